/*
 * Turns a flat list into a forest of nodes in two passes. The first pass makes a node for every
 * item, keyed by its id. The second pass attaches each node to its parent's children or collects
 * it as a root. List order is kept both among roots and among siblings.
 */
package com.telrifen.core.util;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import lombok.Getter;

/**
 * 列表转树
 */
public class TreeNodeUtils {

    private TreeNodeUtils() {
    }

    /**
     * 按 id 与上级 id 组装树；上级不在列表中或上级是自身的节点为根节点
     */
    public static <T> List<Node<T>> formatTreeNode(List<T> list, Function<T, String> id, Function<T, String> name,
                                                   Function<T, String> parentId) {
        // The map keeps insertion order, and a later item with a duplicate id replaces the earlier
        // node.
        Map<String, Node<T>> nodes = new LinkedHashMap<>();
        list.forEach(item -> nodes.put(id.apply(item), new Node<>(id.apply(item), name.apply(item), item)));
        List<Node<T>> roots = new ArrayList<>();
        list.forEach(item -> {
            Node<T> node = nodes.get(id.apply(item));
            // The parent is looked up in the finished map, so a parent may appear after its child
            // in the list.
            Node<T> parent = nodes.get(parentId.apply(item));
            if (parent == null || parent == node) {
                roots.add(node);
            } else {
                parent.children.add(node);
            }
        });
        return roots;
    }

    @Getter
    public static class Node<T> {
        private final String id;
        private final String name;
        private final T data;
        /**
         * The children list is filled only by formatTreeNode, which appends children in list
         * order.
         */
        private final List<Node<T>> children = new ArrayList<>();

        private Node(String id, String name, T data) {
            this.id = id;
            this.name = name;
            this.data = data;
        }
    }
}

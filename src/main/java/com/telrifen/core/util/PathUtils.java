/*
 * Builds slash-separated tree paths by appending a child id to its parent's path.
 */
package com.telrifen.core.util;

/**
 * 树形路径工具，路径以 "/" 分隔
 */
public class PathUtils {

    public static final String SEPARATOR = "/";

    private PathUtils() {
    }

    /**
     * 在上级路径后追加 id；上级路径为空时返回 id
     */
    public static String appendPath(String parentPath, String id) {
        if (parentPath == null || parentPath.isEmpty()) {
            return id;
        }
        // For example, "a/b" and "c" give "a/b/c".
        return parentPath + SEPARATOR + id;
    }
}

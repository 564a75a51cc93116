/*
 * Splits an array into consecutive copied slices and hands each one to a callback in order.
 */
package com.telrifen.core.util;

import java.util.Arrays;
import java.util.function.Consumer;

/**
 * 数组分批处理
 */
public class ListSplitUtils {

    private ListSplitUtils() {
    }

    /**
     * 按每批最多 size 个元素依次回调，空数组不回调
     */
    public static <T> void batchArray(T[] array, int size, Consumer<T[]> consumer) {
        // Five elements with size 2 give slices of 2, 2 and 1.
        for (int from = 0; from < array.length; from += size) {
            consumer.accept(Arrays.copyOfRange(array, from, Math.min(from + size, array.length)));
        }
    }
}

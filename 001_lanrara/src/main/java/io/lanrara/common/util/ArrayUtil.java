package io.lanrara.common.util;

import org.apache.commons.lang3.ArrayUtils;

public final class ArrayUtil {

    private ArrayUtil() {
    }

    /**
     * A new array with the items appended to base; a null base gives a copy of the items.
     */
    @SafeVarargs
    public static <T> T[] addArray(T[] base, T... items) {
        return ArrayUtils.addAll(base, items);
    }
}

// Stand-in for the host app's StringUtils (the host is not part of this project).
package com.yy.mobile.util;

public final class StringUtils {
    private StringUtils() {
    }

    /** The number in s, or 0 when s is null or not a number. */
    public static long safeParseLong(String s) {
        if (s == null) {
            return 0;
        }
        try {
            return Long.parseLong(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}

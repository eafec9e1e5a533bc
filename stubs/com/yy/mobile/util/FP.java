// Stand-in for the host app's FP (the host is not part of this project).
package com.yy.mobile.util;

public final class FP {
    private FP() {
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }
}

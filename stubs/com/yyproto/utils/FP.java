// Stand-in for the host protocol SDK's FP (the host is not part of this project).
package com.yyproto.utils;

import java.util.Collection;

public final class FP {
    private FP() {
    }

    public static boolean empty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean empty(Collection<?> c) {
        return c == null || c.isEmpty();
    }
}

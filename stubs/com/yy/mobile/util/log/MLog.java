// Stand-in for the host app's MLog (the host is not part of this project).
package com.yy.mobile.util.log;

import android.util.Log;

/** The host logger, to the Android log; with args, msg is a String.format pattern. */
public final class MLog {
    private MLog() {
    }

    public static void debug(String tag, String msg, Object... args) {
        Log.d(tag, text(msg, args));
    }

    public static void info(String tag, String msg, Object... args) {
        Log.i(tag, text(msg, args));
    }

    public static void error(String tag, String msg, Object... args) {
        Log.e(tag, text(msg, args));
    }

    /** Debug lines are logged. */
    public static boolean isLogLevelAboveDebug() {
        return true;
    }

    private static String text(String msg, Object[] args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }
}

// Stand-in for the host app's YYTaskExecutor (the host is not part of this project).
package com.yy.mobile.util.taskexecutor;

import android.os.Handler;
import android.os.Looper;

/** Runs tasks on the main thread. */
public final class YYTaskExecutor {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private YYTaskExecutor() {
    }

    public static void postToMainThread(Runnable task, long delayMs) {
        MAIN.postDelayed(task, delayMs);
    }

    public static void removeRunnableFromMainThread(Runnable task) {
        MAIN.removeCallbacks(task);
    }

    /** Drops task if it has not run yet. */
    public static void removeTask(Runnable task) {
        MAIN.removeCallbacks(task);
    }
}

// Stand-in for the host app's YYActivityManager (the host is not part of this project).
package com.yy.mobile.util.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;

/** The host's foreground activity, which the start sets. */
public enum YYActivityManager {
    INSTANCE;

    private WeakReference<Activity> current = new WeakReference<>(null);

    public Activity getCurrentActivity() {
        return current.get();
    }

    public void setCurrentActivity(Activity activity) {
        current = new WeakReference<>(activity);
    }
}

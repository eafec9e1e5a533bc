// Stand-in for the host app's BasicConfig (the host is not part of this project).
package com.yy.mobile.config;

import android.content.Context;

/** Holds the app context, which the start sets. */
public final class BasicConfig {
    private static final BasicConfig INSTANCE = new BasicConfig();

    private Context appContext;

    private BasicConfig() {
    }

    public static BasicConfig getInstance() {
        return INSTANCE;
    }

    public Context getAppContext() {
        return appContext;
    }

    /** Keeps context's application context. */
    public void setAppContext(Context context) {
        appContext = context.getApplicationContext();
    }
}

// Stand-in for the host app's ScreenUtil (the host is not part of this project).
package com.yy.mobile.util;

import android.app.Activity;
import android.content.res.Resources;

/** Screen metrics; until init, those of the system (so it works at class load). */
public final class ScreenUtil {
    private static final ScreenUtil INSTANCE = new ScreenUtil();

    private float density = Resources.getSystem().getDisplayMetrics().density;

    private ScreenUtil() {
    }

    public static ScreenUtil getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        density = activity.getResources().getDisplayMetrics().density;
    }

    public float getDensity() {
        return density;
    }

    public int dip2px(float dp) {
        return (int) (dp * density + 0.5f);
    }

    public static int getStatusBarHeight() {
        Resources res = Resources.getSystem();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}

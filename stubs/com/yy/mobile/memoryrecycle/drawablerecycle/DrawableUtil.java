// Stand-in for the host app's DrawableUtil (the host is not part of this project).
package com.yy.mobile.memoryrecycle.drawablerecycle;

import android.graphics.drawable.Drawable;

import com.yy.mobile.config.BasicConfig;

public final class DrawableUtil {
    private DrawableUtil() {
    }

    /** The drawable resId of the app (the plug-in's resources). */
    public static Drawable getDrawable(int resId) {
        return BasicConfig.getInstance().getAppContext().getDrawable(resId);
    }
}

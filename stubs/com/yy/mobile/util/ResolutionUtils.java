// Stand-in for the host app's ResolutionUtils (the host is not part of this project).
package com.yy.mobile.util;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public final class ResolutionUtils {
    private ResolutionUtils() {
    }

    /** dp in pixels for context's screen (the system's when context is null). */
    public static float convertDpToPixel(float dp, Context context) {
        Resources res = context != null ? context.getResources() : Resources.getSystem();
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, res.getDisplayMetrics());
    }
}

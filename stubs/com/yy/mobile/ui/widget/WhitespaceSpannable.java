// Stand-in for the host app's WhitespaceSpannable (a blank span of a fixed width in px).
package com.yy.mobile.ui.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

public class WhitespaceSpannable extends ReplacementSpan {
    private final float width;

    public WhitespaceSpannable(float width) {
        this.width = width;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        return Math.round(width);
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
    }
}

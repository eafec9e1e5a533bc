/*
 * Draws a filled, anti-aliased circle over the view, centered in its measured bounds, with a
 * radius of half the shorter side. The paint is built once in each constructor and reused by every
 * draw.
 */
package com.yy.mobile.channelpk.ui.pkmvp.ui.seat;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

public class CircleCoverView extends View {
    Paint mPaint;

    public CircleCoverView(Context context) {
        super(context);
        initPaint();
    }

    public CircleCoverView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setColor(Color.parseColor("#4c000000"));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Halves with integer division before the cast, so odd sizes round down: 61 wide by 80
        // high gives r = 30, drawn at center (30, 40).
        float r = getMeasuredHeight() > getMeasuredWidth() ? (float) (getMeasuredWidth() / 2) : (float) (getMeasuredHeight() / 2);

        canvas.drawCircle(getMeasuredWidth() / 2, getMeasuredHeight() / 2, r, mPaint);
    }
}

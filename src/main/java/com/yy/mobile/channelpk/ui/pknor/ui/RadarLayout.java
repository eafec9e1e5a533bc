/*
 * Draws an expanding, fading ring effect from several filled circle views centered in the layout.
 * Each circle scales from 1 to mRadarScale while its alpha falls from 1 to 0, repeating forever.
 * The constructors read optional styled attributes, then build the paint, the shared layout
 * params, the child views and their animators once; start and stop only toggle one AnimatorSet.
 * Each circle's animators are delayed by its index times duration divided by count, so the rings
 * leave the center one after another.
 */
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.RelativeLayout;

import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;

import java.util.ArrayList;

/**
 * 雷达扩散效果
 */
public class RadarLayout extends RelativeLayout {

    private static final String TAG = "SearchLayout";
    private static final int DEFAULT_RADAR_NUMS = 2;
    private static final int DEFAULT_DURATION_TIME = 850;
    private static final float DEFAULT_SCALE = 4f;
    private static final int DEFAULT_RADAR_COLOR = Color.rgb(255,221,0);
    private static final int DEFAULT_STROKE_WIDTH = 0;
    /**
     * Used as pixels when no radarRadius attribute is given, since getDimension returns the
     * default unchanged.
     */
    private static final int DEFAULT_RADIUS = 64;

    /**
     * Tracks start and stop calls; the AnimatorSet's own state is not consulted.
     */
    private boolean animationRunning = false;

    private int mRadarColor = DEFAULT_RADAR_COLOR;
    private float mStrokeWidth = DEFAULT_STROKE_WIDTH;
    private float mRadarRadius = DEFAULT_RADIUS;
    private int mAnimDuration = DEFAULT_DURATION_TIME;
    private int mRadarViewNums = DEFAULT_RADAR_NUMS;
    private int mAnimDelay;
    private float mRadarScale = DEFAULT_SCALE;

    private Paint mPaint = new Paint();
    private LayoutParams mRadarViewParams;
    private AnimatorSet mAnimatorSet = new AnimatorSet();
    private ArrayList<Animator> mAnimatorList = new ArrayList<>();


    public void startRadarAnimation() {
        // The circles are created INVISIBLE, so nothing shows before the first start. They are
        // made visible just before the set begins, and repeated starts are ignored.
        if (!isRadarAnimationRunning()) {
            makeRadarViewsVisible();
            mAnimatorSet.start();
            animationRunning = true;
        }
    }

    public void makeRadarViewsVisible() {
        int count = getChildCount();
        for (int c = 0; c < count; c++) {
            View view = getChildAt(c);
            if (view instanceof RadarItemView) {
                view.setVisibility(VISIBLE);
            }
        }
    }

    public void stopRadarAnimation() {
        if (isRadarAnimationRunning()) {
            mAnimatorSet.end();
            animationRunning = false;
        }
    }

    public boolean isRadarAnimationRunning() {
        return animationRunning;
    }

    public void onReleaseRadarResource() {
        // After this the set is null, so startRadarAnimation must not be called again on this
        // instance.
        if (mAnimatorSet != null) {
            mAnimatorSet.end();
            mAnimatorSet = null;
            animationRunning = false;
        }
    }

    public RadarLayout(Context context) {
        super(context);
        init(context, null);
    }

    public RadarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RadarLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // In the layout editor nothing is built: no paint setup, no circles and no animators.
        if (isInEditMode()) {
            MLog.error(TAG, "is in edit mode..");
            return;
        }
        if (null != attrs) {
            initTypedArray(context, attrs);
        }
        initPaint();
        initRadarViewLayoutParams();
        generateRadarViews();
    }

    private void initTypedArray(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RadarLayout);
        mRadarColor = typedArray.getColor(R.styleable.RadarLayout_radarColor, DEFAULT_RADAR_COLOR);
        mStrokeWidth = typedArray.getDimension(R.styleable.RadarLayout_radarStrokeWidth, DEFAULT_STROKE_WIDTH);
        // Radius in pixels, truncated to a whole number.
        mRadarRadius = (int) typedArray.getDimension(R.styleable.RadarLayout_radarRadius, DEFAULT_RADIUS);
        mAnimDuration = typedArray.getInt(R.styleable.RadarLayout_radarDuration, DEFAULT_DURATION_TIME);
        mRadarViewNums = typedArray.getInt(R.styleable.RadarLayout_radarNums, DEFAULT_RADAR_NUMS);
        mRadarScale = typedArray.getFloat(R.styleable.RadarLayout_radarScale, DEFAULT_SCALE);
        typedArray.recycle();
    }

    private void initPaint() {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // Stroke width is forced to 0 after the attributes are read, so the circles are filled and
        // sized by radius alone.
        mStrokeWidth = 0;
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(mRadarColor);
    }

    private void initRadarViewLayoutParams() {
        // Square child size. With the default radius 64 and stroke 0, each circle view is 128 px
        // wide, centered in the layout.
        int width = (int) ((mRadarRadius + mStrokeWidth) * 2);
        mRadarViewParams = new LayoutParams(width, width);
        mRadarViewParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
    }

    private void calculateAnimDelay() {
        // Integer division, so at least one ring is required. With the defaults, 850 / 2 = 425 ms,
        // so the second ring starts 425 ms after the first.
        mAnimDelay = mAnimDuration / mRadarViewNums;
    }

    private void generateRadarViews() {
        calculateAnimDelay();
        initAnimSet();
        for (int c = 0; c < mRadarViewNums; c++) {
            RadarItemView radarItemView = new RadarItemView(getContext());
            addView(radarItemView, mRadarViewParams);
            addAnimToRadarView(radarItemView, c);
        }
        // All ring animators run in one set, so a single start or end covers every ring.
        mAnimatorSet.playTogether(mAnimatorList);
    }

    private void initAnimSet() {
        mAnimatorSet.setDuration(mAnimDuration);
        mAnimatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
    }

    private void addAnimToRadarView(RadarItemView radarItemView, int index) {
        // At the default scale of 4, a 128 px circle grows to 512 px across while it fades out.
        ObjectAnimator objectAnimatorScaleX = ObjectAnimator.ofFloat(radarItemView, "scaleX", 1f, mRadarScale);
        objectAnimatorScaleX.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorScaleX.setRepeatMode(ObjectAnimator.RESTART);
        // The start delay shifts only the first run; after that each repeat restarts every
        // duration, which keeps the rings evenly staggered.
        objectAnimatorScaleX.setStartDelay(index * mAnimDelay);
        objectAnimatorScaleX.setDuration(mAnimDuration);
        mAnimatorList.add(objectAnimatorScaleX);

        ObjectAnimator objectAnimatorScaleY = ObjectAnimator.ofFloat(radarItemView, "scaleY", 1f, mRadarScale);
        objectAnimatorScaleY.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorScaleY.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorScaleY.setStartDelay(index * mAnimDelay);
        objectAnimatorScaleY.setDuration(mAnimDuration);
        mAnimatorList.add(objectAnimatorScaleY);

        ObjectAnimator objectAnimatorAlpha = ObjectAnimator.ofFloat(radarItemView, "alpha", 1.f, 0f);
        objectAnimatorAlpha.setRepeatMode(ObjectAnimator.RESTART);
        objectAnimatorAlpha.setRepeatCount(ObjectAnimator.INFINITE);
        objectAnimatorAlpha.setInterpolator(new DecelerateInterpolator());
        objectAnimatorAlpha.setDuration(mAnimDuration);
        objectAnimatorAlpha.setStartDelay(index * mAnimDelay);
        mAnimatorList.add(objectAnimatorAlpha);
    }

    private class RadarItemView extends View {

        public RadarItemView(Context context) {
            super(context);
            setVisibility(INVISIBLE);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // The views are square because of mRadarViewParams, so (radius, radius) is the center.
            int radius = Math.min(getWidth(), getHeight()) / 2;
            canvas.drawCircle(radius, radius, radius - mStrokeWidth, mPaint);
        }
    }
}

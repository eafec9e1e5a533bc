/*
 * Horizontal PK bar: two cropped images share the width by layout weight, the left taking the
 * ratio and the right the remainder, with score texts and an optional progress indicator on the
 * boundary. Callers push new values through setPkData, which only stores the ratio and texts, then
 * call updatePkView to show them. The first update after construction or clear, or one with an
 * unchanged ratio, sets the weights directly. Any other update animates from the previous ratio to
 * the new one over DEFAULT_ANIMATION_DURATION milliseconds.
 */
package com.yy.mobile.channelpk.ui.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Space;

import com.yy.mobile.channelpk.utils.CalculateUtils;
import com.yy.mobile.memoryrecycle.views.YYRelativeLayout;
import com.yy.mobile.memoryrecycle.views.YYTextView;
import com.yy.mobile.plugin.pluginunionchannelpk.R;

/**
 * Pk进度条View
 */
public class PkBarView extends LinearLayout {
    private static final String TAG = PkBarView.class.getSimpleName();
    /**
     * An even split, used at start and after clear.
     */
    public static final float DEFAULT_RATIO = 0.5f;
    public static final long DEFAULT_ANIMATION_DURATION = 2100;
    /**
     * True until the first updatePkView, which then snaps instead of animating; clear sets it
     * again.
     */
    private boolean isInit = true;
    /**
     * Left-side share of the bar before and after the latest setPkData; the right side gets 1
     * minus the ratio.
     */
    private float mOldRatio = DEFAULT_RATIO;
    private float mRatio = DEFAULT_RATIO;
    private CropImageView mImgLeft;
    private CropImageView mImgRight;
    private boolean needShowProgress = false;
    private ImageView mPkProgressImg;
    private ValueAnimator mValueAnimator;
    private YYRelativeLayout mRootView;
    private Space mSpaceReady;
    private YYTextView mTvLeftScore;
    private YYTextView mTvRightScore;

    public PkBarView(Context context) {
        this(context, null);
    }

    public PkBarView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PkBarView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    private void initialize(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pk_root_customview_bar, this);
        mRootView = (YYRelativeLayout) findViewById(R.id.rl_pk_bar_root);
        mImgLeft = (CropImageView) findViewById(R.id.img_left_bar);
        mImgRight = (CropImageView) findViewById(R.id.img_right_bar);
        mPkProgressImg = (ImageView) findViewById(R.id.img_pk_progress);
        mSpaceReady = (Space) findViewById(R.id.space_pk_ready);
        mTvLeftScore = (YYTextView) findViewById(R.id.tv_pk_bar_left_score);
        mTvRightScore = (YYTextView) findViewById(R.id.tv_pk_bar_right_score);
    }

    /**
     * The animator and its listeners are created once and reused. The listeners capture the
     * LayoutParams objects read on that first call and mutate them in place on every frame. clear
     * discards the animator, so the next call builds a fresh one.
     */
    private void playAnimation() {
        final LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mImgLeft.getLayoutParams();
        final LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams) mImgRight.getLayoutParams();
        if (mValueAnimator == null) {
            mValueAnimator = new ValueAnimator();
            mValueAnimator.setDuration(DEFAULT_ANIMATION_DURATION);
            mValueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (needShowProgress) {
                        if (mPkProgressImg.getVisibility() != View.VISIBLE) {
                            mPkProgressImg.setVisibility(View.VISIBLE);
                        }
                    }
                    float progress = (Float) animation.getAnimatedValue();
                    paramsLeft.weight = progress;
                    paramsRight.weight = 1 - progress;
                    mImgLeft.setLayoutParams(paramsLeft);
                    mImgRight.setLayoutParams(paramsRight);
                    // Centres the indicator on the boundary: with root padding 10, a left image
                    // right edge of 150 and an indicator width of 40, x is 10 + 150 - 20 = 140.
                    float tx = mRootView.getPaddingLeft() + mImgLeft.getRight() - mPkProgressImg.getWidth() * 0.5f;
                    mPkProgressImg.setX(tx);
                }
            });
            mValueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    // The indicator is only visible while an animation runs.
                    mPkProgressImg.setVisibility(View.INVISIBLE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
        // A new target during a running animation first jumps it to its end value. For example,
        // while animating 0.5 to 0.6, new data of 0.7 ends at 0.6 and then animates 0.6 to 0.7,
        // because setPkData moved 0.6 into mOldRatio.
        if (mValueAnimator.isStarted() && mValueAnimator.isRunning()) {
            mValueAnimator.end();
        }
        mValueAnimator.setFloatValues(mOldRatio, mRatio);
        mValueAnimator.start();
    }


    public void setLeftBitmap(Bitmap leftBitmap) {
        mImgLeft.setImageBitmap(leftBitmap);
    }

    public void setRightBitmap(Bitmap rightBitmap) {
        mImgRight.setImageBitmap(rightBitmap);
    }

    /**
     * 设置PK双方数值
     *
     * @param leftNum  左边数值
     * @param rightNum 右边数值
     */
    public void setPkData(float leftNum, float rightNum, String leftScoreText, String rightScoreText) {
        // Only stores values; nothing moves until updatePkView. Calling this twice before an
        // update makes the animation start from the first call's ratio, not from what is on
        // screen.
        mOldRatio = mRatio;
        mRatio = CalculateUtils.getPkRatio(leftNum, rightNum);
        mTvLeftScore.setText(leftScoreText);
        mTvRightScore.setText(rightScoreText);
    }

    /**
     * 直接设置分数text
     */
    public void setPkText(String leftScoreText, String rightScoreText){
        mTvLeftScore.setText(leftScoreText);
        mTvRightScore.setText(rightScoreText);
    }

    /**
     * 更新PK进度
     */
    public void updatePkView() {
        // Example: the first call with a ratio of 0.7 sets weights 0.7 and 0.3 at once, without
        // showing the indicator.
        if (isInit || mOldRatio == mRatio) {
            mOldRatio = mRatio;
            mPkProgressImg.setVisibility(View.INVISIBLE);
            final LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mImgLeft.getLayoutParams();
            final LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams) mImgRight.getLayoutParams();
            paramsLeft.weight = mRatio;
            paramsRight.weight = 1 - mRatio;
            mImgLeft.setLayoutParams(paramsLeft);
            mImgRight.setLayoutParams(paramsRight);
            isInit = false;
        } else {
            playAnimation();
        }
    }

    public float getRatio() {
        return mRatio;
    }

    public float getOldRatio() {
        return mOldRatio;
    }

    public ImageView getProgressImageView() {
        return mPkProgressImg;
    }

    public YYRelativeLayout getBarRootView() {
        return mRootView;
    }

    public void hideReadySpace() {
        mSpaceReady.setVisibility(View.GONE);
    }

    public void showReadySpace() {
        mSpaceReady.setVisibility(View.VISIBLE);
    }

    /**
     * 是否需要显示进度图标
     */
    public void setNeedShowProgress(boolean needShowProgress) {
        this.needShowProgress = needShowProgress;
        // Turning this off also removes the indicator image, so a caller turning it back on must
        // set a drawable again, for instance through getProgressImageView.
        if (!needShowProgress) {
            mPkProgressImg.setImageDrawable(null);
            mPkProgressImg.setVisibility(View.INVISIBLE);
        }
    }


    public void clear() {
        // Listeners are removed before cancel so no callback runs on the discarded animator.
        if (mValueAnimator != null) {
            mValueAnimator.removeAllUpdateListeners();
            mValueAnimator.removeAllListeners();
            mValueAnimator.cancel();
            mValueAnimator = null;
        }
        mOldRatio = DEFAULT_RATIO;
        mRatio = DEFAULT_RATIO;
        // Weights go back to an even split and isInit is set, so the next updatePkView snaps
        // rather than animates.
        final LinearLayout.LayoutParams paramsLeft = (LinearLayout.LayoutParams) mImgLeft.getLayoutParams();
        final LinearLayout.LayoutParams paramsRight = (LinearLayout.LayoutParams) mImgRight.getLayoutParams();
        paramsLeft.weight = DEFAULT_RATIO;
        paramsRight.weight = DEFAULT_RATIO;
        isInit = true;
        needShowProgress = false;
        mPkProgressImg.setImageDrawable(null);
        mPkProgressImg.setVisibility(View.INVISIBLE);
        mImgLeft.setImageBitmap(null);
        mImgRight.setImageBitmap(null);
    }



}

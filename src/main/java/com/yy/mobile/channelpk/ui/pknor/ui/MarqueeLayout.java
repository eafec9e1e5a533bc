/*
 * Shows a single line of text inside a frame and, when the text is wider than the frame, scrolls
 * it left once with a linear TranslateAnimation. setText applies the text and immediately calls
 * startMarquee. startMarquee first cancels any earlier scroll, then measures the text against the
 * frame's measured width, or against the width from setMarqueWidth before layout. It then either
 * builds a new animation or lays the text out statically. In overflowing text the first "[space]"
 * placeholder becomes a fixed-width gap, and the OffsetType decides whether the text starts at x 0
 * or at a 33dp offset.
 */
package com.yy.mobile.channelpk.ui.pknor.ui;

import android.content.Context;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.ui.widget.WhitespaceSpannable;
import com.yy.mobile.util.ResolutionUtils;
import com.yy.mobile.util.log.MLog;

public class MarqueeLayout extends FrameLayout {

    private static final String TAG = "PkMarqueeLayout";
    public static final String SPACE_PLACEHOLDER = "[space]";
    /**
     * In dp; startMarquee converts it to pixels for the gap span and the scroll distance.
     */
    public static final float SPACE_WIDTH = 60;//默认的间隙为60dp

    private Context mContext;
    private TextView mTextView;
    private int mMarqueWidth = 0;
    /**
     * Scroll time in milliseconds; this fixed value is the only one used.
     */
    private long mDuration = 3000;
    private int mScrollWidth = 0;
    private TranslateAnimation translateAnimation;
    /**
     * Offset of 33dp. It is the left margin for short text and the animation's start x when the
     * type is Need.
     */
    private int moveStartX = (int) ResolutionUtils.convertDpToPixel(33, BasicConfig.getInstance().getAppContext());

    public enum OffsetType {
        Need,
        Cancle
    }

    /**
     * Cancle starts the text at x 0 and Need starts it at moveStartX. Set the type before setText,
     * since startMarquee reads it at that point.
     */
    private OffsetType type = OffsetType.Cancle;

    public void setType(OffsetType type) {
        this.type = type;
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        mTextView = new TextView(mContext);
        mTextView.setSingleLine(true);
        ViewGroup.LayoutParams mTextViewParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(mTextView, mTextViewParams);
    }

    /**
     * Negative widths are ignored. The value only matters while getMeasuredWidth() is still 0, for
     * example before the first layout pass.
     */
    public void setMarqueWidth(int width) {
        if (width < 0)
            return;
        mMarqueWidth = width;
    }


    private void startMarquee() {
        // Clears the previous animation first, so a new TranslateAnimation is built on every call
        // whose text overflows.
        reserverAnimation();
        if (mTextView != null) {
            float len = 0.0f;
            TextPaint paint = mTextView.getPaint();
            CharSequence content = mTextView.getText();
            len = android.text.Layout.getDesiredWidth(content, paint);
            int marqueWidth = 0;
            if (getMeasuredWidth() > 0) {
                mMarqueWidth = getMeasuredWidth();
            }
            marqueWidth = mMarqueWidth;


            if (MLog.isLogLevelAboveDebug()) {
                MLog.debug(TAG,
                        " len = "
                                + len
                                + " ; mMarqueWidth "
                                + marqueWidth
                );
            }
            if (len > marqueWidth) {
                SpannableStringBuilder spannable = new SpannableStringBuilder(content);
                String tempString = spannable.toString();
                int idx = tempString.indexOf(SPACE_PLACEHOLDER);
                float spaceWidth = ResolutionUtils.convertDpToPixel(SPACE_WIDTH, getContext());
                // The span is applied only when the placeholder exists and some text follows it. A
                // placeholder at the very end stays as literal text.
                if (idx >= 0 && (idx + SPACE_PLACEHOLDER.length()) < spannable.length()) {
                    spannable.setSpan(new WhitespaceSpannable(spaceWidth), idx, idx + SPACE_PLACEHOLDER.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                mTextView.setText(spannable);

                // Measured again because the gap span changes the width. The text view is sized to
                // this full width so the text is not clipped at the frame edge before it scrolls.
                float desiredWidth = Layout.getDesiredWidth(spannable, paint);
                FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams((int) desiredWidth,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                lpText.leftMargin = 0;
                mTextView.setLayoutParams(lpText);
                // Example: len 300, width 200 at density 1 gives a distance of -(100) - 60 = -160 px.
                mScrollWidth = (int) (-(len - marqueWidth)) - (int) spaceWidth;

                if (translateAnimation == null) {
                    if (type == OffsetType.Cancle) {
                        translateAnimation = new TranslateAnimation(
                                0.0f, mScrollWidth, 0.0f, 0.0f);   //平移动画
                    } else {
                        translateAnimation = new TranslateAnimation(
                                moveStartX, mScrollWidth, 0.0f, 0.0f);   //平移动画
                    }

                    translateAnimation.setFillAfter(false);  //动画结束后恢复原位
                    translateAnimation.setDuration(mDuration);   //动画持续时间
                    translateAnimation.setInterpolator(new LinearInterpolator());  //线性
                }
                // The scroll runs once. Because fillAfter is false, the text jumps back to its
                // start position when the animation ends.
                mTextView.startAnimation(translateAnimation);  //开始动画
            } else {
                // Text that fits gets no animation and sits at the left, offset by moveStartX only
                // when the type is Need.
                FrameLayout.LayoutParams lpText = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT,
                        android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
                if (type == OffsetType.Need) {
                    lpText.leftMargin = moveStartX;
                } else if (type == OffsetType.Cancle) {
                    lpText.leftMargin = 0;
                }
                mTextView.setLayoutParams(lpText);
            }
        }
    }

    public void reserverAnimation() {
        if (translateAnimation != null) {
            translateAnimation.cancel();
            translateAnimation = null;
        }
        if (mTextView != null) {
            mTextView.setTranslationX(0);
        }
    }

    public void setText(Spannable info) {
        if (mTextView != null) {
            if (info != null) {
                // A null span keeps the current text and size but still reruns the measurement in
                // startMarquee.
                mTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                mTextView.setText(info);
            }
            startMarquee();
        }
    }


}

/*
 * Shows a rank badge made of a division image and, for some phases, a number image. Each public
 * setter stores division and phase, then asks an M_Two flag whether to use the revenge drawable or
 * the rank drawable for that division. It passes the chosen resource id to createRankLevelView,
 * which sets visibility and fills the two ImageViews. The three setters differ only in which M_Two
 * flag they check.
 */
package com.yy.mobile.channelpk.ui.pkrank.ui;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.ui.pkrank.utils.RankLevelUtils;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;

public class RankLevelView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private View rootView;
    private ImageView ivRankLevelNum;
    private ImageView ivRankLevel;

    private int division, phase;

    public RankLevelView(Context context) {
        this(context, null);
    }

    public RankLevelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here. The layout must be inflated before initView runs, because
     * initView looks up its children inside rootView.
     */
    public RankLevelView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.mContext = context;
        mLayoutInflater = LayoutInflater.from(context);
        initRootView();

        initView();
    }


    /**
     * rootView 初始化
     */
    private void initRootView() {
        // The layout is inflated without a parent and then attached with addView, so the layout
        // params on the XML root are not applied.
        rootView = mLayoutInflater.inflate(R.layout.view_pk_rank_level, null);
        addView(rootView);
    }

    /**
     * 组件初始化
     */
    private void initView() {
        ivRankLevelNum = (ImageView) rootView.findViewById(R.id.iv_rank_level_num);
        ivRankLevel = (ImageView) rootView.findViewById(R.id.iv_rank_level);
    }

    /**
     * This reads the division and phase fields rather than parameters, so callers must store them
     * first. The resource id is applied as a background, not as an image.
     */
    private void createRankLevelView(int rankLevelDrawable) {


        // If either division or phase is -1, the whole badge is hidden. INVISIBLE keeps the view's
        // space in the layout.
        if (division != -1 && phase != -1) {

            rootView.setVisibility(VISIBLE);

            // 设置段位

            ivRankLevel.setBackgroundResource(rankLevelDrawable);


            // 设置段位等级数字
            if (phase >= 1 && phase <= 4) {
                // Only phases 1 to 4 get a number image. For example, phase 3 shows
                // getRankLevelNumberResId(3), while phase 0 or 5 leaves the slot invisible but
                // still sized.
                ivRankLevelNum.setVisibility(View.VISIBLE);
                ivRankLevelNum.setImageDrawable(DrawableUtil.getDrawable(RankLevelUtils.getRankLevelNumberResId(phase)));
            } else {
                ivRankLevelNum.setVisibility(View.INVISIBLE);
            }
        } else {
            rootView.setVisibility(INVISIBLE);
        }
    }


    /**
     * The fields are assigned before the branch because createRankLevelView reads them rather than
     * taking them as arguments.
     */
    public void setRankLevelData(int division, int phase) {
        this.division = division;
        this.phase = phase;
        if (M_Two.isRevengeForDialog()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }

    /**
     * Same as setRankLevelData, but the left-side M_Two flag picks the revenge or rank drawable.
     */
    public void setRevengeOrRankLevelDataForLeftSize(int division, int phase) {
        this.division = division;
        this.phase = phase;

        if (M_Two.isRevengeForPkBarInLeftSize()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }

    /**
     * Mirror of the left-side setter, using the right-side M_Two flag.
     */
    public void setRevengeOrRankLevelDataForRightSize(int division, int phase) {
        this.division = division;
        this.phase = phase;

        if (M_Two.isRevengeForPkBarInRightSize()) {
            createRankLevelView(RankLevelUtils.getRevengeLevelResId(division));
        } else {
            createRankLevelView(RankLevelUtils.getRankLevelResId(division));
        }
    }
}

/*
 * Draws a rank badge on a background and, in the star mode, a row of star images under it.
 * setRankLevelData stores division, phase and star count, then picks a drawing path from M_One and
 * M_Two flags. setRevengeLevelData stores the same values and always takes the revenge path. Each
 * path resolves a background resource id from the division through RankLevelUtils and passes it to
 * createRankLevelView, which handles visibility, the background and the phase number. Only the
 * star path also rebuilds lyStar, and every path reads the stored fields, so they must be set
 * first.
 */
package com.yy.mobile.channelpk.ui.pkrank.ui;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.ui.pkrank.utils.RankLevelUtils;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.pluginunionchannelpk.R;

/**
 * 带有背景的 rank level
 */
public class RankLevelWithBgView extends LinearLayout {

    private Context mContext;
    private LayoutInflater mLayoutInflater;

    private View rootView;
    private ImageView ivRankLevelNum;
    private RelativeLayout lyRankLevel;
    private LinearLayout lyStar;


    /**
     * starNum is read only by createRankLevelStarView.
     */
    private int division, phase, starNum;

    public RankLevelWithBgView(Context context) {
        this(context, null);
    }

    public RankLevelWithBgView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RankLevelWithBgView(Context context, @Nullable AttributeSet attrs, int defStyle) {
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
        rootView = mLayoutInflater.inflate(R.layout.view_pk_rank_level_with_bg, null);
        addView(rootView);
    }

    /**
     * 组件初始化
     */
    private void initView() {
        lyRankLevel = (RelativeLayout) rootView.findViewById(R.id.ly_rank_level);
        ivRankLevelNum = (ImageView) rootView.findViewById(R.id.iv_rank_level_num);
        lyStar = (LinearLayout) rootView.findViewById(R.id.ly_star);
    }

    private void createRankLevelViewWithStar() {
        // This is the only path that rebuilds lyStar. The other paths leave any stars from an
        // earlier star-path call in place.
        createRankLevelView(RankLevelUtils.getRankLevelWithBgResIdV1(division));
        createRankLevelStarView();
    }

    private void createRankLevelViewWithGroth() {
        createRankLevelView(RankLevelUtils.getRankLevelWithBgResIdV2(division));
    }

    private void createRankLevelViewWithRevenge() {
        createRankLevelView(RankLevelUtils.getRevengeLevelWithBgResId(division));
    }

    /**
     * Unlike RankLevelView, only division -1 hides the badge. A phase of -1 just hides the number
     * image.
     */
    private void createRankLevelView(int rankLevelDrawable) {

        if (division == -1) {

            rootView.setVisibility(INVISIBLE);

            return;
        }

        rootView.setVisibility(VISIBLE);

        // 设置段位
        lyRankLevel.setBackgroundResource(rankLevelDrawable);

        // 设置段位等级数字
        if (phase >= 1 && phase <= 4) {
            // The phase number appears only for phases 1 to 4. For example, phase 2 shows
            // getRankLevelNumberResId(2), and any other phase leaves the slot invisible.
            ivRankLevelNum.setVisibility(VISIBLE);
            ivRankLevelNum.setImageDrawable(DrawableUtil.getDrawable(RankLevelUtils.getRankLevelNumberResId(phase)));
        } else {
            ivRankLevelNum.setVisibility(INVISIBLE);
        }
    }


    private void createRankLevelStarView() {
        // The row is cleared before the early returns, so an empty case leaves no stale stars
        // behind.
        lyStar.removeAllViews();

        int tempBackGrunp = 0;

        // Divisions 0 and -1 show no stars at all.
        if (division == 0 || division == -1) {
            return;
        }

        // Division 5 shows one rank_level_star_0 followed by a count. For example, starNum 12
        // renders "x12". The padding is in pixels and the text size of 10 is in sp.
        if (division == 5) {

            ImageView imageView = new ImageView(mContext);
            imageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.rank_level_star_0));
            imageView.setPadding(4, 0, 0, 0);
            lyStar.addView(imageView);

            TextView textView = new TextView(mContext);
            textView.setText("x" + starNum);
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);

            lyStar.addView(textView);

            return;
        }

        // Divisions 1 to 4 each map to their own star drawable. Any other value leaves
        // tempBackGrunp at 0.
        switch (division) {
            case 1:
                tempBackGrunp = R.drawable.rank_level_star_1;
                break;
            case 2:
                tempBackGrunp = R.drawable.rank_level_star_2;
                break;
            case 3:
                tempBackGrunp = R.drawable.rank_level_star_3;
                break;
            case 4:
                tempBackGrunp = R.drawable.rank_level_star_4;
                break;
        }

        // A division outside 0 to 5 reaches here with no drawable and adds nothing.
        if (tempBackGrunp == 0) {
            return;
        }

        // There are always four slots. Slot i gets rank_level_star_0 when starNum is at least i+1,
        // otherwise the division's drawable. For example, division 2 with starNum 3 gives three
        // star_0 images and one rank_level_star_2. A starNum of 4 or more fills all four slots
        // with star_0, and 0 or less fills them all with the division's drawable.
        for (int i = 0; i < 4; i++) {
            if (starNum >= i + 1) {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.rank_level_star_0));
                imageView.setPadding(4, 0, 0, 0);
                lyStar.addView(imageView);
            } else {
                ImageView imageView = new ImageView(mContext);
                imageView.setImageDrawable(DrawableUtil.getDrawable(tempBackGrunp));
                imageView.setPadding(4, 0, 0, 0);
                lyStar.addView(imageView);
            }
        }
    }


    /**
     * M_One is checked first, so it wins if both flags are true. If neither is true, the fields
     * are updated but nothing is redrawn.
     */
    public void setRankLevelData(int division, int phase, int starNum) {
        this.division = division;
        this.phase = phase;
        this.starNum = starNum;

        if (M_One.isRankForDialog()) {
            createRankLevelViewWithStar();
        } else if (M_Two.isRankForDialog()) {
            createRankLevelViewWithGroth();
        }

    }

    /**
     * This always uses the revenge background, whatever the flags say, and leaves the star row as
     * it was.
     */
    public void setRevengeLevelData(int division, int phase, int starNum) {
        this.division = division;
        this.phase = phase;
        this.starNum = starNum;
        createRankLevelViewWithRevenge();
    }

}

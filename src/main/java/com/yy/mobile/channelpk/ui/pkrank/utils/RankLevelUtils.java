/*
 * Maps integer rank tiers (division) and sub-levels (phase) to display labels and Android drawable
 * resource ids for a rank badge. Each method is a standalone switch with a default value, so
 * callers get a usable result for any int input rather than an exception. Most division methods
 * first clamp values above 6 down to 6, so large tiers reuse the top tier's asset. Negatives are
 * not clamped and fall through to the method's default. Several artwork sets exist side by side
 * (plain, with background in two styles, and revenge variants), and callers pick the one that
 * matches the view they render.
 */
package com.yy.mobile.channelpk.ui.pkrank.utils;

import com.yy.mobile.plugin.pluginunionchannelpk.R;

public class RankLevelUtils {
    /**
     * Returns a fixed label for divisions 1 to 6. For example, division 9 clamps to 6 and returns
     * the sixth label, while 0 and any negative value reach the shared default label.
     */
    public static String getRankLevelText(int division) {
        int divi = division > 6 ? 6 : division;
        String text = "";
        switch (divi) {
            case 1:
                text = "倔强青铜";
                break;
            case 2:
                text = "进击白银";
                break;
            case 3:
                text = "荣耀黄金";
                break;
            case 4:
                text = "永恒钻石";
                break;
            case 5:
                text = "最强王者";
                break;
            case 6:
                text = "荣耀王者";
                break;
            case 0:
            default:
                text = "暂无段位";
                break;
        }
        return text;
    }

    /**
     * Unlike the division methods this does not clamp. Only phases 1 to 4 have their own drawable,
     * and every other value, such as 0 or 5, keeps the initial rank_level_num_1.
     */
    public static int getRankLevelNumberResId(int phase) {
        int resId = R.drawable.rank_level_num_1;
        switch (phase) {
            case 1:
                resId = R.drawable.rank_level_num_1;
                break;
            case 2:
                resId = R.drawable.rank_level_num_2;
                break;
            case 3:
                resId = R.drawable.rank_level_num_3;
                break;
            case 4:
                resId = R.drawable.rank_level_num_4;
                break;
        }
        return resId;
    }


    /**
     * First background style: divisions 0 to 5 have a case, and any other value of divi, including
     * negatives, keeps the rank_level_with_bg_0 default.
     */
    public static int getRankLevelWithBgResIdV1(int division) {
        int divi = division > 6 ? 6 : division;
        int resId = R.drawable.rank_level_with_bg_0;
        switch (divi) {
            case 0:
                resId = R.drawable.rank_level_with_bg_0;
                break;
            case 1:
                resId = R.drawable.rank_level_with_bg_1;
                break;
            case 2:
                resId = R.drawable.rank_level_with_bg_2;
                break;
            case 3:
                resId = R.drawable.rank_level_with_bg_3;
                break;
            case 4:
                resId = R.drawable.rank_level_with_bg_4;
                break;
            case 5:
                resId = R.drawable.rank_level_with_bg_5;
                break;
        }
        return resId;
    }

    /**
     * Second background style: divisions 1 to 6 use the bg2 set, while 0, negatives and other
     * unmatched values share rank_level_with_bg_0 with the first style.
     */
    public static int getRankLevelWithBgResIdV2(int division) {
        int divi = division > 6 ? 6 : division;
        int resId = R.drawable.rank_level_with_bg_0;
        switch (divi) {
            case 0:
                resId = R.drawable.rank_level_with_bg_0;
                break;
            case 1:
                resId = R.drawable.rank_level_with_bg2_1;
                break;
            case 2:
                resId = R.drawable.rank_level_with_bg2_2;
                break;
            case 3:
                resId = R.drawable.rank_level_with_bg2_3;
                break;
            case 4:
                resId = R.drawable.rank_level_with_bg2_4;
                break;
            case 5:
                resId = R.drawable.rank_level_with_bg2_5;
                break;
            case 6:
                resId = R.drawable.rank_level_with_bg2_6;
                break;
        }
        return resId;
    }

    /**
     * Plain badge without background. Because of the clamp, division 10 returns rank_level_6, and
     * a negative division returns rank_level_0.
     */
    public static int getRankLevelResId(int division) {
        int divi = division > 6 ? 6 : division;
        int resId = R.drawable.rank_level_0;
        switch (divi) {
            case 0:
                resId = R.drawable.rank_level_0;
                break;
            case 1:
                resId = R.drawable.rank_level_1;
                break;
            case 2:
                resId = R.drawable.rank_level_2;
                break;
            case 3:
                resId = R.drawable.rank_level_3;
                break;
            case 4:
                resId = R.drawable.rank_level_4;
                break;
            case 5:
                resId = R.drawable.rank_level_5;
                break;
            case 6:
                resId = R.drawable.rank_level_6;
                break;
        }
        return resId;
    }

    /**
     * Revenge artwork exists only for 1 to 6; division 0 and negatives reuse the ordinary
     * rank_level_0 drawable.
     */
    public static int getRevengeLevelResId(int division) {
        int divi = division > 6 ? 6 : division;
        int resId = R.drawable.rank_level_0;
        switch (divi) {
            case 0:
                resId = R.drawable.rank_level_0;
                break;
            case 1:
                resId = R.drawable.revenge_level_1;
                break;
            case 2:
                resId = R.drawable.revenge_level_2;
                break;
            case 3:
                resId = R.drawable.revenge_level_3;
                break;
            case 4:
                resId = R.drawable.revenge_level_4;
                break;
            case 5:
                resId = R.drawable.revenge_level_5;
                break;
            case 6:
                resId = R.drawable.revenge_level_6;
                break;
        }
        return resId;
    }


    /**
     * Revenge badge with background for 1 to 6; 0 and negatives reuse the first style's
     * rank_level_with_bg_0.
     */
    public static int getRevengeLevelWithBgResId(int division) {
        int divi = division > 6 ? 6 : division;
        int resId = R.drawable.rank_level_with_bg_0;
        switch (divi) {
            case 0:
                resId = R.drawable.rank_level_with_bg_0;
                break;
            case 1:
                resId = R.drawable.rank_level_with_revenge_bg_1;
                break;
            case 2:
                resId = R.drawable.rank_level_with_revenge_bg_2;
                break;
            case 3:
                resId = R.drawable.rank_level_with_revenge_bg_3;
                break;
            case 4:
                resId = R.drawable.rank_level_with_revenge_bg_4;
                break;
            case 5:
                resId = R.drawable.rank_level_with_revenge_bg_5;
                break;
            case 6:
                resId = R.drawable.rank_level_with_revenge_bg_6;
                break;
        }
        return resId;
    }
}

package com.yy.mobile.channelpk.coremodule;

import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;

/**
 * Mode flags of the second group: revenge, rank version 2.
 * Cheap reads of the core's PK info, without side effects.
 */
public class M_Two {

    /** The current PK is a revenge match (avgMod 1 our revenge, 2 our guard). */
    public static boolean isRevenge() {
        ChannelPkNotifyInfo info = M_One.info();
        // Other avgMod values, 0 included, are not revenge.
        return info != null && (info.avgMod == 1 || info.avgMod == 2);
    }

    /** The next match is a revenge match: one side accepted the revenge challenge (challengeNotify 3 or 4). */
    public static boolean isNextMatchRevenge() {
        ChannelPkNotifyInfo info = M_One.info();
        // Other challengeNotify values leave the next match as a plain one.
        return info != null && (info.challengeNotify == 3 || info.challengeNotify == 4);
    }

    /** Rank version 2 on the PK bar. */
    public static boolean isRankForPkBar() {
        ChannelPkNotifyInfo info = M_One.info();
        // rankVersion 1 and 2 exclude each other, so at most one of M_One and M_Two says rank.
        return info != null && info.rankVersion == 2;
    }

    /** Rank version 2 in the dialogs. */
    public static boolean isRankForDialog() {
        // Dialogs and the PK bar follow the same rankVersion.
        return isRankForPkBar();
    }

    /** The revenge medal (own side) in the dialogs. */
    public static boolean isRevengeForDialog() {
        ChannelPkNotifyInfo info = M_One.info();
        // Only lSpecialStyle 1 shows the medal; rSpecialStyle does not matter here.
        return info != null && info.lSpecialStyle == 1;
    }

    /** The revenge medal on the left (own) side of the PK bar. */
    public static boolean isRevengeForPkBarInLeftSize() {
        // The left side of the bar is our own side, so it reads lSpecialStyle as the dialogs do.
        return isRevengeForDialog();
    }

    /** The revenge medal on the right side of the PK bar. */
    public static boolean isRevengeForPkBarInRightSize() {
        ChannelPkNotifyInfo info = M_One.info();
        // The right side reads rSpecialStyle.
        return info != null && info.rSpecialStyle == 1;
    }
}

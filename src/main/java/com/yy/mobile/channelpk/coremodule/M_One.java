package com.yy.mobile.channelpk.coremodule;

import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yymobile.core.ICoreManagerBase;

/**
 * Mode flags of the first group: new live room, MVP, rank version 1.
 * Cheap reads of newModel and of the core's PK info, without side effects.
 */
public class M_One {
    /** The live room type the host gives with PK_VIEW_LIVE (extra PK_MODULE_TYPE): 1 = new live room. */
    public static int newModel = 0;

    /** New live room. */
    public static boolean isNew() {
        // Only 1 counts as new; 0 or any other value is the old room.
        return newModel == 1;
    }

    /** MVP mode, as the server's PK notify says. */
    public static boolean isMvp() {
        ChannelPkNotifyInfo info = info();
        // With no core or no info, every flag here is false.
        return info != null && info.mvpMode == 1;
    }

    /** Rank version 1 on the PK bar. */
    public static boolean isRankForPkBar() {
        ChannelPkNotifyInfo info = info();
        return info != null && info.rankVersion == 1;
    }

    /** Rank version 1 in the dialogs. */
    public static boolean isRankForDialog() {
        // Dialogs and the PK bar follow the same rankVersion.
        return isRankForPkBar();
    }

    static ChannelPkNotifyInfo info() {
        IChannelPKCore core = ICoreManagerBase.getCore(IChannelPKCore.class);
        // null when no core is registered, e.g. before the plug-in loaded.
        return core == null ? null : core.getChannelPkInfo();
    }
}

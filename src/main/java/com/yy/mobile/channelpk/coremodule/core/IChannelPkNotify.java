package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;

import java.util.List;
import java.util.Map;

/**
 * Callbacks of the PK core, called on the main thread. Register with IChannelPKCore.setChannelPkNotify.
 */
public interface IChannelPkNotify {
    /** The PK info changed: read IChannelPKCore.getChannelPkInfo(). */
    void onChannelPKNotify();

    /** The friend list arrived: IChannelPKCore.getInviteFriendList(). */
    void onChannelPKFriendRsp();

    void onChannelPKSearchFriendRsp(boolean isHasFriend);

    void onChannelPKAttentionRsp();

    void onQuitmatchFail();

    /**
     * Matching failed; the dialog presenter closes the match view and goes back to the initial
     * state.
     */
    void onMatchError();

    void onChannelPKFriendError();

    /** Answer of reqCrossPKstopPk: mType 0 pre-query, 1 stop; result 0 ok, 1..5 refused. */
    void onPCrossPKstopPkRsp(int mType, int result, int mLefttimes, long forbidsec, Map<String, String> extendInfo);

    void onPCrossPKstopPkRspError();

    /**
     * result 0 means the switch was applied; otherwise errDesc, when not empty, is the text shown
     * to the user.
     */
    void onPCrossPKFriPKSwitchRsp(int mType, int result, String errDesc, Map<String, String> extendInfo);

    void onPCrossPKFriPKSwitchRspError();

    /**
     * friendPKSwitch 0 means friend invitations are refused.
     */
    void onPCrossPKGetFriendConfigRsp(int friendCount, int friendPKSwitch, int desc, Map<String, String> extendInfo);

    void onPCrossPKGetFriendConfigRspError();

    /** wholeTime: the choice countdown in seconds. */
    void onPkMvpPunishToolsNotify(List<PkMvpToolItem> mItemList, int wholeTime);

    void onPkMvpPunishRsp(int result);
}

package com.yy.mobile.channelpk.coremodule.core;

import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.InviteFriendInfo;

import java.util.List;

/**
 * The channel PK core: requests to the PK server, and the PK state it answers with.
 * Answers come back through IChannelPkNotify (main thread).
 */
public interface IChannelPKCore {
    /** The shared, live PK info; never null. */
    ChannelPkNotifyInfo getChannelPkInfo();

    /**
     * Puts every field of the shared PK info back to its default.
     */
    void resetData();

    /** Adds a listener (several at once). */
    void setChannelPkNotify(IChannelPkNotify notify);

    /**
     * Each listener that was added must be removed here, or the core keeps calling it.
     */
    void removeChannelPkNotify(IChannelPkNotify notify);

    void reqChannelPKGo();

    void reqChannelPKGoSimpleVer();

    void reqChannelPKLoad();

    void reqChannelPKQuit();

    /**
     * Chosen over reqChannelPKQuit when the PK info or the controller is in the simple version.
     */
    void reqChannelPKQuitSimpleVer();

    void reqChannelPKAccept(long inviterUid);

    /** type 0: ask (left times, forbid seconds), 1: stop. */
    void reqCrossPKstopPk(int type);

    void reqPkMvpSeatInfo(long topSid, long subSid);

    void reqPkMvpPunishType(int type);

    void reqPkRevengeInvite(long ruid);

    /** op 1 accept, 2 refuse. */
    void reqPkRevengeConfirmInvite(long ruid, int op);

    void reqPCrossPKGetFriendConfig();

    void reqChannelPKFriend();

    /**
     * Read it after onChannelPKFriendRsp; callers allow a null list.
     */
    List<InviteFriendInfo> getInviteFriendList();

    void reqChannelPKInvite(long uid);

    void reqChannelPKRefuse(long inviterUid);

    /** open 1: accept friend invitations, 0: refuse them. */
    void reqPCrossPKFriPKSwitch(int open);
}

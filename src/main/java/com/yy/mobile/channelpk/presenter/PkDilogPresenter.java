/*
 * Registers itself with the core when constructed, so every core notify reaches it and its view
 * until clear() unregisters it. Requests go straight to the core, and the notify methods read the
 * core's shared PK info or friend list to pick a view call. The friend list is copied locally for
 * position-based selection. The invitation switch keeps a requested and a confirmed value so a
 * failed change can be rolled back on the view.
 */
package com.yy.mobile.channelpk.presenter;

import android.text.TextUtils;

import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.PKState;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.core.IChannelPkNotify;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.InviteFriendInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.channelpk.ui.IPkDialogView;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Drives the PK dialogs (entrance, matching, friend invitation, punishment tools) from the core's
 * notifies, and sends the dialogs' requests to the core.
 */
public class PkDilogPresenter implements IChannelPkNotify {
    private static final String TAG = PKConstants.LOGPREFIX.DIALOG + "PkDilogPresenter";

    private IPkDialogView mView;
    /**
     * Local copy of the core's friend list, replaced on each friend answer; positions given to
     * setCurrntInfo index into it.
     */
    private final List<InviteFriendInfo> mInviteList = new ArrayList<>();
    /**
     * The friend chosen by setCurrntInfo; reqInvite does nothing while it is null.
     */
    private InviteFriendInfo mCurrentInfo;
    /** the switch as the server last confirmed it: true = friend invitations refused */
    private boolean mSwitchClose;
    /**
     * Value sent with the last reqFriPKSwitch; it becomes mSwitchClose only when the server
     * answers result 0.
     */
    private boolean mReqSwitchClose;
    private Map<String, String> mConfigExtend;

    public PkDilogPresenter(IPkDialogView view) {
        mView = view;
        getCore().setChannelPkNotify(this);
    }

    private static IChannelPKCore getCore() {
        return ICoreManagerBase.getCore(IChannelPKCore.class);
    }

    /** the controller's pkState, when a controller is there */
    public static void setPkState(int state) {
        // Without a controller the state change is simply dropped.
        if (ChannelpkController.getInstance() != null) {
            ChannelpkController.getInstance().pkState = state;
        }
    }

    public List<InviteFriendInfo> getInviteList() {
        return mInviteList;
    }

    public void setCurrntInfo(int position) {
        // An out-of-range position, such as -1 or size(), keeps the previous selection instead of
        // throwing.
        if (position >= 0 && position < mInviteList.size()) {
            mCurrentInfo = mInviteList.get(position);
        }
    }

    /** extendInfo of the last friend-config answer (may carry the server notice) */
    public Map<String, String> getConfigExtend() {
        return mConfigExtend;
    }

    public void reqPKConfig() {
        MLog.info(TAG, "reqPKConfig");
        getCore().reqPCrossPKGetFriendConfig();
    }

    public void reqChannelPKGo() {
        MLog.info(TAG, "reqChannelPKGo");
        getCore().reqChannelPKGo();
    }

    public void reqChannelPKFriend() {
        MLog.info(TAG, "reqChannelPKFriend");
        getCore().reqChannelPKFriend();
    }

    public void reqInvite() {
        if (mCurrentInfo == null) {
            return;
        }
        MLog.info(TAG, "reqChannelPKInvite uid=" + mCurrentInfo.uid);
        getCore().reqChannelPKInvite(mCurrentInfo.uid);
    }

    public void reqAccept() {
        // iv_uid of the shared info holds the inviter while a be-invited notify is current.
        long uid = getCore().getChannelPkInfo().iv_uid;
        MLog.info(TAG, "reqChannelPKAccept uid=" + uid);
        // pkState becomes BEINVITED before the request is sent, without waiting for the server's
        // answer.
        setPkState(PKState.BEINVITED);
        getCore().reqChannelPKAccept(uid);
    }

    public void reqRefuse() {
        long uid = getCore().getChannelPkInfo().iv_uid;
        MLog.info(TAG, "reqChannelPKRefuse uid=" + uid);
        getCore().reqChannelPKRefuse(uid);
    }

    public void reqFriPKSwitch(boolean open) {
        MLog.info(TAG, "reqPCrossPKFriPKSwitch open=" + open);
        // Records the intended state: open=false stores true and sends 0.
        mReqSwitchClose = !open;
        getCore().reqPCrossPKFriPKSwitch(open ? 1 : 0);
    }

    public void reqQuitMatch() {
        ChannelpkController controller = ChannelpkController.getInstance();
        // The simple-version quit is used if either the server info has simpleVer 1 or the
        // controller's own flag is set.
        if (getCore().getChannelPkInfo().simpleVer == 1 || (controller != null && controller.isSimpleVer)) {
            getCore().reqChannelPKQuitSimpleVer();
        } else {
            getCore().reqChannelPKQuit();
        }
    }

    @Override
    public void onChannelPKNotify() {
        ChannelPkNotifyInfo info = getCore().getChannelPkInfo();
        MLog.info(TAG, "onChannelPKNotify state=" + info.state + " type=" + info.type + " result=" + info.result);
        // A refused invitation is tested first, so a PK_INVITE notify with nonzero result shows
        // the refusal even while state is 1, and pkState is left unchanged.
        if (info.type == PKConstants.TYPE.PK_INVITE && info.result != 0) {
            mView.showBeRefusedDialog(info.iv_nick);
        } else if (info.state == 0) {
            mView.removeMatchView();
            setPkState(PKState.INITIAL);
        } else if (info.state == 1) {
            // Matching, inviting and be-invited show dialogs; start, going and end close the match
            // view and mark pkState MATCHED; other types open nothing.
            switch (info.type) {
                case PKConstants.TYPE.PK_MATCHING:
                    mView.showFindRadomPkDialog();
                    break;
                case PKConstants.TYPE.PK_INVITE:
                    mView.showInvitingDialog(info.iv_nick, info.iv_pic, info.punishCount);
                    break;
                case PKConstants.TYPE.BE_INVITE:
                    mView.showBeInvitedDialog(info.iv_nick, info.iv_pic, info.punishCount);
                    break;
                case PKConstants.TYPE.PK_START:
                case PKConstants.TYPE.PK_GOING:
                case PKConstants.TYPE.PK_END:
                    mView.removeMatchView();
                    setPkState(PKState.MATCHED);
                    break;
                default:
                    break;
            }
        }
        // Runs after every branch, so the entrance always follows the latest state.
        mView.updatePkEntrance(info.state);
    }

    @Override
    public void onChannelPKFriendRsp() {
        // Cleared first, so a null list from the core leaves an empty list rather than stale
        // entries.
        mInviteList.clear();
        List<InviteFriendInfo> list = getCore().getInviteFriendList();
        if (list != null) {
            mInviteList.addAll(list);
        }
        mView.notifyInviteDataChange();
    }

    @Override
    public void onChannelPKSearchFriendRsp(boolean isHasFriend) {
        mView.notifySearchDataChange(isHasFriend);
    }

    @Override
    public void onChannelPKAttentionRsp() {

    }

    @Override
    public void onQuitmatchFail() {
        mView.showTips("退出匹配失败，请稍后再试");
    }

    @Override
    public void onMatchError() {
        // A match error resets like a stop: the match view goes and pkState returns to INITIAL
        // before the tip.
        mView.removeMatchView();
        setPkState(PKState.INITIAL);
        mView.showTips("匹配失败，请稍后再试");
    }

    @Override
    public void onChannelPKFriendError() {
        mView.showTips("获取好友列表失败，请稍后再试");
    }

    @Override
    public void onPCrossPKstopPkRsp(int mType, int result, int mLefttimes, long forbidsec, Map<String, String> extendInfo) {
        // handled by PkComponentPresenter
    }

    @Override
    public void onPCrossPKstopPkRspError() {
        // handled by PkComponentPresenter
    }

    @Override
    public void onPCrossPKFriPKSwitchRsp(int mType, int result, String errDesc, Map<String, String> extendInfo) {
        MLog.info(TAG, "onPCrossPKFriPKSwitchRsp result=" + result + " errDesc=" + errDesc);
        // On success only the confirmed value changes; on refusal the server's text, or a default,
        // is shown and the view goes back to the last confirmed value.
        if (result == 0) {
            mSwitchClose = mReqSwitchClose;
        } else {
            mView.showTips(TextUtils.isEmpty(errDesc) ? "设置失败，请稍后再试" : errDesc);
            mView.updateInviteSwitch(mSwitchClose);
        }
    }

    @Override
    public void onPCrossPKFriPKSwitchRspError() {
        mView.showTips("设置失败，请检查网络");
        // A transport error rolls back the same way as a refused change.
        mView.updateInviteSwitch(mSwitchClose);
    }

    @Override
    public void onPCrossPKGetFriendConfigRsp(int friendCount, int friendPKSwitch, int desc, Map<String, String> extendInfo) {
        MLog.info(TAG, "onPCrossPKGetFriendConfigRsp friendCount=" + friendCount + " switch=" + friendPKSwitch + " ext=" + extendInfo);
        // friendPKSwitch 0 means invitations are refused, so 0 gives true and 1 gives false.
        mSwitchClose = friendPKSwitch == 0;
        mConfigExtend = extendInfo;
        // The entrance opens only once the config arrives; the error path shows a tip and does not
        // open it.
        mView.showPkEntrance();
        mView.updateInviteSwitch(mSwitchClose);
    }

    @Override
    public void onPCrossPKGetFriendConfigRspError() {
        mView.showTips("获取PK配置失败，请稍后再试");
    }

    @Override
    public void onPkMvpPunishToolsNotify(List<PkMvpToolItem> mItemList, int wholeTime) {
        mView.showChoosePunishToolDialog(mItemList, wholeTime);
    }

    @Override
    public void onPkMvpPunishRsp(int result) {
        // result 3 is already shown by PkComponentPresenter
    }

    public void clear() {
        MLog.info(TAG, "clear");
        // Only unregisters; mView and the lists are kept as they are.
        getCore().removeChannelPkNotify(this);
    }
}

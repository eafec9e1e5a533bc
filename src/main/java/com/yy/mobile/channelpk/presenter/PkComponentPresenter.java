/*
 * Drives the channel PK view from server notifications. The constructor registers this presenter
 * with the channel PK core, and each onChannelPKNotify reads the core's current PK info, works out
 * which side is the opposite channel, and updates the view, link-mic and PK show status by state
 * and type. Two runnables on the view's handler share this state: one closes the plugin after the
 * remaining PK time plus five seconds, and the other retries loading the component every second.
 * lastInfo and lastRstatus carry the previous notification between calls. clear undoes the
 * registration, the link-mic and both pending runnables.
 */
package com.yy.mobile.channelpk.presenter;

import com.duowan.mobile.entlive.events.IPKClient_onPKGoing_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStart_EventArgs;
import com.duowan.mobile.entlive.events.IPKClient_onPKStop_EventArgs;
import com.yy.mobile.RxBus;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.M_Two;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.core.IChannelPkNotify;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.coremodule.model.pkmvp.PkMvpToolItem;
import com.yy.mobile.channelpk.ui.IPkComponentView;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.channelpk.utils.VideoUtils;
import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;

import java.util.List;
import java.util.Map;

public class PkComponentPresenter implements IChannelPkNotify {
    private static final String TAG = "[channelpk_pk] PkComponentPresenter";
    private IPkComponentView mPkComponentView;
    private int mAppId;
    /**
     * Copy of the last notification that reached the end of onChannelPKNotify; the early returns
     * leave it unchanged. The stop case reads it to tell whether a running PK is ending.
     */
    private ChannelPkNotifyInfo lastInfo;
    /**
     * Last link-mic status of the opposite channel that was acted on, or -1 before the first
     * link-mic decision; clear resets it to -1 so the next notification applies the status again.
     */
    private int lastRstatus = -1;
    private boolean isNotifyQuickPlayMatch; // 是否接收快速接口

    public PkComponentPresenter(IPkComponentView iPkComponentView) {
        mPkComponentView = iPkComponentView;
        // Registers this presenter as the core's PK notify listener; clear removes it again.
        ICoreManagerBase.getCore(IChannelPKCore.class).setChannelPkNotify(this);
        mAppId = CoreFactory.getCore(IMediaCore.class).getCurrentLiveAppId();
        MLog.info(TAG, "Appid=" + mAppId);
    }

    @Override
    public void onChannelPKNotify() {
        ChannelPkNotifyInfo pkNotifyInfo = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        ChannelInfo channelInfo = CoreFactory.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        if (pkNotifyInfo == null) {
            MLog.info(TAG, "onChannelPKNotify ChannelPkNotifyInfo == null");
            return;
        }

        long rtopid = pkNotifyInfo.rtopcid;
        long rsubid = pkNotifyInfo.rsubcid;
        long ltopid = pkNotifyInfo.ltopcid;
        long currentTopid = channelInfo.topSid;
        long currentSubid = channelInfo.subSid;
        int stata = pkNotifyInfo.state;
        int type = pkNotifyInfo.type;
        int result = pkNotifyInfo.result;
        int ltime = pkNotifyInfo.ltime;
        int pkDuration = pkNotifyInfo.pkDuration;
        int pnDuration = pkNotifyInfo.pnDuration;
        int rstatus = pkNotifyInfo.rstatus;

        // When the current channel appears on the r side, the l side fields are swapped in, so
        // rtopid, rsubid and rstatus describe the opposite channel. For example, a current channel
        // of 100/200 with r = 100/200 and l = 300/400 gives rtopid 300 and rsubid 400.
        if (rtopid == currentTopid && currentSubid == rsubid) {
            MLog.info(TAG, "onChannelPKNotify server data is inverse");
            rtopid = pkNotifyInfo.ltopcid;
            rsubid = pkNotifyInfo.lsubcid;
            rstatus = pkNotifyInfo.lstatus;
        }

        // crossUid is the uid that is not the logged-in user: ruid, unless ruid is the user, in
        // which case luid.
        long crossUid = pkNotifyInfo.ruid;
        if (pkNotifyInfo.ruid == LoginUtil.getUid()) {
            crossUid = pkNotifyInfo.luid;
        }

        // A non-zero result stops processing before lastInfo is updated.
        if (result != 0) {
            MLog.info(TAG, "onChannelPKNotify result != 0");
            return;
        }

        if (ChannelpkController.getInstance() == null) {
            MLog.info(TAG, "onChannelPKNotify ChannelpkController == null");
            return;
        }

        switch (stata) {
            case 0:// 停止
                // Only a stop after a running PK (state 1) that was not already in the end phase
                // (PK_END) triggers onPkEnd; a stop after PK_END was already handled.
                if (lastInfo != null && lastInfo.state == 1 && lastInfo.type != PKConstants.TYPE.PK_END) {
                    mPkComponentView.onPkEnd();
                    setPkShowStatus(ltime);
                }
                // When a revenge match follows, the view switches to model 4 and the pending
                // auto-close is cancelled, so the plugin stays open. Otherwise the plugin closes
                // right away.
                if (M_Two.isNextMatchRevenge()) {
                    mPkComponentView.addModel(4);
                    if (mPkComponentView.getHandler() != null) {
                        mPkComponentView.getHandler().removeCallbacks(resetPkShowStatus);
                    }
                } else {
                    PluginUtils.closeChannelPkPlugin();
                }
                break;
            case 1:// 开始
                // 关闭连麦
                if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                    // Only the matching and invite types set the PK status here; every type
                    // continues to the check below.
                    if (type == PKConstants.TYPE.PK_MATCHING || type == PKConstants.TYPE.PK_INVITE) {
                        ICoreManagerBase.getCore(IPkCore.class).setPKStatue(true);
                        MLog.info(TAG, "onChannelPKNotify close LianMai func");
                    }
                }
                // Types other than start, going and end leave the view untouched, but they still
                // reach the lastInfo update.
                if (type != PKConstants.TYPE.PK_START && type != PKConstants.TYPE.PK_GOING && type != PKConstants.TYPE.PK_END) {
                    break;
                }
                ICoreManagerBase.getCore(IPkCore.class).setMvpMode(M_One.isMvp());//server通知mvp模式更新pkcore的mvp
                //处理连麦
                if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                    MLog.info(TAG, "onChannelPKNotify rstatus=" + rstatus + " lastRstatus=" + lastRstatus);
                    // Link-mic is started or ended only when the opposite channel's status
                    // changes, so repeated notifications with the same rstatus make no calls. A
                    // status of 1 starts it, and any other value ends it.
                    if (rstatus != lastRstatus) {
                        lastRstatus = rstatus;
                        if (rstatus == 1) {
                            VideoUtils.startLianMai(crossUid, rtopid, rsubid);
                        } else {
                            VideoUtils.endLianMai(crossUid, rtopid, rsubid);
                        }
                    }
                    isNotifyQuickPlayMatch = true;
                }
                //加载插件
                if (!mPkComponentView.isHaveLoadCompnoent()) {
                    MLog.info(TAG, "onChannelPKNotify onPKStart");
                    ICoreManagerBase.getCore(IPkCore.class).setPkShowtatue(true, "onChannelPKNotify");
                    RxBus.getDefault().post(new IPKClient_onPKStart_EventArgs());
                    addRepeatReqLoad();
                    // 关闭连麦
                    if (ChannelpkController.getInstance().isAnchor()) {
                        ICoreManagerBase.getCore(IPkCore.class).setPKStatue(true);
                        MLog.info(TAG, "onChannelPKNotify type=" + type + " close LianMai func");
                    }
                    break;
                }

                // ltopid is not swapped above, so data whose l side is another channel is ignored.
                // Because this returns, lastInfo also stays unchanged.
                if (currentTopid != ltopid) {
                    MLog.info(TAG, "onChannelPKNotify is other channel pk data");
                    return;
                }

                RxBus.getDefault().post(new IPKClient_onPKGoing_EventArgs(type));
                //mvp 和revenge模式
                if (M_Two.isRevenge()) {
                    mPkComponentView.addModel(4);
                }

                //更新价cd时间和持续时间 （pared）
                if (type == PKConstants.TYPE.PK_START) {
                    mPkComponentView.onPkStart();
                    setPkShowStatus(ltime + pkDuration + pnDuration);
                } else if (type == PKConstants.TYPE.PK_GOING) {
                    mPkComponentView.onPkGoing();
                    setPkShowStatus(ltime + pnDuration);
                } else if (type == PKConstants.TYPE.PK_END) {
                    mPkComponentView.onPkEnd();
                    setPkShowStatus(ltime);
                }
                break;
            default:
                break;
        }

        lastInfo = pkNotifyInfo.clone();


    }

    @Override
    public void onChannelPKFriendRsp() {

    }

    @Override
    public void onChannelPKSearchFriendRsp(boolean isHasFriend) {

    }

    @Override
    public void onChannelPKAttentionRsp() {

    }

    @Override
    public void onQuitmatchFail() {

    }

    @Override
    public void onMatchError() {

    }

    @Override
    public void onChannelPKFriendError() {

    }

    @Override
    public void onPCrossPKstopPkRsp(int mType, int result, int mLefttimes, long forbidsec, Map<String, String> extendInfo) {
        if (mPkComponentView == null) {
            return;
        }
        // For mType 0, only a successful result shows the stop dialog with the remaining count and
        // forbidsec, and failures show nothing. Other mType values map the result code to a tip.
        if (mType == 0) {
            if (result == 0) {//成功
                mPkComponentView.showDialogOnStop(mLefttimes, forbidsec);
            }
            return;
        }

        if (result == PKConstants.RESULT.PK_END_SUCCESS) {
            mPkComponentView.showTips("PK关闭成功");
            // After a successful stop, the plugin stays open only when a revenge match is next,
            // matching the stop case of onChannelPKNotify.
            if (!M_Two.isNextMatchRevenge()) {
                PluginUtils.closeChannelPkPlugin();
            }
        } else if (result == PKConstants.RESULT.PK_END_DONE) {
            mPkComponentView.showTips("PK已经结束，请稍后再试");
        } else if (result == PKConstants.RESULT.PK_WILL_END) {
            mPkComponentView.showTips("PK即将关闭，无需提前");
        } else if (result == PKConstants.RESULT.PK_NO_PERMISSION_TO_END) {
            mPkComponentView.showTips("对不起，您没有提前结束权限");
        } else if (result == PKConstants.RESULT.PK_NO_NUMBER_TO_END) {
            mPkComponentView.showTips("今天关闭次数已经用完");
        } else if (result == PKConstants.RESULT.PK_NO_OPERATION_END) {
            mPkComponentView.showTips("有其他人正在操作，请稍后再试");
        } else {
            mPkComponentView.showTips("系统繁忙，请稍后再试");
        }
    }

    @Override
    public void onPCrossPKstopPkRspError() {
        if (mPkComponentView != null) {
            mPkComponentView.showTips("访问超时，请检查网络！");
        }
    }

    @Override
    public void onPCrossPKFriPKSwitchRsp(int mType, int result, String errDesc, Map<String, String> extendInfo) {

    }

    @Override
    public void onPCrossPKFriPKSwitchRspError() {

    }

    @Override
    public void onPCrossPKGetFriendConfigRsp(int friendCount, int friendPKSwitch, int desc, Map<String, String> extendInfo) {

    }

    @Override
    public void onPCrossPKGetFriendConfigRspError() {

    }

    @Override
    public void onPkMvpPunishToolsNotify(List<PkMvpToolItem> mItemList, int wholeTime) {

    }

    @Override
    public void onPkMvpPunishRsp(int result) {
        // Only result 3 is handled, with a toast saying the anchor's device or version cannot show
        // the effect; other results are silent.
        if (result == 3) {
            Toast.makeText(BasicConfig.getInstance().getAppContext(), "主播设备或版本不支持，无法展示特效", 0).show();
        }
    }


    /**
     * Replays the current core PK info through the same handling as a server notification.
     */
    public void updateState() {
        onChannelPKNotify();
    }


    /**
     * Auto-close: clears the PK show status and closes the plugin when the delay passes without
     * another setPkShowStatus call.
     */
    private Runnable resetPkShowStatus = new Runnable() {
        @Override
        public void run() {
            MLog.info(TAG, "reset Pk Show Status");
            CoreFactory.getCore(IPkCore.class).setPkShowtatue(false, "resetPkShowStatus");
            PluginUtils.closeChannelPkPlugin();
        }
    };

    /**
     * Turns the show status on and restarts the auto-close timer. Removing the earlier callback
     * first means only the latest deadline counts. time is in seconds, so a time of 10 posts the
     * reset after 10*1000+5000 = 15000 ms. Without a handler, the status stays on with no timer.
     */
    public void setPkShowStatus(int time) {
        CoreFactory.getCore(IPkCore.class).setPkShowtatue(true, "setPkShowStatus(" + time + ")");
        if (mPkComponentView.getHandler() != null) {
            mPkComponentView.getHandler().removeCallbacks(resetPkShowStatus);
            mPkComponentView.getHandler().postDelayed(resetPkShowStatus, time * 1000 + 5000);
        }
    }

    /**
     * Retries loading the component every second while it is not loaded and the PK is in state 1
     * with a start, going or end type. Each round requests the load and the MVP seat info for the
     * current channel. The chain stops as soon as any condition fails or no handler exists.
     */
    private Runnable repeatReqLoad = new Runnable() {
        @Override
        public void run() {
            if (mPkComponentView == null) {
                MLog.info(TAG, "repeat to load channel pk plugin, but the revenue component is not loaded yet");
                return;
            }

            int currentState = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().state;
            int currentType = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().type;

            MLog.info(TAG, "repeat to load channel pk plugin, state=" + currentState + " type=" + currentType + " isHaveLoadCompnoent" + mPkComponentView.isHaveLoadCompnoent());

            if (!mPkComponentView.isHaveLoadCompnoent() && currentState == 1 &&
                    (currentType == PKConstants.TYPE.PK_START || currentType == PKConstants.TYPE.PK_GOING || currentType == PKConstants.TYPE.PK_END)) {
                CoreFactory.getCore(IChannelPKCore.class).reqChannelPKLoad();
                ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
                ICoreManagerBase.getCore(IChannelPKCore.class).reqPkMvpSeatInfo(channelInfo.topSid, channelInfo.subSid);
                if (mPkComponentView.getHandler() != null) {
                    mPkComponentView.getHandler().postDelayed(this, 1 * 1000);
                }
            }
        }
    };

    /**
     * Removing before posting keeps a single retry chain, however many start notifications arrive
     * before the component loads.
     */
    private void addRepeatReqLoad() {
        if (mPkComponentView.getHandler() != null) {
            mPkComponentView.getHandler().removeCallbacks(repeatReqLoad);
            mPkComponentView.getHandler().postDelayed(repeatReqLoad, 1 * 1000);
        }
    }

    /**
     * Tears down what onChannelPKNotify set up: unregisters the listener, removes the bar, ends
     * link-mic if it was last started, resets the statuses, posts the stop event and cancels both
     * runnables.
     */
    public void clear() {
        MLog.info(TAG, "clear");
        IChannelPKCore channelPKCore = ICoreManagerBase.getCore(IChannelPKCore.class);
        channelPKCore.removeChannelPkNotify(this);
        if (mPkComponentView.isHaveLoadCompnoent()) {
            mPkComponentView.removePkBar();
        }

        long rtopid = channelPKCore.getChannelPkInfo().rtopcid;
        long rsubid = channelPKCore.getChannelPkInfo().rsubcid;

        // Only an anchor has its link-mic ended and its PK status reset here.
        if (ChannelpkController.getInstance().isAnchor()) {
            if (lastRstatus == 1) {
                // Ends link-mic only if it was last started.
                VideoUtils.endLianMai(channelPKCore.getChannelPkInfo().ruid, rtopid, rsubid);
            }
            ICoreManagerBase.getCore(IPkCore.class).setPKStatue(false);
        }

        CoreFactory.getCore(IPkCore.class).setPkShowtatue(false, "clear");
        RxBus.getDefault().post(new IPKClient_onPKStop_EventArgs());

        // Cancelling both runnables keeps a late auto-close or load retry from acting after
        // teardown.
        if (mPkComponentView.getHandler() != null) {
            mPkComponentView.getHandler().removeCallbacks(resetPkShowStatus);
            mPkComponentView.getHandler().removeCallbacks(repeatReqLoad);
        }

        // Reset so that a later notification applies link-mic from scratch.
        lastRstatus = -1;
    }

}

/*
 * Runs the channel PK feature for one activity as a process-wide singleton. init builds it around
 * a weak reference to the activity, resets the PK core data and creates the dialog and component
 * managers. clear tears all of that down. Entry methods first check that the logged-in user is
 * live as anchor, then send requests to the PK core. Bus events from the binder move pkState,
 * accept or quit a PK, and call clear when the anchor stops live; the radar view is added to and
 * removed from the plugin center under one tag.
 */
package com.yy.mobile.channelpk;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.duowan.mobile.entlive.events.IPKClient_onStopPlay_EventArgs;
import com.teldafen.mobile.spdt.Spdt;
import com.teldafen.mobile.spdt.annotation.ANCHORVIVO;
import com.teldafen.mobile.spdt.annotation.VIVO;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.channelpk.ui.PkComponentManager;
import com.yy.mobile.channelpk.ui.PkDialogManager;
import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.memoryrecycle.drawablerecycle.DrawableUtil;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.widget.toast.Toast;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.StringUtils;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.user.UserInfo;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * 频道惑星pk
 */
public class ChannelpkController implements EventCompat {
    /** 随机业务id */
    public static final String RANDOM_BUSINESS_ID = "random_pk";
    /**
     * tag for plugin center api.
     */
    public static final String TAG_CHANNELPK_RADAR = "TAG_CHANNELPK_RADAR";
    /**
     * web业务参数
     */
    public static final String TAG_BUSINESS_ID = "business_id";
    public static final String PLUGIN_ID = "11";
    public static final String PLUGINCNETER_PLUGIN_START = "PLUGINCNETER_PLUGIN_START";
    public static final String PLUGINCENTER_PLUGIN_CLOSE = "PLUGINCENTER_PLUGIN_CLOSE";
    public static final long TASK_ID_VIVO = 132;

    /**
     * Chosen once at class load: 132 for the two flavor classes tested here and 87 for every other
     * flavor.
     */
    public static final long TASK_ID = ((Spdt.currentFlavor() instanceof VIVO || Spdt.currentFlavor() instanceof ANCHORVIVO) ? TASK_ID_VIVO :
            87);
    /** 为程序表现状结构的变化 需要判断是否是从web进 来的 */
    public boolean isFromWeb;

    public static final String TAG = "[channelpk_main] ChannelpkController";
    /**
     * Set only by init and reset to null only by clear. getInstance therefore returns null before
     * init and after clear.
     */
    private static ChannelpkController sInstance;
    /**
     * Held weakly so the singleton doesn't keep the activity alive; get() may return null once the
     * activity is collected.
     */
    private WeakReference<FragmentActivity> actWR;

    private PkDialogManager dilogManager;
    private PkComponentManager pkComponentManager;
    /**
     * Bound to the main looper and handed to both managers, so their posted work runs on the UI
     * thread.
     */
    private SafeDispatchHandler mHandler;

    /** PK状态 */
    public int pkState = PKState.INITIAL;

    private ImageView radarView;

    /** true:简单版 false:正式版 */
    public boolean isSimpleVer;

    private EventBinder mChannelpkControllerSniperEventBinder;

    @Override
    public void onEventBind() {
        // Created lazily and then reused, so repeated bind and unbind cycles go through one
        // binder.
        if (mChannelpkControllerSniperEventBinder == null) {
            mChannelpkControllerSniperEventBinder = new ChannelpkController$$EventBinder();
        }
        mChannelpkControllerSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mChannelpkControllerSniperEventBinder != null) {
            mChannelpkControllerSniperEventBinder.unBindEvent();
        }
    }

    /**
     * Private, so instances come only from init. If the activity is already gone, both managers
     * stay null, and the null checks in addPkComponent and updateUI turn those calls into no-ops.
     */
    private ChannelpkController(WeakReference<FragmentActivity> actWeakRef) {
        ICoreManagerBase.addClient(this);

        mHandler = new SafeDispatchHandler(Looper.getMainLooper());
        actWR = actWeakRef;
        if (actWR.get() != null) {
            // 清除pk数据
            CoreFactory.getCore(IChannelPKCore.class).resetData();
            dilogManager = new PkDialogManager(actWR.get(), mHandler);
            pkComponentManager = new PkComponentManager(actWR.get(), mHandler);
        }
    }

    /**
     * The first call wins. Later calls return the existing instance and ignore their argument,
     * even for another activity, until clear resets sInstance.
     */
    public static ChannelpkController init(FragmentActivity fragmentActivity) {
        if (sInstance == null) {
            sInstance = new ChannelpkController(new WeakReference<FragmentActivity>(fragmentActivity));
        }
        return sInstance;
    }

    public static ChannelpkController getInstance() {
        return sInstance;
    }

    /**
     * true Anchor false guest
     */
    public boolean isAnchor() {
        return CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive();
    }

    /** 添加组件 */
    public void addPkComponent(ViewGroup parent) {
        if (null != pkComponentManager) {
            pkComponentManager.addPkComponent(parent);
        }
    }

    /** 发出ui更新的通知 */
    public void updateUI() {
        if (null != pkComponentManager) {
            pkComponentManager.updateUI();
        }
    }

    /**
     * 入口展示
     */
    public void showPkEntrance() {
        // Only a user currently live as anchor may open the entrance. Anyone else gets a toast and
        // the plugin is closed.
        if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            dilogManager.reqPKConfig(new ChannelPK_OnReqChannelPk_EventArgs());
        } else {
            Toast.makeText(actWR.get(), "请先开播", 0).show();
            //如果是非主播直接关闭插件
            if (MLog.isLogLevelAboveDebug())
                MLog.debug(TAG, "closePlugin");
            PluginUtils.closeChannelPkPlugin();
        }
    }

    public void reqPkGo() {
        if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            // Marks the PK as started from the web entry before asking the core to start matching.
            isFromWeb = true;
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKGo();
        } else {
            Toast.makeText(actWR.get(), "请先开播", 0).show();
            //如果是非主播直接关闭插件
            MLog.info(TAG, "closePlugin");
            PluginUtils.closeChannelPkPlugin();
        }
    }

    public void showRankLevel() {
        // Records the slide-entry statistic before the dialog opens.
        HiidoController.h0043();
        // Uses the uid on the top mic. When that call returns 0, the channel owner's uid is used
        // instead, so a result of 0 becomes the owner uid.
        long topMid = ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId();
        if (topMid == 0) {
            topMid = ICoreManagerBase.getChannelLinkCore().getChannelOwUid();
        }
        dilogManager.showRankLevelWebDialog(topMid, PKConstants.COMPONENT_FROM.FROM_SLIDE);
    }

    /**
     * Opens the same dialog for the given uid, tagged as opened from the PK bar instead of the
     * slide.
     */
    public void showRankLevel(long uid) {
        dilogManager.showRankLevelWebDialog(uid, PKConstants.COMPONENT_FROM.FROM_PKBAR);
    }

    public void onActivityDestroy() {
        ChannelpkController.clear();
    }

    /**
     * Removes the instance from the core manager's clients, clears both managers, drops the radar
     * view and the activity reference, then nulls sInstance. With no instance it only logs and
     * sets sInstance to null.
     */
    public static void clear() {
        MLog.info(TAG, "clear");
        if (sInstance != null) {
            ICoreManagerBase.removeClient(sInstance);
            sInstance.dilogManager.clear();
            sInstance.pkComponentManager.clear();
            sInstance.radarView = null;
            if (sInstance.actWR != null) {
                sInstance.actWR.clear();
            }
        }
        sInstance = null;
    }

    /** 被邀请的主播在直播流转向其他用户时接受PK邀请 */
    @BusEvent(sync = true)
    public void onLiveEndNotify(IMobileLiveClient_onLiveEndNotify_EventArgs eventArgs) {
        Map<String, String> infos = eventArgs.getInfos();
        MLog.info(TAG, "onLiveEndNotify pkState=" + pkState + " type=" + infos);
        // Accepts only when all of these hold: this user is in the being-invited state, is live as
        // anchor, and the stream now goes to a uid other than their own. The accept targets iv_uid
        // from the core's current PK info.
        if (pkState == PKState.BEINVITING
                && CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()
                && infos != null
                && StringUtils.safeParseLong(infos.get("streamToUid")) != LoginUtil.getUid()) {
            // Set before the request, so a repeated notify no longer matches BEINVITING and does
            // not send a second accept.
            pkState = PKState.BEINVITED;
            MLog.info(TAG, "[reqChannelPKAccept");
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKAccept(ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo().iv_uid);
        }
    }

    @BusEvent(sync = true)
    public void onAnchorStopLiveResult(IMobileLiveClient_onAnchorStopLiveResult_EventArgs eventArgs) {
        eventArgs.getResult();
        eventArgs.getTimeLength();
        eventArgs.getBallotCount();
        eventArgs.getGuestCount();
        MLog.info(TAG, "onAnchorStopLiveResult");
        // Quits the normal-version match while pkState is MATCHING. A simple-version match
        // (simpleVer 1) is quit in onStopPlay instead.
        if (isAnchor() && pkState == PKState.MATCHING && CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().simpleVer != 1) {
            CoreFactory.getCore(IChannelPKCore.class).reqChannelPKQuit();
        }
        // Runs whatever the state, after any quit request has been sent. This instance is torn
        // down, and getInstance returns null afterwards.
        clear();
    }

    @BusEvent(sync = true)
    public void onStopPlay(IPKClient_onStopPlay_EventArgs notification) {
        MLog.info(TAG, "onStopPlay");
        // Counterpart of onAnchorStopLiveResult for simpleVer 1. Unlike that handler, it does not
        // call clear.
        if (isAnchor() && pkState == PKState.MATCHING && CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().simpleVer == 1) {
            CoreFactory.getCore(IChannelPKCore.class).reqChannelPKQuitSimpleVer();
        }
    }

    // 请求用户信息回调
    @BusEvent
    public void onRequestDetailUserInfo(IUserClient_onRequestDetailUserInfo_EventArgs eventArgs) {
        long uid = eventArgs.getUserId();
        UserInfo info = eventArgs.getInfo();
        eventArgs.getIsLocalData();
        eventArgs.getError();

        // Only a non-null reply for the logged-in user's own uid updates the inviting dialog,
        // using info.iconUrl_100_100. Replies for other uids are ignored.
        if (info != null && uid == LoginUtil.getUid()) {
            dilogManager.showAnchorPicInInviting(info.iconUrl_100_100);
        }
    }

    public void reqChannelPKLoad() {
        ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKLoad();
        // The MVP seat request reads topSid and subSid from the channel that is current at call
        // time.
        ChannelInfo channelInfo = ICoreManagerBase.getCore(IChannelLinkCore.class).getCurrentChannelInfo();
        ICoreManagerBase.getCore(IChannelPKCore.class).reqPkMvpSeatInfo(channelInfo.topSid, channelInfo.subSid);
    }

    public void addRadar(final FragmentActivity fragmentActivity, final View.OnClickListener onClickListener) {
        // The view is built once and reused. A later call keeps the first click listener, because
        // setOnClickListener runs only on creation.
        if (radarView == null) {
            radarView = new ImageView(fragmentActivity);
            // 使用DrawableUtil获取图片drawable
            radarView.setImageDrawable(DrawableUtil.getDrawable(R.drawable.happypk_random));
            radarView.setOnClickListener(onClickListener);
        }

        // 70 dp is passed for both of the first two size arguments. The landscape config is the
        // same object as the portrait one, so both orientations share one config.
        int maxWidth = ScreenUtil.getInstance().dip2px(70);
        PluginViewParams params = new PluginViewParams();
        params.porrait = new PluginViewParams.ViewParamsconfig(maxWidth, maxWidth, 0,
                0, ScreenUtil.getInstance().dip2px(2), ScreenUtil.getInstance().dip2px(54), false, false, true, true);
        params.lanscape = params.porrait;
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).addView(TAG_CHANNELPK_RADAR, 30, radarView, params);
        // Clearing first stops a repeated addRadar from stacking animations. The rotation turns 0
        // to 360 degrees about the view's centre once per 1000 ms at constant speed, and 100000
        // repeats keep it spinning for about 27.8 hours.
        radarView.clearAnimation();
        RotateAnimation animation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F, Animation.RELATIVE_TO_SELF, 0.5F);
        animation.setInterpolator(new LinearInterpolator());
        animation.setRepeatCount(100000);
        animation.setFillAfter(true);
        animation.setDuration(1000);
        radarView.startAnimation(animation);
    }

    public void removeRadar() {
        // Stops the spin but keeps radarView, so the next addRadar reuses the same view.
        if (radarView != null) {
            radarView.clearAnimation();
        }
        CoreApiManager.getInstance().getApi(PluginCenterApi.class).removeView(TAG_CHANNELPK_RADAR);
    }

    public void reqPkGoSimple() {
        // Unlike reqPkGo, a user who is not live as anchor gets no toast and the plugin stays
        // open; the call simply does nothing.
        if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
            isSimpleVer = true;
            ICoreManagerBase.getCore(IChannelPKCore.class).reqChannelPKGoSimpleVer();
        }
    }
}

// Stand-in for the host app's own state behind its services: the start and the tests set it, the stand-ins read and record here.
package com.yymobile.core;

import android.view.View;
import android.view.ViewGroup;

import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.util.javascript.apiModule.IApiModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class HostState {

    /** Told when the plug-in closes a task (PluginCenterApi.closePlugin). */
    public interface ClosePluginListener {
        void onClosePlugin(long taskId);
    }

    // ---- set by the start and the tests, read by the stand-ins ----

    /** The logged-in user (LoginUtil.getUid / isLogined). */
    public static long uid;
    public static boolean logined;
    /** Whether that user is live now (IMobileLiveCore.isLoginUserMobileLive). */
    public static boolean loginUserLive;

    /** The current channel (IChannelLinkCore). */
    public static long topSid;
    public static long subSid;
    public static long topMicUid;
    public static long channelOwnerUid;

    /** IMediaCore. */
    public static int liveAppId;
    public static int streamListSize;
    /** ILiveContainerCore: width / height of the video container (below 0.2 the plug-in takes 4:3). */
    public static float videoContainerRate;

    /** IPkCore.isLandScapeMode / isShowChatInput. */
    public static boolean landscape;
    public static boolean chatInputShown;

    /** Whether CoreApiManager serves PluginCenterApi at all. */
    public static boolean pluginCenterPresent = true;
    /** PluginCenterApi.getOwRights. */
    public static boolean owRights;
    /** IRevenueActApi.isExistPkAct: a gift PK activity is running. */
    public static boolean giftPkActRunning;

    /** ISubscribeCore's known follow states: uid -> followed. A uid missing here is unknown. */
    public static final Map<Long, Boolean> followState = Collections.synchronizedMap(new HashMap<Long, Boolean>());

    /** IPkScenenGiftCore.getPkCrownInfo (may be set to null). */
    public static PkCrownInfo pkCrownInfo = new PkCrownInfo();

    /** The host screen container that PluginCenterApi.addView puts plug-in views into. */
    public static ViewGroup screenContainer;
    /** Told by PluginCenterApi.closePlugin. */
    public static ClosePluginListener closeListener;

    // ---- what the host services were told ----

    /** Every call told to a host service, in order, as "Interface.method(arg, ...)". */
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    /** IPkCore.setPKStatue / setMvpMode. */
    public static boolean pkStatue;
    public static boolean mvpMode;
    /** IGiftServiceApi.changeGiftIconState; null until told. */
    public static IGiftServiceApi.GiftIconState giftIconState;
    /** PluginCenterApi: the plug-in views by tag, and the closed tasks in order. */
    public static final Map<String, View> pluginViews = Collections.synchronizedMap(new LinkedHashMap<String, View>());
    public static final List<Long> closedTasks = Collections.synchronizedList(new ArrayList<Long>());
    /** IJsMethodPluginCore: the registered JS methods by name. */
    public static final Map<String, IApiModule.IApiMethod> uiMethods = Collections.synchronizedMap(new HashMap<String, IApiModule.IApiMethod>());
    public static final Map<String, IApiModule.IApiMethod> dataMethods = Collections.synchronizedMap(new HashMap<String, IApiModule.IApiMethod>());

    private HostState() {
    }

    /** Back to a fresh host: nobody logged in, no channel, nothing recorded. */
    public static void reset() {
        uid = 0;
        logined = false;
        loginUserLive = false;
        topSid = 0;
        subSid = 0;
        topMicUid = 0;
        channelOwnerUid = 0;
        liveAppId = 0;
        streamListSize = 0;
        videoContainerRate = 0;
        landscape = false;
        chatInputShown = false;
        pluginCenterPresent = true;
        owRights = false;
        giftPkActRunning = false;
        followState.clear();
        pkCrownInfo = new PkCrownInfo();
        screenContainer = null;
        closeListener = null;
        calls.clear();
        pkStatue = false;
        mvpMode = false;
        giftIconState = null;
        pluginViews.clear();
        closedTasks.clear();
        uiMethods.clear();
        dataMethods.clear();
    }
}

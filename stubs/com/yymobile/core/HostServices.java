// Stand-in for the host app's own service implementations behind CoreFactory / ICoreManagerBase.getCore and CoreApiManager.getApi.
package com.yymobile.core;

import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yy.mobile.config.BasicConfig;
import com.yy.mobile.liveapi.container.ILiveContainerCore;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.liveapi.pk.PkCrownInfo;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.ui.anchorInfoCard.uicore.IAnchorInfoCardCore;
import com.yy.mobile.util.javascript.apiModule.IApiModule;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.basechannel.IChannelLinkCore;
import com.yymobile.core.channel.ChannelInfo;
import com.yymobile.core.jscallmethod.IJsMethodPluginCore;
import com.yymobile.core.media.IMediaCore;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.core.statistic.IHiidoStatisticCore;
import com.yymobile.core.statistic.IHiidoStatisticNewCore;
import com.yymobile.core.subscribe.ISubscribeCore;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;
import com.yymobile.liveapi.plugincenter.PluginViewParams;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeSet;

/**
 * The host's services: each reads {@link HostState} and records what it is told there
 * ({@link HostState#calls} and the matching fields).
 */
public final class HostServices {
    private static final String TAG = "HostServices";

    private HostServices() {
    }

    /** The host cores: interface -> stand-in implementation. */
    public static Map<Class<?>, Object> create() {
        Map<Class<?>, Object> cores = new HashMap<>();
        cores.put(IMobileLiveCore.class, new MobileLiveCore());
        cores.put(IChannelLinkCore.class, new ChannelLinkCore());
        cores.put(IMediaCore.class, new MediaCore());
        cores.put(IPkCore.class, new PkCore());
        cores.put(IPkScenenGiftCore.class, new PkScenenGiftCore());
        cores.put(ILiveContainerCore.class, new LiveContainerCore());
        cores.put(IHiidoStatisticCore.class, new HiidoStatisticCore());
        cores.put(IHiidoStatisticNewCore.class, new HiidoStatisticNewCore());
        cores.put(ISubscribeCore.class, new SubscribeCore());
        cores.put(IAnchorInfoCardCore.class, new AnchorInfoCardCore());
        cores.put(IJsMethodPluginCore.class, new JsMethodPluginCore());
        return cores;
    }

    /**
     * The host APIs: interface -> stand-in implementation. The map's get() answers null for
     * PluginCenterApi while {@link HostState#pluginCenterPresent} is false, so read it through
     * get(), do not copy it.
     */
    public static Map<Class<?>, Object> createApis() {
        Map<Class<?>, Object> apis = new HashMap<Class<?>, Object>() {
            @Override
            public Object get(Object key) {
                if (key == PluginCenterApi.class && !HostState.pluginCenterPresent) {
                    return null;
                }
                return super.get(key);
            }
        };
        apis.put(PluginCenterApi.class, new PluginCenter());
        apis.put(IRevenueActApi.class, new RevenueActApi());
        apis.put(IGiftServiceApi.class, new GiftServiceApi());
        return apis;
    }

    static void record(String call) {
        HostState.calls.add(call);
        MLog.info(TAG, call);
    }

    public static class MobileLiveCore implements IMobileLiveCore {
        @Override
        public boolean isLoginUserMobileLive() {
            return HostState.loginUserLive;
        }
    }

    public static class ChannelLinkCore implements IChannelLinkCore {
        @Override
        public ChannelInfo getCurrentChannelInfo() {
            ChannelInfo info = new ChannelInfo();
            info.topSid = HostState.topSid;
            info.subSid = HostState.subSid;
            return info;
        }

        @Override
        public long getCurrentTopMicId() {
            return HostState.topMicUid;
        }

        @Override
        public long getChannelOwUid() {
            return HostState.channelOwnerUid;
        }
    }

    public static class MediaCore implements IMediaCore {
        @Override
        public int getCurrentLiveAppId() {
            return HostState.liveAppId;
        }

        @Override
        public int getStreamListSize() {
            return HostState.streamListSize;
        }
    }

    public static class PkCore implements IPkCore {
        @Override
        public void setPKStatue(boolean pking) {
            HostState.pkStatue = pking;
            record("IPkCore.setPKStatue(" + pking + ")");
        }

        @Override
        public void setMvpMode(boolean mvp) {
            HostState.mvpMode = mvp;
            record("IPkCore.setMvpMode(" + mvp + ")");
        }

        @Override
        public void setPkShowtatue(boolean show, String reason) {
            record("IPkCore.setPkShowtatue(" + show + ", " + reason + ")");
        }

        @Override
        public boolean isShowChatInput() {
            return HostState.chatInputShown;
        }

        @Override
        public boolean isLandScapeMode() {
            return HostState.landscape;
        }

        @Override
        public void startTransChannelLianMai(long crossUid, long topSid, long subSid, int ext) {
            record("IPkCore.startTransChannelLianMai(" + crossUid + ", " + topSid + ", " + subSid + ", " + ext + ")");
        }

        @Override
        public void exitTransChannelLianMai(long crossUid, long topSid, long subSid, int ext) {
            record("IPkCore.exitTransChannelLianMai(" + crossUid + ", " + topSid + ", " + subSid + ", " + ext + ")");
        }
    }

    public static class PkScenenGiftCore implements IPkScenenGiftCore {
        @Override
        public void setIsShowPkCrown(boolean show) {
            record("IPkScenenGiftCore.setIsShowPkCrown(" + show + ")");
        }

        @Override
        public PkCrownInfo getPkCrownInfo() {
            return HostState.pkCrownInfo;
        }
    }

    public static class LiveContainerCore implements ILiveContainerCore {
        @Override
        public float getVideoContainerRate() {
            return HostState.videoContainerRate;
        }
    }

    public static class HiidoStatisticCore implements IHiidoStatisticCore {
        @Override
        public void sendEventStatistic(long uid, String eventId, String label) {
            record("IHiidoStatisticCore.sendEventStatistic(" + uid + ", " + eventId + ", " + label + ")");
        }
    }

    public static class HiidoStatisticNewCore implements IHiidoStatisticNewCore {
        @Override
        public void sendEventStatistic(Class<?> flavour, String eventId, String label) {
            record("IHiidoStatisticNewCore.sendEventStatistic(" + (flavour == null ? null : flavour.getSimpleName())
                    + ", " + eventId + ", " + label + ")");
        }
    }

    public static class SubscribeCore implements ISubscribeCore {
        @Override
        public void subscribe(long uid) {
            record("ISubscribeCore.subscribe(" + uid + ")");
        }

        @Override
        public boolean isQuerySubscribeResultHashMap(long uid) {
            return HostState.followState.containsKey(uid);
        }

        @Override
        public boolean getQuerySubscribeResultHashMap(long uid) {
            Boolean followed = HostState.followState.get(uid);
            return followed != null && followed;
        }

        @Override
        public void querySubscribe(long uid) {
            record("ISubscribeCore.querySubscribe(" + uid + ")");
        }
    }

    public static class AnchorInfoCardCore implements IAnchorInfoCardCore {
        @Override
        public void showAnchorInfoCard(FragmentManager fm, long uid, boolean fromPlugin) {
            record("IAnchorInfoCardCore.showAnchorInfoCard(" + uid + ", " + fromPlugin + ")");
        }
    }

    public static class JsMethodPluginCore implements IJsMethodPluginCore {
        @Override
        public void addUIMethods(Map<String, IApiModule.IApiMethod> methods) {
            HostState.uiMethods.putAll(methods);
            record("IJsMethodPluginCore.addUIMethods(" + new TreeSet<>(methods.keySet()) + ")");
        }

        @Override
        public void addDataMethods(Map<String, IApiModule.IApiMethod> methods) {
            HostState.dataMethods.putAll(methods);
            record("IJsMethodPluginCore.addDataMethods(" + new TreeSet<>(methods.keySet()) + ")");
        }

        /**
         * Calls the registered JS method name (UI methods first, then data methods) the way a web
         * page does, and returns its answer.
         */
        public String invoke(String name, String params) {
            IApiModule.IApiMethod method = HostState.uiMethods.get(name);
            if (method == null) {
                method = HostState.dataMethods.get(name);
            }
            if (method == null) {
                throw new IllegalArgumentException("no JS method registered as " + name);
            }
            record("IJsMethodPluginCore.invoke(" + name + ", " + params + ")");
            return method.invoke(params, new IApiModule.IJSCallback() {
                @Override
                public void invokeCallback(String result) {
                }
            }, BasicConfig.getInstance().getAppContext());
        }
    }

    public static class PluginCenter implements PluginCenterApi {
        @Override
        public void loadingFinish() {
            record("PluginCenterApi.loadingFinish()");
        }

        @Override
        public boolean getOwRights() {
            return HostState.owRights;
        }

        @Override
        public void addView(String tag, int level, View view, PluginViewParams params) {
            record("PluginCenterApi.addView(" + tag + ", " + level + ")");
            View old = HostState.pluginViews.put(tag, view);
            detach(old);
            detach(view);
            ViewGroup container = HostState.screenContainer;
            if (container == null || view == null) {
                return;
            }
            PluginViewParams.ViewParamsconfig config = HostState.landscape ? params.lanscape : params.porrait;
            int gravity = (config.alignRight && !config.alignLeft ? Gravity.RIGHT : Gravity.LEFT)
                    | (config.alignBottom && !config.alignTop ? Gravity.BOTTOM : Gravity.TOP);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(config.width, config.height, gravity);
            lp.setMargins(config.leftMargin, config.topMargin, config.rightMargin, config.bottomMargin);
            container.addView(view, lp);
        }

        @Override
        public void removeView(String tag) {
            record("PluginCenterApi.removeView(" + tag + ")");
            detach(HostState.pluginViews.remove(tag));
        }

        @Override
        public void closePlugin(long taskId) {
            record("PluginCenterApi.closePlugin(" + taskId + ")");
            HostState.closedTasks.add(taskId);
            HostState.ClosePluginListener listener = HostState.closeListener;
            if (listener != null) {
                listener.onClosePlugin(taskId);
            }
        }

        private static void detach(View view) {
            if (view != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    public static class RevenueActApi implements IRevenueActApi {
        @Override
        public boolean isExistPkAct() {
            return HostState.giftPkActRunning;
        }
    }

    public static class GiftServiceApi implements IGiftServiceApi {
        @Override
        public void changeGiftIconState(GiftIconState state) {
            HostState.giftIconState = state;
            record("IGiftServiceApi.changeGiftIconState(" + state + ")");
        }
    }
}

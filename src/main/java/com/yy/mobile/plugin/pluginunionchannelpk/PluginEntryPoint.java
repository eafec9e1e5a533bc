/*
 * Host-driven plugin entry point. The intent action, together with the taskid extra, selects the
 * channel PK flow (ChannelpkController.TASK_ID), the gift PK flow (taskid 101), PK view lifecycle
 * events, the rank level display, or a gift PK stop request. initialize stores the plugin manager,
 * touches PluginBus, registers the Darts factories and adds the JS API methods. The static
 * isPluginActive flag links the calls: a channel PK start sets it, its close clears it, and
 * PK_VIEW_RANK_LEVEL reads it. The channel PK start and close branches post their controller work
 * to the UI thread through runOnUiThread.
 */
package com.yy.mobile.plugin.pluginunionchannelpk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.ViewGroup;

import com.yy.android.small.pluginbase.IPluginEntryPoint;
import com.yy.android.small.pluginbase.IPluginManager;
import com.yy.android.sniper.annotation.sneak.DartsInitialize;
import com.yy.android.sniper.api.darts.DartsApi;
import com.yy.android.sniper.api.darts.DartsFactory;
import com.yy.android.sniper.apt.darts.channelpkcoremodule$$$DartsFactory$$$proxy;
import com.yy.android.sniper.apt.darts.channelpkcreategift$$$DartsFactory$$$proxy;
import com.yy.mobile.channelpk.ChannelpkController;
import com.yy.mobile.channelpk.HiidoController;
import com.yy.mobile.channelpk.PKState;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.js.ChannelPkJsApiManager;
import com.yy.mobile.channelpk.utils.PluginUtils;
import com.yy.mobile.creategiftpk.Utils;
import com.yy.mobile.creategiftpk.core.IGiftPkCore;
import com.yy.mobile.creategiftpk.ui.GiftPkCreateComponent;
import com.yy.mobile.entrypoint.annotation.LibEntryPoint;
import com.yy.mobile.liveapi.revenue.IRevenueActApi;
import com.yy.mobile.ui.utils.SingleToastUtil;
import com.yy.mobile.util.log.MLog;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.ICoreManagerBase;
import com.yymobile.liveapi.plugincenter.PluginCenterApi;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Consumer;

@LibEntryPoint(priority = 4)
public enum PluginEntryPoint implements IPluginEntryPoint {
    /**
     * The single enum constant is the one shared entry point instance.
     */
    INSTANCE;

    /**
     * Set to true by a channel PK start with the matching task id. Set back to false by the
     * channel PK close only when the INVITING check lets it through. PK_VIEW_RANK_LEVEL rebuilds
     * the controller only while this flag is false.
     */
    public static boolean isPluginActive = false;

    @Override
    public void initialize(final IPluginManager pluginManager) {
        mPluginManager = pluginManager;
        // 在这里初始化一下 PluginBus
        PluginBus.INSTANCE.get();
        dartsInitialize();
        ChannelPkJsApiManager.INSTANCE.addMethod();
    }

    @Override
    public void terminate(IPluginManager pluginManager) {

    }

    @Override
    public IPluginManager pluginManager() {
        return mPluginManager;
    }

    /**
     * Assigned in initialize and returned by pluginManager(). It stays null until initialize runs.
     */
    private IPluginManager mPluginManager;

    private static final String TAG = "pluginunionchannelpkEntry";


    @Override
    public void mainEntry(final Intent intent, final Activity activity, final ViewGroup parentView) {
        final String action = intent.getAction();
        final String pluginid = intent.getStringExtra("pluginid");
        // Missing extras default to taskid 0 and positive false. A false positive sends a channel
        // PK start down the loading path and makes a gift PK start close the plugin at once.
        final long taskId = intent.getLongExtra("taskid", 0);
        final  boolean  positive = intent.getBooleanExtra("positive", false);

        MLog.info(TAG, String.format("channelpk ChannelPkPluginEntryPoint main entry action = [%s],[%s],[%d]",
                action, pluginid, taskId));
        // Without an action no branch can be chosen, and the equals calls below would throw on
        // null.
        if (action == null) {
            return;
        }


        // Channel PK start. The extend bundle picks random PK (business_id random_pk), then simple
        // PK (simpleVer 1), and otherwise the default flow, which is steered by positive.
        if (action.equals("PLUGINCNETER_PLUGIN_START") && taskId == ChannelpkController.TASK_ID) {
            // The flag is set before the activity null check, so it stays true even when a null
            // activity stops the rest of the start.
            isPluginActive = true;
            Bundle extendBundle = intent.getBundleExtra("extend");
            if (extendBundle != null && extendBundle.containsKey("business_id") && extendBundle.getString("business_id").equals("random_pk")) {
                if (activity == null) {
                    MLog.error(TAG, "activity null");
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Each start path clears any earlier controller before init, so no state
                        // from a previous PK carries over. The activity must be a FragmentActivity
                        // for the cast in init.
                        ChannelpkController.clear();
                        ChannelpkController.init((FragmentActivity) activity);
                        CoreApiManager.getInstance().getApi(PluginCenterApi.class).loadingFinish();
                        ChannelpkController.getInstance().reqPkGo();
                    }
                });

            } else if (extendBundle != null && extendBundle.containsKey("simpleVer") && extendBundle.getInt("simpleVer") == 1) {
                if (activity == null) {
                    MLog.error(TAG, "activity null");
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ChannelpkController.clear();
                        ChannelpkController.init((FragmentActivity) activity);
                        CoreApiManager.getInstance().getApi(PluginCenterApi.class).loadingFinish();
                        ChannelpkController.getInstance().reqPkGoSimple();
                    }
                });

            } else {
                if (activity == null) {
                    MLog.error(TAG, "activity null");
                    return;
                }
                if (MLog.isLogLevelAboveDebug()) {
                    MLog.debug(TAG, "positive=" + positive);
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A positive start rebuilds the controller and shows the entrance;
                        // otherwise a controller in PKState.INVITING is kept and not reset.
                        if (positive) {
                            ChannelpkController.clear();
                            ChannelpkController.init((FragmentActivity) activity);
                            CoreApiManager.getInstance().getApi(PluginCenterApi.class).loadingFinish();
                            ChannelpkController.getInstance().showPkEntrance();
                            //上报频道
                            HiidoController.h0001();
                        } else {
                            if(ChannelpkController.getInstance()!=null && ChannelpkController.getInstance().pkState==PKState.INVITING){
                                MLog.info(TAG, "start pkState" + ChannelpkController.getInstance().pkState);
                                return;
                            }
                            // Reached when the controller is absent or not INVITING. It is rebuilt
                            // and asked to load, and unlike the other start paths, loadingFinish
                            // is not called here.
                            ChannelpkController.clear();
                            ChannelpkController.init((FragmentActivity) activity);
                            //插件loading
                            ChannelpkController.getInstance().reqChannelPKLoad();
                        }
                    }
                });
            }

        } else if (action.equals("PLUGINCENTER_PLUGIN_CLOSE") && taskId == ChannelpkController.TASK_ID) {
            if (activity == null) {
                MLog.error(TAG, "activity null");
                return;
            }
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // A PK in PKState.INVITING survives the close action; any other state is torn down.
                    if (ChannelpkController.getInstance() != null) {
                        MLog.info(TAG, "pkState" + ChannelpkController.getInstance().pkState);
                        if (ChannelpkController.getInstance().pkState == PKState.INVITING) {
                            return;
                        }
                    }
                    // The flag is cleared only when the controller is absent or not INVITING, so
                    // an inviting PK keeps it true.
                    isPluginActive = false;
                    ChannelpkController.clear();
                }
            });
        } else if (action.equals("PK_VIEW_LIVE")) {
            if (ChannelpkController.getInstance() != null) {
                String kay = intent.getStringExtra("VIEW_LIFE_FUNCTION_NAME_KET");
                // A non-null parentView takes precedence. It sets M_One.newModel from
                // PK_MODULE_TYPE (default 0) and attaches the PK component, and the lifecycle key
                // is then not read.
                if (null != parentView) {
                    M_One.newModel = intent.getIntExtra("PK_MODULE_TYPE", 0);
                    ChannelpkController.getInstance().addPkComponent(parentView);
                } else if("onDestroy".equals(kay)) {
                    // 移除 PK Bar
                    MLog.info(TAG, "removePkBar");
                    ChannelpkController.getInstance().onActivityDestroy();
                } else if("onOrientationChanged".equals(kay)){
                    MLog.info(TAG, "updateUI");
                    // With a null parentView, keys other than onDestroy and onOrientationChanged
                    // do nothing.
                    ChannelpkController.getInstance().updateUI();
                }
            }
        } else if (action.equals("PK_VIEW_RANK_LEVEL")) {//展示pk级别信息
           // With no active channel PK, the controller is rebuilt from this activity first; while
           // a PK is active, the existing controller is reused. This branch has no activity null
           // check and runs on the calling thread.
           if(!isPluginActive){
                ChannelpkController.clear();
                ChannelpkController.init((FragmentActivity) activity);
           }
            ChannelpkController.getInstance().showRankLevel();
        } else if (action.equals("PLUGINCNETER_PLUGIN_START") && taskId == 101) {
            //礼物pk
            if (!positive) {
                MLog.info("ChannelPkPluginEntryPoint", "->mainEntry positive=" + positive);
                // A non-positive gift PK start closes the plugin without running any other check.
                PluginUtils.closeGiftPkPlugin();
                return;
            }
            // Checks run in this order: someone must be on the top mic, PluginCenterApi must be
            // available, getOwRights must be true, and no PK activity may exist. Each failure
            // shows a toast and closes the plugin. Only passing all four opens
            // GiftPkCreateComponent.
            if (ICoreManagerBase.getChannelLinkCore().getCurrentTopMicId() == 0) {
                SingleToastUtil.showToast(activity.getApplicationContext(), "当前麦上无人!");
                PluginUtils.closeGiftPkPlugin();
            } else if (CoreApiManager.getInstance().getApi(PluginCenterApi.class) != null) {
                if (CoreApiManager.getInstance().getApi(PluginCenterApi.class).getOwRights()) {
                    // Observable.just(1) only hops to the main thread. The emitted value is
                    // unused, and accept runs there.
                    Observable.just(1)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Integer>() {
                                @Override
                                public void accept(@NonNull Integer integer) {
                                    if (CoreApiManager.getInstance().getApi(IRevenueActApi.class) != null
                                            && CoreApiManager.getInstance().getApi(IRevenueActApi.class).isExistPkAct()) {
                                        SingleToastUtil.showToast(activity.getApplicationContext(), "正在进行礼物pk");
                                        MLog.info("ChannelPkPluginEntryPoint", "is have pk");
                                        PluginUtils.closeGiftPkPlugin();
                                    } else {
                                        // Shows the create component under the tag gift_pk, which
                                        // is the same tag the gift PK close branch removes.
                                        Utils.showPopupComponent(activity, ((FragmentActivity) activity).getSupportFragmentManager(), null, GiftPkCreateComponent.class, "gift_pk");
                                    }
                                }
                            });

                } else {
                    SingleToastUtil.showToast(activity.getApplicationContext(), "没有权限!");
                    PluginUtils.closeGiftPkPlugin();
                }

            } else {
                SingleToastUtil.showToast(activity.getApplicationContext(), "插件未加载!");
                MLog.info("ChannelPkPluginEntryPoint", "->mainEntry 直播间插件未加载！");
                PluginUtils.closeGiftPkPlugin();

            }
        } else if (action.equals("PLUGINCENTER_PLUGIN_CLOSE") && taskId == 101) {
            // Removal runs directly when already on the main thread and is otherwise posted there,
            // because fragment transactions belong on the main thread.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                Utils.removeComponent(activity, ((FragmentActivity) activity).getSupportFragmentManager(), "gift_pk", false);
            } else {
                Observable.just(1)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(@NonNull Integer integer) {
                                Utils.removeComponent(activity, ((FragmentActivity) activity).getSupportFragmentManager(), "gift_pk", false);
                            }
                        });

            }

        } else if ("CLOSE_GIFT_PK".equals(action)) {
            // GIFT_PK_STATE defaults to 1 when absent and is passed straight to reqMobGiftPkStop.
            // This action ignores taskid.
            int pking = intent.getIntExtra("GIFT_PK_STATE", 1);
            ICoreManagerBase.getCore(IGiftPkCore.class).reqMobGiftPkStop(pking);
        }
    }

    /**
     * Called from initialize. Registers the two generated Darts factory proxies,
     * channelpkcoremodule and channelpkcreategift, in a single DartsApi.init call.
     */
    @DartsInitialize(automatic = false)
    public void dartsInitialize() {
        DartsApi.init(new DartsFactory[]{
                new channelpkcoremodule$$$DartsFactory$$$proxy(),
                new channelpkcreategift$$$DartsFactory$$$proxy()
        });
    }
}

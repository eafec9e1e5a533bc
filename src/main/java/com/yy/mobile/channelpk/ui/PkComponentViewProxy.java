/*
 * Places the PK bar in a container given to addPkComponent, sizes and positions it for portrait or
 * landscape, forwards PK lifecycle calls to a PkModuleManager, and shows the early-stop dialog.
 * The constructor binds bus events and reads the screen size. addPkComponent then runs updateUI,
 * which inflates the layout once, creates the managers once and lays out the bar. The model and
 * PK-state methods do nothing until updateUI has created the module manager, and each then
 * notifies PKModelManager. removePkBar tears the views and module manager down so they can be
 * rebuilt, while clear unbinds events and undoes the tab offset. Bus handlers rebuild or shift the
 * layout when the video ratio or the chat input changes.
 */
package com.yy.mobile.channelpk.ui;

import android.support.v4.app.FragmentActivity;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.android.sniper.api.event.EventCompat;
import com.yy.mobile.baseapi.model.store.YYStore;
import com.yy.mobile.channelpk.coremodule.M_One;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.presenter.PkComponentPresenter;
import com.yy.mobile.channelpk.ui.manager.model.PKModelManager;
import com.yy.mobile.channelpk.utils.VideoUtils;
import com.yy.mobile.liveapi.container.action.VideoCompnoentRateChangeAction;
import com.yy.mobile.liveapi.pk.IPkCore;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs;
import com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.ui.utils.dialog.DialogLinkManager;
import com.yy.mobile.util.SafeDispatchHandler;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;
import com.yymobile.core.mobilelive.IMobileLiveCore;
import com.yymobile.liveapi.reqaction.MoveTabReqAction;

import java.lang.ref.WeakReference;

public class PkComponentViewProxy implements EventCompat {

    private static final String TAG = "[channelpk_main] PkComponentViewProxy";
    private PkComponentPresenter presenter;
    protected ViewGroup pkRootView;
    protected View pkComponentView;
    protected LayoutInflater inflater;
    protected RelativeLayout pkBar;
    /**
     * screenWith and screenHight are read once here, so every later layout uses the screen size
     * from construction time.
     */
    private DisplayMetrics dm;
    protected int screenWith;
    protected int screenHight;
    public WeakReference<FragmentActivity> mContext;
    private DialogLinkManager mDialogManager;
    /**
     * mRatio is the video width/height ratio read at each updateUI; screenWith / mRatio gives the
     * video height in pixels, e.g. 1080 / 1.5 = 720.
     */
    private float mRatio;
    /**
     * isMoveTab records that a MoveTabReqAction offset has been dispatched, so it is sent once and
     * clear() can reset it with 0.
     */
    private boolean isMoveTab;
    private PkModuleManager pkModuleManager;
    private PKModelManager pkModelManager;

    public PkComponentViewProxy(FragmentActivity context, SafeDispatchHandler handler, PkComponentPresenter presenter) {
        this.presenter = presenter;
        this.mContext = new WeakReference<>(context);
        inflater = LayoutInflater.from(context.getApplicationContext());
        onEventBind();
        // When the activity is unavailable, screenWith stays 0 and mDialogManager stays null, so
        // showDialogOnStop then shows nothing.
        if (context != null && mContext.get() != null) {
            dm = new DisplayMetrics();
            context.getWindowManager().getDefaultDisplay().getMetrics(dm);
            screenWith = dm.widthPixels;
            screenHight = dm.heightPixels;
            mDialogManager = new DialogLinkManager(mContext.get());
        }
        // ScreenUtil is initialised when its density is still 0, so the later dip2px calls have a
        // density to scale with.
        if (ScreenUtil.getInstance().getDensity() == 0.0f && mContext != null) {
            ScreenUtil.getInstance().init(mContext.get());
        }
        if (M_One.isNew()) {
            MLog.info(TAG, "新版直播间");
        } else {
            MLog.info(TAG, "旧版直播间");
        }
    }

    /**
     * The UI is built only while the activity is alive, but presenter.updateState runs in every
     * case.
     */
    public void addPkComponent(ViewGroup viewGroup) {
        this.pkRootView = viewGroup;
        if (mContext.get() != null) {
            updateUI();
        }
        presenter.updateState();
    }

    /**
     * The order matters: initComponent must inflate before initManager hands pkComponentView to
     * the module manager, and onOrientationChanged looks up pk_layout inside it.
     */
    public void updateUI() {
        if (pkRootView == null) {
            return;
        }
        mRatio = VideoUtils.getRatio();
        initComponent();
        initManager();
        onOrientationChanged();
    }

    private void initComponent() {
        if (pkComponentView == null) {
            if (pkRootView != null) {
                pkRootView.removeAllViews();
                // With attachToRoot true, inflate returns pkRootView itself, so pkComponentView
                // refers to the container and later findViewById calls search it.
                pkComponentView = inflater.inflate(R.layout.layout_pk_nor_pkcomponent, pkRootView, true);
            }
        }
    }

    private void initManager() {
        // Managers are created once; removePkBar and clear() destroy the module manager.
        if (pkModuleManager == null) {
            pkModuleManager = new PkModuleManager();
            pkModuleManager.attach(mContext.get());
            pkModuleManager.create(pkComponentView);
        }
        // PKModelManager outlives removePkBar, because only the module manager field is set back
        // to null there.
        if (pkModelManager == null) {
            pkModelManager = new PKModelManager();
        }
    }

    /**************************************
     *****************PK控制管理类******************
     ***************************************/

    /**
     * 1.  添加模块
     *
     * @param module
     */
    public void addModel(int module) {
        // The call does nothing before the first updateUI or after removePkBar. The same guard
        // then notify pattern is used by removeModel and the three PK-state methods.
        if (pkModuleManager != null) {
            pkModuleManager.addModel(module);
            onModelChange();
        }
    }

    /**
     * 2.  移除模块
     *
     * @param module
     */
    public void removeModel(int module) {
        if (pkModuleManager != null) {
            pkModuleManager.removeModel(module);
            onModelChange();
        }
    }

    /**
     * 3.  Pk状态-开始
     */
    public void onPkStart() {
        if (pkModuleManager != null) {
            pkModuleManager.onPkStart();
            onModelChange();
        }
    }

    /**
     * 4.  Pk状态-进行中
     */
    public void onPkGoing() {
        if (pkModuleManager != null) {
            pkModuleManager.onPkGoing();
            onModelChange();
        }
    }

    /**
     * 5.  Pk状态-结束
     */
    public void onPkEnd() {
        if (pkModuleManager != null) {
            pkModuleManager.onPkEnd();
            onModelChange();
        }
    }

    /**
     * 6.  屏幕方向变化
     */
    private void onOrientationChanged() {
        // The module manager gets the orientation flag, and the bar is laid out again either way.
        // This method is reached only from updateUI after initComponent, so pkComponentView is
        // set.
        if (pkModuleManager != null) {
            pkModuleManager.onOrientationChanged(isLandScape());
        }
        onPkBarOrientationChanged();
    }

    /**
     * 7.  模块变化
     */
    private void onModelChange() {
        if (pkModelManager != null) {
            pkModelManager.onModelChange();
        }
    }
    /************************* 8.  PkBar ********************/

    private void onPkBarOrientationChanged() {
        MLog.info(TAG, "onPkBarOrientationChanged");
        // pkBar is cached here so the chat-input handlers can adjust it later. They skip their
        // work while it is null.
        pkBar = (RelativeLayout) pkComponentView.findViewById(R.id.pk_layout);
        RelativeLayout.LayoutParams pkBarParams = (RelativeLayout.LayoutParams) pkBar.getLayoutParams();
        changeLayoutParams(pkBarParams);
        // The params are changed in place and set again, so the new width and margin are applied
        // to the view.
        pkBar.setLayoutParams(pkBarParams);
    }

    /**
     * 更改pkbar的params
     *
     * @param pkBarParams
     */
    private void changeLayoutParams(RelativeLayout.LayoutParams pkBarParams) {
        // The bar is centred in both orientations. In portrait it spans the full width; in
        // landscape it gets a fixed dp width.
        pkBarParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        if (!isLandScape()) {
            pkBarParams.width = screenWith;
            if (M_One.isNew()) {
                if (M_One.isMvp()) {
                    // The tab offset is requested once per show, sized MVP_SEAT + PKBAR in MVP
                    // mode and PKBAR otherwise.
                    if (!isMoveTab) {
                        isMoveTab = true;
                        YYStore.INSTANCE.dispatch(
                                new MoveTabReqAction(PKConstants.SIZE.MVP_SEAT + PKConstants.SIZE.PKBAR));
                    }
                } else {
                    if (!isMoveTab) {
                        isMoveTab = true;
                        YYStore.INSTANCE.dispatch(new MoveTabReqAction(PKConstants.SIZE.PKBAR));
                    }
                }
                // In the new layout the bar overlaps the bottom of the video, e.g. width 1080 and
                // ratio 1.5 give 720 - PKBAR_HEADER.
                pkBarParams.topMargin = (int) (screenWith / mRatio) - PKConstants.SIZE.PKBAR_HEADER;
            } else {
                // In the old layout the margin is the video height plus VIDEO_HEADER and 16dp,
                // minus the bar header and bar height. It is raised by INPUT_OFFSET_Y while
                // IPkCore reports the chat input shown.
                int margin = (int) (screenWith / mRatio) + PKConstants.SIZE.VIDEO_HEADER +
                        ScreenUtil.getInstance().dip2px(16) - PKConstants.SIZE.PKBAR_HEADER -
                        PKConstants.SIZE.PKBAR;
                pkBarParams.topMargin = margin;
                if (CoreFactory.getCore(IPkCore.class).isShowChatInput()) {
                    pkBarParams.topMargin = margin - PKConstants.INPUT.INPUT_OFFSET_Y;
                }
            }
        }
        if (isLandScape()) {
            //pkbar的宽度
            if (screenHight >= ScreenUtil.getInstance().dip2px(480)) {
                pkBarParams.width = ScreenUtil.getInstance().dip2px(375);
            } else {
                pkBarParams.width = ScreenUtil.getInstance().dip2px(320);
            }
            if (M_One.isNew()) {
                // In the new landscape layout the MVP seat height is always subtracted, whether or
                // not M_One.isMvp() is true.
                pkBarParams.topMargin = screenWith -PKConstants.SIZE.PKBAR_HEADER -PKConstants.SIZE.PKBAR - PKConstants.SIZE.MVP_SEAT;
            } else if (CoreFactory.getCore(IMobileLiveCore.class).isLoginUserMobileLive()) {
                // 是登录用户自己的直播间
                pkBarParams.topMargin = screenWith - PKConstants.SIZE.VIDEO_FOOTER - PKConstants.SIZE.PKBAR_HEADER - PKConstants.SIZE.PKBAR;
                if (M_One.isMvp()) {
                    pkBarParams.topMargin -= PKConstants.SIZE.MVP_SEAT;
                }
            } else {
                // The same arithmetic as the logged-in user's own live branch above; both subtract
                // MVP_SEAT only in MVP mode.
                int margin = screenWith - PKConstants.SIZE.VIDEO_FOOTER - PKConstants.SIZE.PKBAR_HEADER - PKConstants.SIZE.PKBAR;
                pkBarParams.topMargin = margin;
                if (M_One.isMvp()) {
                    pkBarParams.topMargin = margin - PKConstants.SIZE.MVP_SEAT;
                }
            }
        }
    }

    /**
     * Returns true from the first successful updateUI until removePkBar clears the view.
     */
    public boolean isHaveLoadCompnoent() {
        return pkComponentView != null;
    }

    /**
     * 移除pkbar
     */
    public void removePkBar() {
        // The views are detached and the module manager is dropped with them, so a later
        // addPkComponent re-inflates the layout and builds its modules on it.
        if (pkRootView != null) {
            // pkBar, pkModelManager and isMoveTab are not reset here, so pkBar keeps pointing at
            // the detached bar view.
            pkRootView.removeAllViews();
        }
        if (pkModuleManager != null) {
            pkModuleManager.onDestroy();
            pkModuleManager.destroy();
            pkModuleManager = null;
        }
        pkRootView = null;
        pkComponentView = null;
    }

    public void showDialogOnStop(int leftCount, long forbidsec) {
        /**
         * 如果有免提前结束机会
         */
        if (mDialogManager != null) {
            // For example, leftCount 2 and forbidsec 60 put both numbers into the confirm text.
            // Choosing OK requests the stop with reqCrossPKstopPk(1).
            if (leftCount > 0) {
                mDialogManager.showOkCancelFollowDialog(
                        "是否提前结束欢乐斗？关闭后需" + forbidsec + "秒后才能开启哦",
                        "你今天还有" + leftCount + "次提前结束机会", "确定", "取消", true, false,
                        new DialogLinkManager.OkCancelDialogListener() {
                            @Override
                            public void onCancel() {
                                mDialogManager.dismissDialog();
                            }

                            @Override
                            public void onOk() {
                                mDialogManager.dismissDialog();
                                CoreFactory.getCore(IChannelPKCore.class)
                                        .reqCrossPKstopPk(1);
                            }
                        });
            } else {
                // With no early stops left, only an acknowledgement dialog is shown and no stop is
                // requested.
                mDialogManager.showTitleAndMessageOkDialog(
                        "你今天的提前结束次数已经用完", "", "我知道了", false, false,
                        new DialogLinkManager.OkDialogListener() {
                            @Override
                            public void onOk() {
                                mDialogManager.dismissDialog();
                            }
                        });
            }
        }
    }

    public void clear() {
        // Events are unbound first, so no bus handler rebuilds the layout during teardown.
        onEventUnBind();
        if (isMoveTab) {
            isMoveTab = false;
            // Dispatching an offset of 0 undoes the tab move requested in changeLayoutParams.
            YYStore.INSTANCE.dispatch(new MoveTabReqAction(0));
        }
        // Unlike removePkBar, the field keeps the destroyed instance here, and pkRootView and the
        // views are left as they are.
        if (pkModuleManager != null) {
            pkModuleManager.onDestroy();
            pkModuleManager.destroy();
        }
    }

    public boolean isLandScape() {
        IPkCore corePkCore = CoreFactory.getCore(IPkCore.class);
        // Reports portrait when the IPkCore instance is missing.
        return corePkCore != null && corePkCore.isLandScapeMode();
    }

    @BusEvent
    public void onVideoCompnoentRateChange(VideoCompnoentRateChangeAction busEventArgs) {
        float rate = busEventArgs.getRate();
        // A new rate above 0.2 is stored and applied only in portrait; landscape ignores it. Rate
        // 0 rebuilds with the stored ratio, and other rates up to 0.2 are ignored. For example,
        // mRatio 1.5 and rate 1.333 store 1.333, which updateUI then reads back.
        if (rate > 0.2 && mRatio != rate) {
            if (!isLandScape()) {
                VideoUtils.setRatio(rate);
                updateUI();
            }
        } else if (rate == 0f) {
            updateUI();
        }
    }

    /**
     * 信息输入框消失移除
     *
     * @param args
     */
    @BusEvent
    public void onChatEmotionComponentDismiss(IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs args) {
        MLog.info(TAG, "onChatEmotionComponentDismiss");
        if (!M_One.isNew()) {
            if (pkBar != null && !isLandScape()) {
                RelativeLayout.LayoutParams pkBarParams = (RelativeLayout.LayoutParams) pkBar.getLayoutParams();
                // updateUI then runs changeLayoutParams, which sets topMargin again from the same
                // formula. That pass subtracts INPUT_OFFSET_Y only if IPkCore still reports the
                // chat input shown.
                pkBarParams.topMargin = (int) (screenWith / mRatio) + PKConstants.SIZE.VIDEO_HEADER +
                        ScreenUtil.getInstance().dip2px(16) - PKConstants.SIZE.PKBAR_HEADER -
                        PKConstants.SIZE.PKBAR;
                updateUI();
            }
        }
    }


    /**
     * 信息输入框，发送消息时调整
     *
     * @param eventArgs
     */
    @BusEvent
    public void onShowChatInputBroadcast(IChatEmotionClient_onShowChatInputBroadcast_EventArgs eventArgs) {
        MLog.info(TAG, "onShowChatInputBroadcast");
        if (!M_One.isNew()) {
            if (pkBar != null && !isLandScape()) {
                RelativeLayout.LayoutParams pkBarParams = (RelativeLayout.LayoutParams) pkBar.getLayoutParams();
                // Only the margin changes here, with no updateUI, so the next updateUI
                // recalculates it from the video height.
                pkBarParams.topMargin = ScreenUtil.getStatusBarHeight();
            }
        }
    }

    /**
     * Created lazily by onEventBind and reused on later bind and unbind calls.
     */
    private EventBinder mPkComponentViewProxySniperEventBinder;

    @Override
    public void onEventBind() {
        if (mPkComponentViewProxySniperEventBinder == null) {
            mPkComponentViewProxySniperEventBinder = new PkComponentViewProxy$$EventBinder();
        }
        // Calling this again is harmless, because the binder's compareAndSet ignores repeated
        // bindEvent calls.
        mPkComponentViewProxySniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        if (mPkComponentViewProxySniperEventBinder != null) {
            mPkComponentViewProxySniperEventBinder.unBindEvent();
        }
    }
}

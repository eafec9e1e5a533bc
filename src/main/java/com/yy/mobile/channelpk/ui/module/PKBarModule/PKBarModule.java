/*
 * Drives the PK score bar view through the PK lifecycle. onPkStart resets the bar and the download
 * flags, then onPkGoing and onPkEnd pull fresh info from the channel PK core, push both scores and
 * their labels into the PkBarView and redraw it. The first update after a start also loads the two
 * side bar images with Glide and latches the effect levels. isInitialized turns true after that
 * update, so later updates only refresh the scores. A bound bus event adjusts the bar's horizontal
 * padding, and onDestroy clears the view and all latched state.
 */
package com.yy.mobile.channelpk.ui.module.PKBarModule;

import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.PKConstants;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.ui.view.PkBarView;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.FP;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.CoreFactory;

public class PKBarModule extends LayoutModule {
    private static final String TAG = "PKBarModule";
    //progress 是随着PK 进行时的动画光圈
    protected PkBarView mPkBarView;
    /**
     * Set only inside the Glide callback once the left image arrives, and reset by onPkStart and
     * onDestroy.
     */
    private boolean hasDownloadLeftBitmap = false;
    private boolean hasDownloadRightBitmap = false;
    private boolean isInitialized = false;
    /**
     * Effect levels for each side, read from core info only on the first update after a start and
     * kept until onDestroy; 0 means no effect, and 1 or 2 selects a rocket or dragon animation.
     */
    private int lEffect = 0;
    private int rEffect = 0;
    /**
     * Latest info snapshot, refreshed at start and on every update; the revenge subclass reads
     * avgMod from it.
     */
    protected ChannelPkNotifyInfo pkInfo;

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_bar;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_bar;
    }

    @Override
    protected void onViewCreated(@NonNull View view) {
        super.onViewCreated(view);
        mPkBarView = view.findViewById(R.id.view_pk_bar);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    protected void onPkStart() {
        if (mPkBarView == null) {
            return;
        }
        mPkBarView.clear();
        mPkBarView.showReadySpace();
        pkInfo = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo();
        // Resetting these makes the next onPkGoing or onPkEnd reload both images and re-read the
        // effect levels.
        isInitialized = false;
        hasDownloadRightBitmap = false;
        hasDownloadLeftBitmap = false;
    }

    @Override
    protected void onPkGoing() {
        if (mPkBarView == null) {
            return;
        }
        mPkBarView.hideReadySpace();
        // handleProgressView reads the view's current and old ratio, so it runs after updatePkData
        // has passed in the new scores.
        updatePkData();
        handleProgressView();
        updatePkView();
        isInitialized = true;
    }

    @Override
    protected void onPkEnd() {
        if (mPkBarView == null) {
            return;
        }
        mPkBarView.hideReadySpace();
        updatePkData();
        // The end state turns the progress animation off directly instead of running the effect
        // step.
        mPkBarView.setNeedShowProgress(false);
        updatePkView();
        isInitialized = true;
    }

    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Rank_EventArgs eventArgs) {
        MLog.info(TAG, "onModelChange rank isOpen:" + eventArgs.isOpen());
        // When the rank event reports open, the bar root gets PADDING.SIZE_30 on both left and
        // right; closed restores zero padding.
        if (eventArgs.isOpen()) {
            mPkBarView.getBarRootView().setPadding(PKConstants.PADDING.SIZE_30, 0, PKConstants.PADDING.SIZE_30, 0);
        } else {
            mPkBarView.getBarRootView().setPadding(0, 0, 0, 0);
        }
    }

    private void updatePkData() {
        pkInfo = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo();
        // With null info, scores and images stay untouched for this update, but the caller still
        // sets isInitialized afterwards, so images are not attempted again until the next start.
        if (pkInfo == null) {
            MLog.error(TAG, "getChannelPkInfo is null!");
            return;
        }
        if (!isInitialized) {
            String blueBarUrl = pkInfo.lMobCoolPKUrl;
            String originBarUrl = pkInfo.rMobCoolPKUrl;
            // Each side loads only with a non-empty URL that has not already been delivered; the
            // flag is set inside the callback, so it stays false if the load never delivers.
            if (!FP.empty(blueBarUrl) && !hasDownloadLeftBitmap) {
                Glide.with(mContext.get())
                        .asBitmap()
                        .load(blueBarUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                mPkBarView.setLeftBitmap(bitmap);
                                hasDownloadLeftBitmap = true;
                            }
                        });
            }

            if (!FP.empty(originBarUrl) && !hasDownloadRightBitmap) {
                Glide.with(mContext.get())
                        .asBitmap()
                        .load(originBarUrl)
                        .into(new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                                mPkBarView.setRightBitmap(bitmap);
                                hasDownloadRightBitmap = true;
                            }
                        });
            }
        }

        setPkData(pkInfo.lnum, pkInfo.rnum);
    }

    //设置双方PK数值及文案
    protected void setPkData(int leftNum, int rightNum) {
        // The number follows the left text and precedes the right text; for example, 12 and 7 give
        // "我方12" and "7敌方".
        mPkBarView.setPkData(leftNum, rightNum, "我方" + leftNum, rightNum + "敌方");
    }

    private void handleProgressView() {
        if (!isInitialized) {
            lEffect = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().lEffect;
            rEffect = CoreFactory.getCore(IChannelPKCore.class).getChannelPkInfo().rEffect;
        }
        // Progress shows if either side has a nonzero effect; for example, lEffect 0 and rEffect 2
        // turns it on.
        boolean isNeedProgress = rEffect != 0 || lEffect != 0;
        mPkBarView.setNeedShowProgress(isNeedProgress);
        if (!isNeedProgress) return;
        int leftDrawableRes = 0;
        int rightDrawableRes = 0;
        // Left levels pick the drawables named right and right levels pick those named left; any
        // level other than 1 or 2 leaves resource 0, meaning no drawable.
        if (lEffect == 1) {
            leftDrawableRes = R.drawable.anim_pk_bar_right_rocket;
        } else if (lEffect == 2) {
            leftDrawableRes = R.drawable.anim_pk_bar_right_dragon;
        }
        if (rEffect == 1) {
            rightDrawableRes = R.drawable.anim_pk_bar_left_rocket;
        } else if (rEffect == 2) {
            rightDrawableRes = R.drawable.anim_pk_bar_left_dragon;
        }

        Drawable drawable = null;
        // A ratio above the old one uses the left side's drawable, a lower one uses the right
        // side's, and an unchanged ratio clears the image.
        if (mPkBarView.getRatio() > mPkBarView.getOldRatio()) {
            drawable = leftDrawableRes == 0 ? null : getResources().getDrawable(leftDrawableRes);
        } else if (mPkBarView.getRatio() < mPkBarView.getOldRatio()) {
            drawable = rightDrawableRes == 0 ? null : getResources().getDrawable(rightDrawableRes);
        }
        ImageView mImgProgress = mPkBarView.getProgressImageView();
        mImgProgress.setImageDrawable(drawable);

        // When no drawable was chosen the image holds null, so the check skips starting any
        // animation.
        AnimationDrawable animationDrawable = (AnimationDrawable) mImgProgress.getDrawable();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    private void updatePkView() {
        mPkBarView.updatePkView();
    }

    @Override
    protected void onDestroy() {
        if (mPkBarView != null) {
            mPkBarView.clear();
        }
        // Clearing all latched flags and effect levels lets a reused module start fresh on the
        // next PK.
        hasDownloadLeftBitmap = false;
        hasDownloadRightBitmap = false;
        isInitialized = false;

        lEffect = 0;
        rEffect = 0;
        super.onDestroy();
    }

    private EventBinder mPKBarModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across rebinds.
        if (mPKBarModuleSniperEventBinder == null) {
            mPKBarModuleSniperEventBinder = new PKBarModule$$EventBinder();
        }
        mPKBarModuleSniperEventBinder.bindEvent(this);
    }


    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPKBarModuleSniperEventBinder != null) {
            mPKBarModuleSniperEventBinder.unBindEvent();
        }
    }


}

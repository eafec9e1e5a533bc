/*
 * Shows a clickable revenge icon to the left-side user of a PK and records the icon's on-screen
 * position in a public static Float2. Each PK lifecycle callback re-reads core info, sets the
 * icon's visibility from challengeNotify and may post an invitation-tips event. A one-shot layout
 * listener measures the icon and also tries to post tips, so tips need both a notify value of 1
 * and a measured position. Clicks are posted as bus events, and orientation changes reposition the
 * icon and measure it again.
 */
package com.yy.mobile.channelpk.ui.module;

import android.renderscript.Float2;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.yy.mobile.bizmodel.login.LoginUtil;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnRevengeIconClick_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowInvitationTips_EventArgs;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.utils.RxViewUtlis;
import com.yy.mobile.channelpk.utils.VideoUtils;
import com.yy.mobile.plugin.pluginunionchannelpk.PluginBus;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.ScreenUtil;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;

public class PKRevengeIconModule extends LayoutModule {

    private static final String TAG = "PKRevengeIconModule";
    /**
     * Holds the click subscription, which onDestroy clears.
     */
    private CompositeDisposable mCompositeDisposable = new CompositeDisposable();
    private ImageView mIcon;

    /**
     * Written by the layout callback and zeroed on orientation change and destroy; a y of 0 counts
     * as not yet measured.
     */
    public static Float2 sIconScreenPos = new Float2(0, 0);
    /**
     * challengeNotify value, stored only when the current user is the left uid and 0 otherwise;
     * showInvationTips reads it.
     */
    private int mCurChannelgeNotify = 0;

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_revenge_icon;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_revenge_icon;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        mIcon = view.findViewById(R.id.iv_revenge_icon);
        // Starts hidden until updateView decides its visibility.
        mIcon.setVisibility(View.INVISIBLE);
        // Each click let through by RxViewUtlis.clicks posts a revenge-click event, and errors go
        // to the default error consumer.
        mCompositeDisposable.add(RxViewUtlis.clicks(mIcon, 500).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                MLog.debug(TAG, "post ChannelPK_OnRevengeIconClick_EventArgs");
                PluginBus.INSTANCE.get().post(new ChannelPK_OnRevengeIconClick_EventArgs());
            }
        }, Functions.ERROR_CONSUMER));
        updateIconScreenPosition();
    }

    private void updateIconScreenPosition() {
        mIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            final int[] position = new int[2];

            @Override
            public void onGlobalLayout() {
                // Removing itself first makes the listener run once per updateIconScreenPosition
                // call.
                mIcon.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                mIcon.getLocationOnScreen(position);
                sIconScreenPos.x = position[0];
                sIconScreenPos.y = position[1];
                MLog.info(TAG, "icon Pos x:" + sIconScreenPos.x + " y:" + sIconScreenPos.y);
                showInvationTips();
            }
        });
        // Requesting layout forces a layout pass so that the listener fires.
        mIcon.requestLayout();
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
        // Zeroing the position blocks tips until the icon is measured again in its new layout.
        sIconScreenPos.x = 0;
        sIconScreenPos.y = 0;
        updateIconLayout();
        updateIconScreenPosition();
    }

    @Override
    protected void onPkStart() {
        updateView();
    }

    @Override
    protected void onPkGoing() {
        updateView();
    }

    @Override
    protected void onPkEnd() {
        updateView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mCurChannelgeNotify = 0;
        mCompositeDisposable.clear();
        sIconScreenPos.x = 0;
        sIconScreenPos.y = 0;
    }

    private void updateView() {
        ChannelPkNotifyInfo notifyInfo = ICoreManagerBase.getCore(IChannelPKCore.class).
                getChannelPkInfo();
        // Hidden first and no tips state, so the icon stays hidden and no tips are posted when info
        // is missing or the user is not the left uid.
        mIcon.setVisibility(View.INVISIBLE);
        mCurChannelgeNotify = 0;
        if (null != notifyInfo) {
            int challengeNotify = notifyInfo.challengeNotify;
            long luid = notifyInfo.luid;
            // A luid of 0 is excluded, so no user matches an unset left uid.
            if (luid != 0 && LoginUtil.getUid() == luid) {
                mCurChannelgeNotify = challengeNotify;
                // Values 1 to 4 and 8 show the icon; for example, 5 is still stored as the notify
                // value but the icon stays hidden.
                boolean isVisible = (challengeNotify == 1 || challengeNotify == 2 ||
                        challengeNotify == 3 || challengeNotify == 4 || challengeNotify == 8);
                mIcon.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
                showInvationTips();
            }
        }
    }

    private void showInvationTips() {
        MLog.debug(TAG, "showInvationTips curChannelgeNotify:" + mCurChannelgeNotify + " x :" + sIconScreenPos.x + " y :" + sIconScreenPos.y);
        // Both updateView and the layout callback call this, so the delayed tips event is posted
        // by whichever call runs when notify is 1 and the position is already measured.
        if (mCurChannelgeNotify == 1 && sIconScreenPos.y > 0) {
            PluginBus.INSTANCE.get().postDelay(new ChannelPK_OnShowInvitationTips_EventArgs(), 500);
        }
    }

    private void updateIconLayout() {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) mRootView.getLayoutParams();
        int topMargin;
        if (!isLandScape()) {
            // Portrait places the 58dp icon's centre at screenWith / mRatio / 2 plus the video top
            // margin; for example, screenWith 1080, mRatio 2, margin 100 and 58dp as 174 px give
            // 270 + 100 - 87 = 283.
            topMargin = (int) (screenWith / mRatio / 2) + VideoUtils.getMarginTop() - ScreenUtil.getInstance().dip2px(58) / 2;
        } else {
            // Landscape uses half of screenWith minus half the icon; for example, 1080 / 2 - 87 =
            // 453.
            topMargin = screenWith / 2 - ScreenUtil.getInstance().dip2px(58) / 2;
        }
        lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        lp.topMargin = topMargin;
        mRootView.requestLayout();
    }

}

/*
 * Manages the PK MVP seat view in a layout module. A tap on a seat opens the MVP rank dialog, and
 * seat data is cleared when a PK starts and when the module is destroyed. Revenge model-change
 * events toggle the seat background, and plugin show events make the view visible, refresh its
 * data and may play an ace effect. onEventBind creates the binder lazily and binds this module;
 * onEventUnBind unbinds it. pkMvpSeatView is assigned in onViewCreated, and onModelChange uses it
 * without a null check, so that method relies on the view already being created.
 */
package com.yy.mobile.channelpk.ui.module;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channelpk.coremodule.core.IChannelPKCore;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.PKSeatModule_ShowMvpSeat_Event;
import com.yy.mobile.channelpk.coremodule.model.ChannelPkNotifyInfo;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.channelpk.ui.pkmvp.ui.ranklist.PkMvpRankPopDialog;
import com.yy.mobile.channelpk.ui.pkmvp.ui.seat.PkMvpSeatView;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;
import com.yymobile.core.ICoreManagerBase;

public class PKMvpSeatModule extends LayoutModule {
    private static final String TAG = "[channelpk_pk] ";
    /**
     * Null until onViewCreated runs; resetMvpSeat and showPKMvpSeat check for that, onModelChange
     * does not.
     */
    private PkMvpSeatView pkMvpSeatView;

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_seat;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_seat;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
        pkMvpSeatView = (PkMvpSeatView) view.findViewById(R.id.pk_mvp_seat_view);
        pkMvpSeatView.setVisibility(View.VISIBLE);
        pkMvpSeatView.setOnSeatItemClickListener(new PkMvpSeatView.OnSeatItemClickListener() {
            @Override
            public void onSeatItemClick() {
                // mContext holds the context weakly, so it can be null after the activity is gone.
                FragmentActivity context = mContext.get();
                if (context != null) {
                    // Each tap adds a new dialog instance under the same tag, without checking
                    // whether one is already shown.
                    PkMvpRankPopDialog mvpRankDialog = new PkMvpRankPopDialog();
                    FragmentManager fm = context.getSupportFragmentManager();
                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(mvpRankDialog, "PkMvpRankPopDialog");
                    // commitAllowingStateLoss adds the dialog even after the activity has saved
                    // its state, where commit would throw; such a transaction can be lost if the
                    // activity is restored.
                    ft.commitAllowingStateLoss();
                }
            }
        });
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);

    }

    @Override
    protected void onPkStart() {
        // Clearing at start drops seat data left over from the previous PK, both in the core info
        // and in the view.
        resetMvpSeat();
    }

    @Override
    protected void onPkGoing() {

    }

    @Override
    protected void onPkEnd() {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also clears the shared core info, so other readers of getChannelPkInfo see emptied lists
        // after this module goes away.
        resetMvpSeat();
    }


    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Revenge_EventArgs eventArgs) {
        MLog.info(TAG, "onModelChange revenge isOpen:" + eventArgs.isOpen());
        if (eventArgs.isOpen()) {
            pkMvpSeatView.setBgVisible(View.VISIBLE);
        } else {
            pkMvpSeatView.setBgVisible(View.INVISIBLE);
        }
    }


    /**
     * Resets two things: the PK info object held by the core, which is shared, and the view. The
     * left and right lists are emptied, pkWin returns to "0" and ace to -1. Each part is skipped
     * if it is null, so this is callable before the view exists.
     */
    private void resetMvpSeat() {
        ChannelPkNotifyInfo mPkInfo = ICoreManagerBase.getCore(IChannelPKCore.class).getChannelPkInfo();
        if (mPkInfo != null) {
            mPkInfo.leftList.clear();
            mPkInfo.rightList.clear();
            mPkInfo.pkWin = "0";
            mPkInfo.ace = -1;
        }
        if (pkMvpSeatView != null) {
            pkMvpSeatView.reset();
        }
    }

    @BusEvent(busType = 1, busName = "plugin_pluginunionchannelpk", sync = true)
    public void showPKMvpSeat(PKSeatModule_ShowMvpSeat_Event event) {
        if (pkMvpSeatView != null) {
            MLog.info(TAG, "PKSeatModule_ShowMvpSeat_Event " + event.toString());
            pkMvpSeatView.setVisibility(View.VISIBLE);
            pkMvpSeatView.setData();
            // ace 1 calls playAce(true) and ace 2 calls playAce(false); 0, negative values and
            // anything above 2 play nothing.
            if (event.getAce() > 0) {
                if (event.getAce() == 1) {
                    pkMvpSeatView.playAce(true);
                } else if (event.getAce() == 2) {
                    pkMvpSeatView.playAce(false);
                }
            }
        }
    }

    /**
     * Created on the first onEventBind and reused afterwards, so rebinding does not allocate a new
     * binder.
     */
    private EventBinder mPKMvpSeatModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPKMvpSeatModuleSniperEventBinder == null) {
            mPKMvpSeatModuleSniperEventBinder = new PKMvpSeatModule$$EventBinder();
        }
        mPKMvpSeatModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPKMvpSeatModuleSniperEventBinder != null) {
            mPKMvpSeatModuleSniperEventBinder.unBindEvent();
        }
    }
}

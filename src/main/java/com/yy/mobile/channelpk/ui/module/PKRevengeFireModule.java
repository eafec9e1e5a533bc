/*
 * Hosts the fire icon layout of a PK. Its PK phase callbacks do nothing, so the module's
 * visibility is driven only by rank model-change events from the default RxBus: the root is shown
 * while that mode is open and hidden otherwise. onEventBind creates the binder lazily and binds
 * this module; onEventUnBind unbinds it.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;

public class PKRevengeFireModule extends LayoutModule {
    private static final String TAG = "PKRevengeFireModule";

    @Override
    protected int onViewAttach() {
        return R.id.module_pk_fire_icon;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_fire_icon;
    }

    @Override
    protected void onViewCreated(View view) {
        super.onViewCreated(view);
    }

    @Override
    protected void onOrientationChanged(boolean isLandscape) {
        super.onOrientationChanged(isLandscape);
    }

    @Override
    protected void onPkStart() {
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
    }


    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Rank_EventArgs eventArgs) {
        MLog.info(TAG, "onModelChange rank isOpen:" + eventArgs.isOpen());
        if (eventArgs.isOpen()) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }
    }


    /**
     * Created on the first onEventBind and reused on later binds, so unBindEvent and bindEvent act
     * on the same binder.
     */
    private EventBinder mPKRevengeFireModuleSniperEventBinder;

    @Override
    public void onEventBind() {
        super.onEventBind();
        if (mPKRevengeFireModuleSniperEventBinder == null) {
            mPKRevengeFireModuleSniperEventBinder = new PKRevengeFireModule$$EventBinder();
        }
        mPKRevengeFireModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (mPKRevengeFireModuleSniperEventBinder != null) {
            mPKRevengeFireModuleSniperEventBinder.unBindEvent();
        }
    }
}

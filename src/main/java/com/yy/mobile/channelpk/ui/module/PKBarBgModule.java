/*
 * Layout module for the PK bar background, which shows or hides itself as the revenge mode opens
 * or closes. It supplies the placeholder id that PkModuleManager looks up in the container, plus
 * the layout to inflate. While events are bound, it subscribes to the revenge mode-change event
 * through its generated binder.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.android.sniper.annotation.inject.BusEvent;
import com.yy.android.sniper.api.event.EventBinder;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.channelpk.ui.module.base.LayoutModule;
import com.yy.mobile.plugin.pluginunionchannelpk.R;
import com.yy.mobile.util.log.MLog;

public class PKBarBgModule extends LayoutModule {
    private static final String TAG = "PKBarBgModule";
    private EventBinder mPKBarBgModuleSniperEventBinder;


    @Override
    protected int onViewAttach() {
        return R.id.module_pk_bar_bg;
    }

    @Override
    public int onGetLayoutResId() {
        return R.layout.module_pk_bar_bg;
    }

    @BusEvent
    public void onModelChange(ChannelPK_OnModelChange_Revenge_EventArgs eventArgs) {
        MLog.info(TAG, "onModelChange revenge isOpen:" + eventArgs.isOpen());
        // INVISIBLE rather than GONE keeps the background's space in the layout while it is
        // hidden.
        if (eventArgs.isOpen()) {
            mRootView.setVisibility(View.VISIBLE);
        } else {
            mRootView.setVisibility(View.INVISIBLE);
        }

    }

    @Override
    public void onEventBind() {
        super.onEventBind();
        // The binder is created once and reused across bind and unbind cycles.
        if (null == mPKBarBgModuleSniperEventBinder) {
            mPKBarBgModuleSniperEventBinder = new PKBarBgModule$$EventBinder();
        }
        mPKBarBgModuleSniperEventBinder.bindEvent(this);
    }

    @Override
    public void onEventUnBind() {
        super.onEventUnBind();
        if (null != mPKBarBgModuleSniperEventBinder) {
            mPKBarBgModuleSniperEventBinder.unBindEvent();
        }
    }
}

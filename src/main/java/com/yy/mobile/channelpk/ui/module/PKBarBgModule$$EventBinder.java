/*
 * Forwards revenge mode-change events from RxBus to a PKBarBgModule's onModelChange.
 */
package com.yy.mobile.channelpk.ui.module;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;

public class PKBarBgModule$$EventBinder extends EventProxy<PKBarBgModule> {

    public PKBarBgModule$$EventBinder() {
    }

    public void projectEventConsume(Object event) {
        // invoke becomes true only in bindEvent, so events arriving before binding are dropped.
        if (invoke.get()) {
            if (event instanceof ChannelPK_OnModelChange_Revenge_EventArgs) {
                target.onModelChange((ChannelPK_OnModelChange_Revenge_EventArgs) event);
                return;
            }
        }
    }

    @Override
    public void bindEvent(PKBarBgModule target) {
        // compareAndSet lets binding happen only once, so calling bindEvent again adds no second
        // subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
            mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnModelChange_Revenge_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}

/*
 * Delivers plugin-bus events to a PKRevengeDialogModule. bindEvent looks up the
 * "plugin_pluginunionchannelpk" bus and, if it is an RxBus, subscribes mPluginConsumer once for
 * the invited-click event and once for the revenge-icon-click event. Each Disposable is kept in
 * mSniperDisposableList. pluginEventConsume then picks the handler by event type, but only while
 * invoke is true.
 */
package com.yy.mobile.channelpk.ui.module

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnInvitedClick_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnRevengeIconClick_EventArgs

class `PKRevengeDialogModule$$EventBinder` : EventProxy<PKRevengeDialogModule>() {
    override fun bindEvent(target: PKRevengeDialogModule?) {
        // compareAndSet lets only the first call register: a repeated bindEvent while invoke is
        // true subscribes nothing and keeps the first target.
        if (invoke.compareAndSet(false, true)) {
            this.target =target
            // If the bus is missing or is not an RxBus, that event type gets no subscription and
            // nothing is reported.
            if(EventApi.getPluginBus("plugin_pluginunionchannelpk")!=null && EventApi.getPluginBus("plugin_pluginunionchannelpk") is RxBus){
                mSniperDisposableList.add (
                    (EventApi.getPluginBus("plugin_pluginunionchannelpk" )as RxBus)
                    .register(ChannelPK_OnInvitedClick_EventArgs::class.java,true,true)
                    .subscribe(mPluginConsumer)
                )
            }
            if(EventApi.getPluginBus("plugin_pluginunionchannelpk")!=null && EventApi.getPluginBus("plugin_pluginunionchannelpk") is RxBus){
                mSniperDisposableList.add (
                    (EventApi.getPluginBus("plugin_pluginunionchannelpk" )as RxBus)
                    .register(ChannelPK_OnRevengeIconClick_EventArgs::class.java,true,true)
                    .subscribe(mPluginConsumer)
                )
            }

        }
    }

    override fun pluginEventConsume(event: Any) {
        // Events that arrive while invoke is false are dropped. The two type checks are
        // independent and exclusive by class.
        if(invoke.get()){
        if(event is ChannelPK_OnInvitedClick_EventArgs){
            target.onInvitedBtnClick(
                 event
                )
        }
    if(event is ChannelPK_OnRevengeIconClick_EventArgs){
            target.onRevengeIconClick(
                 event
                )
        }
    }
    }
}

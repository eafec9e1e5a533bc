/*
 * Delivers plugin-bus events to a PKRevengeTipsModule. bindEvent looks up the
 * "plugin_pluginunionchannelpk" bus and, if it is an RxBus, subscribes mPluginConsumer for the
 * be-invited-tips and invitation-tips event types. Unlike the dialog binder, it calls register
 * with two arguments. Each Disposable is kept in mSniperDisposableList, and pluginEventConsume
 * picks the handler by event type.
 */
package com.yy.mobile.channelpk.ui.module

import com.yy.android.sniper.api.event.EventApi
import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowBeInvitedTips_EventArgs
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnShowInvitationTips_EventArgs

class `PKRevengeTipsModule$$EventBinder` : EventProxy<PKRevengeTipsModule>() {
    override fun bindEvent(target: PKRevengeTipsModule?) {
        // Only the first call while invoke is false registers; later calls keep the original
        // target and add no subscriptions.
        if (invoke.compareAndSet(false, true)) {
            this.target =target
            // If the bus is missing or is not an RxBus, this event type gets no subscription and
            // nothing is reported.
            if(EventApi.getPluginBus("plugin_pluginunionchannelpk")!=null && EventApi.getPluginBus("plugin_pluginunionchannelpk") is RxBus){
                mSniperDisposableList.add (
                    (EventApi.getPluginBus("plugin_pluginunionchannelpk" )as RxBus)
                    .register(ChannelPK_OnShowBeInvitedTips_EventArgs::class.java,true)
                    .subscribe(mPluginConsumer)
                )
            }
            if(EventApi.getPluginBus("plugin_pluginunionchannelpk")!=null && EventApi.getPluginBus("plugin_pluginunionchannelpk") is RxBus){
                mSniperDisposableList.add (
                    (EventApi.getPluginBus("plugin_pluginunionchannelpk" )as RxBus)
                    .register(ChannelPK_OnShowInvitationTips_EventArgs::class.java,true)
                    .subscribe(mPluginConsumer)
                )
            }

        }
    }

    override fun pluginEventConsume(event: Any) {
        // Events that arrive while invoke is false are ignored; otherwise the event's class
        // decides which tips method runs.
        if(invoke.get()){
        if(event is ChannelPK_OnShowBeInvitedTips_EventArgs){
            target.onShowBeInvitedTips(
                 event
                )
        }
    if(event is ChannelPK_OnShowInvitationTips_EventArgs){
            target.onShowInvationTips(
                 event
                )
        }
    }
    }
}

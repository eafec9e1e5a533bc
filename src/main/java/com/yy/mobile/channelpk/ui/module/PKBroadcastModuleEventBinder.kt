/*
 * Connects a PKBroadcastModule to RxBus: bindEvent registers once for broadcast-receive events,
 * and each delivered event is forwarded to onReceiveMessage only while the bound flag is set.
 */
package com.yy.mobile.channelpk.ui.module

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnBroadcastReceive_EventArgs

/**
 * PKBroadcastModule 的总线事件绑定
 */
open class `PKBroadcastModule$$EventBinder` : EventProxy<PKBroadcastModule>() {

    @Suppress("UNUSED", "UNUSED_PARAMETER")
    override fun projectEventConsume(event: Any?) {
        if (invoke.get() && event != null) {

            if (event is ChannelPK_OnBroadcastReceive_EventArgs) {
                target.onReceiveMessage(event)
            }

        }
    }

    override fun bindEvent(_target: PKBroadcastModule) {
        // compareAndSet means a second bindEvent call does not register a second subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = _target

            mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnBroadcastReceive_EventArgs::class.java, true).subscribe(mProjectConsumer))

        }
    }
}

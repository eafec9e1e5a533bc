/*
 * Connects a WebPopComponentManager to the RxBus so that each
 * ChannelPK_OnWebComponentShow_EventArgs posted is handed to its showDialog.
 */
package com.yy.mobile.channelpk.ui.pknor

import com.yy.android.sniper.api.event.EventProxy
import com.yy.mobile.RxBus
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_EventArgs

open class `WebPopComponentManager$$EventBinder` : EventProxy<WebPopComponentManager>() {

    override
    fun bindEvent(target: WebPopComponentManager) {
        // compareAndSet lets only the first bindEvent call register, so repeated binds add no
        // extra subscription.
        if (invoke.compareAndSet(false, true)) {
            this.target = target
            mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnWebComponentShow_EventArgs::class.java, true).subscribe(mProjectConsumer))
        }
    }

    override fun projectEventConsume(event: Any?) {
        // Events are dropped unless the binder is marked bound, and any other event type is
        // ignored.
        if (invoke.get()) {
            if (event is ChannelPK_OnWebComponentShow_EventArgs) {
                target!!.showDialog(event)
            }
        }
    }
}

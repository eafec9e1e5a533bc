/*
 * Routes bus events to a PKFocusModule. bindEvent stores the target and subscribes one shared
 * consumer, mProjectConsumer, to four event types on the default RxBus. projectEventConsume then
 * dispatches each arriving event by its runtime type to the matching handler on that target. The
 * inherited invoke flag gates both steps: binding happens once while it is false, and events are
 * forwarded only while it is true.
 */
package com.yy.mobile.channelpk.ui.module;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent;
import com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs;
import com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs;

public class PKFocusModule$$EventBinder extends EventProxy<PKFocusModule> {
    @Override
    public void projectEventConsume(Object event) {
        // Events that arrive while the binder is not marked bound are dropped instead of reaching
        // a target that may no longer be attached.
        if (invoke.get()) {
    
            // These are independent ifs, not else-ifs, so an object matching several of the types
            // would reach every matching handler.
            if (event instanceof IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) {
                target.onQueryBookAnchorBatchResult((com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs) event);
            }
            if (event instanceof MediaVideoViewSiteChangeEvent) {
                target.onMediaVideoViewSiteChange((com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent) event);
            }
            if (event instanceof ISubscribeClient_onSubscribeResult_EventArgs) {
                target.onSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs) event);
            }
            if (event instanceof ISubscribeClient_onUnSubscribeResult_EventArgs) {
                target.onUnSubscribeResult((com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs) event);
            }
        }
    }

    

    @Override
    public void bindEvent(PKFocusModule target) {
        // compareAndSet makes a repeated bindEvent call a no-op while bound, so subscriptions are
        // not duplicated and the first target is kept.
        if (invoke.compareAndSet(false, true)) {
            this.target = target;
    
            // Each Disposable is collected in mSniperDisposableList so all four subscriptions can
            // be released together.
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IAttentionFriendClient_onQueryBookAnchorBatchResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.event.video.MediaVideoViewSiteChangeEvent.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.ISubscribeClient_onUnSubscribeResult_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }

    
}

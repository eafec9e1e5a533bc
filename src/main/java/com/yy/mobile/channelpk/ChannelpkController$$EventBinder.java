/*
 * Routes bus events to ChannelpkController. bindEvent is reached from the controller's
 * onEventBind. It stores the controller as target and subscribes one shared consumer to four event
 * types on the default RxBus. projectEventConsume casts each incoming event to its type and calls
 * the controller handler of the same name.
 */
package com.yy.mobile.channelpk;

import com.duowan.mobile.entlive.events.IPKClient_onStopPlay_EventArgs;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onAnchorStopLiveResult_EventArgs;
import com.yy.mobile.plugin.main.events.IMobileLiveClient_onLiveEndNotify_EventArgs;
import com.yy.mobile.plugin.main.events.IUserClient_onRequestDetailUserInfo_EventArgs;

public class ChannelpkController$$EventBinder extends EventProxy<ChannelpkController> {
    @Override
    public void projectEventConsume(Object args) {
        // Events that arrive while the invoke flag is false are dropped instead of being delivered
        // to target.
        if(invoke.get()){
            if (args instanceof IMobileLiveClient_onLiveEndNotify_EventArgs)   target.onLiveEndNotify((IMobileLiveClient_onLiveEndNotify_EventArgs) args);
            if (args instanceof IMobileLiveClient_onAnchorStopLiveResult_EventArgs)   target.onAnchorStopLiveResult((IMobileLiveClient_onAnchorStopLiveResult_EventArgs) args);
            if (args instanceof IPKClient_onStopPlay_EventArgs)   target.onStopPlay((IPKClient_onStopPlay_EventArgs) args);
            if (args instanceof IUserClient_onRequestDetailUserInfo_EventArgs)   target.onRequestDetailUserInfo((IUserClient_onRequestDetailUserInfo_EventArgs) args);
        }
    }

    @Override
    public void bindEvent(ChannelpkController channelpkcontroller) {
        // compareAndSet lets binding happen only once. A second call while the flag is true
        // neither swaps target nor adds duplicate subscriptions.
        if (invoke.compareAndSet(false, true)) {
            target = channelpkcontroller;
            // Each Disposable is kept in mSniperDisposableList, so all four subscriptions can be
            // disposed together.
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onLiveEndNotify_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IMobileLiveClient_onAnchorStopLiveResult_EventArgs.class, true, true).subscribe(mProjectConsumer));
            mSniperDisposableList.add(RxBus.getDefault().register(IPKClient_onStopPlay_EventArgs.class, true, true).subscribe(mProjectConsumer));
            // This type is registered with two arguments instead of the three used for the other
            // event types.
            mSniperDisposableList.add(RxBus.getDefault().register(IUserClient_onRequestDetailUserInfo_EventArgs.class, true).subscribe(mProjectConsumer));
        }
    }
}

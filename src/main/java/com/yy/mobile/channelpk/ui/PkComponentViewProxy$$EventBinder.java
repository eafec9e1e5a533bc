/*
 * Connects PkComponentViewProxy to the RxBus event bus. bindEvent stores the owner as target and
 * subscribes the shared consumer to three event classes. projectEventConsume checks an event
 * object's runtime type and calls the matching handler on the target. Nothing is dispatched while
 * the invoke flag is false.
 */
package com.yy.mobile.channelpk.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 *   Generate By Sniper.
 */
public class PkComponentViewProxy$$EventBinder extends EventProxy<PkComponentViewProxy> {
public PkComponentViewProxy$$EventBinder() {
} 
public void projectEventConsume(Object eventArgs) { 
// invoke is set only by a successful bindEvent, so events that arrive before binding are dropped.
if (invoke.get()) { 

// The type checks are separate ifs, not else-ifs, so an object matching more than one class would
// reach each matching handler.
if (eventArgs instanceof com.yy.mobile.liveapi.container.action.VideoCompnoentRateChangeAction ) { 

target.onVideoCompnoentRateChange((com.yy.mobile.liveapi.container.action.VideoCompnoentRateChangeAction )eventArgs);
} 
if(eventArgs instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs ) {

target.onChatEmotionComponentDismiss((com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs)eventArgs);
} 
if(eventArgs instanceof com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs ) {

target.onShowChatInputBroadcast((com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs)eventArgs);
}}
}@Override
public void bindEvent(PkComponentViewProxy owner) {
// compareAndSet makes only the first bindEvent call subscribe, so binding again adds no duplicate
// subscriptions.
if (invoke.compareAndSet(false, true)) { 
this.target = owner; 
// Each subscription is kept in mSniperDisposableList so it can be disposed together with the
// others.
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.liveapi.container.action.VideoCompnoentRateChangeAction.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChatEmotionClient_onShowChatInputBroadcast_EventArgs.class,true).subscribe(mProjectConsumer));

}  
}
}

/*
 * Connects PkDialogManager to the RxBus event bus for three events: the channel PK config request,
 * the web component shown from JS, and leaving the current channel. bindEvent subscribes the
 * shared consumer to each class once and stores the owner as target. projectEventConsume then
 * routes each event object, by its runtime type, to reqPKConfig, showCommonWebDialog or
 * onLeaveChannel. Nothing is dispatched while invoke is false.
 */
package com.yy.mobile.channelpk.ui;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;

/**
 *   Generate By Sniper.
 */
public class PkDialogManager$$EventBinder extends EventProxy<PkDialogManager> {
public PkDialogManager$$EventBinder() {
} 
public void projectEventConsume(Object eventArgs) { 
if (invoke.get()) { 

// Separate if checks mean an object matching several classes would reach every matching handler.
if (eventArgs instanceof com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs ) { 

target.reqPKConfig((com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs )eventArgs);
} 
if(eventArgs instanceof com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_JS_EventArgs ) {

target.showCommonWebDialog((com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_JS_EventArgs)eventArgs);
} 
if(eventArgs instanceof com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs ) {

target.onLeaveChannel((com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs)eventArgs);
}}
}@Override
public void bindEvent(PkDialogManager owner) {
// Only the first bindEvent call subscribes, so repeated binding does not duplicate deliveries.
if (invoke.compareAndSet(false, true)) { 
this.target = owner; 
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnReqChannelPk_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnWebComponentShow_JS_EventArgs.class,true).subscribe(mProjectConsumer));
mSniperDisposableList.add(RxBus.getDefault().register(com.yy.mobile.plugin.main.events.IChannelLinkClient_leaveCurrentChannel_EventArgs.class,true).subscribe(mProjectConsumer));

}  
}
}

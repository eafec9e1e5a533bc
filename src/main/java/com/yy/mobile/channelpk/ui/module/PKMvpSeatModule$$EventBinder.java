/*
 * Routes bus events to a PKMvpSeatModule. bindEvent stores the target and subscribes to revenge
 * model-change events on the default RxBus, and to show-MVP-seat events on the named plugin bus.
 * The two consumers forward matching events to the module's handlers, but only while the invoke
 * flag is true.
 */
package com.yy.mobile.channelpk.ui.module;

import com.yy.android.sniper.api.event.EventApi;
import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Revenge_EventArgs;
import com.yy.mobile.channelpk.coremodule.event.PKSeatModule_ShowMvpSeat_Event;

public class PKMvpSeatModule$$EventBinder extends EventProxy<PKMvpSeatModule> {
  @Override
  public void projectEventConsume(Object event) {
    if(invoke.get()){
      if(event instanceof ChannelPK_OnModelChange_Revenge_EventArgs ){
        target.onModelChange((ChannelPK_OnModelChange_Revenge_EventArgs)event);
      }
    }
  }
  @Override
  public void pluginEventConsume(Object event) {
    if(invoke.get()){
      if(event instanceof PKSeatModule_ShowMvpSeat_Event ){
        target.showPKMvpSeat((PKSeatModule_ShowMvpSeat_Event)event);
      }
    }
  }

  @Override
  public void bindEvent(PKMvpSeatModule target) {
    // compareAndSet lets only the call that flips the flag from false to true store the target and
    // subscribe, so while it stays true, repeated bindEvent calls add no duplicate subscriptions.
    if(invoke.compareAndSet(false,true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnModelChange_Revenge_EventArgs.class,true).subscribe(mProjectConsumer));
      // The plugin bus is looked up by name; if it is absent or not an RxBus, only the project
      // subscription exists and showPKMvpSeat is not reached through this binder.
      if (EventApi.getPluginBus("plugin_pluginunionchannelpk")!=null&&EventApi.getPluginBus("plugin_pluginunionchannelpk") instanceof RxBus){
         mSniperDisposableList.add(((RxBus)EventApi.getPluginBus("plugin_pluginunionchannelpk")).register(PKSeatModule_ShowMvpSeat_Event.class,true,true).subscribe(mPluginConsumer));
       }
    }
  }
}

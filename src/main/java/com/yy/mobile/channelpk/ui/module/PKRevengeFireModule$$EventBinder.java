/*
 * Forwards rank model-change events from the default RxBus to a PKRevengeFireModule's
 * onModelChange. bindEvent stores the target and subscribes only when the invoke flag flips from
 * false to true, and the consumer ignores events while the flag is false.
 */
package com.yy.mobile.channelpk.ui.module;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs;

public class PKRevengeFireModule$$EventBinder extends EventProxy<PKRevengeFireModule> {
  @Override
  public void projectEventConsume(Object event) {
    if(invoke.get()){
      if(event instanceof ChannelPK_OnModelChange_Rank_EventArgs ){
        target.onModelChange((ChannelPK_OnModelChange_Rank_EventArgs)event);
      }
    }
  }

  @Override
  public void bindEvent(PKRevengeFireModule target) {
    if(invoke.compareAndSet(false,true)){
      this.target = target;
      mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnModelChange_Rank_EventArgs.class,true).subscribe(mProjectConsumer));
    }
  }
}

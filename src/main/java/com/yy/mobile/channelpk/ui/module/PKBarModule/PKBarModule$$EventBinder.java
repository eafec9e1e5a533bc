/*
 * Routes bus events to a PKBarModule: bindEvent registers one subscription for rank model-change
 * events, and projectEventConsume forwards each such event to the target's onModelChange while the
 * invoke flag is set, dropping every event otherwise.
 */
package com.yy.mobile.channelpk.ui.module.PKBarModule;

import com.yy.android.sniper.api.event.EventProxy;
import com.yy.mobile.RxBus;
import com.yy.mobile.channelpk.coremodule.event.ChannelPK_OnModelChange_Rank_EventArgs;

public class PKBarModule$$EventBinder extends EventProxy<PKBarModule> {
	public void projectEventConsume(Object event) {
		if (!invoke.get()) return;

		if (event instanceof ChannelPK_OnModelChange_Rank_EventArgs) {
			target.onModelChange((ChannelPK_OnModelChange_Rank_EventArgs) event);
		}
	}
	@Override
	public void bindEvent(PKBarModule target) {
		// compareAndSet lets only the first call subscribe while the flag is false, so repeated
		// bindEvent calls add no duplicate subscriptions.
		if (invoke.compareAndSet(false, true)) {
			this.target = target;
			mSniperDisposableList.add(RxBus.getDefault().register(ChannelPK_OnModelChange_Rank_EventArgs.class, true).subscribe(mProjectConsumer));
		}
	}

}

/*
 * Puts gift-related UI into PK mode for the module's lifetime. View creation turns the PK crown
 * flag on and pushes true to the shared PK scene observable. While PK runs, the gift icon shows
 * the PK variant; it returns to the normal icon when PK ends. onDestroy undoes all of it: normal
 * icon, crown flag off, crown counters zeroed and false pushed. Observers of these shared
 * singletons therefore see no leftover PK state.
 */
package com.yy.mobile.channelpk.ui.module;

import android.view.View;

import com.yy.mobile.channelpk.ui.module.base.UserInvisibleModule;
import com.yy.mobile.liveapi.gift.IGiftServiceApi;
import com.yy.mobile.liveapi.necklace.scene.SceneState;
import com.yy.mobile.liveapi.pk.IPkScenenGiftCore;
import com.yy.mobile.ylink.bridge.CoreApiManager;
import com.yymobile.core.CoreFactory;

public class PKGiftIconModule extends UserInvisibleModule {


    @Override
    protected void onViewCreated(View view) {
        //设置PK的礼物王冠特效
        super.onViewCreated(view);
        CoreFactory.getCore(IPkScenenGiftCore.class).setIsShowPkCrown(true);
        SceneState.INSTANCE.getObservableIsPk().onNext(true);
    }

    @Override
    protected void onPkGoing() {
        CoreApiManager.getInstance().getApi(IGiftServiceApi.class).changeGiftIconState(IGiftServiceApi.GiftIconState.pkgift);
    }

    @Override
    protected void onPkEnd() {
        CoreApiManager.getInstance().getApi(IGiftServiceApi.class).changeGiftIconState(IGiftServiceApi.GiftIconState.gift);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resetting here as well covers destruction before onPkEnd has run.
        CoreApiManager.getInstance().getApi(IGiftServiceApi.class).changeGiftIconState(IGiftServiceApi.GiftIconState.gift);
        resetScenenGift();
        SceneState.INSTANCE.getObservableIsPk().onNext(false);
    }

    private void resetScenenGift(){
        IPkScenenGiftCore pkScenenGiftCore = CoreFactory.getCore(IPkScenenGiftCore.class);
        pkScenenGiftCore.setIsShowPkCrown(false);
        // Crown info may be null, in which case only the flag is cleared. Otherwise its four
        // counters are zeroed in place.
        if (pkScenenGiftCore.getPkCrownInfo() != null) {
            pkScenenGiftCore.getPkCrownInfo().frozenSec = 0;
            pkScenenGiftCore.getPkCrownInfo().crownEf = 0;
            pkScenenGiftCore.getPkCrownInfo().lgnum = 0;
            pkScenenGiftCore.getPkCrownInfo().rgnum = 0;
        }
    }


}

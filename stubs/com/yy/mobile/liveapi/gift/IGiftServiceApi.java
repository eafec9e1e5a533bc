// Stand-in for the host app's IGiftServiceApi (the room's gift button).
package com.yy.mobile.liveapi.gift;

public interface IGiftServiceApi {
    enum GiftIconState {
        gift, pkgift
    }

    void changeGiftIconState(GiftIconState state);
}

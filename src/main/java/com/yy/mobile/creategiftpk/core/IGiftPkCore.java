package com.yy.mobile.creategiftpk.core;

/**
 * The gift PK core: requests to the PK server about gift PKs.
 */
public interface IGiftPkCore {
    /** Stop the running gift PK; pking is the host's GIFT_PK_STATE (default 1). */
    void reqMobGiftPkStop(int pking);

    /** Create a gift PK with the anchor on the top mic. */
    void reqMobGiftPkCreate(long topMicUid);
}

// Stand-in for the host app's IPkScenenGiftCore (the PK gift crown effect).
package com.yy.mobile.liveapi.pk;

public interface IPkScenenGiftCore {
    void setIsShowPkCrown(boolean show);

    /** The crown counters; may be null. */
    PkCrownInfo getPkCrownInfo();
}

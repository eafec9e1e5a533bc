// Stand-in for the host app's PK crown info (the type IPkScenenGiftCore.getPkCrownInfo returns).
package com.yy.mobile.liveapi.pk;

public class PkCrownInfo {
    public int frozenSec;
    public int crownEf;
    public int lgnum;
    public int rgnum;
}

// Stand-in for the host app's IRevenueActApi (revenue activities).
package com.yy.mobile.liveapi.revenue;

public interface IRevenueActApi {
    /** Whether a gift PK activity is running. */
    boolean isExistPkAct();
}

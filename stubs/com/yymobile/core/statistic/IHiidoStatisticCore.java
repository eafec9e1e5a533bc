// Stand-in for the host app's IHiidoStatisticCore (statistics).
package com.yymobile.core.statistic;

public interface IHiidoStatisticCore {
    void sendEventStatistic(long uid, String eventId, String label);
}

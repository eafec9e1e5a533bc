// Stand-in for the host app's IHiidoStatisticNewCore (statistics keyed by flavour).
package com.yymobile.core.statistic;

public interface IHiidoStatisticNewCore {
    void sendEventStatistic(Class<?> flavour, String eventId, String label);
}

// Stand-in for the host app's ISubscribeCore (following anchors).
package com.yymobile.core.subscribe;

public interface ISubscribeCore {
    void subscribe(long uid);

    /** Whether the follow state of uid is known. */
    boolean isQuerySubscribeResultHashMap(long uid);

    /** The known follow state of uid. */
    boolean getQuerySubscribeResultHashMap(long uid);

    void querySubscribe(long uid);
}

// Stand-in for the host app's ILiveContainerCore (the live video container).
package com.yy.mobile.liveapi.container;

public interface ILiveContainerCore {
    /** Width / height of the video container. */
    float getVideoContainerRate();
}

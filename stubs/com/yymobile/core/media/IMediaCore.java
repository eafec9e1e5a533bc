// Stand-in for the host app's IMediaCore (media and stream state).
package com.yymobile.core.media;

public interface IMediaCore {
    int getCurrentLiveAppId();

    int getStreamListSize();
}

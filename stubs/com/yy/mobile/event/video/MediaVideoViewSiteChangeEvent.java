// Stand-in for the host app's MediaVideoViewSiteChangeEvent (the video views were laid out anew).
package com.yy.mobile.event.video;

public class MediaVideoViewSiteChangeEvent {
}

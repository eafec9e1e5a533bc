// Stand-in for the host app's ChannelInfo (top and sub channel ids).
package com.yymobile.core.channel;

public class ChannelInfo {
    public long topSid;
    public long subSid;
}

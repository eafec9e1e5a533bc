// Stand-in for the host app's IChannelLinkCore (the current channel connection).
package com.yymobile.core.basechannel;

import com.yymobile.core.channel.ChannelInfo;

public interface IChannelLinkCore {
    /** The current channel; never null. */
    ChannelInfo getCurrentChannelInfo();

    /** Uid of the user on the top mic, 0 when nobody is on it. */
    long getCurrentTopMicId();

    /** Uid of the channel owner. */
    long getChannelOwUid();
}

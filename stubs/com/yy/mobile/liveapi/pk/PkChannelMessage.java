// Stand-in for the host app's PkChannelMessage (a PK line for the public chat).
package com.yy.mobile.liveapi.pk;

import com.yymobile.core.channel.ChannelMessage;

public class PkChannelMessage extends ChannelMessage {
}

// Stand-in for the host app's ChannelMessage (a line of the public chat).
package com.yymobile.core.channel;

import android.text.Spannable;

public class ChannelMessage {
    public enum ChannelMsgType {
        CUSTOMS_MESSAGE_TYPE
    }

    public ChannelMsgType channelMessageType;
    public Spannable spannable;
}

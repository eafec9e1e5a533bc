package com.yy.mobile.channelpk.coremodule.event;

/**
 * A PK broadcast (marquee) from the server; posted by the core on the default bus.
 * millis is the display time in milliseconds.
 */
public class ChannelPK_OnBroadcastReceive_EventArgs {
    private final String text;
    /**
     * Stored as given; no range is checked.
     */
    private final int pri;
    /**
     * Milliseconds, while ChannelPkNotifyInfo.broadcastShowSec is in seconds: 5 seconds there is
     * 5000 here.
     */
    private final int millis;

    public ChannelPK_OnBroadcastReceive_EventArgs(String text, int pri, int millis) {
        this.text = text;
        this.pri = pri;
        this.millis = millis;
    }

    public String getText() {
        return text;
    }

    public int getPri() {
        return pri;
    }

    public int getMillis() {
        return millis;
    }

    @Override
    public String toString() {
        return "ChannelPK_OnBroadcastReceive_EventArgs{text='" + text + "', pri=" + pri + ", millis=" + millis + '}';
    }
}

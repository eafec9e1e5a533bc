package com.yy.mobile.channelpk.coremodule.event;

/**
 * The MVP seats were updated in the PK info; posted by the core on the plug-in bus.
 * ace: -1 none, 1 left, 2 right.
 */
public class PKSeatModule_ShowMvpSeat_Event {
    /**
     * Same codes as ChannelPkNotifyInfo.ace, whose default after reset() is -1 (none).
     */
    private final int ace;

    public PKSeatModule_ShowMvpSeat_Event(int ace) {
        this.ace = ace;
    }

    public int getAce() {
        return ace;
    }

    @Override
    public String toString() {
        return "PKSeatModule_ShowMvpSeat_Event{ace=" + ace + '}';
    }
}

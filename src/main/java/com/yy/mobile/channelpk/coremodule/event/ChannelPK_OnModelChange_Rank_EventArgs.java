package com.yy.mobile.channelpk.coremodule.event;

/**
 * The rank mode of the PK bar opened (isOpen true) or closed; posted on the default bus.
 */
public class ChannelPK_OnModelChange_Rank_EventArgs {
    /**
     * Fixed at construction; one event stands for one open or close change.
     */
    private final boolean isOpen;

    public ChannelPK_OnModelChange_Rank_EventArgs(boolean isOpen) {
        this.isOpen = isOpen;
    }

    public boolean isOpen() {
        return isOpen;
    }
}

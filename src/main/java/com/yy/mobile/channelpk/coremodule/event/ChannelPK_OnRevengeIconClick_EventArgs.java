package com.yy.mobile.channelpk.coremodule.event;

/**
 * The revenge icon on the PK bar was clicked; posted on the plug-in bus.
 */
public class ChannelPK_OnRevengeIconClick_EventArgs {
}

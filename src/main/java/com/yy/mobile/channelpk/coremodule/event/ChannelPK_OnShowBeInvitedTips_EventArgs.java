package com.yy.mobile.channelpk.coremodule.event;

/**
 * Show the revenge be-invited tips; posted on the plug-in bus.
 */
public class ChannelPK_OnShowBeInvitedTips_EventArgs {
}

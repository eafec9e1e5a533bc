package com.yy.mobile.channelpk.coremodule.event;

/**
 * Show the revenge invitation tips; posted on the plug-in bus.
 */
public class ChannelPK_OnShowInvitationTips_EventArgs {
}

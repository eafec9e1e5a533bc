package com.yy.mobile.channelpk.coremodule.event;

/**
 * The revenge invitation was sent (invite button of the invitation dialog); posted on the plug-in bus.
 */
public class ChannelPK_OnInvitedClick_EventArgs {
}

package com.yy.mobile.channelpk.coremodule.event;

/**
 * Asks the dialog layer to request the PK config and open the PK entrance; posted on the default bus.
 */
public class ChannelPK_OnReqChannelPk_EventArgs {
}

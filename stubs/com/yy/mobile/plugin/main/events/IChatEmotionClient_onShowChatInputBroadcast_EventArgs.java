// Stand-in for the host app's IChatEmotionClient_onShowChatInputBroadcast_EventArgs (the chat input opened).
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onShowChatInputBroadcast_EventArgs {
}

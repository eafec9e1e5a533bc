// Stand-in for the host app's IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs (the chat input closed).
package com.yy.mobile.plugin.main.events;

public class IChatEmotionClient_onChatEmotionComponentDismiss_EventArgs {
}

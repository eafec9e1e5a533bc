// Stand-in for the host app's IPKClient_onStopPlay_EventArgs (the live stream stopped).
package com.duowan.mobile.entlive.events;

public class IPKClient_onStopPlay_EventArgs {
}

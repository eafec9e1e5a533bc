// Stand-in for the host app's IPKClient_onPKStop_EventArgs (the PK ended).
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStop_EventArgs {
}

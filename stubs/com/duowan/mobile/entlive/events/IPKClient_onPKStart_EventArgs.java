// Stand-in for the host app's IPKClient_onPKStart_EventArgs (a PK began).
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKStart_EventArgs {
}

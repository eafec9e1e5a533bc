// Stand-in for the host app's IPKClient_onPKGoing_EventArgs (a PK entered phase type: 4 start, 5 going, 6 end).
package com.duowan.mobile.entlive.events;

public class IPKClient_onPKGoing_EventArgs {
    private final int type;

    public IPKClient_onPKGoing_EventArgs(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}

// Stand-in for the host app's IMobileLiveClient_onAnchorStopLiveResult_EventArgs (the anchor stopped the live show).
package com.yy.mobile.plugin.main.events;

public class IMobileLiveClient_onAnchorStopLiveResult_EventArgs {
    private final int result;
    private final long timeLength;
    private final long ballotCount;
    private final long guestCount;

    public IMobileLiveClient_onAnchorStopLiveResult_EventArgs(int result, long timeLength, long ballotCount, long guestCount) {
        this.result = result;
        this.timeLength = timeLength;
        this.ballotCount = ballotCount;
        this.guestCount = guestCount;
    }

    public int getResult() {
        return result;
    }

    public long getTimeLength() {
        return timeLength;
    }

    public long getBallotCount() {
        return ballotCount;
    }

    public long getGuestCount() {
        return guestCount;
    }
}

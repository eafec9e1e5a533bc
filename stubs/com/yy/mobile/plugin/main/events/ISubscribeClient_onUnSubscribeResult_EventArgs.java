// Stand-in for the host app's ISubscribeClient_onUnSubscribeResult_EventArgs (result of an unfollow request).
package com.yy.mobile.plugin.main.events;

public class ISubscribeClient_onUnSubscribeResult_EventArgs {
    private final long anchorUid;
    private final boolean success;

    public ISubscribeClient_onUnSubscribeResult_EventArgs(long anchorUid, boolean success) {
        this.anchorUid = anchorUid;
        this.success = success;
    }

    public long getAnchorUid() {
        return anchorUid;
    }

    public boolean getSuccess() {
        return success;
    }
}

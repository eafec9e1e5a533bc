// Stand-in for the host app's VideoCompnoentRateChangeAction (the video component's rate changed).
package com.yy.mobile.liveapi.container.action;

public class VideoCompnoentRateChangeAction {
    private final float rate;

    public VideoCompnoentRateChangeAction(float rate) {
        this.rate = rate;
    }

    public float getRate() {
        return rate;
    }
}

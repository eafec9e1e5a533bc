// Stand-in for the host app's IPkCore (the host's PK, link-mic and orientation state).
package com.yy.mobile.liveapi.pk;

public interface IPkCore {
    void setPKStatue(boolean pking);

    void setMvpMode(boolean mvp);

    void setPkShowtatue(boolean show, String reason);

    boolean isShowChatInput();

    boolean isLandScapeMode();

    void startTransChannelLianMai(long crossUid, long topSid, long subSid, int ext);

    void exitTransChannelLianMai(long crossUid, long topSid, long subSid, int ext);
}

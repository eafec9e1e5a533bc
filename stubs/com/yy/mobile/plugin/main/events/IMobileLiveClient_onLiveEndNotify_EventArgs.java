// Stand-in for the host app's IMobileLiveClient_onLiveEndNotify_EventArgs (the live ended or the stream turned; infos may hold "streamToUid").
package com.yy.mobile.plugin.main.events;

import java.util.Map;

public class IMobileLiveClient_onLiveEndNotify_EventArgs {
    private final Map<String, String> infos;

    public IMobileLiveClient_onLiveEndNotify_EventArgs(Map<String, String> infos) {
        this.infos = infos;
    }

    public Map<String, String> getInfos() {
        return infos;
    }
}

// Stand-in for the host app's PluginCenterApi (the live room's plug-in centre).
package com.yymobile.liveapi.plugincenter;

import android.view.View;

public interface PluginCenterApi {
    void loadingFinish();

    /** Whether the user has the channel owner's rights. */
    boolean getOwRights();

    /** Puts view into the host screen under tag; level orders the plug-in views. */
    void addView(String tag, int level, View view, PluginViewParams params);

    void removeView(String tag);

    /** Ends the plug-in task taskId. */
    void closePlugin(long taskId);
}

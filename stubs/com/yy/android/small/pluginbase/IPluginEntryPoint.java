// Stand-in for the host app's IPluginEntryPoint (the host is not part of this project).
package com.yy.android.small.pluginbase;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

/** What the host calls on a loaded plug-in. */
public interface IPluginEntryPoint {
    void initialize(IPluginManager pluginManager);

    void terminate(IPluginManager pluginManager);

    IPluginManager pluginManager();

    void mainEntry(Intent intent, Activity activity, ViewGroup parentView);
}

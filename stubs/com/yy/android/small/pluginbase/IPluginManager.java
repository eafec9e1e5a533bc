// Stand-in for the host app's IPluginManager (the host is not part of this project).
package com.yy.android.small.pluginbase;

/** The host's plug-in manager, handed to the plug-in on initialize. */
public interface IPluginManager {
}

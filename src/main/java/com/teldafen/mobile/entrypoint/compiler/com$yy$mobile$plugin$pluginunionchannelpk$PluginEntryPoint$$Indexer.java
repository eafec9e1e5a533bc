/*
 * The annotation alone registers the plugin's entry-point class name with priority 4, and the
 * class body is empty.
 */
package com.teldafen.mobile.entrypoint.compiler;

import com.yy.mobile.entrypoint.annotation.LibEntryPointIndexer;

@LibEntryPointIndexer(
    className = "com.yy.mobile.plugin.pluginunionchannelpk.PluginEntryPoint",
    priority = 4
)
public final class com$yy$mobile$plugin$pluginunionchannelpk$PluginEntryPoint$$Indexer { }

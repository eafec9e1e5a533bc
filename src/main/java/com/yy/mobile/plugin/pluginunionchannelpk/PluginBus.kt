package com.yy.mobile.plugin.pluginunionchannelpk

import com.yy.android.sniper.api.event.EventApi
import com.yy.mobile.RxBus

/**
 * The plug-in's own bus, "plugin_pluginunionchannelpk": made once and registered with EventApi, so the
 * binders that look it up by name (busType = 1) find it.
 */
object PluginBus {
    const val BUS_NAME = "plugin_pluginunionchannelpk"

    private var bus: RxBus? = null

    /**
     * Synchronized so two first calls cannot create and register two buses under one name.
     */
    @Synchronized
    fun get(): RxBus {
        return bus ?: RxBus.create(0, BUS_NAME).also {
            bus = it
            EventApi.registerPluginBus(BUS_NAME, it)
        }
    }
}

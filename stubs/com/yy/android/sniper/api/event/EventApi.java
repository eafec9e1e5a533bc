// Stand-in for the host app's EventApi (the host is not part of this project).
package com.yy.android.sniper.api.event;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The named plug-in buses. */
public final class EventApi {
    private static final Map<String, Object> PLUGIN_BUSES = new ConcurrentHashMap<>();

    private EventApi() {
    }

    /** The bus registered under name (an RxBus), or null. */
    public static Object getPluginBus(String name) {
        return PLUGIN_BUSES.get(name);
    }

    public static void registerPluginBus(String name, Object bus) {
        PLUGIN_BUSES.put(name, bus);
    }
}

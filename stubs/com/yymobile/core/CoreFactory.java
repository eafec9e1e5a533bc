// Stand-in for the host app's CoreFactory (the host is not part of this project).
package com.yymobile.core;

import java.util.HashMap;
import java.util.Map;

/** The core registry: the host's own services, plus the plug-in's cores that DartsApi.init hands in. */
public final class CoreFactory {
    private static Map<Class<?>, Object> cores;

    private CoreFactory() {
    }

    private static Map<Class<?>, Object> cores() {
        if (cores == null) {
            cores = new HashMap<>(HostServices.create());
        }
        return cores;
    }

    /** The core registered for cls, or null. */
    public static synchronized <T> T getCore(Class<T> cls) {
        return cls.cast(cores().get(cls));
    }

    /** Adds cores (interface class -> implementation), replacing any registered for the same class. */
    public static synchronized void registerCores(Map<Class<?>, Object> more) {
        cores().putAll(more);
    }
}

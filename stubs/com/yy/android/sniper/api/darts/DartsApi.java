// Stand-in for the host app's DartsApi (the host is not part of this project).
package com.yy.android.sniper.api.darts;

import com.yymobile.core.CoreFactory;

import java.util.HashMap;
import java.util.Map;

/** Registers the cores of the given factories with the core registry (CoreFactory). */
public final class DartsApi {
    private DartsApi() {
    }

    public static void init(DartsFactory[] factories) {
        Map<Class<?>, Object> cores = new HashMap<>();
        for (DartsFactory factory : factories) {
            factory.register(cores);
        }
        CoreFactory.registerCores(cores);
    }
}

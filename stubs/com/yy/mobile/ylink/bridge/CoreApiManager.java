// Stand-in for the host app's CoreApiManager (the host is not part of this project).
package com.yy.mobile.ylink.bridge;

import com.yymobile.core.HostServices;

import java.util.Map;

/** The host's APIs for plug-ins: API class -> implementation. */
public final class CoreApiManager {
    private static final CoreApiManager INSTANCE = new CoreApiManager();

    private Map<Class<?>, Object> apis;

    private CoreApiManager() {
    }

    public static CoreApiManager getInstance() {
        return INSTANCE;
    }

    /** The API registered for cls, or null. */
    public synchronized <T> T getApi(Class<T> cls) {
        if (apis == null) {
            apis = HostServices.createApis();
        }
        return cls.cast(apis.get(cls));
    }
}

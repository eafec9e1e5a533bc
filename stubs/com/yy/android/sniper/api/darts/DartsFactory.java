// Stand-in for the host app's DartsFactory (the host is not part of this project).
package com.yy.android.sniper.api.darts;

import java.util.Map;

/** One module's cores. */
public interface DartsFactory {
    /** Puts every core this module serves into cores: interface class -> implementation instance. */
    void register(Map<Class<?>, Object> cores);
}

package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.Map;

/**
 *   Generate By Sniper.
 */
public class channelpkcoremodule$$$DartsFactory$$$proxy implements DartsFactory {
private static com.yy.mobile.channelpk.coremodule.core.IChannelPKCore sChannelPKCore;
/**
 * Hands the cores of the module channelpkcoremodule to DartsApi; each core is made once per process.
 */
public channelpkcoremodule$$$DartsFactory$$$proxy() {
} 
@Override
public void register(Map<Class<?>, Object> cores) {
// The class lock makes concurrent register calls build one core. Each ChannelPKCoreImpl adds its
// own ProtoChannel listener, so a second one would handle every message twice.
synchronized (channelpkcoremodule$$$DartsFactory$$$proxy.class) {
if (sChannelPKCore == null) {
sChannelPKCore = new com.yy.mobile.channelpk.coremodule.core.ChannelPKCoreImpl();
}
// Every map gets the same instance.
cores.put(com.yy.mobile.channelpk.coremodule.core.IChannelPKCore.class, sChannelPKCore);
}
}
}

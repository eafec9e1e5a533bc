package com.yy.android.sniper.apt.darts;

import com.yy.android.sniper.api.darts.DartsFactory;

import java.util.Map;

/**
 *   Generate By Sniper.
 */
public class channelpkcreategift$$$DartsFactory$$$proxy implements DartsFactory {
private static com.yy.mobile.creategiftpk.core.IGiftPkCore sGiftPkCore;
/**
 * Hands the cores of the module channelpkcreategift to DartsApi; each core is made once per process.
 */
public channelpkcreategift$$$DartsFactory$$$proxy() {
} 
@Override
public void register(Map<Class<?>, Object> cores) {
// The class lock makes concurrent register calls build a single GiftPkCoreImpl.
synchronized (channelpkcreategift$$$DartsFactory$$$proxy.class) {
if (sGiftPkCore == null) {
sGiftPkCore = new com.yy.mobile.creategiftpk.core.GiftPkCoreImpl();
}
// Every map that registers gets the same instance.
cores.put(com.yy.mobile.creategiftpk.core.IGiftPkCore.class, sGiftPkCore);
}
}
}

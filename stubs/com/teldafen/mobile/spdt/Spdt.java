// Stand-in for the host app's Spdt (the host is not part of this project).
package com.teldafen.mobile.spdt;

/** The build flavour switch. */
public final class Spdt {
    /** The flavour of this build: the default one, neither VIVO nor ANCHORVIVO. */
    private static final Object DEFAULT_FLAVOR = new Object();

    private Spdt() {
    }

    public static Object currentFlavor() {
        return DEFAULT_FLAVOR;
    }
}

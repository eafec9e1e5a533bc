// Stand-in for the host app's DomainManager (the host is not part of this project).
package com.yymobile.core.domain;

/** The web domains of the build flavour. */
public final class DomainManager {
    private DomainManager() {
    }

    public static String getWebYYCom() {
        return "web.yy.com";
    }
}

// Stand-in for the host app's LoginUtil (who is logged in), read from HostState.
package com.yy.mobile.bizmodel.login;

import com.yymobile.core.HostState;

public class LoginUtil {
    public static long getUid() {
        return HostState.uid;
    }

    public static boolean isLogined() {
        return HostState.logined;
    }
}

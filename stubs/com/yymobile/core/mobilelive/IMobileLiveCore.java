// Stand-in for the host app's IMobileLiveCore (the mobile live core).
package com.yymobile.core.mobilelive;

public interface IMobileLiveCore {
    /** Whether the logged-in user is broadcasting live now. */
    boolean isLoginUserMobileLive();
}

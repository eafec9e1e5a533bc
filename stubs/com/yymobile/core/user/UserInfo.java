// Stand-in for the host app's UserInfo (a user profile).
package com.yymobile.core.user;

public class UserInfo {
    public String iconUrl_100_100;
}

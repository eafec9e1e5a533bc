// Stand-in for the host app's AccountPref (the host is not part of this project).
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

/** One account's preferences. */
public final class AccountPref {
    private final SharedPreferences prefs;

    private AccountPref(long uid) {
        prefs = BasicConfig.getInstance().getAppContext().getSharedPreferences("AccountPref_" + uid, Context.MODE_PRIVATE);
    }

    public static AccountPref instance(long uid) {
        return new AccountPref(uid);
    }

    public boolean getBoolean(String key, boolean def) {
        return prefs.getBoolean(key, def);
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }
}

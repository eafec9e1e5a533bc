// Stand-in for the host app's CommonPref (the host is not part of this project).
package com.yy.mobile.util.pref;

import android.content.Context;
import android.content.SharedPreferences;

import com.yy.mobile.config.BasicConfig;

/** App-wide preferences. */
public final class CommonPref {
    private final SharedPreferences prefs;

    private CommonPref() {
        prefs = BasicConfig.getInstance().getAppContext().getSharedPreferences("CommonPref", Context.MODE_PRIVATE);
    }

    public static CommonPref instance() {
        return new CommonPref();
    }

    public String getString(String key, String def) {
        return prefs.getString(key, def);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}

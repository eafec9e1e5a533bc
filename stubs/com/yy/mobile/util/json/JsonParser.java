// Stand-in for the host app's JsonParser (the host is not part of this project).
package com.yy.mobile.util.json;

import com.google.gson.Gson;

public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static String toJson(Object o) {
        return GSON.toJson(o);
    }
}

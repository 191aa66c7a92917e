/*
 * Parses a JSON string into the given class through one shared Gson.
 */
package com.priverex.browser.homepage.customlogo;

import com.google.gson.Gson;

public class JsonUtils {

    private static final Gson gson = new Gson();

    public static <T> T fromJson(String json, Class<T> type) {
        return gson.fromJson(json, type);
    }
}

/*
 * Parses JSON into an instance of cls, using a new default Gson on each call.
 */
package com.module.util.json;

import com.google.gson.Gson;

/**
 * Gson helpers.
 */
public class JsonTools {

    public static <T> T jsonObj(String json, Class<T> cls) {
        return new Gson().fromJson(json, cls);
    }
}

/*
 * Parses JSON text into one object of a given class, or into a list of that class, through a
 * single shared Gson instance.
 */
package com.ixvera.commoncore.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JSONUtils {
    private static final Gson GSON = new Gson();

    public static <T> T jsonString2Bean(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static <T> List<T> jsonString2Beans(String json, Class<T> cls) {
        // The parameterized List<cls> type makes Gson build elements of cls rather than generic
        // maps.
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}

/*
 * Wraps one shared default Gson instance for JSON conversion and lets Gson's exceptions propagate
 * to the caller.
 */
package com.amazon.ftv.screensaver.app.photos;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonIOException;
import com.google.gson.JsonSyntaxException;

public final class JsonUtil {
    /**
     * Gson instances are thread-safe, so one static instance serves every call.
     */
    private static final Gson gson = new GsonBuilder().create();

    public static <T> T fromJson(String json, Class<T> clazz) throws JsonSyntaxException {
        return gson.fromJson(json, clazz);
    }

    public static String toJson(Object src) throws JsonIOException {
        return gson.toJson(src);
    }
}

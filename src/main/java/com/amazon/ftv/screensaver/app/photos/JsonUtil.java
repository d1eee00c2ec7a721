package com.amazon.ftv.screensaver.app.photos;

import f.d.c.f_2;
import f.d.c.g_2;
import f.d.c.m_2;
import f.d.c.t;

public final class JsonUtil {
    /**
     * One shared instance is built once and used by both methods.
     */
    private static final f_2 gson = new g_2().a();

    public static <T> T fromJson(String json, Class<T> clazz) throws t {
        return gson.a(json, clazz);
    }

    public static String toJson(Object src) throws m_2 {
        return gson.a(src);
    }
}

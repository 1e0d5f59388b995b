// Stand-in for the maker's JSON helper library (no registry serves it): Gson conversions.
package com.dorletor.utils.parser;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    public static <T> T getObjectException(String json, Class<T> cls) throws Exception {
        T object = GSON.fromJson(json, cls);
        if (object == null) {
            throw new Exception("empty json");
        }
        return object;
    }

    public static <T> T getObject(String json, Class<T> cls) {
        return GSON.fromJson(json, cls);
    }

    public static String createDoubleJsonString(Object object) {
        return GSON.toJson(object);
    }
}

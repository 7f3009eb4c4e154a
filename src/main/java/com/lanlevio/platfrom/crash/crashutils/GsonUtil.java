/*
 * Wraps one shared Gson instance to turn objects into JSON and JSON back into a given class or a
 * list of it.
 */
package com.lanlevio.platfrom.crash.crashutils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class GsonUtil {
    private static final Gson gson = new Gson();

    public static String GsonString(Object object) {
        return gson.toJson(object);
    }

    public static <T> T GsonToBean(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    /**
     * TypeToken.getParameterized builds List<cls> at runtime, so elements come back as cls instead
     * of maps; the cast is unchecked because a Type carries no static generic.
     */
    @SuppressWarnings("unchecked")
    public static <T> List<T> GsonToList(String json, Class<T> cls) {
        return (List<T>) gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}

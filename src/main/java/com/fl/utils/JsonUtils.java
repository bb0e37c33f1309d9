package com.fl.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static final Gson gson = new Gson();

    public static <T> T getCollFromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> List<T> getCollListFromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
    }

    public static String getJsonFromGenerics(Object object) {
        return gson.toJson(object);
    }

    /**
     * A flat JSON object as a map of strings; null where the text is not such an object.
     */
    public static Map<String, String> myGetJsonString(String json) {
        try {
            return gson.fromJson(json, new TypeToken<Map<String, String>>() {
            }.getType());
        } catch (Exception e) {
            return null;
        }
    }
}

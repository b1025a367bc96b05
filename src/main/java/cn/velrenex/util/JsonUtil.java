package cn.velrenex.util;

import com.google.gson.Gson;

/**
 * Each call builds a new Gson with default settings.
 */
public class JsonUtil {
    public static String toJson2(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T fromJson2(String jsonStr, Class<T> clazz) {
        return new Gson().fromJson(jsonStr, clazz);
    }
}

/*
 * Wraps Gson for object and array conversion; every call builds a new Gson, and the paired methods
 * (toJson2 and toJson; fromJson2, fromJson and parseObject; toList and jsonToList) behave
 * identically.
 */
package cn.velrenex.util;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class JsonUtil {
    public static String toJson2(Object obj) {
        Gson gson = new Gson();
        return gson.toJson(obj);
    }

    public static <T> T fromJson2(String jsonStr, Class<T> clazz) {
        return new Gson().fromJson(jsonStr, clazz);
    }

    public static String toJson(Object obj) {
        return new Gson().toJson(obj);
    }

    public static <T> T fromJson(String jsonStr, Class<T> clazz) {
        return new Gson().fromJson(jsonStr, clazz);
    }

    /**
     * JSON 数组转 List；解析结果为空时返回 null
     */
    public static <T> List<T> toList(String jsonStr, Class<T[]> clazz) {
        T[] array = new Gson().fromJson(jsonStr, clazz);
        // Copying into an ArrayList makes the result resizable, unlike the fixed-size list from
        // Arrays.asList; Gson gives null for null or empty input, hence the null check.
        return array == null ? null : new ArrayList<T>(Arrays.asList(array));
    }

    public static <T> List<T> jsonToList(String jsonStr, Class<T[]> clazz) {
        return toList(jsonStr, clazz);
    }

    public static <T> T parseObject(String jsonStr, Class<T> clazz) {
        return fromJson(jsonStr, clazz);
    }
}

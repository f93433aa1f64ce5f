/*
 * Serializes with a default Gson and parses with fastjson, so the two directions use different
 * libraries and settings.
 */
package com.valtavik.xywl.until;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.List;

public final class JsonUtils {
    /**
     * fastjson options that write null maps, numbers, strings, lists and booleans as present, 0,
     * "", [] and false respectively.
     */
    private static SerializerFeature[] FEATURES = {
            SerializerFeature.WriteMapNullValue,
            SerializerFeature.WriteNullNumberAsZero,
            SerializerFeature.WriteNullStringAsEmpty,
            SerializerFeature.WriteNullListAsEmpty,
            SerializerFeature.WriteNullBooleanAsFalse
    };

    /**
     * Private constructor; the class is used only through its static methods.
     */
    private JsonUtils() {
    }

    public static String toJson(Object value) {
        // A new default Gson on every call, which omits null fields and ignores FEATURES.
        Gson gson = new Gson();
        return gson.toJson(value);
    }

    public static <T> T toObject(String json, Class<T> valueType) {
        // Parsed by fastjson rather than Gson, so Gson annotations on the class are not applied.
        return JSON.parseObject(json, valueType);
    }

    public static <T> T toObject(String json, Type javaType) {
        // The Type overload allows generic targets such as a list of beans.
        return JSON.parseObject(json, javaType);
    }

    public static <T> List<T> getObjectsFromJson(String in, Class<T> clsT) {

        // Expects a JSON array and returns the list fastjson builds, one element of clsT per
        // entry.
        return JSON.parseArray(in, clsT);
    }
}

/*
 * Converts between JSON and objects with one shared Gson that uses a fixed date pattern, leaves
 * HTML unescaped, and writes null or "null" Strings as empty strings. toObj(String, Type) checks
 * resultCode first. For any non-zero code it rebuilds the JSON as a ResponseBean with that code
 * and the errorMsg as message and null data, while success responses are parsed unchanged.
 * Malformed input or a missing errorMsg falls back to code -1 with "数据异常".
 */
package com.valtavik.xywl.until;

import com.valtavik.xywl.bean.ResponseBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonUtils {
    private static final Gson gson;

    static {
        // No serializeNulls, so null fields are left out of the output.
        gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping()
                .registerTypeAdapter(String.class, new StringConverter()).create();
    }

    /**
     * No null or exception handling here, unlike toJsonStr.
     */
    public static String toJson(Object event) {
        return gson.toJson(event);
    }

    public static <B> B fromJson(String json, Class<B> clazz) {
        return gson.fromJson(json, clazz);
    }

    public static <T> T toObj(String jsonStr, Type type) {
        T t;
        // Prints the simple name of the Type's implementing class, not the generic type it
        // describes.
        System.out.println("toObj.type = " + type.getClass().getSimpleName());

        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing resultCode defaults to -1 and is treated as an error.
            int resultCode = jsonObject.optInt("resultCode", -1);
            if (resultCode != 0) {
                // getString throws when errorMsg is missing, which sends control to the catch
                // block below.
                String errorMsg = jsonObject.getString("errorMsg");
                ResponseBean<T> responseModel = new ResponseBean<>();
                responseModel.setCode(resultCode);
                responseModel.setMessage(errorMsg);
                responseModel.setData(null);
                jsonStr = gson.toJson(responseModel);
            }
            // A zero code parses the original text, so the server's data reaches the result.
            t = gson.fromJson(jsonStr, type);
        } catch (JSONException e) {
            ResponseBean<T> responseModel = new ResponseBean<>();
            responseModel.setCode(-1);
            responseModel.setMessage("数据异常");
            responseModel.setData(null);
            // Parses the text from ResponseBean's toString rather than gson.toJson.
            t = gson.fromJson(responseModel.toString(), type);
        }
        return t;
    }


    private static class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {
        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            // Both null and the literal text "null" are written as an empty string, e.g. "null"
            // gives "".
            return src != null && !src.equals("null") ? new JsonPrimitive(src) : new JsonPrimitive("");
        }

        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            return json.getAsJsonPrimitive().getAsString();
        }
    }


    public static String toJsonStr(Object obj) {

        String temp = "";
        try {
            // A null object gives "", and serialization exceptions are swallowed so the caller
            // also gets "".
            temp = obj == null ? "" : gson.toJson(obj);
        } catch (Exception e) {
        }
        return temp;
    }
}

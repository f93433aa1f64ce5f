/*
 * Converts between JSON and objects using one shared Gson that serializes nulls, uses a fixed date
 * pattern, leaves HTML unescaped and handles Strings through StringConverter. toObj(String, Type)
 * first reads resultCode and result with org.json. When the code is non-zero, or zero with no
 * result, it rebuilds the JSON as a ResponseNewBean carrying the code, the errorMsg and a null
 * result, and then Gson parses it into the requested type. toList and toMap build their generic
 * types at runtime and return empty collections instead of null.
 */
package com.valtavik.xywl.until;

import android.text.TextUtils;
import android.util.Log;

import com.valtavik.xywl.bean.ResponseNewBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonNewUtils {
    /**
     * Built once in the static block; all methods share this instance.
     */
    private static final Gson gson;

    static {
        // serializeNulls writes null fields as JSON null instead of omitting them, which
        // GsonUtils' instance does not do.
        gson = new GsonBuilder().serializeNulls().setDateFormat("yyyy-MM-dd HH:mm:ss").disableHtmlEscaping()
                .registerTypeAdapter(String.class, new StringConverter()).create();
    }


    public static String toJsonStr(Object obj) {

        // A null object gives "", and any serialization exception is swallowed so the caller also
        // gets "".
        String temp = "";
        try {
            temp = obj == null ? "" : gson.toJson(obj);
        } catch (Exception e) {
        }
        return temp;
    }


    public static <T> T toObj(String json, Class<T> obj) {
        // Stays null when the class is null, the text is empty, or parsing fails; a failure is
        // logged.
        T t = null;
        if (obj != null && !TextUtils.isEmpty(json)) {
            try {
                t = gson.fromJson(json, obj);
            } catch (Exception e) {
                Log.e("Gson Format Error", e.toString());
            }
        }
        return t;
    }

    public static <T> T toObj(String jsonStr, Type type) {
        T t;
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing resultCode defaults to -1 and is handled as an error response.
            int resultCode = jsonObject.optInt("resultCode", -1);
            if (resultCode == 0) {
                // -100 marks a result that is missing or not a number, and optString is empty only
                // when result is absent. Example: {"resultCode":0} is rebuilt as an error response
                // with code 0, while an object result keeps the JSON unchanged.
                int resultInt = jsonObject.optInt("result", -100);
                String resultStr = jsonObject.optString("result");
                if (TextUtils.isEmpty(resultStr) && resultInt == -100) {
                    //结果码为0但result中没有数据，按错误响应重新生成数据
                    jsonStr = dealJsonStr(jsonObject, resultCode);
                }
            } else {
                //结果码不为0，按错误响应重新生成数据
                jsonStr = dealJsonStr(jsonObject, resultCode);

            }
            // Parses either the original text or the rebuilt error JSON into the requested type.
            t = gson.fromJson(jsonStr, type);
        } catch (JSONException e) {
            // Reached on malformed JSON, and also when errorMsg is missing, because dealJsonStr
            // reads it with getString. In both cases the response becomes code -1 with "数据异常".
            // Only JSONException is caught, so Gson parse errors propagate.
            ResponseNewBean<T> responseModel = new ResponseNewBean<>();
            responseModel.setResultCode(-1);
            responseModel.setErrorMsg("数据异常");
            responseModel.setReslut(null);
            // Parses the text produced by the bean's toString, not gson.toJson as dealJsonStr
            // does.
            t = gson.fromJson(responseModel.toString(), type);
        }
        return t;
    }

    private static <T> String dealJsonStr(JSONObject jsonObject, int resultCode) throws JSONException {
        String jsonStr;
        // getString throws when errorMsg is absent, which sends toObj to its fallback response.
        String errorMsg = jsonObject.getString("errorMsg");
        ResponseNewBean<T> responseModel = new ResponseNewBean<>();
        responseModel.setResultCode(resultCode);
        responseModel.setErrorMsg(errorMsg);
        responseModel.setReslut(null);
        // Serialized with the shared Gson, so the null result is written as "result": null.
        jsonStr = gson.toJson(responseModel);
        return jsonStr;
    }


    public static <T> List<T> toList(String jsonStr, Class<T> clz) {
        // Gson returns null for empty input, which is replaced by an empty list.
        List<T> datas = gson.fromJson(jsonStr, new type(clz));
        if (null == datas) {
            datas = new ArrayList<>();
        }
        return datas;
    }

    public static <T> Map<String, T> toMap(String jsonStr, Class<T> clz) {
        // TypeToken builds HashMap<String, clz> at runtime; a null result becomes an empty map.
        Map<String, T> datas = gson.fromJson(jsonStr, TypeToken.getParameterized(HashMap.class, String.class, clz).getType());
        if (null == datas)
            datas = new HashMap<>();
        return datas;
    }

    /**
     * Registered for String, so every String field passes through it.
     */
    public static class StringConverter implements JsonSerializer<String>, JsonDeserializer<String> {
        @Override
        public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
            // A number or boolean read into a String field keeps its text, e.g. 12 becomes "12";
            // an object or array there fails because it is not a primitive.
            return json.getAsJsonPrimitive().getAsString();
        }

        @Override
        public JsonElement serialize(String src, Type typeOfSrc, JsonSerializationContext context) {
            return TextUtils.isEmpty(src) ? new JsonPrimitive("") : new JsonPrimitive(src);
        }
    }

    /**
     * Minimal ParameterizedType describing ArrayList<type> with no owner, so Gson builds a list of
     * the given element class.
     */
    private static class type implements ParameterizedType {
        private Type type;

        private type(Type type) {
            this.type = type;
        }

        @Override
        public Type[] getActualTypeArguments() {
            return new Type[]{type};
        }

        @Override
        public Type getRawType() {
            return ArrayList.class;
        }

        @Override
        public Type getOwnerType() {
            return null;
        }
    }
}

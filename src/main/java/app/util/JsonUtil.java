/*
 * Static Gson helpers that share one Gson held by a nested holder class, so it is built on first
 * use. getJsonField parses the text as an object and returns the named member, or null when that
 * member is absent.
 */
package app.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

/**
 * json序列化和反序列化工具类
 */
public final class JsonUtil {


    public static final class SingletonHolder {

        public static final JsonUtil instance = new JsonUtil();

    }

    public final Gson gson = new Gson();

    public static String toJson(Object src) {
        return SingletonHolder.instance.gson.toJson(src);
    }


    /**
     * 序列化map
     */
    public static String toJsonMap(Map<String, String> src) {
        // The explicit type token makes Gson serialize by the declared Map<String, String> type.
        Type type = new TypeToken<Map<String, String>>() {
        }.getType();
        return SingletonHolder.instance.gson.toJson(src, type);
    }

    public static <T> T fromJson(String json, Class<T> clazz) {
        return SingletonHolder.instance.gson.fromJson(json, clazz);
    }

    public static JsonElement getJsonField(String jsonField, String json) {
        return JsonParser.parseString(json).getAsJsonObject().get(jsonField);
    }
}

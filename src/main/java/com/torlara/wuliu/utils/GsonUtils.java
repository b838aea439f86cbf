/*
 * Wraps one shared Gson instance whose Date adapters write a date as its epoch-millisecond long
 * and read such a long back. toJson and fromJson both go through that instance.
 */
package com.torlara.wuliu.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.Date;

/**
 * JSON through Gson. Dates go as epoch milliseconds, so an item's time keeps the precision that
 * paging by time needs.
 */
public class GsonUtils {
    private static final Gson gson = new GsonBuilder()
            .registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
                @Override
                public JsonElement serialize(Date src, Type type, JsonSerializationContext ctx) {
                    // A Date 1500 ms after the epoch is written as the number 1500.
                    return new JsonPrimitive(src.getTime());
                }
            })
            .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
                @Override
                public Date deserialize(JsonElement json, Type type, JsonDeserializationContext ctx) {
                    // The JSON element is read as a long, so date fields must arrive as epoch
                    // milliseconds.
                    return new Date(json.getAsLong());
                }
            })
            .create();

    public static String toJson(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * Takes a plain Class, so Gson is not told any generic type arguments of the target.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}

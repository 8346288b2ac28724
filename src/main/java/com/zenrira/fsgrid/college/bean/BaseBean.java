/*
 * Gives beans JSON conversion through Gson, with dates written and read as whole epoch seconds. It
 * also has a parse helper that turns any object into another type by serializing it and reading
 * the JSON back.
 */
package com.zenrira.fsgrid.college.bean;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;

public class BaseBean implements Serializable {


    public String toJSON() {
        return toJson(this);
    }

    /**
     * //泛型版本的解析方法
     */
    public static <T> T parse(Object object, Type classOf) {
        // The JSON round trip lets a map or a different bean become the requested type when the
        // field names match.
        String data = toJson(object);

        return fromJson(data, classOf);
    }

    protected static <T> T fromJson(String json, Type type) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
            public Date deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context) throws JsonParseException {
                long timestamp = json.getAsJsonPrimitive().getAsLong();
                // Incoming dates are in seconds, so multiplying by 1000 gives milliseconds:
                // 1700000000 becomes 1700000000000 ms. A date value that is not a number makes
                // parsing fail.
                return new Date(timestamp * 1000);
            }
        });
        builder.serializeNulls();
        builder.disableInnerClassSerialization();
        Gson gson = builder.create();
        return gson.fromJson(json, type);
    }

    /**
     * Writes dates as epoch seconds, the form fromJson's Date adapter reads.
     */
    protected static String toJson(Object object) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {
            public JsonElement serialize(final Date src, final Type typeOfSrc, final JsonSerializationContext context) {
                // Integer division drops the sub-second part, so a Date of 1500 ms is written as 1
                // and read back as 1000 ms.
                return new JsonPrimitive(src.getTime() / 1000);
            }
        });
        Gson gson = builder.create();
        return gson.toJson(object);
    }
}

/*
 * Holds the server's reply envelope and the Gson deserializer that builds it. The deserializer
 * reads status and msg itself. The type argument T then decides whether the payload is skipped,
 * taken as raw text, or built by reading the whole response as T.
 */
package com.renlevio.eggvideo.base;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * The server's envelope {status, msg, databody}; status 0 is success. The payload handed on is the
 * whole response read as T, so T's own databody is filled. A String payload is the databody
 * itself, and Void or a failed status gives none.
 */
public class BaseBean<T> {
    private int status;
    private String msg;
    private T databody;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public T getDatabody() {
        return databody;
    }

    /**
     * Registered by RetrofitManager for every BaseBean type.
     */
    public static class Deserializer implements JsonDeserializer<BaseBean<Object>> {
        @Override
        public BaseBean<Object> deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            JsonObject object = json.getAsJsonObject();
            // typeOfT must be a parameterized BaseBean type such as BaseBean<String>; a raw
            // BaseBean would fail this cast.
            Type type = ((ParameterizedType) typeOfT).getActualTypeArguments()[0];
            BaseBean<Object> bean = new BaseBean<>();
            // The "status" key must be present, because get returns null for a missing key and
            // getAsInt is then called on null.
            bean.status = object.get("status").getAsInt();
            JsonElement msg = object.get("msg");
            bean.msg = msg == null || msg.isJsonNull() ? null : msg.getAsString();
            JsonElement body = object.get("databody");
            if (bean.status != 0 || type == Void.class) {
                return bean;
            }
            if (type != String.class) {
                // Example: {"status":0,"databody":{"categoryList":[...]}} with T=CategoryListBean
                // reads the whole object as CategoryListBean, so its own databody is filled.
                bean.databody = context.deserialize(json, type);
            } else if (body != null && !body.isJsonNull()) {
                // Example: a databody of "abc" gives abc, and a databody of {"a":1} gives the JSON
                // text {"a":1}.
                bean.databody = body.isJsonPrimitive() ? body.getAsString() : body.toString();
            }
            return bean;
        }
    }
}

/*
 * Stores and reads values in the "CB" SharedPreferences file, picking the typed accessor from the
 * runtime class of the value on put or of the default on get. Types other than String, Integer,
 * Boolean, Float and Long are written as fastjson strings, but get returns such a default
 * unchanged, so they are read back with a String default and parsed by the caller. Writes from
 * put, remove and clear go through EditorCompat, which calls apply when reflection finds it and
 * commit otherwise.
 */
package com.renlevio.eggvideo.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class SpUtils {

    public static final String prefsName = "CB";


    /**
     * 存储
     */
    public static void put(Context context, String key, Object object) {

        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();

        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {//其他类型全部作为String类型存储
            // e.g. a List of two names is stored as its JSON array text.
            editor.putString(key, JSON.toJSONString(object));
        }

        EditorCompat.apply(editor);
    }


    /**
     * 获取保存的数据
     */
    public static Object get(Context context, String key, Object defaultObject) {

        // Only get guards against a null context; the other methods would throw.
        if (context == null) {
            return defaultObject;
        }
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (prefs == null) {
            return defaultObject;
        }
        // The default's class must match the stored type: after put(key, 5) an Integer is stored,
        // so get(key, 5L) or get(key, "") throws ClassCastException from SharedPreferences.
        if (defaultObject instanceof String) {
            return prefs.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return prefs.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return prefs.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return prefs.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return prefs.getLong(key, (Long) defaultObject);
        }

        // A null default or any other type returns the default without reading the file.
        return defaultObject;
    }


    /**
     * 移除key值
     */
    public static void remove(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        EditorCompat.apply(editor);
    }


    /**
     * 清除所有的数据
     */
    public static void clear(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        EditorCompat.apply(editor);
    }


    /**
     * 查询指定key的值是否存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        return prefs.contains(key);
    }

    /**
     *获取所有数据
     */
    public static Map<String,?> getAll(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
        // The returned map must not be modified; changes to it do not reach the stored data.
        return prefs.getAll();
    }


    /**
     * 使用apply(如果找到该方法)提交偏好编辑器，否则使用（旧的，慢的）commit。
     */
    private static class EditorCompat {
        /**
         * Looked up once when the class loads and reused for every write; null means commit is
         * used.
         */
        private static final Method applyMethod;


        static {
            applyMethod = findApplyMethod();
        }

        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException neglected) {
            }

            return null;
        }

        public static void apply(SharedPreferences.Editor editor) {
            try {
                if (applyMethod != null) {
                    // Reflection failures are swallowed and fall through to commit, so the edit is
                    // still saved, synchronously.
                    applyMethod.invoke(editor);
                    return;
                }
            } catch (IllegalArgumentException ignored) {
            } catch (IllegalAccessException ignored) {
            } catch (InvocationTargetException ignored) {
            }
            editor.commit();
        }
    }
}

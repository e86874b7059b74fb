/*
 * Stores and reads simple values in the private "save_data" preferences file, choosing the typed
 * SharedPreferences call from the runtime type of the value being written or of the default being
 * read. Every write in that file goes through SharedPreferencesCompat, which calls Editor.apply
 * through reflection when the method was found at class load and otherwise falls back to commit. A
 * second file, "old_message", holds string sets that putOldMessage merges with whatever set is
 * already stored under the key. removeUser deletes a fixed list of account keys one at a time,
 * each through its own editor.
 */
package com.minetra.common_module.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.minetra.common_module.constant.Constant;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

@SuppressWarnings("unused")
public class SPUtil {

    /**
     * Name of the preferences file shared by put, get, remove, clear, contains and getAll.
     */
    public static final String FILE_NAME = "save_data";

    /**
     * File name, not a key: string sets live in this separate file, so clear and removeUser never
     * touch them.
     */
    public static final String OLD_MESSAGE = "old_message";

    /**
     * Types are tested in the order String, Integer, Boolean, Float, Long. Any other non-null
     * object is saved as its toString(), so a Double 1.5 becomes the String "1.5" and must be read
     * back with a String default. A null value writes nothing, but the empty edit is still
     * applied.
     */
    public static void put(Context context, String key, Object data) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        if (data instanceof String)
            editor.putString(key, (String) data);
        else if (data instanceof Integer)
            editor.putInt(key, (Integer) data);
        else if (data instanceof Boolean)
            editor.putBoolean(key, (Boolean) data);
        else if (data instanceof Float)
            editor.putFloat(key, (Float) data);
        else if (data instanceof Long)
            editor.putLong(key, (Long) data);
        else if (data != null)
            editor.putString(key, data.toString());
        // The boolean result is dropped here, so a failed reflective apply goes unnoticed by put's
        // caller.
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * The default's runtime type picks both the getter and the type that is returned. If the
     * stored value has a different type, the getter throws ClassCastException, which is caught,
     * and the default comes back. For example, a key saved as the String "5" and read with default
     * 0 returns 0.
     */
    public static Object get(Context context, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        if (defaultObject instanceof String) {
            try {
                return sp.getString(key, (String) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultObject;

        } else if (defaultObject instanceof Integer) {
            try {
                return sp.getInt(key, (Integer) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultObject;
        } else if (defaultObject instanceof Boolean) {
            try {
                return sp.getBoolean(key, (Boolean) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultObject;
        } else if (defaultObject instanceof Float) {
            try {
                return sp.getFloat(key, (Float) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultObject;
        } else if (defaultObject instanceof Long) {
            try {
                return sp.getLong(key, (Long) defaultObject);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return defaultObject;
        }
        // Reached for a null default or any type outside the five handled ones, without reading
        // the file.
        return null;
    }

    /**
     * 移除某个key值已经对应的值
     */
    public static boolean remove(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        // True means apply was invoked, not that the change reached disk; a false value comes only
        // from reflection failures or from commit.
        return SharedPreferencesCompat.apply(editor);
    }

    /**
     * 清除所有数据
     */
    public static void clear(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        SharedPreferencesCompat.apply(editor);
    }

    /**
     * 查询某个key是否已经存在
     */
    public static boolean contains(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Checks presence only, so a key stored with any type counts.
        return sp.contains(key);
    }

    /**
     * 返回所有的键值对
     */
    public static Map<String, ?> getAll(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME,
                Context.MODE_PRIVATE);
        // Returns every entry of "save_data" with its stored type, for example Long for the VIP
        // expiry and String for MONEY.
        return sp.getAll();
    }

    /**
     * Returns an empty TreeSet when the key has never been written.
     */
    public static Set<String> getOldMessage(Context context, String key) {
        SharedPreferences sp = context.getSharedPreferences(OLD_MESSAGE,
                Context.MODE_PRIVATE);
        return sp.getStringSet(key, new TreeSet<String>());
    }

    /**
     * The caller's set is changed: the stored strings are added into data and that union is saved,
     * so data must be non-null and mutable. Set semantics fold duplicates, and commit writes
     * synchronously and returns its result.
     */
    public static boolean putOldMessage(Context context, String key, Set<String> data) {
        SharedPreferences sp = context.getSharedPreferences(OLD_MESSAGE,
                Context.MODE_PRIVATE);
        // Reads the old set before the new one is written, so earlier entries are kept rather than
        // replaced.
        data.addAll(getOldMessage(context, key));
        SharedPreferences.Editor editor = sp.edit();
        editor.putStringSet(key, data);
        return editor.commit();
    }


    /**
     * 创建一个解决SharedPreferencesCompat.apply方法的一个兼容类
     */
    private static class SharedPreferencesCompat {
        /**
         * Looked up once when the class initialises. It is null when Editor has no public apply,
         * and then every call uses commit.
         */
        @SuppressWarnings("unchecked")
        private static final Method sApplyMethod = findApplyMethod();

        /**
         *  反射查找apply的方法
         */
        @SuppressWarnings({"unchecked", "rawtypes"})
        private static Method findApplyMethod() {
            try {
                Class clz = SharedPreferences.Editor.class;
                return clz.getMethod("apply");
            } catch (NoSuchMethodException e) {
            }
            return null;
        }


        /**
         * 如果找到则使用apply执行，否则使用commit
         */
        public static boolean apply(SharedPreferences.Editor editor) {
            // When the method exists, the change is handed to apply and true is returned without
            // waiting for the write. Reflection errors return false and nothing is committed. Only
            // the null-method path reaches commit.
            try {
                if (sApplyMethod != null) {
                    sApplyMethod.invoke(editor);
                    return true;
                }
            } catch (IllegalArgumentException e) {
                return false;
            } catch (IllegalAccessException e) {
                return false;
            } catch (InvocationTargetException e) {
                return false;
            }
            return editor.commit();
        }

    }


    /**
     * Each key gets its own editor and apply. Any exception stops the remaining removals and is
     * swallowed. Keys outside this list and the "old_message" file stay as they are.
     */
    public static void removeUser(Context context) {
        try {
            remove(context, Constant.USER_ID);
            remove(context, Constant.USER_NAME);
            remove(context, Constant.USER_TEL);
            remove(context, Constant.PET_ID);
            remove(context, Constant.PETSYS_ID);
            remove(context, Constant.LEARNCOURSE_ID);
            remove(context, Constant.MONEY);
            remove(context, Constant.VIP);
            remove(context, Constant.SIGN);
            remove(context, Constant.HEAD_IMG);
            remove(context, Constant.PROVINCE);
            remove(context, Constant.CITY);
            remove(context, Constant.AREA);
            remove(context, Constant.SCHOOL);
            remove(context, Constant.SEX);
            remove(context, Constant.BIRTHDAY);
            remove(context, Constant.AUTO_SPEAK);
            remove(context, Constant.SPELL_TEST);
            remove(context, Constant.REMIND_TIME);
            remove(context, Constant.REMIND_SWITCH);
            remove(context, Constant.REMIND_END_STAMP);
            remove(context, Constant.LEARN_NUM);
            remove(context, Constant.LEARN_BOOK);
            remove(context, Constant.ALL_NUM);
            remove(context, Constant.USE_THEME);
            remove(context, Constant.IS_HAS_MESSAGE);
            remove(context, Constant.WRONGWORDNUM);
            remove(context, Constant.NOTRECEIVEACHIEVENUM);
            remove(context, Constant.CURR_FOODS);
            remove(context, Constant.PET_FOOD_DUR);
            remove(context, Constant.TODAY_CHECK);
            remove(context, Constant.NO_NET_NUM);
        } catch (Exception e) {
        }
    }

}

/*
 * Static wrapper over one private preferences file. init must run before any get or save, because
 * every call goes through the field it sets. Saves use apply, which writes to disk later, but a
 * get in the same process already sees the new value.
 */
package com.galmetra.android.mc.storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App 全局的 SharedPreferences 存储，应用启动时用 Application 初始化一次
 */
public class TbcSharedpreferences {

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences("tbc_shared_preferences", Context.MODE_PRIVATE);
    }

    public static String get(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public static Boolean get(String key, Boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public static void save(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public static void save(String key, Boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }
}

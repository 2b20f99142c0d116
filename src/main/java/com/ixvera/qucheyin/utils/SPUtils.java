/*
 * Reads and writes the "share_data" preferences file through one shared instance. In get, the type
 * of the default picks the getter: an Integer default reads with getInt, and anything else is cast
 * to String, so a default of another type throws ClassCastException. put writes Integers as ints
 * and everything else as its String.valueOf text, so true becomes "true" and null becomes "null".
 * apply saves the change asynchronously.
 */
package com.ixvera.qucheyin.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Stores Integers and Strings in SharedPreferences; get returns the stored value typed like its
 * default.
 */
public class SPUtils {
    private static final SPUtils INSTANCE = new SPUtils();

    public static SPUtils getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("share_data", Context.MODE_PRIVATE);
    }

    public Object get(Context context, String key, Object defaultValue) {
        if (defaultValue instanceof Integer) {
            return preferences(context).getInt(key, (Integer) defaultValue);
        }
        // A null default passes this cast, and then a missing key returns null.
        return preferences(context).getString(key, (String) defaultValue);
    }

    public void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = preferences(context).edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}

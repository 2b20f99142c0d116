/*
 * Wraps the "qucheyin" preferences file, which is separate from SPUtils' "share_data" file. Each
 * setter applies its own edit asynchronously, and the getters return "" when nothing is stored.
 * Chat type can be written here but has no getter in this class.
 */
package com.ixvera.qucheyin.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The logged-in user's id and token, and the chat type, in SharedPreferences.
 */
public class PreferenceProvider {
    private final SharedPreferences preferences;

    public PreferenceProvider(Context context) {
        preferences = context.getSharedPreferences("qucheyin", Context.MODE_PRIVATE);
    }

    public String getId() {
        return preferences.getString("id", "");
    }

    public void setId(String id) {
        preferences.edit().putString("id", id).apply();
    }

    public String getToken() {
        return preferences.getString("token", "");
    }

    public void setToken(String token) {
        preferences.edit().putString("token", token).apply();
    }

    public void setChatType(int chatType) {
        preferences.edit().putInt("chat_type", chatType).apply();
    }
}

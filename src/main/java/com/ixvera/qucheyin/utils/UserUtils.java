/*
 * Stores the login answer's JSON under user_info through SPUtils and parses it back into a
 * LoginBean on each read.
 */
package com.ixvera.qucheyin.utils;

import android.content.Context;

import com.ixvera.commoncore.utils.JSONUtils;
import com.ixvera.qucheyin.bean.LoginBean;

/**
 * The login answer, stored as JSON.
 */
public class UserUtils {
    private static final String KEY = "user_info";

    public static LoginBean getUserInfo(Context context) {
        String json = (String) SPUtils.getInstance().get(context, KEY, "");
        // The empty default stands for "nothing stored", which is returned as null;
        // checkUserIsLogin reads that null as logged out.
        return json.isEmpty() ? null : JSONUtils.jsonString2Bean(json, LoginBean.class);
    }

    public static void saveUserInfo(Context context, String json) {
        SPUtils.getInstance().put(context, KEY, json);
    }
}

/*
 * Starts the application and keeps static handles to the application object and to a
 * PreferenceProvider built at startup, so other code, such as the HTTP client reading the token,
 * can reach them; it also starts an activity by its class.
 */
package com.ixvera.qucheyin;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ixvera.qucheyin.widget.PreferenceProvider;

public class MyApplication extends Application {
    public static PreferenceProvider mPreferenceProvider;
    private static MyApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Assigned in onCreate, so mPreferenceProvider is null until the application has started.
        mPreferenceProvider = new PreferenceProvider(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    public static void openActivity(Context context, Class<?> cls) {
        context.startActivity(new Intent(context, cls));
    }
}

package com.calvatec.one.step.city.seller.db;

import android.content.Context;
import android.content.SharedPreferences;

import com.calvatec.one.step.city.seller.App.App;

/**
 * The app's settings, such as the printer's address under "device"; a missing key reads "".
 */
public class AppPreference {
    private static SharedPreferences preferences() {
        return App.getAppContext().getSharedPreferences("app.preference", Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        return preferences().getString(key, "");
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }
}

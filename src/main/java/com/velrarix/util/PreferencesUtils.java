/*
 * Reads and writes single string values in a private SharedPreferences file chosen by name,
 * resolved through the application instance so callers need no Context.
 */
package com.velrarix.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velrarix.application.BaseApplication;

/**
 * Strings kept in the application's shared preferences, one file per name.
 */
public class PreferencesUtils {

    public static String getStringPreferences(String name, String key, String defaultValue) {
        return preferences(name).getString(key, defaultValue);
    }

    public static void setStringPreferences(String name, String key, String value) {
        // commit writes synchronously and its boolean result is dropped.
        preferences(name).edit().putString(key, value).commit();
    }

    private static SharedPreferences preferences(String name) {
        return BaseApplication.getInstance().getSharedPreferences(name, Context.MODE_PRIVATE);
    }
}

/*
 * Wraps one private SharedPreferences file named by PREF_NAME, so every instance, from any
 * activity, reads and writes the same store. Writes use apply, so they show in memory at once and
 * reach disk in the background.
 */
package com.talsazo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * The signed-in user's data, kept in SharedPreferences across starts. Keys are the names in
 * Constants. A key never set reads as "" (or false).
 */
public class StoreUserData {
    private static final String PREF_NAME = "talsazo_user";
    private SharedPreferences pref;

    public StoreUserData(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return pref.getBoolean(key, false);
    }

    public void setBoolean(String key, boolean value) {
        pref.edit().putBoolean(key, value).apply();
    }

    /**
     * Removes every stored key (logout).
     */
    public void clearData(Activity activity) {
        // Clears the same named file the constructor opened, so every existing instance sees the
        // empty store afterwards.
        activity.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}

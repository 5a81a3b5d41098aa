/*
 * Gives static get and set access to the application's private "config" SharedPreferences. The
 * preferences object and a single editor are created lazily and shared by every caller. Each
 * setter commits at once, and getters without a default return 0, false or an empty string.
 */
package com.allevel.tonglielevator.utls;

import android.content.Context;
import android.content.SharedPreferences;

import com.allevel.tonglielevator.BaseApplication;

/**
 * share prefence manager
 *
 */
public class PreferenceManager {


    private static SharedPreferences sp;
    private static SharedPreferences.Editor editor;

    private static SharedPreferences getPreferencesInstance() {
        // Stays null while BaseApplication has no instance, and the next call tries again. In that
        // state any getter or setter throws NullPointerException.
        if (sp == null && BaseApplication.getApplication() != null) {
            sp = BaseApplication.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE);
        }
        return sp;
    }

    public static SharedPreferences.Editor getEditorInstance() {
        if (editor == null) {
            // One editor is shared by every setter, so each commit also writes any edits left
            // pending on it.
            editor = getPreferencesInstance().edit();
        }
        return editor;
    }

    public static void setString(String key, String value) {
        // commit writes synchronously on the calling thread.
        getEditorInstance().putString(key, value).commit();
    }

    public static void setBoolean(String key, boolean value) {
        getEditorInstance().putBoolean(key, value).commit();
    }

    public static void setInt(String key, int value) {
        getEditorInstance().putInt(key, value).commit();
    }

    public static void setLong(String key, long value) {
        getEditorInstance().putLong(key, value).commit();
    }

    public static void setFloat(String key, float value) {
        getEditorInstance().putFloat(key, value).commit();

    }

    public static String getString(String key, String defValue) {
        return getPreferencesInstance().getString(key, defValue);

    }

    public static String getString(String key) {
        return getString(key, "");

    }

    public static boolean getBoolean(String key) {
        return getPreferencesInstance().getBoolean(key, false);
    }

    public static boolean getBoolean(String key, Boolean defValue) {
        // defValue is unboxed, so passing null throws.
        return getPreferencesInstance().getBoolean(key, defValue);

    }

    public static int getInt(String key) {
        return getPreferencesInstance().getInt(key, 0);
    }

    public static int getInt(String key, int defValue) {
        return getPreferencesInstance().getInt(key, defValue);
    }

    public static long getLong(String key) {
        return getPreferencesInstance().getLong(key, 0);

    }

    public static long getLong(String key, long defValue) {
        return getPreferencesInstance().getLong(key, defValue);

    }

    public static float getFloat(String key) {
        return getPreferencesInstance().getFloat(key, 0);

    }

    public static void clear() {
        // Removes every key in the config file, including language, locCity and isreboot.
        getEditorInstance().clear();
        editor.commit();
    }
}

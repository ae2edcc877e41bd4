/*
 * Static helpers over one private preferences file, so callers read and write flags by key without
 * handling SharedPreferences; a key never written reads as false.
 */
package com.valdazo.sketchtrace.t;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Boolean flags of the app, kept in the "Pref" SharedPreferences file.
 */
public class Pref {

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("Pref", Context.MODE_PRIVATE);
    }

    public static boolean getBooleanValue(Context context, String key) {
        return prefs(context).getBoolean(key, false);
    }

    public static void setBooleanValue(Context context, String key, boolean value) {
        // apply updates memory at once, so a read right after sees the value.
        prefs(context).edit().putBoolean(key, value).apply();
    }
}

package com.torberio.activity.widget;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's small settings (autoplay, downloading off Wi-Fi, play order, the accepted privacy
 * version), kept as strings and ints in one SharedPreferences file.
 */
public class PreferenceUtils {

    private static final String FILE = "reader_preferences";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    /** The stored string, or null when none was stored. */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }
}

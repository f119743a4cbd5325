package com.obbetix.indian.army.suits.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one SharedPreferences file. PrefsSingleton keeps the shared instance.
 */
public class AppPrefrences {

    private SharedPreferences preferences;

    public AppPrefrences(Context context) {
        preferences = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
    }

    public void saveIntegerPrefs(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public int getIntegerPrefs(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}

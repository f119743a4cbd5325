/*
 * Lazily creates one shared AppPrefrences on the first call, then hands that same object to every
 * later caller.
 */
package com.obbetix.indian.army.suits.prefs;

import android.content.Context;

public class PrefsSingleton {
    public static AppPrefrences appPrefs;

    public static AppPrefrences getInstances(final Context context){
        if (appPrefs == null){
            appPrefs = new AppPrefrences(context);
        }
        return appPrefs;
    }
}

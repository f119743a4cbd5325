/*
 * Keeps a counter under the "app_count" preference and reports whether it has reached
 * MAX_APP_COUNT.
 */
package com.obbetix.indian.army.suits.utils;

import android.content.Context;
import android.util.Log;

import com.obbetix.indian.army.suits.prefs.PrefsSingleton;

public class AddUtils {

    public static final int MAX_APP_COUNT = 5;

    public static void incrementAdCount(final Context context) {
        int adCount = getAppCount(context);
        Log.e("Add", String.valueOf(adCount));
        // Stores the value just read plus one, so a stored 4 becomes 5 and isAppCountForAdd then
        // returns true.
        adCount++;
        PrefsSingleton.getInstances(context).saveIntegerPrefs("app_count", adCount);
    }

    public static boolean isAppCountForAdd(final Context context){
        return getAppCount(context) >= MAX_APP_COUNT;
    }

    private static int getAppCount(final Context context){
        // Reads 0 when nothing has been stored yet.
        return PrefsSingleton.getInstances(context).getIntegerPrefs("app_count", 0);
    }
}

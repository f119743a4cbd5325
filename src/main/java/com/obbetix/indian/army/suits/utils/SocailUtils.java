package com.obbetix.indian.army.suits.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.obbetix.indian.army.suits.R;

/**
 * Links out of the app: the publisher's store page and other apps.
 */
public class SocailUtils {

    public static void moreApps(Context context) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(R.string.allappsweblink))));
    }

    /**
     * Starts the installed app by its launch intent; when it is not installed, opens its store page.
     */
    public static void openApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent == null) {
            intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        }
        context.startActivity(intent);
    }
}

package com.obbetix.indian.army.suits;

import android.app.Activity;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.obbetix.indian.army.suits.utils.AddUtils;

/**
 * Keeps one interstitial loaded and shows it once the app has been opened
 * AddUtils.MAX_APP_COUNT times.
 */
public class InterstialAdManager {

    private Activity activity;
    private InterstitialAd interstitialAd;

    public InterstialAdManager(Activity activity) {
        this.activity = activity;
        loadAdd();
    }

    private void loadAdd() {
        interstitialAd = new InterstitialAd(activity);
        interstitialAd.setAdUnitId(activity.getString(R.string.interstitial_ad_unit_id));
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    /**
     * Shows the loaded ad when the app count allows it, then loads the next one.
     */
    public void showAdd() {
        if (AddUtils.isAppCountForAdd(activity) && interstitialAd.isLoaded()) {
            interstitialAd.show();
            loadAdd();
        }
    }
}

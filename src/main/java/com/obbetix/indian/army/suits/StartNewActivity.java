/*
 * Runs the app's start screen: four image buttons open image selection, the gallery, a review page
 * or a more-apps page, and a banner ad is requested on creation. Back presses never close the
 * screen directly; they raise a three-button dialog whose choices open the more-apps link, finish
 * the activity or open the review link. The rate and more-apps pages are URIs read from string
 * resources and handed to whatever app handles ACTION_VIEW. A separate double-press exit method
 * keeps its state in the count field.
 */
package com.obbetix.indian.army.suits;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.indian.army.suits.utils.SocailUtils;

public class StartNewActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Number of calls to pressAGain in the current window; a posted task resets it to 0 three
     * seconds after the first call.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start_new);

        // All four buttons share this activity as their listener, and onClick tells them apart by
        // view ID.
        findViewById(R.id.iv_start).setOnClickListener(this);
        findViewById(R.id.iv_gallery_start).setOnClickListener(this);
        findViewById(R.id.iv_rate_us).setOnClickListener(this);
        findViewById(R.id.iv_more_apps).setOnClickListener(this);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_start:
                startActivity(new Intent(this, SelectImageActivity.class));
                break;
            case R.id.iv_gallery_start:
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.iv_rate_us:
                rate();
                break;
            case R.id.iv_more_apps:
                SocailUtils.moreApps(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        tryMoreAppsDialog();
    }

    /**
     * The first call sets count to 1, shows a toast and schedules a reset after 3000 ms; a second
     * call within that window makes count 2 and runs the default back handling, closing the
     * screen.
     */
    public void pressAGain() {
        count++;

        if (count == 1) {
            Handler handler = new Handler();
            Toast.makeText(this, R.string.press_again_to_exit, Toast.LENGTH_LONG).show();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;
                }
            }, 3000);
        }

        if (count == 2) {
            // Calls the superclass directly, skipping the dialog that this class's onBackPressed
            // shows.
            super.onBackPressed();
        }
    }

    public void tryMoreAppsDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogStyle);
        builder.setTitle(R.string.exit_application);
        builder.setMessage(R.string.would_you_like_to_try_more);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                moreApps();
            }
        });
        builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });
        builder.setNeutralButton(R.string.rate_app, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                rate();
            }
        });
        builder.create().show();
    }

    public void moreApps() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.allappsweblink)));
        startActivity(intent);
    }

    public void rate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.write_reviwe)));
        startActivity(intent);
    }
}

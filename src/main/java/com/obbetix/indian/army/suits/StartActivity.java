/*
 * Start screen. The play button opens SelectImageActivity, the creations button opens
 * GalleryActivity, and the more button and each card hand off to SocailUtils, the cards opening
 * other apps by package name. It also loads a banner ad and updates the ad counter through
 * AddUtils. Back opens an exit dialog instead of leaving directly.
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
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.indian.army.suits.utils.AddUtils;
import com.obbetix.indian.army.suits.utils.SocailUtils;

public class StartActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Back presses counted by pressAGain. A scheduled reset returns it to 0.
     */
    int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_start);
        TextView tvGunSounds = findViewById(R.id.tvGunSounds);
        TextView tvStunGun = findViewById(R.id.tvStunGun);
        TextView tvUltimateFaceChanger = findViewById(R.id.tvUltimateFaceChanger);
        TextView tvPtiFlags = findViewById(R.id.tvPtiFlags);
        TextView tvAllPixelEffect = findViewById(R.id.tvAllPixelEffect);
        TextView tvFaceSwape = findViewById(R.id.tvFaceSwape);


        findViewById(R.id.ivPlay).setOnClickListener(this);
        findViewById(R.id.ivMore).setOnClickListener(this);
        findViewById(R.id.ivMyCreation).setOnClickListener(this);
        findViewById(R.id.cvFaceSwape).setOnClickListener(this);
        findViewById(R.id.cvPixelEffect).setOnClickListener(this);
        findViewById(R.id.cvPtiFlags).setOnClickListener(this);
        findViewById(R.id.cvUltimateFaceChanger).setOnClickListener(this);
        findViewById(R.id.cvStunGun).setOnClickListener(this);
        findViewById(R.id.cvGunSounds).setOnClickListener(this);

        // A TextView runs marquee scrolling only while it is selected or focused. Setting these
        // labels selected lets long text scroll when their layout uses marquee.
        tvGunSounds.setSelected(true);
        tvStunGun.setSelected(true);
        tvUltimateFaceChanger.setSelected(true);
        tvPtiFlags.setSelected(true);
        tvAllPixelEffect.setSelected(true);
        tvFaceSwape.setSelected(true);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // The counter is incremented only while isAppCountForAdd returns false.
        if (!AddUtils.isAppCountForAdd(this)) {
            AddUtils.incrementAdCount(this);
        }
    }

    @Override
    public void onClick(View view) {
        // Views whose id is not listed fall through the switch and do nothing.
        switch (view.getId()) {
            case R.id.ivPlay:
                startActivity(new Intent(StartActivity.this, SelectImageActivity.class));
                break;
            case R.id.ivMyCreation:
                startActivity(new Intent(StartActivity.this, GalleryActivity.class));

                break;
            case R.id.ivMore:
                SocailUtils.moreApps(this);
                break;
            case R.id.cvFaceSwape:
                SocailUtils.openApp(this, "com.astutezone.facechanger");
                break;
            case R.id.cvPixelEffect:
                SocailUtils.openApp(this, "com.astutezone.pixeleffect");
                break;
            case R.id.cvPtiFlags:
                SocailUtils.openApp(this, "com.astutezone.pti.flags");
                break;
            case R.id.cvUltimateFaceChanger:
                SocailUtils.openApp(this, "com.astutezone.ultimate.face.changer");
                break;
            case R.id.cvStunGun:
                SocailUtils.openApp(this, "bluetooth.com.stungun");
                break;
            case R.id.cvGunSounds:
                SocailUtils.openApp(this, "com.astutezone.gunsounds");
                break;
        }

    }

    @Override
    public void onBackPressed() {

        // Back never finishes the activity directly. The dialog's No button is the path that calls
        // finish.
        tryMoreAppsDialog();
    }


    /**
     * Exits on a second press within 3 seconds. The first press sets count to 1, shows a toast and
     * schedules a reset to 0 after 3000 ms. For example, presses at 0 s and 2 s exit, but presses
     * at 0 s and 4 s do not, because the reset at 3 s makes the second press count 1 again.
     */
    public void pressAGain() {


        count++;

        if (count == 1) {
            Handler handler = new Handler();
            Toast.makeText(StartActivity.this, "Press again to exit", Toast.LENGTH_LONG).show();

            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    count = 0;

                }
            }, 3000);
        }

        if (count == 2) {
            // Calls the superclass directly, because this class's onBackPressed would open the
            // exit dialog instead of closing.
            super.onBackPressed();
        }
    }

    public void tryMoreAppsDialog() {
        // Yes opens the more-apps link, No finishes the activity, and the neutral Rate App button
        // opens the review link. Each button dismisses the dialog first.
        AlertDialog.Builder builder = new AlertDialog.Builder(StartActivity.this, R.style.AlertDialogStyle);
        builder.setTitle("Exit Application");
        builder.setMessage("Would you like to try more?");

        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                moreApps();
            }
        });

        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                finish();
            }
        });

        builder.setNeutralButton("Rate App", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                rate();
            }
        });

        builder.create().show();
    }

    public void moreApps() {
        // Both links come from string resources and are opened with ACTION_VIEW by whatever app
        // handles the Uri.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.allappsweblink)));
        startActivity(intent);
    }

    public void rate() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(getString(R.string.write_reviwe)));
        startActivity(intent);
    }

}

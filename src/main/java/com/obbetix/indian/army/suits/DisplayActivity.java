package com.obbetix.indian.army.suits;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.ImageView;

/**
 * Shows the image file whose path comes under the extra "image".
 */
public class DisplayActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display);
        ((ImageView) findViewById(R.id.ivDisplay)).setImageBitmap(BitmapFactory.decodeFile(getIntent().getStringExtra("image")));
    }
}

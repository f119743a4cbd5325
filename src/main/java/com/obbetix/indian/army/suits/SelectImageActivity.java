package com.obbetix.indian.army.suits;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Toast;

import com.obbetix.indian.army.suits.utils.ImageFilePath;

/**
 * Picks the photo to edit from the gallery and opens the editor with its file path.
 */
public class SelectImageActivity extends AppCompatActivity {

    public static final int REQUEST_PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_image);
        findViewById(R.id.btnPickImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                startActivityForResult(intent, REQUEST_PICK_IMAGE);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_PICK_IMAGE) {
            return;
        }
        String path = resultCode == RESULT_OK && data != null && data.getData() != null
                ? ImageFilePath.getPath(this, data.getData()) : null;
        if (path == null) {
            Toast.makeText(this, "No Picture Selected", Toast.LENGTH_SHORT).show();
        } else {
            startActivity(new Intent(this, MainActivity.class).putExtra(MainActivity.EXTRA_IMAGE_PATH, path));
        }
    }
}

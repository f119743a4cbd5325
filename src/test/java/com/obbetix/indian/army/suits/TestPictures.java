/*
 * Shared fixtures for the editor tests: solid-colour picture files, the editor opened on such a
 * photo, the crown sticker added through the picker's result, a view rendered into a bitmap, and
 * finger drags dispatched to a view.
 */
package com.obbetix.indian.army.suits;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Test pictures, the editor opened as the photo picker opens it, and touches as a finger gives them.
 */
final class TestPictures {

    /**
     * Distinct colours that the save test looks for at chosen pixels of the saved picture.
     */
    static final int PHOTO = Color.rgb(200, 40, 40);
    static final int CROWN = Color.rgb(255, 193, 7);

    static File write(File file, int width, int height, int color, Bitmap.CompressFormat format) throws IOException {
        // Fills a new ARGB bitmap with one colour and compresses it into the file at quality 100;
        // try-with-resources closes the stream even if compression throws.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 100, out);
        }
        return file;
    }

    /** The editor on a 200x100 photo. */
    static MainActivity openEditor() throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        File photo = write(new File(app.getCacheDir(), "photo.png"), 200, 100, PHOTO, Bitmap.CompressFormat.PNG);
        // Passes the photo path in the extra the editor reads for its image.
        Intent intent = new Intent(app, MainActivity.class).putExtra(MainActivity.EXTRA_IMAGE_PATH, photo.getPath());
        return Robolectric.buildActivity(MainActivity.class, intent).setup().get();
    }

    /** Adds the crown sticker as the sticker picker hands it back. */
    static void addCrown(MainActivity editor) {
        editor.findViewById(R.id.action_select_sticker).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        // Answers the sticker pick with RESULT_OK and the crown drawable id under "extra_img_id";
        // idling lets the editor apply the result before returning.
        shadowOf(editor).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("extra_img_id", R.drawable.crown_1));
        shadowOf(Looper.getMainLooper()).idle();
    }

    static Bitmap draw(View view) {
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    /** A finger put down at the first point, dragged through the others and lifted. */
    static void drag(View view, float... xy) {
        long now = SystemClock.uptimeMillis();
        // Coordinates come as x,y pairs: the first pair is sent as ACTION_DOWN, each later pair as
        // ACTION_MOVE, and the last pair again as ACTION_UP, all with one timestamp. An odd count
        // or fewer than two values throws on the missing index.
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, xy[i], xy[i + 1], 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, xy[xy.length - 2], xy[xy.length - 1], 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private TestPictures() {
    }
}

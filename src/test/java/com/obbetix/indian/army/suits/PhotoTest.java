package com.obbetix.indian.army.suits;

import static com.obbetix.indian.army.suits.TestPictures.openEditor;
import static com.obbetix.indian.army.suits.TestPictures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ImageView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Photos coming in: the photo to edit, and the editor's background frame from a picture or the
 * camera.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoTest {

    /** The device's media provider, which Robolectric lacks: a row's DATA is the path put in for its URI. */
    public static class MediaProvider extends ContentProvider {
        static final Map<Uri, String> DATA = new HashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (DATA.containsKey(uri)) {
                cursor.addRow(new Object[]{DATA.get(uri)});
            }
            return cursor;
        }

        /** The scan that Android runs on a file handed to the camera: it gives the file a row. */
        @Override
        public Bundle call(String method, String path, Bundle extras) {
            Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "scanned" + DATA.size());
            DATA.put(row, path);
            Bundle out = new Bundle();
            out.putParcelable(Intent.EXTRA_STREAM, row);
            return out;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Before
    public void installMediaProvider() {
        MediaProvider.DATA.clear();
        Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
    }

    private static File picture(String name) {
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
    }

    private static Bitmap frame(MainActivity editor) {
        BitmapDrawable drawable = (BitmapDrawable) ((ImageView) editor.findViewById(R.id.iv_bg_frame)).getDrawable();
        return drawable == null ? null : drawable.getBitmap();
    }

    @Test
    public void pickedPhotoOpensTheEditorWithItsPath() throws IOException {
        SelectImageActivity select = Robolectric.buildActivity(SelectImageActivity.class).setup().get();
        select.findViewById(R.id.btnPickImage).performClick();
        Intent pick = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        assertEquals("image/*", pick.getType());

        shadowOf(select).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("No Picture Selected", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(select).getNextStartedActivity());

        Uri row = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        assertNull(shadowOf(select).getNextStartedActivity());

        File photo = write(picture("photo.jpg"), 30, 20, Color.BLUE, Bitmap.CompressFormat.JPEG);
        MediaProvider.DATA.put(row, photo.getPath());
        shadowOf(select).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(row));
        Intent editor = shadowOf(select).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), editor.getComponent().getClassName());
        assertEquals(photo.getPath(), editor.getStringExtra(MainActivity.EXTRA_IMAGE_PATH));
    }

    @Test
    public void pickedPictureBecomesTheFrameTurnedUpright() throws IOException {
        MainActivity editor = openEditor();
        editor.findViewById(R.id.action_pick_pick).performClick();
        Intent chooser = shadowOf(editor).getNextStartedActivity();
        Intent pick = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, null);
        assertEquals("No Picture Selected", ShadowToast.getTextOfLatestToast());

        File turned = write(picture("turned.jpg"), 40, 20, Color.GREEN, Bitmap.CompressFormat.JPEG);
        ExifInterface exif = new ExifInterface(turned.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
        exif.saveAttributes();
        shadowOf(editor).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(turned)));
        assertEquals(20, frame(editor).getWidth());
        assertEquals(40, frame(editor).getHeight());
    }

    @Test
    public void cameraPhotoBecomesTheFrameOnlyOnceTheCameraWroteIt() throws IOException {
        MainActivity editor = openEditor();
        editor.findViewById(R.id.action_take_pick).performClick();
        Intent camera = shadowOf(editor).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        File output = new File(MediaProvider.DATA.get(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        write(output, 24, 12, Color.YELLOW, Bitmap.CompressFormat.JPEG);
        shadowOf(editor).receiveResult(camera, Activity.RESULT_OK, null);
        assertEquals(24, frame(editor).getWidth());

        editor.findViewById(R.id.action_take_pick).performClick();
        camera = shadowOf(editor).getNextStartedActivity();
        shadowOf(editor).receiveResult(camera, Activity.RESULT_CANCELED, null);
        assertEquals(24, frame(editor).getWidth());
    }
}

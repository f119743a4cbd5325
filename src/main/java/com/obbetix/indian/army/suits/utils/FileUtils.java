package com.obbetix.indian.army.suits.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Files of the app's picture folder: camera temp files there, saved pictures in its "saved"
 * folder, which the gallery lists.
 */
public class FileUtils {

    private File pictureDir;

    private FileUtils(Context context) {
        pictureDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
    }

    public static FileUtils getInstance(Context context) {
        return new FileUtils(context);
    }

    /**
     * Makes a new empty file in the picture folder; throws when it can't be made.
     */
    public File createTempFile(String prefix, String suffix) throws IOException {
        return File.createTempFile(prefix, suffix, pictureDir);
    }

    public static File getSavedDir(Context context) {
        File dir = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "saved");
        dir.mkdirs();
        return dir;
    }

    /**
     * Writes the bitmap as a new PNG file in the saved folder and returns its path, null when
     * writing fails.
     */
    public static String saveBitmapToLocal(Bitmap bitmap, Context context) {
        try {
            File file = File.createTempFile("IMG_", ".png", getSavedDir(context));
            try (OutputStream out = new FileOutputStream(file)) {
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                    return null;
                }
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}

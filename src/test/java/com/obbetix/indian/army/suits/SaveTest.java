/*
 * Drives the photo editor through Robolectric to check three things: saving writes the composed
 * content area to the saved-pictures directory and hands its path to the display screen; an
 * interstitial is logged only after the app-open count has been raised to its maximum; and the
 * gallery opens a picture and deletes ticked ones. Each test starts with the cached preferences
 * dropped and, unless it overrides this, with AsyncTask background work run inline on the calling
 * thread. The save helper taps the toolbar's complete action, drains the main looper and returns
 * the intent that was started; interstitialsShown counts "Ads" log lines that begin with
 * "interstitial".
 */
package com.obbetix.indian.army.suits;

import static com.obbetix.indian.army.suits.TestPictures.CROWN;
import static com.obbetix.indian.army.suits.TestPictures.PHOTO;
import static com.obbetix.indian.army.suits.TestPictures.addCrown;
import static com.obbetix.indian.army.suits.TestPictures.openEditor;
import static com.obbetix.indian.army.suits.TestPictures.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.obbetix.indian.army.suits.prefs.PrefsSingleton;
import com.obbetix.indian.army.suits.utils.AddUtils;
import com.obbetix.indian.army.suits.utils.FileUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Saving the composition, showing it, the interstitial after a save, and the gallery of saved
 * pictures.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveTest {

    /**
     * Application context from Robolectric, used to find the saved-pictures directory and to raise
     * the ad count.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clears the cached preferences instance so the code under test does not reuse the object
        // held from a previous test.
        PrefsSingleton.appPrefs = null;
        // Runs each AsyncTask's background work at once on the calling thread, so a save completes
        // within the save helper; the second test replaces this with a queue.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static Intent save(MainActivity editor) {
        ((Toolbar) editor.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_complete, 0);
        // Idling runs posted main-thread work, including the save task's completion, which starts
        // the display screen.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity consumes the intent it returns, so each call sees only activities
        // started since the last call.
        return shadowOf(editor).getNextStartedActivity();
    }

    private static long interstitialsShown() {
        return ShadowLog.getLogsForTag("Ads").stream().filter(log -> log.msg.startsWith("interstitial")).count();
    }

    @Test
    public void saveWritesTheContentAreaAndShowsItWithTheInterstitialFromTheFifthOpenOn() throws IOException {
        MainActivity editor = openEditor();
        addCrown(editor);
        View content = editor.findViewById(R.id.rl_content_root);
        // Width and vertical middle of the content area are taken before saving, because the saved
        // bitmap is expected to have exactly this width.
        int w = content.getWidth();
        int cy = content.getHeight() / 2;
        Intent display = save(editor);
        assertEquals(DisplayActivity.class.getName(), display.getComponent().getClassName());
        String path = display.getStringExtra("image");
        assertEquals(path, FileUtils.getSavedDir(app).listFiles()[0].getPath());
        Bitmap saved = BitmapFactory.decodeFile(path);
        assertEquals(w, saved.getWidth());
        // At the centre the crown sticker covers the photo, at x=4 only the photo colour shows,
        // and two pixels from the top the pixel is black rather than the photo colour.
        assertEquals(CROWN, saved.getPixel(w / 2, cy));
        assertEquals(PHOTO, saved.getPixel(4, cy));
        assertEquals(Color.BLACK, saved.getPixel(w / 2, 2));
        assertNotEquals(Color.RED, saved.getPixel(w / 4, cy - w / 4));

        // The display screen is built from the saved intent, so it loads the file at the "image"
        // path; its bitmap must be as wide as the content area.
        DisplayActivity shown = Robolectric.buildActivity(DisplayActivity.class, display).setup().get();
        ImageView image = shown.findViewById(R.id.ivDisplay);
        assertEquals(w, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        // A first save with the ad count untouched logs no interstitial.
        assertEquals(0, interstitialsShown());

        // After the app-open count is raised MAX_APP_COUNT times, the next save must log exactly
        // one interstitial and add a second file instead of overwriting the first.
        for (int open = 0; open < AddUtils.MAX_APP_COUNT; open++) {
            AddUtils.incrementAdCount(app);
        }
        save(editor);
        assertEquals(1, interstitialsShown());
        assertEquals(2, FileUtils.getSavedDir(app).listFiles().length);
    }

    @Test
    public void saveKeepsTheEditorAsTappedAndItsDialogEndsWithTheScreen() throws IOException {
        // Background tasks are queued rather than run, so the test can change the editor between
        // tapping save and the save task executing.
        List<Runnable> background = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        MainActivity editor = openEditor();
        addCrown(editor);
        ViewGroup content = editor.findViewById(R.id.rl_content_root);
        save(editor);
        // Removes the content area's last child, the sticker addCrown is expected to have added,
        // after save was tapped; the crown must still appear in the file, so the picture reflects
        // the content at the moment of the tap.
        content.removeViewAt(content.getChildCount() - 1);
        // Running the queued work and then idling lets the task's completion start the display
        // screen whose intent carries the file path.
        background.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap saved = BitmapFactory.decodeFile(shadowOf(editor).getNextStartedActivity().getStringExtra("image"));
        assertEquals(CROWN, saved.getPixel(content.getWidth() / 2, content.getHeight() / 2));
        // This second save's task stays queued, so its dialog is still up when the activity is
        // recreated; recreation must leave that dialog no longer showing.
        save(editor);
        editor.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void galleryOpensAPictureAndDeletesTheTickedOnes() throws IOException {
        File dir = FileUtils.getSavedDir(app);
        // Two 20x20 pictures are written straight into the saved directory, so the gallery has
        // exactly two items.
        write(new File(dir, "a.png"), 20, 20, Color.BLUE, Bitmap.CompressFormat.PNG);
        write(new File(dir, "b.png"), 20, 20, Color.GREEN, Bitmap.CompressFormat.PNG);
        GalleryActivity gallery = Robolectric.buildActivity(GalleryActivity.class).setup().get();
        RecyclerView grid = gallery.findViewById(R.id.recyclerView);
        assertEquals(2, grid.getChildCount());
        // Tapping the first thumbnail starts an activity whose "image" extra is that picture's
        // file path.
        grid.getChildAt(0).findViewById(R.id.ivGallery).performClick();
        File first = new File(shadowOf(gallery).getNextStartedActivity().getStringExtra("image"));
        assertTrue(first.exists());

        // The first delete tap only enters selection mode and makes each item's checkbox visible;
        // nothing is deleted yet.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        View box = grid.getChildAt(0).findViewById(R.id.acCheckBoxDelete);
        assertEquals(View.VISIBLE, box.getVisibility());
        box.performClick();
        // A second delete tap removes the ticked file from disk and its item from the grid.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.exists());
        assertEquals(1, grid.getChildCount());
        assertEquals(1, dir.listFiles().length);

        // Selection mode is entered again and the remaining picture ticked. The first back press
        // then leaves selection mode, hides the boxes and deletes nothing, and only a second back
        // press finishes the screen.
        shadowOf(gallery).clickMenuItem(R.id.action_delete);
        shadowOf(Looper.getMainLooper()).idle();
        grid.getChildAt(0).findViewById(R.id.acCheckBoxDelete).performClick();
        gallery.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.acCheckBoxDelete).getVisibility());
        assertFalse(gallery.isFinishing());
        assertEquals(1, dir.listFiles().length);
        gallery.onBackPressed();
        assertTrue(gallery.isFinishing());
    }
}

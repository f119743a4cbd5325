package com.obbetix.indian.army.suits;

import static com.obbetix.indian.army.suits.TestPictures.CROWN;
import static com.obbetix.indian.army.suits.TestPictures.PHOTO;
import static com.obbetix.indian.army.suits.TestPictures.addCrown;
import static com.obbetix.indian.army.suits.TestPictures.drag;
import static com.obbetix.indian.army.suits.TestPictures.draw;
import static com.obbetix.indian.army.suits.TestPictures.openEditor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.SeekBar;

import com.obbetix.indian.army.suits.view.BubbleInputDialog;
import com.obbetix.indian.army.suits.view.BubbleTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;

/**
 * The editor as a user works it. The 200x100 photo is fitted to the full width of the content area
 * and centred; a sticker starts centred with a side of half the content width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditorTest {

    @Test
    public void opensWithThePhotoFittedAsTheMainStickerInEditMode() throws IOException {
        MainActivity editor = openEditor();
        View content = editor.findViewById(R.id.rl_content_root);
        int w = content.getWidth();
        int top = (content.getHeight() - w / 2) / 2;
        Bitmap shown = draw(content);
        assertEquals(Color.BLACK, shown.getPixel(w / 4, top - 4));
        assertEquals(PHOTO, shown.getPixel(w / 4, top + 4));
        assertEquals(PHOTO, shown.getPixel(4, top + w / 4));
        assertEquals(PHOTO, shown.getPixel(w - 5, top + w / 4));
        assertEquals(Color.BLACK, shown.getPixel(w / 4, top + w / 2 + 4));
        assertEquals(Color.RED, shown.getPixel(0, top));
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSeekBarContainer).getVisibility());
    }

    @Test
    public void addsTheStickerPickedFromTheGridOnTopInEditMode() throws IOException {
        MainActivity editor = openEditor();
        ViewGroup content = editor.findViewById(R.id.rl_content_root);
        editor.findViewById(R.id.action_select_sticker).performClick();
        Intent pick = shadowOf(editor).getNextStartedActivity();
        ImageSelectActivity picker = Robolectric.buildActivity(ImageSelectActivity.class, pick).setup().get();
        RecyclerView grid = picker.findViewById(R.id.recyclerView);
        assertEquals(StickerType.values().length, grid.getAdapter().getItemCount());
        grid.getChildAt(1).findViewById(R.id.ivBackground).performClick();
        ShadowActivity pickerShadow = shadowOf(picker);
        assertTrue(picker.isFinishing());
        assertEquals(R.drawable.crown_1, pickerShadow.getResultIntent().getIntExtra("extra_img_id", 0));

        shadowOf(editor).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals(2, content.getChildCount());
        shadowOf(editor).receiveResult(pick, pickerShadow.getResultCode(), pickerShadow.getResultIntent());
        assertEquals(3, content.getChildCount());
        shadowOf(Looper.getMainLooper()).idle();
        Bitmap shown = draw(content);
        int w = content.getWidth();
        int cy = content.getHeight() / 2;
        assertEquals(CROWN, shown.getPixel(w / 2, cy));
        assertEquals(Color.RED, shown.getPixel(w / 4, cy - w / 4));
        assertEquals(PHOTO, shown.getPixel(0, cy - w / 4));
    }

    @Test
    public void touchMovesSelectsAndDeletesStickersAndAnEmptyTapEndsEditMode() throws IOException {
        MainActivity editor = openEditor();
        addCrown(editor);
        ViewGroup content = editor.findViewById(R.id.rl_content_root);
        int w = content.getWidth();
        int cx = w / 2;
        int cy = content.getHeight() / 2;
        drag(content, cx, cy, cx + w / 8, cy, cx + w / 4, cy);
        Bitmap shown = draw(content);
        assertEquals(CROWN, shown.getPixel(cx + w / 4, cy));
        assertEquals(PHOTO, shown.getPixel(cx - w / 4 + 4, cy));

        drag(content, 4, cy);
        shown = draw(content);
        assertEquals(Color.RED, shown.getPixel(0, cy - w / 4));
        assertNotEquals(Color.RED, shown.getPixel(cx, cy - w / 4));

        drag(content, w / 4, 2);
        assertEquals(View.GONE, editor.findViewById(R.id.llSeekBarContainer).getVisibility());
        assertEquals(Color.BLACK, draw(content).getPixel(0, cy - w / 4 - 1));

        drag(content, cx + w / 4, cy);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.llSeekBarContainer).getVisibility());
        drag(content, cx, cy - w / 4);
        assertEquals(2, content.getChildCount());
    }

    @Test
    public void opacityBarChangesTheCurrentStickersAlpha() throws IOException {
        MainActivity editor = openEditor();
        addCrown(editor);
        View content = editor.findViewById(R.id.rl_content_root);
        SeekBar seekBar = editor.findViewById(R.id.seekBar);
        assertEquals(255, seekBar.getProgress());
        seekBar.setProgress(0);
        assertEquals(PHOTO, draw(content).getPixel(content.getWidth() / 2, content.getHeight() / 2));
    }

    @Test
    public void backgroundMenuPutsThePickedBackgroundIntoTheFrame() throws IOException {
        MainActivity editor = openEditor();
        Toolbar toolbar = editor.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(R.id.action_background, 0);
        Intent pick = shadowOf(editor).getNextStartedActivity();
        BackgroundActivity picker = Robolectric.buildActivity(BackgroundActivity.class, pick).setup().get();
        ((RecyclerView) picker.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.ivBackground).performClick();
        shadowOf(editor).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        View content = editor.findViewById(R.id.rl_content_root);
        assertEquals(Color.rgb(129, 212, 250), draw(content).getPixel(content.getWidth() / 2, 2));
    }

    @Test
    public void textBubbleTakesTheTypedTextAndDeletesLikeASticker() throws IOException {
        MainActivity editor = openEditor();
        ViewGroup content = editor.findViewById(R.id.rl_content_root);
        editor.findViewById(R.id.action_add_bubble).performClick();
        BubbleTextView bubble = (BubbleTextView) content.getChildAt(2);
        BubbleInputDialog dialog = (BubbleInputDialog) ShadowDialog.getLatestDialog();
        EditText field = dialog.findViewById(R.id.etBubbleInput);
        assertTrue(dialog.isShowing());
        assertEquals(bubble.getText(), field.getText().toString());
        field.setText("Hello soldier");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Hello soldier", bubble.getText());
        assertFalse(dialog.isShowing());

        int cy = content.getHeight() / 2;
        drag(content, 4, cy);
        drag(content, content.getWidth() / 2, cy);
        assertTrue(dialog.isShowing());
        assertEquals("Hello soldier", field.getText().toString());
        field.setText("");
        dialog.findViewById(R.id.btnDone).performClick();
        assertEquals("Hello soldier", bubble.getText());

        Bitmap shown = draw(content);
        for (int i = 0; i < shown.getWidth() * shown.getHeight(); i++) {
            if (shown.getPixel(i % shown.getWidth(), i / shown.getWidth()) == Color.RED) {
                drag(content, i % shown.getWidth(), i / shown.getWidth());
                break;
            }
        }
        assertEquals(2, content.getChildCount());
    }
}

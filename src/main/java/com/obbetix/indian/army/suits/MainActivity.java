/*
 * Lets the user compose an image from layers inside mContentRootView: a main sticker decoded from
 * the file path passed in the intent, stickers picked from drawable resources, text bubbles, and a
 * background taken from a resource, the gallery or the camera. Every added sticker is kept in
 * mViews and given an OperationListener, and selection goes through setCurrentEdit so the
 * previously tracked sticker and bubble leave edit mode. One seek bar listener is re-pointed at
 * whichever sticker enters edit mode, so dragging it changes that sticker's alpha Paint. On the
 * complete action, GenerateBitmapTask draws the content view into a bitmap, saves it and opens
 * DisplayActivity with the saved path.
 */
package com.obbetix.indian.army.suits;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.Toast;

import com.getbase.floatingactionbutton.FloatingActionsMenu;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.obbetix.indian.army.suits.utils.BitmapUtils;
import com.obbetix.indian.army.suits.utils.FileUtils;
import com.obbetix.indian.army.suits.utils.ImageFilePath;
import com.obbetix.indian.army.suits.view.BubbleInputDialog;
import com.obbetix.indian.army.suits.view.BubbleTextView;
import com.obbetix.indian.army.suits.view.StickerView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class MainActivity extends AppCompatActivity {


    /**
     * Intent extra key for the file path that onCreate decodes into the main sticker.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    /**
     * Request codes passed to startActivityForResult. onActivityResult routes each result only by
     * its code, so the four values must stay distinct.
     */
    public static final int REQUEST_IMAGE_BG = 11;
    public static final int REQUEST_IMAGE_ID = 8;
    public static final int REQUEST_PICK_PIC_ID = 9;
    public static final int REQUEST_TAKE_PICTURE_ID = 10;
    private View mAddBubble;
    private View mSelectSticker;
    private View mAddSticker;
    private LinearLayout llSeekBarContainer;
    private SeekBar seekBar;
    /**
     * Only one listener exists for the seek bar. setPaint re-points it at the alpha Paint of the
     * sticker that last entered edit mode.
     */
    SeekBarChangeListerInterface seekBarChangeListerInterface;
    /**
     * Stickers in the order they were added. Index 0 is the main sticker, which
     * addStickerView(Bitmap) reuses instead of adding a second one. onTop moves an entry to the
     * end of this list.
     */
    private ArrayList<View> mViews;
    /**
     * Bubble selected through the bubble overload of setCurrentEdit. mCurrentView below holds the
     * sticker selected through the StickerView overload or through onEdit.
     */
    private BubbleTextView mCurrentEditTextView;
    private RelativeLayout mContentRootView;
    private String imagePath;
    private ImageView ivBgFrame;
    private StickerView mCurrentView;
    private BubbleInputDialog mBubbleInputDialog;
    private FloatingActionsMenu mMultipleActions;
    /**
     * Camera output file. takePicture sets it, and the REQUEST_TAKE_PICTURE_ID branch of
     * onActivityResult reads it.
     */
    File photo;
    private InterstialAdManager interstialAdManager;
    GenerateBitmapTask generateBitmapTask;
    public String TAG = getClass().getSimpleName();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("Indian Army Suits");
        llSeekBarContainer = findViewById(R.id.llSeekBarContainer);
        seekBar = findViewById(R.id.seekBar);
        seekBarChangeListerInterface = new SeekBarChangeListerInterface();
        // Starts the listener with a throwaway Paint and no view, so moving the bar before any
        // sticker is selected changes nothing visible.
        seekBarChangeListerInterface.setPaint(new Paint(),null);
        seekBar.setOnSeekBarChangeListener(seekBarChangeListerInterface);
        interstialAdManager = new InterstialAdManager(this);
        mViews = new ArrayList<>();
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        mContentRootView = findViewById(R.id.rl_content_root);
        // A touch that starts on the empty content area takes the current sticker out of edit
        // mode. Returning false leaves the event unconsumed.
        mContentRootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN && mCurrentView != null) {
                    mCurrentView.setInEdit(false);
                }
                return false;
            }
        });
        ivBgFrame = findViewById(R.id.iv_bg_frame);
         imagePath = getIntent().getStringExtra(EXTRA_IMAGE_PATH);
        // No sticker exists yet, so this call creates the main sticker at mViews index 0.
        addStickerView(BitmapFactory.decodeFile(imagePath));

        mMultipleActions = findViewById(R.id.multiple_actions);
        mSelectSticker = findViewById(R.id.action_select_sticker);

        findViewById(R.id.action_pick_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                // Opens a chooser for any image type. The result comes back under
                // REQUEST_PICK_PIC_ID and replaces the background.
                startActivityForResult(Intent.createChooser(intent,"Pick a picture"), REQUEST_PICK_PIC_ID);
                mMultipleActions.collapse();
            }
        });

        findViewById(R.id.action_take_pick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleActions.collapse();
                takePicture();
                Toast.makeText(MainActivity.this, "Camera!", Toast.LENGTH_LONG).show();
            }
        });
        mSelectSticker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleActions.collapse();
                startActivityForResult(new Intent(MainActivity.this, ImageSelectActivity.class), REQUEST_IMAGE_ID);
            }
        });
        mAddBubble = findViewById(R.id.action_add_bubble);
        mAddBubble.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMultipleActions.collapse();
                BubbleTextView bubbleTextView = new BubbleTextView(MainActivity.this);
                addStickerView(bubbleTextView);
                // The new bubble is attached and selected first, then the text dialog opens for it
                // right away.
                editBubble(bubbleTextView);
            }
        });
        mBubbleInputDialog = new BubbleInputDialog(this);
        // The dialog hands back the bubble it was given through setBubbleTextView, together with
        // the typed text.
        mBubbleInputDialog.setCompleteCallBack(new BubbleInputDialog.CompleteCallBack() {

            @Override
            public void onComplete( View bubbleTextView,String text) {
                ((BubbleTextView) bubbleTextView).setText(text);
            }
        });
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean res;
        if (id == R.id.action_complete) {
            // The current sticker leaves edit mode before onPreExecute draws the content view into
            // the bitmap.
            if (mCurrentView != null) {
                mCurrentView.setInEdit(false);
            }
             generateBitmapTask = new GenerateBitmapTask();
            generateBitmapTask.execute();
            res = true;
        } else if (id == R.id.action_background) {
            startActivityForResult(new Intent(MainActivity.this, BackgroundActivity.class), REQUEST_IMAGE_BG);
            res = true;
        } else if (id == android.R.id.home) {
            onBackPressed();
            res = super.onOptionsItemSelected(item);
        } else {
            res = super.onOptionsItemSelected(item);
        }


        return res;
    }

    /**
     * Clears edit mode on both tracked views before selecting, so a newly chosen sticker and an
     * older bubble are not both left in edit mode.
     */
    private void setCurrentEdit(StickerView stickerView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentView = stickerView;
        stickerView.setInEdit(true);
    }

    private void setCurrentEdit(BubbleTextView bubbleTextView) {
        if (mCurrentView != null) {
            mCurrentView.setInEdit(false);
        }
        if (mCurrentEditTextView != null) {
            mCurrentEditTextView.setInEdit(false);
        }
        mCurrentEditTextView = bubbleTextView;
        mCurrentEditTextView.setInEdit(true);
    }

    /**
     * Makes the bubble current and opens the text dialog for it.
     */
    private void editBubble(BubbleTextView bubbleTextView) {
        setCurrentEdit(bubbleTextView);
        mBubbleInputDialog.setBubbleTextView(bubbleTextView);
        mBubbleInputDialog.show();
    }

    /**
     * draws the content view into a bitmap and returns it
     */
    private Bitmap generateBitmap() {
        Bitmap bitmap;
        try {
            bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config
                    .ARGB_8888);
        }catch (java.lang.OutOfMemoryError e){
            bitmap = Bitmap.createBitmap(mContentRootView.getWidth(), mContentRootView.getHeight(), Bitmap.Config
                    .RGB_565);
        }
        Canvas canvas = new Canvas(bitmap);
        mContentRootView.draw(canvas);
        return bitmap;
    }

    /**
     * On an out-of-memory error the decode is retried with inSampleSize 8, which keeps one pixel
     * in 8 along each side. For example, a 2000 by 1600 resource becomes 250 by 200, which is 1/64
     * of the pixels.
     */
    private void setBackground(int resourceId) {

        Bitmap bitmapImage;
        try {
            bitmapImage = BitmapFactory.decodeResource(getResources(), resourceId);
        }catch (java.lang.OutOfMemoryError  e){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            bitmapImage = BitmapFactory.decodeResource(getResources(), resourceId,options);
        }
        ivBgFrame.setImageBitmap(bitmapImage);

    }
    /**
     * Decodes the file at the imagePath field, with the same one-in-8 fallback as setBackground,
     * then rotates it to match the orientation recorded in the file.
     */
    private void setBackgroundPath(String path) {

        Bitmap bitmapImage;
        try {
            bitmapImage = BitmapFactory.decodeFile(imagePath);
        }catch (java.lang.OutOfMemoryError  e){
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 8;
            bitmapImage = BitmapFactory.decodeFile(imagePath,options);
        }

        try {
            // If reading the orientation throws IOException, the bitmap keeps its decoded
            // orientation and is still shown.
            bitmapImage = BitmapUtils.rotateImageIfRequired(bitmapImage, Uri.fromFile(new File(imagePath)));
        } catch (IOException e) {
            e.printStackTrace();
        }

        ivBgFrame.setImageBitmap(bitmapImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_IMAGE_ID && resultCode == RESULT_OK) {
            // 0 is the default when the extra is absent, so only a non-zero id adds a sticker.
            int imageId = data.getIntExtra("extra_img_id", 0);
            if (imageId != 0) {
                addStickerView(imageId);
            }

        }
        // This check is separate from the one above. The else-if chain that follows applies only
        // to the background, pick and camera codes.
        if (requestCode == REQUEST_IMAGE_BG&& resultCode == RESULT_OK) {
            int imageId = data.getIntExtra("extra_img_id", 0);
            if (imageId != 0) {
                setBackground(imageId);

            }

        }else if (requestCode == REQUEST_PICK_PIC_ID&& resultCode == RESULT_OK){
            if (data != null) {
                Uri uri = data.getData();
                // The content Uri is turned into a file path so the image can be decoded and its
                // orientation read from the file.
                String imagePath = ImageFilePath.getPath(this,uri);
                Bitmap bitmapImage = BitmapFactory.decodeFile(imagePath);
                try {
                    bitmapImage = BitmapUtils.rotateImageIfRequired(bitmapImage, Uri.fromFile(new File(imagePath)));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ivBgFrame.setImageBitmap(bitmapImage);
            }else {
                Toast.makeText(MainActivity.this,"No Picture Selected",Toast.LENGTH_SHORT).show();
            }
        }else if(requestCode == REQUEST_TAKE_PICTURE_ID ){

            // Success is judged by the file, not by resultCode. takePicture deletes the file
            // before starting the camera, so a non-empty file means an image was written.
            if (photo != null && photo.length() > 0) {
                String imagePath = photo.getAbsolutePath();
                Bitmap bitmapImage = BitmapFactory.decodeFile(imagePath);
                try {
                    bitmapImage = BitmapUtils.rotateImageIfRequired(bitmapImage, Uri.fromFile(photo));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                ivBgFrame.setImageBitmap(bitmapImage);
            }
        }

    }

    /**
     * add the main sticker view, or update it if it already exists
     */
    private void addStickerView(Bitmap bitmap) {


        StickerView stickerView;
        // When the main sticker already exists, it only gets the new bitmap and is selected. The
        // early return skips the listener and addView, which are already attached.
        if (mViews.size() < 1){
            stickerView = new StickerView(MainActivity.this);
        }else {
            stickerView = (StickerView) mViews.get(0);
        }
        stickerView.setMain(true);
        stickerView.setBitmap(bitmap);
        if (mViews.size() > 0){
            setCurrentEdit(stickerView);
            return;
        }
        final StickerView sticker = stickerView;
        // This listener differs from the one in addStickerView(StickerView) only in that onEdit
        // never opens the bubble dialog.
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(sticker);
                mContentRootView.removeView(sticker);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;

               mCurrentView.setInEdit(true);
            }

            @Override
            public void onTop(StickerView stickerView) {
                // For example, with [A, B, C], onTop(A) finds position 0, removes A and appends
                // it, giving [B, C, A]. A sticker that is already last returns early.
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }

            @Override
            public void onEditChange(StickerView stickerView,Paint alphaPaint,boolean edit) {
                // The seek bar shows only while a sticker is being edited. Setting the progress
                // from the paint's alpha can call onProgressChanged, which writes the same alpha
                // back and redraws.
                llSeekBarContainer.setVisibility(edit ? View.VISIBLE : View.GONE);
                if (edit){
                    seekBarChangeListerInterface.setPaint(alphaPaint,stickerView);
                    seekBar.setProgress(alphaPaint.getAlpha());
                }
            }
        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }


    /**
     * add a sticker view from a drawable resource
     */
    private void addStickerView(int imageId) {
        // Builds a sticker from a drawable resource id and hands it to the shared attach path
        // below.
        final StickerView stickerView = new StickerView(MainActivity.this);
        stickerView.setImageResource(imageId);
        addStickerView(stickerView);
    }

    /**
     * add a sticker or a text bubble to the content area and select it
     */
    private void addStickerView(final StickerView stickerView) {
        stickerView.setOperationListener(new StickerView.OperationListener() {
            @Override
            public void onDeleteClick() {
                mViews.remove(stickerView);
                mContentRootView.removeView(stickerView);
            }

            @Override
            public void onEdit(StickerView stickerView) {
                mCurrentView.setInEdit(false);
                mCurrentView = stickerView;
                mCurrentView.setInEdit(true);
                // Bubbles are attached through this same listener, and editing one also reopens
                // its text dialog.
                if (stickerView instanceof BubbleTextView) {
                    editBubble((BubbleTextView) stickerView);
                }
            }

            @Override
            public void onTop(StickerView stickerView) {
                int position = mViews.indexOf(stickerView);
                if (position == mViews.size() - 1) {
                    return;
                }
                mViews.add(mViews.remove(position));
            }

            @Override
            public void onEditChange(StickerView stickerView,Paint alphaPaint, boolean edit) {
                llSeekBarContainer.setVisibility(edit ? View.VISIBLE : View.GONE);
                if (edit){
                    seekBarChangeListerInterface.setPaint(alphaPaint,stickerView);
                    seekBar.setProgress(alphaPaint.getAlpha());
                }
            }

        });
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mContentRootView.addView(stickerView, lp);
        mViews.add(stickerView);
        setCurrentEdit(stickerView);
    }
    /**
     * Creates a temp file and deletes it at once, so its later content shows the camera wrote the
     * photo (Android 11 and later make the file again, empty, before the camera starts). If the
     * file cannot be created, it shows a toast and the camera is not started.
     */
    private void takePicture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        try{
            photo = FileUtils.getInstance(this).createTempFile("TEMP_",".jpg");
            photo.delete();
        }
        catch(Exception e){
            Log.v(TAG, "Can't create file to take picture!");
            Toast.makeText(MainActivity.this, "Please check SD card!", Toast.LENGTH_LONG).show();
            return;
        }
        // The camera is told to write the full image to this file Uri instead of returning a
        // thumbnail.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
        startActivityForResult(intent,REQUEST_TAKE_PICTURE_ID);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only a task that is still running is cancelled. Its onPostExecute then never runs, so its
        // dialog is dismissed here.
        if(generateBitmapTask != null && generateBitmapTask.getStatus() == AsyncTask.Status.RUNNING){
            generateBitmapTask.cancel(true);
            generateBitmapTask.progressDialog.dismiss();
        }
    }

    /**
     * Shows a progress dialog that outside touches cannot dismiss while the image that
     * generateBitmap draws is saved. It then opens DisplayActivity with the saved path under "image".
     */
    public class GenerateBitmapTask extends AsyncTask<Void,Void,String>{

        /**
         * Built when the task is constructed, which happens on the UI thread in
         * onOptionsItemSelected. onDestroy dismisses it if the task is cancelled.
         */
        ProgressDialog progressDialog = new ProgressDialog(MainActivity.this);
        Bitmap bitmap;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setMessage("Saving...");
            progressDialog.show();
            // The views are drawn here, on the UI thread; only the file is written in the background.
            bitmap = generateBitmap();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Only the file write runs off the UI thread. The returned path is checked in
            // onPostExecute.
            return FileUtils.saveBitmapToLocal(bitmap,MainActivity.this);
        }

        @Override
        protected void onPostExecute(String path) {
            super.onPostExecute(path);
            progressDialog.dismiss();
            Intent intent = new Intent(MainActivity.this, DisplayActivity.class);
            intent.putExtra("image",path);
            // A null path or a path with no file on disk counts as a failed save. DisplayActivity
            // and the interstitial ad are shown only on success.
            if (path == null || !new File(path).exists()){
                Toast.makeText(MainActivity.this,"File Not saved!",Toast.LENGTH_LONG).show();
            }else {
                startActivity(intent);
                interstialAdManager.showAdd();
            }
        }
    }
    /**
     * Re-pointed by setPaint. Progress is used directly as the alpha that Paint.setAlpha takes on
     * a 0 to 255 scale, and the stored view is redrawn so the change shows.
     */
    public  class SeekBarChangeListerInterface  implements  SeekBar.OnSeekBarChangeListener{

        Paint paint;
        StickerView stickerView;

        public void setPaint(Paint paint,StickerView stickerView) {
           this.paint = paint;
            this.stickerView = stickerView;
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // paint is set in onCreate, but stickerView stays null until a sticker enters edit
            // mode, so both are checked.
            if (paint != null) {
                paint.setAlpha(progress);
            }
            if (stickerView != null){
                stickerView.invalidate();
            }
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {

        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {

        }
    }

}

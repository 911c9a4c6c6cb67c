/*
 * Lets the user build a collage on a shared photo view: photos, text, frames and stickers are
 * added, and the finished layout is saved as a JPEG and handed on for sharing. Picked images go to
 * ShapeActivity, which shapes them and passes the result back through the static addBitmap, so
 * that method depends on instance and photoSorter, set in onCreate. The photo list, the view and
 * the layout are static fields, which keeps them reachable from other classes without a reference
 * to the activity. Each toolbar button first calls resetButtons and then highlights itself, so
 * only one tool appears active at a time.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.dialog.listener.ClearAndExitListener;
import app.dialog.listener.DialogDismissListener;
import app.dialog.listener.MediaScanCompletedListener;

import ads.interstitial.AdManager;

import app.collage.photo.frame.editor.common.adapter.FrameAdapter;
import app.collage.photo.frame.editor.common.adapter.StickerAdapter;
import app.collage.photo.frame.editor.common.model.BitmapItem;
import app.editor.birds.multi.photo.frame.multitouch.PhotoItem;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.Text.TextActivity;
import com.fenrania.birds.multi.photo.frame.multitouch.photosortr.PhotoSortrView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    static {
        // Enables vector drawables loaded from resources in AppCompat widgets for every instance
        // of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Shared, process-wide list of collage items; addBitmap appends to it and hands the same list
     * to photoSorter.
     */
    public static ArrayList<PhotoItem> photos = new ArrayList<>();

    /**
     * Set at the end of onCreate; addBitmap passes it to each photo's load call.
     */
    public static MainActivity instance;
    public static PhotoSortrView photoSorter;

    public static Dialog exitDialog;
    public static RelativeLayout mainLayout;
    public AppCompatImageButton frameButton;
    public AppCompatImageButton addPhotoButton;
    public AppCompatImageButton fontButton;
    public AppCompatImageButton stickerButton;
    public AppCompatImageButton saveButton;
    public RecyclerView frameRecycler;
    public RecyclerView stickerRecycler;
    public Animation zoomOutAnim;
    public AdManager adManager;



    /**
     * Read and incremented by ShapeActivity, which shows its help image only while this is 0, that
     * is, on the first visit in the process.
     */
    public static int helpShownCount = 0;
    /**
     * Target of the most recent save; its absolute path is passed to ShareActivity.
     */
    public File outputFile = null;

    /**
     * Needs onCreate to have run, because it reads the static photoSorter and instance. Every
     * photo in the list is loaded again on each call, not just the new one, so earlier photos get
     * new positions as well.
     */
    public static void addBitmap(Bitmap src) {
        photos.add(new BitmapItem(src));
        PhotoSortrView view = photoSorter;
        MainActivity activity = instance;
        view.photos = photos;
        Log.d("PhotoSortrView", "Width: " + view.getWidth());
        Log.d("PhotoSortrView", "Height: " + view.getHeight());
        int size = view.photos.size();
        if (size == 1) {
            // a single photo goes to the centre of the view
            view.photos.get(0).load(activity, view.screenWidth / 2, view.screenHeight / 2);
        } else {
            // several photos are spread randomly across the width, 100px from the edges
            for (int i = 0; i < size; i++) {
                // With screenWidth 1080, range is 880, so x falls between 100 and 980. Every photo
                // in this branch gets y = screenHeight / 4.
                double random = Math.random();
                double range = view.screenWidth - 200.0F;
                Math.random();
                view.photos.get(i).load(activity, (float) (random * range) + 100.0F, view.screenHeight / 4);
            }
        }
        // Redraws the view so the new placements appear.
        photoSorter.invalidate();
    }

    /**
     * Replaces any previous exit dialog before building a new one, so at most one is referenced by
     * exitDialog.
     */
    @Override
    public void onBackPressed() {
        try {
            View alertLayout = LayoutInflater.from(this).inflate(R.layout.exit_dialog, null, false);
            if (exitDialog != null) {
                exitDialog.dismiss();
            }
            try {
                exitDialog = new Dialog(this);
                exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                exitDialog.setContentView(alertLayout);
                exitDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            } catch (Exception e) {
                Toast.makeText(this, "Exception" + e, Toast.LENGTH_SHORT).show();
            }
            // "No" dismisses the dialog; "Yes" goes to the listener that clears and exits.
            alertLayout.findViewById(R.id.btn_no).setOnClickListener(new DialogDismissListener(this));
            alertLayout.findViewById(R.id.btn_yes).setOnClickListener(new ClearAndExitListener(this));
            exitDialog.show();
        } catch (Exception e) {
        }
    }

    @Override
    public void onClick(View view) {
        // Every case except default calls resetButtons first and then applies its hover icon and
        // zoom animation.
        switch (view.getId()) {
            case R.id.btn_frame:
                this.resetButtons();
                this.frameButton.setImageResource(R.drawable.ic_bg_hover);
                this.frameButton.startAnimation(this.zoomOutAnim);
                this.frameRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_add_photo:
                this.resetButtons();
                this.addPhotoButton.setImageResource(R.drawable.ic_add_photo_hover);
                this.addPhotoButton.startAnimation(this.zoomOutAnim);
                Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                photoPickerIntent.setType("image/*");


                // Request code 2 is matched in onActivityResult, which forwards the picked image
                // to ShapeActivity.
                startActivityForResult(photoPickerIntent, 2);
                return;
            case R.id.btn_font:
                this.resetButtons();
                this.fontButton.setImageResource(R.drawable.ic_font_hover);
                this.fontButton.startAnimation(this.zoomOutAnim);
                // Request code 1 is not handled in this class's onActivityResult.
                startActivityForResult(new Intent(this, TextActivity.class), 1);
                return;
            case R.id.btn_sticker:
                this.resetButtons();
                this.stickerButton.setImageResource(R.drawable.ic_sticker_hover);
                this.stickerButton.startAnimation(this.zoomOutAnim);
                this.stickerRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_save:
                this.resetButtons();
                this.saveButton.setImageResource(R.drawable.ic_save_hover);
                this.saveButton.startAnimation(this.zoomOutAnim);
                // The file name is the app name followed by a time-and-date stamp in this pattern,
                // plus ".jpg", so saves made in different seconds do not collide.
                SimpleDateFormat dFormat = new SimpleDateFormat("HH_mm_ss_dd_MM_yyyy");
                String date = getResources().getString(R.string.app_name) + dFormat.format(new Date());
                String fileName = date + ".jpg";
                String root = Environment.getExternalStorageDirectory().toString();

                File myDir = new File(root + "/" + getString(R.string.app_name));
                // Creates the app-named folder under external storage.
                myDir.mkdir();

                String state = Environment.getExternalStorageState();
                // When external storage is mounted, the file goes in the app folder. Otherwise it
                // goes in the app's private files directory under the fixed name "File_".
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    outputFile = new File(root + "/" + getString(R.string.app_name) + "/" + fileName);

                    OutputStream fOut = null;
                    try {
                        fOut = new FileOutputStream(outputFile);
                        fOut.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    File outputDir = this.getFilesDir();
                    outputFile = new File(outputDir, "File_");
                }

                // The drawing cache is turned on, the layout is placed at the origin at its
                // measured size, and the cache is read, so the bitmap holds exactly what
                // mainLayout shows.
                mainLayout.setDrawingCacheEnabled(true);

                int w = mainLayout.getMeasuredWidth();
                int h = mainLayout.getMeasuredHeight();
                mainLayout.layout(0, 0, w, h);

                Bitmap finalBitmap = mainLayout.getDrawingCache(true);
                OutputStream fOut = null;
                try {
                    fOut = new FileOutputStream(outputFile);
                    // JPEG at quality 90, as the file's .jpg name says.
                    finalBitmap.compress(Bitmap.CompressFormat.JPEG, 90, fOut);
                    fOut.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // A file that cannot be written is not reported as saved, and nothing is shared.
                    mainLayout.setDrawingCacheEnabled(false);
                    Toast.makeText(MainActivity.this, "Image not saved: " + e.getMessage(), Toast.LENGTH_LONG).show();
                    return;
                }

                // Frees the cache once the JPEG is written, so the next save captures the layout
                // afresh.
                mainLayout.setDrawingCacheEnabled(false);

                Toast.makeText(MainActivity.this, String.format("Image save at %s.", outputFile.getAbsolutePath()), Toast.LENGTH_LONG).show();

                try {
                    // Asks the media scanner to index the new file so gallery apps can find it;
                    // MediaScanCompletedListener is told when the scan finishes.
                    MediaScannerConnection.scanFile(getApplicationContext(),
                            new String[]{outputFile.getAbsolutePath()}, null,
                            new MediaScanCompletedListener(MainActivity.this));
                } catch (Exception e) {
                    Log.i("inCathc Block","Hello welcome in catch blocke");
                    System.out.println("error is==" + e);
                }
                // ShareActivity receives the saved file's absolute path under the "ImageUri" key.
                Intent intent = new Intent(getApplicationContext(),ShareActivity.class);
                intent.putExtra("ImageUri", outputFile.getAbsolutePath());
                startActivity(intent);
                finish();
                // The interstitial shows only if it has loaded; AdManager requests the next one
                // either way.
                adManager.showAd();
                return;
            default:
                return;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the D-pad centre key is handled here; every other key goes to the default handling.
        if (keyCode != KeyEvent.KEYCODE_DPAD_CENTER) {
            return super.onKeyDown(keyCode, event);
        }
        // cycle through the view's three modes
        PhotoSortrView view = photoSorter;
        // Steps through 0, 1 and 2, wrapping from 2 back to 0.
        view.transformFlags = (view.transformFlags + 1) % 3;
        view.invalidate();
        return true;
    }

    /**
     * Restores the plain icons of all five tool buttons and hides both pickers, so one opened by a
     * previous tool closes.
     */
    public final void resetButtons() {
        this.frameButton.setImageResource(R.drawable.ic_bg);
        this.addPhotoButton.setImageResource(R.drawable.ic_add_photo);
        this.fontButton.setImageResource(R.drawable.ic_font);
        this.stickerButton.setImageResource(R.drawable.ic_sticker);
        this.saveButton.setImageResource(R.drawable.ic_save);
        this.frameRecycler.setVisibility(View.GONE);
        this.stickerRecycler.setVisibility(View.GONE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the image-picker result is handled; requests with code 1 fall through without
        // action.
        if (requestCode == 2 ){
            // A cancel or an empty result shows the toast instead.
            if (resultCode == RESULT_OK && data.getData() != null) {
                Uri selectedImageUri = data.getData();
                        // The Uri goes over as a string under "ImageUri"; ShapeActivity parses it
                        // back with Uri.parse.
                        Intent intent = new Intent(MainActivity.this, ShapeActivity.class);

                        intent.putExtra(
                                "ImageUri", selectedImageUri.toString());
                        startActivity(intent);


            } else {
                Toast.makeText(getApplicationContext(), "Not working...", Toast.LENGTH_LONG).show();
            }
        }

    }
    /**
     * The window has no title and is fullscreen, and both are requested before setContentView.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_main);
        // Starts loading an interstitial right away so one may be ready by the time the user
        // saves.
        adManager = new AdManager(this);
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        zoomOutAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        // Assigned to a static field so addBitmap can reach the view.
        photoSorter = (PhotoSortrView) findViewById(R.id.photoSorter);
        frameButton = (AppCompatImageButton) findViewById(R.id.btn_frame);
        frameButton.setOnClickListener(this);
        addPhotoButton = (AppCompatImageButton) findViewById(R.id.btn_add_photo);
        addPhotoButton.setOnClickListener(this);
        fontButton = (AppCompatImageButton) findViewById(R.id.btn_font);
        fontButton.setOnClickListener(this);
        stickerButton = (AppCompatImageButton) findViewById(R.id.btn_sticker);
        stickerButton.setOnClickListener(this);
        saveButton = (AppCompatImageButton) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);
        frameRecycler = (RecyclerView) findViewById(R.id.frame_recycler);
        // Both pickers scroll horizontally and stay hidden until their toolbar button is pressed.
        FrameAdapter frameAdapter = new FrameAdapter(this);
        frameRecycler.setAdapter(frameAdapter);
        frameRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        stickerRecycler = (RecyclerView) findViewById(R.id.sticker_recycler);
        StickerAdapter stickerAdapter = new StickerAdapter(this);
        stickerRecycler.setAdapter(stickerAdapter);
        stickerRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        // Assigned last, so addBitmap sees the activity only after all its views are set up.
        instance = this;
    }
}

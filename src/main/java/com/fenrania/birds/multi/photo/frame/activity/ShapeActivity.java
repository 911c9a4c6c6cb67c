/*
 * Prepares one picked photo for the collage. It decodes the image at a reduced size, shows it in a
 * square area as wide as the screen, and lets the user rotate or flip a working copy and open
 * shape and effect pickers. When the user presses done, it captures the square area, crops the
 * mask to the same square, and cuts the photo with the mask on a background task. The result goes
 * to MainActivity.addBitmap, and then this screen closes. The bitmaps and layouts are static
 * fields, and onCreate must set screenWidth before loadBitmap runs, because the sample size
 * depends on it.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.interstitial.AdManager;

import app.collage.photo.frame.editor.common.adapter.EffectAdapter;
import app.shape.adapter.ShapeAdapter;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.utils.TouchImageView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Shape activity is use for set image shape and effects
 *
 */
public class ShapeActivity extends AppCompatActivity implements View.OnClickListener {
    static {
        // Enables vector drawables loaded from resources in AppCompat widgets for every instance
        // of this class.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Loads an interstitial when the screen is created; it is shown when the effect picker opens.
     */
    public AdManager interstitial;
    public AppCompatImageButton effectButton;
    public AppCompatImageButton shapeButton;
    public AppCompatImageButton rotationButton;
    public AppCompatImageButton rotateNegButton;
    public AppCompatImageButton rotatePosButton;
    public AppCompatImageButton rotate90Button;
    public AppCompatImageButton flipLeftButton;
    public AppCompatImageButton flipRightButton;

    public AppCompatImageButton backButton;
    public AppCompatImageButton doneButton;
    public static TouchImageView previewImage;
    public RecyclerView shapeRecycler;
    public RecyclerView effectRecycler;
    public static RelativeLayout mainLayout;
    public static RelativeLayout frameLayout;
    /**
     * Holds the decoded photo at first. When done is pressed it is replaced by the capture of
     * mainLayout, which ComposeTask then cuts with the mask.
     */
    public static Bitmap originalBitmap;
    /**
     * Mutable copy that applyTransform replaces with a newly transformed bitmap on every call.
     */
    public static Bitmap workingBitmap;
    /**
     * Starts as the mask_3 drawable; it is scaled to a screenWidth square before composing.
     */
    public static Bitmap maskBitmap;
    public Animation zoomAnim;
    public Display display;
    public Point screenSize;
    public int screenWidth;

    public Animation fadeAnim;

    /**
     * Decodes in two passes: a bounds-only pass reads the size, and a second pass on a newly
     * opened stream decodes the pixels, since the first pass consumed the stream. Returns null if
     * a stream cannot be opened or the bounds cannot be read.
     */
    public final Bitmap loadBitmap(Uri mImageUri) throws IOException {
        Bitmap result = null;
        InputStream is = getContentResolver().openInputStream(mImageUri);
        if (is != null) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inDither = true;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            BitmapFactory.decodeStream(is, null, options);
            is.close();
            // An outWidth or outHeight of -1 means the bounds could not be decoded, and null is
            // returned.
            if (options.outWidth != -1 && options.outHeight != -1) {
                int originalSize = options.outHeight > options.outWidth ? options.outHeight : options.outWidth;
                // The ratio is the side over twice the width. With screenWidth 1080 and a 5000 px
                // side, 5000/2160 is about 2.3, which gives a sample size of 2. Sides up to 2160
                // use a ratio of 1.
                double ratio = originalSize > screenWidth * 2 ? (double) originalSize / ((double) screenWidth * 2) : 1.0D;
                options = new BitmapFactory.Options();
                // highestOneBit rounds down to a power of two: a ratio of 3.7 floors to 3 and
                // gives a sample size of 2, while a ratio of 4.2 gives 4.
                options.inSampleSize = Integer.highestOneBit((int) Math.floor(ratio));
                // Keeps the sample size at least 1 in case the computed value is 0.
                if (options.inSampleSize == 0) {
                    options.inSampleSize = 1;
                }

                options.inDither = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                is = getContentResolver().openInputStream(mImageUri);
                if (is != null) {
                    result = BitmapFactory.decodeStream(is, null, options);
                    is.close();
                }
            }
        }

        return result;
    }


    /**
     * Runs the mask cut off the UI thread, showing a progress dialog while it works.
     */
    public class ComposeTask extends AsyncTask {
        public ProgressDialog progressDialog;

        @Override
        public Object doInBackground(Object[] objects) {
            Bitmap masks[] = (Bitmap[]) objects;
            // The output takes the mask's size; both the mask and the captured layout are
            // screenWidth squares, so they line up at the origin.
            Bitmap result = Bitmap.createBitmap(masks[0].getWidth(), masks[0].getHeight(), Bitmap.Config.ARGB_8888);

            Canvas canvas = new Canvas(result);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            // DST_OUT keeps the photo only where the mask is transparent and erases it wherever
            // the mask is opaque, so the shape is the mask's transparent area.
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
            canvas.drawBitmap(originalBitmap, 0, 0, null);
            canvas.drawBitmap(masks[0], 0, 0, paint);
            paint.setXfermode(null);
            return result;
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            // The dialog can be cancelled; cancelling only closes it, and the task still runs.
            progressDialog = ProgressDialog.show(ShapeActivity.this, "", "please wait..", true, true,
                    new DialogInterface.OnCancelListener() {
                        public void onCancel(final DialogInterface dialog) {
                            dialog.cancel();
                        }
                    });
        }

        @Override
        public void onPostExecute(Object result) {
            Bitmap bmp = (Bitmap) result;
            super.onPostExecute(bmp);

            if (progressDialog.isShowing()) {
                progressDialog.cancel();
            }
            try {
                // Passes the cut bitmap to the collage through the static method, which needs
                // MainActivity's static fields to be set, and then closes this screen.
                MainActivity.addBitmap(bmp);
                ShapeActivity.this.finish();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Type codes are 1 for -5 degrees, 2 for +5, 3 for 90, 4 for a horizontal mirror and 5 for a
     * vertical one; any other value uses the identity matrix and just copies the bitmap. Each call
     * starts from the current workingBitmap, so turns add up: three presses of +5 give 15 degrees.
     */
    public final void applyTransform(int type) {
        try {
            Matrix matrix = new Matrix();
            if (type == 1) {
                matrix.preRotate(-5);
            } else if (type == 2) {
                matrix.postRotate(5);
            } else if (type == 3) {
                matrix.postRotate(90);
            } else if (type == 4) {
                matrix.preScale(-1.0f, 1.0f);
            } else if (type == 5) {
                matrix.preScale(1.0f, -1.0f);
            }
            // Filtering is on, which smooths the resampled pixels; for angles that are not
            // multiples of 90 the new bitmap is sized to hold the rotated image.
            workingBitmap = Bitmap.createBitmap(workingBitmap, 0, 0, workingBitmap.getWidth(), workingBitmap.getHeight(), matrix, true);
            previewImage.setImageBitmap(workingBitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Restores the three tab icons and hides the effect and shape pickers and the rotation panel,
     * so only one panel is open at a time.
     */
    public final void resetButtons() {
        this.effectButton.setImageResource(R.drawable.ic_effect);
        this.shapeButton.setImageResource(R.drawable.ic_shape);
        this.rotationButton.setImageResource(R.drawable.ic_rotate);
        this.effectRecycler.setVisibility(View.GONE);
        this.shapeRecycler.setVisibility(View.GONE);
        findViewById(R.id.roatationLayout).setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        // The tab buttons reset the panels first. The rotate and flip buttons do not, so the
        // rotation panel stays open while they are used.
        switch (view.getId()) {
            case R.id.btn_shape:
                this.resetButtons();
                this.shapeButton.setImageResource(R.drawable.ic_shape_hover);
                this.shapeButton.startAnimation(this.zoomAnim);
                this.shapeRecycler.setVisibility(View.VISIBLE);
                return;
            case R.id.btn_effect:
                this.resetButtons();
                this.effectButton.setImageResource(R.drawable.ic_effect_hover);
                this.effectButton.startAnimation(this.zoomAnim);
                this.effectRecycler.setVisibility(View.VISIBLE);
                // Each time the effect picker opens, the interstitial is shown if loaded and
                // another is requested.
                interstitial.showAd();
                return;
            case R.id.btn_rotation:
                this.resetButtons();
                this.rotationButton.setImageResource(R.drawable.ic_rotate_hover);
                this.rotationButton.startAnimation(this.zoomAnim);
                findViewById(R.id.roatationLayout).setVisibility(View.VISIBLE);
                return;
            case R.id.btn_rotate_neg_5:
                this.rotateNegButton.startAnimation(this.zoomAnim);
                applyTransform(1);
                return;
            case R.id.btn_rotate_pos_5:
                this.rotatePosButton.startAnimation(this.zoomAnim);
                applyTransform(2);
                return;
            case R.id.btn_rotate_90:
                this.rotate90Button.startAnimation(this.zoomAnim);
                applyTransform(3);
                return;
            case R.id.btn_flip_left:
                this.flipLeftButton.startAnimation(this.zoomAnim);
                applyTransform(4);
                return;
            case R.id.btn_flip_right:
                this.flipRightButton.startAnimation(this.zoomAnim);
                applyTransform(5);
                return;
            default:
                return;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_shape);

        // Requests a banner ad for the AdView in this layout.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        interstitial = new AdManager(ShapeActivity.this);


        this.zoomAnim = AnimationUtils.loadAnimation(this, R.anim.zoomout_anim);
        final ImageView helpImage = (ImageView) findViewById(R.id.imageHelp);

        // The help image fades on the first visit only. After 2000 ms it is hidden and the shared
        // counter rises, so later visits hide it at once.
        if (MainActivity.helpShownCount == 0) {
            this.fadeAnim = AnimationUtils.loadAnimation(this, R.anim.fade_anim);
            helpImage.startAnimation(this.fadeAnim);

            new Handler().postDelayed(new Runnable() {
                public void run() {
                    helpImage.setVisibility(View.GONE);
                    MainActivity.helpShownCount++;
                }
            }, 2000);
        } else {
            helpImage.setVisibility(View.GONE);
        }

        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.actionbar_save);


        this.backButton = (AppCompatImageButton) findViewById(R.id.back);
        // Closes the screen without adding anything to the collage.
        this.backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShapeActivity.this.backButton.startAnimation(ShapeActivity.this.zoomAnim);
                ShapeActivity.this.finish();
            }
        });



        /**
         * This click event applies the shape mask to the photo and
         * hands the result to MainActivity.
         */
        this.doneButton = (AppCompatImageButton) findViewById(R.id.btn_done);
        this.doneButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                ShapeActivity.this.doneButton.startAnimation(ShapeActivity.this.zoomAnim);

                // Hides frame_layout so it is left out of the capture of mainLayout that follows.
                findViewById(R.id.frame_layout).setVisibility(View.GONE);
                mainLayout.setDrawingCacheEnabled(true);

                int w = mainLayout.getMeasuredWidth();
                int h = mainLayout.getMeasuredHeight();

                mainLayout.layout(0, 0, w, h);
                // The capture replaces originalBitmap with the square area as the user sees it,
                // including the moves made in the touch view.
                originalBitmap = mainLayout.getDrawingCache(true);
                // extractThumbnail scales and centre-crops the mask to a screenWidth square, the
                // same size as mainLayout.
                maskBitmap = ThumbnailUtils.extractThumbnail(maskBitmap, screenWidth, screenWidth);
                new ComposeTask().execute(new Bitmap[]{maskBitmap});
            }
        });
        // Looked up after the done listener is installed, which works because the listener reads
        // mainLayout only when clicked.
        mainLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        frameLayout = (RelativeLayout) findViewById(R.id.frame_layout);
        this.effectButton = (AppCompatImageButton) findViewById(R.id.btn_effect);
        this.shapeButton = (AppCompatImageButton) findViewById(R.id.btn_shape);
        this.rotationButton = (AppCompatImageButton) findViewById(R.id.btn_rotation);
        this.rotationButton.setOnClickListener(this);
        this.rotateNegButton = (AppCompatImageButton) findViewById(R.id.btn_rotate_neg_5);
        this.rotateNegButton.setOnClickListener(this);
        this.rotatePosButton = (AppCompatImageButton) findViewById(R.id.btn_rotate_pos_5);
        this.rotatePosButton.setOnClickListener(this);
        this.rotate90Button = (AppCompatImageButton) findViewById(R.id.btn_rotate_90);
        this.rotate90Button.setOnClickListener(this);
        this.flipLeftButton = (AppCompatImageButton) findViewById(R.id.btn_flip_left);
        this.flipLeftButton.setOnClickListener(this);
        this.flipRightButton = (AppCompatImageButton) findViewById(R.id.btn_flip_right);
        this.flipRightButton.setOnClickListener(this);



        this.shapeRecycler = (RecyclerView) findViewById(R.id.shape_recycler);
        ShapeAdapter shapeAdapter = new ShapeAdapter(this);
        this.shapeRecycler.setAdapter(shapeAdapter);
        this.shapeRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        this.effectRecycler = (RecyclerView) findViewById(R.id.effect_recycler);
        EffectAdapter effectAdapter = new EffectAdapter(this);
        this.effectRecycler.setAdapter(effectAdapter);
        this.effectRecycler.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        findViewById(R.id.btn_shape).setOnClickListener(this);
        findViewById(R.id.btn_effect).setOnClickListener(this);

        // Uses the display width as the side of the square working area and as the reference for
        // the decode sample size.
        display = ((WindowManager) getBaseContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        screenSize = new Point();
        display.getSize(screenSize);
        screenWidth = screenSize.x;

        // Width and height are both screenWidth, so the captured area is square.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(screenWidth,screenWidth);
        // The square is centred in its parent.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
        mainLayout.setLayoutParams(layoutParams);

        Intent intent = getIntent();
        // Carries the string form of the Uri that MainActivity put under "ImageUri".
        Uri uri = Uri.parse(intent.getStringExtra("ImageUri"));

        try {

            originalBitmap = loadBitmap(uri);
            // A photo that cannot be read closes the screen with the editor's toast for a failed
            // pick, as an unreadable stream does.
            if (originalBitmap == null) {
                throw new IOException("Cannot decode " + uri);
            }

            // A mutable copy lets the transforms work without touching originalBitmap.
            workingBitmap = originalBitmap.copy(originalBitmap.getConfig(), true);
        } catch (IOException e) {
            e.printStackTrace();
            // Shows the toast and closes the screen; the return stops the rest of onCreate from
            // running without a bitmap.
            Toast.makeText(getApplicationContext(), "Not working...", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        previewImage = (TouchImageView) findViewById(R.id.image);

        // The preview starts with the untransformed original and switches to workingBitmap after
        // the first transform.
        previewImage.setImageBitmap(originalBitmap);

        // The default mask, later cropped to the square when done is pressed.
        maskBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.mask_3);

    }
}

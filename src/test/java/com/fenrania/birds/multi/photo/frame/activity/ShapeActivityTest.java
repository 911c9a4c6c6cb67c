/*
 * Drives the screen that cuts a picked photo into a mask shape, opening it with a real PNG written
 * to a temporary folder and passed as an ImageUri string. ShapeActivity keeps its original and
 * working bitmaps, preview, layouts and mask in static fields, and MainActivity keeps photos and
 * helpShownCount statically too, so reset() clears the shared values before each test and
 * assertions read the statics after open(). Tests cover loading and sampling, the mask and effect
 * lists, the lookup filters, rotation and flip buttons, drag and pinch zoom, and Done, whose cut
 * is made to run synchronously before the result lands on the editor canvas.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.collage.photo.frame.editor.common.model.BitmapItem;
import app.filter.effect.BrannanFilter;
import app.filter.effect.EarlyBirdFilter;
import app.filter.effect.LookupFilter;

import com.fenrania.birds.multi.photo.frame.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShapeActivityTest {
    /**
     * Each test's photos go into a fresh folder that is deleted after the test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void reset() {
        // helpShownCount counts visits that showed the help image; setting it to 0 makes the
        // test's first open count as the first visit.
        MainActivity.helpShownCount = 0;
        MainActivity.photos.clear();
    }

    /** A picture whose left half is red and right half blue. */
    private Uri photo(int width, int height) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        // Columns from width / 2 onward are painted blue, so for a width of 40 that is x 20 to 39,
        // which lets rotations and flips be checked by the colour at a point.
        for (int x = width / 2; x < width; x++) {
            for (int y = 0; y < height; y++) {
                bitmap.setPixel(x, y, Color.BLUE);
            }
        }
        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the pixels compare exactly with Color.RED and Color.BLUE.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(file);
    }

    private ShapeActivity open(Uri uri) {
        Intent intent = new Intent().putExtra("ImageUri", uri.toString());
        ShapeActivity activity = Robolectric.buildActivity(ShapeActivity.class, intent).setup().get();
        // Idling runs what the activity posted to the main looper during setup, and the checks
        // rely on the photo being loaded by then.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private Bitmap mask(ShapeActivity activity, int id) {
        // Decoding the same resource gives a bitmap that sameAs can compare with the stored mask.
        return BitmapFactory.decodeResource(activity.getResources(), id);
    }

    @Test
    public void opensWithPhotoInScreenWideSquareUnderMask3() throws Exception {
        ShapeActivity activity = open(photo(200, 100));
        assertEquals(200, ShapeActivity.originalBitmap.getWidth());
        // Before any edit, the preview shows the original bitmap, inside a square shape area
        // screenWidth on a side under mask_3, with Done in the action bar's custom view.
        assertTrue(((BitmapDrawable) ShapeActivity.previewImage.getDrawable()).getBitmap().sameAs(ShapeActivity.originalBitmap));
        assertEquals(activity.screenWidth, ShapeActivity.mainLayout.getLayoutParams().width);
        assertEquals(activity.screenWidth, ShapeActivity.mainLayout.getLayoutParams().height);
        assertTrue(ShapeActivity.maskBitmap.sameAs(mask(activity, R.drawable.mask_3)));
        assertNotNull(activity.getSupportActionBar().getCustomView().findViewById(R.id.btn_done));

        // the help image fades out on the first visit (its 2 s pass while the looper idles), and
        // a later visit hides it at once
        assertEquals(View.GONE, activity.findViewById(R.id.imageHelp).getVisibility());
        assertEquals(1, MainActivity.helpShownCount);
        // A second open finds helpShownCount already at 1, so it hides the help at once and does
        // not count again.
        assertEquals(View.GONE, open(photo(20, 20)).findViewById(R.id.imageHelp).getVisibility());
        assertEquals(1, MainActivity.helpShownCount);
    }

    @Test
    public void unreadablePhotoClosesWithToast() throws Exception {
        // an empty file has no picture in it
        ShapeActivity activity = open(Uri.fromFile(folder.newFile()));
        // A file holding no decodable image shows "Not working..." and finishes the screen.
        assertEquals("Not working...", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void largePhotoIsSampledDown() throws Exception {
        ShapeActivity activity = open(photo(700, 500));
        // 700 px is just over twice the screen width: 700 / (320 * 2) is under 2, kept whole
        assertEquals(320, activity.screenWidth);
        assertEquals(700, ShapeActivity.originalBitmap.getWidth());
        // 1400 / 640 is about 2.2: halved
        open(photo(1400, 1000));
        assertEquals(700, ShapeActivity.originalBitmap.getWidth());
    }

    @Test
    public void tappedMaskShowsAndIsKeptForTheCut() throws Exception {
        ShapeActivity activity = open(photo(50, 50));
        activity.findViewById(R.id.btn_shape).performClick();
        assertEquals(View.VISIBLE, activity.shapeRecycler.getVisibility());
        // The shape list holds 61 masks.
        assertEquals(61, activity.shapeRecycler.getAdapter().getItemCount());
        MainActivityTest.tapFirstItem(activity.shapeRecycler);
        // Tapping a mask shows it as the frame's background and makes it the mask that Done uses.
        assertEquals(R.drawable.mask_1, shadowOf(ShapeActivity.frameLayout.getBackground()).getCreatedFromResId());
        assertTrue(ShapeActivity.maskBitmap.sameAs(mask(activity, R.drawable.mask_1)));
    }

    @Test
    public void effectPanelListsTheLookupFilters() throws Exception {
        ShapeActivity activity = open(photo(50, 50));
        activity.findViewById(R.id.btn_effect).performClick();
        assertEquals(View.VISIBLE, activity.effectRecycler.getVisibility());
        assertEquals(View.GONE, activity.shapeRecycler.getVisibility());
        // Opening the effect list hides the shape list; the effect list has two entries.
        assertEquals(2, activity.effectRecycler.getAdapter().getItemCount());
        // the interstitial was shown and the next one requested
        assertTrue(activity.interstitial.interstitial.isLoaded());
    }

    @Test
    public void lookupFiltersCarryTheirFiveMaps() {
        // The filters need only a Context, so a MainActivity that is built but not created is
        // enough.
        LookupFilter brannan = new BrannanFilter(Robolectric.buildActivity(MainActivity.class).get());
        LookupFilter earlyBird = new EarlyBirdFilter(Robolectric.buildActivity(MainActivity.class).get());
        // Each lookup filter holds five texture maps; one map of each is checked to be 256 px on
        // one side.
        assertEquals(5, brannan.textures.size());
        assertEquals(5, earlyBird.textures.size());
        assertEquals(256, brannan.textures.get(0).getWidth());
        // earlyBird's third map is the two-dimensional vignette map
        assertEquals(256, earlyBird.textures.get(2).getHeight());
    }

    @Test
    public void rotationButtonsApplyAtOnceAndAddUp() throws Exception {
        ShapeActivity activity = open(photo(40, 20));
        activity.findViewById(R.id.btn_rotation).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.roatationLayout).getVisibility());

        // Each button changes workingBitmap at once and later buttons work on its result; one
        // quarter turn makes the 40 by 20 picture 20 wide, and the colours at fixed points follow
        // each step.
        activity.findViewById(R.id.btn_rotate_90).performClick();
        assertEquals(20, ShapeActivity.workingBitmap.getWidth());
        assertEquals(Color.RED, ShapeActivity.workingBitmap.getPixel(10, 2));
        activity.findViewById(R.id.btn_rotate_90).performClick();
        assertEquals(Color.BLUE, ShapeActivity.workingBitmap.getPixel(2, 10));
        activity.findViewById(R.id.btn_flip_left).performClick();
        assertEquals(Color.RED, ShapeActivity.workingBitmap.getPixel(2, 10));
        activity.findViewById(R.id.btn_flip_right).performClick();
        assertEquals(Color.RED, ShapeActivity.workingBitmap.getPixel(2, 10));
        // The preview shows the working bitmap, not the original.
        assertTrue(((BitmapDrawable) ShapeActivity.previewImage.getDrawable()).getBitmap().sameAs(ShapeActivity.workingBitmap));

        // A 5 degree turn widens the bitmap past 40 to hold the turned corners, and turning back
        // by 5 widens it further instead of restoring it, because each turn works on the previous
        // result.
        activity.findViewById(R.id.btn_rotate_pos_5).performClick();
        int turned = ShapeActivity.workingBitmap.getWidth();
        assertTrue(turned > 40);
        activity.findViewById(R.id.btn_rotate_neg_5).performClick();
        assertTrue(ShapeActivity.workingBitmap.getWidth() > turned);
    }

    @Test
    public void fingerMovesAndPinchZoomsThePhoto() throws Exception {
        open(photo(100, 100));
        View image = ShapeActivity.previewImage;
        float[] before = new float[9];
        ShapeActivity.previewImage.getImageMatrix().getValues(before);
        // A one-finger drag from (50, 50) to (80, 70) adds (30, 20) to the image matrix's
        // translation.
        MainActivityTest.touch(image, MotionEvent.ACTION_DOWN, 50, 50);
        MainActivityTest.touch(image, MotionEvent.ACTION_MOVE, 80, 70);
        float[] moved = new float[9];
        ShapeActivity.previewImage.getImageMatrix().getValues(moved);
        assertEquals(before[Matrix.MTRANS_X] + 30, moved[Matrix.MTRANS_X], 0.01f);
        assertEquals(before[Matrix.MTRANS_Y] + 20, moved[Matrix.MTRANS_Y], 0.01f);

        // The second finger goes down at (260, 70), 180 px from the first; moving the fingers to
        // 250 and then 320 px apart must raise the x scale.
        MainActivityTest.touch(image, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 80, 70, 260, 70);
        MainActivityTest.touch(image, MotionEvent.ACTION_MOVE, 40, 70, 290, 70);
        MainActivityTest.touch(image, MotionEvent.ACTION_MOVE, 0, 70, 320, 70);
        float[] zoomed = new float[9];
        ShapeActivity.previewImage.getImageMatrix().getValues(zoomed);
        assertTrue(zoomed[Matrix.MSCALE_X] > moved[Matrix.MSCALE_X]);
    }

    @Test
    public void backCloses() throws Exception {
        ShapeActivity activity = open(photo(50, 50));
        activity.findViewById(R.id.back).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void doneCutsTheShapeOutOntoTheEditorCanvas() throws Exception {
        Robolectric.buildActivity(MainActivity.class).setup();
        ShapeActivity activity = open(photo(50, 50));
        // Replacing AsyncTask's executor with a direct call runs the cut on the calling thread, so
        // it has finished before the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        activity.findViewById(R.id.btn_done).performClick();
        // Idling runs the work posted back to the main looper once the cut is done.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, MainActivity.photos.size());
        Bitmap cut = ((BitmapDrawable) ((BitmapItem) MainActivity.photos.get(0)).drawable).getBitmap();
        // The cut is screenWidth wide, the size of the square shape area, not the 50 px of the
        // photo.
        assertEquals(activity.screenWidth, cut.getWidth());
        // mask_3 is opaque in the corner, so the photo is cut away there, and kept in the middle
        assertEquals(0, Color.alpha(cut.getPixel(1, 1)));
        assertNotEquals(0, Color.alpha(cut.getPixel(cut.getWidth() / 2, cut.getHeight() / 2)));
        // Done adds one BitmapItem to MainActivity.photos and finishes the shape screen.
        assertTrue(activity.isFinishing());
    }
}

/*
 * Drives the collage editor under Robolectric: the frame, sticker, photo and text buttons, saving
 * to JPEG, the back dialog and touch gestures on the PhotoSortrView canvas. The canvas and the
 * photos list are static on MainActivity, so each test empties photos before building the activity
 * and reaches the canvas through MainActivity.photoSorter. touch() builds real MotionEvents with
 * one or two finger pointers and dispatches them to a view; ShapeActivityTest reuses it and
 * tapFirstItem. Results are read from PhotoItem centre, scale and angle, from the canvas's mode
 * and transformFlags, and from saved pixels, toasts, dialogs and the intents the activity starts.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.editor.birds.multi.photo.frame.multitouch.PhotoItem;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.Text.TextActivity;
import com.fenrania.birds.multi.photo.frame.multitouch.photosortr.PhotoSortrView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaScannerConnection;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainActivityTest {
    private MainActivity activity;
    private PhotoSortrView canvas;

    @Before
    public void open() {
        // photos is static and outlives each test, so it is emptied before the new activity is
        // built.
        MainActivity.photos.clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // photoSorter is a static field filled during setup, so it is read only after the activity
        // is built.
        canvas = MainActivity.photoSorter;
    }

    /** Taps the first item of a panel's list, once the panel has been laid out. */
    static void tapFirstItem(View list) {
        // Idling the main looper runs pending layout, so the RecyclerView has bound a holder at
        // position 0; without it findViewHolderForAdapterPosition returns null.
        shadowOf(Looper.getMainLooper()).idle();
        ((RecyclerView) list).findViewHolderForAdapterPosition(0).itemView.performClick();
    }

    /** Sends a touch of one or two pointers, given as x, y pairs, to the view. */
    static void touch(View view, int action, float... xy) {
        // Two floats per pointer: (x, y) gives one finger and (x0, y0, x1, y1) gives two, with
        // pointer ids 0 and 1.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        long now = SystemClock.uptimeMillis();
        // Down time and event time are both now, precision is 1 and every other field is 0;
        // dispatchTouchEvent runs the view's own touch handling.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Puts a first finger down at (x0, y), then a second at (x1, y). */
    private void twoFingersDown(float x0, float x1, float y) {
        touch(canvas, MotionEvent.ACTION_DOWN, x0, y);
        // The pointer-down action carries index 1 in its pointer-index bits, marking the second
        // pointer at x1 as the new one while both pointers are listed.
        touch(canvas, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), x0, y, x1, y);
    }

    /** A pixel of the saved JPEG is white, give or take its rounding. */
    private static void assertWhite(int pixel) {
        // JPEG compression shifts colours slightly, so any pixel whose channels are all above 245
        // counts as white.
        assertTrue(Color.red(pixel) > 245 && Color.green(pixel) > 245 && Color.blue(pixel) > 245);
    }

    private Bitmap sticker() {
        return BitmapFactory.decodeResource(activity.getResources(), R.drawable.sticker_1);
    }

    @Test
    public void tappedFrameStandsBehindPhotosAndIsSaved() {
        activity.findViewById(R.id.btn_frame).performClick();
        // The frame button switches to its hover icon and shows the frame list.
        assertEquals(R.drawable.ic_bg_hover, shadowOf(activity.frameButton.getDrawable()).getCreatedFromResId());
        assertEquals(View.VISIBLE, activity.frameRecycler.getVisibility());
        tapFirstItem(activity.frameRecycler);
        assertEquals(R.drawable.frame_1, shadowOf(MainActivity.mainLayout.getBackground()).getCreatedFromResId());

        activity.findViewById(R.id.btn_save).performClick();
        // Save writes outputFile, which is decoded here to check pixels of the saved picture.
        Bitmap saved = BitmapFactory.decodeFile(activity.outputFile.getAbsolutePath());
        // frame_1's red border is in the corner of the saved picture
        int corner = saved.getPixel(2, 2);
        assertTrue(Color.red(corner) > 150 && Color.green(corner) < 80);
        // inside the frame the picture is white, as on screen
        assertWhite(saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2));
    }

    @Test
    public void saveWritesJpegAndOpensShareScreen() {
        // With storage marked mounted, the save goes to external storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(activity.outputFile.getName().startsWith(activity.getString(R.string.app_name)));
        assertTrue(activity.outputFile.getName().endsWith(".jpg"));
        // with no frame the canvas's white ground is saved
        assertWhite(BitmapFactory.decodeFile(activity.outputFile.getAbsolutePath()).getPixel(5, 5));
        // After writing, the save shows a toast with the path, passes the path to the media
        // scanner, starts ShareActivity with the path as the ImageUri extra and finishes.
        assertEquals("Image save at " + activity.outputFile.getAbsolutePath() + ".", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowMediaScannerConnection.getSavedPaths().contains(activity.outputFile.getAbsolutePath()));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        assertEquals(activity.outputFile.getAbsolutePath(), share.getStringExtra("ImageUri"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void saveThatCannotWriteSaysSoAndSharesNothing() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a file stands where the app's folder would go
        File root = Environment.getExternalStorageDirectory();
        // root is created first so that a plain file can sit at the app folder's path; that makes
        // the folder unusable and the save fail.
        root.mkdirs();
        new File(root, activity.getString(R.string.app_name)).createNewFile();
        activity.findViewById(R.id.btn_save).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Image not saved"));
        // A failed save starts no activity and keeps the editor open.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void tappedStickerLandsOnCanvas() {
        activity.findViewById(R.id.btn_sticker).performClick();
        assertEquals(View.VISIBLE, activity.stickerRecycler.getVisibility());
        // Opening the sticker list hides the frame list.
        assertEquals(View.GONE, activity.frameRecycler.getVisibility());
        tapFirstItem(activity.stickerRecycler);
        // Tapping the first sticker adds one item to the canvas.
        assertEquals(1, canvas.photos.size());
    }

    @Test
    public void pickedImageOpensShapeScreenAndCancelSaysSo() {
        activity.findViewById(R.id.btn_add_photo).performClick();
        // Add photo starts an ACTION_PICK for any image type and waits for its result.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        assertEquals("image/*", pick.getType());

        // An OK result with a data Uri starts ShapeActivity and passes that Uri as a string in
        // ImageUri.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent shape = shadowOf(activity).getNextStartedActivity();
        assertEquals(ShapeActivity.class.getName(), shape.getComponent().getClassName());
        assertEquals("content://media/1", shape.getStringExtra("ImageUri"));

        // A cancelled result with no data shows "Not working..." instead.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertEquals("Not working...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void textButtonOpensTextScreen() {
        activity.findViewById(R.id.btn_font).performClick();
        assertEquals(TextActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "xxhdpi")
    public void addBitmapCentresOneAndSpreadsSeveral() {
        Bitmap sticker = sticker();
        MainActivity.addBitmap(sticker);
        PhotoItem first = canvas.photos.get(0);
        // the item starts at the bitmap's own pixel size
        assertEquals(sticker.getWidth(), first.maxX - first.minX, 0.5f);
        // A single item is placed at the canvas centre.
        assertEquals(canvas.screenWidth / 2, first.centerX, 0.5f);
        assertEquals(canvas.screenHeight / 2, first.centerY, 0.5f);

        // With two items, each sits at a quarter of the height and at least 100 px in from the
        // left and right edges, so they are spread across the width rather than stacked at the
        // centre.
        MainActivity.addBitmap(sticker());
        for (PhotoItem item : canvas.photos) {
            assertEquals(canvas.screenHeight / 4, item.centerY, 0.5f);
            assertTrue(item.centerX >= 100 && item.centerX < canvas.screenWidth - 100);
        }
    }

    @Test
    public void twoFingersMoveScaleTurnAndRaiseAnItem() {
        MainActivity.addBitmap(sticker());
        MainActivity.addBitmap(sticker());
        PhotoItem bottom = canvas.photos.get(0);
        // update takes centre x, centre y, scale x, scale y and angle in radians; both items are
        // halved in size and set apart, so fingers near (100, 100) touch only the bottom one.
        bottom.update(100, 100, 0.5f, 0.5f, 0);
        canvas.photos.get(1).update(220, 300, 0.5f, 0.5f, 0);

        // The fingers at x 90 and 110 on y = 100 are 20 px apart, with their midpoint on the item.
        twoFingersDown(90, 110, 100);
        // the fingers move 30 px right, twice as far apart and turn a quarter
        touch(canvas, MotionEvent.ACTION_MOVE, 130, 80, 130, 120);
        // Worked: the midpoint moves from (100, 100) to (130, 100), moving the centre 30 px right;
        // the gap grows from 20 to 40, doubling the scale from 0.5 to 1.0; the finger line turns
        // from level to upright, taking the angle from 0 to PI/2.
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 130, 80, 130, 120);

        // The touched item ends up last in photos, and once the second finger lifts the
        // controller's mode is 0.
        assertSame(bottom, canvas.photos.get(1));
        assertEquals(130, bottom.centerX, 0.01f);
        assertEquals(100, bottom.centerY, 0.01f);
        assertEquals(1.0f, bottom.scaleX, 0.01f);
        assertEquals(Math.PI / 2, bottom.angle, 0.01f);
        assertEquals(0, canvas.multiTouchController.mode);
    }

    @Test
    public void tapAsksDeleteAndYesRemovesTheItemUnderIt() {
        MainActivity.addBitmap(sticker());
        MainActivity.addBitmap(sticker());
        PhotoItem kept = canvas.photos.get(0);
        kept.update(60, 60, 0.2f, 0.2f, 0);
        PhotoItem tapped = canvas.photos.get(1);
        tapped.update(250, 300, 0.2f, 0.2f, 0);

        // A down and up at the same point with no move counts as a tap on the item centred there,
        // and opens a delete confirmation.
        touch(canvas, MotionEvent.ACTION_DOWN, 250, 300);
        touch(canvas, MotionEvent.ACTION_UP, 250, 300);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs any work the button queued on the main looper before the list is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, canvas.photos.size());
        assertSame(kept, canvas.photos.get(0));

        // one finger drags the item; a tap on empty canvas then removes nothing
        touch(canvas, MotionEvent.ACTION_DOWN, 60, 60);
        touch(canvas, MotionEvent.ACTION_MOVE, 110, 180);
        touch(canvas, MotionEvent.ACTION_UP, 110, 180);
        // One finger moves the item by the finger's own offset: from (60, 60), plus (50, 120), to
        // (110, 180).
        assertEquals(110, kept.centerX, 0.01f);
        assertEquals(180, kept.centerY, 0.01f);
        touch(canvas, MotionEvent.ACTION_DOWN, 300, 400);
        touch(canvas, MotionEvent.ACTION_UP, 300, 400);
        // A tap on empty canvas still opens a new dialog, but pressing Yes there removes nothing.
        AlertDialog emptyTap = (AlertDialog) ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, emptyTap);
        emptyTap.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(kept, canvas.photos.get(0));
    }

    @Test
    public void dpadCentreCyclesModeAndRotationFollows() {
        // transformFlags starts at 1, and each DPAD centre press moves it from 1 to 2, then to 0,
        // then back to 1, with the key reported as handled.
        assertEquals(1, canvas.transformFlags);
        KeyEvent centre = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER);
        int[] expected = {2, 0, 1};
        for (int mode : expected) {
            assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre));
            assertEquals(mode, canvas.transformFlags);
        }
        assertEquals(1, canvas.transformFlags);
        // Two more presses leave the flags at 0 for the first gesture below.
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre);

        // mode 0: a turning, spreading gesture scales but keeps the item's own angle
        MainActivity.addBitmap(sticker());
        PhotoItem item = canvas.photos.get(0);
        item.update(100, 100, 0.5f, 0.5f, (float) (Math.PI / 2));
        twoFingersDown(90, 110, 100);
        // The fingers go from level and 20 apart to upright and 40 apart, so the scale doubles
        // from 0.5 to 1.0 while the angle stays PI/2.
        touch(canvas, MotionEvent.ACTION_MOVE, 100, 80, 100, 120);
        touch(canvas, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100, 80, 100, 120);
        assertEquals(Math.PI / 2, item.angle, 0.001f);
        assertEquals(1.0f, item.scaleX, 0.01f);

        // mode 2: a level spread to twice the distance scales the width alone
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre);
        activity.onKeyDown(KeyEvent.KEYCODE_DPAD_CENTER, centre);
        twoFingersDown(80, 120, 100);
        touch(canvas, MotionEvent.ACTION_MOVE, 60, 100, 140, 100);
        // Fingers 40 apart spread level to 80 apart: scaleX doubles from 1.0 to 2.0, while scaleY
        // keeps the 1.0 left by the mode 0 gesture.
        assertEquals(2.0f, item.scaleX, 0.01f);
        assertEquals(1.0f, item.scaleY, 0.01f);
        assertEquals(Math.PI / 2, item.angle, 0.001f);
    }

    @Test
    public void backAsksNoStaysYesClearsAndLeaves() {
        MainActivity.addBitmap(sticker());
        // Back with an item on the canvas opens a confirmation dialog that has its own yes and no
        // buttons.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No closes the dialog and keeps the editor open; the next Back opens a new dialog.
        dialog.findViewById(R.id.btn_no).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        Dialog again = ShadowDialog.getLatestDialog();
        assertNotEquals(dialog, again);
        // Yes empties the canvas, closes the dialog and finishes the editor.
        again.findViewById(R.id.btn_yes).performClick();
        assertTrue(canvas.photos.isEmpty());
        assertFalse(again.isShowing());
        assertTrue(activity.isFinishing());
    }
}

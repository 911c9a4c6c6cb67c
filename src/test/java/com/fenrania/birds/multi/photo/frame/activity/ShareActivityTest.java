/*
 * Drives ShareActivity under Robolectric, starting it on a real 60 by 40 JPEG written to a
 * temporary folder and passed as the ImageUri extra. Each test clicks a view and then reads what
 * the activity started or showed. sharedBy checks the chooser-wrapped ACTION_SEND that a share
 * button must produce, while the other tests cover the preview dialog, the Up button, the
 * not-installed toasts and the store links. open runs before every test, so each test gets a fresh
 * file and a fresh activity.
 */
package com.fenrania.birds.multi.photo.frame.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;

import com.fenrania.birds.multi.photo.frame.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/**
 * NATIVE graphics mode runs real bitmap code, so the JPEG written in open decodes with its written
 * width.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ShareActivityTest {
    /**
     * TemporaryFolder makes a new directory before each test and deletes it afterward, so
     * saved.jpg never carries over between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private ShareActivity activity;
    /**
     * sharedBy compares the shared EXTRA_STREAM's string form to this absolute path, so the
     * activity must pass the path through unchanged.
     */
    private String path;

    @Before
    public void open() throws Exception {
        File file = folder.newFile("saved.jpg");
        // try-with-resources closes the stream before the activity is built, so the file is
        // complete when the activity decodes it for the preview.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Width and height differ, so the preview check of a width of 60 shows that the width
            // was read and not the height.
            Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        path = file.getAbsolutePath();
        // setup() drives the activity through create, start and resume to visible, so its views
        // and action bar exist when a test runs.
        activity = Robolectric.buildActivity(ShareActivity.class, new Intent().putExtra("ImageUri", path)).setup().get();
    }

    /**
     * getNextStartedActivity removes the intent it returns from Robolectric's queue, so each call
     * here must follow exactly one click. Returns the chooser so callers can read its title or
     * inner intent.
     */
    private Intent sharedBy(int buttonId) {
        activity.findViewById(buttonId).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(path, share.getParcelableExtra(Intent.EXTRA_STREAM).toString());
        return chooser;
    }

    @Test
    public void opensWithPreviewAndUpGoesBack() {
        // The cast assumes the preview is set as a BitmapDrawable background; 60 is the width
        // written in open.
        assertEquals(60, ((BitmapDrawable) activity.imageButton.getBackground()).getBitmap().getWidth());
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the Up item's id. Returning true and finishing shows that Up is
        // handled as going back.
        assertTrue(activity.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void shareButtonsTargetTheirAppsOrSayItIsMissing() {
        // Each share button's inner intent names its target app's package. The WhatsApp one also
        // carries text that contains the app name.
        Intent whatsapp = sharedBy(R.id.btn_whatsapp).getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertTrue(whatsapp.getStringExtra(Intent.EXTRA_TEXT).contains(activity.getString(R.string.app_name)));
        assertEquals("com.instagram.android", ((Intent) sharedBy(R.id.btn_instagram).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
        assertEquals("com.facebook.katana", ((Intent) sharedBy(R.id.btn_facebook).getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());

        // checkActivities(true) makes Robolectric throw when no activity resolves a started
        // intent, so the same clicks now take the not-installed path and show a toast.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.findViewById(R.id.btn_whatsapp).performClick();
        assertEquals("whatsapp is not installed in your device !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_instagram).performClick();
        assertEquals("instagram is not installed in your device !", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_facebook).performClick();
        assertEquals("facebook is not installed in your device !", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherOpensTheChooser() {
        // btn_other gives a chooser with this title and an inner intent with no package, which
        // leaves the choice of app to the user.
        Intent chooser = sharedBy(R.id.btn_other);
        assertEquals("Share image using", chooser.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(null, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
    }

    @Test
    public void previewOpensFullScreenAndCloseImageCloses() {
        // ShadowDialog.getLatestDialog returns the most recently shown dialog, here the one the
        // preview click opened.
        activity.imageButton.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(((ImageView) dialog.findViewById(R.id.imgDisplay)).getDrawable());
        dialog.findViewById(R.id.close_image).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storeButtonsOpenTheirPages() {
        // buttons and apps are parallel arrays: index i pairs a button with a fragment its store
        // link must contain, so both must keep the same order and length.
        int[] buttons = {R.id.btn_pixel_effect, R.id.btn_green_hill, R.id.btn_girl_flower, R.id.btn_nature};
        String[] apps = {"pixel.effect", "green.hill", "girl.flower", "nature"};
        for (int i = 0; i < buttons.length; i++) {
            activity.findViewById(buttons[i]).performClick();
            // Read right after each click; a button that starts nothing leaves view null and fails
            // on getAction.
            Intent view = shadowOf(activity).getNextStartedActivity();
            assertEquals(Intent.ACTION_VIEW, view.getAction());
            assertTrue(view.getDataString().contains(apps[i]));
        }
    }
}

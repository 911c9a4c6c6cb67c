/*
 * Drives the text-styling screen under Robolectric by building a fresh activity before each test
 * and then clicking its buttons, picking gallery items and moving its seekbars as a user would.
 * Each test reads the outcome from the activity's exposed fields (previewText, demoText,
 * textLayout, colorArray, patternIds, textSize, tempFile) or from Robolectric shadows, which
 * record the resource a drawable was created from and the latest toast. Tests that press Done
 * first build a MainActivity so its static photos list exists, then empty that list before the
 * click. Native graphics mode runs the real Android graphics code, so shaders, typefaces and
 * bitmaps can be inspected.
 */
package com.fenrania.birds.multi.photo.frame.Text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Environment;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.SeekBar;

import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.MainActivity;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextActivityTest {
    /**
     * Kept so a test can drive the activity through pause, stop and destroy after it has finished.
     */
    private ActivityController<TextActivity> controller;
    private TextActivity activity;

    @Before
    public void open() {
        // setup() runs create, start and resume and makes the activity visible, so every view is
        // attached and clickable before a test starts.
        controller = Robolectric.buildActivity(TextActivity.class).setup();
        activity = controller.get();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * The item-click listener receives a null view and the same index as both position and id, so
     * only those two values reach it.
     */
    private void pick(int galleryId, int position) {
        ((AdapterView<?>) activity.findViewById(galleryId)).performItemClick(null, position, position);
    }

    /**
     * SeekBar notifies its change listener only when the value actually changes, so sliding to the
     * bar's current progress triggers nothing.
     */
    private void slide(int seekBarId, int progress) {
        ((SeekBar) activity.findViewById(seekBarId)).setProgress(progress);
    }

    /** The colours of the preview's first characters. */
    private void assertColours(String... colours) {
        // The cast requires the preview text to be a Spanned, as it is once colours have been
        // applied character by character.
        Spanned text = (Spanned) activity.previewText.getText();
        for (int i = 0; i < colours.length; i++) {
            // Reads the spans covering character i alone, so three colours check characters 0, 1
            // and 2; a character with no colour span makes spans[0] throw.
            ForegroundColorSpan[] spans = text.getSpans(i, i + 1, ForegroundColorSpan.class);
            assertEquals(Color.parseColor(colours[i]), spans[0].getForegroundColor());
        }
    }

    private int backgroundId() {
        // getCreatedFromResId returns the drawable resource that the background was loaded from,
        // which lets it be compared with R.drawable ids.
        return shadowOf(activity.textLayout.getBackground()).getCreatedFromResId();
    }

    @Test
    public void opensWithPreset4AndBanner() {
        // On open, the banner view exists, the first four preview characters carry preset_8's
        // colours, the shadow uses colorArray[15] and the text box shows the transparent-pattern
        // background.
        assertTrue(activity.findViewById(R.id.adView) instanceof AdView);
        String[] preset8 = activity.getResources().getStringArray(R.array.preset_8);
        assertColours(preset8[0], preset8[1], preset8[2], preset8[3]);
        assertEquals(Color.parseColor(activity.colorArray[15]), activity.previewText.getShadowColor());
        assertEquals(R.drawable.bg_pattern_transprant, backgroundId());
    }

    @Test
    public void keyboardDialogSetsTextOrCancels() {
        // Done must close the dialog and copy the text into both the preview and demoText;
        // reopening the dialog and pressing Cancel must leave "Hello" in place.
        click(R.id.btn_inputKet_layout);
        ((EditText) activity.dialog.findViewById(R.id.editText)).setText("Hello");
        activity.dialog.findViewById(R.id.btn_edittext_done).performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals("Hello", activity.previewText.getText().toString());
        assertEquals("Hello", activity.demoText.getText().toString());

        click(R.id.btn_inputKet_layout);
        ((EditText) activity.dialog.findViewById(R.id.editText)).setText("Other");
        activity.dialog.findViewById(R.id.btn_edittext_cancel).performClick();
        assertFalse(activity.dialog.isShowing());
        assertEquals("Hello", activity.previewText.getText().toString());
    }

    @Test
    public void fontGallerySetsTypeface() {
        // Opening the font panel shows fontLayout; item 5 must give a typeface object that differs
        // from the starting one, and the same activity.typeface must reach demoText.
        click(R.id.btn_font_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fontLayout).getVisibility());
        Typeface before = activity.previewText.getTypeface();
        pick(R.id.fontGallery, 5);
        assertNotSame(before, activity.previewText.getTypeface());
        assertEquals(activity.typeface, activity.demoText.getTypeface());
    }

    @Test
    public void colourPanelNormalAndAdvance() {
        click(R.id.btn_textColor_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.colorLayout).getVisibility());
        // A plain colour gives the characters the same span colour, so comparing the first two is
        // enough, and it leaves no shader on the paint.
        pick(R.id.colorGallery, 5);
        assertColours(activity.colorArray[5], activity.colorArray[5]);
        assertNull(activity.previewText.getPaint().getShader());

        // Advance swaps the normal colour panel for the advanced one, whose three galleries apply,
        // in turn, a linear gradient, a multicolour preset and a bitmap shader.
        click(R.id.btn_color_advance);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_color_advance).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.layout_color_normal).getVisibility());
        pick(R.id.fontGradientGallery, 0);
        assertTrue(activity.previewText.getPaint().getShader() instanceof LinearGradient);
        pick(R.id.fontMultiColorGallery, 0);
        String[] preset1 = activity.getResources().getStringArray(R.array.preset_1);
        assertColours(preset1[0], preset1[1], preset1[2], preset1[3]);
        pick(R.id.shaderGallery, 3);
        assertTrue(activity.previewText.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void styleButtonsTypefaceAndLines() {
        // The starting weight is recorded so that Regular can be checked, later in the test, to
        // restore it.
        int weight = activity.previewText.getTypeface().getWeight();
        click(R.id.btn_textStyle_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.textStyleLayout).getVisibility());
        click(R.id.btn_bolditalicfont);
        assertEquals(Typeface.BOLD_ITALIC, activity.previewText.getTypeface().getStyle());
        // The pressed style button switches to its hover drawable.
        assertEquals(R.drawable.btn_text_style_italic_bold_hover, shadowOf(activity.findViewById(R.id.btn_bolditalicfont).getBackground()).getCreatedFromResId());
        click(R.id.btn_underlinefont);
        assertTrue((activity.previewText.getPaintFlags() & Paint.UNDERLINE_TEXT_FLAG) != 0);
        click(R.id.btn_strikefont);
        // Strike replaces underline: the flags equal STRIKE_THRU_TEXT_FLAG exactly, and the
        // underline button returns to its normal drawable.
        assertEquals(Paint.STRIKE_THRU_TEXT_FLAG, activity.previewText.getPaintFlags());
        assertEquals(R.drawable.btn_text_style_underline_normal, shadowOf(activity.findViewById(R.id.btn_underlinefont).getBackground()).getCreatedFromResId());
        // Regular after Bold gives the font's own regular face
        click(R.id.btn_boldfont);
        click(R.id.btn_normalfont);
        assertEquals(Typeface.NORMAL, activity.previewText.getTypeface().getStyle());
        assertEquals(weight, activity.previewText.getTypeface().getWeight());
    }

    @Test
    public void shadowButtonsColourAndSeekbars() {
        click(R.id.btn_textStyle_layout);
        // The shadow colour gallery indexes the same colorArray as the text colours.
        pick(R.id.shadowcolorGallery, 3);
        assertEquals(Color.parseColor(activity.colorArray[3]), activity.previewText.getShadowColor());
        // At these points, progress 50 gives radius 10 and progress 100 gives dx 10, so the radius
        // is a fifth of its bar's progress and the offset a tenth of its bar's.
        slide(R.id.shadowRadiosSeekBar, 50);
        slide(R.id.shadwoXYSeekBar, 100);
        assertEquals(10, activity.previewText.getShadowRadius(), 0.01f);
        assertEquals(10, activity.previewText.getShadowDx(), 0.01f);
        click(R.id.btn_none);
        assertEquals(0, activity.previewText.getShadowRadius(), 0.01f);
        // emboss locks the shadow seekbars
        click(R.id.btn_emboss);
        slide(R.id.shadowRadiosSeekBar, 20);
        // Emboss keeps the slide from changing shadowRadius, which still holds 10 from the earlier
        // slide; Shadow then puts that 10 back on the preview after None had set it to 0.
        assertEquals(10, activity.shadowRadius);
        click(R.id.btn_shadow);
        assertEquals(10, activity.previewText.getShadowRadius(), 0.01f);

        // Size progress is the text size in pixels and opacity progress is alpha in hundredths: 40
        // gives 40 px and 50 gives 0.5.
        slide(R.id.seekBar, 40);
        assertEquals(40, activity.previewText.getTextSize(), 0.01f);
        slide(R.id.textOpacitySeekBar, 50);
        assertEquals(0.5f, activity.previewText.getAlpha(), 0.01f);
    }

    @Test
    public void backgroundPanelColourPatternOpacityPadding() {
        click(R.id.btn_textBg_layout);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.TextbackgroundLayout).getVisibility());
        pick(R.id.colorGalleryBg, 2);
        // A plain background colour becomes a ShapeDrawable built in code rather than a resource
        // drawable.
        assertTrue(activity.textLayout.getBackground() instanceof ShapeDrawable);
        pick(R.id.patternGallery, 5);
        // patternIds maps gallery positions to drawable ids, so position 5 must show the id stored
        // at index 5.
        assertEquals(activity.patternIds[5].intValue(), backgroundId());
        pick(R.id.patternGallery, 70);
        // Position 70 gives a BitmapDrawable that tiles, repeating along x.
        assertEquals(Shader.TileMode.REPEAT, ((BitmapDrawable) activity.textLayout.getBackground()).getTileModeX());
        int gradientHeight = activity.textSize;
        slide(R.id.bgOpacitySeekBar, 40);
        // The opacity applies to the text box, not to the preview text; padding progress 12
        // becomes 12 px of padding.
        assertEquals(0.4f, activity.textLayout.getAlpha(), 0.01f);
        slide(R.id.paddingSeekBar, 12);
        assertEquals(12, activity.textLayout.getPaddingLeft());
        // neither bar changes the size that the gradients' height comes from
        assertEquals(gradientHeight, activity.textSize);
    }

    @Test
    public void everyPreDesignApplies() {
        // The grid holds 13 pre-designs; each is applied in order, so one that throws fails the
        // test, and the last one leaves the background colour checked below.
        click(R.id.btn_preDesing_layout);
        AdapterView<?> grid = activity.findViewById(R.id.gridview_preDesignText);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(13, grid.getAdapter().getCount());
        for (int preset = 0; preset < 13; preset++) {
            pick(R.id.gridview_preDesignText, preset);
        }
        assertEquals(Color.parseColor("#424852"), ((android.graphics.drawable.ColorDrawable) activity.textLayout.getBackground()).getColor());
        // Pre-design 6, applied again on its own, puts a bitmap shader on the text.
        pick(R.id.gridview_preDesignText, 6);
        assertTrue(activity.previewText.getPaint().getShader() instanceof BitmapShader);
    }

    @Test
    public void doneHandsTheTextToTheEditorAndTempFileGoes() {
        // MainActivity is built first so its static photos list is ready to receive the picture,
        // and then emptied so the count starts at 0.
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.photos.clear();
        click(R.id.btn_done);
        // Done adds one photo sized to the text box's laid-out width and height, and finishes the
        // screen.
        assertEquals(1, MainActivity.photos.size());
        // the picture is the text box alone
        assertEquals(activity.textLayout.getWidth(), MainActivity.photos.get(0).width);
        assertEquals(activity.textLayout.getHeight(), MainActivity.photos.get(0).height);
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();
        // Once the activity is destroyed, the temp file written for the picture no longer exists.
        assertFalse(activity.tempFile.exists());
    }

    @Test
    public void doneThatCannotWriteKeepsTheScreen() {
        // With storage marked mounted, the picture is written under the app's folder on external
        // storage.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a folder stands where the temp file would go
        new File(Environment.getExternalStorageDirectory(), activity.getString(R.string.app_name) + "/temp/text_1.jpg").mkdirs();
        // A new activity is built once the folder is in place, and only this one is used here.
        TextActivity blocked = Robolectric.buildActivity(TextActivity.class).setup().get();
        Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity.photos.clear();
        blocked.findViewById(R.id.btn_done).performClick();
        // A write that fails adds no photo, shows a toast starting with "Text not saved" and keeps
        // the screen open.
        assertTrue(MainActivity.photos.isEmpty());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Text not saved"));
        assertFalse(blocked.isFinishing());
    }

    @Test
    public void cancelCloses() {
        click(R.id.btn_cancel);
        assertTrue(activity.isFinishing());
    }
}

/*
 * Builds a styled text image: the user changes a preview TextView's font, colours, gradient or
 * bitmap shader, shadow or emboss, background, opacity, padding and size, and the enclosing save
 * layout is then rendered to a PNG file and passed to MainActivity as a bitmap. Panel buttons go
 * through onClick, which also sets clickMode; that mode decides how the shared gallery listeners
 * read a tap. Seek bars go through onProgressChanged. Colours, shadow settings, textSize and the
 * current shader live in fields that the listeners, applyPreset and the apply helpers all read and
 * overwrite, so the latest action wins. onCreate must run before any listener fires, because it
 * fills colorArray, fontFamilies, activity and the view fields those listeners use, and it ends by
 * applying preset 4.
 */
package com.fenrania.birds.multi.photo.frame.Text;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Bitmap.CompressFormat;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.Paint;
import android.graphics.LinearGradient;
import android.graphics.Shader.TileMode;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.os.Bundle;
import android.os.Environment;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.AppCompatImageView;

import app.gallery.adapter.BackgroundGalleryAdapter;
import app.gallery.adapter.ColorGradientAdapter;
import app.gallery.adapter.FontAdapter;
import app.gallery.adapter.MultiColorAdapter;
import app.gallery.adapter.PreDesignGalleryAdapter;
import app.gallery.adapter.ShaderAdapter;
import app.gallery.adapter.ThumbColorAdapter;
import ads.interstitial.AdManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.fenrania.birds.multi.photo.frame.R;
import com.fenrania.birds.multi.photo.frame.activity.MainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The activity is its own click and seek-bar listener, so every panel button and all six seek bars
 * share onClick and onProgressChanged, which dispatch on the view id.
 */
public class TextActivity extends Activity implements OnClickListener, OnSeekBarChangeListener {

    /**
     * Static, so one value is shared by all instances of this activity. It holds the last colour
     * string that applyTextColor or loadPresetStrings applied to a character.
     */
    public static String currentColor;
    /**
     * Static snapshot of the preview text, taken as a plain string before applyTextColor or
     * loadPresetStrings rebuild its spans.
     */
    public static String currentText;
    /**
     * Colour strings of the preset array last chosen by loadPresetStrings. They are read
     * cyclically from index 0 to 3, so any text of four or more characters needs at least four
     * entries. A number outside 1 to 35 leaves the previous array in place.
     */
    public static String[] presetStrings;
    /**
     * The text being styled. Its paint carries the shader, mask filter and shadow, so those
     * effects persist until they are replaced explicitly.
     */
    public TextView previewText;
    /**
     * Colour strings from R.array.colorArray. Gallery positions index it directly, and fixed
     * indexes 0, 11, 12, 15, 16 and 67 are read as well, so the array needs at least 68 entries.
     */
    public String[] colorArray;
    /**
     * One adapter instance backs the text colour, background colour and shadow colour galleries,
     * so all three show the same list in the same order as colorArray.
     */
    public ThumbColorAdapter colorAdapter;
    /**
     * Chosen panel: 1 font, 2 text colour, 3 style and shadow, 4 background. Only the panel
     * buttons in onClick change it. fontItemListener and shadowItemListener read it to decide what
     * a tap means, so the same gallery position can mean different things in different modes.
     */
    public int clickMode;
    /**
     * Set to this in onCreate. loadPresetStrings reads its resources through this field, so that
     * method only works after onCreate has assigned it.
     */
    public TextActivity activity;
    /**
     * Last bitmap decoded for a tiled pattern background or a text shader. The next pattern or
     * shader tap replaces it.
     */
    public Bitmap bitmap;

    /**
     * Start and end colours of the background gradient. They start as colorArray[15] and
     * colorArray[16], and background taps in mode 4 replace one of them.
     */
    public String bgGradientStartColor;
    public String bgGradientEndColor;
    /**
     * Created in onCreate and shown after each confirmed text entry from the input dialog.
     */
    public AdManager interstitialAd;
    /**
     * textLayout receives background, padding and opacity changes. saveLayout is the view whose
     * drawing cache becomes the saved image when Done is pressed.
     */
    public RelativeLayout textLayout, saveLayout;

    // Panel icons and labels
    public AppCompatImageView fontIcon, colorIcon, styleIcon, backgroundIcon, designIcon;
    public TextView fontLabel, colorLabel, styleLabel, backgroundLabel, designLabel;
    /**
     * A new dialog is built on every tap of the input button. Its done and cancel buttons dismiss
     * whichever dialog this field holds.
     */
    public Dialog dialog;
    /**
     * Colour string used for every shadow layer. Starts as colorArray[0] and is changed by the
     * shadow gallery and by several presets.
     */
    public String shadowColor;
    /**
     * Asset paths from R.array.FontFamily passed to Typeface.createFromAsset. The font gallery
     * indexes it by position, and presets use fixed indexes up to 25.
     */
    public String[] fontFamilies;
    /**
     * Shadow offset in pixels, used for both x and y, so the shadow only ever moves along the
     * diagonal. The XY seek bar sets it to a value from -10 upward.
     */
    public int shadowOffset;
    /**
     * Shadow blur radius in pixels, set by the radius seek bar to a fifth of its progress.
     */
    public int shadowRadius;
    /**
     * Cached API level; the emboss paths compare it against VERSION_CODES.O.
     */
    public int sdkVersion;
    /**
     * True after emboss or the presets that disable shadows. While true, the radius and XY seek
     * bars leave the shadow alone, and opening the style panel does not re-apply one.
     */
    public boolean shadowDisabled;
    /**
     * Last BitmapShader built from a gradientIds bitmap. It is set on the preview text's paint
     * until a colour, gradient or preset replaces the shader.
     */
    public BitmapShader shader;
    /**
     * Last text size from the size seek bar, 30 by default. The text gradient spans textSize*4
     * pixels and the background gradient repeats every textSize*3 pixels, so changing the size
     * changes both.
     */
    public int textSize;
    public Typeface typeface;
    /**
     * Null until the input dialog is first shown. After that it points at that dialog's EditText.
     */
    public EditText inputEditText;
    /**
     * Destination of the rendered image. It is placed on external storage when that is mounted,
     * otherwise in the app's files directory, and onDestroy deletes it.
     */
    public File tempFile;
    /**
     * Text gradient start and end colours, set from colorArray[11] and colorArray[12] in onCreate
     * and changed by colour taps in mode 2.
     */
    public String gradientStartColor;
    public String gradientEndColor;
    /**
     * Bitmap resources used for text shaders. The shader gallery indexes this array by position,
     * and presets 6 and 12 use entries 2 and 50.
     */
    public Integer[] gradientIds;
    /**
     * Second text view that mirrors the typeface, the text and the size chosen for the preview,
     * but none of the colour or shadow effects.
     */
    public TextView demoText;
    /**
     * When true, a colour tap in mode 2 or 4 sets the start colour; when false, it sets the end
     * colour.
     */
    public boolean applyToText;
    /**
     * When true, a text colour tap paints every character in the start colour. When false, it
     * draws a two-colour gradient instead.
     */
    public boolean useGradientText;
    /**
     * When true, a background colour tap fills with the start colour at both ends of the gradient,
     * which gives a flat fill.
     */
    public boolean useGradientBackground;
    /**
     * Background resources listed in the same order as the pattern gallery, so a tap's position
     * indexes this array directly. Presets use entry 0 as their default background and entry 16
     * once.
     */
    public Integer[] patternIds;

    {
        // Instance initializer: it runs before onCreate, so these defaults and the six listeners
        // exist by the time onCreate attaches them. The listener fields are declared further down
        // without initializers, so the objects assigned here are kept.
        this.inputEditText = null;
        this.tempFile = null;
        this.clickMode = 1;
        this.textSize = 30;
        this.shadowOffset = 2;
        this.shadowRadius = 2;
        this.applyToText = true;
        this.useGradientText = true;
        this.useGradientBackground = true;
        // Order matters. shadowItemListener decodes and tiles entries from index 70 on, while
        // earlier entries are set as plain background resources.
        this.patternIds = new Integer[]{R.drawable.bg_pattern_transprant, R.drawable.thumb_mulit_color_gradient_1, R.drawable.thumb_mulit_color_gradient_2, R.drawable.thumb_mulit_color_gradient_3, R.drawable.thumb_mulit_color_gradient_4, R.drawable.thumb_mulit_color_gradient_5, R.drawable.thumb_mulit_color_gradient_6, R.drawable.thumb_mulit_color_gradient_7, R.drawable.thumb_mulit_color_gradient_8, R.drawable.thumb_mulit_color_gradient_9, R.drawable.thumb_mulit_color_gradient_10, R.drawable.thumb_mulit_color_gradient_11, R.drawable.thumb_mulit_color_gradient_12, R.drawable.thumb_mulit_color_gradient_13, R.drawable.thumb_mulit_color_gradient_14, R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5, R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_14, R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40, R.drawable.pattern_bg_1, R.drawable.pattern_bg_2, R.drawable.pattern_bg_3, R.drawable.pattern_bg_4, R.drawable.pattern_bg_5, R.drawable.pattern_bg_6, R.drawable.pattern_bg_7, R.drawable.pattern_bg_8, R.drawable.pattern_bg_9, R.drawable.pattern_bg_10, R.drawable.pattern_bg_11, R.drawable.pattern_bg_12, R.drawable.pattern_bg_13, R.drawable.pattern_bg_14, R.drawable.pattern_bg_15, R.drawable.pattern_bg_16, R.drawable.pattern_bg_17, R.drawable.pattern_bg_18, R.drawable.pattern_bg_19, R.drawable.pattern_bg_20, R.drawable.pattern_bg_21, R.drawable.pattern_bg_22, R.drawable.pattern_bg_23, R.drawable.pattern_bg_24, R.drawable.pattern_bg_25, R.drawable.pattern_bg_26, R.drawable.pattern_bg_27, R.drawable.pattern_bg_28, R.drawable.pattern_bg_29, R.drawable.pattern_bg_30, R.drawable.pattern_bg_31, R.drawable.pattern_bg_32, R.drawable.pattern_bg_33, R.drawable.pattern_bg_34, R.drawable.pattern_bg_35, R.drawable.pattern_bg_36, R.drawable.pattern_bg_37, R.drawable.pattern_bg_38, R.drawable.pattern_bg_39, R.drawable.pattern_bg_40, R.drawable.pattern_bg_41, R.drawable.pattern_bg_42, R.drawable.pattern_bg_43, R.drawable.pattern_bg_44, R.drawable.pattern_bg_45, R.drawable.pattern_bg_46, R.drawable.pattern_bg_47, R.drawable.pattern_bg_48, R.drawable.pattern_bg_49, R.drawable.pattern_bg_50, R.drawable.pattern_bg_51, R.drawable.pattern_bg_52, R.drawable.pattern_bg_53, R.drawable.pattern_bg_54, R.drawable.pattern_bg_55, R.drawable.pattern_bg_56, R.drawable.pattern_bg_57, R.drawable.pattern_bg_58, R.drawable.pattern_bg_59, R.drawable.pattern_bg_60, R.drawable.pattern_bg_61, R.drawable.pattern_bg_62, R.drawable.pattern_bg_63, R.drawable.pattern_bg_64, R.drawable.pattern_bg_65, R.drawable.pattern_bg_66, R.drawable.pattern_bg_67, R.drawable.pattern_bg_68, R.drawable.pattern_bg_69, R.drawable.pattern_bg_70, R.drawable.pattern_bg_71, R.drawable.pattern_bg_72, R.drawable.pattern_bg_73, R.drawable.pattern_bg_74, R.drawable.pattern_bg_75, R.drawable.pattern_bg_76, R.drawable.pattern_bg_77, R.drawable.pattern_bg_78, R.drawable.pattern_bg_79, R.drawable.pattern_bg_80, R.drawable.pattern_bg_81, R.drawable.pattern_bg_82, R.drawable.pattern_bg_83, R.drawable.pattern_bg_84, R.drawable.pattern_bg_85};
        // Order matches the shader gallery, whose tap position indexes this array.
        this.gradientIds = new Integer[]{R.drawable.pattern_bg_1, R.drawable.pattern_bg_2, R.drawable.pattern_bg_3, R.drawable.pattern_bg_4, R.drawable.pattern_bg_5, R.drawable.pattern_bg_6, R.drawable.pattern_bg_7, R.drawable.pattern_bg_8, R.drawable.pattern_bg_9, R.drawable.pattern_bg_10, R.drawable.pattern_bg_11, R.drawable.pattern_bg_12, R.drawable.pattern_bg_13, R.drawable.pattern_bg_14, R.drawable.pattern_bg_15, R.drawable.pattern_bg_16, R.drawable.pattern_bg_17, R.drawable.pattern_bg_18, R.drawable.pattern_bg_19, R.drawable.pattern_bg_20, R.drawable.pattern_bg_21, R.drawable.pattern_bg_22, R.drawable.pattern_bg_23, R.drawable.pattern_bg_24, R.drawable.pattern_bg_25, R.drawable.pattern_bg_26, R.drawable.pattern_bg_27, R.drawable.pattern_bg_28, R.drawable.pattern_bg_29, R.drawable.pattern_bg_30, R.drawable.pattern_bg_31, R.drawable.pattern_bg_32, R.drawable.pattern_bg_33, R.drawable.pattern_bg_34, R.drawable.pattern_bg_35, R.drawable.pattern_bg_36, R.drawable.pattern_bg_37, R.drawable.pattern_bg_38, R.drawable.pattern_bg_39, R.drawable.pattern_bg_40, R.drawable.pattern_bg_41, R.drawable.pattern_bg_42, R.drawable.pattern_bg_43, R.drawable.pattern_bg_44, R.drawable.pattern_bg_45, R.drawable.pattern_bg_46, R.drawable.pattern_bg_47, R.drawable.pattern_bg_48, R.drawable.pattern_bg_49, R.drawable.pattern_bg_50, R.drawable.pattern_bg_51, R.drawable.pattern_bg_52, R.drawable.pattern_bg_53, R.drawable.pattern_bg_54, R.drawable.pattern_bg_55, R.drawable.pattern_bg_56, R.drawable.pattern_bg_57, R.drawable.pattern_bg_58, R.drawable.pattern_bg_59, R.drawable.pattern_bg_60, R.drawable.pattern_bg_61, R.drawable.pattern_bg_62, R.drawable.pattern_bg_63, R.drawable.pattern_bg_64, R.drawable.pattern_bg_65, R.drawable.pattern_bg_66, R.drawable.pattern_bg_67, R.drawable.pattern_bg_68, R.drawable.pattern_bg_69, R.drawable.pattern_bg_70, R.drawable.pattern_bg_71, R.drawable.pattern_bg_72, R.drawable.pattern_bg_73, R.drawable.pattern_bg_74, R.drawable.pattern_bg_75, R.drawable.pattern_bg_76, R.drawable.pattern_bg_77, R.drawable.pattern_bg_78, R.drawable.pattern_bg_79, R.drawable.pattern_bg_80, R.drawable.pattern_bg_81, R.drawable.pattern_bg_82, R.drawable.pattern_bg_83, R.drawable.pattern_bg_84, R.drawable.pattern_bg_85, R.drawable.thumb_mulit_color_gradient_1, R.drawable.thumb_mulit_color_gradient_2, R.drawable.thumb_mulit_color_gradient_3, R.drawable.thumb_mulit_color_gradient_4, R.drawable.thumb_mulit_color_gradient_5, R.drawable.thumb_mulit_color_gradient_6, R.drawable.thumb_mulit_color_gradient_7, R.drawable.thumb_mulit_color_gradient_8, R.drawable.thumb_mulit_color_gradient_9, R.drawable.thumb_mulit_color_gradient_10, R.drawable.thumb_mulit_color_gradient_11, R.drawable.thumb_mulit_color_gradient_12, R.drawable.thumb_mulit_color_gradient_13, R.drawable.thumb_mulit_color_gradient_14, R.drawable.color_gradient_1, R.drawable.color_gradient_2, R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5, R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_14, R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40};
        this.shadowDisabled = false;
        // Shared by the font, text colour and background colour galleries. The action depends on
        // clickMode, not on which gallery was tapped. In mode 3 a tap here does nothing.
        this.fontItemListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (clickMode == 1) {
                    // Rebuilt from assets on every tap. createFromAsset throws if the path in
                    // fontFamilies does not exist.
                    typeface = Typeface.createFromAsset(getAssets(), fontFamilies[position]);
                    // Both views get the font so that the demo line keeps showing the typeface in
                    // use.
                    previewText.setTypeface(typeface);
                    demoText.setTypeface(typeface);

                } else if (clickMode == 2) {
                    // In mode 2 the tapped colour becomes either the start or the end of the text
                    // gradient.
                    if (applyToText) {
                        gradientStartColor = colorArray[position];
                    } else {
                        gradientEndColor = colorArray[position];
                    }
                    // In solid mode only the start colour is used. For example, tapping
                    // colorArray[5] turns every character that colour through one span per
                    // character.
                    if (useGradientText) {
                        applyTextColor(gradientStartColor);
                    } else {
                        applyTextGradient(gradientStartColor, gradientEndColor);
                    }
                } else if (clickMode == 4) {
                    // Mode 4 edits the background colours in the same way as mode 2 edits the text
                    // colours.
                    if (applyToText) {
                        bgGradientStartColor = colorArray[position];
                    } else {
                        bgGradientEndColor = colorArray[position];
                    }
                    // Passing the start colour twice makes the repeating LinearGradient a single
                    // flat colour across the whole layout.
                    if (useGradientBackground) {
                        applyBackgroundGradient(bgGradientStartColor, bgGradientStartColor);
                    } else {
                        applyBackgroundGradient(bgGradientStartColor, bgGradientEndColor);
                    }

                }
            }
        };
        // Shared by the shadow colour gallery and the pattern gallery. In mode 3 any tap is read
        // as an index into colorArray for the shadow colour; in every other mode it is read as an
        // index into patternIds for the background.
        this.shadowItemListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (clickMode == 3) {
                    shadowColor = colorArray[position];
                    // Clearing the mask filter removes any emboss, so the new shadow is not drawn
                    // together with an emboss effect.
                    previewText.getPaint().setMaskFilter(null);
                    // Dropping the cached drawing makes the next draw use the new shadow instead
                    // of a stale bitmap.
                    previewText.destroyDrawingCache();
                    // The current radius and offset are kept; only the colour changes.
                    // Color.parseColor throws on a string it cannot parse.
                    previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                    previewText.invalidate();
                    return;
                }
                // Entries from 70 on are decoded and wrapped in a BitmapDrawable that repeats on
                // both axes. For example, position 75 tiles patternIds[75] across the layout,
                // whereas position 10 is set as a resource and drawn as that resource defines.
                if (position >= 70) {
                    bitmap = BitmapFactory.decodeResource(getResources(), patternIds[position]);
                    BitmapDrawable ob = new BitmapDrawable(bitmap);
                    ob.setTileModeXY(TileMode.REPEAT, TileMode.REPEAT);
                    textLayout.setBackgroundDrawable(ob);
                } else {
                    textLayout.setBackgroundResource(patternIds[position]);
                }
            }
        };
        // Maps each of positions 0 to 39 in the gradient gallery to a fixed start and end colour
        // pair and sends it through applyGradientFor. Any other position does nothing. The pairs
        // must stay in the same order as the items of ColorGradientAdapter.
        this.textGradientItemListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (position == 0) {
                    applyGradientFor(TextActivity.this, "#fbe089", "#ef8383");
                } else if (position == 1) {
                    applyGradientFor(TextActivity.this, "#f5509d", "#ff7575");
                } else if (position == 2) {
                    applyGradientFor(TextActivity.this, "#657597", "#5e2663");
                } else if (position == 3) {
                    applyGradientFor(TextActivity.this, "#195168", "#91d8ac");
                } else if (position == 4) {
                    applyGradientFor(TextActivity.this, "#19e5d9", "#5f7be9");
                } else if (position == 5) {
                    applyGradientFor(TextActivity.this, "#662873", "#c53364");
                } else if (position == 6) {
                    applyGradientFor(TextActivity.this, "#761be5", "#e76565");
                } else if (position == 7) {
                    applyGradientFor(TextActivity.this, "#42e397", "#48aeb2");
                } else if (position == 8) {
                    applyGradientFor(TextActivity.this, "#ec32c3", "#6292e7");
                } else if (position == 9) {
                    applyGradientFor(TextActivity.this, "#5c2d7d", "#1cc7d9");
                } else if (position == 10) {
                    applyGradientFor(TextActivity.this, "#115ede", "#f6ee19");
                } else if (position == 11) {
                    applyGradientFor(TextActivity.this, "#17f7f9", "#2f3492");
                } else if (position == 12) {
                    applyGradientFor(TextActivity.this, "#f7a539", "#d11758");
                } else if (position == 13) {
                    applyGradientFor(TextActivity.this, "#ab90fb", "#08b9fd");
                } else if (position == 14) {
                    applyGradientFor(TextActivity.this, "#e81b76", "#642c8d");
                } else if (position == 15) {
                    applyGradientFor(TextActivity.this, "#f9e61e", "#eb201a");
                } else if (position == 16) {
                    applyGradientFor(TextActivity.this, "#f4fa76", "#06a7b9");
                } else if (position == 17) {
                    applyGradientFor(TextActivity.this, "#fae280", "#d74574");
                } else if (position == 18) {
                    applyGradientFor(TextActivity.this, "#d9d825", "#ea883d");
                } else if (position == 19) {
                    applyGradientFor(TextActivity.this, "#822c91", "#34296e");
                } else if (position == 20) {
                    applyGradientFor(TextActivity.this, "#f4fa90", "#059c03");
                } else if (position == 21) {
                    applyGradientFor(TextActivity.this, "#62dbfa", "#a06bed");
                } else if (position == 22) {
                    applyGradientFor(TextActivity.this, "#e0e0e0", "#7e7e7e");
                } else if (position == 23) {
                    applyGradientFor(TextActivity.this, "#06f9f7", "#07f59f");
                } else if (position == 24) {
                    applyGradientFor(TextActivity.this, "#f87d78", "#8f76f8");
                } else if (position == 25) {
                    applyGradientFor(TextActivity.this, "#3c9d7e", "#025685");
                } else if (position == 26) {
                    applyGradientFor(TextActivity.this, "#b2f8f6", "#f7a7ee");
                } else if (position == 27) {
                    applyGradientFor(TextActivity.this, "#05f7eb", "#cf85f8");
                } else if (position == 28) {
                    applyGradientFor(TextActivity.this, "#e7bc85", "#ec4743");
                } else if (position == 29) {
                    applyGradientFor(TextActivity.this, "#9a9bf8", "#363a9d");
                } else if (position == 30) {
                    applyGradientFor(TextActivity.this, "#e75a00", "#421b50");
                } else if (position == 31) {
                    applyGradientFor(TextActivity.this, "#aceadf", "#ffbbbc");
                } else if (position == 32) {
                    applyGradientFor(TextActivity.this, "#d6b4fe", "#20ad9a");
                } else if (position == 33) {
                    applyGradientFor(TextActivity.this, "#a3f0de", "#70d5ff");
                } else if (position == 34) {
                    applyGradientFor(TextActivity.this, "#c4ec89", "#ff90b0");
                } else if (position == 35) {
                    applyGradientFor(TextActivity.this, "#e78d96", "#a393ec");
                } else if (position == 36) {
                    applyGradientFor(TextActivity.this, "#03b8ff", "#fefec8");
                } else if (position == 37) {
                    applyGradientFor(TextActivity.this, "#ffa3f4", "#b8ffff");
                } else if (position == 38) {
                    applyGradientFor(TextActivity.this, "#115ede", "#f6ee19");
                } else if (position == 39) {
                    applyGradientFor(TextActivity.this, "#20ad9a", "#70d5ff");
                }
            }
        };
        // Gallery positions start at 0 while the preset arrays are numbered from 1, so position 0
        // loads preset_1. Positions past 34 keep the previously loaded colours and simply
        // re-colour the text with them.
        this.multiColorItemListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                loadPresetStrings(position + 1);
            }
        };
        // Tiles the tapped gradientIds bitmap over the glyphs as a repeating BitmapShader,
        // replacing any gradient or span-based colour effect on the paint.
        this.shaderItemListener = new OnItemClickListener() {
            @Override
            @SuppressLint({"NewApi"})
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                bitmap = BitmapFactory.decodeResource(getResources(), gradientIds[position]);
                shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
                // The view is switched to a software layer before the shader is set, as every
                // shader and emboss path in this class does. Nothing in this class switches it
                // back.
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);
                previewText.invalidate();
            }
        };
        // Grid positions 0 to 12 match the cases of applyPreset. Any other position falls through
        // to its default and changes nothing.
        this.presetItemListener = new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                applyPresetFor(TextActivity.this, position);
            }
        };
    }

    static {
        // Runs once when the class loads. It turns on AppCompat's handling of vector drawables
        // loaded from resources for the whole process, before any of these views inflate.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Assigned in the instance initializer above and attached to the galleries in onCreate.
     */
    public OnItemClickListener fontItemListener;
    public OnItemClickListener shadowItemListener;
    public OnItemClickListener textGradientItemListener;
    public OnItemClickListener multiColorItemListener;
    public OnItemClickListener shaderItemListener;
    public OnItemClickListener presetItemListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters here: the title feature has to be requested before setContentView, or the
        // platform rejects the request. Fullscreen flags are set in the same early phase.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_text);


        // Loads a banner ad into the adView from the layout with a default request.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // The interstitial manager is created once per activity and used only by the dialog's done
        // button.
        interstitialAd = new AdManager(this);

        sdkVersion = VERSION.SDK_INT;
        // Every panel, style, shadow and action button sends its click to this activity's onClick.
        findViewById(R.id.btn_inputKet_layout).setOnClickListener(this);
        findViewById(R.id.btn_font_layout).setOnClickListener(this);
        findViewById(R.id.btn_normalfont).setOnClickListener(this);
        findViewById(R.id.btn_boldfont).setOnClickListener(this);
        findViewById(R.id.btn_italicfont).setOnClickListener(this);
        findViewById(R.id.btn_bolditalicfont).setOnClickListener(this);
        findViewById(R.id.btn_underlinefont).setOnClickListener(this);
        findViewById(R.id.btn_strikefont).setOnClickListener(this);
        findViewById(R.id.btn_emboss).setOnClickListener(this);
        findViewById(R.id.btn_shadow).setOnClickListener(this);
        findViewById(R.id.btn_none).setOnClickListener(this);
        findViewById(R.id.btn_color_advance).setOnClickListener(this);
        findViewById(R.id.btn_color_normal).setOnClickListener(this);
        findViewById(R.id.btn_preDesing_layout).setOnClickListener(this);
        findViewById(R.id.btn_textColor_layout).setOnClickListener(this);
        findViewById(R.id.btn_textStyle_layout).setOnClickListener(this);
        findViewById(R.id.btn_textBg_layout).setOnClickListener(this);
        findViewById(R.id.btn_done).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);
        getIntent().getIntExtra("activityCode", 1);
        // The view fields are looked up before the galleries and the preset use them. The preset
        // call at the end would fail if these were still null.
        textLayout = (RelativeLayout) findViewById(R.id.textviewLayout);
        saveLayout = (RelativeLayout) findViewById(R.id.textSaveLayout);
        previewText = (TextView) findViewById(R.id.textView);
        demoText = (TextView) findViewById(R.id.textViewDemo);
        colorAdapter = new ThumbColorAdapter(this);
        // Loaded before the default colours are picked from it by fixed index.
        colorArray = getResources().getStringArray(R.array.colorArray);
        gradientStartColor = colorArray[11];
        gradientEndColor = colorArray[12];
        bgGradientStartColor = colorArray[15];
        bgGradientEndColor = colorArray[16];
        shadowColor = colorArray[0];
        // Each gallery gets its own adapter and the listener that reads its tap position. The
        // order of items in each adapter must match the arrays or switch cases that listener
        // indexes.
        Gallery fontGallery = (Gallery) findViewById(R.id.fontGallery);
        fontGallery.setAdapter(new FontAdapter(this));
        fontGallery.setOnItemClickListener(fontItemListener);
        Gallery shaderGallery = (Gallery) findViewById(R.id.shaderGallery);
        shaderGallery.setAdapter(new ShaderAdapter(this));
        shaderGallery.setOnItemClickListener(shaderItemListener);
        Gallery multiColorGallery = (Gallery) findViewById(R.id.fontMultiColorGallery);
        multiColorGallery.setAdapter(new MultiColorAdapter(this));
        multiColorGallery.setOnItemClickListener(multiColorItemListener);
        Gallery gradientGallery = (Gallery) findViewById(R.id.fontGradientGallery);
        gradientGallery.setAdapter(new ColorGradientAdapter(this));
        gradientGallery.setOnItemClickListener(textGradientItemListener);
        // The text colour and background colour galleries share fontItemListener. clickMode 2 or
        // 4, set by the panel button, decides whether a tap colours the text or the background.
        Gallery galleryColor = (Gallery) findViewById(R.id.colorGallery);
        galleryColor.setAdapter(colorAdapter);
        galleryColor.setOnItemClickListener(fontItemListener);
        Gallery galleryColorBg = (Gallery) findViewById(R.id.colorGalleryBg);
        galleryColorBg.setAdapter(colorAdapter);
        galleryColorBg.setOnItemClickListener(fontItemListener);
        // Shadow colours and background patterns share shadowItemListener. clickMode 3 makes a tap
        // a shadow colour; any other mode makes it a pattern.
        Gallery shadowColorGallery = (Gallery) findViewById(R.id.shadowcolorGallery);
        shadowColorGallery.setAdapter(colorAdapter);
        shadowColorGallery.setOnItemClickListener(shadowItemListener);
        Gallery patternGallery = (Gallery) findViewById(R.id.patternGallery);
        patternGallery.setAdapter(new BackgroundGalleryAdapter(this));
        patternGallery.setOnItemClickListener(shadowItemListener);
        // The icons and labels must be assigned before any panel button is pressed, because
        // hideAllPanels resets all five of them.
        designIcon = (AppCompatImageView) findViewById(R.id.btn_preDesing);
        fontIcon = (AppCompatImageView) findViewById(R.id.btn_font);
        colorIcon = (AppCompatImageView) findViewById(R.id.btn_textColor);
        styleIcon = (AppCompatImageView) findViewById(R.id.btn_textStyle);
        backgroundIcon = (AppCompatImageView) findViewById(R.id.btn_textBg);
        designLabel = (TextView) findViewById(R.id.design_text);
        fontLabel = (TextView) findViewById(R.id.font_text);
        colorLabel = (TextView) findViewById(R.id.text_color_text);
        styleLabel = (TextView) findViewById(R.id.textstyle_text);
        backgroundLabel = (TextView) findViewById(R.id.textbg_text);
        ((SeekBar) findViewById(R.id.seekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.textOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.paddingSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.bgOpacitySeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.shadwoXYSeekBar)).setOnSeekBarChangeListener(this);
        ((SeekBar) findViewById(R.id.shadowRadiosSeekBar)).setOnSeekBarChangeListener(this);
        // The temp folder, named after the app, is created under external storage before the mount
        // check. If storage is not mounted, the image goes to the app's internal files directory
        // instead.
        String file = Environment.getExternalStorageDirectory().toString();
        new File(file + "/" + getString(R.string.app_name) + "/temp").mkdirs();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            tempFile = new File(file + "/" + getString(R.string.app_name) + "/temp/", "text_1.jpg");
            try {
                // Opening the stream creates or empties text_1.jpg right away. The stream is
                // closed at once.
                new FileOutputStream(tempFile).close();
            } catch (IOException e) {
                // A failure to create the file is only printed. tempFile stays set, so the done
                // button can still try to write it later.
                e.printStackTrace();
            }
        } else {
            tempFile = new File(getFilesDir(), "text_1.jpg");
        }
        // Font paths are loaded before applyPreset, which picks a typeface from this array by
        // fixed index.
        fontFamilies = getResources().getStringArray(R.array.FontFamily);
        // Must precede applyPreset(4), which reaches loadPresetStrings, and that method reads
        // resources through this field.
        activity = this;
        // The preset grid's tap position goes straight to applyPreset, so the grid items must be
        // listed in the same order as its cases.
        GridView presetGallery = (GridView) findViewById(R.id.gridview_preDesignText);
        presetGallery.setAdapter(new PreDesignGalleryAdapter(this));
        presetGallery.setOnItemClickListener(presetItemListener);
        // Gives the text its initial look from preset 4: the fontFamilies[1] typeface, preset_8
        // colours, a shadow in colorArray[15] and the first pattern as background.
        try {
            applyPreset(4);
        } catch (Exception e2) {
            // Only a fixed message is logged. The exception is dropped and the text keeps whatever
            // styling was applied before the failure.
            Log.i("Hello", "hello");
        }
    }

    @Override
    public void onClick(View v) {
        // The id is dispatched through nested switches, and every matched case returns. Ids that
        // match none of them fall through to the innermost default and do nothing.
        int clickedId = v.getId();
        switch (clickedId) {
            case R.id.btn_boldfont:
                // Each style button resets all paint flags first, so underline, strike and the
                // chosen style never combine.
                previewText.setPaintFlags(0);
                // This setTypeface overload applies the style on top of the current typeface, so a
                // font chosen from the gallery stays in place and is only made bold.
                previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD);
                previewText.invalidate();
                // All six style buttons are reset first, and then only the tapped one is
                // highlighted.
                resetStyleButtons();
                findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_hover);
                return;
            case R.id.btn_bolditalicfont:
                previewText.setPaintFlags(0);
                previewText.setTypeface(previewText.getTypeface(), Typeface.BOLD_ITALIC);
                previewText.invalidate();
                resetStyleButtons();
                findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_hover);
                return;
            // Leaves without saving. Nothing is passed to MainActivity, and onDestroy deletes the
            // empty temp file.
            case R.id.btn_cancel:
                finish();
                return;
            default:
                switch (clickedId) {
                    // The advanced and normal colour tabs swap visibility. The active tab gets the
                    // dark background colour and the other gets the primary one.
                    case R.id.btn_color_advance:
                        findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_primery));
                        findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_dark));
                        findViewById(R.id.layout_color_advance).setVisibility(View.VISIBLE);
                        findViewById(R.id.layout_color_normal).setVisibility(View.GONE);
                        return;
                    case R.id.btn_color_normal:
                        findViewById(R.id.btn_color_advance).setBackgroundColor(getResources().getColor(R.color.text_primery));
                        findViewById(R.id.btn_color_normal).setBackgroundColor(getResources().getColor(R.color.text_dark));
                        findViewById(R.id.layout_color_advance).setVisibility(View.GONE);
                        findViewById(R.id.layout_color_normal).setVisibility(View.VISIBLE);
                        return;
                    case R.id.btn_done:
                        // The drawing cache must be on before getDrawingCache can return the
                        // rendered layout.
                        saveLayout.setDrawingCacheEnabled(true);
                        // The layout is placed again at the origin with its measured size, so the
                        // cache bitmap covers the whole layout, including background and padding.
                        int width = saveLayout.getMeasuredWidth();
                        int height = saveLayout.getMeasuredHeight();
                        saveLayout.layout(0, 0, width, height);
                        Bitmap bm = saveLayout.getDrawingCache(true);
                        try {
                            FileOutputStream fOut = new FileOutputStream(tempFile);
                            // PNG is lossless, so the quality argument 90 has no effect. The whole
                            // layout is written to tempFile.
                            bm.compress(CompressFormat.PNG, 90, fOut);
                            // The stream is closed before the file is decoded again below, so the
                            // decoder reads the complete data.
                            fOut.close();
                        } catch (IOException e) {
                            // A text that cannot be written is not handed on; the screen stays.
                            e.printStackTrace();
                            Toast.makeText(this, "Text not saved: " + e.getMessage(), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // The saved file is decoded again before it is passed on, so MainActivity
                        // gets a bitmap that does not depend on this view's cache.
                        MainActivity.addBitmap(BitmapFactory.decodeFile(tempFile.getAbsolutePath()));
                        // Closes the editor after the bitmap has been handed over. onDestroy then
                        // removes the temp file.
                        finish();
                        return;
                    // The entered text replaces the text in both views. It is set as a plain
                    // string, so per-character colour spans are gone, while a shader already set
                    // on the paint keeps drawing.
                    case R.id.btn_edittext_done:
                        dialog.dismiss();
                        previewText.setText(inputEditText.getText().toString());
                        demoText.setText(inputEditText.getText().toString());
                        // The interstitial is shown every time text entry is confirmed, not when
                        // it is cancelled.
                        interstitialAd.showAd();
                        return;
                    case R.id.btn_edittext_cancel:
                        // Cancel closes the dialog and leaves the text unchanged.
                        dialog.dismiss();
                        return;
                    default:
                        switch (clickedId) {
                            // Highlights emboss and clears the shadow and none buttons.
                            // shadowDisabled is set on every API level, so the radius and XY seek
                            // bars stop changing the shadow.
                            case R.id.btn_emboss:
                                findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_dark));
                                shadowDisabled = true;
                                // The emboss filter is only applied when sdkVersion is below O.
                                if (sdkVersion < VERSION_CODES.O) {
                                    try {
                                        previewText.getPaint().clearShadowLayer();
                                        // EmbossMaskFilter takes a light direction of {1, 5, 1},
                                        // ambient light 0.5, specular 10 and blur radius 7.5. The
                                        // shadow layer is cleared first so only the emboss shows.
                                        EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                                        // The software layer is set before the mask filter,
                                        // matching the other emboss paths.
                                        previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                                        previewText.getPaint().setMaskFilter(filter);
                                        return;
                                    } catch (Exception ex) {
                                        return;
                                    }
                                } else {
                                    return;
                                }
                            // Mode 1 makes fontItemListener set typefaces. The panel is shown
                            // after hideAllPanels, so only one panel is visible at a time.
                            case R.id.btn_font_layout:
                                clickMode = 1;
                                hideAllPanels();
                                fontIcon.setImageResource(R.drawable.ic_btn_text_font_hover);
                                fontLabel.setTextColor(Color.parseColor("#8e82fd"));
                                findViewById(R.id.fontLayout).setVisibility(View.VISIBLE);
                                return;
                            case R.id.btn_inputKet_layout:
                                // A fresh fullscreen translucent dialog is built on every tap, and
                                // the dialog and inputEditText fields are pointed at it.
                                dialog = new Dialog(this, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setContentView(R.layout.edit_text_dialog);
                                // The dialog's buttons call back into this same onClick, which
                                // handles their ids in the branch above.
                                dialog.findViewById(R.id.btn_edittext_done).setOnClickListener(this);
                                dialog.findViewById(R.id.btn_edittext_cancel).setOnClickListener(this);
                                inputEditText = (EditText) dialog.findViewById(R.id.editText);
                                dialog.show();
                                // The keyboard is always visible, so it opens with the dialog.
                                dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
                                return;
                            case R.id.btn_italicfont:
                                previewText.setPaintFlags(0);
                                previewText.setTypeface(previewText.getTypeface(), Typeface.ITALIC);
                                previewText.invalidate();
                                resetStyleButtons();
                                findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_hover);
                                return;
                            // Normal clears the paint flags, so underline and strike go away.
                            // Typeface.create with NORMAL derives a regular version of the current
                            // typeface, which drops bold and italic.
                            case R.id.btn_normalfont:
                                previewText.setPaintFlags(0);
                                previewText.invalidate();
                                previewText.setTypeface(Typeface.create(previewText.getTypeface(), Typeface.NORMAL), Typeface.NORMAL);
                                previewText.invalidate();
                                resetStyleButtons();
                                findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_hover);
                                return;
                            default:
                                switch (clickedId) {
                                    // None keeps the shadow colour and offset but sets radius 0,
                                    // so no shadow is drawn. The emboss filter is removed, and
                                    // shadowDisabled is reset so the seek bars work again.
                                    case R.id.btn_none:
                                        findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                        findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                        findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_dark));
                                        shadowDisabled = false;
                                        previewText.getPaint().setMaskFilter(null);
                                        previewText.setShadowLayer(0.0f, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                                        return;
                                    // Shows the preset grid. clickMode is not changed, so the
                                    // colour galleries keep their last meaning.
                                    case R.id.btn_preDesing_layout:
                                        hideAllPanels();
                                        findViewById(R.id.gridview_preDesignText).setVisibility(View.VISIBLE);
                                        designIcon.setImageResource(R.drawable.ic_design_hover);
                                        designLabel.setTextColor(Color.parseColor("#8e82fd"));
                                        return;
                                    // Restores a shadow with the current radius, offset and
                                    // colour, and removes any emboss filter.
                                    case R.id.btn_shadow:
                                        findViewById(R.id.btn_emboss).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                        findViewById(R.id.btn_none).setBackgroundColor(getResources().getColor(R.color.text_primery));
                                        findViewById(R.id.btn_shadow).setBackgroundColor(getResources().getColor(R.color.text_dark));
                                        shadowDisabled = false;
                                        previewText.getPaint().setMaskFilter(null);
                                        previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                                        return;
                                    case R.id.btn_strikefont:
                                        // After the flags are reset to 0, the OR leaves only the
                                        // strike-through flag set, so underline is removed.
                                        previewText.setPaintFlags(0);
                                        previewText.setPaintFlags(previewText.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                                        previewText.invalidate();
                                        resetStyleButtons();
                                        findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_hover);
                                        return;
                                    // Mode 4 makes colour taps change the background gradient and
                                    // pattern taps change the background.
                                    case R.id.btn_textBg_layout:
                                        clickMode = 4;
                                        hideAllPanels();
                                        findViewById(R.id.TextbackgroundLayout).setVisibility(View.VISIBLE);
                                        backgroundIcon.setImageResource(R.drawable.ic_text_background_hover);
                                        backgroundLabel.setTextColor(Color.parseColor("#8e82fd"));
                                        return;
                                    // Mode 2 makes colour taps set the text colour or the text
                                    // gradient ends.
                                    case R.id.btn_textColor_layout:
                                        clickMode = 2;
                                        hideAllPanels();
                                        findViewById(R.id.colorLayout).setVisibility(View.VISIBLE);
                                        colorIcon.setImageResource(R.drawable.ic_color_text_hover);
                                        colorLabel.setTextColor(Color.parseColor("#8e82fd"));
                                        return;
                                    // Mode 3 makes taps in the shadow colour gallery set the
                                    // shadow colour. Opening the panel applies a shadow with fixed
                                    // radius 2 and the current offset, unless shadows are
                                    // disabled.
                                    case R.id.btn_textStyle_layout:
                                        clickMode = 3;
                                        if (!shadowDisabled) {
                                            previewText.setShadowLayer(2.0f, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                                        }
                                        hideAllPanels();
                                        findViewById(R.id.textStyleLayout).setVisibility(View.VISIBLE);
                                        styleIcon.setImageResource(R.drawable.ic_shadow_hover);
                                        styleLabel.setTextColor(Color.parseColor("#8e82fd"));
                                        return;
                                    case R.id.btn_underlinefont:
                                        // Same as strike-through: resetting to 0 first leaves only
                                        // the underline flag set.
                                        previewText.setPaintFlags(0);
                                        previewText.setPaintFlags(previewText.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
                                        previewText.invalidate();
                                        resetStyleButtons();
                                        findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_hover);
                                        return;
                                    default:
                                        return;
                                }
                        }
                }
        }
    }

    /**
     * Sets all six style buttons to their normal backgrounds. Callers then give only the chosen
     * button its highlighted background.
     */
    public final void resetStyleButtons() {
        findViewById(R.id.btn_normalfont).setBackgroundResource(R.drawable.btn_text_style_regular_normal);
        findViewById(R.id.btn_boldfont).setBackgroundResource(R.drawable.btn_text_style_bold_normal);
        findViewById(R.id.btn_italicfont).setBackgroundResource(R.drawable.btn_text_style_italic_normal);
        findViewById(R.id.btn_bolditalicfont).setBackgroundResource(R.drawable.btn_text_style_italic_bold_normal);
        findViewById(R.id.btn_underlinefont).setBackgroundResource(R.drawable.btn_text_style_underline_normal);
        findViewById(R.id.btn_strikefont).setBackgroundResource(R.drawable.btn_text_style_stike_normal);
    }

    /**
     * Applies one of 13 fixed looks to the preview text. Each look sets a typeface from
     * fontFamilies, either a colour treatment or a shader, a shadow or an emboss, and a
     * background. Every case replaces the paint shader, but none touches demoText or clickMode.
     * Indexes outside 0 to 12 do nothing. onCreate calls it with 4 and the preset grid calls it
     * with the tapped position.
     */
    @SuppressLint({"NewApi"})
    public final void applyPreset(int index) {
        switch (index) {
            case 0:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[3]);
                previewText.setTypeface(typeface);
                // preset_4 colours, cycled per character by loadPresetStrings. That call also
                // clears any previous shader.
                loadPresetStrings(4);
                // shadowDisabled is true on every API level here. On O and later a shadow is still
                // drawn, but the seek bars cannot change it.
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                // From O onward a 2-pixel shadow in colorArray[15] is drawn instead of the emboss.
                // Below O the emboss filter is used, drawn on a software layer.
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[15];
                    previewText.getPaint().setMaskFilter(null);
                    previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                // Entry 0 of patternIds is the background shared by most presets.
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 1:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[7]);
                previewText.setTypeface(typeface);
                // applyTextColor clears the shader and gives every character the same colour span.
                applyTextColor("#fee94e");
                shadowDisabled = false;
                shadowColor = colorArray[15];
                previewText.getPaint().setMaskFilter(null);
                previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                previewText.invalidate();
                // colorArray[67] is passed as both gradient ends, which fills the background with
                // one flat colour.
                bgGradientStartColor = colorArray[67];
                applyBackgroundGradient(bgGradientStartColor, bgGradientStartColor);
                return;
            case 2:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[16]);
                previewText.setTypeface(typeface);
                applyTextColor("#ff2f82");
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[15];
                    previewText.getPaint().setMaskFilter(null);
                    previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 3:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[0]);
                previewText.setTypeface(typeface);
                applyTextColor("#ffffff");
                shadowColor = colorArray[0];
                previewText.getPaint().setMaskFilter(null);
                previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                // This preset alone uses patternIds[16] as its background.
                textLayout.setBackgroundResource(patternIds[16]);
                shadowDisabled = false;
                previewText.invalidate();
                return;
            case 4:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
                previewText.setTypeface(typeface);
                loadPresetStrings(8);
                shadowDisabled = false;
                shadowColor = colorArray[15];
                previewText.getPaint().setMaskFilter(null);
                previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                previewText.invalidate();
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 5:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[12]);
                previewText.setTypeface(typeface);
                loadPresetStrings(1);
                shadowDisabled = false;
                shadowColor = colorArray[15];
                previewText.getPaint().setMaskFilter(null);
                previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                previewText.invalidate();
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 6:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[9]);
                previewText.setTypeface(typeface);
                shadowDisabled = false;
                // Tiles gradientIds[2] over the glyphs as a BitmapShader. Shadow and mask filter
                // are left as they were.
                bitmap = BitmapFactory.decodeResource(getResources(), gradientIds[2]);
                shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);
                previewText.invalidate();
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 7:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[25]);
                previewText.setTypeface(typeface);
                loadPresetStrings(8);
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[0];
                    previewText.getPaint().setMaskFilter(null);
                    previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 8:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[1]);
                previewText.setTypeface(typeface);
                // A vertical gradient over textSize*4 pixels. At size 30 the end colour is reached
                // at y=120.
                applyTextGradient("#75efe8", "#5c7ee9");
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[0];
                    previewText.getPaint().setMaskFilter(null);
                    // Radius 0 with offset 0 leaves no visible shadow, while the shadow colour
                    // field is still updated.
                    previewText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 9:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[21]);
                previewText.setTypeface(typeface);
                applyTextColor("#008080");
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[0];
                    previewText.getPaint().setMaskFilter(null);
                    previewText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 10:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[23]);
                previewText.setTypeface(typeface);
                applyTextColor("#e82f68");
                shadowColor = colorArray[0];
                previewText.getPaint().setMaskFilter(null);
                previewText.setShadowLayer(2.0f, 2.0f, 2.0f, Color.parseColor(shadowColor));
                shadowDisabled = false;
                previewText.invalidate();
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 11:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[20]);
                previewText.setTypeface(typeface);
                applyTextGradient("#761be5", "#e76565");
                shadowDisabled = true;
                previewText.getPaint().clearShadowLayer();
                if (sdkVersion >= VERSION_CODES.O) {
                    shadowColor = colorArray[0];
                    previewText.getPaint().setMaskFilter(null);
                    previewText.setShadowLayer(0.0f, 0.0f, 0.0f, Color.parseColor(shadowColor));
                    previewText.invalidate();
                } else {
                    EmbossMaskFilter filter = new EmbossMaskFilter(new float[]{1.0f, 5.0f, 1.0f}, 0.5f, 10.0f, 7.5f);
                    previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    previewText.getPaint().setMaskFilter(filter);
                }
                textLayout.setBackgroundResource(patternIds[0]);
                return;
            case 12:
                typeface = Typeface.createFromAsset(getAssets(), fontFamilies[2]);
                previewText.setTypeface(typeface);
                shadowDisabled = false;
                // Uses gradientIds[50] as a tiled text shader.
                bitmap = BitmapFactory.decodeResource(getResources(), gradientIds[50]);
                shader = new BitmapShader(bitmap, TileMode.REPEAT, TileMode.REPEAT);
                previewText.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                previewText.getPaint().setShader(shader);
                previewText.invalidate();
                // A solid colour replaces any pattern or gradient background.
                textLayout.setBackgroundColor(Color.parseColor("#424852"));
                return;
            default:
                return;
        }
    }

    /**
     * Forwards a preset grid tap to applyPreset on the given activity.
     */
    public static void applyPresetFor(TextActivity activity, int position) {
        activity.applyPreset(position);
    }

    /**
     * Forwards a gradient gallery pair to applyTextGradient on the given activity.
     */
    public static void applyGradientFor(TextActivity activity, String startColor, String endColor) {
        activity.applyTextGradient(startColor, endColor);
    }

    /**
     * Replaces any shader, including a BitmapShader from the shader gallery, with a vertical
     * two-colour gradient. Span colours stay on the text but are drawn through the gradient paint.
     * Color.parseColor throws on a string it cannot parse.
     */
    public final void applyTextGradient(String startColor, String endColor) {
        // The vertical gradient spans textSize*4 pixels and is clamped beyond. At the default size
        // 30 it ends at y=120, so lower lines keep the end colour.
        previewText.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, textSize * 4, new int[]{Color.parseColor(startColor), Color.parseColor(endColor)}, new float[]{0.0f, 1.0f}, TileMode.CLAMP));
        previewText.invalidate();
    }

    /**
     * Fills the text layout with a ShapeDrawable whose vertical gradient repeats every textSize*3
     * pixels. At size 30 the bands repeat every 90 pixels.
     */
    public final void applyBackgroundGradient(String startColor, String endColor) {
        ShapeDrawable ob = new ShapeDrawable(new RectShape());
        try {
            // Both colours are parsed before the background is set. If either cannot be parsed,
            // the exception is swallowed and the old background stays.
            ob.getPaint().setShader(new LinearGradient(0.0f, 0.0f, 0.0f, textSize * 3, Color.parseColor(startColor), Color.parseColor(endColor), TileMode.REPEAT));
            findViewById(R.id.textviewLayout).setBackgroundDrawable(ob);
            findViewById(R.id.textviewLayout).invalidate();
        } catch (Exception e) {
        }
    }

    /**
     * Paints every character in one colour by attaching a ForegroundColorSpan to each position.
     * For "Hi" that gives two spans, covering [0,1) and [1,2).
     */
    public final void applyTextColor(String color) {
        // The shader is cleared first; otherwise the paint shader would decide the colour and the
        // spans would not show.
        previewText.getPaint().setShader(null);
        // String.valueOf turns the text into a plain string, so earlier spans are discarded before
        // the new ones are added. Empty text produces no spans at all.
        currentText = String.valueOf(previewText.getText());
        int mCount = currentText.length();
        SpannableString spanText = new SpannableString(currentText);
        int countFive = -1;
        for (int countTwo = 1; countTwo <= mCount; countTwo++) {
            countFive++;
            currentColor = color;
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), countTwo - 1, countTwo, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (countFive == 3) {
                countFive = -1;
            }
        }
        // Setting the spannable text replaces the displayed text, with the new colour on every
        // character.
        previewText.setText(spanText);
    }

    /**
     * Hides all five panels and resets every icon and label to its normal state. Each panel button
     * calls it first and then shows and highlights only its own panel.
     */
    public final void hideAllPanels() {
        findViewById(R.id.colorLayout).setVisibility(View.GONE);
        findViewById(R.id.fontLayout).setVisibility(View.GONE);
        findViewById(R.id.TextbackgroundLayout).setVisibility(View.GONE);
        findViewById(R.id.textStyleLayout).setVisibility(View.GONE);
        findViewById(R.id.gridview_preDesignText).setVisibility(View.GONE);
        designIcon.setImageResource(R.drawable.ic_design);
        fontIcon.setImageResource(R.drawable.ic_btn_text_font);
        colorIcon.setImageResource(R.drawable.ic_color_text);
        styleIcon.setImageResource(R.drawable.ic_shadow);
        backgroundIcon.setImageResource(R.drawable.ic_text_background);
        // Black marks an inactive label; the panel that is opened recolours its own label
        // afterwards.
        designLabel.setTextColor(Color.parseColor("#000000"));
        fontLabel.setTextColor(Color.parseColor("#000000"));
        colorLabel.setTextColor(Color.parseColor("#000000"));
        styleLabel.setTextColor(Color.parseColor("#000000"));
        backgroundLabel.setTextColor(Color.parseColor("#000000"));
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    @SuppressLint({"NewApi"})
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.bgOpacitySeekBar:
                try {
                    // Progress is divided by 100 to give the alpha: 50 gives 0.5 and 100 gives
                    // fully opaque. Exceptions are swallowed.
                    textLayout.setAlpha(progress / 100.0f);
                    return;
                } catch (Exception e) {
                    return;
                }
            case R.id.paddingSeekBar:
                // Progress is used as padding in pixels on all four sides, which shrinks the area
                // left for the text inside the background.
                textLayout.setPadding(progress, progress, progress, progress);
                return;
            case R.id.seekBar:
                // setTextSize(float) reads the value as scaled pixels. The stored textSize also
                // sets the span of the next text or background gradient, but gradients that are
                // already applied keep their old span.
                textSize = progress;
                previewText.setTextSize(progress);
                demoText.setTextSize(textSize);
                return;
            case R.id.shadowRadiosSeekBar:
                // Ignored while emboss or a shadow-disabling preset is active.
                if (shadowDisabled) {
                    return;
                }
                // Integer division: progress 0 to 4 gives radius 0, and 50 gives 10.
                shadowRadius = progress / 5;
                previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                previewText.invalidate();
                return;
            case R.id.shadwoXYSeekBar:
                if (shadowDisabled) {
                    return;
                }
                // Integer division, then a shift: progress 0 gives -10, 50 gives 0 and 100 gives
                // 10. The same value is used for x and y.
                shadowOffset = (progress / 5) - 10;
                previewText.setShadowLayer(shadowRadius, shadowOffset, shadowOffset, Color.parseColor(shadowColor));
                previewText.invalidate();
                return;
            case R.id.textOpacitySeekBar:
                try {
                    // Same mapping as the background opacity, but applied to the text view only.
                    previewText.setAlpha(progress / 100.0f);
                    return;
                } catch (Exception e2) {
                    return;
                }
            default:
                return;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Maps numbers 1 to 35 to preset_1 through preset_35 and then colours the preview text
     * character by character from that array. Any other number keeps the previous presetStrings.
     */
    public void loadPresetStrings(int presetStringNumber) {
        if (presetStringNumber == 1) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_1);
        } else if (presetStringNumber == 2) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_2);
        } else if (presetStringNumber == 3) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_3);
        } else if (presetStringNumber == 4) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_4);
        } else if (presetStringNumber == 5) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_5);
        } else if (presetStringNumber == 6) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_6);
        } else if (presetStringNumber == 7) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_7);
        } else if (presetStringNumber == 8) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_8);
        } else if (presetStringNumber == 9) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_9);
        } else if (presetStringNumber == 10) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_10);
        } else if (presetStringNumber == 11) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_11);
        } else if (presetStringNumber == 12) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_12);
        } else if (presetStringNumber == 13) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_13);
        } else if (presetStringNumber == 14) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_14);
        } else if (presetStringNumber == 15) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_15);
        } else if (presetStringNumber == 16) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_16);
        } else if (presetStringNumber == 17) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_17);
        } else if (presetStringNumber == 18) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_18);
        } else if (presetStringNumber == 19) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_19);
        } else if (presetStringNumber == 20) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_20);
        } else if (presetStringNumber == 21) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_21);
        } else if (presetStringNumber == 22) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_22);
        } else if (presetStringNumber == 23) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_23);
        } else if (presetStringNumber == 24) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_24);
        } else if (presetStringNumber == 25) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_25);
        } else if (presetStringNumber == 26) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_26);
        } else if (presetStringNumber == 27) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_27);
        } else if (presetStringNumber == 28) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_28);
        } else if (presetStringNumber == 29) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_29);
        } else if (presetStringNumber == 30) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_30);
        } else if (presetStringNumber == 31) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_31);
        } else if (presetStringNumber == 32) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_32);
        } else if (presetStringNumber == 33) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_33);
        } else if (presetStringNumber == 34) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_34);
        } else if (presetStringNumber == 35) {
            presetStrings = activity.getResources().getStringArray(R.array.preset_35);
        }
        // Clearing the shader lets the per-character span colours show instead of a gradient or
        // bitmap shader.
        previewText.getPaint().setShader(null);
        // A plain string copy, so spans from an earlier colouring are dropped before new ones are
        // added.
        currentText = String.valueOf(previewText.getText());
        int stringLoop = -1;
        int mCount = currentText.length();
        SpannableString spanText = new SpannableString(currentText);
        // Each character takes the next of four preset colours in turn
        for (int i = 1; i <= mCount; i++) {
            stringLoop++;
            // Index trace for "Hello": H takes entry 0, e entry 1, the first l entry 2, the second
            // l entry 3, and o wraps back to entry 0.
            currentColor = presetStrings[stringLoop];
            spanText.setSpan(new ForegroundColorSpan(Color.parseColor(currentColor)), i - 1, i, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Resetting to -1 makes the next increment give 0, which restarts the cycle after four
            // characters.
            if (stringLoop == 3) {
                stringLoop = -1;
            }
        }
        // The spanned text replaces the plain text shown in the preview.
        previewText.setText(spanText);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroy() {
        // Removes the temporary image. By now Done has already passed a decoded copy to
        // MainActivity. If tempFile was never set, the exception is swallowed.
        try {
            if (tempFile.exists()) {
                tempFile.delete();
            }

        } catch (Exception e) {
        }
        // Called after the cleanup, so the file is removed before the activity finishes being
        // destroyed.
        super.onDestroy();
    }
}

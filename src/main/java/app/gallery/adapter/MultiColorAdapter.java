/*
 * Draws each multi-colour preset as a 100×100 left-to-right gradient swatch. Each cell is built by
 * reading the preset's string array and parsing every entry as a colour.
 */
package app.gallery.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.birds.multi.photo.frame.R;

/**
 * Backs the multi-colour Gallery: ColorGradientAdapter's gallery over the preset arrays, where
 * position i shows the colours of preset_(i+1), the preset that the listener loads for it.
 */
public class MultiColorAdapter extends ColorGradientAdapter {
    /**
     * Thirty-five preset array resources; position i reads presetIds[i].
     */
    public static final Integer[] presetIds = {R.array.preset_1, R.array.preset_2, R.array.preset_3, R.array.preset_4, R.array.preset_5, R.array.preset_6, R.array.preset_7, R.array.preset_8, R.array.preset_9, R.array.preset_10, R.array.preset_11, R.array.preset_12, R.array.preset_13, R.array.preset_14, R.array.preset_15, R.array.preset_16, R.array.preset_17, R.array.preset_18, R.array.preset_19, R.array.preset_20, R.array.preset_21, R.array.preset_22, R.array.preset_23, R.array.preset_24, R.array.preset_25, R.array.preset_26, R.array.preset_27, R.array.preset_28, R.array.preset_29, R.array.preset_30, R.array.preset_31, R.array.preset_32, R.array.preset_33, R.array.preset_34, R.array.preset_35};

    public MultiColorAdapter(Context context) {
        super(context);
        // The inherited gradientIds is pointed at the same array, so the parent class sees these
        // preset resource ids.
        this.gradientIds = presetIds;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new ImageView is built on every call. Each preset string must be in a format
        // Color.parseColor accepts, or it throws IllegalArgumentException.
        String[] preset = context.getResources().getStringArray(presetIds[position]);
        int[] colors = new int[preset.length];
        for (int i = 0; i < preset.length; i++) {
            colors[i] = Color.parseColor(preset[i]);
        }
        ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, colors));
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        return imageView;
    }
}

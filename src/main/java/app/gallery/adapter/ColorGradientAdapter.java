/*
 * Supplies a Gallery with 40 fixed colour-gradient swatches. getCount reports the length of
 * gradientIds, and getView turns a position straight into a new ImageView showing
 * gradientIds[position]. getItem and getItemId both hand back that same position, so a caller maps
 * a selection back to a drawable by indexing gradientIds itself.
 */
package app.gallery.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.birds.multi.photo.frame.R;

public class ColorGradientAdapter extends BaseAdapter {
    public Context context;
    /**
     * 40 drawable IDs where index i holds color_gradient_(i+1), so position 0 shows
     * color_gradient_1 and position 39 shows color_gradient_40. A position outside 0 to 39 throws
     * ArrayIndexOutOfBoundsException in getView.
     */
    public Integer[] gradientIds = {R.drawable.color_gradient_1, R.drawable.color_gradient_2,
            R.drawable.color_gradient_3, R.drawable.color_gradient_4, R.drawable.color_gradient_5
            , R.drawable.color_gradient_6, R.drawable.color_gradient_7, R.drawable.color_gradient_8, R.drawable.color_gradient_9, R.drawable.color_gradient_10, R.drawable.color_gradient_11, R.drawable.color_gradient_12, R.drawable.color_gradient_13, R.drawable.color_gradient_14, R.drawable.color_gradient_15, R.drawable.color_gradient_16, R.drawable.color_gradient_17, R.drawable.color_gradient_18, R.drawable.color_gradient_19, R.drawable.color_gradient_20, R.drawable.color_gradient_21, R.drawable.color_gradient_22, R.drawable.color_gradient_23, R.drawable.color_gradient_24, R.drawable.color_gradient_25, R.drawable.color_gradient_26, R.drawable.color_gradient_27, R.drawable.color_gradient_28, R.drawable.color_gradient_29, R.drawable.color_gradient_30, R.drawable.color_gradient_31, R.drawable.color_gradient_32, R.drawable.color_gradient_33, R.drawable.color_gradient_34, R.drawable.color_gradient_35, R.drawable.color_gradient_36, R.drawable.color_gradient_37, R.drawable.color_gradient_38, R.drawable.color_gradient_39, R.drawable.color_gradient_40};

    public ColorGradientAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return gradientIds.length;
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh ImageView is built on every call and convertView is ignored, so no view is
        // reused between positions.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(gradientIds[position]);
        // Gallery.LayoutParams takes raw pixels, so each cell is 100 by 100 pixels whatever the
        // screen density.
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The white background shows through the 2-pixel padding on every side, framing each
        // swatch in white. FIT_XY stretches the image over the remaining 96 by 96 pixels.
        imageView.setBackgroundColor(Color.WHITE);
        imageView.setPadding(2, 2, 2, 2);
        return imageView;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return null;
    }

    @Override
    public void registerDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver dataSetObserver) {

    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public int getItemViewType(int i) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 0;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }
}

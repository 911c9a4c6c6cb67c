/*
 * Feeds a Gallery with 68 colour thumbnails held as drawable IDs. getCount reads thumbIds.length,
 * and getView builds a new 100 by 100 pixel ImageView for thumbIds[position]. getItemId returns
 * the position itself, so a selection listener's id or position indexes thumbIds directly. The
 * observer methods do nothing, and the view-type and emptiness answers are constants that do not
 * depend on the array.
 */
package app.gallery.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.birds.multi.photo.frame.R;

/**
 * Backs a Gallery of colour thumbnails. Each position maps directly to an index in thumbIds, from
 * 0 to 67 for the 68 entries.
 */
public class ThumbColorAdapter extends BaseAdapter {
    public Context context;
    /**
     * Index i holds thumb_color_(i+1): position 0 shows thumb_color_1 and position 67 shows
     * thumb_color_68.
     */
    public Integer[] thumbIds = {R.drawable.thumb_color_1, R.drawable.thumb_color_2,
            R.drawable.thumb_color_3,
            R.drawable.thumb_color_4, R.drawable.thumb_color_5, R.drawable.thumb_color_6,
            R.drawable.thumb_color_7, R.drawable.thumb_color_8, R.drawable.thumb_color_9, R.drawable.thumb_color_10, R.drawable.thumb_color_11, R.drawable.thumb_color_12, R.drawable.thumb_color_13, R.drawable.thumb_color_14, R.drawable.thumb_color_15, R.drawable.thumb_color_16, R.drawable.thumb_color_17, R.drawable.thumb_color_18, R.drawable.thumb_color_19, R.drawable.thumb_color_20, R.drawable.thumb_color_21, R.drawable.thumb_color_22, R.drawable.thumb_color_23, R.drawable.thumb_color_24, R.drawable.thumb_color_25, R.drawable.thumb_color_26, R.drawable.thumb_color_27, R.drawable.thumb_color_28, R.drawable.thumb_color_29, R.drawable.thumb_color_30, R.drawable.thumb_color_31, R.drawable.thumb_color_32, R.drawable.thumb_color_33
            , R.drawable.thumb_color_34, R.drawable.thumb_color_35, R.drawable.thumb_color_36, R.drawable.thumb_color_37, R.drawable.thumb_color_38, R.drawable.thumb_color_39, R.drawable.thumb_color_40, R.drawable.thumb_color_41, R.drawable.thumb_color_42, R.drawable.thumb_color_43, R.drawable.thumb_color_44, R.drawable.thumb_color_45, R.drawable.thumb_color_46, R.drawable.thumb_color_47, R.drawable.thumb_color_48, R.drawable.thumb_color_49, R.drawable.thumb_color_50, R.drawable.thumb_color_51, R.drawable.thumb_color_52, R.drawable.thumb_color_53, R.drawable.thumb_color_54, R.drawable.thumb_color_55, R.drawable.thumb_color_56, R.drawable.thumb_color_57, R.drawable.thumb_color_58, R.drawable.thumb_color_59, R.drawable.thumb_color_60, R.drawable.thumb_color_61, R.drawable.thumb_color_62, R.drawable.thumb_color_63, R.drawable.thumb_color_64, R.drawable.thumb_color_65, R.drawable.thumb_color_66, R.drawable.thumb_color_67, R.drawable.thumb_color_68};

    public ThumbColorAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        // thumbIds is public and not final, so getCount follows any array later assigned to it.
        return thumbIds.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the drawable ID. Callers must look up thumbIds
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        // Equal to the position: for position 5 the id is 5, and thumbIds[5] is thumb_color_6.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is ignored and a new ImageView is created on each call, so scrolling
        // allocates a view for every cell shown.
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(thumbIds[position]);
        // These are raw pixels, so each cell is 100 by 100 pixels on any screen density.
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // The 2 pixels of padding on each side leave the image a 96 by 96 pixel area. Unlike
        // ColorGradientAdapter, no background colour is set, so the padding shows whatever lies
        // behind the view.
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

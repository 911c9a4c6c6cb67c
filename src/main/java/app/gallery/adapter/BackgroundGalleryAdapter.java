package app.gallery.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.fenrania.birds.multi.photo.frame.Text.TextActivity;

/**
 * Backs the pattern Gallery: position i shows TextActivity's patternIds[i], which the pattern
 * listener applies for that position.
 */
public class BackgroundGalleryAdapter extends BaseAdapter {
    public Context context;
    public Integer[] imageIds;

    public BackgroundGalleryAdapter(TextActivity context) {
        this(context, context.patternIds);
    }

    protected BackgroundGalleryAdapter(Context context, Integer[] imageIds) {
        this.context = context;
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        return imageIds.length;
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
        ImageView imageView = new ImageView(context);
        imageView.setImageResource(imageIds[position]);
        imageView.setLayoutParams(new Gallery.LayoutParams(100, 100));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }
}

package app.editor.birds.multi.photo.frame.multitouch;

import android.graphics.drawable.Drawable;

/**
 * A canvas item drawn from a drawable; its box is the drawable's size times its scale.
 */
public class DrawablePhotoItem extends PhotoItem {
    public Drawable drawable;

    public DrawablePhotoItem(Drawable drawable) {
        this.drawable = drawable;
        // The box starts at the drawable's intrinsic size; BitmapItem replaces it with the
        // bitmap's pixel size.
        this.width = drawable.getIntrinsicWidth();
        this.height = drawable.getIntrinsicHeight();
    }
}

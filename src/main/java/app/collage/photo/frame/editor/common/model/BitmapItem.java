package app.collage.photo.frame.editor.common.model;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import app.editor.birds.multi.photo.frame.multitouch.DrawablePhotoItem;

/**
 * A bitmap placed on the editor's canvas.
 */
public class BitmapItem extends DrawablePhotoItem {
    /**
     * DrawablePhotoItem's constructor sets width and height from the drawable first; the lines
     * below replace them.
     */
    public BitmapItem(Bitmap bitmap) {
        super(new BitmapDrawable(bitmap));
        // The item starts from the bitmap's own pixel size, not the drawable's size at 160 dpi.
        width = bitmap.getWidth();
        height = bitmap.getHeight();
    }
}

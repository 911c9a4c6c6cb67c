package app.editor.birds.multi.photo.frame.multitouch;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * An item on the canvas: its centre, per-axis scale, angle in radians and the unrotated box that
 * those give to an item of width x height.
 */
public class PhotoItem {
    public float centerX, centerY;
    public float scaleX, scaleY;
    public float angle;
    public float minX, maxX, minY, maxY;
    public int width, height;

    public void update(float x, float y, float scaleX, float scaleY, float angle) {
        this.centerX = x;
        this.centerY = y;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.angle = angle;
        // The box ignores angle: a width of 200 at scaleX 0.5 centred at x 300 gives minX 250 and
        // maxX 350, rotated or not.
        float halfWidth = width * scaleX / 2.0f;
        float halfHeight = height * scaleY / 2.0f;
        minX = x - halfWidth;
        maxX = x + halfWidth;
        minY = y - halfHeight;
        maxY = y + halfHeight;
    }

    /**
     * Centres the item at (x, y). The first load scales it to fit half the screen's shorter side;
     * later loads keep the scale and angle the user gave it.
     */
    public void load(Context context, float x, float y) {
        // A zero scale marks an item that was never loaded.
        if (scaleX == 0.0f || scaleY == 0.0f) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            float side = Math.min(metrics.widthPixels, metrics.heightPixels) / 2.0f;
            // Never enlarges; on a 1080x1920 screen side is 540, so a 2160-pixel item gets 0.25.
            // max(1, ...) keeps a zero size from dividing by zero.
            float scale = Math.min(1.0f, side / Math.max(1, Math.max(width, height)));
            scaleX = scale;
            scaleY = scale;
        }
        update(x, y, scaleX, scaleY, angle);
    }
}

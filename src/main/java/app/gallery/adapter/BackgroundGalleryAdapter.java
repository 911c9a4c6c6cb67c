package app.gallery.adapter;

import com.fenrania.birds.multi.photo.frame.Text.TextActivity;

/**
 * Backs the pattern Gallery: the swatch gallery of ColorGradientAdapter over TextActivity's
 * patternIds, so position i shows patternIds[i], which the pattern listener applies for that
 * position.
 */
public class BackgroundGalleryAdapter extends ColorGradientAdapter {
    public BackgroundGalleryAdapter(TextActivity context) {
        super(context);
        // Shares TextActivity's array rather than a copy, so patternIds must be filled before this
        // adapter is built.
        this.gradientIds = context.patternIds;
    }
}

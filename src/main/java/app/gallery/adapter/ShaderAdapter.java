package app.gallery.adapter;

import com.fenrania.birds.multi.photo.frame.Text.TextActivity;

/**
 * Backs the shader Gallery: the swatch gallery of ColorGradientAdapter over TextActivity's
 * gradientIds, so position i shows gradientIds[i], which the shader listener tiles over the text.
 */
public class ShaderAdapter extends ColorGradientAdapter {
    public ShaderAdapter(TextActivity context) {
        super(context);
        // Shares TextActivity's gradientIds array itself, not a copy.
        this.gradientIds = context.gradientIds;
    }
}

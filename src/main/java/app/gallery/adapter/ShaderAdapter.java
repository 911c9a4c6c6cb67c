package app.gallery.adapter;

import com.fenrania.birds.multi.photo.frame.Text.TextActivity;

/**
 * Backs the shader Gallery: position i shows TextActivity's gradientIds[i], which the shader
 * listener tiles over the text for that position.
 */
public class ShaderAdapter extends BackgroundGalleryAdapter {
    public ShaderAdapter(TextActivity context) {
        super(context, context.gradientIds);
    }
}

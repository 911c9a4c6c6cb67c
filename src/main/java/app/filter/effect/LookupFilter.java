/*
 * Runs a GPUImage fragment shader that samples extra lookup bitmaps. Bitmaps are decoded and
 * queued with addTexture, uniform locations are found in onInit, and the textures are uploaded on
 * the GL thread at the first draw. They are then bound to their units before each draw and deleted
 * on destroy.
 */
package app.filter.effect;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.filter.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.util.OpenGlUtils;

/**
 * A GPUImage filter whose fragment shader reads lookup maps besides the image. The maps added
 * with addTexture are bound in order to inputImageTexture2, 3 and on when the filter draws.
 */
public class LookupFilter extends GPUImageFilter {
    public final Context context;
    /**
     * The decoded bitmaps are kept after upload, because loadTexture is told not to recycle them.
     */
    public final List<Bitmap> textures = new ArrayList<>();
    private int[] textureIds;
    private int[] uniforms;

    public LookupFilter(Context context, String fragmentShader) {
        super(NO_FILTER_VERTEX_SHADER, fragmentShader);
        this.context = context;
    }

    public void addTexture(int resId) {
        textures.add(BitmapFactory.decodeResource(context.getResources(), resId));
    }

    @Override
    public void onInit() {
        super.onInit();
        // The count is fixed here, so textures must be added before the filter is initialised;
        // anything added later gets no uniform or texture.
        int count = textures.size();
        textureIds = new int[count];
        uniforms = new int[count];
        for (int i = 0; i < count; i++) {
            // Map i reads from inputImageTexture(i+2), so two maps use inputImageTexture2 and
            // inputImageTexture3.
            uniforms[i] = GLES20.glGetUniformLocation(getProgram(), "inputImageTexture" + (i + 2));
            textureIds[i] = OpenGlUtils.NO_TEXTURE;
        }
    }

    @Override
    public void onInitialized() {
        super.onInitialized();
        // runOnDraw defers the upload until the filter draws on the GL thread, where a GL context
        // is current.
        runOnDraw(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < textureIds.length; i++) {
                    GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
                    // NO_TEXTURE asks for a new texture name, and false keeps the source bitmap.
                    textureIds[i] = OpenGlUtils.loadTexture(textures.get(i), OpenGlUtils.NO_TEXTURE, false);
                }
            }
        });
    }

    @Override
    protected void onDrawArraysPre() {
        // The image itself is on texture unit 0; the maps take units 3 and on.
        for (int i = 0; i < textureIds.length; i++) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE3 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureIds[i]);
            // The sampler for map i is pointed at unit 3+i, matching the unit it was bound to just
            // above.
            GLES20.glUniform1i(uniforms[i], 3 + i);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        GLES20.glDeleteTextures(textureIds.length, textureIds, 0);
    }
}

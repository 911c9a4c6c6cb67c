/*
 * The view keeps its own Matrix. Every drag or pinch is applied to that matrix on top of the
 * changes before it, and a new picture or new view size resets it to a centred fit.
 */
package com.fenrania.birds.multi.photo.frame.utils;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An image view whose picture the user moves with a finger and zooms with a pinch.
 */
public class TouchImageView extends ImageView {
    private final Matrix imageMatrix = new Matrix();
    private final ScaleGestureDetector scaleDetector;
    private float lastX, lastY;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // MATRIX scale type is required for setImageMatrix to take effect.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The scale is applied around the pinch focus, so the point under the fingers
                // stays where it is.
                imageMatrix.postScale(detector.getScaleFactor(), detector.getScaleFactor(),
                        detector.getFocusX(), detector.getFocusY());
                setImageMatrix(imageMatrix);
                return true;
            }
        });
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Each new picture starts fitted, and moves from the previous picture are discarded.
        fitImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A view with no size yet skips the fit, so this call does it once the layout gives the
        // view a size.
        fitImage();
    }

    /** Shows a new picture whole and centred; the user's moves start again from there. */
    private void fitImage() {
        Drawable drawable = getDrawable();
        // imageMatrix can be null here, because the superclass constructor may set a drawable
        // before this class's field initialisers run.
        if (drawable == null || imageMatrix == null || getWidth() == 0) {
            return;
        }
        // CENTER fits the whole image and keeps its aspect ratio. For example, a 1000×500 picture
        // in a 500×500 view scales by 0.5 to 500×250, with 125 px above and below.
        imageMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        setImageMatrix(imageMatrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Resetting the last point when a finger lifts stops the picture from jumping by the gap
        // between the fingers.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_POINTER_UP) {
            lastX = event.getX();
            lastY = event.getY();
        } else if (action == MotionEvent.ACTION_MOVE && !scaleDetector.isInProgress() && event.getPointerCount() == 1) {
            imageMatrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
            setImageMatrix(imageMatrix);
            lastX = event.getX();
            lastY = event.getY();
        }
        // Returning true keeps the rest of the gesture coming to this view.
        return true;
    }
}

/*
 * Custom view that keeps a stack of photo items and lets touch gestures move, scale, rotate, raise
 * and delete them. onTouchEvent runs a GestureDetector, whose tap and long press set the tapped
 * flag that opens a delete confirmation, then feeds pointer samples to MultiTouchController. The
 * controller calls back through the ObjectCanvas methods here to hit-test, read and write an
 * item's position, scale and angle, and raise it; the write and select callbacks store the touch
 * point in touchState, read by the delete action and the touch-point overlay. List order is draw
 * order, last on top.
 */
package com.fenrania.birds.multi.photo.frame.multitouch.photosortr;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.editor.birds.multi.photo.frame.multitouch.DrawablePhotoItem;
import app.editor.birds.multi.photo.frame.multitouch.MultiTouchController;
import app.editor.birds.multi.photo.frame.multitouch.MultiTouchController.PointInfo;
import app.editor.birds.multi.photo.frame.multitouch.MultiTouchController.PositionAndScale;
import app.editor.birds.multi.photo.frame.multitouch.PhotoItem;

import java.util.ArrayList;

public class PhotoSortrView extends View implements MultiTouchController.ObjectCanvas {

    public GestureDetector gestureDetector;
    /**
     * Later items are drawn over earlier ones and found first by getObjectAtPoint; onDraw casts
     * every entry to DrawablePhotoItem, so only that type may be added.
     */
    public ArrayList<PhotoItem> photos = new ArrayList<>();
    public MultiTouchController<PhotoItem> multiTouchController;


    /**
     * Last touch point reported through selectObject or setPositionAndScale; the delete dialog
     * removes the item under it.
     */
    public PointInfo touchState;
    /**
     * When true, onDraw marks up to two touch points with circles and a connecting line.
     */
    public boolean showTouchPoints;

    /**
     * Set by the gesture listener on a single tap or long press and cleared by onTouchEvent once
     * it has been checked.
     */
    public boolean tapped;

    /**
     * Bit 1 enables rotation; bit 2 switches from one uniform scale to separate x and y scales.
     * The constructor sets 1: rotation on, uniform scale.
     */
    public int transformFlags;

    public int screenWidth;
    public int screenHeight;

    public Paint paint;


    public PhotoSortrView(Context context) {
        this(context, null);
    }

    public PhotoSortrView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        // The gesture detector is created only on this path, which the one-argument constructor
        // also takes, after the three-argument constructor has run.
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        multiTouchController = new MultiTouchController<>(this);

        showTouchPoints = false;

        touchState = new PointInfo();

        transformFlags = 1;

        Resources res = context.getResources();
        paint = new Paint();
        paint.setColor(Color.YELLOW);
        paint.setStrokeWidth(5);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        DisplayMetrics metrics = res.getDisplayMetrics();


        // Width is the longer display side in landscape and the shorter in portrait, height the
        // other; for 1080 by 1920 pixels, portrait gives 1080 wide and 1920 high, landscape the
        // reverse.
        screenWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.max(metrics.widthPixels, metrics.heightPixels)
                : Math.min(metrics.widthPixels, metrics.heightPixels);

        screenHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ?
                Math.min(metrics.widthPixels, metrics.heightPixels)
                : Math.max(metrics.widthPixels, metrics.heightPixels);

    }

    /**
     * Null until the first delete prompt; kept so onTouchEvent can avoid opening a second one
     * while it is showing.
     */
    public AlertDialog deleteDialog;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Runs first so a tap or long press in this event has already set tapped before the check
        // below.
        gestureDetector.onTouchEvent(event);

        if (tapped) {
            tapped = false;
            // With no earlier dialog only a non-empty list is needed; otherwise the earlier dialog
            // must also be closed.
            if (deleteDialog != null ? photos.size() > 0 && !deleteDialog.isShowing() : photos.size() > 0) {
                showDeleteDialog();
            }
        }

        MultiTouchController<PhotoItem> controller = multiTouchController;
        boolean handled = false;
        try {
            int pointerCount;
            // The pointer count comes through reflection when the controller found multi-touch
            // methods, and is 1 otherwise.
            if (MultiTouchController.multiTouchSupported) {
                pointerCount = (Integer) MultiTouchController.getPointerCountMethod.invoke(event);
            } else {
                pointerCount = 1;
            }
            // Events reach the controller only during an active gesture, when it handles single
            // touches, or with several pointers; otherwise handled stays false and the event is
            // not consumed.
            if (controller.mode != 0 || controller.handleSingleTouchEvents || pointerCount != 1) {
                int action = event.getAction();
                int historySize = event.getHistorySize() / pointerCount;
                // Feed the historical samples first, then the current one
                for (int hist = 0; hist <= historySize; hist++) {
                    // False only on the last pass: for historySize 2, passes 0 and 1 replay
                    // batched samples and pass 2 sends current values with the real action.
                    boolean processingHist = hist < historySize;
                    if (MultiTouchController.multiTouchSupported && pointerCount != 1) {
                        // At most 20 pointers are copied into the controller's static x, y,
                        // pressure and id arrays, which are shared by every user of that class.
                        int numPointers = Math.min(pointerCount, 20);
                        for (int i = 0; i < numPointers; i++) {
                            int pointerId = (Integer) MultiTouchController.getPointerIdMethod.invoke(event, i);
                            MultiTouchController.pointerIds[i] = pointerId;
                            MultiTouchController.xVals[i] = (Float) (processingHist
                                    ? MultiTouchController.getHistoricalXMethod.invoke(event, Integer.valueOf(i), Integer.valueOf(hist))
                                    : MultiTouchController.getXMethod.invoke(event, Integer.valueOf(i)));
                            MultiTouchController.yVals[i] = (Float) (processingHist
                                    ? MultiTouchController.getHistoricalYMethod.invoke(event, Integer.valueOf(i), Integer.valueOf(hist))
                                    : MultiTouchController.getYMethod.invoke(event, Integer.valueOf(i)));
                            MultiTouchController.pressureVals[i] = (Float) (processingHist
                                    ? MultiTouchController.getHistoricalPressureMethod.invoke(event, Integer.valueOf(i), Integer.valueOf(hist))
                                    : MultiTouchController.getPressureMethod.invoke(event, Integer.valueOf(i)));
                        }
                    } else {
                        // With one pointer only slot 0 is written, through the direct MotionEvent
                        // getters, and the id array is left as it is.
                        MultiTouchController.xVals[0] = processingHist ? event.getHistoricalX(hist) : event.getX();
                        MultiTouchController.yVals[0] = processingHist ? event.getHistoricalY(hist) : event.getY();
                        MultiTouchController.pressureVals[0] = processingHist ? event.getHistoricalPressure(hist) : event.getPressure();
                    }
                    // The down flag is true for replayed samples; for the current one it is false
                    // on ACTION_UP, ACTION_CANCEL or a pointer-up, found by masking off the
                    // pointer index bits: with a shift of 8 the mask is 255.
                    controller.decodeTouchEvent(pointerCount, MultiTouchController.xVals, MultiTouchController.yVals,
                            MultiTouchController.pressureVals, MultiTouchController.pointerIds,
                            processingHist ? MotionEvent.ACTION_MOVE : action,
                            processingHist || action != MotionEvent.ACTION_UP
                                    && ((1 << MultiTouchController.actionPointerIndexShift) - 1 & action) != MultiTouchController.actionPointerUp
                                    && action != MotionEvent.ACTION_CANCEL,
                            processingHist ? event.getHistoricalEventTime(hist) : event.getEventTime());
                }
                handled = true;
            }
        } catch (Exception e) {
            // Reflection or controller failures are logged; an exception before handled is set
            // makes the view report the event as not consumed.
            Log.e("MultiTouchController", "onTouchEvent() failed", e);
        }
        return handled;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int n = photos.size();
        for (int i = 0; i < n; i++) {
            // Each item is drawn between save and restore so its rotation does not carry over to
            // the next item.
            DrawablePhotoItem ts = (DrawablePhotoItem) photos.get(i);
            canvas.save();
            float maxX = ts.maxX;
            float minX = ts.minX;
            float centerX = (maxX + minX) / 2.0F;
            float maxY = ts.maxY;
            float minY = ts.minY;
            float centerY = (maxY + minY) / 2.0F;
            ts.drawable.setBounds((int) minX, (int) minY, (int) maxX, (int) maxY);
            // Translate, rotate, translate back: this turns the drawable about the centre of its
            // bounds rather than the canvas origin.
            canvas.translate(centerX, centerY);
            // angle is stored in radians
            canvas.rotate(ts.angle * 180.0F / (float) Math.PI);
            canvas.translate(-centerX, -centerY);
            ts.drawable.draw(canvas);
            canvas.restore();
        }

        if (showTouchPoints) {
            PointInfo touchPoint = this.touchState;
            if (touchPoint.isDown) {
                float[] xs = touchPoint.xs;
                float[] ys = touchPoint.ys;
                float[] pressures = touchPoint.pressures;
                // At most two points are drawn; the radius is 50 plus 80 times pressure, so a
                // pressure of 0.5 gives 90 pixels.
                int count = Math.min(touchPoint.numPoints, 2);
                for (int i = 0; i < count; i++) {
                    canvas.drawCircle(xs[i], ys[i], pressures[i] * 80.0F + 50.0F, paint);
                }
                if (count == 2) {
                    canvas.drawLine(xs[0], ys[0], xs[1], ys[1], paint);
                }
            }
        }
    }

    public final void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle("Delete");
        builder
                .setMessage("Are you sure you want to delete it?")
                .setCancelable(true)
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Removes the item under the last stored touch point; with none there
                        // getObjectAtPoint gives null, and removing null leaves a list with no
                        // null entries unchanged.
                        photos.remove(getObjectAtPoint(touchState));
                        invalidate();
                    }
                })
                .setNegativeButton("No", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                    }
                });
        // Stored before showing so onTouchEvent can tell a prompt is already open.
        deleteDialog = builder.create();
        deleteDialog.show();


    }

    @Override
    public PhotoItem getObjectAtPoint(PointInfo touchPoint) {
        float x = touchPoint.x;
        float y = touchPoint.y;

        // Searches from the end so the topmost item wins; the test uses the axis-aligned min and
        // max bounds with inclusive edges and ignores the item's rotation.
        for (int i = photos.size() - 1; i >= 0; i--) {
            PhotoItem photo = photos.get(i);
            boolean contains = x >= photo.minX && x <= photo.maxX && y >= photo.minY && y <= photo.maxY;
            if (contains) {
                return photo;
            }
        }
        return null;

    }

    @Override
    public void getPositionAndScale(Object obj, PositionAndScale objPosAndScaleOut) {
        PhotoItem img = (PhotoItem) obj;

        // Center of the zoom/rotation/move
        float centerX = img.centerX;
        float centerY = img.centerY;

        // Bit 2 clear gives uniform scaling, reported as the average of both axis scales: scaleX
        // 1.2 and scaleY 0.8 give 1.0.
        boolean uniformScale = (transformFlags & 2) == 0;
        float scale = (img.scaleX + img.scaleY) / 2.0f;

        boolean freeScaleAspectRatio = (transformFlags & 2) != 0;
        float scaleX = img.scaleX;
        float scaleY = img.scaleY;

        // Rotation is offered only when bit 1 is set; the current angle is reported either way.
        boolean rotatable = (transformFlags & 1) != 0;
        float angle = img.angle;

        objPosAndScaleOut.xOff = centerX;
        objPosAndScaleOut.yOff = centerY;
        objPosAndScaleOut.uniformScale = uniformScale;
        // a zero scale is replaced by 1
        objPosAndScaleOut.scale = scale == 0.0f ? 1.0f : scale;
        objPosAndScaleOut.freeScaleAspectRatio = freeScaleAspectRatio;
        objPosAndScaleOut.scaleX = scaleX == 0.0f ? 1.0f : scaleX;
        objPosAndScaleOut.scaleY = scaleY == 0.0f ? 1.0f : scaleY;
        objPosAndScaleOut.rotatable = rotatable;
        objPosAndScaleOut.angle = angle;

    }

    @Override
    public boolean setPositionAndScale(Object obj,
                                       PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
        PhotoItem img = (PhotoItem) obj;
        // Stores the point the controller is working with so a later delete acts on it.
        touchState.set(touchPoint);

        float scaleX = 1.0f;
        float scaleY = 1.0f;

        // With bit 2 of transformFlags the items take per-axis scales, and otherwise the uniform
        // scale on both axes. If the matching mode is off, that axis falls back to 1.0. For
        // example, uniform scale 1.5 without bit 2 gives 1.5 on each axis.
        if ((transformFlags & 2) != 0) {
            if (newImgPosAndScale.freeScaleAspectRatio)
                scaleX = newImgPosAndScale.scaleX;
        } else if (newImgPosAndScale.uniformScale)
            scaleX = newImgPosAndScale.scale;
        if ((transformFlags & 2) != 0) {
            if (newImgPosAndScale.freeScaleAspectRatio)
                scaleY = newImgPosAndScale.scaleY;
        } else if (newImgPosAndScale.uniformScale)
            scaleY = newImgPosAndScale.scale;
        // Without rotation the item keeps its current angle; returning true accepts every update.
        img.update(newImgPosAndScale.xOff, newImgPosAndScale.yOff,
                scaleX, scaleY,
                newImgPosAndScale.rotatable ? newImgPosAndScale.angle : img.angle);
        invalidate();
        return true;
    }

    @Override
    public void selectObject(Object obj, PointInfo touchPoint) {
        PhotoItem img = (PhotoItem) obj;
        touchState.set(touchPoint);
        if (img != null) {
            photos.remove(img);
            photos.add(img);
        }
        invalidate();
    }


    @Override
    public boolean canDrag(PointInfo touchPoint, Object obj) {
        // No point holds a special grab area; one finger drags the item all the same.
        return false;
    }

    public class GestureListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // Only sets the flag; onTouchEvent reacts after the detector returns, and a long press
            // does the same, so both open the delete prompt.
            tapped = true;
            return false;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            tapped = true;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }
    }
}

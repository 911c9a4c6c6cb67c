/*
 * Keeps a single gesture's state between touch events. The first down event picks an object and
 * records its start position, scale, angle and pointer geometry. Every later event rebuilds the
 * object's pose from that start plus the change in pointers and hands it to the canvas. Adding or
 * lifting a pointer re-records the start so the object doesn't jump.
 */
package app.editor.birds.multi.photo.frame.multitouch;

import android.view.MotionEvent;

import java.lang.reflect.Method;

/**
 * Turns touch points into moves of one object of an ObjectCanvas: the object under the first
 * pointer is selected (a touch on no object selects null); one pointer drags it; two pointers
 * move it by their midpoint, scale it by their distance (per axis when the canvas asks for it) and
 * turn it by the angle between them. When the pointers lift the gesture ends and nothing stays
 * selected.
 */
public class MultiTouchController<T> {

    /** The MotionEvent lookups the canvas reads the pointers through. */
    public static boolean multiTouchSupported;
    /**
     * Each lookup is resolved once when the class loads. multiTouchSupported becomes true only
     * after all eight succeed, and any failure leaves it false.
     */
    public static Method getPointerCountMethod, getPointerIdMethod, getXMethod, getYMethod, getPressureMethod,
            getHistoricalXMethod, getHistoricalYMethod, getHistoricalPressureMethod;
    public static int actionPointerUp = MotionEvent.ACTION_POINTER_UP;
    public static int actionPointerIndexShift = MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    /**
     * Twenty-slot buffers, the same capacity as the arrays inside PointInfo.
     */
    public static final int[] pointerIds = new int[20];
    public static final float[] xVals = new float[20];
    public static final float[] yVals = new float[20];
    public static final float[] pressureVals = new float[20];

    static {
        try {
            getPointerCountMethod = MotionEvent.class.getMethod("getPointerCount");
            getPointerIdMethod = MotionEvent.class.getMethod("getPointerId", Integer.TYPE);
            getXMethod = MotionEvent.class.getMethod("getX", Integer.TYPE);
            getYMethod = MotionEvent.class.getMethod("getY", Integer.TYPE);
            getPressureMethod = MotionEvent.class.getMethod("getPressure", Integer.TYPE);
            getHistoricalXMethod = MotionEvent.class.getMethod("getHistoricalX", Integer.TYPE, Integer.TYPE);
            getHistoricalYMethod = MotionEvent.class.getMethod("getHistoricalY", Integer.TYPE, Integer.TYPE);
            getHistoricalPressureMethod = MotionEvent.class.getMethod("getHistoricalPressure", Integer.TYPE, Integer.TYPE);
            multiTouchSupported = true;
        } catch (Exception e) {
            multiTouchSupported = false;
        }
    }

    private static final int MODE_NOTHING = 0, MODE_DRAG = 1, MODE_PINCH = 2;
    /** Below this many pixels apart on an axis, two pointers don't scale that axis. */
    private static final float MIN_SPAN = 30.0f;

    /**
     * MODE_NOTHING means no object is held. The next down event then tries a new hit test.
     */
    public int mode = MODE_NOTHING;
    public boolean handleSingleTouchEvents = true;

    private final ObjectCanvas<T> objectCanvas;
    private final PointInfo currPoint = new PointInfo();
    private final PositionAndScale startPosAndScale = new PositionAndScale();
    private final PositionAndScale newPosAndScale = new PositionAndScale();
    private T selectedObject;
    /**
     * These values are captured by anchor and only read by drag and pinch, so they always describe
     * the pointers when the current mode began.
     */
    private float startX, startY, startSpanX, startSpanY, startDistance, startAngle;

    public MultiTouchController(ObjectCanvas<T> objectCanvas) {
        this.objectCanvas = objectCanvas;
    }

    public void decodeTouchEvent(int pointerCount, float[] xs, float[] ys, float[] pressures, int[] ids,
                                 int action, boolean down, long eventTime) {
        // At least one coordinate is needed, because xs[0] and ys[0] are read below without a
        // check.
        currPoint.numPoints = Math.min(pointerCount, xs.length);
        for (int i = 0; i < currPoint.numPoints; i++) {
            currPoint.xs[i] = xs[i];
            currPoint.ys[i] = ys[i];
            currPoint.pressures[i] = pressures[i];
        }
        currPoint.x = xs[0];
        currPoint.y = ys[0];
        currPoint.isDown = down;

        // An up event ends the gesture and deselects the object, but only if one was held. An up
        // event with no object selected changes nothing.
        if (!down) {
            if (mode != MODE_NOTHING) {
                mode = MODE_NOTHING;
                selectedObject = null;
                objectCanvas.selectObject(null, currPoint);
            }
            return;
        }
        // Two or more pointers mean a pinch, and only the first two of them are used for the
        // geometry.
        int wanted = currPoint.numPoints >= 2 ? MODE_PINCH : MODE_DRAG;
        if (mode == MODE_NOTHING) {
            selectedObject = objectCanvas.getObjectAtPoint(currPoint);
            objectCanvas.selectObject(selectedObject, currPoint);
            // With no object under the finger, mode stays MODE_NOTHING, so the next down event
            // hit-tests again.
            if (selectedObject == null) {
                return;
            }
            anchor(wanted);
        } else if (mode != wanted) {
            anchor(wanted);
        } else if (mode == MODE_DRAG) {
            // The object's start offset plus the finger's travel: with start xOff 300, startX 100
            // and the finger now at 130, xOff becomes 330.
            newPosAndScale.set(startPosAndScale);
            newPosAndScale.xOff += currPoint.x - startX;
            newPosAndScale.yOff += currPoint.y - startY;
            objectCanvas.setPositionAndScale(selectedObject, newPosAndScale, currPoint);
        } else {
            pinch();
        }
    }

    /** Remembers where the gesture starts, so later points move the object relative to it. */
    private void anchor(int newMode) {
        mode = newMode;
        // The canvas fills in the pose and the three flags, which pinch later copies and reads.
        objectCanvas.getPositionAndScale(selectedObject, startPosAndScale);
        startX = midX();
        startY = midY();
        // With a single pointer every span is 0, so the distance and angle both start at 0.
        startSpanX = Math.abs(spanX());
        startSpanY = Math.abs(spanY());
        startDistance = (float) Math.hypot(spanX(), spanY());
        startAngle = (float) Math.atan2(spanY(), spanX());
    }

    private void pinch() {
        PositionAndScale pos = newPosAndScale;
        // Each step rebuilds from the start pose, so movement is never accumulated step by step.
        pos.set(startPosAndScale);
        pos.xOff += midX() - startX;
        pos.yOff += midY() - startY;
        float distance = (float) Math.hypot(spanX(), spanY());
        // The startDistance check stops a division by zero. For example, fingers going from 100 to
        // 150 px apart turn scale 1.2 into 1.8.
        if (pos.uniformScale && startDistance > 0.0f) {
            pos.scale = startPosAndScale.scale * distance / startDistance;
        }
        if (pos.freeScaleAspectRatio) {
            // An axis whose fingers started under MIN_SPAN apart keeps its scale. A tiny starting
            // span such as 10 px would turn small movements into huge scale changes.
            if (startSpanX >= MIN_SPAN) {
                pos.scaleX = startPosAndScale.scaleX * Math.abs(spanX()) / startSpanX;
            }
            if (startSpanY >= MIN_SPAN) {
                pos.scaleY = startPosAndScale.scaleY * Math.abs(spanY()) / startSpanY;
            }
        }
        if (pos.rotatable) {
            // The object turns by the change in the fingers' angle: moving from a horizontal to a
            // vertical pair adds π/2 radians.
            pos.angle = startPosAndScale.angle + (float) Math.atan2(spanY(), spanX()) - startAngle;
        }
        objectCanvas.setPositionAndScale(selectedObject, pos, currPoint);
    }

    private float midX() {
        // The midpoint of the first two pointers, or the single pointer's own position.
        return currPoint.numPoints >= 2 ? (currPoint.xs[0] + currPoint.xs[1]) / 2.0f : currPoint.x;
    }

    private float midY() {
        return currPoint.numPoints >= 2 ? (currPoint.ys[0] + currPoint.ys[1]) / 2.0f : currPoint.y;
    }

    private float spanX() {
        // Signed, from pointer 0 to pointer 1, so atan2 gives the direction between them.
        return currPoint.numPoints >= 2 ? currPoint.xs[1] - currPoint.xs[0] : 0.0f;
    }

    private float spanY() {
        return currPoint.numPoints >= 2 ? currPoint.ys[1] - currPoint.ys[0] : 0.0f;
    }

    /** The current touch: the first pointer at (x, y), and every pointer's position and pressure. */
    public static class PointInfo {
        public float x, y;
        public float[] xs = new float[20];
        public float[] ys = new float[20];
        public float[] pressures = new float[20];
        public int numPoints;
        public boolean isDown;

        public void set(PointInfo other) {
            x = other.x;
            y = other.y;
            // All 20 slots are copied, not just numPoints of them.
            System.arraycopy(other.xs, 0, xs, 0, xs.length);
            System.arraycopy(other.ys, 0, ys, 0, ys.length);
            System.arraycopy(other.pressures, 0, pressures, 0, pressures.length);
            numPoints = other.numPoints;
            isDown = other.isDown;
        }
    }

    /** An object's centre, scale and angle, and which of them a gesture may change. */
    public static class PositionAndScale {
        public float xOff, yOff, scale, scaleX, scaleY, angle;
        public boolean uniformScale, freeScaleAspectRatio, rotatable;

        /**
         * The flags are copied along with the values, so pinch works under the same permissions
         * the canvas reported at the start.
         */
        void set(PositionAndScale other) {
            xOff = other.xOff;
            yOff = other.yOff;
            scale = other.scale;
            scaleX = other.scaleX;
            scaleY = other.scaleY;
            angle = other.angle;
            uniformScale = other.uniformScale;
            freeScaleAspectRatio = other.freeScaleAspectRatio;
            rotatable = other.rotatable;
        }
    }

    /** The view whose objects the controller moves. */
    public interface ObjectCanvas<T> {
        /**
         * Returns null when no object is at the point, and the controller then holds nothing.
         */
        T getObjectAtPoint(PointInfo touchPoint);

        void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

        boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

        /**
         * Called with null when a gesture ends or a touch hits nothing.
         */
        void selectObject(T obj, PointInfo touchPoint);

        boolean canDrag(PointInfo touchPoint, T obj);
    }
}

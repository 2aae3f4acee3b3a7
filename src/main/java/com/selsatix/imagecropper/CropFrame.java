package com.selsatix.imagecropper;

import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * The crop frame on screen. It stays inside the image area it was made with and within the size
 * limits and aspect ratio of its options. An edge is dragged by its handle (the middle of the
 * edge); a drag inside the frame moves the whole frame.
 */
public class CropFrame {

    /**
     * How far from a handle, in pixels, a touch still grabs it
     */
    private static final float HANDLE_RADIUS = 40f;

    /**
     * Smallest frame side when the options give no minimum
     */
    private static final float MIN_SIZE = 20f;

    private static final int DRAG_NONE = 0;
    private static final int DRAG_LEFT = 1;
    private static final int DRAG_TOP = 2;
    private static final int DRAG_RIGHT = 3;
    private static final int DRAG_BOTTOM = 4;
    private static final int DRAG_MOVE = 5;

    /**
     * The image area; the frame never leaves it
     */
    private RectF bounds;

    private RectF frame;

    private CropOptions options;

    private int dragMode = DRAG_NONE;

    private float lastX;
    private float lastY;

    public CropFrame(RectF initialFrame, CropOptions options) {
        this.bounds = new RectF(initialFrame);
        this.options = options;

        // The largest frame the limits allow, centred on the image.
        float width = initialFrame.width();
        float height = initialFrame.height();
        if (options.maxWidth > 0 && width > options.maxWidth)
            width = options.maxWidth;
        if (options.maxHeight > 0 && height > options.maxHeight)
            height = options.maxHeight;
        if (options.aspectX > 0 && options.aspectY > 0) {
            if (width * options.aspectY > height * options.aspectX)
                width = height * options.aspectX / options.aspectY;
            else
                height = width * options.aspectY / options.aspectX;
        }
        frame = new RectF(
                initialFrame.centerX() - width / 2f,
                initialFrame.centerY() - height / 2f,
                initialFrame.centerX() + width / 2f,
                initialFrame.centerY() + height / 2f
        );
    }

    public RectF getFrameRect() {
        return frame;
    }

    public float getWidth() {
        return frame.width();
    }

    public float getHeight() {
        return frame.height();
    }

    /**
     * The image area outside the frame: above, below, left and right of it
     */
    public RectF[] getOverlayRects() {
        return new RectF[]{
                new RectF(bounds.left, bounds.top, bounds.right, frame.top),
                new RectF(bounds.left, frame.bottom, bounds.right, bounds.bottom),
                new RectF(bounds.left, frame.top, frame.left, frame.bottom),
                new RectF(frame.right, frame.top, bounds.right, frame.bottom)
        };
    }

    /**
     * The handles in the middle of the left, top, right and bottom edges
     */
    public Point[] getHandlePoints() {
        int cx = (int) frame.centerX();
        int cy = (int) frame.centerY();
        return new Point[]{
                new Point((int) frame.left, cy),
                new Point(cx, (int) frame.top),
                new Point((int) frame.right, cy),
                new Point(cx, (int) frame.bottom)
        };
    }

    /**
     * The frame in pixels of the shown (rotated) bitmap, which is drawn at the given scale
     */
    public Rect getCropRect(float scale) {
        return new Rect(
                Math.round((frame.left - bounds.left) / scale),
                Math.round((frame.top - bounds.top) / scale),
                Math.round((frame.right - bounds.left) / scale),
                Math.round((frame.bottom - bounds.top) / scale)
        );
    }

    public void startDrag(float x, float y) {
        lastX = x;
        lastY = y;
        Point[] handles = getHandlePoints();
        int[] modes = {DRAG_LEFT, DRAG_TOP, DRAG_RIGHT, DRAG_BOTTOM};
        dragMode = DRAG_NONE;
        for (int i = 0; i < handles.length; ++i) {
            if (Math.abs(handles[i].x - x) <= HANDLE_RADIUS && Math.abs(handles[i].y - y) <= HANDLE_RADIUS) {
                dragMode = modes[i];
                return;
            }
        }
        if (frame.contains(x, y))
            dragMode = DRAG_MOVE;
    }

    public void dragTo(float x, float y) {
        float dx = x - lastX;
        float dy = y - lastY;
        lastX = x;
        lastY = y;
        RectF r = new RectF(frame);
        switch (dragMode) {
            case DRAG_MOVE:
                // Moves as far as the image area allows.
                dx = Math.max(bounds.left - r.left, Math.min(bounds.right - r.right, dx));
                dy = Math.max(bounds.top - r.top, Math.min(bounds.bottom - r.bottom, dy));
                r.offset(dx, dy);
                frame = r;
                return;
            case DRAG_LEFT:
                r.left += dx;
                break;
            case DRAG_RIGHT:
                r.right += dx;
                break;
            case DRAG_TOP:
                r.top += dy;
                break;
            case DRAG_BOTTOM:
                r.bottom += dy;
                break;
            default:
                return;
        }
        if (options.aspectX > 0 && options.aspectY > 0) {
            // The other side follows the aspect ratio, about the frame's centre line.
            if (dragMode == DRAG_LEFT || dragMode == DRAG_RIGHT) {
                float height = r.width() * options.aspectY / options.aspectX;
                r.top = r.centerY() - height / 2f;
                r.bottom = r.top + height;
            } else {
                float width = r.height() * options.aspectX / options.aspectY;
                r.left = r.centerX() - width / 2f;
                r.right = r.left + width;
            }
        }
        // A step that would break a limit is not taken.
        if (isAllowed(r))
            frame = r;
    }

    public void endDrag() {
        dragMode = DRAG_NONE;
    }

    private boolean isAllowed(RectF r) {
        if (r.left < bounds.left || r.top < bounds.top || r.right > bounds.right || r.bottom > bounds.bottom)
            return false;
        if (r.width() < Math.max(options.minWidth, MIN_SIZE) || r.height() < Math.max(options.minHeight, MIN_SIZE))
            return false;
        if (options.maxWidth > 0 && r.width() > options.maxWidth)
            return false;
        return !(options.maxHeight > 0 && r.height() > options.maxHeight);
    }
}

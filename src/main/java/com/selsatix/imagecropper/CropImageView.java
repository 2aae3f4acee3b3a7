package com.selsatix.imagecropper;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.miravik.wdb.R;

/**
 * Shows a bitmap scaled to fit, with a draggable crop frame and a dimmed area outside it. Crops
 * replace the shown bitmap, and restoreOriginal returns to the source.
 */
public class CropImageView extends View implements CropDragListener {

    /**
     * The Bitmap we are cropping
     */
    private Bitmap bitmap;

    /**
     * A rotating / scaling version of the original bitmap
     */
    private RotatedBitmap rotatedBitmap;

    /**
     * The matrix used to translate the original bitmap to the screen
     */
    private Matrix imageMatrix = new Matrix();

    /**
     * {@code true} if {@link #layoutImage(RotatedBitmap)} needs to be called
     */
    private boolean needsLayout = true;

    /**
     * The scale of the bitmap versus the real bitmap size
     */
    private float scale = 1;

    /**
     * The paint used to draw the lines around the image
     */
    private Paint borderPaint;

    /**
     * The paint used to overlay the area being cropped out
     */
    private Paint overlayPaint;

    /**
     * Represents the area of the {@link RotatedBitmap} that will be cropped to
     */
    private CropFrame cropFrame;

    /**
     * Listens to move events on the {@link #cropFrame}
     */
    private TouchController touchController;

    /**
     * Drawables for the drag handles
     */
    private Drawable[] handleDrawables;

    /**
     * The options used to crop the image
     */
    private CropOptions cropOptions;

    // Constructors

    {
        // The instance initializer runs before either constructor body, so both constructors get
        // the controller and the handle drawables.
        touchController = new TouchController();
        Resources resources = getResources();
        // The drawables pair by index with cropFrame.getHandlePoints(), alternating x and y
        // handles. That array must not exceed four points.
        handleDrawables = new Drawable[]{
                resources.getDrawable(R.drawable.ic_crop_drag_x),
                resources.getDrawable(R.drawable.ic_crop_drag_y),
                resources.getDrawable(R.drawable.ic_crop_drag_x),
                resources.getDrawable(R.drawable.ic_crop_drag_y)
        };
    }


    public CropImageView(Context context) {
        super(context);
        initPaints();
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    /**
     * Sets the bitmap to use with a rotation
     *
     * @param bitmap        the bitmap to use
     * @param rotationAngle the rotation angle
     */
    private void replaceBitmap(Bitmap bitmap, int rotationAngle) {
        // The old wrapper is released only when its bitmap is not the source, so the source stays
        // usable for restoreOriginal.
        if (rotatedBitmap != null && rotatedBitmap.getBitmap() != this.bitmap)
            rotatedBitmap.recycle();
        rotatedBitmap = new RotatedBitmap(bitmap, rotationAngle);
        // Layout waits for the next onDraw, when the view's size is known.
        needsLayout = true;
        invalidate();
    }

    /**
     * Fills the area outside of the cropping frame with another color
     *
     * @param canvas the canvas
     */
    private void drawCropOverlay(Canvas canvas) {
        RectF[] rects = cropFrame.getOverlayRects();
        for (RectF rect : rects)
            canvas.drawRect(rect, overlayPaint);
    }

    /**
     * Lays out the bitmap image
     *
     * @param rotatedBitmap the rotated bitmap
     */
    private void layoutImage(RotatedBitmap rotatedBitmap) {

        // Create a matrix that scales and translates the bitmap to the view size
        scale = Math.min(
                (float) getWidth() / rotatedBitmap.getWidth(),
                (float) getHeight() / rotatedBitmap.getHeight()
        );
        // Centres the fitted image. For a 1080x1920 view and a 2000x1000 bitmap, scale = min(0.54,
        // 1.92) = 0.54, the image is 1080x540, dx = 0 and dy = (1920 - 540) / 2 = 690.
        float dx = (getWidth() - rotatedBitmap.getWidth() * scale) / 2f;
        float dy = (getHeight() - rotatedBitmap.getHeight() * scale) / 2f;
        imageMatrix.reset();
        // The order matters: rotate first, then scale, then translate. Each post call applies
        // after the previous one.
        imageMatrix.postConcat(rotatedBitmap.getRotateMatrix());
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate(dx, dy);

        // Create the crop frame
        RectF initialFrame = new RectF(dx, dy,
                dx + rotatedBitmap.getWidth() * scale,
                dy + rotatedBitmap.getHeight() * scale
        );
        // Size limits given in bitmap pixels are turned into screen pixels and truncated. For
        // example, minWidth 200 at scale 0.54 becomes 108. The aspect values stay as they are
        // because the scale is uniform.
        CropOptions options = new CropOptions();
        options.aspectX = cropOptions.aspectX;
        options.aspectY = cropOptions.aspectY;
        options.minWidth = (int) (cropOptions.minWidth * scale);
        options.minHeight = (int) (cropOptions.minHeight * scale);
        options.maxWidth = (int) (cropOptions.maxWidth * scale);
        options.maxHeight = (int) (cropOptions.maxHeight * scale);
        // A new frame is made on every layout, so rotating or cropping resets it to cover the
        // whole image.
        cropFrame = new CropFrame(initialFrame, options);
        touchController.setDragListener(this);
    }

    /**
     * Draws the draggable handles
     *
     * @param canvas the canvas
     */
    private void drawHandles(Canvas canvas) {
        Point[] handlePositions = cropFrame.getHandlePoints();
        for (int i = 0; i < handlePositions.length; ++i) {
            // Each handle is drawn as a 20x20 box centred on its point.
            handleDrawables[i].setBounds(
                    (int) (handlePositions[i].x - 10f),
                    (int) (handlePositions[i].y - 10f),
                    (int) (handlePositions[i].x + 10f),
                    (int) (handlePositions[i].y + 10f)
            );
            handleDrawables[i].draw(canvas);
        }
    }

    /**
     * Initializes the {@link #borderPaint} and {@link #overlayPaint}
     */
    private void initPaints() {
        borderPaint = new Paint();
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(3);
        borderPaint.setColor(Color.YELLOW);
        overlayPaint = new Paint();
        overlayPaint.setAntiAlias(true);
        overlayPaint.setStyle(Paint.Style.FILL);
        // Alpha 125 of 255 gives a roughly half-transparent grey, so the image still shows outside
        // the frame.
        overlayPaint.setARGB(125, 50, 50, 50);
        overlayPaint.setStrokeWidth(1);
    }

    /**
     * Gets rid of the bitmap
     */
    public void releaseBitmaps() {
        // The isRecycled checks let this be called more than once.
        if (rotatedBitmap != null && !rotatedBitmap.getBitmap().isRecycled()) {
            rotatedBitmap.recycle();
            rotatedBitmap = null;
        }
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    // CropDragListener Methods

    @Override
    public void onDragStart(float x, float y) {
        // Touches reach the controller only while a bitmap is set (see onTouchEvent).
        cropFrame.startDrag(x, y);
    }

    @Override
    public void onDragMove(float initialDragX, float initialDragY, float x, float y) {
        cropFrame.dragTo(x, y);
        // Only moves redraw; start and end just update the frame's drag state.
        invalidate();
    }

    @Override
    public void onDragEnd(float initialDragX, float initialDragY) {
        cropFrame.endDrag();
    }

    // View Methods

    /**
     * Sets the bitmap to use for cropping
     *
     * @param bitmap         the bitmap to use
     * @param rotationDegree the rotation in degrees
     * @param options        the crop options
     */
    public void setSourceBitmap(Bitmap bitmap, int rotationDegree, CropOptions options) {
        // Options must be non-null before the next draw, because layoutImage reads their fields.
        this.cropOptions = options;
        this.bitmap = bitmap;
        replaceBitmap(bitmap, rotationDegree);
    }

    /**
     * Sets the bitmap to use for cropping with no rotation
     *
     * @param bitmap  the bitmap to use
     * @param options the crop options
     */
    public void setSourceBitmapDefault(Bitmap bitmap, CropOptions options) {
        setSourceBitmap(bitmap, 0, options);
    }

    /**
     * Rotates the bitmap by 90 degrees
     */
    public void rotateClockwise() {
        if (rotatedBitmap != null) {
            // The angle keeps growing (270 becomes 360); it is not wrapped here.
            rotatedBitmap.setRotation(rotatedBitmap.getRotation() + 90);
            needsLayout = true;
            invalidate();
        }
    }

    /**
     * Apply the current crop frame to the bitmap
     */
    public void applyCrop() {
        if (rotatedBitmap != null) {

            // Determine the new bitmap size
            float newWidth = cropFrame.getWidth() / scale;
            // Dividing the screen frame size by scale gives bitmap pixels. For example, 540 / 0.54
            // = 1000.
            float newHeight = cropFrame.getHeight() / scale;

            // Get the source and target rectangles
            Rect r1 = cropFrame.getCropRect(scale);
            RectF r2 = new RectF(
                    0,
                    0,
                    newWidth,
                    newHeight
            );

            // Map from source to target rectangle
            Matrix matrix = new Matrix();
            // Maps the crop rectangle, in rotated-bitmap coordinates from getCropRect(scale), onto
            // the new bitmap starting at the origin.
            matrix.setRectToRect(
                    new RectF(r1),
                    r2,
                    Matrix.ScaleToFit.FILL
            );
            // preConcat applies the rotation to source pixels before the crop mapping, so the crop
            // rectangle is read in rotated space.
            matrix.preConcat(rotatedBitmap.getRotateMatrix());

            // Create the new bitmap
            Bitmap newBitmap = Bitmap.createBitmap(
                    (int) newWidth,
                    (int) newHeight,
                    Bitmap.Config.RGB_565
            );
            // RGB_565 drops transparency. Sizes are truncated to whole pixels, and a width or
            // height below 1 makes createBitmap throw.
            Canvas canvas = new Canvas(newBitmap);
            // The rotation is baked into the result, which is why it is then shown at rotation 0.
            // The source in bitmap stays untouched.
            canvas.drawBitmap(rotatedBitmap.getBitmap(), matrix, null);

            // Replace the old bitmap
            replaceBitmap(newBitmap, 0);
        }
    }

    /**
     * Reverts back to the original bitmap
     */
    public void restoreOriginal() {
        if (rotatedBitmap != null) {
            // Rotation also resets to 0, undoing every rotation and crop.
            replaceBitmap(bitmap, 0);
        }
    }

    /**
     * Gets the cropped bitmap
     *
     * @return the cropped bitmap
     */
    public Bitmap getCropBitmap() {
        // Returns the bitmap the view draws, cropped or not; releaseBitmaps can later recycle it.
        if (rotatedBitmap != null)
            return rotatedBitmap.getBitmap();
        return null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        if (rotatedBitmap != null) {

            // Calculate the image matrix
            if (needsLayout) {
                // Runs here because getWidth and getHeight are only valid after measuring. Bitmap
                // changes and rotation set needsLayout.
                layoutImage(rotatedBitmap);
                needsLayout = false;
            }

            // Draw the bitmap
            canvas.drawBitmap(rotatedBitmap.getBitmap(), imageMatrix, borderPaint);

            // Draw the lines around the crop image
            canvas.drawRect(cropFrame.getFrameRect(), borderPaint);

            // Draw the transparent overlay
            drawCropOverlay(canvas);

            // Draw the drag handles
            drawHandles(canvas);
        }
        canvas.restore();
        super.onDraw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // Returns true even without a bitmap, so the view keeps consuming touches instead of
        // passing them to parents.
        if (rotatedBitmap != null)
            return touchController.onTouchEvent(event);

        // Ignore if bitmap is null
        return true;
    }
}

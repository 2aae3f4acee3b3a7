package com.selsatix.imagecropper;

/**
 * Receives the drags a {@link TouchController} reads from touch events.
 */
public interface CropDragListener {

    /**
     * A drag starts at x, y
     */
    void onDragStart(float x, float y);

    /**
     * The drag that started at initialX, initialY is now at x, y
     */
    void onDragMove(float initialX, float initialY, float x, float y);

    /**
     * The drag that started at initialX, initialY ends
     */
    void onDragEnd(float initialX, float initialY);
}

package com.selsatix.imagecropper;

import android.view.MotionEvent;

/**
 * Turns the touch events of one finger into drag start, move and end calls.
 */
public class TouchController {

    /**
     * Where the current drag started
     */
    private float initialX;
    private float initialY;

    private CropDragListener dragListener;

    public TouchController() {
    }

    public void setDragListener(CropDragListener dragListener) {
        this.dragListener = dragListener;
    }

    /**
     * Always consumes the event, so the following moves of the gesture arrive here.
     */
    public boolean onTouchEvent(MotionEvent event) {
        if (dragListener == null)
            return true;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialX = event.getX();
                initialY = event.getY();
                dragListener.onDragStart(initialX, initialY);
                break;
            case MotionEvent.ACTION_MOVE:
                dragListener.onDragMove(initialX, initialY, event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragListener.onDragEnd(initialX, initialY);
                break;
        }
        return true;
    }
}

/*
 * Dispatches the crop screen's clicks by comparing the clicked view with the activity's three
 * buttons by identity; any other view does nothing.
 */
package com.selsatix.imagecropper;

import android.view.View;

/**
 * The buttons of the crop screen: cancel, rotate by 90 degrees, save.
 */
class CropButtonListener implements View.OnClickListener {
    final CropImageActivity activity;

    CropButtonListener(CropImageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v == activity.cancelButton) {
            // The result is set before finish so the caller receives it as canceled.
            activity.setResult(CropImageActivity.RESULT_CANCELED);
            activity.finish();
        } else if (v == activity.rotateButton) {
            activity.cropImageView.rotateClockwise();
        } else if (v == activity.saveButton) {
            activity.save();
        }
    }
}

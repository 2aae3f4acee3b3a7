package com.selsatix.imagecropper;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.provider.MediaStore;

import com.miravik.wdb.R;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Writes the cropped bitmap as JPEG to the activity's output URI in the background, then finishes
 * the activity.
 */
class SaveCropTask extends AsyncTask {

    /**
     * The crop activity
     */
    final CropImageActivity activity;

    /**
     * The progress dialog
     */
    private ProgressDialog progressDialog;

    /**
     * Creates a new task for saving the crop image
     *
     * @param activity the activity
     */
    SaveCropTask(CropImageActivity activity) {
        this.activity = activity;
        // The dialog can't be dismissed by back or by an outside touch, so the user waits for the
        // save to finish.
        this.progressDialog = new ProgressDialog(activity);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(false);
    }

    /**
     * Saves the crop bitmap.
     *
     * @param bitmaps the bitmap(s) to use
     * @return {@code false} if opening or writing the output failed, else {@code true}
     */
    protected Boolean saveBitmap(Bitmap... bitmaps) {
        OutputStream stream = null;
        try {
            // openOutputStream can return null, and then nothing is written. Only the first bitmap
            // is used.
            stream = activity.getContentResolver().openOutputStream(activity.outputUri);
            if (stream != null) {
                // Quality 90 on the 0–100 JPEG scale.
                bitmaps[0].compress(Bitmap.CompressFormat.JPEG, 90, stream);
            }
        } catch (IOException ex) {
            return false;
        } finally {
            CropImageActivity.closeSilently(stream);
        }

        return true;
    }

    /**
     * Called when the operation completes
     *
     * @param result the result of the save
     */
    protected void onSaveComplete(Boolean result) {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
        // RESULT_OK and the output URI under EXTRA_OUTPUT are set when the save succeeded.
        if (result != null && result)
            activity.setResult(Activity.RESULT_OK, new Intent().putExtra(MediaStore.EXTRA_OUTPUT, activity.outputUri));
        else
            activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }

    @Override
    protected Object doInBackground(Object... params) {
        // params must itself be a Bitmap[], as in execute(new Bitmap[]{bitmap}). A plain
        // execute(bitmap) builds an Object[], and this cast throws.
        return saveBitmap((Bitmap[]) params);
    }

    @Override
    protected void onPostExecute(Object result) {
        onSaveComplete((Boolean) result);
    }

    @Override
    protected void onPreExecute() {
        progressDialog.setTitle(activity.getString(R.string.save_title));
        progressDialog.setMessage(activity.getString(R.string.saving));
        progressDialog.show();
    }
}

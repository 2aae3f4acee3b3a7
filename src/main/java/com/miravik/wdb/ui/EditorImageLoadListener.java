/*
 * Receives a loaded image for the editor and drops it if it is null or fails the width check.
 * Otherwise it scales the image to targetWidth and passes it, with its source path, to the
 * activity's insertImage.
 */
package com.miravik.wdb.ui;

import android.graphics.Bitmap;

import com.miravik.wdb.net.ImageCallback;
import com.miravik.wdb.net.ImageUtils;

class EditorImageLoadListener implements ImageCallback {
    final H1HtmlEditorActivity activity;
    private final int targetWidth;
    private final String imagePath;

    EditorImageLoadListener(final H1HtmlEditorActivity activity, final int targetWidth, final String imagePath) {
        this.activity = activity;
        this.targetWidth = targetWidth;
        this.imagePath = imagePath;
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap) {
        // Images narrower than 200px are ignored
        if (bitmap == null || bitmap.getWidth() < 200) {
            return;
        }

        bitmap = ImageUtils.scaleToFit(bitmap, targetWidth);

        // Insertion is skipped if scaling returns null or the editor has no text to insert into.
        if (bitmap != null && activity.editor.getText() != null) {
            activity.insertImage(bitmap, imagePath);
        }
    }
}

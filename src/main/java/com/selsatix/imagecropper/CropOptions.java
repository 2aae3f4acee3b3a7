package com.selsatix.imagecropper;

/**
 * Limits of the crop frame, in bitmap pixels. Zero means no limit (aspectX and aspectY: free
 * aspect ratio).
 */
public class CropOptions {

    public int aspectX;
    public int aspectY;
    public int minWidth;
    public int minHeight;
    public int maxWidth;
    public int maxHeight;

    public CropOptions() {
    }
}

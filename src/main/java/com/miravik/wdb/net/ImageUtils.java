/*
 * Sizing helpers: a content width derived from the display, and downscaling a bitmap so its longer
 * side fits a limit.
 */
package com.miravik.wdb.net;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class ImageUtils {
	static String TAG = "ImageUtils.class";

	public static int getContentWidth(Context context) {
		Point screen = DisplayUtils.getScreenSize(context);
		int w = screen.x;
		int h = screen.y;
		// The shorter screen side is used, so the result is the same in portrait and landscape,
		// minus twice the pixel value DisplayUtils gives for 48 dp.
		int screenMinLen = w > h ? h : w;
		int pad = DisplayUtils.dpToPx(context, 48);
		return screenMinLen - pad * 2;
	}

	/**
	 * 对图片进行缩放以适应输出尺寸
	 * 
	 * @param bmp
	 * @param size
	 * @return
	 */
	public static Bitmap scaleToFit(Bitmap bmp, int size) {
		// 调整图片
		Bitmap bmpOut = bmp;
		// Only images with a side above size are scaled. The longer side becomes size and the
		// other keeps the ratio: 2000x1000 with size 500 gives 500x250. A square uses the
		// landscape branch. Smaller images are returned as the same object.
		int imgW = bmp.getWidth();
		int imgH = bmp.getHeight();
		// 超过指定尺寸 : 按比例缩放, 重置大小
		if (imgW > size || imgH > size) {
			// 竖向长图片
			if (bmp.getHeight() > bmp.getWidth()) {
				int toH = size;
				int toW = (int) (((float) toH / (float) bmp.getHeight()) * bmp.getWidth());
				// 调用生成
				bmpOut = Bitmap.createScaledBitmap(bmp, toW, toH, true);
			}
			// 横向图片
			else {
				int toW = size;
				int toH = (int) (((float) toW / (float) bmp.getWidth()) * bmp.getHeight());
				bmpOut = Bitmap.createScaledBitmap(bmp, toW, toH, true);
			}

		}
		return bmpOut;
	}
}

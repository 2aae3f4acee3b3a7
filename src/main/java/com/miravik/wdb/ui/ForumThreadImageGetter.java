package com.miravik.wdb.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;

import com.miravik.wdb.net.ApiUrls;

class ForumThreadImageGetter implements Html.ImageGetter {

	final ForumThreadListActivity activity;
	
	ForumThreadImageGetter(ForumThreadListActivity activity) {
		this.activity = activity;
	}

	@Override
	public Drawable getDrawable(String source) {
		Drawable drawable = null;
		// 根据html中img的地址加载图片，相对地址补全为完整地址
		if (source != null) {
			Bitmap bitmap = null;
			try {
				// A blank source, a null bitmap or any loader exception gives a null drawable.
				if (source.trim().equals("")) {
					return null;
				}
				if (source.trim().startsWith("http")
						|| source.trim().startsWith("www.")) {
					bitmap = activity.imageLoader.getBitmap(source.trim());
				} else {
					bitmap = activity.imageLoader.getBitmap(ApiUrls.getBaseUrl()
							+ source.trim());
				}
				if (bitmap == null) {
					return null;
				}
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}

			// The activity's density is set on the bitmap before wrapping. The bounds give the
			// drawable its size, since they are not set otherwise.
			bitmap.setDensity(ForumThreadListActivity.getDensityDpi(activity));
			drawable = new BitmapDrawable(bitmap);
			drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
		}
		return drawable;

	}
	
}

/*
 * Completes an image load started by UrlImageGetter. A loaded bitmap is wrapped and handed to its
 * placeholder with a width limit, and a null bitmap marks the placeholder failed. In both cases
 * the TextView is then re-measured and laid out again so the new bounds take effect.
 */
package com.miravik.wdb.htmleditor.image;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.miravik.wdb.net.ImageCallback;

class ImageLoadCallback implements ImageCallback{

	
	 final UrlImageGetter owner;
	 private final PlaceholderDrawable placeholder;

	ImageLoadCallback(UrlImageGetter owner, PlaceholderDrawable placeholder) {
		this.owner = owner;
		this.placeholder = placeholder;
	}

	@Override
	public void onBitmapLoaded(Bitmap bitmap) {
		
		TextView view = owner.getTextView();
        if (null != bitmap) {
        	
        	int width = view.getWidth() - (view.getPaddingLeft() + view.getPaddingRight());
        	
        	int maxWidth = width;
        	// The width is capped at owner.maxWidth, and that cap is also used when the view has
        	// no width yet. Example: a view 1200 wide with 20+20 padding gives 1160, which is
        	// capped to 1024.
        	if (owner.maxWidth > 0 && (width > owner.maxWidth || width == 0)) {
        		width = maxWidth = owner.maxWidth;
        	}
        	Drawable drawable = new BitmapDrawable(view.getContext().getResources(), bitmap);
        	placeholder.setImage(drawable, maxWidth);
        	view.measure(0, 0);
        	view.requestLayout();
        } else { // 图片加载失败
        	placeholder.markFailed();
        	view.measure(0, 0);
        	view.requestLayout();
        }
	}
}

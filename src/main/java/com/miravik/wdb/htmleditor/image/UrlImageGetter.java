/*
 * Turns an img source into a PlaceholderDrawable, starts loading it through the shared ImageLoader
 * with an ImageLoadCallback, and returns the placeholder right away. The callback later reads
 * textView and maxWidth to size the result and lay out the view again.
 */
package com.miravik.wdb.htmleditor.image;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.widget.TextView;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ImageLoader;

public class UrlImageGetter implements ImageGetter {
	
	/**
	 * Width cap in pixels. A value of zero or less turns off capping in ImageLoadCallback.
	 */
	int maxWidth = 1024;
	
    TextView textView = null;
    ImageLoader imageLoader;
    private com.miravik.wdb.net.ImageLoader fallbackImageLoader;
    private Drawable loadingDrawable;
    private Drawable errorDrawable;

    public UrlImageGetter(TextView textView) {
        super();
        this.textView = textView;
        this.imageLoader = ImageLoader.getInstance();
        this.loadingDrawable = textView.getResources().getDrawable(R.drawable.image_loading);
        this.errorDrawable = textView.getResources().getDrawable(R.drawable.image_load_error);
    }

    final TextView getTextView() {
        return textView;
    }


    @Override
    public Drawable getDrawable2(String source) {
        Drawable drawable = null;

        // A null or empty source returns null and starts no load.
        if (!TextUtils.isEmpty(source)) {
            if (source.startsWith("//")) {
                // 协议相对地址补全为 http
                source = "http:" + source;
            }
            // Fetched lazily on the first non-empty source, then reused for later images.
            if (this.fallbackImageLoader == null) {
                this.fallbackImageLoader = com.miravik.wdb.net.ImageLoader.getInstance();
            }

            drawable = new PlaceholderDrawable(
                    this.loadingDrawable,
                    this.errorDrawable);

            // 加载，更新效果
            fallbackImageLoader.loadImage(
                    source,
                    new ImageLoadCallback(this,
                    		(PlaceholderDrawable)drawable));
        }

        return drawable;
    }

}

package com.miravik.wdb.htmleditor.image;

import android.graphics.drawable.Drawable;

/**
 * Turns an img src into a drawable. Returning null means no image is inserted.
 */
public interface ImageGetter
{
    /**
     * A hook allowing a client to override the loading of an image. This client is responsible
     * for loading (or creating) a suitable Drawable and returning it for insertion into the
     * Html; otherwise you may return null.
     *
     * @param  source the String stored within the src attribute on the img tag; usually but
     *         not necessarily a URI.
     *
     * @return the client-supplied Drawable; otherwise null.
     */
    Drawable getDrawable2(String source);
}

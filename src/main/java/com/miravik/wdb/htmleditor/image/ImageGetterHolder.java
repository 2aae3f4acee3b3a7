/*
 * Builds one shared DefaultImageGetter in a static initializer when the holder class is first
 * initialized.
 */
package com.miravik.wdb.htmleditor.image;

class ImageGetterHolder {
    static final com.miravik.wdb.htmleditor.image.impl.DefaultImageGetter instance;

    static {
        instance = new com.miravik.wdb.htmleditor.image.impl.DefaultImageGetter();
    }
}

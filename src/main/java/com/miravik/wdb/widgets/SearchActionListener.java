/*
 * Receives which SearchToolbarPopup button was tapped: barcode, camera or shopping.
 */
package com.miravik.wdb.widgets;

public interface SearchActionListener {
    void onBarcodeClick();
    void onCameraClick();

    void onShoppingClick();
}

/*
 * Popup with three buttons inflated from app_search_toolbar_button. Taps are forwarded to the
 * SearchActionListener when one is set, and the popup then closes. initViews looks up the buttons
 * and initData wires them to this class, so initData must run after initViews or the buttons are
 * still null.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.miravik.wdb.R;

public class SearchToolbarPopup extends BasePopupWindow implements View.OnClickListener {

    private LinearLayout barcodeButton;
    private LinearLayout cameraButton;
    private LinearLayout shoppingButton;

    private SearchActionListener listener;

    public SearchToolbarPopup(Context context, int width, int height) {
        // The layout is inflated with no parent, and the given width and height go to the base
        // window.
        super(LayoutInflater.from(context).inflate(R.layout.app_search_toolbar_button, null), width, height);
    }

    @Override
    public void initViews() {
        this.barcodeButton = (LinearLayout) findView(R.id.search_barcode_btn);
        this.cameraButton = (LinearLayout) findView(R.id.search_camera_btn);
        this.shoppingButton = (LinearLayout) findView(R.id.color_shopping_btn);
    }
    
    /**
     * Can be set at any time, since onClick reads the listener only when a tap arrives.
     */
    public void setListener(SearchActionListener listener) {
        this.listener = listener;
    }

    /**
     * Left empty because the click listeners are attached in initData.
     */
    @Override
    public void initListeners() {

    }

    @Override
    public void initData() {
        barcodeButton.setOnClickListener(this);
        cameraButton.setOnClickListener(this);
        shoppingButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.search_barcode_btn:
            if(listener != null) {
                listener.onBarcodeClick();
            }
            break;
        case R.id.search_camera_btn:
            if(listener != null) {
                listener.onCameraClick();
            }
            break;
        case R.id.color_shopping_btn:
            if(listener != null) {
                listener.onShoppingClick();
            }
            break;
        default:
            break;
        }
        // Dismisses after every click, including unmatched ids and clicks with no listener set.
        dismiss();
    }
}

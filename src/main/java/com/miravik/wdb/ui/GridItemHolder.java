/*
 * Caches one product detail grid cell's text view, plus which of two layouts that cell was
 * inflated from.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

/**
 * 列表项视图持有者
 */
public final class GridItemHolder {
	
	final StoreProductDetailActivity activity;
	
	int layoutType;
    
    public TextView nameView;
    
    public GridItemHolder(StoreProductDetailActivity activity){
    	this.activity = activity;
    	layoutType = 0;
    }
}

/*
 * Caches the picture, name, price and time views of one product list row; ProductListAdapter keeps
 * it in the row view's tag.
 */
package com.miravik.wdb.ui;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 列表项视图持有者
 */
public final class ProductListItemHolder {
  
	final StoreProductListActivity activity;
	
	public ImageView picView;
    
    public TextView nameView;
    
    public TextView memoView;
    
    public TextView dateView;
    
    public ProductListItemHolder(StoreProductListActivity activity){
    	this.activity = activity;
    }
}

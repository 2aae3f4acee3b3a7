/*
 * Holds one row's label, data maps, text view and counters for StoreProductDetailActivity, with
 * every counter starting at zero.
 */
package com.miravik.wdb.ui;

import android.widget.TextView;

import java.util.Map;

class ProductDetailItemHolder {

	String label;
	Map data;
	Map extra;
	TextView textView;
	final StoreProductDetailActivity activity;
	
	int position;
	int quantity;
	int count;
	
	ProductDetailItemHolder(StoreProductDetailActivity activity) {
		this.activity = activity;	
		position = 0;
		quantity = 0;
		count = 0;
	}

}

package com.miravik.wdb.ui;

import android.content.DialogInterface;

import java.util.Map;

/**
 * 确认按钮项选择事件
 */
class ProductListOptionListener implements DialogInterface.OnClickListener {
	
	final StoreProductListActivity activity;
	private final String[] options;
	private final Map optionMap;
	
	ProductListOptionListener(StoreProductListActivity activity, String[] options, Map optionMap){
		this.activity = activity;
		this.options = options;
		this.optionMap = optionMap;
	}
	
    @Override
	public void onClick(DialogInterface dialog, int which) {
		// offset is set by ProductListChoiceListener; an empty options list confirms nothing.
		// optionMap maps the category name to its id, and a name with no entry gives a null id.
		if (activity.offset < options.length) {
			String category = options[activity.offset];
			String categoryId = (String)optionMap.get(category);
			activity.changeCategory(categoryId, category);
		}
	}
}

/*
 * When a category with a non-empty name is picked, sets the query type from params, clears the
 * waterfall and reloads from page 1. Nothing happens when no item is selected.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class IconSpinnerListener implements AdapterView.OnItemSelectedListener {
    final IconImageActivity iconActivity;

    IconSpinnerListener(IconImageActivity iconActivity) {
		this.iconActivity = iconActivity;
	}
    
    @Override  
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
    	String name = iconActivity.items.get(position);
    	if (name == null || name.equals("")) {
    		return ;
    	}
		iconActivity.type = iconActivity.params.get(name);
		iconActivity.waterFall.clear();
		// page must be 1 before loadImages runs, so that the page listener treats the response as
		// the first page.
		iconActivity.page = 1;
		iconActivity.loadImages();
    }
     
    @Override  
    public void onNothingSelected(AdapterView<?> parent) {
    	
    }
}

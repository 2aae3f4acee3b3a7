/*
 * Turns a spinner choice into a new image type for IconImageActivity_old and signals a reload.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class CategorySelectListener implements AdapterView.OnItemSelectedListener {

    final IconImageActivity_old activity;
    
    CategorySelectListener(IconImageActivity_old activity){
        this.activity = activity;
    }
    // 选择节点后响应事件
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		String name = (String) activity.items.get(position);
		// A null or empty name leaves type and pageNo unchanged and sends no message.
		if (name == null || name.equals(""))
			return;
		activity.type = (String) activity.params.get(name);
		// pageNo is set back to 0 before message 2 is posted to the activity's handler.
		activity.pageNo = 0;
		activity.handler.sendEmptyMessage(2);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}

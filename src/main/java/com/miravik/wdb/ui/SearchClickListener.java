/*
 * On a search click, stores the edit text as searchKey and calls loadPage; blank or
 * whitespace-only input instead shows a toast and returns focus to the search box.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

/**
 * 搜索点击事件响应
 *
 */
class SearchClickListener implements View.OnClickListener {
	final DishImageSearchActivity_old activity ;

	SearchClickListener(DishImageSearchActivity_old activity) {
		this.activity = activity ;
	}

	public void onClick(View paramView) {
		String text = this.activity.searchEdit.getText().toString() ;
		if ((text != null) && (!text.trim().equals(""))) {
			// The untrimmed text is stored, so any surrounding spaces are part of the search key.
			this.activity.searchKey = text ;
			this.activity.loadPage() ;
		} else {
			Toast.makeText(this.activity, "关键字不能为空!", Toast.LENGTH_SHORT)
					.show() ;
			this.activity.searchEdit.requestFocus() ;
		}
	}

}

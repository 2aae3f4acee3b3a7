/*
 * Starts a dish image search from the keyword box. Blank input is rejected; otherwise the paging
 * state is reset before the first page loads.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.Toast;

class DishImageSearchClickListener implements View.OnClickListener {

	final DishImageSearchActivity activity;
	
	DishImageSearchClickListener(DishImageSearchActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		final String cont = activity.searchEdit.getText().toString();
		// A keyword of only spaces counts as empty: the toast appears, focus returns to the box
		// and nothing is loaded.
		if (cont == null || cont.trim().equals("")) {
			Toast.makeText(activity, "关键字不能为空!", Toast.LENGTH_SHORT).show();
			activity.searchEdit.requestFocus();
			return;
		}
		activity.hideKeyboard(activity.searchEdit);
		activity.searchKey = cont;
		// A new keyword starts again at its first page.
		activity.currentPage = 1;
		// selectedIndex counts the results received for this keyword, so it restarts at 0.
		activity.selectedIndex = 0;
		activity.waterFall.reset();
		activity.loadPage();
	}
}

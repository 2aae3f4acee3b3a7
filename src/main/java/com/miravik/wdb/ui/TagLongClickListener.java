/*
 * On a long press of a tagged view, stores the tag's string as the activity's pendingAction and
 * opens the function selector with it. Returning true consumes the long press, even for untagged
 * views.
 */
package com.miravik.wdb.ui;

import android.view.View;

class TagLongClickListener implements View.OnLongClickListener {
	final HomeActivity homeActivity;

	TagLongClickListener(HomeActivity homeActivity) {
		this.homeActivity = homeActivity;
	}
	
	@Override
	public boolean onLongClick(View view) {
		Object tag = view.getTag();
		if (tag != null) {
			homeActivity.pendingAction = tag.toString();
			//click tag event
			homeActivity.openFunctionSelector(homeActivity.pendingAction);
		}
		return true;
	}
}

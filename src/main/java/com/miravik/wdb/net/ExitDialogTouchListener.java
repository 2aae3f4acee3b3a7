/*
 * Dismisses the popup when a touch is released above the top edge of pop_layout, measured in root
 * view coordinates.
 */
package com.miravik.wdb.net;

import android.view.MotionEvent;
import android.view.View;

import com.miravik.wdb.R;

class ExitDialogTouchListener implements View.OnTouchListener {

	final ExitDialog dialog;

	ExitDialogTouchListener(ExitDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {

		int height = dialog.rootView.findViewById(R.id.pop_layout).getTop();
		int y = (int) event.getY();
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (y < height) {
				dialog.dismiss();
			}
		}
		// Returning true consumes every touch on the root view.
		return true;
	}
}

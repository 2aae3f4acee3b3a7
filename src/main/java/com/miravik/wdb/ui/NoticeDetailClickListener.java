/*
 * Click listener for the notice detail screen; its switch on the view id has no cases, so a click
 * changes nothing.
 */
package com.miravik.wdb.ui;

import android.view.View;

class NoticeDetailClickListener implements View.OnClickListener {
	
	final NoticeDetailActivity activity;
	
	NoticeDetailClickListener(NoticeDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
			
		}
	}

}

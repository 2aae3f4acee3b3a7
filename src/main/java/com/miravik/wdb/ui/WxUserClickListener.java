/*
 * Routes clicks on the WxUserActivity screen by view id. Add opens the "wxuser" page, the face
 * button starts requestHelper, the api text is copied to the clipboard, save submits the form and
 * cancel finishes. Other ids are ignored.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;
import com.miravik.wdb.net.ActivityNavigator;

class WxUserClickListener implements View.OnClickListener {
	final WxUserActivity activity;

	WxUserClickListener(WxUserActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
			case R.id.bt_title_bar_add_add:
				ActivityNavigator.open(activity,"wxuser");
				break;
			case R.id.ib_textreply_detail_face:
				this.activity.requestHelper.start();
				break;
			case R.id.tv_wxuser_api:
				this.activity.copyApiToClipboard();
				break;
			//保存按钮
			case R.id.bt_save_bar_item_save:
				this.activity.submitForm();
				break;
			//取消按钮
			case R.id.bt_save_bar_item_cancel:
				this.activity.finish();
				break;
		}
	}

}

package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

class ArticleDetailClickListener implements View.OnClickListener {
	final ArticleDetailsActivity activity;

	ArticleDetailClickListener(ArticleDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// The picture calls imagePicker.showSourceDialog(), save calls save, and cancel finishes
		// without saving. Other ids do nothing.
		switch (v.getId()) {
		case R.id.iv_article_detail_pic:
			activity.imagePicker.showSourceDialog();
			break;
		case R.id.bt_save_bar_item_save:
			activity.save();
			break;
		case R.id.bt_save_bar_item_cancel:
			activity.finish();
			break;
		}
	}
}

/*
 * Routes clicks on the article category detail screen to its activity by view id: the picture
 * opens the image picker, save saves, and cancel closes the screen.
 */
package com.miravik.wdb.ui;

import android.view.View;

import com.miravik.wdb.R;

/**
 * 点击事件监听器
 */
class ArticleCategoryClickListener implements View.OnClickListener {
	
	final ArticleCategoryDetailsActivity activity;
	
	ArticleCategoryClickListener(ArticleCategoryDetailsActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
			case R.id.iv_article_category_detail_pic:
				this.activity.imagePicker.show();
				break;
			case R.id.bt_save_bar_item_save:
				this.activity.save();
				break;
			case R.id.bt_save_bar_item_cancel:
				this.activity.finish();
				break;
			// Any other view id is ignored.
			default:
				break;
		}
	}
}

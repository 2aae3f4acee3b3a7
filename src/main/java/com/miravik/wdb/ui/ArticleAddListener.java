/*
 * Forwards each click on its view to ArticleListActivity.startAddArticle, whatever view was
 * clicked.
 */
package com.miravik.wdb.ui;

import android.view.View;

class ArticleAddListener implements View.OnClickListener {
	final ArticleListActivity activity;

	ArticleAddListener(ArticleListActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		//添加图文文章
		this.activity.startAddArticle();
	}
}

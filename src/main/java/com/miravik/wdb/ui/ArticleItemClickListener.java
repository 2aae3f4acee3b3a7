/*
 * Opens the article details for a tapped row.
 */
package com.miravik.wdb.ui;

import android.view.View;
import android.widget.AdapterView;

class ArticleItemClickListener implements AdapterView.OnItemClickListener {

	final ArticleListActivity activity;

	ArticleItemClickListener(ArticleListActivity activity)
	{
		this.activity=activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {

		// Set before opening the details so that a later save or delete reply can remove dishes
		// entry selectedPosition - 1.
		this.activity.selectedPosition = position;
		// 进入文章修改页面
		this.activity.openArticleDetails(position);
	}
}

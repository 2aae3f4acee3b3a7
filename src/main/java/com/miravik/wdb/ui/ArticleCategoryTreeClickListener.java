/*
 * Handles a tree node tap by storing the node as the activity's selectedItem and opening it.
 */
package com.miravik.wdb.ui;

import android.text.TextUtils;

import com.miravik.wdb.widgets.treelistview.OnNodeClickListener;
import com.miravik.wdb.widgets.treelistview.TreeNode;

class ArticleCategoryTreeClickListener implements OnNodeClickListener {
	final ArticleCategoryActivity activity;

	ArticleCategoryTreeClickListener(ArticleCategoryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onNodeClick(TreeNode node, int position) {
		// Null counts as empty for both checks below.
		CharSequence url = (CharSequence) node.getItemData().getValues().get("url");
		// A leaf without a url opens for viewing; any node with a url opens for editing; a
		// non-leaf without a url is ignored.
		if (node.isLeaf() && TextUtils.isEmpty(url)) {
			activity.selectedItem = node;
			activity.startOpenActivity();
		} else if (!TextUtils.isEmpty(url)) {
			activity.selectedItem = node;
			activity.startEditActivity();
		}
	}

}

/*
 * Tapping a leaf category stores it as the activity's selectedNode and then calls openProductList.
 * Taps on nodes that are not leaves do nothing here.
 */
package com.miravik.wdb.ui;

import com.miravik.wdb.widgets.treelistview.OnNodeClickListener;
import com.miravik.wdb.widgets.treelistview.TreeNode;

class StoreCatTreeClickListener implements OnNodeClickListener {

	final StoreCatListActivity activity;
	
	StoreCatTreeClickListener(StoreCatListActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onNodeClick(TreeNode node, int position) {
		if (node.isLeaf()) {
			activity.selectedNode = node;
			activity.openProductList();
		}
	}
}

/*
 * TreeListAdapter calls onNodeClick for every click, after toggling a node that has children.
 */
package com.miravik.wdb.widgets.treelistview;

/**
 * 点击树节点
 */
public interface OnNodeClickListener {
	void onNodeClick(TreeNode node, int position);
}

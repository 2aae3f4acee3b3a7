/*
 * Holds one tree item with an editable name, an expanded flag, a parent link and a child list;
 * addChild sets both ends of the link, so a node's level counts its ancestors.
 */
package com.miravik.wdb.widgets.treelistview;

import java.util.ArrayList;
import java.util.List;

/**
 * 树的一个节点, 由 TreeListAdapter 建立
 */
public class TreeNode {

	private TreeItemData itemData;
	private String name;
	private TreeNode parent;
	private List children = new ArrayList();
	private boolean expanded;

	TreeNode(TreeItemData itemData) {
		this.itemData = itemData;
		this.name = itemData.getName();
	}

	public TreeItemData getItemData() {
		return itemData;
	}

	/**
	 * 没有子节点
	 */
	public boolean isLeaf() {
		return children.isEmpty();
	}

	public int getLevel() {
		// Walks up the parent chain on each call: a root gives 0, its child 1, a grandchild 2.
		return parent == null ? 0 : parent.getLevel() + 1;
	}

	public List getChildren() {
		return children;
	}

	/**
	 * 有子节点的节点不能删除
	 */
	public boolean canDelete() {
		return isLeaf();
	}

	public void setName(String name) {
		this.name = name;
	}

	String getName() {
		return name;
	}

	TreeNode getParent() {
		return parent;
	}

	void addChild(TreeNode child) {
		child.parent = this;
		children.add(child);
	}

	boolean isExpanded() {
		return expanded;
	}

	void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}
}

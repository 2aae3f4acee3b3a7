/*
 * buildTree wraps each record in a TreeNode, links nodes to parents by id, sets each expanded flag
 * and fills visibleNodes with the rows to show; getView draws those rows and onItemClick toggles a
 * node and rebuilds the list. addNode and removeNode change only the tree, so visibleNodes stays
 * stale until notifyDataSetChanged is called.
 */
package com.miravik.wdb.widgets.treelistview;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 树形列表的适配器: 由一组记录(以 id 和父 id 相连)建树, 列出已展开的节点,
 * 点击有子节点的节点时展开/收起
 */
public class TreeListAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {

	private Context context;
	/** 建树时展开到第几层, 0 为全部收起 */
	private int defaultExpandLevel;
	/** 顶层节点 */
	private List roots = new ArrayList();
	/** 当前显示的节点 */
	private List visibleNodes = new ArrayList();
	private OnNodeClickListener onNodeClickListener;

	/**
	 * data 为 TreeItemData 的列表(调用方传空表, 记录由 setData 给出); the callers catch the
	 * declared exceptions.
	 */
	public TreeListAdapter(ListView listView, Context context, List data, int defaultExpandLevel)
			throws IllegalArgumentException, IllegalAccessException {
		this.context = context;
		this.defaultExpandLevel = defaultExpandLevel;
		// The list passed here must hold TreeItemData objects; a record of any other type throws
		// ClassCastException in buildTree.
		buildTree(data);
		// The adapter takes over the list's item clicks, so its own onItemClick does the toggling.
		listView.setOnItemClickListener(this);
	}

	/**
	 * 由记录列表(Map)重建整棵树
	 */
	public void setData(List items, String idKey, String parentIdKey, String nameKey) {
		List itemDatas = new ArrayList();
		for (int i = 0; i < items.size(); i++) {
			// Every record gets the same three keys.
			itemDatas.add(new TreeItemData(idKey, parentIdKey, nameKey, (Map) items.get(i)));
		}
		buildTree(itemDatas);
	}

	private void buildTree(List itemDatas) {
		List nodes = new ArrayList();
		Map nodesById = new HashMap();
		for (int i = 0; i < itemDatas.size(); i++) {
			TreeNode node = new TreeNode((TreeItemData) itemDatas.get(i));
			nodes.add(node);
			// If two records share an id, the later one is the one children attach to.
			nodesById.put(node.getItemData().getId(), node);
		}
		// Roots are rebuilt from scratch; nodes from an earlier build are dropped.
		roots.clear();
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = (TreeNode) nodes.get(i);
			// 找不到父节点的(父 id 为 "0")是顶层节点
			TreeNode parent = (TreeNode) nodesById.get(node.getItemData().getParentId());
			if (parent == null) {
				roots.add(node);
			} else {
				parent.addChild(node);
			}
		}
		for (int i = 0; i < nodes.size(); i++) {
			TreeNode node = (TreeNode) nodes.get(i);
			// The comparison is strict, so with defaultExpandLevel 1 a node at level 0 is expanded
			// and one at level 1 is not.
			node.setExpanded(node.getLevel() < defaultExpandLevel);
		}
		// Runs after all flags are set, because collectNodes reads them.
		refreshVisibleNodes();
	}

	/**
	 * 在 parent 下(为 null 时在顶层)加一个节点
	 */
	public void addNode(TreeNode parent, TreeItemData itemData) {
		TreeNode node = new TreeNode(itemData);
		if (parent == null) {
			roots.add(node);
		} else {
			parent.addChild(node);
			// The parent is expanded so the new child shows once notifyDataSetChanged rebuilds the
			// visible list.
			parent.setExpanded(true);
		}
	}

	public void removeNode(TreeNode node) {
		if (node.getParent() == null) {
			roots.remove(node);
		} else {
			// The node's whole subtree leaves the tree with it.
			node.getParent().getChildren().remove(node);
		}
	}

	/**
	 * 所有节点, 先序
	 */
	public List getAllNodes() {
		List nodes = new ArrayList();
		collectNodes(roots, nodes, false);
		return nodes;
	}

	/**
	 * 所有节点的记录(Map), 先序
	 */
	public List getNodes() {
		List values = new ArrayList();
		List nodes = getAllNodes();
		for (int i = 0; i < nodes.size(); i++) {
			values.add(((TreeNode) nodes.get(i)).getItemData().getValues());
		}
		return values;
	}

	/**
	 * Depth-first, each node before its children, so the list order matches the tree as drawn;
	 * with expandedOnly the children of a collapsed node are skipped.
	 */
	private void collectNodes(List from, List to, boolean expandedOnly) {
		for (int i = 0; i < from.size(); i++) {
			TreeNode node = (TreeNode) from.get(i);
			to.add(node);
			if (!expandedOnly || node.isExpanded()) {
				collectNodes(node.getChildren(), to, expandedOnly);
			}
		}
	}

	private void refreshVisibleNodes() {
		// A new list each time, so a list obtained earlier is not changed.
		visibleNodes = new ArrayList();
		collectNodes(roots, visibleNodes, true);
	}

	public void setOnNodeClickListener(OnNodeClickListener listener) {
		this.onNodeClickListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		// Refreshed before the superclass notifies observers, so getCount and getView already see
		// the new rows.
		refreshVisibleNodes();
		super.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return visibleNodes.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleNodes.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the row position, so the same id can name a different node after a toggle.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Recycled views are the TextViews made below, so the cast holds.
		TextView nameView = (TextView) convertView;
		if (nameView == null) {
			nameView = new TextView(context);
			nameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			nameView.setGravity(Gravity.CENTER_VERTICAL);
			nameView.setMinHeight(dpToPx(48));
		}
		TreeNode node = (TreeNode) visibleNodes.get(position);
		// 按层级缩进; 有子节点的前面标 +(收起) 或 -(展开)
		nameView.setPadding(dpToPx(12 + 24 * node.getLevel()), 0, dpToPx(12), 0);
		String mark = node.isLeaf() ? "" : (node.isExpanded() ? "- " : "+ ");
		nameView.setText(mark + node.getName());
		return nameView;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Looked up before the toggle, while position still matches the list the click was made
		// on.
		TreeNode node = (TreeNode) getItem(position);
		if (!node.isLeaf()) {
			node.setExpanded(!node.isExpanded());
			// Toggling only adds or removes rows below this node, so position still names it when
			// passed to the listener.
			notifyDataSetChanged();
		}
		if (onNodeClickListener != null) {
			onNodeClickListener.onNodeClick(node, position);
		}
	}

	private int dpToPx(int dp) {
		// Rounds to the nearest pixel: 48 dp at density 1.5 is 72 + 0.5 = 72.5, cast to 72.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}

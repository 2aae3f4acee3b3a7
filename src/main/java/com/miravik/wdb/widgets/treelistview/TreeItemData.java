/*
 * Wraps one record map with the keys under which its id, parent id and name are found;
 * TreeListAdapter links nodes by these values.
 */
package com.miravik.wdb.widgets.treelistview;

import java.util.Map;

/**
 * 树节点的数据: 一条记录(Map)以及其中 id、父 id、名称 所在的键
 */
public class TreeItemData {

	private String idKey;
	private String parentIdKey;
	private String nameKey;
	/**
	 * Must be non-null before getId, getParentId or getName is called.
	 */
	private Map values;

	public TreeItemData(String idKey, String parentIdKey, String nameKey, Map values) {
		this.idKey = idKey;
		this.parentIdKey = parentIdKey;
		this.nameKey = nameKey;
		this.values = values;
	}

	public Map getValues() {
		return values;
	}

	public void setValues(Map values) {
		this.values = values;
	}

	// StoreCatListActivity reads the same map under these names
	public Map getMap() {
		return values;
	}

	public void setMap(Map values) {
		this.values = values;
	}

	String getId() {
		return valueOf(idKey);
	}

	String getParentId() {
		return valueOf(parentIdKey);
	}

	String getName() {
		return valueOf(nameKey);
	}

	private String valueOf(String key) {
		Object value = values.get(key);
		// A missing key gives null; any other value goes through toString, so a numeric id 5 and a
		// string "5" both match as "5".
		return value == null ? null : value.toString();
	}
}

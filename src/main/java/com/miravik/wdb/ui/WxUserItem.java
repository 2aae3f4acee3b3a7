/*
 * Name and value pair for WxUser selections. name is package-visible so WxUserAdapter can read it
 * directly, while value is reached only through its accessors.
 */
package com.miravik.wdb.ui;

public class WxUserItem {
	final WxUserActivity activity;

	public WxUserItem(WxUserActivity activity)
	{
		this.activity=activity;
	}

	String name;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String itemId) {
		this.value = itemId;
	}
}

package com.miravik.wdb.ui;

import android.content.DialogInterface;

import java.util.Map;

class ArticleOptionConfirmListener implements DialogInterface.OnClickListener {
	final ArticleListActivity activity;
	ArticleOptionConfirmListener(ArticleListActivity activity,String[] keys,Map values)
	{
		this.activity = activity;
		this.keys=keys;
		this.values=values;
	}

	private final String[] keys;
	private final Map values;
	
	public void onClick(DialogInterface dialog, int id) {
		// An index outside keys (an empty list) does nothing; values maps each key to the string sent.
		if(this.activity.selectedIndex<this.keys.length){
			String key=this.keys[this.activity.selectedIndex];
			String value=(String) this.values.get(key);
			this.activity.updateCategory(value,key);
		}
	}
}

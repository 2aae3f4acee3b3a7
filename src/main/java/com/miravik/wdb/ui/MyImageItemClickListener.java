/*
 * Long-pressing a waterfall item reads the value stored under the activity's imageUrlKey as a
 * String and passes it to returnImage; a missing key passes null.
 */
package com.miravik.wdb.ui;

import android.view.View;

import java.util.Map;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

class MyImageItemClickListener implements OnItemLongClickListener {
	
	final MyImageActivity activity;
	
	MyImageItemClickListener(MyImageActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemLongClick(View v, Map map) {

		String imageUrl = (String) map.get(activity.imageUrlKey);
		activity.returnImage(imageUrl);
		
	}
}

/*
 * On a long press of a waterfall item, reads the image URL from the item's map under the
 * activity's imageUrlKey and passes it to returnImage. A missing key passes null.
 */
package com.miravik.wdb.ui;

import android.view.View;

import java.util.Map;

import com.miravik.wdb.widgets.waterfall.OnItemLongClickListener;

class IconItemClickListener implements OnItemLongClickListener {
	final IconImageActivity iconActivity;

	IconItemClickListener(IconImageActivity iconActivity) {
		this.iconActivity = iconActivity;
	}

	@Override
	public void onItemLongClick(View view, Map data) {
		String imageUrl = (String) data.get(iconActivity.imageUrlKey);
		iconActivity.returnImage(imageUrl);
	}
}

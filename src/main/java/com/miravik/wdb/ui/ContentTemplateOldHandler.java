/*
 * Runs the older template waterfall's UI updates through a Handler, keyed by msg.what. Codes 90
 * and 80 return a selected address or show template details and stop there. Every other code first
 * casts obj to an ImageFlowView and looks up the shortest column. Code 1 places a loaded image, 2
 * rebuilds the column container and reloads, and 3 ends the pull-to-refresh.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

import java.util.Map;

class ContentTemplateOldHandler extends Handler {

	final ContentTemplateActivity_old activity;

	ContentTemplateOldHandler(ContentTemplateActivity_old activity) {
		this.activity = activity;
	}
	
	/**
	 * This override and dispatchMessage only pass through to Handler.
	 */
	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 90) {
			String url = (String) msg.obj;
			this.activity.returnSelected(url);
			return;
		}
		if (msg.what == 80) {
			Map info = (Map) msg.obj;
			this.activity.showTemplateInfo(info);
			return;
		}
		// For codes 2 and 3, obj may be null, which the cast accepts; the shortest column is still
		// computed.
		ImageFlowView imageView = (ImageFlowView) msg.obj;
		int height = msg.arg2;
		int miniColumnIndex = activity.findShortestColumn(this.activity.columnHeights);
		switch (msg.what) {

		case 1:
			// add the loaded image to the shortest column
			this.activity.columnHeights[miniColumnIndex] += height;
			imageView.setColumnIndex(miniColumnIndex);
			final LinearLayout lyContainer = (LinearLayout) activity.columns
					.get(miniColumnIndex);
			lyContainer.addView(imageView);
			this.activity.lastIds[miniColumnIndex]++;
			// Each column map links an image id to the column's total height after that image,
			// which the scroll listener reads as the image's bottom edge.
			this.activity.columnMaps[miniColumnIndex].put(activity.lastIds[miniColumnIndex],
					this.activity.columnHeights[miniColumnIndex]);
			this.activity.firstIds[miniColumnIndex] = this.activity.lastIds[miniColumnIndex];

			break;
		case 2:
			// rebuild the container and load again from the first page
			this.activity.scrollView.removeAllViews();
			LinearLayout frameLayout = new LinearLayout(this.activity.context);
			LinearLayout.LayoutParams lpLayout = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.MATCH_PARENT);
			frameLayout.setOrientation(LinearLayout.HORIZONTAL);
			frameLayout.setId(R.id.waterfall_container);
			frameLayout.setLayoutParams(lpLayout);
			this.activity.scrollView.addView(frameLayout);
			// Paging and the loaded count restart at zero before initLayout and loadNextPage run
			// against the new container.
			this.activity.pageNumber = 0;
			this.activity.loadedCount = 0;
			this.activity.initLayout();
			this.activity.loadNextPage();
			break;
		case 3:
			this.activity.refreshView.finishRefresh();
			break;
		}
	}
}

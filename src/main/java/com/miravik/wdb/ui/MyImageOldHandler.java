/*
 * Drives the older waterfall screen through message codes. Code 90 returns a picked image URL.
 * Code 1 places a loaded ImageFlowView in the column chosen by indexOfMin and records that
 * column's new height. Code 2 rebuilds the scroll container and restarts paging from page 1, and
 * code 3 ends the pull-to-refresh. The heights written here are what the scroll listener reads to
 * decide which rows to reload or recycle.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

import java.util.ArrayList;
import java.util.Map;

class MyImageOldHandler extends Handler {
	
	final MyImageActivity_old activity;
	
	MyImageOldHandler(MyImageActivity_old activity) {
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 90:
				String imageUrl = (String) msg.obj;
				activity.returnImage(imageUrl);
				break;
			default:
				int columnIndex;
				// Every code except 90 casts obj to ImageFlowView and picks a column before the
				// inner switch, even codes 2 and 3, which use neither.
				ImageFlowView dew = (ImageFlowView) msg.obj;
				int height = msg.arg2;
				columnIndex = activity.indexOfMin(activity.columnHeights);
				switch (msg.what) {
				case 1:
					// Example: if indexOfMin picks a column at height 250 and arg2 is 200, that
					// column grows to 450, and its next row index maps to 450 in columnData.
					activity.columnHeights[columnIndex] += height;// 维护一个高度数组
					dew.setColumnIndex(columnIndex);
					activity.columns.get(columnIndex).addView(dew);
					activity.lastRowIndex[columnIndex] += 1;
					// 记录最后一个子控件在整个列高度中的位置
					activity.columnData[columnIndex].put(activity.lastRowIndex[columnIndex], activity.columnHeights[columnIndex]);
					// firstRowIndex follows the newest row, so the scroll listener starts its
					// reload scan from there.
					activity.firstRowIndex[columnIndex] = activity.lastRowIndex[columnIndex];
					break;
				case 2:
					activity.scrollView.removeAllViews();
					LinearLayout containerView = new LinearLayout(activity.context);
					LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT,
							LinearLayout.LayoutParams.MATCH_PARENT);
					containerView.setOrientation(LinearLayout.HORIZONTAL);
					containerView.setId(R.id.waterfall_container);
					containerView.setLayoutParams(layoutParams);
					activity.scrollView.addView(containerView);

					// Paging state is reset after the new empty container is attached; initColumns
					// then runs before requestPage asks for page 1.
					activity.page = 1;
					activity.imageIndex = 0;
					activity.images = new ArrayList<Map<String, String>>();
					activity.initColumns();
					activity.requestPage();
					
					break;
				case 3:
					activity.refreshView.finishRefresh();
					break;
				}
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}
	
}

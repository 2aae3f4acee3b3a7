/*
 * Applies messages from the older template screen on the handler's thread. what 90 selects the
 * template named by the string in obj, and 80 shows the description of the item map in obj. Any
 * other value treats obj as an ImageFlowView and finds the shortest column first. Then 3 ends
 * pull-to-refresh, 2 rebuilds the scroll content and restarts loading, and 1 adds the view to the
 * shortest column and records its bottom edge.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

import java.util.Map;

/**
 * 异步加载模板
 * 
 */
class TemplateOldHandler extends Handler {
	
	final TemplateActivity_old activity;
	
	TemplateOldHandler(TemplateActivity_old activity){
		this.activity = activity;
	}

	@Override
	public void dispatchMessage(Message msg) {
		super.dispatchMessage(msg);

	}

	@Override
	public void handleMessage(Message msg) {
		// 90: 选中模板, 80: 显示模板说明
		if (msg.what == (int) 90) {
			String url = (String) msg.obj;
			activity.selectTemplate(url);
		} else if (msg.what == (int) 80) {
			Map<String, String> item = (Map<String, String>) msg.obj;
			activity.showDescription(item);
		} else {

			final ImageFlowView iv = (ImageFlowView) msg.obj;
			// arg2 is the view's height as sent by the caller; only case 1 uses it.
			final int calculatedHeight = msg.arg2;
			final int columnIdx = activity.shortestColumn(activity.columnCounts);

			switch (msg.what) {

			// 停止刷新
			case 3:
				activity.refreshView.finishRefresh();
				break;

			// 重建瀑布流并重新加载
			case 2:
				// A new horizontal LinearLayout with the waterfall_container id replaces the old
				// scroll content before the columns are rebuilt.
				activity.scrollView.removeAllViews();

				LinearLayout myGallery = new LinearLayout(
						activity.context);
				LinearLayout.LayoutParams fillparent = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.FILL_PARENT,
						LinearLayout.LayoutParams.FILL_PARENT);
				myGallery.setOrientation(LinearLayout.HORIZONTAL);
				myGallery.setId(R.id.waterfall_container);
				myGallery.setLayoutParams(fillparent);
				activity.scrollView.addView(myGallery);

				// page is set to 0 here, so the loadNextPage call that follows starts from that
				// value.
				activity.page = 0;
				activity.loadedCount = 0;
				activity.initColumns();
				activity.loadNextPage();

				break;

			// 添加模板到最短的一列
			case 1:
				// Example: a column at 450 that receives a 150-high view grows to 600, and
				// columnItems maps the view's new id to 600, its bottom edge in that column.
				activity.columnCounts[columnIdx] += calculatedHeight;
				iv.setColumnIndex(columnIdx);
				activity.columns.get(columnIdx).addView(iv);

				activity.lastItemIds[columnIdx]++;
				activity.columnItems[columnIdx]
						.put(activity.lastItemIds[columnIdx],
								activity.columnCounts[columnIdx]);
				activity.firstItemIds[columnIdx] = activity.lastItemIds[columnIdx];
				break;

			}
		}
	}

	@Override
	public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
		return super.sendMessageAtTime(msg, uptimeMillis);
	}
}

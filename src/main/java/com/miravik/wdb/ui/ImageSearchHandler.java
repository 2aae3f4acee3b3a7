/*
 * Runs UI work for the image waterfall on the handler's thread, chosen by msg.what. 90 passes a
 * selected image string to selectImage, 1 appends an image view to the column picked by
 * findShortestColumn, 2 rebuilds the scroll content and starts loading again, and 3 ends the
 * refresh. For any what other than 90 the column is computed first, even when the case does not
 * use it.
 */
package com.miravik.wdb.ui;

import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.miravik.wdb.R;
import com.miravik.wdb.widgets.ImageFlowView;

import java.util.ArrayList;

class ImageSearchHandler extends Handler {
	final DishImageSearchActivity_old activity ;

	ImageSearchHandler(DishImageSearchActivity_old activity) {
		this.activity = activity ;
	}

	/**
	 * Passes straight through to Handler, adding no behavior.
	 */
	public void dispatchMessage(Message paramMessage) {
		super.dispatchMessage(paramMessage) ;
	}

	public void handleMessage(Message msg) {
		if (msg.what == 90) {
			String selected = (String) msg.obj ;
			this.activity.selectImage(selected) ;
		} else {
			ImageFlowView pInfo = (ImageFlowView) msg.obj ;
			int index = msg.arg2 ;
			// 选择高度最小的列
			int column = activity.findShortestColumn(activity.columnHeights) ;
			switch (msg.what) {
			case 1:
				// msg.arg2 carries the height to add; for example, a chosen column at 250 with an
				// arg2 of 120 becomes 370.
				activity.columnHeights[column] += index;
				pInfo.setColumnIndex(column);

				LinearLayout columnLayout = (LinearLayout) activity.columns
						.get(column) ;
				columnLayout.addView(pInfo) ;
				// The column's last id is incremented and mapped in columnItems to the column
				// height after the add, and columnFirstIds is then set to the same id.
				activity.columnLastIds[column] += 1 ;
				activity.columnItems[column].put(activity.columnLastIds[column],
						activity.columnHeights[column]) ;
				activity.columnFirstIds[column] = activity.columnLastIds[column] ;
				return ;
			case 2:
				// All old columns are dropped before a fresh horizontal container takes their
				// place inside the scroll view.
				activity.scrollView.removeAllViews() ;
				LinearLayout container = new LinearLayout(activity.context) ;
				container.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT)) ;
				// The columns sit side by side.
				container.setOrientation(LinearLayout.HORIZONTAL);
				container.setId(R.id.waterfall_container);
				activity.scrollView.addView(container) ;
				// Paging state, the item count and the item list are reset, and the columns are
				// rebuilt, before loadNextPage runs against the fresh container.
				activity.currentPage = 1 ;
				activity.itemCount = 0 ;
				activity.items = new ArrayList() ;
				activity.initColumns() ;
				activity.loadNextPage() ;
				return ;
			case 3:
				activity.refreshView.finishRefresh() ;
			}
		}

	}

	/**
	 * Passes straight through to Handler, adding no behavior.
	 */
	public boolean sendMessageAtTime(Message paramMessage, long paramLong) {
		return super.sendMessageAtTime(paramMessage, paramLong) ;
	}
}

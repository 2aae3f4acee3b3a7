/*
 * Drives paging for the sign list. A pull-down resets page to 1 and reloads; a pull-up advances
 * page and loads the next page. Both share isLoading, page and pageCount with
 * SignListLoadResponseHandler, which clears isLoading and ends the refresh when the reply arrives.
 * Refused pulls post a runnable that ends the refresh about a second later.
 */
package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class SignListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
	final MemCardMemberSignListActivity activity;

	SignListRefreshListener(MemCardMemberSignListActivity activity) {
		this.activity = activity;
	}

	// 下拉：从第一页重新加载
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
			// 防止重复加载
			if (activity.isLoading == false) {
				// For example, page 4 with pageCount 3 only ends the refresh after a second,
				// without reloading.
				if (activity.page <= activity.pageCount) {
					// Cleared first so the page 1 reply is not appended after old rows.
					activity.items.clear();
					activity.adapter.notifyDataSetChanged();
					activity.isLoading = true; // 正在加载
					activity.page = 1;
					activity.loadList(); // 开始加载数据
				} else {
					activity.listView.postDelayed(new SignListStopRefreshOnEnd(this), 1000);
				}
			} else {
				activity.listView.postDelayed(new SignListStopRefreshOnBusy(this), 1000);
			}
	}

	// 上拉：加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
			// 如果不是最后一页，则重新获取，反之则不获取
			if (activity.page < activity.pageCount) {
				activity.isLoading = true; // 正在加载
				// page 2 of 3 loads page 3; at 3 of 3 the toast shows instead. This branch does
				// not check isLoading.
				activity.page++; // 页数
				activity.loadList(); // 开始加载数据
			} else {
				Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
				activity.listView.postDelayed(new SignListStopRefreshOnNoMore(this), 1000);
			}
	}

}

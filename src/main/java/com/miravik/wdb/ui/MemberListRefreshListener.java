package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Paging for the member list. pageIndex is 1-based and is checked against pageCount from the last
 * reply.
 */
class MemberListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2 {
	final MemCardMemberListActivity activity;

	MemberListRefreshListener(MemCardMemberListActivity activity) {
		this.activity = activity;
	}

	// 下拉：从第一页重新加载
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// 防止重复加载
		if (activity.isLoading == false) {
			// Past the last page nothing reloads; only the delayed call runs, one second later.
			if (activity.pageIndex <= activity.pageCount) {
				activity.members.clear();
				activity.adapter.notifyDataSetChanged();
				activity.isLoading = true; // 正在加载
				// This is reset before loadMembers so that page 1 is requested.
				activity.pageIndex = 1;
				activity.loadMembers(); // 开始加载会员数据
			} else {
				activity.listView.postDelayed(new MemberListStopRefreshOnEnd(this), 1000);
			}
		} else {
			activity.listView.postDelayed(new MemberListStopRefreshOnBusy(this), 1000);
		}
	}

	// 上拉：加载下一页
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// 如果不是最后一页，则重新获取，反之则不获取
		if (activity.pageIndex < activity.pageCount) {
			// The busy flag is set before loading so a pull-down during this load is refused.
			activity.isLoading = true; // 正在加载
			// For example, pageIndex 2 with pageCount 3 loads page 3. At 3 of 3, a pull-up only
			// shows the toast.
			activity.pageIndex++; // 页数
			activity.loadMembers(); // 开始加载会员数据
		} else {
			Toast.makeText(activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			activity.listView.postDelayed(new MemberListStopRefreshOnNoMore(this), 1000);
		}
	}

}

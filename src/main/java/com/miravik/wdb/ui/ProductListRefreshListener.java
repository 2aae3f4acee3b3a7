package com.miravik.wdb.ui;

import android.widget.Toast;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新事件
 */
class ProductListRefreshListener implements com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2{

	final StoreProductListActivity activity;
	
	ProductListRefreshListener(StoreProductListActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		// A pull-down starts a fresh load from page 1 only when no load is running. Otherwise
		// listView.onRefreshComplete() is called at once.
		if(activity.dataLoaded == false){
			if(activity.page <= activity.pageCount){
				activity.products.clear();
				activity.adapter.notifyDataSetChanged();
				activity.dataLoaded = true;
				activity.page = 1;
				activity.loadProducts();
			}else{
				this.activity.listView.onRefreshComplete();
			}
		}else{
			this.activity.listView.onRefreshComplete();
		}
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// A pull-up loads the next page while page is below pageCount. On the last page it shows a
		// notice and calls onRefreshComplete() after 1000 ms.
		if(activity.page < activity.pageCount){
			activity.dataLoaded = true;
			activity.page = activity.page + 1;
			activity.loadProducts();
		}else{
			Toast.makeText(this.activity, "没有更多的数据!", Toast.LENGTH_SHORT).show();
			this.activity.listView.postDelayed(new ProductListRefreshDoneRunnable(this), 1000);
		}
	}
}

/*
 * Posted with a 1000 ms delay by the refresh listener to stop the pull-to-refresh spinner after
 * the no-more-data notice.
 */
package com.miravik.wdb.ui;

/**
 * 更新完成执行函数
 */
class ProductListRefreshDoneRunnable implements Runnable {
	
	final ProductListRefreshListener listener;
	
	ProductListRefreshDoneRunnable(ProductListRefreshListener listener){
		this.listener = listener;
	}
	
	@Override
	public void run() {
		this.listener.activity.listView.onRefreshComplete();
	}
}

// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A pull-to-refresh wrapper around a real ListView. Like the library, the ListView carries one
 * header row (the refreshing text), so the positions its listeners get start at 1 for the first
 * item of the adapter.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {

	private LinearLayout header;
	private TextView refreshingText;
	private TextView lastUpdatedText;
	private final LoadingLayout loadingLayout = new LoadingLayout();

	/** Scroll state of the inner list, and whether the end came into view during a scroll. */
	private int scrollState = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;
	private boolean lastItemVisible = false;
	private boolean endReachedWhileScrolling = false;

	public PullToRefreshListView(Context context) {
		super(context);
	}

	public PullToRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected ListView createRefreshableView(Context context, AttributeSet attrs) {
		ListView list = new ListView(context);
		// The inner list carries android.R.id.list, so a ListActivity finds it.
		list.setId(android.R.id.list);

		header = new LinearLayout(context);
		header.setOrientation(LinearLayout.VERTICAL);
		header.setGravity(Gravity.CENTER_HORIZONTAL);
		refreshingText = new TextView(context);
		refreshingText.setText("正在刷新...");
		refreshingText.setGravity(Gravity.CENTER);
		lastUpdatedText = new TextView(context);
		lastUpdatedText.setGravity(Gravity.CENTER);
		header.addView(refreshingText);
		header.addView(lastUpdatedText);
		refreshingText.setVisibility(View.GONE);
		lastUpdatedText.setVisibility(View.GONE);
		list.addHeaderView(header, null, false);

		list.setOnScrollListener(new EndScrollListener());
		return list;
	}

	@Override
	protected boolean isReadyForPullStart() {
		ListView list = getRefreshableView();
		if (list.getChildCount() == 0) {
			return true;
		}
		if (list.getFirstVisiblePosition() > 0) {
			return false;
		}
		return list.getChildAt(0).getTop() >= list.getPaddingTop();
	}

	@Override
	protected boolean isReadyForPullEnd() {
		ListView list = getRefreshableView();
		int count = list.getCount();
		if (list.getChildCount() == 0) {
			return true;
		}
		if (list.getLastVisiblePosition() < count - 1) {
			return false;
		}
		View last = list.getChildAt(list.getChildCount() - 1);
		return last.getBottom() <= list.getHeight() - list.getPaddingBottom();
	}

	@Override
	protected void onRefreshingChanged(boolean refreshing) {
		int visibility = refreshing ? View.VISIBLE : View.GONE;
		refreshingText.setVisibility(visibility);
		lastUpdatedText.setVisibility(refreshing && lastUpdatedText.length() > 0 ? View.VISIBLE : View.GONE);
	}

	@Override
	public ILoadingLayout getLoadingLayoutProxy() {
		return loadingLayout;
	}

	public void setAdapter(ListAdapter adapter) {
		getRefreshableView().setAdapter(adapter);
	}

	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		getRefreshableView().setOnItemClickListener(listener);
	}

	private class LoadingLayout implements ILoadingLayout {
		@Override
		public void setLastUpdatedLabel(CharSequence label) {
			lastUpdatedText.setText(label);
			if (refreshingText.getVisibility() == View.VISIBLE) {
				lastUpdatedText.setVisibility(label != null && label.length() > 0 ? View.VISIBLE : View.GONE);
			}
		}
	}

	/**
	 * Calls onEndReached when the last item came into view during a scroll and the scroll
	 * has stopped.
	 */
	private class EndScrollListener implements AbsListView.OnScrollListener {
		@Override
		public void onScrollStateChanged(AbsListView view, int state) {
			scrollState = state;
			if (state == SCROLL_STATE_IDLE && endReachedWhileScrolling) {
				endReachedWhileScrolling = false;
				onEndReached();
			}
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
			if (visible && !lastItemVisible && scrollState != SCROLL_STATE_IDLE) {
				endReachedWhileScrolling = true;
			}
			lastItemVisible = visible;
		}
	}
}

// Stand-in for the Android-PullToRefresh library (com.handmark.pulltorefresh.library): only the members this app calls.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A LinearLayout holding one refreshable view that fills it. Dragging down while the view is at
 * its start calls the pull-down listener; in Mode.BOTH, reaching the end (by scrolling there, or
 * by dragging up when already there) calls the pull-up listener. While a refresh runs no other one
 * starts; onRefreshComplete() ends it.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	/** Which pulls start a refresh. */
	public enum Mode {
		/** Only pulling down at the start. */
		PULL_FROM_START,
		/** Pulling down at the start and pulling up at the end. */
		BOTH
	}

	public interface OnRefreshListener<V extends View> {
		void onRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	/** How far (in dp) a drag must go to count as a pull. */
	private static final int PULL_DISTANCE_DP = 48;

	private final T refreshableView;
	private Mode mode = Mode.PULL_FROM_START;
	private boolean refreshing = false;
	private OnRefreshListener<T> onRefreshListener;
	private OnRefreshListener2<T> onRefreshListener2;

	private float downY;
	private boolean downAtStart;
	private boolean downAtEnd;

	public PullToRefreshBase(Context context) {
		this(context, null);
	}

	public PullToRefreshBase(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		refreshableView = createRefreshableView(context, attrs);
		addView(refreshableView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
	}

	/** Builds the wrapped view; called once from the constructor. */
	protected abstract T createRefreshableView(Context context, AttributeSet attrs);

	/** True when the wrapped view shows its first content (a pull down may start). */
	protected abstract boolean isReadyForPullStart();

	/** True when the wrapped view shows its last content (a pull up may start). */
	protected abstract boolean isReadyForPullEnd();

	/** Shows or hides the refreshing indicator. */
	protected abstract void onRefreshingChanged(boolean refreshing);

	public T getRefreshableView() {
		return refreshableView;
	}

	public final void setMode(Mode mode) {
		this.mode = mode;
	}

	public abstract ILoadingLayout getLoadingLayoutProxy();

	public final void onRefreshComplete() {
		if (refreshing) {
			refreshing = false;
			onRefreshingChanged(false);
		}
	}

	/** Replaces any listener set before. */
	public final void setOnRefreshListener(OnRefreshListener<T> listener) {
		onRefreshListener = listener;
		onRefreshListener2 = null;
	}

	/** Replaces any listener set before. */
	public final void setOnRefreshListener(OnRefreshListener2<T> listener) {
		onRefreshListener2 = listener;
		onRefreshListener = null;
	}

	/** Called by a subclass when the user scrolled to the end of its content. */
	protected final void onEndReached() {
		if (mode == Mode.BOTH) {
			startRefresh(false);
		}
	}

	private void startRefresh(boolean fromStart) {
		if (refreshing) {
			return;
		}
		refreshing = true;
		onRefreshingChanged(true);
		if (onRefreshListener != null) {
			onRefreshListener.onRefresh(this);
		} else if (onRefreshListener2 != null) {
			if (fromStart) {
				onRefreshListener2.onPullDownToRefresh(this);
			} else {
				onRefreshListener2.onPullUpToRefresh(this);
			}
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			downAtStart = isReadyForPullStart();
			downAtEnd = isReadyForPullEnd();
			break;
		case MotionEvent.ACTION_UP:
			// The wrapped view gets the event first, so a scroll it ends is seen before the pull.
			boolean handled = super.dispatchTouchEvent(ev);
			float distance = PULL_DISTANCE_DP * getResources().getDisplayMetrics().density;
			float dy = ev.getY() - downY;
			if (downAtStart && dy > distance) {
				startRefresh(true);
			} else if (downAtEnd && dy < -distance) {
				onEndReached();
			}
			return handled;
		default:
			break;
		}
		return super.dispatchTouchEvent(ev);
	}
}

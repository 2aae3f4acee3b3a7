/*
 * Pull-to-refresh container. The header is added as child 0 and hidden by a top margin of -80, and
 * the content is read as child 1. A downward drag at the content's top is intercepted, and each
 * move is damped into the header margin by moveHeader, which swaps the pull and release hints. On
 * lift the view either starts a refresh, parking the header at margin 0 and calling the listener,
 * or slides the header back. The Scroller animates both slides through computeScroll, and the
 * listener must call finishRefresh afterwards.
 */
package com.miravik.wdb.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.Scroller;
import android.widget.TextView;

import com.miravik.wdb.R;

import java.util.Calendar;

public class RefreshableView extends LinearLayout {

    private Context context;
    private RefreshListener refreshListener;
    private View headerView;
    /**
     * Top margin of the fully hidden header. The header's height is its negation, 80, so it sits
     * exactly above the view.
     */
    private int hiddenTopMargin = -80;

    private TextView hintView;
    private ProgressBar progressBar;
    private ImageView arrowView;
    private TextView timeView;
    private LinearLayout timeLayout;
    private boolean refreshEnabled  = true;
    /**
     * Set true only when a listener exists and cleared by finishRefresh. onRelease starts no new
     * refresh while it is true.
     */
    private boolean refreshing      = false;

    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private String pullDownText;
    private String releaseText;

    /**
     * Raw Y of the previous event, shared by intercept and touch handling, so each move yields a
     * per-event delta.
     */
    private int lastY;
    private boolean touching;
    Calendar lastRefreshTime;
    /**
     * Holds one of the five constants below. moveHeader switches between PULL and RELEASE,
     * startRefresh moves through PREPARING to REFRESHING, and hideHeader sets NONE.
     */
    public int state;

    private static final int PREPARING   = 0;
    private static final int NONE        = 1;
    private static final int PULL = 2;
    private static final int RELEASE       = 3;
    private static final int REFRESHING    = 4;

    /**
     * Drives header slides. Its current Y is written into the header's top margin by
     * computeScroll.
     */
    private Scroller scroller;

    public RefreshableView(Context context) {
        super(context);
        this.context = context;
    }

    public RefreshableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    /**
     * Downward offsets are damped to 30% and always applied. Upward offsets move at 90% but are
     * dropped if they would go below hiddenTopMargin. For example, margin -80 with offset +20
     * gives -74, while margin -10 with offset -100 would give -100, so the margin stays at -10.
     */
    private void moveHeader(int offset) {
        LayoutParams headerLP = (LayoutParams) headerView.getLayoutParams();

        if (offset > 0) {
            headerLP.topMargin = (int) (headerLP.topMargin + offset * 0.3F);
            headerView.setLayoutParams(headerLP);
            headerView.invalidate();
            invalidate();
        } else {
            int topM = (int) (headerLP.topMargin + offset * 0.9F);
            if (topM >= hiddenTopMargin) {
                headerLP.topMargin = topM;
                headerView.setLayoutParams(headerLP);
                headerView.invalidate();
                invalidate();
            }
        }
        // Every move switches the header back to arrow-and-text mode with the spinner hidden.
        timeView.setVisibility(View.VISIBLE);
        hintView.setVisibility(View.VISIBLE);
        arrowView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        // 下拉
        if (headerLP.topMargin > 0 && state != RELEASE) {
            // Crossing above margin 0 switches to RELEASE once and flips the arrow up. The state
            // check stops the animation restarting on every later move.
            hintView.setText(R.string.refresh_release_text);
            arrowView.clearAnimation();
            arrowView.startAnimation(rotateUp);
            state = RELEASE;
            return;
        }
        // 上推
        if (headerLP.topMargin <= 0 && state != PULL) {
            // Coming from NONE, as on the first pull after a hide, the arrow and text are left
            // alone. Coming from any other state, they are turned back to the pull-down form.
            if (state != NONE) {
                hintView.setText(R.string.refresh_down_text);
                arrowView.clearAnimation();
                arrowView.startAnimation(rotateDown);
            }
            state = PULL;
        }
    }

    /**
     * Builds the two 250 ms arrow flips and the scroller, then inflates the header. The header is
     * added as the first child, with height 80 and top margin -80, so it starts fully hidden.
     */
    private void initViews() {
        lastRefreshTime = Calendar.getInstance();
        rotateUp = new RotateAnimation(0, -180, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setInterpolator(new LinearInterpolator());
        rotateUp.setDuration(250);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, RotateAnimation.RELATIVE_TO_SELF, 0.5f, RotateAnimation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setInterpolator(new LinearInterpolator());
        rotateDown.setDuration(250);
        rotateDown.setFillAfter(true);
        scroller = new Scroller(context);
        headerView = LayoutInflater.from(context).inflate(R.layout.refresh_top_item, null);
        arrowView = (ImageView) headerView.findViewById(R.id.indicator);
        progressBar = (ProgressBar) headerView.findViewById(R.id.progress);
        hintView = (TextView) headerView.findViewById(R.id.refresh_hint);
        timeView = (TextView) headerView.findViewById(R.id.refresh_time);
        timeLayout = (LinearLayout) headerView.findViewById(R.id.refresh_time_layout);
        LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, -hiddenTopMargin);
        lp.topMargin = hiddenTopMargin;
        lp.gravity = 17;
        addView(headerView, lp);

        pullDownText = context.getResources().getString(R.string.refresh_down_text);
        releaseText = context.getResources().getString(R.string.refresh_release_text);

        touching = false;
        state = NONE;
    }

    /**
     * 获取最后一次刷新时间的距离时间
     */
    private void updateTimeHint() {
        // Shows whole days if there are any, otherwise whole hours, otherwise whole minutes. For
        // example, 90 minutes gives 0 days and 1 hour, so the hours text is written. Under a
        // minute nothing is written, and the previous text stays.
        timeLayout.setVisibility(View.VISIBLE);
        Calendar c = Calendar.getInstance();
        long timeDelta = (c.getTimeInMillis() - lastRefreshTime.getTimeInMillis());

        int deltaDays       = new Long(timeDelta / (1000 * 60 * 60 * 24)).intValue();
        int deltaHours      = new Long(timeDelta / (1000 * 60 * 60)).intValue();
        int deltaMinutes    = new Long(timeDelta / (1000 * 60)).intValue();

        if (deltaDays != 0) {
            timeView.setText(deltaDays + "天");
        } else if (deltaHours != 0) {
            timeView.setText(deltaHours + "小时");
        } else if (deltaMinutes != 0) {
            timeView.setText(deltaMinutes + "分钟");
        }
    }

    private boolean dragLocked = false;

    /**
     * Letting go past margin 0 refreshes unless a refresh is running. Anything else slides the
     * header back.
     */
    private void onRelease() {
        LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
        if (lp.topMargin > 0 && !refreshing)
            startRefresh();
        else
            hideHeader();
    }

    /**
     * Hides everything but the spinner and scrolls the margin from its current value to 0, so the
     * whole header stays visible during the refresh. Margin 30 becomes startScroll(0, 30, 0, -30).
     */
    private void startRefresh() {
        state = PREPARING;
        int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;

        timeLayout.setVisibility(View.GONE);
        arrowView.setVisibility(View.GONE);
        arrowView.clearAnimation();
        progressBar.setVisibility(View.VISIBLE);
        timeView.setVisibility(View.GONE);
        hintView.setVisibility(View.GONE);
        scroller.startScroll(0, topMargin, 0, 0 - topMargin);
        invalidate();

        // Without a listener, refreshing stays false, so a later release can trigger another
        // refresh. State becomes REFRESHING either way.
        if (refreshListener != null) {
            refreshListener.onRefresh(this);
            refreshing = true;
        }
        state = REFRESHING;
    }
    /**
     * Only child 1 is checked, and only a ListView or a ScrollView can count as at top; anything
     * else blocks the pull. A ListView is at top when position 0 is visible and its first child's
     * top is within 2 px of the list padding.
     */
    private boolean isContentAtTop() {
        if(getChildCount() > 1) {
            View contentChild = getChildAt(1);
            if (contentChild instanceof ListView) {
                View firstChild = ((ListView) contentChild).getChildAt(0);
                // 列表为空时视为已在顶部
                if (firstChild == null) {
                    return true;
                }
                int top = firstChild.getTop();
                int pad = ((ListView) contentChild).getListPaddingTop();
                if ((Math.abs(top - pad)) < 3 &&
                        ((ListView) contentChild).getFirstVisiblePosition() == 0) {
                    return true;
                } else {
                    return false;
                }
            } else if (contentChild instanceof ScrollView) {
                if (((ScrollView) contentChild).getScrollY() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        }
        return false;
    }

    /**
     * Resets state to NONE and scrolls the margin up by 80 px from its current value.
     * computeScroll keeps it from going under hiddenTopMargin.
     */
    public void hideHeader() {
        state = NONE;
        int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;
        scroller.startScroll(0, topMargin, 0, hiddenTopMargin);
        invalidate();
    }

    /**
     * For the listener to call when its work is done. It clears refreshing so a later release can
     * refresh again, records the time that updateTimeHint measures from, and slides the header up.
     * State is left as it was.
     */
    public void finishRefresh() {
        int topMargin = ((LayoutParams) headerView.getLayoutParams()).topMargin;

        arrowView.setVisibility(View.GONE);
        timeView.setVisibility(View.VISIBLE);
        scroller.startScroll(0, topMargin, 0, hiddenTopMargin);
        invalidate();

        refreshing = false;
        lastRefreshTime = Calendar.getInstance();
    }

    /**
     * Runs during drawing. While the scroller is active, each frame copies its Y into the header
     * margin, no lower than hiddenTopMargin, and invalidates to request the next frame.
     */
    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            int currY = scroller.getCurrY();
            LayoutParams lp = (LayoutParams) headerView.getLayoutParams();
            lp.topMargin = Math.max(currY, hiddenTopMargin);
            headerView.setLayoutParams(lp);
            headerView.invalidate();
            invalidate();
        }
    }

    /**
     * Steals the gesture from the content only while refresh is enabled, the content is at its
     * top, and a move goes more than 6 px down since the previous event. Because lastY is updated
     * on every move, the test is per-event speed rather than total distance.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch(ev.getAction()){
        case MotionEvent.ACTION_DOWN:
            lastY = (int) ev.getRawY();
            break;
        case MotionEvent.ACTION_MOVE:
        /*
         * 判断移动过程操作
         */
            int moveY = (int) ev.getRawY();
            int deltaY = moveY - lastY;
            lastY = moveY;
            int speedThreshold = 6;
            if (refreshEnabled && deltaY > speedThreshold && isContentAtTop()) {
                return true;
            }
            break;
        case MotionEvent.ACTION_UP:
            break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Always returns true, so this view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            lastY = (int) event.getRawY();
            touching = true;
            break;
        case MotionEvent.ACTION_MOVE:
            int curY = (int) event.getRawY();
            int offset = (int) (curY - lastY);
            // Nothing passes while refresh is disabled. Otherwise moves of 0 to 5 px always pass,
            // and any move passes while dragLocked is false.
            if (refreshEnabled && (offset < 6 && offset > -1 || !dragLocked)) {
                updateTimeHint();
                moveHeader(offset);
            }
            // Updated even when a move is skipped, so the skipped distance is dropped rather than
            // applied later.
            lastY = curY;
            break;

        case MotionEvent.ACTION_UP:
            // Refreshes or hides based on the margin that moveHeader left, even when refresh is
            // disabled.
            onRelease();
            touching = false;
            break;

        case MotionEvent.ACTION_CANCEL:
            // An aborted gesture only slides the header back; it never starts a refresh.
            hideHeader();
            touching = false;
            break;
        }
        return true;
    }

    /**
     * Disabling stops intercepts and header moves, but a lift still goes through onRelease.
     */
    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    /**
     * startRefresh checks for null, so clearing the listener is allowed.
     */
    public void setRefreshListener(RefreshListener listener) {
        refreshListener = listener;
    }

}

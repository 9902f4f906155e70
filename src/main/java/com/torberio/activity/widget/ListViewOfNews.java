/*
 * Adds a pull-to-refresh header row and end-of-list detection to a ListView. onTouchEvent follows
 * a drag that starts with the first row showing and moves the header through its pull and release
 * states by changing its top padding. On lift it either calls the refresh listener or collapses
 * the header. onRefreshComplete puts the header back at rest and stores the time under a
 * per-column key, which updateHeader then shows. The list is its own scroll listener: it notes
 * whether the last row is visible, then forwards each callback to any listener set from outside.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The news list. Its first row is the pull-to-refresh header (so item click positions run one
 * ahead of the data); pulling it down past its height and letting go calls
 * {@link OnRefreshListener#onRefresh()}, and the screen ends the refresh with
 * {@link #onRefreshComplete()}. Scrolling to the last row calls
 * {@link GetBottomListener#onGetBottom()} to load the next page.
 */
public class ListViewOfNews extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        void onRefresh();
    }

    public interface GetBottomListener {
        void onGetBottom();
    }

    /**
     * DONE is collapsed, PULL is dragged but not yet the full header height, RELEASE is dragged at
     * least that far, and REFRESHING stays open until onRefreshComplete.
     */
    private static final int STATE_DONE = 0;
    private static final int STATE_PULL = 1;
    private static final int STATE_RELEASE = 2;
    private static final int STATE_REFRESHING = 3;
    /** The finger moves three times as far as the header. */
    private static final int PULL_RATIO = 3;
    /**
     * SharedPreferences file that holds the last refresh time, in milliseconds, for each timeKey.
     */
    private static final String PREFS = "list_refresh_time";

    private LinearLayout header;
    private ProgressBar headerProgress;
    private TextView headerText;
    private TextView headerTime;
    /**
     * Full header height in pixels (56dp); a top padding of minus this value hides the header.
     */
    private int headerHeight;
    private int state = STATE_DONE;
    /**
     * Y of the drag start in view pixels, or -1 while no drag is being followed.
     */
    private float startY = -1;
    private boolean refreshable = true;
    /**
     * Key of the refresh time in PREFS; setDateByColumnId replaces it.
     */
    private String timeKey = "default";

    private OnRefreshListener refreshListener;
    private GetBottomListener bottomListener;
    /**
     * Listener from setOnScrollListener; the list stays the real scroll listener so it can check
     * the bottom before forwarding.
     */
    private OnScrollListener userScrollListener;
    /**
     * True while the last adapter row is on screen; onScroll sets it and onScrollStateChanged
     * reads it when scrolling stops.
     */
    private boolean atBottom;

    public ListViewOfNews(Context context) {
        this(context, null);
    }

    public ListViewOfNews(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader(context);
        // super is needed here because this class's own setOnScrollListener only stores the
        // outside listener.
        super.setOnScrollListener(this);
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private void initHeader(Context context) {
        header = new LinearLayout(context);
        header.setGravity(Gravity.CENTER);
        headerProgress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        header.addView(headerProgress, new LinearLayout.LayoutParams(dp(20), dp(20)));
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER);
        texts.setPadding(dp(10), 0, 0, 0);
        headerText = new TextView(context);
        headerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        headerText.setTextColor(0xFF888888);
        headerTime = new TextView(context);
        headerTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        headerTime.setTextColor(0xFFAAAAAA);
        texts.addView(headerText);
        texts.addView(headerTime);
        header.addView(texts);
        headerHeight = dp(56);
        // 头的高度由它的内容撑起：收起时（上边距为负的这个高度）整行高 0
        texts.setMinimumHeight(headerHeight);
        setHeaderPadding(-headerHeight);
        // The header is added as a non-selectable row with no data, so it takes position 0 and the
        // data begins at position 1.
        addHeaderView(header, null, false);
        updateHeader();
    }

    private void setHeaderPadding(int top) {
        header.setPadding(0, top, 0, 0);
    }

    private void updateHeader() {
        switch (state) {
            case STATE_RELEASE:
                headerText.setText("松开刷新");
                headerProgress.setVisibility(View.INVISIBLE);
                break;
            case STATE_REFRESHING:
                headerText.setText("正在刷新...");
                headerProgress.setVisibility(View.VISIBLE);
                break;
            default:
                headerText.setText("下拉刷新");
                headerProgress.setVisibility(View.INVISIBLE);
                break;
        }
        // A stored value of 0, meaning no refresh recorded under this key, leaves the time line
        // empty.
        long last = getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).getLong(timeKey, 0);
        headerTime.setText(last == 0 ? "" : "上次更新: "
                + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(last)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches go straight to ListView while refresh is off, when no listener is set, or while
        // a refresh is running.
        if (refreshable && refreshListener != null && state != STATE_REFRESHING) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A drag is followed only if the touch lands while the header row is the first
                    // visible row; otherwise startY is -1.
                    startY = getFirstVisiblePosition() == 0 ? ev.getY() : -1;
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower in the list starts being followed once the list
                    // scrolls back to its top.
                    if (startY < 0 && getFirstVisiblePosition() == 0) {
                        startY = ev.getY();
                    }
                    if (startY >= 0) {
                        // Example: with a 168px header, a finger 240px below startY gives pulled
                        // 80, so the state stays PULL and the padding becomes -88; at 504px,
                        // pulled reaches 168 and the state turns to RELEASE.
                        int pulled = (int) (ev.getY() - startY) / PULL_RATIO;
                        if (pulled > 0 && getFirstVisiblePosition() == 0) {
                            state = pulled >= headerHeight ? STATE_RELEASE : STATE_PULL;
                            updateHeader();
                            setHeaderPadding(pulled - headerHeight);
                            // Holding the header row at the top stops the list from scrolling
                            // while the header grows, and returning true keeps ListView from
                            // handling the move.
                            setSelection(0);
                            return true;
                        } else if (state != STATE_DONE) {
                            state = STATE_DONE;
                            setHeaderPadding(-headerHeight);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    startY = -1;
                    // RELEASE starts the refresh and a shorter PULL collapses the header; both
                    // branches consume the event.
                    if (state == STATE_RELEASE) {
                        startRefreshing();
                        return true;
                    } else if (state == STATE_PULL) {
                        state = STATE_DONE;
                        setHeaderPadding(-headerHeight);
                        updateHeader();
                        return true;
                    }
                    break;
            }
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Padding 0 shows the whole header, which stays open until onRefreshComplete is called.
     */
    private void startRefreshing() {
        state = STATE_REFRESHING;
        setHeaderPadding(0);
        updateHeader();
        refreshListener.onRefresh();
    }

    /**
     * Ends a refresh: hides the header and records the time shown on the next pull.
     */
    public void onRefreshComplete() {
        // The time is stored only when a refresh was running, so calling this at any other time
        // just resets the header.
        if (state == STATE_REFRESHING) {
            getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putLong(timeKey, System.currentTimeMillis()).apply();
        }
        state = STATE_DONE;
        setHeaderPadding(-headerHeight);
        updateHeader();
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.refreshListener = listener;
    }

    public void setOnGetBottomListener(GetBottomListener listener) {
        this.bottomListener = listener;
    }

    public void setRefreshable(boolean refreshable) {
        this.refreshable = refreshable;
    }

    /** Colour of the header's progress wheel. */
    public void setLoadingColor(int color) {
        headerProgress.setIndeterminateTintList(ColorStateList.valueOf(color));
    }

    /** The "last updated" time is kept per column. */
    public void setDateByColumnId(int columnId) {
        timeKey = "column_" + columnId;
        updateHeader();
    }

    public void scrollToTop() {
        setSelection(0);
    }

    /**
     * The list keeps itself as the scroll listener; the listener given here is called at the end
     * of both scroll callbacks below.
     */
    @Override
    public void setOnScrollListener(OnScrollListener listener) {
        this.userScrollListener = listener;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The next page is asked for only when scrolling stops with the last row visible, so a
        // fling to the end calls onGetBottom once it settles.
        if (scrollState == SCROLL_STATE_IDLE && atBottom && bottomListener != null) {
            bottomListener.onGetBottom();
        }
        if (userScrollListener != null) {
            userScrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // A list that holds nothing but header and footer rows never counts as being at the
        // bottom.
        atBottom = totalItemCount > getHeaderViewsCount() + getFooterViewsCount()
                && firstVisibleItem + visibleItemCount >= totalItemCount;
        if (userScrollListener != null) {
            userScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}

/*
 * Vertical picker built on a scroll view that holds one vertical LinearLayout of text rows, all
 * forced to a single measured height so that scroll offsets map to rows by simple division. Each
 * scroll change recolours the rows and restarts a delayed settle task. The task therefore runs
 * only after scrolling has been quiet for 80 ms; it then snaps to the nearest row and reports it.
 * Selection is stored as a row index that includes the blank offset rows, while onItemSelected and
 * setSeletion take item positions.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torberio.activity.political.model.PoliticalCatalogResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * Vertical picker wheel. The items scroll past a selection row in the middle; `offset` empty rows
 * above and below let the first and last items reach it. When scrolling stops the nearest item
 * snaps into the row and the listener hears its row index (items start at `offset`) and text.
 */
public class WheelView extends ScrollView {

    public interface OnWheelViewListener {
        void onSelected(int selectedIndex, String item);
    }

    private final LinearLayout container;
    private final List<String> items = new ArrayList<>();
    private final Paint linePaint = new Paint();
    private int offset = 1;
    private int itemHeight;
    /** Row index (offset included) of the item in the selection row. */
    private int selectedIndex = 1;
    /**
     * Item position asked for before any row height is known; -1 means none. The next rebuild
     * applies it and resets it.
     */
    private int pendingSelection = -1;
    private OnWheelViewListener listener;
    protected boolean showLines = true;
    protected boolean fadeItems;
    protected int curtainColor;

    /**
     * Rounds the scroll offset to the nearest row. With itemHeight 60 and scrollY 100, 100/60
     * rounds to 2, so the view scrolls to 120 and row 2+offset is selected. Notify is true, so the
     * listener hears the result even when the row is unchanged.
     */
    private final Runnable settle = new Runnable() {
        @Override
        public void run() {
            if (itemHeight == 0) {
                return;
            }
            int y = getScrollY();
            int row = Math.round(y / (float) itemHeight);
            if (row * itemHeight != y) {
                smoothScrollTo(0, row * itemHeight);
            }
            select(row + offset, true);
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        setOverScrollMode(OVER_SCROLL_NEVER);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.VERTICAL);
        addView(container);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
    }

    /** Number of empty rows above and below the items. */
    public void setOffset(int offset) {
        // Negative values become 0; a new offset only shows at the next rebuild, which lays out
        // the blank rows and the view height.
        this.offset = Math.max(0, offset);
    }

    public void setItemsStringData(List<String> data) {
        items.clear();
        // The items are copied into this view's own list, so later edits to the caller's list are
        // not shown.
        items.addAll(data);
        rebuild();
    }

    /** Regions, shown by name. */
    public void setItems(List<PoliticalCatalogResponse.ListBean.RegionBean> regions) {
        List<String> names = new ArrayList<>();
        for (PoliticalCatalogResponse.ListBean.RegionBean region : regions) {
            names.add(region.getName());
        }
        setItemsStringData(names);
    }

    /** Puts the item at this position (0 is the first item) in the selection row. */
    public void setSeletion(int position) {
        // Before the first rebuild the row height is 0 and the position is only queued. Because
        // selectedIndex is set first, select notifies only if the row was clamped. The posted
        // scroll repeats the jump after any pending layout.
        selectedIndex = position + offset;
        if (itemHeight == 0) {
            pendingSelection = position;
        } else {
            final int y = position * itemHeight;
            scrollTo(0, y);
            select(selectedIndex, false);
            post(new Runnable() {
                @Override
                public void run() {
                    scrollTo(0, y);
                }
            });
        }
    }

    public void setOnWheelViewListener(OnWheelViewListener listener) {
        this.listener = listener;
    }

    protected int getOffset() {
        return offset;
    }

    protected int getItemCount() {
        return items.size();
    }

    private TextView makeRow(String text) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setSingleLine(true);
        tv.setGravity(Gravity.CENTER);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad);
        TypefaceTextView.applyAppTypeface(tv);
        return tv;
    }

    private void rebuild() {
        container.removeAllViews();
        for (int i = 0; i < offset; i++) {
            container.addView(makeRow(""));
        }
        for (String item : items) {
            container.addView(makeRow(item));
        }
        for (int i = 0; i < offset; i++) {
            container.addView(makeRow(""));
        }
        // One sample row measured with no limits gives the row height: the 18sp text line plus
        // 10dp padding above and below.
        TextView probe = makeRow("0");
        probe.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        itemHeight = probe.getMeasuredHeight();
        for (int i = 0; i < container.getChildCount(); i++) {
            container.getChildAt(i).setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT, itemHeight));
        }
        fitHeight();
        // Keeps a queued position, else the previous one, then clamps it to the new list; a
        // selection at item 7 becomes item 2 when only 3 items arrive, and 0 when the list is
        // empty.
        int position = pendingSelection >= 0 ? pendingSelection : Math.max(0, selectedIndex - offset);
        pendingSelection = -1;
        final int start = Math.min(position, Math.max(0, items.size() - 1));
        selectedIndex = start + offset;
        refreshRows();
        // Posted because the freshly added rows have not been laid out yet.
        post(new Runnable() {
            @Override
            public void run() {
                scrollTo(0, start * itemHeight);
            }
        });
    }

    private void fitHeight() {
        if (getLayoutParams() != null) {
            // Shows exactly 2·offset+1 rows, so with offset 1 the view is three rows tall and the
            // middle one is the selection row. This is skipped while the view has no layout
            // params.
            getLayoutParams().height = itemHeight * (offset * 2 + 1);
            setLayoutParams(getLayoutParams());
        }
    }

    private void select(int index, boolean notify) {
        // Valid rows run from offset to offset+size-1; with offset 1 and 5 items that is 1 to 5.
        // For an empty list the result is offset.
        int clamped = Math.max(offset, Math.min(offset + items.size() - 1, index));
        boolean changed = clamped != selectedIndex;
        selectedIndex = clamped;
        refreshRows();
        // The listener is skipped for an empty list, but onItemSelected still runs, with position
        // 0.
        if (listener != null && (notify || changed) && !items.isEmpty()) {
            listener.onSelected(selectedIndex, items.get(selectedIndex - offset));
        }
        onItemSelected(selectedIndex - offset);
    }

    /** Called with the item position (0 is the first item) once a selection settles. */
    protected void onItemSelected(int position) {
    }

    private void refreshRows() {
        // Once rows have a height, the highlight follows the live scroll position rather than the
        // stored selection, so it tracks the finger during a drag.
        int centerRow = itemHeight == 0 ? selectedIndex : Math.round(getScrollY() / (float) itemHeight) + offset;
        for (int i = 0; i < container.getChildCount(); i++) {
            TextView tv = (TextView) container.getChildAt(i);
            tv.setTextColor(i == centerRow ? 0xFF333333 : 0xFFAAAAAA);
            if (fadeItems) {
                // Alpha drops by 0.3 per row from the centre, giving 1, 0.7, 0.4, and is floored
                // at 0.2.
                tv.setAlpha(Math.max(0.2f, 1f - 0.3f * Math.abs(i - centerRow)));
            }
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        refreshRows();
        // Removing and reposting the task debounces it, so settle runs once, 80 ms after the last
        // scroll step.
        removeCallbacks(settle);
        postDelayed(settle, 80);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        boolean handled = super.onTouchEvent(ev);
        // A release that causes no further scrolling still triggers a settle, so the wheel always
        // ends on a row.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            removeCallbacks(settle);
            postDelayed(settle, 80);
        }
        return handled;
    }

    @Override
    public void fling(int velocityY) {
        // Dividing the velocity by three shortens flings so the wheel stops after fewer rows.
        super.fling(velocityY / 3);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Adding scrollY keeps the band and lines at the selection row on screen while the content
        // moves beneath them.
        int top = getScrollY() + itemHeight * offset;
        // A curtain colour of 0 means no band. The band is painted before the rows so the text
        // stays on top of it.
        if (curtainColor != 0 && itemHeight > 0) {
            Paint band = new Paint();
            band.setColor(curtainColor);
            canvas.drawRect(0, top, getWidth(), top + itemHeight, band);
        }
        super.dispatchDraw(canvas);
        if (showLines && itemHeight > 0) {
            // The two lines span the middle two thirds of the width, at the top and bottom of the
            // selection row.
            canvas.drawLine(getWidth() / 6f, top, getWidth() * 5 / 6f, top, linePaint);
            canvas.drawLine(getWidth() / 6f, top + itemHeight, getWidth() * 5 / 6f, top + itemHeight, linePaint);
        }
    }
}

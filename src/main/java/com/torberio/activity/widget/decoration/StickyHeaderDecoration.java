/*
 * Section headers come from a HeaderAdapter and are drawn on the list rather than added to it.
 * Rows whose header id differs from the row above get top space as tall as their header. Drawing
 * paints each visible section start's header in that space and pins the first visible row's header
 * to the top. Header views are built, bound and laid out once per id and then cached, so
 * invalidateHeaders is needed when header content changes.
 */
package com.torberio.activity.widget.decoration;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.widget.header.HeaderAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * Draws a section header above the first row of each section of a vertical list, and keeps the
 * current section's header stuck to the top, pushed up by the next one.
 */
public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {

    private final HeaderAdapter adapter;
    /**
     * Keyed by header id, so two sections with the same id share one bound view.
     */
    private final Map<Long, RecyclerView.ViewHolder> headerCache = new HashMap<>();

    public StickyHeaderDecoration(HeaderAdapter adapter) {
        this.adapter = adapter;
    }

    /** Drops the cached headers; they are built again on the next drawing. */
    public void invalidateHeaders() {
        headerCache.clear();
    }

    private boolean startsSection(int position) {
        // Position 0 always starts a section; any other row starts one when its id differs from
        // the row above.
        return position == 0 || adapter.getHeaderId(position) != adapter.getHeaderId(position - 1);
    }

    @SuppressWarnings("unchecked")
    private View getHeader(RecyclerView parent, int position) {
        long id = adapter.getHeaderId(position);
        RecyclerView.ViewHolder holder = headerCache.get(id);
        if (holder == null) {
            holder = adapter.onCreateHeaderViewHolder(parent);
            adapter.onBindHeaderViewHolder(holder, position);
            View header = holder.itemView;
            // The width is exactly the list's width and the height is unbounded, so the header
            // chooses its own height. The list's padding is taken off both, and a header without
            // layout params is treated as match-width, wrap-height.
            int widthSpec = View.MeasureSpec.makeMeasureSpec(parent.getWidth(), View.MeasureSpec.EXACTLY);
            int heightSpec = View.MeasureSpec.makeMeasureSpec(parent.getHeight(), View.MeasureSpec.UNSPECIFIED);
            ViewGroup.LayoutParams lp = header.getLayoutParams();
            int childWidth = ViewGroup.getChildMeasureSpec(widthSpec, parent.getPaddingLeft() + parent.getPaddingRight(),
                    lp != null ? lp.width : ViewGroup.LayoutParams.MATCH_PARENT);
            int childHeight = ViewGroup.getChildMeasureSpec(heightSpec, parent.getPaddingTop() + parent.getPaddingBottom(),
                    lp != null ? lp.height : ViewGroup.LayoutParams.WRAP_CONTENT);
            header.measure(childWidth, childHeight);
            // Laid out at the origin; onDrawOver places it on screen by translating the canvas.
            header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());
            headerCache.put(id, holder);
        }
        return holder.itemView;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position != RecyclerView.NO_POSITION && startsSection(position)) {
            // This may create and cache the header, so the space is known before the first draw.
            outRect.top = getHeader(parent, position).getHeight();
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int count = parent.getChildCount();
        long drawnId = -1;
        for (int i = 0; i < count; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            if (position == RecyclerView.NO_POSITION) {
                continue;
            }
            long id = adapter.getHeaderId(position);
            // The first visible child always gets a header, even in mid-section, because that
            // header is the one that sticks; other rows get one only at a section start.
            if (id == drawnId || (i > 0 && !startsSection(position))) {
                continue;
            }
            drawnId = id;
            View header = getHeader(parent, position);
            // Puts the header in the space reserved directly above its row.
            int top = child.getTop() - header.getHeight();
            if (i == 0) {
                // The top section's header sticks, until the next section's header pushes it up.
                top = Math.max(0, top);
                if (i + 1 < count) {
                    View next = parent.getChildAt(i + 1);
                    int nextPos = parent.getChildAdapterPosition(next);
                    if (nextPos != RecyclerView.NO_POSITION && startsSection(nextPos)) {
                        // The next header fills the band from next.top−h to next.top, so this one
                        // must end at next.top−h. With h 40 and the next row at 70, top is at most
                        // −10 and the stuck header is pushed up 10 px. The same height is assumed
                        // for both headers.
                        top = Math.min(top, next.getTop() - 2 * header.getHeight());
                    }
                }
            }
            c.save();
            // The x shift keeps headers inside the list's left padding.
            c.translate(parent.getPaddingLeft(), top);
            header.draw(c);
            c.restore();
        }
    }
}

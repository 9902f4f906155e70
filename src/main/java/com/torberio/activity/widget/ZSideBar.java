/*
 * Vertical strip of 27 index characters, each given an equal slice of the view height. Touches map
 * the finger's y to a slice and highlight it. When the slice changes, the attached list's adapter
 * is searched for the first row whose header id equals that character, and the list scrolls there.
 * Lifting or cancelling the touch clears the highlight. Touches only scroll once setupWithRecycler
 * has given the view a list.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.widget.header.HeaderAdapter;

/**
 * Letter index down the side of a sectioned list (A to Z, then #). Touching or sliding over a
 * letter scrolls the list to the first row of that letter's section; the letter under the finger
 * is drawn in the select colour.
 */
public class ZSideBar extends View {

    /**
     * The order sets both drawing and hit mapping. Header ids are compared with each character's
     * code, so 'A' matches an id of 65.
     */
    private static final String LETTERS = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#";

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int selectColor = 0xFF2196F3;
    /**
     * Slice index under the finger, or -1 when nothing is touched.
     */
    private int touched = -1;
    private RecyclerView recyclerView;

    public ZSideBar(Context context) {
        this(context, null);
    }

    public ZSideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    public void setSelectColor(int color) {
        this.selectColor = color;
        invalidate();
    }

    /** The list to scroll; its adapter must be a HeaderAdapter whose header ids are letters. */
    public void setupWithRecycler(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = getHeight() / (float) LETTERS.length();
        for (int i = 0; i < LETTERS.length(); i++) {
            paint.setColor(i == touched ? selectColor : 0xFF666666);
            // The baseline sits three quarters down each slice to roughly centre the glyph; with a
            // height of 540 each slice is 20 px and 'A' sits on y 15.
            canvas.drawText(String.valueOf(LETTERS.charAt(i)), getWidth() / 2f, cell * i + cell * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Scales y to a slice; with height 540, y 100 gives 100/540·27 = 5, which is 'F'. The
        // clamp keeps a finger dragged past either end on the first or last letter.
        int index = (int) (event.getY() / getHeight() * LETTERS.length());
        index = Math.max(0, Math.min(LETTERS.length() - 1, index));
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            touched = -1;
        } else if (index != touched) {
            touched = index;
            scrollToLetter(LETTERS.charAt(index));
        }
        invalidate();
        // Always consuming the event keeps the rest of the gesture coming to this view.
        return true;
    }

    private void scrollToLetter(char letter) {
        if (recyclerView == null || !(recyclerView.getAdapter() instanceof HeaderAdapter)) {
            return;
        }
        HeaderAdapter adapter = (HeaderAdapter) recyclerView.getAdapter();
        int count = recyclerView.getAdapter().getItemCount();
        // Linear search that stops at the first match; a letter with no section leaves the list
        // where it is.
        for (int i = 0; i < count; i++) {
            if (adapter.getHeaderId(i) == letter) {
                RecyclerView.LayoutManager lm = recyclerView.getLayoutManager();
                if (lm instanceof LinearLayoutManager) {
                    ((LinearLayoutManager) lm).scrollToPositionWithOffset(i, 0);
                } else {
                    recyclerView.scrollToPosition(i);
                }
                return;
            }
        }
    }
}

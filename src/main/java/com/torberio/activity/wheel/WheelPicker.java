package com.torberio.activity.wheel;

import android.content.Context;
import android.util.AttributeSet;

import com.torberio.activity.widget.WheelView;

import java.util.List;

/**
 * Picker wheel of the publish screen's year, month and city dialogs: a {@link WheelView} with
 * a visible row count, an optional fade of the rows away from the middle (atmospheric), a band
 * behind the selected row (curtain) and optional lines around it (indicator). The wheel stops at
 * its first and last items.
 */
public class WheelPicker extends WheelView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private List<String> data;
    private int currentPosition;
    private OnItemSelectedListener listener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOffset(2);
    }

    public void setData(List<String> data) {
        this.data = data;
        setItemsStringData(data);
    }

    public void setSelectedItemPosition(int position) {
        setSelectedItemPosition(position, true);
    }

    public void setSelectedItemPosition(int position, boolean animated) {
        currentPosition = position;
        setSeletion(position);
    }

    public int getCurrentItemPosition() {
        return currentPosition;
    }

    /** Only a wheel that stops at its ends is drawn; true is taken as false. */
    public void setCyclic(boolean cyclic) {
    }

    public void setIndicator(boolean indicator) {
        showLines = indicator;
        invalidate();
    }

    public void setAtmospheric(boolean atmospheric) {
        fadeItems = atmospheric;
        invalidate();
    }

    public void setCurtain(boolean curtain) {
        curtainColor = curtain ? 0x11000000 : 0;
        invalidate();
    }

    /** Rows on show, the selected one in the middle (an odd number). */
    public void setVisibleItemCount(int count) {
        setOffset(Math.max(0, (count - 1) / 2));
        if (data != null) {
            setItemsStringData(data);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onItemSelected(int position) {
        boolean changed = position != currentPosition;
        currentPosition = position;
        if (listener != null && changed && data != null && position < data.size()) {
            listener.onItemSelected(this, data.get(position), position);
        }
    }
}

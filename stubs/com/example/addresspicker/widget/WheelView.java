// Stand-in for the local picker module com.example.addresspicker (not in the source): a wheel of
// items (a NumberPicker showing each item's text).
package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class WheelView extends NumberPicker {

    private List<?> items = Collections.emptyList();
    private Object defaultValue;

    public WheelView(Context context) {
        super(context);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
    }

    public void setData(List<?> data) {
        items = data == null ? Collections.emptyList() : data;
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(Math.max(0, items.size() - 1));
        if (!items.isEmpty()) {
            List<String> texts = new ArrayList<>();
            for (int i = 0; i < items.size(); i++) texts.add(formatItem(i));
            setDisplayedValues(texts.toArray(new String[0]));
        }
        setEnabled(!items.isEmpty());
        setDefaultValue(defaultValue);
    }

    /** 选中等于 value（或文字相同）的一项 */
    public void setDefaultValue(Object value) {
        defaultValue = value;
        if (value == null) return;
        for (int i = 0; i < items.size(); i++) {
            if (value.equals(items.get(i)) || value.toString().equals(formatItem(i))) {
                setValue(i);
                return;
            }
        }
    }

    public String formatItem(int position) {
        return position >= 0 && position < items.size() ? String.valueOf(items.get(position)) : "";
    }

    public int getCurrentPosition() {
        return items.isEmpty() ? -1 : getValue();
    }

    public Object getCurrentItem() {
        return items.isEmpty() ? null : items.get(getValue());
    }
}

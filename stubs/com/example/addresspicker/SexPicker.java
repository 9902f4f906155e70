// Stand-in for the local picker module com.example.addresspicker (not in the source): picks a
// sex (男 / 女) on one wheel.
package com.example.addresspicker;

import android.app.Activity;
import android.view.View;

import com.example.addresspicker.dialog.PickerDialog;
import com.example.addresspicker.listener.OnOptionPickedListener;
import com.example.addresspicker.widget.OptionWheelLayout;
import com.example.addresspicker.widget.WheelView;

import java.util.Arrays;

public class SexPicker extends PickerDialog {

    private final OptionWheelLayout wheelLayout;
    private OnOptionPickedListener listener;

    public SexPicker(Activity activity) {
        super(activity);
        wheelLayout = new OptionWheelLayout(activity);
        wheelLayout.setData(Arrays.asList("男", "女"));
    }

    public void setCyclic(boolean cyclic) {
        getWheelView().setWrapSelectorWheel(cyclic);
    }

    public void setDefaultValue(Object value) {
        getWheelView().setDefaultValue(value);
    }

    public void setOnOptionPickedListener(OnOptionPickedListener listener) {
        this.listener = listener;
    }

    public OptionWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getWheelView() {
        return wheelLayout.getWheelView();
    }

    @Override
    protected View createBody() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (listener != null) listener.onOptionPicked(getWheelView().getCurrentPosition(), getWheelView().getCurrentItem());
    }
}

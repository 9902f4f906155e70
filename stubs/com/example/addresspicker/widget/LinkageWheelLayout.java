// Stand-in for the local picker module com.example.addresspicker (not in the source): three
// linked wheels (province, city, county); turning one refills the wheels after it.
package com.example.addresspicker.widget;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.example.addresspicker.listener.OnLinkageSelectedListener;

import java.util.Collections;
import java.util.List;

public class LinkageWheelLayout extends LinearLayout {

    private final WheelView firstWheelView;
    private final WheelView secondWheelView;
    private final WheelView thirdWheelView;
    private OnLinkageSelectedListener listener;

    public LinkageWheelLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        firstWheelView = addWheel(context);
        secondWheelView = addWheel(context);
        thirdWheelView = addWheel(context);
        firstWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillSecond();
                notifySelected();
            }
        });
        secondWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillThird();
                notifySelected();
            }
        });
        thirdWheelView.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                notifySelected();
            }
        });
    }

    private WheelView addWheel(Context context) {
        WheelView wheel = new WheelView(context);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        return wheel;
    }

    public void setData(List<ProvinceEntity> provinces) {
        firstWheelView.setData(provinces);
        fillSecond();
    }

    private void fillSecond() {
        ProvinceEntity province = (ProvinceEntity) firstWheelView.getCurrentItem();
        secondWheelView.setData(province == null ? Collections.emptyList() : province.getCityList());
        fillThird();
    }

    private void fillThird() {
        CityEntity city = (CityEntity) secondWheelView.getCurrentItem();
        thirdWheelView.setData(city == null ? Collections.emptyList() : city.getCountyList());
    }

    private void notifySelected() {
        if (listener != null) {
            listener.onLinkageSelected(firstWheelView.getCurrentItem(), secondWheelView.getCurrentItem(), thirdWheelView.getCurrentItem());
        }
    }

    public void setOnLinkageSelectedListener(OnLinkageSelectedListener listener) {
        this.listener = listener;
    }

    public WheelView getFirstWheelView() {
        return firstWheelView;
    }

    public WheelView getSecondWheelView() {
        return secondWheelView;
    }

    public WheelView getThirdWheelView() {
        return thirdWheelView;
    }
}

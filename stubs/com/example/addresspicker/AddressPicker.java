// Stand-in for the local picker module com.example.addresspicker (not in the source): picks a
// province, city and county from the app's asset china_area.json (province/city/county names by
// code; "86" lists the provinces).
package com.example.addresspicker;

import android.app.Activity;
import android.view.View;

import com.example.addresspicker.dialog.PickerDialog;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.example.addresspicker.listener.OnAddressPickedListener;
import com.example.addresspicker.widget.LinkageWheelLayout;
import com.example.addresspicker.widget.WheelView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class AddressPicker extends PickerDialog {

    /** 省、市、县三级（只支持这一种） */
    public static final int PROVINCE_CITY_COUNTY = 0;
    public static final String ASSET = "china_area.json";

    private final LinkageWheelLayout wheelLayout;
    private final List<ProvinceEntity> provinces;
    private OnAddressPickedListener listener;

    public AddressPicker(Activity activity) {
        super(activity);
        wheelLayout = new LinkageWheelLayout(activity);
        provinces = loadProvinces();
        wheelLayout.setData(provinces);
    }

    public void setAddressMode(int mode) {
        if (mode != PROVINCE_CITY_COUNTY) throw new IllegalArgumentException("address mode " + mode);
    }

    public void setDefaultValue(String province, String city, String county) {
        getFirstWheelView().setDefaultValue(province);
        getSecondWheelView().setDefaultValue(city);
        getThirdWheelView().setDefaultValue(county);
        wheelLayout.setData(provinces);
    }

    public void setOnAddressPickedListener(OnAddressPickedListener listener) {
        this.listener = listener;
    }

    public LinkageWheelLayout getWheelLayout() {
        return wheelLayout;
    }

    public WheelView getFirstWheelView() {
        return wheelLayout.getFirstWheelView();
    }

    public WheelView getSecondWheelView() {
        return wheelLayout.getSecondWheelView();
    }

    public WheelView getThirdWheelView() {
        return wheelLayout.getThirdWheelView();
    }

    @Override
    protected View createBody() {
        return wheelLayout;
    }

    @Override
    protected void onOk() {
        if (listener == null) return;
        ProvinceEntity province = (ProvinceEntity) getFirstWheelView().getCurrentItem();
        CityEntity city = (CityEntity) getSecondWheelView().getCurrentItem();
        CountyEntity county = (CountyEntity) getThirdWheelView().getCurrentItem();
        // 没有下一级的地方（如港澳的区）：名称为空
        if (city == null) city = new CityEntity("", "");
        if (county == null) county = new CountyEntity("", "");
        listener.onAddressPicked(province, city, county);
    }

    private List<ProvinceEntity> loadProvinces() {
        List<ProvinceEntity> provinces = new ArrayList<>();
        try (InputStream in = activity.getAssets().open(ASSET)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) bytes.write(buffer, 0, n);
            JSONObject all = new JSONObject(bytes.toString("UTF-8"));
            JSONObject provinceNames = all.getJSONObject("86");
            for (Iterator<String> p = provinceNames.keys(); p.hasNext(); ) {
                String pCode = p.next();
                ProvinceEntity province = new ProvinceEntity(pCode, provinceNames.getString(pCode));
                JSONObject cityNames = all.optJSONObject(pCode);
                for (Iterator<String> c = cityNames == null ? null : cityNames.keys(); c != null && c.hasNext(); ) {
                    String cCode = c.next();
                    CityEntity city = new CityEntity(cCode, cityNames.getString(cCode));
                    JSONObject countyNames = all.optJSONObject(cCode);
                    for (Iterator<String> k = countyNames == null ? null : countyNames.keys(); k != null && k.hasNext(); ) {
                        String kCode = k.next();
                        city.getCountyList().add(new CountyEntity(kCode, countyNames.getString(kCode)));
                    }
                    province.getCityList().add(city);
                }
                provinces.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("cannot read asset " + ASSET, e);
        }
        return provinces;
    }
}

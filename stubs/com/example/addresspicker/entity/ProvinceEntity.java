// Stand-in for the local picker module com.example.addresspicker (not in the source): a province
// and its cities.
package com.example.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

public class ProvinceEntity {

    private final String code;
    private final String name;
    private final List<CityEntity> cityList = new ArrayList<>();

    public ProvinceEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    @Override
    public String toString() {
        return name;
    }
}

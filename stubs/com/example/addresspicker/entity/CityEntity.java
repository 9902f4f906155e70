// Stand-in for the local picker module com.example.addresspicker (not in the source): a city and
// its counties.
package com.example.addresspicker.entity;

import java.util.ArrayList;
import java.util.List;

public class CityEntity {

    private final String code;
    private final String name;
    private final List<CountyEntity> countyList = new ArrayList<>();

    public CityEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public List<CountyEntity> getCountyList() {
        return countyList;
    }

    @Override
    public String toString() {
        return name;
    }
}

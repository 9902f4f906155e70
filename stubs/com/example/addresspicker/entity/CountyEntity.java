// Stand-in for the local picker module com.example.addresspicker (not in the source): a county.
package com.example.addresspicker.entity;

public class CountyEntity {

    private final String code;
    private final String name;

    public CountyEntity(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

/*
 * Holds one country entry (name, dial code, index letter and a selection flag) and builds it from
 * JSON with Gson. The plain factories parse the whole string as one object or as an array. The
 * keyed ones first read the string stored under a key of an outer JSON object and parse that. Gson
 * fills country and code by field name, while the country-code list screen sets currentFlag and
 * sortLetters when it builds its sorted copy.
 */
package com.torberio.activity.memberCenter.beans;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CountryCodeMobel implements IndexedItem, Serializable {
    private String country;
    private String code;
    private String sortLetters;

    /**
     * Defaults to false, so entries parsed from JSON without this key start unselected.
     */
    private boolean currentFlag=false;

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str) {

        Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static CountryCodeMobel objectFromData(String str) {

        return new Gson().fromJson(str, CountryCodeMobel.class);
    }

    public String getCode() {
        return code;
    }

    public String getCountry() {
        return country;
    }

    @Override
    public String getIndex() {
        return sortLetters;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public boolean isCurrentFlag() {
        return currentFlag;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurrentFlag(boolean currentFlag) {
        this.currentFlag = currentFlag;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public static  CountryCodeMobel  objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject( str);


            // A missing key or invalid outer JSON throws JSONException, which is printed and ends
            // in the null return. Gson errors in the inner text are not caught here.
            return new Gson().fromJson( jsonObject.getString(key), CountryCodeMobel.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null ;
    }

    public static List<CountryCodeMobel> arraycountryCodeMobelFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject( str);

            Type listType = new TypeToken<ArrayList<CountryCodeMobel>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached only after a JSONException, so callers of the keyed list form get an empty list
        // rather than null.
        return new ArrayList<>();
    }
}

/*
 * Gets the device position from the system LocationManager. The latest latitude, longitude,
 * address, city and district are kept in static fields, which pages read through the static
 * getters. A start call feeds each fix, first the last known one and then a fresh single update,
 * into update. update stores the coordinates at once and geocodes them on a background thread. A
 * sequence number stops an older geocode that finishes late from overwriting a newer one, and the
 * instance's callback is then posted to the main thread.
 */
package com.torberio.activity.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;

import java.util.List;
import java.util.Locale;

/**
 * 系统定位：取一次位置后用 Geocoder 解析出地址、城市和区县。最近一次结果保存在静态字段里，
 * 供各页面读取；没有定位结果时为空串和 0。调用方负责先申请定位权限。
 */
public class LocationUtil {

    /**
     * Runs on the main thread after each fix, whether geocoding succeeded or failed, so it can run
     * more than once per start.
     */
    public interface LocationCallback {
        void onLocated();
    }

    private static double latitude;
    private static double longitude;
    private static String address = "";
    private static String city = "";
    private static String district = "";
    /**
     * Counts fixes. Each geocode thread remembers its fix's number and writes the address fields
     * only if no newer fix has arrived since.
     */
    private static int updateSeq;

    /**
     * Holds the application context, so the geocode thread keeps no activity alive.
     */
    private final Context context;
    private LocationCallback callback;
    private boolean started;

    public LocationUtil(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setLocationCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public void setCallback(LocationCallback callback) {
        setLocationCallback(callback);
    }

    public boolean isStarted() {
        return started;
    }

    public boolean refreshStarted() {
        return started;
    }

    public void start() {
        startLocation();
    }

    /**
     * 先用最近一次已知位置，再请求一次新的位置；没有权限或没有可用的定位方式时什么也不做。
     */
    @SuppressLint("MissingPermission")
    public void startLocation() {
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return;
        }
        // Set before any provider is tried; it goes back to false only when the system refuses the
        // call for lack of permission.
        started = true;
        try {
            // The first enabled provider that has a cached position gives an immediate result
            // before the fresh fix arrives.
            for (String provider : lm.getProviders(true)) {
                Location last = lm.getLastKnownLocation(provider);
                if (last != null) {
                    update(last);
                    break;
                }
            }
            for (String provider : lm.getProviders(true)) {
                lm.requestSingleUpdate(provider, new LocationListener() {
                    @Override
                    public void onLocationChanged(Location location) {
                        update(location);
                    }

                    @Override
                    public void onStatusChanged(String provider, int status, Bundle extras) {
                    }

                    @Override
                    public void onProviderEnabled(String provider) {
                    }

                    @Override
                    public void onProviderDisabled(String provider) {
                    }
                }, Looper.getMainLooper());
                // Only the first enabled provider gets a single-update request; with no enabled
                // providers, nothing is requested.
                break;
            }
        } catch (SecurityException e) {
            started = false;
        }
    }

    private void update(final Location location) {
        final int seq;
        synchronized (LocationUtil.class) {
            seq = ++updateSeq;
            latitude = location.getLatitude();
            longitude = location.getLongitude();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<Address> list = new Geocoder(context, Locale.CHINA).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (list != null && !list.isEmpty()) {
                        Address a = list.get(0);
                        synchronized (LocationUtil.class) {
                            // Example: fixes 1 and 2 arrive close together and fix 1's geocode
                            // finishes last. Its seq is 1 but updateSeq is 2, so its address is
                            // dropped.
                            if (seq == updateSeq) {
                                city = a.getLocality() == null ? "" : a.getLocality();
                                district = a.getSubLocality() == null ? "" : a.getSubLocality();
                                // Uses the first address line when there is one; otherwise it
                                // joins city and district.
                                address = a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : city + district;
                            }
                        }
                    }
                } catch (Exception e) {
                    // 解析失败时只保留经纬度
                }
                // Also reached when geocoding threw or found nothing; in that case only latitude
                // and longitude have changed.
                if (callback != null) {
                    new android.os.Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onLocated();
                        }
                    });
                }
            }
        }).start();
    }

    public static double getLatitude() {
        return latitude;
    }

    public static double getLongitude() {
        return longitude;
    }

    public static String getAddress() {
        return address;
    }

    public static String getCity() {
        return city;
    }

    public static String getOwnCity() {
        return city;
    }

    public static String getLocationCity() {
        return city;
    }

    public static String getLocationArea() {
        return district;
    }

    public static String getDistrict() {
        return district;
    }
}

package com.torberio.activity.tvcast.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;

public class TvcastProgrammeBean implements Serializable {
    public static class SvaListBean implements Serializable {
    }
}

/*
 * Holds one day's programme schedule parsed by Gson and passed between screens as a Parcelable.
 * writeToParcel writes fileId, svaTime and then the programme list as a serialized ArrayList, and
 * the Parcel constructor reads them back in exactly that order, so both must change together.
 * SvaListBean rows are what TvcastSvaAdapter displays, parsing their startTime to find the live
 * programme.
 */
package com.torberio.activity.tvcast.bean;

import android.os.Parcel;
import android.os.Parcelable;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TvcastProgrammeBean implements Serializable, Parcelable {
    private int fileId;
    private List<TvcastProgrammeBean.SvaListBean> svaList;
    private String svaTime;

    /**
     * Any parse failure or null result gives an empty list rather than null.
     */
    public static ArrayList<TvcastProgrammeBean> objectFromData2(String str) {
        try {
            ArrayList<TvcastProgrammeBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<TvcastProgrammeBean>>() {
            }.getType());
            if (list != null) {
                return list;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    public TvcastProgrammeBean() {
    }

    /**
     * The screens hand the programme days on with Bundle.putParcelableArrayList; the programme list
     * travels as a serialized ArrayList.
     */
    @SuppressWarnings("unchecked")
    protected TvcastProgrammeBean(Parcel in) {
        fileId = in.readInt();
        svaTime = in.readString();
        // The cast holds because writeToParcel only ever writes an ArrayList or null.
        svaList = (ArrayList<SvaListBean>) in.readSerializable();
    }

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel.
     */
    public static final Creator<TvcastProgrammeBean> CREATOR = new Creator<TvcastProgrammeBean>() {
        @Override
        public TvcastProgrammeBean createFromParcel(Parcel in) {
            return new TvcastProgrammeBean(in);
        }

        @Override
        public TvcastProgrammeBean[] newArray(int size) {
            return new TvcastProgrammeBean[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are contained, so 0 is returned.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(fileId);
        dest.writeString(svaTime);
        // Copying into a new ArrayList gives a Serializable list whatever List implementation
        // svaList holds; a null list is written as null and read back as null.
        dest.writeSerializable(svaList == null ? null : new ArrayList<>(svaList));
    }

    public int getFileId() {
        return fileId;
    }

    public List<TvcastProgrammeBean.SvaListBean> getSvaList() {
        return svaList;
    }

    public String getSvaTime() {
        return svaTime;
    }

    /**
     * Serializable so a list of rows can go through writeSerializable.
     */
    public static class SvaListBean implements Serializable {
        private int fileId;
        private String poster;
        private String publishUrl;
        private String startTime;
        private String svaAddress;
        private String title;
        private int type;

        /**
         * Same empty-list fallback as objectFromData2, for a JSON array of programme rows.
         */
        public static ArrayList<TvcastProgrammeBean.SvaListBean> arrayTvcastListBeanFromData(String str) {
            try {
                ArrayList<TvcastProgrammeBean.SvaListBean> list = new Gson().fromJson(str, new TypeToken<ArrayList<TvcastProgrammeBean.SvaListBean>>() {
                }.getType());
                if (list != null) {
                    return list;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new ArrayList<>();
        }

        public int getFileId() {
            return fileId;
        }

        public String getPoster() {
            return poster;
        }

        public String getPublishUrl() {
            return publishUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getSvaAddress() {
            return svaAddress;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }
    }
}

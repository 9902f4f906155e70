/*
 * A serializable holder with no logic that mixes public fields with private fields behind getters
 * and setters. Every value, including the selected reporter bean and the category lists, is
 * whatever the caller last stored, and any field may be null. Numeric selections default to 0.
 */
package com.torberio.activity.home.model;

import com.torberio.activity.socialHub.bean.CategoryBean;

import java.io.Serializable;
import java.util.ArrayList;

public class BaoliaoBackBean implements Serializable {
    private String baoliaoContent;
    /**
     * Public fields are read and written directly, with no copying, so a caller that changes a
     * list also changes what this bean holds.
     */
    public ArrayList<CategoryBean> categoryBeans;
    public String city;
    public ArrayList<CategoryBean> cityListData;
    private ArrayList<String> inselectImgDataList;
    private ArrayList<String> inselectVideoDataList;
    /**
     * These two lists are public and also have getters and setters. Both routes reach the same
     * field.
     */
    public ArrayList<String> mImageList;
    public ArrayList<String> mVideoList;
    private String mediaType;
    private String name;
    private String phone;
    /**
     * Defaults to 0 until a caller sets it, so 0 cannot tell "nothing selected" apart from an id
     * of 0.
     */
    public long selectCatID;
    public int selectIndex;
    /**
     * Holds a BaoLiaoReporterBean, which is Serializable, so the reporter travels along when this
     * bean is serialized.
     */
    public BaoLiaoReporterBean selectReporter;
    public String takePosition;
    public String takeTime;
    private String topic;

    public String getBaoliaoContent() {
        return baoliaoContent;
    }

    public void setBaoliaoContent(String baoliaoContent) {
        this.baoliaoContent = baoliaoContent;
    }

    public ArrayList<String> getInselectImgDataList() {
        return inselectImgDataList;
    }

    public void setInselectImgDataList(ArrayList<String> inselectImgDataList) {
        this.inselectImgDataList = inselectImgDataList;
    }

    public ArrayList<String> getInselectVideoDataList() {
        return inselectVideoDataList;
    }

    public void setInselectVideoDataList(ArrayList<String> inselectVideoDataList) {
        this.inselectVideoDataList = inselectVideoDataList;
    }

    public ArrayList<String> getmImageList() {
        return mImageList;
    }

    public void setmImageList(ArrayList<String> mImageList) {
        this.mImageList = mImageList;
    }

    public ArrayList<String> getmVideoList() {
        return mVideoList;
    }

    public void setmVideoList(ArrayList<String> mVideoList) {
        this.mVideoList = mVideoList;
    }

    public String getMediaType() {
        return mediaType;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }
}

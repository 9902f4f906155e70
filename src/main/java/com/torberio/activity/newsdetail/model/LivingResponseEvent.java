/*
 * Serializable event bundling live-page state: title, header image, abstract, publish and live
 * status, refresh markers, an update flag, date style, join-count display, and the stream and
 * article objects from LivingResponse. publish starts at 1 and liveStatus at -1 until a sender
 * sets them.
 */
package com.torberio.activity.newsdetail.model;

import com.torberio.activity.newsdetail.bean.LivingResponse;

import java.io.Serializable;
import java.util.ArrayList;

public class LivingResponseEvent implements Serializable {
    /**
     * 标题
     */
    public String liveTitle;

    /**
     * 图片url
     */
    public String headerImgUrl, abstractX;

    /**
     * 发文状态
     */
    public int publish = 1;
    /**
     * 直播状态
     */
    public int liveStatus = -1;


    /**
     * 刷新状态
     */
    public boolean isRefresh = false;

    public boolean isFromFragmentRefresh = false;

    /**
     * 更新类型
     */
    public int flag;


    public int liveDateStyle;

    public LivingResponse.MainEntity.LiveStream liveStream;
    public LivingResponse.MainEntity.ArticleInfo articleInfo;

    public int liveJoinCountShow;
    public ArrayList<LivingResponse.MainEntity.liveStreamArray> liveStreamArray;


    @Override
    public String toString() {
        // Prints only the title, image URL, flag, stream and article; nested objects appear
        // through their own toString.
        return "LivingResponseEvent{" +
                "liveTitle='" + liveTitle + '\'' +
                ", headerImgUrl='" + headerImgUrl + '\'' +
                ", flag=" + flag +
                ", liveStream=" + liveStream +
                ", articleInfo=" + articleInfo +
                '}';
    }
}

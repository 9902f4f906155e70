/*
 * Holds app-wide theme, display and sharing settings as public mutable fields on a
 * ReaderApplication subclass. Nothing shown here fills or checks them, so readers see the
 * initializer defaults until other code assigns values.
 */
package com.torberio.activity;

import com.torberio.activity.welcome.beans.ConfigResponse;

import java.util.ArrayList;

public class ThemeData extends ReaderApplication {

    public boolean isHideAllReadCount;
    public boolean isHideAllPublishDate;
    public String isHideContributePraiseCount;
    public String isHideContributeDisucssCount;
    public String isHideContributeReadCount;
    public ConfigResponse configResponse;
    /**
     * Defaults to true until assigned.
     */
    public boolean isWiFi = true;


    public String shareConfigAbstract;
    public String shareConfigThumbnail;
    public String shareTitleConfigBefore;
    public String shareTitleConfigAfter;


    public String ipSwitch;
    public String placeholderImg;
    public boolean enableShareContentConfig = false;
    public String jifenMallType;

    public ArrayList<String> jifenMaileHostMatch;
    public ArrayList<String> fxElecBookHostMatch;
    public int interestLabelCheck;
    public String closeDiscuss;
    public String themeTopLogo;
    public String themTopBg;
    /**
     * LocalDetailActivity treats 1 as gray mode and any other value as normal coloring.
     */
    public int themeGray;
    public String elderMode;//长辈模式
    public String newHomeFlag;//新闻首页
    public String darkSwitch;

    public String rememberAppShareLocation;

    public String placeVideo;
    public String placeVoice;
    /**
     * Outside gray mode this must hold a string that Color.parseColor accepts, such as #RRGGBB,
     * before LocalDetailActivity reads it.
     */
    public String themeColor = "";




}

/*
 * Serializable holder for a notice's title, summary and saved flag.
 */
package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class SocialNoticeBean implements Serializable {
    //标题
    public String title;
    //摘要
    public String content;
    //收藏标记
    public boolean saveFlag;
}

/*
 * Serializable holder for a circle card's background and avatar image paths, title, summary and
 * saved flag.
 */
package com.torberio.activity.socialHub.bean;

import java.io.Serializable;

public class SocialBean implements Serializable {
    //背景图路径
    public String bgImgPath;
    //头像图路径
    public String headerImgPath;
    //标题
    public String title;
    //摘要
    public String content;
    //收藏标记
    public boolean saveFlag;
}

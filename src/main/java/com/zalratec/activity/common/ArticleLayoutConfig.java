package com.zalratec.activity.common;

/**
 * 所有布局类型配置
 */
public class ArticleLayoutConfig {

    public static int shortTextLimit =1500; //短新闻字数
    public static int longTextLimit =3000;//长新闻字数

    public final static String[] layoutTypes = {"标准图文","大图发布","三张标题图"};//文章布局 标准图文 大图发布 三张标题图
    /**
     * The first two entries of layoutTypes, without the three-image layout.
     */
    public final static String[] basicLayoutTypes = {"标准图文","大图发布"};//文章布局 标准图文 大图发布
}

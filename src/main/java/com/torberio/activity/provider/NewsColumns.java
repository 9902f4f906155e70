/*
 * Groups the column-name arrays used as projections for tables that ReaderDatabaseHelper creates,
 * each starting with BaseColumns._ID and spelling names exactly as in the CREATE TABLE statements.
 */
package com.torberio.activity.provider;

import android.provider.BaseColumns;

public class NewsColumns implements BaseColumns {

	public static final String[] COLUMN_PROJECTION = new String[] { //
			BaseColumns._ID, //
			"COLUMN_ID", // 栏目id
			"COLUMN_NAME", // 栏目名称
			"COLUMN_VERSION" // 栏目版本号
	};

	/**
	 * Matches newslib; NEWS_SAMLLPIC_PATH must stay spelled as in the table, or queries naming it
	 * fail.
	 */
	public static final String[] NEWS_PROJECTION = new String[] { //
			BaseColumns._ID, //
			"NEWS_ID", // 文章id
			"NEWS_COLUMN_ID", // 栏目id
			"NEWS_TITLE", // 标题
			"NEWS_ABSTRACT", // 摘要
			"NEWS_URL", // 链接
			"NEWS_SAMLLPIC_PATH", // 小图资源路径
			"NEWS_BIGPIC_PATH", // 大图资源路径
			"NEWS_PUB_TIME", // 发布时间
			"NEWS_COMMENT_COUNTER", // 评论数
			"NEWS_IS_READ", // 是否已经阅读过
			"NEWS_VERSION" // 版本号
	};

	/**
	 * Matches newsreadlib, the table NewsReadProvider serves.
	 */
	public static final String[] NEWS_READ_PROJECTION = new String[] { //
			BaseColumns._ID, //
			"NEWS_READ_ID", // 文章id
			"NEWS_READ_TIME" // 阅读时间
	};

	public static final String[] AUTO_COMPLETE_PROJECTION = new String[] { //
			BaseColumns._ID, //
			"AUTO_COMPLETE_TYPE", // 类型
			"AUTO_COMPLETE_TEXT", // 搜索内容
			"AUTO_COMPLETE_CREATE_TIME" // 搜索时间
	};

	public static final String[] NEWS_COLUMN_ATT_PROJECTION = new String[] { //
			BaseColumns._ID, //
			"NEWS_SITEID", // 站点id
			"NEWS_COLUMN_ATT_TYPE", // 类型
			"NEWS_COLUMN_ATT_VERSION" // 版本号
	};
}

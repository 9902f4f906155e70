package com.torberio.activity.provider;

import android.provider.BaseColumns;

/**
 * 收藏表
 */
public class CollectColumns implements BaseColumns {

	/**
	 * Order here is the cursor column order when used as a projection. It differs from the CREATE
	 * TABLE order for columnId and COLLECT_ACTIVE_TIME.
	 */
	public static final String[] PROJECTION = new String[] { //
			BaseColumns._ID, //
			"COLLECT_TITLE", // 标题
			"COLLECT_ABSTRACT", // 摘要
			"COLLECT_ICON", // icon
			"COLLECT_MIDDLE", //
			"COLLECT_URL", //
			"COLLECT_TIME", // 收藏时间
			"COLLECT_NEWSID", // 新闻id
			"COLLECT_SHARE_URL", // 分享url
			"COLLECT_ATTID", // att_id
			"columnId", // 栏目id
			"COLLECT_ACTIVE_TIME", // 活动时间
			"COLLECT_DATATYPE", // datatype
			"COLLECT_EXTRADATA", // extradata
	};

}

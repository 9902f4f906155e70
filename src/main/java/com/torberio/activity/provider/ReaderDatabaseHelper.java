/*
 * Defines the reader.db schema at version 21 and migrates older files to it; the providers and
 * NewsCommentDao in this package all open the database through this helper. onCreate builds the
 * eleven tables from scratch, and dropAllTables removes them and calls onCreate again. onUpgrade
 * either steps an existing schema forward one version at a time or falls back to dropping and
 * rebuilding everything, which discards stored data.
 */
package com.torberio.activity.provider;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.galvovex.common.util.Logger;

public class ReaderDatabaseHelper extends SQLiteOpenHelper {
	private static final String DATABASE_NAME = "reader.db";
	/**
	 * Passed to SQLiteOpenHelper, which calls onCreate for a new file and onUpgrade when the
	 * stored version is lower. Raising it requires a matching case in onUpgrade that ends with
	 * version equal to the new value, otherwise the final check wipes all tables.
	 */
	public static final int DATABASE_VERSION = 21;

	public ReaderDatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	/**
	 * IF EXISTS lets this run on a file that lacks some tables, such as one from a version before
	 * newscommentlib existed.
	 */
	private void dropAllTables(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS " + "collectlib");
		db.execSQL("DROP TABLE IF EXISTS " + "accessinfo");
		db.execSQL("DROP TABLE IF EXISTS " + "columnlib");
		db.execSQL("DROP TABLE IF EXISTS " + "newslib");
		db.execSQL("DROP TABLE IF EXISTS " + "newsreadlib");
		db.execSQL("DROP TABLE IF EXISTS " + "autocompletelib");
		db.execSQL("DROP TABLE IF EXISTS " + "newscolumnattlib");
		db.execSQL("DROP TABLE IF EXISTS " + "newsclienttemplatelib");
		db.execSQL("DROP TABLE IF EXISTS " + "newscommentlib");
		db.execSQL("DROP TABLE IF EXISTS " + "priselib");
		db.execSQL("DROP TABLE IF EXISTS " + "recommendlib");
		onCreate(db);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		Logger.d("DBHelper", "DBHelper执行了onCreate方法");
		// The column list must match CollectColumns.PROJECTION, including COLLECT_DATATYPE and
		// COLLECT_EXTRADATA, which older files only gain through the version 17 upgrade step.
		db.execSQL("CREATE TABLE " + "collectlib" + " (_id integer primary key autoincrement,"
						+ "COLLECT_TITLE text,"// 收藏题目
						+ "COLLECT_ABSTRACT text," // 收藏摘要
						+ "COLLECT_ICON text,"// 收藏图片
						+ "COLLECT_MIDDLE text,"// 收藏中等图片
						+ "COLLECT_URL text," // 收藏url
						+ "COLLECT_TIME timestamp," // 收藏日期
						+ "COLLECT_NEWSID integer,"// 新闻id
						+ "COLLECT_SHARE_URL text,"// sharurl
						+ "COLLECT_ATTID integer,"// attid
						+ "COLLECT_ACTIVE_TIME text,"// 活动时间
						+ "columnId text,"// 栏目id
						+ "COLLECT_DATATYPE text,"// 数据类型
						+ "COLLECT_EXTRADATA text" +")");// 额外参数
		
		db.execSQL("CREATE TABLE " + "accessinfo" + " (_id integer primary key autoincrement,"
						+ "USERID text,"
						+ "ACCESS_TOKEN text," + "ACCESS_SECRET text," + "ACCESS_TYPE integer" + ")");

		db.execSQL("CREATE TABLE " + "columnlib" + " (_id integer primary key autoincrement," + "COLUMN_ID"
							+ " integer," + "COLUMN_NAME" + " text," + "COLUMN_VERSION"
							+ " integer " + ")");

		db.execSQL("CREATE TABLE " + "newslib" + " (_id integer primary key autoincrement,"// 新闻表
																										+ "NEWS_ID integer," // 新闻ID
																										+ "NEWS_COLUMN_ID integer," // 新闻栏目ID
																										+ "NEWS_TITLE text," // 新闻标题
																										+ "NEWS_ABSTRACT text," // 新闻摘要
																										+ "NEWS_URL text," // 新闻URL
																										+ "NEWS_SAMLLPIC_PATH text," // 新闻小图路径
																										+ "NEWS_BIGPIC_PATH text," // 新闻大图路径
																										+ "NEWS_PUB_TIME text," // 新闻发布时间
																										+ "NEWS_COMMENT_COUNTER integer," // 评论次数
																										+ "NEWS_IS_READ integer," // 是否已读
																										+ "NEWS_VERSION integer" + ")");

		db.execSQL("CREATE TABLE " + "newsreadlib" + " (_id integer primary key autoincrement,"// 新闻阅读表
																										+ "NEWS_READ_ID integer," // 新闻ID
																										+ "NEWS_READ_TIME timestamp" + ")");
		//搜索关键词
		db.execSQL("CREATE TABLE " + "autocompletelib" + " (_id integer primary key autoincrement," 
																										+ "AUTO_COMPLETE_TYPE integer," // 类型
																										+ "AUTO_COMPLETE_TEXT text," // 关键词
																										+ "AUTO_COMPLETE_CREATE_TIME timestamp" + ")");
		
		db.execSQL("CREATE TABLE " + "newscolumnattlib" + " (_id integer primary key autoincrement, " 
																										+ "NEWS_SITEID integer, " // 站点id
																										+ "NEWS_COLUMN_ATT_TYPE integer, "// 类型
																										+ "NEWS_COLUMN_ATT_VERSION integer " + ")");

		db.execSQL("CREATE TABLE " + "newsclienttemplatelib" + " (_id integer primary key autoincrement, " 
																														+ "NEWSTEMPLATE_APP_ID integer, " // 应用id
																														+ "NEWSTEMPLATE_SITE_ID integer, "// 站点id
																														+ "NEWSTEMPLATE_VERSION long "+ ")");
		
		//点赞信息
		db.execSQL("CREATE TABLE " + "newscommentlib" + " (_id integer primary key autoincrement,"// 评论表
									+ "NEWS_COMMENT_ID integer," // 评论id
									+ "NEWS_COMMENT_CONTENT text," // 评论内容
									+ "NEWS_COMMENT_USERNAME text," // 评论用户名
									+ "NEWS_COMMENT_COMMENTTIME text," // 评论时间
									+ "NEWS_COMMENT_GREAT integer," // 评论点赞数量
									+ "NEWS_COMMENT_ARTICLEID text," //文章id
									+ "NEWS_COMMENT_ARTICLETITLE text," //文章标题
									+ "NEWS_COMMENT_ATTR text" +")"); //评论属性

		//点赞信息
		db.execSQL("CREATE TABLE " + "priselib" + " (_id integer primary key autoincrement,"// 点赞表
																									+ "PRISED_NEWSID integer" + ")");
		//推荐信息
		db.execSQL("CREATE TABLE IF NOT EXISTS " + "recommendlib" + " (_id integer primary key autoincrement,"
									+ "REC_ID long, "
									+ "REC_DATA text, "
									+ "REC_TIME long" + ")");

	}

	@SuppressWarnings("fallthrough")
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		int version = oldVersion;
		// A file older than 17 has no migration path here, so it is rebuilt with the current
		// schema and the switch below then matches no case.
		if (version < 17) {
			dropAllTables(db);
			// 重建后的表已是最新结构,无需再执行后续升级
			version = DATABASE_VERSION;
		}
		// Worked example for oldVersion 18: case 18 creates newscommentlib, case 19 recreates
		// priselib and case 20 recreates recommendlib, leaving version 21, so no final rebuild
		// happens.
		switch (version) {
		// 各case故意不写break,依次执行后续升级
		case 17:
			// Adds the two collectlib columns that onCreate already includes; a file at version 17
			// lacks them.
			db.execSQL("ALTER TABLE " + "collectlib" + " ADD COLUMN " + "COLLECT_DATATYPE" + " text");
			db.execSQL("ALTER TABLE " + "collectlib" + " ADD COLUMN " + "COLLECT_EXTRADATA" + " text");
			version = 18;
		case 18:
			//点赞信息
			db.execSQL("CREATE TABLE " + "newscommentlib" + " (_id integer primary key autoincrement,"// 评论表
										+ "NEWS_COMMENT_ID integer," // 评论id
										+ "NEWS_COMMENT_CONTENT text," // 评论内容
										+ "NEWS_COMMENT_USERNAME text," // 评论用户名
										+ "NEWS_COMMENT_COMMENTTIME text," // 评论时间
										+ "NEWS_COMMENT_GREAT integer," // 评论点赞数量
										+ "NEWS_COMMENT_ARTICLEID text," //文章id
										+ "NEWS_COMMENT_ARTICLETITLE text," //文章标题
										+ "NEWS_COMMENT_ATTR text" +")"); //评论属性
			version = 19;
		case 19:
			//点赞信息
			db.execSQL("DROP TABLE IF EXISTS " + "priselib");
			db.execSQL("CREATE TABLE " + "priselib" + " (_id integer primary key autoincrement,"// 点赞表
																		+ "PRISED_NEWSID integer" + ")");
			version = 20;
		case 20:
			//推荐信息
			db.execSQL("DROP TABLE IF EXISTS " + "recommendlib");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + "recommendlib" + " (_id integer primary key autoincrement,"
											+ "REC_ID long, "
											+ "REC_DATA text, "
											+ "REC_TIME long" + ")");
			version = 21;
		default:
			break;
		}
		// A version not brought up to newVersion ends with every table dropped and recreated; for
		// instance, oldVersion 18 with newVersion 22 stops at 21 here and loses all data.
		if (version != newVersion) {
			dropAllTables(db);
		}
	}
}

/*
 * Stores and reads per-comment praise counts in the newscommentlib table, keyed by the comment id
 * taken from AskBarPlusQuestListResponse.ListEntity. Each method opens the database from the
 * helper made in the constructor and closes it on the normal path before returning. Any exception
 * is printed and becomes a false or null result.
 */
package com.torberio.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;

public class NewsCommentDao {

	private ReaderDatabaseHelper dbHelper = null;
	/**
	 * Reassigned on each call; it holds whichever connection the last call opened.
	 */
	private SQLiteDatabase database = null;
	private Context context = null;

	public NewsCommentDao(Context context) {
		this.context = context;
		dbHelper = new ReaderDatabaseHelper(this.context);
	}

	/**
	 * 写入点赞信息
	 * @param entity 评论对象
	 */
	public boolean saveComment(AskBarPlusQuestListResponse.ListEntity entity) {
		try {
			database = dbHelper.getWritableDatabase();
			ContentValues values = new ContentValues();
			//qid 评论id
			values.put("NEWS_COMMENT_ID", entity.getQid());
			//点赞数量
			values.put("NEWS_COMMENT_GREAT", entity.getPraiseCount());
			// Only NEWS_COMMENT_ID and NEWS_COMMENT_GREAT are written, and each call adds a row,
			// even for an id already stored. insert returns -1 on failure, giving false.
			long r = database.insert("newscommentlib", null, values);
			database.close();
			if (r > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * 根据评论id从数据库获取点赞信息
	 * @param id 评论id
	 */
	public AskBarPlusQuestListResponse.ListEntity getComment(int id) {

		try {
			database = dbHelper.getReadableDatabase();
			AskBarPlusQuestListResponse.ListEntity comment = new AskBarPlusQuestListResponse.ListEntity();
			// The id is an int, so the clause is a plain number comparison such as NEWS_COMMENT_ID
			// = 42.
			String where = "NEWS_COMMENT_ID" + " = " + id;
			Cursor c = database.query("newscommentlib", //
					NewsCommentColumns.projection, //
					where, //
					null, //
					null,
					null, //
					null); //
			// Only the first matching row is read; no row gives null, the same result an exception
			// produces.
			if (c != null && c.getCount() > 0) {
				c.moveToFirst();
				int index = c.getColumnIndex("NEWS_COMMENT_ID");
				comment.setQid(c.getInt(index));
				index = c.getColumnIndex("NEWS_COMMENT_GREAT");
				comment.setPraiseCount(c.getInt(index));
			} else {
				comment = null;
			}
			if (c != null) {
				c.close();
			}
			database.close();
			return comment;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 根据评论id更新评论点赞数量
	 * @param id 评论总id
	 * @param count 点赞数量
	 */
	public boolean updatePraiseCount(int id, int count) {
		try {
			database = dbHelper.getReadableDatabase();
			ContentValues values = new ContentValues();
			values.put("NEWS_COMMENT_GREAT", count);
			String where = "NEWS_COMMENT_ID" + " = " + id;

			long r = database.update("newscommentlib",//
					values,//
					where,//
					null);

			database.close();
			// True when at least one row matched the id; an id never saved gives false.
			if (r > 0) {
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}

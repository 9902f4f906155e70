/*
 * Writes comments into newscommentlib and reads one back by its comment id. The helper is built in
 * the constructor. Each method fetches a connection from it and closes that connection before
 * returning, so callers need no open or close step.
 */
package com.torberio.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberio.activity.comment.bean.NewsComment;

public class NewsCommentDao2
{
  private ReaderDatabaseHelper dbHelper = null;

  private SQLiteDatabase database = null;

  private Context context = null;

  public NewsCommentDao2(Context context)
  {
    this.context = context;
    this.dbHelper = new ReaderDatabaseHelper(this.context);
  }

  public boolean insert(NewsComment.ListEntity comment)
  {
    this.database = this.dbHelper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("NEWS_COMMENT_ID", Integer.valueOf(comment.getCommentID()));
    values.put("NEWS_COMMENT_CONTENT", comment.getContent());
    values.put("NEWS_COMMENT_USERNAME", comment.getUserName());
    values.put("NEWS_COMMENT_COMMENTTIME", comment.getCreateTime());
    values.put("NEWS_COMMENT_GREAT", Integer.valueOf(comment.getCountPraise()));

    // Only the id, content, user name, time and praise count are stored; the article and attribute
    // columns in the projection stay unset.
    long affectRow = this.database.insert("newscommentlib", null, values);

    this.database.close();

    return affectRow > 0L;
  }

  public NewsComment.ListEntity findComment(int newsCommentId)
  {
    Cursor c = null;
    this.database = this.dbHelper.getReadableDatabase();
    NewsComment.ListEntity comment = new NewsComment.ListEntity();

    String whereClause = "NEWS_COMMENT_ID = " + newsCommentId;

    c = this.database.query("newscommentlib", NewsCommentColumns.projection, whereClause, null, null, null, null);

    // Null means no row has this id; if several rows share it, only the first is read.
    if ((c != null) && (c.getCount() > 0))
    {
      c.moveToFirst();
      // Fields are looked up by column name, so the projection order may change without breaking
      // this read.
      comment.setCommentID(c.getInt(c.getColumnIndex("NEWS_COMMENT_ID")));
      comment.setContent(c.getString(c.getColumnIndex("NEWS_COMMENT_CONTENT")));
      comment.setUserName(c.getString(c.getColumnIndex("NEWS_COMMENT_USERNAME")));
      comment.setCreateTime(c.getString(c.getColumnIndex("NEWS_COMMENT_COMMENTTIME")));
      comment.setCountPraise(c.getInt(c.getColumnIndex("NEWS_COMMENT_GREAT")));
    }
    else {
      comment = null;
    }
    if (c != null) {
      c.close();
    }
    this.database.close();
    return comment;
  }
}

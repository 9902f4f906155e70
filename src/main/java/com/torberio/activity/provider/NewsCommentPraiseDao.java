/*
 * Stores and reads praise counts for discussion items in the newscommentlib table, reusing its
 * comment id and count columns as key and value. Each method takes its own connection from the
 * helper made in the constructor and closes it before returning.
 */
package com.torberio.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;

public class NewsCommentPraiseDao
{
  private ReaderDatabaseHelper dbHelper = null;
  private SQLiteDatabase database = null;

  private Context context = null;

  public NewsCommentPraiseDao(Context context)
  {
    this.context = context;
    this.dbHelper = new ReaderDatabaseHelper(this.context);
  }

  public boolean updatePraise(int discussID, int praiseCount)
  {
    this.database = this.dbHelper.getWritableDatabase();

    ContentValues values = new ContentValues();
    values.put("NEWS_COMMENT_ID", Integer.valueOf(discussID));
    values.put("NEWS_COMMENT_GREAT", Integer.valueOf(praiseCount));

    // Updates the count on rows already stored for that id; if there are none, adds a new row
    // holding only the id and the count.
    long affectRow = this.database.update("newscommentlib", values, "NEWS_COMMENT_ID = " + discussID, null);
    if (affectRow <= 0L) {
      affectRow = this.database.insert("newscommentlib", null, values);
    }

    this.database.close();

    // On the update path the value is a row count, and on the insert path it is a row id (-1 on
    // failure), so success on either path gives true.
    return affectRow > 0L;
  }

  public int getPraiseCount(int discussID)
  {
    Cursor c = null;
    this.database = this.dbHelper.getReadableDatabase();
    // The response object serves only to carry the count out of the cursor block.
    TopicDiscussContentResponse topicDiscussContentResponse = new TopicDiscussContentResponse();

    String whereClause = "NEWS_COMMENT_ID = " + discussID;

    c = this.database.query("newscommentlib", NewsCommentColumns.projection, whereClause, null, null, null, null);

    if ((c != null) && (c.getCount() > 0))
    {
      c.moveToFirst();
      topicDiscussContentResponse.setDiscussID(c.getInt(c.getColumnIndex("NEWS_COMMENT_ID")));

      topicDiscussContentResponse.setPraiseCount(c.getInt(c.getColumnIndex("NEWS_COMMENT_GREAT")));
    }
    else {
      topicDiscussContentResponse = null;
    }
    if (c != null) {
      c.close();
    }
    this.database.close();
    if (topicDiscussContentResponse != null) {
      return topicDiscussContentResponse.getPraiseCount();
    }
    // No row and a stored count of zero both return 0.
    return 0;
  }
}

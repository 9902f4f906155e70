/*
 * Keeps one version record per site id and type in the newscolumnattlib table and decides whether
 * an incoming record must be inserted, updated or replaced. open() must run before any other
 * method, because insert, deleteByTypeAndSite, findByTypeAndSite, updateVersion and saveIfChanged
 * all use the shared database field directly. close() releases the connection and the helper.
 * saveIfChanged is the entry point: it reads the stored row and then chains updateVersion,
 * deleteByTypeAndSite and insert.
 */
package com.torberio.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torberio.activity.bean.NewsColumnAttBean;

public class NewsColumnAttDao
{
  /**
   * Both are created lazily by open() and reset to null by close().
   */
  private ReaderDatabaseHelper dbHelper = null;
  private SQLiteDatabase database = null;

  private Context context = null;

  public NewsColumnAttDao(Context context)
  {
    this.context = context;
  }

  /**
   * The fields are cleared after closing, so a later open() creates a new helper and connection.
   */
  public void close()
  {
    if (this.database!= null)
      this.database .close();
    this.database = null;
    if (this.dbHelper != null)
      this.dbHelper .close();
    this.dbHelper = null;
  }

  /**
   * SQLiteDatabase.insert returns the new row id, or -1 on failure, so only a positive id counts
   * as success.
   */
  public boolean insert(NewsColumnAttBean column)
  {
    ContentValues values = new ContentValues();
    values.put("NEWS_SITEID", Integer.valueOf(column.getNewsSiteId()));
    values.put("NEWS_COLUMN_ATT_TYPE", Integer.valueOf(column.getNewsColumnAttType()));
    values.put("NEWS_COLUMN_ATT_VERSION", Long.valueOf(column.getNewsColumnAttVersion()));

    long affectRow = this.database.insert("newscolumnattlib", null, values);

    return affectRow > 0L;
  }

  /**
   * Removes every row matching both ids and reports true when at least one row went away.
   */
  public boolean deleteByTypeAndSite(int newsSiteId, int newsColumnAttType)
  {
    String deleteClause = "NEWS_COLUMN_ATT_TYPE = " + newsColumnAttType + " and NEWS_SITEID = " + newsSiteId;

    long affectRow = this.database.delete("newscolumnattlib", deleteClause, null);

    return affectRow > 0L;
  }

  public void open()
  {
 // Each null check lets repeated open() calls reuse the existing helper and connection instead of
 // opening another.
 if (this.dbHelper == null)
 this.dbHelper = new ReaderDatabaseHelper(this.context);

    if (this.database == null)
      this.database = this.dbHelper.getWritableDatabase();
  }

  public NewsColumnAttBean findByTypeAndSite(int newsSiteId, int newsColumnAttType)
  {
    NewsColumnAttBean newsColumnAtt = new NewsColumnAttBean();
    Cursor cursor = null;

    String whereClause = "NEWS_COLUMN_ATT_TYPE = " + newsColumnAttType + " and NEWS_SITEID = " + newsSiteId;

    cursor = this.database.query("newscolumnattlib", NewsColumns.NEWS_COLUMN_ATT_PROJECTION, whereClause, null, null, null, null);

    // Columns are read by position, so the projection must keep site id at index 1, type at 2 and
    // version at 3. With several matching rows only the first is used, and no row yields null.
    if ((cursor != null) && (cursor.getCount() > 0))
    {
      cursor.moveToFirst();
      newsColumnAtt.setNewsColumnAttType(cursor.getInt(2));
      newsColumnAtt.setNewsSiteId(cursor.getInt(1));
      newsColumnAtt.setNewsColumnAttVersion(cursor.getInt(3));
    }
    else {
      newsColumnAtt = null;
    }if (cursor != null) {
      cursor.close();
    }
    return newsColumnAtt;
  }

  // Inserts the bean if missing; otherwise updates it, or replaces the row when the update fails.
  public void saveIfChanged(NewsColumnAttBean newsColumnAtt, long updateTime)
  {
    if (newsColumnAtt == null) {
      return;
    }
    NewsColumnAttBean dbColumnAttBean = findByTypeAndSite(newsColumnAtt.getNewsSiteId(), newsColumnAtt.getNewsColumnAttType());

    if (dbColumnAttBean == null) {
      insert(newsColumnAtt);
    } else {
      // Nothing is written when the stored version equals updateTime. Otherwise the steps
      // short-circuit: a successful updateVersion ends it. Only if the update changes no row is
      // the old row deleted, and insert runs only if that delete removed something. Example: with
      // a stored version of 5, an updateTime of 7 and a bean version of 7, the update matches on
      // version 5 and succeeds.
      long dbVersion = dbColumnAttBean.getNewsColumnAttVersion();
      if ((dbVersion != updateTime) && 
        (!updateVersion(newsColumnAtt, dbVersion)) && deleteByTypeAndSite(dbColumnAttBean.getNewsSiteId(), dbColumnAttBean.getNewsColumnAttType()))
        insert(newsColumnAtt);
    }
  }

  /**
   * Acts as a compare-and-set: the WHERE clause includes oldVersion, so a row whose version
   * changed since it was read is not touched and the method returns false.
   */
  public boolean updateVersion(NewsColumnAttBean column, long oldVersion)
  {
    ContentValues values = new ContentValues();
    values.put("NEWS_SITEID", Integer.valueOf(column.getNewsSiteId()));
    values.put("NEWS_COLUMN_ATT_TYPE", Integer.valueOf(column.getNewsColumnAttType()));
    values.put("NEWS_COLUMN_ATT_VERSION", Long.valueOf(column.getNewsColumnAttVersion()));
    String whereClause = "NEWS_SITEID = " + column.getNewsSiteId() + " and " + "NEWS_COLUMN_ATT_TYPE = " + column.getNewsColumnAttType() + " and " + "NEWS_COLUMN_ATT_VERSION = " + oldVersion;

    long affectRow = this.database.update("newscolumnattlib", values, whereClause, null);

    return affectRow > 0L;
  }
}

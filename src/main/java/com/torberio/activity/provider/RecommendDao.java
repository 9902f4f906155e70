/*
 * Keeps recommendation data strings in recommendlib, each tagged with a time. It supports adding a
 * record, dropping the oldest, reading one by recency rank and counting rows. Every method fetches
 * its connection from the helper built in the constructor.
 */
package com.torberio.activity.provider;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class RecommendDao
{
  private ReaderDatabaseHelper dbHelper = null;
  private SQLiteDatabase database = null;
  
  private Context context = null;

  public RecommendDao(Context context) {
    this.context = context;
    this.dbHelper = new ReaderDatabaseHelper(this.context);
  }

  public boolean insert(int recommendID, Long recommendTime,String recommendData)
  {
	try {
		this.database = this.dbHelper.getWritableDatabase();

	    ContentValues values = new ContentValues();
	    values.put("REC_ID", recommendID);
	    values.put("REC_DATA", recommendData);
	    values.put("REC_TIME", recommendTime);

	    long affectRow = this.database.insert("recommendlib", null, values);
			    
		this.database.close();
		
		return affectRow > 0L;

	} catch (Exception e) {
		e.printStackTrace();
		return false;
	}
    
  }
 
  
	public boolean deleteOldest() {
		this.database = this.dbHelper.getWritableDatabase();

		// Every row sharing the smallest REC_TIME is removed, so ties delete several rows; an
		// empty table deletes nothing and returns false.
		String whereClause = "REC_TIME in (select min(REC_TIME) from recommendlib)";
		long affectRow = this.database.delete("recommendlib", whereClause,
				null);

		this.database.close();

		return affectRow > 0L;
	}
  
  public String getRecord(int recommendID){
	  
	  this.database = this.dbHelper.getWritableDatabase();
	  
	  // LIMIT n OFFSET n-1 skips the n-1 newest rows, and only the first row returned is read, so
	  // recommendID 3 yields the third newest record.
	  String sql = "select * from recommendlib order by REC_TIME DESC limit "+recommendID +" OFFSET "+(recommendID-1);
	  
	  Cursor c = this.database.rawQuery(sql, null);
      // Stays empty when no record exists at that rank.
      String recData = "";
  
	        if (c!=null && c.getCount()>0) {
				c.moveToNext();
				recData += c.getString(c.getColumnIndex("REC_DATA"));
			}
	        
	        if (c != null) {
			      c.close();
			    }
	      
	    return recData;     
	    	
  }
 

  public int count2()
  {
	  this.database = this.dbHelper.getReadableDatabase();

    Cursor c = this.database.rawQuery("select count(*) from recommendlib", null);
    int i = 0;
    

    if ((c != null) && (c.getCount() > 0))
    {
      c.moveToFirst();
      Long itemId = Long.valueOf(c.getLong(0));

      i = new Long(itemId.longValue()).intValue();
    }
    if (c != null)
      c.close();
    return i;
  }
 
}

/*
 * Gives insert and query access to the priselib table, which holds one PRISED_NEWSID per row;
 * delete and update change nothing and return 0, and getType returns null.
 */
package com.torberio.activity.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

public class PriseProvider extends ContentProvider {
	// 数据库
	private ReaderDatabaseHelper dbHelper;
	private SQLiteDatabase database;
	
	public static final Uri CONTENT_URI = Uri.parse("content://com.torberio.activity.provider.priseprovider/priselib");

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {

		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		// Neither the URI nor the insert result is checked; the caller gets its own URI back even
		// if the row was not written.
		database.insert("priselib", null, values);
		return uri;
	}

	@Override
	public boolean onCreate() {
		boolean b = false;
		dbHelper = new ReaderDatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		if (database != null) {
			b = true;
		}
		return b;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		// The URI and sortOrder are ignored, so rows come in SQLite's default order, and no
		// notification URI is set on the cursor.
		Cursor cursor = database.query("priselib", projection, selection, selectionArgs, null, null, null);
		return cursor;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		return 0;
	}

}

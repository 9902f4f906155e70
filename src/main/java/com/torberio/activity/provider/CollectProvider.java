/*
 * Exposes the collectlib table of reader.db through a content provider at CONTENT_URI, where a
 * path ending in a number addresses one row by _id. Query, insert, delete and update first open
 * the database through ReaderDatabaseHelper if the shared database field is still null, then use
 * URI_MATCHER to pick either the whole table or one row. insert fills defaults for missing columns
 * and returns the new row URI, and query returns a cursor already on its first row. Delete, update
 * and successful inserts notify observers of the URI they touched.
 */
package com.torberio.activity.provider;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.torberio.activity.util.NetworkUtils2;

public class CollectProvider extends ContentProvider {
	// 数据库
	private ReaderDatabaseHelper dbHelper;
	/**
	 * Opened in onCreate, or lazily by query, insert, delete and update while still null (getType
	 * only when the network is available).
	 */
	private SQLiteDatabase database;
	
	/**
	 * Base URI for the whole table; insert appends the new row id to it, so a row lives at
	 * collectlib/<id>.
	 */
	public static final Uri CONTENT_URI = Uri.parse("content://com.torberio.activity.provider.collectprovider/collectlib");
	private static final UriMatcher URI_MATCHER;
	private static final int COLLECT_LIB = 1;
	private static final int COLLECT_LIB_ID = 2;

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.torberio.activity.provider.collectprovider", "collectlib", COLLECT_LIB);
		// The # wildcard matches only a numeric segment, so collectlib/abc gets NO_MATCH and is
		// rejected by delete, update and insert.
		URI_MATCHER.addURI("com.torberio.activity.provider.collectprovider", "collectlib/#", COLLECT_LIB_ID);
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case COLLECT_LIB:
			count = database.delete("collectlib", selection, selectionArgs);
			break;
		case COLLECT_LIB_ID:
			// Segment 0 is collectlib and segment 1 the row id; for collectlib/5 with selection
			// COLLECT_NEWSID=? the clause becomes _id=5 AND (COLLECT_NEWSID=?), so the caller's
			// filter can only narrow that single row.
			String id = uri.getPathSegments().get(1);
			count = database.delete("collectlib", BaseColumns._ID + "=" 
															+ id
															+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// Observers of the URI are notified even when count is 0.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {

		if (NetworkUtils2.isNetworkAvailable(getContext()) && database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		String contentType = null;
		switch (URI_MATCHER.match(uri)) {
		case COLLECT_LIB:
			contentType = "vnd.android.cursor.dir/vnd.founder.collect";
			break;
		case COLLECT_LIB_ID:
			contentType = "vnd.android.cursor.item/vnd.founder.collect";
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		return contentType;

	}

	@Override
	public Uri insert(Uri uri, ContentValues initialValues) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		if (URI_MATCHER.match(uri) != COLLECT_LIB) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}
		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		// Read once, so a defaulted COLLECT_TIME holds the insert moment in epoch milliseconds.
		Long now = Long.valueOf(System.currentTimeMillis());

		if (values.containsKey("COLLECT_TITLE") == false) {
			values.put("COLLECT_TITLE", "");
		}

		if (values.containsKey("COLLECT_ABSTRACT") == false) {
			values.put("COLLECT_ABSTRACT", "");
		}
		if (values.containsKey("COLLECT_ICON") == false) {
			values.put("COLLECT_ICON", "");
		}
		if (values.containsKey("COLLECT_MIDDLE") == false) {
			values.put("COLLECT_MIDDLE", "");
		}
		if (values.containsKey("COLLECT_URL") == false) {
			values.put("COLLECT_URL", "");
		}
		if (values.containsKey("COLLECT_TIME") == false) {
			values.put("COLLECT_TIME", now);
		}
		if (values.containsKey("COLLECT_NEWSID") == false) {
			values.put("COLLECT_NEWSID", 0);
		}
		if (values.containsKey("COLLECT_SHARE_URL") == false) {
			values.put("COLLECT_SHARE_URL", "");
		}
		if (values.containsKey("COLLECT_ATTID") == false) {
			values.put("COLLECT_ATTID", 0);
		}
		// COLLECT_ACTIVE_TIME, columnId, COLLECT_DATATYPE and COLLECT_EXTRADATA get no default and
		// stay NULL unless the caller sets them; SQLiteDatabase.insert returns -1 on failure.
		long rowId = database.insert("collectlib", null, values);
		
		// On failure no notification is sent and the caller receives null instead of a row URI.
		if (rowId > 0) {
			Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(newUri, null);
			return newUri;
		}
		return null;
	}

	@Override
	public boolean onCreate() {
		// Returning false leaves database null; each later query, insert, delete or update opens
		// it.
		boolean b = false;
		dbHelper = new ReaderDatabaseHelper(getContext());
		database = dbHelper.getWritableDatabase();
		if (database != null) {
			b = true;
		}
		return b;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("collectlib");
		switch (URI_MATCHER.match(uri)) {
		case COLLECT_LIB:
			break;
		// The id filter is added with appendWhere, so the generated SQL ANDs it with the caller's
		// selection.
		case COLLECT_LIB_ID:
			queryBuilder.appendWhere(BaseColumns._ID 
											+ "=" 
											+ uri.getPathSegments().get(1));
			break;
		// Unlike the other operations, an unmatched URI does not throw here; the query then runs
		// on the whole table.
		default:
			break;
		}
		String orderBy;
		// Without a sort order, rows come back in ascending _id order, which with autoincrement is
		// insertion order.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = BaseColumns._ID;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = queryBuilder.query(database, projection, selection, selectionArgs, null, null, orderBy);
		// Registering the URI lets the cursor's observers hear the notifyChange calls that insert,
		// delete and update make on it.
		c.setNotificationUri(getContext().getContentResolver(), uri);
		// Callers get the cursor already on its first row; on an empty result moveToFirst returns
		// false, and that result is ignored.
		c.moveToFirst();
		return c;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection,
			String[] selectionArgs) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		int count = 0;
		switch (URI_MATCHER.match(uri)) {
		case COLLECT_LIB:
			count = database.update("collectlib", values, selection, selectionArgs);
			break;
		case COLLECT_LIB_ID:
			// Same id handling as delete: for collectlib/5 only row 5 can change, further narrowed
			// by the selection.
			String id = uri.getPathSegments().get(1);
			count = database.update("collectlib", values, BaseColumns._ID
																	+ "=" 
																	+ id
																	+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}

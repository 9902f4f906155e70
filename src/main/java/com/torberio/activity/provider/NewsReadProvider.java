/*
 * Serves the newsreadlib table of reader.db, which records an article id and a read time per row,
 * with the same URI scheme as CollectProvider: newsreadlib for the table and newsreadlib/<number>
 * for one row by _id. Each operation opens the database lazily into the shared field, matches the
 * URI and runs its SQL on newsreadlib. Delete, update and successful inserts then notify
 * observers, so cursors registered by query can refresh.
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

public class NewsReadProvider extends ContentProvider {
	// 数据库
	private ReaderDatabaseHelper dbHelper;
	/**
	 * Opened in onCreate, or lazily by an operation while null.
	 */
	private SQLiteDatabase database;

	public static final Uri CONTENT_URI = Uri.parse("content://com.torberio.activity.provider.newsreadprovider/newsreadlib");
	private static final UriMatcher URI_MATCHER;
	private static final int NEWSREAD_LIB = 1;
	/**
	 * Codes returned by URI_MATCHER; delete, update and getType throw for any URI that maps to
	 * neither, and insert accepts only NEWSREAD_LIB.
	 */
	private static final int NEWSREAD_LIB_ID = 2;	

	static {
		URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
		URI_MATCHER.addURI("com.torberio.activity.provider.newsreadprovider", "newsreadlib", NEWSREAD_LIB);		
		URI_MATCHER.addURI("com.torberio.activity.provider.newsreadprovider", "newsreadlib/#", NEWSREAD_LIB_ID);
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
		case NEWSREAD_LIB:
			count = database.delete("newsreadlib", selection, selectionArgs);
			break;
		case NEWSREAD_LIB_ID:
			// For newsreadlib/12 with selection NEWS_READ_ID=? the SQL filter is _id=12 AND
			// (NEWS_READ_ID=?); with an empty selection it is just _id=12.
			String id = uri.getPathSegments().get(1);
			count = database.delete("newsreadlib", BaseColumns._ID + "=" 
														+ id
														+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

	@Override
	public String getType(Uri uri) {
		// The returned type depends only on the URI; this method does not use the database it may
		// open here.
		if (NetworkUtils2.isNetworkAvailable(getContext()) && database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		String contentType = null;
		switch (URI_MATCHER.match(uri)) {
		case NEWSREAD_LIB:
			contentType = "vnd.android.cursor.dir/vnd.founder.newsreadlib";
			break;
		case NEWSREAD_LIB_ID:
			contentType = "vnd.android.cursor.item/vnd.founder.newsreadlib";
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
		// Inserting into a row URI such as newsreadlib/3 is rejected, because new rows get their
		// _id from the table.
		if (URI_MATCHER.match(uri) != NEWSREAD_LIB) {
			throw new IllegalArgumentException("Unknown URI " + uri);
		}

		ContentValues values;
		if (initialValues != null) {
			values = new ContentValues(initialValues);
		} else {
			values = new ContentValues();
		}
		
		if (values.containsKey("NEWS_READ_ID") == false) {
			// A missing article id defaults to 0 and a missing read time to the current epoch
			// milliseconds, so every inserted row has both columns filled.
			values.put("NEWS_READ_ID", 0);
		}
		
		Long now = Long.valueOf(System.currentTimeMillis());
		if (values.containsKey("NEWS_READ_TIME") == false) {
			values.put("NEWS_READ_TIME", now);
		}
		
		long rowId = database.insert("newsreadlib", null, values);

		// SQLiteDatabase.insert returns -1 on failure; then no observer is notified and null is
		// returned.
		if (rowId > 0) {
			Uri newUri = ContentUris.withAppendedId(CONTENT_URI, rowId);
			getContext().getContentResolver().notifyChange(newUri, null);
			return newUri;
		}
		return null;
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
	public Cursor query(Uri uri, String[] projection, String selection,
			String[] selectionArgs, String sortOrder) {
		if (database==null) {
			// 创建数据库
			dbHelper = new ReaderDatabaseHelper(getContext());
			database = dbHelper.getWritableDatabase();
		}
		SQLiteQueryBuilder queryBuilder = new SQLiteQueryBuilder();
		queryBuilder.setTables("newsreadlib");
		switch (URI_MATCHER.match(uri)) {
		case NEWSREAD_LIB:
			break;
		case NEWSREAD_LIB_ID:
			// An unmatched URI skips this filter and reads the whole table instead of throwing.
			queryBuilder.appendWhere(BaseColumns._ID + "=" + uri.getPathSegments().get(1));
			break;
		default:
			break;
		}
		
		String orderBy;
		// The default order is ascending _id, so the earliest recorded reads come first.
		if (TextUtils.isEmpty(sortOrder)) {
			orderBy = BaseColumns._ID;
		} else {
			orderBy = sortOrder;
		}
		Cursor c = queryBuilder.query(database, projection, selection, selectionArgs, null, null, orderBy);
		c.setNotificationUri(getContext().getContentResolver(), uri);
		// Callers receive the cursor on row 0 when it has rows, so a plain moveToNext loop would
		// skip the first one.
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
		case NEWSREAD_LIB:
			count = database.update("newsreadlib", values, selection, selectionArgs);
			break;
		case NEWSREAD_LIB_ID:
			String id = uri.getPathSegments().get(1);
			count = database.update("newsreadlib", values, BaseColumns._ID + "="
																	+ id
																	+ (!TextUtils.isEmpty(selection) ? " AND (" + selection + ")" : ""), selectionArgs);
			break;
		default:
			throw new IllegalArgumentException("Unsupported URI: " + uri);
		}
		// The notification goes to the URI as given: a row-level update notifies newsreadlib/<id>
		// and a table-level one notifies newsreadlib.
		getContext().getContentResolver().notifyChange(uri, null);
		return count;
	}

}

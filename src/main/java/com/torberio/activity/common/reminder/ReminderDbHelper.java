/*
 * SQLite storage for reminders in a single table, shared through one lazily created instance bound
 * to the application context. queryReminders builds ReminderBean objects from column order;
 * inserts replace any row with the same fileID inside a transaction; deletes match on fileID
 * alone. A version change only adds the linkId column, and only when it is missing.
 */
package com.torberio.activity.common.reminder;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteReadOnlyDatabaseException;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;

import java.util.ArrayList;
import java.util.List;

public class ReminderDbHelper extends SQLiteOpenHelper {

    private final Context context;
    private SQLiteDatabase fallbackDatabase;
    private static ReminderDbHelper instance = null;

    public ReminderDbHelper(Context context) {
        // Raising this version number runs onUpgrade on existing installs.
        super(context, "zzqy_remind_db", null, 502);
        this.context = context;
    }

    //单例，所有数据库操作共用同一实例
    public synchronized static ReminderDbHelper getDefault() {
        // Both accessors are synchronized on the class, so only one instance is created, and it
        // keeps the first context passed in.
        return ReminderDbHelper.getInstance(ReaderApplication.getInstace().getApplicationContext());
    }

    public synchronized static ReminderDbHelper getInstance(Context context) {
        if (instance == null) instance = new ReminderDbHelper(context);
        return instance;
    }

    public List<ReminderBean> queryReminders(String sqlConfig) {
        List<ReminderBean> reminders = new ArrayList<>();
        // sqlConfig is appended as raw SQL and must begin with a space, as the filter in
        // getAllReminders does.
        String sql = "SELECT fileId,title,linkId,alarm FROM zzqy_remind_db" + sqlConfig;
        Cursor cursor = null;
        try {
            cursor = openReadDatabase().rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    //read the values from the cursor and populate
                    ReminderBean reminderBean = new ReminderBean();
                    // Column indexes follow the SELECT order: fileId, title, linkId, alarm. alarm
                    // is declared varchar but is read back as a long.
                    reminderBean.setFileId(cursor.getInt(0));
                    reminderBean.setTitle(cursor.getString(1));
                    reminderBean.setLinkID(cursor.getInt(2));
                    reminderBean.setAlarm(cursor.getLong(3));
                    reminders.add(reminderBean);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) cursor.close();
        }
        Logger.e("getNotes", "Query: Retrieval finished!");
        return reminders;
    }

    /**
     * 插入提醒，冲突时替换（CONFLICT_REPLACE）
     *
     * @param reminder 要保存的提醒
     * @return 传入的提醒
     */
    public ReminderBean insertReminder(ReminderBean reminder) {
        SQLiteDatabase db = openReadDatabase();

        db.beginTransaction();
        ContentValues values = new ContentValues();
        values.put("fileId", reminder.getFileID());
        values.put("title", reminder.getTitle());
        values.put("linkId", reminder.getLinkID());
        values.put("alarm", reminder.getAlarm());
        // Deleting by fileId first keeps one row per fileID, because the table has no key for
        // CONFLICT_REPLACE to act on.
        db.delete("zzqy_remind_db", "fileId = ?", new String[]{String.valueOf(reminder.getFileID())});
        db.insertWithOnConflict("zzqy_remind_db", "creation", values, SQLiteDatabase.CONFLICT_REPLACE);
        db.setTransactionSuccessful();
        db.endTransaction();
        return reminder;
    }

    public boolean deleteReminder(ReminderBean reminder) {
        int result = openDatabase(true).delete("zzqy_remind_db", "fileId = ?", new String[]{String.valueOf(reminder.getFileID())});
        // Returns true only when exactly one row was removed: false for no match, and also false
        // if duplicate rows were removed together.
        return result == 1;
    }

    public List<ReminderBean> getAllReminders() {
        // Rows with fileId 0 or a null title are never rescheduled after boot or counted by
        // hasReminder.
        final String filter = " WHERE fileId IS NOT 0 AND title IS NOT NULL";
        return queryReminders(filter);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Logger.d("ReminderDbHelper-onCreate", "Database creation");
        String sql = "create table zzqy_remind_db(fileId int,title varchar(100),linkId int,alarm varchar(100))";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d("ReminderDbHelper-onCreate", "Database onUpgradeoldV:" + oldVersion + "....... newV:" + newVersion);
        // LIMIT 0 returns no rows but still reports the column names, which lets the code check
        // for linkId before altering the table.
        Cursor cursor = db.rawQuery("SELECT * FROM zzqy_remind_db LIMIT 0", null);
        boolean hasLinkId = cursor.getColumnIndex("linkId") >= 0;
        cursor.close();
        if (newVersion > oldVersion && !hasLinkId) {
            String sql = "ALTER TABLE zzqy_remind_db ADD COLUMN linkId INTEGER DEFAULT 0";
            db.execSQL(sql);
        }
    }

    public SQLiteDatabase openReadDatabase() {
        return openDatabase(false);
    }

    /**
     * A writable request fails with SQLiteReadOnlyDatabaseException only when getReadableDatabase
     * returned a read-only handle. On IllegalStateException, the fallbackDatabase field is
     * returned instead.
     */
    public SQLiteDatabase openDatabase(boolean writable) {
        SQLiteDatabase db = null;
        try {
            db = this.getReadableDatabase();
            if (writable && db.isReadOnly()) {
                throw new SQLiteReadOnlyDatabaseException("Required writable database, obtained read-only");
            }
        } catch (IllegalStateException e) {
            //数据库已关闭时返回备用连接
            db = fallbackDatabase;
        }
        return db;
    }
}

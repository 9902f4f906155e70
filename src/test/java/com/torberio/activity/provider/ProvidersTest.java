/*
 * Reaches the manifest's three content providers through the application's ContentResolver. The
 * collect table goes through a full insert, query, update and delete, and the news-read and praise
 * tables get inserts and reads. The final count of 0 for the collect table relies on it holding
 * only the row inserted in that test.
 */
package com.torberio.activity.provider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The three providers of the manifest, reached through a ContentResolver at their authorities. */
@RunWith(RobolectricTestRunner.class)
public class ProvidersTest {

    private ContentResolver resolver() {
        return RuntimeEnvironment.getApplication().getContentResolver();
    }

    @Test
    public void collectRowsAreInsertedWithDefaultsQueriedUpdatedAndDeletedById() {
        ContentValues values = new ContentValues();
        values.put("COLLECT_TITLE", "标题");
        values.put("COLLECT_NEWSID", 42);
        // Only title and news id are given, so the returned row URI's id and the other columns
        // come from the provider.
        Uri row = resolver().insert(CollectProvider.CONTENT_URI, values);
        assertNotNull(row);
        long id = ContentUris.parseId(row);

        try (Cursor c = resolver().query(row, null, null, null, null)) {
            assertEquals(1, c.getCount());
            assertEquals("标题", c.getString(c.getColumnIndexOrThrow("COLLECT_TITLE")));
            assertEquals(42, c.getInt(c.getColumnIndexOrThrow("COLLECT_NEWSID")));
            // Columns left out of the insert come back as defaults: an empty URL and a positive
            // time.
            assertEquals("", c.getString(c.getColumnIndexOrThrow("COLLECT_URL")));
            assertTrue(c.getLong(c.getColumnIndexOrThrow("COLLECT_TIME")) > 0);
        }

        ContentValues change = new ContentValues();
        change.put("COLLECT_TITLE", "新标题");
        // An update on a row URI still applies the selection: news id 7 matches no row (0
        // updated), while 42 matches the inserted row (1).
        assertEquals(0, resolver().update(row, change, "COLLECT_NEWSID=?", new String[]{"7"}));
        assertEquals(1, resolver().update(row, change, "COLLECT_NEWSID=?", new String[]{"42"}));
        // Queried through the table URI with an _id selection, to show the update landed on the
        // same row.
        try (Cursor c = resolver().query(CollectProvider.CONTENT_URI, null, "_id=?", new String[]{"" + id}, null)) {
            assertEquals("新标题", c.getString(c.getColumnIndexOrThrow("COLLECT_TITLE")));
        }

        // Deleting by the row URI removes exactly that one row.
        assertEquals(1, resolver().delete(row, null, null));
        try (Cursor c = resolver().query(CollectProvider.CONTENT_URI, null, null, null, null)) {
            assertEquals(0, c.getCount());
        }
    }

    @Test(expected = IllegalArgumentException.class)
    public void collectRejectsInsertOnARowUri() {
        // Inserting at a URI that already names a row id must throw IllegalArgumentException.
        resolver().insert(ContentUris.withAppendedId(CollectProvider.CONTENT_URI, 1), new ContentValues());
    }

    @Test
    public void newsReadAndPraiseRowsAreStored() {
        ContentValues read = new ContentValues();
        read.put("NEWS_READ_ID", 9);
        Uri row = resolver().insert(NewsReadProvider.CONTENT_URI, read);
        try (Cursor c = resolver().query(row, null, null, null, null)) {
            assertEquals(9, c.getInt(c.getColumnIndexOrThrow("NEWS_READ_ID")));
            assertTrue(c.getLong(c.getColumnIndexOrThrow("NEWS_READ_TIME")) > 0);
        }

        ContentValues praise = new ContentValues();
        praise.put("PRISED_NEWSID", 5);
        // The praise provider returns its table URI from insert rather than a URI with a row id.
        assertEquals(PriseProvider.CONTENT_URI, resolver().insert(PriseProvider.CONTENT_URI, praise));
        try (Cursor c = resolver().query(PriseProvider.CONTENT_URI, null, "PRISED_NEWSID=?", new String[]{"5"}, null)) {
            assertEquals(1, c.getCount());
        }
        // A delete on the praise table reports 0 rows, and getType gives null for its URI.
        assertEquals(0, resolver().delete(PriseProvider.CONTENT_URI, null, null));
        assertNull(resolver().getType(PriseProvider.CONTENT_URI));
    }
}

/*
 * Records and checks marked news ids. With a network connection it inserts and queries the id
 * through the PriseProvider content provider. Offline it uses a cache flag named
 * prise_save_news_<id>. The two stores are kept apart, so a mark saved offline is found only by an
 * offline check.
 */
package com.torberio.activity.newsdetail.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.provider.PriseProvider;
import com.torberio.activity.util.NetworkUtils2;
import com.torberio.activity.util.StringUtils;

public class PriseNewsRepository
{

    public CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    private PriseNewsRepository()
    {
    }

    private static volatile PriseNewsRepository instance;

    public static PriseNewsRepository getInstance()
    {
        if (instance == null)
        {
            synchronized (PriseNewsRepository.class)
            {
                if (instance == null)
                {
                    instance = new PriseNewsRepository();
                }
            }
        }
        return instance;
    }

    /**
     * Returns true when the insert gives back a row Uri. With no connection or a null context it
     * writes the cache flag and returns true, so id 42 sets prise_save_news_42 to true.
     */
    public boolean savePrise(Context context, String newsId)
    {
        boolean flag = false;
        ContentValues v = null;
        if (context!=null && NetworkUtils2.isAvailable(context))
        {
            Uri uri = PriseProvider.CONTENT_URI;
            v = new ContentValues();
            v.put("PRISED_NEWSID", newsId);
            ContentResolver cr = ReaderApplication.getInstace().getContentResolver();
            Uri result = cr.insert(uri, v);
            flag = result != null ? true : false;
        }
        else
        {
            flag = true;
            cache.put("prise_save_news_"+newsId, "true");
        }
        return flag;
    }

    /**
     * Any exception is swallowed, and the method returns the flag reached so far, normally false.
     */
    public boolean isPrised(String newsId)
    {
        boolean flag = false;

        String selection = "PRISED_NEWSID"
                + " = ?";
        try
        {
            // Connectivity at call time, not where the mark was saved, picks which store is
            // searched.
            if (ReaderApplication.getInstace() != null && NetworkUtils2.isAvailable(ReaderApplication.getInstace()))
            {
                ContentResolver cr = ReaderApplication.getInstace().getContentResolver();
                String[] projection = new String[] { "PRISED_NEWSID" };
                Cursor cursor = cr.query(PriseProvider.CONTENT_URI, projection, selection, new String[] { newsId }, null);
                if (cursor != null && cursor.getCount() > 0)
                    flag = true;
                if (cursor != null && !cursor.isClosed())
                    cursor.close();
            }
            else
            {
                String likeCache = cache.getAsString("prise_save_news_"+newsId);
                // Only the exact text true counts. A missing or empty flag returns false early.
                if (StringUtils.isEmpty(likeCache))
                    return false;
                flag = likeCache != null && likeCache.equals("true") ? true : false;
            }
        }

        catch (Exception ignored)
        {

        }
        return flag;
    }



}

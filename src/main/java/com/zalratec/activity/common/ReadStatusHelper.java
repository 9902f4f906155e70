/*
 * Records and looks up which news items the user has opened. It keeps a "true" mark in a key-value
 * cache under "read_save_news_" plus the id and, when the network is available, a row in a content
 * provider table keyed by NEWS_READ_ID. saveNewsRead calls isNewsRead first and returns early for
 * items already reported read. isNewsRead and isRead honour the app-wide news_list_read_status
 * switch. checkReadStatus answers differently: offline it is true only when the cached value is
 * empty, and online it returns the switch itself.
 */
package com.zalratec.activity.common;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.provider.NewsColumns;
import com.torberio.activity.provider.NewsReadProvider;
import com.torberio.activity.util.NetworkUtils2;
import com.torberio.activity.util.StringUtils;

/**
 * 已阅读的新闻保存
 * 
 */
public class ReadStatusHelper {
    /**
     * Created once when the class loads, from ReaderApplication.applicationContext, so that
     * context must be set before any method here is first called.
     */
    static CacheManager cache = CacheManager.get(ReaderApplication.applicationContext);
    
	/**
	 * 判断当前新闻id在当前activity中是否阅读
	 */
	public static boolean isNewsRead(Context context, int newsId){
		// A null context reports unread without touching the cache or provider.
		if (context != null) {
            
            /** 单条新闻是否标记已读   */
            boolean isRead = ReaderApplication
                    .getInstace().configBean.NewsListSetting.news_list_read_status;
            if(!isRead){
                return false;
            }
            
            // Marks are always kept in the cache, and online marks are also kept in the provider.
            if ( "true".equals(cache.getAsString("read_save_news_"+newsId)) ) {
                return true;
            }
            if ( !NetworkUtils2.isNetworkAvailable(context) ) {
                //离线状态，从缓存读
                String isReadStr = cache.getAsString("read_save_news_"+newsId);
                if( StringUtils.isEmpty(isReadStr)) {
                    return false;
                } else {
                    if( isReadStr!=null && isReadStr.equals("true") ){
                        return true;
                    }else{
                        return false;
                    }
                }

            } else {
                //在线状态，从数据库读
                boolean readStatus = false;
                
            	// Online lookups cast the context to Activity, so passing any other Context here
            	// throws; the activity's own intent gets its data and action overwritten as a side
            	// effect.
            	Intent intent = ((Activity)context).getIntent();
            	
            	//ContentResolver就是用来实现ContentProvider通讯的客户端
            	intent.setData(NewsReadProvider.CONTENT_URI);
            	intent.setAction(Intent.ACTION_PICK);		
            	Uri uri = intent.getData();
            	
            	Cursor cur = null;
            	try {
            		//-----select * from table where
            		cur= context.getContentResolver().query(uri,NewsColumns.NEWS_READ_PROJECTION,"NEWS_READ_ID = "+newsId,null,null);
            		if(cur!=null && cur.getCount()>0) {		
            			readStatus =true;
            			cur.close();
            		}
            	} catch (Exception e) {
                    // 查询失败时按未读处理
            	} finally {
            		if(cur!=null) {
            			cur.close();
            		}
            	}       
            	
            	return readStatus;
            }

        } else {
            return false;
        }

    }
	
	/**
	 * 与 isNewsRead 相同，列表与详情页以此名称查询
	 */
	public static boolean isRead(Context context, int newsId){
		return isNewsRead(context, newsId);
	}

	/***查询新闻的已读标记状态*/
	public static boolean checkReadStatus(Context context, String mNewsId) {
	    if(context != null) {
            if ( !NetworkUtils2.isNetworkAvailable(context) ) {
                //离线状态，从缓存读
                String isReadStr = cache.getAsString("read_save_news_"+mNewsId);
                if( StringUtils.isEmpty(isReadStr)) {
                    return true;
                } else {
                    if( isReadStr!=null && isReadStr.equals("true")){
                        return false;
                    } else {
                        return false;
                    }
                }
            } else {
                /** 单条新闻是否标记已读   */
                return ReaderApplication.getInstace().configBean.NewsListSetting.news_list_read_status;
            }
	    }else {
	        return false;
	    }
	}
	
	
	/**
	 * 保存新闻为已阅读
	 */
	public static void saveNewsRead(Context context,int newsId){
		// When news_list_read_status is off, isNewsRead returns false, so the writes below run on
		// every call.
		boolean isRead = isNewsRead(context, newsId);
		
		if (isRead) {
			return;
		}

        if ( !NetworkUtils2.isNetworkAvailable(context) ) {
            cache.put("read_save_news_"+newsId, "true");
        } else {				
            // Same Activity cast and intent overwrite as in isNewsRead, this time with the insert
            // action.
            Intent intent = ((Activity)context).getIntent();
            intent.setData(NewsReadProvider.CONTENT_URI);
            intent.setAction(Intent.ACTION_INSERT);
            Uri uri = intent.getData();
            ContentValues values = new ContentValues();
            values.put("NEWS_READ_ID", newsId);
            context.getContentResolver().insert(uri, values);
            // The cache mark is written only after the insert returns, so an insert that throws
            // leaves no mark.
            cache.put("read_save_news_"+newsId, "true");
            Logger.d("newsRead","-ReadStatusHelper-newsRead-");
        }
	}

}

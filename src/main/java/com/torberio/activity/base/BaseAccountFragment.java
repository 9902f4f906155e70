/*
 * Reads the logged-in user from the cache entry "login" and keeps it in `x` as an Account.
 * onCreate fills `app` and `x`, and loadAccount can re-read the entry later.
 */
package com.torberio.activity.base;

import android.os.Bundle;
import android.view.View;

import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.base2.LoadView;

/**
 * 从fragment层次结构中为所有的页面提供基类。
 */
public abstract class BaseAccountFragment extends BaseLazyFragment implements LoadView {

    /**
     * Filled in onCreate from the hosting activity's Application, but only when nothing has
     * assigned it already.
     */
    public ReaderApplication app = null;//此项目的Application

    public CacheManager dataCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    public ColumnCache objectCache = ColumnCache.getInstance(ReaderApplication.applicationContext);

    /**
     * Last account parsed from the "login" entry. It stays null until onCreate or loadAccount
     * finds a non-blank string.
     */
    public Account x;


    public Account getAccount(){
        return x;
    }
    public Account loadAccount() {
        //新闻评论接口的用户信息获取
        Account account = null;
        // Re-reads the cache on each call. A missing or whitespace-only string returns null and
        // leaves `x` holding whatever was parsed before.
        String account_str = dataCache.getAsString("login");
        Logger.d(logTag, logTag + "-getAccountInfo-" + (account_str != null));
        if (account_str != null && !account_str.trim().equals("")
                ) {
            account = Account.objectFromData(account_str);
            x = account;
        }
        return account;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (app==null){
            app = (ReaderApplication) activity.getApplication();
        }
        String account_str=dataCache.getAsString("login");
        Logger.d(logTag,logTag+"-BaseFragment-account_str-"+(account_str != null));
        if (account_str != null && !account_str.trim().equals("")
                ) {
            x= Account.objectFromData(account_str);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

    }


}

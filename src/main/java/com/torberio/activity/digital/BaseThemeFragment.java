/*
 * Fragment base that gathers theme colours and the logged-in account. Construction fetches the
 * cache manager and the theme from the application context, and onCreate copies the dialog and
 * icon colours from the application and parses the account cached under "login".
 */
package com.torberio.activity.digital;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.memberCenter.beans.Account;

public class BaseThemeFragment extends Fragment {
    public ReaderApplication application = null;
    public CacheManager cacheManager;
    public ThemeData theme;
    public int dialogColor;
    public Account account;
    public int iconColor;
    public int cachedDialogColor = -1;
    public int cachedIconColor = -1;
    public boolean loadFlag = false;

    public Account getAccount() {
        return this.account;
    }

    public BaseThemeFragment() {
        // ReaderApplication.applicationContext must already be set when the fragment is
        // constructed, and the cast on the next line requires it to implement ThemeData.
        this.cacheManager = CacheManager.get(ReaderApplication.applicationContext);
        this.theme = (ThemeData) ReaderApplication.applicationContext;
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An application assigned before onCreate is kept; otherwise it comes from the host
        // activity.
        if (this.application == null) {
            this.application = (ReaderApplication) this.getActivity().getApplication();
        }

        this.dialogColor = this.application.dialogColor;
        this.iconColor = this.application.iconColor;
        String accountValues = this.cacheManager.getAsString("login");
        // A missing or whitespace-only login entry leaves account as it was, so getAccount returns
        // null when no login is cached.
        if (accountValues != null && !accountValues.trim().equals("")) {
            this.account = Account.objectFromData(accountValues);
        }

    }
    public void onDestroy() {
        super.onDestroy();
    }
}

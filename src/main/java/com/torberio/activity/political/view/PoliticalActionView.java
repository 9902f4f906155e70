/*
 * Load view for political actions, with a second loading and error pair, count updates tagged by
 * command, and plain messages.
 */
package com.torberio.activity.political.view;

import com.torberio.activity.base2.LoadView;

public interface PoliticalActionView extends LoadView {

    void showLoading2(boolean isShow);

    void showError2(String msg);

    void updateCount(long count, int command);

    void showMessage(String msg);

}

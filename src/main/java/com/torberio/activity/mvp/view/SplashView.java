package com.torberio.activity.mvp.view;

import com.torberio.activity.mvp.view.base.BaseView;
import com.torberio.activity.welcome.beans.ConfigResponse;

/**
 * The splash screen as SplashPresenterImpl drives it: the loaded start-up configuration, or the
 * notice that the app has been closed by the server.
 */
public interface SplashView extends BaseView {

    void loadSplashData(ConfigResponse configResponse);

    void showCloseApp();
}

/*
 * Presenter contract adding loadSplash to the detach method from BasePresenter.
 */
package com.torberio.activity.welcome.presenter;

public interface SplashPresenter extends BasePresenter{
    void loadSplash();
}

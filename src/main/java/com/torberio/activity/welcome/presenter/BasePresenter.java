/*
 * Presenter contract whose only method releases references held by an implementation.
 */
package com.torberio.activity.welcome.presenter;

public interface BasePresenter {
    void detach();//解除引用
}

/*
 * View contract for receiving data, a loading flag and errors.
 */
package com.torberio.activity.digital.mvp.view;

public interface EPaperView<T> {

    void setView(T data);

    void setLoading(boolean pullToRefresh);

    void showError(Throwable e);

}

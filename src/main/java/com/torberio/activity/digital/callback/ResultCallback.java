/*
 * Callback for a load's start, then its success or error result.
 */
package com.torberio.activity.digital.callback;

public interface ResultCallback<T> {

    void onStart();

    void onSuccess(T result);

    void onError(T result);

}

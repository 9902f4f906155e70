/*
 * Callback reporting a start, then cache and network outcomes, each with a success flag.
 */
package com.torberio.activity.digital.callback;

public interface LoadCallback<T> {

    void onStart();

    void onCache(boolean success, T result);

    void onNetwork(boolean success, T result);

}

/*
 * Result callback that reports success with a request id, or failure with a message.
 */
package com.torberio.activity.digital;

public interface DataCallback<T>{
    void onSuccess(T success, String requestId);

    void onFailure(T error, String errMsg);
}

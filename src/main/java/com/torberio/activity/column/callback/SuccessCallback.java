/*
 * Generic single-method callback delivering one result value.
 */
package com.torberio.activity.column.callback;

public interface SuccessCallback<T> {
    void onSuccess(T data);
}

/*
 * Callback that receives a single item count from a load.
 */
package com.torberio.activity.digital.callback;

public interface CountCallback {

    void onCount(int count);

}

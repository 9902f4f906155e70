// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): told when the player stops.
package com.aliplayer.model.listener;

public interface OnStoppedListener {

    void onStop();
}

package com.torberio.activity.player.listener;

/**
 * Player state callbacks, sent by ListenerRegistry to every registered listener.
 */
public interface StateListener {
    void onIndexChanged(int index);     //播放后自动切换到下一个  或点击切换到上一个或下一个

    void onPause();      //暂停时回调

    void onStop();      //停止时回调

    void onSpeedChanged(int playSpeed);  //切换倍速回调
}

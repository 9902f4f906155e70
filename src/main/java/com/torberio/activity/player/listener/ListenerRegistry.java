/*
 * Fans out playback events (index change, pause, stop, speed change) to every registered
 * StateListener, in registration order. The listener list is static, so it is shared by every
 * instance and is not recreated when clear nulls the singleton. Listeners must not add or remove
 * themselves during a notification, since the for-each over the ArrayList would then throw
 * ConcurrentModificationException.
 */
package com.torberio.activity.player.listener;

import java.util.ArrayList;

public class ListenerRegistry {
    private static ListenerRegistry instance;
    /**
     * Lives for the process; a fresh getInstance after clear still uses this same list object.
     */
    private static ArrayList<StateListener> listeners = new ArrayList<StateListener>();

    public static synchronized ListenerRegistry getInstance() {
        if (instance == null) {
            instance = new ListenerRegistry();
        }
        return instance;
    }

    /**
     * Empties the list and drops the singleton; this method is not synchronized, unlike
     * getInstance.
     */
    public static void clear() {
        if (listeners != null) {
            listeners.clear();
            if (instance != null) {
                instance = null;
            }
        }
    }

    //播放后自动切换到下一个  或点击切换到上一个或下一个
    public void notifyIndexChanged(int index) {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onIndexChanged(index);
                }
            }
        }
    }

    //停止时回调
    public void notifyStop() {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onStop();
                }
            }
        }
    }

    //暂停时回调
    public void notifyPause() {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onPause();
                }
            }
        }
    }

    // 切换倍速时回调
    public void notifySpeedChanged(int playSpeed) {
        if (listeners != null && listeners.size() > 0) {
            for (StateListener listener : listeners) {
                if (listener != null) {
                    listener.onSpeedChanged(playSpeed);
                }
            }
        }
    }

    public void addListener(StateListener listener) {
        if (listeners != null && listener != null) {
            // Duplicates are not checked, so a listener added twice is notified twice.
            listeners.add(listener);
        }
    }

    public void removeListener(StateListener listener) {
        if (listeners != null && listener != null) {
            // Removes only the first matching entry, so a duplicated listener needs one remove per
            // add.
            listeners.remove(listener);
        }
    }

}

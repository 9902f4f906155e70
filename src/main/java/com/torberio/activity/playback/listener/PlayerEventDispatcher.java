/*
 * Fans player events out to registered PlayerListener objects. A lazily created singleton is the
 * entry point, but the listener list is a static field that every instance shares, filled once by
 * the static initializer. Callers register with addListener, and each notify method calls the
 * matching listener method in registration order. release empties the list and drops the
 * singleton, so the next getInstance builds a new dispatcher over the same, now empty, list.
 */
package com.torberio.activity.playback.listener;

import java.util.ArrayList;

public class PlayerEventDispatcher {
    private static PlayerEventDispatcher instance;
    /**
     * Kept as an ArrayList, so registration order is notification order and the same listener can
     * appear more than once.
     */
    private static ArrayList<PlayerListener> listeners;

    static {
        listeners = new ArrayList<PlayerListener>();
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized PlayerEventDispatcher getInstance() {
        if (instance == null) {
            instance = new PlayerEventDispatcher();
        }
        return instance;
    }

    /**
     * 缓冲进度
     */
    public void notifyBuffering(long percent) {
        // Every notify method follows this pattern: nothing happens on an empty list, and null
        // entries are skipped; listeners run synchronously on the caller's thread in list order.
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.bufferListener(percent);
            }
        }
    }

    /**
     * 销毁播放器事件
     */
    public void notifyDestroy() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.destory();
            }
        }
    }

    /**
     * 视频画面已经显示，用户可以看到画面
     */
    public void notifyFirstFrame(int rotationDegrees) {
        // rotationDegrees is handed to every listener as given, with no range check.
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.firstFrameStart(rotationDegrees);
            }
        }
    }

    /**
     * 播放器播放时列表点击
     */
    public void notifyFromListClick() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.fromListClickPlay();
            }
        }
    }

    public boolean hasListener(PlayerListener listener) {
        if (listeners != null && listener != null) {
            // Uses equals, so a different object that equals a registered one also counts.
            return listeners.contains(listener);
        }
        return false;
    }

    /**
     * 加载结束
     */
    public void notifyLoadingEnd() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.loadingEnd();
            }
        }
    }

    /**
     * 开始加载
     */
    public void notifyLoadingStart() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.loadingStart();
            }
        }
    }

    /**
     * 无播源
     */
    public void notifyNoMediaSource() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.noMediaSource();
            }
        }
    }

    /**
     * 视频播放完成
     */
    public void notifyCompletion() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.onCompletion();
            }
        }
    }

    /**
     * 暂停
     */
    public void notifyPause() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.pause();
            }
        }
    }

    /**
     * 播放信息
     */
    public void notifyPlayInfo(long ptime) {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.playInfoListener(ptime);
            }
        }
    }

    /**
     * 播放上一个
     */
    public void notifyPlayLast() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.playLast();
            }
        }
    }

    /**
     * 播放下一个
     */
    public void notifyPlayNext() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.playNext();
            }
        }
    }

    // 添加监听
    public void addListener(PlayerListener listener) {
        // No duplicate check: adding the same listener twice makes each notify call it twice.
        if (listeners != null && listener != null) {
            listeners.add(listener);
        }
    }

    /**
     * 播放器开始播放视频
     */
    public void notifyStart() {
        if (listeners != null && listeners.size() > 0) {
            for (PlayerListener listener : listeners) {
                if (null != listener)
                    listener.start();
            }
        }
    }

    public void removeListener(PlayerListener listener) {
        if (listeners != null && listener != null) {
            // ArrayList.remove(Object) drops only the first equal entry, so a listener added twice
            // stays registered once.
            listeners.remove(listener);
        }
    }

    /**
     * Static, so it works without an instance; it clears the listeners before dropping the
     * singleton, and a later getInstance returns a fresh dispatcher with no listeners.
     */
    public static void release() {
        if (listeners != null) {
            listeners.clear();
            if (instance != null)
                instance = null;
        }
    }
}

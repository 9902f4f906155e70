/*
 * Broadcasts playback events to a process-wide list of PlaybackListener objects. The list is
 * static, so every PlaybackManager instance and every caller share one registry, and release()
 * empties it. A notify method returns at once when no listener is registered. Otherwise it calls
 * the matching listener method on each non-null entry, in registration order, synchronously on the
 * calling thread. Listeners are added and removed only through addListener and removeListener, and
 * both ignore null.
 */
package com.torberio.activity.audio.playback;

import com.torberio.activity.audio.bean.AudioArticleBean;

import java.util.ArrayList;

/**
 * 播放管理类  PlayBackManager
 */
public class PlaybackManager {

    /**
     * Created lazily; release() sets it back to null so that the next getInstance() builds a fresh
     * one.
     */
    private static PlaybackManager instance;
    /**
     * Static, so it is shared by every instance and is emptied only by release() or shrunk by
     * removeListener. A listener must not call addListener or removeListener from inside a
     * callback: the notify loops walk this ArrayList with a for-each iterator, which can throw
     * ConcurrentModificationException when the list changes structurally during iteration.
     */
    private static ArrayList<PlaybackListener> listeners = new ArrayList<>();


    /**
     * Synchronized so that two threads calling at once cannot both see null and create separate
     * instances; the listener list is the same whichever instance is used.
     */
    public static synchronized  PlaybackManager getInstance() {
        if (instance == null) {
            instance = new PlaybackManager();
        }
        return instance;
    }

    /**
     * Clears every registered listener and drops the singleton. A later getInstance() returns a
     * new instance with an empty listener list, so any screen that still wants events must
     * register again.
     */
    public static void release() {
        if (listeners != null) {
            listeners.clear();
            if (instance != null) {
                instance = null;
            }
        }
    }


    /**
     * Every notify method follows this pattern: it does nothing on an empty list, otherwise it
     * makes one call per non-null listener and passes the argument through unchanged.
     */
    public void notifyCanPlayLast(boolean canLast) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.CanPlayLast(canLast);
            }
        }
    }

    public void notifyCanPlayNext(boolean canNext) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.CanPlayNext(canNext);
            }
        }
    }

    /**
     * Both values are forwarded unchanged, with the int arriving as articleRecall's first
     * argument.
     */
    public void notifyArticleRecall(int articleId, String title) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.articleRecall(articleId, title);
            }
        }
    }


    public void notifyBufferListener(long percent) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.bufferListener(percent);
            }
        }
    }

    public void notifyDestory() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.destory();
            }
        }
    }

    public void notifyFirstFrameStart(int progress) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.firstFrameStart(progress);
            }
        }
    }

    public void notifyLoadingEnd() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.loadingEnd();
            }
        }
    }

    public void notifyLoadingStart() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.loadingStart();
            }
        }
    }

    public void notifyNoMediaSource() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.noMediaSource();
            }
        }
    }
    public void notifyCompletion() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onCompletion();
            }
        }
    }

    public void notifyTimingClosed() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.onTimingClosed();
            }
        }
    }

    public void notifyPause() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.pause();
            }
        }
    }

    public void notifyPlayInfo(long progress) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.playInfoListener(progress);
            }
        }
    }

    public void notifyPlayLast() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.playLast();
            }
        }
    }

    public void notifyPlayNext() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.playNext();
            }
        }
    }

    /**
     * The same article reference is handed to every listener in turn, so a listener that mutates
     * it affects the listeners notified after it.
     */
    public void notifyPlayingArticleData(AudioArticleBean article) {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.playingArticleData(article);
            }
        }
    }


    /**
     * Null is ignored, but duplicates are not checked, so a listener added twice receives every
     * event twice until it is removed twice.
     */
    public void addListener(PlaybackListener listener) {
        if (listeners != null) {
            if (listener != null) {
                listeners.add(listener);
            }
        }
    }

    public void notifyStart() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.start();
            }
        }
    }

    public void notifyStop() {
        if (listeners == null || listeners.size() <= 0) {
            return;
        }
        for (PlaybackListener listener : listeners) {
            if (listener != null) {
                listener.stop();
            }
        }
    }

    /**
     * ArrayList.remove(Object) removes only the first equal entry, so one call undoes one
     * addListener; removing a listener that was never registered does nothing.
     */
    public void removeListener(PlaybackListener listener) {
        if (listeners != null) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }
}

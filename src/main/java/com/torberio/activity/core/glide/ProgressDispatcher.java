/*
 * Fans download progress out from one shared listener to listeners held only weakly, so the list
 * never keeps a listener alive. Once a listener is garbage-collected, its entry is dropped on the
 * next progress event or lookup. All state is static and is shared through a synchronized list.
 */
package com.torberio.activity.core.glide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ProgressDispatcher {
    private static final List<WeakReference<ProgressListener>> listeners =
            Collections.synchronizedList(new ArrayList<WeakReference<ProgressListener>>());
    private static final ProgressListener dispatchingListener = new ProgressListener() {
        @Override
        public void onProgress(long bytesRead, long contentLength, boolean done) {
            // Steps i back after each removal so the element that shifts into slot i is still
            // visited. For example, with [a, cleared, b], removing index 1 moves b to index 1, and
            // i-- makes the loop check it next.
            for (int i = 0; i < listeners.size(); i++) {
                ProgressListener listener = listeners.get(i).get();
                if (listener == null) {
                    listeners.remove(i);
                    i--;
                } else {
                    listener.onProgress(bytesRead, contentLength, done);
                }
            }
        }
    };

    /**
     * Matches by identity (==), not equals. It returns the reference object itself so the caller
     * can remove it from the list by value.
     */
    private static WeakReference<ProgressListener> findReference(ProgressListener listener) {
        for (int i = 0, size = listeners.size(); i < size; i++) {
            WeakReference<ProgressListener> reference = listeners.get(i);
            ProgressListener current = reference.get();
            if (current == listener) {
                return reference;
            }
        }
        return null;
    }

    /**
     * Removes listener. Should be called when listener is no longer needed to avoid memory leaks.
     */
    public static void removeListener(ProgressListener listener) {
        // A null listener would match any cleared reference in findReference, so it is rejected
        // first.
        if (listener == null) return;
        WeakReference<ProgressListener> toRemove = findReference(listener);
        if (toRemove != null) {
            listeners.remove(toRemove);
        }
    }
}

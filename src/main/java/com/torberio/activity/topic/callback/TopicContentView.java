/*
 * Adds no methods of its own, so a holder reaches only LoadView's callbacks.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;

public interface TopicContentView extends LoadView {
}

/*
 * Empty interface that declares no callbacks at all.
 */
package com.torberio.activity.topic.callback;

public interface TopicView {
}

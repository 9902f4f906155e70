/*
 * Declares nothing beyond LoadView; TopicDetachPresenter holds it only to release it.
 */
package com.torberio.activity.topic.callback;

import com.torberio.activity.base2.LoadView;

public interface TopicDetachView extends LoadView {
}

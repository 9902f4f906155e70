/*
 * Binds four views of TopicDiscussImageShowFragment's layout into its fields: the container, the
 * zoomable view, the tiled view and the loading spinner. Each lookup throws if the id is absent or
 * the view has another type. unbind clears the target first, so a second call throws, and then
 * nulls each field.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

import uk.co.senab.photoview.PhotoView;

public class TopicDiscussImageShowFragment_ViewBinding implements Unbinder {
  private TopicDiscussImageShowFragment target;

  public TopicDiscussImageShowFragment_ViewBinding(TopicDiscussImageShowFragment target,
                                                   View source) {
    this.target = target;

    target.flTopicDiscussImageShow = Utils.findRequiredViewAsType(source, R.id.fl_topic_discuss_image_show, "field 'flTopicDiscussImageShow'", FrameLayout.class);
    target.imgTopicDiscussImageShow = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_show, "field 'imgTopicDiscussImageShow'", PhotoView.class);
    // The type is checked here as SubsamplingScaleImageView, so the layout must declare that class
    // under this id.
    target.imgTopicDiscussImageShowBig = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_show_big, "field 'imgTopicDiscussImageShowBig'", SubsamplingScaleImageView.class);
    target.avloadingprogressbar = Utils.findRequiredViewAsType(source, R.id.avloadingprogressbar, "field 'avloadingprogressbar'", AVLoadingIndicatorView.class);
  }

  @Override
  public void unbind() {
    TopicDiscussImageShowFragment target = this.target;
    // A second call throws IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.flTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShow = null;
    target.imgTopicDiscussImageShowBig = null;
    target.avloadingprogressbar = null;
  }
}

/*
 * Connects the picture view and the close-button view of a
 * TopicDiscussCommitImagesAdapter.ViewHolder to their ids in the row, and releases them on unbind.
 * Butter Knife's required lookup fails when either view is missing or is not an ImageView.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicDiscussCommitImagesAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDiscussCommitImagesAdapter.ViewHolder target;

  @UiThread
  public TopicDiscussCommitImagesAdapter$ViewHolder_ViewBinding(TopicDiscussCommitImagesAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.imgTopicDicussImage = Utils.findRequiredViewAsType(source, R.id.img_topic_dicuss_image, "field 'imgTopicDicussImage'", ImageView.class);
    target.imgTopicDicussImageClose = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_image_close, "field 'imgTopicDicussImageClose'", ImageView.class);
  }

  @Override
  public void unbind() {
    TopicDiscussCommitImagesAdapter.ViewHolder target = this.target;
    // Because target is nulled just below, a second unbind throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopicDicussImage = null;
    target.imgTopicDicussImageClose = null;
  }
}

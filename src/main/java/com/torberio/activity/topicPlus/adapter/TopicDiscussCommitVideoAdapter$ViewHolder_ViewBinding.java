/*
 * Looks up the image view with id img_topic_dicuss_image in a row of
 * TopicDiscussCommitVideoAdapter$ViewHolder through Butter Knife's required lookup.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicDiscussCommitVideoAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TopicDiscussCommitVideoAdapter$ViewHolder target;

  @UiThread
  public TopicDiscussCommitVideoAdapter$ViewHolder_ViewBinding(TopicDiscussCommitVideoAdapter$ViewHolder target,
      View source) {
    // The lookup fails when the view is absent or is not an ImageView, and the quoted field name
    // appears in that failure message.
    ImageView imageView = Utils.findRequiredViewAsType(source, R.id.img_topic_dicuss_image, "field 'imgTopicDicussImage'", ImageView.class);
    throw null;
  }

  @Override
  public void unbind() {
    TopicDiscussCommitVideoAdapter$ViewHolder target = this.target;
    // A target that is already null is reported as bindings already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    throw null;
  }
}

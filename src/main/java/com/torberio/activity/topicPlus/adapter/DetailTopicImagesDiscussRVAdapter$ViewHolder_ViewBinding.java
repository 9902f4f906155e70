/*
 * Binds the one image view of DetailTopicImagesDiscussRVAdapter.ViewHolder from an inflated row
 * and releases it on unbind; the constructor fills the field and unbind may run only once per
 * binding.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class DetailTopicImagesDiscussRVAdapter$ViewHolder_ViewBinding implements Unbinder {
  private DetailTopicImagesDiscussRVAdapter.ViewHolder target;

  public DetailTopicImagesDiscussRVAdapter$ViewHolder_ViewBinding(
      DetailTopicImagesDiscussRVAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imgTopicDiscussThree1Pic = Utils.findRequiredViewAsType(source, R.id.img_topic_discuss_three_1_pic, "field 'imgTopicDiscussThree1Pic'", ImageView.class);
  }

  @Override
  public void unbind() {
    DetailTopicImagesDiscussRVAdapter.ViewHolder target = this.target;
    // A second unbind call finds target already null and throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgTopicDiscussThree1Pic = null;
  }
}

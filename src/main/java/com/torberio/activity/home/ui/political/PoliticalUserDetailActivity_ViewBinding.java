/*
 * Butter Knife binding for PoliticalUserDetailActivity: the constructor finds the head image,
 * three text views, the back arrow and the content view by id and assigns them, and unbind clears
 * the same six fields.
 */
package com.torberio.activity.home.ui.political;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class PoliticalUserDetailActivity_ViewBinding implements Unbinder {
  private PoliticalUserDetailActivity target;

  public PoliticalUserDetailActivity_ViewBinding(PoliticalUserDetailActivity target, View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing from the layout or has the wrong view type.
    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvPoliticalDetailName = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_name, "field 'tvPoliticalDetailName'", TextView.class);
    target.tvPoliticalDetailDesTop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_des_top, "field 'tvPoliticalDetailDesTop'", TextView.class);
    target.tvPoliticalDetailJop = Utils.findRequiredViewAsType(source, R.id.tv_political_detail_jop, "field 'tvPoliticalDetailJop'", TextView.class);
    target.img_special_back = Utils.findRequiredViewAsType(source, R.id.img_special_back, "field 'img_special_back'", ImageView.class);
    // The content view is bound as a plain View, so no type check applies.
    target.vPoliticalContent = Utils.findRequiredView(source, R.id.v_political_content, "field 'vPoliticalContent'");
  }

  @Override
  public void unbind() {
    PoliticalUserDetailActivity target = this.target;
    // A second unbind throws, since the first one drops the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so later code in the activity must not touch them.
    target.imgHomePoliticalItemHead = null;
    target.tvPoliticalDetailName = null;
    target.tvPoliticalDetailDesTop = null;
    target.tvPoliticalDetailJop = null;
    target.img_special_back = null;
    target.vPoliticalContent = null;
  }
}

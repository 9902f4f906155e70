/*
 * Looks up the six views of a political list row by id inside the row view and stores them in the
 * row's ViewHolder fields, then sets them back to null on unbind. ButterKnife.bind in the
 * ViewHolder constructor creates this binding, so the holder's fields are filled as soon as the
 * holder is constructed, before getView reads any of them.
 */
package com.torberio.activity.home.ui.political;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class HomePoliticalListActivity$HomePoliticalAdapter$ViewHolder_ViewBinding implements Unbinder {
  private HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder target;

  /**
   * Each lookup is required: findRequiredViewAsType throws if the id is missing from source or the
   * view found is not of the given class, and the quoted field name appears in that error message.
   */
  public HomePoliticalListActivity$HomePoliticalAdapter$ViewHolder_ViewBinding(HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.listPoliticalArticlesContainer = Utils.findRequiredViewAsType(source, R.id.list_political_articles_container, "field 'listPoliticalArticlesContainer'", LinearLayout.class);
    target.imgHomePoliticalItemHead = Utils.findRequiredViewAsType(source, R.id.img_home_political_item_head, "field 'imgHomePoliticalItemHead'", ImageView.class);
    target.tvHomePoliName = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_name, "field 'tvHomePoliName'", TextView.class);
    target.tvHomePoliJob = Utils.findRequiredViewAsType(source, R.id.tv_home_poli_job, "field 'tvHomePoliJob'", TextView.class);
    target.imgPoliticalImage = Utils.findRequiredViewAsType(source, R.id.img_political_image, "field 'imgPoliticalImage'", ImageView.class);
    target.tvPoliticalShowMoreTag = Utils.findRequiredViewAsType(source, R.id.tv_political_show_more_tag, "field 'tvPoliticalShowMoreTag'", TextView.class);
  }

  @Override
  public void unbind() {
    HomePoliticalListActivity.HomePoliticalAdapter.ViewHolder target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listPoliticalArticlesContainer = null;
    target.imgHomePoliticalItemHead = null;
    target.tvHomePoliName = null;
    target.tvHomePoliJob = null;
    target.imgPoliticalImage = null;
    target.tvPoliticalShowMoreTag = null;
  }
}

/*
 * Wires the seven views of a live grid cell into TvLiveGridAdapter.ViewHolder and later releases
 * them. The constructor fills each holder field from the item view by id, and unbind sets the same
 * fields to null so the holder no longer references those views. Each binding can be unbound once.
 */
package com.torberio.activity.tvcast.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.SelfadaptionImageView;

public class TvLiveGridAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TvLiveGridAdapter.ViewHolder target;

  public TvLiveGridAdapter$ViewHolder_ViewBinding(TvLiveGridAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the item layout or names a view of another
    // type, so these ids and the layout must stay in step.
    target.liveImg = Utils.findRequiredViewAsType(source, R.id.live_img, "field 'liveImg'", SelfadaptionImageView.class);
    target.liveName = Utils.findRequiredViewAsType(source, R.id.live_name, "field 'liveName'", TextView.class);
    target.liveTime = Utils.findRequiredViewAsType(source, R.id.live_time, "field 'liveTime'", TextView.class);
    target.liveNowInfo = Utils.findRequiredViewAsType(source, R.id.live_nowInfo, "field 'liveNowInfo'", TextView.class);
    target.live_state_d = Utils.findRequiredViewAsType(source, R.id.live_state_d, "field 'live_state_d'", TextView.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", CardView.class);
    target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    TvLiveGridAdapter.ViewHolder target = this.target;
    // Because target is cleared first, a second unbind throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveImg = null;
    target.liveName = null;
    target.liveTime = null;
    target.liveNowInfo = null;
    target.live_state_d = null;
    target.cardLayout = null;
    target.parent_layout = null;
  }
}

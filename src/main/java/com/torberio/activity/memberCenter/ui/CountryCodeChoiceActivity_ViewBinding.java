/*
 * Binds the toolbar, list, current-code label and side index bar of CountryCodeChoiceActivity by
 * ID, and nulls those fields on unbind.
 */
package com.torberio.activity.memberCenter.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ZSideBar;

public class CountryCodeChoiceActivity_ViewBinding implements Unbinder {
  private CountryCodeChoiceActivity target;

  public CountryCodeChoiceActivity_ViewBinding(CountryCodeChoiceActivity target, View source) {
    this.target = target;

    // Each lookup is required, so a missing ID or a view of another type makes Butterknife throw,
    // naming the field given in the quoted string.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_country_code, "field 'mRecyclerView'", RecyclerView.class);
    target.tvCurrentCountryCode = Utils.findRequiredViewAsType(source, R.id.tv_current_country_code, "field 'tvCurrentCountryCode'", TextView.class);
    target.mZSideBar = Utils.findRequiredViewAsType(source, R.id.zsidebar_country_code, "field 'mZSideBar'", ZSideBar.class);
  }

  @Override
  public void unbind() {
    CountryCodeChoiceActivity target = this.target;
    // Unbinding twice throws, because the first call clears target before releasing the activity's
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRecyclerView = null;
    target.tvCurrentCountryCode = null;
    target.mZSideBar = null;
  }
}

/*
 * Binds the two text views of a select-mode topic row onto its holder and clears them again. The
 * constructor must run before the holder's fields are read, and unbind may run only once per
 * binding.
 */
package com.torberio.activity.topicPlus.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class TopicColumnListAdapter$ViewHolderSelect_ViewBinding implements Unbinder {
  private TopicColumnListAdapter.ViewHolderSelect target;

  @UiThread
  public TopicColumnListAdapter$ViewHolderSelect_ViewBinding(TopicColumnListAdapter.ViewHolderSelect target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.select_view = Utils.findRequiredViewAsType(source, R.id.select_view, "field 'select_view'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicColumnListAdapter.ViewHolderSelect target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently nulling
    // fields on a released holder.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.select_view = null;
  }
}

/*
 * Binds the sub-column grid item's text view into a holder and clears it again on unbind.
 */
package com.torberio.activity.newsdetail;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

public class NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding
  implements Unbinder
{
  private NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder target;
  
  public NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder_ViewBinding(NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder target, View source)
  {
    this.target = target;
    // Throws if the item view lacks this id or the view there is not a TypefaceTextView.
    target.spSubColumnGvItem = Utils.findRequiredViewAsType(source, R.id.sp_sub_column_gv_item, "field 'spSubColumnGvItem'", TypefaceTextView.class);
  }
  
  @Override
  public void unbind()
  {
    NewsColumnActivity$SpecialSubColumnAdapter$ViewHolder target = this.target;
    // A null target means unbind already ran, so a second call throws rather than passing
    // silently.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;
    target.spSubColumnGvItem = null;
  }
}

/*
 * Wires the column screen's views into NewsColumnActivity fields and routes four image buttons to
 * its onClick. The constructor looks up each view by resource id in the source view and casts it
 * to the field's type. It also keeps the four clickable views so that unbind can later remove
 * their listeners. unbind reverses all of this, clearing every bound field and listener, and a
 * second call fails because target is already null.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.ListViewOfNews;

public class NewsColumnActivity_ViewBinding
  implements Unbinder
{
  private NewsColumnActivity target;
  /**
   * These four view fields are kept only so that unbind can detach the click listeners set in the
   * constructor.
   */
  private View imgBackView;
  private View imgShareView;
  private View imgSpecialBackView;
  private View imgSpecialShareView;
  
  public NewsColumnActivity_ViewBinding(final NewsColumnActivity target, View source)
  {
    this.target = target;
    // The single id variable is reassigned before each lookup, so each cast and each error refers
    // to the id just looked up.
    int id = R.id.columnVP;
    // findRequiredViewAsType throws if the id is absent or the view there is of another type; the
    // quoted text names the field in that error.
    target.columnViewPager = Utils.findRequiredViewAsType(source, id, "field 'columnViewPager'", ViewPager.class);
    id = R.id.lv_special;
    target.lvSpecial = Utils.findRequiredViewAsType(source, id, "field 'lvSpecial'", ListViewOfNews.class);
    id = R.id.avloadingprogressbar;
    target.contentInitProgressbar = Utils.findRequiredViewAsType(source, id, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
    id = R.id.img_special_back;
    // The view is fetched once and cast separately, so the same reference serves both the field
    // and the click listener.
    View view = Utils.findRequiredView(source, id, "field 'imgSpecialBack' and method 'onClick'");
    target.imgSpecialBack = Utils.castView(view, id, "field 'imgSpecialBack'", ImageView.class);
    this.imgSpecialBackView = view;
    // The debouncing listener drops repeat clicks that arrive before it re-enables itself on the
    // main thread, then passes the clicked view to the activity's single onClick handler.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    id = R.id.img_special_share;
    view = Utils.findRequiredView(source, id, "field 'imgSpecialShare' and method 'onClick'");
    target.imgSpecialShare = Utils.castView(view, id, "field 'imgSpecialShare'", ImageView.class);
    this.imgSpecialShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    id = R.id.img_back;
    view = Utils.findRequiredView(source, id, "field 'imgBack' and method 'onClick'");
    target.imgBack = Utils.castView(view, id, "field 'imgBack'", ImageView.class);
    this.imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    id = R.id.img_share;
    view = Utils.findRequiredView(source, id, "field 'imgShare' and method 'onClick'");
    target.imgShare = Utils.castView(view, id, "field 'imgShare'", ImageView.class);
    this.imgShareView = view;
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View v)
      {
        target.onClick(v);
      }
    });
    id = R.id.special_titile;
    target.specialTitile = Utils.findRequiredViewAsType(source, id, "field 'specialTitile'", TextView.class);
    id = R.id.top_tabLayoutParent;
    target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, id, "field 'top_tabLayoutParent'", LinearLayout.class);
    id = R.id.top_tabLayout;
    target.topTabLayout = Utils.findRequiredViewAsType(source, id, "field 'topTabLayout'", XTabLayout.class);
    id = R.id.toolbar_layout;
    target.toolbarLayout = Utils.findRequiredViewAsType(source, id, "field 'toolbarLayout'", LinearLayout.class);
    id = R.id.img_layout;
    target.img_layout = Utils.findRequiredViewAsType(source, id, "field 'img_layout'", RatioFrameLayout.class);
  }
  
  @Override
  public void unbind()
  {
    NewsColumnActivity target = this.target;
    // Setting target to null first marks the binding as spent, so any later unbind reaches the
    // throw below.
    if (target != null)
    {
      this.target = null;
      target.columnViewPager = null;
      target.lvSpecial = null;
      target.contentInitProgressbar = null;
      target.imgSpecialBack = null;
      target.imgSpecialShare = null;
      target.imgBack = null;
      target.imgShare = null;
      target.specialTitile = null;
      target.top_tabLayoutParent = null;
      target.topTabLayout = null;
      target.toolbarLayout = null;
      target.img_layout = null;
      // Removing the listeners drops the references to the activity that the anonymous click
      // classes hold through these views.
      this.imgSpecialBackView.setOnClickListener(null);
      this.imgSpecialBackView = null;
      this.imgSpecialShareView.setOnClickListener(null);
      this.imgSpecialShareView = null;
      this.imgBackView.setOnClickListener(null);
      this.imgBackView = null;
      this.imgShareView.setOnClickListener(null);
      this.imgShareView = null;
      return;
    }
    throw new IllegalStateException("Bindings already cleared.");
  }
}

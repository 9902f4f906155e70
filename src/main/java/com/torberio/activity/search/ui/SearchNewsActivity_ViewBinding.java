/*
 * Connects a SearchNewsActivity to the views of its layout. The constructor looks up each view by
 * id, casts it to the declared widget type and stores it in the matching activity field. For nine
 * clickable views it also installs a listener that forwards the click to the activity's single
 * onClick(View). unbind reverses this by nulling the activity's view fields and removing those
 * listeners, and it may run only once per binding.
 */
package com.torberio.activity.search.ui;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;

public class SearchNewsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which is how a second unbind call is
   * detected.
   */
  private SearchNewsActivity target;

  /**
   * References kept only for views that received a click listener, so unbind can detach each
   * listener later; views bound without a listener need no entry here.
   */
  private View searchButtonView;
  private View clearButtonView;
  private View historyIconView;
  private View historyTitleView;
  private View rightDelView;
  private View hotMoreView;
  private View topicMoreView;
  private View articleMoreView;
  private View galleyView;

  /**
   * Every lookup is a required one. If source lacks an id, or the view is not the expected type,
   * ButterKnife throws an IllegalStateException whose message includes the quoted description, so
   * the layout must contain all of these ids.
   */
  public SearchNewsActivity_ViewBinding(SearchNewsActivity target, View source) {
    this.target = target;

    // Ids are searched under source, so it has to be a view that contains the whole activity
    // layout.
    target.sub_list = Utils.findRequiredViewAsType(source, R.id.sub_list, "field 'sub_list'", FrameLayout.class);
    target.viewSlideBar = Utils.findRequiredViewAsType(source, R.id.sub_slide_layout, "field 'viewSlideBar'", TabSlideLayout.class);
    target.viewPagerSlide = Utils.findRequiredViewAsType(source, R.id.sub_vp, "field 'viewPagerSlide'", ViewPagerSlide.class);
    View view;
    // Clickable views use two steps: findRequiredView returns a plain View, castView assigns the
    // typed field, and that same View object then receives the listener.
    view = Utils.findRequiredView(source, R.id.bt_search_searchbt, "field 'btSearchSearchbt' and method 'onClick'");
    target.btSearchSearchbt = Utils.castView(view, R.id.bt_search_searchbt, "field 'btSearchSearchbt'", ImageView.class);
    searchButtonView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so rapid taps do not run onClick twice in a row.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // target here is the constructor parameter captured by the anonymous class. It keeps
        // pointing at the activity even after unbind nulls this.target, which is why unbind also
        // removes each listener.
        target.onClick(v);
      }
    });
    // The clear button follows the same pattern and shares the activity's one onClick handler.
    view = Utils.findRequiredView(source, R.id.bt_search_clearbt, "field 'btSearchClearbt' and method 'onClick'");
    target.btSearchClearbt = Utils.castView(view, R.id.bt_search_clearbt, "field 'btSearchClearbt'", ImageView.class);
    clearButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // Plain field bindings: these views are only assigned to the activity, with no listener.
    target.baoliaoSave = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliaoSave'", TextView.class);
    target.imgRightSubmit = Utils.findRequiredViewAsType(source, R.id.img_right_submit, "field 'imgRightSubmit'", ImageView.class);
    target.imgRightShare = Utils.findRequiredViewAsType(source, R.id.img_right_share, "field 'imgRightShare'", ImageView.class);
    target.scrollview = Utils.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollview'", ScrollView.class);
    target.search_history_layout = Utils.findRequiredViewAsType(source, R.id.search_history_layout, "field 'search_history_layout'", RelativeLayout.class);
    // The history icon and the history title are both clickable and both report to the same
    // onClick, which receives whichever view was tapped as v.
    view = Utils.findRequiredView(source, R.id.search_history_icon, "field 'search_history_icon' and method 'onClick'");
    target.search_history_icon = Utils.castView(view, R.id.search_history_icon, "field 'search_history_icon'", ImageView.class);
    historyIconView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.search_history_title, "field 'search_history_title' and method 'onClick'");
    target.search_history_title = Utils.castView(view, R.id.search_history_title, "field 'search_history_title'", TextView.class);
    historyTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.right_del_btn, "field 'right_del_btn' and method 'onClick'");
    target.right_del_btn = Utils.castView(view, R.id.right_del_btn, "field 'right_del_btn'", ImageView.class);
    rightDelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.recyclerview_history = Utils.findRequiredViewAsType(source, R.id.recyclerview_history, "field 'recyclerview_history'", RecyclerView.class);
    // findRequiredView without a type leaves these separators as plain View fields, so any View
    // subclass in the layout is accepted for them.
    target.history_splite_line = Utils.findRequiredView(source, R.id.history_splite_line, "field 'history_splite_line'");
    target.hot_blank_line = Utils.findRequiredView(source, R.id.hot_blank_line, "field 'hot_blank_line'");
    // The "more" links for hot words, topics and articles each get their own listener, all
    // forwarding to the same handler.
    view = Utils.findRequiredView(source, R.id.hot_more_tv, "field 'hot_more_tv' and method 'onClick'");
    target.hot_more_tv = Utils.castView(view, R.id.hot_more_tv, "field 'hot_more_tv'", TextView.class);
    hotMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.hot_title_layout = Utils.findRequiredViewAsType(source, R.id.hot_title_layout, "field 'hot_title_layout'", LinearLayout.class);
    target.top_title_layout = Utils.findRequiredViewAsType(source, R.id.top_title_layout, "field 'top_title_layout'", LinearLayout.class);
    target.hot_recyclerview = Utils.findRequiredViewAsType(source, R.id.hot_recyclerview, "field 'hot_recyclerview'", RecyclerView.class);
    target.hot_splite_line = Utils.findRequiredView(source, R.id.hot_splite_line, "field 'hot_splite_line'");
    target.topic_blank_line = Utils.findRequiredView(source, R.id.topic_blank_line, "field 'topic_blank_line'");
    view = Utils.findRequiredView(source, R.id.topic_more_tv, "field 'topic_more_tv' and method 'onClick'");
    target.topic_more_tv = Utils.castView(view, R.id.topic_more_tv, "field 'topic_more_tv'", TextView.class);
    topicMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    // The topic and article lists are bound as RecyclerViews without listeners; item clicks are
    // left to whatever adapters the activity attaches.
    target.topic_recyclerview = Utils.findRequiredViewAsType(source, R.id.topic_recyclerview, "field 'topic_recyclerview'", RecyclerView.class);
    target.article_recyclerview = Utils.findRequiredViewAsType(source, R.id.article_recyclerview, "field 'article_recyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_more_tv, "field 'article_more_tv' and method 'onClick'");
    target.article_more_tv = Utils.castView(view, R.id.article_more_tv, "field 'article_more_tv'", TextView.class);
    articleMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.article_title_layout = Utils.findRequiredViewAsType(source, R.id.article_title_layout, "field 'article_title_layout'", LinearLayout.class);
    target.article_splite_line = Utils.findRequiredView(source, R.id.article_splite_line, "field 'article_splite_line'");
    target.article_blank_line = Utils.findRequiredView(source, R.id.article_blank_line, "field 'article_blank_line'");
    target.search_child_layout = Utils.findRequiredViewAsType(source, R.id.search_child_layout, "field 'search_child_layout'", LinearLayout.class);
    // img_right_galley has no activity field, only a click listener, so it is tracked solely
    // through galleyView and its description names just the method.
    view = Utils.findRequiredView(source, R.id.img_right_galley, "method 'onClick'");
    galleyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies the field into a local so this.target can be cleared first while the activity's
    // fields are still reachable.
    SearchNewsActivity target = this.target;
    // A second unbind call throws here, because the first call left target null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls the same thirty fields the constructor assigned, so the activity stops holding views
    // of this layout after unbinding.
    target.sub_list = null;
    target.viewSlideBar = null;
    target.viewPagerSlide = null;
    target.btSearchSearchbt = null;
    target.btSearchClearbt = null;
    target.baoliaoSave = null;
    target.imgRightSubmit = null;
    target.imgRightShare = null;
    target.scrollview = null;
    target.search_history_layout = null;
    target.search_history_icon = null;
    target.search_history_title = null;
    target.right_del_btn = null;
    target.recyclerview_history = null;
    target.history_splite_line = null;
    target.hot_blank_line = null;
    target.hot_more_tv = null;
    target.hot_title_layout = null;
    target.top_title_layout = null;
    target.hot_recyclerview = null;
    target.hot_splite_line = null;
    target.topic_blank_line = null;
    target.topic_more_tv = null;
    target.topic_recyclerview = null;
    target.article_recyclerview = null;
    target.article_more_tv = null;
    target.article_title_layout = null;
    target.article_splite_line = null;
    target.article_blank_line = null;
    target.search_child_layout = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep the
    // anonymous listener, and through it the activity, reachable.
    searchButtonView.setOnClickListener(null);
    searchButtonView = null;
    clearButtonView.setOnClickListener(null);
    clearButtonView = null;
    historyIconView.setOnClickListener(null);
    historyIconView = null;
    historyTitleView.setOnClickListener(null);
    historyTitleView = null;
    rightDelView.setOnClickListener(null);
    rightDelView = null;
    hotMoreView.setOnClickListener(null);
    hotMoreView = null;
    topicMoreView.setOnClickListener(null);
    topicMoreView = null;
    articleMoreView.setOnClickListener(null);
    articleMoreView = null;
    galleyView.setOnClickListener(null);
    galleyView = null;
  }
}

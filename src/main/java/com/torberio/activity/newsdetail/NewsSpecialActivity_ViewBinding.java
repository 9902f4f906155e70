/*
 * Wires the views of the special-topic news screen into fields of a NewsSpecialActivity and routes
 * taps on four image buttons to its onClick method. The constructor must run after the layout is
 * inflated, with source as the root that holds every id looked up. unbind releases the fields and
 * listeners and may be called only once per binding.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.widget.ListViewOfNews;

public class NewsSpecialActivity_ViewBinding implements Unbinder {
    /**
     * Held only until unbind, which sets it to null so that a second unbind call is detected and
     * rejected.
     */
    private NewsSpecialActivity target;

    /**
     * Kept apart from the activity's own fields so unbind can still detach the click listeners
     * after those fields are nulled.
     */
    private View specialBackView;
    private View specialShareView;
    private View backView;
    private View shareView;

    public NewsSpecialActivity_ViewBinding(NewsSpecialActivity target, View source) {
        this.target = target;

        // Each required lookup throws if the id is absent from source or the view has another
        // type. The quoted text names the field in that error.
        target.lvSpecial = Utils.findRequiredViewAsType(source, R.id.lv_special, "field 'lvSpecial'", ListViewOfNews.class);
        target.contentInitProgressbar = Utils.findRequiredViewAsType(source, R.id.content_init_progressbar, "field 'contentInitProgressbar'", AVLoadingIndicatorView.class);
        // One lookup serves both the field and the click handler, so the description names both
        // for the error message.
        View view = Utils.findRequiredView(source, R.id.img_special_back, "field 'imgSpecialBack' and method 'onClick'");
        target.imgSpecialBack = Utils.castView(view, R.id.img_special_back, "field 'imgSpecialBack'", ImageView.class);
        specialBackView = view;
        // The debouncing listener drops a tap that arrives while the previous one is still being
        // handled, so a double tap does not run onClick twice. All four buttons share the same
        // onClick, which has to tell them apart by v's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_special_share, "field 'imgSpecialShare' and method 'onClick'");
        target.imgSpecialShare = Utils.castView(view, R.id.img_special_share, "field 'imgSpecialShare'", ImageView.class);
        specialShareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onClick'");
        target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.img_share, "field 'imgShare' and method 'onClick'");
        target.imgShare = Utils.castView(view, R.id.img_share, "field 'imgShare'", ImageView.class);
        shareView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.specialTitile = Utils.findRequiredViewAsType(source, R.id.special_titile, "field 'specialTitile'", TextView.class);
        target.top_tabLayoutParent = Utils.findRequiredViewAsType(source, R.id.top_tabLayoutParent, "field 'top_tabLayoutParent'", LinearLayout.class);
        target.topTabLayout = Utils.findRequiredViewAsType(source, R.id.top_tabLayout, "field 'topTabLayout'", XTabLayout.class);
        target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", RelativeLayout.class);
        target.img_search = Utils.findRequiredViewAsType(source, R.id.img_search, "field 'img_search'", ImageView.class);
    }

    @Override
    public void unbind() {
        NewsSpecialActivity target = this.target;
        // A second unbind finds target already null and fails here rather than clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping the reference means the binding no longer keeps the activity reachable once it
        // is destroyed.
        this.target = null;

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
        target.img_search = null;

        View view;

        // Each stored view is nulled and its listener removed, so the anonymous listeners, which
        // capture target, stop holding the activity.
        view = specialBackView;
        specialBackView = null;
        view.setOnClickListener(null);

        view = specialShareView;
        specialShareView = null;
        view.setOnClickListener(null);

        view = backView;
        backView = null;
        view.setOnClickListener(null);

        view = shareView;
        shareView = null;
        view.setOnClickListener(null);
    }
}

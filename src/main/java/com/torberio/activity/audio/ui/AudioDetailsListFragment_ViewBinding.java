/*
 * Fills the fragment's annotated view fields from the inflated layout and sends clicks on the play
 * button and the count label to onViewClicked. Each lookup is by resource id, and the
 * required-view helpers throw, naming the field in the quoted text, if the view is missing or has
 * the wrong type. DebouncingOnClickListener ignores rapid repeat clicks. unbind reverses all of
 * this, nulling the fields and removing both click listeners.
 */
package com.torberio.activity.audio.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;

public class AudioDetailsListFragment_ViewBinding implements Unbinder {
    private AudioDetailsListFragment target;

    /**
     * Kept so that unbind can remove the click listeners from these two views.
     */
    private View viewPlayBtn;
    private View viewSumCount;

    public AudioDetailsListFragment_ViewBinding(final AudioDetailsListFragment target, View source) {
        this.target = target;

        View view;
        target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", XRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.play_btn, "field 'play_btn' and method 'onViewClicked'");
        target.play_btn = Utils.castView(view, R.id.play_btn, "field 'play_btn'", TextView.class);
        viewPlayBtn = view;
        // The listener passes the clicked view on, so onViewClicked can branch on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
        view = Utils.findRequiredView(source, R.id.sum_count, "field 'sum_count' and method 'onViewClicked'");
        target.sum_count = Utils.castView(view, R.id.sum_count, "field 'sum_count'", TextView.class);
        viewSumCount = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);

            }
        });
        target.top_header_play_layout = Utils.findRequiredViewAsType(source, R.id.top_header_play_layout, "field 'top_header_play_layout'", RelativeLayout.class);
        target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
        target.view_error_iv = Utils.findRequiredViewAsType(source, R.id.view_error_iv, "field 'view_error_iv'", ImageView.class);
        target.splite_line = Utils.findRequiredView(source, R.id.splite_line, "field 'splite_line'");
        target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
        target.loadingView = Utils.findRequiredViewAsType(source, R.id.loadingView, "field 'loadingView'", AVLoadingIndicatorView.class);


    }

    @Override
    public void unbind() {
        AudioDetailsListFragment target = this.target;
        // A second unbind throws, because the target is nulled the first time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerview = null;
        target.play_btn = null;
        target.sum_count = null;
        target.top_header_play_layout = null;
        target.layout_error = null;
        target.view_error_iv = null;
        target.splite_line = null;
        target.view_error_tv = null;
        target.loadingView = null;

        // Removing the listeners releases the listeners' hold on the fragment once unbinding is
        // done.
        viewPlayBtn.setOnClickListener(null);
        viewPlayBtn = null;
        viewSumCount.setOnClickListener(null);
        viewSumCount = null;
    }
}

/*
 * Wires NewLandSpecialColumnFragment to its layout: the constructor finds each view by id, casts
 * it to the field's type and stores it on the fragment, then sets a click listener on the share
 * image that forwards to target.onClick. A missing view or a wrong type makes Butterknife throw an
 * IllegalStateException naming the field. unbind reverses this once, clearing every field and the
 * listener, and a second call throws.
 */
package com.torberio.activity.newsdetail.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.androidkun.xtablayout.XTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torberio.activity.R;
import com.torberio.activity.view.RatioFrameLayout;

public class NewLandSpecialColumnFragment_ViewBinding implements Unbinder {
    private NewLandSpecialColumnFragment target;

    /**
     * Kept only so unbind can remove the listener from the same view.
     */
    private View img_right_shareView;

    public NewLandSpecialColumnFragment_ViewBinding(final NewLandSpecialColumnFragment target, View source) {
        this.target = target;

        View view;
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", XTabLayout.class);
        target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
        target.imgSpecialTop = Utils.findRequiredViewAsType(source, R.id.img_special_top, "field 'imgSpecialTop'", ImageView.class);
        target.imgLayout = Utils.findRequiredViewAsType(source, R.id.img_layout, "field 'imgLayout'", RatioFrameLayout.class);
        target.specialColumnsFragment = Utils.findRequiredViewAsType(source, R.id.special_columns_fragment, "field 'specialColumnsFragment'", FrameLayout.class);
        target.recRecyclerview = Utils.findRequiredViewAsType(source, R.id.rec_recyclerview, "field 'recRecyclerview'", RecyclerView.class);
        target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
        target.collapsingToolbar = Utils.findRequiredViewAsType(source, R.id.collapsingToolbar, "field 'collapsingToolbar'", CollapsingToolbarLayout.class);
        view = Utils.findRequiredView(source, R.id.img_right_share, "method 'onClick'");
        img_right_shareView = view;
        // DebouncingOnClickListener drops clicks that arrive before its posted re-enable runs, so
        // a quick double tap reaches onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        NewLandSpecialColumnFragment target = this.target;
        // target doubles as the bound flag: it is nulled next, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewpager = null;
        target.imgSpecialTop = null;
        target.imgLayout = null;
        target.specialColumnsFragment = null;
        target.recRecyclerview = null;
        target.appbar = null;
        target.collapsingToolbar = null;

        // Removing the listener drops the view's reference back to the fragment.
        img_right_shareView.setOnClickListener(null);
        img_right_shareView = null;
    }
}

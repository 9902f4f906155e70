/*
 * Connects DownloadActivity's fields to the views found by id under a source view. Clicks on the
 * back, my-download, downloading and manage views all go to the activity's onClick, which tells
 * them apart by view id. unbind reverses this: it clears the activity's fields and detaches the
 * listeners. A second unbind call throws IllegalStateException.
 */
package com.torberio.activity.audio.download;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.ViewPagerSlide;

public class DownloadActivity_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private DownloadActivity target;
    /**
     * The four clickable views are kept here so unbind can still detach their listeners after it
     * has nulled the activity's matching fields.
     */
    private View leftBackView;
    private View rightManagerView;
    private View myDownloadView;
    private View downloadingView;

    public DownloadActivity_ViewBinding(final DownloadActivity target, View source) {
        this.target = target;
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        // The description string names the field and the method; ButterKnife puts it in the error
        // it raises when the id is not found under source.
        View view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        this.leftBackView = view;
        // Every clickable view gets the same forwarding body, because onClick chooses its action
        // by view id. The debouncing base class drops clicks that arrive too close together.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_download, "field 'my_download' and method 'onClick'");
        target.my_download = Utils.castView(view, R.id.my_download, "field 'my_download'", TextView.class);
        this.myDownloadView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        // Bound as a plain View with no cast and no click listener, because the activity only
        // changes its visibility and colour.
        target.my_download_view = Utils.findRequiredView(source, R.id.my_download_view, "field 'my_download_view'");
        view = Utils.findRequiredView(source, R.id.downloading, "field 'downloading' and method 'onClick'");
        target.downloading = Utils.castView(view, R.id.downloading, "field 'downloading'", TextView.class);
        this.downloadingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.downloading_view = Utils.findRequiredView(source, R.id.downloading_view, "field 'downloading_view'");
        view = Utils.findRequiredView(source, R.id.right_manager, "field 'right_manager' and method 'onClick'");
        target.right_manager = Utils.castView(view, R.id.right_manager, "field 'right_manager'", TextView.class);
        this.rightManagerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPagerSlide.class);
    }


    public void unbind() {
        DownloadActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target is nulled before anything else, so the guard above rejects any later
            // call.
            this.target = null;
            target.parent_layout = null;
            target.left_back = null;
            target.my_download = null;
            target.my_download_view = null;
            target.downloading = null;
            target.downloading_view = null;
            target.right_manager = null;
            target.viewPager = null;
            // Detaching the listeners stops the views from calling into the activity once the
            // bindings are released.
            this.leftBackView.setOnClickListener(null);
            this.leftBackView = null;
            this.myDownloadView.setOnClickListener(null);
            this.myDownloadView = null;
            this.downloadingView.setOnClickListener(null);
            this.downloadingView = null;
            this.rightManagerView.setOnClickListener(null);
            this.rightManagerView = null;
        }
    }
}

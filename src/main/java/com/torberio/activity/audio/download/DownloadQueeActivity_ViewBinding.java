/*
 * Binds DownloadQueeActivity's views from a root view into the activity's fields, routes four of
 * those views to the activity's onClick, and undoes all of it in unbind. The constructor must run
 * before the activity uses those fields. unbind clears the fields and removes the click listeners;
 * it can run only once and throws IllegalStateException on a second call. The click listeners are
 * ButterKnife debouncing listeners, so a burst of taps does not reach onClick repeatedly.
 */
package com.torberio.activity.audio.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;

public class DownloadQueeActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and that is how a second unbind call is
     * detected.
     */
    private DownloadQueeActivity target;

    /**
     * Kept so unbind can remove the listeners it set; the activity fields are nulled first and can
     * no longer be used for that.
     */
    private View left_backView;
    private View right_managerView;
    private View select_episodesView;
    private View total_episodesView;

    /**
     * Uses the window's decor view as the root, so every id is searched across the whole window.
     */
    public DownloadQueeActivity_ViewBinding(DownloadQueeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DownloadQueeActivity_ViewBinding(final DownloadQueeActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws IllegalStateException when the id is absent or the view
        // has another type; the quoted text names the field in that error message.
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        // A clickable view is looked up once, cast into the field and also kept here, so the field
        // and the listener refer to the same instance.
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        // All four clickable views share the activity's single onClick, which must tell them apart
        // by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.right_manager, "field 'right_manager' and method 'onClick'");
        target.right_manager = Utils.castView(view, R.id.right_manager, "field 'right_manager'", TextView.class);
        right_managerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The layout must hold an XRecyclerView under this id, or the cast fails at bind time.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", XRecyclerView.class);
        target.error_layout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'error_layout'", RelativeLayout.class);
        target.episodes_layout = Utils.findRequiredViewAsType(source, R.id.episodes_layout, "field 'episodes_layout'", RelativeLayout.class);
        target.select_hint = Utils.findRequiredViewAsType(source, R.id.select_hint, "field 'select_hint'", TextView.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
        target.bottom_checkbox = Utils.findRequiredViewAsType(source, R.id.bottom_checkbox, "field 'bottom_checkbox'", CheckBox.class);
        view = Utils.findRequiredView(source, R.id.select_episodes, "field 'select_episodes' and method 'onClick'");
        target.select_episodes = Utils.castView(view, R.id.select_episodes, "field 'select_episodes'", TextView.class);
        select_episodesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.total_episodes, "field 'total_episodes' and method 'onClick'");
        target.total_episodes = Utils.castView(view, R.id.total_episodes, "field 'total_episodes'", TextView.class);
        total_episodesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.bottom_download_button = Utils.findRequiredViewAsType(source, R.id.bottom_download_button, "field 'bottom_download_button'", TextView.class);
    }

    @Override
    public void unbind() {
        DownloadQueeActivity target = this.target;
        // Clearing target straight after this check is what makes a second unbind call fail here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.parent_layout = null;
        target.left_back = null;
        target.right_manager = null;
        target.recyclerView = null;
        target.error_layout = null;
        target.episodes_layout = null;
        target.select_hint = null;
        target.bottom_layout = null;
        target.bottom_checkbox = null;
        target.select_episodes = null;
        target.total_episodes = null;
        target.bottom_download_button = null;

        // Listeners are removed through the saved views, because the activity fields were nulled
        // just above.
        left_backView.setOnClickListener(null);
        left_backView = null;
        right_managerView.setOnClickListener(null);
        right_managerView = null;
        select_episodesView.setOnClickListener(null);
        select_episodesView = null;
        total_episodesView.setOnClickListener(null);
        total_episodesView = null;
    }
}

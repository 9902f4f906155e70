/*
 * Fragment base that shows or hides an empty-data placeholder found inside a container view that
 * subclasses assign.
 */
package com.torberio.activity.digital;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberio.activity.R;

public class EmptyViewFragment extends BaseThemeFragment {
    public LinearLayout emptyLayout;
    public TextView emptyText;
    public ViewGroup container;

    public void hideEmptyView() {
        // Only a layout found by an earlier showEmptyView can be hidden; before that, emptyLayout
        // is null and this call does nothing.
        if (this.emptyLayout != null) {
            this.emptyLayout.setVisibility(View.GONE);
        }

    }

    public void showEmptyView() {
        // Does nothing unless container is set and the fragment is attached, since the placeholder
        // views are looked up inside container on every call.
        if (this.container != null && !this.isDetached() && this.isAdded()) {
            this.emptyLayout = this.container.findViewById(R.id.linear_empty);
            this.emptyText = this.container.findViewById(R.id.tv_empty);
            if (this.emptyLayout != null) {
                this.emptyLayout.setVisibility(View.VISIBLE);
                // The paper background is applied only when epaper_style is not 1; otherwise the
                // layout keeps its own background.
                if (this.application.configBean.EpaperSetting.epaper_style != 1) {
                    this.emptyLayout.setBackgroundDrawable(this.getResources().getDrawable(R.color.paper_layout_bg));
                }

                if (this.emptyText != null) {
                    this.emptyText.setText("暂无数据，请点击重试");
                }
            }
        }

    }

    public void onDestroyView() {
        super.onDestroyView();
        // Clearing and dropping container makes later showEmptyView calls do nothing until a
        // subclass assigns a new container.
        if (this.container != null) {
            this.container.removeAllViews();
            this.container = null;
        }

    }
}

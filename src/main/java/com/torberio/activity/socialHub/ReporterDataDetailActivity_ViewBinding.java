/*
 * Binds ReporterDataDetailActivity's views from source into its fields and wires the left_back
 * click to the activity's onClick through a debouncing listener. The left_back view is kept in
 * viewLeftBack so unbind can detach that listener after nulling the fields. unbind may run once; a
 * second call throws.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class ReporterDataDetailActivity_ViewBinding implements Unbinder {
	private ReporterDataDetailActivity target;
	/**
	 * Holds the clickable back view so unbind can remove the listener that refers to the activity.
	 */
	private View viewLeftBack;

	public ReporterDataDetailActivity_ViewBinding(ReporterDataDetailActivity target, View source) {
		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onClick'");
		target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
		viewLeftBack = view;
		// The ButterKnife debouncing listener filters rapid repeated clicks before doClick
		// forwards the view to the activity's onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View v) {
				target.onClick(v);
			}
		});
		target.right_share = Utils.findRequiredViewAsType(source, R.id.right_share, "field 'right_share'", ImageView.class);
		target.reporter_img = Utils.findRequiredViewAsType(source, R.id.reporter_img, "field 'reporter_img'", ImageView.class);
		target.reporter_name = Utils.findRequiredViewAsType(source, R.id.reporter_name, "field 'reporter_name'", TextView.class);
		target.reporter_publish = Utils.findRequiredViewAsType(source, R.id.reporter_publish, "field 'reporter_publish'", TextView.class);
		target.reporter_fans = Utils.findRequiredViewAsType(source, R.id.reporter_fans, "field 'reporter_fans'", TextView.class);
		target.reporter_des = Utils.findRequiredViewAsType(source, R.id.reporter_des, "field 'reporter_des'", TextView.class);
		target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
		target.reporter_status = Utils.findRequiredViewAsType(source, R.id.reporter_status, "field 'reporter_status'", TextView.class);
		target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", RelativeLayout.class);
	}

	@Override
	public void unbind() {
		ReporterDataDetailActivity target = this.target;
		// Guards against a second unbind, since target is cleared right after this check.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.left_back = null;
		target.right_share = null;
		target.reporter_img = null;
		target.reporter_name = null;
		target.reporter_publish = null;
		target.reporter_fans = null;
		target.reporter_des = null;
		target.title = null;
		target.reporter_status = null;
		target.parent_layout = null;

		// Detaching the listener drops the anonymous class's reference to the activity along with
		// the view.
		viewLeftBack.setOnClickListener(null);
		viewLeftBack = null;
	}
}

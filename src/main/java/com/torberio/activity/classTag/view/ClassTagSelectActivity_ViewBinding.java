/*
 * Connects ClassTagSelectActivity's view fields to the views under a given root and routes clicks
 * on the three buttons to its onClick. Each lookup is required, so a missing or wrongly typed view
 * fails while binding. unbind reverses this once, nulling the fields and listeners; a second call
 * throws IllegalStateException.
 */
package com.torberio.activity.classTag.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyNestedScrollView;
import com.torberio.activity.widget.classifView.DragGridView2;

public class ClassTagSelectActivity_ViewBinding implements Unbinder {
	private ClassTagSelectActivity target;

	public ClassTagSelectActivity_ViewBinding(ClassTagSelectActivity target, View source) {
		this.target = target;

		View view;
		// Clickable views are also kept in private fields so unbind can detach their listeners
		// later.
		view = Utils.findRequiredView(source, R.id.baoliao_save, "field 'baoliao_save' and method 'onClick'");
		target.baoliao_save = Utils.castView(view, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
		baoliao_saveView = view;
		// The debouncing listener ignores a click that comes too soon after the previous one, then
		// forwards it to onClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.top_center_title = Utils.findRequiredViewAsType(source, R.id.top_center_title, "field 'top_center_title'", TextView.class);
		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		view = Utils.findRequiredView(source, R.id.delete_tv, "field 'delete_tv' and method 'onClick'");
		target.delete_tv = Utils.castView(view, R.id.delete_tv, "field 'delete_tv'", TextView.class);
		delete_tvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.next_tv, "field 'next_tv' and method 'onClick'");
		target.next_tv = Utils.castView(view, R.id.next_tv, "field 'next_tv'", TextView.class);
		next_tvView = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override public void doClick(View p0) {
				target.onClick(p0);
			}
		});
		target.layout_error = Utils.findRequiredViewAsType(source, R.id.layout_error, "field 'layout_error'", LinearLayout.class);
		target.view_error_tv = Utils.findRequiredViewAsType(source, R.id.view_error_tv, "field 'view_error_tv'", TextView.class);
		target.mClassifyView = Utils.findRequiredViewAsType(source, R.id.mClassifyView, "field 'mClassifyView'", DragGridView2.class);
		target.selected_tv = Utils.findRequiredViewAsType(source, R.id.selected_tv, "field 'selected_tv'", TextView.class);
		target.nestedScrollView = Utils.findRequiredViewAsType(source, R.id.nestedScrollView, "field 'nestedScrollView'", MyNestedScrollView.class);
	}

	@Override
	public void unbind() {
		// A local copy is kept because the field is cleared before the views are released.
		ClassTagSelectActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.baoliao_save = null;
		target.top_center_title = null;
		target.recyclerView = null;
		target.delete_tv = null;
		target.next_tv = null;
		target.layout_error = null;
		target.view_error_tv = null;
		target.mClassifyView = null;
		target.selected_tv = null;
		target.nestedScrollView = null;

		// Removing the listeners stops the views from calling into the released activity.
		baoliao_saveView.setOnClickListener(null);
		baoliao_saveView = null;
		delete_tvView.setOnClickListener(null);
		delete_tvView = null;
		next_tvView.setOnClickListener(null);
		next_tvView = null;
	}

	private View baoliao_saveView;
	private View delete_tvView;
	private View next_tvView;
}

/*
 * Binds PublishSocialNoticeActivity's fields by looking up each view id in source and assigning it
 * to the matching field; the required lookups fail when a view is missing or has the wrong type.
 * The edit_title field is bound to the view with id title. unbind nulls every bound field, and a
 * second unbind call throws.
 */
package com.torberio.activity.socialHub;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;

import richeditor.RichEditor3;

public class PublishSocialNoticeActivity_ViewBinding implements Unbinder {
	private PublishSocialNoticeActivity target;

	public PublishSocialNoticeActivity_ViewBinding(PublishSocialNoticeActivity target, View source) {
		this.target = target;
		target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor3.class);
		target.article_content_hint = Utils.findRequiredViewAsType(source, R.id.article_content_hint, "field 'article_content_hint'", TextView.class);
		target.baoliao_save = Utils.findRequiredViewAsType(source, R.id.baoliao_save, "field 'baoliao_save'", TextView.class);
		target.edit_title = Utils.findRequiredViewAsType(source, R.id.title, "field 'edit_title'", EditText.class);
		target.title_right_count = Utils.findRequiredViewAsType(source, R.id.title_right_count, "field 'title_right_count'", TextView.class);
		target.hint_des_count = Utils.findRequiredViewAsType(source, R.id.hint_des_count, "field 'hint_des_count'", TextView.class);
		target.content_layout = Utils.findRequiredViewAsType(source, R.id.content_layout, "field 'content_layout'", LinearLayout.class);
		target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", android.widget.ImageView.class);
	}

	@Override
	public void unbind() {
		PublishSocialNoticeActivity target = this.target;
		// Clearing target before the fields makes each binding single-use; any later unbind call
		// hits this exception.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.editor = null;
		target.article_content_hint = null;
		target.baoliao_save = null;
		target.edit_title = null;
		target.title_right_count = null;
		target.hint_des_count = null;
		target.content_layout = null;
		target.img_left_navagation_back = null;
	}
}

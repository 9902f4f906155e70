/*
 * Assigns twelve TopicPublishActivity view fields from required lookups under a root view, and
 * sets them back to null in unbind. Unlike the detail-screen binding, it installs no click
 * listeners and keeps no views of its own, so the target is its only state.
 */
package com.torberio.activity.topicPlus.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.view.TopicDiscussAddPicsLines;
import com.torberio.activity.widget.MarQueeTextView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class TopicPublishActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as cleared.
     */
    private TopicPublishActivity target;

    /**
     * Uses the window's decor view as the root, so each id is searched across the whole activity
     * window.
     */
    public TopicPublishActivity_ViewBinding(TopicPublishActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Every id must exist under the root with a compatible class; otherwise construction throws,
     * and the message names the field from its description string.
     */
    public TopicPublishActivity_ViewBinding(TopicPublishActivity target, View source) {
        this.target = target;

        target.discuss_change_content_et = Utils.findRequiredViewAsType(source, R.id.discuss_change_content_et, "field 'discuss_change_content_et'", EditText.class);
        target.discuss_change_url_rv = Utils.findRequiredViewAsType(source, R.id.discuss_change_url_rv, "field 'discuss_change_url_rv'", RecyclerView.class);
        target.discuss_change_lines_v = Utils.findRequiredViewAsType(source, R.id.discuss_change_lines_v, "field 'discuss_change_lines_v'", TopicDiscussAddPicsLines.class);
        target.discuss_change_title_tv = Utils.findRequiredViewAsType(source, R.id.discuss_change_title_tv, "field 'discuss_change_title_tv'", TextView.class);
        target.parent_layout = Utils.findRequiredViewAsType(source, R.id.parent_layout, "field 'parent_layout'", LinearLayout.class);
        target.img_left_navagation_back = Utils.findRequiredViewAsType(source, R.id.img_left_navagation_back, "field 'img_left_navagation_back'", ImageView.class);
        // The layout must hold a TypefaceTextViewInCircle under this id, and the activity's field
        // must accept that type.
        target.img_right_galley = Utils.findRequiredViewAsType(source, R.id.img_right_galley, "field 'img_right_galley'", TypefaceTextViewInCircle.class);
        target.tv_baoliao2 = Utils.findRequiredViewAsType(source, R.id.tv_baoliao2, "field 'tv_baoliao2'", TextView.class);
        target.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
        target.bottom_marquee_layout = Utils.findRequiredViewAsType(source, R.id.bottom_marquee_layout, "field 'bottom_marquee_layout'", LinearLayout.class);
        target.bottom_marquee = Utils.findRequiredViewAsType(source, R.id.bottom_marquee, "field 'bottom_marquee'", MarQueeTextView.class);
        // Last lookup; a throw at any earlier lookup leaves this and every later field unassigned.
        target.tv_home_title = Utils.findRequiredViewAsType(source, R.id.tv_home_title, "field 'tv_home_title'", TextView.class);
    }

    @Override
    public void unbind() {
        TopicPublishActivity target = this.target;
        // A second call throws because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // With no listeners installed, nulling the target's fields is all the cleanup needed; code
        // that runs after unbind must not read them.
        target.discuss_change_content_et = null;
        target.discuss_change_url_rv = null;
        target.discuss_change_lines_v = null;
        target.discuss_change_title_tv = null;
        target.parent_layout = null;
        target.img_left_navagation_back = null;
        target.img_right_galley = null;
        target.tv_baoliao2 = null;
        target.red_dot = null;
        target.bottom_marquee_layout = null;
        target.bottom_marquee = null;
        target.tv_home_title = null;
    }
}

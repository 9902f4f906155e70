/*
 * Ties the question form's views to the fragment's fields and sends clicks on seven of them to the
 * fragment's click handler. The constructor looks up each required view under source and writes it
 * into a fragment field. For the clickable views it also keeps the View in a field of its own and
 * attaches a debouncing listener that calls target.onViewClicked with the clicked view. unbind
 * reverses both steps: it nulls the fragment's fields, then uses the kept Views to detach the
 * listeners. Construction must come first, and unbind may run only once, since a second call
 * throws.
 */
package com.torberio.activity.political.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

public class AskQuestionFragment_ViewBinding implements Unbinder {
    private AskQuestionFragment target;

    /**
     * The seven clickable views are kept here because unbind nulls the fragment's own fields
     * before it detaches the listeners, and it still needs a reference to each view at that point.
     */
    private View privacy_urlView;
    private View city_moreView;
    private View class_moreView;
    private View political_group_dialogView;
    private View group_moreView;
    private View political_city_dialogView;
    private View political_class_dialogView;

    /**
     * target is final so each anonymous listener can capture it. Those listeners therefore hold
     * the fragment until unbind removes them.
     */
    public AskQuestionFragment_ViewBinding(final AskQuestionFragment target, View source) {
        this.target = target;

        // Reused for every clickable view: it holds the plain View so that view can both be cast
        // into the field and be given a listener.
        View view;
        // Plain lookups throw when the id is missing under source or the view has another class,
        // and the quoted field name goes into that error message.
        target.user_name_layout = Utils.findRequiredViewAsType(source, R.id.user_name_layout, "field 'user_name_layout'", RelativeLayout.class);
        target.user_phone_layout = Utils.findRequiredViewAsType(source, R.id.user_phone_layout, "field 'user_phone_layout'", RelativeLayout.class);
        target.user_name_bottom_splite = Utils.findRequiredViewAsType(source, R.id.user_name_bottom_splite, "field 'user_name_bottom_splite'", View.class);
        target.user_phone_bottom_splite = Utils.findRequiredViewAsType(source, R.id.user_phone_bottom_splite, "field 'user_phone_bottom_splite'", View.class);
        target.user_privacy_parent_layout = Utils.findRequiredViewAsType(source, R.id.user_privacy_parent_layout, "field 'user_privacy_parent_layout'", RelativeLayout.class);
        target.user_privacy_hint_layout = Utils.findRequiredViewAsType(source, R.id.user_privacy_hint_layout, "field 'user_privacy_hint_layout'", RelativeLayout.class);
        target.user_privacy_pub = Utils.findRequiredViewAsType(source, R.id.user_privacy_pub, "field 'user_privacy_pub'", RadioButton.class);
        target.user_privacy_pri = Utils.findRequiredViewAsType(source, R.id.user_privacy_pri, "field 'user_privacy_pri'", RadioButton.class);
        target.user_privacy_splite1 = Utils.findRequiredViewAsType(source, R.id.user_privacy_splite1, "field 'user_privacy_splite1'", View.class);
        target.user_privacy_splite2 = Utils.findRequiredViewAsType(source, R.id.user_privacy_splite2, "field 'user_privacy_splite2'", View.class);
        // Clickable views take two steps. findRequiredView fails if the id is missing and names
        // both the field and the method in its message. castView then fails if the view is not a
        // TypefaceTextView.
        view = Utils.findRequiredView(source, R.id.privacy_url, "field 'privacy_url' and method 'onViewClicked'");
        target.privacy_url = Utils.castView(view, R.id.privacy_url, "field 'privacy_url'", TypefaceTextView.class);
        // Saved so unbind can still clear the listener after the fragment field is already null.
        privacy_urlView = view;
        // DebouncingOnClickListener drops further clicks until its reset runs on the main thread,
        // so a fast double tap reaches onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All seven listeners call the same handler, so onViewClicked must tell them apart
                // by the view it receives, for example by its id.
                target.onViewClicked(p0);
            }
        });
        // A plain lookup placed between clickable ones; it needs no saved View because nothing is
        // attached to it.
        target.user_privacy_hint_tv = Utils.findRequiredViewAsType(source, R.id.user_privacy_hint_tv, "field 'user_privacy_hint_tv'", TypefaceTextView.class);
        // Same pattern as privacy_url but cast to ImageView; the field, the saved View and the
        // listener all refer to one object.
        view = Utils.findRequiredView(source, R.id.city_more, "field 'city_more' and method 'onViewClicked'");
        target.city_more = Utils.castView(view, R.id.city_more, "field 'city_more'", ImageView.class);
        city_moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.class_more, "field 'class_more' and method 'onViewClicked'");
        target.class_more = Utils.castView(view, R.id.class_more, "field 'class_more'", ImageView.class);
        class_moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Like the other clickable views, this one gets its own saved View field and listener.
        // Adding a clickable view means adding a field here and its release in unbind.
        view = Utils.findRequiredView(source, R.id.political_group_dialog, "field 'political_group_dialog' and method 'onViewClicked'");
        target.political_group_dialog = Utils.castView(view, R.id.political_group_dialog, "field 'political_group_dialog'", TypefaceTextView.class);
        political_group_dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.group_more, "field 'group_more' and method 'onViewClicked'");
        target.group_more = Utils.castView(view, R.id.group_more, "field 'group_more'", ImageView.class);
        group_moreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.political_city_dialog, "field 'political_city_dialog' and method 'onViewClicked'");
        target.political_city_dialog = Utils.castView(view, R.id.political_city_dialog, "field 'political_city_dialog'", TypefaceTextView.class);
        political_city_dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The inputs, check box, radio buttons and hint text from here on are only assigned; this
        // class attaches nothing to them.
        target.political_privacy_check = Utils.findRequiredViewAsType(source, R.id.political_privacy_check, "field 'political_privacy_check'", CheckBox.class);
        target.political_title_edit = Utils.findRequiredViewAsType(source, R.id.political_title_edit, "field 'political_title_edit'", TypefaceEditText.class);
        target.political_content_edit = Utils.findRequiredViewAsType(source, R.id.political_content_edit, "field 'political_content_edit'", TypefaceEditText.class);
        target.political_user_name_edit = Utils.findRequiredViewAsType(source, R.id.political_user_name_edit, "field 'political_user_name_edit'", TypefaceEditText.class);
        target.political_user_phone_edit = Utils.findRequiredViewAsType(source, R.id.political_user_phone_edit, "field 'political_user_phone_edit'", TypefaceEditText.class);
        // The image, video and audio grids must be MyGridView instances; a layout that uses
        // another class for these ids fails at this cast.
        target.grideview_images_bl = Utils.findRequiredViewAsType(source, R.id.grideview_images_bl, "field 'grideview_images_bl'", MyGridView.class);
        target.grideview_video_bl = Utils.findRequiredViewAsType(source, R.id.grideview_video_bl, "field 'grideview_video_bl'", MyGridView.class);
        target.grideview_audio_bl = Utils.findRequiredViewAsType(source, R.id.grideview_audio_bl, "field 'grideview_audio_bl'", MyGridView.class);
        target.political_privacy_pub = Utils.findRequiredViewAsType(source, R.id.political_privacy_pub, "field 'political_privacy_pub'", RadioButton.class);
        target.political_privacy_pri = Utils.findRequiredViewAsType(source, R.id.political_privacy_pri, "field 'political_privacy_pri'", RadioButton.class);
        target.political_privacy_hint_tv = Utils.findRequiredViewAsType(source, R.id.political_privacy_hint_tv, "field 'political_privacy_hint_tv'", TypefaceTextView.class);
        // Bound between plain lookups. The order of lookups only decides which missing view is
        // reported first.
        view = Utils.findRequiredView(source, R.id.political_class_dialog, "field 'political_class_dialog' and method 'onViewClicked'");
        target.political_class_dialog = Utils.castView(view, R.id.political_class_dialog, "field 'political_class_dialog'", TypefaceTextView.class);
        political_class_dialogView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The splitter fields are typed as plain View, so any view class passes and these lookups
        // fail only when the id is missing.
        target.political_privacy_bottom_splite1 = Utils.findRequiredViewAsType(source, R.id.political_privacy_bottom_splite1, "field 'political_privacy_bottom_splite1'", View.class);
        target.political_privacy_bottom_splite2 = Utils.findRequiredViewAsType(source, R.id.political_privacy_bottom_splite2, "field 'political_privacy_bottom_splite2'", View.class);
        target.political_attachments_img_size = Utils.findRequiredViewAsType(source, R.id.political_attachments_img_size, "field 'political_attachments_img_size'", TypefaceTextView.class);
        target.political_attachments_video_size = Utils.findRequiredViewAsType(source, R.id.political_attachments_video_size, "field 'political_attachments_video_size'", TypefaceTextView.class);
        target.political_attachments_audio_size = Utils.findRequiredViewAsType(source, R.id.political_attachments_audio_size, "field 'political_attachments_audio_size'", TypefaceTextView.class);
        target.privacy_parent_layout = Utils.findRequiredViewAsType(source, R.id.privacy_parent_layout, "field 'privacy_parent_layout'", RelativeLayout.class);
        // Bound as a RelativeLayout despite its name, so the layout must declare it as one or the
        // cast fails.
        target.privacy_parent_layout_tv = Utils.findRequiredViewAsType(source, R.id.privacy_parent_layout_tv, "field 'privacy_parent_layout_tv'", RelativeLayout.class);
        target.bottom_layout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'bottom_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reading target into a local and nulling the field first makes any later call hit the
        // IllegalStateException.
        AskQuestionFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fragment fields are cleared in the order they were bound; after this the fragment
        // must not use any of them.
        target.user_name_layout = null;
        target.user_phone_layout = null;
        target.user_name_bottom_splite = null;
        target.user_phone_bottom_splite = null;
        target.user_privacy_parent_layout = null;
        target.user_privacy_hint_layout = null;
        target.user_privacy_pub = null;
        target.user_privacy_pri = null;
        target.user_privacy_splite1 = null;
        target.user_privacy_splite2 = null;
        target.privacy_url = null;
        target.user_privacy_hint_tv = null;
        target.city_more = null;
        target.class_more = null;
        target.political_group_dialog = null;
        target.group_more = null;
        target.political_city_dialog = null;
        target.political_privacy_check = null;
        target.political_title_edit = null;
        target.political_content_edit = null;
        target.political_user_name_edit = null;
        target.political_user_phone_edit = null;
        target.grideview_images_bl = null;
        target.grideview_video_bl = null;
        target.grideview_audio_bl = null;
        target.political_privacy_pub = null;
        target.political_privacy_pri = null;
        target.political_privacy_hint_tv = null;
        target.political_class_dialog = null;
        target.political_privacy_bottom_splite1 = null;
        target.political_privacy_bottom_splite2 = null;
        target.political_attachments_img_size = null;
        target.political_attachments_video_size = null;
        target.political_attachments_audio_size = null;
        target.privacy_parent_layout = null;
        target.privacy_parent_layout_tv = null;
        target.bottom_layout = null;

        // Listeners are detached through the saved Views, which are still set here even though the
        // fragment fields are null. This drops the listeners' references to the fragment, and each
        // saved View is then nulled.
        privacy_urlView.setOnClickListener(null);
        privacy_urlView = null;
        city_moreView.setOnClickListener(null);
        city_moreView = null;
        class_moreView.setOnClickListener(null);
        class_moreView = null;
        political_group_dialogView.setOnClickListener(null);
        political_group_dialogView = null;
        group_moreView.setOnClickListener(null);
        group_moreView = null;
        political_city_dialogView.setOnClickListener(null);
        political_city_dialogView = null;
        political_class_dialogView.setOnClickListener(null);
        political_class_dialogView = null;
    }
}

/*
 * Binds the views of a PublishCreationPage2Activity with Butter Knife in the same way. The
 * constructor resolves each id under source, casts the view to the type of the matching activity
 * field and assigns it. Eleven of the views also get a debouncing listener that calls the
 * activity's onViewClicked(View), and each of these is kept in a field here. unbind clears the
 * activity's fields, then removes those eleven listeners, and throws if called a second time.
 * Unlike the first activity's binding, it also binds label_gridview and label_layout, and it binds
 * no next_button or video views.
 */
package com.torberio.activity.creation.views;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.floatingAction.FloatingActionButton;
import com.torberio.activity.floatingAction.FloatingActionMenu;
import com.torberio.activity.view.CustomGridView;
import richeditor.RichEditor3;

/**
 * Used as an Unbinder, so the owner keeps the instance and calls unbind exactly once when the
 * views are released.
 */
public class PublishCreationPage2Activity_ViewBinding implements Unbinder {
    /**
     * The activity being bound. A null value here means unbind has already run.
     */
    private PublishCreationPage2Activity target;

    /**
     * References to the eleven clickable views, kept separately because the matching activity
     * fields are nulled before the listeners are detached. Each is set once in the constructor and
     * cleared in unbind.
     */
    private View single_image_layoutView;
    private View topic_deleteView;
    private View left_backView;
    private View topic_tvView;
    private View topic_layoutView;
    private View three_image1View;
    private View three_image2View;
    private View three_image3View;
    private View article_content_hintView;
    private View button_publishView;
    private View button_saveView;

    /**
     * Looks views up under the window's decor view, so the activity's content must already be set.
     * If it is not, the first required lookup throws IllegalStateException.
     */
    public PublishCreationPage2Activity_ViewBinding(PublishCreationPage2Activity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target must be final because each listener below captures it and calls onViewClicked on it.
     * The assignments follow the layout ids, not the activity's field order.
     */
    public PublishCreationPage2Activity_ViewBinding(final PublishCreationPage2Activity target, View source) {
        this.target = target;

        // Holds a view that needs both a field assignment and a listener.
        View view;
        // The field single_image_parent_layout is read from R.id.single_image_title_layout. The
        // names do not match, so changing either one needs the other to follow.
        target.single_image_parent_layout = Utils.findRequiredViewAsType(source, R.id.single_image_title_layout, "field 'single_image_parent_layout'", RelativeLayout.class);
        // findRequiredView throws IllegalStateException with this description if the id is not
        // under source. castView throws if the view is not a RelativeLayout.
        view = Utils.findRequiredView(source, R.id.single_image_layout, "field 'single_image_layout' and method 'onViewClicked'");
        target.single_image_layout = Utils.castView(view, R.id.single_image_layout, "field 'single_image_layout'", RelativeLayout.class);
        single_image_layoutView = view;
        // All clicks go to onViewClicked with the tapped view as p0. The debouncing wrapper
        // ignores a second click that arrives before clicking is re-enabled on the main thread, so
        // a double tap on publish or save calls the handler once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.single_image = Utils.findRequiredViewAsType(source, R.id.single_image, "field 'single_image'", ImageView.class);
        // label_gridview must be the app's CustomGridView or a subclass. A standard GridView in
        // the layout would fail the cast when the activity binds.
        target.label_gridview = Utils.findRequiredViewAsType(source, R.id.label_gridview, "field 'label_gridview'", CustomGridView.class);
        target.edt_article_title = Utils.findRequiredViewAsType(source, R.id.edt_article_title, "field 'edt_article_title'", EditText.class);
        target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
        // WebView here is the com.tencent.smtt.sdk class imported above, not
        // android.webkit.WebView, so the layout must declare that SDK type.
        target.editor_height = Utils.findRequiredViewAsType(source, R.id.editor_height, "field 'editor_height'", WebView.class);
        // editor is looked up after editor_height. Both are required, so a missing one aborts
        // binding before the later fields are assigned.
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor3.class);
        target.add_icon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'add_icon'", ImageView.class);
        target.dash = Utils.findRequiredViewAsType(source, R.id.dash, "field 'dash'", ImageView.class);
        target.label_layout = Utils.findRequiredViewAsType(source, R.id.label_layout, "field 'label_layout'", RelativeLayout.class);
        target.three_dash1 = Utils.findRequiredViewAsType(source, R.id.three_dash1, "field 'three_dash1'", ImageView.class);
        target.three_dash2 = Utils.findRequiredViewAsType(source, R.id.three_dash2, "field 'three_dash2'", ImageView.class);
        target.three_dash3 = Utils.findRequiredViewAsType(source, R.id.three_dash3, "field 'three_dash3'", ImageView.class);
        // Cast only to View, so whatever widget type view1 has in the layout is accepted.
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
        target.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
        // topic_delete is both stored on the activity and kept in topic_deleteView, so unbind can
        // still reach it after the field is nulled.
        view = Utils.findRequiredView(source, R.id.topic_delete, "field 'topic_delete' and method 'onViewClicked'");
        target.topic_delete = Utils.castView(view, R.id.topic_delete, "field 'topic_delete'", ImageView.class);
        topic_deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.spinnerTitleImage = Utils.findRequiredViewAsType(source, R.id.spinner_title_image, "field 'spinnerTitleImage'", Spinner.class);
        // The FloatingActionMenu gets no listener, while the save and publish buttons bound at the
        // end each route their clicks to onViewClicked.
        target.fa_artical_operation = Utils.findRequiredViewAsType(source, R.id.fa_artical_operation, "field 'fa_artical_operation'", FloatingActionMenu.class);
        view = Utils.findRequiredView(source, R.id.topic_tv, "field 'topic_tv' and method 'onViewClicked'");
        target.topic_tv = Utils.castView(view, R.id.topic_tv, "field 'topic_tv'", TextView.class);
        topic_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_layout, "field 'topic_layout' and method 'onViewClicked'");
        target.topic_layout = Utils.castView(view, R.id.topic_layout, "field 'topic_layout'", LinearLayout.class);
        topic_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three image slots share one handler, so onViewClicked must use p0, for example its
        // id, to know which of the three was tapped.
        view = Utils.findRequiredView(source, R.id.three_image1, "field 'three_image1' and method 'onViewClicked'");
        target.three_image1 = Utils.castView(view, R.id.three_image1, "field 'three_image1'", ImageView.class);
        three_image1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_image2, "field 'three_image2' and method 'onViewClicked'");
        target.three_image2 = Utils.castView(view, R.id.three_image2, "field 'three_image2'", ImageView.class);
        three_image2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.three_image3, "field 'three_image3' and method 'onViewClicked'");
        target.three_image3 = Utils.castView(view, R.id.three_image3, "field 'three_image3'", ImageView.class);
        three_image3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The three frame layouts are display-only here: they are assigned and later nulled, but
        // receive no listener.
        target.three_framelayout1 = Utils.findRequiredViewAsType(source, R.id.three_framelayout1, "field 'three_framelayout1'", FrameLayout.class);
        target.three_framelayout2 = Utils.findRequiredViewAsType(source, R.id.three_framelayout2, "field 'three_framelayout2'", FrameLayout.class);
        target.three_framelayout3 = Utils.findRequiredViewAsType(source, R.id.three_framelayout3, "field 'three_framelayout3'", FrameLayout.class);
        target.three_images_title_layout = Utils.findRequiredViewAsType(source, R.id.three_images_title_layout, "field 'three_images_title_layout'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.article_content_hint, "field 'article_content_hint' and method 'onViewClicked'");
        target.article_content_hint = Utils.castView(view, R.id.article_content_hint, "field 'article_content_hint'", TextView.class);
        article_content_hintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Publish is bound before save here, the reverse of the first activity's binding. The
        // order does not affect behaviour because each view gets its own listener.
        view = Utils.findRequiredView(source, R.id.button_publish, "field 'button_publish' and method 'onViewClicked'");
        target.button_publish = Utils.castView(view, R.id.button_publish, "field 'button_publish'", FloatingActionButton.class);
        button_publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
        target.button_save = Utils.castView(view, R.id.button_save, "field 'button_save'", FloatingActionButton.class);
        button_saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    /**
     * Throws IllegalStateException on a second call, because target is cleared before any field is
     * touched.
     */
    @Override
    public void unbind() {
        // The local copy keeps the activity reachable for the nulling below after this.target is
        // set to null.
        PublishCreationPage2Activity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled, so the activity holds no views
        // afterwards. Any later activity code must check these fields for null.
        target.single_image_parent_layout = null;
        target.single_image_layout = null;
        target.single_image = null;
        target.label_gridview = null;
        target.edt_article_title = null;
        target.top_parent_layout = null;
        target.editor_height = null;
        target.editor = null;
        target.add_icon = null;
        target.dash = null;
        target.label_layout = null;
        target.three_dash1 = null;
        target.three_dash2 = null;
        target.three_dash3 = null;
        target.view1 = null;
        target.red_dot = null;
        target.topic_delete = null;
        target.title = null;
        target.left_back = null;
        target.spinnerTitleImage = null;
        target.fa_artical_operation = null;
        target.topic_tv = null;
        target.topic_layout = null;
        target.three_image1 = null;
        target.three_image2 = null;
        target.three_image3 = null;
        target.three_framelayout1 = null;
        target.three_framelayout2 = null;
        target.three_framelayout3 = null;
        target.three_images_title_layout = null;
        target.article_content_hint = null;
        target.button_publish = null;
        target.button_save = null;

        // Detaching each listener drops the view's reference to a listener that captures the
        // activity. Each of the eleven stored views is non-null here, because the constructor
        // assigns them all before it can complete.
        single_image_layoutView.setOnClickListener(null);
        single_image_layoutView = null;
        topic_deleteView.setOnClickListener(null);
        topic_deleteView = null;
        left_backView.setOnClickListener(null);
        left_backView = null;
        topic_tvView.setOnClickListener(null);
        topic_tvView = null;
        topic_layoutView.setOnClickListener(null);
        topic_layoutView = null;
        three_image1View.setOnClickListener(null);
        three_image1View = null;
        three_image2View.setOnClickListener(null);
        three_image2View = null;
        three_image3View.setOnClickListener(null);
        three_image3View = null;
        article_content_hintView.setOnClickListener(null);
        article_content_hintView = null;
        button_publishView.setOnClickListener(null);
        button_publishView = null;
        button_saveView.setOnClickListener(null);
        button_saveView = null;
    }
}

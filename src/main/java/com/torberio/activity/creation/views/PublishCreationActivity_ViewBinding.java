/*
 * Connects a PublishCreationActivity to the widgets in its inflated layout using Butter Knife. The
 * constructor looks up each view by resource id, casts it to the type of the matching activity
 * field and stores it there. Thirteen of those views also get a debouncing click listener that
 * forwards every click to the activity's single onViewClicked(View), and this object keeps them in
 * its own fields. Binding must happen once the layout is in place. unbind may run only once, and
 * after it every bound field on the activity is null.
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

import com.torberio.activity.R;
import com.torberio.activity.floatingAction.FloatingActionButton;
import com.torberio.activity.floatingAction.FloatingActionMenu;
import richeditor.RichEditor3;

/**
 * As an Unbinder, the owner can keep this object and call unbind when the activity's views go
 * away.
 */
public class PublishCreationActivity_ViewBinding implements Unbinder {
    /**
     * The activity whose fields are filled. unbind sets it to null, which is how a second unbind
     * call is detected.
     */
    private PublishCreationActivity target;

    /**
     * Clickable views are held here as well as on the activity because unbind nulls the activity's
     * fields first and still needs these references to remove the listeners. Each one stays
     * non-null from construction until unbind.
     */
    private View single_image_layoutView;
    private View three_image1View;
    private View three_image2View;
    private View three_image3View;
    private View article_content_hintView;
    private View button_saveView;
    private View button_publishView;
    private View next_buttonView;
    private View topic_layoutView;
    private View topic_tvView;
    private View topic_deleteView;
    private View left_backView;
    private View video_layoutView;

    /**
     * Binds against the window's decor view, so the content view must already be set. Otherwise
     * the first lookup finds nothing and throws IllegalStateException naming the missing field.
     */
    public PublishCreationActivity_ViewBinding(PublishCreationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * target is final because every anonymous listener below captures it. source can be any view
     * that contains the layout's ids, such as the decor view passed by the other constructor.
     */
    public PublishCreationActivity_ViewBinding(final PublishCreationActivity target, View source) {
        this.target = target;

        // Scratch reference for views that are both assigned to a field and given a click handler.
        View view;
        // findRequiredViewAsType finds the id under source and casts the result. If the view is
        // missing or has another widget type, it throws IllegalStateException, and the message
        // includes the quoted description string.
        target.edt_article_title = Utils.findRequiredViewAsType(source, R.id.edt_article_title, "field 'edt_article_title'", EditText.class);
        target.spinnerTitleImage = Utils.findRequiredViewAsType(source, R.id.spinner_title_image, "field 'spinnerTitleImage'", Spinner.class);
        // Clickable views are fetched uncast first so the same reference can be cast into the
        // field, stored for unbind and given a listener. The description names both the field and
        // onViewClicked, so a failure points at both bindings.
        view = Utils.findRequiredView(source, R.id.single_image_layout, "field 'single_image_layout' and method 'onViewClicked'");
        target.single_image_layout = Utils.castView(view, R.id.single_image_layout, "field 'single_image_layout'", RelativeLayout.class);
        single_image_layoutView = view;
        // DebouncingOnClickListener ignores a click that arrives before clicking is re-enabled on
        // the main thread, so a quick double tap reaches onViewClicked only once. Every clickable
        // view here calls the same method, which must tell them apart by the view it receives, for
        // example its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // Fields like this one get no listener. They are only assigned here and nulled again in
        // unbind.
        target.single_image = Utils.findRequiredViewAsType(source, R.id.single_image, "field 'single_image'", ImageView.class);
        target.delete_iv = Utils.findRequiredViewAsType(source, R.id.delete_iv, "field 'delete_iv'", ImageView.class);
        // The field name and the id differ here: single_image_parent_layout is read from
        // R.id.single_image_title_layout. Renaming either side must keep this pairing, or the
        // lookup throws at bind time.
        target.single_image_parent_layout = Utils.findRequiredViewAsType(source, R.id.single_image_title_layout, "field 'single_image_parent_layout'", RelativeLayout.class);
        target.three_images_title_layout = Utils.findRequiredViewAsType(source, R.id.three_images_title_layout, "field 'three_images_title_layout'", LinearLayout.class);
        // The three image slots each get their own listener, but all three call the same handler,
        // so the p0 argument is the only way to tell which slot was tapped.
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
        target.three_framelayout1 = Utils.findRequiredViewAsType(source, R.id.three_framelayout1, "field 'three_framelayout1'", FrameLayout.class);
        target.three_framelayout2 = Utils.findRequiredViewAsType(source, R.id.three_framelayout2, "field 'three_framelayout2'", FrameLayout.class);
        target.three_framelayout3 = Utils.findRequiredViewAsType(source, R.id.three_framelayout3, "field 'three_framelayout3'", FrameLayout.class);
        view = Utils.findRequiredView(source, R.id.article_content_hint, "field 'article_content_hint' and method 'onViewClicked'");
        target.article_content_hint = Utils.castView(view, R.id.article_content_hint, "field 'article_content_hint'", TextView.class);
        article_content_hintView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // The editor view must be a RichEditor3 or a subclass of it. If the layout declares
        // another class, the cast fails when the activity binds, not when the editor is first
        // used.
        target.editor = Utils.findRequiredViewAsType(source, R.id.editor, "field 'editor'", RichEditor3.class);
        // editor_height must be the com.tencent.smtt.sdk WebView class. A plain
        // android.webkit.WebView in the layout would fail this cast.
        target.editor_height = Utils.findRequiredViewAsType(source, R.id.editor_height, "field 'editor_height'", com.tencent.smtt.sdk.WebView.class);
        // Save and publish are bound as individual FloatingActionButton views with click handlers.
        // The FloatingActionMenu fa_artical_operation below is bound as a plain field with no
        // listener.
        view = Utils.findRequiredView(source, R.id.button_save, "field 'button_save' and method 'onViewClicked'");
        target.button_save = Utils.castView(view, R.id.button_save, "field 'button_save'", FloatingActionButton.class);
        button_saveView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.button_publish, "field 'button_publish' and method 'onViewClicked'");
        target.button_publish = Utils.castView(view, R.id.button_publish, "field 'button_publish'", FloatingActionButton.class);
        button_publishView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.fa_artical_operation = Utils.findRequiredViewAsType(source, R.id.fa_artical_operation, "field 'fa_artical_operation'", FloatingActionMenu.class);
        // next_button and the three topic views that follow also route to onViewClicked, so adding
        // a case for one of them belongs in that method, not here.
        view = Utils.findRequiredView(source, R.id.next_button, "field 'next_button' and method 'onViewClicked'");
        target.next_button = Utils.castView(view, R.id.next_button, "field 'next_button'", TextView.class);
        next_buttonView = view;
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
        view = Utils.findRequiredView(source, R.id.topic_tv, "field 'topic_tv' and method 'onViewClicked'");
        target.topic_tv = Utils.castView(view, R.id.topic_tv, "field 'topic_tv'", TextView.class);
        topic_tvView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.topic_delete, "field 'topic_delete' and method 'onViewClicked'");
        target.topic_delete = Utils.castView(view, R.id.topic_delete, "field 'topic_delete'", ImageView.class);
        topic_deleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.add_icon = Utils.findRequiredViewAsType(source, R.id.add_icon, "field 'add_icon'", ImageView.class);
        target.red_dot = Utils.findRequiredViewAsType(source, R.id.red_dot, "field 'red_dot'", TextView.class);
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
        // view1 is cast to View, so any widget type in the layout satisfies this binding.
        target.view1 = Utils.findRequiredViewAsType(source, R.id.view1, "field 'view1'", View.class);
        view = Utils.findRequiredView(source, R.id.left_back, "field 'left_back' and method 'onViewClicked'");
        target.left_back = Utils.castView(view, R.id.left_back, "field 'left_back'", ImageView.class);
        left_backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.dash = Utils.findRequiredViewAsType(source, R.id.dash, "field 'dash'", ImageView.class);
        target.three_dash1 = Utils.findRequiredViewAsType(source, R.id.three_dash1, "field 'three_dash1'", ImageView.class);
        target.three_dash2 = Utils.findRequiredViewAsType(source, R.id.three_dash2, "field 'three_dash2'", ImageView.class);
        target.three_dash3 = Utils.findRequiredViewAsType(source, R.id.three_dash3, "field 'three_dash3'", ImageView.class);
        target.top_parent_layout = Utils.findRequiredViewAsType(source, R.id.top_parent_layout, "field 'top_parent_layout'", RelativeLayout.class);
        // video_layout is the last clickable view. The video and file fields after it are
        // display-only as far as this binding goes.
        view = Utils.findRequiredView(source, R.id.video_layout, "field 'video_layout' and method 'onViewClicked'");
        target.video_layout = Utils.castView(view, R.id.video_layout, "field 'video_layout'", RelativeLayout.class);
        video_layoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.file_delete = Utils.findRequiredViewAsType(source, R.id.file_delete, "field 'file_delete'", LinearLayout.class);
        target.video_hint = Utils.findRequiredViewAsType(source, R.id.video_hint, "field 'video_hint'", TextView.class);
        target.video_img = Utils.findRequiredViewAsType(source, R.id.video_img, "field 'video_img'", ImageView.class);
        target.video_cb = Utils.findRequiredViewAsType(source, R.id.video_cb, "field 'video_cb'", ImageView.class);
        target.video_icon = Utils.findRequiredViewAsType(source, R.id.video_icon, "field 'video_icon'", ImageView.class);
    }

    /**
     * Copies target into a local and clears this.target before doing anything else, so a repeated
     * call fails at the null check with "Bindings already cleared." The local is then used to null
     * the activity's fields.
     */
    @Override
    public void unbind() {
        PublishCreationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to the view tree. Activity
        // code that reads these fields after unbind gets null.
        target.edt_article_title = null;
        target.spinnerTitleImage = null;
        target.single_image_layout = null;
        target.single_image = null;
        target.delete_iv = null;
        target.single_image_parent_layout = null;
        target.three_images_title_layout = null;
        target.three_image1 = null;
        target.three_image2 = null;
        target.three_image3 = null;
        target.three_framelayout1 = null;
        target.three_framelayout2 = null;
        target.three_framelayout3 = null;
        target.article_content_hint = null;
        target.editor = null;
        target.editor_height = null;
        target.button_save = null;
        target.button_publish = null;
        target.fa_artical_operation = null;
        target.next_button = null;
        target.topic_layout = null;
        target.topic_tv = null;
        target.topic_delete = null;
        target.add_icon = null;
        target.red_dot = null;
        target.title = null;
        target.view1 = null;
        target.left_back = null;
        target.dash = null;
        target.three_dash1 = null;
        target.three_dash2 = null;
        target.three_dash3 = null;
        target.top_parent_layout = null;
        target.video_layout = null;
        target.file_delete = null;
        target.video_hint = null;
        target.video_img = null;
        target.video_cb = null;
        target.video_icon = null;

        // Removing each listener drops the view's reference to the anonymous listener, which
        // captures the activity. Each stored view is non-null here because the constructor assigns
        // all thirteen before it can complete.
        single_image_layoutView.setOnClickListener(null);
        single_image_layoutView = null;
        three_image1View.setOnClickListener(null);
        three_image1View = null;
        three_image2View.setOnClickListener(null);
        three_image2View = null;
        three_image3View.setOnClickListener(null);
        three_image3View = null;
        article_content_hintView.setOnClickListener(null);
        article_content_hintView = null;
        button_saveView.setOnClickListener(null);
        button_saveView = null;
        button_publishView.setOnClickListener(null);
        button_publishView = null;
        next_buttonView.setOnClickListener(null);
        next_buttonView = null;
        topic_layoutView.setOnClickListener(null);
        topic_layoutView = null;
        topic_tvView.setOnClickListener(null);
        topic_tvView = null;
        topic_deleteView.setOnClickListener(null);
        topic_deleteView = null;
        left_backView.setOnClickListener(null);
        left_backView = null;
        video_layoutView.setOnClickListener(null);
        video_layoutView = null;
    }
}

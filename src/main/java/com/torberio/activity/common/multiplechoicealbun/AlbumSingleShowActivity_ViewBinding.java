/*
 * Wires three views from the activity's layout into its fields and sends clicks on each of them to
 * the activity's onClick. It uses ButterKnife's debouncing listener, which drops rapid repeated
 * taps. unbind undoes all of this exactly once; a second call throws IllegalStateException.
 */
package com.torberio.activity.common.multiplechoicealbun;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

public class AlbumSingleShowActivity_ViewBinding implements Unbinder {
    private AlbumSingleShowActivity target;
    private View groupPhotoGoBackView;
    private View imageShowView;
    private View imageShowVideoFlagView;

    public AlbumSingleShowActivity_ViewBinding(final AlbumSingleShowActivity target, View source) {
        this.target = target;
        // findRequiredView throws if the id is not in the layout. The description string is used
        // only in that error message.
        View view = Utils.findRequiredView(source, R.id.group_photo_go_back, "field 'groupPhotoGoBack' and method 'onClick'");
        target.groupPhotoGoBack = Utils.castView(view, R.id.group_photo_go_back, "field 'groupPhotoGoBack'", TextView.class);
        this.groupPhotoGoBackView = view;
        // The field view is kept so that unbind can later detach this listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_show, "field 'imageShow' and method 'onClick'");
        target.imageShow = Utils.castView(view, R.id.image_show, "field 'imageShow'", ImageView.class);
        this.imageShowView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.image_show_video_flag, "field 'imageShowVideoFlag' and method 'onClick'");
        target.imageShowVideoFlag = Utils.castView(view, R.id.image_show_video_flag, "field 'imageShowVideoFlag'", ImageView.class);
        this.imageShowVideoFlagView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        AlbumSingleShowActivity target = this.target;
        // A null target means unbind already ran, which makes unbind a one-shot call.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The target, its fields and the view listeners are all cleared, so neither the views
            // nor this binder keep the activity reachable.
            this.target = null;
            target.groupPhotoGoBack = null;
            target.imageShow = null;
            target.imageShowVideoFlag = null;
            this.groupPhotoGoBackView.setOnClickListener(null);
            this.groupPhotoGoBackView = null;
            this.imageShowView.setOnClickListener(null);
            this.imageShowView = null;
            this.imageShowVideoFlagView.setOnClickListener(null);
            this.imageShowVideoFlagView = null;
        }

    }
}

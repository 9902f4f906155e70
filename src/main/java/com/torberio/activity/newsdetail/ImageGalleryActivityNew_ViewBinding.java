/*
 * Binds ImageGalleryActivityNew's view fields to views found by id in its layout, and routes
 * clicks on the link button and the download button to the activity's one onClick method, which
 * gets the clicked view. The constructor does every lookup at once and throws if an id is missing
 * or the view has another class. unbind undoes this exactly once.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;

/**
 * Holds the activity only between construction and unbind; a null target means this binding has
 * already been released.
 */
public class ImageGalleryActivityNew_ViewBinding implements Unbinder {
    private ImageGalleryActivityNew target;

    /**
     * Copies of the two clickable views. unbind needs them because it clears the activity's fields
     * before it removes the listeners.
     */
    private View link_buttonView;
    private View imgBtnDetailPhotoDownloadNewsView;

    /**
     * Searches from the window's decor view, so the activity must already have set its content
     * view, or the first required lookup throws.
     */
    public ImageGalleryActivityNew_ViewBinding(ImageGalleryActivityNew target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageGalleryActivityNew_ViewBinding(final ImageGalleryActivityNew target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.link_button, "field 'link_button' and method 'onClick'");
        target.link_button = Utils.castView(view, R.id.link_button, "field 'link_button'", ImageButton.class);
        link_buttonView = view;
        // The anonymous listener captures target, so the button keeps the activity reachable until
        // unbind removes the listener.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPageHeader = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeader'", TextView.class);
        view = Utils.findRequiredView(source, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews' and method 'onClick'");
        target.imgBtnDetailPhotoDownloadNews = Utils.castView(view, R.id.img_btn_detail_photo_download_news, "field 'imgBtnDetailPhotoDownloadNews'", ImageButton.class);
        imgBtnDetailPhotoDownloadNewsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.see_image_gallery_viewpager, "field 'viewPager'", ViewPager.class);
    }

    @Override
    public void unbind() {
        ImageGalleryActivityNew target = this.target;
        // A second unbind throws here rather than doing nothing, because the first call has
        // already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.link_button = null;
        target.tvPageHeader = null;
        target.imgBtnDetailPhotoDownloadNews = null;
        target.viewPager = null;

        link_buttonView.setOnClickListener(null);
        link_buttonView = null;
        imgBtnDetailPhotoDownloadNewsView.setOnClickListener(null);
        imgBtnDetailPhotoDownloadNewsView = null;
    }
}

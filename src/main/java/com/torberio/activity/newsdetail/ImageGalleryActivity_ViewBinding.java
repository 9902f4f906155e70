/*
 * Binds ImageGalleryActivity's back image, page header texts, download button, pager and
 * download-image layout to views of its layout. Clicks on the back image and the download button
 * both go to the activity's single onClick, which has to tell them apart by the view it receives.
 * Every lookup is required, so a layout without one of these ids fails when the binding is built,
 * not later on first use. unbind may be called once: it nulls the seven activity fields and
 * detaches both listeners.
 */
package com.torberio.activity.newsdetail;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torberio.activity.R;
import com.torberio.activity.widget.TypefaceTextView;

/**
 * Lives from the activity's bind call to its unbind call; the activity fields below are non-null
 * only in that span.
 */
public class ImageGalleryActivity_ViewBinding implements Unbinder {
    private ImageGalleryActivity target;

    /**
     * Kept here, not read back from the activity, because unbind nulls seeImageGalleryBack and
     * imgBtnDetailPhotoDownloadNews before it clears their listeners.
     */
    private View seeImageGalleryBackView;
    private View imgBtnDetailPhotoDownloadNewsView;

    /**
     * The decor view holds the whole window, so every id below must exist somewhere in the content
     * view set before this runs.
     */
    public ImageGalleryActivity_ViewBinding(ImageGalleryActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ImageGalleryActivity_ViewBinding(final ImageGalleryActivity target, View source) {
        this.target = target;

        View view;
        // The quoted text only names the field and method in the exception thrown if the id is
        // absent; findRequiredView never returns null.
        view = Utils.findRequiredView(source, R.id.see_image_gallery_back, "field 'seeImageGalleryBack' and method 'onClick'");
        target.seeImageGalleryBack = Utils.castView(view, R.id.see_image_gallery_back, "field 'seeImageGalleryBack'", ImageView.class);
        seeImageGalleryBackView = view;
        // Butter Knife's debouncing listener drops any click that arrives before the reset it
        // posts after the previous click has run, so a double tap opens nothing twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.tvPageHeader = Utils.findRequiredViewAsType(source, R.id.tv_page_header, "field 'tvPageHeader'", TextView.class);
        // Both counter fields must be TypefaceTextView; castView throws if the layout puts a plain
        // TextView under these ids.
        target.tvPageHeaderSingle = Utils.findRequiredViewAsType(source, R.id.tv_page_header_single, "field 'tvPageHeaderSingle'", TypefaceTextView.class);
        target.tvPageHeaderSum = Utils.findRequiredViewAsType(source, R.id.tv_page_header_sum, "field 'tvPageHeaderSum'", TypefaceTextView.class);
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
        // This and the pager have no click listener, so unbind only nulls their fields.
        target.layoutDetailDownloadImage = Utils.findRequiredViewAsType(source, R.id.layout_detail_download_image, "field 'layoutDetailDownloadImage'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ImageGalleryActivity target = this.target;
        // Reading target into a local first lets the code null the field at once and still clear
        // the activity's views below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.seeImageGalleryBack = null;
        target.tvPageHeader = null;
        target.tvPageHeaderSingle = null;
        target.tvPageHeaderSum = null;
        target.imgBtnDetailPhotoDownloadNews = null;
        target.viewPager = null;
        target.layoutDetailDownloadImage = null;

        // Removing the listener drops its captured reference to the activity, so a view that
        // outlives the activity no longer holds it.
        seeImageGalleryBackView.setOnClickListener(null);
        seeImageGalleryBackView = null;
        imgBtnDetailPhotoDownloadNewsView.setOnClickListener(null);
        imgBtnDetailPhotoDownloadNewsView = null;
    }
}

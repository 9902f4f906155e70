/*
 * Shows one submitted topic discussion with its review state: title, content, submit time, a
 * status icon, and, for a rejected item, the reason and an edit button. parseExtras reads the
 * title and the serialized discussion bean, and initData does nothing unless that bean was read.
 * initData fills the views and chooses between a single image view and a grid adapter by picture
 * count. Tapping edit goes through login and a mute check before it opens the publish screen with
 * the same bean; tapping an image opens the image viewer at that image's index. Images load only
 * on WiFi; otherwise the placeholder is shown.
 */
package com.torberio.activity.topicPlus.ui;

import android.content.Intent;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.MyGridView;

import java.io.File;
import java.util.ArrayList;

/**
 *话题讨论详情--审核
 */
public class TopicDiscussDetailVerifyActivity extends BaseActivity {
    @BindView(R.id.topic_discuss_detail_title_tv)
    TextView detailTitleTv;//标题
    @BindView(R.id.topic_discuss_detail_content_tv)
    TextView detailContentTv;//内容
    @BindView(R.id.topic_discuss_detail_state_tv)
    TextView detailStateTv;//状态描述
    @BindView(R.id.topic_discuss_detail_time_tv)
    TextView detailTimeTv;//提交时间
    @BindView(R.id.topic_discuss_detail_url_iv)
    ImageView detailUrlIv;//单图
    @BindView(R.id.topic_discuss_detail_url_gv)
    MyGridView detailUrlGv;//多图
    @BindView(R.id.topic_discuss_detail_reason_tv)
    TextView detailReasonTv;//失败原因
    @BindView(R.id.topic_discuss_detail_change_tv)
    TextView detailChangeTv;//修改按钮
    @BindView(R.id.topic_discuss_detail_state_iv)
    ImageView detailStateIv;//状态
    /**
     * Shown while an image loads and in place of images when not on WiFi; chosen again in initData
     * and for every grid cell bound.
     */
    private Drawable placeholderDrawable;

    /**
     * Title from the extras, returned as the toolbar title; null if the extra is missing.
     */
    private String discussTitle;
    private ImageAdapter imageAdapter;
    /**
     * Discussion being shown; null if the extras lacked it or the cast failed, in which case
     * initData leaves every view as laid out.
     */
    private TopicDetailDiscussListResponse.ListEntity discuss;


    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_my_discuss_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return discussTitle;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // Any failure, such as a null bundle or a bean of another type, is caught and printed,
        // leaving the fields as they were (null at first).
        try {
            discussTitle = extras.getString("discussTitle");
            discuss = (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initViews() {
        // Only on devices that support translucent status is the window allowed to draw system bar
        // backgrounds; the default status bar colour is set in every case.
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        if (discuss != null) {
            detailTitleTv.setText(discuss.getTitle());
            detailContentTv.setText(discuss.getContent());
            // The state text is hidden for every status; the icon set below shows the state.
            detailStateTv.setVisibility(View.GONE);
            detailTimeTv.setText("提交时间：" + discuss.getCreateTime());
//        0:待审核 1:审核通过 2:审核失败
            if (discuss.getDiscussStatus() == 2) {
                // Rejected case: the edit button gets a selector that BitmapUtils.createSelector
                // builds from a rounded dialogColor fill (radius 50) and the pressed drawable.
                GradientDrawable shapeDrawable = new GradientDrawable();
                shapeDrawable.setColor(dialogColor);
                shapeDrawable.setCornerRadius(50);
                if (detailChangeTv != null) {
                    detailChangeTv.setBackgroundDrawable(BitmapUtils.createSelector(this, shapeDrawable, getResources().getDrawable(R.drawable.solid_change_btn_bg_press), getResources().getDrawable(R.drawable.solid_change_btn_bg_press), getResources().getDrawable(R.drawable.solid_change_btn_bg_press)));
                }
                detailChangeTv.setVisibility(View.VISIBLE);
                detailReasonTv.setVisibility(View.VISIBLE);
                detailReasonTv.setText("未通过原因：" + discuss.getReason());
                detailStateIv.setImageResource(R.drawable.icon_wtg);
            } else {
                detailChangeTv.setVisibility(View.GONE);
                detailReasonTv.setVisibility(View.GONE);
                // A status other than 0, 1 or 2 leaves the icon as the layout set it.
                if (discuss.getDiscussStatus() == 1) {
                    detailStateIv.setImageResource(R.drawable.icon_ytg);
                } else if (discuss.getDiscussStatus() == 0) {
                    detailStateIv.setImageResource(R.drawable.icon_dsh);
                }
            }
            // A color matrix with saturation 0 turns the status icon grayscale under the gray
            // theme.
            if (themeData.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                cm.setSaturation(0);
                ColorMatrixColorFilter f = new ColorMatrixColorFilter(cm);
                detailStateIv.setColorFilter(f);
            }
            // The cached placeholder file is used only when the theme names a placeholder image
            // and the file exists; otherwise the bundled holder_32 drawable is used.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
                String fileName = AppPaths.imageCacheDir + "/bitmap_md32.png";
                File file = new File(fileName);
                if (file.exists()) {
                    placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(fileName));
                } else {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_32);
                }
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_32);
            }
            // Exactly one picture goes to the single image view and more than one to the grid.
            // With no attachment object or no picture list, both are hidden. An empty list matches
            // neither branch, so both keep their layout visibility.
            if (discuss.getAttUrls() != null && discuss.getAttUrls().getPics() != null) {
                if (discuss.getAttUrls().getPics().size() > 0 && discuss.getAttUrls().getPics().size() == 1) {
                    detailUrlGv.setVisibility(View.GONE);
                    detailUrlIv.setVisibility(View.VISIBLE);
                    if (themeData.isWiFi) {
                        // The URL gets an image-processing query for a 480 by 320 fill crop with
                        // auto-orient; non-GIF URLs also ask for webp, so "a.jpg" ends in
                        // "format,webp" while "b.GIF" keeps its format.
                        Glide.with(context).load(discuss.getAttUrls().getPics().get(0).getUrl() + (discuss.getAttUrls().getPics().get(0).getUrl() != null && (discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1/format,webp")).centerCrop().placeholder(placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(detailUrlIv);
                        if (themeData.themeGray == 1) {
                            GrayUtils.applyGray(detailUrlIv); //一键话题广场图片置灰
                        }
                    } else {
                        // Off WiFi no request is made and the placeholder stands in for the
                        // picture.
                        detailUrlIv.setImageDrawable(placeholderDrawable);
                    }
                } else if (discuss.getAttUrls().getPics().size() > 1) {
                    detailUrlGv.setVisibility(View.VISIBLE);
                    detailUrlIv.setVisibility(View.GONE);
                    // The adapter reads pictures straight from discuss, so it holds no data of its
                    // own.
                    imageAdapter = new ImageAdapter();
                    detailUrlGv.setAdapter(imageAdapter);
                    imageAdapter.notifyDataSetChanged();
                }
            } else {
                detailUrlGv.setVisibility(View.GONE);
                detailUrlIv.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Bound to the edit button and the single image; grid cells use their own listeners set in
     * ImageAdapter.
     */
    @OnClick({R.id.topic_discuss_detail_change_tv, R.id.topic_discuss_detail_url_iv})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.topic_discuss_detail_change_tv:
                // When not logged in, only the one-key login flow starts; publishing is not
                // reached on this tap.
                if (!readApp.isLogins) {
                    new OneKeyLoginManager(com.torberio.activity.topicPlus.ui.TopicDiscussDetailVerifyActivity.this, context, null);
                } else {
                    // checkShutUp answers through the callback, and only a confirmed result opens
                    // the publish screen with the same bean under "discussBean".
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean confirm) {
                            if (confirm) {
                                Intent intent = new Intent(context, TopicPublishActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("discussBean", discuss);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            }
                        }
                    });
                }
                break;
            case R.id.topic_discuss_detail_url_iv:
                // The single image always opens the viewer at index 0.
                openImageViewer(discuss.getAttUrls(), 0);
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Holds a grid cell's image and the row_video view, which getView hides when it creates the
     * cell.
     */
    static class ImageHolder2 {
        ImageView imageView;
        ImageView videoView;
    }

    /**
     * Collects every picture URL in order and starts the viewer with that list and the start
     * index; for example, three pictures and a tap on the third cell give a three-URL list and
     * position 2.
     */
    private void openImageViewer(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity imagePaths, int position, View... sharedViews) {
        ArrayList<String> atlas = new ArrayList<>();
        for (TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity pic : imagePaths.getPics()) {
            atlas.add(pic.getUrl());
        }
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("topic_discuss_images_list", atlas);
        bundle.putInt("current_image_positon", position);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    //    多图
    class ImageAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Number of pictures, or 0 when there is no bean or no attachment object.
            return discuss != null && discuss.getAttUrls() != null ? discuss.getAttUrls().getPics().size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return discuss.getAttUrls().getPics().get(position).getUrl();
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ImageHolder2 holder;
            // A new cell inflates the grid item layout and stores its holder in the tag; a
            // recycled cell reuses that holder, so findViewById runs once per cell view.
            if (convertView == null) {
                convertView = View.inflate(context, R.layout.baoliao_item_grid_img, null);
                holder = new ImageHolder2();
                holder.imageView = convertView.findViewById(R.id.row_gridview_imageview);
                holder.videoView = convertView.findViewById(R.id.row_video);
                holder.videoView.setVisibility(View.GONE);
                convertView.setTag(holder);
            } else {
                holder = (ImageHolder2) convertView.getTag();
            }
            // Same placeholder choice as in initData, made again each time a cell is bound.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
                String fileName = AppPaths.imageCacheDir + "/bitmap_md32.png";
                File file = new File(fileName);
                if (file.exists()) {
                    placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(fileName));
                } else {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_32);
                }
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_32);
            }
            if (themeData.isWiFi) {
                Glide.with(context).load(discuss.getAttUrls().getPics().get(position).getUrl() + (discuss.getAttUrls().getPics().get(position).getUrl() != null && (discuss.getAttUrls().getPics().get(position).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(position).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1/format,webp")).centerCrop().placeholder(placeholderDrawable).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(holder.imageView);
                if (themeData.themeGray == 1) {
                    GrayUtils.applyGray(holder.imageView); //一键话题广场图片置灰
                }
            } else {
                holder.imageView.setImageDrawable(placeholderDrawable);
            }
            // The listener is set on every bind and captures the final position, so a recycled
            // cell opens the viewer at its current index rather than at an earlier one.
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openImageViewer(discuss.getAttUrls(), position);
                }
            });
            return convertView;
        }
    }
}

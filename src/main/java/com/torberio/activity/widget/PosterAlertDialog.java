/*
 * Shows a generated poster image above a horizontal row of share channels, and lets the user save
 * the image to the gallery or pass it to ShareHelper. The dialog must be shown first. onCreate
 * builds the views, sizes the poster area from the screen with layoutForType1 or layoutForType2,
 * and fills the channel row from configuration. showPoster then loads the image file, and once
 * Glide reports its size the same layout method runs again with real proportions. A channel tap
 * needs that poster; it records the channel and mode, asks for storage permission when missing and
 * closes the dialog, whose dismiss listener deletes or keeps the file.
 */
package com.torberio.activity.widget;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.tencent.qzone.QZone;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.util.AnimationUtil;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.MediaScanUtil;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

public class PosterAlertDialog extends Dialog {

    /**
     * Filled by setupShareItems in configuration order; its indices are the adapter positions
     * passed to the click listener and stored in selectedIndex.
     */
    private ArrayList<ShareItem> shareItems;
    private RecyclerView shareRecycler;
    /**
     * Set through the adapter's setOnItemClickListener and read on every row click; while it is
     * null, taps do nothing.
     */
    OnShareItemClickListener itemClickListener;
    public interface OnShareItemClickListener {
        void onItemClick(View view, int position);
    }
    private ImageView loadingView;
    private ImageView shareImage;
    private RelativeLayout bottomLayout;
    private RelativeLayout parentLayout;
    /**
     * This is static, so all instances share it. The constructor sets it true before show() is
     * called. The cancel button, a share tap and a save set it back to false.
     */
    public static boolean isPosterShowing = false;

    private String imageName = "";
    private String shareTitle = "";
    private Context context;
    private Activity activity;
    /**
     * Empty until showPoster builds it from the image directory and file name; while it is empty,
     * channel taps show the generating message instead of sharing.
     */
    private String imagePath = "";
    private boolean hasPoster = false;
    private int posterType = 1;//海报类型：1 或 2，决定布局方式
    /**
     * Both stay 0 until showPoster's Glide callback reads the bitmap size; layoutForType2 treats a
     * 0 height as no image yet.
     */
    private double posterHeight, posterWidth;//图片实际高和宽
    private ThemeData themeData;
    public int shareMode = 0;//0:保存到相册  1:分享
    /**
     * -1 until a channel tap; shareImage returns without action while it is outside shareItems.
     */
    private int selectedIndex = -1;
    private String articleId;
    private String articleType;
    /**
     * Set by saveToGallery before the dialog is dismissed, so the dismiss listener keeps the file;
     * that listener then resets it.
     */
    private boolean savedToGallery = false;

    /**
     * Only stores the arguments and raises the static flag; no views exist until show() triggers
     * onCreate.
     */
    public PosterAlertDialog(Context context, Activity activity, int postertype, String articleId, String articleType) {
        super(context);
        this.context = context;
        // The application context is cast to ThemeData; a themeGray value of 1 grays the share
        // icons and the poster.
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.activity = activity;
        this.articleId = articleId;
        this.articleType = articleType;
        posterType = postertype;
        isPosterShowing = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //初始化布局
        setCanceledOnTouchOutside(false);
        // The window is full width with content height, no decor padding and a transparent
        // background, so the layout's own backgrounds give the dialog its look.
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.MyDialogStyle); //添加动画
        window.setContentView(R.layout.dialog_epaper_share);
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TypefaceTextView tv_cancle = findViewById(R.id.tv_cancle);
        View splite_line = findViewById(R.id.splite_line);
        bottomLayout = findViewById(R.id.bottom_layout);
        parentLayout = findViewById(R.id.parent_layout);
        shareRecycler = findViewById(R.id.share_layout);
        shareImage = findViewById(R.id.shareImg);
        loadingView = findViewById(R.id.loadingView);

        if (ReaderApplication.getInstace().isDarkMode) {
            ((GradientDrawable) bottomLayout.getBackground()).setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            tv_cancle.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
        }

        shareImage.setVisibility(View.GONE);
        loadingView.setVisibility(View.VISIBLE);
        // The loading drawable matches the poster type and stays visible until showPoster swaps in
        // the real image.
        loadingView.setImageDrawable(posterType == 1 ? context.getResources().getDrawable(R.drawable.epaper_share_loading_icon) : context.getResources().getDrawable(R.drawable.news_share_loading_icon));
        // This false pass sizes the poster area from the screen only, because the image dimensions
        // are not known yet; a type other than 1 or 2 keeps the layout's own size.
        if (posterType == 1) layoutForType1(false);
        else if (posterType == 2) layoutForType2(false);
        // Runs after shareRecycler is looked up, since it attaches the adapter to it.
        setupShareItems();
        parentLayout.startAnimation(AnimationUtil.enterAnimation(200));
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowing()) {
                    dismiss();
                    isPosterShowing = false;
                }
            }
        });
        // This listener runs on every dismissal path: cancel, share tap and saveToGallery. It
        // always posts the 1001 event. It then deletes the cached poster, or keeps it if it was
        // saved or still waits for the storage permission.
        this.setOnDismissListener(dialog -> {
            CommonParams.IdTextPair mGuide = new CommonParams.IdTextPair(1001, "poster", "poster");
            EventBus.getDefault().post(mGuide);
            // The image was not saved, so the file is deleted when DeviceUtils.shouldDeleteCache
            // allows and the storage permission is held; otherwise it is kept for a pending share
            // or save. Exceptions are only printed, so dismissal still completes.
            if (!savedToGallery) {
                if (DeviceUtils.shouldDeleteCache() && PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    try {
                        File imageFile = new File(imagePath);
                        if (imageFile.exists() && imageFile.isFile()) {
                            imageFile.delete();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                savedToGallery = false;
                if (DeviceUtils.isScopedStorage()) {
                    ToastUtils.show(context.getResources().getString(R.string.setting_down_success));
                }
            }
        });
        // With cancelable off, back presses and outside touches leave the dialog open; the cancel
        // button, a channel tap or saveToGallery close it.
        setCancelable(false);
    }

    /**
     * Builds the channel list from the configured epaper share string, then attaches the
     * horizontal adapter and the tap handler.
     */
    private void setupShareItems() {
        shareItems = new ArrayList<>();

        // Entries are separated by semicolons and each needs at least three comma-separated parts;
        // for example "A,wechat,1;B,qq,0" yields one item, A with channel wechat, because B's show
        // flag is 0.
        String[] channelArr = ReaderApplication.getInstace().configBean.ShareSetting.epaper_share_channel.split(";");
        for (int i = 0; i < channelArr.length; i++) {
            String[] item = channelArr[i].split(",");//分享渠道,渠道标识符，是否显示(1：显示，0：不显示）
            if (item[2].equals("1")) {
                int imgresid = 0;
                // The icon is chosen by substring, so wechatmoments must be tested before wechat,
                // which it contains; an identifier that matches none gets icon id 0.
                if (item[1].contains("download")) {
                    imgresid = R.drawable.share_download_icon;
                } else if (item[1].contains("wechatmoments")) {
                    imgresid = R.drawable.share_wechatmements;
                } else if (item[1].contains("wechat")) {
                    imgresid = R.drawable.share_wechat;
                } else if (item[1].contains("qq")) {
                    imgresid = R.drawable.share_qq;
                } else if (item[1].contains("qzone")) {
                    imgresid = R.drawable.share_qzone;
                } else if (item[1].contains("sina")) {
                    imgresid = R.drawable.share_sina;
                }
                shareItems.add(new ShareItem(item[0], item[1], imgresid));
            }
        }
        shareItemAdapter2 adapter = new shareItemAdapter2();
        shareRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        shareRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnShareItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Taps before showPoster are refused, because hasPoster and imagePath are both set
                // there.
                if (StringUtils.isEmpty(imagePath) || !hasPoster) {
                    ToastUtils.show("图片生成中...");
                    return;//必须先生成图片才可以
                }
                selectedIndex = position;
                // Reporting errors are swallowed, so a failed report does not stop the share.
                try {
                    EventReporter.getInstance().reportEvent(articleId, articleType, "11", shareItems.get(position).channel, null);
                } catch (Exception e) {
                }
                // Unlike the icon choice, dispatch needs an exact channel match; any other
                // identifier does nothing here but still closes the dialog below.
                switch (shareItems.get(position).channel) {
                    case "download"://保存到相册
                        // The mode and selectedIndex are stored before the permission check, so
                        // after a grant the action can be finished with saveToGallery or
                        // shareImage.
                        shareMode = 0;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            saveToGallery();
                        } else {
                            // Permission is requested with code 124; the message is the plain
                            // storage text when isAuthorityDenied is set, otherwise the denied
                            // text formatted with a fixed name.
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "wechatmoments"://朋友圈
                        shareMode = 1;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new WechatMoments());
                        } else {
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "wechat"://微信好友
                        shareMode = 1;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new Wechat());
                        } else {
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "qzone"://qq空间
                        shareMode = 1;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QZone());
                        } else {
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "qq"://qq好友
                        shareMode = 1;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QQ());
                        } else {
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                    case "sinaweibo"://微博
                        shareMode = 1;
                        if (PermissionUtils.hasPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new SinaWeibo());
                        } else {
                            PermissionUtils.requestPermission(activity, ReaderApplication.getInstace().configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.storage) : String.format(context.getResources().getString(R.string.storage_denied), "示例资讯"), 124, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                        }
                        break;
                }
                // The dialog closes after every tap, even when only a permission request was made;
                // the dismiss listener then keeps the file because the permission is still
                // missing.
                if (isShowing()) {
                    dismiss();
                    isPosterShowing = false;
                } else if (isShowing()) {
                    isPosterShowing = true;
                }
            }
        });
    }

    /**
     * Renders one fixed-width cell per shareItems entry and forwards clicks to the dialog's
     * itemClickListener with the bound position.
     */
    public class shareItemAdapter2 extends RecyclerView.Adapter<shareItemAdapter2.ViewHolder> {

        private int itemWidth = 0;

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

            ShareItem shareItem = shareItems.get(position);
            holder.share_name.setText(shareItem.name);
            if (ReaderApplication.getInstace().isDarkMode){
                holder.share_name.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
            Glide.with(context).load(shareItem.iconResId).centerCrop().into(holder.share_icon);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(holder.share_icon);
            }
            // Computed once and reused: screen width minus 20dp, divided by 4.5, so four and a
            // half cells fit. With a 1080 px screen and 60 px for 20dp, each cell is (1080 - 60) /
            // 4.5 = 226 px.
            if (itemWidth == 0){
                itemWidth = (int) ((ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 20)) / 4.5);
            }
            ViewGroup.LayoutParams parent_params = holder.parent_layout.getLayoutParams();
            parent_params.width = itemWidth;
            holder.parent_layout.setLayoutParams(parent_params);

            // The listener captures the position from this bind; each rebind sets a fresh
            // listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(holder.itemView, position);
                    }
                }
            });

        }

        @Override
        public int getItemCount() {
            return shareItems.size();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            LayoutInflater inflater = LayoutInflater.from(context);
            View view = inflater.inflate(R.layout.share_item_layout, parent, false);
            return new ViewHolder(view);
        }

        /**
         * Its three fields are filled by the generated ViewBinding class that ButterKnife.bind
         * looks up for this holder.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.share_icon)
            CircleImageView share_icon;
            @BindView(R.id.share_name)
            TypefaceTextView share_name;
            @BindView(R.id.parent_layout)
            LinearLayout parent_layout;

            public ViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

        /**
         * Stores the listener in the enclosing dialog's field rather than in the adapter.
         */
        public void setOnItemClickListener(OnShareItemClickListener listener) {
            itemClickListener = listener;
        }
    }

    /**
     * Holds one configured channel: the display name, the identifier used for dispatch, and a
     * drawable id or 0.
     */
    private class ShareItem {
        public String channel;
        public int iconResId;
        public String name;

        public ShareItem(String name, String channel, int iconResId) {
            this.name = name;
            this.channel = channel;
            this.iconResId = iconResId;
        }
    }

    public void prepareShareList() {
        RecyclerView recyclerView = shareRecycler;
    }

    /**
     * Sizes the poster area for type 1. The false pass gives a screen-based placeholder; the true
     * pass, run after the image loads, matches the poster's aspect ratio and places it above the
     * bottom panel.
     */
    private void layoutForType1(boolean isImageLoad) {
        if (posterType == 1) {
            if (isImageLoad) {
                // Height follows the current width and the image ratio: a 720 px wide area and a
                // 1000x2000 poster give 720 * 2 = 1440 px.
                double imageHeight = parentLayout.getLayoutParams().width * (posterHeight / posterWidth);
                Logger.debug("poster", "type==1,获得的海报高度:" + imageHeight);
                DensityUtils.setViewHeight(parentLayout, (int) imageHeight);

                bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing itself first makes the listener run only once, at the first
                        // layout pass, when bottomLayout has a measured height.
                        bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        int bottomHeight = bottomLayout.getMeasuredHeight();
                        int grayAreaHeightWithoutBottom = StatusBarUtils.getScreenHeight(context) - bottomHeight;
                        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
                        // When the poster is taller than the space above the bottom panel, the
                        // height is reset to real height / 1.7 on screens over 1920 px, otherwise
                        // the current height is kept, and the width is recomputed to keep the
                        // ratio.
                        if (imageHeight > (double) grayAreaHeightWithoutBottom) {
                            if (StatusBarUtils.getRealHeight(context) > 1920) {//高分辨率时做调整
                                double d = StatusBarUtils.getRealHeight(context);
                                lp1.height = (int) (d / 1.7);
                            }
                            double scale = posterWidth / posterHeight;//比例
                            lp1.width = (int) (lp1.height * scale);
                        }

                        // A quarter of the leftover space becomes the top margin, reduced by 10dp
                        // and the status bar. With a 2200 px screen, a 400 px panel and a 1440 px
                        // poster, (1800 - 1440) / 4 = 90 px before those reductions.
                        double _grayAreaExceptPosterHeight = (double) grayAreaHeightWithoutBottom - imageHeight;
                        double topMargin = _grayAreaExceptPosterHeight / 4;
                        Logger.debug("poster", "bottom height：" + bottomHeight);
                        Logger.debug("poster", "dialog里面除了底部 上面一截灰色区域的height：" + grayAreaHeightWithoutBottom);
                        Logger.debug("poster", "灰色区域除了海报高度 剩余的空间高度：" + _grayAreaExceptPosterHeight);
                        Logger.debug("poster", "topMargin高度：" + topMargin);
                        lp1.topMargin = (int) topMargin - DensityUtils.dp2px(context, 10) - StatusBarUtils.getStatusBarHeight(context);
                        parentLayout.setLayoutParams(lp1);
                    }
                });
            } else {
                // Placeholder size: on screens over 1920 px real height, the height is real height
                // / 1.8 and the width is screen width / 1.5, so 2340 gives 1300 and a 1080 screen
                // gives 720; otherwise only the width changes, to screen width / 1.8.
                double sizeDelta = 1.8;
                if (StatusBarUtils.getRealHeight(context) > 1920) {//高分辨率时做调整
                    double d = StatusBarUtils.getRealHeight(context);
                    DensityUtils.setViewHeight(parentLayout, (int) (d / 1.8));
                    sizeDelta = 1.5;//大屏幕上微调一下尺寸
                }
                DensityUtils.setViewWidth(parentLayout, (int) ((double) StatusBarUtils.getScreenWidth(context) / sizeDelta));
            }
        }
    }

    /**
     * Sizes the poster area for type 2 once bottomLayout is laid out. It fits the image either by
     * width or by height, then splits the leftover vertical space evenly above and below it.
     */
    private void layoutForType2(boolean isImageLoad) {
        if (posterType != 2) return;
        // The loaded pass uses a wider area (screen width / 1.15 instead of / 1.5) and a taller
        // height cap (screen height / 1.5 instead of / 2.5).
        double grayAreaHeightLimit = isImageLoad ? 1.5 : 2.5;

        // lp1 is the view's own LayoutParams object; it is captured now, edited in the callback
        // and then set back.
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) parentLayout.getLayoutParams();
        double widthFactor = isImageLoad ? 1.15 : 1.5;
        // Before showPoster reports a size, posterHeight is 0, so this is false and the
        // fixed-height branch is used.
        boolean isLongImage = posterHeight != 0 && (posterHeight <= posterWidth || posterHeight / posterWidth > 0);
        bottomLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                bottomLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                lp1.width = (int) (StatusBarUtils.getScreenWidth(context) / widthFactor);
                if (!isLongImage) {
                    lp1.height = (int) (StatusBarUtils.getScreenHeight(context) / grayAreaHeightLimit);
                } else {
                    double aspectRatioForV = posterWidth / posterHeight;//宽和高的比例
                    double referHeight = (double) lp1.width / aspectRatioForV;//按照设计的宽度，能算出来高度是多少
                    // The width-led height is kept while it stays above the bottom panel's top.
                    // Example: a 1080 px screen and a 1000x1500 poster give width 1080 / 1.15 =
                    // 939 and height 939 / (1000 / 1500) = 1408 px. If that reaches the panel, the
                    // height becomes screen height / 1.5 and the width follows from the ratio.
                    if (referHeight < bottomLayout.getTop()) {//高度比bottom的top还低，按照宽度为主导，算出来的高度进行显示
                        lp1.height = (int) referHeight;//按照设置宽度算出来的高度，保持跟图片相同的比例
                    } else { //高度高于bottom的top了，按照高度为主导，反推宽度
                        lp1.height = (int) (StatusBarUtils.getScreenHeight(context) / grayAreaHeightLimit);
                        double aspectRatioForV2 = posterHeight / posterWidth;//高和宽的比例
                        lp1.width = (int) ((double) lp1.height / aspectRatioForV2);//按照设计的高度算出宽度，与图片保持相同比例
                    }
                }
                int bottomHeight = bottomLayout.getMeasuredHeight();
                // Half of the space left after the panel and the poster goes above it: (2200 - 400
                // - 1408) / 2 = 196 px, then 10dp and the stored status bar height are subtracted.
                int topMargin = (StatusBarUtils.getScreenHeight(context) - bottomHeight - lp1.height) / 2;
                lp1.topMargin = topMargin - DensityUtils.dp2px(context, 10) - ReaderApplication.getInstace().staBarHeight;
                parentLayout.setLayoutParams(lp1);
            }
        });
    }

    /**
     * Must run after the dialog is shown, because it uses views found in onCreate. The file is
     * read from the device image directory. The UI switches to the image and enables taps at once,
     * before Glide has finished loading.
     */
    public void showPoster(String imageName, String title) {
        imagePath = DeviceUtils.getImageDir(getContext()) + "/" + imageName;
        this.imageName = imageName;
        this.shareTitle = title;
        Glide.with(context).load(imagePath).listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
            @Override
            public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only a non-null resource updates the size; the bitmap is used just to read its
                // height and width, which drive the second layout pass.
                if (resource != null) {
                    Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                    posterHeight = bitmap.getHeight();
                    posterWidth = bitmap.getWidth();
                    Logger.debug("poster", "比例：" + (posterHeight / posterWidth));
                    Logger.debug("poster", "获得的高度：" + (parentLayout.getLayoutParams().width * (posterHeight / posterWidth)));
                    if (posterType == 2) layoutForType2(true);
                    else layoutForType1(true);
                }
                // Returning false lets Glide still set the drawable on shareImage.
                return false;
            }

            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object o, com.bumptech.glide.request.target.Target<Drawable> target, boolean b) {
                // A failed load changes no size, so the placeholder layout remains; taps are still
                // enabled below.
                return false;
            }
        }).into(shareImage);
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(shareImage);
        }
        loadingView.setVisibility(View.GONE);
        shareImage.setVisibility(View.VISIBLE);
        hasPoster = true;
    }

    /**
     * Shares the poster to the channel tapped before the storage permission was granted, as the
     * channel tap does once the permission is there.
     */
    public void shareImage() {
        // Returns quietly when nothing was tapped or setupShareItems has not run.
        if (shareItems == null || selectedIndex < 0 || selectedIndex >= shareItems.size()) {
            return;
        }
        // Only the platform channels are handled; a download selection does nothing here and is
        // served by saveToGallery.
        String channel = shareItems.get(selectedIndex).channel;
        if ("wechatmoments".equals(channel)) {
            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new WechatMoments());
        } else if ("wechat".equals(channel)) {
            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new Wechat());
        } else if ("qzone".equals(channel)) {
            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QZone());
        } else if ("qq".equals(channel)) {
            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new QQ());
        } else if ("sinaweibo".equals(channel)) {
            ShareHelper.getInstance(context).shareImage(shareTitle, imagePath, new SinaWeibo());
        }
    }

    /**
     * Copies the poster into the device gallery, then closes the dialog if it is open. Under
     * scoped storage it uses AppPaths plus a gallery refresh; otherwise it uses MediaStore
     * insertion and a media scan.
     */
    public void saveToGallery() {
        // Set before any copy so the dismiss listener keeps the file; on scoped storage that
        // listener also shows the success toast.
        savedToGallery = true;
        if (DeviceUtils.isScopedStorage()) {
            AppPaths.copyToGallery(imageName, imagePath, getContext());
            MediaScanUtil.refreshGallery(context, imagePath);
        } else {
            try {
                File imageFile = new File(imagePath);
                // insertImage throws FileNotFoundException for a missing file. The user is then
                // told the save failed, and savedToGallery is cleared.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), imageFile.getAbsolutePath(), imageFile.getName(), imageFile.getName());
                MediaScanUtil.scanFile(context, imageFile.getAbsolutePath());
                ToastUtils.show(context.getResources().getString(R.string.setting_down_success));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                savedToGallery = false;
                ToastUtils.show("保存失败");
            }
        }
        // If the dialog is already closed, nothing here dismisses it, so the dismiss listener does
        // not run again.
        if (isShowing()) {
            dismiss();
            isPosterShowing = false;
        }
    }
}

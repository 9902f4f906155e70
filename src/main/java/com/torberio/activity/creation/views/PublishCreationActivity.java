/*
 * Lets a user compose an article (title, title-image layout with its pictures, optional video,
 * topic and body) and either publish it or save it as a server draft. A local draft is kept in
 * mCache under draftCacheKey: initViews reads it back, saveData writes it and clearData marks it
 * empty. When the extras carry an existing article, loadDraftArticle fills the form from it
 * instead and fetches its body. Title images go through a menu, then the picture selector (request
 * 188), then CropperActivity (cropRequestCode), and land in setSelectedImage. Publishing runs
 * showPublishDialog, an optional OssUploader upload of the pictures, and then
 * ContributeRepository.submitContribute.
 */
package com.torberio.activity.creation.views;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleLayoutConfig;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.VideoConfig;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.creation.beans.CreationConfigBean;
import com.torberio.activity.creation.beans.CreationSubmitBean;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.floatingAction.FloatingActionButton;
import com.torberio.activity.floatingAction.FloatingActionMenu;
import com.torberio.activity.socialHub.ArticalPublishContentActivity2;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.util.CropperActivity;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.BitmapUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

/**
 * Shared mutable fields tie the flows together: titleImageType and isBigPic pick the layout,
 * imageTarget says which slot the next picked or cropped picture fills, and articleContent holds
 * the body HTML. IBridgePictureBehavior lets selector results that arrive through onSelectFinish
 * reach onActivityResult.
 */
public class PublishCreationActivity extends BaseActivity implements com.luck.picture.lib.basic.IBridgePictureBehavior {
    /**
     * Cache key for the local draft. draftCacheKey starts from it, and initViews, saveData and
     * clearData all read or write through that field.
     */
    private static final String DRAFT_CACHE_KEY = "save_creation_data";
    /**
     * Value of titleImageType for the three-image layout; it is also spinner position 2, so
     * spinner positions and layout values stay interchangeable.
     */
    private static final int TITLE_IMAGE_TYPE_THREE = 2;
    /**
     * Value of imageTarget for the third slot of the three-image layout. Slots 1 and 2 use the
     * plain literals 2 and 3.
     */
    private static final int PICK_THREE_TITLE_IMAGE_3 = 4;

    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.delete_iv)
    ImageView delete_iv;
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;
    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;
    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    /**
     * Shows the body read-only. Its touch listener turns short taps into opening the editor page,
     * and its height is set from editor_height's measured content.
     */
    @BindView(R.id.editor)
    RichEditor3 editor;
    /**
     * Gets the same HTML as editor; its onPageFinished handler measures the page's scrollHeight
     * and copies it onto editor's layout height.
     */
    @BindView(R.id.editor_height)
    com.tencent.smtt.sdk.WebView editor_height;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;

    @BindView(R.id.next_button)
    TextView next_button;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.video_layout)
    RelativeLayout video_layout;
    @BindView(R.id.file_delete)
    LinearLayout file_delete;
    @BindView(R.id.video_hint)
    TextView video_hint;
    @BindView(R.id.video_img)
    ImageView video_img;
    @BindView(R.id.video_cb)
    ImageView video_cb;
    @BindView(R.id.video_icon)
    ImageView video_icon;

    /**
     * Request code for CropperActivity. onActivityResult matches it and sends the cropped path to
     * setSelectedImage.
     */
    protected int cropRequestCode = 1002;
    /**
     * The menu listener in selectedImage matches the clicked text against these entries, not the
     * position. So each label must stay unique within its array, and renaming a label changes the
     * action only if the comparisons use the same array.
     */
    protected String[] menuItemsWithCrop = {"重新剪裁", "本地选择", "拍照", "删除"}, menuItemsWithDelete = {"本地选择", "拍照", "删除"}, menuItemsNew = {"本地选择", "拍照"};
    /**
     * The *PicPath fields hold the current picture for each slot: a cropped local file, or a URL
     * that came from a draft or an existing article. The raw* fields hold the picked source file
     * before cropping, so startCropper can crop it again.
     */
    private String singlePicPath = "";
    private String bigPicPath = "";
    private String rawSinglePath = "";
    private String rawBigPath = "";
    private String threePic1Path = "";
    private String threePic2Path = "";
    private String threePic3Path = "";
    private String rawThree1Path = "";
    private String rawThree2Path = "";
    private String rawThree3Path = "";
    private boolean isBigPic;
    private int titleImageType = 0;//0---单图，1---大图，2---三图
    private int imageTarget;//0--单图,1--大图,2--三图第1张,3--三图第2张,4--三图第3张
    private int imageMenuType;//0--网络图片(本地选择 拍照 删除), 1--本地图片(重新剪裁 本地选择 拍照 删除)，2--无图片(本地选择 拍照)
    /**
     * Rebuilt on every publish confirm, with keys pic1 to pic3 only for non-empty paths.
     * OssUploader receives it, and the result map comes back under the same keys.
     */
    private LinkedHashMap<String, String> uploadImageMap = new LinkedHashMap<>();

    /**
     * Zero means no topic: draft restore only shows a topic when this is non-zero, checkUseSave
     * counts a non-zero value as unsaved input, and topic_delete resets it to 0.
     */
    private long topicId = 0;
    private boolean isSubList;
    private boolean isVideoArticle = false;//是否是视频稿
    private String articleContent;

    private long lastTouchTime; //按下时间
    private int longPressThreshold = 200; //按下到抬起小于该时长视为点击

    private AudioArticleBean articleData;
    private boolean isEditorLoaded;
    private boolean isUploading = false;//标题图上传是否结束, true--开始上传， false ---上传结束
    private OssUploader uploader;

    AlertDialog exitDialog = null;
    private String threeImageRatio;
    private String leftImageRatio;

    private ArrayList<LocalMedia> selectedMedia;
    private String videoFilePath; //视频文件本地地址
    private String videoThumbPath; //视频缩略图本地地址
    private MaterialDialog loadingDialog;
    /**
     * Recoloured checked icon for video_cb. setLeftCheckImage builds it once and reuses it on
     * every later toggle.
     */
    Bitmap leftCheckBitmap;

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "发布文章";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_creation;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_publish_creation_older;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * A non-null changeData marks edit mode. In edit mode loadDraftArticle fills the form,
     * checkUseSave skips the exit prompt, the video toggle is locked, and the next button forwards
     * this object.
     */
    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            articleData = (AudioArticleBean) bundle.getSerializable("changeData");
            isSubList = bundle.getBoolean("isSubList");
        }
    }

    @Override
    protected void initData() {

    }

    private String draftCacheKey = DRAFT_CACHE_KEY;

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        // EventBus throws when one subscriber registers twice, so registration is guarded. The
        // matching unregister is in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // In dark mode the dashed placeholder frames get fill colour 0, which is fully
        // transparent, so only their strokes stay visible.
        if (readApp.isDarkMode) {
            GradientDrawable drawable = (GradientDrawable) dash.getBackground();
            drawable.setColor(0);
            GradientDrawable drawable1 = (GradientDrawable) three_dash1.getBackground();
            drawable1.setColor(0);
            GradientDrawable drawable2 = (GradientDrawable) three_dash2.getBackground();
            drawable2.setColor(0);
            GradientDrawable drawable3 = (GradientDrawable) three_dash3.getBackground();
            drawable3.setColor(0);
        }

        // mutate() gives this ImageView its own drawable state, so later changes to it do not
        // reach other users of the same resource.
        Drawable addDrawble = getResources().getDrawable(R.drawable.custom_column).mutate();
        add_icon.setImageDrawable(addDrawble);

        int videoResId = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark : R.drawable.ic_topic_discuss_cotent_add_video;
        video_img.setImageResource(videoResId);

        // The configured ratio is width divided by height and must parse as a float. Example:
        // ratio "1.5" with width 100dp at density 3 gives width 300px and height (int)(300 / 1.5)
        // = 200px. A blank value keeps the layout's own size.
        leftImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtils.isBlank(leftImageRatio)) {
            float type = Float.valueOf(leftImageRatio);
            ViewGroup.LayoutParams lp = single_image_layout.getLayoutParams();
            lp.width = DensityUtils.dp2px(context, readApp.olderVersion ? 120 : 100);
            lp.height = (int) (lp.width / type);
            single_image_layout.setLayoutParams(lp);
        }

        // The three frames share one size: frame 1 is computed from the three-image ratio in the
        // same way, and frames 2 and 3 copy its width and height.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtils.isBlank(threeImageRatio)) {
            float type = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams lp = three_framelayout1.getLayoutParams();
            lp.width = DensityUtils.dp2px(context, readApp.olderVersion ? 120 : 100);
            lp.height = (int) (lp.width / type);
            three_framelayout1.setLayoutParams(lp);

            ViewGroup.LayoutParams lp2 = three_framelayout2.getLayoutParams();
            lp2.width = lp.width;
            lp2.height = lp.height;
            three_framelayout2.setLayoutParams(lp2);

            ViewGroup.LayoutParams lp3 = three_framelayout3.getLayoutParams();
            lp3.width = lp.width;
            lp3.height = lp.height;
            three_framelayout3.setLayoutParams(lp3);
        }

        initOSS();

        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);

            Drawable drawable1 = getResources().getDrawable(R.drawable.ic_artical_publish_gray);
            button_publish.setImageDrawable(drawable1);
            Drawable drawable2 = getResources().getDrawable(R.drawable.ic_artical_save_gray);
            button_save.setImageDrawable(drawable2);

            delete_iv.setColorFilter(dialogColor);
        }

        // Rounded background in the dialog colour, corner radius 4dp, for the button that goes on
        // to the second page.
        GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 4), dialogColor, true, 1);
        next_button.setBackground(gradientDrawable);

        // Tapping the box flips the video-article flag and shows or hides the video picker and its
        // hint. loadDraftArticle disables this box in edit mode, so an existing article cannot
        // switch type.
        video_cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isVideoArticle = !isVideoArticle;
                video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
                video_hint.setVisibility(!isVideoArticle ? View.GONE : View.VISIBLE);
                setLeftCheckImage(isVideoArticle);
            }
        });

        // With a theme-coloured toolbar the status bar turns transparent and view1 becomes a
        // spacer exactly one status bar tall, painted in the dialog colour. Any other toolbar
        // colour is parsed as a colour string and tints the title and back arrow instead.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);

            StatusBarUtils.setTransparentStatusBar(this);
            ViewGroup.LayoutParams linearParams = view1.getLayoutParams();
            linearParams.height = readApp.staBarHeight;
            view1.setLayoutParams(linearParams);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));

            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        //判断是否修改状态栏字体颜色 白色和黑色
        if (Color.WHITE == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBarColorDefault();
        }

        //加载草稿数据
        int draftTitleImageType = 0;
        // A draft counts only when saveFlag is true. clearData stores a bean with saveFlag false,
        // so a cleared draft falls through to the config request below, the same as having no
        // draft.
        CreationSubmitBean creationSubmitBean = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        if (creationSubmitBean != null && creationSubmitBean.saveFlag) { //取之前使用的数据
            edt_article_title.setText("" + creationSubmitBean.title);
            draftTitleImageType = creationSubmitBean.titleImageType;
            isVideoArticle = creationSubmitBean.isVideoArticle;
            video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(!isVideoArticle ? View.GONE : View.VISIBLE);
            setLeftCheckImage(isVideoArticle);
            // The video is restored only when both the thumbnail path and the file path are
            // present. Otherwise the picker stays empty even if isVideoArticle came back true.
            if (!StringUtils.isBlank(creationSubmitBean.videoPicPath) && !StringUtils.isBlank(creationSubmitBean.videoFilePath)) {
                videoThumbPath = creationSubmitBean.videoPicPath;
                videoFilePath = creationSubmitBean.videoFilePath;
                showVideoThumbnail(videoThumbPath);
            }
            topicId = creationSubmitBean.topicID;
            String topicName = creationSubmitBean.topicName;
            // The topic chip appears only when the name is non-blank and the id is non-zero, but
            // topicId takes the stored value either way.
            if (!StringUtils.isBlank(topicName) && topicId != 0) {
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            articleContent = creationSubmitBean.content;
            if (!StringUtils.isEmpty(articleContent)) {
                // The event handler is called directly so the restored body renders exactly as a
                // body returned by the editor page would.
                getArticalContent(new CommonParams.TitleSubtitleHolder(articleContent, articleContent)); //回显正文
            }

            // bigPic is checked before titleImageType, so a draft with bigPic 1 restores as the
            // big layout whatever type was stored. The spinner selection set further down also
            // writes titleImageType through its listener.
            if (creationSubmitBean.bigPic == 1) {  //大图
                bigPicPath = creationSubmitBean.pic1;
                titleImageType = 1;
                isBigPic = true;
                Glide.with(context).load(bigPicPath).into(single_image);
            } else if (creationSubmitBean.titleImageType == TITLE_IMAGE_TYPE_THREE) { //三图
                threePic1Path = creationSubmitBean.pic1;
                threePic2Path = creationSubmitBean.pic2;
                threePic3Path = creationSubmitBean.pic3;
                titleImageType = TITLE_IMAGE_TYPE_THREE;
                Glide.with(context).load(threePic1Path).into(three_image1);
                Glide.with(context).load(threePic2Path).into(three_image2);
                Glide.with(context).load(threePic3Path).into(three_image3);
            } else {//单图
                singlePicPath = creationSubmitBean.pic1;
                Glide.with(context).load(singlePicPath).into(single_image);
            }
        } else {
            // No usable draft: the contribute config is requested for the current uid to preset a
            // default topic. Errors are ignored and the topic stays empty.
            new ContributeRepository(context).getContributeConfig(ApiUrls.getCommonHeaders().get("uid"), new ResultCallback<CreationConfigBean>() {
                @Override
                public void onError(CreationConfigBean arg0) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationConfigBean result) {
                    if (result != null) {
                        topic_tv.setText(result.topicTitle);
                        if (!StringUtils.isBlank(result.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = result.topicID;
                    }
                }
            });

        }
        // Adapter positions 0, 1 and 2 map to titleImageType 0 (single), 1 (big) and
        // TITLE_IMAGE_TYPE_THREE, which the listener below relies on.
        ArrayAdapter<String> aa = new ArrayAdapter<String>(context,
                R.layout.title_image_spinner_item, ArticleLayoutConfig.layoutTypes);
        aa.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(aa);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each layout keeps its own paths, so switching layouts shows that layout's
                // earlier picture, or clears the view, without losing pictures chosen for another
                // layout. Positions 0 and 1 share single_image and differ only in isBigPic.
                switch (position) {
                    case 0:
                        titleImageType = 0;
                        isBigPic = false;
                        if (!StringUtils.isEmpty(singlePicPath)) {
                            Glide.with(context).load(singlePicPath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1:
                        titleImageType = 1;
                        isBigPic = true;
                        if (!StringUtils.isEmpty(bigPicPath)) {
                            Glide.with(context).load(bigPicPath).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        titleImageType = TITLE_IMAGE_TYPE_THREE;
                        isBigPic = false;
                        if (!StringUtils.isEmpty(threePic1Path)) {
                            Glide.with(context).load(threePic1Path).into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }

                        if (!StringUtils.isEmpty(threePic2Path)) {
                            Glide.with(context).load(threePic2Path).into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }

                        if (!StringUtils.isEmpty(threePic3Path)) {
                            Glide.with(context).load(threePic3Path).into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }

                        break;
                }
            }

            @Override
            public void onNothingSelected(android.widget.AdapterView<?> parent) {
            }
        });
        // Sets the layout restored from the draft, or 0 for a new article. loadDraftArticle may
        // later replace it with the article's layout.
        spinnerTitleImage.setSelection(draftTitleImageType);
        article_content_hint.setVisibility(View.VISIBLE);
        if (readApp.isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        // With no body the web view is hidden and only the hint shows; getArticalContent toggles
        // both once a body arrives.
        if (StringUtils.isBlank(articleContent)) {
            editor.setVisibility(View.GONE);
        }
        // A press shorter than longPressThreshold counts as a tap and opens the editor page.
        // Example: DOWN at t and UP at t+150ms opens it; UP at t+300ms does nothing. Returning
        // true consumes every touch, so the web view never scrolls or selects text itself.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_UP:
                        if (System.currentTimeMillis() - lastTouchTime < longPressThreshold) {
                            openEditorPage();
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                }
                return true;
            }
        });
        //设置WebView自适应高度
        editor_height.setWebChromeClient(new WebChromeClient());
        // evaluateJavascript returns scrollHeight as a string in CSS pixels, which is scaled by
        // display density. Example: "500" at density 2.75 gives a 1375px editor. A value
        // StringUtils.isNumeric rejects leaves the height unchanged.
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isEditorLoaded) {
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight",
                            new ValueCallback<String>() {
                                @Override
                                public void onReceiveValue(String value) {
                                    if (!StringUtils.isBlank(value)) {
                                        if (StringUtils.isNumeric(value)) {
                                            int height = Integer.valueOf(value);
                                            ViewGroup.LayoutParams lp2 = editor.getLayoutParams();
                                            lp2.height = (int) (height * getResources().getDisplayMetrics().density);
                                            editor.setLayoutParams(lp2);
                                        }
                                    }
                                }
                            });
                }
            }
        });
        // Only the measuring view gets these settings here; editor is configured elsewhere, if at
        // all.
        configWebView(editor_height); //设置WebView属性，能够执行Javascript脚本
        // Runs after the draft restore on purpose, so that in edit mode the article passed in wins
        // over any leftover draft.
        loadDraftArticle();//加载传入的稿件
    }

    //加载传入的稿件
    private void loadDraftArticle() {
        // Only in edit mode. Title, layout and video state are applied at once; the body and topic
        // arrive later through the asynchronous getArticleInfo request.
        if (articleData != null) {
            String pic1 = articleData.getPic1();
            String pic2 = articleData.getPic2();
            String pic3 = articleData.getPic3();
            int bigPicture = articleData.getBigPic();
            int threeImage = articleData.getIsTripleGraph();//三图
            int isThreeArticleImg = articleData.getIsThreeArticleImg();

            edt_article_title.setText("" + articleData.getTitle());

            // Precedence is big picture first, then either triple-image flag, then single. The
            // spinner selection is set to match, and its listener reloads the same path into the
            // view.
            if (bigPicture == 1) {//大图
                bigPicPath = pic1;
                titleImageType = 1;
                isBigPic = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(context).load(bigPicPath)
                        .into(single_image);
            } else if (threeImage == 1 || isThreeArticleImg == 1) {//三图
                threePic1Path = pic1;
                threePic2Path = pic2;
                threePic3Path = pic3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(context).load(threePic1Path).into(three_image1);
                Glide.with(context).load(threePic2Path).into(three_image2);
                Glide.with(context).load(threePic3Path).into(three_image3);
            } else {//单图
                singlePicPath = pic1;
                titleImageType = 0;
                isBigPic = false;
                spinnerTitleImage.setSelection(0);
                Glide.with(context).load(singlePicPath)
                        .into(single_image);
            }

            int articleType = articleData.getArticleType();
            isVideoArticle = false;
            // Article type 2 means a video article, the same value the next button writes back
            // when isVideoArticle is set.
            if (articleType == 2) {
                isVideoArticle = true;
                String videoImgUrl = articleData.getVideoImgUrl();
                if (!StringUtils.isBlank(videoImgUrl)) {
                    showVideoThumbnail(videoImgUrl);
                }
            }
            video_layout.setVisibility(isVideoArticle ? View.VISIBLE : View.GONE);
            video_hint.setVisibility(!isVideoArticle ? View.GONE : View.VISIBLE);
            setLeftCheckImage(isVideoArticle);

            // Stays disabled for the whole edit session; nothing here turns it back on.
            video_cb.setEnabled(false); //禁止切换视频稿

            //获取稿件内容
            new ContributeRepository(context).getArticleInfo(ApiUrls.getCommonHeaders().get("uid"), "" + articleData.getFileID(),
                    new ResultCallback<AudioArticleBean>() {
                        @Override
                        public void onSuccess(AudioArticleBean result) {
                            try {
                                String content = result.getContent();
                                if (articleData != null) {
                                    articleData.setContent(content);
                                    articleData.setLabels(result.getLabels());
                                }
                                articleContent = content;
                                //回显topic
                                if (!StringUtils.isEmpty(result.getTopicName())) {
                                    topic_tv.setText(result.getTopicName());
                                    topic_tv.setVisibility(View.VISIBLE);
                                    topic_delete.setVisibility(View.VISIBLE);
                                }
                                topicId = result.getLinkID();

                                if (!StringUtils.isEmpty(articleContent)) {
                                    getArticalContent(new CommonParams.TitleSubtitleHolder(articleContent, articleContent)); //回显正文
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(AudioArticleBean data) {

                        }
                    });
        }
    }

    /**
     * Stores an empty bean with saveFlag false instead of removing the key. Both initViews and
     * saveData treat a false flag the same as no draft.
     */
    private void clearData() {
        CreationSubmitBean creationSubmitBean = new CreationSubmitBean();
        creationSubmitBean.saveFlag = false;
        mCache.put(draftCacheKey, creationSubmitBean);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The chip shows the name whenever id and name are non-blank, but topicId changes only
        // when the id is numeric. A non-numeric id therefore shows the new name while keeping the
        // old id.
        if (requestCode == 18811 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String id = extras.getString("id", "");
                String name = extras.getString("name", "");
                if (!StringUtils.isBlank(id) && !StringUtils.isBlank(name)) {
                    topic_tv.setText(name);
                    topic_tv.setVisibility(View.VISIBLE);
                    topic_delete.setVisibility(View.VISIBLE);
                    if (StringUtils.isNumeric(id)) {
                        topicId = Long.valueOf(id);
                    }
                }
            }
        } else if (requestCode == cropRequestCode && resultCode == RESULT_OK && null != data) {//图片裁剪
            String cropperImage = data.getExtras().getString("cropper_image");
            String imgRatio = data.getExtras().getString("imgRatio");
            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "cropper image:" + cropperImage);
            Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "cropper imgRatio:" + imgRatio);
            setSelectedImage(cropperImage, false);
        } else if (requestCode == 188 && data != null) {//图片选择
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Only a single selection is handled. The sandbox copy is preferred, with the real
            // path as fallback; it is stored as the raw source of the slot in imageTarget and then
            // sent straight to the cropper.
            if (selectList != null && selectList.size() == 1) {
                LocalMedia localMedia = selectList.get(0);
                String cutPath = localMedia.getSandboxPath();
                if (StringUtils.isBlank(cutPath)) {
                    cutPath = localMedia.getRealPath();
                }
                if (imageTarget == 0) {//单图
                    rawSinglePath = cutPath;
                } else if (imageTarget == 1) {//大图
                    rawBigPath = cutPath;
                } else if (imageTarget == 2) {//三图第1张
                    rawThree1Path = cutPath;
                } else if (imageTarget == 3) {//三图第2张
                    rawThree2Path = cutPath;
                } else if (imageTarget == PICK_THREE_TITLE_IMAGE_3) {//三图第3张
                    rawThree3Path = cutPath;
                }
                if (!StringUtils.isEmpty(cutPath)) {
                    Intent intent = new Intent(context, CropperActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("cropper_filePath", cutPath);
                    bundle.putString("imgRatio", getImgTypeRatio());
                    //文章列表一图(或文章列表三图)文章标题图显示比例
                    bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                    intent.putExtras(bundle);
                    startActivityForResult(intent, cropRequestCode);
                }
            }
        } else if (requestCode == 909) {//视频稿选择视频
            handleVideoSelected(data, null); //处理选择的要上传的视频
        }
    }

    /**
     * 处理选择的要上传的视频
     */
    private void handleVideoSelected(Intent data, ArrayList<LocalMedia> reselectedMedia) {
        // 图片选择结果回调
        if (data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
        } else if (reselectedMedia != null) {
            selectedMedia = reselectedMedia;
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        if (selectedMedia.size() == 0) return;
        // On Android Q and later the file path is the sandbox copy, while getPath() is a content
        // URI whose last segment is the MediaStore id. Example: a path ending "/123" gives id 123.
        // A non-numeric last segment throws and is caught below.
        if (DeviceUtils.isAndroidQ()) {
            videoFilePath = selectedMedia.get(0).getSandboxPath();
        } else {
            videoFilePath = selectedMedia.get(0).getPath();
        }

        try {
            final Bitmap bitmap;
            if (DeviceUtils.isAndroidQ()) {
                String videoUrl = selectedMedia.get(0).getPath();
                String paths = videoUrl;
                String[] strings = paths.split("/");
                long video_id = Long.valueOf(strings[strings.length - 1]);
                bitmap = getThumbnail(context.getContentResolver(), video_id);
            } else {
                bitmap = ThumbnailUtils.createVideoThumbnail(videoFilePath, MediaStore.Images.Thumbnails.MICRO_KIND);
            }
            // The second-resolution timestamp keeps thumbnail file names apart between selections.
            SimpleDateFormat df = new SimpleDateFormat("yyyyMMdd_HHmmss");//设置日期格式
            String timeStamp = df.format(new Date());// new Date()为获取当前系统时间
            loadingDialog = new MaterialDialog.Builder(PublishCreationActivity.this).progress(true, 0)
                    .title(getString(R.string.uploadfile_waiting_title)).widgetColor(dialogColor)
                    .cancelable(false).content("正在生成缩略图...")
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
            loadingDialog.setCanceledOnTouchOutside(false);
            loadingDialog.setCancelable(false);
            loadingDialog.show();
            // The JPEG (quality 80) is written off the main thread. The path is built from
            // BitmapUtils.saveDir either way, so it is set even when no bitmap was produced, and
            // showing it is posted back to the main looper because Glide and views need that
            // thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (bitmap != null) {
                        BitmapUtils.saveBitmap(bitmap, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                    }
                    String path = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                    Logger.info("log", "临时缩略图path : " + path);
                    videoThumbPath = path;
                    loadingDialog.dismiss();
                    // In edit mode the server video and thumbnail URLs are blanked and the local
                    // paths recorded, so the video is treated as new.
                    if (articleData != null) {
                        articleData.setVideoUrl("");  //服务器地址
                        articleData.setVideoImgUrlLocalPath(videoThumbPath); //缩略图
                        articleData.setVideoImgUrl("");  //服务器地址
                        articleData.setVideoUrlLocalPath(videoFilePath);

                    }
                    //回到Ui线程 显示缩略图
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            showVideoThumbnail(videoThumbPath);
                        }
                    });
                }
            }).start();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    //显示视频缩略图
    private void showVideoThumbnail(String thumbPath) {
        video_icon.setVisibility(View.VISIBLE);
        Glide.with(context).load(thumbPath).into(video_img);
        file_delete.setVisibility(View.VISIBLE);
        file_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                videoThumbPath = "";
                videoFilePath = "";
                if (articleData != null) {
                    articleData.setVideoUrl("");
                    articleData.setVideoImgUrl("");
                    articleData.setVideoUrlLocalPath("");
                }
                file_delete.setVisibility(View.GONE);
                video_icon.setVisibility(View.GONE);
                int videoResId = ReaderApplication.getInstace().isDarkMode ? R.drawable.ic_topic_discuss_cotent_add_video_dark : R.drawable.ic_topic_discuss_cotent_add_video;
                video_img.setImageResource(videoResId);

                if (selectedMedia != null) {
                    selectedMedia.clear();
                }
            }
        });
    }

    /**
     * 根据视频id获取缩略图
     */
    private Bitmap getThumbnail(ContentResolver cr, long uri) throws Throwable {
        Bitmap bitmap = null;
        long id = uri;
        bitmap = MediaStore.Video.Thumbnails.getThumbnail(cr, id,
                MediaStore.Video.Thumbnails.MINI_KIND, null);
        return bitmap;
    }

    //发布文章
    private void showPublishDialog(int pubilshType) {
        //发布时，如果还有上传任务，不让发布
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }

        MaterialDialog publilsh_dialog = new MaterialDialog.Builder(context).cancelable(true).customView(R.layout.publish_artical_ok_dialog, false).show();
        if (publilsh_dialog.getWindow() != null) {
            int color_white = readApp.isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : context.getResources().getColor(R.color.white_light);
            GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 16), color_white, true, 0);
            publilsh_dialog.getWindow().setBackgroundDrawable(drawable);
        }
        View dialogLayout = publilsh_dialog.getCustomView();
        if (dialogLayout != null) {
            TextView tv_top_title = dialogLayout.findViewById(R.id.tv_publish_top_title); //发布还是保存到草稿
            TextView tv_article_title = dialogLayout.findViewById(R.id.tv_artical_title); //标题
            CheckBox cb_title_image = dialogLayout.findViewById(R.id.cb_artical_title);
            CheckBox cb_content_image = dialogLayout.findViewById(R.id.cb_artical_pic); //标题图
            TextView tv_artical_pic = dialogLayout.findViewById(R.id.tv_artical_pic);
            CheckBox cb_title = dialogLayout.findViewById(R.id.cb_artical_content); //正文
            TextView tv_article_content = dialogLayout.findViewById(R.id.tv_artical_content);
            TextView tv_cancel = dialogLayout.findViewById(R.id.tv_artical_publish_cancel); //取消
            TextView tv_ok = dialogLayout.findViewById(R.id.tv_artical_publish_ok); //确定
            if (readApp.isOneKeyGray) {
                cb_title_image.setBackground(context.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_content_image.setBackground(context.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_title.setBackground(context.getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }
            // isContent and isInputTitle are captured when the dialog opens. Edits made while it
            // is open are not seen by the confirm button.
            boolean isContent = !StringUtils.isEmpty(articleContent); //内容部分
            cb_title.setChecked(isContent);
            tv_article_content.setText("稿件内容:" + (isContent ? "已设置" : "未设置"));

            // Only the current layout counts. For three images one picture is enough; for example
            // a layout with only the second picture set still shows as set.
            boolean isContentImage = false;
            if (titleImageType == 0) {
                isContentImage = !StringUtils.isEmpty(singlePicPath);
            } else if (titleImageType == 1) {
                isContentImage = !StringUtils.isEmpty(bigPicPath);
            } else if (titleImageType == TITLE_IMAGE_TYPE_THREE) {
                isContentImage = !StringUtils.isEmpty(threePic1Path) || !StringUtils.isEmpty(threePic2Path) || !StringUtils.isEmpty(threePic3Path);
            }
            cb_content_image.setChecked(isContentImage);
            tv_artical_pic.setText("稿件标题图:" + (isContentImage ? "已设置" : "未设置"));
            String inputTitle = edt_article_title.getText().toString().trim();
            boolean isInputTitle = !StringUtils.isEmpty(inputTitle);
            cb_title_image.setChecked(isInputTitle);
            tv_article_title.setText("稿件标题:" + (isInputTitle ? "已设置" : "未设置"));
            if (pubilshType == 0) {
                tv_top_title.setText("发布");
            } else if (pubilshType == 1) {
                tv_top_title.setText("保存到草稿");
            }

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks run in this order: body present, then no upload running, then title
                    // present. A title image is not required.
                    if (!isContent) {
                        ToastUtils.show("请输入正文内容");
                    } else {
                        if (isUploading) {
                            ToastUtils.show("正在上传，请稍后");
                            return;
                        }
                        if (!isInputTitle) {
                            ToastUtils.show("请输入标题");
                            return;
                        }
                        CreationSubmitBean creationSubmitBean = new CreationSubmitBean();
                        creationSubmitBean.content = articleContent;
                        creationSubmitBean.title = edt_article_title.getText().toString().trim();
                        creationSubmitBean.bigPic = isBigPic ? 1 : 0;
                        creationSubmitBean.isThreeArticleImg = titleImageType == TITLE_IMAGE_TYPE_THREE ? 1 : 0;//三图
                        String pic1 = "";
                        String pic2 = "";
                        String pic3 = "";
                        if (titleImageType == 0) {
                            pic1 = singlePicPath; //单图
                        } else if (titleImageType == 1) {
                            pic1 = bigPicPath; //大图
                        } else if (titleImageType == TITLE_IMAGE_TYPE_THREE) {
                            pic1 = threePic1Path;
                            pic2 = threePic2Path;
                            pic3 = threePic3Path;
                        }

                        // Example: three-image layout with pictures 1 and 3 set gives a map of
                        // {pic1, pic3}; after upload pic2 is read back as null from the result
                        // map. A layout with no pictures skips the upload and submits at once.
                        uploadImageMap.clear();
                        if (!StringUtils.isEmpty(pic1)) {
                            uploadImageMap.put("pic1", pic1);
                        }
                        if (!StringUtils.isEmpty(pic2)) {
                            uploadImageMap.put("pic2", pic2);
                        }
                        if (!StringUtils.isEmpty(pic3)) {
                            uploadImageMap.put("pic3", pic3);
                        }
                        creationSubmitBean.linkID = topicId;
                        if (articleData != null) {
                            creationSubmitBean.aid = articleData.getFileID();
                        }
                        // isDarft is set only for types 0 and 1; any other value leaves the bean's
                        // default.
                        if (pubilshType == 0) { //发布
                            creationSubmitBean.isDarft = 0;
                        } else if (pubilshType == 1) { //保存到草稿
                            creationSubmitBean.isDarft = 1;
                        }
                        // isUploading stays true until submit's callback runs or the upload fails.
                        // The guards above reject further confirms until then.
                        if (uploadImageMap.size() > 0) { //大于零，有图片存在，再上传
                            // Set before the upload starts, so the checks in the dialog and in
                            // showPublishDialog turn away a second confirm. onError and submit's
                            // callbacks clear it again.
                            isUploading = true;
                            ToastUtils.show("正在上传标题图，请稍后");
                            uploader = new OssUploader(context, new UploadImagesView() {
                                @Override
                                public void onStartCompressImages() {

                                }

                                @Override
                                public void onCompressImagesProgress(int percent) {

                                }

                                @Override
                                public void onEndCompressImages(LinkedHashMap<String, String> resultImgsMap) {

                                }

                                @Override
                                public void onStartUploadedImages() {

                                }

                                @Override
                                public void onUploadImagesProgress(int percent) {

                                }

                                @Override
                                public void onEndUploadedImages(HashMap<String, String> resultImgsMap) {
                                    // The uploaded URLs replace the local paths under the same
                                    // keys; keys that were never uploaded read as null.
                                    creationSubmitBean.pic1 = resultImgsMap.get("pic1");
                                    creationSubmitBean.pic2 = resultImgsMap.get("pic2");
                                    creationSubmitBean.pic3 = resultImgsMap.get("pic3");
                                    submit(creationSubmitBean);
                                }
                            }, new ResultCallback<Boolean>() {
                                @Override
                                public void onSuccess(Boolean result) {

                                }

                                @Override
                                public void onError(Boolean arg0) {
                                    isUploading = false;
                                }

                                @Override
                                public void onStart() {

                                }
                            });
                            // The two string arguments are passed to OssUploader as given; their
                            // meaning is defined by OssUploader.
                            uploader.commitPhotos("creation", "pic", uploadImageMap);
                        } else {
                            submit(creationSubmitBean);
                        }

                    }
                }

                // Success and error both reset the upload flag and close the dialog. Only success
                // closes the page; after an error (the repository shows its message) it stays open.
                private void submit(CreationSubmitBean creationSubmitBean) {
                    new ContributeRepository(context).submitContribute(isSubList, creationSubmitBean, "", new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean result) {
                            isUploading = false;
                            publilsh_dialog.dismiss();
                            finish();
                        }

                        @Override
                        public void onError(Boolean arg0) {
                            isUploading = false;
                            publilsh_dialog.dismiss();
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    publilsh_dialog.dismiss();
                }
            });
        }
    }

    @Override
    public void onSelectFinish(com.luck.picture.lib.basic.PictureCommonFragment.SelectorResult result) {
        // Picture selector results delivered through the bridge fragment enter onActivityResult
        // under request 188, the image-picking branch.
        onActivityResult(188, RESULT_OK, result.mResultData);
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Exit prompt. Save keeps the local draft and closes the page; the other button clears the
     * draft and closes it. Both dismiss the dialog first, and the dialog is fixed at 300dp wide.
     */
    @Override
    public void cancelAction() {
        View view = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content = view.findViewById(R.id.edit_content);
        edit_content.setTextColor(dialogColor);
        TextView edit_save = view.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancel = view.findViewById(R.id.edit_cancle);

        View view1 = view.findViewById(R.id.view1);
        View view2 = view.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
                if (exitDialog != null)
                    exitDialog.dismiss();
                finish();
            }
        });
        edit_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearData();
                if (exitDialog != null)
                    exitDialog.dismiss();
                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(view);
        exitDialog = builder.create();
        exitDialog.show();
        int width = DensityUtils.dp2px(context, 300);
        exitDialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Edit mode always returns false, so closing never prompts. Otherwise any non-blank body or
     * title, a picture in the current layout, or a non-zero topic counts as unsaved input.
     * Example: only a topic chosen (topicId 5) returns true.
     */
    public boolean checkUseSave() {
        if (articleData != null) {
            return false;
        }
        boolean isContentImage = false;
        String content = articleContent;
        String title = edt_article_title.getText().toString().trim();
        if (titleImageType == 0) {
            isContentImage = StringUtils.isBlank(singlePicPath);
            if (isContentImage) {
                isContentImage = false;
            } else {
                isContentImage = true;
            }
        } else if (titleImageType == 1) {
            isContentImage = StringUtils.isBlank(bigPicPath);
            if (isContentImage) {
                isContentImage = false;
            } else {
                isContentImage = true;
            }
        } else if (titleImageType == TITLE_IMAGE_TYPE_THREE) {
            isContentImage = StringUtils.isBlank(threePic1Path) && StringUtils.isBlank(threePic2Path) && StringUtils.isBlank(threePic3Path);
            if (isContentImage) {
                isContentImage = false;
            } else {
                isContentImage = true;
            }
        }
        if (StringUtils.isBlank(content) && StringUtils.isBlank(title) && !isContentImage && topicId == 0) {
            return false;
        }
        return true;
    }

    /**
     * Re-crops from the raw source of the current slot, but only if that file still exists;
     * otherwise nothing happens. A remote URL has no raw file, which is why its menu lacks the
     * crop entry.
     */
    private void startCropper() { //直接调用图片裁剪
        String image = "";
        if (imageTarget == 0) {//单图
            if (!StringUtils.isEmpty(rawSinglePath) && new File(rawSinglePath).exists()) {
                image = rawSinglePath;
            }
        } else if (imageTarget == 1) {//大图
            if (!StringUtils.isEmpty(rawBigPath) && new File(rawBigPath).exists()) {
                image = rawBigPath;
            }
        } else if (imageTarget == 2) {//三图第1张
            if (!StringUtils.isEmpty(rawThree1Path) && new File(rawThree1Path).exists()) {
                image = rawThree1Path;
            }
        } else if (imageTarget == 3) {//三图第2张
            if (!StringUtils.isEmpty(rawThree2Path) && new File(rawThree2Path).exists()) {
                image = rawThree2Path;
            }
        } else if (imageTarget == PICK_THREE_TITLE_IMAGE_3) {//三图第3张
            if (!StringUtils.isEmpty(rawThree3Path) && new File(rawThree3Path).exists()) {
                image = rawThree3Path;
            }
        }
        if (!StringUtils.isEmpty(image)) { //文件存在，再裁剪
            //参数传递
            Intent intent = new Intent(context, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", image);
            bundle.putString("imgRatio", getImgTypeRatio());//文章列表一图(或文章列表三图)文章标题图显示比例
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());//文章列表一图(或文章列表三图)文章标题图显示比例
            intent.putExtras(bundle);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * String form of the crop ratio for the current slot. Targets 0 and 1 use the configured
     * single-image ratio; without one, target 1 gets "169" and target 0 gets "43". Targets 2 to 4
     * use the three-image ratio or "43", and any other target also yields "43".
     */
    public String getImgTypeRatio() { //文章列表一图(或文章列表三图)文章标题图显示比例
        String imgTypeRatio = "43";
        switch (imageTarget) {
            case 0:
            case 1:
                if (!StringUtils.isBlank(leftImageRatio)) {
                    imgTypeRatio = leftImageRatio;
                } else if (imageTarget == 1) {
                    imgTypeRatio = "169";
                } else {
                    imgTypeRatio = "43";
                }
                break;
            case 2:
            case 3:
            case 4:
                if (!StringUtils.isBlank(threeImageRatio)) {
                    imgTypeRatio = threeImageRatio;
                } else {
                    imgTypeRatio = "43";
                }
                break;
        }
        return imgTypeRatio;
    }

    /**
     * Float form passed next to the string form. It is 0 when no ratio is configured for the
     * slot's layout, and a configured value must parse as a float.
     */
    public float getImgTypeRatioFloag() { //文章列表一图(或文章列表三图)文章标题图显示比例
        float imgTypeRatio = 0;
        switch (imageTarget) {
            case 0:
            case 1:
                if (!StringUtils.isBlank(leftImageRatio)) {
                    imgTypeRatio = Float.valueOf(leftImageRatio);
                }
                break;
            case 2:
            case 3:
            case 4:
                if (!StringUtils.isBlank(threeImageRatio)) {
                    imgTypeRatio = Float.valueOf(threeImageRatio);
                }
                break;
        }
        return imgTypeRatio;
    }

    /**
     * For targets 0 and 1 the branch depends on isBigPic, not on the target, so the picture goes
     * to whichever of single or big is active. Any earlier cropped file of that slot is deleted
     * first; a URL is skipped because no local file exists for it. With isDelete the raw source is
     * removed too.
     */
    private void setSelectedImage(String path, boolean isDelete) {//path---裁剪后保存的路径
        if (imageTarget == 0) {//单图
            if (isBigPic) {  //大图
                //删除上次保存的裁剪图片
                if (!StringUtils.isEmpty(bigPicPath) && new File(bigPicPath).exists()) {
                    new File(bigPicPath).delete();
                }
                //删除上次选择的原始图片
                if (isDelete) {
                    if (!StringUtils.isEmpty(rawBigPath) && new File(rawBigPath).exists()) {
                        new File(rawBigPath).delete();
                        rawBigPath = "";
                    }
                }
                bigPicPath = path;
            } else { //单图
                //删除上次保存的裁剪图片
                if (!StringUtils.isEmpty(singlePicPath) && new File(singlePicPath).exists()) {
                    new File(singlePicPath).delete();
                }
                //删除上次选择的原始图片
                if (isDelete) {
                    if (!StringUtils.isEmpty(rawSinglePath) && new File(rawSinglePath).exists()) {
                        new File(rawSinglePath).delete();
                        rawSinglePath = "";
                    }
                }
                singlePicPath = path;
            }
            Glide.with(context).load(path).into(single_image);
        } else if (imageTarget == 1) { //大图
            if (isBigPic) {  //大图
                //删除上次保存的裁剪图片
                if (!StringUtils.isEmpty(bigPicPath) && new File(bigPicPath).exists()) {
                    new File(bigPicPath).delete();
                }
                //删除上次选择的原始图片
                if (isDelete) {
                    if (!StringUtils.isEmpty(rawBigPath) && new File(rawBigPath).exists()) {
                        new File(rawBigPath).delete();
                        rawBigPath = "";
                    }
                }
                bigPicPath = path;
            } else { //单图
                //删除上次保存的裁剪图片
                if (!StringUtils.isEmpty(singlePicPath) && new File(singlePicPath).exists()) {
                    new File(singlePicPath).delete();
                }
                //删除上次选择的原始图片
                if (isDelete) {
                    if (!StringUtils.isEmpty(rawSinglePath) && new File(rawSinglePath).exists()) {
                        new File(rawSinglePath).delete();
                        rawSinglePath = "";
                    }
                }
                singlePicPath = path;
            }
            Glide.with(context).load(path).into(single_image);
        } else if (imageTarget == 2) { //三图第1张
            //删除上次保存的裁剪图片
            if (!StringUtils.isEmpty(threePic1Path) && new File(threePic1Path).exists()) {
                new File(threePic1Path).delete();
            }
            //删除上次选择的原始图片
            if (isDelete) {
                if (!StringUtils.isEmpty(rawThree1Path) && new File(rawThree1Path).exists()) {
                    new File(rawThree1Path).delete();
                    rawThree1Path = "";
                }
            }
            threePic1Path = path;
            Glide.with(context).load(path).into(three_image1);
        } else if (imageTarget == 3) { //三图第2张
            //删除上次保存的裁剪图片
            if (!StringUtils.isEmpty(threePic2Path) && new File(threePic2Path).exists()) {
                new File(threePic2Path).delete();
            }
            //删除上次选择的原始图片
            if (isDelete) {
                if (!StringUtils.isEmpty(rawThree2Path) && new File(rawThree2Path).exists()) {
                    new File(rawThree2Path).delete();
                    rawThree2Path = "";
                }
            }
            threePic2Path = path;
            Glide.with(context).load(path).into(three_image2);
        } else if (imageTarget == 4) { //三图第3张
            //删除上次保存的裁剪图片
            if (!StringUtils.isEmpty(threePic3Path) && new File(threePic3Path).exists()) {
                new File(threePic3Path).delete();
            }
            //删除上次选择的原始图片
            if (isDelete) {
                if (!StringUtils.isEmpty(rawThree3Path) && new File(rawThree3Path).exists()) {
                    new File(rawThree3Path).delete();
                    rawThree3Path = "";
                }
            }
            threePic3Path = path;
            Glide.with(context).load(path).into(three_image3);
        }
    }

    private void deleteSelectedImage() {
        // An empty path with isDelete true removes both the cropped and the raw file of the
        // current slot and leaves its path empty.
        setSelectedImage("", true);
    }

    /**
     * The menu depends on the slot's current path: an http or https URL gets menuItemsWithDelete,
     * a local path gets menuItemsWithCrop, and an empty path gets menuItemsNew. imageTarget
     * changes only when an item is chosen, so a dismissed menu leaves the previous target in
     * place.
     */
    public void selectedImage(String imgPath, int target) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        if (!StringUtils.isEmpty(imgPath)) { //存在
            if (imgPath.startsWith("https") || imgPath.startsWith("http")) {
                imageMenuType = 0;
                builder.items(menuItemsWithDelete);
            } else {
                imageMenuType = 1;
                builder.items(menuItemsWithCrop);
            }
        } else {
            imageMenuType = 2;
            builder.items(menuItemsNew);
        }

        // 设置监听器
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position,
                                    CharSequence text) {
                imageTarget = target;
                switch (imageMenuType) {
                    case 0:
                        if (menuItemsWithDelete[0].equals(text)) {
                            pickImagesFromGallery();
                        } else if (menuItemsWithDelete[1].equals(text)) {
                            takePhotos();
                        } else if (menuItemsWithDelete[2].equals(text)) {
                            deleteSelectedImage();
                        }
                        break;
                    case 1:
                        if (menuItemsWithCrop[0].equals(text)) {
                            startCropper();
                        } else if (menuItemsWithCrop[1].equals(text)) {
                            pickImagesFromGallery();
                        } else if (menuItemsWithCrop[2].equals(text)) {
                            takePhotos();
                        } else if (menuItemsWithCrop[3].equals(text)) {
                            deleteSelectedImage();
                        }
                        break;
                    case 2:
                        if (menuItemsNew[0].equals(text)) {
                            pickImagesFromGallery();
                        } else if (menuItemsNew[1].equals(text)) {
                            takePhotos();
                        }
                        break;
                }
            }
        });

        builder.show();
    }

    /**
     * 配置 Webview
     */
    private void configWebView(com.tencent.smtt.sdk.WebView webView) {
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(com.tencent.smtt.sdk.WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * 打开正文编辑页面
     */
    private void openEditorPage() {
        // The current body is handed to the editor page. This activity subscribes to
        // TitleSubtitleHolder, and that handler is where a new body is received and rendered.
        ToastUtils.show("打开编辑器页面");
        Intent intent = new Intent(context, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", articleContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    /**
     * The camera opens only after the camera permission is granted, and its result comes back
     * under the same request 188 as a gallery pick, so it is cropped the same way.
     */
    private void takePhotos() {
        showPermissionDialog(context.getResources().getString(R.string.activits_open_file_camera_permission_toast), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PictureSelector.create(PublishCreationActivity.this).openCamera(SelectMimeType.ofImage())
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .forResultActivity(188);
            }

            @Override
            public void onError(Boolean arg0) {

            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Exactly one still image, with GIFs excluded and no camera tile, behind the storage
     * permission; the result also comes back under 188.
     */
    private void pickImagesFromGallery() {
        showPermissionDialog(context.getResources().getString(R.string.storage), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PictureSelector.create(PublishCreationActivity.this)
                        .openGallery(SelectMimeType.ofImage())
                        .setImageEngine(PictureEngineUtil.getImageEngine())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSelectZoomAnim(true)
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false)
                        .forResult(188);
            }

            @Override
            public void onError(Boolean arg0) {

            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }


    /**
     * 接收下一页回传的标题图等参数
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getPage2Parameter(CommonParams.AudioArticleHolder audioArticleHolder) {
        // Only in edit mode. The holder's fields are reused to carry the second page's values:
        // audioId, audioTitle and audioCover become pic1 to pic3, duration becomes the link id,
        // playCount the title image type and commentCount the big-picture flag. Type 2 also sets
        // the triple-image flag.
        if (articleData != null && audioArticleHolder != null) {
            articleData.setPic1(audioArticleHolder.audioId);
            articleData.setPic2(audioArticleHolder.audioTitle);
            articleData.setPic3(audioArticleHolder.audioCover);
            articleData.setLinkID((int) audioArticleHolder.duration);
            articleData.setLabels(audioArticleHolder.labels);
            articleData.titleImageType = audioArticleHolder.playCount;
            if (articleData.titleImageType == 2) {
                articleData.setIsThreeArticleImg(1);
            }
            articleData.setBigPic(audioArticleHolder.commentCount);
        }
    }

    /**
     * 收到该事件时清空草稿并关闭页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonParams.PublishFinishEvent publishFinishEvent) {
        // The local draft is cleared before closing, so the next visit starts without it.
        if (publishFinishEvent != null) {
            clearData(); //清空草稿内容
            finish();
        }
    }

    /**
     * 接收并显示正文内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonParams.TitleSubtitleHolder titleSubtitleHolder) {
        // Called as an event and also directly during setup. The width pattern strips width
        // attributes only from the HTML that is rendered, for example turning <img width="300"
        // src=a> into <img  src=a>; articleContent is then set back to the unmodified subtitle.
        articleContent = titleSubtitleHolder.subtitle;
        //去除加载网络图片时部分手机软件会出现异常显示
        Pattern pattern = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(articleContent);
        articleContent = matcher.replaceAll("");
        String replaceStr = replaceStr();
        articleContent = titleSubtitleHolder.subtitle;
        editor.loadDataWithBaseURL("", replaceStr, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", replaceStr, "text/html", "UTF-8", null);
        article_content_hint.setVisibility(StringUtils.isEmpty(articleContent) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isEmpty(articleContent) ? View.GONE : View.VISIBLE);
        // Removing the event from EventBus's sticky store keeps it from being delivered again to a
        // later subscriber.
        EventBus.getDefault().removeStickyEvent(titleSubtitleHolder);
    }

    /**
     * Turns stored body text into displayable HTML. It trims, undoes Java-style escapes, adds
     * inline styles to img and mediaTarget video tags so they fit the width, and strips one
     * leading and one trailing quote. Example: "<p><img src=a></p>" becomes <p><img
     * style="max-width:100%;height:auto" src=a></p>. An empty body is returned empty.
     */
    public String replaceStr() {
        String contentStr = articleContent.trim();
        if (contentStr.length() > 0) {
            contentStr = StringEscapeUtils.unescapeJava(contentStr);// 去掉转义字符
            contentStr = contentStr.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            contentStr = contentStr.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (contentStr.length() > 0) {
                if (contentStr.startsWith("\"")) {
                    contentStr = contentStr.substring(1, contentStr.length());
                }
                if (contentStr.endsWith("\"")) {
                    contentStr = contentStr.substring(0, contentStr.length() - 1);
                }
            }
        }
        return contentStr;
    }

    /**
     * Title, video, body, title image type, pictures of the current layout and topic are written.
     */
    public void saveData() {
        String title = edt_article_title.getText().toString();
        // An existing draft bean is reused only when its saveFlag is true; otherwise a fresh bean
        // is used. Fields not written below keep the reused bean's old values.
        CreationSubmitBean creationSubmitBean = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        if (creationSubmitBean == null || !creationSubmitBean.saveFlag) {
            creationSubmitBean = new CreationSubmitBean();
        }
        creationSubmitBean.title = title;
        creationSubmitBean.isVideoArticle = isVideoArticle;
        creationSubmitBean.videoFilePath = videoFilePath;
        creationSubmitBean.videoPicPath = videoThumbPath;
        creationSubmitBean.content = articleContent;
        creationSubmitBean.titleImageType = titleImageType;
        creationSubmitBean.bigPic = isBigPic ? 1 : 0;
        // Only the current layout's pictures are written. With the single or big layout, pic2 and
        // pic3 of a reused bean keep whatever they held before, while restore ignores them unless
        // the stored type is three images.
        if (titleImageType == 1) {
            creationSubmitBean.pic1 = bigPicPath;
        } else if (titleImageType == TITLE_IMAGE_TYPE_THREE) {
            creationSubmitBean.pic1 = threePic1Path;
            creationSubmitBean.pic2 = threePic2Path;
            creationSubmitBean.pic3 = threePic3Path;
        } else {
            creationSubmitBean.pic1 = singlePicPath;
        }
        creationSubmitBean.topicID = topicId;
        // The chip text is saved as the topic name. After topic_delete it is empty, so restore
        // will not show a topic.
        creationSubmitBean.topicName = topic_tv.getText().toString();
        creationSubmitBean.saveFlag = true; //保存草稿
        mCache.put(draftCacheKey, creationSubmitBean);
    }

    @Override
    protected void onDestroy() {
        // Pairs with the guarded register in initViews; skipping it would leave EventBus holding
        // this finished activity.
        super.onDestroy();
        //释放eventBus
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // The back key is consumed only when checkUseSave finds unsaved input; the exit prompt
        // then decides. Any other key, or a back press with nothing to save, goes to the default
        // handling.
        if ((keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK && checkUseSave())) { //按下返回键且有未保存的内容
            cancelAction();
            return true;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @OnClick({R.id.left_back, R.id.next_button, R.id.single_image_layout, R.id.three_image1,
            R.id.three_image2, R.id.three_image3, R.id.topic_layout, R.id.topic_delete,
            R.id.topic_tv, R.id.button_save, R.id.button_publish, R.id.article_content_hint, R.id.video_layout})
    public void onViewClicked(View view) {
        boolean isCanNext;
        switch (view.getId()) {
            case R.id.article_content_hint:
                openEditorPage();
                break;
            case R.id.video_layout: //视频上传
                PictureSelectorVideo();
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                ArticleNavigator.openTopicSelect(PublishCreationActivity.this, topicId, true, "选择话题", 18811);
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                topicId = 0;
                break;
            case R.id.button_save: //保存草稿
                showPublishDialog(1);
                break;
            case R.id.button_publish: //发布本文
                showPublishDialog(0);
                break;
            case R.id.single_image_layout:  //单图
                // ClickGuard drops rapid repeat taps, so one tap cannot open two image menus.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The single-image frame serves both the single and the big layout; isBigPic
                // selects which path and target the menu acts on.
                int target = isBigPic ? 1 : 0;
                selectedImage(isBigPic ? bigPicPath : singlePicPath, target);
                break;
            case R.id.three_image1: //三图
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic1Path, 2);
                break;
            case R.id.three_image2:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic2Path, 3);
                break;
            case R.id.three_image3:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threePic3Path, PICK_THREE_TITLE_IMAGE_3);
                break;
            case R.id.left_back: //返回
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    onBackPressed();
                }
                break;
            // A title is required before moving on. In edit mode articleData is updated from the
            // form first, and a non-video article has its video fields blanked.
            case R.id.next_button: //确定

                isCanNext = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
                if (articleData != null) {
                    articleData.setTitle(edt_article_title.getText().toString().trim());
                    articleData.setArticleType(isVideoArticle ? 2 : 0);
                    articleData.setContent(articleContent);
                    if (!isVideoArticle) {
                        articleData.setVideoImgUrl("");
                        articleData.setVideoUrlLocalPath("");
                    }
                }

                Intent intent2 = new Intent();
                intent2.setClass(context, PublishCreationPage2Activity.class);
                intent2.putExtra("isSubList", isSubList);
                if (!isCanNext) {
                    ToastUtils.show("请输入标题");
                } else {
                    // A video article needs either a locally chosen file or, in edit mode, an
                    // existing server video URL. A new article also saves the local draft before
                    // the second page opens.
                    if (isVideoArticle && StringUtils.isBlank(videoFilePath)) {
                        if (articleData == null || StringUtils.isBlank(articleData.getVideoUrl())) {
                            ToastUtils.show("请选择视频文件");
                        } else {
                            intent2.putExtra("changeData", articleData);
                            startActivity(intent2);
                        }
                    } else {
                        if (articleData == null) { //新增稿件
                            saveData(); //保存草稿
                        }
                        intent2.putExtra("changeData", articleData);
                        startActivity(intent2);
                    }
                }
                break;
        }
    }

    /**
     * Picker limits come from config: file size from VideoConfig and duration in seconds, where
     * upload_video_max_minute 5 gives 300. Only MP4 is listed, and the current selectedMedia is
     * preselected. A denied permission leads to the settings prompt with the same alert text.
     */
    public void PictureSelectorVideo() {
        String alert = "";
        if (readApp.configBean.OverallSetting.isAuthorityDenied) {
            alert = context.getResources().getString(R.string.permission_video_selected);
        } else {
            alert = String.format(context.getResources().getString(R.string.permission_video_selected_denied), "示例资讯");
        }
        final String alertCopy = alert;

        showPermissionDialog(alert, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                PictureSelector.create(PublishCreationActivity.this)
                        .openGallery(SelectMimeType.ofVideo()) //视频
                        .setSelectMaxFileSize(VideoConfig.getInstance().getVideoLimit())
                        .setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                        .setImageEngine(PictureEngineUtil.getImageEngine())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(SelectModeConfig.SINGLE)
                        .setQueryOnlyMimeType(com.luck.picture.lib.config.PictureMimeType.ofMP4())
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSelectZoomAnim(true)
                        .setOutputCameraDir(DeviceUtils.isQCompatible(context))
                        .setCompressEngine(new FileTypeUtil.FileNameFilter())
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false)
                        .setSelectedData(selectedMedia)
                        .forResult(909);
            }

            @Override
            public void onError(Boolean arg0) {
                onPermissionsGoSetting(alertCopy);
            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //刷新左侧CheckBox的样式
    public void setLeftCheckImage(boolean isVideoArticle) {
        if (isVideoArticle) {
            if (leftCheckBitmap == null) {
                leftCheckBitmap = AudioPlayerManager.recolorBitmap(BitmapFactory.decodeResource(getResources(), readApp.isOneKeyGray ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon), dialogColor);
            }
            video_cb.setImageBitmap(leftCheckBitmap);
        } else {
            video_cb.setImageDrawable(context.getResources().getDrawable(R.drawable.checkbox_normal));
        }
    }
}

/*
 * Runs a screen for writing an article: a title, an HTML body edited on another screen, a topic,
 * and a title-image layout of one, big or three images, which is then published or saved as a
 * draft on the server. initViews sizes the image frames from configured ratios and either restores
 * a local draft from mCache or fetches a default topic. It then sets up the layout spinner and the
 * two body WebViews, and loadEditArticle fills the form when an existing article is passed in.
 * Tapping an image slot records imageSlot, which the picker, cropper and setSelectedImage all read
 * to decide which field receives the new path. Publishing uploads any title images through
 * OssUploader and then calls submitContribute; leaving with unsaved input offers to store a local
 * draft instead.
 */
package com.torberio.activity.creation.views;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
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
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleLayoutConfig;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.creation.beans.CreationConfigBean;
import com.torberio.activity.creation.beans.CreationSubmitBean;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.floatingAction.FloatingActionButton;
import com.torberio.activity.floatingAction.FloatingActionMenu;
import com.torberio.activity.socialHub.ArticalPublishContentActivity2;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.util.CropperActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.galvovex.common.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import richeditor.RichEditor3;

/**
 * Implements IBridgePictureBehavior so that picker results delivered through onSelectFinish go
 * through the same onActivityResult branch as activity results.
 */
public class PublishCreationActivityOld extends BaseActivity implements IBridgePictureBehavior {

    /**
     * Request code passed to CropperActivity by both cropImage and the picker branch;
     * onActivityResult matches it to receive the cropped file path.
     */
    protected int cropRequestCode = 1002;
    @BindView(com.torberio.activity.R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(com.torberio.activity.R.id.view1)
    View view1;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.editor)
    RichEditor3 editor;

    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;


    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;

    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.dash)
    ImageView dash;

    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;

    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;


    @BindView(R.id.three_image1)
    ImageView three_image1;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_image2)
    ImageView three_image2;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_image3)
    ImageView three_image3;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;

    @BindView(R.id.three_framelayout1)
    FrameLayout three_framelayout1;

    @BindView(R.id.three_framelayout2)
    FrameLayout three_framelayout2;

    @BindView(R.id.three_framelayout3)
    FrameLayout three_framelayout3;

    @BindView(R.id.article_content_hint)
    TextView article_content_hint;

    @BindView(R.id.editor_height)
    WebView editor_height;
    /**
     * Width-to-height ratios as text, read from NewsListSetting in initViews. A blank value keeps
     * the layout's own frame size, and getImgTypeRatio then returns its built-in fallback strings.
     */
    private String singleImageRatio, threeImageRatio;


    /**
     * Set from the "changeData" extra. When non-null, the screen edits an existing article: the
     * local draft is not restored, checkUseSave returns false, and its file id is sent as
     * bean.aid.
     */
    private AudioArticleBean editArticle;
    /**
     * Raw body HTML exactly as received. getArticalContent strips widths only for display and then
     * puts this raw value back, so drafts and submissions carry the unmodified text.
     */
    private String articleContent;

    /**
     * True only for the big-image layout. It decides whether the shared single_image view reads
     * and writes the big fields or the single fields, and it becomes bean.bigPic.
     */
    private boolean isBigPic = false;

    /**
     * Read from extras and passed unchanged as the first argument of submitContribute.
     */
    private boolean isSubList = false;

    private OssUploader imageUploader;

    /**
     * Image shown in each layout: a remote URL from a draft or an edited article, or a local
     * cropped file path. Each layout keeps its own value, so switching the spinner does not lose
     * the images of the other layouts.
     */
    private String singleImageUrl = "", bigImageUrl = "";
    /**
     * Original file chosen in the picker before cropping, kept so cropImage can crop it again; it
     * is cleared only when the image is deleted.
     */
    private String singleLocalPath = "", bigLocalPath = "";

    private String threeImageUrl1 = "", threeImageUrl2 = "", threeImageUrl3 = "";

    private String threeLocalPath1 = "", threeLocalPath2 = "", threeLocalPath3 = "";


    /**
     * Always set together with the spinner position, so 0, 1 and 2 match positions 0, 1 and 2 of
     * ArticleLayoutConfig.layoutTypes.
     */
    private int titleImageType = 0;//0是单图 1是大图 2是三图

    /**
     * Keys pic1, pic2 and pic3 mapped to the image values to upload. It is cleared before each
     * publish attempt, and only non-empty values are added.
     */
    private LinkedHashMap<String, String> pendingImages = new LinkedHashMap<String, String>();


    /**
     * Zero means no topic. A non-zero value counts as unsaved input in checkUseSave and is sent as
     * bean.linkID.
     */
    private long topicId = 0l;

    /**
     * The page-finished handler measures the body height only while this is false.
     */
    private boolean isEditorHeightMeasured;
    /**
     * Time of the last ACTION_DOWN on the editor. An ACTION_UP within clickIntervalMs of it counts
     * as a tap.
     */
    private long lastTouchTime;
    private int clickIntervalMs = 200;

    /**
     * True while title images upload or the article is submitted. It blocks a second publish
     * dialog or confirmation until an error or success callback clears it.
     */
    private boolean isUploading = false;

    /**
     * Exit prompt built by cancelAction; the save and discard handlers dismiss it before
     * finishing.
     */
    AlertDialog exitDialog = null;

    /**
     * Key under which mCache stores the local CreationSubmitBean draft, written by cancelAction
     * and read in initViews.
     */
    private String draftCacheKey = "save_creation_data";

    @Override
    protected void parseExtras(Bundle extras) {
        // With no extras, the screen starts as a new article with isSubList false.
        if (extras != null) {
            editArticle = (AudioArticleBean) extras.getSerializable("changeData");
            isSubList = extras.getBoolean("isSubList");
        }
    }

    @Override
    protected int getContentLayoutId() {
        return com.torberio.activity.R.layout.activity_publish_creation_old;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLegacyLayoutId() {
        return com.torberio.activity.R.layout.activity_publish_creation_old_older;
    }

    @Override
    protected int getLightThemeRes() {
        return com.torberio.activity.R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return com.torberio.activity.R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String getTitleText() {
        return "发布文章";
    }

    @Override
    protected void initViews() {
        // EventBus rejects registering the same subscriber twice, so registration is checked
        // first; onDestroy does the matching unregister.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // In dark mode the dashed placeholder frames lose their fill. The casts expect each
        // background to be a GradientDrawable.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash1.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash2.getBackground()).setColor(Color.TRANSPARENT);
            ((GradientDrawable) three_dash3.getBackground()).setColor(Color.TRANSPARENT);
        }

        // mutate gives this view its own drawable state, so later changes to it do not alter other
        // users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(com.torberio.activity.R.drawable.custom_column).mutate());
        fa_artical_operation.setClosedOnTouchOutside(true);

        // The frame height is the width divided by the ratio. For example, with ratio "1.5" and
        // the 100 dp width at density 3, the width is 300 px and the height 200 px. A ratio that
        // is not a number makes Float.valueOf throw.
        singleImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtils.isBlank(singleImageRatio)) {
            Float normalWidthDp = readApp.olderVersion ? 120f : 100f;
            ViewGroup.LayoutParams paramsSingleImage = single_image_layout.getLayoutParams();// 取控件layout对象
            paramsSingleImage.width = DensityUtils.dp2px(context, normalWidthDp);
            paramsSingleImage.height = (int) (paramsSingleImage.width / Float.valueOf(singleImageRatio));

            single_image_layout.setLayoutParams(paramsSingleImage);

        }

        // All three frames take the first frame's computed size. The width here is 120 dp when
        // olderVersion is set and 100 dp otherwise, which matches the single-image rule above.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtils.isBlank(threeImageRatio)) {
            Float normalWidthDp = !readApp.olderVersion ? 100f : 120f;
            Float ratio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams paramsSingleImage1 = three_framelayout1.getLayoutParams();// 取控件layout对象
            paramsSingleImage1.width = DensityUtils.dp2px(context, normalWidthDp);
            paramsSingleImage1.height = (int) (paramsSingleImage1.width / ratio);
            three_framelayout1.setLayoutParams(paramsSingleImage1);

            ViewGroup.LayoutParams paramsSingleImage2 = three_framelayout2.getLayoutParams();// 取控件layout对象
            paramsSingleImage2.width = paramsSingleImage1.width;
            paramsSingleImage2.height = paramsSingleImage1.height;
            three_framelayout2.setLayoutParams(paramsSingleImage2);

            ViewGroup.LayoutParams paramsSingleImage3 = three_framelayout3.getLayoutParams();// 取控件layout对象
            paramsSingleImage3.width = paramsSingleImage1.width;
            paramsSingleImage3.height = paramsSingleImage1.height;
            three_framelayout3.setLayoutParams(paramsSingleImage3);

        }

        initOSS();

        boolean isGrayModle = readApp.isOneKeyGray;
        // In one-key gray mode the publish and save buttons switch to gray icons and the dot text
        // takes dialogColor.
        if (isGrayModle) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(com.torberio.activity.R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(com.torberio.activity.R.drawable.ic_artical_save_gray));
        }

        // When the toolbar uses the theme color, the status bar is made transparent and view1 is
        // sized to the status bar height, so it acts as a colored spacer under it. Otherwise the
        // configured color is parsed and the title and back icon are tinted.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setTransparentStatusBar(this);
            ViewGroup.LayoutParams paramsView1 = view1.getLayoutParams();// 取控件layout对象
            paramsView1.height = readApp.staBarHeight;// 高度
            view1.setLayoutParams(paramsView1);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }

        // Color.parseColor returns -1 for opaque white, for example "#FFFFFF", and in that case
        // the default status bar color is applied.
        int toopBarColor = Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg);
        if (-1 == toopBarColor) {
            this.setStatusBarColorDefault();
        }

        // Spinner position to select after setup. It stays 0 unless a saved draft supplies its
        // layout.
        int useStore = 0;
        // A draft is restored only when saveFlag is true and no article is being edited;
        // discarding on exit stores a bean with saveFlag false, so the next open fetches the
        // default topic instead.
        CreationSubmitBean saveBean = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        if (editArticle == null && saveBean != null && saveBean.saveFlag) {
            edt_article_title.setText(saveBean.title + "");
            useStore = saveBean.titleImageType;
            topicId = saveBean.topicID;
            String topicName = saveBean.topicName;
            // The topic chip is shown only when the draft has both a name and a non-zero id.
            if (!StringUtils.isBlank(topicName) && topicId != 0) {
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }

            articleContent = saveBean.content;
            if (!StringUtils.isEmpty(articleContent)) {
                // Reuses the EventBus handler directly. The body is passed in both holder fields
                // because the handler reads only subtitle.
                getArticalContent(new CommonParams.TitleSubtitleHolder(articleContent, articleContent));
            }
            // bigPic takes precedence over titleImageType. The chosen value is stored in that
            // layout's field so the spinner handler can reload it when the layout is selected.
            if (saveBean.bigPic == 1) {
                bigImageUrl = saveBean.pic1;
                titleImageType = 1;
                isBigPic = true;// 1代表大图样式
                Glide.with(context).load(bigImageUrl).into(single_image);
            } else {
                if (saveBean.titleImageType == 2) {
                    threeImageUrl1 = saveBean.pic1;
                    threeImageUrl2 = saveBean.pic2;
                    threeImageUrl3 = saveBean.pic3;
                    titleImageType = 2;
                    Glide.with(context).load(threeImageUrl1).into(three_image1);
                    Glide.with(context).load(threeImageUrl2).into(three_image2);
                    Glide.with(context).load(threeImageUrl3).into(three_image3);
                } else {
                    singleImageUrl = saveBean.pic1;
                    Glide.with(context).load(singleImageUrl).into(single_image);
                }
            }
        } else {
            // Only a new article with no usable draft fetches the default topic config. Errors are
            // ignored, which leaves the topic hidden and topicId at 0.
            new ContributeRepository(context).getContributeConfig(ApiUrls.getCommonHeaders().get("uid"), new ResultCallback<CreationConfigBean>() {
                @Override
                public void onError(CreationConfigBean bean) {
                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(CreationConfigBean bean) {
                    // The title text is set even when blank, but the chip becomes visible only for
                    // a non-blank title.
                    if (bean != null) {
                        topic_tv.setText(bean.topicTitle);
                        if (!StringUtils.isBlank(bean.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        topicId = bean.topicID;
                    }
                }
            });
        }


        // The spinner position maps directly to titleImageType, so the order of
        // ArticleLayoutConfig.layoutTypes must stay single, big, three.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                R.layout.title_image_spinner_item, ArticleLayoutConfig.layoutTypes);
        /** 设置下拉列表的选项内容适配器 **/
        adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(adapter);
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position,
                                       long id) {
                // Each case shows the matching frame and reloads that layout's stored image, or
                // clears the view when that layout has none. For example, switching from three
                // images to single shows singleImageUrl and leaves the three stored values
                // untouched.
                switch (position) {
                    case 0:
                        titleImageType = 0;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = false;// 0代表单图样式
                        if (!StringUtils.isEmpty(singleImageUrl)) {
                            Glide.with(context).load(singleImageUrl).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1:
                        titleImageType = 1;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);
                        isBigPic = true;// 1代表大图样式
                        if (!StringUtils.isEmpty(bigImageUrl)) {
                            Glide.with(context).load(bigImageUrl).into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        titleImageType = 2;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);
                        isBigPic = false;

                        if (!StringUtils.isEmpty(threeImageUrl1)) {
                            Glide.with(context).load(threeImageUrl1).into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImageUrl2)) {
                            Glide.with(context).load(threeImageUrl2).into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImageUrl3)) {
                            Glide.with(context).load(threeImageUrl3).into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;

                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        // Selects the layout restored from the draft, or position 0. The listener above then shows
        // the matching frame; loadEditArticle may select another position afterwards.
        spinnerTitleImage.setSelection(useStore);

        article_content_hint.setVisibility(View.VISIBLE);

        if (readApp.isDarkMode) {
            editor.setEditorBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }

        // The editor stays hidden until there is body content, and the hint takes its place;
        // getArticalContent switches them when content arrives.
        if (StringUtils.isBlank(articleContent)) {
            editor.setVisibility(View.GONE);
        }

        // The listener returns true, so the editor WebView never handles touches itself and cannot
        // be scrolled or edited in place. A press released in under 200 ms opens the editor page:
        // released after 150 ms it opens, after 250 ms nothing happens.
        editor.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        lastTouchTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long currentTime = System.currentTimeMillis();
                        if ((currentTime - lastTouchTime) < clickIntervalMs) {
                            openEditorPage();
                        }
                        break;
                }
                return true;
            }
        });
        // editor_height is a second WebView that loads the same HTML only to measure the rendered
        // height of the body for the visible editor.
        editor_height.setWebChromeClient(new WebChromeClient());
        WebViewClient client = new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!isEditorHeightMeasured) {
                    // scrollHeight comes back as a string in CSS pixels and is multiplied by the
                    // screen density to get device pixels. For example, "500" at density 2.0 sets
                    // the editor height to 1000 px; blank or non-numeric results leave the height
                    // unchanged.
                    editor_height.evaluateJavascript("javascript: document.querySelector(\"body\").scrollHeight", new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {
                            // value是字符串表示的高度，这里将其转换为整型
                            if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                                int heightInPx = Integer.valueOf(value);
                                int newHeight = (int) (heightInPx * getResources().getDisplayMetrics().density);

                                // 更新RichEditor3的高度
                                ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                layoutParams.height = newHeight;
                                editor.setLayoutParams(layoutParams);
                            }
                        }
                    });
                }
            }

        };
        editor_height.setWebViewClient(client);

        // Only the measuring WebView is configured here; JavaScript must be enabled for
        // evaluateJavascript to return the height.
        configureWebView(editor_height);
        // Runs after the spinner is set up, so its setSelection for an edited article overrides
        // the initial selection made above.
        loadEditArticle();
    }

    /**
     * Fills the title and title images from the passed bean at once, then fetches the full article
     * to get the body and topic, which the passed bean does not supply here.
     */
    private void loadEditArticle() {
        if (editArticle != null) {
            String pic1 = editArticle.getPic1();
            String pic2 = editArticle.getPic2();
            String pic3 = editArticle.getPic3();
            int bigPic = editArticle.getBigPic();
            int tripleGraph = editArticle.getIsTripleGraph();
            int threeArticalImg = editArticle.getIsThreeArticleImg();

            edt_article_title.setText(editArticle.getTitle() + "");

            // Uses the same precedence as the draft restore: bigPic first, then either
            // triple-image flag, otherwise a single image in pic1. The setSelection calls make the
            // spinner show the matching frame.
            if (bigPic == 1) {
                bigImageUrl = pic1;
                titleImageType = 1;
                isBigPic = true;
                spinnerTitleImage.setSelection(1);
                Glide.with(context).load(bigImageUrl).into(single_image);
            } else {
                if (tripleGraph == 1 || threeArticalImg == 1) {
                    threeImageUrl1 = pic1;
                    threeImageUrl2 = pic2;
                    threeImageUrl3 = pic3;
                    titleImageType = 2;
                    spinnerTitleImage.setSelection(2);
                    Glide.with(context).load(threeImageUrl1).into(three_image1);
                    Glide.with(context).load(threeImageUrl2).into(three_image2);
                    Glide.with(context).load(threeImageUrl3).into(three_image3);
                } else {
                    singleImageUrl = pic1;
                    Glide.with(context).load(singleImageUrl).into(single_image);
                }
            }

            // The article is looked up by its file id as a string. An error leaves the form with
            // only the title and images already set.
            new ContributeRepository(context).getArticleInfo(ApiUrls.getCommonHeaders().get("uid"), editArticle.getFileID() + "", new ResultCallback<AudioArticleBean>() {
                @Override
                public void onError(AudioArticleBean bean) {

                }

                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(AudioArticleBean bean) {
                    // Any exception while applying the response is printed, and the fields already
                    // filled stay as they are.
                    try {
                        String subtitle = bean.getContent();
                        editArticle.setContent(subtitle);
                        articleContent = editArticle.getContent();

                        String topicName = bean.getTopicName();
                        if (!StringUtils.isEmpty(topicName)) {
                            topic_tv.setText(topicName);
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        // The article's linkID is taken as the topic id, the same field the
                        // submission sends back as bean.linkID.
                        topicId = bean.getLinkID();

                        if (!StringUtils.isEmpty(articleContent)) {
                            getArticalContent(new CommonParams.TitleSubtitleHolder(articleContent, articleContent));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        }
    }


    /**
     * Runs on the main thread for the body sent back by the editor page, and is also called
     * directly for drafts and fetched articles. The sticky event is removed at the end so it is
     * not delivered again to a later subscriber.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonParams.TitleSubtitleHolder bean) {

        articleContent = bean.subtitle;
        // Removes width attributes in any letter case, for example turning <img width="600"
        // src="a.png"> into <img  src="a.png">. The non-greedy match stops at the first closing
        // quote.
        articleContent = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE).matcher(articleContent).replaceAll("");
        // replaceStr reads articleContent, which is why the stripped text is stored there first
        // and the raw subtitle is put back on the next line.
        String displayContent = replaceStr();
        articleContent = bean.subtitle;
        editor.loadDataWithBaseURL("", displayContent, "text/html", "UTF-8", null);
        editor_height.loadDataWithBaseURL("", displayContent, "text/html", "UTF-8", null);

        // The hint and the editor are shown in turn: an empty body shows the hint, and any body
        // shows the editor.
        article_content_hint.setVisibility(StringUtils.isEmpty(articleContent) ? View.VISIBLE : View.GONE);
        editor.setVisibility(StringUtils.isEmpty(articleContent) ? View.GONE : View.VISIBLE);

        EventBus.getDefault().removeStickyEvent(bean);
    }

    /**
     * Ratio text sent to CropperActivity, chosen by imageSlot: slots 0 and 1 use the single-image
     * ratio, and slots 2 to 4 use the three-image ratio. When the configured value is blank, slot
     * 1 gets "169" and every other slot gets "43".
     */
    public String getImgTypeRatio() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleImageRatio)) {
                return singleImageRatio;
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return threeImageRatio;
            }
        }

        if (imageSlot == 1) {
            return "169";
        }

        return "43";
    }

    /**
     * Numeric form of the same ratio for the cropper. It returns 0 when the configured text is
     * blank, and Float.valueOf throws if that text is not a number.
     */
    public float getImgTypeRatioFloag() {
        if (imageSlot == 0 || imageSlot == 1) {
            if (!StringUtils.isBlank(singleImageRatio)) {
                return Float.valueOf(singleImageRatio);
            }
        } else {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return Float.valueOf(threeImageRatio);
            }
        }

        return 0;
    }

    /**
     * Enables JavaScript, DOM storage and file access, disables the cache, and uses a
     * single-column layout fitted to the overview width, so body images load and scale to the
     * screen.
     */
    private void configureWebView(WebView webView) {
        webView.getSettings().setBlockNetworkLoads(false);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }


    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }


    /**
     * The three result branches are independent if checks, so a single call is matched against
     * each request code in turn.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Result of the topic picker opened with 18811. Both id and name must be non-blank. A
        // non-numeric id still shows the new name but keeps the previous topicId.
        if (requestCode == 18811 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                String ids = bundle.getString("id", "");
                String titles = bundle.getString("name", "");
                if (!StringUtils.isBlank(ids) && !StringUtils.isBlank(titles)) {
                    topic_tv.setText(titles);
                    topic_tv.setVisibility(View.VISIBLE);
                    topic_delete.setVisibility(View.VISIBLE);
                    if (StringUtils.isNumeric(ids))
                        topicId = Long.valueOf(ids);
                }
            }
        }

        // Cropped result. The bundle is used without a null check, and imgRatio is only logged.
        // deleteOld is false, so the picked original survives for a later re-crop.
        if (requestCode == cropRequestCode && resultCode == RESULT_OK && intent != null) {
            Bundle bundle = intent.getExtras();
            String cropImage = bundle.getString("cropper_image");
            String imgRatio = bundle.getString("imgRatio");
            Logger.d(activityName, activityName + "cropper image:" + cropImage);
            Logger.d(activityName, activityName + "cropper imgRatio:" + imgRatio);

            setSelectedImage(cropImage, false);
        }

        // Picker or camera result requested with 188, or forwarded by onSelectFinish. Exactly one
        // item is accepted, and the sandbox path is preferred over the real path. The path is
        // stored as the slot's original and then sent to the cropper, so the image appears only
        // after cropping returns.
        if (requestCode == 188) {
            if (intent != null) {

                ArrayList<LocalMedia> result = com.luck.picture.lib.basic.PictureSelector.obtainSelectorList(intent);
                if (result != null && result.size() == 1) {
                    LocalMedia media = result.get(0);
                    String pathLocal = media.getSandboxPath();
                    if (StringUtils.isBlank(pathLocal)) {
                        pathLocal = media.getRealPath();
                    }

                    if (imageSlot == 0) {
                        singleLocalPath = pathLocal;
                    } else if (imageSlot == 1) {
                        bigLocalPath = pathLocal;
                    } else if (imageSlot == 2) {
                        threeLocalPath1 = pathLocal;
                    } else if (imageSlot == 3) {
                        threeLocalPath2 = pathLocal;
                    } else if (imageSlot == 4) {
                        threeLocalPath3 = pathLocal;
                    }

                    if (!StringUtils.isEmpty(pathLocal)) {
                        Intent intentCropper = new Intent(context, CropperActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("cropper_filePath", pathLocal);
                        bundle.putString("imgRatio", getImgTypeRatio());
                        bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                        intentCropper.putExtras(bundle);

                        startActivityForResult(intentCropper, cropRequestCode);
                    }

                }


            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            // Pairs with the registration in initViews, so the handler stops receiving events once
            // the screen is destroyed.
            EventBus.getDefault().unregister(this);// 反注册EventBus
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is handled here only when there is unsaved input; the exit prompt then
        // replaces the normal back action.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && checkUseSave()) {
            cancelAction();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns false for an edited article. Otherwise it returns true when the body, the trimmed
     * title or the topic is set, or when the current layout has an image. For the three layout any
     * one of the three counts, and images in other layouts are ignored: a single image with the
     * big layout selected counts as no image.
     */
    public boolean checkUseSave() {

        if (editArticle != null)
            return false;

        String tempContent = articleContent;
        String tempTitle = edt_article_title.getText().toString().trim();
        boolean hasImage = false;
        if (titleImageType == 0) {
            hasImage = !StringUtils.isBlank(singleImageUrl);
        } else if (titleImageType == 1) {
            hasImage = !StringUtils.isBlank(bigImageUrl);
        } else if (titleImageType == 2) {
            hasImage = !StringUtils.isBlank(threeImageUrl1) || !StringUtils.isBlank(threeImageUrl2) || !StringUtils.isBlank(threeImageUrl3);
        }

        if (!StringUtils.isBlank(tempContent) || !StringUtils.isBlank(tempTitle) || hasImage || topicId != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 打开正文编辑页面
     */
    private void openEditorPage() {
        // Shows a toast, then opens the body editor screen with the current raw body.
        ToastUtils.show("打开编辑器页面");
        // Passes the stored body. Edited content comes back only through the
        // getArticalContent subscriber, since this is not started for a result.
        Intent intent = new Intent(context, ArticalPublishContentActivity2.class);
        Bundle bundle = new Bundle();
        bundle.putString("articalPublishContent", articleContent);
        intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * Builds the exit prompt. Save stores the current form as a draft and finishes; cancel
     * overwrites the draft with an empty bean whose saveFlag is false and finishes. Dismissing the
     * dialog any other way keeps the screen open. The local view1 here is the dialog's divider,
     * not the field.
     */
    @Override
    public void cancelAction() {
        View dialogView = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content = (TextView) dialogView.findViewById(R.id.edit_content);
        edit_content.setTextColor(dialogColor);
        TextView edit_save = (TextView) dialogView.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) dialogView.findViewById(R.id.edit_cancle);
        View view1 = dialogView.findViewById(R.id.view1);
        View view2 = dialogView.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The draft holds only the current layout's image values; pic2 and pic3 stay empty
                // unless the three layout is selected. The values are stored as they are, whether
                // remote URLs or local paths.
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.content = articleContent;
                bean.title = edt_article_title.getText().toString().trim();
                bean.bigPic = isBigPic ? 1 : 0;
                bean.isThreeArticleImg = (titleImageType == 2) ? 1 : 0;
                // Reads the visible chip text, which is empty after topic_delete, so the draft
                // restore then skips showing the topic.
                bean.topicName = topic_tv.getText().toString();

                bean.topicID = topicId;
                bean.titleImageType = titleImageType;
                bean.saveFlag = true;

                String pic1 = "";
                String pic2 = "";
                String pic3 = "";
                if (titleImageType == 0) {
                    pic1 = singleImageUrl;
                } else if (titleImageType == 1) {
                    pic1 = bigImageUrl;
                } else if (titleImageType == 2) {
                    pic1 = threeImageUrl1;
                    pic2 = threeImageUrl2;
                    pic3 = threeImageUrl3;
                }

                bean.pic1 = pic1;
                bean.pic2 = pic2;
                bean.pic3 = pic3;

                // Replaces any earlier draft under the same key; initViews reads it back on the
                // next open of a new article.
                mCache.put(draftCacheKey, bean);

                if (exitDialog != null)
                    exitDialog.dismiss();

                finish();
            }
        });

        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CreationSubmitBean bean = new CreationSubmitBean();
                bean.saveFlag = false;

                mCache.put(draftCacheKey, bean);

                if (exitDialog != null)
                    exitDialog.dismiss();

                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(dialogView);
        exitDialog = builder.create();
        exitDialog.show();

        // The dialog width is set to 300 dp converted to pixels after show, with the height
        // wrapping its content.
        exitDialog.getWindow().setLayout(DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }


    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        // Sends the picker fragment's result through the same 188 branch as an activity result.
        onActivityResult(188, RESULT_OK, result.mResultData);
    }

    @OnClick({R.id.left_back, R.id.topic_tv, R.id.topic_layout, R.id.topic_delete, R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.button_publish, R.id.button_save, R.id.article_content_hint})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.left_back:
                // The toolbar back button follows the same rule as the back key: prompt when there
                // is unsaved input, otherwise go back normally.
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    onBackPressed();
                }
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
                // The current topicId is passed to the picker, and the chosen topic comes back in
                // onActivityResult under 18811.
                ArticleNavigator.openTopicSelect(this, topicId, true, "选择话题", 18811);
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                // Resetting to 0 means no topic is submitted as bean.linkID, and the topic no
                // longer counts as unsaved input.
                topicId = 0l;
                break;
            case R.id.single_image_layout:
                // Taps that ClickGuard reports as fast clicks are dropped, so the option menu is
                // not opened twice.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The shared single-image view maps to slot 1 in the big layout and slot 0
                // otherwise; the three frames use slots 2, 3 and 4.
                selectedImage(isBigPic ? bigImageUrl : singleImageUrl, isBigPic ? 1 : 0);
                break;
            case R.id.three_image1:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImageUrl1, 2);
                break;
            case R.id.three_image2:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImageUrl2, 3);
                break;
            case R.id.three_image3:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImageUrl3, 4);
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.article_content_hint:
                openEditorPage();
                break;
        }
    }

    /**
     * Slot of the image being changed: 0 single, 1 big, 2 to 4 the three frames. It is set when a
     * menu option is chosen and read later by cropImage, onActivityResult, setSelectedImage and
     * both ratio methods, so it must not change between the pick and the crop result.
     */
    private int imageSlot;

    /**
     * An empty path with deleteOld true removes the current slot's shown file and its picked
     * original, and clears both fields.
     */
    private void clearImage() {
        setSelectedImage("", true);
    }

    /**
     * The menu depends on the slot's current value. An http or https value gets pick, photo and
     * delete, with no re-crop because there is no local original. Any other non-empty value gets
     * re-crop as well. An empty slot gets only pick and photo. selectMode records which array was
     * shown, so the callback can match the chosen text against it.
     */
    public void selectedImage(String fileUrl, int imgType) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);

        if (!StringUtils.isEmpty(fileUrl)) {
            if (fileUrl.startsWith("https") || fileUrl.startsWith("http")) {
                builder.items(optionsWithDelete);
                selectMode = 0;
            } else {
                builder.items(optionsFull);
                selectMode = 1;
            }
        } else {
            builder.items(optionsBasic);
            selectMode = 2;
        }

        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView, int position, CharSequence text) {
                // imageSlot changes only when an option is chosen, so dismissing the menu leaves
                // the previous slot in place.
                imageSlot = imgType;
                if (selectMode == 1) {
                    if (optionsFull[0].equals(text)) {
                        cropImage();
                    } else if (optionsFull[1].equals(text)) {
                        pickFromAlbum();
                    } else if (optionsFull[2].equals(text)) {
                        takePhotos();
                    } else if (optionsFull[3].equals(text)) {
                        clearImage();
                    }
                } else if (selectMode == 0) {
                    if (optionsWithDelete[0].equals(text)) {
                        pickFromAlbum();
                    } else if (optionsWithDelete[1].equals(text)) {
                        takePhotos();
                    } else if (optionsWithDelete[2].equals(text)) {
                        clearImage();
                    }
                } else if (selectMode == 2) {
                    if (optionsBasic[0].equals(text)) {
                        pickFromAlbum();
                    } else if (optionsBasic[1].equals(text)) {
                        takePhotos();
                    }
                }
            }
        });
        builder.show();
    }

    /**
     * selectMode 1 uses this array, 0 uses optionsWithDelete and 2 uses optionsBasic. The callback
     * compares by text, so the entries of each array must stay distinct.
     */
    protected String[] optionsFull = new String[]{"重新剪裁", "本地选择", "拍照", "删除"};
    private int selectMode;
    protected String[] optionsWithDelete = new String[]{"本地选择", "拍照", "删除"};
    protected String[] optionsBasic = new String[]{"本地选择", "拍照"};

    /**
     * Re-crops the slot's picked original only if its path is set and the file still exists on
     * disk; otherwise nothing happens.
     */
    private void cropImage() {
        String filePath = "";
        if (imageSlot == 0) {
            if (!StringUtils.isEmpty(singleLocalPath) && new File(singleLocalPath).exists()) {
                filePath = singleLocalPath;
            }
        } else if (imageSlot == 1) {
            if (!StringUtils.isEmpty(bigLocalPath) && new File(bigLocalPath).exists()) {
                filePath = bigLocalPath;
            }
        } else if (imageSlot == 2) {
            if (!StringUtils.isEmpty(threeLocalPath1) && new File(threeLocalPath1).exists()) {
                filePath = threeLocalPath1;
            }
        } else if (imageSlot == 3) {
            if (!StringUtils.isEmpty(threeLocalPath2) && new File(threeLocalPath2).exists()) {
                filePath = threeLocalPath2;
            }
        } else if (imageSlot == 4) {
            if (!StringUtils.isEmpty(threeLocalPath3) && new File(threeLocalPath3).exists()) {
                filePath = threeLocalPath3;
            }
        }

        if (!StringUtils.isEmpty(filePath)) {
            Intent intent = new Intent(context, CropperActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("cropper_filePath", filePath);
            bundle.putString("imgRatio", getImgTypeRatio());
            bundle.putFloat("imgRatioFloat", getImgTypeRatioFloag());
            intent.putExtras(bundle);

            startActivityForResult(intent, cropRequestCode);
        }
    }

    //本地图库
    private void pickFromAlbum() {
        // After the storage permission is granted, opens the gallery for exactly one non-GIF image
        // with the camera tile hidden. The result comes back under 188, either to onActivityResult
        // or through onSelectFinish.
        showPermissionDialog(context.getResources().getString(com.torberio.activity.R.string.storage), new ResultCallback<Boolean>() {
            @Override
            public void onError(Boolean bean) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean bean) {
                com.luck.picture.lib.basic.PictureSelector
                        .create(PublishCreationActivityOld.this).openGallery(com.luck.picture.lib.config.SelectMimeType.ofImage()).setImageEngine(PictureEngineUtil.getImageEngine()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4).setSelectionMode(com.luck.picture.lib.config.SelectModeConfig.SINGLE).isPreviewImage(true).isPreviewVideo(true).isDisplayCamera(false).isSelectZoomAnim(true).setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false).forResult(188);
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    //拍照
    private void takePhotos() {
        // After the camera permission is granted, takes a photo and returns it under the same 188
        // code, so it goes through the same crop step as a gallery pick.
        showPermissionDialog(context.getResources().getString(com.torberio.activity.R.string.activits_open_file_camera_permission_toast), new ResultCallback<Boolean>() {
            @Override
            public void onError(Boolean bean) {

            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(Boolean bean) {
                com.luck.picture.lib.basic.PictureSelector.create(PublishCreationActivityOld.this).openCamera(com.luck.picture.lib.config.SelectMimeType.ofImage()).setSandboxFileEngine(new FileTypeUtil.CropEngine()).forResultActivity(188);
            }
        }, Manifest.permission.CAMERA);
    }


    /**
     * For slots 0 and 1 the branch is chosen by isBigPic rather than imageSlot. Each branch
     * deletes the slot's previously shown file if it exists on disk, which leaves remote URLs
     * untouched because they are not files. With deleteOld it also deletes the picked original and
     * clears its path. It then stores and loads the new path.
     */
    private void setSelectedImage(String imagePath, boolean deleteOld) {
        if (imageSlot == 0 || imageSlot == 1) {
            if (isBigPic) {
                if (!StringUtils.isEmpty(bigImageUrl)) {
                    File old = new File(bigImageUrl);
                    if (old.exists()) {
                        old.delete();
                    }
                }

                if (deleteOld) {
                    if (!StringUtils.isEmpty(bigLocalPath)) {
                        File oldLocal = new File(bigLocalPath);
                        if (oldLocal.exists()) {
                            oldLocal.delete();
                            bigLocalPath = "";
                        }
                    }
                }

                bigImageUrl = imagePath;

            } else {
                if (!StringUtils.isEmpty(singleImageUrl)) {
                    File old = new File(singleImageUrl);
                    if (old.exists()) {
                        old.delete();
                    }
                }

                if (deleteOld) {
                    if (!StringUtils.isEmpty(singleLocalPath)) {
                        File oldLocal = new File(singleLocalPath);
                        if (oldLocal.exists()) {
                            oldLocal.delete();
                            singleLocalPath = "";
                        }
                    }
                }

                singleImageUrl = imagePath;
            }

            // Returns right after loading so that no other slot branch runs.
            Glide.with(context).load(imagePath).into(single_image);
            return;
        } else if (imageSlot == 2) {
            if (!StringUtils.isEmpty(threeImageUrl1)) {
                File old = new File(threeImageUrl1);
                if (old.exists()) {
                    old.delete();
                }
            }

            if (deleteOld) {
                if (!StringUtils.isEmpty(threeLocalPath1)) {
                    File oldLocal = new File(threeLocalPath1);
                    if (oldLocal.exists()) {
                        oldLocal.delete();
                        threeLocalPath1 = "";
                    }
                }
            }

            threeImageUrl1 = imagePath;
            Glide.with(context).load(imagePath).into(three_image1);
            return;
        } else if (imageSlot == 3) {
            if (!StringUtils.isEmpty(threeImageUrl2)) {
                File old = new File(threeImageUrl2);
                if (old.exists()) {
                    old.delete();
                }
            }

            if (deleteOld) {
                if (!StringUtils.isEmpty(threeLocalPath2)) {
                    File oldLocal = new File(threeLocalPath2);
                    if (oldLocal.exists()) {
                        oldLocal.delete();
                        threeLocalPath2 = "";
                    }
                }
            }

            threeImageUrl2 = imagePath;
            Glide.with(context).load(imagePath).into(three_image2);
            return;
        } else if (imageSlot == 4) {
            if (!StringUtils.isEmpty(threeImageUrl3)) {
                File old = new File(threeImageUrl3);
                if (old.exists()) {
                    old.delete();
                }
            }

            if (deleteOld) {
                if (!StringUtils.isEmpty(threeLocalPath3)) {
                    File oldLocal = new File(threeLocalPath3);
                    if (oldLocal.exists()) {
                        oldLocal.delete();
                        threeLocalPath3 = "";
                    }
                }
            }

            threeImageUrl3 = imagePath;
            Glide.with(context).load(imagePath).into(three_image3);
            return;
        }
    }

    /**
     * Prepares the stored body for display, and expects articleContent to be non-null. For
     * example, "<img src=\"a.png\">" wrapped in quotes is unescaped, gains the max-width style,
     * and loses one leading and one trailing quote, giving <img style="max-width:100%;height:auto"
     * src="a.png">.
     */
    public String replaceStr() {
        String returnContent = articleContent.trim();
        int contentLen = returnContent.length();
        if (contentLen > 0) {
            returnContent = StringEscapeUtils.unescapeJava(returnContent);
            returnContent = returnContent.replace("<img", "<img style=\"max-width:100%;height:auto\"");
            returnContent = returnContent.replace("<video class=\"mediaTarget\"", "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            contentLen = returnContent.length();
            if (contentLen > 0) {
                if (returnContent.startsWith("\"")) {
                    returnContent = returnContent.substring(1, returnContent.length());
                }

                if (returnContent.endsWith("\"")) {
                    returnContent = returnContent.substring(0, returnContent.length() - 1);
                }
            }
        }

        return returnContent;
    }

    /**
     * operType 0 publishes and 1 saves a server draft, sent as isDarft 0 or 1. The checklist shows
     * whether the title, title image and body are set; confirming requires the body and the title,
     * but not an image.
     */
    private void showPublishDialog(int operType) {
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }

        // The dialog can be cancelled, and its custom view is not wrapped in a scroll view.
        final MaterialDialog dialog = new MaterialDialog.Builder(this.context).cancelable(true).customView(com.torberio.activity.R.layout.publish_artical_ok_dialog, false).show();

        if (dialog.getWindow() != null) {
            // Gives the dialog window a rounded 16 dp background in the card color for the current
            // theme.
            GradientDrawable shapeDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 16), getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
            dialog.getWindow().setBackgroundDrawable(shapeDrawable);
        }

        View view = dialog.getCustomView();
        if (view != null) {
            TextView tv_top_title = view.findViewById(R.id.tv_publish_top_title);
            TextView tv_artical_title = view.findViewById(R.id.tv_artical_title);
            CheckBox cb_artical_title = view.findViewById(R.id.cb_artical_title);
            View line1 = view.findViewById(R.id.line1);
            View line2 = view.findViewById(R.id.line2);
            View line3 = view.findViewById(R.id.line3);
            CheckBox cb_artical_pic = view.findViewById(R.id.cb_artical_pic);
            TextView tv_artical_pic = view.findViewById(R.id.tv_artical_pic);
            CheckBox cb_artical_content = view.findViewById(R.id.cb_artical_content);
            TextView tv_artical_content = view.findViewById(R.id.tv_artical_content);
            TextView tv_artical_publish_ok = view.findViewById(R.id.tv_artical_publish_ok);
            TextView tv_artical_publish_cancel = view.findViewById(R.id.tv_artical_publish_cancel);

            if (readApp.isOneKeyGray) {
                cb_artical_title.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_pic.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
                cb_artical_content.setBackground(getResources().getDrawable(R.drawable.selector_artical_publish_status_gray));
            }
            if (readApp.isDarkMode) {
                line1.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line2.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                line3.setBackgroundColor(getResources().getColor(R.color.item_divider_color_dark));
                tv_artical_publish_cancel.setTextColor(getResources().getColor(R.color.gray_999_dark));
                tv_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
                tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }

            //是否无内容
            boolean hasContent = !StringUtils.isEmpty(articleContent);
            // Uses the same layout-specific image rule as checkUseSave further down, but tests for
            // empty rather than blank values.
            cb_artical_content.setChecked(hasContent);
            tv_artical_content.setText("稿件内容:" + (hasContent ? "已设置" : "未设置"));
            //是否无图片
            boolean hasImage = false;
            if (titleImageType == 0) {
                hasImage = !StringUtils.isEmpty(singleImageUrl);
            } else if (titleImageType == 1) {
                hasImage = !StringUtils.isEmpty(bigImageUrl);
            } else if (titleImageType == 2) {
                hasImage = !StringUtils.isEmpty(threeImageUrl1) || !StringUtils.isEmpty(threeImageUrl2) || !StringUtils.isEmpty(threeImageUrl3);
            }
            cb_artical_pic.setChecked(hasImage);
            tv_artical_pic.setText("稿件标题图:" + (hasImage ? "已设置" : "未设置"));
            //是否无标题
            boolean hasTitle = !StringUtils.isEmpty(edt_article_title.getText().toString().trim());
            cb_artical_title.setChecked(hasTitle);
            tv_artical_title.setText("稿件标题:" + (hasTitle ? "已设置" : "未设置"));

            // 设置顶部标题
            if (operType == 0) {
                tv_top_title.setText("发布");
            } else if (operType == 1) {
                tv_top_title.setText("保存到草稿");
            }

            // 设置操作按钮事件
            tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // hasContent and hasTitle were computed when the dialog opened. The body is
                    // checked before the upload flag, and the title after it.
                    if (!hasContent) {
                        ToastUtils.show("请输入正文内容");
                        return;
                    }
                    if (isUploading) {
                        ToastUtils.show("正在上传，请稍后");
                        return;
                    }
                    if (!hasTitle) {
                        ToastUtils.show("请输入标题");
                        return;
                    }
                    CreationSubmitBean bean = new CreationSubmitBean();
                    bean.content = articleContent;
                    bean.title = edt_article_title.getText().toString().trim();
                    bean.bigPic = isBigPic ? 1 : 0;
                    bean.isThreeArticleImg = (titleImageType == 2) ? 1 : 0;

                    String pic1 = "";
                    String pic2 = "";
                    String pic3 = "";
                    if (titleImageType == 0) {
                        pic1 = singleImageUrl;
                    } else if (titleImageType == 1) {
                        pic1 = bigImageUrl;
                    } else if (titleImageType == 2) {
                        pic1 = threeImageUrl1;
                        pic2 = threeImageUrl2;
                        pic3 = threeImageUrl3;
                    }

                    // Only non-empty values are queued. For example, in the three layout with only
                    // the second image set, the map holds just pic2, and after upload bean.pic1
                    // and bean.pic3 receive null from the result map.
                    pendingImages.clear();

                    if (!StringUtils.isEmpty(pic1)) {
                        pendingImages.put("pic1", pic1);
                    }
                    if (!StringUtils.isEmpty(pic2)) {
                        pendingImages.put("pic2", pic2);
                    }
                    if (!StringUtils.isEmpty(pic3)) {
                        pendingImages.put("pic3", pic3);
                    }

                    // The topic id goes in linkID, the same field loadEditArticle reads back for
                    // an edited article.
                    bean.linkID = topicId;

                    if (editArticle != null) {
                        // Setting aid makes the submission refer to the article being edited.
                        bean.aid = editArticle.getFileID();
                    }

                    if (operType == 0) {
                        bean.isDarft = 0;
                    } else if (operType == 1) {
                        bean.isDarft = 1;
                    }


                    // The upload flag is set before the upload starts so that repeated taps are
                    // refused. An upload error clears the flag and asks the user to retry, with
                    // the dialog left open; a successful upload continues to submit.
                    if (pendingImages.size() > 0) {
                        isUploading = true;
                        ToastUtils.show("正在上传标题图，请稍后");
                        imageUploader = new OssUploader(context, new UploadImagesView() {
                            @Override
                            public void onStartCompressImages() {

                            }

                            @Override
                            public void onCompressImagesProgress(int progress) {

                            }

                            @Override
                            public void onEndCompressImages(LinkedHashMap<String, String> images) {

                            }

                            @Override
                            public void onStartUploadedImages() {

                            }

                            @Override
                            public void onUploadImagesProgress(int progress) {

                            }

                            // Copies the uploaded values by the same keys used in pendingImages,
                            // so any key that was not queued comes back as null.
                            @Override
                            public void onEndUploadedImages(HashMap<String, String> uploadedImages) {
                                bean.pic1 = uploadedImages.get("pic1");
                                bean.pic2 = uploadedImages.get("pic2");
                                bean.pic3 = uploadedImages.get("pic3");
                                submit(bean);
                            }

                        }, new ResultCallback<Boolean>() {
                            @Override
                            public void onError(Boolean bean) {
                                isUploading = false;
                                ToastUtils.show("标题图上传失败，请重试");
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(Boolean bean) {

                            }
                        });
                        imageUploader.commitPhotos("creation", "pic", pendingImages);
                    } else {
                        submit(bean);
                    }
                }

                // Both clear the upload flag and close the dialog; only success finishes the
                // screen, so after an error (the repository shows its message) it stays open.
                private void submit(CreationSubmitBean bean) {
                    // isSubList is passed through unchanged, with an empty string as the third
                    // argument.
                    new ContributeRepository(context).submitContribute(isSubList, bean, "", new ResultCallback<Boolean>() {
                        @Override
                        public void onError(Boolean bean) {
                            isUploading = false;
                            dialog.dismiss();
                        }

                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Boolean bean) {
                            isUploading = false;
                            dialog.dismiss();
                            finish();
                        }
                    });
                }
            });
            tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Closing the dialog changes no state, so the user can edit and publish again.
                    dialog.dismiss();
                }
            });
        }

    }
}

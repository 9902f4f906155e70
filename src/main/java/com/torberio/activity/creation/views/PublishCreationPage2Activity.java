/*
 * Runs the screen for writing an article: a title, a title-image layout (single, big or three
 * images), interest tags, an optional topic, and an HTML body that is edited on a separate screen
 * and comes back through EventBus. A new article that still holds data is stored as one draft in
 * mCache when the user leaves, and initViews restores it on the next open; edits of an existing
 * article (editArticle) never use the draft. Picking an image runs in a fixed order: selectedImage
 * records selectTarget, the picker returns under request code 188, CropperActivity crops the file,
 * and replaceImage shows the result in the chosen slot. Publishing or saving to drafts goes
 * through showPublishDialog. There, local title images are uploaded with OssUploader, a video is
 * uploaded when needed with PoliticalSubmitPresenter, and submitArticle sends the finished
 * submitBean.
 */
package com.torberio.activity.creation.views;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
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

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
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
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.classTag.bean.ClassTagBean;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleLayoutConfig;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.column.adapter.ColumnTagAdapter;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.creation.beans.CreationConfigBean;
import com.torberio.activity.creation.beans.CreationSubmitBean;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.floatingAction.FloatingActionButton;
import com.torberio.activity.floatingAction.FloatingActionMenu;
import com.torberio.activity.political.presenter.PoliticalSubmitPresenter;
import com.torberio.activity.political.view.PoliticalActionView;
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
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.apache.commons.lang.StringEscapeUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import richeditor.RichEditor3;

public class PublishCreationPage2Activity extends BaseActivity implements IBridgePictureBehavior {


    /**
     * Created on the first successful tag fetch in loadLabels and reused after that, so the
     * selection listener is attached only once.
     */
    ColumnTagAdapter tagAdapter;
    /**
     * Keys are tag ids and each value is the same id as text, e.g. 7 -> "7". The tag adapter reads
     * it to show selections, getLabelIds joins its values for submission, and saveData stores it
     * in the draft.
     */
    public HashMap<Integer, String> labelIDMap = new HashMap<>();
    @BindView(R.id.single_image_title_layout)
    RelativeLayout single_image_parent_layout;
    @BindView(R.id.single_image_layout)
    RelativeLayout single_image_layout;
    @BindView(R.id.single_image)
    ImageView single_image;
    @BindView(R.id.label_gridview)
    CustomGridView label_gridview;
    @BindView(R.id.edt_article_title)
    EditText edt_article_title;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.editor_height)
    WebView editor_height;
    @BindView(R.id.editor)
    RichEditor3 editor;
    @BindView(R.id.add_icon)
    ImageView add_icon;
    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.label_layout)
    RelativeLayout label_layout;
    @BindView(R.id.three_dash1)
    ImageView three_dash1;
    @BindView(R.id.three_dash2)
    ImageView three_dash2;
    @BindView(R.id.three_dash3)
    ImageView three_dash3;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.red_dot)
    TextView red_dot;
    @BindView(R.id.topic_delete)
    ImageView topic_delete;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.left_back)
    ImageView left_back;
    /**
     * True only for the big title-image layout. Slots 0 and 1 share the single_image view, so this
     * flag decides whether bigImagePath or singleImagePath is the one being read or replaced.
     */
    private boolean isBigPic;
    /**
     * Request code for CropperActivity; onActivityResult matches its result against this value.
     */
    protected int cropRequestCode = 1002;
    private String singleImagePath = "";//无图单图图片路径
    private String bigImagePath = "";//大图图片路径
    /**
     * The four crop-path fields hold the file the picker returned for each slot before cropping,
     * while the image-path fields hold the cropped output. This lets the re-crop menu item start
     * again from the untouched source.
     */
    private String singleCropPath = "";//单图裁剪图地址
    private String bigCropPath = "";//大图裁剪图地址
    private String threeImagePath1 = "";//三张图1图片路径
    private String threeImagePath2 = "";//三张图2图片路径
    private String threeImagePath3 = "";//三张图3图片路径

    private String threeCropPath1 = "";//三张图1裁切路径
    private String threeCropPath2 = "";//三张图2裁切路径
    private String threeCropPath3 = "";//三张图3裁切路径

    private int titleImageType = 0;//0：单标题图 1：大标题图 2：三标题图
    /**
     * It is set only when a menu item in selectedImage is chosen, and read again when the picker
     * and cropper results arrive, so it must stay unchanged while that round trip is running.
     */
    private int selectTarget;//选中图片，0：单图，1：大图，2：三图1，3：三图2，4：三图3

    /**
     * Raw body HTML as received from the editor screen; display-only rewriting happens in
     * getArticalContent and replaceStr, and this field is restored to the unmodified text
     * afterwards.
     */
    private String content;
    /**
     * Slot name to local file path for images that still need uploading, filled in pic1, pic2,
     * pic3, thumbTail order. The same keys are used to read the server URLs back in
     * onEndUploadedImages.
     */
    private LinkedHashMap<String, String> uploadImageMap = new LinkedHashMap<>();
    /**
     * Non-null when an existing article is being edited. In that case drafts are skipped, and
     * title, content and video data for submission are taken from this object.
     */
    private AudioArticleBean editArticle;
    @BindView(R.id.spinner_title_image)
    Spinner spinnerTitleImage;
    @BindView(R.id.fa_artical_operation)
    FloatingActionMenu fa_artical_operation;
    @BindView(R.id.topic_tv)
    TextView topic_tv;
    @BindView(R.id.topic_layout)
    LinearLayout topic_layout;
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
    @BindView(R.id.three_images_title_layout)
    LinearLayout three_images_title_layout;
    @BindView(R.id.article_content_hint)
    TextView article_content_hint;
    @BindView(R.id.button_publish)
    FloatingActionButton button_publish;
    @BindView(R.id.button_save)
    FloatingActionButton button_save;
    /**
     * Id of the chosen topic; 0 means no topic, and the topic delete button resets it to 0.
     */
    private long linkId = 0l;
    /**
     * Either the draft restored from mCache or a fresh bean. The publish flow fills it step by
     * step before submitArticle sends it.
     */
    CreationSubmitBean submitBean;
    /**
     * Decides which set of title-image layout options the spinner offers, and whether publishing
     * also uploads a video file.
     */
    boolean isVideoArticle = false;
    private OssUploader imageUploader;

    private String leftImageRatio;
    private String threeImageRatio;
    private PoliticalSubmitPresenter videoUploader;
    private boolean pageLoaded;
    /**
     * touchDownTime and clickThresholdMs together tell a tap on the preview from a longer press;
     * only a press shorter than 200 ms opens the editor.
     */
    private long touchDownTime;
    private int clickThresholdMs = 200;
    private MaterialDialog publishDialog;
    /**
     * Set before an image or video upload starts and cleared when submission finishes or the image
     * upload fails. While it is set, both the publish button and the dialog's confirm button only
     * show a wait message.
     */
    private boolean isUploading = false;
    private ProgressDialog progressDialog;
    String labelIdsString = "";
    private boolean isSubList;//是否稿件列表发表
    /**
     * A single fixed key, so at most one draft exists at a time and each save overwrites it.
     */
    private String draftCacheKey = "save_creation_data";

    //标题图片选择对话框
    protected String[] bigImageMenuItems = {"重新剪裁"
            , "本地选择", "拍照", "删除"};
    /**
     * Menu for a title image that is already a web URL. It has no re-crop entry because no local
     * source file exists to crop again.
     */
    protected String[] singleImageMenuItems = {"本地选择", "拍照", "删除"};
    /**
     * Menu for an empty slot. It has no delete entry because there is nothing to remove.
     */
    protected String[] emptyImageMenuItems = {"本地选择", "拍照"};
    /**
     * 0 for the web-image menu, 1 for the local-image menu with re-crop, 2 for the empty-slot
     * menu. selectedImage sets it and its item callback reads it to find which array the clicked
     * text belongs to.
     */
    private int dialogType;

    /**
     * Reads the article to edit ("changeData") and whether the page was opened from the submission
     * list; with no bundle, both stay at their defaults and the page works as a new article.
     */
    @Override
    protected void parseExtras(Bundle bundle) {
        if (bundle != null) {
            editArticle = (AudioArticleBean) bundle.getSerializable("changeData");
            isSubList = bundle.getBoolean("isSubList", false);
        }
    }

    /**
     * 判断是否使用草稿功能：标题图，标题，正文是否有数据
     */
    public boolean checkUseSave() {
        // Editing an existing article never creates a draft, so back navigation in edit mode
        // always takes the non-draft path.
        if (!(editArticle == null)) {
            return false;
        }
        String title = edt_article_title.getText().toString().trim();
        boolean imgData = false;
        // Only the image slots of the current layout count. For example, layout 2 with only
        // threeImagePath3 set still counts as image data, while a leftover singleImagePath does
        // not.
        if (titleImageType == 0) {
            imgData = !StringUtils.isBlank(singleImagePath);
        } else if (titleImageType == 1) {
            imgData = !StringUtils.isBlank(bigImagePath);
        } else if (titleImageType == 2) {
            imgData = (!StringUtils.isBlank(threeImagePath1) || !StringUtils.isBlank(threeImagePath2) || !StringUtils.isBlank(threeImagePath3));
        }
        // A non-zero linkId is enough on its own. Because initViews can fill linkId from the
        // server's default topic, a page the user never typed into can still return true and be
        // saved as a draft.
        return !StringUtils.isBlank(content) || !StringUtils.isBlank(title) || imgData || linkId != 0;
    }

    @Override
    protected void initViews() {
        // Registration lets getArticalContent receive the body HTML posted back by the editor
        // screen; onDestroy removes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // In dark mode the dashed placeholder backgrounds get a fully transparent fill (color 0).
        // This cast requires those backgrounds to be GradientDrawable shapes.
        if (readApp.isDarkMode) {
            ((GradientDrawable) dash.getBackground()).setColor(0);
            ((GradientDrawable) three_dash1.getBackground()).setColor(0);
            ((GradientDrawable) three_dash2.getBackground()).setColor(0);
            ((GradientDrawable) three_dash3.getBackground()).setColor(0);
        }
        // Of all the view callbacks, only showError2 acts. It receives the uploaded video URL; if
        // that is non-empty, it stores the URL, closes the progress dialog and submits the
        // article, otherwise it asks the presenter to show its upload error.
        videoUploader = new PoliticalSubmitPresenter(context, new PoliticalActionView() {
            @Override
            public void showLoading() {
            }

            @Override
            public void hideLoading() {
            }

            @Override
            public void showError(String message) {
            }

            @Override
            public void showNetError() {
            }

            @Override
            public void showLoading2(boolean isStart) {
            }

            @Override
            public void showError2(String url) {
                if (!StringUtils.isEmpty(url)) {
                    JSONObject object = new JSONObject();
                    try {
                        object.put("url", url);
                        submitBean.videoHttpPath = url;
                        showUploadProgress(1, true);
                        submitArticle();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    videoUploader.showUploadError();
                }
            }

            @Override
            public void updateCount(long cur, int progress) {

            }

            @Override
            public void showMessage(String msg) {
            }
        });
        videoUploader.detach();
        // mutate gives this ImageView its own drawable state, so later changes to it do not reach
        // other users of the same resource.
        add_icon.setImageDrawable(getResources().getDrawable(R.drawable.custom_column).mutate());
        fa_artical_operation.setClosedOnTouchOutside(true);
        // The configured ratio is width divided by height. For example, width 100 dp at density 3
        // is 300 px, and ratio "1.5" gives height 300 / 1.5 = 200 px. A text that is not a number
        // makes Float.valueOf throw.
        leftImageRatio = readApp.configBean.NewsListSetting.leftImageShowNormalRatio;
        if (!StringUtils.isBlank(leftImageRatio)) {
            Float ratio = Float.valueOf(leftImageRatio);
            ViewGroup.LayoutParams params = single_image_layout.getLayoutParams();
            params.width = DensityUtils.dp2px(this.context, readApp.olderVersion ? 120f : 100f);

            params.height = (int) ((float) params.width / ratio);
            single_image_layout.setLayoutParams(params);
        }

        // All three title-image frames get the same size, computed once from the first frame with
        // the three-image ratio.
        threeImageRatio = readApp.configBean.NewsListSetting.listThreeArticalImageShowNormalRatio;
        if (!StringUtils.isBlank(threeImageRatio)) {
            Float ratio = Float.valueOf(threeImageRatio);
            ViewGroup.LayoutParams params = three_framelayout1.getLayoutParams();
            params.width = DensityUtils.dp2px(this.context, !readApp.olderVersion ? 100f : 120f);

            params.height = (int) ((float) params.width / ratio);
            three_framelayout1.setLayoutParams(params);

            ViewGroup.LayoutParams params2 = three_framelayout2.getLayoutParams();
            params2.width = params.width;
            params2.height = params.height;
            three_framelayout2.setLayoutParams(params2);


            ViewGroup.LayoutParams params3 = three_framelayout3.getLayoutParams();
            params3.width = params.width;
            params3.height = params.height;
            three_framelayout3.setLayoutParams(params3);
        }


        // Also run again from onResume on every resume after the first.
        initOSS();
        if (readApp.isOneKeyGray) {
            red_dot.setTextColor(dialogColor);
            button_publish.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_publish_gray));
            button_save.setImageDrawable(getResources().getDrawable(R.drawable.ic_artical_save_gray));
        }
        // With a theme-colored toolbar, the status bar is made translucent and view1 acts as a
        // spacer the height of the status bar, so the toolbar color shows behind it.
        if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            view1.setBackgroundColor(dialogColor);
            top_parent_layout.setBackgroundColor(dialogColor);
            StatusBarUtils.setStatusBarTranslucent(PublishCreationPage2Activity.this);
            ViewGroup.LayoutParams params = view1.getLayoutParams();
            params.height = readApp.staBarHeight;
            view1.setLayoutParams(params);
        } else {
            top_parent_layout.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            title.setTextColor(dialogColor);
            left_back.setColorFilter(dialogColor);
        }
        // Color.parseColor gives -1 for opaque white, so a white toolbar gets the default status
        // bar color.
        if (-1 == Color.parseColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
            setStatusBarColorDefault();
        }

        //读取草稿本地信息
        submitBean = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        // saveFlag tells a real draft apart from a cached bean that was never saved. Only a real
        // draft restores title, layout, tags, topic, body and images.
        if (submitBean != null && submitBean.saveFlag) {
            edt_article_title.setText(submitBean.title + "");
            titleImageType = submitBean.titleImageType;
            labelIDMap = submitBean.currentLabelID;
            if (labelIDMap == null) {
                labelIDMap = new HashMap<>();
            }
            linkId = submitBean.topicID;
            String topicName = submitBean.topicName;
            if (!(StringUtils.isBlank(topicName)) && !(linkId == 0)) {
                topic_tv.setText(topicName);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
            }
            content = submitBean.content;
            if (!StringUtils.isEmpty(content)) {
                // The restored body goes through the same rendering path as content that comes
                // back from the editor.
                getArticalContent(new CommonParams.TitleSubtitleHolder(content, content));
            }
            // The bigPic flag takes priority over the stored titleImageType, so a draft with
            // bigPic 1 always reopens in the big-image layout.
            if (submitBean.bigPic == 1) {
                bigImagePath = submitBean.pic1;
                titleImageType = 1;
                isBigPic = true;
                Glide.with(context).load(bigImagePath).into(single_image);
            } else if (submitBean.titleImageType == 2) {
                threeImagePath1 = submitBean.pic1;
                threeImagePath2 = submitBean.pic2;
                threeImagePath3 = submitBean.pic3;
                titleImageType = 2;
                Glide.with(context).load(threeImagePath1).into(three_image1);
                Glide.with(context).load(threeImagePath2).into(three_image2);
                Glide.with(context).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = submitBean.pic1;
                Glide.with(context).load(singleImagePath).into(single_image);
            }
        } else {
            // Without a draft, the default topic is fetched from the contribution config. linkId
            // is taken from the response even when the topic title is blank, and an error leaves
            // the topic empty.
            submitBean = new CreationSubmitBean();
            new ContributeRepository(context).getContributeConfig(ApiUrls.getCommonHeaders().get("uid"), new ResultCallback<CreationConfigBean>() {
                @Override
                public void onSuccess(CreationConfigBean data) {
                    if (data != null) {
                        topic_tv.setText(data.topicTitle);
                        if (!StringUtils.isBlank(data.topicTitle)) {
                            topic_tv.setVisibility(View.VISIBLE);
                            topic_delete.setVisibility(View.VISIBLE);
                        }
                        linkId = data.topicID;
                    }
                }

                @Override
                public void onError(CreationConfigBean data) {
                }

                @Override
                public void onStart() {

                }
            });
        }
        // When editing, article type 2 marks a video article and the layout comes from the
        // article. loadArticle can later override this layout from the bigPic and three-image
        // flags.
        if (editArticle != null) {
            isVideoArticle =
                    editArticle.getArticleType() == 2 ? true : false;
            titleImageType = editArticle.titleImageType;
        } else {
            isVideoArticle = submitBean.isVideoArticle;
        }
        // This must run after titleImageType and isVideoArticle are known, because the spinner
        // clamps the layout to the available options and selects it.
        setupTitleImageSpinner();

        // 初始化编辑器
        article_content_hint.setVisibility(View.VISIBLE);
        if (StringUtils.isBlank(content)) {
            editor.setVisibility(View.GONE);
        }
        // Returning true consumes every touch, so the preview WebView never handles touches
        // itself. For example, down at 1000 ms and up at 1150 ms (150 ms) opens the editor; a 400
        // ms press does nothing.
        editor.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        touchDownTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        long duration = System.currentTimeMillis() - touchDownTime;
                        if (duration < clickThresholdMs) {
                            openEditor();
                        }
                        break;
                }
                return true;
            }
        });
        // editor_height is a second WebView that loads the same HTML only to measure it. After
        // loading, it reads the body's scrollHeight in CSS pixels and sets the preview's height to
        // that value times the screen density.
        editor_height.setWebChromeClient(new WebChromeClient());
        editor_height.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (!pageLoaded) {
                    String jsSrcipt = "javascript: document.querySelector(\"body\").scrollHeight";
                    editor_height.evaluateJavascript(jsSrcipt, new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String value) {

                            // evaluateJavascript passes a whole number as plain digits, e.g.
                            // "500", which at density 2.75 becomes 1375 px. A blank or non-digit
                            // result, such as a fractional height, leaves the preview's height
                            // unchanged.
                            if (!StringUtils.isBlank(value) && StringUtils.isNumeric(value)) {
                                int height = Integer.valueOf(value);
                                ViewGroup.LayoutParams layoutParams = editor.getLayoutParams();
                                layoutParams.height = (int) (height * getResources().getDisplayMetrics().density);
                                editor.setLayoutParams(layoutParams);
                            }

                        }
                    });
                }
            }
        });
        // These settings go only to the measuring WebView; the RichEditor3 preview keeps its own
        // settings.
        configWebView(editor_height);
        // loadArticle fills the fields of an edited article first; loadLabels then merges that
        // article's tags into labelIDMap before the tag grid is built.
        loadArticle();
        loadLabels();
    }

    private void loadLabels() {
        // Copies the edited article's existing tags into labelIDMap, so they show as selected once
        // the full tag list arrives.
        if (editArticle != null) {
            if (editArticle.getLabels().size() > 0) {
                for (int i = 0; i < editArticle.getLabels().size(); i++) {
                    AudioArticleBean.labelsBean labels = editArticle.getLabels().get(i);
                    labelIDMap.put(labels.labelID, labels.labelID + "");
                }
            }
        }
        ColumnTagManager.getInstance().fetchAllColumnTags(0, new ResultCallback<ArrayList<ClassTagBean>>() {
            @Override
            public void onError(ArrayList<ClassTagBean> data) {
                Logger.info(activityName, "获取全部兴趣标签失败 468");
            }

            @Override
            public void onSuccess(ArrayList<ClassTagBean> data) {


                Logger.info(activityName, "获取全部兴趣标签");
                if (data != null) {
                    if (tagAdapter == null) {
                        tagAdapter = new ColumnTagAdapter(context);
                        tagAdapter.setOnTagSelectListener(new ColumnTagAdapter.OnTagSelectListener() {
                            @Override
                            public void onTagSelected(ClassTagBean tag, boolean isSelected) {
                                // Keeps two structures in step. labelIDMap feeds submission
                                // through getLabelIds, and in edit mode the article's label list
                                // is also changed, because sendPublishEvent posts that list back.
                                int tagId = tag.id;
                                if (editArticle != null) {
                                    List<AudioArticleBean.labelsBean> labels = editArticle.getLabels();
                                    if (!isSelected) {
                                        for (int i = 0; i < labels.size(); i++) {
                                            if (labels.get(i).labelID == tagId) {
                                                labels.remove(i);
                                                editArticle.setLabels(labels);
                                                break;
                                            }
                                        }
                                    } else {
                                        AudioArticleBean.labelsBean audioArticleBean = new AudioArticleBean.labelsBean();
                                        audioArticleBean.labelID = tagId;
                                        audioArticleBean.labelName = tag.tagName;
                                        labels.add(audioArticleBean);
                                        editArticle.setLabels(labels);
                                    }
                                }
                                if (isSelected) {
                                    labelIDMap.put(tagId, tagId + "");
                                } else {
                                    labelIDMap.remove(tagId);
                                }
                            }
                        });
                    }
                    // The current map is passed on every successful fetch, so tags chosen earlier
                    // or restored from a draft show as selected.
                    tagAdapter.setTags(data, labelIDMap);
                    label_gridview.setAdapter(tagAdapter);
                    if (!(label_layout.getVisibility() == View.VISIBLE)) {
                        label_layout.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onStart() {

            }
        }, false);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "发布文章";
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_publish_creation_page2;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_publish_creation_older_page2;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Results delivered through the picture selector's bridge callback are sent into the same
     * handling as request code 188 in onActivityResult.
     */
    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {
        onActivityResult(188, RESULT_OK, result.mResultData);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getArticalContent(CommonParams.TitleSubtitleHolder text) {
        // Width attributes are removed only for display; for example, <img width="800"
        // src="a.jpg"> becomes <img  src="a.jpg">, and replaceStr then adds a max-width style.
        // replaceStr reads the content field, which is why the field is set to the stripped text
        // first and restored to the raw text afterwards.
        content = text.subtitle;
        content = Pattern.compile("(width=\"[\\s\\S]*?\")", Pattern.CASE_INSENSITIVE).matcher(content).replaceAll("");
        String displayContent = replaceStr();
        content = text.subtitle;
        editor.loadDataWithBaseURL("", displayContent, "text/html", "UTF-8",
                null);
        editor_height.loadDataWithBaseURL("", displayContent, "text/html", "UTF-8",
                null);
        // The placeholder hint and the preview swap visibility, so an empty body shows only the
        // hint.
        article_content_hint.setVisibility(StringUtils.isEmpty(content) ? View.VISIBLE : View.GONE);
        if (StringUtils.isEmpty(content)) {
            editor.setVisibility(View.GONE);
        } else {
            editor.setVisibility(View.VISIBLE);
        }
        // Removes the event from the bus's sticky store, so the same content is not delivered
        // again later.
        EventBus.getDefault().removeStickyEvent(text);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Topic picker result: both id and name must be non-blank. A non-numeric id still updates
        // the shown topic name but keeps the previous linkId.
        if (requestCode == 18811 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                String id = extras.getString("id", "");
                String title = extras.getString("name", "");
                if (StringUtils.isBlank(id) || StringUtils.isBlank(title)) {
                    return;
                }
                topic_tv.setText(title);
                topic_tv.setVisibility(View.VISIBLE);
                topic_delete.setVisibility(View.VISIBLE);
                if (StringUtils.isNumeric(id)) {
                    linkId = Long.valueOf(id);
                }
            }

        }
        // Crop result: the cropped file becomes the displayed image of the current selectTarget
        // slot. The returned ratio is only logged.
        if (requestCode == cropRequestCode
                && resultCode == RESULT_OK && data != null) {
            String crop_path = data.getExtras()
                    .getString("cropper_image");//获取裁剪后图片路径
            String crop_ratio = data.getExtras()
                    .getString("imgRatio");//获取裁剪比例

            Logger.d(activityName, activityName + "cropper image:"
                    + crop_path);
            Logger.d(activityName, activityName + "cropper imgRatio:"
                    + crop_ratio);
            replaceImage(crop_path, false);
        } else if (requestCode == 188 && data != null) {
            // 图片选择结果回调
            ArrayList<LocalMedia> selectList = PictureSelector.obtainSelectorList(data);
            // Only a result with exactly one picked item is used; other results are ignored.
            if (selectList != null && selectList.size() == 1) {
                LocalMedia media = selectList.get(0);
                // The sandbox copy made through the sandbox file engine is preferred, with the
                // original real path as a fallback.
                String path = media.getSandboxPath();
                if (StringUtils.isBlank(path)) {
                    path = media.getRealPath();
                }

                //单图
                if (selectTarget == 0) {
                    // The picked file is kept as the crop source of its slot, so re-crop can later
                    // start from it.
                    singleCropPath = path;
                } else if (selectTarget == 1) {
                    bigCropPath = path;
                } else if (selectTarget == 2) {
                    threeCropPath1 = path;
                } else if (selectTarget == 3) {
                    threeCropPath2 = path;
                } else if (selectTarget == 4) {
                    threeCropPath3 = path;
                }

                // The picked image always goes through the cropper. It is shown only after the
                // crop result returns under cropRequestCode.
                if (!StringUtils.isEmpty(path)) {

                    Intent intent = new Intent(context, CropperActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("cropper_filePath", path);//将要裁剪的图片路径传递给裁剪Activity
                    extras.putString("imgRatio", getImgTypeRatio());
                    extras.putFloat("imgRatioFloat", getImgTypeRatioFloag());
                    intent.putExtras(extras);
                    startActivityForResult(intent, cropRequestCode);
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back with draftable data saves the draft, closes the page and consumes the key.
        // Otherwise, in edit mode, the current images and tags are posted first, and normal back
        // handling follows.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (checkUseSave()) {
                saveData();
                this.finish();
                return true;
            } else {
                sendPublishEvent();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped on the first resume because initViews has just called initOSS.
        if (!firstResume) {
            initOSS();
        }
        firstResume = false;
    }

    private boolean firstResume = true;

    @OnClick({R.id.left_back, R.id.topic_delete, R.id.button_save, R.id.single_image_layout, R.id.three_image1, R.id.three_image2, R.id.three_image3, R.id.topic_tv, R.id.topic_layout, R.id.article_content_hint, R.id.button_publish})
    public void onViewClicked(View view) {
        // Each click target maps to one action. The image slots pass their current path and slot
        // number (0 single, 1 big, 2 to 4 three-image) to selectedImage.
        switch (view.getId()) {
            case R.id.left_back:
                if (checkUseSave()) {
                    saveData();
                    this.finish();
                } else {
                    sendPublishEvent();
                    onBackPressed();
                }
                break;
            case R.id.topic_delete:
                topic_tv.setVisibility(View.GONE);
                topic_delete.setVisibility(View.GONE);
                topic_tv.setText("");
                linkId = 0;
                break;
            case R.id.topic_layout:
            case R.id.topic_tv:
            ArticleNavigator.openTopicSelect(this, linkId, true, "选择话题", 18811);
                break;
            case R.id.single_image_layout:
                // ClickGuard drops fast repeated taps, so two menu dialogs cannot open for one
                // slot.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Slots 0 and 1 share one view, so isBigPic decides whether the big or the single
                // path and slot number are used.
                int type = 0;
                if (isBigPic) {
                    type = 1;
                }
                selectedImage(type == 0 ? singleImagePath : bigImagePath, type);
                break;
            case R.id.three_image1:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath1, 2);
                break;
            case R.id.three_image2:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath2, 3);
                break;
            case R.id.three_image3:
                if (ClickGuard.isFastClick()) {
                    return;
                }
                selectedImage(threeImagePath3, 4);
                break;
            case R.id.button_save:
                showPublishDialog(1);
                break;
            case R.id.button_publish:
                showPublishDialog(0);
                break;
            case R.id.article_content_hint:
                openEditor();
                break;

        }
    }

    /**
     * 替换标题图，支持删除
     *
     * @param imagePath
     */
    private void replaceImage(String imagePath, boolean isDelete) {
        // Slots 0 and 1 are told apart by isBigPic, not by selectTarget, because they share one
        // view. The previous displayed file is deleted before it is replaced. The crop source is
        // deleted and cleared only when isDelete is true, so re-crop still works after a normal
        // crop.
        if (selectTarget == 0 || selectTarget == 1) {
            //isBigPic判断
            if (isBigPic) {
                if (!StringUtils.isEmpty(bigImagePath) && new File(bigImagePath).exists()) {
                    new File(bigImagePath).delete();
                }
                if (isDelete && !StringUtils.isEmpty(bigCropPath) && new File(bigCropPath).exists()) {
                    new File(bigCropPath).delete();
                    bigCropPath = "";
                }
                bigImagePath = imagePath;
            } else {
                if (!StringUtils.isEmpty(singleImagePath) && new File(singleImagePath).exists()) {
                    new File(singleImagePath).delete();
                }
                if (isDelete && !StringUtils.isEmpty(singleCropPath) && new File(singleCropPath).exists()) {
                    new File(singleCropPath).delete();
                    singleCropPath = "";
                }
                singleImagePath = imagePath;
            }
            // Glide is given the new path even when it is empty, as on delete, to refresh the
            // shown image.
            Glide.with(context)
                    .load(imagePath)
                    .into(single_image);
        } else if (selectTarget == 2) {
            if (!StringUtils.isEmpty(threeImagePath1) && new File(threeImagePath1).exists()) {
                new File(threeImagePath1).delete();
            }
            if (isDelete && !StringUtils.isEmpty(threeCropPath1) && new File(threeCropPath1).exists()) {
                new File(threeCropPath1).delete();
                threeCropPath1 = "";
            }
            threeImagePath1 = imagePath;
            Glide.with(context)
                    .load(imagePath)
                    .into(three_image1);
        } else if (selectTarget == 3) {
            if (!StringUtils.isEmpty(threeImagePath2) && new File(threeImagePath2).exists()) {
                new File(threeImagePath2).delete();
            }
            if (isDelete && !StringUtils.isEmpty(threeCropPath2) && new File(threeCropPath2).exists()) {
                new File(threeCropPath2).delete();
                threeCropPath2 = "";
            }
            threeImagePath2 = imagePath;
            Glide.with(context)
                    .load(imagePath)
                    .into(three_image2);
        } else if (selectTarget == 4) {
            if (!StringUtils.isEmpty(threeImagePath3) && new File(threeImagePath3).exists()) {
                new File(threeImagePath3).delete();
            }
            if (isDelete && !StringUtils.isEmpty(threeCropPath3) && new File(threeCropPath3).exists()) {
                new File(threeCropPath3).delete();
                threeCropPath3 = "";
            }
            threeImagePath3 = imagePath;
            Glide.with(context)
                    .load(imagePath)
                    .into(three_image3);
        }
    }

    /**
     * isDraft 0 means publish and 1 means save as draft. The dialog shows a check for title, image
     * and body, and its confirm button runs the whole upload and submit chain.
     */
    private void showPublishDialog(int isDraft) {
        // A running upload blocks the dialog, so a second submission cannot start while the first
        // is sending files.
        if (isUploading) {
            ToastUtils.show("正在上传，请稍后");
            return;
        }
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .cancelable(true)
                .customView(R.layout.publish_artical_ok_dialog, false);
        publishDialog = builder.show();
        if (publishDialog.getWindow() != null) {
            // The dialog window gets a rounded 16 dp background in the card color of the current
            // theme.
            GradientDrawable gd = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 16f), getResources().getColor(readApp.isDarkMode?R.color.card_bg_color_dark:R.color.white_light), true, 0);
            publishDialog.getWindow().setBackgroundDrawable(gd);
        }
        View view = publishDialog.getCustomView();
        if (view == null) {
            return;
        }
        TextView tv_publish_top_title = view.findViewById(R.id.tv_publish_top_title);
        View line1 = view.findViewById(R.id.line1);
        View line2 = view.findViewById(R.id.line2);
        View line3 = view.findViewById(R.id.line3);
        TextView tv_artical_title = view.findViewById(R.id.tv_artical_title);
        CheckBox cb_artical_title = view.findViewById(R.id.cb_artical_title);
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
            tv_publish_top_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_artical_title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_artical_pic.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            tv_artical_content.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        }
        // The checks are computed once when the dialog opens and captured by the listener, so
        // changes made while it is open are not seen.
        final boolean isContentCheck = !StringUtils.isEmpty(content);
        cb_artical_content.setChecked(isContentCheck);
        tv_artical_content.setText("稿件内容:" + (isContentCheck ? "已设置" : "未设置"));

        final String title = edt_article_title.getText().toString().trim();
        boolean isPicCheck = false;
        // Uses the same per-layout rule as checkUseSave but with isEmpty. The image check is only
        // shown; confirming does not require it.
        if (titleImageType == 0) {
            isPicCheck = !StringUtils.isEmpty(singleImagePath);
        } else if (titleImageType == 1) {
            isPicCheck = !StringUtils.isEmpty(bigImagePath);
        } else if (titleImageType == 2) {
            isPicCheck =
                    (!StringUtils.isEmpty(threeImagePath1) || !StringUtils.isEmpty(threeImagePath2) || !StringUtils.isEmpty(threeImagePath3));
        }
        cb_artical_pic.setChecked(isPicCheck);
        tv_artical_pic.setText("稿件标题图:" + (isPicCheck ? "已设置" : "未设置"));


        final boolean isTitleCheck = !StringUtils.isEmpty(title);
        cb_artical_title.setChecked(isTitleCheck);
        tv_artical_title.setText("稿件标题:" + (isTitleCheck ? "已设置" : "未设置"));

        if (isDraft == 0) {
            tv_publish_top_title.setText("发布");
        } else if (isDraft == 1) {
            tv_publish_top_title.setText("保存到草稿");
        }

        tv_artical_publish_ok.setOnClickListener(new View.OnClickListener() {
            // 视频未上传时先在后台上传视频，已上传则直接提交
            private void uploadVideo() {
                // Used when the images are done. If the video already has a server URL, the
                // article is submitted directly. Otherwise the local file is uploaded on a new
                // thread, and the result comes back through showError2 of videoUploader.
                if (publishDialog != null) {
                    publishDialog.dismiss();
                }
                if (!StringUtils.isBlank(submitBean.videoHttpPath)) {
                    submitArticle();
                } else {
                    isUploading = true;
                    showUploadProgress(1, false);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            videoUploader.uploadFile(submitBean.videoFilePath, 1);
                        }
                    }).start();
                }
            }

            @Override
            public void onClick(View v) {
                // Checked in this order: body, running upload, title. Only a missing body or title
                // stops the publish.
                if (!isContentCheck) {
                    ToastUtils.show("请输入正文内容");
                    return;
                }
                if (isUploading) {
                    ToastUtils.show("正在上传，请稍后");
                    return;
                }
                if (!isTitleCheck) {
                    ToastUtils.show("请输入标题");
                    return;
                }
                // When editing, existing server URLs for the video and its cover are copied in.
                // The local paths are used only where no URL exists yet, so only those files are
                // uploaded.
                if (editArticle != null) {
                    submitBean.videoPicHttpPath = editArticle.getVideoImgUrl();
                    submitBean.videoHttpPath = editArticle.getVideoUrl();
                    submitBean.isVideoArticle = editArticle.getArticleType() == 2 ? true : false;
                    if (StringUtils.isBlank(editArticle.getVideoImgUrl()) && !StringUtils.isBlank(editArticle.getVideoImgUrlLocalPath())) {
                        submitBean.videoPicPath = editArticle.getVideoImgUrlLocalPath();
                    }
                    if (StringUtils.isBlank(editArticle.getVideoUrl()) && !StringUtils.isBlank(editArticle.getVideoUrlLocalPath())) {
                        submitBean.videoFilePath = editArticle.getVideoUrlLocalPath();
                    }
                }
                // In edit mode, content, title and bigPic come from editArticle rather than from
                // this screen's fields.
                submitBean.content = !(editArticle == null) ? editArticle.getContent() : content;
                submitBean.title = !(editArticle == null) ? editArticle.getTitle() : edt_article_title.getText().toString().trim();
                submitBean.bigPic = !(editArticle == null) ? editArticle.getBigPic() : isBigPic ? 1 : 0;
                submitBean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
                String pic1 = "", pic2 = "", pic3 = "";
                if (titleImageType == 0) {
                    pic1 = singleImagePath;
                } else if (titleImageType == 1) {
                    pic1 = bigImagePath;
                } else if (titleImageType == 2) {
                    pic1 = threeImagePath1;
                    pic2 = threeImagePath2;
                    pic3 = threeImagePath3;
                }
                // Blank slots become "" so the contains checks below never see null.
                if (StringUtils.isBlank(pic1)) {
                    pic1 = "";
                }
                if (StringUtils.isBlank(pic2)) {
                    pic2 = "";
                }
                if (StringUtils.isBlank(pic3)) {
                    pic3 = "";
                }


                // Cleared on every confirm, so an earlier failed attempt leaves no stale entries.
                uploadImageMap.clear();
                if (pic1.contains("http")) {
                    submitBean.pic1 = pic1;
                } else if (!StringUtils.isEmpty(pic1)) {
                    uploadImageMap.put("pic1", pic1);
                }
                if (pic2.contains("http")) {
                    submitBean.pic2 = pic2;
                } else if (!StringUtils.isEmpty(pic2)) {
                    uploadImageMap.put("pic2", pic2);
                }
                if (pic3.contains("http")) {
                    submitBean.pic3 = pic3;
                } else if (!StringUtils.isEmpty(pic3)) {
                    uploadImageMap.put("pic3", pic3);
                }

                // A local video cover is uploaded with the title images under the key thumbTail.
                if (!StringUtils.isEmpty(submitBean.videoPicPath) && !submitBean.videoPicPath.contains("http")) {
                    uploadImageMap.put("thumbTail", submitBean.videoPicPath);
                }
                submitBean.linkID = (linkId);
                if (editArticle != null) {
                    submitBean.aid = (editArticle.getFileID());
                }
                // The bean's isDarft field carries the dialog's mode: 0 publishes, 1 saves as a
                // draft.
                if (isDraft == 0) {
                    submitBean.isDarft = (0);
                } else if (isDraft == 1) {
                    submitBean.isDarft = (1);
                }
                // With files queued, images upload first, then the video if one is needed, then
                // the article is submitted. With nothing queued, the image step is skipped.
                if (uploadImageMap.size() > 0) {
                    isUploading = true;
                    showUploadProgress(0, false);
                    imageUploader = new OssUploader(context, new UploadImagesView() {
                        @Override
                        public void onStartCompressImages() {

                        }

                        @Override
                        public void onEndCompressImages(LinkedHashMap<String, String> map) {

                        }

                        @Override
                        public void onCompressImagesProgress(int percent) {

                        }

                        @Override
                        public void onStartUploadedImages() {

                        }

                        @Override
                        public void onUploadImagesProgress(int percent) {

                        }

                        @Override
                        public void onEndUploadedImages(HashMap<String, String> imagesOnServer) {
                            // A blank server result for a slot keeps whatever value submitBean
                            // already had, such as a URL set above.
                            if (!StringUtils.isBlank(imagesOnServer.get("pic1"))) {
                                submitBean.pic1 = imagesOnServer.get("pic1");
                            }
                            if (!StringUtils.isBlank(imagesOnServer.get("pic2"))) {
                                submitBean.pic2 = imagesOnServer.get("pic2");
                            }
                            if (!StringUtils.isBlank(imagesOnServer.get("pic3"))) {
                                submitBean.pic3 = imagesOnServer.get("pic3");
                            }
                            // The uploaded cover URL is used only when there is no cover URL yet.
                            if (StringUtils.isBlank(submitBean.videoPicHttpPath)) {
                                submitBean.videoPicHttpPath = imagesOnServer.get("thumbTail");
                            }
                            showUploadProgress(0, true);

                            // A video article with a local video file moves on to the video
                            // upload; anything else is submitted now.
                            if (submitBean.isVideoArticle && !StringUtils.isBlank(submitBean.videoFilePath)) {
                                uploadVideo();
                            } else {
                                submitArticle();
                            }
                        }
                    }, new ResultCallback<Boolean>() {
                        @Override
                        public void onSuccess(Boolean ok) {

                        }

                        @Override
                        public void onError(Boolean data) {
                            // On upload failure the flag and progress dialog are reset, so the
                            // user can try to publish again.
                            isUploading = false;
                            showUploadProgress(0, true);
                        }

                        @Override
                        public void onStart() {

                        }
                    });
                    imageUploader.commitPhotos("creation", "pic", uploadImageMap);
                } else {
                    if (submitBean.isVideoArticle && !StringUtils.isBlank(submitBean.videoFilePath)) {
                        uploadVideo();
                    } else {
                        submitArticle();
                    }
                }
            }
        });
        tv_artical_publish_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                publishDialog.dismiss();
            }
        });
    }

    /**
     * type 0 shows the image upload message and 1 the video message; isDismiss closes the dialog
     * instead. One dialog is created lazily and reused. Calls go through runOnUiThread because the
     * upload callbacks may arrive off the main thread.
     */
    private void showUploadProgress(int type, boolean isDismiss) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Nothing is shown or dismissed once the activity is finishing.
                if (!isFinishing()) {
                    if (progressDialog == null) {
                        progressDialog = new ProgressDialog(context);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
                    }
                    if (!isDismiss) {
                        progressDialog.setMessage(type == 0 ? "正在上传图片，请稍后" : "正在上传视频，请稍后");
                        progressDialog.setCancelable(true);
                        if (!progressDialog.isShowing() && !isFinishing() && context != null) {
                            progressDialog.show();
                        }
                    } else {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                    }
                }
            }
        });
    }


    /**
     * Only acts when editing. The layout is chosen in priority order: big image, then three images
     * (either flag), then single image, and the stored picture URLs are put in the matching slots.
     */
    private void loadArticle() {
        if (editArticle != null) {
            String pic1 = editArticle.getPic1();
            String pic2 = editArticle.getPic2();
            String pic3 = editArticle.getPic3();
            int bigPic = editArticle.getBigPic();
            int hasThreePic = editArticle.getIsTripleGraph();
            int isThreeArticleImg = editArticle.getIsThreeArticleImg();

            edt_article_title.setText(editArticle.getTitle() + "");
            if (bigPic == 1) {
                bigImagePath = pic1;
                titleImageType = 1;
                isBigPic = true;
                // Changing the spinner selection also fires its listener, which sets the layout
                // views and isBigPic again to match.
                spinnerTitleImage.setSelection(1);
                Glide.with(context).load(bigImagePath).into(single_image);
            } else if (hasThreePic == 1 || isThreeArticleImg == 1) {
                threeImagePath1 = pic1;
                threeImagePath2 = pic2;
                threeImagePath3 = pic3;
                titleImageType = 2;
                spinnerTitleImage.setSelection(2);
                Glide.with(context).load(threeImagePath1).into(three_image1);
                Glide.with(context).load(threeImagePath2).into(three_image2);
                Glide.with(context).load(threeImagePath3).into(three_image3);
            } else {
                singleImagePath = pic1;
                Glide.with(context).load(singleImagePath).into(single_image);
            }

            // Fetches details to fill the topic. The body itself comes from editArticle, not from
            // the fetched data.
            new ContributeRepository(context).getArticleInfo(ApiUrls.getCommonHeaders().get("uid"),
                    editArticle.getFileID() + "", new ResultCallback<AudioArticleBean>() {
                        @Override
                        public void onSuccess(AudioArticleBean data) {
                            try {
                                content = editArticle.getContent();
                                if (!StringUtils.isEmpty(data.getTopicName())) {
                                    topic_tv.setText(data.getTopicName());
                                    topic_tv.setVisibility(View.VISIBLE);
                                    topic_delete.setVisibility(View.VISIBLE);

                                }
                                linkId = data.getLinkID();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onError(AudioArticleBean data) {
                        }

                        @Override
                        public void onStart() {

                        }
                    });
        }

    }

    /**
     * Both success and error clear isUploading and close the dialog. Only success posts the close
     * event and finishes the page; after an error (the repository shows its message) the article
     * stays open.
     */
    private void submitArticle() {
        // The label ids are joined at this moment, so tag changes made up to the confirm are
        // included.
        new ContributeRepository(context).submitContribute(isSubList, submitBean, getLabelIds(), new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                isUploading = false;
                publishDialog.dismiss();
                // The close event is posted before finishing, so any subscriber learns the
                // submission succeeded.
                EventBus.getDefault().post(new CommonParams.PublishFinishEvent("关闭页面"));
                finish();
            }

            @Override
            public void onError(Boolean data) {
                isUploading = false;
                publishDialog.dismiss();
            }

            @Override
            public void onStart() {

            }
        });
    }

    private void saveData() {
        // Edits never write drafts.
        if (editArticle != null) {
            return;
        }

        // The existing draft bean is updated when one exists, so fields set elsewhere keep their
        // saved values.
        CreationSubmitBean submitBean = (CreationSubmitBean) mCache.getAsObject(draftCacheKey);
        if(submitBean==null || !submitBean.saveFlag) {
            submitBean = new CreationSubmitBean();
        }
        submitBean.isThreeArticleImg = titleImageType == 2 ? 1 : 0;
        // The topic name is read from the text view, which is empty after the topic is deleted.
        submitBean.topicName = (topic_tv.getText().toString());

        submitBean.topicID = (linkId);
        submitBean.titleImageType = (titleImageType);
        submitBean.currentLabelID = (labelIDMap);
        submitBean.saveFlag = true;
        submitBean.title = edt_article_title.getText().toString().trim();
        submitBean.content = content;
        // Only the image slots of the current layout are saved; the other layouts' paths are
        // dropped, e.g. layout 0 stores pic2 and pic3 as "".
        String pic1 = "", pic2 = "", pic3 = "";
        if (titleImageType == 0) {
            pic1 = singleImagePath;
        } else if (titleImageType == 1) {
            pic1 = bigImagePath;
        } else if (titleImageType == 2) {
            pic1 = threeImagePath1;
            pic2 = threeImagePath2;
            pic3 = threeImagePath3;
        }
        submitBean.pic1 = (pic1);
        submitBean.pic2 = (pic2);
        submitBean.pic3 = (pic3);
        // Overwrites the one draft under draftCacheKey.
        mCache.put(draftCacheKey, submitBean);
    }

    private void sendPublishEvent() {
        // Edit mode only: posts the current images, tags, big-image flag (1 only for layout 1),
        // layout and topic.
        if (editArticle != null) {
            String pic1 = "", pic2 = "", pic3 = "";
            if (titleImageType == 0) {
                pic1 = singleImagePath;
            } else if (titleImageType == 1) {
                pic1 = bigImagePath;
            } else if (titleImageType == 2) {
                pic1 = threeImagePath1;
                pic2 = threeImagePath2;
                pic3 = threeImagePath3;
            }
            EventBus.getDefault().post(new CommonParams.AudioArticleHolder(pic1, pic2, pic3, editArticle.getLabels(),
                    titleImageType == 1 ? 1 : 0, titleImageType, linkId));
        }

    }

    /**
     * After camera permission is granted, the camera result comes back under request code 188,
     * like a gallery pick; a refused permission does nothing.
     */
    private void takePhotos() {
        String permissionDes = context.getResources()
                .getString(R.string.activits_open_file_camera_permission_toast);
        showPermissionDialog(permissionDes, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                PictureSelector.create(PublishCreationPage2Activity.this)
                        .openCamera(SelectMimeType.ofImage())
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .forResultActivity(188);
            }

            @Override
            public void onError(Boolean data) {
            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.CAMERA);
    }

    /**
     * Passes an empty path with isDelete true, which clears both the displayed image and its crop
     * source for the current slot.
     */
    private void deleteImage() {
        replaceImage("", true);
    }

    /**
     * Opens a single-image gallery with no camera tile and no GIFs; the pick comes back under
     * request code 188 and then goes to the cropper.
     */
    private void pickFromGallery() {
        String permissionDes = context.getResources().getString(R.string.storage);
        showPermissionDialog(permissionDes, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean ok) {
                PictureSelector.create(PublishCreationPage2Activity.this)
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
            public void onError(Boolean data) {
            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /**
     * Joins the map's values with commas, starting from the field's current text. For example,
     * {3:"3", 7:"7"} on an empty field builds "3,7," and the trailing comma is removed. HashMap
     * iteration order decides the order of the ids.
     */
    private String getLabelIds() {
        if (labelIDMap != null) {
            Iterator iter = labelIDMap.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry) iter.next();
                Object val = entry.getValue();
                labelIdsString += val + ",";
            }

            if (labelIdsString.endsWith(",")) {
                labelIdsString = labelIdsString.substring(0, labelIdsString.length() - 1);
            }
        }
        return labelIdsString;
    }

    /**
     * Fills the layout spinner and applies the current titleImageType. Video articles get the
     * basic option list and others the full one.
     */
    private void setupTitleImageSpinner() {
        String[] basicTitleImage = ArticleLayoutConfig.layoutTypes;
        String[] basicTitleImage2 = ArticleLayoutConfig.basicLayoutTypes;
        ArrayAdapter<String> sp1Adapter = new ArrayAdapter<String>(context, R.layout.title_image_spinner_item, isVideoArticle ? basicTitleImage2 : basicTitleImage);
        int adapterNum = sp1Adapter.getCount();
        // Keeps the layout within the options offered. For example, if the list has 2 entries and
        // titleImageType is 2, it becomes 1.
        if (titleImageType >= adapterNum) {
            titleImageType = adapterNum - 1;
        }
        sp1Adapter.setDropDownViewResource(R.layout.title_image_spinner_dropdown_item);
        spinnerTitleImage.setAdapter(sp1Adapter);
        // Each position shows the matching layout, sets isBigPic, and reloads that layout's stored
        // image or clears the view. In edit mode the choice is also written into editArticle, so
        // sendPublishEvent and submission see it.
        spinnerTitleImage.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        titleImageType = 0;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);

                        isBigPic = false;
                        if (!StringUtils.isEmpty(singleImagePath)) {
                            Glide.with(context)
                                    .load(singleImagePath)
                                    .into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 1:
                        titleImageType = 1;
                        three_images_title_layout.setVisibility(View.GONE);
                        single_image_parent_layout.setVisibility(View.VISIBLE);

                        isBigPic = true;
                        if (!StringUtils.isEmpty(bigImagePath)) {
                            Glide.with(context)
                                    .load(bigImagePath)
                                    .into(single_image);
                        } else {
                            single_image.setImageBitmap(null);
                        }
                        break;
                    case 2:
                        titleImageType = 2;
                        three_images_title_layout.setVisibility(View.VISIBLE);
                        single_image_parent_layout.setVisibility(View.GONE);

                        isBigPic = false;
                        if (!StringUtils.isEmpty(threeImagePath1)) {
                            Glide.with(context)
                                    .load(threeImagePath1)
                                    .into(three_image1);
                        } else {
                            three_image1.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImagePath2)) {
                            Glide.with(context)
                                    .load(threeImagePath2)
                                    .into(three_image2);
                        } else {
                            three_image2.setImageBitmap(null);
                        }
                        if (!StringUtils.isEmpty(threeImagePath3)) {
                            Glide.with(context)
                                    .load(threeImagePath3)
                                    .into(three_image3);
                        } else {
                            three_image3.setImageBitmap(null);
                        }
                        break;
                }
                if (editArticle != null) {
                    editArticle.setBigPic(isBigPic ? 1 : 0);
                    editArticle.titleImageType = titleImageType;
                }
            }


            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }
        });
        // Applies the possibly clamped layout; the listener above does the view work.
        spinnerTitleImage.setSelection(titleImageType);
    }

    /**
     * 替换字符串
     */
    public String replaceStr() {
        // Unescapes Java escapes, makes images fit the width, and strips one wrapping quote at
        // each end. For example, "\"<p>a</p>\"" becomes <p>a</p>. Empty or whitespace-only content
        // gives "".
        String result = content.trim();
        if (result.length() > 0) {
            result = StringEscapeUtils.unescapeJava(result).replace("<img",
                    "<img style=\"max-width:100%;height:auto\"")
                    .replace("<video class=\"mediaTarget\"",
                            "<video class=\"mediaTarget\" style=\"width:100%;height:auto\"");
            if (result.length() > 0) {
                if (result.startsWith("\"")) {
                    result = result.substring(1, result.length());
                }
                if (result.endsWith("\"")) {
                    result = result.substring(0, result.length() - 1);
                }
            }
        }

        return result;
    }

    /**
     * 获取图片类型对应比例值
     */
    public String getImgTypeRatio() {
        // Slots 0 and 1 use the left-image ratio and slots 2 to 4 the three-image ratio, each when
        // configured. Otherwise slot 1 falls back to "169" and every other slot to "43".
        if (selectTarget != 0 && selectTarget != 1) {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return threeImageRatio;
            }
        } else {
            if (!StringUtils.isBlank(leftImageRatio)) {
                return leftImageRatio;
            }
        }
        //默认大标题图16:9，其余4:3
        if (selectTarget == 1) {
            return "169";
        } else {
            return "43";
        }
    }

    /**
     * 获取设置的裁切比例值
     */
    public float getImgTypeRatioFloag() {
        // Same slot grouping as getImgTypeRatio, but parsed as a float; 0 is returned when nothing
        // is configured.
        if (selectTarget != 0 && selectTarget != 1) {
            if (!StringUtils.isBlank(threeImageRatio)) {
                return Float.valueOf(threeImageRatio);
            }
        } else {
            if (!StringUtils.isBlank(leftImageRatio)) {
                return Float.valueOf(leftImageRatio);
            }
        }
        return 0;
    }


    /**
     * Re-crops from the saved source file of the current slot. If that file is missing or was
     * deleted, nothing happens.
     */
    private void cropImage() {
        String filePath = "";
        if (selectTarget == 0) {
            if (!StringUtils.isEmpty(singleCropPath) && new File(singleCropPath).exists()) {
                filePath = singleCropPath;
            }
        } else if (selectTarget == 1) {
            if (!StringUtils.isEmpty(bigCropPath) && new File(bigCropPath).exists()) {
                filePath = bigCropPath;
            }
        } else if (selectTarget == 2) {
            if (!StringUtils.isEmpty(threeCropPath1) && new File(threeCropPath1).exists()) {
                filePath = threeCropPath1;
            }
        } else if (selectTarget == 3) {
            if (!StringUtils.isEmpty(threeCropPath2) && new File(threeCropPath2).exists()) {
                filePath = threeCropPath2;
            }
        } else if (selectTarget == 4) {
            if (!StringUtils.isEmpty(threeCropPath3) && new File(threeCropPath3).exists()) {
                filePath = threeCropPath3;
            }
        }


        if (!StringUtils.isEmpty(filePath)) {
            Intent intent = new Intent(context, CropperActivity.class);
            Bundle extras = new Bundle();
            extras.putString("cropper_filePath", filePath);//将要裁剪的图片路径传递给裁剪Activity
            extras.putString("imgRatio", getImgTypeRatio());

            extras.putFloat("imgRatioFloat", getImgTypeRatioFloag());

            intent.putExtras(extras);
            startActivityForResult(intent, cropRequestCode);
        }
    }

    /**
     * Lets the measuring WebView load network images, run the height script and lay the page out
     * in a single column without caching.
     */
    private void configWebView(WebView webView) {
        webView.getSettings().setBlockNetworkLoads(false);//打开网络图片
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        webView.getSettings().setLoadWithOverviewMode(true);
    }

    /**
     * Sends the current body to the editor screen; the edited text comes back through
     * getArticalContent.
     */
    private void openEditor() {
        ToastUtils.show("打开编辑器页面");
        Intent creationIntent = new Intent(context, ArticalPublishContentActivity2.class);
        Bundle articalContentPublish = new Bundle();
        articalContentPublish.putString("articalPublishContent", content);
        creationIntent.putExtras(articalContentPublish);
        startActivity(creationIntent);
    }

    public void selectedImage(String url, int type) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        //标题图设置不一样，需要按标题图做不同的操作
        if (!StringUtils.isEmpty(url)) {
            // A web URL gets the menu without re-crop, a local path gets the full menu, and an
            // empty slot gets only pick and camera.
            if (url.startsWith("https") || url.startsWith("http")) {
                dialogType = 0;
                builder.items(singleImageMenuItems);
            } else {
                dialogType = 1;
                builder.items(bigImageMenuItems);
            }
        } else {
            dialogType = 2;
            builder.items(emptyImageMenuItems);
        }
        builder.itemsCallback(new MaterialDialog.ListCallback() {
            @Override
            public void onSelection(MaterialDialog dialog, View itemView,
                          int position, CharSequence text) {
                //根据图片选择结果进行操作
                selectTarget = type;
                // Items are matched by their text against the menu array in use, not by position.
                switch (dialogType) {
                    case 0:
                        if (singleImageMenuItems[0].equals(text)) {
                            pickFromGallery();
                        } else if (singleImageMenuItems[1].equals(text)) {
                            takePhotos();
                        } else if (singleImageMenuItems[2].equals(text)) {
                            deleteImage();
                        }
                        break;
                    case 1:
                        if (bigImageMenuItems[0].equals(text)) {
                            cropImage();
                        } else if (bigImageMenuItems[1].equals(text)) {
                            pickFromGallery();
                        } else if (bigImageMenuItems[2].equals(text)) {
                            takePhotos();
                        } else if (bigImageMenuItems[3].equals(text)) {
                            deleteImage();
                        }
                        break;
                    case 2:
                        if (emptyImageMenuItems[0].equals(text)) {
                            pickFromGallery();
                        } else if (emptyImageMenuItems[1].equals(text)) {
                            takePhotos();
                        }
                        break;
                }
            }
        });
        // Dismissing without choosing leaves selectTarget unchanged.
        builder.show();
    }
}

/*
 * Drives a form for sending a tip-off with a topic, content, contact name and phone, and
 * optionally a location, a reporter, a category, up to nine pictures or one video. The grid model
 * imagePaths mixes local paths, remote URLs and the placeholders "camera_default" and
 * "video_default"; the other media lists shadow it. Submitting runs the shut-up check and then
 * submitBaoliao, which validates the form. Pictures are compressed on a worker thread and handed
 * back through the shared DownloadNotifier handler. A video goes through processVideoSubmit and
 * startCompressService, and progress comes back through ProgressReceiver. Both paths end in
 * postBaoliao and the presenter, and onSubmitResponse posts an EventBus event that resets the
 * form.
 */
package com.torberio.activity.home.ui;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.baoliao.adapter.TipOffClassAdapter;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.base2.LoadView;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.model.BaoliaoBackBean;
import com.torberio.activity.home.model.BaoliaoPostBean;
import com.torberio.activity.home.model.BaoliaoResponse;
import com.torberio.activity.home.model.BaoliaoServiceBean;
import com.torberio.activity.home.model.TipOffClassBean;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.column.presenter.TipOffClassApi;
import com.torberio.activity.column.presenter.TipOffPresenter;
import com.torberio.activity.column.presenter.TipOffUploadPresenter;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.PhoneUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageCompressor;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageFileSaver;
import com.torberio.activity.widget.MarQueeTextView;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the LoadView handed to TipOffPresenter, and owns the EventBus registration and the
 * "BaoliaoReceiver" broadcast receiver between initViews and onDetach.
 */
public class HomeBaoliaoFragment extends AppBaseFragment implements LoadView {
    /**
     * Snapshots of the trimmed form fields. They are refreshed by submitBaoliao, onPause,
     * saveDraft and isContentEmpty, and then read by checkInput, postBaoliao and
     * startCompressService.
     */
    private String topicText;
    private String contentText;
    private String nameText;
    private String phoneText;
    /**
     * Holds "picture", "video", an empty string or null. postBaoliao and submitBaoliao compare it
     * ignoring case to choose the upload path, and any other value sends a text-only tip-off.
     */
    private String mediaType;

    /**
     * The grid adapter's model, in display order. Remote URLs from an edited tip-off come first,
     * then local paths, then at most one placeholder. The onRemove listener relies on that order
     * when it maps a grid position to an index in the local lists.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Thumbnail paths or URLs for the video entry. The adapter gets this list too, and
     * processVideoSubmit checks whether its first entry is remote to pick direct posting over
     * compression.
     */
    private ArrayList<String> videoThumbPaths = new ArrayList<>();
    /**
     * Only grows and is cleared, with one name per added grid entry. No upload call in this class
     * reads it.
     */
    private ArrayList<String> mediaNames = new ArrayList<>();
    /**
     * Local picture paths from the picker or preview screen, passed to the image preview. In the
     * video result branches it also holds the video path.
     */
    private ArrayList<String> selectedImagePaths = new ArrayList<>();
    private ArrayList<String> selectedVideoPaths = new ArrayList<>();
    private HashMap<Integer,String> indexMap = new HashMap<>();
    public static final Object lock = new Object();
    /**
     * Set by the radio group to one of the first three labels of tipOffTypes.
     */
    private String selectedClassType = "";
    private EditTextHelper contentCounter;
    private NewColumn column;
    private MySourceReplyListResponse editSource;
    /**
     * Tip-off mode; 3 makes initViews fetch and show the category list.
     */
    private int tipOffType;
    private String activityTitle;
    /**
     * Category list passed in by the caller; its first entry is dropped before display.
     */
    private ArrayList<TipOffClassBean> topClassList;
    /**
     * Last address resolved by LocationUtil, with the country name stripped. Coordinates are sent
     * only while the location field still holds exactly this text.
     */
    private String locationAddress;
    private boolean fromActivity;
    @BindView(R.id.class_red_dot)
    ImageView class_red_dot;
    @BindView(R.id.class_recyclerview)
    RecyclerView class_recyclerview;

    @BindView(R.id.baoliao_layout)
    LinearLayout baoliao_layout;

    @BindView(R.id.class_parent_layout)
    LinearLayout class_parent_layout;
    @BindView(R.id.location_layout)
    LinearLayout location_layout;
    @BindView(R.id.location_top_line)
    View location_top_line;

    @BindView(R.id.tv_baoliaoTitle)
    ImageView tvBaoliaoTitle;
    @BindView(R.id.tv_baoliao1)
    ImageView tvBaoliao1;
    @BindView(R.id.tv_baoliao2)
    TypefaceTextView tvBaoliao2;
    @BindView(R.id.tv_baoliao3)
    ImageView tvBaoliao3;
    @BindView(R.id.tv_baoliao4)
    ImageView tvBaoliao4;
    @BindView(R.id.tv_baoliao5)
    ImageView tvBaoliao5;
    @BindView(R.id.tv_baoliao6)
    ImageView tv_baoliao6;
    @BindView(R.id.reporter_layout)
    RelativeLayout reporter_layout;
    @BindView(R.id.reporter_tv)
    TextView reporter_tv;
    @BindView(R.id.reporter_hint)
    TextView reporter_hint;
    @BindView(R.id.et_baoliao_title)
    EditText etBaoliaoTitle;
    @BindView(R.id.et_baoliao_content)
    EditText etBaoliaoContent;
    @BindView(R.id.btn_commit_bl)
    TypefaceButton btnCommitBl;
    @BindView(R.id.et_baoliao_name)
    TypefaceEditText etBaoliaoName;
    @BindView(R.id.et_baoliao_phone)
    TypefaceEditText etBaoliaoPhone;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.grideview_images_bl)
    MyGridView grideviewImagesBl;
    @BindView(R.id.grid_recycler)
    RecyclerView gridRecycler;
    @BindView(R.id.cb_agreement)
    AppCompatCheckBox cbAgreement;
    @BindView(R.id.cb_agreement_layout)
    RelativeLayout cb_agreement_layout;
    @BindView(R.id.rg_top_type_bl)
    RadioGroup rgTopTypeBl;
    @BindView(R.id.radio_btn01_bl)
    RadioButton radioBtn01Bl;
    @BindView(R.id.radio_btn02_bl)
    RadioButton radioBtn02Bl;
    @BindView(R.id.radio_btn03_bl)
    RadioButton radioBtn03Bl;
    @BindView(R.id.tv_agreement)
    TypefaceTextView tvAgreement;
    private String[] tipOffTypes = {"线索", "投诉", "举报", "求助"};
    /**
     * Worker that compresses pictures; onSubmitResponse interrupts it and drops the reference.
     */
    public Thread uploadThread;
    GridRecyclerAdapter imageAdapter;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.pro_newslist)
    MaterialProgressBar progressBar;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    AlertDialog videoDialog;
    //提交进度条
    MaterialProgressBar videoProgressBar;
    //提交按钮
    TextView uploadBtnText;
    //视频进度
    TextView progressNumText;
    //视频提交提示内容
    TextView videoContentText;
    /**
     * Non-cancelable progress dialog for the picture path, built in initViews and rebuilt on the
     * worker path if it is null.
     */
    public MaterialDialog waitingDialog;
    private MaterialDialog thumbnailDialog;
    /**
     * Picker selections kept so reopening the picker preselects them; they are index-aligned with
     * the local part of imagePaths.
     */
    private ArrayList<LocalMedia> pictureMedia;
    private ArrayList<LocalMedia> videoMedia;
    private TipOffPresenter presenter;
    /**
     * Output file for the compression service; ProgressReceiver puts it into imagePaths at index 0
     * once the service reports success.
     */
    String cutVideoPath;
    Intent serviceIntent;
    ProgressReceiver uploadReceiver = new ProgressReceiver();
    /**
     * Set when the host screen is a home-left screen. That host is finished after a successful
     * submit or a form reset, and onDetach keeps a running background video upload alive for it.
     */
    private boolean homeLeft;
    boolean homeScroll = false;
    private boolean agreementChecked;
    /**
     * Draft read from the app cache under "baoliao_data" when the view is built; its name and
     * phone stop the account prefill.
     */
    BaoliaoBackBean draftBean;
    /**
     * Reported by isSubmitting; cleared on every response, on video cancel and in onDetach.
     */
    private boolean submitting = false;
    /**
     * Source video for preview and compression; restored from a draft's first selected video.
     */
    private String videoPath = "";
    private String cameraFilePath;
    Uri cameraUri = null;
    private ArrayList<String> pendingPictures = new ArrayList<>();
    /**
     * Grid size recorded after the camera and picker results, before a placeholder is appended.
     */
    private int pictureCount = 0;
    private String cachedVideoName = "";
    /**
     * Category sent with the tip-off: the first entry's id once a list is shown, then whatever the
     * user taps.
     */
    private int classifyId;
    /**
     * When true, a picker result is appended to pictureMedia instead of replacing it.
     */
    private boolean appendPictures;
    int toolbarMode = 0;
    LinearLayout toolbarLayout;
    @BindView(R.id.iv_baoliao_marquee)
    ImageView ivBaoLiaoMarquee;
    @BindView(R.id.ll_baoliao_marquee)
    LinearLayout llBaoLiaoMarquee;
    @BindView(R.id.tv_baoliao_marquee)
    MarQueeTextView tvBaoLiaoMarquee;

    @BindView(R.id.et_location)
    EditText et_location;
    LinearLayout headerLayout;
    View headerView;
    Toolbar toolbar;
    View toolbarDivider;
    /**
     * Set by applyConfig; while true, checkInput requires a location and postBaoliao fills
     * location fields.
     */
    private boolean locationEnabled = true;
    private boolean showReporter;
    private BaoLiaoReporterBean selectedReporter;
    BaoliaoPostBean postBean;
    View toolbarShadow;
    /**
     * Set when the user starts the background video upload, so onDetach of a home-left host does
     * not cancel it.
     */
    boolean videoUploadStarted = false;
    private boolean compressing = false;
    /**
     * Marks whether a compression run is still wanted; cancel and a failed service start clear it.
     */
    boolean uploadActive = true;
    /**
     * Upper bound given to the image picker. In edit mode it is 9 minus the remote pictures
     * already in the grid.
     */
    private int remainingPictureCount = 9;
    private float animFromValue = 0.0F;
    private float animToValue = 0.0F;
    private boolean classListLoaded = false;


    ObjectAnimator cameraAnimator = null;
    ObjectAnimator videoAnimator = null;

    @Override
    protected int getLayoutId() {
        return R.layout.home_baoliao_fragment;
    }


    @Override
    protected void lazyLoadData() {
    }

    // 读取传入参数
    @Override
    protected void handleArguments(Bundle data) {
        if (data != null) {
            homeLeft = data.getBoolean("isHomeLeft");
            fromActivity = data.getBoolean("isActivity");
            homeScroll = data.getBoolean("isHomeScroll");

            tipOffType = data.getInt("tipOffType", 1);
            if( data.getSerializable("column") instanceof NewColumn){
                column = (NewColumn) data.getSerializable("column");
            }
            // A column's own tipOffType wins over the argument, and 0 is treated as 1. For
            // example, a column with tipOffType 0 runs in mode 1, and one with 3 loads the
            // category list.
            if (column != null) {
                tipOffType = column.tipOffType;
                if (tipOffType == 0) {
                    tipOffType = 1;
                }
            } else {
                tipOffType = data.getInt("tipOffType", 1);
            }
            if (data.containsKey("data")) {
                editSource = (MySourceReplyListResponse) data.getSerializable("data");
            }
            if (data.containsKey("topClassTagList")) {
                // An unchecked raw cast; the extra must be a serializable list of TipOffClassBean.
                topClassList = (ArrayList) data.getSerializable("topClassTagList");
            }

            if (data.containsKey("currentReporterBean")) {
                selectedReporter = (BaoLiaoReporterBean) data.getSerializable("currentReporterBean");
            }
        }
        initMessageHandler();
    }

    /**
     * Fragment re-creation uses a public no-argument constructor. An instance built this way has
     * no toolbar references, so the toolbar branch of the padding logic is skipped.
     */
    public HomeBaoliaoFragment() {

    }

    /**
     * The header and toolbar views are stored only when a toolbar is given. Otherwise every
     * reference stays null and toolbarMode stays 0.
     */
    public HomeBaoliaoFragment(Toolbar toolbar, LinearLayout headerLayout, View headerView, LinearLayout toolbarLayout, View toolbarDivider, int toolbarMode, View toolbarShadow) {
        if (toolbar != null) {
            this.toolbarLayout = toolbarLayout;
            this.headerLayout = headerLayout;
            this.headerView = headerView;
            this.toolbar = toolbar;
            this.toolbarDivider = toolbarDivider;
            this.toolbarMode = toolbarMode;
            this.toolbarShadow = toolbarShadow;
        }
    }

    @SuppressLint("RestrictedApi")
    @Override
    protected void initViews() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //注册广播
        IntentFilter filter = new IntentFilter("BaoliaoReceiver");
        // From Android 13 a context-registered receiver must declare whether it is exported.
        // RECEIVER_NOT_EXPORTED limits this receiver to broadcasts from the app itself, which is
        // where the compression service sends progress.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(uploadReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(uploadReceiver, filter);
        }
        // When the home screen scrolls under a floating header, the form is pushed below it. With
        // the toolbar header shown the offset is 40dp plus the toolbar height plus the status bar.
        // Otherwise it is 46dp plus the status bar.
        if (homeScroll) {
            if (app.configBean.FenceSetting.isScroll && !fromActivity) {
                if (toolbar != null && toolbarMode == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                } else {
                    baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
                }
            }
        }

        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        ivBaoLiaoMarquee.setColorFilter(dialogColor);
        tvBaoliaoTitle.setColorFilter(dialogColor);
        tvBaoliao1.setColorFilter(dialogColor);
        tvBaoliao3.setColorFilter(dialogColor);
        tvBaoliao4.setColorFilter(dialogColor);
        tvBaoliao5.setColorFilter(dialogColor);
        tv_baoliao6.setColorFilter(dialogColor);
        tvAgreement.setTextColor(dialogColor);

        // The submit button gets a solid background in the theme's dialog colour, with a corner
        // radius of 15 pixels.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(dialogColor);
        drawable.setCornerRadius(15);
        btnCommitBl.setBackgroundDrawable(drawable);
        tvBaoliao2.setText(OssUploader.getInstance().getUploadHint());
        EditTextUtils.setCursorColor(etBaoliaoTitle,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoContent,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoName,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone,dialogColor);

        //限制爆料内容长度
        if (app.configBean.DetailsSetting.baoliao_input_text_length > 0) {
            etBaoliaoContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(app.configBean.DetailsSetting.baoliao_input_text_length)});
        }
        // The hint text comes straight from configuration, separate from the length limit applied
        // just above.
        etBaoliaoContent.setHint(app.configBean.DetailsSetting.baoliao_input_font_length);
        tvAgreement.setText("“示例资讯”");
        activityTitle = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;

        pictureMedia = new ArrayList<>();
        videoMedia = new ArrayList<>();

        // Built once and reused by the picture path in submitBaoliao. It cannot be cancelled by
        // the user, so it stays up until onSubmitResponse or onDetach closes it.
        waitingDialog = new MaterialDialog.Builder(getActivity())
                .progress(true, 0)
                .title(getString(R.string.uploadfile_waiting_title))
                .widgetColor(dialogColor)
                .cancelable(false)
                .content(getString(R.string.uploadfile_waiting_content))
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .build();

        // Edit mode follows from whether an existing tip-off was passed in. Its id and category
        // then go to the presenter, while a new tip-off gets an empty id and category 0.
        presenter = new TipOffPresenter(this);
        presenter.modify = editSource != null;
        presenter.tipOffId = editSource != null ? editSource.getId() + "" : "";
        presenter.classifyId = editSource != null ? Integer.valueOf(editSource.getClassifyID()) : 0;

        // Only three buttons are mapped, so the fourth label in tipOffTypes is never chosen here.
        rgTopTypeBl.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.radio_btn01_bl:
                        selectedClassType = tipOffTypes[0];
                        break;
                    case R.id.radio_btn02_bl:
                        selectedClassType = tipOffTypes[1];
                        break;
                    case R.id.radio_btn03_bl:
                        selectedClassType = tipOffTypes[2];
                        break;
                }
            }
        });

        // The agreement starts unchecked each time the view is built, whatever was stored in
        // dataCache before.
        cbAgreement.setChecked(false);
        agreementChecked = cbAgreement.isChecked();

        // Tapping the row toggles the box based on agreementChecked, which the change listener
        // below keeps in step with the box.
        cb_agreement_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!agreementChecked) {
                    cbAgreement.setChecked(true);
                } else {
                    cbAgreement.setChecked(false);
                }
            }
        });

        cbAgreement.setButtonDrawable(getResources().getDrawable(R.drawable.cb_common));
        cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor,dialogColor,dialogColor,dialogColor));

        // Each change is written to dataCache under two keys and to app.isAgreePrivacy. Checking
        // the box also makes a BaseActivity host initialise its SDKs and ask for phone-state
        // permission.
        cbAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                agreementChecked = isChecked;
                cbAgreement.setSupportButtonTintList(BitmapUtils.createColorStateList(dialogColor,dialogColor,dialogColor,dialogColor));

                dataCache.put("cache_private_where_or_not_approve", isChecked ? "true" : "false");
                dataCache.put("cache_private_where_click", isChecked ? "true" : "false");

                if (agreementChecked) {
                    app.isAgreePrivacy = true;
                    if (activity != null && activity instanceof BaseActivity) {
                        ((BaseActivity) activity).initSDKMethod();
                        ((BaseActivity) activity).checkReadPhoneStatusPermissions();
                    }
                } else {

                    app.isAgreePrivacy = false;
                }

            }
        });

        //草稿数据恢复
        draftBean = (BaoliaoBackBean) ColumnRepository.getInstance().appCache.getAsObject("baoliao_data");

       // A reporter passed in the arguments is applied first; the draft's reporter is used only
       // when none was passed.
       if(selectedReporter !=null){
           BaoLiaoReporterMessage(new CommonParams.ReporterHolder(selectedReporter));
       }

        //编辑数据恢复
        if (editSource != null) {
            MySourceReplyListResponse.AttachmentsBean attachments = editSource.getAttachments();
            if (attachments != null) {

                // Remote picture URLs are followed by a camera placeholder so more pictures can be
                // added, for example [url1, url2, camera_default].
                if (attachments.getPics() != null && attachments.getPics().size() > 0) {

                    ArrayList<String> imageList = attachments.getPics();
                    imagePaths.addAll(imageList);
                    if (imageList.size() > 0) {
                        imagePaths.add("camera_default");
                    }
                    mediaType = "picture";
                }
                // Remote videos go after any pictures and switch mediaType to "video", and their
                // remote thumbnails go to videoThumbPaths. processVideoSubmit later posts these
                // directly without compressing.
                if (attachments.getVideos() != null && attachments.getVideos().size() > 0) {
                    ArrayList<String> videoList = attachments.getVideos();
                    ArrayList<String> videoThumbList = attachments.getVideoPics();
                    if (videoThumbList != null && videoThumbList.size() > 0) {
                        videoThumbPaths.addAll(videoThumbList);
                    }

                    if (videoList != null && videoList.size() > 0) {
                        imagePaths.addAll(videoList);
                        mediaType = "video";
                    }
                }
            }
            String content = editSource.getContent();
            etBaoliaoContent.setText(content);
            etBaoliaoTitle.setText(editSource.getTopic());
            if (StringUtils.isEmpty(mediaType)) {
                mediaType = "";
            }
        }
        // The draft's grid list is stored with its placeholders, so restoring it brings those
        // placeholders back too.
        if (draftBean != null) {
            ArrayList<String> imageData = draftBean.mImageList;
            if (imageData != null && imageData.size() > 0) {
                imagePaths.addAll(imageData);
            }

            ArrayList<String> videoData = draftBean.mVideoList;
            if (videoData != null && videoData.size() > 0) {
                videoThumbPaths.addAll(videoData);
            }

            String content = draftBean.getBaoliaoContent();
            if (content != null && !content.equals("")) {
                etBaoliaoContent.setText(content);
            }

            String topic = draftBean.getTopic();
            if (topic != null && !topic.equals("")) {
                etBaoliaoTitle.setText(topic);
            }

            ArrayList<String> inselectImgDataList = draftBean.getInselectImgDataList();
            if (inselectImgDataList != null && inselectImgDataList.size() > 0) {
                selectedImagePaths.addAll(inselectImgDataList);
            }

            ArrayList<String> inselectVideoDataList = draftBean.getInselectVideoDataList();
            if (inselectVideoDataList != null && inselectVideoDataList.size() > 0) {
                selectedVideoPaths.addAll(inselectVideoDataList);
                // Restoring the first selected video as videoPath lets startCompressService find
                // the source file again after a restart.
                videoPath = selectedVideoPaths.get(0);
            }

            if (draftBean != null && draftBean.getName() != null) {
                etBaoliaoName.setText(draftBean.getName());
            }
            if (draftBean != null && draftBean.getPhone() != null) {
                etBaoliaoPhone.setText(draftBean.getPhone());
            }

            if (draftBean != null && draftBean.getMediaType() != null) {
                mediaType = draftBean.getMediaType();
            }
            if (selectedReporter == null) {
                BaoLiaoReporterMessage(new CommonParams.ReporterHolder(draftBean.selectReporter));
            }

        }

        // An empty grid shows both placeholders, one to pick pictures and one to pick a video.
        if (imagePaths.size() <= 0) {
            imagePaths.add("camera_default");
            imagePaths.add("video_default");
        }
        // The first entry is removed before display, so a list of one entry shows nothing and a
        // list of three shows two.
        if (topClassList != null && topClassList.size() > 1) {
            topClassList.remove(0);
            setupClassList(topClassList);
        }

        EditTextUtils.setCursorColor(etBaoliaoTitle,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoContent,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoName,dialogColor);
        EditTextUtils.setCursorColor(etBaoliaoPhone,dialogColor);

        // Used to hide the soft keyboard before the picker opens and before validation.
        contentCounter = EditTextHelper.attach(etBaoliaoContent);

        // Five cells per row; with nine pictures and a placeholder the grid fills two rows.
        GridLayoutManager manager = new GridLayoutManager(context, 5);
        gridRecycler.setLayoutManager(manager);
        imageAdapter = new GridRecyclerAdapter(context, imagePaths, videoThumbPaths);
        gridRecycler.setAdapter(imageAdapter);
        imageAdapter.setOnImageActionListener(new GridRecyclerAdapter.OnImageActionListener() {
            @Override
            public void onRemove(int position) {
                // The position indexes imagePaths. For pictureMedia, videoMedia and
                // selectedImagePaths it is shifted past the remote entries that come first in the
                // grid, which have no entry in those lists.
                if (imagePaths.size() > 0) {
                    String removedPath = imagePaths.get(position);
                    boolean removedRemote = removedPath.contains("http:") || removedPath.contains("https:");
                    int localIndex = position;
                    for (int i = 0; i < position; i++) {
                        String p = imagePaths.get(i);
                        if (p.contains("http:") || p.contains("https:")) localIndex--;
                    }
                    //删除图片时一起删除缩略图的集合
                    imagePaths.remove(position);
                    // A removed remote URL has no twin in the local lists, so they are touched
                    // only for local entries and only when the index is in range.
                    if (!removedRemote && pictureMedia.size() > 0 && localIndex < pictureMedia.size()) {
                        pictureMedia.remove(localIndex);
                    }
                    if (!removedRemote && videoMedia.size() > 0 && localIndex < videoMedia.size()) {
                        videoMedia.remove(localIndex);
                    }
                    if (!removedRemote && selectedImagePaths.size() > 0 && localIndex < selectedImagePaths.size()) {
                        selectedImagePaths.remove(localIndex);
                    }

                    // With 2 to 8 entries left and no camera placeholder, one is appended. For
                    // example, removing one of nine pictures (a full grid has no placeholder)
                    // leaves eight, and the placeholder comes back.
                    boolean isAddCameraIcon = false;
                    if (imagePaths.size() <= 1) {
                        isAddCameraIcon = false;
                    } else if (imagePaths.size() > 1) {
                        if (imagePaths.size() < 9) {
                            isAddCameraIcon = true;
                            for (int i = 0; i < imagePaths.size(); i++) {
                                if (imagePaths.get(i).equals("camera_default")) {
                                    isAddCameraIcon = false;
                                }
                            }
                            if (isAddCameraIcon) {
                                imagePaths.add("camera_default");
                            }
                        } else {
                            isAddCameraIcon = false;
                        }
                    }

                    // One entry left means only a placeholder remains, as in [camera_default]
                    // after removing the last picture. All media state is then reset to the two
                    // starting placeholders, and mediaType is cleared so either picture or video
                    // can be picked again.
                    if (imagePaths.size() == 1 || imagePaths.size() == 0) {
                        selectedImagePaths.clear();
                        selectedVideoPaths.clear();
                        imagePaths.clear();
                        videoThumbPaths.clear();
                        mediaType = "";
                        imagePaths.add("camera_default");
                        imagePaths.add("video_default");

                    }

                    // A fresh adapter is built over the same lists. Its listener repeats the
                    // removal steps but only notifies the adapter afterwards, and its item click
                    // opens the picture preview without the video preview branch.
                    imageAdapter = new GridRecyclerAdapter(context, imagePaths, videoThumbPaths);
                    gridRecycler.setAdapter(imageAdapter);
                    imageAdapter.setOnImageActionListener(new GridRecyclerAdapter.OnImageActionListener() {
                        @Override
                        public void onRemove(int position) {
                            if (imagePaths.size() > 0) {
                                String removedPath = imagePaths.get(position);
                                boolean removedRemote = removedPath.contains("http:") || removedPath.contains("https:");
                                int localIndex = position;
                                for (int i = 0; i < position; i++) {
                                    String p = imagePaths.get(i);
                                    if (p.contains("http:") || p.contains("https:")) localIndex--;
                                }
                                //删除图片时一起删除缩略图的集合
                                imagePaths.remove(position);
                                if (!removedRemote && pictureMedia.size() > 0&&localIndex<pictureMedia.size()) {
                                    pictureMedia.remove(localIndex);
                                }
                                if (!removedRemote && videoMedia.size() > 0&&localIndex<videoMedia.size()) {
                                    videoMedia.remove(localIndex);
                                }
                                if (!removedRemote && selectedImagePaths.size() > 0&&localIndex<selectedImagePaths.size()) {
                                    selectedImagePaths.remove(localIndex);
                                }

                                boolean isAddCameraIcon = false;
                                if (imagePaths.size() <= 1) {
                                    isAddCameraIcon = false;
                                } else if (imagePaths.size() > 1) {
                                    if (imagePaths.size() < 9) {
                                        isAddCameraIcon = true;
                                        for (int i = 0; i < imagePaths.size(); i++) {
                                            if (imagePaths.get(i).equals("camera_default")) {
                                                isAddCameraIcon = false;
                                            }
                                        }
                                        if (isAddCameraIcon) {
                                            imagePaths.add("camera_default");
                                        }
                                    } else {
                                        isAddCameraIcon = false;
                                    }
                                }

                                if (imagePaths.size() == 1 || imagePaths.size() == 0) {
                                    selectedImagePaths.clear();
                                    selectedVideoPaths.clear();
                                    imagePaths.clear();
                                    videoThumbPaths.clear();
                                    mediaType = "";
                                    imagePaths.add("camera_default");
                                    imagePaths.add("video_default");

                                }

                                if (imageAdapter != null) {
                                    imageAdapter.notifyDataSetChanged();
                                }
                            }
                        }

                        @Override
                        public void onItemClick(int position) {

                            // While DownloadNotifier reports an upload in progress, grid taps show
                            // a wait toast and leave the form alone.
                            if (!DownloadNotifier.getInstance().isDownloading()) {
                                if (position <= imagePaths.size() - 1) {
                                    String imagePath = imagePaths.get(position);
                                    if (imagePath.contains("camera_default")) {
                                        contentCounter.hideSoftInput();
                                        openImagePicker();
                                    } else if (imagePath.contains("video_default")) {
                                        openVideoPicker();
                                    } else {
                                        if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                                            Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                                            Bundle bundle = new Bundle();
                                            bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                                            bundle.putInt("current_image_positon", position);
                                            bundle.putBoolean("isDelete", true);
                                            intent.putExtras(bundle);
                                            startActivityForResult(intent, 200);
                                        }
                                    }
                                }
                            } else {
                                ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        }

                    });
                }

            }

            @Override
            public void onItemClick(int position) {

                if (!DownloadNotifier.getInstance().isDownloading()) {
                    if (position <= imagePaths.size() - 1) {
                        String imagePath = imagePaths.get(position);
                        if (imagePath.contains("camera_default")) {
                            contentCounter.hideSoftInput();
                            openImagePicker();
                        } else if (imagePath.contains("video_default")) {
                            openVideoPicker();
                        } else {
                            // Opens the picture preview with deletion allowed; its result comes
                            // back as request 200 in onActivityResult.
                            if (selectedImagePaths != null && selectedImagePaths.size() > 0) {
                                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putStringArrayList("topic_discuss_images_list", selectedImagePaths);
                                bundle.putInt("current_image_positon", position);
                                bundle.putBoolean("isDelete", true);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 200);
                            } else if (selectedVideoPaths != null && selectedVideoPaths.size() > 0) {
                                //预览视频
                                Intent intent = new Intent();
                                intent.setClass(context, VideoAliPlayerViewActivity.class);
                                intent.putExtra("url", selectedVideoPaths.get(0));
                                context.startActivity(intent);
                            }
                        }
                    }
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });

        btnCommitBl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The shut-up check runs first, and submitBaoliao starts only when its callback
                // reports true.
                if (!DownloadNotifier.getInstance().isDownloading()) {
                    ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                        @Override
                        public void onResult(boolean result) {
                            if (result) submitBaoliao();
                        }
                    });
                } else {
                    ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
                }
            }
        });

        // Retrying from the error layout makes the same presenter.detach() call that initViews and
        // onUserVisible make when the fragment is selected, creating the presenter first if
        // needed.
        layoutError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (presenter == null) {
                    presenter = new TipOffPresenter(HomeBaoliaoFragment.this);
                }
                presenter.detach();
            }
        });

        tvAgreement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens protocol.html under the configured base URL in the in-app web view, with
                // sharing turned off.
                Intent intent = new Intent(context, HomeServiceWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("url", ReaderApplication.getInstace().configUrl + "/protocol.html");
                bundle.putString("columnName", getResources().getString(R.string.baoliao_user_rule));
                bundle.putBoolean("isShowShare", false);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // The signed-in account fills the name and phone only where the draft gave no value, so
        // text the user typed into a draft is kept.
        if (getAccount() != null) {
            if (draftBean == null || draftBean.getName() == null) {
                etBaoliaoName.setText(getAccount().getNickName());
            }
            if (draftBean == null || draftBean.getPhone() == null) {
                etBaoliaoPhone.setText(getAccount().getMobile());
            }
        }
        // A column with access rules decides firstVisible. An allowed user whose parent fragment
        // is selected triggers presenter.detach(), and anyone else sees the restriction overlay.
        if (column != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (firstVisible) {
            if (isFragmentSelected(getParentFragment())) {
                presenter.detach();
            }
        } else {
            setColumnRestrictVisible(true);
        }

        // In mode 3 the category list is fetched with type "2" and shown when it arrives. The
        // container is made visible at once, and a failed fetch leaves it visible but empty.
        if (tipOffType == 3) {
            TipOffClassApi classApi = new TipOffClassApi(null, 0);
            classApi.getClassList("2", new ResultCallback<ArrayList<TipOffClassBean>>() {
                @Override
                public void onSuccess(ArrayList<TipOffClassBean> classTagList) {
                    setupClassList(classTagList);
                }

                @Override
                public void onError(ArrayList<TipOffClassBean> classTagList) {

                }

                @Override
                public void onStart() {

                }
            });
            class_parent_layout.setVisibility(View.VISIBLE);
        }

    }

    int scrollState = 0;
    /**
     * Any UploadNotificationEvent resets the form, including the result events posted by
     * onSubmitResponse.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoNotificationMessage(CommonParams.UploadNotificationEvent message) {
        // Passing null works because VideoUploadMessageEvent never reads its argument.
        VideoUploadMessageEvent(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void BaoLiaoReporterMessage(CommonParams.ReporterHolder message) {
        selectedReporter=message.reporter;
        if (message.reporter != null) {
            reporter_tv.setText(message.reporter.getReportName());
        } else {
            reporter_tv.setText("");
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoUploadMessageEvent(CommonParams.UploadFinishedEvent message) {
        //选择列表数据清空
        try {

            selectedImagePaths.clear();
            selectedVideoPaths.clear();
            if (videoMedia != null) {
                videoMedia.clear();
            }
            if (pictureMedia != null) {
                pictureMedia.clear();
            }
            imagePaths.clear();
            videoThumbPaths.clear();
            mediaNames.clear();
            if (imagePaths != null && imagePaths.size() == 0) {
                imagePaths.add("camera_default");
                imagePaths.add("video_default");
                mediaNames.add("camera_default");
            }
            imageAdapter.notifyDataSetChanged();
            etBaoliaoContent.setText("");
            etBaoliaoTitle.setText("");
            btnCommitBl.setText(getString(R.string.submit));
            mediaType = null;

        } catch (Exception e) {
            e.printStackTrace();
        }

        // A home-left host is closed after the reset. When onSubmitResponse has already finished
        // it, isFinishing is true and the second finish is skipped.
        if (!getActivity().isFinishing() && homeLeft) {
            getActivity().finish();
        }
    }

    @Override
    protected void onUserVisible() {
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    setColumnRestrictVisible(false);
                } else {
                    setColumnRestrictVisible(true);
                }
                if (!isDirty) {
                    if (isFragmentSelected(getParentFragment())) {
                        presenter.detach();
                    }
                }
            } else {
                setColumnRestrictVisible(true);
            }
        } else {
            if (!isDirty) {
                if (isFragmentSelected(getParentFragment())) {
                    presenter.detach();
                }
            }
        }
        // Padding for the floating header is recomputed on each show, because the zoom setting can
        // change between visits.
        if (app.configBean.FenceSetting.isScroll && !fromActivity && homeScroll && toolbar != null && toolbarMode == 0
                && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (ReaderApplication.getInstace().isZoom) {
                baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            } else {
                baoliao_layout.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
            }
        }
    }

    /**
     * Installs a main-looper handler on the DownloadNotifier singleton, the channel that worker
     * threads and the compression path use to reach the UI. submitBaoliao replaces it with its own
     * handler, and onSubmitResponse may null it, which is why the video-picker result reinstalls
     * it.
     */
    private void initMessageHandler() {
        DownloadNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // arg1 selects the step: 0 compression started, 1 compressed list ready, 2 post
                // now, 3 and 6 media ready, 4 and 5 progress text. obj carries a list or message
                // text and arg2 a percentage.
                switch (msg.arg1) {
                    case 1://开始执行图片上传
                        // Case 1 replaces the grid model with the compressed paths before posting,
                        // so the presenter uploads the compressed files and not the originals.
                        btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                        imagePaths.clear();
                        if (msg.obj != null) {
                            imagePaths.addAll((ArrayList) msg.obj);
                        }
                        postBaoliao();
                        break;
                    case 0://开始压缩
                        btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                        break;
                    case 2:
                        postBaoliao();
                        break;
                    case 3://封面生成
                        imageAdapter.notifyDataSetChanged();
                        if (thumbnailDialog != null) {
                            thumbnailDialog.dismiss();
                        }
                        break;
                    case 4: //提示进度号
                        if (videoDialog != null && !videoDialog.isShowing()) {
                            videoProgressBar.setVisibility(View.INVISIBLE);
                            progressNumText.setVisibility(View.INVISIBLE);
                            videoContentText.setText(msg.obj + "");
                        }
                        break;
                    case 5: //提示进度
                        if (videoDialog != null && !videoDialog.isShowing()) {
                            videoProgressBar.setProgress(msg.arg2);
                            progressNumText.setText(msg.arg2 + "");
                            videoContentText.setText(msg.obj + "");
                        }
                        break;
                    case 6: //多媒体选择回调
                        try {
                            imageAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (thumbnailDialog != null) {
                            thumbnailDialog.dismiss();
                        }
                        break;
                }
            }
        };
    }

    private void submitBaoliao() {
        // A repeated tap within the guard's interval is dropped before any state changes.
        if (ClickGuard.isFastClick()) return;
        // This replacement handler is bound to the looper of the calling thread. It handles arg1 0
        // to 5, clears the picker selections when the compressed list arrives, and shows progress
        // with a percent sign.
        DownloadNotifier.getInstance().handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 1://开始执行图片上传
                        btnCommitBl.setText(getString(R.string.baoliao_now_tijiao));
                        imagePaths.clear();
                        if (pictureMedia != null) {
                            pictureMedia.clear();
                        }
                        if (videoMedia != null) {
                            videoMedia.clear();
                        }
                        if (msg.obj != null) {
                            imagePaths.addAll((ArrayList) msg.obj);
                        }
                        postBaoliao();
                        break;
                    case 0://开始压缩
                        btnCommitBl.setText(getString(R.string.baoliao_already_tijiao));
                        break;
                    case 2:
                        postBaoliao();
                        break;
                    case 3://封面生成
                        imageAdapter.notifyDataSetChanged();
                        if (thumbnailDialog != null) {
                            thumbnailDialog.dismiss();
                        }
                        break;
                    case 4: //提示进度号
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoProgressBar.setVisibility(View.VISIBLE);
                            progressNumText.setVisibility(View.VISIBLE);
                            videoContentText.setText(msg.obj + "");
                        }
                        break;
                    case 5: //提示进度
                        if (videoDialog != null && videoDialog.isShowing()) {
                            videoProgressBar.setProgress(msg.arg2);
                            progressNumText.setText(msg.arg2 + "%");
                            videoContentText.setText(msg.obj + "");
                        }
                        break;
                }
            }
        };
        // These snapshots are what checkInput validates and what postBaoliao and the compression
        // service send, so later edits to the fields do not change a submit already under way.
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();

        contentCounter.hideSoftInput();

        if (!checkInput()) {
            return;
        }

        // Drops the camera placeholder before upload, for example [a.jpg, b.jpg, camera_default]
        // becomes [a.jpg, b.jpg]. A video placeholder is left in place.
        for (int i = 0; i < imagePaths.size(); i++) {
                String imagePath = imagePaths.get(i);
                if (!StringUtils.isEmpty(imagePath)) {
                    if (imagePath.contains("camera_default")) {
                        imagePaths.remove(i);
                    }
                }
            }

        if ("picture".equalsIgnoreCase(mediaType)) {
            Logger.d(logTag,logTag + "-0");
            List<String> imageFailLists = new ArrayList<>();
            // The message with arg1 0 updates the button text. The waiting dialog is shown through
            // runOnUiThread, because this code runs on the worker thread.
            uploadThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Logger.d(logTag,logTag + "-0-1");
                    Message waitingMessage = new Message();
                    waitingMessage.arg1 = 0;
                    DownloadNotifier.getInstance().handler.sendMessage(waitingMessage);
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (waitingDialog != null) {
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            } else {
                                final MaterialDialog.Builder builder = new MaterialDialog.Builder(getActivity())
                                        .progress(true, 0)
                                        .title(getString(R.string.uploadfile_waiting_title))
                                        .widgetColor(dialogColor)
                                        .content(getString(R.string.uploadfile_waiting_content))
                                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
                                waitingDialog = builder.build();
                                waitingDialog.setCanceledOnTouchOutside(false);
                                waitingDialog.setCancelable(false);
                                waitingDialog.show();
                            }
                        }
                    });

                    for (String path : imagePaths) {
                        if (!path.contains("http://") && !path.contains("https://")) {
                            imageFailLists.add(ImageCompressor.compress(path));
                        } else {
                            imageFailLists.add(path);
                        }
                    }
                    Message message = new Message();
                    message.arg1 = 1;
                    message.obj = imageFailLists;
                    DownloadNotifier.getInstance().handler.sendMessage(message);
                }
            });
            uploadThread.start();
        } else if ("video".equalsIgnoreCase(mediaType)){
            Logger.d(logTag,logTag + "-1");
            processVideoSubmit();
        }
        else {
            Logger.d(logTag,logTag + "-2");
            postBaoliao();
        }



    }

    /**
     * 视频提交：远程视频直接提交，本地视频先压缩封面图再启动压缩服务
     */
    private void processVideoSubmit() {
        Logger.d(logTag,logTag + "-" + "getBaoliaoFialMap" + "-" + imagePaths.toString());
        // Only the first thumbnail decides the path. A remote one means an edited tip-off whose
        // video is already uploaded, so its thumbnails are appended after the video URL and posted
        // straight away.
        if (videoThumbPaths != null && videoThumbPaths.size() > 0) {
            if (videoThumbPaths.get(0).contains("http:") || videoThumbPaths.get(0).contains("https:")) {
                for (int i = 0; i < videoThumbPaths.size(); i++) {
                    String imagePath = videoThumbPaths.get(i);
                    imagePaths.add(imagePath);
                }
                postBaoliao();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears stop and cancel flags left by an earlier cancelled run
                                // before this compression starts.
                                com.hw.videoprocessor.VideoProcessor.stopRequested = false;
                                com.hw.videoprocessor.VideoProcessor.running = true;
                                com.hw.videoprocessor.VideoProcessor.canceled = false;

                                final AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                LayoutInflater inflater = LayoutInflater.from(context);
                                @SuppressLint("InflateParams") View view = inflater.inflate(R.layout.video_dialog, null);
                                uploadBtnText = (TextView) view.findViewById(R.id.upload);
                                TextView uploadCancelView = (TextView) view.findViewById(R.id.upload_cancle);
                                uploadBtnText.setTextColor(dialogColor);
                                uploadBtnText.setVisibility(View.VISIBLE);
                                videoContentText = (TextView) view.findViewById(R.id.video_content);
                                videoProgressBar = (MaterialProgressBar) view.findViewById(R.id.progress);
                                videoProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
                                videoProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
                                progressNumText = (TextView) view.findViewById(R.id.progress_num);
                                progressNumText.setTextColor(dialogColor);

                                // Cancelling stops the video processor through its static flags
                                // and cancels both this presenter and the app-wide upload
                                // presenter. It also clears the downloading flag so grid taps and
                                // submit work again, and drops the dialog reference.
                                uploadCancelView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        uploadActive = false;
                                        com.hw.videoprocessor.VideoProcessor.running = false;
                                        com.hw.videoprocessor.VideoProcessor.stopRequested = true;
                                        com.hw.videoprocessor.VideoProcessor.canceled = true;
                                        btnCommitBl.setText(getString(R.string.submit));

                                        presenter.cancelAll();

                                        if (ReaderApplication.getInstace().baoliaoPresenterIml != null) {
                                            ReaderApplication.getInstace().baoliaoPresenterIml.cancelRequests();
                                            ReaderApplication.getInstace().baoliaoPresenterIml = null;
                                        }
                                        DownloadNotifier.getInstance().downloading = false;
                                        submitting = false;
                                        videoDialog.dismiss();
                                        videoDialog = null;
                                    }
                                });

                                // This starts the background path. It marks the upload as started,
                                // so onDetach will not cancel it when the host is a home-left
                                // screen. It then feeds onSubmitResponse a success with msg
                                // "submitVideoing", which keeps the form and posts no success
                                // event; the actual result comes later through ProgressReceiver.
                                uploadBtnText.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        videoUploadStarted = true;
                                        DownloadNotifier.getInstance().showProgressNotification(DownloadNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
                                        onSubmitResponse("{\"success\":true, \"msg\":\"submitVideoing\"}");
                                        videoDialog.dismiss();
                                    }
                                });

                                builder.setView(view);
                                videoDialog = builder.create();
                                videoDialog.setCanceledOnTouchOutside(false);
                                videoDialog.setCancelable(false);
                                videoDialog.show();
                                videoDialog.getWindow().setLayout(DensityUtils.dp2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

                                // The dialog is also handed to DownloadNotifier so
                                // onSubmitResponse and onDetach can close it through the
                                // singleton.
                                DownloadNotifier.getInstance().dialog = videoDialog;
                                DownloadNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
                                DownloadNotifier.getInstance().dialog.setCancelable(false);
                                DownloadNotifier.getInstance().dialog.show();
                                DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
                            }
                        });

                        // Compression runs on the worker thread, at the same time as the dialog is
                        // being built on the UI thread; the results are added on the UI thread.
                        // The compressed thumbnails end up after the video
                        // path, and ProgressReceiver relies on that order when it replaces index
                        // 0.
                        final ArrayList<String> compressedThumbs = new ArrayList<>();
                        for (String path : videoThumbPaths) {
                            compressedThumbs.add(ImageCompressor.compress(path));
                        }
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                imagePaths.addAll(compressedThumbs);
                                imageAdapter.notifyDataSetChanged();
                                startCompressService();
                            }
                        });
                    }
                }).start();
            }
        } else {
            // Without a thumbnail nothing is submitted, and the user is asked to pick a video.
            ToastUtils.show("请选择视频");
        }
    }

    /**
     * Checks run in a fixed order, and the first failure shows its toast and returns false. The
     * phone must have at least 11 characters and pass PhoneUtils.isMobile, so a 10-digit number
     * fails even if the rest is filled. A location is required only while locationEnabled.
     */
    private boolean checkInput() {
        if (StringUtils.isBlank(topicText)) {
            ToastUtils.show(getString(R.string.baoliao_topic_tips));
            return false;
        }
        if (StringUtils.isBlank(contentText)) {
            ToastUtils.show(getString(R.string.baoliao_content_tips));
            return false;
        }
        if (StringUtils.isBlank(nameText)) {
            ToastUtils.show(getString(R.string.baoliao_lianxiren_tips));
            return false;
        }
        if (StringUtils.isBlank(phoneText)) {
            ToastUtils.show(getString(R.string.baoliao_mobile_tijiao));
            return false;
        }
        if (!agreementChecked) {
            ToastUtils.show(getString(R.string.baoliao_fuwutiaokuan1) + "示例资讯" + getString(R.string.baoliao_fuwutiaokuan2));
            return false;
        }
        if (phoneText != null && phoneText.length() >= 11 && PhoneUtils.isMobile(phoneText)) {
            if (locationEnabled && StringUtils.isEmpty(et_location.getText().toString().trim())) {
                ToastUtils.show("请输入定位信息");
                return false;
            }
            return true;
        }
        ToastUtils.show(getString(R.string.baoliao_mobile_right_tijiao));
        return false;
    }

    /**
     * Builds the request from the snapshots taken in submitBaoliao. Pictures and video go to the
     * presenter on the calling thread. A text-only tip-off empties the grid model first and posts
     * from a new thread with that empty list.
     */
    public void postBaoliao() {
        postBean = new BaoliaoPostBean();

        if(locationEnabled) {
            postBean.locationAddress = et_location.getText().toString().trim();

            // Coordinates are sent only when the field still shows the resolved address. If the
            // user typed a different address, 0 and 0 are sent with the typed text.
            if (!StringUtils.isEmpty(locationAddress) && locationAddress.equals(postBean.locationAddress)) {
                postBean.locationLongitude = LocationUtil.getLongitude();
                postBean.locationLatitude = LocationUtil.getLatitude();
            } else {
                postBean.locationLongitude = 0;
                postBean.locationLatitude = 0;
            }
        }

        postBean.userName = nameText;
        postBean.phone = phoneText;
        postBean.content = contentText;
        postBean.topic = topicText;
        postBean.classifyID = classifyId;
                // Reporter fields are always set, as empty strings when no reporter is selected.
                postBean.reporterID=selectedReporter!=null? selectedReporter.getReportId()+"":"";
                postBean.reporterName=selectedReporter!=null? selectedReporter.getReportName():"";



        if ("picture".equalsIgnoreCase(mediaType)) {
            presenter.uploadPictures(postBean, imagePaths, mediaType);
        }
        else if ("video".equalsIgnoreCase(mediaType)) {
            presenter.uploadAttachments(postBean, imagePaths, mediaType);
        } else {
            imagePaths.clear();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    presenter.uploadAttachments(postBean, imagePaths, mediaType);
                }
            }).start();
        }

    }

    @Override
    protected void onUserInvisible() {
    }


    /**
     * Stores null under the draft key, so the next initViews finds no draft to restore.
     */
    public void clearDraft() {
        ColumnRepository.getInstance().appCache.put("baoliao_data", null);
    }

    /**
     * Setting isDirty stops onUserVisible from calling presenter.detach() again. hint true hides
     * the marquee whatever text is passed. With location enabled, the location row appears once
     * updateLocation runs.
     */
    public void applyConfig(String text, boolean hint, boolean isLocation,boolean isReporter) {
        isDirty = true;
        if (hint) {
            text = "";
        }
        locationEnabled = isLocation;
        showReporter=isReporter;

        if (!StringUtils.isBlank(text)) {
            tvBaoLiaoMarquee.setText(text);
            tvBaoLiaoMarquee.setSelected(true);
            llBaoLiaoMarquee.setVisibility(View.VISIBLE);
        } else {
            llBaoLiaoMarquee.setVisibility(View.GONE);
        }
        if(isReporter){
            reporter_layout.setVisibility(View.VISIBLE);
            reporter_hint.setText(activityTitle+"记者");
            // The reporter row opens the selection screen with the current reporter, so the choice
            // starts from it.
            reporter_hint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent=new Intent();
                    intent.setClass(context, BaoLiaoReporterSelectListActivity.class);
                    intent.putExtra("ReporterPageType",0);
                    intent.putExtra("reporter",selectedReporter);
                    startActivity(intent);

                }
            });
        }else{
            reporter_layout.setVisibility(View.GONE);

        }
        if (isLocation) {
            // With the permission prompt turned off in configuration, the row is filled at once
            // from whatever LocationUtil already holds.
            if (!app.configBean.OverallSetting.open_location_permission) {
                updateLocation();
            } else if (activity.getPackageManager().checkPermission("android.permission.ACCESS_FINE_LOCATION", activity.getPackageName()) != 0 &&
                    activity.getPackageManager().checkPermission("android.permission.ACCESS_COARSE_LOCATION", activity.getPackageName()) != 0) {
                String permissionMessage = context.getResources().getString(R.string.home_location);
                ((BaseActivity) activity).showPermissionDialog(permissionMessage, new ResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        if (PermissionUtils.hasPermission(context, "android.permission.ACCESS_FINE_LOCATION") && PermissionUtils.hasPermission(context, "android.permission.ACCESS_COARSE_LOCATION")) {
                            LocationUtil locationUtil = new LocationUtil(app);
                            if (!locationUtil.isStarted()) {
                                locationUtil.startLocation();
                            }
                            //异步获取当前地址
                            locationUtil.setLocationCallback(new LocationUtil.LocationCallback() {
                                @Override
                                public void onLocated() {
                                    updateLocation();
                                }
                            });
                        }
                    }

                    @Override
                    public void onError(Boolean data) {
                        updateLocation();

                    }

                    @Override
                    public void onStart() {
                    }
                }, "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION");
            } else {
                if (app.configBean.OverallSetting.open_location_permission) {
                    LocationUtil locationUtil = new LocationUtil(app);
                    if (!locationUtil.isStarted()) {
                        locationUtil.startLocation();
                    }
                    //异步获取当前地址
                    locationUtil.setLocationCallback(new LocationUtil.LocationCallback() {
                        @Override
                        public void onLocated() {
                            updateLocation();
                        }
                    });
                }
            }
        }
    }

    private void updateLocation() {
        // Location callbacks can arrive after the view is gone, so they return early once the
        // fragment is detached or its views are unbound.
        if (isDetached() || location_top_line == null || location_layout == null) return;

        locationAddress = LocationUtil.getAddress();
        location_top_line.setVisibility(View.VISIBLE);
        location_layout.setVisibility(View.VISIBLE);
        // With no address, the field is left empty with a hint to type one, and tapping it starts
        // a new location attempt.
        if (StringUtils.isEmpty(locationAddress)) {
            String locationNameTip = ReaderApplication.getInstace().configBean.DetailsSetting.baoliao_activity_title;
            et_location.setHint("定位失败，请输入" + locationNameTip + "地址信息");
            et_location.setText("");
            et_location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LocationUtil locationUtil = new LocationUtil(app);
                    locationUtil.startLocation();
                    ToastUtils.show("重新定位中");

                }
            });
        } else {

            // Stores the address with every occurrence of the country name removed. That is the
            // same text shown in the field, so postBaoliao's equality check matches while the user
            // leaves it unchanged.
            locationAddress = locationAddress.replace("中国", "");
            et_location.setText(locationAddress);
        }
    }

    /**
     * Shows the categories in a wrapping row layout, with direction 0 (row) and justify 0 (start)
     * in Flexbox's constants, and defaults classifyId to the first entry. An empty or null list,
     * or an unbound container, leaves everything unchanged.
     */
    private void setupClassList(ArrayList<TipOffClassBean> classList) {
        if (classList != null && classList.size() > 0 && class_parent_layout != null) {
            if (app.isOneKeyGray) {
                class_red_dot.setColorFilter(dialogColor);
            }
            class_parent_layout.setVisibility(View.VISIBLE);
            classifyId = classList.get(0).id;
            FlexboxLayoutManager flexboxManager = new FlexboxLayoutManager(context);
            flexboxManager.setFlexDirection(0);
            flexboxManager.setJustifyContent(0);
            class_recyclerview.setLayoutManager(flexboxManager);
            TipOffClassAdapter classAdapter = new TipOffClassAdapter(false, 4, classList, context);
            class_recyclerview.setAdapter(classAdapter);
            // A tap moves the adapter's highlight and classifyId together.
            classAdapter.setItemClickListener(new TipOffClassAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position, TipOffClassBean bean) {
                    classAdapter.selectedId = bean.id;
                    classAdapter.notifyDataSetChanged();
                    classifyId = bean.id;
                }
            });
        }
    }

    /**
     * Opens the multi-select image picker after the storage-permission dialog. Results return as
     * request 188, and a refusal sends the user to the settings prompt.
     */
    public void openImagePicker() {
        String permissionMessage;
        if (app.configBean.OverallSetting.isAuthorityDenied) {
            permissionMessage = context.getResources().getString(R.string.permission_picture_selected);
        } else {
            permissionMessage = String.format(
                    context.getResources().getString(R.string.permission_picture_selected_1),
                    "示例资讯");
        }
        ((BaseActivity) activity).showPermissionDialog(permissionMessage, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                // In edit mode the limit becomes 9 minus the remote pictures already shown. With
                // three remote pictures, for example, six can be picked.
                if (editSource != null) {
                    remainingPictureCount = 9;
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String url = imagePaths.get(i);
                        if (url.contains("http:") || url.contains("https:")) {
                            remainingPictureCount--;
                        }
                    }
                }

                // Passing pictureMedia preselects the current picks, so the result is the full
                // selection and replaces the earlier one.
                PictureSelector.create(HomeBaoliaoFragment.this)
                        .openGallery(com.luck.picture.lib.config.SelectMimeType.ofImage())
                        .setSelectMaxFileSize(OssUploader.getInstance().getImageMaxSize())
                        .setImageEngine(PictureEngineUtil.getImageEngine())
                        .setMaxSelectNum(remainingPictureCount)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(2)
                        .isPreviewImage(true)
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSelectZoomAnim(true)
                        .setOutputCameraDir(DeviceUtils.getSelectorConfig(context))
                        .setCompressEngine(new FileTypeUtil.FileNameFilter())
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false)
                        .setSelectedData(pictureMedia)
                        .forResult(188);
            }

            @Override
            public void onError(Boolean data) {
                ((BaseActivity) activity).onPermissionsGoSetting(permissionMessage);

            }

            @Override
            public void onStart() {
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    /**
     * Opens a single-video picker limited to MP4. Its duration cap is the configured minutes times
     * 60, so 5 minutes allows 300 seconds. Results return as request 909.
     */
    public void openVideoPicker() {
        String permissionMessage;
        if (app.configBean.OverallSetting.isAuthorityDenied) {
            permissionMessage = context.getResources().getString(R.string.permission_video_selected);
        } else {
            permissionMessage = String.format(
                    context.getResources().getString(R.string.permission_video_selected_denied),
                    "示例资讯");
        }

        ((BaseActivity) activity).showPermissionDialog(permissionMessage, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                if (9 - pictureCount != 9) {
                    pictureMedia.size();
                }
                PictureSelector.create(HomeBaoliaoFragment.this)
                        .openGallery(com.luck.picture.lib.config.SelectMimeType.ofVideo())
                        .setSelectMaxFileSize(OssUploader.getInstance().getVideoMaxSize())
                        .setSelectMaxDurationSecond(app.configBean.DetailsSetting.upload_video_max_minute * 60)
                        .setImageEngine(PictureEngineUtil.getImageEngine())
                        .setMaxSelectNum(1)
                        .setMinSelectNum(1)
                        .setImageSpanCount(4)
                        .setSelectionMode(1)
                        .setQueryOnlyMimeType(com.luck.picture.lib.config.PictureMimeType.ofMP4())
                        .isPreviewVideo(true)
                        .isDisplayCamera(false)
                        .isSelectZoomAnim(true)
                        .setOutputCameraDir(DeviceUtils.getSelectorConfig(context))
                        .setCompressEngine(new FileTypeUtil.FileNameFilter())
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false)
                        .setSelectedData(videoMedia)
                        .forResult(909);
            }

            @Override
            public void onError(Boolean data) {
                ((BaseActivity) activity).onPermissionsGoSetting(permissionMessage);

            }

            @Override
            public void onStart() {
            }
        }, "android.permission.WRITE_EXTERNAL_STORAGE");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                //拍照
                case 100:
                    mediaType = "picture";
                    // Without mounted external storage the photo is dropped, and the return skips
                    // the final grid refresh.
                    if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        return;
                    }
                    // The photo is decoded to fit 400 by 400 pixels and saved under a timestamp
                    // name before it joins the grid.
                    Bitmap cameraBitmap = ImageCompressor.decodeBitmap(context, cameraFilePath, 400, 400);
                    String saveFlagPath = ImageFileSaver.save(cameraBitmap, System.currentTimeMillis() + ".jpg", context);
                    // When a camera placeholder is found, the last entry is removed, so the new
                    // photo takes the trailing placeholder's place before a new one is appended.
                    for (int i = 0; i < imagePaths.size(); i++) {
                        String url = imagePaths.get(i);

                        if (url.contains("camera_default")) {
                            imagePaths.remove(imagePaths.size() - 1);
                        }
                    }
                    imagePaths.add(saveFlagPath);
                    mediaNames.add("CameraName.jpg");

                    pictureCount = imagePaths.size();
                    if (imagePaths.size() < 9) {
                        imagePaths.add("camera_default");
                        mediaNames.add("camera_default");
                    }
                    imageAdapter.notifyDataSetChanged();
                    break;
                case 188:
                    if (data != null) {
                        if (!appendPictures) {
                            pictureMedia = PictureSelector.obtainSelectorList(data);
                        } else {
                            pictureMedia.addAll(PictureSelector.obtainSelectorList(data));
                        }
                        mediaType = "picture";
                        if (selectedImagePaths != null) {
                            selectedImagePaths.clear();
                            for (LocalMedia media : pictureMedia) {
                                String path;
                                // Picks the file that matches the picker's processing. A cropped
                                // but uncompressed item uses the crop path, and an untouched item
                                // uses the sandbox copy under scoped storage or the original path
                                // otherwise. A compressed item uses the compressed path.
                                if (media.isCut() && !media.isCompressed()) {
                                    path = media.getCutPath();
                                } else if (!media.isCut() && !media.isCompressed()) {
                                    if (DeviceUtils.isScopedStorage()) {
                                        path = media.getSandboxPath();
                                    } else {
                                        path = media.getPath();
                                    }
                                } else {
                                    path = media.getCompressPath();
                                }
                                selectedImagePaths.add(path);
                            }
                            // Removes every local entry and placeholder but keeps remote URLs; the
                            // i-- rechecks the index that the removal shifted into.
                            for (int i = 0; i < imagePaths.size(); i++) {
                                String url = imagePaths.get(i);

                                if (!url.contains("http:") && !url.contains("https:")) {
                                    imagePaths.remove(i);
                                    i--;
                                }
                            }
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                String imageUrl = selectedImagePaths.get(i);
                                imagePaths.add(imageUrl);
                                mediaNames.add(new File(imageUrl).getName());
                            }


                            pictureCount = imagePaths.size();
                            // At exactly nine entries no placeholder is added, which stops further
                            // picking. Above nine any placeholder is removed.
                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                mediaNames.add("camera_default");
                            } else if (imagePaths.size() > 9) {
                                if (imagePaths.contains("camera_default")) {
                                    imagePaths.remove("camera_default");
                                }
                            }

                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case 200:
                    // The preview reports what remains after deletions, and the grid is rebuilt
                    // from that list alone. Remote URLs are not kept, and pictures get a camera
                    // placeholder while under nine.
                    Bundle bundle = data.getExtras();
                    mediaType = bundle.getString("mediaType");
                    if ("picture".equals(mediaType)) {
                        selectedImagePaths = (ArrayList) bundle.getSerializable("dataList");
                        if (selectedImagePaths != null) {
                            imagePaths.clear();
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                String imageUrl = selectedImagePaths.get(i);
                                imagePaths.add(imageUrl);
                                mediaNames.add(new File(imageUrl).getName());
                            }

                            if (imagePaths.size() < 9) {
                                imagePaths.add("camera_default");
                                mediaNames.add("camera_default");
                            }
                            imageAdapter.notifyDataSetChanged();
                        }
                    } else if ("video".equals(mediaType)) {
                        // For a video, the returned thumbnails replace the current ones and the
                        // last returned path becomes videoPath. No placeholder is added, so the
                        // grid holds just the video.
                        ArrayList<String> returnedThumbs = (ArrayList) bundle.getSerializable("videoThumbnails");
                        videoThumbPaths.clear();
                        if (returnedThumbs != null) {
                            videoThumbPaths.addAll(returnedThumbs);
                        }
                        selectedImagePaths = (ArrayList) bundle.getSerializable("dataList");
                        if (selectedImagePaths != null) {
                            imagePaths.clear();
                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                String videoUrl = selectedImagePaths.get(i);
                                imagePaths.add(videoUrl);
                                mediaNames.add(new File(videoUrl).getName());
                                videoPath = videoUrl;
                            }

                            imageAdapter.notifyDataSetChanged();
                        }
                    }

                    break;
                case 300:
                    try {
                        int tempIndex = data.getIntExtra("position", -1);
                        String mediaT = data.getStringExtra("mediaType");
                        String path = data.getStringExtra("path");

                        // A removed picture leaves the grid by position. Its picker entry is
                        // removed only under scoped storage, by matching the returned path.
                        if (mediaT.equals("picture")) {
                            imagePaths.remove(tempIndex);
                            for (int i = 0; i < pictureMedia.size(); i++) {
                                if (DeviceUtils.isScopedStorage()) {
                                    if (pictureMedia.get(i).getPath().equals(path)) {
                                        pictureMedia.remove(i);
                                        break;
                                    }
                                }
                            }

                            pictureCount = imagePaths.size();
                            if (imagePaths.size() < 9 && !imagePaths.contains("camera_default")) {
                                imagePaths.add(imagePaths.size(), "camera_default");
                            }
                        } else if (mediaT.equals("video")) {
                            // Removing the video resets the grid to a single camera placeholder.
                            imagePaths.clear();
                            videoMedia.clear();
                            videoThumbPaths.clear();

                            imagePaths.add("camera_default");
                        }
                        imageAdapter.notifyDataSetChanged();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                    break;
                case 500://视频选择
                    mediaType = "video";
                    if (data.getData() != null) {
                        // The first frame of the chosen video is taken as its thumbnail while a
                        // non-cancelable dialog is up. The frame is saved as a JPEG at quality 80
                        // under a timestamped name on a worker thread.
                        MediaMetadataRetriever media = new MediaMetadataRetriever();
                        media.setDataSource(context, data.getData());
                        final Bitmap thumbnail = media.getFrameAtTime();
                        final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                        thumbnailDialog = new MaterialDialog.Builder(getActivity())
                                .progress(true, 0)
                                .title(getString(R.string.uploadfile_waiting_title))
                                .widgetColor(dialogColor)
                                .cancelable(false)
                                .content("正在生成缩略图...")
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .build();
                        thumbnailDialog.setCanceledOnTouchOutside(false);
                        thumbnailDialog.setCancelable(false);
                        thumbnailDialog.show();


                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                if (thumbnail != null) {
                                    BitmapUtils.saveBitmap(thumbnail, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                                }
                                String path = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                                // When the handler runs on the main looper, this runnable is
                                // queued ahead of the arg1 3 message, so the grid model is updated
                                // before case 3 refreshes it and closes the dialog.
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        videoThumbPaths.add(path);
                                        selectedImagePaths.clear();
                                        selectedImagePaths.add(videoPath);

                                        if (selectedImagePaths != null) {
                                            imagePaths.clear();
                                            for (int i = 0; i < selectedImagePaths.size(); i++) {
                                                String indexUrl = selectedImagePaths.get(i);
                                                imagePaths.add(indexUrl);
                                                mediaNames.add(new File(indexUrl).getName());
                                            }
                                        }
                                    }
                                });

                                Message waitMessage = new Message();
                                waitMessage.arg1 = 3;
                                DownloadNotifier.getInstance().handler.sendMessage(waitMessage);
                            }
                        }).start();
                    }

                    break;
                case 909:
                    if (data != null) {
                        videoMedia = PictureSelector.obtainSelectorList(data);
                        LocalMedia media = videoMedia.get(0);

                        // Under scoped storage the upload uses the picker's sandbox copy, since
                        // the original is only a content path.
                        if (DeviceUtils.isScopedStorage()) {
                            videoPath = media.getSandboxPath();
                        } else {
                            videoPath = media.getPath();
                        }

                        mediaType = "video";

                        try {
                            // Under scoped storage the last segment of the media path is read as
                            // the MediaStore id, for example a path ending in /42 gives id 42. A
                            // segment that is not a number throws and ends in the reset below.
                            String[] pathStrings = media.getPath().split("/");
                            Bitmap thumbnail;
                            if (DeviceUtils.isScopedStorage()) {
                                long videoId = Long.valueOf(pathStrings[pathStrings.length - 1]);
                                thumbnail = getVideoThumbnail(this.context.getContentResolver(), videoId);
                            } else {
                                thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
                            }

                            final String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                            final Bitmap finalThumbnail = thumbnail;
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    if (finalThumbnail != null) {
                                        BitmapUtils.saveBitmap(finalThumbnail, "tempVideoThumbnail" + timeStamp + ".jpg", 80);
                                    }
                                    String path = BitmapUtils.saveDir + "/tempVideoThumbnail" + timeStamp + ".jpg";
                                    Logger.log("log", "临时缩略图path : " + path);
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoThumbPaths.clear();
                                            videoThumbPaths.add(path);

                                            selectedVideoPaths.clear();
                                            selectedVideoPaths.add(videoPath);

                                            if (selectedVideoPaths != null) {
                                                imagePaths.clear();
                                                for (int i = 0; i < selectedVideoPaths.size(); i++) {
                                                    String index = selectedVideoPaths.get(i);
                                                    imagePaths.add(index);
                                                    mediaNames.add(media.getFileName());
                                                    Logger.log("log", "mDataList :" + imagePaths.get(0));
                                                    Logger.log("log", "mDataListName :" + mediaNames.get(0));
                                                }
                                            }
                                        }
                                    });
                                    // onSubmitResponse can null the shared handler, so it is
                                    // reinstalled before the arg1 6 message that refreshes the
                                    // grid.
                                    if (DownloadNotifier.getInstance().handler == null) {
                                        initMessageHandler();
                                    }

                                    Message waitMessage = new Message();
                                    waitMessage.arg1 = 6;
                                    DownloadNotifier.getInstance().handler.sendMessage(waitMessage);
                                }
                            }).start();
                        } catch (Throwable throwable) {
                            throwable.printStackTrace();
                            // Any failure while reading the video resets all media state to the
                            // two starting placeholders, as if nothing was picked.
                            videoMedia.clear();
                            videoThumbPaths.clear();
                            selectedVideoPaths.clear();
                            imagePaths.clear();
                            mediaNames.clear();
                            videoPath = "";
                            mediaType = "";
                            imagePaths.add("camera_default");
                            imagePaths.add("video_default");
                        }

                    }
                    break;
            }
        }

        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Counts the form as empty when topic and content are blank and no pictures or video
     * thumbnails are chosen. Name and phone are ignored, since they may have been prefilled from
     * the account.
     */
    public boolean isContentEmpty() {
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        if (topicText != null && !StringUtils.isBlank(topicText)) {
            return false;
        }
        if (contentText != null && !StringUtils.isBlank(contentText)) {
            return false;
        }
        if (selectedImagePaths != null && selectedImagePaths.size() >= 1) {
            return false;
        }
        return videoThumbPaths == null || videoThumbPaths.size() <= 0;
    }

    /**
     * Receives progress broadcasts from the compression service. Each broadcast updates the dialog
     * and the notification. A success swaps the compressed file in and asks the handler to post.
     */
    class ProgressReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The integer extra is the percentage shown in the dialog; the float extra goes to the
            // notification.
            final int progress = intent.getIntExtra("servicePress", 0);
            final float progressValue = intent.getFloatExtra("serviceProgres", 0f);
            boolean isSuccess = intent.getBooleanExtra("serviceSuccess", false);

            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                // When a broadcast carries the service's upload presenter, its requests are
                // cancelled here.
                BaoliaoServiceBean baoliaoBean = (BaoliaoServiceBean) bundle.getSerializable("baoliaoPresenter");
                if (baoliaoBean != null) {
                    TipOffUploadPresenter uploadPresenter = baoliaoBean.getBaoliaoPresenterIml();
                    if (uploadPresenter != null) {
                        uploadPresenter.cancelRequests();
                    }
                }
            }

            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
                    if (videoDialog != null && videoDialog.isShowing()) {
                        if (videoProgressBar != null) {
                            videoProgressBar.setProgress(progress);
                        }
                        if (progressNumText != null) {
                            progressNumText.post(new Runnable() {
                                @Override
                                public void run() {
                                    progressNumText.setText(progress + "%");
                                }
                            });
                        }
                    }
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            DownloadNotifier.getInstance().updateProgress("压缩中", progressValue);
                        }
                    });
                }
            });

            if (isSuccess) {
                // The original video path sits at index 0, with the compressed thumbnails after
                // it. Replacing that entry turns [/sd/v.mp4, thumb.jpg] into [cut_video.mp4,
                // thumb.jpg] before arg1 2 triggers postBaoliao.
                if (imagePaths.size() > 0) {
                    imagePaths.remove(0);
                    imagePaths.add(0, cutVideoPath);
                    Message message = new Message();
                    message.arg1 = 2;
                    DownloadNotifier.getInstance().handler.sendMessage(message);
                }
            }
        }
    }

    /**
     * Chooses between posting the video as it is and compressing it in BaoliaoService first. A
     * missing source file shows a toast and closes the video dialog.
     */
    public void startCompressService() {
        File f = new File(AppPaths.videoDir);
        if (!f.exists()) {
            f.mkdirs();
        }
        File originVideoFile = new File(videoPath);
        if (originVideoFile.exists()) {
            // 超过 10MB 或分区存储时需要先剪辑压缩
            boolean isCutVideo = DeviceUtils.isScopedStorage() || originVideoFile.length() > 10 * 1024 * 1024;
            if (isCutVideo) {
                // The output name is fixed, so each compression writes over the previous cut file.
                cutVideoPath = new File(f, "cut_video" + ".mp4").getAbsolutePath();
                uploadActive = true;
                try {
                    serviceIntent = new Intent(getActivity(), BaoliaoService.class);
                    serviceIntent.putExtra("videoPath", videoPath);
                    serviceIntent.putExtra("filePath", cutVideoPath);
                    serviceIntent.putExtra("contentStr", contentText);
                    serviceIntent.putExtra("topicStr", topicText);
                    serviceIntent.putExtra("nameStr", nameText);
                    serviceIntent.putExtra("phoneStr", phoneText);
                    serviceIntent.putExtra("dataList", imagePaths);
                    serviceIntent.putExtra("isOne", true);
                    serviceIntent.putExtra("fromUpdate", editSource == null ? false : true);
                    serviceIntent.putExtra("updateTipoffID", editSource != null ? editSource.getId() + "" : "");
                    serviceIntent.putExtra("classifyID", editSource != null ? Integer.valueOf(editSource.getClassifyID()) : classifyId);
                    serviceIntent.putExtra("location", et_location.getText().toString().trim());

                    if (locationEnabled) {
                        String locationText = et_location.getText().toString().trim();
                        if (postBean != null) {
                            postBean.locationAddress = locationText;
                        }
                        // Coordinates follow the same rule as postBaoliao: real values only while
                        // the field matches the resolved address, 0 and 0 otherwise.
                        if (!StringUtils.isEmpty(locationAddress) && locationAddress.equals(locationText)) {
                            serviceIntent.putExtra("longitude", LocationUtil.getLongitude());
                            serviceIntent.putExtra("latitude", LocationUtil.getLatitude());
                        } else {
                            serviceIntent.putExtra("longitude", 0);
                            serviceIntent.putExtra("latitude", 0);
                        }
                    }

                    // Reporter extras are sent only while the reporter row is enabled.
                    if (showReporter){
                        serviceIntent.putExtra("reporterID", selectedReporter != null ?

                                selectedReporter.getReportId() + "" : "");
                        serviceIntent.putExtra("reporterName", selectedReporter != null ?
                                selectedReporter.getReportName() + "" : "");
                    }


                    presenter.classifyId = editSource != null ? Integer.valueOf(editSource.getClassifyID()) : classifyId;
                    getActivity().startService(serviceIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                    uploadActive = false;
                }
            } else {
                Message message = new Message();
                message.arg1 = 2;
                DownloadNotifier.getInstance().handler.sendMessage(message);
            }
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show("文件不存在,请重新选择.");
                    videoDialog.dismiss();
                }
            });
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        if (uploadReceiver != null) getActivity().unregisterReceiver(uploadReceiver);
        EventBus.getDefault().unregister(this);
        if (presenter != null) {
            if (!homeLeft) presenter.cancelAll();
            else if (homeLeft && !videoUploadStarted) presenter.cancelAll();
            if (waitingDialog != null) waitingDialog.cancel();
            if (DownloadNotifier.getInstance().dialog != null) DownloadNotifier.getInstance().dialog.cancel();
            submitting = false;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Saves the form under "baoliao_data" for initViews to restore. The grid list is saved with
     * its placeholders, along with mediaType and the selected reporter.
     */
    public void saveDraft() {
        topicText = etBaoliaoTitle.getText().toString().trim();
        contentText = etBaoliaoContent.getText().toString().trim();
        nameText = etBaoliaoName.getText().toString().trim();
        phoneText = etBaoliaoPhone.getText().toString().trim();
        BaoliaoBackBean bean = new BaoliaoBackBean();
        bean.setmImageList(imagePaths);
        bean.setmVideoList(videoThumbPaths);
        bean.setBaoliaoContent(contentText);
        bean.setTopic(topicText);
        bean.setInselectImgDataList(selectedImagePaths);
        bean.setInselectVideoDataList(selectedVideoPaths);
        bean.setName(nameText);
        bean.setPhone(phoneText);
        bean.setMediaType(mediaType);
        bean.selectReporter=selectedReporter;

        ColumnRepository.getInstance().appCache.put("baoliao_data", bean);
    }


    public boolean isSubmitting() {
        return submitting;
    }

    public void setErrorVisible(boolean visible) {
        if (layoutError != null) {
            // Posting to the view lets callers on other threads toggle the error layout. In the
            // gray theme a saturation of 0 renders the error image in grayscale.
            layoutError.post(new Runnable() {
                @Override
                public void run() {
                    layoutError.setVisibility(visible ? View.VISIBLE : View.GONE);
                    if (errorIv != null && visible && theme.themeGray == 1) {
                        ColorMatrix cm = new ColorMatrix();
                        cm.setSaturation(0);
                        ColorMatrixColorFilter cf = new ColorMatrixColorFilter(cm);
                        errorIv.setColorFilter(cf);
                    }
                }
            });
        }
    }

    private void setColumnRestrictVisible(boolean visible) {
        if (visible) {
            // The first message is shown when the group check passes or no one is signed in. A
            // signed-in user outside the allowed groups gets the second message.
            restrict_error_tv.setText(getResources().getString(firstVisible || !app.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                // The click listener is attached only when the overlay becomes visible. For a
                // signed-in user outside the groups a tap does nothing, and a signed-out user is
                // sent to the one-key login flow.
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!firstVisible && app.isLogins) {
                            return;
                        }
                        if (app.isLogins) {
                            setColumnRestrictVisible(false);
                        } else if (app.isLogins && loadAccount() != null) {
                            setColumnRestrictVisible(false);
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(activity, context, bundle);
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }

    public void setProgressVisible(boolean visible) {
        if (progressBar != null && !isDetached()) {
            // Posted so it can be called from any thread. The gray theme uses a fixed gray tint,
            // and other themes parse the theme colour string.
            progressBar.post(new Runnable() {
                @Override
                public void run() {
                    if (progressBar != null) {
                        if (theme.themeGray == 1) {
                            progressBar.setProgressTintList(ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey)));
                        } else {
                            progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(theme.themeColor)));
                        }
                        progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
                    }
                }
            });
        }
    }

    /**
     * A response that cannot be parsed counts as failure. The form is reset in every case but the
     * background-upload marker, and a home-left host is finished after success.
     */
    public void onSubmitResponse(String response) {
        Logger.d(logTag,logTag + "-" + "submitBaoliaoResilt" + "-" + response);
        // Cleared first so isSubmitting reports false even if the response cannot be parsed.
        submitting = false;
        BaoliaoResponse submitBaoliaoResponse;
        try {
            submitBaoliaoResponse = BaoliaoResponse.objectFromData(response);
        } catch (Exception e) {
            submitBaoliaoResponse = null;
        }
        if (DownloadNotifier.getInstance().dialog != null) DownloadNotifier.getInstance().dialog.cancel();
        if (waitingDialog != null) waitingDialog.dismiss();

        if (submitBaoliaoResponse != null && submitBaoliaoResponse.success) {
            if (StringUtils.isBlank(submitBaoliaoResponse.msg) || !submitBaoliaoResponse.msg.equals("submitVideoing")) {
                // Only a real result posts the success event. Its subscriber resets the form, and
                // a home-left host is finished after it.
                EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, context.getResources().getString(R.string.ask_submint_success), true));
            }
            if (homeLeft) {
                getActivity().finish();
            }

        } else {
            EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true, context.getResources().getString(R.string.base_upload_fail), false));
        }
        // The background-upload marker keeps the form: its video and text are posted once the
        // compression ends, and the real result resets the form then.
        if (submitBaoliaoResponse == null || !"submitVideoing".equals(submitBaoliaoResponse.msg)) {
            VideoUploadMessageEvent(null);
        }

        // Stops the picture worker. If the grid model is empty, the shared handler is dropped, and
        // the video-picker result reinstalls it before its next message.
        try {
            if (uploadThread != null) {
                uploadThread.interrupt();
                uploadThread = null;
            }
            if (DownloadNotifier.getInstance() != null && DownloadNotifier.getInstance().handler != null) {
                if (imagePaths.size() <= 0) {
                    DownloadNotifier.getInstance().handler.removeCallbacks(null);
                    DownloadNotifier.getInstance().handler = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Asks MediaStore for the MINI_KIND thumbnail of the video with this id, with no extra decode
     * options.
     */
    private Bitmap getVideoThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }

    /**
     * These LoadView callbacks do nothing here; the fragment shows loading and error state through
     * setProgressVisible and setErrorVisible.
     */
    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String message) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void showNetError() {
    }


}

/*
 * Lets the user edit the text and pictures of an existing topic discussion and submit the change.
 * parseExtras reads the discussion bean, initViews builds the uploader, the modify presenter and
 * the picture adapter, and initData fills the title, text and picture list from the bean, so
 * initData relies on initViews having run first. Pictures are added through the album screen and
 * previewed through the image show screen, both returning to onActivityResult with request code
 * 200, and onDiscussDelete removes entries in place. The imageUrls list gets a
 * show_add_new_image_btn marker entry appended whenever it holds fewer than nine entries, and the
 * marker is stripped before upload. Submitting runs compression, upload and then the modify
 * request, chained through the UploadImagesView callbacks, which share the content, userId,
 * discussId and topicId fields and one reused progress dialog.
 */
package com.torberio.activity.topicPlus.ui;

import android.Manifest;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.common.multiplechoicealbun.AlbumActivity;
import com.torberio.activity.upload.TopicModifyDiscussPresenter;
import com.torberio.activity.topic.callback.TopicContentView;
import com.torberio.activity.topicPlus.adapter.TopicDiscussCommitImagesAdapter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.widget.DividerItemDecoration;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 修改某个话题的内容
 */
public class TopicDiscussDetailChangeActivity extends BaseActivity
        implements TopicDiscussCommitImagesAdapter.DiscussDeleteListener,
        TopicDiscussCommitImagesAdapter.ItemClickListener,
        UploadImagesView, TopicContentView {

    @BindView(R.id.img_back)
    ImageView detailBackIv;
    /**
     * Editable discussion text; initData fills it and puts the cursor at the end, and the Done
     * handler reads it trimmed.
     */
    @BindView(R.id.discuss_change_content_et)
    EditText detailContentTv;
    @BindView(R.id.tv_home_title)
    TextView detailHomeTitleTv;
    @BindView(R.id.discuss_change_lines_v)
    View detailLineV;
    /**
     * Its checked state is driven by hand from nameChecked in onClick rather than by the widget's
     * own toggling.
     */
    @BindView(R.id.discuss_change_name_rb)
    RadioButton detailNameRb;
    /**
     * initViews labels this view 完成 and shows it; tapping it runs the validation and submit steps
     * in onClick.
     */
    @BindView(R.id.img_right_galley)
    TextView detailSureTv;
    @BindView(R.id.discuss_change_title_tv)
    TextView detailTitleTv;
    /**
     * Opens the album only while imageUrls is empty; once pictures exist, adding more goes through
     * the marker entry in the strip.
     */
    @BindView(R.id.discuss_change_url_iv)
    ImageView detailUrlIv;
    /**
     * Horizontal strip of the pictures; its layout manager is set in initData and its adapter in
     * initViews.
     */
    @BindView(R.id.discuss_change_url_rv)
    RecyclerView detailUrlRv;
    /**
     * Shown entries, each a picture location, with the marker last while there are fewer than
     * nine. onActivityResult replaces this list object, so the adapter must be handed the new one
     * with setImagePaths.
     */
    private ArrayList<String> imageUrls = new ArrayList<>();// 图片url地址
    private TopicDetailDiscussListResponse.ListEntity discussBean;

    /**
     * Flipped on every tap. A RadioButton does not uncheck itself when tapped while checked, so
     * the state is kept here and pushed back with setChecked.
     */
    private boolean nameChecked = false;
    private TopicDiscussCommitImagesAdapter imagesAdapter;
    private OssUploader uploader;
    private TopicModifyDiscussPresenter discussCommitter;
    /**
     * One dialog reused for every stage of compress, upload and submit; showMdDialog creates it on
     * first use and only changes its text afterwards.
     */
    private MaterialDialog progressDialog;
    private EditTextHelper contentTextHelper;
    /**
     * Scratch list rebuilt from imageUrls, without the marker, each time a picture is tapped for
     * preview.
     */
    private ArrayList<String> selectedImages = new ArrayList<>();
    /**
     * content, userId, discussId and topicId are written by checkImagesAndCommit so
     * onEndUploadedImages, which runs after the upload finishes, can submit with them. initData
     * sets all but userId from the bean.
     */
    private String content;
    private String userId;
    private String topicId;
    private String discussId;
    public CacheManager mCache = CacheManager.getInstance(ReaderApplication.applicationContext);
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;


    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_topic_discuss_change;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle extras) {

        // A missing extra gives null, and a value of another type throws here and is caught;
        // either way discussBean stays null and initData fills nothing.
        try {
            discussBean = (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLightThemeRes() {
        // 基础白天模式:整理主题
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        // 基础夜间模式:整理主题
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();
            // 取消透明状态栏，由窗口绘制系统栏背景
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // The cursor, the Done button background and the back button selector all take
        // dialogColor.
        EditTextUtils.setCursorColor(detailContentTv, dialogColor);
        setSwipeBackEnable(false);
        detailHomeTitleTv.setVisibility(View.GONE);
        detailSureTv.setVisibility(View.VISIBLE);
        detailSureTv.setText("完成");
        detailSureTv.setBackgroundColor(dialogColor);
        // The back button gets a selector with dialogColor as its normal drawable and the
        // icon_selector_press colour in the three other slots passed to BitmapUtils.newSelector.
        GradientDrawable detailSureDrawable = new GradientDrawable();
        GradientDrawable detailSureDrawablePress = new GradientDrawable();
        detailSureDrawable.setColor(dialogColor);
        detailSureDrawablePress.setColor(getResources().getColor(R.color.icon_selector_press));
        if (detailBackIv != null) {
            detailBackIv.setBackgroundDrawable(BitmapUtils.newSelector(this, detailSureDrawable, detailSureDrawablePress, detailSureDrawablePress, detailSureDrawablePress));
        }
        // Compression and upload progress reach this activity through the UploadImagesView
        // methods, because the activity itself is passed in. This ResultCallback only handles a
        // failed picture upload.
        uploader = new OssUploader(context, this, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(Boolean aBoolean) {
                // A picture upload that still fails after its retries closes the progress dialog
                // and says so. The callback arrives off the main thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dimissMdDialog(true);
                        ToastUtils.show(getResources().getString(R.string.upload_fail));
                    }
                });
            }
        });
        discussCommitter = new TopicModifyDiscussPresenter(this);
        // The adapter wraps the same imageUrls object and reports taps and deletions back here
        // through onItemClick and onDiscussDelete.
        imagesAdapter = new TopicDiscussCommitImagesAdapter(context, imageUrls, this, this);
        detailUrlRv.addItemDecoration(new DividerItemDecoration(context, context.getResources().getDrawable(R.drawable.topic_discuss_comment_image_show_divider)));
        detailUrlRv.setAdapter(imagesAdapter);
        imagesAdapter.notifyDataSetChanged();

    }

    @Override
    protected void initData() {
        // initOSS runs even when no discussion bean was received.
        initOSS();
        if (null != discussBean) {
            content = discussBean.getContent();
            // IDs become strings by concatenation with an empty string, the form commitDiscuss
            // passes to the presenter.
            topicId = discussBean.getTopicID() + "";
            discussId = discussBean.getDiscussID() + "";
            detailTitleTv.setText(discussBean.getTitle());
            detailContentTv.setText(content);
            // Focus and a cursor at the end let the user append to the existing text straight
            // away; setSelection needs content to be non-null here.
            detailContentTv.requestFocus();
            detailContentTv.setSelection(content.length());
            // The helper bound here is the one the Done handler uses to hide the keyboard.
            contentTextHelper = EditTextHelper.bind(detailContentTv);
            LinearLayoutManager layoutManager = new LinearLayoutManager(TopicDiscussDetailChangeActivity.this);
            detailUrlRv.setLayoutManager(layoutManager);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);

            // Only a bean with at least one picture fills the strip; otherwise the divider line is
            // hidden and imageUrls keeps whatever it held.
            if (null != discussBean.getAttUrls() && null != discussBean.getAttUrls().getPics() && discussBean.getAttUrls().getPics().size() > 0) {
                detailLineV.setVisibility(View.VISIBLE);
                // Clearing first makes the list hold only the bean's pictures before the marker is
                // considered.
                if (null != imageUrls && imageUrls.size() > 0) {
                    imageUrls.clear();
                }
                for (int i = 0; i < discussBean.getAttUrls().getPics().size(); i++) {
                    imageUrls.add(discussBean.getAttUrls().getPics().get(i).getUrl());
                }
                detailLineV.setVisibility(imageUrls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                detailUrlRv.setVisibility(imageUrls.size() > 0 ? View.VISIBLE : View.GONE);
                // The marker is appended only for one to eight pictures. With 3 pictures the list
                // becomes 4 entries with the marker last; with 9 pictures no marker is added.
                if (imageUrls.size() > 0 && imageUrls.size() < 9) {
                    if (!imageUrls.contains("show_add_new_image_btn")) {
                        imageUrls.add("show_add_new_image_btn");
                    }
                }
                imagesAdapter.notifyDataSetChanged();

            } else {
                detailLineV.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onStartCompressImages() {
        // First stage of the chain started by uploader.compressImagesOrdered in
        // checkImagesAndCommit.
        showMdDialog("准备压缩图片");
        Logger.d("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    @Override
    public void onCompressImagesProgress(final int count) {
        // count is shown as a percentage; the dialog text is changed on the main thread through
        // runOnUiThread.
        Logger.d("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + count);
        TopicDiscussDetailChangeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在压缩图片,压缩进度:" + count + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> result) {
        // Compressed results go straight to the upload with the "topic" and "pic" arguments;
        // upload start, progress and end come back through the three methods below.
        Logger.d("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + result);
        uploader.commitPhotos("topic", "pic", result);
    }

    @Override
    public void onStartUploadedImages() {
        showMdDialog("开始上传图片");
    }

    @Override
    public void onUploadImagesProgress(final int count) {
        // Same main-thread posting as the compression progress, with upload wording.
        TopicDiscussDetailChangeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在上传图片,上传进度:" + count + "%");
            }
        });
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> result) {
        // The dialog is closed, then shown again on the main thread with submit text; since
        // showMdDialog reuses one dialog, this only swaps its content.
        dimissMdDialog(true);
        Logger.d("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + result);
        // Only the map values are kept, in the map's iteration order; they become the picture list
        // sent with the modify request.
        ArrayList<String> uploadedImages = new ArrayList<>();
        Iterator<Map.Entry<String, String>> entries = result.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, String> entry = entries.next();
            uploadedImages.add(entry.getValue());
        }
        TopicDiscussDetailChangeActivity.this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showMdDialog("正在提交话题内容");
            }
        });
        // The submit arguments come from the fields set by checkImagesAndCommit, since this
        // callback receives only the upload result.
        commitDiscuss(content, userId, discussId, topicId, uploadedImages);

    }

    /**
     * 有图片时先压缩上传图片，否则直接提交修改
     *
     * @param content
     * @param userId
     * @param discussId
     * @param topicId
     * @param imagePaths
     */
    private void checkImagesAndCommit(String content, String userId, String discussId, String topicId, ArrayList<String> imagePaths) {
        // Fields are written first because the compression path ends in onEndUploadedImages, which
        // reads them back instead of taking them as arguments.
        this.content = content;
        this.userId = userId;
        this.discussId = discussId;
        this.topicId = topicId;
        // Example: [a.jpg, b.jpg, marker] gives the map {a.jpg=a.jpg, b.jpg=b.jpg} and starts
        // compression; a null or empty list submits directly with that same list.
        if (imagePaths != null && imagePaths.size() > 0) {
            LinkedHashMap<String, String> filePath = new LinkedHashMap<>();
            // Every entry but the marker, whether loaded from discussBean in initData or returned
            // by the album, is keyed by itself; the LinkedHashMap keeps list order and collapses
            // duplicate entries into one.
            for (String key : imagePaths) {
                if (!key.equals("show_add_new_image_btn")) {
                    filePath.put(key, key);
                }
            }
            // A list holding only the marker submits with null pictures instead of starting
            // compression.
            if (filePath.size() > 0) {
                uploader.compressImagesOrdered(filePath);
                // 开始压缩图片
            } else {
                commitDiscuss(content, userId, discussId, topicId, null);
            }
        } else {
            // 可以直接提交
            commitDiscuss(content, userId, discussId, topicId, imagePaths);
        }
    }

    /**
     * 提交话题修改内容
     *
     * @param content
     * @param userId
     * @param discussId
     * @param topicId
     * @param imagePaths
     */
    private void commitDiscuss(String content, String userId, String discussId, String topicId, ArrayList<String> imagePaths) {
        // The pictures argument is null, empty or the uploaded values, depending on which path in
        // checkImagesAndCommit led here.
        discussCommitter.modifyDiscuss(content, userId, discussId, topicId, imagePaths, new ResultCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // Only a JSON body with "success" true leaves this screen. A blank body only
                // closes the dialog; a non-JSON body or success false also shows a failure
                // message. The screen stays open in these cases.
                if (!StringUtils.isBlank(s)) {
                    boolean flag = false;
                    try {
                        JSONObject jsonObject = new JSONObject(s);
                        flag = jsonObject.optBoolean("success");
                        if (flag) {
                            ToastUtils.show("您的话题修改内容已经提交，请等待审核");
                            Intent intent = new Intent();
                            intent.setClass(context, MyTopicPlusHomeActivity.class);
                            // FLAG_ACTIVITY_CLEAR_TOP brings an existing MyTopicPlusHomeActivity
                            // in the task to the front and finishes the activities above it; this
                            // screen is also finished explicitly.
                            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            startActivity(intent);
                            TopicDiscussDetailChangeActivity.this.finish();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (!flag) {
                        ToastUtils.show("您的话题修改内容提交失败，请稍后等待");
                    }
                }
                // Reached on every path through onSuccess, including after finish has been called,
                // so the dialog does not stay up.
                dimissMdDialog(true);
            }

            @Override
            public void onStart() {
            }

            @Override
            public void onError(String s) {
                // Network or server failure closes the dialog and keeps the screen open with the
                // user's edits.
                dimissMdDialog(true);
                ToastUtils.show("您的话题修改内容提交失败，请稍后等待");
            }
        });

    }

    public void showMdDialog(String tips) {
        // Built once with cancelable false, so the user cannot close it while work is running;
        // later calls only change the text and show it again. Callers off the main thread post
        // here through runOnUiThread.
        if (progressDialog == null) {
            progressDialog = new MaterialDialog.Builder(context)
                    .content(tips)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
        } else {
            progressDialog.setContent(tips);
            progressDialog.show();
        }
    }

    public void dimissMdDialog(boolean authorChange) {
        // Closes only when the dialog exists, is showing and authorChange is true; false does
        // nothing. Every caller in this class passes true.
        if (progressDialog != null && progressDialog.isShowing() && authorChange) {
            progressDialog.dismiss();
        }
    }

    /**
     * These view callbacks, down to onNetDisConnect, are left empty; this screen reports progress
     * and failure through the progress dialog and toasts instead.
     */
    @Override
    public void showError(String errorMsg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Only closes the progress dialog.
     */
    public void modifyTopicDiscuss() {
        dimissMdDialog(true);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 200 is used for both the album and the image preview screen, so both
        // results arrive here and are read from the same "dataList" extra.
        if (requestCode == 200) {
            if (data != null) {
                // A result with request code 200 that carries "dataList" replaces the list as a
                // whole. The adapter still holds the old list, so the new one is handed over
                // with setImagePaths below.
                ArrayList<String> returnedUrls = (ArrayList<String>) data.getSerializableExtra("dataList");//得到新Activity 关闭后返回的数据
                // A result without the list leaves the current pictures and the strip untouched.
                if (returnedUrls == null) {
                    return;
                }
                imageUrls = returnedUrls;
                if (imageUrls != null && imageUrls.size() > 0) {
                    detailLineV.setVisibility(View.VISIBLE);
                    // Example: 4 returned entries become 5 with the marker last, while 9 stay 9.
                    // An empty list skips this branch, so get(size - 1) never runs on it.
                    if (imageUrls.size() < 9 && !imageUrls.get(imageUrls.size() - 1).equals("show_add_new_image_btn")) {
                        imageUrls.add("show_add_new_image_btn");
                    }
                } else {
                    detailLineV.setVisibility(View.GONE);
                }
                // This sets the final divider visibility: VISIBLE with entries, INVISIBLE when the
                // list is empty.
                detailLineV.setVisibility(imageUrls.size() > 0 ? View.VISIBLE : View.INVISIBLE);
                detailUrlRv.setVisibility(imageUrls.size() > 0 ? View.VISIBLE : View.GONE);
                imagesAdapter.setImagePaths(imageUrls);
                imagesAdapter.notifyDataSetChanged();
            } else {
                // A result with no data hides the divider line but keeps imageUrls and the strip
                // as they were.
                detailLineV.setVisibility(View.GONE);
            }
        }
    }

    @OnClick({R.id.discuss_change_url_iv, R.id.discuss_change_name_rb, R.id.img_right_galley, R.id.img_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                // Back asks for confirmation; only the positive button leaves the screen, and the
                // edits are not submitted.
                new MaterialDialog.Builder(context)
                        .title(getString(R.string.topic_discuss_commit_cancel_commit))
                        .cancelable(false)
                        .positiveText(getString(R.string.topic_discuss_commit_cancel_commit_ok))
                        .positiveColor(dialogColor)
                        .negativeText(getString(R.string.topic_discuss_commit_cancel_commit_cancel))
                        .negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                                finish();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                        .show();
                break;
            case R.id.discuss_change_name_rb:
                nameChecked = !nameChecked;
                detailNameRb.setChecked(nameChecked);
                break;
            case R.id.discuss_change_url_iv:  // 多选图片
                // Taps while the list holds any entry are ignored here.
                if (imageUrls.size() == 0) {
                    final String location = context.getResources().getString(R.string.home_location);
                    // The album opens only after CAMERA and WRITE_EXTERNAL_STORAGE are granted; a
                    // refusal passes the home_location text to onPermissionsGoSetting.
                    showPermissionDialog(location, new ResultCallback<Boolean>() {

                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            Intent intent = new Intent(context, AlbumActivity.class);
                            Bundle bundle = new Bundle();
                            // The album receives the current list, modifyPosition -1 and
                            // selectedImgNum 9, and returns its choice with request code 200.
                            bundle.putStringArrayList("dataList", imageUrls);
                            bundle.putString("activityType", "LivingAddContentActivity");
                            bundle.putString("whoCalled", "picture");
                            bundle.putInt("modifyPosition", -1);
                            bundle.putInt("selectedImgNum", 9);
                            bundle.putBoolean("isAddChangeSingleImage", false);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 200);
                        }

                        @Override
                        public void onError(Boolean aBoolean) {
                            onPermissionsGoSetting(location);
                        }

                        @Override
                        public void onStart() {
                        }


                    }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
                break;
            case R.id.img_right_galley:
                // The check ignores the placeholder, so empty text with only the placeholder is
                // rejected.
                if (detailContentTv.getText().toString().trim().equals("")
                        && (null == imageUrls || imageUrls.size() <= 0
                        || (imageUrls.size() == 1 && imageUrls.get(0).equals("show_add_new_image_btn")))) {
                    ToastUtils.show(context.getResources().getString(R.string.please_input_discuss_content));
                    return;
                }
                // The network check runs after the content check, so an empty submission reports
                // missing content first.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context.getResources().getString(R.string.network_error));
                    return;
                }
                // The keyboard is hidden before any dialog appears.
                contentTextHelper.hideSoftInput();
                // Off Wi-Fi, a list with any entry, even only the marker, asks for confirmation
                // first; on Wi-Fi or with no entries it submits at once.
                if (null != imageUrls && imageUrls.size() > 0 && !NetworkUtils.isWifi(context)) {
                    new MaterialDialog.Builder(context)
                            .title(getString(R.string.topic_discuss_commit_content))
                            .cancelable(false)
                            .positiveText(getString(R.string.topic_discuss_commit_ok))
                            .positiveColor(dialogColor)
                            .negativeText(getString(R.string.topic_discuss_commit_cancel))
                            .negativeColor(dialogColor)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The trimmed text, the uid from getAccountInfo and the IDs
                                    // set in initData go to checkImagesAndCommit.
                                    checkImagesAndCommit(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),
                                            discussId, topicId, imageUrls);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                            .show();
                } else {
                    checkImagesAndCommit(detailContentTv.getText().toString().trim(), String.valueOf(getAccountInfo().getUid()),
                            discussId, topicId, imageUrls);
                }
                break;
        }
    }

    @Override
    public void onItemClick(final int position) {
        // position indexes imageUrls, the same list the adapter shows.
        final String imageUrl = imageUrls.get(position);
        if (!StringUtils.isBlank(imageUrl)) {
            final String location;
            // The rationale text depends on the isAuthorityDenied flag in readApp's configuration.
            if (readApp.configBean.OverallSetting.isAuthorityDenied) {
                location = context.getResources().getString(R.string.permission_camera_rationale);
            } else {
                location = String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "示例新闻");
            }
            showPermissionDialog(location, new ResultCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean aBoolean) {
                    // A tap on the marker opens the album with a copy of the list minus its last
                    // entry, where every shown path appends the marker, so the album sees pictures
                    // only.
                    if (imageUrl.contains("show_add_new_image_btn") && imageUrls.contains("show_add_new_image_btn")) {
                        // 变成多选照片
                        ArrayList<String> chosenUrls = new ArrayList<>(imageUrls);
                        chosenUrls.remove(chosenUrls.size() - 1);
                        Intent intent = new Intent(context, AlbumActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("dataList", chosenUrls);
                        bundle.putString("activityType", "LivingAddContentActivity");
                        bundle.putString("whoCalled", "picture");
                        bundle.putInt("modifyPosition", -1);
                        bundle.putInt("selectedImgNum", 9);
                        bundle.putBoolean("isAddChangeSingleImage", false);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    } else {
                        // Any other tap opens the preview with the pictures only. position still
                        // matches, because the marker always follows all pictures.
                        if (selectedImages != null) {
                            selectedImages.clear();
                        }
                        if (imageUrls != null && imageUrls.size() > 0) {
                            if (!imageUrls.get(imageUrls.size() - 1).equals("show_add_new_image_btn")) {
                                for (int i = 0; i < imageUrls.size(); i++) {
                                    selectedImages.add(imageUrls.get(i));
                                }
                            } else {
                                for (int i = 0; i < imageUrls.size() - 1; i++) {
                                    selectedImages.add(imageUrls.get(i));
                                }
                            }
                        }
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putStringArrayList("topic_discuss_images_list", selectedImages);
                        bundle.putInt("current_image_positon", position);
                        // The preview's result also returns with request code 200 and is read in
                        // onActivityResult.
                        bundle.putBoolean("isDelete", true);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 200);
                    }

                }

                @Override
                public void onError(Boolean aBoolean) {
                    onPermissionsGoSetting(location);
                }

                @Override
                public void onStart() {
                }


            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    @Override
    public void onDiscussDelete(int position) {
        // Removes the tapped entry and restores the marker. Example: 9 pictures with no marker,
        // deleting index 2 leaves 8, so the marker is appended and the list holds 9 entries again.
        imageUrls.remove(position);
        if (imageUrls.size() < 9 && !imageUrls.get(imageUrls.size() - 1).equals("show_add_new_image_btn")) {
            imageUrls.add("show_add_new_image_btn");
        }
        // The list is handed over again because onActivityResult may have replaced the object the
        // adapter was built with.
        imagesAdapter.setImagePaths(imageUrls);
        imagesAdapter.notifyDataSetChanged();
    }
}

/*
 * Hosts an activity sign-up form as a web page inside a WebView, builds the page address from the
 * id passed in the intent, and uploads files the page asks for. The page calls native code through
 * the activites_app JavaScript bridge: a file request stores its type and id, asks for storage
 * permission and opens an image, video or document picker. Picker results come back in
 * onActivityResult, are compressed, transcoded or size-checked, and uploaded; each resulting URL
 * is pushed back into the page through setSubmitFile with the stored type and id. Progress text
 * and dismissal go through uiHandler, which owns the single progress dialog. The toolbar button
 * first triggers the page's activeSubmit() and, once the page reports success, switches to leaving
 * the page.
 */
package com.torberio.activity.activites.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.tencent.smtt.export.external.interfaces.ConsoleMessage;
import com.tencent.smtt.export.external.interfaces.JsPromptResult;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.PermissionRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.activites.callback.ActivitesListener;
import com.torberio.activity.activites.callback.BackClickListener;
import com.torberio.activity.activites.helper.ActivitesWebViewClient;
import com.torberio.activity.activites.presenter.VideoUploader;
import com.torberio.activity.base.WebViewBaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.BaseWebChromeClient;
import com.zalratec.activity.common.OssUploader;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileInputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements BaseWebChromeClient.WebViewCallback and UploadImagesView, so the base chrome client
 * and the image uploader built in handleSelectedImages report back to this activity.
 */
public class ActivitesPostDetailsActivity extends WebViewBaseActivity implements BaseWebChromeClient.WebViewCallback, UploadImagesView {

    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.baoliao_save)
    TextView right_submit;
    private MaterialDialog progressDialog;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;
    /**
     * Created last in initData; it carries dialog messages (what 1 shows or updates, what 2
     * dismisses) so that all dialog work runs on the thread that created it.
     */
    private UiHandler uiHandler;
    String pageUrl;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;

    @BindView(R.id.toolbar_back_lay)
    RelativeLayout toorbar_back_lay;

    @BindView(R.id.progressbar)
    AVLoadingIndicatorView loadingView;
    public boolean isLoginReturn = false;

    /**
     * Read from the launching intent; it becomes part of the page path and is also handed to
     * ActivitesWebViewClient.
     */
    private String activitesFileId;

    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;

    public boolean mInited = false;
    public boolean mNetworkError = false;

    /**
     * 1 means the toolbar button submits the form, 2 means it leaves the page; onSubmitSuccess and
     * setTopTitle1 (type 2) move it to 2.
     */
    private int submitMode =1;

    // OSS
    private com.torberio.activity.topic.presenter.OssUploader imageCompressor;
    /**
     * Set when an image compression batch starts.
     */
    private boolean isCompressing;
    /**
     * Paths of the images picked for the current batch; cleared before each new selection.
     */
    private ArrayList<String> imagePaths = new ArrayList<>();
    private ArrayList<LocalMedia> selectedImages;
    /**
     * Holds only the first selected video; uploadSelectedVideo reads index 0.
     */
    private ArrayList<String> videoPaths = new ArrayList<>();
    private ArrayList<LocalMedia> selectedVideos;

    private VideoUploader videoUploader;

    /**
     * Path of the document being uploaded; emptied when a file is rejected or once its upload
     * succeeds.
     */
    private String tempFilePath;
    private boolean canGoBack = true;  //是否可以返回
    private String pendingUrl = "";

    /**
     * Type and id sent by the page in checkIsHasWritePermissions; they pick the picker and are
     * echoed back with every uploaded URL.
     */
    private String uploadType;
    private String fileId;

    /**
     * Receives the bridge calls after JsBridge has posted them to the WebView's thread; built in
     * initActivitesListener.
     */
    public ActivitesListener activitesListener;

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            activitesFileId = extras.getString("activites_fileid");

        }
    }

    /**
     * Queues a what-2 message; the dialog is closed only when isDismiss is true. Returns quietly
     * if uiHandler has not been created yet or was cleared in onDestroy.
     */
    public void dimissMdDialog(boolean isDismiss) {
        if (uiHandler == null) {
            return;
        }
        Message msg = uiHandler.obtainMessage();
        msg.what = 2;
        msg.obj = isDismiss;
        uiHandler.sendMessage(msg);
    }

    /**
     * Null until the first uploading message has been handled by uiHandler.
     */
    public MaterialDialog getDialog() {
        return progressDialog;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activites_post_details_layout;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }


    @Override
    protected void initData() {
        setSwipeBackEnable(false);
        // Resets the button to submit mode each time the screen is set up.
        submitMode =1;
        int bgColor = Color.WHITE;
        int textColor = Color.BLACK;
        if (readApp.isDarkMode) {
            bgColor = getResources().getColor(R.color.item_bg_color_dark);
        }
        this.setTitleColor(readApp.isDarkMode == true ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#FF333333"));
        if (readApp.isDarkMode) {
            textColor = getResources().getColor(R.color.title_text_color_dark);
            setStatusBarColorByType(4);
        } else {
            StatusBarUtils.setLightMode(this);
        }
        this.setToolbarBackgroundColor(bgColor, true, textColor);
        mLineV.setBackgroundColor(readApp.isDarkMode == true ? getResources().getColor(R.color.item_divider_color_dark_2) : Color.parseColor("#ededed"));
        mToolbar.setPadding(0, 0, 0, 0);
        ViewGroup.LayoutParams llp = toorbar_back_lay.getLayoutParams();
        ViewGroup.LayoutParams parent = mToolbar.getLayoutParams();
        // Toolbar and its back container are both stretched to status bar plus toolbar height, for
        // example 24 + 56 = 80 pixels, because the toolbar padding was zeroed above.
        int staBarHeight = readApp.staBarHeight;
        float toolbarHeight = getResources().getDimension(R.dimen.toolbar_height);
        llp.height = (int) (staBarHeight + toolbarHeight);
        parent.height = (int) (staBarHeight + toolbarHeight);
        toorbar_back_lay.setLayoutParams(llp);
        mToolbar.setLayoutParams(parent);

        loadingView.setIndicatorColor(dialogColor);

        right_submit.setVisibility(View.VISIBLE);
        right_submit.setText(getString(R.string.activites_right_submit));
        right_submit.setTextColor(dialogColor);
        right_submit.setBackgroundColor(bgColor);
        tv_home_title.setVisibility(View.VISIBLE);
        tv_home_title.setText("报名信息");

        frameLayout.addView(webView);
        //加载url处理
        String url = "https://h5.newsapp.example/api/";
        // Strips "api/" from the base and appends activeSub/<id>_demo.html, so an id of 42 gives a
        // path ending in activeSub/42_demo.html.
        this.pageUrl = url.replace("api/", "");
        this.pageUrl += "activeSub/" + activitesFileId + "_demo.html";

        // Drops the first character of the theme colour, so "#E53935" is sent as "E53935".
        String themeColor = themeData.themeColor.substring(1, themeData.themeColor.length());
        // Picks "?" or "&" depending on whether the address already has a query, so the theme
        // parameters always form a valid query string.
        if (pageUrl.contains("?")) {
            pageUrl += "&themeColor=" + themeColor + "&themeGray=" + themeData.themeGray;
        } else {
            pageUrl += "?themeColor=" + themeColor + "&themeGray=" + themeData.themeGray;
        }

        Map<String, String> headers = ApiUrls.getCommonHeaders();
        String uid = headers.get("uid");
        // Appended with "&", so it relies on the theme parameters above having opened the query;
        // themeDark is 1 in dark mode, otherwise 0.
        pageUrl += "&uid=" + uid + "&themeDark=" + (readApp.isDarkMode ? 1 : 0);

        openFileChooserType = 1;
        // App cache is turned off for any address that does not contain "newsapp".
        if (pageUrl != null && !pageUrl.contains("newsapp")) {
            webView.getSettings().setAppCacheEnabled(false);//外网webview 不启动缓存
        }
        // Pages loaded from file URLs may not read other file or cross-origin content.
        webView.getSettings().setAllowFileAccessFromFileURLs(false);
        webView.getSettings().setAllowUniversalAccessFromFileURLs(false);
        webView.setWebViewClient(new ActivitesWebViewClient(this, webView, context, getAccountInfo(), activitesFileId));
        webView.setWebChromeClient(new WebChromeClientImpl());
        // The page reaches JsBridge as window.activites_app.
        webView.addJavascriptInterface(new JsBridge(), "activites_app");
        initActivitesListener();

        // Cookies are synced for pageUrl before loadUrl so they are in place for the first
        // request.
        WebViewUtils.syncNacCookies(pageUrl, webView, null);
        webView.loadUrl(pageUrl, WebViewUtils.buildRefererHeader(webView.getUrl()));
        isCheckLeftCanGoBack(true);
        // The toolbar back arrow goes through checkWebviewBack instead of finishing straight away.
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                checkWebviewBack();
            }
        });
        initOSS();
        uiHandler = new UiHandler(this);
    }





    /**
     * Methods are invoked by the page; each posts its work to the WebView so the listener runs on
     * the WebView's thread, and does nothing if no listener is set.
     */
    public class JsBridge {
        @JavascriptInterface
        public void checkIsHasWritePermissions(final String type, final String id) {
            if(activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onCheckWritePermissions(type, id);
                    }
                });
            }
        }
        @JavascriptInterface
        public void setTopTitle(final int type, final String title) {
            if(activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onTopTitle(webView, type, title);
                    }
                });
            }
        }

        //成功提交报名信息
        @JavascriptInterface
        public void submitSuccess(final boolean success) {
            if(activitesListener != null) {
                webView.post(new Runnable() {
                    @Override
                    public void run() {
                        activitesListener.onSubmitSuccess(success);
                    }
                });
            }
        }

    }

    private void initActivitesListener() {
        activitesListener = new ActivitesListener() {
            @Override
            public void onTopTitle(WebView webView, int type, String title) {
                setTopTitle1(type,title);
            }

            @Override
            public void onCheckWritePermissions(final String type, final String id) {
                // The type and id are stored before the fast-click check, so a rapid second tap
                // still overwrites them even though it opens nothing.
                uploadType = type;
                fileId = id;
                Logger.debug(activityName, "checkIsHasWritePermissions:" + uploadType + "  fileId:" + id);
                if (ClickGuard.isFastClick()) {
                    return;
                }
                String permissonType = context.getResources().getString(R.string.storage);
                // Asks for the storage permission; granted leads to a picker, refused leads to the
                // settings prompt.
                showPermissionDialog(permissonType, new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(Boolean isHas) {
                        // Without a type the page asked for nothing specific, so no picker is
                        // opened.
                        if(StringUtils.isEmpty(uploadType)) {
                            return;
                        }
                        //跳转文件选择对话框
                        if (!uploadType.contains("video") && !uploadType.contains("4")) {
                            if (uploadType.contains("6")) {
                                ActivitesPostDetailsActivity.this.openDocumentPicker();
                            } else {
                                ActivitesPostDetailsActivity.this.openImagePicker();
                            }
                        } else {
                            ActivitesPostDetailsActivity.this.openVideoPicker();
                        }
                    }

                    @Override
                    public void onError(Boolean isHas) {
                        onPermissionsGoSetting(permissonType);
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }

            @Override
            public void onSubmitSuccess(boolean success) {
                // false leaves the button in submit mode so the user can try again.
                if(success) {
                    //切换成完成按钮
                    right_submit.setText("完成");
                    tv_home_title.setText("报名详情");
                    // The next tap on the button now calls checkWebviewBack instead of submitting
                    // again.
                    submitMode = 2;
                }
            }

            @Override
            public void onExtraEvent(String event) {

            }
        };
    }
    private void openImagePicker() {
        // Single-image gallery without camera or GIFs; the selection returns to onActivityResult
        // with request code 188.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(PictureEngineUtil.getImageEngine())
                .setMaxSelectNum(1)
                .setMinSelectNum(1)
                .setImageSpanCount(4)
                .setSelectionMode(1)
                .isPreviewImage(true)
                .isPreviewVideo(true)
                .isDisplayCamera(false)
                .isSelectZoomAnim(true)
                .setOutputCameraDir(DeviceUtils.getScreenOrientation(context))
                .setCompressEngine(new FileTypeUtil.FileNameFilter())
                .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                .isGif(false)
                .forResult(188);
    }

    private void openVideoPicker() {
        // Single MP4 picker whose length limit is the configured minutes times 60, so 5 minutes
        // allows 300 seconds; the result returns with request code 909.
        PictureSelector.create(this).openGallery(SelectMimeType.ofVideo())//视频
                .setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
                .setImageEngine(PictureEngineUtil.getImageEngine()).setMaxSelectNum(1).setMinSelectNum(1).setImageSpanCount(4).setSelectionMode(1)
                .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                .isPreviewVideo(true)
                .isDisplayCamera(false)
                .isSelectZoomAnim(true)
                .setCompressEngine(new FileTypeUtil.FileNameFilter())
                .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                .forResult(909);
    }

    private void openDocumentPicker() {
        // Sets up the uploader through the base class before the document upload in
        // onActivityResult needs OssUploader.
        initOSS();
        String[] mimeTypes = {"text/*", // .txt
                "application/msword", // .doc/.docx
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                // .ppt/.pptx
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation",
                "application/pdf",  // .pdf
                "application/vnd.ms-excel application/x-excel", // .xls
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet" // .xlsx
        };
        // GET_CONTENT with CATEGORY_OPENABLE offers only content that can be opened as a stream;
        // the result returns with request code 0.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes);
        intent.setType("text/*;application/msword;" +
                "application/vnd.openxmlformats-officedocument.wordprocessingml.document" +
                ";application/vnd.ms-powerpoint;" +
                "application/vnd.openxmlformats-officedocument.presentationml.presentation" +
                ";application/pdf;application/vnd.ms-excel application/x-excel;" +
                "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        startActivityForResult(intent, 0);
    }



    private void submitActiveForm() {
        // Runs the page's activeSubmit() by loading a javascript: URL; the page answers later
        // through submitSuccess.
        webView.loadUrl("javascript:" + "activeSubmit()", WebViewUtils.buildRefererHeader(webView.getUrl()));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request 0 is the document picker, 188 the image picker and 909 the video picker; super
        // is called for every code afterwards.
        if (requestCode == 0) {
            if (resultCode == RESULT_OK) {
                Uri uri = intent.getData();
                // Turns the returned content URI into a file path; a blank path ends handling with
                // no message.
                String filePath = AppPaths.getPath(context, uri);
                if(!StringUtils.isBlank(filePath)) {
                    //文件名称
                    if (!filePath.contains(".ppt") && !filePath.contains(".doc") && !filePath.contains(".pdf") && !filePath.contains(".xls") && !filePath.contains(".xlsx") && !filePath.contains(".txt")) {
                        ToastUtils.show("该文件类型不支持上传,请重新选择");
                        tempFilePath = "";
                        return;
                    }
                    //判断一下路径是不是文件吧。。文件夹不能上传。。。
                    File file = new File(filePath);
                    // A directory cannot be uploaded, so it is dropped without a message.
                    if (file.isDirectory()) {//如果是文件夹
                        tempFilePath = "";
                    } else {
                        //判断一下文件大小
                        long length = file.length();
                        // The size from File.length() is replaced by the stream's available()
                        // count when the file can be opened; if opening fails the length value is
                        // kept.
                        try {
                            if (file.exists()) {
                                try (FileInputStream fis = new FileInputStream(file)) {
                                    length = fis.available();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // The limit is 1024 * 10000 = 10,240,000 bytes.
                        if (length > 1024 * 10000) {//大于10M不上传
                            ToastUtils.show( "不能上传大于10M的文件,请重新选择");
                            tempFilePath = "";
                        } else {
                            tempFilePath = filePath;
                            //文件大小 进度条
                            String[] names = tempFilePath.split("\\.");
                            // The suffix is the part after the last dot, so "report.final.pdf"
                            // yields "pdf".
                            String backName = names[names.length - 1];//后缀名
                            OssUploader.getInstance().uploadDocumentImage("activite", tempFilePath, file.getName(), backName, new ResultCallback<LinkedHashMap<String, String>>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(LinkedHashMap<String, String> results) {
                                    // On success the returned name-to-URL map goes through
                                    // onEndUploadedImages, which pushes each URL into the page
                                    // like image uploads do.
                                    tempFilePath = "";
                                    ActivitesPostDetailsActivity.this.onEndUploadedImages(results);
                                }

                                @Override
                                public void onError(LinkedHashMap<String, String> bean) {
                                    dimissMdDialog(true);
                                    ToastUtils.show("附件上传失败,请重试");
                                }
                            }, new OssUploader.ProgressListener() {
                                @Override
                                public void onProgress2(long progress, long total) {
                                    // Converts bytes sent into a percentage, so 512 of 2048 gives
                                    // 25.0; when progress equals total the float is exactly 100.0
                                    // and the dialog is closed.
                                    float curProgress = (float) progress / total * 100;
                                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "附件") + curProgress + "%");
                                    if (curProgress == 100.0F) {
                                        dimissMdDialog(true);
                                    }
                                }
                            });
                        }
                    }
                }
            }
        } else if(requestCode == 188) {
            // A null intent means the picker was left without a result, so nothing is uploaded.
            if(intent != null) {
                selectedImages = PictureSelector.obtainSelectorList(intent);
                imagePaths.clear();
                for (LocalMedia media : selectedImages) {
                    // On devices where isAndroidQ() is true the sandbox copy is used instead of
                    // the original path.
                    String selectPath = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                    imagePaths.add(selectPath);
                }
                handleSelectedImages();
            }
        } else if(requestCode == 909) {
            if(intent != null) {
                selectedVideos = PictureSelector.obtainSelectorList(intent);
                // Only the first selected video is used.
                if(selectedVideos != null && selectedVideos.size() > 0) {
                    videoPaths.clear();
                    LocalMedia media = selectedVideos.get(0);
                    String selectPath = DeviceUtils.isAndroidQ() ? media.getSandboxPath() : media.getPath();
                    videoPaths.add(selectPath);
                    long length = media.getSize();//视频大小
                    int videoMB = 100;
                    // The limit is 100 * 1024 * 1024 = 104,857,600 bytes; a larger file is refused
                    // before any transcoding starts.
                    if (length > videoMB * 1024 * 1024) {
                        ToastUtils.show("视频不能大于" + videoMB + "MB,请重新选择");
                        return;
                    }
                    uploadSelectedVideo();
                } else {
                    ToastUtils.show( "视频选择失败,请重试");
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }


    private void handleSelectedImages() {
        // A new uploader is built for each batch with this activity as its UploadImagesView, so
        // its compression and upload steps report to the callbacks below.
        imageCompressor = new com.torberio.activity.topic.presenter.OssUploader(context, this,new ResultCallback<Boolean>() {

            @Override
            public void onStart() {}

            @Override
            public void onSuccess(Boolean success) {}

            @Override
            public void onError(Boolean error) {}
        });
        isCompressing = true;

        HashMap<String, String> imageData = new HashMap<>();
        // Each path is both key and value of the map handed to compression.
        for (int i = 0; i < imagePaths.size(); i++) {
            imageData.put(imagePaths.get(i), imagePaths.get(i));
        }
        imageCompressor.compressImages(imageData);
    }

    private void uploadSelectedVideo() {
        // Transcoded output always goes to the same file name in the cache directory, which is
        // created first if missing.
        String videoPath = videoPaths.get(0);
        File cacheDir = new File(AppPaths.CACHE_DIR);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        File cacheFile = new File(cacheDir, "VID_Activites" + ".mp4");
        String outVideoPath = cacheFile.getAbsolutePath();

        showUploadingDialog("正在初始化");
        // Built anew for each selected video, so the uploader always holds the current source
        // path, then prepare and start are called on it.
        videoUploader = null;
        if (videoUploader == null) {
            videoUploader = new VideoUploader(context, videoPath, outVideoPath, "activites_cache_") {
                @Override
                public boolean needsTranscode() {
                    return true;
                }
            };

            videoUploader.setPercentListener(new VideoUploader.TranscodeProgressListener() {
                @Override
                public void onTranscodeProgress(final int progress) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "视频") + progress + "%");
                }
            });

            videoUploader.setProgressListener(new VideoUploader.UploadProgressListener() {
                @Override
                public void onUploadProgress(final long progress) {
                    showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "视频") + progress + "%");
                }
            });

            videoUploader.setUploadCallback(new VideoUploader.UploadCallback() {
                @Override
                public void onUploadFinished(boolean success, final String url) {
                    // The dialog is closed first, whether the upload succeeded or not.
                    dimissMdDialog(true);
                    if (success) {
                        // A successful upload without a URL is treated like a failure.
                        if (!StringUtils.isEmpty(url)) {
                            if (ActivitesPostDetailsActivity.this.webView != null) {
                                JSONObject jsonObject = new JSONObject();
                                try {
                                    // Sends the stored type and id back with the URL, so the page
                                    // receives the same pair it passed to
                                    // checkIsHasWritePermissions.
                                    jsonObject.put("type", uploadType);
                                    jsonObject.put("fileId", fileId);
                                    jsonObject.put("url", url);

                                    final String javascript = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
                                    // DeviceUtils.needsUiThread() decides whether the javascript:
                                    // call is moved onto the UI thread or made directly.
                                    if (DeviceUtils.needsUiThread()) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                ActivitesPostDetailsActivity.this.webView.loadUrl(javascript, WebViewUtils.buildRefererHeader(ActivitesPostDetailsActivity.this.webView.getUrl()));
                                            }
                                        });
                                    } else {
                                        ActivitesPostDetailsActivity.this.webView.loadUrl(javascript, WebViewUtils.buildRefererHeader(ActivitesPostDetailsActivity.this.webView.getUrl()));
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            videoUploader.showUploadError();
                        }
                    } else {
                        videoUploader.showUploadError();
                    }
                }
            });
        }

        // detach() is called on the fresh uploader before transcodeAndUpload() starts the
        // transcode-then-upload run.
        videoUploader.detach();
        videoUploader.transcodeAndUpload();
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        // The percentage text is built on the UI thread; the dialog itself is still updated
        // through uiHandler.
        runOnUiThread(new Runnable() {
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The WebView is taken down before super.onDestroy().
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
        // Pending uploads are cancelled and queued dialog messages removed, so no dialog work is
        // handled after the screen is gone.
        if (imageCompressor != null) {
            imageCompressor.cancelUploads();
            imageCompressor = null;
        }
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // After returning from login the user info is sent to the page once; postUserInfoToHtml
        // also clears the flag.
        if (isLoginReturn) {
            postUserInfoToHtml();
            isLoginReturn = false;
        }
        webView.onResume();
        webView.resumeTimers();
    }

    @OnClick({R.id.baoliao_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.baoliao_save:
                // Mode 2 leaves the page; mode 1 submits only when a network connection is
                // present, otherwise shows the network error toast.
                if(submitMode == 2) {
                    checkWebviewBack();
                } else if(submitMode == 1) {
                    if(NetworkUtils.isNetworkConnected(context)) {
                        submitActiveForm();
                    } else {
                        ToastUtils.show(getResources().getString(R.string.network_error));
                    }
                }
                break;
        }

    }

    @Override
    public void onStartCompressImages() {
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> imageData) {
        // Passes the compressed map to the same uploader for upload; its progress and results come
        // back through onUploadImagesProgress and onEndUploadedImages.
        imageCompressor.commitPhotos("activity", "pic", imageData);
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                // The dismiss message is queued after the 100% text message on the same handler,
                // so the dialog closes after showing it.
                if (progress == 100) {
                    dimissMdDialog(true);
                }
            }
        });
    }


    @Override
    public void onEndUploadedImages(HashMap<String, String> imageUrls) {
        // Collected only for the debug log below.
        ArrayList<String> ossImages = new ArrayList<>();
        for (Map.Entry<String, String> item :imageUrls.entrySet()) {
            ossImages.add(item.getValue());
            if (ActivitesPostDetailsActivity.this.webView != null) {
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("type", uploadType);
                    jsonObject.put("fileId", fileId);
                    jsonObject.put("url", item.getValue());
                    final String javascript = "javascript: setSubmitFile(" + jsonObject.toString() + ")";
                    if (DeviceUtils.needsUiThread()) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ActivitesPostDetailsActivity.this.webView.loadUrl(javascript, WebViewUtils.buildRefererHeader(ActivitesPostDetailsActivity.this.webView.getUrl()));
                            }
                        });
                    } else {
                        ActivitesPostDetailsActivity.this.webView.loadUrl(javascript, WebViewUtils.buildRefererHeader(ActivitesPostDetailsActivity.this.webView.getUrl()));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        Logger.debug(activityName, "oss图片地址：" + ossImages.toString());
    }




    /**
     * Holds the activity weakly, and drops a message if the activity has been collected or context
     * is null.
     */
    private class UiHandler extends Handler {
        WeakReference<Activity> activityRef = null;

        UiHandler(Activity activity) {
            activityRef = new WeakReference(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity activity = activityRef.get();
            if (activity == null || context == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    String content = (String) msg.obj;
                    // The first message builds and shows a non-cancelable indeterminate progress
                    // dialog; later ones reuse it, change its text and show it again if hidden and
                    // the activity is not destroyed.
                    if (progressDialog == null) {
                        progressDialog = new MaterialDialog.Builder(context)
                                .content(content)
                                .cancelable(false)
                                .widgetColor(dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setContent(content);
                        if(!progressDialog.isShowing() && !isDestroyed()) {
                            progressDialog.show(activityRef.get());
                        }
                    }
                    break;
                case 2:
                    boolean isDismiss = (boolean) msg.obj;
                    // The dialog is only dismissed, not cleared, so the next what-1 message reuses
                    // it.
                    if (progressDialog != null && isDismiss) {
                        progressDialog.dismiss();
                    }

                    break;
            }
        }
    }

    /**
     * Almost every override logs the event and delegates to BaseWebChromeClient; onProgressChanged
     * replaces the base handling.
     */
    private class WebChromeClientImpl extends BaseWebChromeClient {

        private WebChromeClientImpl() {
            super(ActivitesPostDetailsActivity.this);
        }

        @Override
        public Bitmap getDefaultVideoPoster() {
            Logger.debug(activityName, "getDefaultVideoPoster ... 当不播放时，视频元素由'poster' 图像表示 ");
            return super.getDefaultVideoPoster();
        }

        @Override
        public View getVideoLoadingProgressView() {
            Logger.debug(activityName, "getVideoLoadingProgressView ... 获取在全屏视频正在缓冲的同时显示的视图 ");
            return super.getVideoLoadingProgressView();
        }

        @Override
        public void onCloseWindow(WebView window) {
            Logger.debug(activityName, "onCloseWindow ... 通知主机应用程序关闭给定的WebVIEW，并在必要时从视图系统中删除它 ");
            super.onCloseWindow(window);
        }


        @Override
        public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
            Logger.debug(activityName, "onConsoleMessage ... 将JavaScript的调试信息提交给主机应用 ");
            return super.onConsoleMessage(consoleMessage);
        }

        @Override
        public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
            Logger.debug(activityName, "onCreateWindow ... 请求主机应用程序创建一个新窗口 ");
            return super.onCreateWindow(view, isDialog, isUserGesture, resultMsg);
        }

        @Override
        public void onGeolocationPermissionsHidePrompt() {
            Logger.debug(activityName, "onGeolocationPermissionsHidePrompt ... 如果上面那个权限取消会调用这个，因为没有权限，所以相关ui应该被隐藏 ");
            super.onGeolocationPermissionsHidePrompt();
        }


        @Override
        public void onHideCustomView() {
            Logger.debug(activityName, "onHideCustomView ... 通知主程序当前页面已经退出全屏模式。主程序需要隐藏自定义view。 ");
            super.onHideCustomView();
        }

        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            Logger.debug(activityName, "onJsAlert ... 对话框事件 1个按钮 ");
            return super.onJsAlert(view, url, message, result);
        }


        @Override
        public boolean onJsBeforeUnload(WebView view, String url, String message, JsResult result) {
            Logger.debug(activityName, "onJsBeforeUnload ... 告诉客户端显示一个对话框以确认导航离开当前页面 ");
            return super.onJsBeforeUnload(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            Logger.debug(activityName, "onJsAlert ... 对话框事件 2个按钮 ");
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, JsPromptResult result) {
            Logger.debug(activityName, "onJsAlert ... 对话框事件 提示类，没有按钮 ");
            return super.onJsPrompt(view, url, message, defaultValue, result);
        }


        @Override
        public void onPermissionRequest(PermissionRequest request) {
            Logger.debug(activityName, "onPermissionRequest ... 通知主机应用程序Web内容请求访问指定资源的权限，并且当前未授予或拒绝权限 ");
            super.onPermissionRequest(request);
        }


        @Override
        public void onPermissionRequestCanceled(PermissionRequest request) {
            Logger.debug(activityName, "onPermissionRequestCanceled ... 通知主程序权限请求被取消。相关ui应该被隐藏 ");
            super.onPermissionRequestCanceled(request);
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if(newProgress == 100) {
                if(themeData.themeGray == 1) {//灰色
                    js2JavaDocumentOneKeyGray(webView);
                }
                loadingView.setVisibility(View.GONE);
            } else {
                loadingView.setVisibility(View.VISIBLE);
            }
        }


        @Override
        public void onReceivedIcon(WebView view, Bitmap icon) {
            Logger.debug(activityName, "onReceivedIcon ... 获取到主界面icon");
            super.onReceivedIcon(view, icon);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            Logger.debug(activityName, "onReceivedTitle ... 获取到标题: " + title);
            super.onReceivedTitle(view, title);
        }

        @Override
        public void onRequestFocus(WebView view) {
            Logger.debug(activityName, "onRequestFocus ... 此WebVIEW请求显示和焦点 ");
            super.onRequestFocus(view);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams) {
            Logger.debug(activityName, "onShowFileChooser ... 告诉客户端显示一个文件选择器 ");
            return super.onShowFileChooser(webView, filePathCallback, fileChooserParams);
        }
    }
    /**
     * Type 1 sets the screen title; type 2 sets the button label and stores 2 in submitMode, so
     * the button then leaves the page; any other type is ignored.
     */
    public void setTopTitle1(int type, String title) {
        if (type == 1) {
            setTitle(title);
        } else if (type == 2) {
            submitMode = type;
            right_submit.setText(title);
        }
    }




    /**
     * Skipped once the activity is finishing or destroyed; otherwise the text is queued as a
     * what-1 message so the dialog is touched only on the handler's thread.
     */
    public void showUploadingDialog(String content) {
        if (!isDestroyed() && !isFinishing()) {
            Message msg = uiHandler.obtainMessage();
            msg.obj = content;
            msg.what = 1;
            uiHandler.sendMessage(msg);
        }
    }

    //向html传递个人信息
    public void postUserInfoToHtml() {
        isLoginReturn = false;
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView,null);
        }
    }

    /**
     * Swaps the error layout and the WebView container; the error icon is grayed when themeGray is
     * 1.
     */
    public void showError(boolean toShow) {
        if (toShow) {
            layoutError.setVisibility(View.VISIBLE);
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(viewErrorIv);
            }
            frameLayout.setVisibility(View.GONE);
        } else {
            layoutError.setVisibility(View.GONE);
            frameLayout.setVisibility(View.VISIBLE);
        }
    }

    // 删除文件
    private void deleteTempFile(File deleteFile) {
        // Clears tempFilePath whatever delete() returns; exceptions are only printed.
        try {
            boolean isDeletes = deleteFile.delete();
            Logger.debug("fileSelector", "删除临时文件：" + isDeletes);
            tempFilePath = "";
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetConnected(final NetworkUtils.NetType type) {
    }
    @Override
    public void onNetDisConnect() {
    }
}

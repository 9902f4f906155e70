package com.torberio.activity.political.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.political.adapter.PoliticalCityCheckAdapter;
import com.torberio.activity.political.adapter.PoliticalImageAdapter;
import com.torberio.activity.political.model.PoliticalBean;
import com.torberio.activity.political.model.PoliticalCatalogResponse;
import com.torberio.activity.political.model.PoliticalColumnsResponse;
import com.torberio.activity.political.model.PoliticalDetailsResponse;
import com.torberio.activity.political.model.PoliticalStatResponse;
import com.torberio.activity.political.presenter.PoliticalPresenter;
import com.torberio.activity.political.presenter.PoliticalSubmitPresenter;
import com.torberio.activity.political.view.PoliticalActionView;
import com.torberio.activity.political.view.PoliticalListView;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.MyGridView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.WheelView;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AskQuestionFragment extends AppBaseFragment implements PoliticalListView, PoliticalActionView, UploadImagesView {

    /**
     * Name and phone rows with their dividers; setupUserPrivacy and the user privacy radio
     * listeners show or hide all four together.
     */
    @BindView(R.id.user_name_layout)
    RelativeLayout user_name_layout;
    @BindView(R.id.user_phone_layout)
    RelativeLayout user_phone_layout;
    @BindView(R.id.user_name_bottom_splite)
    View user_name_bottom_splite;
    @BindView(R.id.user_phone_bottom_splite)
    View user_phone_bottom_splite;
    /**
     * Public/private choice for the submitter's identity, shown only when anonymousMode is 1.
     * Checking user_privacy_pri hides the name and phone rows and relaxes their checks in
     * validateForm.
     */
    @BindView(R.id.user_privacy_parent_layout)
    RelativeLayout user_privacy_parent_layout;
    @BindView(R.id.user_privacy_hint_layout)
    RelativeLayout user_privacy_hint_layout;
    @BindView(R.id.user_privacy_pub)
    RadioButton user_privacy_pub;
    @BindView(R.id.user_privacy_pri)
    RadioButton user_privacy_pri;
    @BindView(R.id.user_privacy_splite1)
    View user_privacy_splite1;
    @BindView(R.id.user_privacy_splite2)
    View user_privacy_splite2;
    @BindView(R.id.privacy_url)
    TypefaceTextView privacy_url;
    @BindView(R.id.user_privacy_hint_tv)
    TypefaceTextView user_privacy_hint_tv;
    @BindView(R.id.city_more)
    ImageView city_more;
    @BindView(R.id.class_more)
    ImageView class_more;
    @BindView(R.id.political_group_dialog)
    TypefaceTextView political_group_dialog;
    @BindView(R.id.group_more)
    ImageView group_more;
    @BindView(R.id.political_city_dialog)
    TypefaceTextView political_city_dialog;
    /**
     * Agreement checkbox. validateForm refuses to submit while it is unchecked, and its listener
     * mirrors the state into app.isAgreePrivacy.
     */
    @BindView(R.id.political_privacy_check)
    CheckBox political_privacy_check;
    @BindView(R.id.political_title_edit)
    TypefaceEditText political_title_edit;
    @BindView(R.id.political_content_edit)
    TypefaceEditText political_content_edit;
    @BindView(R.id.political_user_name_edit)
    TypefaceEditText political_user_name_edit;
    @BindView(R.id.political_user_phone_edit)
    TypefaceEditText political_user_phone_edit;
    /**
     * The three attachment grids share PoliticalImageAdapter and are told apart by the type passed
     * to the adapter: 1 for images, 2 for video, 3 for audio. updateGridLayout sizes each one.
     */
    @BindView(R.id.grideview_images_bl)
    MyGridView grideview_images_bl;
    @BindView(R.id.grideview_video_bl)
    MyGridView grideview_video_bl;
    @BindView(R.id.grideview_audio_bl)
    MyGridView grideview_audio_bl;
    /**
     * Public/private choice for the question itself, shown only when agreementMode is 1; its
     * listeners set isSecrecy.
     */
    @BindView(R.id.political_privacy_pub)
    RadioButton political_privacy_pub;
    @BindView(R.id.political_privacy_pri)
    RadioButton political_privacy_pri;
    @BindView(R.id.political_privacy_hint_tv)
    TypefaceTextView political_privacy_hint_tv;
    @BindView(R.id.political_class_dialog)
    TypefaceTextView political_class_dialog;
    @BindView(R.id.political_privacy_bottom_splite1)
    View political_privacy_bottom_splite1;
    @BindView(R.id.political_privacy_bottom_splite2)
    View political_privacy_bottom_splite2;
    /**
     * Counters shown as "n/9" for images and "n/1" for video and audio, rewritten whenever a
     * selection is added or removed.
     */
    @BindView(R.id.political_attachments_img_size)
    TypefaceTextView political_attachments_img_size;
    @BindView(R.id.political_attachments_video_size)
    TypefaceTextView political_attachments_video_size;
    @BindView(R.id.political_attachments_audio_size)
    TypefaceTextView political_attachments_audio_size;

    @BindView(R.id.privacy_parent_layout)
    RelativeLayout privacy_parent_layout;
    @BindView(R.id.privacy_parent_layout_tv)
    RelativeLayout privacy_parent_layout_tv;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    /**
     * Grid contents for images: local file paths in pick order, followed by the "camera_default"
     * add tile while there are fewer than nine entries. Real entries share their index with
     * imageMedia, and removeImage relies on that.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    private PoliticalImageAdapter imageAdapter;
    /**
     * Picked image records. They are handed back to the gallery through setSelectedData, so
     * reopening it shows the current picks, and onImagesSelected rebuilds imagePaths from them.
     */
    private ArrayList<LocalMedia> imageMedia = new ArrayList<>();
    /**
     * Grid contents for video: at most one entry besides the add tile. On Android Q it holds a
     * generated thumbnail path; on older versions it holds the video path itself.
     */
    private ArrayList<String> videoPaths = new ArrayList<String>();
    private PoliticalImageAdapter videoAdapter;
    private ArrayList<LocalMedia> videoMedia = new ArrayList<>();
    /**
     * Grid contents for audio, filled the same way as videoPaths: a thumbnail path on Android Q,
     * the audio path otherwise.
     */
    private ArrayList<String> audioPaths = new ArrayList<String>();
    private PoliticalImageAdapter audioAdapter;
    private ArrayList<LocalMedia> audioMedia = new ArrayList<>();

    private int mediaCount=0;
    /**
     * Upload source for the video on Android Q (its sandbox path). It is needed because videoPaths
     * holds only the thumbnail there. removeVideo and showLoading2 clear it.
     */
    private String videoUploadPath = "";
    /**
     * Upload source for the audio on Android Q: the sandbox path or, if that is blank, the real
     * path. removeAudio and showLoading2 clear it.
     */
    private String audioUploadPath = "";
    private String columnName;
    private OssUploader ossUploader;
    /**
     * Each flag is set when its upload stage starts, and showLoading2 resets all three together.
     * showError2 reads audioUploading to decide whether audio still needs uploading.
     */
    private boolean imagesUploading = false;
    private boolean videoUploading = false;
    private boolean audioUploading = false;
    /**
     * JSON array text of the uploaded attachments. onEndUploadedImages replaces it; showError2 and
     * showMessage either create it or splice one more object in before the closing bracket, so
     * "[{A}]" becomes "[{A},{B}]".
     */
    private String attachmentJson;
    private EditTextHelper editTextHelper;

    /**
     * Flags from the fragment arguments. A value of 1 shows the question privacy group
     * (agreementMode) or the submitter privacy group (anonymousMode).
     */
    private int agreementMode;
    private int anonymousMode;
    /**
     * Derived from the modes in setupPoliticalPrivacy and setupUserPrivacy. userInfoVisible
     * changes which name and phone checks validateForm applies.
     */
    private boolean privacyGroupVisible = true;
    private boolean userInfoVisible = true;
    /**
     * isAnonymous follows the submitter privacy radios and isSecrecy follows the question privacy
     * radios; submitContent sends each as "1" or "0".
     */
    private boolean isAnonymous;
    private boolean isSecrecy;
    /**
     * Placeholder name sent when the submitter stays anonymous. validateForm overwrites it each
     * time validation reaches the name step.
     */
    private String userName = "匿名";
    private String phone = "";
    private String title = "";
    private String content = "";
    /**
     * Ids chosen in the category, department and region pickers, or preset by fillDefaultRegions.
     * An empty value means nothing is chosen, and validateForm requires all three.
     */
    private String groupId = "";
    private String acceptDepId = "";
    private String regionId = "";

    public CacheManager cacheManager = CacheManager.get(ReaderApplication.applicationContext);
    private PoliticalPresenter dataPresenter;
    private PoliticalSubmitPresenter commitPresenter;
    private ArrayList<String> pendingPaths=new ArrayList<String>();
    /**
     * Request parameters built by submitContent. The same map is reused, so each submit overwrites
     * the keys it sets, and the upload stages add the "attachment" key just before submitting.
     */
    HashMap<String,String> submitParams=new HashMap<String, String>();
    /**
     * Audio file path chosen by uploadAudio on the calling thread and read by the worker thread it
     * starts.
     */
    String uploadPath="";
    /**
     * Main-thread handler created in initUploadHandler and published through ReminderNotifier so
     * that worker threads can reach this fragment.
     */
    private Handler uploadHandler;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ask_political_layout;
    }

    /**
     * Reads the column name and both display modes. Bundle.getInt returns 0 for a missing key, so
     * absent flags hide both privacy groups.
     */
    @Override
    protected void handleArguments(Bundle mBundle) {
        columnName = mBundle.getString("columnName");
        anonymousMode = mBundle.getInt("anonymous");
        agreementMode = mBundle.getInt("agreement");
    }

    /**
     * Sets up the form once the views are bound. Both presenters must exist before loadColumns and
     * loadCatalog run, and the catalog result lands in getPoliticalCatalogList. initImageGrid also
     * creates the OssUploader that uploadImages needs, and initUploadHandler registers the handler
     * used by the thumbnail threads.
     */
    @Override
    protected void initViews() {
        // Starts unchecked, so each visit needs a fresh agreement before validateForm lets the
        // form through.
        political_privacy_check.setChecked(false);
        political_privacy_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Agreeing also asks a BaseActivity host to initialise its SDKs and check the
                // phone-state permission; any other host only gets the flag.
                if (isChecked) {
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

        // Prefills name and phone from the signed-in account. The phone is skipped when empty so
        // the field keeps showing its hint.
        if(app.getAccountInfo()!=null) {
            political_user_name_edit.setText(app.getAccountInfo().getNickName());
            if(!StringUtils.isEmpty(app.getAccountInfo().getMobile()))
                political_user_phone_edit.setText(app.getAccountInfo().getMobile());
        }

        // Dark mode changes the bottom bar colour and greys every hint so the hints stay readable
        // on the dark background.
        if (app.isDarkMode){
            bottom_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            political_title_edit.setHintTextColor(Color.parseColor("#666666"));
            political_class_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_group_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_city_dialog.setHintTextColor(Color.parseColor("#666666"));
            political_content_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_name_edit.setHintTextColor(Color.parseColor("#666666"));
            political_user_phone_edit.setHintTextColor(Color.parseColor("#666666"));
        }

        // dialogColor is the theme accent shared by the link, the cursor, the radio tints and the
        // dialogs throughout this form.
        privacy_url.setTextColor(dialogColor);
        EditTextUtils.setCursorColor(political_content_edit,dialogColor);
        // Helper on the title field. Its hideSoftInput is called before a media popup opens so the
        // keyboard does not cover the popup.
        editTextHelper = EditTextHelper.attach(political_title_edit);
        dataPresenter = new PoliticalPresenter(context, this);
        commitPresenter = new PoliticalSubmitPresenter(context, this);
        commitPresenter.detach();

        // The catalog result arrives in getPoliticalCatalogList. Until it does, the picker lists
        // stay null and showClassPicker does nothing.
        dataPresenter.loadColumns();
        dataPresenter.loadCatalog();
        // Both privacy setups run before the grids are built; setupPoliticalPrivacy also tints the
        // user privacy radios.
        setupPoliticalPrivacy();
        setupUserPrivacy();
        initImageGrid();
        initVideoGrid();
        initAudioGrid();
        initUploadHandler();

    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * Checks run in a fixed order, and the first failure shows a toast and returns, so only one
     * problem is reported per tap. Passing values are copied into title, content, userName and
     * phone, and submitContent runs only when every check passes.
     */
    private void validateForm() {
        String submitTitle = political_title_edit.getText().toString().trim();
        String submitContent = political_content_edit.getText().toString().trim();
        String userNameStr = political_user_name_edit.getText().toString().trim();
        String phoneStr = political_user_phone_edit.getText().toString().trim();
        // Selections are checked first: category, then region, then department. Each stays empty
        // until it is picked or preset.
        if (StringUtils.isEmpty(groupId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_class) + "不能为空");
            return;
        }
        if (StringUtils.isEmpty(regionId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_city) + "不能为空");
            return;
        }
        if (StringUtils.isEmpty(acceptDepId)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_group) + "不能为空");
            return;
        }
        // The trimmed text is checked, so input made only of spaces counts as empty.
        if (StringUtils.isEmpty(submitTitle)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_title_1) + "不能为空");
            return;
        } else {
            title = submitTitle;
        }
        if (StringUtils.isEmpty(submitContent)) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_content) + "不能为空");
            return;
        } else {
            content = submitContent;
        }
        // && binds tighter than ||, so a name is required when the privacy group is hidden, or
        // when it is shown and private is not chosen. Example: group shown, private checked and an
        // empty name passes; group hidden and an empty name fails.
        if (!userInfoVisible && StringUtils.isEmpty(userNameStr) || (userInfoVisible && StringUtils.isEmpty(userNameStr) && !user_privacy_pri.isChecked())) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_user_name) + "不能为空");
            return;
        }

        // Choosing private, or isAnonymous, replaces the typed name with the placeholder, so no
        // typed name is sent in that case.
        if (userInfoVisible && (user_privacy_pri.isChecked() || isAnonymous)) {
            userName = "匿名";
        } else {
            userName = userNameStr;
        }

        // Phone branches: shown and public with an empty phone fails; shown and public keeps the
        // typed phone; hidden keeps the typed phone; shown and private leaves phone as it was, or
        // sets it to empty when it was empty.
        if (userInfoVisible && StringUtils.isEmpty(phoneStr) && !user_privacy_pri.isChecked()) {
            ToastUtils.show(context.getResources().getString(R.string.political_ask_user_phone) + "不能为空");
            return;
        }else if(userInfoVisible&&!user_privacy_pri.isChecked()){
            phone=phoneStr;
        }else if(!userInfoVisible){
            phone=phoneStr;
        }else if(StringUtils.isEmpty(phone)){
            phone="";
        }
        // Format check. A hidden group with an empty phone fails, and any non-empty phone that is
        // not exactly 11 characters fails unless private is checked. Example: a 10-digit number
        // with public chosen shows login_phone_error.
        if((!userInfoVisible&&StringUtils.isEmpty(phoneStr))||(!StringUtils.isEmpty(phoneStr)&&phoneStr.length()!=11&&!user_privacy_pri.isChecked())){
            ToastUtils.show(getResources().getString(R.string.login_phone_error));
            return;
        }

        // The agreement is checked last, after all the field errors.
        if (!political_privacy_check.isChecked()) {
            ToastUtils.show("需要同意" + context.getResources().getString(R.string.political_ask_privacy_agreed_tv));
            return;
        }
        submitContent();
    }

    /**
     * Shows or updates the single shared progress dialog. The first call builds and shows it;
     * later calls only swap the text and reshow it if it was dismissed. Nothing happens once the
     * fragment is detached or the activity is finishing, so no window is shown for a dying host.
     */
    public void showProgressMessage(String failMessage) {
        if (isDetached()||activity.isFinishing()) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new MaterialDialog.Builder(context)
                    .content(failMessage)
                    .cancelable(false)
                    .widgetColor(dialogColor)
                    .progress(true, 0)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            loadingDialog.setCancelable(false);
        } else {
            loadingDialog.setContent(failMessage);
            if (!loadingDialog.isShowing() && !isDetached()) {
                loadingDialog.show(activity);
            }
        }
    }

    // 提交结束后清空所有附件并重置上传状态
    @Override
    public void showLoading2(boolean success) {
        // Each list is empty right after clear, so the size check passes and the add tile comes
        // back as the only entry.
        imagePaths.clear();
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        if (imageAdapter != null) {
            imageAdapter.notifyDataSetChanged();
        }
        videoUploadPath = "";
        videoPaths.clear();
        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        if (videoAdapter != null) {
            videoAdapter.notifyDataSetChanged();
        }
        audioUploadPath = "";
        audioPaths.clear();
        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }
        imagesUploading = false;
        videoUploading = false;
        audioUploading = false;
        // On success the host activity closes unless it is HomeActivity, where the form stays in
        // place. On failure the presenter reports the upload error.
        if (success) {
            ToastUtils.show("提交成功");
            if (!(activity instanceof HomeActivity)) {
                activity.finish();
            }
        } else {
            commitPresenter.showUploadError();
        }
    }

    /**
     * Progress from presenter file uploads, which are started on worker threads, so the text is
     * posted to the UI thread. Type 1 is video and anything else is audio; progress 42 with type 2
     * shows the audio message ending in "42%".
     */
    @Override
    public void updateCount(long progress, int type) {
        final String message = "正在上传" + (type == 1 ? "视频" : "音频") + ",上传进度:" + progress + "%";
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(message);
            }
        });
    }

    /**
     * Closes the progress dialog only when isShow is true and the dialog is showing.
     * onEndUploadedImages calls it before building the attachment list.
     */
    public void dismissLoading(boolean isShow) {
        if (loadingDialog != null && loadingDialog.isShowing()&&isShow) {
            loadingDialog.dismiss();
        }
    }
    public MaterialDialog getLoadingDialog(){
        return loadingDialog;
    }

    /**
     * Receives the uploaded video URL. An empty URL reports an upload error and ends the chain.
     * Otherwise an mp4 entry with order "1" is added to attachmentJson. Audio is then uploaded if
     * a path is pending and no audio upload has started; if not, the form is submitted with the
     * attachments.
     */
    @Override
    public void showError2(String url) {
        if (!StringUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("order", "1");
                jsonObject.put("type", "mp4");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + jsonObject.toString() + "]";
                } else {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    attachmentJson = jsonArray.toString();
                }
                // submitContent stripped the add tile, so a non-empty audioPaths means a real
                // clip; audioUploadPath covers Android Q.
                if (!audioUploading && (audioPaths.size() > 0 || !StringUtils.isEmpty(audioUploadPath))) {
                    uploadAudio();
                } else {
                    submitParams.put("attachment", attachmentJson);
                    commitPresenter.submitPolitical(submitParams);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            commitPresenter.showUploadError();
        }
    }

    /**
     * Receives the uploaded audio URL. Audio is the last stage of the chain, so this appends an
     * mp3 entry and submits directly. An empty URL reports an upload error instead.
     */
    @Override
    public void showMessage(String url) {
        if (!StringUtils.isEmpty(url)) {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("url", url);
                jsonObject.put("order", "1");
                jsonObject.put("type", "mp3");
                if (!StringUtils.isEmpty(attachmentJson)) {
                    attachmentJson = attachmentJson.substring(0, attachmentJson.length() - 1) + "," + jsonObject.toString() + "]";
                } else {
                    JSONArray jsonArray = new JSONArray();
                    jsonArray.put(jsonObject);
                    attachmentJson = jsonArray.toString();
                }
                submitParams.put("attachment", attachmentJson);
                commitPresenter.submitPolitical(submitParams);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            commitPresenter.showUploadError();
        }
    }

    /**
     * Creates the handler on the thread running initViews, the UI thread, so its messages are
     * handled there. It is stored in ReminderNotifier because the thumbnail threads look it up
     * there. Messages are dispatched on arg1: 10 shows progress text from obj, 0 and 1 refresh the
     * video and audio grids, and 5 drives ReminderNotifier's own dialog with arg2 as the
     * percentage.
     */
    @SuppressLint("HandlerLeak")
    private void initUploadHandler() {
        ReminderNotifier.getInstance().handler = uploadHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.arg1) {
                    case 10:
                        showProgressMessage("" + msg.obj);
                        break;
                    case 0:
                        videoAdapter.notifyDataSetChanged();
                        break;
                    case 1:
                        audioAdapter.notifyDataSetChanged();
                        break;
                    case 5:
                        // Switches the shared dialog's bar to a determinate 0 to 100 scale before
                        // applying arg2, so a value of 60 fills 60 percent.
                        ReminderNotifier.getInstance().dialog.getProgressBar().setIndeterminate(false);
                        ReminderNotifier.getInstance().dialog.getProgressBar().setMax(100);
                        ReminderNotifier.getInstance().dialog.getProgressBar().setSecondaryProgress(100);
                        ReminderNotifier.getInstance().dialog.getProgressLabel().setVisibility(View.VISIBLE);
                        ReminderNotifier.getInstance().dialog.setProgress(msg.arg2);
                        ReminderNotifier.getInstance().dialog.setContent(msg.obj + "");
                        break;
                    case 11:
                        removeMessages(10);
                        break;
                    default:
                        break;
                }
            }
        };
    }


    /**
     * anonymousMode 1 shows the submitter privacy group and wires its radios. Otherwise the group
     * is hidden and name and phone are preset from the app and the account; validateForm later
     * replaces them with the typed values.
     */
    private void setupUserPrivacy() {
        userInfoVisible = anonymousMode == 1;
        if (userInfoVisible) {
            user_privacy_parent_layout.setVisibility(View.VISIBLE);
            user_privacy_hint_layout.setVisibility(View.VISIBLE);
            user_name_layout.setVisibility(View.VISIBLE);
            user_phone_layout.setVisibility(View.VISIBLE);
            user_phone_bottom_splite.setVisibility(View.VISIBLE);
            user_name_bottom_splite.setVisibility(View.VISIBLE);
            user_privacy_splite1.setVisibility(View.VISIBLE);
            user_privacy_splite2.setVisibility(View.VISIBLE);

            // The two radios act as a pair. The public one shows the name and phone rows and
            // clears isAnonymous; the private one hides them and sets it. Each unchecked branch
            // only rewrites the hint, because the other radio's listener handles the rows.
            user_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                        user_name_layout.setVisibility(View.VISIBLE);
                        user_phone_layout.setVisibility(View.VISIBLE);
                        user_phone_bottom_splite.setVisibility(View.VISIBLE);
                        user_name_bottom_splite.setVisibility(View.VISIBLE);
                        isAnonymous = false;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                    }
                }
            });
            user_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pri));
                        user_name_layout.setVisibility(View.GONE);
                        user_phone_layout.setVisibility(View.GONE);
                        user_phone_bottom_splite.setVisibility(View.GONE);
                        user_name_bottom_splite.setVisibility(View.GONE);
                        isAnonymous = true;
                    } else {
                        user_privacy_hint_tv.setText(context.getResources().getString(R.string.user_political_privacy_pub));
                    }
                }
            });
        } else {
            user_privacy_parent_layout.setVisibility(View.GONE);
            user_privacy_hint_layout.setVisibility(View.GONE);
            user_privacy_splite1.setVisibility(View.GONE);
            user_privacy_splite2.setVisibility(View.GONE);

            Account userInfo = app.getAccountInfo();
            if (userInfo != null) {
                // The name comes from ReaderApplication.originName rather than from the account
                // nickname used for prefill.
                userName = ReaderApplication.getInstace().originName;

                phone = userInfo.getMobile();
            }
        }
    }

    /**
     * Tints the five toggles with dialogColor where setButtonTintList exists (API 21 and later).
     * It then shows the question privacy group only for agreementMode 1 and wires its radios to
     * isSecrecy.
     */
    private void setupPoliticalPrivacy() {

        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            political_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
            political_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
            user_privacy_pub.setButtonTintList(ColorStateList.valueOf(dialogColor));
            user_privacy_pri.setButtonTintList(ColorStateList.valueOf(dialogColor));
            political_privacy_check.setButtonTintList(ColorStateList.valueOf(dialogColor));
        }

        privacyGroupVisible = agreementMode == 1;
        if (privacyGroupVisible) {
            privacy_parent_layout.setVisibility(View.VISIBLE);
            privacy_parent_layout_tv.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite1.setVisibility(View.VISIBLE);
            political_privacy_bottom_splite2.setVisibility(View.VISIBLE);
            political_privacy_pub.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                        isSecrecy = false;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                    }
                }
            });
            political_privacy_pri.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pri));
                        isSecrecy = true;
                    } else {
                        political_privacy_hint_tv.setText(context.getResources().getString(R.string.political_privacy_pub));
                    }
                }
            });
        } else {
            privacy_parent_layout.setVisibility(View.GONE);
            privacy_parent_layout_tv.setVisibility(View.GONE);
            political_privacy_bottom_splite1.setVisibility(View.GONE);
            political_privacy_bottom_splite2.setVisibility(View.GONE);
        }
    }

    /**
     * Last wheel position, shared by both class pickers. It seeds a picker that has no stored
     * selection yet.
     */
    int wheelSelectedIndex = 0;

    /**
     * Bottom wheel dialog for one list: type 1 picks the category into groupId, type 2 picks the
     * department into acceptDepId. A null or empty list shows nothing. The wheel is offset by two
     * padding rows, so a callback position sel maps to list index sel - 2.
     */
    private void showClassPicker(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> list, final String title, final int type) {
        if (list == null || list.size() == 0) {
            return;
        }
        final Dialog dialog = new Dialog(context,R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = getLayoutInflater().inflate(R.layout.view_political_class_layout, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);// 点击外部可关闭Dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);// 设置显示在底部
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置X,填充满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);// 设置背景为透明
        dialog.show();

        WheelView wheelView = (WheelView) inflate.findViewById(R.id.wheelListview);
        LinearLayout parent_layout = (LinearLayout) inflate.findViewById(R.id.parent_layout);
        if (app.isDarkMode) {
            // In dark mode the layout's background is recoloured in place; the cast requires that
            // background to be a GradientDrawable.
            GradientDrawable gradientDrawable = (GradientDrawable) parent_layout.getBackground();
            gradientDrawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        TypefaceTextView title_tv = (TypefaceTextView) inflate.findViewById(R.id.dialog_title);
        title_tv.setText(title);
        title_tv.setTextColor(dialogColor);
        wheelView.setOffset(2);
        wheelView.setItems(list);
        // Nested ternary: type 1 uses classSelectedIndex and type 2 uses groupSelectedIndex, each
        // falling back to the current wheelSelectedIndex while it is still -1. Example: with no
        // category chosen yet and the department wheel left at 3, the category wheel opens at 3,
        // or at 0 if the list has three items or fewer.
        wheelSelectedIndex = type == 1 ? classSelectedIndex == -1 ? wheelSelectedIndex : classSelectedIndex : groupSelectedIndex == -1 ? wheelSelectedIndex : groupSelectedIndex;
        if (list.size() > wheelSelectedIndex) {
            wheelView.setSeletion(wheelSelectedIndex);
        } else {
            wheelView.setSeletion(0);
        }
        wheelView.setOnWheelViewListener(new WheelView.OnWheelViewListener() {
            @Override
            public void onSelected(int sel, String s) {
                // Removes the two padding rows, so sel 2 is the first item.
                int index = sel - 2;
                if (type == 1) {
                    // The first callback this fragment receives for the category picker commits
                    // the starting position (wheelSelectedIndex, or 0 when out of range) instead
                    // of sel, then clears the flag so later callbacks use index.
                    if (classFirstSelect) {
                        groupId = typeList.get(wheelSelectedIndex >= typeList.size() ? 0 : wheelSelectedIndex).getId() + "";
                        political_class_dialog.setText(typeList.get(wheelSelectedIndex >= typeList.size() ? 0 : wheelSelectedIndex).getName());
                        classFirstSelect = false;
                    } else {
                        // The previous choice is written back first. An index past the end then
                        // returns with that choice still shown, while a valid index replaces it
                        // and becomes the stored selection.
                        if (classSelectedIndex != -1) {
                            groupId = typeList.get(classSelectedIndex).getId() + "";
                            political_class_dialog.setText(typeList.get(classSelectedIndex).getName());
                        }
                        if(index>=typeList.size()){
                            return;
                        }
                        groupId = typeList.get(index).getId() + "";
                        political_class_dialog.setText(s);
                        classSelectedIndex = index;
                    }
                } else if (type == 2) {
                    // Same first-time and later handling as the category branch, applied to
                    // acceptDepList and acceptDepId.
                    if (groupFirstSelect) {
                        acceptDepId = acceptDepList.get(wheelSelectedIndex >= acceptDepList.size() ? 0 : wheelSelectedIndex).getId() + "";
                        political_group_dialog.setText(acceptDepList.get(wheelSelectedIndex >= acceptDepList.size() ? 0 : wheelSelectedIndex).getName());
                        groupFirstSelect = false;
                    } else {
                        if (groupSelectedIndex != -1) {
                            acceptDepId = acceptDepList.get(groupSelectedIndex).getId() + "";
                            political_group_dialog.setText(acceptDepList.get(groupSelectedIndex).getName());
                        }
                        if(index>=acceptDepList.size()){
                            return;
                        }
                        acceptDepId = acceptDepList.get(index).getId() + "";
                        political_group_dialog.setText(s);
                        groupSelectedIndex = index;
                    }
                }
            }

        });
    }

    /**
     * Three-level region picker inside one list. PoliticalCityCheckAdapter's level 0 lists
     * provinces, level 1 cities and level 2 districts, and each tap moves one level down. The
     * lookups walk regionList with provinceIndex and cityIndex, and the dialog closes as soon as a
     * level has no children.
     */
    private void showCityPicker(final ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> list, final String title) {
        final Dialog dialog = new Dialog(context,R.style.DialogThemeMax);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View inflate = getLayoutInflater().inflate(R.layout.view_political_city_layout, null);
        dialog.setContentView(inflate);
        dialog.setCanceledOnTouchOutside(true);// 点击外部可关闭Dialog
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);// 设置显示在底部
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT); // 设置X,填充满全屏
        window.setBackgroundDrawableResource(android.R.color.transparent);// 设置背景为透明
        dialog.show();

        TypefaceTextView title_tv = (TypefaceTextView) inflate.findViewById(R.id.dialog_title);
        LinearLayout provinces_layout = (LinearLayout) inflate.findViewById(R.id.provinces_layout);
        final TypefaceTextView provinces_tv = (TypefaceTextView) inflate.findViewById(R.id.provinces_tv);
        final ImageView provinces_line = (ImageView) inflate.findViewById(R.id.provinces_line);
        final LinearLayout city_layout = (LinearLayout) inflate.findViewById(R.id.city_layout);
        final TypefaceTextView city_tv = (TypefaceTextView) inflate.findViewById(R.id.city_tv);
        final ImageView city_line = (ImageView) inflate.findViewById(R.id.city_line);
        final LinearLayout country_layout = (LinearLayout) inflate.findViewById(R.id.country_layout);
        final TypefaceTextView country_tv = (TypefaceTextView) inflate.findViewById(R.id.country_tv);
        final ImageView country_line = (ImageView) inflate.findViewById(R.id.country_line);
        ListViewOfNews political_country_lv = (ListViewOfNews) inflate.findViewById(R.id.listview);

        // The gray theme desaturates the three tab underlines; otherwise they take the accent
        // colour.
        if (theme.themeGray == 1) {
            GrayUtils.setGray(provinces_line);
            GrayUtils.setGray(city_line);
            GrayUtils.setGray(country_line);
        } else {
            provinces_line.setColorFilter(dialogColor);
            city_line.setColorFilter(dialogColor);
            country_line.setColorFilter(dialogColor);
        }

        title_tv.setText(title);
        title_tv.setTextColor(dialogColor);

        final PoliticalCityCheckAdapter politicalCityCheckAdapter = new PoliticalCityCheckAdapter(context, regionList);
        political_country_lv.setAdapter(politicalCityCheckAdapter);
        political_country_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's positions run one ahead of the data, so position 1 is item 0.
                int index = position - 1;
                if (politicalCityCheckAdapter.getLevel() == 0) {
                    provinces_tv.setText(regionList.get(index).getName());
                    provinces_line.setVisibility(View.INVISIBLE);
                    provinceIndex = index;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> list = regionList.get(index).getChildren();

                    politicalCityCheckAdapter.setLevel(1);
                    politicalCityCheckAdapter.setCities(list);
                    city_layout.setVisibility(View.VISIBLE);
                    city_line.setVisibility(View.VISIBLE);

                    // A province without cities is itself the region: its name and id are
                    // committed and the dialog closes.
                    if (regionList.get(provinceIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(provinceIndex).getName());
                        regionId = regionList.get(provinceIndex).getId() + "";
                        dialog.dismiss();
                    }

                } else if (politicalCityCheckAdapter.getLevel() == 1) {
                    city_tv.setText(regionList.get(provinceIndex).getChildren().get(index).getName());
                    city_line.setVisibility(View.INVISIBLE);
                    cityIndex = index;
                    ArrayList<PoliticalCatalogResponse.ListBean.RegionBean.ChildrenBean> list2 = regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren();
                    politicalCityCheckAdapter.setLevel(2);
                    politicalCityCheckAdapter.setDistricts(list2);
                    country_layout.setVisibility(View.VISIBLE);
                    country_line.setVisibility(View.VISIBLE);

                    // A city without districts commits the province and city names joined with no
                    // separator, together with the city's id.
                    if (regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().size() <= 0) {
                        political_city_dialog.setText(regionList.get(provinceIndex).getName()+regionList.get(provinceIndex).getChildren().get(cityIndex).getName());
                        regionId = regionList.get(provinceIndex).getChildren().get(cityIndex).getId() + "";
                        dialog.dismiss();
                    }

                } else if (politicalCityCheckAdapter.getLevel() == 2) {
                    // A district completes the path. The text joins all three names, so names A, B
                    // and C give "ABC", and regionId is the district's id.
                    country_tv.setText(regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(index).getName());
                    districtIndex = index;
                    political_city_dialog.setText(regionList.get(provinceIndex).getName()+regionList.get(provinceIndex).getChildren().get(cityIndex).getName()+regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(districtIndex).getName());
                    regionId = regionList.get(provinceIndex).getChildren().get(cityIndex).getChildren().get(districtIndex).getId() + "";
                    dialog.dismiss();
                }
            }
        });

        provinces_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
        city_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
        country_layout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Rebuilds imagePaths from imageMedia after a pick. A gallery result (data) replaces the list
     * unless appendMode is set; because the gallery was preloaded with imageMedia, replacing still
     * keeps the earlier picks. A camera result (pathList) is appended, or becomes the list when
     * none exist.
     */
    private void onImagesSelected(Intent data, ArrayList<LocalMedia> pathList) {
        if (data != null) {
            if(!appendMode) {
                imageMedia = PictureSelector.obtainSelectorList(data);
            }else{
                imageMedia.addAll(PictureSelector.obtainSelectorList(data));
            }
        } else if (pathList != null) {
            if(imageMedia==null||imageMedia.size()==0) {
                imageMedia = pathList;
            }else{
                imageMedia.addAll(pathList);
            }
        }
        if(imageMedia==null){
            imageMedia=new ArrayList<>();
        }
        imagePaths.clear();
        for (int i = 0; i < imageMedia.size(); i++) {
            LocalMedia localMedia = imageMedia.get(i);
            String path = "";
            if (DeviceUtils.isAndroidQ()) {
                path = localMedia.getSandboxPath();
            } else {
                path = localMedia.getPath();
            }

            imagePaths.add(path);
        }
        // Clears any stray add tile before deciding whether to append it once at the end.
        if (imagePaths.contains("camera_default")) {
            imagePaths.remove("camera_default");
        }
        // Tile rules: with fewer than nine real images the tile is added and the counter shows
        // entries minus one, so 4 picks give 5 entries and "4/9". Exactly nine shows "9/9" with no
        // tile. More than nine leaves no tile and the counter unchanged.
        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
            political_attachments_img_size.setText((imagePaths.size()-1) + "/9");
        } else if (imagePaths.size() > 9) {
            if (imagePaths.contains("camera_default")) {
                imagePaths.remove("camera_default");
            }
        }else{
            political_attachments_img_size.setText((imagePaths.size()) + "/9");
        }
        imageAdapter.notifyDataSetChanged();
        // The tile counts as a cell for width and columns.
        updateGridLayout(imagePaths.size(),1);
    }

    /**
     * Creates the OssUploader with an empty result callback, because progress and results come
     * back through this fragment's UploadImagesView methods, and asks a BaseActivity host to
     * initialise OSS. The grid then starts with the add tile alone, sized for one cell.
     */
    private void initImageGrid() {
        ossUploader = new OssUploader(context, this, new ResultCallback<Boolean>() {

            @Override
            public void onSuccess(Boolean result) {

            }

            @Override
            public void onError(Boolean result) {

            }

            @Override

            public void onStart() {

            }
        });
        if (activity != null && activity instanceof BaseActivity) {
            ((BaseActivity) activity).initOSS();
        }


        if (imagePaths.size() < 9) {
            imagePaths.add("camera_default");
        }
        imageAdapter = new PoliticalImageAdapter(context, imagePaths, AskQuestionFragment.this,1);
        grideview_images_bl.setAdapter(imageAdapter);
        updateGridLayout(1,1);
        grideview_images_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the last entry, when it is the add tile, opens the picker; taps on real
                // thumbnails do nothing here.
                if (imagePaths.get(position).contains("default") && (position == imagePaths.size() - 1)) {
                    // A list of ten means nine images plus a tile, so nothing more can be added.
                    if (imagePaths.size() - 1 == 9) {
                        return;
                    }
                    editTextHelper.hideSoftInput();
                    // The popup shows itself in its constructor, so no separate show call is made.
                    new MediaPickerPopup(context,1).setOutsideTouchable(true);
                }
            }
        });

    }


    /**
     * Handles a video pick from the gallery (data) or the recorder (pathList); one video replaces
     * any earlier one. videoUploadPath takes the sandbox path on Android Q and the plain path
     * otherwise.
     */
    private void onVideoSelected(Intent data, final ArrayList<LocalMedia> pathList) {

        if (data != null) {
            videoMedia = PictureSelector.obtainSelectorList(data);
        } else if (pathList != null) {
            videoMedia = pathList;
        }
        if(videoMedia==null){
            videoMedia=new ArrayList<>();
        }

        if (DeviceUtils.isAndroidQ() && videoMedia.size() > 0) {
            videoUploadPath = videoMedia.get(0).getSandboxPath();
        } else {
            videoUploadPath = videoMedia.get(0).getPath();
        }

        // On Android Q the grid shows a thumbnail. The last segment of the media path is parsed as
        // a MediaStore id; a non-numeric segment throws, and the catch leaves the grid unchanged.
        // The thumbnail is loaded here and saved as a JPEG at quality 80 under a timestamped name
        // on a worker thread, while a wait dialog covers the gap.
        if (DeviceUtils.isAndroidQ()) {
            try {
                final String[] split = videoMedia.get(0).getPath().split("/");
                String last = split[split.length - 1];
                final long id = Long.valueOf(last);
                Bitmap thumbnail = getVideoThumbnail(context.getContentResolver(),  id);
                final String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                progressDialog = new MaterialDialog.Builder(getActivity()).progress(true, 0).title(getString(R.string.uploadfile_waiting_title)).widgetColor(dialogColor).cancelable(false).content("正在生成缩略图...").typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {

                        if (thumbnail != null) {
                            BitmapUtils.saveBitmap(thumbnail, "tempVideoThumbnail" + format + ".jpg", 80);
                        }

                        String  videoThumbUrl = BitmapUtils.savePath + "/tempVideoThumbnail" + format + ".jpg";
                        Logger.debug("log", "临时缩略图path : " + videoThumbUrl);
                        // The list change is posted to the UI thread before the arg1 0 message is
                        // sent. Both land on the main queue in that order, so the adapter refresh
                        // sees the new path.
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                videoPaths.clear();
                                videoPaths.add(videoThumbUrl);
                            }
                        });
                        Message message = new Message();
                        message.arg1 = 0;
                        if (ReminderNotifier.getInstance().handler != null) {
                            ReminderNotifier.getInstance().handler.sendMessage(message);
                        }
                        progressDialog.dismiss();
                    }
                }).start();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        } else {
            videoPaths.clear();
            videoPaths.add(videoMedia.get(0).getPath());
            videoAdapter.notifyDataSetChanged();
        }
        // The counter is set to "1/1" right away on both branches, before the thumbnail thread
        // finishes.
        political_attachments_video_size.setText("1/1");

    }

    /**
     * MINI_KIND asks MediaStore for a small thumbnail, and the result is null when none can be
     * made. The audio pick uses this method too.
     */
    private Bitmap  getVideoThumbnail(ContentResolver cr, long id) throws Throwable {
        return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
    }


    /**
     * Same setup as the image grid, applied to video: add tile, adapter type 2, width for one
     * cell, and a tap on the tile opens the popup with the video buttons.
     */
    private void initVideoGrid() {

        if (videoPaths.size() < 9) {
            videoPaths.add("camera_default");
        }
        videoAdapter = new PoliticalImageAdapter(context, videoPaths, AskQuestionFragment.this,2);
        grideview_video_bl.setAdapter(videoAdapter);
        updateGridLayout(1,2);
        grideview_video_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (videoPaths.get(position).contains("default") && (position == videoPaths.size() - 1)) {
                    if (videoPaths.size() - 1 == 9) {
                        return;
                    }
                    editTextHelper.hideSoftInput();
                    new MediaPickerPopup(context,2).setOutsideTouchable(true);
                }
            }
        });

    }

    /**
     * Same setup for audio, with adapter type 3 and popup type 3.
     */
    private void initAudioGrid() {

        if (audioPaths.size() < 9) {
            audioPaths.add("camera_default");
        }
        audioAdapter = new PoliticalImageAdapter(context, audioPaths, AskQuestionFragment.this,3);
        grideview_audio_bl.setAdapter(audioAdapter);
        updateGridLayout(1,3);
        grideview_audio_bl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (audioPaths.get(position).contains("default") && (position == audioPaths.size() - 1)) {
                    if (audioPaths.size() - 1 == 9) {
                        return;
                    }
                    editTextHelper.hideSoftInput();
                    new MediaPickerPopup(context,3).setOutsideTouchable(true);
                }
            }
        });

    }

    /**
     * Set by the gallery buttons before the selector is launched; onImagesSelected reads it to
     * choose between replacing and appending.
     */
    private boolean appendMode;

    /**
     * Full-screen popup of picker buttons, shown from its constructor. Every button except bt4
     * starts hidden, and the type picks a pair: 1 shows the image gallery and photo camera, 2 the
     * video gallery and recorder, and anything else the audio picker and a help page. bt4 and a
     * tap on the background dismiss it.
     */
    public class MediaPickerPopup extends PopupWindow {
        public MediaPickerPopup(Context mContext, final int type) {
            View cview = View.inflate(mContext, R.layout.political_select_images_popupwindow, null);
            setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(cview);
            showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
            update();
            Button bt1 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_1);
            Button bt1_1 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_2);
            Button bt2 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_3);
            Button bt2_1 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_4);
            Button bt4 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_5);
            Button bt4_1 = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_6);
            Button btn_call = (Button) cview.findViewById(R.id.see_select_images_popupwindow_btn_7);
            bt1.setVisibility(View.GONE);
            bt1_1.setVisibility(View.GONE);
            bt2.setVisibility(View.GONE);
            bt2_1.setVisibility(View.GONE);
            bt4_1.setVisibility(View.GONE);
            btn_call.setVisibility(View.GONE);
            if(type==1){
                bt1.setVisibility(View.VISIBLE);
                bt2.setVisibility(View.VISIBLE);
            }else if(type==2){
                bt1_1.setVisibility(View.VISIBLE);
                bt2_1.setVisibility(View.VISIBLE);
            }else{
                bt4_1.setVisibility(View.VISIBLE);
                btn_call.setVisibility(View.VISIBLE);
            }

            // Image gallery. Once the storage permission dialog succeeds, it opens multi-select
            // for up to nine images with the current picks preselected, and the result returns to
            // onActivityResult under code 188. Denial closes the popup and sends the user to
            // settings.
            bt1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appendMode=false;
                    String permissionText;
                    // isAuthorityDenied selects which storage explanation is shown; settingText
                    // keeps the same text for the settings prompt.
                    if (app.configBean.OverallSetting.isAuthorityDenied) {
                        permissionText = context.getResources().getString(R.string.storage);
                    } else {
                        permissionText = String.format(context.getResources().getString(R.string.storage_denied), "示例应用");
                    }
                    final String settingText = permissionText;
                    ((BaseActivity) activity).showPermissionDialog(permissionText,
                            new ResultCallback<Boolean>() {

                                @Override
                                public void onError(Boolean result) {
                                    dismiss();
                                    ((BaseActivity) activity).onPermissionsGoSetting(settingText);
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    PictureSelector.create(AskQuestionFragment.this)
                                            .openGallery(SelectMimeType.ofImage())
                                            .setImageEngine(PictureEngineUtil.getImageEngine())
                                            .setMaxSelectNum(9)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .setSelectionMode(SelectModeConfig.MULTIPLE)
                                            .isPreviewImage(true)
                                            .isPreviewVideo(true)
                                            .isDisplayCamera(false)
                                            .isSelectZoomAnim(true)
                                            .setOutputCameraDir(DeviceUtils.getCameraOutputPath(context))
                                            .setCompressEngine(new FileTypeUtil.FileNameFilter())
                                            .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                                            .isGif(false)
                                            .setSelectedData(imageMedia)
                                            .forResult(188);
                                    dismiss();
                                }

                                @Override
                                public void onStart() {

                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // Video gallery. It uses the same permission flow plus the camera permission and opens
            // single MP4 selection, returning under code 909. It sets appendMode to true first.
            bt1_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    appendMode=true;
                    String permissionText;
                    if (app.configBean.OverallSetting.isAuthorityDenied) {
                        permissionText = context.getResources().getString(R.string.storage);
                    } else {
                        permissionText = String.format(context.getResources().getString(R.string.storage_denied), "示例应用");
                    }
                    final String settingText = permissionText;
                    ((BaseActivity) activity).showPermissionDialog(permissionText,
                            new ResultCallback<Boolean>() {

                                @Override
                                public void onError(Boolean result) {
                                    dismiss();
                                    ((BaseActivity) activity).onPermissionsGoSetting(settingText);
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    // The maximum duration is the configured minutes times 60, so
                                    // a limit of 5 minutes allows clips of up to 300 seconds.
                                    PictureSelector.create(AskQuestionFragment.this)
                                            .openGallery(SelectMimeType.ofVideo())
                                            .setSelectMaxDurationSecond(app.configBean.DetailsSetting.upload_video_max_minute * 60)
                                            .setImageEngine(PictureEngineUtil.getImageEngine())
                                            .setMaxSelectNum(1)
                                            .setMinSelectNum(1)
                                            .setImageSpanCount(4)
                                            .setSelectionMode(SelectModeConfig.SINGLE)
                                            .setQueryOnlyMimeType(PictureMimeType.ofMP4())
                                            .isPreviewVideo(true)
                                            .isDisplayCamera(false)
                                            .isSelectZoomAnim(true)
                                            .setOutputCameraDir(DeviceUtils.getCameraOutputPath(context))
                                            .setCompressEngine(new FileTypeUtil.FileNameFilter())
                                            .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                                            .isGif(false)
                                            .forResult(909);
                                    dismiss();
                                }

                                @Override
                                public void onStart() {

                                }
                            }, Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                }
            });
            // Photo camera. After the storage and camera permissions are granted, it takes one
            // picture and hands the result straight to onImagesSelected, which appends it because
            // data is null.
            bt2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String permissionText;
                    if (app.configBean.OverallSetting.isAuthorityDenied) {
                        permissionText = context.getResources().getString(R.string.storage);
                    } else {
                        permissionText = String.format(context.getResources().getString(R.string.storage_denied), "示例应用");
                    }
                    final String settingText = permissionText;
                    ((BaseActivity) activity).showPermissionDialog(permissionText,
                            new ResultCallback<Boolean>() {

                                @Override
                                public void onError(Boolean result) {
                                    dismiss();
                                    ((BaseActivity) activity).onPermissionsGoSetting(settingText);
                                }

                                @Override
                                public void onSuccess(Boolean result) {
                                    PictureSelector.create(AskQuestionFragment.this)
                                            .openCamera(SelectMimeType.ofImage())
                                            .setCompressEngine(new FileTypeUtil.FileNameFilter())
                                            .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                                            .isCameraRotateImage(true)
                                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                                @Override
                                                public void onResult(ArrayList<LocalMedia> result) {

                                                    if (result != null) {
                                                        onImagesSelected(null, result);
                                                    }
                                                }

                                                @Override
                                                public void onCancel() {

                                                }
                                            });

                                    dismiss();
                                }

                                @Override
                                public void onStart() {


                                }
                            }, Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.CAMERA);

                }
            });
            // Video recorder. No permission dialog is shown here; it records for up to 300 seconds
            // and passes the result to onVideoSelected.
            bt2_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(AskQuestionFragment.this)
                            .openCamera(SelectMimeType.ofVideo())
                            .setVideoQuality(0)
                            .setRecordVideoMaxSecond(300)
                            .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                            .isCameraRotateImage(true)
                            .forResult(new OnResultCallbackListener<LocalMedia>() {
                                @Override
                                public void onResult(ArrayList<LocalMedia> result) {

                                    if (result != null) {
                                        onVideoSelected(null, result);
                                    }
                                }

                                @Override
                                public void onCancel() {

                                }
                            });
                    dismiss();
                }
            });
            // Audio picker: a single audio/mpeg file no larger than 50 * 1024 * 1024 bytes
            // (52,428,800), returned under code 1115.
            bt4_1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PictureSelector.create(AskQuestionFragment.this)
                            .openGallery(SelectMimeType.ofAudio())
                            .setImageEngine(PictureEngineUtil.getImageEngine())
                            .setMaxSelectNum(1)
                            .setMinSelectNum(1)
                            .setImageSpanCount(4)
                            .setFilterMaxFileSize(50 * 1024 * 1024L)
                            .setQueryOnlyMimeType("audio/mpeg")
                            .setSelectionMode(SelectModeConfig.SINGLE)
                            .isPreviewAudio(true)
                            .isDisplayCamera(false)
                            .forResult(1115);
                    dismiss();
                }
            });
            bt4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            cview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // Opens a help page in HomeServiceWebViewActivity, and ClickGuard drops rapid repeat
            // taps so only one page opens. The base address loses its "api/" part before the page
            // path is appended, and the title drops the full-width question mark.
            btn_call.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    Intent intent = new Intent(activity, HomeServiceWebViewActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putString("url",("https://h5.portal.example/api/".replace("api/","")+"politics/radioMethod/demo.html"));
                    mBundle.putString("columnName",context.getString(R.string.select_audio_hint).replace("？",""));
                    mBundle.putBoolean("isShowShare",false);
                    intent.putExtras(mBundle);
                    startActivity(intent);
                    dismiss();
                }
            });

        }
    }

    /**
     * Copies the validated fields into submitParams and starts the upload chain at the first
     * non-empty stage: images, else video, else audio, else the form is submitted with no
     * attachment. Each stage's completion callback starts the next one.
     */
    private void submitContent() {
        submitParams.put("title", title);
        submitParams.put("content", content);
        submitParams.put("isAnonymous", isAnonymous ? "1" : "0");

        // Anonymous submissions keep userName, which validateForm has set to the placeholder, and
        // send an empty phone.
        if (!isAnonymous) {
            submitParams.put("userName", userName);
            submitParams.put("phone", phone);
        } else {
            submitParams.put("userName", userName);
            submitParams.put("phone", "");
        }
        submitParams.put("isSecrecy", isSecrecy ? "1" : "0");
        submitParams.put("groupID", groupId);
        submitParams.put("acceptDep", acceptDepId);
        submitParams.put("regionID", regionId);
        // Removing the add tiles makes the list sizes count only real attachments. That is what
        // the upload chain tests, and showLoading2 puts the tiles back afterwards.
        if(imagePaths.contains("camera_default"))
            imagePaths.remove("camera_default");
        if(videoPaths.contains("camera_default"))
            videoPaths.remove("camera_default");
        if(audioPaths.contains("camera_default"))
            audioPaths.remove("camera_default");
        ToastUtils.show("正在提交");
        Logger.debug("log", "uploadImages前:" + submitParams.toString());
        if (imagePaths.size() > 0) {
            uploadImages();
        } else if (videoPaths.size() > 0) {
            uploadVideo();
        } else if (audioPaths.size() > 0) {
            uploadAudio();
        } else {
            Logger.debug("log", "无附件上传:" + submitParams.toString());
            if(commitPresenter!=null) {
                commitPresenter.submitPolitical(submitParams);
            }
        }
    }

    /**
     * Compression has finished. The compressed files go to OssUploader.commitPhotos with the
     * "politics" and "pic" arguments, and upload progress returns through the callbacks below.
     */
    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> photos) {

        Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + photos);
        ossUploader.commitPhotos("politics","pic", photos);
    }

    @Override
    public void onStartCompressImages() {
        showProgressMessage(getResources().getString(R.string.upload_compress_start_hint,"图片"));
        Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
    }

    /**
     * Compression progress may arrive off the UI thread, so the text is posted there before the
     * dialog is touched.
     */
    @Override
    public void onCompressImagesProgress(final int progress) {


        Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);

        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(getResources().getString(R.string.upload_ing_hint,"图片") + progress + "%");
            }
        });
    }

    @Override
    public void onStartUploadedImages() {
        showProgressMessage(getResources().getString(R.string.upload_start_hint,"图片"));
    }

    /**
     * Upload progress is posted to the UI thread the same way; progress 75 ends the text in "75%".
     */
    @Override
    public void onUploadImagesProgress(final int progress) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showProgressMessage(getResources().getString(R.string.upload_ing_hint2,"图片") + progress + "%");
            }
        });
    }

    /**
     * The images are uploaded. This closes the progress dialog and turns the returned URLs into a
     * fresh attachmentJson with type jpg and order 1, 2, 3 in the map's iteration order. The next
     * step is chosen from what is still pending: video, then audio, else the form is submitted.
     */
    @Override
    public void onEndUploadedImages(HashMap<String, String> stringHashMap) {
        dismissLoading(true);
        Logger.debug("onEndUploadedImages", "onEndUploadedImages-onEndUploadedImages-" + stringHashMap);
        ArrayList<String> pathList = new ArrayList<String>();
        // Nothing is built or submitted once onDestroy has released commitPresenter.
        if (commitPresenter != null) {
            for (HashMap.Entry<String, String> stringStringEntry : stringHashMap.entrySet()) {
                pathList.add(stringStringEntry.getValue());
            }
            try {
                JSONObject jsonObject = null;
                JSONArray jsonArray = new JSONArray();
                for (int i = 0; i < pathList.size(); i++) {
                    jsonObject = new JSONObject();
                    jsonObject.put("url", pathList.get(i));
                    jsonObject.put("order", (i + 1) + "");
                    jsonObject.put("type", "jpg");
                    jsonArray.put(jsonObject);
                }
                attachmentJson = jsonArray.toString();

                if (videoPaths.size() == 0 && StringUtils.isEmpty(videoUploadPath) && audioPaths.size() == 0 && StringUtils.isEmpty(audioUploadPath)) {
                    submitParams.put("attachment", attachmentJson);
                    commitPresenter.submitPolitical(submitParams);
                }else if(videoPaths.size()>0||!StringUtils.isEmpty(videoUploadPath)){
                    uploadVideo();
                }else if (audioPaths.size() > 0 || !StringUtils.isEmpty(audioUploadPath)){
                    uploadAudio();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Keys and values are both the local path. The LinkedHashMap keeps grid order for
     * compressImagesOrdered, and a path picked twice collapses into one entry.
     */
    private void uploadImages() {
        imagesUploading = true;
        LinkedHashMap<String, String> media = new LinkedHashMap<>();
        for (int i = 0; i < imagePaths.size(); i++) {
            media.put(imagePaths.get(i), imagePaths.get(i));
        }
        ossUploader.compressImagesOrdered(media);
    }

    /**
     * Type 1 routes progress to updateCount as "视频" and the result to showError2.
     */
    private void uploadVideo() {
        // The upload runs on a new thread, off the UI thread. On Android Q the sandbox path is
        // sent because videoPaths holds only the thumbnail.
        videoUploading=true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (DeviceUtils.isAndroidQ()) {
                    commitPresenter.uploadFile(videoUploadPath,1);
                } else {
                    if(videoPaths.contains("camera_default"))
                        videoPaths.remove("camera_default");
                    if (videoPaths.size() > 0) {
                        commitPresenter.uploadFile(videoPaths.get(0),1);
                    }
                }
            }
        }).start();
    }

    /**
     * Uploads audio as type 2 on a new thread. uploadPath is chosen before the thread starts: the
     * sandbox path on Android Q, otherwise the first audio entry once the tile is removed.
     */
    private void uploadAudio() {
        if (DeviceUtils.isAndroidQ()) {
            uploadPath=audioUploadPath;
        } else {
            if(audioPaths.contains("camera_default"))
                audioPaths.remove("camera_default");
            if (audioPaths.size() > 0) {
                uploadPath=audioPaths.get(0);
            }
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                commitPresenter.uploadFile(uploadPath,2);
            }
        }).start();
    }

    /**
     * Removes the video at position from both videoPaths and videoMedia, clears videoUploadPath,
     * then restores the add tile and resizes the grid. The counter shows videoMedia's size over 1.
     */
    public void removeVideo(int position) {
        if (position > videoPaths.size()) {
            return;
        }
        videoPaths.remove(position);
        videoMedia.remove(position);
        videoUploadPath = "";
        political_attachments_video_size.setText(videoMedia.size()+"/1");
        if(videoPaths.size()<9&&!videoPaths.contains("camera_default")) {
            videoPaths.add("camera_default");
        }
        videoAdapter.notifyDataSetChanged();
        updateGridLayout(videoPaths.size(),2);

    }
    /**
     * Audio counterpart of removeVideo: removes the entry from both lists, clears audioUploadPath,
     * restores the tile and resizes the audio grid.
     */
    public void removeAudio(int position) {
        if (position > audioPaths.size()) {
            return;
        }
        audioPaths.remove(position);
        audioMedia.remove(position);
        audioUploadPath = "";
        political_attachments_audio_size.setText(audioMedia.size()+"/1");
        if(audioPaths.size()<9&&!audioPaths.contains("camera_default")) {
            audioPaths.add("camera_default");
        }
        audioAdapter.notifyDataSetChanged();
        updateGridLayout(audioPaths.size(),3);
    }
    /**
     * Same as the other removals, except the grid is resized from the list size before the tile is
     * re-added. Removing one of nine images gives 8 entries and three columns, and the tile then
     * makes 9.
     */
    public void removeImage(int position) {
        if (position > imagePaths.size()) {
            return;
        }
        imagePaths.remove(position);
        imageMedia.remove(position);

        political_attachments_img_size.setText(imageMedia.size()+"/9");
        updateGridLayout(imagePaths.size(),1);
        if(imagePaths.size()<9&&!imagePaths.contains("camera_default")) {
            imagePaths.add("camera_default");
        }
        imageAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes one grid: gridType 1 for images, 2 for video, anything else for audio. Width is
     * min(size, 3) cells of 60 dp and the column count is min(size, 3). Size 2 gives 120 dp in two
     * columns, and size 7 gives 180 dp in three, so further entries wrap into new rows.
     */
    public void updateGridLayout(int size,int gridType) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) grideview_images_bl.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_video = (LinearLayout.LayoutParams) grideview_video_bl.getLayoutParams();
        LinearLayout.LayoutParams layoutParams_audio = (LinearLayout.LayoutParams) grideview_audio_bl.getLayoutParams();
        if(gridType ==1) {
            layoutParams.width = DensityUtils.dip2px(context, (size <= 3 ? size : 3) * 60);
            grideview_images_bl.setLayoutParams(layoutParams);
        } else  if(gridType ==2) {
            layoutParams_video.width = DensityUtils.dip2px(context, (size <= 3 ? size : 3) * 60);
            grideview_video_bl.setLayoutParams(layoutParams_video);
        }else  {
            layoutParams_audio.width = DensityUtils.dip2px(context, (size <= 3 ? size : 3) * 60);
            grideview_audio_bl.setLayoutParams(layoutParams_audio);
        }
        if (size <= 3) {
            if(gridType ==1)
                grideview_images_bl.setNumColumns(size);
            else if(gridType ==2)
                grideview_video_bl.setNumColumns(size);
            else
                grideview_audio_bl.setNumColumns(size);
        } else {
            if(gridType ==1)
                grideview_images_bl.setNumColumns(3);
            else if(gridType ==2)
                grideview_video_bl.setNumColumns(3);
            else
                grideview_audio_bl.setNumColumns(3);
        }
    }

    /**
     * -1 means no wheel choice is stored yet. The first-select flags make the first callback for
     * each picker commit the wheel's starting position.
     */
    int classSelectedIndex = -1;
    boolean classFirstSelect = true;
    int groupSelectedIndex = -1;
    boolean groupFirstSelect = true;

    /**
     * Stores the catalog lists the pickers use and presets any single-choice field. The type list
     * is cast to ArrayList.
     */
    @Override
    public void getPoliticalCatalogList(PoliticalCatalogResponse.ListBean data) {
        typeList = (ArrayList<PoliticalCatalogResponse.ListBean.RegionBean>) data.getType();
        acceptDepList = data.getAcceptDep();
        regionList = data.getRegion();

        fillDefaultRegions();
    }

    /**
     * Province and city positions chosen in showCityPicker; the deeper levels read them to walk
     * regionList.
     */
    int provinceIndex = 0;
    int cityIndex = 0;
    int districtIndex = 0;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> typeList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> regionList;
    private ArrayList<PoliticalCatalogResponse.ListBean.RegionBean> acceptDepList;

    /**
     * Auto-selects any field with exactly one option so the user need not open its picker. A
     * single region is preset only when it has no children; otherwise the user still has to go
     * down into it.
     */
    private void fillDefaultRegions() {
        if (typeList != null && typeList.size() == 1) {
            groupId = typeList.get(0).getId() + "";
            political_class_dialog.setText(typeList.get(0).getName());
        }
        if (acceptDepList != null && acceptDepList.size() == 1) {
            acceptDepId = acceptDepList.get(0).getId() + "";
            political_group_dialog.setText(acceptDepList.get(0).getName());
        }
        if (regionList != null && regionList.size() == 1&&regionList.get(0).getChildren().size()==0) {
            regionId = regionList.get(0).getId() + "";
            political_city_dialog.setText(regionList.get(0).getName());
        }
    }

    /**
     * These listing, detail and stats callbacks come from the shared view interfaces and are not
     * used by this form.
     */
    @Override
    public void getPoliticalColumnsData(PoliticalColumnsResponse data) {

    }

    @Override
    public void getPoliticalList(boolean isAppend, int requestPage, int totalPage, ArrayList<PoliticalBean.PoliticalListchildBean> pendingList) {

    }

    @Override
    public void getMyPoliticalList(boolean isAppend, int requestPage, int totalPage, ArrayList<PoliticalBean.PoliticalListchildBean> pendingList) {

    }

    @Override
    public void getPoliticalDetailsData(PoliticalDetailsResponse data) {

    }

    @Override
    public void getPoliticalStat(PoliticalStatResponse stat) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Routes taps on the privacy link and the three picker rows, where the arrow and the text open
     * the same picker. ClickGuard ignores rapid repeats so only one dialog opens.
     */
    @OnClick({R.id.privacy_url, R.id.group_more, R.id.political_group_dialog, R.id.class_more, R.id.political_class_dialog, R.id.city_more, R.id.political_city_dialog})
    public void onViewClicked(View view) {
        if(ClickGuard.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.privacy_url:
                Intent intent = new Intent(activity, HomeServiceWebViewActivity.class);
                Bundle mBundle = new Bundle();
                // The page address is built the same way as the help page's: the "api/" part is
                // removed and the privacy page path appended.
                mBundle.putString("url",("https://h5.portal.example/api/".replace("api/","")+"politics/privacy/demo.html"));
                mBundle.putString("columnName","用户协议");
                mBundle.putBoolean("isShowShare",false);
                intent.putExtras(mBundle);
                startActivity(intent);

                break;
            case R.id.group_more:
            case R.id.political_group_dialog:
                showClassPicker(acceptDepList, context.getResources().getString(R.string.political_select_hint_1), 2);
                break;
            case R.id.class_more:
            case R.id.political_class_dialog:
                showClassPicker(typeList, context.getResources().getString(R.string.political_select_hint_2), 1);
                break;
            case R.id.city_more:
            case R.id.political_city_dialog:
                showCityPicker(typeList, context.getResources().getString(R.string.political_select_hint_3));
                break;
        }
    }

    @Override
    public void showError(String message) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Only RESULT_OK results are handled. Codes 188, 909 and 1115 match the forResult calls in
     * MediaPickerPopup for images, video and audio.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 188:
                    if(data!=null) {
                        onImagesSelected(data, null);
                    }
                    break;
                case 909: {// 视频
                    if (data != null) {
                        onVideoSelected(data, null);
                    }

                    break;
                }

                // Audio is handled inline in the same pattern as onVideoSelected. It replaces
                // audioMedia, takes the sandbox path on Android Q and falls back to the real path
                // when that is blank, then builds a thumbnail for the grid the same way.
                case 1115: {
                    if (data != null) {
                        audioMedia = PictureSelector.obtainSelectorList(data);
                        if (DeviceUtils.isAndroidQ()) {

                            audioUploadPath = audioMedia.get(0).getSandboxPath();
                            if (StringUtils.isBlank(audioUploadPath)) {
                                audioUploadPath = audioMedia.get(0).getRealPath();
                            }
                            Logger.debug("log", "AndroidQVideoPath:" + audioUploadPath);

                            try {
                                final String[] split = audioMedia.get(0).getPath().split("/");
                                String last = split[split.length - 1];
                                final long id = Long.valueOf(last);
                                Bitmap thumbnail = getVideoThumbnail(context.getContentResolver(),  id);
                                final String format = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
                                progressDialog = new MaterialDialog.Builder(getActivity()).progress(true, 0).title(getString(R.string.uploadfile_waiting_title)).widgetColor(dialogColor).cancelable(false).content("正在生成缩略图...").typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                                progressDialog.setCanceledOnTouchOutside(false);
                                progressDialog.setCancelable(false);
                                progressDialog.show();
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (thumbnail != null) {
                                            BitmapUtils.saveBitmap(thumbnail, "tempAudioThumbnail" + format + ".jpg", 80);
                                        }

                                        String audioThumbUrl = BitmapUtils.savePath + "/tempAudioThumbnail" + format + ".jpg";
                                        Logger.debug("log", "临时缩略图path : " + audioThumbUrl);
                                        // The list is changed on this worker thread, and the arg1
                                        // 1 message then asks the main-thread handler to refresh
                                        // the audio grid.
                                        audioPaths.clear();
                                        audioPaths.add(audioThumbUrl);
                                        Message message = new Message();
                                        message.arg1 = 1;
                                        if (ReminderNotifier.getInstance().handler != null) {
                                            ReminderNotifier.getInstance().handler.sendMessage(message);
                                        }
                                        progressDialog.dismiss();
                                    }
                                }).start();
                            } catch (Throwable e) {
                                e.printStackTrace();
                            }
                        } else {
                            audioPaths.clear();
                            audioPaths.add(audioMedia.get(0).getPath());
                            audioAdapter.notifyDataSetChanged();
                        }
                        // Shown as "1/1" at once on both branches.
                        political_attachments_audio_size.setText("1/1");

                    }

                    break;
                }

            }
        }
    }

    /**
     * loadingDialog carries upload and compression progress through showProgressMessage;
     * progressDialog covers thumbnail generation.
     */
    private MaterialDialog loadingDialog;
    private MaterialDialog progressDialog;

    /**
     * Cancels pending catalog requests, releases the submit presenter, closes the progress dialog
     * and drops the handler's queued messages. The handler is cleared from ReminderNotifier only
     * while it is still this fragment's, so a newer instance's registration survives.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(dataPresenter!=null){
            dataPresenter.cancelRequests();
            dataPresenter=null;
        }
        if(commitPresenter!=null){
            commitPresenter.release();
            commitPresenter=null;
        }
        if(getLoadingDialog()!=null){
            getLoadingDialog().dismiss();
            loadingDialog=null;
        }
        if(uploadHandler!=null){
            uploadHandler.removeCallbacksAndMessages(null);
            if(ReminderNotifier.getInstance().handler==uploadHandler){
                ReminderNotifier.getInstance().handler=null;
            }
            uploadHandler=null;
        }
    }

    /**
     * Public entry to the submit flow; validation decides whether submitContent runs.
     */
    public void submit(){
        validateForm();
    }

    @Override
    public void onPause(){
        super.onPause();
    }

    @Override
    public void onResume(){
        super.onResume();
    }

}

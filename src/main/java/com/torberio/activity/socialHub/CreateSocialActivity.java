/*
 * Runs the screen for creating a social circle: the user enters a name and a description, picks an
 * avatar image and a background image, ticks the service agreement, and submits. On submit, the
 * two local image files are compressed and uploaded through OssUploader. The upload callbacks of
 * UploadImagesView report progress through a Handler-driven progress dialog, swap the local paths
 * for uploaded URLs, and then pass the text and URLs to SocialHubPresenter. Leaving with unsaved
 * input opens a dialog that stores a SocialBean draft under a fixed cache key or clears it, and
 * initViews restores that draft on the next launch.
 */
package com.torberio.activity.socialHub;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.SocialBean;
import com.torberio.activity.socialHub.bean.SocialNoticeBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.topic.presenter.OssUploader;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.base2.LoadView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

public class CreateSocialActivity extends BaseActivity implements UploadImagesView, LoadView {

    /**
     * Optional toolbar title read from the "title" extra in parseExtras; when it is empty,
     * getTitleText falls back to the default heading.
     */
    private String title;

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.edit_des)
    EditText edit_des;

    @BindView(R.id.hint_des_count)
    TextView hint_des_count;
    @BindView(R.id.hint_name_count)
    TextView hint_name_count;


    @BindView(R.id.social_name_hint)
    TextView social_name_hint;
    @BindView(R.id.social_abs_hint)
    TextView social_abs_hint;
    @BindView(R.id.social_header_hint)
    TextView social_header_hint;
    @BindView(R.id.social_bg_hint)
    TextView social_bg_hint;
    @BindView(R.id.baoliao_save)
    TextView baoliao_save;

    @BindView(R.id.upload_11)
    ImageView upload_11;
    @BindView(R.id.upload11_delete_icon)
    ImageView upload11_delete_icon;

    @BindView(R.id.upload_21)
    ImageView upload_21;
    @BindView(R.id.upload21_delete_icon)
    ImageView upload21_delete_icon;


    /**
     * Created in initViews and used by showUploadingDialog and dimissMdDialog, so neither may be
     * called before initViews has run.
     */
    private MessageHandler messageHandler;
    /**
     * Created lazily by the handler on its first "show" message and reused for later progress
     * updates.
     */
    private MaterialDialog progressDialog;
    /**
     * Result list from the most recent gallery pick, kept only from onActivityResult.
     */
    private ArrayList<LocalMedia> selectedMedia;
    /**
     * Each image has a local path, set when it is picked or restored from a draft, and a remote
     * URL, set only after upload; deleting an image clears both, and submitToServer sends the
     * URLs, not the paths.
     */
    private String headerImagePath = "", headerImageUrl = "", bgImagePath = "", bgImageUrl = "";
    private OssUploader imageUploader;
    @BindView(R.id.privacy_tv)
    TextView privacy_tv;
    @BindView(R.id.checkbox)
    AppCompatCheckBox cb_agreement;
    /**
     * Mirrors the agreement checkbox state on every change; validation reads the checkbox
     * directly, not this field.
     */
    private boolean agreed;  // 是否同意协议

    @BindView(R.id.icon1)
    ImageView icon1;
    @BindView(R.id.icon2)
    ImageView icon2;
    @BindView(R.id.icon3)
    ImageView icon3;
    @BindView(R.id.icon4)
    ImageView icon4;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    /**
     * Counts OSS re-initialisation attempts when compression ends without a ready OSS client; it
     * is reset to 0 once the attempts run out.
     */
    private int uploadRetryCount = 0;
    /**
     * The leave-without-saving dialog; both of its buttons dismiss it before finishing the
     * activity.
     */
    AlertDialog alertDialog = null; // 是否保存弹出框
    private SocialHubPresenter presenter;

    /**
     * Cache key shared by the draft save and discard paths in cancelAction and the restore step in
     * initViews.
     */
    private String cacheKey = "save_social_data";
    private boolean uploadStarted;


    /**
     * @param type 0:上传头像 1:上传背景
     */
    private void pickOrPreviewImage(final int type) {
        // When an image is already set, tapping its slot opens a full-screen preview of that
        // single image instead of the picker, so replacing an image requires the delete icon
        // first.
        if (type == 0) {
            if (!StringUtils.isEmpty(headerImagePath)) {
                ArrayList<String> images = new ArrayList<>();
                images.add(headerImagePath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", images);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        } else {
            if (!StringUtils.isEmpty(bgImagePath)) {
                ArrayList<String> images = new ArrayList<>();
                images.add(bgImagePath);
                Intent intent = new Intent(mContext, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", images);
                bundle.putInt("current_image_positon", 0);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }

        // Picks the permission rationale text: one fixed string when the global config marks the
        // permission as denied, otherwise a formatted variant.
        String permissionHint = readApp.configBean.OverallSetting.isAuthorityDenied ?
                mContext.getResources().getString(R.string.permission_picture_selected) :
                String.format(mContext.getResources().getString(R.string.permission_picture_selected_1), "示例资讯");

        // Asks for the storage read and write permissions before opening the gallery; a refusal
        // sends the user to the settings prompt with the same text.
        showPermissionDialog(permissionHint, new ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean isPass) {
                // Opens a single-image gallery without a camera entry; the crop engine gets 1 for
                // the avatar and 2 for the background, and the request code, 188 or 189, tells
                // onActivityResult which slot to fill.
                PictureSelector.create(CreateSocialActivity.this)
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
                        .setOutputCameraDir(DeviceUtils.getSelectorStyle(mContext))
                        .setCompressEngine(new FileTypeUtil.FileNameFilter())
                        .setCropEngine(new FileTypeUtil.MediaTypeSelection(type == 0 ? 1 : 2, 1))
                        .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                        .isGif(false)
                        .forResult(type == 0 ? 188 : 189);
            }

            @Override
            public void onError(Boolean e) {
                onPermissionsGoSetting(permissionHint);
            }

            @Override
            public void onStart() {

            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }


    /**
     * @param type     0:上传头像 1:上传背景
     * @param isSelect true:选择 false:取消
     */
    private void updateImageView(int type, boolean isSelect) {
        // Shows the picked image or the placeholder drawable for the given slot, and toggles its
        // delete icon to match.
        if (type == 0) {
            Glide.with(mContext)
                    .load(isSelect ? headerImagePath : getResources().getDrawable(R.drawable.upload11_icon))
                    .into(upload_11);
            upload11_delete_icon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            // Deselecting also clears the uploaded URL, so a later submit cannot send the URL of a
            // removed image.
            if (!isSelect) {
                headerImagePath = "";
                headerImageUrl = "";
            }
        } else {
            Glide.with(mContext)
                    .load(isSelect ? bgImagePath : getResources().getDrawable(R.drawable.upload21_icon))
                    .into(upload_21);
            upload21_delete_icon.setVisibility(isSelect ? View.VISIBLE : View.GONE);
            if (!isSelect) {
                bgImagePath = "";
                bgImageUrl = "";
            }
        }
    }

    // 统一保存按钮的样式
    private void styleSaveButton(int i) {
        // 确保按钮可见
        baoliao_save.setVisibility(View.VISIBLE);
        // Chooses a contrasting label colour: black when the configured toolbar colour is exactly
        // white, white for any other colour; Color.parseColor throws if the configured string is
        // not a valid colour.
        baoliao_save.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE ? Color.BLACK : Color.WHITE);

        baoliao_save.setText("创建");
        int savePaddingHorizontal = DensityUtils.dp2px(mContext, 8f);
        int savePaddingVertical = DensityUtils.dp2px(mContext, 4f);

        baoliao_save.setPadding(savePaddingHorizontal, savePaddingVertical,
                savePaddingHorizontal, savePaddingVertical);
        baoliao_save.setBackground(null);
        ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
        // The right margin is applied only for RelativeLayout or LinearLayout parents; any other
        // parent type keeps its layout params unchanged.
        if (layoutParams instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams relativeParams = (RelativeLayout.LayoutParams) layoutParams;
            relativeParams.rightMargin = DensityUtils.dp2px(mContext, 6f);
            baoliao_save.setLayoutParams(relativeParams);
        } else if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;
            linearParams.rightMargin = DensityUtils.dp2px(mContext, 6f);
            baoliao_save.setLayoutParams(linearParams);
        }
    }


    /**
     * Checks run in a fixed order (name, description, avatar, background, agreement), and only the
     * first failure is shown as a toast; submission starts only when all five pass.
     */
    private void validateAndSubmit() {
        if (StringUtils.isEmpty(edit_name.getText().toString())) {
            ToastUtils.show("请输入圈子名称");
            return;
        }
        if (StringUtils.isEmpty(edit_des.getText().toString())) {
            ToastUtils.show("请输入圈子简介");
            return;
        }
        if (StringUtils.isEmpty(headerImagePath)) {
            ToastUtils.show("请上传圈子头像");
            return;
        }
        if (StringUtils.isEmpty(bgImagePath)) {
            ToastUtils.show("请上传圈子背景图");
            return;
        }
        if (!cb_agreement.isChecked()) {
            ToastUtils.show("请勾选同意服务条款");
            return;
        }
        // Builds a fresh uploader on each submit, with this activity as its UploadImagesView, so
        // the progress and end callbacks below drive the flow.
        if (!StringUtils.isEmpty(headerImagePath) || !StringUtils.isEmpty(bgImagePath)) {
            imageUploader = new OssUploader(mContext, this, new ResultCallback<Boolean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(Boolean isPass) {

                }

                @Override
                public void onError(Boolean e) {

                }
            });
            uploadStarted = true;
            // The map is keyed by local path, so if the avatar and background are the same file it
            // holds one entry, and both lookups in onEndUploadedImages then get the same URL.
            HashMap<String, String> uploadedImages = new HashMap<String, String>();
            if (!StringUtils.isEmpty(headerImagePath)) {
                uploadedImages.put(headerImagePath, headerImagePath);
            }
            if (!StringUtils.isEmpty(bgImagePath)) {
                uploadedImages.put(bgImagePath, bgImagePath);
            }
            // Starts the chain onStartCompressImages, then onCompressImagesProgress, then
            // onEndCompressImages, then commitPhotos, then the upload callbacks, and finally
            // onEndUploadedImages, which calls submitToServer.
            imageUploader.compressImages(uploadedImages);
        } else {
            submitToServer();
        }
    }


    /**
     * Sends the trimmed-free name and description text together with the uploaded avatar and
     * background URLs; the URLs are whatever onEndUploadedImages stored, which stay empty if no
     * URL came back for a path.
     */
    private void submitToServer() {
        String title = edit_name.getText().toString();
        String content = edit_des.getText().toString();
        String varHeaderImagePath = headerImageUrl;
        String varBgImagePath = bgImageUrl;
        presenter.createSocialCircle(new ResultCallback<String>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String json) {
                // Closes the screen only after the server confirms the circle was created.
                finish();
            }

            @Override
            public void onError(String error) {

            }
        }, title, content, varHeaderImagePath, varBgImagePath);
    }

    @Override
    protected String getTitleText() {
        // Prefers the title passed in the extras and otherwise uses the fixed heading.
        return !StringUtils.isEmpty(title) ? title : "创建圈子";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
        }
    }

    /**
     * Builds the leave-without-saving dialog from a custom layout: save stores a draft, cancel
     * discards it, and both buttons then close the activity.
     */
    @Override
    public void cancelAction() {

        //通过LayoutInflater来加载一个xml的布局文件作为一个View对象
        View view = LayoutInflater.from(mContext).inflate(R.layout.video_edit_dialog, null);
        TextView edit_content = (TextView) view.findViewById(R.id.edit_content);
        edit_content.setTextColor(dialogColor);
        TextView edit_save = (TextView) view.findViewById(R.id.edit_save);
        edit_save.setTextColor(dialogColor);
        TextView edit_cancle = (TextView) view.findViewById(R.id.edit_cancle);
        View view1 = view.findViewById(R.id.view1);
        View view2 = view.findViewById(R.id.view2);
        if (readApp.isDarkMode) {
            view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
            view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }

        edit_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stores the current text and local image paths, not the uploaded URLs, with
                // saveFlag true so that initViews restores them next time.
                SocialBean data = new SocialBean();
                data.title = edit_name.getText().toString();
                data.content = edit_des.getText().toString();
                data.headerImgPath = headerImagePath;
                data.bgImgPath = bgImagePath;
                data.saveFlag = true;
                mCache.put(cacheKey, data);

                if (alertDialog != null) {
                    // 取消弹出框
                    alertDialog.dismiss();
                }

                finish();

            }
        });
        edit_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 清除已保存的内容
                SocialBean data = new SocialBean();
                // Overwrites any earlier draft with an empty bean whose saveFlag is false, which
                // initViews treats as "nothing to restore".
                data.saveFlag = false;
                mCache.put(cacheKey, data);

                if (alertDialog != null) {
                    // 取消弹出框
                    alertDialog.dismiss();
                }

                finish();
            }
        });

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        // The dialog is shown before its window is resized, so the 300dp width is applied to a
        // window that already exists.
        alertDialog = builder.create(); // 创建出来对象
        alertDialog.show();
        // 设置dialog大小
        Window dialogWindow = alertDialog.getWindow();
        dialogWindow.setLayout(DensityUtils.dp2px(mContext, 300), ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Returns true when any of the four inputs is set; text is trimmed, so a name of only spaces
     * counts as empty, while the image paths are not trimmed.
     */
    public boolean checkUseSave() {
        String mContent = edit_des.getText().toString().trim();
        String title = edit_name.getText().toString().trim();
        if (!StringUtils.isEmpty(mContent) || !StringUtils.isEmpty(title) || !StringUtils.isEmpty(headerImagePath) || !StringUtils.isEmpty(bgImagePath)) {
            return true;
        }
        return false;
    }

    /**
     * Queues a "dismiss" message (what 2) carrying the flag, so the dialog is closed on the
     * handler's thread even when this is called from an upload callback.
     */
    public void dimissMdDialog(boolean isDismiss) {
        Message msg = messageHandler.obtainMessage();
        msg.what = 2;
        msg.obj = isDismiss;
        messageHandler.sendMessage(msg);
    }

    @Override
    protected void initViews() {
        // Sets up the status bar, the submit button, dark-mode placeholders, gray-mode icons and
        // the back handling, then the counters, the draft restore and the agreement checkbox.
        setStatusBarColorDefault();
        // 确保保存/提交按钮可见并统一样式
        styleSaveButton(0);

        if (readApp.isDarkMode) {
            upload_11.setImageDrawable(getResources().getDrawable(R.drawable.upload11_icon_dark));
            upload_21.setImageDrawable(getResources().getDrawable(R.drawable.upload21_icon_dark));
        }

        if (readApp.isOneKeyGray) {
            GrayUtils.setGray(icon1);
            GrayUtils.setGray(icon2);
            GrayUtils.setGray(icon3);
            GrayUtils.setGray(icon4);
            privacy_tv.setTextColor(dialogColor);
        }

        img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkUseSave()) {
                    cancelAction();
                } else {
                    finish();
                }
            }
        });

        // The handler is created here, and it must exist before any upload callback calls
        // showUploadingDialog or dimissMdDialog.
        initOSS();
        messageHandler = new MessageHandler(this);

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Shows the current length against a maximum of 10; for example, typing "abcd"
                // displays "4/10".
                String textStr = charSequence.toString();
                int textLength = textStr.length();
                hint_name_count.setText(textLength + "/10");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        edit_des.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String textStr = charSequence.toString();
                int textLength = textStr.length();
                hint_des_count.setText(textLength + "/200");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Restores a saved draft only when its saveFlag is true; each field is copied only if it
        // is non-empty, and restored images also get their preview and delete icon through
        // updateImageView.
        SocialBean socialBean = (SocialBean) mCache.getAsObject(cacheKey);
        if (socialBean != null) {
            if (socialBean.saveFlag) {
                if (!StringUtils.isEmpty(socialBean.title)) {
                    this.edit_name.setText(socialBean.title);
                    int textLength = edit_name.getText().toString().length();
                    hint_name_count.setText(textLength + "/10");
                }
                if (!StringUtils.isEmpty(socialBean.content)) {
                    this.edit_des.setText(socialBean.content);
                    int textLength = edit_des.getText().toString().length();
                    hint_des_count.setText(textLength + "/200");
                }
                if (!StringUtils.isEmpty(socialBean.headerImgPath)) {
                    this.headerImagePath = socialBean.headerImgPath;
                    updateImageView(0, true);
                }
                if (!StringUtils.isEmpty(socialBean.bgImgPath)) {
                    this.bgImagePath = socialBean.bgImgPath;
                    updateImageView(1, true);
                }
            }
        }

        cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Checking the box sets the global privacy-agreement flag and triggers SDK setup
                // and the phone-state permission check; unchecking it only resets the flag and the
                // drawable.
                agreed = b;
                if (agreed) {
                    Drawable drawable = getResources().getDrawable(R.drawable.checkbox_circle_sel_icon);
                    if (readApp.isOneKeyGray) {
                        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
                    }
                    cb_agreement.setBackgroundDrawable(drawable);
                    readApp.isAgreePrivacy = true;
                    initSDKMethod();
                    checkReadPhoneStatusPermissions();
                } else {
                    cb_agreement.setBackgroundDrawable(getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
                    readApp.isAgreePrivacy = false;
                }
            }
        });
        // Underlines the agreement link text, which opens the declaration page when tapped.
        privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        privacy_tv.getPaint().setAntiAlias(true);
    }

    public MaterialDialog getDialog() {
        return this.progressDialog;
    }

    @Override
    protected void initData() {
        // The presenter is created here, and submitToServer relies on it, so submitting needs
        // initData to have run.
        presenter = new SocialHubPresenter(mContext);
        // Loads the circle settings only when a social module name is configured; on success, the
        // four field labels are set to fixed text.
        if (!StringUtils.isEmpty(readApp.socialModuleName)) {
            presenter.loadCircleSetting(new ResultCallback<String>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onSuccess(String json) {
                    social_name_hint.setText("名称：");
                    social_abs_hint.setText("简介：");
                    social_header_hint.setText("头像");
                    social_bg_hint.setText("背景图");
                }

                @Override
                public void onError(String error) {

                }
            });
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    public void showException(String msg) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only the two picker request codes and ignores resultCode, relying on data being
        // null when the user cancels.
        if ((requestCode == 188 || requestCode == 189) && data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
            for (LocalMedia media : selectedMedia) {
                String imagePath;
                // On Android Q and above the sandbox copy path is used; on older versions the
                // original media path is used.
                if (DeviceUtils.isAndroidQ()) {
                    imagePath = media.getSandboxPath();
                } else {
                    imagePath = media.getPath();
                }
                // 要保存的图片名称
                if (requestCode == 188) {
                    // Request code 188 fills the avatar slot, and any other accepted code (189)
                    // fills the background; with one selection allowed, the loop sets a single
                    // slot.
                    headerImagePath = imagePath;
                    updateImageView(0, true);
                } else {
                    bgImagePath = imagePath;
                    updateImageView(1, true);
                }
            }
        }
        // The base class still receives every result, including the two handled here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCompressImagesProgress(final int progress) {
        // Compression progress can arrive off the main thread, so the message is built on the UI
        // thread, for example "<hint>42%" for progress 42.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint, "图片") + progress + "%");
            }
        });
    }

    @Override
    public void onEndCompressImages(LinkedHashMap<String, String> compressedLinkImages) {
        // When the OSS client is ready, the compressed files are committed under the "report" and
        // "pic" arguments; otherwise the client is re-initialised and this method re-enters
        // itself.
        if (initSuccessOss) {
            imageUploader.commitPhotos("report", "pic", compressedLinkImages);
        } else {
            // Retries while the count is at most 3, so counts 0 to 3 give four re-initialisations;
            // on the fifth failed check the user gets a toast, the count resets and the dialog
            // closes.
            if (uploadRetryCount <= 3) {
                uploadRetryCount++;
                initOSS();
                onEndCompressImages(compressedLinkImages);
            } else {
                ToastUtils.show("上传失败，请重试");
                uploadRetryCount = 0;
                dimissMdDialog(true);
            }
        }
    }

    @Override
    public void onEndUploadedImages(HashMap<String, String> uploadedLinkImages) {
        // Maps each local path to its uploaded URL; a missing or empty URL leaves the previous
        // value, and submitToServer runs even when the map is null.
        if (uploadedLinkImages != null) {
            String oldHeaderUrl = uploadedLinkImages.get(headerImagePath);
            if (!StringUtils.isEmpty(oldHeaderUrl)) {
                headerImageUrl = oldHeaderUrl;
            }
            String oldBgUrl = uploadedLinkImages.get(bgImagePath);
            if (!StringUtils.isEmpty(oldBgUrl)) {
                bgImageUrl = oldBgUrl;
            }
        }
        submitToServer();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Intercepts Android's back key code 4: with unsaved input it opens the save dialog and
        // consumes the event, otherwise it lets the default back behaviour run.
        if (((event.getKeyCode() == 4))) {
            if (checkUseSave()) {
                cancelAction();
                return true;
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onStartCompressImages() {
        // Opens or updates the progress dialog through the handler before compression begins.
        showUploadingDialog(getResources().getString(R.string.upload_compress_start_hint, "图片"));
    }

    @Override
    public void onStartUploadedImages() {
        showUploadingDialog(getResources().getString(R.string.upload_start_hint, "图片"));
    }

    @Override
    public void onUploadImagesProgress(final int progress) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showUploadingDialog(getResources().getString(R.string.upload_ing_hint2, "图片") + progress + "%");
                // At 100% the update message and then the dismiss message are queued, and the
                // handler processes them in that order, so the dialog closes after its last
                // update.
                if (progress == 100)
                    dimissMdDialog(true);
            }
        });
    }


    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    public void showUploadingDialog(String message) {
        // Skips the message once the activity is finishing or destroyed, so no dialog is shown on
        // a closing window.
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Message msg = messageHandler.obtainMessage();
        msg.obj = message;
        msg.what = 1;
        messageHandler.sendMessage(msg);
    }

    /**
     * One click handler covers the agreement link, submit, both image slots and both delete icons;
     * the link opens the declaration web page without sharing, and only when a declaration URL is
     * configured.
     */
    @OnClick({R.id.privacy_tv, R.id.baoliao_save, R.id.upload_11, R.id.upload_21, R.id.upload11_delete_icon, R.id.upload21_delete_icon})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.privacy_tv:
                // With no declaration URL configured, tapping the link does nothing.
                if (!StringUtils.isEmpty(readApp.createDeclare)) {
                    Intent qrIntent = new Intent(CreateSocialActivity.this, HomeServiceWebViewActivity.class);
                    Bundle qrBundle = new Bundle();
                    qrBundle.putString("url", readApp.createDeclare);
                    qrBundle.putString("columnName", getResources().getString(R.string.user_rule));
                    qrBundle.putBoolean("isShowShare", false);
                    qrIntent.putExtras(qrBundle);
                    startActivity(qrIntent);
                }
                break;
            case R.id.baoliao_save:
                // 发布
                validateAndSubmit();
                break;
            case R.id.upload_11:
                pickOrPreviewImage(0);
                break;
            case R.id.upload_21:
                pickOrPreviewImage(1);
                break;
            case R.id.upload11_delete_icon:
                updateImageView(0, false);
                break;
            case R.id.upload21_delete_icon:
                updateImageView(1, false);
                break;
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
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
    protected int getContentLayoutId() {
        return R.layout.create_social_activity_layout;
    }

    /**
     * Alternative layout supplied to the base class alongside getContentLayoutId; the base class
     * decides which one is used.
     */
    @Override
    protected int getLegacyLayoutId() {
        return R.layout.create_social_activity_layout_older;
    }

    /**
     * Serialises dialog work onto the thread whose looper it was created on: message 1 shows or
     * updates the progress dialog with a text, and message 2 dismisses it when its boolean is
     * true.
     */
    private class MessageHandler extends Handler {
        WeakReference<Activity> mActivityReference = null;

        MessageHandler(Activity activity) {
            mActivityReference = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final Activity activity = mActivityReference.get();
            // The weak reference lets a collected activity drop pending messages instead of
            // touching its views.
            if (activity == null || mContext == null) {
                return;
            }
            switch (msg.what) {
                case 1:// 显示发布对话框
                    String message = (String) msg.obj;
                    // The first message builds a non-cancelable, indeterminate progress dialog
                    // with the app typeface; later messages reuse it.
                    if (progressDialog == null) {
                        progressDialog = new MaterialDialog.Builder(mContext)
                                .content(message)
                                .cancelable(false)
                                .widgetColor(dialogColor)
                                .progress(true, 0)
                                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                                .show();
                        // Cancel is disabled again on the built dialog, so the back key cannot
                        // close it during upload.
                        progressDialog.setCancelable(false);
                    } else {
                        progressDialog.setContent(message);
                        // A dialog that was dismissed, for example after an earlier 100% upload,
                        // is shown again with the new text as long as the activity is not
                        // destroyed.
                        if (!progressDialog.isShowing() && !isDestroyed()) {
                            progressDialog.show(mActivityReference.get());
                        }
                    }

                    break;
                case 2:// 关闭发布对话框
                    // The flag is unboxed from the message object, so a message 2 must always
                    // carry a Boolean, as dimissMdDialog does.
                    boolean dimiss = (boolean) msg.obj;
                    if (progressDialog != null) {
                        if (dimiss) {
                            progressDialog.dismiss();
                        }
                    }
                    break;
            }
        }
    }

}

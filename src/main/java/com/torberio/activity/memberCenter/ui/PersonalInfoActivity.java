package com.torberio.activity.memberCenter.ui;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ExifInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.example.addresspicker.AddressPicker;
import com.example.addresspicker.SexPicker;
import com.example.addresspicker.dialog.DialogColor;
import com.example.addresspicker.dialog.DialogConfig;
import com.example.addresspicker.entity.CityEntity;
import com.example.addresspicker.entity.CountyEntity;
import com.example.addresspicker.entity.ProvinceEntity;
import com.example.addresspicker.listener.OnAddressPickedListener;
import com.example.addresspicker.listener.OnLinkageSelectedListener;
import com.example.addresspicker.listener.OnOptionPickedListener;
import com.example.addresspicker.listener.OnOptionSelectedListener;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.gson.Gson;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.youzan.androidsdk.YouzanSDK;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.account.presenter.LoginPresenter;
import com.torberio.activity.account.presenter.ModifyInfoPresenter;
import com.torberio.activity.memberView.LoginView;
import com.torberio.activity.memberView.ModifyInfoView;
import com.torberio.activity.activity.BlankPopupWindow;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.AuditBean;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.widget.materialdialogs.Theme;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements ModifyInfoView for the profile-update reply, LoginView for loginComplete and
 * IBridgePictureBehavior for the picture selector; picked images actually arrive through
 * onActivityResult or the camera callback, since onSelectFinish is empty.
 */
public class PersonalInfoActivity extends BaseActivity implements ModifyInfoView, LoginView, IBridgePictureBehavior {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.personal_info_head)
    CircleImageView personalInfoHead;
    @BindView(R.id.personal_info_et_nickname)
    TypefaceEditText personalInfoEtNickname;
    /**
     * Shown in place of the editable nickname while a nickname change awaits audit;
     * readInputFields reads whichever of the two is active.
     */
    @BindView(R.id.auditing_nickname)
    TextView auditing_nickname;
    @BindView(R.id.personal_info_et_email)
    TypefaceEditText personalInfoEtEmail;
    /**
     * Shows province, city and county joined without separators; a tap opens the region picker,
     * and readInputFields copies this display text into address.
     */
    @BindView(R.id.personal_info_et_adress)
    TextView personalInfoEtAdress;
    @BindView(R.id.personal_info_et_newpassword)
    TypefaceEditText personalInfoEtNewpassword;
    @BindView(R.id.personal_info_oldpassword)
    TypefaceEditText personalInfoOldpassword;
    @BindView(R.id.pwd_hint_1)
    TextView pwd_hint_1;
    @BindView(R.id.pwd_hint_2)
    TextView pwd_hint_2;
    @BindView(R.id.personal_info_et_repeat_password)
    TypefaceEditText personalInfoEtRepeatPassword;
    @BindView(R.id.personal_info_sex)
    TextView personal_info_sex;
    @BindView(R.id.personal_info_et_introduction)
    EditText personal_info_et_introduction;
    @BindView(R.id.tv_others_phone)
    TypefaceTextViewInCircle tvOthersPhone;
    /**
     * Its label and the canBindPhone/canChangePhone flags passed to the phone screen are set in
     * refreshView, based on whether the account has a mobile number.
     */
    @BindView(R.id.tv_bing_phone_btn)
    TypefaceTextViewInCircle tvOthersPhoneBtn;

    @BindView(R.id.img_right_submit)
    ImageView imgRightSubmit;

    @BindView(R.id.dash)
    ImageView dash;
    @BindView(R.id.personal_info_confirm)
    TextView personalInfoConfirm;
    @BindView(R.id.layout_phone)
    LinearLayout layout_phone;
    @BindView(R.id.layout_password_old)
    LinearLayout layout_password_old;
    @BindView(R.id.layout_password_new)
    LinearLayout layout_password_new;
    @BindView(R.id.layout_password_new_repeat)
    LinearLayout layout_password_new_repeat;
    @BindView(R.id.pwd_hint_parent_layout)
    LinearLayout pwd_hint_parent_layout;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.personal_info_cover)
    ImageView personal_info_cover;
    @BindView(R.id.cover_delete)
    ImageView cover_delete;
    @BindView(R.id.name_audit_tv)
    TextView name_audit_tv;
    @BindView(R.id.nickname_parent_layout)
    LinearLayout nickname_parent_layout;

    @BindView(R.id.introduction_count)
    TextView introduction_count;
    @BindView(R.id.introduction_clear)
    TextView introduction_clear;

    @BindView(R.id.address2_count)
    TextView address2_count;
    @BindView(R.id.address2_clear)
    TextView address2_clear;
    /**
     * Free-text address detail, capped at 50 characters by its watcher; buildModifyParams appends
     * it as the fourth separator-delimited part of the address.
     */
    @BindView(R.id.ed_address2)
    EditText ed_address2;

    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;

    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;

    @BindView(R.id.personal_info_change_head)
    RelativeLayout personalInfoChangeHead;

    /**
     * Local file of the most recently picked image, set in handleMediaResult; uploadImage deletes
     * it and its folder after a failed upload.
     */
    protected String picturePath;
    @BindView(R.id.iv_person_pwd_show)
    ImageView ivPwdShow;
    @BindView(R.id.lay_person_pwd_show)
    LinearLayout layPwdShow;

    /**
     * Form state copied from the account and the views; readInputFields refreshes most of these
     * right before a submit, so between submits they can lag behind the screen.
     */
    private String faceUrl,//头像url
            nickName,//用户名
            email,//邮箱
            address,//完整地址
            sex,//性别
            newPassword,//新密码
            userDes,//用户介绍
            mobile,//手机号
            uid;//用户id
    private ArrayList<String> pwdHintList = new ArrayList<>();
    private ArrayList<String> pwdHintList2 = new ArrayList<>();
    private BitmapFactory.Options bitmapOptions;
    private ModifyInfoPresenter modifyPresenter = null;
    private LoginPresenter presenterHolder = null;
    /**
     * Opened in initData; its "password" entry is compared with the encrypted old password in
     * validateInput and is sent as the current password for non-third-party accounts.
     */
    private SharedPreferences userInfoPrefs = null;
    /**
     * Remote URL of the cover image, or empty for none; it is set from the account, by a cover
     * upload, or cleared by the delete button, and buildModifyParams puts it into every request.
     */
    private String userCover = "";
    /**
     * Joins the parts of the stored address as province~city~county~detail; it is also passed to
     * split as a regex, where a tilde is literal.
     */
    private String addressSeparator = "~";
    private boolean hasNewPassword = false;
    protected int requestCodeBase = 1000, requestCodeCamera = 1000 + 1,
            requestCodeGallery = 1000 + 2, requestCodeCrop = 1000 + 8973;
    private String savedPassword = null;
    private BlankPopupWindow activityHelper;
    public Account account = null;
    private MaterialDialog loadingDialog, headerPickerDialog;
    private List<LocalMedia> selectedMedia = new ArrayList<>();
    private boolean isRegistLogin = false;
    /**
     * "1" marks a third-party login (set in parseExtras); it shows the phone row and makes submits
     * send the third-party code in place of the stored password.
     */
    private String loginType = "";
    /**
     * Number of upload-parameter refreshes tried for the current image; retryUpload gives up after
     * three, and handlePickedMedia resets the count for each new image.
     */
    private int uploadRetryCount = 0;
    /**
     * Chooses the success message in modifyInfo: true when the update came from an avatar upload,
     * false when it came from the confirm button.
     */
    private boolean isHeaderUpdate = false;
    private boolean canBindPhone = false;
    private boolean canChangePhone = false;
    private boolean isPwdVisible = false;


    /**
     * Last accepted text of each capped field, put back when an edit goes over the limit.
     */
    private String lastText = "";
    private String lastAddressText = "";

    @Override
    protected int getContentLayoutId() {
        return R.layout.setting_personal_info;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected String getTitleText() {
        return "修改资料";
    }

    /**
     * Address in province~city~county form, set by the region picker; buildModifyParams fills it
     * from address when empty, normalises it and appends the detail, and modifyInfo saves the
     * result into the account.
     */
    private String fullAddress = "";

    /**
     * Entry point of the confirm button. readInputFields must run before validateInput, which
     * checks the copied fields, and before buildModifyParams, which reads them.
     */
    private void submitInfo() {
        readInputFields();
        if (!validateInput()) {
            return;
        }
        // The 60-character limit applies to the region text read from the display view, not to the
        // separator form sent to the server.
        if (address != null && address.length() > 60) {
            ToastUtils.show(getResources().getString(R.string.login_address_error));
            return;
        }
        HashMap params;
        // For a third-party login the cached third-party code stands in for the password; when
        // that code is blank, the account's userID is used instead.
        if ("1".equals(loginType)) {
            String thirdCode = mCache.getAsString("thirdCode");
            thirdCode = StringUtils.isBlank(thirdCode) ? (account != null ? account.userID : thirdCode) : thirdCode;
            // While a nickname is under audit, the application's originName is sent so the pending
            // name is not submitted again.
            params = buildModifyParams(account, readApp.isAuditingName ? readApp.originName : nickName, address, null, thirdCode, "");//如果头像未做修改，则不传
        } else {
            params = buildModifyParams(account, readApp.isAuditingName ? readApp.originName : nickName, address, null, userInfoPrefs.getString("password", ""), newPassword);//如果头像未做修改，则不传
        }
        if (params != null) {
            // Marks this as a form update so modifyInfo shows the form success message rather than
            // the avatar one.
            isHeaderUpdate = false;//非header更新
            // Closed by dismissLoadingDialog when modifyInfo or loginComplete handles the reply.
            showMdDialog(getResources().getString(R.string.login_updateinfo_waiting));
            modifyPresenter.submitModifyInfo(params);
        } else {
            ToastUtils.show(getResources().getString(R.string.login_updateinfo_not));
        }
    }

    /**
     * Uploads the picked file and, for an avatar, chains straight into a profile update carrying
     * the new face URL; for a cover it only stores the URL in userCover, which goes out with the
     * next submit. The branch is chosen by pictureType as it stands when the callback runs.
     */
    private void uploadImage(final String path) {
        OssUploader.getInstance().uploadAvatar(1, path, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String errMsg) {
                // handlePickedMedia has already shown the local bitmap, so on failure the view
                // being changed is reset to the last remote image or to the default.
                if (pictureType != 0) {
                    cover_delete.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(userCover)) {
                        Glide.with(context)
                                .load(userCover)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .into(personal_info_cover);
                    } else {
                        personal_info_cover.setImageDrawable(null);
                    }
                } else {
                    if (faceUrl != null && !faceUrl.equals("")) {
                        Glide.with(context)
                                .load(faceUrl)
                                .skipMemoryCache(true)
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .placeholder(R.drawable.sub_normal_icon11)
                                .into(personalInfoHead);
                    } else {
                        personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                    }
                }
                ToastUtils.show(getResources().getString(pictureType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
                // The picked file is removed only on failure; after a successful upload it stays
                // in place.
                deleteFileAndParent(picturePath);
                dismissLoadingDialog();
            }

            @Override
            public void onSuccess(final String result) {
                Logger.debug(activityName, activityName + "upLoadUseHead:" + result);
                Logger.debug(activityName, activityName + "-uploadImage-" + result);
                if (pictureType == 0) {
                    faceUrl = result;
                } else {
                    userCover = result;
                }
                if (pictureType == 0) {
                    if (!StringUtils.isBlank(result)) {
                        // The update reads views and shows results, so it is posted to the UI
                        // thread.
                        PersonalInfoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Account accountInner = getAccountInfo();
                                // Nickname fallback: when the field is blank and the mobile has at
                                // least six characters, the name becomes a fixed prefix plus its
                                // last six characters (mobile 13800001234 gives the prefix
                                // followed by 001234). Otherwise the trimmed field text is used,
                                // and with no account the name is empty.
                                String name = accountInner != null ? (StringUtils.isBlank(personalInfoEtNickname.getText().toString().trim()) && !StringUtils.isBlank(accountInner.getMobile()) && accountInner.getMobile().length() >= 6 ? "云读" + accountInner.getMobile().substring(accountInner.getMobile().length() - 6, accountInner.getMobile().length()) : personalInfoEtNickname.getText().toString().trim()) : "";
                                HashMap params;
                                if ("1".equals(loginType)) {
                                    String thirdCode = mCache.getAsString("thirdCode");
                                    thirdCode = StringUtils.isBlank(thirdCode) ? (accountInner != null ? accountInner.userID : thirdCode) : thirdCode;
                                    // Runs here so userDes, sex and address reflect the form when
                                    // buildModifyParams reads them.
                                    readInputFields();
                                    params = buildModifyParams(accountInner, name, address, result, thirdCode + "", null);
                                } else {
                                    readInputFields();
                                    params = buildModifyParams(accountInner, name, address, result, userInfoPrefs.getString("password", ""), null);
                                }
                                // Set after the map is built and just before the request, so
                                // modifyInfo picks the avatar success message.
                                isHeaderUpdate = true;
                                modifyPresenter.submitModifyInfo(params);
                            }
                        });
                    } else {
                        // A blank URL from the upload counts as a failure: the previous avatar is
                        // restored and the picked file removed.
                        if (faceUrl != null && !faceUrl.equals("")) {
                            Glide.with(context)
                                    .load(faceUrl)
                                    .skipMemoryCache(true)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .placeholder(R.drawable.sub_normal_icon11)
                                    .into(personalInfoHead);
                        } else {
                            personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
                        }
                        ToastUtils.show(getResources().getString(R.string.login_update_header_fail));
                        deleteFileAndParent(picturePath);
                        dismissLoadingDialog();
                    }
                } else {
                    // A cover upload makes no server call here; the new userCover is sent with the
                    // next profile submit.
                    dismissLoadingDialog();
                }
            }
        });
    }

    /**
     * Returns false at the first rule that fails, after showing a message and focusing the field.
     * The rules are: nickname present and at most 12 characters; email well-formed when given;
     * and, only when a new password is typed, an old password matching the stored one plus a new
     * password accepted by StringUtils.isValidPassword.
     */
    private boolean validateInput() {
        String oldPwd = personalInfoOldpassword.getText().toString().trim();
        String newPwd = personalInfoEtNewpassword.getText().toString().trim();
        personalInfoEtRepeatPassword.getText().toString().trim();
        if (StringUtils.isBlank(nickName)) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context).title(getResources().getString(R.string.login_username_error))
                    .positiveText(getString(R.string.base_sure))
                    .positiveColor(dialogColor)
                    .onPositive(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            builder.show();
            personalInfoEtNickname.requestFocus();
            personalInfoEtNickname.selectAll();
            return false;
        } else {
            // Java length counts UTF-16 chars, so a 12-character Chinese name passes and a
            // 13-character one fails.
            if (!StringUtils.isBlank(nickName) && nickName.length() > 12) {
                ToastUtils.show(getResources().getString(R.string.login_username_error1));
                personalInfoEtNickname.requestFocus();
                personalInfoEtNickname.selectAll();
                return false;
            }
        }
        // An empty email is allowed; only a non-blank one has to pass UrlUtils.isEmail.
        if (!StringUtils.isBlank(email) && !UrlUtils.isEmail(email)) {
            ToastUtils.show(getResources().getString(R.string.login_email_error));
            personalInfoEtEmail.requestFocus();
            personalInfoEtEmail.selectAll();
            return false;
        }
        if (!StringUtils.isBlank(newPwd)) {
            if (StringUtils.isBlank(oldPwd)) {
                ToastUtils.show(getResources().getString(R.string.login_notoldpwd_error));
                personalInfoOldpassword.requestFocus();
                personalInfoOldpassword.selectAll();
                return false;
            }
            // The stored value is compared with the old password after the same encryption, so
            // both have to be in the same form.
            savedPassword = userInfoPrefs.getString("password", "");
            if (!StringUtils.isBlank(oldPwd)) {
                String encryptedOldPwd;
                try {
                    encryptedOldPwd = SignUtils.encrypt("YOUR_PASSWORD_KEY", oldPwd);
                } catch (GeneralSecurityException e) {
                    e.printStackTrace();
                    // If encryption throws, the plain typed text is compared instead, which can
                    // match only a stored value kept in plain form.
                    encryptedOldPwd = oldPwd;
                }
                // With nothing stored, any non-blank old password is accepted.
                if (!StringUtils.isBlank(oldPwd) && !StringUtils.isBlank(savedPassword)) {
                    if (!savedPassword.equals(encryptedOldPwd)) {
                        ToastUtils.show(getResources().getString(R.string.login_oldpwd_error));
                        personalInfoOldpassword.requestFocus();
                        personalInfoOldpassword.selectAll();
                        return false;
                    }
                }
            }
            // A failed check puts the focus on the repeat field, not the new-password field.
            if (!StringUtils.isValidPassword(newPwd)) {
                customEasyDalog(this, dialogColor, "", getResources().getString(R.string.login_pwd_error), "确定", true,
                        null, null);
                personalInfoEtRepeatPassword.requestFocus();
                personalInfoEtRepeatPassword.selectAll();
                return false;
            }
        }
        return true;
    }

    /**
     * Decodes the picked image at reduced size, corrects its EXIF rotation, shows it in the avatar
     * or cover view according to pictureType and starts the upload. Each map entry is handled
     * separately; the keys "JPG" (file path), "Camera" (a Bitmap) and "Video" (a fixed icon) are
     * recognised, and handleMediaResult only supplies "JPG".
     */
    private void handlePickedMedia(HashMap<String, Object> inputMap) {
        if (inputMap != null && inputMap.size() > 0) {
            int rotation;
            bitmapOptions = new BitmapFactory.Options();
            // inSampleSize 4 decodes a quarter of each dimension, so a 4000x3000 photo becomes
            // 1000x750, 1/16 of the pixels; ARGB_4444 uses half the bytes per pixel of ARGB_8888.
            bitmapOptions.inSampleSize = 4;
            bitmapOptions.inPreferredConfig = Bitmap.Config.ARGB_4444;
            bitmapOptions.inPurgeable = true;
            bitmapOptions.inInputShareable = true;
            Set<Map.Entry<String, Object>> entrySet = inputMap.entrySet();
            if (entrySet != null) {
                Bitmap bitmap = null;
                String path = null;
                for (Map.Entry<String, Object> entry : entrySet) {
                    System.out.println(entry.getKey() + ":" + entry.getValue() + ":" + entry.hashCode());
                    String key = entry.getKey();
                    Object value = entry.getValue();
                    if (key.equals("JPG")) {
                        path = (String) value;
                        Logger.debug("log", "picturePath===" + path);
                        bitmap = BitmapFactory.decodeFile(path,
                                bitmapOptions);
                    } else if (key.equals("Camera")) {
                        bitmap = (Bitmap) value;
                    } else if (key.equals("Video")) {
                        bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.video_icon2);
                    }
                    // A decode failure, such as an unreadable file, ends the whole method with an
                    // error toast.
                    if (bitmap == null) {
                        ToastUtils.show(getResources().getString(R.string.login_updateinfo_imgerror));
                        return;
                    }
                    ExifInterface exif = null;
                    // For the Camera or Video keys path can be null or unrelated; the exception is
                    // caught and rotation stays 0.
                    try {
                        exif = new ExifInterface(path);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    rotation = 0;
                    if (exif != null) {
                        // Only the three pure rotation tags are used; mirrored, normal or
                        // undefined orientations count as 0 degrees.
                        rotation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                        if (rotation == ExifInterface.ORIENTATION_ROTATE_180) {
                            rotation = 180;
                        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_90) {
                            rotation = 90;
                        } else if (rotation == ExifInterface.ORIENTATION_ROTATE_270) {
                            rotation = 270;
                        } else {
                            rotation = 0;
                        }
                    }
                    if (rotation != 0) {
                        Matrix matrix = new Matrix();
                        matrix.postRotate(rotation);
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        // Produces a new upright bitmap: a 1000x750 image tagged ROTATE_90 becomes
                        // 750x1000.
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                    }

                    // Nothing is shown or uploaded unless both views are bound.
                    if (personalInfoHead != null && personal_info_cover != null) {
                        if (pictureType == 0) {
                            personalInfoHead.setImageBitmap(bitmap);
                            personalInfoHead.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            // Kept so it can be posted in a BitmapHolder event once the profile is
                            // saved.
                            avatarBitmap = bitmap;
                        } else {
                            personal_info_cover.setImageBitmap(bitmap);
                            personal_info_cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            cover_delete.setVisibility(View.VISIBLE);
                        }
                        uploadRetryCount = 0; //重新计数上传次数
                        // The upload uses the file path, not the downsampled bitmap, so the server
                        // gets the full-size file.
                        retryUpload(path);
                    }
                }
            }
        }
    }

    /**
     * Deletes the file, then tries its parent folder; File.delete removes a folder only when it is
     * empty, so a folder still holding other files stays. A missing file leaves both untouched.
     */
    private void deleteFileAndParent(String path) {
        File favFile = new File(path);
        if (favFile.exists()) {
            favFile.delete();
            if (favFile.getParentFile().exists()) {
                favFile.getParentFile().delete();
            }
        }
    }

    /**
     * Does nothing when no dialog exists or it is already closed, so it can be called before every
     * new dialog and after every result.
     */
    private void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Copies the form into the shared fields used by validateInput, buildModifyParams and
     * modifyInfo. The nickname comes from the read-only audit label while a name is under audit,
     * and address is the region display text without separators.
     */
    private void readInputFields() {
        address = personalInfoEtAdress.getText().toString().trim();
        nickName = readApp.isAuditingName ? auditing_nickname.getText().toString() : personalInfoEtNickname.getText().toString();
        nickName = nickName.trim();
        email = personalInfoEtEmail.getText().toString().trim();
        sex = personal_info_sex.getText().toString().trim();
        newPassword = personalInfoEtNewpassword.getText().toString().trim();
        userDes = personal_info_et_introduction.getText().toString().trim();
    }

    /**
     * Builds the update request. Each call sends sid, uid, the encoded introduction, userCover, a
     * numeric sex, the given password with encryptMode 1 and the encoded full address; nickname is
     * added only when non-blank, and faceUrl only when non-blank and different from the account's.
     * It also rewrites the shared fullAddress, so repeated calls rely on it keeping the
     * province~city~county~detail shape.
     */
    private HashMap buildModifyParams(Account account, String nickName, String address, String faceUrl, String password, String newPwd) {
        Logger.info("getModifyInfo ", account.toString());
        HashMap map = new HashMap();
        map.put("sid", "zzqy");
        map.put("uid", uid);
        map.put("userDes", StringUtils.encode(userDes));
        map.put("userCover", userCover);
        // Sex text maps 男 to 1 and 女 to 2; anything else, including empty, maps to 0.
        int sexInt = 0;
        if (sex.equals("男")) {
            sexInt = 1;
        } else if (sex.equals("女")) {
            sexInt = 2;
        }
        map.put("sex", sexInt + "");
        map.put("password", password);
        map.put("encryptMode", "1");
        if (!StringUtils.isBlank(nickName)) {
            map.put("nickName", nickName);
        }
        // With no picker choice during this visit, the address read from the form is used; that
        // text has no separators, so the next step splits it into region parts.
        if (StringUtils.isEmpty(fullAddress)) {
            fullAddress = this.address;
        }
        // parseRegion updates province, city and county only when it recognises the text,
        // otherwise their earlier values are joined. For example, 广东省深圳市南山区 becomes 广东省~深圳市~南山区.
        if (!fullAddress.contains(addressSeparator)) {
            parseRegion(fullAddress);
            fullAddress = province + addressSeparator + city + addressSeparator + county;
        }
        // A value kept from an earlier submit already ends in its detail part, which is dropped
        // here so that the detail below is not added a second time.
        String[] parts = fullAddress.split(addressSeparator, 4);
        // "A~B~C~Unit5" is cut back to "A~B~C"; the limit of 4 keeps a trailing empty part, so
        // "A~B~C~" also has four parts and is cut the same way.
        if (parts.length == 4) {
            fullAddress = parts[0] + addressSeparator + parts[1] + addressSeparator + parts[2];
        }
        String address2 = ed_address2.getText().toString().trim();
        // An empty detail still adds one separator: "A~B~C" plus "Unit5" gives "A~B~C~Unit5", and
        // plus nothing gives "A~B~C~".
        address2 = StringUtils.isEmpty(address2) ? addressSeparator : addressSeparator + address2;
        fullAddress += address2;
        map.put("address", StringUtils.encode(fullAddress));
        // The form submit passes null here, so only an avatar upload adds faceUrl.
        if (!StringUtils.isBlank(faceUrl) && !faceUrl.equals(account.getFaceUrl())) {
            map.put("faceUrl", faceUrl);
        }
        // A typed new password is encrypted, with spaces turned into "+"; without one, the current
        // password is repeated as newPassword.
        if (!StringUtils.isBlank(newPwd)) {
            hasNewPassword = true;
            try {
                map.put("newPassword", SignUtils.encrypt("YOUR_PASSWORD_KEY", newPwd).replaceAll(" ", "+"));
            } catch (Exception e) {
                // If encryption throws, newPassword is left out of the map.
                e.printStackTrace();
            }
        } else if (!StringUtils.isBlank(password)) {
            map.put("newPassword", password);
        }
        return map;
    }

    /**
     * Seeds uid, faceUrl, nickName, mobile and address from the account; a null account leaves
     * them unset. A blank nickname becomes the fixed prefix plus the last six characters of the
     * mobile; otherwise the application's originName is used, not the account's own nickname.
     */
    private void fillFromAccount(Account account) {
        if (account != null) {
            uid = account.getUid() + "";
            faceUrl = account.getFaceUrl();
            if (StringUtils.isBlank(account.getNickName())) {
                nickName = "云读" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length());
            } else {
                nickName = ReaderApplication.getInstace().originName;
            }
            mobile = account.getMobile();
            address = account.getAddress();
        }
    }

    /**
     * Shows a non-cancelable indeterminate progress dialog and keeps it in loadingDialog,
     * replacing any earlier one.
     */
    private void showMdDialog(String tips) {
        dismissLoadingDialog();
        MaterialDialog.Builder builder = new MaterialDialog.Builder(this).title(tips)
                .cancelable(false)
                .progressColor(dialogColor)
                .progress(true, 0)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
        loadingDialog = builder.show();
    }

    /**
     * Refreshes upload parameters before each attempt, at most three times per image. Calls one to
     * three raise the count to 1, 2 and 3, and a fourth call, reached only after three refresh
     * errors, shows the failure message. Only a true refresh result goes on to uploadImage, and an
     * error calls this method again. Each call shows the waiting dialog again, replacing the
     * earlier one.
     */
    private void retryUpload(final String path) {
        showMdDialog(getResources().getString(pictureType == 0 ? R.string.login_update_header_wait : R.string.login_update_cover_wait));
        if (uploadRetryCount < 3) {
            uploadRetryCount++;
            OssUploader.getInstance().refreshUploadParams(new ResultCallback<Boolean>() {
                @Override
                public void onStart() {
                }

                @Override
                public void onSuccess(Boolean isSuc) {
                    if (isSuc) {
                        uploadImage(path);
                    }
                }

                @Override
                public void onError(Boolean errMsg) {
                    retryUpload(path);
                }
            });
        } else {
            dismissLoadingDialog();
            ToastUtils.show(getResources().getString(pictureType == 0 ? R.string.login_update_header_fail : R.string.login_update_cover_fail));
        }
    }

    @Override
    protected void parseExtras(Bundle extras) {
        isRegistLogin = extras.getBoolean("isRegistLogin", false);
        Account accountInner = getAccountInfo();
        if (accountInner != null) {
            if (accountInner.isIsThirdPartyLogin()) {//第三方登陆
                loginType = "1";//第三方登陆
            }
        }
    }

    /**
     * Last avatar bitmap shown from a pick; it is posted as a BitmapHolder event on save and is
     * null if no avatar was picked.
     */
    private Bitmap avatarBitmap = null;

    @Override
    protected void initViews() {
        if (DeviceUtils.isLollipopOrLater()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            //需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // EventBus register throws if this subscriber is already registered, hence the check;
        // onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        EditTextUtils.setCursorColor(personalInfoEtNickname, dialogColor);
        EditTextUtils.setCursorColor(personal_info_et_introduction, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtEmail, dialogColor);
        EditTextUtils.setCursorColor(personalInfoOldpassword, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtNewpassword, dialogColor);
        EditTextUtils.setCursorColor(personalInfoEtRepeatPassword, dialogColor);
        EditTextUtils.setCursorColor(ed_address2, dialogColor);

        imgRightSubmit.setVisibility(View.INVISIBLE);
        imgRightSubmit.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.ok), ColorStateList.valueOf(iconColor)));

        if (readApp.isDarkMode) {
            GradientDrawable gradientDrawable = ((GradientDrawable) (dash.getBackground()));
            gradientDrawable.setColor(Color.TRANSPARENT);
            GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dpToPx(context, 16.0F), getResources().getColor(R.color.item_bg_color_dark), false, DensityUtils.dpToPx(context, 1.0F));
            tvOthersPhoneBtn.setBackground(drawable);
            tvOthersPhoneBtn.setTextColor(getResources().getColor(R.color.title_text_color_dark));
        }

        // Only third-party accounts see the phone row and its divider v4.
        if ("1".equalsIgnoreCase(loginType)) { //loginType = 1 第三方登录
            layout_phone.setVisibility(View.VISIBLE);
            v4.setVisibility(View.VISIBLE);
        } else {
            layout_phone.setVisibility(View.GONE);
        }
        layout_password_old.setVisibility(View.GONE);


        pwd_hint_parent_layout.setVisibility(View.GONE);
        layout_password_new.setVisibility(View.GONE);
        layout_password_new_repeat.setVisibility(View.GONE);
        v1.setVisibility(View.GONE);
        v2.setVisibility(View.GONE);
        v3.setVisibility(View.GONE);

        //提交
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setColor(dialogColor);
        gradientDrawable.setCornerRadius(15);
        gradientDrawable.setStroke(1, dialogColor);
        int[] drawables = {R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press, R.drawable.first_quick_customize_ok_press};
        personalInfoConfirm.setBackgroundDrawable(BitmapUtils.createPressedBackground(this, gradientDrawable, drawables[0],
                drawables[1], drawables[2]));//设置按钮背景图片

        //绑定手机号
        GradientDrawable gradientDrawable2 = new GradientDrawable();
        gradientDrawable2.setColor(dialogColor);
        gradientDrawable2.setCornerRadius(32);
        gradientDrawable2.setStroke(1, dialogColor);
        Drawable drawable = getResources().getDrawable(readApp.isDarkMode ? R.drawable.forgetpwd_nomal_dark : R.drawable.forgetpwd_nomal);
        tvOthersPhoneBtn.setBackgroundDrawable(BitmapUtils.createButtonBackground(this, drawable,
                gradientDrawable2, drawable,
                drawable));

        introduction_clear.setTextColor(dialogColor);
        introduction_clear.setVisibility(View.GONE);

        address2_clear.setTextColor(dialogColor);
        address2_clear.setVisibility(View.GONE);

        // Lets the multi-line introduction field scroll inside its scrolling parent by telling the
        // parent not to intercept touches until the finger lifts. Returning false keeps the
        // field's own touch handling.
        personal_info_et_introduction.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                v.getParent().requestDisallowInterceptTouchEvent(true);
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_UP:
                        v.getParent().requestDisallowInterceptTouchEvent(false);
                        break;
                }
                return false;
            }
        });

        personal_info_et_introduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Above 500 characters the last accepted text is put back; that setText calls this
                // method again with the old length, which updates the counter. Pasting up to 510
                // characters, for example, restores the previous text and shows its count.
                int count = charSequence.length();
                if (count > 500) {
                    ToastUtils.show("已达到可输入上限");
                    personal_info_et_introduction.setText(lastText);
                } else {
                    introduction_count.setText(count + "/" + 500);
                    lastText = charSequence.toString();
                }
                // The clear button follows the current length, so it hides once the field is
                // empty.
                introduction_clear.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        ed_address2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Same cap-and-restore scheme as the introduction, with a 50-character limit for
                // the address detail.
                int count = charSequence.length();
                if (count > 50) {
                    ToastUtils.show("已达到可输入上限");
                    ed_address2.setText(lastAddressText);
                } else {
                    address2_count.setText(count + "/" + 50);
                    lastAddressText = charSequence.toString();
                }
                address2_clear.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    /**
     * Set by showHeaderPicker and passed to the crop engine when a picker opens.
     */
    int pickerAspectX = 1, pickerAspectY = 1;//头像=1/1，个人封面=2/1
    /**
     * Read by the upload callbacks and retry messages, so during an upload it holds the value set
     * by the last showHeaderPicker call.
     */
    private int pictureType;//0表示头像，1表示封面

    /**
     * Reads the stream to its end in 1 KB chunks and returns all the bytes; the input stream is
     * not closed here, so closing it is left to the caller.
     */
    public byte[] getBytes(InputStream is) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        int len = 0;
        byte[] buffer = new byte[1024];
        while ((len = is.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        bos.close();
        return bos.toByteArray();
    }

    @Override
    protected void initData() {
        if (isRegistLogin) {
            ToastUtils.show(getResources().getString(R.string.login_persion_username));
        }
        userInfoPrefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        account = getAccountInfo();
        fillFromAccount(account);
        if (readApp.isAuditingPic) {
            Glide.with(context)
                    .load(readApp.AuditingPic)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(personalInfoHead);
        } else if (faceUrl != null && !faceUrl.equals("")) {
            Glide.with(context)
                    .load(faceUrl)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(personalInfoHead);
        } else {
            personalInfoHead.setBackgroundResource(R.drawable.sub_normal_icon11);
        }
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(personalInfoHead);
        }

        if (readApp.isAuditingPic) {
            header_shadow_img.setVisibility(View.VISIBLE);
            header_shadow_tv.setVisibility(View.VISIBLE);
        }
        // While a name is under audit, the editable field is swapped for a read-only label.
        if (readApp.isAuditingName) {
            name_audit_tv.setVisibility(View.VISIBLE);
            personalInfoEtNickname.setVisibility(View.GONE);
            auditing_nickname.setVisibility(View.VISIBLE);
        }

        refreshView();
        modifyPresenter = new ModifyInfoPresenter(this);
        modifyPresenter.detach();
    }

    @Override
    public void rightMoveEvent() {
        finish();
    }

    @Override
    public void leftMoveEvent() {
    }

    /**
     * LoginView callback: saves the returned account as JSON, marks the app logged in, posts
     * sticky account and avatar events for other screens and closes. A null account shows a
     * failure toast and closes as well.
     */
    @Override
    public void loginComplete(Account account, boolean isSuccess) {
        if (account != null) {
            Gson gson = new Gson();
            String jsonStr = gson.toJson(account);
            updateAccountInfo(jsonStr);
            dismissLoadingDialog();
            mCache.put("user_id", "" + account.getUid());
            readApp.isLogins = true;
            CommonParams.AccountHolder holder = new CommonParams.AccountHolder(account);
            EventBus.getDefault().postSticky(holder);
            EventBus.getDefault().postSticky(new CommonParams.BitmapHolder(avatarBitmap));
            finish();
        } else {
            ToastUtils.show(getResources().getString(R.string.login_fail));
            finish();
        }
    }

    @Override
    public void modifyInfo(String successMessage) {
        String tips = getResources().getString(R.string.login_update_fail);
        boolean isSuccess = false;
        ArrayList<AuditBean> auditingList = new ArrayList<>();
        if (!StringUtils.isBlank(successMessage)) {
            try {
                JSONObject jsonObject = new JSONObject(successMessage);
                JSONArray jsonArray = jsonObject.optJSONArray("auditStatusList");
                if (jsonArray != null) {
                    auditingList = (ArrayList) AuditBean.arrayAuditBeanFromData(jsonArray.toString());
                }
                if (auditingList != null && auditingList.size() > 0) {//待审核
                    for (int i = 0; i < auditingList.size(); i++) {
                        if (auditingList.get(i).type == 1) {
                            readApp.AuditingPic = auditingList.get(i).auditFaceUrl;//头像审核
                            readApp.isAuditingPic = true;
                        }
                        if (auditingList.get(i).type == 2) {
                            readApp.AuditingName = auditingList.get(i).auditNickName;//昵称审核
                            readApp.isAuditingName = true;
                        }
                    }
                    successMessage = "";
                } else {
                    isSuccess = jsonObject.optBoolean("success");
                    successMessage = jsonObject.optString("msg");
                }
            } catch (JSONException e1) {
                e1.printStackTrace();
            }
        } else {
            successMessage = tips;
        }
        // A reply such as {"success":true,"msg":"ok"} with no audit list shows the form or avatar
        // success text chosen by isHeaderUpdate instead of the server msg.
        if (isSuccess) {
            successMessage = getResources().getString(!isHeaderUpdate ? R.string.login_update_info_success : R.string.login_update_header_success);
        }
        ToastUtils.show(successMessage);
        dismissLoadingDialog();
        // A refused change (or a failed request) leaves the local account as it was and the page
        // open. An accepted one, or one waiting for audit, is kept in the local account copy from
        // the form values; events are then posted and the page closes.
        if (!isSuccess && auditingList.isEmpty()) {
            return;
        }
        // The saved account takes its values from this page's fields, not from the reply: faceUrl,
        // nickName, fullAddress, userCover, userDes and sex as last read or built.
        account = getAccountInfo();
        if (account != null) {
            account.setFaceUrl(faceUrl);
            account.setNickName(nickName);
            account.setAddress(fullAddress);
            account.setUserCover(userCover);
            account.setUserDes(userDes);
            int sex = 0;
            if ("男".equals(this.sex)) {
                sex = 1;
            } else if ("女".equals(this.sex)) {
                sex = 2;
            }
            account.setSex(sex);

            account.userID = uid; //绑定用户ID
            mCache.put("user_id", "" + account.getUid());
            Gson gson = new Gson();
            String jsonStr = gson.toJson(account);
            updateAccountInfo(jsonStr);
        }
        // Sticky events let screens created later still receive the new account and avatar bitmap.
        readApp.isLogins = true;
        EventBus.getDefault().postSticky(new CommonParams.AccountHolder(account));
        EventBus.getDefault().postSticky(new CommonParams.BitmapHolder(avatarBitmap));
        finish();
    }

    @Override
    public void onSelectFinish(PictureCommonFragment.SelectorResult result) {

    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    public void setLayoutErrorShow(boolean errorShow) {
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
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 188 is the request code passed to forResult for the gallery; the camera path returns
        // through its own callback instead.
        if (requestCode == 188) {
            // 图片选择结果回调
            if (data != null) {
                handleMediaResult(data, null);
            }
        }
    }

    /**
     * Handles the camera and gallery choices in the picture dialog. Both popups are dismissed
     * first, then the needed permission is requested; the crop aspect comes from pickerAspectX/Y
     * as set by showHeaderPicker. The config flag isAuthorityDenied chooses the rationale text,
     * and a refused permission leads to the settings prompt.
     */
    private View.OnClickListener pickerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (activityHelper != null) {
                BlankPopupWindow helper = activityHelper;
                helper.dismiss();
            }
            if (headerPickerDialog != null) {
                headerPickerDialog.dismiss();
            }
            switch (view.getId()) {
                case R.id.modify_userinfo_take_photo:
                case R.id.view_personal_lay1:
                    // The format-string variant gets a fixed app name filled in.
                    final String camearaMessage = readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_camera_rationale) : String.format(context.getResources().getString(R.string.permission_camera_rationale_denied), "云读");
                    showPermissionDialog(camearaMessage, new ResultCallback<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Boolean value) {
                            // Opens camera capture with cropping at the current aspect and asks
                            // the library to rotate the photo; the result arrives in the callback
                            // below, not in onActivityResult.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openCamera(SelectMimeType.ofImage())
                                    .setCropEngine(new FileTypeUtil.AspectRatioFilter(pickerAspectX, pickerAspectY))
                                    .setCompressEngine(new FileTypeUtil.FileNameFilter())
                                    .setOutputCameraDir(DeviceUtils.getPictureSelectorStyle(context))
                                    .setSandboxFileEngine(new FileTypeUtil.CropEngine())
                                    .isCameraRotateImage(true)
                                    .forResult(new OnResultCallbackListener<LocalMedia>() {
                                        @Override
                                        public void onResult(ArrayList<LocalMedia> result) {
                                            if (result != null) {
                                                handleMediaResult(null, result);
                                            }
                                        }

                                        @Override
                                        public void onCancel() {
                                        }
                                    });
                        }

                        @Override
                        public void onError(Boolean errMsg) {
                            onPermissionsGoSetting(camearaMessage);
                        }
                    }, Manifest.permission.CAMERA);
                    break;
                case R.id.modify_userinfo_pick_photo:
                case R.id.view_personal_lay2:
                    final String photoMessage = readApp.configBean.OverallSetting.isAuthorityDenied ? context.getResources().getString(R.string.permission_picture_selected) : String.format(context.getResources().getString(R.string.permission_picture_selected_1), "云读");
                    showPermissionDialog(photoMessage, new ResultCallback<Boolean>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onSuccess(Boolean value) {
                            // Only one image can be picked, with GIFs and the in-grid camera
                            // turned off; the result comes back under request code 188.
                            PictureSelector.create(PersonalInfoActivity.this)
                                    .openGallery(SelectMimeType.ofImage())
                                    .setImageEngine(PictureEngineUtil.getImageEngine())
                                    .setMaxSelectNum(1)
                                    .setMinSelectNum(1)
                                    .setImageSpanCount(4)
                                    .setSelectionMode(2)
                                    .isPreviewImage(true)
                                    .isDisplayCamera(false)
                                    .isSelectZoomAnim(true)
                                    .setOutputCameraDir(DeviceUtils.getPictureSelectorStyle(context))
                                    .setCompressEngine(new FileTypeUtil.FileNameFilter())
                                    .setCropEngine(new FileTypeUtil.AspectRatioFilter(pickerAspectX, pickerAspectY))
                                    .isGif(false)
                                    .forResult(188);
                        }

                        @Override
                        public void onError(Boolean errMsg) {
                            onPermissionsGoSetting(photoMessage);
                        }
                    }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    break;
            }
        }
    };

    /**
     * Dispatches the bound views. Changing the avatar is blocked while an avatar is under audit,
     * but the cover can still be changed.
     */
    @OnClick({R.id.img_right_submit, R.id.personal_info_confirm, R.id.address2_clear, R.id.personal_info_et_adress, R.id.personal_info_cover, R.id.cover_delete, R.id.introduction_clear, R.id.personal_info_sex,
            R.id.personal_info_change_head, R.id.tv_bing_phone_btn, R.id.lay_person_pwd_show})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_right_submit:
                // Logout flow. If the config does not require login to use the app, the cache is
                // cleared, logout events are posted, the YouzanSDK user is logged out when that
                // SDK is enabled and privacy is accepted, and the page closes. Otherwise a second
                // confirmation does the same, also ends the analytics session and exits the app.
                new MaterialDialog.Builder(context).title(getResources().getString(R.string.login_exit))
                        .positiveText(getString(R.string.base_sure))
                        .positiveColor(dialogColor)
                        .negativeText(getString(R.string.base_cancle))
                        .negativeColor(dialogColor)
                        .onPositive(new MaterialDialog.ButtonClickCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                if (!readApp.configBean.UserCenterSetting.is_need_login_into_app) { //注销后退出更改资料界面
                                    ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                                    EventBus.getDefault().postSticky(new CommonParams.BooleanHolder(true));
                                    EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                        YouzanSDK.userLogout(context);
                                    }
                                    finish();
                                } else { //再次确认后注销并退出应用
                                    new MaterialDialog.Builder(context).title(getResources().getString(R.string.logout_tips))
                                            .positiveText(getString(R.string.base_sure))
                                            .positiveColor(dialogColor)
                                            .negativeText(getString(R.string.base_cancle))
                                            .negativeColor(dialogColor)
                                            .onPositive(new MaterialDialog.ButtonClickCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    AnalyticsService.getInstance().trackAppEnd();
                                                    ReaderApplication.getInstace().LoginOutClearCacheData(PersonalInfoActivity.this);
                                                    EventBus.getDefault().postSticky(new CommonParams.BooleanHolder(true));
                                                    EventBus.getDefault().postSticky(new CommonParams.LogoutEvent("LoginOut"));
                                                    if (readApp.isAgreePrivacy && readApp.configBean.OverallSetting.OthersSDK.youzan_sdk_init_switch) {
                                                        YouzanSDK.userLogout(context);
                                                    }
                                                    finish();
                                                    getBaseApplication().exitApp();
                                                }
                                            })
                                            .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                                }
                            }
                        })
                        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
                break;
            case R.id.personal_info_change_head://头像
                if (readApp.isAuditingPic) return;
                showHeaderPicker(0);
                break;
            case R.id.personal_info_sex:
                onSex(view);
                break;
            case R.id.personal_info_et_adress:
                onProvinceCityCounty(view);
                break;
            case R.id.personal_info_confirm:
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                submitInfo();
                break;
            case R.id.tv_bing_phone_btn:
                // ClickGuard.isFastClick drops rapid repeat taps so a burst of taps does not open
                // the phone screen twice.
                if (!ClickGuard.isFastClick()) {
                    Intent intent = new Intent(context, NewRegisterActivity2.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isBingPhone", canBindPhone);
                    b.putBoolean("isChangePhone", canChangePhone);
                    intent.putExtras(b);
                    startActivity(intent);
                }
                break;
            case R.id.lay_person_pwd_show: //显示密码
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Toggles only the new-password field between plain and masked text; the eye icon
                // follows the state.
                isPwdVisible = !isPwdVisible;
                if (isPwdVisible) {
                    Glide.with(context)
                            .load(R.drawable.icon_eye_open)
                            .placeholder(R.drawable.icon_eye_close)
                            .into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());// 显示密码
                } else {
                    Glide.with(context)
                            .load(R.drawable.icon_eye_close)
                            .placeholder(R.drawable.icon_eye_close)
                            .into(ivPwdShow);
                    personalInfoEtNewpassword.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());// 隐藏密码
                }
                break;
            case R.id.personal_info_cover://个人封面
                showHeaderPicker(1);
                break;
            case R.id.cover_delete://删除个人封面
                // With userCover cleared, the next profile submit sends an empty cover value.
                userCover = "";
                cover_delete.setVisibility(View.GONE);
                personal_info_cover.setImageDrawable(null);
                break;
            case R.id.introduction_clear:
                personal_info_et_introduction.setText("");
                break;
            case R.id.address2_clear:
                ed_address2.setText("");
                // lastAddressText is reset as well, so a later over-limit edit does not bring back
                // the cleared text.
                lastAddressText = "";
                address2_clear.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initViews.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Current region parts, shared by the picker defaults, parseRegion and buildModifyParams; they
     * keep their last values when parsing finds nothing.
     */
    String province = "", city = "", county = "";

    /**
     * Opens the province/city/county picker preselected from address. A separator form needs at
     * least three parts, and plain text goes through parseRegion; the chosen region goes to
     * setAddressText.
     */
    public void onProvinceCityCounty(View view) {
        DialogConfig.setDialogStyle(4);
        DialogConfig.setDialogColor(new DialogColor().cancelTextColor(Color.parseColor("#999999")).topLineColor(Color.TRANSPARENT).titleTextColor(Color.TRANSPARENT).isDark(readApp.isDarkMode).contentBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white)).okTextColor(dialogColor));
        AddressPicker picker = new AddressPicker(this);
        picker.setAddressMode(0);
        String addStr = address;
        if (!StringUtils.isEmpty(addStr)) {
            if (addStr.contains(addressSeparator)) {
                String[] split = addStr.split(addressSeparator);
                if (split.length >= 3) {
                    province = split[0];
                    city = split[1];
                    county = split[2];
                }
            } else {
                parseRegion(addStr);
            }
        }
        picker.setDefaultValue(province, city, county);
        picker.setOnAddressPickedListener(new OnAddressPickedListener() {
            @Override
            public void onAddressPicked(ProvinceEntity province, CityEntity city, CountyEntity county) {
                String provinceStr = province.getName();
                String cityStr = city.getName();
                String countyStr = county.getName();
                setAddressText(provinceStr, cityStr, countyStr);
            }
        });
        picker.getWheelLayout().setOnLinkageSelectedListener(new OnLinkageSelectedListener() {
            // Keeps each wheel's default on the current selection while the user scrolls the
            // linked wheels.
            @Override
            public void onLinkageSelected(Object first, Object second, Object third) {
                picker.getFirstWheelView().setDefaultValue(first);
                picker.getSecondWheelView().setDefaultValue(second);
                picker.getThirdWheelView().setDefaultValue(third);
            }
        });
        picker.show();
    }

    /**
     * Splits a joined region name into province, city and county by its markers, checking 自治区,
     * 别行政区, 省 and 市 in that order. The fields change only when a county part is found and
     * otherwise keep their earlier values. For example, 广东省深圳市南山区 gives 广东省, 深圳市, 南山区, and
     * 北京市北京市东城区 takes the 市 branch and gives 北京市, 北京市, 东城区.
     */
    private void parseRegion(String region) {
        if (region.contains("自治区")) {
            // The first 区 in the text ends the province: 广西壮族自治区南宁市青秀区 gives province 广西壮族自治区,
            // city 南宁市 and county 青秀区.
            int index = region.indexOf("区");
            if (index > 0) {
                province = region.substring(0, index + 1);
                String[] rest = region.substring(index + 1, region.length()).split("市");
                // Java split drops trailing empty strings, so text such as 南宁市 after the province
                // yields one part and nothing changes.
                if (rest.length <= 1) return;
                city = rest[0] + "市";
                county = rest[1];
            }
        } else if (region.contains("别行政区")) {
            // Splitting on 区 drops that character from each part, and at least three parts are
            // needed.
            String[] rest = region.split("区");
            if (rest.length < 3) return;
            province = rest[0];
            city = rest[1];
            county = rest[2];
        } else if (region.contains("省")) {
            int index = region.indexOf("省");
            if (index > 0) {
                province = region.substring(0, index + 1);
                String[] rest = region.substring(index + 1, region.length()).split("市");
                if (rest.length <= 1) return;
                city = rest[0] + "市";
                county = rest[1];
            }
        } else if (region.contains("市")) {
            int index = region.indexOf("市");
            if (index > 0) {
                province = region.substring(0, index + 1);
                String[] rest = region.substring(index + 1, region.length()).split("市");
                if (rest.length <= 1) return;
                city = rest[0] + "市";
                county = rest[1];
            }
        }
    }

    /**
     * Shows the parts joined without separators and stores them joined with "~" in both
     * fullAddress and address. An empty province clears the display and fullAddress but leaves
     * address as it was.
     */
    private void setAddressText(String provinceStr, String cityStr, String countyStr) {
        if (StringUtils.isEmpty(provinceStr)) {
            personalInfoEtAdress.setText("");
            fullAddress = "";
        } else {
            personalInfoEtAdress.setText(provinceStr + cityStr + countyStr);
            fullAddress = provinceStr + addressSeparator + cityStr + addressSeparator + countyStr;
            address = fullAddress;
        }
    }

    /**
     * Both the final pick and each scroll of the wheel write the shown item into the sex label and
     * field, so the form follows the wheel as it moves.
     */
    public void onSex(View view) {
        DialogConfig.setDialogStyle(4);
        DialogConfig.setDialogColor(new DialogColor().cancelTextColor(Color.parseColor("#999999")).topLineColor(Color.TRANSPARENT).titleTextColor(Color.TRANSPARENT).isDark(readApp.isDarkMode).contentBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white)).okTextColor(dialogColor));
        SexPicker picker = new SexPicker(this);
        picker.setBodyWidth(320);
        picker.setCyclic(true);
        picker.setDefaultValue(sex);
        picker.setOnOptionPickedListener(new OnOptionPickedListener() {
            @Override
            public void onOptionPicked(int index, Object item) {
                String sex = picker.getWheelView().formatItem(index);
                setSexText(sex);
            }
        });
        picker.getWheelLayout().setOnOptionSelectedListener(new OnOptionSelectedListener() {
            @Override
            public void onOptionSelected(int position, Object item) {
                String sex = picker.getWheelView().formatItem(position);
                setSexText(sex);
            }
        });
        picker.show();
    }

    /**
     * Null becomes empty so that buildModifyParams can call equals on sex.
     */
    private void setSexText(String sex) {
        if (StringUtils.isEmpty(sex)) {
            sex = "";
        }
        personal_info_sex.setText(sex);
        this.sex = sex;
    }

    /**
     * Fills the form from account and the address field, which fillFromAccount has to have set. It
     * also sets the phone button label and flags, the cover image, the introduction and sex, and
     * runs again after a phone change.
     */
    private void refreshView() {
        if (account != null) {
            if (readApp.isAuditingName) {
                auditing_nickname.setText(readApp.AuditingName);
            } else {
                if (StringUtils.isBlank(account.getNickName())) {
                    personalInfoEtNickname.setText("云读" + account.getMobile().substring(account.getMobile().length() - 6, account.getMobile().length()));
                } else {
                    personalInfoEtNickname.setText(account.getNickName());
                }
            }
            String address = "";
            // For "A~B~C~Unit5" the detail "Unit5" goes to the detail field, and the region view
            // shows "ABC" once the separators, spaces and detail are removed.
            if (this.address.contains(addressSeparator)) {
                String[] parts = this.address.split(addressSeparator);
                if (parts.length >= 4) {
                    address = parts[3];
                    ed_address2.setText(address);
                }
            }
            String s = this.address.replaceAll("~", "").replaceAll(" ", "").replace(address, "");
            personalInfoEtAdress.setText(s);
            tvOthersPhone.setText(account.getMobile());
            // Without a mobile the button offers binding; with one it offers changing.
            if (StringUtils.isBlank(account.getMobile())) {
                tvOthersPhoneBtn.setText(context.getResources().getString(R.string.other_bing_phone_text));
                canBindPhone = true;
                canChangePhone = false;
            } else {
                tvOthersPhoneBtn.setText(context.getResources().getString(R.string.other_bing_phone_again_text));
                canBindPhone = false;
                canChangePhone = true;
            }
            userCover = account.getUserCover();
            if (!StringUtils.isEmpty(userCover)) {
                cover_delete.setVisibility(View.VISIBLE);
                Glide.with(context)
                        .load(userCover)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(personal_info_cover);
            }
            userDes = account.getUserDes();
            personal_info_et_introduction.setText(userDes);
            int sex = account.getSex();
            if (sex == 1) {
                this.sex = "男";
            } else if (sex == 2) {
                this.sex = "女";
            } else {
                this.sex = "";
            }
            setSexText(this.sex);
        }
    }

    /**
     * Takes the selector result from either the gallery intent or the camera callback and uses
     * only the first item. The file chosen is the crop output when the image was only cropped, the
     * sandbox copy (Android 10 and later) or the original path when untouched, and the compressed
     * file whenever compression ran.
     */
    private void handleMediaResult(Intent data, List<LocalMedia> result) {
        if (data != null) {
            selectedMedia = PictureSelector.obtainSelectorList(data);
        } else if (result != null) {
            selectedMedia = result;
        }
        if (selectedMedia == null) {
            selectedMedia = new ArrayList<>();
        }
        HashMap<String, Object> resultMap = new HashMap<>();
        if (selectedMedia.size() > 0) {
            LocalMedia media = selectedMedia.get(0);
            if (media != null) {
                if (media.isCut() && !media.isCompressed()) {//裁剪过
                    picturePath = media.getCutPath();
                } else if (!media.isCut() && !media.isCompressed()) {//原图
                    if (DeviceUtils.isAndroidQOrLater()) {
                        picturePath = media.getSandboxPath();
                    } else {
                        picturePath = media.getPath();
                    }
                } else {//压缩过,或者裁剪同时压缩过,以最终压缩过图片为准
                    picturePath = media.getCompressPath();
                }
                resultMap.put("JPG", picturePath);
                handlePickedMedia(resultMap);
            }
        }
    }

    /**
     * isCover 0 sets up an avatar pick with a 1:1 crop and 1 a cover pick with a 2:1 crop; the
     * pictureType stored here drives every later step. The dialog's two rows both use
     * pickerClickListener.
     */
    private void showHeaderPicker(int isCover) {
        pictureType = isCover;
        pickerAspectX = isCover == 0 ? 1 : 2;
        pickerAspectY = 1;
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context)
                .customView(R.layout.view_personal_header, true)
                .theme(readApp.isDarkMode ? Theme.DARK : Theme.LIGHT)
                .typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface());
        headerPickerDialog = builder.build();
        View v = headerPickerDialog.getCustomView();
        TextView title = v.findViewById(R.id.title);
        LinearLayout camera = v.findViewById(R.id.view_personal_lay1);
        ImageView cameraIcon = v.findViewById(R.id.view_personal_iv1);
        LinearLayout gallery = v.findViewById(R.id.view_personal_lay2);
        ImageView galleryIcon = v.findViewById(R.id.view_personal_iv2);

        title.setText(pictureType == 0 ? getResources().getString(R.string.setting_user_header) : "设置您的个人封面");
        // The icons are loaded and grayed only in the gray theme; otherwise the layout's own
        // images stay.
        if (themeData.themeGray == 1) {
            Glide.with(context)
                    .load(R.drawable.icon_person_photo)
                    .into(cameraIcon);
            Glide.with(context)
                    .load(R.drawable.icon_person_gallery)
                    .into(galleryIcon);
            if (themeData.themeGray == 1) { // 灰色主题
                GrayUtils.setGray(galleryIcon);
                GrayUtils.setGray(cameraIcon);
            }
        }

        camera.setOnClickListener(pickerClickListener);
        gallery.setOnClickListener(pickerClickListener);
        headerPickerDialog.show();
    }

    /**
     * Receives the new phone from the binding screen, with text carrying the country code and
     * title the mobile. The account is updated, the form refreshed and the cached "login" JSON
     * replaced. The sticky event is then removed so it is not delivered again on a later
     * registration.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateOtherPhone(CommonParams.OptionalTextHolder holder) {
        account = getAccountInfo();
        account.setCountryCode(holder.text);
        account.setMobile(holder.title);
        refreshView();
        mCache.remove("login");
        mCache.put("user_id", "" + account.getUid());
        mCache.put("login", new Gson().toJson(account));
        EventBus.getDefault().removeStickyEvent(holder);
    }
}

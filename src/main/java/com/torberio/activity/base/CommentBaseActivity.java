/*
 * Base activity that shows a bottom-sheet comment dialog, takes text typed or dictated through the
 * iFlytek SpeechRecognizer, and submits it through CommentActionPresenter. parseExtras keeps the
 * launch bundle, and setCommitData sets the reply target and hint. showCommentComit checks mute
 * status, inflates and binds a fresh layout into a ViewHolder, and shows the dialog. The holder's
 * submit clicks validate the text and call sendComment, which builds the request map.
 * isCommitCommentSucess, the CommentSubmitView result callback, shows a toast, reports tracking,
 * posts a CommentMsg event and resets the reply state. Subclasses supply initWithBundle and the
 * loading and error callbacks.
 */
package com.torberio.activity.base;

import android.Manifest;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.tbruyelle.rxpermissions.RxPermissions;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.analytics.NewsAnalytics;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.remark;
import com.torberio.activity.comment.ui.CommentInputDialog;
import com.torberio.activity.comment.view.CommentSubmitView;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

import rx.Observer;

/**
 * 包含二次评论的功能的Activity基类
 */

public abstract class CommentBaseActivity extends BaseActivity implements CommentSubmitView {

    /**
     * Holds the arguments from parseExtras. sendComment and the success handler read ids and
     * titles from it.
     */
    public Bundle commitBundle;
    /**
     * Rebuilt on every showCommentComit that passes the mute check and null before the first one;
     * the submit result and the cancel button both dismiss it.
     */
    public CommentInputDialog.DialogController mMyBottomSheetDialog;
    /**
     * Created lazily on the first sendComment and reused after that.
     */
    public CommentActionPresenter commitCommentPresenterIml;
    public Column parentColumn;
    /**
     * Overwritten from the bundle in sendComment and set back to 0 after a result or a cancel.
     */
    public int newsid;

    /**
     * A value above 0 makes the submission a reply to that comment. Any other value, including the
     * 0 that the reset paths write, is sent as "-1".
     */
    private int parentId = -1;
    public String newsTitle;
    /**
     * Shown as the input hint only when showCommentComit is called with requestHint true.
     */
    private String commentHint;
    /**
     * Replaced on each showCommentComit; the text watcher and the result cleanup read it, so both
     * need a dialog to have been built.
     */
    ViewHolder viewHolder;
    public EditTextHelper softInputManagerComment;

    /**
     * Only passed on to the comment-commit tracking call.
     */
    boolean isDetail = false;
    public long startTime;
    public Account account = null;
    /**
     * A new recognizer is created on each startSpeech; stopSpeech stops and destroys it.
     */
    private SpeechRecognizer speechRecognizer;
    private boolean isSpeeching = false;
    /**
     * Created only when dictation is enabled in config; while it is null, the start-speech button
     * does nothing.
     */
    private RxPermissions rxPermissions;
    /**
     * Trimmed text of the latest submit, read later for the remark upload on success.
     */
    String commentContent;
    ClientInfoUploader remarkPresenter;
    /**
     * Switches both submit buttons between the active and inactive style as the input becomes
     * non-empty or empty.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Uses the untrimmed length, so text made only of spaces still shows the active style;
            // the blank check happens on submit.
            if (s.length() > 0) {
                viewHolder.commentBtnRight.setTextColor(dialogColor);//有字，文字才变色
                viewHolder.right_bottom_submit.setTextColor(Color.WHITE);//有字，文字才变色
                // themeGray equal to 1 selects the gray variant of the rounded background.
                viewHolder.right_bottom_submit.setBackgroundDrawable(mContext.getResources().getDrawable(themeData.themeGray == 1 ? R.drawable.theme_color_radius_bg_gray : R.drawable.theme_color_radius_bg));//有字，文字才变色

            } else {
                viewHolder.commentBtnRight.setTextColor(mContext.getResources().getColor(R.color.text_color_666));//没字，文字不变色
                viewHolder.right_bottom_submit.setTextColor(mContext.getResources().getColor(R.color.gray_999999));
                viewHolder.right_bottom_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.gray_radius_whit_bg));
            }
        }


        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 提交评论
     */
    private void sendComment(String comment) {
        // Needs commitBundle, which parseExtras sets; missing int keys read as 0.
        String userID = "";
        String userName = "";
        // The account is read again on each submit. With no account, the user id is "-2" and the
        // name is a localized string.
        account = getAccountInfo();
        if (account != null) {
            userID = account.getUid() + "";
            userName = ReaderApplication.getInstace().originName;
        } else {
            userName = getString(R.string.base_mobile_user);
            userID = "-2";
        }
        int sourceType = commitBundle.getInt("sourceType");
        int categoryType = commitBundle.getInt("articleType");
        // The bundle's newsid and title replace any values given to setCommitData, so only
        // parentId from that call reaches the request.
        newsid = commitBundle.getInt("newsid");
        // A "topic" entry wins over "news_title" when both are present.
        if (commitBundle.getString("topic") != null) {
            newsTitle = commitBundle.getString("topic");
        } else {
            newsTitle = commitBundle.getString("news_title");
        }
        HashMap<String, String> map = getCommintCommentMap(parentId, newsid, newsTitle, comment, sourceType, categoryType, userID, userName);
        if (commitCommentPresenterIml == null) {
            commitCommentPresenterIml = new CommentActionPresenter(this);
        }
        commitCommentPresenterIml.submitComment(map);

        // The analytics report is sent only when this config flag is on, and it runs after the
        // submit request has been handed to the presenter.
        if (readApp.configBean.OverallSetting.MaidianSDK.use_news_analytics) {
            Account accountInfo = getAccountInfo();
            // Empty unless the app is logged in and an account was found.
            String userId = readApp.isLogins && accountInfo != null ? String.valueOf(accountInfo.getUid()) : "";
            //3、提交评论
            String detaiLurl=ApiUrlProvider.getInstance().getUrl()+"/news_detail?newsid="+newsid+"_zzqy";
            NewsAnalytics n=NewsAnalytics.getInstance(mContext);

            detaiLurl=StringUtils.isEmpty(detaiLurl)?"":detaiLurl;
            n.setCommentParams(userId,"","","",""+newsid,detaiLurl,readApp.configBean.OverallSetting.MaidianSDK.news_analytics_organization_id,"",comment);
            n.sendComment();
        }

    }

    /**
     * Builds the string map for the submit request. Examples: parentID 57 gives "57", while
     * parentID 0 or -1 gives "-1".
     */
    public HashMap<String, String> getCommintCommentMap(int parentID, int ObjectId, String topic, String content, int sourceType, int categoryType, String userID, String userName) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "zzqy");
        map.put("rootID", ObjectId + "");
        if (parentID > 0) {
            map.put("parentID", String.valueOf(parentID));
        } else {
            map.put("parentID", "-1");
        }
        map.put("sourceType", sourceType + "");//news,提交评论为什么要传这个参数?
        map.put("articleType", categoryType + "");//news,提交评论为什么要传这个参数?
        // A blank or null topic is sent as an empty string; any other topic goes through
        // StringUtils.filterText first.
        topic = !StringUtils.isBlank(topic) ? StringUtils.filterText(topic) : "";
        map.put("topic", topic);
        map.put("content", content);
        map.put("userID", userID);
        map.put("userName", userName);
        return map;
    }

    /**
     * The loading and error callbacks are left for subclasses to show feedback in their own UI.
     */
    @Override
    public abstract void showError(String errorMsg);

    public abstract void showException(String errorMsg);

    @Override
    public abstract void showNetError();

    @Override
    public abstract void showLoading();

    @Override
    public abstract void hideLoading();

    public boolean getIsSpeeching() {
        return isSpeeching;
    }

    @Override
    public void isCommitCommentSucess(String commentID, String content, boolean state, int commentStatus) {
        if (state) {
            String topic;
            if (commitBundle.getString("topic") != null) {
                topic = commitBundle.getString("topic");
            } else {
                topic = commitBundle.getString("news_title");
            }
            try {
                int sourceType = commitBundle != null ? commitBundle.getInt("sourceType") : 0;
                // A parentId of zero or below reports the article's newsid from the bundle as the
                // target, and any other value reports parentId itself. Exceptions from tracking are
                // caught so the rest of the success path still runs.
                StatisticsManager.getInstance().trackCommentCommit(commentID, StatisticsManager.getInstance().getSourceTypeName(sourceType) + "", isDetail, parentId <= 0 ? commitBundle.getInt("newsid") + "" : parentId + "", parentColumn != null ? parentColumn.getColumnId() + "" : "", parentColumn != null ? parentColumn.getColumnName() : "", topic, "");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // commentStatus 1 shows commit_success_noAudit; any other value, -1 included, shows
            // commit_success.
            ToastUtils.show(commentStatus == -1 ? getResources().getString(R.string.commit_success) : (commentStatus == 1 ? getResources().getString(R.string.commit_success_noAudit) : getResources().getString(R.string.commit_success)));
            // Subclass hook, called on success before the CommentMsg event is posted.
            onCommitResult(true, commentStatus);
            EventBus.getDefault().post(new com.torberio.activity.comment.bean.CommentMsg(content, commentStatus));
            // The behavior code "3" is reported only when logged in and sendComment found an
            // account.
            if (ReaderApplication.getInstace().isLogins && account != null)
                UserInfoManager.getInstance().commitBehavior("3", "" + commitBundle.getInt("newsid"));
            // Uploads the newsid and commentContent fields that the submit path set, but only when
            // the isOpenForce flag is on.
            if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce) {
                if (remarkPresenter == null) {
                    remarkPresenter = new ClientInfoUploader();
                }
                remark r = new remark();
                r.news_id = newsid + "";
                r.comment = commentContent;
                String json = GsonUtil.toJsonString(r);
                remarkPresenter.uploadIfAgreed("news_comment", json);
            }

            AnalyticsService.getInstance().trackArticleComment(commitBundle.getString("columnFullName"), commitBundle.getInt("newsid") + "");
        } else {
            ToastUtils.show(StringUtils.isEmpty(content) ? getResources().getString(R.string.commit_fail) : content);
        }
        // Runs for both success and failure and touches views, so it is posted to the UI thread.
        // It resets the same reply state as the cancel button.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stopSpeech(viewHolder.speech_bo, viewHolder.tv_start_speech);
                mMyBottomSheetDialog.dismissDialog();
                parentId = 0;
                newsid = 0;
                newsTitle = null;
                commentHint = null;
            }
        });
    }

    /**
     * No-op by default; called only from the success path, always with state true.
     */
    protected void onCommitResult(boolean state, int commentStatus) {
    }

    /**
     * 读取参数
     *
     * @param bundle
     */
    @Override
    protected void parseExtras(Bundle bundle) {
        // initWithBundle runs before commitBundle is assigned, so subclass code in it must use the
        // bundle argument rather than commitBundle.
        initWithBundle(bundle);
        commitBundle = bundle;
        // parentColumn changes only when the bundle has a "Column" entry.
        if (bundle.containsKey("Column"))
            parentColumn = (Column) bundle.get("Column");
    }

    protected abstract void initWithBundle(Bundle bundle);

    /**
     * 设置回复的评论、新闻及输入框提示
     *
     * @param id
     * @param title
     * @param newsid
     * @param hint
     */
    public void setCommitData(int id, int newsid, String title, String hint) {
        // Call this before showCommentComit(true) so the hint is applied; the id becomes the reply
        // parent of the next submit.
        this.parentId = id;
        this.newsid = newsid;
        this.newsTitle = title;
        this.commentHint = hint;

    }

    public void setIsDetail(boolean isDetail) {
        this.isDetail = isDetail;
    }

    /**
     * Inner class, so its click handling reads and resets the activity's reply state and calls its
     * speech methods directly.
     */
    class ViewHolder {
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;

        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.edit_parent_layout)
        LinearLayout edit_parent_layout;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;
        @BindView(R.id.bottom_new_style_layout)
        RelativeLayout bottom_new_style_layout;

        @BindView(R.id.bottom_speech_layout)
        LinearLayout bottom_speech_layout;
        @BindView(R.id.btn_speech)
        ImageView btn_speech;
        @BindView(R.id.btn_key)
        ImageView btn_key;
        @BindView(R.id.right_bottom_submit)
        TypefaceTextView right_bottom_submit;

        @BindView(R.id.btn_start_speech)
        ImageView btn_start_speech;
        @BindView(R.id.tv_start_speech)
        TypefaceTextView tv_start_speech;
        @BindView(R.id.speech_bo)
        ImageView speech_bo;

        ViewHolder(View itemView) {
            // Fills the fields and wires the click listeners through
            // CommentBaseActivity$ViewHolder_ViewBinding.
            ButterKnife.bind(this, itemView);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.btn_speech, R.id.btn_key, R.id.comment_init_edit, R.id.right_bottom_submit, R.id.btn_start_speech, R.id.comment_title_text})
        public void onClick(View view) {
            switch (view.getId()) {
                // Both submit buttons share one path; which one is visible depends on the
                // dictation setting in showCommentComit.
                case R.id.comment_btn_right:
                case R.id.right_bottom_submit:
                    if (LoginUtils.checkLogin()) {
                        softInputManagerComment.hideSoftInput();
                        // Text that is empty after trimming shows comment_not_null, and nothing is
                        // sent.
                        if (!commentInitEdit.getText().toString().trim().equals("")) {
                            // The minimum length is checked on the trimmed text, which is what
                            // gets sent. For example, "  ab " fails a limit of 5.
                            if (readApp.configBean.DetailsSetting.isOpenCommitMinLimit && (commentInitEdit.getText().toString().trim().length() < readApp.configBean.DetailsSetting.openCommitMinLimitSize)) {
                                ToastUtils.show("评论字数不能少于" + readApp.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                return;
                            }
                            // Stored before sending so the success path can upload the same text.
                            commentContent = commentInitEdit.getText().toString().trim();
                            sendComment(commentInitEdit.getText().toString().trim());

                        } else {
                            ToastUtils.show(getString(R.string.comment_not_null));
                        }
                    }
                    break;
                case R.id.comment_btn_left:
                    // Cancel stops dictation, resets the reply state, hides the keyboard, and then
                    // dismisses the dialog 200 ms later.
                    stopSpeech(speech_bo, tv_start_speech);
                    parentId = 0;
                    newsid = 0;
                    newsTitle = null;
                    commentHint = null;
                    softInputManagerComment.hideSoftInput();
                    getWindow().peekDecorView().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mMyBottomSheetDialog.dismissDialog();
                        }
                    }, 200);
                    break;
                case R.id.btn_speech:
                    // Switches to voice mode: the keyboard button shows, the speech panel opens,
                    // the soft keyboard hides and any running dictation stops.
                    btn_speech.setVisibility(View.GONE);
                    btn_key.setVisibility(View.VISIBLE);
                    bottom_speech_layout.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.applyGray(speech_bo);
                        GrayUtils.applyGray(btn_start_speech);
                    }
                    InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    im.hideSoftInputFromWindow(commentInitEdit.getWindowToken(), 0);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_key:
                    // Switches back to typing mode; flag 1 is InputMethodManager.SHOW_IMPLICIT.
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    commentInitEdit.requestFocus();
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(commentInitEdit, 1);
                    stopSpeech(speech_bo, tv_start_speech);
                    break;
                case R.id.btn_start_speech:
                    // The same button toggles dictation: a tap while listening stops it, and
                    // otherwise the RECORD_AUDIO permission is requested first.
                    if (isSpeeching) {
                        stopSpeech(speech_bo, tv_start_speech);
                    } else {
                        if (rxPermissions == null) return;
                        // onError is left empty, so a failed permission request leaves the UI
                        // unchanged.
                        rxPermissions.request(Manifest.permission.RECORD_AUDIO).subscribe(new Observer<Boolean>() {
                            @Override
                            public void onCompleted() {
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onNext(Boolean granted) {
                                if (granted) {
                                    // outerActivity returns the enclosing activity, whose
                                    // startSpeech fills this holder's edit text.
                                    outerActivity().startSpeech(speech_bo, tv_start_speech, commentInitEdit);
                                } else {
                                    ToastUtils.show("录音权限被拒绝");
                                }
                            }
                        });
                    }
                    break;
                // Tapping the input field leaves voice mode and stops dictation.
                case R.id.comment_init_edit:
                    stopSpeech(speech_bo, tv_start_speech);
                    btn_speech.setVisibility(View.VISIBLE);
                    btn_key.setVisibility(View.GONE);
                    bottom_speech_layout.setVisibility(View.GONE);
                    break;
                case R.id.comment_title_text:
                    break;

            }
        }

        final CommentBaseActivity outerActivity() {
            return CommentBaseActivity.this;
        }
    }

    /**
     * 展示评论提交窗口,布局设置即style都这里控制
     */
    public void showCommentComit(boolean requestHint) {
        // When the callback reports true, a new dialog is built and shown; otherwise any open
        // dialog is dismissed.
        ShutUpManager.getInstance().checkShutUp(mContext, new ShutUpManager.ShutUpCallback() {
            @Override
            public void onResult(boolean state) {
                if (state) {
                    initRxPermissions();
                    // Each call inflates a fresh layout and holder, replacing the ones from the
                    // previous call.
                    View bottomSheetLayout = (LinearLayout) LayoutInflater.from(CommentBaseActivity.this).inflate(R.layout.layout_bottom_sheet_dialog, null);
                    viewHolder = new ViewHolder(bottomSheetLayout);
                    EditTextUtils.applyColor(viewHolder.commentInitEdit, dialogColor);

                    if (readApp.isDarkMode) {
                        viewHolder.CommentHeader.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                        viewHolder.edit_parent_layout.setBackgroundColor(mContext.getResources().getColor(R.color.card_bg_color_dark));
                        viewHolder.commentBtnLeft.setBackground(null);
                        viewHolder.commentBtnRight.setBackground(null);
                    }

                    // Rounded input background: 4 dp corner radius and a 0.5 dp gray stroke, with
                    // a dark or white fill to match the mode.
                    GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(mContext, 4.0f), readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE, getResources().getColor(R.color.gray_999999), DensityUtils.dp2px(mContext, 0.5f));
                    viewHolder.commentInitEdit.setBackground(drawable);
                    // Dictation mode uses the bottom bar with its own submit button and hides the
                    // top-right one; without dictation, the top-right button is the submit button.
                    if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
                        viewHolder.bottom_new_style_layout.setVisibility(View.VISIBLE);
                        viewHolder.commentBtnRight.setVisibility(View.INVISIBLE);
                        viewHolder.commentInitEdit.setFocusable(true);
                        viewHolder.commentInitEdit.setFocusableInTouchMode(true);
                        viewHolder.commentInitEdit.requestFocus();

                    } else {
                        viewHolder.bottom_new_style_layout.setVisibility(View.GONE);
                        viewHolder.commentBtnRight.setVisibility(View.VISIBLE);
                    }
                    if (requestHint) viewHolder.commentInitEdit.setHint(commentHint);
                    viewHolder.commentInitEdit.addTextChangedListener(textWatcher);

                    softInputManagerComment = EditTextHelper.create(viewHolder.commentInitEdit);

                    mMyBottomSheetDialog = new CommentInputDialog.DialogController(mContext, bottomSheetLayout, viewHolder.bottom_sheet_dialog_layout);

                    // Posted to the edit text so that focus and the keyboard request run after the
                    // view is attached.
                    if (DeviceUtils.shouldShowKeyboard()) {
                        viewHolder.commentInitEdit.post(new Runnable() {
                            @Override
                            public void run() {
                                viewHolder.commentInitEdit.requestFocus();
                                softInputManagerComment.showSoftInput();

                            }
                        });
                    }

                    // Skips showing when the activity is finishing or the dialog is already
                    // visible.
                    if (mMyBottomSheetDialog != null && !isFinishing()) {
                        if (!mMyBottomSheetDialog.isDialogShowing()) {
                            mMyBottomSheetDialog.show();
                        }
                    }

                } else {
                    if (mMyBottomSheetDialog != null && mMyBottomSheetDialog.isDialogShowing()) {
                        mMyBottomSheetDialog.dismissDialog();
                    }
                }

            }
        });

    }

    private void initRxPermissions() {
        if (readApp.configBean.DetailsSetting.isOpenCommitDictation) {
            rxPermissions = new RxPermissions(this);
        }
    }

    /**
     * Marks dictation as active, then creates and configures a new recognizer before it starts
     * listening.
     */
    public void startSpeech(ImageView icon, TypefaceTextView tv_start_speech, TypefaceEditText editText) {
        isSpeeching = true;
        icon.setVisibility(View.VISIBLE);
        tv_start_speech.setText("语音输入中...点击暂停");
        speechRecognizer = SpeechRecognizer.createRecognizer(CommentBaseActivity.this, new InitListener() {
            @Override
            public void onInit(int code) {
                Logger.debug("speech", "init : " + code);
            }
        });
        speechRecognizer.setParameter("cloud_grammar", null);
        speechRecognizer.setParameter("subject", null);
        speechRecognizer.setParameter("result_type", "plain");
        speechRecognizer.setParameter("engine_type", "cloud");
        String speech = mCache.getAsString("cache_speech_lanauage");
        // A cached "en_us" (any case) selects English; anything else, including no cached value,
        // selects "zh_cn".
        if (!StringUtils.isEmpty(speech) && speech.equalsIgnoreCase("zh_cn")) {
            speechRecognizer.setParameter("language", "zh_cn");
        } else if (!StringUtils.isEmpty(speech) && speech.equalsIgnoreCase("en_us")) {
            speechRecognizer.setParameter("language", "en_us");
        } else {
            speechRecognizer.setParameter("language", "zh_cn");
        }
        speechRecognizer.setParameter("accent", "mandarin");
        // Silence timeouts in milliseconds: 2000 before speech begins and 3000 after it ends.
        speechRecognizer.setParameter("vad_bos", "2000");
        speechRecognizer.setParameter("vad_eos", "3000");
        speechRecognizer.setParameter("asr_ptt", "1");
        speechRecognizer.startListening(new RecognizerListener() {
            @Override
            public void onVolumeChanged(int volume, byte[] bytes) {
                Logger.debug("speech", "onVolumeChanged : " + volume);
            }

            @Override
            public void onBeginOfSpeech() {
                Logger.debug("speech", "onBeginOfSpeech");
            }

            @Override
            public void onEndOfSpeech() {
                Logger.debug("speech", "onEndOfSpeech");
            }

            @Override
            public void onResult(RecognizerResult recognizerResult, boolean b) {
                Logger.debug("speech", "onResult : boolean :" + b + "----" + recognizerResult.getResultString());
                try {
                    // Each result is added to the trimmed current text. For example, "hello " plus
                    // "world" gives "helloworld"; a true second argument marks the last result and
                    // stops dictation.
                    editText.setText(editText.getText().toString().trim() + recognizerResult.getResultString());
                    editText.setSelection(editText.getText().toString().trim().length());
                    if (b) {
                        stopSpeech(icon, tv_start_speech);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    stopSpeech(icon, tv_start_speech);
                }

            }

            @Override
            public void onError(SpeechError error) {
                Logger.debug("speech", "onError : " + error.toString());
                stopSpeech(icon, tv_start_speech);
            }

            @Override
            public void onEvent(int i, int i1, int i2, Bundle bundle) {
                Logger.debug("speech", "onEvent");
            }
        });
    }

    /**
     * Also called when no recognizer exists yet; in that case it only resets the flag, the icon
     * and the label.
     */
    public void stopSpeech(ImageView icon, TypefaceTextView tv_start_speech) {
        isSpeeching = false;
        icon.setVisibility(View.GONE);
        tv_start_speech.setText("点击开始");
        if (speechRecognizer != null) {
            speechRecognizer.stopListening();
            speechRecognizer.destroy();
        }

    }

}

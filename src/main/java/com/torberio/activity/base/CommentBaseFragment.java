/*
 * Drives the comment sheet from opening to result. handleArguments keeps the page bundle, and
 * setCommentParams stores the reply target, article id, title and hint before showCommentDialog
 * builds a fresh presenter, ViewHolder and dialog. The send button in ViewHolder.onClick checks
 * login, empty text and minimum length, then builds a string map through buildNewsParams or
 * buildReplyParams and hands it to the presenter. The outcome comes back through
 * isCommitCommentSucess, which records statistics, shows a toast, calls onCommentSubmitted, posts
 * a CommentMsg and dismisses the dialog. The submit paths read `arguments`, so handleArguments
 * must have run before a send, and a dialog must exist before any result arrives.
 */
package com.torberio.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.ui.CommentInputDialog;
import com.torberio.activity.comment.view.CommentSubmitView;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Base for fragments that open a bottom-sheet comment box and submit either a top-level comment or
 * a reply. Subclasses supply the arguments through parseArguments and react to the outcome in
 * onCommentSubmitted.
 */
public abstract class CommentBaseFragment extends AppBaseFragment implements CommentSubmitView {

    /**
     * Replaced on every showCommentDialog. Both the cancel button and isCommitCommentSucess
     * dismiss whichever instance is current.
     */
    public CommentInputDialog.DialogController commentDialog;
    /**
     * Source of sourceType, articleType, newsid and topic for both submit paths, so it must be
     * filled before the send button is pressed.
     */
    public Bundle arguments;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private String hint;

    /**
     * A value above 0 makes the dialog a reply. Anything else is sent as parentID "-1".
     */
    private int parentId;//回复某ID
    private String topic;//新闻标题
    /**
     * Set by setCommentParams but overwritten from the "newsid" argument when a top-level comment
     * is sent. It is also the id passed to commitBehavior.
     */
    private int newsId;
    public CommentActionPresenter commentPresenter;
    public Column column;
    private int themeColor;

    @Override
    protected void handleArguments(Bundle bundle) {
        // parseArguments runs before `arguments` is stored, so subclass code there sees only the
        // bundle passed in. Any exception, including one from a null bundle, is printed and
        // swallowed, leaving `arguments` and `column` as they were.
        try {
            parseArguments(bundle);
            arguments = bundle;
            if (bundle.containsKey("Column")) {
                column = (Column) arguments.getSerializable("Column");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the presenter's outcome. On failure only the toast and dismiss run; on success,
     * statistics, toast, subclass hook, event and behaviour record run in that order.
     */
    @Override
    public void isCommitCommentSucess(String code, String msg, boolean result, int submitType) {
        if (result) {
            try {
                if (arguments.containsKey("Column")) {
                    column = (Column) arguments.getSerializable("Column");
                }
                int sourceType = 0;
                if (arguments != null) {
                    sourceType = arguments.getInt("sourceType");
                }
                // A parentId of 0 or below records the statistic against the "newsid" argument; any
                // other value records it against parentId itself.
                if (parentId <= 0) {
                    StatisticsManager.getInstance().recordComment(code,
                            "" + StatisticsManager.getInstance().getSourceTypeLabel(sourceType),
                            true,
                            arguments.getInt("newsid") + "",
                            column != null ? column.getColumnId() + "" : "",
                            column != null ? column.getColumnName() : "",
                            topic,
                            "");
                } else {
                    StatisticsManager.getInstance().recordComment(code,
                            "" + StatisticsManager.getInstance().getSourceTypeLabel(sourceType),
                            true,
                            parentId + "",
                            column != null ? column.getColumnId() + "" : "",
                            column != null ? column.getColumnName() : "",
                            topic,
                            "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This reduces to submitType != 1. For example, 1 shows commit_success_noAudit, while
            // 0 or -1 show commit_success.
            if (submitType == -1 || submitType != 1) {
                ToastUtils.show(getResources().getString(R.string.commit_success));
            } else {
                ToastUtils.show(getResources().getString(R.string.commit_success_noAudit));
            }
            // The subclass hook runs before the CommentMsg is posted, so event subscribers act
            // after the subclass has reacted.
            onCommentSubmitted(true);
            EventBus.getDefault().post(new CommentMsg(msg, submitType));
            //如果登录，添加行为
            if (ReaderApplication.getInstace().isLogins && account != null) {
                // Recorded with action "3" and the current newsId, only while the app reports a
                // login and an account is held.
                UserInfoManager.getInstance().commitBehavior("3", newsId + "");
            }
        } else {
            // An empty server message falls back to the generic commit_fail string.
            ToastUtils.show(StringUtils.isEmpty(msg) ? getResources().getString(R.string.commit_fail) : msg);
        }
        // Reached on both outcomes, so a dialog must already have been built by showCommentDialog.
        commentDialog.dismissDialog();
    }

    /**
     * 设置回复的评论（parentId，0 或负数为直接评论）、稿件、标题、输入框提示和栏目，并建好评论框，
     * 调用方随后 commentDialog.show()。
     */
    public void setCommentParams(int parentId, int newsId, String topic, String hint, Column column) {
        // These values are only read later, when send is pressed. A null column keeps the one
        // already taken from the arguments.
        this.parentId = parentId;
        this.newsId = newsId;
        this.topic = topic;
        this.hint = hint;
        if (column != null) {
            this.column = column;
        }
        // For example, parentId 12 opens a reply box with the given hint, while 0 opens a
        // top-level comment box.
        showCommentDialog(parentId > 0);
    }

    /**
     * Each call creates a new presenter and dialog and replaces commentDialog. With
     * commentReply true, the edit box gets `hint` and the send button goes down the reply path.
     */
    public void showCommentDialog(boolean commentReply) {
        // A new presenter per dialog, with this fragment as the view that receives
        // isCommitCommentSucess.
        commentPresenter = new CommentActionPresenter(this);
        LinearLayout commentLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.layout_bottom_sheet_dialog, null);
        ViewHolder holder = new ViewHolder(commentLayout, commentReply);
        // The application's dialog colour is stored and applied to the edit box's theming.
        themeColor = app.dialogColor;
        EditTextUtils.setThemeColor(holder.commentInitEdit, themeColor);
        //初始化控件
        if (commentReply) {
            // Only replies get the caller's hint. A top-level box keeps the hint from the layout.
            holder.commentInitEdit.setHint(hint);
        }
        final EditTextHelper editTextHelper = EditTextHelper.with(holder.commentInitEdit);

        commentDialog = new CommentInputDialog.DialogController(context, commentLayout, holder.bottom_sheet_dialog_layout);

        // 延迟获取焦点并弹出键盘
        if (DeviceUtils.shouldAutoShowKeyboard()) {
            // Posting to the edit box's queue runs the focus request and keyboard call after the
            // pending layout work, instead of during inflation.
            holder.commentInitEdit.post(new Runnable() {
                @Override
                public void run() {
                    holder.commentInitEdit.requestFocus();
                    editTextHelper.showSoftInput();
                }
            });
        }
    }

    class ViewHolder {
        /**
         * Fixed at construction. It picks submitReplyComment over submitNewsComment when send is
         * pressed.
         */
        boolean isReply = false;
        @BindView(R.id.bottom_sheet_dialog_layout)
        LinearLayout bottom_sheet_dialog_layout;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_init_edit)
        TypefaceEditText commentInitEdit;

        ViewHolder(View view, boolean commentReply) {
            // Fills the @BindView fields and hooks the @OnClick ids to onClick through the
            // matching ViewBinding.
            ButterKnife.bind(this, view);
            isReply = commentReply;
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.comment_title_text, R.id.comment_init_edit})
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.comment_btn_left:
                    commentDialog.dismissDialog();
                    break;
                case R.id.comment_title_text:
                    break;
                case R.id.comment_btn_right:
                    // Without a login the handler returns quietly. The dialog stays open and the
                    // typed text is kept.
                    if (!LoginUtils.checkLogin()) {
                        return;
                    }

                    // Whitespace-only input counts as empty because the text is trimmed first.
                    if (commentInitEdit.getText().toString().trim().equals("")) {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    } else {
                        // Length is measured after trimming. For example, with the limit on at 5,
                        // "abc  " has length 3, so the toast appears and nothing is sent.
                        if (app.configBean.DetailsSetting.isOpenCommitMinLimit && commentInitEdit.getText().toString().trim().length() < app.configBean.DetailsSetting.openCommitMinLimitSize) {//是否开启评论字数限制
                            ToastUtils.show("评论字数不能少于" + app.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                            return;
                        }

                        if (!isReply) {
                            submitNewsComment(commentInitEdit.getText().toString().trim());
                        } else {
                            submitReplyComment(commentInitEdit.getText().toString().trim(), parentId, newsId);
                        }

                        // The keyboard is hidden after the request is handed off. The dialog stays
                        // up until isCommitCommentSucess dismisses it.
                        InputMethodManager imm2 = (InputMethodManager) context
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        // 隐藏软键盘
                        imm2.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    }
                    break;
                // Taps on the edit box match this case and do nothing.
                case R.id.comment_init_edit:
            }
        }
    }

    /**
     * 提交新闻评论
     */
    private void submitNewsComment(String text) {
        String uid;
        String userName;
        // Re-reads the account from the cache through loadAccount. Without one, the comment is
        // sent as uid "-2" under the mobile-user name.
        if ((account = loadAccount()) != null) {
            uid = account.getUid() + "";
            userName = ReaderApplication.getInstace().originName;
        } else {
            uid = "-2";
            userName = getString(R.string.base_mobile_user);
        }
        final HashMap map;

        // Bundle.getInt yields 0 for a missing key, so absent sourceType or articleType are sent
        // as "0".
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        // Overwrites the newsId stored by setCommentParams with the page's own "newsid" argument.
        newsId = arguments.getInt("newsid");
        // A "topic" argument wins over "news_title". Either one replaces the topic field, which
        // the statistics call later reads.
        if (arguments.getString("topic") != null) {
            topic = arguments.getString("topic");
        } else {
            topic = arguments.getString("news_title");
        }

        // rootID comes from "newsid", and parentID is parentId when positive, otherwise "-1".
        map = buildNewsParams(parentId, newsId, topic, text, sourceType, articleType, uid, userName);
        commentPresenter.submitComment(map);
    }


    /**
     * 提交回复评论
     */
    private void submitReplyComment(String text, int parentId, int rootid) {
        final HashMap map;
        String uid;
        String userName;
        // Uses the account already held from getAccount without re-reading the cache. Without one,
        // the reply is sent as uid "-1" under the comment_mobile name.
        if ((account = getAccount()) != null) {
            uid = account.getUid() + "";
            userName = ReaderApplication.getInstace().originName;
        } else {
            uid = "-1";
            userName = getString(R.string.comment_mobile);
        }
        int sourceType = arguments.getInt("sourceType");
        int articleType = arguments.getInt("articleType");
        // `rootid` here is the newsId stored by setCommentParams, while topic is taken from the
        // field inside buildReplyParams.
        map = buildReplyParams(parentId, rootid, text, sourceType, articleType, uid, userName);
        commentPresenter.submitComment(map);
    }

    /**
     * Called by handleArguments before `arguments` is assigned.
     */
    protected abstract void parseArguments(Bundle bundle);

    /**
     * Every value is stored as a string. For example, parentId 0, rootid 88 and sourceType 2 give
     * rootID "88", parentID "-1" and sourceType "2", and the topic passes through
     * StringUtils.normalize.
     */
    public HashMap buildNewsParams(int parentId, int rootid, String topic, String text, int sourceType, int articleType, String uid, String userName) {
        final HashMap map;
        map = new HashMap();
        map.put("sid", "zzqy");
        map.put("rootID", rootid + "");
        if (parentId > 0) {
            map.put("parentID", String.valueOf(parentId));
        } else {
            map.put("parentID", "-1");
        }
        map.put("sourceType", sourceType + "");
        map.put("articleType", articleType + "");
        map.put("topic", StringUtils.normalize(topic));
        map.put("content", text);
        map.put("userID", uid);
        map.put("userName", userName);
        return map;
    }

    /**
     * Has the same keys and parentID rule as buildNewsParams, but the topic comes from the field
     * rather than a parameter, and the map is logged before it is returned.
     */
    public HashMap buildReplyParams(int parentId, int rootid, String text, int sourceType, int articleType, String uid, String userName) {
        HashMap params = new HashMap();
        params.put("sid", "zzqy");
        params.put("rootID", rootid + "");
        if (parentId > 0) {
            params.put("parentID", String.valueOf(parentId));
        } else {
            params.put("parentID", "-1");
        }
        params.put("sourceType", sourceType + "");
        params.put("articleType", articleType + "");
        params.put("topic", StringUtils.normalize(topic));
        params.put("content", text);
        params.put("userID", uid);
        params.put("userName", userName);
        Logger.d(logTag, logTag + "-map-" + params);
        return params;
    }

    /**
     * The shown code calls this only on success, with true.
     */
    protected abstract void onCommentSubmitted(boolean result);

}

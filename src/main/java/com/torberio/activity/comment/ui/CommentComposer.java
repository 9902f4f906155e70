/*
 * Builds a bottom-anchored dialog in code, with a weighted input box and a send label, and posts
 * the typed text as a comment through CommentActionPresenter, which answers through the
 * CommentSubmitView callbacks this dialog implements. The dialog can only be made through
 * Builder.show, which constructs and shows it in one step. A successful send broadcasts a
 * CommentMsg on the default EventBus and closes the dialog. A failed send only shows a toast and
 * keeps the text, so the user can retry. The presenter is created on the first send and released
 * when the dialog is dismissed.
 */
package com.torberio.activity.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.comment.bean.CommentMsg;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.comment.view.CommentSubmitView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * 直播条目的评论框：从底部弹出，高度由调用方给定，一个输入框和发送按钮。评论作为该条目的一级评论提交
 * （直播评论：sourceType 1，articleType 6），登录时以当前用户、未登录时以手机用户身份提交。
 */
public class CommentComposer extends Dialog implements CommentSubmitView {

    /**
     * Id of the item the comment is attached to; it is sent as rootID.
     */
    private final String fileId;
    private TypefaceEditText input;
    /**
     * Null until the first send and again after dismiss; every send in between reuses it.
     */
    private CommentActionPresenter presenter;

    private CommentComposer(Builder builder) {
        super(builder.context, R.style.MyDialogStyle);
        this.fileId = builder.fileId;
        setCancelable(builder.cancelable);
        setCanceledOnTouchOutside(builder.cancelable);

        // 12dp converted to pixels for the current screen, e.g. 36px at density 3. The send label
        // uses half of that vertically, 18px in that case.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, builder.context.getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(builder.context);
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setGravity(Gravity.TOP);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        input = new TypefaceEditText(builder.context);
        input.setHint(R.string.askbar_question_comment_hint_bottom);
        input.setGravity(Gravity.TOP);
        // Width 0 with weight 1 gives the input all the horizontal space the send label leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        TextView send = new TypefaceTextView(builder.context);
        send.setText("发送");
        send.setPadding(pad, pad / 2, 0, pad / 2);
        send.setTextColor(ReaderApplication.getInstace().dialogColor);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(send);
        // Must run before setContentView, because Android rejects window feature requests once
        // content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // A height of 0 or less falls back to wrap-content, so a Builder caller can pass 0 to
            // let the row size itself.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    builder.height > 0 ? builder.height : WindowManager.LayoutParams.WRAP_CONTENT);
            // Resizes the window when the keyboard opens and asks for the keyboard to show as the
            // dialog appears.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void submit() {
        // When the login check fails, it stops before reading the input, so nothing is sent.
        if (!LoginUtils.checkLogin()) {
            ToastUtils.show(getContext().getString(R.string.please_login));
            return;
        }
        // Trimming makes text of only spaces count as empty, so the check below rejects it.
        String text = input.getText() == null ? "" : input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getContext().getString(R.string.comment_not_null));
            return;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "zzqy");
        map.put("rootID", fileId);
        map.put("parentID", "-1");
        map.put("sourceType", "1");
        map.put("articleType", "6");
        map.put("topic", "");
        map.put("content", text);
        // With no account object the user id is sent as "-2" and the name as the mobile-user
        // label.
        map.put("userID", account != null ? String.valueOf(account.getUid()) : "-2");
        map.put("userName", account != null ? ReaderApplication.getInstace().originName : getContext().getString(R.string.base_mobile_user));
        if (presenter == null) {
            presenter = new CommentActionPresenter(this);
        }
        // The result arrives later in isCommitCommentSucess or in the error callbacks below.
        presenter.submitComment(map);
    }

    /**
     * When result is true it shows a toast, posts a CommentMsg carrying the server message and
     * submitType for other listeners, then closes the dialog. When false it keeps the dialog open
     * and shows the server message, or the generic failure text if that message is empty.
     */
    @Override
    public void isCommitCommentSucess(String code, String msg, boolean result, int submitType) {
        if (result) {
            ToastUtils.show(getContext().getString(R.string.commit_success));
            EventBus.getDefault().post(new CommentMsg(msg, submitType));
            dismiss();
        } else {
            ToastUtils.show(TextUtils.isEmpty(msg) ? getContext().getString(R.string.commit_fail) : msg);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        ToastUtils.show(getContext().getString(R.string.commit_fail));
    }

    @Override
    public void showError(String msg) {
        ToastUtils.show(TextUtils.isEmpty(msg) ? getContext().getString(R.string.commit_fail) : msg);
    }

    @Override
    public void dismiss() {
        // Detaches and drops the presenter before closing, so its callbacks no longer reach this
        // dialog; a later send would create a new one.
        if (presenter != null) {
            presenter.detach();
            presenter = null;
        }
        super.dismiss();
    }

    public static class Builder {
        private final Context context;
        private final String fileId;
        private final int height;
        /**
         * Controls both back-button cancelling and cancelling by touching outside.
         */
        private boolean cancelable = true;

        /**
         * fileId 直播条目的稿件 id，height 评论框高度（像素）
         */
        public Builder(Context context, String fileId, int height) {
            this.context = context;
            this.fileId = fileId;
            this.height = height;
        }

        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * Creates the dialog and shows it at once, returning it so the caller can dismiss it
         * later.
         */
        public CommentComposer show() {
            CommentComposer composer = new CommentComposer(this);
            composer.show();
            return composer;
        }
    }
}

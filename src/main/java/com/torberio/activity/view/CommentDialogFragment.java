/*
 * Builds a one-row bottom dialog in code and, on send, checks login and input, then posts a
 * top-level comment through CommentActionPresenter with the article id and title set by the
 * caller. The presenter reports back through the CommentSubmitView methods: success shows a toast,
 * posts a CommentMsg on EventBus and closes the dialog, while failures only show a toast. Each
 * callback first checks that the fragment is still attached, and the presenter is detached when
 * the fragment is destroyed.
 */
package com.torberio.activity.view;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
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
 * Comment box of the small-video list: a bottom sheet with an input and a send button. The
 * comment goes to the server as a top-level comment on the video (article id and title set by
 * the list), under the logged-in user or as an anonymous mobile user.
 */
public class CommentDialogFragment extends DialogFragment implements CommentSubmitView {

    /** Video news, as the comment server counts article types. */
    private static final int ARTICLE_TYPE_VIDEO = 2;

    /**
     * Set by the caller before the dialog is shown; if left unset it stays 0 and is sent as the
     * root id.
     */
    private int articleId;
    private String title;
    private Column column;
    private TypefaceEditText input;
    /**
     * Created on the first send and reused for later sends.
     */
    private CommentActionPresenter presenter;

    public static CommentDialogFragment newInstance() {
        return new CommentDialogFragment();
    }

    public void setArticleId(int articleId) {
        this.articleId = articleId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** The column the video was opened from. */
    public void setColumn(Column column) {
        this.column = column;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        LinearLayout root = new LinearLayout(getContext());
        root.setGravity(Gravity.CENTER_VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(0xFFFFFFFF);
        input = new TypefaceEditText(getContext());
        input.setHint(R.string.askbar_question_comment_hint_bottom);
        input.setMaxLines(4);
        // A zero width with weight 1 lets the input take all the space the send button leaves.
        root.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        TextView send = new TypefaceTextView(getContext());
        send.setText("发送");
        send.setPadding(pad, pad / 2, 0, pad / 2);
        // Falls back to a fixed blue when the application instance is not available.
        send.setTextColor(ReaderApplication.getInstace() != null ? ReaderApplication.getInstace().dialogColor : 0xFF1E88E5);
        send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        root.addView(send);
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            // The window is adjusted on each start: it sits at the bottom, spans the screen width
            // and asks for the soft keyboard to show.
            window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        }
    }

    private void submit() {
        // Login is checked before the text, so a logged-out user sees the login prompt even when
        // the box is empty.
        if (!LoginUtils.checkLogin()) {
            ToastUtils.show(getString(R.string.please_login));
            return;
        }
        String text = input.getText() == null ? "" : input.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtils.show(getString(R.string.comment_not_null));
            return;
        }
        Account account = ReaderApplication.getInstace().getAccountInfo();
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", "zzqy");
        map.put("rootID", String.valueOf(articleId));
        // A parentID of -1 makes this a top-level comment rather than a reply.
        map.put("parentID", "-1");
        map.put("sourceType", "0");
        map.put("articleType", String.valueOf(ARTICLE_TYPE_VIDEO));
        map.put("topic", title == null ? "" : title);
        map.put("content", text);
        // If login passes but no account is stored, the comment goes out with user id -2 and the
        // mobile-user name.
        map.put("userID", account != null ? String.valueOf(account.getUid()) : "-2");
        map.put("userName", account != null ? ReaderApplication.getInstace().originName : getString(R.string.base_mobile_user));
        if (presenter == null) {
            presenter = new CommentActionPresenter(this);
        }
        presenter.submitComment(map);
    }

    @Override
    public void isCommitCommentSucess(String code, String msg, boolean result, int submitType) {
        // The reply can arrive after the dialog is gone; getString needs an attached fragment, so
        // an unattached one just returns.
        if (!isAdded()) {
            return;
        }
        if (result) {
            ToastUtils.show(getString(R.string.commit_success));
            EventBus.getDefault().post(new CommentMsg(msg, submitType));
            // dismissAllowingStateLoss avoids a crash if the reply comes after the activity has
            // saved its state.
            dismissAllowingStateLoss();
        } else {
            ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.commit_fail) : msg);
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
        if (isAdded()) {
            ToastUtils.show(getString(R.string.commit_fail));
        }
    }

    @Override
    public void showError(String msg) {
        if (isAdded()) {
            ToastUtils.show(TextUtils.isEmpty(msg) ? getString(R.string.commit_fail) : msg);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // Releases the presenter that a send created; if nothing was sent there is none to
            // detach.
            presenter.detach();
        }
        super.onDestroy();
    }
}

/*
 * Gives fragments that extend it an ask-a-question bottom sheet. showAskBarQuestionCommit stores
 * the title, publish status, aid, uid and target view. It then inflates and binds the sheet,
 * styles the title and cursor, and creates the keyboard helper and dialog controller. The right
 * button checks the trimmed text and hands it to submitQuestion, which calls addQuestion on
 * detailAskBarPlusPresenter and turns the JSON reply into toasts and a view callback. That
 * presenter is never assigned here, so a subclass or caller must set it, and
 * showAskBarQuestionCommit must run before any submit.
 */
package com.torberio.activity.base;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.askbar.presenter.AskBarDetailPresenter;
import com.torberio.activity.comment.ui.CommentInputDialog;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.e.AskBarPlusView;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.EditTextUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceEditText;
import com.torberio.activity.widget.TypefaceTextView;

import org.json.JSONObject;

abstract public class AskBarBaseFragment extends CommentBaseFragment {
    /**
     * Holds the most recently opened sheet. Cancel and a successful reply dismiss whatever it
     * holds when they run.
     */
    public CommentInputDialog.DialogController askBarBottomSheetDialog;
    public Account account = null;
    public AskBarDetailPresenter detailAskBarPlusPresenter;
    /**
     * Created for each opened sheet's edit text and used to hide the keyboard on cancel and after
     * replies.
     */
    public EditTextHelper softInputManagerAskBar;
    public String askbarTitle;
    /**
     * ViewHolder.onClick reads these fields when the user submits, so they reflect the latest
     * showAskBarQuestionCommit call.
     */
    public String publishStatus;
    public String aid;
    public String uid;
    public AskBarPlusView detailAskBarPlusView;

    public void showAskBarQuestionCommit(String title, String publishStatus, String aid, String uid, AskBarPlusView detailView) {
        this.askbarTitle = title;
        this.publishStatus = publishStatus;
        this.aid = aid;
        this.uid = uid;
        this.detailAskBarPlusView = detailView;

        // The inflater comes from the host activity, and the null root leaves the layout's root
        // without parent layout params.
        LinearLayout view = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.layout_bottom_sheet_dialog_askbar_question, null);
        final ViewHolder holder = new ViewHolder(view);
        // When the title is empty by StringUtils.isEmpty, the title view is set to GONE.
        // dialogColor is applied either way and also tints the cursor.
        if (!StringUtils.isEmpty(title)) {
            holder.tvAskbarTitle.setText(title);
            holder.tvAskbarTitle.setVisibility(View.VISIBLE);
        } else {
            holder.tvAskbarTitle.setVisibility(View.GONE);
        }
        holder.tvAskbarTitle.setTextColor(dialogColor);

        //修改输入框光标颜色
        EditTextUtils.setCursorColor(holder.editAskbarQuestionContent, dialogColor);

        softInputManagerAskBar = EditTextHelper.create(holder.editAskbarQuestionContent);

        // The controller gets both the inflated root and the inner sheet layout.
        askBarBottomSheetDialog = new CommentInputDialog.DialogController(context, view, holder.bottomSheetDialogLayoutAskbarQuestion);

        // Focus is requested on the next pass of the view's message queue with no delay. No
        // keyboard is shown here.
        if (DeviceUtils.shouldAutoFocus()) {
            holder.editAskbarQuestionContent.post(new Runnable() {
                @Override
                public void run() {
                    holder.editAskbarQuestionContent.requestFocus();

                }
            });
        }
    }

    /**
     * An inner class, so onClick can read the fragment's fields and call submitQuestion.
     * ButterKnife.bind fills its fields through AskBarBaseFragment$ViewHolder_ViewBinding.
     */
    class ViewHolder {

        @BindView(R.id.CommentHeader)
        LinearLayout CommentHeader;
        @BindView(R.id.comment_btn_left)
        TypefaceTextView commentBtnLeft;
        @BindView(R.id.comment_btn_right)
        TypefaceTextView commentBtnRight;
        @BindView(R.id.comment_title_text)
        TypefaceTextView commentTitleText;
        @BindView(R.id.set_comment_textview)
        TypefaceTextView setCommentTextview;
        @BindView(R.id.set_comment_edittext)
        TypefaceEditText setCommentEdittext;
        @BindView(R.id.linear_comment_textview)
        LinearLayout linearCommentTextview;
        @BindView(R.id.bottom_sheet_dialog_layout_askbar_question)
        LinearLayout bottomSheetDialogLayoutAskbarQuestion;
        @BindView(R.id.tv_askbar_title)
        TextView tvAskbarTitle;
        @BindView(R.id.comment_bottom)
        LinearLayout commentBottom;
        @BindView(R.id.edit_askbar_question_content)
        TypefaceEditText editAskbarQuestionContent;

        ViewHolder(View view) {
            butterknife.ButterKnife.bind(this, view);
        }

        @OnClick({R.id.comment_btn_left, R.id.comment_btn_right, R.id.comment_title_text})
        public void onClick(View v) {
            switch (v.getId()) {
                // The keyboard is hidden before the sheet is dismissed, and the dismiss is skipped
                // when no controller exists.
                case R.id.comment_btn_left:
                    softInputManagerAskBar.hideSoftInput(); //取消
                    if (askBarBottomSheetDialog != null) {
                        askBarBottomSheetDialog.dismissDialog(); //隐藏对话框
                    }
                    break;
                // Title taps are routed here and ignored.
                case R.id.comment_title_text:
                    break;
                case R.id.comment_btn_right:
                    // Input of only spaces trims to "" and gets the not-empty toast. Nothing is
                    // sent.
                    if (!this.editAskbarQuestionContent.getText().toString().trim().equals("")) {//点击发表按钮
                        //如果开启了评论限制，那么判断, 比如最少输入10个字符
                        if (app.configBean.DetailsSetting.isOpenCommitMinLimit) {
                            // The minimum counts trimmed characters, the same text that is sent.
                            if (this.editAskbarQuestionContent.getText().toString().trim().length() >= app.configBean.DetailsSetting.openCommitMinLimitSize) {
                            } else {

                                // Example: with the limit on and a size of 10, "  hello  " has 5
                                // trimmed characters, so this toast shows 10 and returns before
                                // sending.
                                ToastUtils.show("评论字数不能少于" + app.configBean.DetailsSetting.openCommitMinLimitSize + "个字符");
                                return;
                            }
                        }

                        // Sends the trimmed text with the uid, publish status and aid stored when
                        // the sheet opened. publishStatus fills the publishType parameter.
                        submitQuestion(this.editAskbarQuestionContent.getText().toString().trim(), uid, publishStatus, aid);
                    } else {
                        ToastUtils.show(getString(R.string.comment_not_null));
                    }
                    break;
            }
        }
    }


    /**
     * The presenter answers through ResultCallback. Only a successful reply dismisses the sheet;
     * errors just hide the keyboard.
     */
    private void submitQuestion(String questionContent, String uid, String publishType, String aid) {
        detailAskBarPlusPresenter.addQuestion(questionContent, uid, publishType, aid, new ResultCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // An empty result skips the view callback and the messages, and the keyboard and
                // the sheet are still closed below. A parse failure or success=false shows an error
                // and keeps the sheet open with the typed text.
                if (!StringUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A missing success key reads as false and a missing questionStatus as 0.
                        // So {"success":true} alone shows the pending-review toast.
                        boolean success = jsonObject.optBoolean("success");
                        int questionStatus = jsonObject.optInt("questionStatus");//1正常，否则待审核

                        // The view callback runs inside the try, so an exception from
                        // commitAnswerSucess is reported as a failed submission and the sheet
                        // stays open.
                        if (success) {
                            detailAskBarPlusView.commitAnswerSucess();
                            if (questionStatus == 1) {
                                ToastUtils.show("问题提交成功");
                            } else {
                                ToastUtils.show("您的提问已经提交，请等待审核");
                            }
                        } else {
                            ToastUtils.show("问题提交失败");
                            softInputManagerAskBar.hideSoftInput();
                            return;
                        }
                    } catch (Exception e) {
                        ToastUtils.show("问题提交失败");
                        softInputManagerAskBar.hideSoftInput();
                        return;
                    }
                }
                softInputManagerAskBar.hideSoftInput();
                askBarBottomSheetDialog.dismissDialog();
            }

            @Override
            public void onError(String errorMsg) {
                // The sheet stays open with the typed text, and no message is shown from here.
                softInputManagerAskBar.hideSoftInput();
            }

            @Override
            public void onStart() {

            }
        });
    }
}

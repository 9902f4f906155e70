/*
 * Shows caller-supplied content as a full-width dialog anchored to the bottom that slides in and
 * out. DialogController owns one dialog, shows it and replays the slide-in on every show call. The
 * overridden dismiss starts the slide-out and closes the dialog only when that animation ends,
 * while also toggling the soft keyboard. The container passed in is the view that gets animated,
 * so it must not be null.
 */
package com.torberio.activity.comment.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;

public class CommentInputDialog extends Dialog {
    /**
     * The view animated on show and dismiss, set once in initWindow from the constructor argument.
     */
    LinearLayout container;

    public CommentInputDialog(Context context, View contentView, LinearLayout customContainer) {
        super(context, R.style.MyDialogStyle);
        initWindow(contentView, customContainer);
    }

    private void initWindow(View contentView, LinearLayout customContainer) {
        Window window = getWindow();
        // requestWindowFeature must come before setContentView, because Android throws once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(contentView);
        setCanceledOnTouchOutside(true);

        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        container = customContainer;
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // ADJUST_RESIZE lets the window shrink above the keyboard so the input anchored at the
        // bottom stays visible.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    private void animateIn() {
        // Slides the container up from one full height of itself below its place (Y delta 1.0) to
        // 0 over 300 ms.
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f,
                TranslateAnimation.RELATIVE_TO_SELF, 1.0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f);
        slide.setDuration(300);
        container.startAnimation(slide);
    }

    private void animateOut() {
        TranslateAnimation slide = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 0f, TranslateAnimation.RELATIVE_TO_SELF,
                0f, TranslateAnimation.RELATIVE_TO_SELF, 1.0f);
        slide.setDuration(300);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dialog.dismiss is reached only here, through super, because this class's own
                // dismiss just starts the animation; calling dismiss here would loop back into
                // animateOut.
                CommentInputDialog.super.dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        container.startAnimation(slide);
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager)
                ReaderApplication.getInstace().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state rather than hiding it, so if the
        // keyboard is already hidden this call may show it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    @Override
    public void dismiss() {
        animateOut();
        toggleKeyboard();
    }

    public static class DialogController {
        private CommentInputDialog dialog;

        public DialogController(Context context, View contentView, LinearLayout customContainer) {
            dialog = new CommentInputDialog(context, contentView, customContainer);
        }


        public boolean isDialogShowing() {
            return dialog != null ? dialog.isShowing() : false;
        }

        public CommentInputDialog show() {
            // The dialog is shown only when hidden, but animateIn runs on every call, so calling
            // show on a visible dialog replays the slide-in.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            dialog.animateIn();
            return dialog;
        }

        public CommentInputDialog dismissDialog() {
            dialog.dismiss();
            return dialog;
        }
    }
}

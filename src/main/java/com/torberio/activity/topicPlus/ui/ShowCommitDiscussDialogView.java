/*
 * Groups two callback interfaces through which a discussion-posting dialog and its host screen
 * exchange permission requests, permission results, picked image paths and pause events.
 */
package com.torberio.activity.topicPlus.ui;

import java.util.ArrayList;

/**
 * 发表讨论弹窗与宿主界面之间的约定：宿主替弹窗申请相机和存储权限，弹窗接收权限结果、选好的图片和宿主的 onPause。
 */
public class ShowCommitDiscussDialogView {

    /** 宿主界面：弹窗选图前请它申请权限 */
    public interface PermissionRequester {
        void checkPemission();
    }

    /** 弹窗一侧：宿主把权限结果、选图结果(图片路径)和生命周期交给它 */
    public interface CommitDialogCallback {
        void chooseImage();

        void checkDenied();

        void confirmPic(ArrayList<String> photos);

        void onPause();
    }
}

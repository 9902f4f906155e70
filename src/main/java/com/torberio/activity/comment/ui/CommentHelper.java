/*
 * Routes a request to comment on an article and builds the form fields used to post one.
 * openCommentPage checks login and phone-binding state against the application config. It then
 * either hands off to OneKeyLoginManager or starts CommentActivity with the article's extras.
 * buildCommentParams turns a comment's ids, text and user into a map of String values for the
 * submit request.
 */
package com.torberio.activity.comment.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;

/**
 * 评论框帮助类
 */

public class CommentHelper {
    /**
     * 打开留言弹框
     *
     * @param isInput     是否弹出输入法
     * @param newsId      文章Id
     * @param topic       文章标题
     * @param sourceType  文章sourceType值
     * @param articleType 文章articleType
     */
    public static void openCommentPage(Activity activity, boolean isInput, ReaderApplication application, Context context, Account account, String newsId, String topic, String columnFullName, int articleType, int sourceType) {
        Intent intent = new Intent();

        // A user is blocked here only when both conditions hold, so a guest gets through when the
        // config allows comments without login. In this branch context is cast to Activity, so it
        // must be one, and no comment page opens.
        if (!application.isLogins && !application.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {// 未登录，且不允许未登录评论
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRedirectLogin", true);
            bundle.putBoolean("isdetail", true);
            new OneKeyLoginManager((Activity) context, context, bundle);

        } else {
            // Only a signed-in account with uType above 0, an empty mobile and the must-bind
            // setting on is sent to binding. A null account skips this check and goes straight to
            // the comment page.
            if ((account != null && account.getuType() > 0) && (StringUtils.isEmpty(account.getMobile())) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {// 已经登录但未绑定手机 且配置要求绑定手机
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);// 绑定
                new OneKeyLoginManager(activity, context, bundle, true);
                // Returning here means no comment page is opened in this call.
                return;
            }

            intent.setClass(context, CommentActivity.class);
            Bundle bundle = new Bundle();
            bundle.putBoolean("isInput", isInput);
            // newsid is added only when newsId parses as an int. null, "null" in any case and ""
            // are skipped. A value such as "12a" throws NumberFormatException, which is swallowed,
            // so the extra is simply absent.
            if (newsId != null && !newsId.equalsIgnoreCase("null") && !"".equals(newsId)) {
                try {
                    bundle.putInt("newsid", Integer.parseInt(newsId));
                } catch (Exception e) {
                }
            }
            bundle.putString("topic", topic);
            bundle.putInt("sourceType", sourceType);
            bundle.putString("columnFullName", columnFullName);
            try {
                bundle.putInt("articleType", articleType);
            } catch (Exception e) {

            }

            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }


    /**
     * 创建点评评论post提交参数
     *
     * @param condition 内容
     * @param userId    用户ID
     * @param nickName  用户昵称
     */
    public static HashMap buildCommentParams(Context context, int parentName, int rootID, String topic, String condition, int sourceType, int articleType, String userId, String nickName) {
        HashMap params = new HashMap();
        params.put("sid", "zzqy");
        // Every value is stored as a String; the ints are concatenated with "", so rootID 42
        // becomes "42".
        params.put("rootID", "" + rootID);// 文章id
        // Only a positive parentName becomes parentID. 0 or any negative value is sent as "-1", so
        // parentName 0 yields an entry with no parent.
        if (parentName > 0) {
            params.put("parentID", String.valueOf(parentName));
        } else {
            params.put("parentID", "-1");// 父评论ID！= -1,表示该评论有上级
        }
        params.put("sourceType", "" + sourceType);
        params.put("articleType", "" + articleType);
        params.put("topic", StringUtils.formatText(topic));// 文章标题
        params.put("content", condition);// 评论内容
        params.put("userID", userId);// 用户id
        params.put("userName", nickName);// 用户名
        return params;
    }
}

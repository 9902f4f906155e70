/*
 * Static entry points that send a user into content creation or to the subscription application
 * page. openCreation sends a user who is not logged in, or has no account info, to login and stops
 * there. Author type "2" opens the creator page; any other type must first pass the mute check,
 * and then a config flag picks the new or old publish screen. openSubscribeApply opens a web page
 * whose URL is the configured address plus uid and deviceID from the common headers.
 */
package com.torberio.activity.creation.views;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.home.ui.RemunerationActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;

import java.util.HashMap;

/**
 * 创作入口跳转
 */
public class CreationNavigator {

    public static boolean isSubscribeType(String authorType) {
        // "2" and "3" are the only subscribe types, and a null authorType returns false without
        // throwing.
        return "2".equals(authorType) || "3".equals(authorType);
    }

    /**
     * 未登录时先走登录；类型 "2" 打开创作者页，其余类型检查通过后打开发布页
     */
    public static void openCreation(final Activity activity, String authorType, final boolean isSubList) {
        if (!ReaderApplication.getInstace().isLogins || ReaderApplication.getInstace().getAccountInfo() == null) {
            new OneKeyLoginManager(activity, activity, null);
            return;
        }
        final Intent intent = new Intent();
        final Bundle bundle = new Bundle();
        // Calling equals on the literal handles a null authorType, which goes to the publish
        // branch.
        if ("2".equals(authorType)) {
            intent.setClass(activity, CreationUserActivity.class);
            bundle.putBoolean("isSubList", isSubList);
            intent.putExtras(bundle);
            activity.startActivity(intent);
        } else {
            // intent and bundle are final so the asynchronous callback can complete and start
            // them. The bundle stays empty on this branch, so isSubList is not passed to the
            // publish screens.
            ShutUpManager.getInstance().checkShutUp(activity, new ShutUpManager.ShutUpCallback() {
                @Override
                public void onResult(boolean success) {
                    if (!success) {
                        return;
                    }
                    if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                        intent.setClass(activity, PublishCreationActivity.class);
                    } else {
                        intent.setClass(activity, PublishCreationActivityOld.class);
                    }
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                }
            });
        }
    }

    public static void openSubscribeApply(Context context) {
        String baseUrl = ReaderApplication.getInstace().configresponse.getUserSubscribeApplyUrl();
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // The parameters are joined with "&", so the configured URL must already contain a query
        // part.
        String url = baseUrl
                + "&uid=" + headers.get("uid")
                + "&deviceID=" + headers.get("deviceID");
        Intent intent = new Intent();
        intent.putExtra("web_url", url);
        intent.putExtra("title", "订阅号入驻申请");
        intent.putExtra("isSubList", true);
        intent.setClass(context, RemunerationActivity.class);
        context.startActivity(intent);
    }
}

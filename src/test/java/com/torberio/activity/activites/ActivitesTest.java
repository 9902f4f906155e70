package com.torberio.activity.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.activites.ui.ActivitesDetailsActivity;
import com.torberio.activity.activites.ui.ActivitesPostDetailsActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.home.ui.ActivityViewCaseActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;


/** 活动：栏目列出活动，看活动详情，报名。 */
@RunWith(RobolectricTestRunner.class)
public class ActivitesTest {

    @Rule
    public AppServer server = new AppServer();

    /** 栏目样式为“活动”的栏目（如 TvCastGridAdapter 打开的）。 */
    private ActivityViewCaseActivity activityColumn() {
        NewColumn column = new NewColumn();
        column.columnID = 70;
        column.columnName = "活动";
        column.columnStyle = "活动";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityViewCaseActivity.class)
                .putExtra("thisAttID", 70).putExtra("column", column).putExtra("theParentColumnName", "活动")
                .putExtra("activites_ismine", "0").putExtra("isNewsViewPager", true);
        return Robolectric.buildActivity(ActivityViewCaseActivity.class, intent).setup().get();
    }

    private ActivitesDetailsActivity details() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitesDetailsActivity.class)
                .putExtra("activites_fileid", "88").putExtra("activites_columnName", "活动");
        return Robolectric.buildActivity(ActivitesDetailsActivity.class, intent).setup().get();
    }

    @Test
    public void readerOpensAnActivityFromTheColumnAndGoesToSignUp() throws Exception {
        server.replyEncrypted("/activity/getGroup", "{\"success\":true,\"msg\":\"\",\"list\":[{\"id\":1,\"name\":\"亲子\"}]}")
                .replyEncrypted("/activity/getActiveList", "{\"success\":true,\"msg\":\"\",\"list\":[{\"fileID\":88,\"title\":\"周末亲子阅读会\",\"activeListType\":1}]}")
                .replyEncrypted("/activity/getActiveInfo?aid=88", "{\"success\":true,\"msg\":\"\",\"info\":{\"fileID\":\"88\",\"title\":\"周末亲子阅读会\","
                        + "\"activeContent\":\"<p>周六上午九点</p>\",\"activeIsEnter\":1,\"takePartStatus\":0}}");
        final ActivityViewCaseActivity column = activityColumn();
        Robo.until("the column's activities", () -> column.findViewById(R.id.recyclerView) != null
                && Robo.showing(column.findViewById(R.id.recyclerView), "周末亲子阅读会") != null);

        Robo.tap(Robo.showing(column.findViewById(R.id.recyclerView), "周末亲子阅读会"));
        Intent detailIntent = Robo.next(column, ActivitesDetailsActivity.class);
        assertEquals("88", detailIntent.getStringExtra("activites_fileid"));
        final ActivitesDetailsActivity detail = Robolectric.buildActivity(ActivitesDetailsActivity.class, detailIntent).setup().get();
        final TextView signUp = detail.findViewById(R.id.tv_sign_up);
        Robo.until("the sign-up button", () -> signUp.getVisibility() == View.VISIBLE);
        assertEquals("我要报名", signUp.getText().toString());
        // 顶栏和底栏的图标带着字
        assertTrue(Robo.texts(detail.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "分享", "评论", "点赞", "收藏")));

        Robo.tap(signUp);
        Intent signUpIntent = Robo.next(detail, ActivitesPostDetailsActivity.class);
        assertEquals("88", signUpIntent.getStringExtra("activites_fileid"));
        ActivitesPostDetailsActivity form = Robolectric.buildActivity(ActivitesPostDetailsActivity.class, signUpIntent).setup().get();
        // 报名表是服务器上这个活动的 H5 页；点“提交”让页面提交，页面报告成功后按钮变为“完成”
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((ViewGroup) form.findViewById(R.id.frame_layout)).getChildAt(0);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().contains("/activeSub/88_demo.html"));
        TextView submit = form.findViewById(R.id.baoliao_save);
        assertEquals("提交", submit.getText().toString());
        Robo.tap(submit);
        assertEquals("javascript:activeSubmit()", shadowOf(page).getLastLoadedUrl());
        ((ActivitesPostDetailsActivity.JsBridge) shadowOf(page).getJavascriptInterface("activites_app")).submitSuccess(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", submit.getText().toString());
        Robo.onScreen(Robo.find(form.getWindow().getDecorView(), "报名详情"));
    }

    @Test
    public void anActivityIAlreadySignedUpForCannotBeSignedUpAgain() throws Exception {
        server.replyEncrypted("/activity/getActiveInfo?aid=88", "{\"success\":true,\"msg\":\"\","
                + "\"info\":{\"fileID\":\"88\",\"title\":\"周末亲子阅读会\",\"activeIsEnter\":1,\"takePartStatus\":1}}");
        final ActivitesDetailsActivity detail = details();
        final TextView signUp = detail.findViewById(R.id.tv_sign_up);
        Robo.until("the sign-up state", () -> signUp.getVisibility() == View.VISIBLE);
        assertEquals("已报名", signUp.getText().toString());
        assertFalse(signUp.isEnabled());
    }

    @Test
    public void aMissingActivityShowsTheErrorPage() throws Exception {
        server.replyStatus("/activity/getActiveInfo", 500);
        final ActivitesDetailsActivity detail = details();
        Robo.until("the error page", () -> detail.findViewById(R.id.frame_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void anAppTokenTheServerKeepsRefusingShowsTheErrorPage() throws Exception {
        server.replyEncrypted("/activity/getActiveInfo?aid=88", "{\"success\":false,\"msg\":\"appToken已失效\"}");
        final ActivitesDetailsActivity detail = details();
        Robo.until("the error page", () -> detail.findViewById(R.id.frame_layout).getVisibility() == View.GONE);
        Robo.onScreen(detail.findViewById(R.id.layout_error));
        // 先问一次，换了新的 appToken 再问三次
        assertEquals(4, server.requests("/activity/getActiveInfo").size());
    }
}

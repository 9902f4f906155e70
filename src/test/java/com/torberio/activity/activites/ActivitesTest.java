/*
 * Robolectric tests of the activity feature, run against stubbed AppServer replies. activityColumn
 * opens an activity-style column screen, and details opens the detail page for file 88 directly.
 * The first test follows a reader from the column list to the detail page, then to the sign-up
 * form. There it plays the page's role through the "activites_app" JavaScript bridge. Other tests
 * cover the signed-up state, a server error, and an appToken the server keeps refusing. The last
 * one copies a picked document whose provider gives a name with a "../" part.
 */
package com.torberio.activity.activites;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.OpenableColumns;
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
import com.zalratec.activity.common.AppPaths;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Arrays;


/** 活动：栏目列出活动，看活动详情，报名。 */
@RunWith(RobolectricTestRunner.class)
public class ActivitesTest {

    /**
     * Local stub server that the app calls and that records each request.
     */
    @Rule
    public AppServer server = new AppServer();

    /** 栏目样式为“活动”的栏目（如 TvCastGridAdapter 打开的）。 */
    private ActivityViewCaseActivity activityColumn() {
        // The column is built by hand and passed in the intent, so no column request is needed to
        // open the screen.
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
        // With activeIsEnter 1 and takePartStatus 0, the button below offers sign-up.
        server.replyEncrypted("/activity/getGroup", "{\"success\":true,\"msg\":\"\",\"list\":[{\"id\":1,\"name\":\"亲子\"}]}")
                .replyEncrypted("/activity/getActiveList", "{\"success\":true,\"msg\":\"\",\"list\":[{\"fileID\":88,\"title\":\"周末亲子阅读会\",\"activeListType\":1}]}")
                .replyEncrypted("/activity/getActiveInfo?aid=88", "{\"success\":true,\"msg\":\"\",\"info\":{\"fileID\":\"88\",\"title\":\"周末亲子阅读会\","
                        + "\"activeContent\":\"<p>周六上午九点</p>\",\"activeIsEnter\":1,\"takePartStatus\":0}}");
        final ActivityViewCaseActivity column = activityColumn();
        Robo.until("the column's activities", () -> column.findViewById(R.id.recyclerView) != null
                && Robo.showing(column.findViewById(R.id.recyclerView), "周末亲子阅读会") != null);

        Robo.tap(Robo.showing(column.findViewById(R.id.recyclerView), "周末亲子阅读会"));
        Intent detailIntent = Robo.next(column, ActivitesDetailsActivity.class);
        // The file ID is passed on as the string "88", not as a number.
        assertEquals("88", detailIntent.getStringExtra("activites_fileid"));
        final ActivitesDetailsActivity detail = Robolectric.buildActivity(ActivitesDetailsActivity.class, detailIntent).setup().get();
        final TextView signUp = detail.findViewById(R.id.tv_sign_up);
        // The button becomes visible only after the info reply has been applied.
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
        // Tapping submit asks the page to submit by loading a javascript: URL.
        assertEquals("javascript:activeSubmit()", shadowOf(page).getLastLoadedUrl());
        ((ActivitesPostDetailsActivity.JsBridge) shadowOf(page).getJavascriptInterface("activites_app")).submitSuccess(true);
        // The bridge call posts its UI change, so the looper is run before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("完成", submit.getText().toString());
        Robo.onScreen(Robo.find(form.getWindow().getDecorView(), "报名详情"));
    }

    @Test
    public void anActivityIAlreadySignedUpForCannotBeSignedUpAgain() throws Exception {
        // takePartStatus 1 is shown as already signed up, with the button disabled.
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
        // frame_layout being GONE is the sign that the error page replaced the content.
        Robo.until("the error page", () -> detail.findViewById(R.id.frame_layout).getVisibility() == View.GONE);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_sign_up).getVisibility());
    }

    @Test
    public void anAppTokenTheServerKeepsRefusingShowsTheErrorPage() throws Exception {
        // success false together with this message makes the app fetch a new appToken and retry.
        server.replyEncrypted("/activity/getActiveInfo?aid=88", "{\"success\":false,\"msg\":\"appToken已失效\"}");
        final ActivitesDetailsActivity detail = details();
        Robo.until("the error page", () -> detail.findViewById(R.id.frame_layout).getVisibility() == View.GONE);
        // The error layout must actually be on screen, not only the content hidden.
        Robo.onScreen(detail.findViewById(R.id.layout_error));
        // 先问一次，换了新的 appToken 再问三次
        assertEquals(4, server.requests("/activity/getActiveInfo").size());
    }

    /** 文件管理器：报出文档的名字（OpenableColumns.DISPLAY_NAME），带着一段 ../ */
    public static class PickedDocuments extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // One row whose display name starts with "../", so a copy named naively would land
            // outside the target folder.
            MatrixCursor c = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            c.addRow(new Object[]{"../报名表.pdf"});
            return c;
        }
        @Override public String getType(Uri uri) { return "application/pdf"; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }

    @Test
    public void aPickedDocumentIsCopiedIntoTheUploadFolderWhateverItsProviderNamesIt() throws Exception {
        // The authority matches the one the provider is registered under on the next line.
        Uri document = Uri.parse("content://com.example.documents/document/1");
        Robolectric.setupContentProvider(PickedDocuments.class, "com.example.documents");
        // The resolver serves these bytes when the app opens the picked URI.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStream(document,
                new ByteArrayInputStream("%PDF-1.4 报名表".getBytes(StandardCharsets.UTF_8)));
        // 上传参数（OSS）由服务器给出，endpoint 指向本机的服务器
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\""
                + System.getProperty("newsapp.server") + "\",\"accessKeyId\":\"key-1\",\"accessKeySecret\":\"secret-1\",\"stsToken\":\"sts-1\","
                + "\"bucket\":\"docs\",\"uploadDir\":\"upload/\",\"uploadFile\":\"u9\",\"picRoot\":\"https://img.example\"}}");
        // Granting the permission in advance lets the bridge call go straight to the file chooser.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivitesPostDetailsActivity.class)
                .putExtra("activites_fileid", "88").putExtra("activites_columnName", "活动");
        ActivitesPostDetailsActivity form = Robolectric.buildActivity(ActivitesPostDetailsActivity.class, intent).setup().get();
        // The form asks for the upload settings when it opens; the test waits for that request.
        Robo.until("the upload settings", () -> !server.requests("/ossApi/getOssAccessTokenInfoDy").isEmpty());

        // 报名表的“上传附件”（类型 6：文档）打开文件选择，用户选了这份文档
        com.tencent.smtt.sdk.WebView web = (com.tencent.smtt.sdk.WebView) ((ViewGroup) form.findViewById(R.id.frame_layout)).getChildAt(0);
        android.webkit.WebView page = (android.webkit.WebView) web.getView();
        // Lets a second of posted main-looper work run, so the page and its bridge are ready
        // before the call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ((ActivitesPostDetailsActivity.JsBridge) shadowOf(page).getJavascriptInterface("activites_app")).checkIsHasWritePermissions("6", "1");
        shadowOf(Looper.getMainLooper()).idle();
        // The chooser is started for a result, and its result is delivered back on the next line.
        Intent chooser = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getAction());
        shadowOf(form).receiveResult(chooser, Activity.RESULT_OK, new Intent().setData(document));

        // 副本在上传的缓存目录里，不在它外面
        assertTrue(new File(AppPaths.CACHE_DIR, "报名表.pdf").exists());
        assertFalse(new File(new File(AppPaths.CACHE_DIR).getParentFile(), "报名表.pdf").exists());
    }
}

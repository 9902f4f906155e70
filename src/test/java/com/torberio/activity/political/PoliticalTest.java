/*
 * Exercises the question screens against AppServer: the ask form built by askForm, the reader's
 * own list, a question column used as a bottom tab, search, the department list and a question's
 * detail page. The @Before method serves the column settings for every test, and most other
 * endpoints get encrypted replies. Each test checks both what the screens show and the form fields
 * the app posted. Tests that need a user call Robo.logIn before opening the screen, and their
 * request checks expect uid 9 afterwards.
 */
package com.torberio.activity.political;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.comment.ui.CommentActivity;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.political.HomePoliticalDetailActivity;
import com.torberio.activity.home.ui.political.HomePoliticalListActivity;
import com.torberio.activity.newsdetail.LinkAndAdvDetailService;
import com.torberio.activity.political.ui.AskPoliticalListFragment;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.political.ui.LinkPoliticalDetailActivity;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.political.ui.SearchPoliticalActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

/** 问政：登录后提问，我的问政，问政栏目做底部导航，搜索问政；政情的部门列表。 */
@RunWith(RobolectricTestRunner.class)
public class PoliticalTest {

    @Rule
    public AppServer server = new AppServer();

    @Before
    public void serveTheColumnSettings() {
        // All three flags are 0 here; theAllTabListsEachQuestionOnceAfterVisitingAnotherTab
        // replies to the same path again with search set to 1.
        server.reply("/politics/getColumnsInfo", "{\"success\":true,\"msg\":\"\",\"info\":{\"search\":0,\"anonymous\":0,\"agreement\":0}}");
    }

    /** 提问页：问政栏目的“我要提问”在登录后这样打开它。 */
    private MyPoliticalListActivity askForm() throws Exception {
        // 只有一个分类、一个受理部门、一个没有下级的地区时，表单直接选好它们
        server.replyEncrypted("/politics/getCatalogList", "{\"success\":true,\"msg\":\"\",\"list\":{"
                + "\"type\":[{\"id\":3,\"name\":\"交通\"}],\"acceptDep\":[{\"id\":5,\"name\":\"交通局\"}],"
                + "\"region\":[{\"id\":7,\"name\":\"城区\",\"children\":[]}]}}");
        // The anonymous and agreement extras are 0, the same as the column settings served in the
        // @Before method.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)
                .putExtra("columnName", "我要提问").putExtra("isAskQuesPolitical", true)
                .putExtra("anonymous", 0).putExtra("agreement", 0);
        final MyPoliticalListActivity form = Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get();
        // The fields are typed only after the catalog type shows, so the form has finished loading
        // the catalog reply before the test writes into it.
        Robo.until("the catalog in the form", () -> "交通".equals(((TextView) form.findViewById(R.id.political_class_dialog)).getText().toString()));
        ((EditText) form.findViewById(R.id.political_title_edit)).setText("路灯不亮");
        ((EditText) form.findViewById(R.id.political_content_edit)).setText("人民路的路灯坏了一个月");
        ((EditText) form.findViewById(R.id.political_user_name_edit)).setText("王五");
        ((EditText) form.findViewById(R.id.political_user_phone_edit)).setText("13800000000");
        // The four text fields are filled, but the privacy box is left unticked; each caller
        // decides whether to tick it.
        return form;
    }

    @Test
    public void aLoggedInReaderAsksAQuestion() throws Exception {
        server.replyEncrypted("/politics/submitPolitical", "{\"success\":true,\"msg\":\"\"}");
        Robo.logIn(server);
        MyPoliticalListActivity form = askForm();
        ((CheckBox) form.findViewById(R.id.political_privacy_check)).setChecked(true);
        // The view img_right_galley is tapped as the send button in every ask test in this class.
        Robo.tap(form.findViewById(R.id.img_right_galley));

        // The form closing is the sign that submitPolitical answered success.
        Robo.until("the form to close after the question is sent", form::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // AppServer.form parses the first posted body into field names and values.
        Map<String, String> sent = AppServer.form(server.requests("/politics/submitPolitical").get(0));
        // Name and value pairs: groupID 3, acceptDep 5 and regionID 7 are the single catalog
        // entries askForm served, and uid 9 is the user id the test expects after Robo.logIn.
        String[] fields = {"title", "路灯不亮", "content", "人民路的路灯坏了一个月", "groupID", "3", "acceptDep", "5", "regionID", "7",
                "userName", "王五", "phone", "13800000000", "uid", "9"};
        // Steps by two, so fields[i] is a name and fields[i + 1] its value; for example, i = 2
        // checks that content was sent as the typed text. The name is also the assertion message.
        for (int i = 0; i < fields.length; i += 2) {
            assertEquals(fields[i], fields[i + 1], sent.get(fields[i]));
        }
    }

    @Test
    public void aQuestionIsNotSentUntilTheAgreementIsTicked() throws Exception {
        Robo.logIn(server);
        MyPoliticalListActivity form = askForm();
        // 添加格写着添加什么
        assertTrue(Robo.texts(form.getWindow().getDecorView()).containsAll(Arrays.asList("返回", "添加图片", "添加视频")));
        Robo.tap(form.findViewById(R.id.img_right_galley));
        // Runs the main looper so the toast posted by the tap is shown before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("需要同意"));
        assertFalse(form.isFinishing());
        // The unticked agreement must stop the request itself, not just the form from closing.
        assertTrue(server.requests("/politics/submitPolitical").isEmpty());
    }

    /** 点加图，在弹出的选择里点从相册选图，在图库里选图片 name（内容不是图片，解不出，按原文件上传）。 */
    private void pickPicture(MyPoliticalListActivity form, String name) throws Exception {
        Robo.tapItem((GridView) form.findViewById(R.id.grideview_images_bl), "添加图片");
        // The popup's first button is the album choice; the popup is fetched from the application
        // shadow as the latest one shown.
        Robo.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_1));
        // The picker intent is kept so the picked media can be delivered as the result of that
        // exact request.
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File picture = new File(form.getCacheDir(), name);
        // The file holds text rather than image bytes, so decoding it fails; the caller turns off
        // Robolectric's tolerance of invalid image data so that failure really happens.
        Files.write(picture.toPath(), "不是图片".getBytes("UTF-8"));
        LocalMedia media = LocalMedia.generateLocalMedia(picture.getPath(), "image/jpeg");
        // The sandbox path points at the same cache file, which is the file the app has to read
        // for the upload.
        media.setSandboxPath(picture.getPath());
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        // Delivers a one-item list under extra_result_media with RESULT_OK, as the picker would on
        // success.
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
    }

    @Test
    public void aQuestionSentAgainWithAnotherPictureCarriesThatPicture() throws Exception {
        // The storage token points the endpoint at the test server's own address from the
        // newsapp.server property, so uploads reach AppServer. The upload paths answered next
        // combine its fields: /asks/ + ask/ + q9 + _0 + lamp.jpg + .png. The first submit is
        // refused with success false.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\"" + System.getProperty("newsapp.server")
                        + "\",\"accessKeyId\":\"key-5\",\"accessKeySecret\":\"secret-5\",\"stsToken\":\"sts-5\",\"bucket\":\"asks\","
                        + "\"uploadDir\":\"ask/\",\"uploadFile\":\"q9\",\"picRoot\":\"https://media.example\"}}")
                .reply("/asks/ask/q9_0lamp.jpg.png", "").reply("/asks/ask/q9_0pole.jpg.png", "")
                .replyEncrypted("/politics/submitPolitical", "{\"success\":false,\"msg\":\"请稍后再试\"}");
        // With invalid image data disallowed, Robolectric's BitmapFactory returns null for the
        // text file instead of a placeholder bitmap.
        ShadowBitmapFactory.setAllowInvalidImageData(false);
        // Grants storage up front so picking and uploading go ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robo.logIn(server);
        MyPoliticalListActivity form = askForm();
        ((CheckBox) form.findViewById(R.id.political_privacy_check)).setChecked(true);
        pickPicture(form, "lamp.jpg");
        Robo.tap(form.findViewById(R.id.img_right_galley));
        // Exactly one submit must have reached the server before the retry starts.
        Robo.until("the question to be refused", () -> server.requests("/politics/submitPolitical").size() == 1);

        // 服务器没收下；换一张图再提交
        server.replyEncrypted("/politics/submitPolitical", "{\"success\":true,\"msg\":\"\"}");
        pickPicture(form, "pole.jpg");
        Robo.tap(form.findViewById(R.id.img_right_galley));
        Robo.until("the question sent again", () -> server.requests("/politics/submitPolitical").size() == 2);
        String attachment = AppServer.form(server.requests("/politics/submitPolitical").get(1)).get("attachment");
        // The retry's attachment must name pole.jpg and no longer mention lamp; the attachment
        // string is the failure message.
        assertTrue(attachment, attachment.contains("q9_0pole.jpg.png") && !attachment.contains("lamp"));
    }

    /** 登录后的“我的问政”：我的互动里这样打开它。 */
    private MyPoliticalListActivity myQuestions() throws Exception {
        // Logging in first lets the list request carry uid 9, which the replies in the list tests
        // are keyed to.
        Robo.logIn(server);
        NewColumn column = new NewColumn();
        column.columnName = "我的问政";
        // This column is built in the test and carries columnID -1.
        column.columnID = -1;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyPoliticalListActivity.class)
                .putExtra("columnName", "我的问政").putExtra("isMyPolitical", true).putExtra("column", column);
        return Robolectric.buildActivity(MyPoliticalListActivity.class, intent).setup().get();
    }

    @Test
    public void myQuestionsListsWhatIAsked() throws Exception {
        // The reply is keyed to mine=2&uid=9, so a request without the logged-in uid gets no
        // answer.
        server.replyEncrypted("/politics/getPoliticalList?mine=2&uid=9", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,"
                + "\"list\":[{\"fileID\":41,\"title\":\"路灯不亮\",\"region\":\"城区\",\"askTo\":\"交通局\",\"currentStatus\":0}]}");
        final MyPoliticalListActivity mine = myQuestions();

        // The list view is null-checked because the activity may not have inflated it yet when the
        // condition first runs.
        Robo.until("my question in the list", () -> mine.findViewById(R.id.comment_list) != null
                && Robo.texts(mine.findViewById(R.id.comment_list)).contains("路灯不亮"));
    }

    @Test
    public void myQuestionsTheServerKeepsRefusingForItsTokenEndOnTheEmptyPage() throws Exception {
        // Every list request is refused with an invalid-token message, so the screen can never
        // load rows.
        server.replyEncrypted("/politics/getPoliticalList?mine=2&uid=9", "{\"success\":false,\"msg\":\"appToken无效\"}");
        final MyPoliticalListActivity mine = myQuestions();

        Robo.until("the empty page", () -> mine.findViewById(R.id.view_error_tv) != null
                && Robo.texts(mine.getWindow().getDecorView()).contains("暂无问政内容"));
        // 第一次加上换了令牌后的三次，之后不再请求
        assertEquals(4, server.requests("/politics/getPoliticalList").size());
    }

    /** 底部导航的问政栏目列出的问政条数 */
    private static int rows(HomeActivity home) {
        // Returns -1 while the tab, its view, the list or its adapter is missing, so Robo.until
        // keeps waiting. Otherwise it counts only data rows: an adapter count of 3 with one header
        // and one footer gives 1.
        AskPoliticalListFragment tab = Robo.shown(home, AskPoliticalListFragment.class);
        ListView list = tab == null || tab.getView() == null ? null : tab.getView().findViewById(R.id.comment_list);
        return list == null || list.getAdapter() == null ? -1 : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    @Test
    public void aPoliticalBottomTabListsTheAcceptedQuestions() throws Exception {
        // Home has a news column 11 and a question column 民声 with politicsType 1. Of the two
        // questions served, only the one with currentStatus 3 is expected to show.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":85,\"columnName\":\"民声\",\"columnStyle\":\"问政\",\"politicsType\":1,\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                // 公开的问政列表只列已受理的（待受理、未通过、已提交的不列）
                .replyEncrypted("/politics/getPoliticalList", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,\"list\":["
                        + "{\"fileID\":51,\"title\":\"井盖丢失\",\"region\":\"东区\",\"askTo\":\"市政局\",\"currentStatus\":3},"
                        + "{\"fileID\":52,\"title\":\"噪音扰民\",\"region\":\"西区\",\"askTo\":\"环保局\",\"currentStatus\":0}]}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "民声");

        // Exactly one row means the currentStatus 0 question was left out of the tab.
        Robo.until("the accepted question", () -> rows(home) == 1);
        ListView list = Robo.shown(home, AskPoliticalListFragment.class).getView().findViewById(R.id.comment_list);
        assertTrue(Robo.texts(list.getAdapter().getView(list.getHeaderViewsCount(), null, list)).contains("井盖丢失"));
        // With politicsType 1, the tab's list request is expected to carry replyType=1.
        assertEquals("1", server.requests("/politics/getPoliticalList").get(0).getRequestUrl().queryParameter("replyType"));
    }

    @Test
    public void theAllTabListsEachQuestionOnceAfterVisitingAnotherTab() throws Exception {
        // Search is on and the catalog has a single type, 交通, so the parent fragment shows a 全部
        // tab and a 交通 tab; this column's politicsType is 0.
        server.reply("/politics/getColumnsInfo", "{\"success\":true,\"msg\":\"\",\"info\":{\"search\":1,\"anonymous\":0,\"agreement\":0}}")
                .replyEncrypted("/politics/getCatalogList", "{\"success\":true,\"msg\":\"\",\"list\":{\"type\":[{\"id\":3,\"name\":\"交通\"}],"
                        + "\"acceptDep\":[],\"region\":[]}}")
                .replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":[{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                        + "{\"columnID\":85,\"columnName\":\"民声\",\"columnStyle\":\"问政\",\"politicsType\":0,\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .replyEncrypted("/politics/getPoliticalList", "{\"success\":true,\"msg\":\"\",\"haveMore\":false,\"list\":["
                        + "{\"fileID\":51,\"title\":\"井盖丢失\",\"region\":\"东区\",\"askTo\":\"市政局\",\"currentStatus\":3}]}");
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "民声");
        final AskPoliticalParentFragment parent = Robo.shown(home, AskPoliticalParentFragment.class);
        Robo.until("the tabs", () -> parent.getView() != null && Robo.showing((ViewGroup) parent.getView().findViewById(R.id.political_group_layout), "交通") != null);
        // The first child fragment's list is taken as the 全部 tab and kept, so the same ListView
        // can be counted after the tabs are switched.
        final ListView all = ((AskPoliticalListFragment) parent.getChildFragmentManager().getFragments().get(0)).getView().findViewById(R.id.comment_list);
        Robo.until("the question in 全部", () -> Robo.texts(all).contains("井盖丢失"));

        Robo.tap(parent.getView(), "交通");
        Robo.until("the 交通 tab", () -> true);
        Robo.tap(parent.getView(), "全部");
        Robo.until("the list again", () -> true);
        // After leaving 全部 and coming back, the same list must still hold one data row, not the
        // question twice.
        assertEquals(1, all.getAdapter().getCount() - all.getHeaderViewsCount() - all.getFooterViewsCount());
    }

    @Test
    public void searchShowsMatchesAndSaysWhenThereAreNone() throws Exception {
        // 搜索只列出已受理的问政（待受理、未通过的不列）
        server.replyEncrypted("/politics/search", "{\"haveMore\":false,\"list\":[{\"fileID\":41,\"title\":\"路灯不亮\",\"region\":\"城区\",\"askTo\":\"交通局\","
                + "\"currentStatus\":5,\"createTime\":\"2024-05-01 10:00:00\",\"answerTime\":\"2024-05-03 10:00:00\"},"
                + "{\"fileID\":42,\"title\":\"路灯太暗\",\"region\":\"城区\",\"askTo\":\"交通局\",\"currentStatus\":0}]}");
        // 问政栏目的搜索按钮这样打开
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoliticalActivity.class)
                .putExtra("isPolitical", true).putExtra("allowDiscuss", 1).putExtra("column_id", 80);
        final SearchPoliticalActivity search = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        final ListView results = search.findViewById(R.id.comment_list);
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("路灯");
        Robo.tap(search.findViewById(R.id.bt_search_searchbt));
        Robo.until("the matches", () -> Robo.texts(results).contains("路灯不亮"));
        // The answered match carries the 已回复 label.
        assertTrue(Robo.texts(results).contains("已回复"));
        assertFalse(Robo.texts(results).contains("路灯太暗"));
        // The typed keyword is posted as the keyword form field.
        assertEquals("路灯", AppServer.form(server.requests("/politics/search").get(0)).get("keyword"));

        server.replyEncrypted("/politics/search", "{\"haveMore\":false,\"list\":[]}");
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("下水道");
        // Runs pending main-thread work from the first search and the text change before the
        // second tap.
        shadowOf(Looper.getMainLooper()).idle();
        Robo.tap(search.findViewById(R.id.bt_search_searchbt));
        // The old match must be gone too, so the no-results note is not showing over the stale
        // rows.
        Robo.until("the no-results note", () -> search.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE
                && !Robo.texts(results).contains("路灯不亮"));
    }

    @Test
    public void searchStopsLoadingWhenTheAppTokenCannotBeFetched() throws Exception {
        // The app-token endpoint answers HTTP 500, so the search can't be sent; the screen must
        // still end on the no-results note.
        server.replyStatus("/api/getAppToken", 500);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchPoliticalActivity.class)
                .putExtra("isPolitical", true).putExtra("allowDiscuss", 1).putExtra("column_id", 80);
        final SearchPoliticalActivity search = Robolectric.buildActivity(SearchPoliticalActivity.class, intent).setup().get();
        ((EditText) search.findViewById(R.id.et_search_keyword)).setText("路灯");
        Robo.tap(search.findViewById(R.id.bt_search_searchbt));
        Robo.until("the no-results note", () -> search.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aDepartmentOpensFromThePoliticalList() throws Exception {
        // One department column; its description is what the detail page is expected to show under
        // the name.
        server.replyEncrypted("/api/getPoliticalColumnsAllDy", "{\"success\":true,\"list\":["
                + "{\"column\":{\"columnID\":61,\"columnName\":\"水务局\",\"description\":\"局长 赵六\",\"isHide\":0},\"list\":[]}]}");
        // 栏目样式为“政情”的栏目（HomeServiceFragment）这样打开部门列表
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomePoliticalListActivity.class)
                .putExtra("thisAttID", 60).putExtra("theParentColumnName", "政情");
        final HomePoliticalListActivity list = Robolectric.buildActivity(HomePoliticalListActivity.class, intent).setup().get();
        final ListView departments = list.findViewById(R.id.lv_home_political_newlist);
        // Waits for the department row, because the list fills only after the encrypted reply is
        // parsed.
        Robo.until("the department", () -> Robo.showing(departments, "水务局") != null);

        Robo.tap(Robo.showing(departments, "水务局"));
        // Robo.open takes the detail screen the tap started.
        HomePoliticalDetailActivity detail = Robo.open(list, HomePoliticalDetailActivity.class);
        assertEquals("水务局", ((TextView) Robo.onScreen(detail.findViewById(R.id.tv_political_detail_name))).getText().toString());
        assertEquals("局长 赵六", ((TextView) detail.findViewById(R.id.tv_political_detail_jop)).getText().toString());
    }

    @Test
    public void anAdInAQuestionPageOpensTheAdAndCommentsStayOnTheQuestion() throws Exception {
        Robo.logIn(server);
        // 问政列表点一条时这样打开问政详情（ArticleNavigator.openPoliticalDetail）
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LinkPoliticalDetailActivity.class)
                .putExtra("news_id", 41).putExtra("column_id", 80).putExtra("discussClosed", 0).putExtra("news_title", "路灯不亮");
        LinkPoliticalDetailActivity detail = Robolectric.buildActivity(LinkPoliticalDetailActivity.class, intent).setup().get();
        // 页面里点了广告
        WebView page = (WebView) ((com.tencent.smtt.sdk.WebView) ((ViewGroup) detail.findViewById(R.id.fl_web_view)).getChildAt(0)).getView();
        // Advances the main looper a second before the ad link, the same pause the article test
        // uses before a click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "https://h5.portal.example/adv_detail?aid=77&adLinkType=1&title=ad");
        // The ad link's aid=77 becomes the news_id of the link-detail screen.
        assertEquals(77, Robo.next(detail, LinkAndAdvDetailService.LinkNewsDetailActivity.class).getIntExtra("news_id", 0));

        Robo.tap(detail.findViewById(R.id.img_btn_comment_publish));
        // The comment button still sends the question's id 41, not the ad's 77.
        assertEquals(41, Robo.next(detail, CommentActivity.class).getIntExtra("newsid", 0));
    }

    @Test
    public void aQuestionWithAVideoIsSentWithTheVideo() throws Exception {
        // This token reply adds webRoot. The video's expected upload path has no _0 index: /asks/
        // + ask/ + q9 + _lamp.mp4.
        server.replyEncrypted("/ossApi/getOssAccessTokenInfoDy", "{\"success\":true,\"msg\":\"\",\"info\":{\"endpoint\":\"" + System.getProperty("newsapp.server")
                        + "\",\"accessKeyId\":\"key-3\",\"accessKeySecret\":\"secret-3\",\"stsToken\":\"sts-3\",\"bucket\":\"asks\","
                        + "\"uploadDir\":\"ask/\",\"uploadFile\":\"q9\",\"webRoot\":\"https://media.example\",\"picRoot\":\"https://media.example\"}}")
                .reply("/asks/ask/q9_lamp.mp4", "")
                .replyEncrypted("/politics/submitPolitical", "{\"success\":true,\"msg\":\"\"}");
        // Both camera and storage are granted so the video choice is not stopped by a permission
        // prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Robo.logIn(server);
        MyPoliticalListActivity form = askForm();
        ((CheckBox) form.findViewById(R.id.political_privacy_check)).setChecked(true);
        // 点加视频，在弹出的选择里点从相册选视频，在图库里选一段视频
        GridView videos = form.findViewById(R.id.grideview_video_bl);
        Robo.tapItem(videos, "添加视频");
        // The popup's second button is the video album choice.
        Robo.tap(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.see_select_images_popupwindow_btn_2));
        ShadowActivity.IntentForResult picker = shadowOf(form).getNextStartedActivityForResult();
        File video = new File(form.getCacheDir(), "lamp.mp4");
        // 100 × 1024 zero bytes give the cache file real content to upload.
        Files.write(video.toPath(), new byte[100 * 1024]);
        // The media path is a content URI; the sandbox path points at the cache file and the file
        // name lamp.mp4 is the one the expected upload path uses.
        LocalMedia media = LocalMedia.generateLocalMedia("content://media/external/video/media/33", "video/mp4");
        media.setSandboxPath(video.getPath());
        media.setFileName("lamp.mp4");
        ArrayList<LocalMedia> picked = new ArrayList<>();
        picked.add(media);
        shadowOf(form).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_media", picked));
        // "1/1" shows that one video was accepted into the form.
        Robo.until("the video in the form", () -> "1/1".equals(((TextView) form.findViewById(R.id.political_attachments_video_size)).getText().toString()));

        Robo.tap(form.findViewById(R.id.img_right_galley));
        Robo.until("the question to be sent", () -> !server.requests("/politics/submitPolitical").isEmpty());
        String attachment = AppServer.form(server.requests("/politics/submitPolitical").get(0)).get("attachment");
        // The attachment value holds JSON with escaped slashes, so the check looks for webRoot's
        // host followed by \/ask\/q9_lamp.mp4.
        assertTrue(attachment, attachment.contains("media.example\\/ask\\/q9_lamp.mp4"));
    }
}

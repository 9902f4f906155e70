package com.torberio.activity.subscribe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.memberCenter.ui.NewLoginActivity;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.mockwebserver.RecordedRequest;

/** 订阅各测试共用的走法：首页里的“订阅”栏目（id 15）、登录、读列表。 */
final class Subscriptions {

    /** 推荐订阅号：城事观察（未订阅）、科技前沿（已订阅） */
    static final String REC = "{\"success\":true,\"recName\":\"推荐订阅\",\"subShowStyle\":\"0\",\"recSubCols\":["
            + "{\"columnID\":\"301\",\"columnName\":\"城事观察\",\"isSubscribed\":false},"
            + "{\"columnID\":\"302\",\"columnName\":\"科技前沿\",\"isSubscribed\":true}]}";
    /** 已订阅：科技前沿，带一篇稿件 */
    static final String MINE = "{\"success\":true,\"msg\":\"\",\"sublist\":[{\"subcolumn\":{\"columnID\":\"302\",\"columnName\":\"科技前沿\"},"
            + "\"subArticallist\":[{\"fileID\":901,\"title\":\"芯片新进展\",\"articleType\":0,\"columnID\":302}]}]}";

    private Subscriptions() {
    }

    /**
     * 防连点的记录都是静态的（ButterKnife 的暂停标志、ClickGuard 与 BaseActivity 的上次点击时间），
     * 别的测试最后一次点击留下的记录不带进这个测试。
     */
    static void clicksAccepted() throws Exception {
        Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
        enabled.setAccessible(true);
        enabled.set(null, true);
        Field guard = Class.forName("com.torberio.activity.digital.util.ClickGuard").getDeclaredField("lastClickTime");
        guard.setAccessible(true);
        guard.set(null, 0L);
        com.torberio.activity.base.BaseActivity.lastClickTime = 0;
    }

    /** 一级栏目“首页”和“订阅”，订阅栏目的推荐、排行和已订阅内容 */
    static void serve(AppServer server) throws Exception {
        clicksAccepted();
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":15,\"columnName\":\"订阅\",\"columnStyle\":\"订阅\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .reply("/subscribe/getRecSubColumns", REC)
                .replyEncrypted("/subscribe/getRecSubRankList", "{\"success\":true,\"msg\":\"\",\"recSubList\":[]}")
                .reply("/subscribe/getMySubscribeDy", MINE);
        Robo.bindable(AudioService.class);
    }

    /** 用户隔一会儿再点（应用的防连点要 500 毫秒） */
    static void tap(View v) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        while (!v.hasOnClickListeners()) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        assertTrue(v.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static List<String> texts(View v, List<String> into) {
        if (v instanceof TextView) {
            if (((TextView) v).length() > 0) {
                into.add(((TextView) v).getText().toString());
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                texts(((ViewGroup) v).getChildAt(i), into);
            }
        }
        return into;
    }

    static View bottomTab(ViewGroup bottom, String name) {
        for (int i = 0; i < bottom.getChildCount(); i++) {
            if (texts(bottom.getChildAt(i), new ArrayList<String>()).contains(name)) {
                return bottom.getChildAt(i);
            }
        }
        return null;
    }

    static SubscribeFragment shown(HomeActivity home) {
        for (Fragment f : home.getSupportFragmentManager().getFragments()) {
            if (f instanceof SubscribeFragment && f.isVisible()) {
                return (SubscribeFragment) f;
            }
        }
        return null;
    }

    /** 走过启动页进首页，点底部的“订阅” */
    static HomeActivity subscribeTab(AppServer server) throws Exception {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, Robo.throughSplash(server)).setup().get();
        final ViewGroup bottom = home.findViewById(R.id.ll_home_bottom_navigation_bottom);
        Robo.until("the bottom navigation and the first column", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            return bottomTab(bottom, "订阅") != null && home.getCurrentTabSlideLayout() != null;
        });
        tap(bottomTab(bottom, "订阅"));
        Robo.until("the subscribe column", () -> shown(home) != null);
        return home;
    }

    /** 订阅栏目列表的各行（第 0 行是推荐订阅号） */
    static List<View> rows(HomeActivity home) {
        ListView list = shown(home).getView().findViewById(R.id.sub_main_lv);
        List<View> rows = new ArrayList<>();
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** 推荐订阅号宫格的各格 */
    static List<View> cells(View recRow) {
        GridView grid = (GridView) ((ViewGroup) recRow).getChildAt(1);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            cells.add(grid.getAdapter().getView(i, null, grid));
        }
        return cells;
    }

    /** 订阅按钮是实心的（已订阅）；未订阅时只有边框 */
    static boolean followed(View cell) {
        GradientDrawable button = (GradientDrawable) cell.findViewById(R.id.item_sub_rec_lay).getBackground();
        return Color.alpha(button.getColor().getDefaultColor()) != 0;
    }

    static Map<String, String> form(RecordedRequest request) throws Exception {
        Map<String, String> form = new TreeMap<>();
        for (String pair : request.getBody().clone().readUtf8().split("&")) {
            String[] kv = pair.split("=", 2);
            form.put(URLDecoder.decode(kv[0], "UTF-8"), URLDecoder.decode(kv[1], "UTF-8"));
        }
        return form;
    }

    /** 在应用打开的登录页里用手机号和密码登录 */
    static void logIn(AppServer server, Intent loginIntent) throws Exception {
        assertEquals(NewLoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        server.replyEncrypted("/api/loginDy", "{\"success\":true,\"msg\":\"登录成功\",\"uid\":7,\"sid\":\"zzqy\",\"nickName\":\"小明\",\"mobile\":\"13800000000\"}")
                .replyEncrypted("/api/getUserBaseInfoDy?uid=7", "{\"uid\":7,\"nickName\":\"小明\"}");
        final NewLoginActivity login = Robolectric.buildActivity(NewLoginActivity.class, loginIntent).setup().get();
        login.findViewById(R.id.img_checkbox).performClick();
        ((EditText) login.findViewById(R.id.edt_login_phone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.edt_login_password)).setText("abc12345");
        tap(login.findViewById(R.id.btn_login));
        Robo.until("the login", () -> login.isFinishing());
    }

    /** 订阅栏目列表头部里的入口（我的订阅、更多订阅、搜索） */
    static View header(HomeActivity home, int id) {
        ListView list = shown(home).getView().findViewById(R.id.sub_main_lv);
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            View entry = list.getAdapter().getView(i, null, list).findViewById(id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }
}

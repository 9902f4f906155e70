/*
 * Shared helpers for the subscribe tests. serve registers the column tree and the subscribe
 * column's three feeds, and subscribeTab opens the home screen and switches to the subscribe
 * column. rows, scrollToEnd and header find the fragment through shown, so they need subscribeTab
 * to have finished first. cells and followed then work on a row taken from rows. REC and MINE are
 * the default bodies, which tests may edit before registering them again.
 */
package com.torberio.activity.subscribe;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.torberio.activity.R;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.subscribe.ui.SubscribeFragment;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;

import java.util.ArrayList;
import java.util.List;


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

    /** 一级栏目“首页”和“订阅”，订阅栏目的推荐、排行和已订阅内容 */
    static void serve(AppServer server) {
        // The column and rank-list replies go out encrypted while REC and MINE go out as plain
        // text; the keys carrying a cid parameter answer only requests with that same cid.
        server.replyEncrypted("/api/getColumnsDy?cid=0", "{\"columns\":["
                + "{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\",\"isHide\":0},"
                + "{\"columnID\":15,\"columnName\":\"订阅\",\"columnStyle\":\"订阅\",\"isHide\":0}]}")
                .replyEncrypted("/api/getColumnsDy?cid=11", "{\"column\":{\"columnID\":11,\"columnName\":\"首页\",\"columnStyle\":\"新闻\"},\"columns\":[]}")
                .reply("/subscribe/getRecSubColumns", REC)
                .replyEncrypted("/subscribe/getRecSubRankList", "{\"success\":true,\"msg\":\"\",\"recSubList\":[]}")
                .reply("/subscribe/getMySubscribeDy", MINE);
    }

    /** 点 v（或它里面第一个可点的视图） */
    static void tap(View v) {
        // Walks down first children until it finds a view with a click listener; a leaf view
        // without a listener would fail the ViewGroup cast.
        while (!v.hasOnClickListeners()) {
            v = ((ViewGroup) v).getChildAt(0);
        }
        Robo.tap(v);
    }

    static SubscribeFragment shown(HomeActivity home) {
        return Robo.shown(home, SubscribeFragment.class);
    }

    /** 走过启动页进首页，点底部的“订阅” */
    static HomeActivity subscribeTab(AppServer server) throws Exception {
        final HomeActivity home = Robo.home(server);
        Robo.tab(home, "订阅");
        // Polls until the fragment is shown, so the helpers that read its view can run safely
        // afterwards.
        Robo.until("the subscribe column", () -> shown(home) != null);
        return home;
    }

    /** 订阅栏目列表里屏上显示着的各行（第 0 行是推荐订阅号） */
    static List<View> rows(HomeActivity home) {
        ListView list = shown(home).getView().findViewById(R.id.sub_main_lv);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Child i of a ListView sits at adapter position firstVisible + i, and positions in
            // the header or footer ranges are skipped. Example: with one header and first visible
            // position 0, child 0 is the header and child 1 is the first row.
            int position = list.getFirstVisiblePosition() + i;
            if (position >= list.getHeaderViewsCount() && position < list.getAdapter().getCount() - list.getFooterViewsCount()) {
                rows.add(list.getChildAt(i));
            }
        }
        return rows;
    }

    /** 手指在订阅栏目列表上往上划，划到底松手（列表到底时加载下一页） */
    static void scrollToEnd(HomeActivity home) {
        ListView list = shown(home).getView().findViewById(R.id.sub_main_lv);
        View last = list.getChildAt(list.getChildCount() - 1);
        // The drag starts from the middle of the last visible child and moves up 20 px per event
        // until it passes y=0. Example: a child spanning 500 to 600 starts at 550 and moves 530,
        // 510 and so on down to 10.
        int from = (last.getTop() + last.getBottom()) / 2;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, from, 0));
        for (int y = from; y >= 0; y -= 20) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        // All events share one timestamp; the release at y=0 ends the gesture.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /** 推荐订阅号宫格里显示着的各格 */
    static List<View> cells(View recRow) {
        // Child 1 of the recommendation row is taken as its grid; child 0 is passed over.
        GridView grid = (GridView) ((ViewGroup) recRow).getChildAt(1);
        List<View> cells = new ArrayList<>();
        for (int i = 0; i < grid.getChildCount(); i++) {
            cells.add(grid.getChildAt(i));
        }
        return cells;
    }

    /** 订阅按钮是实心的（已订阅）；未订阅时只有边框 */
    static boolean followed(View cell) {
        GradientDrawable button = (GradientDrawable) cell.findViewById(R.id.item_sub_rec_lay).getBackground();
        // Reads the fill colour of the button's GradientDrawable: a fully transparent fill counts
        // as unfollowed and any nonzero alpha counts as followed.
        return Color.alpha(button.getColor().getDefaultColor()) != 0;
    }

    /** 订阅栏目列表头部里的入口（我的订阅、更多订阅、搜索） */
    static View header(HomeActivity home, int id) {
        ListView list = shown(home).getView().findViewById(R.id.sub_main_lv);
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            // Asks the adapter for the view at each header position and returns the first one
            // containing id; returns null when no header holds it.
            View entry = list.getAdapter().getView(i, null, list).findViewById(id);
            if (entry != null) {
                return entry;
            }
        }
        return null;
    }
}

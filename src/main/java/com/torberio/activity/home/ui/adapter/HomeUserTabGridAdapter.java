package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.home.ui.PagingState;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;

import java.util.ArrayList;

/**
 * 个人中心顶部宫格的一页：每页最多 PAGE_SIZE 项，第 page 页显示 tabs 中从 page * PAGE_SIZE 起的项。
 * 图标着 color（主题色），未读标记与左侧列表相同（HomeTabAdapter.bindTab）。
 */
public class HomeUserTabGridAdapter extends ThemedBaseAdapter {

    /** 与 UserCenterFragment2.gridPageSize 相同 */
    public static final int PAGE_SIZE = 10;

    private final Context context;
    private final ArrayList<PagingState> tabs;
    private final int page;
    private final int color;
    private AccountBaseInfo.InteractionEntity interaction;

    public HomeUserTabGridAdapter(Context context, ArrayList<PagingState> tabs, int page, int color) {
        this.context = context;
        this.tabs = tabs;
        this.page = page;
        this.color = color;
    }

    /**
     * 收到未读互动数据时设置，退出登录时传 null。
     */
    public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int rest = tabs == null ? 0 : tabs.size() - page * PAGE_SIZE;
        return Math.max(0, Math.min(PAGE_SIZE, rest));
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(page * PAGE_SIZE + position);
    }

    @Override
    public long getItemId(int position) {
        return page * PAGE_SIZE + position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_user_tab_item, parent, false);
        }
        HomeTabAdapter.bindTab(convertView, (PagingState) getItem(position), interaction, color);
        return convertView;
    }
}

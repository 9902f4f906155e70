package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.home.ui.PagingState;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;

import java.util.ArrayList;

/**
 * 个人中心左侧 tab 列表（ListView，带头部）：每项显示图标、名称，以及未读互动的红点或条数。
 * PagingState 中 title 为名称，page 为图标资源，subtitle 为图标名（按它找对应的未读项）。
 * altStyle 为主题色头部的样式，此时图标着主题色。
 */
public class HomeTabAdapter extends ThemedBaseAdapter {

    private final ArrayList<PagingState> tabs;
    private final Context context;
    private final boolean altStyle;
    private AccountBaseInfo.InteractionEntity interaction;

    public HomeTabAdapter(ArrayList<PagingState> tabs, Context context, boolean altStyle) {
        this.tabs = tabs;
        this.context = context;
        this.altStyle = altStyle;
    }

    /**
     * 收到未读互动数据时设置，退出登录时传 null 清掉所有红点。
     */
    public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return tabs == null ? 0 : tabs.size();
    }

    @Override
    public Object getItem(int position) {
        return tabs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.home_user_tab_item, parent, false);
        }
        bindTab(convertView, tabs.get(position), interaction, altStyle ? themeColor : 0);
        return convertView;
    }

    /**
     * 绑定一项：左侧列表、顶部宫格和"我的互动"页的条目都用这三个 id。iconTint 为 0 时不着色。
     */
    public static void bindTab(View view, PagingState tab, AccountBaseInfo.InteractionEntity interaction, int iconTint) {
        ReaderApplication app = ReaderApplication.getInstace();
        ImageView icon = view.findViewById(R.id.home_tab_icon);
        TextView title = view.findViewById(R.id.home_tab_title);
        TextView badge = view.findViewById(R.id.home_tab_badge);
        if (tab.getPage() != 0) {
            icon.setImageResource(tab.getPage());
        } else {
            icon.setImageDrawable(null);
        }
        if (iconTint != 0) {
            icon.setColorFilter(iconTint);
        } else {
            icon.clearColorFilter();
        }
        if (app.isOneKeyGray) {
            GrayUtils.applyGray(icon);
        }
        title.setText(tab.getTitle());
        title.setTextColor(app.isDarkMode ? view.getResources().getColor(R.color.title_text_color_dark) : Color.BLACK);
        String text = badgeText(tab.getSubtitle(), interaction);
        if (text == null) {
            badge.setVisibility(View.GONE);
        } else {
            badge.setVisibility(View.VISIBLE);
            badge.setText(text);
            badge.setTextColor(Color.WHITE);
            badge.setTextSize(10);
            // 纯红点四周留边距成小圆点，条数只留左右边距
            int padding = DensityUtils.dp2px(view.getContext(), 4);
            badge.setPadding(padding, text.isEmpty() ? padding : 0, padding, text.isEmpty() ? padding : 0);
            badge.setBackground(DrawableUtils.createDrawable(DensityUtils.dp2px(view.getContext(), 10),
                    app.isOneKeyGray ? view.getResources().getColor(R.color.one_key_grey) : Color.RED, true, 0));
        }
    }

    /**
     * 某项的未读标记：null 为不显示，"" 为纯红点，否则为条数（超过 999 显示 999+）。
     * 站内信显示未读条数；评论、爆料、问政的回复为 1 时显示红点；"我的互动"汇总这几项。
     */
    public static String badgeText(String iconName, AccountBaseInfo.InteractionEntity interaction) {
        if (interaction == null || iconName == null) {
            return null;
        }
        int msg = interaction.getUnRedMsgReply();
        boolean comment = interaction.getCommentReply() == 1;
        boolean tipoff = interaction.getTipoffReply() == 1;
        boolean politics = interaction.getPoliticsReply() == 1;
        switch (iconName) {
            case "icon_tab_zhanneixin":
            case "icon_tab_msg":
                return msg < 1 ? null : msg > 999 ? "999+" : String.valueOf(msg);
            case "icon_tab_my_comment":
            case "icon_tab_comment":
                return comment ? "" : null;
            case "icon_tab_baoliao":
            case "icon_tab_tougao":
                return tipoff ? "" : null;
            case "icon_tab_wenzheng":
                return politics ? "" : null;
            case "icon_tab_my_active":
                return msg > 0 || comment || tipoff || politics ? "" : null;
            default:
                return null;
        }
    }
}

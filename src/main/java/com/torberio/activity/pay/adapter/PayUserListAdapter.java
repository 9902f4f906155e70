/*
 * Each row loads the avatar with Glide or falls back to a default drawable, grays it when
 * oneKeyGray is set, then calls bindText, the static helper MyPayListAdapter also uses for the
 * name, time and amount. Views are looked up by id on every call rather than kept in a holder.
 */
package com.torberio.activity.pay.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.pay.PayCommentBean;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.Locale;

/**
 * 文章付费用户列表（PayUserListPopup）：头像、昵称、付费时间和金额。
 */
public class PayUserListAdapter extends ThemedBaseAdapter {

    private final ArrayList<PayCommentBean.ListBean> list;
    private final Context context;

    public PayUserListAdapter(ArrayList<PayCommentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pay_list_item, parent, false);
        }
        PayCommentBean.ListBean item = list.get(position);
        ImageView avatar = convertView.findViewById(R.id.pay_item_avatar);
        // Fetched on every bind; it serves both as the Glide placeholder and as the fallback
        // image.
        Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
        // 没有头像地址或未允许加载图片时用默认头像，复用的行不会留着上一个人的头像
        if (!StringUtils.isEmpty(item.getFaceUrl()) && ReaderApplication.getInstace().isAgreeWifiLoadPic) {
            Glide.with(context).load(item.getFaceUrl()).placeholder(defaultDrawable).into(avatar);
        } else {
            // clear cancels any Glide request still pending for this recycled view, so it can't
            // replace the default after it is set.
            Glide.with(context).clear(avatar);
            avatar.setImageDrawable(defaultDrawable);
        }
        // oneKeyGray and themeColor are inherited from ThemedBaseAdapter.
        if (oneKeyGray) {
            GrayUtils.setGray(avatar);
        }
        bindText(convertView, item.getNickName(), item, themeColor);
        return convertView;
    }

    /**
     * 名称、时间、金额三项；MyPayListAdapter 也用它。金额单位为分，显示为元，如 66 显示 0.66元。
     */
    static void bindText(View view, String name, PayCommentBean.ListBean item, int amountColor) {
        ((TextView) view.findViewById(R.id.pay_item_name)).setText(name);
        ((TextView) view.findViewById(R.id.pay_item_time)).setText(item.getPayTime());
        TextView amount = view.findViewById(R.id.pay_item_amount);
        // Locale.CHINA fixes the decimal point, and %.2f rounds to two places, so 12345 becomes
        // 123.45元.
        amount.setText(String.format(Locale.CHINA, "%.2f元", item.getPayAmount() / 100f));
        amount.setTextColor(amountColor);
    }
}

/*
 * Rows reuse the pay_list_item layout shared with PayUserListAdapter, and filling them is handed
 * to PayUserListAdapter.bindText with the article title as the name and themeColor for the amount.
 */
package com.torberio.activity.pay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.pay.PayCommentBean;

import java.util.ArrayList;

/**
 * 我的付费列表（MyPayCommentActivityK）：付费的文章标题、时间和金额，不显示头像。
 */
public class MyPayListAdapter extends ThemedBaseAdapter {

    private final ArrayList<PayCommentBean.ListBean> list;
    private final Context context;

    public MyPayListAdapter(ArrayList<PayCommentBean.ListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null list reports no rows.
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
            // The avatar is hidden once, when the row is inflated; recycled rows come from this
            // adapter and are already hidden, so getView doesn't repeat it.
            convertView.findViewById(R.id.pay_item_avatar).setVisibility(View.GONE);
        }
        PayCommentBean.ListBean item = list.get(position);
        PayUserListAdapter.bindText(convertView, item.getArticalTitle(), item, themeColor);
        return convertView;
    }
}

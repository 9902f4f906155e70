/*
 * Lists the URL of each QR code in a dialog row. Rows are recycled by the ListView, and text size
 * and color follow the app's elderly-mode flag and the inherited theme color. A null list is shown
 * as zero rows.
 */
package com.torberio.activity.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.bean.QRCodeBean;

import java.util.List;

/**
 * 识别出多个二维码时的选择弹窗：每行显示一个二维码的链接，点击由弹窗打开该链接。
 */
public class QRCodeAdapter extends ThemedBaseAdapter {
    private Context context;
    private List<QRCodeBean.ListBean> codeList;

    public QRCodeAdapter(Context context, List<QRCodeBean.ListBean> codeList) {
        this.context = context;
        this.codeList = codeList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty so the ListView can be built before data arrives. getItem
        // and getView still expect a real list for any position they are asked for.
        return codeList == null ? 0 : codeList.size();
    }

    @Override
    public Object getItem(int position) {
        return codeList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView urlView;
        // A newly inflated row stores its TextView as the tag, so recycled rows skip findViewById
        // and read the tag instead.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.qr_code_list_item, parent, false);
            urlView = (TextView) convertView.findViewById(R.id.qr_code_url);
            convertView.setTag(urlView);
        } else {
            urlView = (TextView) convertView.getTag();
        }
        urlView.setText(codeList.get(position).getUrl());
        // Size and color are set on every bind rather than only at inflation, so recycled rows
        // pick up the current mode and theme.
        urlView.setTextSize(ReaderApplication.getInstace().olderVersion ? 18f : 15f);
        urlView.setTextColor(themeColor);
        return convertView;
    }
}

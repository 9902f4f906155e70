/*
 * Lists attachment titles in a ListView as padded TextViews and handles each tap itself. When
 * forbidDownload is set, a tap only shows a toast. Otherwise a non-empty attachment URL goes to
 * the system as an ACTION_VIEW intent, and an empty URL does nothing.
 */
package com.torberio.activity.videoPlayer.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.newsdetail.bean.NewsDetailResponse;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.List;

/**
 * 稿件附件列表：每行附件名，点击用系统打开（下载）附件；forbidDownload 时只提示不能下载。
 */
public class VideoAttachmentAdapter extends BaseAdapter {

    private final Context context;
    private final List<NewsDetailResponse.WidgetsBean.ArrayBean> attachments;
    /**
     * Fixed for the adapter's life, so a changed download rule needs a new adapter.
     */
    private final boolean forbidDownload;

    public VideoAttachmentAdapter(Context context, List<NewsDetailResponse.WidgetsBean.ArrayBean> attachments, boolean forbidDownload) {
        this.context = context;
        this.attachments = attachments;
        this.forbidDownload = forbidDownload;
    }

    @Override
    public int getCount() {
        return attachments == null ? 0 : attachments.size();
    }

    @Override
    public Object getItem(int position) {
        return attachments.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView; the padding is 10dp.
        TextView name = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dp2px(context, 10);
        name.setPadding(pad, pad, pad, pad);
        final NewsDetailResponse.WidgetsBean.ArrayBean attachment = attachments.get(position);
        name.setText(attachment.getTitle());
        name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (forbidDownload) {
                    ToastUtils.show("该附件不允许下载");
                    return;
                }
                String url = attachment.getUrl();
                // The emptiness check runs before parsing, so an entry without a URL starts no
                // activity.
                if (!StringUtils.isEmpty(url)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    // NEW_TASK lets startActivity work when the context passed in is not an
                    // Activity, for example an application context.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }
        });
        return name;
    }
}

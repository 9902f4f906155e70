/*
 * Lists the user's own tip-offs with topic, content, category, time, an optional reply line and an
 * optional first image, and opens the detail page on tap. The adapter keeps its own list. The
 * constructor copies the given items, refreshData replaces them and appendData adds a page, each
 * redrawing. getView reuses row views through a tag-stored holder. It takes themeColor and
 * oneKeyGray from ThemedBaseAdapter to tint the category and grey out images.
 */
package com.torberio.activity.baoliao.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.baoliao.bean.MySourceReplyListResponse;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.ArticleNavigator;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的爆料：话题、内容、分类和提交时间，有图片或视频时显示首图；回复状态已回复时显示回复内容。
 * 点击进入爆料详情。
 */
public class MySourceReplyListAdatper extends ThemedBaseAdapter {
    private Activity activity;
    private Context context;
    /**
     * Owned by the adapter, although getDataList hands out this same object. Changes made through
     * it show only after the caller notifies.
     */
    private List<MySourceReplyListResponse> dataList = new ArrayList<>();

    public MySourceReplyListAdatper(Activity activity, Context context, List<MySourceReplyListResponse> dataList) {
        this.activity = activity;
        this.context = context;
        if (dataList != null) {
            this.dataList.addAll(dataList);
        }
    }

    public void refreshData(List<MySourceReplyListResponse> list) {
        dataList.clear();
        // list must not be null, because addAll throws on null.
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public void appendData(List<MySourceReplyListResponse> list) {
        dataList.addAll(list);
        notifyDataSetChanged();
    }

    public List<MySourceReplyListResponse> getDataList() {
        return dataList;
    }

    @Override
    public int getCount() {
        return dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated only when there is no recycled view. Otherwise the holder stored
        // in its tag is reused.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_source_reply_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MySourceReplyListResponse item = dataList.get(position);
        holder.topic.setText(item.getTopic());
        holder.content.setText(item.getContent());
        holder.classify.setText(StringUtils.isEmpty(item.getClassifyName()) ? "" : item.getClassifyName());
        holder.classify.setTextColor(themeColor);
        holder.time.setText(item.getCreateTime());
        // The reply line shows only when reply content is non-empty, and is prefixed by the author
        // and a full-width colon when an author is present. For example, author "A" and content
        // "B" give "A：B".
        if (!StringUtils.isEmpty(item.getReplyContent())) {
            holder.reply.setVisibility(View.VISIBLE);
            holder.reply.setText(StringUtils.isEmpty(item.getReplyAuth()) ? item.getReplyContent() : item.getReplyAuth() + "：" + item.getReplyContent());
        } else {
            holder.reply.setVisibility(View.GONE);
        }
        // An empty result hides the image. This reset matters because recycled rows may still be
        // showing an earlier image.
        String pic = firstPic(item.getAttachments());
        if (StringUtils.isEmpty(pic)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(pic).centerCrop().placeholder(R.drawable.holder_43).into(holder.image);
            if (oneKeyGray) {
                GrayUtils.setGray(holder.image);
            }
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps arriving in quick succession are dropped by ClickGuard.
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // The activity is preferred as the launch context, and the context is used when
                // the activity is null.
                ArticleNavigator.openMyReplyDetail(activity != null ? activity : context, item, "4");
            }
        });
        return convertView;
    }

    /**
     * Picture attachments come before video thumbnails. For example, no pics and videoPics ["v1"]
     * give "v1". The method returns null when there are no attachments or both lists are empty.
     */
    private String firstPic(MySourceReplyListResponse.AttachmentsBean attachments) {
        if (attachments == null) {
            return null;
        }
        if (attachments.getPics() != null && attachments.getPics().size() > 0) {
            return attachments.getPics().get(0);
        }
        if (attachments.getVideoPics() != null && attachments.getVideoPics().size() > 0) {
            return attachments.getVideoPics().get(0);
        }
        return null;
    }

    static class ViewHolder {
        TextView topic;
        TextView content;
        TextView classify;
        TextView time;
        TextView reply;
        ImageView image;

        ViewHolder(View view) {
            topic = (TextView) view.findViewById(R.id.my_source_reply_topic);
            content = (TextView) view.findViewById(R.id.my_source_reply_content);
            classify = (TextView) view.findViewById(R.id.my_source_reply_classify);
            time = (TextView) view.findViewById(R.id.my_source_reply_time);
            reply = (TextView) view.findViewById(R.id.my_source_reply_reply);
            image = (ImageView) view.findViewById(R.id.my_source_reply_image);
        }
    }
}

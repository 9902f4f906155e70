/*
 * Lists the current user's topic discussions, showing the avatar, name, topic tag, content, first
 * image, time and review status. A tap opens a different screen depending on the review status.
 * The avatar and nickname come from the given Account when it has them, and otherwise from each
 * discussion. Image URLs get query parameters from a ConfigBean passed through setConfig; a new
 * config affects only rows bound after the call. themeColor and oneKeyGray are read from
 * ThemedBaseAdapter.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailVerifyActivity;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 我的话题·我的讨论：头像昵称取当前账号，显示所属话题、内容、首图、时间和审核状态。
 * 已通过的讨论进入讨论详情，待审核和未通过的进入审核详情页。
 */
public class MyTopicDiscussListAdatper extends ThemedBaseAdapter {
    private Context context;
    /**
     * Kept by reference, so the caller's later changes to the list show after
     * notifyDataSetChanged.
     */
    private ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private Account account;
    /**
     * Forwarded as isFromTopicDetail when an approved discussion is opened.
     */
    private boolean hasTopicDetail;
    /**
     * Image parameter config; while it is null, image URLs are used unchanged.
     */
    private TopicDetailDiscussListResponse.ConfigBean config;

    public MyTopicDiscussListAdatper(Context context, ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,
                                     Account account, boolean hasTopicDetail) {
        this.context = context;
        this.discussList = discussList;
        this.account = account;
        this.hasTopicDetail = hasTopicDetail;
    }

    public void setConfig(TopicDetailDiscussListResponse.ConfigBean config) {
        this.config = config;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getItem and getView are never called for it.
        return discussList == null ? 0 : discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Holder pattern: the view lookups run once per inflated row and are reused through the
        // tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_topic_discuss_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final TopicDetailDiscussListResponse.ListEntity discuss = discussList.get(position);
        // The account's avatar is used unless the account is null or its URL is empty; e.g. an
        // account without a face URL shows the discussion's own faceUrl. The nickname below
        // follows the same rule.
        String face = account != null && !StringUtils.isEmpty(account.getFaceUrl()) ? account.getFaceUrl() : discuss.getFaceUrl();
        String name = account != null && !StringUtils.isEmpty(account.getNickName()) ? account.getNickName() : discuss.getNickName();
        Glide.with(context).load(face).placeholder(R.drawable.sub_normal_icon11).into(holder.face);
        holder.name.setText(name);
        // The topic title is wrapped in # marks, e.g. title Spring shows #Spring#; an empty title
        // shows nothing.
        holder.topic.setText(StringUtils.isEmpty(discuss.getTitle()) ? "" : "#" + discuss.getTitle() + "#");
        holder.topic.setTextColor(themeColor);
        holder.content.setText(discuss.getContent());
        holder.date.setText(discuss.getCreateTime());
        // 0 待审核 1 审核通过 2 审核失败
        holder.status.setText(discuss.getDiscussStatus() == 1 ? "已通过" : (discuss.getDiscussStatus() == 2 ? "未通过" : "待审核"));
        // Only approved entries use the theme color; every other status is gray.
        holder.status.setTextColor(discuss.getDiscussStatus() == 1 ? themeColor : context.getResources().getColor(R.color.gray_999999));
        String pic = firstPic(discuss);
        // Rows without a picture or video cover hide the image view, so a recycled row does not
        // keep an old image visible.
        if (StringUtils.isEmpty(pic)) {
            holder.image.setVisibility(View.GONE);
        } else {
            holder.image.setVisibility(View.VISIBLE);
            Glide.with(context).load(withImageParams(pic)).centerCrop().placeholder(R.drawable.holder_32).into(holder.image);
        }
        // With oneKeyGray on, the avatar and the image get a gray filter.
        if (oneKeyGray) {
            GrayUtils.setGray(holder.face);
            GrayUtils.setGray(holder.image);
        }
        // A fresh listener is set on each bind, so the click uses this position's discussion even
        // in a recycled row.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                Bundle bundle = new Bundle();
                // Approved discussions open the detail screen with topic and discussion ids. Any
                // other status opens the verify screen and passes the whole Serializable entry.
                if (discuss.getDiscussStatus() == 1) {
                    intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                    bundle.putString("topicTitle", discuss.getTitle());
                    bundle.putString("topicID", discuss.getTopicID());
                    bundle.putInt("discussID", discuss.getDiscussID());
                    // The discussion title is passed again as newsTitle.
                    bundle.putString("newsTitle", discuss.getTitle());
                    bundle.putBoolean("isFromTopicDetail", hasTopicDetail);
                } else {
                    intent = new Intent(context, TopicDiscussDetailVerifyActivity.class);
                    bundle.putString("discussTitle", discuss.getTitle());
                    bundle.putSerializable("discussBean", discuss);
                }
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Returns the first picture, else the first video cover, else null; e.g. no pictures and one
     * video cover returns that cover's URL.
     */
    private String firstPic(TopicDetailDiscussListResponse.ListEntity discuss) {
        TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity att = discuss.getAttUrls();
        if (att != null && att.getPics() != null && att.getPics().size() > 0) {
            return att.getPics().get(0).getUrl();
        }
        if (att != null && att.getVideoPics() != null && att.getVideoPics().size() > 0) {
            return att.getVideoPics().get(0).getUrl();
        }
        return null;
    }

    /**
     * 与话题讨论列表相同的图片参数：地址没有参数时追加 global、format、单图尺寸和水印。
     */
    private String withImageParams(String url) {
        // The URL is returned as is when there is no config or global parameter, or when it
        // already has a query string.
        if (config == null || StringUtils.isEmpty(config.getImg_param_global()) || url.contains("?")) {
            return url;
        }
        // A null watermark becomes empty; e.g. a.jpg with parts g, f, s and no watermark gives
        // a.jpg?gfs.
        String waterMark = config.getImg_param_waterMark() == null ? "" : config.getImg_param_waterMark();
        return url + "?" + config.getImg_param_global() + config.getImg_param_format() + config.getImg_param_size_one() + waterMark;
    }

    /**
     * Caches the seven row views found by id in my_topic_discuss_list_item.
     */
    static class ViewHolder {
        ImageView face;
        TextView name;
        TextView topic;
        TextView content;
        ImageView image;
        TextView date;
        TextView status;

        ViewHolder(View view) {
            face = (ImageView) view.findViewById(R.id.img_my_topic_discuss_face);
            name = (TextView) view.findViewById(R.id.tv_my_topic_discuss_name);
            topic = (TextView) view.findViewById(R.id.tv_my_topic_discuss_topic);
            content = (TextView) view.findViewById(R.id.tv_my_topic_discuss_content);
            image = (ImageView) view.findViewById(R.id.img_my_topic_discuss_pic);
            date = (TextView) view.findViewById(R.id.tv_my_topic_discuss_date);
            status = (TextView) view.findViewById(R.id.tv_my_topic_discuss_status);
        }
    }
}

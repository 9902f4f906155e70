/*
 * Renders MyTopicCommentBean rows in one of two modes fixed for the adapter. Mode 0 shows the
 * commenter with two texts; otherwise the liker is shown with one text, and mode 1 also changes
 * the row title. Each bind styles the topic box, formats the creation time from app config and
 * loads the avatar. The topic box opens TopicDetailActivity, and the rest of the row opens
 * TopicDiscussDetailFragmentActivity at that discussion. setItems replaces the list and
 * appendItems extends it, and each one redraws every row.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.topicPlus.bean.MyTopicCommentBean;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class MyTopicCommentAndLikeListAdapter extends RecyclerView.Adapter<MyTopicCommentAndLikeListAdapter.MyViewHolder> {
    private ArrayList<MyTopicCommentBean> items;
    private Context context;
    private OnItemClickListener listener = null;
    /**
     * 0 selects comment fields; any other value selects like fields, and only 1 also sets the
     * title text.
     */
    private int mode;
    private int extraFlag;
    public MyTopicCommentAndLikeListAdapter(int mode, ArrayList<MyTopicCommentBean> items, int topicID, Context context) {
        this.mode = mode;
        this.items = items;
        extraFlag = topicID;
        this.context = context;
    }


    public void appendItems(ArrayList<MyTopicCommentBean> adapterItems) {
        // Requires items to be non-null, since only getItemCount allows null. The beans go into
        // the same list the caller passed in, and every row is redrawn, not just the new range.
        items.addAll(adapterItems);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        MyTopicCommentBean item = items.get(position);
        if (item != null) {
            // A 4 dp rounded fill in dark or light white, chosen from the app's dark mode at each
            // bind.
            GradientDrawable topicLayoutDrawable = DrawableUtils.createDrawable(DensityUtils.dpToPx(context, 4),
                    context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light),
                    true,
                    0);
            holder.topic_layout.setBackground(topicLayoutDrawable);

            boolean isUnifyFormatTime = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;//是否统一时间格式化
            String patternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;//时间的显示格式
            String originDate = item.createTime;
            String formatDate = originDate;
            // A null or empty time is shown as is; otherwise config chooses between the unified
            // pattern and the default simplified form.
            if (originDate != null && !originDate.equals("")) {
                if (isUnifyFormatTime) {//需要统一时间格式化
                    // A value that contains T and ends in Z is parsed as ISO 8601; any other value
                    // goes to formatTime with the same pattern.
                    if (originDate.contains("T") && originDate.endsWith("Z")) {//ISO 8601 格式的时间
                        formatDate = DateUtils.formatIsoTime(originDate, patternFormat);
                    } else {
                        formatDate = DateUtils.formatTime(originDate, patternFormat);
                    }
                } else {
                    formatDate = DateUtils.formatSimple(originDate);//默认简化的时间显示格式
                }
            }
            holder.time.setText(formatDate);
            // Mode is fixed for the adapter, so a recycled holder never carries the other mode's
            // title.
            if (mode == 1) {
                holder.replace_title.setText("赞了你的评论:");
            }
            // The empty-string prefix turns a null name into the text "null" instead of throwing.
            holder.comment_user_name.setText("" + (mode == 0 ? item.commentUserName : item.praiseUserName));
            // Visibility is set in both branches, so a recycled row always matches the mode.
            if (mode == 0) {
                holder.comment_content.setVisibility(View.VISIBLE);
                holder.comment_content.setText("" + item.selfContent);
            } else {
                holder.comment_content.setVisibility(View.GONE);
            }

            // In mode 0 this shows commentContent, with selfContent above; in other modes it shows
            // selfContent alone.
            holder.me_comment_content.setText("" + (mode == 0 ? item.commentContent : item.selfContent));
            holder.topic_content.setText("" + item.topicTitle);

            Glide.with(context)
                    .load(item.avatar)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .centerCrop()
                    .into(holder.comment_user_header);

            // Gray styling comes from the app-wide isOneKeyGray flag and covers both the avatar
            // and the topic icon.
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.applyGray(holder.comment_user_header);
                GrayUtils.applyGray(holder.topic_icon);
            }

            // The listener captures item, so a click opens the bean that was bound when the
            // listener was set.
            holder.topic_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    intent.setClass(context, TopicDetailActivity.class);
                    bundle.putInt("news_id", item.topicID);
                    // cid is added only when columnID is not blank; the page always gets
                    // topicDetailType 2.
                    if (!StringUtils.isBlank(item.columnID)) {
                        bundle.putString("cid", item.columnID);
                    }
                    bundle.putInt("topicDetailType", 2);

                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }
            });

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    /**点击对应条目进入详情页并获取指定评论**/
                    Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("topicTitle", item.topicTitle);
                    // Sent as a string here, while the topic page gets the same ID as an int under
                    // news_id.
                    bundle.putString("topicID", item.topicID + "");//topicID
                    bundle.putInt("discussID", item.discussID);//点赞/评论ID
                    bundle.putString("newsTitle", "话题");
                    bundle.putString("columnFullName", "话题");
                    bundle.putBoolean("isFromTopicDetail", true);
                    intent.putExtras(bundle);

                    context.startActivity(intent);
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the adapter's context and chooses the older layout when the app's
        // olderVersion flag is set.
        View root = LayoutInflater.from(context).inflate(ReaderApplication.getInstace().olderVersion ?
                R.layout.my_topic_comment_like_list_item_layout_older : R.layout.my_topic_comment_like_list_item_layout, parent, false);
        return new MyViewHolder(root);
    }

    /**
     * item 点击事件回调
     */
    public interface OnItemClickListener {
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    public void setItems(ArrayList<MyTopicCommentBean> adapterItems) {
        // Replaces the reference, so later appendItems calls add to this new list.
        items = adapterItems;
        notifyDataSetChanged();
    }

    /**
     * Its fields are filled by the generated MyViewHolder_ViewBinding when ButterKnife.bind runs.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.comment_user_header)
        ImageView comment_user_header;
        @BindView(R.id.topic_icon)
        ImageView topic_icon;

        @BindView(R.id.comment_user_name)
        TextView comment_user_name;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.comment_content)
        TextView comment_content;
        @BindView(R.id.me_comment_content)
        TextView me_comment_content;
        @BindView(R.id.topic_layout)
        LinearLayout topic_layout;
        @BindView(R.id.topic_content)
        TextView topic_content;
        @BindView(R.id.replace_title)
        TextView replace_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


}

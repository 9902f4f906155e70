/*
 * Shows a ranked list in one of two modes chosen by the constructor: hot words or hot topics. The
 * word constructor sets words and leaves topics null; the topic constructor does the reverse and
 * always shows ranks. getItemCount and onBindViewHolder test words first, so a non-null words list
 * decides the mode. Word taps go to OnWordItemClickListener, while topic taps call openTopic,
 * which SearchTopicAdapter also uses so both open a topic with the same extras.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

/**
 * 热搜榜：热词榜（点击交给 OnWordItemClickListener）或话题榜（点击打开话题）。前三名序号用主题色，
 * 一键置灰时用灰色。
 */
public class SearchRankAdapter extends RecyclerView.Adapter<SearchRankAdapter.RankHolder> {

    public interface OnWordItemClickListener {
        void onItemClick(int position, SearchHotBean.WordListBean item, boolean isTracker);
    }

    private final Context context;
    /**
     * Only one of words and topics is set; the other stays null.
     */
    private ArrayList<SearchHotBean.WordListBean> words;
    private ArrayList<SearchHotBean.TopicListBean> topics;
    private final boolean showRank;
    private final boolean gray;
    private OnWordItemClickListener onWordItemClickListener;

    public SearchRankAdapter(ArrayList<SearchHotBean.WordListBean> words, Context context, boolean showRank, boolean gray) {
        this.words = words;
        this.context = context;
        this.showRank = showRank;
        this.gray = gray;
    }

    public SearchRankAdapter(ArrayList<SearchHotBean.TopicListBean> topics, Context context, boolean gray) {
        this.topics = topics;
        this.context = context;
        // Topic lists always show their rank numbers.
        this.showRank = true;
        this.gray = gray;
    }

    public void setOnWordItemClickListener(OnWordItemClickListener listener) {
        this.onWordItemClickListener = listener;
    }

    /**
     * Alias of setOnWordItemClickListener; both set the same field.
     */
    public void setOnItemClickListener(OnWordItemClickListener listener) {
        setOnWordItemClickListener(listener);
    }

    @Override
    public RankHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 10);
        item.setPadding(pad, pad, pad, pad);
        TextView rank = new TextView(context);
        rank.setMinWidth(DensityUtils.dp2px(context, 24));
        item.addView(rank);
        TextView title = new TextView(context);
        item.addView(title);
        return new RankHolder(item, rank, title);
    }

    @Override
    public void onBindViewHolder(RankHolder holder, final int position) {
        holder.rank.setVisibility(showRank ? View.VISIBLE : View.GONE);
        // One-based: position 0 shows 1.
        holder.rank.setText(String.valueOf(position + 1));
        // With gray unset, positions 0 to 2 get dialogColor and the rest gray; with gray set both
        // choices are Color.GRAY, so every rank is gray.
        int highlight = gray ? Color.GRAY : ReaderApplication.getInstace().dialogColor;
        holder.rank.setTextColor(position < 3 ? highlight : Color.GRAY);
        if (words != null) {
            final SearchHotBean.WordListBean word = words.get(position);
            holder.title.setText(word.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onWordItemClickListener != null) {
                        // Passes the bind-time position and always true for isTracker; in topic
                        // mode this listener is never called.
                        onWordItemClickListener.onItemClick(position, word, true);
                    }
                }
            });
        } else {
            final SearchHotBean.TopicListBean topic = topics.get(position);
            holder.title.setText(topic.getTitle());
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openTopic(context, topic);
                }
            });
        }
    }

    /** 打开话题详情 */
    static void openTopic(Context context, SearchHotBean.TopicListBean topic) {
        // Builds the extras the topic detail screen is started with: news_id, news_title and
        // topicDetailType.
        Intent intent = new Intent(context, TopicDetailActivity.class);
        Bundle bundle = new Bundle();
        String topicId = topic.getTopicId();
        // news_id prefers topicId when it is numeric, for example "42" gives 42; otherwise it
        // falls back to the bean's int id.
        bundle.putInt("news_id", StringUtils.isNumeric(topicId) ? Integer.parseInt(topicId) : topic.getId());
        bundle.putString("news_title", topic.getTitle());
        String type = topic.getTopicDetailType();
        // A numeric detail type is used as given; anything else, such as null or "abc", gives 2.
        bundle.putInt("topicDetailType", StringUtils.isNumeric(type) ? Integer.parseInt(type) : 2);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // Words take precedence; topics are counted only when words is null, and both null gives
        // 0.
        if (words != null) {
            return words.size();
        }
        return topics == null ? 0 : topics.size();
    }

    static class RankHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView title;

        RankHolder(View view, TextView rank, TextView title) {
            super(view);
            this.rank = rank;
            this.title = title;
        }
    }
}

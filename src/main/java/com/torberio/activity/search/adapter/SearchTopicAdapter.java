/*
 * Shows hot topics as padded TextView tags whose text is the title wrapped in "#". Each bind
 * colors the tag and sets a click handler that first hides the keyboard through the optional
 * EditTextHelper, then calls SearchRankAdapter.openTopic, so topics opened here and from the rank
 * list get the same extras.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditTextHelper;

import java.util.ArrayList;

/**
 * 搜索页的热门话题：每个话题一个 "#话题#" 标签，点击收起键盘并打开话题详情。
 */
public class SearchTopicAdapter extends RecyclerView.Adapter<SearchTopicAdapter.TopicHolder> {

    private final ArrayList<SearchHotBean.TopicListBean> topics;
    private final Context context;
    private final boolean gray;
    /**
     * Optional and set after construction; when null, a tap opens the topic without hiding the
     * keyboard.
     */
    private EditTextHelper keyboardHelper;

    public SearchTopicAdapter(ArrayList<SearchHotBean.TopicListBean> topics, Context context, boolean gray) {
        this.topics = topics;
        this.context = context;
        this.gray = gray;
    }

    public void setKeyboardHelper(EditTextHelper keyboardHelper) {
        this.keyboardHelper = keyboardHelper;
    }

    @Override
    public TopicHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView title = new TextView(context);
        int pad = DensityUtils.dp2px(context, 8);
        title.setPadding(pad, pad / 2, pad, pad / 2);
        return new TopicHolder(title);
    }

    @Override
    public void onBindViewHolder(TopicHolder holder, int position) {
        final SearchHotBean.TopicListBean topic = topics.get(position);
        // A title of "news" shows as "#news#".
        holder.title.setText("#" + topic.getTitle() + "#");
        // Every tag gets one color, dialogColor or gray when gray is set; there is no top-three
        // rule as in the rank lists.
        holder.title.setTextColor(gray ? Color.GRAY : ReaderApplication.getInstace().dialogColor);
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyboardHelper != null) {
                    // The keyboard is hidden before the topic screen is started.
                    keyboardHelper.hideKeyboard();
                }
                SearchRankAdapter.openTopic(context, topic);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return topics == null ? 0 : topics.size();
    }

    static class TopicHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TopicHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}

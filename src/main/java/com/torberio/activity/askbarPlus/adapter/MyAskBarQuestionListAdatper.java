/*
 * ListView adapter for the user's own questions. Each row shows the ask-bar title in the theme
 * color, the question, its time and the answer if one exists. Tapping an answered row opens the
 * question detail screen with the ask-bar id, title and question id as string extras, while
 * unanswered rows ignore taps.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.askbarPlus.bean.MyAskBarQuestionBean;
import com.torberio.activity.askbarPlus.ui.AskBarPlusQuestionDetailActivity;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;

import java.util.List;

/**
 * 我的问答·提问列表：问答标题、提问内容和时间，有回答时显示回答；已回答的提问点击进入提问详情。
 */
public class MyAskBarQuestionListAdatper extends ThemedBaseAdapter {
    private Context context;
    private List<MyAskBarQuestionBean.ListEntity> questions;

    public MyAskBarQuestionListAdatper(Context context, List<MyAskBarQuestionBean.ListEntity> questions) {
        this.context = context;
        this.questions = questions;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return questions == null ? 0 : questions.size();
    }

    @Override
    public Object getItem(int position) {
        return questions.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_askbar_question_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final MyAskBarQuestionBean.ListEntity entity = questions.get(position);
        holder.title.setText(entity.getTitle());
        // themeColor is inherited from ThemedBaseAdapter, since it is not declared here.
        holder.title.setTextColor(themeColor);
        holder.content.setText(entity.getContent());
        // The raw create time is reformatted to minute precision; an empty value shows nothing
        // rather than going to the formatter.
        holder.time.setText(StringUtils.isEmpty(entity.getCreateTime()) ? "" : DateUtils.formatDate(entity.getCreateTime(), "yyyy-MM-dd HH:mm"));
        // Both branches set visibility so a recycled row does not keep a previous answer.
        if (StringUtils.isEmpty(entity.getAnswerContent())) {
            holder.answer.setVisibility(View.GONE);
        } else {
            holder.answer.setVisibility(View.VISIBLE);
            holder.answer.setText(entity.getAnswerContent());
        }
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 与问答详情页一致：只有已回答的提问才进入提问详情
                if (StringUtils.isEmpty(entity.getAnswerContent())) {
                    return;
                }
                Intent intent = new Intent(context, AskBarPlusQuestionDetailActivity.class);
                Bundle bundle = new Bundle();
                // aid and qid are put as strings, so the detail screen must read them with
                // getString. The keys askbar_aid, askbar_title and askbar_question_qid must match
                // what that screen reads.
                bundle.putString("askbar_aid", String.valueOf(entity.getAid()));
                bundle.putString("askbar_title", entity.getTitle());
                bundle.putString("askbar_question_qid", String.valueOf(entity.getQid()));
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return convertView;
    }

    /**
     * Caches the four text views of my_askbar_question_list_item in the row tag.
     */
    static class ViewHolder {
        TextView title;
        TextView content;
        TextView time;
        TextView answer;

        ViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.my_askbar_question_title);
            content = (TextView) view.findViewById(R.id.my_askbar_question_content);
            time = (TextView) view.findViewById(R.id.my_askbar_question_time);
            answer = (TextView) view.findViewById(R.id.my_askbar_question_answer);
        }
    }
}

/*
 * ListView adapter for the user's followed ask-bars. It reuses AskBarPlusAdapter's row layout,
 * holder and static binding, so rows look the same as the column list. The follow button is hidden
 * at each bind, and a row tap opens the same detail screen with an empty column name.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torberio.activity.R;
import com.torberio.activity.askbarPlus.bean.MyAskBarFollowsBean;
import com.torberio.activity.base.ThemedBaseAdapter;

import java.util.List;

/**
 * 我的问答·关注列表：与问答栏目列表同样的行（不带关注按钮），点击进入问答详情。
 */
public class MyAskBarFollowsListAdatper extends ThemedBaseAdapter {
    private Context context;
    private List<MyAskBarFollowsBean.ListEntity> follows;

    public MyAskBarFollowsListAdatper(Context context, List<MyAskBarFollowsBean.ListEntity> follows) {
        this.context = context;
        this.follows = follows;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return follows == null ? 0 : follows.size();
    }

    @Override
    public Object getItem(int position) {
        return follows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        AskBarPlusAdapter.ViewHolder holder;
        // Inflates only when no recycled row is offered; a recycled row already carries the shared
        // ViewHolder in its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.askbar_plus_list_item, parent, false);
            holder = new AskBarPlusAdapter.ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (AskBarPlusAdapter.ViewHolder) convertView.getTag();
        }
        final MyAskBarFollowsBean.ListEntity entity = follows.get(position);
        AskBarPlusAdapter.bindAskBar(context, holder, entity.getTitle(), entity.getImgUrl(), entity.getBeginTime(),
                entity.getEndTime(), entity.getInterestCount(), themeColor, oneKeyGray);
        // Hidden at every bind because the shared layout includes the button.
        holder.followBtn.setVisibility(View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes an empty column name where the column list passes its own.
                AskBarPlusAdapter.openAskBarDetail(context, entity.getAid(), entity.getTitle(), "", entity.getImgUrl());
            }
        });
        return convertView;
    }
}

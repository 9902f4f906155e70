/*
 * Shows recommended articles as fixed-width horizontal cards, reusing SingleColumnRecListAdapter's
 * layout, RecViewHolder and static bindArticle so both lists bind cover, title and gray state the
 * same way. It differs in the sizing done at creation and in always hiding the play icon; taps go
 * to the optional listener with the article and its position.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;

/**
 * 全局推荐的横向卡片：每张固定宽度，16:9 封面加标题。
 */
public class GlobalArticleRecListAdapter extends RecyclerView.Adapter<SingleColumnRecListAdapter.RecViewHolder> {
    private ArrayList<RecSubColumn.RecArticlesBean> articles;
    private int themeColor;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecSubColumn.RecArticlesBean articlesBean, int position);
    }

    public GlobalArticleRecListAdapter(ArrayList<RecSubColumn.RecArticlesBean> articles, int themeColor, Context context) {
        this.articles = articles;
        this.themeColor = themeColor;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public SingleColumnRecListAdapter.RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.tvcast_rec_article_item, parent, false);
        // Layout params exist here because the item was inflated against parent without attaching;
        // the width is forced to 150dp and the 10dp right padding spaces the cards.
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = DensityUtils.dp2px(context, 150);
        view.setLayoutParams(params);
        view.setPadding(0, 0, DensityUtils.dp2px(context, 10), 0);
        return new SingleColumnRecListAdapter.RecViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SingleColumnRecListAdapter.RecViewHolder holder, final int position) {
        final RecSubColumn.RecArticlesBean article = articles.get(position);
        // square is false, so the cover uses the 16:9 ratio and placeholder.
        SingleColumnRecListAdapter.bindArticle(context, holder, article, false);
        holder.playIcon.setVisibility(View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener taps are ignored.
                if (listener != null) {
                    listener.onItemClick(article, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }
}

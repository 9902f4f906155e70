/*
 * Shows AudioArticleBean items as rows built in code: an optional rank number, a title of up to
 * two lines and an 80x60 dp cropped picture. onCreateViewHolder builds each row once and keeps its
 * views in ArticleHolder. onBindViewHolder fills them from the list at the given position and sets
 * a click handler that reports that position and bean to the listener. The gray flag turns the
 * rank color and the picture gray, and showRank hides or shows the rank column.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.GrayUtils;

import java.util.ArrayList;

/**
 * 热门文章榜：序号（showRank 时）、标题和题图，点击交给 OnArticleItemClickListener。
 */
public class SearchArticleAdapter extends RecyclerView.Adapter<SearchArticleAdapter.ArticleHolder> {

    public interface OnArticleItemClickListener {
        void onItemClick(int position, AudioArticleBean item, boolean isTracker);
    }

    /**
     * Held as passed in; getItemCount treats a null list as empty.
     */
    private final ArrayList<AudioArticleBean> articles;
    private final Context context;
    private final boolean gray;
    private final boolean showRank;
    /**
     * May stay null; taps are then ignored.
     */
    private OnArticleItemClickListener listener;

    public SearchArticleAdapter(ArrayList<AudioArticleBean> articles, Context context, boolean gray, boolean showRank) {
        this.articles = articles;
        this.context = context;
        this.gray = gray;
        this.showRank = showRank;
    }

    public void setOnArticleItemClickListener(OnArticleItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Alias of setOnArticleItemClickListener; both write the one listener field, so the last call
     * wins.
     */
    public void setOnItemClickListener(OnArticleItemClickListener listener) {
        setOnArticleItemClickListener(listener);
    }

    @Override
    public ArticleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 10);
        item.setPadding(pad, pad, pad, pad);
        TextView rank = new TextView(context);
        rank.setMinWidth(DensityUtils.dp2px(context, 24));
        item.addView(rank);
        TextView title = new TextView(context);
        title.setMaxLines(2);
        // Width 0 with weight 1 lets the title take all the space left after the rank column and
        // the picture.
        item.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        ImageView pic = new ImageView(context);
        pic.setScaleType(ImageView.ScaleType.CENTER_CROP);
        item.addView(pic, new LinearLayout.LayoutParams(DensityUtils.dp2px(context, 80), DensityUtils.dp2px(context, 60)));
        return new ArticleHolder(item, rank, title, pic);
    }

    @Override
    public void onBindViewHolder(ArticleHolder holder, final int position) {
        final AudioArticleBean article = articles.get(position);
        holder.rank.setVisibility(showRank ? View.VISIBLE : View.GONE);
        // Ranks are one-based: position 0 shows "1", position 9 shows "10".
        holder.rank.setText(String.valueOf(position + 1));
        // Positions 0, 1 and 2 use the app's dialogColor unless gray is set; later rows and every
        // gray row use Color.GRAY. The color is set on every bind because holders are reused.
        holder.rank.setTextColor(position < 3 && !gray ? ReaderApplication.getInstace().dialogColor : Color.GRAY);
        holder.title.setText(article.getTitle());
        String pic = article.getPic1();
        // Visibility is set in both branches so a reused holder does not keep the previous row's
        // picture state.
        if (StringUtils.isEmpty(pic)) {
            holder.pic.setVisibility(View.GONE);
        } else {
            holder.pic.setVisibility(View.VISIBLE);
            Glide.with(context).load(pic).placeholder(R.drawable.holder_43).into(holder.pic);
            if (gray) {
                GrayUtils.applyGray(holder.pic);
            }
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Reports the position captured at bind time and always passes true for
                    // isTracker.
                    listener.onItemClick(position, article, true);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    static class ArticleHolder extends RecyclerView.ViewHolder {
        final TextView rank;
        final TextView title;
        final ImageView pic;

        ArticleHolder(View view, TextView rank, TextView title, ImageView pic) {
            super(view);
            this.rank = rank;
            this.title = title;
            this.pic = pic;
        }
    }
}

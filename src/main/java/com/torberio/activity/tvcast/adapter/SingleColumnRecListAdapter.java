/*
 * Binds recommended articles into a grid whose cover shape and play marker depend on the type
 * given at construction. onBindViewHolder delegates cover, title and gray handling to the static
 * bindArticle, which GlobalArticleRecListAdapter also calls with its own holders, then sets the
 * play icon and the click handler.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SelfadaptionImageView;

import java.util.ArrayList;

/**
 * 单栏目推荐的宫格：图文（type 0）用 16:9 封面，音频（type 1）用方形封面并带播放标记，下面是标题。
 */
public class SingleColumnRecListAdapter extends RecyclerView.Adapter<SingleColumnRecListAdapter.RecViewHolder> {
    /**
     * Only 1 selects the square cover and visible play icon; every other value binds like type 0.
     */
    private int type;
    private ArrayList<RecSubColumn.RecArticlesBean> articles;
    private int themeColor;
    private Context context;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(RecSubColumn.RecArticlesBean articlesBean, int position);
    }

    public SingleColumnRecListAdapter(int type, ArrayList<RecSubColumn.RecArticlesBean> articles, int themeColor, Context context) {
        this.type = type;
        this.articles = articles;
        this.themeColor = themeColor;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecViewHolder(LayoutInflater.from(context).inflate(R.layout.tvcast_rec_article_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecViewHolder holder, final int position) {
        final RecSubColumn.RecArticlesBean article = articles.get(position);
        bindArticle(context, holder, article, type == 1);
        holder.playIcon.setVisibility(type == 1 ? View.VISIBLE : View.GONE);
        // The icon is tinted with the theme color on every bind, whether or not it is visible.
        holder.playIcon.setColorFilter(themeColor);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(article, position);
                }
            }
        });
    }

    /**
     * 封面取 pic1，没有时用推荐图；square 为方形封面。
     */
    static void bindArticle(Context context, RecViewHolder holder, RecSubColumn.RecArticlesBean article, boolean square) {
        // Reads the application singleton once for both the older-version text size, 17sp or 14sp,
        // and the one-key gray flag.
        ReaderApplication app = ReaderApplication.getInstace();
        holder.title.setText(article.title);
        holder.title.setTextSize(app.olderVersion ? 17f : 14f);
        // 1.7778 is 16 divided by 9; a 1.0 ratio gives the square audio cover.
        holder.image.setRatio(square ? 1.0F : 1.7778F);
        String pic = !StringUtils.isEmpty(article.getPic1()) ? article.getPic1() : article.recommendedPic;
        // centerCrop fills the ratio-fixed image view, and the placeholder drawable matches the
        // chosen shape while the picture loads.
        Glide.with(context).load(pic).centerCrop()
                .placeholder(square ? R.drawable.holder_big_11 : R.drawable.holder_big_169).into(holder.image);
        // When the gray mode flag is on, GrayUtils is applied to the cover image view.
        if (app.isOneKeyGray) {
            GrayUtils.setGray(holder.image);
        }
    }

    @Override
    public int getItemCount() {
        return articles == null ? 0 : articles.size();
    }

    /**
     * Static and package-visible so GlobalArticleRecListAdapter can create and bind the same
     * holder type.
     */
    static class RecViewHolder extends RecyclerView.ViewHolder {
        SelfadaptionImageView image;
        ImageView playIcon;
        TextView title;

        RecViewHolder(@NonNull View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.rec_article_img);
            playIcon = itemView.findViewById(R.id.rec_article_play);
            title = itemView.findViewById(R.id.rec_article_title);
        }
    }
}

/*
 * Shows up to five recommended articles as equal-width icon tiles in a RecyclerView, each with a
 * picture and a formatted title. The constructor computes one tile width from the screen width and
 * the capped item count, and onBindViewHolder applies it to each tile, loads the picture or a
 * placeholder, and attaches a click handler. A click records a column-click statistic, then routes
 * by article type to a detail, video, image, special, web view, live or link screen, passing a
 * parameter map built from the article plus the full column string.
 */
package com.torberio.activity.home.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StatisticsManager;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.HashMap;
import java.util.List;

public class IconArticleAdapter extends RecyclerView.Adapter<IconArticleAdapter.IconViewHolder> {
    private Context context;
    private List<RecSubColumn.RecArticlesBean> articles;
    private int itemWidth;
    private String fullColumn;
    Column column;

    public IconArticleAdapter(Context context, String fullColumn, int i, List<RecSubColumn.RecArticlesBean> articles,Column column) {
        this.context = context;
        this.articles = articles;
        this.fullColumn = fullColumn;
        this.column = column;
        // Screen width less 52dp of margin is split evenly across the shown tiles: on a 1080px
        // screen where dp2px(52) gives 156, five articles give (1080 - 156) / 5 = 184 px by
        // integer division; getItemCount is called here, so the list must already be set.
        itemWidth = (StatusBarUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52.0f)) / getItemCount();
    }

    @Override
    public void onBindViewHolder(@NonNull final IconViewHolder holder, int position) {
        // Prefer the recommended picture and fall back to pic1 when StringUtils.isNull reports it
        // missing.
        String pic = "";
        if (!StringUtils.isNull(articles.get(position).recommendedPic)) {
            pic = articles.get(position).recommendedPic;
        } else {
            pic= articles.get(position).getPic1();
        }
        String title = StringUtils.formatTitle(articles.get(position).getTitle(), context);
        // Width is set on every bind because a recycled view keeps the layout params it last had.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = itemWidth;
        holder.itemView.setLayoutParams(lp);
        holder.title.setText(title);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Remote loading happens only when the app-wide flag allows it and a picture URL exists;
        // otherwise the placeholder is set directly so a recycled view shows no earlier article's
        // image, and the gray filter is applied only in one-key gray mode.
        if (ReaderApplication.getInstace().isAgreeWifiLoadPic&&!StringUtils.isNull(pic)) {
            Glide.with(context).load(pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_11)).into(holder.image);
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.setGray(holder.image);
            }
        }else{
            holder.image.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_11));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Column ID and name fall back to empty strings when no host column was given.
                StatisticsManager.getInstance().recordColumnClick(articles.get(position).getColumnID()+"",column!=null?column.getColumnId()+"":"",column!=null?column.getColumnName():"",fullColumn);
                HashMap<String, String> params = MapUtils.toMap(articles.get(position));
                String columnFullColumn = fullColumn;
                params.put("columnFullColumn",columnFullColumn);
                // The type is compared as a string: 0 and 7 both open news detail, 4 opens the
                // in-app web view with the article title, content URL and hidden title bar, and
                // any type not listed does nothing.
                String type = "" + articles.get(position).getArticleType();
                // aid holds getColumnID(), and that is the value the detail and image openers
                // receive.
                int aid = articles.get(position).getColumnID();
                if (type.equalsIgnoreCase("0")) {
                    ArticleNavigator.openNewsDetail(context, params,aid);
                } else if (type.equalsIgnoreCase("2")) {
                    ArticleNavigator.openVideoNews(context, params,column);
                } else if (type.equalsIgnoreCase("1")) {
                    ArticleNavigator.openImageNews(context, params, aid);
                } else if (type.equalsIgnoreCase("3")) {
                    ArticleNavigator.openSpecialNews(context, params);
                } else if (type.equalsIgnoreCase("4")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", MapUtils.getString(params, "title"));
                    bundle.putString("hideTitle", "true");
                    bundle.putString("url", MapUtils.getString(params, "contentUrl"));
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    context.startActivity(intent);
                } else if (type.equalsIgnoreCase("6")) {
                    ArticleNavigator.openLivingNews(context, params,column);
                }else if (type.equals("7")) {
                    ArticleNavigator.openNewsDetail(context, params, aid);
                }else if (type.equals("8")) {
                    ArticleNavigator.openNewsLink(context, params, type,column);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at five: seven articles show five tiles, three show three; the same count
        // divides the width in the constructor.
        return articles.size()<=5?articles.size():5;
    }

    @NonNull
    @Override
    public IconViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int height) {
        View view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style3_icon_item_layout, viewGroup, false);
        return new IconViewHolder(view);
    }

    public class IconViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image;
        private TypefaceTextViewInCircle title;

        public IconViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (RoundImageView) itemView.findViewById(R.id.img);
            title = (TypefaceTextViewInCircle) itemView.findViewById(R.id.title);
        }
    }
}

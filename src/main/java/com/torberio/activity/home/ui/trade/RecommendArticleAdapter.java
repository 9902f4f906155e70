/*
 * Binds recommended articles into a RecyclerView in one of several visual styles chosen by the
 * style number given at construction. The style picks the item layout in onCreateViewHolder, and
 * in onBindViewHolder it sets item width, height, right padding, whether the abstract is written
 * and which placeholder drawable is used. Styles other than 4 share a width of roughly a third of
 * the screen computed in the constructor, while style 4 uses a fixed 160.5dp width. Picture
 * loading and click routing by article type follow the icon adapter's pattern, with the host
 * column passed to most openers.
 */
package com.torberio.activity.home.ui.trade;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class RecommendArticleAdapter extends RecyclerView.Adapter<RecommendArticleAdapter.ArticleViewHolder> {
    private Context context;
    private int itemWidth;
    private List<RecSubColumn.RecArticlesBean> articles;
    /**
     * 2 and 4 use the style2 item layout, any other value the style3 layout; 3 also fills the
     * abstract.
     */
    private int style;
    private String fullColumn;
    Column column;

    public RecommendArticleAdapter(int style, String fullColumn, int i,Context context, List<RecSubColumn.RecArticlesBean> articles,Column column) {
        this.context = context;
        this.articles = articles;
        this.style = style;
        this.fullColumn = fullColumn;
        this.column = column;
        // Style 4 leaves itemWidth at 0 because its width is fixed at bind time; otherwise three
        // tiles share the screen less 52dp plus 5.5dp, so with a 1080px screen, dp2px(52)=156 and
        // dp2px(5.5)=16, the width is (1080 - 156 + 16) / 3 = 313 px.
        if (style != 4) {
            itemWidth = (StatusBarUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 52.0f) + DensityUtils.dp2px(context, 5.5f)) / 3;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final ArticleViewHolder holder, int position) {
        String pic = "";
        if (!StringUtils.isNull(articles.get(position).recommendedPic)) {
            pic = articles.get(position).recommendedPic;
        } else {
            pic= articles.get(position).getPic1();
        }
        String title = StringUtils.formatTitle(articles.get(position).getTitle(), context);
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        if(style==4){
            lp.width = DensityUtils.dp2px(context, 160.5f);
        }else{
            lp.width = itemWidth;
        }
        // Style 2 is a tile whose height is width / 0.7, so 313 px gives (int) 447.1 = 447 px;
        // style 3 instead sets the image height to the item width and leaves the item height as
        // inflated; every other style, including 4, gets a fixed 121dp height.
        if(style==2){
            lp.height = (int)(itemWidth/0.7);
        } else if(style==3){
            ViewGroup.LayoutParams layoutParams = holder.image.getLayoutParams();
            layoutParams.height = itemWidth;
            holder.image.setLayoutParams(layoutParams);
        }else{
            lp.height = DensityUtils.dp2px(context, 121.0f);
        }
        holder.itemView.setLayoutParams(lp);
        // Right padding spaces the tiles: 10.5dp for style 4, 5.5dp for the others.
        holder.itemView.setPadding(0,0, DensityUtils.dp2px(context,style==4?10.5f:5.5f),0);
        // Only style 3 writes the article's abstract.
        if (style == 3){
            holder.abstractText.setText(articles.get(position).getAbstractX());
        }
        holder.title.setText(title);
        holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Placeholder chosen per style, shown while Glide loads and used alone when loading is off
        // or no picture URL exists.
        int imgId;
        if(style == 2){
            imgId = R.drawable.holder_34;
        }else if(style ==4){
            imgId = R.drawable.holder_43;
        }else{
            imgId = R.drawable.holder_11;
        }
        if (ReaderApplication.getInstace().isAgreeWifiLoadPic&&!StringUtils.isNull(pic)) {
            Glide.with(context).load(pic).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(imgId)).into(holder.image);
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.setGray(holder.image);
            }
        }else{
            holder.image.setImageDrawable(context.getResources().getDrawable(imgId));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two click statistics are recorded per tap: this one with the full column path as
                // the last argument, a second below with the article title from the parameter map.
                StatisticsManager.getInstance().recordColumnClick(articles.get(position).getColumnID()+"",column!=null?column.getColumnId()+"":"",column!=null?column.getColumnName():"",fullColumn);
                String columnFullColumn = fullColumn;
                HashMap<String, String> params = MapUtils.toMap(articles.get(position));
                params.put("columnFullColumn",columnFullColumn);
                String type = "" + articles.get(position).getArticleType();
                int aid = articles.get(position).getColumnID();
                StatisticsManager.getInstance().recordColumnClick(aid + "", column!=null?(column.getColumnId()+""):"", column!=null?column.getColumnName()+"":"", MapUtils.getString(params,"title"));
                // Routing matches the icon adapter except that types 0, 1, 3 and 7 use the
                // WithColumn openers that also receive the host column, and the type 4 web view
                // gets an empty column name.
                if (type.equalsIgnoreCase("0")) {
                    ArticleNavigator.openNewsDetailWithColumn(context, params,aid,column);
                } else if (type.equalsIgnoreCase("2")) {
                    ArticleNavigator.openVideoNews(context,params
                            ,column);
                } else if (type.equalsIgnoreCase("1")) {
                    ArticleNavigator.openImageNewsWithColumn(context, params,aid,column);
                } else if (type.equalsIgnoreCase("3")) {
                    ArticleNavigator.openSpecialNewsWithColumn(context, params,column);
                } else if (type.equalsIgnoreCase("4")) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("columnName", "");
                    bundle.putString("hideTitle", "true");
                    bundle.putString("url", MapUtils.getString(params, "contentUrl"));
                    intent.putExtras(bundle);
                    intent.setClass(context, HomeServiceWebViewActivity.class);
                    context.startActivity(intent);
                } else if (type.equalsIgnoreCase("6")) {
                    ArticleNavigator.openLivingNews(context, params,column);
                }else if (type.equals("7")) {
                    ArticleNavigator.openNewsDetailWithColumn(context, params, aid,column);
                }else if (type.equals("8")) {
                    ArticleNavigator.openNewsLink(context, params, type,column);
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // Every article is shown, with no cap on the count.
        return articles.size();
    }

    @NonNull
    @Override
    public ArticleViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int height) {
        View view = null;
        // Styles 2 and 4 share one item layout; every other style, including 3, inflates the
        // style3 layout.
        if(style == 2 || style == 4){
            view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style2_item_layout, viewGroup, false);
        }else{
            view = LayoutInflater.from(context).inflate(R.layout.single_special_new_style3_item_layout, viewGroup, false);
        }
        return new ArticleViewHolder(view);
    }

    public class ArticleViewHolder extends RecyclerView.ViewHolder {
        private RoundImageView image;
        private TextView title;
        private TypefaceTextViewInCircle abstractText;
        RelativeLayout style2Layout;

        public ArticleViewHolder(@NonNull View itemView) {
            super(itemView);
            image = (RoundImageView) itemView.findViewById(R.id.img);
            title = (TextView) itemView.findViewById(R.id.title);
            abstractText =itemView.findViewById(R.id.content_abs);
            style2Layout = itemView.findViewById(R.id.style2_layout);
        }
    }
}

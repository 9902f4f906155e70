/*
 * RecyclerView adapter that shows recommended subscription columns as tiles and opens the chosen
 * column on tap. A single layout mode, stored in viewType, is fixed for the whole adapter when it
 * is built. onCreateViewHolder uses that mode to pick the layout to inflate, and onBindViewHolder
 * uses it to size the tiles, trim names and choose the placeholder. Global flags on the
 * application object also shape each bind: dark mode, image loading, gray mode, the older layouts
 * and the screen width. Taps on a tile go to openColumn, which picks the destination screen from
 * the column style and then reports the visit.
 */
package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.shadowLayout.ShadowLayout;

import java.util.List;

public class ColumnRecommenddapter extends RecyclerView.Adapter<ColumnRecommenddapter.ViewHolder> {

    Context context;
    List<RecSubColumn.RecSubsBean> columns;
    private String columnType;
    /**
     * Layout mode shared by every row: 1 is a three-across tile, 3 is a square tile and 5 is a
     * card inside a ShadowLayout.
     */
    private int viewType = 1;
    private int itemWidth = 0;
    private int halfScreenWidth = 0;
    private boolean compact;//显示紧凑

    /**
     * Only used when columnType is "7" in mode 3, where the tile width is the screen width divided
     * by this value.
     */
    private int divisor;

    public ColumnRecommenddapter(Activity activity, Context context, List<RecSubColumn.RecSubsBean> ary, String columnType, int viewType, boolean compact,int divisor) {
        this.context = context;
        this.columnType = columnType;
        this.columns = ary;
        this.viewType = viewType;
        this.activity = activity;
        this.compact = compact;
        this.divisor = divisor;
        // Compact display always forces mode 3, whatever viewType was passed in. Compact mode also
        // shortens tile height and hides the name.
        if (compact) {
            this.viewType = 3;
        }
        halfScreenWidth = DensityUtils.getScreenWidth(context) / 2;


    }

    private Activity activity;

    /**
     * 启动专栏
     */
    private void openColumn(RecSubColumn.RecSubsBean bean) {
        // Columns whose style is anything other than "政情" open through ArticleNavigator with the
        // app's dialog color. The style must not be null, or the equals call throws.
        if (!bean.columnStyle.equals("政情")) {
            ArticleNavigator.openRecSubColumn(context, bean, activity, com.torberio.activity.ReaderApplication.getInstace().dialogColor);

        } else {
            // A top-level column (parentID 0), or one without sub-columns, opens the political
            // detail screen with a NewColumn copy of six fields. Otherwise the political list
            // screen opens, keyed by this column's id and name.
            if (bean.parentID == 0 || bean.hasSubColumn == 0) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                intent.setClass(context, com.torberio.activity.home.ui.political.HomePoliticalDetailActivity.class);
                NewColumn column = new NewColumn();
                column.columnStyle = bean.columnStyle;
                column.columnName = bean.columnName;
                column.columnID = bean.columnID;
                column.imgUrl = bean.imgUrl;
                column.fullColumn = bean.fullColumn;
                column.description = bean.description;
                bundle.putSerializable("political_column", column);
                bundle.putBoolean("from_column_rec", true);
                intent.putExtras(bundle);
                context.startActivity(intent);

            } else {
                Intent intent = new Intent();
                intent.setClass(context, com.torberio.activity.home.ui.political.HomePoliticalListActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("thisAttID", bean.columnID);
                bundle.putString("theParentColumnName", bean.columnName);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        }

        if (bean.columnStyle.equalsIgnoreCase("广播") || bean.columnStyle.equalsIgnoreCase("电视")) {
        } else if ("外链".equalsIgnoreCase(bean.columnStyle)) {
        } else {
        }
        // Runs after every navigation branch, reporting the column id as a string together with
        // its name.
        com.torberio.activity.ReaderApplication.getInstace().commitColumnJiFenBehavior(bean.columnID + "", bean.columnName);
    }

    /**
     * Mode-5 card width, computed on the first bind and reused after that. Because it is not
     * recomputed, whichever branch sets it first fixes its value.
     */
    int cachedWidth = 0;

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final RecSubColumn.RecSubsBean bean = columns.get(position);

        // Dark mode swaps the row background only in mode 1 and other modes that are not 3 or 5.
        if (viewType != 3 && viewType != 5 && com.torberio.activity.ReaderApplication.getInstace().isDarkMode) {
            holder.parent_layout.setBackground(context.getResources().getDrawable(R.drawable.recommend_column_bg_dark));
        }
        if (viewType == 5) {
            ViewGroup.LayoutParams layoutParams = holder.peopleLayout.getLayoutParams();
            if ("6".equals(columnType)) {
                if (cachedWidth == 0){
                    cachedWidth = com.torberio.activity.ReaderApplication.getInstace().screenWidth / 2 - DensityUtils.dip2px(context, 25);
                }
                // When columnType is "6", the card width comes straight from the screen width
                // instead of cachedWidth. For example, 1080 / 2.343 ≈ 460.9, which the cast
                // truncates to 460.
                layoutParams.width = (int) (com.torberio.activity.ReaderApplication.getInstace().screenWidth / 2.343);

            } else {
                if (cachedWidth == 0){
                    cachedWidth = com.torberio.activity.ReaderApplication.getInstace().screenWidth / 2 - DensityUtils.dip2px(context, 22);
                }
                layoutParams.width = cachedWidth;
            }
            holder.peopleLayout.setLayoutParams(layoutParams);
            holder.peopleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openColumn(bean);
                }
            });
        } else {
            // Non-card modes start from wrap-content width. Modes 1 and 3 override this further
            // down.
            ViewGroup.LayoutParams layoutParams = holder.recommendLayout.getLayoutParams();
            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.recommendLayout.setLayoutParams(layoutParams);
        }
        // When image loading is not allowed, the big placeholder is shown even in mode 5, whose
        // Glide placeholder is a different drawable.
        if (com.torberio.activity.ReaderApplication.getInstace().isAgreeWifiLoadPic) {
            Glide.with(context)
                    .load(bean.getImgUrl())

                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(viewType == 5 ? R.drawable.holder_34 : R.drawable.holder_big_11)
                    .centerCrop()
                    .into(holder.columnReImg);
        } else {
            holder.columnReImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_11));
        }
        if (com.torberio.activity.ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.applyGray(holder.columnReImg);
        }
        if (holder.recommendLayout != null && viewType != 5) {
            ViewGroup.LayoutParams layoutParams = holder.recommendLayout.getLayoutParams();
            if (viewType == 1) {
                // Three tiles share the screen width minus 60dp. For example, on a 1080-pixel
                // screen where 60dp is 180 pixels, (1080 − 180) / 3 gives 300 pixels per tile.
                layoutParams.width = (com.torberio.activity.ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 60)) / 3;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                holder.recommendLayout.setLayoutParams(layoutParams);
            } else if (viewType == 3) {
                // The square tile size is computed once and cached. For columnType "7" with
                // divisor 4 on a 1080-pixel screen it is 270. Otherwise 1080 / 4.5 gives 240.
                if (itemWidth <= 0) {
                    if ("7".equals(columnType)) {
                        itemWidth = com.torberio.activity.ReaderApplication.getInstace().screenWidth / divisor;
                    } else {
                        itemWidth = (int) (com.torberio.activity.ReaderApplication.getInstace().screenWidth / 4.5);
                    }
                }
                layoutParams.width = itemWidth;
                layoutParams.height = itemWidth;
                // Compact tiles drop 16dp from the height, so a 240-pixel square becomes 240 −
                // dip2px(16) tall.
                layoutParams.height -= compact ? DensityUtils.dip2px(context, 16) : 0;
                holder.recommendLayout.setLayoutParams(layoutParams);
            }
        }
        if (!StringUtils.isEmpty(bean.getColumnName())) {
            String name = bean.getColumnName();
            // Names longer than the limit are cut and an ellipsis is added. In mode 1 the limit is
            // 3 characters, so a five-character name keeps its first three plus "…". In all other
            // modes the limit is 4.
            int maxNum = viewType == 1 ? 3 : 4;
            if (name.length() <= maxNum) {
                holder.columnReName.setText(name);
            } else {
                name = name.substring(0, maxNum) + "…";
                holder.columnReName.setText(name);
            }
        } else {
            holder.columnReName.setText("");
        }
        // Visibility is set in both branches because holders are recycled, and a hidden name must
        // be shown again.
        if (viewType == 3 && compact) {
            holder.columnReName.setVisibility(View.GONE);
        } else {
            holder.columnReName.setVisibility(View.VISIBLE);
        }
        // The whole row opens the column. In mode 5 the card inside it has its own listener as
        // well.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColumn(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate;
        // Uses the adapter's mode, not the viewType argument, so every row of one adapter inflates
        // the same layout. The olderVersion flag selects the alternate "_older" layout of each
        // pair.
        if (this.viewType == 5) {
            inflate = LayoutInflater.from(context).inflate(com.torberio.activity.ReaderApplication.getInstace().olderVersion ? R.layout.recommend_column_item_5_older : R.layout.recommend_column_item_5, null);
        } else if (this.viewType == 3) {
            inflate = LayoutInflater.from(context).inflate(com.torberio.activity.ReaderApplication.getInstace().olderVersion ? R.layout.recommend_column_item_2_older : R.layout.recommend_column_item_2, null);
        } else {
            inflate = LayoutInflater.from(context).inflate(com.torberio.activity.ReaderApplication.getInstace().olderVersion ? R.layout.recommend_column_item_older : R.layout.recommend_column_item, null);
        }
        ViewHolder holder = new ViewHolder(inflate);
        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.column_re_img)
        ImageView columnReImg;
        @BindView(R.id.column_re_name)
        TextView columnReName;
        ShadowLayout peopleLayout;

        @BindView(R.id.recommend_layout)
        LinearLayout recommendLayout;
        @BindView(R.id.parent_layout)
        View parent_layout;

        public ViewHolder(View itemView) {
            super(itemView);
            // people_layout is looked up by hand and only in mode 5, so it stays null otherwise.
            // onBindViewHolder touches it only in mode 5. This inner class reads the adapter's
            // viewType, which the constructor has already set.
            if (viewType == 5) {
                peopleLayout = ((ShadowLayout) (itemView.findViewById(R.id.people_layout)));
            }
            ButterKnife.bind(this, itemView);
        }
    }
}

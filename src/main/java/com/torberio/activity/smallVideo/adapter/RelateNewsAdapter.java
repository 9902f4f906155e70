/*
 * Shows a list of related items, one SmallRelatedVideoBean per row, in a RecyclerView.
 * onCreateViewHolder inflates a row, and MyViewHolder gets its views through ButterKnife.
 * onBindViewHolder then fills the title, a relative publish time, the source and a thumbnail
 * placed left or right by app config, and sets dark-mode colors. Each row's click listener sends
 * the user to a screen chosen by the item's article type, either through ArticleNavigator or by
 * starting an activity directly. The screen width is read once in the constructor and used to size
 * each row's text block.
 */
package com.torberio.activity.smallVideo.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.smallVideo.SmallVideoListPlayerActivity;
import com.torberio.activity.smallVideo.bean.SmallRelatedVideoBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class RelateNewsAdapter extends RecyclerView.Adapter<RelateNewsAdapter.MyViewHolder> {

    Context context;
    /**
     * Filled once from the display metrics in the constructor, so a later change of screen size is
     * not reflected in row widths.
     */
    private Point screenSize = new Point();
    /**
     * Kept as the caller's list reference; rows read it by position both when binding and again
     * when clicked.
     */
    List<SmallRelatedVideoBean> relatedVideos;

    /**
     * Reassigned on every bind from the same resource.
     */
    Drawable placeholderDrawable;
    HashMap<String, String> extras;
    /**
     * Read only for type-0 clicks, where it must be empty or parse as an integer.
     */
    String columnId;

    public RelateNewsAdapter(Context context, List<SmallRelatedVideoBean> relatedVideos, HashMap<String, String> extras, String columnId) {
        this.context = context;
        this.relatedVideos = relatedVideos;
        this.extras = extras;
        this.columnId = columnId;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
    }

    /**
     * Parses time, then asks DateUtils.getTimeAgo(now, then) for relative text. Any exception is
     * caught, including a null or unparseable time, and whatever pTime held at that point is
     * returned. A failed parse therefore returns "".
     */
    private String formatPublishTime(String time) {
        String pTime = "";
        try {
            SimpleDateFormat sfDate = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = sfDate.parse(time);

            pTime = DateUtils.getTimeAgo(new Date().getTime(), date.getTime());
            // older than a week: show the date instead of "N days ago"
            if (pTime != null && pTime.contains("天前")) {
                // The number before "天" is parsed. Text of 10 days gives 10 > 7, so the month-day
                // hour:minute form is used, while exactly 7 keeps the relative text. A non-numeric
                // prefix throws, and the relative text already in pTime is returned.
                int dYs = Integer.parseInt(String.valueOf(pTime.substring(0, pTime.indexOf("天"))).trim());
                if (dYs > 7) {
                    pTime = new SimpleDateFormat("MM-dd HH:mm").format(date);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return pTime;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // position is the one given at bind time; the click listener below reuses it.
        SmallRelatedVideoBean relatedVideosBean = relatedVideos.get(position);
        String title = relatedVideosBean.getTitle();
        holder.tv_news_item_title.setText(title);

        String dPubTime = relatedVideosBean.getPublishTime();
        // Only the non-UTC branch uses this pattern.
        String pattern = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        if (dPubTime != null && !dPubTime.equals("")) {
            // Only a string containing "T" and ending in "Z" counts as UTC here.
            if (dPubTime.contains("T") && dPubTime.endsWith("Z")) {
                // A UTC time becomes local time in the form formatPublishTime reads.
                dPubTime = DateUtils.formatUtcDate(dPubTime, "yyyy-MM-dd HH:mm:ss");
            } else {
                DateUtils.formatDate(dPubTime, pattern);
            }
        }
        // A null or empty time reaches formatPublishTime unchanged, which then yields "".
        String publishTime = formatPublishTime(dPubTime);
        holder.tv_news_item_publish_time.setText(publishTime);
        // Rows are recycled, so colors are set on every bind; the dark-mode block below runs after
        // this and replaces this color.
        holder.tv_news_item_publish_time.setTextColor(context.getResources().getColor(R.color.gray_999999));

        if (ReaderApplication.getInstace().isDarkMode) {
            holder.news_item_sub_home_include_nomal_one.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_dark));
            holder.tv_news_item_title.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.tvSource.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.tv_news_item_publish_time.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.bottom_splite_line.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
        }
        // The type icon is hidden for every row.
        holder.tv_news_item_type.setVisibility(View.GONE);
        String tvSource = relatedVideosBean.getSource();
        holder.tvSource.setText(tvSource);
        holder.tvSource.setTextColor(context.getResources().getColor(R.color.gray_999999));
        holder.tv_news_item_publish_time.setVisibility(View.VISIBLE);

        // The text block starts at full screen width, and the right-image branch narrows it.
        ViewGroup.LayoutParams layoutParams2 = holder.abstract_layout.getLayoutParams();
        layoutParams2.width = screenSize.x;
        holder.abstract_layout.setLayoutParams(layoutParams2);

        // TextUtils.isEmpty treats both null and "" as empty, hiding the source view.
        if (!TextUtils.isEmpty(tvSource))
            holder.tvSource.setVisibility(View.VISIBLE);
        else
            holder.tvSource.setVisibility(View.GONE);


        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        // Only the exact config value "0" puts the image on the left; any other value puts it on
        // the right.
        if (ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0")) {
            holder.fl_news_list_nomal_left_image.setVisibility(View.VISIBLE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
            Glide.with(context).load(relatedVideosBean.getPic1()).centerCrop().centerCrop().dontAnimate().placeholder(placeholderDrawable).error(placeholderDrawable).into(holder.sa_img_news_image_rou);
        } else {
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.VISIBLE);
            Glide.with(context).load(relatedVideosBean.getPic1()).centerCrop().centerCrop().dontAnimate().placeholder(placeholderDrawable).error(placeholderDrawable).into(holder.sa_img_news_image_right_rou);

            ViewGroup.LayoutParams layoutParams = holder.abstract_layout.getLayoutParams();
            // An example: if dip2px turns 18dp into 54 px on a 1080 px wide screen, the block
            // becomes 1026 px wide.
            layoutParams.width = screenSize.x - DensityUtils.dip2px(context, 18.0F);
            holder.abstract_layout.setLayoutParams(layoutParams);
        }

        // Checked after a side is chosen, so an item with no picture shows neither image frame. In
        // the right-image case the narrowed width stays.
        if (StringUtils.isEmpty(relatedVideosBean.getPic1())) {
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
        }

        // Each bind replaces the recycled view's previous listener, so a row never opens an
        // earlier item.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SmallRelatedVideoBean bean = relatedVideos.get(position);
                int articleType2 = relatedVideos.get(position).getArticleType();
                // Article types with no matching branch do nothing on click; types 4 and 8 both
                // open the related-video screen.
                if (articleType2 == 0) {
                    // The column id passes through parseInt and back to a string, so "007" becomes
                    // "7". An empty id becomes "0".
                    ArticleNavigator.openGraphicNews(context, "title", relatedVideos.get(position).getRelId() + "", !columnId.equals("") ? Integer.parseInt(columnId) + "" : "0", relatedVideos.get(position).getPic1());
                } else if (articleType2 == 2) {
                    ArticleNavigator.openVideoDetail(context, bean);
                } else if (articleType2 == 1) {
                    ArticleNavigator.openImageDetail(context, bean);
                } else if (articleType2 == 3) {
                    ArticleNavigator.openSpecialVideo(context, bean);
                } else if (articleType2 == 4) {
                    ArticleNavigator.openRelatedVideo(context, bean);
                } else if (articleType2 == 6) {
                    ArticleNavigator.openLivingItem(context, bean);
                } else if (articleType2 == 7) {
                    ArticleNavigator.openNewsFromVideo(context, bean);
                } else if (articleType2 == 8) {
                    ArticleNavigator.openRelatedVideo(context, bean);
                } else if (articleType2 == 20) {
                    // The bean's fileID is passed as the live state, with start time "0" and an
                    // empty title. The type string converts back to 20 through Integer.valueOf.
                    String fileId = bean.getRelId() + "";
                    String articleType = bean.getArticleType() + "";
                    String liveVideoState = bean.fileID;
                    String activityStartTime = "0";
                    String title = "";
                    String picUrl = bean.getPic1();
                    ArticleNavigator.openActivityDetail(context, liveVideoState, Integer.valueOf(articleType), fileId, activityStartTime, title, picUrl, null);
                } else if (articleType2 == 21) {
                    // Opens the small-video player with a one-entry list holding this item's image
                    // URL and its relId as fileID, starting at index 0.
                    Intent smallIntent = new Intent(context, SmallVideoListPlayerActivity.class);
                    Bundle b = new Bundle();
                    ArrayList<HashMap<String, String>> list = new ArrayList<>();
                    list.add(new HashMap<String, String>());
                    HashMap map = list.get(0);
                    map.put("videoImgUrl", bean.getPic1());
                    map.put("fileID", bean.getRelId() + "");
                    b.putSerializable("dataMapList", list);
                    b.putInt("currentPostion", 0);
                    b.putString("aid", bean.getRelId() + "");
                    b.putString("columnID", bean.getColumnID() + "");
                    smallIntent.putExtras(b);
                    context.startActivity(smallIntent);
                } else if (22 == articleType2) {
                    // Opens the audio dialog in linked mode with the item's relId as the playing
                    // ID and loading shown.
                    Intent smallIntent = new Intent(context, AudioDialogActivity.class);
                    Bundle b = new Bundle();
                    b.putBoolean("isLinkInto", true);
                    b.putString("columnID", bean.getColumnID() + "");
                    b.putInt("playingID", bean.getRelId());
                    b.putBoolean("showLoading", true);
                    smallIntent.putExtras(b);
                    context.startActivity(smallIntent);
                }

            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // item布局
        View view = LayoutInflater.from(context).inflate(R.layout.relate_news_item, null);
        return new MyViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Reads the shared list directly, so the list's owner must notify the adapter after
        // changing it.
        return relatedVideos.size();
    }

    /**
     * The fields are package-private so the generated binding class can write them.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.fl_news_list_nomal_right_image)
        FrameLayout fl_news_list_nomal_right_image;
        @BindView(R.id.tv_news_item_type)
        ImageView tv_news_item_type;
        @BindView(R.id.sa_img_news_image_rou)
        ImageView sa_img_news_image_rou;
        @BindView(R.id.sa_img_news_image_right_rou)
        ImageView sa_img_news_image_right_rou;
        @BindView(R.id.tv_news_item_title)
        TextView tv_news_item_title;
        @BindView(R.id.tv_source)
        TypefaceTextViewInCircle tvSource;
        @BindView(R.id.tv_news_item_publish_time)
        TextView tv_news_item_publish_time;
        @BindView(R.id.fl_news_list_nomal_left_image)
        FrameLayout fl_news_list_nomal_left_image;
        @BindView(R.id.abstract_layout)
        LinearLayout abstract_layout;
        @BindView(R.id.include_news_list_item_include_nomal)
        LinearLayout news_item_sub_home_include_nomal_one;
        @BindView(R.id.bottom_splite_line)
        View bottom_splite_line;

        public MyViewHolder(View view) {
            super(view);
            // Fills the fields through RelateNewsAdapter$MyViewHolder_ViewBinding. The returned
            // Unbinder is not kept, so the views stay bound for the holder's lifetime.
            ButterKnife.bind(this, view);
        }

    }
}

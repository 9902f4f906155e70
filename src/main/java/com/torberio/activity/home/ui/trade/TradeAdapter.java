/*
 * Shows a list of trade entries, each a map of string fields, as RecyclerView rows. The
 * constructor reads list and theme settings once from the application config and theme, and
 * derives the accent color and two border drawables from them. onBindViewHolder fills a row's five
 * text views from its entry's map and colors the title by read status. It also sets a click
 * handler that marks the row read and opens the detail view. The adapter keeps the caller's list
 * and maps by reference, so the click handler's change to an entry is visible through items.
 */
package com.torberio.activity.home.ui.trade;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

class TradeAdapter extends RecyclerView.Adapter<TradeAdapter.ViewHolder> {
    /**
     * The color used for the subtitle tag and for border strokes. The constructor picks it from
     * theme gray mode, the theme color, or the configured theme color.
     */
    private int accentColor;
    /**
     * The application context cast to ThemeData. A context of any other type throws
     * ClassCastException when the adapter is created.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    private Drawable placeholderDrawable;
    private boolean imageOnRight;
    private int channelId;
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    /**
     * Shared with the caller, not copied. getItemCount and onBindViewHolder read it directly, so
     * changes to it show only after the adapter is notified.
     */
    private ArrayList<HashMap<String, String>> items;
    private Context context;
    /**
     * Overwritten by the constructor argument, so the default of 1 never survives construction.
     */
    private int displayMode = 1;

    /**
     * Pill-shaped outlines built once per adapter, each with a 45 pixel corner radius and a 1
     * pixel stroke. They differ only in stroke color.
     */
    private final GradientDrawable primaryBorder;
    private final GradientDrawable secondaryBorder;

    public TradeAdapter(int channelId, Context context, int displayMode, ArrayList<HashMap<String, String>> items) {
        this.channelId = channelId;
        this.context = context;
        this.items = items;
        this.displayMode = displayMode;
        // imageOnRight is true only when newListImageIsLeft is exactly "0".
        imageOnRight = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        // If leftImageShowNormalRatio matches "1.3334", ignoring case, holder_43 is chosen. Any
        // other value, including null, selects holder_big_169.
        if ("1.3334".equalsIgnoreCase(ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio)){
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_43);
        }else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_169);
        }
        // Both flags are on only for the exact string "1". Since the literal is the receiver of
        // equals, null or any other value turns them off without throwing.
        showReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowReadCount);
         showLiveReadCount = "1".equals(ReaderApplication.getInstace().configBean.NewsListSetting.isShowLiveReadCount);
        String isShowPublishTime = ReaderApplication.getInstace().configBean.NewsListSetting.isShowPublishTime;
        // When a theme is present, its isHideAllPublishDate alone decides. The isShowPublishTime
        // config is consulted only if theme is null: an empty value means show, "0" means hide,
        // and anything else means show.
        if(theme!=null && theme.isHideAllPublishDate){
            showPublishTime = false;
        }else if(theme!=null && ! theme.isHideAllPublishDate){
            showPublishTime = true;
        }else {
            if (StringUtils.isEmpty(isShowPublishTime)) {
                showPublishTime = true;
            }else if(isShowPublishTime.equals("0")){
                showPublishTime = false;
            }else {
                showPublishTime = true;
            }
        }
        // Example: with themeGray 1, both the stroke and accentColor use one_key_grey. With
        // themeGray 0 and a themeColor set, both become the parsed themeColor. With any other
        // case, such as themeGray 2, the config theme_color is parsed. Color.parseColor throws
        // IllegalArgumentException for a string it cannot read.
        primaryBorder = new GradientDrawable();
        primaryBorder.setCornerRadius(45f);
        if (theme.themeGray==1) {
            primaryBorder.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
            accentColor =  context.getResources().getColor(R.color.one_key_grey);
        }else if (theme.themeGray==0 && !StringUtils.isEmpty(theme.themeColor)) {
            primaryBorder.setStroke(1, Color.parseColor(theme.themeColor));
            accentColor =  Color.parseColor(theme.themeColor);
        }
        else {
            accentColor =  Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            primaryBorder.setStroke(1, accentColor);
        }
        // When a theme color is set, the secondary stroke uses living_type_end_color instead of
        // the theme color. In every other case it matches the primary border.
        secondaryBorder = new GradientDrawable();
        secondaryBorder.setCornerRadius(45f);
        if (theme.themeGray==1) {
            secondaryBorder.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        }else if (theme.themeGray==0 && !StringUtils.isEmpty(theme.themeColor)) {
            secondaryBorder.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        }
        else {
            secondaryBorder.setStroke(1, accentColor);
        }
    }
  

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // This map is the list's own object, so the put in the click handler below changes the
        // stored entry.
        final HashMap<String, String> item = items.get(position);

		String isCopyright;
        if (item.containsKey("isCopyright")){
            isCopyright = item.get("isCopyright");
        }
        String pic1 = item.get("pic1");
        String pic2 = item.get("pic2");
        String pic3 = item.get("pic3");
        String title = item.get("title");
        String articleType = item.get("articleType");
        // Row fields come from differently named keys: keywords fills publish_time, leadTitle
        // fills time_limit, and reporter fills money.
        String author_ = item.get("keywords");
        String subTitle = item.get("subTitle");
        String limit = item.get("leadTitle");
        String money = item.get("reporter");

        // Both time fields follow the same rule. With the unified format on, a value containing
        // "T" and ending in "Z" is formatted as UTC with unifyPatternFormat, and any other value
        // goes through formatTime. With it off, formatDefaultTime is used. Null or empty values
        // are left unchanged.
        boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
        String publishTime = item.get("publishTime");
        if(publishTime!=null && !publishTime.equals("") ){
            // The else below belongs to this outer if, not the inner one, because the inner
            // if-else forms a single statement.
            if(isUnifyPublishTimeFormat)
                if(publishTime.contains("T") && publishTime.endsWith("Z")){
                    publishTime = DateUtils.formatUtcTime(publishTime,unifyPatternFormat);
                }else{
                    publishTime = DateUtils.formatTime(publishTime,unifyPatternFormat);
                }
            else{
                publishTime = DateUtils.formatDefaultTime(publishTime);
            }
        }
        String realPublishTime = item.get("realPublishTime");
        if(realPublishTime!=null && !realPublishTime.equals("") ){
            if(isUnifyPublishTimeFormat) {
                if (realPublishTime.contains("T") && realPublishTime.endsWith("Z")) {
                    realPublishTime = DateUtils.formatUtcTime(realPublishTime, unifyPatternFormat);
                } else {
                    realPublishTime = DateUtils.formatTime(realPublishTime, unifyPatternFormat);
                }
            }else{
                realPublishTime = DateUtils.formatDefaultTime(realPublishTime);
            }
        }
        if(!StringUtils.isEmpty(item.get("countClick"))) {
            float float_value = Float.valueOf(item.get("countClick"));
            String countText;
            if ("6".equals(articleType)){
                countText = StringUtils.formatCount(float_value) + context.getResources().getString(R.string.people_join);
            }else{
                countText = StringUtils.formatCount(float_value) + context.getResources().getString(R.string.people_read);
            }
        }


        holder.title.setText(title);
        // The subtitle tag is shown only when subTitle is non-empty. Otherwise it is set to GONE
        // so it takes no space in the row.
        if (!StringUtils.isEmpty(subTitle)) {
            holder.type.setText(subTitle);
            holder.type.setTextColor(accentColor);
            holder.type.setVisibility(View.VISIBLE);
            // The layout must give this view a GradientDrawable background, or the cast throws.
            // Its fill takes the accent color at alpha 50 out of 255, so the tag is a faint tint
            // behind text in the full accent color.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.type.getBackground();
            gradientDrawable.setColor(accentColor);
            gradientDrawable.setAlpha(50);
        }else{
            holder.type.setVisibility(View.GONE);
        }
        holder.time_limit.setText(limit);
        holder.publish_time.setText(author_);
        holder.money.setText(money);
        // Read state is looked up by the entry's fileID. Both branches set the title color because
        // a recycled holder would otherwise keep the color from its previous entry.
        if (ReadStatusHelper.isRead(context, MapUtils.getInt(item, "fileID"))) {
            holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
        }else{
            holder.title.setTextColor(context.getResources().getColor( ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
        }

        
        // A new listener is set on every bind, replacing the one left from the holder's previous
        // entry.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title is grayed at once so the row looks read without a rebind. Then
                // jrnshHide is set to "1" on the shared entry before the entry is passed to
                // openNewsDetail with channelId.
                holder.title.setTextColor(context.getResources().getColor(R.color.dark_gray));
                item.put("jrnshHide","1");
                ArticleNavigator.openNewsDetail(context, item, channelId);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = null;
        // Every row uses the same layout whatever viewType is. Passing false leaves attaching the
        // view to the RecyclerView.
        view = LayoutInflater.from(context).inflate(R.layout.trade_child_item2_layout,parent,false);
        ViewHolder viewHolder=new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        // Reads items directly, so a null list throws NullPointerException here.
        return items.size();
    }
    public class ViewHolder extends RecyclerView.ViewHolder{
        @BindView(R.id.title)
        TypefaceTextViewInCircle title;
        @BindView(R.id.type)
        TypefaceTextViewInCircle type;
        @BindView(R.id.time_limit)
        TypefaceTextViewInCircle time_limit;
        @BindView(R.id.money)
        TypefaceTextViewInCircle money;
        @BindView(R.id.publish_time)
        TypefaceTextViewInCircle publish_time;
        /**
         * ButterKnife.bind fills the annotated fields through TradeAdapter$ViewHolder_ViewBinding,
         * looking up each id inside this row's view.
         */
        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this,view);
        }
    }
}

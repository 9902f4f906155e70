/*
 * Shows a notice column's articles as a RecyclerView strip of at most five rows, and the column's
 * show style picks one of two row designs. In style 0 a row shows either a tag bar (top flag, tag,
 * read count, publish time) or a coloured fixed marker, then the title as plain text or as a
 * horizontally scrolling marquee; any other style shows only a picture loaded with Glide. For
 * marquees, scrollDoneMap records which positions have finished a pass. When every shown row has
 * finished, the adapter sets allScrolled, clears the map and rebinds the list, so the marquees
 * restart. Clicks on any part of a row reach the listener through parentLayout with that row's
 * position.
 */
package com.torberio.activity.home.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NoticeColumn;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.HorizontalScrollTextView;
import com.torberio.activity.widget.RoundImageView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class TopFlashAdapter extends RecyclerView.Adapter<TopFlashAdapter.TopViewHolder> {
    private boolean enabled;
    /**
     * Filled once from the column in the constructor and never replaced; it may hold more entries
     * than the five that getItemCount exposes.
     */
    private List<NoticeColumn.ListBean> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private NoticeColumn noticeColumn;
    private OnItemClickListener clickListener;
    private Context context;
    /**
     * Color.parseColor returns 0 only for fully transparent black such as #00000000, so 0 is read
     * below as "no custom title colour" and the defaults are used.
     */
    private int titleColor;
    /**
     * 0 selects the text layouts in onBindViewHolder; any other value selects the picture layout.
     */
    private int showStyle;

    /**
     * noticeColumn and its column must be non-null here because the colour and style lines read
     * them unconditionally; the constructor ends by seeding scrollDoneMap with one false entry per
     * item.
     */
    public TopFlashAdapter(boolean enabled, RecyclerView recyclerView, NoticeColumn noticeColumn, Context context, OnItemClickListener clickListener) {
        this.enabled = enabled;
        this.recyclerView = recyclerView;
        this.noticeColumn = noticeColumn;
        this.clickListener = clickListener;
        if (noticeColumn != null && noticeColumn.getList().size() > 0) {
            items.addAll(noticeColumn.getList());
        }
        this.context = context;
        titleColor = Color.parseColor(noticeColumn.getColumn().getArticleTitleColor());
        showStyle = noticeColumn.getColumn().articleShowStyle;
        resetScrollMap();
    }

    /**
     * For example, 8 items give 5 rows and 3 items give 3.
     */
    @Override
    public int getItemCount() {
        // 最多显示5条
        if (items == null) {
            return 0;
        } else if (items.size() <= 5) {
            return items.size();
        } else {
            return 5;
        }
    }

    /**
     * Becomes true after the first full round of marquees; from then on each newly bound scrolling
     * title waits one second before it starts.
     */
    private boolean allScrolled = false;
    /**
     * Set from outside; while it is true, each bind of a scrolling row adds one to rollCount and
     * resets that row's marquee, and the flag turns itself off when rollCount equals getItemCount,
     * e.g. after the third bind for 3 rows.
     */
    public boolean autoRolling = false;
    public int rollCount = 0;

    @Override
    public TopFlashAdapter.TopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.top_flash_item_layout, parent, false);
        TopFlashAdapter.TopViewHolder holder = new TopFlashAdapter.TopViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(final TopFlashAdapter.TopViewHolder holder, int position) {
        final int position2 = position;
        final TopViewHolder holder2 = holder;
        NoticeColumn.ListBean bean = items.get(position);
        String describe = bean.getTitle();
        // topColumnType "1" gives fixed text and any other value gives a marquee;
        // topColumnShowSign "1" shows the tag bar instead of the fixed marker.
        String topColumnType = noticeColumn.getColumn().topColumnType;
        String topColumnShowSign = noticeColumn.getColumn().topColumnShowSign;
        String isTop;
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;
        float top_quick_font_ = 0.0f;
        if (showStyle == 0) {
            if ("1".equals(topColumnShowSign)) {
                holder2.tagParentLayout.setVisibility(View.VISIBLE);
                holder2.fixedTag.setVisibility(View.GONE);
                // 是否显示置顶标志
                isTop = bean.getIsTop();
                String showColRead = noticeColumn.getColumn().getShowColRead();//是否显示阅读数量 1隐藏阅读数量
                String showColPubTime = noticeColumn.getColumn().getShowColPubTime();//是否显示发布时间 1隐藏发布时间
                // One size is chosen here and used for the flag, tag, read count and time, so all
                // four match; the older size applies when olderVersion is set.
                top_quick_font_ = olderVersion ? ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_tag_size_older : ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_tag_size_normal;

                if ("1".equals(isTop)) {
                    // With one-key gray on, the top flag is grey; otherwise it takes the app's
                    // dialogColor.
                    if (ReaderApplication.getInstace().isOneKeyGray) {
                        holder2.topFlag.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    } else {
                        holder2.topFlag.setTextColor(ReaderApplication.getInstace().dialogColor);
                    }
                    holder2.topFlag.setVisibility(View.VISIBLE);

                    holder2.topFlag.setTextSize(top_quick_font_);
                } else {
                    holder2.topFlag.setVisibility(View.GONE);
                }

                // An empty tag hides the view, so a recycled row never shows the previous row's
                // tag.
                if (!StringUtils.isEmpty(bean.getTag())) {
                    holder2.newsTag.setText(bean.getTag());
                    holder2.newsTag.setTextSize(top_quick_font_);
                    holder2.newsTag.setVisibility(View.VISIBLE);
                } else {
                    holder2.newsTag.setVisibility(View.GONE);
                }
                if ("1".equals(showColRead)) {
                    holder2.readCount.setVisibility(View.GONE);
                } else {
                    // Shows the formatted click count followed by the people_read string.
                    holder2.readCount.setText(StringUtils.formatCount(bean.getCountClick()) + context.getResources().getString(R.string.people_read));
                    holder2.readCount.setTextSize(top_quick_font_);
                    holder2.readCount.setVisibility(View.VISIBLE);
                }

                if ("1".equals(showColPubTime)) {
                    holder2.publishTime.setVisibility(View.GONE);
                } else {
                    holder2.publishTime.setVisibility(View.VISIBLE);
                    holder2.publishTime.setTextSize(top_quick_font_);

                    //是否设置发布时间格式
                    boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
                    String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

                    String publishTime = bean.getPublishTime();
                    String M = "";
                    // A null or empty time writes an empty string, which clears any time left in a
                    // recycled view.
                    if (publishTime == null || publishTime.equals("")) {
                        M = "";

                    } else {
                        // With unified formatting on, a UTC value that contains "T" and ends in
                        // "Z" goes through formatUtcTime and any other value through formatTime,
                        // both with the configured pattern; otherwise formatPublishTime applies
                        // its own format.
                        if (isUnifyPublishTimeFormat) {
                            if (publishTime.contains("T") && publishTime.endsWith("Z")) {
                                M = DateUtils.formatUtcTime(publishTime, unifyPatternFormat);
                            } else {
                                M = DateUtils.formatTime(publishTime, unifyPatternFormat);
                            }

                        } else {
                            M = DateUtils.formatPublishTime(publishTime);
                        }
                    }
                    holder2.publishTime.setText(M);

                }
            } else {
                // The marker takes titleColor when it is non-zero; otherwise it takes the
                // configured top_quick_bg_color, replaced by dialogColor when isThemeColor accepts
                // that value.
                holder2.tagParentLayout.setVisibility(View.GONE);
                holder2.fixedTag.setVisibility(View.VISIBLE);
                int color = titleColor;
                if (color != 0) {
                    holder2.fixedTag.setBackgroundColor(color);
                } else {
                    if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_bg_color)) {
                        holder2.fixedTag.setBackgroundColor(ReaderApplication.getInstace().dialogColor);
                    } else {
                        holder2.fixedTag.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_bg_color));
                    }
                }
            }
            // Text rows hide the picture container; the picture branch does the opposite.
            holder2.ratioLayout.setVisibility(View.GONE);
            holder2.fixLayout.setVisibility(View.VISIBLE);
            if ("1".equals(topColumnType)) {
                // bulRollStyle "2" lets the fixed title wrap over any number of lines; any other
                // value keeps it to one line.
                if ("2".equals(noticeColumn.getColumn().bulRollStyle)) {//滚动样式
                    holder2.fixedText.setMaxLines(Integer.MAX_VALUE);
                } else {
                    holder2.fixedText.setMaxLines(1);
                }
                holder2.fixedText.setVisibility(View.VISIBLE);
                holder2.fixedText.setTextSize(olderVersion ? ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_older : ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_normal);
                holder2.fixedText.setText(describe);
                holder2.scrollText.setVisibility(View.GONE);
                // With titleColor 0 the text colour is left as the view already has it.
                if (titleColor != 0) {
                    holder2.fixedText.setTextColor(titleColor);
                }
                // Fixed titles never report a finished scroll, so each bind resets the map to all
                // false.
                resetScrollMap();
            } else {
                holder2.fixedText.setVisibility(View.GONE);
                holder2.scrollText.setVisibility(View.VISIBLE);
                holder2.scrollText.setTextSize(olderVersion ? ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_older : ReaderApplication.getInstace().configBean.NewsListSetting.top_quick_font_size_normal);
                holder2.scrollText.setText(describe);
                if (titleColor != 0) {
                    holder2.scrollText.setPaintColor(titleColor);
                }
                // prepareScroll runs before every start, so a recycled view begins its marquee
                // from the prepared state with the new text.
                holder2.scrollText.prepareScroll();
                if (this.allScrolled) {
                    holder2.scrollText.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            holder2.scrollText.startScroll();
                        }
                    }, 1000);
                } else {
                    holder2.scrollText.startScroll();
                }

                if (this.autoRolling) {
                    this.rollCount++;
                    holder2.scrollText.resetScroll();
                    if (this.rollCount == getItemCount()) {
                        this.autoRolling = false;
                    }
                }
                // Marks this position done and counts true entries for keys 0 to size-1. When the
                // count reaches getItemCount, e.g. 5 of 5 shown rows, it waits one second, sets
                // allScrolled, clears the map and rebinds every row, which restarts each marquee
                // with the one-second delay.
                holder2.scrollText.setOnScrollCompleteListener(new HorizontalScrollTextView.OnScrollCompleteListener() {
                    @Override
                    public void onScrollComplete() {
                        String message = "轮播完成" + position2;
                        scrollDoneMap.put(position2, true);
                        int done = 0;
                        for (int i = 0; i < scrollDoneMap.size(); i++) {
                            if (scrollDoneMap.get(i)) {
                                done++;
                            }
                        }
                        if (done == getItemCount()) {
                            holder.itemView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    allScrolled = true;
                                    resetScrollMap();
                                    notifyDataSetChanged();
                                }
                            }, 1000);
                        }
                    }
                });
            }
        } else {
            holder2.ratioLayout.setVisibility(View.VISIBLE);
            holder2.fixLayout.setVisibility(View.GONE);
            holder2.tagParentLayout.setVisibility(View.GONE);
            // The last displayed row gets the header margin as bottom padding; others get 6 dp.
            // With 3 items, rows 0 and 1 get 6 dp and row 2 gets the margin.
            holder2.parentLayout.setPadding(DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size),
                    DensityUtils.dp2px(context, 4),
                    DensityUtils.dp2px(context, ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size),
                    DensityUtils.dp2px(context, position == (getItemCount() - 1) ? ReaderApplication.getInstace().configBean.BannerSetting.header_marin_size : 6));
            // Loads pic1 centre-cropped with a placeholder, and a gray filter follows when one-key
            // gray is on.
            Glide.with(context)
                    .load(bean.getPic1())
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .centerCrop().placeholder(context.getResources().getDrawable(R.drawable.holder_61))
                    .into(holder2.picView);
            if (ReaderApplication.getInstace().isOneKeyGray)
                GrayUtils.setGray(holder2.picView);
        }


        // Only parentLayout calls the listener. scrollText and tagParentLayout forward their taps
        // through performClick, so all three areas report the same position, and a null listener
        // ignores the tap.
        holder2.parentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onItemClick(position2);
                }
            }
        });
        holder2.scrollText.setOnClickListener(new HorizontalScrollTextView.OnTextClickListener() {
            @Override
            public void onTextClick() {
                holder2.parentLayout.performClick();
            }
        });
        holder2.tagParentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                holder2.parentLayout.performClick();
            }
        });
    }

    /**
     * Maps each position to whether its marquee finished a pass; after a reset the keys run from 0
     * to items.size()-1, so the completion loop can read them by index.
     */
    private LinkedHashMap<Integer, Boolean> scrollDoneMap = new LinkedHashMap<>();

    /**
     * Public, and called from the constructor, from every fixed-text bind and after a full marquee
     * round.
     */
    public void resetScrollMap() {
        scrollDoneMap.clear();
        for (int i = 0; i < items.size(); i++) {
            scrollDoneMap.put(i, false);
        }
    }

    /**
     * position is the adapter position captured when the row was bound.
     */
    public interface OnItemClickListener {
        public void onItemClick(int position);
    }


    /**
     * Both the text layout (fixLayout) and the picture layout (ratioLayout) live in the same
     * inflated row; binding only switches their visibility.
     */
    public class TopViewHolder extends RecyclerView.ViewHolder {
        LinearLayout fixLayout;
        RoundImageView picView;
        TextView fixedText;
        HorizontalScrollTextView scrollText;
        LinearLayout parentLayout;
        LinearLayout tagParentLayout;
        TextView topFlag;
        TextView newsTag;
        TextView readCount;
        TextView publishTime;
        View fixedTag;
        RatioFrameLayout ratioLayout;



        public TopViewHolder(View view) {
            super(view);
            fixLayout = (LinearLayout) view.findViewById(R.id.fix_layout);
            ratioLayout = (RatioFrameLayout) view.findViewById(R.id.ratioLayout);
            picView = (RoundImageView) view.findViewById(R.id.pic);
            fixedText = (TextView) view.findViewById(R.id.fixed_text);
            scrollText = (HorizontalScrollTextView) view.findViewById(R.id.scroll_text);
            parentLayout = (LinearLayout) view.findViewById(R.id.parent_layot);
            tagParentLayout = (LinearLayout) view.findViewById(R.id.tag_parent_layout);
            topFlag = (TextView) view.findViewById(R.id.top_flag);
            newsTag = (TextView) view.findViewById(R.id.news_tag);
            readCount = (TextView) view.findViewById(R.id.read_count);
            publishTime = (TextView) view.findViewById(R.id.publish_time);


            fixedTag = view.findViewById(R.id.fixed_tag);
        }
    }

}

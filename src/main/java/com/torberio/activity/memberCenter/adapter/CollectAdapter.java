/*
 * Fills the rows of a list of saved items, each held as a string map, with a title, a time line
 * and an optional thumbnail on the left or right. getView reuses a ViewHolder kept in the row tag.
 * It decides whether the map is an article (it has "title") or a collected paper (it falls back to
 * "theTitle" and "datatype"). It then sets the title, time, image visibility and image in that
 * order, and later steps overwrite text set by earlier ones. Row clicks and long clicks are passed
 * to an OnItemActionListener together with the row's map and the paper flag.
 */
package com.torberio.activity.memberCenter.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.IconImageSpan;
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.util.ArrayList;
import java.util.HashMap;

public class CollectAdapter extends BaseAdapter {
    private Context context;
    private Activity activity;
    private ArrayList<HashMap<String, String>> data = new ArrayList<>();
    private OnItemActionListener listener;

    private String tag = "CollectAdapterV1";
    private NewsListStyler typefaceHelper;

    /**
     * Read once in the constructor; true puts the thumbnail in the left frame and false puts it in
     * the right one.
     */
    private boolean imageLeft = true;

    /**
     * Application-wide state read on every bind: isWiFi decides whether images are loaded, and
     * themeGray == 1 turns thumbnails gray.
     */
    ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    public CollectAdapter(Activity activity, ArrayList<HashMap<String, String>> data) {
        this.activity = activity;
        context = activity.getApplicationContext();
        this.data = data;
        // A config value of "0" means the image goes on the left; any other value puts it on the
        // right. Later config changes only take effect in a new adapter.
        imageLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0");
        typefaceHelper = new NewsListStyler(context);
    }

    /**
     * Only swaps the list reference; the caller must still call notifyDataSetChanged for the list
     * to redraw.
     */
    public void setData(ArrayList<HashMap<String, String>> data) {
        this.data = data;
    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A recycled row without a tag has no holder, so it is inflated again instead of being
        // cast.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(activity).inflate(R.layout.mycollent_listview_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String title;
        String datatype = null;
        boolean isCollectPaper = false;
        HashMap<String, String> tempMap = data.get(position);
        title = MapUtils.getString(tempMap,"title");
        // An empty title marks the map as a collected paper. The title then comes from theTitle
        // and the type from datatype. isCollectPaper picks the branch below and is also reported
        // to the listener.
        if (StringUtils.isBlank(title)) {
            title = MapUtils.getString(tempMap,"theTitle");
            datatype = MapUtils.getString(tempMap,"datatype");
			isCollectPaper = true;
        }

        typefaceHelper.setBigTitleLines(holder.tvMycollentItemTitle);
        typefaceHelper.setSmallTitleLines(holder.tvMycollentItemTitle);

        // articleType drives the article branch, and datatype plays the same role for papers; "21"
        // marks a video row in both.
        String articleType = MapUtils.getString(tempMap,"articleType");
        if (!isCollectPaper) {
            // Video rows show the small play icon and get five leading spaces before the title.
            // Every other row hides the icon, which matters because holders are reused.
            if ("21".equals(articleType)) {
                holder.small_video_icon.setVisibility(View.VISIBLE);
                //如果是视频新闻，需要为title添加空格
                if (!StringUtils.isBlank(title)
                        && !"".equals(title)
                        && title != null
                        && !"null".equalsIgnoreCase(title)) {
                    holder.tvMycollentItemTitle.setText("     " + title);
                }
            } else {
                holder.small_video_icon.setVisibility(View.GONE);
                if (!StringUtils.isBlank(title)
                        && !"".equals(title)
                        && title != null
                        && !"null".equalsIgnoreCase(title)) {
                    holder.tvMycollentItemTitle.setText(title);
                }
            }

            boolean unifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            String time = tempMap.get("publishTime");
            String collectTime = tempMap.get("time");
            // publishTime falls back to the collect time when it is blank.
            if(StringUtils.isBlank(time)&&!StringUtils.isBlank(collectTime)){
                time=collectTime;
            }
            //发布时间
            String formate = "";
            if (time != null && !time.equals("")) {
                if (unifyPublishTimeFormat) {
                    // With the unified format on, a string that contains T and ends in Z goes
                    // through formatIsoTime and any other string goes through formatTime, both
                    // with the configured pattern. With it off, formatDefaultTime decides the
                    // format. An empty or missing time leaves the line blank.
                    if (time.contains("T") && time.endsWith("Z")) {
                        formate = DateUtils.formatIsoTime(time, unifyPatternFormat);
                    } else {
                        formate = DateUtils.formatTime(time, unifyPatternFormat);
                    }
                } else {
                    formate = DateUtils.formatDefaultTime(time);
                }
            } else {
                formate = "";
            }
            holder.tv_news_item_publish_time.setText(formate);
        } else {
            // Collected paper rows with datatype "21" show the collect time instead of a publish
            // time.
            if (datatype.equals("21")) {
                holder.small_video_icon.setVisibility(View.VISIBLE);
                //如果是视频新闻，需要为title添加空格
                if (!StringUtils.isBlank(title)
                        && !"".equals(title)
                        && title != null
                        && !"null".equalsIgnoreCase(title)) {
                    holder.tvMycollentItemTitle.setText("     " + title);
                }

                //收藏时间
                try {
                    String collectTime = MapUtils.getString(tempMap,"time");
                    // The try block means a parse or format failure only prints a stack trace and
                    // leaves the time text as it was.
                    if(!collectTime.equals("")) {
                        collectTime.substring(0, collectTime.length() - 3);
                        // The time is parsed and normalized, then formatted with the separate
                        // collect pattern, again using formatIsoTime for strings that contain T
                        // and end in Z.
                        collectTime = DateUtils.normalizeTime(DateUtils.parseCollectTime(collectTime));

                        String unifyCollectPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyCollectPatternFormat;
                        //收藏时间
                        String collect = "";
                        if (collectTime != null&& !collectTime.equals("")) {
                            if (collectTime.contains("T") && collectTime.endsWith("Z")){
                                collect = DateUtils.formatIsoTime(collectTime,unifyCollectPatternFormat);
                            }else {
                                collect = DateUtils.formatTime(collectTime, unifyCollectPatternFormat);
                            }
                        }else{
                            collect="";
                        }

                        holder.tv_news_item_publish_time.setText(collect);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            } else {
                holder.small_video_icon.setVisibility(View.GONE);
                if (!StringUtils.isBlank(title)
                        && !"".equals(title)
                        && title != null
                        && !"null".equalsIgnoreCase(title)) {
                    holder.tvMycollentItemTitle.setText(title);
                }
            }
        }

        // This block runs for every row after the branches above; except for collected paper
        // video rows with a collect time, its text is what the time view ends up showing.
        boolean unifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
        String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

        String time = tempMap.get("publishTime");
        String collectTime = tempMap.get("time");
        if(StringUtils.isBlank(time)&&!StringUtils.isBlank(collectTime)){
            time=collectTime;
        }
        //发布时间
        String formate = "";
        if (time != null && !time.equals("")) {
            if (unifyPublishTimeFormat) {
                if (time.contains("T") && time.endsWith("Z")) {
                    formate = DateUtils.formatIsoTime(time, unifyPatternFormat);
                } else {
                    formate = DateUtils.formatTime(time, unifyPatternFormat);
                }
            } else {
                formate = DateUtils.formatDefaultTime(time);
            }
        } else {
            formate = "";
        }
        // Trace: a paper row with datatype "21" and a non-blank time keeps the collect text set in
        // the try block. A paper row with datatype "21" and a blank time gets formate here, built
        // from publishTime or left empty.
        if (!(isCollectPaper && "21".equals(datatype)) || StringUtils.isBlank(collectTime)) {
            holder.tv_news_item_publish_time.setText(formate);
        }

        // Thumbnail URL: pic1 first, then theIcon as the fallback.
        String img = MapUtils.getString(tempMap,"pic1");
        if (StringUtils.isBlank(img)) {
            img = MapUtils.getString(tempMap,"theIcon");
        }

        // Audio rows are articleType "22" or datatype "72". Their title becomes "_   " plus the
        // title, and the span replaces the leading underscore (range 0 to 1) with the audio icon,
        // so the icon sits before three spaces and the text.
        boolean isUnProcessedAudio = "22".equalsIgnoreCase(articleType) || "72".equalsIgnoreCase(datatype);
        if (isUnProcessedAudio) {
			String audioTitle = "_   " + title;
			SpannableStringBuilder spanTitle=new SpannableStringBuilder(audioTitle);
			IconImageSpan imageSpan=new IconImageSpan(context, R.drawable.audio_small_icon);
			spanTitle.setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
			holder.tvMycollentItemTitle.setText(spanTitle);
		} else {
			//如果不是视频新闻，则重新设置title
			if ((!"21".equals(articleType)) && (!"21".equals(datatype)) && (!StringUtils.isBlank(title))
					&& (!"".equals(title)) && title != null
					&& !"null".equalsIgnoreCase(title)) {
				// Rewrites the plain title for rows that are neither audio nor video by either
				// type key. Video rows keep the prefixed title set earlier.
				holder.tvMycollentItemTitle.setText(title);
			}
		}

        // Both image frames are hidden when there is no URL, when the row is audio, or when
        // articleType is "21". Otherwise only the frame on the configured side is shown.
        if (StringUtils.isBlank(img) || "22".equalsIgnoreCase(articleType)
                || "72".equalsIgnoreCase(datatype)||"21".equalsIgnoreCase(articleType)) {
            holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
            holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
        } else {
            if (imageLeft) {
                holder.fl_news_list_nomal_left_image.setVisibility(View.VISIBLE);
                holder.fl_news_list_nomal_right_image.setVisibility(View.GONE);
            } else {
                holder.fl_news_list_nomal_left_image.setVisibility(View.GONE);
                holder.fl_news_list_nomal_right_image.setVisibility(View.VISIBLE);
            }
        }

        // On WiFi, Glide loads the URL into the active side's image, with holder_43 as the
        // placeholder, and caches the decoded resource on disk. Off WiFi, only the placeholder is
        // shown. The image is loaded even when its frame was hidden above.
        if (themeData.isWiFi) {
            Glide.with(context).load(img)
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(context.getResources().getDrawable(R.drawable.holder_43))
                    .into(imageLeft ? holder.sa_img_news_image_left_rou : holder.sa_img_news_image_right_rou);
        } else {
            //非WiFi时设置默认图片
            if (imageLeft) {
                holder.sa_img_news_image_left_rou.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
            } else {
                holder.sa_img_news_image_right_rou.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_43));
            }
        }

        // The gray filter applies only to the image on the configured side.
        if (themeData.themeGray == 1) {
            if (imageLeft) {
                GrayUtils.applyGray(holder.sa_img_news_image_left_rou);

            } else {
                GrayUtils.applyGray(holder.sa_img_news_image_right_rou);
            }
        }

        // The flag is copied into a final local so the anonymous listeners can capture it.
        final boolean isTheTitle = isCollectPaper;
        // Listeners are set on every bind so a reused row reports its current position. Returning
        // true consumes the long press, so a click is not delivered as well.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(listener!=null)listener.onItemLongClick(position,data.get(position),isTheTitle);
                return true;
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null)listener.onItemClick(position,data.get(position),isTheTitle);
            }
        });
        return convertView;
    }

    /**
     * ButterKnife fills these fields through CollectAdapter$ViewHolder_ViewBinding; the left image
     * is bound to the img_mycollent_item_icon id.
     */
    public class ViewHolder {
        //新闻列表样式，左图，右图
        @BindView(R.id.img_mycollent_item_icon)//图标
        RoundImageView sa_img_news_image_left_rou;
        @BindView(R.id.sa_img_news_image_right_rou)//图标
        RoundImageView sa_img_news_image_right_rou;
        @BindView(R.id.tv_mycollent_item_title)//标题
        TextView tvMycollentItemTitle;
        @BindView(R.id.tv_news_item_publish_time)//发布时间
        TypefaceTextViewInCircle tv_news_item_publish_time;
        @BindView(R.id.fl_news_list_nomal_left_image)//左图区域
        FrameLayout fl_news_list_nomal_left_image;
        @BindView(R.id.fl_news_list_nomal_right_image)//右图区域
        FrameLayout fl_news_list_nomal_right_image;
        @BindView(R.id.small_video_icon)//视频播放图片
        ImageView small_video_icon;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
    /**
     * Receives the row position, its map, and whether the row is a collected paper whose title
     * came from theTitle.
     */
    public interface OnItemActionListener{
        void onItemLongClick(int position, HashMap<String, String> map, boolean isColletPaper);
        void onItemClick(int position, HashMap<String, String> map, boolean isColletPaper);
    }
}

package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextPaint;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.youth.banner.util.BannerUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ImageResizer;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.ReadStatusHelper;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.utils.ClickGuard;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.network.core.request.ContentRequestService;
import com.torberio.activity.newsdetail.player.DetailAudioPlayer;
import com.torberio.activity.newsdetail.player.DetailVideoPlayer;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.SmallVideoRecHorizotalList;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerGridView;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Adapter for a subscription column's detail list. Rows are string maps in dataList.
 * getItemViewType picks the layout, and onBindViewHolder fills it.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String columnName;
    private AliyunVodPlayerView playerView;
    /**
     * Sub-column entries shown as a grid. When non-empty and the header is shown, they take
     * leading adapter rows.
     */
    public ArrayList<NewColumn> newColumns;
    private int currentIndex;
    /**
     * Copied into each horizontal small-video list built for type 32.
     */
    List<RecSubColumn.RecArticlesBean> articles = new ArrayList<>();
    private final int typeNomal;
    private final int typeImageNomal;
    private final int typeNomalVideo;
    private final int typeNomalAudio;
    private final int typeNomalLive;
    private final int typeNomalSpecial;
    private final int typeBigActivity;
    private final int typeAd;
    private final int typeBig;
    private final int typeBigVideo;
    private final int typeBigAudio;
    private final int typeBigLive;
    private final int typeBigSpecial;
    private final int typeBigLink;
    private final int typeBigSmallVideo;
    private final int typeSubColumn;
    private final int typeSubMarkRanking;
    private final int typeSubNewsRanking;
    private final int typeVideo;
    private final int typeVideoPic;
    private final int typeCountDown;
    private final int typeSmallVideoSpecial;
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<HashMap<String, String>> recommendList;
    private ArrayList<HashMap<String, String>> originalList;
    /**
     * Passed to ArticleNavigator when news or video opens from the ranking list.
     */
    public int position;
    private String listTitle;
    private String listSubTitle;
    private String listLinkUrl;
    /**
     * Overwritten while binding big-image rows whenever an item carries bigPic.
     */
    private int bigPicStyle;
    private int gridColumnCount;
    private String activeStartKey;
    private String activeEndKey;
    private String extraKey;
    private String activeKey;
    private String livingStartKey;
    private String voteKey;
    private String askStartKey;
    private String askKey;
    private String askEndKey;
    public CacheManager cache;
    private boolean showReadCount;
    private boolean showLiveReadCount;
    private boolean showPublishTime;
    private String defaultRatioFlag;
    private boolean columnHeaderShown;
    int pageIndex;
    private boolean autoPlayEnabled;
    private boolean imageOnLeft;
    private ThemeData themeData;
    /**
     * Set to the adjusted row whose inline player was last started.
     */
    private int playingPosition;
    private int playIconGravity;//中心播放按钮显示位置  0居中  1 左下角  2右下角
    private Activity activity;
    private Context context;
    private NewsListStyler stickHelper;
    private int maxTagLength;
    /**
     * Offset added to the adjusted position to index dataList.
     */
    public int columnPosition;
    private Column column;
    private int liveReminderFlag;
    private String leftImageSuffix;
    private String leftImageGifSuffix;
    /**
     * Fallback image for the single-image slot when flag "2" has no picture.
     */
    private int placeholderResId;
    private Drawable placeholder43;
    private Drawable defaultDrawable;
    private Drawable defaultImageWide;
    private Drawable defaultPlaceholder43;
    private Drawable placeholderBig21;
    private Drawable placeholderBig41;
    private Drawable customRatioPlaceholder;
    private String listThreeWebpSuffix;
    private String gifWebpSuffix;
    private Drawable listThreePlaceholder;
    private int listThreeImageWidth;
    private int listThreeImageHeight;
    private int themeColor;

    /*订阅分类展示*/
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /*订阅倒计时*/
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {

        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;
        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;


        public ViewHolderCountDown(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /*订阅推荐视频*/
    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        protected ViewHolderSmallVideoSpecial() {
            super(null);
        }
    }

    /**
     * Holder for the news ranking card: the vertical list, the see-ranking link and row, and the
     * tinted title.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }

    /**
     * Binds one row. The adapter position is shifted past the header rows and offset by
     * columnPosition to find the dataList entry. Missing itemData leaves every field null except
     * subShowStyle "1" and isTop "", but most view types read itemData directly and need it
     * present.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position0) {
        int position = position0;
        int viewType = getItemViewType(position0);

        // Rebuilt on each bind from recSubs with hidden entries removed. It stays empty when the
        // item has no recSubs or they do not parse.
        List<RecSubColumn.RecSubsBean> recSubsBeanList = new ArrayList<>();//订阅推荐子类别

        GradientDrawable themeDrawable = new GradientDrawable();
        themeDrawable.setCornerRadius(30.0F);

        GradientDrawable themeDrawableStroke = new GradientDrawable();
        themeDrawableStroke.setCornerRadius(45.0F);
        // Gray theme strokes with one_key_grey. A non-gray theme with a themeColor string uses
        // living_type_end_color. Otherwise the themeColor field is used.
        if (themeData.themeGray == 1) {
            themeDrawableStroke.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            themeDrawableStroke.setStroke(1, context.getResources().getColor(R.color.living_type_end_color));
        } else {
            themeDrawableStroke.setStroke(1, themeColor);
        }

        GradientDrawable transparentDrawable = new GradientDrawable();
        transparentDrawable.setCornerRadius(45.0F);
        // The same three-way choice as the stroke, applied as the fill.
        if (themeData.themeGray == 1) {
            transparentDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
        } else if (themeData.themeGray == 0 && !StringUtils.isEmpty(themeData.themeColor)) {
            transparentDrawable.setColor(context.getResources().getColor(R.color.living_type_end_color));
        } else {
            transparentDrawable.setColor(themeColor);
        }

        // Color.parseColor throws IllegalArgumentException on an empty or malformed string, so a
        // non-gray theme needs a valid themeColor string here.
        if (themeData.themeGray == 1) {
            themeDrawable.setStroke(1, context.getResources().getColor(R.color.one_key_grey));
        } else {
            themeDrawable.setStroke(1, Color.parseColor(themeData.themeColor));
        }

        // Maps the adapter position to a dataList row. When the header is shown for a non-first
        // column and the sub-column grid has entries, the first two adapter rows belong to it, so
        // rows from index 2 shift down by two. Rows 0 and 1 keep their index here.
        if (columnPosition > 0 && columnHeaderShown) {
            if (newColumns != null && newColumns.size() > 0 && position0 >= 2) {
                position = position0 - 2;
            }
        }
        // For the first column with a header, one leading row is taken by the grid, so every row
        // after it shifts down by one.
        if (columnPosition == 0 && columnHeaderShown) {
            if (newColumns != null && newColumns.size() > 0 && position > 0) {
                position--;
            }
        }
        // Without sub-columns, a non-first column still gives up one leading row. This runs even
        // for position0 0. Example: columnPosition 3, position0 0 gives position -1 and
        // usePosition 2.
        if (newColumns == null || newColumns.size() <= 0) {
            if (columnPosition != 0 && columnPosition > 0) {
                position--;
            }
        }
        // Example: columnPosition 2, header shown, grid non-empty, position0 4. position becomes 2
        // and usePosition 4.
        int usePosition = position + columnPosition;//position 和 usePosition  分开是为了控制新稿过滤模版显示
        // Past the end of dataList, itemData is null and every field below keeps its default.
        // dataList.get(usePosition) in the click setup further down does not have this guard.
        HashMap<String, String> itemData = dataList.size() > usePosition ? dataList.get(usePosition) : null;

        String recName = null;
        String subShowStyle = "1";//视频样式
        String recTag = null;
        String recType = null;
        String parentID = null;
        String fileID = null;
        String title = null;
        String tag = null;
        String publishTime = null;
        String realPublishTime = null;
        String isCopyright = null;
        String isTop = "";
        String pic1 = null;
        String pic2 = null;
        String pic3 = null;
        String imgUrl = null;
        String articleType = null;
        String countClick = null;

        if (itemData != null) {
            if (itemData.containsKey("recName")) {
                recName = itemData.get("recName");
            }
            if (itemData.containsKey("recSubs")) {
                List<RecSubColumn.RecSubsBean> recSubList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(itemData.get("recSubs"));
                if (recSubList != null) {
                    recSubsBeanList.clear();
                    for (int k = 0; k < recSubList.size(); k++) {
                        if (recSubList.get(k).getIsHide() == 0) {//过滤隐藏
                            recSubsBeanList.add(recSubList.get(k));
                        }
                    }
                    // subShowStyle is read only when recSubs parsed. Otherwise the default "1" is
                    // kept.
                    if (itemData.containsKey("subShowStyle")) {//视频样式
                        subShowStyle = itemData.get("subShowStyle");
                    }
                }
            }
            if (itemData.containsKey("recTag")) {
                recTag = itemData.get("recTag");
            }
            if (itemData.containsKey("recType")) {
                recType = itemData.get("recType");
            }
            if (itemData.containsKey("parentID")) {
                parentID = itemData.get("parentID");
            }
            fileID = itemData.get("fileID");
            title = itemData.get("title");
            tag = itemData.get("tag");
            // Tags longer than maxTagLength are cut. Example: maxTagLength 4 turns "ABCDEF" into
            // "ABCD".
            if (tag != null && tag.length() > maxTagLength) {
                tag = tag.substring(0, maxTagLength);
            }
            String time = itemData.get("publishTime");
            // An empty or missing time leaves publishTime null.
            if (time != null && !time.equals("")) {
                publishTime = DateUtils.formatPublishTime(time);
            }
            String realTime = itemData.get("realPublishTime");
            if (realTime != null && !realTime.equals("")) {
                realPublishTime = DateUtils.formatPublishTime(realTime);
            }
            if (itemData.containsKey("isCopyright")) {
                isCopyright = itemData.get("isCopyright");
            }
            // isTop stays "" rather than null when the key is absent.
            if (itemData.containsKey("isTop")) {
                isTop = itemData.get("isTop");
            }
            pic1 = itemData.get("pic1");
            pic2 = itemData.get("pic2");
            pic3 = itemData.get("pic3");
            imgUrl = itemData.get("imgUrl");
            articleType = itemData.get("articleType");

            // Float.valueOf throws on a non-numeric countClick. Live items ("6") get the join
            // suffix, all others the read suffix.
            if (!StringUtils.isEmpty(itemData.get("countClick"))) {
                float clickCount = Float.valueOf(itemData.get("countClick"));
                if ("6".equals(articleType)) {
                    countClick = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_join);
                } else {
                    countClick = StringUtils.formatCount(clickCount) + context.getResources().getString(R.string.people_read);
                }
            }
        }

        // Read once per bind. Only the normal-layout branch uses it, to toggle the top spacer.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion;

        switch (viewType) {
            case 2: {
                ViewHolderImageNomal holders = (ViewHolderImageNomal) holder;
                holders.layNewsNomalTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                stickHelper.setTitleTextSize(holders.tvNewsItemTitle);
                stickHelper.setNomalTitleStyle(holders.tvNewsItemTitle);
                TextView textOb1 = holders.tvNewsItemTitle;
                holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                holders.tvReadCount.setText(countClick);

                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                // isTripleGraph "1" (any case) uses the stubbed three-image row and hides the old
                // image layout. This type reads itemData without a null check, so usePosition must
                // fall inside dataList.
                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    // ViewStub.inflate works only once, so the stub is cached on the holder and a
                    // recycled holder skips inflation. After inflation, setVisibility on the stub
                    // applies to the inflated layout, which is how the else branch hides it again.
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                }

                // The three new-style images are non-null here because the block above filled them
                // on the first triple-graph bind of this holder.
                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    // defaultRatioFlag "1" loads pic1 as given, "2" appends the GIF or WebP
                    // suffix, and any other value shows only the placeholder. Off WiFi, or with an
                    // empty picture, the placeholder is shown without a request.
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                // The gray filter is applied only in the gray theme, right after
                                // the request is started.
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                // Only ".gif" and ".GIF" endings count as GIF. A mixed-case ending
                                // gets the WebP suffix.
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // The second and third images use holder_21 when empty, offline or under flag
                    // "1". They use listThreePlaceholder while loading under flag "2".
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                stickHelper.setStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setItemBackground(holders.news_list_nomal_img_par_lay, true, true);

                // The time text changes only when there is a time and the setting allows it.
                // Otherwise the view keeps whatever text it had.
                if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                    holders.tvNewsItemPublishTime.setText(publishTime);
                }

                if (!StringUtils.isEmpty(tag)) {
                    holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                    holders.tvNewsItemTag.setText(tag);
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                }

                // The old-style row always shows all three image views. An empty URL gets the
                // placeholder with centre-crop.
                holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic1)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou1);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou1.setAdjustViewBounds(true);
                }

                holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic2)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou2);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou2.setAdjustViewBounds(true);
                }

                holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                if (!StringUtils.isEmpty(pic3)) {
                    if (!themeData.isWiFi) {
                        holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                    } else {
                        Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.saImgNewsImageRou3);
                        }
                    }
                } else {
                    holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                    holders.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.saImgNewsImageRou3.setAdjustViewBounds(true);
                }

                // All three images share listThreeImageWidth x listThreeImageHeight. The first two
                // get a 6 dp right margin and the last one none, so the gaps sit only between
                // images.
                LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                params1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                params2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                holders.saImgNewsImageRou1.setLayoutParams(params1);
                holders.saImgNewsImageRou2.setLayoutParams(params2);
                holders.saImgNewsImageRou3.setLayoutParams(params3);

                // Read items get the dark gray title. Unread ones use the normal list colour for
                // day or dark mode.
                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }

                // dataList.get throws IndexOutOfBoundsException when usePosition is past the end,
                // unlike itemData, which just became null.
                holders.itemView.setOnClickListener(new ItemClickListener(textOb1, dataList.get(usePosition), usePosition));

                // The label is hidden first so a recycled row does not keep a previous item's
                // label. applyOutlineStyle is reached only for isCopyright "1".
                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }
                applyTextTheme(holders.tvNewsItemTag);
                // The divider is 0.8 dp high with 8 dp side margins. Example: at density 3 that is
                // about 2 px high with 24 px margins.
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.news_list_nomal_img_view.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.news_list_nomal_img_view.setLayoutParams(lineParams);
                break;
            }
            case 7: {
                ViewHolderBig holders = (ViewHolderBig) holder;
                holders.layNewsBigTitle.setVisibility(View.GONE);
                stickHelper.setStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setItemBackground(holders.layNewsItemBigLay, true, true);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                stickHelper.setTitleTextSize(holders.tvNewsItemTitle);
                stickHelper.setBigTitleStyle(holders.tvNewsItemTitle);
                TextView textOb = holders.tvNewsItemTitle;
                holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                holders.tvReadCount.setText(countClick);

                // These keys are set per adapter. Their values pick the status source below.
                String livingStart = itemData.get(livingStartKey);
                String activeValue = itemData.get(activeKey);
                String voteValue = itemData.get(voteKey);
                String askStart = itemData.get(askStartKey);
                String askValue = itemData.get(askKey);
                String askEnd = itemData.get(askEndKey);

                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                }

                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                String statusType;
                HashMap<String, String> statusMap;
                String showTime;
                String startShowTime;
                // Exactly one status source is used, in the order active, vote, ask. The literal
                // string "null" counts as absent. With none of them, showTime falls back to
                // livingStart and startShowTime to activeValue, and statusMap stays null, so the
                // icon block below is skipped.
                if (activeValue != null && !"null".equalsIgnoreCase(activeValue) && activeValue.length() > 0) {
                    statusType = "active";
                    statusMap = computeLivingStatus(itemData, "active");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                } else if (voteValue != null && !"null".equalsIgnoreCase(voteValue) && voteValue.length() > 0) {
                    statusType = "vote";
                    statusMap = computeLivingStatus(itemData, "vote");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                } else if (askValue == null || "null".equalsIgnoreCase(askValue) || askValue.length() <= 0) {
                    showTime = livingStart;
                    startShowTime = activeValue;
                    statusMap = null;
                    statusType = "";
                } else {
                    statusType = "ask";
                    statusMap = computeLivingStatus(itemData, "ask");
                    showTime = statusMap.get("showTime");
                    startShowTime = showTime;
                }

                holders.tvNewsItemType.setVisibility(View.VISIBLE);
                if (statusMap != null && !StringUtils.isEmpty(statusMap.get("livingStatus"))) {
                    // The second argument of getStatusIcon is the livingStatus. Active always uses
                    // 20 and vote always 3. Ask uses 6 before it starts and 2 for the two later
                    // states.
                    if ("0".equals(statusMap.get("livingStatus"))) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 0));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 0));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            // The start text uses startShowTime, which equals showTime in every
                            // branch that builds a statusMap.
                            holders.tvNewsItemPublishTime.setText(startShowTime + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                        }
                    } else if ("1".equals(statusMap.get("livingStatus"))) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 1));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(2, 1));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 1));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                    } else if (statusMap.get("livingStatus").equals("2")) {
                        switch (statusType) {
                            case "active":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(20, 2));
                                break;
                            case "ask":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(2, 2));
                                break;
                            case "vote":
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(3, 2));
                                break;
                            default:
                                break;
                        }
                        if (!StringUtils.isEmpty(showTime)) {
                            holders.tvNewsItemPublishTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemPublishTime.setText(showTime + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                        }
                        // Status "2" sets the end text and then hides the label, so a finished
                        // item shows no time.
                        holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.tvNewsItemType);
                    }
                }

                if (!StringUtils.isEmpty(tag)) {
                    holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                    holders.tvNewsItemTag.setText(tag);
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                }
                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }

                if (!StringUtils.isEmpty(pic1)) {
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    String customizeRatio = MapUtils.getString(itemData, "customizeRatio");
                    float currentRatio = 0.0F;
                    int ratio;
                    String bigImageUrl = pic1;
                    // A non-blank customizeRatio other than "0" is parsed as a float and passed to
                    // ImageResizer to build the URL. Float.valueOf throws on a non-numeric value.
                    if (!StringUtils.isBlank(customizeRatio) && !"0".equals(customizeRatio)) {
                        currentRatio = Float.valueOf(customizeRatio);
                        bigImageUrl = ImageResizer.getInstance().resizeUrl(bigImageUrl, currentRatio);
                        ratio = 3;
                    } else {
                        if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                            // bigPicStyle is a field. It is only overwritten when the item has a
                            // bigPic value, so an item without one uses the style left by the last
                            // row bound. Integer.parseInt throws on a non-numeric value.
                            bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                        }
                        // Each style appends an OSS image-processing query. Style 2 fills 720x240
                        // (3:1) with code 3. Style 1 fills 720x405 (16:9) with code 5. Style 3
                        // uses the named style for non-GIFs only, with code 6. Style 4 fills
                        // 720x480 (3:2) as WebP even for GIFs, with code 7. Any other style keeps
                        // the raw URL with code 3. GIF URLs skip "/format,webp", so they keep
                        // their own format.
                        if (bigPicStyle == 2) {
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                            ratio = 3;
                        } else if (bigPicStyle == 1) {
                            ratio = 5;
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                        } else if (bigPicStyle == 3) {
                            bigImageUrl = bigImageUrl + (bigImageUrl != null && (bigImageUrl.endsWith(".gif") || bigImageUrl.endsWith(".GIF")) ? "" : "?x-oss-process=style/lg11");
                            ratio = 6;
                        } else if (bigPicStyle == 4) {
                            ratio = 7;
                            bigImageUrl = bigImageUrl + "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
                        } else {
                            ratio = 3;
                        }
                    }
                    // setRatioCusCode gets the custom float when one is set, else the ratio for
                    // the style code.
                    holders.rflNewsItemBigImage.setRatioCusCode(currentRatio != 0.0F ? currentRatio : ImageResizer.getInstance().getRatio(ratio));
                    if (!themeData.isWiFi) {
                        // Off WiFi nothing is fetched. The placeholder follows the same ratio: the
                        // custom placeholder, the wide one for code 3, the default one otherwise.
                        holders.imgNewsItemBigImageRou.setImageDrawable(currentRatio != 0.0F ? customRatioPlaceholder : ratio == 3 ? defaultImageWide : defaultDrawable);
                    } else {
                        Glide.with(context).load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(pickDrawable(currentRatio, bigPicStyle)).error(pickDrawable(currentRatio, bigPicStyle))
                                .into(holders.imgNewsItemBigImageRou);
                    }
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.imgNewsItemBigImageRou);
                    }
                } else {
                    // With no pic1, only the frame ratio and a local placeholder are set. Styles 0
                    // and 2 use code 3, style 1 uses code 5, and everything else uses code 0.
                    if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                    }
                    int ratio;
                    if (bigPicStyle == 2 || bigPicStyle == 0) {
                        ratio = 3;
                    } else if (bigPicStyle == 1) {
                        ratio = 5;
                    } else {
                        ratio = 0;
                    }
                    holders.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getRatio(ratio));
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    holders.imgNewsItemBigImageRou.setImageDrawable(ratio == 3 ? defaultImageWide : defaultDrawable);
                    holders.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }

                if (articleType != null && articleType.equals("2")) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                }
                if (articleType != null && articleType.equals("21")) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                } else {
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                //音频样式显示音频播放按钮
                String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                // Any non-empty value under the escaped audio key turns the centre icon on with
                // the audio image. Otherwise the image is reset to the video icon, so a recycled
                // holder does not keep the audio one. The visibility is left as set above.
                if (audioUrl != null && audioUrl.length() > 0) {
                    if (holders.center_play_icon.getVisibility() != View.VISIBLE) {
                        holders.center_play_icon.setVisibility(View.VISIBLE);
                    }
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
                } else {
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
                }
                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                holders.tvNewsItemType.setVisibility(View.VISIBLE);

                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }
                // Unlike the three-image row, the click goes on the inner card layout rather than
                // on itemView.
                holders.layNewsItemBigLay.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));
                applyTextTheme(holders.tvNewsItemTag);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                break;
            }
            case 8: {
                // data8 and position1 are captured by the click closure below, so a tap uses the
                // row as it was bound.
                HashMap<String, String> data8 = itemData;
                int position1 = usePosition;
                int hideTitle = MapUtils.getInt(data8, "isShowTitle");
                String textStr = MapUtils.getString(data8, "adSubscript");
                ViewHolderAd holderAd = (ViewHolderAd) holder;

                // isShowTitle 0 shows the title bar with the subscript next to the title. Any
                // other value hides the title and moves the subscript to the left tag.
                if (hideTitle == 0) {  // 显示标题
                    holderAd.ad_title_parent_layout.setVisibility(View.VISIBLE);
                    holderAd.hide_title_left_tag.setVisibility(View.GONE);
                    holderAd.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleTextSize(holderAd.tvNewsItemTitle);
                    stickHelper.setBigTitleStyle(holderAd.tvNewsItemTitle);
                    if (!StringUtils.isEmpty(textStr)) {
                        holderAd.tv_news_item_title_ad.setText(textStr);
                        holderAd.tv_news_item_title_ad.setVisibility(View.VISIBLE);
                    } else {
                        holderAd.tv_news_item_title_ad.setVisibility(View.GONE);
                    }
                } else {  //隐藏标题
                    holderAd.ad_title_parent_layout.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(textStr)) {
                        holderAd.hide_title_left_tag.setText(textStr);
                        holderAd.hide_title_left_tag.setVisibility(View.VISIBLE);
                    } else {
                        holderAd.hide_title_left_tag.setVisibility(View.GONE);
                    }
                }

                holderAd.vNewsItem.setVisibility(View.VISIBLE);
                holderAd.imgNewsItemImage.setVisibility(View.GONE);
                holderAd.imgNewsItemImageRou.setVisibility(View.VISIBLE);
                TextView textObs = holderAd.tvNewsItemTitle;
                Drawable placeholder8 = defaultImageWide;
                String adImageUrl = imgUrl;
                if (!StringUtils.isEmpty(adImageUrl)) {
                    // GIF ads keep the raw URL and the wide placeholder. Every other image gets
                    // the ratio frame, a 720x240 WebP fill and a placeholder chosen by sizeScale.
                    if (!adImageUrl.endsWith(".gif") && !adImageUrl.endsWith(".GIF")) {
                        int style;
                        if (data8 != null && !StringUtils.isEmpty(MapUtils.getString(data8, "sizeScale"))) {
                            // sizeScale falls back to 3 when it is missing or not an integer.
                            // Example: "4" sets ratio code 4 and placeholderBig41, while "9" sets
                            // ratio code 9 and keeps defaultImageWide.
                            try {
                                style = Integer.parseInt(data8.get("sizeScale"));
                            } catch (Exception e) {
                                style = 3;
                            }
                        } else {
                            style = 3;
                        }

                        holderAd.layoutAdRatio.setRatioCusCode(ImageResizer.getInstance().getRatio(style));

                        adImageUrl = adImageUrl + (!adImageUrl.endsWith(".gif") && !adImageUrl.endsWith(".GIF")
                                ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp"
                                : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1");

                        // Only styles 1 to 5 have their own placeholder. Other values keep
                        // defaultImageWide.
                        switch (style) {
                            case 1:
                                placeholder8 = defaultPlaceholder43;
                                break;
                            case 2:
                                placeholder8 = placeholderBig21;
                                break;
                            case 3:
                                placeholder8 = defaultImageWide;
                                break;
                            case 4:
                                placeholder8 = placeholderBig41;
                                break;
                            case 5:
                                placeholder8 = defaultDrawable;
                                break;
                            default:
                                break;
                        }
                    }
                    if (!themeData.isWiFi) {
                        holderAd.imgNewsItemImageRou.setImageDrawable(placeholder8);
                    } else {
                        Glide.with(context).load(adImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(placeholder8).into(holderAd.imgNewsItemImageRou);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderAd.imgNewsItemImageRou);
                        }
                    }
                } else {
                    holderAd.imgNewsItemImageRou.setImageDrawable(defaultImageWide);
                    holderAd.imgNewsItemImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holderAd.imgNewsItemImageRou.setAdjustViewBounds(true);
                }

                LinearLayout.LayoutParams lineParams2 = (LinearLayout.LayoutParams) holderAd.vNewsItem.getLayoutParams();
                lineParams2.height = DensityUtils.dp2px(context, 0.8F);
                lineParams2.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams2.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holderAd.vNewsItem.setLayoutParams(lineParams2);
                // A new ItemClickListener is built on every tap. The title view is read from the
                // holder at that moment.
                holderAd.news_list_ad_par_lay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ItemClickListener(((ViewHolderAd) holder).tvNewsItemTitle, data8, position1).onClick(v);
                    }
                });
                break;
            }
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 15:
            case 30: {
                // isHidTitle "1" (any case) switches the card to the image-only layout. Any other
                // value, or a missing key, keeps the title.
                boolean isHide = itemData.containsKey("isHidTitle") && itemData.get("isHidTitle").equalsIgnoreCase("1");
                ViewHolderBig holders = (ViewHolderBig) holder;
                final String itemTitle = title;
                // The branches below parse bigPic with Integer.valueOf before they test viewType,
                // so every item bound here needs a numeric bigPic or the bind throws. Types 11 and
                // 30 with the small-window player on split by bigPic. 1 plays inline in the row,
                // and any other value shows the centre icon that opens the item. Every other
                // combination hides both.
                final String itemFileID = fileID;

                //视频
                if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) != 1 && viewType == 30
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // Icon and image both forward to the row, so they open the same item as a tap
                    // on the card.
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) == 1 && viewType == 30
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    // Inline-player layout. The centre icon is hidden because
                    // controller_stop_play2 starts playback in place.
                    holders.center_play_icon.setVisibility(View.GONE);
                    holders.small_player_layout.setVisibility(View.VISIBLE);
                    // The duration label shows only when videoTime is present and greater than
                    // zero. Long.valueOf throws on a non-numeric value.
                    if (!StringUtils.isEmpty(dataList.get(usePosition).get("videoTime")) && Long.valueOf(dataList.get(usePosition).get("videoTime")) > 0L) {
                        holders.right_bottom_time.setVisibility(View.VISIBLE);
                        holders.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(usePosition).get("videoTime"))));
                    } else {
                        holders.right_bottom_time.setVisibility(View.GONE);
                    }

                    String videoUrl = dataList.get(usePosition).get("videoUrl");
                    // fileID is parsed at bind time. A missing or non-numeric value throws here,
                    // before any tap.
                    int fileId = Integer.valueOf(dataList.get(usePosition).get("fileID"));
                    String contentUrl = dataList.get(usePosition).get("contentUrl");

                    // An empty listener still makes the image clickable, so taps on it are
                    // consumed here and do not reach the row's item click. Playback starts only
                    // from controller_stop_play2.
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    holders.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playingPosition = usePosition;
                            // Every start of inline playback restarts the monitor timer with the
                            // configured return time when that setting is on. The static cancelled
                            // flag is reset before the new timer is created.
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.cancelled = false;
                                MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                            }
                            //视频行为日志
                            if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(context, fileId)
                                    && getAccount() != null) {
                                UserInfoManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            // Order matters here. Any running inline player is released, and the
                            // detail video, detail audio and audio manager states are cleared,
                            // before setupPlayer attaches a new player to this row.
                            releaseSmallPlayer();
                            DetailVideoPlayer.setPlayState(false, false);
                            DetailAudioPlayer.setPlayState(false, false);
                            AudioPlayerManager.setPlaying(false);
                            setupPlayer(holders, itemTitle, itemData.get("publishTime"), itemFileID, itemData.get("pic1"));

                            // A row with no direct videoUrl but a contentUrl resolves the URL from
                            // the content page asynchronously. Otherwise the direct URL is played
                            // as given.
                            if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(contentUrl)) {
                                ContentRequestService.getInstance().fetchContent(contentUrl, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            // 19 is the length of the marker "var gArticleJson =
                                            // ", so the cut starts right after it and the rest of
                                            // the page is parsed as one JSON object. If the marker
                                            // is missing, indexOf gives -1 and the cut starts at
                                            // index 18. Any parse failure lands in the empty catch
                                            // below, so the player is set up but nothing is
                                            // played.
                                            String newContent = content.substring(content.indexOf("var gArticleJson = ") + 19, content.length());
                                            try {
                                                String videos = new JSONObject(newContent).getString("videos");
                                                JSONArray jsonArray = new JSONArray(videos);
                                                // Only the first entry of the videos array is
                                                // played. An empty array throws and is swallowed by
                                                // the catch, and onFail does nothing either.
                                                String newVideoUrl = new JSONObject(jsonArray.get(0).toString()).getString("videoUrl");
                                                playVideo(playerView, newVideoUrl, itemTitle);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String content) {
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                            } else {
                                playVideo(playerView, videoUrl, itemTitle);
                            }
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) != 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                        }
                    });
                } else if (Integer.valueOf(MapUtils.getString(itemData, "bigPic")) == 1 && viewType == 11
                        && ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer) {
                    holders.center_play_icon.setVisibility(View.GONE);
                    holders.small_player_layout.setVisibility(View.VISIBLE);
                    if (!StringUtils.isEmpty(dataList.get(usePosition).get("videoTime")) && Long.valueOf(dataList.get(usePosition).get("videoTime")) > 0L) {
                        holders.right_bottom_time.setVisibility(View.VISIBLE);
                        holders.right_bottom_time.setText(DateUtils.formatDuration(Long.valueOf(dataList.get(usePosition).get("videoTime"))));
                    } else {
                        holders.right_bottom_time.setVisibility(View.GONE);
                    }
                    String videoUrl = dataList.get(usePosition).get("videoUrl");
                    int fileId = Integer.valueOf(dataList.get(usePosition).get("fileID"));
                    String contentUrl = dataList.get(usePosition).get("contentUrl");
                    holders.imgNewsItemBigImageRou.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    });

                    holders.controller_stop_play2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            playingPosition = usePosition;
                            if (ReaderApplication.getInstace().configBean.FenceSetting.isOpeanMonitorReturnHome) {
                                MonitorTimer.cancelled = false;
                                MonitorTimer.create(ReaderApplication.getInstace().configBean.FenceSetting.MonitorReturnHomePageTime, 1000L).start();
                            }
                            if (ReaderApplication.getInstace().isLogins && !ReadStatusHelper.isRead(context, fileId)
                                    && getAccount() != null) {
                                UserInfoManager.getInstance().commitBehavior("5", "" + fileId);
                            }
                            releaseSmallPlayer();
                            DetailVideoPlayer.setPlayState(false, false);
                            DetailAudioPlayer.setPlayState(false, false);
                            AudioPlayerManager.setPlaying(false);
                            setupPlayer(holders, itemTitle, itemData.get("publishTime"), itemFileID, itemData.get("pic1"));

                            if (StringUtils.isEmpty(videoUrl) && !StringUtils.isEmpty(contentUrl)) {
                                ContentRequestService.getInstance().fetchContent(contentUrl, new ResultCallback<String>() {
                                    @Override
                                    public void onSuccess(String content) {
                                        if (!StringUtils.isEmpty(content)) {
                                            // Same marker cut as the type-30 branch: skip the
                                            // 19-character prefix and read the JSON object that
                                            // follows it.
                                            String newContent = content.substring(content.indexOf("var gArticleJson = ") + 19, content.length());
                                            try {
                                                String videos = new JSONObject(newContent).getString("videos");
                                                JSONArray jsonArray = new JSONArray(videos);
                                                String newVideoUrl = new JSONObject(jsonArray.get(0).toString()).getString("videoUrl");
                                                playVideo(playerView, newVideoUrl, itemTitle);
                                            } catch (Exception e) {
                                            }
                                        }
                                    }

                                    @Override
                                    public void onFail(String content) {
                                    }

                                    @Override
                                    public void onStart() {
                                    }
                                });
                            } else {
                                playVideo(playerView, videoUrl, itemTitle);
                            }
                        }
                    });
                } else {
                    holders.small_player_layout.setVisibility(View.GONE);
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                // Used again for the play icon below. With the small-window player on, the type
                // "2" play icon stays hidden.
                boolean isOpening = ReaderApplication.getInstace().configBean.DetailsSetting.isOpenSmallWindowsPlayer;

                if (isHide) {
                    try {
                        ((ViewHolderBig) holder).tvNewsItemTitle.setVisibility(View.GONE);
                        ((ViewHolderBig) holder).hide_title_View.setVisibility(View.VISIBLE);
                        ((ViewHolderBig) holder).bottom_tag_layout.setVisibility(View.GONE);
                        ((ViewHolderBig) holder).bottom_shape.setVisibility(View.VISIBLE);
                        // The eight radii are four corner pairs (x, y), so every corner gets 10
                        // px. The cast and the lookup sit inside the try. A failure is only
                        // printed, and the rest of the bind continues.
                        GradientDrawable bottomShapeBg = (GradientDrawable) ((ViewHolderBig) holder).bottom_shape.getBackground();
                        bottomShapeBg.setCornerRadii(new float[]{10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F, 10.0F});
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holders.tvNewsItemTitle.setVisibility(View.VISIBLE);
                    holders.bottom_tag_layout.setVisibility(View.VISIBLE);
                    holders.bottom_shape.setVisibility(View.GONE);
                    holders.hide_title_View.setVisibility(View.GONE);
                    holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleTextSize(holders.tvNewsItemTitle);
                    stickHelper.setBigTitleStyle(holders.tvNewsItemTitle);
                }

                holders.layNewsBigTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                TextView textOb = holders.tvNewsItemTitle;

                //判断是否是直播
                if (articleType != null && articleType.equals("6")) {
                    // Live items ("6") follow the live read-count setting, and all others the
                    // general one.
                    holders.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                } else {
                    holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                }
                holders.tvReadCount.setText(countClick);

                // Specials ("3") show realPublishTime when present and fall back to publishTime.
                // articleType is dereferenced without a null check from here on, so these types
                // need it set.
                if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                    holders.tvNewsItemPublishTime.setText(realPublishTime);
                } else if (!StringUtils.isEmpty(publishTime)) {
                    holders.tvNewsItemPublishTime.setText(publishTime);
                }
                holders.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);

                stickHelper.setStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setItemBackground(holders.layNewsItemBigLay, true, true);

                if (!StringUtils.isEmpty(tag)) {
                    if (isHide) {
                        // With the title hidden, the tag moves onto the image as news_style_angle.
                        holders.news_style_angle.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                        holders.news_style_angle.setText(tag);
                    } else {
                        holders.news_style_angle.setVisibility(View.GONE);
                        holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setText(tag);
                        holders.news_style_angle.setText(tag);
                    }
                } else {
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                    holders.news_style_angle.setVisibility(View.GONE);
                }

                holders.tvNewsItemCopyright.setVisibility(View.GONE);
                if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                    applyOutlineStyle(holders.tvNewsItemCopyright);
                }

                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                holders.tvNewsLivingReminder.setVisibility(View.GONE);

                // Only specials and lives get the filled theme-colour tag background. It is null
                // for other types, and only those two branches use it.
                GradientDrawable life_tag_bg;
                if (!articleType.equals("3") && !articleType.equals("6")) {
                    life_tag_bg = null;
                } else {
                    life_tag_bg = new GradientDrawable();
                    life_tag_bg.setCornerRadius(30.0F);
                    life_tag_bg.setColor(themeColor);
                }

                if (articleType.equals("3")) {//专题
                    // Image-only specials get a white label on the filled tag background. Titled
                    // ones get the left tag built from a 2 dp value and themeColor.
                    if (isHide) {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_angle.setTextColor(Color.WHITE);
                        holders.tv_news_item_type_angle.setBackgroundDrawable(life_tag_bg);
                        holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.special_title));
                    } else {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_angle.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setBackground(DrawableUtils.createTagBackground(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                        holders.tv_news_item_type_left.setText(context.getResources().getString(R.string.special_title));
                    }
                } else if (articleType.equals("6")) {
                    // Lives take their status from computeLivingStatus with key "living". An empty
                    // livingStatus leaves the labels as set above.
                    HashMap<String, String> livingStatusMap = computeLivingStatus(itemData, "living");
                    if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                        if (isHide) {
                            holders.tv_news_item_type_angle.setVisibility(View.VISIBLE);
                            holders.tv_news_item_type_angle.setTextColor(Color.WHITE);
                            holders.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_start));
                            holders.tv_news_item_type_angle.setBackgroundDrawable(life_tag_bg);
                        } else {
                            holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_start));
                        }

                        // In the image-only layout, status "0" uses the live_prepare text, "1"
                        // live_going and "2" live_gone. The titled layout uses status icons 6/0,
                        // 6/1 and 6/2.
                        if ("0".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 0));
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                                // The reminder text depends on whether AlarmScheduler already
                                // holds a reminder for this fileID. fileID must parse as an
                                // integer.
                                if (!AlarmScheduler.isReminderSet(context, Integer.valueOf(itemData.get("fileID")))) {
                                    holders.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    holders.tvNewsLivingReminder.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                holders.tvNewsLivingReminder.setOnClickListener(new AlarmClickListener(holders.tvNewsLivingReminder, itemData));
                            } else {
                                holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_prepare));
                            }
                        } else if ("1".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 1));
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                                holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_end));
                            } else {
                                holders.tv_news_item_type_angle.setText(ReaderApplication.getInstace().getResources().getString(R.string.live_going));
                                holders.tv_news_item_living_time_angle.setText(livingStatusMap.get("showTime") + context.getResources().getString(R.string.special_end));
                                holders.tv_news_item_living_time_angle.setVisibility(View.VISIBLE);
                            }
                        } else if ("2".equals(livingStatusMap.get("livingStatus"))) {
                            if (!isHide) {
                                holders.tvNewsItemType.setImageDrawable(getStatusIcon(6, 2));
                                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                                holders.tvNewsLivingReminder.setVisibility(View.GONE);
                            } else {
                                holders.tv_news_item_type_angle.setText(context.getResources().getString(R.string.live_gone));
                                // Finished lives in the image-only layout swap the tag background
                                // for transparentDrawable, which follows the gray-theme rules at
                                // the top.
                                holders.tv_news_item_type_angle.setBackgroundDrawable(transparentDrawable);
                                holders.tv_news_item_living_time_angle.setVisibility(View.GONE);
                            }
                        }
                    }
                    // Live rows hide the tag and publish time and always show the status icon.
                    holders.tvNewsItemTag.setVisibility(View.GONE);
                    holders.tvNewsItemType.setVisibility(View.VISIBLE);
                    holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                    if (themeData.themeGray == 1) {
                        GrayUtils.setGray(holders.tvNewsItemType);
                    }
                } else {
                    holders.tvNewsItemType.setVisibility(View.GONE);
                }

                if (!StringUtils.isEmpty(pic1)) {
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    int ratio = 5;
                    String customizeRatio = MapUtils.getString(itemData, "customizeRatio");
                    float currentRatio = 0.0F;
                    String bigImageUrl;
                    // Same custom-ratio rule as the single big card: non-blank and not "0", parsed
                    // as a float.
                    if (!StringUtils.isBlank(customizeRatio) && !"0".equals(customizeRatio)) {
                        currentRatio = Float.valueOf(customizeRatio);
                        bigImageUrl = ImageResizer.getInstance().resizeUrl(pic1, currentRatio);
                    } else {
                        if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                            // Same field update as above. An item without bigPic reuses the
                            // previous row's style.
                            bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                        }
                        if (bigPicStyle == 2) {
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_240,limit_0/auto-orient,1/format,webp");
                            ratio = 3;
                        } else if (bigPicStyle == 1) {
                            ratio = 5;
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF"))
                                    ? "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1"
                                    : "?x-oss-process=image/resize,m_fill,w_720,h_405,limit_0/auto-orient,1/format,webp");
                        } else if (bigPicStyle == 3) {
                            bigImageUrl = pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? "" : "?x-oss-process=style/lg11");
                            ratio = 6;
                        } else if (bigPicStyle == 4) {
                            ratio = 7;
                            bigImageUrl = pic1 + "?x-oss-process=image/resize,m_fill,w_720,h_480,limit_0/auto-orient,1/format,webp";
                        } else {
                            bigImageUrl = pic1;
                        }
                    }
                    // A custom ratio wins over the style code. ratio starts at 5 here, so a style
                    // with no branch above keeps code 5 and the raw pic1 URL. The single big card
                    // uses code 3 for that case.
                    holders.rflNewsItemBigImage.setRatioCusCode(currentRatio != 0.0F ? currentRatio : ImageResizer.getInstance().getRatio(ratio));
                    // Type 30 with a pic2 loads pic2 as is, without a resize suffix, while the
                    // frame ratio still comes from pic1's bigPic style.
                    if (viewType == 30 && !StringUtils.isEmpty(pic2)) {
                        bigImageUrl = pic2;
                    }
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    if (!themeData.isWiFi) {
                        holders.imgNewsItemBigImageRou.setImageDrawable(currentRatio != 0.0F ? customRatioPlaceholder : ratio == 3 ? defaultImageWide : defaultDrawable);
                    } else {
                        Glide.with(context).load(bigImageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(pickDrawable(currentRatio, bigPicStyle)).error(pickDrawable(currentRatio, bigPicStyle))
                                .into(holders.imgNewsItemBigImageRou);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.imgNewsItemBigImageRou);
                        }
                    }
                } else {
                    if (!StringUtils.isEmpty(MapUtils.getString(itemData, "bigPic"))) {
                        bigPicStyle = Integer.parseInt(MapUtils.getString(itemData, "bigPic"));
                    }
                    int ratio;
                    if (bigPicStyle == 2 || bigPicStyle == 0) {
                        ratio = 3;
                    } else if (bigPicStyle == 1) {
                        ratio = 5;
                    } else {
                        ratio = 0;
                    }
                    holders.rflNewsItemBigImage.setRatioCusCode(ImageResizer.getInstance().getRatio(ratio));
                    holders.imgNewsItemBigImageRou.setVisibility(View.VISIBLE);
                    holders.imgNewsItemBigImageRou.setImageDrawable(ratio == 3 ? defaultImageWide : defaultDrawable);
                    holders.imgNewsItemBigImageRou.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.imgNewsItemBigImageRou.setAdjustViewBounds(true);
                }

                // 视频样式显示视频播放按钮
                if (articleType.equals("2") && !isOpening) {
                    holders.center_play_icon.setVisibility(View.VISIBLE);
                } else {
                    holders.center_play_icon.setVisibility(View.GONE);
                }

                //音频样式显示音频播放按钮
                String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                if (audioUrl != null && audioUrl.length() > 0) {
                    if (holders.center_play_icon.getVisibility() != View.VISIBLE) {
                        holders.center_play_icon.setVisibility(View.VISIBLE);
                    }
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.audio_new_icon));
                } else {
                    holders.center_play_icon.setImageDrawable(context.getResources().getDrawable(R.drawable.video_play_start));
                }

                //按钮位置设置
                if (playIconGravity != 0 && holders.center_play_icon.getVisibility() == View.VISIBLE) {
                    // The icon moves only when it is visible, gravity is not 0 and the parent is a
                    // FrameLayout. Gravity 1 means bottom-left and 2 bottom-right, each with 16 dp
                    // margins. Gravity 0 keeps the layout's own position.
                    ViewGroup.LayoutParams parentLayoutParams = holders.center_play_icon.getLayoutParams();
                    if (parentLayoutParams instanceof FrameLayout.LayoutParams) {
                        if (playIconGravity == 1) {
                            ((FrameLayout.LayoutParams) parentLayoutParams).gravity = Gravity.BOTTOM | Gravity.LEFT;
                            ((FrameLayout.LayoutParams) parentLayoutParams).leftMargin = DensityUtils.dp2px(context, 16);
                            ((FrameLayout.LayoutParams) parentLayoutParams).bottomMargin = DensityUtils.dp2px(context, 16);
                        } else if (playIconGravity == 2) {
                            ((FrameLayout.LayoutParams) parentLayoutParams).gravity = Gravity.BOTTOM | Gravity.RIGHT;
                            ((FrameLayout.LayoutParams) parentLayoutParams).rightMargin = DensityUtils.dp2px(context, 16);
                            ((FrameLayout.LayoutParams) parentLayoutParams).bottomMargin = DensityUtils.dp2px(context, 16);
                        }
                    }
                    holders.center_play_icon.setLayoutParams(parentLayoutParams);
                }

                if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                } else {
                    holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                }

                if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                }

                // This replaces the icon listener set in the small-window branches with the same
                // forward-to-row behaviour.
                holders.center_play_icon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((ViewHolderBig) holder).layNewsItemBigLay.performClick();
                    }
                });
                // The same bounds rule applies: dataList.get throws if usePosition is out of
                // range.
                holders.layNewsItemBigLay.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));

                applyTextTheme(holders.tvNewsItemTag);

                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                break;
            }
            case 16: {
                // A new ViewPagerGridView is built on each bind, but it is only added when the
                // gallery is empty, so the first grid added stays for the holder's life.
                if (newColumns != null && newColumns.size() > 0) {
                    ViewPagerGridView viewPagerGrid = new ViewPagerGridView(activity, context, newColumns, gridColumnCount, 2);
                    ViewHolderSubColumn holders = (ViewHolderSubColumn) holder;
                    if (holders.layoutGallery.getChildCount() < 1) {
                        holders.layoutGallery.addView(viewPagerGrid);
                    }
                } else {
                    ((ViewHolderSubColumn) holder).layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            case 27: {
                // parseRecSubs gives the raw list used for names, hot values and column IDs.
                // recSubsBeanList, built above with hidden entries removed, supplies the image
                // URLs by the same index.
                List recSubsListRanking = parseRecSubs(itemData);
                RecSubColumn.RecSubsPhaseInfoBean phaseInfoRanking = parseRankPhaseInfo(itemData);

                GradientDrawable strokeDrawable = DrawableUtils.createStrokeDrawable(10, Color.TRANSPARENT, themeColor, 1);//描边
                GradientDrawable grayDrawable = DrawableUtils.createStrokeDrawable(10, context.getResources().getColor(R.color.gray_ededed), themeColor, 1);

                ViewHolderSubMarkRanking holderSubMarkRanking = (ViewHolderSubMarkRanking) holder;
                holderSubMarkRanking.title.setText(recName);

                // mutate() gives this drawable its own state, so the colour filter does not tint
                // other users of the same resource.
                Drawable drawableRanking = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg).mutate();
                drawableRanking.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                holderSubMarkRanking.title.setBackground(drawableRanking);

                holderSubMarkRanking.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, strokeDrawable, grayDrawable, grayDrawable, strokeDrawable));
                holderSubMarkRanking.see_ranking_list.setTextColor(themeColor);

                // recSubsListRanking  和    recSubsBeanList 不一样，前者传的是原始数据
                if (recSubsListRanking != null && recSubsListRanking.size() > 0) {
                    // The size check is on the raw list, but the image URL comes from
                    // recSubsBeanList, which needs an entry at this index too.
                    String imgUrl1 = recSubsBeanList.get(0).getImgUrl();
                    holderSubMarkRanking.lv1_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnName());
                    holderSubMarkRanking.lv1_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getSubDegree()));
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv1_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv1_img);
                            GrayUtils.setGray(holderSubMarkRanking.v1_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire1_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv1_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    holderSubMarkRanking.lv1_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // isFastClick drops rapid repeat taps, so one tap opens one detail
                            // page.
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(0)).getColumnName(), imgUrl1,
                                        holderSubMarkRanking.lv1_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv1_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE, so the remaining slots keep their positions.
                    holderSubMarkRanking.lv1_parent_layout.setVisibility(View.INVISIBLE);
                }

                if (recSubsListRanking != null && recSubsListRanking.size() > 1) {
                    String imgUrl2 = recSubsBeanList.get(1).getImgUrl();
                    holderSubMarkRanking.lv2_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnName());
                    holderSubMarkRanking.lv2_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getSubDegree()));
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv2_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv2_img);
                            GrayUtils.setGray(holderSubMarkRanking.v2_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire2_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv2_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    holderSubMarkRanking.lv2_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(1)).getColumnName(), imgUrl2,
                                        holderSubMarkRanking.lv2_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv2_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    holderSubMarkRanking.lv2_parent_layout.setVisibility(View.INVISIBLE);
                }

                if (recSubsListRanking != null && recSubsListRanking.size() > 2) {
                    String imgUrl3 = recSubsBeanList.get(2).getImgUrl();
                    holderSubMarkRanking.lv3_name.setText(((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnName());
                    holderSubMarkRanking.lv3_hot_tv.setText(StringUtils.formatHotValue(((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getSubDegree()));
                    if (themeData.isWiFi) {
                        Glide.with(context).load(imgUrl3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .error(context.getResources().getDrawable(R.drawable.sub_normal_icon11))
                                .into(holderSubMarkRanking.lv3_img);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holderSubMarkRanking.lv3_img);
                            GrayUtils.setGray(holderSubMarkRanking.v3_icon);
                            GrayUtils.setGray(holderSubMarkRanking.fire3_icon);
                        }
                    } else {
                        holderSubMarkRanking.lv3_img.setImageDrawable(context.getResources().getDrawable(R.drawable.sub_normal_icon11));
                    }
                    holderSubMarkRanking.lv3_parent_layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!ClickGuard.isFastClick()) {
                                ArticleNavigator.openSubDetail(activity, context,
                                        "" + ((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnID(),
                                        ((RecSubColumn.RecSubsBean) recSubsListRanking.get(2)).getColumnName(), imgUrl3,
                                        holderSubMarkRanking.lv3_img, "");
                            }
                        }
                    });
                    holderSubMarkRanking.lv3_parent_layout.setVisibility(View.VISIBLE);
                } else {
                    holderSubMarkRanking.lv3_parent_layout.setVisibility(View.INVISIBLE);
                }

                holderSubMarkRanking.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The ranking page opens only when the item has a columnID and phase info
                        // was parsed. Otherwise the tap does nothing.
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfoRanking != null) {
                            ArticleNavigator.openSubRanking(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfoRanking.getRankID());
                        }
                    }
                });

                holderSubMarkRanking.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfoRanking != null) {
                            ArticleNavigator.openSubRanking(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfoRanking.getRankID());
                        }
                    }
                });
                break;
            }
            case 28: {
                List<RecSubColumn.RecSubsArticlesBean> articlesList = parseRecArticles(itemData);
                RecSubColumn.RecSubsPhaseInfoBean phaseInfo = parseRankPhaseInfo(itemData);
                ViewHolderSubNewsRanking holder_cast = (ViewHolderSubNewsRanking) holder;

                // The last list bound to this holder is stored as a view tag. On rebind, setData
                // runs again only when that cached list is non-empty and differs from the new one.
                // The first bind of a holder always calls setData and registers the click callback
                // once.
                if (holder_cast.itemView.getTag(R.id.subranking_list_tag) != null) {
                    List oldList = (List) holder_cast.itemView.getTag(R.id.subranking_list_tag);
                    if (oldList != null && oldList.size() > 0 && !StringUtils.isSameArticleList(articlesList, oldList)) {
                        holder_cast.list_layout.setData(activity, context, itemData.get("fileID"), articlesList);
                    }
                } else {
                    holder_cast.list_layout.setData(activity, context, itemData.get("fileID"), articlesList);

                    // The callback is registered once per holder and gets each tapped item's map.
                    // column, columnName and position are read from the adapter at tap time.
                    holder_cast.list_layout.setSubNewsItemClickCallBack(new SubNewsVerticalList.SubNewsItemClickListener() {
                        @Override
                        public void onItemClick(HashMap<String, String> dataMap) {
                            String articleType = MapUtils.getString(dataMap, "articleType");
                            // Type "22" opens the audio dialog directly. Every other type is
                            // routed by articleType below.
                            boolean isAudio = "22".equalsIgnoreCase(articleType);
                            String titleInfo = "";
                            if (isAudio) {
                                Intent mIntent = new Intent(context, AudioDialogActivity.class);
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isLinkInto", true);
                                // originColumnID is used in place of columnID when present. fileID
                                // must parse as an integer.
                                if (dataMap.containsKey("originColumnID")) {
                                    mBundle.putString("columnID", "" + dataMap.get("originColumnID"));
                                } else {
                                    mBundle.putString("columnID", "" + dataMap.get("columnID"));
                                }
                                mBundle.putInt("playingID", Integer.parseInt(dataMap.get("fileID")));
                                mBundle.putBoolean("showLoading", true);
                                mIntent.putExtras(mBundle);
                                context.startActivity(mIntent);
                            } else {
                                String activeListType = "0";
                                // articleType is dereferenced here, so a map without it throws on
                                // the tap.
                                if (articleType.equalsIgnoreCase("0")) {//文章跳转
                                    ArticleNavigator.openNews(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equalsIgnoreCase("2")) {//图集
                                    ArticleNavigator.openImageGallery(context, dataMap, column);
                                } else if (articleType.equalsIgnoreCase("1")) {//视频
                                    ArticleNavigator.openVideo(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equals("20")) {//活动
                                    // activityFileID, when non-empty, replaces linkID.
                                    // activeListType defaults to "0".
                                    String activityFileID = dataMap.get("activityFileID");
                                    String linkID = StringUtils.isEmpty(activityFileID) ? dataMap.get("linkID") : activityFileID;
                                    String listType = dataMap.get("activeListType");
                                    String activeID = dataMap.get("fileID");
                                    if (!StringUtils.isEmpty(listType)) {
                                        activeListType = listType;
                                    }
                                    // The title falls back from the adapter's columnName to the
                                    // column's full node name, then to "".
                                    if (!StringUtils.isEmpty(columnName)) {
                                        titleInfo = columnName;
                                    } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                                        titleInfo = column.getFullNodeName();
                                    }
                                    // Integer.valueOf throws when activeListType is not numeric.
                                    ArticleNavigator.openActivityDetail(context, activeID, Integer.valueOf(activeListType), linkID, "0", titleInfo, dataMap.get("sharePic"), column);
                                } else if (articleType.equalsIgnoreCase("3")) {//专题
                                    ArticleNavigator.openSpecial(context, dataMap);
                                } else if (articleType.equalsIgnoreCase("4")) {
                                    ArticleNavigator.openLink(context, dataMap, articleType, column);
                                } else if (articleType.equalsIgnoreCase("6")) { //直播
                                    ArticleNavigator.openLive(context, dataMap, column);
                                } else if (articleType.equals("7")) {
                                    ArticleNavigator.openNews(context, dataMap, SubDetailAdapter.this.position);
                                } else if (articleType.equals("8")) { //广告
                                    int linkType = MapUtils.getInt(dataMap, "adLinkType");
                                    if (linkType == 1) {
                                        if (!StringUtils.isEmpty(dataMap.get("contentUrl"))) {
                                            // The match is case-insensitive. With an account,
                                            // "&uid=" and the uid are appended to the URL. Without
                                            // one, the URL is used unchanged.
                                            if (dataMap.get("contentUrl").toLowerCase().contains("duiba")) {
                                                // Casts activity to BaseActivity, so this adapter
                                                // must be created with one.
                                                Account accountBean = ((BaseActivity) activity).getAccountInfo();
                                                String url = dataMap.get("contentUrl");
                                                String creditUrl = accountBean != null ? url + "&uid=" + accountBean.getUid() : url;
                                                Intent intent = new Intent(context, CreditActivity.class);
                                                intent.putExtra("url", creditUrl);
                                                context.startActivity(intent);
                                            } else {
                                                ArticleNavigator.openLink(context, dataMap, articleType, column);
                                            }
                                        }
                                    } else if (linkType == 2) {
                                        int adArticleType = MapUtils.getInt(dataMap, "adArticleType");
                                        int articleLinkID = MapUtils.getInt(dataMap, "articleLinkID");
                                        int articleID = MapUtils.getInt(dataMap, "articleID");
                                        String adTitle = MapUtils.getString(dataMap, "title");
                                        String adContentUrl = MapUtils.getString(dataMap, "contentUrl");

                                        Bundle bundle = new Bundle();
                                        // For ad article types 6 and 3, "id" takes articleLinkID.
                                        // For type 20, "aid" takes it. Otherwise both use
                                        // articleID. Example: type 20 with articleLinkID 7 and
                                        // articleID 9 gives id 9 and aid 7.
                                        bundle.putInt("id", adArticleType == 6 || adArticleType == 3 ? articleLinkID : articleID);
                                        bundle.putInt("aid", adArticleType == 20 ? articleLinkID : articleID);
                                        bundle.putString("ti", adTitle);
                                        bundle.putInt("ty", adArticleType);
                                        bundle.putString("link", adContentUrl);

                                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                        // A link type with no matching screen gives null, and the
                                        // tap does nothing.
                                        if (intent != null) {
                                            context.startActivity(intent);
                                        }
                                    }
                                } else if (articleType.equals("21")) {
                                    ArticleNavigator.openVr(context, dataMap, column);
                                }
                            }
                        }
                    });
                }
                // The tag is refreshed on every bind, so the next comparison uses this list.
                holder_cast.itemView.setTag(R.id.subranking_list_tag, articlesList);

                holder_cast.title.setText(recName);
                Drawable drawable = context.getResources().getDrawable(R.drawable.sub_ranking_title_bg);
                drawable.setColorFilter(themeColor, PorterDuff.Mode.SRC_IN);
                holder_cast.title.setBackground(drawable);

                GradientDrawable assasinDrawable = DrawableUtils.createStrokeDrawable(10, Color.TRANSPARENT, themeColor, 1);//描边
                GradientDrawable whiteDrawable = DrawableUtils.createStrokeDrawable(10, context.getResources().getColor(R.color.gray_ededed), themeColor, 1);

                holder_cast.see_ranking_list.setBackgroundDrawable(BitmapUtils.createSelector(context, assasinDrawable, whiteDrawable, whiteDrawable, assasinDrawable));
                holder_cast.see_ranking_list.setTextColor(themeColor);

                holder_cast.see_ranking_list.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfo != null) {
                            ArticleNavigator.openNewsRanking(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfo.getRankID());
                        }
                    }
                });

                holder_cast.see_ranking_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!ClickGuard.isFastClick() && !StringUtils.isEmpty(itemData.get("columnID")) && phaseInfo != null) {
                            ArticleNavigator.openNewsRanking(context, itemData.get("columnID"), itemData.get("recName"), "" + phaseInfo.getRankID());
                        }
                    }
                });
                break;
            }
            case 31: {
                String subRecImage = itemData.containsKey("subRecImage") ? itemData.get("subRecImage") : null;
                RequestBuilder<Drawable> requestBuilderImg = Glide.with(context).load(subRecImage)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(R.drawable.countdown);
                ViewHolderCountDown holder2 = (ViewHolderCountDown) holder;
                requestBuilderImg.into(holder2.countDownImg);
                if (themeData.themeGray == 1) {
                    GrayUtils.setGray(holder2.countDownImg);
                }
                holder2.countDownTextLeft.setText(itemData.get("recName"));
                // String concatenation turns a missing value into the text "null".
                holder2.countDownTextCount.setText("" + itemData.get("subCountDownCount"));
                holder2.countDownTextRight.setText("" + itemData.get("subCountDownUnitName"));

                // The count is measured at 22 sp so the bar and the count view size to the digits.
                // Example: at density 3 with a 50 px count, the bar is 60 + 50 = 110 px wide and
                // 15 px high, and the count view is 30 + 50 = 80 px wide.
                TextPaint textPaint = new TextPaint();
                textPaint.setTextSize(context.getResources().getDisplayMetrics().scaledDensity * 22.0F);
                float textLength = textPaint.measureText("" + itemData.get("subCountDownCount"));

                ViewGroup.LayoutParams params = holder2.countDownbgImg.getLayoutParams();
                int textWidth = (int) textLength;
                params.width = BannerUtils.dp2px(20.0F) + textWidth;
                params.height = BannerUtils.dp2px(5.0F);
                holder2.countDownbgImg.setLayoutParams(params);
                holder2.countDownTextCount.setTextColor(themeColor);

                ViewGroup.LayoutParams params2 = holder2.countDownTextCount.getLayoutParams();
                params2.width = textWidth + BannerUtils.dp2px(10.0F);
                holder2.countDownTextCount.setLayoutParams(params2);

                BitmapUtils.wrapDrawable(context.getResources().getDrawable(R.drawable.countdownbg));
                // Tints a fresh countdownbg drawable with the theme colour.
                holder2.countDownbgImg.setBackground(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.countdownbg), ColorStateList.valueOf(themeColor)));
                break;
            }
            case 32: {
                if (recSubsBeanList.size() > 0) {
                    // An empty subShowStyle falls back to "3". The result is compared with the
                    // scroll-type tag to decide whether to rebuild.
                    String scrollType = StringUtils.isEmpty(subShowStyle) ? "3" : subShowStyle;
                    ViewHolderSmallVideoSpecial holder_cast = (ViewHolderSmallVideoSpecial) holder;

                    String recTagLayout = (String) holder_cast.itemView.getTag(R.id.REC_ITEM_SCROLL_TYPE_TAG);
                    List recSubsBeanLayoutList = (List) holder_cast.itemView.getTag(R.id.REC_ITEM_LIST_TAG);

                    // The horizontal list is rebuilt only on the first bind, or when the sub list
                    // or scroll type changed. Otherwise the existing child view stays.
                    if (recSubsBeanLayoutList != null) {
                        if (!StringUtils.isSameSubList(recSubsBeanLayoutList, recSubsBeanList) || !scrollType.equalsIgnoreCase(recTagLayout)) {
                            // articles is copied, so the child view does not share the adapter's
                            // list.
                            List<RecSubColumn.RecArticlesBean> articlesList = new ArrayList<>();
                            articlesList.addAll(articles);
                            SmallVideoRecHorizotalList smallVideo_single2 = new SmallVideoRecHorizotalList(context, recName, recType, parentID, articlesList, pageIndex, recSubsBeanList, autoPlayEnabled, recTag, activeStartKey, activeEndKey, itemData, activeKey, showReadCount, showPublishTime, 2);
                            if (holder_cast.layoutGallery != null) {
                                // removeAllViews runs first, so the child-count check below passes
                                // and exactly one list is attached.
                                holder_cast.layoutGallery.removeAllViews();
                            }
                            if (holder_cast.layoutGallery.getChildCount() < 1) {
                                holder_cast.layoutGallery.addView(smallVideo_single2);
                            }
                        }
                    } else {
                        List<RecSubColumn.RecArticlesBean> articlesList = new ArrayList<>();
                        articlesList.addAll(articles);
                        SmallVideoRecHorizotalList smallVideo_single2 = new SmallVideoRecHorizotalList(context, recName, recType, parentID, articlesList, pageIndex, recSubsBeanList, autoPlayEnabled, recTag, activeStartKey, activeEndKey, itemData, activeKey, showReadCount, showPublishTime, 2);
                        if (holder_cast.layoutGallery != null) {
                            holder_cast.layoutGallery.removeAllViews();
                        }
                        if (holder_cast.layoutGallery.getChildCount() < 1) {
                            holder_cast.layoutGallery.addView(smallVideo_single2);
                        }
                    }

                    holder_cast.itemView.setTag(R.id.REC_ITEM_LIST_TAG, recSubsBeanList);
                    // The scroll-type tag changes only when the item carries subShowStyle.
                    // Otherwise the previous tag stays for the next comparison.
                    if (itemData != null && !StringUtils.isEmpty(itemData.get("subShowStyle"))) {
                        String recTagString = itemData.get("subShowStyle");
                        holder_cast.itemView.setTag(R.id.REC_ITEM_SCROLL_TYPE_TAG, recTagString);
                    }
                } else {
                    ((ViewHolderSmallVideoSpecial) holder).layoutGallery.setVisibility(View.GONE);
                }
                break;
            }
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29: {
                ViewHolderNomal holders = (ViewHolderNomal) holder;
                stickHelper.setItemBackground(holders.layNewsNomalContext, true, true);
                // leftImageShowNormalRatio sets image height from width. "1.7778" uses a fixed 143
                // dp width and a 34 dp bottom bar, and any other value uses a third of the screen
                // width minus 30 dp. Example: a 1080 px screen at density 3 gives (1080 - 90) / 3
                // = 330 px, and "1.3333" makes the height 247 px. For "1.7778" at density 3 the
                // width is 429 px and the height 241 px. A non-numeric ratio throws
                // NumberFormatException.
                String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
                if (!StringUtils.isEmpty(leftImageShowNormalRatio)) {
                    int imageWidth;
                    boolean widthInDp;
                    if (leftImageShowNormalRatio.equals("1.7778")) {
                        ViewGroup.LayoutParams bottomParams = holders.itemBottom.getLayoutParams();
                        bottomParams.height = DensityUtils.dp2px(context, 34.0F);
                        holders.itemBottom.setLayoutParams(bottomParams);
                        imageWidth = 143;
                        widthInDp = true;
                    } else {
                        imageWidth = (ReaderApplication.getInstace().screenWidth - DensityUtils.dp2px(context, 30.0F)) / 3;
                        widthInDp = false;
                    }
                    if (imageOnLeft) {
                        ViewGroup.LayoutParams imageParams = holders.flNewsListNomalLeftImage.getLayoutParams();
                        // 143 is in dp and converted here. The screen-based width is already in
                        // px.
                        if (widthInDp) {
                            imageWidth = DensityUtils.dp2px(context, imageWidth);
                        }
                        imageParams.width = imageWidth;
                        imageParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                        holders.flNewsListNomalLeftImage.setLayoutParams(imageParams);
                    } else {
                        ViewGroup.LayoutParams imageParams = holders.flNewsListNomalRightImage.getLayoutParams();
                        if (widthInDp) {
                            imageWidth = DensityUtils.dp2px(context, imageWidth);
                        }
                        imageParams.width = imageWidth;
                        imageParams.height = (int) (imageWidth / Float.valueOf(leftImageShowNormalRatio));
                        holders.flNewsListNomalRightImage.setLayoutParams(imageParams);
                    }
                }

                // Resets the shared parts of the reused layout before the variant is chosen.
                holders.ll_videoplayer.setVisibility(View.GONE);
                holders.layNewsNomalTitle.setVisibility(View.GONE);
                holders.title_bottom_splite_view.setVisibility(View.GONE);
                holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                holders.tvNewsItemTitle1.setVisibility(View.VISIBLE);

                boolean isTripleGraph = itemData.containsKey("isTripleGraph") && itemData.get("isTripleGraph").equalsIgnoreCase("1");

                if (isTripleGraph) {
                    holders.old_style_images_layout.setVisibility(View.GONE);
                    if (holders.threeImageStub == null) {
                        holders.threeImageStub = (ViewStub) holders.rootView.findViewById(R.id.three_img_stub);
                        View contentView = holders.threeImageStub.inflate();
                        holders.threeImageStub.setVisibility(View.VISIBLE);
                        if (holders.newStyleImage1 == null) {
                            holders.newStyleImage1 = (RoundImageView) contentView.findViewById(R.id.new_style_images_1);
                        }
                        if (holders.newStyleImage2 == null) {
                            holders.newStyleImage2 = (RoundImageView) contentView.findViewById(R.id.new_style_images_2);
                        }
                        if (holders.newStyleImage3 == null) {
                            holders.newStyleImage3 = (RoundImageView) contentView.findViewById(R.id.new_style_images_3);
                        }
                    }
                    holders.three_imgs_title.setVisibility(View.VISIBLE);
                    holders.newstyle_bottom_layout.setVisibility(View.VISIBLE);
                    holders.three_imgs_title.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleTextSize(holders.three_imgs_title);
                    stickHelper.setNomalTitleStyle(holders.three_imgs_title);
                } else {
                    holders.old_style_images_layout.setVisibility(View.VISIBLE);
                    if (holders.threeImageStub != null) {
                        holders.threeImageStub.setVisibility(View.GONE);
                    }
                    holders.newstyle_bottom_layout.setVisibility(View.GONE);
                    holders.three_imgs_title.setVisibility(View.GONE);
                }

                if (isTripleGraph) {
                    holders.newStyleImage1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    holders.newStyleImage1.setAdjustViewBounds(true);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.newStyleImage1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage1);
                                }
                            }
                        } else {
                            holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                        }
                    } else {
                        holders.newStyleImage1.setImageDrawable(listThreePlaceholder);
                    }

                    holders.newStyleImage2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic2).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage2);
                                }
                            }
                        } else {
                            holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage2.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }

                    holders.newStyleImage3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(context.getResources().getDrawable(R.drawable.holder_21)).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            if (!themeData.isWiFi) {
                                holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                            } else {
                                Glide.with(context).load(pic3).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                        .placeholder(listThreePlaceholder).into(holders.newStyleImage3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.newStyleImage3);
                                }
                            }
                        } else {
                            holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                        }
                    } else {
                        holders.newStyleImage3.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_21));
                    }
                }

                boolean hasThreeImages = !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3);
                TextView textOb;
                String tagText;
                // The three-image variant is used only for articleType "0" that is not triple
                // graph and has all three pictures.
                if (articleType != null && articleType.equals("0") && !isTripleGraph && !StringUtils.isEmpty(pic1) && !StringUtils.isEmpty(pic2) && !StringUtils.isEmpty(pic3)) {
                    holders.includeNewsListItemIncludeNomal.setVisibility(View.GONE);
                    holders.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.VISIBLE);

                    if ("1".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou1.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou1.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic1)) {
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou1);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou1);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou1.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou1.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou1.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou1.setVisibility(View.GONE);
                    }
                    // Same sizing as the old-style row: equal images with a 6 dp gap after the
                    // first two.
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    params1.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    holders.saImgNewsImageRou1.setLayoutParams(params1);

                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic2)) {
                            holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou2.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic2)) {
                            holders.saImgNewsImageRou2.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou2);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou2);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou2.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou2.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou2.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou2.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    params2.rightMargin = DensityUtils.dp2px(context, 6.0F);
                    holders.saImgNewsImageRou2.setLayoutParams(params2);

                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic3)) {
                            holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou3.setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                        if (!StringUtils.isEmpty(pic3)) {
                            holders.saImgNewsImageRou3.setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            } else {
                                Glide.with(context).load(pic3 + (pic3 != null && (pic3.endsWith(".gif") || pic3.endsWith(".GIF")) ? gifWebpSuffix : listThreeWebpSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(listThreePlaceholder).into(holders.saImgNewsImageRou3);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(holders.saImgNewsImageRou3);
                                }
                            }
                        } else {
                            holders.saImgNewsImageRou3.setImageDrawable(listThreePlaceholder);
                            holders.saImgNewsImageRou3.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            holders.saImgNewsImageRou3.setAdjustViewBounds(true);
                        }
                    } else {
                        holders.saImgNewsImageRou3.setVisibility(View.GONE);
                    }
                    LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(listThreeImageWidth, listThreeImageHeight);
                    holders.saImgNewsImageRou3.setLayoutParams(params3);

                    holders.tvNewsItemTitle1.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleTextSize(holders.tvNewsItemTitle1);
                    stickHelper.setNomalTitleStyle(holders.tvNewsItemTitle1);
                    textOb = holders.tvNewsItemTitle1;
                    holders.tvNewsItemCopyright1.setVisibility(View.GONE);
                    holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright1);
                        if (isTripleGraph) {
                            applyOutlineStyle(holders.tvNewsItemCopyright11);
                        } else {
                            holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    // Live items use the live read-count setting. The "11" copies show only in the
                    // triple-graph layout.
                    if (articleType.equals("6")) {
                        holders.tvReadCount1.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        if (isTripleGraph) {
                            holders.tv_read_count_11.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            holders.tv_read_count_11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        if (isTripleGraph) {
                            holders.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                        } else {
                            holders.tv_read_count_11.setVisibility(View.GONE);
                        }
                    }
                    holders.tvReadCount1.setText(countClick);
                    holders.tv_read_count_11.setText(countClick);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        holders.tvNewsItemPublishTime1.setText(publishTime);
                        holders.tvNewsItemPublishTime11.setText(publishTime);
                        holders.tv_news_item_publish_time_left.setText(publishTime);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        holders.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag1.setText(tag);
                        if (isTripleGraph) {
                            holders.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            holders.tvNewsItemTag11.setText(tag);
                        } else {
                            holders.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvNewsItemTag1.setVisibility(View.GONE);
                        holders.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    if (isTripleGraph) {
                        holders.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    // With three images, the time moves to the left-hand label and the inline one
                    // is hidden.
                    if (hasThreeImages) {
                        holders.tv_news_item_publish_time_left.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tvNewsItemPublishTime1.setVisibility(View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                        holders.tv_news_item_publish_time_left.setVisibility(View.GONE);
                    }
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                        }
                    }
                    tagText = tag;
                } else {
                    // Video types "2" and "21" outside triple graph show the play icon on
                    // whichever side holds the image.
                    if (articleType != null && (articleType.equals("2") || articleType.equals("21"))) {
                        if (!isTripleGraph) {
                            if (imageOnLeft) {
                                holders.center_play_icon.setVisibility(View.VISIBLE);
                                holders.center_play_icon.setImageResource(R.drawable.video_play_start);
                                // Gravity 2 keeps the layout's own rules. Gravity 1 swaps right
                                // alignment for left. Gravity 0 also drops the bottom alignment
                                // and centres the icon.
                                if (playIconGravity != 2) {
                                    ViewGroup.LayoutParams layoutParams = holders.center_play_layout.getLayoutParams();
                                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        if (playIconGravity == 1) {
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        } else if (playIconGravity == 0) {
                                            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        }
                                    }
                                    holders.center_play_layout.setLayoutParams(layoutParams);
                                }
                            } else {
                                holders.center_play_icon2.setVisibility(View.VISIBLE);
                                holders.center_play_icon2.setImageResource(R.drawable.video_play_start);
                                if (playIconGravity != 2) {
                                    ViewGroup.LayoutParams layoutParams = holders.center_play_layout2.getLayoutParams();
                                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                                        params.removeRule(RelativeLayout.ALIGN_PARENT_RIGHT);
                                        if (playIconGravity == 1) {
                                            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
                                        } else if (playIconGravity == 0) {
                                            params.removeRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                                            params.addRule(RelativeLayout.CENTER_IN_PARENT);
                                        }
                                    }
                                    holders.center_play_layout2.setLayoutParams(layoutParams);
                                }
                            }
                        }
                    } else {
                        // For types other than "22" and "0", the play icons end up hidden. For
                        // "22" and "0", an audio URL may show the audio icon. articleType must be
                        // non-null here.
                        if (!"22".equals(articleType) && !articleType.equals("0")) {
                            if (!isTripleGraph) {
                                if (imageOnLeft) {
                                    if (articleType.equals("2")) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                    }
                                    if (articleType.equals("21")) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                    } else {
                                        holders.center_play_icon.setVisibility(View.GONE);
                                    }
                                } else {
                                    holders.center_play_icon2.setVisibility(View.GONE);
                                }
                            }
                        } else if (!isTripleGraph) {
                            // The audio URL comes from the escaped key, falling back to
                            // "audioUrl". Only a URL longer than three characters that ends in
                            // "mp3" (any case) shows the audio icon. Example: "a.MP3" shows it and
                            // "a.m4a" does not.
                            String audioUrl = itemData.get("\u97f3\u9891\u6587\u4ef6");
                            if (StringUtils.isEmpty(audioUrl)) {
                                audioUrl = itemData.get("audioUrl");
                            }
                            if (audioUrl != null && audioUrl.length() > 3) {
                                String suffix = audioUrl.substring(audioUrl.length() - 3, audioUrl.length());
                                Logger.debug("subfix", suffix);
                                if (suffix != null && suffix.equalsIgnoreCase("mp3") && !isTripleGraph) {
                                    if (imageOnLeft) {
                                        holders.center_play_icon.setVisibility(View.VISIBLE);
                                        holders.center_play_icon.setImageResource(R.drawable.audio_new_icon);
                                    } else {
                                        holders.center_play_icon2.setVisibility(View.VISIBLE);
                                        holders.center_play_icon2.setImageResource(R.drawable.audio_new_icon);
                                    }
                                }
                            }
                        }
                    }

                    holders.tvNewsItemCopyright1.setVisibility(View.GONE);
                    holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright1);
                        if (isTripleGraph) {
                            applyOutlineStyle(holders.tvNewsItemCopyright11);
                        } else {
                            holders.tvNewsItemCopyright11.setVisibility(View.GONE);
                        }
                    }
                    holders.tvReadCount1.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    if (isTripleGraph) {
                        holders.tv_read_count_11.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tv_read_count_11.setVisibility(View.GONE);
                    }
                    holders.tvReadCount1.setText(countClick);
                    holders.tv_read_count_11.setText(countClick);
                    if (!StringUtils.isEmpty(publishTime) && showPublishTime) {
                        holders.tvNewsItemPublishTime1.setText(publishTime);
                        holders.tvNewsItemPublishTime11.setText(publishTime);
                    }
                    holders.tvNewsItemPublishTime1.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (isTripleGraph) {
                        holders.tvNewsItemPublishTime11.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tvNewsItemPublishTime11.setVisibility(View.GONE);
                    }
                    if (!StringUtils.isEmpty(tag)) {
                        holders.tvNewsItemTag1.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag1.setText(tag);
                        if (isTripleGraph) {
                            holders.tvNewsItemTag11.setVisibility(View.VISIBLE);
                            holders.tvNewsItemTag11.setText(tag);
                        } else {
                            holders.tvNewsItemTag11.setVisibility(View.GONE);
                        }
                    } else {
                        holders.tvNewsItemTag1.setVisibility(View.GONE);
                        holders.tvNewsItemTag11.setVisibility(View.GONE);
                    }
                    tagText = tag;

                    holders.includeNewsListItemIncludeNomal.setVisibility(!isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.includeNewsListItemIncludeNomalThreeImages.setVisibility(View.GONE);
                    holders.flNewsListNomalLeftImage.setVisibility(imageOnLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.flNewsListNomalRightImage.setVisibility(imageOnLeft || isTripleGraph ? View.GONE : View.VISIBLE);
                    holders.saImgNewsImageRou.setVisibility(imageOnLeft && !isTripleGraph ? View.VISIBLE : View.GONE);
                    holders.saImgNewsImageRightRou.setVisibility(imageOnLeft || isTripleGraph ? View.GONE : View.VISIBLE);
                    holders.saImgNewsImageRou.setAdjustViewBounds(true);
                    holders.saImgNewsImageRightRou.setAdjustViewBounds(true);

                    if ("1".equals(defaultRatioFlag)) {
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                if (imageOnLeft) {
                                    holders.saImgNewsImageRou.setImageDrawable(placeholder43);
                                } else {
                                    holders.saImgNewsImageRightRou.setImageDrawable(placeholder43);
                                }
                            } else {
                                // Type 29 loads pic2 into the single image slot. Other types load
                                // pic1.
                                if (viewType == 29) {
                                    Glide.with(context).load(pic2 + (pic2 != null && (pic2.endsWith(".gif") || pic2.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                            .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                } else {
                                    Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                            .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                            }
                        } else {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.GONE);
                            (imageOnLeft ? holders.flNewsListNomalLeftImage : holders.flNewsListNomalRightImage).setVisibility(View.GONE);
                        }
                    } else if ("2".equals(defaultRatioFlag)) {
                        (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                        // Flag "2" keeps the slot visible. An empty pic1 shows placeholderResId
                        // with centre-crop.
                        if (!StringUtils.isEmpty(pic1)) {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.VISIBLE);
                            if (!themeData.isWiFi) {
                                if (imageOnLeft) {
                                    holders.saImgNewsImageRou.setImageDrawable(placeholder43);
                                } else {
                                    holders.saImgNewsImageRightRou.setImageDrawable(placeholder43);
                                }
                            } else {
                                Glide.with(context).load(pic1 + (pic1 != null && (pic1.endsWith(".gif") || pic1.endsWith(".GIF")) ? leftImageGifSuffix : leftImageSuffix))
                                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(placeholder43)
                                        .into(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                if (themeData.themeGray == 1) {
                                    GrayUtils.setGray(imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou);
                                }
                            }
                        } else {
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setImageResource(placeholderResId);
                            (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    } else {
                        (imageOnLeft ? holders.saImgNewsImageRou : holders.saImgNewsImageRightRou).setVisibility(View.GONE);
                    }

                    holders.tvNewsItemTitle.setText(StringUtils.formatTitle(title, context));
                    stickHelper.setTitleTextSize(holders.tvNewsItemTitle);
                    stickHelper.setNomalTitleStyle(holders.tvNewsItemTitle);
                    TextView textOb2 = holders.tvNewsItemTitle;
                    holders.tvNewsItemCopyright.setVisibility(View.GONE);
                    if (!StringUtils.isEmpty(isCopyright) && isCopyright.equals("1")) {
                        applyOutlineStyle(holders.tvNewsItemCopyright);
                    }
                    if (articleType != null && articleType.equals("6")) {
                        holders.tvReadCount.setVisibility(showLiveReadCount ? View.VISIBLE : View.GONE);
                    } else {
                        holders.tvReadCount.setVisibility(showReadCount ? View.VISIBLE : View.GONE);
                    }
                    holders.tvReadCount.setText(countClick);
                    if (articleType.equals("3") && !StringUtils.isEmpty(realPublishTime)) {
                        holders.tvNewsItemPublishTime.setText(realPublishTime);
                    } else if (!StringUtils.isEmpty(publishTime)) {
                        holders.tvNewsItemPublishTime.setText(publishTime);
                    }
                    holders.tvNewsItemPublishTime.setVisibility(showPublishTime ? View.VISIBLE : View.GONE);
                    if (!StringUtils.isEmpty(tagText)) {
                        holders.tvNewsItemTag.setVisibility(View.VISIBLE);
                        holders.tvNewsItemTag.setText(tagText);
                    } else {
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                    }
                    holders.tvNewsItemLivingTime.setVisibility(View.GONE);

                    if (articleType.equals("3")) {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.VISIBLE);
                        holders.tv_news_item_type_left.setBackground(DrawableUtils.createTagBackground(DensityUtils.dp2px(context, 2.0F), themeColor, true, 0));
                        holders.tv_news_item_type_left.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_title));
                    } else if (articleType.equals("6")) {
                        HashMap<String, String> livingStatusMap = computeLivingStatus(itemData, "living");
                        Logger.debug("livingStatusMap", livingStatusMap.get("showTime") + " : " + title + " : " + livingStatusMap.get("livingStatus"));
                        if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                            holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                            holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_start));
                            // livingStatus stays -1 when the value does not parse. That matches
                            // none of the branches below, so only the start text shows.
                            int livingStatus = -1;
                            if (!StringUtils.isEmpty(livingStatusMap.get("livingStatus"))) {
                                try {
                                    livingStatus = Integer.parseInt(livingStatusMap.get("livingStatus"));
                                } catch (Exception e) {
                                }
                            }
                            Drawable statusIcon = getStatusIcon(6, livingStatus);
                            if (livingStatus == 0) {
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                // liveReminderFlag 0 shows the reminder for a live not yet
                                // started, and any other value hides it. imageOnLeft picks
                                // tvNewsLivingReminder, otherwise tvNewsLivingReminderRight.
                                if (liveReminderFlag == 0) {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.VISIBLE);
                                } else {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                }
                                if (!AlarmScheduler.isReminderSet(context, Integer.valueOf(itemData.get("fileID")))) {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                                } else {
                                    (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                                }
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setOnClickListener(new AlarmClickListener(holders.tvNewsLivingReminder, itemData));
                            } else if (1 == livingStatus) {
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                holders.tvNewsItemLivingTime.setVisibility(View.VISIBLE);
                                holders.tvNewsItemLivingTime.setText(livingStatusMap.get("showTime") + ReaderApplication.getInstace().getResources().getString(R.string.special_end));
                            } else if (2 == livingStatus) {
                                (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                                holders.tvNewsItemType.setImageDrawable(statusIcon);
                                holders.tvNewsItemLivingTime.setVisibility(View.GONE);
                            }
                        } else {
                            (imageOnLeft ? holders.tvNewsLivingReminder : holders.tvNewsLivingReminderRight).setVisibility(View.GONE);
                        }
                        holders.tvNewsItemTag.setVisibility(View.GONE);
                        holders.tvNewsItemType.setVisibility(View.VISIBLE);
                        holders.tvNewsItemPublishTime.setVisibility(View.GONE);
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(holders.tvNewsItemType);
                        }
                    } else {
                        holders.tvNewsItemType.setVisibility(View.GONE);
                        holders.tv_news_item_type_left.setVisibility(View.GONE);
                    }
                    if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                    } else {
                        holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                    }
                    if (!StringUtils.isEmpty(articleType) && articleType.equals("3")) {
                        if (ReadStatusHelper.isRead(context, MapUtils.getInt(itemData, "fileID"))) {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(R.color.dark_gray));
                        } else {
                            holders.tvNewsItemTitle.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.new_list_text_color_nomal_dark : R.color.new_list_text_color_nomal));
                        }
                    }
                    textOb = textOb2;
                }

                holders.layNewsNomalContext.setOnClickListener(new ItemClickListener(textOb, dataList.get(usePosition), usePosition));
                applyTextTheme(holders.tvNewsItemTag);
                applyTextTheme(holders.tvNewsItemTag1);
                applyTextTheme(holders.tvNewsItemTag11);
                stickHelper.setStickTop(holders.bottom_stick_top, isTop);
                stickHelper.setStickTop(holders.bottom_stick_top1, isTop);
                stickHelper.setStickTop(holders.bottom_stick_top2, isTop);
                LinearLayout.LayoutParams lineParams = (LinearLayout.LayoutParams) holders.view_nomal_line.getLayoutParams();
                lineParams.height = DensityUtils.dp2px(context, 0.8F);
                lineParams.rightMargin = DensityUtils.dp2px(context, 8.0F);
                lineParams.leftMargin = DensityUtils.dp2px(context, 8.0F);
                holders.view_nomal_line.setLayoutParams(lineParams);
                // With a picture, the title is fixed at two lines and the bottom bar always shows.
                // olderVersion only toggles the top spacer.
                if (!StringUtils.isBlank(pic1)) {
                    holders.tvNewsItemTitle.setLines(2);
                    holders.itemBottom.setVisibility(View.VISIBLE);
                    if (olderVersion) {
                        holders.top_blank_view.setVisibility(View.GONE);
                    }
                } else {
                    // Without a picture, the title may shrink to one line.
                    holders.tvNewsItemTitle.setMaxLines(2);
                    // The bottom bar stays only when it has content. && binds tighter than ||, so
                    // read counts keep it only when both showReadCount and showLiveReadCount are
                    // on. A null isCopyright is not "0" and also keeps it.
                    if (showReadCount && showLiveReadCount || showPublishTime || !"0".equals(isCopyright)
                            || holders.tv_news_item_type_left.getVisibility() == View.VISIBLE
                            || holders.tvNewsItemType.getVisibility() == View.VISIBLE || !StringUtils.isBlank(tagText)) {
                        holders.itemBottom.setVisibility(View.VISIBLE);
                        if (olderVersion) {
                            holders.top_blank_view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        holders.itemBottom.setVisibility(View.GONE);
                        if (olderVersion) {
                            holders.top_blank_view.setVisibility(View.VISIBLE);
                        }
                    }
                }
                break;
            }
            default:
                break;
        }
    }
}

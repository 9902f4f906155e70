package com.torberio.activity.home.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.subscribe.adapter.SubRecommendGridAdapter;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.util.RoundAngleFrameLayout;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.RippleView;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Binds news list rows, each held as a string map, to view holders and opens the matching detail
 * page when a row is tapped. It also receives subscribe clicks from SubRecommendGridAdapter.
 */
public class RvNewsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements SubRecommendGridAdapter.OnSubscribeClickListener {

    private String columnFullName;
    private Column column;

    private final int titleSize;
    private final int subtitleSize;
    private final int dividerColor;
    private final int iconSize;
    private Drawable defaultDrawable;
    private Drawable drawableActivity;

    private Point screenSize = new Point();

    private final int itemPaddingLeft;
    private final int imageWidth;
    private final int imageHeight;
    private final int cornerRadius2;
    private final int imageHeight2;
    private final int maxLines;
    /**
     * Public, and passed unchanged to the news, image and political detail openers.
     */
    public int headerSelection;
    private final int moreButtonId;
    private final int marginTop;
    private final int marginBottom;
    private final int durationTextId;
    private String articleId;
    private  String columnParam;
    private ArrayList<HashMap<String, String>> newsList;

    Context context;
    Activity activity;

    public class NewsItemClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        int position;
        TextView titleView;


        /**
         * titleViewFirst may be null. clickPosition is the value later handed to setTabPosition.
         */
        public NewsItemClickListener(TextView titleViewFirst, HashMap<String, String> data, int clickPosition) {
            this.item = data;
            this.titleView=titleViewFirst;
            this.position = clickPosition;
        }


        /**
         * Records the selection, greys the title, then routes by articleType to the matching page
         * and finally tracks the column name with the file id.
         */
        @Override
        public void onClick(View v) {
            // Selection and tab position are recorded before any page opens.
            setSelectedItem(item);
            setTabPosition(position);
            // Set before navigating. The flag is static, so it affects every
            // NewsViewPagerFragment, not just this list.
            NewsViewPagerFragment.isLoginShown = true;
            String type = MapUtils.getString(item, "articleType");

            // titleView may be null when the row was built without a title view. The colour
            // changes at once, before navigation starts.
            if (titleView!=null){
                titleView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }

            // The map key is whatever string the articleId field holds, not the literal
            // "articleId".
            String aid = item.get(articleId);

            // With no articleType nothing opens and no tracking is sent.
            if (type != null) {
                // Falls back from columnFullName to the column's full node name. When both are
                // empty the item carries "".
                String rightColumn = "";
                if (!StringUtils.isEmpty(columnFullName)) {
                    rightColumn = columnFullName;
                } else if (!StringUtils.isEmpty(column.getFullNodeName())) {
                    rightColumn = column.getFullNodeName();
                }
                // These puts change the shared list item itself, so the column name and logo value
                // stay in the map for later clicks and binds of this row.
                item.put("columnFullColumn", rightColumn);
                item.put("logourl", columnParam);
                // The first type "4" test sends items with a usable answer id to the Q&A page.
                // Type "4" items without one fall through to the external-link branch further
                // down, so this test must stay ahead of that one. An id stored as the literal text
                // "null" counts as missing.
                if (type.equalsIgnoreCase("4") && aid != null && !"null".equalsIgnoreCase(aid) && aid.length() > 0) {
                    //问答类的要特殊处理
                    ArticleNavigator.openAskItem(context, item);
                } else if (type.equalsIgnoreCase("0")) {
                    //普通图文
                    ArticleNavigator.openNewsDetail(context, item, headerSelection);
                } else if (type.equalsIgnoreCase("2")) {
                    //视频
                    ArticleNavigator.openVideoNews(context, item, column);
                } else if (type.equalsIgnoreCase("1")) {
                    //图集新闻
                    ArticleNavigator.openImageNews(context, item, headerSelection);
                } else if (type.equalsIgnoreCase("3")) {
                    //专题
                    ArticleNavigator.openSpecialNews(context, item);
                } else if (type.equalsIgnoreCase("4")) {
                    //外链网页
                    ArticleNavigator.openNewsLink(context, item, type, column);
                } else if (type.equalsIgnoreCase("6")) {
                    //直播新闻
                    ArticleNavigator.openLivingNews(context, item, column);
                } else if (type.equals("7")) {
                    //打开新闻详情
                    ArticleNavigator.openNewsDetail(context, item, headerSelection);
                } else if (type.equals("20")) {
                    // activityFileID wins; linkID is used only when it is null or empty.
                    String activityId = item.get("activityFileID");//活动编号
                    if (StringUtils.isEmpty(activityId)) {
                        activityId = item.get("linkID");//活动编号
                    }
                    String activeDiscussClosed = item.get("activeDiscussClosed");//活动是否关闭评论功能
                    String activeTumbsClosed = item.get("activeTumbsClosed");//活动是否关闭点赞功能
                    String activeShareClosed = item.get("activeShareClosed");//活动是否关闭分享功能
                    String activeIsEnter = item.get("activeIsEnter");//活动是否可以报名
                    String activeListType = item.get("activeListType");//活动发布形式
                    // Defaults to "0" when absent. A non-numeric value makes Integer.valueOf below
                    // throw NumberFormatException.
                    String activeListTypeValue = "0";
                    if (!StringUtils.isEmpty(activeListType)) {
                        activeListTypeValue = activeListType;
                    }
                    String activeAdress = item.get("activeAdress");//活动进入链接地址
                    String activityluckDraw = item.get("activeluckDraw");//活动抽奖
                    String activeType = item.get("activeType");//活动模板
                    String shareImage = item.get("sharePic");//分享图片
                    String shareTitle = item.get("title");//文章标题
                    String articleId = item.get("fileID");

                    ArticleNavigator.openActivityDetail(context, articleId, Integer.valueOf(activeListTypeValue), activityId, "0", rightColumn,item.get("sharePic"),column);
                } else if (type.equals("8")) {
                    // 1 opens a link, 2 opens a native page, and any other value does nothing.
                    int adType = MapUtils.getInt(item, "adLinkType");
                    //adType=1 外链  2跳原生界面，否则不跳转
                    if (adType == 1) {
                        //外链
                        if (!StringUtils.isEmpty(item.get("contentUrl"))) {
                            String url = item.get("contentUrl");
                            if (item.get("contentUrl").toLowerCase().contains("duiba")) {
                                // The hosting activity must be a BaseActivity, or this cast throws
                                // ClassCastException.
                                Account mAccount = ((BaseActivity) activity).getAccountInfo(); //获取登录用户信息
                                String mulUrl = url;
                                if (mAccount != null) {
                                    // The uid is joined with "&", so the URL is expected to
                                    // already carry a query; "...?a=1" with uid 42 becomes
                                    // "...?a=1&uid=42". Without a logged-in account the URL goes
                                    // out unchanged.
                                    mulUrl += "&uid=" + mAccount.getUid();
                                }
                                Intent intent = new Intent(context, CreditActivity.class);
                                intent.putExtra("url", mulUrl);
                                context.startActivity(intent);
                            } else {
                                ArticleNavigator.openNewsLink(context, item, type, column);
                            }
                        }
                    } else if (adType == 2) {
                        //原生界面
                        int mAdArticleType = MapUtils.getInt(item, "adArticleType");
                        int id = MapUtils.getInt(item, "articleLinkID");
                        int aId = MapUtils.getInt(item, "articleID");
                        String mTitle = MapUtils.getString(item, "title");
                        String mUrl = MapUtils.getString(item, "contentUrl");
                        // 构建参数
                        Bundle params = new Bundle();
                        // Ad article types 6 and 3 are addressed by articleLinkID, all other types
                        // by articleID.
                        params.putInt("id", mAdArticleType == 6 || mAdArticleType ==  3? id : aId);
                        // For ad article type 20 the link id also serves as "aid"; otherwise
                        // articleID is used.
                        params.putInt("aid", mAdArticleType == 20? id : aId);
                        params.putString("ti", mTitle);
                        params.putInt("ty", mAdArticleType);
                        params.putString("link", mUrl);
                        Intent startIntent = ((BaseActivity) activity).getActivityFromLinkType(params);
                        // A null intent means the link type maps to no page, and the click is
                        // ignored.
                        if (startIntent != null) {
                            context.startActivity(startIntent);
                        }
                    }
                } else if (type.equals("21")) {
                    ArticleNavigator.openSmallVideoNews(context, item, column);
                }else if (type.equals("16")){
                      // fileID must be numeric or Integer.valueOf throws. An empty or missing
                      // discussClosed is passed as 0.
                      ArticleNavigator.openPoliticalDetail(context, MapUtils.getString(item, "sharePic"),  Integer.valueOf(MapUtils.getString(item, "fileID")), StringUtils.isEmpty(MapUtils.getString(item, "discussClosed"))?0: Integer.valueOf(MapUtils.getString(item, "discussClosed")), MapUtils.getString(item, "title"), MapUtils.getString(item, "content"), headerSelection,false);
                }else if("22".equalsIgnoreCase(type)){
                      //音频
                    Intent mIntent = new Intent(context, AudioDialogActivity.class);
                    Bundle mBundle = new Bundle();
                    mBundle.putBoolean("isLinkInto", true);
                    // containsKey is true even for a null value, which "" + null turns into the
                    // string "null" rather than falling back to columnID.
                    if (item.containsKey("originColumnID")) {
                        mBundle.putString("columnID", "" + item.get("originColumnID"));
                    } else {
                        mBundle.putString("columnID", "" + item.get("columnID"));
                    }
                    // parseInt throws NumberFormatException if fileID is missing or not numeric.
                    mBundle.putInt("playingID", Integer.parseInt( item.get("fileID")));
                    mBundle.putBoolean("showLoading", true);
                    mIntent.putExtras(mBundle);
                    context.startActivity(mIntent);

                }
                // Logging and tracking run for any non-null type, including types that no branch
                // above handles.
                Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + item);

                // 埋点：栏目名与文章id
                AnalyticsService analyticsService = AnalyticsService.getInstance();
                analyticsService.trackReserved(rightColumn, MapUtils.getString(item, "fileID"));
            }
        }
    }

    // 专题布局
    static class ViewHolderSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.news_special_item_title_tv)
        TextView tvSpecialTitle;

        @BindView(R.id.news_special_item_num_tv)
        TextView tvSpecialNum;

        @BindView(R.id.news_special_item_more_tv)
        TextView tvSpecialMore;

        @BindView(R.id.img_bj)
        ImageView imgBj;

        ViewHolderSpecial(View itemView) {
            super(itemView);
            // ButterKnife fills the @BindView fields here. A required id missing from the inflated
            // layout makes bind throw, so each holder must get a layout that has all of its ids.
            ButterKnife.bind(this, itemView);
        }
    }

    // 单个订阅布局
    static class ViewHolderSingleSub extends RecyclerView.ViewHolder {
        @BindView(R.id.item_single_sub_title_tv)
        TypefaceTextView singleSubTv;

        @BindView(R.id.item_single_sub_title_civ)
        ImageView itemSingleSubTitleCiv;

        @BindView(R.id.rl_news_item_single_subscribe_more)
        RelativeLayout singleSubMore;

        ViewHolderSingleSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 推荐订阅滚动条布局
    static class ViewHolderRecSub extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;


        @BindView(R.id.column_gallery)
        RecyclerView columnGallery;

        @BindView(R.id.splite_column_line)
        View spliteColumnLine;

        ViewHolderRecSub(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    // 专题滚动条布局
    static class ViewHolderSingleSpecial extends RecyclerView.ViewHolder {
        /**
         * Three holders bind the same ll_gallery id, so their layouts share the gallery container
         * while the holder type keeps them apart.
         */
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSingleSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderMoreSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderMoreSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        ViewHolderSmallVideoSpecial(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Holds the subscribed column header plus an article preview, with separate views for the
     * big-image, three-image and normal layouts.
     */
    static class ViewHolderOneSubRec extends RecyclerView.ViewHolder {
        @BindView(R.id.news_list_item_one_subscribe_recommend_layout)
        LinearLayout newsListItemOneSubscribeRecommendLayout;
        @BindView(R.id.news_list_item_one_subscribe_recommend_article)
        LinearLayout newsListItemOneSubscribeRecommendArticle;
        @BindView(R.id.sub_col_item_click)
        LinearLayout subColItemClick;


        @BindView(R.id.sub_col_item_iv)
        CircleImageView subColItemIv;
        @BindView(R.id.sub_col_item_name_iv)
        TypefaceTextView subColItemNameIv;
        @BindView(R.id.sub_col_item_des_iv)
        TypefaceTextView subColItemDesIv;
        @BindView(R.id.sub_col_item_dy_iv)
        TypefaceTextView subColItemDyIv;

        @BindView(R.id.sub_col_item_dy_rv)
        RippleView subColItemDyRv;

        @BindView(R.id.include_news_list_item_include_big_image)
        RatioFrameLayout includeNewsListItemIncludeBigImage;
        @BindView(R.id.include_news_list_item_include_nomal_three_images)
        LinearLayout includeNewsListItemIncludeNomalThreeImages;
        @BindView(R.id.include_news_list_item_include_nomal)
        RelativeLayout includeNewsListItemIncludeNomal;
        @BindView(R.id.tv_news_item_title)
        TypefaceTextView tvNewsItemTitle;
        @BindView(R.id.tv_news_item_publish_time)
        TypefaceTextView tvNewsItemPublishTime;
        @BindView(R.id.fl_news_list_nomal_left_round_image)
        ImageView flNewsListNomalLeftRoundImage;
        @BindView(R.id.img_news_list_item_big_riv_image)
        ImageView imgNewsListItemBigRivImage;
        @BindView(R.id.sa_img_news_round_image1)
        ImageView saImgNewsRoundImage1;
        @BindView(R.id.sa_img_news_round_image2)
        ImageView saImgNewsRoundImage2;
        @BindView(R.id.sa_img_news_round_image3)
        ImageView saImgNewsRoundImage3;

        @BindView(R.id.sa_img_news_raf1)
        RoundAngleFrameLayout saImgNewsRaf1;
        @BindView(R.id.sa_img_news_raf2)
        RoundAngleFrameLayout saImgNewsRaf2;
        @BindView(R.id.sa_img_news_raf3)
        RoundAngleFrameLayout saImgNewsRaf3;
        @BindView(R.id.sa_img_news_raf)
        RoundAngleFrameLayout saImgNewsRaf;

        ViewHolderOneSubRec(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    /**
     * Every image and text view listed here must exist in the countdown layout for bind to
     * succeed.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {

        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;
        @BindView(R.id.countDown_img)
        ImageView countDownImg;
        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;
        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;
        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;


        public ViewHolderCountDown(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    static class ViewHolderRecComments extends RecyclerView.ViewHolder {
        @BindView(R.id.linearlayout_1)
        LinearLayout linearlayout_1;
        @BindView(R.id.rec_comments_title)
        TypefaceTextView rec_comments_title;
        @BindView(R.id.rec_comments_flipper_1)
        ViewFlipper rec_comments_flipper_1;
        @BindView(R.id.rec_comments_parent_layout)
        LinearLayout rec_comments_parent_layout;
        @BindView(R.id.click_layout)
        LinearLayout click_layout;


        ViewHolderRecComments(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Shares the title, see_ranking_list, see_ranking_layout and view_nomal_line ids with
     * ViewHolderSubMarkRanking, so both layouts must define them.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;

        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;

        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubNewsRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * The top three entries are fixed slots 1 to 3, each with its own avatar, name, hot count,
     * parent layout and two icons.
     */
    static class ViewHolderSubMarkRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TypefaceButton title;
        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;
        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;

        @BindView(R.id.lv1_img)
        CircleImageView lv1_img;
        @BindView(R.id.lv2_img)
        CircleImageView lv2_img;
        @BindView(R.id.lv3_img)
        CircleImageView lv3_img;
        @BindView(R.id.lv1_name)
        TypefaceTextView lv1_name;
        @BindView(R.id.lv2_name)
        TypefaceTextView lv2_name;
        @BindView(R.id.lv3_name)
        TypefaceTextView lv3_name;
        @BindView(R.id.lv1_hot_tv)
        TypefaceTextView lv1_hot_tv;
        @BindView(R.id.lv2_hot_tv)
        TypefaceTextView lv2_hot_tv;
        @BindView(R.id.lv3_hot_tv)
        TypefaceTextView lv3_hot_tv;


        @BindView(R.id.lv1_parent_layout)
        RelativeLayout lv1_parent_layout;
        @BindView(R.id.lv2_parent_layout)
        RelativeLayout lv2_parent_layout;
        @BindView(R.id.lv3_parent_layout)
        RelativeLayout lv3_parent_layout;

        @BindView(R.id.v1_icon)
        ImageView v1_icon;
        @BindView(R.id.v2_icon)
        ImageView v2_icon;
        @BindView(R.id.v3_icon)
        ImageView v3_icon;

        @BindView(R.id.fire1_icon)
        ImageView fire1_icon;
        @BindView(R.id.fire2_icon)
        ImageView fire2_icon;
        @BindView(R.id.fire3_icon)
        ImageView fire3_icon;

        @BindView(R.id.subRankParentLayout)
        RelativeLayout subRankParentLayout;

        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        ViewHolderSubMarkRanking(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}

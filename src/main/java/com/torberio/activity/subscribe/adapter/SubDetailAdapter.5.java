package com.torberio.activity.subscribe.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.ui.AudioDialogActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.common.reminder.AlarmScheduler;
import com.torberio.activity.common.reminder.ReminderBean;
import com.torberio.activity.common.reminder.ReminderDbHelper;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.subscribe.ui.SubNewsVerticalList;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.TypefaceButton;
import com.torberio.activity.widget.TypefaceTextView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Adapter for a subscription detail list; onCreateViewHolder maps each numeric view type to a
 * layout and a holder class.
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public int position;
    public CacheManager cacheManager;
    List<RecSubColumn.RecArticlesBean> articles = new ArrayList<>();
    private AliyunVodPlayerView playerView;
    private Context context;
    private ViewHolderBig bigViewHolder;// 播放器
    private Activity activity;
    private Column column;
    private int borderWidth;
    private String columnName;//栏目名称
    private String columnName2;
    private ArrayList<HashMap<String, String>> dataList;
    private String askStartKey;
    private String activeStartKey;
    private String linkUrl;
    private String itemKey;

    private ArrayList<HashMap<String, String>> extraItems;
    private ArrayList<HashMap<String, String>> rankDataList;

    private final int typeNews;
    private final int typeVideo;
    private final int typeLive;
    private final int typeActive;
    private final int typeCountDown;
    private final int pageSize;
    private final int cacheLimit;
    private final int statusCode;
    private final int typeSubMarkRanking;
    private final int typeSubNewsRanking;
    private final int frameCount;
    private final int edgeSpacing;
    private final int tabCount;
    private final int lineCount;
    private final int viewTypeCount;
    private Drawable customRatioPlaceholder;
    private Drawable defaultImageWide;
    private Drawable drawableA;
    private Drawable drawableB;
    private Drawable defaultDrawable;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View itemlayout;
        // Read on each holder creation; when set, every type except 16 inflates its "_older"
        // layout variant instead.
        boolean olderVersion = ReaderApplication.getInstace().olderVersion; //是否是老版本
        // Only the view types listed below get a holder, so the item view type reported for each
        // row has to be one of them.
        switch (viewType) {
            case 1:
            case 3:
            case 4:
            case 5:
            case 6:
            case 29:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_older : R.layout.item_sub_home_nomal, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderNomal(itemlayout);
                break;
            case 2:
                itemlayout =
                        LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_nomal_image_older : R.layout.item_sub_home_nomal_image, parent, false);
                viewHolder = new ViewHolderImageNomal(itemlayout);
                break;
            // Types 7 and 15 reuse ViewHolderBig with their own layouts, so those layouts have to
            // fit whatever ViewHolderBig looks up, just as item_sub_home_big does.
            case 7:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_active_older : R.layout.item_sub_home_active, parent, false);
                viewHolder = new ViewHolderBig(itemlayout);
                break;
            case 8:
                //广告
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_ad_item_older : R.layout.news_list_ad_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderAd(itemlayout);
                break;
            case 9:
            case 10:
            case 11:
            case 12:
            case 13:
            case 14:
            case 30:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.item_sub_home_big_older : R.layout.item_sub_home_big, parent, false);
                viewHolder = new ViewHolderBig(itemlayout);
                break;
            case 31:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.count_down_layout_older : R.layout.count_down_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderCountDown(itemlayout);
                break;
            case 27:
                //排行榜
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_mark_ranking_layout_older : R.layout.sub_mark_ranking_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubMarkRanking(itemlayout);
                break;
            case 28:
                //文章排行榜父布局
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.sub_news_ranking_parent_layout_older : R.layout.sub_news_ranking_parent_layout, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubNewsRanking(itemlayout);
                break;
            case 15:
                itemlayout = LayoutInflater.from(context).inflate(olderVersion ? R.layout.news_list_active_item_older : R.layout.news_list_active_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderBig(itemlayout);
                break;
            // This type has one layout for both the old and the new version.
            case 16://订阅的栏目
                itemlayout = LayoutInflater.from(context).inflate(R.layout.news_list_subcolumn_item, parent, false);
                viewHolder = new SubDetailAdapter.ViewHolderSubColumn(itemlayout);
                break;
            default:
                viewHolder = null;
                break;
        }
        return viewHolder;
    }

    /**
     * A null argument is ignored and keeps the current player. bigViewHolder has to be assigned
     * before this call. The container is emptied first so it holds only this player view.
     */
    public void attachPlayerView(AliyunVodPlayerView playerView) {
        if (null != playerView) {
            this.playerView = playerView;
            bigViewHolder.player_layout.removeAllViews();
            bigViewHolder.player_layout.addView(this.playerView);
        }
    }

    /**
     * Returns null when nothing is cached under "login" or the cached text is only whitespace;
     * otherwise the cached text is parsed into an Account.
     */
    public Account getAccount() {
        String accountStr = cacheManager.getAsString("login");
        if (accountStr != null && !accountStr.trim().equals("")) {
            Account account = Account.objectFromData(accountStr);
            return account;
        }
        return null;
    }

    public AliyunVodPlayerView getPlayerView() {
        return playerView;
    }

    public int getCurrentIndex() {
        return this.borderWidth;
    }

    /**
     * The id is the adapter position itself, so it follows the position, not the item.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * 根据比例和类型选择占位图
     */
    public Drawable pickDrawable(float f, int i) {
        Drawable result = defaultDrawable;    //默认的placeholder
        if (f != 0.0F) result = customRatioPlaceholder;
        else if (i == 2) result = defaultImageWide;
        else if (i == 3) result = drawableB;
        else if (i == 4) result = drawableA;
        return result;
    }

    /**
     * Toggles a start reminder for one item. The start time is parsed once, when the listener is
     * built, from the field named by activeStartKey in "yyyy-MM-dd HH:mm" form.
     */
    public class AlarmClickListener implements View.OnClickListener {
        Date alarmTime;
        TextView label;
        HashMap<String, String> item;

        public AlarmClickListener(TextView pLabel, HashMap<String, String> pItem) {
            this.label = pLabel;
            this.item = pItem;
            this.alarmTime = DateUtils.parseDate(item.get(activeStartKey), "yyyy-MM-dd HH:mm");

        }

        @Override
        public void onClick(View view) {
            ReminderBean reminderBean = new ReminderBean();
            // fileID and linkID must hold integer text; Integer.valueOf throws
            // NumberFormatException on null or non-numeric values.
            reminderBean.setFileId(Integer.valueOf(item.get("fileID")));
            reminderBean.setLinkID(Integer.valueOf(item.get("linkID")));
            reminderBean.setTitle(item.get("title"));
            reminderBean.setAlarm(alarmTime.getTime());

            // Whether a reminder exists is decided by fileID alone, so a second click on the same
            // item cancels the reminder.
            if (!AlarmScheduler.hasAlarm(context, Integer.valueOf(item.get("fileID")))) {
                // 提前两分钟提醒
                long alarmAdvanceTime = alarmTime.getTime() - 1000 * 60 * 2;
                AlarmScheduler.setAlarm(context, reminderBean, alarmAdvanceTime);
                ReminderDbHelper.getInstance().addReminder(reminderBean);
                label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_alert_start));
            } else {
                ReminderDbHelper.getInstance().deleteReminder(reminderBean);
                AlarmScheduler.cancelAlarm(context, reminderBean);
                label.setText(ReaderApplication.getInstace().getResources().getString(R.string.special_add_alert));
                com.hjq.toast.ToastUtils.show(ReaderApplication.getInstace().getResources().getString(R.string.special_cancle_alert));
            }
        }
    }

    /**
     * Opens an item by its articleType. The position given here only goes to setListType; the
     * article openers get the adapter's own position field.
     */
    public class ItemClickListener implements View.OnClickListener {
        HashMap<String, String> item;
        TextView labelView;
        int position;

        public ItemClickListener(TextView pLabel, HashMap<String, String> pItem, int position) {
            this.labelView = pLabel;
            this.item = pItem;
            this.position = position;
        }

        @Override
        public void onClick(View paramView) {
            setParams(this.item);
            setListType(this.position);
            // This static flag is set before any navigation, even when articleType turns out to be
            // missing.
            NewsViewPagerFragment.isLoginShown = true;
            String type = MapUtils.getString(this.item, "articleType");
            if (labelView != null) {
                labelView.setTextColor(context.getResources().getColor(R.color.dark_gray));
            }
            String askURL = this.item.get(askStartKey);

            // Without an articleType, a click only recolours the label and stores the params;
            // nothing opens and no click is reported.
            if (type != null) {
                // Fallback order: columnName, then the column's full node name, then an empty
                // string.
                String columnFullName = "";
                if (!StringUtils.isBlank(columnName)) columnFullName = columnName;
                else if (!StringUtils.isBlank(column.getFullNodeName()))
                    columnFullName = column.getFullNodeName();
                // These keys are written into the item map itself, so they stay in the row's data
                // after the click.
                this.item.put("columnFullColumn", columnFullName);
                this.item.put("logourl", linkUrl);
                if (!StringUtils.isEmpty(columnName2)) this.item.put("isUserSubscribe", columnName2);
                // Type 4 opens the ask page only with a non-empty ask URL that is not the text
                // "null". Any other type-4 item falls through to openLinkArticle below.
                if ((type.equalsIgnoreCase("4")) && (askURL != null) && (!"null".equalsIgnoreCase(askURL)) && (askURL.length() > 0)) {
                    ArticleNavigator.openAskArticle(context, this.item);
                } else if ("22".equalsIgnoreCase(type)) {
                    Intent openAudioDetail = new Intent(context, AudioDialogActivity.class);
                    Bundle audioDetailBundle = new Bundle();
                    audioDetailBundle.putBoolean("isLinkInto", true);
                    // originColumnID wins over columnID. The "" + prefix turns a missing value
                    // into the text "null" rather than a null extra.
                    if (this.item.containsKey("originColumnID"))
                        audioDetailBundle.putString("columnID", "" + this.item.get("originColumnID"));
                    else
                        audioDetailBundle.putString("columnID", "" + this.item.get("columnID"));
                    // fileID must parse as an int here, or Integer.parseInt throws.
                    audioDetailBundle.putInt("playingID", Integer.parseInt(this.item.get("fileID")));
                    audioDetailBundle.putBoolean("showLoading", true);
                    openAudioDetail.putExtras(audioDetailBundle);
                    context.startActivity(openAudioDetail);
                } else {
                    String linkID = "";
                    String listType = "0";
                    if (type.equalsIgnoreCase("0")) {
                        ArticleNavigator.openNewsArticle(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equalsIgnoreCase("2")) {
                        ArticleNavigator.openVideoArticle(context, this.item, column);
                    } else if (type.equalsIgnoreCase("1")) {
                        ArticleNavigator.openImageArticle(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equals("20")) {
                        // activityFileID is preferred and linkID is the fallback. listType stays
                        // "0" unless activeListType is non-blank, and it must hold integer text.
                        linkID = this.item.get("activityFileID");
                        if (StringUtils.isBlank(linkID)) {
                            linkID = this.item.get("linkID");
                        }
                        String listTypeN = this.item.get("activeListType");
                        String fileID = this.item.get("fileID");
                        if (!StringUtils.isBlank(listTypeN)) listType = listTypeN;
                        ArticleNavigator.openActiveArticle(context, fileID, Integer.valueOf(listType), linkID, "0", columnFullName, this.item.get("sharePic"), column);
                    } else if (type.equalsIgnoreCase("3")) {
                        ArticleNavigator.openSpecialArticle(context, this.item);
                    } else if (type.equalsIgnoreCase("4")) {
                        ArticleNavigator.openLinkArticle(context, this.item, type, column);
                    } else if (type.equalsIgnoreCase("6")) {
                        ArticleNavigator.openLiveArticle(context, this.item, column);
                    } else if (type.equals("7")) {
                        ArticleNavigator.openNewsArticle(context, this.item, SubDetailAdapter.this.position);
                    } else if (type.equals("8")) {
                        // Type 8 items: adLinkType 1 is a URL link and adLinkType 2 is a link to
                        // an in-app article. Any other value does nothing.
                        int adLinkType = MapUtils.getInt(this.item, "adLinkType");
                        if (adLinkType == 1) {
                            // A blank contentUrl opens nothing.
                            if (!StringUtils.isBlank(this.item.get("contentUrl"))) {
                                if (this.item.get("contentUrl").toLowerCase().contains("duiba")) {
                                    String url = item.get("contentUrl");
                                    // The activity must be a BaseActivity, or this cast throws
                                    // ClassCastException. The uid is appended with "&", so the URL
                                    // is expected to carry a query already.
                                    Account account = ((BaseActivity) activity).getAccountInfo();
                                    if (account != null) {
                                        url += "&uid=" + account.getUid();
                                    }
                                    Intent intent = new Intent(context, CreditActivity.class);
                                    intent.putExtra("url", url);
                                    context.startActivity(intent);
                                } else {
                                    ArticleNavigator.openLinkArticle(context, this.item, type, column);
                                }
                            }
                        } else if (adLinkType == 2) {
                            int articleType = MapUtils.getInt(item, "adArticleType");
                            int linkID2 = MapUtils.getInt(item, "articleLinkID");
                            int articleID = MapUtils.getInt(item, "articleID");
                            String title = MapUtils.getString(item, "title");
                            String articleUrl = MapUtils.getString(item, "contentUrl");

                            Bundle mBundle = new Bundle();
                            // "id" takes the link id for article types 6 and 3, and "aid" takes it
                            // for type 20; otherwise both take articleID. For example, type 20
                            // with articleLinkID 55 and articleID 9 gives id 9 and aid 55.
                            mBundle.putInt("id", articleType == 6 || articleType == 3 ? linkID2 : articleID);
                            mBundle.putInt("aid", articleType == 20 ? linkID2 : articleID);
                            mBundle.putString("ti", title);
                            mBundle.putInt("ty", articleType);
                            mBundle.putString("link", articleUrl);
                            Intent intent = ((BaseActivity) activity).getActivityFromLinkType(mBundle);
                            // A null intent means the link type has no screen, and the click opens
                            // nothing.
                            if (null != intent) {
                                context.startActivity(intent);
                            }
                        }
                    } else if (type.equals("21")) {
                        ArticleNavigator.openColumnArticle(context, this.item, column);
                    }
                }
                // Logging and click reporting run for every non-null articleType, including types
                // that opened nothing.
                com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-news-list-item-onClick-data-" + this.item);
                AnalyticsService.getInstance().onArticleClick(columnFullName, MapUtils.getString(this.item, "fileID"));
            }
        }
    }

    /**
     * Holder for view type 16, the subscribed-column row.
     */
    static class ViewHolderSubColumn extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        public ViewHolderSubColumn(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    static class ViewHolderSmallVideoSpecial extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_gallery)
        LinearLayout layoutGallery;

        protected ViewHolderSmallVideoSpecial() {
            super(null);
        }
    }

    /**
     * Holder for view type 8, the ad row.
     */
    static class ViewHolderAd extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_news_item_title)
        TextView tvNewsItemTitle;

        @BindView(R.id.img_news_item_image)
        ImageView imgNewsItemImage;
        @BindView(R.id.img_news_item_round_image)
        ImageView imgNewsItemImageRou;
        @BindView(R.id.news_list_ad_item_v)
        View vNewsItem;
        @BindView(R.id.layoutAdRatio)
        RatioFrameLayout layoutAdRatio;
        @BindView(R.id.news_list_ad_par_lay)
        LinearLayout news_list_ad_par_lay;
        @BindView(R.id.tv_news_item_title_ad)
        TextView tv_news_item_title_ad;
        @BindView(R.id.hide_title_left_tag)
        TextView hide_title_left_tag;
        @BindView(R.id.ad_title_parent_layout)
        LinearLayout ad_title_parent_layout;

        public ViewHolderAd(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for view type 28, the parent layout of the article ranking.
     */
    static class ViewHolderSubNewsRanking extends RecyclerView.ViewHolder {
        @BindView(R.id.list_layout)
        SubNewsVerticalList list_layout;

        @BindView(R.id.see_ranking_layout)
        RelativeLayout see_ranking_layout;

        @BindView(R.id.see_ranking_list)
        TypefaceTextView see_ranking_list;

        @BindView(R.id.view_nomal_line)
        View viewNomalLine;

        @BindView(R.id.title)
        TypefaceButton title;

        ViewHolderSubNewsRanking(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }

    /**
     * Holder for view type 31.
     */
    static class ViewHolderCountDown extends RecyclerView.ViewHolder {

        @BindView(R.id.countDown_text_count)
        TextView countDownTextCount;

        @BindView(R.id.countdownbg_img)
        ImageView countDownbgImg;

        @BindView(R.id.countDown_text_left)
        TextView countDownTextLeft;

        @BindView(R.id.countDown_text_right)
        TextView countDownTextRight;

        @BindView(R.id.countDown_img)
        ImageView countDownImg;

        public ViewHolderCountDown(View convertView) {
            super(convertView);
            ButterKnife.bind(this, convertView);
        }
    }
}

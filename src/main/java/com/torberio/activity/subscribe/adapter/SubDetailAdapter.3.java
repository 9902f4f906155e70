package com.torberio.activity.subscribe.adapter;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.aliyun.player.nativeclass.PlayerConfig;
import com.aliyun.player.source.UrlSource;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.MapUtils;
import com.zalratec.activity.common.WebViewUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DisplayUtils;
import com.torberio.activity.util.PlayProgressTracker;
import com.torberio.activity.util.StringUtils;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 订阅专栏适配器
 */
public class SubDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private String columnName;
    private ViewHolderBig bigViewHolder;
    private AliyunVodPlayerView playerView;
    public ArrayList<NewColumn> newColumns;
    private int listStyle;
    private HashMap<String, String> paramMap;
    private final int typeArticle;
    private final int lastPosition;
    private final int typeVote;
    private final int typeAsk;
    private final int typeActive2;
    private ArrayList<HashMap<String, String>> dataList;
    private ArrayList<HashMap<String, String>> extraDataList;
    private String activeStartKey;
    private String activeEndKey;
    private int bigPic;
    private String livingStartKey;
    private String columnParam;
    private String activityStartLabel;
    private String activeKey;
    private String voteKey;
    private String askKey;
    private String askStartKey;
    private String askEndKey;
    private boolean columnHeaderShown;
    private Context context;
    public int columnPosition;
    public PlayProgressTracker imageHelper;

    private int resolveItemType(int position, boolean isSubsequence) {
        HashMap<String, String> paramsMap = null;
        int type = 99;
        // Type 99 is the fallback for a row with no data; 16 marks the subscribed-column header
        // row and leaves paramsMap unread.
        if (position == 0 || this.columnPosition == 0) {
            paramsMap = this.dataList.get(position);
            if (this.newColumns != null && this.newColumns.size() > 0 && this.columnPosition == 0 && isSubsequence && position == 0) {
                // This flag is only ever set to true in the code shown, and once it is set,
                // getItemViewType shifts later positions to skip the header row.
                this.columnHeaderShown = true;
                type = 16;
            }
        } else if(this.dataList.size() < position){
            paramsMap = null;
            type = 99;
        } else if(this.dataList.size() == position) {
            // When position equals the list size, the last row (position - 1) is classified
            // instead, so the call never reads past the end.
            if(this.dataList.size() >= (position-1)) {
                paramsMap = this.dataList.get(position -1);
            } else {
                paramsMap = this.dataList.get(position);
            }
        } else {
            paramsMap = this.dataList.get(position);
            if (this.newColumns != null && this.newColumns.size() > 0 && position == 1 && isSubsequence) {
                this.columnHeaderShown = true;
                type = 16;
            }
        }
        if(type==16){
            paramsMap=null;
        }

        if (paramsMap != null) {

            String articleType = MapUtils.getString(paramsMap, "articleType");
            // bigPic is a field, so a row without a bigPic value takes the value left by the last
            // row that had one. A non-numeric value throws NumberFormatException.
            if (!StringUtils.isEmpty(MapUtils.getString(paramsMap, "bigPic"))) {
                bigPic = Integer.parseInt(MapUtils.getString(paramsMap, "bigPic"));
            }
            // Most article types map to a small-picture type and a big-picture type, e.g. "1"
            // gives 2, or 10 when bigPic > 0. Types "8", "110" to "113" and "21" are mapped
            // separately.
            switch (articleType) {
                case "0":
                    type =  bigPic > 0 ? 9 : 1;
                    break;
                case "1":
                    type = bigPic > 0 ? 10 : 2;
                    break;
                case "2":
                    type = bigPic > 0 ? 11 : 3;
                    break;
                case "3":
                    type = bigPic > 0 ? 12 : 4;
                    break;
                case "4":
                    type = bigPic > 0 ? 13 : 5;
                    String voteStartTime = MapUtils.getString(paramsMap, voteKey);
                    String askStartTime = MapUtils.getString(paramsMap, askStartKey);
                    // A type-4 row with a vote or ask start time (not empty and not the text
                    // "null") becomes type 7, whatever bigPic is.
                    if ((voteStartTime != null
                            && !"null".equalsIgnoreCase(voteStartTime)
                            && voteStartTime.length() > 0)
                            ||
                            ((askStartTime != null
                                    && !"null".equalsIgnoreCase(askStartTime)
                                    && askStartTime.length() > 0))
                    ) {
                        type = 7;
                    }
                    break;
                case "5":
                    type = bigPic > 0 ? 9 : 1;
                    break;
                case "6":
                    type = bigPic > 0 ? 14 : 6;
                    break;
                case "7":
                    type = bigPic > 0 ? 15 : 7;
                    break;
                case "8":
                    type = 8;
                    break;
                case "113":
                    type = 28;
                    break;
                case "112":
                    type = 27;
                    break;
                case "111":
                    type = 32;
                    break;
                case "110":
                    type =  31;
                    break;
                case "21":
                    type = bigPic > 0 ? 30 :29;
                    break;
                default:
                    type = bigPic > 0 ? 9 : 1;
                    break;
            }
            // This runs after the switch, so an activity start time makes any article type 7.
            String actTime = MapUtils.getString(paramsMap, activityStartLabel);
            // 如果是活动报名功能，再加一个类型
            if ((actTime != null
                    && !"null".equalsIgnoreCase(actTime)
                    && actTime.length() > 0)
            ) {
                type = 7;
            }
        }

        return type;
    }

    /**
     * 计算直播、调查问答，投票。活动直播状态
     */
    private HashMap<String, String> computeLivingStatus(HashMap<String, String> paramHashmap, String articleType) {
        HashMap<String, String> mapParam = new HashMap<>();
        String startTimeStr = "";
        String endTimeStr = "";
        // Only "ask" is matched case-sensitively. Any other type leaves both times empty and
        // returns an empty map.
        if ("living".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(livingStartKey);
            endTimeStr = paramHashmap.get(columnParam);
        } else if ("active".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(activityStartLabel);
            endTimeStr = paramHashmap.get(activeKey);
        } else if ("vote".equalsIgnoreCase(articleType)) {
            startTimeStr = paramHashmap.get(voteKey);
            endTimeStr = paramHashmap.get(askKey);
        } else if ("ask".equals(articleType)) {
            startTimeStr = paramHashmap.get(askStartKey);
            endTimeStr = paramHashmap.get(askEndKey);
        }

        // When either time is missing, the result has no "livingStatus" key at all.
        if (StringUtils.isEmpty(startTimeStr) || StringUtils.isEmpty(endTimeStr)) { //空字符串，直接返回
            return mapParam;
        } else {
            com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-startTimeStr:" + startTimeStr
                    + ",endTimeStr:" + endTimeStr);
            // All three times are parsed to the minute. With start 10:00, at 10:00 now is neither
            // before nor after start, so livingStatus becomes "".
            Date nowDate = DateUtils.stringToDate(DateUtils.getNowTime(), "yyyy-MM-dd HH:mm");
            Date startDate = DateUtils.stringToDate(startTimeStr, "yyyy-MM-dd HH:mm");
            Date endDate = DateUtils.stringToDate(endTimeStr, "yyyy-MM-dd HH:mm");
            // 判断未开始、进行中还是已结束
            String showTime;
            if (startDate != null && endDate != null) {
                if (endDate.after(startDate)) {
                    // livingStatus "0" means not started, with showTime counting to start. "1"
                    // means running, with showTime counting to end. "2" means ended and has no
                    // showTime.
                    if (nowDate.before(startDate)) {// 未开始，显示时间
                        showTime = DateUtils.getTimeDiff(null, nowDate, startDate);
                        mapParam.put("livingStatus", "0");
                        mapParam.put("showTime", showTime);
                        com.galvovex.common.util.Logger.d("SubDetailAdapter", "SubDetailAdapter-sortLivingListData-1-" + showTime);
                    } else if (nowDate.after(startDate) && nowDate.before(endDate)) {
                        showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                        mapParam.put("livingStatus", "1");
                        mapParam.put("showTime", showTime);

                    } else if (nowDate.after(endDate)) {
                        showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                        mapParam.put("livingStatus", "2");
                    } else {
                        mapParam.put("livingStatus", "");
                    }
                } else if (startTimeStr.equalsIgnoreCase(endTimeStr)) {
                    showTime = DateUtils.getTimeDiff(null, nowDate, endDate);
                    mapParam.put("livingStatus", "2");
                }
            }

        }

        return mapParam;
    }

    public void setParams(HashMap mapPar) {
        this.paramMap = mapPar;
    }

    public void setListType(int style333) {
        this.listStyle = style333;
    }

    /**
     * Returns null when the key is missing or the stored text is not a JSON array. The array is
     * parsed once and serialized again before the bean conversion.
     */
    private List<RecSubColumn.RecSubsArticlesBean> parseRecArticles(HashMap<String, String> columnCompose) {
        List<RecSubColumn.RecSubsArticlesBean> recSubArticlesEntityList = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("recArticles")) {
                JSONArray recArticlesJson = new JSONArray(columnCompose.get("recArticles"));
                recSubArticlesEntityList = RecSubColumn.RecSubsArticlesBean.arrayBeanFromData(recArticlesJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubArticlesEntityList;
    }

    private List<RecSubColumn.RecSubsBean> parseRecSubs(HashMap<String, String> columnCompose) {
        List<RecSubColumn.RecSubsBean> recSubArticlesEntityList = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("recSubs")) {
                JSONArray recArticlesJson = new JSONArray(columnCompose.get("recSubs"));
                recSubArticlesEntityList = RecSubColumn.RecSubsBean.arrayRecSubsBeanFromData(recArticlesJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return recSubArticlesEntityList;
    }

    /**
     * Returns null when "rankPhaseInfor" is missing or is not a JSON object.
     */
    private RecSubColumn.RecSubsPhaseInfoBean parseRankPhaseInfo(HashMap<String, String> columnCompose) {
        RecSubColumn.RecSubsPhaseInfoBean rankPhaseInfoEntity = null;
        try {
            if (columnCompose != null
                    && columnCompose.containsKey("rankPhaseInfor")) {
                JSONObject rankPhaseInfoJson = new JSONObject(columnCompose.get("rankPhaseInfor"));
                rankPhaseInfoEntity = RecSubColumn.RecSubsPhaseInfoBean.objectFromData(rankPhaseInfoJson.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rankPhaseInfoEntity;
    }

    /**
     * Hides the player surface and controls before the new source is set, and applies a 30000 ms
     * network timeout with 5 retries.
     */
    public void playVideo(AliyunVodPlayerView aliyunVodPlayerView, String url, String title) {
        if (aliyunVodPlayerView == null) {
            return;
        }
        if (aliyunVodPlayerView != null
                && aliyunVodPlayerView.getPlayerView() != null
                && aliyunVodPlayerView.getmControlView() != null) {
            aliyunVodPlayerView.getPlayerView().setVisibility(View.GONE);
            aliyunVodPlayerView.getmControlView().hide(ViewAction.HideType.Normal);
        }
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(url);
        PlayerConfig playerConfig = aliyunVodPlayerView.getPlayerConfig();
        if (playerConfig != null) {
            playerConfig.mNetworkTimeout = 30000;
            playerConfig.mNetworkRetryCount = 5;
            playerConfig.mUserAgent = WebViewUtils.getUserAgent();
            aliyunVodPlayerView.setPlayerConfig(playerConfig);
        }
        urlSource.setTitle(title);
        aliyunVodPlayerView.setUrlSource(urlSource, false);
    }

    /**
     * 释放播放器，并且小窗口显示
     */
    public void releaseSmallPlayer() {
        // Restores the small-player layout and hides the full player. A second call does nothing
        // because bigViewHolder is cleared.
        if (bigViewHolder != null) {
            bigViewHolder.small_player_layout.setVisibility(View.VISIBLE);
            bigViewHolder.player_layout.setVisibility(View.GONE);
            bigViewHolder.bottom_progress_bar2.setVisibility(View.GONE);
            bigViewHolder.video_top_layout.setVisibility(View.VISIBLE);

            if (playerView != null) {

                // Above API 25 the player view is hidden before onDestroy.
                if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.N_MR1 && null != playerView.getPlayerView()) {
                    playerView.getPlayerView().setVisibility(View.GONE);

                }
                playerView.onDestroy();
                // Clearing the reference keeps the destroyed player from being reused. imageHelper
                // is stopped only when a player existed.
                playerView = null;
                if (imageHelper != null) {
                    imageHelper.stop();
                }
            }
            bigViewHolder = null;
        }
    }

    /**
     * articleType 6 is live, 2 is ask, 3 is vote and 20 is activity. livingStatus 0, 1 and 2 match
     * computeLivingStatus. Any other pair falls back to the activity-ended icon. Requires context
     * to be set.
     */
    public Drawable getStatusIcon(int articleType, int livingStatus) {
        Resources res = context.getResources();
        int resId = 0;
        int drawableId = 0;
        if (articleType == 6) { // 直播
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.living_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.living_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.living_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 2) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.ask_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.ask_ing_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.ask_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 3) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.vote_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.voteing_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.vote_end_icon;
            }
            resId = drawableId;
        } else if (articleType == 20) {
            if (livingStatus == 0) { // 未开始
                drawableId = R.drawable.activites_not_begin_icon;
            } else if (livingStatus == 1) { // 进行中
                drawableId = R.drawable.activites_icon;
            } else if (livingStatus == 2) { // 已结束
                drawableId = R.drawable.activites_end_icon;
            }
            resId = drawableId;
        }
        int realResId = R.drawable.activites_end_icon;

        if (resId != 0) {
            realResId = resId;
        }
        Drawable drawable = res.getDrawable(realResId);
        int w = drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight();

        // The icon is redrawn 15 dp wider and 5 dp taller. At density 2, a 40x20 px icon becomes
        // 70x30 px.
        if (ReaderApplication.getInstace().olderVersion) {
            Bitmap bmpOrg = BitmapFactory.decodeResource(context.getResources(), realResId);
            Bitmap bmpNew = Bitmap.createScaledBitmap(bmpOrg, w + DisplayUtils.dip2px(context, 15.0F),
                    h + DisplayUtils.dip2px(context, 5.0F), true);
            BitmapDrawable drawalbeNew = new BitmapDrawable(res, bmpNew);
            return drawalbeNew;
        }

        return drawable;
    }

    @Override
    public int getItemViewType(int position) {
        int resultType = 0;
        // Position 0 is type 0 unless this is the first column (columnPosition 0).
        if (position == 0) {
            if (this.columnPosition == 0) {
                resultType = resolveItemType(position, true);
            }
            return resultType;
        }

        // In later columns, positions from 2 onward skip the two leading rows and are offset by
        // columnPosition. With columnPosition 3, position 5 reads row 6.
        if (this.columnPosition > 0 && columnHeaderShown) {// 二级订阅以及之后的栏目，需要减去头部的订阅
            if (newColumns != null && newColumns.size() > 0) {
                // The first later column maps position 2 straight to row 1, without the header
                // check.
                if (this.columnPosition == 1 && position == 2) {
                    return resolveItemType(1, false);
                }

                if (position >= 2) {
                    position = position - 2;
                    position = position + this.columnPosition;
                }
            }
        }

        if (this.columnPosition == 0 && columnHeaderShown) {//一级订阅，需要减去头部的订阅
            // In the first column, the header takes one slot, so position 4 reads row 3.
            if (this.newColumns != null && this.newColumns.size() > 0 && position > 0) {
                return resolveItemType(position - 1, false);
            }
        }

        // With no subscribed columns, only one leading row is skipped. With columnPosition 2,
        // position 1 reads row 2.
        if ((this.newColumns == null || this.newColumns.size() <= 0)) {
            if (this.columnPosition != 0) {
                if (this.columnPosition > 0) {
                    position = position - 1;
                    position = position + this.columnPosition;
                }
            }

        }

        resultType = resolveItemType(position, true);

        return resultType;
    }

    @Override
    public int getItemCount() {
        // The count is the data size only. Header and offset rows do not add to it.
        return this.dataList == null ? 0 : this.dataList.size();
    }
}

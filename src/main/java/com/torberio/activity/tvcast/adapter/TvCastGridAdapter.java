/*
 * Turns a list of column groups into RecyclerView rows. Each row shows a group title and a
 * GridView of the group's child columns. getItemViewType gives type 0 to groups styled "电视" or
 * "广播" and type 1 to all others. onCreateViewHolder inflates the same layout for both types and
 * wraps it in the matching holder, and onBindViewHolder fills that holder. Type 0 rows show a
 * poster or a grid of the matching children, plus live-status and time labels; type 1 rows show
 * every child and route item clicks by column style to a screen. The group list is the caller's
 * own list, which clearColumns and addColumns change in place.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.util.CommonUtils;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.ActivityViewCaseActivity;
import com.torberio.activity.home.ui.political.HomePoliticalListActivity;
import com.torberio.activity.home.ui.HomeServiceActivity;
import com.torberio.activity.home.ui.HomeServiceBookCaseActivity;
import com.torberio.activity.home.ui.NewsAgentActivity;
import com.torberio.activity.home.ui.NewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceViewPagerNewsListActivity;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.jifenMall.CreditActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.wxapi.AccountManager;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TvCastGridAdapter extends RecyclerView.Adapter {
    /**
     * Fill and stroke colour for each row's split line and for both shapes behind the live-status
     * label, set once in the constructor.
     */
    private int backgroundColor = 0;
    /**
     * Holds one entry per group index, each seeded with 0 in the constructor; addColumns adds no
     * entries for later groups.
     */
    private HashMap<Integer, Integer> itemStates = new HashMap<>();
    /**
     * Reads the Wi-Fi flag, gray mode and theme colour during binding; the cast needs the
     * application context to be a ThemeData, or construction throws ClassCastException.
     */
    ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    private Context context;
    /**
     * Stored as given, not copied, so the caller's list and this adapter change together.
     */
    private List<ColumnClassifyResponse.ColumnsBean> columns;
    private int screenWidth;

    /**
     * columns must not be null here: initItemStates calls columns.size() and would throw
     * NullPointerException.
     */
    public TvCastGridAdapter(Context context, List<ColumnClassifyResponse.ColumnsBean> columns,int backgroundColor) {
        this.context = context;
        this.columns = columns;
        this.backgroundColor = backgroundColor;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        this.visibleRect = new Rect();
        this.tempRect = new Rect();
        this.screenPoint = new Point();
        initItemStates();
    }

    /**
     * Seeds 0 for indexes 0 to size-1; for three groups the map becomes {0=0, 1=0, 2=0}.
     */
    private void initItemStates() {
        for (int i = 0; i < columns.size(); i++) {
            itemStates.put(i, 0);
        }
    }

    /**
     * Calls no notify method, so the RecyclerView still shows the old rows until addColumns or
     * some other notify call runs.
     */
    public void clearColumns() {
        if (columns != null) columns.clear();
    }

    /**
     * Needs a non-null list, both the stored one and the argument. notifyDataSetChanged rebinds
     * every row, so each grid adapter is rebuilt.
     */
    public void addColumns(List<ColumnClassifyResponse.ColumnsBean> columnsBeans) {
        columns.addAll(columnsBeans);
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // A null list counts as zero rows; clearColumns gives zero rows as well.
        return columns == null ? 0 : columns.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The group's column style must not be null, because equals is called on it.
        ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(position);
        int result;
        // Only these two exact styles get type 0; every other style, including an empty one, gets
        // type 1.
        if (columnsBean.getColumnStyle().equals("电视") || columnsBean.getColumnStyle().equals("广播")) {
            result = 0;
        } else {
            result = 1;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(position);
        // The type is found again from the data, not read from the holder, so the cast below
        // depends on the row's style being unchanged since the holder was created.
        int viewType = getItemViewType(position);
        switch (viewType) {
            case 0:
                TvLiveViewHolder tvLiveViewHolder = (TvLiveViewHolder) holder;
                // Hides the bottom divider only on the last row. With 5 groups, position 4 hides
                // it and positions 0 to 3 show it.
                if (position == columns.size() - 1) {
                    tvLiveViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    tvLiveViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                tvLiveViewHolder.splitLine.setBackgroundColor(backgroundColor);
                // A group with no children shows the single poster instead of the grid.
                if (columnsBean == null || columnsBean.getColumns() == null || columnsBean.getColumns().size() <= 0) {
                    tvLiveViewHolder.ratioLayout.setVisibility(View.VISIBLE);
                    tvLiveViewHolder.liveGrid.setVisibility(View.GONE);
                    // The poster is loaded only on Wi-Fi. On other networks the placeholder
                    // drawable is set directly and no image request is made.
                    if (theme.isWiFi) {
                        ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(context)
                                .load(columnsBean.getHomePoster()).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC))
                                .placeholder(R.drawable.holder_big_11))
                                .centerCrop()).into(tvLiveViewHolder.liveImage);
                        // With gray mode set to 1 the loaded image is grayed as well.
                        if (theme.themeGray == 1) {
                            GrayUtils.grayImage(tvLiveViewHolder.liveImage);
                        }
                    } else {
                        tvLiveViewHolder.liveImage.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_11));
                    }
                } else {
                    // This local list hides the adapter's columns field within this branch only.
                    List<ColumnClassifyResponse.ColumnBean> columns = columnsBean.getColumns();
                    List<ColumnClassifyResponse.ColumnBean> columnBeans = new ArrayList<>();
                    int i;
                    // Keeps only "电视" and "广播" children. For children styled [电视, 视频, 广播], the
                    // grid shows two items.
                    for (i = 0; i < columns.size(); i++) {
                        if (columns.get(i).getColumnStyle().equals("电视") || columns.get(i).getColumnStyle().equals("广播")) {
                            columnBeans.add(columns.get(i));
                        }
                    }
                    // A new grid adapter is created on every bind, so a recycled row never keeps
                    // the previous group's items.
                    TvLiveGridAdapter tvLiveGridAdapter = new TvLiveGridAdapter(context, columnBeans);
                    tvLiveViewHolder.liveGrid.setAdapter(tvLiveGridAdapter);
                    tvLiveViewHolder.liveGrid.setVisibility(View.VISIBLE);
                    tvLiveViewHolder.ratioLayout.setVisibility(View.GONE);
                }
                // Both shapes use the same 10dp radius, 1dp stroke and background colour, so the
                // label looks the same in every state passed to the state drawable.
                GradientDrawable gdSelect = new GradientDrawable();
                gdSelect.setCornerRadius(DensityUtils.dipToPx(context, 10.0F));
                gdSelect.setColor(backgroundColor);
                gdSelect.setStroke(DensityUtils.dipToPx(context, 1.0F), backgroundColor);

                GradientDrawable gdNormal = new GradientDrawable();
                gdNormal.setCornerRadius(DensityUtils.dipToPx(context, 10.0F));
                gdNormal.setStroke(DensityUtils.dipToPx(context, 1.0F), backgroundColor);
                gdNormal.setColor(backgroundColor);
                // 背景选择器
                tvLiveViewHolder.liveStateDescText.setBackgroundDrawable(
                        BitmapUtils.buildStateDrawable(context, gdSelect, gdNormal, gdNormal, gdNormal)
                );
                // When nowSvgInfo is present, a null title hides the status label, the state row
                // and the time row. An empty title hides only the state row and leaves the label
                // and time row as they are. With no nowSvgInfo, the label and both rows are hidden here.
                if (columnsBean.nowSvgInfo != null) {
                    tvLiveViewHolder.liveStateDescText.setVisibility(View.VISIBLE);
                    if (columnsBean.nowSvgInfo.getTitle() == null && columnsBean.nowSvgInfo.getCreateTime() == null) {
                        tvLiveViewHolder.liveStateDescText.setVisibility(View.GONE);
                    }
                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        tvLiveViewHolder.liveStateDescText.setVisibility(View.GONE);
                        tvLiveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else if (columnsBean.nowSvgInfo.getTitle() != null && columnsBean.nowSvgInfo.getTitle().equals("")) {
                        tvLiveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    } else {
                        tvLiveViewHolder.liveStateLayout.setVisibility(View.VISIBLE);
                        tvLiveViewHolder.liveStateText.setText(columnsBean.nowSvgInfo.getTitle());
                    }
                    tvLiveViewHolder.liveNameText.setText(columnsBean.getColumnName());
                    if (columnsBean.nowSvgInfo.getTitle() == null) {
                        tvLiveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                    } else {
                        String startTime = null;
                        String endTime = null;
                        try {
                            startTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getStartTime(), "HH:mm");
                            endTime = DateUtils.formatDate(columnsBean.nowSvgInfo.getEndTime(), "HH:mm");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!StringUtils.isEmpty(startTime) &&
                                !StringUtils.isEmpty(endTime)) {
                            tvLiveViewHolder.liveTimeText.setText(startTime + "~" + endTime);
                            tvLiveViewHolder.liveTimeLayout.setVisibility(View.VISIBLE);
                        } else {
                            tvLiveViewHolder.liveTimeText.setText("");
                            tvLiveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                        }
                    }
                } else {
                    tvLiveViewHolder.liveStateDescText.setVisibility(View.GONE);
                    tvLiveViewHolder.liveStateLayout.setVisibility(View.GONE);
                    tvLiveViewHolder.liveTimeLayout.setVisibility(View.GONE);
                }
                tvLiveViewHolder.liveNameText.setText(columnsBean.getColumnName());
                // A fully transparent selector removes the GridView's default highlight on pressed
                // items.
                tvLiveViewHolder.liveGrid.setSelector(new ColorDrawable(0));
                tvLiveViewHolder.columnNameText.setText(columnsBean.getColumnName());
                // Passes the group's "电视" and "广播" children, the group ID and the clicked position.
                // The children are filtered again here as the grid shows them. This call passes true,
                // while the video grid passes false.
                tvLiveViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions count only filtered items. With children [电视, 视频, 广播],
                        // position 1 maps to the "广播" child, not to "视频".
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnBeans = new ArrayList<>();
                        for (ColumnClassifyResponse.ColumnBean bean : columnsBean.getColumns()) {
                            if (bean.getColumnStyle().equals("电视") || bean.getColumnStyle().equals("广播")) {
                                columnBeans.add(bean);
                            }
                        }
                        ColumnClassifyResponse.ColumnBean columnBean = columnBeans.get(position);
                        ArticleNavigator.openTvCastWithList(context, columnBean, columnBeans, columnsBean.getColumnID(), position, true);
                    }
                });
                tvLiveViewHolder.liveImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The whole group is turned into one ColumnBean, so the poster opens the
                        // group's own detail screen, not a child's.
                        ColumnClassifyResponse.ColumnBean columnBean = columnBean = ColumnClassifyResponse.columnsBean2TvColumnBean(columnsBean);
                        // Fast repeated taps return here, so only one detail screen opens.
                        if (ClickGuard.isFastClick()) return;
                        ArticleNavigator.openTvCastDetail(context, columnBean);
                    }
                });
                // Runs after the status logic above, so a non-empty live address shows the status
                // label again even where that logic hid it.
                String liveAddress = columnsBean.liveAddress;
                if ((liveAddress != null) && !liveAddress.equals("")) {
                    tvLiveViewHolder.liveStateDescText.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                TvVideoViewHolder tvVideoViewHolder = (TvVideoViewHolder) holder;
                // Same divider rule as type 0: hidden only on the last row.
                if (position == columns.size() - 1) {
                    tvVideoViewHolder.viewLine.setVisibility(View.GONE);
                } else {
                    tvVideoViewHolder.viewLine.setVisibility(View.VISIBLE);
                }
                ColumnClassifyResponse.ColumnsBean tv_columnsBean = columns.get(position);
                tvVideoViewHolder.splitLine.setBackgroundColor(backgroundColor);
                tvVideoViewHolder.columnNameText.setText(tv_columnsBean.getColumnName());
                // All children are shown unfiltered, whatever their style, and may be null when
                // the group has none.
                List<ColumnClassifyResponse.ColumnBean> columnBeans = columnsBean.getColumns();
                TvVideoGridAdapter adapter = new TvVideoGridAdapter(context, columnBeans);
                tvVideoViewHolder.liveGrid.setAdapter(adapter);
                tvVideoViewHolder.liveGrid.setVisibility(View.VISIBLE);
                // A group with no children, or a null list, hides the whole video block.
                if (columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    tvVideoViewHolder.videoLayout.setVisibility(View.VISIBLE);
                } else {
                    tvVideoViewHolder.videoLayout.setVisibility(View.GONE);
                }
                tvVideoViewHolder.liveGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Grid positions here match the group's child list one to one, since this
                        // grid shows every child.
                        ColumnClassifyResponse.ColumnBean columnBean = columnsBean.getColumns().get(position);
                        // The cast needs the group's child list to be an ArrayList at runtime; any
                        // other List type throws ClassCastException on click.
                        ArrayList<ColumnClassifyResponse.ColumnBean> columnBeans = (ArrayList<ColumnClassifyResponse.ColumnBean>) columnsBean.getColumns();
                        // Compared case-insensitively. An external-link child opens a web screen
                        // and never reaches the style chain below.
                        boolean isExternalLink = "外链".equalsIgnoreCase(columnBean.columnStyle);
                        String defaultUid = "0";
                        if (isExternalLink) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            String linkUrl = columnBean.linkUrl;
                            // Links holding this marker open the credit screen. The uid is added
                            // with a leading "&", so the stored link must already contain a query
                            // string.
                            if (linkUrl != null && linkUrl.contains("duiba")) {
                                Account account = AccountManager.getAccount();
                                String creditUrl = columnBean.linkUrl;
                                if (account != null) {
                                    // With no account the link is passed on as stored, without a
                                    // uid.
                                    creditUrl = creditUrl + "&uid=" + account.getUid();
                                }
                                intent.putExtra("url", creditUrl);
                                Logger.debug("duiba url", creditUrl);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);
                            } else {
                                // Signed-out users send uid "0" in the link below.
                                Account accountInfo = ReaderApplication.getInstace().getAccountInfo();
                                String uid = accountInfo != null ? "" + accountInfo.getUid() : defaultUid;
                                // The base URL loses its "api/" segment, and the theme colour
                                // loses any "#". For column ID 12 and colour "#D32F2F", the link
                                // holds newsid=12_zzqy and themeColor=D32F2F.
                                bundle.putString("url",
                                        "https://h5.portal.example/api/".replace("api/", "")
                                                + "columnLink_detail?newsid=" + columnBean.getColumnID() + "_zzqy&xky_deviceid="
                                                + CommonUtils.getDeviceParams().get("deviceID") + "&themeColor="
                                                + String.valueOf(theme.themeColor).replace("#", "") + "&themeGray="
                                                + theme.themeGray + "&uid=" + uid);
                                bundle.putString("columnName", columnBean.columnName);
                                intent.putExtras(bundle);
                                intent.setClass(context, HomeServiceWebViewActivity.class);
                                context.startActivity(intent);
                            }
                        } else if (!"直播".equalsIgnoreCase(columnBean.columnStyle)
                                && !"生活".equalsIgnoreCase(columnBean.columnStyle)
                                && ((!"新闻".equalsIgnoreCase(columnBean.columnStyle)
                                && !"新闻icon".equalsIgnoreCase(columnBean.columnStyle)) || columnBean.hasSubColumn != 0)) {
                            // The e-paper screen opens with fixed arguments and uses no data from
                            // the child.
                            if ("读报".equalsIgnoreCase(columnBean.columnStyle)) {
                                new EpaperNavigator(context).openEpaper("0", null);
                            } else if ((!"新闻".equalsIgnoreCase(columnBean.columnStyle)
                                    && !"新闻icon".equalsIgnoreCase(columnBean.columnStyle)) || columnBean.hasSubColumn <= 0) {
                                // While the reminder notifier reports that it is running, a toast
                                // is shown and no screen opens.
                                if ("报料".equalsIgnoreCase(columnBean.columnStyle)) {
                                    // The check answers through a callback, and the screen opens
                                    // only when allowed is true.
                                    if (!ReminderNotifier.getInstance().isRunning()) {
                                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                                            @Override
                                            public void onResult(boolean allowed) {
                                                if (allowed) {
                                                    Intent intent = new Intent();
                                                    Bundle bundle = new Bundle();
                                                    intent.setClass(context, BaoLiaoActivity.class);
                                                    intent.putExtra("isHomeLeft", true);
                                                    intent.putExtra("title", columnBean.columnName);
                                                    intent.putExtras(bundle);
                                                    context.startActivity(intent);
                                                }
                                            }
                                        });
                                    } else {
                                        ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
                                    }
                                } else if ("书架".equals(columnBean.columnStyle)) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setClass(context, HomeServiceBookCaseActivity.class);
                                    intent.putExtra("thisAttID", columnBean.columnID);
                                    intent.putExtra("theParentColumnName", columnBean.columnName);
                                    bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if ("活动".equalsIgnoreCase(columnBean.columnStyle)) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, ActivityViewCaseActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("thisAttID", columnBean.columnID);
                                    bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                    bundle.putString("theParentColumnName", columnBean.columnName);
                                    bundle.putString("activites_ismine", "0");
                                    bundle.putBoolean("isNewsViewPager", true);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if ("政情".equals(columnBean.columnStyle)) {
                                    Intent intent = new Intent();
                                    intent.setClass(context, HomePoliticalListActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putInt("thisAttID", columnBean.columnID);
                                    bundle.putString("theParentColumnName", columnBean.columnName);
                                    bundle.putBoolean("isLv1Column", true);
                                    bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if ("人民日报推荐".equalsIgnoreCase(columnBean.columnStyle)) {
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setClass(context, NewsAgentActivity.class);
                                    intent.putExtra("thisAttID", columnBean.columnID);
                                    intent.putExtra("theParentColumnName", columnBean.columnName);
                                    intent.putExtra("columnStyle", columnBean.columnStyle);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                } else if (!"服务".equals(columnBean.columnStyle)
                                        && !"服务分类".equals(columnBean.columnStyle)) {
                                    if ("订阅".equals(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        intent.setClass(context, SubListActivityK.class);
                                        Column column = ColumnClassifyResponse.columnColumnsBean(columnBean);
                                        // Replaces the converted column's ID with the subscription
                                        // relation ID, so the subscription screen loads by that
                                        // ID.
                                        column.columnId = Integer.valueOf(columnBean.colSubRelID);
                                        bundle.putSerializable("column", column);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else if ("服务分类".equals(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        intent.setClass(context, HomeServiceActivity.class);
                                        intent.putExtra("thisAttID", columnBean.columnID);
                                        intent.putExtra("theParentColumnName", columnBean.columnName);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else if ("话题+".equals(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        intent.setClass(context, TopicPlusColumnListActivity.class);
                                        bundle.putBoolean("isAddTopImage", true);
                                        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else if ("话题详情".equals(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        // Stays 0 when the keyword has no topicDetailID key or
                                        // cannot be parsed as JSON.
                                        int topicDetailId = 0;
                                        String keyword = columnBean.keyword;
                                        // the topic id is carried in the column's keyword as JSON
                                        try {
                                            JSONObject keywordJson = new JSONObject(keyword);
                                            if (keywordJson.has("topicDetailID")) {
                                                topicDetailId = keywordJson.getInt("topicDetailID");
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        intent.setClass(context, TopicDetailActivity.class);
                                        bundle.putInt("news_id", topicDetailId);
                                        bundle.putInt("topicDetailType", columnBean.topicDetailType);
                                        bundle.putSerializable("column",
                                                Column.NewColumn2ColumnBean(ColumnClassifyResponse.columnsBean2NewColumn(columnBean)));
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else if ("问答+".equals(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        intent.setClass(context, AskBarPlusColumnListActivity.class);
                                        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                        bundle.putBoolean("isAddTopImage", true);
                                        bundle.putBoolean("isFromMyAskbar", true);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else if ("问政".equalsIgnoreCase(columnBean.columnStyle)) {
                                        Intent intent = new Intent();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("columnName", columnBean.columnName);
                                        bundle.putBoolean("isMyPolitical", false);
                                        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                        intent.putExtras(bundle);
                                        intent.setClass(context, MyPoliticalListActivity.class);
                                        context.startActivity(intent);
                                    } else if (columnBean.getColumnStyle().equals("视频")) {
                                        // Only videoType 0 and 2 are handled; any other value
                                        // makes the tap do nothing.
                                        int videoType = columnBean.videoType;
                                        if (videoType == 0) {
                                            Intent intent = new Intent();
                                            Bundle bundle = new Bundle();
                                            // Unlike the other branches, this Column is filled
                                            // field by field and not through a conversion helper.
                                            Column column = new Column();
                                            column.setColumnStyle(columnBean.columnStyle);
                                            column.setColumnType(columnBean.channelType);
                                            column.setColumnId(columnBean.columnID);
                                            column.setColumnName(columnBean.columnName);
                                            column.setDescription(columnBean.description);
                                            column.setLinkUrl(columnBean.linkUrl);
                                            column.setColumnImgUrl(columnBean.imgUrl);
                                            column.setTopCount(columnBean.topCount);
                                            column.hasSubColumn = columnBean.hasSubColumn;
                                            column.setKeyword(columnBean.keyword);
                                            column.setFullNodeName(columnBean.fullColumn);
                                            column.showColRead = "" + columnBean.showColRead;
                                            bundle.putSerializable("column", column);
                                            bundle.putString("style", columnBean.columnStyle);
                                            bundle.putString("thisAttID", "" + columnBean.columnID);
                                            bundle.putString("columnName", columnBean.columnName);
                                            intent.putExtras(bundle);
                                            intent.setClass(context, VideoListFragmentActivity.class);
                                            context.startActivity(intent);
                                        } else if (videoType == 2) {
                                            // Passes false, like the other video-grid calls, and
                                            // uses the unfiltered child list with the clicked
                                            // position.
                                            ArticleNavigator.openTvCastWithList(context, columnBean, columnBeans, columnsBean.getColumnID(), position, false);
                                        }
                                    } else if (columnBean.getColumnStyle().equals("小视频")) {
                                        Intent intent = new Intent(context, SmallVideoActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                        bundle.putString("columnName", columnBean.columnName);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        // The fallback for any style not matched above opens the
                                        // same list player as videoType 2.
                                        ArticleNavigator.openTvCastWithList(context, columnBean, columnBeans, columnsBean.getColumnID(), position, false);
                                    }
                                } else {
                                    // Reached only for the styles "服务" and "服务分类".
                                    Intent intent = new Intent();
                                    Bundle bundle = new Bundle();
                                    intent.setClass(context, HomeServiceActivity.class);
                                    intent.putExtra("thisAttID", columnBean.columnID);
                                    intent.putExtra("theParentColumnName", columnBean.columnName);
                                    intent.putExtra("columnStyle", columnBean.columnStyle);
                                    intent.putExtras(bundle);
                                    context.startActivity(intent);
                                }
                            } else {
                                // Reached for news styles with a positive hasSubColumn, so they
                                // open as a tabbed list.
                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("thisAttID", "" + columnBean.columnID);
                                bundle.putString("columnName", "" + columnBean.columnName);
                                bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(columnBean));
                                intent.putExtras(bundle);
                                intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);
                                context.startActivity(intent);
                            }
                        } else {
                            // Reached for "直播", "生活", and news styles whose hasSubColumn is 0.
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnColumnsBean(columnBean));
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsListActivity.class);
                            context.startActivity(intent);
                        }
                    }
                });
                break;
        }
    }

    /**
     * Both types inflate one layout. The holder type decides which views get bound, and the bind
     * step shows or hides the parts for that row.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0)
            return new TvLiveViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null));
        else
            return new TvVideoViewHolder(
                    LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_item_layout, null));
    }

    /**
     * Holds the grid, poster and live-status views of a type 0 row, all looked up once when the
     * holder is created.
     */
    static class TvLiveViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        TypefaceTextView columnNameText;

        FrameLayout threeColumnLayout;
        GridView liveGrid;
        RatioFrameLayout ratioLayout;
        ImageView liveImage;
        TextView liveNameText, liveStateText, liveTimeText, liveStateDescText;
        LinearLayout liveTimeLayout, liveStateLayout;

        View viewLine;

        public TvLiveViewHolder(View itemView) {
            super(itemView);

            splitLine = itemView.findViewById(R.id.splite_line);
            columnNameText = (TypefaceTextView) itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = (FrameLayout) itemView.findViewById(R.id.three_column_layout);
            liveGrid = (GridView) itemView.findViewById(R.id.live_Grid);
            ratioLayout = (RatioFrameLayout) itemView.findViewById(R.id.ratio_framelayout);
            liveImage = (ImageView) itemView.findViewById(R.id.live_img);
            liveNameText = (TextView) itemView.findViewById(R.id.live_name);
            liveStateText = (TextView) itemView.findViewById(R.id.live_state);
            liveTimeText = (TextView) itemView.findViewById(R.id.live_time);
            liveTimeLayout = (LinearLayout) itemView.findViewById(R.id.live_time_layout);
            liveStateLayout = (LinearLayout) itemView.findViewById(R.id.live_state_layout);
            liveStateDescText = (TextView) itemView.findViewById(R.id.live_state_d);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    /**
     * Holds the grid and video block of a type 1 row from the same layout; poster and status views
     * are not bound here.
     */
    static class TvVideoViewHolder extends RecyclerView.ViewHolder {
        View splitLine;
        TypefaceTextView columnNameText;

        FrameLayout threeColumnLayout;
        GridView liveGrid;
        LinearLayout videoLayout;
        RecyclerView threeRecyclerView;
        View viewLine;

        public TvVideoViewHolder(View itemView) {
            super(itemView);

            splitLine = itemView.findViewById(R.id.splite_line);
            columnNameText = (TypefaceTextView) itemView.findViewById(R.id.tv_two_column_name);
            threeColumnLayout = (FrameLayout) itemView.findViewById(R.id.three_column_layout);
            liveGrid = (GridView) itemView.findViewById(R.id.live_Grid);
            threeRecyclerView = (RecyclerView) itemView.findViewById(R.id.three_recyclerview);
            videoLayout = (LinearLayout) itemView.findViewById(R.id.tv_video_layout);
            viewLine = itemView.findViewById(R.id.view_line);
        }
    }

    private Rect visibleRect;
    private Rect tempRect;
    private Point screenPoint;

}

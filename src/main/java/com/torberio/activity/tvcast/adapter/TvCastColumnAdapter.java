/*
 * Binds each ColumnsBean row to a card that shows the row's name, a swipeable pager of poster
 * images and, when the row has visible sub-columns, a horizontal strip of their titles that stays
 * in step with the pager. getView collects three parallel lists from the bean: image URLs, titles
 * and original sub-column indexes. It builds one MaskableImageView page per URL and wires each
 * page's tap to a screen chosen by column style. It then links the pager and the title strip in
 * both directions. The pagePositions map, keyed by row position, keeps the last page chosen in
 * each row so that a rebound row reopens on that page.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbarPlus.ui.AskBarPlusColumnListActivity;
import com.torberio.activity.baoliao.ui.BaoLiaoActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.common.reminder.ReminderNotifier;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.presenter.EpaperNavigator;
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
import com.torberio.activity.political.ui.MyPoliticalListActivity;
import com.torberio.activity.smallVideo.SmallVideoActivity;
import com.torberio.activity.subscribe.ui.SubListActivityK;
import com.torberio.activity.topicPlus.ui.TopicDetailActivity;
import com.torberio.activity.topicPlus.ui.TopicPlusColumnListActivity;
import com.torberio.activity.videoPlayer.ui.VideoListFragmentActivity;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse.ColumnBean;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse.ColumnsBean;
import com.torberio.activity.widget.MaskableImageView;
import com.torberio.activity.wxapi.AccountManager;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Rows are view hierarchies cached through a ColumnViewHolder tag, but the pager adapter, strip
 * adapter and all listeners are rebuilt on every getView call.
 */
public class TvCastColumnAdapter extends BaseAdapter {

    /**
     * Holds the same list object the caller passed in, so clearColumns and appendColumns also
     * change the caller's list in place.
     */
    private List<ColumnsBean> columnList;

    private Context context;

    private int screenWidth;
    private Rect visibleRect;
    private Rect clipRect;
    private Point sizePoint;
    /**
     * The application object cast to ThemeData; its isWiFi, themeGray and themeColor values are
     * read at bind or tap time, so a change shows up on the next getView or tap.
     */
    private ThemeData themeData;
    /**
     * Applied to each row's split line, used as the color filter on both arrow icons and handed to
     * the nav adapter for the title strip.
     */
    private int tintColor = 0;

    /**
     * Row position mapped to the last page selected in that row; a value of 0 is treated as
     * nothing to restore, because the pager already starts on page 0.
     */
    private HashMap<Integer, Integer> pagePositions = new HashMap<>();

    /**
     * The list must be non-null here, because initPagePositions calls size() on it straight away.
     */
    public TvCastColumnAdapter(Context context, List<ColumnsBean> list, int tintColor) {
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.columnList = list;
        this.tintColor = tintColor;
        this.screenWidth = context.getResources().getDisplayMetrics().widthPixels;

        visibleRect = new Rect();
        clipRect = new Rect();
        sizePoint = new Point();
        initPagePositions();
    }

    /**
     * Seeds 0 only for rows present at construction; rows added later by appendColumns have no
     * entry, so get() returns null for them, and the restore check in getView allows for that.
     */
    private void initPagePositions() {
        for (int i=0; i<columnList.size(); i++) {
            pagePositions.put(i, 0);
        }
    }

    /**
     * Empties the list in place but does not call notifyDataSetChanged and does not reset
     * pagePositions, so stored pages stay keyed by position and will apply to whatever rows later
     * take those positions.
     */
    public void clearColumns() {
        if(columnList != null) {
            columnList.clear();
        }
    }

    /**
     * Adds rows to the end and refreshes the list view; the new rows get no pagePositions entry
     * and so open on page 0.
     */
    public void appendColumns(List<ColumnsBean> columns) {
        columnList.addAll(columns);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return (columnList == null) ? 0 : columnList.size();
    }

    @Override
    public Object getItem(int position) {
        return columnList.get(position);
    }

    /**
     * The id is just the position, so the same id can refer to a different column after
     * clearColumns and appendColumns.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ColumnViewHolder holder;
        // Inflates only when there is no recycled view; otherwise it reuses the holder kept in the
        // view's tag. Because of this, every piece of per-row state below (visibility, tints,
        // adapters, listeners) must be set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_item_layout, parent, false);
            holder = new ColumnViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ColumnViewHolder) convertView.getTag();
        }

        final ColumnsBean bean = columnList.get(position);

        holder.splitLine.setBackgroundColor(tintColor);

        holder.columnNameText.setText(bean.getColumnName());

        // Entry i of each list describes page i. pageIndexes maps a page back to its position in
        // bean.getColumns(), because hidden sub-columns are skipped and page numbers and list
        // positions can drift apart.
        List<String> imageUrls = new ArrayList<>();
        List<String> pageTitles = new ArrayList<>();
        List<Integer> pageIndexes = new ArrayList<>();

        // The strip container starts hidden on every bind and is made visible further down only
        // when at least one visible sub-column supplies a title.
        holder.threeColumnLayout.setVisibility(View.GONE);
        holder.leftButton.setColorFilter(tintColor);
        holder.rightButton.setColorFilter(tintColor);
        // Each sub-column with isHide 0 becomes a page. For example, sub-columns A (isHide 0), B
        // (isHide 1) and C (isHide 0) give pages A and C, titles [A, C] and pageIndexes [0, 2].
        if (bean.getColumns() != null && bean.getColumns().size() > 0) {
            List<ColumnBean> columns = bean.getColumns();
            for (int i=0; i<columns.size(); i++) {
                if (columns.get(i).getIsHide() == 0) {
                    // For an outer "视频" row, sub-columns styled "视频" or "小视频" use colLifeBg and
                    // all others use imgUrl. For any other outer style, the sub-column's
                    // homePoster is used.
                    if (bean.getColumnStyle().equals("视频")) {
                        if (columns.get(i).getColumnStyle().equals("视频") || columns.get(i).getColumnStyle().equals("小视频")) {
                            imageUrls.add(columns.get(i).colLifeBg);
                        } else {
                            imageUrls.add(columns.get(i).getImgUrl());
                        }
                    } else {
                        imageUrls.add(columns.get(i).getHomePoster());
                    }
                    pageTitles.add(columns.get(i).getColumnName());
                    pageIndexes.add(i);
                }
            }
        } else {
            // A row without sub-columns shows a single page of its own image (colLifeBg for "视频",
            // homePoster otherwise) and adds no titles, so pageIndexes stays empty and no strip
            // appears.
            if (bean.getColumnStyle().equals("视频")) {
                imageUrls.add(bean.getColLifeBg());
            } else {
                imageUrls.add(bean.getHomePoster());
            }
        }

        List<MaskableImageView> pageViewList = new ArrayList<>();

        final ViewPager viewPager = holder.viewPager;
        // One params object is shared by every page, so each page fills the pager.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        for (int i = 0; i < imageUrls.size(); i++) {
            // Pages are created fresh on every bind and passed the theme gray flag. A network
            // image is requested only when isWiFi is set; otherwise the page just shows the
            // holder_21 drawable.
            final MaskableImageView imageView = new MaskableImageView(context, themeData.themeGray);
            imageView.setLayoutParams(layoutParams);
            imageView.setBackgroundDrawable(context.getResources().getDrawable(R.color.selector_press));
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 判断是否为wifi,网络图片加载不同的背景或默认图片
            if (themeData.isWiFi) {
                // Loads with holder_21 as a placeholder and keeps the decoded, transformed
                // resource in Glide's disk cache.
                Glide.with(context)
                        .load(imageUrls.get(i))
                        .placeholder(
                                context.getResources().getDrawable(
                                        R.drawable.holder_21))
                        .diskCacheStrategy(
                                com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE)
                        .into(imageView);
                // 图片置灰
                if (1 == themeData.themeGray) { // 0:正常色彩 1:置灰

                    GrayUtils.applyGray(imageView);
                }
            } else {
                imageView.setImageDrawable(context.getResources().getDrawable(
                        R.drawable.holder_21));
            }
            pageViewList.add(imageView);

            // 图片点击事件处理
            final int index = (i < pageIndexes.size()) ? pageIndexes.get(i) : i;
            final ColumnsBean sourceBean = bean;
            imageView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {

                    // The pressed state is set before the fast-click check, so a tap that is then
                    // dropped still shows the press.
                    imageView.setPressed(true);

                    // Uses the sub-column at its original index, or, when the row has no
                    // sub-columns, the row bean itself turned into a ColumnBean. columnBeans is
                    // the full list including hidden entries, so it shares its index space with
                    // index.
                    ColumnBean column = (sourceBean.getColumns().size() > 0) ? sourceBean.getColumns().get(index) : ColumnClassifyResponse.columnsBean2TvColumnBean(sourceBean);
                    ArrayList<ColumnBean> columnBeans = (ArrayList) sourceBean.getColumns();

                    // When ClickGuard.isFastClick() reports true, the tap is dropped here, after
                    // the column has been resolved but before any screen is opened.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    // Only rows styled "视频" route by the sub-column's own style. Every other row
                    // goes straight to ArticleNavigator.openTvCastWithList with isColumnNav true.
                    if (sourceBean.getColumnStyle().equals("视频")) {
                        // Links containing "duiba" open in CreditActivity. All other external
                        // links open a built detail page in HomeServiceWebViewActivity, with the
                        // column name as title.
                        if ("外链".equalsIgnoreCase(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            if (column.linkUrl != null && column.linkUrl.contains("duiba")) {
                                Account account = AccountManager.getAccount();
                                String url = column.linkUrl;
                                // The uid is added only when AccountManager has a signed-in
                                // account; otherwise the link is passed on unchanged.
                                if (account != null) {
                                    url = url + "&uid=" + account.getUid();
                                }

                                intent.putExtra("url", url);
                                Logger.debug("duiba url", url);
                                intent.setClass(context, CreditActivity.class);
                                context.startActivity(intent);

                            } else {
                                Account account = ReaderApplication.getInstace().getAccountInfo();
                                // Defaults to "0" when getAccountInfo returns null, so the built
                                // URL always carries a uid parameter.
                                String uid = "0";
                                if (account != null) {
                                    uid = "" + account.getUid();
                                }
                                // Takes the fixed base with its "api/" segment removed and adds
                                // columnLink_detail. It appends newsid as the column ID plus
                                // "_zzqy", the deviceID common header, themeColor with "#"
                                // stripped and themeGray. For example, column ID 12 gives
                                // newsid=12_zzqy.
                                String url = "https://h5.press-hub.example/api/".replace("api/", "") + "columnLink_detail?newsid=" + column.getColumnID() + "_zzqy&xky_deviceid="
                                        + ApiUrls.getCommonHeaders().get("deviceID") + "&themeColor=" +
                                        String.valueOf(themeData.themeColor).replace("#", "") + "&themeGray=" +
                                        themeData.themeGray;
                                url = url + "&uid=" + uid;

                                bd.putString("url", url);
                                bd.putString("columnName", column.columnName);
                                intent.putExtras(bd);
                                intent.setClass(context, HomeServiceWebViewActivity.class);

                                context.startActivity(intent);
                            }

                        } else if ("直播".equalsIgnoreCase(column.columnStyle)
                                || "生活".equalsIgnoreCase(column.columnStyle)
                                || (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn == 0)
                                ) {

                            // Reached for "直播" and "生活", and for "新闻" or "新闻icon" when
                            // hasSubColumn is 0; the column is converted to a Column and opened as
                            // a flat news list.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            bd.putSerializable("column", ColumnClassifyResponse.columnColumnsBean(column));
                            intent.putExtras(bd);
                            intent.setClass(context, NewsListActivity.class);

                            context.startActivity(intent);

                        } else if ("读报".equalsIgnoreCase(column.columnStyle)) {
                            (new EpaperNavigator(context)).openEpaper("0", null);
                        } else if (("新闻".equalsIgnoreCase(column.columnStyle) || "新闻icon".equalsIgnoreCase(column.columnStyle)) && column.hasSubColumn > 0) {

                            // "新闻" or "新闻icon" with sub-columns opens the tabbed list, which takes
                            // the ID as a string in thisAttID.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            bd.putString("thisAttID", "" + column.columnID);
                            bd.putString("columnName", "" + column.columnName);
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bd);
                            intent.setClass(context, HomeServiceViewPagerNewsListActivity.class);

                            context.startActivity(intent);

                        } else if ("报料".equalsIgnoreCase(column.columnStyle)) {
                            // The report screen opens only while ReminderNotifier is not running;
                            // otherwise a toast asks the user to wait. The bundle attached here is
                            // empty, so all data travels as direct intent extras.
                            if (!ReminderNotifier.getInstance().isRunning()) {
                                Intent intent = new Intent();
                                Bundle bd = new Bundle();
                                intent.setClass(context, BaoLiaoActivity.class);
                                intent.putExtra("isHomeLeft", true);
                                intent.putExtra("title", column.columnName);
                                intent.putExtras(bd);
                                context.startActivity(intent);
                            } else {
                                ToastUtils.show(context.getResources().getString(R.string.baoliao_uploading_waiting));
                            }
                        } else if ("书架".equals(column.columnStyle)) {
                            // 书架栏目
                            Intent intent = new Intent();
                            // The bookcase screen gets the ID and name as intent extras and the
                            // converted column in the bundle.
                            Bundle bd = new Bundle();
                            intent.setClass(context, HomeServiceBookCaseActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("活动".equalsIgnoreCase(column.columnStyle)) {
                            // The activities screen gets activites_ismine "0" and isNewsViewPager
                            // true alongside the ID, name and converted column.
                            Intent intent = new Intent();
                            intent.setClass(context, ActivityViewCaseActivity.class);
                            Bundle bd = new Bundle();
                            bd.putInt("thisAttID", column.columnID);
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bd.putString("theParentColumnName", column.columnName);
                            bd.putString("activites_ismine", "0");
                            bd.putBoolean("isNewsViewPager", true);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("政情".equals(column.columnStyle)) {

                            // The political list opens as a top-level column, with isLv1Column
                            // true.
                            Intent intent = new Intent();
                            intent.setClass(context, HomePoliticalListActivity.class);
                            Bundle bd = new Bundle();
                            bd.putInt("thisAttID", column.columnID);
                            bd.putString("theParentColumnName", column.columnName);
                            bd.putBoolean("isLv1Column", true);
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("人民日报推荐".equalsIgnoreCase(column.columnStyle)) {
                            // NewsAgentActivity gets the ID, name and style as direct intent
                            // extras; the empty bundle adds nothing.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, NewsAgentActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            intent.putExtra("columnStyle", column.columnStyle);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("服务".equals(column.columnStyle) || "服务分类".equals(column.columnStyle)) {
                            // Both "服务" and "服务分类" are caught here, so the service screen also
                            // receives the style to tell them apart.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            intent.putExtra("columnStyle", column.columnStyle);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("订阅".equals(column.columnStyle)) {
                            // The converted Column's columnId is overwritten with colSubRelID, so
                            // the subscription list receives that relation ID rather than
                            // columnID.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, SubListActivityK.class);
                            Column columnBean = ColumnClassifyResponse.columnColumnsBean(column);
                            columnBean.columnId = Integer.valueOf(column.colSubRelID);
                            bd.putSerializable("column", columnBean);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("服务分类".equals(column.columnStyle)) {
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, HomeServiceActivity.class);
                            intent.putExtra("thisAttID", column.columnID);
                            intent.putExtra("theParentColumnName", column.columnName);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("话题+".equals(column.columnStyle)) {
                            // Opens the topic list with isAddTopImage set.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, TopicPlusColumnListActivity.class);
                            bd.putBoolean("isAddTopImage", true); // 增加顶部图片
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if("话题详情".equals(column.columnStyle)){

                            // topicDetailID is read from the keyword text parsed as JSON. If the
                            // key is missing or the text is not valid JSON, topicDId stays 0 and
                            // that is what the detail screen receives.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            String keyword = column.keyword;
                            int topicDId = 0;
                            try {
                                JSONObject json = new JSONObject(keyword);
                                if(json.has("topicDetailID")){
                                    topicDId = json.getInt("topicDetailID");
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                            intent.setClass(context, TopicDetailActivity.class);
                            bd.putInt("news_id", topicDId);
                            // The column passes through two conversions, columnsBean2NewColumn and
                            // then Column.NewColumn2ColumnBean, before it goes into the bundle.
                            bd.putSerializable("column",
                                    Column.NewColumn2ColumnBean(ColumnClassifyResponse.columnsBean2NewColumn(column)));
                            bd.putInt("topicDetailType", column.topicDetailType);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("问答+".equals(column.columnStyle)) {
                            // Opens the Q&A column list with isAddTopImage and isFromMyAskbar both
                            // set.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            intent.setClass(context, AskBarPlusColumnListActivity.class);
                            bd.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bd.putBoolean("isAddTopImage", true);
                            bd.putBoolean("isFromMyAskbar", true);
                            intent.putExtras(bd);
                            context.startActivity(intent);
                        } else if ("问政".equalsIgnoreCase(column.columnStyle)) {
                            // Opens the public-inquiry list in its general mode, with
                            // isMyPolitical false.
                            Intent intent = new Intent();
                            Bundle bd = new Bundle();
                            bd.putString("columnName", column.columnName);
                            bd.putBoolean("isMyPolitical", false);
                            bd.putSerializable("column",ColumnClassifyResponse.columnsBean2NewColumn(column));
                            intent.putExtras(bd);
                            intent.setClass(context, MyPoliticalListActivity.class);
                            context.startActivity(intent);
                        } else if (column.getColumnStyle().equals("视频")) {
                            // For videoType 0, a Column is filled field by field and opened in
                            // VideoListFragmentActivity. videoType 2 goes to openTvCastWithList
                            // with isColumnNav false. Any other videoType opens nothing.
                            if (column.videoType == 0) {
                                Intent intent = new Intent();
                                Bundle extras = new Bundle();
                                Column columnLL = new Column();
                                columnLL.setColumnStyle(column.columnStyle);
                                columnLL.setColumnType(column.channelType);
                                columnLL.setColumnId(column.columnID);
                                columnLL.setColumnName(column.columnName);
                                columnLL.setDescription(column.description);
                                columnLL.setLinkUrl(column.linkUrl);
                                columnLL.setColumnImgUrl(column.imgUrl);
                                columnLL.setTopCount(column.topCount);
                                columnLL.hasSubColumn = column.hasSubColumn;
                                columnLL.setKeyword(column.keyword);
                                columnLL.setFullNodeName(column.fullColumn);
                                columnLL.showColRead = column.showColRead + "";
                                extras.putSerializable("column", columnLL);
                                extras.putString("style", column.columnStyle);
                                extras.putString("thisAttID", "" + column.columnID);
                                extras.putString("columnName", column.columnName);
                                intent.putExtras(extras);
                                intent.setClass(context, VideoListFragmentActivity.class);
                                context.startActivity(intent);

                            } else if (column.videoType == 2) {
                                boolean isColumnNav = false;
                                ArticleNavigator.openTvCastWithList(context, column, columnBeans, sourceBean.getColumnID(), index, isColumnNav);
                            }
                        } else if (column.getColumnStyle().equals("小视频")) {
                            // Small-video sub-columns open SmallVideoActivity with the converted
                            // column and its name.
                            Intent intent = new Intent(context, SmallVideoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("column", ColumnClassifyResponse.columnsBean2NewColumn(column));
                            bundle.putString("columnName", column.columnName);
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        } else {
                            // Any style not matched above, inside a "视频" row, goes to the list
                            // viewer with isColumnNav false. It is given the full sub-column list
                            // and the original index.
                            boolean isColumnNav = false;
                            ArticleNavigator.openTvCastWithList(context, column, columnBeans, sourceBean.getColumnID(), index, isColumnNav);
                        }
                    } else {
                        // Non-video rows always open through the list viewer with isColumnNav
                        // true, whatever the sub-column's style.
                        boolean isColumnNav = true;
                        ArticleNavigator.openTvCastWithList(context, column, columnBeans, sourceBean.getColumnID(), index, isColumnNav);

                    }
                }
            });
        }

        // 设置适配器
        holder.viewPager.clearOnPageChangeListeners();
        // Listeners from the previous bind are removed first. Without this, a recycled row would
        // keep listeners tied to its old nav adapter and old row position, and they would write
        // pagePositions for the wrong row.
        holder.recyclerView.clearOnScrollListeners();
        // A new pager adapter is created on each bind because the page views themselves were just
        // rebuilt.
        ColumnPagerAdapter viewPagerAdapter = new ColumnPagerAdapter(pageViewList);
        viewPager.setAdapter(viewPagerAdapter);

        List<String> names= pageTitles;
        // The strip, its listeners and the restore of the saved page are set up only when there
        // are titles. A row showing only its own image keeps a one-page pager with no strip.
        if(names.size()>0){
            LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
            holder.recyclerView.setLayoutManager(layoutManager);
            // The nav adapter receives the same titles list, so strip position n matches pager
            // page n.
            final ColumnNavAdapter navAdapter = new ColumnNavAdapter(context, names, tintColor);
            holder.recyclerView.setAdapter(navAdapter);
            holder.threeColumnLayout.setVisibility(View.VISIBLE);

            // 设置ViewPager滑动时改变头部样式的逻辑
            holder.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int page) {
                    // 获取item的第一个和最后一个可见角标, 包括部分展示可见

                    RecyclerView.LayoutManager manager=holder.recyclerView.getLayoutManager();
                    // Centers the selected title. leftV is the left edge of the child at (page -
                    // first visible) and rightV is that of the child at (last visible - page); the
                    // strip scrolls by half their difference. For example, with first 0, last 4,
                    // page 3 and 100px items, leftV is 300, rightV is 100, so it scrolls 100px.
                    if(manager instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager=(LinearLayoutManager)manager;
                        int visiableMIndex=layoutManager.findLastVisibleItemPosition();
                        int visiableFIndex=layoutManager.findFirstVisibleItemPosition();
                        // getChildAt counts laid-out children, not adapter positions; an index
                        // with no child gives null, and that side then counts as 0.
                        int leftV=holder.recyclerView.getChildAt((page - visiableFIndex))!=null?holder.recyclerView.getChildAt((page - visiableFIndex)).getLeft():0;
                        int rightV=holder.recyclerView.getChildAt((visiableMIndex - page))!=null?holder.recyclerView.getChildAt((visiableMIndex - page)).getLeft():0;
                        // 判断最左测和最右侧的距离
                        int moveF=leftV-rightV;
                        // 滑动
                        int moveS=moveF/2;
                        holder.recyclerView.smoothScrollBy(moveS, 0);

                        // The selected title is highlighted by resetting the nav adapter's
                        // selection and redrawing all items. The chosen page is then stored under
                        // this row's position, captured from getView.
                        navAdapter.initViews(page);
                        navAdapter.notifyDataSetChanged();
                        pagePositions.put(position, page);
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            // Shows or hides the left and right arrows according to which titles are fully
            // visible. Its fields live per listener, so each bind starts with firstLayout true.
            holder.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                boolean scrolledForward = false;//向后滑动
                private boolean rightArrowVisible=false;
                private boolean firstLayout=true;//第一次全部可见 隐藏右侧箭头
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);

                    RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();

                    if(manager instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager=(LinearLayoutManager)manager;
                        int lastItemPos = layoutManager.findLastVisibleItemPosition();
                        int lastItemCompletePos=layoutManager.findLastCompletelyVisibleItemPosition();
                        int firstItemCompletePos=layoutManager.findFirstCompletelyVisibleItemPosition();
                        // 判断所有条目是否完全可见
                        Logger.debug("tvcast", "第一个是否可见：" + firstItemCompletePos);
                        Logger.debug("tvcast", "最后一个是否可见：" + lastItemPos);
                        // The left arrow shows whenever title 0 is not fully visible, including
                        // when findFirstCompletelyVisibleItemPosition returns -1 because no title
                        // fits fully.
                        if(firstItemCompletePos!=0) {
                            // 滑动出来左侧icon
                            holder.leftButton.setVisibility(View.VISIBLE);
                        }else{
                            // 左侧icon不显示
                            holder.leftButton.setVisibility(View.GONE);
                        }
                        // 初始化View显示箭头，初始化之后如果触发方法，view状态改变，处理箭头显示隐藏
                        if(firstLayout){
                            // Runs once per bind. RecyclerView also reports onScrolled with zero
                            // deltas after a layout pass, so this first check happens at first
                            // display. The right arrow starts hidden only when a child exists at
                            // the last title's index and the last title is fully visible.
                            View lastChild=layoutManager.getChildAt(pageTitles.size()-1);
                            if(lastChild!=null&&lastItemCompletePos==pageTitles.size()-1){
                                holder.rightButton.setVisibility(View.GONE);
                                rightArrowVisible=false;
                            }else{
                                holder.rightButton.setVisibility(View.VISIBLE);
                                rightArrowVisible=true;
                            }
                            firstLayout=false;

                        }
                        // view最右侧可见后不显示箭头
                        if(rightArrowVisible){
                            // This applies only if the arrow was shown at first. If every title
                            // fitted at first display, the right arrow stays hidden from then on.
                            if(lastItemCompletePos==pageTitles.size()-1) {
                                holder.rightButton.setVisibility(View.GONE);
                            }else{
                                holder.rightButton.setVisibility(View.VISIBLE);
                            }
                        }
                        if (dx > 0) {
                            //大于0表示，正在向左滚动
                            scrolledForward = true;
                        } else {
                            //小于等于0 表示停止或向右滚动
                            scrolledForward = false;
                        }
                    }

                }
            });

            // 导航条目点击时切换ViewPager页面
            navAdapter.setOnNavItemClickListener(new ColumnNavAdapter.OnNavItemClickListener() {
                @Override
                public void onItemClick(int position, View view) {
                    // position is the tapped title's index. The same half-difference centering as
                    // in onPageSelected is used, but without the null checks, so the computed
                    // child indexes are assumed to exist.
                    RecyclerView.LayoutManager manager=holder.recyclerView.getLayoutManager();
                    if(manager instanceof LinearLayoutManager){
                        LinearLayoutManager layoutManager=(LinearLayoutManager)manager;
                        int visiableMIndex=layoutManager.findLastVisibleItemPosition();
                        int visiableFIndex=layoutManager.findFirstVisibleItemPosition();
                        int leftV=holder.recyclerView.getChildAt((position - visiableFIndex)).getLeft();
                        int rightV=holder.recyclerView.getChildAt((visiableMIndex-position)).getLeft();
                        // 判断最左测和最右侧的距离
                        int moveF=leftV-rightV;
                        // 滑动
                        int moveS=moveF/2;
                        holder.recyclerView.smoothScrollBy(moveS,0);
                        // Switches the pager to the tapped title so the pager and the strip stay
                        // on the same index.
                        holder.viewPager.setCurrentItem(position);
                        navAdapter.initViews(position);
                        navAdapter.notifyDataSetChanged();
                    }

                }
            });

            // Restores only a stored page that is non-null and non-zero. A missing entry (rows
            // added later) or 0 leaves the pager on its first page.
            if (pagePositions.get(position) != null && pagePositions.get(position) != 0) {
                Integer pagePos = pagePositions.get(position);
                holder.viewPager.setCurrentItem(pagePos);
                RecyclerView.LayoutManager manager=holder.recyclerView.getLayoutManager();
                if(manager instanceof LinearLayoutManager){
                    LinearLayoutManager pagerLayoutManager=(LinearLayoutManager)manager;
                    int visiableMIndex=pagerLayoutManager.findLastVisibleItemPosition();
                    int visiableFIndex=pagerLayoutManager.findFirstVisibleItemPosition();
                    int leftV= 0;
                    // Each child lookup is guarded, so an index with no laid-out child (common
                    // before the strip's first layout) adds 0 to the centering difference.
                    if (holder.recyclerView.getChildAt((pagePos - visiableFIndex)) != null) {
                        leftV = holder.recyclerView.getChildAt((pagePos - visiableFIndex)).getLeft();
                    }
                    int rightV= 0;
                    if (holder.recyclerView.getChildAt((visiableMIndex - pagePos)) != null) {
                        rightV = holder.recyclerView.getChildAt((visiableMIndex - pagePos)).getLeft();
                    }
                    // 判断最左测和最右侧的距离
                    int moveF=leftV-rightV;
                    // 滑动
                    int moveS=moveF/2;
                    holder.recyclerView.smoothScrollBy(moveS, 0);
                    // The pager is set again with the same page alongside the strip highlight, so
                    // both show the restored index.
                    holder.viewPager.setCurrentItem(pagePos);
                    navAdapter.initViews(pagePos);
                    navAdapter.notifyDataSetChanged();
                }
                // Logged only when a page was actually restored.
                Logger.debug("tvcast", "还原上次pos：" + pagePositions.get(position));
            }

        }

        return convertView;
    }

    /**
     * Looks up the row's views once per inflated row, so getView avoids repeated findViewById
     * calls on recycled rows.
     */
    static class ColumnViewHolder {
        //分割线
        View splitLine;

        // 栏目名称
        TypefaceTextView columnNameText;

        // 三级栏目所在父容器
        FrameLayout threeColumnLayout;

        // 三级栏目左侧按钮
        ImageView leftButton;

        // 三级栏目右侧按钮
        ImageView rightButton;

        // 三级栏目viewPager
        ViewPager viewPager;

        // 三级栏目导航
        RecyclerView recyclerView;

        ColumnViewHolder(View convertView) {

            splitLine = convertView.findViewById(R.id.splite_line);

            columnNameText = (TypefaceTextView) convertView.findViewById(R.id.tv_two_column_name);

            threeColumnLayout = (FrameLayout) convertView.findViewById(R.id.three_column_layout);

            leftButton = (ImageView) convertView.findViewById(R.id.tvcast_left_btn);

            rightButton = (ImageView) convertView.findViewById(R.id.tvcast_right_btn);

            viewPager = (ViewPager) convertView.findViewById(R.id.tvcast_viewpager);

            recyclerView = (RecyclerView) convertView.findViewById(R.id.three_recyclerview);
        }
    }

    /**
     * Serves prebuilt page views. instantiateItem adds the view at that position to the container
     * and returns the view itself as its key, isViewFromObject compares by identity, and
     * destroyItem removes that same view so it can be added again when the user swipes back.
     */
    class ColumnPagerAdapter extends androidx.viewpager.widget.PagerAdapter {

        private List<MaskableImageView> pageViews;

        public ColumnPagerAdapter(List<MaskableImageView> pageViews) {
            this.pageViews = pageViews;
        }

        @Override
        public int getCount() {
            // Page count follows the list handed in, which is one per collected image URL and may
            // be zero if a row supplies none.
            return (pageViews == null) ? 0 : pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View collection, Object object) {
            return collection == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(pageViews.get(position));
        }
    }

}

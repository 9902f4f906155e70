/*
 * Shows a department list screen made of a header banner taken from the column's first article, an
 * optional button leading to a local area column, and one row per visible sub-column, where each
 * row can also list its articles. Loading runs as a chain: initData and every pull-to-refresh call
 * loadTopColumn, and whether that request succeeds or fails its callback then starts
 * loadAreaColumn and loadColumnList. parseExtras supplies columnId and column, which the title and
 * all three requests read. The nested HomePoliticalAdapter draws rows from columnList, a list
 * instance it shares with the activity. A row click opens either this screen again for a
 * sub-column or the detail screen.
 */
package com.torberio.activity.home.ui.political;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.NewsListBaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.ListResponse;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.GsonUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.ListViewOfNews;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 各部门
 */
@Deprecated
public class HomePoliticalListActivity extends NewsListBaseActivity implements NewsListBaseActivity.ListLoadCallback {

    /**
     * Views bound by ButterKnife from home_political_list_activity; the banner views live in a
     * separately inflated header, so initData finds them by hand.
     */
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.tv_area_political)
    TextView tvAreaPolitical;
    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.lv_home_political_newlist)
    ListViewOfNews lvHomePoliticalNewlist;

    /**
     * Id of the column this screen shows, read from the thisAttID extra and sent with every
     * request.
     */
    private int columnId;
    /**
     * Area column id read from the getColumnDy keyword JSON; it is 0 when the key is absent, and
     * only a positive value makes the area button visible.
     */
    private int areaColumnId;
    /**
     * Column passed in the extras, or one built from columnId and the parent name; a non-empty
     * columnName becomes the title.
     */
    private NewColumn column;

    private ImageView topImage;
    private String topImageUrl;
    private Drawable topPlaceholder;
    private Drawable headPlaceholder;
    private Drawable itemPlaceholder;
    private RatioFrameLayout topImageContainer;

    private View headerView;

    /**
     * The adapter receives this same list instance, so clearing or adding here changes what the
     * adapter counts; loadColumnList keeps only entries whose isHide is 0.
     */
    private ArrayList<ListResponse.ColumnList> columnList = new ArrayList<>();

    private HomePoliticalAdapter adapter;

    /**
     * Application context cast to ThemeData; its themeGray, themeColor, isWiFi and placeholderImg
     * decide colours, grayscale and whether network images are loaded.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;

    /**
     * Fetches this column's details to find a linked area column. The keyword field holds a JSON
     * string: a keyword of {"areaColumnID":12} sets areaColumnId to 12 and shows the area button,
     * while a missing key gives 0 and leaves the button's visibility unchanged.
     */
    private void loadAreaColumn() {

        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // Resets the retry counter on the shared RequestManager instance before this request is
        // issued.
        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().signedGet("/api/getColumnDy", ApiUrls.getColumnDyUrl(headers.get("sid"), columnId, headers.get("uid")),
                String.valueOf(columnId), new ResultCallback<String>() {
                    @Override
                    public void onError(String result) {
                        tvAreaPolitical.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(String result) {

                        try {
                            NewColumn column = NewColumn.objectFromData(result);
                            if (column != null) {
                                String keyword = column.keyword;
                                JSONObject jsonObject = null;
                                // A null keyword makes this constructor throw
                                // NullPointerException, and text that is not JSON throws
                                // JSONException; the catch below handles both by calling onError,
                                // which hides the area button.
                                jsonObject = new JSONObject(keyword);
                                areaColumnId = jsonObject.optInt("areaColumnID", 0);
                                if (areaColumnId > 0) {
                                    tvAreaPolitical.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (JSONException | NullPointerException e) {
                            Logger.d("JSON", "JSON:" + e.getMessage());
                            onError("");
                        }
                    }

                    @Override
                    public void onStart() {

                    }
                });
    }

    /**
     * Reads columnId and the column. A column stored under political_column_list, which row clicks
     * use, is taken before one stored under column. If neither key holds a column, a minimal
     * NewColumn is built from columnId and theParentColumnName. Any exception, for example from
     * null extras, is only printed, so column can be left null.
     */
    @Override
    protected void parseExtras(Bundle extras) {

        try {
            columnId = extras.getInt("thisAttID");
            column = (NewColumn) extras.getSerializable(extras.containsKey("political_column_list") ? "political_column_list" : "column");
            if (column == null) {
                column = new NewColumn();
                column.columnID = columnId;
                column.columnName = extras.getString("theParentColumnName");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.home_political_list_activity;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Load-more is off and onMyGetBootom does nothing; only pull-to-refresh reloads the screen.
     */
    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    /**
     * On devices that report translucent-status support, sets the window flag that lets the status
     * bar colour be drawn, and then applies the default status bar colour.
     */
    @Override
    protected void initViews() {

        if (DeviceUtils.supportsTranslucentStatus()) {
            Window window = getWindow();

            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

//            需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }
        setStatusBarColorDefault();

        // Reads column, which parseExtras sets; the title is changed only when the column has a
        // name.
        if (!StringUtils.isEmpty(column.columnName)) {
            setTitle(column.columnName);
        }
    }

    @Override
    protected void initData() {

        // The base setup runs first, so the base class's state is in place before this screen's
        // views are configured.
        super.initData();

        headerView = LayoutInflater.from(context).inflate(R.layout.home_political_list_top, null);
        topImageContainer = headerView.findViewById(R.id.rfl_home_political_top);
        topImage = headerView.findViewById(R.id.img_home_political_top);

        // The header is added before setAdapter because ListView on older Android versions throws
        // when a header is added after an adapter is set.
        lvHomePoliticalNewlist.addHeaderView(headerView);

        // A themeGray of 1 selects the fixed grey; otherwise themeColor must be a string
        // Color.parseColor accepts, such as #RRGGBB.
        if (theme.themeGray == 1) {
            lvHomePoliticalNewlist.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            lvHomePoliticalNewlist.setLoadingColor(Color.parseColor(theme.themeColor));
        }

        tvAreaPolitical.setAlpha(0.8f);

        adapter = new HomePoliticalAdapter(columnList);
        lvHomePoliticalNewlist.setAdapter(adapter);
        // Stays hidden until loadColumnList receives a non-empty column list and makes it visible.
        lvHomePoliticalNewlist.setVisibility(View.GONE);

        // Passes this activity as the list's load callback, so a pull-to-refresh reaches
        // onMyRefresh.
        setListView(lvHomePoliticalNewlist, this);

        tvAreaPolitical.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The area button is only visible after loadAreaColumn found a positive
                // areaColumnId, so the local screen always receives that id.
                Intent intent = new Intent(context, LocalPoliticalActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("localPoliticalID", areaColumnId);
                bundle.putInt("localPoliticalName", areaColumnId);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        // Starts the load chain; the area and column-list requests are started from this request's
        // callbacks.
        loadTopColumn();

    }

    /**
     * Requests the column's articles and builds the header banner from the pic1 image of the first
     * one. Both callbacks end by calling loadAreaColumn and loadColumnList, so those two run once
     * this request settles, whatever its outcome; the error path also shows the error layout and
     * hides the banner and the spinner.
     */
    private void loadTopColumn() {

        RequestManager.getInstance().retryCount = 0;
        RequestManager.getInstance().getArticles(HomePoliticalListActivity.this, 0, String.valueOf(columnId), 0, 0, new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                topImageContainer.setVisibility(View.GONE);
                contentInitProgressbar.setVisibility(View.GONE);
                layoutError.setVisibility(View.VISIBLE);
                loadAreaColumn();
                loadColumnList();
            }

            @Override
            public void onSuccess(String result) {

                layoutError.setVisibility(View.GONE);
                try {
                    if (!StringUtils.isEmpty(result)) {

                        if (StringUtils.isEmpty(result) || !result.contains("list")) {
                            topImageContainer.setVisibility(View.GONE);
                        } else {
                            JSONObject jsonObject = new JSONObject(result);
                            JSONArray jsonArray = jsonObject.getJSONArray("list");
                            // An empty list array makes get(0) throw JSONException, and the catch
                            // below then hides the banner.
                            JSONObject jsonObjectItem1 = (JSONObject) jsonArray.get(0);
                            topImageUrl = jsonObjectItem1.getString("pic1");
                            if (!StringUtils.isEmpty(topImageUrl)) {
                                topImageContainer.setVisibility(View.VISIBLE);

                                // A theme file bitmap_md43.png in the placeholder directory
                                // replaces the bundled holder_big_52, but only when placeholderImg
                                // is set and that file exists.
                                if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {

                                    String imgPath = AppPaths.placeholderDir + "/bitmap_md43.png";
                                    File imgFile = new File(imgPath);
                                    if (imgFile.exists()) {

                                        Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
                                        topPlaceholder = new BitmapDrawable(bitmap);

                                    } else {
                                        topPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_52);
                                    }

                                } else {
                                    topPlaceholder = context.getResources().getDrawable(R.drawable.holder_big_52);
                                }

                                // Without Wi-Fi, no network image is requested and the
                                // placeholder is shown.
                                if (!theme.isWiFi) {
                                    topImage.setImageDrawable(topPlaceholder);
                                } else {

                                    // Appends an OSS processing query that fills and crops the
                                    // image to 480x192 and auto-orients it. Non-GIF URLs also ask
                                    // for webp output, so a.jpg ends in auto-orient,1/format,webp,
                                    // while a.gif ends in auto-orient,1.
                                    Glide.with(context).load(topImageUrl + (!(topImageUrl != null && (topImageUrl.endsWith(".gif") || topImageUrl.endsWith(".GIF"))) ?
                                            "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1/format,webp" :
                                            "?x-oss-process=image/resize,m_fill,w_480,h_192,limit_0/auto-orient,1"))
                                            .placeholder(topPlaceholder)
                                            .centerCrop().into(topImage);

                                    // With the grey theme, the banner view is made grayscale right
                                    // after its load is started.
                                    if (theme.themeGray == 1) {
                                        GrayUtils.applyGray(topImage);
                                    }

                                }
                            } else {
                                topImageContainer.setVisibility(View.GONE);
                            }
                        }
                    }
                } catch (Exception e) {
                    topImageContainer.setVisibility(View.GONE);
                    contentInitProgressbar.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);

                }
                loadAreaColumn();
                loadColumnList();

            }

            @Override
            public void onStart() {
                // isRefresh is the inherited refresh flag: the full-screen spinner shows only on
                // the first load and stays hidden during a pull-to-refresh.
                if (!isRefresh) {
                    contentInitProgressbar.setIndicatorColor(dialogColor);
                    contentInitProgressbar.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Fetches the sub-columns through PoliticalColumnHelper and refills columnList with the
     * entries whose column.isHide is 0; for example, three entries with isHide 0, 1 and 0 give two
     * rows. On success and on error alike the spinner is hidden and a running refresh is
     * completed.
     */
    private void loadColumnList() {


        PoliticalColumnHelper politicalColumnHelper = new PoliticalColumnHelper(context);

        politicalColumnHelper.loadColumns(columnId, new ResultCallback<String>() {
            @Override
            public void onError(String result) {
                contentInitProgressbar.setVisibility(View.GONE);
                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && result.length() > 0) {

                    // GsonUtil maps the JSON to ListResponse, whose list field holds the column
                    // entries together with their articles.
                    ListResponse listResponse = GsonUtil.fromJson(result, ListResponse.class);

                    ArrayList<ListResponse.ColumnList> columnLists;
                    columnLists = listResponse.list;

                    if (columnLists != null && columnLists.size() > 0) {

                        ArrayList<ListResponse.ColumnList> columnListsTemp = columnLists;
                        // Clearing before filtering makes a refresh replace the rows rather than
                        // append to them. Because the adapter holds this same list, the change
                        // reaches it at once, and setColumns below triggers the redraw.
                        columnList.clear();
                        if (columnListsTemp.size() > 0) {
                            for (int l = 0; l < columnListsTemp.size(); l++) {

                                ListResponse.ColumnList columnListTemp = columnListsTemp.get(l);
                                if (columnListTemp.column.isHide == 0) {
                                    columnList.add(columnListTemp);
                                }

                            }

                            lvHomePoliticalNewlist.setVisibility(View.VISIBLE);

                            if (columnList.size() > 0) {
                                adapter.setColumns(columnList);
                            }

                        }
                    }
                }

                // Completes a pull-to-refresh only when one is running; a first load just ends
                // with the spinner hidden.
                if (isRefresh) {
                    lvHomePoliticalNewlist.onRefreshComplete();
                }
                contentInitProgressbar.setVisibility(View.GONE);

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public void onMyGetBootom() {

    }

    /**
     * Pull-to-refresh reruns the whole chain from loadTopColumn; the callbacks in loadColumnList
     * later call onRefreshComplete.
     */
    @Override
    public void onMyRefresh() {
        loadTopColumn();
    }

    /**
     * Draws one row per ListResponse.ColumnList and reuses recycled row views through the
     * ViewHolder stored as the view tag. A recycled view keeps whatever visibility, images and
     * article views the previous row left, so each branch in getView sets the states it depends
     * on.
     */
    public class HomePoliticalAdapter extends BaseAdapter {

        ArrayList<ListResponse.ColumnList> columns;

        public HomePoliticalAdapter(ArrayList<ListResponse.ColumnList> columnArrayList) {
            this.columns = columnArrayList;
        }

        /**
         * Replaces the backing list and redraws; loadColumnList passes the list instance the
         * adapter already holds.
         */
        public void setColumns(ArrayList<ListResponse.ColumnList> columns) {
            this.columns = columns;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return columns.size();
        }

        @Override
        public Object getItem(int position) {
            return columns.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position is used as the id, since the rows carry no stable id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup viewGroup) {

            ViewHolder holder = null;

            // Inflates a row and binds a holder only when there is no view to reuse; a recycled
            // view already carries its holder as its tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.home_political_list_item, viewGroup, false);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final ListResponse.ColumnList list = columns.get(position);

            holder.tvHomePoliName.setText(list.column.columnName == null ? "" : list.column.columnName);
            holder.tvHomePoliJob.setText(list.column.description == null ? "" : list.column.description);
            // Both placeholders are chosen again for every row: a theme file in the placeholder
            // directory (bitmap_md31.png for the large image, bitmap_md34.png for the head) when
            // placeholderImg is set and the file exists, and the bundled drawables otherwise.
            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {

                String imgPath = AppPaths.placeholderDir + "/bitmap_md31.png";
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {

                    Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
                    itemPlaceholder = new BitmapDrawable(bitmap);

                } else {
                    itemPlaceholder = context.getResources().getDrawable(R.drawable.holder_31);
                }

            } else {
                itemPlaceholder = context.getResources().getDrawable(R.drawable.holder_31);
            }

            if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)) {

                String imgPath = AppPaths.placeholderDir + "/bitmap_md34.png";
                File imgFile = new File(imgPath);
                if (imgFile.exists()) {

                    Bitmap bitmap = BitmapUtils.decodeFile(imgPath);
                    headPlaceholder = new BitmapDrawable(bitmap);

                } else {
                    headPlaceholder = context.getResources().getDrawable(R.drawable.new_home_political_head);
                }

            } else {
                headPlaceholder = context.getResources().getDrawable(R.drawable.new_home_political_head);
            }

            // The showSubPolicy value in the keyword JSON picks the row layout. A value of 1 shows
            // the large image, or the head when imgUrl is empty, and hides the more tag. Any other
            // value, a missing key or bad JSON shows the head and the more tag. An empty keyword
            // hides the large image, shows the head only when imgUrl is set, and leaves the more
            // tag as the recycled view had it.
            String keyword = list.column.keyword;
            if (!StringUtils.isEmpty(keyword)) {
                try {
                    JSONObject jsonObject = new JSONObject(keyword);
                    // getInt throws when the key is missing, so such rows take the catch branch.
                    int showSubPolicy = jsonObject.getInt("showSubPolicy");

                    if (showSubPolicy == 1) {

                        holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                        holder.imgPoliticalImage.setVisibility(View.VISIBLE);

                        if (!StringUtils.isEmpty(list.column.imgUrl)) {

                            // Without Wi-Fi only the placeholder is set and no network request is
                            // made.
                            if (!theme.isWiFi) {
                                holder.imgPoliticalImage.setImageDrawable(itemPlaceholder);
                            } else {

                                Glide.with(context).load(list.column.imgUrl)
                                        .placeholder(itemPlaceholder)
                                        .centerCrop().into(holder.imgPoliticalImage);

                                if (theme.themeGray == 1) {
                                    GrayUtils.applyGray(holder.imgPoliticalImage);
                                }
                            }
                        } else {
                            holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                            holder.tvPoliticalShowMoreTag.setVisibility(View.GONE);
                            holder.imgPoliticalImage.setVisibility(View.GONE);
                        }

                    } else {
                        holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                        holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                        holder.imgPoliticalImage.setVisibility(View.GONE);
                    }

                } catch (Exception e) {
                    Logger.d(activityName, activityName + "-showSubPolicy-" + e);
                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    holder.tvPoliticalShowMoreTag.setVisibility(View.VISIBLE);
                    holder.imgPoliticalImage.setVisibility(View.GONE);
                }
            } else {
                holder.imgPoliticalImage.setVisibility(View.GONE);

                if (!StringUtils.isEmpty(list.column.imgUrl)) {
                    holder.imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
                    if (!theme.isWiFi) {
                        holder.imgHomePoliticalItemHead.setImageDrawable(headPlaceholder);
                    } else {

                        Glide.with(context).load(list.column.imgUrl)
                                .placeholder(headPlaceholder)
                                .centerCrop().into(holder.imgHomePoliticalItemHead);

                        if (theme.themeGray == 1) {
                            GrayUtils.applyGray(holder.imgHomePoliticalItemHead);
                        }
                    }
                } else {
                    holder.imgHomePoliticalItemHead.setVisibility(View.GONE);
                }
            }

            // Article titles under the row appear only when the global config flag
            // isShowPoliticalListArticle is on.
            if (readApp.configBean.OverallSetting.isShowPoliticalListArticle) {
                final ArrayList<ListResponse.ListArticles> listArticles = list.list;
                // Cleared first because a recycled row still holds the previous row's divider and
                // title views.
                holder.listPoliticalArticlesContainer.removeAllViews();

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

                // One 1dp divider layout with 8dp side margins is shared by every divider view,
                // and one wrap-content layout by every title.
                LinearLayout.LayoutParams linePaddingParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 1));
                linePaddingParams.rightMargin = DensityUtils.dp2px(context, 8);
                linePaddingParams.leftMargin = DensityUtils.dp2px(context, 8);

                int i = 0;
                // For each article a divider is added first and then its title: 16sp text, 10dp
                // horizontal and 8dp vertical padding, at most two lines.
                while (i < listArticles.size()) {
                    final ListResponse.ListArticles article = listArticles.get(i);
                    // The ArticleNavigator openers take the article as a map; title and
                    // articleType are read from the same map.
                    final HashMap articleMap = MapUtils.toMap(article);
                    View lineView = new View(context);
                    lineView.setBackgroundColor(context.getResources().getColor(R.color.drawer_bg));
                    lineView.setLayoutParams(linePaddingParams);
                    holder.listPoliticalArticlesContainer.addView(lineView);

                    TextView tv = new TextView(context);
                    tv.setPadding(DensityUtils.dp2px(context, 10),
                            DensityUtils.dp2px(context, 8),
                            DensityUtils.dp2px(context, 10),
                            DensityUtils.dp2px(context, 8));
                    tv.setTextSize(16);
                    tv.setLayoutParams(params);
                    tv.setTextColor(Color.parseColor("#333333"));

                    tv.setText((CharSequence) articleMap.get("title"));
                    tv.setMaxLines(2);
                    // Captured per row, so an article opens under its own row's column id rather
                    // than the screen's columnId.
                    final int columnId1 = list.column.columnID;

                    tv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // Dispatches on articleType: 0 and 7 open the news detail with the
                            // row's column id, 1 image news, 2 video, 3 a special, 4 and 8 a link,
                            // 6 live news; any other value does nothing.
                            String articleType = MapUtils.getString(articleMap, "articleType");

                            if (articleType.equalsIgnoreCase("0")) {
                                ArticleNavigator.openNewsDetail(context, articleMap, columnId1);
                            } else if (articleType.equalsIgnoreCase("2")) {
                                ArticleNavigator.openVideoNews(context, articleMap, null);
                            } else if (articleType.equalsIgnoreCase("1")) {
                                ArticleNavigator.openImageNews(context, articleMap, columnId1);
                            } else if (articleType.equalsIgnoreCase("3")) {
                                ArticleNavigator.openSpecialNews(context, articleMap);
                            } else if (articleType.equalsIgnoreCase("4")) {
                                ArticleNavigator.openNewsLink(context, articleMap, articleType, null);
                            } else if (articleType.equalsIgnoreCase("6")) {
                                ArticleNavigator.openLivingNews(context, articleMap, null);
                            } else if (articleType.equals("7")) {
                                ArticleNavigator.openNewsDetail(context, articleMap, columnId1);
                            } else if (articleType.equals("8")) {
                                ArticleNavigator.openNewsLink(context, articleMap, articleType, null);
                            }
                        }
                    });
                    holder.listPoliticalArticlesContainer.addView(tv);
                    i++;
                }
            }

            // A showSubPolicy of 1 reopens this activity for the sub-column and passes it under
            // political_column_list, so parseExtras picks it up as the column. Every other case,
            // including bad JSON, a missing key or an empty keyword, opens
            // HomePoliticalDetailActivity with the column under political_column.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    String keyword = list.column.keyword;
                    if (!StringUtils.isEmpty(keyword)) {
                        try {
                            JSONObject jsonObject = new JSONObject(keyword);
                            int showSubPolicy = jsonObject.getInt("showSubPolicy");
                            if (showSubPolicy == 1) {
                                Intent intent;
                                intent = new Intent(context, HomePoliticalListActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putInt("thisAttID", list.column.columnID);
                                bundle.putSerializable("political_column_list", list.column);
                                intent.putExtras(bundle);
                                startActivity(intent);
                            } else {
                                Intent intent1 = new Intent(context, HomePoliticalDetailActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putSerializable("political_column", list.column);
                                intent1.putExtras(bundle);
                                startActivity(intent1);
                            }
                        } catch (Exception e) {
                            Logger.d(activityName, activityName + "-showSubPolicy-" + e);
                            Intent intent1 = new Intent(context, HomePoliticalDetailActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("political_column", list.column);
                            intent1.putExtras(bundle);
                            startActivity(intent1);
                        }
                    } else {
                        Intent intent1 = new Intent(context, HomePoliticalDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("political_column", list.column);
                        intent1.putExtras(bundle);
                        startActivity(intent1);
                    }
                }
            });
            return convertView;
        }

        /**
         * Holds the six row views; ButterKnife.bind fills them through the generated binding class
         * for this holder.
         */
        class ViewHolder {

            @BindView(R.id.img_home_political_item_head)
            ImageView imgHomePoliticalItemHead;
            @BindView(R.id.tv_home_poli_name)
            TextView tvHomePoliName;
            @BindView(R.id.tv_home_poli_job)
            TextView tvHomePoliJob;
            @BindView(R.id.img_political_image)
            ImageView imgPoliticalImage;
            @BindView(R.id.tv_political_show_more_tag)
            TextView tvPoliticalShowMoreTag;
            @BindView(R.id.list_political_articles_container)
            LinearLayout listPoliticalArticlesContainer;

            ViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}

/*
 * Shows a column's articles as a grid of cover images with titles, three or four per row, and
 * opens a detail screen chosen by article type when an item is tapped. handleArguments reads the
 * column, initRecyclerView builds the grid, adapter and a SmallVideoPresenter, and the presenter
 * calls back into getNewData, getNextData and setHasMoretData, which fill dataList and store the
 * paging cursor that loadNextPage sends back. When built with a toolbar and headerType 0, vertical
 * drags slide the toolbar and sub layout by 46dp, and the shared ReaderApplication isZoom flag
 * records whether the header is hidden. Column access rules toggle a restriction overlay whose tap
 * can start a login.
 */
package com.torberio.activity.bookcase.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.SmallVideoPresenter;
import com.torberio.activity.column.view.ColumnListView;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.widget.FooterView;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 书架
 */
@SuppressLint("NewApi")
public class HomeServiceBookCaseFragment extends AppBaseFragment implements ColumnListView, XRecyclerView.LoadingListener {


    private NewColumn column;
    private String parentColumnName;
    /**
     * Read from the "thisAttID" argument and 0 when absent.
     */
    private int attId = 0;//列表传过来的当前文章id

    /**
     * lastDocId, lastColumnId, lastPageSize and nextOffset form the paging cursor: setHasMoretData
     * stores what the presenter reports and loadNextPage passes it back unchanged.
     */
    private int lastDocId = 0;//上拉刷新是的最后一个docId
    private int lastColumnId = -1;//上拉刷新是的最后一个columnID
    private int lastPageSize = 0;//上拉刷新是的最后一个pageSize
    /**
     * Reset to 0 by onRefresh, so a pull-down refresh always starts the cursor from the beginning.
     */
    int nextOffset = 0;

    /**
     * Set from "showCols" in the column keyword JSON and clamped to 3 or 4. It sets the
     * GridLayoutManager span and picks the item layout in onCreateViewHolder.
     */
    private int columnCount = 3;//列数
    /**
     * One map of string fields per article, backing the adapter. getNewData replaces the whole
     * list and getNextData appends to it.
     */
    private ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    @BindView(R.id.content_init_progressbar)
    AVLoadingIndicatorView contentInitProgressbar;
    @BindView(R.id.news_list_fragment)
    XRecyclerView newsListFragment;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.error_iv)
    ImageView errorIv;
    private MyRecylerViewAdapter adapter;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private BasePresenter presenter;
    private Drawable placeholderDrawable;



    /**
     * Set from the "isHomeScroll" argument. Together with FenceSetting.isScroll it adds extra top
     * padding so the first row starts below an overlaid header.
     */
    public boolean homeScroll;

    /**
     * Touch coordinates kept between events by the list's touch listener. lastTouchY and
     * lastTouchX hold the previous MOVE position used to measure each step.
     */
    int touchDownY;
    int touchDownX;
    int touchY;
    int touchX;
    private float prevTouchY = 0;
    int lastTouchY = 0;
    int lastTouchX = 0;

    /**
     * Kept in fields so a running slide can be cancelled before a new one starts from the view's
     * current translation.
     */
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator layoutAnimator = null;

    /**
     * Guards the 46dp compensating scroll in onUserVisible and onUserInvisible, and zoomScrolled
     * records whether that scroll has been applied.
     */
    boolean zoomEnabled = true;
    Toolbar toolbar;
    LinearLayout tabLayout;
    LinearLayout subLayout;
    View headerView;
    View extraView;
    private float lastTouchTransY = 0f;
    View hideView;

    public HomeServiceBookCaseFragment() {
    }

    /**
     * The header views are stored only when toolbar is non-null. Otherwise they all stay null, and
     * every path that drives the header checks toolbar first, so hiding is disabled.
     */
    public HomeServiceBookCaseFragment(Toolbar toolbar, LinearLayout subLayout, View headerView, LinearLayout tabLayout, View extraView, int headerType, View hideView) {

        if (toolbar != null) {
            this.toolbar = toolbar;
            this.tabLayout = tabLayout;
            this.subLayout = subLayout;
            this.headerView = headerView;
            this.extraView = extraView;
            this.headerType = headerType;
            this.hideView = hideView;
        }
    }

    /**
     * Only 0 enables header hiding, in initRecyclerView, onUserVisible and onUserInvisible.
     */
    int headerType = 0;

    /**
     * Compares the current Y with the previous Y: a negative difference (finger moved up) hides
     * the header and anything else shows it. For example, lastTouchY 500 and scrollY 470 give -30;
     * if isZoom is false, the toolbar slides from its current translation to -46dp, isZoom becomes
     * true, and the sub layout slides to -46dp too.
     */
    private void animateToolbarVisibility(int top, int scrollY, int lastTouchY) {

        if (toolbar != null) {

            // True only when the drag direction disagrees with the current isZoom state. A drag
            // that repeats the current state never restarts the toolbar slide, but the sub layout
            // animator is still rebuilt below.
            boolean rebuildToolbar = (scrollY - lastTouchY < 0) != ReaderApplication.getInstace().isZoom;
            if (rebuildToolbar && toolbarAnimator != null && toolbarAnimator.isRunning()) {

                // Cancelling first makes each new animation start from wherever the view stopped,
                // instead of jumping.
                toolbarAnimator.cancel();
            }
            if (layoutAnimator != null && layoutAnimator.isRunning()) {
                layoutAnimator.cancel();
            }
            if (scrollAnimator != null && scrollAnimator.isRunning()) {
                scrollAnimator.cancel();
            }

            //只有头部才可以隐藏
            int distance = scrollY - lastTouchY;
            if (distance < 0) {
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY()
                            , -DensityUtils.dp2px(context, 46));
                    headerView.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // hideView appears only after the toolbar has fully slid out, and
                            // where supported the status bar is switched to light icons.
                            hideView.setVisibility(View.VISIBLE);

                            if (DeviceUtils.supportsLightStatusBar() && getActivity() != null) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }

                        }
                    });
                }

            } else {

                headerView.getLayoutParams();


                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // On reveal, hideView is hidden only after the slide ends, and the
                            // decor view gets the stable-layout flag where supported.
                            hideView.setVisibility(View.GONE);
                            if (DeviceUtils.supportsStableLayout() && getActivity() != null) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }

            if (rebuildToolbar && toolbarAnimator != null) {
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }
            int offset = scrollY - lastTouchY;
            // isZoom is updated on every call, regardless of rebuildToolbar, and is shared through
            // ReaderApplication with other fragments.
            if (offset < 0) { //hide toolbar
                ReaderApplication.getInstace().isZoom = true;
                layoutAnimator = ObjectAnimator.ofFloat(subLayout, "translationY", subLayout.getTranslationY()
                        , -DensityUtils.dp2px(context, 46));
            } else {
                layoutAnimator = ObjectAnimator.ofFloat(subLayout, "translationY", subLayout.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }

            if (layoutAnimator != null) {
                layoutAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                layoutAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                layoutAnimator.start();
            }
        }
    }



    @Override
    protected int getLayoutId() {
        return R.layout.home_service_bookcase_fragment;
    }

    @Override
    protected void handleArguments(Bundle bundle) {

        // Each missing key falls back to a default. parentColumnName is trimmed unless it is null.
        homeScroll = bundle.getBoolean("isHomeScroll", false);
        attId = bundle.containsKey("thisAttID") ? bundle.getInt("thisAttID") : 0;
        parentColumnName = bundle.containsKey("theParentColumnName") ? bundle.getString("theParentColumnName") : "";
        if (parentColumnName != null) {
            parentColumnName = parentColumnName.trim();
        }
        try {
            // If the cast throws, the exception is printed and column keeps its previous value,
            // which is null on first use.
            column = (NewColumn) bundle.getSerializable("NewColumn");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Does nothing once the fragment is detached or being removed. true shows the error panel in
     * place of the list and hides the loader; false restores the list and shows the loader.
     */
    public void showErrorState(boolean isError) {

        if (isDetached() || isRemoving()) {
            return;
        }
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            // When the gray theme is on, the error image is grayed as well.
            if (theme.themeGray == 1) {
                GrayUtils.applyGray(errorIv);
            }
            newsListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            newsListFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initViews() {

        initRecyclerView();
    }

    @Override
    protected void lazyLoadData() {
    }

    private void initRecyclerView() {

        newsListFragment.setRefreshProgressStyle(22);
        newsListFragment.setLoadingMoreProgressStyle(22);
        newsListFragment.setNestedScrollingEnabled(true);
        newsListFragment.setLoadingListener(this);

        FooterView footerView = new FooterView(context);
        newsListFragment.setThemeColor(this.dialogColor, app.isDarkMode);
        footerView.setThemeColor(this.dialogColor, app.isDarkMode);
        newsListFragment.setFootView(footerView);

        // Example: a keyword of {"showCols":5} gives 4, and {"showCols":2} gives 3. A non-numeric
        // value gives 0 from optInt, which becomes 3. JSON that does not parse leaves the default
        // of 3.
        if (column != null && !StringUtils.isEmpty(column.keyword)) {
            try {
                JSONObject jsonObject = new JSONObject(column.keyword);
                if (jsonObject.has("showCols")) {
                    columnCount = jsonObject.optInt("showCols");
                    if (columnCount < 3) {
                        columnCount = 3;
                    } else if (columnCount > 4) {
                        columnCount = 4;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        GridLayoutManager manager = new GridLayoutManager(context, columnCount);
        newsListFragment.setLayoutManager(manager);

        initAdapter();

        // The presenter is created before the access check, so it exists even when the column is
        // restricted.
        presenter = new SmallVideoPresenter(context, this, Column.NewColumn2ColumnBean(column), 0);

        if (column != null) {
            // Uses the activity's user-group check. When column is null, firstVisible keeps the
            // value it already had.
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        // detach() is called on the presenter only when access is allowed and the parent fragment
        // reports this page as selected. Otherwise the restriction overlay is shown.
        if (firstVisible) {

            if (isFragmentSelected(getParentFragment())) {
                presenter.detach();
            }
        } else {
            showColumnRestrict(true);
        }

        //顶部设置距离
        int pad = DensityUtils.dp2px(context, 6);

        // With the header enabled, the top padding is 40dp plus the home toolbar height plus the
        // status bar height. Otherwise it is 46dp plus the status bar height. Every side also gets
        // 6dp.
        if (homeScroll && app.configBean.FenceSetting.isScroll ) {
            if (toolbar != null && headerType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader
                    .equals("1")) {
                newsListFragment.setPadding(pad, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, pad, pad);
            } else {
                newsListFragment.setPadding(pad, DensityUtils.dp2px(context, 46) + app.staBarHeight, pad, pad);
            }
        } else {
            newsListFragment.setPadding(pad, pad, pad, pad);
        }


        // The drag listener is installed only when the header can hide; its condition repeats the
        // one in onUserVisible and onUserInvisible.
        if (toolbar != null && headerType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader
                .equals("1")) {

            newsListFragment.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {

                    float value = motionEvent.getY();
                    float transY = toolbar.getTranslationY();
                    int index = motionEvent.getAction();
                    // DOWN resets the Y reference to the press point so the first MOVE is measured
                    // from it. It does not reset lastTouchX.
                    if (index == MotionEvent.ACTION_DOWN) {
                        touchDownY = (int) motionEvent.getY();
                        touchDownX = (int) motionEvent.getX();
                        prevTouchY = touchDownY;
                        lastTouchY = touchDownY;
                    } else if (index == MotionEvent.ACTION_MOVE) {
                        touchY = (int) motionEvent.getY();
                        touchX = (int) motionEvent.getX();
                        // A step triggers the header only when it moves under 20px horizontally
                        // and over 20px vertically since the last MOVE. For example, a step from
                        // y=300 to y=270 with x almost unchanged hides the header.
                        if (Math.abs(touchX - lastTouchX) < 20) {
                            if (Math.abs(touchY - lastTouchY) > 20) {
                                animateToolbarVisibility(0, touchY, lastTouchY);
                            }
                        }
                        prevTouchY = value;
                        lastTouchY = touchY;
                        lastTouchX = touchX;
                    }
                    // Returning false leaves the event to the RecyclerView, so scrolling and
                    // refresh gestures still work.
                    return false;
                }
            });
        }
    }

    private void initAdapter() {
        adapter = new MyRecylerViewAdapter();
        newsListFragment.setAdapter(adapter);
        newsListFragment.setItemAnimator(new DefaultItemAnimator());
        adapter.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // position is the index captured when the row was bound. column is dereferenced
                // below and must be non-null.
                HashMap<String, String> thisDoc = dataList.get(position);
                String articletype = MapUtils.getString(thisDoc, "articleType");
                // Items without an articleType are ignored: nothing opens and nothing is tracked.
                if (articletype != null) {
                    String fullColumnName = StringUtils.isEmpty(column.columnName) ? "" : column.columnName;
                    thisDoc.put("columnFullColumn", fullColumnName);
                    // Types "0" and "7" both open the news detail. "4" and "8" both open a link,
                    // and only "8" passes the column. Types not listed open nothing.
                    if (articletype.equalsIgnoreCase("0")) {
                        ArticleNavigator.openNewsDetail(context, thisDoc, column.columnID);
                    } else if (articletype.equalsIgnoreCase("2")) {
                        ArticleNavigator.openVideoNews(context, thisDoc, null);
                    } else if (articletype.equalsIgnoreCase("1")) {
                        ArticleNavigator.openImageNews(context, thisDoc, column.columnID);
                    } else if (articletype.equalsIgnoreCase("3")) {
                        ArticleNavigator.openSpecialNews(context, thisDoc);
                    } else if (articletype.equalsIgnoreCase("4")) {
                        ArticleNavigator.openNewsLink(context, thisDoc, articletype, null);
                    } else if (articletype.equalsIgnoreCase("6")) {
                        ArticleNavigator.openLivingNews(context, thisDoc, ExchangeColumnBean.exchangeNewColumn(column));
                    } else if (articletype.equals("7")) {
                        ArticleNavigator.openNewsDetail(context, thisDoc, column.columnID);
                    } else if (articletype.equals("8")) {
                        ArticleNavigator.openNewsLink(context, thisDoc, articletype, ExchangeColumnBean.exchangeNewColumn(column));
                    } else if (articletype.equals("16")) {
                        // fileID must parse as an integer, or Integer.valueOf throws
                        // NumberFormatException. An empty discussClosed is passed as 0.
                        ArticleNavigator.openPoliticalDetail(context, MapUtils.getString(thisDoc, "sharePic"), Integer.valueOf(MapUtils.getString(thisDoc, "fileID")), StringUtils.isEmpty(MapUtils.getString(thisDoc, "discussClosed")) ? 0 : Integer.valueOf(MapUtils.getString(thisDoc, "discussClosed")), MapUtils.getString(thisDoc, "title"), MapUtils.getString(thisDoc, "content"), column.columnID, false);
                    }
                    // The event is tracked for every non-null articleType, including types that
                    // opened nothing.
                    AnalyticsService.getInstance().trackReserved(fullColumnName, MapUtils.getString(thisDoc, "fileID"));
                }
            }
        });
    }

    public class MyRecylerViewAdapter extends RecyclerView.Adapter<MyRecylerViewAdapter.MyViewHolder> {


        class MyViewHolder extends RecyclerView.ViewHolder {
            public MyViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }

            @BindView(R.id.home_service_griditem_image)
            ImageView homeServiceGriditemImage;

            @BindView(R.id.home_service_griditem_title)
            TextView homeServiceGriditemTitle;

            @BindView(R.id.item_parent_layout)
            LinearLayout item_parent_layout;
        }

        private ItemClickListener itemClickListener = null;

        @Override
        public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            View itemView;
            //3 个
            if (columnCount == 3) {
                itemView = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid_item, parent, false);
            } else {
                itemView = LayoutInflater.from(context).inflate(R.layout.home_service_bookcase_grid4_item, parent, false);
            }
            return new MyViewHolder(itemView);
        }

        @Override
        public void onBindViewHolder(final MyRecylerViewAdapter.MyViewHolder holder, final int position) {
            //暗夜修改

            if (app.isDarkMode) {
                // Dark mode recolors the item's background and adds a 0.5dp stroke. The cast needs
                // the background to be a GradientDrawable.
                GradientDrawable drawable = (GradientDrawable) holder.item_parent_layout
                        .getBackground();
                drawable.setColor(getResources().getColor(R.color.card_bg_color_dark));
                drawable.setStroke(DensityUtils.dp2px(context, 0.5f)
                        , Color.parseColor("#efefef"));
            }

            HashMap<String, String> oneData = dataList.get(position);
            if (oneData != null) {
                // The bookcase cover is preferred, and pic1 is used when it is blank.
                String imageUrl = oneData.get("bookRackPic");
                if (StringUtils.isBlank(imageUrl)) {
                    imageUrl = oneData.get("pic1");
                }
                String title = oneData.get("title");

                //占位图如果没有就用默认的
                placeholderDrawable = context.getResources()
                        .getDrawable(R.drawable.holder_color_bg);
                // Images are fetched only when theme.isWiFi is set and a URL exists. Otherwise the
                // placeholder is shown directly.
                if (!StringUtils.isEmpty(imageUrl) && theme.isWiFi) {
                    ((com.bumptech.glide.RequestBuilder) Glide.with(context).load(imageUrl).placeholder(placeholderDrawable)).into(holder.homeServiceGriditemImage);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(holder.homeServiceGriditemImage);
                    }
                } else {
                    holder.homeServiceGriditemImage.setImageDrawable(placeholderDrawable);
                }

                holder.homeServiceGriditemTitle.setText(StringUtils.convertText(title, context));

            }

            // The listener captures the position from this bind. It forwards only when
            // setOnItemClickListener has set a listener.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(v, position);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList == null ? 0 : dataList.size();
        }

        /**
         * 设置回调监听
         *
         * @param listener
         */
        public void setOnItemClickListener(ItemClickListener listener) {
            this.itemClickListener = listener;
        }
    }

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    @Override
    public void showLoading() {

        if (contentInitProgressbar != null) {
            contentInitProgressbar.setIndicatorColor(dialogColor);
            contentInitProgressbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void hideLoading() {

        if (contentInitProgressbar != null) {
            contentInitProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showError(String msg) {

        showErrorState(true);
    }

    @Override
    public void showNetError() {

        showErrorState(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    @Override
    public void getCurrentColumn(NewColumn column) {

    }

    @Override
    public void getNewData(int action, ArrayList<HashMap<String, String>> newsList, boolean isCache, boolean isSuccess, boolean isNexPageOrDirty) {
        // A non-empty result replaces dataList. An empty one switches to the error panel and
        // leaves the old items in dataList.
        if (!isFragmentAlive()) return;
        if (newsList.size() > 0) {
            isDirty = true;
            dataList.clear();
            dataList.addAll(newsList);
            if (layoutError != null)
                layoutError.setVisibility(View.GONE);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            showError("");
        }
        // Records the refresh time under a key per column ID, so column must be non-null here. It
        // runs on both the empty and the non-empty path.
        dataCache.put("key_news_column_update_time_" + column.columnID, "" + System.currentTimeMillis());
        if (newsListFragment != null)
            newsListFragment.refreshComplete();
    }

    @Override
    public void getNextData(int page, ArrayList<HashMap<String, String>> newsList) {
        // Returns without touching the list once the fragment is detached, not added, being
        // removed, or has no context.
        if (isDetached() || !isAdded() || isRemoving() || context == null) return;

        if (newsList.size() > 0) {
            Logger.d(logTag, logTag + "-getNextData-" + newsList.size());
            dataList.addAll(newsList);
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }

        if (newsListFragment != null)
            newsListFragment.loadMoreComplete();
        // An empty page marks the list as having no more data, which stops further load-more
        // requests from the footer.
        if (newsListFragment != null && !isDetached() && isAdded() && !isRemoving())
            newsListFragment.setNoMore(newsList.size() <= 0);
    }

    @Override
    public void setHasMoretData(boolean hasMore, int lastDocID, int columnId, int pageSize, int nextOffset) {
        Logger.d(logTag, logTag + "-setHasMoretData-" + hasMore + "," + lastDocID);
        // Only stores the values. They take effect on the next loadNextPage.
        this.hasMore = hasMore;
        this.lastDocId = lastDocID;
        this.lastColumnId = columnId;
        this.lastPageSize = pageSize;
        this.nextOffset = nextOffset;
    }

    @Override
    public void setSubColumn(NewColumn fullColumnBean, ArrayList<NewColumn> subColumns) {

    }

    @Override
    public void showCloseApp() {

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showCloseAppDialog();
        }
    }

    @Override
    public void showTenantExpireDialog(String expired) {

        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showTenantExpireDialog(expired);
        }
    }

    private boolean startLoading;
    private boolean hasMore;

    @Override
    public void startLoadNetData(boolean isStart, boolean isHasMore) {

        // Stores the flags reported by the presenter. hasMore is also written by setHasMoretData.
        this.startLoading = isStart;
        this.hasMore = isHasMore;
    }

    // 上拉刷新
    @Override
    public void onLoadMore() {

        // When offline, a toast is shown, the footer is reset and no request is made.
        if (NetworkUtils.isNetworkAvailable(context)) {
            // Sends the cursor last stored by setHasMoretData, with its first argument true.
            loadNextPage();
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            // Resets the footer so the user can retry once the network returns.
            newsListFragment.loadMoreComplete();
        }
    }

    private void loadNextPage() {

        Logger.d(logTag, logTag + "-getNextData-thisLastdocID:" + lastDocId);
        ((SmallVideoPresenter) presenter).loadMoreData(true, lastDocId, lastColumnId, lastPageSize, nextOffset);
    }

    // 下拉刷新
    @Override
    public void onRefresh() {

        // The offset is reset even when offline, so the next load-more after a failed refresh
        // still starts from 0.
        nextOffset = 0;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "-onMyRefresh-");
            if (presenter != null)
                ((SmallVideoPresenter) presenter).refreshData(false);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.refreshComplete();
        }
    }

    @Override
    protected void onUserVisible() {
        if (homeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && headerType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader
                    .equals("1")) {
                // Applies the 46dp compensating scroll at most once while the header is hidden and
                // removes it once the header is shown. zoomScrolled keeps the two cases paired.
                // For example, a hide followed by a show scrolls +46dp, then -46dp.
                if (zoomEnabled && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                    newsListFragment.scrollBy(0, DensityUtils.dp2px(context, 46));
                    zoomScrolled = true;
                } else if (zoomEnabled && !ReaderApplication.getInstace().isZoom && zoomScrolled) {
                    newsListFragment.scrollBy(0, -DensityUtils.dp2px(context, 46));
                    Logger.d(logTag, zoomEnabled + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                    zoomScrolled = false;
                }
            }
        }

        // For restricted columns, access is checked again each time the page becomes visible. An
        // allowed, logged-in user has the overlay hidden; existing data ends the method early;
        // otherwise detach() is called on the presenter when the page is selected.
        if(column != null && column.accessType != 0){
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if (firstVisible) {
                if(app.isLogins){
                    showColumnRestrict(false);
                    if(dataList != null && dataList.size() > 0){
                        return;
                    }
                    if(isFragmentSelected(getParentFragment())){
                        presenter.detach();
                    }
                }else{
                    showColumnRestrict(true);
                }
            } else{
                showColumnRestrict(true);
            }
        }else {
            // Unrestricted columns call detach() on every visible event while selected, even when
            // data is already shown.
            if(isFragmentSelected(getParentFragment())){
                presenter.detach();
            }
        }

    }

    boolean zoomScrolled = false;

    /**
     * 当页面隐藏的时候相应的接口进行编辑
     *
     * @param hidden
     */

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // Showing a hidden fragment runs the same path as becoming visible to the user.
            onUserVisible();
        }
    }

    @Override
    protected void onUserInvisible() {

        /**
         * 如果是头部，才可以用来隐藏
         */
        if (toolbar != null && headerType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader
                .equals("1")) {
            // When the header is hidden, the list scrolls 46dp once. zoomScrolled stops
            // onUserVisible from repeating that scroll.
            if (zoomEnabled && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                newsListFragment.scrollBy(0, DensityUtils.dp2px(context, 46));
                zoomScrolled = true;
            }
        }
    }

    // 跳出重试
    @OnClick(R.id.layout_error)
    public void onClick(View view) {
        // ClickGuard drops taps that come too soon after the previous one.
        if (ClickGuard.isFastClick())return;
        switch (view.getId()) {
            case R.id.layout_error:
                // Swaps the error panel back to the list and loader before the refresh starts.
                showErrorState(false);
                newsListFragment.refresh();
                break;
        }
    }

    /**
     * 销毁
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy() is called only when the presenter is a SmallVideoPresenter.
        if (presenter != null && presenter instanceof SmallVideoPresenter) {
            ((SmallVideoPresenter) presenter).destroy();
        }
    }


    ValueAnimator scrollAnimator;

    private void showColumnRestrict(boolean isShow) {
        if (isShow) {
            // The second hint is used when a logged-in user lacks access to the column. Otherwise
            // the general hint is shown.
            restrict_error_tv.setText(getResources().getString(
                    (!firstVisible && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only when the overlay goes from hidden to visible, so
            // repeated calls do not reattach it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing for a logged-in user without access. A logged-in user
                        // with access has the overlay dismissed, and detach() is called on the
                        // presenter when there is no data and loadAccount() returns an account.
                        // Anyone else is sent to one-key login with "isdetail" set to true.
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && dataList != null && dataList.size() > 0) {
                                showColumnRestrict(false);
                            } else if (app.isLogins && loadAccount() != null) {
                                showColumnRestrict(false);
                                presenter.detach();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            // Hiding is skipped when the overlay is already gone.
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }
    }
}

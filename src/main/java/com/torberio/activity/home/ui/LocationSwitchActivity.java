/*
 * Shows a grid of local city channels for a parent column and lets the user pick one. parseExtras
 * reads the parent column id, the preselected id and the caller context, and initViews then builds
 * the adapter over the shared columnBeans list. initData asks LocationPresenter for the child
 * columns, which come back through getSunColumnsX. When the page was opened from a news list, a
 * tap broadcasts the choice over EventBus and stores it in the cache; otherwise the choice is
 * returned as an activity result. Either way the page then closes, and a tap on the error layout
 * retries the request.
 */
package com.torberio.activity.home.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.political.LocalPoliticalActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.TypefaceTextView;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择本地频道页面
 */
public class LocationSwitchActivity extends BaseActivity implements SunColumnsListView {

    @BindView(R.id.gridView)
    GridView gridView;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;

    /**
     * The application context is cast to ThemeData, so ReaderApplication must implement it or
     * constructing the activity throws ClassCastException.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Colour for the loading indicator and for the selected item's text and border, set once in
     * initViews.
     */
    private int themeColor;
    /**
     * Parent column whose child channels are requested; stays 0 when no cid extra was given.
     */
    private int columnId;

    private boolean fromNewsList;
    private String clickFrom;
    private LocationPresenter columnPresenter;
    private LocalSwitchAdapter localSwitchAdapter;
    /**
     * Column id drawn highlighted; a tap updates it so the grid redraws with the new choice.
     */
    private int selectedColumnId;

    /**
     * One list shared by the activity and the adapter: getSunColumnsX refills it and the adapter
     * reads from it.
     */
    private ArrayList<ColumnClassifyResponse.ColumnBean> columnBeans = new ArrayList<>();

    @Override
    protected void initData() {
        loadColumns();
    }

    private void loadColumns() {
        // The presenter is created lazily, so a retry reuses the same instance.
        if (columnPresenter == null) {
            columnPresenter = new LocationPresenter(this);
        }
        // The id is sent as a string, e.g. a missing cid becomes "0".
        columnPresenter.requestSunColumns(columnId + "");
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending request so its callback does not arrive after the page is torn down.
        if (columnPresenter != null) {
            columnPresenter.cancelRequest();
        }
        super.onDestroy();
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.local_switch_activity_layout;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
          // Bundle.getInt returns 0 when the key is absent or holds a String, so the string form
          // is tried next; a non-numeric string makes Integer.valueOf throw NumberFormatException.
          columnId = extras.getInt("cid");
            if (columnId == 0) {
                columnId = Integer.valueOf(extras.getString("cid", "0"));
            }

            // Same int-then-string fallback as cid; e.g. a selectID of "57" gives 57.
            selectedColumnId = extras.getInt("selectID");
            if (selectedColumnId == 0) {
                selectedColumnId = Integer.valueOf(extras.getString("selectID", "0"));
            }
            fromNewsList = extras.getBoolean("fromNewsList");
            // clickFrom defaults to empty, which matches neither tab case in the click handler.
            clickFrom = extras.getString("clickFrom", "");
        }
    }

    @Override
    protected void initViews() {
        setTitle("切换城市频道");
        if (DeviceUtils.supportsSystemBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        setStatusBarColorDefault();
        // themeGray chooses the colour: 1 uses the grey resource and greys the error icon, 0
        // parses the theme colour string, and any other value uses the configured overall theme
        // colour. Color.parseColor throws IllegalArgumentException on a malformed string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
            GrayUtils.applyGray(viewErrorIv);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        new FooterView(this.context).setThemeColor(themeColor, this.readApp.isDarkMode);
        loadingView.setIndicatorColor(themeColor);
        // The loading indicator stays visible until getSunColumnsX receives a non-null, non-empty
        // response.
        loadingView.setVisibility(View.VISIBLE);
        // The adapter is given columnBeans itself, so later changes to that list show after
        // notifyDataSetChanged.
        localSwitchAdapter = new LocalSwitchAdapter(columnBeans);
        gridView.setAdapter(localSwitchAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Guards against a position that is no longer in the list after a refill.
                if (position < columnBeans.size()) {
                    ColumnClassifyResponse.ColumnBean sunColumnBean = columnBeans.get(position);
                    if (localSwitchAdapter != null) {
                        // The tapped id is stored before the redraw so getView highlights it.
                        selectedColumnId = sunColumnBean.columnID;
                        localSwitchAdapter.notifyDataSetChanged();
                    }
                    // From a news list, the choice goes out as an EventBus event carrying the
                    // name, id, clickFrom and image URL.
                    if (fromNewsList) {
                        //发送列表切换通知 同时保存选中频道
                         EventBus.getDefault().post(new CommonParams.FiveTextHolder(sunColumnBean.columnName, sunColumnBean.columnID + "", clickFrom, "", sunColumnBean.imgUrl));
                       // bottom_tab also saves the id under selectBottomID and posts the parent
                       // column id with the new name; top_tab only saves under selectTabID.
                       if ("bottom_tab".equals(clickFrom)) {
                            mCache.put("selectBottomID", sunColumnBean.columnID + "");
                            EventBus.getDefault().post(new CommonParams.IntTextPair(columnId, sunColumnBean.columnName));
                        } else if ("top_tab".equals(clickFrom)) {
                            mCache.put("selectTabID", sunColumnBean.columnID + "");
                        }
                    } else {
                        // Otherwise the id (as a string) and name go back to the caller with
                        // result code 11052.
                        Intent intent = new Intent();

                        intent.putExtra("selectColumnID", sunColumnBean.columnID+"");
                        intent.putExtra("columnName", sunColumnBean.columnName);
                        setResult(11052, intent);
                    }
                    // The page closes in both branches once the choice is delivered.
                    onBackPressed();

                }
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void showNetError() {
    }

    public void showException(String message) {
    }

    @Override
    public void showError(String msg) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    /**
     * Presenter callback with the raw response text. It is ignored once the activity is finishing
     * or destroyed, since its views may be gone.
     */
    @Override
    public void getSunColumnsX(String response) {
        if (!isDestroyed() && !isFinishing()) {
            if (response != null && response != "") {
                // The list is cleared before parsing so a retry replaces the entries instead of
                // appending to them.
                columnBeans.clear();
                ColumnClassifyResponse classifyResponse = ColumnClassifyResponse.objectFromData(response);
                if (classifyResponse != null) {
                    // Flattens the two-level group list into one list and keeps only entries with
                    // isHide 0; e.g. groups of 3 and 2 entries with one hidden give 4 cells.
                    for (int i = 0; i < classifyResponse.columns.size(); i++) {
                        List<ColumnClassifyResponse.ColumnBean> beanList = classifyResponse.columns.get(i).columns;
                        for (int j = 0; j < beanList.size(); j++) {
                            ColumnClassifyResponse.ColumnBean bean = beanList.get(j);
                            if (bean.isHide == 0) {
                                columnBeans.add(bean);
                            }
                        }
                    }

                }
                // An empty result, including an unparseable response, hides the spinner and shows
                // the error layout, whose tap retries.
                if (columnBeans.size() > 0) {
                    localSwitchAdapter.notifyDataSetChanged();
                    loadingView.setVisibility(View.GONE);
                    layoutError.setVisibility(View.GONE);
                } else {
                    loadingView.setVisibility(View.GONE);
                    layoutError.setVisibility(View.VISIBLE);
                }
            }
        }
    }


    @OnClick(R.id.layout_error)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.layout_error) {
            // A retry happens only when a positive parent column id was parsed.
            if (columnId > 0) {
                loadColumns();
            }
        }
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    /**
     * Adapter over the outer columnBeans list; each cell is one TextView, styled by whether its id
     * equals selectedColumnId.
     */
    public class LocalSwitchAdapter extends BaseAdapter {
        private LocalPoliticalActivity.LocalPoliticalCallback politicalCallback = null;

        public LocalSwitchAdapter(ArrayList<ColumnClassifyResponse.ColumnBean> beans) {
            // Assigns the outer field, so passing a different list would replace the activity's
            // list too.
            columnBeans = beans;
        }

        @Override
        public int getCount() {
            return columnBeans == null ? 0 : columnBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return columnBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyViewHolder holder = null;
            // Recycles rows: a new view gets a holder stored in its tag, and a reused view hands
            // its holder back.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.local_switch_item_layout, parent, false);
                holder = new MyViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (MyViewHolder) convertView.getTag();
            }
            //正在补充数据
            ColumnClassifyResponse.ColumnBean bean = columnBeans.get(position);
            if (bean != null) {
                holder.title.setText(bean.columnName);
            }

            // The selected cell gets theme-coloured text and border; other cells get black text
            // and a light grey border, built from the same two dp sizes converted to pixels.
            if (selectedColumnId == bean.columnID) {
                holder.title.setTextColor(themeColor);
                holder.title.setBackground(DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context, 4.0F), themeColor, false, DensityUtils.dp2px(context, 1.0F)));
            } else {
                holder.title.setTextColor(Color.BLACK);
                holder.title.setBackground(DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context, 4.0F), Color.parseColor("#DDDDDD"), false, DensityUtils.dp2px(context, 1.0F)));
            }
            return convertView;
        }

        class MyViewHolder {

            @BindView(R.id.title)
            TextView title;

            /**
             * Binding fills title through the matching _ViewBinding class for this holder.
             */
            public MyViewHolder(View itemView) {
                ButterKnife.bind(this, itemView);
            }
        }

    }

}

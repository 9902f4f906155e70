/*
 * Shows a column's sub-columns under a collapsing header image. parseExtras reads the column and
 * titles from the launch bundle, then initViews sets up the window, header, toolbar fade and list,
 * and requests the children through loadColumns. The response is split by columnProperty: type 2
 * entries become rows, and type 1 entries go to the adapter as a separate local list, with the
 * first of them also added as one row. Pull-to-refresh reloads the list; load-more only logs.
 */
package com.torberio.activity.Local;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.Local.adapter.LocalDtailAdapter;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

public class LocalDetailActivity extends BaseActivity {


    /**
     * Must be set by parseExtras before initViews, which reads its colLifeBg, columnID and
     * columnName.
     */
    NewColumn column;
    String columnName;
    @BindView(R.id.local_toolbar_text)
    TextView localToolbarText;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.local_recyclerView)
    XRecyclerView localRecyclerView;
    ArrayList<NewColumn> columns = new ArrayList<>();
    LocalDtailAdapter adapter;
    @BindView(R.id.head_img)
    SelfadaptionImageView headImg;
    @BindView(R.id.local_appbarLayout)
    AppBarLayout appbarLayout;
    @BindView(R.id.local_toolbar)
    androidx.appcompat.widget.Toolbar localToolbar;
    @BindView(R.id.local_toolbar_name)
    TextView localToolbarName;
    String columnDetailName;
    String lifeBg;

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            column = (NewColumn) extras.getSerializable("column");
            columnName = extras.getString("columnName");
            lifeBg = extras.getString("colLifeBg");
            columnDetailName = extras.getString("columnDetailName");
        }
    }

    /**
     * Fetches the children of columnID and rebuilds the shared columns list; every path ends the
     * refresh indicator.
     */
    private void loadColumns(int columnID) {

        RequestManager.getInstance().getColumns(String.valueOf(columnID), "", new ResultCallback<String>() {
            @Override
            public void onError(String error) {
                localRecyclerView.refreshComplete();
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String response) {

                // A null or empty body skips the rebuild but still reaches refreshComplete below.
                if (response != null && response.length() > 0) {
                    ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                    // With zero columns the old rows are kept instead of clearing the list.
                    if (columnsResponse.columns.size() > 0) {
                        columns.clear();
                        ArrayList<NewColumn> mCols = new ArrayList<>();
                        ArrayList<NewColumn> localCols = new ArrayList<>();
                        int local = 0;
                        for (int i = 0; i < columnsResponse.columns.size(); i++) {
                            NewColumn newColumn = columnsResponse.columns.get(i);
                            // Example: A(2), B(1), C(2), D(1) gives mCols [A, C], localCols [B,
                            // D], then [A, C, B] after the append below; other property values are
                            // dropped.
                            if (newColumn.columnProperty == 2) {
                                mCols.add(newColumn);
                            } else if (newColumn.columnProperty == 1) {
                                local++;
                                localCols.add(newColumn);
                            }
                        }
                        // local always equals localCols.size(); the first local column becomes one
                        // row placed after all type 2 rows.
                        if (local > 0) {
                            mCols.add(localCols.get(0));
                        }


                        // columns is the list object handed to the adapter in initViews, so it is
                        // refilled in place before notifyDataSetChanged.
                        columns.addAll(mCols);
                        adapter.setLocalColumns(localCols);

                        adapter.notifyDataSetChanged();

                        localRecyclerView.scrollToPosition(0);
                        localRecyclerView.smoothScrollToPosition(0);
                    }
                }
                localRecyclerView.refreshComplete();

            }
        });


    }


    /**
     * Keeps the RGB and scales only the alpha channel, truncating: 0xFF336699 with alpha 0.5 gives
     * alpha 127, so 0x7F336699.
     */
    public int changeAlpha(int origin, float alpha) {
        int red = Color.red(origin);
        int green = Color.green(origin);
        int blue = Color.blue(origin);
        return Color.argb((int) (Color.alpha(origin) * alpha), red, green, blue);
    }



    @Override
    protected void initViews() {

        // Lays content under a transparent status bar so the header image reaches the top edge.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(0);

        }
        headImg.setRatio(3.0F);


        // No load is made for an empty image URL.
        if (!StringUtils.isEmpty(column.colLifeBg)) {
            Glide.with(context)
                    .load(column.colLifeBg)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .placeholder(R.drawable.holder_big_21).into(headImg);
        }

        if (themeData.themeGray == 1) {
            GrayUtils.setGray(headImg);
        }

        localToolbarText.setText(columnName);
        localToolbarName.setText(columnDetailName);

        if (DeviceUtils.useLightStatusIcons()){
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }

        // Gray mode colors the list with a fixed grey resource instead of parsing themeColor.
        if (themeData.themeGray == 1) {
            localRecyclerView.setThemeColor(this.getResources().getColor(R.color.one_key_grey), readApp.isDarkMode);
        } else {
            localRecyclerView.setThemeColor(Color.parseColor(themeData.themeColor), readApp.isDarkMode);
        }

        // onSuccess uses adapter, which is assigned further down in this method, so the response
        // must not arrive before initViews returns.
        loadColumns(column.columnID);

        appbarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // Fraction is |offset| / totalScrollRange, 0 when expanded and 1 when collapsed;
                // with a range of 300 and an offset of -150 the toolbar gets dialogColor at half
                // alpha.
                localToolbar.setBackgroundColor(changeAlpha(dialogColor, (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()));

                // Fully expanded: white back icon and hidden title over the image.
                if (verticalOffset == 0) {

                    imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(getResources().getColor(R.color.white))));
                    localToolbarText.setVisibility(View.GONE);
                    localToolbarText.setTextColor(iconColor);
                    if (DeviceUtils.useLightStatusIcons()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                } else if (Math.abs(verticalOffset) > appbarLayout.getTotalScrollRange()) {
                    localToolbarText.setVisibility(View.VISIBLE);

                } else {
                    // Mid-scroll: the back icon and title fade in with iconColor at the same
                    // fraction as the toolbar.
                    localToolbarText.setVisibility(View.VISIBLE);

                    //头部滑动的时候图标颜色渐变效果


                    imgBack.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(changeAlpha(iconColor, (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()))));
                    localToolbarText.setTextColor(changeAlpha(iconColor, (float) Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()));

                    // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons once the
                    // toolbar starts to fill in.
                    if (DeviceUtils.useDarkStatusIcons()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                    }
                }
            }
        });


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        localRecyclerView.setLayoutManager(layoutManager);


        // columns is handed to the adapter here; loadColumns later refills this same list object.
        adapter = new LocalDtailAdapter(context, columns, column.columnName);
        localRecyclerView.setAdapter(adapter);

        localRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {


            @Override
            public void onRefresh() {
                loadColumns(column.columnID);
            }

            @Override
            public void onLoadMore() {
                Logger.log("NewsColumnRvListFragment", "onLoadMore====");

            }
        });
    }

    @OnClick(R.id.img_back)
    public void onClick(View view) {

        // Only img_back is bound to this handler; the id check guards any other caller.
        if (view.getId() == R.id.img_back) {
            finish();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_local_detail;
    }

    @Override
    protected int getLightThemeRes() {
        return 0;
    }

    @Override
    protected int getDarkThemeRes() {
        return 0;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    /**
     * The layout supplies its own localToolbar, so BaseActivity's toolbar is turned off.
     */
    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}

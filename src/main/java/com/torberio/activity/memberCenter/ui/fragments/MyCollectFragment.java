/*
 * Shows the member's collected articles by merging remote collects from NewsListPresenter with
 * local ones read from the collect content provider. The presenter calls showPageInfo to record
 * paging state, getNewData on refresh and getNextData on paging. getNewData replaces collectList
 * with the remote page. Once storage permission is held, either at once or after
 * PermissionDialogListener and PermissionResultCallback obtain it, refreshCollectList prunes local
 * rows whose id matches a remote fileID and appends the rest. collectList is the single instance
 * shared with the adapter and the item callbacks, which edit it in place.
 */
package com.torberio.activity.memberCenter.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.account.presenter.NewsListPresenter;
import com.torberio.activity.memberView.DataListView;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.memberCenter.adapter.CollectAdapter;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.provider.CollectColumns;
import com.torberio.activity.provider.CollectProvider;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 收藏列表Fragment
 */

public class MyCollectFragment extends BaseListFragment implements DataListView, BaseListFragment.LoadCallback {
    /**
     * Logging tag used by CollectItemListener; the fragment's own logging uses logTag.
     */
    String TAG = "MyCollectFragment";
    @BindView(R.id.lv_my_collect)
    ListViewOfNews newsListFragment;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;

    private Cursor cursor = null;
    /**
     * Stays null until getNewData or PermissionResultCallback points it at the collect provider,
     * so loadCollectList must not run before that.
     */
    Uri collectUri = null;
    CollectAdapter collectAdapter = null;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private NewsListPresenter newsPresenter;  // 使用Presenter获取数据
    /**
     * The same instance is given to the adapter in initViews and changed in place by refreshing,
     * paging and remote removal.
     */
    ArrayList<HashMap<String, String>> collectList = new ArrayList<>();

    private boolean isRefreshing6;
    private boolean isLoadingMore6;

    /**
     * Set by showPageInfo and sent back unchanged by requestPage; pageCount is -1 until the first
     * page info arrives.
     */
    private int pageIndex5 = 0;
    private int pageCount = -1;
    private  int pageFlag=0;

    //收藏列表显示样式
    public static int displayMode;

    /**
     * 获取收藏列表
     */
    final ArrayList<HashMap<String, String>> loadCollectList() {
        // Reads every row of collectUri, newest first by COLLECT_TIME, into maps with local key
        // names read by CollectItemListener and CollectOptionCallback. Columns are taken by index
        // in CollectColumns.PROJECTION order.
        ArrayList<HashMap<String, String>> collectlist = new ArrayList<>();
        //收藏列表
        Cursor cursor = activity.getContentResolver().query(collectUri, CollectColumns.PROJECTION, null, null, "COLLECT_TIME desc");
        this.cursor = cursor;
        String collectId;
        String url;
        String icon;
        String abstractText;
        String title;
        String newsId;
        String middlePicPath;
        String shareUrl;
        String parentColumnId;
        String contentUrl;
        String columnId;
        String activeTime;
        // A null or empty cursor yields an empty list.
        if (cursor != null && cursor.getCount() > 0) {
            cursor.moveToFirst();
            for (int i = 0; i < cursor.getCount(); i++) {
                if (cursor.isAfterLast()) {
                    break;
                }
                HashMap<String, String> hashMap = new HashMap<>();
                // Columns 0, 7 and 9 go through getInt, so colectID, theNewsID and
                // theParentColumnId always hold decimal strings.
                collectId = String.valueOf(cursor.getInt(0));
                url = cursor.getString(5);
                icon = cursor.getString(3);
                abstractText = cursor.getString(2);
                title = cursor.getString(1);
                newsId = String.valueOf(cursor.getInt(7));
                middlePicPath = cursor.getString(4);
                shareUrl = cursor.getString(8);
                parentColumnId = String.valueOf(cursor.getInt(9));
                // Column 5 is stored both as theUrl and as theContentUrl.
                contentUrl = cursor.getString(5);
                columnId = cursor.getString(10);
                activeTime = cursor.getString(11);

                hashMap.put("colectID", collectId);  //收藏id
                hashMap.put("theUrl", url);
                hashMap.put("theIcon", icon);  //列表小图
                hashMap.put("theAbstract", abstractText);  //摘要
                hashMap.put("theTitle", title);    //标题
                hashMap.put("theNewsID", newsId);    //Id
                hashMap.put("middlePicPath", middlePicPath); //标题图
                hashMap.put("theShareUrl", shareUrl);
                hashMap.put("theParentColumnId", parentColumnId);
                hashMap.put("theContentUrl", contentUrl);   //详情链接
                hashMap.put("columnId", columnId);   //所属栏目id
                hashMap.put("activeTime", activeTime);  //活动开始时间

                hashMap.put("datatype", cursor.getString(12));
                hashMap.put("extproperty", cursor.getString(13));
                hashMap.put("time", cursor.getString(6));//收藏时间;
                collectlist.add(hashMap);
                cursor.moveToNext();
            }
        }
        Logger.d(TAG, TAG + "-getCollectList-" + collectlist.toString());
        //关闭cursor，避免内存泄漏
        if (cursor != null) {
            // The cursor is closed before returning, so the cursor field is left referring to a
            // closed cursor.
            cursor.close();
        }
        return collectlist;
    }

    private void requestPage(){
            // Requests the next page with the values last stored by showPageInfo.
            newsPresenter.loadMore(pageIndex5,pageCount,pageFlag);

    }


    /**
     * 检测是否存在存储权限
     */
    public static boolean hasStoragePermission(Context context) {
        // True only when WRITE_EXTERNAL_STORAGE is granted to this app or its caller.
        if (context.checkCallingOrSelfPermission(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        } else {
            return false;
        }


    }

    /**
     * For each remote row's fileID, scans the local rows' theNewsID values. On a match it cancels
     * the local collect in NewsCollectManager and removes it from newIndexlist in place; for
     * example, fileID "12" and theNewsID "12" drop that local row. Nothing happens if either list
     * is empty.
     */
    private ArrayList<HashMap<String, String>> removeDuplicates(ArrayList<HashMap<String, String>> collectList,
        ArrayList<HashMap<String, String>> newIndexlist) {
        if (newIndexlist.size() > 0 && collectList.size() > 0) {
            for (int i = 0; i < collectList.size(); i++) {
                String id5 = collectList.get(i).get("fileID");
                for (int j = 0; j < newIndexlist.size(); j++) {
                    String newsid = newIndexlist.get(j).get("theNewsID");
                    if (newsid.equalsIgnoreCase(id5)) {
                        boolean ret = NewsCollectManager.getInstance().cancelCollect(newsid);
                        Logger.info("removeRepeatData", "重复的id：" + newsid + "--- name:" +
                            newIndexlist.get(j).get("theTitle") + "是否成功：" + ret);
                        newIndexlist.remove(j);

                    }
                }
            }
        }
        return newIndexlist;
    }


    //设置收藏列表样式
    public static void setDisplayMode(int i) {
        // Read by CollectItemListener when opening type 16 articles.
        displayMode = i;
    }

    /**
     * 刷新列表
     */
    final void refreshCollectList(ArrayList<HashMap<String, String>> newIndexlist) {

        //收藏列表
        ArrayList<HashMap<String, String>> collectlist = loadCollectList();
        // Local rows are reloaded here, pruned of ids already present among the remote rows, and
        // appended after the remote rows that getNewData put in collectList.
        Logger.d(logTag, logTag + "-getCollectList-" + collectlist.toString());

        //清理重复的，本地接口和数据库中的重复
        removeDuplicates(collectList, collectlist);

        //本地
        collectList.addAll(collectlist);

        if (collectList.size() > 0) {
            newsListFragment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            collectAdapter.setData(collectList);
            collectAdapter.notifyDataSetChanged();

            // The footer is shown only with at least 20 rows. isFooterAdded holds the last-page
            // flag from showPageInfo.
            if (collectList.size() >= 20) {
                showLoadingFooter(isFooterAdded);
            }
        } else if (collectList.size() <= 0) {
            showError("");
        }
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_collect_fragment;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
    }

    @Override
    protected void lazyLoadData() {
    }

    /**
     * 分页数据展示
     */
    private void appendCollectList( ArrayList<HashMap<String, String>> newIndexlist) {
        // Appends the page in place with no duplicate check against local rows.
        collectList.addAll(newIndexlist);
        collectAdapter.setData(collectList);
        collectAdapter.notifyDataSetChanged();
    }


    @Override
    protected void initViews() {

        // A gray theme uses a fixed grey loading color; otherwise the theme color string is parsed
        // with Color.parseColor.
        if (themeData.themeGray == 1) {
            newsListFragment.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            newsListFragment.setLoadingColor(Color.parseColor(themeData.themeColor));
        }

        bindListView(newsListFragment, this);

        // The adapter receives the same collectList instance that the rest of the code mutates.
        collectAdapter = new CollectAdapter(activity, collectList);
        newsListFragment.setAdapter(collectAdapter);

        //列表每个item的监听
        collectAdapter.setOnItemActionListener(new CollectItemListener(this));

        //presenter初始化
        newsPresenter = new NewsListPresenter(context, 0, "", "2", this);
        newsPresenter.detach();

        // Starts true, so showError shows the empty view on the first load.
        isRefreshing = true;

        ivNoData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the empty-state image triggers a new remote refresh.
                newsPresenter.refresh();
            }
        });
    }

    @Override
    public void startLoadNetData(boolean isRefreshing, boolean isLoadingMore) {

    }

    @Override
    public void showNetError() {

    }


    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showCloseApp() {

    }

    @Override
    public void showPageInfo(boolean isLastPage, int pageIndex, int pageCount, int flag) {
        // Stores the last-page flag as isFooterAdded, which is later passed to showLoadingFooter.
        isFooterAdded=isLastPage;
        this.pageIndex5=pageIndex;
        this.pageCount=pageCount;
        this.pageFlag=flag;
    }

    @Override
    public void getNewData(ArrayList<HashMap<String, String>> newIndexlist) {

        // Results arriving after the fragment is gone are dropped.
        if (!isFragmentAlive()) {
            return;
        }
        if (newsListFragment.getVisibility() != View.VISIBLE) {
            newsListFragment.setVisibility(View.VISIBLE);
        }
        newsListFragment.onRefreshComplete();
        // Clearing first makes each refresh replace the list; null or empty input leaves it empty.
        collectList.clear();
        if (newIndexlist != null && newIndexlist.size() > 0) {
            collectList.addAll(newIndexlist);
        }

        // Local rows are merged only when the host is a BaseActivity; otherwise the list holds
        // remote rows only.
        if (activity != null && activity instanceof BaseActivity) {
            //判断是否有读写权限
            if (!hasStoragePermission(context)) {
                // Without the permission, only remote rows are shown. The non-cancelable dialog's
                // confirm button carries the remote page to PermissionDialogListener; the cancel
                // button does nothing.
                MaterialDialog.Builder builder = new MaterialDialog.Builder(activity)
                    //确定钮
                    .positiveText("确定")
                    // 设置自定义颜色
                    .positiveColor(app.dialogColor)
                    //确定按钮监听
                    .onPositive(new PermissionDialogListener(this, newIndexlist))
                    //取消按钮
                    .negativeText(R.string.cancel).negativeColor(app.dialogColor)
                    .onNegative(new MaterialDialog.ButtonClickCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                        }
                    })
                    // 不可取消
                    .cancelable(false)
                    //显示提示信息
                    .content(getResources().getString(R.string.permission_write_collect_hint))
                    // 设置自定义字体
                    .typeface(ReaderApplication.getInstace().getTypeface(),
                        ReaderApplication.getInstace().getTypeface());
                builder.show();
            } else {
                // Points the hosting activity's own intent at the collect provider and reads the
                // URI back as collectUri before merging.
                Intent intent = activity.getIntent();
                intent.setData(CollectProvider.CONTENT_URI);
                //动作为PICK
                intent.setAction("android.intent.action.PICK");
                collectUri = intent.getData();
                refreshCollectList(newIndexlist);
            }

        }

        // This runs on every path, so the visibility and adapter update also happen when the local
        // merge was skipped or is still waiting for permission.
        if (collectList.size() > 0) {
            newsListFragment.setVisibility(View.VISIBLE);
            tvNoData.setVisibility(View.GONE);
            ivNoData.setVisibility(View.GONE);
            collectAdapter.setData(collectList);
            collectAdapter.notifyDataSetChanged();

            if (collectList.size() >= 20) {
                showLoadingFooter(isFooterAdded);
            }
        } else if (collectList.size() <= 0) {
            showError("");
        }
    }

    @Override
    public void getNextData(ArrayList<HashMap<String, String>> newIndexlist) {

        // Calls arriving after detach or without a context are ignored, and an empty page changes
        // nothing.
        if (isDetached() || context == null) {
            return;
        }else  if (newIndexlist.size() > 0) {
            Logger.d(logTag, logTag + "-getNextData-" + newIndexlist.size());
            //收藏
            appendCollectList(newIndexlist);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (newsPresenter != null) {
            // Stops pending presenter work so no callbacks reach a destroyed fragment.
            newsPresenter.cancelRequest();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }


    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }


    @Override
    public void onMyGetBootom() {
        isRefreshing6 = false;
        isLoadingMore6 = true;
        // Load-more is refused both when offline and while a refresh is running; both cases show
        // the network error toast and hide the footer.
        if (!NetworkUtils.isNetworkAvailable(context) || isRefreshing == true) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);

        } else {
            Logger.d(logTag, logTag + "---AAAA--onMyGetBootom-get-");
            requestPage();
        }

    }


    @Override
    public void onMyRefresh() {
        isRefreshing6 = true;
        isLoadingMore6 = false;
        // Set before the request, so showError shows the empty view if the refresh yields nothing.
        isRefreshing = true;
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            newsListFragment.onRefreshComplete();

            // Offline, the pull animation ends and the empty view appears.
            showError("");

        } else {
            Logger.d(logTag, logTag + "---AAAA--onMyRefresh-");
            newsPresenter.refresh();
        }
    }



    /**
     * 出现错误或无可展示信息
     */
    @Override
    public void showError(String errorContent) {
        // Acts only while isRefreshing is set. The text is always no_collect_data, and
        // errorContent is not read.
        if (isRefreshing) {
            newsListFragment.setVisibility(View.GONE);
            tvNoData.setVisibility(View.VISIBLE);
            ivNoData.setVisibility(View.VISIBLE);
            tvNoData.setText(getResources().getString(R.string.no_collect_data));
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(ivNoData);
            }

        }
    }

}

/*
 * Shows the sub-columns of one column as a swipe-to-refresh list built in code. handleArguments
 * turns the arguments into a Column, and onCreateView builds a SwipeRefreshLayout around a
 * RecyclerView backed by PoliticalListAdapterNew. initViews creates the PoliticalColumnHelper and
 * starts the first load. The loaded flag and the helper null check let the automatic load run
 * once, whether it is reached from initViews or from onUserVisible, while a swipe calls load again
 * directly. Each response is parsed into string maps, hidden columns are dropped, and the rows go
 * to the adapter.
 */
package com.torberio.activity.home.ui.political;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.adapter.PoliticalListAdapterNew;
import com.torberio.activity.util.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 首页"政情"栏目：列出栏目下的部门/领导子栏目（PoliticalListAdapterNew），点击进入子栏目或详情。
 * 参数：thisAttID（栏目 id）、theParentColumnName。
 */
public class HomePoliticalTabFragment extends AppBaseFragment {

    private int columnId;
    private String columnName;
    private Column column;
    private boolean loaded;

    private SwipeRefreshLayout refreshLayout;
    private PoliticalListAdapterNew adapter;
    private PoliticalColumnHelper helper;

    @Override
    protected void handleArguments(Bundle arguments) {
        // A missing thisAttID gives 0, which is then passed to loadColumns as is; a missing name
        // leaves columnName null.
        columnId = arguments.getInt("thisAttID", 0);
        columnName = arguments.getString("theParentColumnName");
        column = new Column();
        column.columnId = columnId;
        column.columnName = columnName;
    }

    @Override
    protected int getLayoutId() {
        // No layout resource is used, because the view hierarchy is created in onCreateView
        // instead.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        refreshLayout = new SwipeRefreshLayout(inflater.getContext());
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        refreshLayout.addView(recyclerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        adapter = new PoliticalListAdapterNew(inflater.getContext());
        recyclerView.setAdapter(adapter);
        // Also stored in the inherited rootView so that base-class code sees the view built here.
        rootView = refreshLayout;
        return refreshLayout;
    }

    @Override
    protected void initViews() {
        helper = new PoliticalColumnHelper(context);
        // dialogColor comes from the base fragment.
        refreshLayout.setColorSchemeColors(dialogColor);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh bypasses the loaded flag, so every swipe issues a new request.
                load();
            }
        });
        lazyLoadData();
    }

    @Override
    protected void lazyLoadData() {
        // 作为 ViewPager 的当前页时，可见提示先于 onCreateView 到来：那时不加载，等 initViews
        if (!loaded && helper != null) {
            // Set before the request, so a visibility change during it does not start a second
            // load; it stays true after a failure, leaving the swipe as the only way to retry.
            loaded = true;
            refreshLayout.setRefreshing(true);
            load();
        }
    }

    private void load() {
        helper.loadColumns(columnId, new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String result) {
                // The response can arrive after the fragment is detached; returning here avoids
                // touching views and getResources, which throws when the fragment is not attached.
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // The parsed rows go to the adapter together with the Column built in
                // handleArguments.
                adapter.setData(false, parseColumns(result), null, null, 0, column, "0", "0");
            }

            @Override
            public void onError(String result) {
                if (!isAdded()) {
                    return;
                }
                refreshLayout.setRefreshing(false);
                // On failure setData is not called, so the adapter keeps whatever rows it already
                // had.
                ToastUtils.show(getResources().getString(R.string.base_load_fail_try_again));
            }
        });
    }

    /** 接口返回的 list 每项转成 键→字符串 的 map（column 等对象保留为 JSON 文本），隐藏的栏目去掉 */
    private ArrayList<HashMap<String, String>> parseColumns(String result) {
        ArrayList<HashMap<String, String>> rows = new ArrayList<>();
        if (StringUtils.isEmpty(result)) {
            return rows;
        }
        try {
            // optJSONArray yields null when list is absent or is not an array, and the loop
            // condition then ends at once with no rows.
            JSONArray list = new JSONObject(result).optJSONArray("list");
            for (int i = 0; list != null && i < list.length(); i++) {
                JSONObject item = list.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                JSONObject col = item.optJSONObject("column");
                // An item whose column object has isHide 1 is skipped; an item with no column
                // object, or with isHide 0 or missing, is kept.
                if (col != null && col.optInt("isHide", 0) != 0) {
                    continue;
                }
                HashMap<String, String> row = new HashMap<>();
                for (Iterator<String> keys = item.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    // Every value becomes a string: 12 becomes "12", a nested object becomes its
                    // JSON text, and JSON null becomes "null".
                    row.put(key, item.get(key).toString());
                }
                rows.add(row);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rows;
    }

    @Override
    protected void onUserVisible() {
        // Only the first visibility after initViews can load; after that, loaded makes this a
        // no-op.
        lazyLoadData();
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
        refreshLayout.setRefreshing(false);
    }

    @Override
    public void showNetError() {
        // Both error hooks only stop the spinner; the failure toast comes from load's onError.
        hideLoading();
    }

    @Override
    public void showError(String msg) {
        hideLoading();
    }
}

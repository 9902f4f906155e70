/*
 * Shows the columns of one category group in a plain ListView, with an empty-state text when the
 * group has none. handleArguments reads the shared bean and the group id, onCreateView builds the
 * views in code, and initViews attaches a SubRecommendListAdapter before filling its list. Data
 * flows from the bean's group into string maps that the adapter renders. Nothing is loaded from
 * the network here, so the lazy-load, visibility and loading hooks stay empty.
 */
package com.torberio.activity.subscribe.ui;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.subscribe.adapter.SubRecommendListAdapter;
import com.torberio.activity.subscribe.bean.MoreSubscribeBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 订阅号分类页（SubMoreActivity 右侧）中一个分组的订阅号列表。参数：submorebean（整份
 * MoreSubscribeBean）、col_id（本分组的栏目 id）、cid（上级栏目 id）。订阅按钮的点击由
 * SubRecommendListAdapter 以粘性事件交给 SubMoreActivity 处理，订阅状态变化后 SubMoreActivity
 * 更新 bean 并重建各页。
 */
public class SubColumnFragment extends AppBaseFragment {

    private MoreSubscribeBean moreSubscribeBean;
    private int colId;
    private String cid;

    private ListView listView;
    private TextView emptyView;
    private final ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    private SubRecommendListAdapter adapter;

    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            // A missing or wrongly typed argument leaves the bean null, and bindItems then builds
            // no rows.
            moreSubscribeBean = (MoreSubscribeBean) arguments.getSerializable("submorebean");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to 0 when absent, so a group is only matched if its header id really is 0.
        colId = arguments.getInt("col_id", 0);
        cid = arguments.getString("cid");
    }

    @Override
    protected int getLayoutId() {
        // No layout resource, because onCreateView builds the hierarchy in code.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        listView = new ListView(inflater.getContext());
        // A null divider removes the separator lines between rows.
        listView.setDivider(null);
        root.addView(listView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        emptyView = new TextView(inflater.getContext());
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText(inflater.getContext().getResources().getString(R.string.sub_search_no_data));
        emptyView.setVisibility(View.GONE);
        root.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The inherited rootView field is pointed at the root built here.
        rootView = root;
        return root;
    }

    @Override
    protected void initViews() {
        // itemList is final, so the adapter receives the one list that bindItems later clears and
        // refills before notifying.
        adapter = new SubRecommendListAdapter(itemList, context, getActivity());
        listView.setAdapter(adapter);
        // Runs after the adapter is set, because bindItems calls notifyDataSetChanged on it.
        bindItems();
    }

    /** 取出 col_id 对应分组的订阅号，转成 SubRecommendListAdapter 的行数据（与 SubMoreActivity.initSubCols 相同） */
    private void bindItems() {
        itemList.clear();
        List<MoreSubscribeBean.SubColsBean> subCols = null;
        if (moreSubscribeBean != null && moreSubscribeBean.getSortSubCols() != null) {
            // Linear search in which the first group whose header id equals colId wins. For
            // example, colId 5 with header ids 3, 5, 5 picks the second group.
            for (MoreSubscribeBean.SortSubColsBean group : moreSubscribeBean.getSortSubCols()) {
                if (group.getSortSubColum() != null && group.getSortSubColum().getColumnID() == colId) {
                    subCols = group.getSubCols();
                    break;
                }
            }
        }
        // Null when no group matched or the matched group has no list; itemList then stays empty.
        if (subCols != null) {
            for (MoreSubscribeBean.SubColsBean sub : subCols) {
                HashMap<String, String> map = new HashMap<String, String>();
                // Values become Strings through concatenation: columnID 12 gives 12, isSubscribed
                // gives true or false, and a null getter result gives the text null.
                map.put("columnID", sub.getColumnID() + "");
                map.put("imgUrl", sub.getImgUrl() + "");
                map.put("columnName", sub.getColumnName() + "");
                map.put("description", sub.getDescription() + "");
                map.put("isSubscribed", sub.isIsSubscribed() + "");
                // Stored without concatenation, so a missing style stays a real null in the map.
                map.put("columnStyle", sub.getColumnStyle());
                // Only the exact text 1 counts as a user subscription. Any other value, including
                // null, stores 0 for both isUserSubscribe and userID.
                if ("1".equals(sub.getIsUserSubscribe())) {
                    map.put("isUserSubscribe", "1");
                    map.put("userID", sub.getUserID());
                } else {
                    map.put("isUserSubscribe", "0");
                    map.put("userID", "0");
                }
                itemList.add(map);
            }
        }
        adapter.notifyDataSetChanged();
        // The empty text is visible exactly when no row was built.
        emptyView.setVisibility(itemList.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserInvisible() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }
}

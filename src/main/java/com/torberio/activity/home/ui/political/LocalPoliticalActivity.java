/*
 * Shows the child columns of the column whose id arrives in the "localPoliticalID" extra as a grid
 * of names, and opens LocalPoliticalDetailActivity for the one tapped. parseExtras stores the id,
 * initViews wires the grid's adapter to the names list, and initData fetches the columns and
 * refills two parallel lists. Columns marked hidden are left out of both lists.
 */
package com.torberio.activity.home.ui.political;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * 地方政情：以宫格列出地区栏目（localPoliticalID 的子栏目），点击进入该地区的政情页
 * （LocalPoliticalDetailActivity）。
 */
public class LocalPoliticalActivity extends BaseActivity {

    /** 选中地区后的回调 */
    public interface LocalPoliticalCallback {
        void onLocalPoliticalSelected(NewColumn column);
    }

    GridView gvHomeLocalPolitical;
    AVLoadingIndicatorView avloadingprogressbar;

    /**
     * Sent as the parent column id; with no extra it is 0 and the request still goes out for
     * parent "0".
     */
    private int localPoliticalId;
    /**
     * areas and names are filled together in onSuccess, so index i of each describes the same
     * column; the click handler relies on this to map a grid position back to its column.
     */
    private final ArrayList<NewColumn> areas = new ArrayList<>();
    private final ArrayList<String> names = new ArrayList<>();
    private ArrayAdapter<String> adapter;

    @Override
    protected void parseExtras(Bundle extras) {
        localPoliticalId = extras.getInt("localPoliticalID", 0);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_local_political;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return "地方政情";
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
    protected void initViews() {
        setStatusBarColorDefault();
        avloadingprogressbar.setIndicatorColor(dialogColor);
        // The adapter wraps the names list itself, so the grid is refreshed by changing that list
        // and then calling notifyDataSetChanged.
        adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names);
        gvHomeLocalPolitical.setAdapter(adapter);
        gvHomeLocalPolitical.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes areas directly because names and areas are kept in step.
                NewColumn area = areas.get(position);
                Intent intent = new Intent(context, LocalPoliticalDetailActivity.class);
                intent.putExtra("localColumnId", area.columnID);
                intent.putExtra("localColumnName", area.columnName);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initData() {
        avloadingprogressbar.setVisibility(View.VISIBLE);
        RequestManager.getInstance().getColumns(String.valueOf(localPoliticalId), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                avloadingprogressbar.setVisibility(View.GONE);
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                // A response that fails to parse or has no column list leaves the previous grid as
                // it was; the spinner has already been hidden above.
                if (columnsResponse == null || columnsResponse.columns == null) {
                    return;
                }
                // Both lists are cleared before the refill, so a repeated load does not duplicate
                // entries.
                areas.clear();
                names.clear();
                for (NewColumn column : columnsResponse.columns) {
                    // Only columns with isHide equal to 0 are shown; for three columns with isHide
                    // 0, 1, 0 the grid shows the first and third, at positions 0 and 1.
                    if (column.isHide == 0) {
                        areas.add(column);
                        names.add(column.columnName);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                // On error the grid keeps whatever it showed before; only the spinner is hidden.
                avloadingprogressbar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}

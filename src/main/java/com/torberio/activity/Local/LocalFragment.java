/*
 * Shows the child columns of one local column as a grid and opens a detail page for the one
 * tapped. handleArguments reads the arguments, onCreateView builds the GridView in code, and
 * initViews binds the adapter to the columns list this class owns. The request runs when the
 * fragment becomes visible and is sent again only after a failure. A successful response refills
 * the list in place, so notifyDataSetChanged is enough to redraw the grid.
 */
package com.torberio.activity.Local;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torberio.activity.Local.adapter.LocalHomeGridAdapter;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;

import java.util.ArrayList;

/**
 * 首页"地方"栏目：以宫格列出各地子栏目（每行 spanCount 个，默认 3 个），点击进入该地的栏目页。
 * 参数：thisAttID、column（NewColumn）、theParentColumnName、spanCount。
 */
public class LocalFragment extends AppBaseFragment {

    private int columnId;
    private NewColumn column;
    private String parentColumnName;
    /**
     * Becomes the grid's column count in onCreateView. handleArguments replaces zero or negative
     * values with 3.
     */
    private int spanCount = 3;
    private boolean loaded;

    private GridView gridView;
    private final ArrayList<NewColumn> columns = new ArrayList<>();
    private LocalHomeGridAdapter adapter;

    @Override
    protected void handleArguments(Bundle arguments) {
        columnId = arguments.getInt("thisAttID", 0);
        try {
            // The cast sits inside the try, so a missing or wrong-typed value leaves column null
            // instead of crashing the fragment.
            column = (NewColumn) arguments.getSerializable("column");
        } catch (Exception e) {
            e.printStackTrace();
        }
        parentColumnName = arguments.getString("theParentColumnName");
        int span = arguments.getInt("spanCount", 3);
        spanCount = span > 0 ? span : 3;
    }

    @Override
    protected int getLayoutId() {
        // Returns 0 because onCreateView is overridden here and builds the view without a layout
        // resource.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        gridView = new GridView(inflater.getContext());
        // One 10dp value, converted to pixels once, serves as the padding and both spacings; at
        // density 3.0 that is 30px.
        int pad = DensityUtils.dp2px(inflater.getContext(), 10);
        gridView.setPadding(pad, pad, pad, pad);
        gridView.setNumColumns(spanCount);
        gridView.setHorizontalSpacing(pad);
        gridView.setVerticalSpacing(pad);
        // The grid is stored in the inherited rootView as well as being returned.
        rootView = gridView;
        return gridView;
    }

    @Override
    protected void initViews() {
        adapter = new LocalHomeGridAdapter(context, columns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes the same list the adapter shows, so the column opened is the
                // one tapped.
                openLocal(columns.get(position));
            }
        });
    }

    private void openLocal(NewColumn local) {
        Intent intent = new Intent(context, LocalDetailActivity.class);
        // The whole column goes as a Serializable extra. Its colLifeBg and columnName also go
        // separately under their own keys, next to the parent column's name.
        intent.putExtra("column", local);
        intent.putExtra("columnName", parentColumnName);
        intent.putExtra("colLifeBg", local.colLifeBg);
        intent.putExtra("columnDetailName", local.columnName);
        startActivity(intent);
    }

    @Override
    protected void lazyLoadData() {
        // loaded is set before the request, so repeated visibility callbacks while it is in flight
        // do not send it again. onError clears the flag so the next onUserVisible retries.
        if (loaded) {
            return;
        }
        loaded = true;
        // The column id is sent as a string, with an empty second argument.
        RequestManager.getInstance().getColumns(String.valueOf(columnId), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(String response) {
                ColumnsResponse columnsResponse = ColumnsResponse.objectFromData(response);
                // isAdded guards against a response that arrives after the fragment has left its
                // activity. A null parse result or a null list leaves the grid unchanged.
                if (!isAdded() || columnsResponse == null || columnsResponse.columns == null) {
                    return;
                }
                columns.clear();
                for (NewColumn col : columnsResponse.columns) {
                    // Only columns whose isHide is 0 are kept; any other value drops the entry.
                    if (col.isHide == 0) {
                        columns.add(col);
                    }
                }
                // The adapter holds this same list object, so clearing and refilling it in place
                // is enough for the grid to redraw.
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(String error) {
                loaded = false;
            }
        });
    }

    @Override
    protected void onUserVisible() {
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
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }
}

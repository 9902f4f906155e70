/*
 * Reuses NewsAdapter rows for search results and keeps the current search query alongside them.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;

import com.torberio.activity.bean.Column;
import com.torberio.activity.home.ui.adapter.NewsAdapter;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 搜索结果的稿件列表，行样式与栏目新闻列表相同；query 为本次搜索的关键词。
 */
public class SearchNewsAdapter extends NewsAdapter {

    public String query = "";

    public SearchNewsAdapter(Context context, ArrayList<HashMap<String, String>> results, boolean isSubscribe) {
        super(context, results, 0, new Column());
    }

    /**
     * Stores the query first, turning null into "" so query is never null, then replaces the rows
     * and redraws.
     */
    public void setData(ArrayList<HashMap<String, String>> results, String query) {
        this.query = query == null ? "" : query;
        setData(results);
        notifyDataSetChanged();
    }
}

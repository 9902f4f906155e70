/*
 * Turns the special's sections into one flat row list at construction: a String row for each
 * section's column name, followed by one map row per article. Each article JsonObject is written
 * out as text and parsed again into a string-to-string map. getItemViewType tells the two kinds
 * apart by the row's class, and getView builds or reuses a bold TextView for names or a two-line
 * LinearLayout for articles. Clicking an article hands its map to the handleItemClick of a newly
 * built SubAdapter.
 */
package com.torberio.activity.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 专题各子栏目的稿件列表：每个子栏目一行栏目名，下面是它的稿件（标题、时间、阅读数），点击打开稿件。
 */
public class SpecialAdapter extends BaseAdapter {

    private static final int TYPE_SECTION = 0;
    private static final int TYPE_ARTICLE = 1;

    private final Activity activity;
    private final Context context;
    /**
     * Mixed list: String entries are section headers and HashMap<String, String> entries are
     * articles. Nothing else is ever added.
     */
    private final ArrayList<Object> rows = new ArrayList<>();
    private boolean hideReadCount;

    public SpecialAdapter(Activity activity, Context context, ArrayList<NewsSpecialDataResponse> sections) {
        this.activity = activity;
        this.context = context;
        if (sections != null) {
            for (NewsSpecialDataResponse section : sections) {
                // A section without a column still adds its articles, just with no header row
                // above them.
                if (section.getColumn() != null) {
                    rows.add(section.getColumn().getColumnName());
                }
                if (section.getList() != null) {
                    for (JsonObject article : section.getList()) {
                        // Articles that toMap cannot parse come back null and are left out of the
                        // list.
                        HashMap<String, String> map = toMap(article.toString());
                        if (map != null) {
                            rows.add(map);
                        }
                    }
                }
            }
        }
    }

    /**
     * Every value becomes a string through toString. A number 12 becomes "12", a nested object or
     * array becomes its JSON text, and JSON null becomes "null". Any exception discards the whole
     * article.
     */
    private static HashMap<String, String> toMap(String json) {
        try {
            JSONObject object = new JSONObject(json);
            HashMap<String, String> map = new HashMap<>();
            for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, object.get(key).toString());
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    public void setHideReadCount(boolean hideReadCount) {
        this.hideReadCount = hideReadCount;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types match the two row classes, so ListView recycles header and article views
        // separately.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return rows.get(position) instanceof String ? TYPE_SECTION : TYPE_ARTICLE;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Base padding is 15 dp. Headers use a third of it at the bottom; articles use half of it
        // at top and bottom.
        int pad = DensityUtils.dp2px(context, 15);
        if (getItemViewType(position) == TYPE_SECTION) {
            TextView section = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            section.setPadding(pad, pad, pad, pad / 3);
            section.setTypeface(Typeface.DEFAULT_BOLD);
            section.setText((String) rows.get(position));
            return section;
        }
        LinearLayout row = convertView instanceof LinearLayout ? (LinearLayout) convertView : createArticleRow(pad);
        // The cast holds because non-String rows are always the maps added in the constructor.
        final HashMap<String, String> map = (HashMap<String, String>) rows.get(position);
        final TextView title = (TextView) row.getChildAt(0);
        TextView info = (TextView) row.getChildAt(1);
        title.setText(map.get("title"));
        // A missing publishTime shows as an empty time. The count is appended only when not hidden
        // and not empty: time "10:00" and count "35" give "10:00  35阅读".
        String time = map.get("publishTime") == null ? "" : map.get("publishTime");
        String count = map.get("countClick");
        info.setText(hideReadCount || StringUtils.isEmpty(count) ? time : time + "  " + count + "阅读");
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new SubAdapter is created for each click just to run its handleItemClick. Its
                // context and activity fields are filled in before the call.
                SubAdapter opener = new SubAdapter();
                opener.context = context;
                opener.activity = activity;
                opener.handleItemClick(title, map);
            }
        });
        return row;
    }

    /**
     * Child order matters: getView reads the title at index 0 and the info line at index 1.
     */
    private LinearLayout createArticleRow(int pad) {
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(pad, pad / 2, pad, pad / 2);
        TextView title = new TextView(context);
        title.setTextSize(16);
        row.addView(title);
        TextView info = new TextView(context);
        info.setTextSize(12);
        row.addView(info);
        return row;
    }
}

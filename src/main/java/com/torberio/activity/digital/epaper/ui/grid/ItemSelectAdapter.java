/*
 * Feeds an adapter view with string labels and highlights the item at the selected position with a
 * tinted background and white text. Each row view keeps a ViewHolder in its tag so recycled rows
 * skip the view lookups.
 */
package com.torberio.activity.digital.epaper.ui.grid;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;

import java.util.List;

/**
 * 日期,版面选择适配器
 */
public class ItemSelectAdapter extends BaseAdapter {

    private Context context;
    private List<String> items;
    /**
     * Position of the highlighted item; no row is highlighted when it lies outside the list.
     */
    private int selected = 0;

    // 构造方法
    public ItemSelectAdapter(Context context, List<?> items, int selected) {
        this.context = context;
        // Because of the unchecked cast, the list must hold Strings; any other element type fails
        // only when getView reads it.
        this.items = (List<String>) items;
        this.selected = selected;
    }

    public void setSelected(int selected) {
        // Only stores the index, so rows restyle after notifyDataSetChanged or a later getView
        // pass.
        this.selected = selected;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView,
                        ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.epaper_edition_item_layout, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_name);
            holder.layout = (FrameLayout) convertView.findViewById(R.id.parent_layot);
            holder.selectBg = (ImageView) convertView.findViewById(R.id.select_bg);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Single-character labels get a leading zero, so "5" shows as "05".
        if (items.get(position).length()< 2){
            StringBuilder sb = new StringBuilder();
            sb.append("0").append(items.get(position));
            holder.title.setText(sb.toString());
        } else {
            holder.title.setText(items.get(position));
        }
        // Both branches set the visibility and the text color, because a recycled row may still
        // carry the selected style.
        if (position == selected) {
            holder.selectBg.setColorFilter(ReaderApplication.getInstace().dialogColor);
            holder.selectBg.setVisibility(View.VISIBLE);
            holder.title.setTextColor(Color.WHITE);
        } else {
            holder.selectBg.setVisibility(View.INVISIBLE);
            holder.title.setTextColor(ReaderApplication.getInstace().isDarkMode ?
                    context.getResources().getColor(R.color.title_text_color_dark) :
                    Color.BLACK);
        }

        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView selectBg;
        FrameLayout layout;
    }
}

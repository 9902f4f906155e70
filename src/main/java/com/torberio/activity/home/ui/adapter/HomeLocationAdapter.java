/*
 * Lists location columns as outlined labels, drawing the one whose ID matches selectedColumnId in
 * the theme color and the rest in gray. The selection is fixed at construction, and no setter
 * changes it. Each call to getView builds a new GradientDrawable, so rows never share a
 * background.
 */
package com.torberio.activity.home.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;

public class HomeLocationAdapter extends ThemedBaseAdapter {

    private Context context;
    /**
     * Compared with each bean's getColumnID in getView to choose the highlighted style.
     */
    private int selectedColumnId;
    public ArrayList<ColumnClassifyResponse.ColumnsBean> columns;

    public HomeLocationAdapter(Context context, ArrayList<ColumnClassifyResponse.ColumnsBean> columns, int selectedColumnId) {
        super();
        this.context = context;
        this.columns = columns;
        this.selectedColumnId = selectedColumnId;
    }

    @Override
    public int getCount() {

        // Null columns count as an empty list.
        if (columns != null) {
            return columns.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return columns.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports ID 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder;
        // A recycled row keeps its holder, and every field the bind touches is set again below.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.home_location_item_layout, parent, false);
            viewHolder.titleView = convertView.findViewById(R.id.home_location_item_tv);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        ColumnClassifyResponse.ColumnsBean columnsBean = columns.get(position);

        // A null entry skips styling and text, leaving whatever the view already shows.
        if (columnsBean != null) {

            if (columnsBean.getColumnID() == selectedColumnId) {
                // themeColor comes from ThemedBaseAdapter and is used for both the text and the
                // outline.
                viewHolder.titleView.setTextColor(themeColor);//主色调

                GradientDrawable shape = new GradientDrawable();
                // The radius and stroke are raw pixels here (10 and 1), not dp.
                shape.setCornerRadius(10);
                shape.setStroke(1, themeColor);
                shape.setColor(Color.TRANSPARENT); //内容填充色
                viewHolder.titleView.setBackgroundDrawable(shape);

            } else {
                viewHolder.titleView.setTextColor(Color.parseColor("#333333"));

                GradientDrawable shape = new GradientDrawable();
                shape.setCornerRadius(10);
                shape.setStroke(1, Color.parseColor("#D2D2D2"));
                shape.setColor(Color.TRANSPARENT); //内容填充色
                viewHolder.titleView.setBackgroundDrawable(shape);
            }

            viewHolder.titleView.setText(columnsBean.getColumnName());
        }

        return convertView;
    }

    public class ViewHolder {
        TypefaceTextView titleView;
    }
}

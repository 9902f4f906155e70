package com.torberio.activity.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The e-paper's page picker: a drop-down list of the pages' names (each map's "name") under the
 * page selector. A tap goes to the listener with the page's index and closes the list.
 */
public class LayoutPopupWindow extends PopupWindow {

    /**
     * @param screenWidth width of the screen, which the list may not pass
     * @param width       width of the list
     * @param y           screen y of the selector; the list takes the height below it
     */
    public LayoutPopupWindow(int screenWidth, Activity activity, final AdapterView.OnItemClickListener listener,
                             int width, int y, ArrayList<HashMap<String, String>> layouts) {
        super(activity);
        List<String> names = new ArrayList<>();
        for (HashMap<String, String> layout : layouts) {
            names.add(layout.get("name"));
        }
        ListView list = new ListView(activity);
        list.setBackgroundColor(0xFFFFFFFF);
        list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, android.R.id.text1, names) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView item = (TextView) super.getView(position, convertView, parent);
                item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                item.setTextColor(0xFF333333);
                return item;
            }
        });
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onItemClick(parent, view, position, id);
                dismiss();
            }
        });
        setContentView(list);
        setWidth(Math.min(width, screenWidth));
        int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
        int below = screenHeight - y;
        setHeight(below > 0 && names.size() > 8 ? below / 2 : ViewGroup.LayoutParams.WRAP_CONTENT);
        setBackgroundDrawable(new ColorDrawable(0xFFFFFFFF));
        setOutsideTouchable(true);
    }
}

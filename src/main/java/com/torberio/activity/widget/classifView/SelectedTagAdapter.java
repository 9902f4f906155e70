/*
 * Grid adapter that keeps the screen's tag list by reference, not as a copy, so the moves made
 * while dragging change that same list. Cells are plain text views built in code and reused
 * whenever the grid hands back a text view. moveItem checks both positions, moves the tag and
 * refreshes the grid.
 */
package com.torberio.activity.widget.classifView;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torberio.activity.classTag.bean.ClassTagBean;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * The chosen tags, one cell each with the tag's name. Dragging a cell reorders the list that the
 * screen handed in, which is the order the screen saves.
 */
public class SelectedTagAdapter extends BaseAdapter implements DragGridView.DragAdapter {

    private List<ClassTagBean> items;

    public SelectedTagAdapter(ArrayList<ClassTagBean> items) {
        this.items = items;
    }

    public void setItems(ArrayList<ClassTagBean> items) {
        // Swaps in a new list by reference; the grid shows it after its next data change
        // notification.
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, so ids do not follow a tag when it moves.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView cell = convertView instanceof TextView ? (TextView) convertView : null;
        if (cell == null) {
            cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setSingleLine(true);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            int pad = (int) (8 * parent.getResources().getDisplayMetrics().density);
            cell.setPadding(pad / 2, pad, pad / 2, pad);
            cell.setBackgroundColor(0xFFF2F2F2);
            TypefaceTextView.applyAppTypeface(cell);
        }
        cell.setText(items.get(position).tagName);
        return cell;
    }

    @Override
    public boolean moveItem(int fromPosition, int toPosition) {
        if (items == null || fromPosition < 0 || toPosition < 0 || fromPosition >= items.size() || toPosition >= items.size()) {
            return false;
        }
        // Remove then insert: moving 0 to 2 in [a,b,c,d] gives [b,c,d] and then [b,c,a,d], so the
        // tag ends up exactly at toPosition.
        items.add(toPosition, items.remove(fromPosition));
        notifyDataSetChanged();
        return true;
    }
}

/*
 * Binds each map's "title" entry to a TextView built in code, with 12 dp by 8 dp padding and the
 * application's dialogColor as text color. A click reports only the adapter position; reading
 * "pos" or any other entry from the map is left to the listener.
 */
package com.torberio.activity.newsdetail.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 专题子栏目标签条：每项显示 "title"，点击把位置交给 OnItemClickListener（调用方按 "pos" 跳到对应行）。
 */
public class SpecialRecyclerAdapter extends RecyclerView.Adapter<SpecialRecyclerAdapter.TabHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private final Context context;
    /**
     * Only the "title" key is read here. A null value shows as empty text, and any other value is
     * shown through toString.
     */
    private final ArrayList<HashMap<String, Object>> tabs;
    private OnItemClickListener onItemClickListener;

    public SpecialRecyclerAdapter(Context context, ArrayList<HashMap<String, Object>> tabs) {
        this.context = context;
        this.tabs = tabs;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public TabHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(context);
        int padH = DensityUtils.dp2px(context, 12);
        int padV = DensityUtils.dp2px(context, 8);
        textView.setPadding(padH, padV, padH, padV);
        textView.setGravity(Gravity.CENTER);
        // The color is read once, when a holder is created, so a later change to dialogColor
        // reaches only rows created afterwards.
        textView.setTextColor(ReaderApplication.getInstace().dialogColor);
        return new TabHolder(textView);
    }

    @Override
    public void onBindViewHolder(TabHolder holder, final int position) {
        Object title = tabs.get(position).get("title");
        holder.title.setText(title == null ? "" : title.toString());
        // The listener captures the position at bind time. Without a listener the click does
        // nothing.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list means no tabs.
        return tabs == null ? 0 : tabs.size();
    }

    static class TabHolder extends RecyclerView.ViewHolder {
        final TextView title;

        TabHolder(TextView view) {
            super(view);
            title = view;
        }
    }
}

/*
 * Lists history keywords as rows built in code, each a keyword label followed by a " ×" label.
 * Tapping the row passes the keyword and its click-time adapter position to itemClickListener.
 * Tapping the × passes the position to ItemDeleteListener and then redraws the whole list. The
 * adapter removes nothing itself, so any change to the shared keywords list comes from the delete
 * listener, which runs before notifyDataSetChanged.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.util.DensityUtils;

import java.util.List;

/**
 * 搜索历史：每条关键词一个标签，点击关键词交给 itemClickListener，点 "×" 交给 ItemDeleteListener。
 */
public class SearchHistoryAdapter extends RecyclerView.Adapter<SearchHistoryAdapter.HistoryHolder> {

    public interface ItemClickListener {
        void onItemClick(View itemView, int position, String keyword);
    }

    public interface ItemDeleteListener {
        void onItemDelete(View itemView, int position);
    }

    private final List<String> keywords;
    private final Context context;
    /**
     * Public, so callers can also assign it directly; setOnItemClickListener writes this same
     * field.
     */
    public ItemClickListener itemClickListener;
    private ItemDeleteListener itemDeleteListener;

    public SearchHistoryAdapter(List<String> keywords, Context context) {
        this.keywords = keywords;
        this.context = context;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setOnItemDeleteListener(ItemDeleteListener listener) {
        this.itemDeleteListener = listener;
    }

    @Override
    public HistoryHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout item = new LinearLayout(context);
        item.setGravity(Gravity.CENTER_VERTICAL);
        int pad = DensityUtils.dp2px(context, 8);
        // Vertical padding is half the horizontal: 8 dp at the sides, 4 dp at top and bottom.
        item.setPadding(pad, pad / 2, pad, pad / 2);
        TextView keyword = new TextView(context);
        item.addView(keyword);
        TextView delete = new TextView(context);
        delete.setText(" ×");
        item.addView(delete);
        return new HistoryHolder(item, keyword, delete);
    }

    @Override
    public void onBindViewHolder(final HistoryHolder holder, int position) {
        final String keyword = keywords.get(position);
        holder.keyword.setText(keyword);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The keyword is captured at bind time, while the position is read at click
                    // time so it reflects rows inserted or removed since binding.
                    itemClickListener.onItemClick(v, holder.getAdapterPosition(), keyword);
                }
            }
        });
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A negative position (NO_POSITION, for example while the row is being removed)
                // skips the delete.
                int pos = holder.getAdapterPosition();
                if (itemDeleteListener != null && pos >= 0) {
                    itemDeleteListener.onItemDelete(v, pos);
                    // Full redraw after the listener runs, so the list shows whatever the listener
                    // left in keywords.
                    notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return keywords == null ? 0 : keywords.size();
    }

    static class HistoryHolder extends RecyclerView.ViewHolder {
        final TextView keyword;
        final TextView delete;

        HistoryHolder(View view, TextView keyword, TextView delete) {
            super(view);
            this.keyword = keyword;
            this.delete = delete;
        }
    }
}

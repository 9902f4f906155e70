/*
 * Lists suggestion strings as plain padded TextViews, one per row. A tap hands the row view, its
 * click-time adapter position and the word to a SearchHistoryAdapter.ItemClickListener, so history
 * taps and suggestion taps can share one handler.
 */
package com.torberio.activity.search.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.util.DensityUtils;

import java.util.List;

/**
 * 输入时的联想词列表，点击联想词交给 SearchHistoryAdapter.ItemClickListener 发起搜索。
 */
public class SearchSuggestAdapter extends RecyclerView.Adapter<SearchSuggestAdapter.SuggestHolder> {

    private final List<String> suggestions;
    private final Context context;
    /**
     * Reuses the history adapter's listener type; stays null until set, and taps are then ignored.
     */
    private SearchHistoryAdapter.ItemClickListener listener;

    public SearchSuggestAdapter(List<String> suggestions, Context context) {
        this.suggestions = suggestions;
        this.context = context;
    }

    public void setOnItemClickListener(SearchHistoryAdapter.ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public SuggestHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView text = new TextView(context);
        int pad = DensityUtils.dp2px(context, 12);
        text.setPadding(pad, pad, pad, pad);
        return new SuggestHolder(text);
    }

    @Override
    public void onBindViewHolder(final SuggestHolder holder, int position) {
        final String word = suggestions.get(position);
        holder.text.setText(word);
        // The TextView is also the holder's itemView, so the listener covers the whole row.
        holder.text.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The word is captured at bind time, while the position is read at click time.
                    listener.onItemClick(v, holder.getAdapterPosition(), word);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return suggestions == null ? 0 : suggestions.size();
    }

    static class SuggestHolder extends RecyclerView.ViewHolder {
        final TextView text;

        SuggestHolder(TextView view) {
            super(view);
            text = view;
        }
    }
}

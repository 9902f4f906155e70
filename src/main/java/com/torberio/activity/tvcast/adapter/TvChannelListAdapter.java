/*
 * Binds each column of the channel list to a logo and a name, highlighting the row at
 * selectedPosition. The adapter never changes selectedPosition itself: taps only report the view
 * and position, and the caller updates the public field and refreshes. Highlight color comes from
 * the application's dialogColor rather than a passed theme color.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import java.util.ArrayList;

/**
 * 电视频道横向列表：台标和台名，selectedPosition 那一项用主题色标出。
 */
public class TvChannelListAdapter extends RecyclerView.Adapter<TvChannelListAdapter.ChannelViewHolder> {
    private ArrayList<ColumnClassifyResponse.ColumnsBean> columns;
    private Context context;
    /**
     * Public and defaulting to 0, so the first channel shows as selected until the caller changes
     * it.
     */
    public int selectedPosition = 0;
    private OnItemClickListener listener;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public TvChannelListAdapter(ArrayList<ColumnClassifyResponse.ColumnsBean> columns, Context context) {
        this.columns = columns;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ChannelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ChannelViewHolder(LayoutInflater.from(context).inflate(R.layout.tv_channel_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ChannelViewHolder holder, final int position) {
        ColumnClassifyResponse.ColumnsBean column = columns.get(position);
        ReaderApplication app = ReaderApplication.getInstace();
        holder.name.setText(column.columnName);
        // Older-version mode enlarges the name to 16sp from 13sp.
        holder.name.setTextSize(app.olderVersion ? 16f : 13f);
        // Glide shows the square placeholder until the logo loads; gray mode then applies
        // GrayUtils to the logo view.
        Glide.with(context).load(column.imgUrl).placeholder(R.drawable.holder_11).into(holder.logo);
        if (app.isOneKeyGray) {
            GrayUtils.setGray(holder.logo);
        }
        boolean selected = position == selectedPosition;
        holder.name.setTextColor(selected ? app.dialogColor : context.getResources().getColor(R.color.gray_999999));
        // Setting the row's selected state lets any state_selected drawable in the item react to
        // the highlight too.
        holder.itemView.setSelected(selected);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one bound for this row; no listener means taps are ignored.
                if (listener != null) {
                    listener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return columns == null ? 0 : columns.size();
    }

    class ChannelViewHolder extends RecyclerView.ViewHolder {
        ImageView logo;
        TextView name;

        ChannelViewHolder(@NonNull View itemView) {
            super(itemView);
            logo = itemView.findViewById(R.id.tv_channel_logo);
            name = itemView.findViewById(R.id.tv_channel_name);
        }
    }
}

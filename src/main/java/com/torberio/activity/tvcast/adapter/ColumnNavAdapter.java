/*
 * Displays a list of column names where the position held in selectedPosition is drawn tinted and
 * bold and the others grey. Tapping does not move the selection; it only reports the position to
 * the listener, and the caller sets the new position through initViews.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;

import java.util.List;

/**
 * 栏目行上方的子栏目名称条：选中的一项（initViews 设定）用 tintColor 加粗显示，点击交给监听切换页面。
 */
public class ColumnNavAdapter extends RecyclerView.Adapter<ColumnNavAdapter.NavViewHolder> {
    private Context context;
    private List<String> names;
    private int tintColor;
    /**
     * Starts at 0, so the first name is highlighted until initViews sets another position.
     */
    private int selectedPosition = 0;
    private OnNavItemClickListener onNavItemClickListener;

    public interface OnNavItemClickListener {
        void onItemClick(int position, View view);
    }

    public ColumnNavAdapter(Context context, List<String> names, int tintColor) {
        this.context = context;
        this.names = names;
        this.tintColor = tintColor;
    }

    /**
     * 设定选中的页，随后由调用方 notifyDataSetChanged。
     */
    public void initViews(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void setOnNavItemClickListener(OnNavItemClickListener listener) {
        this.onNavItemClickListener = listener;
    }

    @NonNull
    @Override
    public NavViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new NavViewHolder(LayoutInflater.from(context).inflate(R.layout.column_nav_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull NavViewHolder holder, final int position) {
        holder.name.setText(names.get(position));
        // Text size follows the application's olderVersion flag, 17sp when set and 14sp otherwise,
        // read again on every bind.
        holder.name.setTextSize(ReaderApplication.getInstace().olderVersion ? 17f : 14f);
        boolean selected = position == selectedPosition;
        // Color and typeface are both set for every row, so recycled holders never keep a previous
        // row's selected style.
        holder.name.setTextColor(selected ? tintColor : context.getResources().getColor(R.color.gray_999999));
        holder.name.setTypeface(selected ? Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; with no listener set the tap does
                // nothing.
                if (onNavItemClickListener != null) {
                    onNavItemClickListener.onItemClick(position, v);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null names list shows as empty.
        return names == null ? 0 : names.size();
    }

    class NavViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        NavViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.column_nav_name);
        }
    }
}

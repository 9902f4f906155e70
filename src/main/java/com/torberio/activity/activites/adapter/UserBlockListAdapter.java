/*
 * Shows blocked users in a RecyclerView, one row per entry of the list it was given. Each bind
 * sets the nickname and loads the avatar with Glide. It also styles the remove button in the app's
 * dialog colour and wires its click. Clicks go to the listener set through setListener, with the
 * row position and the entry's block uid. The adapter holds the caller's list reference, so later
 * edits to that list show up in getItemCount and binding.
 */
package com.torberio.activity.activites.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.UserBlockListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;

import java.util.ArrayList;

public class UserBlockListAdapter extends RecyclerView.Adapter<UserBlockListAdapter.MyViewHolder> {
    private ArrayList<UserBlockListBean> blockList;
    private Context context;
    /**
     * This stays null until setListener is called. Remove clicks made before then are dropped.
     */
    private UserBlockListAdapter.OnRemoveClickListener listener = null;

    public UserBlockListAdapter(ArrayList<UserBlockListBean> blockList, Context context) {
        this.blockList = blockList;
        this.context = context;
    }

    @NonNull
    @Override
    public UserBlockListAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_block_list_item_layout, parent, false);
        return new UserBlockListAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull UserBlockListAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        // A null entry is skipped, so its recycled row keeps whatever the last bind put in its
        // views.
        final UserBlockListBean bean = blockList.get(position);
        if (bean != null) {
            holder.title.setText(bean.getNickName());
            String getFaceUrl = bean.getFaceUrl();
            Glide.with(context).load(getFaceUrl).placeholder(R.drawable.sub_normal_icon11).into(holder.pic);
            // Dark mode is read on every bind, so rows bound after a mode change pick it up.
            if (ReaderApplication.getInstace().isDarkMode) {
                GrayUtils.applyDarkMode(holder.pic);
            }

            holder.remove_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
            // The button's text and background both take the current dialog colour. The sizes go
            // through dp2px so they scale with screen density.
            holder.remove_tv.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 20), ReaderApplication.getInstace().dialogColor, false, DensityUtils.dp2px(context, 1)));
            holder.remove_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (listener != null) {
                        // Position is the value captured when the row was bound, not one read
                        // again at click time.
                        listener.onRemoveClick(view, position, bean.getBlockUid());
                    }
                }
            });
        }
    }

    public void setListener(UserBlockListAdapter.OnRemoveClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never asked for an item.
        return blockList == null ? 0 : blockList.size();
    }

    /**
     * Its three fields stay null until ButterKnife.bind runs in the constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.pic)
        ImageView pic;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.remove_tv)
        TextView remove_tv;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Tells the caller which row's remove button was tapped and which block uid it belongs to.
     */
    public interface OnRemoveClickListener {
        void onRemoveClick(View view, int position, String blockUid);
    }
}

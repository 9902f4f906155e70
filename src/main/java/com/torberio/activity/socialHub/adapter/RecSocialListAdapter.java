/*
 * Shows recommended circles as rows with a cover image and a title. Tapping a row opens
 * SocialDetailsActivity with the circle's fileID under "aid". The constructor builds the
 * placeholder and a rounded background once, using the dark-mode flag as it is at that moment.
 * Images load through Glide unless the URL is empty or isAgreeWifiLoadPic is false; in that case
 * the placeholder is set directly.
 */
package com.torberio.activity.socialHub.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.socialHub.SocialDetailsActivity;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class RecSocialListAdapter extends RecyclerView.Adapter<RecSocialListAdapter.MyViewHolder> {

    private ArrayList<RecSocialListBean> items;
    private Context context;
    /**
     * One placeholder drawable instance is shared by every row, both as the direct image and as
     * the Glide placeholder.
     */
    private Drawable placeholder;

    private final GradientDrawable background;
    private int columns;

    public RecSocialListAdapter(ArrayList<RecSocialListBean> items, int columns, Context context) {
        this.items = items;
        this.columns = columns;
        this.context = context;
        int mode = R.drawable.holder_11;
        boolean dark = ReaderApplication.getInstace().isDarkMode;
        // The background has a 4dp radius and is item_bg_color_dark in dark mode or white
        // otherwise. Because it is fixed here, a theme switch does not change it for an existing
        // adapter.
        background = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context,
                4), dark
                ? context.getResources().getColor(R.color.item_bg_color_dark)
                : Color.WHITE, true, 0);
        placeholder = context.getResources().getDrawable(mode);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // olderVersion picks the alternative row layout; both must contain parent_layout, img_bg
        // and title or binding throws.
        int lid = (ReaderApplication.getInstace().olderVersion)
                ? R.layout.rec_social_item_layuout_older
                : R.layout.rec_social_item_layuout;
        View view = LayoutInflater.from(context).inflate(lid, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    /**
     * Only the list reference is replaced; no notify method is called, so the RecyclerView keeps
     * its old rows until the caller triggers a refresh.
     */
    public void setItems(ArrayList<RecSocialListBean> items) {
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, @SuppressLint("RecyclerView") int position) {
        // A null item is skipped, so a recycled holder keeps its previous title, image and click
        // listener.
        final RecSocialListBean bean = items.get(position);
        if (bean != null) {
            holder.title.setText(bean.title);

            String imgUrl = bean.circleAvatar;
            if (StringUtils.isEmpty(imgUrl) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                holder.img_bg.setImageDrawable(placeholder);
            } else {
                Glide.with(context)
                        .load(imgUrl)
                        .placeholder(placeholder)
                        .into(holder.img_bg);
                // Graying applies only when the image is loaded through Glide; the
                // placeholder-only path leaves the view's current look as it is.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(holder.img_bg);
                }
            }

            // The listener captures this bean, so each tap opens the circle that was bound to the
            // row at the time.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("aid", bean.fileID);
                    intent.setClass(context, SocialDetailsActivity.class);
                    context.startActivity(intent);
                }
            });
        }
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.parent_layout)
        RelativeLayout parent_layout;
        @BindView(R.id.img_bg)
        ImageView img_bg;
        @BindView(R.id.title)
        TextView title;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private ItemClickListener listener = null;

    public interface ItemClickListener {
    }

}

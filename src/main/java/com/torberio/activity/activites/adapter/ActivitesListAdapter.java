/*
 * Fills a RecyclerView with activity rows, each showing a picture, a title, an optional tag and a
 * status icon. The constructor keeps the caller's list and loads two placeholder drawables.
 * onCreateViewHolder inflates a row, and MyViewHolder binds its views through ButterKnife.
 * onBindViewHolder copies one bean into those views, reading switches and settings from the
 * ReaderApplication instance. A click on a row is passed, with its position, to the listener set
 * through setOnItemClickListener, if there is one.
 */
package com.torberio.activity.activites.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.helper.ActivitesHelper;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.NewsListStyler;

import java.util.ArrayList;

public class ActivitesListAdapter extends RecyclerView.Adapter<ActivitesListAdapter.MyViewHolder> {

    private Context context;
    private Drawable loadddingSmallBitmap;
    private Drawable loadddingBitmap;

    private ArrayList<ActivitesListBean> beans;
    private OnItemClickListener onItemClickListener = null;
    private NewsListStyler textHelper;

    /**
     * The list is kept by reference, not copied, so the caller must call the adapter's notify
     * methods after changing it.
     */
    public ActivitesListAdapter(ArrayList<ActivitesListBean> beans, Context context) {
        this.beans = beans;
        this.context = context;
        textHelper = new NewsListStyler(context);
        loadPlaceholders();
    }

    private void loadPlaceholders() {
        loadddingSmallBitmap = context.getResources().getDrawable(R.drawable.holder_31);
        loadddingBitmap = context.getResources().getDrawable(R.drawable.holder_big_169);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ActivitesListBean bean = beans.get(position);
        if (bean != null) {
            // This local shadows the loadddingBitmap field, so every row here gets the small
            // placeholder.
            Drawable loadddingBitmap = this.loadddingSmallBitmap;
            // The same ratio of 3.0 is set on every bind, so a recycled row never keeps a
            // different value.
            holder.ratioFrameLayout.setRatioCusCode((float) 3.0);

            String picUrl = bean.getPic1();
            String title = bean.getTitle();
            String tag = bean.getTag();
            holder.imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);

            // The placeholder is set directly, after clearing any pending Glide load, when there is
            // no picture URL or isAgreeWifiLoadPic is false.
            if (StringUtils.isEmpty(picUrl) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                // Clearing first cancels any load still pending for a recycled view, so an older
                // row's picture cannot replace the placeholder later.
                Glide.with(context).clear(holder.imageview);
                holder.imageview.setImageDrawable(loadddingBitmap);
            } else {
                Glide.with(context).load(picUrl).placeholder(loadddingBitmap).into(holder.imageview);
                // When the gray switch is on, GrayUtils is applied to the view right after the
                // load is started.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.applyGray(holder.imageview);
                }
            }
            holder.content.setText(StringUtils.formatTitle(title, context));
            textHelper.setTitleSize(holder.content);
            textHelper.setBigTitleLines(holder.content);
            // The corner radius comes in dp from the banner setting of configBean and is converted
            // to pixels for this device. configBean and its BannerSetting must be set before any
            // row is bound.
            holder.cardView.setRadius(DensityUtils.dpToPx(context, ReaderApplication.getInstace().configBean.BannerSetting.header_round_size));
            // The tag is shown only when it is non-empty and is otherwise hidden with GONE, so a
            // recycled row never keeps an older tag.
            if (!StringUtils.isEmpty(tag)) {
                holder.tag.setText(tag);
                holder.tag.setVisibility(View.VISIBLE);
            } else {
                holder.tag.setVisibility(View.GONE);
            }
            // The enter flag is passed in its String form. ActivitesHelper uses it and the enter
            // and active start and end times to pick the icon shown in left_type.
            ActivitesHelper.setActivityIcon(
                    context,
                    bean.getActiveIsEnter() + "",
                    bean.getEnterStartTime(),
                    bean.getEnterEndTime(),
                    bean.getActiveStartTime(),
                    bean.getActiveEndTime(),
                    holder.left_type
            );
        }
        // The listener is attached even when the bean is null. It reads onItemClickListener at
        // click time, so a listener set after binding still receives clicks, with the position
        // captured when the row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, position);
                }
            }
        });
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.activites_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are asked for until a list is present.
        return beans == null ? 0 : beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ratioFrameLayout)
        RatioFrameLayout ratioFrameLayout;
        @BindView(R.id.imageview)
        ImageView imageview;
        @BindView(R.id.tag)
        TextView tag;
        @BindView(R.id.left_type)
        ImageView left_type;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.cardView)
        CardView cardView;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Passing null stops click delivery, because each row's listener checks for null on every
     * click.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}

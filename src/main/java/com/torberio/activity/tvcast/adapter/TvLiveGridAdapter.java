/*
 * Feeds a grid of live TV columns. Each cell shows a cover image at a ratio near 4/3, the column
 * name, the title and start–end time from nowSvgInfo, and a small state label outlined in
 * themeColor. getView reuses a tagged ViewHolder, sizes the card from the screen width, and then
 * fills every view from the ColumnBean at that position. Cells are recycled, so each text is
 * rewritten on every call. The label's visibility is settled in a fixed order, and the live
 * address check comes last.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import java.util.List;

public class TvLiveGridAdapter extends ThemedBaseAdapter {
    /**
     * Backing list read directly by getCount and getView; it is stored as given, so the caller's
     * later changes show once the adapter is notified.
     */
    List<ColumnClassifyResponse.ColumnBean> columns;
    Context context;

    public TvLiveGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the ColumnBean, so callers index columns
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The new view is tagged with its holder, so a recycled convertView skips the id
            // lookups.
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_grid_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.liveImg.setRatio(1.3334f);
        int screenWidth = DensityUtils.getScreenWidth(context);
        // For example, if dp2px(40) gives 120 on a screen 1080 pixels wide, maxWidth is (1080 -
        // 120) / 3 = 320, and the card gets (int)(0.6 * 320) = 192 pixels.
        int maxWidth = (screenWidth - DensityUtils.dp2px(context, 40)) / 3;//去掉两边的边距后，分成三份
        int cardviewMaxWidth = (int) (0.6 * maxWidth);//卡片宽度为最大见宽的0.6
        ViewGroup.LayoutParams layoutParams = holder.cardLayout.getLayoutParams();
        layoutParams.width = cardviewMaxWidth;//设置卡片宽度
        holder.cardLayout.setLayoutParams(layoutParams);

        ColumnClassifyResponse.ColumnBean columnBean = columns.get(position);

        Glide.with(context).load(columnBean.columnHomeCover43)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.holder_big_11)
                .centerCrop().into(holder.liveImg);
        //一键灰化
        if (oneKeyGray) {
            GrayUtils.setGray(holder.liveImg);
        }

        if (ReaderApplication.getInstace().isDarkMode) {
            holder.parent_layout.setBackground(context.getResources().getDrawable(R.drawable.tv_grid_bg_dark));
        }
        // The normal and pressed backgrounds are built the same way, with 10dp corners and a 1dp
        // stroke in themeColor, so the label looks alike in every state given to the state list.
        GradientDrawable bg = new GradientDrawable();
        bg.setCornerRadius(DensityUtils.dp2px(context, 10));
        bg.setStroke(DensityUtils.dp2px(context, 1), themeColor);

        GradientDrawable pressedBg = new GradientDrawable();
        pressedBg.setCornerRadius(DensityUtils.dp2px(context, 10));
        pressedBg.setStroke(DensityUtils.dp2px(context, 1), themeColor);
        StateListDrawable stateButton = BitmapUtils.createStateListDrawable(context, bg,
                pressedBg, pressedBg, pressedBg);

        holder.live_state_d.setBackgroundDrawable(stateButton);
        holder.live_state_d.setTextColor(themeColor);


        String liveStartTime = null;
        String liveEndTime = null;
        // The label is shown when nowSvgInfo exists and hidden when that info has neither a title
        // nor a create time. In every branch it is then forced visible when liveAddress is
        // non-empty, so a null nowSvgInfo with address "x" still shows it.
        if (columnBean.nowSvgInfo != null) {
            holder.live_state_d.setVisibility(View.VISIBLE);

            if (columnBean.nowSvgInfo.getTitle() == null && columnBean.nowSvgInfo.getCreateTime() == null) {
                holder.live_state_d.setVisibility(View.GONE);
            }

            holder.liveNowInfo.setText(columnBean.nowSvgInfo.getTitle());
            holder.liveName.setText(columnBean.getColumnName());
            // A failure in either format call is only logged; the time stays null and the check
            // below blanks the text.
            try {
                liveStartTime = DateUtils.format(columnBean.nowSvgInfo.getStartTime(), "HH:mm");
                liveEndTime = DateUtils.format(columnBean.nowSvgInfo.getEndTime(), "HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Both ends must be present to show a range such as 08:00~09:30; otherwise any old
            // text in a recycled cell is cleared.
            if (!StringUtils.isEmpty(liveStartTime) && !StringUtils.isEmpty(liveEndTime)) {
                holder.liveTime.setText(liveStartTime + "~" + liveEndTime);
            } else {
                holder.liveTime.setText("");
            }
        } else {
            // Without nowSvgInfo the name still shows, and the info and time texts are emptied so
            // a recycled cell carries no stale values.
            holder.live_state_d.setVisibility(View.GONE);
            holder.liveName.setText(columnBean.getColumnName());
            holder.liveNowInfo.setText("");
            holder.liveTime.setText("");

        }
        String liveAddress = columnBean.liveAddress;
        if (liveAddress != null && !liveAddress.equals("")) {
            holder.live_state_d.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    class ViewHolder {
        @BindView(R.id.live_img)
        SelfadaptionImageView liveImg;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.live_time)
        TextView liveTime;
        @BindView(R.id.live_nowInfo)
        TextView liveNowInfo;
        @BindView(R.id.live_state_d)
        TextView live_state_d;
        @BindView(R.id.card_layout)
        CardView cardLayout;
        @BindView(R.id.parent_layout)
        LinearLayout parent_layout;
        View rootView;

        public ViewHolder(View rootView) {
            this.rootView = rootView;
            ButterKnife.bind(this, rootView);
        }

    }
}

/*
 * Lists activities as rows, each showing a title, the activity's time span, a joined label and a
 * period label. The constructor takes an enter flag, the list, an accent color and the context.
 * onBindViewHolder builds each row from its bean and uses ActivitesHelper.getPeriodStatus on the
 * start and end times to choose the period label. Open and unjoined states use the accent color,
 * while joined or finished states use the activites_gray color resource. Row clicks go to the
 * optional OnItemClickListener with their position.
 */
package com.torberio.activity.activites.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.torberio.activity.R;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.helper.ActivitesHelper;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.NewsListStyler;

import java.util.ArrayList;

public class MyActivitesListAdapter extends RecyclerView.Adapter<MyActivitesListAdapter.MyViewHolder> {

    private Context context;
    /**
     * The accent color, given by the caller as a color int, is used for the text and the rounded
     * background of the not-started and in-progress labels and for the not-joined label.
     */
    private int activeColor = 0;
    //0-否 1-是
    private int enterFlag = 0;

    private ArrayList<ActivitesListBean> beans;
    private OnItemClickListener onItemClickListener = null;
    private NewsListStyler textHelper;

    public MyActivitesListAdapter(int enterFlag, ArrayList<ActivitesListBean> beans, int color, Context context) {
        this.enterFlag = enterFlag;
        this.beans = beans;
        this.activeColor = color;
        this.context = context;
        textHelper = new NewsListStyler(context);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final ActivitesListBean bean = beans.get(position);
        if (bean != null) {
            String activeStartTime = bean.getActiveStartTime();
            String activeEndTime = bean.getActiveEndTime();
            int takepartStatus = bean.getTakepartStatus();

            String title = bean.getTitle();
            holder.title.setText(StringUtils.formatTitle(title, context));
            textHelper.setTitleSize(holder.title);
            textHelper.setBigTitleLines(holder.title);

            // Both times are shown as they come from the bean, without formatting, and a null time
            // appears as the text null.
            holder.start_time.setText("活动时间：" + activeStartTime + " - " + activeEndTime);

            // A row counts as joined when enterFlag is 1 or the bean's takepart status is 1 or 2.
            // For example, enterFlag 0 with status 0 shows 未参加 in the accent color.
            if (enterFlag == 1 || takepartStatus == 1 || takepartStatus == 2) {
                holder.join_type.setText("已参加");
                holder.join_type.setTextColor(context.getResources().getColor(R.color.activites_gray));
            } else {
                holder.join_type.setText("未参加");
                holder.join_type.setTextColor(activeColor);
            }

            // Only 0 and 1 get their own labels, and any other value from getPeriodStatus falls
            // through to the gray 活动已结束 label.
            int status = ActivitesHelper.getPeriodStatus(activeStartTime, activeEndTime);
            if (status == 0) {
                holder.left_type.setTextColor(activeColor);
                holder.left_type.setText("活动未开始");
                holder.left_type.setBackground(DrawableUtils.createRoundedBackground(30, 0, activeColor, 1));
            } else if (status == 1) {
                holder.left_type.setTextColor(activeColor);
                holder.left_type.setText("活动进行中");
                holder.left_type.setBackground(DrawableUtils.createRoundedBackground(30, 0, activeColor, 1));
            } else {
                holder.left_type.setTextColor(context.getResources().getColor(R.color.activites_gray));
                holder.left_type.setText("活动已结束");
                holder.left_type.setBackground(DrawableUtils.createRoundedBackground(30, 0, context.getResources().getColor(R.color.activites_gray), 1));
            }

            // This listener is set only inside the null check. It reads onItemClickListener at
            // click time, so a listener set after binding still applies.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.activites_my_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return beans == null ? 0 : beans.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.start_time)
        TextView start_time;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.join_type)
        TextView join_type;
        @BindView(R.id.left_type)
        TextView left_type;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

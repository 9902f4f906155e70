package com.torberio.activity.activites.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Html;
import android.text.Layout;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.bean.MsgListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.HtmlUtil;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MyMsgListAdapter extends RecyclerView.Adapter<MyMsgListAdapter.MyViewHolder> {

    private Context context;

    private ArrayList<MsgListBean> messages;
    private OnItemClickListener onItemClickListener = null;

    public MyMsgListAdapter(ArrayList<MsgListBean> messages, Context context) {
        this.messages = messages;
        this.context = context;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final MsgListBean bean = messages.get(position);
        if (bean != null) {
            String title = bean.getTitle();
            holder.title.setText(title);
            // Only titles over 15 characters are measured after layout. If the last line is
            // ellipsized, the title gets weight 1 so it takes the remaining width of its
            // LinearLayout.
            if (title.length() > 15) {
                holder.title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removing the listener on its first call makes it run once per bind.
                        holder.title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        Layout l = holder.title.getLayout();
                        int line = holder.title.getLineCount();
                        // The line > 0 check keeps getEllipsisCount from being called with -1 on
                        // an empty layout.
                        if (line > 0 && l.getEllipsisCount(line - 1) > 0) {
                            LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)holder.title.getLayoutParams();
                            titleLayoutParams.weight = 1;
                            holder.title.setLayoutParams(titleLayoutParams);
                        }
                    }
                });
            }else {
                // Short titles reset the weight to 0, because a recycled holder may still carry
                // weight 1 from a long title.
                LinearLayout.LayoutParams titleLayoutParams = (LinearLayout.LayoutParams)holder.title.getLayoutParams();
                titleLayoutParams.weight = 0;
                holder.title.setLayoutParams(titleLayoutParams);
            }

            String time = bean.getTime();
            holder.time.setText(time);

            String content = bean.getContent();

            // For message type "10", the content is cut at the first "发布时间" and "。" is appended.
            // For example, "A发布时间B" becomes "A。". Content without that marker is unchanged.
            if ("10".equals(bean.getMsgType())) {
                String[] split = content.split("发布时间");
                if (split != null && split.length > 1) {
                    content = split[0] + "。";
                }
            }
            // Built from the possibly cut content. It is used for every type except "8" and "9".
            String plainText = HtmlUtil.stripHtml(content);

            if ("8".equals(bean.getMsgType()) || "9".equals(bean.getMsgType())) {
                // For types "8" and "9", spaces and the exact form "<br/>" become &nbsp; before
                // Html.fromHtml, so they survive as non-breaking spaces instead of collapsing. A
                // line break therefore shows as a space, while "<br>" or "<br />" still break the
                // line.
                content = content.replaceAll(" ", "&nbsp;");//替换空格
                content = content.replaceAll("<br/>", "&nbsp;");//替换换行
                Spanned spanned = Html.fromHtml(content);
                content = spanned.toString();
            } else {
                content = plainText;
            }
            holder.content.setText(content);
            // Taps on the content are passed to the row, so they reach the item listener instead
            // of stopping at the content view.
            holder.content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    holder.itemView.performClick();
                }
            });
            // The red dot shows only when msgStatus is "3", compared ignoring case. Any other
            // value, including null, hides it.
            if ("3".equalsIgnoreCase(bean.getMsgStatus())) {
                holder.red_dot.setVisibility(View.VISIBLE);
                holder.red_dot.setColorFilter(Color.RED);
            } else {
                holder.red_dot.setVisibility(View.GONE);
            }
            // matter_flag is always hidden. The 4dp top margin is set only when top_layout sits in
            // a RelativeLayout.
            holder.matter_flag.setVisibility(View.GONE);
            ViewGroup.LayoutParams params = holder.top_layout.getLayoutParams();
            if(params instanceof RelativeLayout.LayoutParams){
                ((RelativeLayout.LayoutParams)params).topMargin = DensityUtils.dpToPx(context, 4f);
                holder.top_layout.setLayoutParams(params);
            }
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, position);
                    }
                }
            });
            //灰度模式
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.applyGray(holder.system_left_icon);
                GrayUtils.applyGray(holder.red_dot);
                holder.matter_flag.setTextColor(ReaderApplication.getInstace().dialogColor);
            }
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.my_msg_list_item_layout, parent, false);
        MyViewHolder vh = new MyViewHolder(v);
        return vh;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return messages == null ? 0 : messages.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.time)
        TextView time;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.red_dot)
        ImageView red_dot;
        @BindView(R.id.system_left_icon)
        ImageView system_left_icon;
        @BindView(R.id.matter_flag)
        TextView matter_flag;
        @BindView(R.id.top_layout)
        LinearLayout top_layout;

        public MyViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, itemView);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

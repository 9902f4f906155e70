/*
 * Shows a list of TipOffClassBean entries in a RecyclerView as rounded chips and highlights the
 * one whose id equals selectedId. The constructor either puts an "全部" entry with id 0 at the front
 * or selects the first item's id. Each bind cuts long names, picks the chip's colors from the
 * selection state and the dark-mode flag, and sends taps to itemClickListener with the position
 * and the bean. selectedId is public and is read on every bind, so a new value shows only once the
 * rows are bound again.
 */
package com.torberio.activity.baoliao.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.model.TipOffClassBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.HashMap;
import java.util.List;

public class TipOffClassAdapter extends RecyclerView.Adapter<TipOffClassAdapter.TipOffClassViewHolder> {
    private Context context; // 上下文对象
    public List<TipOffClassBean> items; // 数据源
    private int columnCount = 4; // 列数

    public OnItemClickListener itemClickListener; // 条目点击监听器

    public int selectedId = 0;  // 选中条目的ID

    /**
     * Filled by the runnable posted in onBindViewHolder, with position as the key and the laid-out
     * width of parentLayout as the value; binding the same position again overwrites its entry.
     */
    private HashMap<Integer, Integer> widthMap = new HashMap<>();

    /**
     * With needAddAllOption true and a non-null list, the "全部" entry is inserted and selectedId
     * stays 0, which is that entry's id, so it starts selected. Otherwise the first item's id is
     * selected, and a null or empty list leaves selectedId at 0. The insert goes into the caller's
     * own list object, so that list must be mutable.
     */
    public TipOffClassAdapter(boolean needAddAllOption, int columnCount, List<TipOffClassBean> items, Context context) {
        this.items = items;
        this.context = context;
        this.columnCount = columnCount;

        if (items != null && needAddAllOption) {
            addAllOption();
        } else if(!needAddAllOption && items!=null && items.size()>0){// 初始化默认选中第一项
            selectedId=this.items.get(0).id;
        }


    }

    // 定义条目点击监听器接口
    public interface OnItemClickListener {
        void onItemClick(View view, int position, TipOffClassBean data);
    }

    /**
     * Each call inserts one more entry at index 0, so calling it twice on the same list gives two
     * "全部" rows; items must be non-null.
     */
    public void addAllOption() {
        TipOffClassBean allOption=new TipOffClassBean();
        allOption.name="全部";
        allOption.id=0;

        allOption.createTime="";
        allOption.description="全部";
        items.add(0,allOption);
    }

    // 自定义 ViewHolder 类
    public class TipOffClassViewHolder extends RecyclerView.ViewHolder {
        TextView title;
        LinearLayout parentLayout;

        /**
         * This listener reads the position at click time, but onBindViewHolder sets a new click
         * listener on the same itemView, so it only runs until the row is first bound.
         */
        public TipOffClassViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            parentLayout = itemView.findViewById(R.id.parent_layout);

            // 为条目添加点击事件
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (itemClickListener != null) {
                        int position = getLayoutPosition();
                        itemClickListener.onItemClick(v, position, items.get(position)); // 传递条目点击事件到外部监听器
                    }
                }
            });
        }
    }

    @Override
    public TipOffClassViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);

        int layoutId = R.layout.baoliao_class_item_layout;

        View v = inflater.inflate(layoutId, parent, false);

        return new TipOffClassViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final TipOffClassViewHolder holder, final int position) {

        //暗黑模式背景颜色
        if (ReaderApplication.getInstace().isDarkMode) {
            // The background of parent_layout must be a GradientDrawable or this cast throws a
            // ClassCastException.
            GradientDrawable gradientDrawable = (GradientDrawable) holder.parentLayout.getBackground();
            gradientDrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
        }

        String title_content = this.items.get(position).name;
        // Names longer than six characters are cut. For example "ABCDEFGH" shows as "ABCDEF...",
        // while a name of exactly six characters, or an empty or null one, is set unchanged.
        if (!StringUtils.isEmpty(title_content) && title_content.length() > 6) {
            String splitTitle = title_content.substring(0, 6) + "...";
            holder.title.setText(splitTitle);
        } else holder.title.setText(title_content);


        GradientDrawable drawable;
        // The 20dp corner radius is converted to pixels for the current screen density.
        int radius=DensityUtils.dip2px(context,20);

        // The selected chip is filled with the app's dialogColor and gets white text. Every other
        // chip gets the title text color and is built with false and a 1dp value in place of true
        // and 0.
        if (selectedId==this.items.get(position).id) {
            // 切换文字颜色
            drawable = DrawableUtils.createRoundDrawable(radius, ReaderApplication.getInstace().dialogColor, true, 0);
            holder.title.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light));
        } else {
            // 切换文字颜色
            holder.title.setTextColor((context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light)));
            // In light mode unselected chips use the literal grey #dddddd. In dark mode they use
            // the dark card color.
            int bg_color = ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.card_bg_color_dark) : Color.parseColor("#dddddd");
            drawable = DrawableUtils.createRoundDrawable(radius, bg_color, false, DensityUtils.dip2px(context,1));
        }

        holder.parentLayout.setBackground(drawable);

        // The read is posted to the root view so that it runs after layout, when getWidth reports
        // the measured size. Read directly here, a freshly inflated row would report 0.
        holder.itemView.getRootView().post(new Runnable() {
            @Override
            public void run() {
                // 获取控件的宽度
                int width = holder.parentLayout.getWidth();
                Logger.log("test55", "position：" + position + "     width:" + width);

                widthMap.put(position, width);

                Logger.log("test55", "mapCount:" + widthMap.size());
            }
        });

        // 为当前的 ViewHolder 添加点击事件
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(view, position, items.get(position)); // 传递条目点击事件到外部监听器
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of throwing.
        return items == null ? 0 : items.size();
    }

    // 更新数据源方法
    public void replaceData(List<TipOffClassBean> newData, boolean needAddAllOption) {
        this.items = newData;
        if(needAddAllOption) addAllOption();
        notifyDataSetChanged();
    }

    /**
     * Behaves the same as replaceData: it swaps the list, can prepend the "全部" entry, and
     * refreshes every row.
     */
    public void updateData(List<TipOffClassBean> data, boolean needAddAllOption) {
        items = data;
        if(needAddAllOption) addAllOption();
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }


}

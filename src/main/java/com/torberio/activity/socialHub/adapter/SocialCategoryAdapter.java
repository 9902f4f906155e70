/*
 * Builds the category chip list from the server's categories, with an optional leading "全部" entry
 * whose id is 0, and tracks one selected position in selectIndex. fillItems rebuilds the displayed
 * items and resets the selection each time data arrives, whether from the constructor or from
 * setData. A tap stores the position and repaints every row, so only the new choice is filled with
 * the theme color; it then notifies the optional listener.
 */
package com.torberio.activity.socialHub.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.socialHub.bean.CategoryBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;

import java.util.ArrayList;

/**
 * 圈子动态分类标签。showAll 时最前面加一项"全部"（id 0）并默认选中，用于圈子详情筛选；
 * 发布页（isPublish）不加"全部"，开始时不选任何分类。选中项用主题色填充。
 */
public class SocialCategoryAdapter extends RecyclerView.Adapter<SocialCategoryAdapter.CategoryViewHolder> {
    private boolean showAll;
    private boolean isPublish;
    private Context context;
    /**
     * The caller's list as passed in (or an empty one for null), without the "全部" entry; rows show
     * items instead, so when showAll is set, a position in items is one more than the same
     * category's index here.
     */
    private ArrayList<CategoryBean> categories = new ArrayList<>();
    private ArrayList<CategoryBean> items = new ArrayList<>();
    /**
     * -1 means nothing is selected, since no row position matches it; the field is public so
     * callers can read or preset it, and any setData call resets it.
     */
    public int selectIndex;
    private OnCategoryClickListener onCategoryClickListener;

    public interface OnCategoryClickListener {
        void onCategoryClick(View v, int position, CategoryBean bean);
    }

    public SocialCategoryAdapter(boolean showAll, ArrayList<CategoryBean> categories, Context context, boolean isPublish) {
        this.showAll = showAll;
        this.context = context;
        this.isPublish = isPublish;
        fillItems(categories);
    }

    private void fillItems(ArrayList<CategoryBean> categories) {
        this.categories = categories != null ? categories : new ArrayList<CategoryBean>();
        items.clear();
        if (showAll) {
            CategoryBean all = new CategoryBean();
            all.id = 0;
            all.name = "全部";
            items.add(all);
        }
        items.addAll(this.categories);
        // The selection resets on every refill: to 0 ("全部") in filter mode and to -1 on the
        // publish page.
        selectIndex = showAll ? 0 : -1;
    }

    public void setData(ArrayList<CategoryBean> categories) {
        fillItems(categories);
        notifyDataSetChanged();
    }

    public void updateData(ArrayList<CategoryBean> categories) {
        setData(categories);
    }

    /**
     * 服务器给的分类（不含"全部"），发布页存草稿时用。
     */
    public ArrayList<CategoryBean> getDataList() {
        return categories;
    }

    public void setOnCategoryClickListener(OnCategoryClickListener listener) {
        this.onCategoryClickListener = listener;
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CategoryViewHolder(LayoutInflater.from(context).inflate(R.layout.social_category_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, final int position) {
        final CategoryBean bean = items.get(position);
        ReaderApplication app = ReaderApplication.getInstace();
        // In gray mode, one_key_grey replaces the theme color.
        int themeColor = app.isOneKeyGray ? context.getResources().getColor(R.color.one_key_grey) : app.dialogColor;
        int grey = context.getResources().getColor(R.color.gray_999999);
        boolean selected = position == selectIndex;
        holder.name.setText(bean.name);
        // 17sp for the older version overrides both other sizes; otherwise the publish page uses
        // 13sp and everything else 14sp.
        holder.name.setTextSize(app.olderVersion ? 17f : (isPublish ? 13f : 14f));
        holder.name.setTextColor(selected ? Color.WHITE : grey);
        // Selected rows get the theme color and a border width of 0, unselected ones grey with a
        // 1dp border, both with 12dp corners.
        holder.name.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 12),
                selected ? themeColor : grey, selected, selected ? 0 : DensityUtils.dip2px(context, 1)));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is the one captured at bind time; notifyDataSetChanged rebinds
                // every row, which clears the old highlight and refreshes that captured position.
                selectIndex = position;
                notifyDataSetChanged();
                if (onCategoryClickListener != null) {
                    onCategoryClickListener.onCategoryClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    class CategoryViewHolder extends RecyclerView.ViewHolder {
        TextView name;

        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.category_name);
        }
    }
}

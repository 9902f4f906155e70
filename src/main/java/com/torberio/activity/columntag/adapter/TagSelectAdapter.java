/*
 * Binds a list of ClassTagBean into a RecyclerView grid and tracks which tags are selected. The
 * constructor seeds checkedStates for every index: a tag starts checked if it is followed or has a
 * match in the cached list. onBindViewHolder reads that map to color the name and show the check
 * mark. A click flips the entry, stores it on the bean, rebinds the row and tells the listener.
 * Callers read the result through getCheckedStates, which returns the live map itself, and
 * clearChecked sets every entry to false.
 */
package com.torberio.activity.columntag.adapter;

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
import com.torberio.activity.classTag.bean.ClassTagBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 兴趣标签选择宫格：图标和标签名，点击切换选中。已关注或本地缓存过的标签开始就是选中的；
 * 选中状态按位置记在 checkedStates 里，每个位置都有值。
 */
public class TagSelectAdapter extends RecyclerView.Adapter<TagSelectAdapter.TagViewHolder> {
    /**
     * Positions in checkedStates index into this list. Replacing or reordering it without
     * rebuilding the map pairs selections with the wrong tags.
     */
    public ArrayList<ClassTagBean> currentItems;
    private Context context;
    /**
     * Keyed by adapter position, not by tag id.
     */
    private HashMap<Integer, Boolean> checkedStates = new HashMap<>();
    private OnTagClickListener onTagClickListener;

    public interface OnTagClickListener {
        void onTagClick(View view, int position, ClassTagBean bean, boolean isChecked);
    }

    public TagSelectAdapter(ArrayList<ClassTagBean> allTags, ArrayList<ClassTagBean> cachedTags, Context context) {
        // A null list becomes an empty one, so the loop and getItemCount work without a null
        // check.
        this.currentItems = allTags != null ? allTags : new ArrayList<ClassTagBean>();
        this.context = context;
        for (int i = 0; i < currentItems.size(); i++) {
            ClassTagBean tag = currentItems.get(i);
            // A tag starts checked if either it is followed or it is found in the cache; isSelect
            // on the bean is not written here.
            checkedStates.put(i, tag.isFollow || isCached(tag, cachedTags));
        }
    }

    /**
     * 缓存里的标签可能把 id 记在 id 或 labelID 里。
     */
    private static boolean isCached(ClassTagBean tag, ArrayList<ClassTagBean> cachedTags) {
        // A tag with id 0 never matches. Otherwise, tag id 7 matches a cached entry whose id is 7
        // or whose labelID is 7.
        if (cachedTags == null || tag.id == 0) {
            return false;
        }
        for (ClassTagBean cached : cachedTags) {
            if (cached.id == tag.id || cached.labelID == tag.id) {
                return true;
            }
        }
        return false;
    }

    public HashMap<Integer, Boolean> getCheckedStates() {
        return checkedStates;
    }

    public void clearChecked(boolean notify) {
        for (int i = 0; i < currentItems.size(); i++) {
            // Resets each index of the current list. Passing notify as false lets a caller combine
            // this with its own refresh.
            checkedStates.put(i, false);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    @NonNull
    @Override
    public TagViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TagViewHolder(LayoutInflater.from(context).inflate(R.layout.tag_select_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TagViewHolder holder, final int position) {
        final ClassTagBean tag = currentItems.get(position);
        ReaderApplication app = ReaderApplication.getInstace();
        // Boolean.TRUE.equals treats a missing key as unchecked.
        boolean checked = Boolean.TRUE.equals(checkedStates.get(position));
        holder.name.setText(tag.tagName);
        // Selected names use the app's dialogColor; the others use text_color_333.
        holder.name.setTextColor(checked ? app.dialogColor : context.getResources().getColor(R.color.text_color_333));
        Glide.with(context).load(tag.tagPic).placeholder(R.drawable.holder_11).into(holder.icon);
        // In one-key gray mode the icon is grayed after Glide has been asked to load it.
        if (app.isOneKeyGray) {
            GrayUtils.setGray(holder.icon);
        }
        holder.checkIcon.setImageResource(R.drawable.checkbox_circle_sel_icon);
        holder.checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the map at click time rather than the value from binding, so the toggle
                // follows any change made since the row was bound.
                boolean isChecked = !Boolean.TRUE.equals(checkedStates.get(position));
                checkedStates.put(position, isChecked);
                // The bean's isSelect is set only here, so it reflects clicks and not the initial
                // state from isFollow or the cache.
                tag.isSelect = isChecked;
                // Rebinds just this row so its color and check mark follow the new state.
                notifyItemChanged(position);
                if (onTagClickListener != null) {
                    onTagClickListener.onTagClick(v, position, tag, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return currentItems.size();
    }

    class TagViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        ImageView checkIcon;
        TextView name;

        TagViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.tag_select_icon);
            checkIcon = itemView.findViewById(R.id.tag_select_check);
            name = itemView.findViewById(R.id.tag_select_name);
        }
    }
}

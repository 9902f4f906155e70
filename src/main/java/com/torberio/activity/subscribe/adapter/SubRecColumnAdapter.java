/*
 * Shows recommended subscription columns, each as an image with a name read from a HashMap under
 * the keys columnName and imgUrl. getView inflates rec_sub_item_layout_new, fills an ItemHolder
 * that lives only for that call, and sets the title. It loads the image with Glide only when the
 * application's isAgreeWifiLoadPic flag is set; otherwise it shows the placeholder given to the
 * constructor.
 */
package com.torberio.activity.subscribe.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.bumptech.glide.Glide;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.RoundImageView;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class SubRecColumnAdapter extends BaseAdapter {

    /**
     * The constructor overwrites this default with its argument, which is kept as given.
     */
    private ArrayList<HashMap<String, String>> items = new ArrayList<HashMap<String, String>>(); //数据列表
    private Context context;
    Drawable placeholder;

    public SubRecColumnAdapter(Context context, ArrayList<HashMap<String, String>> items, Drawable drawable) {
        ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
        this.context = context;
        this.items = items;
        // One drawable instance serves as the placeholder for every row's image.
        this.placeholder = drawable;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated with no parent on every call, whether or not a recycled
        // convertView was offered.
        convertView = View.inflate(context, R.layout.rec_sub_item_layout_new, null);
        HashMap<String, String> item = items.get(position);
        ItemHolder holder = new ItemHolder();
        holder.image = (RoundImageView) convertView.findViewById(R.id.item_sub_home_rec_iv1);
        holder.title = (TypefaceTextView) convertView.findViewById(R.id.item_sub_home_rec_tv1);
        // A missing or empty columnName gives an empty title.
        String columnNameIndexName = StringUtils.isEmpty(item.get("columnName")) ? "" : item.get("columnName");
        holder.title.setText(columnNameIndexName);

        // With the flag off, no network load starts and the row keeps the placeholder. With it on,
        // Glide shows the placeholder until imgUrl loads and caches the decoded resource on disk.
        if (!ReaderApplication.getInstace().isAgreeWifiLoadPic) {
            holder.image.setImageDrawable(placeholder);
        } else {
            Glide.with(context).load(item.get("imgUrl")).diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).placeholder(placeholder).into(holder.image);
        }
        return convertView;
    }

    /**
     * The holder is only a local grouping of the two views and is not stored on the row.
     */
    static class ItemHolder {
        RoundImageView image;
        TypefaceTextView title;
    }
}

/*
 * Fills a grid with one item per NewColumn, each showing an image and the column name. getView
 * reuses recycled item views through a ViewHolder stored as the view's tag. It loads the image
 * with Glide, or falls back to the 16:9 placeholder when the URL is empty. When the inherited
 * oneKeyGray flag is set it grays the image, and it then sizes a background view to the same 16:9
 * shape. That shape comes from a third of the screen width minus 40dp.
 */
package com.torberio.activity.Local.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SelfadaptionImageView;

import java.util.ArrayList;

public class LocalHomeGridAdapter extends ThemedBaseAdapter {
    /**
     * The caller's list is held by reference, so changes the caller makes appear after the adapter
     * is notified.
     */
    ArrayList<NewColumn> columns;

    Context context;
    public LocalHomeGridAdapter(Context context, ArrayList<NewColumn> columns){
        this.columns = columns;
        this.context = context;
    }
    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the NewColumn stored there.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder ;
        // A new view is inflated and tagged only when there is no recycled view; otherwise the
        // holder comes back from the tag.
        if(view==null){
            view = LayoutInflater.from(context).inflate(R.layout.local_img_item,null);
            holder = new ViewHolder(view);
            view.setTag(holder);
        }else{
            holder = (ViewHolder)view.getTag();
        }
        // A null entry leaves the view as it was, so a recycled view keeps the previous item's
        // image and name.
        NewColumn bean = columns.get(i);
        if(bean!=null){
            // 1.7778 is 16 divided by 9, a 16:9 width-to-height ratio for the image.
            holder.localImg.setRatio(1.7778F);
            if (!StringUtils.isEmpty(bean.imgUrl)) {
                Glide.with(context)
                        .load(bean.imgUrl)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                        .placeholder(R.drawable.holder_big_169)
                        .centerCrop()
                          .into(holder.localImg);
            } else {

                holder.localImg.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_169));
            }
            if (oneKeyGray) {
                GrayUtils.applyGray(holder.localImg);
            }
            holder.localName.setText(bean.columnName);
            WindowManager wm = (WindowManager) context
                    .getSystemService(Context.WINDOW_SERVICE);
            int width = wm.getDefaultDisplay().getWidth();
            // With a 1080 px screen and 40dp equal to 120 px, width = (1080 - 120) / 3 = 320, and
            // height = 320 * 9 / 16 = 180, using integer division.
            width=(width- DensityUtils.dp2px(context,40))/3;
            int height = width *9/16;
            // The background view's existing layout params are changed in place and then set again
            // so the new height takes effect.
            ViewGroup.LayoutParams layoutParams = holder.viewBg.getLayoutParams();
            layoutParams.height = height;
            holder.viewBg.setLayoutParams(layoutParams);
        }
        return view;
    }
    /**
     * Fields are filled by ButterKnife from the ids in the annotations when the constructor runs.
     */
    class ViewHolder {
        @BindView(R.id.local_img)
        SelfadaptionImageView localImg;
        @BindView(R.id.view_bg)
        View viewBg;
        @BindView(R.id.local_name)
        TextView localName;
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}

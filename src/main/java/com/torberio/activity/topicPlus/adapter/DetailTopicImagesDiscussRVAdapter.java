/*
 * Shows a list of image URLs as square thumbnails sized so three fit across the given width. The
 * constructor derives the side length from that width minus the spacing and picks a placeholder
 * drawable. onCreateViewHolder applies the size to each inflated image. onBindViewHolder loads the
 * URL at that position with Glide, grays it when the theme asks, and reports taps to the listener
 * by position.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.ArrayList;

public class DetailTopicImagesDiscussRVAdapter extends RecyclerView.Adapter<DetailTopicImagesDiscussRVAdapter.ViewHolder> {
    private Context context;
    private ArrayList<String> imageUrls;
    /**
     * While this is null, taps on rows do nothing; setOnItemClickListener or a direct assignment
     * sets it.
     */
    public OnItemClickListener listener = null;

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private Drawable placeholder;
    private int itemWidth;
    private int itemHeight;
    //recyclerView item 之间的间距 dp
    private int spacingDp = 126;

    /**
     * The application context is cast to ThemeData, so the application object must implement it.
     */
    private ThemeData theme = (ThemeData) ReaderApplication.applicationContext;


    public DetailTopicImagesDiscussRVAdapter(Context context, ArrayList<String> imageUrls,
                                             int displayWith, int spacing) {
        this.context = context;
        this.imageUrls = imageUrls;
        Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + displayWith);

        //recyclerView item 之间的间距 dp
        if (spacing > 0) {
            spacingDp = spacing;
        }

        // A displayWith of 0 means the full screen width from StatusBarUtils is used instead.
        int  itemWith = displayWith == 0 ? StatusBarUtils.getScreenWidth(context) : displayWith;
        // spacingDp is taken off, so a spacing of 0 or less uses the default. Example: 1080 px wide
        // with spacing worth 378 px gives (1080 - 378) / 3 = 234 px per side.
        itemWidth = (itemWith - DensityUtils.dpToPx(context, spacingDp)) / 3;
        // Height equals width, so every thumbnail is square.
        itemHeight = itemWidth;

        //默认图
        if (theme != null && !StringUtils.isEmpty(theme.placeholderImg)
                && new File(AppPaths.imageCacheDir + "/bitmap_md11.png").exists()) {
            // Used only when the theme names a placeholder image and the cached bitmap_md11.png
            // exists; otherwise the bundled holder_big_11 drawable is chosen.
            Bitmap bt = BitmapUtils.decodeFile(AppPaths.imageCacheDir + "/bitmap_md11.png");
            placeholder = new BitmapDrawable(bt);
        } else {
            placeholder = context.getResources().getDrawable(R.drawable.holder_big_11);
        }

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Centre-crop fills the square view, and the RESOURCE disk strategy caches the transformed
        // image instead of the original download.
        Glide.with(this.context)
                .load(imageUrls.get(position))
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgTopicDiscussThree1Pic);
        // Only a themeGray value of 1 grays the thumbnail; any other value leaves it in colour.
        if (theme.themeGray == 1) {
            GrayUtils.applyGray(holder.imgTopicDiscussThree1Pic);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    // Passes the position captured when this row was bound.
                    listener.onItemClick(position);
                }
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_topic_detail_images_discuss_item,
                parent, false);
        ViewHolder holder = new ViewHolder(root);
        // Overrides the layout's own size with the square side computed in the constructor.
        LinearLayout.LayoutParams params =
                new LinearLayout.LayoutParams(itemWidth, itemHeight);
        holder.imgTopicDiscussThree1Pic.setLayoutParams(params);

        return holder;
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_topic_discuss_three_1_pic)
        ImageView imgTopicDiscussThree1Pic;

        ViewHolder(View itemView) {
            super(itemView);
            // Fills imgTopicDiscussThree1Pic through the generated ViewHolder_ViewBinding class.
            ButterKnife.bind(this, itemView);
        }
    }


    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        // imageUrls must not be null; it is the caller's list held by reference, so outside
        // changes appear after a notify call.
        return imageUrls.size();
    }
}

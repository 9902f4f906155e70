/*
 * Shows discussion images as square cells in a RecyclerView, one cell per URL. The constructor
 * sizes every cell once from the screen width, so that all cells share one computed width and
 * height. onCreateViewHolder applies that size to each new cell's image view. onBindViewHolder
 * loads the URL with a resize query and wires a tap that reports the cell's position to
 * OnDiscussItemClickListener.
 */
package com.torberio.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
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

public class TopicDetailDiscussAdapter extends RecyclerView.Adapter<TopicDetailDiscussAdapter.ViewHolder> {
    private Context context;
    private Activity activity;
    private ArrayList<String> imageUrls;
    public OnDiscussItemClickListener onItemClickListener = null;
    private int screenWidth;
    /**
     * Total horizontal space, in dp, taken from the screen width before the remainder is split
     * into three columns.
     */
    private int horizontalPaddingDp = 76;
    private int imageWidth;
    private int imageHeight;
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private Drawable placeholderDrawable;//替换的默认底图

    public interface OnDiscussItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnDiscussItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public TopicDetailDiscussAdapter(Context context, ArrayList<String> imageUrls) {
        // The context must be an Activity, or this cast throws ClassCastException.
        this.activity = (Activity) context;
        this.context = context;
        this.imageUrls = imageUrls;
        this.screenWidth = StatusBarUtils.getScreenWidth(context);
        Logger.d("NewsAdapter", "NewsAdapter-displayWith-" + screenWidth);
        // Example: a 1080 px screen at density 3 loses 76 dp, which is 228 px, leaving 852 px;
        // integer division gives 284 px per image.
        this.imageWidth = (screenWidth - DensityUtils.dp2px(context, horizontalPaddingDp)) / 3; // 每个图片的宽度
        this.imageHeight = imageWidth;// 1:1
        Logger.d("NewsAdapter", "NewsAdapter-listThreeImageHeightPx-" + imageHeight);

        // Uses the bitmap_md11.png file from disk when a custom placeholder is configured and that
        // file exists, else the bundled holder_big_11 drawable.
        if (themeData != null && !StringUtils.isBlank(themeData.placeholderImg)
                && new File(AppPaths.bitmapDir + "/bitmap_md11.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.bitmapDir + "/bitmap_md11.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_topic_detail_images_discuss_item, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        // LinearLayout parameters assume the image's parent in the item layout is a LinearLayout.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(imageWidth, imageHeight);
        viewHolder.imgTopicDiscussThree1Pic.setLayoutParams(layoutParams);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Requests a 480x480 fill crop. URLs ending in .gif or .GIF skip the extra webp conversion
        // that every other URL requests.
        Glide.with(context).load(imageUrls.get(position) + ((imageUrls.get(position) != null && (imageUrls.get(position).endsWith(".gif") || imageUrls.get(position).endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"))  //传入string格式的url
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(holder.imgTopicDiscussThree1Pic);
        if (themeData.themeGray == 1) {
            GrayUtils.setGray(holder.imgTopicDiscussThree1Pic);
        }
        // Reports the position as of this bind, so the list must be rebound after items move for
        // the reported index to match.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // imageUrls must be non-null; its size is the number of cells.
        return imageUrls.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_topic_discuss_three_1_pic)
        ImageView imgTopicDiscussThree1Pic;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}

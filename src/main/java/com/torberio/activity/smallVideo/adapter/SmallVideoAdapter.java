/*
 * Fills a RecyclerView with a two-column grid of small-video cards built from a list of string
 * maps. The constructor records the screen size, loads the two drawables and converts the
 * configured corner radius from dp to pixels. onBindViewHolder sizes each card to half the screen
 * width at 9:16 and picks which divider views to show from the position and list size. It then
 * fills in the title and time and loads a cover image with Glide. An image result is applied only
 * if the holder's position tag still matches, and item clicks are reported by position to the
 * listener given to setListener.
 */
package com.torberio.activity.smallVideo.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.view.SelfadaptionImageView;

import java.util.ArrayList;
import java.util.HashMap;

public class SmallVideoAdapter extends RecyclerView.Adapter<SmallVideoAdapter.SmallViewHolder> {
    Context context;
    /**
     * Each map is one item, read through the keys title, publishTime, pic1, videoImgUrl and
     * videoUrl. The caller's list object is kept as is, so later changes to it show up in
     * getItemCount.
     */
    public ArrayList<HashMap<String, String>> videoList;
    private Point screenSize=new Point();
    Drawable defaultDrawable, placeholderDrawable;
    OnItemClickListener listener;
    /**
     * Holds the last ImageView bound at each position, keyed by the position as a decimal string.
     * Because holders are recycled, one ImageView can sit under several keys.
     */
    public HashMap<String, ImageView> imageViews =new  HashMap<>();
    /**
     * Card corner radius in pixels. It stays 0 unless the configured small_video_list_radius is
     * positive, and 0 also selects the divider layout in onBindViewHolder.
     */
    private int radius = 0;
    public SmallVideoAdapter(Context context, ArrayList<HashMap<String, String>> mMatchDetails) {
        this.context = context;
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        screenSize.x = dm.widthPixels;
        screenSize.y = dm.heightPixels;
        videoList = mMatchDetails;
        placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_916);
        defaultDrawable = context.getResources().getDrawable(R.drawable.list_image_default_header_viewpage_image);
        if (ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius>0)
            radius = DensityUtils.dip2px(context,ReaderApplication.getInstace().configBean.FenceSetting.small_video_list_radius);
    }


    /**
     * For a negative value the remainder is -1, so only non-negative odd numbers give true.
     */
    public boolean isOdd(int value) {
        return value % 2 == 1;
    }
    @Override
    public void onBindViewHolder(final SmallViewHolder holder, final int position) {

        final WindowManager wm = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
        float width = wm.getDefaultDisplay().getWidth();
        imageViews.put(""+position,holder.smallVideoImg);

        // Divider views are only shown when the cards have no rounded corners
        if (radius==0) {
            if (position%2==0) {
                holder.rootLeftView.setVisibility(View.GONE);
                holder.rootRightView.setVisibility(View.VISIBLE);
            }else{
                holder.rootLeftView.setVisibility(View.VISIBLE);
                holder.rootRightView.setVisibility(View.GONE);
            }
            // The bottom divider is hidden on the last row. With 5 items only position 4 loses it,
            // while with 6 items positions 4 and 5 both do, because the last row is then full.
            if (isOdd(videoList.size())){
                if (position==videoList.size()-1) {
                    holder.rootBackView.setVisibility(View.GONE);
                }else{
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            }else{
                if (position==videoList.size()-1) {
                    holder.rootBackView.setVisibility(View.GONE);
                }else if (position==videoList.size()-2) {
                    holder.rootBackView.setVisibility(View.GONE);
                }else{
                    holder.rootBackView.setVisibility(View.VISIBLE);
                }
            }
        }else{
            holder.rootLeftView.setVisibility(View.GONE);
            holder.rootRightView.setVisibility(View.GONE);
        }


        holder.cardView.setRadius(radius);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) holder.mRootView.getLayoutParams();
        // Two columns, each item in a 9:16 aspect ratio
        float imgwidth = width/2;
        // Example: with a display width of 1080 px and 0.5 dp converting to 2 px, the card is 538
        // px wide and (540 - 2) / 9 * 16 ≈ 956 px tall. The half-dp is taken off the width before
        // the ratio is applied.
        float imgheight = (imgwidth - DensityUtils.dip2px(context,0.5f)) / 9 * 16;
        params.width =(int) imgwidth-DensityUtils.dip2px(context,0.5f);
        params.height =(int)imgheight;
        holder.getRootView().setLayoutParams(params);
        HashMap<String, String> hashMap = videoList.get(position);
        String title = hashMap.get("title");
        holder.videoContent.setText(title);
        holder.videoContent.setTextSize(ReaderApplication.getInstace().olderVersion?23:15);
        String strVideoTime = hashMap.get("publishTime");
        holder.videoTime.setText(strVideoTime);
        holder.videoTime.setVisibility(View.GONE);
        // The cover source falls back in order: pic1, then videoImgUrl, then a first-frame
        // snapshot requested by adding a processing query to videoUrl.
        String wxImgUrls = "";
        if (!TextUtils.isEmpty(hashMap.get("pic1"))){//优先展示正常图片
            wxImgUrls = hashMap.get("pic1");
        }else if (!TextUtils.isEmpty(hashMap.get("videoImgUrl"))){//展示视频img
            wxImgUrls = hashMap.get("videoImgUrl");
        }else{
            wxImgUrls = hashMap.get("videoUrl") + "?x-oss-process=video/snapshot,t_0";
        }

        // Records which position this holder was bound for, so the load callback can detect that
        // the holder has since been rebound.
        holder.smallVideoImg.setTag(R.id.imageloader_uri,position);
        final String finalWxImgUrls = wxImgUrls;

        Glide.with(context).load(finalWxImgUrls)
                .centerCrop()
                .dontAnimate()
                .placeholder(placeholderDrawable)
                .into(new SimpleTarget<Drawable>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                    }
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        int tag = (int) holder.smallVideoImg.getTag(R.id.imageloader_uri);
                        // Ignore results that arrive after the view was recycled for another position
                        if (position == tag) {
                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                            holder.smallVideoImg.setImageDrawable(resource);
                            float scrSize = screenSize.x/2;
                            holder.smallVideoImg.getLayoutParams();
                            // The image is scaled to half the screen width and its height is
                            // compared with that width. A 1000x500 image at 540 px gives 270 px,
                            // which is below 540, so it is reloaded with centerInside on black. A
                            // 9:16 image comes out taller and is reloaded with centerCrop on a
                            // transparent background.
                            float height = bitmap.getHeight() * scrSize / bitmap.getWidth();
                            if (height < scrSize) {
                                holder.smallVideoImg.setVisibility(View.VISIBLE);
                                holder.smallVideo_img169.setVisibility(View.GONE);
                                Glide.with(context)
                                        .load(finalWxImgUrls)
                                        .centerInside().dontAnimate()
                                        .into(holder.smallVideoImg);
                                holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                            }else {
                                holder.smallVideoImg.setVisibility(View.VISIBLE);
                                holder.smallVideo_img169.setVisibility(View.GONE);
                                    Glide.with(context)
                                            .load(finalWxImgUrls)
                                            .centerCrop().dontAnimate()
                                            .into(holder.smallVideoImg);
                                holder.smallVideoImg.setBackgroundColor(Color.TRANSPARENT);
                            }
                        }else {
                            holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                        }
                    }
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        holder.smallVideoImg.setBackgroundColor(Color.BLACK);
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        // When Glide clears this request, the image view is reset to the
                        // placeholder drawable.
                        holder.smallVideoImg.setImageDrawable(placeholderDrawable);
                    }
                });



        // Greyscale is applied on every bind while the application-wide isOneKeyGray flag is on,
        // independent of when the image load finishes.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.applyGray(holder.smallVideoImg);
        }

        // The listener is read at click time, so a listener set after binding still gets clicks.
        // The position reported is the one captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(position);
            }
        });

    }

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.small_video_item, parent, false);
        return new SmallViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }

    public void setListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * ButterKnife.bind in the constructor fills every annotated field, so the fields are usable as
     * soon as the holder exists.
     */
    class SmallViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.smallVideo_img)
        ImageView smallVideoImg;
        @BindView(R.id.smallVideo_img169)
        SelfadaptionImageView smallVideo_img169;
        @BindView(R.id.video_content)
        TextView videoContent;
        @BindView(R.id.video_time)
        TextView videoTime;
        @BindView(R.id.rootView)
        RelativeLayout mRootView;
        @BindView(R.id.root_back_view)
        View rootBackView;
        @BindView(R.id.root_right_view)
        View rootRightView;
        @BindView(R.id.root_left_view)
        View rootLeftView;
        @BindView(R.id.cardView)
        CardView cardView;

        public SmallViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /**
         * Returns the same view as mRootView, the one whose layout params onBindViewHolder
         * resizes.
         */
        public ViewGroup getRootView() {
            return mRootView;
        }
    }
}

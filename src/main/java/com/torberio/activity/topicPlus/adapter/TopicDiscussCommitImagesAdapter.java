/*
 * Shows the pictures picked for a discussion post in a RecyclerView, one row per entry in
 * imagePaths. The entry "show_add_new_image_btn" marks the add-picture cell, and every other entry
 * is a file path. In the dark theme a path is decoded here at reduced size and turned upright from
 * its EXIF orientation before Glide shows it. Otherwise Glide loads the path directly. Clicks on a
 * row report its position to ItemClickListener, and clicks on its close button report it to
 * DiscussDeleteListener.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TopicDiscussCommitImagesAdapter extends RecyclerView.Adapter<TopicDiscussCommitImagesAdapter.ViewHolder> {
    private Context context;

    /**
     * Holds the backing list by reference from the constructor or setImagePaths, so changes the
     * caller makes to that list show up here.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();

    public ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public ItemClickListener itemClickListener = null;

    /**
     * Rebuilt on every bind instead of cached, so a placeholder file written after the first bind
     * is still picked up.
     */
    private Drawable placeholderDrawable;
    /**
     * Assumes the application context is a ThemeData. The cast fails at construction if it is not.
     */
    private ThemeData themeData= (ThemeData) ReaderApplication.applicationContext;
    public TopicDiscussCommitImagesAdapter(Context context , ArrayList<String> data, ItemClickListener itemClickListener, DiscussDeleteListener deleteListener) {
        this.context=context;
        this.imagePaths = data;
        this.discussDeleteListener=deleteListener;
        this.itemClickListener = itemClickListener;
    }

    private boolean isLoaded=false;
    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The two branches differ only in how a real picture is loaded: the dark theme decodes it
        // here as a rotated bitmap, and the other theme gives Glide the path.
        if(DeviceUtils.getDarkThemeStyle()){
            String imgUrl = imagePaths.get(position);//string对象
            Logger.d("imgUrl","imgUrl--Q--"+imgUrl);
            // A stored bitmap_md11.png is used as the placeholder only when the theme names a
            // placeholder image and that file exists. Every other case uses holder_big_11.
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
                String url = AppPaths.storageDir+"/bitmap_md11.png";
                File tempFile = new File(url);
                if (tempFile.exists()) {
                    placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(url));
                } else {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
                }
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
            }
            // The add-picture cell hides its close button, since it has nothing to delete, and
            // shows the add icon.
            if(imgUrl.equals("show_add_new_image_btn")){
                holder.imgTopicDicussImageClose.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.topic_discuss_cotent_add_pics)
                        .centerCrop()
                        .placeholder(placeholderDrawable)
                        .into(holder.imgTopicDicussImage);
                // Unlike the check above, themeData is read here without a null test, so a gray
                // theme relies on the cast at construction having produced an object.
                if(themeData.themeGray==1){
                    GrayUtils.applyGray(holder.imgTopicDicussImage);
                }
            }else{
                holder.imgTopicDicussImageClose.setVisibility(View.VISIBLE);
                // decodeRotatedBitmap reads only the first entry of a map, so the path is wrapped
                // as the single value under the key "JPG".
                HashMap<String,Object> temp=new HashMap<>();
                temp.put("JPG", imgUrl);
                Bitmap temp_bitmap=decodeRotatedBitmap(temp);
                Glide.with(context).load(temp_bitmap).centerCrop()
                        .placeholder(placeholderDrawable)
                        .into(new DrawableImageViewTarget(holder.imgTopicDicussImage) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.imgTopicDicussImage.setImageDrawable(resource);
                            }
                        });
                if(themeData.themeGray==1){
                    GrayUtils.applyGray(holder.imgTopicDicussImage);
                }
            }
        }else{
            String imgUrl = imagePaths.get(position);//string对象
            Logger.d("imgUrl","imgUrl----"+imgUrl);
            if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg)) {
                String url = AppPaths.storageDir+"/bitmap_md11.png";
                File tempFile = new File(url);
                if (tempFile.exists()) {
                    placeholderDrawable = new BitmapDrawable(BitmapUtils.loadBitmap(url));
                } else {
                    placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
                }
            } else {
                placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_big_11);
            }


            if(imgUrl.equals("show_add_new_image_btn")){
                holder.imgTopicDicussImageClose.setVisibility(View.GONE);
                Glide.with(context).load(R.drawable.topic_discuss_cotent_add_pics)
                        .centerCrop()
                        .placeholder(placeholderDrawable)
                        .into(holder.imgTopicDicussImage);
                if(themeData.themeGray==1){
                    GrayUtils.applyGray(holder.imgTopicDicussImage);
                }
            }else{
                holder.imgTopicDicussImageClose.setVisibility(View.VISIBLE);
                Glide.with(context).load(imgUrl)
                        .centerCrop()
                        .placeholder(placeholderDrawable)
                        .into(new DrawableImageViewTarget(holder.imgTopicDicussImage) {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);

                            }

                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                holder.imgTopicDicussImage.setImageDrawable(resource);

                            }
                        });
                if(themeData.themeGray==1){
                    GrayUtils.applyGray(holder.imgTopicDicussImage);
                }
            }

        }

        // Position is captured when the row is bound. Unlike the item listener, this listener is
        // called without a null check, so the constructor's deleteListener must be non-null.
        holder.imgTopicDicussImageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                discussDeleteListener.onDiscussDelete(position);
            }
        });
        // Clicks anywhere on the row, including the add-picture cell, report the bound position
        // when an item listener is set.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(position);
                }

            }
        });
    }
    public DiscussDeleteListener discussDeleteListener;

    public interface DiscussDeleteListener {
        void onDiscussDelete(int position);
    }



    /**
     * Reads a file path from the first map entry, decodes it at a quarter of the width and height
     * in ARGB_4444, and rotates it upright from EXIF. For example, a 4000x3000 photo tagged
     * ROTATE_90 decodes at 1000x750 and comes back as 750x1000. Returns null for a null or empty
     * map, and shows a toast and returns null when the file cannot be decoded.
     */
    private Bitmap decodeRotatedBitmap(HashMap<String, Object> picture) {
        ExifInterface exif = null;
        Bitmap bitmap=null;
        if (picture!=null&&picture.size()>0) {
            BitmapFactory.Options opt=null;
            opt=new BitmapFactory.Options();
            // A sample size of 4 keeps one pixel in four along each side, so the decoded bitmap
            // uses a sixteenth of the full-size memory.
            opt.inSampleSize=4;
            opt.inPreferredConfig = Bitmap.Config.ARGB_4444;
            opt.inPurgeable = true;
            opt.inInputShareable = true;

            Set<Map.Entry<String, Object>> entries = picture.entrySet();
            if (entries!=null){
                Iterator<Map.Entry<String, Object>> setIterator = entries.iterator();
                // Only the first entry is used. A HashMap with several entries has no defined
                // order, so callers pass exactly one.
                if (setIterator.hasNext()) {
                    Map.Entry<String, Object> picEntry = setIterator.next();
                    System.out.println(picEntry.getKey() + ":" + picEntry.getValue() + ":" + picEntry.hashCode());
                    String picturePath = (String) picEntry.getValue();
                    Logger.d("log", "picturePath===" + picturePath);
                    bitmap = BitmapFactory.decodeFile(picturePath, opt);
                    if (bitmap == null) {
                        ToastUtils.show(context.getResources().getString(R.string.login_updateinfo_imgerror));
                        return null;
                    } else {
                        int orientation = 0;
                        // If the EXIF data cannot be read, exif stays null, orientation stays 0,
                        // and the bitmap is returned unrotated.
                        try {
                            exif = new ExifInterface(picturePath);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (exif != null) {
                            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
                            // Only the three plain rotations are mapped to degrees. Mirrored and
                            // transposed tags fall to the default and leave the image as decoded.
                            switch (orientation) {
                                case ExifInterface.ORIENTATION_ROTATE_90:
                                    orientation = 90;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_180:
                                    orientation = 180;
                                    break;
                                case ExifInterface.ORIENTATION_ROTATE_270:
                                    orientation = 270;
                                    break;
                                case ExifInterface.ORIENTATION_UNDEFINED:
                                default:
                                    orientation = 0;
                                    break;
                            }
                        }
                        if (orientation != 0) {
                            Matrix matrix = new Matrix();
                            matrix.postRotate(orientation);
                            // Makes a new rotated bitmap with filtering on, and the swapped
                            // dimensions come from the matrix.
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        }
                        return bitmap;
                    }
                }
            }
        }
        return null;
    }


    @NonNull
    @Override
    public TopicDiscussCommitImagesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // 获取布局加载器对象
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.topic_discuss_commit_images_item, parent, false);
        // The row is inflated with parent for its layout params but is not attached, since
        // RecyclerView attaches rows itself.
        ViewHolder vh = new ViewHolder(view);
        return vh;
    }

    /**
     * Only swaps the list reference. The caller must still call a notify method on the adapter for
     * the rows to change.
     */
    public void setImagePaths(ArrayList<String> data) {
        this.imagePaths = data;
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
        // The count includes the add-picture entry whenever the list contains it.
        return imagePaths.size();
    }

    // 自定义 ViewHolder
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_topic_dicuss_image)
        ImageView imgTopicDicussImage;
        @BindView(R.id.img_topic_discuss_image_close)
        ImageView imgTopicDicussImageClose;
        ViewHolder(View view) {
            super(view);
            // Fills both annotated image views from the row through the ViewBinding class for this
            // holder.
            ButterKnife.bind(this, view);
        }

    }


    // item点击的回调接口
    public interface ItemClickListener {
        /**
         * Receives the adapter position that was captured when the row was bound.
         */
        void onItemClick(int position);
    }
}

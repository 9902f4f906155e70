/*
 * Feeds a grid of picked media paths for a question form, drawing each real path as a thumbnail
 * and any path containing "default" as an add tile. mediaType picks the flavour: 1 images, 2
 * video, 3 audio. It sets the add icon and label, the corner badge, and which AskQuestionFragment
 * remove method a delete tap calls with the cell's position.
 */
package com.torberio.activity.political.adapter;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.political.ui.AskQuestionFragment;

import java.util.ArrayList;

public class PoliticalImageAdapter extends BaseAdapter {

    /**
     * Held by reference from the constructor, so edits the caller makes to its list show up on the
     * next getCount or getView.
     */
    private ArrayList<String> paths = new ArrayList<String>();
    private ArrayList<String> filteredPaths = new ArrayList<String>();
    private Context context;
    public CacheManager cacheManager = CacheManager
            .get(ReaderApplication.applicationContext);
    private AskQuestionFragment fragment;
    private int mediaType;

    public PoliticalImageAdapter(Context context, ArrayList<String> paths, AskQuestionFragment fragment, int mediaType) {
        this.context = context;
        this.paths = paths;
        this.fragment = fragment;
        this.mediaType = mediaType;
    }

    @Override
    public int getCount() {
        // Falls back to paths whenever filteredPaths is empty, as it is from construction.
        return filteredPaths.size() > 0 ? filteredPaths.size() : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return (filteredPaths.size() > 0 ? filteredPaths.get(position) : paths
                .get(position));
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new layout and holder are made on every call and convertView is not reused, so each
        // cell starts from the layout's default visibilities.
        convertView = View.inflate(context, R.layout.political_item_grid_img, null);
        GridHolder holder = new GridHolder();
        holder.imageView = (ImageView) convertView.findViewById(R.id.row_gridview_imageview);
        holder.videoIcon = (ImageView) convertView.findViewById(R.id.row_video);
        holder.deleteButton = (ImageView) convertView.findViewById(R.id.image_delete);

        // A path containing "default" anywhere is the add tile: mediaType 2 shows the add-video
        // icon and label, 1 the add-image label, and any other value the audio label.
        if (paths.get(position).contains("default")) {
            if (holder.imageView != null)
                holder.imageView.setImageResource(mediaType == 2 ? R.drawable.ic_topic_discuss_cotent_add_video : R.drawable.icon_addpic_unfocused);
            TextView addText = (TextView) convertView.findViewById(R.id.row_add_text);
            addText.setText(mediaType == 1 ? R.string.creation_add_image : mediaType == 2 ? R.string.creation_add_video : R.string.political_pick_audio);
            addText.setVisibility(View.VISIBLE);
        } else {
            if (position < paths.size()) {
                if (TextUtils.isEmpty(Uri.parse(paths.get(position)).getScheme())) {
                    // Glide crops to fill the cell and caches the decoded, transformed result on
                    // disk, showing holder_big_11 until loading ends.
                    Glide.with(context).load("file://" + paths.get(position))
                            .centerCrop().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                            .placeholder(R.drawable.holder_big_11)
                            .into(holder.imageView);
                    // In the app-wide gray mode the thumbnail view is grayed as well.
                    if(ReaderApplication.getInstace().isOneKeyGray){
                        GrayUtils.setGray(holder.imageView);
                    }
                } else {
                    holder.imageView.setImageResource(R.drawable.holder_big_11);
                }
            }
        }
        // Real items get a delete button and, for video or audio, a badge; the add tile hides
        // delete with INVISIBLE so the button still keeps its space in the layout.
        if (!paths.get(position).contains("default")) {
            holder.deleteButton.setVisibility(View.VISIBLE);
            //图片右下角根据不同类型的稿件展示不同的背景图片
            if (mediaType == 3) {
                holder.videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.political_audio));
            } else if (mediaType == 2) {
                holder.videoIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.political_video));
            }
            // mediaType 1 hides the badge; a value other than 1, 2 or 3 shows the badge without
            // setting a drawable here.
            if (mediaType != 1) {
                holder.videoIcon.setVisibility(View.VISIBLE);
            } else {
                holder.videoIcon.setVisibility(View.GONE);
            }
        } else {
            holder.deleteButton.setVisibility(View.INVISIBLE);
        }

        // The listener captures the position at bind time and passes it to the matching remove
        // method; a null fragment or a mediaType outside 1 to 3 makes the tap do nothing.
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (fragment != null) {
                    if (mediaType == 1) {
                        fragment.removeImage(position);
                    } else if (mediaType == 2) {
                        fragment.removeVideo(position);
                    } else if (mediaType == 3) {
                        fragment.removeAudio(position);
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Groups the three looked-up views of one cell; it is built fresh in each getView call and not
     * stored on the view.
     */
    static class GridHolder {
        ImageView imageView;
        ImageView videoIcon;
        ImageView deleteButton;
    }

}

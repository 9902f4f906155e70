/*
 * Binds a list of AudioArticleBean items into a banner carousel, one page per article.
 * onCreateHolder inflates the page layout and looks up its views once in BannerViewHolder.
 * onBindView then fills in the title and image and attaches a click handler for that position. A
 * click converts the bean to a string map and hands it to a SubAdapter built for the call.
 */
package com.torberio.activity.socialHub;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvovex.common.util.GrayUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.zalratec.activity.common.MapUtils;
import com.torberio.activity.subscribe.adapter.SubAdapter;

import java.util.HashMap;
import java.util.List;

public class SocialArticleBannerAdapter extends BannerAdapter<AudioArticleBean, SocialArticleBannerAdapter.BannerViewHolder> {

    /**
     * Used for Glide image requests and given to the SubAdapter that handles clicks.
     */
    private Context context;
    public SocialArticleBannerAdapter(List<AudioArticleBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, AudioArticleBean data, int position, int size) {
        // A null title is shown as empty text.
        holder.titleView.setText(data.getTitle() != null ? data.getTitle() + "" : "");

        // Shows the holder_32 drawable until pic1 has loaded.
        RequestBuilder<Drawable> originRequest = Glide.with(context).load(data.getPic1())
                .placeholder(R.drawable.holder_32);
        originRequest.into(holder.imageView);
        // When the app-wide gray flag is on, each bound image is rendered in grayscale.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.setGray(holder.imageView);
        }
        // A new listener is set on every bind, so a recycled page always opens the article it
        // currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new SubAdapter gets only the context before the click is handled.
                SubAdapter adapter = new SubAdapter();
                adapter.context = context;
                adapter.handleItemClick(null, MapUtils.objectToMap(data));
            }
        });
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new BannerViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.social_article_banner_item_layout, parent, false));
    }

    /**
     * ratioLayout is looked up here but not used by onBindView.
     */
    public class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;
        TextView titleView;
        FrameLayout ratioLayout;

        public BannerViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.image);
            this.titleView = (TextView) view.findViewById(R.id.title);
            this.ratioLayout = (FrameLayout) view.findViewById(R.id.ratioFrameLayout);
        }
    }
}

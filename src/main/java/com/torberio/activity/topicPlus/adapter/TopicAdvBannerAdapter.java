/*
 * Supplies the pages of an advertisement banner, one ColumenAdvBean.ListBean per page. Each page
 * shows the bean's image through Glide and turns gray when the application's one-key gray switch
 * is on. A click on a page hands the bean to the listener given to setOnItemClickListener.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;

import java.util.List;

public class TopicAdvBannerAdapter extends BannerAdapter<ColumenAdvBean.ListBean, TopicAdvBannerAdapter.BannerViewHolder> {
    private Context context;
    private BannerClickListener listener;

    public TopicAdvBannerAdapter(Context context, List<ColumenAdvBean.ListBean> mDatas) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public void onBindView(BannerViewHolder holder, final ColumenAdvBean.ListBean bean, int position, int size) {

        // The placeholder follows the bean's size scale: 3 picks holder_31, and any other value,
        // such as 4 or 0, picks holder_41.
        Glide.with(context).load(bean.getImgUrl()).placeholder(bean.getSizeScale() == 3 ? R.drawable.holder_31 : R.drawable.holder_41).into(holder.imageView);
        // The gray filter goes on the ImageView itself, so it also covers the image that Glide
        // sets later.
        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.applyGray(holder.imageView);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bean.getType();
                // The listener is optional: clicks before setOnItemClickListener is called, or
                // after it is set to null, do nothing.
                if (listener != null) {
                    listener.onBannerItemClick(bean);
                }
            }
        });
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Each page is inflated from topic_adv_banner_item_layout, which must contain an ImageView
        // with id image.
        return new BannerViewHolder(BannerUtils.getView(parent, R.layout.topic_adv_banner_item_layout));
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;

        public BannerViewHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.image);
        }
    }

    public void setOnItemClickListener(BannerClickListener listener) {
        this.listener = listener;
    }

    public interface BannerClickListener {
        void onBannerItemClick(ColumenAdvBean.ListBean bean);
    }

}

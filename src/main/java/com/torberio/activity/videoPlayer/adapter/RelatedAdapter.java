/*
 * Fills a ListView with one padded TextView per related entity, and reuses a recycled row only
 * when it is already a TextView. Each bind attaches a new click listener that passes the bound
 * position and entity to the optional OnRelatedClickListener. A null list counts as empty.
 */
package com.torberio.activity.videoPlayer.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.videoPlayer.bean.VideoDetailResponse;

import java.util.List;

/**
 * 视频详情的相关稿件列表：每行一个标题，点击交给 OnRelatedClickListener。
 */
public class RelatedAdapter extends BaseAdapter {

    public interface OnRelatedClickListener {
        void onRelatedClick(int position, VideoDetailResponse.RelatedEntity entity);
    }

    private final Context context;
    /**
     * Held by reference. getItem and getView index it directly, which works because getCount
     * reports zero rows when it is null.
     */
    private final List<VideoDetailResponse.RelatedEntity> related;
    private OnRelatedClickListener listener;

    public RelatedAdapter(Context context, List<VideoDetailResponse.RelatedEntity> related) {
        this.context = context;
        this.related = related;
    }

    public void setOnRelatedClickListener(OnRelatedClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return related == null ? 0 : related.size();
    }

    @Override
    public Object getItem(int position) {
        return related.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Any other recycled view type is discarded and a new TextView is built; the padding is
        // 12dp on every side.
        TextView title = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = DensityUtils.dp2px(context, 12);
        title.setPadding(pad, pad, pad, pad);
        final VideoDetailResponse.RelatedEntity entity = related.get(position);
        title.setText(entity.getTitle());
        // Captures the position and entity at bind time. ListView rebinds a row before showing it
        // again, so the captured values match the visible row.
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onRelatedClick(position, entity);
                }
            }
        });
        return title;
    }
}

/*
 * Feeds a grid of video-style columns; each cell shows an image at a ratio near 16/9, the column
 * name and a formatted last-update time. getView reuses the tagged ViewHolder and picks the image
 * URL from the column's style. It applies graying when theme.themeGray is 1. Both texts are
 * rewritten on every call, so recycled cells hold no stale values.
 */
package com.torberio.activity.tvcast.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import java.util.List;

public class TvVideoGridAdapter extends BaseAdapter {
    private final ThemeData theme = (ThemeData) ReaderApplication.applicationContext;
    List<ColumnClassifyResponse.ColumnBean> columns;
    Context context;

    public TvVideoGridAdapter(Context context, List<ColumnClassifyResponse.ColumnBean> columns) {
        this.context = context;
        this.columns = columns;
    }

    @Override
    public int getCount() {
        return columns.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than a ColumnBean, so callers index columns
        // themselves.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.tv_cast_gongge_video_item, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.liveImg.setRatio(1.7778f);

        ColumnClassifyResponse.ColumnBean columnBean = columns.get(position);
        String url = "";
        // A column whose style equals one of the three listed strings uses colLifeBg; any other
        // style uses getImgUrl.
        if(columnBean.getColumnStyle().equals("视频")||columnBean.getColumnStyle().equals("小视频")||columnBean.getColumnStyle().equals("新闻")){
            url = columnBean.colLifeBg;
        }else {
            url = columnBean.getImgUrl();
        }
        Glide.with(context).load(url)

                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.AUTOMATIC)
                .placeholder(R.drawable.holder_big_43)
                .centerCrop().into(holder.liveImg);
        //一键灰化
        if (theme.themeGray ==1){
            GrayUtils.setGray(holder.liveImg);
        }
        holder.liveName.setText(columnBean.getColumnName());

        // An empty articleNewUpdateTime blanks the time, and any other value is passed through
        // DateUtils.formatUpdateTime.
        if (columnBean.articleNewUpdateTime.equals("")) {
            holder.liveTime.setText("");
        } else {
            String formatUpdateTime = DateUtils.formatUpdateTime(columnBean.articleNewUpdateTime);
            holder.liveTime.setText(formatUpdateTime);
        }

        return convertView;
    }


    /**
     * ButterKnife.bind fills these fields through TvVideoGridAdapter$ViewHolder_ViewBinding, so
     * each id must exist in tv_cast_gongge_video_item.
     */
    class ViewHolder {
        @BindView(R.id.live_img)
        SelfadaptionImageView liveImg;
        @BindView(R.id.live_name)
        TextView liveName;
        @BindView(R.id.live_time)
        TextView liveTime;
        View rootView;

        public ViewHolder(View rootView) {
            ButterKnife.bind(this, rootView);
            this.rootView = rootView;
        }

    }
}

/*
 * Feeds notice items into a youth banner, where each page is one TextView from top_line_item2
 * showing the item's title. onCreateHolder inflates the page, and BannerHolder looks up the
 * message view once. onBindView then sets the text, size and ellipsis on every bind, using font
 * sizes from the application's configBean.
 */
package com.torberio.activity.subscribe.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NoticeColumn;

import java.util.List;

public class NoticeBannerAdapter extends BannerAdapter<NoticeColumn.ListBean, NoticeBannerAdapter.BannerHolder> {
    private Context context;

    public NoticeBannerAdapter(Context context, List<NoticeColumn.ListBean> list) {
        super(list);
        this.context = context;
    }

    @Override
    public void onBindView(BannerHolder holder, NoticeColumn.ListBean data, int position, int size) {
        holder.textView.setText(data.getTitle());
        // The olderVersion flag picks the older font size over the normal one; both values come
        // from NewsListSetting in the shared config.
        holder.textView.setTextSize(ReaderApplication.getInstace().olderVersion ?
                ReaderApplication.getInstace().configBean.NewsListSetting.top_quick2_font_size_older :
                ReaderApplication.getInstace().configBean.NewsListSetting.top_quick2_font_size_normal);
        // The size is taken from the list handed to the super constructor. With exactly one item
        // the title scrolls as a marquee instead of being cut; setSelected(true) is needed because
        // a TextView runs its marquee only while selected, and -1 repeats it without limit.
        if (mDatas.size() == 1) {//如果只有一条数据，滚动展示
            holder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            holder.textView.setSelected(true);
            holder.textView.setMarqueeRepeatLimit(-1);
        } else {
            // With two or more items, each title that overflows is cut with a trailing ellipsis.
            holder.textView.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    @Override
    public NoticeBannerAdapter.BannerHolder onCreateHolder(ViewGroup parent, int viewType) {
        return new NoticeBannerAdapter.BannerHolder(BannerUtils.getView(parent, R.layout.top_line_item2));
    }

    class BannerHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public BannerHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.message);
        }
    }
}

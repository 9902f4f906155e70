/*
 * Binds each card in the stack from a string map, either as the empty-page placeholder or through
 * FlyCardUtils.bindCardView, and wires the card's play button to start a video inside that card.
 * setData replaces allData and clears removed, and addData appends with optional de-duplication;
 * neither touches showing, so the stack reflects new data only after it is rebuilt, for example by
 * resetItems. Playback goes through the single shared player in FlyCardUtils: playVideo releases
 * it, creates a new AliyunVodPlayerView in the card's media container and publishes it there.
 */
package com.torberio.activity.flyCard.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 飞阅卡片：每张卡片一篇文章（标题、摘要、题图、直播状态），视频类的卡片点播放键在卡片里播放。
 * 数据为空时页面放入一条 isNoData 的占位数据，这张卡片只显示提示文字。
 */
public class SlideAdapter extends FlyCardAdapter<HashMap<String, String>, SlideAdapter.SlideViewHolder> {
    private Context context;
    private boolean loadMoreEnabled;
    /**
     * True while the data is the no-data placeholder; it keeps the placeholder page from asking
     * for more data.
     */
    private boolean isEmptyData;
    /**
     * 已创建的卡片视图，按绑定时的位置记
     */
    public HashMap<Integer, SlideViewHolder> viewHolders = new HashMap<>();

    public SlideAdapter(Context context) {
        this(context, false);
    }

    /**
     * loadMoreEnabled 为 true 时，卡片快划完会通知页面加载下一页
     */
    public SlideAdapter(Context context, boolean loadMoreEnabled) {
        this.context = context;
        this.loadMoreEnabled = loadMoreEnabled;
    }

    /**
     * 换成新的一页数据；mayBeError 表示这是无数据时的占位
     */
    public void setData(List<HashMap<String, String>> data, boolean mayBeError) {
        allData.clear();
        // Clearing removed lets every new item appear again when the stack is rebuilt.
        removed.clear();
        if (data != null) {
            allData.addAll(data);
        }
        isEmptyData = mayBeError;
    }

    /**
     * 追加数据；distinct 时跳过已有的（同一对象或同一 fileID）
     */
    public void addData(List<HashMap<String, String>> data, boolean distinct) {
        if (data == null) {
            return;
        }
        for (HashMap<String, String> item : data) {
            // With distinct false every item is appended, duplicates included.
            if (!distinct || !contains(item)) {
                allData.add(item);
            }
        }
        // Any non-empty append ends the placeholder state, which allows load-more requests again.
        if (!data.isEmpty()) {
            isEmptyData = false;
        }
    }

    private boolean contains(HashMap<String, String> item) {
        String fileID = item.get("fileID");
        for (HashMap<String, String> data : allData) {
            // Matches by identity or by an equal non-empty fileID; items without a fileID match
            // only themselves. Example: two separate maps that both have fileID "a" count as one
            // card.
            if (data == item || (!StringUtils.isEmpty(fileID) && fileID.equals(data.get("fileID")))) {
                return true;
            }
        }
        return false;
    }

    public SlideViewHolder getViewHolder(int position) {
        return viewHolders.get(position);
    }

    @Override
    public void onItemSwiped(int position) {
        if (slideActionListener == null) {
            return;
        }
        // Same flow as the base class, except that load-more also needs loadMoreEnabled and real
        // data.
        slideActionListener.onSwiped(position, getTopItemData());
        if (showing.isEmpty()) {
            slideActionListener.onAllSwiped();
        } else if (loadMoreEnabled && !isEmptyData && showing.size() <= LOAD_MORE_THRESHOLD) {
            slideActionListener.onLoadMore(allData.isEmpty() ? null : allData.get(allData.size() - 1));
        }
    }

    @NonNull
    @Override
    public SlideViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.fly_card_slide_item, parent, false);
        return new SlideViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SlideViewHolder holder, final int position) {
        final HashMap<String, String> data = showing.get(position);
        // Binding a position again replaces the earlier holder under that key.
        viewHolders.put(position, holder);
        // Emptied and hidden on every bind so that a player from another card never shows in a
        // reused holder.
        holder.mediaContainer.removeAllViews();
        holder.mediaContainer.setVisibility(View.GONE);
        // Only the exact string "true" marks the placeholder; removing the click keeps a reused
        // holder from starting the video of the card it showed before.
        if ("true".equals(data.get("isNoData"))) {
            holder.titleView.setText("暂无内容");
            holder.content.setVisibility(View.GONE);
            holder.pic.setImageResource(R.drawable.holder_169);
            holder.videoPlayIcon.setVisibility(View.GONE);
            holder.playView.setVisibility(View.GONE);
            holder.livingStatusLayout.setVisibility(View.GONE);
            holder.playView.setOnClickListener(null);
            return;
        }
        FlyCardUtils.bindCardView(context, position, data, holder.ratioFrameLayout, holder.bottomLayout, holder.titleView,
                holder.pic, holder.content, holder.videoPlayIcon, holder.mediaContainer, holder.livingStatusLayout,
                holder.livingStatusTv, holder.playView);
        holder.playView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click captures this bind's holder and data, so it plays the card as bound at
                // that time.
                playVideo(holder, data);
            }
        });
    }

    /**
     * 在卡片上播放视频：全局只留一个播放器，换卡片播放时先释放旧的
     */
    private void playVideo(SlideViewHolder holder, HashMap<String, String> data) {
        String url = data.get("videoUrl");
        if (StringUtils.isEmpty(url)) {
            return;
        }
        // Releasing first keeps a single player alive: the old one is detached from its card and
        // destroyed before the new one is made.
        FlyCardUtils.releasePlayer();
        ReaderApplication app = ReaderApplication.getInstace();
        // A non-Activity context passes null as the activity argument.
        AliyunVodPlayerView playerView = new AliyunVodPlayerView(context, context instanceof Activity ? (Activity) context : null,
                app.dialogColor, app.isOneKeyGray, "");
        holder.mediaContainer.removeAllViews();
        holder.mediaContainer.addView(playerView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        holder.mediaContainer.setVisibility(View.VISIBLE);
        holder.playView.setVisibility(View.GONE);
        // Publishing it lets releasePlayer find and detach it later; the false flag marks it as
        // usable for toggling playback.
        FlyCardUtils.playerView = playerView;
        FlyCardUtils.playerReleased = false;
        playerView.startPlay(url, data.get("title"));
    }

    @Override
    public void onViewRecycled(@NonNull SlideViewHolder holder) {
        super.onViewRecycled(holder);
        // Keys are copied first because removing from the map while iterating its own key set
        // would throw ConcurrentModificationException; every key that points at this holder is
        // removed.
        ArrayList<Integer> keys = new ArrayList<>(viewHolders.keySet());
        for (Integer key : keys) {
            if (viewHolders.get(key) == holder) {
                viewHolders.remove(key);
            }
        }
    }

    public static class SlideViewHolder extends RecyclerView.ViewHolder {
        public RatioFrameLayout ratioFrameLayout;
        public RelativeLayout bottomLayout;
        public TextView titleView;
        public ImageView pic;
        public TextView content;
        public ImageView videoPlayIcon;
        public FrameLayout mediaContainer;
        public View livingStatusLayout;
        public TextView livingStatusTv;
        public ImageView playView;

        SlideViewHolder(@NonNull View itemView) {
            super(itemView);
            ratioFrameLayout = itemView.findViewById(R.id.ratioFrameLayout);
            bottomLayout = itemView.findViewById(R.id.slide_item_bottom_layout);
            titleView = itemView.findViewById(R.id.title);
            pic = itemView.findViewById(R.id.pic);
            content = itemView.findViewById(R.id.content);
            videoPlayIcon = itemView.findViewById(R.id.video_play_icon);
            mediaContainer = itemView.findViewById(R.id.media_container);
            livingStatusLayout = itemView.findViewById(R.id.living_status_layout);
            livingStatusTv = itemView.findViewById(R.id.living_status_tv);
            playView = itemView.findViewById(R.id.play_view);
            // The play image is set once per holder here; binding only changes the button's
            // visibility and click.
            playView.setImageResource(R.drawable.video_play_start);
        }
    }
}

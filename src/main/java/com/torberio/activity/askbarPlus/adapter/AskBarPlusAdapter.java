/*
 * Binds ask-bar rows in a ListView and reuses each row's views through a holder kept in the row
 * tag. getView fills the shared part through bindAskBar and then sets up the follow button. A
 * button click either starts login or hands the requested new follow state to the listener, and a
 * row click opens the detail screen. bindAskBar, statusText, openAskBarDetail and ViewHolder are
 * package-static so the follows adapter can draw the same rows. The button redraws from
 * entity.getIsFollow on the next bind, so the owner must change the entity and refresh for it to
 * flip.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbarPlus.ui.AskBarPlusDetailActivity;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.home.model.AskBarListResponse;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.Date;

/**
 * 问答栏目列表：封面、标题、状态（未开始/进行中/已结束）、关注人数和关注按钮，点击进入问答详情。
 */
public class AskBarPlusAdapter extends ThemedBaseAdapter {
    /**
     * Used only to start the one-key login flow; inflation, images and strings go through context.
     */
    private Activity activity;
    private Context context;
    private OnFollowClickListener onFollowClickListener;
    /**
     * Held by reference, so getCount and getView read whatever the owner's list holds at the time.
     */
    private ArrayList<AskBarListResponse.ListEntity> dataList;
    /**
     * Passed to the detail screen as columnFullName on a row click.
     */
    private String columnName;

    /**
     * isFollow 为要请求的状态：1 关注，0 取消关注。
     */
    public interface OnFollowClickListener {
        void onFollowClicked(int aid, int position, int isFollow);
    }

    public AskBarPlusAdapter(Activity activity, Context context, OnFollowClickListener listener,
                             ArrayList<AskBarListResponse.ListEntity> dataList, String columnName) {
        this.activity = activity;
        this.context = context;
        this.onFollowClickListener = listener;
        this.dataList = dataList;
        this.columnName = columnName;
    }

    @Override
    public int getCount() {
        // A null list shows no rows instead of throwing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates only when no recycled row is offered; a recycled row already carries its
        // ViewHolder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.askbar_plus_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final AskBarListResponse.ListEntity entity = dataList.get(position);
        // themeColor and oneKeyGray are inherited from ThemedBaseAdapter, since neither is
        // declared here.
        bindAskBar(context, holder, entity, themeColor, oneKeyGray);

        // Set on every bind so the button never depends on state left by an earlier binding of
        // this row view.
        holder.followBtn.setVisibility(View.VISIBLE);
        holder.followBtn.setText(entity.getIsFollow() == 1 ? R.string.askbar_followed : R.string.askbar_follow);
        // Followed rows draw text and outline in #999999, and all others use the theme color.
        int followColor = entity.getIsFollow() == 1 ? Color.parseColor("#999999") : themeColor;
        holder.followBtn.setTextColor(followColor);
        holder.followBtn.setBackground(DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 30), followColor, false, DensityUtils.dip2px(context, 1)));
        holder.followBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 未登录先去登录，登录后由页面请求关注/取消关注
                if (!ReaderApplication.getInstace().isLogins) {
                    Bundle bundle = new Bundle();
                    // The isAskBarLogin flag travels in the bundle given to OneKeyLoginManager.
                    // Returning here means the listener is not called for this tap.
                    bundle.putBoolean("isAskBarLogin", true);
                    new OneKeyLoginManager(activity, context, bundle);
                    return;
                }
                if (onFollowClickListener != null) {
                    // The third argument is the inverse of the current state: isFollow 1 sends 0,
                    // and any other value sends 1. position lets the owner find the row to update.
                    onFollowClickListener.onFollowClicked(entity.getAid(), position, entity.getIsFollow() == 1 ? 0 : 1);
                }
            }
        });
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // entity and position are captured as finals at each bind, so a reused row view
                // always acts on the item it was bound to last.
                openAskBarDetail(context, entity.getAid(), entity.getTitle(), columnName, entity.getImgUrl());
            }
        });
        return convertView;
    }

    /**
     * 封面、标题、状态和关注人数，供"我的关注"列表共用。
     */
    static void bindAskBar(Context context, ViewHolder holder, AskBarListResponse.ListEntity entity, int themeColor, boolean gray) {
        // Delegates to the field-by-field overload so callers holding another bean type can draw
        // the same row.
        bindAskBar(context, holder, entity.getTitle(), entity.getImgUrl(), entity.getBeginTime(), entity.getEndTime(), entity.getInterestCount(), themeColor, gray);
    }

    static void bindAskBar(Context context, ViewHolder holder, String title, String imgUrl, String beginTime, String endTime,
                           int interestCount, int themeColor, boolean gray) {
        holder.title.setText(title);
        if (!StringUtils.isEmpty(imgUrl)) {
            Glide.with(context).load(imgUrl).centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.holder_big_169).into(holder.image);
        } else {
            // With no URL, any pending Glide load for this ImageView is cleared before the
            // placeholder is set. This stops a recycled row from later showing the previous item's
            // cover when that load finishes.
            Glide.with(context).clear(holder.image);
            holder.image.setImageResource(R.drawable.holder_big_169);
        }
        if (gray) {
            GrayUtils.setGray(holder.image);
        }
        holder.status.setText(statusText(context, beginTime, endTime));
        holder.status.setTextColor(themeColor);
        // The count is inserted as a string into the askbar_follow_flag format resource.
        holder.followCount.setText(context.getString(R.string.askbar_follow_flag, String.valueOf(interestCount)));
    }

    /**
     * 按开始、结束时间得出状态文字；时间解析不了时不显示状态。
     */
    static String statusText(Context context, String begin, String end) {
        Date beginTime = DateUtils.parseDate(begin, "yyyy-MM-dd HH:mm:ss");
        Date endTime = DateUtils.parseDate(end, "yyyy-MM-dd HH:mm:ss");
        if (beginTime == null || endTime == null) {
            return "";
        }
        // There are three cases against now. Before begin gives not-started text with the time
        // left until begin. From begin up to end gives in-progress text with the time left until
        // end. At or after end gives ended. For example, begin 10:00, end 12:00 and now 11:00
        // falls in the second case, and now exactly 12:00 gives ended.
        Date now = new Date();
        if (now.before(beginTime)) {
            return context.getString(R.string.askbar_question_no_start) + " "
                    + context.getString(R.string.askbar_start_time, DateUtils.getTimeDiff(now, beginTime));
        } else if (now.before(endTime)) {
            return context.getString(R.string.askbar_question_staring) + " "
                    + context.getString(R.string.askbar_end_time, DateUtils.getTimeDiff(now, endTime));
        }
        return context.getString(R.string.askbar_question_end);
    }

    static void openAskBarDetail(Context context, int aid, String title, String columnName, String imgUrl) {
        // The keys news_id, news_title, columnFullName and imageTopPathUrl must match what
        // AskBarPlusDetailActivity reads, or that value is lost.
        Intent intent = new Intent(context, AskBarPlusDetailActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("news_id", aid);
        bundle.putString("news_title", title);
        bundle.putString("columnFullName", columnName);
        bundle.putString("imageTopPathUrl", imgUrl);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Also used by MyAskBarFollowsListAdatper, so an id change in askbar_plus_list_item affects
     * both lists.
     */
    static class ViewHolder {
        ImageView image;
        TextView title;
        TextView status;
        TextView followCount;
        TextView followBtn;

        ViewHolder(View view) {
            image = (ImageView) view.findViewById(R.id.askbar_item_image);
            title = (TextView) view.findViewById(R.id.askbar_item_title);
            status = (TextView) view.findViewById(R.id.askbar_item_status);
            followCount = (TextView) view.findViewById(R.id.askbar_item_follow_count);
            followBtn = (TextView) view.findViewById(R.id.askbar_item_follow_btn);
        }
    }
}

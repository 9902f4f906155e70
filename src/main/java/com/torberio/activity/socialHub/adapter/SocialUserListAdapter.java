/*
 * Shows users in a RecyclerView, one row each, with avatar, nickname, fan count and a follow
 * button; listType selects the list kind ("fans", "follow", "reporter" or other). Binding picks
 * the button's text and style from relateType, where "3" is mutual, "1" is followed and any other
 * value is not followed. The button's FollowClickListener sends reporter requests through
 * ReporterPresenter, answered by FollowResultCallback, and all others through SocialHubPresenter,
 * answered by RelateUpdateCallback. Both callbacks read this adapter's package-private fields to
 * update the row. Tapping a row opens a reporter detail screen or another user list.
 */
package com.torberio.activity.socialHub.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.home.ui.reporter.ReporterPresenter;
import com.torberio.activity.socialHub.ReporterViewPagerDetailsActivity;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.api.UserRelationPresenter;
import com.torberio.activity.socialHub.bean.SocialUserListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class SocialUserListAdapter extends RecyclerView.Adapter<SocialUserListAdapter.MyViewHolder> {
    Context context;
    /**
     * Package-private, like context, listType, socialHelper, socialApi and followManager, so the
     * callback classes in this package can reach them.
     */
    ArrayList<SocialUserListBean.listBean> userList;
    String listType;
    private int viewType;
    private UserRelationPresenter callback;
    private AdapterListener listener = null;
    SocialHubHelper socialHelper;
    SocialHubPresenter socialApi;
    ReporterPresenter followManager;

    public SocialUserListAdapter(ArrayList<SocialUserListBean.listBean> userList, String listType, int viewType, Context context, UserRelationPresenter callback) {
        this.userList = userList;
        this.listType = listType;
        this.viewType = viewType;
        this.context = context;
        this.callback = callback;
        this.socialHelper = new SocialHubHelper();
        this.socialApi = new SocialHubPresenter(context);
        this.followManager = new ReporterPresenter(context, null);
    }

    @Override
    public int getItemCount() {
        // A null list shows as empty instead of failing.
        return userList == null ? 0 : userList.size();
    }


    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final SocialUserListBean.listBean item = userList.get(position);
        if (item != null) {
            // Recomputed on every bind, so the flag always matches the current relateType when
            // RelateUpdateCallback later passes it to resolveFollowState.
            item.isEachFollow = "3".equals(item.relateType);
            final String faceUrl = item.faceUrl;
            Drawable defaultDrawable = context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            // The avatar is loaded over the network only when a URL is present and the
            // application's isAgreeWifiLoadPic flag is set; otherwise the default icon is shown.
            if (!StringUtils.isEmpty(faceUrl) && ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                Glide.with(context).load(faceUrl).placeholder(defaultDrawable).into(holder.header_img);
            } else {
                //                默认的图片
                holder.header_img.setImageDrawable(defaultDrawable);
            }
            // Gray styling follows the application's isOneKeyGray flag.
            if (ReaderApplication.getInstace().isOneKeyGray){
                GrayUtils.setGray(holder.header_img);
            }
            holder.title.setText(item.nickName);

            if ("fans".equals(listType)) {
                // A blank fansNum shows as zero, e.g. null gives "0粉丝".
                holder.fans_count.setText((StringUtils.isBlank(item.fansNum) ? "0" : item.fansNum) + "粉丝");
            } else {
                holder.fans_count.setText((StringUtils.isBlank(item.fansNum) ? "0" : item.fansNum) + "粉丝");
            }
            // Followed and mutual buttons get a gray 1dp outline whose shade depends on dark mode,
            // while the follow button is filled with the application's dialogColor.
            int unFollowColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode?R.color.gray_999_dark:R.color.gray_999_light);
            int followColor = ReaderApplication.getInstace().dialogColor;
            // Only "follow" lists shrink the button text to 11.
            if ("follow".equals(listType)) {
                holder.join_tv.setTextSize(11);
            }
            if ("3".equals(item.relateType)) {// 如果是互关
                holder.join_tv.setText("互相关注");
                // 步骤一：创建一个 GradientDrawable 对象
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), unFollowColor, false, DensityUtils.dp2px(context, 1));
                // 步骤五：将 GradientDrawable 对象设置给按钮控件
                holder.join_tv.setBackground(drawable);
                holder.join_tv.setTextColor(unFollowColor);
            } else if ("1".equals(item.relateType)) {// 如果是已经关注
                holder.join_tv.setText("已关注");
                // 步骤一：创建一个 GradientDrawable 对象
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), unFollowColor, false, DensityUtils.dp2px(context, 1));
                // 步骤五：将 GradientDrawable 对象设置给按钮控件
                holder.join_tv.setBackground(drawable);
                holder.join_tv.setTextColor(unFollowColor);
            } else {// 如果是参与关注
                holder.join_tv.setText("关注");
                // 步骤一：创建一个 GradientDrawable 对象
                GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.dp2px(context, 10), followColor, true, 0);
                // 步骤五：将 GradientDrawable 对象设置给按钮控件
                holder.join_tv.setBackground(drawable);
                holder.join_tv.setTextColor(ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.white_dark) : Color.WHITE);
            }

            // Each bind makes a new listener capturing this item, position and holder, which the
            // callbacks use after the request returns.
            holder.join_tv.setOnClickListener(new FollowClickListener(this, item, position, holder));

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps for which ClickGuard.isFastClick reports true are ignored.
                    if (ClickGuard.isFastClick()) {
                        return;
                    }
                    if ("fans".equals(listType)) {
                        SocialUserListBean.listBean model = userList.get(position);
                        // Opens SocialHubHelper's user list for the tapped row's relateUid.
                        socialHelper.openUserList(context, model.relateUid, 4, 0);
                    } else if ("reporter".equals(listType)) {
                        Intent intent = new Intent();
                        BaoLiaoReporterBean reporterBean = new BaoLiaoReporterBean();
                        // Integer.valueOf throws NumberFormatException when relateUid is not a
                        // decimal int, e.g. null or "12a".
                        reporterBean.setReportId(Integer.valueOf(item.relateUid));
                        intent.putExtra("currentReporterBean", reporterBean);
                        intent.setClass(context, ReporterViewPagerDetailsActivity.class);
                        context.startActivity(intent);
                    } else {
                        SocialUserListBean.listBean model = userList.get(position);
                        socialHelper.openUserList(context, model.relateUid, 4, 0);
                    }
                }
            });
        }

    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(
                ReaderApplication.getInstace().olderVersion ? R.layout.social_user_list_item_layout_older : R.layout.social_user_list_item_layout, parent, false);
        MyViewHolder nmh = new MyViewHolder(view);
        return nmh;
    }


    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_img)
        ImageView header_img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.join_tv)
        TextView join_tv;
        @BindView(R.id.fans_count)
        TextView fans_count;

        public MyViewHolder(View view) {
            super(view);
            // ButterKnife.bind fills the four @BindView fields through the matching _ViewBinding
            // class.
            ButterKnife.bind(this, view);
        }
    }

    public interface AdapterListener {
    }

    /**
     * Its fields are final and package-private so FollowResultCallback and RelateUpdateCallback
     * can read the adapter, row item, position and holder.
     */
    class FollowClickListener implements View.OnClickListener {
        final SocialUserListAdapter adapter;
        final SocialUserListBean.listBean item;
        final int position;
        final SocialUserListAdapter.MyViewHolder holder;

        FollowClickListener(SocialUserListAdapter adapter, SocialUserListBean.listBean item, int position, SocialUserListAdapter.MyViewHolder holder) {
            this.adapter = adapter;
            this.item = item;
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onClick(View v) {
            // Reporter rows go through ReporterPresenter. relateType "1" and "3" map to "unfollow";
            // every other value sends "follow".
            if ("reporter".equals(adapter.listType)) {
                String relateType = item.relateType;
                String actionType = "1".equals(relateType) || "3".equals(relateType) ? "unfollow" : "follow";
                adapter.followManager.followUser(actionType, item.relateUid, new FollowResultCallback(this));
            } else {
                // Other lists let SocialHubHelper choose the action from relateType and send it
                // with the current user's uid; relateUid is passed as a String.
                String actionType = adapter.socialHelper.getFollowAction(item.relateType);
                adapter.socialApi.followUser(adapter.socialHelper.getUid(), item.relateUid + "", actionType, new RelateUpdateCallback(this));
            }
        }
    }
}

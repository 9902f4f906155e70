/*
 * Binds a list of circle posts: SocialHubHelper fills most of each row, and the adapter adds the
 * audit-status label, the follow button, and the share and detail clicks. A post counts as the
 * viewer's own when listType is 4, or on a user page when its author matches originUid, and own
 * posts show no follow button. Following goes through a SocialHubPresenter created on first use;
 * on success, the author's new relation is copied to every post by that author before a full
 * refresh. Share and detail clicks go to listeners set by the page, with the row position captured
 * when the row was bound.
 */
package com.torberio.activity.socialHub.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;

import java.util.ArrayList;

/**
 * 圈子动态列表：每条动态的发帖人、内容、图片或视频、点赞和评论数由 SocialHubHelper 绑定；
 * 别人的动态带关注按钮，自己的帖子列表（listType 4）显示审核状态；分享和进入详情交给页面的监听。
 */
public class SocialListAdapter extends RecyclerView.Adapter<SocialListAdapter.SocialViewHolder> {
    /**
     * Used together with originUid to decide whether a post belongs to the user whose page holds
     * this list.
     */
    private boolean isUserDetail;
    private String originUid;
    /**
     * 4 marks the viewer's own post list, which shows audit status and treats every post as the
     * viewer's own.
     */
    private int listType;
    private boolean isDetailPage;
    private ArrayList<DynamicSocialListBean> dataList;
    private int dialogColor;
    private Activity activity;
    private SocialHubHelper helper = new SocialHubHelper();
    /**
     * Created on the first follow tap and reused after that.
     */
    private SocialHubPresenter followApi;
    private OnShareClickListener onShareClickListener;
    private OnDetailClickListener onDetailClickListener;

    public interface OnShareClickListener {
        void onShareClick(View v, int position);
    }

    public interface OnDetailClickListener {
        void onDetailClick(View v, int position);
    }

    public SocialListAdapter(boolean isUserDetail, String originUid, int listType, boolean isDetailPage,
                             ArrayList<DynamicSocialListBean> dataList, int dialogColor, Activity activity) {
        this.isUserDetail = isUserDetail;
        this.originUid = originUid;
        this.listType = listType;
        this.isDetailPage = isDetailPage;
        this.dataList = dataList;
        this.dialogColor = dialogColor;
        this.activity = activity;
    }

    public void setOnShareClickListener(OnShareClickListener listener) {
        this.onShareClickListener = listener;
    }

    public void setOnDetailClickListener(OnDetailClickListener listener) {
        this.onDetailClickListener = listener;
    }

    @NonNull
    @Override
    public SocialViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The older version has its own item layout; both layouts must provide every id that
        // SocialViewHolder looks up.
        View view = LayoutInflater.from(activity).inflate(ReaderApplication.getInstace().olderVersion
                ? R.layout.social_list_item_layout_older : R.layout.social_list_item_layout, parent, false);
        return new SocialViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final SocialViewHolder holder, final int position) {
        final DynamicSocialListBean item = dataList.get(position);
        final ReaderApplication app = ReaderApplication.getInstace();
        // 用户主页上的列表是该用户自己的动态，头像不再跳转
        boolean isMy = listType == 4 || (isUserDetail && item.userInfo != null && originUid != null && originUid.equals(item.userInfo.uid));
        // Rows in this list are never header views; the flag is reset on the bean itself, so the
        // change is seen wherever the same bean is used.
        item.isHeaderView = false;
        helper.bindDynamicItem(isMy, isDetailPage, item, activity, holder.headerImg, holder.authorTv, dialogColor,
                holder.content, holder.title, false, holder.time, holder.dianzanTv, holder.dianzanIv, false, holder.commentLayout,
                holder.commentTv, holder.videoPlayer, holder.image1, holder.imagesRv, app.isOneKeyGray, holder.videoImg,
                holder.centerPlayIcon, holder.categoryName, holder.takePhotoTime, holder.areaName, holder.takePhotoPosition,
                holder.gpsPosition);

        if (listType == 4) {
            holder.auditStatusTv.setVisibility(View.VISIBLE);
            helper.updateAuditStatus(activity, holder.auditStatusTv, item.status);
        } else {
            holder.auditStatusTv.setVisibility(View.GONE);
        }

        // The follow button appears only for a known author who is neither the owner of an own
        // post nor the signed-in user; both branches set visibility because a recycled row may
        // have shown the button for another post.
        if (item.userInfo != null && !isMy && !helper.isSelf(item.userInfo.uid)) {
            holder.followTv.setVisibility(View.VISIBLE);
            helper.updateFollowButton(activity, item.userInfo.relateType, holder.followTv);
            holder.followTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Rapid taps are rejected with a toast before the login check, and a
                    // logged-out user gets the one-key login flow instead of a request.
                    if (ClickGuard.isFastClick()) {
                        ToastUtils.show("请勿频繁点击");
                        return;
                    }
                    if (!app.isLogins) {
                        new OneKeyLoginManager(activity, activity, null);
                        return;
                    }
                    if (followApi == null) {
                        followApi = new SocialHubPresenter(activity);
                    }
                    // Read before the request, because onSuccess overwrites relateType and
                    // resolveFollowState needs the old mutual state alongside the server result.
                    final boolean isMutual = "3".equals(item.userInfo.relateType);
                    String actionType = helper.getFollowAction(item.userInfo.relateType);
                    // Uses the signed-in uid as the acting user and the post's author as the
                    // target; the action sent depends on the current relation, so repeated taps
                    // send whatever the latest relateType calls for.
                    followApi.followUser(helper.getUid(), item.userInfo.uid, actionType, new ResultCallback<String>() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(String result) {
                            item.userInfo.relateType = helper.resolveFollowState(item.userInfo.relateType, isMutual, result);
                            // 同一作者的其他动态一起更新
                            for (DynamicSocialListBean bean : dataList) {
                                // With two posts by the same author, a follow from either one
                                // updates relateType on both, and the full refresh then redraws
                                // both buttons.
                                if (bean.userInfo != null && item.userInfo.uid.equals(bean.userInfo.uid)) {
                                    bean.userInfo.relateType = item.userInfo.relateType;
                                }
                            }
                            notifyDataSetChanged();
                        }

                        // A failed request leaves relateType and the button unchanged.
                        @Override
                        public void onError(String error) {
                        }
                    });
                }
            });
        } else {
            holder.followTv.setVisibility(View.GONE);
        }

        // Set on every bind, so a recycled row always shows the default share icon.
        holder.shareIv.setImageResource(R.drawable.share_img);
        holder.shareIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onShareClickListener != null) {
                    onShareClickListener.onShareClick(v, position);
                }
            }
        });
        // One listener covers the comment area, the content text and the whole row, so each of
        // them opens the same detail with the bound position.
        View.OnClickListener detailClick = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onDetailClickListener != null) {
                    onDetailClickListener.onDetailClick(v, position);
                }
            }
        };
        holder.commentLayout.setOnClickListener(detailClick);
        holder.content.setOnClickListener(detailClick);
        holder.itemView.setOnClickListener(detailClick);
    }

    @Override
    public int getItemCount() {
        // 没有动态时详情页放进的占位行（nodataFlag）不是动态，列表为空
        return dataList == null || (dataList.size() == 1 && dataList.get(0).nodataFlag) ? 0 : dataList.size();
    }

    /**
     * Both item layouts must supply each id: findViewById returns null for a missing one, and
     * onBindViewHolder calls methods directly on followTv, auditStatusTv, shareIv, commentLayout
     * and content.
     */
    static class SocialViewHolder extends RecyclerView.ViewHolder {
        ImageView headerImg;
        TextView authorTv;
        TextView title;
        TextView content;
        TextView time;
        TextView dianzanTv;
        ImageView dianzanIv;
        TextView commentTv;
        TextView followTv;
        TextView auditStatusTv;
        LinearLayout commentLayout;
        ImageView shareIv;
        LinearLayout videoPlayer;
        ImageView image1;
        ImageView videoImg;
        ImageButton centerPlayIcon;
        RecyclerView imagesRv;
        TextView categoryName;
        TextView takePhotoTime;
        TextView areaName;
        TextView takePhotoPosition;
        TextView gpsPosition;

        SocialViewHolder(@NonNull View itemView) {
            super(itemView);
            headerImg = itemView.findViewById(R.id.header_img);
            authorTv = itemView.findViewById(R.id.author_tv);
            title = itemView.findViewById(R.id.title);
            content = itemView.findViewById(R.id.content);
            time = itemView.findViewById(R.id.time);
            dianzanTv = itemView.findViewById(R.id.dianzan_tv);
            dianzanIv = itemView.findViewById(R.id.dianzan_iv);
            commentTv = itemView.findViewById(R.id.comment_tv);
            followTv = itemView.findViewById(R.id.follow_tv);
            auditStatusTv = itemView.findViewById(R.id.audit_status_tv);
            commentLayout = itemView.findViewById(R.id.comment_layout);
            shareIv = itemView.findViewById(R.id.share_iv);
            videoPlayer = itemView.findViewById(R.id.ll_videoplayer);
            image1 = itemView.findViewById(R.id.image1);
            videoImg = itemView.findViewById(R.id.video_img);
            centerPlayIcon = itemView.findViewById(R.id.center_play_icon);
            imagesRv = itemView.findViewById(R.id.rv_topic_discuss_image);
            categoryName = itemView.findViewById(R.id.categoryName);
            takePhotoTime = itemView.findViewById(R.id.takePhotoTime);
            areaName = itemView.findViewById(R.id.areaName);
            takePhotoPosition = itemView.findViewById(R.id.takePhotoPosition);
            gpsPosition = itemView.findViewById(R.id.gpsPosition);
        }
    }
}

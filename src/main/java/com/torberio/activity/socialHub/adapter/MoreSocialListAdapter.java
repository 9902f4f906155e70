/*
 * Binds a list of circles to RecyclerView rows in three setups. The plain list (mode 0) has a join
 * or leave button. "My circles" (mode 1) has an audit status and a delete menu. Pick mode returns
 * the tapped circle to the calling activity. Join clicks go through FollowClickListener and
 * FollowCallback, which reach into this adapter's package-private followApi, context and items and
 * call updateJoinButton. Deletion removes the bean from items and redraws the whole list.
 */
package com.torberio.activity.socialHub.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.socialHub.SocialDetailsActivity;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialCirclePresenter;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;

public class MoreSocialListAdapter extends RecyclerView.Adapter<MoreSocialListAdapter.MyViewHolder> {

    private int mode;// 0-圈子列表 1-我的圈子
    private int sourceType;
    private int viewType;
    /**
     * When true, the join button and description are hidden, and tapping a row returns the circle
     * instead of opening its details.
     */
    private boolean pickMode;
    /**
     * May be null; a join click then shows a failure toast instead of sending a request.
     */
    SocialCirclePresenter followApi;
    Context context;
    /**
     * The constructor stores the caller's list itself, so the removals and status writes made here
     * change that list too.
     */
    ArrayList<RecSocialListBean> items;

    public MoreSocialListAdapter(int mode, int viewType, boolean pickMode,
                                 ArrayList<RecSocialListBean> items, int sourceType, Context context
            , SocialCirclePresenter followApi) {
        this.mode = mode;
        this.viewType = viewType;
        this.pickMode = pickMode;
        this.items = items;
        this.sourceType = sourceType;
        this.context = context;
        this.followApi = followApi;
        this.socialApi = new SocialHubHelper();
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // olderVersion selects an alternative row layout; both layouts must contain every id bound
        // in MyViewHolder, or binding throws.
        int lid = ReaderApplication.getInstace().olderVersion ? R.layout.more_social_list_item_layout_older
                : R.layout.more_social_list_item_layout;
        View view = LayoutInflater.from(context).inflate(lid, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Styles the button from a "0"/"1" status. "0" shows 加入 with white text, or white_dark in dark
     * mode, on a drawable built with true and 0. Any other value, null included, shows 已加入 in
     * dialogColor on a drawable built with false and a 1dp value. Both use a 2dp radius.
     */
    final void updateJoinButton(String isFollow, TextView join_tv) {
        if ("0".equals(isFollow)) {
            join_tv.setText("加入");
            Drawable bg = DrawableUtils.createRoundDrawable(
                    DensityUtils.dp2px(context, 2),
                    ReaderApplication.getInstace().dialogColor, true, 0);
            join_tv.setBackground(bg);
            int color = ReaderApplication.getInstace().isDarkMode ? context.getResources().getColor(R.color.white_dark)
                    : Color.WHITE;
            join_tv.setTextColor(color);
        } else {
            join_tv.setText("已加入");
            Drawable bg = DrawableUtils.createRoundDrawable(
                    DensityUtils.dp2px(context, 2),
                    ReaderApplication.getInstace().dialogColor, false,
                    DensityUtils.dp2px(context, 1));
            join_tv.setBackground(bg);
            join_tv.setTextColor(ReaderApplication.getInstace().dialogColor);
        }
    }

    private SocialHubHelper socialApi;

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder,
                                 @SuppressLint("RecyclerView") final int position) {
        // A null item skips all binding, so the recycled holder keeps whatever it showed before.
        final RecSocialListBean bean = items.get(position);
        if (bean != null) {
            String header_url = bean.circleAvatar;
            Drawable drawable = context.getResources().getDrawable(R.drawable.holder_11);
            // The placeholder is set directly when there is no avatar URL or when
            // isAgreeWifiLoadPic is false; otherwise Glide shows it only until the image arrives.
            if (StringUtils.isEmpty(header_url) || !ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                holder.header_img.setImageDrawable(drawable);
            } else {
                Glide.with(context).load(header_url)
                        .placeholder(drawable)
                        .into(holder.header_img);
                // Graying is applied only on the Glide path, not to the placeholder-only case.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(holder.header_img);
                }
            }

            holder.title.setText(bean.title);
            // The bean's description is rewritten in place, with each newline turned into two
            // spaces, so the row shows on one paragraph line; description must be non-null here.
            String info = bean.description = bean.description.replaceAll("\n", "  ");
            holder.content.setText(info);

            if (pickMode || mode != 0) {
                holder.join_tv.setVisibility(View.GONE);// 选择模式 or 我的圈子 ： 不显示
            } else {
                // Only mode 0 outside pick mode gets a live join button; the listener captures
                // this holder and position for the callback's later update.
                updateJoinButton(bean.isFollow, holder.join_tv);
                holder.join_tv.setOnClickListener(new FollowClickListener(this, bean, holder, position));
            }

            // Only "my circles" rows show the audit status text and the more icon that opens the
            // delete dialog.
            if (mode == 1) {
                holder.right_more_img.setVisibility(View.VISIBLE);
                holder.status_tv.setVisibility(View.VISIBLE);
                socialApi.updateAuditStatus(context, holder.status_tv,
                        bean.status);
                holder.right_more_img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // SocialHubHelper shows the delete dialog for this circle's fileID; its
                        // callback then toasts the error or removes the row.
                        socialApi.showDeleteDialog(
                                context, true, bean.fileID,
                                new ResultCallback<String>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(String s) {
                                        ToastUtils.show("删除失败," + s);
                                    }

                                    @Override
                                    public void onSuccess(String message) {
                                        // After a successful delete, the deleted circle is
                                        // removed and the whole list is redrawn.
                                        if (items.remove(bean)) {
                                            notifyDataSetChanged();
                                        }
                                    }
                                }
                        );
                    }
                });
            }

            // Hidden in pick mode in addition to the join button, leaving only avatar and title.
            if (pickMode) {
                holder.content.setVisibility(View.GONE);// 选择模式下不显示简介
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // In pick mode the circle's fileID goes back under "aid" and its title under
                    // "name", with result code 12335, and the activity finishes. This requires
                    // context to be an Activity.
                    if (pickMode) {
                        Intent intent = new Intent();
                        intent.putExtra("aid", bean.fileID);
                        intent.putExtra("name", bean.title);
                        ((Activity) context).setResult(12335, intent);
                        ((Activity) context).finish();
                    } else {
                        // Outside pick mode the tap opens the details screen with only the
                        // circle's fileID as "aid".
                        Intent intent = new Intent();
                        intent.putExtra("aid", bean.fileID);
                        intent.setClass(context, SocialDetailsActivity.class);
                        context.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * The six view fields are filled by the generated
     * MoreSocialListAdapter$MyViewHolder_ViewBinding when ButterKnife.bind runs in the
     * constructor.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.header_img)
        ImageView header_img;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.content)
        TextView content;
        @BindView(R.id.join_tv)
        TextView join_tv;
        @BindView(R.id.right_more_img)
        ImageView right_more_img;
        @BindView(R.id.status_tv)
        TextView status_tv;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    private SocialListener listener = null;

    public interface SocialListener {
    }

}

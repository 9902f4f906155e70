/*
 * Supplies list rows for a list of comments, inflating or reusing a row per position and filling
 * it from the comment at that position. `getView` chooses one of four layouts from app settings
 * and keeps a `ViewHolder` in the row's tag. It then sets the section header, author, content,
 * time, parent quote, avatar, delete/report buttons and praise state. Praise state is read from a
 * local store keyed by comment ID. Tapping praise sends an event, and on success the callback
 * updates the comment's count, the row if it still shows that comment, and the store. Row taps and
 * delete requests are handed to the caller's listener.
 */
package com.torberio.activity.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.provider.NewsCommentDao2;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.FontHelper;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.wxapi.AccountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 评论适配器
 */

public class CommentAdapter extends BaseAdapter {

    /**
     * Host callbacks: `onCommentClick` receives the `ListEntity` of the tapped row, and
     * `onCommentItemDelete` receives a map with keys `sid`, `userID` and `commentID`. Performing
     * the deletion is left to the host.
     */
    public interface OnCommentItemListener {

        void onCommentClick(Object entity);

        void onCommentItemDelete(HashMap params);

    }

    Context context;
    private OnCommentItemListener listener;
    /**
     * The constructor replaces this with the caller's own list, so the caller's later changes to
     * that list are what this adapter shows.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    /**
     * Position where the "new" header appears when headers are shown. For example, with 3 hot
     * comments at positions 0–2, the header lands on position 3.
     */
    private int hotCommentCount;
    /**
     * Only `clickEnabled` is read below; it gates forwarding of row taps to the listener.
     */
    private boolean isRefreshing = false, clickEnabled = true, isLoaded = false;
    private boolean hideHeaders;
    /**
     * Local record of comments praised on this device; a hit for a comment ID makes the row show
     * the praised state.
     */
    NewsCommentDao2 praiseStore;
    private FontHelper fontHelper;
    /**
     * When set to "1", header text is forced to the hot label, the same as the global
     * `discussShowType` setting.
     */
    public String discussType;

    public CommentAdapter(Context context, ArrayList<NewsComment.ListEntity> list, int hotCommentNum, OnCommentItemListener listener, boolean hideHeaders) {
        this.comments = list;
        this.hotCommentCount = hotCommentNum;
        this.context = context;
        this.hideHeaders = hideHeaders;
        this.praiseStore = new NewsCommentDao2(context);
        this.listener = listener;
        if (fontHelper == null) {
            fontHelper = new FontHelper(this.context);
        }
    }

    @Override
    public int getCount() {
        return comments.size();
    }

    @Override
    public Object getItem(int position) {
        return comments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row id is simply the position, so ids shift when comments are inserted or removed.
        return position;
    }

    /**
     * Filled by the generated binding in the constructor, and stored in the row's tag so recycled
     * rows skip the lookups.
     */
    static class ViewHolder {
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.text_newcomment_author)
        TextView textNewcommentAuthor;
        @BindView(R.id.text_newcomment_content)
        TextView textNewcommentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.text_newcomment_parentUserName)
        TextView textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_parentContent)
        TextView textNewcommentParentContent;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @BindView(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.item_height)
        LinearLayout item_height;
        @BindView(R.id.video_details_tv)
        TypefaceTextView video_details_tv;
        @BindView(R.id.splite_line_big)
        View splite_line_big;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Logger.d("CommentAdapter", "-CommentAdapter-hotCommentNum-" + hotCommentCount);
        ViewHolder holder;
        // A recycled view without a holder tag is treated like no view and a fresh row is
        // inflated.
        if (null == convertView || convertView.getTag() == null) {

            // `comment_list_style` 0 selects the standard layouts and any other value selects the
            // style2 layouts; `olderVersion` then picks the older variant of either. All four must
            // contain every id the holder binds.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                convertView = LayoutInflater.from(context).inflate(
                        (ReaderApplication.getInstace().olderVersion ?
                                R.layout.xdkb_newcomment_list_item_older :
                                R.layout.xdkb_newcomment_list_item), parent, false);
            } else {
                convertView = LayoutInflater.from(context).inflate(
                        (ReaderApplication.getInstace().olderVersion ?
                                R.layout.xdkb_newcomment_list_item_older_style2 :
                                R.layout.xdkb_newcomment_list_item_style2), parent, false);
            }

            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final NewsComment.ListEntity comment = comments.get(position);

        // Colors are set only in dark mode; in light mode the row keeps whatever colors its layout
        // declares.
        if (ReaderApplication.getInstace().isDarkMode) {
            holder.flCommentHead.setBackgroundColor(context.getResources().getColor(R.color.card_bg_color_dark));
            holder.splite_line_big.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentBottomDivider.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.item_height.setBackground(context.getResources().getDrawable(R.drawable.selector_news_bg_dark));
            holder.commentHeadDivider.setBackgroundColor(context.getResources().getColor(R.color.item_divider_color_dark));
            holder.commentListHeader.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.video_details_tv.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentTime.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.textNewcommentContent.setTextColor(context.getResources().getColor(R.color.item_tag_color_dark));
            holder.delete.setTextColor(context.getResources().getColor(R.color.gray_999_dark));
        }
        fontHelper.applyFont(holder.commentListHeader);
        // Example with `hotCommentCount` 2 and hot comments first: position 0 gets the hot header,
        // position 2 gets the new header, and other positions show only the inner divider. If
        // position 0 is not hot and `hotCommentCount` is 0, the second branch gives position 0 the
        // new header.
        if( !hideHeaders && position == 0 && comment.getIsHotComment() ) {
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.splite_line_big.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (  !hideHeaders && position == hotCommentCount) {
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.splite_line_big.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.flCommentHead.setVisibility(View.GONE);
            holder.video_details_tv.setVisibility(View.GONE);
            holder.splite_line_big.setVisibility(View.GONE);
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
        }

        // This overrides only the header text, even on rows whose header container was just
        // hidden, so the change is visible only where a header is shown.
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType) || "1".equals(discussType)) {
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
        }

        // Only the last row shows the bottom divider.
        holder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);

        holder.textNewcommentAuthor.setText(UrlUtils.decode(comment.getUserName()
        ));
        StringUtils.setRichText(context, holder.textNewcommentContent, comment.getContent());
        String ipLocation = comment.getIpLocation();
        // The location text is appended directly after the formatted time with no separator; the
        // time part is empty when parsing fails.
        holder.textNewcommentTime.setText(
                formatCommentTime(comment.getCreateTime()) + ipLocation);

        // Signed-out viewers get "-2", so for them the delete button shows only on a comment whose
        // user ID is -2.
        Account account = AccountManager.getAccount();
        final String userId;
        if (account != null) {
            userId = account.getUid() + "";
        } else {
            userId = "-2";
        }

        // The viewer's own comments get delete and no report; everyone else's get report instead.
        if (comment.getUserID() == Integer.parseInt(userId)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            // Opens `ReportActivity` with fixed extras (`target` "3", `targetType` and `columnID`
            // "0", an empty title) plus this comment's ID as `targetID`.
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 举报
                    Intent if_i = new Intent();
                    Bundle if_b = new Bundle();
                    if_b.putString("target", "3");
                    if_b.putString("targetID", comment.getCommentID() + "");
                    if_b.putString("targetType", "0");
                    if_b.putString("columnID", "0");
                    if_b.putString("reportTitle", "");
                    if_i.putExtras(if_b);
                    if_i.setClass(context, ReportActivity.class);
                    context.startActivity(if_i);
                }
            });
        }

        // Attached on every row, including rows where the button is hidden. It builds the request
        // parameters from the captured viewer ID and this row's comment, and the listener performs
        // the delete.
        holder.delete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", "zzqy");
                params.put("userID", userId);//用户ID
                params.put("commentID", comment.getCommentID() + "");//评论ID

                if (listener != null)
                    listener.onCommentItemDelete(params);

            }
        });

        // A `parentID` of zero or less means a top-level comment; otherwise the quoted parent
        // author and content are shown.
        if (comment.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isDarkMode)
                holder.llParentComment.setBackground( context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));;
            holder.textNewcommentParentUserName.setText(comment.getParentUserName());
            StringUtils.setRichText(context, holder.textNewcommentParentContent, comment.getParentContent());
        }
        // User ID 0 takes the avatar from the cached `officialicon` URL instead of the comment's
        // face URL, falling back to the default icon when none is cached.
        if (comment.getUserID() == 0) {
            CacheManager cacheManager = CacheManager.getInstance(context);
            String officialName = cacheManager.getString("officialicon");
            if (!StringUtils.isBlank(officialName)) {
                Glide.with(context).load(cacheManager.getString("officialicon")).placeholder(R.drawable.sub_normal_icon11).into(holder.commentHeadLeftIcon);
                if(ReaderApplication.getInstace().isOneKeyGray)
                {
                    GrayUtils.setGray(holder.commentHeadLeftIcon);
                }
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }

        } else {
            if (!StringUtils.isBlank(comment.getFaceUrl())) {
                // Appends a 160×160 fill-resize query to the avatar URL. GIFs keep their format;
                // others also request webp. For example, `a.jpg` becomes
                // `a.jpg?x-oss-process=...auto-orient,1/format,webp`.
                Glide.with(context).load(
                        comment.getFaceUrl() +
                                (comment.getFaceUrl() != null
                                        && (comment.getFaceUrl().endsWith(".gif") || comment.getFaceUrl().endsWith(".GIF"))
                                        ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                                        : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).placeholder(R.drawable.sub_normal_icon11)
                        .into(holder.commentHeadLeftIcon);
                if(ReaderApplication.getInstace().isOneKeyGray)
                {
                    GrayUtils.setGray(holder.commentHeadLeftIcon);
                }
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);

            }

        }

        //绑定头像
        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Only positive user IDs open a profile, so tapping the avatar of a user-ID-0
                // comment does nothing.
                if (comment.getUserID() > 0) {
                    SocialHubHelper.openSocialUser(context, comment.getUserID() + "", 4, 0);
                }
            }

        });

        // Theme color used for the praised count, tinted cancel icon, delete text, parent author
        // name and `img_bj` background.
        int color = ReaderApplication.getInstace().dialogColor;
        float praiseCount;
        // Praised state comes only from the local store; the count shown is the comment's own
        // count in both branches.
        if (praiseStore.findComment(comment.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            praiseCount = comment.getCountPraise();
            holder.newcommentGreatCount.setTextColor(color);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            praiseCount = comment.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }

        // `INVISIBLE` rather than `GONE` keeps the count's space in the layout when there are no
        // praises.
        if (praiseCount > 0) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(praiseCount));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }
        holder.img_bj.setBackgroundColor(color);
        holder.delete.setTextColor(color);
        holder.dianzanTv.setTextColor(color);
        holder.textNewcommentParentUserName.setTextColor(color);

        // `mutate()` gives this row its own drawable state, so the color filter does not tint
        // other users of the same resource.
        Drawable dw = context.getResources().getDrawable(R.drawable.great_cancel_button_new).mutate();
        dw.setColorFilter(color, PorterDuff.Mode.SRC_IN);
        holder.newcommentGreatCancleImage.setImageDrawable(dw);
        holder.dianzanTv.setVisibility(View.GONE);
        // The tag records which comment this praise container currently shows; the callback
        // compares against it to detect that the row was recycled.
        holder.commentPriseFl.setTag(comment);
        holder.commentPriseFl.setOnClickListener(new PraiseClickListener(holder, comment, color));

        // Forwards the tap with the bound comment while `clickEnabled` is true.
        convertView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (clickEnabled) {
                    listener.onCommentClick(comment);
                }
            }
        });
        return convertView;
    }

    /**
     * Captures the holder, the comment and the theme color at bind time, because the holder may be
     * rebound to another comment before the server replies.
     */
    private class PraiseClickListener implements View.OnClickListener {
        private int dialogColor;
        private NewsComment.ListEntity entity;
        private ViewHolder holder;

        public PraiseClickListener(ViewHolder holder, NewsComment.ListEntity entity, int dialogColor) {
            this.holder = holder;
            this.entity = entity;
            this.dialogColor = dialogColor;
        }

        @Override
        public void onClick(View v) {
            // The visible cancel icon marks an already-praised comment; a toast is shown and no
            // request is sent.
            if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                return;
            }
            // Nothing changes locally until the callback reports success.
            EventReporter.getInstance().reportEvent(entity.getCommentID() + "", "1", "2", "0", new PraiseCallback());

        }

        private class PraiseCallback implements ResultCallback<EventResponse> {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(EventResponse t) {
                ToastUtils.show(context.getString(R.string.base_operator_fail));
            }

            @Override
            public void onSuccess(EventResponse t) {
                // A null or unsuccessful response, or any exception in the success path, ends in
                // the same failure toast.
                if (t != null && t.isSuccess()) {
                    try {
                        // The server's count replaces the local one, so the row shows the
                        // authoritative total instead of incrementing.
                        int count = t.getCountPraise();
                        entity.setCountPraise(count);
                        try {
                            // Statistics failures are caught here so they cannot stop the row and
                            // store updates.
                            StatisticsManager.getInstance().recordPraise();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Skips the row update when the holder now shows a different comment. The
                        // entity count and the store are still updated, so the next bind shows the
                        // praised state.
                        if (holder.newcommentGreatCount != null && holder.commentPriseFl.getTag() == entity) {
                            holder.newcommentGreatImage.setVisibility(View.GONE);
                            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                            holder.newcommentGreatCount.setTextColor(dialogColor);
                            // The count is shown here as a plain number, while `getView` uses
                            // `formatCount`, so the text may differ after the next rebind.
                            if (count > 0 && holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                                holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                            }
                            holder.newcommentGreatCount.setText("" + count);
                        }
                        // Runs after the row update, so a later bind of this comment reads it as
                        // praised.
                        praiseStore.insert(entity);
                    } catch (Exception e) {
                        ToastUtils.show(context.getString(R.string.base_operator_fail));
                    }
                } else {
                    ToastUtils.show(context.getString(R.string.base_operator_fail));
                }
            }
        }
    }

    /**
     * Parses the server time, turns it into relative text via `DateUtils`, and for a "days ago"
     * result over 7 days switches to a month-day hour-minute date. For example, a 10-day result
     * parses 10, and 10 > 7 selects the date format. Any parse failure, including a null input,
     * returns an empty string.
     */
    private String formatCommentTime(String time) {

        String result = "";
        try {
            // Single `m` and `s` accept one- or two-digit minutes and seconds when parsing.
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = sd.parse(time);
            result = DateUtils.getTimeAgo(new Date().getTime(), date.getTime());

            // 如果超过7天，则显示出日期
            if (result != null && result.contains("天前")) {
                // Takes the number before "天". For example, "10天前" yields 10, and a result of
                // exactly 7 days keeps the relative text.
                int days = Integer.parseInt(String.valueOf(result.substring(0, result.indexOf("天"))).trim());
                if (days > 7) {
                    sd = new SimpleDateFormat("MM-dd HH:mm");
                    result = sd.format(date);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

}

/*
 * Provides the rows of a comment list through BaseAdapter, drawing each entry in the given list as
 * one row. getView reuses the ViewHolder stored in a recycled row's tag, or inflates one of four
 * layouts picked by global settings, and then binds the entry at that position. A lone entry with
 * its custom flag set switches the row to its no-data view instead. Section headers go on position
 * 0 when that entry is hot, and on position hotCommentNum. Whether a comment is praised comes from
 * a local NewsCommentDao2 store, and a successful praise request updates the entry, the row if it
 * still shows that entry, and the store. Delete requests and row clicks are passed out through
 * OnCommentActionListener.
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
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.wxapi.AccountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

public class SocialCommentAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list reference. The adapter
     * therefore reads the caller's list directly, and praise callbacks change the caller's
     * entries.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    Context context;
    private NewsListStyler themeHelper;

    /**
     * A non-null findComment result means the comment counts as praised. A successful praise
     * inserts the entry here, so later binds show it as praised.
     */
    NewsCommentDao2 praiseStore;// 点赞状态
    private boolean showHotHeader = false;
    private boolean hideHeader;

    /**
     * Read only in the row click handler. When false, row clicks are not forwarded to the
     * listener.
     */
    private boolean itemClickEnabled = true; //是否可以进行条目的点击操作
    /**
     * The row at this position gets the latest-comments header. For example, with 3 hot comments,
     * positions 0 to 2 are hot and position 3 shows the header.
     */
    private int hotCommentNum;        // 热评的条数（索引头部显示用）
    private OnCommentActionListener listener;
    private boolean unusedFlag = false;

    /**
     * The delete handler checks listener for null. The row click handler calls it whenever
     * itemClickEnabled is true.
     */
    public SocialCommentAdapter(Context context, ArrayList<NewsComment.ListEntity> mDatas, int hotCommentNum, OnCommentActionListener listener, boolean hideHeader) {
        this.comments = mDatas;
        this.hotCommentNum = hotCommentNum;
        this.context = context;
        this.hideHeader = hideHeader;

        praiseStore = new NewsCommentDao2(context);
        this.listener = listener;
        themeHelper = new NewsListStyler(context);
    }

    // 超过7天的显示为具体日期
    private String formatCommentTime(String input) {
        // Any exception, such as a parse failure or null input, is caught. If it happens before
        // output is first assigned, the result is the empty string.
        String output = "";
        try {
            // The input must look like year-month-day hours:minutes:seconds. The single m and s
            // letters also accept two-digit minutes and seconds.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:m:s");
            Date date = sdf.parse(input);

            output = DateUtils.getTimeAgo(new Date().getTime(), date.getTime());
            // The number before 天 is parsed. For example, "8天前" gives 8, which is more than 7, so
            // the time becomes month-day hours:minutes, while "7天前" stays relative. If that number
            // cannot be parsed, the catch keeps the relative text already in output.
            if (output != null && output.contains("天前") && Integer.parseInt(String.valueOf(output.substring(0, output.indexOf("天"))).trim()) > 7) {
                SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm");
                output = formatter.format(date);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return output;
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
        // Ids are just positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Logger.d("CommentAdapter", "-CommentAdapter-hotCommentNum-" + hotCommentNum);
        final ViewHolder holder;
        // A recycled view is reused only when it carries a holder tag. Otherwise a new row is
        // inflated.
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {

            // comment_list_style 0 picks the first style and any other value picks style2, and
            // olderVersion picks the older variant of each. Because binding is required, each of
            // these four layouts must contain every id the holder binds.
            if (ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0) {
                convertView = LayoutInflater.from(context).inflate(!ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item : R.layout.socialcomment_list_item_older, parent, false);
            }else{
                convertView = LayoutInflater.from(context).inflate(!ReaderApplication.getInstace().olderVersion ? R.layout.socialcomment_list_item_style2 : R.layout.socialcomment_list_item_older_style2, parent, false);
            }

            holder = new ViewHolder(convertView);
            // Storing the holder in the tag lets later calls skip inflation and view lookup.
            convertView.setTag(holder);
        }


        final NewsComment.ListEntity entity = comments.get(position);
        // A single entry with its custom flag set is drawn as the empty-state row. The method
        // returns before any other binding happens.
        if (comments.size() == 1 && entity.getCustomFlag()) {
            holder.top_layout.setVisibility(View.GONE);
            holder.nodata_layout.setVisibility(View.VISIBLE);
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.setGray(holder.error_icon);
            }
            return convertView;
        }
        // A recycled row may come from the empty-state branch above, so both views are reset every
        // time.
        holder.top_layout.setVisibility(View.VISIBLE);
        holder.nodata_layout.setVisibility(View.GONE);

        themeHelper.setTitleSize(holder.commentListHeader);
        themeHelper.setSmallTitleLines(holder.commentListHeader);


        boolean isDarkMode = ReaderApplication.getInstace().isDarkMode;

        // header的添加
        if (!hideHeader && position == 0 && entity.getIsHotComment()) {
            // 最热评论
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            // Position 0 gets the hot header only when its entry is hot. When hideHeader is true,
            // neither header is shown.
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (!hideHeader && position == hotCommentNum) {
            // 最新评论
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            // If position 0 is hot and hotCommentNum is 0, the first branch wins, so that row
            // shows the hot header only.
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            //不显示header
            holder.flCommentHead.setVisibility(View.GONE);
            // Each branch sets both the header and the divider, because a recycled row may still
            // carry the other state.
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
        }

        //设置用户名
        holder.textNewcommentAuthor.setText(UrlUtils.decode(entity.getUserName()));
        //设置内容
        StringUtils.setContentText(context, holder.textNewcommentContent, entity.getContent());

        // The location is appended straight after the formatted time, with no separator.
        String cityName = entity.getIpLocation();

        // 设置时间、城市信息
        holder.textNewcommentTime.setText(formatCommentTime(entity.getCreateTime()) + cityName);

        Account account = AccountManager.getAccount();
        final String currentUid;
        if (account != null) {
            currentUid = account.getUid() + "";
        } else {
            // "-2" stands in when no one is logged in, so the parse below succeeds. The comparison
            // then matches only an author id of -2.
            currentUid = "-2";
        }

        // The row shows a delete button only to the comment's author, and a report button to
        // everyone else.
        if (entity.getUserID() == Integer.parseInt(currentUid)) {// 当前登录账号 和 评论者账号id一致，有删除按钮，否则可以执行举报操作
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            // The report screen receives this comment's id. All the other extras are fixed values.
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "3");
                    bundle.putString("targetID", entity.getCommentID() + "");
                    bundle.putString("targetType", "0");
                    bundle.putString("columnID", "0");
                    bundle.putString("reportTitle", "");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);
                }
            });
        }


        // This is set on every row, even when the delete view is hidden. It passes a raw map of
        // sid, the current user id ("-2" when logged out) and the comment id to the listener.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap mapInstacne = new HashMap();
                mapInstacne.put("sid", "zzqy");
                mapInstacne.put("userID", currentUid);
                mapInstacne.put("commentID", entity.getCommentID() + "");

                if (listener != null) {
                    listener.onCommentItemDelete(mapInstacne);
                }
            }
        });


        // 父评论内容
        if (entity.getParentID() <= 0) {
            // A parentID of zero or less means there is no quoted parent comment.
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);

            if (ReaderApplication.getInstace().isDarkMode) {
                holder.llParentComment.setBackground(context.getResources().getDrawable(R.drawable.item_parent_comment_bg_dark));
            }
            //设置用户名
            holder.textNewcommentParentUserName.setText(entity.getParentUserName());
            //设置内容
            StringUtils.setContentText(context, holder.textNewcommentParentContent, entity.getParentContent());
        }

        // 头像
        if (entity.getUserID() == 0) {//官方
            // Author id 0 is treated as the official account. Its avatar comes from the cached
            // "officialicon" value or the default image, and the avatar click is removed.
            holder.commentHeadLeftIcon.setOnClickListener(null);
            CacheManager cacheManager = CacheManager.getInstance(context);
            if (!StringUtils.isEmpty(cacheManager.getString("officialicon"))) {
                Glide.with(context).load(cacheManager.getString("officialicon")).placeholder(R.drawable.sub_normal_icon11).into(holder.commentHeadLeftIcon);
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }
        } else {

            if (!StringUtils.isEmpty(entity.getFaceUrl())) {
                // An OSS resize query for 160 by 160 fill is appended. For example, "a.gif" keeps
                // its format, while "a.jpg" also gets format,webp.
                Glide.with(context).load(entity.getFaceUrl() + (entity.getFaceUrl() != null && (entity.getFaceUrl().endsWith(".gif") || entity.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).placeholder(R.drawable.sub_normal_icon11).into(holder.commentHeadLeftIcon);
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }
            // A click opens the author's social page. The numeric arguments are passed as given.
            holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialHubHelper.openSocialUser(context, entity.getUserID()+"", 4, 0);
                }
            });
        }

        if (ReaderApplication.getInstace().isOneKeyGray) {
            GrayUtils.setGray(holder.commentHeadLeftIcon);
        }


        // 点赞
        int dialogColor = ReaderApplication.getInstace().dialogColor;
        float countPraise;
        // Both branches read the same count. Only the icon shown and the count color depend on
        // whether the store holds the comment.
        if (praiseStore.findComment(entity.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(dialogColor);

        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        // 点赞数
        if (countPraise > 0) {
            // The count appears only when it is positive.
            holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, rather than GONE, keeps the count's space in the layout.
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }

        holder.img_bj.setBackgroundColor(dialogColor);
        holder.delete.setTextColor(dialogColor);    // 删除
        holder.dianzanTv.setTextColor(dialogColor);
        holder.textNewcommentParentUserName.setTextColor(dialogColor);
        // mutate gives this drawable its own state, so the color filter does not tint other users
        // of the same resource.
        Drawable drawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new).mutate();
        drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        holder.newcommentGreatCancleImage.setImageDrawable(drawable);
        // 点赞文字 去掉
        holder.dianzanTv.setVisibility(View.GONE);

        // The tag records which entry this row currently shows. The async praise callback compares
        // against it.
        holder.commentPriseFl.setTag(entity);
        holder.commentPriseFl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 已点赞
                if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                    // The praised state is read from the visible icon, not from the store. A row
                    // that already shows as praised only gets a toast.
                    ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                    return;
                }

                // Sends the praise event for this comment's id. The other string arguments are
                // fixed literals.
                EventReporter.getInstance().reportEvent(entity.getCommentID() + "", "1", "2", "0", new ResultCallback<EventResponse>() {
                    @Override
                    public void onSuccess(EventResponse result) {
                        // If there is no result or the result is unsuccessful, a failure toast is
                        // shown and the entry, row and store stay unchanged.
                        if (result == null || !result.isSuccess()) {
                            ToastUtils.show(context.getString(R.string.base_operator_fail));
                            return;
                        }
                        try {
                            // The count returned by the server replaces the entry's count, rather
                            // than incrementing the local value.
                            int newCount = result.getCountPraise();
                            entity.setCountPraise(newCount);
                            // The inner try means a statistics failure neither skips the row
                            // update nor triggers the failure toast.
                            try {
                                StatisticsManager.getInstance().recordPraise();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The row is updated only if it still shows this entry. If it was
                            // recycled for another position, only the entry and the store change,
                            // and the next getView draws them.
                            if (holder.newcommentGreatCount != null && holder.commentPriseFl.getTag() == entity) {
                                holder.newcommentGreatImage.setVisibility(View.GONE);
                                holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                                holder.newcommentGreatCount.setTextColor(dialogColor);
                                if (newCount > 0 && holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                                    holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                                }
                                // The count is set as a plain number here, whereas getView formats
                                // it with StringUtils.formatCount.
                                holder.newcommentGreatCount.setText(newCount + "");
                            }
                            // Inserting the entry makes the next binding of this comment show it
                            // as praised.
                            praiseStore.insert(entity);
                        } catch (Exception e) {
                            // If an exception happens before the insert, the store is not updated,
                            // even though the entry's count may already have changed.
                            ToastUtils.show(context.getString(R.string.base_operator_fail));
                            return;
                        }

                    }

                    @Override
                    public void onError(EventResponse error) {
                        ToastUtils.show(context.getString(R.string.base_operator_fail));


                    }

                    @Override
                    public void onStart() {

                    }
                });
            }
        });

        // A row click passes the entry object to the listener, but only while itemClickEnabled is
        // true.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickEnabled) {
                    listener.onCommentClick(entity);
                }
            }
        });
        return convertView;
    }

    /**
     * onCommentItemDelete receives the map built by the delete handler. onCommentClick receives
     * the NewsComment.ListEntity of the clicked row.
     */
    public interface OnCommentActionListener {
        void onCommentItemDelete(HashMap map);

        void onCommentClick(Object obj);
    }

    /**
     * One holder is created per inflated row and kept in the row's tag. Each field is filled from
     * the id in its annotation.
     */
    static class ViewHolder {
        @BindView(R.id.error_icon)
        ImageView error_icon;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.nodata_layout)
        LinearLayout nodata_layout;
        @BindView(R.id.top_layout)
        LinearLayout top_layout;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.item_height)
        LinearLayout item_height;
        @BindView(R.id.dianzan_tv)
        TextView dianzanTv;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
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
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        @BindView(R.id.newcomment_great_count)
        TextView newcommentGreatCount;
        @BindView(R.id.text_newcomment_time)
        TextView textNewcommentTime;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;

        ViewHolder(View view) {
            // Binding looks up every annotated id in the row view and fills the fields on this
            // holder.
            ButterKnife.bind(this, view);
        }

    }
}

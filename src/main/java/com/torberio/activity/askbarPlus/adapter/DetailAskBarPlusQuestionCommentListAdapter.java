/*
 * Binds the comment rows of a question-detail list. Each row gets an optional hot or new section
 * header, author and parent-reply flags coloured by role, an avatar, the time, the praise count,
 * and a delete or report action depending on whether the logged-in user wrote the comment. Praise
 * state comes from NewsCommentDao2: a comment found there shows as praised, with its stored count.
 * Taps on the praise area go to CommentPraiseClickListener and PraiseResponseCallback, which read
 * this adapter's package-private context, themeColor and newsCommentDao and the row's holder. The
 * row view's tag holds its ViewHolder, and the praise layout's tag holds the bound item.
 */
package com.torberio.activity.askbarPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.provider.NewsCommentDao2;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.wxapi.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 问答社区问题详情评论列表
 */
public class DetailAskBarPlusQuestionCommentListAdapter extends ThemedBaseAdapter {
    /**
     * The adapter keeps the list passed to the constructor, not a copy, so clearItems,
     * replaceItems and appendItems also change the caller's list.
     */
    private ArrayList<NewsComment.ListEntity> items = new ArrayList<NewsComment.ListEntity>();
    /**
     * Package-private so the praise listener and callback can load strings, resources and
     * animations through it.
     */
    Context context;
    /**
     * Row index that gets the new-comments header; replaceItems updates it, while appendItems
     * leaves it as is.
     */
    private int newCommentPosition;
    private int hotCommentCount;
    /**
     * A comment whose user id equals this gets the question icon and author colour, unless the id
     * is 0, which takes the reply-icon branch first.
     */
    private int questionAuthorId;
    private ItemClickListener itemClickListener = null;
    private CommentDeleteListener deleteListener;
    /**
     * findComment in getView decides whether a row looks praised; PraiseResponseCallback inserts
     * the item here after a successful praise.
     */
    NewsCommentDao2 newsCommentDao;
    private NewsListStyler newsListStyler;


    /**
     * @param context          上下文
     * @param commentList      评论数据
     * @param newCommentPos    最新评论列表的角标
     * @param hotCommentCount  热门评论的数量
     * @param questionAuthorId 话题作者的id
     * @param listener         列表项点击
     */
    public DetailAskBarPlusQuestionCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> commentList, int newCommentPos, int hotCommentCount,
                                                      int questionAuthorId, ItemClickListener listener, CommentDeleteListener deleteListener) {
        this.context = context;
        this.items = commentList;
        this.newCommentPosition = newCommentPos;
        this.hotCommentCount = hotCommentCount;
        this.questionAuthorId = questionAuthorId;
        this.itemClickListener = listener;
        newsCommentDao = new NewsCommentDao2(context);
        this.deleteListener = deleteListener;
        newsListStyler = new NewsListStyler(this.context);
    }


    public void clearItems() {
        this.items.clear();
        this.notifyDataSetChanged();
    }

    /**
     * Clears before adding, then moves the new-comments header to the given index.
     */
    public void replaceItems(ArrayList<NewsComment.ListEntity> items, int newCommentPosition) {
        this.items.clear();
        this.newCommentPosition = newCommentPosition;
        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    public void appendItems(List<NewsComment.ListEntity> items) {

        this.items.addAll(items);
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return items.size();
    }

    @Override
    public Object getItem(int position) {

        return items.get(position);
    }

    @Override
    public long getItemId(int position) {

        // The id is the position, so it changes whenever items shift.
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        ViewHolder holder = null;
        // A recycled view without a ViewHolder tag is treated as new and inflated again.
        if (view == null || view.getTag() == null) {
            view = LayoutInflater.from(context).inflate(R.layout.detail_askbar_quest_comment_list_item, parent, false);
            holder = new ViewHolder(view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        final NewsComment.ListEntity item = items.get(position);
        // Example: with newCommentPosition 3 and a hot first comment, row 0 shows the hot header,
        // row 3 the new header, and every other row only the divider. If row 0 is not hot and
        // newCommentPosition is 0, row 0 gets the new header instead.
        if (position == 0 && item.getIsHotComment()) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == this.newCommentPosition) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }

        newsListStyler.setTitleSize(holder.commentListHeader);
        newsListStyler.setSmallTitleLines(holder.commentListHeader);

        final ViewHolder finalHolder = holder;
        // Only the last row shows the bottom divider.
        finalHolder.commentBottomDivider.setVisibility(position == getCount() - 1 ? View.VISIBLE : View.GONE);
        // themeColor is read from the application on every bind, so a theme change appears as rows
        // are rebound; the praise callback uses this same field for the count colour.
        themeColor = ReaderApplication.getInstace().dialogColor;
        finalHolder.textNewcommentAuthor.setTextColor(themeColor);
        finalHolder.dianzanTv.setTextColor(themeColor);
        finalHolder.textNewcommentParentUserName.setTextColor(themeColor);

        // The cancel icon here is always tinted with themeColor, whether or not oneKeyGray is set.
        Bitmap btb = BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.great_cancel_button_new)), themeColor);
        Drawable drawable = new BitmapDrawable(btb);
        finalHolder.newcommentGreatCancleImage.setImageDrawable(drawable);

        // User id 0 gets the reply icon and its own colour, the question author gets the question
        // icon and author colour, and anyone else gets no flag and themeColor. With oneKeyGray
        // set, each icon is tinted with themeColor rather than drawn from the plain resource.
        if (item.getUserID() == 0) {
            if (oneKeyGray) {
                Drawable d = new BitmapDrawable(BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_askbar_question_reply_icon)), themeColor));
                finalHolder.imgAuthorFlag.setImageDrawable(d);
            } else {
                finalHolder.imgAuthorFlag.setImageResource(R.drawable.ic_askbar_question_reply_icon);
            }
            finalHolder.imgAuthorFlag.setVisibility(View.VISIBLE);
            finalHolder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
            finalHolder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
        } else if (item.getUserID() == this.questionAuthorId) {
            if (oneKeyGray) {
                Drawable d = new BitmapDrawable(BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_askbar_question_icon)), themeColor));
                finalHolder.imgAuthorFlag.setImageDrawable(d);
            } else {
                finalHolder.imgAuthorFlag.setImageResource(R.drawable.ic_askbar_question_icon);
            }
            finalHolder.imgAuthorFlag.setVisibility(View.VISIBLE);
            finalHolder.textNewcommentAuthor.setTextColor(context.getResources().getColor(R.color.askbar_comment_author));
            finalHolder.commentHeadLeftIcon.setBorderColor(context.getResources().getColor(R.color.askbar_comment_author));
        } else {
            finalHolder.imgAuthorFlag.setVisibility(View.GONE);
            finalHolder.textNewcommentAuthor.setTextColor(themeColor);
            finalHolder.commentHeadLeftIcon.setBorderColor(themeColor);
        }
        // Only positive user ids open a profile; otherwise the listener is cleared, so a recycled
        // row does not keep the previous user's click.
        if (item.getUserID() > 0) {
            finalHolder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SocialHubHelper.openSocialUser(context, item.getUserID() + "", 4, 0);
                }
            });
        } else {
            finalHolder.commentHeadLeftIcon.setOnClickListener(null);
        }

        finalHolder.textNewcommentAuthor.setText(UrlUtils.formatUserName(item.getUserName()));
        finalHolder.textNewcommentContent.setText(item.getContent());
        String ip = item.getIpLocation();
        // The IP location text is appended directly after the formatted time, with no separator.
        finalHolder.textNewcommentTime.setText(DateUtils.formatCommentTime(item.getCreateTime()) + ip);

        // The parent block shows only when the parent id is above 0 and the parent content is not
        // empty; its flag follows the same three-way user-id rule as the author flag.
        if (!(item.getParentID() > 0 && !StringUtils.isEmpty(item.getParentContent()))) {
            finalHolder.llParentComment.setVisibility(View.GONE);
        } else {
            finalHolder.llParentComment.setVisibility(View.VISIBLE);
            finalHolder.textNewcommentParentUserName.setText(item.getParentUserName());
            finalHolder.textNewcommentParentContent.setText(item.getParentContent());
            if (item.getParentUserID() == 0) {
                if (oneKeyGray) {
                    Drawable d = new BitmapDrawable(BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_askbar_question_reply_icon)), themeColor));
                    finalHolder.imgAuthorParentFlag.setImageDrawable(d);
                } else {
                    finalHolder.imgAuthorParentFlag.setImageResource(R.drawable.ic_askbar_question_reply_icon);
                }

                finalHolder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                finalHolder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.askbar_comment_guanfang));
            } else if (item.getParentUserID() == this.questionAuthorId) {
                if (oneKeyGray) {
                    Drawable d = new BitmapDrawable(BitmapUtils.tintBitmap(BitmapUtils.drawableToBitmap(context.getResources().getDrawable(R.drawable.ic_askbar_question_icon)), themeColor));
                    finalHolder.imgAuthorParentFlag.setImageDrawable(d);
                } else {

                    finalHolder.imgAuthorParentFlag.setImageResource(R.drawable.ic_askbar_question_icon);
                }

                finalHolder.imgAuthorParentFlag.setVisibility(View.VISIBLE);
                finalHolder.textNewcommentParentUserName.setTextColor(context.getResources().getColor(R.color.askbar_comment_author));
            } else {
                finalHolder.imgAuthorParentFlag.setVisibility(View.GONE);
                finalHolder.textNewcommentParentUserName.setTextColor(themeColor);
            }
        }

        finalHolder.img_bj.setBackgroundColor(themeColor);
        finalHolder.delete.setTextColor(themeColor);
        final String uid;
        // With no account, uid is "-2", and it is compared like any other id.
        Account acc = AccountManager.getAccount();
        if (acc != null) {
            uid = acc.getUid() + "";
        } else {
            uid = "-2";
        }
        // uid is parsed back to an int; on a match the row shows delete and hides report, and on
        // any other row the reverse.
        if (item.getUserID() == Integer.parseInt(uid)) {
            finalHolder.delete.setVisibility(View.VISIBLE);
            finalHolder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            finalHolder.delete.setVisibility(View.GONE);
            finalHolder.text_newcomment_report.setVisibility(View.VISIBLE);
            // The report screen gets the comment id as targetID; the other extras are fixed values
            // passed as they stand.
            finalHolder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent mIntent = new Intent();
                    Bundle mBundle = new Bundle();
                    mBundle.putString("target", "3");
                    mBundle.putString("targetID", item.getCommentID() + "");
                    mBundle.putString("targetType", "0");
                    mBundle.putString("columnID", "0");
                    mBundle.putString("reportTitle", "");
                    mIntent.putExtras(mBundle);
                    mIntent.setClass(context, ReportActivity.class);
                    context.startActivity(mIntent);

                }
            });
        }
        // Set on every row, even where delete is hidden. The tap builds a map of sid, the current
        // uid and the comment id, and passes it on only when a deleteListener was given.
        finalHolder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap<String, String> hashMap = new HashMap<>();
                hashMap.put("sid", "zzqy");
                hashMap.put("userID", uid);
                hashMap.put("commentID", item.getCommentID() + "");
                if (deleteListener != null) {
                    deleteListener.onCommentItemDelete(hashMap);
                }
            }
        });

        if (!StringUtils.isEmpty(item.getFaceUrl())) {
            // Appends an image-processing query to the avatar url. Urls ending in .gif or .GIF
            // (only those two spellings) keep their format; all others also request webp. Example:
            // a.png becomes
            // a.png?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp.
            String url = item.getFaceUrl() + ((item.getFaceUrl() != null && (item.getFaceUrl().endsWith(".gif") || item.getFaceUrl().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp");
            Glide.with(context)
                    .load(url)
                    .placeholder(R.drawable.sub_normal_icon11)
                    .into(finalHolder.commentHeadLeftIcon);
            // Only the remote-avatar branch calls GrayUtils.applyGray; the placeholder branch does
            // not.
            if (oneKeyGray) {
                GrayUtils.applyGray(finalHolder.commentHeadLeftIcon);
            }
        } else {
            Glide.with(context)
                    .load(R.drawable.sub_normal_icon11)
                    .into(finalHolder.commentHeadLeftIcon);
        }

        float countPraise = 0f;
        // A stored record means this comment was praised here. The row then shows the cancel icon
        // and the count saved by the callback, which is the server's count rounded; otherwise it
        // uses the item's own count in grey.
        NewsComment.ListEntity mListEntity = newsCommentDao.findComment(item.getCommentID());
        if (mListEntity != null) {
            finalHolder.newcommentGreatImage.setVisibility(View.GONE);
            finalHolder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = mListEntity.getCountPraise();
            finalHolder.newcommentGreatCount.setTextColor(themeColor);
        } else {
            finalHolder.newcommentGreatImage.setVisibility(View.VISIBLE);
            finalHolder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = item.getCountPraise();
            finalHolder.newcommentGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        finalHolder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
        finalHolder.dianzanTv.setVisibility(View.GONE);

        // The tag lets PraiseResponseCallback check, when the reply arrives, that the row still
        // shows this item.
        finalHolder.commentPriseLl.setTag(item);
        // A new listener on each bind captures the current holder and item.
        finalHolder.commentPriseLl.setOnClickListener(new CommentPraiseClickListener(this, finalHolder, item));

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onItemClick(item);
            }
        });
        return view;
    }

    /**
     * Receives the tapped row's NewsComment.ListEntity, typed as Object.
     */
    public interface ItemClickListener {
        /**
         * @param data 点击数据
         */
        void onItemClick(Object data);
    }

    /**
     * The fields are package-private so the binding class can fill and clear them, and the praise
     * listener, callback and animation listener can update the row.
     */
    public class ViewHolder {
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        //评论的分割标题，热门评论 最新评论
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        //评论头布局
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        //头像下方的分割线
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        //评论用户头像
        @BindView(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;
        //评论用户名称
        @BindView(R.id.img_author_flag)
        ImageView imgAuthorFlag;
        //评论用户标识
        @BindView(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;
        //用户评论时间
        @BindView(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;
        //评论点赞的数量
        @BindView(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        //点赞的图标
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        //取消赞图标
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;
        //点赞的控制布局，包下面的俩图标
        @BindView(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;
        //评论内容
        @BindView(R.id.img_author_parent_flag)
        ImageView imgAuthorParentFlag;
        //当前是对父评论的回复，所以显示父评论用户的标识信息
        @BindView(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;
        //父评论的用户名
        @BindView(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;
        //父评论的信息
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        //父评论内容父布局
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        //当前评论条目的布局
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        //分割线
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;


        /**
         * Fills every annotated field from the row view; a missing id fails here rather than later
         * in getView.
         */
        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Receives a String-to-String map of sid, userID and commentID for the comment to delete.
     */
    public interface CommentDeleteListener {
        void onCommentItemDelete(HashMap hashMap);
    }
}

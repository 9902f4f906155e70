/*
 * Shows a list of news comments in a RecyclerView, one row layout per item, and turns taps into
 * callbacks or new screens. onCreateViewHolder chooses one of four row layouts from app-wide
 * settings. onBindViewHolder fills the row: author, text, time, parent quote, avatar and praise
 * state. It also attaches the delete, report, avatar, praise and whole-row click handlers. A
 * praise tap goes through CommentPraiseClickListener and PraiseCallback, which read this adapter's
 * context, textColor and praiseStore and write the new count back into the item.
 */
package com.torberio.activity.comment.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.core.cache.DataCache;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.provider.NewsCommentDao2;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NameUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.TimeUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.FontHelper;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.wxapi.AccountManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Binds the comment rows. Every row uses one holder type, and whether a row shows as praised comes
 * from the local NewsCommentDao2 store, not from the server item.
 */
public class CommentAdapterNew extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Local record of the comments this device has praised. onBindViewHolder looks up each row's
     * comment id here, and PraiseCallback inserts new entries into it.
     */
    NewsCommentDao2 praiseStore;
    Context context;
    private ArrayList<NewsComment.ListEntity> items = new ArrayList<>();
    private boolean isLoadingMore = false;
    /**
     * Gates the whole-row click callback in onBindViewHolder. Delete, report, avatar and praise
     * taps do not check it.
     */
    private boolean clickEnabled = true;
    private CommentItemListener listener;
    private FontHelper skinHelper;
    /**
     * Accent colour applied to the praised count, delete label, header, parent user name and the
     * tinted praised icon. PraiseCallback reads it as well.
     */
    int textColor;


    /**
     * The list reference is stored as given, so changes the caller makes to that list show up here
     * after the next notify call.
     */
    public CommentAdapterNew(Context context, ArrayList<NewsComment.ListEntity> items, CommentItemListener listener) {
        this.items = items;
        this.context = context;
        praiseStore = new NewsCommentDao2(this.context);
        this.listener = listener;
        skinHelper = new FontHelper(this.context);
    }

    /**
     * 时间格式
     */
    private String formatTime(String horagecreateTime) {
        // Returned unchanged when parsing throws. An unparseable time therefore shows as an empty
        // string.
        String mYear = "";
        try {
            // Minutes and seconds use single-letter fields, so values such as "7:5" are accepted
            // as well as "07:05".
            Date parse = new SimpleDateFormat("yyyy-MM-dd HH:m:s").parse(horagecreateTime);

            Date currDate = new Date();
            mYear = TimeUtils.getTimeAgo(currDate.getTime(),
                    parse.getTime());
            // Only day-based relative strings are rewritten. For "10天前" the text before "天", once
            // trimmed, parses to 10, and 10 > 7 replaces the text with an absolute "MM-dd HH:mm"
            // stamp. "3天前" stays as it is.
            if (mYear != null && mYear.contains("天前")) {
                int day = Integer.parseInt(String.valueOf(
                        mYear.substring(0, mYear.indexOf("天"))).trim());
                if (day > 7) {
                    mYear = new SimpleDateFormat("MM-dd HH:mm")
                            .format(parse).toString();
                }
            }


        } catch (Exception e) {
            // Any failure, including a non-numeric day prefix, ends here. mYear keeps whatever
            // value it had reached by then.
            e.printStackTrace();
        }

        return mYear;


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty rather than throwing.
        return items == null ? 0 : items.size();

    }

    /**
     * Replaces the list reference and redraws every row. Appending to the current list does not
     * happen here.
     */
    public void setItems(ArrayList<NewsComment.ListEntity> moreItems) {
        items = moreItems;
        notifyDataSetChanged();

    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
        final NewsComment.ListEntity item = items.get(position);
        ViewHolder holder = (ViewHolder) viewHolder;

        // Rows are reused, so these views are reset on every bind. The head block, video label and
        // thick separator are always hidden in this adapter.
        holder.flCommentHead.setVisibility(View.GONE);
        holder.video_details_tv.setVisibility(View.GONE);
        holder.splite_line_big.setVisibility(View.GONE);
        holder.commentHeadDivider.setVisibility(View.VISIBLE);
        // Only the last row shows the bottom divider. Adding items later therefore needs a rebind
        // of the previous last row to hide its divider.
        holder.commentBottomDivider.setVisibility((position == (getItemCount() - 1)) ? View.VISIBLE : View.GONE);
        holder.textNewcommentAuthor.setText(NameUtils.formatUserName(item.getUserName()));
        holder.textNewcommentContent.setText(item.getContent());
        String locType = item.getIpLocation();
        // The location text is appended directly after the formatted time, with no separator.
        holder.textNewcommentTime.setText(formatTime(item.getCreateTime())+locType);
        Account currentAccount = AccountManager.getAccount();
        // With no signed-in account, this fallback still parses as an int and is compared against
        // the item's user id.
        String mCurrentUserId = "-2";
        if (currentAccount != null) {
            mCurrentUserId = currentAccount.getUid() + "";
        }
        // The signed-in user's own comments offer delete, and all other comments offer report.
        // Both branches set both views' visibility because the holder may be reused.
        if (item.getUserID() == Integer.parseInt(mCurrentUserId)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);

        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens ReportActivity for this comment id. The other extras are fixed values
                    // passed through unchanged.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("target", "3");
                    bundle.putString("targetID", item.getCommentID() + "");
                    bundle.putString("targetType", "0");
                    bundle.putString("columnID", "0");
                    bundle.putString("reportTitle", "");
                    intent.putExtras(bundle);
                    intent.setClass(context, ReportActivity.class);
                    context.startActivity(intent);

                }
            });


        }
        // The anonymous listener needs an effectively final copy, because mCurrentUserId may be
        // reassigned above.
        final String finalMCurrentUserId = mCurrentUserId;
        // Set on every row, but the button is visible only on the user's own comments. The actual
        // delete request is left to the CommentItemListener, which receives these parameters.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HashMap<String, String> params = new HashMap<>();
                params.put("sid", "zzqy");
                params.put("userID", finalMCurrentUserId);
                params.put("commentID", item.getCommentID() + "");
                if (CommentAdapterNew.this.listener != null) {
                    listener.onCommentItemDelete(params);
                }

            }
        });
        // A parent id of zero or less means a top-level comment, so the quoted parent block is
        // hidden.
        if (item.getParentID() <= 0) {
            holder.llParentComment.setVisibility(View.GONE);

        } else {
            holder.llParentComment.setVisibility(View.VISIBLE);
            holder.textNewcommentParentUserName.setText(item.getParentUserName());
            holder.textNewcommentParentContent.setText(item.getParentContent());
        }

        // User id 0 shows the icon URL cached under "officialicon". When that cache entry is
        // blank, the placeholder is shown instead.
        if (item.getUserID() == 0) {
            DataCache cache = DataCache.get(context);
            String officialUserFaceUrl = cache.getAsString("officialicon");
            if (!StringUtils.isBlank(officialUserFaceUrl)) {
                RequestBuilder<Drawable> builder = Glide.with(context).load(cache.getAsString("officialicon")).placeholder(R.drawable.sub_normal_icon11);
                builder.into(holder.commentHeadLeftIcon);
                // Gray mode is applied after Glide is told to load, and it follows the app-wide
                // flag.
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(holder.commentHeadLeftIcon);
                }
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }
        } else {
            if (!StringUtils.isBlank(item.getFaceUrl())) {

                //头像缩放
                String limit_0 =
                        (item.getFaceUrl() != null && (item.getFaceUrl().endsWith(".gif") || item.getFaceUrl().endsWith(".GIF"))

                                ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1"
                                : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp");
                Glide.with(context).load(item.getFaceUrl() + limit_0).placeholder(R.drawable.sub_normal_icon11).into(holder.commentHeadLeftIcon);
                if (ReaderApplication.getInstace().isOneKeyGray) {
                    GrayUtils.setGray(holder.commentHeadLeftIcon);
                }
            } else {
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }
        }
        // Tapping the avatar opens the author's profile only for positive user ids. Official (0)
        // and negative ids do nothing.
        holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int userId = item.getUserID();
                if (userId > 0) {
                    SocialHubHelper.openSocialUser(context, userId + "", 4, 0);
                }
            }
        });
        float countPraise;
        // Praised state comes from the local praiseStore alone. Both branches show the item's own
        // count; only the icon and the count colour differ.
        if (praiseStore.findComment(item.getCommentID()) != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            countPraise = item.getCountPraise();
            holder.newcommentGreatCount.setTextColor(textColor); // 被点赞，后变色
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            countPraise = item.getCountPraise();
            holder.newcommentGreatCount.setTextColor(context.getResources()
                    .getColor(R.color.text_color_999)); // 未被点赞，正常显示颜色
        }
        // A count of zero is hidden with INVISIBLE, not GONE, so the row layout keeps its width.
        if (countPraise > 0) {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(countPraise));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        } else {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        }

        //-------------------------color------------------------
        holder.img_bj.setBackgroundColor(textColor);
        holder.delete.setTextColor(textColor);
        holder.commentListHeader.setTextColor(textColor);
        skinHelper.applyFont(holder.commentListHeader);
        holder.textNewcommentAuthor.setTextColor(Color.parseColor("#333333"));
        holder.dianzanTv.setTextColor(textColor);
        holder.textNewcommentParentUserName.setTextColor(textColor);

        // The praised icon is rebuilt on each bind, tinted with textColor, and applied to the
        // praised-state image view.
        Drawable drawable = context.getResources().getDrawable(R.drawable.great_cancel_button_new);
        Bitmap bitmap = BitmapUtils.drawableToBitmap(drawable);

        Bitmap bitmap1 = BitmapUtils.tintBitmap(bitmap, textColor);
        Drawable mDrawableOld = new BitmapDrawable(bitmap1);
        holder.newcommentGreatCancleImage.setImageDrawable(mDrawableOld);
        holder.dianzanTv.setVisibility(View.GONE);


        // The item is stored as the tag so PraiseCallback can check, by identity, that this holder
        // still shows the same comment when the server reply arrives.
        holder.commentPriseFl.setTag(item);
        // A new listener is created on each bind. It captures this specific holder and item.
        holder.commentPriseFl.setOnClickListener(new CommentPraiseClickListener(this, viewHolder, item));
        //条目点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener field is not checked for null here, unlike in the delete handler.
                if (clickEnabled) {
                    listener.onItemClick(item);
                }


            }
        });


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
        // The viewType argument is ignored, so every row uses the same holder class.
        View item;

        // comment_list_style 0 chooses the plain pair of layouts and any other value chooses the
        // style2 pair. Within each pair, olderVersion chooses the "older" layout. The second
        // ternary is negated, so its branches are swapped, but the mapping stays consistent.
        item = ReaderApplication.getInstace().configBean.NewsListSetting.comment_list_style == 0
                ?
                LayoutInflater.from(this.context).inflate(ReaderApplication.getInstace().olderVersion ?
                        R.layout.xdkb_newcomment_list_item_older : R.layout.xdkb_newcomment_list_item, parent, false)
                :
                LayoutInflater.from(this.context).inflate(!ReaderApplication.getInstace().olderVersion ?
                        R.layout.xdkb_newcomment_list_item_style2 : R.layout.xdkb_newcomment_list_item_older_style2, parent, false);


        return new ViewHolder(item);

    }

    /**
     * Implemented by the screen that owns the list. onCommentItemDelete gets the sid, userID and
     * commentID parameters built in onBindViewHolder.
     */
    public interface CommentItemListener {
        void onItemClick(Object detailData);

        void onCommentItemDelete(HashMap<String, String> params);
    }


    /**
     * Viewholder
     */
    class ViewHolder extends RecyclerView.ViewHolder {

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
        /**
         * Visible when the comment is not yet praised.
         */
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        /**
         * Visible when the comment is praised. CommentPraiseClickListener reads its visibility to
         * decide whether a tap may praise.
         */
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseFl;
        /**
         * Shows the praise count. It is hidden (INVISIBLE) when the count is zero or less.
         */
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


        /**
         * ButterKnife.bind fills the annotated fields through
         * CommentAdapterNew$ViewHolder_ViewBinding. It throws when the inflated layout lacks a
         * required id.
         */
        public ViewHolder(View view) {
            super(view);

            ButterKnife.bind(this, view);

        }
    }
}

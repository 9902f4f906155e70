/*
 * Fills the rows of a topic discussion comment list: getView inflates or reuses a row, binds a
 * ViewHolder through ButterKnife and fills it from one NewsComment.ListEntity. A row shows a
 * section header, the author and avatar (official accounts get a fixed name and icon), the text, a
 * quoted parent, attached pictures, praise state and delete or report actions. Praise state comes
 * from the NewsCommentDao2 cache, and a praise tap goes through PraiseClickListener to
 * EventReporter. Its PraiseCallback then writes the new count back into the entity, the row and
 * the cache. setComments, addComments and clearComments change the list and call
 * notifyDataSetChanged, while setConfig only stores the config for rows bound afterwards.
 */
package com.torberio.activity.topicPlus.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.bean.NewsComment;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.ReportActivity;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.provider.NewsCommentDao2;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.topicPlus.bean.TopicDiscussContentResponse;
import com.torberio.activity.topicPlus.bean.TopicImageBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.DividerItemDecoration;
import com.torberio.activity.widget.MyRecycelView;
import com.torberio.activity.widget.NewsListStyler;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.wxapi.AccountManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Extends ThemedBaseAdapter, which supplies the themeColor and darkMode values read while rows are
 * bound.
 */
public class DetailTopicDiscussCommentListAdapter extends ThemedBaseAdapter {

    /**
     * The constructor replaces this with the caller's list without copying, so setComments,
     * addComments and clearComments modify that same list object.
     */
    private ArrayList<NewsComment.ListEntity> comments = new ArrayList<>();
    /**
     * Index of the row that gets the new-comments header; a value outside 0 to getCount()-1 gives
     * no row that header.
     */
    private int newCommentIndex;
    private OnItemClickListener itemClickListener = null;
    Context context;
    NewsCommentDao2 praiseCache;
    OnCommentDeleteListener deleteListener;
    /**
     * The application context cast to ThemeData; themeGray == 1 applies the gray filter to
     * pictures, the official badge and avatars.
     */
    private ThemeData theme = ((ThemeData) ReaderApplication.applicationContext);
    /**
     * Measured width of the multi-picture grid, shared by all rows; it stays 0 until the first
     * multi-picture row has been laid out.
     */
    private int multiPicsWidth = 0;
    /**
     * Supplies the official account's name and icon; while it is null, string and drawable
     * resources are used instead.
     */
    private TopicDiscussContentResponse.ConfigEntity config;
    private NewsListStyler textHelper;
    /**
     * When "1", every row's header text is the hot-comment string, just as a "1" in the app-wide
     * theme config makes it.
     */
    public String showType;

    /**
     * Stores the caller's list and listeners and opens the praise cache; the config field stays as
     * it was until setConfig is called.
     */
    public DetailTopicDiscussCommentListAdapter(Context context, ArrayList<NewsComment.ListEntity> comments, int newCommentIndex, OnItemClickListener itemClickListener, OnCommentDeleteListener deleteListener) {
        super();
        this.context = context;
        this.comments = comments;
        this.newCommentIndex = newCommentIndex;
        this.config = config;
        this.itemClickListener = itemClickListener;
        praiseCache = new NewsCommentDao2(context);
        this.deleteListener = deleteListener;
        textHelper = new NewsListStyler(context);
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
        // The position doubles as the id, so ids are not stable across setComments or addComments.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A view without a tag was not inflated by this adapter, so a new row is inflated rather
        // than reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.detail_topic_discuss_comment_list_item, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final NewsComment.ListEntity entity = comments.get(position);

        // Only row 0 can carry the hot header, and only if that comment is hot; otherwise the row
        // at newCommentIndex gets the new header. Example: hot comments at rows 0 to 2 and
        // newCommentIndex 3 give headers on rows 0 and 3, and a divider on rows 1, 2 and 4 onward.
        if (position == 0 && entity.getIsHotComment()) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else if (position == newCommentIndex) {
            holder.flCommentHead.setVisibility(View.VISIBLE);
            holder.commentListHeader.setText(context.getString(R.string.comment_new_des));
            holder.commentHeadDivider.setVisibility(View.GONE);
        } else {
            holder.commentHeadDivider.setVisibility(View.VISIBLE);
            holder.flCommentHead.setVisibility(View.GONE);
        }
//字号大小设置
        textHelper.setTitleSize(holder.commentListHeader);

        // This runs after the branch above, so it also replaces the new-comment text; rows whose
        // header is hidden get the text but keep it hidden.
        if ("1".equals(ReaderApplication.getInstace().configresponse.theme.discussShowType) || "1".equals(showType)) {
            holder.commentListHeader.setText(context.getString(R.string.comment_hot_des));
        }
        // Only the last row shows the bottom divider.
        holder.commentBottomDivider.setVisibility((position == getCount() - 1) ? View.VISIBLE : View.GONE);
        holder.textNewcommentAuthor.setText(UrlUtils.decode(entity.getUserName()));
        int picNum = 0;
        if (entity.getAttachment() != null && entity.getAttachment().getPics() != null) {
            picNum = entity.getAttachment().getPics().size();
        }

        // Cancel the previous comment's single-picture load and clear the image before binding, so
        // a reused row never shows an older picture or is resized by an older request.
        Glide.with(context).clear(holder.onePicTarget);
        holder.onePicTarget = null;
        Glide.with(context).clear(holder.one_pic);
        if (picNum > 0) {
            if (picNum == 1) {
                holder.one_pic.setVisibility(View.VISIBLE);
                holder.multi_pics.setVisibility(View.GONE);
                final ViewHolder holder2 = holder;
                final String picUrl = entity.getAttachment().getPics().get(0);
                // The decoded drawable goes to a custom target so the view can be sized from the
                // picture's own proportions before the picture is shown.
                holder.onePicTarget = Glide.with(context).load(picUrl).centerCrop().dontAnimate().into(new com.bumptech.glide.request.target.SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        Bitmap bitmap = drawableToBitmap(drawable);
                        // drawableToBitmap returns null for drawables other than bitmap and
                        // nine-patch ones, and then the drawable's intrinsic size is used.
                        int bitmapHeight = bitmap != null ? bitmap.getHeight() : drawable.getIntrinsicHeight();
                        int bitmapWidth = bitmap != null ? bitmap.getWidth() : drawable.getIntrinsicWidth();
                        TopicImageBean topicImageBean = computeImageSize(context, bitmapHeight, bitmapWidth);
                        ViewGroup.LayoutParams lp = holder2.one_pic.getLayoutParams();
                        lp.width = (int) topicImageBean.getImageWidth();
                        lp.height = (int) topicImageBean.getImageHeight();
                        holder2.one_pic.setLayoutParams(lp);
                        // A URL containing ".gif" is loaded a second time as an animated GIF into
                        // the already sized view; any other picture uses the drawable that was
                        // already decoded.
                        if (picUrl.contains(".gif")) {
                            Glide.with(context).asGif().load(picUrl).into(holder2.one_pic);
                        } else {
                            holder2.one_pic.setImageDrawable(drawable);
                        }
                    }
                });
                if (theme.themeGray == 1) {
                    GrayUtils.applyGray(holder.one_pic);
                }
                holder.one_pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                        Bundle bundle = new Bundle();
                        ArrayList<String> images = new ArrayList<String>();
                        // The viewer gets the comment's one-picture list and opens at index 0.
                        bundle.putStringArrayList("topic_discuss_images_list", entity.getAttachment().getPics());
                        bundle.putInt("current_image_positon", 0);
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            } else {
                holder.one_pic.setVisibility(View.GONE);
                holder.multi_pics.setVisibility(View.VISIBLE);
                final ArrayList<String> images = entity.getAttachment().getPics();
                // The thumbnails are sized from the grid width, so until some grid has been
                // measured, setup waits for this grid's layout pass. The listener removes itself
                // so it runs once, and the width it stores serves every later row.
                if (multiPicsWidth <= 0) {
                    final ViewHolder holder2 = holder;
                    holder.multi_pics.getViewTreeObserver().addOnGlobalLayoutListener(
                            new android.view.ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    holder2.multi_pics.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    multiPicsWidth = holder2.multi_pics.getMeasuredWidth();
                                    setupMultiPics(holder2.multi_pics, images);
                                }
                            });
                } else {
                    // The width is already known from an earlier row, so the grid is built at
                    // once.
                    setupMultiPics(holder.multi_pics, images);

                }
            }
        } else {
            holder.one_pic.setVisibility(View.GONE);
            holder.multi_pics.setVisibility(View.GONE);
        }
        // 是否是官方的评论：用户ID为 -1、0、-3 时按官方显示
        if (entity.getUserID() == -1 || entity.getUserID() == 0 || entity.getUserID() == -3) {
            holder.imgDiscussCommentGuanFang.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                GrayUtils.applyGray(holder.imgDiscussCommentGuanFang);
            }
            // With a config, a nonblank govImage replaces the default avatar and a nonblank
            // govName replaces the default name; user ID -3 shows topic_gov_name2 whether or not a
            // config is set.
            if (config != null) {
                if (!StringUtils.isBlank(config.getGovImage())) {
                    Glide.with(context).load(config.getGovImage()).into(holder.commentHeadLeftIcon);
                    if (theme.themeGray == 1) {
                        GrayUtils.applyGray(holder.commentHeadLeftIcon);
                    }
                } else {
                    // Clearing before setting the resource keeps a pending avatar load from a
                    // reused row from overwriting the default icon.
                    Glide.with(context).clear(holder.commentHeadLeftIcon);
                    holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
                }
                if (entity.getUserID() == -3) {
                    holder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name2));
                } else {
                    holder.textNewcommentAuthor.setText(!StringUtils.isBlank(config.getGovName()) ? config.getGovName() : context.getResources().getString(R.string.topic_gov_name));
                }
            } else {
                Glide.with(context).clear(holder.commentHeadLeftIcon);
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
                if (entity.getUserID() == -3) {
                    holder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name2));
                } else {
                    holder.textNewcommentAuthor.setText(context.getResources().getString(R.string.topic_gov_name));
                }
            }
            // 用户评论 非官方
        } else {
            holder.imgDiscussCommentGuanFang.setVisibility(View.GONE);
            if (!StringUtils.isBlank(entity.getFaceUrl())) {

                // Adds an image-processing query to the avatar URL; URLs ending in .gif or .GIF
                // get the same query without its final format segment.
                String url = entity.getFaceUrl() + ((entity.getFaceUrl() != null && (entity.getFaceUrl().endsWith(".gif") || entity.getFaceUrl().endsWith(".GIF"))) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp");
                Glide.with(context).load(url).placeholder(R.drawable.sub_normal_icon11).into(holder.commentHeadLeftIcon);
                if (theme.themeGray == 1) {
                    GrayUtils.applyGray(holder.commentHeadLeftIcon);
                }
            } else {
                // Same clearing as for official rows, so an avatar still loading for the previous
                // comment cannot replace the default icon.
                Glide.with(context).clear(holder.commentHeadLeftIcon);
                holder.commentHeadLeftIcon.setImageResource(R.drawable.sub_normal_icon11);
            }
        }
        StringUtils.setContentText(context, holder.textNewcommentContent, entity.getContent());
        String cityName = entity.getIpLocation();
        // The IP location is appended directly after the formatted time, with no separator.
        holder.textNewcommentTime.setText(DateUtils.formatTime(entity.getCreateTime()) + cityName);
        // The quoted parent is shown only when parentID is 0 or more and the parent content is
        // nonblank.
        if (entity.getParentID() < 0 || StringUtils.isBlank(entity.getParentContent())) {
            holder.llParentComment.setVisibility(View.GONE);
        } else {
            if (darkMode) {
                // In dark mode the row's parent-comment background is recolored; this cast
                // requires that background to be a GradientDrawable.
                GradientDrawable gradientDrawable = (GradientDrawable) holder.llParentComment.getBackground();
                gradientDrawable.setColor(context.getResources().getColor(R.color.item_bg_color_dark));
            }
            holder.llParentComment.setVisibility(View.VISIBLE);
            StringUtils.setContentText(context, holder.textNewcommentParentContent, entity.getParentContent());
            // Parent authors with ID -1 or 0 are shown under the official name; ID -3 is not
            // treated as official in this check.
            if (entity.getParentUserID() == -1 || entity.getParentUserID() == 0) {
                holder.textNewcommentParentUserName.setText(config != null && !StringUtils.isBlank(config.getGovName()) ? config.getGovName() : context.getResources().getString(R.string.topic_gov_name));
            } else {
                holder.textNewcommentParentUserName.setText(entity.getParentUserName());
            }
        }

        // A cached entry means this device has already praised the comment, so the praised icon
        // and the cached count are shown instead of the entity's count.
        NewsComment.ListEntity praiseEntity = praiseCache.findComment(entity.getCommentID());
        float count = 0;
        if (praiseEntity != null) {
            holder.newcommentGreatImage.setVisibility(View.GONE);
            holder.newcommentGreatCancleImage.setColorFilter(themeColor);
            holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
            count = praiseEntity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(themeColor);
        } else {
            holder.newcommentGreatImage.setVisibility(View.VISIBLE);
            holder.newcommentGreatCancleImage.setVisibility(View.GONE);
            count = entity.getCountPraise();
            holder.newcommentGreatCount.setTextColor(darkMode ? context.getResources().getColor(R.color.gray_999_dark) : context.getResources().getColor(R.color.text_color_999));
        }
        // A count of 0 or less is hidden with INVISIBLE, which keeps its space in the layout.
        if (count <= 0) {
            holder.newcommentGreatCount.setVisibility(View.INVISIBLE);
        } else {
            holder.newcommentGreatCount.setText(StringUtils.formatCount(count));
            holder.newcommentGreatCount.setVisibility(View.VISIBLE);
        }

        holder.img_bj.setBackgroundColor(themeColor);
        holder.delete.setTextColor(themeColor);

        Account account = AccountManager.getAccount();
        // With no account logged in, uidStr stays "-2", and it is parsed back to an int for the
        // ownership check below.
        String uidStr = "-2";
        if (account != null) {
            uidStr = account.getUid() + "";
        }

        // Only positive user IDs open a profile; for other IDs the listener is cleared, so a
        // reused row does not keep the previous comment's handler.
        if (entity.getUserID() > 0) {
            holder.commentHeadLeftIcon.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {

                    SocialHubHelper.openSocialUser(context, entity.getUserID() + "", 4, 0);
                }
            });
        } else {
            holder.commentHeadLeftIcon.setOnClickListener(null);
        }

        // The logged-in user's own comments show delete and hide report; every other comment shows
        // report.
        if (entity.getUserID() == Integer.parseInt(uidStr)) {
            holder.delete.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setVisibility(View.GONE);
        } else {
            holder.delete.setVisibility(View.GONE);
            holder.text_newcomment_report.setVisibility(View.VISIBLE);
            holder.text_newcomment_report.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //举报
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    // The report extras identify the comment by its ID, together with fixed
                    // target, type and column codes.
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

        // The uid is read again at tap time instead of reusing the value from binding. The adapter
        // only builds the request map and leaves any removal to deleteListener, and the tap does
        // nothing if that listener is null.
        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Account account = AccountManager.getAccount();
                String uidStr = "-2";
                if (account != null) {
                    uidStr = account.getUid() + "";
                }

                HashMap rsMap = new HashMap();
                rsMap.put("sid", "zzqy");
                rsMap.put("userID", uidStr);
                rsMap.put("commentID", entity.getCommentID() + "");
                if (deleteListener != null) {
                    deleteListener.onCommentItemDelete(rsMap);
                }
            }
        });

        holder.dianzanTv.setVisibility(View.GONE);
        // Recording the bound entity lets PraiseCallback tell whether this holder still shows the
        // same comment when the response arrives.
        holder.boundEntity = entity;
        holder.commentPriseLl.setOnClickListener(new PraiseClickListener(this, holder, entity));

        final NewsComment.ListEntity fentity = entity;

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap passes the bound entity to itemClickListener, which is called without a
                // null check.
                itemClickListener.onItemClick(fentity);
            }
        });
        return convertView;
    }

    /**
     * Returns the backing bitmap of a BitmapDrawable, or draws a NinePatchDrawable at its
     * intrinsic size into a new bitmap (ARGB_8888 if it is not opaque, RGB_565 if it is). Any
     * other drawable gives null, and so does any exception, for example when a zero intrinsic size
     * makes createBitmap fail.
     */
    Bitmap drawableToBitmap(Drawable drawable) {
        try {
            Bitmap bitmap = null;
            if (drawable instanceof BitmapDrawable) {
                bitmap = ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                // Bounds must be set before drawing, because a drawable's default bounds are empty
                // and it would paint nothing.
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                        drawable.getIntrinsicHeight());
                drawable.draw(canvas);
            }
            return bitmap;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Builds a new three-column grid adapter on every bind, passing it the shared multiPicsWidth;
     * tapping a thumbnail opens the viewer with the whole list at that thumbnail's position.
     */
    private void setupMultiPics(RecyclerView multiPicsRv, ArrayList<String> imageItemBeanList) {
        DetailTopicImagesDiscussRVAdapter adapter = new DetailTopicImagesDiscussRVAdapter(context, imageItemBeanList, multiPicsWidth, 15);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        multiPicsRv.setLayoutManager(gridLayoutManager);
        // A RecyclerView with no adapter has not been set up yet, so the divider is added only
        // once per view and is not stacked again when the row is reused.
        if (multiPicsRv.getAdapter() == null) {
            multiPicsRv.addItemDecoration(new DividerItemDecoration(context, context.getResources().getDrawable(darkMode ? R.drawable.topic_discuss_image_show_divider_dark : R.drawable.topic_discuss_image_show_divider)));
        }
        multiPicsRv.setAdapter(adapter);
        adapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context,
                        TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list",
                        imageItemBeanList);
                bundle.putInt("current_image_positon", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Fits a single picture into a box whose maxWidth is 72% of (screen width minus 154 dp minus
     * 12 px). Pictures up to square take maxWidth as height, wider ones up to 3:1 take it as
     * width, and still wider ones span phoneWidth at a third of picTextWidth in height. Example:
     * 600 px left after the side width gives picTextWidth 588 and maxWidth 423.36. A 400×800
     * picture (ratio 0.5) gets 211.68×423.36, which the caller truncates to 211×423, and a 900×200
     * picture (ratio 4.5) gets 600×196.
     */
    private TopicImageBean computeImageSize(Context context, float height, float width) {
        int sideWidth = DensityUtils.dip2px(context, 145 + 9);
        int phoneWidth = StatusBarUtils.getScreenWidth(context) - sideWidth;
        StatusBarUtils.getScreenHeight(context);

        int picTextWidth = phoneWidth - 12;
        float maxWidth = (float) (picTextWidth * 0.72);
        TopicImageBean topicImageBean = new TopicImageBean();

        // A zero height makes the ratio infinite, which takes the widest branch; a ratio of
        // exactly 1 matches the up-to-square branch first. Width and height both zero give NaN,
        // which matches no branch, so the bean keeps the size it was created with.
        float scaleRate = width / height;

        // A negative ratio comes only from a negative dimension, such as an intrinsic size of -1
        // for a drawable that has none.
        if (scaleRate < 0) {
            topicImageBean.setImageWidth(maxWidth / 3);
            topicImageBean.setImageHeight(maxWidth);
        } else if (0 <= scaleRate && scaleRate <= 1) {
            topicImageBean.setImageWidth(maxWidth * scaleRate);
            topicImageBean.setImageHeight(maxWidth);
        } else if (1 <= scaleRate && scaleRate <= 3) {
            topicImageBean.setImageWidth(maxWidth);
            topicImageBean.setImageHeight(maxWidth / scaleRate);
        } else if (3 < scaleRate) {
            topicImageBean.setImageWidth(phoneWidth);
            topicImageBean.setImageHeight(picTextWidth / 3);
        }
        return topicImageBean;
    }

    public void clearComments() {
        comments.clear();
        notifyDataSetChanged();
    }

    /**
     * Clears the backing list, refills it and moves the new-comments header. The list passed in
     * must not be the backing list itself, because clearing it first would leave nothing to add.
     */
    public void setComments(ArrayList<NewsComment.ListEntity> comments, int newCommentIndex) {
        this.comments.clear();
        this.newCommentIndex = newCommentIndex;
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Only stores the config; rows already shown keep their official names and icons until they
     * are bound again.
     */
    public void setConfig(TopicDiscussContentResponse.ConfigEntity config) {
        this.config = config;
    }

    public interface OnItemClickListener {
        void onItemClick(Object item);
    }

    public interface OnCommentDeleteListener {
        /**
         * Receives a map holding sid, userID and commentID, all as strings.
         */
        void onCommentItemDelete(HashMap rsMap);
    }

    /**
     * Appends rows without changing newCommentIndex, so the headers stay on their earlier rows.
     */
    public void addComments(List<NewsComment.ListEntity> comments) {
        this.comments.addAll(comments);
        notifyDataSetChanged();
    }

    /**
     * Holds the row's views, filled in by ButterKnife.bind in the constructor, plus two per-row
     * fields: the pending single-picture target and the entity bound last.
     */
    public class ViewHolder {
        @BindView(R.id.comment_list_header)
        TextView commentListHeader;
        @BindView(R.id.fl_comment_head)
        LinearLayout flCommentHead;
        @BindView(R.id.comment_head_divider)
        View commentHeadDivider;
        @BindView(R.id.comment_head_left_icon)
        CircleImageView commentHeadLeftIcon;
        @BindView(R.id.text_newcomment_author)
        TypefaceTextViewInCircle textNewcommentAuthor;
        @BindView(R.id.text_newcomment_time)
        TypefaceTextViewInCircle textNewcommentTime;
        @BindView(R.id.newcomment_great_count)
        TypefaceTextViewInCircle newcommentGreatCount;
        @BindView(R.id.dianzan_tv)
        TypefaceTextViewInCircle dianzanTv;
        @BindView(R.id.newcomment_great_image)
        ImageView newcommentGreatImage;
        @BindView(R.id.newcomment_great_cancle_image)
        ImageView newcommentGreatCancleImage;
        @BindView(R.id.comment_prise_ll)
        LinearLayout commentPriseLl;
        @BindView(R.id.text_newcomment_content)
        TypefaceTextViewInCircle textNewcommentContent;
        @BindView(R.id.text_newcomment_parentUserName)
        TypefaceTextViewInCircle textNewcommentParentUserName;
        @BindView(R.id.text_newcomment_parentContent)
        TypefaceTextViewInCircle textNewcommentParentContent;
        @BindView(R.id.ll_parent_comment)
        LinearLayout llParentComment;
        @BindView(R.id.ll_comment_content)
        LinearLayout llCommentContent;
        @BindView(R.id.comment_bottom_divider)
        View commentBottomDivider;
        @BindView(R.id.img_discuss_comment_guanfang)
        ImageView imgDiscussCommentGuanFang;
        @BindView(R.id.delete)
        TextView delete;
        @BindView(R.id.img_bj)
        ImageView img_bj;
        @BindView(R.id.one_pic)
        ImageView one_pic;
        @BindView(R.id.multi_pics)
        MyRecycelView multi_pics;
        @BindView(R.id.text_newcomment_report)
        TextView text_newcomment_report;
        /**
         * Kept so the next bind can cancel this row's pending picture load.
         */
        com.bumptech.glide.request.target.SimpleTarget<Drawable> onePicTarget;
        NewsComment.ListEntity boundEntity;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }

    /**
     * Captures the adapter, holder and entity from the bind that created it; by the time a
     * response arrives, the holder may show another comment, and PraiseCallback checks for that.
     */
    static class PraiseClickListener implements View.OnClickListener {
        DetailTopicDiscussCommentListAdapter adapter;
        ViewHolder holder;
        NewsComment.ListEntity entity;

        public PraiseClickListener(DetailTopicDiscussCommentListAdapter adapter, ViewHolder holder, NewsComment.ListEntity entity) {
            super();
            this.adapter = adapter;
            this.holder = holder;
            this.entity = entity;
        }

        @Override
        public void onClick(View v) {
            // A visible praised icon means the comment is already praised, so a second tap only
            // shows a toast and sends no request.
            if (holder.newcommentGreatCancleImage.getVisibility() == View.VISIBLE) {
                ToastUtils.show(adapter.context.getString(R.string.comment_dianzan_des));
                return;
            }
            // The callback keeps this listener so it can reach the adapter, holder and entity once
            // the request returns.
            EventReporter.getInstance().reportEvent(entity.getCommentID() + "", "1", "2", "0", new PraiseCallback(this));
        }

        static class PraiseCallback implements ResultCallback<EventResponse> {

            final PraiseClickListener clickListener;

            public PraiseCallback(PraiseClickListener clickListener) {
                super();
                this.clickListener = clickListener;
            }

            @Override
            public void onError(EventResponse error) {
                // The error argument is ignored, since onSuccess also calls this with null.
                ToastUtils.show(clickListener.adapter.context.getString(R.string.base_operator_fail));
            }

            @Override
            public void onStart() {

            }

            /**
             * A null or unsuccessful response, or any exception while applying one, is reported
             * through onError with null.
             */
            @Override
            public void onSuccess(EventResponse model) {
                if (model != null && model.isSuccess()) {
                    try {
                        int praiseCount = model.getCountPraise();
                        // The entity's count changes even if the row has been reused, so the
                        // comment shows the new count the next time it is bound.
                        clickListener.entity.setCountPraise(praiseCount);
                        // The views are updated only while the holder still shows this entity;
                        // otherwise another comment's row would be marked as praised.
                        if (clickListener.holder.newcommentGreatCount != null && clickListener.holder.boundEntity == clickListener.entity) {
                            clickListener.holder.newcommentGreatImage.setVisibility(View.GONE);
                            clickListener.holder.newcommentGreatCancleImage.setVisibility(View.VISIBLE);
                            clickListener.holder.newcommentGreatCancleImage.setColorFilter(clickListener.adapter.themeColor);
                            clickListener.holder.newcommentGreatCount.setText(praiseCount + "");
                            clickListener.holder.newcommentGreatCount.setTextColor(clickListener.adapter.themeColor);
                            if (clickListener.holder.newcommentGreatCount.getVisibility() != View.VISIBLE) {
                                clickListener.holder.newcommentGreatCount.setVisibility(View.VISIBLE);
                            }
                        }
                        // Caching the entity makes later binds show it as praised with this count,
                        // so a further tap on it only shows the toast.
                        clickListener.adapter.praiseCache.insert(clickListener.entity);
                    } catch (Exception e) {
                        onError(null);
                    }
                } else {
                    onError(null);
                }
            }
        }
    }
}

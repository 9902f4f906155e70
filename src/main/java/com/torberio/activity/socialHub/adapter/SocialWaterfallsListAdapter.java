/*
 * Fills a two-column waterfall list of social items from a list of string maps and handles taps on
 * them. onBindViewHolder sorts each map into one of three kinds by which keys are filled: a file
 * entry, a user recommendation, or a posted dynamic whose attachment, circle and user data are
 * rebuilt by objectFromData from stored strings. For each row it sets text, badges and click
 * handlers, then loads the cover picture with Glide and sizes the picture view from the loaded
 * image's aspect ratio. Likes go through praise, which reports an event and, on success, updates
 * the row and writes isPraise back into the shared list.
 */
package com.torberio.activity.socialHub.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.EventResponse;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.RoundImageView4;

import java.util.ArrayList;
import java.util.HashMap;

public class SocialWaterfallsListAdapter extends RecyclerView.Adapter<SocialWaterfallsListAdapter.MyViewHolder> {
    /**
     * This is the caller's own list object, assigned without copying. praise writes isPraise into
     * these maps, and the dynamic item click re-reads them when the tap happens.
     */
    private ArrayList<HashMap<String, String>> dataList;
    private int layoutType;
    private Activity activity;
    /**
     * Optional. When set, it is called before the row's own navigation on every item tap, whatever
     * the kind of row.
     */
    private SocialWaterfallsListAdapter.OnItemClickListener itemClickListener = null;
    public ThemeData themeData = ((ThemeData) ReaderApplication.applicationContext);
    private boolean initialized = false;
    /**
     * Opens user lists and dynamic details from row taps. The constructor creates it.
     */
    SocialHubHelper socialHubHelper;

    /**
     * uid is used only to compute initialized through isSelf. The item list and the activity are
     * kept for binding rows and for launching screens.
     */
    public SocialWaterfallsListAdapter(String uid, ArrayList<HashMap<String, String>> mData, int layout, Activity activity) {
        if (socialHubHelper == null) {
            socialHubHelper = new SocialHubHelper();
            initialized = socialHubHelper.isSelf(uid);
        }
        dataList = mData;
        layoutType = layout;
        this.activity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 实例化展示的view
        View v = LayoutInflater.from(activity).inflate(R.layout.social_waterfall_layout, parent, false);
        // 实例化viewholder
        MyViewHolder viewHolder = new MyViewHolder(v);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry binds nothing, and no view of the holder is changed for it.
        final HashMap<String, String> item = dataList.get(position);
        if (item != null) {

            String fileID = item.get("fileID");//文件id
            // The kind is chosen by precedence: a non-empty fileID wins, then a non-empty
            // nickName, and otherwise the map is a dynamic. For example, a map with both fileID
            // and nickName set becomes type 1 and shows pic1.
            int type; // 0 动态，1 fileID条目，2 用户推荐
            String pic_url = "";

            String nickName = item.get("nickName");
            if (!StringUtils.isEmpty(fileID)) {
                type = 1;
                pic_url = item.get("pic1");
                // Views are recycled, so each kind sets the visibility of title, user_layout and
                // pic_icon_layout explicitly instead of relying on layout defaults.
                holder.title.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }


                        // A new SubAdapter is made on each tap only to handle the file entry. Its
                        // activity field is filled first, then handleItemClick receives a null
                        // first argument and this row's map.
                        SubAdapter SubAdapter = new SubAdapter();
                        SubAdapter.activity = activity;
                        SubAdapter.handleItemClick(null, item);

                    }
                });
                holder.user_layout.setVisibility(View.GONE);
                holder.pic_icon_layout.setVisibility(View.GONE);

            } else if (!StringUtils.isEmpty(nickName)) {
                type = 2;
                pic_url = item.get("recommendPic");
                holder.title.setVisibility(View.GONE);
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    // uid is read once, when the listener is created at bind time, not when the
                    // tap happens.
                    String uid = item.get("uid");

                    @Override
                    public void onClick(View view) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }

                        socialHubHelper.openUserList(activity, uid, 4, 1);
                    }
                });
                holder.user_layout.setVisibility(View.GONE);
                holder.pic_icon_layout.setVisibility(View.GONE);
            } else {
                type = 0; //动态
                //数据还原
                DynamicSocialListBean.attachementsBean attachementsBean = DynamicSocialListBean.attachementsBean.objectFromData(item.get("attachements"));
                DynamicSocialListBean.circleInfoBean circleInfoBeanObj = DynamicSocialListBean.circleInfoBean.objectFromData(item.get("circleInfo"));
                DynamicSocialListBean.userInfoBean userInfoBeanObj = DynamicSocialListBean.userInfoBean.objectFromData(item.get("userInfo"));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(view, position);
                        }
                        //重新构造一个数据，再次传到详情
                        HashMap<String, String> newItem = dataList.get(position);
                        DynamicSocialListBean dynamicSocialListBean = new DynamicSocialListBean();
                        dynamicSocialListBean.setId(newItem.get("id"));
                        dynamicSocialListBean.setContent(newItem.get("content"));
                        dynamicSocialListBean.setAttachmentType(newItem.get("attachmentType"));
                        dynamicSocialListBean.setStatus(newItem.get("status"));
                        dynamicSocialListBean.setAttachements(attachementsBean);
                        dynamicSocialListBean.setUserInfo(userInfoBeanObj);
                        dynamicSocialListBean.setCircleInfo(circleInfoBeanObj);
                        dynamicSocialListBean.setCreatTime(newItem.get("creatTime"));
                        dynamicSocialListBean.setModifyTime(newItem.get("modifyTime"));
                        dynamicSocialListBean.setCountPraise(newItem.get("countPraise"));
                        dynamicSocialListBean.setCountDiscuss(newItem.get("countDiscuss"));
                        dynamicSocialListBean.setIsPraise(newItem.get("isPraise"));
                        dynamicSocialListBean.setIsFollow(newItem.get("isFollow"));
                        dynamicSocialListBean.setCountClick(newItem.get("countClick"));
                        dynamicSocialListBean.setCountShare(newItem.get("countShare"));
                        dynamicSocialListBean.setCategoryID(Long.valueOf(newItem.get("categoryID")));
                        dynamicSocialListBean.setAreaID(Long.valueOf(newItem.get("areaID")));
                        dynamicSocialListBean.setAreaName(newItem.get("areaName"));
                        dynamicSocialListBean.setGpsPosition(newItem.get("gpsPosition"));
                        dynamicSocialListBean.setTakePhotoTime(newItem.get("takePhotoTime"));
                        dynamicSocialListBean.setTakePhotoPosition(newItem.get("takePhotoPosition"));

                        socialHubHelper.openDynamicDetail(activity, dynamicSocialListBean, false);

                    }
                });


                //动态
                String title = item.get("content");
                if (!StringUtils.isEmpty(title)) {
                    //去除换行
                    title = title.replaceAll("\n", " ").replaceAll("\r", " ");
                    holder.title.setText(title);
                    holder.title.setVisibility(View.VISIBLE);
                } else {
                    holder.title.setVisibility(View.GONE);
                }


                // Any exception in this block is printed and only hides the picture badge. pic_url
                // keeps whatever value it had reached, and the picture load below still runs.
                try {
                    //图片取第一张作为首图，视频取封面
                    if (attachementsBean != null) {
                        // Only the type string "image" counts as images. Every other attachment
                        // type goes down the video path and uses the video cover.
                        if ("image".equals(attachementsBean.getType())) {
                            ArrayList<DynamicSocialListBean.imagesBean> images = attachementsBean.getImages();
                            // A null or empty image list leaves pic_url empty and the badge
                            // unchanged. With three images, the badge shows the image icon and the
                            // text "3".
                            if (images != null && images.size() > 0) {
                                pic_url = attachementsBean.getImages().get(0).getUrl();

                                holder.pic_icon_layout.setVisibility(View.VISIBLE);
                                holder.pic_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_pic_icon_new2));
                                holder.pic_count.setText(attachementsBean.getImages().size() + "");
                                holder.pic_count.setVisibility(View.VISIBLE);
                            }
                        } else {
                            DynamicSocialListBean.videoInfoBean videoInfo = attachementsBean.getVideoInfo();
                            if (videoInfo != null) {
                                pic_url = videoInfo.getCover();
                                holder.pic_icon_layout.setVisibility(View.VISIBLE);
                                holder.pic_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.small_video_icon_new2));
                                // Videos show only the icon, and the count text is hidden.
                                holder.pic_count.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        holder.pic_icon_layout.setVisibility(View.GONE);
                    }


                    if (userInfoBeanObj != null) {
                        String user_name = userInfoBeanObj.getNickName();
                        holder.user_name.setText(user_name);
                        String user_icon = userInfoBeanObj.getAvatar();

                        // The avatar loads with Glide into user_icon, and the placeholder shows
                        // until the image arrives.
                        Glide.with(activity).load(user_icon)
                                .placeholder(R.drawable.sub_normal_icon11)
                                .into(holder.user_icon);

                        String likeCount = item.get("countPraise");
                        // countPraise is shown only when it is numeric. Otherwise the count text
                        // is cleared, so a recycled row shows no count from its previous item.
                        if (StringUtils.isNumeric(likeCount)) {
                            holder.like_count.setText("" + StringUtils.formatCount(Float.valueOf(likeCount)) + "");
                        } else {
                            holder.like_count.setText("");
                        }

                        // setOnClickListener replaces any listener left from the view's previous
                        // item. The uid is read from the captured bean when the tap happens.
                        holder.user_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String uid = userInfoBeanObj.getUid();
                                SocialHubHelper socialHubHelperTemp = new SocialHubHelper();
                                socialHubHelperTemp.openUserList(activity, uid, 4, 1);
                            }
                        });

                        holder.user_name.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // A tap on the name is forwarded to the avatar, so both open the
                                // same user list.
                                holder.user_icon.performClick();
                            }
                        });

                        // Only the exact value "1" counts as liked. Any other value, including
                        // null, gets the grey unliked style.
                        if ("1".equals(item.get("isPraise"))) {
                            holder.like_count.setTextColor(ReaderApplication.getInstace().dialogColor);
                            holder.like_icon.setColorFilter(ReaderApplication.getInstace().dialogColor);
                            holder.like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                        } else {
                            holder.like_count.setTextColor(Color.parseColor("#999999"));
                            holder.like_icon.setColorFilter(Color.parseColor("#999999"));
                            holder.like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_nor_icon));
                        }

                        // Tapping either the count or the icon starts the same praise flow with
                        // this row's position, map and views.
                        holder.like_count.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                praise(position, item, holder.like_icon, holder.like_count);
                            }
                        });

                        holder.like_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                praise(position, item, holder.like_icon, holder.like_count);
                            }
                        });
                    }
                    // user_layout is shown even when userInfo is missing. onLoadFailed reads this
                    // visibility to keep holder_no_pic hidden for dynamics.
                    holder.user_layout.setVisibility(View.VISIBLE);
                    Drawable user_bg = activity.getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.bottom_round_white_dark_bg : R.drawable.bottom_round_white_light_bg);
                    // With no cover picture, the bottom-rounded background is replaced by a
                    // rounded rectangle of 4dp radius in the card color for the current mode.
                    if (StringUtils.isEmpty(pic_url)) {
                        //显示背景的内容
                        user_bg = DrawableUtils.createRoundRectDrawable(DensityUtils.dp2px(activity, 4), activity.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white_light), true, 0);
                    }
                    holder.user_layout.setBackground(user_bg);

                } catch (Exception e) {

                    e.printStackTrace();
                    holder.pic_icon_layout.setVisibility(View.GONE);
                }

            }

            // radius is 4dp converted to pixels, and both load callbacks use it to round the
            // picture corners.
            int radius = DensityUtils.dp2px(activity, 4);
            Logger.log("test55", "  position:" + position + "   图片地址：" + pic_url);
            Drawable drawable = activity.getResources().getDrawable(R.drawable.icon_header_middle_new);
            // type is copied into an effectively final local so the anonymous listener can read
            // it.
            int finalType = type;
            Glide.with(activity)
                    .load(pic_url)
                    .override(Integer.MIN_VALUE, Integer.MIN_VALUE)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException glideException, Object o, Target<Drawable> target, boolean b) {
                            // On failure the picture and its badge are hidden. holder_no_pic
                            // appears only for rows without a user bar, which are file entries and
                            // recommendations, while dynamics keep the bar and hide the
                            // placeholder.
                            holder.pic.setVisibility(View.GONE);
                            if (holder.user_layout.getVisibility() == View.VISIBLE) {
                                holder.holder_no_pic.setVisibility(View.GONE);
                            } else {
                                holder.holder_no_pic.setVisibility(View.VISIBLE);
                            }

                            holder.pic_icon_layout.setVisibility(View.GONE);
                            holder.pic.setLeftTopRadius(radius);
                            holder.pic.setRightTopRadius(radius);
                            holder.pic.setLeftBottomRadius(radius);
                            holder.pic.setRightBottomRadius(radius);
                            holder.pic.invalidate();
                            // Returning false leaves the failure to Glide's normal handling for
                            // the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable drawable, Object o, Target<Drawable> target, DataSource dataSource, boolean b) {
                            holder.holder_no_pic.setVisibility(View.GONE);
                            //图片充满
                            Bitmap bitmap2 = BitmapUtils.drawableToBitmap(drawable);
                            // The ratio is width divided by height. It comes from the converted
                            // bitmap when there is one, and otherwise from the drawable's
                            // intrinsic size. A ratio of zero or less, for example from an
                            // intrinsic width of -1, falls back to 1, which gives a square view.
                            float phoneratio = 0;
                            if (bitmap2 != null) {
                                phoneratio = (float) bitmap2.getWidth() / (float) bitmap2.getHeight();
                            } else {
                                phoneratio = (float) drawable.getIntrinsicWidth() / (float) drawable.getIntrinsicHeight();
                            }

                            if (phoneratio <= 0) {
                                phoneratio = 1;
                            }
                            ViewGroup.LayoutParams para1 = holder.pic.getLayoutParams();
                            int screenWidth = ReaderApplication.getInstace().screenWidth;
                            // The column width is half the screen minus 17dp. Example: on a 1080
                            // px screen where 17dp is 51 px, the width is 540 - 51 = 489 px, and
                            // an 800x600 image with ratio 1.333 gets a height of (int)(489 /
                            // 1.333) = 366 px.
                            screenWidth = screenWidth / 2 - DensityUtils.dp2px(activity, 17);
                            para1.width = screenWidth;

                            int height = (int) (screenWidth / phoneratio);
                            para1.height = height;
                            holder.pic.setLayoutParams(para1);

                            if (finalType == 0) {//动态，下方接用户栏
                                holder.pic.setLeftBottomRadius(0);
                                holder.pic.setRightBottomRadius(0);
                            } else {
                                holder.pic.setLeftBottomRadius(radius);
                                holder.pic.setRightBottomRadius(radius);
                            }

                            holder.pic.setLeftTopRadius(radius);
                            holder.pic.setRightTopRadius(radius);
                            holder.pic.invalidate();
                            holder.pic.setVisibility(View.VISIBLE);
                            // Returning false lets Glide still place the drawable into holder.pic.
                            return false;
                        }
                    })
                    .into(holder.pic);
        }
    }

    /**
     * Reports a like for the item and, on success, marks the row as liked both on screen and in
     * dataList. An item already marked "1" only shows a toast and sends no report. The icon and
     * count views are passed in because the callback updates them after the report returns.
     * position must still point to the same map in dataList when the callback runs, because
     * isPraise is written there by index.
     */
    private void praise(int position, HashMap<String, String> item, ImageView like_icon, TextView like_count) {

        if ("1".equals(item.get("isPraise"))) {
            ToastUtils.show("您已经赞过了");
            return;
        }
        //点赞
        EventReporter.getInstance().reportEvent(item.get("id"), "11", "2", "0", new ResultCallback<EventResponse>() {
            @Override
            public void onSuccess(EventResponse response) {
                if (response != null) {
                    // If the response count is not positive, the item's count is raised by one
                    // locally. A non-numeric count becomes "1".
                    if (response.getCountPraise() <= 0) {
                        String likeCount1 = item.get("countPraise");
                        if (StringUtils.isNumeric(likeCount1)) {
                            like_count.setText("" + StringUtils.formatCount(Float.valueOf(likeCount1) + 1) + "");
                        } else {
                            like_count.setText("1");
                        }
                    } else {
                        // A positive count from the server is shown as it is, without formatCount.
                        like_count.setText(response.getCountPraise() + "");
                    }

                    like_count.setTextColor(ReaderApplication.getInstace().dialogColor);
                    like_icon.setColorFilter(ReaderApplication.getInstace().dialogColor);
                    like_icon.setImageDrawable(activity.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                    ToastUtils.show("点赞成功");
                    //修改数据
                    dataList.get(position).put("isPraise", "1");
                    // The item id must be an integer string here, because Integer.valueOf throws
                    // otherwise.
                    ReadStatusHelper.saveNewsRead(activity, Integer.valueOf(item.get("id")));
                }


            }

            // Errors are ignored, so a failed report leaves the row unchanged and shows no
            // message.
            @Override
            public void onError(EventResponse response) {

            }

            @Override
            public void onStart() {

            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return dataList == null ? 0 : dataList.size();
    }

    public void setOnItemClickListener(SocialWaterfallsListAdapter.OnItemClickListener itemClickListener) {

        this.itemClickListener = itemClickListener;
    }

    //接口
    public interface OnItemClickListener {
        /**
         * Receives the tapped view and the position captured when the row was bound.
         */
        public void onItemClick(View view, int position);
    }


    /**
     * Holds the views of one list item. ButterKnife.bind fills these fields through the generated
     * binding, which throws if any id is missing from the inflated layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.pic)
        RoundImageView4 pic;
        @BindView(R.id.holder_no_pic)
        FrameLayout holder_no_pic;
        @BindView(R.id.user_layout)
        LinearLayout user_layout;
        @BindView(R.id.user_icon)
        ImageView user_icon;
        @BindView(R.id.user_name)
        TextView user_name;
        @BindView(R.id.like_icon)
        ImageView like_icon;
        @BindView(R.id.like_count)
        TextView like_count;
        @BindView(R.id.pic_icon_layout)
        LinearLayout pic_icon_layout;
        @BindView(R.id.pic_icon)
        ImageView pic_icon;
        @BindView(R.id.pic_count)
        TextView pic_count;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);

        }
    }
}

/*
 * Supports the social hub screens: it builds intents that open user pages, post details, topic
 * details, image previews and video playback, and it serializes image and video attachments into
 * JSON strings. It also binds one post's fields onto the views of a list row, styles follow and
 * audit badges, shows bottom delete dialogs and share sheets, and sends category and block
 * requests that report back through ResultCallback. Two static fields are shared by all instances:
 * measuredWidth, which is recorded from the first laid-out image grid and reused by every later
 * grid, and singleImageTargets, which pairs each single-image view with a key for its latest bind
 * so that a late image callback for a recycled row is dropped. Follow states travel as the string
 * codes "0" to "3" through resolveFollowState, getFollowAction and updateFollowButton.
 */
package com.torberio.activity.socialHub;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.SimpleTarget;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.CategoryBean;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.topicPlus.adapter.DetailTopicImagesDiscussRVAdapter;
import com.torberio.activity.topicPlus.bean.TopicImageBean;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.DividerItemDecoration;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.NoUnderlineSpan;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Helpers for the social hub: navigation intents, JSON payloads for posts, list-item binding,
 * dialogs and share sheets. All state is static (measuredWidth and the pending single-image loads),
 * so instances are created freely.
 */
public class SocialHubHelper {

    /**
     * 图片列表宽度
     */
    public static int measuredWidth = 0;

    /**
     * The current single-image size request of each ImageView, so callbacks for a recycled view are ignored.
     */
    private static final Map<ImageView, Object> singleImageTargets = new WeakHashMap<>();

    /**
     * Opens the full-screen image viewer on the given URL list, starting at position; the two
     * bundle keys must match, character for character, the ones the viewer reads.
     */
    private void openImagePreview(Context context, ArrayList<String> images, int position) {
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("topic_discuss_images_list", images);
        bundle.putInt("current_image_positon", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    /**
     * Static form of openUserList's second branch: it always opens the given uid with listType and
     * autoCheckToIndex, with no fallback to the user's own homepage for a blank or "0" uid.
     */
    public static void openSocialUser(Context context, String uid, int type,int index) {
        Intent intent = new Intent();
        intent.setClass(context, SocialUserActivity.class);
        intent.putExtra("originUid", uid);
        intent.putExtra("autoCheckToIndex",index);
        intent.putExtra("listType", type);
        context.startActivity(intent);
    }

    /**
     * Fills a three-column image grid for a post. The adapter gets the shared measuredWidth, so
     * callers must set that field before calling, as the layout listener in bindDynamicItem does.
     */
    private void setupImageGrid(Context context, RecyclerView imagesGv,final DynamicSocialListBean.attachementsBean attachements) {
        // The URLs are copied once and captured by the click listener below, so a tap opens the
        // preview on exactly the images this bind showed.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        for(int position = 0; position < attachements.images.size();position++) {
            imageUrls.add(attachements.images.get(position).url);
        }
        DetailTopicImagesDiscussRVAdapter imagesGvAdapter= new DetailTopicImagesDiscussRVAdapter(context, imageUrls, measuredWidth,10);
        imagesGv.setLayoutManager(new GridLayoutManager(context, 3));
        // A recycled RecyclerView keeps its item decorations from earlier binds, so the divider is
        // added only on the first bind, when no adapter is set yet; otherwise dividers would stack
        // up on each rebind.
        if(imagesGv.getAdapter() == null) {
            // The cast only succeeds if the divider resource is a shape drawable; in dark mode its
            // fill is changed to the dark card color.
            GradientDrawable gradientDrawable = (GradientDrawable) context.getResources().getDrawable(R.drawable.topic_discuss_image_show_divider);
            if(ReaderApplication.getInstace().isDarkMode) {
                gradientDrawable.setColor(context.getResources().getColor( R.color.card_bg_color_dark));
            }
            imagesGv.addItemDecoration(new DividerItemDecoration(context, gradientDrawable));
        }
        imagesGv.setAdapter(imagesGvAdapter);
        // A tap on any cell opens the preview on the full list, starting at the index of the
        // tapped cell.
        imagesGvAdapter.setOnItemClickListener(new DetailTopicImagesDiscussRVAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
                Bundle bundle = new Bundle();
                bundle.putStringArrayList("topic_discuss_images_list", imageUrls);
                bundle.putInt("current_image_positon", position);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
    }

    /**
     * Turns a drawable into a Bitmap for size reading. A BitmapDrawable hands back its own bitmap;
     * a NinePatchDrawable is drawn at its intrinsic size onto a new bitmap; any other type returns
     * null. Any exception, such as createBitmap rejecting a zero or negative intrinsic size, also
     * returns null, so callers must handle null.
     */
    Bitmap toBitmap(Drawable drawable) {
        try {
            if (drawable instanceof BitmapDrawable) {
                return ((BitmapDrawable) drawable).getBitmap();
            } else if (drawable instanceof NinePatchDrawable) {
                // 将当前 NinePatchDrawable 转换成 Bitmap
                Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(bitmap);
                drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                drawable.draw(canvas);
                return bitmap;
            } else {
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Fetches the category list for tag and type and hands the parsed beans to callback. Every
     * failure path reaches the caller as onError(null): network errors, empty bodies and JSON that
     * fails to parse.
     */
    public void loadCategories(String tag, int type, ResultCallback<ArrayList<CategoryBean>> callback){
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // Resets the retry counter on the shared RequestManager before sending; the field belongs
        // to the singleton, so every caller of it sees the reset.
        RequestManager.getInstance().retryCount = 0;
        // The sid for the URL is read from the common headers on each call, and tag is passed as
        // the request tag as well as into the URL.
        RequestManager.getInstance().signedGet("/socialCircle/getCategory", ApiUrls.getCategoryUrl(headers.get("sid"), tag, type), tag, new ResultCallback<String>() {

            @Override
            public void onError(String string) {
                if(callback!=null){
                    callback.onError(null);
                }
            }

            @Override
            public void onSuccess(String result) {
                // A null or empty response reaches the caller as onError(null).
                if (result!=null&&result.length()>0){
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // optString returns "" when "list" is missing, so arrayListFromData
                        // receives an empty string rather than null.
                        String listData = jsonObject.optString("list");
                        if (callback!=null){
                            ArrayList<CategoryBean> list = CategoryBean.arrayListFromData(listData);
                            callback.onSuccess(list);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // This calls the anonymous callback's own onError, which passes null to
                        // the caller, so the exception message never reaches the caller.
                        onError(e.getMessage());
                    }
                } else {
                    onError(result);
                }
            }

            @Override
            public void onStart() {

            }
        });
    }


    /**
     * Picks the action for a follow button tap from the current state: "1" or "3" gives
     * "unfollow", and any other value, null included, gives "follow".
     */
    public String getFollowAction(String isFollow) {
        if ("3".equals(isFollow) || "1".equals(isFollow)) {
            return "unfollow";
        } else {
            return "follow";
        }
    }

    /**
     * 创建图片
     */
    public String buildImagesJson(ArrayList<String> imgUrls,ArrayList<String> sizes) {
        // Builds {"type":"image","images":[{"url","width","height"}...]} from parallel lists.
        // Sizes are used only when sizes has at least as many entries as imgUrls; if it is
        // shorter, no item gets width or height keys. An empty URL list returns "" rather than
        // JSON.
        JSONObject resultObj = new JSONObject();
        JSONArray imagesArr = new JSONArray();
        try {
            for (int i = 0; i < imgUrls.size(); i++) {
                JSONObject item = new JSONObject();
                // The regex matches a literal backslash followed by a slash, so an input such as
                // "pics\/a.jpg" is stored as "pics/a.jpg".
                item.put("url", imgUrls.get(i).replaceAll("\\\\/", "/"));
                if (sizes.size()>=imgUrls.size()){
                    String size = sizes.get(i);
                    // Each size is "width#height": "1080#720" stores the strings "1080" and "720";
                    // extra parts after the second are ignored, and a size with no "#" stores
                    // numeric zeros for both.
                    String[] split = size.split("#");
                    if (split.length>1){
                        item.put("width", split[0]);
                        item.put("height",split[1]);
                    }else {
                        item.put("width", 0);
                        item.put("height", 0);
                    }
                }
                imagesArr.put(i, item);
            }
            resultObj.put("type", "image");
            resultObj.put("images", imagesArr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String resultStr =  resultObj.toString();
        // Checked after the build, so an empty list yields "" instead of
        // {"type":"image","images":[]}.
        if (imgUrls.size() == 0) {
            return "";
        }
        return resultStr;
    }

    /**
     * 获取uid
     */
    public String getUid() {
        // Reads the uid from a fresh copy of the common headers on each call; the result is null
        // if the map has no "uid" entry.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        return headers.get("uid");
    }

    /**
     * 创建视频
     * @param origUrl 视频地址
     * @param picUrl 视频封面地址
     * @param videoLength 视频时长
     * @param videoSize 视频大小
     * @param videoRatio 视频宽高比
     */
    public String buildVideoJson(String origUrl, String picUrl, String videoLength, String videoSize, String videoRatio) {

        // Builds {"type":"video","videoInfo":{cover,url,size,length,videoRatio}} with each value
        // stored as the string given. A null argument makes JSONObject.put remove that key, so it
        // is left out of the output rather than written as null.
        JSONObject resultObj = new JSONObject();
        try {
            resultObj.put("type", "video");
            JSONObject infoItem = new JSONObject();
            infoItem.put("cover", picUrl);
            infoItem.put("url", origUrl);
            infoItem.put("size", videoSize);
            infoItem.put("length", videoLength);
            infoItem.put("videoRatio", videoRatio);
            resultObj.put("videoInfo", infoItem);
        }  catch (Exception e) {
            e.printStackTrace();
        }
        String resultStr =  resultObj.toString();
        // Android's JSONObject.toString writes "/" as "\/"; this undoes it across the whole
        // string, so "videos\/1.mp4" comes out as "videos/1.mp4".
        resultStr = resultStr.replaceAll("\\\\/", "/");
        return resultStr;
    }

    /**
     * Opens the post detail screen, passing the whole bean under "header" together with its id and
     * the isInput flag.
     */
    public void openDynamicDetail(Context context,DynamicSocialListBean item,boolean isInput) {
        Intent intent = new Intent();
        intent.setClass(context, SocialDynamicActivity.class);
        intent.putExtra("header", item);
        intent.putExtra("id", item.id);
        // isPrev "1" is added for any status other than "1", null included; for status "1" the
        // extra is absent, so the receiver's default applies.
        if (!"1".equals(item.status)) {
            intent.putExtra("isPrev", "1");
        }
        intent.putExtra("isInput", isInput);
        context.startActivity(intent);
    }

    /**
     * 打开我的首页
     */
    public void openMyHomepage(Context context) {
        // A throwaway instance is created only to read the uid. listType 4 is fixed, and
        // autoCheckToIndex is not set, so the receiver's default index applies.
        Intent intent = new Intent();
        intent.setClass(context, SocialUserActivity.class);
        intent.putExtra("originUid", new SocialHubHelper().getUid());
        intent.putExtra("listType", 4);
        context.startActivity(intent);
    }
    /**
     * Opens a user's page. A blank or "0" originUid sends the user to their own homepage instead,
     * and listType and index are then ignored.
     */
    public void openUserList(Context context,String originUid,int listType, int index) {
        if (StringUtils.isBlank(originUid) || "0".equals(originUid)) {
            openMyHomepage(context);
        }else {
            Intent intent = new Intent();
            intent.setClass(context, SocialUserActivity.class);
            intent.putExtra("originUid", originUid);
            intent.putExtra("autoCheckToIndex",index);
            intent.putExtra("listType", listType);
            context.startActivity(intent);
        }
    }

    /**
     * 打开话题详情
     */
    public void openDetails(Context context,String file_id) {
        // Opens topic details, passing the id under "aid".
        Intent intent = new Intent();
        intent.putExtra("aid", file_id);
        intent.setClass(context, SocialDetailsActivity.class);
        context.startActivity(intent);
    }

    /**
     * 是否是自己
     */
    public boolean isSelf(String uid) {
        // True only when the stored uid is not "0" and equals uid exactly; a stored "0" never
        // matches, even when uid is also "0".
        boolean isSelf = false;
        String myUid = getUid();
        if(!"0".equals(myUid) && myUid.equals(uid)) {
            isSelf = true;
        }
        return isSelf;
    }
    /**
     * 更新关注状态
     */
    public void updateFollowButton(Context context,String following,TextView followBtn) {
        // Styles the follow button for three cases. "3" shows the mutual label outlined in theme
        // gray; "1" shows the followed label outlined in the app's dialogColor; any other value
        // shows the follow label on a dialogColor background with white or dark-mode white text.
        // createRoundDrawable is called with false and a 1dp value for both followed cases, and
        // with true and 0 for the unfollowed case.
        int bgColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.gray_999_dark : R.color.gray_999_light);
        int bgColor2 = ReaderApplication.getInstace().dialogColor;
        if ("3".equals(following)) {
            followBtn.setText("互相关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), bgColor, false, DensityUtils.dip2px(context, 1)));
            followBtn.setTextColor(bgColor);
        } else if ("1".equals(following)) {
            followBtn.setText("已关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), bgColor2, false, DensityUtils.dip2px(context, 1)));
            followBtn.setTextColor(bgColor2);
        } else {
            followBtn.setText("关注");
            followBtn.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), bgColor2, true, 0));
            followBtn.setTextColor(ReaderApplication.getInstace().isDarkMode?context.getResources().getColor(R.color.white_dark):Color.WHITE);
        }
    }
    /**
     * 绘制动态列表项信息
     */
    public void bindDynamicItem(boolean isMy,boolean isHideHeader,final DynamicSocialListBean item, final Context context, ImageView mHeaderCiv,TextView mOwnerTv, int cTopicColor, TextView mContentTv1, TextView mNameTv, boolean showIp, TextView mTimeTv, TextView dianzanCountTv, ImageView mLikeIv, boolean hideDiscussLayout, View mDiscussLayout, TextView discussCountTv, View videoLayout, final ImageView mImageIv, RecyclerView imagesGv, boolean isGray, final ImageView videoCover, View videoPlay, TextView classificationTv,TextView mtakePhotoTv,TextView mAreaNameTv,TextView mtakePhotoPositionTv,TextView mGpsPositionTv) {
        // Binds a post onto a row. The user-dependent parts (metadata labels, avatar, circle-owner
        // badge) run only when userInfo is non-null; the text, time, like, comment and attachment
        // parts run for every item. Each branch sets visibility both ways, so a recycled row does
        // not keep state from its previous post.
        if (item.userInfo != null) {
            //话题分组
            if (classificationTv!=null){
                if (!StringUtils.isBlank(item.categoryName)){
                    classificationTv.setVisibility(View.VISIBLE);
                    classificationTv.setText(""+item.categoryName);
                    classificationTv.setTextColor(ReaderApplication.getInstace().dialogColor);
                    classificationTv.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), ReaderApplication.getInstace().dialogColor, false, DensityUtils.dip2px(context, 1)));
                }else {
                    classificationTv.setVisibility(View.GONE);
                }

                //拍摄时间
                if (!StringUtils.isBlank(item.takePhotoTime)&&!item.takePhotoTime.contains("0000")){
                    String spTime = DateUtils.formatDate(item.takePhotoTime,"yyyy年MM月");
                    mtakePhotoTv.setVisibility(View.VISIBLE);
                    mtakePhotoTv.setText("拍摄时间："+spTime);
                }else {
                    mtakePhotoTv.setVisibility(View.GONE);
                }

                //所属州市
                if (!StringUtils.isBlank(item.areaName)){
                    mAreaNameTv.setVisibility(View.VISIBLE);
                    mAreaNameTv.setText("所属州市："+item.areaName);
                }else {
                    mAreaNameTv.setVisibility(View.GONE);
                }

                //拍摄地点
                if (!StringUtils.isBlank(item.takePhotoPosition)){
                    mtakePhotoPositionTv.setVisibility(View.VISIBLE);
                    mtakePhotoPositionTv.setText("拍摄地点："+item.takePhotoPosition);
                }else {
                    mtakePhotoPositionTv.setVisibility(View.GONE);
                }

                //gps位置
                if (!StringUtils.isBlank(item.gpsPosition)){
                    mGpsPositionTv.setVisibility(View.VISIBLE);
                    mGpsPositionTv.setText(""+item.gpsPosition);
                }else{
                    mGpsPositionTv.setVisibility(View.GONE);
                }
            }

            // 设置用户头像
            final String originHeadUrl = item.userInfo.avatar;
            //图片加载
            Drawable loadingDrawable=context.getResources().getDrawable(R.drawable.sub_normal_icon11);
            // The avatar is fetched only when its URL is non-empty and the application's
            // isAgreeWifiLoadPic flag is set; otherwise the placeholder is set directly, which
            // also replaces any avatar left on a recycled view.
            if (!StringUtils.isEmpty(originHeadUrl) && ReaderApplication.getInstace().isAgreeWifiLoadPic) {
                RequestBuilder headRequest = (RequestBuilder) Glide
                        .with(context)
                        .load(originHeadUrl).placeholder(loadingDrawable);
                headRequest.into(mHeaderCiv);
            }else {
                mHeaderCiv.setImageDrawable(loadingDrawable);
            }
            // Gray mode desaturates the avatar view itself, not the loaded image.
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.setGray(mHeaderCiv);
            }
            //在自己圈子显示圈主标识
            final String uid = item.userInfo.uid;
            final String cUid = item.circleInfo != null ? item.circleInfo.uid : null;
            // The owner badge shows only when the poster's uid and the circle owner's uid are both
            // non-blank and equal.
            if(!StringUtils.isBlank(uid) && !StringUtils.isBlank(cUid) && uid.equals(cUid)) {
                mOwnerTv.setVisibility(View.VISIBLE);
                int dialogColor =   ReaderApplication.getInstace().dialogColor;
                mOwnerTv.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), dialogColor, false, DensityUtils.dip2px(context, 1)));
                mOwnerTv.setTextColor(dialogColor);
            }else {
                mOwnerTv.setVisibility(View.GONE);
            }

        }
        // Newlines and carriage returns become spaces, so explicit breaks do not use up lines of
        // the four-line limit set below.
        String content = item.content.replaceAll("\n", " ").replaceAll("\r", " ");
        final DynamicSocialListBean.circleInfoBean circleInfo = item.circleInfo;
        // The clickable topic prefix is added only when the header is not hidden and the circle
        // has a non-blank fileID and title and a type other than "0".
        if (!isHideHeader&& circleInfo!=null && !StringUtils.isBlank(circleInfo.fileID) && !"0".equals(circleInfo.type)&& !StringUtils.isBlank(circleInfo.title)){
            // Worked example: title "Travel" gives "#Travel  ", nine characters, so all three
            // spans cover offsets 0 to 9 and the post text starts at 9.
            String topic = "#"+ circleInfo.title +"  ";
            content = topic+content;
            SpannableStringBuilder spStr = new SpannableStringBuilder(content);
            ClickableSpan clickTopic = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    openDetails(context, circleInfo.fileID);
                }
            };
            spStr.setSpan(clickTopic, 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new NoUnderlineSpan(), 0, topic.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            spStr.setSpan(new ForegroundColorSpan(cTopicColor), 0, topic.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not pass taps to the ClickableSpan, and
            // the topic link would do nothing.
            mContentTv1.setMovementMethod(LinkMovementMethod.getInstance());
            mContentTv1.setText(spStr);
            mContentTv1.setTextColor(ReaderApplication.getInstace().isDarkMode?context.getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#666666"));
        }else {
            mContentTv1.setText(content);
        }
        // The avatar opens the poster's page as listType 4 at index 0, except when isMy is set.
        // The uid is read from the item when the tap happens, and openUserList sends a blank or
        // "0" uid to the user's own homepage.
        mHeaderCiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String uid = item.userInfo.uid;
                if (!isMy) {
                    openUserList(context,uid, 4,0);
                }
            }
        });

        /**
         * 非头部视图最多显示四行
         */
        if (item.isHeaderView){
            mContentTv1.setMaxLines(Integer.MAX_VALUE);
        }else {
            // Non-header rows are limited to four lines, with an ellipsis at the end of the last
            // one.
            mContentTv1.setMaxLines(4);
            mContentTv1.setEllipsize(TextUtils.TruncateAt.END);
        }
        // A null userInfo leaves the name empty rather than showing the previous row's name.
        mNameTv.setText(item.userInfo != null ? item.userInfo.nickName : "");
        // Name and time taps are forwarded to the avatar, so all three follow the same isMy rule.
        mNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderCiv.performClick();
            }
        });
        mTimeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHeaderCiv.performClick();
            }
        });
        //Ip 位置
        String ipLocation = item.getIpLocation();
        //showIp 单独处理
        mTimeTv.setVisibility(View.VISIBLE);
        // The time view is made visible first because a recycled row may still be INVISIBLE from
        // an earlier bind. With showIp, only the trimmed IP location is shown, and a blank one
        // hides the view while keeping its space.
        if (showIp) {
            if(StringUtils.isBlank(ipLocation)) {
                mTimeTv.setVisibility(View.INVISIBLE);
            }else {
                mTimeTv.setText(ipLocation.trim());
            }
        } else {
            // Without showIp the time format comes from config: in unified mode, a value
            // containing "T" and ending in "Z" is read as ISO by formatIsoDate and anything else
            // goes through formatDateString; otherwise getFriendlyTime gives a relative time.
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            String displayTime = item.creatTime;
            if(null != displayTime && !displayTime.equals("")) {
                displayTime = isUnifyPublishTimeFormat
                        ? ( displayTime.contains("T") && displayTime.endsWith("Z") ? DateUtils.formatIsoDate(displayTime, unifyPatternFormat)
                        : DateUtils.formatDateString(displayTime, unifyPatternFormat) )
                        : DateUtils.getFriendlyTime(displayTime);
            }
            // The IP location is added straight after the time, with no separator added here.
            mTimeTv.setText(displayTime + ipLocation);
        }

        // countPraise is parsed as an int, so a non-numeric value throws NumberFormatException
        // here.
        int dianzanCount = Integer.valueOf(item.countPraise);
        // When the user is not logged in and the item is marked liked, the shown count is raised
        // by one: countPraise "5" with isPraise "1" displays "6".
        dianzanCount = !ReaderApplication.getInstace().isLogins && "1".equals(item.isPraise) ? dianzanCount + 1 : dianzanCount;
        dianzanCountTv.setText(dianzanCount + "");
        // A liked item gets the selected icon, with the icon and count tinted dialogColor;
        // otherwise the normal icon and count are tinted gray.
        if ("1".equals(item.isPraise)) {
            mLikeIv.setColorFilter(ReaderApplication.getInstace().dialogColor);
            dianzanCountTv.setTextColor(ReaderApplication.getInstace().dialogColor);
            mLikeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
        }else {
            mLikeIv.setColorFilter(context.getResources().getColor(R.color.gray_999999));
            dianzanCountTv.setTextColor(context.getResources().getColor(R.color.gray_999999));
            mLikeIv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_nor_icon));
        }
        /*
         * 隐藏评论区，否则显示评论数目
         */
        if (hideDiscussLayout){
            mDiscussLayout.setVisibility(View.GONE);
        }else {
            // The count string is passed straight to the view; a null value shows as empty text.
            discussCountTv.setText(item.countDiscuss);
        }
        // The previous bind's pending key is cleared first, so its single-image callback is
        // ignored even when this post shows no single image.
        singleImageTargets.remove(mImageIv);
        final DynamicSocialListBean.attachementsBean attachements = item.attachements;
        if (attachements != null) {
            //图片类型
            if ("1".equals(item.attachmentType)&&attachements.images!=null) {
                videoLayout.setVisibility(View.GONE);
                ArrayList<DynamicSocialListBean.imagesBean> images = attachements.images;
                // Exactly one image uses the sized ImageView; any other count, zero included, goes
                // to the grid.
                if (images!=null&&images.size() == 1) {
                    mImageIv.setVisibility(View.VISIBLE);
                    imagesGv.setVisibility(View.GONE);
                    // This first load goes into a SimpleTarget only to learn the image's real
                    // dimensions, so the view can be resized before the image is shown.
                    RequestBuilder singleImageRequest = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(attachements.images.get(0).url)
                            .centerCrop()).dontAnimate();
                    // A new key object for each bind; the callback compares by identity, so only
                    // the latest bind of this view passes the check.
                    final Object loadKey = new Object();
                    singleImageTargets.put(mImageIv, loadKey);
                    singleImageRequest.into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(
                                Drawable resource,
                                com.bumptech.glide.request.transition.Transition<? super Drawable> transition
                        ) {
                            // Skip when the view has since been bound to another post.
                            if (singleImageTargets.get(mImageIv) != loadKey) {
                                return;
                            }
                            //把资源图片Drawable转成Bitmap
                            Bitmap bitmap = toBitmap(resource);
                            // The bitmap's dimensions are used when toBitmap succeeds, and the
                            // drawable's intrinsic size otherwise.
                            int intrinsicHeight = bitmap != null ? bitmap.getHeight() : resource.getIntrinsicHeight();
                            int intrinsicWidth = bitmap != null ? bitmap.getWidth() : resource.getIntrinsicWidth();
                            // getImageSize takes the height first and then the width, and returns
                            // the display size the view is set to.
                            TopicImageBean topicImageBean = DrawableUtils.getImageSize(context, intrinsicHeight, intrinsicWidth);
                            ViewGroup.LayoutParams layoutParams = mImageIv.getLayoutParams();
                            layoutParams.width = (int)topicImageBean.getImageWidth();
                            layoutParams.height = (int)topicImageBean.getImageHeight();
                            mImageIv.setLayoutParams(layoutParams);
                            // The same URL is loaded again, now into the resized view itself, with
                            // centerCrop and no fade animation.
                            RequestBuilder imageRequest = (RequestBuilder) ((RequestBuilder) Glide.with(context).load(attachements.images.get(0).url)
                                    .centerCrop()).dontAnimate();
                            imageRequest.into(mImageIv);
                        }
                    });
                    // Gray mode is applied to the view at once, before either load completes.
                    if (isGray) {
                        GrayUtils.setGray(mImageIv);
                    }
                    mImageIv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The list is rebuilt from the attachment when tapped and opened at
                            // index 0.
                            ArrayList<String> imageUrls = new ArrayList<String>();
                            for(int i = 0; i < attachements.images.size();i++) {
                                imageUrls.add(attachements.images.get(i).url);
                            }
                            openImagePreview(context, imageUrls, 0);
                        }
                    });
                }else {
                    mImageIv.setVisibility(View.GONE);
                    imagesGv.setVisibility(View.VISIBLE);
                    // 列表宽度未知时等布局完成后再设置图片列表
                    if(measuredWidth<=0) {
                        imagesGv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                            @Override
                            public void onGlobalLayout() {
                                imagesGv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                measuredWidth = imagesGv.getMeasuredWidth();
                                setupImageGrid(context, imagesGv, attachements);
                            }
                        });
                    } else {
                        setupImageGrid(context, imagesGv, attachements);
                    }
                }
                //视频类型
            } else if("2".equals(item.attachmentType)) {
                // The video branch shows only the video layout and loads the cover;
                // item.attachements.videoInfo must be non-null here.
                videoLayout.setVisibility(View.VISIBLE);
                mImageIv.setVisibility(View.GONE);
                imagesGv.setVisibility(View.GONE);
                Glide.with(context).load(item.attachements.videoInfo.cover).into(videoCover);
                if (isGray) {
                    GrayUtils.setGray(videoCover);
                }
                // Tapping the cover opens the player with the video URL read at tap time; the play
                // icon forwards its tap to the cover.
                videoCover.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String videoUrl = attachements.videoInfo.url;
                        Intent intent = new Intent();
                        intent.setClass(context, VideoAliPlayerViewActivity.class);
                        intent.putExtra("url", videoUrl);
                        context.startActivity(intent);
                    }
                });
                videoPlay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        videoCover.performClick();
                    }
                });
            }else {
                // Any other attachment type, or type "1" without images, hides all media views.
                mImageIv.setVisibility(View.GONE);
                imagesGv.setVisibility(View.GONE);
                videoLayout.setVisibility(View.GONE);
            }
        }else {
            mImageIv.setVisibility(View.GONE);
            imagesGv.setVisibility(View.GONE);
            videoLayout.setVisibility(View.GONE);

        }
    }

    /**
     * 更新审核状态
     */
    public void updateAuditStatus(Context context,TextView auditStatusTv, String status) {
        // Audit badge: "1" shows approved text on a filled dialogColor background; "2" shows
        // rejected text on a filled gray background; any other value, null included, shows pending
        // text in outlined gray.
        if ("1".equals(status)) {
            auditStatusTv.setText("已通过");
            auditStatusTv.setBackground( DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), ReaderApplication.getInstace().dialogColor, true, 0 ));
            auditStatusTv.setTextColor(ReaderApplication.getInstace().isDarkMode?context.getResources().getColor(R.color.white_dark):Color.WHITE);
        } else if("2".equals(status)) {
            auditStatusTv.setText("未通过");
            auditStatusTv.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), context.getResources().getColor(R.color.gray_999999), true, 0 ));
            auditStatusTv.setTextColor(context.getResources().getColor(ReaderApplication.getInstace().isDarkMode? R.color.white_dark: R.color.white_light));
        } else {
            auditStatusTv.setText("审核中");
            auditStatusTv.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), context.getResources().getColor(R.color.gray_999999), false, DensityUtils.dip2px(context, 1)));
            auditStatusTv.setTextColor(context.getResources().getColor(R.color.gray_999999));
        }
    }

    /**
     * 删除弹框
     */
    public void showDeleteDialog(final Context context, final boolean isCircle, final String circleId, final ResultCallback<String> resultCallback) {
        // Shows the delete confirmation at the bottom of the screen at 90% of the stored screen
        // width (1080 px gives 972). isCircle chooses whether circleId is sent to the circle
        // delete or the post delete request.
        final MaterialDialog materialDialog;
        materialDialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_social_delete_layout, false).cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        if (materialDialog.getWindow() != null) {
            // A transparent window background lets the layout's own rounded backgrounds show
            // through.
            materialDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.md_transparent));
            final WindowManager.LayoutParams params = materialDialog.getWindow().getAttributes();
            params.width = (int) ((double)ReaderApplication.getInstace().screenWidth * 0.9d);
            materialDialog.getWindow().setGravity(Gravity.BOTTOM);
            materialDialog.getWindow().setAttributes(params);
        }
        View v = materialDialog.getCustomView();
        if (v != null) {
            final LinearLayout cancleLayout = (LinearLayout) v.findViewById(R.id.cancle);
            RelativeLayout deleteLayout = (RelativeLayout) v.findViewById(R.id.delete);
            TextView deleteTv = (TextView) v.findViewById(R.id.delete_tv);
            TextView cancelTv = (TextView) v.findViewById(R.id.cancel_tv);
            if (ReaderApplication.getInstace().olderVersion) {
                deleteTv.setTextSize(18f);
                cancelTv.setTextSize(18f);
            }
            if (ReaderApplication.getInstace().isDarkMode) {
                // The casts require both backgrounds to be shape drawables; dark mode recolors
                // them to the dark card color.
                GradientDrawable deleteColor = (GradientDrawable)deleteLayout.getBackground();
                GradientDrawable cancelColor = (GradientDrawable) cancleLayout.getBackground();
                deleteColor.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                cancelColor.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
            }
            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A new presenter is made on each tap. Both requests dismiss the dialog on
                    // either outcome; success shows a toast and reports "success", and an error
                    // passes the server's message through.
                    SocialHubPresenter mSocialHubPresenter = new SocialHubPresenter(context);
                    if(isCircle) {
                        mSocialHubPresenter.deleteSocialCircle(circleId, new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(String string) {
                                if(null != materialDialog) {
                                    materialDialog.dismiss();
                                }
                                if(null != resultCallback) {
                                    resultCallback.onError(string);
                                }
                            }

                            @Override
                            public void onSuccess(String string) {
                                if(null != materialDialog) {
                                    materialDialog.dismiss();
                                }
                                ToastUtils.show("删除成功");
                                if(null != resultCallback) {
                                    resultCallback.onSuccess("success");
                                }
                            }
                        });
                    } else {
                        mSocialHubPresenter.deleteSocialPost(circleId, new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(String string) {
                                if(null != materialDialog) {
                                    materialDialog.dismiss();
                                }
                                if(null != resultCallback) {
                                    resultCallback.onError(string);
                                }
                            }

                            @Override
                            public void onSuccess(String string) {
                                if(null != materialDialog) {
                                    materialDialog.dismiss();
                                }
                                ToastUtils.show("删除成功");
                                if(null != resultCallback) {
                                    resultCallback.onSuccess("success");
                                }
                            }
                        });

                    }
                }
            });
            cancleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != materialDialog) {
                        materialDialog.dismiss();
                    }
                }
            });
        }
    }

    /**
     * 删除帖子
     */
    public void showDeleteRequestDialog(final Context context, final String circleId, final String postId, final ResultCallback<String> resultCallback) {
        // Same bottom dialog as showDeleteDialog, without the dark-mode recoloring. Delete sends
        // operateCircleNotice with action "delete", the circle and post ids, and two empty
        // strings.
        final MaterialDialog materialDialog;
        materialDialog = new MaterialDialog.Builder(context).customView(R.layout.dialog_social_delete_layout, false).cancelable(true).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
        if (materialDialog.getWindow() != null) {
            materialDialog.getWindow().setBackgroundDrawable(context.getResources().getDrawable(R.drawable.md_transparent));
            final WindowManager.LayoutParams params = materialDialog.getWindow().getAttributes();
            params.width = (int) ((double)ReaderApplication.getInstace().screenWidth * 0.9d);
            materialDialog.getWindow().setGravity(Gravity.BOTTOM);
            materialDialog.getWindow().setAttributes(params);
        }
        View v = materialDialog.getCustomView();
        if (v != null) {
            LinearLayout cancleLayout = (LinearLayout) v.findViewById(R.id.cancle);
            RelativeLayout deleteLayout = (RelativeLayout) v.findViewById(R.id.delete);
            TextView deleteTv = (TextView) v.findViewById(R.id.delete_tv);
            TextView cancelTv = (TextView) v.findViewById(R.id.cancel_tv);
            if (ReaderApplication.getInstace().olderVersion) {
                deleteTv.setTextSize(18f);
                cancelTv.setTextSize(18f);
            }

            deleteLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    SocialHubPresenter mSocialHubPresenter = new SocialHubPresenter(context);
                    mSocialHubPresenter.operateCircleNotice(circleId, "delete", postId, "", "", new ResultCallback<String>() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onError(String string) {
                            if(null != materialDialog) {
                                materialDialog.dismiss();
                            }
                            if(null != resultCallback) {
                                // The server's error text is replaced by "fail" before it reaches
                                // the caller.
                                resultCallback.onError("fail");
                            }
                        }

                        // Success dismisses the dialog, shows the deleted toast and reports
                        // "success", as in showDeleteDialog.
                        @Override
                        public void onSuccess(String string) {
                            if(null != materialDialog) {
                                materialDialog.dismiss();
                            }
                            ToastUtils.show("删除成功");
                            if(null != resultCallback) {
                                resultCallback.onSuccess("success");
                            }
                        }
                    });

                }
            });
            // Cancel only dismisses the dialog; no request is sent.
            cancleLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(null != materialDialog) {
                        materialDialog.dismiss();
                    }
                }
            });

        }
    }

    /**
     * 分享推文
     */
    public void shareDynamic(Context context, String topic_name, String desc, String source_img, String file_id, String tips, String shop_name) {
        // Builds the share link from the H5 base with "api/" removed, then "socialCircle/detail/",
        // file_id, "_", the sid and ".html", and shows the share sheet. An empty desc returns with
        // no dialog. context must be an Activity, or the cast in setupDialog throws
        // ClassCastException.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        // 去掉接口地址中的 api/ 得到 H5 地址
        String h5BaseUrl = "https://h5.portal.example/api/".replace("api/", "");
        String shareUrl = h5BaseUrl + "socialCircle/detail/" + file_id + "_" + headers.get("sid") + ".html";
        if (StringUtils.isEmpty(desc) || StringUtils.isEmpty(shareUrl)) {
            return;
        }
        String imgurl12 = "12";
        String column_id = file_id;
        String type = "12";
        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, desc, -1, tips, shop_name, type, imgurl12, source_img, shareUrl, file_id, column_id, null, null);
        newShareAlertDialogRecyclerview.setupDialog((Activity) context, false, 10);
        // Report target type "0", with topic_name set as the source id.
        newShareAlertDialogRecyclerview.setReportTargetType("0");
        newShareAlertDialogRecyclerview.setSourceId(topic_name);
        newShareAlertDialogRecyclerview.showShareDialog();
    }

    /**
     * 分享帖子
     */
    public void sharePost(Context context, String topic_name, String desc, String file_id, String tips, String shop_name) {
        // Shares a post: the link uses "socialCircle/postDetail/" with file_id and sid, and
        // nothing is shown when topic_name is empty.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        String h5BaseUrl = "https://h5.portal.example/api/".replace("api/", "");
        String shareUrl = h5BaseUrl + "socialCircle/postDetail/" + file_id + "_" + headers.get("sid") + ".html";
        if (StringUtils.isEmpty(topic_name) || StringUtils.isEmpty(shareUrl)) {
            return;
        }
        String imgurl12 = "11";
        String column_id = file_id;
        String type = "-1";
        // The constructor is given "11" and "-1" in these two slots, in the same order as
        // shareSquare.
        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, topic_name, -1, tips, shop_name, imgurl12, type, desc, shareUrl, file_id, column_id, null, null);
        newShareAlertDialogRecyclerview.setupDialog((Activity) context, false, 10);
        // Report target type "16", and the report entry is then removed from the sheet.
        newShareAlertDialogRecyclerview.setReportTargetType("16");
        newShareAlertDialogRecyclerview.removeReportFunction();
        newShareAlertDialogRecyclerview.showShareDialog();
    }

    /**
     * 分享广场
     */
    public void shareSquare(Context context, String topic_name, String desc, String file_id, String tips, String shop_name) {
        // Shares the square page: the link carries only the sid in its path and takes its column
        // name and description from tips and shop_name; nothing is shown when topic_name is empty.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        String h5BaseUrl = "https://h5.portal.example/api/".replace("api/", "");
        // tips and shop_name are URL-encoded before being appended to the query string.
        String shareUrl = h5BaseUrl + "socialCircle/square/" + headers.get("sid") + ".html?columnName="+Uri.encode(tips)+"&columnDes="+Uri.encode(shop_name);
        if (StringUtils.isEmpty(topic_name) || StringUtils.isEmpty(shareUrl)) {
            return;
        }
        String imgurl12 = "11";
        String column_id = file_id;
        String type = "-1";
        // Built the same way as in sharePost, including report type "16" with the report entry
        // removed.
        NewShareAlertDialogRecyclerview newShareAlertDialogRecyclerview = new NewShareAlertDialogRecyclerview(context, topic_name, -1, tips, shop_name, imgurl12, type, desc, shareUrl, file_id, column_id, null, null);
        newShareAlertDialogRecyclerview.setupDialog((Activity) context, false, 10);
        newShareAlertDialogRecyclerview.setReportTargetType("16");
        newShareAlertDialogRecyclerview.removeReportFunction();
        newShareAlertDialogRecyclerview.showShareDialog();
    }


    /**
     * 解析关注状态
     */
    public String resolveFollowState(String currentFollowing, boolean isaMutual, String isFollowAction) {
        // Gives the follow state after an action. Follow gives "3" when the current state is "3"
        // or "2" or isaMutual is set, and "1" otherwise. Unfollow gives "2" from "3" and "0" from
        // anything else. So "2" becomes "3" on follow, and "3" drops back to "2" on unfollow; the
        // initial "3" is always overwritten.
        String following = "3";
        if ("follow".equals(isFollowAction)) {
            following = currentFollowing.equals("3") || isaMutual || currentFollowing.equals("2") ? "3": "1";
        } else {
            following = currentFollowing.equals("3") ? "2" : "0";
        }
        return following;
    }

    /**
     * 拉黑、取消拉黑、全部取消拉黑
     * @param uid 对方uid
     * @param currentAction 操作名称
     */
    public void updateBlockStatus(String uid, String currentAction,ResultCallback<String> resultCallback) {
        // Sends a block request for uid. The action label is mapped to a type: "拉黑" to block,
        // "取消拉黑" to unblock, "全部取消拉黑" to unblockAll, and any other label to block.
        HashMap<String, String> headers = ApiUrls.getCommonHeaders();
        String url = ApiUrls.getUserBlockUrl();
        String type = "block";
        if("拉黑".equals(currentAction)) {
            type = "block";
        } else if("取消拉黑".equals(currentAction)){
            type = "unblock";
        } else if("全部取消拉黑".equals(currentAction)) {
            type = "unblockAll";
        }
        // The request tag joins the own uid, the target uid and the type; a repeat of the same
        // action on the same user gets the same tag.
        String tag = headers.get("uid")+uid+type;
        HashMap<String, String> params = new HashMap<>();
        params.put("sid", headers.get("sid"));
        params.put("uid", headers.get("uid"));
        params.put("from_uid", headers.get("uid"));
        params.put("to_uid", uid);
        params.put("type", type);
        params.put("deviceID", headers.get("deviceID"));
        params.put("source", headers.get("source"));
        RequestManager.getInstance().signedPost(url, "/api/userBlock", params, tag, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onSuccess(String result) {
                // A null or empty body reaches neither callback method.
                if(!StringUtils.isEmpty(result)){
                    try {
                        JSONObject resultObj = new JSONObject(result);
                        String msg = resultObj.optString("msg", "");
                        // Only an explicit "success": true reaches onSuccess, with the msg text; a
                        // missing key or false goes to onError(msg).
                        if(resultObj.has("success")) {
                            if(!resultObj.optBoolean("success") ) {
                                // When the failure message mentions appToken, the cached
                                // "app_token" is removed and the whole request is sent again with
                                // the same arguments and callback.
                                if(msg.contains("appToken")){
                                    // appToken 失效时清除缓存后重试
                                    CacheManager.getInstance(ReaderApplication.applicationContext).remove("app_token");
                                    updateBlockStatus(uid,currentAction,resultCallback);
                                }else{
                                    onError(msg);
                                }
                            }else{
                                if(null != resultCallback) {
                                    Logger.info("test55","111");
                                    resultCallback.onSuccess(msg);
                                }
                            }
                        }else {
                            onError(msg);
                        }
                    } catch (Exception e) {
                        Logger.error("JSON","JSON:"+e.getMessage());
                        // A parse failure is reported to the caller as the exception message.
                        onError(e.getMessage());
                    }
                }
            }

            @Override
            public void onError(String string) {
                if (null!=resultCallback){
                    resultCallback.onError(string);
                }
            }


        });
    }
}

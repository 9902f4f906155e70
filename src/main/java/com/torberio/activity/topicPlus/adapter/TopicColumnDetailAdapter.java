/*
 * Supplies list rows for a topic's discussions. getView inflates or reuses a row, binds it into a
 * ViewHolder, then fills in the author name and avatar, date plus location, collapsible text, up
 * to three attached pictures, and the praise and comment counts. The constructor measures
 * contentWidth once for the three-picture grid and picks four placeholder drawables. Tapping a
 * picture opens an image viewer with every picture URL and the tapped index. Tapping the row opens
 * the discussion detail screen using topicInfo, which setTopicInfo can replace. Tapping the praise
 * area raises the count locally, records it in NewsCommentPraiseDao and sends a request; a
 * non-empty reply is forwarded to the PraiseListener.
 */
package com.torberio.activity.topicPlus.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.SparseBooleanArray;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.ThemedBaseAdapter;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.common.watchImages.PhotoView;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.provider.NewsCommentPraiseDao;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.topicPlus.bean.TopicDetailMainInfoResponse;
import com.torberio.activity.topicPlus.ui.TopicDiscussDetailFragmentActivity;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.MoreTextView2;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

import java.io.File;
import java.util.ArrayList;

/*
 * 专题详情 评论列表适配器
 */
public class TopicColumnDetailAdapter extends ThemedBaseAdapter {

    private Activity activity;
    private Context context;
    /**
     * Held by reference and not copied; getCount, getItem and getView read it at each call, and a
     * praise tap changes the praise count of its entries in place.
     */
    public ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList;
    private ThemeData theme;
    /**
     * Used as the text colour of the "more" label and as the colour filter on the praised and
     * comment icons.
     */
    private int tintColor;
    /**
     * Read only when a row is tapped, so a value set through setTopicInfo applies to later taps
     * without rebinding rows.
     */
    private TopicDetailMainInfoResponse topicInfo;

    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
    private PraiseListener praiseCallback;
    /**
     * Local record of praised discussions. A positive stored count for a discussion ID makes its
     * row show the praised state and blocks a second praise tap.
     */
    private NewsCommentPraiseDao praiseStore;
    private String columnFullName;
    /**
     * Screen width in pixels minus 42dp, set once in the constructor. For example, a width of 1080
     * px at density 3 gives 1080 - 126 = 954.
     */
    private int contentWidth;

    /**
     * Each placeholder's suffix matches the aspect of the picture it stands in for. 21 is used for
     * the single 480x240 picture, big11 for the two 480x480 pictures, 54 for the first 400x320
     * tile of the grid and 32 for the two 480x320 grid tiles.
     */
    private Drawable placeholder54,placeholder21,placeholderBig11,placeholder32;

    /**
     * context is cast to Activity to read the display size, so it must be an Activity or
     * construction throws ClassCastException.
     */
    public TopicColumnDetailAdapter(Activity activity, Context context, PraiseListener praiseCallback, TopicDetailMainInfoResponse topicInfoResponse,
                                    ArrayList<TopicDetailDiscussListResponse.ListEntity> discussList,String columnFullName) {
        // Constructor code null-checks theme, but getView reads theme.themeGray and
        // theme.themeColor directly on every row.
        this.theme = (ThemeData) ReaderApplication.applicationContext;
        this.activity = activity;
        this.context = context;
        this.praiseCallback = praiseCallback;
        this.topicInfo = topicInfoResponse;
        this.columnFullName=columnFullName;
        this.discussList = discussList;
        this.praiseStore = new NewsCommentPraiseDao(context);
        Display display = ((Activity) context).getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        contentWidth = size.x;
        // dp2px turns 42dp into pixels for this device before it is subtracted; the result sizes
        // the three-picture grid in getView.
        contentWidth = contentWidth - DensityUtils.dp2px(context, 42.0f);

        Logger.debug("displayWithPx", "displayWithPx:" + contentWidth);

        // All four placeholder blocks follow one rule. If the theme has a non-empty placeholderImg
        // and the named PNG exists in AppPaths.imageDir, that file is decoded and used. Otherwise,
        // including when theme is null, the bundled drawable is used.
        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)){
            String imgDir = AppPaths.imageDir;
            File imgFile = new File(imgDir + "/" + "bitmap_md54.png");
            if (imgFile.exists()) {
                // The decoded bitmap is wrapped in a BitmapDrawable so it can be passed to Glide's
                // placeholder like the bundled drawables.
                placeholder54 =new BitmapDrawable(BitmapUtils.decodeFile(imgDir + "/" + "bitmap_md54.png"));
            } else {
                placeholder54= context.getResources().getDrawable(R.drawable.holder_54);
            }
        }else{
            placeholder54= context.getResources().getDrawable(R.drawable.holder_54);
        }
        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)){
            String imgDir = AppPaths.imageDir;
            File imgFile = new File(imgDir + "/" + "bitmap_md21.png");
            if (imgFile.exists()) {
                placeholder21 =new BitmapDrawable(BitmapUtils.decodeFile(imgDir + "/" + "bitmap_md21.png"));
            } else {
                placeholder21= context.getResources().getDrawable(R.drawable.holder_21);
            }
        }else{
            placeholder21= context.getResources().getDrawable(R.drawable.holder_21);
        }

        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)){
            String imgDir = AppPaths.imageDir;
            File imgFile = new File(imgDir + "/" + "bitmap_md11.png");
            if (imgFile.exists()) {
                placeholderBig11 =new BitmapDrawable(BitmapUtils.decodeFile(imgDir + "/" + "bitmap_md11.png"));
            } else {
                placeholderBig11= context.getResources().getDrawable(R.drawable.holder_big_11);
            }
        }else{
            placeholderBig11= context.getResources().getDrawable(R.drawable.holder_big_11);
        }

        if(theme!=null&& !StringUtils.isEmpty(theme.placeholderImg)){
            String imgDir = AppPaths.imageDir;
            File imgFile = new File(imgDir + "/" + "bitmap_md32.png");
            if (imgFile.exists()) {
                placeholder32 =new BitmapDrawable(BitmapUtils.decodeFile(imgDir + "/" + "bitmap_md32.png"));
            } else {
                placeholder32= context.getResources().getDrawable(R.drawable.holder_32);
            }
        }else{
            placeholder32= context.getResources().getDrawable(R.drawable.holder_32);
        }
    }

    /**
     * Collects the URL of every picture in its stored order, not only the three shown in a row, so
     * position indexes into the full list. getPics must be non-null; the click listeners that call
     * this are set only when the row has at least one picture.
     */
    private void openImagePreview(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity listEntity, int position) {
        Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
        ArrayList<String> imagesList = new ArrayList<String>();
        for(TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity.PicsEntity imgItem : listEntity.getPics()){
            imagesList.add(imgItem.getUrl());
        }

        Bundle bundle = new Bundle();
        // The image viewer receives the URL list and the start index as Bundle extras under these
        // two keys.
        bundle.putStringArrayList("topic_discuss_images_list", imagesList);
        bundle.putInt("current_image_positon", position);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }


    @Override
    public int getCount() {
        // One row per list entry, null entries included; getView returns a null entry's row
        // without filling it.
        return discussList.size();
    }

    @Override
    public Object getItem(int position) {
        return discussList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not follow an entry when the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder viewHolder ;
        View v = null;
        // A convertView is reused only if it carries a holder tag; otherwise a new row is inflated
        // and its holder is stored as the tag for later reuse.
        if (convertView != null && convertView.getTag() != null) {
            v = convertView;
            viewHolder = (ViewHolder) v.getTag();
        } else {
            v = LayoutInflater.from(context).inflate(R.layout.activity_topic_detail_discuss_item, parent, false);
            viewHolder = new ViewHolder(v);
            v.setTag(viewHolder);
        }

        final TopicDetailDiscussListResponse.ListEntity discuss = discussList.get(position);
        if (discuss == null) {
            return v;
        }

        viewHolder.tvTopicDicussName.setText(discuss.getNickName());
        // Gray mode (themeGray == 1) uses a fixed grey. Otherwise themeColor is parsed with
        // Color.parseColor, which throws on a string it does not accept, such as an empty one.
        if(theme.themeGray == 1){
            viewHolder.tvTopicDicussName.setTextColor(context.getResources().getColor(R.color.one_key_grey));
        }else {
            viewHolder.tvTopicDicussName.setTextColor(Color.parseColor(theme.themeColor));
        }

        // Stays 0 when attUrls is null, pics is null or pics is empty.
        int imgCount = 0;
        if(discuss.getAttUrls() !=null && discuss.getAttUrls().getPics() !=null &&discuss.getAttUrls().getPics().size()>0){
             imgCount = discuss.getAttUrls().getPics().size();
        }

        // Text with pictures collapses to 1 line and text without pictures to 4. Once the text is
        // measured, the callback shows the "more" label only if the full text needs more lines
        // than that. For example, 6 lines against a limit of 4 shows the label.
        viewHolder.moreTv.setCollapsibleText(true,(imgCount>0?1:4), discuss.getContent(), new MoreTextView2.LineCountListener() {
            @Override
            public void onLinesMeasured(int collapsedLineCount, int fullLineCount) {
                viewHolder.tvTopicContentMore.setVisibility((fullLineCount>collapsedLineCount? View.VISIBLE : View.GONE));
            }
        });
        // Also shows the label when there are more than three pictures, since the grid displays
        // only three. If the measuring callback above runs after this line, its result replaces
        // this one.
        viewHolder.tvTopicContentMore.setVisibility((imgCount>3? View.VISIBLE : View.GONE));
        viewHolder.tvTopicContentMore.setTextColor(tintColor);

        //加载发表人头像
        if(StringUtils.isEmpty(discuss.getFaceUrl())){
            viewHolder.imgTopicDiscussFace.setImageResource(R.drawable.sub_normal_icon11);
        }else{
            // Appends an image-processing query asking for a 160x160 fill crop. URLs ending in
            // .gif or .GIF omit the webp format step, and all others request webp.
            // DiskCacheStrategy.RESOURCE caches the transformed result instead of the original
            // download.
            Glide.with(context).load(discuss.getFaceUrl() + (discuss.getFaceUrl() != null && (discuss.getFaceUrl().endsWith(".gif") || discuss.getFaceUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_160,h_160,limit_0/auto-orient,1/format,webp")).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                    .placeholder(R.drawable.sub_normal_icon11).into(viewHolder.imgTopicDiscussFace);
            if(theme.themeGray == 1){
                GrayUtils.applyGray(viewHolder.imgTopicDiscussFace);
            }
        }

        if (!StringUtils.isEmpty(discuss.getCreateTime())) {
            String loc = discuss.getIpLocation();
            // The location is appended straight after the formatted date, with no separator added
            // here.
            viewHolder.tvTopicDiscussDate.setText(DateUtils.formatDate(discuss.getCreateTime())+loc);
        }

        //加载图集
        if(discuss.getAttUrls() ==null || discuss.getAttUrls().getPics() ==null ||discuss.getAttUrls().getPics().size()<=0) {
            viewHolder.llTopicDiscussImages.setVisibility(View.GONE);
            viewHolder.imgTopicDiscussOnePic.setVisibility(View.GONE);
            viewHolder.llTopicDiscussTwo.setVisibility(View.GONE);
            viewHolder.llTopicDiscussThree.setVisibility(View.GONE);
        }else{
            int imgNum = discuss.getAttUrls().getPics().size();
            // One picture is requested at 480x240 (2:1) and set into the view from a SimpleTarget
            // when ready. centerCrop and placeholder21 apply as for the other layouts.
            if(imgNum ==1){
                viewHolder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                viewHolder.imgTopicDiscussOnePic.setVisibility(View.VISIBLE);
                viewHolder.llTopicDiscussTwo.setVisibility(View.GONE);
                viewHolder.llTopicDiscussThree.setVisibility(View.GONE);
                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(0).getUrl() + (discuss.getAttUrls().getPics().get(0).getUrl() != null && (discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_240,limit_0/auto-orient,1/format,webp"))
                        .centerCrop().placeholder(placeholder21).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {

                                Logger.debug("imgTopicDiscussOnePic","imgTopicDiscussOnePic-Heigh:");

                                viewHolder.imgTopicDiscussOnePic.setImageDrawable(resource);
                            }
                        });

                if(theme.themeGray == 1){
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussOnePic);
                }
                viewHolder.imgTopicDiscussOnePic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),0);
                    }
                });
            }else if(imgNum==2){
                viewHolder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                viewHolder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                viewHolder.llTopicDiscussTwo.setVisibility(View.VISIBLE);
                viewHolder.llTopicDiscussThree.setVisibility(View.GONE);
                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(0).getUrl() + (discuss.getAttUrls().getPics().get(0).getUrl() != null && (discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"))
                        .centerCrop().placeholder(placeholderBig11).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.imgTopicDiscussTow1Pic);

                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(1).getUrl() + (discuss.getAttUrls().getPics().get(1).getUrl() != null && (discuss.getAttUrls().getPics().get(1).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(1).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_480,limit_0/auto-orient,1/format,webp"))
                        .centerCrop().placeholder(placeholderBig11).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.imgTopicDiscussTow2Pic);

                if(theme.themeGray == 1){
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussTow2Pic);
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussTow1Pic);
                }
                viewHolder.imgTopicDiscussTow1Pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),0);
                    }
                });
                viewHolder.imgTopicDiscussTow2Pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),1);
                    }
                });

            }else if(imgNum>=3){
                viewHolder.llTopicDiscussImages.setVisibility(View.VISIBLE);
                viewHolder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                viewHolder.llTopicDiscussTwo.setVisibility(View.GONE);
                viewHolder.llTopicDiscussThree.setVisibility(View.VISIBLE);

                // The grid is one large tile beside a column of two small tiles, sized in pixels
                // at runtime from contentWidth. The container is set to contentWidth by half of
                // it.
                LinearLayout.LayoutParams layoutParamsThree = new LinearLayout.LayoutParams(contentWidth,(contentWidth/2));
                viewHolder.llTopicDiscussThree.setLayoutParams(layoutParamsThree);

                // The width left after a 16px gap is split into eighths with integer division.
                // With contentWidth 954, (954-16)/8 = 117, so this tile is 585x484 and each small
                // tile is 351x234. The two small tiles plus a 16px gap are 484 high, matching the
                // large tile, and 585 + 351 + 16 = 952 fits in 954.
                LinearLayout.LayoutParams layoutParamsOne = new LinearLayout.LayoutParams((contentWidth-16)/8*5,((contentWidth-16)/8*4)+16);
                viewHolder.imgTopicDiscussThree1Pic.setLayoutParams(layoutParamsOne);

                LinearLayout.LayoutParams layoutParamsTwo = new LinearLayout.LayoutParams((contentWidth-16)/8*3,((contentWidth-16)/8*2));
                viewHolder.imgTopicDiscussThree2Pic.setLayoutParams(layoutParamsTwo);

                LinearLayout.LayoutParams layoutParamsTwo3 = new LinearLayout.LayoutParams((contentWidth-16)/8*3,((contentWidth-16)/8*2));
                viewHolder.imgTopicDiscussThree3Pic.setLayoutParams(layoutParamsTwo3);

                // The large tile asks for 400x320 at quality 90, while the small tiles ask for
                // 480x320, each matching its placeholder's aspect.
                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(0).getUrl() + (discuss.getAttUrls().getPics().get(0).getUrl() != null && (discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(0).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,1/quality,q_90" : "?x-oss-process=image/resize,m_fill,w_400,h_320,limit_0/auto-orient,1/quality,q_90/format,webp"))
                        .centerCrop().placeholder(placeholder54).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.imgTopicDiscussThree1Pic);

                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(1).getUrl() + (discuss.getAttUrls().getPics().get(1).getUrl() != null && (discuss.getAttUrls().getPics().get(1).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(1).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1/format,webp"))
                        .centerCrop().placeholder(placeholder32).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.imgTopicDiscussThree2Pic);

                Glide.with(context)
                        .load(discuss.getAttUrls().getPics().get(2).getUrl() + (discuss.getAttUrls().getPics().get(2).getUrl() != null && (discuss.getAttUrls().getPics().get(2).getUrl().endsWith(".gif") || discuss.getAttUrls().getPics().get(2).getUrl().endsWith(".GIF")) ? "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1" : "?x-oss-process=image/resize,m_fill,w_480,h_320,limit_0/auto-orient,1/format,webp"))
                        .centerCrop().placeholder(placeholder32).diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .into(viewHolder.imgTopicDiscussThree3Pic);

                if(theme.themeGray == 1){
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussThree2Pic);
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussThree1Pic);
                    GrayUtils.applyGray(viewHolder.imgTopicDiscussThree3Pic);
                }
                viewHolder.imgTopicDiscussThree1Pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),0);
                    }
                });
                viewHolder.imgTopicDiscussThree2Pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),1);
                    }
                });
                viewHolder.imgTopicDiscussThree3Pic.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openImagePreview(discuss.getAttUrls(),2);
                    }
                });
            }else{
                viewHolder.llTopicDiscussImages.setVisibility(View.GONE);
                viewHolder.imgTopicDiscussOnePic.setVisibility(View.GONE);
                viewHolder.llTopicDiscussTwo.setVisibility(View.GONE);
                viewHolder.llTopicDiscussThree.setVisibility(View.GONE);
            }

        }

        //点赞数据
        if (praiseStore.getPraiseCount(discuss.getDiscussID()) > 0) {
            viewHolder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
            viewHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
            if(theme.themeGray == 1){
                viewHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
            }else {
                viewHolder.tvTopicDiscussGreatCount.setTextColor(Color.parseColor(theme.themeColor));
            }
            viewHolder.imgTopicDiscussCancelImage.setColorFilter(tintColor);
            viewHolder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);
        } else {
            viewHolder.imgTopicDiscussGreatImage.setVisibility(View.VISIBLE);
            viewHolder.imgTopicDiscussCancelImage.setVisibility(View.GONE);
            viewHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
        }
        // The number shown is the entry's praiseCount, which a praise tap on this row increments
        // in place.
        viewHolder.tvTopicDiscussGreatCount.setText(String.valueOf(discuss.getPraiseCount()));

        // Both branches set the same comment icon; only its colouring differs, themed or grey when
        // there are comments and uncoloured with grey text when there are none.
        if (discuss.getCommentCount() > 0) {
            viewHolder.tvTopicDiscussCommentCount.setTextColor(ReaderApplication.getInstace().dialogColor);
            viewHolder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
            if(theme.themeGray == 1){
                viewHolder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                GrayUtils.applyGray(viewHolder.imgTopicDiscussCommentImage);
            }else {
                viewHolder.tvTopicDiscussCommentCount.setTextColor(Color.parseColor(theme.themeColor));
                viewHolder.imgTopicDiscussCommentImage.setColorFilter(tintColor);
            }
        } else {
            viewHolder.tvTopicDiscussCommentCount.setTextColor(context.getResources().getColor(R.color.text_color_999));
            viewHolder.imgTopicDiscussCommentImage.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_topic_discuss_comment_nomal));
        }
        viewHolder.tvTopicDiscussCommentCount.setText(String.valueOf(discuss.getCommentCount()));

        // Hidden on each bind; the praise animation shows it only while it runs.
        viewHolder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
        viewHolder.llTopicDiscussGreat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Acts only while the view reports a pressed state, so a click raised without a
                // press does nothing.
                if (v.isPressed()) {
                    // The visible praised icon marks this discussion as already praised, so a
                    // second tap only shows a message and changes nothing.
                    if (viewHolder.imgTopicDiscussCancelImage.getVisibility() == View.VISIBLE) {
                        ToastUtils.show(context.getString(R.string.comment_dianzan_des));
                        return;
                    }
                    // Swaps to the praised icon at once, then plays the praise animation on the
                    // hidden label.
                    if (viewHolder.tvTopicDiscussGreatCount != null) {
                        viewHolder.imgTopicDiscussGreatImage.setVisibility(View.GONE);
                        viewHolder.imgTopicDiscussCancelImage.setVisibility(View.VISIBLE);

                        Animation dianzan = AnimationUtils.loadAnimation(context, R.anim.dianzan);
                        dianzan.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                // Runs when the animation starts drawing, after this click handler
                                // has incremented praiseCount, so the text shows the new value.
                                viewHolder.tvTopicDiscussGreatCount.setText("" + discuss.getPraiseCount());
                                viewHolder.tvTopicDiscussDianzan1.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The label is hidden again and its animation cleared, returning
                                // it to the state set in getView.
                                viewHolder.tvTopicDiscussDianzan1.setVisibility(View.GONE);
                                viewHolder.tvTopicDiscussDianzan1.clearAnimation();
                            }
                        });
                        viewHolder.tvTopicDiscussDianzan1.startAnimation(dianzan);
                    }
                    viewHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.jhd_theme_blue));
                    if(theme.themeGray == 1){
                        viewHolder.tvTopicDiscussGreatCount.setTextColor(context.getResources().getColor(R.color.one_key_grey));
                    }else {
                        viewHolder.tvTopicDiscussGreatCount.setTextColor(Color.parseColor(theme.themeColor));
                    }

                    // Increments the list entry in place and stores the new count under the
                    // discussion ID. A later bind of this row then shows the praised state even if
                    // the request fails.
                    discuss.setPraiseCount(discuss.getPraiseCount() + 1);
                    praiseStore.updatePraise(discuss.getDiscussID(), discuss.getPraiseCount());
                    // The request is sent after the local update. onError only shows a message;
                    // the raised count and the stored record stay as set.
                    TopicFollowPresenter topicFollowPresenter = new TopicFollowPresenter(null);
                    topicFollowPresenter.requestFollowInfo(discuss.getDiscussID(), new ResultCallback<String>() {
                        @Override
                        public void onError(String error) {
                            ToastUtils.show(context.getString(R.string.base_operator_fail));
                        }

                        @Override
                        public void onSuccess(String result) {
                            // Only a non-empty reply is passed to praiseCallback; an empty reply
                            // is dropped.
                            if (!StringUtils.isEmpty(result)) {
                                praiseCallback.priaseResult(result);
                            }
                        }

                        @Override
                        public void onStart() {

                        }
                    });


                }
            }
        });

        v.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // The entry is read again from discussList at tap time by the position captured
                // for this bind.
                final TopicDetailDiscussListResponse.ListEntity discuss = discussList.get(position);
                Intent intent = new Intent(context, TopicDiscussDetailFragmentActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("topicTitle",topicInfo.getTitle());
                // The topic ID is sent as a string while discussID stays an int. The topic title
                // goes under both topicTitle and newsTitle.
                bundle.putString("topicID",""+topicInfo.getTopicID());
                bundle.putInt("discussID",discuss.getDiscussID());
                bundle.putString("newsTitle",topicInfo.getTitle());
                bundle.putString("columnFullName",columnFullName);
                bundle.putBoolean("isFromTopicDetail",true);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        return v;
    }

    /**
     * Fields are package-private and annotated with row ids so ButterKnife.bind can assign them;
     * the binding class fills them and sets them to null again in unbind.
     */
    public class ViewHolder {
        @BindView(R.id.img_topic_discuss_face)
        CircleImageView imgTopicDiscussFace;
        @BindView(R.id.tv_topic_discuss_name)
        TextView tvTopicDicussName;
        @BindView(R.id.tv_topic_discuss_date)
        TextView tvTopicDiscussDate;
        @BindView(R.id.view_topic_discuss_bottom_line)
        View viewAskbarPlusLine;

        @BindView(R.id.ll_topic_discuss_great)
        LinearLayout llTopicDiscussGreat;
        @BindView(R.id.tv_topic_discuss_great_count)
        TextView tvTopicDiscussGreatCount;
        @BindView(R.id.tv_topic_discuss_dianzan_1)
        TextView tvTopicDiscussDianzan1;
        @BindView(R.id.img_topic_discuss_great_image)
        ImageView imgTopicDiscussGreatImage;
        @BindView(R.id.img_topic_discuss_cancel_image)
        ImageView imgTopicDiscussCancelImage;

        @BindView(R.id.tv_topic_discuss_comment_count)
        TextView tvTopicDiscussCommentCount;
        @BindView(R.id.img_topic_discuss_comment_image)
        ImageView imgTopicDiscussCommentImage;

        @BindView(R.id.ll_topic_discuss_images)
        LinearLayout llTopicDiscussImages;
        @BindView(R.id.img_topic_discuss_one_pic)
        ImageView imgTopicDiscussOnePic;
        @BindView(R.id.ll_topic_discuss_two)
        LinearLayout llTopicDiscussTwo;
        @BindView(R.id.img_topic_discuss_tow_1_pic)
        ImageView imgTopicDiscussTow1Pic;
        @BindView(R.id.img_topic_discuss_tow_2_pic)
        ImageView imgTopicDiscussTow2Pic;
        @BindView(R.id.ll_topic_discuss_three)
        LinearLayout llTopicDiscussThree;
        @BindView(R.id.img_topic_discuss_three_1_pic)
        PhotoView imgTopicDiscussThree1Pic;
        @BindView(R.id.img_topic_discuss_three_2_pic)
        PhotoView imgTopicDiscussThree2Pic;
        @BindView(R.id.img_topic_discuss_three_3_pic)
        PhotoView imgTopicDiscussThree3Pic;

        @BindView(R.id.tv_topic_content_more)
        TypefaceTextViewInCircle tvTopicContentMore;
        @BindView(R.id.moreTv)
        MoreTextView2 moreTv;


        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Replaces the topic used by row taps; rows already on screen pick it up on their next tap
     * because topicInfo is read only then.
     */
    public void setTopicInfo(TopicDetailMainInfoResponse topicInfoResponse1) {
        this.topicInfo = topicInfoResponse1;
    }
}

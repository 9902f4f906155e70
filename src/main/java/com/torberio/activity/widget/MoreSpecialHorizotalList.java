/*
 * Builds one news-feed row showing a titled group of special-topic sub-columns in a horizontal
 * scroller. The full constructor stores its arguments, then initView inflates the row, picks a
 * theme colour, shows either a label badge or a colour bar, and fills the container. Style "5"
 * gets a single LifeBannerView; every other style gets one card per sub-column, with an image
 * loaded through Glide and a tap that opens NewsSpecialActivity. The row also implements
 * StateListener and registers with ListenerRegistry only while its window is visible. For style
 * "4", its speed and index callbacks nudge the scroller using deltas tracked in lastOffset, and
 * onPause resets it.
 */
package com.torberio.activity.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.life.LifeBannerView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.player.listener.StateListener;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MoreSpecialHorizotalList extends LinearLayout implements SubscribeBaseView, StateListener {

    private TextView titleView;
    private TextView moreTextView;
    private LinearLayout specialHomeContainer;
    private LinearLayout subColumnContainer;
    private SlideHorizontalScrollView horizontalScroll;
    private Context context;
    /**
     * Used only by getAccountInfo, to read the cached "login" entry.
     */
    private CacheManager cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);

    private String title;
    private String columnId;
    private String label;
    private List<RecSubColumn.RecSubsBean> subColumns;
    private SubFollowPresenter adapter = null;
    private String currentType = "0";

    private boolean showDivider;
    private Activity activity;
    private int layoutType = 1;
    private String styleType;
    private int spanCount;
    /**
     * The application object cast to ThemeData; supplies themeGray, themeColor and isWiFi.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private int themeColor;

    /**
     * initView must run before bindTitle, because titleView is only assigned inside initView.
     */
    public MoreSpecialHorizotalList(Activity activity, Context context, String styleType, String title, String columnId, List<RecSubColumn.RecSubsBean> subColumns, int layoutType, String label, int spanCount) {
        super(context);

        this.context = context;
        this.activity = activity;
        this.title = title;
        this.columnId = columnId;
        this.layoutType = layoutType;
        this.subColumns = subColumns;
        this.label = label;
        this.spanCount = spanCount;
        this.showDivider = showDivider;
        this.styleType = styleType;

        initView();
        bindTitle();
    }

    /**
     * The attribute constructors skip initView, so the child views stay null and no content is
     * built.
     */
    public MoreSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void bindTitle() {
        // A null or empty title is shown as an empty string.
        String title_1 = "";

        if (!StringUtils.isNullOrEmpty(title)) {
            title_1 = title;
        }

        titleView.setText(title_1);

    }

    private void initView() {
        // Inflating with a null parent means the XML root's layout params are not applied before
        // addView adds the row as a child.
        View view = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_special, null);

        specialHomeContainer = (LinearLayout) view.findViewById(R.id.item_special_home_zong);
        titleView = (TextView) view.findViewById(R.id.item_special_title_tv);
        subColumnContainer = (LinearLayout) view.findViewById(R.id.news_special_context_lay);
        horizontalScroll = (SlideHorizontalScrollView) view.findViewById(R.id.horizontal_scrollview);
        moreTextView = (TextView) view.findViewById(R.id.news_sub_item_more_tv);
        moreTextView.setVisibility(View.GONE);
        final TextView subType = (TextView) view.findViewById(R.id.news_list_item_single_sub_type);
        View subTypeView = view.findViewById(R.id.news_list_item_single_sub_view);
        // Any layoutType other than 1 adds 4dp of bottom padding.
        if (layoutType != 1) {
            specialHomeContainer.setPadding(0, 0, 0, DensityUtils.dp2px(context, 4));
        }

        // themeGray 1 uses the grey resource and 0 uses ThemeData's colour string; any other value
        // uses the configured overall theme colour. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        // A non-empty label becomes a white-text badge with 5px rounded corners in the theme
        // colour; otherwise a plain bar takes the theme colour.
        if (label != null && !label.equals("")) {
            subType.setVisibility(VISIBLE);
            subTypeView.setVisibility(GONE);
            subType.setText(label);
            subType.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable myGrad = new GradientDrawable();
            myGrad.setCornerRadius(5);
            myGrad.setColor(themeColor);
            subType.setBackgroundDrawable(myGrad);
        } else {
            subTypeView.setVisibility(VISIBLE);
            subType.setVisibility(GONE);
            subTypeView.setBackgroundColor(themeColor);
        }

        addView(view);

        subColumnContainer.setOrientation(LinearLayout.HORIZONTAL);
        // A null or empty list leaves the container empty and the scroller's layout params
        // unchanged.
        if (subColumns != null && subColumns.size() > 0) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) horizontalScroll.getLayoutParams();
            // Carousel style: each bean is converted to a NewColumn and the list goes into one
            // banner, with sliding disabled and no bottom margin. Integer.valueOf throws
            // NumberFormatException if columnId is not numeric.
            if ("5".equalsIgnoreCase(styleType))/*轮播*/ {
                layoutParams.bottomMargin = 0;
                ArrayList<NewColumn> mTabNewColumns = new ArrayList<>();
                for (int i = 0; i < subColumns.size(); i++) {
                    mTabNewColumns.add(RecSubColumn.RecSubsBean.recSubColumn2NewColumn(subColumns.get(i)));
                }
                LifeBannerView bannerView = new LifeBannerView(activity, context, subColumns,
                    false, false, 1,
                        mTabNewColumns.size(), Integer.valueOf(columnId), Double.valueOf(1.778), false, true);
                bannerView.setBigImage(true);
                bannerView.setColumns(mTabNewColumns);
                subColumnContainer.addView(bannerView);
                horizontalScroll.setSlide(false);


            } else {
                // Card style: 10dp bottom margin, sliding enabled, and one inflated card per
                // sub-column in list order.
                layoutParams.bottomMargin = DensityUtils.dp2px(context, 10);
                horizontalScroll.setSlide(true);
                for (int i = 0; i < subColumns.size(); i++) {
                    View linearLayout = View.inflate(context, R.layout.news_list_more_special_col_item, null);
                    subColumnContainer.addView(linearLayout);

                    final ImageView imageView = (ImageView) linearLayout.findViewById(R.id.more_special_col_item_iv);

                    TextView title = (TextView) linearLayout.findViewById(R.id.more_special_col_item_name_title);
                    RelativeLayout itemLay = (RelativeLayout) linearLayout.findViewById(R.id.more_special_col_item_lay);
                    //夜间模式
                    if (ReaderApplication.getInstace().isDarkMode) {
                        // The cast requires the card background to be a GradientDrawable; in dark
                        // mode it is recoloured and its stroke removed.
                        GradientDrawable shape = (GradientDrawable) itemLay.getBackground();
                        shape.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        shape.setStroke(0, 0);
                    }
                    // With one or two cards, each is half of the screen width minus 31dp, at a 4:3
                    // ratio. For example, 1080px at density 3 gives w = 1080 − 93 = 987, a width
                    // of 493 and a height of 369.
                    if (subColumns.size() == 2 || subColumns.size() == 1) {
                        int w = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 31);
                        int itemw = (int) (w * 0.5);
                        ViewGroup.LayoutParams lp = itemLay.getLayoutParams();
                        lp.width = itemw;
                        lp.height = (int) (itemw * 0.75);
                        itemLay.setLayoutParams(lp);
                    }
                    LinearLayout homeLayout = (LinearLayout) linearLayout.findViewById(R.id.more_special_col_item_home_lay);

                    title.setText(StringUtils.formatTitle(this.subColumns.get(i).getColumnName(), context));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Off WiFi only the placeholder is shown and no image is requested. On WiFi
                    // recommendedPic is preferred unless blank, otherwise imgUrl is used.
                    if (!themeData.isWiFi) {
                        imageView.setImageDrawable(context.getResources().getDrawable(R.drawable.holder_big_43));
                    } else {
                        Glide.with(context)
                                .load(
                                        !StringUtils.isBlank(this.subColumns.get(i).recommendedPic) ?
                                                this.subColumns.get(i).recommendedPic : this.subColumns.get(i).
                                                getImgUrl())
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .placeholder(context.getResources().getDrawable(R.drawable.holder_big_43)).into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                imageView.setImageDrawable(resource);
                            }
                        });
                        // The grey filter is applied only on the WiFi path, when themeGray is 1.
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(imageView);
                        }
                    }

                    // j is a final copy of i so the anonymous listener can capture the card's
                    // index.
                    final int j = i;

                    itemLay.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // ClickGuard.isFastClick suppresses rapid repeat taps, so only one
                            // activity launch follows a burst.
                            if (!ClickGuard.isFastClick()) {
                                Intent intent = new Intent(context, NewsSpecialActivity.class);
                                Bundle bundle = new Bundle();

                                // 加 "", 转化成字符串
                                bundle.putString("fileID", "" + subColumns.get(j).getFileID());
                                bundle.putString("specialTitle", subColumns.get(j).getColumnName());
                                // 加 "", 转化成字符串
                                bundle.putString("linkID", "" + subColumns.get(j).getColumnID());
                                bundle.putString("titleImageUrl", subColumns.get(j).getImgUrl());
                                bundle.putString("share_pic", subColumns.get(j).getSharePic());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                    // Only the last card gets 30 raw pixels of right padding.
                    if (subColumns.size() == i + 1) {
                        homeLayout.setPadding(0, 0, 30, 0);
                    } else {
                        homeLayout.setPadding(0, 0, 0, 0);
                    }
                }
            }
            // Reapplying the params makes the bottom-margin change take effect.
            horizontalScroll.setLayoutParams(layoutParams);
        }
    }


    /**
     * Absolute speed from the previous callback; 0 means no scroll has happened since the last
     * reset.
     */
    private int lastOffset = 0;//水平偏移距离


    // 微调,按speed值滚动
    @Override
    public void onIndexChanged(int speed) {
        // Style "4" only. The first call scrolls 0. If |speed| is below lastOffset the row scrolls
        // by |speed|, otherwise by the difference: with lastOffset 20, a speed of −35 scrolls 15
        // and a speed of 12 scrolls 12.
        if (horizontalScroll != null && "4".equalsIgnoreCase(styleType)) {
            int offset;
            //正方向滚动
            if (lastOffset == 0) {//第一次滚动,不微调
                offset = 0;
            } else if ((Math.abs(speed) - lastOffset) < 0) {
                offset = Math.abs(speed);
            } else {
                offset = Math.abs(speed) - lastOffset;
            }
            horizontalScroll.scrollBy(offset, 0);
            lastOffset = Math.abs(speed);
        }
    }


    @Override
    public void onPause() {
        // Clears lastOffset so the next callback is treated as the first, then scrolls smoothly
        // back to the start.
        if (horizontalScroll != null && "4".equalsIgnoreCase(styleType)) {
            lastOffset = 0;
            //恢复到最初的位置
            horizontalScroll.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onStop() {
        if (horizontalScroll != null && "4".equalsIgnoreCase(styleType)) {
        }
    }

    @Override
    public void onSpeedChanged(int speed) {
        // Style "4" only. The first call, or one with |speed| of 10 or less, scrolls 1px right;
        // otherwise the row scrolls left. With lastOffset 30, a speed of 20 gives −10 and a speed
        // of 50 gives −30.
        if (horizontalScroll != null && "4".equalsIgnoreCase(styleType)) {
            int offset;
            if (lastOffset == 0 || Math.abs(speed) <= 10) {//第一次滚动,或者小于等于10时,不微調
                offset = 1;
            } else {
                offset = (lastOffset - Math.abs(speed));
                if (offset < 0) {
                    offset = -lastOffset;
                }
                if (offset > 0) {
                    offset = -offset;
                }
            }
            horizontalScroll.scrollBy(offset, 0);
            lastOffset = Math.abs(speed);
        }
    }

    /**
     * The SubscribeBaseView loading and error callbacks do nothing in this row.
     */
    @Override
    public void showLoading() {
    }


    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String errorMsg) {

    }

    @Override
    public void showNetError() {

    }


    /**
     * Returns null when no login entry is cached or it is blank; otherwise parses it with
     * Account.objectFromData.
     */
    public Account getAccountInfo() {
        String accountStr = cacheManager.getAsString("login");
        Account account = null;
        if (accountStr != null && !accountStr.trim().equals("")) {
            account = Account.objectFromData(accountStr);
        }
        return account;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility == VISIBLE) {
            ListenerRegistry.getInstance().addListener(this);
        } else {
            ListenerRegistry.getInstance().removeListener(this);
        }
    }
}

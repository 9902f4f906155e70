/*
 * Builds a titled strip of topic cards from a list of RecSubsBean items. With displayType "5" and
 * more than two items, the items go into a SpecialBannerView. Otherwise one inflated card per item
 * is laid out in a horizontal row inside a SlideHorizontalScrollView, and tapping a card opens
 * NewsSpecialActivity. While its window is visible the view is registered with ListenerRegistry,
 * and for displayType "4" the index and speed callbacks scroll the row, with lastScrollX carrying
 * the previous value between calls. Only the ten-argument constructor builds any children; the XML
 * constructors leave the view empty.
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
import com.torberio.activity.bean.RecSubColumn.RecSubsBean;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.life.SpecialBannerView;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.player.listener.StateListener;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The SubscribeBaseView loading and error callbacks are empty, so those states change nothing on
 * screen.
 */
public class MoreTwoSpecialHorizotalList extends LinearLayout implements SubscribeBaseView, StateListener {

    private Context context;
    private Activity activity;
    private String columnName, columnId, tag, tagName;
    /**
     * Read only by getAccountInfo.
     */
    private CacheManager cache = CacheManager.getInstance(ReaderApplication.applicationContext);
    private SubFollowPresenter presenter = null;
    private String selectedId = "0";
    private List<RecSubsBean> subs;
    private int columnCount = 1;
    /**
     * The application object doubles as the ThemeData source for themeGray, themeColor and isWiFi.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private TextView titleView;
    private LinearLayout homeLayout;
    private LinearLayout contextLayout;
    private boolean flag;
    RelativeLayout moreLayout;
    private TextView moreTextView;

    private int themeColor;
    private String displayType;
    private int itemCount;
    private SlideHorizontalScrollView scrollView;
    /**
     * Absolute value of the last index or speed seen. A value of 0 means there was no earlier
     * event, or that onPause reset it, and both scroll callbacks treat 0 as a first step.
     */
    private int lastScrollX = 0;

    public MoreTwoSpecialHorizotalList(String tag, Activity activity, Context context, String displayType, String columnName,
                                       String columnId, List<RecSubsBean> subs, int columnCount, String tagName,int itemCount) {
        super(context);
        this.tag = tag;
        this.activity = activity;
        this.context = context;
        this.columnName = columnName;
        this.columnId = columnId;
        this.columnCount = columnCount;
        this.subs = subs;
        this.tagName = tagName;
        this.itemCount = itemCount;
        this.flag = flag;
        this.displayType = displayType;
        // initView must run first because updateTitle writes to the titleView it finds.
        initView();
        updateTitle();
    }

    /**
     * No initView here, so titleView and the other child references stay null for views made from
     * XML.
     */
    public MoreTwoSpecialHorizotalList(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MoreTwoSpecialHorizotalList(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void updateTitle() {
        titleView.setText(StringUtils.isBlank(columnName) ? "" : columnName);
    }

    private void initView() {

        // Inflated without a parent, so the root's XML layout params are dropped, and addView
        // later gives it default LinearLayout params.
        View convertView = LayoutInflater.from(context).inflate(R.layout.news_list_item_single_two_special, null);
        moreLayout = (RelativeLayout) convertView.findViewById(R.id.rl_news_item_single_special_more);
        moreLayout.setVisibility(View.GONE);


        homeLayout = (LinearLayout) convertView.findViewById(R.id.item_special_home_zong);
        titleView = (TextView) convertView.findViewById(R.id.item_special_title_tv);
        contextLayout = (LinearLayout) convertView.findViewById(R.id.news_special_context_lay);
        scrollView = (SlideHorizontalScrollView) convertView.findViewById(R.id.horizontal_scrollview);

        moreTextView = (TextView) convertView.findViewById(R.id.news_sub_item_more_tv);
        moreTextView.setVisibility(GONE);

        TextView newsListItemTx = (TextView) convertView.findViewById(R.id.news_list_item_single_sub_type);
        View newsItemBackTitle = convertView.findViewById(R.id.news_list_item_single_sub_view);

        // themeGray 1 means grey, 0 means the colour string in ThemeData, and any other value
        // means the configured overall theme colour. Color.parseColor throws
        // IllegalArgumentException on a string it cannot parse.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }

        // With no tag name, only a plain bar in the theme colour is shown. Otherwise the tag text
        // is shown in white on a theme-coloured shape with a 5 px corner radius.
        if (tagName == null || tagName.equals("")) {
            newsItemBackTitle.setVisibility(View.VISIBLE);
            newsListItemTx.setVisibility(View.GONE);
            newsItemBackTitle.setBackgroundColor(themeColor);
        } else {
            newsListItemTx.setVisibility(View.VISIBLE);
            newsItemBackTitle.setVisibility(View.GONE);
            newsListItemTx.setText(tagName);
            newsListItemTx.setTextColor(context.getResources().getColor(R.color.white));
            GradientDrawable drawable = new GradientDrawable();// 创建drawable
            drawable.setCornerRadius(5);
            drawable.setColor(themeColor);
            newsListItemTx.setBackgroundDrawable(drawable);
        }
        addView(convertView);

        contextLayout.setOrientation(HORIZONTAL);
        if (subs != null && subs.size() > 0) {
            // The scroll view's params are changed in place and set again once the children are
            // built. The cast needs the parent to hand out margin params.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) scrollView.getLayoutParams();
            // The banner path zeroes the bottom margin and is given the item count halved and
            // rounded up, e.g. 5 items give 2 + 1 = 3. Integer.valueOf throws
            // NumberFormatException if columnId is not numeric.
            if ("5".equalsIgnoreCase(displayType) && subs.size() > 2) {
                layoutParams.bottomMargin = 0;

                ArrayList<NewColumn> dataList = new ArrayList<>();
                for (int j = 0; j < subs.size(); j++) {
                    NewColumn newColumn = RecSubsBean.recSubColumn2NewColumn(subs.get(j));
                    dataList.add(newColumn);
                }
                SpecialBannerView specialBannerView = new SpecialBannerView(activity, context, subs, true, true, 2, dataList.size() / 2 + dataList.size() % 2,
                        Integer.valueOf(columnId), 7.0, false);
                specialBannerView.setBigRatio(true);
                specialBannerView.setData(dataList);
                contextLayout.addView(specialBannerView);
                scrollView.setSlide(false);
            } else {
                scrollView.setSlide(true);
                for (int i = 0; i < subs.size(); i++) {
                    View layout = View.inflate(context, R.layout.recommend_special_item, null);
                    contextLayout.addView(layout);

                    TextView name = (TextView) layout.findViewById(R.id.column_special_name);
                    final ImageView img = (ImageView) layout.findViewById(R.id.column_special_img);
                    LinearLayout linearLayout = (LinearLayout) layout.findViewById(R.id.more_special_col_item_lay);

                    ImageView img_bj = (ImageView) layout.findViewById(R.id.img_bj);
                    img_bj.setBackgroundColor(themeColor);
                    LinearLayout common_ly = (LinearLayout) layout.findViewById(R.id.more_special_col_item_home_lay);
                    // In dark mode the card's background must be a GradientDrawable, whose fill
                    // and 1 dp stroke are recoloured.
                    if (ReaderApplication.getInstace().isDarkMode) {
                        GradientDrawable gradientDrawable = (GradientDrawable) common_ly.getBackground();
                        gradientDrawable.setColor(context.getResources().getColor(R.color.card_bg_color_dark));
                        gradientDrawable.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.item_bg_color_dark));
                    }
                    // With two cards, each takes half of the screen width less 30 dp. With more
                    // than two, each takes half of the width less 36 dp, minus a further 6 dp. On
                    // a 1080 px screen at 3 px per dp that is 495 px versus 468 px, and a single
                    // card keeps its XML width.
                    if (subs.size() == 2) {
                        int width = getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 30);
                        ViewGroup.LayoutParams apdter3 = common_ly.getLayoutParams();
                        apdter3.width = (int) ((width * 0.5));
                        common_ly.setLayoutParams(apdter3);
                    } else if (subs.size() > 2) {
                        int w = (int) (((getResources().getDisplayMetrics().widthPixels - DensityUtils.dp2px(context, 36)) * 0.5)) - DensityUtils.dp2px(context, 6);
                        ViewGroup.LayoutParams mlp = common_ly.getLayoutParams();
                        mlp.width = w;
                        common_ly.setLayoutParams(mlp);
                    }
                    String names = StringUtils.formatText(subs.get(i).getColumnName(), context);
                    // Names over six characters are cut to the first six plus "...", so an
                    // eight-character name shows six and the dots. A blank name leaves the view's
                    // text untouched.
                    if (!StringUtils.isBlank(names)) {
                        if (names.length() <= 6) {
                            name.setText(names);
                        } else {
                            name.setText(names.substring(0, 6) + "...");
                        }
                    }
                    // 如果需要强制按照长宽比或者按照给定的固定宽度剪裁要展现的图片
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    final Drawable la_defaultBitmap = context.getResources().getDrawable(R.drawable.holder_11);
                    // Off Wi-Fi only the placeholder is shown and no image is requested.
                    if (!themeData.isWiFi) {
                        img.setImageDrawable(la_defaultBitmap);
                    } else {
                        String imgUrl;
                        // recommendedPic takes precedence; the plain image URL is used only when
                        // it is empty.
                        if (StringUtils.isEmpty(subs.get(i).recommendedPic)) {
                            imgUrl = subs.get(i).getImgUrl();
                        } else {
                            imgUrl = subs.get(i).recommendedPic;
                        }

                        // A SimpleTarget receives the drawable, so the callbacks set the image
                        // themselves, and a failed load shows the placeholder.
                        Glide.with(context).load(imgUrl)
                                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                                .into(new SimpleTarget<Drawable>() {
                                    /**
                                     * 加载失败回调
                                     * @param errorDrawable
                                     */
                                    @Override
                                    public void onLoadFailed(Drawable errorDrawable) {
                                        super.onLoadFailed(errorDrawable);
                                        img.setImageDrawable(la_defaultBitmap);
                                    }

                                    @Override
                                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                        img.setImageDrawable(resource);
                                    }
                                });

                        // Grey filtering is applied to the ImageView as soon as the request
                        // starts, and only on the Wi-Fi path.
                        if (themeData.themeGray == 1) {
                            GrayUtils.setGray(img);
                        }
                    }

                    // The loop index is copied into a final local so the click listener opens the
                    // item it was built for.
                    final int index = i;
                    linearLayout.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            // Taps that ClickGuard.isFastClick flags are ignored.
                            if (!ClickGuard.isFastClick()) {
                                Intent intent3 = new Intent(context, NewsSpecialActivity.class);// 跳转到专题
                                Bundle mbundle3 = new Bundle();

                                mbundle3.putString("fileID", "" + subs.get(index).getFileID());
                                mbundle3.putString("specialTitle", subs.get(index).getColumnName());
                                // The column ID is sent under both linkID and columnID, and the
                                // IDs become strings by concatenation with "".
                                mbundle3.putString("linkID", "" + subs.get(index).getColumnID());
                                mbundle3.putString("columnID", "" + subs.get(index).getColumnID());
                                mbundle3.putString("titleImageUrl", subs.get(index).getImgUrl());
                                mbundle3.putString("share_pic", subs.get(index).getSharePic());

                                intent3.putExtras(mbundle3);
                                context.startActivity(intent3);
                            }
                        }
                    });
                    // Every card gets a 10 dp left margin and only the last one a 10 dp right
                    // margin, so n cards have n + 1 spacings of 10 dp; 3 cards give 4. Editing the
                    // returned params in place is enough because they are the view's own params
                    // object.
                    LinearLayout.MarginLayoutParams layoutParams1 = (MarginLayoutParams) common_ly.getLayoutParams();
                    if (subs.size() != 2) {
                        if (subs.size() == i + 1) {
                            layoutParams1.leftMargin = DensityUtils.dp2px(context, 10);
                            layoutParams1.rightMargin = DensityUtils.dp2px(context, 10);
                        } else {
                            layoutParams1.leftMargin = DensityUtils.dp2px(context, 10);
                            layoutParams1.rightMargin = DensityUtils.dp2px(context, 0);
                        }
                    } else if (subs.size() == 2) {
                        if (subs.size() == i + 1) {
                            layoutParams1.leftMargin = DensityUtils.dp2px(context, 10);
                            layoutParams1.rightMargin = DensityUtils.dp2px(context, 10);
                        } else {
                            layoutParams1.leftMargin = DensityUtils.dp2px(context, 10);
                            layoutParams1.rightMargin = DensityUtils.dp2px(context, 0);
                        }
                    } else {
                        layoutParams1.leftMargin = DensityUtils.dp2px(context, 10);
                    }
                }
            }
            // Reapplies the edited params so the bottom margin change takes effect.
            scrollView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String msg) {

    }

    @Override
    public void onIndexChanged(int index) {
        // Only displayType "4" reacts. The first event records the index without scrolling. After
        // that, a magnitude below the previous one scrolls right by the magnitude itself,
        // otherwise by the increase: with lastScrollX 100, an index of 130 scrolls 30 and one of
        // 40 scrolls 40.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int x = 0;
            if (lastScrollX == 0) {  //第一次滚动
                x = 0;
            } else if(Math.abs(index) - lastScrollX < 0){
                x = Math.abs(index);
            }else {
                x = Math.abs(index) - lastScrollX;
            }
            scrollView.scrollBy(x, 0);

            lastScrollX = Math.abs(index);
        }
    }

    @Override
    public void onPause() {
        // Resets the stored value and smoothly returns the row to its start, so the next index
        // event is again treated as the first.
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            lastScrollX = 0;
            scrollView.smoothScrollTo(0, 0);
        }
    }

    @Override
    public void onStop() {
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {

        }
    }

    @Override
    public void onSpeedChanged(int speed) {
        if (scrollView != null && "4".equalsIgnoreCase(displayType)) {
            int x = 0;
            // No previous value, or a speed magnitude of at most 10, nudges the row right by 1 px.
            // Otherwise the step is never positive: with lastScrollX 50, a speed of 30 scrolls
            // left 20 and a speed of 80 scrolls left the full 50.
            if (lastScrollX == 0 || Math.abs(speed) <= 10) {
                x = 1;
            } else {
                x = lastScrollX - Math.abs(speed);
                if (x < 0) {
                    x = -lastScrollX;
                }
                if (x > 0) {
                    x = -x;
                }
            }
            scrollView.scrollBy(x, 0);
            lastScrollX = Math.abs(speed);
        }
    }

    /**
     * Returns null when the "login" cache entry is missing or blank; otherwise returns the parsed
     * Account.
     */
    public Account getAccountInfo() {
        //获取用户信息缓存
        String accountStr = cache.getAsString("login");
        if (accountStr == null || accountStr.trim().equals("")) {
            return null;
        }
        return Account.objectFromData(accountStr);
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        // Registered only while the window is visible and removed on any other visibility, so the
        // scroll callbacks stop while it is hidden.
        if (visibility == View.VISIBLE) {
            ListenerRegistry.getInstance().addListener(this);
        } else {
            ListenerRegistry.getInstance().removeListener(this);
        }
    }
}

/*
 * Shows a paged banner of column tiles in a RollPagerView, with a row of dash indicators under it,
 * inside this LinearLayout. The ten-argument constructor stores the settings (bannerStyle,
 * pageCount, ratio, spacing flags and sub-column beans), inflates the layout and builds one dash
 * per page. setData must be called next; it picks an adapter by bannerStyle and binds the columns.
 * Styles 2, 3 and 4 group columns into pages of bannerStyle tiles through splitIntoPages, while
 * the other styles show one full-width column per page. A tap opens the column through
 * ArticleNavigator, or starts NewsSpecialActivity for a sub-column bean, and onPageSelected keeps
 * the dashes in step with the pager.
 */
package com.torberio.activity.life;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bean.RecSubColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.newsdetail.NewsSpecialActivity;
import com.torberio.activity.util.DensityUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.RollViewPager.RollPagerAdapter;
import com.torberio.activity.widget.RollViewPager.RollPagerView;

import java.util.ArrayList;
import java.util.List;

public class SpecialBannerView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Set in initView and used again by each adapter's inflation through LayoutInflater.from.
     */
    LayoutInflater inflater;
    private View rootView;
    public RollPagerView rollPager;
    private LinearLayout dotsLayout; // 轮播圆点
    private FrameLayout frameLayout;
    private Type12Adapter type12Adapter;
    private Type34Adapter type34Adapter;
    private RecommendTwoAdapter recommendTwoAdapter;
    /**
     * Width divided by height; onMeasure and full-width big pages divide by it. The ten-argument
     * constructor replaces this default, and its Double argument must be non-null because it is
     * unboxed into this field.
     */
    private double ratio = 1.333299994468689;
    /**
     * Set to this in initView and passed as the inflate root, so the banner layout is attached as
     * this view's children.
     */
    private  SpecialBannerView self=null;
    public Context context=null;
    /**
     * Comes from the ten-argument constructor and is the activity that ColumnClickListener hands
     * to ArticleNavigator.
     */
    public Activity activity=null;
    /**
     * Cast from the context in initView, so constructing with a context that is not an Activity
     * throws ClassCastException there.
     */
    public Activity hostActivity=null;
    /**
     * Holds the list last passed to setData; each adapter keeps its own reference to the same
     * list.
     */
    public ArrayList<NewColumn> columns=new ArrayList<>();
    private boolean hasHeader;
    /**
     * May be null. When set, a full-width page reads the bean at its page index, while style 2
     * reads two beans per page, one for each tile.
     */
    List<RecSubColumn.RecSubsBean> subColumns;
    /**
     * Created empty in initViews and filled by initDots with one dash per page, in page order;
     * onPageSelected and setData index into it by page.
     */
    private ArrayList<View> dotViews = null;
    /**
     * Index of the dash that now has the selected look; onPageSelected swaps from it, and setData
     * resets it to 0.
     */
    private int currentIndex = 0;
    /**
     * Read once in initView; Type12Adapter derives tile widths from it.
     */
    private int screenWidth;
    private boolean hasTopSpace = true;
    private int sourceId;

    /**
     * Set by the constructor before initView, which uses it to enable sliding only above one page.
     * It also caps the number of pages and dashes, and splitIntoPages may lower it to 1.
     */
    private int pageCount = 0; // 滚动图的页数
    /**
     * 2 means two tiles a page, 3 and 4 mean that many tiles, and any other value gives one
     * full-width column a page. splitIntoPages uses it as the page size.
     */
    private int bannerStyle = 0;
    /**
     * Cleared to 0 by the constructor when isTop is set.
     */
    private int topPadding = 14;
    /**
     * When set, the adapters give item views a smaller top padding (0dp or -4dp), and
     * Type12Adapter a smaller bottom padding.
     */
    private boolean isTop;
    /**
     * When set, full-width pages show the column title and take their height from ratio instead of
     * a 4:1 strip.
     */
    private boolean bigRatio = false;

    /**
     * Skips initView and initViews, so rollPager, dotsLayout and dotViews stay null; only the
     * ten-argument constructor prepares the view for setData.
     */
    public SpecialBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }


    /**创建圆点**/
    private void initDots() {
        // Removing the old dashes first lets a rebuild replace the row rather than append a second
        // one.
        if(dotsLayout!=null){
            dotsLayout.removeAllViews();
        }
        // 圆点居中
        dotsLayout.setGravity(Gravity.CENTER);
        if (dotViews != null) {
            dotViews.clear();
        }
        // Sizes in px from dp: each dash is 2.5dp tall, the selected one 15dp wide and the others
        // 10dp wide; for example, at density 3 that is 45x7 px and 30x7 px.
        int dotHeight = DensityUtils.dp2px(context,2.5F);
        int dotMargin = DensityUtils.dp2px(context,5.0F);
        int dotselectW = DensityUtils.dp2px(context,5*3);
        int dotW = DensityUtils.dp2px(context,5*2);
        GradientDrawable gd = null;
        LayoutParams defaulLayoutParams =new LayoutParams(dotMargin, dotMargin);
        LayoutParams layoutParams = null;
        // Makes exactly pageCount dashes, and the first starts selected to match the pager's first
        // page. dotViews must already exist, which initViews ensures.
        for (int i = 0; i < pageCount; i++) {
            View dotItem = new View(context);
            if (i == 0) {
                gd = new GradientDrawable();
                gd.setColor(ReaderApplication.getInstace().dialogColor);
                gd.setCornerRadius(15);
                layoutParams = new LayoutParams(dotselectW, dotHeight);
                dotItem.setBackgroundResource(R.drawable.focused_black_line);
            } else {
                gd = new GradientDrawable();
                gd.setCornerRadius(15);
                gd.setStroke(4, Color.TRANSPARENT);
                gd.setColor(ReaderApplication.getInstace().dialogColor);
                layoutParams = new LayoutParams(dotW, dotHeight);
                dotItem.setBackgroundResource(R.drawable.normal_gray_line);
            }
            // Margins are raw pixels, not dp, and match the ones onPageSelected sets, so a dash
            // keeps its spacing when it switches between selected and normal.
            layoutParams.setMargins(6,4, 6,4);
            dotsLayout.addView(dotItem,layoutParams);
            // Keeps a handle per page so onPageSelected can restyle a dash by its page index.
            dotViews.add(dotItem);
        }
        dotsLayout.setVisibility(VISIBLE);
    }

    /** 把栏目列表按每页 bannerStyle 个拆分成多页 **/
    private void splitIntoPages(ArrayList<ArrayList<NewColumn>> newColumnPages, ArrayList<NewColumn> allColumnModelList) {
        // Walks the list in order, taking up to bannerStyle items per page for at most pageCount
        // pages. For example, 5 columns with bannerStyle 2 and pageCount 3 give [0,1], [2,3], [4];
        // with pageCount 2 the fifth column is left out. Pages that would be empty are not added,
        // so an empty list or a bannerStyle of 0 gives no pages.
        newColumnPages.clear();
        int start = 0; // 新栏目列表开始位置

        // 每个页面迭代
        for (int i = 0; i < pageCount; i++) {
            int num = 0; // 当前页已添加的个数
            ArrayList<NewColumn> tempList = new ArrayList<NewColumn>();

            // 将数据添加到指定页中
            while (num < bannerStyle && start < allColumnModelList.size()) {
                tempList.add(allColumnModelList.get(start));
                start++;
                num++;
            }

            if (tempList.size() > 0) {
                newColumnPages.add(tempList);
            }
        }

        // With one page or none, pageCount becomes 1 and sliding stops. When more pages exist,
        // pageCount is left as passed, even if it exceeds the pages actually built.
        if (newColumnPages.size() <= 1) {
            if (pageCount != 1) {
                // 此时实际只有一页数据
                pageCount=1;
                rollPager.setSlide(false);
            }
        }
    }

    /**
     * Must run after initView, because rootView has to be inflated before the dash container can
     * be looked up. dotViews is created before initDots adds to it.
     */
    private void initViews() {
        dotViews = new ArrayList<>();
        dotsLayout = (LinearLayout) rootView.findViewById(R.id.header_ll_dots);
        initDots();

    }

    /**
     * The constructor has already stored pageCount and ratio, so the pager gets the right ratio
     * and the right slide setting here.
     */
    private void initView(Context context){
        self=this;
        this.context=context;
        hostActivity = (Activity) context;
        inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.life_small__banner_view, self);
        rollPager = (RollPagerView) rootView.findViewById(R.id.viewpager);
        frameLayout=(FrameLayout)rootView.findViewById(R.id.frame_layout);
        rollPager.setRatio(ratio);
        rollPager.setVisibility(View.VISIBLE);
        screenWidth = StatusBarUtils.getScreenWidth(context);
        // Registers this view to receive page changes; onPageSelected relies on it.
        rollPager.getViewPager().addOnPageChangeListener(this);
        rollPager.getViewPager().setOffscreenPageLimit(1);
        rollPager.setPlayDelay(0);
        rollPager.setBackgroundColor(getResources().getColor(R.color.bg_live_item));
        // Sliding stays off for a single page; splitIntoPages can switch it off later if the data
        // yields fewer pages.
        rollPager.setSlide(pageCount>1);
    }

    /**
     * Requests picUrl through Glide only when the app's isAgreeWifiLoadPic flag is set and the URL
     * is non-empty. Otherwise it shows defaultRes (loadAsImage) or clears the image and shows dd
     * as background. On the Glide path without loadAsImage, dd becomes the background on failure
     * and is removed once the image arrives. Every call in this class passes true.
     */
    private void loadImage(final ImageView view, String picUrl, int defaultRes, final Drawable dd, final boolean loadAsImage){
        if (ReaderApplication.getInstace().isAgreeWifiLoadPic && !StringUtils.isEmpty(picUrl)) {
            if(loadAsImage)
            {
                Glide.with(context).load(picUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultRes)
                        .into(view);
            }else{
                Glide.with(context).load(picUrl)
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                if (!loadAsImage)
                                    view.setBackground(dd);

                                // Returning false leaves Glide to apply its own failure handling
                                // to the target; the listener only adjusts the background.
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource){
                                if(!loadAsImage)
                                    view.setBackground(null);

                                // Returning false lets Glide still put the loaded drawable into
                                // the ImageView.
                                return false;
                            }

                        }).into(view);
            }
            // The gray filter goes on the view right after the request starts, whatever the load
            // result.
            if (ReaderApplication.getInstace().isOneKeyGray) {
                GrayUtils.setGray(view);
            }

        } else {
            if(loadAsImage)
            {
                view.setImageResource(defaultRes);
            }else{
                view.setImageDrawable(null);
                view.setBackground(dd);
            }

        }
    }

    /**
     * Item views read this flag when they are created, so it must be set before setData builds the
     * pages.
     */
    public void setBigRatio(boolean bigRatio) {
        this.bigRatio = bigRatio;
    }

    /**
     * Ignores the height spec: the height is always the given width divided by ratio, for example
     * 1080 / 1.3333 = 810 px. Children are then measured at exactly that width and height.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        int measuredHeight=0;

        int measuredWidth = MeasureSpec.getSize(widthMeasureSpec);
        measuredHeight = (int) (measuredWidth / ratio);

        if(bigRatio) {
            measuredHeight = (int) (measuredWidth / ratio);
        }else{
            int widthMode1 = MeasureSpec.getMode(heightMeasureSpec);
            String widthMode2 = MeasureSpec.toString(MeasureSpec.getMode(widthMeasureSpec));
            String measuredHeightMsg = MeasureSpec.toString(measuredHeight);
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
        // 制定子view大小
        measureChildren(MeasureSpec.makeMeasureSpec(measuredWidth,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(measuredHeight,
                        MeasureSpec.EXACTLY));
    }



    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    /**
     * The pager may report positions beyond the page count, so the index is reduced modulo
     * pageCount; with 3 pages, position 7 maps to dash 1. pageCount must be non-zero, and dotViews
     * needs an entry for every index reached.
     */
    @Override
    public void onPageSelected(int position) {
        position = position % pageCount;
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setCornerRadius(15);

        GradientDrawable selectedDrawable = new GradientDrawable();
        gradientDrawable.setColor(ReaderApplication.getInstace().dialogColor);
        selectedDrawable.setColor(ReaderApplication.getInstace().dialogColor);
        selectedDrawable.setCornerRadius(15);
        selectedDrawable.setStroke(4, Color.TRANSPARENT);

        int dotHeight = DensityUtils.dp2px(context,2.5F);
        int dotselectW = DensityUtils.dp2px(context,5*3);
        int dotW = DensityUtils.dp2px(context,5*2);
        LayoutParams layoutparams;
        layoutparams = new LayoutParams(dotselectW, dotHeight);
        LayoutParams layoutparams1 = new LayoutParams(dotW, dotHeight);
        layoutparams.setMargins(6,4, 6,4);
        layoutparams1.setMargins(6,4, 6,4);
        // The new dash is widened to 15dp and the previous one narrowed to 10dp before their
        // backgrounds are swapped.
        dotViews.get(position).setLayoutParams(layoutparams);
        dotViews.get(currentIndex).setLayoutParams(layoutparams1);

        dotViews.get(position).setBackgroundResource(R.drawable.focused_black_line);
        dotViews.get(currentIndex).setBackgroundResource(R.drawable.normal_gray_line);

        // 设置当前页的位置
        currentIndex = position;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
    /**
     * Opens a column through ArticleNavigator with the activity and context fields; a null column
     * makes the tap do nothing.
     */
    private class ColumnClickListener implements View.OnClickListener {
        private  NewColumn column=null;
        public ColumnClickListener(NewColumn column){
            this.column=column;
        }
        @Override
        public void onClick(View v) {
            if (column != null) {
                ArticleNavigator.openNewColumn(activity,context, column);
            }
        }
    }
    /**
     * Starts NewsSpecialActivity for one sub-column bean. A null bean, or a tap that ClickGuard
     * counts as too fast, is ignored.
     */
    private class SpecialSubClickListener implements View.OnClickListener {
        private  RecSubColumn.RecSubsBean subBean=null;
        public SpecialSubClickListener(RecSubColumn.RecSubsBean subBean){
            this.subBean=subBean;
        }
        @Override
        public void onClick(View v) {
            if (subBean == null) {
                return;
            }
            if (ClickGuard.isFastClick()) {
                return;
            }
            Intent intent = new Intent(context, NewsSpecialActivity.class);
            Bundle bundle = new Bundle();
            // Prefixing an empty string turns the numeric ids into text for the string extras.
            bundle.putString("fileID", "" + subBean.getFileID());
            bundle.putString("specialTitle", subBean.getColumnName());
            bundle.putString("linkID", "" + subBean.getColumnID());
            bundle.putString("titleImageUrl", subBean.getImgUrl());
            bundle.putString("share_pic", subBean.getSharePic());
            intent.putExtras(bundle);
            context.startActivity(intent);
        }
    }

    /**
     * Two-tile pages for style 2. The item count is the number of pages built by splitIntoPages,
     * which may be fewer than pageCount.
     */
    private class RecommendTwoAdapter extends RollPagerAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();
        private ArrayList<ArrayList<NewColumn>> columnPages = new ArrayList<>();

        public RecommendTwoAdapter(RollPagerView viewPager, ArrayList<NewColumn> columns) {
            super(viewPager);
            this.columns = columns;
            splitIntoPages(columnPages, columns);
        }

        @Override
        public int getItemCount() {
            return columnPages.size();
        }

        @Override
        protected boolean usesCache() {
            return false;
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            // A freshly inflated view has no tag, so a new holder is made on every call.
            View view = LayoutInflater.from(context).inflate(R.layout.recommend_two_special_item, container, false);
            final RecommendTwoHolder viewHolder;
            if (view.getTag() == null) {
                viewHolder = new RecommendTwoHolder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (RecommendTwoHolder) view.getTag();
            }

            // Views for positions beyond the built pages are returned without data.
            if (bannerStyle == 2 && position < columnPages.size()) {
                ArrayList<NewColumn> getColumns = columnPages.get(position);

                // 1-1
                if (getColumns.size() > 0 && getColumns.get(0) != null) {
                    final NewColumn column = getColumns.get(0);
                    viewHolder.title1.setText(column.columnName);
                    viewHolder.img1.setOnClickListener(new ColumnClickListener(column));
                    loadImage(viewHolder.img1,column.imgUrl,R.drawable.holder_11,null,true);
                }
                // 1-2
                if (1 < getColumns.size() && getColumns.get(1) != null) {
                    viewHolder.layout2.setVisibility(View.VISIBLE);
                    final NewColumn column = getColumns.get(1);
                    viewHolder.title2.setText(column.columnName);
                    viewHolder.img2.setOnClickListener(new ColumnClickListener(column));
                    loadImage(viewHolder.img2,column.imgUrl,R.drawable.holder_11,null,true);
                } else {
                    // INVISIBLE rather than GONE keeps the empty second slot's space, so a lone
                    // tile on the last page keeps its size.
                    viewHolder.layout2.setVisibility(View.INVISIBLE);
                }
                // Both tile backdrops follow the app's dialogColor.
                viewHolder.bgImg1.setBackgroundColor(ReaderApplication.getInstace().dialogColor);
                viewHolder.bgImg2.setBackgroundColor(ReaderApplication.getInstace().dialogColor);
                // subColumns must be non-null and is indexed by tile, two tiles a page, in the order
                // of the columns. A last page with one tile gets a null bean for its hidden second
                // tile.
                viewHolder.layout1.setOnClickListener(new SpecialSubClickListener(subColumns.get(position * 2)));
                viewHolder.layout2.setOnClickListener(new SpecialSubClickListener(position * 2 + 1 < subColumns.size() ? subColumns.get(position * 2 + 1) : null));
                int padding=14;
                // Sides get 14dp and the bottom 12dp; the top is -4dp when isTop, drawing the
                // tiles upward, and 0dp otherwise.
                view.setPadding(DensityUtils.dp2px(context,padding), DensityUtils.dp2px(context,isTop?-4: 0), DensityUtils.dp2px(context,padding), DensityUtils.dp2px(context,12));
            }

            return view;
        }
    }
    /**
     * Three- or four-tile pages for styles 3 and 4, built from splitIntoPages with bannerStyle as
     * the page size.
     */
    private class Type34Adapter extends RollPagerAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();
        private ArrayList<ArrayList<NewColumn>> columnPages = new ArrayList<>();

        public Type34Adapter(RollPagerView viewPager, ArrayList<NewColumn> columns) {
            super(viewPager);
            this.columns = columns;
            splitIntoPages(columnPages, columns);

        }

        @Override
        public int getItemCount() {
            return columnPages.size();
        }

        @Override
        protected boolean usesCache() {
            return false;
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.life_banner_type34_layout, container, false);
            final Type34Holder viewHolder;
            if (view.getTag() == null) {
                viewHolder = new Type34Holder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (Type34Holder) view.getTag();
            }

            if (bannerStyle == 3 || (bannerStyle==4) && (position < columnPages.size())) {
                ArrayList<NewColumn> getColumns = columnPages.get(position);

                if (getColumns.size() > 0 && getColumns.get(0) != null) {
                    final NewColumn column = getColumns.get(0);
                    viewHolder.title1.setText(column.columnName);
                    viewHolder.img1.setOnClickListener(new ColumnClickListener(column));
                    loadImage(viewHolder.img1,column.imgUrl,R.drawable.holder_11,null,true);
                }

                // Missing second and third tiles become INVISIBLE, so the remaining tiles keep
                // their share of the row.
                if (1 < getColumns.size() && getColumns.get(1) != null) {
                    viewHolder.layout2.setVisibility(View.VISIBLE);
                    final NewColumn column = getColumns.get(1);
                    viewHolder.title2.setText(column.columnName);
                    viewHolder.img2.setOnClickListener(new ColumnClickListener(column));
                    loadImage(viewHolder.img2,column.imgUrl,R.drawable.holder_11,null,true);
                } else {
                    viewHolder.layout2.setVisibility(View.INVISIBLE);
                }
                if (2 < getColumns.size() && getColumns.get(2) != null) {
                    viewHolder.layout3.setVisibility(View.VISIBLE);
                    final NewColumn column = getColumns.get(2);
                    viewHolder.title3.setText(column.columnName);
                    viewHolder.img3.setOnClickListener(new ColumnClickListener(column));
                    loadImage(viewHolder.img3,column.imgUrl,R.drawable.holder_11,null,true);
                } else {
                    viewHolder.layout3.setVisibility(View.INVISIBLE);
                }
                // Style 4 fills a fourth slot when data exists. Style 3 makes the slot GONE so it
                // takes no space, which leaves three tiles.
                if(bannerStyle==4){
                    if (3 < getColumns.size() && getColumns.get(3) != null) {
                        viewHolder.layout4.setVisibility(View.VISIBLE);
                        final NewColumn column = getColumns.get(3);
                        viewHolder.title4.setText(column.columnName);
                        viewHolder.img4.setOnClickListener(new ColumnClickListener(column));
                        loadImage(viewHolder.img4,column.imgUrl,R.drawable.holder_11,null,true);
                    } else {
                        viewHolder.layout4.setVisibility(View.INVISIBLE);
                    }
                }else{
                    viewHolder.layout4.setVisibility(View.GONE);
                }
                int padding=14;
                // Uses the same 14dp sides, -4dp or 0dp top and 12dp bottom as the two-tile pages.
                view.setPadding(DensityUtils.dp2px(context,padding), DensityUtils.dp2px(context,isTop?-4: 0), DensityUtils.dp2px(context,padding), DensityUtils.dp2px(context,12));
            }

            return view;
        }
    }
    /**
     * Pages for style 1 and for any style not handled by the other adapters. It splits columns
     * into pairs only when bannerStyle is 2, otherwise it shows one column per page.
     */
    private class Type12Adapter extends RollPagerAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();
        private ArrayList<ArrayList<NewColumn>> columnPages = new ArrayList<>();

        private int currentPage = 0;

        public Type12Adapter(RollPagerView viewPager, ArrayList<NewColumn> columns) {
            super(viewPager);
            this.columns = columns;
            this.currentPage = 0;
            if (bannerStyle == 2) {
                splitIntoPages(columnPages, columns);
            }
        }

        @Override
        public int getItemCount() {
            // Takes the smaller of pageCount and the column count; for example, pageCount 5 with 3
            // columns gives 3 pages, so columns.get(position) stays in range.
            return pageCount < columns.size() ? pageCount : columns.size();
        }

        @Override
        protected boolean usesCache() {
            return false;
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            final View view = LayoutInflater.from(context).inflate(R.layout.life_banner_type12_layout, container, false);
            final Type12Holder viewHolder;
            if (view.getTag() == null) {
                viewHolder = new Type12Holder(view);
                view.setTag(viewHolder);
            } else {
                viewHolder = (Type12Holder) view.getTag();
            }
            // Placeholder background passed to loadImage; it only shows on the non-image path,
            // which no call here takes.
            Drawable dd=context.getResources().getDrawable(R.drawable.life_banner_item_bg);
            if (bannerStyle == 2) {
                viewHolder.splitView.setVisibility(View.VISIBLE);
                viewHolder.img2.setVisibility(View.VISIBLE);
                // 分页显示,两个一组
                ArrayList<NewColumn> getColumns = columnPages.get(position);
                // Two tiles share the screen width less 43dp; for example, at 1080 px and density
                // 3 that is (1080 - 129) / 2 = 475 px wide and 237 px tall.
                int imgW=(screenWidth-DensityUtils.dp2px(context,43));
                imgW/=2;
                if (getColumns.size() > 0 && getColumns.get(0) != null) {
                    final NewColumn columnModel1 = getColumns.get(0);
                    viewHolder.img1.setOnClickListener(new ColumnClickListener(columnModel1));
                    loadImage(viewHolder.img1,getColumns.get(0).imgUrl,R.drawable.holder_21,dd,true);

                    ViewGroup.LayoutParams params = viewHolder.imageLayout.getLayoutParams();
                    params.width = imgW;
                    params.height = imgW/2;
                    viewHolder.imageLayout.setLayoutParams(params);
                }
                if (1 < getColumns.size() && getColumns.get(1) != null) {
                    viewHolder.img2.setVisibility(View.VISIBLE);
                    final NewColumn columnModel2 = getColumns.get(1);
                    viewHolder.img2.setOnClickListener(new ColumnClickListener(columnModel2));
                    loadImage(viewHolder.img2,getColumns.get(1).imgUrl,R.drawable.holder_21,dd,true);
                } else {
                    viewHolder.img2.setVisibility(View.INVISIBLE);
                }
                // img2 receives the same LayoutParams instance as img1, so both images share one
                // size.
                ViewGroup.LayoutParams params2 = viewHolder.img1.getLayoutParams();
                params2.width = imgW;
                params2.height = imgW/2;
                viewHolder.img2.setLayoutParams(params2);
                int padding=14;
                int topPadding=10;
                // The top is 0dp when isTop, otherwise 10dp with hasTopSpace or 14dp without. The
                // bottom is 10dp when isTop, otherwise 20dp.
                view.setPadding(DensityUtils.dp2px(context,padding),DensityUtils.dp2px(context,isTop?0:(hasTopSpace?10:14)), DensityUtils.dp2px(context,padding),DensityUtils.dp2px(context,isTop?topPadding:20));
            } else {
                // 显示full的
                NewColumn column = columns.get(position);
                viewHolder.splitView.setVisibility(View.GONE);
                viewHolder.img2.setVisibility(View.GONE);
                if (bigRatio) {
                    viewHolder.title.setVisibility(View.VISIBLE);
                    viewHolder.title.setText(column.columnName);
                } else {
                    viewHolder.title.setVisibility(View.GONE);
                }
                loadImage(viewHolder.img1,column.imgUrl,bigRatio?R.drawable.holder_big_169:R.drawable.holder_41,dd,true);

                int imgW=(screenWidth-DensityUtils.dp2px(context,43));
                ViewGroup.LayoutParams params = viewHolder.imageLayout.getLayoutParams();
                params.width = imgW;
                // The height is the width divided by ratio for big pages, otherwise a quarter of
                // the width; for example, 951 px gives 713 px or 237 px.
                params.height =(int)(imgW/(bigRatio?ratio:4));
                viewHolder.imageLayout.setLayoutParams(params);

                int padding=14;
                view.setPadding(DensityUtils.dp2px(context,padding),DensityUtils.dp2px(context,isTop?0:(hasTopSpace?10:14)), DensityUtils.dp2px(context,padding), DensityUtils.dp2px(context,0));

                // When sub-columns exist, the tap opens the sub-column at the page index instead
                // of the column itself, so the list needs at least as many entries as pages shown.
                if (subColumns != null) {
                    viewHolder.img1.setOnClickListener(new SpecialSubClickListener(subColumns.get(position)));
                } else {
                    viewHolder.img1.setOnClickListener(new ColumnClickListener(column));
                }
            }

            return view;
        }
    }

    /**
     * Fields are assigned before initView because initView reads pageCount and ratio. initViews
     * then builds the dashes, so setData can be called right after construction.
     */
    public SpecialBannerView(Activity activity, Context context, List<RecSubColumn.RecSubsBean> subColumns,boolean hasTopSpace,boolean isTop, int bannerStyle, int pageCount, int sourceId,Double ratio,boolean hasHeader) {
        super(context);
        this.activity=activity;
        this.subColumns = subColumns;
        this.sourceId = sourceId;
        this.pageCount = pageCount;
        this.bannerStyle = bannerStyle;
        this.ratio=ratio;
        this.hasHeader = hasHeader;
        this.hasTopSpace=hasTopSpace;
        this.isTop=isTop;
        if(isTop)
        {
            topPadding=0;
        }

        initView(context);
        initViews();
    }
    /**
     * Like the three-argument constructor, leaves the pager and the dashes unset.
     */
    public SpecialBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    /**
     * Style 1 and any style other than 2, 3 or 4 use Type12Adapter. Afterward the dashes are reset
     * so the first shows selected, matching the pager's first page.
     */
    public void setData(ArrayList<NewColumn> column) {
        this.columns = column;
        if (bannerStyle == 1) {
            type12Adapter = new Type12Adapter(rollPager, column);
            rollPager.setAdapter(type12Adapter);
        }  else if (bannerStyle == 2) {
            recommendTwoAdapter = new RecommendTwoAdapter(rollPager, column);
            rollPager.setAdapter(recommendTwoAdapter);
        } else if (bannerStyle == 3 || bannerStyle==4) {
            type34Adapter = new Type34Adapter(rollPager, column);
            rollPager.setAdapter(type34Adapter);
        }else{
            type12Adapter = new Type12Adapter(rollPager, column);
            rollPager.setAdapter(type12Adapter);
        }
        rollPager.setVisibility(VISIBLE);
        currentIndex = 0;
        for (int i = 0; i < pageCount; i++) {
            if (i == 0) {
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setColor(ReaderApplication.getInstace().dialogColor);
                gradientDrawable.setCornerRadius(15);
                // Needs at least one dash, which the constructor's initDots provides whenever
                // pageCount is at least 1.
                dotViews.get(0).setBackgroundResource(R.drawable.focused_black_line);
            } else {
                // An exception while styling one of the other dashes is caught and ignored, so the
                // loop continues to the rest.
                try {
                    GradientDrawable gradientDrawable = new GradientDrawable();
                    gradientDrawable.setColor(ReaderApplication.getInstace().dialogColor);
                    gradientDrawable.setCornerRadius(15);
                    gradientDrawable.setStroke(4, Color.TRANSPARENT);
                    dotViews.get(i).setBackgroundResource(R.drawable.normal_gray_line);
                } catch (Exception e) {

                }
            }
        }
    }
    /**
     * Holds the views of one two-tile page: the images, names, backdrops and the two tile
     * containers that take the sub-column taps.
     */
    static class RecommendTwoHolder implements View.OnClickListener {
        LinearLayout layout1;
        LinearLayout layout2;
        TextView title1;
        ImageView img1;
        TextView title2;
        ImageView img2;
        ImageView bgImg1;
        ImageView bgImg2;
        RecommendTwoHolder(View views) {
            img1 = views.findViewById(R.id.column_special_img);
            img2 = views.findViewById(R.id.column_special_img2);
            bgImg1=views.findViewById(R.id.img_bj);
            bgImg2=views.findViewById(R.id.img_bj2);
            title1 = views.findViewById(R.id.column_special_name);
            title2 = views.findViewById(R.id.column_special_name2);
            layout1=views.findViewById(R.id.more_special_col_item_lay);
            layout2=views.findViewById(R.id.more_special_col_item_lay2);
        }

        @Override
        public void onClick(View view) {

        }
    }
    /**
     * Has containers only for tiles two to four, whose visibility depends on how many columns the
     * page has; the first tile is always shown.
     */
    static class Type34Holder {
        ImageView img1;
        TextView title1;
        ImageView img2;
        TextView title2;
        ImageView img3;
        TextView title3;
        ImageView img4;
        TextView title4;
        RelativeLayout layout2;
        RelativeLayout layout3;
        RelativeLayout layout4;
        Type34Holder(View views) {
            img1 = views.findViewById(R.id.item_img);
            img2 = views.findViewById(R.id.item_img2);
            img3 = views.findViewById(R.id.item_img3);
            img4 = views.findViewById(R.id.item_img4);
            title1 = views.findViewById(R.id.item_title1);
            title2 = views.findViewById(R.id.item_title2);
            title3 = views.findViewById(R.id.item_title3);
            title4 = views.findViewById(R.id.item_title4);
            layout2 = views.findViewById(R.id.item2_layout);
            layout3 = views.findViewById(R.id.item3_layout);
            layout4 = views.findViewById(R.id.item4_layout);
        }
    }

    /**
     * Views of a Type12Adapter page: the first image and its sizing container, the second image
     * with its divider for paired pages, and the title used on big full-width pages.
     */
    static class Type12Holder {
        TextView title;
        ImageView img1;
        LinearLayout parentLayout;
        RelativeLayout imageLayout;
        ImageView img2;
        View splitView;
        Type12Holder(View views) {
            img1 = views.findViewById(R.id.item_img);
            img2 = views.findViewById(R.id.item_img2);
            splitView = views.findViewById(R.id.splite_layout);
            parentLayout = views.findViewById(R.id.parent_layout);
            imageLayout = views.findViewById(R.id.item_img_layout);
            title=views.findViewById(R.id.title);

        }


    }

    /**
     * Changes only the pager's ratio; the ratio field that onMeasure and the full-width item
     * heights use keeps the constructor's value.
     */
    public void setRatio(double ratio) {
        rollPager.setRatio(ratio);
    }

}

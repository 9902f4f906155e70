/*
 * Shows a horizontally rolling banner of column images, with one item or a page of two to four
 * items per slide and a row of indicator dots under it. The full constructor stores the layout
 * options, inflates the layout through initPager, then builds the dots through initViews.
 * setColumns must come afterwards, since it creates the adapter for the chosen style, and that
 * adapter's constructor may lower pageCount through splitIntoPages and rebuild the dots.
 * onPageSelected keeps the dots in step with the pager, onMeasure sizes the view from its width
 * and ratio, and loadImage plus two click listeners fill each slide and open a column or special
 * page on tap.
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

import androidx.cardview.widget.CardView;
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
import com.torberio.activity.ThemeData;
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

/**
 * Listens to its own pager so the dots follow page changes; only the full constructor sets up the
 * children, while the AttributeSet constructors just call the LinearLayout superclass.
 */
public class LifeBannerView extends LinearLayout implements ViewPager.OnPageChangeListener {
    /**
     * Default top padding in dp; the top style sets it to 0 in the constructor.
     */
    private int topPadding = 14;
    private boolean isCompact = true;
    private boolean isTopStyle = false;
    private boolean isBigImage = false;

    private int screenWidth;
    private int dotColor;
    /**
     * Application context cast to ThemeData; loadImage reads its isWiFi and themeGray flags.
     */
    private ThemeData theme = (ThemeData)ReaderApplication.applicationContext;


    /**
     * Width divided by height, used by onMeasure and handed to the pager; the constructor adds 0.4
     * for styles 3 and 4 without titles, so 1.3333 becomes about 1.7333 and a 1080 px wide view
     * drops from 810 to about 623 px high.
     */
    private double ratio = 1.3333f;
    /**
     * Number of slides and dots; splitIntoPages can lower it once an adapter is built, and
     * onPageSelected and setColumns read the lowered value.
     */
    private int pageCount = 0;
    private LifeBannerView selfView = null;
    boolean hasMore;

    private LinearLayout dotsLayout;
    private View rootView;
    private FrameLayout frameLayout;
    private CardView cardView;

    private int style = 0;
    private Context context = null;
    public Activity activity = null;
    public RollPagerView rollPager;
    /**
     * Replaced by setColumns; the adapter built there keeps a reference to the same list.
     */
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<View> dotViews = null;

    /**
     * Index of the highlighted dot, which onPageSelected restyles as unselected when another page
     * is chosen.
     */
    private int currentDot = 0;//设置当前是第几页
    private int columnsPerPage;

    LayoutInflater inflater;

    /**
     * When not null, single-image slides open the entry at the same position instead of the
     * column.
     */
    List<RecSubColumn.RecSubsBean> recSubs;
    private Activity parentActivity;
    private Type12Adapter columnAdapter;
    private Type34Adapter typeAdapter;
    /**
     * When false, style 3 and 4 slides hide their titles, and the constructor raises the ratio.
     */
    private boolean showTitle;

    public LifeBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LifeBannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * @param style      1,2,3,4为对应的样式，（1-4为 左右视图显示1个，左右视图显示2个，左右视图显示 2-1个样式，左右视图显示 2-2个样式）
     * @param pageCount  设置轮播个数
     * @param ratio      设置宽高比
     * @param isCompact  是否是紧凑型
     * @param isTopStyle 是否是置顶样式
     */
    public LifeBannerView(Activity activity, Context context, List<RecSubColumn.RecSubsBean> recSubs, boolean isCompact, boolean isTopStyle, int style, int pageCount, int columnsPerPage, Double
            ratio, boolean hasMore,boolean showTitle) {
        super(context);
        this.showTitle = showTitle;
        this.recSubs = recSubs;
        parentActivity = activity;
        this.columnsPerPage = columnsPerPage;
        this.pageCount = pageCount;
        this.style = style;
        this.ratio = ratio;
        if (style>=3&&!showTitle){//3,4为样式时，不显示标题，高度会较大
           this.ratio  = this.ratio +0.4;
        }
        this.hasMore = hasMore;
        this.isCompact = isCompact;
        this.isTopStyle = isTopStyle;

        if (isTopStyle) {//处理置顶样式
            topPadding = 0;
        }
        // initPager must run first: it sets context and rootView, which initViews and buildDots
        // read.
        initPager(context);
        initViews();
    }

    /**
     * Creates the dot list before buildDots fills it, so later rebuilds from splitIntoPages find a
     * list to clear and refill.
     */
    private void initViews() {
        dotViews = new ArrayList<>();
        dotsLayout = rootView.findViewById(R.id.header_ll_dots);
        buildDots();
    }

    /**
     * Rebuilds one dot per page. The first is 15 by 2.5 dp with the focused drawable and the rest
     * are 10 by 2.5 dp with the normal drawable, all with 6 and 4 pixel margins; with pageCount 3
     * this gives one long bar and two short ones.
     */
    private void buildDots() {
        if (dotsLayout != null)
            dotsLayout.removeAllViews();
        dotsLayout.setGravity(Gravity.CENTER);
        if (dotViews != null)
            dotViews.clear();

        int pixHeight = DensityUtils.dp2px(context, 5);
        int pixNarrowHeight = DensityUtils.dp2px(context, 2.5f);
        int pixNarrowWidth = DensityUtils.dp2px(context, 15);
        int pixWidth = DensityUtils.dp2px(context, 10);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pixHeight, pixHeight);
        for (int i = 0; i < pageCount; i++) {
            View v = new View(context);
            if (i == 0) {
                GradientDrawable gdNormal = new GradientDrawable();
                gdNormal.setColor(dotColor);
                gdNormal.setCornerRadius(15);
                params = new LinearLayout.LayoutParams(pixNarrowWidth, pixNarrowHeight);
                // The dark-mode flag picks between the dark and light drawable for each dot.
                v.setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                        .focused_black_line_dark : R.drawable.focused_black_line);
            } else {
                GradientDrawable gdNormal = new GradientDrawable();
                gdNormal.setCornerRadius(15);
                gdNormal.setStroke(4, Color.TRANSPARENT);
                gdNormal.setColor(dotColor);
                params = new LinearLayout.LayoutParams(pixWidth, pixNarrowHeight);
                v.setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                        .normal_gray_line_dark : R.drawable.normal_gray_line);
            }
            params.setMargins(6, 4, 6, 4);
            dotsLayout.addView(v, params);
            dotViews.add(v);
        }
        dotsLayout.setVisibility(VISIBLE);
    }

    /**
     * Fills pages with consecutive chunks of style columns, at most pageCount chunks, and skips
     * empty chunks. With style 3, pageCount 3 and 7 columns the pages hold 3, 3 and 1; with style
     * 2, pageCount 2 and 5 columns they hold 2 and 2, and the fifth column is not shown.
     */
    private void splitIntoPages(ArrayList<ArrayList<NewColumn>> pages, ArrayList<NewColumn> columns) {
        // Cleared first so that calling this again with the same list does not append a second set
        // of pages.
        pages.clear();
        int columnsIndex = 0;
        for (int i = 0;i < pageCount;i++) {
            ArrayList<NewColumn> itemColumns = new ArrayList<>();
            for (int j = 0; j < style && columnsIndex < columns.size(); j++) {
                itemColumns.add(columns.get(columnsIndex));
                ++columnsIndex;
            }
            if (itemColumns.size() > 0) {
                pages.add(itemColumns);
            }
        }
        // Zero or one page collapses the outer pageCount to 1 and stops sliding, and fewer pages
        // lower it to the page count. This changes the count used by onPageSelected and
        // setColumns, and the dots are rebuilt to match.
        if (pages.size() <=1 && pageCount!=1){
            pageCount = 1;
            rollPager.setSlide(false);
        } else if (pages.size() > 1 && pages.size() < pageCount) {
            pageCount = pages.size();
        }
        // Rebuilding here matters because setColumns styles dots 0 to pageCount-1 right after the
        // adapter is built.
        if (dotViews != null && dotViews.size() != pageCount) {
            buildDots();
        }
    }


    /**
     * Inflates life_banner_view into this view and configures the pager; the context must be an
     * Activity, or the cast below throws ClassCastException.
     */
    private void initPager(Context context) {

        this.selfView = this;
        this.context = context;
        this.activity = (Activity) context;
        this.inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.life_banner_view, selfView);
        this.rollPager = rootView.findViewById(R.id.viewpager);
        this.frameLayout = rootView.findViewById(R.id.frame_layout);
        this.cardView = rootView.findViewById(R.id.b_card_view);
        // Uses the ratio that the constructor has already adjusted for untitled styles 3 and 4.
        this.rollPager.setRatio(ratio);
        this.rollPager.setVisibility(VISIBLE);
        screenWidth = StatusBarUtils.getScreenWidth(context);
        rollPager.getViewPager().addOnPageChangeListener(this);
        // Keeps one page on each side of the current page built.
        rollPager.getViewPager().setOffscreenPageLimit(1);
        rollPager.setPlayDelay(0);
        // Sliding is on only for more than one page; splitIntoPages may switch it off later.
        rollPager.setSlide(pageCount > 1);
        // This second setPlayDelay call replaces the zero set above with the configured
        // auto-scroll time.
        rollPager.setPlayDelay(ReaderApplication.getInstace().configBean.BannerSetting.headrViewIsAutoScrollTime);
        cardView.setCardBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Moves the highlight from dot currentDot to the dot of the selected page by swapping their
     * sizes and drawables, then remembers the new index.
     */
    @Override
    public void onPageSelected(int position) {

        // The modulo maps pager positions onto dot indices, so with pageCount 3 position 7 gives
        // dot 1; pageCount must be at least 1.
        int current = position % pageCount;
        GradientDrawable gdselect = new GradientDrawable();
        gdselect.setCornerRadius(15);
        GradientDrawable gdnormal = new GradientDrawable();
        gdselect.setColor(dotColor);
        gdnormal.setColor(dotColor);
        gdnormal.setCornerRadius(15);
        gdnormal.setStroke(4, Color.TRANSPARENT);
        int pixNarrowHeight = DensityUtils.dp2px(context, 2.5f);
        int pixNarrowWidth = DensityUtils.dp2px(context, 15);
        int pixWidth = DensityUtils.dp2px(context, 10);
        LinearLayout.LayoutParams narrowparams = new LinearLayout.LayoutParams(pixNarrowWidth, pixNarrowHeight);
        LinearLayout.LayoutParams widerparams = new LinearLayout.LayoutParams(pixWidth, pixNarrowHeight);
        narrowparams.setMargins(6, 4, 6, 4);
        widerparams.setMargins(6, 4, 6, 4);

        // narrowparams is the 15 dp wide shape of the selected dot, and widerparams is the 10 dp
        // shape of the others.
        dotViews.get(current).setLayoutParams(narrowparams);
        dotViews.get(currentDot).setLayoutParams(widerparams);

        dotViews.get(current).setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                .focused_black_line_dark : R.drawable.focused_black_line);
        dotViews.get(currentDot).setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                .normal_gray_line_dark : R.drawable.normal_gray_line);
        currentDot = current;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }


    /**
     * Read by onMeasure and whenever Type12Adapter builds a single-image slide.
     */
    public void setBigImage(boolean isBigImage) {
        this.isBigImage = isBigImage;
    }
    /**
     * Builds the adapter for the style: styles 3 and 4 use Type34Adapter, and every other style
     * uses Type12Adapter. Building the adapter may lower pageCount and rebuild the dots, so the
     * loop below only styles dots that exist for the final count.
     */
    public void setColumns(ArrayList<NewColumn> arrayList) {
        this.columns = arrayList;
        switch (style) {
            case 1:
            case 2:
                columnAdapter = new Type12Adapter(rollPager, arrayList);
                rollPager.setAdapter(columnAdapter);
                break;
            case 3:
            case 4:
                typeAdapter = new Type34Adapter(rollPager, arrayList);
                rollPager.setAdapter(typeAdapter);
                break;
            default:
                columnAdapter = new Type12Adapter(rollPager, arrayList);
                rollPager.setAdapter(columnAdapter);
                break;
        }

        rollPager.setVisibility(VISIBLE);
        // Resets the highlight to the first dot, matching the drawables set below, so the next
        // onPageSelected unstyles dot 0.
        currentDot = 0;
        for (int i = 0; i < pageCount; i++) {
            if (i == 0) {
                GradientDrawable gdselect = new GradientDrawable();
                gdselect.setColor(dotColor);
                gdselect.setCornerRadius(15);
                dotViews.get(0).setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                        .focused_black_line_dark : R.drawable.focused_black_line);
            } else {
                try {
                    GradientDrawable gdnormal = new GradientDrawable();
                    gdnormal.setColor(dotColor);
                    gdnormal.setCornerRadius(15);
                    gdnormal.setStroke(4, Color.TRANSPARENT);
                    dotViews.get(i).setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.drawable
                            .normal_gray_line_dark : R.drawable.normal_gray_line);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Height always follows width divided by ratio, whatever height the parent offers; width 1080
     * px with ratio 1.3333 gives 810 px. Children are then measured exactly to that size.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = (int) (width / ratio);
        if (isBigImage) {
            height = (int) (width / ratio);
        } else {
            switch (MeasureSpec.getMode(heightMeasureSpec)) {
                case MeasureSpec.EXACTLY: {
                    break;
                }
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED: {
                    break;
                }
                default:
                    break;
            }
            switch (MeasureSpec.getMode(widthMeasureSpec)) {
                case MeasureSpec.EXACTLY: {
                    break;
                }
                case MeasureSpec.AT_MOST:
                case MeasureSpec.UNSPECIFIED: {
                    break;
                }
                default:
                    break;
            }
        }
        setMeasuredDimension(width, height);
        int specWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int specHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        measureChildren(specWidth, specHeight);
    }

    /**
     * Passes the ratio only to the pager; the ratio field that onMeasure uses keeps the value the
     * constructor set.
     */
    public void setRatio(double ratio) {
        this.rollPager.setRatio(ratio);
    }

    /**
     * Shows pages of three columns (style 3) or four columns (style 4), as split by
     * splitIntoPages, with one slide per page.
     */
    private class Type34Adapter extends RollPagerAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();
        private ArrayList<ArrayList<NewColumn>> pages = new ArrayList<>();

        public Type34Adapter(RollPagerView viewPager, ArrayList<NewColumn> columns) {
            super(viewPager);
            this.columns = columns;
            // Splitting here can lower the outer pageCount and rebuild the dots before setColumns
            // styles them.
            splitIntoPages(pages, columns);
        }

        @Override
        protected boolean usesCache() {
            return false;
        }

        @Override
        public int getItemCount() {
            return pages.size();
        }

        @Override
        public View createItemView(ViewGroup container, int position) {
            // The olderVersion flag picks the alternative slot layout.
            boolean isOlderVersion = ReaderApplication.getInstace().olderVersion;
            View rootView = LayoutInflater.from(context).inflate(
                    isOlderVersion ? R.layout.life_banner_type34_layout_older : R.layout.life_banner_type34_layout,container,false);
            Type34ViewHolder holder;
            if (rootView.getTag() == null) {
                holder = new Type34ViewHolder(rootView);
                rootView.setTag(holder);
            } else {
                holder = (Type34ViewHolder) rootView.getTag();
            }
            // Slots are filled only for styles 3 and 4; position is checked against the page count
            // only for style 4.
            if (style == 3 || (style == 4 && position < pages.size())) {
                ArrayList<NewColumn> itemColumns = pages.get(position);
                if (itemColumns.size() > 0 && itemColumns.get(0) != null) {
                    NewColumn columninfo = itemColumns.get(0);
                    holder.title1.setText(columninfo.columnName);
                    if (!showTitle) {
                        holder.title1.setVisibility(GONE);
                    }else{
                        holder.title1.setVisibility(VISIBLE);
                    }
                    holder.img1.setOnClickListener(new ColumnClickListener(columninfo));
                    // recommendedPic is preferred, and imgUrl is used when StringUtils.isEmpty
                    // reports recommendedPic empty.
                    String cUrl = StringUtils.isEmpty(columninfo.recommendedPic) ?  columninfo.imgUrl : columninfo.recommendedPic;
                    loadImage(holder.img1, cUrl, R.drawable.holder_11, null, true);
                }
                if (1 < itemColumns.size() && itemColumns.get(1) != null) {
                    holder.layout2.setVisibility(VISIBLE);
                    NewColumn columninfo = itemColumns.get(1);
                    holder.title2.setText(columninfo.columnName);
                    if (!showTitle) {
                        holder.title2.setVisibility(GONE);
                    }else{
                        holder.title2.setVisibility(VISIBLE);
                    }
                    holder.img2.setOnClickListener(new ColumnClickListener(columninfo));
                    String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                    loadImage(holder.img2, cUrl, R.drawable.holder_11, null, true);
                } else {
                    // INVISIBLE rather than GONE keeps the empty slot's space, so the filled slots
                    // keep their size and place.
                    holder.layout2.setVisibility(INVISIBLE);//设为不可见
                }
                if (2 < itemColumns.size() && itemColumns.get(2) != null) {
                    holder.layout3.setVisibility(VISIBLE);
                    NewColumn columninfo = itemColumns.get(2);
                    holder.title3.setText(columninfo.columnName);
                    if (!showTitle) {
                        holder.title3.setVisibility(GONE);
                    }else{
                        holder.title3.setVisibility(VISIBLE);
                    }
                    holder.img3.setOnClickListener(new ColumnClickListener(columninfo));
                    String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                    loadImage(holder.img3, cUrl, R.drawable.holder_11, null, true);
                } else {
                    holder.layout3.setVisibility(INVISIBLE);
                }
                // The fourth slot is used only in style 4; style 3 removes it with GONE so it
                // takes no space.
                if (4 == style) {
                    if (3 < itemColumns.size() && itemColumns.get(3) != null) {
                        holder.layout4.setVisibility(VISIBLE);
                        NewColumn columninfo = itemColumns.get(3);
                        holder.title4.setText(columninfo.columnName);
                        if (!showTitle) {
                            holder.title4.setVisibility(GONE);
                        }else{
                            holder.title4.setVisibility(VISIBLE);
                        }
                        holder.img4.setOnClickListener(new ColumnClickListener(columninfo));
                        String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                        loadImage(holder.img4, cUrl, R.drawable.holder_11, null, true);
                    } else {
                        holder.layout4.setVisibility(INVISIBLE);
                    }
                }else{
                    holder.layout4.setVisibility(GONE);
                }
                //微调padding
                rootView.setPadding(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, 
                        isTopStyle ? -4 : 0), DensityUtils.dp2px(context, 14), DensityUtils.dp2px(context, style < 3 || showTitle ? 12 : 0));
            }

            return rootView;
        }
    }

    /**
     * Serves style 2 as pages of two images from splitIntoPages, and every other style as one
     * image per column.
     */
    private class Type12Adapter extends RollPagerAdapter {
        ArrayList<NewColumn> columns = new ArrayList<>();
        private ArrayList<ArrayList<NewColumn>> pages = new ArrayList<>();

        /**
         * getItemCount reads the outer class's pageCount, not this field.
         */
        private int pageCount = 0;

        public Type12Adapter(RollPagerView parentView, ArrayList<NewColumn> columns) {
            super(parentView);
            this.columns = columns;
            pageCount = 0;
            // Only style 2 is split; single-image styles index columns directly by position.
            if (style == 2) {
                splitIntoPages(pages, columns);
            }
        }

        @Override
        protected boolean usesCache() {
            return false;
        }

        @Override
        public int getItemCount() {
            // Style 2 gives one item per split page. Otherwise the smaller of the outer pageCount
            // and the number of columns: pageCount 5 with 3 columns gives 3 items.
            if (style == 2) return pages.size();
            return LifeBannerView.this.pageCount < columns.size() ? LifeBannerView.this.pageCount : columns.size();
        }

        @Override
        public View createItemView(ViewGroup parent, int position) {
            View rootView = LayoutInflater.from(context).inflate(R.layout.life_banner_type12_layout, parent,false);
            Type12ViewHolder holder;
            if (rootView.getTag() == null) {
                holder = new Type12ViewHolder(rootView);
                rootView.setTag(holder);
            } else {
                holder = (Type12ViewHolder) rootView.getTag();
            }
            // Background drawable handed to loadImage for each image.
            Drawable drawable = context.getResources().getDrawable(R.drawable.life_banner_item_bg);
            if (style == 2) { // left right view with 1 + 1;
                holder.splitter.setVisibility(VISIBLE);
                holder.img2.setVisibility(VISIBLE);
                ArrayList<NewColumn> itemColumns = pages.get(position);
                // Each of the two images is half of the screen width less 43 dp and half as high
                // as wide; if 43 dp comes to 129 px on a 1080 px screen, that is (1080 - 129) / 2
                // = 475 px wide and 237 px high.
                int width = (screenWidth - DensityUtils.dp2px(context, 43)) / 2;
                if (itemColumns.size() > 0 && itemColumns.get(0) != null) {
                    NewColumn columninfo = itemColumns.get(0);
                    holder.img1.setOnClickListener(new ColumnClickListener(columninfo));
                    String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                    loadImage(holder.img1, cUrl, R.drawable.holder_21, drawable, true); 
                    ViewGroup.LayoutParams mLayoutParams = holder.imageLayout.getLayoutParams();
                    mLayoutParams.width = width;
                    mLayoutParams.height = width / 2;
                    holder.imageLayout.setLayoutParams(mLayoutParams);
                    
                }
                if (1 < itemColumns.size() && itemColumns.get(1) != null) {
                    holder.img2.setVisibility(View.VISIBLE);
                    NewColumn columninfo = itemColumns.get(1);
                    holder.img2.setOnClickListener(new ColumnClickListener(columninfo));
                    String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                    loadImage(holder.img2, cUrl, R.drawable.holder_21, drawable, true);
                }else {
                    holder.img2.setVisibility(View.INVISIBLE);//设为不可见
                }
                // img2 is sized even when hidden, so an INVISIBLE slot keeps the same width as a
                // filled one.
                ViewGroup.LayoutParams mLayoutParams = holder.img2.getLayoutParams();
                mLayoutParams.width = width;
                mLayoutParams.height = width / 2;
                holder.img2.setLayoutParams(mLayoutParams);
                // Top is 10 or 0 dp for the top style, depending on header_gallery_new_style, and
                // otherwise 10 dp for compact or 14 dp; the bottom is 10 dp for the top style and
                // 20 dp otherwise.
                rootView.setPadding(DensityUtils.dp2px(context, 14), DensityUtils.dp2px(
                        context, isTopStyle ? (ReaderApplication.getInstace().configBean.BannerSetting
                                .header_gallery_new_style?10:0) : isCompact ? 10 : 14), DensityUtils.dp2px(context, 14),
                                DensityUtils.dp2px(context,isTopStyle?10:20));
            } else { // for single view;
                // position indexes columns directly; getItemCount keeps it below both pageCount
                // and columns.size().
                NewColumn columninfo = columns.get(position);
                holder.splitter.setVisibility(GONE);
                holder.img2.setVisibility(GONE);
                if (isBigImage) {
                    holder.title.setVisibility(View.VISIBLE);
                    holder.title.setText(columninfo.columnName);
                } else {
                    holder.title.setVisibility(View.GONE);
                }
                String cUrl = StringUtils.isEmpty(columninfo.recommendedPic)  ? columninfo.imgUrl : columninfo.recommendedPic;
                loadImage(holder.img1, cUrl, isBigImage ? R.drawable.holder_big_169 : R.drawable.holder_41, drawable, true);
                // Full width less 43 dp; the height is a quarter of that, or width divided by
                // ratio for a big image, so 951 px wide gives 237 px high at 4:1.
                int width = screenWidth - DensityUtils.dp2px(context, 43);
                ViewGroup.LayoutParams mLayoutParams = holder.imageLayout.getLayoutParams();
                mLayoutParams.width = width;
                mLayoutParams.height = (int) (width / (isBigImage ? ratio : 4.0));
                holder.imageLayout.setLayoutParams(mLayoutParams);
                int left = DensityUtils.dp2px(context, 14);
                // For the top style, top padding is 10 or 0 dp depending on
                // header_gallery_new_style; otherwise a big image gets 0, a non-compact view 14
                // and a compact view 10.
                int top = DensityUtils.dp2px(context, isTopStyle ? ReaderApplication.getInstace().configBean.BannerSetting
                        .header_gallery_new_style ? 10 : 0 :
                            isBigImage ? 0 : !isCompact ? 14 : 10);
                int right = DensityUtils.dp2px(context, 14);
                int bottom = DensityUtils.dp2px(context, 0);
                rootView.setPadding(left, top, right, bottom);
                // With recSubs present, a tap opens the special page of the entry at this
                // position, so recSubs needs at least as many entries as there are slides.
                if (recSubs != null){
                    holder.img1.setOnClickListener(new RecSubClickListener(recSubs.get(position)));
                }else{
                    holder.img1.setOnClickListener(new ColumnClickListener(columninfo));
                }
            }

            return rootView;
        }
    }

    /**
     * Looks up the views of the type12 slide layout once for each inflated slide.
     */
    static class Type12ViewHolder {
        ImageView img1;
        ImageView img2;
        View splitter;
        LinearLayout parentLayout;
        RelativeLayout imageLayout;
        TextView title;
        Type12ViewHolder(View itemView) {
            img1 = (ImageView)itemView.findViewById(R.id.item_img);
            img2 = (ImageView)itemView.findViewById(R.id.item_img2);
            splitter = itemView.findViewById(R.id.splite_layout);
            parentLayout = itemView.findViewById(R.id.parent_layout);
            imageLayout = itemView.findViewById(R.id.item_img_layout);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Slot views of the type34 layout; layout2 to layout4 are the containers that createItemView
     * hides when the matching slot has no column.
     */
    static class Type34ViewHolder {
        ImageView img1, img2, img3, img4;
        TextView title1, title2, title3, title4;
        RelativeLayout layout3, layout4, layout2;
        Type34ViewHolder(View itemView) {
            img1 = (ImageView)itemView.findViewById(R.id.item_img);
            img2 = (ImageView)itemView.findViewById(R.id.item_img2);
            img3 = (ImageView)itemView.findViewById(R.id.item_img3);
            img4 = (ImageView)itemView.findViewById(R.id.item_img4);
            title1 = itemView.findViewById(R.id.item_title1);
            title2 = itemView.findViewById(R.id.item_title2);
            title3 = itemView.findViewById(R.id.item_title3);
            title4 = itemView.findViewById(R.id.item_title4);
            layout4 = itemView.findViewById(R.id.item4_layout);
            layout3 = itemView.findViewById(R.id.item3_layout);
            layout2 = itemView.findViewById(R.id.item2_layout);
        }
    }

    /**
     * Loads imageUrl with Glide only when theme.isWiFi is set and the URL is not empty. Otherwise
     * it shows defaultId, or, without override, clears the image and shows drawable as background;
     * with override, drawable is not used and defaultId serves as the Glide placeholder.
     */
    private void loadImage(ImageView imageView, String imageUrl, int defaultId, Drawable drawable, boolean override) {
        if (theme.isWiFi && !StringUtils.isEmpty(imageUrl)) {
            if (override) {
                Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).placeholder(defaultId).into(imageView);
            }else {
                // Without override, a listener shows drawable as background when a load fails and
                // clears it once the image arrives; returning false lets Glide go on to set the
                // failure or result itself.
                Glide.with(context).load(imageUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        if (!override) imageView.setBackground(drawable);
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        if (!override) imageView.setBackground(null);
                        return false;
                    }
                }).into(imageView);
            }
            // themeGray 1 applies the grey filter, and only on the Glide path.
            if (theme.themeGray == 1)
                GrayUtils.applyGray(imageView);
        }else {
            if (override) {
                imageView.setImageResource(defaultId);
            }else {
                imageView.setImageDrawable(null);
                imageView.setBackground(drawable);
            }
        }
    }

    /**
     * Opens the column through ArticleNavigator with the parent activity and context; a null
     * column does nothing.
     */
    private class ColumnClickListener implements View.OnClickListener {
        private NewColumn column;

        public ColumnClickListener(NewColumn column) {
            this.column = column;
        }

        @Override
        public void onClick(View v) {
            if (column != null) {
                ArticleNavigator.openNewColumn(parentActivity,context, column);
            }
        }
    }
    /**
     * Opens NewsSpecialActivity for one recommended subscription entry.
     */
    private class RecSubClickListener implements View.OnClickListener {
        private RecSubColumn.RecSubsBean recSub;

        public RecSubClickListener(RecSubColumn.RecSubsBean recSub) {
            this.recSub = recSub;
        }

        @Override
        public void onClick(View v) {
            if (recSub != null) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                Intent intent = new Intent(context, NewsSpecialActivity.class);
                Bundle bundle = new Bundle();
                // Numeric ids are turned into strings with + "", so every extra in the bundle is a
                // String, including the ids.
                bundle.putString("fileID", recSub.getFileID() + "");
                bundle.putString("specialTitle", recSub.getColumnName());
                bundle.putString("linkID", recSub.getColumnID() + "");
                bundle.putString("titleImageUrl", recSub.getImgUrl());
                bundle.putString("share_pic", recSub.getSharePic());
                intent.putExtras(bundle);
                // Started from the context that initPager cast to an Activity.
                context.startActivity(intent);
            }
        }
    }

}

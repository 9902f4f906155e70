/*
 * Builds one tab view per title inside a horizontally scrolling LinearLayout, then keeps the
 * selected tab, its text styling and the drawn indicator in step with a ViewPager. The titles come
 * either from a caller's list or from the pager's page titles. Selection reaches the strip two
 * ways: a tap calls the listener and moves the pager, and the pager's callbacks update currentTab
 * and the paging offset, which onDraw uses to slide the indicator between neighbouring tabs.
 * setIconMode and setIsTradeView only store flags that buildTabs reads, so they must come before
 * setViewPager to take effect. The colour and text-size setters restyle the existing tabs at once.
 */
package com.torberio.activity.widget.tabSlideLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.widget.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrollable tab strip over a ViewPager: one tab per page, the selected one in the select colour
 * (and larger, unless the sizes are the same), with an indicator that follows the paging.
 * Indicator styles: 0 a line under the text, 1 a short rounded bar, 2 a rounded block behind the
 * text. Tabs may show pictures (icon tabs) loaded from the given addresses.
 */
public class TabSlideLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {

    /** Index of the fixed column among the tabs, its id list and the column itself, kept for the home screen. */
    public int fixedColumnIndex;
    public ArrayList<Integer> columnIds;
    public NewColumn fixedColumn;
    /** Index of the followed column's tab, kept for the home screen. */
    public int followColumnIndex;

    /**
     * Only child of the scroll view. Each of its children is one tab LinearLayout whose last child
     * is the TextView and, when pictures are shown, whose first child is the ImageView;
     * updateTabSelection relies on that layout.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();
    /**
     * Null until the first setViewPager, so the click handler and setCurrentTab check it before
     * use.
     */
    private ViewPager viewPager;
    private final List<String> titles = new ArrayList<>();
    /**
     * Replaced by the lists handed to bind. The text-only overload passes empty lists, which keeps
     * showIcons false.
     */
    private List<String> unselectedIcons = new ArrayList<>();
    private List<String> selectedIcons = new ArrayList<>();
    /** 0 text tabs, 1 picture over text, 2 picture only. */
    private int tabType;
    /**
     * Once true, it survives later binds, because bind ORs it with the grey flag; only setIconMode
     * can clear it.
     */
    private boolean grayIcons;
    private boolean iconMode;
    private boolean tradeView;
    private boolean textSizeSame;
    private int indicatorStyle;
    /**
     * Indicator sizes are in dp and are converted on every draw, so changing them needs only a
     * redraw.
     */
    private float indicatorWidthDp = 20;
    private float indicatorHeightDp = 2;
    private int textSelectColor = 0xFFE53935;
    private int textUnselectColor = 0xFF333333;
    private int currentTab;
    /**
     * Fraction from 0 to 1 of the way from currentTab to the next tab, fed by onPageScrolled while
     * paging.
     */
    private float currentOffset;
    /**
     * Both text sizes are in sp.
     */
    private float textSize = 15;
    private float selectedTextSize = 17;
    private TabSelectListener tabSelectListener;

    public TabSlideLayout(Context context) {
        this(context, null);
    }

    public TabSlideLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fill viewport stretches a container narrower than the strip to the strip's width, so
        // weighted trade tabs have room to share.
        setFillViewport(true);
        setHorizontalScrollBarEnabled(false);
        // A ViewGroup skips onDraw unless this is cleared, and the indicator is drawn there.
        setWillNotDraw(false);
        tabsContainer = new LinearLayout(context);
        // Full height, so tabs span the strip and the indicator can be placed from getHeight.
        addView(tabsContainer, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indicatorPaint.setColor(textSelectColor);
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /** Text tabs with the given titles. */
    public void setViewPager(ViewPager viewPager, int tabType, ArrayList<String> titles, String grayFlag) {
        // The titles are copied, so later changes to the caller's list do not alter the tabs.
        this.titles.clear();
        this.titles.addAll(titles);
        bind(viewPager, tabType, new ArrayList<String>(), new ArrayList<String>(), grayFlag);
    }

    /**
     * Tabs titled by the pager's page titles, with pictures when tabType is 1 or 2.
     *
     * @param grayFlag "2" draws the pictures in greys (the app's grey theme)
     */
    public void setViewPager(ViewPager viewPager, int tabType, ArrayList<String> unselectedIcons,
                             ArrayList<String> selectedIcons, String grayFlag) {
        this.titles.clear();
        PagerAdapter adapter = viewPager.getAdapter();
        // A pager without an adapter yields no titles and therefore no tabs.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            CharSequence title = adapter.getPageTitle(i);
            // A missing page title becomes an empty string, so that page still gets a tab.
            this.titles.add(title == null ? "" : title.toString());
        }
        bind(viewPager, tabType, unselectedIcons, selectedIcons, grayFlag);
    }

    private void bind(ViewPager viewPager, int tabType, List<String> unselectedIcons, List<String> selectedIcons, String grayFlag) {
        // Detaches from the previous pager, so after a rebind only the new pager drives this
        // strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(this);
        }
        this.viewPager = viewPager;
        this.tabType = tabType;
        this.unselectedIcons = unselectedIcons;
        this.selectedIcons = selectedIcons;
        this.grayIcons = "2".equals(grayFlag) || grayIcons;
        viewPager.addOnPageChangeListener(this);
        // Starts from the pager's current page, so the first styling and indicator match what is
        // shown.
        currentTab = viewPager.getCurrentItem();
        buildTabs();
    }

    private boolean showIcons() {
        // Pictures need tabType 1 or 2 or icon mode, and a non-empty unselected list. For example,
        // tabType 2 with an empty list still gives plain text tabs.
        return (tabType > 0 || iconMode) && !unselectedIcons.isEmpty();
    }

    private void buildTabs() {
        // Each bind rebuilds every tab from scratch.
        tabsContainer.removeAllViews();
        int pad = (int) dp(10);
        for (int i = 0; i < titles.size(); i++) {
            final int index = i;
            LinearLayout tab = new LinearLayout(getContext());
            tab.setOrientation(LinearLayout.VERTICAL);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(pad, 0, pad, 0);
            if (showIcons()) {
                ImageView icon = new ImageView(getContext());
                icon.setScaleType(ImageView.ScaleType.FIT_CENTER);
                if (grayIcons) {
                    ColorMatrix matrix = new ColorMatrix();
                    // Saturation 0 draws the loaded pictures in greys.
                    matrix.setSaturation(0);
                    icon.setColorFilter(new ColorMatrixColorFilter(matrix));
                }
                tab.addView(icon, new LinearLayout.LayoutParams((int) dp(28), (int) dp(28)));
            }
            TextView text = new TextView(getContext());
            text.setText(titles.get(i));
            text.setSingleLine(true);
            text.setGravity(Gravity.CENTER);
            TypefaceTextView.applyAppTypeface(text);
            // Only picture-only tabs hide the text. The TextView is still added, because
            // updateTabSelection reads the last child as one.
            text.setVisibility(showIcons() && tabType == 2 ? GONE : VISIBLE);
            tab.addView(text);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reselect is decided against currentTab before it changes below.
                    if (tabSelectListener != null) {
                        if (index == currentTab) {
                            tabSelectListener.onTabReselect(index);
                        } else {
                            tabSelectListener.onTabSelect(index);
                        }
                    }
                    if (viewPager != null) {
                        viewPager.setCurrentItem(index);
                    }
                    // The pager already shows index by now, so setCurrentTab skips moving it again
                    // and only restyles and scrolls.
                    setCurrentTab(index);
                }
            });
            // In trade mode each tab gets width 0 and weight 1, so all tabs share the container's
            // width equally.
            LinearLayout.LayoutParams lp = tradeView
                    ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            tabsContainer.addView(tab, lp);
        }
        // Changes the params set in the constructor; match parent gives the weighted tabs a width
        // to divide.
        tabsContainer.getLayoutParams().width = tradeView ? ViewGroup.LayoutParams.MATCH_PARENT : ViewGroup.LayoutParams.WRAP_CONTENT;
        // Restyles the new tabs and starts their picture loads for the current selection.
        updateTabSelection(currentTab);
    }

    /** Colours, sizes and pictures of the tabs for the selected position. */
    public void updateTabSelection(int position) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ViewGroup tab = (ViewGroup) tabsContainer.getChildAt(i);
            boolean selected = i == position;
            TextView text = (TextView) tab.getChildAt(tab.getChildCount() - 1);
            text.setTextColor(selected ? textSelectColor : textUnselectColor);
            // Defaults give 17 sp for the selected tab and 15 sp for the rest; with textSizeSame
            // both use textSize.
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, selected && !textSizeSame ? selectedTextSize : textSize);
            if (showIcons() && tab.getChildAt(0) instanceof ImageView) {
                // The selected list is used only when it has an entry for this tab. For example,
                // with two selected pictures and three tabs, a selected tab 2 shows its unselected
                // picture.
                List<String> urls = selected && i < selectedIcons.size() ? selectedIcons : unselectedIcons;
                // With no address for this tab, nothing is loaded and the ImageView keeps whatever
                // it showed.
                if (i < urls.size()) {
                    Glide.with(getContext()).load(urls.get(i)).into((ImageView) tab.getChildAt(0));
                }
            }
        }
        // The indicator may have moved, so the strip is redrawn.
        invalidate();
    }

    public int getCurrentTab() {
        return currentTab;
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.tabSelectListener = listener;
    }

    /** Text sizes in sp of the other tabs and of the selected one. */
    public void setTabTextSize(int textSizeSp, int selectedTextSizeSp) {
        this.textSize = textSizeSp;
        this.selectedTextSize = selectedTextSizeSp;
        updateTabSelection(currentTab);
    }

    public void setCurrentTab(int position) {
        setCurrentTab(position, true);
    }

    public void setCurrentTab(int position, boolean smoothScroll) {
        // Moves the pager only when it shows another page; the pager then calls onPageSelected as
        // well.
        if (viewPager != null && viewPager.getCurrentItem() != position) {
            viewPager.setCurrentItem(position, smoothScroll);
        }
        currentTab = position;
        // Offset reset so the indicator sits under the chosen tab instead of mid-slide.
        currentOffset = 0;
        updateTabSelection(position);
        scrollToTab(position);
    }

    private void scrollToTab(int position) {
        if (position < 0 || position >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(position);
        // Puts the tab's centre at the strip's centre. For example, a tab at left 400 and 100 wide
        // in a 360-wide strip gives 450 - 180 = 270; max keeps the first tabs from asking for a
        // negative scroll.
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        smoothScrollTo(Math.max(0, target), 0);
    }

    /** Picture tabs (column icons) and the grey theme's grey pictures. */
    public void setIconMode(boolean iconMode, boolean gray) {
        this.iconMode = iconMode;
        this.grayIcons = gray;
    }

    /** Trade tabs share the strip's width equally. */
    public void setIsTradeView(boolean tradeView) {
        this.tradeView = tradeView;
    }

    /** True keeps the selected tab's text the same size as the others. */
    public void setTextSizeSame(boolean same) {
        this.textSizeSame = same;
        updateTabSelection(currentTab);
    }

    public void setIndicatorStyle(int style) {
        this.indicatorStyle = style;
        // Style 0 gives 2 dp, style 1 gives 4 dp, and any other style gives 30 dp. This overwrites
        // an earlier setIndicatorHeight, so call that afterwards.
        indicatorHeightDp = style == 0 ? 2 : style == 1 ? 4 : 30;
        invalidate();
    }

    public int getIndicatorStyle() {
        return indicatorStyle;
    }

    public void setIndicatorWidth(float widthDp) {
        this.indicatorWidthDp = widthDp;
        invalidate();
    }

    public void setIndicatorHeight(float heightDp) {
        this.indicatorHeightDp = heightDp;
        invalidate();
    }

    public void setIndicatorColor(int color) {
        indicatorPaint.setColor(color);
        invalidate();
    }

    public void setTextSelectColor(int color) {
        this.textSelectColor = color;
        updateTabSelection(currentTab);
    }

    public void setTextUnselectColor(int color) {
        this.textUnselectColor = color;
        updateTabSelection(currentTab);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Nothing is drawn before tabs exist or while currentTab points past the last tab.
        if (tabsContainer.getChildCount() == 0 || currentTab >= tabsContainer.getChildCount()) {
            return;
        }
        View tab = tabsContainer.getChildAt(currentTab);
        float left = tab.getLeft();
        float right = tab.getRight();
        // While paging, both edges move toward the next tab. For example, left 0 / right 100, next
        // 100 / 220 and offset 0.5 give 50 / 160, centre 105.
        if (currentOffset > 0 && currentTab + 1 < tabsContainer.getChildCount()) {
            View next = tabsContainer.getChildAt(currentTab + 1);
            left += currentOffset * (next.getLeft() - left);
            right += currentOffset * (next.getRight() - right);
        }
        float center = (left + right) / 2;
        // Clamped to the strip, so style 2's 30 dp in a 24 dp-high strip draws 24 dp.
        float height = Math.min(dp(indicatorHeightDp), getHeight());
        if (indicatorStyle == 2) {
            // A block behind the text, inset from the tab's sides.
            float top = (getHeight() - height) / 2;
            indicatorRect.set(left + dp(4), top, right - dp(4), top + height);
            // A corner radius of half the height makes the block's ends fully round.
            canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
        } else {
            // Styles 0 and 1 use the fixed indicator width centred on the tab's centre, whatever
            // the tab's own width.
            float half = dp(indicatorWidthDp) / 2;
            // Style 1 sits 4 dp above the bottom edge; style 0 sits on it.
            float bottom = getHeight() - dp(indicatorStyle == 1 ? 4 : 0);
            indicatorRect.set(center - half, bottom - height, center + half, bottom);
            canvas.drawRoundRect(indicatorRect, height / 2, height / 2, indicatorPaint);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // While dragging, position is the left page of the visible pair, and the offset says how
        // far toward the next one.
        currentTab = position;
        currentOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentTab = position;
        // Only a settled page restyles the text and scrolls the strip; scrolling alone just
        // redraws the indicator.
        updateTabSelection(position);
        scrollToTab(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}

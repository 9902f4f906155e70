// Stand-in for the refused com.androidkun:XTabLayout library: a scrollable tab strip with an
// indicator under the selected tab, tab selection callbacks and ViewPager linking. Only the
// members the app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;

public class XTabLayout extends HorizontalScrollView {

    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static final class Tab {
        private final XTabLayout parent;
        private final FrameLayout view;
        private CharSequence text;
        private View customView;
        private TextView textView;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new FrameLayout(parent.getContext());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        public Tab setText(CharSequence text) {
            this.text = text;
            parent.updateTabView(this);
            return this;
        }

        public CharSequence getText() {
            return text;
        }

        public Tab setCustomView(View view) {
            customView = view;
            parent.updateTabView(this);
            return this;
        }

        public View getCustomView() {
            return customView;
        }

        public int getPosition() {
            return position;
        }

        public void select() {
            parent.selectTab(this);
        }

        public boolean isSelected() {
            return parent.selectedTab == this;
        }
    }

    private final ArrayList<Tab> tabs = new ArrayList<>();
    private final Strip strip;
    private Tab selectedTab;
    private OnTabSelectedListener listener;
    private int mode = MODE_SCROLLABLE;
    private ColorStateList textColors;
    private int dividerWidth;
    private int dividerHeight;
    private int dividerColor = Color.TRANSPARENT;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    /**
     * Only the superclass sees attrs here: the library's own XML styling attributes for mode,
     * indicator and tab text are not read, unlike XTabLayout, which reads them in its constructor,
     * so a layout that styles tabs in XML must use the setters below instead; until then the mode
     * is scrollable and the indicator is black and 2 dp high.
     */
    public XTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new Strip(context);
        addView(strip, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    public void addTab(Tab tab) {
        boolean first = tabs.isEmpty();
        tab.position = tabs.size();
        tabs.add(tab);
        updateTabView(tab);
        strip.addView(tab.view, tabLayoutParams());
        if (first) selectTab(tab);
    }

    public Tab getTabAt(int index) {
        return index < 0 || index >= tabs.size() ? null : tabs.get(index);
    }

    public int getTabCount() {
        return tabs.size();
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) tab.position = -1;
        tabs.clear();
        selectedTab = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTabMode(int mode) {
        this.mode = mode;
        setFillViewport(mode == MODE_FIXED);
        for (Tab tab : tabs) tab.view.setLayoutParams(tabLayoutParams());
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        textColors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}}, new int[]{selectedColor, normalColor});
        for (Tab tab : tabs) updateTabView(tab);
    }

    public void setSelectedTabIndicatorColor(int color) {
        strip.paint.setColor(color);
        strip.invalidate();
    }

    public void setSelectedTabIndicatorHeight(int height) {
        strip.indicatorHeight = height;
        strip.invalidate();
    }

    /** 标签之间的分隔：宽度即间距，高度为 0 时不画线 */
    public void setDividerSize(int width, int height) {
        dividerWidth = width;
        dividerHeight = height;
        updateDivider();
    }

    public void setDividerColor(int color) {
        dividerColor = color;
        updateDivider();
    }

    private void updateDivider() {
        if (dividerWidth <= 0) {
            strip.setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
            return;
        }
        GradientDrawable divider = new GradientDrawable();
        divider.setColor(dividerHeight > 0 ? dividerColor : Color.TRANSPARENT);
        divider.setSize(dividerWidth, Math.max(dividerHeight, 1));
        strip.setDividerDrawable(divider);
        strip.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
    }

    /** 把指示条移到 position 与 position+1 之间（offset 为比例），可同时改选中的文字 */
    public void setScrollPosition(int position, float positionOffset, boolean updateSelectedText) {
        if (position < 0 || position >= tabs.size()) return;
        strip.position = position;
        strip.offset = positionOffset;
        strip.invalidate();
        View tabView = tabs.get(position).view;
        smoothScrollTo(tabView.getLeft() + (int) (positionOffset * tabView.getWidth()) - (getWidth() - tabView.getWidth()) / 2, 0);
        if (updateSelectedText) setSelectedView(Math.round(position + positionOffset));
    }

    public void setupWithViewPager(final ViewPager pager) {
        viewPager = pager;
        removeAllTabs();
        PagerAdapter adapter = pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) addTab(newTab().setText(adapter.getPageTitle(i)));
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null) selectTab(current);
        }
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (viewPager == pager) setScrollPosition(position, positionOffset, false);
            }

            @Override
            public void onPageSelected(int position) {
                Tab tab = getTabAt(position);
                if (viewPager == pager && tab != null && tab != selectedTab) selectTab(tab);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    void selectTab(Tab tab) {
        if (tab.position < 0) return;
        if (selectedTab == tab) {
            if (listener != null) listener.onTabReselected(tab);
            return;
        }
        Tab old = selectedTab;
        selectedTab = tab;
        setScrollPosition(tab.position, 0f, true);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) viewPager.setCurrentItem(tab.position);
        if (old != null && listener != null) listener.onTabUnselected(old);
        if (listener != null) listener.onTabSelected(tab);
    }

    private void setSelectedView(int position) {
        for (int i = 0; i < tabs.size(); i++) tabs.get(i).view.setSelected(i == position);
    }

    private LinearLayout.LayoutParams tabLayoutParams() {
        return mode == MODE_FIXED
                ? new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f)
                : new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    void updateTabView(Tab tab) {
        FrameLayout view = tab.view;
        View content = tab.customView;
        if (content == null) {
            if (tab.textView == null) {
                tab.textView = new TextView(getContext());
                int pad = (int) (12 * getResources().getDisplayMetrics().density);
                tab.textView.setPadding(pad, 0, pad, 0);
                tab.textView.setGravity(Gravity.CENTER);
            }
            tab.textView.setText(tab.text);
            if (textColors != null) tab.textView.setTextColor(textColors);
            content = tab.textView;
        }
        if (view.getChildCount() == 0 || view.getChildAt(0) != content) {
            view.removeAllViews();
            if (content.getParent() instanceof ViewGroup) ((ViewGroup) content.getParent()).removeView(content);
            view.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
    }

    /** 放标签的横条，画选中标签下的指示条 */
    private static final class Strip extends LinearLayout {
        final Paint paint = new Paint();
        int indicatorHeight;
        int position;
        float offset;

        Strip(Context context) {
            super(context);
            setOrientation(HORIZONTAL);
            setWillNotDraw(false);
            indicatorHeight = (int) (2 * context.getResources().getDisplayMetrics().density);
            paint.setColor(Color.BLACK);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            super.dispatchDraw(canvas);
            if (indicatorHeight <= 0 || position >= getChildCount()) return;
            View tab = getChildAt(position);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (offset > 0f && position + 1 < getChildCount()) {
                View next = getChildAt(position + 1);
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            canvas.drawRect(left, getHeight() - indicatorHeight, right, getHeight(), paint);
        }
    }
}

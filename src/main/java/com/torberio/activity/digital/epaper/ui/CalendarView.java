/*
 * A month-paging date picker built on ViewPager. Callers chain the setters (data maps, date range,
 * initial and selected date, drawable, listeners) and then call init(). init() sizes a
 * MonthPagerAdapter to the month range and shares the CalendarAttrs with it. A MonthView's day
 * click comes back through onDayClick. That call stores the new selection, pushes it to every
 * cached MonthView and fires the single-choose listener. Page changes and getCurrentMonthViewsData
 * both go through notifyMonth, which turns a page index into a year and month and reports that
 * month's day and row counts.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torberio.activity.digital.epaper.bean.ArticleBean;
import com.torberio.activity.digital.epaper.bean.CalendarAttrs;
import com.torberio.activity.digital.epaper.ui.callback.IndexChangeListener;
import com.torberio.activity.digital.epaper.ui.callback.IndexSelectionListener;
import com.torberio.activity.digital.epaper.ui.callback.ItemClickListener;
import com.torberio.activity.digital.epaper.ui.grid.MonthPagerAdapter;

import java.util.Map;

/**
 * 电子报日期选择日历：一页一个月（MonthView），左右滑动切换月份，月份范围由 setDateRange 给出。
 * 日期字符串为 "yyyy.M.d"（补不补0都可以）。设置完数据后调用 init()。
 */
public class CalendarView extends ViewPager {

    /**
     * 单选：点击一天即选中并回调 OnSingleChooseListener
     */
    public static final int MODE_SINGLE = 0;

    /**
     * One instance for the view's lifetime; the setters write into it and init passes it to the
     * adapter.
     */
    private final CalendarAttrs attrs = new CalendarAttrs();
    private MonthPagerAdapter adapter;
    /**
     * Earliest month of the range, as split by CalendarUtils.splitDate; setDateRange guarantees it
     * is not after endDate.
     */
    private int[] startDate;
    private int[] endDate;
    /**
     * Optional. When null, init opens on the last month of the range.
     */
    private int[] initDate;
    /**
     * May be null until a date is set or clicked. MonthView then highlights nothing.
     */
    private int[] selectedDate;
    private Drawable selectedDrawable;
    /**
     * Number of pages, one per month from startDate to endDate inclusive; it bounds showNextMonth
     * and is reported to the listeners.
     */
    private int count;
    private IndexChangeListener indexChangeListener;
    private IndexSelectionListener monthRangeListener;
    private IndexSelectionListener pagerChangeListener;
    private ItemClickListener singleChooseListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 有报纸的日期，key 为 "y.m.d"（不补0）；设置后只有这些日期可选
     */
    public CalendarView setStatsData(Map<String, String> dates) {
        attrs.setDates(dates);
        return this;
    }

    /**
     * 日期的附加数据，key 为 "yyyy.MM.dd"
     */
    public CalendarView setExtraData(Map<String, String> remarks) {
        attrs.setDateRemarks(remarks);
        return this;
    }

    /**
     * 可翻到的第一个和最后一个月所在的日期，先后顺序不限
     */
    public CalendarView setDateRange(String start, String end) {
        // Only year and month of each date matter for the range; the day part is kept but not used
        // for paging.
        int[] first = CalendarUtils.splitDate(start);
        int[] last = CalendarUtils.splitDate(end);
        // A positive difference means start lies after end, as init's use of monthDiff(end, start)
        // + 1 for the count relies on. The two are swapped so a reversed pair gives the same
        // range.
        if (CalendarUtils.monthDiff(first[0], first[1], last[0], last[1]) > 0) {
            int[] temp = first;
            first = last;
            last = temp;
        }
        startDate = first;
        endDate = last;
        return this;
    }

    /**
     * 初始显示的月份
     */
    public CalendarView setInitDate(String date) {
        initDate = CalendarUtils.splitDate(date);
        return this;
    }

    public CalendarView setSelectedDate(String date) {
        selectedDate = CalendarUtils.splitDate(date);
        return this;
    }

    public CalendarView setSelectedDrawable(Drawable drawable) {
        selectedDrawable = drawable;
        return this;
    }

    /**
     * 切换到一个月时回调：当月天数、当月行数
     */
    public CalendarView setOnIndexChangeListener(IndexChangeListener listener) {
        indexChangeListener = listener;
        return this;
    }

    /**
     * getCurrentMonthViewsData 时回调 onRangeSelected(当前月下标, 月份总数)
     */
    public void setOnMonthRangeListener(IndexSelectionListener listener) {
        monthRangeListener = listener;
    }

    /**
     * 滑到一个月时回调 onIndicesSelected({年, 月}, 当前月下标, 月份总数)
     */
    public void setOnPagerChangeListener(IndexSelectionListener listener) {
        pagerChangeListener = listener;
    }

    public void setOnSingleChooseListener(ItemClickListener listener) {
        singleChooseListener = listener;
    }

    public void init() {
        // setDateRange must have been called first, since startDate and endDate are dereferenced
        // here. For example, if end is three months after start, the difference is 3 and count is
        // 4, so both end months get a page.
        count = CalendarUtils.monthDiff(endDate[0], endDate[1], startDate[0], startDate[1]) + 1;
        // A fresh two-element copy is stored, so later changes to startDate's array do not reach
        // the attrs.
        attrs.setStartDate(new int[]{startDate[0], startDate[1]});
        adapter = new MonthPagerAdapter(count);
        adapter.setAttrs(attrs);
        // The adapter is always put in single-select mode, with no text provider, so MonthView
        // falls back to its default day and label texts.
        adapter.setStyle(MODE_SINGLE, null);
        setAdapter(adapter);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The day and row counts are reported before the pager listener, so listeners that
                // resize on the first callback see the new month first.
                int[] yearMonth = notifyMonth(position);
                if (pagerChangeListener != null) {
                    pagerChangeListener.onIndicesSelected(yearMonth, position, count);
                }
            }
        });
        // The initial page is the month of initDate, or the last month when none was set.
        int[] shown = initDate != null ? initDate : endDate;
        int position = CalendarUtils.monthDiff(shown[0], shown[1], startDate[0], startDate[1]);
        // Out-of-range initial dates are clamped. A month before the range gives a negative
        // position and opens page 0. With count 12, a month three past the end gives 14 and opens
        // page 11. It jumps without animation.
        setCurrentItem(Math.max(0, Math.min(position, count - 1)), false);
    }

    /**
     * 按当前月回调 IndexChangeListener 和月份范围监听
     */
    public void getCurrentMonthViewsData() {
        // Before init there is no adapter and no page, so nothing is reported.
        if (adapter == null) {
            return;
        }
        notifyMonth(getCurrentItem());
        if (monthRangeListener != null) {
            monthRangeListener.onRangeSelected(getCurrentItem(), count);
        }
    }

    public void showPreviousMonth() {
        // Stops at the first month; calls on page 0 do nothing.
        if (getCurrentItem() > 0) {
            setCurrentItem(getCurrentItem() - 1, true);
        }
    }

    public void showNextMonth() {
        // Stops at the last month; calls on page count - 1 do nothing.
        if (getCurrentItem() < count - 1) {
            setCurrentItem(getCurrentItem() + 1, true);
        }
    }

    /**
     * MonthView 中一天被点击
     */
    void onDayClick(View view, ArticleBean day) {
        // The selection is replaced by the clicked day's {year, month, day}, so a click on one
        // page moves the highlight away from any other month.
        selectedDate = day.getDate();
        // Only MonthViews the adapter currently keeps are updated. Pages created later pick up the
        // selection through addView.
        SparseArray<MonthView> views = adapter.getViews();
        for (int i = 0; i < views.size(); i++) {
            views.valueAt(i).setSelection(selectedDate, selectedDrawable);
        }
        // The listener receives the clicked cell view and its ArticleBean, and runs after the
        // highlight has been redrawn.
        if (singleChooseListener != null) {
            singleChooseListener.onItemClick(view, day);
        }
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // ViewPager adds each page through this method, so a newly created MonthView shows the
        // current selection at once, even when selectedDate is still null.
        super.addView(child, index, params);
        if (child instanceof MonthView) {
            ((MonthView) child).setSelection(selectedDate, selectedDrawable);
        }
    }

    private int[] notifyMonth(int position) {
        // Page 0 is the start month, so the position counts months forward from startDate; the
        // result is {year, month}, which onPageSelected also hands to the pager listener.
        int[] yearMonth = CalendarUtils.normalizeYearMonth(position, startDate[0], startDate[1]);
        if (indexChangeListener != null) {
            indexChangeListener.onIndexChanged(CalendarInfo.daysInMonth(yearMonth[0], yearMonth[1]),
                    CalendarUtils.weekRows(yearMonth[0], yearMonth[1]));
        }
        return yearMonth;
    }
}

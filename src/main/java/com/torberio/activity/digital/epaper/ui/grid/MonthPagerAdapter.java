/*
 * Supplies one MonthView per pager page, where the page position is a month offset from the start
 * date in the CalendarAttrs. Pages leaving the pager go into a reuse queue and are refilled by the
 * next instantiateItem, while viewsByPosition tracks the pages currently attached. setAttrs must
 * run before any page is created, and setStyle before pages are created if clicks should be
 * handled.
 */
package com.torberio.activity.digital.epaper.ui.grid;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.torberio.activity.digital.epaper.bean.CalendarAttrs;
import com.torberio.activity.digital.epaper.ui.CalendarInfo;
import com.torberio.activity.digital.epaper.ui.CalendarUtils;
import com.torberio.activity.digital.epaper.ui.MonthView;
import com.torberio.activity.digital.epaper.ui.callback.TextViewsProvider;

import java.util.LinkedList;

/**
 * 月份pager适配器
 */
public class MonthPagerAdapter extends PagerAdapter {
    /**
     * 保存实例化的view
     */
    private SparseArray<MonthView> viewsByPosition;
    /**
     * 保存缓存的view
     */
    private LinkedList<MonthView> recycled = new LinkedList<>();
    /**
     * 总页数
     */
    private int pageCount;
    /**
     * 设置ui风格的
     */
    private CalendarAttrs attrs;
    private int mode;
    private TextViewsProvider listener;

    public MonthPagerAdapter(int count) {
        viewsByPosition = new SparseArray<>();
        pageCount = count;
    }

    public void setStyle(int mode, TextViewsProvider listener) {
        this.mode = mode;
        this.listener = listener;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        MonthView monthView = (MonthView) object;
        container.removeView(monthView);
        recycled.addLast(monthView);
        // Removing the entry keeps getViews limited to pages that are attached.
        viewsByPosition.remove(position);
    }

    @Override
    public int getCount() {

        return pageCount;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A reused view still holds an earlier month, so its attributes, listener and data are all
        // set again below.
        MonthView monthView = recycled.isEmpty() ? new MonthView(
                container.getContext()) : recycled.removeFirst();
        // The start date's month is 1-based here, matching normalizeYearMonth and monthDays.
        int[] local = CalendarUtils.normalizeYearMonth(position, attrs.getStartDate(
        )[0], attrs.getStartDate()[1]);
        //设置ui属性
        monthView.setAttrsBean(attrs);
        //设置点击监听器
        monthView.setDateClickListener(mode, listener);
        //设置数据源和日期
        int year = local[0];
        int month = local[1];
        monthView.setData(CalendarUtils.monthDays
                (year, month, attrs.getDates(), attrs.getDateRemarks()), CalendarInfo.daysInMonth
                (year, month));
        // Indexed by position so callers can reach a live page through getViews.
        viewsByPosition.put(position, monthView);
        container.addView(monthView);
        return monthView;
    }

    public SparseArray<MonthView> getViews() {
        return viewsByPosition;
    }

    public void setAttrs(CalendarAttrs attrs) {
        this.attrs = attrs;
    }
}

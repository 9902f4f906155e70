/*
 * Lays out one month of ArticleBean cells in a 7-column grid and draws their enabled, disabled and
 * selected states. setData rebuilds one LinearLayout per day, with texts from the provider or the
 * defaults, then applies state. setSelection only re-applies state, so it can be called as often
 * as needed. Clicks in single mode go to the parent CalendarView's onDayClick. onMeasure and
 * onLayout split the given size evenly into rows of seven.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.epaper.bean.ArticleBean;
import com.torberio.activity.digital.epaper.bean.CalendarAttrs;
import com.torberio.activity.digital.epaper.ui.callback.TextViewsProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 一个月的日期格子，每行7天（周日在前，与 WeekView 一致）。
 * 数据来自 CalendarUtils.monthDays：type 0/2 是上月、下月补位的日期，灰色不可点；
 * 有 dates（有报纸的日期）时，只有其中的日期可点。点击交给所在的 CalendarView。
 */
public class MonthView extends ViewGroup {

    /**
     * A private copy of the list, so a caller changing its own list later does not misalign cells
     * and data.
     */
    private final List<ArticleBean> days = new ArrayList<>();
    private CalendarAttrs attrs;
    private int mode;
    private TextViewsProvider textViewsProvider;
    /**
     * Number of grid rows; 0 until setData runs, and measure and layout skip the children while it
     * is 0.
     */
    private int rows;
    private int[] selectedDate;
    private Drawable selectedDrawable;

    public MonthView(Context context) {
        this(context, null);
    }

    public MonthView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAttrsBean(CalendarAttrs attrs) {
        this.attrs = attrs;
    }

    /**
     * mode 选择方式（CalendarView.MODE_SINGLE 单选）；provider 不为空时由它提供格子里的文字控件
     */
    public void setDateClickListener(int mode, TextViewsProvider provider) {
        this.mode = mode;
        this.textViewsProvider = provider;
    }

    /**
     * days 为整行补齐后的日期，daysInMonth 为当月天数
     */
    public void setData(List<ArticleBean> days, int daysInMonth) {
        // All old cells are dropped and rebuilt, so calling setData twice never leaves stale
        // cells.
        this.days.clear();
        this.days.addAll(days);
        // Rounds up to whole rows: 35 days give 5 rows, 36 give 6.
        rows = (days.size() + 6) / 7;
        removeAllViews();
        for (final ArticleBean day : days) {
            LinearLayout cell = new LinearLayout(getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER);
            // A provider may return null, giving an empty cell, or TextViews it has already
            // attached to the cell.
            TextView[] texts = textViewsProvider != null ? textViewsProvider.provideTextViews(cell, day) : defaultTexts(day);
            if (texts != null) {
                for (TextView text : texts) {
                    // Only TextViews without a parent are added, so a view the provider already
                    // placed in the cell is not added twice; adding a parented view would throw.
                    if (text.getParent() == null) {
                        cell.addView(text);
                    }
                }
            }
            cell.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cell checks the mode and its parent at click time, so a MonthView placed
                    // outside a CalendarView ignores clicks.
                    if (mode == CalendarView.MODE_SINGLE && getParent() instanceof CalendarView) {
                        ((CalendarView) getParent()).onDayClick(v, day);
                    }
                }
            });
            addView(cell);
        }
        // Must run after the listeners are attached: setting a click listener makes a view
        // clickable, and applyState then turns disabled cells back to not clickable.
        applyState();
    }

    /**
     * 选中的日期（年、月、日，月从1开始）用 drawable 作背景
     */
    public void setSelection(int[] selectedDate, Drawable drawable) {
        // A null date or drawable clears the highlight; the array is kept by reference.
        this.selectedDate = selectedDate;
        this.selectedDrawable = drawable;
        applyState();
    }

    private TextView[] defaultTexts(ArticleBean day) {
        TextView dayText = new TextView(getContext());
        dayText.setGravity(Gravity.CENTER);
        dayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        dayText.setText(String.valueOf(day.getDate()[2]));
        // With a map of paper dates present, cells show only the day number, without the second
        // line.
        if (attrs != null && attrs.getDates() != null) {
            return new TextView[]{dayText};
        }
        // 没有报纸日期时，第二行显示节日、节气或农历
        TextView label = new TextView(getContext());
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        label.setText(labelOf(day));
        return new TextView[]{dayText, label};
    }

    private static String labelOf(ArticleBean day) {
        // Order of precedence: lunar festival, then holiday, then solar term, then the lunar day
        // name.
        if (!TextUtils.isEmpty(day.getLunarHoliday())) {
            return day.getLunarHoliday();
        }
        if (!TextUtils.isEmpty(day.getHoliday())) {
            return day.getHoliday();
        }
        if (!TextUtils.isEmpty(day.getTerm())) {
            return day.getTerm();
        }
        String[] lunar = day.getLunar();
        return lunar != null && lunar.length > 1 ? lunar[1] : "";
    }

    private boolean isEnabled(ArticleBean day) {
        // Padding days from the previous or next month are never enabled, whatever the date map
        // says.
        if (day.getType() != 1) {
            return false;
        }
        int[] d = day.getDate();
        // Without attrs or a date map, every day of the month is enabled. Otherwise the unpadded
        // key must be present, for example 2024.3.5 and not 2024.03.05.
        return attrs == null || attrs.getDates() == null || attrs.getDates().containsKey(d[0] + "." + d[1] + "." + d[2]);
    }

    private boolean isSelected(ArticleBean day) {
        int[] d = day.getDate();
        // Padding cells are never highlighted, even when they show the same date as the selection.
        return day.getType() == 1 && selectedDate != null && selectedDate.length >= 3
                && d[0] == selectedDate[0] && d[1] == selectedDate[1] && d[2] == selectedDate[2];
    }

    private void applyState() {
        // The theme is read on each call, so a day/night switch shows up at the next setData or
        // setSelection.
        boolean dark = ReaderApplication.getInstace().isDarkMode;
        int normal = dark ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333");
        int disabled = Color.parseColor(dark ? "#555555" : "#CCCCCC");
        // Bounded by both counts, so a mismatch between children and data cannot index past either
        // list.
        for (int i = 0; i < getChildCount() && i < days.size(); i++) {
            ViewGroup cell = (ViewGroup) getChildAt(i);
            ArticleBean day = days.get(i);
            boolean enabled = isEnabled(day);
            // A matching day without a drawable is drawn as unselected, because there would be no
            // background behind the white text.
            boolean selected = isSelected(day) && selectedDrawable != null;
            // Disabled cells lose clickability, so their click listener never fires.
            cell.setClickable(enabled);
            cell.setBackground(selected ? selectedDrawable : null);
            for (int j = 0; j < cell.getChildCount(); j++) {
                if (cell.getChildAt(j) instanceof TextView) {
                    ((TextView) cell.getChildAt(j)).setTextColor(selected ? Color.WHITE : enabled ? normal : disabled);
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // When the parent gives no height limit, each row is 40 dp tall, with at least one row so
        // an empty month is not zero-high.
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Math.max(rows, 1) * CalendarUtils.toPixelsByDpi(getContext(), 40)
                : MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (rows == 0) {
            return;
        }
        // Integer division drops any remainder, so a 1080-pixel width gives cells 154 pixels wide
        // with 2 pixels unused on the right.
        int cellWidth = width / 7;
        int cellHeight = height / rows;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (rows == 0) {
            return;
        }
        int cellWidth = (r - l) / 7;
        int cellHeight = (b - t) / rows;
        for (int i = 0; i < getChildCount(); i++) {
            // Cell i goes in column i % 7 and row i / 7, so the eighth cell (i = 7) starts the
            // second row.
            int left = (i % 7) * cellWidth;
            int top = (i / 7) * cellHeight;
            getChildAt(i).layout(left, top, left + cellWidth, top + cellHeight);
        }
    }
}

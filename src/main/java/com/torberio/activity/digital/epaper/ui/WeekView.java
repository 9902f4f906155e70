/*
 * Draws one row of seven weekday labels, Sunday first, each centered in an equal seventh of the
 * view's width. The constructor reads the text color, size and optional custom names from XML,
 * applies the dark-mode color and background, then builds the single Paint that onDraw uses.
 * setColor later updates that Paint and redraws.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;

/**
 * 一周1-7展示view
 */
public class WeekView extends View {
    private Paint paint;
    /**
     * Sunday comes first, so column i lines up with the 0 = Sunday index that
     * CalendarInfo.firstWeekday returns.
     */
    private String[] weekNames = {"日", "一", "二", "三", "四",
            "五", "六"};
    /**
     * Read as sp and converted to pixels at the end of readAttributes.
     */
    private int textSize = 12;
    private int textColor = 0xff000000;
    private Context context;

    public WeekView(
            Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.WeekView);
        String str = null;
        for (int i = 0; i < typedArray.getIndexCount(); ++i) {
            int attr = typedArray.getIndex(i);
            // Attributes are matched by their index in the WeekView styleable: 0 is read as a
            // color, 1 as an integer size and 2 as a string of names.
            if (attr == 0) {
                textColor =
                        typedArray.getColor(0, textColor);
            } else if (attr == 1) {
                textSize = typedArray.getInteger(1,
                        textSize);
            } else if (attr == 2) {
                str = typedArray.getString(2);
            }
        }
        typedArray.recycle();
        // Dark mode replaces any color given in XML.
        if (ReaderApplication.getInstace().isDarkMode) {
            textColor = getResources().getColor(R.color.title_text_color_dark);
        }
        if (!TextUtils.isEmpty(str)) {
            // Names arrive as one dot-separated string and replace the defaults only when there
            // are exactly seven parts.
            String[] temp = str.split("\\.");
            if (temp.length == 7) {
                System.arraycopy(temp, 0, weekNames, 0, 7);
            }
        }
        // Conversion runs once, after the XML value is known, so the default of 12 becomes 12 sp.
        textSize = CalendarUtils.spToPx(context, textSize);
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(textColor);
        paint.setAntiAlias(true);
        paint.setTextSize(textSize);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth();
        int height = getHeight();
        int dayWidth = width / 7;
        for (int i = 0; i < weekNames.length; i++) {
            String text = weekNames[i];
            int startX = i * dayWidth + (dayWidth - (int) paint.measureText(text)) / 2;
            // Subtracting half the sum of ascent (negative) and descent from the midline puts the
            // text's visual center on the view's center line.
            float startY = (int) (height / 2 - (paint.ascent() + paint.descent()) / 2);
            canvas.drawText(text, startX, startY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int resultWidth = width;
        int resultHeight = height;
        switch (heightMode) {
            case MeasureSpec.UNSPECIFIED:
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                // A wrap_content height becomes 35 dp, while exact and unspecified heights are
                // kept.
                resultHeight = CalendarUtils.toPixelsByDpi(context, 35);
                break;
        }
        switch (widthMode) {
            case MeasureSpec.UNSPECIFIED:
                break;
            case MeasureSpec.AT_MOST:
                // AT_MOST falls through to the EXACTLY break after choosing 300 dp.
                resultWidth = CalendarUtils.toPixelsByDpi(context, 300);
            case MeasureSpec.EXACTLY:
                break;
        }
        setMeasuredDimension(resultWidth, resultHeight);
    }

    public void setColor(int color) {
        textColor = color;
        // paint is created in the constructor, so this works any time after the view is built.
        paint.setColor(color);
        invalidate();
    }

    public WeekView(
            Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // Attributes must be read before initPaint, which copies textColor and textSize into the
        // Paint.
        readAttributes(attrs);
        initPaint();
        if (ReaderApplication.getInstace().isDarkMode) {
            setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        } else {
            setBackgroundColor(Color.WHITE);
        }
    }
}

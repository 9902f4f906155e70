/*
 * Shows a block of text with an expand/collapse icon beneath it in a vertical layout.
 * setCollapsibleText stores the full text and then waits for one layout pass to count the rendered
 * lines. If the count exceeds the requested maximum, it shows the text cut at the end of the last
 * allowed line plus "...", and the icon then toggles between that cut text and the full text. When
 * the text fits, the icon is hidden and the full text is shown. The expanded flag and fullText are
 * shared between that call and the click handler, and each new call resets them.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

public class MoreTextView2 extends LinearLayout {

    private TextView textView;
    private ImageView downImg;
    private Drawable expandIcon, collapseIcon;
    private boolean expanded;
    private String fullText = "";


    public MoreTextView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs);
    }

    public MoreTextView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs);
    }

    private void initView(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);
        // Reads drawables by position in the ExpandableTextView styleable array: position 3 is the
        // expand icon and 2 the collapse icon. An absent attribute yields null, and the bundled
        // icons below are used instead.
        expandIcon = typedArray.getDrawable(3);
        collapseIcon = typedArray.getDrawable(2);
        if (expandIcon == null) {
            expandIcon = getContext().getDrawable(R.drawable.ic_expand_more_black);
        }
        if (collapseIcon == null) {
            collapseIcon = getResources().getDrawable(R.drawable.ic_expand_less_black);
        }
        typedArray.recycle();

        setOrientation(VERTICAL);

        if (textView == null) {
            textView = new TypefaceTextView(getContext());
            ((TypefaceTextView) textView).setTextSize(16);
            textView.setTextColor(ReaderApplication.getInstace().isDarkMode ?
                    getResources().getColor(R.color.title_text_color_dark) :
                    getResources().getColor(R.color.title_text_color_light));
            textView.setEllipsize(TextUtils.TruncateAt.END);
        }
        // Index 0 puts the text first, so with vertical orientation the icon sits below it.
        addView(textView, 0);

        downImg = new ImageView(getContext());
        // The icon's box is its intrinsic size plus 10 dp in each direction, and the 4 dp padding
        // on every side uses 8 dp of that. For example, a 24 px icon at 2 px per dp gets a 44 px
        // box.
        int downImgLayoutWidth = collapseIcon.getIntrinsicWidth() + DensityUtils.dp2px(getContext(), 10);
        int downImgLayoutHeight = collapseIcon.getIntrinsicHeight() + DensityUtils.dp2px(getContext(), 10);
        LayoutParams layoutParams = new LayoutParams(downImgLayoutWidth, downImgLayoutHeight);
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
        downImg.setLayoutParams(layoutParams);
        downImg.setImageDrawable(expandIcon);
        downImg.setPadding(DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 4),
                DensityUtils.dp2px(getContext(), 4), DensityUtils.dp2px(getContext(), 4));
        addView(downImg, 1);
    }

    /**
     * Returns what is currently displayed, so while collapsed this is the cut text ending in
     * "...", not fullText.
     */
    public CharSequence getText() {
        if (textView == null) {
            return "";
        }
        return textView.getText();
    }

    public void setCollapsibleText(boolean isNeedSetVisibility, final int maxLines, String text, final LineCountListener listener) {
        fullText = text;
        expanded = false;
        if (null != textView) {
            textView.setMaxLines(maxLines);
            downImg.setImageDrawable(expandIcon);
            StringUtils.setText(getContext(), textView, fullText);
            // Line counts exist only after layout, so the work is deferred to the next global
            // layout. The listener removes itself first so it runs once per call, and if the
            // layout is still null at that point nothing changes.
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Layout layout = textView.getLayout();
                    if (null != layout) {
                        int totalLineCount = layout.getLineCount();
                        int lastLineEndIndex = layout.getLineEnd(totalLineCount - 1);
                        int curMaxLines = maxLines;
                        // With more lines than allowed, the cut point moves to the end of line
                        // maxLines - 1, counted from zero. For example, maxLines 2 and a second
                        // line ending at offset 40 gives 40.
                        if (totalLineCount > maxLines) {
                            lastLineEndIndex = layout.getLineEnd(maxLines - 1);
                        }

                        // The listener gets the requested maximum and the measured count before
                        // any truncation, whether or not the text overflows.
                        if (null != listener) {
                            listener.onLinesMeasured(curMaxLines, totalLineCount);
                        }
                        if (totalLineCount > maxLines) {
                            textView.setLines(maxLines);
                            textView.setEllipsize(TextUtils.TruncateAt.END);

                            String defaultText = fullText;
                            // Drops the character just before the cut point and appends "...": a
                            // cut at 40 keeps characters 0 to 38, giving 39 characters plus the
                            // dots. The bound check keeps substring within fullText.
                            if (lastLineEndIndex <= fullText.length()) {
                                defaultText = fullText.substring(0, lastLineEndIndex - 1) + "...";
                            }
                            StringUtils.setText(getContext(), textView, defaultText);
                            final int finalLastLineEndIndex = lastLineEndIndex;
                            downImg.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    String currentText = fullText;
                                    // Collapsing rebuilds the cut text from the offset measured
                                    // earlier, while expanding shows fullText over the measured
                                    // total line count. The flag flips only after the lines and
                                    // icon are set.
                                    if (expanded) {
                                        int lastLineEndIndex = finalLastLineEndIndex;
                                        if (lastLineEndIndex <= fullText.length()) {
                                            currentText = fullText.substring(0, lastLineEndIndex - 1) + "...";
                                        }

                                        textView.setLines(maxLines);
                                        downImg.setImageDrawable(expandIcon);
                                    } else {
                                        textView.setLines(totalLineCount);
                                        downImg.setImageDrawable(collapseIcon);
                                    }
                                    expanded = !expanded;
                                    StringUtils.setText(getContext(), textView, currentText);
                                }
                            });
                        } else {
                            // The text fits, so the icon is hidden here even if the caller asked
                            // for it to be visible. This runs after the visibility set at the end
                            // of setCollapsibleText.
                            expanded = false;
                            textView.setLines(totalLineCount);
                            setDownImgVisiable(false);
                            StringUtils.setText(getContext(), textView, fullText);
                        }
                    }
                }
            });

        }
        // Applied at once, before the deferred measurement, which may later hide the icon.
        if (null != downImg) {
            downImg.setVisibility(isNeedSetVisibility ? VISIBLE : GONE);
        }
    }

    public void setDownImgVisiable(boolean isVisiable) {
        if (null != downImg) {
            downImg.setVisibility(isVisiable ? VISIBLE : GONE);
        }
    }

    /**
     * Called from the layout callback of setCollapsibleText when a layout exists, with the
     * configured maximum and the measured line count.
     */
    public interface LineCountListener {
        void onLinesMeasured(int maxLines, int lineCounts);
    }
}

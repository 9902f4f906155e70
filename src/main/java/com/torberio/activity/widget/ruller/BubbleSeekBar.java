/*
 * Draws and drives a horizontal ruler for picking one of a few labelled values. The geometry
 * follows from the thumb radius: the track is inset by it on both sides, and xOf and valueAt map
 * values to x and back over that span. Touch events move progress through setProgressInternal,
 * which redraws and tells the listener. On release the value snaps when step-by-section is on, and
 * the up and finished callbacks fire. ConfigBuilder writes looks straight into the view but holds
 * back range, progress and section count until build(), which clamps and applies them.
 */
package com.torberio.activity.widget.ruller;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.torberio.activity.R;

/**
 * The font-size ruler: a track from min to max cut into sections, a mark and a label under each
 * section point (the app's font sizes), and a round thumb carrying the current label. Set up
 * through {@link #getConfigBuilder()}. Dragging or tapping moves the thumb; with step-by-section
 * it snaps to the nearest mark when released.
 */
public class BubbleSeekBar extends View {

    public interface OnProgressChangedListener {
        /**
         * Progress is passed both rounded to an int and as a float.
         */
        void onProgressChanged(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);

        void onProgressActionUp(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat);

        void onProgressFinished(BubbleSeekBar bubbleSeekBar, int progress, float progressFloat, boolean fromUser);
    }

    /** The labels of the section points, smallest font first. */
    public String[] sectionTexts;

    private float min = 0;
    private float max = 100;
    private float progress;
    /**
     * Counts gaps, not marks: 10 sections give 11 marks and labels.
     */
    private int sectionCount = 10;
    private int trackColor = 0xFFDDDDDD;
    private int secondTrackColor = 0xFFDDDDDD;
    private int thumbColor = 0xFFDDDDDD;
    private boolean showSectionText;
    private int sectionTextColor = 0xFF999999;
    private float sectionTextSize;
    private boolean showThumbText;
    private boolean touchToSeek;
    private int thumbTextColor = 0xFF333333;
    private float thumbTextSize;
    private int bubbleColor = 0xFFDDDDDD;
    private float bubbleTextSize;
    private boolean showSectionMark;
    private boolean seekStepSection;
    private boolean autoAdjustSectionMark;
    /** 0 beside the track's ends, 1 under the track, 2 under the section marks. */
    private int sectionTextPosition = 2;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private OnProgressChangedListener listener;
    /**
     * True from a touch that starts on the thumb (or anywhere, with touchToSeek) until its
     * release; meanwhile the thumb uses the bubble colour and text size.
     */
    private boolean dragging;

    public BubbleSeekBar(Context context) {
        this(context, null);
    }

    public BubbleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels come from the app's preference values array; labelAt maps a value to one of
        // them by its section.
        sectionTexts = getResources().getStringArray(R.array.preference_values);
        sectionTextSize = sp(14);
        thumbTextSize = sp(14);
        bubbleTextSize = sp(14);
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public ConfigBuilder getConfigBuilder() {
        return new ConfigBuilder();
    }

    public void setOnProgressChangedListener(OnProgressChangedListener listener) {
        this.listener = listener;
    }

    /**
     * Large enough for the thumb's label. At density 2 with text scale 2, 14dp is 28px and 0.9 ×
     * 28px is 25.2px, so the radius is 28px.
     */
    private float thumbRadius() {
        return Math.max(dp(14), thumbTextSize * 0.9f);
    }

    /**
     * The track is inset by the thumb radius on both sides, so the thumb is fully drawn at min and
     * at max.
     */
    private float trackLeft() {
        return getPaddingLeft() + thumbRadius();
    }

    private float trackRight() {
        return getWidth() - getPaddingRight() - thumbRadius();
    }

    private float trackY() {
        return getPaddingTop() + thumbRadius();
    }

    /**
     * Maps a value linearly to x. With min 0, max 100 and a track from 28 to 228, the value 25
     * lands at 28 + 0.25 × 200 = 78.
     */
    private float xOf(float value) {
        return trackLeft() + (value - min) / (max - min) * (trackRight() - trackLeft());
    }

    /**
     * Picks the label of the section point nearest the value: with min 0, max 4 and 4 sections,
     * 2.6 rounds to section 3. The index is clamped to the array, so with fewer labels than marks
     * the last label is reused. Without labels, the rounded value is shown.
     */
    private String labelAt(float value) {
        if (sectionTexts == null || sectionTexts.length == 0 || sectionCount <= 0) {
            return String.valueOf(Math.round(value));
        }
        int section = Math.round((value - min) / (max - min) * sectionCount);
        return sectionTexts[Math.max(0, Math.min(sectionTexts.length - 1, section))];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height fits the thumb's diameter, an 8dp gap and 1.5 times the section text size for
        // the labels below; the width is taken from the spec as given.
        float height = getPaddingTop() + 2 * thumbRadius() + dp(8) + sectionTextSize * 1.5f + getPaddingBottom();
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float y = trackY();
        float thumbX = xOf(progress);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(dp(2));
        paint.setColor(trackColor);
        canvas.drawLine(trackLeft(), y, trackRight(), y, paint);
        paint.setColor(secondTrackColor);
        // The stretch from min up to the thumb is painted over the full track in the second
        // colour.
        canvas.drawLine(trackLeft(), y, thumbX, y, paint);
        // Inclusive bound: one mark per section point, both ends included.
        for (int i = 0; i <= sectionCount; i++) {
            float value = min + (max - min) * i / sectionCount;
            float x = xOf(value);
            if (showSectionMark) {
                // Marks at or before the thumb take the passed colour.
                paint.setColor(value <= progress ? secondTrackColor : trackColor);
                canvas.drawCircle(x, y, dp(4), paint);
            }
            // onDraw draws section labels only for position 2. Each label's baseline sits one text
            // height below the thumb's bottom edge, plus 4dp.
            if (showSectionText && sectionTextPosition == 2) {
                paint.setColor(sectionTextColor);
                paint.setTextSize(sectionTextSize);
                paint.setTextAlign(Paint.Align.CENTER);
                canvas.drawText(labelAt(value), x, y + thumbRadius() + dp(4) + sectionTextSize, paint);
            }
        }
        paint.setColor(dragging ? bubbleColor : thumbColor);
        canvas.drawCircle(thumbX, y, thumbRadius(), paint);
        if (showThumbText) {
            paint.setColor(thumbTextColor);
            paint.setTextSize(dragging ? bubbleTextSize : thumbTextSize);
            paint.setTextAlign(Paint.Align.CENTER);
            Paint.FontMetrics fm = paint.getFontMetrics();
            // Shifting the baseline by half of ascent plus descent centres the text on the track
            // line.
            canvas.drawText(labelAt(progress), thumbX, y - (fm.ascent + fm.descent) / 2, paint);
        }
    }

    /**
     * The inverse of xOf, clamped so that touches beyond either end give min or max.
     */
    private float valueAt(float x) {
        float ratio = (x - trackLeft()) / (trackRight() - trackLeft());
        return Math.max(min, Math.min(max, min + ratio * (max - min)));
    }

    /**
     * Rounds to the nearest section point only when step-by-section is set. With min 0, max 4 and
     * 4 sections the step is 1, so 2.6 becomes 3; otherwise the value passes through unchanged.
     */
    private float snap(float value) {
        if (!seekStepSection || sectionCount <= 0) {
            return value;
        }
        float step = (max - min) / sectionCount;
        return min + Math.round((value - min) / step) * step;
    }

    private void setProgressInternal(float value, boolean fromUser) {
        // An equal value does nothing: no redraw and no listener call.
        if (value != progress) {
            progress = value;
            invalidate();
            if (listener != null) {
                listener.onProgressChanged(this, Math.round(progress), progress, fromUser);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The hit test uses x only, within one thumb radius of the thumb's centre.
                boolean onThumb = Math.abs(event.getX() - xOf(progress)) <= thumbRadius();
                if (!onThumb && !touchToSeek) {
                    // Returning false refuses the whole gesture, so no move or up events follow.
                    return false;
                }
                dragging = true;
                // Stops a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                // The thumb jumps to the touch point at once.
                setProgressInternal(valueAt(event.getX()), true);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    setProgressInternal(valueAt(event.getX()), true);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Snaps at release, using the release position rather than the last move.
                    setProgressInternal(snap(valueAt(event.getX())), true);
                    if (listener != null) {
                        listener.onProgressActionUp(this, Math.round(progress), progress);
                        listener.onProgressFinished(this, Math.round(progress), progress, true);
                    }
                    // Needed even when the value did not change, so the thumb goes back from the
                    // bubble look to its normal look; setProgressInternal redraws only on change.
                    invalidate();
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    /** The ruler's settings; build() applies them. */
    public class ConfigBuilder {
        /**
         * Starts from the view's values at the time getConfigBuilder() is called.
         */
        private float cMin = min;
        private float cMax = max;
        private float cProgress = progress;
        private int cSectionCount = sectionCount;

        public ConfigBuilder min(float value) {
            cMin = value;
            return this;
        }

        public ConfigBuilder max(float value) {
            cMax = value;
            return this;
        }

        public ConfigBuilder progress(float value) {
            cProgress = value;
            return this;
        }

        public ConfigBuilder sectionCount(int count) {
            cSectionCount = count;
            return this;
        }

        public ConfigBuilder trackColor(int color) {
            // Looks and flags are written to the view at once; only range, progress and section
            // count wait for build().
            trackColor = color;
            return this;
        }

        public ConfigBuilder secondTrackColor(int color) {
            secondTrackColor = color;
            return this;
        }

        public ConfigBuilder thumbColor(int color) {
            thumbColor = color;
            return this;
        }

        public ConfigBuilder showSectionText() {
            showSectionText = true;
            return this;
        }

        public ConfigBuilder sectionTextColor(int color) {
            sectionTextColor = color;
            return this;
        }

        /** In sp. */
        public ConfigBuilder sectionTextSize(int size) {
            sectionTextSize = sp(size);
            return this;
        }

        public ConfigBuilder showThumbText() {
            showThumbText = true;
            return this;
        }

        public ConfigBuilder touchToSeek() {
            touchToSeek = true;
            return this;
        }

        public ConfigBuilder thumbTextColor(int color) {
            thumbTextColor = color;
            return this;
        }

        /** In sp. */
        public ConfigBuilder thumbTextSize(int size) {
            thumbTextSize = sp(size);
            return this;
        }

        public ConfigBuilder bubbleColor(int color) {
            bubbleColor = color;
            return this;
        }

        /** In sp; the thumb's text while it is dragged. */
        public ConfigBuilder bubbleTextSize(int size) {
            bubbleTextSize = sp(size);
            return this;
        }

        public ConfigBuilder showSectionMark() {
            showSectionMark = true;
            return this;
        }

        public ConfigBuilder seekStepSection() {
            seekStepSection = true;
            return this;
        }

        /** Puts the progress on the nearest mark when the settings are applied. */
        public ConfigBuilder autoAdjustSectionMark() {
            autoAdjustSectionMark = true;
            return this;
        }

        public ConfigBuilder sectionTextPosition(int position) {
            sectionTextPosition = position;
            return this;
        }

        public void build() {
            // Order matters: min, max and sectionCount are set before snap reads them.
            min = cMin;
            // A max that is not above min becomes min + 1: min 5 and max 3 give max 6, so max −
            // min is never zero in xOf and labelAt.
            max = cMax > cMin ? cMax : cMin + 1;
            // At least one section, so the divisions by sectionCount in onDraw and snap never
            // divide by zero.
            sectionCount = Math.max(1, cSectionCount);
            // Progress is clamped into the new range before any snapping.
            float value = Math.max(min, Math.min(max, cProgress));
            // snap moves the value only when seekStepSection is also set.
            progress = autoAdjustSectionMark ? snap(value) : value;
            // Text and thumb sizes may have changed, and they decide the measured height.
            requestLayout();
            invalidate();
        }
    }
}

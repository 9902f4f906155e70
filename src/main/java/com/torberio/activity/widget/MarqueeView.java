/*
 * A TextSwitcher that cycles through a list of text notices, swapping in the next one every
 * interval plus duration milliseconds with a chosen in/out animation pair. init reads styled
 * attributes and app config once. setupNotices installs the view factory and then hands the list
 * to setNoticesWithAnimation, which posts startScrolling. scrollRunnable then shows the current
 * notice, stores its index in the view tag, advances with wraparound, reapplies the animations and
 * reschedules itself through scheduleNext; stop clears the running flag and drops pending
 * callbacks. getPosition reads the tag, so onClick reports the index of the notice on screen.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends TextSwitcher implements View.OnClickListener {

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Delay in milliseconds between swaps; init replaces it with the configured quick-news
     * interval.
     */
    private int interval = 3000;

    /**
     * Only when true are loaded animations given this duration, but scheduleNext always adds
     * duration to the delay, so the default 1000 still counts there.
     */
    private boolean hasCustomDuration = false;
    private int duration = 1000;

    private int textSize = 14;
    private int textColor = Color.WHITE;

    private boolean singleLine = false;
    private int gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;

    private boolean hasAnimation = false;
    private int animationType = 0;
    private int inAnimationRes = R.anim.anim_bottom_in;
    private int outAnimationRes = R.anim.anim_top_out;

    /**
     * setNotices keeps the caller's list reference rather than a copy of it.
     */
    private List<? extends CharSequence> notices = new ArrayList<>();
    /**
     * Index of the next notice scrollRunnable will show.
     */
    private int currentIndex;
    private OnItemClickListener itemClickListener;
    private int lineCount = 1;
    private int maxLines;
    /**
     * Gates scrollRunnable, so a callback already queued does nothing once stop has run.
     */
    private boolean running = false;

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        // indices into R.styleable.MarqueeViewStyle
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MarqueeViewStyle, defStyleAttr, 0);
        interval = a.getInteger(3, interval);
        // This overwrites the value just read from attribute index 3, so that attribute has no
        // lasting effect.
        interval = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_quick_interval;
        hasCustomDuration = a.hasValue(0);
        duration = a.getInteger(0, duration);
        singleLine = a.getBoolean(4, false);
        textSize = ReaderApplication.getInstace().configBean.NewsListSetting.news_list_quick_text_size;
        textColor = a.getColor(5, textColor);

        // Any value other than 0, 1 or 2 keeps the left, vertically centred default.
        int gravityVal = a.getInt(2, 0);
        switch (gravityVal) {
            case 0:
                gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                break;
            case 1:
                gravity = Gravity.CENTER;
                break;
            case 2:
                gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;
                break;
        }
        hasAnimation = a.hasValue(1);
        animationType = a.getInt(1, animationType);
        // The animation type is only consulted when the attribute is present; a type outside 0 to
        // 3 keeps the bottom-in/top-out pair from the field initialisers.
        if (hasAnimation) {
            switch (animationType) {
                case 0: {
                    inAnimationRes = R.anim.anim_bottom_in;
                    outAnimationRes = R.anim.anim_top_out;
                    break;
                }
                case 1: {
                    inAnimationRes = R.anim.anim_top_in;
                    outAnimationRes = R.anim.anim_bottom_out;
                    break;
                }
                case 2: {
                    inAnimationRes = R.anim.anim_right_in;
                    outAnimationRes = R.anim.anim_left_out;
                    break;
                }
                case 3: {
                    inAnimationRes = R.anim.anim_left_in;
                    outAnimationRes = R.anim.anim_right_out;
                    break;
                }
            }
        } else {
            inAnimationRes = R.anim.anim_bottom_in;
            outAnimationRes = R.anim.anim_top_out;
        }
        a.recycle();

        // getPosition unboxes the tag, so a tag must exist before the first notice is shown.
        setTag(0);
    }

    /**
     * Posting defers the start to a later turn of the UI message queue; only flipOutId is used
     * further down.
     */
    private void postStartAnimation(final int flipInId, final int flipOutId) {
        post(new Runnable() {
            @Override
            public void run() {
                startOutAnimation(flipInId, flipOutId);
            }
        });
    }

    /**
     * Loads fresh Animation objects on every tick and overrides their duration only when one was
     * configured.
     */
    private void applyAnimations(int flipInId, int flipOutId) {
        Animation inAnimation = AnimationUtils.loadAnimation(getContext(), flipInId);
        if (hasCustomDuration) {
            inAnimation.setDuration(duration);
        }
        setInAnimation(inAnimation);

        Animation outAnimation = AnimationUtils.loadAnimation(getContext(), flipOutId);
        if (hasCustomDuration) {
            outAnimation.setDuration(duration);
        }
        setOutAnimation(outAnimation);
    }

    /**
     * maxLines of 1 gives a TypefaceTextView honouring singleLine; any other value gives a
     * TypefaceTextViewNoPadding fixed at that many lines.
     */
    private void setupFactory() {
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView tv;
                if (maxLines == 1) {
                    tv = new TypefaceTextView(getContext());
                    tv.setSingleLine(singleLine);
                } else {
                    tv = new TypefaceTextViewNoPadding(getContext());
                    tv.setLines(maxLines);
                }
                tv.setTextSize(textSize);
                tv.setTextColor(textColor);
                tv.setEllipsize(TextUtils.TruncateAt.END);
                tv.setGravity(gravity);

                // LayoutParams here resolves to FrameLayout.LayoutParams, which TextSwitcher
                // inherits through FrameLayout.
                FrameLayout.LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                params.gravity = gravity;
                tv.setLayoutParams(params);

                return tv;
            }
        });
    }

    private void startOutAnimation(int flipInId, int flipOutId) {
        startScrolling(flipOutId);
    }

    /**
     * More than one notice starts the repeating loop; exactly one is shown once with no loop; an
     * empty list does nothing.
     */
    private void startScrolling(int flipOutId) {
        if (notices.size() > 1) {
            Animation outAnimation = AnimationUtils.loadAnimation(getContext(), flipOutId);
            if (hasCustomDuration) {
                outAnimation.setDuration(duration);
            }
            setOutAnimation(outAnimation);
            removeCallbacks(scrollRunnable);
            running = true;
            post(scrollRunnable);
        } else if (notices.size() == 1) {
            currentIndex = 0;
            setText(notices.get(currentIndex % notices.size()));
            setTag(currentIndex);
        }
    }

    private Runnable scrollRunnable = new Runnable() {
        public void run() {
            if (!running) {
                return;
            }

            // The modulo keeps the index in range if the list was replaced by a shorter one: index
            // 4 with 3 notices becomes 1.
            currentIndex = currentIndex % notices.size();
            setText(notices.get(currentIndex % notices.size()));
            setTag(currentIndex);
            // With 3 notices and index 2, notice 2 is shown, tag becomes 2, and the index goes to
            // 3, which equals the size and resets to 0.
            currentIndex++;
            if (currentIndex == notices.size()) {
                currentIndex = 0;
            }

            // Set after setText, so these animations govern the following swap; the first swap
            // uses the out animation from startScrolling.
            applyAnimations(inAnimationRes, outAnimationRes);
            scheduleNext();
        }
    };

    public List<? extends CharSequence> getNotices() {
        return notices;
    }

    public int getPosition() {
        return (int) getTag();
    }

    @Override
    public void onClick(View v) {
        if (itemClickListener != null) {
            itemClickListener.onItemClick(getPosition());
        }
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setNotices(List<? extends CharSequence> notices) {
        this.notices = notices;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    public void setTextColor(int color) {
        this.textColor = color;
        invalidate();
    }

    public void setTextSize(int size) {
        this.textSize = size;
    }

    /**
     * With the defaults the next swap comes 3000 + 1000 = 4000 ms later, covering the animation
     * plus the visible interval.
     */
    public void scheduleNext() {
        if (notices.size() > 1) {
            removeCallbacks(scrollRunnable);
            running = true;
            postDelayed(scrollRunnable, interval + duration);
        }
    }


    /**
     * removeAllViews comes before setupFactory because a ViewSwitcher holds at most two children
     * and setFactory creates two.
     */
    public void setupNotices(List<? extends CharSequence> noticeList, int maxlines) {
        this.maxLines = maxlines;
        removeAllViews();
        setupFactory();

        lineCount = maxlines;

        setNoticesWithAnimation(noticeList, inAnimationRes, outAnimationRes);
    }

    /**
     * A list that StringUtils.isEmptyList reports empty returns early, leaving the previous
     * notices and any running loop untouched.
     */
    public void setNoticesWithAnimation(List<? extends CharSequence> noticeList, int inAnimId, int outAnimId) {
        if (StringUtils.isEmptyList(noticeList)) {
            return;
        }
        setNotices(noticeList);
        postStartAnimation(inAnimId, outAnimId);
    }

    /**
     * With one or no notice no loop was started, so there is nothing to cancel.
     */
    public void stop() {
        if (notices.size() > 1) {
            running = false;
            removeCallbacks(scrollRunnable);
        }
    }
}

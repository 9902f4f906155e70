// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): the controls laid over
// the picture: a top bar (back, title, more, picture-in-picture), a play button, and a bottom bar
// (time, seek bar, line and channel buttons, mute, full screen). A tap shows or hides them; they
// hide by themselves after a while.
package com.aliplayer.model.view.control;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliplayer.model.interfaces.ViewAction;
import com.aliplayer.model.utils.TimeFormater;
import com.aliplayer.model.widget.AliyunScreenMode;

public class ControlView extends RelativeLayout implements ViewAction {

    public interface OnControlHideShowListener {
        void onControlHideShow(boolean isShown);
    }

    public interface OnBackClickListener {
        void onBackClick();
    }

    public interface OnPipClickListener {
        void onPipClick();
    }

    public interface OnShowMoreClickListener {
        void onShowMoreClick();
    }

    public interface OnScreenLineClickListener {
        void onScreenLineClick(boolean isScreenLine);
    }

    public interface OnChannelClickListener {
        void onChannelClick(boolean isChannel);
    }

    /** 播放器视图接收的操作 */
    public interface OnControlListener {
        void onPlayStateClick();

        void onSeekStart(int position);

        void onSeekEnd(int position);

        void onScreenModeClick();

        void onMuteClick(boolean mute);
    }

    private static final long AUTO_HIDE_MS = 5000;

    /** 有多条线路可切换 */
    public boolean lineSwitchEnabled;
    /** 线路列表正显示 */
    public boolean screenLineShown;
    /** 出错提示正显示 */
    public boolean errorShown;
    public boolean liveMode;
    /** 显示画中画按钮 */
    public boolean showPip;
    public final View channelView;

    private final LinearLayout topBar;
    private final LinearLayout bottomBar;
    private final TextView backButton;
    private final TextView titleView;
    private final TextView moreButton;
    private final TextView pipButton;
    private final TextView playButton;
    private final TextView timeView;
    private final SeekBar seekBar;
    private final TextView lineButton;
    private final TextView muteButton;
    private final TextView screenButton;
    private final Runnable autoHide = new Runnable() {
        @Override
        public void run() {
            hide(HideType.Normal);
        }
    };

    private OnControlListener controlListener;
    private OnControlHideShowListener hideShowListener;
    private OnBackClickListener backClickListener;
    private OnPipClickListener pipClickListener;
    private OnShowMoreClickListener showMoreClickListener;
    private OnScreenLineClickListener screenLineClickListener;
    private OnChannelClickListener channelClickListener;
    private AliyunScreenMode screenMode = AliyunScreenMode.Small;
    private boolean titleBarCanShow = true;
    private boolean controlBarCanShow = true;
    private boolean controlEnabled = true;
    private boolean showTitle = true;
    private boolean showMore;
    private boolean muted;
    private boolean shown;
    private int duration;

    public ControlView(Context context) {
        this(context, null);
    }

    public ControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);

        topBar = new LinearLayout(context);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        topBar.setBackgroundColor(0x66000000);
        backButton = button(context, "<", pad);
        titleView = button(context, "", pad);
        moreButton = button(context, "⋯", pad);
        pipButton = button(context, "画中画", pad);
        topBar.addView(backButton);
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        topBar.addView(pipButton);
        topBar.addView(moreButton);
        LayoutParams topParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        topParams.addRule(ALIGN_PARENT_TOP);
        addView(topBar, topParams);

        playButton = button(context, "▶", pad * 2);
        LayoutParams playParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        playParams.addRule(CENTER_IN_PARENT);
        addView(playButton, playParams);

        bottomBar = new LinearLayout(context);
        bottomBar.setGravity(Gravity.CENTER_VERTICAL);
        bottomBar.setBackgroundColor(0x66000000);
        timeView = button(context, "00:00/00:00", pad);
        seekBar = new SeekBar(context);
        lineButton = button(context, "线路", pad);
        channelView = lineButton;
        muteButton = button(context, "静音", pad);
        screenButton = button(context, "全屏", pad);
        bottomBar.addView(timeView);
        bottomBar.addView(seekBar, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        bottomBar.addView(lineButton);
        bottomBar.addView(muteButton);
        bottomBar.addView(screenButton);
        LayoutParams bottomParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        bottomParams.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomBar, bottomParams);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (shown) hide(HideType.Normal);
                else show();
            }
        });
        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backClickListener != null) backClickListener.onBackClick();
            }
        });
        moreButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (showMoreClickListener != null) showMoreClickListener.onShowMoreClick();
            }
        });
        pipButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pipClickListener != null) pipClickListener.onPipClick();
            }
        });
        playButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) controlListener.onPlayStateClick();
            }
        });
        screenButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (controlListener != null) controlListener.onScreenModeClick();
            }
        });
        muteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setMuteState(!muted);
                if (controlListener != null) controlListener.onMuteClick(muted);
            }
        });
        lineButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                screenLineShown = !screenLineShown;
                if (screenLineClickListener != null) screenLineClickListener.onScreenLineClick(screenLineShown);
                if (channelClickListener != null) channelClickListener.onChannelClick(screenLineShown);
            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                if (fromUser) timeView.setText(TimeFormater.formatMs(progress) + "/" + TimeFormater.formatMs(duration));
            }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                removeCallbacks(autoHide);
                if (controlListener != null) controlListener.onSeekStart(bar.getProgress());
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                if (controlListener != null) controlListener.onSeekEnd(bar.getProgress());
                postDelayed(autoHide, AUTO_HIDE_MS);
            }
        });
        updateBars();
        hide(HideType.Normal);
    }

    private static TextView button(Context context, String text, int pad) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(pad, pad, pad, pad);
        view.setSingleLine(true);
        return view;
    }

    public void setOnControlListener(OnControlListener listener) {
        controlListener = listener;
    }

    @Override
    public void show() {
        if (!controlEnabled) return;
        shown = true;
        updateBars();
        removeCallbacks(autoHide);
        postDelayed(autoHide, AUTO_HIDE_MS);
        if (hideShowListener != null) hideShowListener.onControlHideShow(true);
    }

    @Override
    public void hide(HideType hideType) {
        boolean wasShown = shown;
        shown = false;
        removeCallbacks(autoHide);
        updateBars();
        if (wasShown && hideShowListener != null) hideShowListener.onControlHideShow(false);
    }

    private void updateBars() {
        topBar.setVisibility(shown && titleBarCanShow ? VISIBLE : GONE);
        bottomBar.setVisibility(shown && controlBarCanShow ? VISIBLE : GONE);
        playButton.setVisibility(shown ? VISIBLE : GONE);
        titleView.setVisibility(showTitle ? VISIBLE : INVISIBLE);
        moreButton.setVisibility(showMore ? VISIBLE : GONE);
        pipButton.setVisibility(showPip ? VISIBLE : GONE);
        backButton.setVisibility(screenMode == AliyunScreenMode.Full ? VISIBLE : GONE);
        lineButton.setVisibility(lineSwitchEnabled ? VISIBLE : GONE);
        seekBar.setEnabled(!liveMode);
        screenButton.setText(screenMode == AliyunScreenMode.Full ? "退出全屏" : "全屏");
    }

    /** 播放器视图告知：是否在播放、进度与时长（ms） */
    public void setPlaying(boolean playing) {
        playButton.setText(playing ? "❚❚" : "▶");
    }

    public void setVideoPosition(int position, int duration) {
        this.duration = duration;
        seekBar.setMax(Math.max(duration, 0));
        seekBar.setProgress(position);
        timeView.setText(liveMode || duration <= 0 ? TimeFormater.formatMs(position)
                : TimeFormater.formatMs(position) + "/" + TimeFormater.formatMs(duration));
    }

    public void setScreenModeStatus(AliyunScreenMode mode) {
        screenMode = mode;
        updateBars();
    }

    public void updateScreenState(boolean full) {
        setScreenModeStatus(full ? AliyunScreenMode.Full : AliyunScreenMode.Small);
    }

    public void setTitleTxt(String title) {
        titleView.setText(title);
    }

    public void setShowTitle(boolean show) {
        showTitle = show;
        updateBars();
    }

    public void setTitle(String title, boolean show) {
        setTitleTxt(title);
        setShowTitle(show);
    }

    public void setMarquee(boolean marquee) {
        titleView.setEllipsize(marquee ? TextUtils.TruncateAt.MARQUEE : TextUtils.TruncateAt.END);
        titleView.setSelected(marquee);
    }

    public void setTitleBarCanShow(boolean canShow) {
        titleBarCanShow = canShow;
        updateBars();
    }

    public void setControlBarCanShow(boolean canShow) {
        controlBarCanShow = canShow;
        updateBars();
    }

    public void setControlEnabled(boolean enabled) {
        controlEnabled = enabled;
        if (!enabled) hide(HideType.Normal);
    }

    public void setLiveMode(boolean live) {
        liveMode = live;
        updateBars();
    }

    public void showChannelView(boolean show) {
        lineSwitchEnabled = show;
        updateBars();
    }

    public void setShowRightMoreBtn(boolean show) {
        showMore = show;
        updateBars();
    }

    public void setMoreVisible(boolean visible) {
        setShowRightMoreBtn(visible);
    }

    /**
     * This stub has no lock button, so this call does nothing. Aliyun's control view has a
     * screen-lock button that keeps the controls from reacting while locked.
     */
    public void setLockEnabled(boolean enabled) {
    }

    public void setMuteState(boolean mute) {
        muted = mute;
        muteButton.setText(mute ? "取消静音" : "静音");
    }

    /** 播放按钮居中（否则放在左下） */
    public void setPlayIconInCenter(boolean center) {
        LayoutParams params = (LayoutParams) playButton.getLayoutParams();
        params.removeRule(CENTER_IN_PARENT);
        params.removeRule(ALIGN_PARENT_BOTTOM);
        params.removeRule(ALIGN_PARENT_START);
        if (center) {
            params.addRule(CENTER_IN_PARENT);
        } else {
            params.addRule(ALIGN_PARENT_BOTTOM);
            params.addRule(ALIGN_PARENT_START);
        }
        playButton.setLayoutParams(params);
    }

    public void setBottomLayoutMargin(int margin) {
        LayoutParams params = (LayoutParams) bottomBar.getLayoutParams();
        params.bottomMargin = margin;
        bottomBar.setLayoutParams(params);
    }

    public void setOnControlHideShowListener(OnControlHideShowListener listener) {
        hideShowListener = listener;
    }

    public void setOnBackClickListener(OnBackClickListener listener) {
        backClickListener = listener;
    }

    public void setOnPipClickListener(OnPipClickListener listener) {
        pipClickListener = listener;
    }

    public void setOnShowMoreClickListener(OnShowMoreClickListener listener) {
        showMoreClickListener = listener;
    }

    public void setOnScreenLineClickListener(OnScreenLineClickListener listener) {
        screenLineClickListener = listener;
    }

    public void setOnChannelClickListener(OnChannelClickListener listener) {
        channelClickListener = listener;
    }
}

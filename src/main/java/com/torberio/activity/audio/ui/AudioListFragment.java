/*
 * Shows one audio column as a scrolling list with an optional header of top entries and a play
 * button. `loadFloatingAdv` asks the presenter to refresh. `getColumnsData` stores the result and
 * calls `initRecyclerView`, which builds the header and the paged list adapter; load-more pages
 * come back through `getNextData`. The header's clicks write the static play state in
 * `AudioPlayerManager`, and `PlaybackManager` calls back through the `PlaybackListener` methods to
 * swap the play/pause icon and the loading spinner. Visibility hooks check user-group access
 * before loading and show a restrict panel otherwise, while touch and scroll listeners slide the
 * host toolbar, bottom bar and a floating ad image.
 */
package com.torberio.activity.audio.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.imuxuan.floatingview.FloatingView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.FloatingAdvBean;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.audioplayer.adapter.AudioHeaderAdapter;
import com.torberio.activity.audioplayer.adapter.AudioListAdapter2;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.audio.presenter.AudioColumnsPresenter;
import com.torberio.activity.media.timer.control.TimingController;
import com.torberio.activity.column.callback.AudioColumnsView;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.torberio.activity.digital.DataCallback;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * Acts both as the `AudioColumnsView` the presenter reports to and as a `PlaybackListener`. It is
 * registered with `PlaybackManager` in `initViews` and removed in `onDestroyView`, so playback
 * callbacks only arrive while the view exists.
 */
public class AudioListFragment extends AppBaseFragment implements AudioColumnsView,
        PlaybackListener {


    /**
     * ButterKnife-bound views from the layout returned by `getLayoutId`. The code reads them from
     * `initViews` onward.
     */
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;

    /**
     * Null until the presenter delivers data. `onUserVisible`, `onHiddenChanged` and the restrict
     * panel treat null as "not loaded yet" and call `loadFloatingAdv` to fetch it.
     */
    private AudioColumnsBean columnsBean;
    private AudioHeaderAdapter headerAdapter;
    private AudioListAdapter2 listAdapter;
    private AudioColumnsPresenter presenter;
    private String columnId;
    /**
     * Span count taken from the column. `getColumnsData` caps it at 3, and 3 is then handled
     * specially: one span plus the `XRecyclerView` grid style.
     */
    private int singleChildNum = 0;
    /**
     * Passed to both adapters, to `AudioPlayerManager.viewMode` and to the "more" link.
     */
    private int childColumnRatio = 1;
    private int showPubTime = 0;
    private int showReadCount = 0;
    /**
     * Shared with `listAdapter`. `getColumnsData` appends to it rather than replacing it, and the
     * touch listener reads its size to decide whether the toolbar may slide.
     */
    private ArrayList<AudioColumnsBean.ColumnsBean> columnList = new ArrayList<>();
    private boolean oneKeyGray = false;
    private View headerView;
    /**
     * Set to true only when the column has a positive top count and a non-empty list. It gates
     * building the header and every later use of `loadingProgress`.
     */
    private boolean hasTopList;
    private ImageView playButton;
    /**
     * Written only by `onTimingClosed`.
     */
    private int lastPlayIndex = 0;
    private float lastTouchX = 0f;
    private float lastTouchY = 0f;
    /**
     * Raw touch coordinates in pixels, kept between `MotionEvent`s. The `prev*` values hold the
     * previous move so each move is compared with the one before it.
     */
    int downX;
    int downY;
    int moveX;
    int moveY;
    int prevMoveY = 0;
    int prevMoveX = 0;
    ValueAnimator toolbarAnimator;
    /**
     * The ad entry chosen in `loadFloatingAdv`. Its being non-null lets the scroll listener
     * animate the ad image and makes a click open the ad.
     */
    ColumenAdvBean.ListBean floatingAdvBean;
    /**
     * Filled by the image loader's success callback. The ad image slides along X by half of this
     * value when the list scrolls.
     */
    int advOffset = 0;
    /**
     * Together with `floatingPending`, tracks whether the ad image is slid in and whether a
     * delayed slide-in is still wanted. A new scroll clears the pending flag to cancel that
     * slide-in.
     */
    boolean floatingVisible = true;
    boolean floatingPending = false;
    /**
     * True while the list has been scrolled by 46dp to match a collapsed toolbar. It keeps
     * `onUserInvisible` and `onUserVisible` from applying the shift twice.
     */
    boolean zoomScrolled = false;
    /**
     * Host views handed in by the second constructor. They stay null with the no-arg constructor,
     * and a null toolbar switches off every toolbar animation and padding path.
     */
    LinearLayout toolbarContainer;
    LinearLayout bottomContainer;
    View toolbarSpacer;
    Toolbar toolbar;
    View shadowView;

    private String parentColumnId;
    private NewColumn newColumn;
    boolean isHomeScroll = false;
    /**
     * Defaults to true when the argument is absent. `NoOneFloatingAdv` may flip it later when the
     * parent is a `NewsViewPagerFragment`.
     */
    boolean showFloatAdv = false;
    boolean floatAdvHidden = false;
    /**
     * Refreshed on every scroll-state change as "cannot scroll further up".
     */
    boolean atTop = true;
    int columnPosition = 0;
    /**
     * Kept so a new gesture can cancel the animations still running from the previous one.
     */
    ObjectAnimator toolbarTranslator = null;
    ObjectAnimator bottomTranslator = null;

    private ProgressBar loadingProgress;
    private Bitmap playIconBitmap;
    private Bitmap pauseIconBitmap;
    private boolean clicked = false;
    /**
     * Set by the first header item click and not cleared anywhere in this class, so only that
     * click sends a stat request.
     */
    private boolean requested = false;
    /**
     * True while the fragment is paused, hidden or not visible to the user. `firstFrameStart` then
     * skips showing the floating player.
     */
    private boolean paused = false;
    /**
     * Lets `start` show the spinner once per start. `start` clears it after showing the spinner,
     * and `firstFrameStart` sets it again in single-repeat mode.
     */
    private boolean pendingStart = true;

    View statusBarView;

    /**
     * Builds the top-list header and hands the column's top entries to `AudioPlayerManager` as its
     * playlist. It is only reached from `initRecyclerView` when `hasTopList` is set, so
     * `columnsBean` and its column are non-null here.
     */
    private void initHeader() {
        headerView = LayoutInflater.from(getContext()).inflate(R.layout.audio_list_header_layout, null);
        TextView top_time = headerView.findViewById(R.id.top_time);
        TextView more_tv = headerView.findViewById(R.id.more_tv);
        ImageView top_img = headerView.findViewById(R.id.top_img);
        TextView times = headerView.findViewById(R.id.column_name);
        loadingProgress = headerView.findViewById(R.id.loading_progress);
        playButton = headerView.findViewById(R.id.right_start_btn);
        RecyclerView recyclerView = headerView.findViewById(R.id.rec_recyclerview);
        Calendar calendar = Calendar.getInstance();
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        // Zero-pads single-digit days. Day 7 becomes "07", so the slash always sits at index 2.
        String dayStr = day + "";
        if (dayStr.length() != 2) {
            dayStr = 0 + dayStr;
        }
        // `Calendar.MONTH` is zero-based, hence +1. For example, 7 March gives "07/3".
        String dateStr = dayStr + "/" + (month + 1);
        Spannable span = new SpannableStringBuilder(dateStr);
        // `AbsoluteSizeSpan(int)` sizes are in pixels: the day is drawn at 100px, and the slash
        // with the month at 40px. For "07/3", characters 0–2 get 100 and 2–4 get 40.
        span.setSpan(new AbsoluteSizeSpan(100), 0, dateStr.indexOf("/"), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(40), dateStr.indexOf("/"), dateStr.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        top_time.setText(span);
        loadingProgress.setBackgroundColor(dialogColor);
        Bitmap playIcon = BitmapFactory.decodeResource(getResources(), R.drawable.audio_play_icon);
        Bitmap pauseIcon = BitmapFactory.decodeResource(getResources(), R.drawable.audio_pause_icon);
        // Tints both icons to the theme colour, falling back to the untinted bitmap when the
        // recolour returns null.
        playIconBitmap = AudioPlayerManager.recolorBitmap(playIcon, dialogColor);
        pauseIconBitmap = AudioPlayerManager.recolorBitmap(pauseIcon, dialogColor);
        if (playIconBitmap == null) playIconBitmap = playIcon;
        if (pauseIconBitmap == null) pauseIconBitmap = pauseIcon;
        // Shows the pause icon only when the player is in single-repeat mode and currently
        // playing, matching the rule in `updatePlayIcon`.
        playButton.setImageBitmap(AudioPlayerManager.repeatSingle && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing ? pauseIconBitmap : playIconBitmap);
        // When `theme.isWiFi` is false, only the local placeholder is shown and no image is
        // fetched.
        if (!theme.isWiFi) {
            top_img.setImageDrawable(getResources().getDrawable(R.drawable.holder_big_21));
        } else {
            Glide.with(getContext()).load(columnsBean.getColumn().getColLifeBg()).centerCrop().placeholder(R.drawable.holder_big_21).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(top_img);
        }
        times.setText(columnsBean.getColumn().getColumnName());


        if (oneKeyGray) {
            GrayUtils.toGray(playButton);
            GrayUtils.toGray(top_img);
        }
        // Records this column's id as the manager's pending position before the playlist is set
        // below.
        AudioPlayerManager.pendingPosition = columnsBean.getColumn().getColumnID();
        headerAdapter = new AudioHeaderAdapter(columnsBean.getColumn().getList(), getContext(), oneKeyGray, dialogColor, childColumnRatio);
        headerAdapter.setOnItemClickListener(new AudioHeaderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean listBean) {
                if (audioPlayController == null) {
                    audioPlayController = new AudioArticlePresenter(context);
                }
                if (audioPlayController != null && requested == false) {
                    requested =true;
                    audioPlayController.retryCount = 0;
                    audioPlayController.requestStatEvent(columnId, listBean.getFileID() + "");
                }
            }
        });
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 1));
        // Sets the view mode and playlist as soon as the header exists, so the manager already
        // holds this column's top list before any click.
        AudioPlayerManager.viewMode = childColumnRatio;
        AudioPlayerManager.getInstance().setPlaylist(columnsBean.getColumn().getList());
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click does nothing at all when the network check refuses playback.
                if (!AudioPlayerManager.canPlayWithNetwork()) return;
                boolean columnChange = false;
                // Keeps the previous column id for the `trackChanged` tests below, then claims the
                // player for this column. `columnId` must be a numeric string here, because
                // `Integer.valueOf` throws otherwise.
                long prevColumnId = AudioPlayerManager.currentColumnId;
                AudioPlayerManager.currentColumnId = Integer.valueOf(columnId).intValue();
                // Resets the index to 0 in order mode 1 and to -1 in other modes. With the
                // floating player showing, this happens when the index is past the top entries
                // (top count 3 and index 3, for example) without counting as a column change, or
                // when another column was playing, which does count. With no floating player, it
                // always resets and counts as a change.
                if (FloatingView.get().isShowing()) {
                    if (columnsBean != null && AudioPlayerManager.currentIndex > columnsBean.getColumn().getTopCount() - 1) { //超过置顶
                        AudioPlayerManager.currentIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                        AudioPlayerManager.lastIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                        columnChange = false;
                    } else if (!columnId.equals(AudioPlayerManager.getInstance().currentColumnIdText)) {
                        AudioPlayerManager.currentIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                        AudioPlayerManager.lastIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                        columnChange = true;
                    }
                } else {
                    AudioPlayerManager.currentIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                    AudioPlayerManager.lastIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                    columnChange = true;
                }
                if (clicked == false) {
                    clicked = true;
                }
                // Undoes the `destroyed` mark that `destory()` puts on the header adapter.
                if (headerAdapter != null) {
                    headerAdapter.destroyed = false;
                }
                AudioPlayerManager.repeatSingle = true;
                AudioPlayerManager.viewMode = childColumnRatio;
                // Starts true only when no column was playing before (-1). In order mode 1 it is
                // simply "column id differs". In other modes the indices are also reset when
                // another activity started the player. For example, a previous id of 12 with
                // `columnId` "12" gives false.
                boolean trackChanged = prevColumnId == -1;
                if (AudioPlayerManager.playOrderMode == 1) {
                    trackChanged = !columnId.equals(prevColumnId + "");
                } else {
                    if (!isSameAudioPlaying()) {
                        AudioPlayerManager.currentIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                        AudioPlayerManager.lastIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                    }
                    if (!trackChanged) {
                        trackChanged = !columnId.equals(prevColumnId + "");
                    }
                }
                // Reloads the playlist only when the response has child columns. In order mode 1
                // with a valid index, it also records the file id at that index.
                if (columnsBean != null && columnsBean.getColumns() != null && columnsBean.getColumns().size() > 0) {
                    AudioPlayerManager.getInstance().setPlaylist(columnsBean.getColumn().getList());
                    if (AudioPlayerManager.playOrderMode == 1 && AudioPlayerManager.currentIndex > -1) {
                        AudioPlayerManager.currentFileId = AudioPlayerManager.getInstance().getPlaylist().get(AudioPlayerManager.currentIndex).getFileID();
                    }
                }
                // Order mode 1 clears `autoPlay` and calls `onAudioStateChanged(1)` after
                // completion or any column or track change, and calls `onAudioStateChanged(2)`
                // otherwise.
                if (AudioPlayerManager.playOrderMode == 1) {
                    if (AudioPlayerManager.completed || columnChange || trackChanged) {
                        AudioPlayerManager.autoPlay = false;
                        AudioPlayerManager.getInstance().onAudioStateChanged(1);
                    } else {
                        AudioPlayerManager.getInstance().onAudioStateChanged(2);
                    }
                } else {
                    // Other modes restart through `onTrackFinished(true)` unless the same audio
                    // from the same activity is still loaded with no auto-play pending; only in
                    // that case is playback toggled.
                    if (AudioPlayerManager.completed || columnChange || trackChanged || !isSameAudioPlaying() || AudioPlayerManager.autoPlay) {
                        AudioPlayerManager.autoPlay = false;
                        AudioPlayerManager.getInstance().onTrackFinished(true);
                    } else {// 已经播放同一首音频
                        AudioPlayerManager.getInstance().togglePlay(false);
                    }
                }
                // Saved after the dispatch so the next click's `isSameAudioPlaying` compares
                // against this activity.
                AudioPlayerManager.hostActivity = activity;
            }
        });

        // When the host is an `AudioListActivity`, registers an empty network listener on it.
        if (getActivity() instanceof AudioListActivity) {
            ((AudioListActivity) getActivity()).setNetWorkListener(new AudioListActivity.NetWorkListener() {
            });
        }

        more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ArticleNavigator.openAudioColumn(context, childColumnRatio, columnId, columnsBean.getColumn());
            }
        });
        // The header is added to the outer list here, before `initRecyclerView` sets the list
        // adapter.
        recyclerview.addHeaderView(headerView);
    }

    // Whether the player was last started from an activity of the same class as this one
    public boolean isSameAudioPlaying() {
        // With no host activity recorded, the empty name never matches a real class name, so the
        // result is false.
        String lastPlayName = "";
        if (AudioPlayerManager.hostActivity != null) {
            lastPlayName = AudioPlayerManager.hostActivity.getClass().getName();
        }

        return lastPlayName.equalsIgnoreCase(activity.getClass().getName());
    }

    /**
     * Leaves every host view null, which disables the toolbar sliding and the top padding.
     */
    public AudioListFragment() {
    }

    /**
     * The host views are stored only when a toolbar is given; with a null toolbar all of them,
     * including `statusBarView`, stay null.
     */
    public AudioListFragment(Toolbar toolbar, LinearLayout bottomContainer, View toolbarSpacer, LinearLayout toolbarContainer, View shadowView, int columnPosition, View statusBarView) {
        if (toolbar != null) {
            this.toolbarContainer = toolbarContainer;
            this.bottomContainer = bottomContainer;
            this.toolbarSpacer = toolbarSpacer;
            this.toolbar = toolbar;
            this.shadowView = shadowView;
            this.columnPosition = columnPosition;
            this.statusBarView = statusBarView;
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        if (arguments != null) {
            columnId = arguments.getString("columnID");
            showFloatAdv = arguments.getBoolean("isFloatAdv", true);
            isHomeScroll = arguments.getBoolean("isHomeScroll");
            parentColumnId=arguments.getString("paentcolumnID");
            newColumn = (NewColumn) arguments.getSerializable("column");
        }
    }

    /**
     * When `isVs()` is set, hides the ad image and marks it hidden; otherwise re-shows the image,
     * but only if an ad was already loaded. `showFloatAdv` is changed only when the parent is a
     * `NewsViewPagerFragment`.
     */
    public void NoOneFloatingAdv(NoOneFloatingAdvBean noOneFloatingAdvBean) {
        if (noOneFloatingAdvBean != null) {
            if (noOneFloatingAdvBean.isVs()) {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    showFloatAdv = false;
                }
                floatAdvHidden = true;
                if (imgFloatingHomeMsg != null) {
                    imgFloatingHomeMsg.setVisibility(View.GONE);
                }
            } else {
                if (getParentFragment() != null && getParentFragment() instanceof NewsViewPagerFragment) {
                    showFloatAdv = true;
                }
                floatAdvHidden = false;
                if (floatingAdvBean != null) {
                    if (imgFloatingHomeMsg != null) {
                        imgFloatingHomeMsg.setVisibility(View.VISIBLE);
                    }
                }
            }
        }
    }


    /**
     * Slides the toolbar and bottom bar by 46dp according to the gesture direction. Callers pass
     * (current Y, previous Y), so `scrollY` is the move delta: from 500 to 470 gives -30, which
     * collapses; a positive delta expands. The `type` argument is not read.
     */
    private void scrollToolbar(int type, int startY, int y) {
        if (toolbar != null) {

            // Cancels animations still running from an earlier move so two animators never drive
            // the same view.
            if (this.toolbarTranslator != null && this.toolbarTranslator.isRunning()) {
                this.toolbarTranslator.cancel();
            }
            if (this.bottomTranslator != null && this.bottomTranslator.isRunning()) {
                this.bottomTranslator.cancel();
            }
            if (toolbarAnimator != null && toolbarAnimator.isRunning()) {
                toolbarAnimator.cancel();
            }
            int scrollY = startY - y;
            if (scrollY < 0) {
                // `isZoom` is a global collapsed flag. A new toolbar animator is built only when
                // the state actually flips (collapse when not zoomed, expand when zoomed), while
                // the bottom bar below is re-animated on every call.
                if (!ReaderApplication.getInstace().isZoom) {
                    this.toolbarTranslator = ObjectAnimator.ofFloat(this.toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dp2px(context, 46));

                    toolbarSpacer.getLayoutParams();
                    this.toolbarTranslator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // After collapsing, the status bar spacer is shown and the light
                            // status bar flag is set where supported.
                            statusBarView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                // 设置状态栏黑色字体
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });
                }
            } else {
                toolbarSpacer.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    this.toolbarTranslator = ObjectAnimator.ofFloat(this.toolbar, "translationY", toolbar.getTranslationY(), 0);
                    this.toolbarTranslator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // After expanding, the spacer is hidden and the UI flags are replaced
                            // by `LAYOUT_STABLE` alone where supported, dropping the light status
                            // bar flag.
                            statusBarView.setVisibility(View.GONE);
                            if (DeviceUtils.isLayoutStableSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }
                        }
                    });
                }
            }
            if (toolbarTranslator != null) {
                this.toolbarTranslator.setDuration(this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.toolbarTranslator.start();
                this.toolbarTranslator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }
            // `isZoom` is updated only after the toolbar branch has read it, so the next call sees
            // the new state.
            if (scrollY < 0) {
                ReaderApplication.getInstace().isZoom = true;
                this.bottomTranslator = ObjectAnimator.ofFloat(this.bottomContainer, "translationY",
                        bottomContainer.getTranslationY(), -DensityUtils.dp2px(context, 46));
            } else {
                this.bottomTranslator = ObjectAnimator.ofFloat(this.bottomContainer, "translationY",
                        bottomContainer.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (bottomTranslator != null) {
                this.bottomTranslator.setDuration(this.context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                this.bottomTranslator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                this.bottomTranslator.start();
            }

        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.audio_list_fragment;
    }

    /**
     * Besides the optional floating-ad request, this always triggers `presenter.refresh()`, which
     * is how column data is loaded or reloaded. The ad is only requested when `showFloatAdv` is
     * set and the ad image is not yet visible.
     */
    private void loadFloatingAdv() {
        if (showFloatAdv) {
            if (imgFloatingHomeMsg.getVisibility() != View.VISIBLE) {
                new ColumnAdvLoader().loadWindowAdv(columnId + "", new com.torberio.activity.digital.DataCallback<String>() {
                    @Override
                    public void onSuccess(String result, String id) {
                        if (result != null) {
                            // Walks every type-11 entry, skipping those whose link type is 4 when
                            // a config is loaded and `userContribute` is 0. Each accepted entry
                            // overwrites `floatingAdvBean` and loads into the same image, so the
                            // last one wins.
                            ColumenAdvBean columenAdvBean = ColumenAdvBean.objectFromData(result);
                            if (columenAdvBean.getSuccess()) {
                                List<ColumenAdvBean.ListBean> list = columenAdvBean.getList();
                                for (int i = 0; i < list.size(); i++) {
                                    ColumenAdvBean.ListBean listBean = list.get(i);
                                    if (listBean.getType() == 11) {
                                        if (app.configresponse == null || listBean.getAdLinkType() != 4 || app.configresponse.userContribute != 0) {
                                            floatingAdvBean = listBean;
                                            loadOssImage(listBean.getImgUrl(), imgFloatingHomeMsg, new ResultCallback<Integer>() {
                                                @Override
                                                public void onSuccess(Integer result) {
                                                    // Stores the value reported by the image load for
                                                    // use by the slide animations.
                                                    advOffset = result;
                                                }

                                                @Override
                                                public void onError(Integer error) {

                                                }

                                                @Override
                                                public void onStart() {

                                                }
                                            });
                                        }
                                    }
                                }

                            }
                        }
                    }

                    @Override
                    public void onFailure(String error, String id) {
                    }
                });
                // The click listener is attached before the ad arrives and does nothing until
                // `floatingAdvBean` is set.
                imgFloatingHomeMsg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (floatingAdvBean != null) {
                            ArticleNavigator.openAdvItem(activity, floatingAdvBean);
                        }
                    }
                });
            }
        }
        // The presenter is created lazily so repeated calls reuse it.
        if (presenter == null) {
            presenter = new AudioColumnsPresenter(context, this, columnId, 1, app);
        }
        presenter.refresh();
    }

    private void initRecyclerView() {
        // Read before `initHeader` so the header's greying uses the current setting.
        oneKeyGray = app.isOneKeyGray;
        if (hasTopList) {
            initHeader();
        }

        // The adapter shares `columnList`, so later appends through `appendData` show up in the
        // same list.
        listAdapter = new AudioListAdapter2(columnList, getContext(), singleChildNum, childColumnRatio, columnId, showPubTime, showReadCount);
        if (columnsBean != null) {
            listAdapter.setParentId(columnsBean.getColumn().getParentID());
        }
        recyclerview.setAdapter(listAdapter);
        // `singleChildNum` must be at least 1 here, since `GridLayoutManager` rejects a span count
        // below 1. The value 3 uses one span plus the `XRecyclerView` grid style; 1 or 2 become
        // the span count directly.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), singleChildNum == 3 ? 1 : singleChildNum);
        recyclerview.setLayoutManager(gridLayoutManager);
        if (singleChildNum == 3) {
            recyclerview.setGridStyle(true, singleChildNum);
        } else {
            recyclerview.setGridStyle(false, 1);
        }
        // Pull-to-refresh is off; `onRefresh` only completes the indicator.
        recyclerview.setLoadingMoreEnabled(true);
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                Logger.info("audio", "audio list onRefresh");
                recyclerview.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                Logger.info("audio", "audio list onLoadMore");
                // Results come back through `getNextData`, which ends the load-more footer.
                presenter.loadMore();
            }
        });
    }

    @Override
    public void showNetError() {
    }

    /**
     * Swaps in the no-data image and text, with a 10dp gap above the text.
     */
    private void showEmpty() {
        layout_error.setVisibility(View.VISIBLE);
        view_error_iv.setImageDrawable(getResources().getDrawable(R.drawable.ic_no_data_top_img));
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
        layoutParams.topMargin = DensityUtils.dp2px(context, 10);
        view_error_tv.setLayoutParams(layoutParams);
        view_error_tv.setText(getResources().getString(R.string.str_not_data));
    }

    /**
     * The hint text and the click behaviour both depend on whether access is granted
     * (`firstVisible`) and whether the user is logged in. The click listener is attached only when
     * the panel turns visible.
     */
    private void showRestrictError(boolean enable) {
        if (enable) {
            restrict_error_tv.setText(getResources().getString(firstVisible || !app.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-out user, or one with no data yet, either has the data reloaded
                        // (logged in with an account) or gets a login manager constructed with
                        // `isdetail` set. A logged-in user with data just has the panel hidden. A
                        // logged-in user without access gets no action.
                        if (firstVisible || !app.isLogins) {
                            if (!app.isLogins || columnsBean == null) {
                                if (app.isLogins && loadAccount() != null) {
                                    showRestrictError(false);
                                    loadFloatingAdv();
                                } else {
                                    Bundle bundle = new Bundle();
                                    bundle.putBoolean("isdetail", true);
                                    OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, bundle);
                                }
                            } else {
                                showRestrictError(false);

                            }
                        }
                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }

    }

    @OnClick({R.id.layout_error})
    public void onViewClicked(View view) {

        // Clicking the error layout hides it and retries the whole load through `loadFloatingAdv`.
        switch (view.getId()) {
            case R.id.layout_error:
                //重新请求
                layout_error.setVisibility(View.GONE);
                loadFloatingAdv();
                break;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        paused = hidden;
        if (!hidden) {
            if (newColumn != null && newColumn.accessType != 0) {
                firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
                if (firstVisible) {
                    if (app.isLogins) {
                        showRestrictError(false);
                        if (columnsBean == null && isFragmentSelected(getParentFragment())) {
                            loadFloatingAdv();
                        }
                    } else {
                        showRestrictError(true);
                    }
                } else {
                    showRestrictError(true);
                }
            }
        }
    }

    /**
     * Does nothing until the header has created `playButton`. It shows pause only in single-repeat
     * mode.
     */
    public void updatePlayIcon(boolean isPlaying) {
        if (playButton != null) {
            playButton.setImageBitmap(isPlaying && AudioPlayerManager.repeatSingle ? pauseIconBitmap : playIconBitmap);
        }
    }

    @Override
    protected void initViews() {
        // Registers before any loading so playback callbacks reach this fragment; `onDestroyView`
        // removes it.
        PlaybackManager.getInstance().addListener(this);
        loadingView.setIndicatorColor(dialogColor);
        recyclerview.setItemViewCacheSize(20);
        recyclerview.setDrawingCacheEnabled(true);
        recyclerview.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
        loadingView.setVisibility(View.VISIBLE);
        // With home scrolling enabled, pads the list to clear the host bars. The first column with
        // the toolbar header gets 40dp plus the toolbar and status bar heights and a touch
        // listener; other pages get 46dp plus the status bar.
        if (isHomeScroll && app.configBean.FenceSetting.isScroll) {
            if (toolbar != null && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                recyclerview.setPadding(0, DensityUtils.dp2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                recyclerview.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        float currentY = event.getY();
                        float translationY = toolbar.getTranslationY();
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_DOWN:

                                downY = (int) event.getY();
                                downX = (int) event.getX();
                                lastTouchY = downY;
                                prevMoveY = downY;

                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) event.getY();
                                moveX = (int) event.getX();

                                if (singleChildNum < 3) {
                                    if (columnList.size() > 2) {
                                        if (Math.abs(moveX - prevMoveX) < 20 && Math.abs(moveY - prevMoveY) > 20) {
                                            scrollToolbar(0, moveY, prevMoveY);
                                        }
                                    }
                                } else {
                                    if (columnList.size() > 6) {
                                        if (Math.abs(moveX - prevMoveX) < 20 && Math.abs(moveY - prevMoveY) > 20) {
                                            scrollToolbar(0, moveY, prevMoveY);
                                        }
                                    }
                                }
                                lastTouchY = currentY;
                                prevMoveY = moveY;
                                prevMoveX = moveX;

                                break;
                        }
                        return false;
                    }
                });
            } else {
                recyclerview.setPadding(0, DensityUtils.dp2px(context, 46) + app.staBarHeight, 0, 0);
            }
        }

        recyclerview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                // Recomputed on every state change; `onUserVisible` and `onUserInvisible` read it.
                atTop = !rv.canScrollVertically(-1);
                // Parsed as (ad loaded and list present) or floating ads switched off, so the
                // slide logic also runs when `showFloatAdv` is false.
                if ((floatingAdvBean != null && columnList != null || !showFloatAdv)) {
                    // On idle with the ad slid out, a slide-in is scheduled 500ms later. It runs
                    // only if `floatingPending` is still set, so a new drag within those 500ms
                    // cancels it. With `advOffset` 200, the image moves from 100 back to 0.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        if (!floatingVisible) {
                            floatingPending = true;
                            final Timer timer = new Timer();
                            // The TimerTask runs off the main thread, so the flag check and the
                            // view animation are posted to imgFloatingHomeMsg.
                            timer.schedule(new TimerTask() {
                                @Override
                                public void run() {
                                    // Cancelling inside `run` ends the one-shot timer's thread
                                    // after this single task.
                                    timer.cancel();
                                    imgFloatingHomeMsg.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (floatingPending) {
                                                floatingPending = false;
                                                floatingVisible = true;
                                                // Posts the event before the slide-in starts, and
                                                // `false` here pairs with the `true` posted on
                                                // slide-out.
                                                EventBus.getDefault().post(new FloatingAdvBean(false));
                                                ObjectAnimator bottomTranslator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", advOffset / 2, 0);
                                                bottomTranslator.addListener(new AnimatorListenerAdapter() {
                                                    @Override
                                                    public void onAnimationEnd(Animator animation) {
                                                        super.onAnimationEnd(animation);
                                                    }
                                                });
                                                bottomTranslator.setDuration(500);
                                                bottomTranslator.start();
                                                bottomTranslator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                                            }
                                        }
                                    });
                                }
                            }, 500);

                        }
                    } else {
                        // A typical fling runs dragging, settling, idle. Dragging while visible
                        // slides the image out by half of `advOffset` and sets `floatingPending`.
                        // Settling while hidden clears it. Idle then sets it again and schedules
                        // the slide-in.
                        if (floatingVisible) {
                            floatingPending = true;
                            recyclerview.post(new Runnable() {
                                @Override
                                public void run() {
                                    EventBus.getDefault().post(new FloatingAdvBean(true));
                                    imgFloatingHomeMsg.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            ObjectAnimator bottomTranslator = ObjectAnimator.ofFloat(imgFloatingHomeMsg, "translationX", 0, advOffset / 2);
                                            bottomTranslator.addListener(new AnimatorListenerAdapter() {
                                                @Override
                                                public void onAnimationEnd(Animator animation) {
                                                    super.onAnimationEnd(animation);
                                                }
                                            });
                                            bottomTranslator.setDuration(500);
                                            bottomTranslator.start();
                                            bottomTranslator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                                        }
                                    });
                                }
                            });

                        } else {
                            if (floatingPending) {
                                floatingPending = false;
                            }
                        }
                        // Set on every non-idle state so the idle branch knows a slide-in is due.
                        floatingVisible = false;
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                super.onScrolled(rv, dx, dy);
            }
        });
        // The access check runs once here. With access, data loads only if this page is selected
        // in its parent; otherwise `onUserVisible` loads it later. Without access, the restrict
        // panel is shown instead.
        if (newColumn != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
        }
        if (firstVisible) {
            if (isFragmentSelected(getParentFragment())) {
                loadFloatingAdv();
            }
        } else {
            showRestrictError(true);
        }
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    public void destory() {
        if (headerAdapter != null) {
            headerAdapter.destroyed = true;
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onUserInvisible() {
        if (toolbar != null && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (atTop && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                recyclerview.scrollBy(0, (DensityUtils.dp2px(context, 46)));
                zoomScrolled = true;
            }
        }
    }

    @Override
    protected void onUserVisible() {
        if (isHomeScroll && toolbar != null && columnPosition == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
            if (atTop && ReaderApplication.getInstace().isZoom && !zoomScrolled) {
                recyclerview.scrollBy(0, (DensityUtils.dp2px(context, 46)));
                zoomScrolled = true;
            } else if (atTop && !ReaderApplication.getInstace().isZoom && zoomScrolled) {
                recyclerview.scrollBy(0, (-DensityUtils.dp2px(context, 46)));
                Logger.debug(logTag, atTop + "-onUserInvisible之行到此-" + ReaderApplication.getInstace().isZoom);
                zoomScrolled = false;
            }
        }

        // Without an access type, data is loaded on a visible event while this page is
        // selected and none has arrived yet.
        if (newColumn != null && newColumn.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(newColumn.accessType, newColumn.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);
                    if (columnsBean == null && isFragmentSelected(getParentFragment())) {
                        loadFloatingAdv();
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            if (columnsBean == null && isFragmentSelected(getParentFragment())) {
                loadFloatingAdv();
            }
        }

    }

    @Override
    public void CanPlayLast(boolean can) {

    }

    @Override
    public void CanPlayNext(boolean can) {
    }

    @Override
    public void getColumnsData(AudioColumnsBean columnsBean) {
        this.columnsBean = columnsBean;
        if (columnsBean != null) {
            isDirty = true;
            try {
                // A keyword such as {"hideReadCount":1} sets the column's read-count flag to 1. A
                // keyword that is not valid JSON, or lacks the key, is printed and ignored.
                if (!StringUtils.isEmpty(this.columnsBean.getColumn().getKeyword())
                        && 1 == new JSONObject(this.columnsBean.getColumn().getKeyword()).getInt("hideReadCount")) {
                    this.columnsBean.getColumn().setShowColRead(1);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            layout_error.setVisibility(View.GONE);
            if (this.columnsBean.getColumn() != null && this.columnsBean.getColumn().getTopCount() > 0 && this.columnsBean.getColumn().getList().size() > 0) {
                hasTopList = true;
            }
            singleChildNum = this.columnsBean.getColumn().getSingleChildNum();
            // Caps larger values, so 5 becomes 3, which `initRecyclerView` treats as the grid
            // layout.
            if (singleChildNum >= 3) {
                singleChildNum = 3;
            }
            childColumnRatio = this.columnsBean.getColumn().getChildColumnRadio();
            showReadCount = this.columnsBean.getColumn().getShowColRead();
            showPubTime = this.columnsBean.getColumn().getShowColPubTime();
            // Appends rather than replaces, so a second delivery adds to the rows already held.
            columnList.addAll(columnsBean.getColumns());
            // An empty child list still gets a list when top entries exist, so the header alone is
            // shown.
            if (columnList.size() <= 0) {
                if (hasTopList) {
                    initRecyclerView();
                } else {
                    showEmpty();
                }
            } else {
                initRecyclerView();
            }
        } else {
            hasTopList = false;
            showEmpty();
        }
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnsBean> columnBeans) {

    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnsBean> columnBeans) {
        if (listAdapter != null && columnBeans.size() > 0 && recyclerview != null && !isDetached() && isAdded() && !isRemoving()) {
            listAdapter.appendData(columnBeans);
        }
        if (recyclerview != null) {
            recyclerview.loadMoreComplete();
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {
    }

    private AudioArticlePresenter audioPlayController;

    @Override
    public void start() {
        Logger.info("audio", "start listener");
        if (AudioPlayerManager.repeatSingle || columnId.equalsIgnoreCase(AudioPlayerManager.currentColumnId + "")) {
            updatePlayIcon(true);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
            }
            if (pendingStart && hasTopList && loadingProgress != null && loadingProgress.getVisibility() != View.VISIBLE) {
                pendingStart = false;
                loadingProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void pause() {
        stop();
    }

    @Override
    public void stop() {
        if (AudioPlayerManager.repeatSingle) {
            updatePlayIcon(false);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void playInfoListener(long progress) {
        if (hasTopList && loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void onCompletion() {
        if (AudioPlayerManager.repeatSingle) {
            updatePlayIcon(false);
            if (headerAdapter != null) {
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void loadingStart() {
        if (hasTopList && loadingProgress != null && AudioPlayerManager.repeatSingle) {
            loadingProgress.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void loadingEnd() {
        if (hasTopList && loadingProgress != null && AudioPlayerManager.repeatSingle) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void firstFrameStart(int percent) {
        Logger.info("audio", "firstFrameStart listener");
        if (!paused) {
            FloatingView.get().hasView();
            this.activity.getWindow().getDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    FloatingView fvm = FloatingView.get();
                    if (!fvm.isShowing() && !isDetached() && isAdded()) {
                        if (fvm.getContainer() == null) {
                            fvm.attach(activity);
                        }
                        AudioPlayerManager.getInstance().showFloatingView();
                    }
                    if (AudioPlayerManager.repeatSingle && AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing) {
                        updatePlayIcon(true);
                    }
                }
            }, 500);
        }


        if (AudioPlayerManager.repeatSingle) {
            pendingStart = true;
        } else {
            updatePlayIcon(false);
            AudioPlayerManager.lastIndex = -1;
        }

        if (headerAdapter != null) {
            headerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void playingArticleData(AudioArticleBean audioArticleBean) {

    }

    @Override
    public void articleRecall(int playIndex, String articleId) {
        if (headerAdapter != null && columnsBean != null && columnsBean.getColumn() != null && columnsBean.getColumn().getList() != null && columnsBean.getColumn().getList().size() > playIndex) {
            List<AudioColumnsBean.ColumnBean.ListBean> play_list = columnsBean.getColumn().getList();
            if (play_list != null && articleId.equalsIgnoreCase(play_list.get(playIndex).getFileID() + "")) {
                play_list.get(playIndex).setRecall(true);
                headerAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void noMediaSource() {
        if (loadingProgress != null && loadingProgress.getVisibility() == View.VISIBLE) {
            loadingProgress.setVisibility(View.GONE);
        }
    }

    @Override
    public void bufferListener(long bufPos) {

    }

    @Override
    public void playLast() {
        Logger.info("audio", "playLast listener");
    }

    @Override
    public void playNext() {
        Logger.info("audio", "playNext listener");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
    }


    @Override
    public void onPause() {
        super.onPause();
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused = false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        PlaybackManager.getInstance().removeListener(this);
    }

    @Override
    public void onTimingClosed() {
        lastPlayIndex = AudioPlayerManager.currentIndex;
        updatePlayIcon(false);
        AudioPlayerManager.historyOrderMode = 0;
        AudioPlayerManager.isPaused = true;
        TimingController.isTiming = false;
        TimingController.cancelTiming();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        paused = !isVisibleToUser;
    }
}

/*
 * Shows one audio column's episodes in a paged list, under a header with a play/pause button and
 * an episode-count label that also toggles the sort order. initViews works out the theme color,
 * registers the fragment with PlaybackManager, builds the adapter and creates an
 * AudioListPresenter for the first page. The presenter answers through getNewData (replace the
 * list), getNextData (append a page) and getColumnsDetailsData (header count and column display
 * flags). Player state sits in static fields of AudioPlayerManager (current index, file id, column
 * id, sort and play mode), which this fragment reads and writes directly. Most player callbacks
 * only redraw the list so each row's play state stays current.
 */
package com.torberio.activity.audio.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.media.adapter.AudioListAdapter;
import com.torberio.activity.column.callback.AudioColumnDetailsView;
import com.torberio.activity.audio.playback.PlaybackListener;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.audio.presenter.AudioListPresenter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.FooterView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Episode list for one audio column. It gets page data through AudioColumnDetailsView and
 * player events through PlaybackListener. The listener is added in initViews and removed in
 * onDestroyView.
 */
public class AudioDetailsListFragment extends AppBaseFragment implements AudioColumnDetailsView, PlaybackListener {
    @BindView(R.id.recyclerview)
    XRecyclerView recyclerview;
    @BindView(R.id.play_btn)
    TextView play_btn;
    @BindView(R.id.sum_count)
    TextView sum_count;
    @BindView(R.id.top_header_play_layout)
    RelativeLayout top_header_play_layout;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    @BindView(R.id.loadingView)
    AVLoadingIndicatorView loadingView;



    /**
     * Set from the "columnID" argument and null if it is missing; the play button parses it with
     * Integer.valueOf, so by then it must hold a decimal integer.
     */
    private String columnId;//专辑栏目ID
    private String total;//本期栏目含有的总数
    /**
     * Passed unchanged to the adapter; 0 when the "ratio" argument is absent.
     */
    private int ratio;

    private AudioListPresenter columnsPresenter;
    private AudioArticlePresenter articlePresenter;
    private FooterView footerView;
    public ArrayList<AudioColumnsBean.ColumnBean.ListBean> articles = new ArrayList<>();
    private AudioListAdapter adapter;
    /**
     * Never reassigned in this class, so the adapter is always built with false;
     * updateSortButton's parameter of the same name shadows it.
     */
    private boolean reversed = false;
    /**
     * Sort order sent to the presenter: 1 when AudioPlayerManager.isReverseOrder is false, 0 when
     * it is true.
     */
    private int order = 0;
    /**
     * 0 means the arguments did not decide; getColumnsDetailsData then takes the server's value
     * once.
     */
    private int showColRead;//默认不展示
    private int showColPubTime;//默认不展示

    private int themeColor;
    /**
     * The cast only succeeds if the application object implements ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    /**
     * Set when a sort toggle hides the list, and cleared when the next non-empty first page shows
     * it again.
     */
    private boolean showListPending = false;

    @OnClick({R.id.sum_count, R.id.play_btn, R.id.layout_error})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.play_btn:
                //兼容无数据的情况 也需要给列表赋值
                AudioPlayerManager.getInstance().setPlaylist(articles);
                // If no file is selected yet (id <= 0), the current index picks one, falling back
                // to row 0 when the index is negative; for example, index -1 selects row 0's file
                // id.
                if (articles.size() > 0 && AudioPlayerManager.currentFileId <= 0) {
                    int anInt = AudioPlayerManager.currentIndex >= 0 ? AudioPlayerManager.currentIndex : 0;
                    AudioPlayerManager.currentFileId = articles.get(anInt).getFileID();
                }
                if (adapter != null) {
                    //第一次 要和正在执行的数据对比 电台位置
                    if (adapter.isSwipeEnabled) {//有数据 且可以侧滑
                        if (AudioPlayerManager.currentColumnId == Integer.valueOf(columnId)) {
                            AudioPlayerManager.isSameColumn = true;
                        } else {
                            AudioPlayerManager.isSameColumn = false;
                        }

                        //此处应该与高浮窗的点击一致 当浮窗点击播放时候 如果没有悬浮窗时 弹出不处响应
                        if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                            // The index is reset before onTrackFinished(true) starts playback: 0
                            // when playOrderMode is 1, otherwise -1.
                            AudioPlayerManager.currentIndex = AudioPlayerManager.playOrderMode == 1 ? 0 : -1;
                            AudioPlayerManager.getInstance().onTrackFinished(true);//启动播放
                        } else {
                            AudioPlayerManager.getInstance().togglePlay(false);
                        }
                    } else {//没有数据 不可以侧滑
                        if (articles.size() > 0) {
                            AudioPlayerManager.isSameColumn = false;
                            AudioPlayerManager.currentIndex = 0;
                            adapter.playItem(AudioPlayerManager.currentIndex, false);
                        }
                    }
                    // The icon is redrawn from the player's actual state after the calls above,
                    // not from the intended action.
                    updatePlayButton(AudioPlayerManager.playState == AudioPlayerManager.PlayState.Playing);
                }
                break;
            case R.id.sum_count:
                // A sort toggle shows the play icon and turns swiping off, so the next play click
                // goes through the adapter branch and starts at row 0.
                updatePlayButton(false);
                if (adapter != null) {
                    adapter.isSwipeEnabled = false;
                }
                AudioPlayerManager.isReverseOrder = !AudioPlayerManager.isReverseOrder;//反转
                // Example: isReverseOrder goes from false to true, so order becomes 0 and the
                // reload requests the reversed order.
                order = !AudioPlayerManager.isReverseOrder ? 1 : 0;
                updateSortButton(AudioPlayerManager.isReverseOrder);
                if (recyclerview != null) {
                    recyclerview.smoothScrollToPosition(0);
                    recyclerview.setVisibility(View.GONE);
                    // Clears any earlier no-more state so load-more works again for the newly
                    // ordered list.
                    recyclerview.setIsNoMore(false);
                    showListPending = true;
                }
                if (columnsPresenter != null) {
                    columnsPresenter.loadColumn(order);
                }
                break;
            // The error panel's retry reloads with the current order.
            case R.id.layout_error:
                if (columnsPresenter != null)
                    columnsPresenter.loadColumn(order);
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.audio_details_list_fragment_layout;
    }

    /**
     * Creates the adapter only once and reuses it afterwards, but sets a fresh layout manager and
     * reattaches the adapter on every call.
     */
    private void initAdapter() {
        if (adapter == null) {
            adapter = new AudioListAdapter(articles, getContext(), reversed, themeColor, ratio, AudioDetailsListFragment.this, showColPubTime, showColRead);
            adapter.setOnItemClickListener(new AudioListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int position, AudioColumnsBean.ColumnBean.ListBean articlesBean) {
                    // A tap resets the presenter's retry counter and then sends a stat event
                    // carrying the column id and the tapped file id.
                    if (articlePresenter != null) {
                        articlePresenter.retryCount = 0;
                        articlePresenter.requestStatEvent(columnId, articlesBean.getFileID() + "");
                    }
                }
            });
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        recyclerview.setLayoutManager(linearLayoutManager);//添加布局管理器 不添加程序crash
        recyclerview.setAdapter(adapter);
    }

    private void requestFirstPage() {
        // A new presenter is built from the current order, so initViews must set order before
        // calling this.
        columnsPresenter = new AudioListPresenter(0, context, AudioDetailsListFragment.this, order, columnId, app);
        columnsPresenter.refresh();
    }


    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
    }

    private void initRefreshListener() {
        // With pull-to-refresh off, loading normally comes only from load-more at the end of the
        // list; both handlers pass the current order.
        recyclerview.setPullRefreshEnabled(false);
        recyclerview.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (columnsPresenter != null)
                    columnsPresenter.loadColumn(order);
            }

            @Override
            public void onLoadMore() {
                if (columnsPresenter != null)
                    columnsPresenter.loadMore(order);
            }
        });
    }

    @Override
    protected void handleArguments(Bundle bundle) {
        // Missing keys fall back to these defaults: null columnId, "0" for total, and 0 for the
        // int values.
        if (bundle != null) {
            columnId = bundle.getString("columnID");
            total = bundle.getString("total", "0");
            ratio = bundle.getInt("ratio");
            showColRead = bundle.getInt("ShowColRead");//默认专辑阅读量
            showColPubTime = bundle.getInt("ShowColPubTime");//默认专辑更新时间
        }
    }

    @Override
    protected void initViews() {
        // themeGray 1 forces grey, 0 uses the theme's color string, and any other value uses the
        // app config color; Color.parseColor throws IllegalArgumentException on an unparsable
        // string.
        if (themeData.themeGray == 1) {
            themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            themeColor = Color.parseColor(themeData.themeColor);
        } else {
            themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        loadingView.setIndicatorColor(themeColor);
        footerView = new FooterView(context);
        footerView.setThemeColor(themeColor, app.isDarkMode);
        recyclerview.setFootView(footerView);
        loadingView.setVisibility(View.VISIBLE);
        //注册播放监听
        PlaybackManager.getInstance().addListener(this);
        // When the order is reversed, order keeps its default of 0 and the sort icon stays as the
        // layout sets it.
        if (!AudioPlayerManager.isReverseOrder) {
            order = 1;
            updateSortButton(false);
        }
        articlePresenter = new AudioArticlePresenter(context);
        // The adapter must exist before the first request, because the data callbacks notify it.
        initAdapter();
        requestFirstPage();
        initRefreshListener();
    }

    @Override
    public void getColumnsDetailsData(AudioColumnsBean.ColumnBean columnsBean) {
        if (columnsBean != null) {
            total = columnsBean.getTotal();
            sum_count.setText("共" + total + "集");
            int changed = 0;
            if (showColPubTime == 0) {
                showColPubTime = columnsBean.getShowColPubTime();
                adapter.setShowColPubTime(showColPubTime);
                changed++;
            }
            if (showColRead == 0) {
                showColRead = columnsBean.getShowColRead();
                adapter.setShowColRead(showColRead);
                changed++;
            }
            if (changed > 0) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }
    }


    /**
     * Chooses the sort icon and also reverses the loaded rows in place, so [a, b, c] becomes [c,
     * b, a]; when called from initViews the list is still empty, so nothing moves.
     */
    public void updateSortButton(boolean reversed) {
        if (sum_count == null || isFragmentGone()) {
            return;
        }
        Drawable img;
        if (reversed) {//倒叙
            img = getResources().getDrawable(R.drawable.audio_list_order_icon_down);
        } else {//正序
            img = getResources().getDrawable(R.drawable.audio_list_order_icon_up);
        }
        if (articles != null && articles.size() > 0) {
            if (adapter != null) {
                Collections.reverse(articles);
                adapter.notifyDataSetChanged();
            }
        }
        // setCompoundDrawables draws with the drawable's own bounds, so they must be set first or
        // the icon will not show.
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        sum_count.setCompoundDrawables(img, null, null, null);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        //解除播放监听
        PlaybackManager.getInstance().removeListener(this);
    }

    /**
     * Besides swapping the icon, every call republishes articles as the player's playlist.
     */
    public void updatePlayButton(boolean playing) {
        if (play_btn == null || isFragmentGone())
            return;
        Drawable img;
        if (playing) {//正在播放
            img = getResources().getDrawable(R.drawable.floating_pause_icon2);
        } else {//非正常播放
            img = getResources().getDrawable(R.drawable.floating_start_icon2);
        }
        img.setBounds(0, 0, img.getMinimumWidth(), img.getMinimumHeight());
        play_btn.setCompoundDrawables(img, null, null, null);
        AudioPlayerManager.getInstance().setPlaylist(articles);
    }

    @Override
    public void getNewData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list) {//刷新出数据
        loadingView.setVisibility(View.GONE);
        if (list.size() > 0 && adapter != null) {
            if(showListPending) {
                showListPending = false;
                recyclerview.setVisibility(View.VISIBLE);
            }
            //还原初始状态
            top_header_play_layout.setVisibility(View.VISIBLE);
            splite_line.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
            layout_error.setVisibility(View.GONE);
            articles.clear();
            articles.addAll(list);
            adapter.notifyDataSetChanged();
            //加载数据默认选择第一于是 刷新下一曲和后一曲的状态
            AudioPlayerManager.getInstance().updateNextButton();
            AudioPlayerManager.getInstance().updatePrevButton();
        } else {
            top_header_play_layout.setVisibility(View.GONE);
            splite_line.setVisibility(View.GONE);
            recyclerview.setVisibility(View.GONE);
            layout_error.setVisibility(View.VISIBLE);
            // dip2px converts dp to pixels: a 110 x 110 dp image placed 60 dp from the top, with
            // the hint text 10 dp below it.
            LinearLayout.LayoutParams viewErrorIvLayoutParams = (LinearLayout.LayoutParams) view_error_iv.getLayoutParams();
            viewErrorIvLayoutParams.height = DensityUtils.dip2px(context, 110);
            viewErrorIvLayoutParams.width = DensityUtils.dip2px(context, 110);
            viewErrorIvLayoutParams.topMargin = DensityUtils.dip2px(context, 60);
            view_error_iv.setLayoutParams(viewErrorIvLayoutParams);
            view_error_iv.setImageDrawable(getResources().getDrawable(R.drawable.audio_list_nodata_icon));
            layout_error.setGravity(Gravity.CENTER_HORIZONTAL);
            view_error_iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
            LinearLayout.LayoutParams viewErrorTvLayoutParams = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
            viewErrorTvLayoutParams.topMargin = DensityUtils.dip2px(context, 10);
            view_error_tv.setLayoutParams(viewErrorTvLayoutParams);
            view_error_tv.setTextSize(14);
            view_error_tv.setText(getResources().getString(R.string.audio_nodata_hint));
        }
    }

    @Override
    public void loadingStart() {

    }

    @Override
    public void loadingEnd() {

    }

    @Override
    public void getNextData(ArrayList<AudioColumnsBean.ColumnBean.ListBean> list) {//加载更多
        if (adapter != null && list.size() > 0 && recyclerview != null && !isDetached() && !isFragmentGone()) {
            articles.addAll(list);
            adapter.notifyDataSetChanged();
            //添加更多数据的时候需要不断更新音频文件列表
            if (adapter.isSwipeEnabled) {
                AudioPlayerManager.getInstance().setPlaylist(articles);
            }
        }
        // This runs even when the guard above fails, so the footer always leaves its loading
        // state; an empty page marks the end and stops further load-more.
        if (recyclerview != null) {
            recyclerview.loadMoreComplete();
            recyclerview.setNoMore(list.size() <= 0);
        }
    }

    @Override
    public void noMediaSource() {

    }

    @Override
    public void showError(String errorResult) {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }


    @Override
    public void playingArticleData(AudioArticleBean audioArticleBean) {

    }

    /*******************************辅助处理由于需要刷新列表播放暂停动画在此******************************/
    @Override
    public void playInfoListener(long duration) {

    }

    @Override
    public void bufferListener(long bufferProgress) {

    }

    @Override
    public void start() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void pause() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void stop() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onCompletion() {
        // On completion the header returns to the play icon as well.
        updatePlayButton(false);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void playLast() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void playNext() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void articleRecall(int position, String fileId) {
        if (adapter != null) {
            for (int i = 0; i < articles.size(); i++) {
                if (fileId.equalsIgnoreCase(articles.get(i).getFileID() + "")) {
                    articles.get(i).setRecall(true);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
        if (AudioPlayerManager.getInstance().playlistAdapter != null) AudioPlayerManager.getInstance().playlistAdapter.notifyDataSetChanged();
    }

    @Override
    public void firstFrameStart(int position) {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void CanPlayNext(boolean isCanPlayNext) {

    }

    @Override
    public void CanPlayLast(boolean isCanPlayLast) {

    }

    @Override
    public void onTimingClosed() {

    }

    @Override
    public void destory() {
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Detaching the presenter stops it from calling back into this fragment after it is
        // destroyed.
        super.onDestroy();
        if (columnsPresenter != null)
            columnsPresenter.detachView();
    }

    /**
     * True when the fragment is not added, detached or being removed; the UI updaters return early
     * in that case.
     */
    public boolean isFragmentGone() {
        return !isAdded() || isDetached() || isRemoving();
    }
}

package com.torberio.activity.home.ui.newsFragments;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnTouch;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.zalratec.activity.common.MessageEvent;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Pager fragment for news columns. It also acts as the column data view, the sub-column list view
 * and the audio bar view, and listens to edit-mode changes of the column grid.
 */
public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {
    public    NewsAdapter                     newsAdapter;
    public    SubAdapter                      subAdapter;
    @BindView(R.id.vp_news)
    ViewPagerSlide                            vpNews;
    @BindView(R.id.layout_voice)
    LinearLayout                              layoutVoice;
    @BindView(R.id.voice_tv_acticletitle)
    TypefaceTextView                          tvTitle;

    @BindView(R.id.icon_iv_voice)
    ImageView                                 voiceImage;

    @BindView(R.id.audioProgressBar)
    ProgressBar                               audioProgressBar;
    FrameLayout                               contentLayout;
    LinearLayout                              bottomLayout;
    int                                       currentIndex;
    private                 int               currentPosition = 0;
    private                 ArrayList<String> imgUrls         = new ArrayList();
    public                  boolean           columnChanged   = false;
    private                 boolean           followBannerFound;
    private HashMap<Integer, ArrayList<NewColumn>> columnCache;
    boolean hasPendingRefresh;
    Toolbar                                   toolbar;
    View                                      headerView;
    View                                      headerView2;
    LinearLayout                              bottomLayout2;
    View                                      bottomDivider;
    private ThemeData                         themeData       = (ThemeData) ReaderApplication.applicationContext;
    private                 boolean           isAdShown       = false;

    private static final int UPDATE_ACTIVE_ANDROID=1;

    private static final int UPDATE_TABINFO_ANDROID=3;

    private static final int REFRESH_SUB_FRAGMENT=2;
    /**
     * Posts back to this fragment. Messages are dropped once the referenced fragment is collected
     * or detached.
     */
    private class MainHandler extends Handler {
        private WeakReference<NewsViewPagerFragment> fragmentRef;


        MainHandler(NewsViewPagerFragment newsViewPagerActivity) {
            fragmentRef = new WeakReference(newsViewPagerActivity);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Checked before every branch, so no branch touches pager views after the fragment is
            // detached.
            if (fragmentRef.get() == null || fragmentRef.get().isDetached()) {
                return;
            }
            switch (msg.what) {
                case NewsViewPagerFragment.UPDATE_ACTIVE_ANDROID:

                    // Skipped while an ad is shown. Otherwise the pager is set to the page it
                    // already holds.
                    if (isAdShown == false) {

                        vpNews.setCurrentItem(vpNews.getCurrentItem());

                    }
                    break;

                case NewsViewPagerFragment.UPDATE_TABINFO_ANDROID:
                    vpNews.resetPosition(currentPosition, false);
                    break;

                case NewsViewPagerFragment.REFRESH_SUB_FRAGMENT:
                    Fragment currentFragment = getCurrentFragment();

                    // Refreshes only a column list page that is attached and visible. Any other
                    // page type, or a missing page, is ignored.
                    if (null != currentFragment && currentFragment instanceof NewsColumnListFragment && currentFragment.isAdded() && currentFragment.isVisible()) {
                        NewsColumnListFragment currentFrag = (NewsColumnListFragment) currentFragment;

                        currentFrag.refreshColumnList();

                    }

                    break;


            }
        }
    }

    @Override
    public void showAudio(String audioTitle, String s1) {
        tvTitle.setText(audioTitle);

        // Gray styling is applied only when both audio views are bound and the theme sets
        // themeGray to 1. The title is set in either case.
        if (voiceImage != null && audioProgressBar != null) {
            if (themeData.themeGray == 1) {
                GrayUtils.applyGray(voiceImage);
                audioProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.video_list_seekbar_gray));
            }
        }
        AudioNotificationManager.getInstance().refreshView();
    }

    @Override
    public void showError(String s) {
        ToastUtils.show(s);
    }

    @Override
    public void stopandKillAudio() {
        AudioNotificationManager.getInstance().dismissNotification();
        layoutVoice.setVisibility(View.GONE);
    }
    /**
     * Keeps the flag for later checks. The grid above the columns is refreshed only when the host
     * is HomeActivityNew.
     */
    @Override
    public void onEditModeChanged(boolean columnChanged) {
        this.columnChanged = columnChanged;

        if (activity instanceof HomeActivityNew) {
            ((HomeActivityNew) activity).customGridviewAbove.refreshColumns();
        }
    }
    /**
     * Returning true consumes every touch on the column grid box, so it never reaches the views
     * underneath.
     */
    @OnTouch({R.id.box_gv_columns})
    public boolean onTouchEvent(View view) {
        return true;
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    protected void onUserInvisible() {

    }

    /**
     * Sticky and on the main thread, so the last posted event is also delivered when this fragment
     * registers. A null event does nothing. When both adapters exist, only newsAdapter is
     * refreshed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void refreshList(MessageEvent.AccountHolder rolarBean) {
        if (rolarBean != null && newsAdapter != null) {
            newsAdapter.notifyDataSetChanged();
            return;
        }

        if (rolarBean != null && subAdapter != null) {
            subAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_news_view_pager;
    }
    /**
     * Keeps references to views owned by the host screen. The fragment does not create these
     * views.
     */
    public NewsViewPagerFragment(Toolbar toolbar, LinearLayout bottomLayout2,
                                 View headerView2, LinearLayout bottomLayout, View bottomDivider, int currentIndex, View headerView, FrameLayout contentLayout, ImageView shadowIV) {
        this.contentLayout = contentLayout;
        this.bottomLayout = bottomLayout;
        this.toolbar = toolbar;
        this.bottomLayout2 = bottomLayout2;
        this.headerView2 = headerView2;
        this.bottomDivider = bottomDivider;
        this.currentIndex = currentIndex;
        this.headerView = headerView;
    }
}

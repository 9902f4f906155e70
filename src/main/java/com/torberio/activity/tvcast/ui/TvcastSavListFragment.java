/*
 * Shows the programme list of one column, taking its data from the fragment arguments and
 * reloading it through a presenter on pull-to-refresh or a tap on the error view. The chosen
 * column's items sit in svaList, which is handed to the adapter and replaced by the presenter's
 * list callbacks. On today's first column (isToday with index 0), a handler message is posted for
 * the next item's start time. When it fires and still matches lastTag, the playing position moves
 * on by one and the list scrolls to the row after it. Pausing sets pendingResume so that onResume
 * schedules the next switch again, and item clicks go to a TvCastDetailsFragment parent for
 * playback.
 */
package com.torberio.activity.tvcast.ui;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.playback.presenter.TvcastProgrammePresenter;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.tvcast.adapter.TvcastSvaAdapter;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.TypefaceTextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class TvcastSavListFragment extends AppBaseFragment implements TvcastProgrammeView, ListViewOfNews.OnRefreshListener {

    @BindView(R.id.sav_listview)
    ListViewOfNews sav_listview;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.view_error_tv)
    TypefaceTextView view_error_tv;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    private TvcastSvaAdapter adapter;
    /**
     * All columns from the arguments; handleArguments turns a missing list into an empty one, so
     * later code can call size() on it.
     */
    private ArrayList<TvcastProgrammeBean> columns;
    /**
     * Items of the column at index; handed to the adapter when it is built and also used for
     * bounds checks and for playback on click.
     */
    private ArrayList<TvcastProgrammeBean.SvaListBean> svaList = new ArrayList<>();
    /**
     * Position of this fragment's column in columns; -1 means none was given, and 0 together with
     * isToday turns on auto-advance.
     */
    private int index = -1;
    private TvcastProgrammePresenter presenter;
    /**
     * Set on pause so that the next onResume reschedules the switch to the following programme.
     */
    private boolean pendingResume = false;
    /**
     * True once a switch message has been posted; savePendingResume clears it and setPendingSwitch
     * lets other code set it.
     */
    public boolean pendingSwitch = false;
    /**
     * Allows one smooth scroll in checkAutoScroll; it is cleared when that scroll starts and
     * re-read from adapter.canScroll() after data or position changes.
     */
    private boolean canSmoothScroll = true;
    private boolean isToday;
    private String columnStyle;
    private String parentPosterBg;
    private String parentHomeBg;
    private String todayLivingUrl;
    /**
     * Time string of the last posted switch message; a message carrying any other time is ignored,
     * and the same time is not posted twice in a row.
     */
    private String lastTag = "";

    /**
     * The loading colour follows the theme: grey when themeGray is 1, otherwise parsed from
     * themeColor. The error icon starts at 200 dp square, and showError later sets it to 160 dp.
     */
    private void applyViewStyle() {
        if (theme.themeGray == 1) {
            sav_listview.setLoadingColor(getResources().getColor(R.color.one_key_grey));
        } else {
            sav_listview.setLoadingColor(Color.parseColor(theme.themeColor));
        }

        ViewGroup.LayoutParams viewLayoutParams = view_error_iv.getLayoutParams();
        viewLayoutParams.width = DensityUtils.dp2px(context, 200);
        viewLayoutParams.height = DensityUtils.dp2px(context, 200);
        view_error_iv.setLayoutParams(viewLayoutParams);
        view_error_tv.setTextSize(14);
        LinearLayout.LayoutParams viewTvLayoutParams = (LinearLayout.LayoutParams) view_error_tv.getLayoutParams();
        viewTvLayoutParams.setMargins(0, DensityUtils.dp2px(context, 5), 0, 0);
        view_error_tv.setLayoutParams(viewTvLayoutParams);
    }

    private void createHandler() {
        messageHandler = new ProgrammeHandler(activity);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.tvcast_sav_fragment;
    }

    /**
     * Each key is read only when present. The initial items are copied only when index is not -1
     * and not past the last column; for example, index 2 with three columns copies the list of
     * columns.get(2).
     */
    @Override
    protected void handleArguments(Bundle arguments) {
        if (arguments.containsKey("column")) {
            columns = arguments.getParcelableArrayList("column");
        }
        if (columns == null) {
            columns = new ArrayList<TvcastProgrammeBean>();
        }

        if (arguments.containsKey("index")) {
            index = arguments.getInt("index", -1);
        }
        if (arguments.containsKey("column_style")) {
            columnStyle = arguments.getString("column_style");
        }

        if (arguments.containsKey("isToday")) {
            isToday = arguments.getBoolean("isToday");
        }

        if (arguments.containsKey("parent_homeposter_bg")) {
            parentPosterBg = arguments.getString("parent_homeposter_bg");
        }
        if (arguments.containsKey("parent_homg_bg")) {
            parentHomeBg = arguments.getString("parent_homg_bg");
        }

        if (arguments.containsKey("TodayParentLivingUrl")) {
            todayLivingUrl = arguments.getString("TodayParentLivingUrl");
        }

        if (columns != null && index != -1 && index <= columns.size() - 1) {
            svaList.addAll(columns.get(index).getSvaList());
        }
    }

    /**
     * Runs after arguments have filled svaList, so initAdapter can choose between the list and the
     * error view from its current size.
     */
    @Override
    protected void initViews() {
        applyViewStyle();
        createHandler();
        initAdapter();
    }


    @Override
    protected void lazyLoadData() {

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

    /**
     * Stops the refresh indicator first, so the spinner does not stay up behind the no-data
     * message.
     */
    @Override
    public void emptyData() {
        sav_listview.onRefreshComplete();
        showError(context.getResources().getString(R.string.no_program_data_content));
    }

    /**
     * Hides the list and shows the error layout, whose tap calls refreshSva; the icon is set to
     * 160 dp here.
     */
    @Override
    public void showError(String msg) {
        view_error_tv.setText(msg);
        layout_error.setVisibility(View.VISIBLE);
        sav_listview.setVisibility(View.GONE);
        ViewGroup.LayoutParams viewLayoutParams = view_error_iv.getLayoutParams();
        viewLayoutParams.width = DensityUtils.dp2px(context, 160);
        viewLayoutParams.height = DensityUtils.dp2px(context, 160);
        view_error_iv.setLayoutParams(viewLayoutParams);
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> columns) {

    }

    /**
     * A non-empty result replaces svaList and the adapter's data and brings the list back. An
     * empty result only clears svaList and leaves the views unchanged. The index argument is not
     * used. Re-reading canSmoothScroll lets a new list auto-scroll again.
     */
    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> svaList2, int index) {
        if (svaList2.size() > 0) {
            layout_error.setVisibility(View.GONE);
            sav_listview.setVisibility(View.VISIBLE);
            svaList.clear();
            svaList.addAll(svaList2);
            adapter.setData(svaList2);
        } else {
            svaList.clear();
        }

        sav_listview.onRefreshComplete();
        if (adapter != null) {
            this.canSmoothScroll = adapter.canScroll();
        }
    }


    @Override
    public void onRefresh() {
        refreshSva();
    }

    /*
     * Reloads the programme list of the current column.
     */
    private void refreshSva() {

        // No valid column means nothing to load, so the pull-to-refresh spinner is stopped here
        // instead of by a callback.
        if (index < 0 || index > columns.size() - 1) {
            sav_listview.onRefreshComplete();
            return;
        }

        TvcastProgrammeBean tcp = columns.get(index);
        // The presenter is created on the first refresh, with this fragment as its view, so
        // results come back through the callbacks above.
        if (presenter == null) {
            presenter = new TvcastProgrammePresenter(context, this, 0, app);
        }
        presenter.loadSvaList(tcp.getFileId(), 0, "");
    }

    /*
     * On today's first list, scrolls once to the item after the playing one.
     */
    private void checkAutoScroll() {
        // Acts only after the list has laid out rows. With playing position 3 it scrolls to row 4,
        // but only if 4 does not exceed the item count. canSmoothScroll is cleared first, so
        // repeated onScroll calls do not start the scroll again.
        if (sav_listview.getLastVisiblePosition() >= 0) {
            if (isToday && index == 0) {
                if (adapter != null) {
                    if (canSmoothScroll && (adapter.getPlayingPosition() + 1) <= svaList.size()) {
                        canSmoothScroll = false;
                        sav_listview.smoothScrollToPosition(adapter.getPlayingPosition() + 1);
                    }
                }
            }
        }
    }

    private void initAdapter() {

        // Only today's first column is marked as the current list for the adapter.
        boolean isCurrentList = false;
        if (index == 0) {
            isCurrentList = true;
        }

        adapter = new TvcastSvaAdapter(context, this, svaList, app, isCurrentList && isToday);
        sav_listview.setAdapter(adapter);
        sav_listview.setRefreshable(true);
        sav_listview.setOnRefreshListener(this);

        if (svaList.size() <= 0) {
            showError(context.getResources().getString(R.string.no_program_data_content));
        } else {
            layout_error.setVisibility(View.GONE);
            sav_listview.setVisibility(View.VISIBLE);
        }

        adapter.setOnItemClickListener(new TvcastSvaAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, boolean isLive, TvcastProgrammeBean.SvaListBean sa) {

                // Clicks do nothing unless the parent is a TvCastDetailsFragment. The address is
                // todayLivingUrl for a live item, publishUrl for type 2, and svaAddress otherwise.
                if (getParentFragment() instanceof TvCastDetailsFragment) {
                    ((TvCastDetailsFragment) getParentFragment()).updateProgrammeAdapters(position);

                    // The two branches differ only in the poster. For the matching column style, a
                    // non-live item passes its own poster; otherwise parentPosterBg is passed.
                    if (columnStyle.equalsIgnoreCase("\u7535\u89c6")) {
                        ((TvCastDetailsFragment) getParentFragment()).playUrl(true,
                                svaList, isLive ? todayLivingUrl : sa.getType() == 2 ? sa.getPublishUrl() : sa.getSvaAddress(),
                                isLive ? parentPosterBg : sa.getPoster(), parentHomeBg, sa.getTitle(), isLive);
                    } else {
                        ((TvCastDetailsFragment) getParentFragment()).playUrl(true,
                                svaList, isLive ? todayLivingUrl : sa.getType() == 2 ? sa.getPublishUrl() : sa.getSvaAddress(),
                                parentPosterBg, parentHomeBg, sa.getTitle(), isLive);
                    }
                }
            }
        });

        sav_listview.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Every scroll event checks auto-scroll, which scrolls at most once per reset of
                // canSmoothScroll.
                checkAutoScroll();
            }
        });
    }

    /**
     * Has an effect only while a handler exists: it marks that onResume must reschedule and clears
     * pendingSwitch.
     */
    public void savePendingResume() {
        if (messageHandler != null) {
            this.pendingResume = true;
            this.pendingSwitch = false;
        }
    }

    public void setPendingSwitch(boolean pendingSwitch) {
        this.pendingSwitch = pendingSwitch;
    }

    /*
     * Advances the playing item when the scheduled switch time is reached.
     */
    private class ProgrammeHandler extends Handler {
        /**
         * Holds the activity weakly, so a pending delayed message does not keep the activity in
         * memory.
         */
        WeakReference<Activity> activityRef = null;

        ProgrammeHandler(Activity act) {
            activityRef = new WeakReference<Activity>(act);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            Activity act = activityRef.get();
            // Messages that arrive after the activity is gone or the fragment is detached are
            // dropped.
            if (act == null || isDetached()) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // A message posted for an earlier time no longer equals lastTag and is only
                    // logged. A matching one advances the playing position by one and refreshes
                    // canSmoothScroll, so checkAutoScroll can scroll to the new next row.
                    if (msg.obj.equals(lastTag)) {
                        Logger.log("tvcast", "\u5207\u6362\u8282\u76ee\u5355\uff1aHANDLER_SEND_TAG\uff1a" + lastTag + "===" + msg.toString());
                        adapter.setAutoScroll(true);
                        adapter.setPlayingPosition(adapter.getPlayingPosition() + 1);
                        if (adapter != null) {
                            canSmoothScroll = adapter.canScroll();
                        }
                        checkAutoScroll();
                    } else {
                        Logger.log("tvcast", "HANDLER_SEND_TAG \u4e0d\u4e00\u81f4\uff1a" + lastTag);
                    }
                    break;
            }
        }
    }

    /*
     * Schedules the switch to the next programme at the given "HH:mm" time of today.
     */
    public void scheduleNextProgramme(String time) {
        // Expects "HH:mm". For example, "20:30" becomes hour 20 and minute 30. A delay under 100
        // ms, which includes a time already past today, is not posted. Neither is a time equal to
        // lastTag.
        if (StringUtils.isEmpty(time)) {
            return;
        }
        String[] timeStr = time.split(":");
        if (timeStr == null || timeStr.length < 0) {
            return;
        }
        if (messageHandler == null) {
            return;
        }
        Long delay = delayUntil(Integer.valueOf(timeStr[0]), Integer.valueOf(timeStr[1]));
        if (delay < 100 || lastTag.equalsIgnoreCase(time)) {
            return;
        }
        Logger.log("tvcast", "\u8ddd\u79bb\u4e0b\u4e00\u4e2a\u8282\u76ee\u5355\u7684\u65f6\u95f4\u5dee\uff1a" + delay);
        // lastTag is set before posting, so the handler can match this message's obj against it
        // when it fires.
        lastTag = time;
        Message msg = messageHandler.obtainMessage(1, time);
        // Message code 1 is the only code the handler acts on; its obj is the time string.
        messageHandler.sendMessageDelayed(msg, delay);

        pendingSwitch = true;
    }


    /*
     * Schedules the switch to the item after the playing one on today's first list.
     */
    public void scheduleNext() {
        if (messageHandler == null) {
            return;
        }
        // Auto-advance applies only to today's first column.
        if (!isToday || index != 0) {
            return;
        }

        // Needs a row after the playing one. With 10 items, playing position 8 schedules row 9's
        // start time, while position 9 schedules nothing.
        if (svaList != null && adapter != null
                && (adapter.getPlayingPosition() + 1) <= (svaList.size() - 1)) {
            scheduleNextProgramme(DateUtils.formatTime(svaList.get(adapter.getPlayingPosition() + 1).getStartTime()));
        }
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Reschedules after a pause, because the pause may have outlasted the posted switch time.
        if (pendingResume) {
            pendingResume = false;
            scheduleNext();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        savePendingResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes pending switch messages and drops the handler, so later schedule calls return
        // early.
        if (messageHandler != null) {
            messageHandler.removeMessages(1);
            messageHandler = null;
        }
    }

    public TvcastSvaAdapter getAdapter() {
        return adapter;
    }

    /*
     * Milliseconds from now until the given hour and minute of today.
     */
    public Long delayUntil(int hour, int min) {
        Calendar calendar = Calendar.getInstance();

        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, min);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        long selectTime = calendar.getTimeInMillis();
        long systemTime = System.currentTimeMillis();
        long diff = selectTime - systemTime;
        return diff;
    }

    /**
     * Created in initViews; set back to null in onDestroy.
     */
    private ProgrammeHandler messageHandler = null;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When today's first column becomes visible, canSmoothScroll is re-read so the list can
        // scroll to the row after the playing one again.
        if (isToday && index == 0 && isVisibleToUser) {

            if (adapter != null) {
                this.canSmoothScroll = adapter.canScroll();
            }
            checkAutoScroll();
        }
        if (isVisibleToUser && adapter != null) {
            // Clears the adapter's selection each time the page becomes visible.
            this.adapter.setSelectedPosition(-1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }

    /**
     * Tapping the error layout retries loading the current column.
     */
    @OnClick(R.id.layout_error)
    public void onViewClicked() {
        refreshSva();
    }
}

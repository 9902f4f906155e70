/*
 * Bottom-anchored programme-list dialog for a broadcast column. It builds its UI in code inside
 * the topic frame: a row of the last seven dates and a list of that date's programmes. initData
 * picks the start date and asks TvcastProgrammePresenter for its list. The presenter answers
 * through initTvcastListData, emptyData or the error callbacks. selectDate clears the list and
 * liveIndex before each new request. On a row click the activity posts a ProgrammeListHolder on
 * EventBus with a copy of the list and finishes. The shared state is selectedDate, programmes and
 * liveIndex, which the adapter reads on every row.
 */
package com.torberio.activity.tvcast.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.playback.presenter.TvcastProgrammePresenter;
import com.torberio.activity.tvcast.bean.TvcastProgrammeBean;
import com.torberio.activity.tvcast.view.TvcastProgrammeView;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.zalratec.activity.common.CommonParams;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 广播电视栏目的节目单弹窗（从底部弹出）：上方为最近 7 天的日期，下方为所选日期的节目列表，
 * 点击节目以 CommonParams.ProgrammeListHolder 通知 TvCastBannerFragment 播放并关闭。
 * 参数：dialogHeight（弹窗高度，0 为半屏）、columnID、autoCheckToCurrentTimeMenu（打开当天时定位到正在
 * 播出的节目）、currentPlayingMuenID（正在播放的节目 fileId，高亮）、currentPlayingDate（其日期，空为当天）。
 */
public class TvMeunDialogActivity extends BaseActivity implements TvcastProgrammeView {

    /**
     * Number of selectable days, ending with today. Both the date loop and its start offset derive
     * from it.
     */
    private static final int DAYS = 7;

    private int dialogHeight;
    private int columnID;
    private boolean autoCheckToCurrentTime = true;
    private int currentPlayingMenuId;
    private String currentPlayingDate;

    /**
     * Compared with selectedDate to decide whether live markers, liveIndex and autoplay apply.
     */
    private String today;
    private String selectedDate;
    /**
     * Index-aligned with dateViews: dates.get(i) is the yyyy-MM-dd value for the label at
     * dateViews.get(i).
     */
    private final ArrayList<String> dates = new ArrayList<>();
    private final ArrayList<TextView> dateViews = new ArrayList<>();
    private final ArrayList<TvcastProgrammeBean.SvaListBean> programmes = new ArrayList<>();
    /** 当天正在播出的节目位置，非当天为 -1 */
    private int liveIndex = -1;

    private ListView listView;
    private TextView emptyView;
    private ProgrammeAdapter adapter;
    private TvcastProgrammePresenter presenter;

    @Override
    protected void parseExtras(Bundle extras) {
        // A dialogHeight of 0 or less falls back to half of the stored screen height in initViews.
        // A currentPlayingMuenID of 0 means no programme is marked as playing.
        dialogHeight = extras.getInt("dialogHeight", 0);
        columnID = extras.getInt("columnID", 0);
        autoCheckToCurrentTime = extras.getBoolean("autoCheckToCurrentTimeMenu", true);
        currentPlayingMenuId = extras.getInt("currentPlayingMuenID", 0);
        currentPlayingDate = extras.getString("currentPlayingDate");
    }

    @Override
    protected String getTitleText() {
        return "节目单";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.dialogActivityStyle;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.dialogActivityStyle;
    }

    @Override
    protected void initViews() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // Example: with no dialogHeight extra and a screenHeight of 1920, the window is 960 pixels
        // tall, full width, anchored to the bottom.
        params.height = dialogHeight > 0 ? dialogHeight : readApp.screenHeight / 2;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        View toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setVisibility(View.GONE);
        }
        FrameLayout container = findViewById(R.id.topic);
        // All views are created below this point; without the topic frame the method returns
        // before building any of them.
        if (container == null) {
            return;
        }
        boolean dark = readApp.isDarkMode;
        container.setBackgroundColor(dark ? getResources().getColor(R.color.card_bg_color_dark) : Color.WHITE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);

        // 日期：前 6 天到今天，今天在最右
        HorizontalScrollView dateScroll = new HorizontalScrollView(context);
        dateScroll.setHorizontalScrollBarEnabled(false);
        LinearLayout dateRow = new LinearLayout(context);
        dateRow.setOrientation(LinearLayout.HORIZONTAL);
        int pad = DensityUtils.dp2px(context, 12);
        today = DateUtils.getCurrentDate();
        Calendar cal = Calendar.getInstance();
        // The calendar starts DAYS - 1 days back. With DAYS = 7, i = 0 is six days ago and i = 6
        // is today, so today lands at the right end.
        cal.add(Calendar.DAY_OF_MONTH, -(DAYS - 1));
        for (int i = 0; i < DAYS; i++) {
            final String date = DateUtils.formatDate(cal.getTime(), "yyyy-MM-dd");
            dates.add(date);
            TextView tv = new TextView(context);
            tv.setPadding(pad, pad, pad, pad);
            // The last entry is labelled "今天", the one before it "昨天", and the rest show month and
            // day.
            tv.setText(i == DAYS - 1 ? "今天" : (i == DAYS - 2 ? "昨天" : DateUtils.formatDate(cal.getTime(), "MM-dd")));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each listener captures its own final date string, so tapping a label reloads
                    // that label's day.
                    selectDate(date);
                }
            });
            dateViews.add(tv);
            dateRow.addView(tv);
            cal.add(Calendar.DAY_OF_MONTH, 1);
        }
        dateScroll.addView(dateRow);
        root.addView(dateScroll);

        FrameLayout listFrame = new FrameLayout(context);
        listView = new ListView(context);
        adapter = new ProgrammeAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onProgrammeClick(position);
            }
        });
        listFrame.addView(listView);
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无节目单");
        emptyView.setVisibility(View.GONE);
        listFrame.addView(emptyView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // A height of 0 with weight 1 makes the list area fill the height left under the date row.
        // emptyView sits over the list in the same frame.
        root.addView(listFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        container.addView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Posted because the row has no width until the first layout pass; scrolling fully right
        // then brings today into view. The view found through getParent().getParent() is
        // dateScroll itself.
        dateScroll.post(new Runnable() {
            @Override
            public void run() {
                ((HorizontalScrollView) dateViews.get(0).getParent().getParent()).fullScroll(View.FOCUS_RIGHT);
            }
        });
    }

    @Override
    protected void initData() {
        presenter = new TvcastProgrammePresenter(context, this, columnID, ReaderApplication.getInstace());
        // Opens on currentPlayingDate only when it is non-empty and one of the seven shown dates;
        // otherwise the dialog opens on today.
        String date = StringUtils.isEmpty(currentPlayingDate) || !dates.contains(currentPlayingDate) ? today : currentPlayingDate;
        selectDate(date);
    }

    private void selectDate(String date) {
        selectedDate = date;
        for (int i = 0; i < dateViews.size(); i++) {
            boolean selected = dates.get(i).equals(date);
            // The chosen label uses dialogColor. Every other label is reset to the normal text
            // color, so only one date appears selected.
            dateViews.get(i).setTextColor(selected ? dialogColor
                    : (readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333")));
        }
        // Clearing rows and liveIndex before the request means the previous date's rows can
        // neither be shown nor clicked while the new list loads.
        programmes.clear();
        liveIndex = -1;
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.GONE);
        presenter.loadSvaList(0, columnID, date);
    }

    private void onProgrammeClick(int position) {
        // Guards against clicks on a position outside the current list.
        if (position < 0 || position >= programmes.size()) {
            return;
        }
        TvcastProgrammeBean.SvaListBean item = programmes.get(position);
        // 当天正在播出的节目直接播直播流，其余播回看
        boolean autoPlay = today.equals(selectedDate) && position == liveIndex;
        // A new ArrayList is sent so that later clearing of programmes in this activity does not
        // change the list the receiver holds.
        EventBus.getDefault().post(new CommonParams.ProgrammeListHolder(new ArrayList<>(programmes), item, autoPlay,
                columnID, item.getFileId(), position, selectedDate));
        finish();
    }

    @Override
    public void initTvcastProData(ArrayList<TvcastProgrammeBean> tvcastProDataList) {
    }

    @Override
    public void initTvcastListData(List<TvcastProgrammeBean.SvaListBean> list, int showChannelID) {
        // Ignores answers that arrive while the activity is finishing, and ignores a null list,
        // which leaves the current rows in place.
        if (isFinishing() || list == null) {
            return;
        }
        programmes.clear();
        programmes.addAll(list);
        if (today.equals(selectedDate)) {
            // liveIndex is computed only for today; for other dates it stays at the -1 set by
            // selectDate.
            liveIndex = AudioPlayerController.getInstance().findCurrentProgramIndex(true, programmes);
        }
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(programmes.isEmpty() ? View.VISIBLE : View.GONE);
        int focus = -1;
        for (int i = 0; i < programmes.size(); i++) {
            // The playing programme takes priority: the first row whose fileId equals
            // currentPlayingMenuId becomes the focus. A currentPlayingMenuId of 0 skips the
            // search.
            if (currentPlayingMenuId != 0 && programmes.get(i).getFileId() == currentPlayingMenuId) {
                focus = i;
                break;
            }
        }
        // Example: no playing id, autoCheckToCurrentTime true and liveIndex 4 scroll the list to
        // row 4. On another date liveIndex is -1, so nothing scrolls.
        if (focus == -1 && autoCheckToCurrentTime) {
            focus = liveIndex;
        }
        if (focus >= 0) {
            listView.setSelection(focus);
        }
    }

    @Override
    public void emptyData() {
        if (isFinishing()) {
            return;
        }
        // Clears rows so a failed or empty load never shows the previous list under the empty
        // message.
        programmes.clear();
        adapter.notifyDataSetChanged();
        emptyView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
        // Network and server errors both end in the same empty state as a date with no programmes.
        emptyData();
    }

    @Override
    public void showError(String msg) {
        emptyData();
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Requests are cancelled before the activity is torn down, so late answers do not
            // reach views that are being destroyed.
            presenter.cancelRequests();
        }
        super.onDestroy();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    /** 一行一个节目：开始时间 + 名称；正在播放的节目用主题色 */
    private class ProgrammeAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return programmes.size();
        }

        @Override
        public Object getItem(int position) {
            return programmes.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the position as the id, so ids are stable only while the list is unchanged.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled TextView when given one, so every property below must be set on
            // each call to override the previous row's values.
            TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            int pad = DensityUtils.dp2px(context, 14);
            tv.setPadding(pad, pad, pad, pad);
            TvcastProgrammeBean.SvaListBean item = programmes.get(position);
            String time = DateUtils.getHourMinute(item.getStartTime());
            String state = "";
            // Status tags appear only for today. Example: with liveIndex 2, row 2 gets "直播中", rows
            // 3 and later get "未开始", and rows 0 and 1 get no tag. With liveIndex -1, no row is
            // tagged.
            if (today.equals(selectedDate)) {
                if (position == liveIndex) {
                    state = "  直播中";
                } else if (liveIndex >= 0 && position > liveIndex) {
                    state = "  未开始";
                }
            }
            tv.setText((time == null ? "" : time) + "  " + item.getTitle() + state);
            // With a playing id, the matching fileId is highlighted on any date; without one, only
            // today's live row is.
            boolean playing = currentPlayingMenuId != 0 ? item.getFileId() == currentPlayingMenuId
                    : (today.equals(selectedDate) && position == liveIndex);
            // Non-playing rows are set back to the normal color every time, because a reused view
            // may still have the highlight color.
            tv.setTextColor(playing ? dialogColor
                    : (readApp.isDarkMode ? getResources().getColor(R.color.title_text_color_dark) : Color.parseColor("#333333")));
            return tv;
        }
    }
}

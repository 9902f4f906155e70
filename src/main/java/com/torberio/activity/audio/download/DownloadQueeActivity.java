/*
 * Builds a selectable list of audio episodes and starts download tasks for the episodes the user
 * ticks. initData fills dataList from one of two sources. When fromAudioColumnPage is set, it
 * reads a list cached under "downloadingListCacheKey" and leaves an empty list in its place.
 * Otherwise it uses the audio player's playlist. Each entry becomes a MyDownloadBean with
 * formatted size, publish time, click count and duration. The list adapter keeps the selection in
 * selectedList and calls back into setBottomNumberHint. That method updates the summary line and
 * the select-all checkbox. The download button checks the network, may ask for confirmation off
 * Wi-Fi, and then runs downloadSelected. downloadSelected turns each selected bean into a
 * DownloadTask and starts it.
 */
package com.torberio.activity.audio.download;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.StatFs;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.FileSizeFormatter;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.download.core.DownloadTask;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.PreferenceUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class DownloadQueeActivity extends BaseActivity {

    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.right_manager)
    TextView right_manager;
    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.error_layout)
    RelativeLayout error_layout;


    @BindView(R.id.episodes_layout)
    RelativeLayout episodes_layout;
    @BindView(R.id.select_hint)
    TextView select_hint;
    @BindView(R.id.bottom_layout)
    LinearLayout bottom_layout;
    @BindView(R.id.bottom_checkbox)
    CheckBox bottom_checkbox;
    @BindView(R.id.select_episodes)
    TextView select_episodes;
    @BindView(R.id.total_episodes)
    TextView total_episodes;
    @BindView(R.id.bottom_download_button)
    TextView bottom_download_button;

    public boolean isShowingEpisodesDialog = false;           // 是否正在展示选集浮层


    /**
     * Holds every row in list order. downloadSelected looks up selected items here by id.
     */
    public ArrayList<MyDownloadBean> dataList = new ArrayList<>();
    public HashMap<Integer, List<MyDownloadBean>> dataListMap = new HashMap<>();
    ArrayList<String> selectedIds = new ArrayList<>();
    /**
     * After initSelectionList this is the same list object as dataList, so the adapter is built
     * over all rows, not a copy.
     */
    List<MyDownloadBean> selectedItems = new ArrayList<>();
    DownloadQueeListAdapter listAdapter;
    public float totalSelectSize;
    /**
     * Keeps "0MB" until initViews measures the free space. setBottomNumberHint appends it to the
     * summary line.
     */
    public String totalFormatSize = "0MB";//手机可用空间

    private int limit = 50;
    private List<DownloadTask> downloadTasks = new ArrayList<>();
    private boolean fromAudioColumnPage;
    private int totalCount;

    private AlertDialog episodesDialog = null;
    public int currentEpisodesPos = 0;

    @Override
    protected int getContentLayoutId() {
        return R.layout.download_quee_activity;
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        // The flag is read only from the bundle passed in here. Without a bundle it stays false,
        // and initData uses the player playlist.
        if (savedInstanceState != null) {
            this.fromAudioColumnPage = savedInstanceState.getBoolean("fromAudioColumnPage", false);
        }
    }

    @Override
    protected void initViews() {
        if(readApp.isDarkMode){
            StatusBarUtils.setDarkMode(this);
        }else {
            StatusBarUtils.setLightMode(this);
        }
        this.parent_layout.setPadding(0, readApp.staBarHeight, 0, 0);
        if(readApp.isDarkMode){
            episodes_layout.setBackgroundColor(getResources().getColor(R.color.card_bg_color_dark));
        }
        recyclerView.setPullRefreshEnabled(false);
        recyclerView.setLoadingMoreEnabled(false);

        //获取手机可用空间
        File path = Environment.getDataDirectory();
        // Free space on the data partition is the block size times the available block count. For
        // example, 4096 bytes × 250000 blocks gives 1024000000 bytes, which FileSizeFormatter then
        // turns into text.
        StatFs stat = new StatFs(path.getPath());
        long blockSize = stat.getBlockSizeLong();
        long availableBlocks = stat.getAvailableBlocksLong();

        totalFormatSize = FileSizeFormatter.formatSize(blockSize * availableBlocks);

        this.bottom_download_button.setBackground(DrawableUtils.createShapeDrawable(DensityUtils.dip2px(context, 50.0F), dialogColor, true, 0));

        Drawable selectedIcon = context.getResources().getDrawable(R.drawable.checkbox_select_icon);
        selectedIcon.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
        Drawable normalIcon = context.getResources().getDrawable(R.drawable.checkbox_normal_icon);
        normalIcon.setColorFilter(Color.parseColor("#C3C3C3"), PorterDuff.Mode.SRC_IN);

        this.bottom_checkbox.setBackground(normalIcon);

        // Only swaps the checkbox icon. setChecked from code also fires this listener, so the icon
        // always matches the checked state.
        this.bottom_checkbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                bottom_checkbox.setBackground(isChecked ? selectedIcon : normalIcon);
            }
        });

        // Selection changes happen only on a user click. Checked-state changes that
        // setBottomNumberHint and downloadSelected make through setChecked do not reach this
        // listener, so they never select or clear rows.
        this.bottom_checkbox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                boolean isChecked = bottom_checkbox.isChecked();
                if (listAdapter != null) {
                    if (isChecked) {
                        listAdapter.selectAll();
                    } else {
                        listAdapter.clearSelection();
                    }
                }

            }
        });

        this.bottom_download_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(getResources().getString(R.string.audio_intro_network_hint));
                } else if (listAdapter != null && listAdapter.selectedList.size() > 0) {
                    // Boolean.valueOf gives true only for the text "true", ignoring case. A
                    // missing or different preference value counts as not allowing downloads off
                    // Wi-Fi.
                    boolean notWifiDownloadSetting = Boolean.valueOf(PreferenceUtils.getString(context, "not_wifi_status_download_cache_"));
                    // The confirm dialog appears only when the device is off Wi-Fi and that
                    // setting is not true. On Wi-Fi, or when the setting allows it, the download
                    // starts directly.
                    if (NetworkUtils.isWifi(context) ? false : !notWifiDownloadSetting) {
                        readApp.downloadManager.showNetworkConfirmDialog(context, "2", new DownloadConfirmCallback() {
                            public void onConfirm(boolean isConfirmed) {
                                if (isConfirmed) {
                                    downloadSelected();
                                }

                            }
                        });
                    } else {
                        downloadSelected();
                    }
                } else {
                    // An empty selection shows the hint "请勾选音频" (tick the audio) and starts
                    // nothing.
                    ToastUtils.show("请勾选音频");
                }

            }
        });
    }

    private void downloadSelected() {
        if (listAdapter != null) {
            // This local name hides the selectedItems field and refers to the adapter's current
            // selection.
            ArrayList<MyDownloadBean> selectedItems = listAdapter.selectedList;
            this.downloadTasks.clear();

            for (int i = 0; i < selectedItems.size(); ++i) {
                // Each selected bean is matched to dataList by id string. If dataList holds the
                // same id twice, each match makes its own task.
                for (int j = 0; j < this.dataList.size(); ++j) {
                    if (this.dataList.get(j).id.equals(selectedItems.get(i).id)) {
                        MyDownloadBean bean = this.dataList.get(j);
                        int id_ = j;
                        // A numeric id becomes the task id directly, for example "1234" gives
                        // 1234. A non-numeric id falls back to the row index, for example "abc" at
                        // index 3 gives 3.
                        if (StringUtils.isNumeric(bean.id)) {
                            id_ = Integer.valueOf(bean.id).intValue();
                        }

                        DownloadTask task = readApp.downloadManager.createTask(id_, bean.url, bean.title, bean.audioTime, bean.columnID, bean.audioSize).setPic(bean.pic).build();
                        this.downloadTasks.add(task);
                        this.listAdapter.notifyDataSetChanged();
                    }
                }
            }

            Iterator<DownloadTask> iterator = this.downloadTasks.iterator();

            while (iterator.hasNext()) {
                DownloadTask task = iterator.next();
                // Tasks whose status for their id reads 4 are only logged, under the log's own
                // label of manually paused, and are not started. All other tasks start.
                if (task.getStatus("" + task.id) == 4L) {
                    Logger.log(BaseAppCompatActivity.activityName, "手动暂停的数据，先不下载");
                } else {
                    task.start();
                }
            }

            // Runs after every start call so the download manager's views refresh once with all
            // the new tasks.
            this.readApp.downloadManager.refresh(true);
        }

        // Clears the select-all box after a download attempt, including the case where the adapter
        // was missing.
        this.bottom_checkbox.setChecked(false);
    }

    @Override
    protected void initData() {
        List<AudioColumnsBean.ColumnBean.ListBean> playList = new ArrayList<>();
        if (this.fromAudioColumnPage) {
            if (this.readApp.mAcacheAudioDownloadArgs == null) {
                this.readApp.mAcacheAudioDownloadArgs = CacheManager.get(this);
            }

            // The cached list is consumed once: the key is overwritten with an empty list right
            // away, so reopening the screen in this mode finds no entries.
            playList = (List<AudioColumnsBean.ColumnBean.ListBean>) this.readApp.mAcacheAudioDownloadArgs.getAsObject("downloadingListCacheKey");
            ReaderApplication.getInstace().mAcacheAudioDownloadArgs.put("downloadingListCacheKey", new ArrayList<>());
        } else {
            playList = AudioPlayerManager.getInstance().getPlaylist();
        }

        this.totalCount = playList.size();

        for (int i = 0; i < playList.size(); ++i) {
            AudioColumnsBean.ColumnBean.ListBean listBean = playList.get(i);

            MyDownloadBean downloadBean = new MyDownloadBean();
            downloadBean.id = "" + listBean.getFileID();

            String size = listBean.getAudioSize();
            // A numeric size fills both the raw byte count and its formatted text. Any other value
            // shows "0MB" and leaves audioSizeLong unchanged, so setBottomNumberHint adds nothing
            // for that row.
            if (StringUtils.isNumeric(size)) {
                downloadBean.audioSizeLong = Long.valueOf(size);
                downloadBean.audioSize = FileSizeFormatter.formatSize(Long.valueOf(size).longValue());

            } else {
                downloadBean.audioSize = "0MB";
            }

            downloadBean.pic = listBean.getPic1();
            downloadBean.columnID = listBean.getColumnID();
            downloadBean.url = listBean.getAudioUrl();
            downloadBean.title = listBean.getTitle();
            String publishTime = listBean.getPublishTime();
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;
            // Null or empty publish times are stored unchanged. Otherwise, when the configuration
            // asks for a unified format, only text that contains "T" and ends with "Z" goes
            // through the ISO parser. All other text goes through formatTime with the same
            // pattern.
            if (publishTime != null && !publishTime.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (!publishTime.contains("T") || !publishTime.endsWith("Z")) {
                        publishTime = DateUtils.formatTime(publishTime, unifyPatternFormat);
                    } else {
                        publishTime = DateUtils.formatIsoTime(publishTime, unifyPatternFormat);
                    }
                } else {
                    publishTime = DateUtils.formatPublishTime(publishTime);
                }
            }

            downloadBean.publishTime = publishTime;
            downloadBean.readCount = StringUtils.formatCount(listBean.getCountClick());
            String audioTime = listBean.getAudioTime();
            // An empty duration becomes "0" before it is parsed as a number of type long, so
            // formatDuration receives zero.
            if (StringUtils.isEmpty(audioTime)) {
                audioTime = "0";
            }

            downloadBean.audioTime = DateUtils.formatDuration(Long.valueOf(audioTime));
            this.dataList.add(downloadBean);
        }

        initSelectionList();

        // The adapter receives selectedItems, which is dataList at this point, together with this
        // activity so it can report selection changes.
        listAdapter = new DownloadQueeListAdapter(selectedItems, dialogColor, context, this);
        this.recyclerView.setAdapter(listAdapter);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context));
        // The error layout doubles as the empty state: it shows only when no rows were built.
        if (dataList.size() == 0) {
            error_layout.setVisibility(View.VISIBLE);
        } else {
            error_layout.setVisibility(View.GONE);
        }
        total_episodes.setText("共" + dataList.size() + "集");
        select_episodes.setText("共" + dataList.size() + "集");
    }


    private void initSelectionList() {
        this.select_episodes.setVisibility(View.VISIBLE);
        this.selectedItems = this.dataList;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 10086 matches the request code used when opening DownloadActivity below. Returning from
        // that screen redraws the rows.
        if (requestCode == 10086 && listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

    }

    @OnClick({R.id.left_back, R.id.total_episodes, R.id.right_manager, R.id.select_episodes})
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.left_back) {
            finish();
        } else if (i == R.id.right_manager) {
            // The selection is cleared before leaving for the download manager, so no ticks are
            // still set on return.
            if (listAdapter != null) {
                listAdapter.clearSelection();
            }

            Intent intent = new Intent(this, DownloadActivity.class);
            startActivityForResult(intent, 10086);
        }
    }


    public void setBottomNumberHint(boolean isAllSelect) {
        // Recomputed from zero on every call. The raw byte counts of all selected rows are summed
        // as a float. For example, 3000000 + 2000000 gives 5000000, and that total is then
        // formatted for the "已选择N条 共X 可用空间Y" line.
        this.totalSelectSize = 0.0F;
        if (this.listAdapter != null) {
            if (this.listAdapter.selectedList != null) {
                for (int i = 0; i < this.listAdapter.selectedList.size(); ++i) {
                    long size = this.listAdapter.selectedList.get(i).audioSizeLong;
                    this.totalSelectSize += (float) size;
                }

                String sizeText = FileSizeFormatter.formatSize(this.totalSelectSize);
                this.select_hint.setText("已选择" + this.listAdapter.selectedList.size() + "条 共" + sizeText + " 可用空间" + this.totalFormatSize);
                // The box is ticked when something is selected and either every row is selected or
                // the caller reports a select-all. It is unticked only when it was ticked and
                // fewer rows than the total are now selected. For example, with 5 rows and 3
                // selected, a ticked box becomes unticked.
                if (this.listAdapter.selectedList.size() > 0 && (this.listAdapter.selectedList.size() == this.dataList.size() || isAllSelect)) {
                    this.bottom_checkbox.setChecked(true);
                } else if (this.bottom_checkbox.isChecked() && this.listAdapter.selectedList.size() < this.dataList.size()) {
                    this.bottom_checkbox.setChecked(false);
                }

                // With no selection the summary line is hidden but keeps its space, and it
                // reappears on the first selection.
                if (this.listAdapter.selectedList.size() == 0) {
                    if (this.select_hint.getVisibility() != View.INVISIBLE) {
                        this.select_hint.setVisibility(View.INVISIBLE);
                    }
                } else if (this.select_hint.getVisibility() != View.VISIBLE) {
                    this.select_hint.setVisibility(View.VISIBLE);
                }
            }

        }
    }

    /**
     * Greys the drawable and places it at the end of the text. setCompoundDrawables uses the
     * drawable's existing bounds, so the bounds are set first to its minimum size, or it could
     * draw with zero size.
     */
    public void setCompoundDrawables(TextView title, Drawable drawable) {
        drawable.setColorFilter(Color.parseColor("#7E7E7E"), PorterDuff.Mode.SRC_IN);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        title.setCompoundDrawables(null, null, drawable, null);
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLightThemeRes() {
        return  R.style.TopicDetailTheme;
    }
    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }
    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }
}

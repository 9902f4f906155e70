/*
 * Lists finished download tasks whose local file still exists, rebuilding the list from
 * DownloadManager on every resume and after each delete. It registers itself with the hosting
 * DownloadActivity as the manage-mode listener. In manage mode a tap removes the task; otherwise
 * it builds a one-entry playlist from the task and plays the local file. downloadedList and titles
 * are filled in step, so a tapped position indexes both.
 */
package com.torberio.activity.audio.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.audio.bean.AudioColumnsBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.download.core.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * 我的下载：已下载完成的音频，点击播放本地文件。管理模式下点击删除该条及其文件。
 */
public class DownloadedFragment extends Fragment implements DownloadActivity.ManageModeListener {

    /**
     * Parallel to titles: index i in both lists refers to the same task, and onItemTapped depends
     * on that.
     */
    public ArrayList<DownloadTask> downloadedList = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    /**
     * This is the adapter's backing list, so it is cleared and refilled in place rather than
     * replaced.
     */
    private final ArrayList<String> titles = new ArrayList<>();
    private boolean manageMode;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, titles);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onItemTapped(position);
            }
        });
        // Registration happens only when the host is a DownloadActivity; otherwise manageMode
        // stays false and every tap plays.
        if (getActivity() instanceof DownloadActivity) {
            ((DownloadActivity) getActivity()).setRightManagerClickListener(this);
        }
        return listView;
    }

    @Override
    public void onResume() {
        super.onResume();
        reload();
    }

    private void reload() {
        downloadedList.clear();
        titles.clear();
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            // Checking the file as well leaves out finished tasks whose file no longer exists on
            // disk.
            if (task.status == DownloadTask.STATUS_FINISHED && new File(task.getLocalPath()).exists()) {
                downloadedList.add(task);
                // Example: title "A" with audioTime "03:20" shows as "A  03:20"; with a null
                // audioTime it shows just "A".
                titles.add(task.title + (task.audioTime != null ? "  " + task.audioTime : ""));
            }
        }
        // adapter is assigned in onCreateView; this check covers a reload that runs before the
        // view exists.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        // 列表有没有条目决定下载页显示不显示“管理”，打开时的第一页也一样
        if (getActivity() instanceof DownloadActivity) {
            ((DownloadActivity) getActivity()).showOrHideView(((DownloadActivity) getActivity()).viewPager.getCurrentItem());
        }
    }

    private void onItemTapped(int position) {
        DownloadTask task = downloadedList.get(position);
        if (manageMode) {
            // Removal goes through the manager, and the list is then rebuilt from its tasks so
            // positions stay aligned with titles.
            DownloadManager.getInstance().removeTask(task);
            reload();
            ToastUtils.show("已删除");
        } else {
            // 像播放页离线播放那样：以这一条建播放列表，从本地文件播放
            AudioColumnsBean.ColumnBean.ListBean item = new AudioColumnsBean.ColumnBean.ListBean();
            // The task ids are narrowed to int, so values outside the int range wrap around.
            item.setFileID((int) task.fileId);
            item.setColumnID((int) task.columnId);
            item.setTitle(task.title);
            item.setPic1(task.picUrl);
            // audioUrl holds the local file path, and playAt receives the same value, so playback
            // reads the downloaded file.
            item.setAudioUrl(task.getLocalPath());
            AudioPlayerManager.getInstance().setPlaylist(Collections.singletonList(item));
            AudioPlayerManager.getInstance().playAt(0, item.getAudioUrl());
            AudioPlayerManager.getInstance().togglePlay(false);
        }
    }

    /** manageMode 为点击前的状态：true 表示进入管理模式 */
    @Override
    public void onManageModeChanged(boolean manageMode) {
        this.manageMode = manageMode;
    }
}

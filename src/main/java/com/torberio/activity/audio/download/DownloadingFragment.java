/*
 * Lists the download manager's unfinished tasks as one text row each and rebuilds the rows
 * whenever the manager reports a start, progress or finish. onCreateView creates the list and its
 * adapter over the shared rows list, registers this fragment as a listener and does a first
 * reload. onDestroyView unregisters it. Each listener callback posts reload to the UI thread, so
 * rows, which backs the adapter, is only changed there.
 */
package com.torberio.activity.audio.download;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.torberio.activity.download.core.DownloadListener2;
import com.torberio.activity.download.core.DownloadManager;
import com.torberio.activity.download.core.DownloadTask;

import java.util.ArrayList;

/**
 * 下载中：未完成的下载任务及进度，随下载进度刷新。
 */
public class DownloadingFragment extends Fragment implements DownloadListener2 {

    private ArrayAdapter<String> adapter;
    /**
     * Backing list handed to the adapter. reload clears and refills this same object, so the
     * adapter picks up new rows through notifyDataSetChanged without being rebuilt.
     */
    private final ArrayList<String> rows = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new ArrayAdapter<>(inflater.getContext(), android.R.layout.simple_list_item_1, rows);
        listView.setAdapter(adapter);
        DownloadManager.getInstance().addListener(this);
        reload();
        return listView;
    }

    private void reload() {
        rows.clear();
        // Finished tasks are skipped. For the rest the state is chosen in this order: failed,
        // paused, a percentage when the total size is known, otherwise waiting. For example, 250
        // of 1000 bytes gives "25%".
        for (DownloadTask task : DownloadManager.getInstance().getTasks()) {
            if (task.status == DownloadTask.STATUS_FINISHED) {
                continue;
            }
            String state;
            if (task.status == DownloadTask.STATUS_FAILED) {
                state = "下载失败";
            } else if (task.status == DownloadTask.STATUS_PAUSED) {
                state = "已暂停";
            } else if (task.totalBytes > 0) {
                state = (task.downloadedBytes * 100 / task.totalBytes) + "%";
            } else {
                state = "等待中";
            }
            rows.add(task.title + "  " + state);
        }
        // Guards a reload that runs before onCreateView has created the adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onStart(DownloadTask task) {
        refreshOnMain();
    }

    @Override
    public void onProgress(DownloadTask task) {
        refreshOnMain();
    }

    @Override
    public void onFinish(boolean isSuccess, DownloadTask task) {
        refreshOnMain();
    }

    private void refreshOnMain() {
        // When the fragment is detached there is no activity, and the update is dropped. The next
        // onCreateView reloads the full state anyway.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    reload();
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        // Pairs with the addListener in onCreateView, so the manager stops calling into a fragment
        // whose list view is gone.
        DownloadManager.getInstance().removeListener(this);
        super.onDestroyView();
    }
}

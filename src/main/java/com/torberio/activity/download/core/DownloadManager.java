/*
 * Keeps an ordered map of audio tasks keyed by task id, saves it to CacheManager after enqueue,
 * removal and finish, and reloads it when the singleton is built. enqueue, refresh, removeTask,
 * init and finish all end in schedule, which starts waiting tasks in insertion order while fewer
 * than maxRunning calls are in flight. Each started task is an OkHttp async call whose body is
 * streamed to a .part file and renamed into place, with events posted to the main thread.
 * download() reuses the same client and write helper for one file, outside the queue and without
 * listener events.
 */
package com.torberio.activity.download.core;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.download.DownloadConfirmCallback;
import com.torberio.activity.common.network.client.OkHttpClientFactory;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.PreferenceUtils;
import com.zalratec.activity.common.AppPaths;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 离线下载：音频下载队列（同时下载的数量由 init 给出，任务列表保存在 CacheManager 里，重启后仍在），
 * 以及单个文件（如新版本安装包）的下载。文件都保存在 AppPaths.downloadDir。
 */
public class DownloadManager {

    /**
     * CacheManager key holding the serialized task list.
     */
    private static final String TASKS_KEY = "audio_download_tasks";
    /** 设置里"允许移动网络下载"的开关 */
    private static final String MOBILE_DOWNLOAD_KEY = "not_wifi_status_download_cache_";

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built manager.
     */
    private static volatile DownloadManager instance;

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final OkHttpClient client = OkHttpClientFactory.createClient();
    /**
     * Keyed by String.valueOf(task.id); insertion order decides which waiting task schedule starts
     * first and the order getTasks returns.
     */
    private final LinkedHashMap<String, DownloadTask> tasks = new LinkedHashMap<>();
    /**
     * In-flight calls under the same keys; its size is what schedule compares with maxRunning.
     */
    private final Map<String, Call> running = new HashMap<>();
    private final List<DownloadListener2> listeners = new ArrayList<>();
    private int maxRunning = 1;

    private DownloadManager(Context context) {
        this.context = context.getApplicationContext();
        load();
    }

    /**
     * Only the first caller's context is used; later ones are ignored once the instance exists.
     */
    public static DownloadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DownloadManager.class) {
                if (instance == null) {
                    instance = new DownloadManager(context);
                }
            }
        }
        return instance;
    }

    public static DownloadManager getInstance() {
        return getInstance(ReaderApplication.applicationContext);
    }

    /**
     * @param maxRunning 同时下载的任务数，至少 1
     */
    public synchronized void init(Context context, int maxRunning) {
        // Zero or a negative value becomes 1; scheduling right away lets a raised limit start
        // waiting tasks at once.
        this.maxRunning = Math.max(1, maxRunning);
        schedule();
    }

    // ------------------------------------------------------------ 音频队列

    public DownloadTask.Builder createTask(long fileId, String url, String title, String audioTime, long columnId, String audioSize) {
        // The builder sets the task id equal to fileId and the directory to AppPaths.downloadDir.
        return new DownloadTask.Builder(fileId, url, title, audioTime, columnId, audioSize, AppPaths.downloadDir);
    }

    /**
     * Reached through DownloadTask.start. A task already downloading or finished under the same id
     * is left alone; a waiting, failed or paused one is replaced by this object and reset to
     * waiting.
     */
    synchronized void enqueue(DownloadTask task) {
        String key = String.valueOf(task.id);
        DownloadTask old = tasks.get(key);
        if (old != null && (old.status == DownloadTask.STATUS_DOWNLOADING || old.status == DownloadTask.STATUS_FINISHED)) {
            return;
        }
        task.status = DownloadTask.STATUS_WAITING;
        // Putting an existing key keeps its original position in the LinkedHashMap, so a re-queued
        // task keeps its turn.
        tasks.put(key, task);
        save();
        schedule();
    }

    public synchronized DownloadTask getTask(String id) {
        return tasks.get(id);
    }

    /** 全部任务（下载中、等待、已完成等），按加入的先后 */
    public synchronized List<DownloadTask> getTasks() {
        return new ArrayList<>(tasks.values());
    }

    public synchronized long getDownloadStatus(String id) {
        DownloadTask task = tasks.get(id);
        return task == null ? DownloadTask.STATUS_NONE : task.status;
    }

    public synchronized boolean isDownloaded(String id) {
        DownloadTask task = tasks.get(id);
        // A finished status alone is not enough: the file must still exist at getLocalPath.
        return task != null && task.status == DownloadTask.STATUS_FINISHED && new File(task.getLocalPath()).exists();
    }

    /**
     * 删除任务：停止下载并删掉已下载的文件。
     */
    public synchronized void removeTask(DownloadTask task) {
        String key = String.valueOf(task.id);
        // With the call gone from running, its cancellation callback finds no entry, so finish
        // still runs and listeners get onFinish(false), but no status is written because the task
        // has left the map.
        Call call = running.remove(key);
        if (call != null) {
            call.cancel();
        }
        tasks.remove(key);
        new File(task.getLocalPath()).delete();
        save();
        schedule();
    }

    public synchronized void addListener(DownloadListener2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DownloadListener2 listener) {
        listeners.remove(listener);
    }

    /**
     * 开始等待中的任务（不超过同时下载数）。
     *
     * @param resumeFailed 为 true 时失败的任务也重新排队
     */
    public synchronized void refresh(boolean resumeFailed) {
        // Failed tasks go back to waiting; paused ones are not touched.
        if (resumeFailed) {
            for (DownloadTask t : tasks.values()) {
                if (t.status == DownloadTask.STATUS_FAILED) {
                    t.status = DownloadTask.STATUS_WAITING;
                }
            }
        }
        schedule();
    }

    /** 提示是否已加入下载 */
    public void notifyDownloadStarted(boolean started) {
        ToastUtils.show(started ? "已加入下载列表" : "已下载");
    }

    /**
     * Walks tasks in insertion order and stops as soon as running reaches maxRunning. Example:
     * maxRunning 2, one call running, tasks [finished, waiting A, waiting B]: A starts, running
     * becomes 2, and the loop returns before B.
     */
    private synchronized void schedule() {
        for (DownloadTask t : tasks.values()) {
            if (running.size() >= maxRunning) {
                return;
            }
            if (t.status == DownloadTask.STATUS_WAITING) {
                startTask(t);
            }
        }
    }

    /**
     * Called under the manager lock from schedule; the start event is sent before the request is
     * issued.
     */
    private void startTask(final DownloadTask task) {
        final String key = String.valueOf(task.id);
        task.status = DownloadTask.STATUS_DOWNLOADING;
        notifyListeners(0, true, task);
        Call call = client.newCall(new Request.Builder().url(task.url).build());
        // Registering the call here, before it is enqueued, is what counts it against maxRunning
        // and lets removeTask cancel it.
        running.put(key, call);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                synchronized (DownloadManager.this) {
                    Call current = running.get(key);
                    // A different call under the key means the task was removed and queued again;
                    // this stale callback then changes nothing.
                    if (current != null && current != call) {
                        return;
                    }
                    finish(task, false);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Streaming happens outside the lock on OkHttp's callback thread; a non-2xx status
                // or missing body skips writing and counts as failure.
                boolean ok = response.isSuccessful() && response.body() != null
                        && write(response.body(), new File(task.getLocalPath()), task, true);
                response.close();
                synchronized (DownloadManager.this) {
                    Call current = running.get(key);
                    if (current != null && current != call) {
                        return;
                    }
                    finish(task, ok);
                }
            }
        });
    }

    /**
     * Streams into target plus ".part" and renames only after the whole body was read, so the
     * target never holds a partial file. totalBytes comes from contentLength, which OkHttp gives
     * as -1 when unknown. With notify set, progress is posted at most every 500 ms; the first
     * chunk posts at once because lastNotify starts at 0.
     */
    private boolean write(ResponseBody body, File target, DownloadTask task, boolean notify) {
        target.getParentFile().mkdirs();
        File part = new File(target.getPath() + ".part");
        task.totalBytes = body.contentLength();
        task.downloadedBytes = 0;
        long lastNotify = 0;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
                task.downloadedBytes += n;
                if (notify && System.currentTimeMillis() - lastNotify > 500) {
                    lastNotify = System.currentTimeMillis();
                    notifyListeners(1, true, task);
                }
            }
        } catch (IOException e) {
            // Read or write errors, such as those from a cancelled call, discard the partial file.
            part.delete();
            return false;
        }
        return part.renameTo(target);
    }

    /**
     * Frees the running slot even for a removed task; the status is only set and saved while the
     * task is still in the map. Listeners are told either way, then schedule fills the freed slot.
     */
    private synchronized void finish(DownloadTask task, boolean ok) {
        running.remove(String.valueOf(task.id));
        if (tasks.containsKey(String.valueOf(task.id))) {
            task.status = ok ? DownloadTask.STATUS_FINISHED : DownloadTask.STATUS_FAILED;
            save();
        }
        notifyListeners(2, ok, task);
        schedule();
    }

    /**
     * @param event 0 开始，1 进度，2 结束
     */
    private void notifyListeners(final int event, final boolean ok, final DownloadTask task) {
        // Copied under the lock so registrations during delivery do not disturb the loop, then
        // posted so callbacks run on the main thread; the task object is shared, so a late event
        // may show newer byte counts.
        final List<DownloadListener2> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                for (DownloadListener2 l : copy) {
                    if (event == 0) {
                        l.onStart(task);
                    } else if (event == 1) {
                        l.onProgress(task);
                    } else {
                        l.onFinish(ok, task);
                    }
                }
            }
        });
    }

    private void save() {
        CacheManager.get(context).put(TASKS_KEY, new ArrayList<DownloadTask>(tasks.values()));
    }

    @SuppressWarnings("unchecked")
    private void load() {
        Object saved = CacheManager.get(context).getAsObject(TASKS_KEY);
        // Anything other than an ArrayList is ignored, leaving the queue empty.
        if (saved instanceof ArrayList) {
            for (DownloadTask t : (ArrayList<DownloadTask>) saved) {
                // 进程结束时还在下载的任务重新排队
                if (t.status == DownloadTask.STATUS_DOWNLOADING) {
                    t.status = DownloadTask.STATUS_WAITING;
                }
                tasks.put(String.valueOf(t.id), t);
            }
        }
    }

    // ------------------------------------------------------------ 移动网络确认

    /**
     * 下载前的网络确认：WiFi 下或设置里允许移动网络下载时直接同意；否则弹框询问。
     *
     * @param type 下载内容类型（"2" 为音频），用于提示文字
     */
    public void confirmDownload(Context context, String type, final DownloadConfirmCallback callback) {
        // Boolean.valueOf is true only for the text "true" in any case; any other value, including
        // null, reads as false.
        if (NetworkUtils.isWifi(context)
                || Boolean.valueOf(PreferenceUtils.getString(context, MOBILE_DOWNLOAD_KEY))) {
            callback.onConfirm(true);
            return;
        }
        // Only the two buttons report back: continue gives true, cancel gives false.
        new AlertDialog.Builder(context)
                .setMessage("当前为移动网络，继续下载将消耗流量")
                .setPositiveButton("继续下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(true);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onConfirm(false);
                    }
                })
                .show();
    }

    /**
     * Alias of confirmDownload.
     */
    public void showNetworkDialog(Context context, String type, DownloadConfirmCallback callback) {
        confirmDownload(context, type, callback);
    }

    public void showNetworkConfirmDialog(Context context, String type, DownloadConfirmCallback callback) {
        confirmDownload(context, type, callback);
    }

    // ------------------------------------------------------------ 单个文件

    /**
     * 把 url 下载为 downloadDir/fileName；callback 先收到 onStart，成功时 onSuccess(文件路径)，
     * 失败时 onError(原因)，都在后台线程。
     *
     * @param overwrite 为 false 且文件已存在时直接返回该文件
     */
    public void download(String url, String fileName, boolean overwrite, final ResultCallback<String> callback) {
        // onStart runs on the caller's thread; when the file exists and overwrite is false,
        // onSuccess follows there at once without a request.
        callback.onStart();
        final File target = new File(AppPaths.downloadDir, fileName);
        if (!overwrite && target.exists()) {
            callback.onSuccess(target.getAbsolutePath());
            return;
        }
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // String.valueOf turns a null message into the text "null".
                callback.onError(String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // A throwaway task only receives the byte counts; notify is false, so no listener
                // events are sent.
                DownloadTask holder = new DownloadTask();
                if (response.isSuccessful() && response.body() != null && write(response.body(), target, holder, false)) {
                    callback.onSuccess(target.getAbsolutePath());
                } else {
                    // A write failure after a 2xx response also lands here and reports that status
                    // code, e.g. "HTTP 200".
                    callback.onError("HTTP " + response.code());
                }
                response.close();
            }
        });
    }
}

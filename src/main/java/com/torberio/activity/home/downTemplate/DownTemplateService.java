/*
 * Prepares the app's local article template in a background IntentService. It reads templateUrl
 * from the cached config and takes the text after the last "/" as the template name; if
 * ColumnRepository reports that name ready, it only sets the downloaded flag. Otherwise it copies
 * the template zip bundled in assets to a local file and unzips it, so a template exists offline,
 * and then, when a URL is known, downloads the remote zip, unzips it into a folder under the app's
 * files directory and records the name in the app cache. On Android O and later the service runs
 * in the foreground from onCreate until a success path calls stopForeground.
 */
package com.torberio.activity.home.downTemplate;

import android.Manifest;
import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.IBinder;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.UrlUtils;
import com.torberio.activity.welcome.beans.ConfigResponse;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DownTemplateService extends IntentService {


    /**
     * ID of the foreground notification posted in onCreate.
     */
    int notificationId = 18868;

    public DownTemplateService() {
        super("DownTemplateService");
    }
    @Override
    public IBinder onBind(Intent intent) {
        return super.onBind(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A service started with startForegroundService must enter the foreground within a few
        // seconds, so a low-importance channel is created and a bare notification posted before
        // any work runs.
        if (DeviceUtils.isAtLeastO()) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("zzqy_downloadTemplate", "悦读新闻", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);//如果使用中的设备支持通知灯，则说明此通知通道是否应显示灯
            channel.enableVibration(true); //是否应为此通知通道启用振动
            // With vibration enabled, a single zero-length step and no sound keep the channel
            // silent in practice.
            channel.setVibrationPattern(new long[]{0}); //设置此频道的振动模式。
            channel.setSound(null, null);//铃声
            Notification notification = new Notification.Builder(getApplicationContext(), "zzqy_downloadTemplate").build();
            notificationManager.createNotificationChannel(channel);
            startForeground(notificationId, notification);//startForeground.
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
    /**
     * IntentService runs this on its worker thread, one intent at a time, so the blocking copy,
     * unzip and download start stay off the main thread.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Logger.d("downTemplateService", "onHandleIntent");
        String cacheConfig = ColumnRepository.getInstance().appCache.getAsString("cache_config");
        ConfigResponse configResponse = null;
        // An empty or missing cache leaves configResponse null, so url stays empty and no download
        // is attempted.
        if (cacheConfig != null && cacheConfig.length() > 0) {
            configResponse = ConfigResponse.objectFromData(cacheConfig);
        }
        String cacheTemplateName = "";
        String url = "";
        if (configResponse != null) {
            url = configResponse.templateUrl;
            // Takes everything after the last "/": "a/b/tpl_3.zip" gives "tpl_3.zip", and a URL
            // with no "/" is used whole; a URL of 0 or 1 characters counts as absent.
            if (url != null && url.length() > 1) {
                cacheTemplateName = (String) url.subSequence(url.lastIndexOf("/") + 1, url.length());
            }
        }
        // When the template is ready nothing is copied or downloaded; only the flag is set and the
        // foreground notification is dropped.
        if (ColumnRepository.getInstance().isTemplateReady(cacheTemplateName)) {
            ReaderApplication.getInstace().downloadedTemplate = true;
            Logger.d("downTemplateService", "一致,不需要下载");
            if (DeviceUtils.isAtLeastO())
                stopForeground(true);
        } else {
            Logger.d("downTemplateService", "准备下载模板");
            AssetManager am = ReaderApplication.getInstace().getAssets();
            InputStream stream = null;
            OutputStream os = null;
            try {
                // The asset is copied to localTemplate.zip, on external storage when write
                // permission is granted and in the internal directory otherwise. Parent folders
                // are created first, and FileOutputStream overwrites any earlier copy.
                stream = am.open("template/localClientTemplate.zip");
                File localTemplate;
                if (UrlUtils.hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE))
                    localTemplate = new File(AppPaths.sdcardPath, "localTemplate.zip");
                else
                    localTemplate = new File(AppPaths.getInternalDir(ReaderApplication.getInstace()),
                            "localTemplate.zip");
                if (!localTemplate.getParentFile().exists()) {
                    localTemplate.getParentFile().mkdirs();
                }
                if (!localTemplate.exists()) {
                    localTemplate.createNewFile();
                }
                os = new FileOutputStream(localTemplate);
                byte[] buffer = new byte[1024];
                int count = 0;
                // Copies in 1 KB chunks until read returns -1 at the end of the asset.
                while ((count = stream.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                os.flush();
                // Unzips only after the copy is flushed. Any IOException in the copy skips the
                // flag and stopForeground, and is only printed.
                AppPaths.unzipTemplate(ReaderApplication.getInstace(), AppPaths.getTemplatePath(), 0, null);
                Logger.d("downTemplateService", "本地解压成功，准备网络下载");
                ReaderApplication.getInstace().downloadedTemplate = true;
                if (DeviceUtils.isAtLeastO())
                    stopForeground(true);
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                // Both streams are closed here whatever happened above, and close errors are
                // printed and ignored.
                if (os != null) {
                    try {
                        os.flush();
                        os.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (stream!=null){
                    try {
                        stream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }

            // The download runs whenever a URL exists, even after a failed local copy; the name is
            // copied to a final local so the callback can store it.
            if (url != null && url.length() > 1) {
                final String templateName = cacheTemplateName;
                RequestManager.getInstance().downloadFile(false, url, "localTemplate.zip", true, new ResultCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Object object) {
                        // The result is taken as the downloaded zip's path and unzipped into a
                        // fixed folder under getFilesDir(). An unzip failure is printed, and the
                        // cache entries below are still written.
                        if (object != null) {
                            try {
                                String zipDistPath = ReaderApplication.getInstace().getApplicationContext().getFilesDir() + "/FounderReader/" + "localClientTemplate/";
                                AppPaths.unzip((String) object, zipDistPath, false);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        ColumnRepository.getInstance().appCache.put("newsTemplateDown", "true");
                        ColumnRepository.getInstance().appCache.put("cache_Template_Name_", templateName);
                        // When a font name is configured, its asset is opened and handed to
                        // unzipTemplate. That call sits in finally, so it also runs with a null
                        // stream when the asset cannot be opened.
                        if (!StringUtils.isEmpty(ReaderApplication.getInstace().configBean.OverallSetting.font_name)) {
                            AssetManager am = ReaderApplication.getInstace().getAssets();
                            InputStream stream = null;
                            try {
                                stream = am.open("fonts/" + ReaderApplication.getInstace().configBean.OverallSetting.font_name);
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                AppPaths.unzipTemplate(ReaderApplication.getInstace(), AppPaths.getTemplatePath(), 0, stream);
                                if (stream != null) {
                                    try {
                                        stream.close();
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        }
                        Logger.d("downTemplateService", "下载模板成功");
                        ReaderApplication.getInstace().downloadedTemplate = true;
                        if (DeviceUtils.isAtLeastO())
                            stopForeground(true);
                    }

                    // A failed download changes nothing, so whatever the local copy set stays in
                    // place.
                    @Override
                    public void onError(Object error) {

                    }
                });
            }
        }
    }
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);
    }

    /**
     * The inherited IntentService behaviour queues each intent for onHandleIntent and stops the
     * service when the queue is empty.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }
}

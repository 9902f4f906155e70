/*
 * Starts a resumable upload of one local file to an OSS bucket and object key, and can cancel it.
 * The upload method builds a ResumableUploadRequest unless one is passed in. It keeps progress
 * records in a record directory, sends upload fractions to DownloadNotifier, and reports the
 * result through a ResultCallback. The running task is kept in a field, so cancel only has an
 * effect after upload has been called.
 */
package com.torberio.activity.core.aliyun;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.ObjectMetadata;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;
import com.galvovex.common.util.Logger;

import java.io.File;

public class OssUploader{
    public  OSSAsyncTask task;
    /**
     * These are set once in the constructor and used to build a request; filePath is also read
     * inside the callbacks.
     */
    private  String bucketName,objectKey,filePath;
    private   OSS oss;
    public OssUploader(OSS oss, String bucketName, String objectKey, String filePath) {
       this.oss = oss;
       this.bucketName = bucketName;
       this.objectKey = objectKey;
       this.filePath = filePath;
   }

    public OSSAsyncTask getTask() {
        return task;
    }
    /**
     * Static, so every instance shares it; it holds the last fraction pushed to the notifier.
     */
    private static float progress = 0;
    public void  upload(String recordDirectory, ObjectMetadata meta, final float baseprogress, String format, ResumableUploadRequest request, final ResultCallback<String> callback){
        // For uploads whose format does not contain ".jpg", the notifier is first set to
        // baseprogress; ".jpg" uploads show no progress here.
        if (!format.contains(".jpg")) {
            progress = baseprogress;
            DownloadNotifier.getInstance().updateProgress("上传中", progress);
            DownloadNotifier.getInstance().updateDialogProgress("上传中...", progress);
        }
        // With no directory given, a fresh timestamped folder under AppPaths.basePath is used, so
        // records from earlier calls are not picked up.
        if (StringUtils.isEmpty(recordDirectory)) {
            recordDirectory = AppPaths.basePath + File.separator + "oss_record/"+System.currentTimeMillis()+"/";
        }
        // 文件不存在，则创建
        File record = new File(recordDirectory);
        if (!record.exists()) {
            record.mkdirs();
        }
        // A request passed in by the caller is used as it is; metadata, the cancel setting and the
        // progress callback are applied only to one built here.
        if (request == null) {
            request = new ResumableUploadRequest(bucketName, objectKey, filePath, recordDirectory);
            request.setMetadata(meta);
            // Keeps parts already sent when the task is cancelled, rather than deleting the
            // upload.
            request.setDeleteUploadOnCancelling(false);
            if (request.getProgressCallback() == null) {
                request.setProgressCallback(new OSSProgressCallback<ResumableUploadRequest>() {
                    @Override
                    public void onProgress(ResumableUploadRequest request, long currentSize, long totalSize) {
                        Logger.d("resumableUpload", "currentSize: " + currentSize + " totalSize: " + totalSize);
                        // The last four characters of filePath are taken, e.g. "/a/b.jpg" gives
                        // ".jpg", so filePath must be at least four characters long.
                        String suffix = filePath.substring(filePath.length() - 4, filePath.length());
                        if (!suffix.contains(".jpg")) {
                            // Casting before dividing avoids integer division, e.g. 250 of 1000
                            // bytes gives 0.25 rather than 0.
                            progress = (float) currentSize / totalSize;
                            DownloadNotifier.getInstance().updateProgress("上传中", progress);
                            DownloadNotifier.getInstance().updateDialogProgress("上传中...", progress);
                        }
                    }
                });
            }
        }
        final String finalRecordDirectory = recordDirectory;
        // Each call replaces the stored task, so cancel stops only the most recent upload.
        task = oss.asyncResumableUpload(request, new OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult>() {
            @Override
            public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
                Logger.d("resumableUpload", "success!");
                String suffix = filePath.substring(filePath.length() - 4, filePath.length());
                callback.onSuccess("success");
            }
            @Override
            public void onFailure(ResumableUploadRequest request, ClientException ce, ServiceException se) {
                try {
                    // On failure this waits three seconds on the callback thread, logs, then
                    // reports the failure to callback, unless the caller cancelled the upload.
                    Thread.sleep(3000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                Logger.e("resumableUpload","Try again!  ecxepion:"+(ce != null ? ce.getMessage() : se)+"-----finalRecordDirectory:"+finalRecordDirectory);
                if (ce == null || !ce.isCanceledException()) {
                    // The message prefers the client exception's message and otherwise uses the
                    // service exception's string form.
                    callback.onError(ce != null ? ce.getMessage() : String.valueOf(se));
                }
            }
        });
    }
    /**
     * Does nothing if upload has not yet started a task.
     */
    public void cancel(){
       if (task != null){
           task.cancel();
       }
    }

}

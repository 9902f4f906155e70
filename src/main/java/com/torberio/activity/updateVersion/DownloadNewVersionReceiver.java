/*
 * Receives download status codes from DownloadNewVersionService and drives the update UI: a
 * non-cancelable dialog with a progress bar and one bottom button, plus an ongoing progress
 * notification. The dialog is built in the constructor, and onReceiveResult shows it with the
 * notification on code 0, pushes progress on code 3, records the APK path and starts installation
 * on code 1, and offers only an exit dialog on code 2. The isForced flag decides whether the user
 * may hide the dialog and keep using the app, or must wait, install or exit. The builder,
 * notificationManager, apkPath and downloadComplete fields are shared between these steps, so code
 * 0 has to arrive before the others.
 */
package com.torberio.activity.updateVersion;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.provider.Settings;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.zalratec.activity.common.AnalyticsService;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

@SuppressLint("ParcelCreator")
public class DownloadNewVersionReceiver extends ResultReceiver {

    private static final String tag = DownloadNewVersionReceiver.class.getSimpleName();
    private Activity activity;
    private Context context;
    /**
     * Created in showNotification and reused by updateNotificationProgress, so progress updates
     * rely on code 0 having been handled first.
     */
    NotificationCompat.Builder builder;
    private MaterialProgressBar progressBar;
    private TextView completeMsgView;
    private LinearLayout bottomLayout;
    private MaterialDialog dialog = null;
    private NotificationManager notificationManager;
    private String updateContent;
    /**
     * Last percentage pushed to the notification, used to throttle notification updates in
     * onReceiveResult.
     */
    private int lastProgress = 0;
    /**
     * Fixed id shared by every notify and cancel call, so all of them act on the same single
     * notification.
     */
    private int notificationId = 10086;
    private boolean isForced = false;
    private String apkPath;
    /**
     * Set only on result code 1; together with apkPath it gates installation from the
     * forced-update button.
     */
    private boolean downloadComplete = false;
    public CacheManager cacheManager;
    private ThemeData themeData;

    /**
     * The handler goes to ResultReceiver, which posts onReceiveResult through it. The dialog is
     * built here but stays hidden until result code 0 arrives.
     */
    public DownloadNewVersionReceiver(Activity activity, Handler handler, boolean isForced, String updateContent) {
        super(handler);
        cacheManager = CacheManager.getInstance(ReaderApplication.applicationContext);
        themeData = (ThemeData) ReaderApplication.applicationContext;
        this.activity = activity;
        this.context = activity;
        this.isForced = isForced;
        this.updateContent = updateContent;
        this.initDialog();
    }

    private void initDialog() {
        // cancelable(false) keeps a tap outside the dialog from dismissing it; the back key is
        // handled separately by the key listener below.
        dialog = new MaterialDialog.Builder(activity).customView(R.layout.home_update_custom_view, false).cancelable(false)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.md_transparent));
        }

        View customView = dialog.getCustomView();
        if (customView != null) {
            ImageView iv_update = customView.findViewById(R.id.iv_update);
            TextView tv_update_content = customView.findViewById(R.id.tv_update_content);
            tv_update_content.setMovementMethod(new ScrollingMovementMethod());
            // Empty or null update text leaves whatever text the layout already holds.
            if (!StringUtils.isEmpty(updateContent)) {
                tv_update_content.setText(updateContent);
            }

            progressBar = customView.findViewById(R.id.md_progress_update);
            progressBar.setVisibility(View.VISIBLE);
            // themeGray 1 tints the bar grey; otherwise themeColor must be a string
            // Color.parseColor accepts, such as "#RRGGBB", or parsing throws.
            if (themeData.themeGray == 1) {
                progressBar.setProgressTintList(ColorStateList.valueOf(context.getResources().getColor(R.color.one_key_grey)));
            } else {
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor(themeData.themeColor)));
            }
            bottomLayout = customView.findViewById(R.id.ll_update_bottom_ok_cancel);
            bottomLayout.setVisibility(View.GONE);
            completeMsgView = customView.findViewById(R.id.tv_update_download_complete_msg);
            completeMsgView.setVisibility(View.VISIBLE);
            // The forced text asks the user to wait, and the other text tells them the download
            // continues in the background.
            completeMsgView.setText(activity.getString(isForced ? R.string.update_hold_on_text
                    : R.string.update_background_text));
            // A forced update keeps the button disabled until the download has finished
            completeMsgView.setEnabled(!isForced);
            completeMsgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-forced: the dialog hides while the download keeps reporting to this
                    // receiver. Forced: a tap does nothing until code 1 has set downloadComplete
                    // and apkPath, and after that each tap calls installApk again, which is how
                    // the install resumes after the unknown-sources settings screen.
                    if (!isForced) {
                        dialog.dismiss();
                        ToastUtils.show(activity.getResources().getString(R.string.new_downing_service));
                    } else if (downloadComplete && !StringUtils.isEmpty(apkPath)) {
                        installApk();
                    }
                }
            });
            // Background of the bottom button with rounded lower corners
            GradientDrawable gradientDrawable = new GradientDrawable();
            // The eight values are x/y radius pairs in top-left, top-right, bottom-right,
            // bottom-left order, so only the two bottom corners get radius 12.
            gradientDrawable.setCornerRadii(new float[]{0, 0, 0, 0, 12, 12, 12, 12});
            if (themeData.themeGray == 1) {
                // Saturation 0 turns the header image fully grey to match the grey theme.
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(0);
                iv_update.setColorFilter(new ColorMatrixColorFilter(matrix));
                completeMsgView.setTextColor(BitmapUtils.createColorStateList(
                        context.getResources().getColor(R.color.one_key_grey),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white)));
                gradientDrawable.setColor(context.getResources().getColor(R.color.one_key_grey));
                completeMsgView.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context,
                        context.getResources().getDrawable(!ReaderApplication.getInstace().isDarkMode ? R.drawable.shape_center_bottom_nomal : R.drawable.shape_center_bottom_nomal_dark),
                        gradientDrawable,
                        gradientDrawable,
                        gradientDrawable));
            } else {
                completeMsgView.setTextColor(BitmapUtils.createColorStateList(
                        Color.parseColor(themeData.themeColor),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white),
                        context.getResources().getColor(R.color.white)));
                gradientDrawable.setColor(Color.parseColor(themeData.themeColor));
                completeMsgView.setBackgroundDrawable(BitmapUtils.createStateListDrawable(context,
                        context.getResources().getDrawable(!ReaderApplication.getInstace().isDarkMode ? R.drawable.shape_center_bottom_nomal : R.drawable.shape_center_bottom_nomal_dark),
                        gradientDrawable,
                        gradientDrawable,
                        gradientDrawable));
            }
            // Runs after both theme branches so that in dark mode this text colour replaces the
            // state list set above.
            if (ReaderApplication.getInstace().isDarkMode) {
                completeMsgView.setTextColor(context.getResources().getColor(R.color.title_text_color_dark));
            }
        }

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press is acted on; repeats of a held key and every other key
                // fall to the else branch and are consumed.
                if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    AnalyticsService.getInstance().trackAppEnd();
                    Logger.d(tag, tag + "-onKeyDown-update-\u5f3a\u5236\u66f4\u65b0\u4e0b\u8f7d\u4e2d-");
                    // After a forced download has finished, back exits the whole process instead
                    // of leaving the dialog open.
                    if (isForced && downloadComplete) {
                        ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                        System.exit(0);
                    }
                    // A forced update consumes the back key
                    return isForced;
                } else {
                    // Consuming all other keys keeps them from reaching the dialog's default
                    // handling.
                    return true;
                }
            }
        });
    }

    /**
     * Also assigns notificationManager, which installApk, the error dialog and progress updates
     * use later.
     */
    private void showNotification() {
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Oreo and later need a notification channel before posting; the builder is created with
        // the same channel id passed to NotificationChannel.
        if (DeviceUtils.isAtLeastOreo()) {
            CharSequence name = "\u65b0\u95fb\u9605\u8bfb";
            int importance = NotificationManager.IMPORTANCE_HIGH;
            NotificationChannel mChannel = new NotificationChannel("zzqy", name, importance);
            mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
            notificationManager.createNotificationChannel(mChannel);
            builder = new NotificationCompat.Builder(context, "zzqy");
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
            mChannel.enableVibration(false);
        } else if (DeviceUtils.isAtLeastLollipop()) {
            // Lollipop through Nougat: no channel, but the accent colour and small icon are still
            // applied.
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notification);
            builder.setColor(context.getResources().getColor(R.color.colorPrimaryDark));
        } else {
            // Older versions get a different small icon and no colour.
            builder = new NotificationCompat.Builder(context);
            builder.setSmallIcon(R.drawable.ic_notifi);
        }

        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notifi))
                .setContentTitle(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service1))
                .setContentText(ReaderApplication.getInstace().getResources().getString(R.string.new_downing_service_progress));
        // Ongoing keeps the user from swiping the notification away while the download runs;
        // installApk and the error dialog cancel it by id.
        builder.setOngoing(true);
        notificationManager.notify(notificationId, builder.build());
    }

    private void installApk() {
        // The progress notification is removed before any install attempt, including one that
        // stops at the settings screen.
        notificationManager.cancel(notificationId);
        if (!StringUtils.isEmpty(apkPath)) {
            Intent installIntent = new Intent(Intent.ACTION_VIEW);
            installIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (DeviceUtils.isAtLeastNougat()) {
                Uri apkUri = FileProvider.getUriForFile(context,
                        "com.torberio.activity.fileprovider", new File(apkPath));
                installIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                installIntent.setDataAndType(apkUri, "application/vnd.android.package-archive");
                // From Oreo on the app needs the user's permission to install packages; without it
                // the installer intent is not started at all.
                if (DeviceUtils.isAtLeastOreo()) {
                    boolean installAllowed = context.getPackageManager().canRequestPackageInstalls();
                    if (!installAllowed) {
                        // Ask the user to allow installing from unknown sources first
                        openUnknownSourcesSettings();
                        return;
                    }
                }
            } else {
                // Before Nougat a plain file URI is accepted by the installer.
                installIntent.setDataAndType(Uri.fromFile(new File(apkPath)), "application/vnd.android.package-archive");
            }
            // FLAG_ACTIVITY_NEW_TASK set above starts the installer in its own task.
            activity.startActivity(installIntent);
        }
    }

    private void openUnknownSourcesSettings() {
        Uri packageUri = Uri.parse("package:" + activity.getPackageName());
        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
        // The result comes back to the activity's onActivityResult under request code 10001; this
        // class does not retry the install by itself.
        activity.startActivityForResult(intent, 10001);
    }

    // Result codes: 0 started, 3 progress, 1 finished, 2 failed
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        Logger.d(tag, tag + "-onReceiveResult-resultCode-" + resultCode);
        // Shows both the notification and the dialog; it is the only place the main dialog is
        // shown.
        if (resultCode == 0) {
            showNotification();
            dialog.show();
        } else if (resultCode == 3) {
            // The service computes this as a whole percentage from 0 to 100.
            int progress = resultData.getInt("download_new_version_progress");
            // Only refresh the notification every few percent
            if (progress - this.lastProgress > 5) {
                this.lastProgress = progress;
                this.updateNotificationProgress(progress);
            }
            // Posted to the UI thread so the bar is touched there whatever thread delivers this
            // result.
            activity.runOnUiThread(new ProgressRunnable(progress));
        } else if (resultCode == 1) {
            ToastUtils.show(activity.getString(R.string.down_success));
            downloadComplete = true;
            // A forced update keeps the dialog open so its button can still install or the back
            // key can exit.
            if (!isForced) {
                dialog.dismiss();
            }
            // Enabling and relabelling the button turns it into the install trigger for the forced
            // case.
            completeMsgView.setEnabled(true);
            completeMsgView.setText(activity.getString(R.string.down_success_install));
            // The path must be stored before installApk, which returns without doing anything when
            // apkPath is empty.
            this.apkPath = resultData.getString("download_new_version_path");
            installApk();
        } else if (resultCode == 2) {
            // On failure the app offers no retry: the only action in the error dialog closes the
            // update dialog, clears the notification and exits the process.
            MaterialDialog updateErrorDialog = new MaterialDialog.Builder(activity).customView(R.layout.update_error_app_custom_view, false).cancelable(false)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).build();
            TextView menuOkView = updateErrorDialog.findViewById(R.id.tv_ok);
            TextView menuTitleView = updateErrorDialog.findViewById(R.id.tv_title);
            menuTitleView.setText(activity.getString(R.string.download_new_version_fail));
            updateErrorDialog.show();
            menuOkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsService.getInstance().trackAppEnd();
                    dialog.dismiss();
                    notificationManager.cancel(notificationId);
                    ((BaseAppCompatActivity) activity).getBaseApplication().exitApp();
                    System.exit(0);
                }
            });
        }
    }

    /**
     * Max is fixed at 100 to match the percentage sent by the service; indeterminate is false so
     * the bar shows the real value.
     */
    private void updateNotificationProgress(final int progress) {
        builder.setProgress(100, progress, false);
        notificationManager.notify(notificationId, builder.build());
    }

    /**
     * Each runnable holds its own progress value, so a late-running post still shows the value it
     * was created with.
     */
    private class ProgressRunnable implements Runnable {
        int progress;

        private ProgressRunnable(int progress) {
            this.progress = progress;
        }

        @Override
        public void run() {
            // dialog.getMaxProgress is read only for the log line; the bar itself uses its own
            // maximum.
            Logger.d(tag, tag + "-currentProgress-" + progress + " ,max progress:" + dialog.getMaxProgress());
            progressBar.setProgress(progress);
        }
    }
}

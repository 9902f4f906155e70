/*
 * Tests the update check in SettingActivity under Robolectric. config() builds a server config
 * that announces a given androidVer and an APK path that AppServer can answer. checkForUpdate goes
 * through the splash with that config, opens settings, taps the update button and waits for the
 * second config fetch. agreeToUpdate confirms the dialog, grants storage permission, captures the
 * download service intent and wraps its ResultReceiver. Tests then run DownloadNewVersionService
 * synchronously and check the install intent, the cached APK path, toasts or the failure dialog.
 */
package com.torberio.activity.updateVersion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.view.View;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.core.cache.CacheManager;
import com.torberio.activity.memberCenter.ui.SettingActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** 设置里“检查更新”：服务器配置里有更新的版本时弹出更新框，同意后在后台服务里下载安装包并打开安装。 */
@RunWith(RobolectricTestRunner.class)
public class UpdateVersionTest {

    private static final String STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";

    @Rule
    public AppServer server = new AppServer();

    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * The androidUrl path /app/news.apk is the one the tests stub, and androidDes is checked as
     * the dialog text.
     */
    private static String config(String version) {
        return Robo.config(Robo.THEME, ",\"androidVer\":\"" + version + "\",\"androidUrl\":\"https://oss.newsapp.example/app/news.apk\",\"androidDes\":\"修复了一些问题\"");
    }

    /** 首次启动（服务器的配置里是 version 版）后打开设置，点“检查更新”（应用再取一次配置）。 */
    private SettingActivity checkForUpdate(String version) throws Exception {
        Robo.throughSplash(server, config(version));
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, new Intent(app, SettingActivity.class)).setup().get();
        // The installed version reads V4.5.2, which is why the no-update test serves "4.5.2".
        assertEquals("V4.5.2", ((TextView) settings.findViewById(R.id.setting_version_update)).getText().toString());
        Robo.tap(settings.findViewById(R.id.btn_setting_update));
        // Two config requests are expected: one from the splash and one triggered by the tap.
        Robo.until("the config fetched again", () -> server.requests("/api/getConfigDy").size() == 2);
        return settings;
    }

    /** 更新框里点“立即更新”，系统问存储权限时用户允许；返回设置页交给下载服务的 Intent。 */
    private Intent agreeToUpdate(SettingActivity settings) throws Exception {
        // Other dialogs may be latest first, so the wait requires a MaterialDialog whose custom
        // view has the confirm button.
        Robo.until("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView().findViewById(R.id.tv_update_ok) != null);
        View update = ((MaterialDialog) ShadowDialog.getLatestDialog()).getCustomView();
        assertEquals("修复了一些问题", ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        Robo.tap(update.findViewById(R.id.tv_update_ok));

        assertEquals(STORAGE, shadowOf(settings).getLastRequestedPermission().requestedPermissions[0]);
        // getNextStartedActivity also removes this permission activity from the queue, so the
        // later peek finds the install intent first.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(settings).getNextStartedActivity().getAction());
        shadowOf(app).grantPermissions(STORAGE);
        // Robolectric does not answer the permission dialog, so the grant is set on the app and
        // the callback is called by hand.
        settings.onRequestPermissionsResult(125, new String[]{STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadNewVersionService.class.getName(), download.getComponent().getClassName());
        // 设备上 ResultReceiver 把结果交给它创建时的 Handler（主线程）；Robolectric 的 ResultReceiver 就在发送的线程上回调，这里交回主线程
        final ResultReceiver receiver = download.getParcelableExtra("receiver");
        final Handler main = new Handler(Looper.getMainLooper());
        download.putExtra("receiver", new ResultReceiver(null) {
            @Override
            protected void onReceiveResult(final int resultCode, final Bundle resultData) {
                // Reflection is used because onReceiveResult is protected on the captured
                // receiver.
                main.post(() -> ReflectionHelpers.callInstanceMethod(receiver, "onReceiveResult",
                        ReflectionHelpers.ClassParameter.from(int.class, resultCode), ReflectionHelpers.ClassParameter.from(Bundle.class, resultData)));
            }
        });
        return download;
    }

    @Test
    public void aNewerVersionIsDownloadedAndOpenedForInstalling() throws Exception {
        // The body is compared byte for byte with the saved file at the end of the test.
        server.reply("/app/news.apk", "APK-BYTES");
        // Package installs are allowed here so that the service can go on to open the installer.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        SettingActivity settings = checkForUpdate("9.0.0");
        Intent download = agreeToUpdate(settings);
        // The service is told the server's version, which later appears in the APK file name.
        assertEquals("9.0.0", download.getStringExtra("new_version_code"));

        // handleIntent runs the download on the test thread; results come back through the main
        // looper, hence the waits that follow.
        Robolectric.buildIntentService(DownloadNewVersionService.class, download).create().handleIntent();

        Robo.until("the install screen", () -> shadowOf(settings).peekNextStartedActivity() != null);
        Intent install = shadowOf(settings).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        String apk = CacheManager.get(app).getAsString("download_new_version_path");
        // The file name ends with the new version, for example zzqy_9.0.0.apk for version 9.0.0.
        assertTrue(apk, apk.endsWith("zzqy_9.0.0.apk"));
        assertEquals("APK-BYTES", new String(Files.readAllBytes(new File(apk).toPath()), StandardCharsets.UTF_8));
        assertTrue(ShadowToast.showedToast("下载完成"));
    }

    @Test
    public void aFailedDownloadTellsTheUser() throws Exception {
        // A 404 on the APK makes the download fail.
        server.replyStatus("/app/news.apk", 404);
        SettingActivity settings = checkForUpdate("9.0.0");
        Intent download = agreeToUpdate(settings);

        Robolectric.buildIntentService(DownloadNewVersionService.class, download).create().handleIntent();

        Robo.until("the failure dialog", () -> ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && "新版本下载失败".contentEquals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText()));
        // After the failure the cached path is expected to be an empty string.
        assertEquals("", CacheManager.get(app).getAsString("download_new_version_path"));
    }

    @Test
    public void theSameVersionOffersNoUpdate() throws Exception {
        checkForUpdate("4.5.2");
        Robo.until("the answer", () -> ShadowToast.showedToast("没有新版本"));
        // peekNextStartedService does not consume the queue; null means no download service was
        // started.
        assertTrue(shadowOf(app).peekNextStartedService() == null);
    }
}

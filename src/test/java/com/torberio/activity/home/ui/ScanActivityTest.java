/*
 * Starts the scan screen the way the user centre's scan entry does, feeds decoded text straight
 * into its QR fragment, and checks the outcome. A link opens HomeServiceWebViewActivity with a url
 * extra. For the newsroom's host, that url gains uid, device id and signature parameters. Plain
 * text stays on the scan screen with a copy action.
 */
package com.torberio.activity.home.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.torberio.activity.R;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.testing.AppServer;
import com.torberio.activity.testing.Robo;
import com.zalratec.activity.common.ApiUrls;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import okhttp3.HttpUrl;

/**
 * 扫一扫：扫出的是网址就在网页页打开它，是别的文字就显示出来让用户复制。Robolectric 里没有相机，
 * 这里把解出的文字交给扫码页，就像扫码控件识别出二维码时那样。
 */
@RunWith(RobolectricTestRunner.class)
public class ScanActivityTest {

    @Rule
    public AppServer server = new AppServer();

    /** 像个人中心的“扫一扫”那样打开扫码页（ScanLaunchCallback：不开 AR 时不带参数），扫出 text。 */
    private static ScanActivity scan(String text) {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ScanActivity.class)).setup().get();
        // The fragment in the scan_qrcode container gets the text through the same callback a real
        // decode would call.
        QrCodeFragment qr = (QrCodeFragment) scan.getSupportFragmentManager().findFragmentById(R.id.scan_qrcode);
        qr.onScanQRCodeSuccess(text);
        // Idling the main looper runs whatever the callback posted before the test reads the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return scan;
    }

    @Test
    public void aScannedLinkOpensInTheWebPage() {
        ScanActivity scan = scan("https://news.example/a?id=1");
        Intent page = Robo.next(scan, HomeServiceWebViewActivity.class);
        assertEquals("扫一扫", page.getStringExtra("columnName"));

        HomeServiceWebViewActivity web = Robolectric.buildActivity(HomeServiceWebViewActivity.class, page).setup().get();
        // The url reaches the web view unchanged.
        assertEquals("https://news.example/a?id=1", web.webView.getUrl());
    }

    @Test
    public void aLinkToTheNewsroomCarriesTheUserAndASignedDevice() throws Exception {
        ScanActivity scan = scan("https://vote.pressbase.example/v?id=9");
        // For this host the url gains uid 0, since nobody is logged in, the device id, and a
        // signature SignUtils computes over the device id with the sign key.
        HttpUrl url = HttpUrl.parse(shadowOf(scan).getNextStartedActivity().getStringExtra("url"));
        String deviceId = ApiUrls.getDeviceId();
        assertEquals("9", url.queryParameter("id"));
        assertEquals("0", url.queryParameter("uid"));
        assertEquals(deviceId, url.queryParameter("xky_deviceid"));
        assertEquals(SignUtils.sign("YOUR_SIGN_KEY", deviceId), url.queryParameter("xky_sign"));
    }

    @Test
    public void aLinkToAnotherSiteNamedLikeTheNewsroomOpensAsScanned() {
        // The host contains the newsroom's name as a substring, yet the url is passed on
        // unchanged, so the match is not a bare substring test.
        ScanActivity scan = scan("https://www.expressbase.example/menu?id=9");
        assertEquals("https://www.expressbase.example/menu?id=9", shadowOf(scan).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void scannedTextIsShownToCopy() {
        ScanActivity scan = scan("会议室 302");
        // Plain text starts no activity.
        assertNull(shadowOf(scan).getNextStartedActivity());
        // 顶栏的返回键带着字
        Robo.onScreen(Robo.find(scan.findViewById(R.id.toolbar), "返回"));

        Robo.onScreen(Robo.find(scan.getWindow().getDecorView(), "会议室 302"));
        Robo.tap(Robo.find(scan.getWindow().getDecorView(), "复制"));
        ClipboardManager clipboard = (ClipboardManager) scan.getSystemService(Context.CLIPBOARD_SERVICE);
        // Tapping 复制 puts the scanned text on the clipboard as its first item.
        assertEquals("会议室 302", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

package com.torberio.activity.widget;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;

import java.security.MessageDigest;

/**
 * Checks at start that the app is signed with the expected certificate: the SHA-1 of its signing
 * certificate must equal the configured one (colons and case do not matter). A repackaged app
 * fails, and the splash screen then shows the error and goes no further.
 */
public class SignatureChecker {

    private final Activity activity;
    private final String expectedSha1;

    public SignatureChecker(Activity activity, String expectedSha1) {
        this.activity = activity;
        this.expectedSha1 = expectedSha1;
    }

    private static String normalize(String sha1) {
        return sha1 == null ? "" : sha1.replace(":", "").trim().toUpperCase();
    }

    public boolean isSignatureValid() {
        String expected = normalize(expectedSha1);
        if (expected.isEmpty()) {
            return false;
        }
        try {
            PackageInfo info = activity.getPackageManager().getPackageInfo(activity.getPackageName(), PackageManager.GET_SIGNATURES);
            if (info.signatures == null) {
                return false;
            }
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] digest = md.digest(signature.toByteArray());
                StringBuilder hex = new StringBuilder();
                for (byte b : digest) {
                    hex.append(String.format("%02X", b));
                }
                if (expected.equals(hex.toString())) {
                    return true;
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /** Tells the user the app is not the genuine one; leaving the dialog closes the screen. */
    public void showSignatureError() {
        if (activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage("应用签名校验失败，请从正规渠道下载安装。")
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                    }
                })
                .show();
    }
}

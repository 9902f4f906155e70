/*
 * Handles runtime permissions in three steps: check, request and dispatch. Checks compare
 * ContextCompat results with PERMISSION_GRANTED. Requests go through ActivityCompat, after an
 * OK/Cancel dialog when the system wants an explanation and a rationale is given. The Activity's
 * permission result must be passed to onRequestPermissionsResult, which splits it into granted and
 * denied lists for the callbacks.
 */
package com.zalratec.activity.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：检查、申请（需要时先说明理由），以及把申请结果分发给回调。
 */
public class PermissionUtils {

    public interface PermissionCallbacks {
        /** 本次申请的权限全部被授予 */
        void onPermissionsAllGranted();

        void onPermissionsGranted(int requestCode, List<String> perms);

        void onPermissionsDenied(int requestCode, List<String> perms);
    }

    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean checkPermission(Context context, String permission) {
        return hasPermission(context, permission);
    }

    /**
     * An empty list of permissions counts as all granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        for (String p : permissions) {
            if (!hasPermission(context, p)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 申请权限；系统认为需要说明时先用 rationale 弹框说明，确认后再申请。
     */
    public static void requestPermissions(final Activity activity, String rationale, final int requestCode, final String... permissions) {
        boolean explain = false;
        for (String p : permissions) {
            // One permission that needs an explanation is enough to show the dialog for the whole
            // set.
            explain |= ActivityCompat.shouldShowRequestPermissionRationale(activity, p);
        }
        // Without rationale text, the request goes straight to the system even when an explanation
        // is expected.
        if (!explain || rationale == null || rationale.length() == 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(rationale)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is made only on OK. Cancel has no listener, so no request is
                        // made and no result arrives.
                        ActivityCompat.requestPermissions(activity, permissions, requestCode);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public static void requestPermission(Activity activity, String rationale, int requestCode, String permission) {
        requestPermissions(activity, rationale, requestCode, permission);
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults, PermissionCallbacks callbacks) {
        List<String> granted = new ArrayList<>();
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            // A permission with no matching entry in grantResults counts as denied. This covers
            // the empty array the system returns when a request is interrupted.
            if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                granted.add(permissions[i]);
            } else {
                denied.add(permissions[i]);
            }
        }
        // Granted permissions are reported first, then denied ones. Example: CAMERA granted and
        // STORAGE denied calls onPermissionsGranted with [CAMERA], then onPermissionsDenied with
        // [STORAGE], and never onPermissionsAllGranted. An empty result calls nothing.
        if (!granted.isEmpty()) {
            callbacks.onPermissionsGranted(requestCode, granted);
        }
        if (!denied.isEmpty()) {
            callbacks.onPermissionsDenied(requestCode, denied);
        } else if (!granted.isEmpty()) {
            callbacks.onPermissionsAllGranted();
        }
    }
}

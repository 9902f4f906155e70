/*
 * Runs runtime permission checks through PermissionUtils and reports them to a single stored
 * PermissionCallback. checkPermissions stores the callback and calls onGranted at once when
 * everything is held. Otherwise it requests with code RC_PERM and a rationale, and
 * onRequestPermissionsResult hands the answer to PermissionUtils, which reports back through the
 * callbacks implemented here. onPermissionsGoSetting shows a dialog that leads to this app's
 * system settings page.
 */
package com.torberio.activity.base;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.TypedValue;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.util.List;

public abstract class PermissionActivity extends BaseAppCompatActivity implements PermissionUtils.PermissionCallbacks {

  //运行时的请求码
  public static final int RC_PERM = 123;
  public static final int UPDATE_PERMISSIONS_FLAG = 125;
  public static final int RE_VIDEO_LIST_FLAG = 126;
  public static final int RC_PERM_UTILS = 124;

  /**
   * A single slot. Each checkPermissions or setmListener call replaces it, so with overlapping
   * requests only the latest callback hears the result.
   */
  private PermissionCallback permissionCallback;
  private MaterialDialog settingsDialog;
  /**
   * Request code for the app-details settings screen started from onPermissionsGoSetting.
   */
  public static final int REQUEST_APP_SETTINGS = 168;


  @Override
  public void onPermissionsAllGranted() {
    if (permissionCallback != null) {
      permissionCallback.onGranted();
    }
  }

  /**
   * Partial grants are ignored. Only the all-granted and denied paths reach the callback.
   */
  @Override
  public void onPermissionsGranted(int requestCode, List<String> perms) {

  }

  @Override
  public void onPermissionsDenied(int requestCode, List<String> perms) {
    if (permissionCallback!=null){
      permissionCallback.onDenied();
    }
  }


  /**
   * messageId is resolved to the rationale string. If every permission is already held, onGranted
   * runs synchronously and no request is made.
   */
  public void checkPermissions(PermissionCallback listener, int messageId, String... permisstions) {
    permissionCallback = listener;
    if (PermissionUtils.hasPermissions(this, permisstions)) {
      if (permissionCallback != null) {
        permissionCallback.onGranted();
      }
    } else {
      PermissionUtils.requestPermissions(this, getString(messageId), RC_PERM, permisstions);
    }
  }


  public void setmListener(PermissionCallback mListener) {
    this.permissionCallback = mListener;
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // super runs first, then PermissionUtils receives the results with this activity as the
    // callbacks target.
    PermissionUtils.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
  }

  /**
   * Same flow as the overload above, but with the rationale passed as literal text.
   */
  public void checkPermissions(PermissionCallback listener, String message, String... permisstions) {
    permissionCallback = listener;
    if (PermissionUtils.hasPermissions(this, permisstions)) {
      if (permissionCallback != null) {
        permissionCallback.onGranted();
      }
    } else {
      PermissionUtils.requestPermissions(this,message, RC_PERM, permisstions);
    }
  }

  public interface PermissionCallback {

    void onGranted();

    void onDenied();
  }

  public void onPermissionsGoSetting(String tips) {

    // Dismisses any earlier dialog, so repeated calls leave only one on screen.
    if (settingsDialog!=null){
      settingsDialog.dismiss();
    }
    // The negative button, labelled with the settings text, opens the settings page, and the
    // positive button only cancels. Color.parseColor throws if theme_color isn't a valid colour
    // string.
    settingsDialog=new MaterialDialog.Builder(PermissionActivity.this)
        .negativeText(getString(R.string.setting))
        .negativeColor(readApp.dialogColor)
        .onNegative(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction action) {
            Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            //直接跳转到当前应用的设置界面
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addCategory("android.intent.category.DEFAULT");
            startActivityForResult(intent, REQUEST_APP_SETTINGS);
          }
        })
        .positiveText(R.string.cancel)
        .positiveColor(Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color))
        .onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction action) {
          }
        })
        .canceledOnTouchOutside(false)
        .content(tips)
        .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
        .show();
    // In older-version mode, the title, content and both buttons get larger pixel sizes from
    // dimens, each one null-checked first.
    if (readApp.olderVersion) {
      if (settingsDialog.getTitleView() != null)
        settingsDialog.getTitleView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_title_size_older));
      if (settingsDialog.getContentView() != null)
        settingsDialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_content_size_older));
      if (settingsDialog.getActionButton(DialogAction.NEGATIVE) != null)
        settingsDialog.getActionButton(DialogAction.NEGATIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
      if (settingsDialog.getActionButton(DialogAction.POSITIVE) != null)
        settingsDialog.getActionButton(DialogAction.POSITIVE).setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.dialog_button_size_older));
    }
  }
}

package com.torberio.activity.home.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.EventMessages;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.smallVideo.fragment.SmallVideoFragment;
import com.torberio.activity.tvcast.ui.TvCastParentFragment;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 首页内容
 */
@Deprecated
public class HomeActivity extends BaseActivity
    implements View.OnClickListener,
    NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener,
    WxActivityView, SunColumnsListView, SceneRestorable {

  public int currentIndex;
  LinearLayout topSearchLayout;
  ImageView topIconButton;
  RelativeLayout topIconLayout;
  ImageView secondTopIcon;
  ImageView imgHomeIcon, logoRightBtnImg;
  @BindView(R.id.ll_home_bottom_navigation_bottom)
  LinearLayout llHomeBottomNavigationBottom;
  ValueCallback<Uri[]> fileArrayCallback;
  @BindView(R.id.my_category_tip_text)
  public TextView my_category_tip_text;
  @BindView(R.id.more_category_tip_text)
  public TextView more_category_tip_text;
  @BindView(R.id.my_category_text)
  public TextView my_category_text;
  @BindView(R.id.more_category_text)
  public TextView more_category_text;
  @BindView(R.id.tv_column_complete)
  public TextView tvColumnComplete;
  @BindView(R.id.custom_gridview_above)
  public DragGridView customGridviewAbove;
  @BindView(R.id.custom_gridview_under)
  public CustomGridView customGridviewUnder;
  ImageView firstTopIcon;
  ImageView rightIconImage;
  ImageView customColumnIcon;
  ImageView headerImage;

  private long lastClickTime;
  private boolean isAccountLoaded;
  private boolean hasNewMessage;
  private boolean isLoadingBlocked;
  private boolean hasWxMsg;
  /**
   * Pending WebView file-chooser callbacks: the single-Uri form and the Uri-array form.
   * onActivityResult answers whichever one is set, and on a cancel it answers both and clears
   * them.
   */
  private ValueCallback<Uri> fileChooserCallback;
  private ValueCallback<Uri[]> filePathCallback;
  private ConfigBean.TopOldSettingBean topOldSetting;
  /**
   * Every column-keyed map uses the column ID as a String (columnID + "") as its key, to match the
   * lookups made while walking ColumnCache.
   */
  private HashMap<String, TabSlideLayout> tabSlideLayoutMap;
  private HashMap<String, EpaperFragment> columnFragmentMap;
  private HashMap<String, HomeWebViewFragment> webViewFragmentMap;
  private HashMap<String, ColumnPagerFragment> askBarTabFragments;
  private HashMap<String, HomeUserCenterFragment> otherFragments;
  private HashMap<String, SmallVideoFragment> smallVideoFragments;
  private HashMap<String, TvCastParentFragment> tvCastFragments;
  private ArrayList<ImageView> tabIcons;
  private NewColumn currentColumn;
  private int currentColumnIndex;
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // 安装已下载的新版本
    if (requestCode == 10001) {
      // Request 10001 installs the APK whose path was cached under "download_new_version_path".
      // Nothing happens if that entry is empty.
      if (!StringUtils.isEmpty(mCache.getAsString("download_new_version_path"))) {
        String fileName = mCache.getAsString("download_new_version_path");
        installApk(fileName);
      }
    } else if (requestCode == 168) {
      Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onActivityResult-1:");
      // Request 168 re-runs the phone-state permission check after returning from the screen
      // opened for it.
      checkReadPhoneStatusPermissions();
    } else {
      switch (resultCode) {
        case RESULT_OK:
          switch (requestCode) {
            // Only RESULT_OK with request 1234 delivers a picked file. The single-Uri callback is
            // tried before the array one, and a toast is shown if neither is pending.
            case 1234:// 文件选择结果
              if (fileChooserCallback != null) {
                handleFileChooserResult(resultCode, data);
              } else if (filePathCallback != null) {
                handleFileChooserArrayResult(resultCode, data);
              } else {
                Toast.makeText(HomeActivity.this, "发生错误", Toast.LENGTH_SHORT).show();
              }
              break;
            default:
              Logger.e(BaseAppCompatActivity.activityName, "Unexpected value: " + requestCode);
              break;
          }
          break;
        // Any other result code counts as a cancel. Each pending callback receives null and is
        // cleared, so the WebView learns the pick has ended and can open a chooser again.
        default:
          if (filePathCallback != null) {
            filePathCallback.onReceiveValue(null);
            filePathCallback = null;
          }
          if (fileChooserCallback != null) {
            fileChooserCallback.onReceiveValue(null);
            fileChooserCallback = null;
          }
          break;
      }
    }
  }
  @Override
  public void onBackPressed() {
    // The web-view branch takes priority over the ask-bar branch. When both maps hold fragments,
    // only the web-view fragments are checked. Columns are walked in ColumnCache order. With an
    // empty column list the loop body never runs and no back handling occurs.
    if (webViewFragmentMap != null && webViewFragmentMap.size() > 0) {
      ArrayList<NewColumn> tempColumns = ColumnCache.getInstance().columns;
      for (int i = 0, len = tempColumns.size(); i < len; ++i) {
        HomeWebViewFragment tempFragment = webViewFragmentMap.get(tempColumns.get(i).columnID + "");
        if (tempFragment != null && tempFragment.isAdded() && tempFragment.isVisible()) {
          // When pageGoBack() returns false, the press ends here. The default key handling runs
          // only while isAccountLoaded is false.
          if (tempFragment.getYouzanBrowser() != null && !tempFragment.getYouzanBrowser(
              ).pageGoBack()) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-webView-youzan-onBackPressed-0-"
                );
            if (!isAccountLoaded) {
              callBackOnKeyDown();
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-webView-youzan-onBackPressed-1-");
            }
            return;
          }
          // If the walk reaches the last column without an earlier return, it falls back to the
          // default key handling.
          if (i == len - 1) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-webView-youzan-onBackPressed-2-");
            callBackOnKeyDown();
          } else if (tempFragment.getYouzanBrowser() != null) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-webView-youzan-onBackPressed-6-");
            return;
          } else {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-webView-youzan-onBackPressed-7-");
          }
        } else if (i == len - 1) {
          Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
              + "-webView-youzan-onBackPressed-3-");
          callBackOnKeyDown();
        }
      }
    } else if (askBarTabFragments != null && askBarTabFragments.size() > 0) {
      ArrayList<NewColumn> tempColumns = ColumnCache.getInstance().columns;
      for (int i = 0, len = tempColumns.size(); i < len; ++i) {
        ColumnPagerFragment tempFragment =
            askBarTabFragments.get(tempColumns.get(i).columnID + "");
        if (tempFragment != null && tempFragment.isAdded() && tempFragment.isVisible()) {
          // Same rules as the web-view branch above, applied to the pager fragment's youzanBrowser
          // field.
          if (tempFragment.youzanBrowser != null && !tempFragment.youzanBrowser.pageGoBack()) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-youzan-onBackPressed-0-");
            if (!isAccountLoaded) {
              callBackOnKeyDown();
              Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                  + "-youzan-onBackPressed-1-");
            }
            return;
          }
          if (i == len - 1) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-youzan-onBackPressed-2-");
            callBackOnKeyDown();
          } else if (tempFragment.youzanBrowser != null) {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-youzan-onBackPressed-6-");
            return;
          } else {
            Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
                + "-youzan-onBackPressed-7-");
          }
        } else if (i == len - 1) {
          Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName
              + "-youzan-onBackPressed-3-");
          callBackOnKeyDown();
        }
      }
    } else {
      Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-youzan-onBackPressed-5-");
      callBackOnKeyDown();
    }
  }
  /**
   * Runs on the main thread because every step changes view layout params, padding or text size.
   * Each view is null-checked, so the event does nothing for views that are not present yet.
   * getDimension values are already pixels, while literal sizes go through dip2px.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void olderVersionSwitch(EventMessages.OlderVersionEvent event) {
    //是否是老年版
    boolean isOlderVersion = readApp.olderVersion;
    //顶部图标尺寸(老年版)
    float bottomIconSize1 = getResources().getDimension(R.dimen.home_top_icon_size_older);
    //顶部图标尺寸(普通版)
    float bottomIconSize2 = getResources().getDimension(R.dimen.home_top_icon_size_normal);
    if (topSearchLayout != null && topSearchLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
      LinearLayout.LayoutParams searchLayoutParams =
          (LinearLayout.LayoutParams) topSearchLayout.getLayoutParams();
      searchLayoutParams.height = (int) getResources().getDimension(
          isOlderVersion ? R.dimen.home_top_search_height_older : R.dimen.home_top_search_height_normal);
      searchLayoutParams.bottomMargin = DensityUtils.dip2px(context, isOlderVersion ? 8.5f : 9.5f);
      topSearchLayout.setLayoutParams(searchLayoutParams);
    }
    if (topIconButton != null) {
      final int paddingHtml = (int) getResources().getDimension(isOlderVersion ? R.dimen.home_top_icon_padding_older : R.dimen.home_top_icon_padding_normal);
      topIconButton.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
      if (topIconButton.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
        RelativeLayout.LayoutParams buttonLayoutParams = (RelativeLayout.LayoutParams) topIconButton.getLayoutParams();
        buttonLayoutParams.rightMargin = DensityUtils.dip2px(context,
            isOlderVersion ? 3.5f : 0);
        topIconButton.setLayoutParams(buttonLayoutParams);
      }
      if (topIconLayout != null && topIconLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
        LinearLayout.LayoutParams rLayoutParam = (LinearLayout.LayoutParams) topIconLayout.getLayoutParams();
        rLayoutParam.width = rLayoutParam.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
        rLayoutParam.topMargin = DensityUtils.dip2px(context, isOlderVersion ? 2f : 0f);
        topIconLayout.setLayoutParams(rLayoutParam);
      }
    }
    final int buttonPadding = readApp.configBean.TopNewSetting.right_icon_padding;
    // Older mode shrinks the configured right-icon padding by 2dp, e.g. a setting of 10 becomes
    // 8dp before conversion to pixels.
    final int paddingHtml = DensityUtils.dip2px(context, isOlderVersion ? buttonPadding - 2 : buttonPadding);
    if (topOldSetting.logo_right_btn) {
      if (logoRightBtnImg != null) {
        logoRightBtnImg.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
      }
    }
    if (rightIconImage != null) {
      rightIconImage.setPadding(paddingHtml, paddingHtml, paddingHtml, paddingHtml);
    }

    if (imgHomeIcon != null && imgHomeIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
      final LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imgHomeIcon.getLayoutParams();

      // The icon's measured size is known only after layout, so the resize waits for the next
      // global layout. The listener removes itself first so it fires once, and it skips the work
      // if the activity is finishing or destroyed.
      imgHomeIcon.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          imgHomeIcon.getViewTreeObserver().removeOnGlobalLayoutListener(this);
          if (isFinishing() || isDestroyed() || context == null) {
            return;
          }
          int width = imgHomeIcon.getWidth();
          int height = imgHomeIcon.getHeight();
          // Worked example in older mode at density 3: width 100px and height 40px give a new
          // width of 100 + 36 = 136px. The ratio is the integer 100 / 40 = 2, so the new height is
          // 68px. Normal mode keeps the measured size.
          imgLayoutParams.width = (int) (isOlderVersion ? width + DensityUtils.dip2px(HomeActivity.this.context, 12) : width);
          int ratio = width / height;
          imgLayoutParams.height = isOlderVersion ? imgLayoutParams.width / ratio : height;
          imgLayoutParams.bottomMargin = DensityUtils.dip2px(HomeActivity.this.context, isOlderVersion ? 8.5f : 9.5f);
          imgHomeIcon.setLayoutParams(imgLayoutParams);
        }
      });
    }
    if (customColumnIcon != null) {
      int setPadding = DensityUtils.dip2px(context, isOlderVersion ? 4f : 8f);
      customColumnIcon.setPadding(setPadding, setPadding, setPadding, setPadding);
    }
    if (llHomeBottomNavigationBottom != null && llHomeBottomNavigationBottom.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
      int size = readApp.configBean.TopNewSetting.bottom_scale_size;
      RelativeLayout.LayoutParams setLayoutParams = (RelativeLayout.LayoutParams) llHomeBottomNavigationBottom.getLayoutParams();
      setLayoutParams.height = (int) (isOlderVersion ? getResources().getDimension(R.dimen.bottom_columns_height_older) : getResources().getDimension(R.dimen.bottom_columns_height_normal));
      // Height is the mode's base dimension minus bottom_scale_size in dp. For example, a 180px
      // base with size 10 at density 3 gives 150px.
      setLayoutParams.height = setLayoutParams.height - DensityUtils.dip2px(context, size);
      llHomeBottomNavigationBottom.setLayoutParams(setLayoutParams);
      // The bottom navigation is rebuilt for the new height only once a column is current.
      if (currentColumn != null) {
        refreshBottomNavigation(ColumnCache.getInstance().columns, currentIndex);
      }
    }
    if (tabSlideLayoutMap != null && tabSlideLayoutMap.size() > 0) {
      for (int i = 0; i < tabSlideLayoutMap.size(); i++) {
        ArrayList<NewColumn> newsColumns = ColumnCache.getInstance().columns;
        TabSlideLayout tabSlideLayout =
            tabSlideLayoutMap.get(newsColumns.get(i).columnID + "");
        if (tabSlideLayout != null) {
          tabSlideLayout.setTabTextSize(isOlderVersion ? 23 : 16, isOlderVersion ? 24 : 20);
          tabSlideLayout.setCurrentTab(tabSlideLayout.getCurrentTab(), false);
        }
      }
    }
    if (firstTopIcon != null && firstTopIcon.getLayoutParams() instanceof LinearLayout.LayoutParams) {
      LinearLayout.LayoutParams bottomLayoutParams = (LinearLayout.LayoutParams) firstTopIcon.getLayoutParams();
      bottomLayoutParams.width = bottomLayoutParams.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
      firstTopIcon.setLayoutParams(bottomLayoutParams);
    }
    if (secondTopIcon != null) {
      ViewGroup.LayoutParams layoutParams = secondTopIcon.getLayoutParams();
      layoutParams.width = layoutParams.height = (int) (isOlderVersion ? bottomIconSize1 : bottomIconSize2);
      secondTopIcon.setLayoutParams(layoutParams);
    }
    // The category editor texts are resized only when all five views are bound, and the grid
    // spacing changes sit under the same check. setTextSize(float) takes sp values.
    if (tvColumnComplete != null && my_category_tip_text != null && my_category_text != null
        && more_category_text != null && more_category_tip_text != null) {
      tvColumnComplete.setTextSize(isOlderVersion ? 19 : 13);
      my_category_tip_text.setTextSize(isOlderVersion ? 16 : 12);
      my_category_text.setTextSize(isOlderVersion ? 22 : 16);
      more_category_text.setTextSize(isOlderVersion ? 22 : 16);
      more_category_tip_text.setTextSize(isOlderVersion ? 16 : 12);
      if (customGridviewAbove != null) {
        customGridviewAbove.setHorizontalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 5) : DensityUtils.dip2px(context, 15));
        customGridviewAbove.setVerticalSpacing(DensityUtils.dip2px(context, 5));
      }
      if (customGridviewUnder != null) {
        customGridviewUnder.setHorizontalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 10) : DensityUtils.dip2px(context, 15));
        customGridviewUnder.setVerticalSpacing(isOlderVersion ? DensityUtils.dip2px(context, 10) : DensityUtils.dip2px(context, 15));
      }
    }
  }
}

/*
 * Builds a screen through BaseActivity's hooks: parseExtras stores the column id and name,
 * initViews sets up the status bar and places a HomePoliticalTabFragment in the frame, and
 * initData shows the name as the title. Both later hooks read the fields that parseExtras fills,
 * so they depend on it having run first. Network and move events are accepted and ignored.
 */
package com.torberio.activity.home.ui.political;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;

/**
 * Hosts a HomePoliticalTabFragment for one local column. The column id and name come from the
 * launching extras.
 */
public class LocalPoliticalDetailActivity extends BaseActivity {
    @BindView(R.id.fl_local_political_detail_contaner)
    FrameLayout flLocalPoliticalDetailContaner;
  private int localColumnId;
  private String localColumnName;

  @Override protected boolean isToolbarEnabled() {
    return true;
  }

  @Override protected String getTitleText() {
    // No fixed title here; initData sets the column name instead.
    return null;
  }

  @Override protected int getContentLayoutId() {
    return R.layout.activity_local_political_detail;
  }

  @Override protected int getLightThemeRes() {
    return R.style.MyAppTheme;
  }

  @Override protected int getDarkThemeRes() {
    return R.style.MyAppThemeDark;
  }

  @Override protected int getLegacyLayoutId() {
    return 0;
  }

  @Override protected boolean shouldHideNavigationBar() {
    return false;
  }

  @Override
  protected void parseExtras(Bundle extras) {
    // A missing id reads as 0 and a missing name as null.
    localColumnId = extras.getInt("localColumnId");
    localColumnName = extras.getString("localColumnName");
  }

  @Override
  protected void initViews() {
    if (DeviceUtils.supportsTranslucentStatus()) {
      Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      // Lets the window paint its own status bar background, which colouring the status bar needs.
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    setStatusBarColorDefault();

    FragmentManager fm = getSupportFragmentManager();
    FragmentTransaction ft = fm.beginTransaction();
    HomePoliticalTabFragment fragment = new HomePoliticalTabFragment();
    Bundle bundle = new Bundle();
    int columnval = localColumnId;
    // Only the id is passed to the fragment, under "thisAttID"; the name stays with the activity.
    bundle.putInt("thisAttID", columnval);
    fragment.setArguments(bundle);
    ft.replace(R.id.fl_local_political_detail_contaner, fragment);
    // The commit is not rejected if the activity state was already saved, though the change can
    // then be lost when the activity is restored.
    ft.commitAllowingStateLoss();
  }

  @Override
  protected void initData() {
    setTitle(localColumnName);
  }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void leftMoveEvent() {

    }

    @Override
    public void rightMoveEvent() {

    }

}

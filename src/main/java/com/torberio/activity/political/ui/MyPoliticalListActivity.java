/*
 * Hosts one of two fragments in the my_political_list container, chosen by the isAskQuesPolitical
 * extra. parseExtras copies the extras into fields and initViews sets status bar flags and builds
 * two layered backgrounds. initData then resolves the user id and calls showPoliticalFragment,
 * which relies on the fields parseExtras filled. In ask mode the toolbar's right text becomes a
 * submit button that forwards to AskQuestionFragment.submit(). Otherwise an
 * AskPoliticalParentFragment receives the column name, column and isMyPolitical flag.
 */
package com.torberio.activity.political.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.luck.picture.lib.basic.IBridgePictureBehavior;
import com.luck.picture.lib.basic.PictureCommonFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.TypefaceTextViewInCircle;

public class MyPoliticalListActivity extends BaseActivity implements IBridgePictureBehavior {
  /**
   * Container whose content showPoliticalFragment replaces with the chosen fragment.
   */
  @BindView(R.id.my_political_list)
  FrameLayout my_political_list;
  /**
   * Right toolbar text; only ask mode makes it visible and turns it into the submit button.
   */
  @BindView(R.id.img_right_galley)
  TypefaceTextViewInCircle img_right_galley;
  private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
  private LayerDrawable dialogBackground;
  private LayerDrawable textBackground;
  private String columnName;
  private NewColumn column;
  private boolean isMyPolitical;
  private boolean isAskQuesPolitical;
  /**
   * anonymous and agreement are passed unchanged to AskQuestionFragment; both stay 0 when the
   * extras lack them.
   */
  private int anonymous;
  /**
   * Stays "-1" when initData finds no account.
   */
  private String userId = "-1";

  private AskPoliticalParentFragment parentFragment;
  private AskQuestionFragment askQuestionFragment;
  private int agreement;

  @Override
  protected int getDarkThemeRes() {
    return R.style.TopicDetailTheme_Dark;
  }

  @Override
  protected int getLightThemeRes() {
    return R.style.TopicDetailTheme;//换皮肤主题资源
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_my_political;
  }

  @Override
  protected String getTitleText() {
    // Null until parseExtras sets columnName, and null too if the extra is absent.
    return columnName;
  }

  @Override
  protected int getLegacyLayoutId() {
    return 0;
  }

  // 设置是否需要去除 nav_bar
  @Override
  protected boolean shouldHideNavigationBar() {
    return false;
  }

  @Override
  protected void parseExtras(Bundle savedInstanceState) {
    // The reads run in order, so if the bundle is null the first call throws, the catch swallows
    // it, and every field keeps its default (null, false, 0).
    try {
      columnName = savedInstanceState.getString("columnName");
      // A missing "column" extra yields null, and the cast of null succeeds.
      column = (NewColumn) savedInstanceState.getSerializable("column");
      isMyPolitical = savedInstanceState.getBoolean("isMyPolitical", false);
      isAskQuesPolitical = savedInstanceState.getBoolean("isAskQuesPolitical", false);
      anonymous = savedInstanceState.getInt("anonymous");
      agreement = savedInstanceState.getInt("agreement");
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected void initViews() {
    if (DeviceUtils.supportsTranslucentStatus()) {
      Window window = getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      //由系统绘制状态栏背景
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }
    // Runs whether or not translucent status is supported.
    setStatusBarColorDefault();

    // Layer 0 is a fill in dialogColor and layer 1 is white, inset 2 px from the bottom. On a 100
    // px tall view, white covers rows 0–97 and the last 2 rows show dialogColor as a bottom line.
    ShapeDrawable shapeDrawable1 = new ShapeDrawable();
    shapeDrawable1.getPaint().setStyle(Paint.Style.FILL);
    shapeDrawable1.getPaint().setColor(dialogColor);

    ShapeDrawable borderDrawable = new ShapeDrawable();
    borderDrawable.getPaint().setStyle(Paint.Style.FILL);
    borderDrawable.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));

    ShapeDrawable shapeDrawable2 = new ShapeDrawable();
    shapeDrawable2.getPaint().setStyle(Paint.Style.FILL);
    shapeDrawable2.getPaint().setColor(getResources().getColor(R.color.white));

    Drawable[] drawables1 = new Drawable[]{shapeDrawable1, shapeDrawable2};
    Drawable[] drawables2 = new Drawable[]{borderDrawable, shapeDrawable2};

    dialogBackground = new LayerDrawable(drawables1);
    //设置四个属性，不同的边距从而达到相应的效果
    dialogBackground.setLayerInset(0, 0, 0, 0, 0);
    dialogBackground.setLayerInset(1, 0, 0, 0, 2);

    // Same layering, but here the 2 px bottom strip shows text_color_ddd under the white layer.
    textBackground = new LayerDrawable(drawables2);
    //设置四个属性，不同的边距从而达到相应的效果
    dialogBackground.setLayerInset(0, 0, 0, 0, 0);
    textBackground.setLayerInset(1, 0, 0, 0, 2);
  }

  @Override
  protected void initData() {
    if (getAccountInfo() != null) {
      // The uid is turned into a string by concatenation, e.g. 42 becomes "42".
      userId = getAccountInfo().getUid() + "";
    }
    showPoliticalFragment();
  }

  private void showPoliticalFragment() {
    // Ask mode shows the question form; any other value shows the political list parent fragment.
    if (isAskQuesPolitical) {
      askQuestionFragment = new AskQuestionFragment();
      Bundle bundle = new Bundle();
      bundle.putInt("anonymous", anonymous);
      bundle.putInt("agreement", agreement);
      askQuestionFragment.setArguments(bundle);
      // replace removes whatever fragment the container held, and commit applies the change
      // asynchronously.
      getSupportFragmentManager().beginTransaction().replace(R.id.my_political_list, askQuestionFragment).commit();
      img_right_galley.setVisibility(View.VISIBLE);
      img_right_galley.setText(getResources().getString(R.string.submit));
      // The listener uses askQuestionFragment, assigned just above, so a tap submits through that
      // instance.
      img_right_galley.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          askQuestionFragment.submit();
        }
      });
    } else {
      // List mode hands its extras to the fragment as arguments and leaves the submit button
      // untouched.
      parentFragment = new AskPoliticalParentFragment();
      Bundle bundle = new Bundle();
      bundle.putString("columnName", columnName);
      bundle.putSerializable("column", column);
      bundle.putBoolean("isMyPolitical", isMyPolitical);
      parentFragment.setArguments(bundle);
      getSupportFragmentManager().beginTransaction().replace(R.id.my_political_list, parentFragment).commit();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  /**
   * Connectivity changes have no effect on this screen.
   */
  @Override
  public void onNetConnected(NetworkUtils.NetType type) {

  }

  @Override
  public void onNetDisConnect() {

  }

  @Override
  public void onSelectFinish(PictureCommonFragment.SelectorResult result) {

  }
}

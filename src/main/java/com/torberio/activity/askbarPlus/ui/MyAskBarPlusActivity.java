/*
 * Loads the signed-in user's questions and follows in parallel. Once both answers are in, it shows
 * either a recommended column list, when both are empty, or two pager tabs built from the loaded
 * lists. Each presenter callback sets its own loaded flag, and only the second one to arrive calls
 * checkAndShowData. The tab headers and the ViewPager are kept in step: a header click sets the
 * page, and a page change updates the headers through updateTabSelection.
 */
package com.torberio.activity.askbarPlus.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.askbar.presenter.AskBarPlusPresenter;
import com.torberio.activity.askbar.view.AskBarFollowsView;
import com.torberio.activity.askbar.view.AskBarQuestionListView;
import com.torberio.activity.askbarPlus.bean.MyAskBarFollowsBean;
import com.torberio.activity.askbarPlus.bean.MyAskBarQuestionBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.util.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class MyAskBarPlusActivity extends BaseActivity implements ViewPager.OnPageChangeListener, AskBarFollowsView, AskBarQuestionListView {

  /**
   * Filled once by initFragments, with the question fragment at position 0 and the follows
   * fragment at position 1. The pager adapter reads it for both its count and its items.
   */
  private ArrayList<Fragment> fragments = new ArrayList();
  private LayerDrawable followTabBackground;
  private List<MyAskBarFollowsBean.ListEntity> follows = new ArrayList();
  /**
   * Set by the follows callback and reset by checkAndShowData. Together with questionLoaded, it
   * tells whether both loads have answered.
   */
  private boolean followLoaded;
  private AskBarPlusPresenter presenter;
  private boolean questionLoaded;
  private LayerDrawable questionTabBackground;
  private String columnName;
  private MyAskBarPagerAdapter pagerAdapter;

  @BindView(R.id.my_askbar_plus_recommend_list)
  FrameLayout myAskbarPlusRecommendList;
  private String uid = "-1";
  private List<MyAskBarQuestionBean.ListEntity> questions = new ArrayList();
  private MyAskBarQuestionListFragment questionFragment;
  /**
   * Stays 0 in this class. initData passes it as the page argument of both first loads.
   */
  private int currentTab = 0;
  @BindView(R.id.my_askbar_data_list)
  LinearLayout myAskbarDataList;
  private MyAskBarFollowsListFragment followFragment;
  @BindView(R.id.ll_my_askbar_plus_loading)
  View llMyAskbarPlusLoading;
  @BindView(R.id.tv_my_askbar_plus_question)
  TextView tvMyAskbarPlusQuestion;
  @BindView(R.id.tv_my_askbar_plus_follow)
  TextView tvMyAskbarPlusFollow;
  @BindView(R.id.my_askbar_plus_question_follow)
  LinearLayout myAskbarPlusQuestionFollow;
  @BindView(R.id.vp_my_askbar_plus)
  ViewPager vpMyAskbarPlus;
  private ThemeData themeData;

  public MyAskBarPlusActivity() {
    // The application context must be a ThemeData instance, otherwise this cast throws when the
    // activity is constructed.
    this.themeData = (ThemeData) ReaderApplication.applicationContext;
  }

  @Override
  protected String getTitleText() {
    return this.columnName;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return true;
  }

  @Override
  protected int getLightThemeRes() {
    return R.style.MyAppTheme;
  }

  @Override
  protected int getDarkThemeRes() {
    return R.style.MyAppThemeDark;
  }

  @Override
  protected boolean shouldHideNavigationBar() {
    return false;
  }

  @Override
  protected int getLegacyLayoutId() {
    return 0;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.activity_my_askbar_plus;
  }

  @Override
  protected void parseExtras(Bundle bundle) {
    // columnName becomes the toolbar title through getTitleText.
    this.columnName = bundle.getString("columnName");
  }

  @Override
  protected void initViews() {
    if (DeviceUtils.supportsTranslucentStatusBar()) {
      Window window = this.getWindow();
      window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
      window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
    }

    this.setStatusBarColorDefault();
    // Only the loading view is visible until checkAndShowData picks one of the two content areas.
    this.myAskbarDataList.setVisibility(View.GONE);
    this.myAskbarPlusRecommendList.setVisibility(View.GONE);
    this.llMyAskbarPlusLoading.setVisibility(View.VISIBLE);
    ShapeDrawable followShape = new ShapeDrawable();
    followShape.getPaint().setStyle(Paint.Style.FILL);
    followShape.getPaint().setColor(this.dialogColor);
    ShapeDrawable unFollowShape = new ShapeDrawable();
    unFollowShape.getPaint().setStyle(Paint.Style.FILL);
    unFollowShape.getPaint().setColor(this.getResources().getColor(R.color.text_color_ddd));
    ShapeDrawable bgShape = new ShapeDrawable();
    bgShape.getPaint().setStyle(Paint.Style.FILL);
    bgShape.getPaint().setColor(this.getResources().getColor(this.readApp.isDarkMode ?
        R.color.item_bg_color_dark :
        R.color.white));
    Drawable[] unselectLayers = new Drawable[]{followShape, bgShape};
    Drawable[] selectLayers = new Drawable[]{unFollowShape, bgShape};
    // Each tab background is a full fill in one color, under a bg-colored layer inset 2 pixels
    // from the bottom. Only a 2-pixel strip at the bottom shows the first color: dialogColor for
    // questionTabBackground and text_color_ddd for followTabBackground.
    this.questionTabBackground = new LayerDrawable(unselectLayers);
    this.questionTabBackground.setLayerInset(0, 0, 0, 0, 0);
    this.questionTabBackground.setLayerInset(1, 0, 0, 0, 2);
    this.followTabBackground = new LayerDrawable(selectLayers);
    this.questionTabBackground.setLayerInset(0, 0, 0, 0, 0);
    this.followTabBackground.setLayerInset(1, 0, 0, 0, 2);
    // These initial backgrounds match tab 0 being selected, the same result that
    // updateTabSelection(0) gives.
    this.tvMyAskbarPlusQuestion.setBackgroundDrawable(this.questionTabBackground);
    this.tvMyAskbarPlusFollow.setBackgroundDrawable(this.followTabBackground);
  }

  @Override
  public void getMyAskBarFollowsList(List<MyAskBarFollowsBean.ListEntity> list) {
    // If this callback arrives first, questionLoaded is still false and nothing is shown. The
    // later question callback then finds both flags set and calls checkAndShowData.
    this.followLoaded = true;
    if (list != null && list.size() > 0) {
      this.follows.addAll(list);
    }

    if (this.followLoaded && this.questionLoaded) {
      this.checkAndShowData();
    }

  }

  @Override
  public void getMyAskBarQuestionList(List<MyAskBarQuestionBean.ListEntity> list) {
    this.questionLoaded = true;
    if (list != null && list.size() > 0) {
      this.questions.addAll(list);
    }

    if (this.questionLoaded && this.followLoaded) {
      this.checkAndShowData();
    }

  }

  /**
   * Both flags are cleared first, so a further pair of callbacks would trigger this again. Nothing
   * is shown once the activity is finishing or destroyed.
   */
  private synchronized void checkAndShowData() {
    this.questionLoaded = false;
    this.followLoaded = false;
    if (this.isDestroyed() || this.isFinishing()) {
      return;
    }
    // The recommend list appears only when both lists are empty. One non-empty list is enough for
    // the tabbed view, where the other tab starts empty.
    if ((this.questions == null || this.questions.size() <= 0) && (this.follows == null
        || this.follows.size() <= 0)) {
      this.showRecommendFragment();
      Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-setMyAskbarDataList-1");
    } else {
      this.showMyAskbarData();
      Logger.d(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-setMyAskbarDataList-0");
    }

  }

  @Override
  protected void initData() {
    if (this.getAccountInfo() != null) {
      this.uid = "" + this.getAccountInfo().getUid();
    }

    // The activity serves as both the follows view and the question list view, so both results
    // come back to the callbacks above.
    this.presenter = new AskBarPlusPresenter(this.context, this, this);
    this.presenter.loadFollows("" + this.currentTab, "" + this.uid);
    this.presenter.loadQuestions("" + this.currentTab, "" + this.uid);
  }

  /**
   * Each fragment receives its list in its arguments, and the follows fragment reads it back under
   * my_askbar_follows_list_data in handleArguments. The ArrayList casts hold because both fields
   * are created as ArrayList.
   */
  private void initFragments() {
    this.questionFragment = new MyAskBarQuestionListFragment();
    Bundle questionBundle = new Bundle();
    questionBundle.putSerializable("my_askbar_question_list_data", (ArrayList) this.questions);
    this.questionFragment.setArguments(questionBundle);
    this.followFragment = new MyAskBarFollowsListFragment();
    Bundle followBundle = new Bundle();
    followBundle.putSerializable("my_askbar_follows_list_data", (ArrayList) this.follows);
    this.followFragment.setArguments(followBundle);
    this.fragments.add(this.questionFragment);
    this.fragments.add(this.followFragment);
  }

  private void showRecommendFragment() {
    this.myAskbarDataList.setVisibility(View.GONE);
    this.myAskbarPlusRecommendList.setVisibility(View.VISIBLE);
    this.llMyAskbarPlusLoading.setVisibility(View.GONE);
    FragmentManager supportFragmentManager = this.getSupportFragmentManager();
    Fragment fragment = new AskBarPlusColumnListFragment();
    Bundle bundle = new Bundle();
    bundle.putBoolean("isAddTopImage", true);
    bundle.putBoolean("isFromMyAskbar", true);
    bundle.putBoolean("isFromMyAsk", true);
    fragment.setArguments(bundle);
    // The commit only happens while the activity is neither destroyed nor finishing.
    if (!this.isDestroyed() && !this.isFinishing()) {
      supportFragmentManager.beginTransaction().replace(R.id.my_askbar_plus_recommend_list, fragment).commit();
    }

  }

  private void showMyAskbarData() {
    this.myAskbarDataList.setVisibility(View.VISIBLE);
    this.myAskbarPlusRecommendList.setVisibility(View.GONE);
    this.llMyAskbarPlusLoading.setVisibility(View.GONE);
    // The fragments are built before the adapter is set, because setting the adapter queries
    // getCount, which reads the fragments list.
    this.vpMyAskbarPlus.addOnPageChangeListener(this);
    this.initFragments();
    this.updateTabSelection(0);
    this.pagerAdapter = new MyAskBarPagerAdapter(this.getSupportFragmentManager());
    this.vpMyAskbarPlus.setAdapter(this.pagerAdapter);
  }

  /**
   * Tab 0 means questions, and any other value is treated as the follows tab. The selected header
   * gets questionTabBackground with its dialogColor strip and dialogColor text. The other header
   * gets followTabBackground and the resource color.
   */
  private void updateTabSelection(int tabSelected) {
    this.tvMyAskbarPlusQuestion
        .setBackgroundDrawable(tabSelected == 0 ? this.questionTabBackground : this.followTabBackground);
    this.tvMyAskbarPlusFollow
        .setBackgroundDrawable(tabSelected == 0 ? this.followTabBackground : this.questionTabBackground);
    this.tvMyAskbarPlusQuestion.setSelected(tabSelected == 0);
    this.tvMyAskbarPlusFollow.setSelected(tabSelected != 0);
    if (tabSelected == 0) {
      this.tvMyAskbarPlusQuestion.setTextColor(this.dialogColor);
      this.tvMyAskbarPlusFollow.setTextColor(this.getResources()
          .getColor(R.color.selector_ask_bar_follow_btn_textcolor));
    } else {
      this.tvMyAskbarPlusFollow.setTextColor(this.dialogColor);
      this.tvMyAskbarPlusQuestion.setTextColor(this.getResources()
          .getColor(R.color.selector_ask_bar_follow_btn_textcolor));
    }
  }

  @OnClick({R.id.tv_my_askbar_plus_question, R.id.tv_my_askbar_plus_follow})
  public void onClick(View v) {
    // A click updates the headers and then the page. When the page actually changes,
    // onPageSelected applies the same selection again.
    switch (v.getId()) {
      case R.id.tv_my_askbar_plus_follow:
        this.updateTabSelection(1);
        this.vpMyAskbarPlus.setCurrentItem(1);
        break;
      case R.id.tv_my_askbar_plus_question:
        this.updateTabSelection(0);
        this.vpMyAskbarPlus.setCurrentItem(0);
    }

  }

  @Override
  public void onPageScrollStateChanged(int state) {
  }

  @Override
  public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
  }

  @Override
  public void onPageSelected(int position) {
    // Keeps the headers in step when the user swipes between pages.
    this.updateTabSelection(position);
  }

  @Override
  public void rightMoveEvent() {
  }

  @Override
  public void leftMoveEvent() {
  }

  @Override
  protected void onResume() {
    super.onResume();
    // Re-reads the uid on each resume, and with no account the previous value is kept. No load is
    // started here.
    if (this.getAccountInfo() != null) {
      this.uid = "" + this.getAccountInfo().getUid();
    }

  }

  @Override
  protected void onDestroy() {
    // The presenter is released before super.onDestroy and set to null, so a second release cannot
    // happen through this field.
    if (this.presenter != null) {
      this.presenter.release();
      this.presenter = null;
    }
    super.onDestroy();
  }

  @Override
  public void onNetConnected(NetworkUtils.NetType netType) {
  }

  @Override
  public void onNetDisConnect() {
  }

  /**
   * getCount returns the number of fragments and getItem the fragment at a position, both from
   * the activity's fragments list.
   */
  private class MyAskBarPagerAdapter extends FragmentStatePagerAdapter {
    private MyAskBarPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override
    public int getCount() {
      return MyAskBarPlusActivity.this.fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
      // Returns the prebuilt instance for the position rather than creating one. The pager calls
      // this when it needs the fragment for a page.
      return MyAskBarPlusActivity.this.fragments.get(position);
    }
  }
}

package com.torberio.activity.home.ui;
import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.NetworkMonitor;
import com.hjq.toast.ToastUtils;
import com.mob.moblink.MobLink;
import com.mob.moblink.Scene;
import com.mob.moblink.SceneRestorable;
import com.torberio.activity.Local.LocalFragment;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.manager.AudioNotificationManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseAppCompatActivity;
import com.torberio.activity.base.PermissionActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.player.listener.ListenerRegistry;
import com.torberio.activity.column.presenter.WxSubMsgPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.torberio.activity.columns.ColumnRepository;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.digital.presenter.EpaperNavigator;
import com.torberio.activity.digital.tools.ClickGuard;
import com.torberio.activity.home.downTemplate.DownTemplateService;
import com.torberio.activity.home.model.HomeWxResponse;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.audio.playback.PlaybackManager;
import com.torberio.activity.network.NetStateReceiver;
import com.torberio.activity.political.ui.AskPoliticalParentFragment;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.userCenter.UserCenterActivity;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.widget.ScrollWebViewX5;
import com.torberio.activity.widget.timer.MonitorTimer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主页
 *
 */
@Deprecated
public class HomeActivity extends BaseActivity implements View.OnClickListener,
		NavigationDrawerFragment.DrawerCallbacks, DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {


	ValueCallback<Uri[]> fileValueCallback;

	@BindView(R.id.home_webview)
	ScrollWebViewX5 home_webview;
	@BindView(R.id.custom_gridview_above)
	public DragGridView customGridviewAbove;
	TextView titleView;
	View bottomLine;

	@BindView(R.id.ll_column_custmer)
	public View popViewSubScribe;

	public View includeHomeToorbarCustomizeHead;

	private ConfigBean.TopOldSettingBean topOldSetting;		//顶部栏设置
	public boolean isLoginReturn;

	public NavigationDrawerFragment mNavigationDrawerFragment;

	private boolean isFirstLoad;

	private HashMap<String, EpaperFragment2> columnFragmentMap;
	private HashMap<String, LocalFragment> localFragmentMap;
	private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;
	private HashMap<String, AskPoliticalParentFragment> askPoliticalParentFragmentMap;
	public int currentIndex;
	private int currentColumnIndex;


	private ArrayList<ImageView> tabIcons;
	/**
	 * 微信活动 Presenter
	 */
	private WxSubMsgPresenter homePresenter2;
	private HomeWxResponse.WxListEntity wxActivityEntity;
	public static boolean  isMagicWindowCome = false ;
	private ImageView leftLogoView;
	private boolean isAccountLoaded;
	/**
	 * 当前的栏目
	 */
	private NewColumn currentColumn;
	private boolean isBottomBarHidden;
	Boolean isFirstPageFlag ;

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The bottom navigation is rebuilt from the cached columns at the current index, so it
		// matches the new configuration.
		refreshBottomNavigation(ColumnCache.getInstance().columns,currentIndex);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restores the column saved in onSaveInstanceState. It is saved only when non-null, so the
		// field may stay null.
		if (savedInstanceState != null) {
			currentColumn = (NewColumn) savedInstanceState.getSerializable("currentColumn");
		}
		// The guard prevents a second registration, which EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}


	@Override
	@OnClick({2131297792, 2131297522, 2131297576, 2131297600})
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.img_scoremall://积分说明
			case R.id.img_score_rank://我的积分

				Intent intent = new Intent();
				if (v.getId() == R.id.img_score_rank) {//我的积分
					// Fast repeated taps are ignored so the page does not open twice.
					if(ClickGuard.isFastClick()){return;}
					// Without a login or account info, the one-key login flow is started and the
					// score page is not opened.
					if (readApp.isLogins && getAccountInfo() != null) {//已经登录
						Bundle bundle = new Bundle();
						int currentuid = getAccountInfo().getUid();
						// e.g. uid 1001 gives base + "/myScore?uid=1001&sid=zzqy".
						String url = ApiUrlProvider.getInstance().getUrl() + "/myScore?uid=" + currentuid+ "&sid=zzqy";

						bundle.putString("url", url);
						bundle.putString("isInviteCode", "1");
						bundle.putBoolean("isMall", true);
						bundle.putString("columnName", "我的"+ readApp.configBean.OverallSetting.scoreMallUnit);
						intent.putExtras(bundle);
						intent.setClass(this, HomeInviteCodeWebViewActivity.class);
						startActivity(intent);
						return;
					}
					Bundle bundle = new Bundle();
					bundle.putBoolean("isdetail", true);
					new OneKeyLoginManager(this, context, bundle);
					return;
				}
				Bundle bundle = new Bundle();
				String url = ApiUrlProvider.getInstance().getUrl() + "/uc/ruleDefine?sc=zzqy";
				bundle.putString("url", url);
				bundle.putString("columnName", getString(R.string.home_jifen_rule_tips));
				intent.putExtras(bundle);
				intent.setClass(context, HomeServiceWebViewActivity.class);
				startActivity(intent);
				break;
			case R.id.img_wx_home_msg://微信活动
				Intent wxIntent = new Intent(this, HomeWxHuodongActivity.class);
				Bundle wxBundle = new Bundle();
				wxBundle.putSerializable("wx_activity_key", wxActivityEntity);
				wxIntent.putExtras(wxBundle);
				startActivity(wxIntent);
				break;
			case R.id.imgbtn_webview_back://网页返回
				if (home_webview.canGoBack()) {
					home_webview.goBack();
				}
				break;
			case R.id.logo_right_btn_layout://右边区域按钮

				// 0 opens the scanner, 1 the local e-paper, 2 the configured link, 3 the score
				// mall; any other value does nothing.
				int logo_right_btn_type = topOldSetting.logo_right_btn_type;

				if (0 == logo_right_btn_type) {//扫一扫
					// Without camera permission the scanner opens only from the grant callback;
					// denial does nothing. Both paths also need a network connection, otherwise a
					// toast is shown.
					if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
						checkPermissions(new PermissionActivity.PermissionCallback() {
							@Override
							public void onGranted() {
								if (NetworkUtils.isNetworkConnected(context)) {
									startActivity(new Intent(context, ScanActivity.class));
								} else
									ToastUtils.show(HomeActivity.this.getResources().getString(R.string.network_error));
							}

							@Override
							public void onDenied() {

							}
						}, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
						return;
					}
					if (NetworkUtils.isNetworkConnected(context)) {
						startActivity(new Intent(context, ScanActivity.class));
					} else
						ToastUtils.show(getResources().getString(R.string.network_error));
				} else if (1 == logo_right_btn_type) {
                    new EpaperNavigator(context).openLocalEpaper("0",  null);
					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
				} else if (2 == logo_right_btn_type) {//打开配置的链接地址
					// An empty configured link shows a toast and opens nothing.
					url = readApp.configBean.TopNewSetting.logo_right_btn_type2_url;
					if (StringUtils.isEmpty(url)) {
						ToastUtils.show("请检查配置项中的链接地址");
						return;
					}
					Intent intent1 = new Intent();
					Bundle bundle1 = new Bundle();
					bundle1.putString("columnName", "城市资讯");
					bundle1.putString("url", url);
					intent1.putExtras(bundle1);
					intent1.setClass(context, HomeServiceWebViewActivity.class);
					startActivity(intent1);
				} else if (3 == logo_right_btn_type) {//积分商城
					if(ClickGuard.isFastClick()){return;}
					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_jifen);

					StringUtils.openScoreMall("home", this, true, null);//打开积分商城
					return;
				}
				break;

			case R.id.rl_left_youzan_back_menu://有赞商城内返回按钮
				isAccountLoaded = true;
				onBackPressed();
				break;
			case R.id.logo_search_left_back://左侧按钮  搜索界面点击左侧按钮返回
				if (popViewSubScribe != null) {
					if (popViewSubScribe.getVisibility() == View.VISIBLE) {
						setCustomColumnLayoutHideShow(false);
						if (getCurrentNewsViewPagerFragment() != null) {
							if (includeHomeToorbarCustomizeHead != null) {
								includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
							}
							getCurrentNewsViewPagerFragment().applyMyColumnsChange();
						}
					}
				}
				break;
			case 2131297792:
				loadAllColumns();
				break;

			case R.id.img_news_home_search:
				// When the icon is switched to a function, it opens the e-paper and skips both the
				// search and the scan settings.
				if(topOldSetting.logo_right_icon_switch_to_function==1){//图标按钮变成功能按钮
                    new EpaperNavigator(context).openLocalEpaper("0",  null);
					AnalysisColumnClickCount("left_function","home_left_select_click",ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
					break;
				}

				int search_to_scan_state = topOldSetting.search_to_scan_state;
				if (search_to_scan_state == 0) {//搜索
					if (ClickGuard.isFastClick()) {
						return;
					}
					intent = new Intent();
					intent.putExtra("columnId", "0");
					intent.setClass(context, SearchNewsActivity.class);
					startActivity(intent);
				} else {//直接去扫一扫
					if (getPackageManager().checkPermission(Manifest.permission.CAMERA, getPackageName()) != PackageManager.PERMISSION_GRANTED) {
						checkPermissions(new PermissionActivity.PermissionCallback() {
							@Override
							public void onGranted() {
								if (NetworkUtils.isNetworkConnected(context)) {
									startActivity(new Intent(context, ScanActivity.class));
								} else
									ToastUtils.show(HomeActivity.this.getResources().getString(R.string.network_error));
							}

							@Override
							public void onDenied() {

							}
						}, getResources().getString(R.string.camera_can), new String[]{Manifest.permission.CAMERA});
						return;
					}
					if (NetworkUtils.isNetworkConnected(context)) {
						startActivity(new Intent(context, ScanActivity.class));
					} else
						ToastUtils.show(getResources().getString(R.string.network_error));
				}
				break;

			case R.id.img_news_subcribe_nice_search:
			case R.id.logo_left_search_tv://搜索图标

			case R.id.logo_left_search_ser_iv://搜索图标

			case R.id.rl_left_navagation_search://左侧搜索

			case R.id.logo_left_search_lay://左侧搜索
			case R.id.rl_left_search_navagation_rly:// 左侧搜索

				intent = new Intent();
				intent.putExtra("columnId", "0");
				intent.setClass(context, SearchNewsActivity.class);
				startActivity(intent);
				break;

			case R.id.logo_left_navagation_menu://左侧导航菜单按钮

			case R.id.logo_right_navagation_menu://右侧导航菜单按钮
			case R.id.rl_left_navagation_menu://左侧导航菜单按钮

				// With this setting on, every menu button opens the user center in place of the
				// drawer or the column editor.
				if(readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config){
					AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
					intent=new Intent();
					intent.setClass(context, UserCenterActivity.class);
					startActivity(intent);
					AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
				}else{

				// The menu button closes the column editor when it is showing. Otherwise it opens
				// the drawer, but only if it is closed.
				if (popViewSubScribe.getVisibility() == View.VISIBLE) {
					if (customGridviewAbove != null) {
						customGridviewAbove.isEditMode = false;
						customGridviewAbove.refreshEditMode();
					}
					setCustomColumnLayoutHideShow(false);
					if (getCurrentNewsViewPagerFragment() != null) {
						getCurrentNewsViewPagerFragment().applyMyColumnsChange();
					}
					if (includeHomeToorbarCustomizeHead != null) {
						includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
					}
				} else {
					if (!mNavigationDrawerFragment.isDrawerOpen()) {
						mNavigationDrawerFragment.openDrawer();
						AnalysisColumnClickCount("function_nav","home_left_nav_buttion_click","主页左侧滑呼出按钮");
					}
				}
				}
				break;


			case R.id.img_news_subcribe:
			case R.id.img_news_subcribe_nice_tab:
				columnCustom();
				break;

			case R.id.iv_toolbar_middle:
			case R.id.logo_left_iv:
				if (currentColumn != null) {
					String keyword = currentColumn.keyword;
					try {
						// The keyword must hold a JSON object. A non-JSON keyword throws
						// JSONException, which is printed and nothing opens. A missing or
						// non-numeric "Logo2ColumnID" gives 0, which means no jump.
						JSONObject json = new JSONObject(keyword);
						int logo2columnid = json.optInt("Logo2ColumnID", 0);
						if (logo2columnid != 0) {//需要跳转
							ArrayList<NewColumn> columns = ColumnCache.getInstance().columns;
							boolean isopen = false;
							// Only the first five top-level columns are searched; with 8 columns,
							// only indices 0 to 4 are checked. If the target is the column already
							// shown, the loop stops without opening anything and isopen stays
							// false, so the second-level search below still runs.
							for (int i = 0; i < (columns.size() > 5 ? 5 : columns.size()); i++) {
								if (logo2columnid == columns.get(i).columnID) {//一级栏目找到
									if (logo2columnid==currentColumn.columnID){
										break;
									}
									ArticleNavigator.openNewColumn(this, context, columns.get(i));
									isopen = true;
									break;
								}
							}
							// Second-level fallback: searches the current news pager's sub-columns
							// and opens the first one whose ID matches. If there is no pager, no
							// sub-column list or no match, nothing happens.
							if (!isopen) {//不在一级栏目中
								NewsViewPagerFragment currentNewsViewPagerFragment = getCurrentNewsViewPagerFragment();
								if (currentNewsViewPagerFragment != null) {
									ArrayList<NewColumn> columns2 = currentNewsViewPagerFragment.getColumns2();
									if (columns2 != null) {
										for (int i = 0; i < columns2.size(); i++) {
											if (logo2columnid == columns2.get(i).columnID) {//2级栏目找到
												ArticleNavigator.openNewColumn(this, context, columns2.get(i));
												break;
											}
										}
									}
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				break;
		}
	}


	@Override
	protected void onResume() {
		super.onResume();


		// Retried on every resume until readApp.downloadedTemplate is set. Devices that support it
		// get a foreground service. Any exception from starting the service is printed so that
		// onResume carries on.
		if (!readApp.downloadedTemplate) {
			try {
				Intent intent = new Intent(context, DownTemplateService.class);
				if (DeviceUtils.supportsForegroundService()) {
					startForegroundService(intent);
				} else {
					startService(intent);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// Page time is recorded only for non-news columns. It starts here (true) and ends in
		// onPause (false) under the same test, so the two calls pair up.
		if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
			//过滤新闻列表页
			StatisticsManager.getInstance().recordPage(currentColumn != null ? currentColumn.getColumnName() : "", currentColumn != null ? currentColumn.getColumnName() : "", true);
		}
		// While the column cache is empty, every resume posts a presenter init. The first resume
		// with isFirstLoad set only clears the flag and skips loadColumnData; later resumes post
		// the load. Posting to the decor view defers the work until after onResume returns.
		if (!ColumnCache.getInstance().loaded) {//内存中无栏目数据
			if (!isFirstLoad) {//是否首次加载标识
				getWindow().getDecorView().post(new Runnable() {
					@Override
					public void run() {
						loadColumnData();
					}
				});
			} else {
				isFirstLoad = false;
			}

			getWindow().getDecorView().post(new Runnable() {
				@Override
				public void run() {
					initHomePresenter();
				}
			});

			//刷新用户信息
			if (readApp.isLogins && readApp.getAccountInfo() != null) {
				UserInfoManager.getInstance().refreshUserInfo("" + readApp.getAccountInfo().getUid());
			}


		}




		// After returning from login, the user info is pushed to the web page.
		if(isLoginReturn){
			postUserInfoToHtml();
		}

		// The web view is resumed together with the activity.
		home_webview.onResume();



		if (isMagicWindowCome){
			isMagicWindowCome = false ;
		}


		boolean istest = readApp.configBean.OverallSetting.istest;
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (currentColumn != null && !currentColumn.columnStyle.equals("新闻") && !currentColumn.columnStyle.equals("新闻icon")) {
			//过滤新闻列表页
			StatisticsManager.getInstance().recordPage(currentColumn != null ? currentColumn.getColumnName() : "", currentColumn != null ? currentColumn.getColumnName() : "", false);
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Repeat count 0 means a held back key acts once. The checks run in priority order: leave
		// landscape, close the drawer, close the column editor, and only then go back.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
			Logger.debug(BaseAppCompatActivity.activityName, BaseAppCompatActivity.activityName + "-onKeyDown-" + forceUpdate);

			if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//全屏播放，点击返回切换至正常大小播放
				setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
				return true;
			}
			if (mNavigationDrawerFragment.isDrawerOpen()) {//左侧导航页开启，返回键执行关闭操作
				mNavigationDrawerFragment.closeDrawer();
				return false;
			}
			// Closing the column editor leaves drag edit mode first. The header is shown again and
			// the edited column order is applied to the current pager.
			if (popViewSubScribe.getVisibility() == View.VISIBLE) {//隐藏
				if (customGridviewAbove != null) {
					customGridviewAbove.isEditMode = false;
					customGridviewAbove.refreshEditMode();
				}
				setCustomColumnLayoutHideShow(false);
				if (getCurrentNewsViewPagerFragment() != null) {
					if (includeHomeToorbarCustomizeHead != null) {
						includeHomeToorbarCustomizeHead.setVisibility(View.VISIBLE);
					}
					getCurrentNewsViewPagerFragment().applyMyColumnsChange();
				}
				return false;
			}

			// Cleared before going back. The in-mall back button sets it to true before the same
			// onBackPressed call.
			isAccountLoaded = false;
			onBackPressed();
			return true;

		}
		return super.onKeyDown(keyCode, event);
	}


	@Override
	protected void onDestroy() {

		super.onDestroy();
		// Pending requests are cancelled so their callbacks do not reach the destroyed activity.
		if (homePresenter2 != null) {
			homePresenter2.cancelRequests();
		}
		if (!isDestroyed()) {
			ColumnRepository.getInstance().cancelCalls();
		}
		isBottomBarHidden = false;

		// App-wide home state is reset here so that the next HomeActivity starts clean.
		ReaderApplication.homeCurrentLocationId = 0;
		ReaderApplication.homeLocationColumn = null;

		readApp.is_downloading_newversion = false;
		readApp.isExistsHome = false;
		NetworkMonitor.start();
		NetworkMonitor.stop();
		MonitorTimer.stop();
		readApp.isMonitorTimerFinished = false;
		readApp.isMonitorTimerFronmBackground = false;
		ColumnRepository.getInstance().cancelCalls();
		com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 1);
		com.luck.picture.lib.utils.PictureFileUtils.deleteCacheDirFile(this, 2);
		// Unregistered here to pair with the register call in onCreate.
		EventBus.getDefault().unregister(this);

		ListenerRegistry.clear();
		PlaybackManager.release();
		AudioNotificationManager.getInstance().cancelNotification(true, true);
		try {
			// Unregistered only if the app marked the receiver as registered; any failure is
			// printed and ignored.
			if (ReaderApplication.getInstace().isRegisterNetworkFlag) {
				NetStateReceiver.unregister(ReaderApplication.getInstace());
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {

		super.onSaveInstanceState(outState);
		// A null column is not written, so restore finds no key.
		if(currentColumn!=null) {
			outState.putSerializable("currentColumn", currentColumn);
		}
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.info("appLinkScheme","=========HomeonNewIntent===========>");
		setIntent(intent);
		// setIntent runs first so getIntent() returns the new intent. Link data is handed to
		// MobLink only after the privacy agreement and SDK init.
		if (readApp.isAgreePrivacy && readApp.isInitedSDK){
			MobLink.updateNewIntent(getIntent(), HomeActivity.this);
		}
	}

	@Override
	public void onReturnSceneData(final Scene scene) {
		if (scene != null) {
			Logger.info("appLinkScheme","homewillRestoreScene --------> "+scene.getParams().toString());
			Logger.info("appLinkScheme","=========homeonReturnSceneDataonReturnSceneData===========>"+scene.getPath());
			if (isFirstPageFlag){
				ReaderApplication.getInstace().isMoblink = true ;
				HashMap<String,Object> params = scene.params;
				// Every param is copied into the bundle as a string. Integer values become decimal
				// text (42 becomes "42"), and values of any other type are dropped.
				if (params != null  && params.size() > 0 && ReaderApplication.getInstace().isMoblink){
					Bundle bundle  = new Bundle();
					Iterator iter = params.entrySet().iterator();
					while (iter.hasNext()) {
						Map.Entry entry = (Map.Entry) iter.next();
						String key = (String) entry.getKey();
						Object val = entry.getValue();
						if (val instanceof String){
							bundle.putString(key,(String)val);
						}else if(val instanceof Integer){
							bundle.putString(key,(Integer)val+"");
						}
					}
					initLinkTyIntent(bundle);
				}
			}
		}
	}
}

package com.torberio.activity.home.ui;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.ValueCallback;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.mob.moblink.SceneRestorable;
import com.tencent.smtt.sdk.WebView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.HelpActivity;
import com.torberio.activity.splashdialog.AdColumnDialog;
import com.torberio.activity.splashdialog.AdDialogProvider;
import com.torberio.activity.advert.ColumnAdvLoader;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ConfigBean;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.WxActivityView;
import com.zalratec.activity.common.ColumnCache;
import com.zalratec.activity.common.MessageEvents;
import com.torberio.activity.digital.epaper.ui.EpaperFragment;
import com.torberio.activity.digital.epaper.ui.EpaperFragment2;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.DragGridView;
import com.torberio.activity.welcome.ui.SplashActivity;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Deprecated
public class HomeActivity extends BaseActivity
		implements View.OnClickListener, NavigationDrawerFragment.NavigationDrawerCallbacks, DragGridView.DragListener, WxActivityView, SunColumnsListView, SceneRestorable {

    public NavigationDrawerFragment mNavigationDrawerFragment;

	ValueCallback<Uri[]> filePathCallback;

	private NewColumn currentColumn;// 当前选择的Column栏目

	@BindView(R.id.toolbar_top_v2)
	View toolbar_top_v2;

	@BindView(R.id.layout_toolbar_container)
	LinearLayout layout_toolbar_container;

	View bottomBarView;

	@BindView(R.id.rl_home_bottom_navigation_bottom)
	RelativeLayout rl_home_bottom_navigation_bottom;
	@BindView(R.id.ll_home_bottom_navigation_bottom)
	LinearLayout llHomeBottomNavigationBottom;

	TextView bottomTextJ;

	ImageView leftImageView;

	ImageView rightImageView;

	String currentUrl;

	private ArrayList<ImageView> tabIcons;

	private ArrayList<TextView> bottomTabTitles;

	private String bottomTabStyle;

	private String cachedTopBgUrl;

	private String lastSelectedTag;
	private String lastLocationKey;

	private ActionBar actionBar;
	private boolean isDefaultTab;
	private HashMap<String, EpaperFragment> epaperFragmentMap;// 报纸栏目集合
	private HashMap<String, EpaperFragment2> columnFragmentMap;
	private HashMap<String, HomeWebViewFragment> webViewFragmentMap;// 所有的Webview
	private HashMap<String, HomeBaoliaoFragment> baoliaoFragments;// 报料Fragment集合
	private HashMap<String, HomeScoreMallFragment> scoreMallFragmentMap;// 积分商城Fragment集合
	private boolean hasInit;
	private String currentColumnId;
	int statusBarHeight;
	public int currentIndex; // 底部当前选中的栏目索引

	/**
	 * 记录上个栏目的currentIndex
	 */
	public int lastCurrIndex;
	public int storePageIndex;

	private WebView webView;
	
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// isDefaultTab is cleared before the calls, so closing the splash and help screens and the
		// first SDK setup run only on the first focus gain after the flag was set.
		if (hasFocus && isDefaultTab) {
			isDefaultTab = false;
			SplashActivity.finishSplashActivity();
			HelpActivity.finishHelpActivity();
			firstInitSDKMethod();
		}
	}


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshHomeTitle(MessageEvents.IntTextPair tp){
        // Sticky events are delivered again on registration. Every cached column with a matching
        // ID is renamed, but the title text is set even when nothing matches.
        if (tp != null) {
            if(ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() > 0) {
                for (int i = 0; i < ColumnCache.getInstance().columns.size(); i++) {
                    if (tp.number == ColumnCache.getInstance().columns.get(i).columnID) {
                        ColumnCache.getInstance().columns.get(i).columnName = tp.text;
                    }
                }
            }
            bottomTextJ.setText(tp.text);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void refreshLoginInfo(MessageEvents.AccountHolder ah){
        if (readApp.isLogins) {
            mNavigationDrawerFragment.showAccountInfo(ah.account);
        }
        // Reset even when no user is logged in, so the account display and the column ID are
        // updated independently.
        currentColumnId = "";
    }

	/**
	 * 设置底部浮动栏的显示与隐藏
	 *
	 * @param isShow
	 */
	public void setBottomColumnShowOrHide(boolean isShow) {
		if (isShow) {
			// Only a GONE bar is shown. An INVISIBLE bar is left as it is.
			if (rl_home_bottom_navigation_bottom.getVisibility() == View.GONE) {
				rl_home_bottom_navigation_bottom.setVisibility(View.VISIBLE);
			}
		} else {
			// Hiding applies only to "外链" columns. The index is kept in storePageIndex before the
			// bar goes away.
			if (currentColumn.columnStyle.
					equalsIgnoreCase("外链")) {
				this.storePageIndex = this.currentIndex;
				rl_home_bottom_navigation_bottom.setVisibility(View.GONE);
			}
		}

	}

	public void setBottomHideShow(boolean boo){
		// Clearing first stops a slide still running from an earlier call, so the new one starts
		// from the resting position.
		llHomeBottomNavigationBottom.clearAnimation();
		// Slides up from one bar height below into place in 300 ms. The second animation slides
		// down by one bar height.
		TranslateAnimation translateAnimation = new  TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,1.0f,Animation.RELATIVE_TO_SELF,  
				0f);  
		translateAnimation.setDuration(300);

		TranslateAnimation translateAnimation2 = new  TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,0f,Animation.RELATIVE_TO_SELF,  
				1f);  
		translateAnimation2.setAnimationListener(new Animation.AnimationListener() { 
            @Override
			public void onAnimationEnd(Animation animation) {
            	// Cleared at the end so the finished slide is not kept on the hidden bar.
            	llHomeBottomNavigationBottom.clearAnimation();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
			}
		});
		translateAnimation2.setDuration(300);
		if (boo){
			llHomeBottomNavigationBottom.setAnimation(translateAnimation);
			llHomeBottomNavigationBottom.setVisibility(View.VISIBLE);
		}else{
			llHomeBottomNavigationBottom.setAnimation(translateAnimation2);
			llHomeBottomNavigationBottom.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置底栏选中
	 * 
	 * @param index
	 */
	public void setBottomSelected(int index) {
		AdColumnDialog adColumnDialog = AdDialogProvider.getInstance(context, this);
		if (!adColumnDialog.isDialogShowing()) {
			if (currentColumn != null){
				// A null entry in advMap means no ad has been handled for this column yet. The ad
				// loads only if no ad dialog is showing, the style is an ad column and the user
				// group is allowed.
				Boolean boo = ReaderApplication.getInstace().advMap.get(String.valueOf(currentColumn.getColumnID()));
				if(ColumnAdvLoader.isAdvColumn(currentColumn.columnStyle)&&boo==null){
					if (checkColumnContainUserGroupID(currentColumn.accessType,currentColumn.allowUserGroupID))
					adColumnDialog.loadAd(String.valueOf(currentColumn.getColumnID()));
				}
			}
		}

		// Header mode "1" is used only for the first tab when currentUrl is "1". Every other case
		// gets "0".
		if (index == 0 && "1".equalsIgnoreCase(currentUrl)){
			initHeaderUI("1", index);
		} else {
			initHeaderUI("0", index);
		}
		if (actionBar != null) {
			// "地方", "读报" and "个人中心" draw their own header. The action bar is hidden and, on API 21
			// and above, content goes under a transparent status bar.
			if (!"地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
					columnStyle) &&
					!"读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
							columnStyle)&&
			        !"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).
					columnStyle)) {
				this.setStatusBarColorDefault();
				actionBar.show();
			} else {
				actionBar.hide();
				if (android.os.Build.VERSION.SDK_INT >= 21) {
					View decorView = getWindow().getDecorView();
					decorView.setSystemUiVisibility(
							View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
					getWindow().setStatusBarColor(Color.TRANSPARENT);
				}
				toolbar_top_v2.setVisibility(View.GONE);
				bottomBarView.setVisibility(View.GONE);
			}
		}

		if ("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) ||
				"读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle) ||
				"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)) {
			layout_toolbar_container.setVisibility(View.GONE);
			if ("1".equalsIgnoreCase(currentUrl)&&
					readApp.configBean.TopNewSetting.toolbar_status_color_switch){
				if ("读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
					if (readApp.configBean.EpaperSetting.epaper_style == 1){
						toolbar_top_v2.setVisibility(View.GONE);
						if (!DeviceUtils.canUseLightStatusBar()){
                        }else {
                            // This call replaces every system UI flag, including the fullscreen
                            // layout flags set above.
                            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }
					}else{
						toolbar_top_v2.setVisibility(View.VISIBLE);
					}
				}else{
					toolbar_top_v2.setVisibility(View.VISIBLE);
				}
			}else if ("0".equals(currentUrl) && "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)
					&& "1".equalsIgnoreCase(bottomTabStyle)){
				toolbar_top_v2.setVisibility(View.VISIBLE);
			}else{
				toolbar_top_v2.setVisibility(View.GONE);
			}
			// "地方" always ends with the top toolbar hidden, whatever the branches above chose.
			if("地方".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
				toolbar_top_v2.setVisibility(View.GONE);
			}
		} else {
			ConfigBean configBean = readApp.configBean;
			if (configBean.EpaperSetting.epaper_style == 1
					&& Color.parseColor(configBean.TopNewSetting.toolbar_status_color) != -1
					&& DeviceUtils.canLayoutFullscreen()){
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
			}
			layout_toolbar_container.setVisibility(View.VISIBLE);
			if ("1".equalsIgnoreCase(currentUrl)&&
					readApp.configBean.TopNewSetting.toolbar_status_color_switch
					&& "读报".equalsIgnoreCase(ColumnCache.getInstance().columns.get(index).columnStyle)){
				toolbar_top_v2.setVisibility(View.VISIBLE);
			}else{
				toolbar_top_v2.setVisibility(View.GONE);
			}
		}
		int size = 5;
		// Shows at most five tabs. If the cache holds no list, size stays 5, so the loop expects
		// at least five columns.
		if(ColumnCache.getInstance().columns != null && ColumnCache.getInstance().columns.size() <= 5) {
			size = ColumnCache.getInstance().columns.size();
		}
		if(llHomeBottomNavigationBottom != null){
			for (int i = 0; i < size; i++) {
				final int position = i;
				if(readApp.configBean.TopNewSetting.news_tab_style == 1&&
						!"个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).columnStyle)){
					String urlSelect = "";
					String urlUnSelect = "";
					if (index == i){
						urlSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
					}else{
						if (readApp.configBean.TopNewSetting.news_tab_style == 1){
							urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrlUncheck;
						}else{
							urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
						}
					}
					if (index == i) {
						// The current icon is the placeholder, so the tab keeps its old image
						// until the load ends. Position is copied into a final local because the
						// callback runs later.
						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?R.drawable.bottom_new_normal:urlSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								// Gray is applied again after each load because the new drawable
								// replaces the grayed one.
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					} else {
						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?R.drawable.bottom_new_normal:urlUnSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					}
				}
				// 图片逻辑
				else if("个人中心".equalsIgnoreCase(ColumnCache.getInstance().columns.get(i).
						columnStyle)){
					// For the "个人中心" tab, lastSelectedTag and lastLocationKey serve as icon URLs.
					// When empty, a built-in icon is picked by news_head_icon_style.
					String urlSelect = lastSelectedTag;
					String urlUnSelect = lastLocationKey;
					if (index == i) {
						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?readApp.configBean.TopNewSetting.news_head_icon_style==1?R.drawable.icon_tab_user_select_new:R.drawable.icon_tab_user_selected:urlSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					} else {
						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?(readApp.configBean.TopNewSetting.news_head_icon_style==1?R.drawable.icon_tab_user_nomal_new:R.drawable.icon_tab_user_nomal):urlUnSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					}
				}else{
					// Other styles use imgUrl for both states, so only the title colour and the
					// selected flag mark the current tab.
					String urlSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
					String urlUnSelect = ColumnCache.getInstance().columns.get(i).imgUrl;
					if (index == i) {
						Glide.with(context).load(StringUtils.isEmpty(urlSelect)?R.drawable.bottom_new_normal:urlSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					} else {
						Glide.with(context).load(StringUtils.isEmpty(urlUnSelect)?R.drawable.bottom_new_normal:urlUnSelect)
								.placeholder(tabIcons.get(i).getDrawable())
								.diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(new SimpleTarget<Drawable>() {
							@Override
							public void onResourceReady(Drawable drawable, Transition<? super Drawable> transition) {
								tabIcons.get(position).setImageDrawable(drawable);
								if (themeData.themeGray==1) {
	    						 	GrayUtils.setGray(tabIcons.get(position));
	    						 }
							}
						});
					}
				}
				bottomTabTitles.get(i).setTextColor(index == i ? dialogColor : getResources().getColor(R.color.bottom_bar_text));
				// When the same index is chosen again, the selected flags are left as they are if
				// the current column is "电视", "广播" or "视频". The test uses currentColumn, not
				// column i.
				if (index == lastCurrIndex){
					if (!currentColumn.columnStyle.
							equalsIgnoreCase("电视") &&
							!currentColumn.columnStyle.
									equalsIgnoreCase("广播") &&
							!currentColumn.columnStyle.
									equalsIgnoreCase("视频"))
						llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i ? true : false);
				}else{
					llHomeBottomNavigationBottom.getChildAt(i).setSelected(index == i ? true : false);
				}
			}
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		// Read only after the layout is set, from the value kept by the application.
		statusBarHeight = readApp.staBarHeight;
		Logger.log("ChenK","状态栏-方法1:"+statusBarHeight+"==px2dp:=="+DensityUtils.px2dp(context,statusBarHeight));
	}

	public void setCurrentColumnName(WebView captchaView, boolean isClickHome, String name) {
		this.webView = captchaView;
		if(isClickHome){
			if (layout_toolbar_container.getVisibility() == View.GONE){
				layout_toolbar_container.setVisibility(View.VISIBLE);
			}
			// The new name is written back into the shared cache at currentIndex, so other readers
			// of the cache see it.
			currentColumn.columnName = name;
			ColumnCache.getInstance().columns.set(currentIndex, currentColumn);
			bottomTextJ.setText(name);
		} else {
			// For "外链" columns, a non-home click hides the toolbar and keeps the index in
			// storePageIndex.
			if (currentColumn.columnStyle.
					equalsIgnoreCase("外链")) {
				this.storePageIndex = this.currentIndex;
				layout_toolbar_container.setVisibility(View.GONE);
			}
		}
	}

}

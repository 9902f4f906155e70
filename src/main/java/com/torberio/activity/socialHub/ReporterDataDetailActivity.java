/*
 * Shows a reporter's name and description from a serialized BaoLiaoReporterBean passed as the
 * "currentReporterBean" extra. initViews colors the screen's own header, icons and text from the
 * configured toolbar color, dark mode and gray mode, then fills the text views. The back icon is
 * routed through the bound onClick.
 */
package com.torberio.activity.socialHub;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.model.BaoLiaoReporterBean;
import com.torberio.activity.util.NetworkUtils;

public class ReporterDataDetailActivity extends BaseActivity {
	@BindView(R.id.right_share)
	ImageView right_share;
	@BindView(R.id.reporter_img)
	ImageView reporter_img;
	@BindView(R.id.reporter_name)
	TextView reporter_name;
	@BindView(R.id.reporter_publish)
	TextView reporter_publish;
	@BindView(R.id.reporter_fans)
	TextView reporter_fans;
	@BindView(R.id.reporter_des)
	TextView reporter_des;
	@BindView(R.id.title)
	TextView title;
	@BindView(R.id.reporter_status)
	TextView reporter_status;
	@BindView(R.id.left_back)
	ImageView left_back;
	@BindView(R.id.parent_layout)
	RelativeLayout parent_layout;
	/**
	 * Stays null when the extra is missing, and initViews then dereferences it, so callers must
	 * supply the extra.
	 */
	private BaoLiaoReporterBean reporterBean;

	@Override
	protected int getContentLayoutId() {
		return R.layout.reporter_data_detail_activity;
	}

	@Override
	protected int getLegacyLayoutId() {
		return 0;
	}

	@Override
	protected int getLightThemeRes() {
		return R.style.TopicDetailTheme;
	}
	@Override
	protected int getDarkThemeRes() {
		return R.style.TopicDetailTheme_Dark;
	}
	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	@Override
	protected String getTitleText() {
		return null;
	}
	@Override
	protected void parseExtras(Bundle bundle) {
		if (bundle!=null&&bundle.containsKey("currentReporterBean")){
			reporterBean=(BaoLiaoReporterBean)bundle.getSerializable("currentReporterBean");
		}

	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initViews() {
		if (DeviceUtils.supportsStatusBarTint()) { // 设置状态栏颜色
			Window window = getWindow();
			// Adding and then clearing the translucent flag leaves it off; the window then draws
			// system bar backgrounds so setStatusBarColorDefault can color the bar.
			window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		}
		setStatusBarColorDefault();
		int barColor=Color.WHITE;
		int titleColor= Color.BLACK;
		int barBgColor=Color.BLACK;
		// With a theme-colored toolbar, the header background is dialogColor and the icons and
		// text are white, or white_dark in dark mode. Otherwise the background comes from
		// toolbar_bg, the icons use dialogColor and the text is black. Dark mode replaces the
		// background and text colors, and gray mode (themeGray 1) then resets the background to
		// dialogColor.
		if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) { // 样式为主题色
			barBgColor=dialogColor;
			barColor=Color.WHITE;
			if (readApp.isDarkMode){
				barColor=getResources().getColor(R.color.white_dark);
			}
			titleColor=barColor;
		} else { // 样式非主题色
			barBgColor=Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
			barColor=dialogColor;
			titleColor=Color.BLACK;
			if (readApp.isDarkMode){
				barBgColor=getResources().getColor(R.color.white_dark);
				titleColor=getResources().getColor(R.color.title_text_color_dark);
			}
			if (themeData.themeGray==1){ // 灰度模式
				barBgColor=dialogColor;
			}
		}
		left_back.setColorFilter(barColor);
		right_share.setColorFilter(barColor);
		reporter_name.setTextColor(titleColor);
		reporter_publish.setTextColor(titleColor);
		reporter_fans.setTextColor(titleColor);
		title.setTextColor(titleColor);
		parent_layout.setBackgroundColor(barBgColor);

		// Only the title and description get content here; the image, publish, fans and status
		// views are styled or left as laid out.
		title.setText(reporterBean.getReportName());
		reporter_des.setText(reporterBean.getDes());
	}


	@OnClick(R.id.left_back)
	public void onClick(View view) {
		// Only left_back has a case; any other view id falls through and does nothing.
		switch (view.getId()) {
			case R.id.left_back:
				onBackPressed();
				break;
			default:
				break;
		}
	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}
}

/*
 * Screen for composing a post to a chosen circle: text with a character counter, up to nine
 * pictures or one video, and optional category, area, shooting month, shooting place and located
 * city. Picture posts go through mediaUploadPresenter, whose callbacks onEndCompressImages and
 * onEndUploadedImages chain into insertTopicDiscussContent and then
 * socialService.createSocialPost. Video posts start TopicService to compress the file. Its
 * "TopicReceiver" broadcasts feed CompressProgressReceiver, which on success sends arg1 2 to the
 * handler installed by initBaoliaoHandler, and that handler calls insertTopicVideoDiscuss to
 * upload. The grid shows selectedMediaPaths, which holds chosen paths plus "camera_default" and
 * "video_default" placeholder entries; the add and remove code rebuilds it alongside
 * inComingDataList, inComingVideoDataList and videoThumbnails. Leaving with unsaved input offers
 * to keep a draft in ColumnRepository's cache under one fixed key, and initViews restores that
 * draft.
 */
package com.torberio.activity.socialHub;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.flexbox.FlexboxLayoutManager;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.column.presenter.TipOffUploadPresenter;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.zalratec.activity.common.PermissionUtils;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.BaoliaoBackBean;
import com.torberio.activity.home.model.BaoliaoServiceBean;
import com.torberio.activity.home.ui.service.HomeServiceWebViewActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.socialHub.adapter.SocialCategoryAdapter;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.CategoryBean;
import com.torberio.activity.socialHub.bean.CreatSocialPostBean;
import com.torberio.activity.socialHub.bean.RecSocialListBean;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.socialHub.view.RecSocialListView;
import com.torberio.activity.topic.callback.TopicDetachView;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.topic.callback.UploadSuccessView;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.topicPlus.ui.TopicDiscussImageShowActivity;
import com.torberio.activity.topicPlus.ui.TopicService;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageCompressor;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageFileSaver;
import com.torberio.activity.wheel.WheelPicker;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the view callbacks that the presenters call back into. Only the image compress and
 * upload callbacks, onUploadSuccess and the loading dialog helpers do work here; the list, follow
 * and network callbacks have empty bodies.
 */
public class PublishDynamicSocialActivity extends BaseActivity implements UploadImagesView, TopicDetachView,
		UploadSuccessView, TopicFollowResultView, RecSocialListView {

	@BindView(R.id.parent_layout)
	LinearLayout parent_layout;

	@BindView(R.id.tv_home_title)
	TextView tv_home_title;

	@BindView(R.id.img_left_navagation_back)
	ImageView img_left_navagation_back;

	@BindView(R.id.social_name_hint)
	TextView social_name_hint;

	@BindView(R.id.current_social_name)
	TextView current_social_name;

	/**
	 * 发布按钮
	 */
	@BindView(R.id.baoliao_save)
	TextView baoliao_save;

	/**
	 * Built in initViews with this activity passed as its view.
	 */
	TopicFollowPresenter publishPresenter;
	/**
	 * 视频压缩进度的广播接收器
	 */
	CompressProgressReceiver compressProgressReceiver = new CompressProgressReceiver();

	/**
	 * Registered for the "TopicReceiver" action in initViews and unregistered in onDestroy. Each
	 * broadcast carries the compression state of the video that compressVideo handed to
	 * TopicService.
	 */
	class CompressProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Whole percent shown in the dialog's bar and label; a missing extra reads as 0.
			final int servicePress = intent.getIntExtra("servicePress", 0);
			// Read under the key exactly as spelled here, so the sender must use the same spelling
			// or this stays 0.00f. This float goes to the notification, while the int above goes
			// to the dialog.
			final float serviceProgress = intent.getFloatExtra("serviceProgres", 0.00f);
			final boolean serviceSuccess = intent.getBooleanExtra("serviceSuccess", false);
			boolean serviceYSWC = intent.getBooleanExtra("serviceYSWC", false);

			// When the broadcast carries a BaoliaoServiceBean under "baoliaoPresenter", that
			// bean's presenter is detached from its view before any UI work is done.
			Bundle b = intent.getExtras();
			if (b != null) {
				BaoliaoServiceBean baoliaoServiceBean = (BaoliaoServiceBean) b.getSerializable("baoliaoPresenter");
				if (baoliaoServiceBean != null) {
					TipOffUploadPresenter baoliaoPresenterIml = baoliaoServiceBean.getBaoliaoPresenterIml();
					if (baoliaoPresenterIml != null) {
						baoliaoPresenterIml.detach();
					}
				}
			}

			// The dialog's bar and label are touched only while progressAlertDialog is showing,
			// because those views stay null until the publish button has built the video dialog.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
					if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
						if (uploadProgressBar != null) {
							uploadProgressBar.setProgress(servicePress);
						}
						if (progressPercentView != null) {
							progressPercentView.post(new Runnable() {
								@Override
								public void run() {
									progressPercentView.setText(servicePress + "%");
								}
							});
						}
					}

					// The notification progress is updated whether or not the dialog is up, so it
					// keeps moving after the user pressed the dialog's upload button, which moves
					// progress to a notification and closes the screen.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DownloadNotifier.getInstance().updateProgress("压缩中", serviceProgress);
						}
					});
				}
			});

			// On success, slot 0 of selectedMediaPaths, the source video path, is swapped for the
			// compressed file. For example [video, thumb] becomes [compressed, thumb]. Message
			// arg1 2 then reaches the handler that initBaoliaoHandler installs, and that handler
			// calls insertTopicVideoDiscuss to upload the list.
			if (serviceSuccess) {
				if (selectedMediaPaths.size() > 0) {
					selectedMediaPaths.remove(0);
					selectedMediaPaths.add(0, compressedVideoPath);
					Message message = new Message();
					message.arg1 = 2;
					DownloadNotifier.getInstance().handler.sendMessage(message);
				}
			}
		}
	}

	/**
	 * Category id posted as categoryID; 0 means no category. It is set by a tap on a category chip
	 * and reset whenever the category list reloads or the circle is removed.
	 */
	public long selectCatID = 0;

	/**
	 * Reset together with the area list. The areaID that is posted comes from cityList at
	 * selectedCityIndex, not from this field.
	 */
	public long selectCityID = 0;

	public String selectCityName = "";

	@BindView(R.id.category_bottom_line)
	View category_bottom_line;

	@BindView(R.id.city_bottom_line)
	View city_bottom_line;

	@BindView(R.id.city_parent_layout)
	View city_parent_layout;

	@BindView(R.id.icon1)
	ImageView icon1;

	@BindView(R.id.location_icon)
	ImageView location_icon;

	@BindView(R.id.location_tv)
	TextView location_tv;

	@BindView(R.id.checkbox)
	AppCompatCheckBox cb_agreement;

	@BindView(R.id.privacy_tv)
	TextView privacy_tv;

	@BindView(R.id.category_recyclerview)
	RecyclerView category_recyclerview;

	@BindView(R.id.city_tv)
	TextView city_tv;

	@BindView(R.id.hint_des_count)
	TextView hint_des_count;

	@BindView(R.id.upload_hint)
	TextView upload_hint;

	private SocialCategoryAdapter categoryAdapter;

	/**
	 * Area options for the wheel. After a successful load, index 0 is a blank entry with id 0, so
	 * the wheel's first row means no area.
	 */
	private ArrayList<CategoryBean> cityList = new ArrayList<>();

	/**
	 * Character count of the content box, kept by the text watcher. It drives the "n/2000" label
	 * and the touch rule that applies above 200 characters.
	 */
	private int contentLength = 0;

	@BindView(R.id.location_bottom_line)
	View location_bottom_line;

	@BindView(R.id.location_parent_layout)
	View location_parent_layout;

	@BindView(R.id.take_titme_bottom_line)
	View take_titme_bottom_line;

	@BindView(R.id.take_time_parent_layout)
	View take_time_parent_layout;

	@BindView(R.id.take_photo_time_tv)
	TextView take_photo_time_tv;

	@BindView(R.id.take_position_bottom_line)
	View take_position_bottom_line;

	@BindView(R.id.take_position_parent_layout)
	View take_position_parent_layout;

	@BindView(R.id.edit_take_position)
	EditText edit_take_position;

	@BindView(R.id.select_social_line)
	View select_social_line;

	@BindView(R.id.delete_social)
	ImageView delete_social;

	/**
	 * Circle id sent as aid. It comes from the extras (default "0"), the circle picker result or
	 * the draft, and it is set to "" when the user removes the circle, which makes
	 * loadSocialCategories hide the category and area rows.
	 */
	String socialAid = "0";

	String socialName = "";

	private BaoliaoBackBean draftBean;

	/** 草稿恢复标志 */
	private boolean isDraftRestored = false;

	/**
	 * Circle settings whose showPosition, showTakephotoTime and showTakephotoPosition flags decide
	 * which optional rows updateSocialFieldVisibility shows. It can be null when the extras lack
	 * it.
	 */
	private RecSocialListBean socialInfo;

	ArrayList<String> pendingNames = new ArrayList<>();

	@BindView(R.id.select_social_layout)
	LinearLayout select_social_layout;

	/**
	 * 输入框工具
	 */
	EditTextHelper contentInputHelper = null;

	/**
	 * 发布的文本框
	 **/
	@BindView(R.id.discuss_change_content_et)
	EditText discuss_change_content_et;

	/**
	 * 发布的九宫格组件
	 */
	@BindView(R.id.discuss_change_url_rv)
	RecyclerView discuss_change_url_rv;

	/**
	 * 九宫格组件适配器
	 */
	GridRecyclerAdapter gridAdapter = null;

	/** 图片/视频上传 */
	com.torberio.activity.topic.presenter.OssUploader mediaUploadPresenter = null;

	/**
	 * 发布的dialog
	 */
	MaterialDialog publishDialog = null;

	/**
	 * uid
	 */
	String uid = null;

	/**
	 * 选中图片的图片List列表
	 */
	ArrayList<String> selectedMediaPaths = new ArrayList<>();

	/**
	 * Path of the thumbnail generated for the chosen video. A non-empty list marks a pending video
	 * for isBack and for the publish button.
	 */
	ArrayList<String> videoThumbnails = new ArrayList<>();

	/**
	 * 图片列表的文件名
	 */
	public ArrayList<String> mDataListName = new ArrayList<>();

	/** 选中的图片路径列表 */
	public ArrayList<String> inComingDataList = new ArrayList<>();

	/**
	 * Holds one "width#height" string per picked picture, in the same order as inComingDataList.
	 * It is handed to buildImagesJson with the uploaded list.
	 */
	public ArrayList<String> picSizeList = new ArrayList<>();

	/** 选中的视频路径列表 */
	public ArrayList<String> inComingVideoDataList = new ArrayList<>();

	/**
	 * When true, a gallery result (request 188) is appended to selectedLocalMedia instead of
	 * replacing it.
	 */
	public boolean isTakePhoto = false;

	/**
	 * Passed back to the picker through setSelectedData so that earlier picks open already
	 * selected. It is trimmed at the same position as the grid on removal.
	 */
	ArrayList<LocalMedia> selectedLocalMedia = new ArrayList<>();

	/**
	 * Video counterpart of selectedLocalMedia, filled from request 909 and passed back to the
	 * video picker.
	 */
	ArrayList<LocalMedia> selectedVideoMedia = new ArrayList<>();

	/**
	 * Compared with mediaType to choose between the picture and video publish paths.
	 */
	public String TYPE_PICTURE = "picture";
	public String TYPE_VIDEO = "video";

	/**
	 * 选择的媒体文件类型（图片或视频）
	 */
	public String mediaType = null;

	/**
	 * Video size, duration and aspect ratio are kept as strings and forwarded unchanged to
	 * TopicService and to uploadSocialPost.
	 */
	public String videoSize = "0";
	public String videoLength = "0";
	public String videoRatio = "0";

	/**
	 * 图片列表数量
	 */
	public int currentPicSizeQ = 0;

	/**
	 * 待压缩视频路径
	 */
	public String videoPath = "";

	/**
	 * File the camera result is read from when request 100 returns.
	 */
	public String cameraFilePath = null;

	MaterialDialog unusedDialog = null;

	TextView uploadTextView = null;

	TextView progressPercentView = null;
	TextView progressContentView = null;

	/**
	 * Shared by the exit-confirm dialog and the video progress dialog. The receiver and the
	 * handler check it before touching the progress views.
	 */
	AlertDialog progressAlertDialog = null;

	MaterialProgressBar uploadProgressBar = null;

	/**
	 * 视频压缩后 路径
	 */
	String compressedVideoPath = null;

	/**
	 * Intent that starts TopicService. It carries the video metadata, the grid list and the post
	 * fields.
	 */
	Intent videoServiceIntent = null;

	String placeholderValue = "0";

	/**
	 * 是否同意隐私协议
	 */
	private boolean isAgreementChecked;

	private SocialHubPresenter socialService;

	/** 滚轮选择器（年份/月份） */
	private int selectedYearIndex = -1;
	/**
	 * Like selectedYearIndex, -1 means nothing has been chosen yet. showDatePicker then opens on
	 * the latest year and on month "01", and the indexes are kept so the wheels reopen where they
	 * were left.
	 */
	private int selectedMonthIndex = -1;
	private String selectedYear = "";
	private String selectedMonth = "";

	/** 滚轮选择器（城市） */
	private int selectedCityIndex = -1;

	/**
	 * 处理定位请求
	 * @param showDialog true=需要权限时弹窗校验，false=不弹窗直接定位
	 */
	private void requestLocation(boolean showDialog) {
		// Does nothing at all when the remote setting turns location off.
		if (!readApp.configBean.OverallSetting.open_location_permission) return;
		// Location starts straight away when either fine or coarse permission is granted. The
		// request branch is taken only when both are denied.
		if ((getPackageManager().checkPermission(Manifest.permission.ACCESS_FINE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED
				&& getPackageManager().checkPermission(Manifest.permission.ACCESS_COARSE_LOCATION, getPackageName()) != PackageManager.PERMISSION_GRANTED)) {
			// With showDialog false, as in the automatic call from updateSocialFieldVisibility,
			// denied permissions leave the location text unchanged. Only a tap on the location row
			// asks for permission.
			if (showDialog) {
				showPermissionDialog(context.getResources().getString(R.string.home_location), new ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean bean) {
						// After the permission dialog, both permissions must be granted, which is
						// stricter than the either-one test above.
						if (PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) && PermissionUtils.hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)) {
							// Each call builds a fresh LocationUtil. Its callback fills
							// location_tv with the city through showLocationText.
							LocationUtil myLocator = new LocationUtil(readApp);
							if (!myLocator.isStarted()) {
								myLocator.start();
							}
							myLocator.setLocationCallback(new LocationUtil.LocationCallback() {
								@Override
								public void onLocated() {
									showLocationText();
								}
							});
						}
					}

					@Override
					public void onError(Boolean result) {
					}

					@Override
					public void onStart() {
					}
				}, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
			}
		} else {
			LocationUtil myLocator = new LocationUtil(readApp);
			if (!myLocator.isStarted()) {
				myLocator.start();
			}
			myLocator.setLocationCallback(new LocationUtil.LocationCallback() {
				@Override
				public void onLocated() {
					showLocationText();
				}
			});
		}
	}

	/**
	 * 获取分类和地区数据
	 */
	private void loadSocialCategories() {
		// Clears the area choice first so that an index into the old list is never applied to the
		// list that is about to load.
		selectedCityIndex = -1;
		if (!StringUtils.isEmpty(socialAid)) {
			// Category and area lists are requested independently; each callback shows or hides
			// only its own row. The literal 2 is passed through to loadCategories as it stands.
			new SocialHubHelper().loadCategories(socialAid, 2, new ResultCallback<ArrayList<CategoryBean>>() {
				@Override
				public void onError(ArrayList<CategoryBean> result) {
					selectCatID = 0;
					category_recyclerview.setVisibility(View.GONE);
					category_bottom_line.setVisibility(View.GONE);
				}

				@Override
				public void onSuccess(ArrayList<CategoryBean> result) {
					showCategories(result);
				}

				@Override
				public void onStart() {

				}
			});
			
			// Area list for this circle; a failed request hides the area row and empties cityList.
			socialService.loadAreaList(socialAid, new ResultCallback<ArrayList<CategoryBean>>() {
				@Override
				public void onError(ArrayList<CategoryBean> result) {
					selectCityID = 0;
					selectCityName = "";
					city_parent_layout.setVisibility(View.GONE);
					city_bottom_line.setVisibility(View.GONE);
					cityList.clear();
				}

				@Override
				public void onSuccess(ArrayList<CategoryBean> result) {
					// The result list itself becomes cityList and gets a blank entry with id 0 at
					// the front. For example a server list [A, B] becomes [blank, A, B], so
					// picking B on the wheel gives index 2 and B's id.
					cityList = result;
					if (result != null && result.size() > 0) {
						CategoryBean bean = new CategoryBean();
						bean.name = "";
						bean.id = 0;
						cityList.add(0, bean);
						if (city_parent_layout.getVisibility() != View.VISIBLE) {
							city_parent_layout.setVisibility(View.VISIBLE);
						}
						city_bottom_line.setVisibility(View.VISIBLE);
					} else {
						selectCityID = 0;
						selectCityName = "";
						city_parent_layout.setVisibility(View.GONE);
						city_bottom_line.setVisibility(View.GONE);
					}
				}

				@Override
				public void onStart() {

				}
			});
		} else {
			// With no circle selected there is nothing to load, so category, area and their
			// separators are all hidden and reset.
			selectCatID = 0;
			category_recyclerview.setVisibility(View.GONE);
			category_bottom_line.setVisibility(View.GONE);
			cityList.clear();
			selectCityID = 0;
			selectCityName = "";
			city_parent_layout.setVisibility(View.GONE);
			city_bottom_line.setVisibility(View.GONE);
		}
	}

	/**
	 * 根据 socialInfo 的开关控制位置/时间/拍摄位置字段的显示/隐藏
	 */
	private void updateSocialFieldVisibility() {
		// Returns early while socialInfo is null, leaving the rows as the layout or earlier calls
		// set them.
		RecSocialListBean info = socialInfo;
		if (info == null) {
			return;
		}
		// Each flag shows its row only when it equals exactly 1; any other value hides the row.
		int showPosition = info.showPosition;
		int showTakephotoTime = info.showTakephotoTime;
		int showTakephotoPosition = info.showTakephotoPosition;
		
		// Showing the location row also starts a quiet location request, one that never asks for
		// permission.
		if (showPosition == 1) {
			location_parent_layout.setVisibility(View.VISIBLE);
			location_bottom_line.setVisibility(View.VISIBLE);
			requestLocation(false);
		} else {
			location_parent_layout.setVisibility(View.GONE);
			location_bottom_line.setVisibility(View.GONE);
		}
		
		if (showTakephotoTime == 1) {
			take_time_parent_layout.setVisibility(View.VISIBLE);
			take_titme_bottom_line.setVisibility(View.VISIBLE);
		} else {
			take_time_parent_layout.setVisibility(View.GONE);
			take_titme_bottom_line.setVisibility(View.GONE);
		}
		
		if (showTakephotoPosition == 1) {
			take_position_parent_layout.setVisibility(View.VISIBLE);
			take_position_bottom_line.setVisibility(View.VISIBLE);
		} else {
			take_position_parent_layout.setVisibility(View.GONE);
			take_position_bottom_line.setVisibility(View.GONE);
		}
		
		// The divider under the circle selector is 1dp when all three optional rows are hidden and
		// 0dp when any of them shows.
		ViewGroup.LayoutParams layoutParams = select_social_line.getLayoutParams();
		// 如果所有选项都隐藏，则显示分隔线高度
		if (showPosition != 1 && showTakephotoTime != 1 && showTakephotoPosition != 1) {
			layoutParams.height = DensityUtils.dip2px(context, 1);
		} else {
			layoutParams.height = DensityUtils.dip2px(context, 0);
		}
		select_social_line.setLayoutParams(layoutParams);
	}

	/**
	 * LocationUtil supplies the last located city through a static getter; appending "" turns the
	 * value into a String before it is shown.
	 */
	private void showLocationText() {
		String city = LocationUtil.getCity();
		LocationUtil.getDistrict();
		location_tv.setText(city + "");
	}

	/**
	 * Shows the chips for a non-empty list and hides the row for an empty or null one, resetting
	 * selectCatID to 0.
	 */
	private void showCategories(ArrayList<CategoryBean> result) {
		if (result != null && result.size() > 0) {
			if (category_recyclerview.getVisibility() != View.VISIBLE) {
				category_recyclerview.setVisibility(View.VISIBLE);
			}
			if (categoryAdapter == null) {
				// The adapter is built on the first non-empty list only. Later lists go through
				// updateData.
				categoryAdapter = new SocialCategoryAdapter(false, result, context, true);
				FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
				// In the flexbox library, 0 is the row direction and the start justification, so
				// the chips flow left to right and wrap.
				flexboxLayoutManager.setFlexDirection(0);
				flexboxLayoutManager.setJustifyContent(0);
				category_recyclerview.setLayoutManager(flexboxLayoutManager);
				category_recyclerview.setAdapter(categoryAdapter);
				categoryAdapter.setOnCategoryClickListener(new SocialCategoryAdapter.OnCategoryClickListener() {
					@Override
					public void onCategoryClick(View v, int position, CategoryBean bean) {
						selectCatID = bean.id;
					}
				});
			} else {
				// Selection is reset to 0 so that an id from the previous circle's categories is
				// never posted with the new circle.
				categoryAdapter.updateData(result);
				selectCatID = 0;
			}
			category_bottom_line.setVisibility(View.VISIBLE);
		} else {
			selectCatID = 0;
			category_recyclerview.setVisibility(View.GONE);
			category_bottom_line.setVisibility(View.GONE);
		}
	}

	@Override
	protected void parseExtras(Bundle extras) {
		// aid falls back to "0" when missing, while name and RecSocialListBean may stay null. A
		// null socialInfo makes updateSocialFieldVisibility return without changing the rows.
		if (extras != null) {
			socialAid = extras.getString("aid", "0");
			socialName = extras.getString("name");
			socialInfo = (RecSocialListBean) extras.getSerializable("RecSocialListBean");
		}
	}

	@Override
	protected int getContentLayoutId() {
		return R.layout.publish_dynamic_social_activity_layout;
	}

	@Override
	protected int getLegacyLayoutId() {
		return R.layout.publish_dynamic_social_activity_layout_older;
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

	/**
	 * 点击退出按钮
	 */
	@Override
	public void cancelAction() {
		// Ask-to-save dialog used when isBack reports unsaved input. Save stores a draft through
		// saveData; cancel erases it through clearData. Both then close the screen.
		View contentView = LayoutInflater.from(context).inflate(R.layout.video_edit_dialog, null);
		TextView content = contentView.findViewById(R.id.edit_content);
		content.setTextColor(dialogColor);
		TextView saveButton = contentView.findViewById(R.id.edit_save);
		saveButton.setTextColor(dialogColor);
		TextView cancleButton = contentView.findViewById(R.id.edit_cancle);
		View view1 = contentView.findViewById(R.id.view1);
		View view2 = contentView.findViewById(R.id.view2);
		// In dark mode the two divider views take the dark item colour.
		if (readApp.isDarkMode) {
			view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
			view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
		}

		// The draft is written before finish, so the next launch of this screen restores it in
		// initViews.
		saveButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				saveData();
				if (progressAlertDialog != null)
					progressAlertDialog.dismiss();
				finish();
			}
		});

		// Dropping the draft writes null over the cache entry, so nothing is restored next time.
		cancleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearData();
				if (progressAlertDialog != null)
					progressAlertDialog.dismiss();
				finish();
			}
		});
		// The dialog is kept in progressAlertDialog, the same field the video progress dialog
		// uses. Its width is fixed at 300dp and its height wraps the content.
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setView(contentView);
		progressAlertDialog = builder.create();
		progressAlertDialog.show();
		progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300), ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	public void checkBack() {
		// Closes at once when the text is blank and the grid list is empty. Otherwise it asks for
		// confirmation, and the positive button closes without saving a draft.
		if (StringUtils.isBlank(discuss_change_content_et.getText().toString()) && selectedMediaPaths.size() <= 0) {
			finish();
			return;
		}
		new MaterialDialog.Builder(context)
				.title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
				.cancelable(false)
				.positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
				.positiveColor(dialogColor)
				.negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
				.negativeColor(dialogColor)
				.onPositive(new MaterialDialog.ButtonClickCallback() {
					@Override
					public void onClick(MaterialDialog parmDialog, DialogAction parmDialogAction) {
						parmDialog.dismiss();
						finish();
					}
				})
				.onNegative(new MaterialDialog.ButtonClickCallback() {
					@Override
					public void onClick(MaterialDialog parmDialog, DialogAction parmDialogAction) {
						parmDialog.dismiss();
					}
				}).typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface()).show();
	}

	public void clearData() {
		// Writes null over the draft stored under getCacheKey.
		ColumnRepository.getInstance().appCache.put(getCacheKey(), null);

	}

	/**
	 * 启动视频压缩服务
	 */
	public void compressVideo() {
		// Creates the output folder when it is missing so the service can write the compressed
		// file there.
		File file = new File(AppPaths.videoDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		// videoPath is the path set by request 909, request 200 or a restored draft. If that file
		// is gone, the user is told and the progress dialog is dismissed instead of starting the
		// service.
		final File oldFile = new File(videoPath);
		if (oldFile.exists()) {
			// Output name is fixed, so each compression overwrites the file left by the previous
			// one.
			compressedVideoPath = new File(file, "VID" + "_Topic" + ".mp4").getAbsolutePath();
			try {
				// An empty uid is sent when no account is signed in.
				if (getAccountInfo() == null) {
					uid = "";
				} else {
					uid = getAccountInfo().getUid() + "";
				}

				videoServiceIntent = new Intent(this, TopicService.class);

				videoServiceIntent.putExtra("videoPath", videoPath);
				videoServiceIntent.putExtra("videoSize", videoSize);
				videoServiceIntent.putExtra("videoLength", videoLength);
				videoServiceIntent.putExtra("videoRatio", videoRatio);
				videoServiceIntent.putExtra("filePath", compressedVideoPath);
				// At this point the grid list holds the video path followed by the compressed
				// thumbnails that the publish button appended, so the service receives both.
				videoServiceIntent.putExtra("dataList", selectedMediaPaths);
				videoServiceIntent.putExtra("topicID", socialAid);
				videoServiceIntent.putExtra("uid", uid);
				videoServiceIntent.putExtra("isOne", true);
				videoServiceIntent.putExtra("isSocical", true);
				videoServiceIntent.putExtra("hint", "发布成功");

				// Built with a null list, so attach is "" and only the text, location, category,
				// area and shooting fields travel to the service.
				CreatSocialPostBean v = getCreatSocialPostBean(null);
				videoServiceIntent.putExtra("creatSocialPostBean", v);

				startService(videoServiceIntent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {
			// Runs on the UI thread because it dismisses the dialog the publish button opened just
			// before this call.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show("文件不存在,请重新选择.");
					progressAlertDialog.dismiss();
				}
			});

		}
	}

	public void dimissMdDialog(Boolean isOverUpload) {
		// Passing false is a no-op; the dialog closes only on true and only while it is showing.
		if (publishDialog != null && publishDialog.isShowing()) {
			if (isOverUpload) {
				publishDialog.dismiss();
			}
		}
	}

	@Override
	protected void initViews() {
		// Swipe-to-go-back is turned off so that leaving goes through the back button or key,
		// which check for unsaved input.
		setSwipeBackEnable(false);
		upload_hint.setText(OssUploader.getInstance().getUploadHint());
		socialService = new SocialHubPresenter(context);
		// With readApp.createDeclare empty, the circle setting is fetched and its module name
		// labels the selector. Otherwise the app's socialModuleName is used.
		if (StringUtils.isEmpty(readApp.createDeclare)) {
			socialService.loadCircleSetting(new ResultCallback<String>() {
				@Override
				public void onSuccess(String bean) {
					if (!StringUtils.isEmpty(bean)) {
						social_name_hint.setText("选择" + bean);
					}
				}

				@Override
				public void onError(String bean) {
				}

				@Override
				public void onStart() {
				}
			});
		} else {
			if (!StringUtils.isEmpty(readApp.socialModuleName)) {
				if (!StringUtils.isEmpty(readApp.socialModuleName)) {
					social_name_hint.setText("选择" + readApp.socialModuleName);
				}
			}
		}

		// Applies the row flags from the launch extras before any draft changes the rows.
		updateSocialFieldVisibility();

		// A saved draft replaces the launch state: text and counter, grid list, video lists,
		// circle name, media type, area, categories and shooting fields.
		draftBean = (BaoliaoBackBean) ColumnRepository.getInstance().appCache.getAsObject(getCacheKey());
		if (draftBean != null) {
			isDraftRestored = true;
			String tempBaoliaoContent = draftBean.getBaoliaoContent();
			discuss_change_content_et.setText(tempBaoliaoContent);
			if (!StringUtils.isEmpty(tempBaoliaoContent)) {
				// The counter is restored by hand, matching the format the text watcher later
				// writes.
				contentLength = tempBaoliaoContent.toString().length();
				hint_des_count.setText(contentLength + "/2000");
			}
			ArrayList<String> imgs = draftBean.getmImageList();
			ArrayList<String> videos = draftBean.getmVideoList();
			ArrayList<String> inselectImgDataList = draftBean.getInselectImgDataList();
			ArrayList<String> inselectVideoDataList = draftBean.getInselectVideoDataList();
			socialName = draftBean.getName();
			mediaType = draftBean.getMediaType();
			// The draft's grid list replaces selectedMediaPaths as a whole, placeholders included.
			selectedMediaPaths = imgs;
			if (videos != null) {
				videoThumbnails = videos;
			}
			if (inselectImgDataList != null) {
				inComingDataList = inselectImgDataList;
			}
			if (inselectVideoDataList != null) {
				inComingVideoDataList = inselectVideoDataList;
				if (inselectVideoDataList.size() > 0) {
					videoPath = inselectVideoDataList.get(0);
				}
			}
			// A saved area text reopens the area row and brings back its option list.
			// selectedCityIndex stays as loadSocialCategories or the field default left it.
			if (draftBean.city != null) {
				city_parent_layout.setVisibility(View.VISIBLE);
				city_tv.setText(draftBean.city);
				cityList = draftBean.cityListData;
			}

			// showCategories builds or refreshes the chips, then the draft's chosen id and
			// highlighted index are put back on top of the reset it performs.
			if (draftBean.categoryBeans != null) {
				showCategories(draftBean.categoryBeans);
				selectCatID = draftBean.selectCatID;
				categoryAdapter.selectIndex = draftBean.selectIndex;
				categoryAdapter.notifyDataSetChanged();
			}

			// A non-null shooting month or place means that row was visible when the draft was
			// saved, so it is shown again with its value.
			if (draftBean.takeTime != null) {
				take_time_parent_layout.setVisibility(View.VISIBLE);
				take_photo_time_tv.setText(draftBean.takeTime);
			}

			if (draftBean.takePosition != null) {
				take_position_parent_layout.setVisibility(View.VISIBLE);
				edit_take_position.setText(draftBean.takePosition);
			}
		}

		// A known circle name shows the delete icon. Categories and areas are fetched only when no
		// draft supplied them.
		if (!StringUtils.isEmpty(socialName)) {
			current_social_name.setText(socialName);
			if (delete_social.getVisibility() != View.VISIBLE) {
				delete_social.setVisibility(View.VISIBLE);
			}
			if (!isDraftRestored) {
				loadSocialCategories();
			}
		}

		publishPresenter = new TopicFollowPresenter(this);

		// EventBus throws when the same subscriber registers twice, hence the check.
		// VideoUploadMessageEvent is the only subscriber method here.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

		if (readApp.isDarkMode) {
			parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
		}

		/** 注册视频压缩的通知 **/
		IntentFilter intentFilter = new IntentFilter("TopicReceiver");
		// Compression progress from TopicService arrives through this registration until onDestroy
		// removes it.
		registerReceiver(compressProgressReceiver, intentFilter);

		// init status bar
		Window window = getWindow();
		// The translucent status flag ends up cleared, and drawing system bar backgrounds lets
		// setStatusBarColorDefault colour the status bar.
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		setStatusBarColorDefault();

		// 默认添加拍照和视频入口
		if (selectedMediaPaths.size() <= 0) {
			selectedMediaPaths.add("camera_default");
			selectedMediaPaths.add("video_default");
		}

		GradientDrawable gradientDrawable = new GradientDrawable();
		GradientDrawable pressGradientDrawable = new GradientDrawable();
		if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg) == true) {
			// 皮肤色
			gradientDrawable.setColor(dialogColor);
		} else {
			// 如果设置了栏目配置颜色
			gradientDrawable
					.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
			// 如果全局置灰,就使用皮肤色
			if (themeData.themeGray == 1) {
				gradientDrawable.setColor(dialogColor);
			}
		}
		// 按压颜色
		pressGradientDrawable.setColor(getResources().getColor(R.color.selector_press));
		tv_home_title.setText("");
		// Title stays empty, and the back arrow is tinted with the theme icon colour.
		img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(
				getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
	}

	public CreatSocialPostBean getCreatSocialPostBean(ArrayList<String> insertList) {
		// Collects every field of the post from the current screen state; the callers add
		// attachType or send the bean as it is.
		CreatSocialPostBean creatSocialPostBean = new CreatSocialPostBean();
		creatSocialPostBean.aid = socialAid;
		creatSocialPostBean.content = discuss_change_content_et.getText().toString();

		String json = "";
		// Image JSON is built only from a non-empty uploaded list, together with picSizeList;
		// otherwise attach stays "".
		if (insertList != null && insertList.size() > 0) {
			json = new SocialHubHelper().buildImagesJson(insertList, picSizeList);
		}

		creatSocialPostBean.attach = json;
		String locationi = location_tv.getText().toString();
		// Location text is left out when it is empty or contains the failure marker text.
		if (!StringUtils.isEmpty(locationi) && !locationi.contains("失败")) {
			creatSocialPostBean.gpsPosition = locationi;
		}
		// Sent as a string; "0" when no chip is chosen.
		creatSocialPostBean.categoryID = selectCatID + "";
		// The area id comes from the wheel index into cityList. Index 0 is the blank entry, which
		// gives "0"; an index of -1 or an empty list gives "".
		if (cityList != null && selectedCityIndex != -1 && cityList.size() > 0) {
			creatSocialPostBean.areaID = cityList.get(selectedCityIndex).id + "";
		} else {
			creatSocialPostBean.areaID = "";
		}

		String takePhotoTime = take_photo_time_tv.getText().toString();
		if (!StringUtils.isEmpty(takePhotoTime)) {
			// The label written by the month wheel, YYYY年MM月, is sent as YYYY-MM by turning the
			// year sign into a dash and dropping the month sign.
			creatSocialPostBean.takePhotoTime = takePhotoTime.replaceAll("年", "-").replaceAll("月", "");
		}

		String takePhotoPosition = edit_take_position.getText().toString();
		if (!StringUtils.isEmpty(takePhotoPosition)) {
			creatSocialPostBean.takePhotoPosition = takePhotoPosition;
		}
		return creatSocialPostBean;
	}

	/**
	 * 获取视频的缩略图（MINI_KIND）
	 */
	public Bitmap getThumbnail(ContentResolver cr, long origId) throws Throwable {
		// Asks MediaStore for the mini thumbnail of the video with this media id; it may return
		// null.
		return MediaStore.Video.Thumbnails.getThumbnail(cr, origId, MediaStore.Images.Thumbnails.MINI_KIND, null);
	}

	/**
	 * 初始化主线程消息处理（上传/压缩进度更新）
	 */
	public void initBaoliaoHandler() {
		// Replaces the shared DownloadNotifier handler with one bound to the main looper, so
		// messages from worker threads or the service path run on the UI thread.
		DownloadNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				int what = msg.arg1;
				// arg1 1 replaces the grid list with the list in obj, or empties it when obj is
				// null; 0 and unknown codes are ignored.
				if (what == 1) {
					selectedMediaPaths.clear();
					if (msg.obj != null) {
						selectedMediaPaths.addAll((ArrayList<String>) msg.obj);
					}
				} else if (what != 0) {
					if (what == 2) {
						insertTopicVideoDiscuss();
					} else if (what == 3) {
						gridAdapter.notifyDataSetChanged();
					} else if (what == 4) {
						// Codes 4 and 5 write to the progress dialog only while it is showing.
						// Code 5 takes its percent from arg2 and its label from obj.
						if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
							uploadProgressBar.setVisibility(View.VISIBLE);
							progressPercentView.setVisibility(View.VISIBLE);
							progressContentView.setText("" + msg.obj);
						}
					} else if (what == 5) {
						if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
							uploadProgressBar.setProgress(msg.arg2);
							progressPercentView.setText(msg.arg2 + "%");
							progressContentView.setText("" + msg.obj);
						}
					} else if (what == 6) {
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
		};
	}

	@Override
	protected void initData() {
		// Upload setup runs before the uploader is built.
		initOSS();
		/** 上传图片资源 **/
		mediaUploadPresenter = new com.torberio.activity.topic.presenter.OssUploader(context, this,
				new ResultCallback<Boolean>() {
					@Override
					public void onSuccess(Boolean bean) {

					}

					@Override
					public void onError(Boolean bean) {
						// A picture upload that still fails after its retries closes the progress dialog
						// and says so. The callback arrives off the main thread.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dimissMdDialog(true);
								ToastUtils.show(getResources().getString(R.string.upload_fail));
							}
						});
					}

					@Override
					public void onStart() {

					}

				});

		/** 输入框工具 **/
		contentInputHelper = EditTextHelper.create(discuss_change_content_et);

		/** 九宫格初始化 **/

		int gridNum = 5;
		// The grid has five columns.
		GridLayoutManager mLayoutManager = new GridLayoutManager(context, gridNum);
		discuss_change_url_rv.setLayoutManager(mLayoutManager);
		gridAdapter = new GridRecyclerAdapter(context, selectedMediaPaths, videoThumbnails);
		discuss_change_url_rv.setAdapter(gridAdapter);
		gridAdapter.setOnImageActionListener(new GridRecyclerAdapter.OnImageActionListener() {
			@Override
			public void onRemove(int position) {

				// Removing entry n also removes entry n from each parallel list that is not empty,
				// so the lists stay aligned by position.
				if (selectedMediaPaths.size() > 0) {
					selectedMediaPaths.remove(position);
					if (selectedLocalMedia.size() > 0) {
						selectedLocalMedia.remove(position);
					}
					if (inComingDataList.size() > 0) {
						inComingDataList.remove(position);
					}
					if (selectedVideoMedia.size() > 0) {
						selectedVideoMedia.remove(position);
					}

					// A list of 2 to 8 entries without the camera entry gets it back. For example,
					// removing one of nine pictures leaves eight, and the add entry returns as the
					// ninth.
					if (selectedMediaPaths.size() > 1 && selectedMediaPaths.size() < 9) {
						boolean isAdd = true;
						for (int i = 0; i < selectedMediaPaths.size(); i++) {
							if ("camera_default".equals(selectedMediaPaths.get(i))) {
								isAdd = false;
							}
						}
						if (isAdd) {
							selectedMediaPaths.add("camera_default");
						}
					}

					/** 当只有一个提示符时,和长度为0 情况处理 **/
					if (selectedMediaPaths.size() == 1 || selectedMediaPaths.size() == 0) {
						// One entry or none left means only a placeholder remains, so every media
						// list and the media type are reset to the starting pair of add entries.
						inComingDataList.clear();
						inComingVideoDataList.clear();
						selectedMediaPaths.clear();
						videoThumbnails.clear();
						mediaType = "";
						selectedMediaPaths.add("camera_default");
						selectedMediaPaths.add("video_default");
					}

					if (gridAdapter != null)
						gridAdapter.notifyDataSetChanged();
				}
			}

			@Override
			public void onItemClick(int position) {
				// Taps are ignored with a toast while DownloadNotifier reports an upload in
				// progress.
				if (!DownloadNotifier.getInstance().isDownloading()) {
					if (position <= selectedMediaPaths.size() - 1) {
						String pic_path = selectedMediaPaths.get(position);
						// Placeholder entries are matched by substring. The camera entry hides the
						// keyboard first so the picker opens over a closed keyboard.
						if (pic_path.contains("camera_default")) {
							contentInputHelper.hideSoftInput();
							PictureSelectorImg();
						} else if (pic_path.contains("video_default")) {
							PictureSelectorVideo();
						} else {

							// Pictures open the previewer with delete enabled, and its edited list
							// returns through request 200. With no pictures, the first video path
							// is played instead.
							if (inComingDataList != null && inComingDataList.size() > 0) {
								Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
								Bundle bundle = new Bundle();
								bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
								bundle.putInt("current_image_positon", position);
								bundle.putBoolean("isDelete", true);
								intent.putExtras(bundle);
								startActivityForResult(intent, 200);
							} else if (inComingVideoDataList != null && inComingVideoDataList.size() > 0) {
								// 视频播放
								Intent intent = new Intent();
								intent.setClass(context, VideoAliPlayerViewActivity.class);
								intent.putExtra("url", inComingVideoDataList.get(0));
								context.startActivity(intent);
							}
						}
					}
				} else {
					ToastUtils.show(getResources().getString(R.string.baoliao_uploading_waiting));
				}
			}
		});

		discuss_change_url_rv.setVisibility(View.VISIBLE);

		baoliao_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in a fixed order: agreement ticked, not a repeated fast tap,
				// non-blank text, signed in, network connected. Any failure stops the publish.
				if (!isAgreementChecked) {
					ToastUtils.show("请勾选同意服务条款");
					return;
				}
				// A tap too soon after the previous one is dropped so that one post is not
				// submitted twice.
				if (ClickGuard.isFastClick())
					return;

				// A blank text blocks every media type; an empty text with only pictures shows the
				// please-input toast.
				if (!StringUtils.isBlank(discuss_change_content_et.getText().toString())) {
					if (!readApp.isLogins) {
						OneKeyLoginManager login = new OneKeyLoginManager(PublishDynamicSocialActivity.this, context,
								null);
						return;
					}
					// Without a connection the tap returns without any message.
					if (!NetworkUtils.isConnected(context))
						return;

					contentInputHelper.hideSoftInput();

					// Pictures go through compression and upload first. A mediaType that is
					// neither picture nor video posts inComingDataList the same way, and that list
					// is normally empty then.
					if (TYPE_PICTURE.equals(mediaType)) {
						insertTopicDiscuss(inComingDataList);
					} else if (TYPE_VIDEO.equals(mediaType)) {
						if (videoThumbnails != null && videoThumbnails.size() > 0) {
							// The video processor's static flags are reset so that a cancel from
							// an earlier attempt does not stop this compression.
							com.hw.videoprocessor.VideoProcessor.stopRequested = false;
							com.hw.videoprocessor.VideoProcessor.running = true;
							com.hw.videoprocessor.VideoProcessor.canceled = false;
							AlertDialog.Builder builder = new AlertDialog.Builder(context);
							View contentView = LayoutInflater.from(context).inflate(R.layout.video_dialog, null);
							uploadTextView = contentView.findViewById(R.id.upload);
							View view1 = contentView.findViewById(R.id.view1);
							View view2 = contentView.findViewById(R.id.view2);
							TextView cancleTextView = contentView.findViewById(R.id.upload_cancle);
							if (readApp.isDarkMode) {
								view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
								view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
							}
							uploadTextView.setTextColor(dialogColor);
							uploadTextView.setVisibility(View.VISIBLE);
							progressContentView = contentView.findViewById(R.id.video_content);
							uploadProgressBar = contentView.findViewById(R.id.progress);
							uploadProgressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
							uploadProgressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
							progressPercentView = contentView.findViewById(R.id.progress_num);
							progressPercentView.setTextColor(dialogColor);
							cancleTextView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// Cancel raises the processor's stop flags, cancels this
									// uploader and any app-wide compress-and-upload presenter,
									// clears the downloading state and drops the dialog.
									com.hw.videoprocessor.VideoProcessor.running = false;
									com.hw.videoprocessor.VideoProcessor.stopRequested = true;
									com.hw.videoprocessor.VideoProcessor.canceled = true;
									mediaUploadPresenter.cancelUploads();// 取消上传

									if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
										ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancelUploads();
										ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
									}

									DownloadNotifier.getInstance().downloading = false;
									progressAlertDialog.dismiss();
									progressAlertDialog = null;
								}
							});
							uploadTextView.setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									// 隐藏dialog
									DownloadNotifier.getInstance().showProgressNotification(
											DownloadNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
									// Upload moves progress into a notification and closes this
									// screen; compression continues in TopicService, and its
									// broadcasts update that notification.
									progressAlertDialog.dismiss();
									finish();
								}
							});

							builder.setView(contentView);
							progressAlertDialog = builder.create();
							// The dialog cannot be dismissed by touch or back, so only its two
							// buttons end it.
							progressAlertDialog.setCanceledOnTouchOutside(false);
							progressAlertDialog.setCancelable(false);
							progressAlertDialog.show();
							progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300),
									ViewGroup.LayoutParams.WRAP_CONTENT);
							// The same dialog is handed to DownloadNotifier so that
							// updateDialogMessage and later progress calls can reach it.
							DownloadNotifier.getInstance().dialog = progressAlertDialog;
							DownloadNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
							DownloadNotifier.getInstance().dialog.setCancelable(false);
							DownloadNotifier.getInstance().dialog.show();
							DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
							// Each thumbnail is compressed to an image file and appended after the
							// video path, giving [video, thumb]. compressVideo then sends that
							// list to the service.
							for (int position = 0; position < videoThumbnails.size(); position++) {
								String videoPath = videoThumbnails.get(position);
								String imagePath = com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils.compressImageFile(videoPath);
								selectedMediaPaths.add(imagePath);
							}
							compressVideo();
						}
					} else {
						// Posts with no media type still go through insertTopicDiscuss, which
						// falls through to a text-only post when the list is empty.
						insertTopicDiscuss(inComingDataList);
					}

				} else {
					String message = context.getResources()
							.getString(R.string.please_input_discuss_content);
					ToastUtils.show(message);
				}
			}
		});

		delete_social.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the circle and zeroes the three row flags, so updateSocialFieldVisibility
				// hides every optional row and restores the 1dp divider.
				current_social_name.setText("");
				socialAid = "";
				category_recyclerview.setVisibility(View.GONE);
				category_bottom_line.setVisibility(View.GONE);
				if (delete_social.getVisibility() != View.INVISIBLE) {
					delete_social.setVisibility(View.INVISIBLE);
				}

				if (socialInfo != null) {
					socialInfo.showPosition = 0;
					socialInfo.showTakephotoTime = 0;
					socialInfo.showTakephotoPosition = 0;
				}
				updateSocialFieldVisibility();

				// Category and area choices belong to the removed circle, so they are reset and
				// the area row is hidden.
				selectCatID = 0;
				selectCityID = 0;
				selectCityName = "";
				city_parent_layout.setVisibility(View.GONE);
				city_bottom_line.setVisibility(View.GONE);
				cityList.clear();
			}
		});

		select_social_layout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the circle list in picking mode; its result code 12335 with request 12334
				// is handled at the top of onActivityResult.
				Intent intent = new Intent(context, MoreSocialActivity.class);
				String credCircleModuleName = readApp.socialModuleName;
				intent.putExtra("title",
						StringUtils.isEmpty(credCircleModuleName) ? "选择圈子" : "选择" + credCircleModuleName);
				intent.putExtra("fromSelectSocial", true);
				startActivityForResult(intent, 12334);
			}
		});

		img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The back arrow and the back key share this rule: unsaved input opens the save
				// dialog, otherwise the screen closes.
				if (!isBack()) {
					cancelAction();
				} else {
					finish();
				}
			}
		});

		baoliao_save.setVisibility(View.VISIBLE);
		// The publish text is black on a white toolbar colour and white on any other colour.
		baoliao_save.setTextColor(
				Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) == Color.WHITE
						? Color.BLACK
						: Color.WHITE);
		baoliao_save.setText("发布");
		int padding = DensityUtils.dip2px(context, 8);
		int padding_v = DensityUtils.dip2px(context, 4);
		baoliao_save.setPadding(padding, padding_v, padding, padding_v);
		baoliao_save.setBackground(null);
		// In app-wide gray mode the icons are grayed and the agreement link takes the dialog
		// colour.
		if (readApp.isOneKeyGray) {
			GrayUtils.setGray(icon1);
			GrayUtils.setGray(location_icon);
			privacy_tv.setTextColor(dialogColor);
		}

		// The right margin is set through whichever layout params type the parent uses.
		ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
		if (layoutParams instanceof RelativeLayout.LayoutParams) {
			((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dip2px(context, 6);
			baoliao_save.setLayoutParams(layoutParams);
		} else if (layoutParams instanceof LinearLayout.LayoutParams) {
			((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dip2px(context, 6);
			baoliao_save.setLayoutParams(layoutParams);
		}

		privacy_tv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The terms page opens only when a publishDeclare address is configured.
				if (!StringUtils.isEmpty(readApp.publishDeclare)) {
					Intent intent = new Intent(PublishDynamicSocialActivity.this, HomeServiceWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("url", readApp.publishDeclare);
					bundle.putString("columnName", getResources().getString(R.string.user_rule));
					bundle.putBoolean("isShowShare", false);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});

		privacy_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
		privacy_tv.getPaint().setAntiAlias(true);
		cb_agreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Ticking records consent app-wide, then starts the SDK setup and the phone-state
				// permission check. Unticking only clears the consent flag.
				isAgreementChecked = isChecked;
				if (isAgreementChecked) {
					Drawable drawable = getResources().getDrawable(R.drawable.checkbox_circle_sel_icon);
					if (readApp.isOneKeyGray) {
						drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
					}
					cb_agreement.setBackgroundDrawable(drawable);
					readApp.isAgreePrivacy = true;
					initSDKMethod();
					checkReadPhoneStatusPermissions();
				} else {
					cb_agreement.setBackgroundDrawable(
							getResources().getDrawable(R.drawable.checkbox_circle_normal_icon));
					readApp.isAgreePrivacy = false;
				}
			}
		});
		discuss_change_content_et.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Past 200 characters the box asks its parent not to steal touches while a finger
				// is down so it can scroll its own text, and hands them back on ACTION_UP.
				// Returning false leaves the normal edit handling in place.
				if (contentLength > 200) {
					v.getParent().requestDisallowInterceptTouchEvent(true);
					if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_UP) {
						v.getParent().requestDisallowInterceptTouchEvent(false);
					}
					return false;
				}
				return false;
			}
		});
		discuss_change_content_et.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// 显示已输入字数
				contentLength = s.toString().length();
				// The counter is only a display; the code here does not cut text beyond 2000.
				hint_des_count.setText(contentLength + "/2000");
			}

			@Override
			public void afterTextChanged(Editable s) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}
		});
	}

	/**
	 * 关闭发布进度框
	 */
	public void insertDiscuss() {
		// Closes the progress dialog.
		dimissMdDialog(true);
	}

	/**
	 * 发布话题 内容正文（有图片时先压缩上传图片）
	 */
	public void insertTopicDiscuss(ArrayList<String> lis) {

		// uid is refreshed here as in the other publish steps; an empty string stands for no
		// signed-in account.
		if (getAccountInfo() == null) {
			uid = "";
		} else {
			uid = getAccountInfo().getUid() + "";
		}

		// Paths are collected into an insertion-ordered map keyed by path, so duplicates collapse
		// and the upload keeps pick order. The camera entry is skipped.
		if (lis.size() > 0) {

			LinkedHashMap<String, String> oldPathMap = new LinkedHashMap<>();

			for (int position = 0; position < lis.size(); position++) {
				String path = lis.get(position);
				if (!path.equals("camera_default")) {
					oldPathMap.put(path, path);
				}
			}
			// compressImages drives onStartCompressImages, onCompressImagesProgress and
			// onEndCompressImages, and the chain continues into the upload and the post.
			if (oldPathMap.size() > 0) {
				// 图片列表压缩
				mediaUploadPresenter.compressImages(oldPathMap);
			} else {
				// With only the placeholder, the passed list (normally inComingDataList itself) is
				// emptied and a text-only post is sent.
				lis.clear();
				insertTopicDiscussContent(lis);
			}
		} else {
			insertTopicDiscussContent(lis);
		}
	}

	/**
	 * 发布话题 内容正文
	 */
	public void insertTopicDiscussContent(ArrayList<String> lis) {
		final CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(lis);
		// attachType "1" is set on every post made through this method, with or without images. A
		// missing login or account shows a message and opens one-key login instead of posting.
		creatSocialPostBean.attachType = "1";
		// 网络接口
		if (!readApp.isLogins || getAccountInfo() == null) {
			String message = context.getResources()
					.getString(R.string.please_login);
			ToastUtils.show(message);
			OneKeyLoginManager login = new OneKeyLoginManager(PublishDynamicSocialActivity.this, context, null);
			return;
		}
		
		// Success and error both close the progress dialog and this screen.
		socialService.createSocialPost(new ResultCallback<String>() {
			@Override
			public void onSuccess(String bean) {
				dimissMdDialog(true);
				finish();
			}

			@Override
			public void onError(String bean) {
				dimissMdDialog(true);
				finish();
			}

			@Override
			public void onStart() {

			}
		}, creatSocialPostBean);
	}

	/**
	 * 发布的视频内容
	 */
	
	public void insertTopicVideoDiscuss() {

		// Runs on arg1 2 after compression succeeds. It compresses and appends the video
		// thumbnails only when the grid list does not already hold them, then uploads that list.
		if (getAccountInfo() == null) {
			uid = "";
		} else {
			uid = getAccountInfo().getUid() + "";
		}

		if (selectedMediaPaths.size() <= 1) {
			for (int position = 0; position < videoThumbnails.size(); position++) {
				String imagePath = videoThumbnails.get(position);
				String path = com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils.compressImageFile(imagePath);
				selectedMediaPaths.add(path);
			}
		}
		// The bean carries no attach JSON here; the grid list goes to uploadSocialPost separately,
		// together with the video metadata.
		final CreatSocialPostBean creatSocialPostBean = getCreatSocialPostBean(null);
		mediaUploadPresenter.uploadSocialPost("发布成功", videoSize, videoLength,
				videoRatio, creatSocialPostBean, selectedMediaPaths);
	}

	public boolean isBack() {
		// Returns false when there is anything to keep: non-blank text, at least one picked
		// picture or a video thumbnail. true means the screen may close without asking.
		String content = discuss_change_content_et.getText().toString().trim();
		if (content != null && !StringUtils.isBlank(content)) {
			return false;
		} else if (inComingDataList != null && inComingDataList.size() >= 1) {
			return false;
		} else if (videoThumbnails != null && videoThumbnails.size() > 0) {
			return false;
		}
		return true;
	}

	public boolean isContentUriExists(Context context, Uri uri) {
		if (context == null) {
			return false;
		}

		// Opens the URI read-only just to see if it resolves. A missing file or a null descriptor
		// gives false, and a failure while closing is ignored.
		ContentResolver resolver = context.getContentResolver();
		AssetFileDescriptor descriptor;
		try {
			descriptor = resolver.openAssetFileDescriptor(uri, "r");
		} catch (FileNotFoundException e) {
			return false;
		}
		if (descriptor == null) {
			return false;
		} else {
			try {
				descriptor.close();
			} catch (IOException e) {
			}
		}
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			// The circle picker result is handled first and returns early; it needs data, while
			// the result code is tested against 12335 rather than RESULT_OK.
			if (requestCode == 12334 && resultCode == 12335) {
				socialAid = data.getStringExtra("aid");
				String name = data.getStringExtra("name");
				current_social_name.setText(name + "");
				if (delete_social.getVisibility() != View.VISIBLE) {
					delete_social.setVisibility(View.VISIBLE);
				}
				loadSocialCategories();

				// A new presenter replaces socialService before the circle details are fetched.
				// When they arrive, the optional rows follow the new circle's flags.
				socialService = new SocialHubPresenter(context);
				socialService.loadSocialDetail(socialAid, new ResultCallback<SocialDetailBean>() {
					@Override
					public void onError(SocialDetailBean msg) {
					}

					@Override
					public void onStart() {

					}

					@Override
					public void onSuccess(SocialDetailBean msg) {
						if (msg != null) {
							RecSocialListBean info = msg.info;
							if (info != null) {
								socialInfo = info;
								updateSocialFieldVisibility();
							}
						}
					}
				});
				return;
			}
		}
		// Every other request needs RESULT_OK; the grid is refreshed at the end in any case.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			/**
			 * 拍照
			 */
			case 100:
				// Camera result: nothing changes beyond the media type when external storage is
				// not mounted.
				mediaType = TYPE_PICTURE;
				if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
					return;
				}
				// The photo is scaled with 400 by 400 bounds, then saved under a millisecond
				// timestamp name.
				Bitmap compressBitmap = ImageCompressor.compressBitmap(context, cameraFilePath, 400, 400);
				String formatName = System.currentTimeMillis() + ".jpg";
				String fileCachePath = ImageFileSaver.saveBitmap(compressBitmap, formatName, context);
				// Each entry containing the camera marker removes the last element, since that
				// marker sits at the end. For example [a, b, camera_default] becomes [a, b].
				for (int i = 0; i < selectedMediaPaths.size(); i++) {
					if (selectedMediaPaths.get(i).contains("camera_default")) {
						int last = selectedMediaPaths.size()-1;
						selectedMediaPaths.remove(last);
					}
				}
				// The photo is appended, the count is taken, and the add entry returns while fewer
				// than nine entries remain. For example [a, b] plus the photo gives
				// currentPicSizeQ 3 and then [a, b, photo, camera_default].
				selectedMediaPaths.add(fileCachePath);
				mDataListName.add("CameraName" + ".jpg");
				currentPicSizeQ = selectedMediaPaths.size();
				if (selectedMediaPaths.size() < 9) {
					selectedMediaPaths.add("camera_default");
					mDataListName.add("camera_default");
				}
				gridAdapter.notifyDataSetChanged();
				break;

			case 909:
				if (data == null) {
					break;
				}
				// Only the first picked video is used; the picker is opened in single-selection
				// mode.
				selectedVideoMedia = PictureSelector.obtainSelectorList(data);
				LocalMedia mediaVideo = selectedVideoMedia.get(0);
				// On Android Q and later the picker's sandbox copy is used, because that file can
				// be read directly.
				if (DeviceUtils.isAndroidQ()) {
					videoPath = mediaVideo.getSandboxPath();
				}else {
					videoPath = mediaVideo.getPath();
				}
				long duration = mediaVideo.getDuration();
				long size = mediaVideo.getSize();
				mediaType = TYPE_VIDEO;
				// videoSize is the byte count divided by 100, so 5,000,000 bytes gives "50000".
				// Duration is kept as the picker reports it.
				videoSize = (size / 100) + "";
				videoLength = duration + "";
				// The ratio is width over height as a float string, so 1920 by 1080 gives
				// "1.7777778". A zero height leaves the previous ratio in place.
				if (mediaVideo.getHeight() > 0) {
					videoRatio = (float) mediaVideo.getWidth() / (float) mediaVideo.getHeight() + "";
				}

				try {
					// The last path segment is taken as the name of the file.
					String[] videoName = mediaVideo.getPath().split("/");
					String pictureVideoName = videoName[videoName.length - 1];
					Bitmap thumbnail = null;
					if (DeviceUtils.isAndroidQ()) {
						// On Android Q and later that segment must be a numeric media id. A
						// non-numeric one throws, and the catch below resets all video state.
						long videoId = Long.valueOf(pictureVideoName);
						thumbnail = getThumbnail(context.getContentResolver(), videoId);
					} else {
						thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Images.Thumbnails.MICRO_KIND);
					}
					SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd_HHmmss");
					final String timestamp = sdf.format(new Date());
					Bitmap finalThumbnail = thumbnail;
					// The thumbnail is written off the UI thread; the path is built from the same
					// timestamp even when no bitmap was produced.
					new Thread(new Runnable() {
						@Override
						public void run() {
							if (finalThumbnail != null) {
								BitmapUtils.saveBitmap(finalThumbnail,
										"tempVideoThumbnail" + timestamp + ".jpg", 80);
							}
							String videoTempPath = BitmapUtils.saveDir + "/tempVideoThumbnail"
									+ timestamp + ".jpg";
							Logger.info("log", "临时缩略图path : " + videoTempPath);
							// Posted before the refresh message below. Both land on the main
							// queue, so the grid list is rebuilt to hold just the video path
							// before the adapter is refreshed.
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									videoThumbnails.clear();
									videoThumbnails.add(videoTempPath);
									inComingVideoDataList.clear();
									inComingVideoDataList.add(videoPath);
									// 如果集合不为空 赋值到 适配器数据层 同时 更新界面
									if (inComingVideoDataList != null) {
										selectedMediaPaths.clear();
										for (int position = 0; position < inComingVideoDataList.size(); position++) {
											String imgPath = inComingVideoDataList.get(position);
											// 重新生成集合
											selectedMediaPaths.add(imgPath);
											mDataListName.add(new File(imgPath).getName());
											Logger.info("log", "mDataList :" + selectedMediaPaths.get(0));
											Logger.info("log", "mDataListName :" + mDataListName.get(0));
										}
									}
								}
							});

							// Installs this screen's handler, then arg1 6 makes it refresh the
							// grid.
							initBaoliaoHandler();
							Message message = new Message();
							message.arg1 = 6;
							DownloadNotifier.getInstance().handler.sendMessage(message);
						}
					}).start();
				} catch (Throwable throwable) {
					// Any failure while reading the video drops every video list, the grid list
					// and the media type, so no half-chosen video is left.
					throwable.printStackTrace();
					selectedVideoMedia.clear();
					videoThumbnails.clear();
					inComingVideoDataList.clear();
					selectedMediaPaths.clear();
					mDataListName.clear();
					videoPath = "";
					mediaType = "";
				}

				break;
			/** 多图预览界面返回的图片集合 */
			case 200:
				// Previewer result: mediaType in the returned bundle decides which lists are
				// replaced.
				Bundle backBundle = data.getExtras();
				mediaType = backBundle.getString("mediaType");
				if (TYPE_PICTURE.equals(mediaType)) {
					// The returned picture list replaces inComingDataList and rebuilds the grid.
					// The add entry is appended while fewer than nine pictures remain.
					inComingDataList = (ArrayList<String>) backBundle.getSerializable("dataList");
					if (inComingDataList != null) {
						selectedMediaPaths.clear();
						for (int position = 0; position < inComingDataList.size(); position++) {
							String imgPath = inComingDataList.get(position);
							selectedMediaPaths.add(imgPath);
							mDataListName.add(new File(imgPath).getName());
						}
						if (selectedMediaPaths.size() < 9) {
							selectedMediaPaths.add("camera_default");
							mDataListName.add("camera_default");
						}
						gridAdapter.notifyDataSetChanged();
					}
				} else if (TYPE_VIDEO.equals(mediaType)) {
					// For a video, the thumbnail and path lists come back whole. videoPath becomes
					// the last returned path, and no placeholders are added.
					videoThumbnails = (ArrayList<String>) backBundle.getSerializable("videoThumbnails");
					inComingDataList = (ArrayList<String>) backBundle.getSerializable("dataList");
					// 如果集合不为空 赋值到 适配器数据层 同时 更新界面
					if (inComingDataList != null) {
						selectedMediaPaths.clear();
						for (int position = 0; position < inComingDataList.size(); position++) {
							String imgPath = inComingDataList.get(position);
							// 重新生成集合
							selectedMediaPaths.add(imgPath);
							mDataListName.add(new File(imgPath).getName());
							videoPath = imgPath;
						}
						gridAdapter.notifyDataSetChanged();
					}
				}
				break;

			case 188:
				if (data == null) {
					break;
				}
				// Gallery result: normally the new selection replaces the old one; with
				// isTakePhoto set, it is appended.
				if (!isTakePhoto) {
					selectedLocalMedia = PictureSelector.obtainSelectorList(data);
				} else {
					selectedLocalMedia.addAll(PictureSelector.obtainSelectorList(data));
				}
				mediaType = TYPE_PICTURE;
				if (inComingDataList != null) {
					inComingDataList.clear();
					picSizeList.clear();
					// For each picture the path, Q sandbox or original, and its "width#height"
					// size are stored in step. A zero width or height falls back to the crop size,
					// giving for example "1080#1920".
					for (int position = 0; position < selectedLocalMedia.size(); position++) {
						LocalMedia mediaLib = selectedLocalMedia.get(position);
						String imgPath = "";
						if (DeviceUtils.isAndroidQ()) {
							imgPath = mediaLib.getSandboxPath();
						}else {
							imgPath = mediaLib.getPath();
						}
						int picWidth = mediaLib.getWidth();
						// A width of 0 means the picker reported none, so the cropped width is
						// used.
						if (picWidth == 0) {
							picWidth = mediaLib.getCropImageWidth();
						}
						int picHeight = mediaLib.getHeight();
						if (picHeight == 0) {
							picHeight = mediaLib.getCropImageHeight();
						}
						String picSize = picWidth + "#" + picHeight;
						picSizeList.add(picSize);
						inComingDataList.add(imgPath);
					}
					/** 重新生成集合 **/
					selectedMediaPaths.clear();
					// File names come from selectedLocalMedia at the same index, which holds as
					// long as both lists were filled in the same order above.
					for (int position = 0; position < inComingDataList.size(); position++) {
						String imgPath = inComingDataList.get(position);
						// 重新生成集合
						selectedMediaPaths.add(imgPath);
						mDataListName.add(selectedLocalMedia.get(position).getFileName());
					}
					currentPicSizeQ = selectedMediaPaths.size();
					// Fewer than nine pictures get the add entry. Exactly nine get none, so the
					// grid offers no further add.
					if (selectedMediaPaths.size() < 9) {
						selectedMediaPaths.add("camera_default");
						mDataListName.add("camera_default");
					}else if (selectedMediaPaths.size() > 9) {
						if (selectedMediaPaths.contains("camera_default")) {
							selectedMediaPaths.remove("camera_default");
						}
					}
					gridAdapter.notifyDataSetChanged();
				}
				break;

			default:
				break;
			}
		}
		// Runs for every request and result, including cancelled ones.
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * 调用相册选择图片
	 */
	public void PictureSelectorImg() {

		String permissionMessage = "";
		// The permission message depends on whether the user has refused before.
		if (readApp.configBean.OverallSetting.isAuthorityDenied) {
			// 拒绝时
			permissionMessage = context.getResources().getString(R.string.permission_video_selected);
		} else {
			permissionMessage = String.format(
					context.getResources().getString(R.string.permission_video_selected_denied), "晨光阅读");
		}

		String finalPermissionMessage = permissionMessage;
		// Storage permission comes first; a refusal sends the user to the settings prompt with the
		// same message.
		showPermissionDialog(permissionMessage, new ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean bean) {
				// Images only, one to nine per pick, four per row, no camera tile and no GIFs. The
				// configured size limit applies, earlier picks are preselected and the result
				// comes back as request 188.
				PictureSelector.create(PublishDynamicSocialActivity.this)
						.openGallery(SelectMimeType.ofImage())
						.setSelectMaxFileSize(OssUploader.getInstance().getImageMaxSize())
						.setImageEngine(PictureEngineUtil.getImageEngine())
						.setMaxSelectNum(9)
						.setMinSelectNum(1)
						.setImageSpanCount(4)
						.setSelectionMode(SelectModeConfig.MULTIPLE)
						.isPreviewImage(true)
						.isDisplayCamera(false)
						.isSelectZoomAnim(true)
						.setOutputCameraDir(DeviceUtils.getPictureSelectorStyle(PublishDynamicSocialActivity.this))
						.setCompressEngine(new FileTypeUtil.FileNameFilter())
						.setSandboxFileEngine(new FileTypeUtil.CropEngine())
						.isGif(false)
						.setSelectedData(selectedLocalMedia)
						.forResult(188);
			}

			@Override
			public void onError(Boolean bean) {
				onPermissionsGoSetting(finalPermissionMessage);
			}

			@Override
			public void onStart() {

			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * 调用相册选择视频
	 */
	public void PictureSelectorVideo() {
		String permissionMessage = "";
		if (readApp.configBean.OverallSetting.isAuthorityDenied) {
			// 拒绝时
			permissionMessage = context.getResources().getString(R.string.permission_video_selected);
		} else {
			permissionMessage = String.format(
					context.getResources().getString(R.string.permission_video_selected_denied), "晨光阅读");
		}

		final String finalPermissionMessage = permissionMessage;
		showPermissionDialog(permissionMessage, new ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean bean) {
				int selectCount = 9;
				int canSelectCount = selectCount - currentPicSizeQ;
				if (canSelectCount != selectCount) {
					selectedLocalMedia.size();
				}
				// A single MP4 video, with the configured size limit and a duration cap in seconds
				// worked out from minutes, so a setting of 5 allows 300 seconds. The result comes
				// back as request 909.
				PictureSelector.create(PublishDynamicSocialActivity.this)
						.openGallery(SelectMimeType.ofVideo())
						.setImageEngine(PictureEngineUtil.getImageEngine())
						.setMaxSelectNum(1)
						.setMinSelectNum(1)
						.setImageSpanCount(4)
						.setSelectionMode(SelectModeConfig.SINGLE)
						.setQueryOnlyMimeType(com.luck.picture.lib.config.PictureMimeType.ofMP4())
						.isPreviewVideo(true)
						.isDisplayCamera(false)
						.isSelectZoomAnim(true)
						.setOutputCameraDir(DeviceUtils.getPictureSelectorStyle(PublishDynamicSocialActivity.this))
						.setCompressEngine(new FileTypeUtil.FileNameFilter())
						.setSandboxFileEngine(new FileTypeUtil.CropEngine())
						.isGif(false)
						.setSelectedData(selectedVideoMedia)
						.setSelectMaxFileSize(OssUploader.getInstance().getVideoMaxSize())
						.setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
						.forResult(909);
			}

			@Override
			public void onError(Boolean bean) {
				onPermissionsGoSetting(finalPermissionMessage);
			}

			@Override
			public void onStart() {

			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * 收到视频上传事件后关闭此界面
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void VideoUploadMessageEvent(CommonParams.FlagTextFlagHolder valueHolder) {
		// Runs on the main thread for any posted FlagTextFlagHolder and closes the screen.
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key follows the same rule as the back arrow and is always consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (!isBack()) {
				cancelAction();
			} else {
				finish();
			}
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes the registrations made in initViews.
		EventBus.getDefault().unregister(this);
		if (compressProgressReceiver != null) {
			// The receiver was registered in initViews, which is what makes this unregister valid.
			unregisterReceiver(compressProgressReceiver);
		}

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	public void showException(String errorMsg) {

	}

	@Override
	public void showError(String errorMsg) {

	}

	public String getCacheKey() {
		// Key is fixed, so one draft is shared by every launch of this screen.
		return "dynamic_data";
	}

	@Override
	public void onNetConnected(NetworkUtils.NetType type) {

	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void getRecSocialListData(ArrayList<RecSocialListBean> arrayList) {

	}

	@Override
	public void getNextData(ArrayList<RecSocialListBean> arrayList, String errorCode, boolean hasMore, int totalRow,
			int totalPage) {

	}

	@Override
	public void getNewData(ArrayList<RecSocialListBean> arrayList, String errorCode, boolean hasMore, int totalRow,
			int totalPage) {

	}

	@Override
	public void followResult(String errorCode, int followOrUnFollow) {

	}

	@Override
	public void onUploadSuccess() {
		// Finishing here closes the screen once the uploader reports success.
		finish();
	}

	public void showCloseApp() {

	}

	@Override
	public void onStartUploadedImages() {
		// All stages share one progress dialog, whose text is replaced at each step.
		showMdDialog("开始上传图片");
	}

	@Override
	public void onUploadImagesProgress(final int progress) {
		// Progress can arrive off the main thread, so the dialog text is set through
		// runOnUiThread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在上传图片," + "上传进度:" + progress + "%");
			}
		});
	}

	public void showMdDialog(String progress) {
		// The dialog is created once, with an indeterminate spinner that cannot be cancelled.
		// Later calls only change its text and show it again.
		if (publishDialog == null) {
			publishDialog = new MaterialDialog.Builder(context).content(progress).cancelable(false)
					.widgetColor(dialogColor).progress(true, 0)
					.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
		} else {
			publishDialog.setContent(progress);
			publishDialog.show();
		}
	}

	@Override
	public void onStartCompressImages() {
		showMdDialog("准备压缩图片");
		Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
	}

	@Override
	public void onCompressImagesProgress(final int progress) {
		Logger.debug("onCompressImagesProgress",
				"onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在压缩图片," + "压缩进度:" + progress + "%");
			}
		});
	}

	@Override
	public void onEndCompressImages(LinkedHashMap<String, String> compressedImages) {
		Logger.debug("ShowCommitDiscussDialogView",
				"ShowCommitDiscussDialogView-1234--onEndCompressImages:" + compressedImages);
		// Map of original to compressed paths; commitPhotos uploads them, and its result arrives
		// in onEndUploadedImages.
		mediaUploadPresenter.commitPhotos("topic", "pic", compressedImages);

	}

	@Override
	public void onEndUploadedImages(HashMap<String, String> uploadedImages) {
		// The progress dialog closes and then reopens with the submitting text while the post is
		// sent.
		dimissMdDialog(true);
		ArrayList<String> lis = new ArrayList<String>();
		if (uploadedImages != null && uploadedImages.size() > 0) {
			// Only the uploaded values are kept, in the map's iteration order, and become the
			// attach list for the post.
			for (Map.Entry<String, String> entry : uploadedImages.entrySet()) {
				lis.add(entry.getValue());
			}
		}

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在提交内容");
			}
		});

		if (getAccountInfo() == null) {
			uid = "";
		} else {
			uid = getAccountInfo().getUid() + "";
		}
		// An empty upload result still posts, as text with attach "".
		insertTopicDiscussContent(lis);

	}

	public void saveData() {
		// Takes a snapshot of the current screen state into a BaoliaoBackBean and stores it under
		// getCacheKey; initViews reads it back.
		String content = discuss_change_content_et.getText().toString();
		BaoliaoBackBean baoliaoBean = new BaoliaoBackBean();
		baoliaoBean.setmImageList(selectedMediaPaths);
		baoliaoBean.setmVideoList(videoThumbnails);
		baoliaoBean.setBaoliaoContent(content);
		baoliaoBean.setName(current_social_name.getText().toString().trim());
		baoliaoBean.setInselectImgDataList(inComingDataList);
		baoliaoBean.setInselectVideoDataList(inComingVideoDataList);
		baoliaoBean.setMediaType(mediaType);
		// Category and area lists are saved only once the category adapter exists.
		if (categoryAdapter != null) {
			ArrayList<CategoryBean> categoryBeans = categoryAdapter.getDataList();
			if (categoryBeans != null) {
				baoliaoBean.categoryBeans = categoryBeans;
				baoliaoBean.selectCatID = selectCatID;
				baoliaoBean.selectIndex = categoryAdapter.selectIndex;
			}
			if (cityList != null && cityList.size() > 0) {
				baoliaoBean.cityListData = cityList;
			}
		}
		// The area, shooting month and shooting place are saved only for rows that are currently
		// visible. On restore, a non-null value is what brings each row back.
		if (city_parent_layout.getVisibility() == View.VISIBLE) {
			baoliaoBean.city = city_tv.getText().toString();
		}

		if (take_time_parent_layout.getVisibility() == View.VISIBLE) {
			baoliaoBean.takeTime = take_photo_time_tv.getText().toString();
		}

		if (take_position_parent_layout.getVisibility() == View.VISIBLE) {
			baoliaoBean.takePosition = edit_take_position.getText().toString();
		}
		ColumnRepository.getInstance().appCache.put(getCacheKey(), baoliaoBean);
	}

	@Override
	public void showNetError() {

	}

	private void setupWheelPicker(WheelPicker wheelPicker) {
		// Wheels stop at both ends and show five rows with faded edges and a highlight band.
		wheelPicker.setCyclic(false);
		wheelPicker.setIndicator(false);
		wheelPicker.setAtmospheric(true);
		wheelPicker.setCurtain(true);
		wheelPicker.setVisibleItemCount(5);
	}

	/**
	 * 滚轮选择弹窗，type 0：拍摄年月，1：城市
	 */
	private void showDatePicker(int type) {
		// Bottom sheet of fixed 265dp height for both pickers; the cancel text, or a tap outside,
		// closes it without changing anything.
		Dialog dialog = new Dialog(context, R.style.DialogThemeMax);
		dialog.setCancelable(false);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		View dialogView = getLayoutInflater().inflate(R.layout.view_date_picker_layout, null);
		dialog.setContentView(dialogView);
		dialog.setCanceledOnTouchOutside(true);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.BOTTOM);
		int dimens = DensityUtils.dip2px(context, 265);
		dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, dimens);
		dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
		dialog.show();
		WheelPicker yearPicker = dialogView.findViewById(R.id.wheel_year_picker);
		WheelPicker monthPicker = dialogView.findViewById(R.id.wheel_month_picker);
		TextView yearMonthTextView = dialogView.findViewById(R.id.ok_tv);
		LinearLayout parent_layout = dialogView.findViewById(R.id.parent_layout);
		TextView cancleTextView = dialogView.findViewById(R.id.cancle);
		View left_blank_view = dialogView.findViewById(R.id.left_blank_view);
		View year_tv = dialogView.findViewById(R.id.year_tv);
		View month_tv = dialogView.findViewById(R.id.month_tv);
		yearMonthTextView.setTextColor(dialogColor);
		if (readApp.isDarkMode) {
			GradientDrawable background = (GradientDrawable) parent_layout.getBackground();
			background.setColor(getResources().getColor(R.color.card_bg_color_dark));
		}
		cancleTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		List<String> yearList = new ArrayList<>();
		List<String> monthList = new ArrayList<>();
		// Area mode (type 1) fills only the first wheel with the area names, blank row included,
		// and hides the year and month labels. The month wheel stays empty.
		if (type == 1) {
			for (int i = 0; i < cityList.size(); i++) {
				yearList.add(cityList.get(i).name);
			}
			left_blank_view.setVisibility(View.GONE);
			year_tv.setVisibility(View.GONE);
			month_tv.setVisibility(View.GONE);
		}else {
			// Month mode offers years from 2000 up to the current year inclusive, so that list has
			// current year minus 2000 plus one entries.
			Calendar calendar = Calendar.getInstance();
			int currentYear = calendar.get(Calendar.YEAR);
			int startYear = 2000;
			for (int year = startYear; year <= currentYear; year++) {
				yearList.add(year + "");
			}
			// Months are "01" to "12", zero-padded below 10 so the label keeps two digits.
			for (int i = 1; i <= 12; i++) {
				if (i <= 9) {
					monthList.add("0" + i);
				} else {
					monthList.add(i + "");
				}
			}
		}

		yearMonthTextView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				// Confirm reads the wheels' current positions. Month mode writes YYYY年MM月, which
				// getCreatSocialPostBean turns into YYYY-MM; area mode stores the index that sets
				// areaID.
				if (type == 0) {
					int currentItemPosition = yearPicker.getCurrentItemPosition();
					selectedYear = yearList.get(currentItemPosition);
					int position = monthPicker.getCurrentItemPosition();
					selectedMonth = monthList.get(position);
					take_photo_time_tv.setText(selectedYear + "年" + selectedMonth + "月");
				}else {
					int currentItemPosition = yearPicker.getCurrentItemPosition();
					selectedCityIndex = currentItemPosition;
					city_tv.setText(cityList.get(selectedCityIndex).name + "");
				}
			}
		});
		setupWheelPicker(yearPicker);
		setupWheelPicker(monthPicker);
		int choiceIndex = 0;
		int choiceIndex2 = -1;
		if (type == 0) {
			// A first open lands on the latest year and on month "01"; later opens return to the
			// indexes the listeners saved.
			if (selectedYearIndex == -1) {
				selectedYearIndex = yearList.size() - 1;
			}
			if (selectedMonthIndex == -1) {
				selectedMonthIndex = 0;
			}
			
			choiceIndex = selectedYearIndex;
			choiceIndex2 = selectedMonthIndex;
			
		}else {
			// A first open of the area wheel lands on row 0, the blank entry.
			if (selectedCityIndex == -1) {
				selectedCityIndex = 0;
			}
			
			choiceIndex = selectedCityIndex;
		}
		yearPicker.setData(yearList);
		monthPicker.setData(monthList);
		yearPicker.setSelectedItemPosition(choiceIndex, false);
		// In area mode the month wheel gets -1 and holds no data.
		monthPicker.setSelectedItemPosition(choiceIndex2, false);

		yearPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position) {
				if (type == 0) {
					selectedYearIndex = position;
					// Changing the year moves the month wheel back to its first entry.
					monthPicker.setSelectedItemPosition(0);
				}else {
					selectedCityIndex = position;
				}
			}
		});

		monthPicker.setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
			@Override
			public void onItemSelected(WheelPicker picker, Object data, int position) {
				if (type == 0) {
					selectedMonthIndex = position;
				}
			}
		});
		
	}

	@SuppressLint("NonConstantResourceId")
	@OnClick({ R.id.location_parent_layout, R.id.take_time_parent_layout, R.id.city_parent_layout })
	public void onClick(View view) {

		// ButterKnife sends taps on the three rows here: location asks for permission when needed,
		// and the other two open the wheel dialog.
		switch (view.getId()) {

		case R.id.location_parent_layout:
			requestLocation(true);
			break;

		case R.id.take_time_parent_layout:
			showDatePicker(0);
			break;

		case R.id.city_parent_layout:
			showDatePicker(1);
			break;
		}
	}

}

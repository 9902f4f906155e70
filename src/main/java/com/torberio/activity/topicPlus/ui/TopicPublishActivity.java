/*
 * Lets a user write a topic discussion post: text plus up to nine pictures or one video. It can be
 * a new post, an edit of a discussion entry passed in the extras, or a draft resumed from
 * "topic_data" in DataCache. selectedPaths is the grid's model and mixes real paths with
 * "camera_default" and "video_default" entries that act as add buttons. inComingDataList,
 * inComingVideoDataList, videoThumbnailPaths and mediaType hold what gets submitted. Pictures go
 * through compress, upload, then insertTopicDiscussContent. A video goes to TopicService;
 * TopicProgressReceiver shows its progress and, when it is done, triggers insertTopicVideoDiscuss
 * through the DownloadNotifier handler.
 */
package com.torberio.activity.topicPlus.ui;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.config.SelectModeConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activity.VideoAliPlayerViewActivity;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.OssUploader;
import com.torberio.activity.common.reminder.DownloadNotifier;
import com.torberio.activity.creation.views.TopicMarqueeDetailActivity;
import com.torberio.activity.core.cache.DataCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.model.BaoliaoBackBean;
import com.torberio.activity.home.model.BaoliaoServiceBean;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.column.presenter.TipOffUploadPresenter;
import com.torberio.activity.topic.callback.TopicDetachView;
import com.torberio.activity.topic.callback.TopicFollowResultView;
import com.torberio.activity.topic.callback.TopicView;
import com.torberio.activity.topic.callback.UploadImagesView;
import com.torberio.activity.topic.callback.UploadSuccessView;
import com.torberio.activity.upload.TopicDetachPresenter;
import com.torberio.activity.upload.TopicFollowPresenter;
import com.torberio.activity.upload.TopicDetailPresenter;
import com.torberio.activity.topicPlus.bean.TopicDetailDiscussListResponse;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.FileTypeUtil;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.EditTextHelper;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.multiplechoicealbun.adpter.GridRecyclerAdapter;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageCompressor;
import com.torberio.activity.util.multiplechoicealbun.bitmap.ImageFileSaver;
import com.torberio.activity.view.TopicDiscussAddPicsLines;
import com.torberio.activity.widget.MarQueeTextView;
import com.torberio.activity.widget.PictureEngineUtil;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.torberio.activity.widget.materialdialogs.DialogAction;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Acts as the view for the uploader and presenters it creates. discussUploader reports each
 * compression and upload step through the UploadImagesView methods further down, and each step
 * either updates the progress dialog or starts the next step.
 */
public class TopicPublishActivity extends BaseActivity implements  UploadImagesView, TopicDetachView, UploadSuccessView,TopicFollowResultView {

	@BindView(R.id.discuss_change_content_et)
	EditText discuss_change_content_et;
	@BindView(R.id.discuss_change_url_rv)
	RecyclerView discuss_change_url_rv;
	@BindView(R.id.discuss_change_lines_v)
	TopicDiscussAddPicsLines discuss_change_lines_v;
	@BindView(R.id.discuss_change_title_tv)
	TextView discuss_change_title_tv;

	@BindView(R.id.parent_layout)
	LinearLayout parent_layout;
	@BindView(R.id.img_left_navagation_back)
	ImageView img_left_navagation_back;
	@BindView(R.id.img_right_galley)
	TypefaceTextViewInCircle img_right_galley;

	/**
	 * Registered in initViews for the "TopicReceiver" action and unregistered in onDestroy, so it
	 * only gets progress while this screen exists.
	 */
	TopicProgressReceiver topicReceiver = new TopicProgressReceiver();
	private String talkAbout;
	private String hintWord;
	@BindView(R.id.tv_baoliao2)
	TextView tv_baoliao2;
	@BindView(R.id.red_dot)
	TextView red_dot;
	/**
	 * Starts empty and is filled from the "topicid" extra. When an entry is being edited,
	 * initViews overwrites it with that entry's topic ID.
	 */
	String topicId = "";
	TopicFollowPresenter topicPresenter;

	@BindView(R.id.bottom_marquee_layout)
	LinearLayout bottom_marquee_layout;
	@BindView(R.id.bottom_marquee)
	MarQueeTextView bottom_marquee;
	private String description;

	@BindView(R.id.tv_home_title)
	TextView tv_home_title;
	/**
	 * Non-null only when an existing entry is being edited. Its non-zero discuss ID is sent with
	 * every submission path so the server updates that entry instead of creating a new one.
	 */
	private TopicDetailDiscussListResponse.ListEntity discussEntity;



	@Override
	protected int getContentLayoutId() {
		return R.layout.activity_my_topic_discuss_change;
	}

	@Override
	protected int getLegacyLayoutId() {
		return 0;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return false;
	}

	/**
	 * Reads the launch extras. A key that is missing leaves the field's default: "" for topicId
	 * and null for the three texts.
	 */
	@Override
	protected void parseExtras(Bundle extras) {
		// 话题ID
		if (extras.containsKey("topicid")) {
			topicId = extras.getString("topicid");
		}

		if (extras.containsKey("hintWord")) {
			hintWord = extras.getString("hintWord", "");
		}

		if (extras.containsKey("talkAbout")) {
			talkAbout = extras.getString("talkAbout", "");
		}

		if (extras.containsKey("description")) {
			description = extras.getString("description", "");
		}

		// Bundle.getSerializable returns null when "discussBean" is absent, which is how initViews
		// tells a new post from an edit.
		discussEntity = (TopicDetailDiscussListResponse.ListEntity) extras.getSerializable("discussBean");

	}

	/**
	 * Asks whether to keep the unsent post. Save stores a draft through saveData and cancel wipes
	 * it through clearData; both then close the screen. Reached from the toolbar back button and
	 * the hardware back key whenever isBack reports unsaved input. The dialog is kept in
	 * progressAlertDialog, the same field the video upload dialog uses.
	 */
	@Override
	public void cancelAction() {
		LayoutInflater inflaterDl = LayoutInflater.from(context);
		View layout = inflaterDl.inflate(R.layout.video_edit_dialog, null);
		TextView edit_content = (TextView) layout.findViewById(R.id.edit_content);
		edit_content.setTextColor(dialogColor);
		TextView edit_save = (TextView) layout.findViewById(R.id.edit_save);
		edit_save.setTextColor(dialogColor);
		TextView edit_cancle = (TextView) layout.findViewById(R.id.edit_cancle);
		View view1 = layout.findViewById(R.id.view1);
		View view2 = layout.findViewById(R.id.view2);
		if (readApp.isDarkMode) {
			view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
			view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
		}
		edit_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveData();
				if (progressAlertDialog != null) {
					progressAlertDialog.dismiss();
				}
				finish();
			}
		});
		edit_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clearData();
				if (progressAlertDialog != null) {
					progressAlertDialog.dismiss();
				}
				finish();
			}
		});
		AlertDialog.Builder builderUpdate = new AlertDialog.Builder(context);
		builderUpdate.setView(layout);
		progressAlertDialog = builderUpdate.create();
		progressAlertDialog.show();
		// The width is applied after show(), once the dialog has a window; 300dp keeps it narrower
		// than the screen while its height wraps the content.
		progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	/**
	 * Closes at once when the text is blank and selectedPaths is empty. Otherwise it asks for
	 * confirmation, and only the positive button closes the screen.
	 */
	public void checkBack() {
		if (StringUtils.isBlank(discuss_change_content_et.getText().toString()) && selectedPaths.size() <= 0) {
			finish();
		} else {
			new MaterialDialog.Builder(context)
					.title(getResources().getString(R.string.topic_discuss_commit_cancel_commit))
					.cancelable(false)
					.positiveText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_ok))
					.positiveColor(dialogColor)
					.negativeText(getResources().getString(R.string.topic_discuss_commit_cancel_commit_cancel))
					.negativeColor(dialogColor)
					.onPositive(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
							finish();
						}
					})
					.onNegative(new MaterialDialog.SingleButtonCallback() {
						@Override
						public void onClick(MaterialDialog dialog, DialogAction which) {
							dialog.dismiss();
						}
					})
					.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
		}
	}

	/**
	 * Created in initData over selectedPaths and videoThumbnailPaths. Changes to those lists show
	 * up only after notifyDataSetChanged.
	 */
	GridRecyclerAdapter gridAdapter = null;
	/**
	 * Compresses and uploads pictures, and also sends the video post; its callbacks come back
	 * through the UploadImagesView methods of this class.
	 */
	com.torberio.activity.topic.presenter.OssUploader discussUploader = null;
	TopicDetachPresenter resourceHolder = null;
	/**
	 * Attached to the content field in initData and used to hide the keyboard before the picker
	 * opens or a publish starts.
	 */
	EditTextHelper keyboardHelper = null;
	ArrayList<String> pendingPaths = new ArrayList<>();
	/**
	 * Sets up the screen in order: EventBus and broadcast registration, theming, the initial media
	 * lists, then the toolbar colours and texts. The grid placeholders are added only after the
	 * lists are filled, so an edit or a draft with media shows no add buttons at first.
	 */
	@Override
	protected void initViews() {
		setSwipeBackEnable(false);
		// The hint text comes from the shared OssUploader singleton, the same object that later
		// supplies the size limits for the pickers.
		tv_baoliao2.setText(OssUploader.getInstance().getUploadHint());
		topicPresenter = new TopicFollowPresenter(this);
		//绑定eventbus
		if (!EventBus.getDefault().isRegistered(this)) {
			//注册EventBus
			EventBus.getDefault().register(this);
		}
		if (readApp.isDarkMode) {
			parent_layout.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
		}
		if (readApp.isOneKeyGray) {
			red_dot.setTextColor(dialogColor);
		}

		// The marquee shows only when a non-empty description was passed. Tapping it opens the
		// full text in TopicMarqueeDetailActivity.
		if (!StringUtils.isEmpty(description)) {
			bottom_marquee_layout.setVisibility(View.VISIBLE);
			final String content = description;
			bottom_marquee.setText(content);
			bottom_marquee.setFocusable(true);
			bottom_marquee.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent();
					intent.putExtra("title", "参与说明");
					intent.putExtra("content", content);
					intent.setClass(context, TopicMarqueeDetailActivity.class);
					startActivity(intent);
				}
			});
		}
		//启动接收广播
		IntentFilter intentFilter = new IntentFilter("TopicReceiver");
		// From Android 13 a receiver registered at runtime must state whether other apps may reach
		// it; RECEIVER_NOT_EXPORTED limits it to broadcasts from this app.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			registerReceiver(topicReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			registerReceiver(topicReceiver, intentFilter);
		}



		//状态栏处理
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//取消设置透明状态栏,使 ContentView 内容不再覆盖状态栏
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		//需要设置这个 flag 才能调用 setStatusBarColor 来设置状态栏颜色
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		// Runs after the window flags because FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS must be set for a
		// status bar colour to take effect.
		setStatusBarColorDefault();
		// Edit mode: the entry's pictures are loaded if there are any, and only otherwise its
		// videos, so only one media kind is restored. The entries are URLs, not local files.
		if (discussEntity != null) {
			discuss_change_content_et.setText(discussEntity.getContent());
			// The entry's own topic replaces any "topicid" extra, so an edit is always posted back
			// to the topic it belongs to.
			topicId = "" + discussEntity.getTopicID();
			TopicDetailDiscussListResponse.ListEntity.AttUrlsEntity attUrls = discussEntity.getAttUrls();
			if (attUrls.getPics() != null && attUrls.getPics().size() > 0) {
				ArrayList<String> pics = new ArrayList<>();
				for (int i = 0; i < attUrls.getPics().size(); i++) {
					pics.add(attUrls.getPics().get(i).getUrl());
				}
				inComingDataList.addAll(pics);
				selectedPaths.addAll(pics);
			} else if (attUrls.getVideos() != null && attUrls.getVideos().size() > 0) {
				// Video URLs go to inComingVideoDataList and selectedPaths. Their cover URLs go to
				// videoThumbnailPaths, which the grid adapter also reads.
				ArrayList<String> videos = new ArrayList<>();
				for (int i = 0; i < attUrls.getVideos().size(); i++) {
					videos.add(attUrls.getVideos().get(i).getUrl());
				}
				if (attUrls.getVideoPics() != null && attUrls.getVideoPics().size() > 0) {
					ArrayList<String> videoThumbnails = new ArrayList<>();
					for (int i = 0; i < attUrls.getVideoPics().size(); i++) {
						videoThumbnails.add(attUrls.getVideoPics().get(i).getUrl());
					}
					videoThumbnailPaths.addAll(videoThumbnails);
				}
				inComingVideoDataList.addAll(videos);
				selectedPaths.addAll(videos);
			}
		} else {
			// New-post mode: restores the draft that saveData stored. Each part is copied only
			// when present, so a partial draft leaves the other lists empty.
			BaoliaoBackBean dssaveData = (BaoliaoBackBean) DataCache.getInstance().cache.getAsObject("topic_data");
			if (dssaveData != null) {
				if (dssaveData.getmImageList() != null && dssaveData.getmImageList().size() > 0) {
					selectedPaths.addAll(dssaveData.getmImageList());
				}
				if (dssaveData.getmVideoList() != null && dssaveData.getmVideoList().size() > 0) {
					videoThumbnailPaths.addAll(dssaveData.getmVideoList());
				}
				String baoliaoContent = dssaveData.getBaoliaoContent();
				if (baoliaoContent != null && !baoliaoContent.equals("")) {
					discuss_change_content_et.setText(baoliaoContent);
				}
				ArrayList<String> inselectImgDataList = dssaveData.getInselectImgDataList();
				if (inselectImgDataList != null && inselectImgDataList.size() > 0) {
					inComingDataList.addAll(inselectImgDataList);
				}
				ArrayList<String> inselectVideoDataList = dssaveData.getInselectVideoDataList();
				if (inselectVideoDataList != null && inselectVideoDataList.size() > 0) {
					inComingVideoDataList.addAll(inselectVideoDataList);
					// compressVideo reads videoPath, so a restored video draft can be published
					// without being picked again.
					videoPath = inComingVideoDataList.get(0);
				}
				if (dssaveData.getMediaType() != null) {
					mediaType = dssaveData.getMediaType();
				}
			}
		}

		// With no media at all, the grid shows only the two add buttons: picture picker first,
		// video picker second.
		if (selectedPaths.size() <= 0) {
			selectedPaths.add("camera_default");
			selectedPaths.add("video_default");
		}
		//设置导航栏样式
		GradientDrawable normalDrawable = new GradientDrawable();
		GradientDrawable pressedDrawable = new GradientDrawable();
		// The toolbar colour is the theme dialog colour when toolbar_bg is the theme colour or
		// gray mode is on; otherwise toolbar_bg is parsed, and Color.parseColor throws if it is
		// not a valid colour string.
		if (ReaderApplication.getInstace().isThemeColor(readApp.configBean.TopOldSetting.toolbar_bg)) {
			normalDrawable.setColor(dialogColor);
		} else {
			normalDrawable.setColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
			if(themeData.themeGray==1){
				normalDrawable.setColor(dialogColor);
			}
		}
		pressedDrawable.setColor(getResources().getColor(R.color.selector_press));

		img_right_galley.setVisibility(View.VISIBLE);
		// The title falls back to a fixed string when no non-blank "hintWord" was passed.
		tv_home_title.setText(!StringUtils.isBlank(hintWord) ? hintWord : getResources().getString(R.string.topic_detail_i_take));
		img_right_galley.setText(getResources().getString(R.string.ssdk_oks_finish));
		img_right_galley.setTextColor(iconColor);
		tv_home_title.setTextColor(iconColor);

		img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back),
						ColorStateList.valueOf(iconColor)));

		discuss_change_title_tv.setText(getResources().getString(R.string.topic_publish_title));

	}

	/**
	 * Returns the MediaStore mini thumbnail for a video row ID. On Android Q and later, the picker
	 * result uses this instead of reading the video file path.
	 */
	public Bitmap getThumbnail(ContentResolver cr, long id) throws Throwable {
		return MediaStore.Video.Thumbnails.getThumbnail(cr, id, MediaStore.Video.Thumbnails.MINI_KIND, null);
	}
	/**
	 * Installs a new main-looper handler on the DownloadNotifier singleton, replacing any earlier
	 * one, so background code can reach this screen's lists and dialog. It is installed before
	 * compressVideo and inside the video picker thread, ahead of the first message sent to it.
	 */
	public void initBaoliaoHandler() {
		DownloadNotifier.getInstance().handler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				super.handleMessage(msg);
				// The code is read from arg1: 1 replaces selectedPaths with the list in obj, 2
				// submits the video post, 3 and 6 refresh the grid, 4 reveals the progress views
				// with text from obj, 5 sets the percentage from arg2, and 0 does nothing.
				switch (msg.arg1) {
					case 1:
						selectedPaths.clear();
						if (msg.obj != null) {
							ArrayList<String> baoliaoImagePaths = (ArrayList<String>) msg.obj;
							selectedPaths.addAll(baoliaoImagePaths);
						}
						break;
					case 0:
						break;
					case 2:
						insertTopicVideoDiscuss();
						break;
					case 3:
						// gridAdapter already exists here because initData creates it before any
						// path can install this handler.
						gridAdapter.notifyDataSetChanged();
						break;
					case 4:
						if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
							progressBar.setVisibility(View.VISIBLE);
							progressNumView.setVisibility(View.VISIBLE);
							videoContentView.setText("" + msg.obj);
						}
						break;
					case 5:
						if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
							progressBar.setProgress(msg.arg2);
							progressNumView.setText(msg.arg2 + "%");
							videoContentView.setText("" + msg.obj);
						}
						break;
					case 6:
						gridAdapter.notifyDataSetChanged();
						break;
				}
			}
		};
	}
	/**
	 * Creates the uploader and presenters, then builds the grid and wires all click handling.
	 * initViews must already have filled selectedPaths, because the adapter is built over that
	 * list.
	 */
	@Override
	protected void initData() {
		initOSS();
		resourceHolder = new TopicDetachPresenter(this);
		// Only the failure callback does anything; progress and success arrive through the
		// UploadImagesView methods instead.
		discussUploader = new com.torberio.activity.topic.presenter.OssUploader(context, this, new ResultCallback<Boolean>() {
			@Override
			public void onSuccess(Boolean info) {

			}

			@Override
			public void onError(Boolean error) {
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
		keyboardHelper = EditTextHelper.attach(discuss_change_content_et);
		// Five columns, so nine pictures plus the add button fill two rows.
		GridLayoutManager mtmpLayoutManager = new GridLayoutManager(context, 5);
		discuss_change_url_rv.setLayoutManager(mtmpLayoutManager);
		gridAdapter = new GridRecyclerAdapter(context, selectedPaths, videoThumbnailPaths);
		discuss_change_url_rv.setAdapter(gridAdapter);
		gridAdapter.setOnImageActionListener(new GridRecyclerAdapter.OnImageActionListener() {
			// Removes the tapped cell and repairs the placeholders. With 2 to 8 entries left, a
			// missing "camera_default" is appended again. With 0 or 1 left, everything resets to
			// the empty state with both add buttons and no media type. Example: [p1,
			// camera_default] minus p1 leaves one entry and resets.
			@Override
			public void onRemove(int position) {
				// The same position is removed from the picker selections and the picture list
				// only when they are non-empty; their indices line up with the grid's only while
				// no placeholder comes before the real items.
				if (selectedPaths.size() > 0) {
					selectedPaths.remove(position);
					if (selectedPictures.size() > 0) {
						selectedPictures.remove(position);
					}
					if (inComingDataList.size() > 0) {
						inComingDataList.remove(position);
					}
					if (selectedVideos.size() > 0) {
						selectedVideos.remove(position);
					}
					// Example: [p1, p2, p3] with no add button (after an edit) minus p2 gives two
					// entries and no placeholder, so "camera_default" is appended and more
					// pictures can be added.
					if (selectedPaths.size() > 1 && selectedPaths.size() < 9) {
						boolean isAdd = true;
						for (int i = 0; i < selectedPaths.size(); i++) {
							if ("camera_default".equals(selectedPaths.get(i))) {
								isAdd = false;
							}
						}
						if (isAdd) {
							selectedPaths.add("camera_default");
						}
					}
					if (selectedPaths.size() == 1 || selectedPaths.size() == 0) {
						inComingDataList.clear();
						inComingVideoDataList.clear();
						selectedPaths.clear();
						videoThumbnailPaths.clear();
						mediaType = "";
						selectedPaths.add("camera_default");
						selectedPaths.add("video_default");
					}
					if (gridAdapter != null) {
						gridAdapter.notifyDataSetChanged();
					}
				}
			}
			// Dispatches a tap unless DownloadNotifier reports an upload in progress, in which
			// case it only shows a waiting toast. Add buttons open a picker, a picture opens the
			// preview, and otherwise the first video plays.
			@Override
			public void onItemClick(int position) {
				if (!DownloadNotifier.getInstance().isDownloading()) {
					if (position <= selectedPaths.size() - 1) {
						String imageName = selectedPaths.get(position);
						// contains() rather than equals() matches the placeholder text anywhere in
						// the entry.
						if (imageName.contains("camera_default")){
							keyboardHelper.hideKeyboard();
							PictureSelectorImg();
						}else if (imageName.contains("video_default")){
							PictureSelectorVideo();
						}else {
							// Pictures take precedence: the preview runs whenever any picture path
							// exists, and the video player only when there are none.
							if (inComingDataList != null && inComingDataList.size() > 0) {
								Intent intent = new Intent(context, TopicDiscussImageShowActivity.class);
								Bundle bundle = new Bundle();
								bundle.putStringArrayList("topic_discuss_images_list", inComingDataList);
								bundle.putInt("current_image_positon", position);
								bundle.putBoolean("isDelete", true);
								intent.putExtras(bundle);
								// The preview can delete items; its result comes back as request
								// 200, which rebuilds the lists from the returned "dataList".
								startActivityForResult(intent, 200);
							}else {
								if (inComingVideoDataList != null && inComingVideoDataList.size() > 0){
									Intent intent = new Intent();
									intent.setClass(context, VideoAliPlayerViewActivity.class);
									intent.putExtra("url", inComingVideoDataList.get(0));
									context.startActivity(intent);
								}
							}
						}
					}
				}else {
					ToastUtils.show( getResources().getString(R.string.baoliao_uploading_waiting));
				}
			}
		});
		discuss_change_url_rv.setVisibility(View.VISIBLE);
		discuss_change_lines_v.setVisibility(View.GONE);
		img_right_galley.setOnClickListener(new View.OnClickListener() {
			// Publishes after three checks: non-blank text, a signed-in user (otherwise one-key
			// login starts) and a network connection; a failed check stops without submitting.
			// Pictures, or no media at all, take the image path. A video first shows a blocking
			// progress dialog and starts compression.
			@Override
			public void onClick(View v) {
				if (StringUtils.isBlank(discuss_change_content_et.getText().toString())) {
					ToastUtils.show(context.getResources().getString(R.string.please_input_discuss_content));
					return;
				}
				if (!readApp.isLogins){
					new OneKeyLoginManager(TopicPublishActivity.this, context, null);
					return;
				}
				if (!NetworkUtils.isConnected(context)) {
					return;
				}
				keyboardHelper.hideKeyboard();
				if (TYPE_PICTURE.equals(mediaType)){
					insertTopicDiscuss(inComingDataList);
				}else if (TYPE_VIDEO.equals(mediaType)){
					if (videoThumbnailPaths == null || videoThumbnailPaths.size() <= 0) {
						return;
					}
					// These static flags are shared with the video processing code; they are reset
					// here so a previous cancel does not stop this run.
					com.hw.videoprocessor.VideoProcessor.stopRequested = false;
					com.hw.videoprocessor.VideoProcessor.running = true;
					com.hw.videoprocessor.VideoProcessor.canceled = false;
					AlertDialog.Builder builderUpdate = new AlertDialog.Builder(context);
					View videoDialogView = LayoutInflater.from(context).inflate(R.layout.video_dialog, null);

					uploadButton = (TextView) videoDialogView.findViewById(R.id.upload);
					View view1 = videoDialogView.findViewById(R.id.view1);
					View view2 = videoDialogView.findViewById(R.id.view2);
					TextView upload_cancle = (TextView) videoDialogView.findViewById(R.id.upload_cancle);
					if (readApp.isDarkMode) {
						view1.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
						view2.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
					}
					uploadButton.setTextColor(dialogColor);
					uploadButton.setVisibility(View.VISIBLE);
					videoContentView = (TextView) videoDialogView.findViewById(R.id.video_content);
					progressBar = (MaterialProgressBar) videoDialogView.findViewById(R.id.progress);
					progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
					progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));
					progressNumView = (TextView) videoDialogView.findViewById(R.id.progress_num);
					progressNumView.setTextColor(dialogColor);
					// Cancel sets the flags back, stops both uploaders, clears the downloading
					// flag so grid taps work again, and drops the dialog reference.
					upload_cancle.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							com.hw.videoprocessor.VideoProcessor.running = false;
							com.hw.videoprocessor.VideoProcessor.stopRequested = true;
							com.hw.videoprocessor.VideoProcessor.canceled = true;
							discussUploader.cancelUploads();
							if (ReaderApplication.getInstace().compressUploadImagesPresenterIml != null) {
								ReaderApplication.getInstace().compressUploadImagesPresenterIml.cancelUploads();
								ReaderApplication.getInstace().compressUploadImagesPresenterIml = null;
							}
							DownloadNotifier.getInstance().downloading = false;
							progressAlertDialog.dismiss();
							progressAlertDialog = null;
						}
					});
					// Shows a progress notification through DownloadNotifier and closes the screen
					// while the dialog is dismissed.
					uploadButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							DownloadNotifier.getInstance().showProgressNotification(DownloadNotifier.getInstance().nextNotificationId(), "正在提交", "压缩中");
							progressAlertDialog.dismiss();
							finish();
						}
					});
					builderUpdate.setView(videoDialogView);
					progressAlertDialog = builderUpdate.create();
					// Outside taps and the back key cannot close this dialog; only its two buttons
					// can.
					progressAlertDialog.setCanceledOnTouchOutside(false);
					progressAlertDialog.setCancelable(false);
					progressAlertDialog.show();
					progressAlertDialog.getWindow().setLayout(DensityUtils.dip2px(context, 300f), ViewGroup.LayoutParams.WRAP_CONTENT);
					// DownloadNotifier gets the same dialog instance so that updateDialogMessage
					// can change its text.
					DownloadNotifier.getInstance().dialog = progressAlertDialog;
					DownloadNotifier.getInstance().dialog.setCanceledOnTouchOutside(false);
					DownloadNotifier.getInstance().dialog.setCancelable(false);
					DownloadNotifier.getInstance().dialog.show();
					DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
					// Compressed covers are appended after the video entry at index 0, so
					// insertTopicVideoDiscuss later sees enough entries and does not append them a
					// second time.
					for (int i = 0; i < videoThumbnailPaths.size(); i++) {
						String thumbnailPath = videoThumbnailPaths.get(i);
						final String picPath = com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils.compressImageFile(thumbnailPath);
						selectedPaths.add(picPath);
					}
					// The handler has to be in place before compression starts, because the
					// receiver sends message 2 to it when the service finishes.
					initBaoliaoHandler();
					compressVideo();
				}else {
					insertTopicDiscuss(inComingDataList);
				}
			}
		});

		// Same decision as the hardware back key in onKeyDown: unsaved input opens the save or
		// discard dialog, otherwise the screen closes.
		img_left_navagation_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (!isBack()) {
					cancelAction();
				} else {
					finish();
				}
			}
		});
	}

	/**
	 * True when nothing would be lost by leaving: the trimmed text is blank, no picture paths are
	 * set and no video cover exists. Placeholders in selectedPaths do not count.
	 */
	public boolean isBack(){
		String text = discuss_change_content_et.getText().toString().trim();
		if (text != null && !StringUtils.isBlank(text)) {
			return false;
		}
		if (inComingDataList != null && inComingDataList.size() >= 1) {
			return false;
		}
		if (videoThumbnailPaths != null && videoThumbnailPaths.size() > 0){
			return false;
		}
		return true;
	}

	/**
	 * One progress dialog reused for every compression and upload message by showMdDialog, and
	 * closed by dimissMdDialog.
	 */
	MaterialDialog progressDialog = null;
	/**
	 * Holds whichever dialog is currently open, the save prompt or the video progress dialog. The
	 * handler and receiver check it before touching progress views.
	 */
	AlertDialog progressAlertDialog;

	/**
	 * The grid's model: real paths, URLs, or the "camera_default" and "video_default" entries.
	 * During a video upload it also carries the compressed video at index 0 followed by the cover
	 * images.
	 */
	ArrayList<String> selectedPaths = new ArrayList<>();
	ArrayList<LocalMedia> localMediaList = new ArrayList<>();
	/**
	 * Cover images for the video cell. Filled from the picker, from an edited entry or from a
	 * draft, and shared with the grid adapter.
	 */
	ArrayList<String> videoThumbnailPaths = new ArrayList<>();
	/**
	 * File names appended in step with selectedPaths, but never removed when cells are deleted.
	 */
	public ArrayList<String> mDataListName = new ArrayList<>();
	/**
	 * Picture paths or URLs that will be uploaded; request 200 may replace it with a new list
	 * instance.
	 */
	public ArrayList<String> inComingDataList = new ArrayList<>();
	public ArrayList<String> inComingVideoDataList = new ArrayList<>();
	public boolean isTakePhoto = false;

	/**
	 * Picker results, passed back to the pickers as the current selection so reopening them keeps
	 * earlier choices ticked.
	 */
	ArrayList<LocalMedia> selectedPictures = new ArrayList<>();
	ArrayList<LocalMedia> selectedVideos = new ArrayList<>();

	public String TYPE_PICTURE = "picture";
	public String TYPE_VIDEO = "video";
	/**
	 * null on a fresh screen and "" after a reset. Neither matches a type, so publishing then
	 * takes the text and picture path.
	 */
	public String mediaType = null;


	/**
	 * Shows the storage permission prompt, with text that depends on isAuthorityDenied. On grant
	 * it opens the image picker; on refusal it sends the user to settings with the same text. The
	 * result arrives as request 188.
	 */
	public void PictureSelectorImg() {
		String text = "";
		if (readApp.configBean.OverallSetting.isAuthorityDenied) {
			text = context.getResources().getString(
					R.string.permission_picture_selected);
		} else {
			text = String
					.format(context
									.getResources()
									.getString(
											R.string.permission_picture_selected_1),
							"示例资讯");
		}

		final String dialogMessage = text;
		showPermissionDialog(text, new ResultCallback<Boolean>() {
			@Override
			public void onError(Boolean info) {
				onPermissionsGoSetting(dialogMessage);
			}

			@Override
			public void onSuccess(Boolean info) {
				// Images only, one to nine, multiple selection, no camera cell and no GIFs. The
				// file size limit comes from the OssUploader configuration.
				PictureSelector.create(TopicPublishActivity.this)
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
						.setOutputCameraDir(DeviceUtils.getSelectorConfig(context))
						.setCompressEngine(new FileTypeUtil.FileNameFilter())
						.setSandboxFileEngine(new FileTypeUtil.CropEngine())
						.isGif(false)
						.setSelectedData(selectedPictures)
						.forResult(188);
			}

			@Override
			public void onStart() {

			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Same permission flow as the picture picker, but opens a single-choice MP4 video picker whose
	 * result arrives as request 909.
	 */
	public void PictureSelectorVideo() {
		final String dialogMessage = readApp.configBean.OverallSetting.isAuthorityDenied
				? context.getResources().getString(R.string.permission_video_selected)
				: String.format(context.getResources().getString(R.string.permission_video_selected_denied), "示例资讯");
		showPermissionDialog(dialogMessage, new ResultCallback<Boolean>() {
			@Override
			public void onError(Boolean info) {
				onPermissionsGoSetting(dialogMessage);
			}

			@Override
			public void onSuccess(Boolean info) {
				int count1 = 9 - currentPicSizeQ;
				if (count1 != 9){
					count1 = 9 - selectedPictures.size();
				}
				// The maximum length is configured in minutes and converted to seconds, e.g. 5
				// minutes gives 300.
				PictureSelector.create(TopicPublishActivity.this)
						.openGallery(SelectMimeType.ofVideo())
						.setSelectMaxFileSize(OssUploader.getInstance().getVideoMaxSize())
						.setSelectMaxDurationSecond(readApp.configBean.DetailsSetting.upload_video_max_minute * 60)
						.setImageEngine(PictureEngineUtil.getImageEngine())
						.setMaxSelectNum(1)
						.setMinSelectNum(1)
						.setImageSpanCount(4)
						.setSelectionMode(SelectModeConfig.SINGLE)
						.setQueryOnlyMimeType(com.luck.picture.lib.config.PictureMimeType.ofMP4())
						.isPreviewVideo(true)
						.isDisplayCamera(false)
						.isSelectZoomAnim(true)
						.setOutputCameraDir(DeviceUtils.getSelectorConfig(context))
						.setCompressEngine(new FileTypeUtil.FileNameFilter())
						.setSandboxFileEngine(new FileTypeUtil.CropEngine())
						.isGif(false)
						.setSelectedData(selectedVideos)
						.forResult(909);
			}

			@Override
			public void onStart() {

			}
		}, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	}

	/**
	 * Number of grid entries recorded right after pictures are added and before the add button is
	 * appended.
	 */
	public int currentPicSizeQ = 0;
	/**
	 * Local file that compressVideo hands to TopicService; set from the picker, from the preview
	 * result or from a draft.
	 */
	public String videoPath = "";
	public String cameraFilePath = null;
	MaterialDialog loadingDialog = null;
	/**
	 * These views belong to the video progress dialog and stay null until a video publish builds
	 * it; the handler and receiver check the dialog before using them.
	 */
	TextView uploadButton = null;
	TextView progressNumView = null;
	TextView videoContentView = null;
	MaterialProgressBar progressBar = null;
	/**
	 * Handles results from the camera (100), the picture picker (188), the preview (200) and the
	 * video picker (909). Only RESULT_OK changes any state, but the grid is refreshed after every
	 * result.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
				// Camera result: the shot is compressed to fit 400 by 400 and saved under a
				// millisecond timestamp name. The add button is taken out, the photo appended, and
				// the button added back while fewer than nine entries remain.
				case 100:
					mediaType = TYPE_PICTURE;
					String path = null;
					// Leaves without changing the grid when external storage is not mounted.
					if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
						return;
					}
					path = ImageFileSaver.save(ImageCompressor.compress(context,cameraFilePath,400, 400),System.currentTimeMillis() + ".jpg", context);
					for (int i = 0; i < selectedPaths.size(); i++) {
						if (selectedPaths.get(i).contains("camera_default")) {
							selectedPaths.remove(selectedPaths.size() - 1);
						}
					}
					selectedPaths.add(path);
					mDataListName.add("CameraName.jpg");
					currentPicSizeQ = selectedPaths.size();
					if (selectedPaths.size() < 9) {
						selectedPaths.add("camera_default");
						mDataListName.add("camera_default");
					}
					gridAdapter.notifyDataSetChanged();
					break;
				// Picture picker result: the selection is rebuilt from the picker list, so
				// pictures removed in the picker disappear here too. Example: three picks give
				// [p1, p2, p3, camera_default] and currentPicSizeQ 3; nine picks get no add
				// button.
				case 188:
					if (data != null) {
						if (!isTakePhoto) {
							selectedPictures = PictureSelector.obtainSelectorList(data);
						} else {
							selectedPictures.addAll(PictureSelector.obtainSelectorList(data));
						}
						mediaType = TYPE_PICTURE;
						if (inComingDataList != null){
							inComingDataList.clear();
							for (LocalMedia image : selectedPictures) {
								String compressPath;
								// On Android Q and later the sandbox copy is used, because the
								// original path may not be readable as a plain file.
								if (DeviceUtils.isAndroidQ()) {
									compressPath = image.getSandboxPath();
								} else {
									compressPath = image.getPath();
								}
								inComingDataList.add(compressPath);
							}
							selectedPaths.clear();
							for (int i = 0; i < inComingDataList.size(); i++) {
								String path1 = inComingDataList.get(i);
								selectedPaths.add(path1);
								mDataListName.add(selectedPictures.get(i).getFileName());
							}
							currentPicSizeQ = selectedPaths.size();
							if (selectedPaths.size() < 9) {
								selectedPaths.add("camera_default");
								mDataListName.add("camera_default");
							}else if (selectedPaths.size() > 9){
								if (selectedPaths.contains("camera_default")){
									selectedPaths.remove("camera_default");
								}
							}
							gridAdapter.notifyDataSetChanged();
						}
					}
					break;
				// Preview result: mediaType and the remaining items come back in the extras and
				// replace the current lists.
				case 200:
					Bundle extras = data.getExtras();
					mediaType = extras.getString("mediaType");
					if (TYPE_PICTURE.equals(mediaType)){
						inComingDataList = (ArrayList<String>) extras.getSerializable("dataList");
						if (inComingDataList != null) {
							selectedPaths.clear();
							for (int i = 0; i < inComingDataList.size(); i++) {
								String s = inComingDataList.get(i);
								selectedPaths.add(s);
								mDataListName.add(new File(s).getName());
							}
							if (selectedPaths.size() < 9) {
								selectedPaths.add("camera_default");
								mDataListName.add("camera_default");
							}
							gridAdapter.notifyDataSetChanged();
						}
					}else if (TYPE_VIDEO.equals(mediaType)){
						// For a video the returned lists replace the fields outright, and
						// videoPath ends up as the last returned entry.
						videoThumbnailPaths = (ArrayList<String>) extras.getSerializable("videoThumbnails");
						inComingDataList = (ArrayList<String>) extras.getSerializable("dataList");
						if (inComingDataList != null) {
							selectedPaths.clear();
							for (int i = 0; i < inComingDataList.size(); i++) {
								String s = inComingDataList.get(i);
								selectedPaths.add(s);
								mDataListName.add(new File(s).getName());
								videoPath = s;
							}
							gridAdapter.notifyDataSetChanged();
						}
					}
					break;
				// Video picker result: only the first selected video is used, and its path is
				// picked the same way as for pictures.
				case 909:
					if (data != null) {
						selectedVideos = PictureSelector.obtainSelectorList(data);
						LocalMedia media = selectedVideos.get(0);
						if (DeviceUtils.isAndroidQ()) {
							videoPath = media.getSandboxPath();
						} else {
							videoPath = media.getPath();
						}
						mediaType = TYPE_VIDEO;
						try {
							String imagePath = media.getPath();
							String[] split = imagePath.split("/");
							Bitmap thumbnail = null;
							if (DeviceUtils.isAndroidQ()) {
								int length = split.length;
								// On Android Q and later, the last path segment is parsed as the
								// MediaStore row ID; a path ending in 42 gives ID 42. A
								// non-numeric segment throws, and the catch below resets the
								// state.
								String videoId = split[length - 1];
								Long videoIdValue = Long.valueOf(videoId);
								long id = videoIdValue;
								thumbnail = getThumbnail(context.getContentResolver(), id);
							} else {
								thumbnail = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MICRO_KIND);
							}
							// Second-resolution timestamps keep cover files from different picks
							// from sharing a name.
							SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
							Date date = new Date();
							final String timestamp = dateFormat.format(date);
							final Bitmap finalThumbnail = thumbnail;
							// The thumbnail is saved off the main thread; the grid's lists are filled on the main thread.
							// The grid refresh is then requested through the main-looper handler
							// with message code 6.
							new Thread(new Runnable() {
								@Override
								public void run() {
									if (finalThumbnail != null) {
										BitmapUtils.saveBitmap(finalThumbnail, "tempVideoThumbnail" + timestamp + ".jpg", 80);
									}
									// The path is built even when no thumbnail could be made, in
									// which case it names a file that was not written here.
									String compressThumbnailPath = BitmapUtils.cacheDir + "/tempVideoThumbnail" + timestamp + ".jpg";
									Logger.info("log", "临时缩略图path : " + compressThumbnailPath);
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											videoThumbnailPaths.clear();
											videoThumbnailPaths.add(compressThumbnailPath);
											inComingVideoDataList.clear();
											inComingVideoDataList.add(videoPath);
											if (inComingVideoDataList != null) {
												selectedPaths.clear();
												for (int i = 0; i < inComingVideoDataList.size(); i++) {
													String s = inComingVideoDataList.get(i);
													selectedPaths.add(s);
													mDataListName.add(new File(s).getName());
													Logger.info("log", "mDataList :" + selectedPaths.get(0));
													Logger.info("log", "mDataListName :" + mDataListName.get(0));
												}
											}
										}
									});
									// The list update and message 6 both go to the main looper,
									// the list update first, so the grid refreshes with the new
									// video.
									initBaoliaoHandler();
									Message baoliaoMsg = new Message();
									baoliaoMsg.arg1 = 6;
									DownloadNotifier.getInstance().handler.sendMessage(baoliaoMsg);
								}
							}).start();
						} catch (Throwable e) {
							// Any failure leaves the screen in the empty state with both add
							// buttons and no media type.
							e.printStackTrace();
							selectedVideos.clear();
							videoThumbnailPaths.clear();
							inComingVideoDataList.clear();
							selectedPaths.clear();
							mDataListName.clear();
							videoPath = "";
							mediaType = "";
							selectedPaths.add("camera_default");
							selectedPaths.add("video_default");
						}
					}

					break;
			}
		}
		// gridAdapter exists from initData onwards, so this refresh is safe for every request
		// code.
		gridAdapter.notifyDataSetChanged();
	}

	/**
	 * True when the content URI can be opened for reading. A null descriptor or a
	 * FileNotFoundException gives false; the descriptor is closed in every case, and errors while
	 * closing are ignored.
	 */
	public boolean isContentUriExists(Context context ,Uri uri) {
		if (context == null){
			return false;
		}
		ContentResolver resolver = context.getContentResolver();
		AssetFileDescriptor afd = null;
		try {
			afd = resolver.openAssetFileDescriptor(uri, "r");

			if (afd == null) {
				return false;
			}
		} catch (FileNotFoundException e) {
			return false;
		} finally {
			try {
				if (afd != null) afd.close();
			} catch (IOException e) {
			}
		}

		return true;
	}

	/**
	 * Builds a draft from the current lists, text and media type and stores it under "topic_data",
	 * where initViews looks when no entry is being edited. The bean is given the live lists.
	 */
	public void saveData() {
		String content = discuss_change_content_et.getText().toString();
		BaoliaoBackBean saveData = new BaoliaoBackBean();
		saveData.setmImageList(selectedPaths);
		saveData.setmVideoList(videoThumbnailPaths);
		saveData.setBaoliaoContent(content);
		saveData.setInselectImgDataList(inComingDataList);
		saveData.setInselectVideoDataList(inComingVideoDataList);
		saveData.setMediaType(mediaType);
		DataCache.getInstance().cache.put("topic_data", saveData);
	}

	/**
	 * Replaces the draft with null so initViews restores nothing next time.
	 */
	public void clearData() {
		DataCache.getInstance().cache.put("topic_data", null);
	}

	/**
	 * 接收方法
	 *
	 * @param message
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void VideoUploadMessageEvent(CommonParams.FlagTextFlagHolder message) {
		// Any FlagTextFlagHolder posted on EventBus closes this screen on the main thread while it
		// is registered, that is, between initViews and onDestroy.
		finish();
	}

	/**
	 * The first call builds and shows an indeterminate, non-cancelable dialog; later calls only
	 * change its text and show it again. It must run on the main thread, which is why the progress
	 * callbacks wrap it in runOnUiThread.
	 */
	public void showMdDialog(String message) {
		if (progressDialog == null) {
			progressDialog = new MaterialDialog.Builder(context)
					.content(message)
					.cancelable(false)
					.widgetColor(dialogColor)
					.progress(true, 0)
					.typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
					.show();
		} else {
			progressDialog.setContent(message);
			progressDialog.show();
		}
	}

	/**
	 * Starts the picture publish. Placeholders are dropped, and if any path is left, compression
	 * begins and the chain continues in onEndCompressImages. With no paths, the text is submitted
	 * straight away with an empty media list. The uid is "" when there is no account.
	 */
	public void insertTopicDiscuss(ArrayList<String> imgArrayList) {
		if (getAccountInfo() == null){
			uid = "";
		}else {
			uid = "" + getAccountInfo().getUid();
		}
		if (imgArrayList.size() > 0) {
			// Keyed by path, so a path listed twice is compressed once, and insertion order
			// follows the grid.
			LinkedHashMap<String, String> images = new LinkedHashMap<>();
			for (String path : imgArrayList) {
				if (!path.equals("camera_default")) {
					images.put(path, path);
				}
			}
			if (images.size() > 0) {
				discussUploader.compressImages(images);
			}else {
				// imgArrayList is the caller's list, usually inComingDataList, so this also
				// empties that field. Example: ["camera_default"] leaves no images, the list is
				// cleared and the post goes out with text only.
				imgArrayList.clear();
				insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", imgArrayList);
			}
		} else {
			insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", imgArrayList);
		}
	}

	/**
	 * Closes the shared progress dialog only when the flag is true and the dialog is showing;
	 * false leaves it open.
	 */
	public void dimissMdDialog(Boolean this_yes) {
		if (progressDialog != null && progressDialog.isShowing() && this_yes) {
			progressDialog.dismiss();
		}
	}
	public void insertDiscuss() {
		dimissMdDialog(true);
	}

	/**
	 * First callback of the picture chain: the progress dialog appears before any compression
	 * output.
	 */
	@Override
	public void onStartCompressImages() {
		showMdDialog("准备压缩图片");
		Logger.debug("onStartCompressImages", "onStartCompressImages-1234-onStartCompressImages");
	}

	/**
	 * Can be called from a worker thread, so the dialog update is posted to the main thread.
	 */
	@Override
	public void onCompressImagesProgress(final int progress) {
		Logger.debug("onCompressImagesProgress", "onCompressImagesProgress-onCompressImagesProgress--progress:" + progress);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在压缩图片,压缩进度:" + progress + "%");
			}
		});
	}

	/**
	 * Compression is finished; the compressed files are uploaded under the "topic" and "pic"
	 * categories, and the chain continues in onEndUploadedImages.
	 */
	@Override
	public void onEndCompressImages(LinkedHashMap<String, String> pendingImages) {
		Logger.debug("ShowCommitDiscussDialogView", "ShowCommitDiscussDialogView-1234--onEndCompressImages:" + pendingImages);
		discussUploader.commitPhotos("topic", "pic", pendingImages);
	}

	@Override
	public void onStartUploadedImages() {
		showMdDialog("开始上传图片");
	}

	/**
	 * Same threading as compression progress: the percentage is shown from the main thread.
	 */
	@Override
	public void onUploadImagesProgress(final int progress) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在上传图片,上传进度:" + progress + "%");
			}
		});
	}

	/**
	 * Gathers the map's values as the media list and submits the post with them. HashMap iteration
	 * order is unspecified, so the list follows the map's order rather than the grid's. An empty
	 * or null map submits text only.
	 */
	@Override
	public void onEndUploadedImages(HashMap<String, String> imageMap) {
		dimissMdDialog(true);
		ArrayList<String> mediaFiles = new ArrayList<String>();
		if (imageMap != null && imageMap.size() > 0) {
			Iterator iter = imageMap.entrySet().iterator();
			while (iter.hasNext()) {
				Map.Entry entry = (Map.Entry) iter.next();
				String val = (String) entry.getValue();
				mediaFiles.add(val);
			}
		}
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showMdDialog("正在提交内容");
			}
		});
		if (getAccountInfo() == null){
			uid = "";
		}else {
			uid = "" + getAccountInfo().getUid();
		}
		insertTopicDiscussContent(topicId, uid, discuss_change_content_et.getText().toString(), "0", mediaFiles);
	}

	/**
	 * Submits text and media through a new TopicDetailPresenter, passing the entry's ID when
	 * editing. On a JSON reply with "success" true it announces the result, follows the topic and
	 * closes the screen. Every reply then closes the dialog and posts a sticky list refresh. A
	 * null uid only shows a login toast.
	 */
	public void insertTopicDiscussContent(final String topicID, String uid, String content, String commentID, ArrayList<String> mediaFiles) {
		if (uid != null) {
			TopicDetailPresenter mySubscribeViewHolder = new TopicDetailPresenter(new TopicView() {
			});
			String discussId = "";
			if (discussEntity != null && discussEntity.getDiscussID() != 0) {
				discussId = "" + discussEntity.getDiscussID();
			}
			mySubscribeViewHolder.discussId = discussId;
			mySubscribeViewHolder.submitDiscuss(null, content, uid, commentID, topicID, mediaFiles, new ResultCallback<String>() {
				@Override
				public void onSuccess(String info) {
					if (!StringUtils.isBlank(info.toString())) {
						try {
							JSONObject jsonObject = new JSONObject(info);
							// optBoolean and optString give false and "" when a key is missing, so
							// a reply without "success" keeps the screen open.
							boolean errorDx = jsonObject.optBoolean("success");
							String msg = jsonObject.optString("msg");
							if (errorDx) {
								EventBus.getDefault().post(new CommonParams.UploadNotificationEvent(true,
										StringUtils.isEmpty(msg) ? context.getResources().getString(R.string.topic_submint_success) : msg, true));
								String userId = "" + getAccountInfo().getUid();
								if (topicPresenter != null) {
									// Follows the topic with type 1 after a successful post; the
									// result comes back through followResult, which does nothing.
									topicPresenter.follow(userId, "" + topicID, 1);
								}
								finish();
							}
						} catch (Exception e) {
							// A reply that is not valid JSON is only logged; the dialog is still
							// closed below.
							e.printStackTrace();
						}
					}
					dimissMdDialog(true);
					// Sticky, so a list screen that subscribes later still receives the refresh
					// for this topic ID.
					EventBus.getDefault().postSticky(new CommonParams.TopicListUpdateEvent(true, topicID));
				}

				@Override
				public void onError(String error) {
					// An error closes the dialog and shows the server text only when it is
					// non-blank.
					dimissMdDialog(true);
					if (!StringUtils.isBlank(error)) {
						ToastUtils.show(error);
					}
				}

				@Override
				public void onStart() {

				}
			});
		} else {
			ToastUtils.show(context.getResources().getString(R.string.please_login));
		}
	}

	/**
	 * Recomputed from the account before each submission: the user ID as text, or "" without an
	 * account.
	 */
	String uid = null;
	/**
	 * Second half of the video publish, run from handler message 2 once the receiver has put the
	 * compressed file at index 0 of selectedPaths. It makes sure the covers follow it, then sends
	 * the post through discussUploader, which calls onUploadSuccess on success.
	 */
	public void insertTopicVideoDiscuss() {
		if (getAccountInfo() == null){
			uid = "";
		}else {
			uid = "" + getAccountInfo().getUid();
		}
		// This appends the thumbnail picture paths to selectedPaths before the upload, unless
		// they were already appended. selectedPaths is sent as the media list, with the
		// compressed video at index 0.
		if (selectedPaths.size() < 1 + videoThumbnailPaths.size()) {
			// Example: with one cover, [video.mp4, cover.jpg] has size 2, which is not below 1 +
			// 1, so nothing is added; [video.mp4] alone would get the cover appended.
			for (int i = 0; i < videoThumbnailPaths.size(); i++) {
				String thumbnailPath = videoThumbnailPaths.get(i);
				final String picPath = com.torberio.activity.common.multiplechoicealbun.image.BitmapUtils.compressImageFile(thumbnailPath);
				selectedPaths.add(picPath);
			}
		}
		String discussId = "";
		if (discussEntity != null && discussEntity.getDiscussID() != 0) {
			discussId = "" + discussEntity.getDiscussID();
		}
		discussUploader.discussId = discussId;
		discussUploader.uploadTopicPost(getResources().getString(R.string.topic_submint_success),
				topicId, uid, discuss_change_content_et.getText().toString(), "0", selectedPaths);
	}

	@Override
	public void onUploadSuccess() {
		finish();
	}

	public void showException(String exceptionMsg) {
	}

	/**
	 * Starts TopicService with the source video, the output path, the media list, the IDs and the
	 * text. The output is always "VID_Topic.mp4" in the compress folder, so each run writes to the
	 * same file. If videoPath is not an existing file, e.g. "", it only toasts and closes the
	 * progress dialog.
	 */
	public void compressVideo() {
		File userFile = new File(AppPaths.videoCompressDir);
		if (!userFile.exists()) {
			userFile.mkdirs();
		}
		final File file = new File(videoPath);
		if (file.exists()) {
			String videoName= "VID_Topic" + ".mp4";
			compressedVideoPath = new File(userFile, videoName).getAbsolutePath();
			try {
				if (getAccountInfo() == null){
					uid = "";
				}else {
					uid = "" + getAccountInfo().getUid();
				}
				compressIntent = new Intent(this, TopicService.class);
				compressIntent.putExtra("videoPath", videoPath);
				compressIntent.putExtra("filePath", compressedVideoPath);
				// The service receives selectedPaths in its current order: the video path first,
				// then the compressed covers added in the publish handler.
				compressIntent.putExtra("dataList", selectedPaths);
				compressIntent.putExtra("topicID", topicId);
				String discussId = "";
				if (discussEntity != null && discussEntity.getDiscussID() != 0) {
					discussId = "" + discussEntity.getDiscussID();
				}
				compressIntent.putExtra("discussID", "" + discussId);
				compressIntent.putExtra("uid", uid);
				compressIntent.putExtra("isOne", true);
				compressIntent.putExtra("content", discuss_change_content_et.getText().toString());
				startService(compressIntent);
			}catch (Exception e){
				e.printStackTrace();
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ToastUtils.show("文件不存在,请重新选择.");
					progressAlertDialog.dismiss();
				}
			});
		}
	}

	/**
	 * Set by compressVideo; the receiver moves it into index 0 of selectedPaths when the service
	 * reports success.
	 */
	String compressedVideoPath = null;
	Intent compressIntent = null;
	@Override
	protected int getLightThemeRes() {
		return R.style.MyAppTheme;
	}

	/**
	 * Receives progress broadcasts from the compression service. "servicePress" is the whole
	 * percentage shown in the dialog, "serviceProgres" feeds the notification, and
	 * "serviceSuccess" marks the end. It also detaches any TipOffUploadPresenter carried in the
	 * extras.
	 */
	class TopicProgressReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(final Context context, Intent intent) {
			final int press = intent.getIntExtra("servicePress", 0);
			final float progress = intent.getFloatExtra("serviceProgres", 0f);
			boolean isCompleted = intent.getBooleanExtra("serviceSuccess", false);
			Bundle extras = intent.getExtras();
			if (extras != null) {
				BaoliaoServiceBean baoliaoServiceBean = (BaoliaoServiceBean) extras.getSerializable("baoliaoPresenter");
				if (baoliaoServiceBean != null){
					TipOffUploadPresenter baoliaoPresenterIml = baoliaoServiceBean.getBaoliaoPresenterIml();
					if (baoliaoPresenterIml != null){
						baoliaoPresenterIml.detach();
					}
				}
			}
			// Views may only be touched on the main thread; the dialog and its views are updated
			// only while the dialog is showing.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					DownloadNotifier.getInstance().updateDialogMessage("压缩中...");
					if (progressAlertDialog != null && progressAlertDialog.isShowing()) {
						if (progressBar != null) {
							progressBar.setProgress(press);
						}
						if (progressNumView != null) {
							progressNumView.post(new Runnable() {
								@Override
								public void run() {
									progressNumView.setText(press + "%");
								}
							});
						}
					}
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							DownloadNotifier.getInstance().updateProgress("压缩中", progress);
						}
					});
				}
			});
			// On success the original video entry is replaced by the compressed file, and message
			// 2 makes the handler call insertTopicVideoDiscuss. The size check avoids an index
			// error on an empty list.
			if (isCompleted) {
				if (selectedPaths.size() > 0) {
					selectedPaths.remove(0);
					selectedPaths.add(0, compressedVideoPath);
					Message baoliaoMsg = new Message();
					baoliaoMsg.arg1 = 2;
					DownloadNotifier.getInstance().handler.sendMessage(baoliaoMsg);
				}
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Undoes what initViews set up: the EventBus subscription, the receiver registration and the
	 * view attachment held by resourceHolder.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		//解除绑定eventbus
		EventBus.getDefault().unregister(this);
		if (topicReceiver != null) {
			unregisterReceiver(topicReceiver);
		}
		resourceHolder.detachView();
	}

	@Override
	public void followResult(String info, int type) {
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	public void onNetConnected(NetworkUtils.NetType networkType) {

	}

	@Override
	public void onNetDisConnect() {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String error) {

	}

	@Override
	public void showNetError() {

	}

	@Override
	protected int getDarkThemeRes() {
		return R.style.MyAppThemeDark;
	}

	/**
	 * The back key is always consumed here and follows the same rule as the toolbar back button;
	 * other keys go to the default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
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


}

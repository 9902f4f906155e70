/*
 * Shows a full-screen, swipeable series of help images, then opens HomeActivity. onCreate reads
 * the launch flags, may first open a pushed news item, builds one ImageView per configured help
 * drawable and hands them to a ViewPager through the inner adapter. Bitmaps arrive asynchronously
 * on imageHandler. Tapping a page moves to the next one, while the page callbacks update the
 * counter text and fade in the finish button as the last page comes into view. A static weak
 * reference lets finishHelpActivity close the screen later.
 */
package com.torberio.activity.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.BaseActivity;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.view.BitmapData;
import com.torberio.activity.view.BitmapLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseActivity implements View.OnClickListener, ViewPager.OnPageChangeListener {
	private ViewPager pager;
	private List<View> pageViews;
	private int pageCount;
	private int currentCounter;
	/**
	 * Last position reported by onPageScrolled; it stays -1 until the first scroll callback, so no
	 * page counts as the last one before then.
	 */
	private int currentPage = -1;
	/**
	 * Help drawable ids in page order; index i is also the tag of page i's view, and the list's
	 * size drives the finish-button rules.
	 */
	private ArrayList<Integer> helpImageIds = new ArrayList<Integer>();
	private TextView hintText;
	private Button finishButton;

	private Drawable borderDrawable;

	private boolean isRight;
	public static String tuiSURL = "";// tuiS推送推送内容中的：url
	private boolean isTuiS = false; // 如果是true，则要显示一次TuiS帖子的内容

	private boolean isGray;

	private boolean isFromGeTui;// 是否是从个推点击过来的
	private String getuiTitle;// 个推标题
	private int newsId;

	private final int defaultMode = 1;

	private static WeakReference<HelpActivity> helpInstance;

	/**
	 * Resolves drawables named help1 to helpN, where N is use_help_num from the app config, then
	 * builds one full-size, center-cropped ImageView per id. Each view is tagged with its index
	 * for onClick, receives its bitmap later through imageHandler, and is grayed when isGray is
	 * set, so isGray and pageViews must be ready before this runs.
	 */
	@SuppressLint("InlinedApi")
	private void loadHelpImages() {
		int use_help_num = readerApplication.configBean.ListFunctionSetting.use_help_num;
		for (int i = 1; i <= use_help_num; i++) {
			int resId = this.getResources().getIdentifier("help" + i, "drawable", getPackageName());
			helpImageIds.add(resId);
		}
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		for (int i = 0; i <helpImageIds.size(); i++) {
			ImageView iv = new ImageView(this);
			iv.setLayoutParams(lp);
			iv.setScaleType(ImageView.ScaleType.CENTER_CROP);

			BitmapLoader.getInstance().loadBitmap(this, imageHandler, helpImageIds.get(i), defaultMode, iv);//调用加载图片

			iv.setTag(i);
			iv.setOnClickListener(this);
			if (isGray) {
				GrayUtils.setGray(iv);
			}
			pageViews.add(iv);
		}
	}

	//获取加载的bitmap
	Handler imageHandler = new Handler() {
		// Only what == 1 is handled: the Bundle holds a BitmapData under "bitmap", and its bitmap
		// is set on the ImageView it carries.
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					Bundle b = msg.getData();
					BitmapData data = b.getParcelable("bitmap");
					data.imageView.setImageBitmap(data.bitmap);
					break;
			}
		}
	};

	/**
	 * Advances only when a next page exists; with 4 pages, tapping index 3 gives 4, which is out
	 * of range, so tapping the last page does nothing.
	 */
	private void goToNextPage(int index) {
		int next = index + 1;
		int antherNext = next;
		if (antherNext >= 0 && antherNext < helpImageIds.size()) {
			pager.setCurrentItem(antherNext);
		}
	}

	/**
	 * Does nothing while tuiSURL is empty. The file id is the text after the first '=', e.g.
	 * "a?id=42" gives "42"; with no '=', indexOf returns -1 and the whole URL is used. The static
	 * title fills both the title and the abstract.
	 */
	private void openTuiSDetail() {
		if (!HelpActivity.tuiSURL.equals("")) {
			String tuiSURL = HelpActivity.tuiSURL;
			if (tuiSURL != null) {
				String newsID = tuiSURL.substring(tuiSURL.indexOf("=") + 1);

				Bundle bundle = new Bundle();
				bundle.putString("fileId", newsID);

				bundle.putString("imageUrl", "");
				bundle.putString("columnId", readerApplication.thisColumnID + "");
				bundle.putInt("totalCounter", 1);
				bundle.putInt("currentID", 0);
				bundle.putInt("thisParentColumnId", 0);
				bundle.putString("thisParentColumnName", "");
				bundle.putString("theTitle", title);
				bundle.putString("theAbstract", title);
				bundle.putString("theShareUrl", "");
				bundle.putString("theContentUrl", HelpActivity.tuiSURL);
				bundle.putBoolean("isCollect", false);
				bundle.putBoolean("isTuiS", true);
				Intent intent = new Intent();
				intent.putExtras(bundle);
				intent.setClass(HelpActivity.this, NewsDetailService.NewsDetailActivity.class);
				startActivity(intent);
			}
		}
	}

	public static String title;

	//关闭该页面
	public static void finishHelpActivity(){
		// A no-op before any onCreate has run, or once the instance has been garbage collected.
		if (helpInstance!=null&&helpInstance.get()!=null){
			helpInstance.get().finish();
		}
	}


	@Override
	public void onClick(View v) {
		goToNextPage((Integer) v.getTag());
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow()
				.getDecorView()
				.setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
		this.setContentView(R.layout.help_main);

		readerApplication = (ReaderApplication) this.getApplication();
		appContext = this.getApplicationContext();

		// getExtras() is null when the intent has no extras; the resulting exception only skips
		// currentCounter, the last read, because the typed getters above fall back to their
		// defaults. isTuiS is cleared after opening the detail so it is shown once.
		try {
			isRight = getIntent().getBooleanExtra("isRight", false);
			// 是否是灰色显示
			isGray = getIntent().getBooleanExtra("isGray", false);
			isTuiS = getIntent().getBooleanExtra("isTuiS", false);
			if (isTuiS) {
				openTuiSDetail();
				isTuiS = false;
			}
			isFromGeTui = getIntent().getBooleanExtra("isFromGeTui", false);

			 getuiTitle = getIntent().getStringExtra("getui_title");
			 newsId = getIntent().getIntExtra("theNewsID", -1);

			currentCounter = getIntent().getExtras().getInt("currentCounter");
		} catch (Exception e) {
			e.printStackTrace();
		}

		hintText = (TextView) this.findViewById(R.id.hint);

		pageViews = new ArrayList<View>();
		loadHelpImages();
		pageCount = helpImageIds.size();
		borderDrawable = getResources().getDrawable(isGray ? R.drawable.help_coming_border_bg_gray : R.drawable.help_coming_border_bg);
		finishButton = (Button) this.findViewById(R.id.imgbutton_help_finish);
		pager = (ViewPager) this.findViewById(R.id.pager);
		pager.setAdapter(new HelpPagerAdapter());
		pager.setOnPageChangeListener(this);

		// Starts HomeActivity with this screen's launch extras, or with an empty Bundle when there
		// are none; this activity is not finished here, and finishHelpActivity can close it later.
		finishButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Bundle extras = getIntent().getExtras();
				Intent mIntent = new Intent();
				mIntent.setClass(HelpActivity.this.getApplication().getApplicationContext(),
						HomeActivity.class);// 显示页面
				if (extras == null) { // 没有extras，初始化extras
					mIntent.putExtras(new Bundle());
				} else { // 有extras
					mIntent.putExtras(extras);
				}
				HelpActivity.this.startActivity(mIntent);
			}
		});

		helpInstance = new WeakReference<HelpActivity>(HelpActivity.this);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		// When scrolling settles, the button stays visible only on the final page, so swiping back
		// hides it again.
		if (state == ViewPager.SCROLL_STATE_IDLE) {
			if (currentPage == helpImageIds.size() - 1) {
				finishButton.setVisibility(View.VISIBLE);
			} else {
				finishButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Between the second-to-last and the last page, the button fades in with positionOffset × 255
	 * as both background and text alpha, e.g. an offset of 0.5 gives 127. On the last page it is
	 * fully opaque, and with a single page it is shown at once. position is stored last for
	 * onPageScrollStateChanged.
	 */
	@SuppressLint("NewApi")
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(helpImageIds.size()>1){
			if(position==helpImageIds.size()-2){
				if(position>=(helpImageIds.size()-2-0.5)){
					finishButton.setVisibility(View.VISIBLE);
				}
				int rgb = (int) (positionOffset * 255);
				borderDrawable.setAlpha(rgb);
				finishButton.setTextColor(Color.argb(rgb, 255, 255, 255));
				finishButton.setBackgroundDrawable(borderDrawable);
			}
		}
		if (helpImageIds.size() > 0) {
			if (position == helpImageIds.size() - 1) {
				finishButton.setVisibility(View.VISIBLE);
				finishButton.setAlpha(1f);
			}
		}
		if (helpImageIds.size() == 1) {
			finishButton.setVisibility(View.VISIBLE);
			finishButton.setTextColor(Color.rgb(255, 255, 255));
			finishButton.setBackgroundDrawable(borderDrawable);
			finishButton.setAlpha(1f);
		}
		currentPage = position;
	}

	@Override
	public void onPageSelected(int position) {
		// 1-based counter: position 1 of 5 pages shows "2/5".
		hintText.setText((position + 1) + "/" + pageCount);
	}

	/**
	 * Serves the prebuilt views; each page's object is its own view, hence the identity check in
	 * isViewFromObject. saveState returns null, so no adapter state is kept across recreation.
	 */
	private class HelpPagerAdapter extends androidx.viewpager.widget.PagerAdapter {
		@Override
		public int getCount() {
			if (pageViews != null) {
				return (pageViews.size());
			} else {
				return 0;
			}
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return (view == object);
		}

		@Override
		public void startUpdate(View container) {

		}

		@Override
		public Object instantiateItem(View container, int position) {
			((ViewPager) container).addView(pageViews.get(position), 0);
			return pageViews.get(position);
		}

		@Override
		public void finishUpdate(View container) {
			container.postInvalidate();
		}

		@Override
		public void destroyItem(View container, int position, Object object) {
			((ViewPager) container).removeView(pageViews.get(position));
		}

		@Override
		public Parcelable saveState() {
			return null;
		}

		@Override
		public void restoreState(Parcelable state, ClassLoader loader) {

		}
	}
}

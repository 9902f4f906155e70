/*
 * Shows a list of history e-paper titles in a scroll view beside a ViewPager that holds one
 * PerEpaperFragment per paper, and returns a date the user picks to the calling screen. initUI
 * must assign the views before initData reads the "currentEpaper" extra, wires the pager and
 * starts an EPaperPresenter, whose results arrive through setLoading, setView and showError.
 * setView builds one tab row per paper, fills the pager and jumps to the preselected paper. Page
 * changes then highlight the matching row and scroll it to the middle, and a date reported by a
 * fragment ends the activity with result code 2001.
 */
package com.torberio.activity.digital.epaperhistory.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.umeng.analytics.MobclickAgent;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.digital.BaseFragmentActivity;
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.mvp.presenter.EPaperPresenter;
import com.torberio.activity.digital.mvp.presenter.Presenter;
import com.torberio.activity.digital.mvp.view.EPaperView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextView;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Implements EPaperView so the presenter can drive loading, content and error display, and
 * OnSelectDateListener so each page fragment can hand a chosen date back up.
 */
public class HistoryEpaperActivity extends BaseFragmentActivity implements EPaperView<EPaperResponse>, PerEpaperFragment.OnSelectDateListener {

    private MaterialProgressBar progressBar;
    private Presenter presenter;
    private EPaperResponse response;
    private PaperPagerAdapter adapter;
    private ScrollView scrollView;
    private ViewPager viewPager;
    private LinearLayout topLayout;
    /**
     * The three arrays are parallel and indexed by paper position; setView allocates them at the
     * size of the paper list.
     */
    private TextView[] titleViews;
    /**
     * Default text colors taken from an inflated row, restored on whichever row is highlighted.
     */
    private ColorStateList titleTextColors;
    private ImageView[] iconViews;
    private View[] itemViews;
    /**
     * Last selected page; starts at 0 to match the first row that setView highlights.
     */
    private int currentPage = 0;
    /**
     * Lazily measured in pixels; 0 means not measured yet.
     */
    private int scrollHeight = 0, scrollCenter = 0;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    /**
     * Paper id taken from the launching intent; 0 means no paper is preselected.
     */
    private int currentPaperId;

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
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
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.forward_epaper);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_historypaper;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected void initViews() {
        // Slides in from the right; every exit path below uses the matching slide_right_out.
        overridePendingTransition(R.anim.slide_right_in, 0);
        initUI();
    }

    @Override
    public void initData() {
        //获取其他查询参数
        try {
            // The extra must contain at least two colon-separated parts, and only the first part
            // is parsed as the id, so "12:abc" gives currentPaperId 12.
            String currentEpaperStr = getIntent().getStringExtra("currentEpaper");
            // Rejects null, the literal text "null" in any case, and the empty string.
            if (currentEpaperStr != null && !"null".equalsIgnoreCase(currentEpaperStr) && currentEpaperStr.length() > 0) {
                String[] currentEpaperArr = currentEpaperStr.split(":");
                if (currentEpaperArr != null && currentEpaperArr.length >= 2) {
                    try {
                        // A non-numeric first part is ignored, leaving currentPaperId at 0 so no
                        // page is preselected.
                        currentPaperId = Integer.parseInt(currentEpaperArr[0]);
                    } catch (Exception e) {
                    }
                }
            }
            // Registered before the adapter so that later selections, including the one setView
            // makes, highlight and scroll the tab rows.
            viewPager.addOnPageChangeListener(pageChangeListener);
            // The adapter reports 0 pages until setView stores a response, so the pager starts
            // empty.
            adapter = new PaperPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(adapter);

            // Attaches this activity as the view before starting, so results have somewhere to go.
            presenter = new EPaperPresenter();
            presenter.attachView(this);
            presenter.start();
        } catch (Exception e) {
            // Setup failures are only printed; the screen stays up with an empty pager.
            e.printStackTrace();
        }

        // Applied outside the try block, so dark mode still colors the scroll view even if setup
        // threw.
        if (ReaderApplication.getInstace().isDarkMode) {
            scrollView.setBackgroundColor(getResources().getColor(R.color.item_bg_color_dark));
        }
    }


    public void initUI() {
        if (DeviceUtils.canColorStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // Letting the window draw system bar backgrounds is what makes the color set in
            // setStatusBarColorDefault visible.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        errorLayout = findViewById(R.id.ll_error_refresh_view);
        errorImage = findViewById(R.id.iv_net_error_picture);


        RelativeLayout titleBar = findViewById(R.id.title_bar_view_rl);
        View titleBarLine = findViewById(R.id.title_bar_view_line);
        TextView titleText = (TypefaceTextView) findViewById(R.id.title_view_title);
        titleText.setText(getString(R.string.forward_epaper));
        FrameLayout title_view = findViewById(R.id.title_btn_back);
        ImageView iamge_left_back = findViewById(R.id.image_left_back);
        Drawable mDrawable = getResources().getDrawable(R.drawable.new_title_imagebtn_back);
        // The back arrow is tinted with iconColor from the base activity.
        iamge_left_back.setImageDrawable(BitmapUtils.tintDrawable(mDrawable, android.content.res.ColorStateList.valueOf(iconColor)));
        title_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                overridePendingTransition(0, R.anim.slide_right_out);
            }
        });


        progressBar = findViewById(R.id.progress_bar);
        scrollView = findViewById(R.id.scrlllview);
        viewPager = findViewById(R.id.pager_layout);
        topLayout = findViewById(R.id.layout_top);

        //BackGround
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)) {
            titleBar.setBackgroundColor(dialogColor);
        } else {
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // valid color.
            titleBar.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1) {
                titleBar.setBackgroundColor(dialogColor);
            }
        }

        //BackLine
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color)) {
            titleBarLine.setBackgroundColor(dialogColor);
        } else {
            titleBarLine.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color));
            if (themeData.themeGray == 1) {
                titleBarLine.setBackgroundColor(dialogColor);
            }
        }

        //FontTitle
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg)) {
            titleText.setTextColor(dialogColor);
        } else {
            titleText.setTextColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg));
        }
        // The gray theme forces a white title whichever branch above ran.
        if (themeData.themeGray == 1) {
            titleText.setTextColor(getResources().getColor(R.color.white));
        }
        ColorStateList colorList2 = ColorStateList.valueOf(dialogColor);
        progressBar.setProgressTintList(colorList2);

        setStatusBarColorDefault();
    }


    @Override
    public void onBackPressed() {
        // The extra finish only adds the slide-out exit animation to the normal back handling.
        super.onBackPressed();
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases this activity as the presenter's view.
        presenter.detachView();
    }

    /**
     * FragmentPagerAdapter calls getItem only when the FragmentManager does not already hold the
     * fragment for a position, so each page is built from the response present at that moment.
     */
    private class PaperPagerAdapter extends FragmentPagerAdapter {
        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Zero until setView stores a response with a paper list.
            return (null == response || null == response.papers) ? 0 : response.papers.size();
        }

        @Override
        public Fragment getItem(int position) {
            PerEpaperFragment fragment = new PerEpaperFragment();
            Bundle args = new Bundle();
            // Each page fragment receives its paper's id as a long and its code under these keys.
            args.putLong("PER_EPAPER_ID", response.papers.get(position).id);
            args.putString("PER_EPAPER_CODE", response.papers.get(position).code);
            fragment.setArguments(args);
            return fragment;
        }
    }


    public void onItemClick(View view, int position) {
        // Rapid repeated taps are dropped.
        if (ClickGuard.isFastClick()) return;
        EPaperResponse.Paper paper = response.papers.get(position);
        // setView sets each row's id to its index, so the row id equals the page position.
        viewPager.setCurrentItem(view.getId());
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Analytics session tracking runs only after privacy consent and SDK initialization.
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            MobclickAgent.onPause(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ReaderApplication.getInstace().isAgreePrivacy && ReaderApplication.getInstace().isInitedSDK) {
            MobclickAgent.onResume(this);
        }
    }

    @Override
    public void onSelectDateListener(String date) {
        Logger.log("onSelectDateListener : ", date);
        Intent intent = new Intent();
        // The caller reads the chosen date under "selectData" with result code 2001.
        intent.putExtra("selectData", date);
        setResult(2001, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void showError(Throwable e) {
        // Shows the retry layout without changing the progress bar.
        errorLayout.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1) {
            ColorMatrix colorMatrix = new ColorMatrix();
            //去色
            colorMatrix.setSaturation(0);
            ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(colorMatrix);
            errorImage.setColorFilter(colorFilter);
        }
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView();
            }
        });
    }

    public void refreshView() {
        // Ignores fast repeat taps, then rebuilds the presenter if initData never created it
        // before starting a new load.
        if (ClickGuard.isFastClick()) return;
        if (null == presenter) {
            presenter = new EPaperPresenter();
            presenter.attachView(this);
        }
        presenter.start();
    }

    @Override
    protected void setStatusBarColorDefault() {

        // A status color equal to the configured theme color is replaced by dialogColor, the same
        // rule the toolbar uses.
        int colorTemp = Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color);
        if (colorTemp == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            colorTemp = dialogColor;
        }

        // A white status bar asks for the light style so the status icons stay readable.
        if (colorTemp == getResources().getColor(R.color.white)) {
            if (DeviceUtils.canUseLightStatusBar()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        // Runs after the white check so the gray theme wins; setSystemUiVisibility replaces the
        // whole flag set, so LAYOUT_STABLE also drops the light-status flag.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.canSetSystemUiVisibility()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            colorTemp = dialogColor;
        }
        if (DeviceUtils.canColorStatusBar()) {
            getWindow().setStatusBarColor(colorTemp);
        }
    }

    @Override
    public void setLoading(boolean isLoading) {
        progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setView(EPaperResponse response) {
        // The error layout is hidden even when the response turns out to be empty.
        errorLayout.setVisibility(View.GONE);
        this.response = response;
        if (null != response && null != response.papers && response.papers.size() > 0) {
            titleViews = new TextView[response.papers.size()];
            iconViews = new ImageView[response.papers.size()];
            itemViews = new View[response.papers.size()];

            for (int i = 0; i < response.papers.size(); i++) {
                EPaperResponse.Paper paper = response.papers.get(i);
                View view = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
                // The row index becomes the view id that onItemClick uses as the page number.
                view.setId(i);
                TextView textView = view.findViewById(R.id.text);
                ImageView iconView = view.findViewById(R.id.iv_itemhistory_lefticon);
                if (themeData.themeGray == 1) {
                    iconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read), android.content.res.ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey))));
                } else {
                    // The icon takes the theme color when one is configured, otherwise
                    // dialogColor.
                    iconView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read), ColorStateList.valueOf(StringUtils.isEmpty(themeData.themeColor) ? dialogColor : Color.parseColor(themeData.themeColor))));
                }
                textView.setText(paper.name);
                // Captured before any highlighting changes the row's colors.
                titleTextColors = textView.getTextColors();

                titleViews[i] = textView;
                final int position = i;
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, position);
                    }
                });
                iconViews[i] = iconView;
                itemViews[i] = view;
                topLayout.addView(view);
            }
            // Marks the first row as selected, matching currentPage 0 before any page change.
            iconViews[0].setVisibility(View.VISIBLE);
            iconViews[0].setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white);
            titleViews[0].setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white);

            // Must follow storing the response so getCount returns the new paper count.
            adapter.notifyDataSetChanged();
            // Linear search by id; setCurrentItem then fires onPageSelected, which highlights and
            // scrolls to the row. With no match the pager stays on page 0.
            if (currentPaperId != 0) {
                for (int i = 0; i < response.papers.size(); i++) {
                    if (response.papers.get(i).id == currentPaperId) {
                        viewPager.setCurrentItem(i);
                        break;
                    }
                }
            }

        }
    }


    @Override
    public void rightMoveEvent() {
        // Closes without the slide-out animation used by the other exit paths.
        finish();
    }

    @Override
    public void leftMoveEvent() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Created with the activity but reads viewPager only when a page is selected, after initUI has
     * assigned it.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            if (viewPager.getCurrentItem() != position)
                viewPager.setCurrentItem(position);
            // Rows are restyled and scrolled only when the page actually changes; currentPage is
            // updated afterwards so the next call compares against this one.
            if (currentPage != position) {
                highlightTab(position);
                scrollToPage(position);
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Resets every other row to the unselected gray or dark colors with its icon hidden, then
     * gives the chosen row its icon, the white or card background and its default text colors.
     */
    private void highlightTab(int highlight) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i == highlight) continue;
            iconViews[i].setVisibility(View.GONE);
            titleViews[i].setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.color.item_bg_color_dark : R.color.color_histroy_gray);
            titleViews[i].setTextColor(getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.title_text_color_dark : R.color.color_histroy_text));
        }
        iconViews[highlight].setVisibility(View.VISIBLE);
        iconViews[highlight].setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white);
        titleViews[highlight].setBackgroundResource(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.white);
        titleViews[highlight].setTextColor(titleTextColors);

    }

    // Scrolls the tab list so that the selected item sits in the middle of the scroll view
    private void scrollToPage(int position) {
        // With an 800 px scroll view the center is 400; a row whose top is 1000 and height 60
        // gives 1000 - 400 + 30 = 630, placing the row's middle at 630 + 400.
        int centerX = itemViews[position].getTop() - getScrollCenter();
        centerX += getViewHeight(itemViews[position]) / 2;
        scrollView.smoothScrollTo(0, centerX);
    }

    private int getScrollCenter() {
        // Before layout the scroll view's height is 0, so the value keeps being measured until it
        // is nonzero.
        if (scrollCenter == 0) {
            scrollCenter = getScrollHeight() / 2;
        }
        return scrollCenter;
    }

    private int getScrollHeight() {
        if (scrollHeight == 0) {
            scrollHeight = (scrollView.getBottom() - scrollView.getTop());
        }
        return scrollHeight;
    }

    private int getViewHeight(View itemView) {
        // Uses laid-out bounds, so this is 0 before the row has been laid out.
        return (itemView.getBottom() - itemView.getTop());
    }

}

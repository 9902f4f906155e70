/*
 * Lists the available e-papers from a presenter and lets the user pick one, returning the choice
 * to the calling screen. initUI looks up and colours the views, and it must run before initData,
 * which reads the intent extras, attaches the pager adapter and starts the presenter. The
 * presenter then calls setLoading, setView or showError. setView may filter and reorder the papers
 * by the showPaper list, then builds a vertical tab column, a three-column card grid and one pager
 * fragment per paper, all sharing ePaperResponse. Tapping a card, or a date chosen in a fragment,
 * ends the activity with result code 2001 and a "selectData" extra.
 */
package com.torberio.activity.digital.epaperhistory.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.galvovex.common.util.DeviceUtils;
import com.umeng.analytics.MobclickAgent;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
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

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

public class HistoryEpaperActivityNew extends BaseFragmentActivity implements PerEpaperFragment.OnSelectDateListener,
        EPaperView<EPaperResponse> {
    /**
     * These three arrays run in parallel, indexed by paper position and sized to the final paper
     * list. setView fills them, and selectTab and scrollToTab index them, so neither may run
     * before setView has built the tabs.
     */
    private TextView[] titleViews;
    private ImageView[] iconViews;
    private View[] itemViews;
    private LinearLayout topLayout;
    /**
     * Holds the last page the listener saw, so a page that is selected again does not restyle the
     * tabs or scroll.
     */
    private int currentPage = 0;
    private GridView gridView;
    private MaterialProgressBar progressBar;
    private ScrollView scrollView;
    private Presenter presenter;
    private PaperPagerAdapter pagerAdapter;
    private ViewPager viewPager;
    private LinearLayout errorLayout;
    private ImageView errorImage;
    /**
     * 0 means no paper was preselected. The value comes from the id part of the "currentEpaper"
     * extra and is also used to highlight the matching grid card.
     */
    private int selectedPaperId;// 传入的当前报纸id
    /**
     * The adapters read this shared response. setView may replace its papers list with the
     * filtered and reordered one.
     */
    private EPaperResponse ePaperResponse;
    /**
     * Gives the wanted papers and their order. When it is null or empty, the server order is kept.
     */
    public ArrayList<NewColumn.showPaperBean> showPaper;
    /**
     * Both cached sizes treat 0 as not measured yet. Once a non-zero value is stored, it is never
     * refreshed.
     */
    private int viewHeight = 0; // 存储滚动视图高度
    private int scrollCenter = 0;
    private LinearLayout oldLayout;
    /**
     * Set by initUI when the toolbar background uses the theme colour, which also makes
     * setStatusBarColorDefault use dialogColor.
     */
    private boolean toolbarThemed = false;


    /**
     * When the pager settles on a new page, this restyles the tab column and scrolls the chosen
     * tab into the middle. The first guard only calls setCurrentItem when the pager is not already
     * on that position.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageSelected(int position) {
            if (viewPager.getCurrentItem() != position) {
                viewPager.setCurrentItem(position);
            }
            if (currentPage != position) {
                selectTab(position);
                scrollToTab(position);
            }
            currentPage = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }
    };

    /**
     * Resets every other tab to the gray background and text and shows only the chosen tab's icon.
     * The chosen title only gets its background changed here, so position must be within the
     * arrays.
     */
    private void selectTab(int position) {
        for (int i = 0; i < titleViews.length; i++) {
            if (i != position) {
                iconViews[i].setVisibility(View.GONE);
                titleViews[i].setBackgroundResource(R.color.color_histroy_gray);
                titleViews[i].setTextColor(getResources().getColor(R.color.color_histroy_text));
            }
        }
        iconViews[position].setVisibility(View.VISIBLE);
        iconViews[position].setBackgroundResource(R.color.white);
        titleViews[position].setBackgroundResource(R.color.white);
    }

    /**
     * The target scroll y puts the tab's centre at the middle of the scroll view. For example,
     * with a tab top of 400, a tab height of 80 and a scroll view height of 600, dx = 400 - 300 +
     * 40 = 140, and 140 + 300 = 440, the tab centre. smoothScrollTo clamps negative or too large
     * values to the scroll range.
     */
    private void scrollToTab(int position) {
        int dx = itemViews[position].getTop() - getScrollCenter() + getViewHeight(itemViews[position]) / 2;
        scrollView.smoothScrollTo(0, dx);
    }

    /**
     * Half the scroll view height. If the view still measures 0, the result stays 0 and is
     * recomputed on the next call.
     */
    private int getScrollCenter() {
        if (scrollCenter == 0) {
            scrollCenter = getScrollHeight() / 2;
        }
        return scrollCenter;
    }

    private int getScrollHeight() {
        if (viewHeight == 0) {
            viewHeight = scrollView.getBottom() - scrollView.getTop();
        }
        return viewHeight;
    }

    /**
     * Measured from the laid-out bounds, so it is 0 before layout.
     */
    private int getViewHeight(View itemView) {
        return itemView.getBottom() - itemView.getTop();
    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.forward_epaper);
    }

    @Override
    protected void parseExtras(Bundle extras) {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_historypaper;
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
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    /**
     * Plays the slide-in animation, then sets up the views.
     */
    @Override
    protected void initViews() {
        overridePendingTransition(R.anim.slide_right_in, 0);
        initUI();
    }

    @Override
    public void leftMoveEvent() {

    }

    /**
     * Looks up the views, then colours the title bar, its bottom line, the title text and the
     * progress bar. Each colour comes from the config unless the config marks it as the theme
     * colour. Gray mode (themeGray == 1) then overrides each colour with dialogColor, or white for
     * the title text.
     */
    public void initUI() {
        //实现沉浸模式
        if (DeviceUtils.supportsStatusBarColor()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        // With no gray flag and no theme colour, themeGray becomes 2. Every gray branch tests for
        // 1, so all of them are skipped.
        if (themeData.themeGray == 0 && StringUtils.isEmpty(themeData.themeColor))
            themeData.themeGray = 2;

        errorLayout = (LinearLayout) findViewById(R.id.loading_error_layout);
        errorImage = (ImageView) findViewById(R.id.iv_loading_error);
        RelativeLayout titleBar = (RelativeLayout) findViewById(R.id.title_bar_view_rl);
        View titleLine = findViewById(R.id.title_bar_view_line);
        TypefaceTextView titleView = (TypefaceTextView) findViewById(R.id.title_view_title);
        titleView.setText("数字报");
        FrameLayout backBtn = (FrameLayout) findViewById(R.id.title_btn_back);
        ImageView imageView = (ImageView) findViewById(R.id.image_left_back);
        gridView = (GridView) findViewById(R.id.gridView);
        oldLayout = (LinearLayout) findViewById(R.id.old_layout);
        // The grid is shown and the other layout is hidden.
        oldLayout.setVisibility(View.GONE);
        gridView.setVisibility(View.VISIBLE);

        // The back arrow is tinted with iconColor.
        imageView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), ColorStateList.valueOf(iconColor)));
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The exit animation must follow finish() to take effect for this transition.
                overridePendingTransition(0, R.anim.slide_right_out);
            }
        });

        progressBar = (MaterialProgressBar) findViewById(R.id.progressbar);
        scrollView = (ScrollView) findViewById(R.id.scrlllview);
        viewPager = (ViewPager) findViewById(R.id.pager_layout);
        topLayout = (LinearLayout) findViewById(R.id.layout_top);

        // A theme-colour marker means dialogColor is used and toolbarThemed is recorded. Otherwise
        // the config string is parsed, and Color.parseColor throws IllegalArgumentException on a
        // malformed value.
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)) {
            titleBar.setBackgroundColor(dialogColor);
            toolbarThemed = true;
        } else {
            titleBar.setBackgroundColor
                    (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (themeData.themeGray == 1)
                titleBar.setBackgroundColor(dialogColor);
        }

        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color))
            titleLine.setBackgroundColor(dialogColor);
        else {
            titleLine.setBackgroundColor
                    (Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_bottom_line_color));
            if (themeData.themeGray == 1)
                titleLine.setBackgroundColor(dialogColor);
        }
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg))
            titleView.setTextColor(dialogColor);
        else {
            titleView.setTextColor
                    (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_font_bg));
        }
        // In gray mode the title text is forced to white whatever the config says.
        if (themeData.themeGray == 1)
            titleView.setTextColor(getResources().getColor(R.color.white));
        progressBar.setProgressTintList(ColorStateList.valueOf(dialogColor));

        // 设置状态栏
        setStatusBarColorDefault();
    }

    /**
     * Reads the extras, sets up the pager and starts loading. "currentEpaper" holds an id and a
     * date separated by ':'. Only the id is kept, so a value with id 12 and a date gives
     * selectedPaperId 12. A value with no ':' part after the id, or with a non-numeric id, leaves
     * it at 0. Any exception in this block is printed, and the remaining steps are skipped.
     */
    @Override
    public void initData() {
        try {
            Intent intent = getIntent();
            showPaper = (ArrayList<NewColumn.showPaperBean>) intent.getSerializableExtra("showPaper");
            String selectEpaper = intent.getStringExtra("currentEpaper");// 选中的报纸，格式是id:date
            if (selectEpaper != null && !"null".equalsIgnoreCase(selectEpaper) && selectEpaper.length() > 0) {
                String[] tempStrings = selectEpaper.split(":"); // id:date
                if (tempStrings != null && tempStrings.length >= 2) {
                    try {
                        selectedPaperId = Integer.parseInt(tempStrings[0]);
                    } catch (Exception e) {
                    }
                }
            }
            // The listener and adapter are attached before the presenter starts, so the pager
            // starts empty (getCount is 0 while ePaperResponse is null) and is refreshed when
            // setView calls notifyDataSetChanged.
            viewPager.addOnPageChangeListener(pageChangeListener);
            pagerAdapter = new PaperPagerAdapter(getSupportFragmentManager());
            viewPager.setAdapter(pagerAdapter);
            presenter = new EPaperPresenter();
            presenter.attachView(this);
            presenter.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLoading(boolean pullToRefresh) {

        // The flag only toggles the progress bar: true shows it and false hides it.
        progressBar.setVisibility(pullToRefresh ? View.VISIBLE : View.GONE);
    }


    /**
     * Shows the error layout, grays its image in gray mode and makes a tap on the layout retry the
     * load through refreshView.
     */
    @Override
    public void showError(Throwable e) {
        errorLayout.setVisibility(View.VISIBLE);
        if (themeData.themeGray == 1)
            GrayUtils.setGray(errorImage);
        errorLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshView();
            }
        });
    }

    /**
     * Retries a load and ignores rapid repeat taps. It creates and attaches a presenter if none
     * exists, then starts it again.
     */
    public void refreshView() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        if (presenter == null) {
            presenter = new EPaperPresenter();
            presenter.attachView(this);
        }
        presenter.start();
    }

    @Override
    public void setView(EPaperResponse ePaperResponse) {
        // The error layout is hidden first, even when the response then turns out to be unusable.
        // The response is stored before the checks, so a null or empty result leaves nothing for
        // the pager to show.
        errorLayout.setVisibility(View.GONE);
        this.ePaperResponse = ePaperResponse;
        if (ePaperResponse == null) {
            return;
        }
        if (ePaperResponse.papers == null) {
            return;
        }
        if (ePaperResponse.papers.size() <= 0) {
            return;
        }
        // Two passes. The first keeps server papers whose id is in showPaper, in server order, and
        // stops once as many have matched as showPaper holds. The second rebuilds them in
        // showPaper order. For example, server ids [5,7,9] with showPaper [9,5] give [5,9] after
        // the first pass and [9,5] after the second. A repeated id in showPaper adds that paper
        // once per repeat in the second pass.
        if (showPaper != null && showPaper.size() > 0) {
            List<EPaperResponse.Paper> allPaper = new ArrayList<EPaperResponse.Paper>();
            for (int i = 0; i < ePaperResponse.papers.size(); i++) {
                EPaperResponse.Paper paper = ePaperResponse.papers.get(i);
                for (int j = 0; j < showPaper.size(); j++) {
                    NewColumn.showPaperBean showPaperBean = showPaper.get(j);
                    if (paper.id == showPaperBean.id) {
                        allPaper.add(paper);
                        break;
                    }
                }
                if (allPaper.size() == showPaper.size()) {
                    break;
                }
            }
            List<EPaperResponse.Paper> allPaper1 = new ArrayList<EPaperResponse.Paper>();
            for (int i = 0; i < showPaper.size(); i++) {
                NewColumn.showPaperBean showPaperBean = showPaper.get(i);
                for (int j = 0; j < allPaper.size(); j++) {
                    EPaperResponse.Paper paper = allPaper.get(j);
                    if (showPaperBean.id == paper.id) {
                        allPaper1.add(paper);
                    }
                }
            }
            // If no id matched, the server list is kept unchanged rather than emptied.
            if (allPaper1.size() > 0) {
                ePaperResponse.papers = allPaper1;
            }
        }


        titleViews = new TextView[ePaperResponse.papers.size()];
        iconViews = new ImageView[ePaperResponse.papers.size()];
        itemViews = new View[ePaperResponse.papers.size()];

        PaperAdapter paperAdapter = new PaperAdapter(ePaperResponse.papers);
        // Three columns, with a transparent selector so a tap draws no highlight.
        gridView.setNumColumns(3);
        gridView.setSelector(new ColorDrawable(0));
        gridView.setAdapter(paperAdapter);

        for (int i = 0; i < ePaperResponse.papers.size(); i++) {
            EPaperResponse.Paper paper = ePaperResponse.papers.get(i);
            // Each tab row's view id is set to its index, and onItemClick uses that id as the page
            // number.
            View v = LayoutInflater.from(this).inflate(R.layout.item_history_epaper, null);
            v.setId(i);
            TextView textView = (TextView) v.findViewById(R.id.text);
            ImageView imageView = (ImageView) v.findViewById(R.id.iv_itemhistory_lefticon);
            // In gray mode the tab icon is tinted gray. Otherwise it uses the theme colour, or
            // dialogColor when no theme colour is set.
            if (themeData.themeGray == 1)
                imageView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read),
                        ColorStateList.valueOf(getResources().getColor(R.color.one_key_grey))));
            else
                imageView.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.icon_vertical_read),
                        ColorStateList.valueOf(StringUtils.isEmpty(themeData.themeColor) ? dialogColor : Color.parseColor(themeData.themeColor))));
            textView.setText(paper.name);
            titleViews[i] = textView;
            final int index = i;
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClick(v, index);
                }
            });
            iconViews[i] = imageView;
            itemViews[i] = v;
            topLayout.addView(v);
        }

        // The papers list is non-empty here because of the earlier returns. The first tab is
        // highlighted to match the pager's default page 0.
        iconViews[0].setVisibility(View.VISIBLE);
        iconViews[0].setBackgroundResource(R.color.white);
        titleViews[0].setBackgroundResource(R.color.white);
        // Makes the pager rebuild its page count from the list just set.
        pagerAdapter.notifyDataSetChanged();

        // Jumps to the preselected paper. The id comparison widens the int to long. A page change
        // fires the listener, which moves the tab highlight and scroll. No match leaves the pager
        // on page 0.
        if (selectedPaperId != 0) {
            for (int i = 0; i < ePaperResponse.papers.size(); i++) {
                long paperId = ePaperResponse.papers.get(i).id;
                if (paperId == selectedPaperId) {
                    viewPager.setCurrentItem(i);
                    break;
                }
            }
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Order of precedence: the configured colour, then dialogColor if the config marks the theme
     * colour or the toolbar is themed, then dialogColor in gray mode. The configured string is
     * parsed only when it is not the theme colour marker and the toolbar is not themed.
     */
    @Override
    protected void setStatusBarColorDefault() {
        int color;
        // toolbarThemed keeps the status bar in step with a themed toolbar, even when the status
        // colour itself is configured.
        if (readApp.isThemeColor(readApp.configBean.TopNewSetting.toolbar_status_color) || toolbarThemed)
            color = dialogColor;
        else
            color = Color.parseColor(readApp.configBean.TopNewSetting.toolbar_status_color);
        // A white bar gets dark status icons where the device supports them.
        if (color == getResources().getColor(R.color.white) && DeviceUtils.supportsLightStatusBar())
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        // setSystemUiVisibility replaces all flags, so in gray mode the layout-stable flag drops
        // any light-status flag set just above, and the colour becomes dialogColor.
        if (themeData.themeGray == 1) {
            if (DeviceUtils.supportsLayoutStable())
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            color = dialogColor;
        }

        // The colour is only applied on devices that support status bar colouring.
        if (DeviceUtils.supportsStatusBarColor()) {
            getWindow().setStatusBarColor(color);
        }
    }

    /**
     * Serves one PerEpaperFragment per paper. The count follows ePaperResponse and is 0 until a
     * usable response arrives. FragmentPagerAdapter reuses fragments already created for a
     * position through the fragment manager, so getItem runs only for positions without one.
     */
    private class PaperPagerAdapter extends FragmentPagerAdapter {

        public PaperPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            if (ePaperResponse == null) {
                return 0;
            }
            if (ePaperResponse.papers == null) {
                return 0;
            }

            return ePaperResponse.papers.size();
        }

        @Override
        public Fragment getItem(int index) {
            PerEpaperFragment perEpaperFragment = new PerEpaperFragment();
            Bundle bundle = new Bundle();
            // The fragment receives the paper's id and code as arguments.
            bundle.putLong("PER_EPAPER_ID", ePaperResponse.papers.get(index).id);
            bundle.putString("PER_EPAPER_CODE", ePaperResponse.papers.get(index).code);
            perEpaperFragment.setArguments(bundle);
            return perEpaperFragment;
        }
    }

    /**
     * Callback from a PerEpaperFragment. It returns the chosen date string under the same
     * "selectData" key and result code 2001 that a grid card uses, so the caller receives either
     * this string or the card's id:lastDate value.
     */
    @Override
    public void onSelectDateListener(String date) {
        Logger.log("onSelectDateListener : ", date);
        Intent intent = new Intent();
        intent.putExtra("selectData", date);
        setResult(2001, intent);
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    /**
     * Ignores rapid repeat taps. The view's id was set to its index in setView, so it selects the
     * same page as pos.
     */
    public void onItemClick(View view, int pos) {
        if (ClickGuard.isFastClick()) {
            return;
        }

        EPaperResponse.Paper paper = ePaperResponse.papers.get(pos);
        viewPager.setCurrentItem(view.getId());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Starts and pauses the analytics session along with the activity's visibility.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The exit animation is applied after the close.
        finish();
        overridePendingTransition(0, R.anim.slide_right_out);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Detaches this view from the presenter.
        presenter.detachView();
    }

    @Override
    public void rightMoveEvent() {
        // Closes without the slide-out animation that the other exit paths use.
        finish();
    }

    /**
     * Backs the card grid. It holds the list passed at construction, which is the same list
     * instance setView has just stored in ePaperResponse.papers.
     */
    public class PaperAdapter extends BaseAdapter {
        private List<EPaperResponse.Paper> papers;

        public PaperAdapter(List<EPaperResponse.Paper> papers) {
            this.papers = papers;
        }

        @Override
        public int getCount() {
            return papers == null ? 0 : papers.size();
        }

        @Override
        public Object getItem(int position) {
            return papers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Uses the view-holder pattern: a new card is inflated once and its child views are cached
         * in its tag, and a recycled card reuses the cached views before every field is rebound.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            PaperAdapter.PaperViewHolder holder;

            final EPaperResponse.Paper epaper = this.papers.get(position);
            if (convertView == null) {
                holder = new PaperAdapter.PaperViewHolder();
                convertView = LayoutInflater.from(appContext).inflate(R.layout.epaper_list_item_layout, null);

                holder.title = (TextView) convertView.findViewById(R.id.title);
                holder.image = (ImageView) convertView.findViewById(R.id.img);
                holder.blankView = convertView.findViewById(R.id.blank_view);
                holder.childLayout = (LinearLayout) convertView.findViewById(R.id.child_layout);

                convertView.setTag(holder);
            } else {
                holder = (PaperAdapter.PaperViewHolder) convertView.getTag();
            }

            holder.title.setText(epaper.name);

            // Dark mode switches the title to the dark text colour.
            if (ReaderApplication.getInstace().isDarkMode) {
                holder.title.setTextColor(getResources().getColor(R.color.title_text_color_dark));
            }

            // The poster is loaded only when it is non-empty and themeData.isWiFi is set.
            // Otherwise the image view is cleared.
            if (!StringUtils.isEmpty(epaper.poster) && themeData.isWiFi) {
                Glide.with(appContext).load(epaper.poster).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC).into(holder.image);
                if (themeData.themeGray == 1)
                    GrayUtils.setGray(holder.image);
            } else {
                // Clearing cancels any pending load on a recycled card, so an earlier poster
                // cannot arrive in a card that should be empty.
                Glide.with(appContext).clear(holder.image);
                holder.image.setImageDrawable(null);
            }

            // The card whose id equals the preselected paper gets the selected shadow, in the dark
            // variant when dark mode is on.
            if (epaper.id == selectedPaperId) {
                holder.childLayout.setBackground(appContext.getResources().getDrawable(
                        ReaderApplication.getInstace().isDarkMode ? R.drawable.epaper_item_shadow_select_dark : R.drawable.epaper_item_shadow_select));
            } else {
                holder.childLayout.setBackground(appContext.getResources().getDrawable(
                        ReaderApplication.getInstace().isDarkMode ? R.drawable.epaper_item_shadow_dark : R.drawable.epaper_item_shadow));
            }

            // A tapped card returns "id:lastDate" for its position, for example "12:" followed by
            // that paper's lastDate, with result code 2001. The position indexes
            // ePaperResponse.papers, which is the same list the adapter was built from.
            holder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ClickGuard.isFastClick()) {
                        return;
                    }

                    if (ePaperResponse != null) {
                        String id = ePaperResponse.papers.get(position).id + ":" + ePaperResponse.papers
                                .get(position).lastDate;
                        Intent intent = new Intent();
                        intent.putExtra("selectData", id);
                        setResult(2001, intent);
                        finish();
                        overridePendingTransition(0, R.anim.slide_right_out);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches a card's child views so a recycled card skips the findViewById lookups.
         */
        class PaperViewHolder {
            ImageView image;
            TextView title;
            LinearLayout childLayout;
            View blankView;
        }
    }


}

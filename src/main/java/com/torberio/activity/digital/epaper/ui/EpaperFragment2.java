/*
 * Shows a digital newspaper inside a two-page ViewPager, with the page layout view at index 0 and
 * the article list at index 1, switched by a radio group that also opens the history screen and a
 * page-number picker. refreshView builds the pager on its first call and asks the presenter to
 * load a paper for a "layoutId:date" key; showEpaper and setLoading implement EpaperView, and
 * setDateData, updateDateText and updatePageHint update the header and hint. A date chosen in the
 * calendar dialog, or one returned from the history screen, becomes a new key that is pushed into
 * pageFragment and listFragment before refreshView reloads. Column access is checked against the
 * user's groups and login state, and checked again whenever a sticky user-info or logout event
 * arrives. Sharing downloads a poster image that PosterCallback and PosterRunnable later show in
 * the activity's poster dialog.
 */
package com.torberio.activity.digital.epaper.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.umeng.analytics.MobclickAgent;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.EmptyViewFragment;
import com.torberio.activity.digital.callback.CountCallback;
import com.torberio.activity.digital.mvp.view.EpaperView;
import com.torberio.activity.digital.epaper.bean.ArticleBean;
import com.torberio.activity.digital.epaper.ui.grid.ItemSelectAdapter;
import com.torberio.activity.digital.epaper.ui.callback.IndexChangeListener;
import com.torberio.activity.digital.epaper.ui.callback.IndexSelectionListener;
import com.torberio.activity.digital.epaper.ui.callback.ItemClickListener;
import com.torberio.activity.digital.epaperhistory.ui.HistoryEpaperActivityNew;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.digital.presenter.EpaperHistoryPresenter;
import com.torberio.activity.digital.presenter.EpaperPresenter;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.home.ui.newsFragments.NewsViewPagerFragment;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.search.ui.SearchNewsActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.PosterAlertDialog;
import com.torberio.activity.widget.TriangleView;
import com.torberio.activity.widget.VerticalViewPager;
import com.torberio.activity.widget.ViewPagerSlideEpaper;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;
import com.torberio.activity.network.request.RequestManager;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EpaperFragment2 extends EmptyViewFragment implements  EpaperView, View.OnClickListener, VerticalViewPager.OnPullListener{
    public  TextView dateText;
    private ImageView shareImg,searchImg;
    public   TextView hintText;
    private RadioGroup radioGroup;
    private RadioButton baozhiBtn,banmianBtn,banciBtn,emunBtn;
    private ViewPagerSlideEpaper epaperPager;
    private ArrayList<Fragment> fragments;
    private EpaperLayoutFragment pageFragment;
    private EPaperListFragment listFragment;
    private MaterialProgressBar progressBar;
    LinearLayout restrictLayout;
    private LinearLayout epaperLayout;
    private RelativeLayout topLayout ;
    TextView restrictHint ;
    private ImageView downIcon ;
    public LinearLayout contentLayout ;
    private String columnId;
    private int epaperType;
    /**
     * Read from the arguments; together with FenceSetting.isScroll it decides whether onCreateView
     * adds top padding to epaperLayout.
     */
    boolean isHomeScroll = false;
    private NewColumn column ;
    private ArrayList<NewColumn.showPaperBean> showPapers ;
    private boolean isHomeLeft = false;
    private boolean isBackVisible = false;
    private boolean showDotStarted = false;
    /**
     * When this is "1", the dot flag computed in onCreateView stays false whatever showDotStarted
     * holds.
     */
    private String leftOrTab = "0";
    private int fromState = 0;
    /**
     * Fraction of the screen width that both picker dialogs use, also needed to work out where the
     * edition dialog's pointer triangle sits.
     */
    private float screenRatio = 0.8f;
    /**
     * Makes the first setUserVisibleHint(true) skip the toolbar padding adjustment; every later
     * visible call applies it.
     */
    private boolean firstVisit = true;
    /**
     * Result of checkColumnContainUserGroupID; when it is false and the user is logged in, the
     * restriction overlay shows the second hint and ignores taps.
     */
    private boolean accessAllowed = true;
    /**
     * Both are set only by setDateData; showDatePicker does nothing until both are non-empty.
     */
    private String startDate, endDate;
    private EpaperPresenter presenter;
    private int lastPage, pageSpan;
    private int toolbarColor;
    /**
     * Set by hideEpaperControls and cleared by refreshView; sharePoster returns without acting
     * while it is true.
     */
    private boolean pageHidden = false;
    /**
     * Guards the one-time pager, adapter and presenter setup in refreshView, and lets
     * refreshColumnAccess trigger a first load only once.
     */
    private boolean loaded = false;
    /**
     * Per-day data handed to the calendar view; both maps are replaced as a whole by setDateData.
     */
    private HashMap<String, String> statsMap = new HashMap<>();
    private HashMap<String, String> extraMap = new HashMap<>();
    /**
     * Copied into pageFragment.dateKey on the first refreshView.
     */
    public String  columnLvPosition ;
    public boolean dateChanged = false ;
    /**
     * The calendar's first index callback only clears this flag and does not apply a new height to
     * the calendar view.
     */
    private boolean firstDatePick = true ;
    /**
     * Half the edition button's measured width, cached after the first measurement so later
     * dialogs can place the triangle at once.
     */
    int columnOffset = 0 ;
    /**
     * True from a grid pick until the edition dialog closes, which stops updatePageHint from
     * re-showing the hint during that time.
     */
    private boolean banciSelecting = false ;
    /**
     * Key in "layoutId:date" form, taken from the history result or built from a calendar pick,
     * and shared with both child fragments.
     */
    private String currentLayoutDate;
    private int pageIndex;
    // the home tab this fragment sits in, and its position inside a NewsViewPagerFragment
    private int tabIndex = -1, fragmentIndex = -1;
    LinearLayout headerLayout ;
    LinearLayout bottomLayout ;
    View anchorView ;
    Toolbar toolbar ;
    View topAnchor ;
    View bottomAnchor ;
    /**
     * Both dialogs are cached; setDateData drops them so that the next show rebuilds them with the
     * new date data.
     */
    MaterialDialog datePickerDialog, editionDialog ;


    /**
     * Shows or hides the login/permission overlay; the click listener is attached only when the
     * overlay turns visible.
     */
    private void showRestrictView(boolean hasViewRestrict){
        if(hasViewRestrict){
            // Logged in but not allowed gives the second hint; a guest, or a column where access
            // is allowed, gives the first.
            if(!accessAllowed&&application.isLogins){
                restrictHint.setText(getResources().getString(R.string.column_restrict_hint2));
            }else{
                restrictHint.setText(getResources().getString(R.string.column_restrict_hint));
            }
            if(restrictLayout.getVisibility()!= View.VISIBLE){
                restrictLayout.setVisibility(View.VISIBLE);
                restrictLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(!accessAllowed&&application.isLogins){//登录了但是账号权限不足 点击没有任何效果
                            return;
                        }
                        // A logged-in user with pages already built only needs the overlay hidden;
                        // a logged-in user with account info but no pages also triggers a load;
                        // anyone else is sent to one-key login with the detail flag.
                        if(application.isLogins&&fragments!=null&&fragments.size()>0){
                            showRestrictView(false);
                        }else if (application.isLogins&&application.getAccountInfo()!=null) {
                            showRestrictView(false);
                            refreshView("");
                        } else {
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isdetail", true);
                            new OneKeyLoginManager(getActivity(), getContext(), bundle);
                        }
                    }
                });
            }
        }else {
            if(restrictLayout.getVisibility()!=View.GONE){
                restrictLayout.setVisibility(View.GONE);
            }
        }
    }
    /**
     * Fragments need a public no-argument constructor so the framework can re-create them; in that
     * case the toolbar fields stay null.
     */
    public EpaperFragment2(){

    }
    /**
     * Icon whose pressed and checked states show a white-tinted copy; mutate() keeps the tint off
     * the unchecked drawable, which would otherwise share the same state.
     */
    private void  setRadioIcon(int imgId,RadioButton radioButton){
        StateListDrawable bg = new StateListDrawable();
        Drawable unchecked = getResources().getDrawable(imgId);

        Drawable checked =getResources().getDrawable(imgId).mutate();
        checked.setColorFilter(Color.WHITE, PorterDuff.Mode.SRC_IN);
        // A StateListDrawable uses the first entry that matches, so pressed is tested before
        // checked, and the negative states act as the fallbacks.
        bg.addState(new int[] { android.R.attr.state_pressed }, checked);
        bg.addState(new int[] { android.R.attr.state_checked }, checked);
        bg.addState(new int[] { -android.R.attr.state_checked }, unchecked);
        bg.addState(new int[] { -android.R.attr.state_pressed }, unchecked);


        // setCompoundDrawables draws using the drawable's own bounds, so the bounds must be set to
        // the minimum size first or the icon would not appear.
        bg.setBounds(0, 0, bg.getMinimumWidth(),
                bg.getMinimumHeight());
        radioButton.setCompoundDrawables(null, bg, null, null);

    }
    /**
     * Runs after login or logout: accessType 0 means the column is open, and the paper is loaded
     * only if loadFlag is still false and the tab is showing.
     */
    private void refreshColumnAccess() {
        if (column != null && column.accessType != 0) {
            // A guest on an allowed column still sees the overlay; a logged-in user has it
            // removed, with a first load if none has happened yet.
            accessAllowed = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
            if(accessAllowed){
                if(!application.isLogins){
                    showRestrictView(true);
                }else{
                    showRestrictView(false);
                    if(!loaded&&isTabVisible(getParentFragment())){
                        refreshView("");
                    }
                }
            }else{
                showRestrictView(true);
            }
        }
        else{
            if(!loadFlag&&isTabVisible(getParentFragment())){
                     refreshView("");
                 }
        }
    }

    /**
     * Requires the privacy agreement first; otherwise it opens the poster dialog, builds the share
     * URL for the current page and starts a download whose callback fills that dialog.
     */
    private  void sharePoster(){
        if(getActivity() == null){
            return;
        }
        if(pageHidden){
            return;
        }
        FragmentActivity  tempContext = getActivity();
        if(tempContext!=null&&tempContext instanceof  BaseActivity){
            // Without agreement, only the privacy dialog is shown, and the SDKs are initialised if
            // the user accepts; the share itself is not retried.
            if(!ReaderApplication.getInstace().isAgreePrivacy) {
                ((BaseActivity) tempContext).showPrivacyDialog();
                ((BaseActivity) tempContext).setmOnPrivacyClickListener(new BaseActivity.OnPrivacyResultListener() {
                    @Override
                    public void onPrivacyResult(boolean flg) {
                        ((BaseActivity) tempContext).materialPrivacyDialog = null;
                        if (flg) {
                            ((BaseActivity) tempContext).initSDKMethod();
                        }
                    }
                });
                return;
            }
            ((BaseActivity) tempContext).posterAlertDialog = new PosterAlertDialog(getContext(), getActivity(),1,"-1","3");
            if(((BaseActivity) tempContext).posterAlertDialog!=null&&!((BaseActivity) tempContext).posterAlertDialog.isShowing()){
                ((BaseActivity) tempContext).posterAlertDialog.show();
            }
            // The session id comes from the common request headers and goes into the poster URL.
            HashMap  map =  ApiUrls.getCommonHeaders();
            String sid = (String) map.get("sid");
            String layoutId ="";
            String date ="";
            if(pageFragment!=null) {
                String curLayoutIdAndDate = pageFragment.layoutKey;
                if (!TextUtils.isEmpty(curLayoutIdAndDate)) {
                    // The layout key is "layoutId:date"; a key such as "L1:D" gives layoutId "L1"
                    // and date "D", and a key without a colon leaves both empty.
                    String array[] = curLayoutIdAndDate.split(":");
                    if (array != null && array.length >= 2) {
                        layoutId = array[0];
                        date = array[1];
                    }
                }
                // The page index is 0-based and 0 when no page has been turned.
                int pageIndex = getCurrentPageIndex();
                String url = ApiUrls.getSharePosterUrl(sid,"", columnId, "0", pageIndex+"",layoutId,date);
                // A name stamped to the second, so repeated shares write separate files in the
                // image directory.
                SimpleDateFormat dateformat=new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA);
                String fileName = "posterPage"+dateformat.format(new Date())+".png";
                RequestManager.getInstance().downloadAndSave(url, com.galvovex.common.util.DeviceUtils.getImageDir(tempContext) + "/" + fileName, new PosterCallback(EpaperFragment2.this, tempContext, fileName, url));
            }
        }

    }

    /**
     * Builds the calendar dialog the first time it is called and afterwards only re-shows it; in
     * both cases the window is then placed under the date text.
     */
    public void showDatePicker(){
        if(StringUtils.isEmpty(startDate)||StringUtils.isEmpty(endDate)){
            return;
        }
        if(datePickerDialog == null) {
            datePickerDialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.epaper_date_picker_layout,false)
                    .cancelable(true)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                    .show();
            View custom = datePickerDialog.getCustomView();
            if(custom!=null) {

                TriangleView view = (TriangleView) custom.findViewById(R.id.view1);
                RelativeLayout topLayout = (RelativeLayout) custom.findViewById(R.id.top_layout);
                final TextView title = (TextView) custom.findViewById(R.id.title);
                final ImageView lastMonth = (ImageView) custom.findViewById(R.id.last_month);
                final ImageView nextMonth = (ImageView) custom.findViewById(R.id.next_month);
                final CalendarView calendarView = (CalendarView) custom.findViewById(R.id.calendar);
                if (application.isDarkMode) {
                    view.setColor(getResources().getColor(R.color.card_bg_color_dark));
                    ((GradientDrawable) topLayout.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
                    ((GradientDrawable) calendarView.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
                }

                // Called before the calendar is set up, presumably so its idea of today is
                // current; the return value is not used.
                CalendarUtils.today();

                lastMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarView.showPreviousMonth();
                    }
                });
                nextMonth.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        calendarView.showNextMonth();
                    }
                });
                // Background for the selected day: the dialog colour with a 20dp corner radius.
                GradientDrawable draCurrent = new GradientDrawable();
                draCurrent.setColor(dialogColor);
                draCurrent.setCornerRadius(DensityUtils.dp2px(getContext(), 20));
                draCurrent.setStroke(10,10);
                // The header date text, in yyyy.MM.dd form, supplies both the month shown first
                // and the day preselected.
                String date = dateText.getText().toString().trim();
                calendarView.setStatsData(statsMap)
                        .setExtraData(extraMap)
                        .setDateRange(startDate, endDate)
                        .setInitDate(date)
                        .setSelectedDate(date)
                        .setSelectedDrawable(draCurrent)
                        .setOnIndexChangeListener(new IndexChangeListener() {
                            @Override
                            public void onIndexChanged(int count, int line) {
                                ViewGroup.LayoutParams  layoutParams = calendarView.getLayoutParams();
                                if(line==5){
                                    if(!firstDatePick){
                                        layoutParams.height = DensityUtils.dp2px(getContext(),240);
                                    }
                                }else{
                                    layoutParams.height = DensityUtils.dp2px(getContext(),270);
                                }
                                if(firstDatePick) {
                                    firstDatePick = false;
                                }else{
                                    calendarView.setLayoutParams(layoutParams);
                                }
                            }
                        })
                        .init();


                // After half a second the calendar is asked for the current month's view data,
                // once its views have had time to lay out.
                calendarView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        calendarView.getCurrentMonthViewsData();
                    }
                },500);
                // A month field starting with "0", such as "03", has its zeros removed and becomes
                // "3"; months such as "10" or "12" are left unchanged because they do not start
                // with "0".
                List<String> s = new ArrayList<>();
                String[] ymd = date.split("\\.");
                if (ymd[1].substring(0, 1).equals("0")) {
                    s = Arrays.asList(ymd);
                    s.set(1, s.get(1).replace("0", ""));
                } else {
                    s= Arrays.asList(ymd);
                }

                title.setText(s.get(0) + "年" + s.get(1) + "月");

                // cx is the dimmed colour for an arrow at the end of the range and cx2 the active
                // one; dark mode swaps the two grey values.
                final int cx = Color.parseColor(application.isDarkMode?"#333333":"#CCCCCC");
                final int cx2 = Color.parseColor(application.isDarkMode?"#CCCCCC":"#333333");
                calendarView.setOnMonthRangeListener(new IndexSelectionListener() {
                    @Override
                    public void onIndicesSelected(final int[] as,final  int selectCount,final  int mothCount) {
                    }

                    @Override
                    public void onRangeSelected(final int currentCount,final  int mothCount) {
                        // With three months in range, index 0 dims the previous arrow, index 2
                        // dims the next arrow, and index 1 keeps both active; a single month dims
                        // both.
                        if(mothCount==1) {
                            lastMonth.setColorFilter(cx);
                            nextMonth.setColorFilter(cx);
                        }else{
                            if(currentCount==0){
                                lastMonth.setColorFilter(cx);
                                nextMonth.setColorFilter(cx2);
                            }else if(currentCount==mothCount-1){
                                nextMonth.setColorFilter(cx);
                                lastMonth.setColorFilter(cx2);

                            }else{
                                lastMonth.setColorFilter(cx2);
                                nextMonth.setColorFilter(cx2);
                            }
                        }
                    }
                });
                calendarView.setOnPagerChangeListener(new  IndexSelectionListener() {
                    @Override
                    public void onIndicesSelected(final int[] as,final  int selectCount,final  int mothCount) {
                        // as[0] and as[1] are the year and month of the page just shown, and
                        // selectCount is that page's index among mothCount months.
                        title.setText(as[0] + "年" + as[1] + "月");
                        boolean switchLeft = false ;
                        boolean switchRight = false ;
                        // If the first page is also the last (mothCount 1), both arrows are
                        // dimmed; the switch flags stop the active colour from being put back
                        // afterwards.
                        if(selectCount == 0){
                            lastMonth.setColorFilter(cx);
                            switchLeft = true ;
                        }
                        if(selectCount == mothCount-1){
                            nextMonth.setColorFilter(cx);
                            switchRight = true ;
                            if(mothCount==1){
                                lastMonth.setColorFilter(cx);
                                switchLeft = true;
                            }
                        }
                        if(!switchLeft){
                            lastMonth.setColorFilter(cx2);
                        }
                        if(!switchRight){
                            nextMonth.setColorFilter(cx2);
                        }
                    }

                    @Override
                    public void onRangeSelected(final int currentCount,final  int mothCount) {
                    }
                });

                // Only days of type 1 cause a reload; the dialog closes after any handled day, and
                // also when the block throws.
                calendarView.setOnSingleChooseListener(new ItemClickListener() {
                    @Override
                    public void onItemClick(View view, ArticleBean date) {
                        // Month and day are padded to two digits so that the yyyy-MM-dd string can
                        // be compared with the date part of layoutKey.
                        String setMonth = ""+date.getDate()[1];
                        if(date.getDate()[1]<=9){
                            setMonth = "0"+setMonth ;
                        }
                        String setDay = ""+date.getDate()[2];
                        if(date.getDate()[2]<=9){
                            setDay = "0"+setDay ;
                        }
                        title.setText(date.getDate()[0] + "年" + date.getDate()[1] + "月");
                        if (date.getType() == 1) {
                            date.getMark();
                            try {
                                String[] ss = pageFragment.layoutKey .split(":");
                                String dtString = date.getDate()[0] + "-" + setMonth + "-" + setDay;
                                // The same date as the current key causes no reload; a different
                                // date returns to the first page, rewrites the header text and
                                // builds a new key with the old layout id.
                                if (ss.length < 2 || !ss[1].equals(dtString)) {
                                    if (pageFragment != null) {
                                        pageFragment.viewPager.setCurrentItem(0);
                                    }
                                    int month = date.getDate()[1];
                                    int day = date.getDate()[2];
                                    String monthString = "" + month;
                                    String dayString = "" + day;
                                    if (month < 10) {
                                        monthString = "0" + monthString;
                                    }
                                    if (day < 10) {
                                        dayString = "0" + dayString;
                                    }

                                    dateText.setText(date.getDate()[0] + "." + monthString + "." + dayString);

                                    dateChanged = true;
                                    // The sticky event is still delivered to subscribers that
                                    // register after it was posted.
                                    EventBus.getDefault().postSticky(new CommonParams.EpaperListRefreshEvent(true));
                                    currentLayoutDate = ss[0] + ":" + dtString;

                                    Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + currentLayoutDate);
                                    refreshView(currentLayoutDate);
                                    if (pageFragment != null) {
                                        pageFragment.layoutKey = currentLayoutDate;
                                        // The page fragment is given the new key directly as well
                                        // as through refreshView, so it reloads its layout at
                                        // once.
                                        pageFragment.loadLayout(pageFragment.layoutKey);
                                    }
                                }
                                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                if (datePickerDialog != null && datePickerDialog.isShowing()) {
                                    datePickerDialog.dismiss();
                                }
                            }
                        }
                    }
                });
            }
        }else{
            datePickerDialog.show();
        }
        Window window = datePickerDialog.getWindow();

        if(window!=null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            // 80% of the screen width by default; with TOP gravity, setting lp.y to the date
            // text's screen top lines the dialog up with it.
            window.setLayout((int) (application.screenWidth * screenRatio),WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.TOP|Gravity.CENTER_HORIZONTAL);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;

            // place the dialog at the date text's screen position
            int[] location = new int[2] ;
            dateText.getLocationOnScreen(location);
            lp.y = location[1];
            datePickerDialog.onWindowAttributesChanged(lp);
        }
    }
    /**
     * Rebuilt on every call, unlike the date dialog; it shows a five-column grid numbered 1 to the
     * page count with the current page highlighted.
     */
    public void showEditionPicker() {


        if(pageFragment == null){
            return;
        }
        editionDialog = new MaterialDialog.Builder(getContext())
                .customView(R.layout.epaper_edition_picker_layout,false)
                .cancelable(true)
                .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface())
                .show();
        View custom = editionDialog.getCustomView();
        if(custom!=null){
            GridView gridView = (GridView) custom.findViewById(R.id.gridview);
            if (application.isDarkMode) {
                ((GradientDrawable) gridView.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            gridView.setNumColumns(5);
            gridView.setSelector(new ColorDrawable(0));
            final ArrayList<String> numbers = new ArrayList<>();
            for (int i = 1; i <= pageFragment.getPageCount(); ++i) {
                numbers.add("" + i);
            }

            final ItemSelectAdapter adapter = new ItemSelectAdapter(getContext(), numbers, getCurrentPageIndex());
            gridView.setAdapter(adapter);
            if(pageFragment !=null) {
                // While the dialog is open, a page change in the layout view moves the grid
                // highlight and scrolls the list to the same page.
                pageFragment.setPageSelectListener(new EpaperLayoutFragment.PageSelectListener() {
                    @Override
                    public void onPageChosen(int position) {
                        if (adapter != null) {
                            adapter.setSelected(position);
                        }
                        if (listFragment != null && pageFragment != null) {
                            listFragment.scrollToPaper(position, true);
                        }
                    }
                });
            }
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                    adapter.setSelected(position);
                    banciSelecting = true ;
                    if (pageFragment != null) {
                        // Grid labels start at 1, so a label minus 1 gives the 0-based page that
                        // switchPage expects.
                        pageFragment.switchPage(Integer.valueOf(numbers.get(position)) - 1, false);
                    }
                    if (editionDialog != null && editionDialog.isShowing()) {
                        editionDialog.dismiss();

                    }
                    if (listFragment != null && pageFragment != null) {
                        listFragment.scrollToPaper(position, true);
                    }
                }
            });
            // Edition is a radio button that would otherwise stay checked, so closing the dialog
            // checks the button matching the pager page shown.
            editionDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    if (pageFragment != null) {
                        if(epaperPager.getCurrentItem()==0){
                            banmianBtn.setChecked(true);
                        }else{
                            emunBtn.setChecked(true);
                        }
                        banciSelecting = false ;
                    }
                }
            });
        }
        Window window = editionDialog.getWindow();
        if(window!=null) {
            window.setWindowAnimations(R.style.AnimTools);
            window.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            window.setLayout((int) (application.screenWidth * screenRatio),WindowManager.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.BOTTOM|Gravity.CENTER_HORIZONTAL);

            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            int[] location = new int[2] ;
            banciBtn.getLocationOnScreen(location);
            // With BOTTOM gravity, y is measured up from the screen bottom: screen height minus
            // the button's top minus the icon height and 10dp, which puts the dialog just above
            // the icon.
            int imageHeight =  getContext().getDrawable(R.drawable.epaper_banci_icon).getIntrinsicHeight()+ DensityUtils.dp2px(getContext(),10) ;
            lp.y =application.screenHeight-location[1]-imageHeight;
            editionDialog.onWindowAttributesChanged(lp);
            TriangleView view = (TriangleView) editionDialog.getView().findViewById(R.id.bottom_view);
            if (application.isDarkMode) {
                view.setColor(getResources().getColor(R.color.card_bg_color_dark));
            }
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
            // Left margin = button x minus the dialog's left inset, plus half the button width,
            // minus half the triangle width; for example, width 1000 and ratio 0.8 give an inset
            // of 100, and button x 600, width 120 and triangle 20 give 600 - 100 + 60 - 10 = 550.
            if(columnOffset==0) {
                // On the first use the width is read in a posted runnable, after the button has
                // been measured.
                banciBtn.post(new Runnable() {
                    @Override
                    public void run() {
                        columnOffset = banciBtn.getMeasuredWidth();
                        if(columnOffset > 0){
                            columnOffset = columnOffset / 2;
                        }
                        params.leftMargin = (int) (location[0] -application.screenWidth*(1f-screenRatio)/2)+columnOffset - params.width / 2;
                        view.setLayoutParams(params);
                        view.setVisibility(View.VISIBLE);
                    }
                });
            }else{
                params.leftMargin = (int) (location[0] -application.screenWidth*(1f-screenRatio)/2)+columnOffset - params.width / 2;
                view.setLayoutParams(params);
                view.setVisibility(View.VISIBLE);
            }

        }
    }

    @Override
    public void showEpaper(Object flg, int phase) {
        Logger.d("EpaperFragment", "EpaperFragment-flg:" + phase);
        if(!isAdded() || isDetached() || isRemoving() || getActivity()==null || getActivity().isFinishing()){
            return;
        }
        if (phase ==1) {
            attachPresenter(true);
        } else {
            attachPresenter(false);
        }
        if (column != null) {
            application.commitColumnJiFenBehavior(column.columnID + "", column.columnName);
        }
    }

    /**
     * Puts the screen into a no-paper state: the hint is removed, three of the radio buttons are
     * disabled, the date is hidden and sharing is blocked until the next refreshView.
     */
    public void hideEpaperControls(){
        pageHidden = true ;
        hintText.setVisibility(View.GONE);
        banmianBtn.setEnabled(false);
        banciBtn.setEnabled(false);
        emunBtn.setEnabled(false);
        dateText.setVisibility(View.INVISIBLE);
    }
    /**
     * The flag has no effect; a presenter is created and attached only if none exists yet.
     */
    public void attachPresenter(boolean hasShowPaper) {
        if (presenter == null) {
            presenter = new EpaperHistoryPresenter();
            presenter.attachView(this);


        }
    }

    /**
     * Called through the presenter's count filter: the history button is hidden when exactly one
     * paper is available.
     */
    public void setBaozhiVisible(final int paperCount){
        baozhiBtn.setVisibility(paperCount == 1?View.GONE:View.VISIBLE);
    }
    /**
     * Only clears the cached edition dialog while the page fragment is added and visible during a
     * hidden change.
     */
    public void clearEditionDialog(final boolean isInHiddenChange){
        if (isInHiddenChange && pageFragment != null && pageFragment.isAdded() && pageFragment.isVisible()) {
            if (editionDialog != null) {
                editionDialog = null ;
            }

        }
    }
    /**
     * Sends one analytics event with a single key/value attribute.
     */
    public void reportEvent(String eventID,String key,String value){
        HashMap hashMap = new HashMap();
        hashMap.put(key,value);
        Logger.d("eventID","eventID="+eventID+",hashMap="+hashMap.toString());
        MobclickAgent.onEvent(getContext(),eventID,hashMap);
    }

    /**
     * Compares the tab this fragment was created for with HomeActivity's current tab; outside
     * HomeActivity, or with no activity, it reports true.
     */
    public boolean isCurrentTab(){
        boolean isCurrentTab = true;
        FragmentActivity tabActivity = getActivity();
        if(tabActivity!=null) {
            if (getActivity() instanceof HomeActivity) {
                if (tabIndex != ((HomeActivity) getActivity()).currentIndex) {
                    isCurrentTab = false;
                }

            } else if (getActivity() instanceof HomeActivity) {
                if (tabIndex != ((HomeActivity) getActivity()).currentIndex) {
                    isCurrentTab = false;
                }
            }
        }
        return isCurrentTab ;
    }
    /**
     * Inside a NewsViewPagerFragment, the answer is true only while loadFlag is false and this
     * fragment is the page shown, so it turns false once a load has started; otherwise it falls
     * back to isCurrentTab.
     */
    public boolean isTabVisible(Fragment parentFragment){
        boolean isVisible = true ;
        if(parentFragment!=null){
            if(parentFragment instanceof NewsViewPagerFragment ){
                int index = ((NewsViewPagerFragment) parentFragment).getCurrentPosition();
                if(!loadFlag&&fragmentIndex==index){
                    isVisible = isCurrentTab();
                }else{
                    isVisible = false ;
                }
            }else{
                isVisible = isCurrentTab();
            }
        }else{
            isVisible = isCurrentTab();
        }
        return isVisible;
    }
    /**
     * Sticky handler on the main thread: it re-checks column access and then removes the event so
     * it is not delivered again.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(final CommonParams.UserInfoHolder user) {

        if (user.interaction != null) {
            if (user.interaction.getTipoffReply() == 1 || user.interaction.getUnRedMsgReply() > 0 ||
                    user.interaction.getPoliticsReply() == 1 || user.interaction.getCommentReply() == 1) {

            }
        }

        refreshColumnAccess();
        EventBus.getDefault().removeStickyEvent(user);
    }

    /**
     * Logout also re-checks access; the overlay comes back for restricted columns.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.LogoutEvent event) {
        refreshColumnAccess();

    }
    /**
     * Result code 2001 carries the chosen "layoutId:date" key as selectData; the key goes to both
     * child fragments before the sticky refresh event and the reload.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // result from the history epaper page
        if ( resultCode == 2001 && data!=null) {
            try {
                currentLayoutDate = data.getStringExtra("selectData");
                if (pageFragment != null) {
                    pageFragment.viewPager.setCurrentItem(0);
                    pageFragment.layoutKey = currentLayoutDate;
                }
                if (listFragment != null) {
                    listFragment.pendingData = currentLayoutDate;
                }
                EventBus.getDefault().postSticky(new CommonParams.EpaperListRefreshEvent(true));
                Logger.d("onActivityResult", "onActivityResult-curLayoutIdAndDate:" + currentLayoutDate);
                refreshView(currentLayoutDate);
            }catch ( Exception e) {
                e.printStackTrace();
            }

        }

    }

    /**
     * Shared click handler; share and search are ignored on rapid repeat taps.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
         case  R.id.btn_refresh:
           refreshView("");
             break;
           case R.id.date_picker_tv:
               showDatePicker();
               break;
           case R.id.bottom_hint_tv:
               // Tapping the bottom hint advances the layout view by one page.
               if(pageFragment!=null) {
                   pageFragment.switchPage(pageFragment.currentPage + 1, true);
               }
               break;
           case R.id.share_img:
               if (ClickGuard.isFastClick()) {
                   return;
               }
               sharePoster();
               break;
           case R.id.search_img:
               if (ClickGuard.isFastClick()) {
                   return;
               }
               Intent intent1 = new Intent();
               intent1.putExtra("columnId","0");
               intent1.putExtra("fromEaperSearch",true);
               intent1.setClass(getContext(), SearchNewsActivity.class);
               getContext().startActivity(intent1);
               break;
            // The close icon is made visible only when the host is EpapaerActivity.
            case  R.id.down_icon:
                getActivity().finish();
                break;
            default:
                break;
        }

    }
    /**
     * Reads the arguments, binds the views and listeners, then either starts the first load, when
     * access is allowed and the tab is showing, or shows the restriction overlay.
     */
    @Override
    public View onCreateView(  LayoutInflater inflater,  ViewGroup parent,  Bundle savedInstanceState) {
        container = (RelativeLayout)inflater.inflate(R.layout.fragment_epaper_new, parent, false);
        Bundle bundle = getArguments();
        if(bundle!=null) {
            isHomeScroll = bundle.getBoolean("isHomeScroll",false);
            epaperType = bundle.getInt("epaper");
            isHomeLeft = bundle.getBoolean("isHomeLeft");
            isBackVisible = bundle.getBoolean("isBackVisible");
            showDotStarted = bundle.getBoolean("showDotStarted");
            leftOrTab = bundle.getString("leftOrTab");
            columnId = bundle.getString("columnId");
            // Missing keys leave the fields at their defaults, and the two Serializable reads are
            // wrapped so that a failed cast does not stop setup.
            columnLvPosition = bundle.getString("ColumnLvPosition","");
            if(bundle.containsKey("from_state")) {
                fromState = bundle.getInt("from_state");
            }
            try {
                if(bundle.containsKey("column")){
                    column = (NewColumn) bundle.getSerializable("column");
                }
                if(bundle.containsKey("showPaper")){
                    showPapers = (ArrayList<NewColumn.showPaperBean>) bundle.getSerializable("showPaper");
                }
            }catch ( Exception e){
                e.printStackTrace();
            }
            if(bundle.containsKey("fragmentIndex")) {
                fragmentIndex = bundle.getInt("fragmentIndex");
            }
        }
        restrictLayout = (LinearLayout)container.findViewById(R.id.btn_info);
        restrictHint = (TextView)container.findViewById(R.id.txt_msg);

        epaperLayout = (LinearLayout)container.findViewById(R.id.epaper_layout);
        contentLayout = (LinearLayout)container.findViewById(R.id.content_layout);
        topLayout = (RelativeLayout)container.findViewById(R.id.top_layout);
        radioGroup = (RadioGroup)container.findViewById(R.id.radio_group_layout);
        baozhiBtn = (RadioButton)container.findViewById(R.id.baozhi_btn);
        banmianBtn = (RadioButton)container.findViewById(R.id.banmian_btn);
        banciBtn  = (RadioButton)container.findViewById(R.id.banci_btn);
        emunBtn  = (RadioButton)container.findViewById(R.id.emun_btn);
        dateText = (TextView)container.findViewById(R.id.date_picker_tv);
        shareImg = (ImageView)container.findViewById(R.id.share_img);
        searchImg = (ImageView)container.findViewById(R.id.search_img);
        hintText =(TextView)container.findViewById(R.id.bottom_hint_tv);
        downIcon =(ImageView)container.findViewById(R.id.down_icon);
        epaperPager = (ViewPagerSlideEpaper)container.findViewById(R.id.viewpager_epaper_content);

        shareImg.setOnClickListener(this);
        searchImg.setOnClickListener(this);
        dateText.setOnClickListener(this);
        hintText.setOnClickListener(this);
        downIcon.setOnClickListener(this);
        if(getActivity() instanceof EpapaerActivity){
            downIcon.setVisibility(View.VISIBLE);
        }
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId){
                    case R.id.banmian_btn:
                        showBanmanPage(group);
                        reportEvent("epaper_use","epaper_use_click", getString(R.string.epaper_layout));
                        break;
                    case R.id.emun_btn:
                        showListPage(group);
                        reportEvent("epaper_use", "epaper_use_click", getString(R.string.epaper_list));
                        break;
                    case R.id.baozhi_btn:
                        // On a rapid repeat tap the history screen is not opened, and the radio
                        // check goes back to the button matching the pager page.
                        if (ClickGuard.isFastClick()) {
                            if(epaperPager.getCurrentItem()==0){
                                banmianBtn.setChecked(true);
                            }else{
                                emunBtn.setChecked(true);
                            }
                            return;
                        }
                        openHistory(group);
                        reportEvent("epaper_use", "epaper_use_click", getString(R.string.forward_epaper));
                        break;
                    case R.id.banci_btn:
                        showEditionPicker();
                        break;
                    default:
                        break;
                }
            }
        });
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        // Inside a news pager the header gets a fixed 15dp top margin; elsewhere it sits below the
        // status bar with 10dp extra.
        if(getParentFragment()!=null&&getParentFragment() instanceof NewsViewPagerFragment) {
            layoutParams.topMargin = DensityUtils.dp2px(getContext(), 15);
            layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),20);
        }else {
            layoutParams.topMargin = ((BaseActivity)getActivity()).readApp.staBarHeight + DensityUtils.dp2px(getContext(), 10);
            layoutParams.bottomMargin = DensityUtils.dp2px(getContext(),20);
        }
        topLayout.setLayoutParams(layoutParams);
        setRadioIcon(R.drawable.epaper_baozhi_icon,baozhiBtn);
        setRadioIcon(R.drawable.epaper_banmian_icon,banmianBtn);
        setRadioIcon(R.drawable.epaper_banci_icon,banciBtn);
        setRadioIcon(R.drawable.epaper_emun_icon,emunBtn);
        progressBar = (MaterialProgressBar) container.findViewById(R.id.show_news_txt_progressBar);
        progressBar.setVisibility(View.GONE);
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));
        boolean showDot = false ;
        if(leftOrTab==null||!leftOrTab.equals("1")) {
            if (showDotStarted) {
                showDot = showDotStarted && application.isLogins;
            }
        }
        // In HomeActivity the tab is the one current at creation; elsewhere it is -1, so
        // isCurrentTab stays true. This replaces the index given to the toolbar constructor.
        if(getActivity() instanceof HomeActivity){
            tabIndex = ((HomeActivity) getActivity()).currentIndex ;
        }else if(getActivity() instanceof HomeActivity){
            tabIndex = ((HomeActivity) getActivity()).currentIndex ;
        }else{
            tabIndex = -1 ;
        }
        if (column != null) {
            accessAllowed = ((BaseActivity) getActivity()).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        if(accessAllowed){
            if(isTabVisible(getParentFragment())) {
                refreshView("");
            }
        }else{
            showRestrictView(true);
        }
        // A white toolbar colour on HomeActivity switches the status bar to dark icons, where the
        // device supports it.
        if(application.isThemeColor(application.configBean.TopNewSetting.toolbar_status_color)){
            toolbarColor = dialogColor ;
        }else{
            toolbarColor = Color.parseColor(application.configBean.TopNewSetting.toolbar_status_color);
        }
        if(toolbarColor == getResources().getColor(R.color.white)&&getActivity() instanceof HomeActivity) {
            if(DeviceUtils.isLightStatusBarSupported()) {
                Objects.requireNonNull(getActivity()).getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        if(application.configBean.FenceSetting.isScroll){
            if(isHomeScroll) {
                // When the header toolbar shows on the first tab, content starts 86dp plus the
                // status bar height down; otherwise it starts just below the status bar.
                if (toolbar!= null && tabIndex == 0 && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                    epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + application.staBarHeight, 0, 0);
                }else{
                    epaperLayout.setPadding(0, application.staBarHeight, 0, 0);
                }
            }
        }
        // onCreateView can run again for the same instance, so registration is checked first;
        // onDestroy unregisters.
        if ( !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.detachView();
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

    }

    /**
     * Puts the radio check back on the button matching the pager page, for example after returning
     * from the history screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (pageFragment != null ) {
            if(epaperPager.getCurrentItem()==0){
                banmianBtn.setChecked(true);
            }else {
                emunBtn.setChecked(true);
            }
        }
    }

    /**
     * currentPage is 0-based, so the page shown first and the case with no page fragment both give
     * 0.
     */
    public int getCurrentPageIndex() {
        if (pageFragment != null&& pageFragment.currentPage!=0) {
            return pageFragment.currentPage;
        }
        return 0;
    }

    @Override
    public int onPullRelease(float y, boolean isloading) {
        return 0;
    }
    /**
     * Passes the current key, or the last chosen one, and the paper list to the history screen;
     * its 2001 result is handled in onActivityResult.
     */
    public void  openHistory(View v){
        Intent intent = new Intent(getActivity(), HistoryEpaperActivityNew.class);
        Bundle bundle = new Bundle();
        if(pageFragment!=null){
            bundle.putString("currentEpaper",pageFragment.layoutKey);
        }else{
            bundle.putString("currentEpaper",currentLayoutDate);
        }
        if(column!=null && column.showPaper!=null && column.showPaper.size()>0) {
            bundle.putSerializable("showPaper",(Serializable)column.showPaper);
        }else{
            if(showPapers!=null&&showPapers.size()>0) {
                bundle.putSerializable("showPaper", showPapers);
            }
        }
        intent.putExtras(bundle);
        startActivityForResult(intent,2001);

    }
    @Override
    public void setLoading(final boolean isLoading) {
        if(!isAdded() || isDetached() || isRemoving() || getActivity()==null || getActivity().isFinishing()){
            return;
        }
        if(progressBar==null&&container!=null){
            progressBar = (MaterialProgressBar) container.findViewById(R.id.show_news_txt_progressBar);
        }
        if(progressBar!=null) {
            progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * On every visible call that is not the first, the toolbar padding is recalculated (46dp in
     * zoom mode, 86dp otherwise); any visible call triggers refreshView when isTabVisible allows
     * it.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if(isVisibleToUser){
            if(! firstVisit) {
                if(toolbar!=null) {
                    if ( tabIndex == 0 && application.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                        if (ReaderApplication.getInstace().isZoom) {
                            epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 46) + application.staBarHeight, 0, 0);
                        } else {
                            epaperLayout.setPadding(0, DensityUtils.dp2px(getActivity(), 86) + application.staBarHeight, 0, 0);
                        }
                    }
                }
            }
            firstVisit = false ;
            if(isTabVisible(getParentFragment())) {
                refreshView("");
            }
        }

    }
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        private int pageOffset = pageSpan * 2 + pageIndex;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        /**
         * Page 0 is the layout view, which uses the bottom hint; page 1 is the list, which is
         * given the current key and loads its layouts.
         */
        @Override
        public void onPageSelected(int position) {
            lastPage = position;
            if (position == 0) {
                hintText.setVisibility(View.VISIBLE);
            } else {
                hintText.setVisibility(View.GONE);

                if (listFragment != null ) {
                    listFragment.pendingData = currentLayoutDate;
                    listFragment.loadLayouts(currentLayoutDate);
                }
            }

        }


    }

    /**
     * Serves a fixed list of fragments that refreshView fills once with the layout page and the
     * list page.
     */
    public class EpaperPagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        ArrayList<Fragment> fragmentList;

        public EpaperPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragmentList = fragmentList;
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }
    }


    public void showBanmanPage(View view) {
        try {
            epaperPager.setCurrentItem(0);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Half of what is left of one page's share of the screen width once pageIndex is taken off:
     * the offset PageChangeListener starts from.
     */
    private void initDensity() {
        // Needs fragments to be filled; for example, a width of 1080 with two fragments and
        // pageIndex 0 gives (540 - 0) / 2 = 270.
        pageSpan = (getResources().getDisplayMetrics().widthPixels / fragments.size() - pageIndex) / 2;
    }

    public void showListPage(View view) {
        try {
            epaperPager.setCurrentItem(1);
        } catch (Exception e) {
        }
    }
    /**
     * Every call re-enables the controls, resets to the layout page and asks the presenter for
     * paper 1 with the key; an empty key is what the default refreshes pass.
     */
    public  void refreshView(String idAndDate){

        if(!isAdded() || isDetached() || isRemoving() || getActivity()==null || getActivity().isFinishing()){
            return;
        }
        // loadFlag is the flag isTabVisible and refreshColumnAccess check, so setting it first
        // stops repeat loads from tab visibility changes.
        loadFlag = true ;
        pageHidden =false ;
        dateText.setVisibility(View.VISIBLE);

        Logger.d("EpaperFragment", "EpaperFragment-refreshView:" + idAndDate);
        banmianBtn.setEnabled(true);
        banciBtn.setEnabled(true);
        emunBtn.setEnabled(true);

        if(epaperPager.getVisibility()!= View.VISIBLE){
            epaperPager.setVisibility(View.VISIBLE);
        }
        if (!banmianBtn.isChecked()) {
            banmianBtn.setChecked(true);
        }
        if(pageFragment!=null){
            pageFragment.currentPage = 0 ;
        }
        // The fragment list is replaced on every call but filled only inside the one-time block
        // below.
        fragments = new ArrayList<Fragment>();
        if(pageFragment!=null){
            pageFragment.onDestroy();
        }
        if (pageFragment == null ) {
            pageFragment = new EpaperLayoutFragment();
        }
        // The one-time setup copies the keys and paper list into the page fragment, creates or
        // reuses the list fragment, attaches the adapter and listener, and then computes pageSpan.
        if(!loaded){
            loaded = true ;
            pageFragment.hasLoaded = isHomeLeft;
            pageFragment.dateKey = columnLvPosition ;
            pageFragment.layoutKey = currentLayoutDate;
            if (column!= null ) {
                pageFragment.selectedPapers = (ArrayList<NewColumn.showPaperBean>) column.showPaper;
            }else if (showPapers != null && showPapers.size() > 0) {
                pageFragment.selectedPapers =showPapers;
            }
            if (listFragment == null) {
                listFragment = new EPaperListFragment();
                listFragment.setCardMode(true);
            }else{
                listFragment.pendingData = pageFragment.layoutKey ;
                listFragment.setCardMode(true);
            }
            fragments.add(pageFragment);
            fragments.add(listFragment);
            epaperPager.setAdapter(new EpaperPagerAdapter(getChildFragmentManager(), fragments));

            epaperPager.setCurrentItem(0);
            epaperPager.setOnPageChangeListener(new PageChangeListener());
            initDensity();

            if (presenter == null) {
                presenter = new EpaperHistoryPresenter();
                ((EpaperHistoryPresenter)presenter).setFilter(new CountCallback() {
                    @Override
                    public void onCount(int count) {
                        setBaozhiVisible(count);
                    }
                });
                presenter.attachView(this);
            }

        }
            // Runs on every refresh, including those after the one-time setup.
            presenter.loadPaper(1,idAndDate);
    }
    /**
     * New calendar data makes the cached dialogs stale, so they are dropped; the hint is reset to
     * page 0, with the last-page text when there is only one page.
     */
    public void setDateData(HashMap<String, String> s, HashMap<String, String>  e, String startTime, String endTime){
        extraMap = e ;
        statsMap = s ;
        startDate = startTime ;
        endDate = endTime ;
        if(datePickerDialog!=null){
            datePickerDialog = null ;
        }
        if(editionDialog!=null){
            editionDialog = null;
        }
        if(pageFragment!=null){
            if (pageFragment.getPageCount() <= 1) {
                updatePageHint(0, 1);
            } else {
                updatePageHint(0, 2);
            }
        }
    }

    /**
     * The share icon is hidden when isSogou is true; an empty date falls back to today's date in
     * yyyy.MM.dd form.
     */
    public void updateDateText(String dateShow,boolean isSogou) {
        this.shareImg.setVisibility(isSogou?View.GONE:View.VISIBLE);
        if(StringUtils.isNullOrEmpty(dateShow)){
            SimpleDateFormat formatter = new SimpleDateFormat ("yyyy.MM.dd");
            dateShow = formatter.format(new Date());

        }
        dateText.setText(dateShow);

    }
    /**
     * The hint is shown again only when no edition pick is in progress and the list page is not
     * selected; its text and icon are still updated in every case.
     */
    public void updatePageHint(int position, int totalCount) {
        if(!banciSelecting&&!emunBtn.isChecked()) {
            if(hintText.getVisibility()!=View.VISIBLE) {
                hintText.setVisibility(View.VISIBLE);
            }
        }
        // For example, totalCount 2 and position 1 give the last-page text with no icon, while
        // position 0 gives the next-page text with a down arrow on the right.
        if (position == totalCount - 1) {
            hintText.setText("已到底部，可选择往期");
            hintText.setCompoundDrawables(null,null,null,null);
        } else {
            hintText.setText("滑动查看下一版");
            Drawable drawable = getResources().getDrawable(R.drawable.down_icon);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            hintText.setCompoundDrawables(null,null,drawable,null);
        }
    }
    /**
     * The views and tab index are stored only when a toolbar is given; onCreateView later sets
     * tabIndex again from the activity.
     */
    public EpaperFragment2(Toolbar toolbar, LinearLayout bottomView, View anchor,LinearLayout headerLayout,
                           View topAnchor,int index,View bottomAnchor){
        if(toolbar!=null){
            this.headerLayout = headerLayout;
            this.bottomLayout = bottomView;
            this.anchorView = anchor;
            this.toolbar = toolbar;
            this.topAnchor = topAnchor;
            this.tabIndex = index;
            this.bottomAnchor = bottomAnchor;
        }
    }

}

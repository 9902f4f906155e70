package com.torberio.activity.home.ui.newsFragments;

import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.digital.utils.ClickGuard;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.HomeLocationAdapter;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;
import com.torberio.activity.widget.HomeLocationDialog;
import com.torberio.activity.widget.TypefaceTextView;
import com.torberio.activity.widget.ViewPagerSlide;
import java.util.ArrayList;
import java.util.HashMap;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {

    MainHandler handler;
    boolean hasMsgCount;
    boolean hasPendingRefresh;
    @BindView(com.torberio.activity.R.id.vp_news)
    ViewPagerSlide vpNews;

    @BindView(com.torberio.activity.R.id.btn_check_home_location)
    Button btn_check_home_location;
    public static boolean isLoginShown;


    int currentTabIndex = 0;
    public NewsAdapter newsAdapter;
    private HashMap<Integer, ArrayList<NewColumn>> columnsByTab;
    public int attId = 0;
    public int columnIndexA;
    public int columnIndexC;
    private String headerTitle;

    public NewColumn currentColumn;
    public NewColumn currentColumn2;
    public SubAdapter subAdapter;

    private LocationPresenter columnPresenter;

    private String parentColumnName = "";
    private String columnKey = "";
    private int currentPosition = 0;
    String currentColumnName = "";
    private ArrayList<String> columnTitles = new ArrayList<>();
    public ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private NewColumn fragmentColumn;
    private ArrayList<NewColumn> allColumns = new ArrayList<>();
    public int columnIndexD;
    private ArrayList<ColumnsResponse.ChannelBean> channelBeans;

    private ArrayList<Fragment> fragments = new ArrayList<>();
    private ColumnPagerAdapter pagerAdapter;
    private boolean hasExtraColumn = false;
    public boolean columnChanged = false;
    public boolean isFirstSelection = true;
    private boolean followBannerFound = false;
    public int previousPosition;
    private NewColumn currentColumn3;
    private BasePresenter presenter = null;
    ClientInfoUploader clientInfoUploader;
    boolean hasNewsColumn = false;
    boolean hasNewsTab = false;
    boolean dataLoaded = false;
    private boolean isInitialized = true;
    int lastIndex = 0;
    private Column column = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    private boolean hasTabFragment = false;
    private boolean isFirstLoad = true;
    public boolean columnsHidden = false;
    public String cacheKey = "";
    private boolean isAdvShowing = false;

    public boolean isEnabled = true;
    private boolean isAdShown = false;

    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    ColumenAdvBean.ListBean adListBean;
    private boolean isLocationColumnChecked = true;
    //语音播放界面
    @BindView(com.torberio.activity.R.id.voice_tv_acticletitle)
    TypefaceTextView tvTitle;
    @BindView(com.torberio.activity.R.id.voice_btn_play_pause)
    ImageView voiceBtnPlayPause;
    @BindView(R.id.audioProgressBar)
    ProgressBar audioProgressBar;
    //语音播放的动画
    AnimationDrawable voiceAnimation;
    @BindView(R.id.layout_voice)
    LinearLayout layoutVoice;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.icon_iv_voice)
    ImageView voiceImage;
    boolean isVoiceMode;
    // 后台播放服务相关成员变量
    private Intent audioIntent;
    private ServiceConnection audioServiceConnection;
    private AudioService.LocalBinder audioBinder;
    /**
     * 是否启用首页位置
     */
    public boolean useHomeLocation;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    private static boolean isHomeActivity;
    private String questionStartTimeLabel = "提问开始时间";

    public NewsViewPagerFragment() {}

    /**
     * Fast repeated taps return early, so only one dialog opens per burst of taps.
     */
    private void showHomeLocationDialog() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        View columnLocationListView = getLayoutInflater().inflate(R.layout.view_home_location_layout, null);
        final HomeLocationDialog dialog = new HomeLocationDialog(context, 0, 0, columnLocationListView,
                R.style.DialogTheme);
        dialog.setCancelable(true);
        dialog.show();

        TypefaceTextView dialog_title_name = (TypefaceTextView) columnLocationListView.findViewById(R.id.dialog_title_name);

        GridView LocationGridView = (GridView) columnLocationListView.findViewById(R.id.LocationGridView);
        ArrayList<ColumnClassifyResponse.ColumnsBean> companyColumns = new ArrayList<>();
        if (activity instanceof HomeActivityNew) {
            companyColumns = ((HomeActivityNew) activity).getHomeLocationColumns();
        }
        int columnID = 0;
        if (activity instanceof HomeActivityNew) {

            // The activity's currentIndex must be a valid position in ColumnCache's column list,
            // or get() throws. That column's ID is the one the adapter marks as selected.
            columnID = ColumnCache.getInstance().columns.get(((HomeActivityNew) activity).currentIndex).columnID;
        }
        // Captured as final so the click listener can compare against the column that was selected
        // when the dialog opened.
        final int finalSelected = columnID;

        HomeLocationAdapter adapter = new HomeLocationAdapter(context, companyColumns, finalSelected);
        LocationGridView.setAdapter(adapter);
        LocationGridView.setScrollBarSize(DensityUtils.dpToPx(context, 1.0f));

        final ArrayList<ColumnClassifyResponse.ColumnsBean> beans = companyColumns;

        ViewGroup.LayoutParams layoutParams = LocationGridView.getLayoutParams();
        int size = 0;

        // An empty list still counts as one item, so the grid keeps at least one row of height.
        if (companyColumns.size() != 0) {
            size = companyColumns.size();
        } else {
            size = 1;
        }

        // three items per row, each row 50dp high
        Float floatsize = Float.valueOf(size / 3.0f);
        int tmp = (int) Math.ceil(floatsize);

        double x = Double.valueOf(tmp);
        int y = new Double(x).intValue();
        int parentHeight = 50;
        // More than 12 items (over four rows) caps the height at 200dp, so the dialog stays
        // bounded and the grid scrolls. Exactly 12 items gives 4 rows, which is also 200dp.
        if (size > 12) {
            float dpToPx = 200f;
            layoutParams.height = DensityUtils.dpToPx(context, dpToPx);
        } else if (size > 0) {
            layoutParams.height = DensityUtils.dpToPx(context, y * parentHeight);
        } else {
            layoutParams.height = DensityUtils.dpToPx(context, 1 * parentHeight);
        }

        LocationGridView.setLayoutParams(layoutParams);

        LocationGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClickGuard.isFastClick()) {
                    return;
                }
                // Tapping the already selected column changes no data. The dialog is dismissed
                // either way.
                if (beans.get(position).getColumnID() != finalSelected) {
                    ColumnClassifyResponse.ColumnsBean columnsBean = beans.get(position);
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).updateHomeLocationData(ColumnClassifyResponse.ColumnsBean.ColumnsBean2NewColumn(columnsBean));
                    }
                }
                dialog.dismiss();
            }
        });
        ImageView btn_close = (ImageView) columnLocationListView.findViewById(R.id.btn_close);
        // The title is "点击" followed by the configured home-location button name.
        dialog_title_name.setText("点击"+app.configBean.ListFunctionSetting.HomeLocationButtonName);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    FrameLayout contentLayout;
    LinearLayout bottomLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout2;
    View headerView2;
    View bottomDivider;
    int currentIndex;
    View headerView;


    private void updateHomeLocationTab() {
        int size = 0;
        // Despite its name, size holds the activity's current tab index, or 0 when the host is not
        // HomeActivityNew. It is compared with this fragment's currentIndex.
        size = activity instanceof HomeActivityNew ? ((HomeActivityNew) activity).currentIndex : 0;
        if (currentColumn3 != null) {
            int accessType = currentColumn3.accessType;
            String allowUserGroupID = currentColumn3.allowUserGroupID;
            // When the home location is enabled and a home-location column exists, its access
            // rules replace those of currentColumn3.
            if (useHomeLocation && ReaderApplication.homeLocationColumn != null) {
                accessType = ReaderApplication.homeLocationColumn.accessType;
                allowUserGroupID = ReaderApplication.homeLocationColumn.allowUserGroupID;
            }

            // Only a non-zero accessType triggers a check. A zero value leaves the tab container
            // and the restriction error as they are.
            if (accessType != 0) {
                // A logged-out user never passes a restricted column. Logged-in users are checked
                // against the column's allowed user groups.
                if (!app.isLogins) {
                    firstVisible = false;
                } else {
                    firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(accessType, allowUserGroupID);
                }
                // The tab container is changed only when the column is visible or this fragment's
                // index matches the activity's current tab. A hidden column on another tab leaves
                // the shared container alone.
                if (firstVisible || size == currentIndex) {
                    if (activity instanceof HomeActivityNew) {
                        ((HomeActivityNew) activity).flNewsNiceTabContaner.setVisibility(!firstVisible ? View.GONE : View.VISIBLE);
                    }
                }
                // The restriction error follows firstVisible on every restricted column, whether
                // or not the tab container was updated.
                showColumnRestrictError(!firstVisible);
            }
        }
    }
}

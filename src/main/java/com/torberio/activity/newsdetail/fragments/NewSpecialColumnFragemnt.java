/*
 * Shows a special-topic column page inside a parent screen. It reads the launch arguments and
 * checks whether the current user may see the column. If not, it shows a restriction panel; if so,
 * it requests the column's sub-columns. After a successful response it either embeds a
 * single-column child fragment or asks the presenter for sub-column data. getSpecialData flattens
 * that data into per-section article lists and title positions, then adds a landscape or
 * single-column child fragment to the special_columns_fragment container. Visibility callbacks
 * rerun the access check, and loading happens only while isDirty is unset; onDestroy cancels
 * pending requests.
 */
package com.torberio.activity.newsdetail.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.google.gson.Gson;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.ExchangeColumnBean;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleParser;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.welcome.beans.ColumnsResponse;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * Implements NewsDetailView so the presenter built in initData with this fragment as its view can
 * hand sub-column data to getSpecialData; the other view callbacks are empty.
 */
public class NewSpecialColumnFragemnt extends BaseListFragment implements NewsDetailView {
    /**
     * Container that receives every child fragment added by showOneColumn and
     * showLandscapeColumns.
     */
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;

    /**
     * Panel shown by showRestrictError when the user may not see the column; tapping it either
     * reloads or starts login.
     */
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /**
     * Its aspect ratio is set in initView from the DetailsSetting.special_top_img config value.
     */
    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;

    /**
     * Supplies accessType and allowUserGroupID for the access check; read from the "Column"
     * argument and replaced in getSpecialData by the converted parent column.
     */
    Column column;
    private com.torberio.activity.newsdetail.living.ColumnPresenter presenter;
    /**
     * Calls returned by getColumns, kept so onDestroy can cancel any still in flight.
     */
    private Call[] requestCalls;
    private String fileId;
    private String specialTitle;
    private String abstractText;
    private String sharePic;
    private boolean fromGeTui = false;
    private String linkId;
    /**
     * The full argument bundle, passed unchanged to each child fragment this fragment adds.
     */
    private Bundle arguments;
    private ThemeData themeData;
    /**
     * Becomes true when the parent column's keyword JSON has hideReadCount equal to 1; only the
     * constructor sets it back to false.
     */
    private boolean hideReadCount = false;

    /**
     * When non-empty, a logged-in tap on the restriction panel only hides the panel, and
     * onUserVisible skips reloading.
     */
    private ArrayList<HashMap<String, String>> pendingArticles;
    /**
     * The show methods compare their argument with this and do nothing on a mismatch.
     */
    public String columnFullName;
    private String titleImageUrl;
    /**
     * In switch style "1", each non-empty section's article list is appended here as its own list.
     */
    private ArrayList<ArrayList<HashMap<String, String>>> sectionLists;
    private ArrayList<HashMap<String, String>> subArticles;
    /**
     * One map per non-empty section with "title" and "pos"; pos is the index of the section's
     * first article in the flattened article order.
     */
    private ArrayList<HashMap<String, Object>> sectionTitles;
    /**
     * Copy of the section titles whose count decides which child fragment getSpecialData shows.
     */
    private ArrayList<HashMap<String, Object>> sectionEntries;
    ArrayList<HashMap<String, String>> currentArticles;

    private ArrayList<NewsSpecialDataResponse> specialDataList;
    int selectStyle;

    private boolean loaded = false;

    /**
     * Stays 0 unless a "columnID" argument is present; it is reported as text with the enter and
     * exit events.
     */
    private int columnId = 0;
    /**
     * "1" selects the landscape child when there are several sections; any other value uses the
     * single-column child. getSpecialData overwrites it with the parent column's value.
     */
    String switchStyle = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }

    /**
     * The lists are created here so that the clear and addAll calls in getSpecialData do not hit
     * null. The application context is cast directly to ThemeData.
     */
    public NewSpecialColumnFragemnt() {

        themeData = (ThemeData) ReaderApplication.applicationContext;
        pendingArticles = new ArrayList<>();
        sectionLists = new ArrayList<>();
        subArticles = new ArrayList<>();
        sectionTitles = new ArrayList<>();
        sectionEntries = new ArrayList<>();
        specialDataList = new ArrayList<>();
        hideReadCount = false;

    }

    /**
     * After a hide/show transaction makes this fragment visible again, the access check and the
     * conditional load are rerun through onUserVisible.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            onUserVisible();
        }
    }

    @Override
    protected void onUserInvisible() {

    }


    public boolean autoLoad = true;

    /**
     * Adds a landscape child fragment built from this fragment's own arguments. The name check
     * drops calls made for a different column, and the alive check avoids a transaction on a
     * detached fragment.
     */
    private void showLandscapeColumns(String columnFullName) {
        if (!this.columnFullName.equals(columnFullName)) {
            return;
        }
        if (specialColumnsFragment != null) {
            specialColumnsFragment.setVisibility(View.VISIBLE);
        }

        if (isFragmentAlive()) {
            Fragment newFrag = null;
            newFrag = new NewLandSpecialColumnFragment();
            newFrag.setArguments(arguments);
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            // add rather than replace, so each call places another child in the container on top
            // of any already there.
            transaction.add(R.id.special_columns_fragment, newFrag);
            // Allows the commit after state has been saved; the added child can be lost if the
            // activity is later restored.
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * Same steps as showLandscapeColumns, but the child is the single-column fragment.
     */
    private void showOneColumn(String columnFullName) {
        if (!this.columnFullName.equals(columnFullName)) {
            return;
        }
        if (specialColumnsFragment != null) {
            specialColumnsFragment.setVisibility(View.VISIBLE);
        }

        if (isFragmentAlive()) {
            Fragment newFrag = null;
            newFrag = new NewsOneSpecialColumnFragment();
            newFrag.setArguments(arguments);
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            transaction.add(R.id.special_columns_fragment, newFrag);
            transaction.commitAllowingStateLoss();
        }


    }

    /**
     * Requests the columns under linkId and keeps the returned calls for cancellation. A null or
     * empty response, or an error, does nothing and leaves isDirty unset, so the next visible
     * callback tries again.
     */
    private void loadColumns() {

        requestCalls = RequestManager.getInstance().getColumns(linkId, "",
                new ResultCallback<String>() {

                    @Override
                    public void onSuccess(String response) {
                        if (response != null && response.length() > 0) {
                            ColumnsResponse columnsResponse = ColumnsResponse
                                    .objectFromData(response);
                            if (columnsResponse != null) {
                                NewColumn parentColumn = columnsResponse.column;
                                ArrayList<NewColumn> columns = columnsResponse.columns;

                                // Collects the sub-columns whose isHide is 0.
                                ArrayList<NewColumn> hideColumnBeans = new ArrayList();

                                for (int i = 0; i < columns.size(); i++) {
                                    NewColumn column = columns.get(i);
                                    if (column.isHide == 0) {
                                        hideColumnBeans.add(column);
                                    }
                                }

                                String keyword = parentColumn.keyword; // {"hideReadCount":1}
                                if (!StringUtils.isEmpty(keyword)) {
                                    // A keyword that is not JSON, or has no hideReadCount, throws;
                                    // the exception is only logged and hideReadCount keeps its
                                    // value.
                                    try {
                                        JSONObject jsonObject = new JSONObject(keyword);
                                        int hideTypeCount = jsonObject.getInt("hideReadCount");
                                        if (1 == hideTypeCount) {
                                            hideReadCount = true;
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }

                                // Example: a visible parent with three visible sub-columns asks
                                // the presenter for sub-column data, and one visible sub-column
                                // shows the single child. A hidden parent, or no visible
                                // sub-columns, also shows the single child. The presenter also
                                // receives the config's top-count type and this callback object.
                                if (parentColumn.isHide == 0 && hideColumnBeans.size() > 0) {
                                    if (hideColumnBeans.size() == 1) { // 1
                                        showOneColumn(columnFullName);
                                    } else if (hideColumnBeans.size() > 1) { //>1

                                        presenter.loadSubColumns(linkId, app.configBean.ListFunctionSetting.zhuantiTopCountType, this);

                                    } else {
                                        showOneColumn(columnFullName);
                                    }
                                } else {
                                    showOneColumn(columnFullName);
                                }
                                // Set only after a parsed response, so later visible callbacks do
                                // not reload.
                                isDirty = true;
                            }
                        }
                    }

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onError(String msg) {
                    }
                });

    }


    /**
     * The hint text is column_restrict_hint when access passes or nobody is logged in, and
     * column_restrict_hint2 when a logged-in user is denied. The click listener is attached only
     * when the panel changes to visible, so repeated calls do not reattach it.
     */
    private void showRestrictError(boolean isShow) {
        if (isShow) {
            restrict_error_tv.setText(getResources().getString(firstVisible || !app.isLogins ? R.string.column_restrict_hint : R.string.column_restrict_hint2));
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // A logged-in user outside the allowed group gets no response to the tap.
                        if (!firstVisible && app.isLogins) {

                            return;
                        }

                        if (app.isLogins && (pendingArticles != null && pendingArticles.size() > 0)) {
                            showRestrictError(false);
                        } else {

                            // A logged-in user with a loaded account gets the panel hidden and the
                            // columns requested. Anyone else gets a OneKeyLoginManager built with
                            // an isdetail flag; constructing it is the only call made.
                            if (app.isLogins && loadAccount() != null) {

                                showRestrictError(false);
                                loadColumns();


                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, bundle);
                            }

                        }

                    }
                });
            }
        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE) {
                layout_column_restrict_error.setVisibility(View.GONE);
            }
        }

    }

    /**
     * The presenter must exist before loadColumns, because a response with several visible
     * sub-columns calls it. When column is null, firstVisible keeps the value it already had.
     * Columns load only if the parent fragment has this one selected. The event reported here
     * carries false; the one in onDestroy carries true.
     */
    protected void initData() {

        selectStyle = app.configBean.DetailsSetting.selectStyle;

        presenter = new com.torberio.activity.newsdetail.living.ColumnPresenter(this);


        if (column != null) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }

        if (firstVisible) {
            if (isFragmentSelected(getParentFragment())) {
                loadColumns();
            }
        } else {
            showRestrictError(true);
        }


        reportEventExtra(columnFullName, columnId + "", fileId, false, specialTitle, 1);
    }

    protected void initView() {
        // Float.valueOf parses the config string and throws NumberFormatException if it is not
        // numeric.
        img_layout.setRatioCusCode(Float.valueOf(app.configBean.DetailsSetting.special_top_img));
        // Immersive layout flags are applied only when the host is not HomeActivity.
        if ((activity instanceof HomeActivity)) {
        } else {
            if (DeviceUtils.isImmersiveSupported()) {
                // lay the content out behind the status bar
                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            }
        }
    }

    /**
     * Copies the ids, titles and style from the bundle; switchStyle falls back to "1" when the key
     * is absent. A "magic_window_id" extra on the host intent overrides both ids. Empty ids become
     * "0", but null ids stay null because "".equals(null) is false.
     */
    @Override
    protected void handleArguments(Bundle arguments) {

        this.arguments = arguments;

        column = (Column) arguments.getSerializable("Column");

        linkId = arguments.getString("linkID");
        fileId = arguments.getString("fileID");
        specialTitle = arguments.getString("specialTitle");
        abstractText = arguments.getString("abstract");
        fromGeTui = arguments.getBoolean("isFromGeTui");
        titleImageUrl = arguments.getString("titleImageUrl");
        sharePic = arguments.getString("share_pic");
        columnFullName = arguments.getString("columnFullName");
        switchStyle = arguments.getString("switchStyle", "1");

        // Any exception here, such as a missing activity, is logged and skips only the columnID
        // read and the intent override.
        try {
            if (arguments.containsKey("columnID"))
                columnId = arguments.getInt("columnID");
            // an id passed in the launching intent replaces both the link and the file id
            Intent intent = getActivity().getIntent();
            String id = intent.getStringExtra("magic_window_id");
            // The literal text "null" counts as absent, the same as an empty or missing extra.
            if (id != null && !id.equalsIgnoreCase("null") && id.length() > 0) {
                linkId = id;
                fileId = id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ("".equals(linkId)) {
            linkId = "0";
        }

        if ("".equals(fileId)) {
            fileId = "0";
        }

    }


    /**
     * Views are set up before data, because initData may show the restriction panel or start a
     * load.
     */
    @Override
    protected void initViews() {
        super.initViews();
        initView();
        initData();
    }

    /**
     * Left empty; loading is driven by initData and onUserVisible instead.
     */
    @Override
    protected void lazyLoadData() {

    }


    /**
     * A column with a nonzero accessType rechecks group access. If allowed and logged in, the
     * panel is hidden, and columns load when not dirty, nothing is pending and the parent has this
     * fragment selected. If not logged in or not allowed, the panel is shown. An unrestricted
     * column loads when not dirty and selected.
     */
    @Override
    protected void onUserVisible() {
        if (column != null && column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);

            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);

                    if (!isDirty && (pendingArticles == null || pendingArticles.size() <= 0)) {

                        if (isFragmentSelected(getParentFragment())) {
                            loadColumns();
                        }

                    }

                } else {
                    showRestrictError(true);
                    return;
                }
            } else {
                showRestrictError(true);
                return;
            }
        } else {
            if (!isDirty) {
                if (isFragmentSelected(getParentFragment())) {
                    loadColumns();
                }
            }

        }


    }


    /**
     * Caches the raw response under "SpecialColumn", then replaces column and switchStyle from the
     * parsed parent column. Example: sections A with 3 articles, B with none and C with 2 give
     * titles A at pos 0 and C at pos 3, and specialsub values 1 and 2, because skipped sections
     * take no number.
     */
    @Override
    public void getSpecialData(HashMap<String, String> response) {
        if (response != null && response.size() > 0) {

            if (dataCache != null) {
                dataCache.putMap("SpecialColumn", response);
            }

            String columnData = response.get("parentColumn");
            String columnDataList = response.get("columnDataList");
            NewColumn newColumn = NewColumn.objectFromData(columnData);
            column = ExchangeColumnBean.exchangeNewColumn(newColumn);
            switchStyle = column.switchStyle;
            // The cleared list is immediately replaced by the newly parsed one.
            specialDataList.clear();
            specialDataList = NewsSpecialDataResponse.arrayNewsSpecialDataResponseFromData(columnDataList);
            if (subArticles != null) {
                subArticles.clear();
            }
            if (sectionTitles != null) {
                sectionTitles.clear();
            }
            if (sectionEntries != null) {
                sectionEntries.clear();
            }

            // length is the running article count that becomes each section's start position; key
            // is the 1-based number of the non-empty section.
            int length = 0;
            int key = 0;
            if (switchStyle.equals("1")) {
                for (int i = 0; i < specialDataList.size(); i++) {
                    NewsSpecialDataResponse specialDataResponse = specialDataList
                            .get(i);
                    Gson gsons = new Gson();
                    String specialData = gsons.toJson(specialDataResponse
                            .getColumn());
                    String articleData = gsons.toJson(specialDataResponse
                            .getList());
                    String columnName = specialDataResponse.getColumn()
                            .getColumnName();
                    HashMap<String, Object> newsList = new HashMap<String, Object>();

                    if (!StringUtils.isEmpty(articleData)) {
                        newsList.put("version", "0");
                        newsList.put("hasMore", true);
                        newsList.put("articles", articleData);
                        newsList.put("title", specialDataResponse.getColumn()
                                .getColumnName());
                    }

                    // This first parse only tests whether the section has articles; it is parsed
                    // again after "specialsub" is added to the input map.
                    currentArticles = ArticleParser.parseArticles(newsList, 0);

                    if (currentArticles != null && currentArticles.size() > 0) {

                        // In style "1" each section gets a new list, which is appended to
                        // sectionLists.
                        subArticles = new ArrayList<HashMap<String, String>>();
                        key += 1;
                        newsList.put("specialsub", "" + key);
                        currentArticles = ArticleParser.parseArticles(newsList, 0);
                        subArticles.addAll(currentArticles);
                        HashMap<String, Object> title = new HashMap<String, Object>();
                        title.put("title", columnName);
                        title.put("pos", length);
                        sectionTitles.add(title);
                        length = length + currentArticles.size();
                        sectionLists.add(subArticles);
                    }
                }
            } else {
                // Other styles add every section's articles to the single subArticles list and
                // also pass the section's column JSON as "special".
                for (int i = 0; i < specialDataList.size(); i++) {
                    NewsSpecialDataResponse specialDataResponse = specialDataList.get(i);
                    Gson gsons = new Gson();
                    String specialData = gsons.toJson(specialDataResponse.getColumn());
                    String articleData = gsons.toJson(specialDataResponse.getList());
                    String columnName = specialDataResponse.getColumn().getColumnName();
                    HashMap<String, Object> newsList = new HashMap<String, Object>();
                    if (!StringUtils.isEmpty(articleData)) {
                        newsList.put("version", "0");
                        newsList.put("hasMore", true);
                        newsList.put("articles", articleData);
                        newsList.put("title", specialDataResponse.getColumn().getColumnName());
                        newsList.put("special", specialData);
                    }

                    currentArticles = ArticleParser.parseArticles(newsList, 0);

                    if (currentArticles != null && currentArticles.size() > 0) {
                        key += 1;
                        newsList.put("specialsub", "" + key);
                        currentArticles = ArticleParser.parseArticles(newsList, 0);
                        if (currentArticles.size() > 0) {
                            NewsSpecialDataResponse.ColumnEntity.objectFromData(specialData);
                            // the last article of each section is flagged
                            for (int j = 0; j < currentArticles.size(); j++) {
                                if (j == currentArticles.size() - 1) {
                                    currentArticles.get(j).put("isflag", "3");
                                }
                            }
                            subArticles.addAll(currentArticles);
                        }
                        HashMap<String, Object> title = new HashMap<String, Object>();
                        title.put("title", columnName);
                        title.put("pos", length);
                        sectionTitles.add(title);
                        length = length + currentArticles.size();
                    }
                }
            }


            // Exactly one section shows the single child. Several sections with style "1" show the
            // landscape child; otherwise, or with no sections at all, the single child is shown.
            // Example: style "2" with three sections gives the single child.
            if (sectionTitles != null) {
                sectionEntries.addAll(sectionTitles);
            }
            if (sectionEntries != null && sectionEntries.size() > 0) {
                if (sectionEntries != null && sectionEntries.size() == 1) { // 1
                    if (specialColumnsFragment != null) {
                        specialColumnsFragment.setVisibility(View.VISIBLE);
                    }
                    showOneColumn(columnFullName);
                } else if (switchStyle.equals("1")) {
                    if (specialColumnsFragment != null) {
                        specialColumnsFragment.setVisibility(View.VISIBLE);
                    }
                    showLandscapeColumns(columnFullName);
                } else {
                    //显示专题
                    showOneColumn(columnFullName);
                    if (specialColumnsFragment != null) {
                        specialColumnsFragment.setVisibility(View.VISIBLE);
                    }
                }
            } else {
                //显示专题
                showOneColumn(columnFullName);
                if (specialColumnsFragment != null) {
                    specialColumnsFragment.setVisibility(View.VISIBLE);
                }
            }
        }

    }

    @Override
    public void getArticle(HashMap<String, String> response) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String error) {

    }

    /**
     * Cancels unfinished column requests before the fragment is torn down, then reports the exit
     * event with the flag set to true.
     */
    @Override
    public void onDestroy() {
        if (requestCalls != null) {
            for (Call call : requestCalls) {
                if (call != null) {
                    call.cancel();
                }
            }
        }
        super.onDestroy();
        reportEventExtra(columnFullName, columnId + "", fileId, true, specialTitle, 1);
    }


}

package com.torberio.activity.home.ui.newsFragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.adv.bean.ColumenAdvBean;
import com.torberio.activity.adv.bean.NoOneFloatingAdvBean;
import com.torberio.activity.audio.ui.AudioListFragment;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.LocationPresenter;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.columntag.ColumnTagManager;
import com.zalratec.activity.common.HomeColumnManager;
import com.torberio.activity.core.cache.ColumnCache;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.flyCard.FlyCardUtils;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderColumnAdapter;
import com.torberio.activity.home.ui.adapter.CustomUnderTagAdapter;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CustomGridView;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.widget.TwoLineColumnRecyclerView;
import com.torberio.activity.widget.ViewPagerSlide;
import com.torberio.activity.widget.tabSlideLayout.TabSlideLayout;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class NewsViewPagerFragment extends AppBaseFragment implements ColumnDataView, ViewPager.OnPageChangeListener, CustomAboveColumnAdapter.EditModeListener, SunColumnsListView, AudioView {

    ColumenAdvBean.ListBean adListBean;
    public int previousPosition;
    public int columnIndexC;
    private ColumnPagerAdapter pagerAdapter;
    MainHandler handler;
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    private HashMap<Integer, ArrayList<NewColumn>> moreColumnsMap;
    public NewColumn currentColumn;
    private String showIconFlag;
    boolean isActive;
    private LocationPresenter columnPresenter;
    @BindView(R.id.img_Floating_home_msg)
    ImageView imgFloatingHomeMsg;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    public boolean useHomeLocation;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    int currentTabIndex = 0;
    public int attId = 0;
    private String attListName = "";
    private int currentPosition = 0;
    private ArrayList<String> columnTitles = new ArrayList<>();
    public ArrayList<Integer> columnIds = new ArrayList<>();
    private ArrayList<String> checkedImgUrls = new ArrayList<>();
    private ArrayList<String> imgUrls = new ArrayList<>();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    private ArrayList<NewColumn> allColumns = new ArrayList<>();
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean hasExtraColumn = false;
    public boolean columnChanged = false;
    private Column column = new Column();
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    public boolean columnsHidden = false;
    public String cacheKey = "";
    private String questionStartTimeLabel = "提问开始时间";
    LinearLayout bottomLayout;
    Toolbar toolbar;
    LinearLayout bottomLayout2;
    View bottomDivider;
    int currentIndex;
    View headerView;

    /**
     * 顶部导航栏及指示条平移回原位
     */
    private void animateHeaderIn() {
        ViewGroup header = toolbar;
        if (header != null && !app.userNewHome) {
            // Slides the toolbar back from its current offset to 0 over 100 ms.
            ObjectAnimator anim = ObjectAnimator.ofFloat(header, "translationY", header.getTranslationY(), 0);
            // add listener onEnd to header animation
            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Transparent when a theme top background is set. Otherwise white if the
                    // configured toolbar colour equals the white resource, else dialogColor.
                    // Color.parseColor throws on a malformed colour string.
                    if (bottomLayout != null)
                        bottomLayout.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ?
                                Color.TRANSPARENT : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    if (bottomDivider != null)
                        bottomDivider.setBackgroundColor(!StringUtils.isEmpty(themeData.themTopBg) ? Color.TRANSPARENT
                                : Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white) ? Color.WHITE : dialogColor);
                    if (headerView != null) {
                        headerView.setVisibility(View.GONE);
                    }
                    if (StringUtils.isEmpty(themeData.themTopBg)){
                        if (Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg) ==
                                getResources().getColor(R.color.white)){
                            // A white toolbar needs dark status-bar icons. setSystemUiVisibility
                            // replaces all flags, so only one flag is set in each branch.
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                        }else{
                            getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                        }
                    }

                }
            });
            anim.setDuration(100);
            anim.start();
            Interpolator linearInterpolator = AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear);
            anim.setInterpolator(linearInterpolator);
            ObjectAnimator anim2 = ObjectAnimator.ofFloat(bottomLayout2, "translationY", bottomLayout2.getTranslationY(), 0);
            anim2.setDuration(100);
            anim2.setInterpolator(AnimationUtils.loadInterpolator(ReaderApplication.applicationContext, android.R.interpolator.linear));
            anim2.start();

        }

    }

    /**
     * Binds the "more columns" grid. Tapping an item moves that column out of moreColumns and into
     * the user's own columns, then writes both lists to the column cache.
     */
    private void setupColumnGrid(CustomGridView gridView, CustomUnderColumnAdapter adapter, ArrayList<NewColumn> moreColumns, TextView emptyView) {
        updateCountVisibility(emptyView, moreColumns.size());
        adapter.setColumns(moreColumns);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
                int cacheIndex = 0;
                // Read before the removal further down. This needs moreColumns to hold at least
                // one entry when an item is tapped.
                int defaultShow = ((NewColumn) moreColumns.get(0)).defaultShow;
                columnChanged = true;
                // A leading entry with columnID -1 is not counted in the tapped position when the
                // list has more than one entry. Shifting by one maps the tap onto the real index;
                // for example, tapping 0 picks moreColumns[1].
                if (moreColumns.size() > 1 && ((NewColumn) moreColumns.get(0)).columnID == -1) {
                    ++position;
                }

                NewColumn clickedColumn = (NewColumn) moreColumns.get(position);
                boolean exists = false;
                // An explicit iterator is needed because entries named "测试" are removed during the
                // walk. Removing through the list itself would throw
                // ConcurrentModificationException.
                Iterator<NewColumn> iterator = columns.iterator();

                while (iterator.hasNext()) {
                    NewColumn myColumn = iterator.next();
                    if (myColumn.columnName.equals(clickedColumn.columnName)) {
                        exists = true;
                    }

                    if (myColumn.columnName.equals("测试")) {
                        iterator.remove();
                    }
                }

                if (!exists) {
                    String lastColumnName = TwoLineColumnRecyclerView.LAST_COLUMN_NAME;
                    ArrayList<NewColumn> myColumns = columns;
                    // When the last column is the LAST_COLUMN_NAME entry, the new column goes just
                    // before it so that entry stays last. This reads the last element, so columns
                    // must not be empty here.
                    if (lastColumnName.equals(((NewColumn) myColumns.get(myColumns.size() - 1)).columnName)) {
                        ArrayList<NewColumn> targetColumns = columns;
                        targetColumns.add(targetColumns.size() - 1, clickedColumn);
                    } else {
                        columns.add(clickedColumn);
                    }
                } else {
                    // cacheIndex stays 0 for a newly added column. It takes the first entry's
                    // defaultShow only when a column with the same name already exists.
                    cacheIndex = defaultShow;
                }

                // Removed only after clickedColumn has been read and added, and before the adapter
                // refresh, so the grid no longer shows it.
                moreColumns.remove(position);
                if (activity instanceof HomeActivityNew) {
                    ((HomeActivityNew) activity).aboveAdapter.addColumn(clickedColumn);
                }

                adapter.notifyDataSetChanged();
                ColumnRepository.getInstance().dataCache.put(NewsViewPagerFragment.this.getMyColumnsCacheKey(), columns);
                ColumnCache cache = ColumnRepository.getInstance().dataCache;
                String cacheName;
                // The key depends on cacheIndex. When it equals columnIndexC, the remaining
                // more-columns list is stored under the my-columns key.
                if (cacheIndex == columnIndexC) {
                    cacheName = NewsViewPagerFragment.this.getMyColumnsCacheKey();
                } else {
                    cacheName = NewsViewPagerFragment.this.getMoreColumnsCacheKey(cacheIndex);
                }

                cache.put(cacheName, moreColumns);
                NewsViewPagerFragment.this.updateCountVisibility(emptyView, moreColumns.size());
            }
        });
    }

    /**
     * The four lists are parallel: index i in each belongs to the same column. They are cleared
     * first so repeated calls do not append duplicates.
     */
    private void fillColumnLists(ArrayList<NewColumn> columnList) {
        columnTitles.clear();
        columnIds.clear();
        checkedImgUrls.clear();
        imgUrls.clear();
        for(NewColumn newColumn : columnList){
            checkedImgUrls.add(newColumn.imgUrlUncheck);
            imgUrls.add(newColumn.imgUrl);
            columnTitles.add(newColumn.columnName);
            columnIds.add(newColumn.columnID);
        }
    }

    private void handleFloatingAdv(ColumenAdvBean advBean) {
        if (advBean.getSuccess()) {
            List<ColumenAdvBean.ListBean> advList = advBean.getList();

            for(int advIndex = 0; advIndex < advList.size(); ++advIndex) {
                ColumenAdvBean.ListBean listBean = advList.get(advIndex);
                // Only type 11 ads are used. A link type 4 ad is skipped only when config is
                // loaded and userContribute is 0.
                if (listBean.getType() == 11) {
                    if (app.configresponse == null || listBean.getAdLinkType() != 4 || app.configresponse.userContribute != 0) {
                        // Every matching ad loads its image and notifies the child fragments.
                        // adListBean ends up holding the last match.
                        adListBean = listBean;
                        loadOssImage(listBean.getImgUrl(), imgFloatingHomeMsg, new ResultCallback<Integer>() {
                            @Override
                            public void onError(Integer result) {
                            }

                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onSuccess(Integer result) {
                                currentTabIndex = result;
                            }
                        });

                        // Each kind of child list fragment is told that a floating ad is present.
                        for(int fragmentIndex = 0; fragmentIndex < fragments.size(); ++fragmentIndex) {
                            Fragment fragment = (Fragment)fragments.get(fragmentIndex);
                            if (fragment instanceof NewsColumnListFragment) {
                                NewsColumnListFragment listFragment = (NewsColumnListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                listFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof AudioListFragment) {
                                AudioListFragment audioFragment = (AudioListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                audioFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof NewsColumnRvListFragment) {
                                NewsColumnRvListFragment rvListFragment = (NewsColumnRvListFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                rvListFragment.NoOneFloatingAdv(floatingAdvBean);
                            } else if (fragment instanceof ActivitesViewPagerFragment) {
                                ActivitesViewPagerFragment activitesFragment = (ActivitesViewPagerFragment)fragment;
                                NoOneFloatingAdvBean floatingAdvBean = new NoOneFloatingAdvBean(true);
                                activitesFragment.NoOneFloatingAdv(floatingAdvBean);
                            }
                        }
                    }
                }
            }
        }

    }

    // 从本地缓存的栏目分类中取出对应栏目，并更新"本地"栏目的名称和图标
    private void updateLocalColumn(String columnName, String columnId, String imgUrl) {
        ColumnClassifyResponse response;
        // The loop has no break, so if several entries share the id, the last one fills column.
        if (localCache.getAsObject("localBean") != null) {
            response = (ColumnClassifyResponse)localCache.getAsObject("localBean");

            int groupIndex;
            int itemIndex;
            for(groupIndex = 0; groupIndex < response.getColumns().size(); ++groupIndex) {
                if (((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns() != null) {
                    for(itemIndex = 0; itemIndex < ((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().size(); ++itemIndex) {
                        // The numeric id is turned into a string to compare with columnId; for
                        // example, 12 becomes "12".
                        StringBuilder idBuilder = new StringBuilder();
                        idBuilder.append("");
                        idBuilder.append(((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getColumnID());
                        if ((idBuilder.toString()).equals(columnId)) {
                            this.column.columnStyle = ((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getColumnStyle();
                            this.column.columnId = ((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getColumnID();
                            this.column.setColumnName(((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getColumnName());
                            this.column.setColumnImgUrl(((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getImgUrl());
                            this.column.setFullNodeName(((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getFullColumn());
                            this.column.hasSubColumn = ((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getHasSubColumn();
                            this.column.topCount = ((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getTopCount();
                            this.column.setDescription(((ColumnClassifyResponse.ColumnBean)((ColumnClassifyResponse.ColumnsBean)response.getColumns().get(groupIndex)).getColumns().get(itemIndex)).getDescription());
                        }
                    }
                }
            }
        }

        for (int index = 0; index < this.columns.size(); ++index) {
            // Every column whose style is "本地" is renamed, compared case-insensitively, in both
            // the shown and the full list.
            if ("本地".equalsIgnoreCase(((NewColumn) this.columns.get(index)).columnStyle)) {
                ((NewColumn) this.columns.get(index)).columnName = columnName;
                ((NewColumn) this.columns.get(index)).imgUrl = imgUrl;
            }
        }

        for (int index = 0; index < this.allColumns.size(); ++index) {
            if ("本地".equalsIgnoreCase(((NewColumn) this.allColumns.get(index)).columnStyle)) {
                ((NewColumn) this.allColumns.get(index)).columnName = columnName;
                ((NewColumn) this.allColumns.get(index)).imgUrl = imgUrl;
            }
        }
        // Rebuilds the pages so the new local name and icon appear.
        this.refreshFragmentList(false);
    }

    private void setupViewPager(ArrayList<Fragment> fragmentList) {
        // The adapter takes columnTitles, so fillColumnLists must have run for the same column
        // list first.
        pagerAdapter = new ColumnPagerAdapter(getChildFragmentManager(), fragmentList, columnTitles);
        vpNews.setFragment(this);
        vpNews.setAdapter(pagerAdapter);
        vpNews.c(this);
        // Clamps a saved position that is larger than the fragment count down to the last index.
        if (this.currentPosition > fragmentList.size()) {
            this.currentPosition = fragmentList.size() - 1;
        }

        // 飞卡样式的栏目跳到下一个
        if (FlyCardUtils.isFlyCardStyle((this.columns.get(this.currentPosition)).columnStyle)) {
            this.currentPosition++;
        }
        // previousPosition and the pager start on the same index.
        setCurrentPosition(previousPosition = currentPosition);
        Logger.d(this.logTag, this.logTag + "--titles--" + columnTitles.toString());
        // The tab views are only touched while this fragment is attached and the activity is still
        // alive.
        if (!this.isDetached() && !this.isRemoving() && !this.activity.isDestroyed() && !this.activity.isFinishing()) {
            // A non-numeric showIconFlag falls back to indicator style 0. A themeGray of 1 is
            // passed on as "2", and any other value as "0".
            int indicator_style = StringUtils.isNumeric(this.showIconFlag) ? Integer.parseInt(this.showIconFlag) : 0;
            String themeGray = this.themeData.themeGray == 1 ? "2" : "0";
            if (this.activity instanceof HomeActivityNew) {
                View v = ((HomeActivityNew) this.activity).getTabSlideLayout("" + this.attId, this.currentIndex);
                if (v != null) {
                    // TabSlideLayout and RelativeLayout hosts both contain main_tab_layout. A
                    // TwoLineColumnRecyclerView instead takes the column list directly.
                    if (!(v instanceof TabSlideLayout) && !(v instanceof RelativeLayout)) {
                        if (v instanceof TwoLineColumnRecyclerView) {
                            TwoLineColumnRecyclerView twoLineColumnRecyclerView = (TwoLineColumnRecyclerView) v;
                            twoLineColumnRecyclerView.bindColumns(this.columns, twoLineColumnRecyclerView, this);
                        }
                    } else {
                        TabSlideLayout tabLayout = v.findViewById(R.id.main_tab_layout);
                        tabLayout.setViewPager(this.vpNews, indicator_style, this.checkedImgUrls, this.imgUrls, themeGray);
                        tabLayout.setSelectedPosition(this.getCurrentPosition());
                        if (this.currentColumn != null) {
                            tabLayout.fixedColumnIndex = 0;
                            tabLayout.columnIds = this.columnIds;
                            tabLayout.fixedColumn = this.currentColumn;
                            ((HomeActivityNew) this.activity).setFixedColumnListener(tabLayout);
                        }

                        // With a single fragment the tab strip is hidden and the header shows
                        // cacheKey. cacheKey defaults to the first column title when it is empty.
                        if (fragmentList.size() == 1) {
                            if ("".equals(this.cacheKey) && this.columnTitles.size() > 0) {
                                this.cacheKey = (String) this.columnTitles.get(0);
                            }

                            HomeColumnManager.getInstance().columns.get(this.currentIndex).customColumnName = this.cacheKey;
                            this.columnsHidden = true;
                        }
                        int activeIndex = ((HomeActivityNew) this.activity).currentIndex;
                        boolean showColumn = (!this.columnsHidden && fragmentList.size() > 0);
                        ((HomeActivityNew) this.activity).setShowColumns(showColumn, this.currentIndex);
                        // The header title and icon are only changed when this fragment's index is
                        // in range and is the activity's current one.
                        if (this.currentIndex < HomeColumnManager.getInstance().columns.size() && activeIndex == this.currentIndex) {
                            ((HomeActivityNew) this.activity).column_title.setText(HomeColumnManager.getInstance().columns.get(this.currentIndex).customColumnName);
                            ((HomeActivityNew) this.activity).setCustomColumnIcon(fragmentList.size() > 3 || this.hasExtraColumn);
                        }
                        // The second argument is false only for the first home index.
                        tabLayout.setCurrentTab(this.currentPosition, (this.currentIndex == 0) ? false:true);
                    }
                }
            }
        }
    }

    /**
     * Casts the activity to HomeActivityNew without a check, so this is only valid when hosted
     * there.
     */
    private void setupCustomFollowColumns(ArrayList<NewColumn.myTagsBean> tags) {
        ((HomeActivityNew) this.activity).custom_follow_column_layout.setVisibility(View.VISIBLE);
        ((HomeActivityNew) this.activity).custom_follow_column_tv.setText(ColumnTagManager.getInstance().currentColumn.columnName);
        ((HomeActivityNew) this.activity).customFollowColumnAdapter = new CustomUnderTagAdapter(this.context);
        ((HomeActivityNew) this.activity).customFollowColumnAdapter.setTags(tags);
        ((HomeActivityNew) this.activity).custom_follow_gridview.setAdapter(((HomeActivityNew) this.activity).customFollowColumnAdapter);
        ((HomeActivityNew) this.activity).custom_follow_column_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ColumnTagManager.getInstance().openTagSelect(activity, ColumnTagManager.getInstance().currentColumn.columnID, 1, app.isLogins);
            }
        });
    }

    private void showColumnRestrictError(boolean restricted) {
        // The location button is shown only while the column is not restricted.
        if (this.useHomeLocation) {
            this.setLocationButtonVisible(!restricted);
        }

        if (restricted) {
            // hint2 is used when logged in and firstVisible is not set; the general hint is used
            // otherwise.
            this.restrict_error_tv.setText(this.getResources().getString(!this.firstVisible && this.app.isLogins ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The listener is attached only when the layout becomes visible, not on every call.
            if (this.layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                this.layout_column_restrict_error.setVisibility(View.VISIBLE);
                this.layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap only acts when firstVisible is set or the user is logged out. A
                        // logged-in user with an account refreshes the location tab; everyone else
                        // is sent to one-key login.
                        if (firstVisible || !app.isLogins) {
                            if (app.isLogins && loadAccount() != null) {
                                firstVisible = true;
                                updateHomeLocationTab();
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isdetail", true);
                                new OneKeyLoginManager(activity, context, bundle);
                            }
                        }
                    }
                });
            }
        } else if (this.layout_column_restrict_error.getVisibility() != View.GONE) {
            this.layout_column_restrict_error.setVisibility(View.GONE);
        }
    }

    private void updateCountVisibility(TextView emptyView, int count) {
        byte visibility;
        if (count > 0) {
            // 8 is View.GONE and 0 is View.VISIBLE. The empty-state view is shown only when the
            // count is zero.
            visibility = 8;
        } else {
            visibility = 0;
        }

        emptyView.setVisibility(visibility);
    }

}

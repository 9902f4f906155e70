package com.torberio.activity.home.ui.newsFragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.presenter.ColumnListPresenter;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.columntag.ColumnTagManager;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.home.ui.HomeActivityNew;
import com.torberio.activity.home.ui.adapter.NewsAdapter;
import com.torberio.activity.home.ui.adapter.CustomAboveColumnAdapter;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.column.view.SunColumnsListView;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.newsdetail.d.AudioView;
import com.torberio.activity.newsdetail.model.AudioItem;
import com.torberio.activity.newsdetail.notification.AudioNotificationManager;
import com.torberio.activity.newsdetail.service.AudioService;
import com.torberio.activity.subscribe.adapter.SubAdapter;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.LocationUtil;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsViewPagerFragment extends com.torberio.activity.base.AppBaseFragment
        implements ColumnDataView,
                   ViewPager.OnPageChangeListener,
                   CustomAboveColumnAdapter.EditModeListener,
                   SunColumnsListView,
                   AudioView {

    /**
     * Static, so the flag is shared by all instances of this fragment.
     */
    private static boolean isHomeActivity;
    boolean dataLoaded = false;
    public ArrayList<HashMap<String, String>> columnMaps = new ArrayList<>();
    public ArrayList<NewColumn> columns = new ArrayList<>();
    public int attId = 0;
    public boolean useHomeLocation;
    public String cacheKey = "";
    public NewsAdapter newsAdapter;
    public SubAdapter subAdapter;
    boolean hasNewsColumn = false;
    boolean hasNewsTab = false;
    boolean hasPendingRefresh;
    private ColumnPagerAdapter pagerAdapter;
    private int currentPosition = 0;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private boolean hasExtraColumn = false;
    private BasePresenter presenter = null;
    private String showIconFlag;
    private Column column = new Column();
    private NewColumn currentColumn3;
    private AudioService.LocalBinder audioBinder;

    //解析栏目分类数据，选出要显示的本地栏目
    @Override
    public void getSunColumnsX(String json) {
        // Leaves dataLoaded false when the fragment is not attached or the JSON is null or empty,
        // so a later call can still load the local column.
        if (isDetached() || !isAdded() || this.activity == null || json == null || json.equals("")) return;
        String columnname = "";
        String columnUrl = "";
        ColumnClassifyResponse response = ColumnClassifyResponse.objectFromData(json);
        if (response != null) {
            // The child search only runs when a parent exists, it reports sub columns and the list
            // is non-empty. Otherwise the parent column is used as is.
            if (response.getColumn() != null && response.getColumn().getHasSubColumn() > 0 && response.getColumns().size() > 0) {
                for (int i = 0; i < response.getColumns().size(); i++) {
                    if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                        for (int j = 0; j < response.getColumns().get(i).getColumns().size(); j++) {
                            // When a tab ID is cached, the child must match it by ID. Otherwise it
                            // must match the current city by name.
                            String selectTabId = cache.getAsString("selectTabID");
                            if (selectTabId != null) {
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && selectTabId.equals("" + response.getColumns().get(i).getColumns().get(j).getColumnID()) &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                    // Set together with hasNewsTab. While it is true, the
                                    // parent-column fallbacks are skipped.
                                    hasNewsColumn = true;
                                    hasNewsTab = true;
                                    column.setColumnStyle(response.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    column.setColumnId(response.getColumns().get(i).getColumns().get(j).getColumnID());
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    // This break leaves only the child loop. The outer loop keeps
                                    // going, so a match in a later group overwrites this one.
                                    break;
                                }
                            } else {
                                // Matches when the city string contains the column name. Example:
                                // a column named "X" matches the city "X City".
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && LocationUtil.getCity().indexOf(response.getColumns().get(i).getColumns().get(j).getColumnName()) != -1 &&
                                        ("新闻".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "新闻icon".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()) || "生活".equalsIgnoreCase(response.getColumns().get(i).getColumns().get(j).getColumnStyle()))) {
                                    hasNewsColumn = true;
                                    hasNewsTab = true;
                                    column.setColumnStyle(response.getColumns().get(i).getColumns().get(j).getColumnStyle());
                                    column.setColumnId(response.getColumns().get(i).getColumns().get(j).getColumnID());
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                    break;
                                }
                            }
                        }
                    } else {
                        // A hidden or empty group puts the parent column in place only while
                        // nothing has matched. A later match still overwrites it.
                        if (!hasNewsColumn) {
                            if (response.getColumn() != null) {
                                column.columnStyle = response.getColumn().getColumnStyle();
                                column.columnId = response.getColumn().getColumnID();
                                column.columnName = response.getColumn().getColumnName();
                                column.setColumnImgUrl(response.getColumn().getImgUrl());
                                column.setFullNodeName(response.getColumn().getFullColumn());
                                column.hasSubColumn = response.getColumn().getHasSubColumn();
                                column.topCount = response.getColumn().getTopCount();
                                column.setDescription(response.getColumn().getDescription());
                                columnname = response.getColumn().getColumnName();
                                columnUrl = response.getColumn().getImgUrl();
                            }
                        }
                    }
                }
                // Fallback when no child matched. Groups and children are walked from the end, and
                // each visible child or bare group overwrites the column, so group 0 decides.
                // Example: for groups [A hidden, B with children x, y], the result is the parent
                // column, because A is handled last.
                if (!hasNewsColumn) {
                    for (int i = response.getColumns().size() - 1; i >= 0; i--) {
                        if (response.getColumns().get(i).getIsHide() == 0 && response.getColumns().get(i).getColumns() != null && response.getColumns().get(i).getColumns().size() > 0) {
                            for (int j = response.getColumns().get(i).getColumns().size() - 1; j >= 0; j--) {
                                if (response.getColumns().get(i).getColumns().get(j).getIsHide() == 0 && !hasNewsTab) {
                                    column.columnStyle = response.getColumns().get(i).getColumns().get(j).getColumnStyle();
                                    column.columnId = response.getColumns().get(i).getColumns().get(j).getColumnID();
                                    column.setColumnName(response.getColumns().get(i).getColumns().get(j).getColumnName());
                                    column.setColumnImgUrl(response.getColumns().get(i).getColumns().get(j).getImgUrl());
                                    column.setFullNodeName(response.getColumns().get(i).getColumns().get(j).getFullColumn());
                                    column.hasSubColumn = response.getColumns().get(i).getColumns().get(j).getHasSubColumn();
                                    column.topCount = response.getColumns().get(i).getColumns().get(j).getTopCount();
                                    column.setDescription(response.getColumns().get(i).getColumns().get(j).getDescription());
                                    columnname = response.getColumns().get(i).getColumns().get(j).getColumnName();
                                    columnUrl = response.getColumns().get(i).getColumns().get(j).getImgUrl();
                                }
                            }
                        } else {
                            // getColumn() is non-null here because the condition at the top of
                            // this branch checked it.
                            column.columnStyle = response.getColumn().getColumnStyle();
                            column.columnId = response.getColumn().getColumnID();
                            column.columnName = response.getColumn().getColumnName();
                            column.setColumnImgUrl(response.getColumn().getImgUrl());
                            column.setFullNodeName(response.getColumn().getFullColumn());
                            column.hasSubColumn = response.getColumn().getHasSubColumn();
                            column.topCount = response.getColumn().getTopCount();
                            column.setDescription(response.getColumn().getDescription());
                            columnname = response.getColumn().getColumnName();
                            columnUrl = response.getColumn().getImgUrl();
                        }
                    }
                }
            } else {
                // With no parent column the method returns before dataLoaded is set. A response
                // that fails to parse still ends with dataLoaded true.
                if (response.getColumn() == null) return;
                column.columnStyle = response.getColumn().getColumnStyle();
                column.columnId = response.getColumn().getColumnID();
                column.columnName = response.getColumn().getColumnName();
                column.setColumnImgUrl(response.getColumn().getImgUrl());
                column.setFullNodeName(response.getColumn().getFullColumn());
                column.hasSubColumn = response.getColumn().getHasSubColumn();
                column.topCount = response.getColumn().getTopCount();
                column.setDescription(response.getColumn().getDescription());
                columnname = response.getColumn().getColumnName();
                columnUrl = response.getColumn().getImgUrl();
            }
            // isHomeActivity is static, so clearing it affects every instance. It is cleared
            // before updateLocalColumn runs.
            isHomeActivity = false;
            updateLocalColumn(columnname, "0", columnUrl);
            // The whole parsed response is cached under "localBean", not just the chosen column.
            cache.put("localBean", response);
        }
        dataLoaded = true;
    }

    /**
     * Sticky on the main thread, so it also fires on registration with the last posted user info.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void getUserJiFenScore(CommonParams.UserInfoHolder userInfo) {
        if (userInfo != null) {
            if (currentColumn3 != null) {
                int accessType = currentColumn3.accessType;
                String groupId = currentColumn3.allowUserGroupID;
                // With useHomeLocation set, the home location column's access type replaces the
                // current column's, but only when it exists.
                if (useHomeLocation) {
                    if (ReaderApplication.homeLocationColumn != null) {
                        accessType = ReaderApplication.homeLocationColumn.accessType;
                        groupId = ReaderApplication.homeLocationColumn.allowUserGroupID;
                    }
                }
                // An access type of 0 leaves the tab untouched. Any other value refreshes it.
                if (accessType != 0) {
                    updateHomeLocationTab();
                }
            }
        }
    }

    public void updateCustomColumnIcon() {
        //更新自定义栏目图标的显示
        if (isDetached() || isRemoving() || activity.isDestroyed() || activity.isFinishing())
            return;
        // The icon shows only when both lists are non-empty and there are more than 3 pages or an
        // extra column. Example: 4 pages shows it, 3 pages without an extra column hides it.
        if (fragments.size() > 0 && columns.size() > 0) {
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(fragments.size() > 3 || hasExtraColumn);
            }

        } else {
            if (activity instanceof HomeActivityNew) {
                ((HomeActivityNew) activity).setCustomColumnIcon(false);
            }
        }
    }

    @Override
    public void initAudioList(boolean isColumnFragment, ArrayList<HashMap<String, String>> maps) {
        // The flag records which source supplied the audio list on this call.
        hasPendingRefresh = isColumnFragment;
        if (!isColumnFragment) {
            // pagerAdapter must already be set. Pages that are not NewsColumnListFragment leave
            // the audio list untouched.
            Fragment fragment = pagerAdapter.getFragment(currentPosition);
            if (fragment instanceof NewsColumnListFragment) {
                NewsColumnListFragment newsColumnListFragment = (NewsColumnListFragment) fragment;
                newsAdapter = newsColumnListFragment.newsAdapter;
                subAdapter = newsColumnListFragment.subAdapter;
                // This shares the page's list object, so later changes to the page's data show up
                // here.
                columnMaps = newsColumnListFragment.dataList;
                ArrayList<AudioItem> audios = new ArrayList<>();
                for (int i = 0; i < columnMaps.size(); i++) {
                    // Entries with "recID" are never put in the audio list.
                    if (!columnMaps.get(i).containsKey("recID")) {
                        // The item now playing is added even when its title or file is empty, and
                        // it becomes the service's current data. Other items need a non-empty ID,
                        // title and file.
                        if (columnMaps.get(i).containsKey("fileID") && audioBinder != null && columnMaps.get(i).get("fileID").equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                            audioBinder.getService().setCurrentData(columnMaps.get(i));
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        } else if (columnMaps.get(i).containsKey("fileID") && !StringUtils.isEmpty(columnMaps.get(i).get("fileID"))
                                && columnMaps.get(i).containsKey("音频标题") && !StringUtils.isEmpty(columnMaps.get(i).get("音频标题"))
                                && columnMaps.get(i).containsKey("音频文件") && !StringUtils.isEmpty(columnMaps.get(i).get("音频文件"))) {
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        }
                    }

                }
                // With no bound service, nothing is pushed and the float view is left alone.
                if (audios.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audios);
                    if (audios.size() > 0) {
                        // Posting to the decor view runs the float view update later on the main
                        // thread, after the list has been handed to the service.
                        activity.getWindow().peekDecorView().post(new Runnable() {
                            @Override
                            public void run() {
                                AudioNotificationManager.getInstance().binder = audioBinder;
                                AudioNotificationManager.getInstance().context = context;
                                // showFloatView runs only when this check is false.
                                // updateFloatView runs every time.
                                if (!com.imuxuan.floatingview.FloatingView.get().isShowing()) {
                                    AudioNotificationManager.getInstance().showFloatView();
                                }
                                AudioNotificationManager.getInstance().updateFloatView();
                            }
                        });
                    }
                }
            }
        } else {
            // A null map list leaves columnMaps and the service's list unchanged. This branch
            // never touches the float view.
            if (maps != null) {
                columnMaps = maps;
                ArrayList<AudioItem> audios = new ArrayList<>();
                for (int i = 0; i < columnMaps.size(); i++) {
                    if (!columnMaps.get(i).containsKey("recID")) {
                        if (columnMaps.get(i).containsKey("fileID") && audioBinder != null && columnMaps.get(i).get("fileID").equals(audioBinder.getService().getCurrentAudio().getFileId())) {
                            audioBinder.getService().setCurrentData(columnMaps.get(i));
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        } else if (columnMaps.get(i).containsKey("fileID") && !StringUtils.isEmpty(columnMaps.get(i).get("fileID"))
                                && columnMaps.get(i).containsKey("音频标题") && !StringUtils.isEmpty(columnMaps.get(i).get("音频标题"))
                                && columnMaps.get(i).containsKey("音频文件") && !StringUtils.isEmpty(columnMaps.get(i).get("音频文件"))) {
                            audios.add(new AudioItem(columnMaps.get(i).get("fileID"), columnMaps.get(i).get("音频标题"), columnMaps.get(i).get("音频文件"), columnMaps.get(i).get("pic1")));
                        }
                    }

                }
                if (audios.size() > 0 && audioBinder != null) {
                    audioBinder.getService().setAudioList(audios);
                }
            }
        }

    }

    //更新栏目列表并写入缓存
    public void updateColumns(ArrayList<NewColumn> datas) {
        // The field takes the caller's list itself, and it is replaced even when nothing is
        // cached.
        this.columns = datas;
        if (presenter != null && ColumnTagManager.getInstance().currentColumn != null) {
            // This local cacheKey shadows the field, so the field is never updated. The presenter
            // must be a ColumnListPresenter here, or the cast throws.
            String cacheKey = ((ColumnListPresenter) presenter).getCacheKey(ColumnTagManager.getInstance().currentColumn.defaultShow);
            ColumnRepository.getInstance().columnCache.saveColumns(cacheKey, datas);
        }
    }

}

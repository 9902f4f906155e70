/*
 * Loads the column list of one column group through ColumnRepository, splits it into the user's
 * own columns, the default "more" columns and extra per-channel lists, and hands them to the
 * ColumnDataView. The channel beans in the response decide which channel id is which, and each
 * column's defaultShow picks its list. When the response is marked local, the lists come from
 * ColumnRepository.dataCache instead; after a service load they are written there under keys built
 * from the channel id, group id and app version. A bad or empty result clears the cache and
 * reloads, counted by retryCount.
 */
package com.torberio.activity.column.presenter;

import android.app.Activity;
import android.content.Context;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ColumnDataView;
import com.torberio.activity.columns.ColumnRepository;
import com.torberio.activity.columntag.ColumnTagManager;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ColumnListPresenter implements BasePresenter {

    private Activity activity;
    private int tabType;
    private Context context;
    private boolean refresh;
    private ColumnDataView view;
    private int columnGroupId;
    private ReaderApplication app = null;
    /**
     * Counts clear-and-reload rounds for this presenter; nothing here resets it, so the limit
     * covers the presenter's whole life.
     */
    private int retryCount = 0;

    public ColumnListPresenter(Activity activity, int tabType, boolean refresh, Context context, ColumnDataView view, int columnGroupId, ReaderApplication app) {
        this.activity = activity;
        this.tabType = tabType;
        this.context = context;
        this.refresh = refresh;
        this.view = view;
        this.columnGroupId = columnGroupId;
        this.app = app;
    }

    /**
     * Shows loading and starts the fetch; each call issues a new request.
     */
    @Override
    public void detach() {
        view.showLoading();
        loadColumns();
    }

    private void loadColumns() {
        // The group id goes to the repository as a string, and refresh is passed through
        // unchanged.
        ColumnRepository.getInstance().fetchColumns(activity, refresh, columnGroupId + "", new ResultCallback<ColumnsResponse>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(ColumnsResponse response) {
                // Errors are logged, loading is hidden and an error is shown.
                Logger.error("onFail", "onfail" + response);
                view.hideLoading();
                view.showError(context.getResources().getString(R.string.data_error));
            }

            @Override
            public void onSuccess(ColumnsResponse response) {

                // Both the column list and the group's own column must be present; otherwise the
                // retry path at the bottom runs.
                if (response != null && response.columns != null && response.column != null) {
                    boolean useCache = false;
                    ArrayList<NewColumn> myColumnLists = new ArrayList<>();
                    ArrayList<NewColumn> otherColumns = new ArrayList<>();
                    HashMap<Integer, ArrayList<NewColumn>> chennleColumns = new HashMap<>();

                    ArrayList<ColumnsResponse.ChannelBean> channel = null;
                    // An empty list means the group has no child columns. The group column itself
                    // becomes the only entry of the "my" list, and useCache makes the code below
                    // skip both the split and the cache read.
                    if (response.columns.size() == 0) {
                        response.columns.add(response.column);
                        myColumnLists.addAll(response.columns);
                        useCache = true;
                    }

                    // Only the first column with the "关注" style in unfold style is recorded in
                    // ColumnTagManager, together with the group id.
                    for (NewColumn column : response.columns) {
                        if ("关注".equals(column.columnStyle) && column.isColumnUnfoldStyle()) {
                            ColumnTagManager.getInstance().currentColumnId = columnGroupId;
                            ColumnTagManager.getInstance().currentColumn = column;
                            break;
                        }
                    }
                    // Zero in either id means no channel of that type was seen; a later bean of
                    // the same type overwrites an earlier one.
                    int myCannleID = 0;
                    int defaultCannleID = 0;
                    channel = response.channel;
                    ArrayList<Integer> channelIdLists = new ArrayList<>();
                    if (channel != null && channel.size() > 0) {
                        for (ColumnsResponse.ChannelBean bean : channel) {
                            // Type 1 marks the user's channel, type 0 the default channel, and
                            // type 2 an extra channel that gets its own empty list here, keyed by
                            // its id; other types are ignored.
                            int type1 = bean.type;
                            if (type1 == 1) {
                                myCannleID = bean.id;
                            } else if (type1 == 0) {
                                defaultCannleID = bean.id;
                            } else if (type1 == 2) {
                                channelIdLists.add(bean.id);
                                chennleColumns.put(bean.id, new ArrayList<NewColumn>());
                            }
                        }
                    }

                    // With no type-1 channel, every column is treated as "my" and both the cache
                    // read and the split are skipped (a group without child columns has its list already).
                    if (myCannleID == 0 && !useCache) {
                        myColumnLists.addAll(response.columns);
                        useCache = true;
                    }
                    // -1 means no home column was found.
                    int homeColumnId = -1;
                    boolean hasCannel = false;
                    //从缓存或者服务拿数据
                    boolean isServiceOrLocalData = response.serviceOrLocalData.contains("local");
                    if (!useCache) {
                        if (isServiceOrLocalData) {
                            // Either read may give null. A null "my" list skips the scan below and
                            // ends in the retry path; a null "other" list is replaced by an empty
                            // list before delivery.
                            myColumnLists = ColumnRepository.getInstance().dataCache.getColumns(myColumnsCacheKey(myCannleID));
                            otherColumns = ColumnRepository.getInstance().dataCache.getColumns(moreColumnsCacheKey(defaultCannleID));
                            // Only cached channel lists that exist replace the empty ones made
                            // above, and any non-empty one sets hasCannel.
                            for (int channelId : channelIdLists) {
                                ArrayList<NewColumn> cannleColumn = ColumnRepository.getInstance().dataCache.getColumns(moreColumnsCacheKey(channelId));
                                if (cannleColumn != null) {

                                    if (!hasCannel && cannleColumn.size() > 0) {
                                        hasCannel = true;
                                    }
                                    chennleColumns.put(channelId, cannleColumn);
                                }
                            }

                            // A home column id cached for this group skips the scan below,
                            // including the tag expansion.
                            String isHomeColumn = ColumnRepository.getInstance().dataCache.getString("localColumnID_" + columnGroupId);
                            if (StringUtils.isNotBlank(isHomeColumn)) {
                                homeColumnId = Integer.valueOf(isHomeColumn);
                            } else {
                                if (myColumnLists != null) {
                                    for (int i = 0; i < myColumnLists.size(); i++) {
                                        NewColumn column = myColumnLists.get(i);
                                        // Hidden columns (isHide not 0) are neither home
                                        // candidates nor expanded.
                                        if (column.isHide == 0) {
                                            // Only the first visible column with the "本地" style
                                            // becomes the home column, and its id is cached as a
                                            // string for later local loads.
                                            if (homeColumnId==-1&&"本地".equalsIgnoreCase(column.columnStyle)) {
                                                homeColumnId = column.columnID;
                                                ColumnRepository.getInstance().dataCache.putString("localColumnID_" + columnGroupId, homeColumnId + "");
                                            }
                                            if ("关注".equals(column.columnStyle)) {
                                                if (column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                                                    // The unfold "关注" column is replaced in place by one
                                                    // column per tag, each built by
                                                    // ColumnTagManager.toNewColumn with the user channel
                                                    // id.
                                                    myColumnLists.remove(i);
                                                    for (int j = 0; j < column.getMyTags().size(); j++) {
                                                        NewColumn.myTagsBean tagBean = column.getMyTags().get(j);
                                                        NewColumn newColumn = ColumnTagManager.toNewColumn(tagBean, myCannleID);
                                                        myColumnLists.add(i + j, newColumn);
                                                    }
                                                    // Skips past the inserted tags. A column at index 2
                                                    // with 3 tags leaves tags at 2, 3 and 4; i becomes
                                                    // 4, and the loop's ++ resumes at 5.
                                                    i += column.getMyTags().size() - 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // For service data, each visible column is routed by its defaultShow
                            // value, which is compared with the channel ids found above.
                            for (int i = 0; i < response.columns.size(); i++) {
                                NewColumn column = response.columns.get(i);
                                int location = column.defaultShow;
                                if (column.isHide == 0) {
                                    if (homeColumnId == -1 &&"本地".equalsIgnoreCase(column.columnStyle)) {
                                        homeColumnId = column.columnID;
                                        ColumnRepository.getInstance().dataCache.putString("localColumnID_" + columnGroupId, homeColumnId + "");
                                    }
                                    // The user channel is checked first, then the default channel,
                                    // then the extra channels.
                                    if (location == myCannleID) {
                                        if ("关注".equals(column.columnStyle)) {
                                            // An unfold "关注" column with tags is appended as its
                                            // tag columns instead of itself; without tags or
                                            // unfold style it is kept as is.
                                            if (column.getMyTags().size() > 0 && column.isColumnUnfoldStyle()) {
                                                for (int j = 0; j < column.getMyTags().size(); j++) {
                                                    NewColumn.myTagsBean tagBean = column.getMyTags().get(j);
                                                    NewColumn newColumn = ColumnTagManager.toNewColumn(tagBean, myCannleID);
                                                    myColumnLists.add(newColumn);
                                                }
                                            } else {
                                                myColumnLists.add(column);
                                            }
                                        } else {
                                            myColumnLists.add(column);
                                        }
                                    } else if (location == defaultCannleID) {
                                        otherColumns.add(column);
                                    } else {
                                        // A defaultShow that matches none of the channel ids
                                        // leaves the column out of every list.
                                        for (Integer channelId : channelIdLists) {
                                            if (location == channelId) {
                                                chennleColumns.get(location).add(column);
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                            // Each extra channel list is cached under its own key, empty ones too,
                            // so a later local load finds it.
                            for (Integer channelId : channelIdLists) {
                                ArrayList<NewColumn> cannleColumn = chennleColumns.get(channelId);
                                if (cannleColumn != null) {
                                    if (!hasCannel && cannleColumn.size() > 0) {
                                        hasCannel = true;
                                    }
                                    ColumnRepository.getInstance().dataCache.putColumns(moreColumnsCacheKey(channelId), cannleColumn);
                                }
                            }
                        }
                    }
                    // 有数据正常显示
                    if (myColumnLists != null && myColumnLists.size() > 0) {
                        // 从缓存或者服务拿数据
                        if (!isServiceOrLocalData) {
                            // Only service data is written back, and both keys use the channel ids
                            // found in this response.
                            ColumnRepository.getInstance().dataCache.putColumns(myColumnsCacheKey(myCannleID), myColumnLists);
                            ColumnRepository.getInstance().dataCache.putColumns(moreColumnsCacheKey(defaultCannleID), otherColumns);

                        }
                        if (otherColumns == null) {
                            otherColumns = new ArrayList<>();
                        }
                        // hasCannel becomes true whenever type-2 channels exist, even if all their
                        // lists are empty.
                        if (!hasCannel && channelIdLists.size() > 0) {
                            hasCannel = true;
                        }
                        view.onColumnDataLoaded(response.column, myColumnLists, otherColumns, channel, chennleColumns, homeColumnId, hasCannel);
                    }
                    // 数据格式错误，删除缓存，重新请求一次数据
                    else if (retryCount <= 3) {
                        Logger.error("column", "1数据错误，清理了本地缓存，重新请求。" + retryCount);
                        retryCount++;
                        ColumnRepository.getInstance().dataCache.clear();
                        loadColumns();
                    } else {
                        view.showError(context.getResources().getString(R.string.data_error));
                    }

                } else {
                    // The same retry limit covers a response that lacks its column list or group
                    // column.
                    if (retryCount <= 3) {
                        Logger.error("column", "2数据错误，清理了本地缓存，重新请求。" + retryCount);
                        retryCount++;
                        ColumnRepository.getInstance().dataCache.clear();
                        loadColumns();
                    } else {
                        view.showError(context.getResources().getString(R.string.data_error));
                    }

                }
                // Runs on every path, including right after a retry has been started.
                view.hideLoading();
            }
        });
    }

    /**
     * Key for a channel's "more" list. Channel 5 in group 12 gives cache_moreColumns_5_12_
     * followed by appVersionName, so another group or app version never shares the entry.
     */
    public String moreColumnsCacheKey(int columnClassfiy) {
        return "cache_moreColumns_" + columnClassfiy + "_" + columnGroupId + "_" + ReaderApplication.getInstace().appVersionName;

    }

    /**
     * Uses the same layout as the more-columns key but with the cache_myColumns_ prefix; callers
     * pass only the user channel id.
     */
    public String myColumnsCacheKey(int columnClassfiy) {
        return "cache_myColumns_" + columnClassfiy + "_" + columnGroupId + "_" + ReaderApplication.getInstace().appVersionName;

    }
}

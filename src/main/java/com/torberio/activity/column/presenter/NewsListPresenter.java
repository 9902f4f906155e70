/*
 * Loads a column's article list and finds the first usable sub-column of a service column,
 * reporting both to a ServiceListView. loadNewsList reshapes the raw JSON into the key-value map
 * that ArticleParser.parseArticleList reads. It then tells the view whether a next page exists and
 * which file id to continue from, and only after that delivers the list. loadColumnId asks for a
 * column's sub-columns and answers with one NewColumn, which is empty when none qualifies.
 * cancelRequests cancels the first call of each pending request and drops the view so late
 * callbacks skip the UI.
 */
package com.torberio.activity.column.presenter;

import android.app.Activity;

import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.column.view.ServiceListView;
import com.zalratec.activity.common.ArticleParser;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.network.request.RequestManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.welcome.presenter.BasePresenter;
import com.galvovex.common.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;

public class NewsListPresenter implements BasePresenter {

    private Call[] columnCalls;
    private ServiceListView view;
    private Column column;
    private Call[] newsCalls;
    public NewsListPresenter(ServiceListView view, Column column ) {
        this.view = view;
        this.column = column;

    }
    public void cancelRequests() {
        if (newsCalls != null && newsCalls.length > 0) {
            if (newsCalls[0] != null) {
                newsCalls[0].cancel();
            }
        }


        if (columnCalls != null && columnCalls.length > 0) {
            if (columnCalls[0] != null) {

                columnCalls[0].cancel();
            }
        }

        if (view != null) {
            view = null;
        }

    }

    /**
     * 请求栏目下的新闻列表
     */
    public void loadNewsList(Activity activity,int id, int lastID, int serviceColumnsID, int autoCacheTime) {

        // RequestManager's retry counter is shared, so it is reset before each new article
        // request.
        RequestManager.getInstance().retryCount = 0;
        newsCalls = RequestManager.getInstance().getArticles(activity, id, String.valueOf(lastID), serviceColumnsID, autoCacheTime, new ResultCallback<String>() {

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String errMsg) {
                if (view != null) {
                    view.showError(errMsg);
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                HashMap<String,Object> map= new HashMap<String, Object>();
                try {
                    // contains is a plain substring test on the whole text. If the word appears
                    // but the key does not, getString throws, and the catch keeps whatever entries
                    // were already put.
                    if (!StringUtils.isBlank(json)&& json.contains("list")){
                        JSONObject jsonObject = new JSONObject(json);
                        String list = jsonObject.getString("list");
                        if (!StringUtils.isBlank(list)){
                            // Each section is added only when its field is non-blank; whichever
                            // section is present sets version and hasMore to the same fixed
                            // values.
                            map.put("version","0");
                            map.put("hasMore",true);
                            map.put("articles",list);
                            map.put("rownum",autoCacheTime);
                        }

                    }
                    if (!StringUtils.isBlank(json)&& json.contains("adv")){
                        JSONObject jsonObject = new JSONObject(json);
                        String list = jsonObject.getString("adv");
                        if (!StringUtils.isBlank(list)){
                            map.put("version","0");
                            map.put("hasMore",true);
                            map.put("adv",list);

                        }

                    }
                    if (!StringUtils.isBlank(json)&& json.contains("notice")){
                        JSONObject jsonObject = new JSONObject(json);
                        String list = jsonObject.getString("notice");
                        if (!StringUtils.isBlank(list)){
                            map.put("version","0");
                            map.put("hasMore",true);
                            map.put("notice",list);
                            // lastID is passed on only when a notice section exists.
                            map.put("lastID",lastID);
                        }
                    }
                } catch (Exception e) {

                }
                // Parsing runs even when the map is empty, and the column's top count goes to the
                // parser.
                ArrayList<HashMap<String, String>> list = ArticleParser.parseArticleList(map, column.getTopCount());
                int listItemCount=list.size();
                if (view!=null){
                    if (listItemCount>0){
                        int lastFileID=0;
                        // Scans from the end for the last item that carries fileID, which becomes
                        // the paging cursor.
                        for (int i = listItemCount - 1; i >=0 ; i--) {
                            HashMap<String,String> appData = list.get(i);
                            if (appData!=null&& appData.containsKey("fileID")){
                                lastFileID=Integer.parseInt(appData.get("fileID"));
                                break;
                            }
                        }
                        // More than 10 items means another page. For example, 12 items whose last
                        // fileID is 345 give isHashNextPager(true, 345, id), while 10 or fewer
                        // give false and 0.
                        if (listItemCount>10){
                            view.isHashNextPager(true,lastFileID,id);
                        }else{
                            view.isHashNextPager(false,0,id);
                        }
                    }else{
                        view.isHashNextPager(false,0,id);
                    }
                    // The list is delivered even when it is empty.
                    view.getServiceNewListData(list);
                    view.hideLoading();
                }
            }
        });

    }

    public void loadColumnId(int columnID) {
        columnCalls = RequestManager.getInstance().getColumns(String.valueOf(columnID), "", new ResultCallback<String>() {
            @Override
            public void onStart() {
                view.showLoading();
            }

            @Override
            public void onError(String errMsg) {
                if (view != null) {
                    // On error the view also gets an empty NewColumn, so each request ends with
                    // exactly one answer.
                    view.getServiceColumnsID(new NewColumn());
                    view.hideLoading();
                }
            }

            @Override
            public void onSuccess(String json) {
                Logger.debug("getColumn", "-getServiceViewPagerNewsListColumns-result-:" + json);
                // 解析json
                ColumnsResponse response = ColumnsResponse.objectFromData(json);

                // Picks the first column that is visible, has a style, and whose style is not
                // "快讯公告". If none qualifies, or the reply is missing or empty, the view gets a new
                // empty NewColumn.
                if (response != null && response.columns != null && response.columns.size() > 0) {

                    boolean isShow = true;
                    // 给Activity频道集合赋值
                    for (NewColumn column : response.columns) {
                        String columnStyle = column.columnStyle;
                        if (columnStyle != null && column.isHide == 0) {
                            if (!"快讯公告".equals(columnStyle)) {
                                if (view != null) {
                                    view.getServiceColumnsID(column);
                                }
                                isShow = false;
                                break;
                            }
                        }
                    }
                    if (isShow) {
                        if (view != null) {
                            view.getServiceColumnsID(new NewColumn());
                        }
                    }

                } else {
                    if (view != null) {
                        view.getServiceColumnsID(new NewColumn());
                    }

                }
                if (view != null) {
                    view.hideLoading();
                }
            }
        });
    }

    @Override
    public void detach() {

    }
}

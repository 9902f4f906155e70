/*
 * Shows the subscription columns that match a search keyword in a refreshable list, and lets the
 * user subscribe to or unsubscribe from a column. The hosting screen calls search(), which records
 * the keyword and asks SearchSubPresenter for results. The presenter answers through
 * searchSubColumnsView, which rebuilds itemList and switches between the list and the error
 * layout. Subscription requests arrive as sticky EventBus events. subRecAddEV stores the column
 * and the wanted state and checks login and phone binding; requestSubscribe then sends the
 * request. On success it posts a toggle event, and subFreshRecState uses that event to flip the
 * matching row.
 */
package com.torberio.activity.subscribe.fragment;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.hjq.toast.ToastUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseListFragment;
import com.zalratec.activity.common.AnalyticsService;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.presenter.SearchSubPresenter;
import com.torberio.activity.presenter.SubFollowPresenter;
import com.torberio.activity.subscribe.adapter.SubRecommendListAdapter;
import com.torberio.activity.subscribe.bean.FolSubscribeBean;
import com.torberio.activity.subscribe.bean.SearchSubscribeBean;
import com.torberio.activity.subscribe.ui.SubSearchNewsActivity;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.SearchSubColumnsView;
import com.torberio.activity.view.SubscribeBaseView;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class SearchSubMoreFragment extends BaseListFragment implements BaseListFragment.LoadCallback, SearchSubColumnsView, SubscribeBaseView {

    /**
     * The application context is cast to ThemeData; when its themeGray flag is 1, every error
     * branch below turns the error image grey.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

    @BindView(R.id.sub_more_lv)
    ListViewOfNews subMoreLv;
    @BindView(R.id.header_layout_error)
    LinearLayout layout_error;
    @BindView(R.id.sub_more_sort_lay)
    LinearLayout sub_more_sort_lay;
    @BindView(R.id.view_error_iv)
    ImageView view_error_iv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;

    /**
     * Backing rows for the adapter, one string map per column. Because isSubscribed is stored as
     * text, subFreshRecState compares it with the string "true" rather than a boolean.
     */
    ArrayList<HashMap<String, String>> itemList = new ArrayList<>();
    SubRecommendListAdapter adapter;

    /**
     * Read from the arguments and reused when subFreshRecBackState repeats a search.
     * Bundle.getString returns null when the key is absent, so this can become null.
     */
    String cid = "";
    /**
     * Stays 0 when no account is loaded, and is sent as text such as "0" in requests.
     */
    int uid = 0;
    boolean flag = false;
    /**
     * Set from each subRecAddEV event. requestSubscribe sends it, and subFreshRecState uses it to
     * find the row to flip.
     */
    String columnId = "";//关注号ID
    String subscribeState = "1";//	是否订阅 1.是  0.否
    /**
     * Cleared once a request starts, and set again in onSuccess for a non-empty response or in
     * onError.
     */
    boolean canRequest = true;//防止快速点击,当有返回时才继续读取
    SubFollowPresenter subscribePresenter;//订阅/取消订阅
    boolean subscribedChanged = false;//是否改变过订阅状态
    /**
     * "0" when the event's second text is empty or "0", otherwise "1"; passed as the first
     * argument of subscribeFollow.
     */
    private String subscribeType="0";

    SearchSubPresenter searchPresenter;
    SearchSubscribeBean searchBean;
    String searchKeyword;

    //设置适配器
    private void setupAdapter() {

        // The adapter is given itemList itself, so clearing or adding rows followed by
        // notifyDataSetChanged is enough to redraw the list.
        adapter = new SubRecommendListAdapter(itemList, context, SearchSubMoreFragment.this.getActivity());
        subMoreLv.setAdapter(adapter);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_sub_more;
    }


    @Override
    protected void handleArguments(Bundle bundle) {
        if (bundle != null) {
            cid = bundle.getString("cid");
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // EventBus rejects a second registration of the same subscriber, hence the check.
        // Registering also delivers any pending sticky events to the three sticky handlers at
        // once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Without an account, uid keeps its default of 0.
        Account account = loadAccount();
        if (account != null) {
            uid = account.getUid();
        }
        searchPresenter = new SearchSubPresenter(this);
        subMoreLv.setLoadingColor(dialogColor);
        bindListView(subMoreLv, this);

        setupAdapter();
    }

    @Override
    protected void lazyLoadData() {

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Other screens learn the last requested state only if a subscribe request succeeded here.
        // The post happens before unregistering.
        if (subscribedChanged) {
            EventBus.getDefault().post(new CommonParams.TextFlagPair(subscribeState, true));
        }
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return false;
    }


    /**
     * Has three outcomes. A success with rows fills the list. A success with no rows, or a null or
     * empty result, shows the no-data text with a fixed toast. A failure shows the no-data text
     * but toasts the server's msg. When parsing yields null nothing changes, and any exception is
     * only printed.
     */
    @Override
    public void searchSubColumnsView(String result) {
        try {
            if (result != null && !result.equals("")) {

                searchBean = SearchSubscribeBean.objectFromData(result);
                if (searchBean != null) {
                    if (searchBean.success) {

                        //获取列表项
                        if (itemList != null) {
                            // The old rows are cleared first so that a new result replaces them
                            // instead of adding to them.
                            itemList.clear();
                        }

                        if (searchBean.subCols != null && searchBean.subCols.size() > 0) {
                            for (int i = 0; i < searchBean.subCols.size(); i++) {
                                SearchSubscribeBean.SubColsBean subColsBean = searchBean.subCols.get(i);
                                HashMap<String, String> map = new HashMap<String, String>();
                                // Appending "" turns each field into text; a null field becomes
                                // the text "null". columnStyle is stored as it is.
                                map.put("columnID", subColsBean.columnID + "");
                                map.put("imgUrl", subColsBean.imgUrl + "");
                                map.put("columnName", subColsBean.columnName + "");
                                map.put("description", subColsBean.description + "");
                                map.put("isSubscribed", subColsBean.isSubscribed + "");
                                map.put("columnStyle", subColsBean.columnStyle);
                                itemList.add(map);
                            }
                            //通知adapter刷新界面
                            adapter.notifyDataSetChanged();

                            // The sort bar is hidden in every branch; only the list or the error
                            // layout is ever shown here.
                            layout_error.setVisibility(View.GONE);
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.VISIBLE);
                        } else {
                            layout_error.setVisibility(View.VISIBLE);
                            // A ColorMatrix with saturation 0 maps each pixel to a grey of the
                            // same luminance, giving the grey theme.
                            if (themeData.themeGray == 1) {
                                ColorMatrix matrix = new ColorMatrix();
                                matrix.setSaturation(0);
                                view_error_iv.setColorFilter(new ColorMatrixColorFilter(matrix));
                            }
                            sub_more_sort_lay.setVisibility(View.GONE);
                            subMoreLv.setVisibility(View.GONE);
                            ToastUtils.show("暂无相关订阅号信息!");
                            view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        }

                    } else {
                        // The server reported failure, so its own message is toasted instead of
                        // the fixed text.
                        layout_error.setVisibility(View.VISIBLE);
                        if (themeData.themeGray == 1) {
                            ColorMatrix matrix = new ColorMatrix();
                            matrix.setSaturation(0);
                            view_error_iv.setColorFilter(new ColorMatrixColorFilter(matrix));
                        }
                        view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                        sub_more_sort_lay.setVisibility(View.GONE);
                        subMoreLv.setVisibility(View.GONE);
                        ToastUtils.show(searchBean.msg);
                    }
                }
            } else {
                // A null or empty result is treated like an empty list.
                try {
                    layout_error.setVisibility(View.VISIBLE);
                    if (themeData.themeGray == 1) {
                        ColorMatrix matrix = new ColorMatrix();
                        matrix.setSaturation(0);
                        view_error_iv.setColorFilter(new ColorMatrixColorFilter(matrix));
                    }
                    view_error_tv.setText(context.getResources().getString(R.string.sub_search_no_data));
                    sub_more_sort_lay.setVisibility(View.GONE);
                    subMoreLv.setVisibility(View.GONE);
                    ToastUtils.show("暂无相关订阅号信息!");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void hideLoading() {
    }


    @Override
    public void onMyGetBootom() {
    }


    @Override
    public void onMyRefresh() {
    }


    @Override
    public void showError(String errorTxt) {

    }


    @Override
    public void showLoading() {
    }


    @Override
    public void showNetError() {

    }


    @Override
    protected void onUserInvisible() {
        //暂时不需要做操作
    }


    @Override
    protected void onUserVisible() {
        //暂时不需要做操作

    }

    /**
     * When the flag is true, this reloads the uid (which may have changed after a login) and
     * repeats the last search with the stored cid. It does nothing before the first keyword is
     * set. Unlike subRecAddEV, it does not remove the sticky event.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecBackState(CommonParams.TextFlagPair event) {

        Logger.debug("====subFreshRecBackState====", "====SearchSubActivityK====" + event.flag);
        if (event.flag) {
            uid = loadAccount() != null ? loadAccount().getUid() : 0;
            if (searchPresenter == null) {
                searchPresenter = new SearchSubPresenter(this);
            }
            if (searchKeyword != null && !searchKeyword.equals("")) {
                searchPresenter.searchSubColumns(cid, uid + "", searchKeyword);
            }
        }
    }

    /**
     * Each row whose columnID equals columnId has its isSubscribed flipped. For example, "true"
     * becomes "false", while "false" or any other text, such as "null", becomes "true". The whole
     * list is then redrawn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subFreshRecState(CommonParams.SelectedSubscribeToggledEvent event) {

        Logger.debug("====subFreshRecState====", "====SearchSubActivityK====" + event.flag);
        if (event.flag) {
            for (int i = 0; i < itemList.size(); i++) {
                HashMap<String, String> subItem = itemList.get(i);
                if (columnId != null && columnId.equals(subItem.get("columnID"))) {
                    String isSubscribe = subItem.get("isSubscribed");
                    if ("true".equals(isSubscribe)) {
                        subItem.put("isSubscribed", "false");
                    } else {
                        subItem.put("isSubscribed", "true");
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the event fields: first is the column id, second is the subscription type text, flag
     * is the wanted state, and third decides whether a request is sent. A logged-out user is sent
     * to one-key login. A logged-in user with uType above 0 and no mobile number, when phone
     * binding is required, is sent to phone binding. Otherwise the request is sent if third is
     * true and no other request is pending.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void subRecAddEV(CommonParams.FlagTextsHolder event) {

        flag = event.flag;
        columnId = event.first;
        if(StringUtils.isEmpty(event.second)||"0".equals(event.second)){
            subscribeType = "0";
        }else{
            subscribeType = "1";
        }
        Logger.debug("====subRecAddEV====" + event.flag, "========" + event.first);
        // flag true means subscribe ("1"); flag false means unsubscribe ("0").
        if (flag) {
            subscribeState = "1";
        } else {
            subscribeState = "0";
        }
        if (app.isLogins) {
            if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isMobileEmpty(loadAccount().getMobile()) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(activity, context, bundle, true);
            } else {
                if (event.third){
                    // A new presenter is made for each request, and requestSubscribe relies on
                    // this field having been set here.
                    subscribePresenter = new SubFollowPresenter(this);
                    // An event that arrives while a request is pending is dropped, not queued.
                    if (canRequest) {
                        requestSubscribe();
                        canRequest = false;
                    }
                }
            }
        } else {
            new OneKeyLoginManager(activity, context,null);
        }
        // The sticky event is removed so that the next registration does not replay it.
        EventBus.getDefault().removeStickyEvent(event);
    }

    /**
     * Sends subscribeType, the current uid, columnId and subscribeState. Only the first entry in
     * the response's cids decides success.
     */
    public void requestSubscribe() {
        //请求订阅
        uid = loadAccount() != null ? loadAccount().getUid() : 0;
        subscribePresenter.subscribeFollow(subscribeType, uid + "", columnId, subscribeState, new ResultCallback<String>() {
            @Override
            public void onSuccess(String response) {
                if (response != null && response != "") {
                    FolSubscribeBean subscribeBean = FolSubscribeBean.objectFromData(response);
                    if (subscribeBean != null && subscribeBean.getCids().size() > 0) {
                        FolSubscribeBean.CidsBean bean = subscribeBean.getCids().get(0);
                        if (bean.isSuccess()) {
                            subscribedChanged = true;
                            // Posting the toggle event is what makes subFreshRecState flip the
                            // row. subscribedChanged makes onDestroy report the state later.
                            EventBus.getDefault().post(new CommonParams.SelectedSubscribeToggledEvent(true));
                        }
                    }
                    canRequest = true;
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(String e) {
                // On error the gate is released so that the user can try again, and a failure
                // toast is shown.
                canRequest = true;
                ToastUtils.show(context.getResources().getString(R.string.sub_dy_fail));
            }
        });
    }

    SubSearchNewsActivity activity2;

    public void setActivity(SubSearchNewsActivity activity){
        activity2 = activity;
    }

    /**
     * Saves the keyword to search history and sends a SearchButtonClick analytics event with
     * search_term. It then stores the keyword for later refreshes and requests results using the
     * cid parameter, not the field, together with the uid last loaded.
     */
    public void search(String keywords,String cid) {

        JSONObject paramsValue = new JSONObject();
        try {
            paramsValue.put("search_term", keywords);
            StatisticsManager.getInstance().saveSearchHistory(keywords);
            AnalyticsService.getInstance().trackEvent2("SearchButtonClick", paramsValue);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        this.searchKeyword = keywords;
        // The flag works only once: it clears old rows for the next search and then resets itself.
        // The adapter check covers calls made before initViews.
        if (clearOnSearch) {
            itemList.clear();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            clearOnSearch = false;
        }
        if (searchPresenter == null)
            searchPresenter = new SearchSubPresenter(this);

        this.searchPresenter.searchSubColumns(cid, uid + "", keywords);
    }

    /**
     * Set by the host through setClearOnSearch and used by the next call to search.
     */
    boolean clearOnSearch;

    public void setClearOnSearch(boolean clearOnSearch) {
        this.clearOnSearch = clearOnSearch;
    }

}

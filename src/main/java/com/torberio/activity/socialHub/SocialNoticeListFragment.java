/*
 * Shows a paged list of notices in a pull-to-refresh XRecyclerView, with a loading spinner and an
 * error panel. initViews builds the presenter, then the adapter over the shared noticeList, and
 * asks for the first page. The presenter answers refreshes through showNextInfo and further pages
 * through showNewInfo. onLoadMore sends the last notice ID and the loaded count back to the
 * presenter as the paging cursor, and both callbacks keep these up to date.
 */
package com.torberio.activity.socialHub;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.socialHub.adapter.SocialNoticeListAdapter;
import com.torberio.activity.socialHub.api.SocialNoticePresenter;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.socialHub.view.SocialDetailView;
import com.torberio.activity.widget.FooterView;

import java.util.ArrayList;

public class SocialNoticeListFragment extends AppBaseFragment implements SocialDetailView, XRecyclerView.LoadingListener {

    @BindView(R.id.recyclerView)
    XRecyclerView recyclerView;
    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    @BindView(R.id.view_error_iv)
    ImageView errorIv;
    @BindView(R.id.view_error_tv)
    TextView view_error_tv;
    private boolean isLoading;
    /**
     * Size of noticeList after the last non-empty page, so 20 existing plus 20 new notices gives
     * 40; it is sent with lastNoticeId when more notices are requested.
     */
    private int loadedCount;
    /**
     * Parsed noticeID of the last item in the most recent non-empty page; it stays 0 until a page
     * arrives.
     */
    private int lastNoticeId;
    private String aid;
    private String type;
    private String originUid;
    private String pageType;
    private SocialNoticePresenter presenter;
    /**
     * Passed to the adapter and changed only in place with clear and addAll, followed by
     * notifyDataSetChanged, so the instance handed over stays current.
     */
    private ArrayList<SocialDetailBean.infoBean> noticeList=new ArrayList<>();
    private SocialNoticeListAdapter adapter;

    @Override
    protected void handleArguments(Bundle b) {
        // A null bundle leaves all four fields null, including pageType, which otherwise defaults
        // to an empty string.
        if(b!=null){
            aid = b.getString("aid");
            type = b.getString("type");
            originUid=b.getString("originUid");
            pageType=b.getString("page_type", "");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.more_social_list_fragment_layout;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected void initViews() {
         recyclerView.setRefreshProgressStyle(22);
         recyclerView.setLoadingMoreProgressStyle(22);
         recyclerView.setLayoutManager(new LinearLayoutManager(context));
         recyclerView.setNestedScrollingEnabled(true);
         recyclerView.setLoadingListener(this);
         recyclerView.setItemViewCacheSize(20);
         recyclerView.setDrawingCacheEnabled(true);
         recyclerView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
         final FooterView footView = new FooterView(context);
         footView.setThemeColor(dialogColor,app.isDarkMode);
         loadingView.setIndicatorColor(dialogColor);
         recyclerView.setThemeColor(dialogColor,app.isDarkMode);
         recyclerView.setFootView(footView);
         // Stays visible until showNextInfo handles the first refresh result.
         loadingView.setVisibility(View.VISIBLE);
         // Built before the adapter because the adapter constructor takes it.
         presenter=new SocialNoticePresenter(context,aid,type,this);
         adapter=new SocialNoticeListAdapter(this,pageType,aid,type,noticeList,dialogColor,context,presenter);
         recyclerView.setAdapter(adapter);
         // The first page comes back through showNextInfo, not showNewInfo.
         presenter.refreshNotices();
    }

    /**
     * Appends a further page of notices to the list.
     */
    @Override
    public void showNewInfo(ArrayList<SocialDetailBean.infoBean> data, String noMore) {
        // Returns before touching any view, so a null page or a fragment being removed changes
        // neither the list nor the cursor.
        if (data == null || this.isRemoving() || this.isDetached())
            return;
        recyclerView.loadMoreComplete();
        if(data.size()>0){
            isLoading = false;
            noticeList.addAll(data);
            // Integer.valueOf requires noticeID to be a numeric string; a last item with noticeID
            // "57" sets the cursor to 57, and a non-numeric ID throws NumberFormatException.
            lastNoticeId=Integer.valueOf(data.get(data.size() - 1).noticeID);
            loadedCount=noticeList.size();
           if(adapter!=null){
               adapter.notifyDataSetChanged();
           }else{
               adapter=new SocialNoticeListAdapter(this,pageType,aid,type,noticeList,dialogColor,context,presenter);
               recyclerView.setAdapter(adapter);
           }
        }
        recyclerView.loadMoreComplete();
        // Paging is marked finished only when a delivered page is empty.
        recyclerView.setNoMore(data.size()==0);
    }

    /**
     * Replaces the list with the first page of notices, or shows the error view when it is empty.
     */
    @Override
    public void showNextInfo(ArrayList<SocialDetailBean.infoBean> data, String noMore) {
        // A null result or a fragment being removed shows the error panel with the noMore text
        // instead of returning silently.
        if (data == null || this.isRemoving() || this.isDetached()) {
            showError(noMore);
            return;

        }
        // Ends the pull-to-refresh indicator whether the page is empty or not.
        recyclerView.refreshComplete();
        if(loadingView!=null)
            loadingView.setVisibility(View.GONE);
        if(data.size()>0){
            isLoading = false;
            // Clearing and refilling the same list, rather than assigning a new one, keeps the
            // adapter's reference valid.
            noticeList.clear();
            noticeList.addAll(data);
            lastNoticeId=Integer.valueOf(data.get(data.size() - 1).noticeID);
            loadedCount=noticeList.size();
            if(layoutError!=null){
                layoutError.setVisibility(View.GONE);
            }
            if(recyclerView.getVisibility()!=View.VISIBLE){
                recyclerView.setVisibility(View.VISIBLE);
            }
            if(adapter!=null){
                adapter.notifyDataSetChanged();
            }else{
                adapter=new SocialNoticeListAdapter(this,pageType,aid,type,noticeList,dialogColor,context,presenter);
            }
        }else{
            // An empty first page shows the error panel, hides the list and clears the items;
            // lastNoticeId and loadedCount keep their previous values.
            showError(noMore);
            if(recyclerView.getVisibility()!=View.GONE){
                recyclerView.setVisibility(View.GONE);
            }
            noticeList.clear();
        }
    }


    @Override
    public void showNetError() {

    }

    @Override
    public void onLoadMore() {
        // After two pages of 20 ending at notice 57 this sends (57, 40); the result arrives at
        // showNewInfo.
        if (presenter!=null)
            presenter.loadMoreNotices(lastNoticeId,loadedCount);

    }

    @Override
    public void onRefresh() {
        if(presenter!=null){
            // The result replaces the whole list through showNextInfo.
            presenter.refreshNotices();
        }
    }

    @Override
    public void showError(String noMore) {
        // view_error_tv is set by the same binding as layoutError, so a non-null layoutError means
        // the text view is bound too.
        if(layoutError!=null){
            layoutError.setVisibility(View.VISIBLE);
            view_error_tv.setText(noMore);
        }
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }
}

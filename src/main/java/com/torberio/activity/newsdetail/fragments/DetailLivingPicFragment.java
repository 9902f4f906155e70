/*
 * Shows a paged list of live updates under a header made of a title and a top image, fed by a
 * LivingPresenter that answers through getLivingData. The arguments supply the live item and the
 * article ID. lazyLoadData creates the presenter and marks the first load, initViews sets up the
 * list and sends the first request, and onRefresh and onGetBottom reset or advance the paging
 * cursor before requesting again. The isFirstLoad and isRefresh flags, set before each request,
 * decide whether a response redraws the header and whether it replaces or extends the shared list.
 */
package com.torberio.activity.newsdetail.fragments;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.newsdetail.adapter.DetailLivingListAdapter;
import com.torberio.activity.newsdetail.bean.LivingResponse;
import com.torberio.activity.newsdetail.bean.SeeLiving;
import com.torberio.activity.newsdetail.e.LivingView;
import com.torberio.activity.newsdetail.living.LivingPresenter;
import com.torberio.activity.newsdetail.model.LiveExtParamsBean;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.FooterView;
import com.torberio.activity.widget.ListViewOfNews;

import java.util.ArrayList;
import java.util.List;

public class DetailLivingPicFragment extends AppBaseFragment implements
        ListViewOfNews.OnRefreshListener, ListViewOfNews.GetBottomListener, LivingView , XRecyclerView.LoadingListener {

    /**
     * Created in lazyLoadData and released in onDestroyView; every request goes through it, so it
     * must be set before loadLivingData runs.
     */
    private LivingPresenter presenter;

    @BindView(R.id.see_detail_living_list2)
    RecyclerView xRecyclerView;

    private DetailLivingListAdapter adapter;
    private FooterView footerView;
    private SeeLiving seeLiving;
    private View headerView;
    private TextView headerTitle;
    private String content;
    private String topImageUrl;
    private ImageView headerImage;
    /**
     * The adapter holds this same list instance, so responses change it in place and then pass it
     * to setEntities again.
     */
    private ArrayList<LivingResponse.MainEntity> list = new ArrayList<>();
    /**
     * Paging cursor: offset grows by pageSize on each bottom load, and lastFileId holds the file
     * ID of the last entry received; onRefresh puts both back to 0.
     */
    private int offset = 0;
    private int pageSize = 20;
    private int lastFileId = 0;
    private String articleId;
    /**
     * isFirstLoad and isRefresh tell getLivingData and the loading callbacks what kind of request
     * is pending; hasMore records whether the last page was full.
     */
    private boolean isFirstLoad = false;
    private boolean isRefresh = false;
    private boolean isLoadingMore = false;
    private boolean hasMore = false;
    @BindView(R.id.empty)
    TextView empty;
    private ThemeData themeData ;
    {
        // The application object must be a ThemeData, or constructing this fragment throws
        // ClassCastException.
        themeData= (ThemeData) ReaderApplication.applicationContext;
    }
    @BindView(R.id.md_pro_living_progressbar)
    AVLoadingIndicatorView mdProLivingProgressbar;
    //直播请求函数
    private void  loadLivingData(){
        // Sends the live item's linkID with the current cursor and the article ID; seeLiving must
        // already have arrived through the arguments.
        presenter.requestLiveList(seeLiving.linkID, lastFileId, offset,articleId , 0, 0,false);
    }



    @Override
    protected void handleArguments(Bundle bundle) {
        // Expects the key "seeLiving" to hold a serializable SeeLiving and the key "aid" to hold
        // the article ID.
        seeLiving = (SeeLiving) bundle.getSerializable("seeLiving");
        articleId = bundle.getString("aid");
    }

    @Override
    protected void initViews() {

        xRecyclerView.setNestedScrollingEnabled(true);
        xRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        footerView = new FooterView(context);
        footerView.setTextView(context.getString(R.string.newslist_more_text));
        footerView.setGravity(Gravity.CENTER);
        footerView.setBackgroundResource(R.drawable.list_footer_view_bg);
        footerView.setThemeColor(dialogColor, app.isDarkMode);

        adapter = new DetailLivingListAdapter(context, activity, list);
        xRecyclerView.setAdapter(adapter);
        loadLivingData();

    }

    @Override
    protected int getLayoutId() {
        return R.layout.see_detail_living_list;
    }

    @Override
    protected void lazyLoadData() {
        activity = getActivity();
        presenter = new LivingPresenter(this);
        presenter.detach();
        isRefresh = false;
        // Marking the first load makes the next response fill the header and lets showLoading
        // display the centered indicator.
        isFirstLoad = true;
    }

    @Override
    protected void onUserVisible() {

    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void getLivingDataFromRealTime(LivingResponse response) {

    }

    @Override
    public void getLivingDataFromRealTimeRefresh(LivingResponse response) {

    }

    @Override
    public void getLiveExtParamsData(LiveExtParamsBean bean) {

    }

    @Override
    public void showLoading() {
        mdProLivingProgressbar.setIndicatorColor(dialogColor);
        footerView.setThemeColor(dialogColor, app.isDarkMode);

        // The centered indicator appears only on the first load; refreshes and bottom loads show
        // progress in the footer instead.
        if(isFirstLoad)
        mdProLivingProgressbar.setVisibility(View.VISIBLE);
        if (hasMore){
            footerView.setTextView(context.getString(R.string.newslist_more_loading_text));
        }
        footerView.setProgressVisibility(View.VISIBLE);

    }

    @Override
    public void hideLoading() {

        if(isFirstLoad){
            mdProLivingProgressbar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showNetError() {

    }

    @Override
    public void showError(String errorMsg) {
        ToastUtils.show(errorMsg);
    }

    @Override
    public void getLivingData(LivingResponse response,final int lastFileId) {
        // A null response changes nothing, not even the list or the cursor.
        if(null!=response){
            if(xRecyclerView !=null)
            xRecyclerView.setVisibility(View.VISIBLE);
            if (response.getMain()!=null){
                // The header is redrawn only on the first load or a refresh, so bottom loads leave
                // the title and image as they were.
                if (isRefresh || isFirstLoad) {
                    content = response.getMain().getContent();
                    headerTitle.setText(content);
                    if (response.getMain().getAttachments() != null) {
                        List<String> images=response.getMain().getAttachments().getPics();
                       if(images!=null&&images.size()>=1){
                           String imagesUrl=response.getMain().getAttachments().getPics().get(0);
                           Logger.d(logTag, logTag + "-topImage-" + imagesUrl);
                           if (imagesUrl != null&&!(imagesUrl.equals(""))) {
                               topImageUrl = imagesUrl;
                               // Appends an image-processing query asking for a 480 by 160 fill
                               // crop with auto-orientation, plus webp conversion unless the URL
                               // ends in .gif or .GIF; for example a.jpg gets the webp variant and
                               // b.GIF the variant without it.
                               String url=imagesUrl +
                                       (!imagesUrl.endsWith(".gif") && !imagesUrl.endsWith(".GIF")
                                               ? "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1/format,webp"
                                               : "?x-oss-process=image/resize,m_fill,w_480,h_160,limit_0/auto-orient,1");
                               Glide.with(context)
                                       .load(url)
                                       .centerCrop()
                                       .placeholder(R.drawable.holder_31)
                                       .diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(headerImage);
                               if (themeData.themeGray==1){
                                   GrayUtils.applyGray(headerImage);
                               }
                           } else {
                               // A null or empty first picture URL falls back to the placeholder
                               // drawable.
                               headerImage.setImageResource(R.drawable.holder_31);
                           }
                       }
                    }
                }
            }else {
                if (isRefresh || isFirstLoad){
                    // Without main content, the header shows a notice that the live topic has not
                    // been published yet.
                    headerTitle.setText("直播话题还未发布，请稍后重试");

                }


            }
            List<LivingResponse.MainEntity> listData = response.getList();
            if (null != listData && listData.size() > 0) {
                if (isRefresh){
                    list.clear();
                }
                // A full page means more may follow: with pageSize 20, a page of 20 entries sets
                // hasMore, while a page of 13 clears it and stops further bottom loads.
                hasMore = listData.size() == pageSize;
                updateLoadMore(hasMore);
                list.addAll(response.getList());
                // The cursor is taken from the response's last entry rather than from the
                // lastFileId parameter, which shadows this field; that is why the this prefix is
                // needed.
                this.lastFileId=response.getList().get(response.getList().size()-1).getFileID();
                adapter.setEntities(list);
            } else {
                if (isRefresh){
                    list.clear();
                }
                updateLoadMore(false);
            }
        }
    }

    public String getContent2() {
        return content;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The header views are inflated, without a parent, before the base class builds the
        // layout, so headerTitle and headerImage already exist when a response arrives.
        headerView = inflater.inflate(R.layout.see_detail_living_list_picheader, null);
        headerTitle = (TextView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_title);
        headerImage = (ImageView) headerView.findViewById(R.id.see_list_item_detail__living_fragment__header_bg);

        return super.onCreateView(inflater, container,savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The presenter is released and nulled here, so lazyLoadData has to create a new one
        // before any later request can run.
        presenter.release();
        presenter = null;
        super.onDestroyView();
    }








    private void updateLoadMore(boolean hasMore) {
    }


    @Override
    public void onRefresh()         {  //刷新

        // Without a network, only a toast asking the user to check the settings appears, and the
        // paging state is left as it was.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("请检查您的网络设置");
        } else {
            // Resetting the cursor and setting isRefresh makes the next response clear the list
            // and redraw the header.
            offset = 0;
            lastFileId = 0;
            isRefresh = true;
            isFirstLoad = false;
            isLoadingMore = false;
            loadLivingData();


        }
    }

    @Override
    public void onGetBottom() {

        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.show("请检查您的网络设置");
        } else {
            // Bottom loads run only while the last page was full; offset then steps by pageSize,
            // so 0 becomes 20 and then 40.
            if (hasMore) {
                isRefresh = false;
                isFirstLoad = false;
                isLoadingMore = true;
                offset += pageSize;
                loadLivingData();
            }
        }
    }

    /**
     * Like getContent2, this returns null until a first-load or refresh response has set the
     * value; here that needs a non-empty first picture URL.
     */
    public String getTopImageUrl(){
        return topImageUrl;
    }

    @Override
    public void onLoadMore() {

    }

}

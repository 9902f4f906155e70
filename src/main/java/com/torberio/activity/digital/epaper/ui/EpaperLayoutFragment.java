/*
 * Shows one newspaper issue as a vertical pager of page images, with one MapAreaView per page.
 * loadLayout takes the paper id and date from layoutKey ("id:date"), filters and reorders the
 * cached paper list by selectedPapers, and asks EPaperRepository for that issue's pages. A
 * successful response goes to showLayout, which builds the page views after a short delay and
 * fetches the issue's date list for the parent EpaperFragment2. Page images are fetched with Glide
 * when a page is selected, fitted to the pager by their aspect ratio, and their neighbours are
 * preloaded. Taps on news areas come back through PageHandler as messages and open the article
 * screen, after which newsOpened can suppress one reload on return.
 */
package com.torberio.activity.digital.epaper.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.EmptyViewFragment;
import com.torberio.activity.digital.callback.EPaperRepository;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.epaper.bean.EPaperLayoutResponse;
import com.torberio.activity.digital.epaper.bean.EPaperPerResponse;
import com.torberio.activity.digital.epaper.ui.view.MapAreaView;
import com.torberio.activity.digital.epaperhistory.bean.EPaperResponse;
import com.torberio.activity.digital.epaperhistory.bean.PerEpaperResponse;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.VerticalViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * 单份报纸的版面内容
 */
public class EpaperLayoutFragment extends EmptyViewFragment {
    /**
     * Optional observer that receives the index at the end of onPageSelected, but only when a
     * layout exists for that page. When it is null, nobody is notified.
     */
    private PageSelectListener pageSelectListener;
    /**
     * Created in onCreateView and handed to every MapAreaView in showLayout. onDestroyView drops
     * its queued messages and then clears it.
     */
    private PageHandler handler;
    /**
     * ViewPager对象 ， 用于版面切换
     */
    public ViewPager viewPager;
    /**
     * Found in onCreateView. setLoading searches container for it again if it is still null.
     */
    private MaterialProgressBar progressBar;
    /**
     * 每个页面的内容
     */
    private MapAreaView[] pageViews;
    /**
     * Width-over-height ratio for each page, taken from the layout's declared size and indexed
     * like pageViews.
     */
    private float[] pageRatios;
    /**
     * Holds the ratio of the last page handled in showLayout's loop. Each MapAreaView keeps its
     * own copy in scale.
     */
    private float pageRatio;

    /**
     * Index of the page whose layout and areas are in use. showLayout resets it to 0, and
     * onPageSelected leaves it unchanged when ignoreNextPageSelect is set.
     */
    public int currentPage = 0;

    /**
     * 版面的ID和日期，使用 : 号分割
     */
    public String layoutKey = "";

    /**
     * When this is non-empty, loadLayout keeps only the cached papers whose id appears here and
     * puts them in this list's order.
     */
    public ArrayList<NewColumn.showPaperBean> selectedPapers;
    private Activity activity;
    /**
     * 报纸布局请求结果
     */
    private EPaperLayoutResponse layoutResponse;
    /**
     * Shown in every page view before its image arrives, and passed as the placeholder for every
     * Glide request.
     */
    private Drawable placeHolderDrawable;

    /**
     * showLayout's delayed task replaces this with a new adapter. switchPage does nothing while it
     * is null.
     */
    private PageAdapter pageAdapter;

    /**
     * loadLayout sets this to "0" first and then to the resolved paper id. It is sent along when
     * an article is opened.
     */
    private String currentPaperId;

    /**
     * Set when an article screen is launched from a page. The next loadIfNeeded, or the
     * non-EpapaerActivity branch of onResume, skips one reload, and both then clear the flag.
     */
    private boolean newsOpened = false;

    /**
     * Pager height measured at the first image fit and reused for every later fit. The pager
     * itself is resized to each image, so measuring it again could return the previous image's
     * height.
     */
    public int cachedHeight = 0;
    /**
     * When true, the next onPageSelected keeps currentPage unchanged and resets this flag to
     * false.
     */
    public boolean ignoreNextPageSelect = false;

    String[] weekdays = {"", "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    public String dateKey;

    /**
     * Recomputed by loadLayout from the matching paper's closeShare. It is passed to the parent's
     * date header and to the article screen.
     */
    private boolean parentCloseShare = false; //整个父母报是否禁止分享

    public boolean hasLoaded = false;

    /**
     * onPause stores the parent pager index and layoutKey here, and onResume compares against them
     * to decide whether to reload.
     */
    private int savedParentPage = 0;

    private String savedLayoutKey = "";

    @Override
    public void showEmptyView(){
        super.showEmptyView();
        // Hides the parent's epaper controls while there is no issue to show.
        if(this.getParentFragment() != null && this.getParentFragment() instanceof EpaperFragment2) {
            ((EpaperFragment2) this.getParentFragment()).hideEpaperControls();
        }

        // Tapping the empty view retries loadLayout with the same key. ClickGuard drops rapid
        // repeat taps, and no listener is set while the fragment is being removed or is detached.
        if(emptyLayout != null && !isRemoving() && !isDetached()){
            emptyLayout.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v){
                    if(ClickGuard.isFastClick()){
                        return;
                    }
                    loadLayout(layoutKey);
                }
            });
        }
    }


    /**
     * 预加载相邻页面的图片
     */
    private void preloadAdjacentPages(int currentPageIndex) {
        // Without a loaded issue there are no page urls to preload.
        if(layoutResponse == null) return;

        // -1 means there is no neighbour. With 5 pages, index 0 gives next 1; index 2 gives next 3
        // and prev 1; index 4 gives only prev 3. A single page gives neither.
        int nextPageIndex = -1;
        int prevPageIndex = -1;

        if(currentPageIndex == 0){
            if(1 == layoutResponse.layouts.size()){
                // 最后1页
            } else {
                nextPageIndex = 1; // 下一页
            }
        }else{
            if((currentPageIndex + 1) < layoutResponse.layouts.size()){
                // 不是最后一页
                nextPageIndex = currentPageIndex + 1; // 下一页
                prevPageIndex = currentPageIndex - 1; // 上一页
            }else if((currentPageIndex + 1) == layoutResponse.layouts.size()){
                // 最后一页
                prevPageIndex = currentPageIndex - 1; // 上一页
            }
        }

        // 预加载下一页
        final String[] nextUrls = {""};
        // 预加载上一页
        final String[] prevUrls = {""};

        // Copied into finals so the delayed Runnable can read them.
        final int next = nextPageIndex;
        final int prev = prevPageIndex;

        try {
            // The loads run 200 ms later through the decor view's queue. Any exception thrown
            // while scheduling, such as when there is no decor view yet, is caught and printed.
            activity.getWindow().peekDecorView().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // 检查 Fragment 和 Activity 是否仍可用
                    if (isDetached() || getContext() == null || activity == null || activity.isFinishing()) {
                        return;
                    }

                    // A next index is never 0 once set, so > 0 only means a next page exists. Each
                    // image goes straight into its MapAreaView with full disk caching, so a later
                    // selection can be served from the cache.
                    if(next > 0) {
                        nextUrls[0] = layoutResponse.layouts.get(next).picUrl;
                        RequestBuilder<Drawable> nextThumb = Glide
                                .with(getActivity())
                                .load(nextUrls[0])
                                .placeholder(placeHolderDrawable);
                        nextThumb.diskCacheStrategy(DiskCacheStrategy.ALL).into(pageViews[next]);
                    }

                    if(prev >=0) {
                        prevUrls[0] = layoutResponse.layouts.get(prev).picUrl;
                        RequestBuilder<Drawable> prevThumb = Glide
                                .with(getActivity())
                                .load(prevUrls[0])
                                .placeholder(placeHolderDrawable);
                        prevThumb.diskCacheStrategy(DiskCacheStrategy.ALL).into(pageViews[prev]);
                    }
                }
            }, 200);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept for delayed tasks and for starting the article screen, which run after this method
        // returns.
        activity = getActivity();
        this.container = (LinearLayout) inflater.inflate(R.layout.fragment_epaperlayout_new, container, false);
        // 初始化等待动画控件
        progressBar = this.container.findViewById(R.id.progress);
        progressBar.setSupportIndeterminateTintList(ColorStateList.valueOf(dialogColor));

        placeHolderDrawable = activity.getResources().getDrawable(R.drawable.holder_big_11);


        //viewPager显示版面内容
        viewPager = (VerticalViewPager) this.container.findViewById(R.id.viewPager_epaperlayout);
        ((VerticalViewPager) viewPager).setTouchCallBackListener((VerticalViewPager.OnPullListener)getParentFragment());
        viewPager.setVisibility(View.VISIBLE);


        // The listener fits and loads each newly selected page and reports it to the parent.
        viewPager.setOnPageChangeListener(new PageChangeListener());
        ((VerticalViewPager) viewPager).setCurFragment(this);
        // Created before loadIfNeeded, so it exists by the time showLayout's delayed task gives it
        // to the page views.
        handler = new PageHandler(this);

        // On each touch that reaches the container, asks the parent not to intercept, so page
        // gestures stay here. Returning false leaves the event unconsumed.
        this.container.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 禁止父控件拦截触摸事件
                v.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });


        if(this.selectedPapers != null && this.selectedPapers.size() > 0){
            cacheManager.get("getEpaperList_response");
        }
        // 初始加载
        loadIfNeeded();

        return this.container;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Dropping queued messages stops a pending news tap from opening an article after the
            // view is gone.
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();


        // Records where the parent pager and this fragment stood, so onResume can tell whether the
        // reader moved while paused.
        if(getParentFragment() != null && getParentFragment() instanceof EpaperFragment2) {
            savedParentPage = ((EpaperFragment2) getParentFragment()).getCurrentPageIndex();
            savedLayoutKey = layoutKey;
        }





    }

    @Override
    public void onResume() {
        super.onResume();

        // A fragment that is not visible does not reload on resume.
        if(!isVisible()) return;
        // Reloading on resume happens only when this config value is "0".
        if(ReaderApplication.getInstace().configBean.EpaperSetting.isBottomEpaperVerticalLoad.equals("0")) {
            if(activity instanceof EpapaerActivity){
                if(getParentFragment() != null && getParentFragment() instanceof EpaperFragment2){
                    int currentParentPage = ((EpaperFragment2)getParentFragment()).getCurrentPageIndex();

                    // 父片段回到第一版且页面索引改变，或版面改变时重新加载
                    if(savedLayoutKey!=null && (currentParentPage == 0 && savedParentPage != currentParentPage || !savedLayoutKey.equals(layoutKey))) {
                        loadLayout( layoutKey);
                    }

                    // Updated even without a reload, so the next pause and resume compare from
                    // here.
                    savedParentPage = currentParentPage;
                }
            }else if(!this.newsOpened){
                // Outside EpapaerActivity, reloads unless an article was just opened.
                loadLayout( layoutKey);
            }
        }

        // Cleared on every resume, so a skip lasts for one resume at most.
        this.newsOpened = false;
    }


    /**
     * Returns 0 until showLayout has created the page array.
     */
    public int getPageCount() {
        return pageViews == null ? 0 : pageViews.length;
    }

    /**
     * Fetches the paper list through EPaperRepository. On success it runs loadLayout again with
     * the current key; on failure it hides the spinner and shows the empty view.
     */
    public void loadEpaperList(){
        // 使用 EPaperRepository 加载
        EPaperRepository.getInstance().loadEpapers(new ResultCallback<EPaperResponse>() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(EPaperResponse data) {
                // 重新加载当前版面
                loadLayout(layoutKey);
            }

            @Override
            public void onError(EPaperResponse data) {
                setLoading(false);
                showEmptyView();
            }
        }, null);
    }


    /**
     * 加载某份报纸某一期的版面，并显示
     *
     * @param curLayoutIdAndDate 版面的ID和日期，使用 : 号分割
     */
    public void loadLayout(String curLayoutIdAndDate) {
        // The pager stays hidden until showLayout has a new issue to show.
        viewPager.setVisibility(View.INVISIBLE);

        Logger.d("loadLayout", "loadLayout-curLayoutIdAndDate:" + curLayoutIdAndDate);

        // Stored first, so the empty view's retry and later reloads use this key even if the
        // request fails.
        this.layoutKey = curLayoutIdAndDate;
        currentPaperId = "0";

        // 先隐藏之前布局，避免一直显示
        hideEmptyView();

        final EPaperResponse response = EPaperRepository.getInstance().getCachedEpapers();
        // Without a cached paper list, the list is fetched first and loadLayout runs again from
        // its success callback.
        if (response == null || response.papers == null || response.papers.size() <= 0) {
            setLoading(false);
            loadEpaperList();
            return;
        }

        // 按订阅列表筛选并排序报纸
        if (selectedPapers != null && selectedPapers.size() > 0) {
            // Works in two passes. The first collects cached papers whose id is subscribed and
            // stops early once as many have been found as there are in selectedPapers. The second
            // rebuilds them in selectedPapers order. Cached [7,3,9] with selected [9,7] gives own
            // [7,9] and then resorted [9,7].
            List<EPaperResponse.Paper> ownPapers = new ArrayList<>();
            for (int i = 0; i < response.papers.size(); i++) {
                EPaperResponse.Paper ownPaper = response.papers.get(i);
                for (int j = 0; j < selectedPapers.size(); j++) {
                    NewColumn.showPaperBean subscribedPaper = selectedPapers.get(j);
                    if (ownPaper.id == subscribedPaper.id) {
                        ownPapers.add(ownPaper);
                        break;
                    }
                }
                if (ownPapers.size() == selectedPapers.size()) {
                    break;
                }
            }

            List<EPaperResponse.Paper> resortPapers = new ArrayList<>();
            for (int k = 0; k < selectedPapers.size(); k++) {
                NewColumn.showPaperBean subscribedPaper = selectedPapers.get(k);
                for (int l = 0; l < ownPapers.size(); l++) {
                    if (subscribedPaper.id == ownPapers.get(l).id) {
                        resortPapers.add(ownPapers.get(l));
                    }
                }
            }
            // If no subscribed paper is cached, the full list is kept; otherwise the list on the
            // returned response object is replaced.
            if (resortPapers.size() > 0) {
                response.papers = resortPapers;
            }
        }

        // Defaults to the first paper after the reordering above, with an empty date. A key such
        // as "12:d" gives paper 12 and date "d", while a key without a colon keeps the default
        // paper and an empty date.
        String tempPapId = "" + response.papers.get(0).id;
        String date = "";
        if (!TextUtils.isEmpty(curLayoutIdAndDate)) {
            String[] dataAry = curLayoutIdAndDate.split(":");
            if(dataAry != null && dataAry.length >= 2){
                tempPapId = dataAry[0];
                date = dataAry[1];
            }else{
                date = "";
            }
        } else {
            date = "";
        }

        currentPaperId = tempPapId;
        final String paperId = currentPaperId;

        // Becomes true when the matching paper has closeShare 1, and false when it matches with
        // another value. If no paper matches, the value from the previous load is kept.
        for (int i = 0; i < response.papers.size(); i++) {
            if (paperId.equals("" + response.papers.get(i).id)) {
                if(response.papers.get(i).closeShare == 1){
                    parentCloseShare = true;
                    break;
                }
                parentCloseShare = false;
            }
        }

        EPaperRepository.getInstance().loadLayouts(currentPaperId, date, new ResultCallback<EPaperLayoutResponse>() {
            @Override
            public void onStart() {
                setLoading(true);
            }

            @Override
            public void onSuccess(EPaperLayoutResponse data) {
                setLoading(false);
                layoutResponse = data;
                if(layoutResponse!=null){
                    // An empty key is filled with the resolved paper and the date the server
                    // returned, so later reloads target the same issue.
                    if(TextUtils.isEmpty(layoutKey)){
                        layoutKey =  paperId+":"+ layoutResponse.date;
                    }
                }
                // Also called with a null response; showLayout then returns early and the pager
                // stays hidden.
                showLayout(data);
            }

            @Override
            public void onError(EPaperLayoutResponse data) {
                setLoading(false);
                showEmptyView();
            }
        });
    }

    /**
     * 显示版面内容
     */

    public void showLayout(EPaperLayoutResponse response) {
        // Runs before the attach check, so the empty view is hidden even when nothing is drawn.
        super.hideEmptyView();

        // Repository callbacks can arrive after the fragment has left its activity.
        if (isDetached() || !isAdded()) {
            return;
        }

        if (response == null || response.layouts == null || response.layouts.size() <= 0) {
            return;
        }

        // A new issue starts at page 0 with a fresh view array. The existing adapter is notified
        // because the array it reads has just been replaced.
        currentPage = 0;
        pageViews = new MapAreaView[response.layouts.size()];
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
        pageRatios = new float[response.layouts.size()];

        viewPager.setVisibility(View.VISIBLE);

        // 按照新的控制内容表现逻辑，需要上下贴边
        LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        pp.topMargin = 0;
        pp.bottomMargin = 0;
        viewPager.setLayoutParams(pp);

        // Heights are recorded again for the new issue's pages.
        pageHeights.clear();

        // Page views are built 100 ms later on the pager's queue. Until then pageViews holds only
        // nulls, and pageAdapter is still the previous one or null.
        viewPager.postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewGroup.LayoutParams pp = viewPager.getLayoutParams();
                pp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                pp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                viewPager.setLayoutParams(pp);

                for (int i = 0; i < response.layouts.size(); i++) {
                    // Each page gets its own MapAreaView with the placeholder, the pager reference
                    // and the shared handler, and is filled from its layout data through
                    // loadLayout.
                    final MapAreaView areaView = new MapAreaView(activity, ReaderApplication.getInstace());
                    areaView.pager = viewPager;
                    EPaperLayoutResponse.EpaperLayout layout = response.layouts.get(i);
                    areaView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    areaView.setImageDrawable(placeHolderDrawable);
                    areaView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    pageViews[i] = areaView;
                    areaView.computeVisibleRect(viewPager);

                    // 版面宽高比
                    pageRatio = Float.parseFloat("" + layout.width) / Float.parseFloat("" + layout.height);
                    pageRatios[i] = pageRatio;

                    areaView.scale = pageRatio;

                    // 加载图片和区域
                    areaView.loadLayout(layout);
                    areaView.setHandler(handler);

                    // 初始化高度缓存
                    pageHeights.put(i, 0);
                }

                //第一页特殊处理，图片加载后按比例调整尺寸，防止拉伸
                String imageUrl = response.layouts.get(0).picUrl;
                if (!(pageViews == null && pageViews.length == 0)) {
                    pageViews[0].setImageDrawable(placeHolderDrawable);

                    // An empty url leaves page 0 showing the placeholder.
                    if(StringUtils.isEmpty(imageUrl)){
                        pageViews[0].setImageDrawable(placeHolderDrawable);
                    }else{
                        if (!(pageViews[0] == null)) {
                            try {
                                // Only the first page is fetched here. Other pages are fetched
                                // when selected or through preloadAdjacentPages, which this
                                // callback starts for page 0.
                                RequestBuilder<Drawable> futureTarget = Glide.with(getActivity()).load(imageUrl).placeholder(placeHolderDrawable);
                                futureTarget.into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(Drawable resource,
                                                  Transition<? super Drawable> transition) {
                                        // 图片还没加载完成就把页面销毁了
                                        if (getContext() != null && viewPager != null) {
                                            resource.getIntrinsicWidth();
                                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                            int hhHH = bitmap.getHeight();
                                            float ratio = (bitmap.getWidth() * 1.0f) / hhHH;
                                            // The image must fit within the screen width minus
                                            // 24dp and the pager height. For a 1080 px screen at
                                            // density 3, maxWidth is 1080-72=1008. A 1000x1500
                                            // image then has ratio 0.667 and realHeight 1512; with
                                            // a 1400 px pager that is too tall, so the page
                                            // becomes 933x1400.
                                            int maxWidth = application.screenWidth - DensityUtils.dip2px(getContext(), 24.0f);

                                            // The first fit measures the pager, and later fits
                                            // reuse that height.
                                            int maxHeight = cachedHeight != 0 ? cachedHeight : viewPager.getMeasuredHeight();
                                            cachedHeight = maxHeight;
                                            int realHeight = (int) (maxWidth / ratio);

                                            if (pageViews != null && pageViews.length > 0 && pageViews[0] != null) {
                                                // If the image is too tall, the height is capped and
                                                // the width scaled down; otherwise the width fills
                                                // maxWidth. The page and the pager take the same
                                                // size, so the pager wraps the image.
                                                if (realHeight > maxHeight) {
                                                    int realWidth = (int) (maxHeight * ratio);
                                                    ViewGroup.LayoutParams pp = pageViews[0].getLayoutParams();
                                                    pp.height = maxHeight;
                                                    pp.width = realWidth;
                                                    pageViews[0].setLayoutParams(pp);

                                                    LinearLayout.LayoutParams pp2 = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                    pp2.height = maxHeight;
                                                    pp2.width = realWidth;

                                                    sizedToImage = true;
                                                    viewPager.setLayoutParams(pp2);
                                                } else {

                                                    ViewGroup.LayoutParams pp = pageViews[0].getLayoutParams();
                                                    pp.height = realHeight;
                                                    pp.width = maxWidth;
                                                    pageViews[0].setLayoutParams(pp);

                                                    LinearLayout.LayoutParams pp2 = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                    pp2.height = realHeight;
                                                    pp2.width = maxWidth;

                                                    sizedToImage = true;
                                                    viewPager.setLayoutParams(pp2);
                                                }

                                                // 缓存高度
                                                pageHeights.put(0, maxHeight);
                                                viewPager.setCurrentItem(0);

                                                if (pageViews[0] != null) {
                                                    // The decoded bitmap replaces the placeholder only
                                                    // after the size has been set.
                                                    pageViews[0].setImageBitmap(bitmap);
                                                }

                                                // 预加载相邻页面
                                                preloadAdjacentPages(0);
                                            }
                                        }
                                    }
                                });

                                // 灰度
                                if (theme.themeGray == 1) {
                                    GrayUtils.applyGray(pageViews[0]);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }


                // A fresh adapter is set once every slot of pageViews has been filled for this
                // issue.
                pageAdapter = new PageAdapter();
                viewPager.setAdapter(pageAdapter);

                ((VerticalViewPager) viewPager).setImageView(pageViews[0]);

            }
        }, 100);


        // The date list below needs the paper id from layoutKey, so an empty key skips it. By this
        // point loadLayout's success callback has normally filled the key.
        if(StringUtils.isEmpty(layoutKey)){
            return;
        }

        String[] ary = layoutKey.split(":");
        if(ary == null || !StringUtils.isValid(ary[0])){
            return;
        }
        // 使用 EPaperRepository 加载
        EPaperRepository.getInstance().loadPerEpapers(ary[0], new ResultCallback<PerEpaperResponse>() {
            @Override
            public void onSuccess(PerEpaperResponse data) {
                // Returns if the fragment detached while the request was pending.
                if (data == null || data.dates == null || !isAdded() || isDetached()) {
                    return;
                }

                // mapDate keys use dots and drop leading zeros of month and day; mapDateId keys
                // keep the zeros and map to the issue id. For "yyyy-03-05" with id 88 this gives
                // "yyyy.3.5" and "yyyy.03.05" mapped to "88".
                LinkedHashMap<String, String> mapDate = new LinkedHashMap<>();
                LinkedHashMap<String, String> mapDateId = new LinkedHashMap<>();

                // The first entry of dates is treated as the oldest and the last as the newest.
                // strCustomDate is the key's date with dashes changed to dots, or empty when the
                // key has no date part.
                String strCustomDate = ary.length > 1? ary[1].replaceAll("-", ".") : "";
                String strOldestDate = data.dates.get(0).date.replaceAll("-", ".");
                String strNewestDate = data.dates.get(data.dates.size()-1).date.replaceAll("-", ".");

                for (int i = 0; i < data.dates.size(); i++) {
                    String[] dataAry = data.dates.get(i).date.replaceAll("-", ".").split("\\.");
                    // Entries that do not split into exactly three parts are left out of both
                    // maps.
                    if (dataAry.length == 3) {
                        // Runs only when the part starts with 0, and then removes its zeros, so
                        // "03" becomes "3" while "10" is left as is.
                        if (dataAry[1].substring(0, 1).equals("0")) {
                            dataAry[1] = dataAry[1].replace("0", "");
                        }

                        if (dataAry[2].substring(0, 1).equals("0")) {
                            dataAry[2] = dataAry[2].replace("0", "");
                        }

                        mapDate.put(dataAry[0] + "." + dataAry[1] + "." + dataAry[2], "fixedFlag");
                        mapDateId.put(data.dates.get(i).date.replaceAll("-", "."), "" + data.dates.get(i).id);
                    }
                }
                // 更新日期数据到 EpaperFragment2
                if(getParentFragment()!=null && getParentFragment() instanceof EpaperFragment2){
                    // The oldest date gets the same zero stripping, so it matches the mapDate
                    // keys. The newest date is passed with its zeros kept.
                    String strOldestDate2 = "";
                    String[] data2 = strOldestDate.split("\\.");
                    if (data2.length == 3) {
                        if (data2[1].substring(0, 1).equals("0")) {
                            data2[1] = data2[1].replace("0", "");
                        }

                        if (data2[2].substring(0, 1).equals("0")) {
                            data2[2] = data2[2].replace("0", "");
                        }

                        strOldestDate2 = data2[0] + "." + data2[1] + "." + data2[2];
                    }

                    ((EpaperFragment2)getParentFragment()).updateDateText(strCustomDate, parentCloseShare);
                    ((EpaperFragment2)getParentFragment()).setDateData(mapDate, mapDateId, strNewestDate, strOldestDate2);

                }
            }

            // On failure the parent's date header is left as it was.
            @Override
            public void onError(PerEpaperResponse data) {
            }

            @Override
            public void onStart() {
            }
        });
    }

    /**
     * Serves the views prebuilt in pageViews. Each view is its own page key, so isViewFromObject
     * compares identity.
     */
    class PageAdapter extends PagerAdapter {
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // 异常处理
            try {
                // The bounds and null checks cover the array being replaced by a newer issue while
                // the pager removes old pages. Any exception is swallowed.
                if (pageViews != null && pageViews.length > position && pageViews[position] != null) {
                    container.removeView(pageViews[position]);
                }
                if (pageAdapter != null) {
                    pageAdapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
            }
        }

        @Override
        public int getCount() {
            // Reads pageViews directly, so the count follows whichever array showLayout last set.
            return pageViews.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // addView throws if the view still has a parent. The exception is printed and the same
            // view is returned anyway.
            try {
                ((VerticalViewPager) container).addView(pageViews[position]);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return pageViews[position];
        }

    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int index, float positionOffset, int positionOffsetPixels) {
            // Keeps the parent from taking over the gesture while pages are moving.
            viewPager.getParent().requestDisallowInterceptTouchEvent(true);
        }

        @Override
        public void onPageSelected(int index) {
            SystemClock.sleep(5);

            // The pager goes back to full size before the new page's image is fitted.
            LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            viewPager.setLayoutParams(pp);

            // 及时把上一页的图片内容释放掉
            if (pageViews.length > currentPage && pageViews[currentPage] != null) {
                // That page gets its image from Glide again when it is selected.
                pageViews[currentPage].setImageDrawable(null);
            }

            // 需要忽略一次时不更新当前页
            if(ignoreNextPageSelect){
                ignoreNextPageSelect = false;
            }else{
                currentPage = index;
            }

            Logger.log("onPageSelected : ", "" + index);

            EPaperLayoutResponse.EpaperLayout layout = null;

            // The layout comes from currentPage, which equals index unless this selection was
            // ignored.
            if(layoutResponse!=null && layoutResponse.layouts!=null && layoutResponse.layouts.size() > 0){
                layout = layoutResponse.layouts.get(currentPage);
            }

            // Without a loaded issue nothing else runs, including the listener and the parent's
            // page hint.
            if(layout == null){
                return;
            }

            String imageUrl = layout.picUrl;
            if (pageViews != null && pageViews.length > index && pageViews[index] != null) {
                // 按图片比例调整尺寸，避免拉伸
                if(StringUtils.isEmpty(imageUrl)){
                    // An empty url puts the placeholder in the background instead of in the image.
                    pageViews[index].setBackgroundDrawable(placeHolderDrawable);
                }else{
                    try {
                        // Uses the same fit as page 0 in showLayout. It also recomputes the page's
                        // visible rect against the resized pager, then shows the bitmap.
                        RequestBuilder pre = (RequestBuilder) Glide
                                .with(getActivity())
                                .asDrawable()
                                .load(imageUrl)
                                .placeholder(placeHolderDrawable);
                        ((RequestBuilder) pre.diskCacheStrategy(DiskCacheStrategy.ALL))
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(
                                            Drawable resource,
                                            Transition<? super Drawable> transition) {
                                        try {
                                            Bitmap bitmap = BitmapUtils.drawableToBitmap(resource);
                                            int hhHH = bitmap.getHeight();
                                            int wwWW = bitmap.getWidth();
                                            int maxWidth = application.screenWidth - DensityUtils.dip2px(getActivity(), 24.0f);
                                            int maxHeight = cachedHeight != 0 ? cachedHeight : viewPager.getMeasuredHeight();
                                            cachedHeight = maxHeight;
                                            float ratio = (wwWW * 1.0f) / hhHH;
                                            int realHeight = (int) (maxWidth / ratio);
                                            if (realHeight > maxHeight) {
                                                int realWidth = (int) (maxHeight * ratio);
                                                ViewGroup.LayoutParams pp = pageViews[index].getLayoutParams();
                                                pp.height = maxHeight;
                                                pp.width = realWidth;
                                                pageViews[index].setLayoutParams(pp);
                                                LinearLayout.LayoutParams pp2 = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                pp2.height = maxHeight;
                                                pp2.width = realWidth;
                                                viewPager.setLayoutParams(pp2);
                                                pageViews[index].computeVisibleRect(viewPager);
                                            } else {
                                                ViewGroup.LayoutParams pp = pageViews[index].getLayoutParams();
                                                pp.height = realHeight;
                                                pp.width = maxWidth;
                                                pageViews[index].setLayoutParams(pp);
                                                LinearLayout.LayoutParams pp2 = (LinearLayout.LayoutParams) viewPager.getLayoutParams();
                                                pp2.height = realHeight;
                                                pp2.width = maxWidth;
                                                viewPager.setLayoutParams(pp2);
                                                pageViews[index].computeVisibleRect(viewPager);
                                            }

                                            pageViews[index].setImageBitmap(bitmap);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                if (pageViews[index] != null) {
                    ((VerticalViewPager) viewPager).setImageView(pageViews[index]);
                }

                // 灰度
                if (theme.themeGray == 1) {
                    GrayUtils.applyGray(pageViews[index]);
                }

                viewPager.setCurrentItem(index);

                // 预加载相邻页面的图片
                preloadAdjacentPages(index);
            }

            Logger.log("imageUrl : ", index + " : " + imageUrl);

            // The listener and the parent's page hint are told about every selection that has a
            // layout.
            if (pageSelectListener != null) {
                pageSelectListener.onPageChosen(index);
            }
            if(getParentFragment() != null && getParentFragment() instanceof EpaperFragment2) {
                ((EpaperFragment2) getParentFragment()).updatePageHint(index, pageViews.length);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * Moves the pager. A negative index means the next page, wrapping from the last page to 0, and
     * an index above the count becomes the last page, so 9 with 4 pages gives 3. With
     * stopAtLastPage, nothing happens on the last page unless it is also page 0: with 4 pages at
     * page 3, switchPage(-1,false) goes to 0 and switchPage(-1,true) stays.
     */
    public void switchPage(int index, boolean stopAtLastPage) {
        // Does nothing before any adapter has been set.
        if (viewPager == null || pageAdapter == null) {
            return;
        }
        if (!stopAtLastPage || (pageViews.length - 1) != currentPage || currentPage == 0) {
            if (index < 0) {
                // 负数表示翻到下一页，末页之后回到第一页
                if (currentPage + 1 < pageAdapter.getCount()) {
                    index = currentPage + 1;
                } else {
                    index = 0;
                }
            } else if (index > pageAdapter.getCount()) {
                // 超出范围时取最后一页
                index = pageAdapter.getCount() - 1;
            }
            viewPager.setCurrentItem(index);
        }
    }

    public void setPageSelectListener(PageSelectListener pageSelectListener) {
        this.pageSelectListener = pageSelectListener;
    }

    public interface PageSelectListener {
        void onPageChosen(int index);
    }

    /**
     * Holds the fragment weakly so queued messages do not keep it alive. Messages for a collected
     * fragment are dropped.
     */
    static class PageHandler extends Handler {
        private WeakReference<EpaperLayoutFragment> fragmentRef;

        public PageHandler(EpaperLayoutFragment fragment) {
            fragmentRef = new WeakReference<EpaperLayoutFragment>(fragment);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            EpaperLayoutFragment fragment = fragmentRef.get();
            if (fragment == null) {
                return;
            }
            // what 2000 carries the news id as a String in obj. Other codes are ignored.
            switch (msg.what) {
                // 版面上的新闻区域被点击
                case 2000:
                    String newsId = (String) msg.obj;
                    fragment.openNewsDetail(newsId);
                    break;
            }
        }
    }

    /**
     * Clears the current page's highlighted areas, then looks up newsId among the articles of the
     * first layout that shares the current page's id and has any. It launches the detail screen
     * for the match; a newsId not found there opens nothing.
     */
    public void openNewsDetail(String newsId) {
        // 清除高亮选中范围
        if (pageViews != null && pageViews.length > currentPage) {
            pageViews[currentPage].selectedAreas.clear();
            pageViews[currentPage].invalidate();
        }

        StringBuilder allNewsContentPageIds = new StringBuilder();

        // Returns when no issue is loaded or currentPage is beyond its pages.
        if(layoutResponse==null || layoutResponse.layouts == null || layoutResponse.layouts.size() <= currentPage){
            return;
        }

        EPaperLayoutResponse.EpaperLayout layout = layoutResponse.layouts.get(currentPage);
        for(EPaperLayoutResponse.EpaperLayout temp : layoutResponse.layouts){
            if (!(temp.id == layout.id)) {
                continue;
            }

            if(temp.list == null || temp.list.size() <= 0){
                continue;
            }

            for (EPaperPerResponse subBean : temp.list) {
                allNewsContentPageIds.append(subBean.id).append(";");

                if(!newsId.equalsIgnoreCase(""+subBean.id)) {
                    continue;
                }

                // Set before launching, so the next resume or loadIfNeeded skips one reload.
                this.newsOpened = true;
                // 打开详情
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putInt("news_id", subBean.id);
                bundle.putInt("column_id", 999999999);


                bundle.putString("news_title", subBean.title);
                bundle.putString("column_url", subBean.curl);
                bundle.putString("article_version",subBean.version);
                bundle.putString("news_abstract", "");
                bundle.putBoolean("parent_close_share", parentCloseShare);
                bundle.putString("paperID", currentPaperId);

                intent.putExtras(bundle);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(getContext(), com.torberio.activity.digital.epaper.ui.EpaperNewsDetailService.EpapaerNewsDetailActivity.class);
                activity.startActivity(intent);

                Logger.log("norLayout", "break2");
                // The article was found. The outer break that follows ends the search over layouts
                // too.
                break;
            }
            Logger.log("norLayout", "break1");
            break;
        }
    }

    // 刚打开过新闻详情时跳过一次加载
    public void loadIfNeeded() {
        // The flag is cleared either way, so at most one load is skipped.
        if (!newsOpened) {
            loadLayout(layoutKey);
        }
        newsOpened = false;
    }

    /**
     * 切换加载动画
     */
    public void setLoading(boolean loading) {
        // Falls back to searching container when the bar has not been assigned yet.
        if(progressBar == null && container != null){
            progressBar = container.findViewById(R.id.progress);
        }

        if (progressBar != null) {
            progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        }
    }

    private boolean sizedToImage = false; // 是否已按图片尺寸调整过大小
    /**
     * Maps page index to the height bound cached for it. showLayout sets 0 for each page, and page
     * 0 is updated once its image has been fitted.
     */
    private LinkedHashMap<Integer, Integer> pageHeights = new LinkedHashMap<>();

}

/*
 * Shows one activity: initData asks ActivitesPresenter for its details, and
 * getActivitesDetailsData titles the page, loads the HTML content into the base class's webView
 * inside frameLayout and sets up the sign-up button. The like and collect icons start from the
 * local repositories keyed by activitesFileId, and onViewClicked routes bottom-bar taps by view
 * id. After a login started inside the page, onResume sends the user info to the page and reloads
 * the details. The list, statistics and group callbacks of ActivitesView do nothing here.
 */
package com.torberio.activity.activites.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.account.presenter.WxAuthHelper;
import com.torberio.activity.activites.bean.ActivitesDetailsBean;
import com.torberio.activity.activites.bean.ActivitesGroupBean;
import com.torberio.activity.activites.bean.ActivitesListBean;
import com.torberio.activity.activites.bean.ActivitesSataBean;
import com.torberio.activity.activites.callback.ActivitesView;
import com.torberio.activity.activites.helper.ActivitesWebViewClient;
import com.torberio.activity.activites.presenter.ActivitesPresenter;
import com.torberio.activity.base.WebViewBaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.comment.ui.CommentHelper;
import com.torberio.activity.newsdetail.model.NewsCollectManager;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TypefaceTextViewInCircle;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

/**
 * 活动详情：按 activites_fileid 取活动详情，正文在 WebView 中显示（页内链接交给 ActivitesWebViewClient），
 * 底栏可评论、点赞、收藏和报名（报名信息页 ActivitesPostDetailsActivity）。
 * 参数：activites_fileid、article_fileid、activites_ismine、activites_sharePic、activites_columnName、
 * activites_activeListType、Column。
 */
public class ActivitesDetailsActivity extends WebViewBaseActivity implements ActivitesView {

    /**
     * Holds the webView; showError(boolean) shows either this or layoutError, one at a time.
     */
    FrameLayout frameLayout;
    AVLoadingIndicatorView loadingView;
    RelativeLayout toorbar_back_lay;
    LinearLayout layoutError;
    ImageView errorIv;
    LinearLayout bottom_layout;
    TextView left_comment;
    TextView view_error_tv;
    ImageView commentImg;
    TypefaceTextViewInCircle commentTv;
    RelativeLayout commentLayout;
    ImageView likeImg;
    TypefaceTextViewInCircle likeTv;
    RelativeLayout likeLayout;
    ImageView imgCollect;
    RelativeLayout collectLayout;
    ImageView imgCall;
    RelativeLayout callLayout;
    TextView tv_sign_up;
    View collect_right_line;

    /** 页面加载完成 */
    public boolean mInited;
    /** 页面加载出错 */
    public boolean mNetworkError;
    /** 在页面里发起了登录，回到本页时把用户信息传给页面 */
    public boolean isFromSignLoginReturn;

    /**
     * Keys the detail request, the like and collect records, the comment page and the sign-up
     * screen.
     */
    private String activitesFileId;
    private String columnName;
    private String sharePic;
    private Column column;
    /**
     * Null until a load succeeds; until then collecting does nothing and the comment topic falls
     * back to columnName.
     */
    private ActivitesDetailsBean detailsBean;
    private ActivitesPresenter presenter;

    @Override
    protected void parseExtras(Bundle extras) {
        activitesFileId = extras.getString("activites_fileid");
        columnName = extras.getString("activites_columnName");
        sharePic = extras.getString("activites_sharePic");
        // A wrong type stored under Column is caught and leaves column null.
        try {
            column = (Column) extras.getSerializable("Column");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activites_details_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return columnName;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarColorDefault();
        loadingView.setIndicatorColor(dialogColor);
        // Call and sign-up start hidden; only a loaded activity with activeIsEnter 1 shows
        // sign-up.
        callLayout.setVisibility(View.GONE);
        tv_sign_up.setVisibility(View.GONE);
        // The client gets the account info and the file id for handling links inside the page.
        webView.setWebViewClient(new ActivitesWebViewClient(this, webView, context, getAccountInfo(), activitesFileId));
        // The webView is added here and torn down together with frameLayout in onDestroy.
        frameLayout.addView(webView);
        // The selected state reflects any earlier like or collect stored for this file id.
        likeImg.setSelected(PriseNewsRepository.getInstance().isPrised(activitesFileId));
        imgCollect.setSelected(NewsCollectManager.getInstance().isCollected(activitesFileId));
    }

    @Override
    protected void initData() {
        // initData also runs from the error layout tap, which builds a fresh presenter each time.
        presenter = new ActivitesPresenter(context, this, 0, readApp);
        showLoading();
        presenter.loadActiveInfo(activitesFileId);
    }

    public ActivitesDetailsBean getDetailsBean() {
        return detailsBean;
    }

    @Override
    public void getActivitesDetailsData(ActivitesDetailsBean bean) {
        hideLoading();
        // A missing bean or info counts as a failed load and shows the error layout.
        if (bean == null || bean.getInfo() == null) {
            showError(true);
            return;
        }
        detailsBean = bean;
        ActivitesDetailsBean.InfoBean info = bean.getInfo();
        if (!StringUtils.isEmpty(info.getTitle())) {
            setTitle(info.getTitle());
        }
        // Null content becomes an empty page; with a null base URL, relative links in the HTML
        // have no base to resolve against.
        String content = info.getActiveContent() == null ? "" : info.getActiveContent();
        webView.loadDataWithBaseURL(null, content, "text/html", "utf-8", null);
        // 报名中的活动可以报名，已报名的显示已报名
        if (info.getActiveIsEnter() == 1) {
            tv_sign_up.setVisibility(View.VISIBLE);
            // For example, takePartStatus 1 gives "已报名" with the button disabled, while 0 gives
            // "我要报名" with it enabled.
            tv_sign_up.setText(info.getTakePartStatus() == 1 ? "已报名" : "我要报名");
            tv_sign_up.setEnabled(info.getTakePartStatus() != 1);
        }
        // Clears any earlier error and shows the content.
        showError(false);
    }

    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.left_comment || id == R.id.comment_img) {
            // Uses the loaded title, or columnName when the details have not loaded yet.
            String topic = detailsBean != null && detailsBean.getInfo() != null ? detailsBean.getInfo().getTitle() : columnName;
            CommentHelper.openCommentPage(this, id == R.id.left_comment, readApp, context, getAccountInfo(), activitesFileId,
                    topic, "活动", 20, 10);
        } else if (id == R.id.like_img) {
            // Liking works only once: an already selected icon is ignored, and the icon turns on
            // only when savePrise reports success.
            if (!likeImg.isSelected() && PriseNewsRepository.getInstance().savePrise(context, activitesFileId)) {
                likeImg.setSelected(true);
            }
        } else if (id == R.id.img_collect) {
            // Collect toggles: a selected icon cancels the record, otherwise a new record is
            // inserted.
            if (imgCollect.isSelected()) {
                if (NewsCollectManager.getInstance().cancelCollect(activitesFileId)) {
                    imgCollect.setSelected(false);
                }
            } else if (detailsBean != null && detailsBean.getInfo() != null) {
                ActivitesDetailsBean.InfoBean info = detailsBean.getInfo();
                // sharePic is the icon when not empty, otherwise pic1.
                String icon = !StringUtils.isEmpty(info.getSharePic()) ? info.getSharePic() : info.getPic1();
                // The record stores the current time in milliseconds as a string.
                if (NewsCollectManager.getInstance().insertCollect(context, info.getTitle(), icon, activitesFileId, "20",
                        String.valueOf(System.currentTimeMillis()))) {
                    imgCollect.setSelected(true);
                    ToastUtils.show(getResources().getString(R.string.collect_success));
                }
            }
        } else if (id == R.id.tv_sign_up) {
            // Only the file id is passed to the sign-up screen.
            Intent intent = new Intent(context, ActivitesPostDetailsActivity.class);
            intent.putExtra("activites_fileid", activitesFileId);
            startActivity(intent);
        } else if (id == R.id.layout_error) {
            // Tapping the error layout retries the whole load.
            initData();
        }
    }

    /** 登录后把用户信息交给页面 */
    public void postUserInfoToHtml() {
        // Nothing is sent when the user is not logged in.
        if (readApp.isLogins) {
            WxAuthHelper.getInstance().authorizeWechat(this, null, webView, null);
        }
    }

    public void showError(boolean show) {
        // The two calls always set opposite states, so the error layout and the content are never
        // visible together.
        layoutError.setVisibility(show ? View.VISIBLE : View.GONE);
        frameLayout.setVisibility(show ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Cleared before use so the info is sent once per return; the reload also refreshes
        // takePartStatus and the sign-up button.
        if (isFromSignLoginReturn) {
            isFromSignLoginReturn = false;
            postUserInfoToHtml();
            if (presenter != null) {
                presenter.loadActiveInfo(activitesFileId);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // Requests are cancelled before the WebView is destroyed and before super runs.
        if (presenter != null) {
            presenter.cancelRequests();
        }
        onDestroyWebViewX5(frameLayout, webView);
        super.onDestroy();
    }

    /**
     * The list, statistics and group callbacks from ActivitesView are not used by this page.
     */
    @Override
    public void getNextData(ArrayList<ActivitesListBean> list) {
    }

    @Override
    public void getNewData(ArrayList<ActivitesListBean> list) {
    }

    @Override
    public void getActivitesSataData(ActivitesSataBean bean) {
    }

    @Override
    public void getActivitesGroup(ArrayList<ActivitesGroupBean> list) {
    }

    @Override
    public void showLoading() {
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideLoading() {
        loadingView.setVisibility(View.GONE);
    }

    @Override
    public void showNetError() {
        // A network failure swaps the content for the error layout, unlike showError(String),
        // which only shows a toast.
        hideLoading();
        showError(true);
    }

    @Override
    public void showError(String msg) {
        hideLoading();
        // An empty message clears the spinner without a toast.
        if (!StringUtils.isEmpty(msg)) {
            ToastUtils.show(msg);
        }
    }

    /**
     * Network state changes are ignored on this page.
     */
    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}

/*
 * Shows one social post with its comments, and lets the user comment on it, praise it and share
 * it. parseExtras reads the post id, prevId, a header bean and an input flag from the extras.
 * initViews tints the share icon and calls loadData, which asks DynamicPostPresenter for the post;
 * each successful load runs setupViews, which applies the praise state, attaches a
 * SocialCommentListFragment built from the bean and can open comment input. onClick gates
 * commenting behind login or phone binding and sets pendingCommentLogin, which onResume turns into
 * a reload once the user is logged in.
 */
package com.torberio.activity.socialHub;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.activites.callback.BackClickListener;
import com.torberio.activity.base.CommentBaseActivity;
import com.torberio.activity.bean.EventResponse;
import com.torberio.activity.comment.ui.SocialCommentListFragment;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.comment.presenter.CommentActionPresenter;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.newsdetail.model.PriseNewsRepository;
import com.torberio.activity.socialHub.api.DynamicPostPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.LoginUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 动态详情
 */
public class SocialDynamicActivity extends CommentBaseActivity implements XRecyclerView.LoadingListener {
    /**
     * Clicking this bar opens comment input; setupViews also triggers it with performClick when
     * the "isInput" extra is true.
     */
    @BindView(R.id.comment_publish_layout1)
    RelativeLayout comment_publish_layout1;
    /**
     * Shows the praise state; it switches to the selected drawable once the bean's isPraise is
     * "1".
     */
    @BindView(R.id.dianzan_iv)
    ImageView dianzan_iv;
   @BindView(R.id.share_tv)
    ImageView share_tv;
    /**
     * Assigned only in setupViews, and only when a new comment fragment is created.
     */
    CommentActionPresenter commentPresenter;
    SocialCommentListFragment commentFragment;
    private String title;
    /**
     * Created on the first share click and reused for later shares.
     */
    private SocialHubHelper shareHelper;

    @Override
    protected int getContentLayoutId() {
        return R.layout.social_dynamic_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.social_dynamic_activity_layout_older;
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
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected void initWithBundle(Bundle commitBundle) {
        // setupViews later replaces this inherited bundle with the comment fragment's arguments.
        this.commitBundle = commitBundle;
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
    public void showError(String errormsg) {

    }

    @Override
    public void showException(String exceptionMsg) {

    }

    /**
     * 获取标题
     */
    @Override
    protected String getTitleText() {
        // Never returns null; parseExtras empties title whenever extras are present, so the
        // toolbar title stays blank.
        return !StringUtils.isEmpty(title) ? title : "";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            // Defaults to an empty string, and loadData reports a view and marks the post read
            // only when prevId is empty.
            prevId = extras.getString("isPrev", "");
            // 不显示标题
            title="";
            dynamicBean = (DynamicSocialListBean) extras.getSerializable("header");
            // "id" takes precedence; "aid" is read only when "id" is empty.
            dynamicId = extras.getString("id");
            if (StringUtils.isEmpty(dynamicId)) {
                dynamicId = extras.getString("aid");
            }
            showInput = extras.getBoolean("isInput");
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        // 分享图标着色
        if (readApp.configBean.DetailsSetting.DetailTopSetting.isChangeImageColor) {
            // Color.parseColor throws IllegalArgumentException if the configured imgColor is not a
            // valid color string.
            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), Color.parseColor(readApp.configBean.DetailsSetting.DetailTopSetting.imgColor)));
        } else {
            img_right_share.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
        }
        img_right_share.setVisibility(View.VISIBLE);
        setLeftBackListener(new BackClickListener() {
            @Override
            public void onBackClick() {
                closePage();
            }
        });
        // Depends on dynamicId having been filled by parseExtras; Integer.valueOf in loadData
        // fails on a null or non-numeric id.
        loadData();
    }

    private String dynamicId;
    private String prevId;
    private DynamicSocialListBean dynamicBean;

    private void setupViews() {
        // When logged out, praises saved earlier through savePrise in onClick mark the bean as
        // praised even if the server data does not.
        if (dynamicBean != null) {
            if (!readApp.isLogins) {
                if (PriseNewsRepository.getInstance().isPrised(dynamicBean.id)) {
                    dynamicBean.isPraise = "1";
                }
            }
        }

        if (dynamicBean != null && "1".equals(dynamicBean.isPraise)) {
            //已点赞
            dianzan_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
            dianzan_iv.setColorFilter(dialogColor);
        }

        FragmentManager fragmentManager = getSupportFragmentManager();
        // An existing fragment in the container is reused, so a reload does not add a second copy;
        // a new one is built only if none exists and a bean is present.
        commentFragment = (SocialCommentListFragment) fragmentManager
                .findFragmentById(R.id.comment_fragment_container);
        if (commentFragment == null && dynamicBean != null) {
            commentFragment = new SocialCommentListFragment();
            Bundle intent_bundle = new Bundle();
            intent_bundle.putBoolean("isInput", false);
            // Integer.valueOf throws NumberFormatException if the post id is not numeric.
            intent_bundle.putInt("newsid", Integer.valueOf(dynamicBean.id));
            intent_bundle.putString("topic", dynamicBean.content);
            // sourceType 11 matches the "11" type this class passes to EventReporter.
            intent_bundle.putInt("sourceType", 11);
            intent_bundle.putString("articleType", "23");
            intent_bundle.putSerializable("header", dynamicBean);
            commentFragment.setArguments(intent_bundle);
            fragmentManager.beginTransaction()
                    .replace(R.id.comment_fragment_container, commentFragment)
                    .commit();
            commentPresenter = new CommentActionPresenter(this, this);
            // The inherited commitBundle now holds the same newsid, topic and header as the
            // fragment's arguments.
            this.commitBundle = intent_bundle;
        }
        // performClick goes through onClick, so the same throttle and login checks apply as for a
        // real tap.
        if (showInput) {
            comment_publish_layout1.performClick();
        }
        // Only the fill color changes in dark mode; the layout background must be a
        // GradientDrawable or this cast throws ClassCastException.
        if (readApp.isDarkMode) {
            ((GradientDrawable) comment_publish_layout1.getBackground()).setColor(getResources().getColor(R.color.card_bg_color_dark));
        }
    }

    private boolean showInput;

    /**
     * ViewBinding routes clicks from all four views here, each through a debouncing listener.
     */
    @OnClick({R.id.share_tv, R.id.comment_publish_layout1, R.id.dianzan_iv, R.id.img_right_share})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.comment_publish_layout1:
                // LoginUtils.isClickAllowed throttles repeated taps before any login or dialog
                // work starts.
                if (LoginUtils.isClickAllowed()) {
                    if (readApp.isLogins || readApp.configBean.DetailsSetting.isOpenNotLoggedInCommitComment) {
                        // A logged-in account with uType above 0 and a blank mobile must bind a
                        // phone when the config requires it; OneKeyLoginManager opens in binding
                        // mode and the comment dialog is not shown.
                        if(getAccountInfo()!=null && (getAccountInfo().getuType()>0 && StringUtils.isBlank(getAccountInfo().getMobile())) && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone){
                            Bundle mBundle = new Bundle();
                            mBundle.putBoolean("isBingPhone", true);
                            mBundle.putBoolean("isChangePhone", false);
                            new OneKeyLoginManager(this, context, mBundle,true);
                            // Makes onResume reload the post once the user comes back logged in.
                            pendingCommentLogin = true;
                            return;
                        }
                        showCommentComit(false);
                        // The bottom sheet is shown only if showCommentComit left a dialog in
                        // place.
                        if (mMyBottomSheetDialog != null) {
                            mMyBottomSheetDialog.show();
                        }
                    } else {
                        // The user is logged out and the config forbids anonymous comments, so
                        // login starts first; onResume reloads after it succeeds.
                        pendingCommentLogin = true;
                        new OneKeyLoginManager(this, context, null);
                    }
                }
                break;
            case R.id.dianzan_iv:
                if (dynamicBean != null) {
                    if (!"1".equals(dynamicBean.isPraise)) {
                        // Rapid repeat taps are dropped before any request is sent.
                        if (ClickGuard.isFastClick()) break;
                        // The UI changes only in onSuccess with a non-null result; onError does
                        // nothing, so a failed praise leaves the icon unselected.
                        EventReporter.getInstance().reportEvent(dynamicId,
                                "11", "2", "0", new ResultCallback<EventResponse>() {
                            @Override
                            public void onSuccess(EventResponse result) {
                                if (result != null) {
                                    // Once true, onKeyDown intercepts the back key and routes it
                                    // to closePage.
                                    praised = true;
                                    dianzan_iv.setColorFilter(ReaderApplication.getInstace().dialogColor);
                                    ToastUtils.show("点赞成功");
                                    dynamicBean.isPraise = "1";
                                    dianzan_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.new_small_dianzan_sel_icon));
                                    // Posts the praised id on the default EventBus; savePrise
                                    // stores it so a later setupViews treats the post as praised
                                    // while logged out.
                                    EventBus.getDefault().post(new CommonParams.UrlHolder(dynamicBean.id));
                                    PriseNewsRepository.getInstance().savePrise(context, dynamicBean.id);
                                }
                            }

                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onError(EventResponse error) {

                            }
                        });
                    } else {
                        // A post already praised is not sent again; only a toast is shown.
                        ToastUtils.show("您已经赞过了");
                    }
                }
                break;
           case R.id.share_tv:
           case R.id.img_right_share:
               if (shareHelper == null) shareHelper = new SocialHubHelper();
               String content = "";
               if (dynamicBean != null)
                   content = dynamicBean.content;

               String title = "";
               if (dynamicBean != null)
                   title = dynamicBean.userInfo.nickName + "的动态";

               String cover = "";
               // Only posts with status "1" can be shared; for example, status "0" shows the
               // "未通过审核" toast instead.
               if (dynamicBean != null && dynamicBean.status.equals("1")) {
                   DynamicSocialListBean.attachementsBean bean = null;
                   if (dynamicBean != null)
                       bean = dynamicBean.attachements;


                   if (dynamicBean != null && (bean != null && (bean.images != null || bean.videoInfo != null))) {
                       // For attachmentType "1" the cover is the first image's url; any other type
                       // uses the video cover. The cover stays "" if neither source is present.
                       if (dynamicBean.attachmentType.equals("1")) {//图片
                           if (bean.images != null && bean.images.size() > 0)
                               cover = bean.images.get(0).url;
                       } else {//视频
                           if (dynamicBean.attachements.videoInfo != null)
                               cover = dynamicBean.attachements.videoInfo.cover;
                       }
                   }
                   shareHelper.sharePost(context, title, cover, dynamicId, "", content);
               } else {
                   ToastUtils.show("未通过审核的动态不能分享");
               }
               break;
        }
    }

    private boolean refreshing = false;
    private boolean praised = false;

    private void loadData() {
        if (socialLoader == null)
            socialLoader = new DynamicPostPresenter(context);
        // The view event and read mark happen once per id, and only when the post was opened
        // without prevId.
        if("".equals(prevId) && !ReadStatusHelper.isRead(context,Integer.valueOf(dynamicId))){
            EventReporter.getInstance().reportEvent(dynamicId,"11","0","0",null);
            ReadStatusHelper.saveNewsRead(context,Integer.valueOf(dynamicId));
        }
        // prevId is passed through to the presenter together with the post id.
        socialLoader.loadPostInfo(dynamicId, prevId, new ResultCallback<DynamicSocialListBean>() {

            @Override
            public void onSuccess(DynamicSocialListBean result) {
                dynamicBean = result;
                // refreshing is only ever assigned false, so every non-null result, including
                // reloads from onRefresh, runs setupViews again.
                if (dynamicBean != null && !refreshing) {
                    setupViews();
                } else if (!refreshing && dynamicBean != null) {
                    if (dynamicBean != null) {
                        setupViews();
                    }

                }

                // Both share buttons are hidden when the load returns no post or a post whose
                // status is not "1".
                if (dynamicBean == null || !dynamicBean.status.equals("1")) {
                    img_right_share.setVisibility(View.GONE);
                    share_tv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onStart() {

            }

            @Override
            public void onError(DynamicSocialListBean error) {

            }
        });
    }

    private DynamicPostPresenter socialLoader;

    private void closePage() {
        if (praised) {
            finish();
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is intercepted only after a praise in this session; otherwise the default key
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && praised) {
            closePage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onRefresh() {
        // Resets refreshing and reloads through the same path as the first load.
        refreshing = false;
        loadData();
    }

    @Override
    public void onLoadMore() {

    }

    private boolean pendingCommentLogin = false;

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only after a login or binding flow started from onClick; the flag is cleared first
        // so the reload happens once.
        if (pendingCommentLogin && readApp.isLogins) {
            //登录返回后刷新数据
            pendingCommentLogin = false;
            onRefresh();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }
}

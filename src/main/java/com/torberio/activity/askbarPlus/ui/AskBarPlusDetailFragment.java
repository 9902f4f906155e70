/*
 * Shows the detail screen of one question-and-answer column: a collapsing header with cover image,
 * title and follow count, an author header row inside the question list, and a paged list of
 * questions that opens an answer detail screen. Arguments from parseArguments feed initViews,
 * which builds the header and list; loadContent then asks the presenter for the column detail, and
 * results come back through getAskBarPlusBaseInfo, getAskBarPlusQuestionListData and followResult.
 * Paging state is shared through pageIndex3 and isRefreshing: a refresh resets the page to 0 and
 * makes the next list reply replace the list instead of appending to it. EventBus subscriptions,
 * registered in initViews and removed in onDestroy, deliver a cover bitmap, reload requests and
 * praise counts. A column user-group check decides whether content loads or a restriction panel is
 * shown.
 */
package com.torberio.activity.askbarPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.hjq.toast.ToastUtils;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbar.presenter.AskBarDetailPresenter;
import com.torberio.activity.askbarPlus.adapter.DetailAskBarPlusQuestionRVListAdapter;
import com.torberio.activity.askbarPlus.bean.AskBarPlusMainInfoResponse;
import com.torberio.activity.askbarPlus.bean.AskBarPlusQuestListResponse;
import com.torberio.activity.base.AskBarBaseFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.newsdetail.e.AskBarPlusView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.view.SelfadaptionImageView;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the presenter's view (AskBarPlusView), as the app bar offset listener that fades header
 * parts while collapsing, and as the PraiseListener whose replies update per-question praise
 * counts.
 */
public class AskBarPlusDetailFragment extends AskBarBaseFragment implements AppBarLayout.OnOffsetChangedListener, AskBarPlusView, PraiseListener {
  @BindView(R.id.appbar_layout_askbar_plus)
  AppBarLayout appbarLayoutAskbarPlus;
  @BindView(R.id.askbar_plus_toolbar)
  Toolbar askbarPlusToolbar;
  @BindView(R.id.collapsing_askbar_plus)
  CollapsingToolbarLayout collapsingAskbarPlus;
  @BindView(R.id.img_askbar_plus_detail_top_img)
  SelfadaptionImageView imgAskbarPlusDetailTopImg;
  @BindView(R.id.rl_ask_bar_plus_top_info)
  RelativeLayout rlAskBarPlusTopInfo;
  @BindView(R.id.roung_img_askbar_plus_photo)
  CircleImageView roungImgAskbarPlusPhoto;
  @BindView(R.id.tv_askbar_plus_title)
  TextView tvAskBarPlusTitle;
  @BindView(R.id.tv_askbar_plus_follow_num)
  TextView tvAskbarPlusFollowNum;
  @BindView(R.id.header_view)
  ClassicsHeader header_view;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;
  @BindView(R.id.img_topic_detail_back_top_img)
  ImageView imgTopicDetailBackTopImg;
  @BindView(R.id.tv_askbar_plus_question_num)
  TextView tvAskbarPlusQuestionNum;
  @BindView(R.id.tv_askbar_plus_question_status)
  TextView tvAskbarPlusQuestionStatus;
  /**
   * Also hosts the inflated author header as its header view, so the author row scrolls with the
   * questions.
   */
  @BindView(R.id.lv_askbar_plus_question_list)
  XRecyclerView lvAskbarPlus1uestionList;
  @BindView(R.id.topic_toolbar_view)
  View topic_toolbar_view;

  @BindView(R.id.tv_topic_detail_i_take)
  LinearLayout tvTopicDetailITake;
  @BindView(R.id.right_flow_btn)
  TextView rightFlowBtn;

  @BindView(R.id.right_share)
  ImageView rightShare;
  @BindView(R.id.collapsing_right_share)
  ImageView collapsingRightshare;
  @BindView(R.id.layout_column_restrict_error)
  LinearLayout layout_column_restrict_error;
  @BindView(R.id.restrict_error_tv)
  TextView restrict_error_tv;

  @BindView(R.id.left_back)
  ImageView leftBack;


  @BindView(R.id.collapsing_left_back)
  ImageView collapsingLeftBack;
  private DetailAskBarPlusQuestionRVListAdapter questionAdapter;
  /**
   * Column id as a string, built from the int "news_id" argument with a default of 0, so a missing
   * argument gives "0"; used in every presenter call, the bitmap cache key and the share URL.
   */
  private String newsId2;
  private String newsTitle;
  /**
   * Whether the author abstract currently shows its full text; both switch listeners read and flip
   * it.
   */
  public boolean descExpanded = false;
  private String userId;
  /**
   * Set before a page-0 load so the next list reply clears questionList before adding items;
   * getAskBarPlusQuestionListData resets it to false after every reply.
   */
  private boolean isRefreshing = false;
  private boolean hasMore = false;
  /**
   * Together with offsetEventCount this skips the first two offset callbacks: the count goes 1,
   * then 2, and at 2 this flag flips to false, so handling starts with the third callback; the
   * count stops at 3, so the flip happens once.
   */
  private boolean offsetInitializing = true;
  private int offsetEventCount = 0;
  private NewColumn column2;
  private AskBarPlusMainInfoResponse mainInfo;
  /**
   * Follow state as last reported by the server; the follow buttons send 0 (unfollow) when this is
   * true and 1 otherwise.
   */
  private boolean isFollowing = false;
  /**
   * Next page number to request; it only advances when a list reply contains items, so an empty
   * page is requested again on the next load-more.
   */
  private int pageIndex3 = 0;
  /**
   * Suppresses success and failure toasts for the automatic follow sent after an answer is
   * committed; followResult resets it in its finally block.
   */
  private boolean silentFollow = false;
  private String imageTopPathUrl;
  private String authorFaceUrl;
  private String authorId;
  private String startTimeText;
  private boolean fromGeTui;
  private String columnFullName;
  FrameLayout abstractLayout;
  LinearLayout abstractSwitchLayout;
  ImageView abstractSwitchImage;
  TextView abstractTextView;
  TextView followButton;
  TextView authorNameView;
  TextView authorJobView;
  private LinearLayout emptyLayout;
  private View headerView;
  /**
   * The same list object is handed to the adapter, so it is mutated in place and each change must
   * be followed by notifyDataSetChanged.
   */
  private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList = new ArrayList<>();
  /**
   * True only while the current time lies between the column's begin and end times; it decides
   * whether the ask button is shown.
   */
  private boolean questionOpen = false;
  private CollapsingToolbarLayoutState collapseState;
  /**
   * Follow clicks are ignored while this is true; followResult clears it when any reply arrives.
   */
  private boolean actionBusy = false;

  int currentIndex2;
  int fragmentIndex2;
  /**
   * Lets the first list reply update the empty-state view even when it was not a refresh.
   */
  private boolean firstLoad = true;

  public AskBarPlusDetailFragment() {
  }

  public AskBarPlusDetailFragment(Toolbar toolbar, LinearLayout firstLayout, View firstView, LinearLayout secondLayout, View secondView,
      int index, View thirdView) {
  }


  @Override
  public int getLayoutId() {
    return R.layout.fragment_askbar_plus_detail;
  }


  /**
   * EventBus calls this on a background thread (ASYNC), so both image updates are posted to the UI
   * thread; the bitmap is cached under a key that includes the column id so columns do not share a
   * cover.
   */
  @Subscribe(threadMode = ThreadMode.ASYNC)
  public void FastBlur(CommonParams.TextFlagBitmapHolder colorBitmapHoler) {

    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        imgAskbarPlusDetailTopImg.setImageBitmap(colorBitmapHoler.bitmap);
      }
    });

    final Bitmap bitmap = colorBitmapHoler.bitmap;
    dataCache.saveBitmap("askbar_top_img_bitmap" + newsId2, bitmap);
    getActivity().runOnUiThread(new Runnable() {
      @Override
      public void run() {
        imgAskbarPlusDetailTopImg.setImageBitmap(bitmap);
      }
    });
  }

  /**
   * Share ids open the share dialog; the ask button needs a login, and a logged-in user whose
   * account type is above 0, has no mobile number and is required by config to bind a phone is
   * sent to the phone-binding login flow instead of the question form.
   */
  @OnClick({R.id.collapsing_right_share, R.id.left_back,
      R.id.right_share, R.id.tv_topic_detail_i_take, R.id.topic_title})
  public void OnClick(View view) {
    switch (view.getId()) {
      case R.id.collapsing_right_share:
      case R.id.right_share:
        showShareDialog();
        break;
      case R.id.tv_topic_detail_i_take:
        Intent intent = new Intent();
        if (app.isLogins) {
          if (loadAccount() != null && loadAccount().getuType() > 0 && StringUtils.isEmpty(loadAccount().getMobile())
              && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isBingPhone", true);
            bundle.putBoolean("isChangePhone", false);
            new OneKeyLoginManager(activity, context, bundle, true);
          } else if (mainInfo != null) {
            userId = loadAccount().getUid() + "";
            showAskBarQuestionCommit(mainInfo.getModel().getTitle(), mainInfo.getModel().getPublishStatus() + "", mainInfo.getModel().getAid() + "", userId, this);
            askBarBottomSheetDialog.dismissDialog();
          }
        } else {
          // Logged-out users go to the plain login flow with no extra flags.
          new OneKeyLoginManager(activity, context, null);

        }
        break;
    }
  }

  @Override
  public void initViews() {
    // A transparent status bar is applied only when this fragment is not hosted in
    // HomeActivity.
    if (!(activity instanceof HomeActivity)) {
      if (DeviceUtils.isImmersiveSupported()) {
        Window window = getActivity().getWindow();
        // Let the window draw the status bar background
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(0);
      }
    }

    EventBus.getDefault().register(this);

    // Header height is screen width / 17 * 9 with integer division, e.g. 1080 / 17 = 63, * 9 = 567
    // px, slightly under the exact 9/17 ratio (571.76).
    ViewGroup.LayoutParams layoutParams1 = collapsingAskbarPlus.getLayoutParams();
    layoutParams1.height = DensityUtils.getScreenWidth(context) / 17 * 9;
    collapsingAskbarPlus.setLayoutParams(layoutParams1);

    AppBarLayout.LayoutParams params = (AppBarLayout.LayoutParams) collapsingAskbarPlus.getLayoutParams();
    // With only SCROLL_FLAG_SCROLL the header leaves with the content and only comes back once the
    // list is scrolled back to its top.
    params.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    collapsingAskbarPlus.setLayoutParams(params);

    // Icons drawn over the cover image are tinted white, the ones on the plain toolbar gray.
    collapsingLeftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.white)));
    collapsingRightshare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));
    leftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.backbutton), context.getResources().getColor(R.color.gray_888888)));
    rightShare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));
    // Eight radii are four corners times an x and y radius of 80 px each, giving a pill shape
    // filled with the theme dialog color.
    GradientDrawable myGrad = new GradientDrawable();
    myGrad.setColor(dialogColor);
    myGrad.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
    tvTopicDetailITake.setBackgroundDrawable(myGrad);


    GradientDrawable myGrad2 = new GradientDrawable();
    myGrad2.setColor(dialogColor);
    myGrad2.setCornerRadii(new float[]{80, 80, 80, 80, 80, 80, 80, 80});
    tvTopicDetailITake.setBackgroundDrawable(myGrad2);

    // Inflated without a parent, so the root has no layout params; the head_askbar child's params
    // are widened to the screen width and that same object is set on the root before it is added
    // as a list header.
    headerView = LayoutInflater.from(context).inflate(R.layout.activity_askbar_plus_detail_author_info, null);
    LinearLayout headerViewLinearLayout = (LinearLayout) headerView.findViewById(R.id.head_askbar);
    ViewGroup.LayoutParams headerViewLinearLayoutParams = headerViewLinearLayout.getLayoutParams();
    headerViewLinearLayoutParams.width = DensityUtils.getScreenWidth(context);
    headerView.setLayoutParams(headerViewLinearLayoutParams);
    // These header views are looked up once here; loadContent, followResult and
    // getAskBarPlusBaseInfo use them, so initViews must run first.
    followButton = (TextView) headerView.findViewById(R.id.tv_askbar_plus_is_follow);
    authorNameView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_author_name);
    authorJobView = (TextView) headerView.findViewById(R.id.tv_askbar_plus_author_job);
    abstractTextView = headerView.findViewById(R.id.tv_special_abstract);
    abstractLayout = headerView.findViewById(R.id.topic_abstract_layout);
    abstractSwitchLayout = headerView.findViewById(R.id.img_switch_layout);
    abstractSwitchImage = headerView.findViewById(R.id.topic_img_switch);
    emptyLayout = headerView.findViewById(R.id.layout_column_empty);

    lvAskbarPlus1uestionList.addHeaderView(headerView);
    lvAskbarPlus1uestionList.setRefreshProgressStyle(22);
    lvAskbarPlus1uestionList.setLoadingMoreProgressStyle(22);

    questionAdapter = new DetailAskBarPlusQuestionRVListAdapter(context, this, questionList);
    // Reads newsId2, so the arguments must already be parsed when initViews runs.
    lvAskbarPlus1uestionList.setCurrentColumnID(newsId2);
    lvAskbarPlus1uestionList.setAdapter(questionAdapter);
    lvAskbarPlus1uestionList.setLayoutManager(new LinearLayoutManager(getActivity()));
    lvAskbarPlus1uestionList.setNestedScrollingEnabled(true);
    appbarLayoutAskbarPlus.addOnOffsetChangedListener(this);
    // The toolbar starts fully transparent.
    askbarPlusToolbar.setAlpha(0);

    header_view.setAccentColor(dialogColor);
    // Load-more requests page pageIndex3 with isRefreshing false so the reply is appended; refresh
    // resets to page 0 and reloads the whole detail, flagging the reply to replace the list.
    refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
      @Override
      public void onLoadMore(RefreshLayout refreshlayout) {
        isRefreshing = false;
        hasMore = true;

        detailAskBarPlusPresenter.loadQuestionList(newsId2, userId, pageIndex3 + "");
      }

      @Override
      public void onRefresh(RefreshLayout refreshlayout) {
        isRefreshing = true;
        hasMore = false;
        pageIndex3 = 0;
        detailAskBarPlusPresenter.loadDetail(newsId2, loadAccount()!=null?(loadAccount().getUid() + ""):"", pageIndex3 + "");
      }
    });

    // Only a column passed in the arguments is checked against the user's groups; without one
    // firstVisible keeps whatever value it already had.
    if (column2 != null) {
      firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column2.accessType, column2.allowUserGroupID);
    }

    if (firstVisible == true) {
      // Content loads only when the parent fragment reports this page as selected; otherwise
      // onUserVisible loads it later.
      if (isFragmentSelected(getParentFragment())) {
        loadContent();
      }

    } else {
      updateRestrictView(true);
    }

  }

  /**
   * Shows the cover and author images from the arguments at once, creates the presenter on first
   * use, requests the detail for pageIndex3 and installs the click listeners; calling it again
   * replaces those listeners rather than stacking them.
   */
  public void loadContent() {

    Logger.debug(logTag, logTag + ",imageTopPath:" + imageTopPathUrl);
    if (!StringUtils.isEmpty(imageTopPathUrl)) {
      Glide.with(context).load(imageTopPathUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgAskbarPlusDetailTopImg);
      // In gray theme mode the image views get a gray filter as well.
      if (theme.themeGray == 1) {
        GrayUtils.applyGray(imgAskbarPlusDetailTopImg);
      }
    }
    if (!StringUtils.isEmpty(authorFaceUrl)) {
      Glide.with(context).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(roungImgAskbarPlusPhoto);
      if (theme.themeGray == 1) {
        GrayUtils.applyGray(roungImgAskbarPlusPhoto);
      }
    }


    if (detailAskBarPlusPresenter == null) {
      detailAskBarPlusPresenter = new AskBarDetailPresenter(this);
    }

    // Logged-out users are sent as an empty uid.
    detailAskBarPlusPresenter.loadDetail(newsId2, loadAccount()!=null?(loadAccount().getUid() + ""):"", pageIndex3 + "");
    // Follow toggle: fast repeat taps are dropped, and a logged-in user sends the opposite of
    // isFollowing with toasts enabled; a logged-out user is sent to login with the isAskBarLogin
    // flag.
    rightFlowBtn.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
          return;
        }
        if (!actionBusy) {
          if (ReaderApplication.getInstace().isLogins) {
            userId = loadAccount().getUid() + "";
            silentFollow = false;
            if (detailAskBarPlusPresenter != null) {
              detailAskBarPlusPresenter.followAsk(userId, newsId2 + "", authorId + "", isFollowing ? 0 : 1);
            }
          } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAskBarLogin", true);
            new OneKeyLoginManager(activity, context, bundle);
          }
        }
      }
    });


    // Same toggle as the toolbar follow button, for the button in the author header.
    followButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (ClickGuard.isFastClick()) {
          return;
        }
        if (!actionBusy) {
          if (ReaderApplication.getInstace().isLogins) {
            userId = loadAccount().getUid() + "";
            silentFollow = false;
            if (detailAskBarPlusPresenter != null) {
              detailAskBarPlusPresenter.followAsk(userId, newsId2 + "", authorId + "", isFollowing ? 0 : 1);
            }
          } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isAskBarLogin", true);
            new OneKeyLoginManager(activity, context, bundle);
          }
        }
      }
    });

    // Only questions that already have answer content open the detail screen, which receives the
    // column aid, the question entity, author id, cover URL, title and the qid as a string.
    questionAdapter.setItemClickListener(new DetailAskBarPlusQuestionRVListAdapter.ItemClickListener() {
      @Override
      public void onItemClick(int position) {
        AskBarPlusQuestListResponse.ListEntity listEntity = questionList.get(position);
        Logger.debug(logTag, logTag + "-listEntity-1-position:" + listEntity.getContent());
        if(!StringUtils.isEmpty(listEntity.getAnswerContent())){
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("askbar_aid", newsId2);
          bundle.putSerializable("askbar_question", listEntity);
          bundle.putInt("askbar_author_id", mainInfo.getModel().getAuthorID());
          bundle.putString("askbar_top_img", mainInfo.getModel().getImgUrl());
          bundle.putString("askbar_title", mainInfo.getModel().getTitle());
          bundle.putString("askbar_question_qid", String.valueOf(listEntity.getQid()));
          intent.putExtras(bundle);
          intent.setClass(context, AskBarPlusQuestionDetailActivity.class);
          startActivity(intent);
        }

      }
    });

    //设置toobar点击事件
    askbarPlusToolbar.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        //置顶
        lvAskbarPlus1uestionList.smoothScrollToPosition(0);
        appbarLayoutAskbarPlus.setExpanded(true, true);
      }
    });
  }

  /**
   * The share image is the cover URL or empty; the link is the API base URL plus
   * "/askPlusColumn?newsid=" and the id with "_zzqy", e.g. id 57 gives
   * ".../askPlusColumn?newsid=57_zzqy".
   */
  public void showShareDialog() {
    //分享显示Dialog
    String shareImgUrl = "";
    if (!StringUtils.isEmpty(imageTopPathUrl)) {
      shareImgUrl = imageTopPathUrl;

    } else if (!StringUtils.isEmpty(imageTopPathUrl)) {
      shareImgUrl = imageTopPathUrl;
    }
    String shareUrl = ApiUrlProvider.getInstance().getUrl() + "/askPlusColumn?newsid=" + newsId2 + "_zzqy";
    // The URL always contains text, so whether the dialog appears depends only on newsTitle from
    // the arguments being non-empty.
    if (!StringUtils.isEmpty(newsTitle) && !StringUtils.isEmpty(shareUrl)) {
      // The column id comes from the base fragment's column field, or -1 when it is null.
      NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle, column != null ? column.columnId : -1, columnFullName, "", "0", "-1", shareImgUrl, shareUrl, newsId2 + "", newsId2 + "", null, null);
      shareAlertDialog.setupDialog(activity, false, 10);
      shareAlertDialog.setReportTargetType("102");
      shareAlertDialog.removePosterRoute();
      shareAlertDialog.showShareDialog();
    }
  }

  /**
   * Re-checks access each time the page becomes visible: accessType 0 or no column loads directly;
   * otherwise an allowed, logged-in user gets the panel hidden and a load only if the list is
   * still empty, and any other case shows the restriction panel.
   */
  @Override
  public void onUserVisible() {
    if (column2 != null) {

      if (column2.accessType != 0) {
        firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column2.accessType, column2.allowUserGroupID);

        if (firstVisible == true) {

          if (app.isLogins) {
            updateRestrictView(false);
            if (questionList != null && questionList.size() > 0) {
              return;
            }
            if (isFragmentSelected(getParentFragment())) {
              loadContent();
            }
          } else {
            updateRestrictView(true);
          }
        } else {
          updateRestrictView(true);
        }
      } else {
        if (isFragmentSelected(getParentFragment())) {
          loadContent();
        }
      }
    } else {
      if (isFragmentSelected(getParentFragment())) {
        loadContent();
      }
    }
  }


  @Override
  public void lazyLoadData() {

  }

  @Override
  public void onUserInvisible() {

  }

  /**
   * After an answer is submitted, a follow is sent silently if the user is not yet following, then
   * the detail reloads from page 0 with isRefreshing set so the list is replaced.
   */
  @Override
  public void commitAnswerSucess() {
    isRefreshing = true;
    pageIndex3 = 0;
    silentFollow = true;
    if (!isFollowing) {
      userId = loadAccount().getUid() + "";
      if (detailAskBarPlusPresenter != null) {
        detailAskBarPlusPresenter.followAsk(userId, newsId2 + "", authorId + "", isFollowing ? 0 : 1);
      }
    }
    if (detailAskBarPlusPresenter != null) {
      detailAskBarPlusPresenter.loadDetail(newsId2, loadAccount()!=null?(loadAccount().getUid() + ""):"", pageIndex3 + "");
    }

  }

  /**
   * Parses the follow reply: "success" true updates both button labels and colors, count and
   * isFollowing, marks the followed-list cache flag and posts a sticky change event; false or any
   * exception shows a failure toast unless silent. The finally block re-enables follow clicks.
   */
  @Override
  public void followResult(String data, int isFollow) {
    try {
      JSONObject jsonObject = new JSONObject(data);
      boolean success = jsonObject.getBoolean("success");
      String errMsg = "";
      int interestCount = 0;
      if (success) {
        followButton.setText(isFollow == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
        rightFlowBtn.setText(isFollow == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));

        // isFollow 0 means not following: the toolbar button is filled (gray in gray theme, theme
        // color otherwise) with white text; following gives a white fill with gray stroke and
        // text. The background must be a GradientDrawable, or the cast throws and the catch block
        // reports a failure.
        if (theme.themeGray == 1) {
          if (isFollow == 0) {
            GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
            myGrad.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
            myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
            rightFlowBtn.setTextColor(Color.WHITE);
          } else {
            GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();

            myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
            myGrad.setColor(Color.WHITE);

            rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
          }
        } else {
          if (isFollow == 0) {
            GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
            myGrad.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
            myGrad.setColor(Color.parseColor(theme.themeColor));
            rightFlowBtn.setTextColor(Color.WHITE);
          } else {
            GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();

            myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
            myGrad.setColor(Color.WHITE);

            rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
          }
        }
        // The header follow button uses the dialog color while not following and a light gray once
        // followed, drawn as a 30dp-radius border with a 1dp stroke.
        final int dialogCommitBtnColor;
        if (isFollow == 0) {
          dialogCommitBtnColor = dialogColor;
        } else {

          dialogCommitBtnColor = Color.parseColor("#ededed");
        }

        GradientDrawable myGrad = DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context, 30), dialogCommitBtnColor, false, DensityUtils.dp2px(context, 1));
        followButton.setTextColor(dialogCommitBtnColor);
        followButton.setBackground(myGrad);

        if (!silentFollow) {
          ToastUtils.show(isFollow == 1 ? getResources().getString(R.string.askbar_follow_success) : getResources().getString(R.string.askbar_un_follow_success));
        }
        if (mainInfo != null) {
          // optInt yields 0 when "interestCount" is missing, so the label would read 0.
          interestCount = jsonObject.optInt("interestCount");
          tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(interestCount)));

        }
        isFollowing = isFollow == 1;
        // The cache flag and the sticky event tell other screens, including ones created later,
        // that the followed list changed.
        dataCache.saveString("is_update_my_askbar_follows_list", "1");
        CommonParams.AskBarFollowChangedEvent bean = new CommonParams.AskBarFollowChangedEvent(true, newsId2, isFollow);
        EventBus.getDefault().postSticky(bean);
      } else {
        if (!silentFollow) {
          if (isFollow == 1) {
            errMsg = getResources().getString(R.string.askbar_follow_fail);
            ToastUtils.show(errMsg);
          } else {
            errMsg = getResources().getString(R.string.askbar_un_follow_fail);
            // getString("msg") throws if the key is absent; the catch block then shows the failure
            // text with the exception message instead.
            ToastUtils.show(errMsg + jsonObject.getString("msg"));

          }

        }
      }
    } catch (Exception e) {
      String errMsg = "";
      if (!silentFollow) {
        if (isFollow == 1) {
          errMsg = getResources().getString(R.string.askbar_follow_fail);
          ToastUtils.show(errMsg);
        } else {
          errMsg = getResources().getString(R.string.askbar_un_follow_fail);
          ToastUtils.show(errMsg + e.getMessage());
        }
      }
    } finally {
      silentFollow = false;
      actionBusy = false;
    }
  }

  @Override
  public void showLoading() {

  }

  @Override
  public void hideLoading() {

  }

  @Override
  public void showError(String error) {

  }

  @Override
  public void showNetError() {

  }

  /**
   * Blank content hides the abstract; otherwise the HTML-parsed text is shown, and after the first
   * layout, text longer than three lines is cut and an expand switch appears. stringBuffer keeps
   * the full parsed text for both expanding and collapsing.
   */
  private void setAbstractText(String content) {
    if (content == null || content.trim().equals("")) {
      abstractTextView.setVisibility(View.GONE);
      abstractLayout.setVisibility(View.GONE);
      return;
    }
    abstractTextView.setVisibility(View.VISIBLE);
    if (!StringUtils.parseHtml(content, context).equals("")) {
      abstractTextView.setText(StringUtils.parseHtml(content, context));
    } else {
      abstractTextView.setVisibility(View.GONE);
    }
    final StringBuffer stringBuffer = new StringBuffer(StringUtils.parseHtml(content, context));
    abstractTextView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      public void onGlobalLayout() {
        // The listener removes itself so the truncation runs on the first layout pass only.
        abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        if (abstractTextView.getLineCount() > 3) {
          // Cut point is the end of the third line minus 4 characters, then "..." is added; e.g.
          // if line three ends at index 120, the first 116 characters are kept.
          int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
          String text = stringBuffer.subSequence(0, lineEndIndex - 4) + "...";
          abstractTextView.setText(text);
          abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
          abstractSwitchImage.setVisibility(View.VISIBLE);
          abstractSwitchLayout.setVisibility(View.VISIBLE);
        } else {
          abstractSwitchImage.setVisibility(View.GONE);
          abstractSwitchLayout.setVisibility(View.GONE);
        }
      }
    });
    // Expanding shows the full text, then measures it again with a two-character probe appended;
    // if the probe adds a line, the text is shown with a trailing newline, otherwise as is, and
    // the up icon is tinted with the dialog color. Collapsing cuts again at the third line.
    abstractSwitchLayout.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                  return;
                }
                if (!descExpanded) {
                  abstractTextView.setText(stringBuffer);
                  int i = abstractTextView.getLineCount();
                  String result = stringBuffer + "你好";
                  abstractTextView.setText(result);
                  if (i < abstractTextView.getLineCount()) {
                    abstractTextView.setText(stringBuffer + "\n");
                  } else {
                    abstractTextView.setText(stringBuffer);
                  }
                  Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                  drawable = BitmapUtils.tintDrawableWithColorList(drawable, ColorStateList.valueOf(dialogColor));
                  abstractSwitchImage.setBackgroundDrawable(drawable);
                } else {
                  int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                  String text = stringBuffer.subSequence(0, lineEndIndex - 4) + "...";
                  abstractTextView.setText(text);
                  abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                descExpanded = !descExpanded;
              }
            }
    );
    // Same expand and collapse behavior as the switch layout, so tapping either the icon or its
    // container toggles the abstract.
    abstractSwitchImage.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                  return;
                }
                if (!descExpanded) {
                  abstractTextView.setText(stringBuffer);
                  int i = abstractTextView.getLineCount();
                  String result = stringBuffer + "你好";
                  abstractTextView.setText(result);
                  if (i < abstractTextView.getLineCount()) {
                    abstractTextView.setText(stringBuffer + "\n");
                  } else {
                    abstractTextView.setText(stringBuffer);
                  }
                  Drawable drawable = getResources().getDrawable(R.drawable.special_top);
                  drawable = BitmapUtils.tintDrawableWithColorList(drawable, ColorStateList.valueOf(dialogColor));
                  abstractSwitchImage.setBackgroundDrawable(drawable);
                } else {
                  int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                  String text = stringBuffer.subSequence(0, lineEndIndex - 4) + "...";
                  abstractTextView.setText(text);
                  abstractSwitchImage.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                descExpanded = !descExpanded;
              }
            }

    );
  }

  /**
   * Fills the header from the detail reply, ignoring replies without a model: title, follow count,
   * images, follow button styles, author name, title and abstract, question count and the open or
   * closed status, then stores the follow state and author id.
   */
  @Override
  public void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse mainInfo1) {
    if (mainInfo1 == null || mainInfo1.getModel() == null) {
      return;
    }
    mainInfo = mainInfo1;

    tvAskBarPlusTitle.setText(mainInfo1.getModel().getTitle());
    tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(mainInfo1.getModel().getInterestCount())));

    tvAskbarPlusFollowNum.setTextColor(dialogColor);

    // Now is formatted and parsed again with the same pattern as the server times so both dates
    // compare at the same precision.
    Date dateNow = DateUtils.parseDate(DateUtils.getNow(), "yyyy-MM-dd HH:mm:ss");
    Date dateStart = DateUtils.parseDate(mainInfo1.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
    startTimeText = String.format(context.getResources().getString(R.string.askbar_start_time), DateUtils.getTimeDiff(dateNow, dateStart));
    imageTopPathUrl = mainInfo1.getModel().getImgUrl();

    authorFaceUrl = mainInfo1.getModel().getAuthorFace();
    if (!StringUtils.isEmpty(authorFaceUrl)) {
      Glide.with(context).load(authorFaceUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(roungImgAskbarPlusPhoto);
      if (theme.themeGray == 1) {
        GrayUtils.applyGray(roungImgAskbarPlusPhoto);
      }
    }
    if (!StringUtils.isEmpty(imageTopPathUrl)) {
      Glide.with(context).load(imageTopPathUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgAskbarPlusDetailTopImg);
      if (theme.themeGray == 1) {
        GrayUtils.applyGray(imgAskbarPlusDetailTopImg);
      }
    }

    tvAskbarPlusFollowNum.setTextColor(dialogColor);
    if (theme.themeGray == 1) {
      if (mainInfo1.getModel().getIsFollow() == 0) {
        GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
        myGrad.setColor(context.getResources().getColor(R.color.one_key_grey));
        rightFlowBtn.setTextColor(Color.WHITE);

      } else {
        GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
        myGrad.setColor(Color.WHITE);

        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
      }

    } else {
      if (mainInfo1.getModel().getIsFollow() == 0) {

        GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
        myGrad.setColor(Color.parseColor(theme.themeColor));
        rightFlowBtn.setTextColor(Color.WHITE);

      } else {
        GradientDrawable myGrad = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
        myGrad.setColor(Color.WHITE);

        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
      }

    }


    int dialogCommitBtnColor;
    if (mainInfo1.getModel().getIsFollow() == 0) {
      dialogCommitBtnColor = dialogColor;

    } else {

      dialogCommitBtnColor = Color.parseColor("#ededed");
    }

    GradientDrawable myGrad = DrawableUtils.createBorderDrawable(DensityUtils.dp2px(context, 30), dialogCommitBtnColor, false, DensityUtils.dp2px(context, 1));
    followButton.setTextColor(dialogCommitBtnColor);
    followButton.setBackground(myGrad);
    // Empty author name or title hides its view.
    if (!StringUtils.isEmpty(mainInfo1.getModel().getAuthorName())) {
      authorNameView.setText(mainInfo1.getModel().getAuthorName());
    } else {
      authorNameView.setVisibility(View.GONE);
    }
    if (!StringUtils.isEmpty(mainInfo1.getModel().getAuthorTitle())) {
      authorJobView.setText(mainInfo1.getModel().getAuthorTitle());
    } else {
      authorJobView.setVisibility(View.GONE);
    }

    if (!StringUtils.isEmpty(mainInfo1.getModel().getAuthorDesc())) {
      abstractLayout.setVisibility(View.VISIBLE);
      setAbstractText(mainInfo1.getModel().getAuthorDesc());
    } else {
      abstractLayout.setVisibility(View.GONE);
    }
    Logger.debug(logTag, logTag + "-getAskCount:" + mainInfo1.getModel().getAskCount());
    tvAskbarPlusQuestionNum.setText(getResources().getString(R.string.askbar_questions_count, mainInfo1.getModel().getAskCount()));

    tvAskbarPlusQuestionNum.setTextColor(dialogColor);
    followButton.setText(mainInfo1.getModel().getIsFollow() == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
    rightFlowBtn.setText(mainInfo1.getModel().getIsFollow() == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));

    if (theme.themeGray == 1) {
      if (mainInfo1.getModel().getIsFollow() == 0) {
        GradientDrawable myGrad1 = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad1.setStroke(DensityUtils.dp2px(context, 1), context.getResources().getColor(R.color.one_key_grey));
        myGrad1.setColor(context.getResources().getColor(R.color.one_key_grey));
        rightFlowBtn.setTextColor(Color.WHITE);

      } else {
        GradientDrawable myGrad2 = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad2.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
        myGrad2.setColor(Color.WHITE);

        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
      }
    } else {
      if (mainInfo1.getModel().getIsFollow() == 0) {

        GradientDrawable myGrad12 = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad12.setStroke(DensityUtils.dp2px(context, 1), Color.parseColor(theme.themeColor));
        myGrad12.setColor(Color.parseColor(theme.themeColor));
        rightFlowBtn.setTextColor(Color.WHITE);

      } else {
        GradientDrawable myGrad11 = (GradientDrawable) rightFlowBtn.getBackground();
        myGrad11.setStroke(DensityUtils.dp2px(context, 1), getResources().getColor(R.color.one_key_grey));
        myGrad11.setColor(Color.WHITE);

        rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
      }
    }

      // Publish status 3 ends the column regardless of its dates and hides the ask button.
      if (mainInfo1.getModel().getPublishStatus() == 3) {
        String endText = getResources().getString(R.string.askbar_question_end);
        tvAskbarPlusQuestionStatus.setText(getResources().getString(R.string.askbar_question_end));
        questionOpen = false;

        tvTopicDetailITake.setVisibility(View.GONE);
      } else {
        Date dateBegin = DateUtils.parseDate(mainInfo1.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
        Date dateEnd = DateUtils.parseDate(mainInfo1.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");

        // If either date fails to parse, status and ask button are left as they were; if the end
        // is not after the begin, no status is set but the button follows the previous
        // questionOpen.
        if (dateBegin != null && dateEnd != null) {
          if (dateEnd.after(dateBegin)) {
            // Not started: the status reads the "not started" label, " , " and the time-to-start
            // text.
            if (dateNow.before(dateBegin)) {
              //未开始
              startTimeText = String.format(context.getResources().getString(R.string.askbar_start_time), DateUtils.getTimeDiff(dateNow, dateStart));

              String timeEndText = DateUtils.getTimeDiff(dateNow, dateBegin);
              String askBarStatusText = getResources().getString(R.string.askbar_question_no_start) + " , " + startTimeText;
              tvAskbarPlusQuestionStatus.setText(askBarStatusText);
              // A current time exactly equal to the begin or end time matches none of these
              // branches, so questionOpen keeps its earlier value.
              questionOpen = false;
            } else if (dateNow.after(dateBegin) && dateNow.before(dateEnd)) {
              //进行中
              startTimeText = String.format(context.getResources().getString(R.string.askbar_end_time), DateUtils.getTimeDiff(dateNow, dateEnd));
              String endTimeText = DateUtils.getTimeDiff(dateNow, dateEnd);

              String endTimeTexts = String.format(context.getResources().getString(R.string.askbar_end_time), endTimeText);
              String askBarStatusText = startTimeText == null || startTimeText.equals("") ? (getResources().getString(R.string.askbar_question_staring) + " , " + endTimeTexts) : (getResources().getString(R.string.askbar_question_staring) + " , " + startTimeText);

              tvAskbarPlusQuestionStatus.setText(askBarStatusText);
              questionOpen = true;
            } else if (dateNow.after(dateEnd)) {
              //已结束
              String timeEndText = DateUtils.getTimeDiff(dateNow, dateEnd);
              String askBarStatusText = getResources().getString(R.string.askbar_question_end);
              tvAskbarPlusQuestionStatus.setText(getResources().getString(R.string.askbar_question_end));
              questionOpen = false;
            }
          }

          if (questionOpen) {
            tvTopicDetailITake.setVisibility(View.VISIBLE);
          } else {
            tvTopicDetailITake.setVisibility(View.GONE);
          }

        }


      }

    // authorId is set here, and follow requests send it, so follows work on the author only after
    // the first detail reply.
    isFollowing = mainInfo1.getModel().getIsFollow() == 1;
    authorId = mainInfo1.getModel().getAuthorID() + "";
  }

  /**
   * Non-empty pages advance pageIndex3 and are appended, after clearing on a refresh; an empty
   * reply only clears on a refresh. E.g. a refresh returning 10 items replaces the list and sets
   * pageIndex3 to 1, so the next load-more asks for "1".
   */
  @Override
  public void getAskBarPlusQuestionListData(boolean hasMore1, int code, int pageIndex1, AskBarPlusQuestListResponse askBarPlusQuestListResponse) {
    ArrayList<AskBarPlusQuestListResponse.ListEntity> list = askBarPlusQuestListResponse.getList();
    if (list != null && list.size() > 0) {
      pageIndex3 = pageIndex3 + 1;
      if (isRefreshing) {
        questionList.clear();
      }
      Logger.debug(logTag, logTag + "-getAskBarPlusQuestionListData-0-");
      questionList.addAll(list);
      hasMore = true;
    } else {

      if (isRefreshing) {
        questionList.clear();
      }
      hasMore = false;
      Logger.debug(logTag, logTag + "-getAskBarPlusQuestionListData-1-");
    }


    // The empty view is only updated after a refresh or the first reply, shown with 50dp top
    // padding when the list is empty.
    if (isRefreshing || firstLoad) {
      firstLoad = false;
      if (emptyLayout != null) {
        emptyLayout.setVisibility(questionList.size() > 0 ? View.GONE : View.VISIBLE);
        if (emptyLayout.getVisibility() == View.VISIBLE) {
          emptyLayout.setPadding(0, DensityUtils.dp2px(context, 50.0f), 0, 0);
        }
      }
    }

    questionAdapter.notifyDataSetChanged();
    isRefreshing = false;
    // Load-more is enabled from the server's flag, not the local hasMore; both spinners are
    // finished so whichever one was running stops.
    refreshLayout.setEnableLoadMore(hasMore1);
    refreshLayout.finishRefresh();
    refreshLayout.finishLoadMore();
  }

  /**
   * The presenter is detached and nulled, so the null checks elsewhere skip requests; the EventBus
   * registration from initViews is removed here.
   */
  @Override
  public void onDestroy() {
    super.onDestroy();
    if (detailAskBarPlusPresenter != null) {
      detailAskBarPlusPresenter.detachView();
      detailAskBarPlusPresenter = null;
    }
    EventBus.getDefault().unregister(this);
  }

  @Override
  public void onHiddenChanged(boolean hidden) {
    super.onHiddenChanged(hidden);
    if (!hidden) {
      onUserVisible();
    }
  }

  /**
   * mCount is half the scroll range. E.g. range 400 gives mCount 200: offset -50 sets title alpha
   * (200-50)/200 = 0.75, while offset -300 passes the half mark and keeps the follow button
   * opaque.
   */
  @Override
  public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
    if (offsetEventCount < 3) {
      offsetEventCount = offsetEventCount + 1;
    }
    if (!offsetInitializing) {
      int mCount = appBarLayout.getTotalScrollRange() / 2;
      int mCurrentOffset = Math.abs(verticalOffset);

      if (mCurrentOffset >= mCount) {
        float percentage = (float) (mCurrentOffset - mCount) / mCount;
        followButton.setAlpha(1);
        Logger.debug(logTag, logTag + "-onOffsetChanged--percentage-1--percentage," + (1 - percentage));

      } else {
        float percentage = (float) (mCount - mCurrentOffset) / mCount;
        tvAskBarPlusTitle.setAlpha(percentage);
      }

      // State changes only act on transitions: fully expanded at offset 0, collapsed within 20dp
      // of the half point or beyond, and otherwise intermediate, where coming back from collapsed
      // restores the top info and hides the title.
      if (verticalOffset == 0) {
        if (collapseState != CollapsingToolbarLayoutState.EXPANDED) {
          collapseState = CollapsingToolbarLayoutState.EXPANDED;
          followButton.setAlpha(1);
        }
      } else if (Math.abs(verticalOffset) >= ((appBarLayout.getTotalScrollRange() / 2) - DensityUtils.dp2px(context, 20))) {
        if (collapseState != CollapsingToolbarLayoutState.COLLAPSED) {
          collapseState = CollapsingToolbarLayoutState.COLLAPSED;
        }

      } else {
        if (collapseState != CollapsingToolbarLayoutState.INTERNEDIATE) {
          if (collapseState == CollapsingToolbarLayoutState.COLLAPSED) {
            rlAskBarPlusTopInfo.setAlpha(1);
            tvAskBarPlusTitle.setAlpha(0);
          }
          collapseState = CollapsingToolbarLayoutState.INTERNEDIATE;

        }

      }
      // Offsets are 0 or negative, so pull-to-refresh is enabled only when fully expanded; the
      // list's own pull refresh stays off and SmartRefreshLayout handles refreshing.
      if (verticalOffset >= 0) {
        lvAskbarPlus1uestionList.setPullRefreshEnabled(false);
        lvAskbarPlus1uestionList.setLoadingMoreEnabled(false);
        refreshLayout.setEnableRefresh(true);
      } else {
        lvAskbarPlus1uestionList.setPullRefreshEnabled(false);
        refreshLayout.setEnableRefresh(false);
      }
    } else if (offsetEventCount == 2) {
      offsetInitializing = !offsetInitializing;
    }
  }

  @Override
  public void onPause() {
    super.onPause();

  }

  /**
   * Takes the uid again on every resume so later requests use the account logged in now.
   */
  @Override
  public void onResume() {
    super.onResume();
    if (loadAccount() != null) {
      userId = loadAccount().getUid() + "";
    }
  }

  /**
   * Empty replies are ignored; the first question with the reply's qid gets the new praise count,
   * and a malformed reply leaves the list unchanged.
   */
  @Override
  public void priaseResult(String result) {
    try {
      if(StringUtils.isEmpty(result)){
        return;
      }
      JSONObject jsonObject = new JSONObject(result);
      int praiseCount = jsonObject.getInt("praiseCount");
      int qid = jsonObject.getInt("qid");

      Logger.debug("prise-onSuccess", "prise-onSuccess:" + praiseCount);

      for (AskBarPlusQuestListResponse.ListEntity entity : questionList) {
        if (entity.getQid() == qid) {
          entity.setPraiseCount(praiseCount);
          break;
        }
      }

      questionAdapter.notifyDataSetChanged();

    } catch (JSONException e) {

    }
  }



  /**
   * The id goes through getInt with default 0 and the indexes default to -1; if anything throws,
   * such as null arguments, fields assigned before the failure keep their values.
   */
  @Override
  public void parseArguments(Bundle arguments) {
    try {
      newsId2 = "" + arguments.getInt("news_id", 0);
      newsTitle = arguments.getString("news_title");
      columnFullName = arguments.getString("columnFullName");
      startTimeText = arguments.getString("askbar_time");
      imageTopPathUrl = arguments.getString("imageTopPathUrl");
      authorFaceUrl = arguments.getString("imageAuthorPathUrl");
      currentIndex2 = arguments.getInt("currentIndex", -1);
      fragmentIndex2 = arguments.getInt("fragmentIndex", -1);
      column2 = (NewColumn) arguments.getSerializable("column");
      fromGeTui = arguments.getBoolean("isFromGeTui", false);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Delivered on the main thread, including a sticky event posted before registration; flag only
   * repaints the list, flagTwo reloads the detail from page 0 and replaces the list. The event is
   * not removed, so later registrations receive it again.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void updateAskBarData(CommonParams.FlagCountHolder holder) {
    if (holder.flag && questionAdapter != null) {
      questionAdapter.notifyDataSetChanged();
    }
    if (holder.flagTwo) {
      isRefreshing = true;
      pageIndex3 = 0;
      if (detailAskBarPlusPresenter != null) {
        detailAskBarPlusPresenter.loadDetail(newsId2, loadAccount()!=null?(loadAccount().getUid() + ""):"", pageIndex3 + "");
      }
    }
  }

  /**
   * Matches a question whose qid as text equals the event's name and sets its praise count to the
   * event's id, then removes the sticky event so later registrations do not apply it again.
   */
  @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
  public void updateAskBarPraise(CommonParams.PraiseCountChangedEvent circleCount) {
    if (circleCount != null) {
      for (AskBarPlusQuestListResponse.ListEntity listEntity : questionList) {
        if (("" + listEntity.getQid()).equals(circleCount.name)) {
          listEntity.setPraiseCount(circleCount.id);
          break;
        }
      }

      if (questionAdapter != null) {
        questionAdapter.notifyDataSetChanged();
      }

      EventBus.getDefault().removeStickyEvent(circleCount);
    }
  }

  /**
   * Tracked so the offset handler reacts only when the header moves from one state to another.
   */
  private enum CollapsingToolbarLayoutState {
    EXPANDED,
    COLLAPSED,
    INTERNEDIATE
  }

  /**
   * 更新限制栏显示
   * @param show
   */
  private void updateRestrictView(boolean show) {
    if (show) {
      // A logged-in user without group access gets the second hint; everyone else gets the general
      // hint.
      restrict_error_tv.setText(getResources().getString((!firstVisible && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
      if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
        layout_column_restrict_error.setVisibility(View.VISIBLE);
        // The click listener is attached only when the panel becomes visible. A logged-in user
        // without access gets no action; with access the panel is hidden and content loads if the
        // list is empty, and a logged-out user goes to login with the isdetail flag.
        layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            if (firstVisible || !app.isLogins) {
              if (app.isLogins && questionList != null && questionList.size() > 0) {
                updateRestrictView(false);
              } else if (app.isLogins && loadAccount() != null) {
                updateRestrictView(false);
                loadContent();
              } else {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginManager(activity, context, bundle);
              }
            }
          }
        });
      }
    } else {
      if (layout_column_restrict_error.getVisibility() != View.GONE) {
        layout_column_restrict_error.setVisibility(View.GONE);
      }

    }
  }

  @Override
  public void onCommentSubmitted(boolean success) {
  }
}

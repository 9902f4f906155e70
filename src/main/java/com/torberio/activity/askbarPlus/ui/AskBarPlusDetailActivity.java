/*
 * Shows the detail screen of one ask-bar item: a collapsing header with cover image, title, follow
 * count and question status, an author header with an expandable abstract, and a paged list of
 * questions whose answered entries open AskBarPlusQuestionDetailActivity. initWithBundle reads the
 * id, title and image URLs from the launching bundle. initViews builds the author header and the
 * list and wires pull-to-refresh and load-more. initData creates the AskBarDetailPresenter, and
 * the refresh, load-more, follow and question-submit paths all call it. Results come back through
 * the view callbacks getAskBarPlusBaseInfo, getAskBarPlusQuestionListData and followResult, which
 * share pageIndex, isRefreshing, isFollowing and the questionList that backs the adapter. EventBus
 * handlers, registered in initViews and dropped in onDestroy, patch praise counts, trigger reloads
 * and take a cover bitmap from a background thread, while onOffsetChanged fades the toolbar and
 * header as the app bar collapses.
 */
package com.torberio.activity.askbarPlus.ui;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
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

import androidx.annotation.LayoutRes;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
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
import com.torberio.activity.base.AskBarBaseActivity;
import com.zalratec.activity.common.CommonParams;
import com.zalratec.activity.common.PraiseListener;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.newsdetail.e.AskBarPlusView;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DeviceUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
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
 * Acts as the presenter's view (AskBarPlusView), as the app bar's offset listener that drives the
 * header fade, and as the PraiseListener whose priaseResult patches a single question's praise
 * count in place.
 */
public class AskBarPlusDetailActivity extends AskBarBaseActivity implements AppBarLayout.OnOffsetChangedListener, AskBarPlusView, PraiseListener {
    @BindView(R.id.askbar_plus_toolbar)
    Toolbar askbarPlusToolbar;

    @BindView(R.id.collapsing_askbar_plus)
    CollapsingToolbarLayout collapsingAskbarPlus;
    /**
     * Holds the inflated author header as its first row, followed by one row per entry of
     * questionList; refresh and load-more gestures are handled by the surrounding
     * SmartRefreshLayout and not by this view's own pull-to-refresh.
     */
    @BindView(R.id.lv_askbar_plus_question_list)
    XRecyclerView lvAskbarPlus1uestionList;
    @BindView(R.id.collapsing_left_back)
    ImageView collapsingLeftBack;
    @BindView(R.id.collapsing_right_share)
    ImageView collapsingRightshare;

    @BindView(R.id.img_topic_detail_back_top_img)
    ImageView imgTopicDetailBackTopImg;
    @BindView(R.id.topic_toolbar_view)
    View topic_toolbar_view;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.header_view)
    ClassicsHeader header_view;

    @BindView(R.id.appbar_layout_askbar_plus)
    AppBarLayout appbarLayoutAskbarPlus;
    @BindView(R.id.img_askbar_plus_detail_top_img)
    SelfadaptionImageView imgAskbarPlusDetailTopImg;
    @BindView(R.id.rl_ask_bar_plus_top_info)
    RelativeLayout rlAskBarPlusTopInfo;
    @BindView(R.id.tv_askbar_plus_title)
    TextView tvAskBarPlusTitle;
    @BindView(R.id.tv_askbar_plus_follow_num)
    TextView tvAskbarPlusFollowNum;
    @BindView(R.id.right_flow_btn)
    TextView rightFlowBtn;

    /**
     * Lives inside the author header inflated in initViews, so it is not bound by ButterKnife and
     * is null until initViews runs; getAskBarPlusBaseInfo and followResult style it in step with
     * rightFlowBtn.
     */
    TextView followButton;

    TextView authorNameView;
    TextView authorJobView;
    FrameLayout abstractLayout;
    TextView abstractTextView;
    LinearLayout abstractSwitchLayout;
    ImageView abstractSwitchImg;

    @BindView(R.id.roung_img_askbar_plus_photo)
    CircleImageView roungImgAskbarPlusPhoto;
    @BindView(R.id.tv_askbar_plus_question_num)
    TextView tvAskbarPlusQuestionNum;

    @BindView(R.id.tv_askbar_plus_question_status)
    TextView tvAskbarPlusQuestionStatus;
    @BindView(R.id.tv_topic_detail_i_take)
    LinearLayout tvTopicDetailITake;
    private DetailAskBarPlusQuestionRVListAdapter questionAdapter;
    @BindView(R.id.leftBack)
    ImageView leftBack;
    @BindView(R.id.right_share)
    ImageView rightShare;
    private LinearLayout emptyLayout;
    private View authorInfoView;

    /**
     * The three app-bar positions tracked by onOffsetChanged, so that the one-off work for
     * entering each position (alpha resets, status-bar flags) runs once per transition and not on
     * every offset callback.
     */
    private enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Starts as null, so the first offset that qualifies for any of the three branches always
     * counts as a change of state.
     */
    private CollapsingToolbarLayoutState collapsingState;

    /**
     * True while the abstract shows its full text; both switch click handlers flip it after each
     * expand or collapse.
     */
    public boolean isAbstractShow = false;
    private String topImgUrl;
    private String authorImgUrl;
    private String authorId;

    /**
     * Set by pull-to-refresh, commitAnswerSucess and the reload event;
     * getAskBarPlusQuestionListData clears the old rows when it is true and then resets it to
     * false.
     */
    private boolean isRefreshing = false;
    private boolean isLoadingMore = false;
    /**
     * Starts true so that the first two offset callbacks of the app bar are ignored;
     * onOffsetChanged flips it to false on the second one, and from the third callback on the fade
     * logic runs.
     */
    private boolean isScrollSettled = true;
    /**
     * Counts offset callbacks but stops at 3, so it equals 2 on exactly one call, which is the
     * only time isScrollSettled gets flipped.
     */
    private int offsetCounter = 0;


    /**
     * Mirrors the server's follow flag; it picks the request type (1 to follow, 0 to unfollow) and
     * is updated only when a follow request succeeds.
     */
    private boolean isFollowing = false;
    private String userId;
    /**
     * Next page to request; reset to 0 on refresh and incremented only when a page comes back with
     * at least one question, so an empty page leaves it unchanged.
     */
    private int pageIndex = 0;
    /**
     * Set from the launching bundle; when true the back key goes through fromGetuiFinish instead
     * of the default handling.
     */
    private boolean fromGetui;
    private String askbarId, askbarTitle, askbarTime, columnFullName;
    /**
     * When true, followResult shows no success or failure toast; commitAnswerSucess sets it for
     * its automatic follow, the follow buttons clear it, and followResult always resets it at the
     * end.
     */
    private boolean isSilentFollow = false;

    /**
     * The same list instance is handed to the adapter in initViews, so it must be changed in place
     * (clear, addAll, setPraiseCount) and never replaced, followed by notifyDataSetChanged.
     */
    private ArrayList<AskBarPlusQuestListResponse.ListEntity> questionList = new ArrayList<>();
    /**
     * Null until the first successful base-info response; the ask button only opens the submit
     * dialog once it is set, and the question click handler reads the author id, image and title
     * from it.
     */
    private AskBarPlusMainInfoResponse mainInfoResponse;
    /**
     * Computed in getAskBarPlusBaseInfo from the publish status and the begin/end times; decides
     * whether the ask button is visible.
     */
    private boolean isQuestionOpen = false;
    /**
     * Checked by both follow buttons to drop taps while a request is marked as pending;
     * followResult resets it to false after every response.
     */
    private boolean isFollowRequesting = false;
    private int lastPosition = 0;
    private int lastQuestionCount = 0;
    /**
     * Makes the first list response hide the empty view even when it is not a refresh.
     */
    private boolean isFirstLoad = true;


    /**
     * Routes abstract text through StringUtils.setTextViewText so the truncated, expanded and
     * probe texts are all set the same way.
     */
    private void setAbstractText(String abstractText) {
        StringUtils.setTextViewText(context, abstractTextView, abstractText);
    }

    /**
     * Styles the top follow button: 0 (not following) gives a theme-coloured fill and border with
     * white text, or the dark item colour in dark mode; any other value gives a grey border and
     * text with a white, dark or transparent fill depending on dark mode and the one-key-gray
     * setting.
     */
    private void updateFollowStyle(int follow) {
        if(follow == 0) {
            // Casts and mutates the button's existing background, so the layout must give
            // rightFlowBtn a shape drawable; any other background type would throw
            // ClassCastException here.
            GradientDrawable gd = (GradientDrawable)rightFlowBtn.getBackground();
            gd.setStroke(DensityUtils.dip2px(context, 1), Color.parseColor(themeData.themeColor));
            gd.setColor(Color.parseColor(themeData.themeColor));
            rightFlowBtn.setTextColor(readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark): Color.WHITE);
        } else {
            GradientDrawable gd = (GradientDrawable)rightFlowBtn.getBackground();
            gd.setStroke(DensityUtils.dip2px(context, 1), readApp.isDarkMode?getResources().getColor(R.color.item_bg_color_dark):getResources().getColor(R.color.one_key_grey));
            gd.setColor(readApp.isOneKeyGray ? getResources().getColor(R.color.transparent) : (readApp.isDarkMode ? getResources().getColor(R.color.item_bg_color_dark) : Color.WHITE));
            rightFlowBtn.setTextColor(getResources().getColor(R.color.one_key_grey));
        }
    }

    /**
     * Shows the author description as plain text, and when it needs more than three lines, cuts it
     * to three with "..." and shows a switch that toggles between the cut and the full text. A
     * null or blank input hides both the text and its container.
     */
    private void setupAbstract(final String fullText) {
        if (fullText == null || fullText.trim().equals("")) {
            abstractTextView.setVisibility(View.GONE);
            abstractLayout.setVisibility(View.GONE);
            return;
        }
        abstractTextView.setVisibility(View.VISIBLE);
        // Strips the text to plain form and checks it; if nothing remains after stripping, only
        // the text view is hidden and the container stays as set by the caller.
        if (!StringUtils.getPlainText(fullText, this.context).equals("")) {
            String displayText = StringUtils.getPlainText(fullText, this.context);
            StringUtils.setTextViewText(this.context, abstractTextView, displayText);
        } else {
            abstractTextView.setVisibility(View.GONE);
        }
        // Both the truncated form and the expanded form are built from this plain text, so the
        // stored cut positions and the shown text use the same character offsets.
        final String plainText = StringUtils.getPlainText(fullText, this.context);
        final StringBuffer contentBuffer = new StringBuffer(plainText);
        // Line counts and line ends are only known after layout, so the three-line check waits for
        // the next global layout pass instead of reading getLineCount right after setting the
        // text.
        abstractTextView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        // Removes itself first so the truncation runs once; otherwise setting the
                        // shortened text would trigger another layout pass and truncate again.
                        abstractTextView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        if (abstractTextView.getLineCount() > 3) {
                            // getLineEnd(2) is the offset just past the third line. For example,
                            // with 3 lines ending at offset 90, the first 86 characters are kept
                            // and "..." is appended, so the ellipsis fits where the last four
                            // characters were.
                            int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);

                            String text = contentBuffer.subSequence(0, lineEndIndex - 4) + "...";
                            setAbstractText(text);

                            abstractSwitchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                            abstractSwitchImg.setVisibility(View.VISIBLE);
                            abstractSwitchLayout.setVisibility(View.VISIBLE);
                        } else {
                            abstractSwitchImg.setVisibility(View.GONE);
                            abstractSwitchLayout.setVisibility(View.GONE);
                        }
                    }
                });
        // Expands or collapses the abstract on tap of the switch row; the image below carries the
        // same handler, so either target toggles the same isAbstractShow state.
        abstractSwitchLayout.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                // A tap that ClickGuard reports as too fast does nothing, so a double tap cannot
                // expand and collapse in one go.
                if (ClickGuard.isFastClick()) {
                }  else {
                if (!isAbstractShow) {
                    //展开
                    setAbstractText(plainText);
                    // Measures the full text, then adds a two-character probe; if the probe pushes
                    // the text onto a new line, the last line has no room left, and a newline is
                    // appended so the expanded text gains a trailing blank line.
                    int oldLenght = abstractTextView.getLineCount();
                    setAbstractText(plainText + "你好");
                    if (oldLenght < abstractTextView.getLineCount()) {
                        setAbstractText(plainText + "\n");

                    } else {
                        setAbstractText(plainText);
                    }

                    // The collapse arrow is tinted with the theme's dialogColor, while the expand
                    // arrow used in the collapsed state keeps its drawable colour.
                    Drawable drawable = BitmapUtils.tintDrawableWithList(
                            getResources().getDrawable(R.drawable.special_top),
                            ColorStateList.valueOf(dialogColor));
                    abstractSwitchImg.setBackgroundDrawable(drawable);
                } else {
                    //收缩
                    int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                    // Cuts again at the third line end of the text currently laid out, which is
                    // the full text, so this yields the same offset and string as the first
                    // truncation.
                    String text = contentBuffer.subSequence(0, lineEndIndex - 4) + "...";
                    setAbstractText(text);

                    abstractSwitchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                // Toggled only after the text and the arrow have been updated, so the next tap
                // takes the other branch.
                isAbstractShow = !isAbstractShow;
            }
            }

        });
        // Same toggle as the switch row above, attached to the arrow image so tapping the arrow
        // itself also works.
        abstractSwitchImg.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                }  else {
                if (!isAbstractShow) {
                    //展开
                    setAbstractText(plainText);
                    int oldLenght = abstractTextView.getLineCount();
                    setAbstractText(plainText + "你好");
                    if (oldLenght < abstractTextView.getLineCount()) {
                        setAbstractText(plainText + "\n");

                    } else {
                        setAbstractText(plainText);
                    }

                    Drawable drawable = BitmapUtils.tintDrawableWithList(
                            getResources().getDrawable(R.drawable.special_top),
                            ColorStateList.valueOf(dialogColor));
                    abstractSwitchImg.setBackgroundDrawable(drawable);
                } else {
                    //收缩
                    int lineEndIndex = abstractTextView.getLayout().getLineEnd(2);
                    String text = contentBuffer.subSequence(0, lineEndIndex - 4) + "...";
                    setAbstractText(text);

                    abstractSwitchImg.setBackgroundDrawable(getResources().getDrawable(R.drawable.special_bottom));
                }
                isAbstractShow = !isAbstractShow;
            }
            }

        });
    }


    /**
     * Receives a cover bitmap on an EventBus background thread; the view update is posted to the
     * UI thread, and the bitmap is stored in mCache under a key that ends with this item's id so
     * each item caches its own cover.
     */
    @Subscribe(threadMode = ThreadMode.ASYNC)
    public void FastBlur(final CommonParams.TextFlagBitmapHolder textFlagBitmapHolder) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(textFlagBitmapHolder.bitmap);
            }
        });
        final Bitmap bmp = textFlagBitmapHolder.bitmap;
        // The key includes askbarId, so two items opened one after another do not overwrite each
        // other's cached cover.
        mCache.putBitmap("askbar_top_img_bitmap" + askbarId, bmp);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                imgAskbarPlusDetailTopImg.setImageBitmap(bmp);
            }
        });
    }


    /**
     * Reads the launch arguments before the views are built; initData later uses topImgUrl and
     * authorImgUrl to show images before the server responds.
     */
    @Override
    protected void initWithBundle(Bundle bundle) {
        // The id arrives as an int and is kept as a string; a missing "news_id" becomes "0".
        askbarId = "" + bundle.getInt("news_id", 0);
        askbarTitle = bundle.getString("news_title");
        columnFullName = bundle.getString("columnFullName");
        askbarTime = bundle.getString("askbar_time");
        topImgUrl = bundle.getString("imageTopPathUrl");
        authorImgUrl = bundle.getString("imageAuthorPathUrl");
        fromGetui = bundle.getBoolean("isFromGeTui", false);
    }

    /**
     * Both back buttons and both share buttons exist twice because one pair sits in the expanded
     * header and one in the collapsed toolbar; each pair goes to the same action.
     */
    @OnClick({R.id.collapsing_left_back,R.id.right_share,R.id.leftBack,R.id.collapsing_right_share,R.id.tv_topic_detail_i_take})
    public void OnClick(View v) {
        switch (v.getId()){
            case R.id.collapsing_left_back :
            case R.id.leftBack:
                fromGetuiFinish();
                break;
            case R.id.collapsing_right_share :
            case R.id.right_share:
                shareShowAskPlus();
                break;
            case R.id.tv_topic_detail_i_take:
                new Intent();
                // Not logged in opens the one-key login; logged in but missing a required phone
                // binding opens the same manager in bind-phone mode; otherwise the mute check runs
                // before the question dialog may open.
                boolean isLogin = readApp.isLogins;
                if (!isLogin) {
                    new OneKeyLoginManager(this, context, null);
                } else {
                    //是否绑定手机号
                    if (getAccountInfo() != null && getAccountInfo().getuType() > 0
                            && StringUtils.isEmpty(getAccountInfo().getMobile())
                            && ReaderApplication.getInstace().configBean.UserCenterSetting.isMustBingPhone) {
                        // The bundle flags ask the login manager to bind a phone number rather
                        // than change one.
                        Bundle bundle=new Bundle();
                        bundle.putBoolean("isBingPhone",true);
                        bundle.putBoolean("isChangePhone",false);
                        new OneKeyLoginManager(this,context,bundle,true);
                    }else {
                        // The question dialog only opens when the mute check passes and base info
                        // has loaded, because its title, publish status and item id come from
                        // mainInfoResponse.
                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean check) {
                                if (check && mainInfoResponse != null) {
                                    userId = getAccountInfo().getUid() + "";
                                    showAskBarQuestionCommit(mainInfoResponse.getModel().getTitle(), mainInfoResponse.getModel().getPublishStatus() + "", mainInfoResponse.getModel().getAid() + "", userId,AskBarPlusDetailActivity.this);
                                    mAskBarMyBottomSheetDialog.show();
                                }
                            }
                        });

                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Runs after a question has been submitted: resets to page 0 and marks a refresh so the list
     * is rebuilt, and if the user is not yet following, sends a follow request without toasts.
     */
    @Override
    public void commitAnswerSucess() {
        isRefreshing = true;
        pageIndex = 0;
        isSilentFollow = true;
        // Inside this branch isFollowing is false, so the type passed is always 1 (follow).
        if (!isFollowing) {
            userId = getAccountInfo().getUid() + "";
            if (detailAskBarPlusPresenterIml != null) {
                detailAskBarPlusPresenterIml.followAsk(userId, askbarId + "", authorId + "", isFollowing ? 0 : 1);
            }
        }
        if (detailAskBarPlusPresenterIml != null) {
            detailAskBarPlusPresenterIml.loadDetail(askbarId, getAccountInfo()==null ? "" : getAccountInfo().getUid() + "", pageIndex + "");
        }
    }

    /**
     * Handles the JSON reply of a follow or unfollow request, where type 1 means follow and 0
     * means unfollow; on "success" true it updates both buttons, the count and isFollowing,
     * otherwise it toasts the server's "msg" unless silent.
     */
    @Override
    public void followResult(String result, int type) {
        try {
            // Malformed JSON or a missing "success" or "msg" key throws JSONException, which lands
            // in the catch below and toasts the exception message instead.
            JSONObject jsonObject = new JSONObject(result);
            //操作成功
            if (jsonObject.getBoolean("success")) {

                // Both follow buttons, the header one and the toolbar one, get the same text so
                // they never disagree.
                followButton.setText(type == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
                rightFlowBtn.setText(type == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
                if(themeData.themeGray == 1) {
                    updateFollowStyle(type);
                } else {
                    updateFollowStyle(type);
                }

                // Header button colours: theme colour when now unfollowed (type 0), light grey
                // when followed; the same rule is used in getAskBarPlusBaseInfo.
                int textColor = 0;
                if (type == 0) {
                    textColor = dialogColor;
                } else {
                    textColor = Color.parseColor("#ededed");
                }
                GradientDrawable backgroundDrawable = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 30), textColor, false, DensityUtils.dip2px(context, 1));
                followButton.setTextColor(textColor);
                followButton.setBackground(backgroundDrawable);

                if (!isSilentFollow) {

                    ToastUtils.show(type == 1 ? getResources().getString(R.string.askbar_follow_success) : getResources().getString(R.string.askbar_un_follow_success));

                }
                if (mainInfoResponse != null) {
                    // optInt returns 0 when "interestCount" is missing, so the label then reads a
                    // count of 0; the label is only updated once base info has loaded.
                    tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(jsonObject.optInt("interestCount"))));
                }
                // State changes only after a successful reply, so a failed request keeps the
                // previous follow state and the next tap retries the same type.
                isFollowing = (type == 1);
                // Sets a cache flag and posts a sticky event, so screens that list followed items
                // can pick up the change even if they register later.
                mCache.putString("is_update_my_askbar_follows_list", "1");
                EventBus.getDefault().postSticky(new CommonParams.AskBarFollowChangedEvent(true, askbarId, type));

            } else {
                if (!isSilentFollow) {
                    ToastUtils.show((type == 1 ? getResources().getString(R.string.askbar_follow_fail): getResources().getString(R.string.askbar_un_follow_fail)) + jsonObject.getString("msg"));
                }
            }
        } catch (Exception e) {
            if (!isSilentFollow) {
                ToastUtils.show((type == 1 ? getResources().getString(R.string.askbar_follow_fail):getResources().getString(R.string.askbar_un_follow_fail)) + e.getMessage());
            }
        }
        // Reset on every path, success, failure or exception, so a single silent follow never
        // hides toasts for later taps and the buttons accept taps again.
        isSilentFollow = false;
        isFollowRequesting = false;
    }



    /**
     * Builds everything that does not depend on server data: EventBus registration, header height,
     * icon tints, the author header row, the list adapter and the refresh and load-more listeners.
     */
    @Override
    protected void initViews() {

        // Guarded so a second call does not register twice, which EventBus would reject with an
        // exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        setSwipeBackEnable(false);
        ViewGroup.LayoutParams params = collapsingAskbarPlus.getLayoutParams();
        // Integer division: a 1080px wide screen gives 1080 / 17 = 63, times 9 = 567px, slightly
        // under a 9:17 ratio because the remainder is dropped.
        params.height = DensityUtils.getScreenWidth(context) / 17 * 9;
        collapsingAskbarPlus.setLayoutParams(params);

        collapsingLeftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.white)));

        collapsingRightshare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.white)));


        leftBack.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.new_title_imagebtn_back), context.getResources().getColor(R.color.gray_888888)));

        rightShare.setImageDrawable(BitmapUtils.tintDrawable(context.getResources().getDrawable(R.drawable.share_img), context.getResources().getColor(R.color.gray_888888)));

        // Radii are 8 values, an x and y pair for each of the four corners, each 80px, which gives
        // a pill shape in dialogColor.
        GradientDrawable gmListenRadioBtnDrawableNormalDrawable = new GradientDrawable();
        gmListenRadioBtnDrawableNormalDrawable.setColor(dialogColor);
        gmListenRadioBtnDrawableNormalDrawable.setCornerRadii(new float[] {80,80,80,80,  80,80,80,80});
        tvTopicDetailITake.setBackgroundDrawable (gmListenRadioBtnDrawableNormalDrawable);


        GradientDrawable gmListenRadioBtnDrawableNormalDrawable1 = new GradientDrawable();
        gmListenRadioBtnDrawableNormalDrawable1.setColor(dialogColor);
        gmListenRadioBtnDrawableNormalDrawable1.setCornerRadii(new float[] {80,80,80,80, 80,80,80,80});
        tvTopicDetailITake.setBackgroundDrawable(gmListenRadioBtnDrawableNormalDrawable1);


        // The author header is inflated without a parent and sized to the screen width, then added
        // to the list as a header row; the follow button, author and abstract views are looked up
        // from it here, so it must happen before initData and before any base-info response.
        authorInfoView = LayoutInflater.from(context).inflate(R.layout.activity_askbar_plus_detail_author_info, null);
        LinearLayout rl_top = (LinearLayout) authorInfoView.findViewById(R.id.head_askbar);
        ViewGroup.LayoutParams layoutParams = rl_top.getLayoutParams();
        layoutParams.width = DensityUtils.getScreenWidth(context);
        authorInfoView.setLayoutParams(layoutParams);

        followButton = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_is_follow);
        authorNameView = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_author_name);
        authorJobView = (TextView) authorInfoView.findViewById(R.id.tv_askbar_plus_author_job);
        abstractTextView = (TextView) authorInfoView.findViewById(R.id.tv_special_abstract);
        abstractLayout = (FrameLayout) authorInfoView.findViewById(R.id.topic_abstract_layout);

        abstractSwitchLayout = (LinearLayout) authorInfoView.findViewById(R.id.img_switch_layout);
        abstractSwitchImg = (ImageView) authorInfoView.findViewById(R.id.topic_img_switch);

        emptyLayout = (LinearLayout) authorInfoView.findViewById(R.id.empty_layout);

        ViewGroup.LayoutParams refreshLayoutParams = lvAskbarPlus1uestionList.getLayoutParams();

        String model = DeviceUtils.getModel();
        // On the listed device models, or full-screen devices when the common DeviceUtils says an
        // offset is needed, the list is pulled up 45dp; this only applies when the list sits
        // directly in the SmartRefreshLayout.
        if (com.galvovex.common.util.DeviceUtils.needsHeaderOffset() && ("ANA-AN00".equals(model) || "MI 9".equals(model) || DeviceUtils.isFullScreenDevice())) {
            if (refreshLayoutParams instanceof com.scwang.smart.refresh.layout.SmartRefreshLayout.LayoutParams) {
                ((com.scwang.smart.refresh.layout.SmartRefreshLayout.LayoutParams) refreshLayoutParams).topMargin = -DensityUtils.dip2px(context, 45);
                lvAskbarPlus1uestionList.setLayoutParams(refreshLayoutParams);
            }

        }
        // Added before setAdapter so the author row appears above the question rows; adapter
        // positions in the item click listener are indices into questionList.
        lvAskbarPlus1uestionList.addHeaderView(authorInfoView);

        lvAskbarPlus1uestionList.setRefreshProgressStyle(22);
        lvAskbarPlus1uestionList.setLoadingMoreProgressStyle(22);

        // The adapter gets the shared questionList instance, so later clear and addAll calls show
        // up after notifyDataSetChanged.
        questionAdapter = new DetailAskBarPlusQuestionRVListAdapter(context,AskBarPlusDetailActivity.this,questionList);
        lvAskbarPlus1uestionList.setCurrentColumnID(askbarId);
        lvAskbarPlus1uestionList.setAdapter(questionAdapter);
        lvAskbarPlus1uestionList.setLayoutManager(new LinearLayoutManager(this));
        lvAskbarPlus1uestionList.setNestedScrollingEnabled(true);
        // The toolbar starts fully transparent; onOffsetChanged raises its alpha once the app bar
        // has collapsed past half its range.
        appbarLayoutAskbarPlus.addOnOffsetChangedListener(this);
        askbarPlusToolbar.setAlpha(0);

        header_view.setAccentColor(dialogColor);
        // Load-more asks for the current pageIndex without resetting it; refresh resets to page 0
        // and reloads the detail. Both call the presenter without a null check, so they rely on
        // initData having created it.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Clearing isRefreshing keeps the next list response from wiping the rows already
                // shown.
                isRefreshing = false;
                isLoadingMore = true;
                detailAskBarPlusPresenterIml.loadQuestionList(askbarId, userId, pageIndex + "");
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                isRefreshing = true;
                isLoadingMore = false;
                pageIndex = 0;
                detailAskBarPlusPresenterIml.loadDetail(askbarId, getAccountInfo()==null ? "" : getAccountInfo().getUid() + "", pageIndex + "");

            }
        });
        StatusBarUtils.initStatusBar(this);
    }

    /**
     * Applies the item's base data: title, start time text, follow count, cover and author images,
     * author name, job and abstract, question count, follow buttons, and the open or closed status
     * that decides whether the ask button shows. A null response or model changes nothing.
     */
    @Override
    public void getAskBarPlusBaseInfo(AskBarPlusMainInfoResponse baseResponse) {
        if (baseResponse != null && baseResponse.getModel() != null){
            mainInfoResponse = baseResponse;
            tvAskBarPlusTitle.setText("");
            //设置基础信息,标题,封面,作者,介绍,头像
            askbarTitle = baseResponse.getModel().getTitle() ;
            // Times are parsed with the pattern yyyy-MM-dd HH:mm:ss; an unparsable begin time
            // falls back to now, so the start-time text is built from a zero difference.
            Date now = DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd HH:mm:ss");
            Date beginD = DateUtils.parseDate(baseResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
            if (beginD == null) {
                beginD = now;
            }
            askbarTime = String.format(context.getResources().getString(R.string.askbar_start_time), DateUtils.getTimeDiff(now, beginD));
            tvAskbarPlusFollowNum.setText(getResources().getString(R.string.askbar_follow_flag, String.valueOf(baseResponse.getModel().getInterestCount())));
            tvAskbarPlusFollowNum.setTextColor(dialogColor);

            topImgUrl =baseResponse.getModel().getImgUrl() ;

            authorImgUrl = baseResponse.getModel().getAuthorFace();
            if (!StringUtils.isEmpty(authorImgUrl)) {
                com.bumptech.glide.Glide.with(context).load(authorImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(roungImgAskbarPlusPhoto);
                if(themeData.themeGray == 1) {
                    GrayUtils.setGray(roungImgAskbarPlusPhoto);
                }
            }

            if (!StringUtils.isEmpty(topImgUrl)) {
                com.bumptech.glide.Glide.with(context).load(topImgUrl).placeholder(context.getResources().getDrawable(R.drawable.holder_169)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgAskbarPlusDetailTopImg);
                if(themeData.themeGray == 1) {
                    GrayUtils.setGray(imgAskbarPlusDetailTopImg);
                }
            }
            tvAskbarPlusFollowNum.setTextColor(dialogColor);
            int textColor = 0;
            // isFollow 0 gives the theme colour, any other value the light grey, matching the rule
            // in followResult.
            if (baseResponse.getModel().getIsFollow() == 0) {
                textColor = dialogColor;
            } else {
                textColor = Color.parseColor("#ededed");
            }
            GradientDrawable backgroundDrawable = DrawableUtils.createRoundedDrawable(DensityUtils.dip2px(context, 30), textColor, false, DensityUtils.dip2px(context, 1));
            followButton.setTextColor(textColor);
            followButton.setBackground(backgroundDrawable);
            // Missing name or job hides that view; the view is not made visible again in this
            // method if a later response has a value.
            if (!StringUtils.isEmpty(baseResponse.getModel().getAuthorName())) {
                authorNameView.setText(baseResponse.getModel().getAuthorName());
            } else {
                authorNameView.setVisibility(View.GONE);
            }
            if (!StringUtils.isEmpty(baseResponse.getModel().getAuthorTitle())) {
                StringUtils.setTextViewText(context, authorJobView, baseResponse.getModel().getAuthorTitle());
            } else {
                authorJobView.setVisibility(View.GONE);
            }
            // Abstract visibility is set here first; setupAbstract may then hide the text view
            // again if the description has no plain text.
            if (!StringUtils.isEmpty(baseResponse.getModel().getAuthorDesc())) {
                abstractLayout.setVisibility(View.VISIBLE);
                setupAbstract(baseResponse.getModel().getAuthorDesc());
            } else {
                abstractLayout.setVisibility(View.GONE);
            }
            Logger.d(activityName, activityName + "-getAskCount:" + baseResponse.getModel().getAskCount());
            tvAskbarPlusQuestionNum.setText(getResources().getString(R.string.askbar_questions_count, baseResponse.getModel().getAskCount()));
            tvAskbarPlusQuestionNum.setTextColor(dialogColor);
            followButton.setText(baseResponse.getModel().getIsFollow() == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
            rightFlowBtn.setText(baseResponse.getModel().getIsFollow() == 1 ? getResources().getString(R.string.askbar_followed) : getResources().getString(R.string.askbar_follow));
            // Both branches set the same follow style, and the publish status and the ask button
            // are evaluated for every theme.
            if(themeData.themeGray == 1) {
                updateFollowStyle(baseResponse.getModel().getIsFollow());
            } else {
                updateFollowStyle(baseResponse.getModel().getIsFollow());
            }


                //3结束
                if (baseResponse.getModel().getPublishStatus() == 3) {
                    // Publish status 3 closes questions regardless of the dates and hides the ask
                    // button.
                    tvAskbarPlusQuestionStatus.setText(getResources().getString(R.string.askbar_question_end));
                    isQuestionOpen = false;
                    tvTopicDetailITake.setVisibility(View.GONE);
                } else {
                    // With status other than 3 the dates decide: before the begin time shows not
                    // started with the time left, between begin and end shows in progress with the
                    // time to the end, after the end shows ended.
                    Date beginTime = DateUtils.parseDate(baseResponse.getModel().getBeginTime(), "yyyy-MM-dd HH:mm:ss");
                    Date endTime = DateUtils.parseDate(baseResponse.getModel().getEndTime(), "yyyy-MM-dd HH:mm:ss");
                    // If either date fails to parse, neither the status text nor the ask button
                    // visibility is changed.
                    if (beginTime != null && endTime != null) {
                        // When the end is not after the begin, no status text is set and
                        // isQuestionOpen keeps its previous value, which then decides the button
                        // below.
                        if (endTime.after(beginTime)) {
                            if (now.before(beginTime)) {

                                askbarTime = String.format(context.getResources().getString(R.string.askbar_start_time), DateUtils.getTimeDiff(now, beginTime));
                                String startTitle = DateUtils.getTimeDiff(now, beginTime);

                                String statusStr = getResources().getString(R.string.askbar_question_no_start) + " " + askbarTime;
                                tvAskbarPlusQuestionStatus.setText(statusStr);
                                isQuestionOpen = false;
                            } else if (now.after(beginTime) && now.before(endTime)) {
                                askbarTime = String.format(context.getResources().getString(R.string.askbar_end_time), DateUtils.getTimeDiff(now, endTime));
                                String endTimetitle = DateUtils.getTimeDiff(now, endTime);

                                String  endTime2= String.format(context.getResources().getString(R.string.askbar_end_time), endTimetitle);

                                String statusStr = "";
                                if (askbarTime!=null&&!askbarTime.equals("")) {
                                    statusStr = getResources().getString(R.string.askbar_question_staring) + " " + askbarTime;
                                } else {
                                    statusStr = getResources().getString(R.string.askbar_question_staring) + " " + endTime2;
                                }

                                tvAskbarPlusQuestionStatus.setText(statusStr);
                                isQuestionOpen = true;
                            } else if (now.after(endTime)) {
                                String endTitle = DateUtils.getTimeDiff(now, endTime);
                                String statusStr = getResources().getString(R.string.askbar_question_end);
                                tvAskbarPlusQuestionStatus.setText(getResources().getString(R.string.askbar_question_end));
                                isQuestionOpen = false;
                            }
                        }
                        // Visibility follows isQuestionOpen, so the ask button shows only while
                        // questions are open.
                        tvTopicDetailITake.setVisibility(isQuestionOpen ? View.VISIBLE : View.GONE);
                    }
                }
            // isFollowing and authorId are taken from the response here; follow requests read
            // both, so a follow tap before the first response sends isFollowing false and a null
            // author id.
            isFollowing = baseResponse.getModel().getIsFollow() == 1;
            authorId = baseResponse.getModel().getAuthorID() + "";
        }
    }

    /**
     * Merges one page of questions into questionList and ends the refresh and load-more gestures;
     * getAll decides whether load-more stays enabled.
     */
    @Override
    public void getAskBarPlusQuestionListData(boolean getAll, int TotalPages, int TotalCount, AskBarPlusQuestListResponse baseResponse) {

        ArrayList<AskBarPlusQuestListResponse.ListEntity> listAll = baseResponse.getList();
        // A page with items advances pageIndex, so the next load-more asks for the following page;
        // on a refresh the old rows are cleared first so page 0 replaces them.
        if (listAll != null && listAll.size() > 0) {
            pageIndex++;
            if (isRefreshing) {
                questionList.clear();
            }
            Logger.d(activityName, activityName + "-getAskBarPlusQuestionListData-0-");
            questionList.addAll(listAll);
            isLoadingMore = true;
        } else {
            // An empty page still clears the list on refresh, so a refresh that finds no questions
            // empties the list instead of keeping stale rows.
            if (isRefreshing) {
                questionList.clear();
            }
            isLoadingMore = false;
            Logger.d(activityName, activityName + "-getAskBarPlusQuestionListData-1-");
        }
        // Only the first response and refreshes touch the empty view; load-more responses leave it
        // alone.
        if (isRefreshing || isFirstLoad) {
            isFirstLoad = false;
            if (emptyLayout != null) {
                emptyLayout.setVisibility(View.GONE);
                if(emptyLayout.getVisibility() == View.VISIBLE) {
                    emptyLayout.setPadding(0, DensityUtils.dip2px(context, 50), 0, 0);
                }
            }
        }

        questionAdapter.notifyDataSetChanged();
        isRefreshing = false;
        // Both finish calls run on every response, so a spinner that was not active is simply left
        // idle.
        refreshLayout.setEnableLoadMore(getAll);
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    /**
     * Shows the cover and author images already known from the bundle, then creates the presenter
     * and starts the first detail load for page 0, and wires the follow buttons, question taps and
     * the toolbar's scroll-to-top.
     */
    @Override
    protected void initData() {


        Logger.d(activityName, activityName + ",imageTopPath:" + topImgUrl);

        if (!StringUtils.isEmpty(topImgUrl)) {
            com.bumptech.glide.Glide.with(context).load(topImgUrl).placeholder(context.getResources().getDrawable(R.drawable.holder_169)).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(imgAskbarPlusDetailTopImg);
            if(themeData.themeGray == 1) {
                GrayUtils.setGray(imgAskbarPlusDetailTopImg);
            }
        }
        if (!StringUtils.isEmpty(authorImgUrl)) {
            com.bumptech.glide.Glide.with(context).load(authorImgUrl).diskCacheStrategy(DiskCacheStrategy.RESOURCE).into(roungImgAskbarPlusPhoto);
            if(themeData.themeGray == 1) {
                GrayUtils.setGray(roungImgAskbarPlusPhoto);
            }
        }
        // Created here and not in initViews, so the refresh and load-more listeners set in
        // initViews only work once this line has run.
        detailAskBarPlusPresenterIml = new AskBarDetailPresenter(this);
        // A logged-out user is sent as an empty user id.
        detailAskBarPlusPresenterIml.loadDetail(askbarId, getAccountInfo()==null ? "" : getAccountInfo().getUid() + "", pageIndex + "");

        // Toggles follow for the toolbar button: fast taps and taps while a request is pending are
        // ignored, logged-out users go to login with the ask-bar flag, and logged-in users send
        // type 0 or 1 based on isFollowing.
        rightFlowBtn.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                }  else {
                if (isFollowRequesting) return;
                //判断是否登陆
                if (ReaderApplication.getInstace().isLogins) {
                    userId = getAccountInfo().getUid() + "";
                    // Clears any silent mode so this user-triggered request shows its result
                    // toast.
                    isSilentFollow = false;
                    if (detailAskBarPlusPresenterIml != null) {
                        detailAskBarPlusPresenterIml.followAsk(userId, askbarId + "", authorId + "", isFollowing ? 0 : 1);
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);
                    new OneKeyLoginManager(AskBarPlusDetailActivity.this, context,bundle);
                }
            }
            }
        });
        // Same follow toggle for the button in the author header, so either button changes the
        // same state.
        followButton.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                if (ClickGuard.isFastClick()) {
                }  else {
                if (isFollowRequesting) return;
                //判断是否登陆
                if (ReaderApplication.getInstace().isLogins) {
                    userId = getAccountInfo().getUid() + "";
                    isSilentFollow = false;
                    if (detailAskBarPlusPresenterIml != null) {
                        detailAskBarPlusPresenterIml.followAsk(userId, askbarId + "", authorId + "", isFollowing ? 0 : 1);
                    }
                } else {

                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isAskBarLogin", true);

                    new OneKeyLoginManager(AskBarPlusDetailActivity.this, context,bundle);
                }
            }
            }
        });
        questionAdapter.setOnItemClickListener(new DetailAskBarPlusQuestionRVListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes questionList directly, with the author header not counted,
                // as the adapter reports it.
                AskBarPlusQuestListResponse.ListEntity listEntity = questionList.get(position);
                Logger.d(activityName, activityName + "-listEntity-1-position:" + listEntity.getContent());
                // Only answered questions open the detail screen; unanswered ones ignore the tap.
                if (!StringUtils.isEmpty(listEntity.getAnswerContent())) {
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("askbar_aid", askbarId);
                    bundle.putSerializable("askbar_question", listEntity);
                    // Reads mainInfoResponse, which is set once base info has loaded; the list
                    // rows are shown after that response in the normal flow.
                    bundle.putInt("askbar_author_id", mainInfoResponse.getModel().getAuthorID());
                    bundle.putString("askbar_top_img",mainInfoResponse.getModel().getImgUrl());
                    bundle.putString("askbar_title",mainInfoResponse.getModel().getTitle());
                    bundle.putString("askbar_question_qid", String.valueOf(listEntity.getQid()));
                    intent.putExtras(bundle);
                    intent.setClass(context, AskBarPlusQuestionDetailActivity.class);
                    startActivity(intent);
                }
            }
        });
        // Tapping the collapsed toolbar scrolls the list to the top and expands the app bar, with
        // animation, back to the full header.
        askbarPlusToolbar.setOnClickListener(new View.OnClickListener() {
            /**
             * Called when a view has been clicked.
             *
             * @param v The view that was clicked.
             */
            @Override
            public void onClick(View v) {
                lvAskbarPlus1uestionList.smoothScrollToPosition(0);
                appbarLayoutAskbarPlus.setExpanded(true, true);
            }
        });

    }

    /**
     * Back simply finishes; the fromGetui case is handled earlier in onKeyDown, which consumes the
     * back key before this runs.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Detaches the presenter so late responses are not sent to a destroyed screen, and drops the
     * EventBus registration made in initViews.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (detailAskBarPlusPresenterIml != null) {
            detailAskBarPlusPresenterIml.detachView();
            detailAskBarPlusPresenterIml = null;
        }
        EventBus.getDefault().unregister(this);
    }

    /**
     * Only the back key with fromGetui set is taken over; every other key uses the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (fromGetui && keyCode == KeyEvent.KEYCODE_BACK) {
            fromGetuiFinish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Fades between the expanded header and the collapsed toolbar as the app bar scrolls, tracks
     * the three layout states for their one-off resets, and allows pull-to-refresh only while
     * fully expanded.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Capped at 3 so the counter cannot overflow and equals 2 only once.
        if (offsetCounter < 3) {
            offsetCounter++;
        }

        // The first two callbacks skip this block; the second one only flips isScrollSettled to
        // false.
        if (!isScrollSettled) {
            int maxScroll =  appBarLayout.getTotalScrollRange();
            // Past half the scroll range the toolbar fades in. Example: range 400, half 200,
            // offset -300 gives (300 - 200) / 200 = 0.5, so the toolbar is at 0.5 alpha and the
            // top info and follow button at 0.5 as well.
            int halfScroll = maxScroll / 2;
            int absOffset = Math.abs(verticalOffset);
            if (absOffset >= halfScroll) {
                //超过一半滚动距离后渐变显示工具栏

                float percentage = (float) (absOffset - halfScroll) / halfScroll;
                askbarPlusToolbar.setAlpha(percentage);
                rlAskBarPlusTopInfo.setAlpha(1f - percentage);
                topic_toolbar_view.setAlpha(percentage);
                imgTopicDetailBackTopImg.setAlpha(percentage);
                imgTopicDetailBackTopImg.setBackgroundColor(context.getResources().getColor(R.color.white));
                followButton.setAlpha(1f - percentage);
                Logger.d(activityName, activityName + "-onOffsetChanged--percentage-1--percentage," + (1f - percentage));
            } else {
                // Below half the range only the title fades: offset -50 with half 200 gives (200 -
                // 50) / 200 = 0.75 alpha.
                float percentage = (float) (halfScroll - absOffset) / halfScroll;
                tvAskBarPlusTitle.setAlpha(percentage);
            }
            // Offset 0 means fully expanded: the full header is restored and the toolbar and
            // back-to-top image hidden, with a stable layout flag replacing the light status bar.
            if (verticalOffset == 0) {
                if (collapsingState != CollapsingToolbarLayoutState.EXPANDED) {
                    collapsingState = CollapsingToolbarLayoutState.EXPANDED;
                    rlAskBarPlusTopInfo.setAlpha(1f);

                    tvAskBarPlusTitle.setAlpha(1f);
                    askbarPlusToolbar.setAlpha(0);
                    imgTopicDetailBackTopImg.setAlpha(0);
                    followButton.setAlpha(1f);
                    imgTopicDetailBackTopImg.setBackgroundColor(context.getResources().getColor(R.color.shadow_bg));
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dip2px(context, 20)) {
                // Collapsed is counted from 20dp before half the range: range 400 at 3x density
                // gives 200 - 60 = 140, so offsets of -140 or lower switch to dark status-bar
                // icons.
                if (collapsingState != CollapsingToolbarLayoutState.COLLAPSED) {
                    collapsingState = CollapsingToolbarLayoutState.COLLAPSED;
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);

                }
            } else {
                // Coming back from collapsed into the middle range resets the top info to full
                // alpha and hides the title until the fade branch above sets it again.
                if (collapsingState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                    if (collapsingState == CollapsingToolbarLayoutState.COLLAPSED) {
                        rlAskBarPlusTopInfo.setAlpha(1f);
                        tvAskBarPlusTitle.setAlpha(0f);
                    }
                    collapsingState = CollapsingToolbarLayoutState.INTERNEDIATE;
                }
            }
            // AppBarLayout offsets are 0 when fully expanded and negative while collapsing, so
            // refresh is only enabled at the top; the list's own pull-to-refresh stays off in both
            // cases.
            if (verticalOffset >= 0) {
                lvAskbarPlus1uestionList.setPullRefreshEnabled(false);
                lvAskbarPlus1uestionList.setLoadingMoreEnabled(false);
                refreshLayout.setEnableRefresh(true);

            } else {
                lvAskbarPlus1uestionList.setPullRefreshEnabled(false);
                refreshLayout.setEnableRefresh(false);
            }
        } else {
            // Reached only while isScrollSettled is true; flipping it on the second callback turns
            // on the fade logic from the third callback on.
            if (offsetCounter == 2) {
                isScrollSettled = !isScrollSettled;
            }
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
    }


    /**
     * Refreshes userId on every resume, so a login done on another screen is used by the next
     * load-more request.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if(getAccountInfo()!=null){
            userId = getAccountInfo().getUid()+"";
        }

    }

    /**
     * Builds the share link from the API base URL and the item id and opens the share dialog
     * without the poster option; nothing is shown when the title or URL is empty.
     */
    public void shareShowAskPlus() {
        String url = ApiUrlProvider.getInstance().getUrl() + "/askPlusColumn?newsid=" + askbarId + "_zzqy";
        String topURL ="";
        // The cover image is shared only when topImgUrl is not empty; otherwise an empty image URL
        // is passed.
        if(!(StringUtils.isEmpty(topImgUrl)||StringUtils.isEmpty(topImgUrl))){
            topURL=topImgUrl;
        }
        if(StringUtils.isEmpty(askbarTitle)||StringUtils.isEmpty(url)){
            return;
        }

        // Without a parent column the column id is sent as -1.
        NewShareAlertDialogRecyclerview shareAlertDialog = new NewShareAlertDialogRecyclerview(context, askbarTitle,
                parentColumn!=null? parentColumn.columnId:-1,
                columnFullName, "", String.valueOf("0"), "-1", topURL, url,
                String.valueOf(askbarId),
                String.valueOf(askbarId),
                null,
                null);
        shareAlertDialog.setupDialog(this,false,10);
        shareAlertDialog.setReportTargetType("102");
        shareAlertDialog.removePosterRoute();
        shareAlertDialog.showShareDialog();
    }

    /**
     * This is a sticky event, so it can arrive as soon as this class registers. If that happens
     * before initData has created the presenter, the reload is skipped by the null check and only
     * the adapter is refreshed, once it exists.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarData(CommonParams.FlagCountHolder textFlagBitmapHolder) {

        // flag only redraws the current rows; flagTwo resets to page 0 and marks a refresh, so the
        // reloaded list replaces the old rows.
        if (textFlagBitmapHolder.flag && questionAdapter != null) {
            questionAdapter.notifyDataSetChanged();
        }
        if (textFlagBitmapHolder.flagTwo) {
            isRefreshing = true;
            pageIndex = 0;
            if (detailAskBarPlusPresenterIml != null) {
                detailAskBarPlusPresenterIml.loadDetail(askbarId, getAccountInfo()==null ? "" : getAccountInfo().getUid() + "", pageIndex + "");
            }
        }
    }

    /**
     * Applies a praise count changed on another screen: the question whose id, as a string, equals
     * the event's name gets the event's id value as its new count, then the list is redrawn.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateAskBarPraise(CommonParams.PraiseCountChangedEvent praiseCountChangedEvent) {
        if (praiseCountChangedEvent != null) {
            //循环name,设置值
            for (AskBarPlusQuestListResponse.ListEntity questListResponse : questionList) {
                // Stops at the first match; when no question matches, the list is still redrawn
                // and the event still removed.
                if (("" + questListResponse.getQid()).equals(praiseCountChangedEvent.name)) {
                    questListResponse.setPraiseCount(praiseCountChangedEvent.id);
                    break;
                }
            }
            if (questionAdapter != null) {
                questionAdapter.notifyDataSetChanged();
            }
            // Removing the sticky event keeps it from being delivered again the next time any
            // subscriber registers.
            EventBus.getDefault().removeStickyEvent(praiseCountChangedEvent);

        }
    }

    /**
     * 重载activityloading（无用）
     */
    @Override
    public void showLoading() {

    }

    /**
     * 重载activityloading（无用）
     */
    @Override
    public void hideLoading() {

    }

    /**
     * 重载activityloading（无用）
     *
     * @param msg 错误信息
     */
    @Override
    public void showError(String msg) {

    }

    /**
     * The presenter's error reports are not shown on this screen.
     */
    @Override
    public void showException(String msg) {

    }

    /**
     * 重载activityloading（无用）
     */
    @Override
    public void showNetError() {

    }
    /**
     * No title text is provided because the collapsing header shows the title.
     */
    @Override
    protected String getTitleText() {
        return null;
    }
    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected boolean isEnterAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isExitAnimationEnabled() {
        return true;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    /**
     * 0 means no legacy layout; the screen's layout comes from getContentLayoutId.
     */
    @Override
    protected int getLegacyLayoutId() { return 0; }

    @Override
    protected int getContentLayoutId(){
        return R.layout.activity_askbar_plus_detail;
    }



    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppThemeAskBar;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeAskBarDark;
    }

    /**
     * On devices where the common DeviceUtils says the status bar colour can be set, it is made
     * transparent before the layout is attached, so the cover image can draw behind the status
     * bar.
     */
    @Override
    public void setContentView(@LayoutRes int layoutResID) {
        if(com.galvovex.common.util.DeviceUtils.supportsStatusBarColor()){
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }

        super.setContentView(layoutResID);
    }

    /**
     * Parses the praise reply for "praiseCount" and "qid" and writes the count into the matching
     * question; an empty reply or a missing key leaves the list unchanged.
     */
    @Override
    public void priaseResult(String result) {
        if (!StringUtils.isEmpty(result)){
            try {

                JSONObject jsonObject1 = new JSONObject(result);
                int numberCount=jsonObject1.getInt("praiseCount");
                int qid = jsonObject1.getInt("qid");
                Logger.d("prise-onSuccess", "prise-onSuccess:" + numberCount);
                //循环设置值
                for (AskBarPlusQuestListResponse.ListEntity questListResponse:questionList)//使用增强型循环语法
                {
                    // Compares ids as numbers here, while updateAskBarPraise compares them as
                    // strings.
                    if(questListResponse.getQid() == qid){
                        questListResponse.setPraiseCount(numberCount);
                        break;
                    }
                }
                // Redraws the list even when no question matched the returned qid.
                questionAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
            }
        }
    }
}

/*
 * Shows a column's ask-bar question list with pull-to-refresh and load-more, and once the
 * questions run short it keeps paging from a second source through loadColumn. Requests go to
 * AskBarColumnPresenter, whose answers come back through the AskBarListView callbacks
 * (showAskBarList, updatePagination, followResult and the error hooks); these append to listData,
 * drive the loading footer and clear the refresh flags. The fragment also places a floating
 * shortcut to a related column or link, a draggable share button and a permission-restriction
 * overlay. On the home screen a touch handler slides the shared toolbar and bottom bar out of
 * view. EventBus events trigger refreshes on login or logout, a scroll to the top, and syncing of
 * follow state.
 */
package com.torberio.activity.askbarPlus.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.galvovex.common.util.Logger;
import com.hjq.toast.ToastUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.askbar.presenter.AskBarColumnPresenter;
import com.torberio.activity.askbar.view.AskBarListView;
import com.torberio.activity.askbarPlus.adapter.AskBarPlusAdapter;
import com.torberio.activity.audio.bean.AudioArticleParentBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.base.BaseListFragment;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.ArticleNavigator;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.column.callback.SuccessCallback;
import com.torberio.activity.audio.presenter.AudioArticlePresenter;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.digital.util.ClickGuard;
import com.torberio.activity.home.model.AskBarListResponse;
import com.torberio.activity.home.ui.HomeActivity;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.welcome.beans.ColumnsResponse;
import com.torberio.activity.widget.ListViewOfNews;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;
import com.torberio.activity.widget.ScrollFloatinigButton;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class AskBarPlusColumnListFragment extends BaseListFragment
        implements AskBarListView, AskBarPlusAdapter.OnFollowClickListener, BaseListFragment.LoadCallback {

    /**
     * Filled from arguments in handleArguments; if still null by initViews it is replaced with a
     * bare Column whose relationid is columnCid, so later code reads it without null checks.
     */
    public Column column = null;
    @BindView(R.id.askbar_list_fragment)
    ListViewOfNews askbarListFragment;
    /**
     * Every item shown by the adapter, in order: question batches first, then batches from
     * loadColumn.
     */
    private ArrayList<AskBarListResponse.ListEntity> listData = new ArrayList<>();
    /**
     * Only the items that arrived in type 1 batches; its size is the offset passed to loadColumn
     * by requestListData.
     */
    private ArrayList<AskBarListResponse.ListEntity> altListData = new ArrayList<>();
    @BindView(R.id.bottom_scroll_floating_view)
    ScrollFloatinigButton bottom_scroll_floating_view;
    @BindView(R.id.correlationColumnBtn)
    ImageView correlationColumnBtn;
    private AskBarPlusAdapter askbarAdapter;
    private AskBarColumnPresenter presenter;
    private String uid;
    private int columnCid;
    /**
     * isRefreshing2 and isLoadingMore2 mark a pull or a load-more in progress, and while either is
     * set showLoading keeps the centre spinner hidden.
     */
    private boolean isRefreshing2 = false;
    private boolean isLoadingMore2 = false;
    private boolean hasTopImage = false;
    private View recommendTopView;
    private boolean isFromMyAskbar = false;
    private boolean isFromMyAsk = false;
    private boolean isHomeScroll = false;
    /**
     * False while pages come from refreshQuestions; set true once a question batch comes back
     * short or empty, after which requestListData pages through loadColumn. Reset by onMyRefresh.
     */
    private boolean isAllLoaded = false;
    /**
     * Set by the scroll listener when the list rests at its top padding; onUserVisible reads it to
     * decide whether to nudge the list under a hidden toolbar.
     */
    boolean isAtTop = true;
    /**
     * Only the value 0 enables the toolbar-hiding touch handler in initViews and the offset in
     * onUserVisible.
     */
    int homeScrollType = 0;
    ObjectAnimator toolbarAnimator = null;
    ObjectAnimator bottomAnimator = null;
    /**
     * lastMoveY is written by the touch handler but the hide and show decision uses lastTouchY and
     * lastTouchX instead.
     */
    private float lastStartY = 0;
    private float lastMoveY = 0;
    LinearLayout headerLayout;
    LinearLayout bottomContainer;
    View toolbarContainer;
    Toolbar toolbar;
    View filterView;
    View footerView;

    /**
     * Leaves toolbar and the other host views null, which turns off every toolbar-sliding path.
     */
    public AskBarPlusColumnListFragment() {

    }

    /**
     * Keeps the host's toolbar, bottom bar and footer views so the fragment can animate them; they
     * are stored only when toolbar is non-null, otherwise all of them stay null.
     */
    public AskBarPlusColumnListFragment(Toolbar toolbar, LinearLayout bottomContainer, View toolbarContainer, LinearLayout headerLayout, View filterView, int homeScrollType, View footerView) {
        if (toolbar != null) {
            this.headerLayout = headerLayout;
            this.bottomContainer = bottomContainer;
            this.toolbarContainer = toolbarContainer;
            this.toolbar = toolbar;
            this.filterView = filterView;
            this.homeScrollType = homeScrollType;
            this.footerView = footerView;
        }

    }

    @Override
    protected int getLayoutId() {
        return R.layout.askbar_column_list_fragment;
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected boolean isRefreshEnabled() {
        return true;
    }

    @Override
    protected boolean isLoadMoreEnabled() {
        return true;
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        try {
            // A failure anywhere in this block is only printed, so any fields read after the
            // failing line keep their defaults.
            column = (Column) arguments.getSerializable("column");
            hasTopImage = arguments.getBoolean("isAddTopImage");
            // The cid may arrive as an int or as a numeric string. getInt yields 0 when the key
            // holds a String, so for a string value of "128" the int read gives 0 and the parsed
            // 128 is used. A non-zero int is never overridden.
            columnCid = arguments.getInt("cid");
            String columnCId = arguments.getString("cid", "");
            if (columnCid == 0 && !StringUtils.isEmpty(columnCId) && StringUtils.isNumeric(columnCId)) {
                columnCid = Integer.valueOf(columnCId);
            }
            isFromMyAskbar = arguments.getBoolean("isFromMyAskbar");
            isFromMyAsk = arguments.getBoolean("isFromMyAsk");
            isHomeScroll = arguments.getBoolean("isHomeScroll", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private int articleCount = 0;

    private int videoCount = 0;
    int pageIndex2 = 0;

    @Override
    public void updatePagination(boolean hasMore, int count, int pageType, int nextPage) {
        isFooterAdded = hasMore;
        if (pageType == 0) {
            articleCount = count;
        } else if (pageType == 1) {
            videoCount = count;
        }
        pageIndex2 = nextPage;
        showLoadingFooter(hasMore);
    }

    /**
     * Guards against overlapping refreshes started by login or logout events and by initViews; it
     * is set before onMyRefresh and cleared at the end of showAskBarList.
     */
    private boolean isGetInRefresh = false;

    /**
     * Chooses the source of the next page. Before isAllLoaded it asks for questions from offset
     * listData.size(); afterwards it asks loadColumn for page pageIndex2 with the type 1 item
     * count as the offset. A null column sends an empty column id string.
     */
    private void requestListData() {
        if (!isAllLoaded) {
            presenter.refreshQuestions(uid, listData.size(), articleCount);
        } else {
            presenter.loadColumn(activity, pageIndex2, String.valueOf(this.column != null ? this.column.getColumnId() : ""), videoCount, altListData.size());
        }

    }

    /*按栏目配置的 "x#y" 百分比位置显示关联栏目悬浮按钮*/
    final void showFloatingButton(String iconUrl) {
        // The position string holds two whole-number percentages separated by '#'; a part that
        // fails the numeric check keeps its default of 50 for x or 85 for y.
        String colRelInitPosition = column != null ? column.getColRelInitPosition() : "";
        float xPercent = 50;
        float yPercent = 85;
        String[] positions;
        if (!StringUtils.isEmpty(colRelInitPosition) && (positions = colRelInitPosition.split("#")) != null && positions.length == 2) {
            if (StringUtils.isNumeric(positions[0])) {
                xPercent = Integer.valueOf(positions[0]);
            }
            if (StringUtils.isNumeric(positions[1])) {
                yPercent = Integer.valueOf(positions[1]);
            }
        }
        // Percent becomes a screen fraction: with the defaults and a 1080x2340 screen, x = 540 and
        // y = 1989.
        float xRatio = xPercent > 0 ? xPercent / 100 : xPercent;
        float yRatio = yPercent > 0 ? yPercent / 100 : yPercent;
        int x = (int) (app.screenWidth * xRatio);
        int y = (int) (app.screenHeight * yRatio);
        // The button is square, 50dp on each side (150px at density 3); below it is centred on (x,
        // y) and clamped to the screen edges.
        int size = DensityUtils.dip2px(context, 50);
        int[] location = new int[2];
        askbarListFragment.getLocationOnScreen(location);
        int listTop = location[1];
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bottom_scroll_floating_view.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        layoutParams.bottomMargin = 0;
        int screenWidth = app.screenWidth;
        if (x >= screenWidth) {
            layoutParams.leftMargin = screenWidth - size;
        } else if (x <= 0) {
            layoutParams.leftMargin = 0;
        } else {
            // Centres the button on x: with x = 540 and size 150, leftMargin = 465.
            layoutParams.leftMargin = x - size / 2;
        }
        // Only reachable when x is below half the button width, e.g. x = 20 with size 150 gives
        // -55, and then the raw x is used as the margin.
        if (layoutParams.leftMargin < 0) {
            layoutParams.leftMargin = x;
        }
        // The bottom bar height is subtracted so the button stays above it; the dimension depends
        // on the app's older-layout flag.
        float bottomBarHeight = getResources().getDimension(app.olderVersion ? R.dimen.bottom_columns_height_older : R.dimen.bottom_columns_height_normal);
        int screenHeight = app.screenHeight;
        // Equality happens only at 100 percent, which pins the button just above the bottom bar
        // with a 2dp gap; anything beyond the screen subtracts the status bar height instead.
        if (y == screenHeight) {
            layoutParams.topMargin = (int) (screenHeight - size - listTop - bottomBarHeight - DensityUtils.dip2px(context, 2));
        } else if (y >= screenHeight) {
            layoutParams.topMargin = (int) (screenHeight - size - listTop - bottomBarHeight - app.staBarHeight);
        } else if (y <= 0) {
            layoutParams.topMargin = 0;
        } else {
            // The margin is measured from the list's top on screen, not from the screen top. The
            // status bar height is added back except inside HomeActivity.
            layoutParams.topMargin = (int) (y - size / 2 - listTop - bottomBarHeight + (activity instanceof HomeActivity ? 0 : app.staBarHeight));
        }
        // As with leftMargin, a negative result falls back to the raw y coordinate.
        if (layoutParams.topMargin < 0) {
            layoutParams.topMargin = y;
        }
        ViewGroup.LayoutParams params = bottom_scroll_floating_view.getLayoutParams();
        // Clearing FrameLayout gravity makes the margins act as absolute offsets from the top-left
        // corner.
        if (params instanceof FrameLayout.LayoutParams) {
            ((FrameLayout.LayoutParams) params).gravity = 0;
            bottom_scroll_floating_view.setLayoutParams(params);
        }
        bottom_scroll_floating_view.setVisibility(View.VISIBLE);
        // Drag snapping to an edge is turned off so the button stays where the percentages put it.
        bottom_scroll_floating_view.setAdsorb(false);
        Glide.with(context).load(iconUrl).placeholder(R.drawable.holder_11).centerCrop().into(correlationColumnBtn);
        if (app.isOneKeyGray) {
            GrayUtils.setGray(correlationColumnBtn);
        }
        bottom_scroll_floating_view.bindParentFragment(getParentFragment(), null);
    }

    @Override
    public void followResult(String str, int isFollow) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            if (jsonObject.getBoolean("success")) {
                // The aid comes back as a string and is parsed so it can be compared with the int
                // row ids.
                int aid = Integer.valueOf(jsonObject.getString("aid"));
                ToastUtils.show(isFollow == 1 ? getResources().getString(R.string.askbar_follow_success) : getResources().getString(R.string.askbar_un_follow_success));
                for (int i = 0; i < listData.size(); i++) {
                    if (listData.get(i).getAid() == aid) {
                        listData.get(i).setIsFollow(isFollow);
                        listData.get(i).setInterestCount(jsonObject.optInt("interestCount"));
                        break;
                    }
                }
                if (askbarAdapter != null) {
                    askbarAdapter.notifyDataSetChanged();
                }
            } else {
                ToastUtils.show((isFollow == 1 ? getResources().getString(R.string.askbar_follow_fail) :
                        getResources().getString(R.string.askbar_un_follow_fail)) + jsonObject.getString("msg"));
            }
        } catch (Exception e) {
            ToastUtils.show((isFollow == 1 ? getResources()
                    .getString(R.string.askbar_follow_fail) : getResources()
                    .getString(R.string.askbar_un_follow_fail)) + e.getMessage());
        }
    }

    @Override
    public void showAskBarList(final ArrayList<AskBarListResponse.ListEntity> dataList, final int type) {
        // Returns before touching views when the fragment has left its activity; this skips the
        // flag resets further down as well.
        if (this.isDetached() || this.isRemoving() || (!this.isAdded()) || this.askbarListFragment == null) {
            return;
        } else {
            if (dataList != null && dataList.size() > 0) {
                // Marks that data has been received, so onUserVisible does not request again for
                // columns without access rules.
                isDirty = true;
                Logger.d(logTag, logTag + "-setAskBarColumnListData-0-" + dataList.size() + "，type：" + type);
                // A pull refresh replaces the old rows only when the first question batch arrives;
                // a type 1 batch is always appended.
                if (isRefreshing && type == 0) {
                    listData.clear();
                    altListData.clear();
                }
                listData.addAll(dataList);
                // Creating the adapter and notifying it are posted to the decor view so they run
                // on a later UI loop pass, after the fragment state has been checked again.
                activity.getWindow()
                        .peekDecorView().post(new Runnable() {
                    @Override
                    public void run() {
                        if (AskBarPlusColumnListFragment.this.isDetached()) {
                            return;
                        }
                        Activity mActivity = AskBarPlusColumnListFragment.this.activity;

                        if (mActivity != null
                                && !mActivity.isDestroyed()) {
                            // The adapter is built once, from listData and the column name, and
                            // after that it is only notified.
                            if (askbarAdapter == null && askbarListFragment != null) {
                                askbarAdapter = new AskBarPlusAdapter(activity, context, AskBarPlusColumnListFragment.this, listData, column != null ? column.getColumnName() : "");
                                askbarListFragment.setAdapter(askbarAdapter);
                            }
                            Logger.d(logTag, logTag + "-setAskBarColumnListData-dataList-0-" + listData.size() + "，type：" + type);
                            askbarAdapter.notifyDataSetChanged();
                        }
                    }
                });
                if (type == 1) {
                    altListData.addAll(dataList);
                }
                // A question batch of 5 or fewer items is taken as the last one: for example 5
                // items switch to loadColumn starting at offset 0, while 6 items keep question
                // paging with the footer shown. For type 1 batches the footer stays on, because
                // the batch is non-empty.
                if (dataList.size() > 5 || (type != 0)) {
                    showLoadingFooter(dataList.size() >= 1);
                } else {
                    isAllLoaded = true;
                    presenter.loadColumn(activity, this.pageIndex2, String.valueOf(this.column != null ? this.column.getColumnId() : ""), 0, 0);
                }

            } else if (!isFromMyAskbar) {
                // No questions at all: a refresh empties the list, then paging moves straight to
                // loadColumn and the footer stays visible while that loads.
                if (type == 0) {
                    Logger.d(logTag, logTag + "-setAskBarColumnListData-1-type == 0");
                    if (isRefreshing) {
                        listData.clear();
                        altListData.clear();
                        if (askbarAdapter != null) {
                            askbarAdapter.notifyDataSetChanged();
                        }
                    }
                    isAllLoaded = true;
                    presenter.loadColumn(activity, this.pageIndex2, String.valueOf(this.column != null ? this.column.getColumnId() : ""), 0, 0);
                    showLoadingFooter(true);
                } else if (type == 1) {
                    showLoadingFooter(false);
                    Logger.d(logTag, logTag + "-setAskBarColumnListData-1-type == 1");
                }

            } else {
                // In the my-askbar context there is no fallback source, so only the spinner and
                // footer are hidden.
                proNewslist.setVisibility(View.GONE);
                showLoadingFooter(false);
            }

        }
        Logger.d(logTag, logTag + "-setAskBarColumnListData-1-" + listData.size());
        if (askbarListFragment != null) {
            askbarListFragment.onRefreshComplete();
        }
        // All in-progress flags are cleared here, which frees AskBarLogin and loginout to start
        // another refresh.
        isGetInRefresh = false;
        isRefreshing2 = false;
        isLoadingMore2 = false;
        isRefreshing = false;

        // The share button shows only when there is data and the fragment is not in the my-ask
        // context.
        int visibility = (listData.size() > 0 && !isFromMyAsk ? View.VISIBLE : View.GONE);
        share_layout.setVisibility(visibility);
        // 判断是否绑定了栏目
        if (column != null && (column.relationid > 0 || !StringUtils.isEmpty(column.keyword))) {
            // 判断是否已经显示了
            if (bottom_scroll_floating_view.getVisibility() != View.VISIBLE) {
                // colRelType "0" links to a column by relationid or, when relationid is 0, to a
                // link described by the keyword JSON; "1" treats relationid as an audio article
                // whose linked column supplies the icon. Other values show nothing.
                final String columnType = column.getColRelType();
                final int relationid = column.relationid;

                if ("0".equals(columnType)) {
                    if (relationid > 0) {
                        // The icon is shown only after the related column loads; loading errors
                        // are ignored and the button stays hidden, so the visibility check above
                        // lets a later list result try again.
                        ArticleNavigator.loadAndOpenColumn(activity, relationid, false, new ResultCallback<ColumnsResponse>() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onError(ColumnsResponse errorBody) {
                            }

                            @Override
                            public void onSuccess(ColumnsResponse successData) {
                                if (successData != null) {
                                    NewColumn clm = successData.column;
                                    if (clm != null) {
                                        showFloatingButton(clm.imgUrl);
                                        bottom_scroll_floating_view.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                if (ClickGuard.isFastDoubleClick()) return;
                                                // The second loadAndOpenColumn call passes true, and
                                                // here it runs on the user's tap to open the column.
                                                ArticleNavigator.loadAndOpenColumn(activity, relationid, true, null);
                                            }
                                        });

                                    }
                                }

                            }
                        });
                    } else {
                        String keyword = column.keyword;
                        if (!StringUtils.isEmpty(keyword)) {
                            try {
                                // The keyword JSON describes a link target. Missing fields read as
                                // 0 or as optString's default, and each is copied into the bundle
                                // under the key that getActivityFromLinkType reads.
                                JSONObject contentJson = new JSONObject(keyword);
                                final int linkID = contentJson.optInt("linkID");
                                String linkIDStr = contentJson.optString("linkID");
                                final int aid = contentJson.optInt("aid");
                                String aidStr = contentJson.optString("aid");
                                final int liveMode = contentJson.optInt("liveMode");
                                String liveModeStr = contentJson.optString("liveMode");
                                final String iconUrl = contentJson.optString("icon");
                                final String link = contentJson.optString("link");
                                final String contentUrl = contentJson.optString("contentUrl");
                                final String title = contentJson.optString("ti");

                                String articleTypeStr = contentJson.optString("articleType");
                                int articleType = contentJson.optInt("articleType");
                                String inviteCode = contentJson.optString("inviteCode");
                                String topicDetailType = contentJson.optString("topicDetailType");
                                int cid = contentJson.optInt("cid");
                                String cidStr = contentJson.optString("cid");

                                final Bundle bundle = new Bundle();
                                bundle.putInt("linkID", linkID);
                                bundle.putString("linkID", linkIDStr);

                                bundle.putInt("articleType", articleType);
                                bundle.putString("articleType", articleTypeStr);

                                bundle.putString("ty", articleTypeStr);
                                bundle.putInt("ty", articleType);

                                bundle.putInt("aid", aid);
                                bundle.putString("aid", aidStr);

                                bundle.putInt("liveMode", liveMode);
                                bundle.putString("liveMode", liveModeStr);

                                bundle.putInt("cid", cid);
                                bundle.putString("cid", cidStr);

                                bundle.putString("pic", iconUrl);
                                bundle.putString("link", link);
                                bundle.putString("contentUrl", contentUrl);
                                bundle.putString("ti", title);

                                bundle.putString("inviteCode", inviteCode);
                                bundle.putString("topicDetailType", topicDetailType);

                                showFloatingButton(iconUrl);
                                bottom_scroll_floating_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickGuard.isFastDoubleClick()) return;
                                        // getActivityFromLinkType decides the destination from the
                                        // bundle; a null intent means no match and the tap does
                                        // nothing.
                                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                        if (intent != null) {
                                            AskBarPlusColumnListFragment.this.startActivity(intent);
                                        }

                                    }
                                });

                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }

                    }

                } else if ("1".equals(columnType)) {
                    // Loads the audio article named by relationid within columnCid, then uses its
                    // linkID to fetch the related column only for its icon.
                    new AudioArticlePresenter(context).loadArticle(relationid, columnCid, new SuccessCallback<AudioArticleParentBean>() {
                        @Override
                        public void onSuccess(final AudioArticleParentBean audioArticleParentBean) {
                            if (audioArticleParentBean != null && audioArticleParentBean.data != null) {
                                ArticleNavigator.loadAndOpenColumn(activity, audioArticleParentBean.data.getLinkID(), false, new ResultCallback<ColumnsResponse>() {
                                    @Override
                                    public void onStart() {
                                    }

                                    @Override
                                    public void onError(ColumnsResponse errorBody) {
                                    }

                                    @Override
                                    public void onSuccess(ColumnsResponse successData) {
                                        if (successData != null) {
                                            NewColumn clm = successData.column;
                                            if (clm != null) {
                                                showFloatingButton(clm.imgUrl);
                                            }
                                        }

                                    }
                                });
                                // The click handler is attached as soon as the article loads,
                                // before the column icon arrives; it opens the article with link
                                // type 3.
                                AskBarPlusColumnListFragment.this.bottom_scroll_floating_view.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (ClickGuard.isFastDoubleClick()) return;
                                        Bundle bundle = new Bundle();
                                        bundle.putInt("ty", 3);
                                        bundle.putString("ti", audioArticleParentBean.data.getTitle());
                                        bundle.putInt("id", audioArticleParentBean.data.getLinkID());
                                        bundle.putInt("aid", relationid);
                                        Intent intent = ((BaseActivity) activity).getActivityFromLinkType(bundle);
                                        if (intent != null) {
                                            AskBarPlusColumnListFragment.this.startActivity(intent);
                                        }

                                    }
                                });
                            }
                        }
                    });


                }

            }

        }
    }

    /**
     * Sticky login event: because it is sticky, registering in initViews can deliver it at once.
     * The isGetInRefresh check lets only one refresh start until showAskBarList clears the flag.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void AskBarLogin(CommonParams.AccountHolder accountHolder) {
        Logger.d(logTag, logTag + "-AskBarLogin-isGetInRefresh-" + isGetInRefresh);
        if (isGetInRefresh == false) {
            isGetInRefresh = true;
            onMyRefresh();
        }
    }

    @Override
    public void onFollowClicked(int aid, int position, int isFollow) {
        presenter
                .followAsk(loadAccount().getUid() + "", aid + "", position + "", isFollow);
    }

    /**
     * Estimates the scroll offset from the first visible row, assuming every row has its height.
     * With position 3, height 200 and top -50 it returns 50 + 600 = 650. With top padding P and no
     * scrolling, the first row's top is P, so it returns -P.
     */
    public int getListScrollY() {
        View c = askbarListFragment.getChildAt(0); //this is the first visible row
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition =
                askbarListFragment.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    ValueAnimator valueAnimator;

    /**
     * A negative delta means the finger moved up. In that case the toolbar and the bottom bar
     * slide up by 46dp. Otherwise both slide back to 0. The global isZoom flag records the hidden
     * state, so the toolbar animates only when that state changes. Running animators are cancelled
     * first (the toolbar's only when a new one replaces it, and an old one is never restarted), so
     * each new one starts from the current translation.
     */
    private void animateToolbarOnScroll(int toolbarYOffset, int verticalOffset, final int oldVerticalOffset) {

        if (toolbar != null) {
            if (bottomAnimator != null && bottomAnimator.isRunning()) {
                bottomAnimator.cancel();
            }
            if (valueAnimator != null && valueAnimator.isRunning()) {
                valueAnimator.cancel();
            }
            ObjectAnimator oldToolbarAnimator = toolbarAnimator;
            // The touch handler passes the new and previous finger Y here, so a negative i means
            // the finger moved up; for example 470 - 500 = -30 hides the bars.
            int i = verticalOffset - oldVerticalOffset;
            if (i < 0) {
                // 隐藏header
                if (!ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), -DensityUtils.dip2px(context, 46));
                    toolbarContainer.getLayoutParams();
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // When the toolbar finishes hiding, the host's footer view is shown
                            // and the status bar is switched to light mode where the device
                            // supports it.
                            footerView.setVisibility(View.VISIBLE);
                            if (DeviceUtils.isLightStatusBarSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                            }
                        }
                    });

                }
            } else {
                // 显示header
                toolbarContainer.getLayoutParams();
                if (ReaderApplication.getInstace().isZoom) {
                    toolbarAnimator = ObjectAnimator.ofFloat(toolbar, "translationY", toolbar.getTranslationY(), 0);
                    toolbarAnimator.addListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // When the toolbar finishes showing again, the footer view is hidden
                            // and the light status bar flag is replaced by the stable layout flag.
                            footerView.setVisibility(View.GONE);
                            if (DeviceUtils.isStableLayoutSupported()) {
                                getActivity().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                            }

                        }
                    });
                }
            }
            // If neither branch created an animator, toolbarAnimator is unchanged and nothing is
            // restarted, so repeated moves in one direction do not replay the toolbar animation.
            if (toolbarAnimator != oldToolbarAnimator) {
                if (oldToolbarAnimator != null && oldToolbarAnimator.isRunning()) {
                    oldToolbarAnimator.cancel();
                }
                toolbarAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                toolbarAnimator.start();
                toolbarAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
            }

            // isZoom is updated only after the toolbar decision above, which compared against the
            // old value. The bottom bar is animated on every call, whatever the state.
            if (i < 0) {
                ReaderApplication.getInstace().isZoom = true;
                bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomContainer.getTranslationY(), -DensityUtils.dip2px(context, 46));

            } else {
                bottomAnimator = ObjectAnimator.ofFloat(bottomContainer, "translationY", bottomContainer.getTranslationY(), 0);
                ReaderApplication.getInstace().isZoom = false;
            }
            if (bottomAnimator != null) {
                bottomAnimator.setDuration(context.getResources().getInteger(R.integer.ScrollAnimatorTime));
                bottomAnimator.setInterpolator(AnimationUtils.loadInterpolator(getActivity(), android.R.interpolator.linear));
                bottomAnimator.start();
            }

        }

    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void ListViewToTop(CommonParams.ColumnScrollToTopEvent columnScrollToTopEvent) {
        EventBus.getDefault().removeStickyEvent(columnScrollToTopEvent);
        if (column != null && isVisible()) {
            if (askbarListFragment != null) {
                Logger.d(logTag, logTag + "-ListViewToTop-" + columnScrollToTopEvent.flag);
                askbarListFragment.scrollToTop();
            }

        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        // Registering delivers pending sticky events at once, so AskBarLogin may already call
        // onMyRefresh here; that is why onMyRefresh creates the presenter if it is missing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        bindListView(askbarListFragment, this);
        askbarListFragment.setLoadingColor(dialogColor);
        // uid is set to the logged-in account's id when an account exists; it is read again on
        // each refresh.
        uid = loadAccount() != null ? (loadAccount().getUid() + "") : "";
        if (hasTopImage) {
            recommendTopView = LayoutInflater.from(context).inflate(R.layout.fragment_my_askbar_recommend_top_image, null);
            ImageView topImg = (ImageView) recommendTopView.findViewById(R.id.my_askbar_top_img);
            if (theme.themeGray == 1) {
                GrayUtils.setGray(topImg);
            }
            askbarListFragment.addHeaderView(recommendTopView);
        }
        // A fragment opened without a Column object gets a placeholder whose relationid is the cid
        // argument, and share links and the related-button logic use it.
        if (column == null) {
            column = new Column();
            column.relationid = columnCid;
        }
        if (presenter == null) {
            presenter = new AskBarColumnPresenter(this);
        }
        // firstVisible records whether the user's group may see this column; if not, the
        // restriction overlay replaces the first request.
        if (this.column != null)
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        if (firstVisible) {
            // Requests only when the parent fragment has this page selected and no event-driven
            // refresh is already running.
            if (isFragmentSelected(getParentFragment()) && !isGetInRefresh) {
                this.requestListData();
            }

        } else {
            showRestrictError(true);
        }
        if (isHomeScroll) {
            if (toolbar != null && homeScrollType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // The top padding equals the overlaid toolbar area (40dp plus the host toolbar
                // offset plus the status bar), so the first row starts below it; onScroll compares
                // the scroll offset against the same sum.
                askbarListFragment.setPadding(0, DensityUtils.dip2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight, 0, 0);
                askbarListFragment.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        float curY = motionEvent.getY();
                        int currentViewY = (int) toolbar.getTranslationY();
                        final int action = motionEvent.getAction();
                        switch (action) {
                            case MotionEvent.ACTION_DOWN:
                                touchDownY = (int) motionEvent.getY();
                                touchDownX = (int) motionEvent.getX();
                                lastMoveY = touchDownY;
                                lastTouchY = touchDownY;
                                break;
                            case MotionEvent.ACTION_MOVE:
                                moveY = (int) motionEvent.getY();
                                moveX = (int) motionEvent.getX();
                                // Only a mostly vertical step counts: the finger must move more
                                // than 20px vertically and less than 20px horizontally since the
                                // last event. The handler returns false, so the list still scrolls
                                // normally.
                                if (Math.abs(moveX - lastTouchX) < 20 && Math.abs(moveY - lastTouchY) > 20) {
                                    animateToolbarOnScroll(0, moveY, lastTouchY);
                                }
                                lastMoveY = curY;
                                lastTouchY = moveY;
                                lastTouchX = moveX;
                                break;
                            case MotionEvent.ACTION_UP:

                                break;
                        }

                        return false;
                    }
                });

            } else {
                if (app.configBean.FenceSetting.isScroll) {
                    askbarListFragment.setPadding(0, DensityUtils.dip2px(context, 46) + app.staBarHeight, 0, 0);
                }
            }
        }
        askbarListFragment.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                //如果滚动到顶部
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && askbarListFragment.getFirstVisiblePosition() == 0) {
                    View firstChild = askbarListFragment.getChildAt(0);
                    if (firstChild != null && firstChild.getTop() == 0) {
                        isAtTop = true;
                    } else {
                        isAtTop = false;
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                int scrollY = getListScrollY();
                // At rest the first row sits at the top padding, so getListScrollY gives minus
                // that padding and the magnitudes match; any scroll breaks the equality.
                if (firstVisibleItem == 0 && Math.abs(DensityUtils.dip2px(context, 40) + ReaderApplication.getInstace().homeToolbarTopHeight + app.staBarHeight) == Math.abs(scrollY)) {
                    isAtTop = true;
                } else {
                    isAtTop = false;
                }

            }
        });
        share_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = column != null ? column.description : "";
                String newsTitle = column != null ? column.columnName : "";
                String shareImageUrl = column != null ? column.imgUrl : "";
                String colTitle = column != null ? column.columnName : newsTitle;
                // The share link carries the URL-encoded column name and description, with
                // relationid as the cid; the same description and name are passed to the share
                // dialog.
                String shareLinkUrl = ApiUrlProvider.getInstance().getUrl() + "/askBarPlusList?sid=zzqy&sc=zzqy&columnName=" + Uri.encode(colTitle) + "&columnDes=" + Uri.encode(title) + "&cid=" + column.relationid;
                NewShareAlertDialogRecyclerview newsShareAlertDialog = new NewShareAlertDialogRecyclerview(context, newsTitle,
                        column != null ? column.columnId : -1, colTitle, title,
                        "102", "-1", shareImageUrl, shareLinkUrl,
                        0 + "", 0 + "", null, null);
                newsShareAlertDialog.setupDialog(activity, false, 10);
                newsShareAlertDialog.setReportTargetType("102");
                newsShareAlertDialog.removePosterRoute();
                newsShareAlertDialog.setReportColumnId(column != null ? column.columnId + "" : 0 + "");
                newsShareAlertDialog.showShareDialog();
            }
        });
        // When the draggable share button snaps to a side, its background swaps to the shape for
        // that side.
        share_layout.bindParentFragment(getParentFragment(), new ScrollFloatinigButton.OnSideChangedListener() {
            @Override
            public void onSideChanged(boolean isLeft) {
                GradientDrawable leftShapeDrawable;

                if (isLeft) {
                    leftShapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_left_half_local_political_normal).mutate();
                } else {
                    leftShapeDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.shape_right_radius).mutate();
                }
                // Inserting "90" after '#' turns "#RRGGBB" into the ARGB form "#90RRGGBB", alpha
                // 0x90 = 144 of 255, about 56 percent opaque.
                leftShapeDrawable.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
                share_layout.setBackground(leftShapeDrawable);
                isLeftHalf = isLeft;
            }
        });
        if (!isFromMyAskbar) {
            share_layout.setVisibility(View.VISIBLE);
        }

        // The share button's background must already be a GradientDrawable; grayscale mode uses a
        // translucent gray instead of the theme colour.
        GradientDrawable leftBackground = (GradientDrawable) share_layout.getBackground();
        if (app.isOneKeyGray) {
            leftBackground.setColor(Color.parseColor("#90999999"));
        } else {
            leftBackground.setColor(Color.parseColor(theme.themeColor.replace("#", "#90")));
        }
    }

    private boolean isLeftHalf;
    /**
     * true hides the list and shows the retry layout, grayscale in gray themes. false shows the
     * list and the spinner again before a retry.
     */
    public void showErrorLayout(boolean isError) {
        if (this.isDetached() || this.isRemoving() || !this.isAdded()) {
            return;
        }
        if (isError) {
            hideLoading();
            layoutError.setVisibility(View.VISIBLE);
            if (theme.themeGray == 1) {
                ColorMatrix cm = new ColorMatrix();
                // Saturation 0 turns the error image fully grayscale.
                cm.setSaturation(0);
                ColorMatrixColorFilter matrixColorFilter = new ColorMatrixColorFilter(cm);
                errorIv.setColorFilter(matrixColorFilter);
            }
            askbarListFragment.setVisibility(View.GONE);
        } else {
            showLoading();
            layoutError.setVisibility(View.GONE);
            askbarListFragment.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onUserVisible() {
        if (this.column != null && this.column.accessType != 0) {
            firstVisible = ((BaseActivity) activity).checkColumnContainUserGroupID(this.column.accessType, this.column.allowUserGroupID);
            if (firstVisible) {
                if (app.isLogins) {
                    showRestrictError(false);
                    if (listData == null || (listData != null && listData.size() <= 0)) {
                        if (isFragmentSelected(getParentFragment())) {
                            requestListData();
                        }
                    }
                } else {
                    showRestrictError(true);
                }
            } else {
                showRestrictError(true);
            }
        } else {
            if (!isDirty) {
                if (isFragmentSelected(getParentFragment())) {
                    requestListData();
                }
            }
        }


        if (isHomeScroll) {
            if (toolbar != null && homeScrollType == 0 && app.configBean.TopOldSetting.TopOldSettingList.isShowToolsBarHeader.equals("1")) {
                // If the list sits at its top while the bars are hidden, it scrolls 46dp so the
                // content lines up with the collapsed toolbar; isAtTop is cleared so this happens
                // only once.
                if (isAtTop) {
                    if (ReaderApplication.getInstace().isZoom) {
                        askbarListFragment.scrollBy(0, DensityUtils.dip2px(context, 46));
                        isAtTop = false;
                    }
                }
            }
        }
    }

    @Override
    protected void onUserInvisible() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (presenter != null) {
            // Stops pending presenter work so callbacks do not arrive after the views are gone;
            // the callbacks also check isAdded.
            presenter.cancelRequests();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment reruns the same permission and loading checks as becoming
        // visible.
        if (!hidden)
            onUserVisible();
    }

    private String lastLoginStatus = "";
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void loginout(CommonParams.LogoutEvent logoutEvent) {
        Logger.d(logTag, logTag + "-loginout-isGetInRefresh-" + isGetInRefresh);
        if (!lastLoginStatus.equals(logoutEvent.text) || logoutEvent.text.contains("其他设备")) {

            if (!isGetInRefresh) {
                isGetInRefresh = true;
                onMyRefresh();
            }
            lastLoginStatus = logoutEvent.text;
        }
    }

    private int touchDownY;
    private int touchDownX;
    int moveX;
    int moveY;
    int lastTouchY = 0;
    int lastTouchX = 0;

    @Override
    public void onMyRefresh() {
        pageIndex2 = 0;
        isRefreshing2 = true;
        isLoadingMore2 = false;
        isAllLoaded = false;
        isRefreshing = true;
        if (NetworkUtils.isNetworkAvailable(context)) {
            Logger.d(logTag, logTag + "---AAAA--onMyRefresh-");
            uid = loadAccount() != null ? (loadAccount().getUid() + "") : "";
            if (presenter == null) {
                presenter = new AskBarColumnPresenter(this);
            }
            Logger.d(logTag, logTag + "-onMyRefresh-get-");
            presenter.refreshQuestions(uid, 0, 0);
        } else {
            ToastUtils.show(getResources().getString(R.string.network_error));
            askbarListFragment.onRefreshComplete();
            showErrorLayout(true);
        }

    }

    @Override
    public void onMyGetBootom() {
        isRefreshing2 = false;
        isLoadingMore2 = true;
        if (!NetworkUtils.isNetworkAvailable(context) || isRefreshing) {
            ToastUtils.show(getResources().getString(R.string.network_error));
            showLoadingFooter(false);
            return;
        }
        Logger.d(logTag, logTag + "---AAAA--onMyGetBootom-get-");
        requestListData();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void showError(String msg) {
        showErrorLayout(true);
    }

    @Override
    public void showNetError() {
        showErrorLayout(true);
        ToastUtils.show(getResources().getString(R.string.network_error));
    }

    @Override
    public void showLoading() {
        if (this.isDetached() || this.isRemoving() || !this.isAdded())
            return;
        if (!isRefreshing2 && !isLoadingMore2) {
            proNewslist.setIndicatorColor(dialogColor);
            proNewslist.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void updateLocalData(CommonParams.AskBarFollowChangedEvent askBarFollowChangedEvent) {
        if (askBarFollowChangedEvent.flag) {
            for (int i = 0; i < listData.size(); i++) {
                if (listData.get(i).getAid() == Integer.valueOf(askBarFollowChangedEvent.text)) {
                    listData.get(i).setIsFollow(askBarFollowChangedEvent.count);
                    if (askBarFollowChangedEvent.count == 1) {
                        listData.get(i).setInterestCount(listData.get(i).getInterestCount() + 1);
                    } else {
                        listData.get(i).setInterestCount(listData.get(i).getInterestCount() - 1 > 0 ? listData.get(i).getInterestCount() - 1 : 0);
                    }
                    break;
                }
            }

            if (askbarAdapter != null) {
                askbarAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public void hideLoading() {
        if (this.isDetached() || this.isRemoving() || !this.isAdded())
            return;
        if (proNewslist != null)
            proNewslist.setVisibility(View.GONE);
    }

    @BindView(R.id.err_iv)
    ImageView errorIv;
    @BindView(R.id.ll_error)
    LinearLayout layoutError;

    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;

    /*是否显示栏目需要权限配置的权限错误提示*/
    private void showRestrictError(boolean isShow) {
        if (isShow) {
            // hint2 covers a logged-in user outside the allowed groups; the other hint covers the
            // not-logged-in case.
            restrict_error_tv.setText(getResources().getString((firstVisible == false && app.isLogins) ? R.string.column_restrict_hint2 : R.string.column_restrict_hint));
            // The click listener is attached only when the overlay turns visible, so repeated
            // calls do not replace it.
            if (layout_column_restrict_error.getVisibility() != View.VISIBLE) {
                layout_column_restrict_error.setVisibility(View.VISIBLE);
                layout_column_restrict_error.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A logged-in user without group access gets no action on tap; the others
                        // either reveal data already loaded, load it, or start the one-key login
                        // flow.
                        if (firstVisible == false && app.isLogins) {

                        } else {
                            if (app.isLogins && (listData != null && listData.size() > 0)) {
                                showRestrictError(false);
                            } else if (app.isLogins && loadAccount() != null) {
                                showRestrictError(false);
                                requestListData();
                            } else {
                                Bundle mBundle = new Bundle();
                                mBundle.putBoolean("isdetail", true);
                                OneKeyLoginManager oneKeyLoginManager = new OneKeyLoginManager(activity, context, mBundle);
                            }
                        }
                    }
                });
            }

        } else {
            if (layout_column_restrict_error.getVisibility() != View.GONE)
                layout_column_restrict_error.setVisibility(View.GONE);
        }


    }

    @OnClick({R.id.ll_error})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_error:
                // Retry from the error layout: the spinner is shown again and a full refresh
                // starts from page 0.
                if (ClickGuard.isFastDoubleClick()) return;
                showErrorLayout(false);
                onMyRefresh();
                break;
        }
    }

    @BindView(R.id.pro_newslist)
    AVLoadingIndicatorView proNewslist;
    @BindView(R.id.btn_refresh)
    Button btnRefresh;
    @BindView(R.id.share_layout)
    ScrollFloatinigButton share_layout;
}

/*
 * Shows the detail page of one social circle, identified by the article id from the launch extras.
 * initData marks the id as read and loads the detail bean. It then builds the header in one of two
 * layouts: waterfall when info.listStyle is 1, classic otherwise. After that it installs a fresh
 * SocialHubPagerFragment, sets up the follow or notice button, and ellipsizes the description once
 * layout is done. onOffsetChanged tracks a three-state collapse flag, fades in the toolbar and, on
 * waterfall pages, toggles pull-to-refresh. FollowClickListener sets pendingRefresh, which makes
 * onResume rerun initData.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Layout;
import android.text.TextPaint;
import android.view.Gravity;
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
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.galvovex.common.util.GrayUtils;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.audio.manager.AudioPlayerManager;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.ReadStatusHelper;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.socialHub.adapter.SocialCategoryAdapter;
import com.torberio.activity.socialHub.api.SocialCirclePresenter;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.CategoryBean;
import com.torberio.activity.socialHub.bean.SocialDetailBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.BottomAnimDialog;

import java.util.ArrayList;

public class SocialDetailsActivity extends BaseActivity implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Collapse state of the app bar, written only by onOffsetChanged and read there and in
     * checkAppBarStyle.
     */
    public enum CollapsingToolbarLayoutState {
        EXPANDED,
        COLLAPSED,
        INTERNEDIATE
    }

    /**
     * Views bound by ButterKnife. The style2_ views are filled with data only when
     * isWaterFallsList is true.
     */
    @BindView(R.id.coordinator)
    CoordinatorLayout coordinator;
    @BindView(R.id.left_back1)
    ImageView left_back1;
    @BindView(R.id.left_back2)
    ImageView left_back2;
    @BindView(R.id.share_social)
    ImageView share_social;
    @BindView(R.id.title1)
    TextView title1;
    @BindView(R.id.title2)
    TextView title2;
    @BindView(R.id.blank_view)
    View blank_view;
    @BindView(R.id.layout1)
    View layout1;

    @BindView(R.id.guanfang_flag)
    ImageView guanfang_flag;
    @BindView(R.id.user_splite)
    TextView user_splite;
    @BindView(R.id.ip)
    TextView ip;
    @BindView(R.id.follow_layout)
    RelativeLayout follow_layout;
    @BindView(R.id.follow_state_tv)
    TextView follow_state_tv;
    @BindView(R.id.splite_line)
    View splite_line;
    @BindView(R.id.des_parent_layout)
    View des_parent_layout;
    @BindView(R.id.des_tv)
    TextView des_tv;
    @BindView(R.id.expand_img)
    ImageView expand_img;
    @BindView(R.id.expand_parent_layout)
    RelativeLayout expand_parent_layout;

    @BindView(R.id.hot_line)
    View hot_line;
    @BindView(R.id.new_line)
    View new_line;
    @BindView(R.id.hot_tv)
    TextView hot_tv;
    @BindView(R.id.new_tv)
    TextView new_tv;
    @BindView(R.id.frame_layout)
    FrameLayout frame_layout;

    @BindView(R.id.social_header_img)
    ImageView social_header_img;
    @BindView(R.id.social_main_flag)
    TextView social_main_flag;
    @BindView(R.id.user_header_img)
    ImageView user_header_img;
    @BindView(R.id.publish_social)
    ImageView publish_social;
    @BindView(R.id.create_social)
    ImageView create_social;
    @BindView(R.id.notice_layout)
    LinearLayout notice_layout;
    @BindView(R.id.notice_tv)
    TextView notice_tv;
    @BindView(R.id.main_slide_layout)
    LinearLayout main_slide_layout;
    @BindView(R.id.swiperefresh)
    public SwipeRefreshLayout swiperefresh;

    @BindView(R.id.create_social_name)
    TextView create_social_name;
    @BindView(R.id.hot_layout)
    LinearLayout hot_layout;
    @BindView(R.id.new_layout)
    LinearLayout new_layout;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.user_parent_layout)
    View user_parent_layout;

    @BindView(R.id.style2_banner_parent_layout)
    View style2_banner_parent_layout;
    @BindView(R.id.style2_user_parent_layout)
    View style2_user_parent_layout;

    @BindView(R.id.style2_icon)
    ImageView style2_icon;
    @BindView(R.id.style2_title)
    TextView style2_title;
    @BindView(R.id.style2_all_hot_tv)
    TextView style2_all_hot_tv;
    @BindView(R.id.style2_follow_layout)
    RelativeLayout style2_follow_layout;
    @BindView(R.id.style2_follow_tv)
    TextView style2_follow_tv;
    @BindView(R.id.style2_user_round_layout)
    View style2_user_round_layout;
    @BindView(R.id.style2_banner)
    Banner style2_banner;
    /**
     * Set by FollowClickListener when a logged-out user taps follow. onResume clears it and
     * reloads, so the button shows the state after login.
     */
    boolean pendingRefresh = false;
    /**
     * Line offsets taken from the first description layout that needs more than two lines. Once
     * they are non-zero, later calls reuse them instead of reading the current layout.
     */
    private int firstLineStart = 0, lastLineVisibleEnd = 0;
    private String pageTitle, moduleName;
    /**
     * articleId comes from the "aid" extra, or is "0" when that extra is empty. initData parses it
     * with Integer.valueOf.
     */
    String collapseText = "收起", articleId;
    /**
     * Created lazily by FollowClickListener and reused for later follow taps.
     */
    SocialCirclePresenter followRequest;
    /**
     * Null until the first successful load. isWaterFallsList, the follow button and several click
     * handlers read it.
     */
    public SocialDetailBean detailBean;
    private SocialHubHelper socialApi;
    private SocialHubPresenter detailRequest;
    /**
     * Category filter passed to each new pager fragment. It is reset to 0 by pull-to-refresh, by a
     * failed or empty category load, and when categories are reloaded into an existing adapter.
     */
    private int categoryId;
    int currentIndex = 0;

    @OnClick({R.id.left_back1, R.id.left_back2,
            R.id.publish_social, R.id.create_social, R.id.share_social,
            R.id.hot_layout, R.id.new_layout, R.id.layout_error,
            R.id.right_share_1, R.id.right_share_2})
    public void onClick(View view) {
        // The hot tab maps to pager position 1 and the new tab to 0, the same mapping
        // updateTabLayoutViews uses. The tabs are restyled even when no pager fragment exists yet.
        switch (view.getId()) {
            case R.id.left_back1:
            case R.id.left_back2:
                finish();
                break;
            case R.id.hot_layout:
                updateTabLayoutViews(1);
                if (pagerFragment != null) {
                    pagerFragment.setCurrentPosition(1, true);
                }
                break;
            case R.id.new_layout:
                updateTabLayoutViews(0);
                if (pagerFragment != null) {
                    pagerFragment.setCurrentPosition(0, true);
                }
                break;
            case R.id.publish_social: {
                // Publishing needs a logged-in user. Otherwise login starts and nothing else
                // happens on this tap.
                if (!readApp.isLogins) {
                    new OneKeyLoginManager(SocialDetailsActivity.this, context, null);
                    return;
                }
                // The publish screen opens only from this callback, and only when it reports
                // success.
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            Intent intent = new Intent(context, PublishDynamicSocialActivity.class);
                            // Before the detail has loaded, the publish screen opens without any
                            // circle extras.
                            if (detailBean != null) {
                                intent.putExtra("aid", detailBean.info.fileID);
                                intent.putExtra("name", detailBean.info.title);
                                intent.putExtra("RecSocialListBean", detailBean.info);
                            }
                            startActivity(intent);
                        }
                    }
                });
            }
            break;
            case R.id.create_social: {
                if (!readApp.isLogins) {
                    new OneKeyLoginManager(SocialDetailsActivity.this, context, null);
                    return;
                }
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (success) {
                            Intent intent = new Intent(context, CreateSocialActivity.class);
                            // moduleName is the createModuleName from the last load that provided
                            // one, and is null before that.
                            intent.putExtra("title", moduleName);
                            startActivity(intent);
                        }
                    }
                });
            }
            break;
            case R.id.share_social:
            case R.id.right_share_1:
            case R.id.right_share_2:
                // The helper is created on the first share and kept for later ones.
                if (socialApi == null) {
                    socialApi = new SocialHubHelper();
                }
                // Title and description are read from the views, so the shared description is the
                // shortened text whenever ellipsizeDescription has truncated it. The title is
                // passed twice, once as the share title and once as the name.
                String shareTitle = title1.getText().toString();
                String content = des_tv.getText().toString();

                String socialHeadImg = "";
                String ownerUid = "";
                // Before the detail loads, the avatar and owner uid are sent as empty strings.
                if (detailBean != null) {
                    socialHeadImg = detailBean.info.circleAvatar;
                    ownerUid = detailBean.info.userInfo.uid;
                }
                socialApi.shareDynamic(context, ownerUid,
                        shareTitle, socialHeadImg, articleId, shareTitle, content);
                break;
        }
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    /**
     * Created on the first non-empty category load and reused after that, with only its data
     * replaced.
     */
    private SocialCategoryAdapter categoryAdapter;
    /**
     * These two flags record which layout manager checkAppBarStyle last installed.
     */
    private boolean usingLinearLayout;
    private boolean usingFlexboxLayout;

    @BindView(R.id.category_recyclerview)
    RecyclerView category_recyclerview;
    @BindView(R.id.sub_detail_tb_new)
    Toolbar sub_detail_tb_new;
    @BindView(R.id.sub_detail_abl_new)
    AppBarLayout sub_detail_abl_new;
    @BindView(R.id.sub_detail_ctl_tab_new)
    CollapsingToolbarLayout sub_detail_ctl_tab_new;
    @BindView(R.id.layout_column_restrict_error)
    LinearLayout layout_column_restrict_error;
    @BindView(R.id.restrict_error_tv)
    TextView restrict_error_tv;
    @BindView(R.id.layout_error)
    LinearLayout layout_error;
    @BindView(R.id.left_back)
    ImageView left_back;
    @BindView(R.id.top_bg)
    ImageView top_bg;
    @BindView(R.id.right_share_1)
    ImageView right_share_1;
    @BindView(R.id.right_share_2)
    ImageView right_share_2;

    /**
     * Redraws one of the two follow buttons, classic or waterfall, and reattaches a
     * FollowClickListener bound to the same views. Notice mode shows the publish-notice label on
     * an outlined 30dp pill. Otherwise isFollow decides: "1" gives the joined label on an outlined
     * pill, and any other value gives the join label with a plus icon on a pill filled with
     * dialogColor. With no detail bean, only the listener is set.
     */
    final void updateFollowButton(boolean isNotice, TextView follow_state_tv, RelativeLayout follow_layout) {
        // -1 is the int value of opaque white, 0xFFFFFFFF. Waterfall pages use grey instead, and
        // dark mode replaces it with white_dark for the outline.
        int textColor = -1;
        if (isWaterFallsList()) {
            textColor = Color.parseColor("#666666");
        }
        if (isNotice) {
            follow_state_tv.setText("发公告");

            GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.
                    dp2px(context, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dp2px(context, 1));
            follow_layout.setBackground(drawable);
            follow_state_tv.setCompoundDrawables(null, null, null, null);
        } else {
            if (detailBean != null) {
                if ("1".equals(detailBean.info.isFollow)) {
                    follow_state_tv.setText("已加入");
                    GradientDrawable drawable = DrawableUtils.createRoundDrawable(DensityUtils.
                            dp2px(context, 30), readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : textColor, false, DensityUtils.dp2px(context, 1));
                    follow_layout.setBackground(drawable);
                    follow_state_tv.setCompoundDrawables(null, null, null, null);
                    // Only waterfall pages change the text color here. A classic button keeps its
                    // current color, for example the white set by an earlier not-joined render.
                    if (isWaterFallsList()) {
                        follow_state_tv.setTextColor(textColor);
                    }
                } else {
                    follow_state_tv.setText("加入");
                    Drawable drawable1 = getResources().getDrawable(R.drawable.add_icon_2);
                    // The plus icon is drawn 13dp smaller than its minimum size in each dimension.
                    // For example, a 40px icon at density 2 becomes 40 - 26 = 14px.
                    int pad = DensityUtils.dp2px(context, 13);
                    drawable1.setBounds(0, 0, drawable1.getMinimumWidth() - pad, drawable1.getMinimumHeight() - pad);
                    follow_state_tv.setCompoundDrawables(drawable1, null, null, null);
                    GradientDrawable gradientDrawable = DrawableUtils.
                            createRoundDrawable(DensityUtils.dp2px(context, 30), dialogColor, true, DensityUtils.dp2px(context, 1));
                    follow_layout.setBackground(gradientDrawable);
                    follow_state_tv.setTextColor(Color.WHITE);
                }
            }
        }
        // A new listener is set on every redraw, so its notice flag and target views always match
        // what was just drawn.
        follow_layout.setOnClickListener(new FollowClickListener(this, isNotice, follow_state_tv, follow_layout));
    }

    public boolean isAbstractShow = false;
    /**
     * Latest scroll fraction from onOffsetChanged. It is stored only on waterfall pages and
     * compared with 0.9 in checkAppBarStyle.
     */
    public float last_percentage;

    /**
     * Runs after des_tv has been laid out, from the pre-draw listener in initData. When the text
     * needs more than two lines, it is cut at the visible end of the second line minus three
     * characters, "..." is appended, and expand_img is wired up. Waterfall pages open a bottom
     * sheet with the full text, and classic pages toggle in place between full and truncated text.
     * Shorter text is shown whole and the arrow is hidden.
     */
    private void ellipsizeDescription(final String description) {
        int i = des_tv.getWidth();

        final int maxLine = 2;
        String lastStr = "...";
        String finalStr;
        Layout layout = des_tv.getLayout();

        if (layout.getLineCount() > maxLine) {
            firstLineStart = firstLineStart == 0 ? layout.getLineStart(1) : firstLineStart;
            lastLineVisibleEnd = lastLineVisibleEnd == 0 ? layout.getLineVisibleEnd(1) : lastLineVisibleEnd;
            int ellipsisLength = lastStr.length();
            // For example, if the second line visibly ends at offset 58, the result is the first
            // 55 characters plus "...", keeping the length at 58.
            finalStr = description.substring(0, lastLineVisibleEnd - ellipsisLength) + lastStr;

            final String finalString = finalStr;
            des_tv.setText(finalString);
            expand_img.setVisibility(View.VISIBLE);
            expand_img.setColorFilter(dialogColor);
            expand_img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isWaterFallsList()) {
                        // Waterfall pages show the whole description in a bottom sheet instead of
                        // expanding the header.
                        final BottomAnimDialog dialog = new BottomAnimDialog(context);
                        final View weChatPayLayout = LayoutInflater.from(context).inflate(R.layout.social_des_dialog_view, null);

                        TextView title = weChatPayLayout.findViewById(R.id.title);
                        TextView all_hot_tv = weChatPayLayout.findViewById(R.id.all_hot_tv);
                        TextView all_des_tv = weChatPayLayout.findViewById(R.id.all_des_tv);

                        ImageView right_icon = weChatPayLayout.findViewById(R.id.right_icon);
                        LinearLayout parent_layout = weChatPayLayout.findViewById(R.id.parent_layout);
                        dialog.setContentView(weChatPayLayout);
                        dialog.setCancelable(true);

                        right_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        // Newlines become two spaces and carriage returns one space, the same
                        // flattening initData applies before display.
                        detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                        detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");

                        all_des_tv.setText(detailBean.info.description);
                        title.setText(detailBean.info.title);
                        // countHot is parsed with Float.valueOf before formatting, so it must hold
                        // a numeric string.
                        all_hot_tv.setText("热度:" + StringUtils.formatNumber(Float.valueOf(detailBean.info.countHot)));
                        all_hot_tv.setTextColor(dialogColor);

                        if (readApp.isOneKeyGray) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                            all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                        }
                        right_icon.setColorFilter(dialogColor);
                        parent_layout.setBackground(getResources().getDrawable(ReaderApplication.getInstace().isDarkMode ? R.drawable.top_round_white_dark_bg : R.drawable.top_round_white_light_bg));

                        Window dialogWindow = dialog.getWindow();
                        dialogWindow.setGravity(Gravity.BOTTOM);
                        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
                        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
                        // The sheet takes two thirds of the screen height, with the integer
                        // division done first. For example, 1920 / 3 * 2 = 1280.
                        lp.height = readApp.screenHeight / 3 * 2;
                        View mContentView = dialogWindow.getDecorView();
                        // Clearing the decor background and padding lets the rounded layout
                        // background reach the window edges.
                        mContentView.setBackground(null);
                        mContentView.setPadding(0, 0, 0, 0);

                        dialogWindow.setAttributes(lp);
                        dialog.show();
                        return;
                    }
                    // The spacer height is 20dp when this tap expands the text and 0 when it
                    // collapses it. The flag then flips at the end.
                    ViewGroup.LayoutParams layoutParams = blank_view.getLayoutParams();
                    layoutParams.height = DensityUtils.dp2px(context, descriptionExpanded ? 20 : 0);
                    blank_view.setLayoutParams(layoutParams);
                    if (descriptionExpanded) {
                        // Expanding restores the full text and removes the line limit. Collapsing
                        // restores the two-line limit and the truncated string captured when this
                        // listener was built.
                        des_tv.setText(description);
                        des_tv.setMaxLines(Integer.MAX_VALUE);
                        blank_view.setVisibility(View.VISIBLE);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_top));
                    } else {
                        blank_view.setVisibility(View.VISIBLE);
                        des_tv.setMaxLines(maxLine);
                        des_tv.setText(finalString);
                        expand_img.setImageDrawable(getResources().getDrawable(R.drawable.special_bottom));
                    }
                    expand_img.setColorFilter(dialogColor);
                    descriptionExpanded = !descriptionExpanded;
                }
            });
        } else {
            des_tv.setText(description);
            expand_img.setVisibility(View.GONE);
        }
    }

    /**
     * True means a classic-mode tap on expand_img will show the full text next. It starts true
     * because the text begins truncated.
     */
    private boolean descriptionExpanded = true;

    /**
     * An inactive tab gets grey text one step smaller than the active tab (17 against 18, or 20
     * against 21 in olderVersion mode). Its underline is hidden but still takes up space.
     */
    private void styleTabInactive(TextView label, View underline) {
        int inactiveColor = getResources().getColor(R.color.gray_999_dark);
        label.setTextColor(inactiveColor);
        label.setTextSize(readApp.olderVersion ? 20 : 17);
        underline.setVisibility(View.INVISIBLE);
    }

    /**
     * An active tab gets the theme's title color, larger text and a visible underline drawn as an
     * 8dp-radius pill in dialogColor.
     */
    private void styleTabActive(TextView label, View underline) {
        int activeColor = readApp.isDarkMode
                ? getResources().getColor(R.color.title_text_color_dark)
                : getResources().getColor(R.color.black);
        label.setTextColor(activeColor);
        label.setTextSize(readApp.olderVersion ? 21 : 18);
        underline.setVisibility(View.VISIBLE);
        GradientDrawable drawable = DrawableUtils.createRoundDrawable(
                DensityUtils.dp2px(context, 8), dialogColor, true, 0);
        underline.setBackground(drawable);
    }

    @Override
    protected String getTitleText() {
        // Falls back to the default title when the "title" extra is missing or empty.
        return !StringUtils.isEmpty(pageTitle) ? pageTitle : "详情";
    }

    @Override
    protected void parseExtras(Bundle extras) {
        // With no extras bundle, pageTitle and articleId both stay null.
        if (extras != null) {
            pageTitle = extras.getString("title");
            articleId = extras.getString("aid");
            if (StringUtils.isEmpty(articleId)) {
                articleId = "0";
            }
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.social_details_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.social_details_activity_layout_older;
    }

    /**
     * On waterfall pages, switches the category list between two layouts. It uses a horizontal
     * LinearLayoutManager when the bar is COLLAPSED and last_percentage is at least 0.9, and a
     * non-wrapping flexbox row otherwise. The flags make it install a manager only when the mode
     * changes, not on every call, and the adapter is set again with each new manager.
     */
    public void checkAppBarStyle() {
        if (!isWaterFallsList())
            return;
        if (last_percentage >= 0.9 && appBarState == CollapsingToolbarLayoutState.COLLAPSED) {
            if (!usingLinearLayout) {
                usingLinearLayout = true;
                usingFlexboxLayout = false;
                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
                category_recyclerview.setLayoutManager(linearLayoutManager);
                category_recyclerview.setAdapter(categoryAdapter);
            }
        } else {
            if (!usingFlexboxLayout) {
                usingFlexboxLayout = true;
                usingLinearLayout = false;

                FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
                category_recyclerview.setLayoutManager(flexboxLayoutManager);
                category_recyclerview.setAdapter(categoryAdapter);
            }
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.setTransparentStatusBar(this);

        sub_detail_abl_new.addOnOffsetChangedListener(this);
        // The toolbar starts fully transparent, and onOffsetChanged fades it in as the app bar
        // collapses. The new tab is styled as selected to match pager position 0.
        sub_detail_tb_new.setAlpha(0);
        updateTabLayoutViews(0);
        share_social.setVisibility(View.INVISIBLE);
        if (readApp.isDarkMode) {
            layout1.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
            sub_detail_ctl_tab_new.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }
        // Pull-to-refresh stays off until onOffsetChanged enables it at the top of a waterfall
        // page.
        swiperefresh.setEnabled(false);
    }

    /**
     * Waterfall style means info.listStyle is 1. Before the detail has loaded this returns false,
     * so early calls take the classic paths.
     */
    public boolean isWaterFallsList() {
        if (detailBean == null)
            return false;
        return detailBean.info.listStyle == 1;
    }

    /**
     * Replaced on every successful load and null until the first one, so tab taps before then only
     * restyle the tabs.
     */
    private SocialHubPagerFragment pagerFragment;

    @Override
    protected void initData() {
        // Also rerun by pull-to-refresh and by onResume when pendingRefresh is set. The view event
        // is reported, and the id recorded as read, only the first time this id is opened.
        // articleId must parse as an integer.
        if (!ReadStatusHelper.isRead(context, Integer.valueOf(articleId))) {
            EventReporter.getInstance().reportEvent(articleId, "12", "0", "0", null);
            ReadStatusHelper.saveNewsRead(context, Integer.valueOf(articleId));
        }
        detailRequest = new SocialHubPresenter(context);
        detailRequest.loadSocialDetail(articleId, new ResultCallback<SocialDetailBean>() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(SocialDetailBean result) {
                // On failure, the error layout and a separate back button that finishes the screen
                // are shown.
                layout_error.setVisibility(View.VISIBLE);
                left_back.setVisibility(View.VISIBLE);
                left_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            }

            @Override
            public void onSuccess(SocialDetailBean result) {
                if (result != null) {
                    detailBean = result;

                    // When the new detail has no module name, both create_social_name and
                    // moduleName keep their previous values.
                    if (detailBean.info != null && !StringUtils.isEmpty(detailBean.info.createModuleName)) {
                        create_social_name.setText(detailBean.info.createModuleName);
                        moduleName = detailBean.info.createModuleName;
                    }

                    if (isWaterFallsList()) {
                        swiperefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                            @Override
                            public void onRefresh() {
                                // A refresh clears the category filter so the rebuilt pager starts
                                // unfiltered, then reloads everything.
                                categoryId = 0;
                                swiperefresh.setRefreshing(false);
                                initData();
                            }
                        });


                        Glide.with(context).load(detailBean.info.imageUrl).into(top_bg);

                        Glide.with(context).load(detailBean.info.userInfo.avatar).into(style2_icon);
                        style2_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String uid = detailBean.info.userInfo.uid;
                                new SocialHubHelper().openUserList(context, uid, 4, 0);
                            }
                        });

                        // The waterfall user block sits half the screen width from the top, minus
                        // 44dp. For example, 1080px wide at density 3 gives a top margin of 540 -
                        // 132 = 408px.
                        int paddingTop = readApp.screenWidth / 2;

                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) style2_user_parent_layout.getLayoutParams();
                        params.topMargin = paddingTop - DensityUtils.dp2px(context, 44);
                        style2_user_parent_layout.setLayoutParams(params);

                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) layout1.getLayoutParams();
                        if (layoutParams instanceof RelativeLayout.LayoutParams) {
                            // layout1, which holds the description and notice, is moved below the
                            // waterfall user block.
                            layoutParams.addRule(RelativeLayout.BELOW, R.id.style2_user_parent_layout);
                            layout1.setLayoutParams(layoutParams);
                        }

                        user_parent_layout.setVisibility(View.GONE);
                        style2_user_parent_layout.setVisibility(View.VISIBLE);
                        int leftBlank = DensityUtils.dp2px(context, 15);
                        layout1.setPadding(leftBlank, 0, leftBlank, DensityUtils.dp2px(context, 20));
                        layout1.setBackgroundColor(getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.white_light));
                        expand_parent_layout.setPadding(0, 0, 0, 0);

                        ViewGroup.MarginLayoutParams noticelayoutParams = (ViewGroup.MarginLayoutParams) notice_layout.getLayoutParams();
                        noticelayoutParams.leftMargin = 0;
                        noticelayoutParams.rightMargin = 0;
                        noticelayoutParams.bottomMargin = 0;
                        notice_layout.setLayoutParams(noticelayoutParams);
                        GradientDrawable my_bg_drawable = (GradientDrawable) getResources().getDrawable(readApp.isDarkMode ? R.drawable.top_round12_white_dark_bg : R.drawable.top_round12_white_light_bg);
                        style2_user_round_layout.setBackground(my_bg_drawable);
                        des_parent_layout.setBackgroundColor(getResources().getColor(!readApp.isDarkMode ? R.color.white_light : R.color.card_bg_color_dark));

                        String ipLocationStr = readApp.getIpLocationStr(detailBean.info.ipAddress, detailBean.info.ip);
                        style2_title.setText(detailBean.info.title + ipLocationStr);
                        style2_all_hot_tv.setText("热度:" + StringUtils.formatNumber(Float.valueOf(detailBean.info.countHot)));
                        style2_all_hot_tv.setTextColor(dialogColor);

                        if (readApp.isOneKeyGray) {
                            Drawable drawable = getResources().getDrawable(R.drawable.hot_icon);
                            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
                            drawable.setColorFilter(getResources().getColor(R.color.one_key_grey), PorterDuff.Mode.SRC_IN);
                            style2_all_hot_tv.setCompoundDrawables(drawable, null, null, null);
                        }

                        title2.setVisibility(View.INVISIBLE);
                        ArrayList<AudioArticleBean> relArticle = result.relArticle;
                        // The related-article banner is shown only when the list is non-empty.
                        // Otherwise its parent keeps its layout visibility.
                        if (relArticle != null && relArticle.size() > 0) {
                            style2_banner_parent_layout.setVisibility(View.VISIBLE);
                            final SocialArticleBannerAdapter bannerAdapter = new SocialArticleBannerAdapter(relArticle, context);
                            style2_banner.setBannerGalleryEffect(6, 10, 0.85f);
                            style2_banner.setAdapter(bannerAdapter);
                            style2_banner.addOnPageChangeListener(new OnPageChangeListener() {
                                @Override
                                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                                    // While the banner is being swiped, pull-to-refresh is
                                    // switched off so the swipe cannot start a refresh. It is
                                    // switched back on when scrolling goes idle (state 0), but
                                    // only if the page is at the top.
                                    if (isEnableRefresh) {
                                        swiperefresh.setEnabled(false);
                                    }
                                }

                                @Override
                                public void onPageSelected(int position) {
                                }

                                @Override
                                public void onPageScrollStateChanged(int state) {
                                    if (state == 0 && isEnableRefresh) {
                                        swiperefresh.setEnabled(true);
                                    }
                                }
                            });
                        }

                        // Categories are loaded only on waterfall pages.
                        if (!StringUtils.isEmpty(articleId)) {
                            new SocialHubHelper().loadCategories(articleId, 1, new ResultCallback<ArrayList<CategoryBean>>() {
                                @Override
                                public void onStart() {

                                }

                                @Override
                                public void onError(ArrayList<CategoryBean> result) {
                                    categoryId = 0;
                                    category_recyclerview.setVisibility(View.GONE);
                                }

                                @Override
                                public void onSuccess(ArrayList<CategoryBean> result) {
                                    if (result != null && result.size() > 0) {
                                        if (category_recyclerview.getVisibility() != View.VISIBLE) {
                                            category_recyclerview.setVisibility(View.VISIBLE);
                                        }
                                        // The adapter, a flexbox row and the click handler are set
                                        // up once. Later loads, such as after a refresh, only swap
                                        // the data and reset the selected category to 0.
                                        if (categoryAdapter == null) {
                                            categoryAdapter = new SocialCategoryAdapter(true, result, context, false);
                                            final FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(context);
                                            flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
                                            flexboxLayoutManager.setFlexWrap(FlexWrap.NOWRAP);
                                            category_recyclerview.setLayoutManager(flexboxLayoutManager);
                                            category_recyclerview.setAdapter(categoryAdapter);
                                            categoryAdapter.setOnCategoryClickListener(new SocialCategoryAdapter.OnCategoryClickListener() {
                                                @Override
                                                public void onCategoryClick(View view, int position, CategoryBean item) {
                                                    // Choosing a category stores its id for the next
                                                    // pager rebuild and also moves the current pager to
                                                    // it at once.
                                                    categoryId = item.id;
                                                    if (pagerFragment != null) {
                                                        pagerFragment.setWaterfallPosition(categoryId);
                                                    }
                                                }
                                            });
                                        } else {
                                            categoryAdapter.setData(result);
                                            categoryId = 0;
                                        }
                                    } else {
                                        categoryId = 0;
                                        category_recyclerview.setVisibility(View.GONE);
                                    }
                                }
                            });
                        }
                    } else {
                        // Classic pages show the cover through the blur suffix appended to its
                        // URL, plus separate circle and owner avatars.
                        Glide.with(context).load(detailBean.info.imageUrl + AudioPlayerManager.blurImageSuffix).into(top_bg);
                        Glide.with(context).load(detailBean.info.circleAvatar).into(social_header_img);
                        Glide.with(context).load(detailBean.info.userInfo.avatar).into(user_header_img);
                    }
                    title1.setText(detailBean.info.title);
                    title2.setText(detailBean.info.title);

                    // In grey mode, every header image and action icon is desaturated, whichever
                    // layout is in use.
                    if (readApp.isOneKeyGray) {
                        GrayUtils.applyGray(style2_icon);
                        GrayUtils.applyGray(top_bg);
                        GrayUtils.applyGray(social_header_img);
                        GrayUtils.applyGray(user_header_img);
                        GrayUtils.applyGray(publish_social);
                        GrayUtils.applyGray(create_social);
                        GrayUtils.applyGray(share_social);
                    }
                    user_name.setText(detailBean.info.userInfo.nickName);

                    String ipLocationStr = readApp.getIpLocationStr(detailBean.info.ipAddress, detailBean.info.ip);
                    ip.setText(ipLocationStr);
                    String showType = detailBean.info.showType;
                    // For showType "1" or "2" the hot/new tab strip is hidden. The divider appears
                    // when there is at least one notice or a non-empty description.
                    if ("1".equals(showType) || "2".equals(showType)) {
                        main_slide_layout.setVisibility(View.GONE);
                        ArrayList<SocialDetailBean.infoBean> noticeList = detailBean.noticeList;
                        if (noticeList != null && noticeList.size() > 0 || !StringUtils.isEmpty(detailBean.info.description)) {
                            splite_line.setVisibility(View.VISIBLE);
                        }
                    }
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    FragmentTransaction transaction = fragmentManager.beginTransaction();

                    // On a reload, the previous pager fragment's children are removed and the tabs
                    // reset to new before the outer replace swaps out the fragment itself.
                    if (pagerFragment != null) {
                        FragmentTransaction childTransaction = pagerFragment.getChildFragmentManager().beginTransaction();
                        for (int i = 0; i < pagerFragment.fragments.size(); i++) {
                            Fragment fragment = pagerFragment.fragments.get(i);
                            childTransaction.remove(fragment);
                            childTransaction.hide(fragment);
                        }
                        childTransaction.commit();
                        updateTabLayoutViews(0);
                    }

                    // 创建并绑定新Fragment
                    pagerFragment = new SocialHubPagerFragment();
                    // categoryId carries the current filter into the new pager, and is 0 after a
                    // refresh.
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isSocialDetailPage", true);
                    bundle.putString("showType", showType);
                    bundle.putString("aid", articleId);
                    bundle.putInt("categoryID", categoryId);
                    pagerFragment.setArguments(bundle);
                    transaction.replace(R.id.frame_layout, pagerFragment);
                    transaction.commit();

                    // When the logged-in uid equals the circle owner's uid, the owner badge is
                    // shown and the follow button becomes a notice button. Everyone else,
                    // logged-out users included, gets the join button.
                    Account accountInfo = readApp.getAccountInfo();
                    boolean isMyDynamic = false;
                    if (accountInfo != null) {
                        String uid = "" + accountInfo.getUid();
                        if (uid.equals(detailBean.info.userInfo.uid)) {
                            social_main_flag.setVisibility(View.VISIBLE);
                            isMyDynamic = true;
                            float rlValue = DensityUtils.dp2px(context, 2);
                            // Eight values because GradientDrawable takes an x and a y radius for
                            // each of the four corners. All of them are 2dp here.
                            float[] outerR = new float[]{rlValue, rlValue, rlValue, rlValue, rlValue, rlValue, rlValue, rlValue};
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setCornerRadii(outerR);
                            int bgColor = readApp.isDarkMode ? getResources().getColor(R.color.white_dark) : Color.WHITE;
                            drawable.setColor(bgColor);
                            drawable.setStroke(DensityUtils.dp2px(context, 1), dialogColor);
                            social_main_flag.setBackground(drawable);
                            social_main_flag.setTextColor(dialogColor);
                            if (isWaterFallsList()) {
                                updateFollowButton(true, style2_follow_tv, style2_follow_layout);
                            } else {
                                updateFollowButton(true, follow_state_tv, follow_layout);
                            }
                        } else {
                            social_main_flag.setVisibility(View.GONE);

                            if (isWaterFallsList()) {
                                updateFollowButton(false, style2_follow_tv, style2_follow_layout);
                            } else {
                                updateFollowButton(false, follow_state_tv, follow_layout);
                            }
                        }
                    } else {
                        social_main_flag.setVisibility(View.GONE);
                        if (isWaterFallsList()) {
                            updateFollowButton(false, style2_follow_tv, style2_follow_layout);
                        } else {
                            updateFollowButton(false, follow_state_tv, follow_layout);
                        }
                    }

                    // An official account (userTpye "1") also sets isMyDynamic. The separator by
                    // the user name therefore shows for either the owner badge or the official
                    // badge.
                    if ("1".equals(detailBean.info.userInfo.userTpye)) {
                        guanfang_flag.setVisibility(View.VISIBLE);
                        isMyDynamic = true;
                    } else {
                        guanfang_flag.setVisibility(View.GONE);
                    }
                    if (isMyDynamic) {
                        user_splite.setVisibility(View.VISIBLE);
                    } else {
                        user_splite.setVisibility(View.GONE);
                    }

                    // Line breaks are flattened before display, so the pre-draw truncation counts
                    // lines of the flattened text.
                    detailBean.info.description = detailBean.info.description.replaceAll("\n", "  ");
                    detailBean.info.description = detailBean.info.description.replaceAll("\r", " ");

                    des_tv.setText(detailBean.info.description);

                    // 添加预绘制监听器，布局完成后再截断描述
                    des_tv.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        // Returning false skips this frame, so the untruncated text is never
                        // drawn. The next frame shows what ellipsizeDescription set.
                        @Override
                        public boolean onPreDraw() {
                            // 移除监听器（避免重复调用）
                            des_tv.getViewTreeObserver().removeOnPreDrawListener(this);
                            ellipsizeDescription(detailBean.info.description);
                            return false;
                        }
                    });


                    ArrayList<SocialDetailBean.infoBean> noticeList = detailBean.noticeList;
                    // Only the first notice is shown. Tapping its text opens that notice, while
                    // tapping elsewhere in the bar opens the public notice list for this circle.
                    if (noticeList != null && noticeList.size() > 0) {
                        notice_layout.setVisibility(View.VISIBLE);
                        GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(
                                DensityUtils.dp2px(context, 4),
                                getResources().getColor(readApp.isDarkMode ? R.color.item_bg_color_dark : R.color.gray_f6f6f6_light),
                                true,
                                0);
                        notice_layout.setBackground(gradientDrawable);
                        notice_tv.requestFocus();
                        notice_tv.setText(detailBean.noticeList.get(0).title);

                        notice_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(context, SocialNoticeDetailActivity.class);
                                intent.putExtra("noticeID", detailBean.noticeList.get(0).noticeID);
                                startActivity(intent);
                            }
                        });

                        notice_layout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent();
                                intent.setClass(SocialDetailsActivity.this, SocialNoticeListActivity.class);
                                intent.putExtra("aid", articleId);

                                String uid = ApiUrls.getCommonHeaders().get("uid");
                                intent.putExtra("title", "公告");
                                intent.putExtra("type", "public");
                                intent.putExtra("originUid", detailBean.info.userInfo.uid);
                                startActivity(intent);
                            }
                        });
                    } else {
                        notice_layout.setVisibility(View.GONE);
                    }
                }
            }
        });
    }

    /**
     * Null until the first offset callback. checkAppBarStyle treats null like any state other than
     * COLLAPSED.
     */
    CollapsingToolbarLayoutState appBarState;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one login leads to one reload.
        if (pendingRefresh) {
            pendingRefresh = false;
            initData();
        }
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    /**
     * Type 0 selects the new tab, and any other value selects the hot tab.
     */
    public void updateTabLayoutViews(int type) {
        if (type == 0) {
            styleTabActive(new_tv, new_line);
            styleTabInactive(hot_tv, hot_line);
        } else {
            styleTabActive(hot_tv, hot_line);
            styleTabInactive(new_tv, new_line);
        }
    }

    /**
     * True only while a waterfall page is scrolled fully to the top. The banner listener checks it
     * before switching refresh back on.
     */
    public boolean isEnableRefresh = false;

    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // The range used here is half the app bar's full range. Past that point the toolbar fades
        // in linearly. For example, with a full range of 600px the half is 300, and an offset of
        // -450 gives alpha (450 - 300) / 300 = 0.5.
        int totalScrollRange = appBarLayout.getTotalScrollRange() / 2;
        float percentage_1;

        if (Math.abs(verticalOffset) >= totalScrollRange) {
            percentage_1 = (float) (Math.abs(verticalOffset) - totalScrollRange) / (float) totalScrollRange;
            sub_detail_tb_new.setVisibility(View.VISIBLE);
            sub_detail_tb_new.setAlpha(percentage_1);
        } else {
            // Before the halfway point, the value counts down toward 0 at the midpoint instead. An
            // offset of -150 also gives 0.5, and the toolbar alpha is left unchanged.
            percentage_1 = (float) (totalScrollRange - Math.abs(verticalOffset)) / (float) totalScrollRange;
        }

        // EXPANDED at offset 0. COLLAPSED once the offset is within 20dp of the halfway point, for
        // example 300 - 60 = 240px at density 3. INTERNEDIATE in between.
        if (verticalOffset == 0) {
            if (appBarState != CollapsingToolbarLayoutState.EXPANDED) {
                appBarState = CollapsingToolbarLayoutState.EXPANDED;
                // Resetting alpha on full expansion hides the toolbar again, even though it stays
                // VISIBLE.
                sub_detail_tb_new.setAlpha(0);
            }
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange() / 2 - DensityUtils.dp2px(context, 20)) {
            if (appBarState != CollapsingToolbarLayoutState.COLLAPSED) {
                appBarState = CollapsingToolbarLayoutState.COLLAPSED;
            }
        } else {
            if (appBarState != CollapsingToolbarLayoutState.INTERNEDIATE) {
                if (appBarState == CollapsingToolbarLayoutState.COLLAPSED) {
                }
                appBarState = CollapsingToolbarLayoutState.INTERNEDIATE;
            }
        }

        if (detailBean != null && isWaterFallsList()) {
            last_percentage = percentage_1;
            // AppBarLayout reports 0 when fully expanded and negative values while collapsing, so
            // refresh is enabled only at the top. themeData.themeColor must be a string that
            // Color.parseColor accepts.
            if (verticalOffset >= 0) {
                isEnableRefresh = true;
                swiperefresh.setEnabled(true);
                swiperefresh.setColorSchemeColors(
                        Color.parseColor(themeData.themeColor),
                        Color.parseColor(themeData.themeColor));
            } else {
                isEnableRefresh = false;
                swiperefresh.setEnabled(false);
            }
        }
    }
}

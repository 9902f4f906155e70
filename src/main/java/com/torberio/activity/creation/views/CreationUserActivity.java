/*
 * Builds a user's creation-center screen: a header with avatar and creation statistics from
 * ContributeRepository, four status tabs, and a CreationListFragment placed in frameLayout. The
 * same activity also serves as the draft box: the isDraft flag read in parseExtras hides the
 * header, tabs and create buttons, and makes the top-right button toggle draft editing.
 * Subscription data from the account decides whether the title shows the subscription name or the
 * nickname. When openTopSwitch is set, tapping the title opens a picker dialog, and refreshTitle
 * pushes the chosen mode to the fragment. Tab clicks do nothing until initData has created the
 * fragment.
 */
package com.torberio.activity.creation.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ViewUtils;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.creation.beans.CreationStatBean;
import com.torberio.activity.creation.fragment.CreationListFragment;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.util.DateUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.widget.TriangleView;
import com.torberio.activity.widget.materialdialogs.MaterialDialog;

public class CreationUserActivity extends BaseActivity {
    /**
     * Created in initData and added to frameLayout; tab, draft and title handlers check it for
     * null before use.
     */
    private CreationListFragment creationListFragment;
    /**
     * Built lazily by showTypePickerDialog and set back to null when the dialog is dismissed, so
     * the next title tap builds a fresh dialog.
     */
    MaterialDialog typePickerDialog;
    @BindView(R.id.view1)
    View view1;
    /**
     * True when the list shows subscription-account content rather than personal content; it goes
     * into the fragment arguments and the publish and draft intents, and refreshTitle recomputes
     * it after a picker choice.
     */
    private boolean isSubList;
    private boolean isDraft;
    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.button_create)
    ImageView button_create;
    @BindView(R.id.header_shadow_img)
    ImageView header_shadow_img;
    @BindView(R.id.header_shadow_tv)
    TextView header_shadow_tv;
    @BindView(R.id.header_layout)
    LinearLayout header_layout;
    @BindView(R.id.count_layout)
    LinearLayout count_layout;
    @BindView(R.id.draft)
    public TextView draft;
    @BindView(R.id.top_tab_layout)
    LinearLayout top_tab_layout;
    @BindView(R.id.create)
    TextView create;
    @BindView(R.id.creation_title)
    TextView creation_title;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.all_button)
    public TextView all_button;
    @BindView(R.id.published_button)
    public TextView published_button;
    @BindView(R.id.auditing_button)
    public TextView auditing_button;
    @BindView(R.id.not_pass_button)
    public TextView not_pass_button;

    @BindView(R.id.all_bottom_view)
    public View all_bottom_view;
    @BindView(R.id.published_bottom_view)
    public View published_bottom_view;
    @BindView(R.id.auditing_bottom_view)
    public View auditing_bottom_view;
    @BindView(R.id.not_pass_bottom_view)
    public View not_pass_bottom_view;
    @BindView(R.id.top_parent_layout)
    RelativeLayout top_parent_layout;
    @BindView(R.id.frameLayout)
    public FrameLayout frameLayout;
    @BindView(R.id.all_read_count)
    TextView all_read_count;
    @BindView(R.id.all_like_count)
    TextView all_like_count;
    @BindView(R.id.all_comment_count)
    TextView all_comment_count;
    @BindView(R.id.yesterday_read_count)
    TextView yesterday_read_count;
    @BindView(R.id.yesterday_like_count)
    TextView yesterday_like_count;
    @BindView(R.id.yesterday_comment_count)
    TextView yesterday_comment_count;

    @BindView(R.id.left_back)
    ImageView left_back;

    /**
     * Only created on the non-draft path of initData, so it stays null in draft mode.
     */
    private ContributeRepository creationStatPresenter;
    /**
     * Placeholder kept until updateTitleFromSubscribe copies the subscription's name; the picker
     * dialog shows and compares against this value.
     */
    private String subscribeName = "自己的订阅号名称";
    private AccountBaseInfo.userSubscribeBean subscribeBean;
    private boolean openTopSwitch = false;
    /**
     * True only when the account's subscription status equals 1; gates the title picker and
     * whether isSubList is forwarded to launched screens.
     */
    private boolean isSubscribed = false;
    /**
     * Lets onWindowFocusChanged size frameLayout on the first focus gain only.
     */
    private boolean firstFocus = true;
    /**
     * Fraction of screen width given to the picker dialog; on a 1080 px wide screen the dialog is
     * (int) (1080 * 0.57) = 615 px wide.
     */
    private float dialogWidthRatio = 0.57f;
    /**
     * Text shown in the title view; the picker compares it with subscribeName and the nickname to
     * mark the current choice.
     */
    private String currentTitle = "创作中心";
    /**
     * Set when a different title was chosen; refreshTitle reads it once, resets it, and only then
     * recomputes isSubList and updates the fragment.
     */
    private boolean titleChanged = false;

    /**
     * Tracks whether the draft list's editing bar is open, so the draft button label flips between
     * its two texts on each tap.
     */
    private boolean isEditingDraft = false;

    /**
     * Index of the selected status tab, 0 to 3; -1 means none has been tapped yet, so the first
     * tap on All still runs filterAll even though All is coloured as selected in initViews.
     */
    private int currentTab = -1;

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
    protected String getTitleText() {
        return "创作中心";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_creation_user;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.activity_creation_user_older;
    }

    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            isDraft = savedInstanceState.getBoolean("isDraft", false);
            isSubList = savedInstanceState.getBoolean("isSubList", false);
            openTopSwitch = savedInstanceState.getBoolean("openTopSwitch", false);
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.initStatusBar(this);
        // Pushes the top bar below the status bar: its top padding is the status bar height plus
        // 13 dp.
        top_parent_layout.setPadding(0, readApp.staBarHeight + DensityUtils.dip2px(context, 13.0f), 0, 0);
        all_button.setTextColor(dialogColor);
        // Draft mode hides every creation control, the header, the stats card and the tabs, and
        // shrinks the top bar to 46 dp plus the status bar height.
        if (isDraft) {
            create.setVisibility(View.GONE);
            button_create.setVisibility(View.GONE);
            top_tab_layout.setVisibility(View.GONE);
            header_layout.setVisibility(View.GONE);
            count_layout.setVisibility(View.GONE);
            draft.setText("编辑");
            title.setText("草稿箱");
            ViewGroup.LayoutParams layoutParams = top_parent_layout.getLayoutParams();
            layoutParams.height = DensityUtils.dip2px(context, 46.0f) + readApp.staBarHeight;
            top_parent_layout.setLayoutParams(layoutParams);
            top_parent_layout.setBackgroundColor(dialogColor);
        } else {
            // Outside draft mode the stats card gets a 10 dp rounded background whose colour
            // follows the dark-mode setting.
            GradientDrawable c = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 10.0f),
                    getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light), true, 0);
            count_layout.setBackground(c);
        }
        // In one-key gray mode the top bar takes the theme colour and the create button is
        // rendered gray.
        if (readApp.isOneKeyGray) {
            top_parent_layout.setBackgroundColor(dialogColor);
            GrayUtils.setGray(button_create);
        }

        all_bottom_view.setBackgroundColor(dialogColor);
    }

    @Override
    protected void initData() {
        // The header, avatar and statistics exist only outside draft mode, so the draft box makes
        // no stats request.
        if (!isDraft) {
            String userPic = getAccountInfo().getFaceUrl();
            // While an audited picture is set it replaces the user's own avatar. Loads skip the
            // memory and disk caches, so each visit fetches the image again; a missing or empty
            // face URL falls back to the default icon as a background.
            if (readApp.isAuditingPic) {
                Glide.with(context).load(readApp.AuditingPic).skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11).into(header_img);
            } else {
                if (userPic != null && !userPic.equals("")) {
                    Glide.with(context).load(userPic).skipMemoryCache(true)
                            .diskCacheStrategy(DiskCacheStrategy.NONE).placeholder(R.drawable.sub_normal_icon11)
                            .into(header_img);
                } else {
                    header_img.setBackgroundResource(R.drawable.sub_normal_icon11);
                }
            }
            if (themeData.themeGray == 1) {
                GrayUtils.setGray(header_img);
            }
            // The shadow image and label over the avatar are shown only while the audited picture
            // is in use.
            if (readApp.isAuditingPic) {
                header_shadow_img.setVisibility(View.VISIBLE);
                header_shadow_tv.setVisibility(View.VISIBLE);
            }
            // Shows day 0 until the statistics request returns.
            creation_title.setText("在" + readApp.configBean.appName + "创作的第0天");
            creationStatPresenter = new ContributeRepository(context);
            // The stats request uses the uid taken from the common API headers, not a value passed
            // to this screen.
            String user_id = ApiUrls.getCommonHeaders().get("uid");
            creationStatPresenter.getUserContributeStat(user_id, new ResultCallback<CreationStatBean>() {
                @Override
                public void onStart() {

                }

                @Override
                public void onError(CreationStatBean result) {

                }

                // Fills the header from the totals and yesterday's figures; the callbacks for
                // start and error leave the initial text in place.
                @Override
                public void onSuccess(CreationStatBean result) {
                    String contributeTime = result.totlize.contributeTime;
                    // A blank first-contribution time means the user has not created anything yet,
                    // so a welcome line replaces the day count.
                    if (StringUtils.isBlank(contributeTime)) {
                        creation_title.setText("欢迎来到创作中心");
                    } else {
                        // Counts days from the first contribution date to today, both parsed at
                        // day precision. A difference of 0 displays day 1 and a difference of 3
                        // displays day 4, so the first day counts as day 1.
                        int day = DateUtils.getDaysBetween(DateUtils.parseDate(contributeTime, "yyyy-MM-dd"),
                                DateUtils.parseDate(DateUtils.getCurrentDateTime(), "yyyy-MM-dd"));
                        day = day != 0 || StringUtils.isBlank(contributeTime) ? day + 1 : 1;
                        creation_title.setText("在" + readApp.configBean.appName + "创作的第" + day + "天");
                    }
                    // Counts are concatenated with an empty string to turn the numbers into text;
                    // yesterday's values get a prefix word instead.
                    all_read_count.setText(result.totlize.readNum + "");
                    all_like_count.setText(result.totlize.contributePraiseNum + "");
                    all_comment_count.setText(result.totlize.discussNum + "");
                    yesterday_read_count.setText("昨日" + result.daylize.readCount);
                    yesterday_like_count.setText("昨日" + result.daylize.praiseCount);
                    yesterday_comment_count.setText("昨日" + result.daylize.discussCount);
                }
            });
        }
        // Runs before the fragment is created, so on this call refreshTitle finds no fragment and
        // the sub-list flag reaches it only through the arguments built below.
        updateTitleFromSubscribe();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        creationListFragment = new CreationListFragment();
        Bundle bundle = new Bundle();
        // Status "0" requests the draft list and "-1" the unfiltered list; the tabs later narrow
        // the latter through the fragment's filter methods.
        bundle.putString("page_type", "1");
        bundle.putString("status", isDraft ? "0" : "-1");
        bundle.putBoolean("isSubList", isSubList);
        creationListFragment.setArguments(bundle);
        transaction.add(R.id.frameLayout, creationListFragment);
        // commitAllowingStateLoss lets the commit go through even if the activity state has
        // already been saved, instead of throwing.
        transaction.commitAllowingStateLoss();
    }

    /**
     * Decides the title and sub-list mode from the account's subscription. It applies only when
     * the app config enables user subscriptions (value 1). Otherwise, or when the account is not
     * subscribed, isSubList is forced to false and the nickname is shown, except in the draft box,
     * which keeps its own title.
     */
    private void updateTitleFromSubscribe() {
        if (ReaderApplication.getInstace().configresponse.getUserSubscribeEnable() == 1) {
            if (getAccountInfo() != null && getAccountInfo().getUserSubscribe() != null) {
                subscribeBean = getAccountInfo().getUserSubscribe();
                isSubscribed = subscribeBean.status == 1;
                subscribeName = subscribeBean.name;
            }
            // When subscribed in sub-list mode, the title becomes the subscription name and
            // titleChanged is set, so refreshTitle recomputes isSubList from that name.
            if (isSubscribed) {
                if (isSubList) {
                    currentTitle = subscribeName;
                    titleChanged = true;
                } else {
                    if (!openTopSwitch) {
                        currentTitle = getAccountInfo().getNickName();
                    } else {
                        currentTitle = getAccountInfo().getNickName();
                    }
                }
                // Passing true draws the down arrow, the closed state of the picker.
                refreshTitle(true);
            } else {
                isSubList = false;
                if (!isDraft) title.setText(getAccountInfo().getNickName());
            }
        } else {
            isSubList = false;
            if (!isDraft) title.setText(getAccountInfo().getNickName());
        }
    }

    /**
     * Resets all four tabs to the normal text colour and hides their indicators, then colours the
     * chosen tab and shows its indicator, so exactly one tab looks selected.
     */
    private void selectTab(TextView tab, View indicator) {
        int normalColor = getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.title_text_color_light);
        all_button.setTextColor(normalColor);
        published_button.setTextColor(normalColor);
        auditing_button.setTextColor(normalColor);
        not_pass_button.setTextColor(normalColor);
        all_bottom_view.setVisibility(View.INVISIBLE);
        auditing_bottom_view.setVisibility(View.INVISIBLE);
        published_bottom_view.setVisibility(View.INVISIBLE);
        not_pass_bottom_view.setVisibility(View.INVISIBLE);
        indicator.setVisibility(View.VISIBLE);
        indicator.setBackgroundColor(dialogColor);
        tab.setTextColor(dialogColor);
    }

    @OnClick({R.id.left_back, R.id.draft, R.id.title, R.id.button_create, R.id.create, R.id.all_button, R.id.published_button, R.id.auditing_button, R.id.not_pass_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.left_back:
                onBackPressed();
                break;
            case R.id.button_create:
            case R.id.create:
                // Creating is allowed only after ShutUpManager reports the user may post; when not
                // allowed nothing is launched.
                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean allowed) {
                        if (allowed) {
                            Intent intent = new Intent();
                            Bundle bundle = new Bundle();
                            // A config flag chooses between the new and old publish screens; both
                            // receive isSubList only when the user is subscribed.
                            if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                                intent.setClass(context, PublishCreationActivity.class);
                            } else {
                                intent.setClass(context, PublishCreationActivityOld.class);
                            }
                            bundle.putBoolean("isSubList", isSubscribed ? isSubList : false);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        }
                    }
                });
                break;
            case R.id.all_button:
                // Each tab maps to one index and one filter call: 0 all, 1 status one, 2 status
                // two, 3 status three. Tapping the tab that is already selected does nothing, so
                // the list is not reloaded.
                if (creationListFragment != null && currentTab != 0) {
                    currentTab = 0;
                    selectTab(all_button, all_bottom_view);
                    creationListFragment.filterAll();
                }
                break;
            case R.id.published_button:
                if (creationListFragment != null && currentTab != 1) {
                    currentTab = 1;
                    selectTab(published_button, published_bottom_view);
                    creationListFragment.filterStatusOne();
                }
                break;
            case R.id.auditing_button:
                if (creationListFragment != null && currentTab != 2) {
                    currentTab = 2;
                    selectTab(auditing_button, auditing_bottom_view);
                    creationListFragment.filterStatusTwo();
                }
                break;
            case R.id.not_pass_button:
                if (creationListFragment != null && currentTab != 3) {
                    currentTab = 3;
                    selectTab(not_pass_button, not_pass_bottom_view);
                    creationListFragment.filterStatusThree();
                }
                break;
            case R.id.draft:
                // In the draft box this button toggles the fragment's editing bar and its own
                // label, but does nothing while the list is empty. Outside it, the button opens a
                // new instance of this activity in draft mode.
                if (isDraft) {
                    if (creationListFragment != null) {
                        if (creationListFragment.getItemCount() <= 0) {
                            return;
                        }
                        creationListFragment.toggleDraftBottomBar();
                        isEditingDraft = !isEditingDraft;
                        draft.setText(isEditingDraft ? "取消" : "编辑");
                    }
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("isDraft", true);
                    intent.putExtra("isSubList", isSubscribed ? isSubList : false);
                    intent.setClass(context, CreationUserActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.title:
                // The picker opens only for subscribed users when openTopSwitch is on; otherwise
                // tapping the title has no effect.
                if (isSubscribed && openTopSwitch) showTypePickerDialog();
                break;
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            try {
                if (firstFocus) {
                    firstFocus = false;
                    int[] location = ViewUtils.getScreenLocation(frameLayout);
                    // Uses the result only when it holds both x and y; index 1 is the frame's top
                    // on screen.
                    if (location.length == 2) {
                        int activityY = location[1];
                        int barHeight = StatusBarUtils.getNavigationBarHeight(context);
                        int screenHeight = barHeight <= 0 ?
                                DensityUtils.dip2px(context, 30.0f) : barHeight;
                        int frameLayoutHeight = readApp.screenHeight - activityY - screenHeight;
                        ViewGroup.LayoutParams layoutParams = frameLayout.getLayoutParams();
                        layoutParams.height = frameLayoutHeight;
                        frameLayout.setLayoutParams(layoutParams);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows the title picker with the subscription name and the nickname, and does nothing when
     * the title is empty. The dialog is built on the first call and reused only while it has not
     * been dismissed, because dismissal nulls the field. Window size and position are applied on
     * every call.
     */
    public void showTypePickerDialog() {
        if (StringUtils.isEmpty(currentTitle)) {
            return;
        }
        if (typePickerDialog == null) {
            MaterialDialog.Builder builder = new MaterialDialog.Builder(context).customView(R.layout.creation_type_picker_layout, false).cancelable(true)
                    .typeface(ReaderApplication.getInstace().getTypeface(), ReaderApplication.getInstace().getTypeface());
            typePickerDialog = builder.show();
            View customView = typePickerDialog.getCustomView();
            if (customView != null) {
                TriangleView view1 = customView.findViewById(R.id.view1);
                TextView type_title1 = customView.findViewById(R.id.type_title1);
                TextView type_title2 = customView.findViewById(R.id.type_title2);
                View top_layout = customView.findViewById(R.id.top_layout);
                ImageView type1_icon = customView.findViewById(R.id.type1_icon);
                ImageView type2_icon = customView.findViewById(R.id.type2_icon);
                // The card gets an 8 dp rounded background, and the pointer triangle takes the
                // dark card colour in dark mode so the two look joined.
                GradientDrawable c = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 8.0f),
                        getResources().getColor(readApp.isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light), true, 0);
                top_layout.setBackground(c);
                if (this.readApp.isDarkMode) {
                    view1.setColor(getResources().getColor(R.color.card_bg_color_dark));
                }
                if (this.readApp.isOneKeyGray) {
                    GrayUtils.setGray(type1_icon);
                    GrayUtils.setGray(type2_icon);
                }

                String type_name1 = subscribeName;
                String type_name2 = getAccountInfo().getNickName();
                // Names longer than 10 characters are cut to their first 10 plus an ellipsis; a
                // 14-character name shows 10 characters and "...".
                if (type_name1.length() > 10) {
                    String substring = type_name1.substring(0, 10);
                    type_name1 = substring + "...";
                }
                if (type_name2.length() > 10) {
                    String substring = type_name2.substring(0, 10);
                    type_name2 = substring + "...";
                }
                type_title1.setText(type_name1);
                type_title2.setText(type_name2);
                // A check icon marks whichever option matches the current title; if neither
                // matches, both icons are hidden.
                if (currentTitle.equals(subscribeName)) {
                    type1_icon.setVisibility(View.VISIBLE);
                    type2_icon.setVisibility(View.GONE);
                } else if (currentTitle.equals(getAccountInfo().getNickName())) {
                    type2_icon.setVisibility(View.VISIBLE);
                    type1_icon.setVisibility(View.GONE);
                } else {
                    type1_icon.setVisibility(View.GONE);
                    type2_icon.setVisibility(View.GONE);
                }
                // Each option sets titleChanged only when it differs from the current title and
                // then dismisses; the change itself is applied by the dismiss listener through
                // refreshTitle.
                type_title1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String newName = subscribeName;
                        if (newName.equals(currentTitle)) {
                            titleChanged = false;
                        } else {
                            titleChanged = true;
                            currentTitle = newName;
                        }
                        typePickerDialog.dismiss();
                    }
                });
                type_title2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String newName = getAccountInfo().getNickName();
                        if (newName.equals(currentTitle)) {
                            titleChanged = false;
                        } else {
                            titleChanged = true;
                            currentTitle = newName;
                        }
                        typePickerDialog.dismiss();
                    }
                });
                // Dismissal restores the down arrow, applies any pending title change to the
                // fragment, and drops the dialog so it is rebuilt next time.
                typePickerDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        refreshTitle(true);
                        typePickerDialog = null;
                    }
                });
                // Showing the dialog switches the title arrow to its up (open) state.
                typePickerDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        refreshTitle(false);
                    }
                });
            }
        } else {
            typePickerDialog.show();
        }
        Window dialogWindow = typePickerDialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setWindowAnimations(R.style.AnimTools);
            dialogWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.md_transparent));
            // The window is 57% of the screen width and 13.5% of the screen height; on a 2400 px
            // tall screen that is (int) (2400 * 0.135) = 324 px.
            dialogWindow.setLayout((int) (readApp.screenWidth * dialogWidthRatio), (int) (readApp.screenHeight * 0.135));
            // Anchored top-centre, with its y offset set to the title's on-screen top, so the
            // dialog opens over the title.
            dialogWindow.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.TOP);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.x = 0;
            final int[] location = new int[2];
            title.getLocationOnScreen(location);
            lp.y = location[1];
            typePickerDialog.onWindowAttributesChanged(lp);
        }
    }

    /**
     * Sets the title text and, when openTopSwitch is on, a trailing arrow: down when isClose is
     * true, up otherwise. If a new title was chosen, it recomputes isSubList: the nickname means
     * personal content and any other title means subscription content. The fragment is then
     * switched, with the subscription id or an empty id.
     */
    private void refreshTitle(boolean isClose) {
        if (openTopSwitch) {
            // mutate keeps the dark-mode colour filter from affecting other users of the same
            // drawable, and setBounds is needed because setCompoundDrawables draws a drawable only
            // within the bounds it has been given.
            Drawable drawable = getResources().getDrawable(isClose ? R.drawable.audio_down_icon : R.drawable.audio_up_icon).mutate();
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            if (readApp.isDarkMode) {
                drawable.setColorFilter(getResources().getColor(R.color.white_dark), PorterDuff.Mode.SRC_IN);
            }
            title.setCompoundDrawables(null, null, drawable, null);
        }
        title.setText(currentTitle);
        if (titleChanged) {
            titleChanged = false;
            if (currentTitle.equals(getAccountInfo().getNickName())) {
                isSubList = false;
            } else {
                isSubList = true;
            }
            // The fragment is updated only if it exists and is still attached; otherwise the new
            // isSubList value stays local to the activity.
            if (creationListFragment != null && !creationListFragment.isDetached()) {
                creationListFragment.setSubListMode(isSubList, isSubList ? subscribeBean.id : "");
            }
        }
    }
}

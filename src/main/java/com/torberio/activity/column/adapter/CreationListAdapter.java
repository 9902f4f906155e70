/*
 * Binds a list of AudioArticleBean contributions into RecyclerView rows of three layouts (plain
 * with a side image, one large image, three images), chosen per item from its big-picture and
 * triple-graph flags. onBindViewHolder formats the publish time, maps the review status to a
 * label, and decides which counts, author header, audit hint and selection checkbox to show. It
 * then wires the row click to either the editor or a detail screen. Selection state lives in
 * selectedPositions, which the row checkboxes, toggleSelectAll and the fragment's select-all and
 * delete controls all read; toggleSelectMode and toggleSelectAll rebind every row so the
 * checkboxes catch up. The more menu opens a bottom dialog whose revoke, delete, edit and share
 * actions call ContributeRepository or open other screens, and a server success updates the shared
 * articles list before a full rebind.
 */
package com.torberio.activity.column.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.contribute.repository.ContributeRepository;
import com.torberio.activity.creation.fragment.CreationListFragment;
import com.torberio.activity.creation.views.CreateBigItemHolder;
import com.torberio.activity.creation.views.CreateNormalItemHolder;
import com.torberio.activity.creation.views.CreatePic3ItemHolder;
import com.torberio.activity.creation.views.PublishCreationActivity;
import com.torberio.activity.creation.views.PublishCreationActivityOld;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.moderation.ShutUpManager;
import com.torberio.activity.newsdetail.NewsDetailService;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.socialHub.bean.DynamicSocialListBean;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.videoPlayer.ui.VideoDetailsActivity;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.util.ArrayList;
import java.util.LinkedHashSet;

/**
 * Adapter over the list the fragment passes in, with no copy taken, so deletions and follow
 * toggles made here change that same list; the owning fragment reads selectedPositions to act on
 * the selection.
 */
public class CreationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    /**
     * Shared with the caller; getItemCount treats null as empty, but the binding and dialog paths
     * index it directly.
     */
    public ArrayList<AudioArticleBean> articles;

    private CreationListListener listener = null;

    /**
     * Despite its name, each entry is an article file ID: onBindViewHolder passes bean.getFileID()
     * to bindDraftCheckBox, and toggleSelectAll adds file IDs. LinkedHashSet keeps selection order
     * and ignores repeated adds, so rebinding a checked row does not grow it.
     */
    public LinkedHashSet<Integer> selectedPositions = new LinkedHashSet<>();


    public interface CreationListListener {

    }


    /**
     * Each flag is true when the theme-wide setting is the string "true", or otherwise when the
     * column's own flag is set. They stay false when no fragment or column was given, so every
     * count shows.
     */
    private boolean hideReadCount, hidePraiseCount, hideCommentCount;
    /**
     * The application context is cast to ThemeData to read the theme-wide hide switches used in
     * the constructor.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;


    /**
     * When "2", rows hide status, time and the more button and show the author header instead; in
     * the plain layout this applies only to published items.
     */
    private String listType;
    /**
     * "0" hides the more button on every row; any other value, including null, wires it to
     * showMoreDialog.
     */
    private String moreMenuFlag;

    private int columnId;
    /**
     * Read once at construction; picks the older layout variants in onCreateViewHolder.
     */
    private boolean olderVersion;//是否是旧版本

    /**
     * Snapshot taken at construction; the binding and dialog code reads isDarkMode from the
     * application each time instead.
     */
    private boolean darkMode;
    /**
     * Config value "0" puts the side image on the left; any other value uses the right image view.
     */
    public boolean imageOnLeft = ReaderApplication.getInstace().configBean.NewsListSetting.newListImageIsLeft.equals("0") ?
            true : false;

    /**
     * fragment may be null: the count flags then keep their default of shown, and the selection
     * callbacks to the fragment are skipped.
     */
    public CreationListAdapter(CreationListFragment fragment, String userSubscribe, String listType, String moreMenuFlag, ArrayList<AudioArticleBean> articles, int columnId, Context context) {
        this.fragment = fragment;
        this.userSubscribe = userSubscribe;
        this.listType = listType;
        this.moreMenuFlag = moreMenuFlag;
        this.articles = articles;
        this.columnId = columnId;
        this.context = context;
        this.olderVersion = ReaderApplication.getInstace().olderVersion;
        this.darkMode = ReaderApplication.getInstace().isDarkMode;

        // Both checks are needed because the column supplies the fallback for each hide flag.
        if (fragment != null && fragment.column != null) {
            hideReadCount = "true".equals(themeData.isHideContributeReadCount) ? true : fragment.column.getIsHideContributeReadCount();
            hideCommentCount = "true".equals(themeData.isHideContributeDisucssCount) ? true : fragment.column.getIsHideContributeDisucssCount();
            hidePraiseCount = "true".equals(themeData.isHideContributePraiseCount) ? true : fragment.column.getIsHideContributePraiseCount();
        }

    }

    // 关注API
    SocialHubPresenter followManager;

    // 通一的用户点击跳转用户详情打开类
    private SocialHubHelper userProfileOpener;

    /**
     * Loads the URL center-cropped, with the given placeholder resource; in one-key gray mode the
     * view also gets a gray filter.
     */
    private void loadImage(ImageView imageView, String pic1, int holder) {
        Glide.with(context).load(pic1).placeholder(holder).centerCrop().into(imageView);

        if (ReaderApplication.getInstace().isOneKeyGray)
        {
            GrayUtils.applyGrayFilter(imageView);
        }
    }

    /**
     * Toggled by toggleSelectMode; while true, rows show their checkbox and a row tap flips it
     * instead of opening the item.
     */
    boolean selectMode = false;


    /**
     * Shows the audit message on a light gray rounded background with a 2dp radius, or removes the
     * view from the layout when there is no audit result.
     */
    private void showAuditHint(TextView textView, boolean show, String auditResult) {
        if (show) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(auditResult);
            textView.setBackground(DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2), Color.parseColor("#F6F6F6"), true, 0));
        } else {
            textView.setVisibility(View.GONE);
        }
    }

    /**
     * The second argument is a file ID, not an adapter position. The new listener is attached
     * before setChecked. When the saved state differs from the recycled checkbox's current state,
     * that call then runs this row's listener, not the one left by the row the view was last bound
     * to. That also refreshes the fragment's controls.
     */
    private void bindDraftCheckBox(CheckBox draft_button, int position) {
        draft_button.setVisibility(selectMode ? View.VISIBLE : View.GONE);
        if (selectMode) {
            draft_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        draft_button.setBackground(
                                context.getResources().getDrawable(ReaderApplication.getInstace().isOneKeyGray == true ? R.drawable.checkbox_sel_new_icon_gray : R.drawable.checkbox_sel_new_icon));
                        // Adding and removing are idempotent on a set, so repeated callbacks for
                        // the same file ID leave its contents unchanged.
                        selectedPositions.add(position);
                    } else {
                        draft_button.setBackground(context.getResources().getDrawable(R.drawable.checkbox_normal_new_icon));
                        selectedPositions.remove(position);
                    }
                    if (fragment != null) {
                        // Select-all shows as on only when the set is as large as the list, e.g. 5
                        // of 5 file IDs selected; this relies on file IDs being unique within
                        // articles.
                        fragment.updateSelectAllIcon(selectedPositions.size() == articles.size());
                        fragment.updateDeleteColor(selectedPositions.size() > 0);
                    }
                }
            });
            // Restores the saved state for this file ID whenever the row is bound or recycled.
            if (selectedPositions.contains(position)) {
                draft_button.setChecked(true);
            } else {
                draft_button.setChecked(false);
            }
        }
    }


    /**
     * When moreMenuFlag is "0" the button is hidden and gets no listener; otherwise a tap opens
     * showMoreDialog for this adapter position.
     */
    private void bindMoreButton(ImageView more, int position) {
        if ("0".equals(moreMenuFlag)) {
            more.setVisibility(View.GONE);
        } else {
            more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showMoreDialog(position);
                }
            });
        }
    }

    /**
     * Any status text containing the draft marker hides the label, so drafts (status 10) show no
     * status chip. Other statuses, including unknown ones whose text is empty, show the label with
     * the given colors and background.
     */
    private void bindStatus(TextView statusView, String statusText, int textColor, Drawable background) {
        if (statusText.contains("草稿")) {
            statusView.setVisibility(View.GONE);
        } else {
            statusView.setVisibility(View.VISIBLE);
            statusView.setText(statusText);
            statusView.setTextColor(textColor);
            statusView.setBackground(background);
        }
    }

    /**
     * 绑定接入顶部用户信息
     */
    final void bindUserHeader(int position, ImageView avatar, TextView userName, TextView publishTime, TextView followTextView, RelativeLayout follow_layout, String pTime, DynamicSocialListBean.userInfoBean userInfo) {
        // pTime arrives already formatted by onBindViewHolder, and this method is also re-entered
        // from the follow callback below to refresh the same views.
        loadImage(avatar, userInfo.avatar, R.drawable.sub_normal_icon11);

        // Tapping the avatar opens the author's profile through a single SocialHubHelper, created
        // on the first tap and reused afterwards.
        avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (userProfileOpener == null) {
                    userProfileOpener = new SocialHubHelper();
                }
                userProfileOpener
                        .openUserList(context, userInfo.uid, 4, 0);
            }
        });

        // Concatenating with "" turns a null nickname or time into the text "null" rather than
        // passing null to setText.
        userName.setText("" + userInfo.nickName);
        publishTime.setText("" + pTime);

        // 本人不去关注判断
        String uid = ApiUrls.getCommonHeaders().get("uid");
        // Compares the logged-in uid from the common request headers with the author's uid. For
        // the user's own items, the follow control becomes INVISIBLE, which keeps its space in the
        // row, rather than GONE.
        if (uid.equals(userInfo.uid)) {
            follow_layout.setVisibility(View.INVISIBLE);
        } else
        {
            follow_layout.setVisibility(View.VISIBLE);

            // "0" means not followed. The theme dialog color marks an available follow action, and
            // any other value switches to gray; the same color drives the text, the border and the
            // icon tint.
            String followFlag = userInfo.isFollow;
            int mainColor = ReaderApplication.getInstace().dialogColor;
            if (!"0".equals(followFlag)) {
                mainColor = context.getResources().getColor(R.color.gray_999999);
            }

            // Rounded outline with a 20dp radius and a 1dp stroke in mainColor.
            GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 20), mainColor, false, DensityUtils.dip2px(context, 1));
            followTextView.setTextColor(mainColor);
            // One of two fixed labels: the first when followFlag is "0", the second for any other
            // value.
            followTextView.setText("0".equals(followFlag) ? "\u5173\u6ce8" : "\u5df2\u5173\u6ce8");
            follow_layout.setBackground(gradientDrawable);

            {
                if ("0".equals(followFlag)) {
                    // mutate() gives this row its own drawable state, so the color filter set
                    // below does not tint other users of the same resource.
                    Drawable drawable = context.getResources().getDrawable(R.drawable.custom_column).mutate();
                    // The icon is shrunk by 10dp on each axis, or 12dp on large-inset devices or
                    // ROMs. For example, at density 3 a 10dp margin is 30px, so a 60x60px icon is
                    // drawn at 30x30px.
                    int margin = DensityUtils.dip2px(context, 10);
                    if (DeviceUtils.isLargeInsetDevice() || DeviceUtils.isLargeInsetRom()) {
                        margin = DensityUtils.dip2px(context, 12);
                    }
                    drawable.setBounds(0, 0, drawable.getMinimumWidth() - margin, drawable.getMinimumHeight() - margin);
                    drawable.setColorFilter(new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_IN));
                    // setCompoundDrawables uses the bounds set above, unlike the
                    // WithIntrinsicBounds variant.
                    followTextView.setCompoundDrawables(drawable, null, null, null);
                } else {
                    // Clears any icon a recycled view still carries from a not-followed row.
                    followTextView.setCompoundDrawables(null, null, null, null);
                }
            }

            // The listener captures followFlag from this bind, so it sends the action that matches
            // the label shown at binding time.
            follow_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //1登录状态
                    boolean isLoging = ReaderApplication.getInstace().isLogins;

                    // A logged-out user gets the one-key login flow instead, and no follow request
                    // is sent.
                    if (!isLoging) {
                        new OneKeyLoginManager((Activity) context, context, null);
                        return;
                    }

                    // One presenter is created on the first follow tap and shared by all rows.
                    if (followManager == null) {
                        followManager = new SocialHubPresenter(context);
                    }

                    // Sends "follow" when the label showed not-followed and "unfollow" otherwise,
                    // from the current uid to the author's uid.
                    followManager.followUser(uid, userInfo.uid, "0".equals(followFlag) ? "follow" : "unfollow",
                            new ResultCallback<String>() {
                                @Override
                                public void onStart() {
                                }

                                @Override
                                public void onSuccess(String news) {
                                    // The stored flag flips from "0" to "1", or from anything else
                                    // to "0", and is written back to the article. The header is
                                    // then rebound with the same views, which refreshes the label,
                                    // colors and icon and installs a listener carrying the new
                                    // flag.
                                    DynamicSocialListBean.userInfoBean crtUserInfo = articles.get(position).getUserInfo();
                                    crtUserInfo.isFollow = "0".equals(crtUserInfo.isFollow) ? "1" : "0";
                                    articles.get(position).setUserInfo(crtUserInfo);
                                    bindUserHeader(position, avatar, userName, publishTime, followTextView, follow_layout, pTime, articles.get(position).getUserInfo());
                                }

                                // A failure leaves the stored flag and the header unchanged.
                                @Override
                                public void onError(String errorMsg) {
                                }
                            });
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return articles == null ? 0 : articles.size();
    }

    @Override
    public int getItemViewType(int position) {
        // bigPic takes precedence over the triple-graph flag, so an item with both set to 1
        // returns 1, and an item with neither returns 0. These values must match the branches in
        // onCreateViewHolder and onBindViewHolder.
        int articleType_1video = articles.get(position).getArticleType();
        boolean bigPic = articles.get(position).getBigPic() == 1;
        boolean isTripleGraph = articles.get(position).getIsTripleGraph() == 1;

        if (bigPic) {
            return 1;
        } else if (isTripleGraph) {
            return 2;
        } else {
            return 0;
        }
    }


    /**
     * Confirmation dialog for withdrawing a published item. OK sends operation 0 for the item's
     * file ID and dismisses at once, without waiting for the response.
     */
    public void showRevokeDialog(AudioArticleBean item, int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.block_dialog_custom_view, null);
        builder.setView(view);

        AlertDialog dialog = builder.create();
        // Back presses and outside taps cannot close it; only the two buttons dismiss it.
        dialog.setCancelable(false);

        LinearLayout parent_layout = (LinearLayout) view.findViewById(R.id.parent_layout);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView okbt = (TextView) view.findViewById(R.id.ok);
        // This local named context hides the adapter field inside this method, which is why the
        // repository below is built with CreationListAdapter.this.context.
        TextView context = (TextView) view.findViewById(R.id.content);
        TextView cancelbt = (TextView) view.findViewById(R.id.cancle);

        View line = view.findViewById(R.id.view2);

        okbt.setTextColor(ReaderApplication.getInstace().dialogColor);
        cancelbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        cancelbt.setVisibility(View.VISIBLE);
        line.setVisibility(View.VISIBLE);

        title.setText("确定撤回当前稿件么？");
        context.setText("撤回后将不会在已发布列表中显示。");

        okbt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContributeRepository contributeRepository = new ContributeRepository(CreationListAdapter.this.context);
                contributeRepository.operateUserContribute(0, item.getFileID() + "", new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean news) {
                        // On a true result the row's status becomes 0, so after the full rebind it
                        // shows the in-review label and hides its counts; nothing changes when
                        // fragment is null.
                        if (news && fragment != null) {
                            articles.get(position).setStatus(0);
                            CreationListAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Boolean errorMsg) {

                    }
                });
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is 80% of screenWidth, e.g. 1080px gives 864px, and the background follows the
        // current dark-mode flag.
        params.width = (int) (ReaderApplication.getInstace().screenWidth * 0.8);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(ReaderApplication.getInstace().isDarkMode ? R.drawable.live_circle_bg_dark : R.drawable.live_circle_bg);
    }


    /**
     * Toggles between none and all. If the set already has as many entries as articles, it is
     * cleared; otherwise it is refilled with every article's file ID. In select mode, the full
     * rebind then moves each visible checkbox to its new state, and those checkbox listeners
     * update the fragment's controls.
     */
    public void toggleSelectAll() {
        if (articles != null) {
            if (selectedPositions.size() == articles.size()) {
                selectedPositions.clear();
            } else {
                selectedPositions.clear();
                for (int i = 0; i < articles.size(); i++) {
                    selectedPositions.add(articles.get(i).getFileID());
                }
            }
            this.notifyDataSetChanged();
        }
    }


    /**
     * Flips select mode and rebinds all rows so checkboxes appear or disappear; selectedPositions
     * is kept as it is.
     */
    public void toggleSelectMode() {
        this.selectMode = !selectMode;
        this.notifyDataSetChanged();
    }

    /**
     * May be null; every call to it in this adapter is guarded.
     */
    CreationListFragment fragment;
    /**
     * "1" marks a subscription list and is passed to the editor as isSubList; the raw value is
     * also forwarded to the news detail screen.
     */
    public String userSubscribe;



    /**
     * Per row: format the time, pick the image ratio and placeholder, derive the status label and
     * chip drawable, fill the layout chosen by getItemViewType, then install the row click. Count
     * visibility is set in both status branches because holders are reused across items with
     * different statuses.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
//判当前状态0：审核中，1：审核通过，5：审核不通过
        String statusTemp = "";
        int color = 0;
        int textColor = 0;
        boolean solid = false;
        int strokeWidth = 0;

        AudioArticleBean bean = articles.get(position);

        // A null entry binds nothing.
        if (bean == null) {

        } else {
            int type = getItemViewType(position);
            DynamicSocialListBean.userInfoBean userInfo = bean.getUserInfo();
            String time = "";
            boolean isUnifyPublishTimeFormat = ReaderApplication.getInstace().configBean.NewsListSetting.isUnifyPublishTimeFormat;
            String unifyPatternFormat = ReaderApplication.getInstace().configBean.NewsListSetting.unifyPatternFormat;

            // With the unify flag on, strings that contain "T" and end in "Z" (the ISO-8601 UTC
            // form) go through formatUtcTime and all others through formatTime, both to
            // unifyPatternFormat. With the flag off, formatDefaultTime is used. Null or empty
            // times are left as they are.
            time = bean.getPublishTime();
            if (time != null && !time.equals("")) {
                if (isUnifyPublishTimeFormat) {
                    if (time.contains("T") && time.endsWith("Z")) {
                        time = com.torberio.activity.util.DateUtils.formatUtcTime(time, unifyPatternFormat);
                    } else {
                        time = com.torberio.activity.util.DateUtils.formatTime(time, unifyPatternFormat);
                    }
                } else {
                    time = com.torberio.activity.util.DateUtils.formatDefaultTime(time);
                }
            }

            // 图片比例
            Float ratio = 1.3334f;
            // Empty config keeps the default ratio 1.3334 with placeholder 0. The value "1.3334"
            // uses holder_43. Any other value is parsed as the ratio with the holder_169
            // placeholder, e.g. "1.7778" sets ratio to 1.7778.
            int picRes = 0;

            String leftImageShowNormalRatio = ReaderApplication.getInstace().configBean.NewsListSetting.leftImageShowNormalRatio;
            if (StringUtils.isEmpty(leftImageShowNormalRatio)) {
                picRes = 0;
            } else if (StringUtils.isEmpty(leftImageShowNormalRatio) || "1.3334".equals(leftImageShowNormalRatio)) {
                picRes = R.drawable.holder_43;
            } else {
                ratio = Float.valueOf(leftImageShowNormalRatio);
                picRes = R.drawable.holder_169;
            }

            // The hint shows only when the audit result is non-empty; its text is a fixed prefix
            // plus that result.
            String auditHint = "审核提醒：" + bean.getAuditResult();
            boolean showAudit = !StringUtils.isEmpty(bean.getAuditResult());

            // Status 0 gives gray text on a 1dp gray outline. Status 1 gives a solid fill in the
            // theme dialog color with white text. Status 5 gives a solid gray fill with white
            // text. Status 10 sets only the draft text, which bindStatus hides. Any other value
            // leaves the text empty, color 0 and no stroke.
            if (bean.getStatus() == 0) {
                statusTemp = "审核中";
                color = context.getResources().getColor(R.color.gray_999999);
                textColor = color;
                solid = false;
                strokeWidth = DensityUtils.dip2px(context, 1F);
            } else if (bean.getStatus() == 1) {
                statusTemp = "已发布";
                color = ReaderApplication.getInstace().dialogColor;
                textColor = context.getResources().getColor(
                        ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light
                );
                solid = true;
                strokeWidth = 0;
            } else if (bean.getStatus() == 5){
                statusTemp = "未通过";
                color = context.getResources().getColor(R.color.gray_999999);
                textColor =  context.getResources().getColor(
                        ReaderApplication.getInstace().isDarkMode ? R.color.white_dark : R.color.white_light
                );
                solid = true;
                strokeWidth = 0;
            } else if (bean.getStatus() == 10) {
                statusTemp = "草稿";
            }

            // Chip background with a 2dp corner radius, built from the values chosen above.
            GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context, 2),
                    color,
                    solid,
                    strokeWidth);

            // Each label is the count followed by a fixed suffix, e.g. 12 clicks gives "12" plus
            // the read suffix.
            String readcount = bean.getCountClick() + "阅读";
            String comment = bean.getCountDiscuss() + "评论";
            String like = bean.getCountPraise() + "点赞";
            // Holds the bound layout's checkbox so the row click below can flip it in select mode.
            CheckBox draft_button=null;
            if (type == 0) {
                CreateNormalItemHolder normalHolder = (CreateNormalItemHolder) holder;
                normalHolder.title.setText(bean.getTitle());
                normalHolder.time.setText(time);
                normalHolder.like.setText(like);
                bindStatus(normalHolder.status, statusTemp, textColor, gradientDrawable);
                // Only published items (status 1) show counts. Hiding them also drops the more
                // button's BELOW rule and lifts it by 2dp. The published branch restores BELOW
                // status with a zero margin unless listType is "2". Both sides must run because a
                // recycled holder keeps the previous item's layout params.
                if (bean.getStatus() != 1) {
                    normalHolder.count_layout.setVisibility(View.GONE);
                    RelativeLayout.LayoutParams morelp = (RelativeLayout.LayoutParams) normalHolder.more.getLayoutParams();
                    morelp.removeRule(RelativeLayout.BELOW);
                    morelp.topMargin = DensityUtils.dip2px(context, -2);
                    normalHolder.more.setLayoutParams(morelp);
                } else {
                    normalHolder.count_layout.setVisibility(View.VISIBLE);
                    // Each count follows its own hide flag independently of the others.
                    if (hideReadCount) {
                        normalHolder.readcount.setVisibility(View.GONE);
                    } else {
                        normalHolder.readcount.setText(readcount);
                        normalHolder.readcount.setVisibility(View.VISIBLE);
                    }

                    if (hideCommentCount) {
                        normalHolder.comment.setVisibility(View.GONE);
                    } else {
                        normalHolder.comment.setText(comment);
                        normalHolder.comment.setVisibility(View.VISIBLE);
                    }

                    if (hidePraiseCount) {
                        normalHolder.like.setVisibility(View.GONE);
                    } else {
                        normalHolder.like.setText(like);
                        normalHolder.like.setVisibility(View.VISIBLE);
                    }

                    if ("2".equals(listType)) {
                        normalHolder.status.setVisibility(View.GONE);
                        normalHolder.time.setVisibility(View.GONE);
                        normalHolder.more.setVisibility(View.GONE);

                        normalHolder.user_header_layout.setVisibility(View.VISIBLE);
                        bindUserHeader(position, normalHolder.user_header, normalHolder.nick_name, normalHolder.user_publish_time, normalHolder.follow_tv, normalHolder.follow_layout, time, userInfo);
                    } else {
                        RelativeLayout.LayoutParams morelp = (RelativeLayout.LayoutParams) normalHolder.more.getLayoutParams();
                        morelp.addRule(RelativeLayout.BELOW, R.id.status);
                        morelp.topMargin = DensityUtils.dip2px(context, 0);
                        normalHolder.more.setLayoutParams(morelp);
                    }
                }

                bindDraftCheckBox(normalHolder.draft_button, bean.getFileID());
                draft_button = normalHolder.draft_button;

                showAuditHint(normalHolder.audit_hint, showAudit, auditHint);

                // Switches to the right image only when imageOnLeft is false.
                if (!imageOnLeft) {
                    normalHolder.right_image.setVisibility(View.VISIBLE);
                    normalHolder.left_image.setVisibility(View.GONE);
                }

                // For a non-default ratio the image height is 120dp divided by the ratio, e.g. at
                // density 3, 360px / 1.7778 gives about 202px. The boxed ratio is unboxed for this
                // comparison, and at the default ratio the layout's own height stays.
                if (ratio != 1.3334f) {
                    int height = (int) (DensityUtils.dip2px(context, 120) / ratio);
                    if (imageOnLeft) {
                        ViewGroup.LayoutParams lp = normalHolder.left_image.getLayoutParams();
                        lp.height = height;
                        normalHolder.left_image.setLayoutParams(lp);
                    } else {
                        ViewGroup.LayoutParams lp = normalHolder.right_image.getLayoutParams();
                        lp.height = height;
                        normalHolder.right_image.setLayoutParams(lp);
                    }
                }
                loadImage(imageOnLeft ? normalHolder.left_image : normalHolder.right_image, bean.getPic1(), picRes);
                bindMoreButton(normalHolder.more, position);
            } else if (type == 1) {
                //大图
                CreateBigItemHolder bigItemHolder = (CreateBigItemHolder) holder;
                // The big layout always uses the holder_big_169 placeholder, whatever ratio is
                // configured.
                loadImage(bigItemHolder.image, bean.getPic1(), R.drawable.holder_big_169);
                bigItemHolder.title.setText(bean.getTitle());
                bigItemHolder.time.setText(time);
                bindStatus(bigItemHolder.status, statusTemp, textColor, gradientDrawable);
                showAuditHint(bigItemHolder.audit_hint, showAudit, auditHint);

                // Same count rules as the plain layout, but without repositioning the more button.
                if (bean.getStatus() != 1) {
                    bigItemHolder.count_layout.setVisibility(View.GONE);
                } else {
                    bigItemHolder.count_layout.setVisibility(View.VISIBLE);
                    if (hideReadCount) {
                        bigItemHolder.readcount.setVisibility(View.GONE);
                    } else {
                        bigItemHolder.readcount.setText(readcount);
                        bigItemHolder.readcount.setVisibility(View.VISIBLE);
                    }

                    if (hideCommentCount) {
                        bigItemHolder.comment.setVisibility(View.GONE);
                    } else {
                        bigItemHolder.comment.setText(comment);
                        bigItemHolder.comment.setVisibility(View.VISIBLE);
                    }

                    if (hidePraiseCount) {
                        bigItemHolder.like.setVisibility(View.GONE);
                    } else {
                        bigItemHolder.like.setText(like);
                        bigItemHolder.like.setVisibility(View.VISIBLE);
                    }
                }

                bindDraftCheckBox(bigItemHolder.draft_button, bean.getFileID());
                draft_button = bigItemHolder.draft_button;
                bindMoreButton(bigItemHolder.more, position);

                // Here listType "2" applies whatever the status, unlike in the plain layout.
                if ("2".equals(listType)) {
                    bigItemHolder.status.setVisibility(View.GONE);
                    bigItemHolder.time.setVisibility(View.GONE);
                    bigItemHolder.more.setVisibility(View.GONE);

                    bigItemHolder.user_header_layout.setVisibility(View.VISIBLE);
                    bindUserHeader(position, bigItemHolder.user_header, bigItemHolder.nick_name, bigItemHolder.user_publish_time, bigItemHolder.follow_tv, bigItemHolder.follow_layout, time, userInfo);
                }
            } else if (type == 2) {
                //3图
                CreatePic3ItemHolder pic3ItemHolder = (CreatePic3ItemHolder) holder;
                // All three frames take the configured ratio, and each image gets the ratio-based
                // placeholder.
                pic3ItemHolder.pic_layout1.setRatioCusCode(ratio);
                pic3ItemHolder.pic_layout2.setRatioCusCode(ratio);
                pic3ItemHolder.pic_layout3.setRatioCusCode(ratio);

                loadImage(pic3ItemHolder.pic1, bean.getPic1(), picRes);
                loadImage(pic3ItemHolder.pic2, bean.getPic2(), picRes);
                loadImage(pic3ItemHolder.pic3, bean.getPic3(), picRes);
                pic3ItemHolder.title.setText(bean.getTitle());
                pic3ItemHolder.time.setText(time);
                pic3ItemHolder.status.setText(statusTemp);

                bindDraftCheckBox(pic3ItemHolder.draft_button, bean.getFileID());

                bindMoreButton(pic3ItemHolder.more, position);
                draft_button = pic3ItemHolder.draft_button;

                bindStatus(pic3ItemHolder.status, statusTemp, textColor, gradientDrawable);
                showAuditHint(pic3ItemHolder.audit_hint, showAudit, auditHint);

                if (bean.getStatus() != 1) {
                    pic3ItemHolder.count_layout.setVisibility(View.GONE);
                } else {
                    pic3ItemHolder.count_layout.setVisibility(View.VISIBLE);
                    if (hideReadCount) {
                        pic3ItemHolder.readcount.setVisibility(View.GONE);
                    } else {
                        pic3ItemHolder.readcount.setText(readcount);
                        pic3ItemHolder.readcount.setVisibility(View.VISIBLE);
                    }

                    if (hideCommentCount) {
                        pic3ItemHolder.comment.setVisibility(View.GONE);
                    } else {
                        pic3ItemHolder.comment.setText(comment);
                        pic3ItemHolder.comment.setVisibility(View.VISIBLE);
                    }

                    if (hidePraiseCount) {
                        pic3ItemHolder.like.setVisibility(View.GONE);
                    } else {
                        pic3ItemHolder.like.setText(like);
                        pic3ItemHolder.like.setVisibility(View.VISIBLE);
                    }
                }

                if ("2".equals(listType)) {
                    pic3ItemHolder.status.setVisibility(View.GONE);
                    pic3ItemHolder.time.setVisibility(View.GONE);
                    pic3ItemHolder.more.setVisibility(View.GONE);
                    pic3ItemHolder.user_header_layout.setVisibility(View.VISIBLE);
                    bindUserHeader(position, pic3ItemHolder.user_header, pic3ItemHolder.nick_name, pic3ItemHolder.user_publish_time, pic3ItemHolder.follow_tv, pic3ItemHolder.follow_layout, time, userInfo);
                }
            }

            // Copied into an effectively final local because draft_button is reassigned above and
            // the anonymous listener can only capture an effectively final variable.
            CheckBox draft_button2 = draft_button;
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In select mode a tap flips the checkbox, whose listener updates
                    // selectedPositions and the fragment; nothing is opened.
                    if (selectMode) {
                        if (draft_button2 != null) {
                            draft_button2.setChecked(!(draft_button2.isChecked()));
                        }
                        return;
                    }
                    //草稿、审核中、未通过
                    if ("10".equals("" + bean.getStatus())
                            || "0".equals("" + bean.getStatus())
                            || "5".equals("" + bean.getStatus())) {
                        // Statuses 10, 0 and 5 go through the mute check. Only when it allows does
                        // the editor open: the new or old style per creation_new_style, with the
                        // article as "changeData" and isSubList true when userSubscribe is "1".
                        ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                            @Override
                            public void onResult(boolean allowed) {
                                if (allowed) {
                                    Intent intent = new Intent();
                                    intent.putExtra("isSubList", "1".equals(userSubscribe));

                                    if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                                        intent.setClass(context, PublishCreationActivity.class);
                                    } else {
                                        intent.setClass(context, PublishCreationActivityOld.class);
                                    }
                                    intent.putExtra("changeData", articles.get(position));
                                    context.startActivity(intent);
                                }
                            }
                        });
                    } else {
                        // 跳转详情
                        if (bean.getArticleType() == 2 &&// 单视频 2
                                ReaderApplication.getInstace().configBean.DetailsSetting.isUseNewOriginalVideDetails) {
                            // Single-video articles open the video details screen when the new
                            // original-video detail flag is set, with column id 0 and position
                            // "0".
                            Bundle bundle = new Bundle();
                            bundle.putInt("news_id", bean.getFileID());
                            bundle.putInt("column_id", 0);
                            bundle.putString("article_type", bean.getArticleType() + "");
                            bundle.putString("news_title", bean.getTitle());
                            bundle.putString("currentPos", "0");

                            // 跳转视频详情
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            intent.setClass(context, VideoDetailsActivity.class);
                            context.startActivity(intent);
                        } else {
                            // All other cases open the news detail screen with the content URL and
                            // type "13".
                            Intent intent = new Intent();

                            Bundle bundle = new Bundle();
                            bundle.putString("news_title", bean.getTitle());
                            bundle.putInt("news_id", bean.getFileID());
                            bundle.putString("column_url", bean.getContentUrl());
                            bundle.putString("isUserSubscribe", userSubscribe);
                            bundle.putString("type", "13");   // 原创列表type
                            intent.putExtras(bundle);
                            intent.setClass(context, NewsDetailService.NewsDetailActivity.class);
                            context.startActivity(intent);
                        }
                    }

                }
            });
        }


    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Each view type inflates its older or current layout as chosen by olderVersion.
        // getItemViewType returns only 0, 1 or 2, so the final branch repeats type 0 as a
        // fallback.
        if (viewType == 0) {
            return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_normal_item_layout_older : R.layout.creation_list_normal_item_layout, null));
        } else if (viewType == 1) {
            return new CreateBigItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_big_item_layout_older : R.layout.creation_list_big_item_layout, null));
        } else if (viewType == 2) {
            return new CreatePic3ItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_pic3_item_layout_older : R.layout.creation_list_pic3_item_layout, null));
        } else {
            return new CreateNormalItemHolder(LayoutInflater.from(context).inflate(olderVersion ? R.layout.creation_list_normal_item_layout_older : R.layout.creation_list_normal_item_layout, null));
        }
    }


    /**
     * Inflates a fresh menu on every call, so every option starts from the layout's defaults
     * before the status and ownership rules hide some of them.
     */
    public void showMoreDialog(int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View firstView = LayoutInflater.from(context).inflate(R.layout.creation_item_more_dialog_layout, null);
        builder.setView(firstView);

        AlertDialog dialog = builder.create();
        // Placed at the bottom with no decor padding, at screen width minus 30dp (e.g. 1080 - 90 =
        // 990px at density 3), on a transparent background so only the rounded panels show.
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.getDecorView().setPadding(0, 0, 0, 0);
        //设置弹出动画
        window.setWindowAnimations(R.style.GlobalAudioStyle);
        window.setLayout(ReaderApplication.getInstace().screenWidth - DensityUtils.dip2px(context, 30), RelativeLayout.LayoutParams.WRAP_CONTENT);
        //设置背景色透明
        window.setBackgroundDrawableResource(android.R.color.transparent);

        TextView cancle = firstView.findViewById(R.id.cancle);
        LinearLayout top_button_layout = firstView.findViewById(R.id.top_button_layout);

        View divide_line1 = firstView.findViewById(R.id.divide_line1);
        LinearLayout delete = firstView.findViewById(R.id.delete);

        View line2 = firstView.findViewById(R.id.line2);
        LinearLayout share = firstView.findViewById(R.id.share);
        LinearLayout change = firstView.findViewById(R.id.change);

        LinearLayout revocation = firstView.findViewById(R.id.revocation);
        View revocation_line1 = firstView.findViewById(R.id.revocation_line1);

        // The top options panel and the cancel button share one rounded 10dp drawable in the card
        // color for the current mode.
        int bgColor = context.getResources().getColor(ReaderApplication.getInstace().isDarkMode ? R.color.card_bg_color_dark : R.color.card_bg_color_light);

        GradientDrawable gradientDrawable = DrawableUtils.createRoundDrawable(DensityUtils.dip2px(context,10),bgColor,true,0);
        // 修改背景颜色
        top_button_layout.setBackground(gradientDrawable);
        cancle.setBackground(gradientDrawable);
        AudioArticleBean bean = articles.get(position);
        // Status 0 hides share and revoke. Status 1 hides edit and shows revoke. Statuses 5 and 10
        // hide share and revoke, and 5 also hides line2. Any other value hides only revoke. Delete
        // is never hidden by status.
        switch (bean.getStatus()) {
            case 0:
                share.setVisibility(View.GONE);
                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
                break;
            case 1:
                change.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);

                revocation.setVisibility(View.VISIBLE);
                revocation_line1.setVisibility(View.VISIBLE);
                break;
            case 5:
                share.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);

                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
                break;
            case 10:
                share.setVisibility(View.GONE);

                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
                break;
            default:

                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
                break;
        }

        // When the list belongs to another user (a non-blank originUid that differs from the
        // current uid), delete, edit and revoke are all hidden, leaving share where the status
        // allowed it, plus cancel.
        if (fragment != null) {
            String originUid = fragment.originUid;
            if (!ApiUrls.getCommonHeaders().get("uid").equals(originUid)
                    && !StringUtils.isBlank(originUid)) {

                delete.setVisibility(View.GONE);
                divide_line1.setVisibility(View.GONE);

                change.setVisibility(View.GONE);
                line2.setVisibility(View.GONE);

                revocation.setVisibility(View.GONE);
                revocation_line1.setVisibility(View.GONE);
            }
        }

        // Closes this menu first, then opens the confirmation dialog for the same item and
        // position.
        revocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                showRevokeDialog(bean, position);
            }
        });

        // Delete runs immediately, with no confirmation step. Removal goes by object rather than
        // by index, so it still targets this article if positions shifted while the request was in
        // flight.
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                ContributeRepository contributeRepository = new ContributeRepository(CreationListAdapter.this.context);
                // Operation code 2 with the file ID as a string. The article is removed only when
                // the server returns true, as with revoke.
                contributeRepository.operateUserContribute(2, bean.getFileID() + "", new ResultCallback<Boolean>() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(Boolean news) {
                        // Boolean.TRUE.equals also treats a null result as failure.
                        if (Boolean.TRUE.equals(news)) {
                            articles.remove(bean);
                            CreationListAdapter.this.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onError(Boolean errorMsg) {

                    }
                });
            }
        });

        // Edit checks the mute state first; the menu stays open when editing is not allowed and
        // closes only after the editor is started.
        change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShutUpManager.getInstance().checkShutUp(context, new ShutUpManager.ShutUpCallback() {
                    @Override
                    public void onResult(boolean allowed) {
                        if (allowed) {
                            Intent intent = new Intent();
                            if (ReaderApplication.getInstace().configBean.FenceSetting.creation_new_style) {
                                intent.setClass(context, PublishCreationActivity.class);
                            } else {
                                intent.setClass(context, PublishCreationActivityOld.class);
                            }
                            intent.putExtra("changeData", bean);
                            context.startActivity(intent);

                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    }
                });
            }
        });

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                // The share image is sharePic, falling back to pic1 when sharePic is empty; type
                // "13" goes both to the dialog and to its report target type.
                NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(context,
                        bean.getTitle(),
                        bean.getColumnID(),
                        bean.getColumnName(),
                        bean.getAbstractX(),
                        "13", // 原创前台类型 13
                        "0",
                        StringUtils.isEmpty(bean.getSharePic()) ? bean.getPic1() : bean.getSharePic(),
                        "",
                        bean.getFileID() + "",
                        bean.getLinkID() + "",
                        null, null
                );
                shareDialog.setupDialog((Activity) context, false, 10);
                shareDialog.setReportTargetType("13");
                // shareClosed 1 keeps the dialog but hides its list of share routes.
                if (bean.getShareClosed() == 1) {
                    shareDialog.hideShareRouteList();
                }
                shareDialog.showShareDialog();
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

        dialog.show();
    }
}

/*
 * Shows a user's profile page: a header with avatar, cover, name and counts, a follow or edit
 * button, and a tab area that switches between two list fragments. parseExtras reads the target
 * uid and tab choices. initViews sizes the header for the transparent status bar and then calls
 * loadUserInfo, whose callback fills the header, picks the starting tab and sets the button from
 * relateType and blockType. Clicks follow, unfollow, open profile editing or share an encrypted
 * profile link, and onResume refreshes the header when the user comes back. Each tab fragment is
 * created once, then only hidden and shown inside frame_layout.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.galvovex.common.util.GrayUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.zalratec.activity.common.ApiUrls;
import com.zalratec.activity.common.UserInfoManager;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.ShareFunctionBean2;
import com.torberio.activity.column.presenter.SignUtils;
import com.torberio.activity.creation.fragment.CreationListFragment;
import com.torberio.activity.digital.callback.ResultCallback;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.memberCenter.ui.PersonalInfoActivity;
import com.torberio.activity.socialHub.api.SocialHubPresenter;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.HashMap;

public class SocialUserActivity extends BaseActivity {

    @BindView(R.id.back)
    ImageView back;
    @BindView(R.id.user_layout)
    RelativeLayout user_layout;
    @BindView(R.id.auditing_head_icon)
    View auditing_head_icon;
    @BindView(R.id.header_img)
    ImageView header_img;
    @BindView(R.id.user_name)
    TextView user_name;
    @BindView(R.id.dynamic_layout)
    LinearLayout dynamic_layout;
    @BindView(R.id.fans_layout)
    LinearLayout fans_layout;
    @BindView(R.id.follow_layout)
    LinearLayout follow_layout;
    @BindView(R.id.creation_layout)
    LinearLayout creation_layout;
    @BindView(R.id.dynamic_count)
    TextView dynamic_count;
    @BindView(R.id.fans_count)
    TextView fans_count;
    @BindView(R.id.follow_count)
    TextView follow_count;
    @BindView(R.id.creation_count)
    TextView creation_count;
    @BindView(R.id.dynamic_line)
    View dynamic_line;
    @BindView(R.id.creation_line)
    View creation_line;
    @BindView(R.id.block_layout)
    RelativeLayout block_layout;
    @BindView(R.id.block_iv)
    ImageView block_iv;
    @BindView(R.id.block_tv)
    TextView block_tv;
    @BindView(R.id.frame_layout)
    public FrameLayout frame_layout;
    @BindView(R.id.share)
    ImageView share;
    @BindView(R.id.edit_layout)
    RelativeLayout edit_layout;
    @BindView(R.id.edit_tv)
    TextView edit_tv;
    @BindView(R.id.top_layout)
    RelativeLayout top_layout;
    @BindView(R.id.right_layout)
    LinearLayout right_layout;
    @BindView(R.id.name_right_tag)
    ImageView name_right_tag;
    @BindView(R.id.my_list_error_layout)
    LinearLayout my_list_error_layout;
    @BindView(R.id.top_bg_img)
    ImageView top_bg_img;
    @BindView(R.id.parent_layout)
    LinearLayout parent_layout;
    /**
     * Uid of the profile being shown; compared with the signed-in uid through
     * socialAccountManager.isSelf to choose between own-profile and other-user behaviour.
     */
    private String originUid;
    private SocialHubListFragment socialHubFragment;
    private CreationListFragment creationFragment;
    /**
     * Passed unchanged to the dynamic list fragment as its "listType" argument.
     */
    private int listType;
    /**
     * Starting tab: 1 opens the dynamic list, any other value opens the creation list, unless the
     * creation tab is switched off by config.
     */
    private int autoCheckIndex;
    /**
     * Set only in the load callback for one's own profile; it routes edit_tv clicks to the editing
     * screen instead of the follow action.
     */
    private boolean isSelfProfile=false;
    private AccountBaseInfo accountInfo;
    private SocialHubPresenter socialHubPresenter;
    /**
     * Relation code from the server, kept as a string. "1" and "3" show a followed label and make
     * the next click unfollow; "0" and "2" show the follow label and make it follow. It is
     * rewritten locally after each follow call.
     */
    private String relateType;
    /**
     * Lets onResume skip its refresh on the first resume, because initViews has already started
     * the load.
     */
    private boolean isFirstResume=true;
    private SocialHubHelper socialAccountManager;
    /**
     * True when the loaded relateType was "2" or "3". It is computed only in the load callback and
     * is not changed by follow calls, so it decides whether a later follow shows the mutual label.
     */
    private boolean isMutual;
    /**
     * Limits the other-user reload in onResume to a single time per activity instance.
     */
    private boolean needReloadOnResume=true;
    @Override
    protected void parseExtras(Bundle bundle) {
        // Without extras, originUid stays null, and listType and autoCheckIndex keep their default
        // of 0, which starts on the creation tab.
        if(bundle!=null){
            originUid = bundle.getString("originUid");
            listType=bundle.getInt("listType");
            // The extra key is "autoCheckToIndex" while the field is autoCheckIndex; getInt falls
            // back to 0 when the key is absent.
            autoCheckIndex=bundle.getInt("autoCheckToIndex",0);
        }
    }

    @Override
    protected void initViews() {
        // The status bar is made transparent, so the header is drawn under it, and the offsets
        // below push content down by its height.
        StatusBarUtils.setTransparentStatusBar(this);
        if (readApp.isDarkMode) {
            parent_layout.setBackgroundColor(context.getResources().getColor(R.color.item_bg_color_dark));
        }
        ViewGroup.LayoutParams layoutParams = top_layout.getLayoutParams();
        // Header height is 140dp plus the status bar height; for example, at density 3 with a 72px
        // bar it is 420 + 72 = 492px.
        layoutParams.height =DensityUtils.dp2px(context,140)+ readApp.staBarHeight;
        top_layout.setLayoutParams(layoutParams);

        ViewGroup.MarginLayoutParams back_margin = (ViewGroup.MarginLayoutParams) back.getLayoutParams();
        // Back, share and the user block each get a top margin equal to the status bar height so
        // they start below it and not behind it.
        back_margin.topMargin =  readApp.staBarHeight;
        back.setLayoutParams(back_margin);
        ViewGroup.MarginLayoutParams share_margin = (ViewGroup.MarginLayoutParams) share.getLayoutParams();
        share_margin.topMargin =  readApp.staBarHeight;
        share.setLayoutParams(share_margin);
        ViewGroup.MarginLayoutParams user_margin = (ViewGroup.MarginLayoutParams) user_layout.getLayoutParams();
        user_margin.topMargin = readApp.staBarHeight;
        user_layout.setLayoutParams(user_margin);
        // dialogColor fills the header; the gray mode branch below also paints the tab underlines
        // with it.
        top_layout.setBackgroundColor(dialogColor);
        socialAccountManager = new SocialHubHelper();
        if (readApp.isOneKeyGray){
            creation_line.setBackgroundColor(dialogColor);
            dynamic_line.setBackgroundColor(dialogColor);
        }
        // Header data, starting tab and button state all come from this asynchronous load, so the
        // tab area stays empty until its callback runs.
        loadUserInfo();
    }

    private void loadUserInfo() {
        // Looks up the account for originUid on behalf of the signed-in uid. onSuccess fills the
        // page, and onError swaps the content for the error layout.
        UserInfoManager.getInstance().loadUserInfo(socialAccountManager.getUid(), originUid, new ResultCallback<AccountBaseInfo>() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(AccountBaseInfo bean) {
                accountInfo = bean;
                // Cover and starting tab are set only when a bean arrived. When the config's
                // userContribute is 0, the creation tab is hidden and the dynamic list is forced,
                // whatever autoCheckIndex says.
                if (accountInfo!=null) {
                    loadTopBackground(accountInfo.getUserCover());
                    if (readApp.configresponse!=null&&readApp.configresponse.userContribute==0){
                        creation_layout.setVisibility(View.GONE);
                        updateTabSelection(dynamic_count, dynamic_line);
                        showSocialHubFragment();
                    }else {
                        if (autoCheckIndex == 1){
                            showSocialHubFragment();
                            updateTabSelection(dynamic_count, dynamic_line);
                        }else {
                            showCreationFragment();
                            updateTabSelection(creation_count, creation_line);
                        }
                    }
                }
                // On one's own profile, the audit markers appear when the app flags the picture or
                // name as under review, and the button becomes the profile-edit button.
                if (socialAccountManager.isSelf(originUid)){
                    if (readApp.isAuditingPic){
                        auditing_head_icon.setVisibility(View.VISIBLE);
                    }
                    if (readApp.isAuditingName){
                        name_right_tag.setVisibility(View.VISIBLE);
                    }
                    edit_tv.setText("编辑资料");
                    updateEditButtonStyle(1);
                    isSelfProfile=true;
                }else {
                    relateType=bean.getRelateType();
                    // Example: relateType "2" gives isMutual true and the follow label, so a later
                    // successful follow turns it into "3" and shows the mutual label.
                    isMutual="2".equals(relateType)||"3".equals(relateType);
                    if ("3".equals(relateType)){
                        edit_tv.setText("已关注");
                        updateEditButtonStyle(1);
                    } else if ("2".equals(relateType)||"0".equals(relateType)){
                        edit_tv.setText("关注");
                        updateEditButtonStyle(2);
                    }else if ("1".equals(relateType)){
                        edit_tv.setText("已关注");
                        updateEditButtonStyle(1);
                    }
                    // Block codes change only the layout: "1" and "2" each hide share and the
                    // button and show the block notice with its own text; any other value leaves
                    // the page as it is.
                    String blockType=bean.getBlockType();
                    if (readApp.isOneKeyGray){
                        GrayUtils.setGray(block_iv);
                    }
                    if ("1".equals(blockType)){//用户拉黑
                        share.setVisibility(View.INVISIBLE);
                        edit_layout.setVisibility(View.GONE);
                        block_layout.setVisibility(View.VISIBLE);
                        block_tv.setText("用户已经被拉黑，不能查看他的主页");
                        // The listener does nothing, but setting it makes the notice clickable, so
                        // taps stop at it.
                        block_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }else if ("2".equals(blockType)){//本人被拉黑
                        share.setVisibility(View.INVISIBLE);
                        edit_layout.setVisibility(View.GONE);
                        block_layout.setVisibility(View.VISIBLE);
                        block_tv.setText("您已被拉黑，不能查看他的主页");
                        block_tv.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        });
                    }
                }
                String nickName = bean.getNickName();
                user_name.setText(nickName);

                // Counts are shown only when the server sends the totals object. Each value is
                // turned into a float, shortened by StringUtils.formatCount and followed by its
                // label.
                AccountBaseInfo.relateTotalNumBean relateTotalNum = bean.getRelateTotalNum();
                if(relateTotalNum!=null){
                    float postCount = Float.valueOf(relateTotalNum.postNum);
                    float fansCount = Float.valueOf(relateTotalNum.fansNum);
                    float followCount = Float.valueOf(relateTotalNum.followNum);
                    float contributeCount = Float.valueOf(relateTotalNum.contributeNum);
                    String postText = StringUtils.formatCount(postCount);
                    String fansText = StringUtils.formatCount(fansCount);
                    String followText = StringUtils.formatCount(followCount);
                    String contributeText = StringUtils.formatCount(contributeCount);
                    dynamic_count.setText(postText+"动态");
                    fans_count.setText(fansText+"粉丝");
                    follow_count.setText(followText+"关注");
                    creation_count.setText(contributeText+"创作");
                }
                // The avatar loads only for a non-empty URL; sub_normal_icon11 serves as
                // placeholder and as error image, and the casts keep the chained Glide builder
                // typed as RequestBuilder.
                if (!StringUtils.isEmpty(bean.getFaceUrl()))
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .load(bean.getFaceUrl())
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11)))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(header_img);
                // In gray mode the avatar is grayed after the load request; the cover and block
                // icon get the same treatment elsewhere.
                if (readApp.isOneKeyGray){
                    GrayUtils.setGray(header_img);
                }
            }

            @Override
            public void onError(AccountBaseInfo bean) {
                // A failed lookup hides the name, button, list area and action row, shows the
                // error layout and toasts that the user does not exist.
                edit_tv.setVisibility(View.GONE);
                user_name.setVisibility(View.GONE);
                frame_layout.setVisibility(View.GONE);
                right_layout.setVisibility(View.INVISIBLE);
                my_list_error_layout.setVisibility(View.VISIBLE);
                share.setVisibility(View.INVISIBLE);
                ToastUtils.show("用户不存在");
            }
        });
    }

    @Override
    protected String getTitleText() {
        return "";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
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
    protected int getContentLayoutId() {
        return R.layout.social_user_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return R.layout.social_user_activity_layout_older;
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs only on resumes after the first one, and only once account info is available from
        // getAccountInfo().
        if(!isFirstResume&&getAccountInfo()!=null){//首次进入页面不需要刷新
            // For one's own profile, avatar, name and cover are redrawn from the account info,
            // which picks up changes made on the editing screen without a new request.
            if (socialAccountManager.isSelf(originUid)){//本人主页：刷新背景图、昵称和头像
                String userCover = getAccountInfo().getUserCover();
                String nickName = getAccountInfo().getNickName();
                String faceUrl = getAccountInfo().getFaceUrl();
                if (!StringUtils.isEmpty(faceUrl)){
                    ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) Glide.with(context)
                            .load(faceUrl)
                            .error(getResources().getDrawable(R.drawable.sub_normal_icon11)))
                            .placeholder(getResources().getDrawable(R.drawable.sub_normal_icon11))).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC))
                            .into(header_img);
                }
                user_name.setText(nickName);
                loadTopBackground(userCover);
            }else {//他人主页：重新加载用户信息
                // For another user the whole profile is fetched again, but only on the first
                // return, because the flag is cleared before the call.
                if (needReloadOnResume){
                    needReloadOnResume=false;//只允许刷新一次
                    loadUserInfo();
                }
            }
        }
        isFirstResume=false;
    }


    @OnClick({R.id.back, R.id.dynamic_layout,  R.id.creation_layout,R.id.edit_tv,R.id.share,R.id.fans_layout,R.id.follow_layout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back://返回
                finish();
                break;
            case R.id.dynamic_layout://动态列表
                // Tab clicks restyle the tab row first and then swap the fragment; both swap
                // methods reuse fragments that already exist.
                updateTabSelection(dynamic_count,dynamic_line);
                showSocialHubFragment();
                break;
            case R.id.creation_layout://创作列表
                updateTabSelection(creation_count, creation_line);
                showCreationFragment();
                break;
            case R.id.edit_tv:
                // The same button either opens profile editing or toggles following, depending on
                // isSelfProfile set in the load callback.
                if (isSelfProfile){//到编辑资料界面
                    Intent intent=new Intent();
                    intent.setClass(context,PersonalInfoActivity.class);
                    startActivity(intent);
                }else {//关注或取消关注操作
                    // Signed-out users get the one-key login flow and no follow request is sent.
                    if (!readApp.isLogins){
                        new OneKeyLoginManager(this, context,null);
                        return;
                    }
                    // The presenter is created on the first follow click and reused afterwards.
                    if (socialHubPresenter==null){
                        socialHubPresenter=new SocialHubPresenter(context);
                    }
                    String focusStatue;
                    // "1" and "3" mean already followed, so the request is "unfollow"; "0", "2"
                    // and any other value send "follow".
                    if ("3".equals(relateType)||"1".equals(relateType)){
                        focusStatue="unfollow";//取消关注操作
                    }else {
                        focusStatue="follow";
                    }
                    if(accountInfo!=null){
                        socialHubPresenter.followUser(socialAccountManager.getUid(), accountInfo.getUid()+"", focusStatue, new ResultCallback<String>() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onSuccess(String data) {
                                // Reply "follow" sets relateType to "3" when it was "3" or
                                // isMutual is true, otherwise to "1"; any other reply sets "0".
                                // Example: "0" with isMutual false becomes "1" and shows the
                                // followed label.
                                if ("follow".equals(data)){
                                    relateType=relateType.equals("3")||isMutual?"3":"1";
                                }else {
                                    relateType="0";
                                }

                                // After a follow, "3" shows the mutual label, while the initial
                                // load shows the plain followed label for "3".
                                if ("3".equals(relateType)){
                                    edit_tv.setText("互相关注");
                                    updateEditButtonStyle(1);
                                } else if ("2".equals(relateType)||"0".equals(relateType)){
                                    edit_tv.setText("关注");
                                    updateEditButtonStyle(2);
                                }else if ("1".equals(relateType)){
                                    edit_tv.setText("已关注");
                                    updateEditButtonStyle(1);
                                }
                            }

                            @Override
                            public void onError(String data) {

                            }

                        });
                    }else {
                        // Without loaded account info there is no target uid, so only a failure
                        // toast appears.
                        ToastUtils.show("设置失败，请检查登录状态");
                    }
                }
                break;
            case R.id.share:
                if (accountInfo != null){
                    //生成个人主页链接并弹出分享框
                    try {
                        HashMap<String, String> commonHeaders = ApiUrls.getCommonHeaders();
                        // The link carries the "sid" common header value in clear text and an
                        // encrypted copy of "sid_uid", for example "abc_42" for sid abc and uid
                        // 42.
                        String access_token = commonHeaders.get("sid");
                        String aesStr = access_token + "_" + accountInfo.getUid();
                        String secretOriginUid = SignUtils.encrypt("YOUR_SHARE_ENCRYPT_KEY", aesStr);
                        // URL-encodes the encrypted text so it can sit in a path segment.
                        String adCode = URLEncoder.encode(secretOriginUid);
                        // The base address loses its trailing "api/" segment, then "userHomePage",
                        // the sid and the encoded token are joined with slashes.
                        String openUrl = "https://h5.mediahub.example/api/".replace("api/", "")+"userHomePage"+"/"+access_token+"/"+adCode;
                        String title = accountInfo.getNickName()+"的个人主页";
                        String content = "      ";
                        NewShareAlertDialogRecyclerview alertDialog=new NewShareAlertDialogRecyclerview(context, title, 0, "", content, "11", "11", accountInfo.getFaceUrl(), openUrl, accountInfo.getUid()+"", accountInfo.getUid()+"", null, null);
                        alertDialog.setSourceId(accountInfo.getUid()+"");
                        // The dialog is configured and shown before the report options are
                        // changed, so the changes act on the dialog already built.
                        alertDialog.setupDialog(SocialUserActivity.this,true,10);
                        alertDialog.showShareDialog();
                        // One's own profile gets no report option. For others, the uid is set as
                        // report target with type "0" and a block entry is added, passing 2.
                        if (socialAccountManager.isSelf(originUid)){
                            alertDialog.removeReportFunction();
                        }else {
                            alertDialog.setReportTargetType("0");
                            alertDialog.setReportTargetId(originUid);
                            alertDialog.addFunction(new ShareFunctionBean2(R.drawable.block_user_icon,"拉黑","拉黑"),2);
                        }
                    } catch (GeneralSecurityException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.fans_layout://粉丝
                // The fan and follow lists open only on one's own profile; on other profiles these
                // taps do nothing.
                if (socialAccountManager.isSelf(originUid)){
                    Intent intent=new Intent(context,MoreSocialActivity.class);
                    intent.putExtra("title","粉丝");
                    intent.putExtra("listDataType","fans");
                    startActivity(intent);
                }
                break;
            case R.id.follow_layout://关注
                if (socialAccountManager.isSelf(originUid)){
                    Intent intent=new Intent(context, FollowViewPagerListActivity.class);
                    // Opens the follow list screen with isMyFollow and ReporterPageType both set
                    // to 1.
                    intent.putExtra("isMyFollow",1);
                    intent.putExtra("ReporterPageType",1);
                    startActivity(intent);
                }
                break;
            default:
                break;
        }

    }


    /**
     * Resets both tabs to the theme text colour and hides both underlines, then colours the chosen
     * text and shows its underline in dialogColor, so exactly one tab looks selected.
     */
    private void updateTabSelection(TextView textView, View line_view) {
        int defaultTextColor;
        if (readApp.isDarkMode) {
            defaultTextColor = getResources().getColor(R.color.title_text_color_dark);
        }else {
            defaultTextColor = getResources().getColor(R.color.title_text_color_light);
        }
        creation_count.setTextColor(defaultTextColor);
        dynamic_count.setTextColor(defaultTextColor);
        creation_line.setVisibility(View.INVISIBLE);
        dynamic_line.setVisibility(View.INVISIBLE);
        line_view.setVisibility(View.VISIBLE);
        textView.setTextColor(dialogColor);
        line_view.setBackgroundColor(dialogColor);
    }
    
    /**
     * 0：显示编辑图标，普通颜色文字
     * 1：不显示图标，普通颜色文字
     * 2：显示主题色图标，主题色文字*/
    private void updateEditButtonStyle(int type){
        // The button text and border use white in light mode and white_dark in dark mode; only
        // type 2 uses dialogColor for the text.
        final int normalColor;
        if (readApp.isDarkMode) {
            normalColor=getResources().getColor(R.color.white_dark);
        }else {
            normalColor=Color.WHITE;
        }
        int corner=20;
        int strokeWidth=1;
        //编辑图标
        Drawable drawable = getResources().getDrawable(R.drawable.custom_column);
        int padding =DensityUtils.dp2px(context,7);
        // The icon bounds shrink by 7dp in both directions from its minimum size;
        // setCompoundDrawables uses these bounds as set.
        drawable.setBounds(0, 0, drawable.getMinimumWidth()-padding, drawable.getMinimumHeight()-padding);
        // Types 0 and 1 share the same outlined background and differ only in showing the icon.
        // Type 2 tints the icon with dialogColor and passes true as the fourth createRoundShape
        // argument.
        if(type==0){
            edit_tv.setCompoundDrawables(drawable, null, null, null);
            GradientDrawable bg = DrawableUtils.createRoundShape(DensityUtils.dp2px(context,corner), normalColor, false,DensityUtils.dp2px(context,strokeWidth));
            edit_layout.setBackground(bg);
            edit_tv.setTextColor(normalColor);
        }else if(type==1){
            edit_tv.setCompoundDrawables(null, null, null, null);
            GradientDrawable bg = DrawableUtils.createRoundShape(DensityUtils.dp2px(context,corner), normalColor, false, DensityUtils.dp2px(context,strokeWidth));
            edit_layout.setBackground(bg);
            edit_tv.setTextColor(normalColor);
        }else {
            drawable.setColorFilter(dialogColor, PorterDuff.Mode.SRC_IN);
            edit_tv.setCompoundDrawables(drawable, null, null, null);
            GradientDrawable bg = DrawableUtils.createRoundShape(DensityUtils.dp2px(context,corner), normalColor, true,DensityUtils.dp2px(context,strokeWidth));
            edit_layout.setBackground(bg);
            edit_tv.setTextColor(dialogColor);
        }
    }
    
    
    /**
     * 加载背景图
     * @param raw 图片地址
     */
    private void loadTopBackground(String raw) {
        // An empty address clears the image, so a cover removed on the editing screen no longer
        // shows after onResume calls this again.
        if (!StringUtils.isEmpty(raw)){
            ((RequestBuilder) Glide.with(context).load(raw).diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(top_bg_img);
            // In gray mode the view is grayed right after the load request.
            if (readApp.isOneKeyGray){
                GrayUtils.setGray(top_bg_img);
            }
        }else {
            top_bg_img.setImageDrawable(null);
        }
    }

    private void showCreationFragment() {
        // Hides the dynamic list and shows the creation list. Both fragments share frame_layout
        // and stay added, so each keeps its state across switches.
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (socialHubFragment != null) {
            transaction.hide(socialHubFragment);
        }
        if(creationFragment!=null){
            transaction.show(creationFragment);
        }else {
            //创建创作列表Fragment
            creationFragment = new CreationListFragment();
            Bundle creationArgs = new Bundle();
            creationArgs.putString("originUid", originUid);
            creationArgs.putString("page_type", "0");
            //是否订阅创作
            boolean isSubCreate = readApp.configresponse != null
                    && readApp.configresponse.getUserSubscribeEnable() == 1
                    && getAccountInfo() != null
                    && getAccountInfo().getUserSubscribe() != null
                    && readApp.isLogins
                    && getAccountInfo().getUserSubscribe().status == 1;

            creationArgs.putBoolean("isSubList", isSubCreate);

            // 根据originUid判断状态
            String createStatus;
            // A blank originUid gives status "-1", any other value gives "1".
            if (StringUtils.isBlank(originUid)) {
                createStatus = "-1";
            } else {
                createStatus = "1";
            }
            creationArgs.putString("status", createStatus);

            creationFragment.setArguments(creationArgs);
            transaction.add(R.id.frame_layout, creationFragment);
        }
        // commitAllowingStateLoss lets the switch run even from the async load callback after
        // state has been saved.
        transaction.commitAllowingStateLoss();
        // The creation list always gets zero padding, which also clears the padding the dynamic
        // list may have set.
        frame_layout.setPadding(0,0,0,0);
    }
    
    private void showSocialHubFragment() {
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();

        // 隐藏创作列表Fragment
        if (creationFragment != null) {
            transaction.hide(creationFragment);
        }

        if(socialHubFragment!=null){
            transaction.show(socialHubFragment);
        }else {
            //创建动态列表Fragment
            socialHubFragment = new SocialHubListFragment();
            Bundle socialArgs = new Bundle();
            socialArgs.putString("originUid", originUid);
            // The key is spelled "isUserDetai" and must match what the fragment reads.
            socialArgs.putBoolean("isUserDetai", true);
            socialArgs.putInt("listType",listType);
            socialHubFragment.setArguments(socialArgs);
            transaction.add(R.id.frame_layout, socialHubFragment);
        }
        transaction.commitAllowingStateLoss();

        // Top padding is 20dp when the dynamic fragment's hasData is true and 0 otherwise; it
        // reads the flag at once, right after the commit call.
        frame_layout.setPadding(0,socialHubFragment.hasData ? DensityUtils.dp2px(context,20):0,0,0);
    }


}

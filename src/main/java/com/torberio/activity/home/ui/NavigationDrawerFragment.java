package com.torberio.activity.home.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.config.ShareHelper;
import com.torberio.activity.login.OneKeyLoginManager;
import com.torberio.activity.memberCenter.beans.Account;
import com.torberio.activity.memberCenter.beans.AccountBaseInfo;
import com.torberio.activity.socialHub.SocialHubHelper;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.CircleImageView;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The home screen's side drawer: the user's avatar, name and points at the top and the drawer's
 * entries below. It starts logged out and the home activity fills in the account. A tap opens what
 * the entry is, as the user centre opens it, then goes back to the activity through
 * {@link NavigationDrawerCallbacks} with the entry's index.
 */
public class NavigationDrawerFragment extends Fragment {

    /** The activity hosting the drawer. */
    public interface NavigationDrawerCallbacks {
        void onNavigationDrawerItemSelected(int position);
    }

    LinearLayout drawer_parent_layout;
    CircleImageView loginHeadLeft;
    CircleImageView loginHeadLeftBg;
    TextView titleNicknameLeft;
    TextView tvUserScore;
    TextView tv_user_remuneration;
    ListView listLeftDrawer;
    LinearLayout tv_shareto_friend;
    ImageView tv_shareto_friend_new;
    TextView tvShareToFriend;
    ImageView ivShareToFriend;
    ImageView name_audit_tv;
    TextView header_shadow_tv;
    ImageView header_shadow_img;

    /** Whether the header shows a logged-in user. */
    public boolean userInfoShown;
    /** The user's pay page, from the user info the home activity receives. */
    public String userRewardUrl;

    private DrawerLayout drawerLayout;
    private View fragmentContainerView;
    private NavigationDrawerCallbacks callbacks;
    private AccountBaseInfo.InteractionEntity interaction;
    private Unbinder unbinder;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_navigation_drawer, container, false);
        unbinder = ButterKnife.bind(this, view);
        showLoggedOutState();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    /**
     * Ties the fragment to the drawer it lives in.
     *
     * @param fragmentId the id of this fragment's container in the drawer
     * @param style      the home screen's navigation style (the drawer looks the same in each)
     */
    public void setUp(Activity activity, Toolbar toolbar, int fragmentId, DrawerLayout drawerLayout, String style) {
        this.drawerLayout = drawerLayout;
        this.fragmentContainerView = activity.findViewById(fragmentId);
        if (activity instanceof NavigationDrawerCallbacks) {
            callbacks = (NavigationDrawerCallbacks) activity;
        }
    }

    public boolean isDrawerOpen() {
        return drawerLayout != null && fragmentContainerView != null && drawerLayout.isDrawerOpen(fragmentContainerView);
    }

    public void openDrawer() {
        if (drawerLayout != null) {
            if (fragmentContainerView != null) {
                drawerLayout.openDrawer(fragmentContainerView);
            } else {
                drawerLayout.openDrawer(Gravity.START);
            }
        }
    }

    public void closeDrawer() {
        if (drawerLayout != null) {
            if (fragmentContainerView != null) {
                drawerLayout.closeDrawer(fragmentContainerView);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
            }
        }
    }

    /** The logged-in user's name (null shows the logged-out header). */
    public void showAccountInfo(Account account) {
        if (account == null) {
            showLoggedOutState();
            return;
        }
        userInfoShown = true;
        if (titleNicknameLeft != null) {
            titleNicknameLeft.setText(account.getNickName());
        }
    }

    /** The header as nobody is logged in: a login prompt, no points, no audit mark. */
    public void showLoggedOutState() {
        userInfoShown = false;
        interaction = null;
        if (titleNicknameLeft != null) {
            titleNicknameLeft.setText(R.string.login_left_login_name);
        }
        if (tvUserScore != null) {
            tvUserScore.setText("");
        }
        if (name_audit_tv != null) {
            name_audit_tv.setVisibility(View.GONE);
        }
        if (loginHeadLeft != null) {
            loginHeadLeft.setImageResource(R.drawable.sub_normal_icon11);
        }
    }

    /**
     * Unread replies (comments, questions, tip-offs, messages): the "my comments" entry is marked
     * while there are any; null clears it.
     */
    public void setInteraction(AccountBaseInfo.InteractionEntity interaction) {
        this.interaction = interaction;
        boolean unread = interaction != null && (interaction.getCommentReply() == 1 || interaction.getPoliticsReply() == 1
                || interaction.getTipoffReply() == 1 || interaction.getUnRedMsgReply() > 0);
        if (ivShareToFriend != null) {
            ivShareToFriend.setSelected(unread);
        }
    }

    /**
     * Header and entry taps: the avatar and the name are entry 0 (the login, or the user's page),
     * the points 1 (the score mall), the pay 2 (RemunerationActivity) and the two share entries 3
     * and 4 (the app's share panel).
     */
    public void onClick(View v) {
        int id = v.getId();
        int position;
        ReaderApplication app = ReaderApplication.getInstace();
        Account account = app.getAccountInfo();
        if (id == R.id.login_head_left || id == R.id.title_nickname_left) {
            position = 0;
            if (!app.isLogins) {
                new OneKeyLoginManager(getActivity(), getContext(), null);
            } else if (account != null && account.getuType() > 0 && StringUtils.isEmpty(account.getMobile())
                    && app.configBean.UserCenterSetting.isMustBingPhone) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isBingPhone", true);
                bundle.putBoolean("isChangePhone", false);
                new OneKeyLoginManager(getActivity(), getContext(), bundle, true);
            } else {
                new SocialHubHelper().openMyHomepage(getContext());
            }
        } else if (id == R.id.tv_user_score) {
            position = 1;
            StringUtils.openScoreMall("home", getActivity(), true, null);
        } else if (id == R.id.tv_user_remuneration) {
            position = 2;
            if (!app.isLogins || account == null) {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isdetail", true);
                new OneKeyLoginManager(getActivity(), getContext(), bundle);
            } else if (!StringUtils.isEmpty(userRewardUrl)) {
                Intent intent = new Intent(getContext(), RemunerationActivity.class);
                intent.putExtra("web_url", userRewardUrl);
                startActivity(intent);
            }
        } else {
            position = id == R.id.tv_shareto_friend ? 3 : 4;
            String name = getString(R.string.app_name);
            NewShareAlertDialogRecyclerview shareDialog = new NewShareAlertDialogRecyclerview(getContext(), name, -1, name,
                    app.configBean.ShareSetting.link_share_content, "0", "-1", "", ShareHelper.getInstance().getHost(), "0", "0", null, null);
            shareDialog.setupDialog(getActivity(), false, 4);
            shareDialog.removePosterRoute();
            shareDialog.removeReportFunction();
            shareDialog.showShareDialog();
        }
        closeDrawer();
        if (callbacks != null) {
            callbacks.onNavigationDrawerItemSelected(position);
        }
    }
}

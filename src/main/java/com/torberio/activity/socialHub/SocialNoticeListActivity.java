/*
 * Lists notices by placing a SocialNoticeListFragment in frame_layout and passing it the type,
 * aid, originUid and page_type extras as arguments. The list may belong to the current user,
 * either through type "mine" or because originUid equals the helper's uid. In that case, unless
 * page_type is already "my", a styled "我发布的" toolbar button is shown. Tapping it reopens this
 * activity for the user's own notices with page_type "my", and on that page the button stays
 * hidden, so the screens do not nest further. initData and the network callbacks do nothing.
 */
package com.torberio.activity.socialHub;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ApiUrls;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.DrawableUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;

/**
 * 公告列表
 */
public class SocialNoticeListActivity extends BaseActivity {

    @BindView(R.id.baoliao_save)
    TextView baoliao_save;

    private String title;
    private String type;
    private String aid;
    private String originUid;
    /**
     * Defaults to "" when the extras lack "page_type"; the other fields stay null if their keys
     * are missing.
     */
    private String pageType;

    SocialHubHelper socialHelper;

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected String getTitleText() {
        if (!StringUtils.isEmpty(title)) {
            return title;
        } else {
            return "公告";
        }
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.more_social_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null) {
            title = extras.getString("title");
            type = extras.getString("type");
            aid = extras.getString("aid");
            originUid = extras.getString("originUid");
            pageType = extras.getString("page_type", "");
        }
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        socialHelper = new SocialHubHelper();
        // Writing "mine".equals(type) tolerates a null type, and a null originUid simply fails the
        // uid comparison.
        if ("mine".equals(type) || socialHelper.getUid().equals(originUid)) {
            if (!"my".equals(pageType)) {
                baoliao_save.setVisibility(View.VISIBLE);
                // The text colour is picked for contrast: black when the toolbar background is
                // white, white for any other colour.
                int titleColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
                baoliao_save.setTextColor(titleColor == Color.WHITE ? Color.BLACK : Color.WHITE);
                baoliao_save.setText("我发布的");
                int h_padding = DensityUtils.dp2px(context, 8);
                int v_padding = DensityUtils.dp2px(context, 4);
                baoliao_save.setPadding(h_padding, v_padding, h_padding, v_padding);
                //Drawable
                int pri_color = Color.parseColor(themeData.themeColor.replace("#", "#40"));
                int radius = DensityUtils.dp2px(context, 2);
                GradientDrawable drawable = DrawableUtils.createRoundedDrawable(radius, pri_color, true, 0);
                baoliao_save.setBackground(drawable);
                // The right margin is set only for RelativeLayout or LinearLayout params; params
                // of any other parent type are left unchanged.
                ViewGroup.LayoutParams layoutParams = baoliao_save.getLayoutParams();
                if (layoutParams instanceof RelativeLayout.LayoutParams) {
                    ((RelativeLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dp2px(context, 6);
                    baoliao_save.setLayoutParams(layoutParams);
                } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) layoutParams).rightMargin = DensityUtils.dp2px(context, 6);
                    baoliao_save.setLayoutParams(layoutParams);
                }


                baoliao_save.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //跳转到公告列表页
                        Intent intent = new Intent();
                        intent.setClass(SocialNoticeListActivity.this, SocialNoticeListActivity.class);
                        intent.putExtra("aid", aid);
                        // The uid for the new screen comes from the common request headers and is
                        // passed as originUid, so the reopened page counts as the user's own.
                        String uid = ApiUrls.getCommonHeaders().get("uid");
                        intent.putExtra("title", "我发布的");
                        intent.putExtra("type", "mine");
                        intent.putExtra("page_type", "my");
                        intent.putExtra("originUid", uid);
                        startActivity(intent);
                    }
                });
            }
        }

        // commitAllowingStateLoss lets the transaction go ahead even after state has been saved,
        // at the cost of that change possibly being lost on restore.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        Fragment contentFragment = new SocialNoticeListFragment();
        //传递参数
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putString("aid", aid);
        bundle.putString("originUid", originUid);
        bundle.putString("page_type", pageType);
        contentFragment.setArguments(bundle);

        ft.replace(R.id.frame_layout, contentFragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }

}

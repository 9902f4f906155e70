/*
 * Shows a two-tab screen over an ActivitesViewPagerFragment, which is placed in frame_layout with
 * the argument activites_ismine set to "1". initViews stretches the top bar under the status bar
 * and adds the fragment. initData paints the bar and the loading indicator with a colour chosen
 * from ThemeData. Taps on the two tab labels go through checkViewPager, which moves the underline
 * and turns the fragment's page, while back_layout closes the screen. Both initViews and initData
 * dereference the bound view fields, so those fields must be set before either one runs.
 */
package com.torberio.activity.activites.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.GrayUtils;
import com.wang.avi.AVLoadingIndicatorView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.activites.ActivitesViewPagerFragment;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.widget.TypefaceTextView;

public class MyActivitesContainerActivity extends BaseActivity {
    @BindView(R.id.back_layout)
    RelativeLayout backLayout;
    @BindView(R.id.top_v1)
    TextView topV1;
    @BindView(R.id.top_v2)
    TextView topV2;
    @BindView(R.id.top_layout)
    RelativeLayout topLayout;
    @BindView(R.id.v1_line)
    ImageView v1_line;
    @BindView(R.id.v2_line)
    ImageView v2_line;
    @BindView(R.id.frame_layout)
    FrameLayout frameLayout;

    @BindView(R.id.back_img)
    ImageView back_img;

    @BindView(R.id.loading_view)
    AVLoadingIndicatorView loadingView;
    @BindView(R.id.view_error_iv)
    ImageView viewErrorIv;
    @BindView(R.id.view_error_tv)
    TypefaceTextView viewErrorTv;
    @BindView(R.id.layout_error)
    LinearLayout layoutError;
    /**
     * Cast when the activity is constructed; this throws ClassCastException unless the application
     * context is a ThemeData.
     */
    private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;
    int themeColor;
    /**
     * Null until initViews creates it; checkViewPager checks for that.
     */
    private ActivitesViewPagerFragment viewPagerFragment;

    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.my_activites_container_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected String getTitleText() {
        return null;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.TopicDetailTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @OnClick({R.id.back_layout, R.id.top_v1,R.id.top_v2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.top_v1:
                checkViewPager(0);
                break;
            case R.id.top_v2:
                checkViewPager(1);
                break;
        }
    }

    /**
     * Any pos other than 0 selects the second tab. The unused underline is made INVISIBLE rather
     * than GONE, so it keeps its space and the tab row does not shift.
     */
    public void checkViewPager(int pos){
        if (pos==0){
            topV1.setTextColor(Color.WHITE);
            topV2.setTextColor(Color.WHITE);
            v1_line.setVisibility(View.VISIBLE);
            v2_line.setVisibility(View.INVISIBLE);
        }else{
            topV2.setTextColor(Color.WHITE);
            topV1.setTextColor(Color.WHITE);
            v2_line.setVisibility(View.VISIBLE);
            v1_line.setVisibility(View.INVISIBLE);
        }
        if(viewPagerFragment!=null){
            viewPagerFragment.setCurrentPosition(pos,false);
        }
    }

    @Override
    protected void initViews() {
        StatusBarUtils.initStatusBar(this);
        if (DeviceUtils.isImmersiveSupported()) {
            // Lay the content out behind the status bar
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // Grow the top bar by the status bar height and push its content below it
        ViewGroup.LayoutParams lp = this.topLayout.getLayoutParams();
        // Example: if 46 dp converts to 138 px and staBarHeight is 72 px, the bar becomes 210 px
        // tall, and the 72 px top padding keeps its content in the lower 138 px.
        lp.height = DensityUtils.dp2px(this.context, 46.0F) + readApp.staBarHeight;
        topLayout.setLayoutParams(lp);
        topLayout.setPadding(0, readApp.staBarHeight, 0, 0);
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        viewPagerFragment = new ActivitesViewPagerFragment();
        Bundle fragBun = new Bundle();
        fragBun.putString("activites_ismine","1");
        // Arguments are attached before the transaction adds the fragment, because they cannot be
        // replaced once the fragment is added and its state is saved.
        viewPagerFragment.setArguments(fragBun);

        ft.replace(R.id.frame_layout,viewPagerFragment);

        // commitAllowingStateLoss lets the commit go ahead even after the activity state has been
        // saved. The cost is that the change may be lost if the activity is later restored from
        // that state.
        ft.commitAllowingStateLoss();
    }


    @Override
    protected void initData() {
        // A themeGray of 1 uses the grey resource, 0 parses themeData.themeColor, and any other
        // value falls back to the configured overall theme colour. Color.parseColor accepts forms
        // such as "#1E88E5" or "#FF1E88E5" and throws IllegalArgumentException on anything it
        // cannot parse.
        if (themeData.themeGray == 1) {
            this.themeColor = this.getResources().getColor(R.color.one_key_grey);
        } else if (themeData.themeGray == 0) {
            this.themeColor = Color.parseColor(themeData.themeColor);
        } else {
            this.themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        this.loadingView.setIndicatorColor(themeColor);
        this.topLayout.setBackgroundColor(themeColor);
        this.topV1.setTextColor(Color.WHITE);
        this.back_img.setColorFilter(Color.WHITE);

        this.v1_line.setBackgroundColor(Color.WHITE);
        this.v2_line.setBackgroundColor(Color.WHITE);

        // The cast holds because setBackgroundColor leaves a ColorDrawable as the background. That
        // one drawable object is then set on both lines, so a later colour change on it shows on
        // both.
        ColorDrawable myGrad = (ColorDrawable)v1_line.getBackground();
        myGrad.setColor(Color.WHITE);
        v1_line.setBackground(myGrad);
        v2_line.setBackground(myGrad);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Passing true hides the fragment container completely (GONE) and greys the error image when
     * themeGray is 1; passing false restores the container.
     */
    public void showError(boolean show) {
        if (show) {
            this.layoutError.setVisibility(View.VISIBLE);
            if (this.themeData.themeGray == 1) {
                GrayUtils.setGray(this.viewErrorIv);
            }

            this.frameLayout.setVisibility(View.GONE);
        } else {
            this.layoutError.setVisibility(View.GONE);
            this.frameLayout.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType networkType) {

    }

    @Override
    public void onNetDisConnect() {

    }
}

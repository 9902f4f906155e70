/*
 * Shows the user's tip-off replies in three swipeable tabs, one MySourceReplyFragment per reply
 * status. parseExtras reads the column name, which becomes the toolbar title and is copied into
 * every tab's arguments. initViews sets up the status bar, the tab colours and the pager. initData
 * replaces the default uid of "-1" with the logged-in user's id when an account exists.
 */
package com.torberio.activity.baoliao.ui;

import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.home.ui.adapter.ColumnPagerAdapter;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.widget.ViewPagerSlide;

import java.util.ArrayList;

/**
 * Hosts three reply-status tabs. Each tab is a MySourceReplyFragment told apart by replyType.
 */
public class MySourceReplyListActivity extends BaseActivity {
    private LayerDrawable selectedBackground;
    private LayerDrawable normalBackground;
    @BindView(R.id.my_tipoffs_list)
    FrameLayout myTipoffsFrameLayout;
    @BindView(R.id.xTablayout)
    XTabLayout xTablayout;
    @BindView(R.id.vp_news)
    ViewPagerSlide vpNews;
    ArrayList<Fragment> fragments = new ArrayList<>();
    private String columnName;
    /**
     * Stays "-1" when getAccountInfo returns null.
     */
    private String uid = "-1";
    ArrayList<String> titles = new ArrayList<>();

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
        return columnName;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_my_source_reply;
    }


    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }

    @Override
    protected void parseExtras(Bundle data) {
        // Is null when the extra is missing, and that null then reaches the title and all three
        // tabs.
        columnName = data.getString("columnName");
    }

    @Override
    protected void initViews() {
        // Let the window draw the status bar background itself
        if (DeviceUtils.supportsImmersiveStatusBar()) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        setStatusBarColorDefault();
        // Builds three solid fills, in the accent colour, light grey and white, as layers for the
        // two tab backgrounds.
        ShapeDrawable shapeDrawable = new ShapeDrawable();
        shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable.getPaint().setColor(dialogColor);
        ShapeDrawable shapeText = new ShapeDrawable();
        shapeText.getPaint().setStyle(Paint.Style.FILL);
        shapeText.getPaint().setColor(getResources().getColor(R.color.text_color_ddd));

        ShapeDrawable shapeDrawable4white = new ShapeDrawable();
        shapeDrawable4white.getPaint().setStyle(Paint.Style.FILL);
        shapeDrawable4white.getPaint().setColor(getResources().getColor(R.color.white));
        Drawable[] drawables2 = new Drawable[2];
        drawables2[0] = shapeDrawable;
        drawables2[1] = shapeDrawable4white;

        Drawable[] drawables3 = new Drawable[2];
        drawables3[0] = shapeText;
        drawables3[1] = shapeDrawable4white;

        // The white layer is inset 2 pixels from the bottom (insets run left, top, right, bottom),
        // so the accent layer beneath it shows as a 2-pixel strip under a white body.
        normalBackground = new LayerDrawable(drawables2);
        normalBackground.setLayerInset(0, 0, 0, 0, 0);
        normalBackground.setLayerInset(1, 0, 0, 0, 2);

        // Built the same way, so here the strip under the white body is light grey.
        selectedBackground = new LayerDrawable(drawables3);
        normalBackground.setLayerInset(0, 0, 0, 0, 0);
        // Leaves the grey layer full size, so the grey shows only as the 2-pixel strip under the
        // white layer.
        selectedBackground.setLayerInset(1, 0, 0, 0, 2);

        // Unselected tab text follows dark mode, while selected text and the indicator use the
        // accent colour.
        xTablayout.setTabTextColors(getResources().getColor(readApp.isDarkMode ? R.color.title_text_color_dark : R.color.text_color_333), dialogColor);
        xTablayout.setSelectedTabIndicatorColor(dialogColor);


        // Each tab gets its own Bundle; handleArguments in the fragment reads replyType, which is
        // 1, 2 and 3 here and would default to 0 if absent.
        Fragment f1 = new MySourceReplyFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("columnName", columnName);
        bundle1.putInt("replyType", 1);
        f1.setArguments(bundle1);

        Fragment f2 = new MySourceReplyFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("replyType", 2);
        bundle2.putString("columnName", columnName);
        f2.setArguments(bundle2);

        Fragment f3 = new MySourceReplyFragment();
        Bundle bundle3 = new Bundle();
        bundle3.putInt("replyType", 3);
        bundle3.putString("columnName", columnName);
        f3.setArguments(bundle3);

        // The fragment order must match the title order, because ColumnPagerAdapter pairs them by
        // position.
        fragments.add(f1);
        fragments.add(f2);
        fragments.add(f3);
        titles.add("待回复");
        titles.add("已回复");
        titles.add("未通过");
        ColumnPagerAdapter adapter = new ColumnPagerAdapter(getSupportFragmentManager(),
                fragments, titles);
        vpNews.setAdapter(adapter);
        // Creates one tab per pager page, labelled with the adapter's titles, and keeps selection
        // in sync with swiping.
        xTablayout.setupWithViewPager(vpNews);

    }

    @Override
    protected void initData() {
        // getAccountInfo is called a second time to read the uid, after the null check.
        if (getAccountInfo() != null) {
            uid = getAccountInfo().getUid() + "";
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


}

/*
 * Runs a fixed startup order for every page. The theme is chosen from the dark mode flag before
 * super.onCreate so it applies to the window. Then come the optional enter animation and immersive
 * navigation hiding. Intent extras go to parseExtras, then the layout is set and bound, and only
 * then are initViews and initData called. Subclasses fill in the abstract hooks. The boolean hooks
 * default to hiding the navigation bar with no animations. Touch dispatch adds a left-edge swipe
 * that finishes the page, and finish adds the exit animation.
 */
package com.torberio.activity.base;

import android.content.Context;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.core.cache.CacheManager;

import butterknife.ButterKnife;

/**
 * 所有页面的基类：按日夜模式设主题，取 Intent 参数，长辈模式时用长辈版布局，绑定 ButterKnife 后依次调用
 * initViews、initData。
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity {

    /** 最近创建的页面的类名，日志里用作 tag */
    public static String activityName = "";
    public Context context;
    public Context mContext;
    public ReaderApplication readApp;
    public CacheManager mCache;
    private boolean swipeBackEnable = true;
    /**
     * Created on the first touch while swipe-back is on, and reused after that.
     */
    private GestureDetector swipeBackDetector;

    protected abstract int getLightThemeRes();

    protected abstract int getDarkThemeRes();

    protected abstract int getContentLayoutId();

    /** 长辈模式（olderVersion）下的布局，0 表示与 getContentLayoutId 相同 */
    protected abstract int getLegacyLayoutId();

    protected abstract void parseExtras(Bundle extras);

    protected abstract void initViews();

    protected abstract void initData();

    protected boolean shouldHideNavigationBar() {
        return true;
    }

    protected boolean isEnterAnimationEnabled() {
        return false;
    }

    protected boolean isExitAnimationEnabled() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityName = getClass().getSimpleName();
        context = this;
        mContext = this;
        readApp = ReaderApplication.getInstace();
        mCache = CacheManager.get(this);
        int theme = readApp.isDarkMode ? getDarkThemeRes() : getLightThemeRes();
        // A theme id of 0 keeps whatever theme the activity already has.
        if (theme != 0) {
            setTheme(theme);
        }
        super.onCreate(savedInstanceState);
        if (isEnterAnimationEnabled()) {
            overridePendingTransition(R.anim.slide_right_in, 0);
        }
        if (shouldHideNavigationBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            parseExtras(extras);
        }
        // A nonzero legacy id is used only when olderVersion is set. For example, olderVersion
        // true with a legacy id of 0 falls back to getContentLayoutId.
        int layoutId = readApp.olderVersion && getLegacyLayoutId() != 0 ? getLegacyLayoutId() : getContentLayoutId();
        // With a layout id of 0, no layout is set and no ButterKnife binding happens, yet
        // initViews and initData still run.
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        initViews();
        initData();
    }

    /** 子类重写的 setContentView 在 super 之后就用到注解绑定的控件，所以在这里绑定 */
    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    public ReaderApplication getBaseApplication() {
        return readApp;
    }

    /** 从屏幕左边缘向右滑动关闭页面 */
    public void setSwipeBackEnable(boolean enable) {
        swipeBackEnable = enable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (swipeBackEnable) {
            if (swipeBackDetector == null) {
                // This is 24 dp in pixels. At density 2 it is 48 px, so a fling must start left of
                // x=48, travel more than 144 px to the right, and move faster horizontally than
                // vertically.
                final float edge = 24 * getResources().getDisplayMetrics().density;
                swipeBackDetector = new GestureDetector(this, new GestureDetector.SimpleOnGestureListener() {
                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (e1 != null && e1.getX() < edge && e2.getX() - e1.getX() > 3 * edge
                                && Math.abs(velocityX) > Math.abs(velocityY)) {
                            finish();
                            return true;
                        }
                        return false;
                    }
                });
            }
            // The detector's result is ignored and the event always goes on to super. Child views
            // still receive the touch, even when the fling finishes the page.
            swipeBackDetector.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void finish() {
        super.finish();
        if (isExitAnimationEnabled()) {
            // Runs after super.finish, so it replaces the default closing transition.
            overridePendingTransition(0, R.anim.slide_right_out);
        }
    }
}

/*
 * Shows one of three list fragments in the layout_newslist_content frame, chosen from the launch
 * extras. parseExtras reads the column, an optional NewColumn, the bookcase and read-history
 * flags, and the history type. initData then picks a bookcase fragment, a read-history fragment or
 * the default column list fragment, and commits it. The toolbar title comes from the column name,
 * and a right-move gesture closes the screen.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.bookcase.ui.HomeServiceBookCaseFragment;
import com.torberio.activity.home.ui.newsFragments.NewsColumnListFragment;
import com.torberio.activity.memberCenter.ui.fragments.ReadHistoryFragment;
import com.torberio.activity.util.NetworkUtils;

public class NewsListActivity extends BaseActivity {
    private Column column;
    private NewColumn newColumn;
    /**
     * This flag only takes effect when newColumn is also non-null in initData.
     */
    private boolean isBookCase = false;
    private boolean isReadHistory = false;//是否是阅读历史跳转过来的
    /**
     * Read only when isReadHistory is true. Otherwise it stays empty and is passed as is to
     * ReadHistoryFragment.
     */
    private String historyType = "";
    /**
     * Stays empty when no column extra is given.
     */
    private String title = "";
    @BindView(R.id.layout_newslist_content)
    FrameLayout layout_newslist_content;
    @Override
    public void leftMoveEvent() {

    }
    @Override
    public void rightMoveEvent() {
        // A right-move gesture closes the screen, while left moves are ignored.
        finish();
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected void parseExtras(Bundle extras) {
        if (extras != null){
            try {
                // If this cast fails, the outer catch skips the rest of the block, so both flags
                // keep their false defaults and the title stays empty.
                column = (Column) extras.getSerializable("column");
                // The inner try keeps a bad NewColumn extra from stopping the bookcase and history
                // flags from being read.
                try {
                    if (extras.getSerializable("NewColumn") != null){
                        newColumn = (NewColumn) extras.getSerializable("NewColumn");
                    }
                }catch (Exception e ){
                    e.printStackTrace();
                }
                isBookCase = extras.getBoolean("isBookCase",false);
                if (column != null) {
                    title = column.getColumnName();
                }
                isReadHistory = extras.getBoolean("isReadHistoryClassBook",false);
                if (isReadHistory){
                    historyType = extras.getString("historyType","");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    @Override
    protected void initViews() {
        // When the device supports it, the window is set to draw the system bar background itself.
        if (DeviceUtils.isTranslucentStatusSupported()) {
            Window window = getWindow();
            // 激活状态栏
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 去除半透明状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

        }

        setStatusBarColorDefault();
    }

    @Override
    protected void initData() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        Fragment newsColumnListFragment;
        // Bookcase takes priority over read history. The read-history branch also needs the remote
        // fence setting to be on, so with the setting off, a history launch falls through to the
        // default column list.
        if (isBookCase && newColumn != null){
            newsColumnListFragment = new HomeServiceBookCaseFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("NewColumn", newColumn);
            newsColumnListFragment.setArguments(bundle);
            transaction.replace(R.id.layout_newslist_content, newsColumnListFragment);
        }else if (readApp.configBean.FenceSetting.jrnshSetting.open_jrnsh_config && isReadHistory) {//阅读历史分类书架
            newsColumnListFragment = new ReadHistoryFragment();
            Bundle bundle=new Bundle();
            bundle.putString("historyType",historyType);
            newsColumnListFragment.setArguments(bundle);
            // Unlike the other two branches, this one uses add, so any fragment already in the
            // container is not removed.
            transaction.add(R.id.layout_newslist_content, newsColumnListFragment);
        }else{
            newsColumnListFragment = new NewsColumnListFragment();
            Bundle bundle=new Bundle();
            bundle.putSerializable("column", column);
            // This screen always marks the column list as an audio list.
            bundle.putBoolean("audioList", true);
            newsColumnListFragment.setArguments(bundle);
            transaction.replace(R.id.layout_newslist_content, newsColumnListFragment);
        }

        // commitAllowingStateLoss still commits after the activity has saved its state; the
        // transaction is then lost if the activity is restored.
        transaction.commitAllowingStateLoss();

    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType netType) {

    }
    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }
    @Override
    protected boolean shouldHideNavigationBar() {
        return false;
    }


    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_newslist;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }
}

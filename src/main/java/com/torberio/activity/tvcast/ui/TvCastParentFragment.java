/*
 * Hosts one child fragment in a code-built FrameLayout and chooses it from the isLive argument:
 * TvCastDetailsFragment when true or absent, TvCastVideoDetailsFragment otherwise. parseArguments
 * turns the incoming bundle into childArgs for the child. initViews then creates the child and
 * puts it in the container through the child fragment manager. To switch columns, a caller runs
 * parseArguments with new arguments, sets isReload, and calls reloadChildren. That call releases
 * the old child's player and builds a new child from the stored childArgs.
 */
package com.torberio.activity.tvcast.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.torberio.activity.base.AppBaseFragment;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse;

import java.io.Serializable;

/**
 * "电视"、"广播"栏目：直播栏目（isLive，默认）显示 TvCastDetailsFragment（直播与节目单），
 * 否则显示 TvCastVideoDetailsFragment（点播列表）。参数：column（NewColumn）、thisAttID、
 * theParentColumnName、currentIndex、isHomeScroll，详情页另带 currentPostion、childList、parentID、
 * childPosition、isLive。
 */
public class TvCastParentFragment extends AppBaseFragment {

    public TvCastDetailsFragment broadcastFragment;
    public TvCastVideoDetailsFragment videoFragment;
    /** 详情页切换栏目后置为 true，下次显示时按新参数重建子页面 */
    public boolean isReload;

    private Bundle childArgs = new Bundle();
    private boolean isLive = true;
    private FrameLayout container;

    private Toolbar toolbar;
    private int toolbarIndex;

    public TvCastParentFragment() {
    }

    public TvCastParentFragment(Toolbar toolbar, LinearLayout bottomLayout, View headerShadowView, LinearLayout bottomContainer,
                                View headerDivider, int toolbarIndex, View toolbarTopView) {
        if (toolbar != null) {
            this.toolbar = toolbar;
            this.toolbarIndex = toolbarIndex;
        }
    }

    @Override
    protected void handleArguments(Bundle arguments) {
        parseArguments(arguments);
    }

    /** 整理给子页面的参数：column 换成子页面要的 ColumnBean */
    public void parseArguments(Bundle arguments) {
        // The Bundle copy keeps every incoming key for the child, so edits below leave the
        // original arguments untouched.
        childArgs = new Bundle(arguments);
        isLive = arguments.getBoolean("isLive", true);
        Serializable column = arguments.getSerializable("column");
        if (column instanceof NewColumn) {
            // Example: a NewColumn with columnID 12 and no parentID key leads to a ColumnBean
            // under "column" and parentID 12 in childArgs. A column of another type is passed
            // through unchanged and gets no default parentID.
            childArgs.putSerializable("column", ColumnClassifyResponse.ColumnBean.NewColumn2ColumnBean((NewColumn) column));
            // 首页的电视、广播栏目：它自己就是各频道（子栏目）的上级
            if (!arguments.containsKey("parentID")) {
                childArgs.putInt("parentID", ((NewColumn) column).columnID);
            }
        }
        if (arguments.containsKey("currentPostion")) {
            // The position is copied under the child's key currentViewpagerIndex. The original
            // currentPostion key also stays, because childArgs started as a full copy.
            childArgs.putInt("currentViewpagerIndex", arguments.getInt("currentPostion"));
        }
    }

    @Override
    protected int getLayoutId() {
        // Zero because onCreateView is overridden and builds the root in code instead of inflating
        // a layout.
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState) {
        container = new FrameLayout(inflater.getContext());
        // A generated id is needed because the child fragment transaction targets the container by
        // id.
        container.setId(View.generateViewId());
        // Assigned so the base class sees this container as the fragment's root view.
        rootView = container;
        return container;
    }

    @Override
    protected void initViews() {
        showChildren();
    }

    private void showChildren() {
        Fragment child;
        // Only one child exists at a time. The reference to the other kind is left as it was,
        // which reloadChildren handles by checking and releasing both.
        if (isLive) {
            broadcastFragment = new TvCastDetailsFragment();
            child = broadcastFragment;
        } else {
            videoFragment = new TvCastVideoDetailsFragment();
            child = videoFragment;
        }
        child.setArguments(childArgs);
        // replace removes any child already in the container. commitAllowingStateLoss avoids an
        // exception if the state was already saved, at the risk of this change not being restored.
        getChildFragmentManager().beginTransaction().replace(container.getId(), child).commitAllowingStateLoss();
    }

    /** 按 parseArguments 给的新参数重建子页面 */
    public void reloadChildren() {
        // Runs only when a reload was requested, the container exists and the fragment is
        // attached. Otherwise the call returns without clearing isReload.
        if (!isReload || container == null || !isAdded()) {
            return;
        }
        // Clearing the flag before rebuilding means a later call does nothing until a caller sets
        // it again.
        isReload = false;
        if (broadcastFragment != null) {
            // Players are released before showChildren replaces the child, so the old fragment
            // does not keep playing during the swap.
            broadcastFragment.releasePlayer();
            broadcastFragment = null;
        }
        if (videoFragment != null) {
            videoFragment.releasePlayer();
            videoFragment = null;
        }
        showChildren();
    }

    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected void onUserVisible() {
    }

    @Override
    protected void onUserInvisible() {
        // Only the live child's player is paused here; the video child is left as it is.
        if (broadcastFragment != null) {
            broadcastFragment.pausePlayer(false);
        }
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showNetError() {
    }

    @Override
    public void showError(String msg) {
    }
}

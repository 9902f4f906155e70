/*
 * Returns a bare FrameLayout with no children from onCreateView, so the fragment fills its page
 * slot but shows nothing and keeps no state.
 */
package com.torberio.activity.home.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

/**
 * 空白页：栏目内容由未开启（或未同意隐私协议）的推荐流 SDK 提供时，占住该栏目的页面位置。
 */
public class BlankFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new FrameLayout(inflater.getContext());
    }
}

/*
 * Abstract activity base that extends BaseActivity with state shared by subclasses: the
 * application context, a reference to itself, an initially empty list of string maps, four int
 * counters, and a private mask view built during onCreate.
 */
package com.torberio.activity.digital;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;

@SuppressLint("NewApi")
public abstract class BaseFragmentActivity extends BaseActivity {
    private View maskView;
    protected final int defaultSize = 4;
    protected Context appContext;
    protected LinearLayout contentLayout = null;
    protected Activity activity;
    protected ArrayList<HashMap<String, String>> dataList = new ArrayList<>();

    public BaseFragmentActivity() {
        selectedIndex = 0;
        tabIndex = 0;
        scrollOffset = 0;
        clickCount = 0;
    }

    protected int selectedIndex;
    protected int tabIndex;
    protected int scrollOffset;
    protected int clickCount;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        // Subclasses use activity wherever an Activity is needed, and it stays null until onCreate
        // has run.
        activity = this;
        maskView = new View(this);
        maskView.setId(R.id.view_nightmode_mask);
        // Android packs this colour as ARGB, so the 0x80 alpha byte makes the mask
        // half-transparent black.
        maskView.setBackgroundColor(0x80000000);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

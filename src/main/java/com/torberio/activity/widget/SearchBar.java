/*
 * Builds a header search bar from an inflated layout and styles it from the application's
 * older-version, dark-mode and banner-follow settings at construction. The first touch on either
 * keyword field moves touchState from 1 to 2 and calls switchState. That makes the field editable
 * and starts a 300 ms Scroller run, and computeScroll turns each scroller x into the right margin
 * of searchLayout until the run ends. searchLayoutWidth is read in a posted callback after layout,
 * so the scroll distance is 0 if the field is touched before that callback runs. setTextEditable
 * also toggles the soft keyboard 300 ms later on a Timer thread.
 */
package com.torberio.activity.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Scroller;
import android.widget.TextView;

import com.galvovex.common.util.Logger;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.util.DensityUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 搜索控件
 */

public class SearchBar extends LinearLayout{

    private LinearLayout homeLayout;
    private LinearLayout searchLayout;
    private TextView keywordText;
    private TextView keywordTextOlder;
    ImageView searchIcon;

    //主页是否是透明的
    private boolean transparentHome;

    /**
     * initView runs before transparentHome is assigned, so the flag is still false while the view
     * is built and only affects later setHomeVisible calls.
     */
    public SearchBar(Context context, boolean needTransparent) {
        super(context);

        initView();
        this.transparentHome = needTransparent;

    }

    public SearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();

    }

    /**
     * Animates an x value starting from searchLayout's left edge; its current x is turned into a
     * margin in computeScroll.
     */
    private Scroller scroller;
    private int screenWidth;
    /**
     * Stays 0 until the callback posted in initView has run after the first layout pass.
     */
    private int searchLayoutWidth;
    private LinearLayout searchLayout2;


    /**
     * Called by both constructors; because inflate attaches to this view, calling it again would
     * add a second copy of the layout.
     */
    public void initView(){
        scroller = new Scroller(getContext(), new DecelerateInterpolator());

        DisplayMetrics dm = new DisplayMetrics();
        screenWidth = this.getResources().getDisplayMetrics().widthPixels;

        // With this view as the root, inflate attaches the children and returns the bar itself, so
        // the AbsListView params below let the bar be used as a list header.
        View rootView = LinearLayout.inflate(getContext(),
                R.layout.view_header_searchbar, this);

        homeLayout=(LinearLayout)rootView.findViewById(R.id.searchbar_home_lay);
        searchLayout=(LinearLayout)rootView.findViewById(R.id.searchbar_layout);
        searchLayout2=(LinearLayout)rootView.findViewById(R.id.searchbar_layout2);
        searchIcon=(ImageView)rootView.findViewById(R.id.search_icon);


        rootView.setLayoutParams(new AbsListView.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        // Read once the bar has been laid out; in the constructor no measure pass has run yet.
        searchLayout.post(() -> searchLayoutWidth=searchLayout.getMeasuredWidth());
        //设置搜索框起始边距
        int paddingM = 8;
        // Margins are raw pixels, 16 left and right and 14 top and bottom, not dp; if the params
        // are missing or of another type, the exception is printed and the margins stay as
        // inflated.
        try {
            LinearLayout.LayoutParams lp = (LayoutParams) searchLayout
                    .getLayoutParams();
            lp.setMargins(paddingM * 2, 7 * 2, paddingM * 2,
                    7 * 2);
            searchLayout.setLayoutParams(lp);
        } catch (Exception e) {
            e.printStackTrace();
        }

        keywordText=(TextView)findViewById(R.id.et_search_keyword);
        keywordText.setOnTouchListener(touchListener);
        keywordTextOlder=(TextView)findViewById(R.id.et_search_keyword2);
        keywordTextOlder.setOnTouchListener(touchListener);

        // The older-version path picks its own background inside setOlderView, so the dark or
        // light choice below only runs otherwise.
        if(ReaderApplication.getInstace().olderVersion){
            setOlderView(ReaderApplication.getInstace().olderVersion);
        }else {
            if (ReaderApplication.getInstace().isDarkMode){
                searchLayout2.setBackground(getResources().getDrawable(R.drawable.border_bg_cornner_10_dark));
            }else {
                searchLayout2.setBackground(getResources().getDrawable(R.drawable.border_bg_cornner_10));
            }
        }
        // Relies on searchLayout2's background being a GradientDrawable, or the cast throws; color
        // 0 has alpha 0, so both the box fill and the home background become fully transparent.
        if (ReaderApplication.getInstace().configBean.TopNewSetting.follow_banner_change) {
            GradientDrawable myGrad = (GradientDrawable)searchLayout2.getBackground();
            myGrad.setColor(0x00000000);
            homeLayout.setBackgroundColor(0);
        }

    }


    /**
     * 1 means the idle state and 2 the search state; switchState reads it to choose the direction.
     */
    private int touchState=1;

    /**
     * Returns false so the touch still reaches the TextView itself, which lets it place the cursor
     * and take focus.
     */
    private OnTouchListener touchListener =  new OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // Only a touch in state 1 switches; later touches in state 2 change nothing.
            if(touchState==1){
                touchState=2;
                switchState();
            }
            return false;
        }
    };



    /**
     * 更换状态
     *
     */
    private void  switchState(){
        // Both cases scroll by the full searchLayoutWidth over 300 ms, with opposite signs; with
        // left 16 and width 300, case 2 moves x from 16 to -284.
        switch (touchState){
            case 1:
                //恢复为未搜索状态
                keywordText.setText("");
                setTextEditable(false);
                scroller.startScroll(searchLayout.getLeft(), 0, searchLayoutWidth, 0, 300);
                invalidate();
                break;
            case 2:
                //改变为搜索状态
                setTextEditable(true);
                scroller.startScroll(searchLayout.getLeft(), 0, -searchLayoutWidth, 0, 300);
                invalidate();
                break;

        }
    }

    /**计算偏移量*/
    @Override
    public void computeScroll() {
        // Right margin = screenWidth - x - searchLayoutWidth; with 1080, 1000 and x from 16 to
        // -284 it grows from 64 to 364, and the other three margins are reset to 0.
        if (scroller.computeScrollOffset()) {
            Logger.d("", String.valueOf(scroller.getCurrX()));
            LayoutParams lp = (LayoutParams)searchLayout.getLayoutParams();
            lp.setMargins(0, 0, screenWidth - scroller.getCurrX() - searchLayoutWidth, 0);
            searchLayout.setLayoutParams(lp);
            // Requests another frame so computeScroll runs again until computeScrollOffset reports
            // the run finished.
            postInvalidate();
        }
        super.computeScroll();
    }

    public void setTextEditable(boolean isEditable) {
        if (isEditable) {
            // Focusable in touch mode is set before requestFocus, which fails on a view that can't
            // take focus.
            keywordText.setFocusableInTouchMode(true);
            keywordText.setFocusable(true);
            keywordText.requestFocus();
        } else{
            keywordText.clearFocus();
            keywordText.setFocusable(false);
        }
        // A new Timer per call runs the task on its own thread after 300 ms; toggleSoftInput flips
        // the keyboard state rather than forcing show or hide, so the same call serves both
        // branches.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) keywordText
                        .getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);

            }
        }, 300);
    }
    /**
     * 显示或隐藏主页的搜索框
     * @param isShow 是否显示
     */
    public void setHomeVisible(boolean isShow){
        // The transparent flag only clears the background color here; visibility follows isShow
        // either way.
        if(transparentHome)homeLayout.setBackgroundColor(0);
        if(isShow){
            homeLayout.setVisibility(View.VISIBLE);
        }else{
            homeLayout.setVisibility(View.GONE);
        }

    }

    public void setOlderView(boolean olderVersion) {
       // Only LinearLayout params are changed: height 30 dp or -2 (WRAP_CONTENT) and right margin
       // 8 dp or 0.
       if(searchLayout2.getLayoutParams() instanceof LayoutParams){
           LayoutParams params=(LayoutParams)searchLayout2.getLayoutParams();
           params.height=olderVersion ? DensityUtils.dp2px(getContext(),30):-2;
           params.rightMargin= DensityUtils.dp2px(getContext(),olderVersion ? 8:0);
           searchLayout2.setLayoutParams(params);
        }

       if(ReaderApplication.getInstace().isDarkMode){
           searchLayout2.setBackground(getResources().getDrawable(olderVersion ? R.drawable.border_bg_cornner_10_older_dark : R.drawable.border_bg_cornner_10_dark));
       }else {
           searchLayout2.setBackground(getResources().getDrawable(olderVersion ? R.drawable.border_bg_cornner_10_older : R.drawable.border_bg_cornner_10));
       }
        // Text size 18 or 12 uses the scaled-pixel unit of setTextSize(float); the 10 dp left
        // margin below is set in both modes.
        keywordTextOlder.setTextSize(olderVersion ? 18:12);
        ViewGroup.LayoutParams keywordParams=keywordTextOlder.getLayoutParams();
        if(keywordParams instanceof LayoutParams){
            LayoutParams keywordParamsNew=((LayoutParams)keywordParams);
            keywordParamsNew.leftMargin=DensityUtils.dp2px(getContext(),10);
            keywordTextOlder.setLayoutParams(keywordParamsNew);
        }
        // Icon padding is 0 in older mode and 4 dp on every side otherwise.
        int padding=DensityUtils.dp2px(getContext(),olderVersion ? 0:4);
        searchIcon.setPadding(padding,padding,padding,padding);
    }
}

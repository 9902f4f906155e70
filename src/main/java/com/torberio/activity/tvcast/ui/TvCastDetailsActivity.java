/*
 * Shows a column of TV or broadcast content in one child fragment and handles going back to the
 * column the page first opened with. parseExtras copies the column and its navigation data from
 * extras into fields. initTopView styles the top bar, and showChildFragment puts a banner fragment
 * or a TvCastParentFragment into the container; both need currentColumn to be set already. Back
 * presses from the toolbar button or the back key first deal with landscape, then return to
 * originalColumn by replaying savedState, and only then leave the page. On leaving or switching
 * columns, a playing broadcast's player view is handed to the global AudioPlayerController so
 * audio keeps going.
 */
package com.torberio.activity.tvcast.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.aliplayer.model.widget.AliyunVodPlayerView;
import com.galvovex.common.util.DeviceUtils;
import com.galvovex.common.util.Logger;
import com.imuxuan.floatingview.FloatingView;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.zalratec.activity.common.ColumnCache;
import com.torberio.activity.playback.AudioPlayerController;
import com.torberio.activity.tvcast.bean.CastPlayerDataBean;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StatisticsManager;
import com.torberio.activity.welcome.beans.ColumnClassifyResponse.ColumnBean;
import com.torberio.activity.welcome.presenter.ClientInfoUploader;

import java.util.ArrayList;

public class TvCastDetailsActivity extends BaseActivity {

    /**
     * Container for the child fragment; showChildFragment changes its view id to the current
     * column id.
     */
    @BindView(R.id.tvcast_child_con)
    FrameLayout tvcast_child_con;
    @BindView(R.id.tv_home_title)
    TextView tv_home_title;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.img_left_navagation_back)
    ImageView img_left_navagation_back;
    @BindView(R.id.view_toolbar_bottom_line)
    View view_toolbar_bottom_line;
    @BindView(R.id.toorbar_back_lay)
    public RelativeLayout toorbar_back_lay;

    private String titleText;
    ClientInfoUploader clientInfoUploader;
    /**
     * Defaults to true and changes only when the extras carry "isLive".
     */
    boolean isLive = true;
    /**
     * Seconds since the epoch; onDestroy uploads it as the view start.
     */
    long viewStartTime = 0;
    /**
     * A parentId of 0 means no parent, so showChildFragment leaves out the "parentID" argument.
     */
    private int parentId = 0, childPosition = 0, currentPosition = 0;
    /**
     * Stays null until extras carry "childList"; it is cleared again when going back to the
     * original column.
     */
    private ArrayList<ColumnBean> childList = null;
    /**
     * Set on every parseExtras call and false when the key is absent, because getBoolean without a
     * default returns false.
     */
    public boolean fromTvCastDetailActivity;
    private FragmentManager fragmentManager;
    private ColumnBean currentColumn;

    @Override
    protected void initData() {

    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.tvcast_details_activity_layout;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.LivingTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.TopicDetailTheme_Dark;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return false;
    }

    @Override
    protected void initViews() {
        //标记进入详情页时间，为了计算停留时长
        viewStartTime = System.currentTimeMillis() / 1000; //获取系统时间的10位的时间戳
        // Passing true picks the black variants for the status bar, toolbar and bottom line in the
        // non-banner branch of initTopView.
        initTopView(true);

        showChildFragment();
    }

    /**
     * Builds the child fragment for currentColumn, which must be non-null here. Show style 3 gets
     * TvCastBannerFragment with only the "column" argument. Every other style gets
     * TvCastParentFragment with position, list, parent (when there is one) and live arguments.
     */
    private void showChildFragment() {
        Fragment fragment = null;
        // Stored so later calls use the same manager as this transaction.
        fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        if (currentColumn.columnShowStyle == 3) {
            fragment = new TvCastBannerFragment();
        } else {
            fragment = new TvCastParentFragment();
            args.putInt("currentPostion", currentPosition);
            args.putInt("thisAttID", currentColumn.getColumnID());
            args.putString("theParentColumnName", currentColumn.getColumnName());
            args.putSerializable("childList", childList);
            // Without a parent, TvCastParentFragment takes the column itself as the channels' parent.
            if (parentId != 0) {
                args.putInt("parentID", parentId);
            }
            args.putInt("childPosition", childPosition);
            args.putBoolean("isLive", isLive);
        }

        // Both fragment types get the column as converted by ColumnBean2NewColumn.
        args.putSerializable("column", ColumnBean.ColumnBean2NewColumn(currentColumn));
        fragment.setArguments(args);
        // The old fragment is removed in the same transaction as the replace, so only one child
        // fragment is left after the commit.
        if (currentFragment != null) {
            fragmentTransaction.remove(currentFragment);
        }
        currentFragment = fragment;
        // The container id becomes the column id, and the tag is that id as text. For example,
        // column 57 gives container id 57 and tag "57".
        tvcast_child_con.setId(currentColumn.getColumnID());
        fragmentTransaction.replace(tvcast_child_con.getId(), fragment, "" + currentColumn.getColumnID());
        // commitAllowingStateLoss lets this run after the state has been saved, as on the
        // onNewIntent path; the change is not kept if the activity is restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Handles the toolbar back button. In landscape it only sets the requested orientation and
     * stays on the page. On a column other than the original, it moves a playing broadcast into
     * the floating player and rebuilds the original column. Otherwise it leaves through
     * onBackPressed.
     */
    public void checkConfiguration() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else if (currentColumn.columnID != originalColumn.columnID) {
            transferPlayerToFloat();
            currentColumn = originalColumn;
            // parentId and childList are cleared first, because parseExtras only overwrites keys
            // present in savedState; values from the column being left would otherwise stay.
            parentId = 0;
            childList = null;
            parseExtras(savedState);

            // The players are released before showChildFragment replaces the parent fragment.
            removeChildFragments(true, savedState);
            initTopView(true);
            showChildFragment();
        } else {
            onBackPressed();
        }
    }

    @OnClick({R.id.img_left_navagation_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_left_navagation_back:
                checkConfiguration();
                break;
        }
    }

    private boolean isNewIntent = false;

    @Override
    protected void onNewIntent(Intent intent) {
        //复用同一个Activity时只会走onNewIntent，并不会再次调用onCreate等方法
        super.onNewIntent(intent);
        isNewIntent = true;
        try {
            Bundle extras = intent.getExtras();
            // If the extras are missing or "column" is not a ColumnBean, this throws; the catch
            // swallows it and the page stays as it is.
            ColumnBean column = (ColumnBean) extras.getSerializable("column");
            // The page is only rebuilt for a different column id. The same column, or no current
            // column, leaves the page as it is.
            if (column != null && currentColumn != null && column.columnID != currentColumn.columnID) {
                // This overwrites currentColumn, parentId, childList and the other fields from the
                // new extras. originalColumn and savedState keep their first values, because they
                // are only set while null.
                parseExtras(extras);
                removeChildFragments(true, extras);
                initTopView(true);
                currentColumn = column;
                showChildFragment();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        Logger.debug("PictureInPicture", "onNewIntent=========");
    }

    /**
     * Holds the first extras bundle seen; it is replayed when going back to the original column.
     */
    private Bundle savedState = null;
    /**
     * The first column this page showed; back navigation returns here before the page closes.
     */
    private ColumnBean originalColumn = null;

    /**
     * Reads each key only when it is present, so values from earlier calls stay for absent keys.
     * The keys, including the spelling "currentPostion", must match those written by
     * showChildFragment. A null bundle or a bad cast throws inside the try and leaves the
     * remaining fields unchanged.
     */
    @Override
    protected void parseExtras(Bundle intentExtras) {
       try {
           // The "appArouse" path builds a column from bare extras; a "column" extra, if also
           // present, replaces it below.
           boolean appArouse = intentExtras.getBoolean("appArouse", false);
           if (appArouse == true) {
               currentColumn = new ColumnBean();
               String title = intentExtras.getString("title");
               currentColumn.columnName = title;
               titleText = title;
               int aid = intentExtras.getInt("aid");
               // "aid" becomes the column id and "id" the parent. For example, aid 12 and id 3
               // give column 12 with parentId 3.
               parentId = intentExtras.getInt("id");
               currentColumn.columnID = aid;
           }
           if (intentExtras.containsKey("column")) {
               currentColumn = (ColumnBean) intentExtras.getSerializable("column");
               titleText = currentColumn.getColumnName();
               // Only the first column seen is kept as the original.
               if (originalColumn == null) {
                   originalColumn = currentColumn;
               }
           }
           if (originalColumn == null) {
               originalColumn = currentColumn;
           }
           // Only the first bundle is kept, so later calls from onNewIntent do not change the
           // return target.
           if (savedState == null) {
               savedState = intentExtras;
           }

           if (intentExtras.containsKey("childList")) {
               childList = (ArrayList<ColumnBean>) intentExtras.getSerializable("childList");
           }

           if (intentExtras.containsKey("parentID")) {
               parentId = intentExtras.getInt("parentID");
           }
           if (intentExtras.containsKey("childPosition")) {
               childPosition = intentExtras.getInt("childPosition");
           }
           if (intentExtras.containsKey("isLive")) {
               isLive = intentExtras.getBoolean("isLive");
           }
           if (intentExtras.containsKey("currentPostion")) {
               currentPosition = intentExtras.getInt("currentPostion");
           }

           fromTvCastDetailActivity = intentExtras.getBoolean("fromTvCastDetailActivity");
       } catch (Exception e) {
           e.printStackTrace();
       }

    }

    @Override
    protected String getTitleText() {
        return titleText;
    }

    /**
     * Colours the back button, title, toolbar and status bar from the configured toolbar_bg and
     * theme colours. Banner style 3 only recolours the back button, bottom line and title. Other
     * styles also set window flags and system UI flags and pick black colours when is_land is
     * true. Both paths end by setting the title.
     */
    public void initTopView(boolean is_land) {
        if (currentColumn != null && currentColumn.columnShowStyle == 3) {
            setStatusBarColorDefault();
            // Color.parseColor throws IllegalArgumentException if the configured string is not a
            // colour it can parse.
            int setting_color = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            // A white toolbar gets a back icon tinted with dialogColor on white. Any other colour
            // gets a white icon on dialogColor.
            if (setting_color == getResources().getColor(R.color.white)) {

                img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), dialogColor));
                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
                img_left_navagation_back.setBackgroundColor(getResources().getColor(R.color.white));
                tv_home_title.setTextColor(dialogColor);
            }else{
                img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), getResources().getColor(R.color.white)));
                img_left_navagation_back.setBackgroundColor(dialogColor);
                view_toolbar_bottom_line.setBackgroundColor(dialogColor);
                tv_home_title.setTextColor(getResources().getColor(R.color.white));
            }

        } else {
            toorbar_back_lay.setVisibility(View.VISIBLE);
            if (DeviceUtils.isAtLeastLollipop()) {
                Window window = getWindow();
                // Adding and then clearing leaves FLAG_TRANSLUCENT_STATUS off;
                // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets setStatusBarColor take effect.
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                if (themeData.themeGray == 1) {
                    if (DeviceUtils.canSetSystemUiFlags()) {
                        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                    }
                    if (DeviceUtils.isAtLeastLollipop()) {
                        getWindow().setStatusBarColor(getResources().getColor(R.color.black));
                    }
                } else if (themeData.themeGray == 0) {
                    if (themeData.themeGray == 1) {
                        iconColor = getResources().getColor(R.color.black);
                    }
                    if (DeviceUtils.isAtLeastLollipop()) {
                        getWindow().setStatusBarColor(is_land ? getResources().getColor(R.color.black) : iconColor);
                    }
                }

            }
            if (DeviceUtils.isAtLeastLollipop()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            toolbar.setBackgroundColor(iconColor);


            int setting_color = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);
            if (setting_color == getResources().getColor(R.color.white)) {
                img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), dialogColor));
                view_toolbar_bottom_line.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : dialogColor);
                img_left_navagation_back.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
            } else {
                img_left_navagation_back.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.new_title_imagebtn_back), getResources().getColor(R.color.white)));
                img_left_navagation_back.setBackgroundColor(dialogColor);
                view_toolbar_bottom_line.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white));
                img_left_navagation_back.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : dialogColor);
            }

            // If the configured toolbar colour equals the theme colour, dialogColor is used
            // instead. For example, "#FF0000" for both gives dialogColor.
            int statusBarColor = Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg);


            int appColorStr = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
            if (statusBarColor == appColorStr) {
                statusBarColor = dialogColor;
            }
            if (DeviceUtils.isAtLeastLollipop()) {
                getWindow().setStatusBarColor(is_land ? getResources().getColor(R.color.black) : statusBarColor);
            }

            // setSystemUiVisibility replaces the whole flag value, so this replaces the layout
            // flags set above.
            if (is_land) {
                if (DeviceUtils.isAtLeastLollipop()) {
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                }
            } else {
                if (DeviceUtils.isAtLeastMarshmallow()) {
                    //状态栏图标变为深色
                    getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                }
            }

            // This replaces the toolbar colour set above with the status bar choice.
            toolbar.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : statusBarColor);

            // The gray theme overrides both toolbars and the status bar with dialogColor, or black
            // in landscape, and makes the title white.
            if (themeData.themeGray == 1) {
                toolbar.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : dialogColor);
                this.mToolbar.setBackgroundColor(is_land ? getResources().getColor(R.color.black) : dialogColor);

                if (DeviceUtils.isAtLeastLollipop()) {
                    getWindow().setStatusBarColor(is_land ? getResources().getColor(R.color.black) : dialogColor);
                }
                tv_home_title.setTextColor(getResources().getColor(R.color.white));
            } else {
                tv_home_title.setTextColor(is_land ? getResources().getColor(R.color.white) : iconColor);
            }
        }
        setTitle2(titleText);
    }

    /**
     * Stores the title even when the view is not bound, so it also works before binding and after
     * unbinding.
     */
    public void setTitle2(String title) {
        this.titleText = title;
        if (tv_home_title != null) {
            tv_home_title.setText(title);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // In picture-in-picture mode the window flags stay as they are.
        if (!isPIP()) {
            setFullscreenMode(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE);
        }

    }

    /**
     * In landscape it hides the status and navigation bars with sticky immersive mode. In portrait
     * it clears FLAG_FULLSCREEN, and for banner style 3 it also refreshes the system UI through
     * StatusBarUtils. It reads currentColumn, which must be set.
     */
    private void setFullscreenMode(boolean is_land) {
        if (is_land) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        } else {
            if (currentColumn.columnShowStyle == 3) {
                final View decorView = getWindow().getDecorView();
                StatusBarUtils.updateSystemUi(decorView);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            } else {
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }
        }

    }

    /**
     * The fragment last committed by showChildFragment; it is removed before the next one replaces
     * it.
     */
    Fragment currentFragment = null;

    /**
     * Acts only when the current fragment is a TvCastParentFragment. With isAll true it releases
     * the broadcast player and removes that child fragment; with isAll false it only pauses the
     * player. The video child is released and removed either way.
     */
    private void removeChildFragments(boolean isAll, Bundle bundle) {
        if (currentFragment != null && currentFragment instanceof TvCastParentFragment) {
            if (((TvCastParentFragment) currentFragment).broadcastFragment != null) {
                if (isAll) {
                    ((TvCastParentFragment) currentFragment).broadcastFragment.releasePlayer();
                    FragmentManager childFragmentManager = currentFragment.getChildFragmentManager();
                    FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                    fragmentTransaction.detach(((TvCastParentFragment) currentFragment).broadcastFragment);
                    fragmentTransaction.remove(((TvCastParentFragment) currentFragment).broadcastFragment);
                    fragmentTransaction.commitAllowingStateLoss();
                    // Runs the removal now, so it is done before the caller commits the
                    // replacement parent fragment.
                    childFragmentManager.executePendingTransactions();
                    // In picture-in-picture mode the reference is kept, so the fragment object
                    // stays reachable.
                    if (readApp.isInPictureInPictureMode == false) {
                        ((TvCastParentFragment) currentFragment).broadcastFragment = null;
                    }
                } else {
                    if (isAll == false) {
                        ((TvCastParentFragment) currentFragment).broadcastFragment.pausePlayer(true);
                    } else {
                        if (bundle != null) {
                            bundle.putInt("currentPostion", currentPosition);
                            bundle.putInt("thisAttID", currentColumn.getColumnID());
                            bundle.putString("theParentColumnName", currentColumn.getColumnName());
                            bundle.putSerializable("childList", childList);
                            bundle.putInt("parentID", parentId);
                            bundle.putInt("childPosition", childPosition);
                            bundle.putBoolean("isLive", isLive);
                            bundle.putSerializable("column", ColumnBean.ColumnBean2NewColumn(currentColumn));
                            ((TvCastParentFragment) currentFragment).parseArguments(bundle);
                            ((TvCastParentFragment) currentFragment).isReload = true;
                            ((TvCastParentFragment) currentFragment).reloadChildren();
                        }
                    }
                }
            }

            if (((TvCastParentFragment) currentFragment).videoFragment != null) {
                ((TvCastParentFragment) currentFragment).videoFragment.releasePlayer();
                FragmentManager childFragmentManager = currentFragment.getChildFragmentManager();
                FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
                fragmentTransaction.detach(((TvCastParentFragment) currentFragment).videoFragment);
                fragmentTransaction.remove(((TvCastParentFragment) currentFragment).videoFragment);
                fragmentTransaction.commitAllowingStateLoss();
                childFragmentManager.executePendingTransactions();
                if (readApp.isInPictureInPictureMode == false) {
                    ((TvCastParentFragment) currentFragment).videoFragment = null;
                }
            }

        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The orientation is requested before super.onCreate, so the page opens in portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }

    /**
     * The back key follows the same steps as checkConfiguration, but landscape switches to
     * portrait. Returning true consumes the key; otherwise default back handling closes the page.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //按下返回按钮
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                return true;
            } else if (currentColumn.columnID != originalColumn.columnID) {
                transferPlayerToFloat();
                currentColumn = originalColumn;
                parentId = 0;
                childList = null;
                parseExtras(savedState);

                removeChildFragments(true, savedState);
                initTopView(true);
                showChildFragment();


                return true;
            }

        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Runs only outside picture-in-picture and only for a TvCastParentFragment whose column style
     * is "广播" and whose broadcast player view exists. It moves the player view, play list and
     * selected index into AudioPlayerController. It sets the player's context to the home activity
     * and shows a floating view, so playback survives the fragment being removed next.
     */
    private void transferPlayerToFloat() {
        // 将播放状态传播给悬浮框
        if (readApp.isInPictureInPictureMode == false) {
            if (currentFragment != null && currentFragment instanceof TvCastParentFragment) {
                if (((TvCastParentFragment) currentFragment).broadcastFragment != null) {
                    if ("广播".equals(currentColumn.columnStyle) == false) {
                        return;
                    }
                    AliyunVodPlayerView playerView = ((TvCastParentFragment) currentFragment).broadcastFragment.getPlayerView();
                    if (playerView != null) {

                        ViewGroup parentView = (ViewGroup) playerView.getParent();

                        if (parentView != null) {
                            // Removing the view from its current parent lets the controller place
                            // it elsewhere.
                            parentView.removeAllViews();
                        }
                        ArrayList<CastPlayerDataBean> listDatas = ((TvCastParentFragment) currentFragment).broadcastFragment.buildCastPlayerData();
                        AudioPlayerController.getInstance().setPlayList(listDatas);
                        AudioPlayerController.getInstance().setPlayerView(playerView);
                        AudioPlayerController.getInstance().currentIndex = ((TvCastParentFragment) currentFragment).broadcastFragment.selectedProgrammeIndex;
                        playerView.setContext(readApp.homeActivityNew);
                        // The home activity becomes the host only when none is set yet.
                        if (AudioPlayerController.hostActivity == null) {
                            if (readApp.homeActivityNew != null) {
                                AudioPlayerController.hostActivity = readApp.homeActivityNew;
                            }
                        }

                    } else {
                        return;
                    }

                    ((TvCastParentFragment) currentFragment).broadcastFragment.isPlayerReleaseLocked = true;
                    AudioPlayerController.getInstance().pause();
                    AudioPlayerController.getInstance().setPlayerState2(4);
                    // The floating view is attached to this activity between pausing and playing.
                    FloatingView.get().attach(this);
                    AudioPlayerController.getInstance().play();
                    {
                        final Runnable runnable = new Runnable() {
                            @Override
                            public void run() {
                                AudioPlayerController.getInstance().updateFloatingView(true);
                            }
                        };
                        // Updates the floating view on the UI thread 500 ms after attaching it.
                        getWindow().peekDecorView().postDelayed(runnable, 500);
                    }
                }
            }
        }
    }

    /**
     * When the page stops with a broadcast column playing, the player is handed to
     * AudioPlayerController, as in transferPlayerToFloat but without the floating view. When
     * ColumnCache is not loaded, all child players are released. In picture-in-picture mode the
     * activity is finished.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (readApp.isInPictureInPictureMode == false) {
            // 离开页面时把广播播放器交给全局播放控制继续播放
            if (currentFragment != null && currentFragment instanceof TvCastParentFragment) {
                if (((TvCastParentFragment) currentFragment).broadcastFragment != null
                        && "广播".equals(currentColumn.columnStyle)) {
                    AliyunVodPlayerView playerView = ((TvCastParentFragment) currentFragment).broadcastFragment.getPlayerView();
                    if (playerView != null) {

                        ViewGroup parentView = (ViewGroup) playerView.getParent();

                        if (parentView != null) {
                            parentView.removeAllViews();
                        }
                        ArrayList<CastPlayerDataBean> listDatas = ((TvCastParentFragment) currentFragment).broadcastFragment.buildCastPlayerData();
                        AudioPlayerController.getInstance().setPlayList(listDatas);
                        AudioPlayerController.getInstance().setPlayerView(playerView);
                        AudioPlayerController.getInstance().currentIndex = ((TvCastParentFragment) currentFragment).broadcastFragment.selectedProgrammeIndex;
                        playerView.setContext(readApp.homeActivityNew);
                        if (AudioPlayerController.hostActivity == null) {
                            if (readApp.homeActivityNew != null) {
                                AudioPlayerController.hostActivity = readApp.homeActivityNew;
                            }
                        }

                        ((TvCastParentFragment) currentFragment).broadcastFragment.isPlayerReleaseLocked = true;
                        AudioPlayerController.getInstance().play();
                    }
                }
            }
        }
        if (ColumnCache.getInstance().loaded == false) {
            // A null bundle is enough here, because the isAll path never reads it.
            removeChildFragments(true, null);
        }

        if (isPIP()) {
            finish();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        try {
            // parentId is sent as both ids, so a page with no parent reports "0". Reporting errors
            // are caught, so they cannot break onPause.
            StatisticsManager.getInstance().reportPageView(parentId + "", parentId + "", "视频", titleText, "", 1.0f);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Runs only when forced tracking is on. It uploads the column id (0 if there is no column)
        // with start and end times in seconds; for example column 57, start 1000 and end 1060 give
        // {"news_id":"57","news_view_start":"1000","news_view_duration_end":"1060"}.
        if (ReaderApplication.getInstace().configBean.OverallSetting.MaidianSDK.isOpenForce == true) {
            // The uploader is created on first use.
            if (clientInfoUploader == null) {
                clientInfoUploader = new ClientInfoUploader();
            }
            long viewEndTime = System.currentTimeMillis() / 1000;

            int aid = 0;
            if (currentColumn != null) {
                aid = currentColumn.columnID;
            }
            clientInfoUploader.uploadIfAgreed("news_page_view", "{\"news_id\":\"" + aid + "\",\"news_view_start\":\"" + viewStartTime + "\",\"news_view_duration_end\":\"" + viewEndTime + "\"}");
        }
    }

    @Override
    public void onNetDisConnect() {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {

    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        // Both overloads copy the mode into readApp, which removeChildFragments,
        // transferPlayerToFloat and onStop read.
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
        readApp.isInPictureInPictureMode = isInPictureInPictureMode;
    }

}

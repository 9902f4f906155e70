/*
 * Shows a special-column page: the activity reads its launch extras, sets up a full-screen toolbar
 * with a share icon, and places NewSpecialColumnFragemnt in its content frame with the same
 * Bundle. initData records visit and read statistics for a numeric fileId, and onDestroy sends the
 * matching closing statistic. Tapping share builds a share URL, may capture a screenshot of the
 * whole window, and shows a share dialog that is built once and then reused. The screenshot is
 * held in drawingCache and rootView; distroyWxBitmap releases it when an EventBus event arrives
 * and before each new capture. The activity registers with EventBus in initViews and unregisters
 * in onDestroy.
 */
package com.torberio.activity.newsdetail;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.hjq.toast.ToastUtils;
import com.torberio.activity.R;
import com.torberio.activity.ThemeData;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.Column;
import com.zalratec.activity.common.AppPaths;
import com.zalratec.activity.common.CommonParams;
import com.torberio.activity.config.ApiUrlProvider;
import com.torberio.activity.newsdetail.bean.NewsSpecialDataResponse;
import com.torberio.activity.newsdetail.e.NewsDetailView;
import com.torberio.activity.newsdetail.fragments.NewSpecialColumnFragemnt;
import com.torberio.activity.newsdetail.living.ColumnPresenter;
import com.torberio.activity.newsdetail.model.EventReporter;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.NetworkUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.view.RatioFrameLayout;
import com.torberio.activity.widget.NewShareAlertDialogRecyclerview;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新的专栏页面
 */
public class NewSpecialColumnActivity extends BaseActivity implements NewsDetailView {

    @BindView(R.id.toolbar_layout)
    LinearLayout toolbarLayout;
    @BindView(R.id.special_columns_fragment)
    FrameLayout specialColumnsFragment;
    @BindView(R.id.img_layout)
    RatioFrameLayout img_layout;

    private boolean isRefreshing = false;

    private ArrayList<HashMap<String, String>> articleMaps = new ArrayList<>();
    private ArrayList<ArrayList<HashMap<String, String>>> groupedArticleMaps = new ArrayList<ArrayList<HashMap<String, String>>>();
    private ArrayList<HashMap<String, String>> specialMaps = new ArrayList<>();
    private ArrayList<HashMap<String, Object>> dataMaps = new ArrayList<HashMap<String, Object>>();
    private ArrayList<HashMap<String, Object>> objectMaps = new ArrayList<HashMap<String, Object>>();
    private ArrayList<NewsSpecialDataResponse> specialDataResponses = new ArrayList<>();
    private boolean fromGeTui = false;
    private boolean dataLoaded = false;
    private ColumnPresenter presenter;
    private String linkId, fileId, specialTitle, abstractText, titleImageUrl, fallbackImageUrl, sharePicUrl;
    private Drawable placeholderDrawable;
    String styleCode = "1";
    Bundle arguments;
    Column column;

    int selectStyle;
    private int columnId;
    public String columnFullName;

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
        return "专栏";
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.news_columns_activity;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    /**
     * Copies extras from the Bundle passed in. Each key is optional: missing strings and the
     * Column stay null, and a missing boolean reads as false.
     */
    @Override
    protected void parseExtras(Bundle savedInstanceState) {
        // 对Arguments进行赋值
        arguments = savedInstanceState;
        column = (Column) arguments.getSerializable("Column");
        linkId = arguments.getString("linkID");
        fileId = arguments.getString("fileID");
        specialTitle = arguments.getString("specialTitle");
        abstractText = arguments.getString("abstract");
        fromGeTui = arguments.getBoolean("isFromGeTui");
        titleImageUrl = arguments.getString("titleImageUrl");
        //分享出去的图片
        sharePicUrl = arguments.getString("share_pic");
        //专栏名称
        columnFullName = arguments.getString("columnFullName");


        // columnId is read only when "columnID" is present; otherwise it stays 0, and the
        // statistics calls send "0". Any exception in this block is printed and ignored, keeping
        // the values already read.
        try {
            if (arguments.containsKey("columnID")) {
                columnId = arguments.getInt("columnID");
            }
            // Intent中带有magic_window_id时，以它作为linkID和fileID
            String magic_window_id = getIntent().getStringExtra("magic_window_id");
            // The override applies only to a non-empty value that is not the text "null" in any
            // letter case, so "NULL" or "" keep the Bundle's linkID and fileID.
            if (magic_window_id != null && !magic_window_id.equalsIgnoreCase("null") && magic_window_id.length() > 0) {
                linkId = magic_window_id;
                fileId = magic_window_id;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initViews() {
        // Registration here is paired with unregister in onDestroy; the two @Subscribe methods
        // below receive events on the main thread only while the activity is registered.
        EventBus.getDefault().register(this);
        // 让内容延伸到状态栏下方
        if (DeviceUtils.isTranslucentStatusSupported()) getWindow().getDecorView()
                .setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);

        setStatusBarColorDefault();
        img_layout.setRatioCusCode(Float.valueOf(readApp.configBean.DetailsSetting.special_top_img));
        // Uses the restriction flag as it stands at this point; onResume recomputes the flag and
        // sets the visibility again.
        img_right_share.setVisibility(columnRestrict ? View.GONE : View.VISIBLE);
        img_right_share.setImageDrawable(BitmapUtils.tintDrawable(getResources().getDrawable(R.drawable.share_img), ColorStateList.valueOf(iconColor)));
        toolbarLayout.setVisibility(View.VISIBLE);

        // The cached placeholder file is used only when a theme is loaded, the theme names a
        // placeholder image, and the file exists on disk. Otherwise the bundled holder_31 resource
        // is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.imageCacheDir + "/bitmap_md31.png").exists()) {
            placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.imageCacheDir + "/bitmap_md31.png"));
        } else {
            placeholderDrawable = context.getResources().getDrawable(R.drawable.holder_31);
        }
        specialColumnsFragment.setVisibility(View.VISIBLE);
        // The fragment gets this activity's Bundle as its arguments, so it sees the same keys.
        // commitAllowingStateLoss lets the replace go through even after state is saved, but the
        // change may then be lost on restore.
        Fragment fragment = new NewSpecialColumnFragemnt();
        fragment.setArguments(arguments);
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.special_columns_fragment, fragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    protected void initData() {
        selectStyle = readApp.configBean.DetailsSetting.selectStyle;
        presenter = new ColumnPresenter(this);

        // fileId must be numeric text here, because Integer.valueOf throws NumberFormatException
        // for anything else, such as "12a". A blank or null fileId skips all four calls.
        if (!StringUtils.isBlank(fileId)) {
            commitJifenUserBehavior(Integer.valueOf(fileId));
            markReadStatus(Integer.valueOf(fileId));
            //event统计
            EventReporter.getInstance().reportEvent(fileId + "", "0", "0", "0", null);
            //专栏访问统计
            commitDataShowAnalysis(columnFullName, columnId + "", fileId, false, specialTitle, 1);
        }
    }

    @OnClick({R.id.img_right_share})
    public void onClick(View view) {
        // Only the share icon is bound to this method, so any other id does nothing.
        switch (view.getId()) {
            case R.id.img_right_share://分享
                shareShow();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);

        //专栏访问统计
        if (!StringUtils.isBlank(fileId)) {
            commitDataShowAnalysis(columnFullName, columnId + "", fileId, true, specialTitle, 1);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without a Column, the previous restriction value is kept.
        if (column != null) {
            columnRestrict = checkColumnContainUserGroupID(column.accessType, column.allowUserGroupID);
        }
        img_right_share.setVisibility(columnRestrict ? View.GONE : View.VISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SpecialColumnMessageEvent(CommonParams.SpecialColumnScrollEvent type) {
    }

    /**
     * Runs as an EventBus handler on the main thread and is also called directly from shareShow
     * before a new capture.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void distroyWxBitmap(CommonParams.ShareBitmapRecycleEvent type) {
        // Nothing is released until a screenshot has been taken, because rootView and drawingCache
        // are set only in shareShow.
        if (type == null || rootView == null || drawingCache == null) return;

        //释放分享用的截图
        rootView.destroyDrawingCache();
        rootView.setDrawingCacheEnabled(false);
        // drawingCache is recycled here if still needed, and always set to null.
        if (!drawingCache.isRecycled()) {
            drawingCache.recycle();
        }
        drawingCache = null;

        // shareShow passes empty text, so its call shows no toast; only events that carry text
        // show one.
        if (!StringUtils.isEmpty(type.text)) {
            ToastUtils.show(type.text);
        }
    }

    public void showLoading() {
    }

    public void hideLoading() {
    }

    public void showException(String msg) {
    }

    public void showNetError() {
    }

    @Override
    public void showError(String i) {

    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }

    public void shareShow() {
        // Image priority is titleImageUrl, then fallbackImageUrl, then the empty string. When
        // sharePicUrl is set, it overrides that choice for the image passed to the dialog.
        String imageUrl = null;
        if (!StringUtils.isEmpty(titleImageUrl)) {
            imageUrl = titleImageUrl;
        } else if (!StringUtils.isEmpty(fallbackImageUrl)) {
            imageUrl = fallbackImageUrl;
        } else {
            imageUrl = "";
        }

        String noteShareImageUrl = null;
        if (!StringUtils.isEmpty(sharePicUrl)) {
            noteShareImageUrl = sharePicUrl;
        } else {
            noteShareImageUrl = imageUrl;
        }

        // For fileId "123" and selectStyle 2, the configured base URL is followed by
        // "/special_detail?newsid=123_zzqy&columnStyle=2". A null fileId yields
        // "newsid=null_zzqy".
        String url = ApiUrlProvider.getInstance().getUrl() + "/special_detail?newsid=" + fileId + "_zzqy&columnStyle=" + selectStyle;
        // A screenshot is taken only when mini-program sharing is enabled; otherwise drawingCache
        // keeps whatever the last release left, normally null.
        if (readApp.configBean.ShareSetting.isShowWxMinProgram) {
            //分享之前先释放上一次的截图
            distroyWxBitmap(new CommonParams.ShareBitmapRecycleEvent(false, ""));

            // 为了分享 微信小程序 截图当前屏幕
            drawingCache = Bitmap.createBitmap(getWindow().getDecorView().getRootView().getWidth(), getWindow().getDecorView().getRootView().getHeight(), Bitmap.Config.ARGB_8888);
            // 获取当前屏幕截图
            rootView = getWindow().getDecorView().getRootView();
            rootView.setDrawingCacheEnabled(true);
            rootView.buildDrawingCache();
            // drawingCache ends up as the root view's own drawing cache, which is the bitmap that
            // distroyWxBitmap later recycles through the stored rootView.
            drawingCache = rootView.getDrawingCache();
        }
        // The dialog is built only on the first share. Later taps show the same instance, so its
        // title, URL and screenshot stay those from that first build.
        if (shareAlertDialog == null) {
            // With no screenshot, null is passed to the crop with a height of 0; otherwise the
            // capture height minus the status bar height is passed before compression. The column
            // id falls back to -1 when there is no Column.
            shareAlertDialog = new NewShareAlertDialogRecyclerview(context, specialTitle, column != null ? column.columnId : -1, columnFullName, abstractText, "0", "3", noteShareImageUrl, url, fileId + "", fileId + "", BitmapUtils.compressBitmap(BitmapUtils.cropBitmap(drawingCache, drawingCache != null ? drawingCache.getHeight() - getStatusBarHeight() : 0, true)), null);
            shareAlertDialog.setupDialog(this, false, 1);
            // Report target type "3" is set only when news posters are disabled; removePosterRoute
            // runs in both cases.
            if (!readApp.configBean.DetailsSetting.isShowNewsPoster) {
                shareAlertDialog.setReportTargetType("3");
            }
            shareAlertDialog.removePosterRoute();
            shareAlertDialog.showShareDialog();
        } else {
            shareAlertDialog.showShareDialog();
        }
    }

    private Bitmap drawingCache;

    // 分享截图所用的根视图
    private View rootView;

    @Override
    public void getArticle(HashMap<String, String> dataMap) {
    }

    @Override
    public void getSpecialData(HashMap<String, String> dataMap) {

    }
}

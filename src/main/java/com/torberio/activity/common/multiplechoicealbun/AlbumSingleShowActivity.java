/*
 * Shows one local image full-screen, with the status bar and title bar tinted to the app's theme.
 * onCreate first works out themeColor from ThemeData.themeGray, then sets window flags, calls
 * applyStatusBarColor, colors the title bar and finally decodes the file named by the "mediaPath"
 * extra. applyStatusBarColor reads themeColor, so it must run after that field is set. Of the
 * three views bound to onClick, only the back button does anything: it finishes the activity.
 */
package com.torberio.activity.common.multiplechoicealbun;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galvovex.common.util.DeviceUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;

public class AlbumSingleShowActivity extends AppCompatActivity {
    @BindView(R.id.group_photo_go_back)
    TextView groupPhotoGoBack;
    private ThemeData themeData;
    @BindView(R.id.image_show)
    ImageView imageShow;
    @BindView(R.id.image_show_video_flag)
    ImageView imageShowVideoFlag;
    private String mediaPath;
    private String mediaType;
    private int themeColor;
    private RelativeLayout titleView;

    public AlbumSingleShowActivity() {
        // The application context must be a ThemeData instance and must exist before this activity
        // is constructed, or this cast fails.
        this.themeData = (ThemeData) ReaderApplication.applicationContext;
    }

    // Applies the status bar color and icon style for the current theme.
    private void applyStatusBarColor() {
        // A configured status color equal to the configured theme color stands for "follow the
        // theme", so it is swapped for the resolved themeColor, which may be a user-chosen color.
        int color = Color.parseColor(ReaderApplication.getInstace().configBean.TopNewSetting.toolbar_status_color);
        if (color == Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color)) {
            color = this.themeColor;
        }
        // A white status bar gets dark icons, where the device allows it.
        if (color == getResources().getColor(R.color.white) && DeviceUtils.canUseLightStatusBar()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        // Gray mode forces the gray themeColor whatever the config says. setSystemUiVisibility
        // replaces the whole flag value, so here the light-status flag from above is replaced by
        // LAYOUT_STABLE.
        if (this.themeData.themeGray == 1) {
            if (DeviceUtils.canUseStableLayout()) {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            }
            color = this.themeColor;
        }
        if (DeviceUtils.canSetStatusBarColor()) {
            getWindow().setStatusBarColor(color);
        }
    }

    @OnClick({R.id.group_photo_go_back, R.id.image_show_video_flag, R.id.image_show})
    public void onClick(View view) {
        if (view.getId() == R.id.group_photo_go_back) {
            finish();
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        overridePendingTransition(R.anim.slide_right_in, 0);
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_album_image_show);
        ButterKnife.bind(this);
        // A themeGray of 1 means gray and 0 means the user's own color string. Any other value
        // falls back to the global configured theme color.
        if (this.themeData.themeGray == 1) {
            this.themeColor = getResources().getColor(R.color.one_key_grey);
        } else if (this.themeData.themeGray == 0) {
            this.themeColor = Color.parseColor(this.themeData.themeColor);
        } else {
            this.themeColor = Color.parseColor(ReaderApplication.getInstace().configBean.OverallSetting.theme_color);
        }
        if (DeviceUtils.canSetStatusBarColor()) {
            Window window = getWindow();
            // Translucent status is added then cleared so it is off. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS
            // is what setStatusBarColor needs to take effect.
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }
        applyStatusBarColor();
        this.titleView = (RelativeLayout) findViewById(R.id.title_view);
        // A toolbar background configured as the theme color uses the resolved themeColor.
        // Otherwise the literal color is used, unless gray mode overrides it.
        if (ReaderApplication.getInstace().isThemeColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg)) {
            this.titleView.setBackgroundColor(this.themeColor);
        } else {
            this.titleView.setBackgroundColor(Color.parseColor(ReaderApplication.getInstace().configBean.TopOldSetting.toolbar_bg));
            if (this.themeData.themeGray == 1) {
                this.titleView.setBackgroundColor(this.themeColor);
            }
        }
        try {
            Intent intent = getIntent();
            this.mediaPath = intent.getStringExtra("mediaPath");
            this.mediaType = intent.getStringExtra("mediaType");
            // If the extra is absent, new File(null) throws NullPointerException, and the catch
            // below swallows it, leaving the image empty.
            File file = new File(this.mediaPath);
            // An empty path or a missing file leaves the ImageView blank instead of decoding.
            if (StringUtils.isEmpty(this.mediaPath) || !file.exists()) {
                return;
            }
            Bitmap bm = BitmapUtils.loadBitmap(this.mediaPath);
            this.imageShow.setImageBitmap(bm);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

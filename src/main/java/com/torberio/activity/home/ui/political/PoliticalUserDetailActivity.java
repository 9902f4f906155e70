/*
 * Shows one column's head image, name, optional top description and description, taken from a
 * NewColumn and a string in the launch extras. parseExtras stores both, initViews makes the back
 * arrow act as back, and initData fills the views only when a column arrived. The setContentView
 * override runs the status bar setup right after inflation and shifts the content down by the
 * status bar height. Network events are ignored.
 */
package com.torberio.activity.home.ui.political;

import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.zalratec.activity.common.AppPaths;
import com.torberio.activity.util.BitmapUtils;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;

import java.io.File;

public class PoliticalUserDetailActivity extends BaseActivity {
  @BindView(R.id.img_home_political_item_head)
  ImageView imgHomePoliticalItemHead;
  @BindView(R.id.tv_political_detail_name)
  TextView tvPoliticalDetailName;
  @BindView(R.id.tv_political_detail_des_top)
  TextView tvPoliticalDetailDesTop;
  @BindView(R.id.tv_political_detail_jop)
  TextView tvPoliticalDetailJop;
  @BindView(R.id.img_special_back)
  ImageView img_special_back;
  @BindView(R.id.v_political_content)
  View vPoliticalContent;
  private NewColumn column;
  /**
   * Optional text shown above the description; a blank value hides it.
   */
  private String detailDes;
  /**
   * Chosen in initData and used either as the whole image or as Glide's placeholder.
   */
  private Drawable placeholderDrawable;

  @Override
  protected int getContentLayoutId() {
    return R.layout.home_political_user_detail_activity;
  }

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
    return false;
  }

  @Override
  protected String getTitleText() {
    return null;
  }

  @Override
  protected int getLegacyLayoutId() {
    return 0;
  }

  @Override
  protected void parseExtras(Bundle extras) {
    // With null extras, column stays null and initData leaves every view as inflated.
    if (extras != null) {
      column = (NewColumn) extras.getSerializable("column");
      detailDes = extras.getString("DetailDes");
    }
  }

  @Override
  protected void initViews() {
    img_special_back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        onBackPressed();
      }
    });


  }

  @Override
  protected void initData() {
    if (column != null) {
      if (!StringUtils.isEmpty(column.imgUrl)) {
        imgHomePoliticalItemHead.setVisibility(View.VISIBLE);
        // The file under the resource dir is used only when the theme names a placeholder image
        // and the file exists; otherwise the bundled head drawable is used.
        if (themeData != null && !StringUtils.isEmpty(themeData.placeholderImg) && new File(AppPaths.resourceDir + "/bitmap_md34.png").exists()) {
          placeholderDrawable = new BitmapDrawable(BitmapUtils.decodeFile(AppPaths.resourceDir + "/bitmap_md34.png"));
        } else {
          placeholderDrawable = context.getResources().getDrawable(R.drawable.new_home_political_head);
        }
        // Off WiFi nothing is downloaded; a null themeData takes the download path.
        if (themeData != null && !themeData.isWiFi) {
          imgHomePoliticalItemHead.setImageDrawable(placeholderDrawable);
        } else {
          Glide.with(context)
                  .load(column.imgUrl)
                  .centerCrop()
                  .placeholder(placeholderDrawable)
                  .into(imgHomePoliticalItemHead);
          // The gray filter is applied only on the download path.
          if (themeData != null && themeData.themeGray == 1) {
            GrayUtils.applyGray(imgHomePoliticalItemHead);
          }
        }
      } else {
        // Without an imgUrl the image is hidden entirely.
        imgHomePoliticalItemHead.setVisibility(View.GONE);
      }


      tvPoliticalDetailName.setText(column.columnName);
      // Whitespace-only text counts as blank and hides the top line.
      if (StringUtils.isBlank(detailDes)) {
        tvPoliticalDetailDesTop.setVisibility(View.GONE);
      } else {
        tvPoliticalDetailDesTop.setVisibility(View.VISIBLE);
        tvPoliticalDetailDesTop.setText(detailDes);
      }
      tvPoliticalDetailJop.setText(column.description);
      // Lifts any line limit so each text shows in full.
      tvPoliticalDetailName.setMaxLines(Integer.MAX_VALUE);
      tvPoliticalDetailJop.setMaxLines(Integer.MAX_VALUE);
      tvPoliticalDetailDesTop.setMaxLines(Integer.MAX_VALUE);
    }
  }

  @Override
  public void setContentView(int layoutResID) {
    // The views must be bound by the time super returns, since vPoliticalContent is used below.
    super.setContentView(layoutResID);
    StatusBarUtils.initStatusBar(this);
    StatusBarUtils.adjustStatusBarLayout(this);
    // Only dark mode changes the status bar type.
    if (readApp.isDarkMode) {
      this.setStatusBarColorByType(4);
    }
    // keep the content below the status bar
    DensityUtils.applyStatusBarOffset(vPoliticalContent, readApp.staBarHeight);
  }

  @Override
  public void onNetConnected(NetworkUtils.NetType type) {

  }

  @Override
  public void onNetDisConnect() {

  }
}

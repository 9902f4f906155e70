/*
 * Shows one ranking list handed over by the caller (hot words, articles or topics, chosen by the
 * hotOrTopicDetails extra) in a single RecyclerView. It can return a chosen keyword to the
 * starting activity as a RESULT_OK result. parseExtras reads the type and the matching
 * Serializable list, and initViews relies on those fields to pick the adapter, the header images
 * and the padding. Tapping a word returns its title at once. Tapping an article opens its detail
 * screen and remembers the title, which the back button or back key returns later.
 */
package com.torberio.activity.search.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.galvovex.common.util.GrayUtils;
import com.torberio.activity.R;
import com.torberio.activity.ReaderApplication;
import com.torberio.activity.ThemeData;
import com.torberio.activity.audio.bean.AudioArticleBean;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.search.adapter.SearchArticleAdapter;
import com.torberio.activity.search.adapter.SearchRankAdapter;
import com.torberio.activity.search.bean.SearchHotBean;
import com.torberio.activity.util.NetworkUtils;
import com.galvovex.common.utils.StatusBarUtils;
import com.torberio.activity.util.StringUtils;
import com.torberio.activity.util.DensityUtils;

import java.util.ArrayList;

public class SearhHotListDetailsActivity extends BaseActivity {

  /**
   * Decides which one of the three list fields below gets filled; the other two stay null.
   */
  private int detailsType = 0;         //0:热搜榜单  3:文章榜单  其他:话题榜单

  /**
   * The application object is cast to ThemeData when the activity is constructed; initViews reads
   * its gray-mode flags.
   */
  private ThemeData themeData = (ThemeData) ReaderApplication.applicationContext;

  private SearchArticleAdapter articleAdapter;
  private SearchRankAdapter rankAdapter;
  private ArrayList<SearchHotBean.TopicListBean> topicItems;
  private ArrayList<SearchHotBean.WordListBean> wordItems;
  private ArrayList<AudioArticleBean> articleItems;

  @BindView(R.id.center_bg)
  ImageView center_bg;
  @BindView(R.id.header_bg)
  ImageView header_bg;
  @BindView(R.id.hot_recyclerview)
  RecyclerView hot_recyclerview;
  @BindView(R.id.parent_layout)
  LinearLayout parent_layout;
  @BindView(R.id.back)
  ImageView back;
  @BindView(R.id.toorbar_back_lay)
  RelativeLayout toorbar_back_lay;
  /**
   * Set only when an article is tapped; a non-blank value makes back navigation return it as the
   * result.
   */
  private String keyword;
  private String title;

  @Override
  protected void parseExtras(Bundle bundle) {
    // If the bundle is null or the "list" extra is not an ArrayList, the exception is printed and
    // the rest is skipped, so the list for the chosen type can stay null.
    try {
      // A missing extra defaults to 0, the hot-word list.
      detailsType = bundle.getInt("hotOrTopicDetails", 0);
      title=bundle.getString("title");
      if (detailsType == 0) {
        wordItems = (ArrayList<SearchHotBean.WordListBean>) bundle.getSerializable("list");
      } else if (detailsType == 3) {
        articleItems = (ArrayList<AudioArticleBean>) bundle.getSerializable("list");
      } else {
        topicItems = (ArrayList<SearchHotBean.TopicListBean>) bundle.getSerializable("list");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

  }
  @Override
  protected void initViews() {
    StatusBarUtils.setStatusBar(this);

    toorbar_back_lay.setVisibility(View.GONE);
    // Example: for a word or topic list in light mode, top padding is minus dp2px(15) and bottom
    // padding is dp2px(10); in dark mode top padding is 0. Article lists keep the layout's own
    // padding.
    if(detailsType != 3){
      hot_recyclerview.setPadding(0,-DensityUtils.dp2px(context, readApp.isDarkMode ? 0: 15),0, DensityUtils.dp2px(context,10));
    }
    hot_recyclerview.setVisibility(View.VISIBLE);
    hot_recyclerview.setLayoutManager(new LinearLayoutManager(this));
    if(detailsType == 3) {
      //文章
      articleAdapter = new SearchArticleAdapter(articleItems, context,readApp.isOneKeyGray,true);
      hot_recyclerview.setAdapter(articleAdapter);
      articleAdapter.setOnItemClickListener(new SearchArticleAdapter.OnArticleItemClickListener() {
        @Override
        public void onItemClick(int position, AudioArticleBean item, boolean isShowTag) {
          // Opens the article first and then records its title, so a later back press returns that
          // title to the caller.
          searchHintDetail("", item);
          keyword = item.getTitle();
        }
      });
      // Article lists use their own header image, hide the center image and tint the back arrow
      // white.
      header_bg.setImageDrawable(getResources().getDrawable(R.drawable.search_ranking_article_bg));
      center_bg.setVisibility(View.GONE);
      back.setColorFilter(Color.WHITE);
    }else {
      if (detailsType==0)
      {
        //标签
         rankAdapter = new SearchRankAdapter(wordItems, this,true,themeData.themeGray==1?true:false);
         rankAdapter.setOnItemClickListener(new SearchRankAdapter.OnWordItemClickListener() {
           @Override
           public void onItemClick(int position, SearchHotBean.WordListBean item, boolean isShowTag) {
             // A word tap ends the screen immediately, with the word's title as the keyword extra.
             Intent intent = new Intent();
             Bundle bundle = new Bundle();
             bundle.putString("keyword", item.getTitle());
             intent.putExtras(bundle);
             setResult(Activity.RESULT_OK, intent);
             finish();

           }
         });

      }else {
        //话题
        center_bg.setImageDrawable(getResources().getDrawable(R.drawable.search_ranking_topic_bg));
         // No item listener is set for topics here, so keyword stays unset in the topic case.
         rankAdapter = new SearchRankAdapter(topicItems, this,themeData.isOneKeyGray);
      }
      hot_recyclerview.setAdapter(rankAdapter);
    }
    // Grays both header images when one-key gray is on, after the branch above has chosen their
    // drawables.
    if (themeData.isOneKeyGray) {
      GrayUtils.setGray(header_bg);
      GrayUtils.setGray(center_bg);
    }
    back.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // With no keyword the activity finishes without calling setResult here.
        if (!StringUtils.isBlank(keyword)) {
          Intent intent = new Intent();
          Bundle bundle = new Bundle();
          bundle.putString("keyword", keyword);
          intent.putExtras(bundle);
          setResult(Activity.RESULT_OK, intent);
        }
        finish();
      }
    });
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // The back key is consumed. With a keyword it reuses the back button's handler so the keyword
    // is returned; otherwise normal back handling runs.
    if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      if (!StringUtils.isBlank(keyword)) {
        back.performClick();
      } else {
        onBackPressed();
      }
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }
  /**
   * 搜索结果详情转换
   */
  public void searchHintDetail(String rightIcon, AudioArticleBean item) {
    Bundle bundle_new = new Bundle();
    // The numeric article type becomes text, for example 220 becomes "220", and every comparison
    // below is on that string.
    String type = item.getArticleType() + "";

    // Types 220 and 221 add extra keys; every other type sends only the common keys below.
    if ("220".equalsIgnoreCase(type)) {
      bundle_new.putString("colLifeBg", "");
      bundle_new.putString("countClick", item.getCountClick()+"");
      bundle_new.putString("description", item.getPraiseDescription());
      bundle_new.putString("total", item.getTotal());
    } else if ("221".equalsIgnoreCase(type)) {
      bundle_new.putString("pic", item.getPic1());
      bundle_new.putString("editor", item.getEditor());
      bundle_new.putString("reporter", item.getReporter());
      bundle_new.putString("audioTime", item.getAudioTime());
    }
    // id and aid default to the file id. Example: type 20 with linkID 55 and fileID 9 gives id
    // "55" and aid "55"; type 3 or 6 gives id "55" and aid "9"; any other type gives "9" for both.
    String id = item.getFileID() + "";
    String aid = item.getFileID() + "";
    if ("3".equals(type)) {
      id = item.getLinkID() + "";
      aid = item.getFileID() + "";
    } else if ("6".equals(type)) {
      id = item.getLinkID() + "";
      aid = item.getFileID() + "";
    } else if ("20".equals(type)) {
      id = item.getLinkID() + "";
      aid = item.getLinkID() + "";
    }
    bundle_new.putString("id", id);
    bundle_new.putString("aid", aid);
    bundle_new.putString("ty", type);
    bundle_new.putString("ti", item.getTitle());
    // link and inviteCode go out as empty strings, and topicDetailType is "1" for every article.
    bundle_new.putString("link", "");

    bundle_new.putString("inviteCode", "");
    bundle_new.putString("topicDetailType", "1");

    // initLinkTyIntent receives the finished bundle and does the navigation.
    initLinkTyIntent(bundle_new);
  }
  @Override
  protected int getLightThemeRes() {
    return R.style.LivingTheme;
  }

  @Override
  protected int getDarkThemeRes() {
    return R.style.LivingThemeDark;
  }

  @Override
  protected boolean isToolbarEnabled() {
    return false;
  }

  @Override
  protected int getContentLayoutId() {
    return R.layout.search_hot_list_details_layout;
  }

  @Override
  protected int getLegacyLayoutId() {
    return 0;
  }

  @Override
  protected String getTitleText() {
    // Returns the title extra, which is null when the caller passed none.
    return title;
  }

  @Override
  protected void initData() {

  }

  @Override
  public void onNetConnected(NetworkUtils.NetType netType) {

  }

  @Override
  public void onNetDisConnect() {

  }
}

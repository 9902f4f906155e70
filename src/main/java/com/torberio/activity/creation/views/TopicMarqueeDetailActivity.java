/*
 * Shows the full text of the scrolling notice from the topic publishing page. The launching
 * intent's "title" and "content" extras are read in parseExtras. getTitleText hands the title to
 * the toolbar, and initViews renders the content as HTML. The base activity calls these hooks, and
 * it must run parseExtras before initViews, otherwise content is still null and the page shows
 * empty text. Network changes are ignored.
 */
package com.torberio.activity.creation.views;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.NetworkUtils;

/**
 * 话题发布页底部滚动说明的全文页：标题 title，正文 content（可带 HTML 标记）。
 */
public class TopicMarqueeDetailActivity extends BaseActivity {

    TextView textview;

    private String title;
    private String content;

    @Override
    protected void parseExtras(Bundle extras) {
        // Both extras may be missing; a null title reaches getTitleText unchanged, while a null
        // content is handled in initViews.
        title = extras.getString("title");
        content = extras.getString("content");
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_marquee_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected String getTitleText() {
        return title;
    }

    @Override
    protected int getLightThemeRes() {
        return R.style.MyAppTheme;
    }

    @Override
    protected int getDarkThemeRes() {
        return R.style.MyAppThemeDark;
    }

    @Override
    protected void initViews() {
        setStatusBarColorDefault();
        // A null content becomes an empty string instead of going through Html.fromHtml, so an
        // intent without the "content" extra shows a blank page.
        textview.setText(content == null ? "" : Html.fromHtml(content));
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}

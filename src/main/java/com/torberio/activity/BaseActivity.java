package com.torberio.activity;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 不走页面模板的简单页面（如引导页 HelpActivity）的基类：子类在 onCreate 中自行设置布局，
 * 并给 readerApplication、appContext 赋值。
 */
public abstract class BaseActivity extends AppCompatActivity {

    public ReaderApplication readerApplication;
    public Context appContext;
}

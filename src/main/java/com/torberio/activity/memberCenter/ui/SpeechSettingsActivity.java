/*
 * Shows a two-option radio list for the dictation language, built in code inside the R.id.topic
 * frame of the content layout. initViews selects the option from the cache first and only then
 * attaches the change listener, so opening the page writes nothing. Each later change stores
 * "en_us" or "zh_cn" under CACHE_KEY and posts a sticky SpeechLanguageChangedEvent carrying the
 * same code.
 */
package com.torberio.activity.memberCenter.ui;

import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.torberio.activity.R;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.util.DensityUtils;
import com.torberio.activity.util.NetworkUtils;
import com.zalratec.activity.common.CommonParams;

import org.greenrobot.eventbus.EventBus;

/**
 * 语音听写语言设置：普通话（zh_cn）或英语（en_us）。所选值存入缓存 cache_speech_lanauage（评论语音输入
 * 读取），并以粘性 CommonParams.SpeechLanguageChangedEvent 通知设置页更新显示。
 */
public class SpeechSettingsActivity extends BaseActivity {

    /**
     * Anything that reads this setting from the cache must use exactly this key string.
     */
    private static final String CACHE_KEY = "cache_speech_lanauage";

    @Override
    protected void parseExtras(Bundle extras) {
    }

    @Override
    protected String getTitleText() {
        return "语音设置";
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_topic_plus_column_detail;
    }

    @Override
    protected int getLegacyLayoutId() {
        return 0;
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
        // If the content layout has no R.id.topic frame, nothing is built and the page stays
        // blank.
        FrameLayout container = findViewById(R.id.topic);
        if (container == null) {
            return;
        }
        int pad = DensityUtils.dp2px(context, 16);
        RadioGroup group = new RadioGroup(context);
        group.setOrientation(RadioGroup.VERTICAL);
        group.setPadding(pad, pad, pad, pad);
        final RadioButton chinese = new RadioButton(context);
        // A generated id gives each button a distinct id for RadioGroup.check and the listener to
        // compare against. Without ids, both buttons would share View.NO_ID and could not be told
        // apart.
        chinese.setId(android.view.View.generateViewId());
        chinese.setText(getResources().getString(R.string.speech_setting_ch));
        final RadioButton english = new RadioButton(context);
        english.setId(android.view.View.generateViewId());
        english.setText(getResources().getString(R.string.speech_setting_en));
        group.addView(chinese);
        group.addView(english);
        // 缓存值不是 en_us（含为空）时视为普通话，与评论页语音输入的取值一致
        String cached = mCache.getAsString(CACHE_KEY);
        // equalsIgnoreCase returns false for null, so a missing entry selects Chinese. Because
        // matching ignores case, a stored "EN_US" also selects English.
        group.check("en_us".equalsIgnoreCase(cached) ? english.getId() : chinese.getId());
        // The listener is attached after check(), so the initial selection neither rewrites the
        // cache nor posts an event.
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                // Any checked id other than the English button maps to "zh_cn".
                String language = checkedId == english.getId() ? "en_us" : "zh_cn";
                mCache.put(CACHE_KEY, language);
                // Posting it sticky keeps the latest event available to subscribers that register
                // after the change.
                EventBus.getDefault().postSticky(new CommonParams.SpeechLanguageChangedEvent(language));
            }
        });
        container.addView(group, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    protected void initData() {
        setStatusBarColorDefault();
    }

    @Override
    public void onNetConnected(NetworkUtils.NetType type) {
    }

    @Override
    public void onNetDisConnect() {
    }
}

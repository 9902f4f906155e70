/*
 * Opens the e-paper screen from a given context. openEpaper builds an intent with the source tag,
 * fixed home-left and back-button flags and, when present, the papers to show; it then starts the
 * activity and logs a column click. openLocalEpaper does the same and then records a behaviour for
 * the local-paper entry. The opened field carries the outcome from openEpaper to openLocalEpaper.
 */
package com.torberio.activity.digital.presenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torberio.activity.ReaderApplication;
import com.torberio.activity.base.BaseActivity;
import com.torberio.activity.bean.NewColumn;
import com.torberio.activity.digital.epaper.ui.EpapaerActivity;
import com.torberio.activity.digital.util.ClickGuard;

import java.util.ArrayList;

/**
 * 跳转数字报
 */
public class EpaperNavigator {
    private final String columnId = "9999";
    Context context;
    private boolean opened;
    public EpaperNavigator(Context context) {
        this.context=context;
    }

    //打开数字报
    public void openEpaper(String from,ArrayList<NewColumn.showPaperBean>showPaperBeans) {
        // opened is reset first, so a click rejected by ClickGuard or a null context leaves it
        // false; context must be a BaseActivity because it is cast to one to record the click.
        opened = false;
        if (ClickGuard.isFastClick()||context ==null)
            return;
        Intent intent = new Intent();
        Bundle re = new Bundle();
        intent.setClass(context, EpapaerActivity.class);
        re.putString("leftOrTab", from);
        re.putBoolean("isHomeLeft", true);
        re.putBoolean("isBackVisible", true);
        if(showPaperBeans !=null && showPaperBeans.size()>0){
            re.putSerializable("showPaper",showPaperBeans);
        }
        intent.putExtras(re);
        context.startActivity(intent);
        opened = true;
        ((BaseActivity)context).AnalysisColumnClickCount("left_function", "home_left_select_click", ReaderApplication.getInstace().configBean.UserCenterSetting.UserLeftSetting.navigation_left_pager);
    }

    //本地数字报(事件统计)
    public void openLocalEpaper(String from,ArrayList<NewColumn.showPaperBean>showPaperBeans) {
        // The behavior under "9999" is committed only when openEpaper opened the paper.
        openEpaper(from,showPaperBeans);
        if (!opened)
            return;
        String id = "9999";
        String fileName = "本地读报";
        ReaderApplication.getInstace().commitColumnJiFenBehavior(id, fileName);
    }
}

/*
 * Hands the context to DetailLivingListAdapter, also as its Activity argument when the context is
 * an Activity, and otherwise passes null there.
 */
package com.torberio.activity.newsdetail.adapter;

import android.app.Activity;
import android.content.Context;

import com.torberio.activity.newsdetail.bean.LivingResponse;

import java.util.ArrayList;

/**
 * 竖屏直播页的直播稿列表和互动列表，条目样式与直播详情的列表相同（DetailLivingListAdapter）。
 */
public class LivePortListRecyclerAdapter extends DetailLivingListAdapter {

    public LivePortListRecyclerAdapter(Context context, ArrayList<LivingResponse.MainEntity> entities) {
        super(context, context instanceof Activity ? (Activity) context : null, entities);
    }
}

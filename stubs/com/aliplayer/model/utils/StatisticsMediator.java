// Stand-in for the refused Aliyun player UI module (com.aliplayer.model): its playback statistics helper; playback
// statistics are a vendor service, nothing is collected.
package com.aliplayer.model.utils;

import android.content.Context;

public class StatisticsMediator {

    public StatisticsMediator(Context context) {
    }
}

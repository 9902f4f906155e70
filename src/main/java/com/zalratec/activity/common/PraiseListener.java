package com.zalratec.activity.common;

import com.torberio.activity.base2.LoadView;

/**
 * 赞接口
 */
public interface PraiseListener extends LoadView{
    //赞结果回调
    public void priaseResult(String praise);
}

/*
 * Orders horizontal tab items ascending by their order field, returning the difference of the two
 * orders, or 0 when they are equal.
 */
package com.torberio.activity.home.ui

import com.torberio.activity.bean.ConfigBean
import java.util.Comparator

/**
 * 按 order 升序排列横向导航项
 */
class HorizontalTabOrderComparator:Comparator<ConfigBean.UserCenterSettingBean.HorizontalTabItemBean>  {

    override fun compare(
        homeTabBean1: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean,
        homeTabBean2: ConfigBean.UserCenterSettingBean.HorizontalTabItemBean
    ): Int {
        if (homeTabBean1.order!= homeTabBean2.order) {
            // Orders 2 and 7 give -5, so the order-2 tab comes first.
            return homeTabBean1.order - homeTabBean2.order
        }
        return 0
    }
}

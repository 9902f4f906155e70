/*
 * Sorts PagingState items ascending by total; equal totals return 0, and totals 4 and 9 give -5,
 * placing 4 first.
 */
package com.torberio.activity.home.ui

import java.util.Comparator

/**
 * 按排序值升序排列
 */
class HomeTabBeanComparatorC : Comparator<PagingState> {

    override fun compare(homeTabBean1: PagingState, homeTabBean2: PagingState): Int {
        if (homeTabBean1.total != homeTabBean2.total) {
            return homeTabBean1.total - homeTabBean2.total
        }
        return 0
    }
}

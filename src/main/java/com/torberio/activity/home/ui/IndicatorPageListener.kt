/*
 * Reacts to ViewPager page selection by swapping the look of two indicators. The indicator for the
 * selected page gets the selected drawable and a 9x4 dp size, and the other gets the normal
 * drawable and a 4x4 dp size. Views and drawables are read through Ref.ObjectRef holders on each
 * selection, so whatever the holders contain at that moment is used. The fragment supplies the
 * Context for the dp-to-pixel conversion through requireContext, which throws if the fragment is
 * not attached.
 */
package com.torberio.activity.home.ui

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.torberio.activity.util.DensityUtils
import kotlin.jvm.internal.Ref

/**
 * 切换页面时更新两个指示器的背景和尺寸
 */
class IndicatorPageListener(
    private val indicator1: Ref.ObjectRef<ImageView>,
    private val selectedBackground: Ref.ObjectRef<GradientDrawable>,
    private val indicator2: Ref.ObjectRef<ImageView>,
    private val normalBackground: Ref.ObjectRef<GradientDrawable>,
    private val tabFragment: UserCenterFragment2
) : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        // 页面滚动中的回调
    }

    /**
     * Only positions 0 and 1 are handled; any other position leaves both indicators unchanged.
     */
    override fun onPageSelected(position: Int) {
        // 页面选中的回调
        when (position) {
            0 -> {
                indicator1.element.background = selectedBackground.element
                indicator2.element.background = normalBackground.element
                // 调整指示器的宽度和高度
                val layoutParams = indicator1.element.layoutParams
                layoutParams.width = DensityUtils.dpToPx(tabFragment.requireContext(), 9f)
                layoutParams.height = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                // Assigning layoutParams back makes the view request a new layout; changing the
                // fields alone would not resize it on screen.
                indicator1.element.layoutParams = layoutParams

                val layoutParams2 = indicator2.element.layoutParams
                layoutParams2.width = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                layoutParams2.height = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                indicator2.element.layoutParams = layoutParams2
            }

            1 -> {
                indicator2.element.background = selectedBackground.element
                indicator1.element.background = normalBackground.element
                // 调整指示器的宽度和高度
                val layoutParams = indicator2.element.layoutParams
                layoutParams.width = DensityUtils.dpToPx(tabFragment.requireContext(), 9f)
                layoutParams.height = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                indicator2.element.layoutParams = layoutParams

                val layoutParams2 = indicator1.element.layoutParams
                layoutParams2.width = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                layoutParams2.height = DensityUtils.dpToPx(tabFragment.requireContext(), 4f)
                indicator1.element.layoutParams = layoutParams2

            }
        }

    }

    override fun onPageScrollStateChanged(state: Int) {
        // 页面滚动状态变化的回调
    }
}

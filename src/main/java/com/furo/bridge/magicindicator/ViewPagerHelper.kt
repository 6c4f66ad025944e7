/*
 * Forwards a ViewPager's page selections to a MagicIndicator.
 */
package com.furo.bridge.magicindicator

import androidx.viewpager.widget.ViewPager
import net.lucode.hackware.magicindicator.MagicIndicator

/** Keeps a MagicIndicator's selected tab on the pager's page. */
class ViewPagerHelper {
    companion object {
        /**
         * Forwards only onPageSelected, not scroll offsets; each call adds another listener, so
         * bind a pair once.
         */
        fun bind(indicator: MagicIndicator, pager: ViewPager) {
            pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
                override fun onPageSelected(position: Int) = indicator.onPageSelected(position)
            })
        }
    }
}

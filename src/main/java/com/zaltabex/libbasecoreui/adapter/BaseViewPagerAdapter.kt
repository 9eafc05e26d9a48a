/*
 * Gives a ViewPager2 fragment adapter a page count fixed at construction; subclasses still supply
 * each page in createFragment.
 */
package com.zaltabex.libbasecoreui.adapter

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter

abstract class BaseViewPagerAdapter(fm: FragmentManager, lifecycle: Lifecycle, private val count: Int) :
    FragmentStateAdapter(fm, lifecycle) {
    override fun getItemCount(): Int = count
}

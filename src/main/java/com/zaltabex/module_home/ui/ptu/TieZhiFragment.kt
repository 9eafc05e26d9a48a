/*
 * Shows a four-tab pager of sticker lists, where each page is a TieZhiRvFragment told its index
 * through a "position" argument. initView registers this fragment as the tab listener, sets the
 * adapter and attaches a TabLayoutMediator. The mediator calls onConfigureTab to give each tab a
 * custom TextView label, and the selection callbacks then restyle that same view.
 */
package com.zaltabex.module_home.ui.ptu

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.zaltabex.libbasecoreui.adapter.BaseViewPagerAdapter
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelFragment2
import com.zaltabex.module_home.databinding.FragmentHuanfaxingBinding
import com.zaltabex.module_home.databinding.ItemTabBinding
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class TieZhiFragment : BaseViewModelFragment2<BaseViewModel2, FragmentHuanfaxingBinding>(), TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {

    override fun createViewModel() = BaseViewModel2()

    override fun createViewBinding(): FragmentHuanfaxingBinding = FragmentHuanfaxingBinding.inflate(layoutInflater)

    override fun initView(containerView: View) {
        initTabLayout()
    }

    private fun initTabLayout() {
        // Registered before attach() so the listener is already in place when the mediator creates
        // and selects the tabs.
        binding.tab.addOnTabSelectedListener(this)
        // The page count of 4 must match the four labels in onConfigureTab, so change both
        // together.
        val viewPagerAdapter = object : BaseViewPagerAdapter(childFragmentManager, lifecycle, 4) {
            override fun createFragment(position: Int): Fragment {
                val fragment = TieZhiRvFragment()
                val bundle = Bundle()
                // TieZhiRvFragment reads this index back to choose its slice of the sticker list.
                bundle.putInt("position", position)
                fragment.arguments = bundle
                return fragment
            }
        }
        binding.viewPager.adapter = viewPagerAdapter
        // With swiping off, pages change only when a tab is tapped.
        binding.viewPager.isUserInputEnabled = false
        TabLayoutMediator(binding.tab, binding.viewPager, this).attach()
    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The cast holds because onConfigureTab sets the ItemTabBinding root, a TextView, as every
        // tab's custom view.
        val textview = tab.customView as TextView
        textview.isSelected = true
        textview.setTextColor(Color.WHITE)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val textview = tab.customView as TextView
        textview.isSelected = false
        textview.setTextColor(Color.parseColor("#FF666666"))
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val itemTabBinding = ItemTabBinding.inflate(LayoutInflater.from(requireContext()))
        // The position comes from the adapter's count of 4, so it stays within the four labels.
        itemTabBinding.root.text = listOf("热门", "上新", "推荐", "全部")[position]
        tab.customView = itemTabBinding.root
    }

}

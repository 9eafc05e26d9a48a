/*
 * Shows a two-page pager under a tab strip, and each page is a HuanFaXingRvFragment that receives
 * its page index as the "position" argument. TabLayoutMediator keeps tabs and pages in step and
 * calls onConfigureTab to build each tab as a custom TextView. The same class listens for
 * selection changes and restyles that TextView. Swiping is disabled, so pages change only through
 * the tabs.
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

class HuanFaXingFragment : BaseViewModelFragment2<BaseViewModel2, FragmentHuanfaxingBinding>(),
    TabLayout.OnTabSelectedListener, TabLayoutMediator.TabConfigurationStrategy {
    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): FragmentHuanfaxingBinding {
        return FragmentHuanfaxingBinding.inflate(layoutInflater)
    }

    override fun initView(containerView: View) {
        initTabLayout()
    }

    private fun initTabLayout() {
        binding.tab.addOnTabSelectedListener(this)
        // The count of 2 must match the two labels in onConfigureTab, which indexes that list by
        // page position; a higher count would overrun the list.
        binding.viewPager.adapter = object :BaseViewPagerAdapter(childFragmentManager, lifecycle, 2){
            override fun createFragment(position: Int): Fragment {
                return HuanFaXingRvFragment().also {
                    it.arguments = Bundle().apply { putInt("position", position) }
                }
            }

        }
        binding.viewPager.isUserInputEnabled = false
        // The selection listener is added before attach, so it is already registered when the
        // mediator creates the tabs.
        TabLayoutMediator(binding.tab, binding.viewPager, this).attach()

    }

    override fun onTabSelected(tab: TabLayout.Tab) {
        // The cast relies on onConfigureTab having set a TextView as each tab's custom view.
        val tv = tab.customView as TextView
        tv.isSelected = true
        tv.setTextColor(Color.WHITE)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {
        val tv = tab.customView as TextView
        tv.isSelected = false
        tv.setTextColor(Color.parseColor("#FF666666"))
    }

    override fun onTabReselected(tab: TabLayout.Tab) {

    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val tv =
            ItemTabBinding.inflate(LayoutInflater.from(requireContext())).root as TextView
        tv.text = listOf("男生","女生")[position]
        tab.customView = tv
    }


}

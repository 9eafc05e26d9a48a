/*
 * Hosts the main screen: three fragments in a view pager, switched by an icon-only tab bar whose
 * middle view opens the camera screen. initView builds the fragments, gives them to the pager
 * adapter, and only then links the tab bar to the pager. Back presses return to the first tab
 * before leaving the screen.
 */
package com.zaltabex.module_home.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter

import com.zaltabex.libbasecoreui.adapter.DefaultViewPagerAdapter
import com.zaltabex.libbasecoreui.utils.JumpActivityUtils
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModel2
import com.zaltabex.libbasecoreui.viewmodel.BaseViewModelActivity2
import com.zaltabex.module_home.R
import com.zaltabex.module_home.databinding.ActivityMainBinding
import com.zaltabex.module_home.ui.camera.CameraActivity
import com.zaltabex.module_home.ui.home.HomeFragment
import com.zaltabex.module_home.ui.setting.SettingFragment
import com.zaltabex.module_home.ui.shequ.ShequFragment
import com.jpeng.jptabbar.anno.NorIcons
import com.jpeng.jptabbar.anno.SeleIcons
import com.jpeng.jptabbar.anno.Titles

class MainActivity:BaseViewModelActivity2<BaseViewModel2,ActivityMainBinding>() {
    /**
     * Titles are empty, so tabs show icons only. Each array index must match the fragment at the
     * same index in initView: 0 is home, 1 is settings, 2 is the community.
     */
    @Titles
    private val mTitles = arrayOf("", "", "")

    /**
     * Icons for the selected state, one per tab, in the same order as mTitles and the fragment
     * list.
     */
    @SeleIcons
    private val mSeleIcons = intArrayOf(
        R.mipmap.aa_icon_shouye,
        R.mipmap.aa_icon_shequ,
        R.mipmap.aa_icon_luntan,
    )

    /**
     * Icons for the unselected state, indexed like mSeleIcons.
     */
    @NorIcons
    private val mNormalIcons = intArrayOf(
        R.mipmap.aa_icon_shouye_pre,
        R.mipmap.aa_icon_shequ_pre,
        R.mipmap.aa_icon_luntan_pre,
    )

    override fun createViewModel(): BaseViewModel2 {
        return BaseViewModel2()
    }

    override fun createViewBinding(): ActivityMainBinding {
        return ActivityMainBinding.inflate(layoutInflater)
    }

    override fun initView() {
        val fragments = arrayListOf<Fragment>(HomeFragment(), SettingFragment(), ShequFragment())
        // With BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the page on screen reaches RESUMED and
        // the others stay STARTED, so a page's onResume runs when it becomes visible.
        binding.viewPager.adapter = DefaultViewPagerAdapter(
            supportFragmentManager, fragments, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT
        )
        binding.tabbar.setContainer(binding.viewPager)

        // The middle view is not a pager page; tapping it starts CameraActivity on top of this
        // screen.
        binding.tabbar.middleView.setOnClickListener {
            JumpActivityUtils.goNormalActivity(this@MainActivity,
                CameraActivity::class.java)
        }
    }

    override fun onBackPressed() {
        // Example: on tab 2, back selects tab 0 in the bar and smooth-scrolls the pager to it; a
        // second back then calls exit.
        if (binding.tabbar.selectPosition != 0){
            binding.tabbar.onPageSelected(0)
            binding.viewPager.setCurrentItem(0,true)
        }else{
            exit()
        }

    }
}

/*
 * Drives MainActivity through its pager, tab bar, home grid and back handling. It builds the
 * activity after reporting OpenGL ES 2 and idling, and then checks the three pages and their
 * fragment types. Activities started from the tab bar and the grid are read back from the shadows,
 * and two back presses show the return to the home page followed by finishing.
 */
package com.zaltabex.module_home.ui

import androidx.recyclerview.widget.RecyclerView
import com.zaltabex.module_home.R
import com.zaltabex.module_home.ui.camera.CameraActivity
import com.zaltabex.module_home.ui.home.HomeFragment
import com.zaltabex.module_home.ui.ptu.PTuActivity
import com.zaltabex.module_home.ui.setting.SettingFragment
import com.zaltabex.module_home.ui.shequ.ShequFragment
import com.zaltabex.moduledev.Host
import com.zaltabex.moduledev.MyApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startsOnHomeWithThreeTabsAndBackReturnsToHome() {
        // The test application must be MyApplication for the screens below to start.
        assertTrue(RuntimeEnvironment.getApplication() is MyApplication)
        Host.reportOpenGlEs2()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Host.idle()
        val binding = activity.binding
        assertEquals(3, binding.viewPager.adapter!!.count)
        val adapter = binding.viewPager.adapter as androidx.fragment.app.FragmentPagerAdapter
        assertTrue(adapter.getItem(0) is HomeFragment)
        assertTrue(adapter.getItem(1) is SettingFragment)
        assertTrue(adapter.getItem(2) is ShequFragment)
        assertEquals(0, binding.viewPager.currentItem)

        binding.tabbar.middleView.performClick()
        // The middle tab view starts CameraActivity rather than changing the page.
        assertEquals(CameraActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)

        val homeGrid = activity.findViewById<RecyclerView>(R.id.rv)
        homeGrid!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The grid lives in a fragment, so the started activity is read from the application
        // shadow rather than the activity's.
        val route = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(PTuActivity::class.java.name, route.component!!.className)
        assertEquals("HuanFaXing", route.getStringExtra("mode"))

        // Tab bar and pager are moved to page 2 separately, so the back press must reset both of
        // them.
        binding.tabbar.onPageSelected(2)
        binding.viewPager.currentItem = 2
        activity.onBackPressed()
        // The first back press returns to page 0 and keeps the activity open, and only the second
        // press finishes it.
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(0, binding.tabbar.selectPosition)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
